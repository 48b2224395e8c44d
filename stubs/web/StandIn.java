/*
 * Stand-in for the three web APIs the app calls, which can't be reached here: the history of a day
 * (api.oick.cn/lishi), the almanac (v.juhe.cn/laohuangli) and the sign fortunes
 * (web.juhe.cn/constellation). It answers on 127.0.0.1:80 (http) and :443 (https) with replies in
 * the shape the app's beans read, computed from the request and the date.
 *
 * java -cp <cn.6tail:lunar jar> stubs/web/StandIn.java <key store> <history data file>
 *
 * The request line is read as UTF-8 by hand, since the app sends sign names unencoded.
 */
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandIn {
    static final List<String> SIGNS = Arrays.asList("水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座");
    static final String[] COLORS = {"红色", "橙色", "黄色", "绿色", "青色", "蓝色", "紫色", "白色", "金色", "银色", "粉色"};
    static final String[] LOVE = {"感情平稳，多些耐心的陪伴会让关系更亲密。", "桃花运不错，单身者有机会遇到心仪的人。",
            "容易因小事产生误会，坦诚沟通是关键。", "适合和伴侣一起计划未来，彼此更有默契。"};
    static final String[] MONEY = {"正财稳定，适合做长期的理财规划。", "有意外的小收入，但要避免冲动消费。",
            "开销偏大，记账能帮你守住钱包。", "投资宜谨慎，稳健胜过冒进。"};
    static final String[] WORK = {"工作效率高，适合推进拖延已久的任务。", "与同事合作顺利，容易得到上司认可。",
            "事务繁杂，先分清轻重缓急再动手。", "有学习新技能的好机会，不妨主动争取。"};
    static final String[] HEALTH = {"精神饱满，保持规律作息即可。", "注意肩颈放松，久坐后多起身活动。",
            "饮食宜清淡，少吃生冷。", "睡眠质量一般，睡前少看手机。"};
    static final String[] SUMMARY = {"整体运势平稳，按部就班就能有不错的收获。", "状态上扬，适合主动出击，把握机会。",
            "小波折不断，保持平常心，事情会慢慢好转。", "人际关系活跃，朋友会带来好消息。"};
    static final String[] PASSWORD = {"稳中求进", "破茧成蝶", "厚积薄发", "乘风破浪"};

    static Path history;

    public static void main(String[] args) throws Exception {
        history = Paths.get(args[1]);
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(args[0])) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        // Both servers listen only on the loopback address, and ports 80 and 443 serve the same
        // three paths whatever host name or scheme the app used.
        InetAddress local = InetAddress.getByName("127.0.0.1");
        serve(new ServerSocket(80, 50, local));
        serve(tls.getServerSocketFactory().createServerSocket(443, 50, local));
        System.out.println("ready");
    }

    static void serve(ServerSocket server) {
        new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    new Thread(() -> answer(socket)).start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    static void answer(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            String requestLine = readLine(in);
            while (!readLine(in).isEmpty()) {
                // headers are not needed
            }
            // Only the path picks the reply: the host name, every header and all query parameters
            // except date, consName and type are ignored, so requests meant for three separate
            // services all meet on this one server.
            String target = requestLine.split(" ")[1];
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            Map<String, String> query = new HashMap<>();
            for (String pair : (q < 0 ? "" : target.substring(q + 1)).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            System.out.println(requestLine);
            String body;
            int status = 200;
            if (path.equals("/lishi/api.php")) {
                body = history(LocalDate.now());
            } else if (path.equals("/laohuangli/d")) {
                body = almanac(query.get("date"));
            } else if (path.equals("/constellation/getAll")) {
                body = fortune(query.get("consName"), query.get("type"), LocalDate.now());
            } else {
                status = 404;
                body = "{\"reason\":\"not found\"}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: application/json; charset=utf-8\r\n"
                    + "Content-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(bytes);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    /** The events of the day's month and day; data lines are "MM-dd yyyy title". */
    static String history(LocalDate day) throws IOException {
        String monthDay = String.format("%02d-%02d", day.getMonthValue(), day.getDayOfMonth());
        List<String> events = new ArrayList<>();
        for (String line : Files.readAllLines(history, StandardCharsets.UTF_8)) {
            String[] parts = line.split(" ", 3);
            if (parts.length == 3 && parts[0].equals(monthDay)) {
                events.add("{\"date\":" + quote(parts[1] + "年" + day.getMonthValue() + "月" + day.getDayOfMonth() + "日")
                        + ",\"title\":" + quote(parts[2]) + "}");
            }
        }
        return "{\"code\":\"1\",\"day\":\"" + day.getMonthValue() + "/" + day.getDayOfMonth() + "\",\"result\":["
                + String.join(",", events) + "]}";
    }

    /** The lunar date and the day's 宜 and 忌, for a yyyy-MM-dd date. */
    static String almanac(String date) {
        LocalDate day;
        try {
            day = LocalDate.parse(String.valueOf(date));
        } catch (DateTimeParseException e) {
            return "{\"reason\":\"日期格式错误\",\"result\":null,\"error_code\":206301}";
        }
        Lunar lunar = Solar.fromYmd(day.getYear(), day.getMonthValue(), day.getDayOfMonth()).getLunar();
        String yinli = lunar.getYearInGanZhi() + "(" + lunar.getYearShengXiao() + ")年" + lunar.getMonthInChinese() + "月"
                + lunar.getDayInChinese();
        return "{\"reason\":\"successed\",\"result\":{\"yangli\":\"" + day + "\",\"yinli\":" + quote(yinli)
                + ",\"yi\":" + quote(String.join(" ", lunar.getDayYi())) + ",\"ji\":" + quote(String.join(" ", lunar.getDayJi()))
                + "},\"error_code\":0}";
    }

    /** A sign's fortune for today, tomorrow, this week, month or year, the same all through that period. */
    static String fortune(String sign, String type, LocalDate today) {
        if (!SIGNS.contains(sign) || !Arrays.asList("today", "tomorrow", "week", "month", "year").contains(type)) {
            return "{\"resultcode\":\"202\",\"reason\":\"星座名称或运势类型错误\",\"result\":null,\"error_code\":205802}";
        }
        LocalDate day = type.equals("tomorrow") ? today.plusDays(1) : today;
        String period = type.equals("week") ? day.getYear() + "W" + day.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)
                : type.equals("month") ? day.getYear() + "-" + day.getMonthValue()
                : type.equals("year") ? String.valueOf(day.getYear()) : day.toString();
        // The texts come from the short lists above, picked by a generator seeded with sign, type
        // and period, so a reply repeats unchanged within its period and varies only with that
        // seed.
        Random r = new Random((sign + type + period).hashCode());
        String head = "{\"name\":" + quote(sign) + ",";
        String tail = ",\"resultcode\":\"200\",\"error_code\":0}";
        switch (type) {
            case "week":
                LocalDate monday = day.minusDays(day.getDayOfWeek().getValue() - 1);
                return head + "\"date\":\"" + monday + "至" + monday.plusDays(6) + "\",\"weekth\":\"" + day.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)
                        + "\",\"health\":" + pick(r, HEALTH) + ",\"job\":" + pick(r, WORK) + ",\"love\":" + pick(r, LOVE)
                        + ",\"money\":" + pick(r, MONEY) + tail;
            case "month":
                return head + "\"date\":\"" + day.getYear() + "年" + day.getMonthValue() + "月\",\"all\":" + pick(r, SUMMARY)
                        + ",\"health\":" + pick(r, HEALTH) + ",\"love\":" + pick(r, LOVE) + ",\"money\":" + pick(r, MONEY)
                        + ",\"work\":" + pick(r, WORK) + tail;
            case "year":
                return head + "\"date\":\"" + day.getYear() + "年\",\"year\":" + day.getYear() + ",\"mima\":{\"info\":"
                        + pick(r, PASSWORD) + ",\"text\":[" + pick(r, SUMMARY) + "]},\"career\":[" + pick(r, WORK) + "," + pick(r, WORK)
                        + "],\"love\":[" + pick(r, LOVE) + "],\"finance\":[" + pick(r, MONEY) + "," + pick(r, MONEY) + "]" + tail;
            default:
                return head + "\"datetime\":\"" + day.getYear() + "年" + day.getMonthValue() + "月" + day.getDayOfMonth() + "日\",\"date\":"
                        + day.toString().replace("-", "") + ",\"all\":\"" + score(r) + "\",\"color\":" + pick(r, COLORS)
                        + ",\"health\":\"" + score(r) + "\",\"love\":\"" + score(r) + "\",\"money\":\"" + score(r) + "\",\"number\":"
                        + (1 + r.nextInt(9)) + ",\"QFriend\":" + quote(SIGNS.get(r.nextInt(12))) + ",\"summary\":" + pick(r, SUMMARY)
                        + ",\"work\":\"" + score(r) + "\"" + tail;
        }
    }

    static int score(Random r) {
        return 40 + r.nextInt(61);
    }

    static String pick(Random r, String[] texts) {
        return quote(texts[r.nextInt(texts.length)]);
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
