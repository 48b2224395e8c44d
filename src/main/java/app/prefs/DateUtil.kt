package app.prefs

import java.util.Calendar

class DateUtil {
    companion object helper {
        /** The twelve signs in FortuneFragment's order, each with the month and day it starts on. */
        private val signs = arrayOf("水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座")
        private val starts = arrayOf(1 to 20, 2 to 19, 3 to 21, 4 to 21, 5 to 21, 6 to 22, 7 to 23, 8 to 23, 9 to 23, 10 to 23, 11 to 22, 12 to 22)

        /** The sign of today's date. */
        fun getConstellation(): String {
            val today = Calendar.getInstance()
            return constellationOf(today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH))
        }

        /** The sign of a month (1 to 12) and day; days before 1.20 still belong to 摩羯座. */
        private fun constellationOf(month: Int, day: Int): String {
            val index = starts.indexOfLast { (startMonth, startDay) -> month * 100 + day >= startMonth * 100 + startDay }
            return signs[if (index < 0) 11 else index]
        }

        /** A sign's date range, e.g. "1.20～2.18" for 水瓶座; "" for an unknown name. */
        @JvmStatic
        fun format(sign: String?): String {
            val index = signs.indexOf(sign)
            if (index < 0) return ""
            val (startMonth, startDay) = starts[index]
            val (endMonth, nextStartDay) = starts[(index + 1) % 12]
            return "$startMonth.$startDay～$endMonth.${nextStartDay - 1}"
        }
    }
}
