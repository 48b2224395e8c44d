/*
 * Shows a month calendar for the selected day, with lunar details and a "history today" preview.
 * onActivityCreated runs initCalendar, which wires the MonthDateView, the arrows, the today and
 * more buttons and a date picker. It then selects today, starts loadHistory and looks up that day
 * with fetchLunarInfo. fetchLunarInfo serves a reply saved in PrefsHelper under the date string,
 * or else requests one in the background, and showLunarInfo fills the lunar, yi and ji views and
 * saves successful replies. loadHistory's reply goes through showEvents into the events list,
 * which the more button hands to HistoryTodayActivity.
 */
package app.fortune

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import app.ViewIds
import app.callback.ResultCallback
import app.prefs.HttpUtil
import app.prefs.PrefsHelper
import com.qb.ad.sdk.R
import com.dornezo.calender.activity.HistoryTodayActivity
import com.dornezo.calender.bean.CommonListResponse
import com.dornezo.calender.bean.EventBean
import com.dornezo.calender.bean.OldCalendarBean
import com.dornezo.calender.views.MonthDateView
import com.dornezo.calender.views.WeekDayView
import com.dornezo.calender.views.picker.BaseDialog
import com.dornezo.calender.views.picker.DatePickerDialog
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Argument keys shared by newInstance, which writes them, and onCreate, which reads them back.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [CalendarFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class CalendarFragment : Fragment(), View.OnClickListener {
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Lines built by showEvents, handed to HistoryTodayActivity so it can skip its own request.
     * Each showEvents call replaces this list's lines with its own.
     */
    private val events = ArrayList<String>()

    /**
     * Reads back what newInstance stored; a fragment built without arguments keeps both params
     * null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    /**
     * Routes taps on the arrows, today and more views to onClick; it must run after the view
     * exists, since requireView throws before then.
     */
    private fun bindClickListeners() {
        requireView().findViewById<ImageView>(ViewIds.iv_left).setOnClickListener(this)
        requireView().findViewById<ImageView>(ViewIds.iv_right).setOnClickListener(this)
        requireView().findViewById<TextView>(ViewIds.tv_today).setOnClickListener(this)
        requireView().findViewById<ImageView>(ViewIds.iv_more).setOnClickListener(this)
        requireView().findViewById<TextView>(ViewIds.tv_more).setOnClickListener(this)
    }

    /**
     * Runs after onCreateView, so requireView in initCalendar finds the inflated layout; anything
     * initCalendar throws is caught here, and setup stops at that point.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            initCalendar()
        } catch (e: Exception) {

        }
    }

    /**
     * Every view is looked up afresh through requireView rather than kept in a field. Order
     * matters here: goToday selects a day before fetchLunarInfo reads getSelectDate, so the first
     * lookup is for the date goToday picks.
     */
    fun initCalendar() {
        requireView().findViewById<MonthDateView>(ViewIds.monthDateView).setTextViews(
                requireView().findViewById(ViewIds.tv_select_date),
                requireView().findViewById(ViewIds.tv_week_day)
        )
        //日期点击回调
        requireView().findViewById<MonthDateView>(ViewIds.monthDateView).setDateClick(object : MonthDateView.DateClickListener {
            override fun onDateClick() {
                Log.e("hyw", "monthDateView.getmSelDay():" + requireView().findViewById<MonthDateView>(ViewIds.monthDateView).getSelectDate())
                fetchLunarInfo(requireView().findViewById<MonthDateView>(ViewIds.monthDateView).getSelectDate())
            }
        })
        bindClickListeners()

        requireView().findViewById<MonthDateView>(ViewIds.monthDateView).setmCircleRadius(0)

        requireView().findViewById<MonthDateView>(ViewIds.monthDateView).goToday()

        // loadHistory returns at once and its reply arrives later on the main thread, so the lunar
        // lookup below does not wait for it.
        loadHistory()

        fetchLunarInfo(requireView().findViewById<MonthDateView>(ViewIds.monthDateView).getSelectDate())

        requireView().findViewById<TextView>(ViewIds.tv_select_date).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // Cancelling the picker jumps back to today rather than keeping the shown date.
                val dialog = DatePickerDialog(activity, object : BaseDialog.OnDateSelectedListener{
                    override fun onCancel() {
                        requireView().findViewById<MonthDateView>(ViewIds.monthDateView).goToday()
                    }

                    override fun onDateSelected(year: Int, month: Int, day: Int) {
                        // The picker's month is passed on one lower, so a month of 3 reaches
                        // setDate as 2.
                        requireView().findViewById<MonthDateView>(ViewIds.monthDateView).setDate(year, month - 1, day)
                    }

                })
                dialog.show()
            }
        })
    }


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_calendar, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Only the next-month arrow also sets weekDayView's size to 30; the previous-month arrow just
     * moves the calendar back.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_left -> {
                requireView().findViewById<MonthDateView>(ViewIds.monthDateView).previousMonth()
            }
            R.id.iv_right -> {
                requireView().findViewById<WeekDayView>(ViewIds.weekDayView).setmWeekSize(30)
                requireView().findViewById<MonthDateView>(ViewIds.monthDateView).nextMonth()
            }

            R.id.tv_today -> {
                requireView().findViewById<MonthDateView>(ViewIds.monthDateView).goToday()
            }
            R.id.tv_more,R.id.iv_more -> {
                Log.e("hyw","tv_more tv_more")
                // events holds whatever the last showEvents call put there; if the history reply
                // has not arrived yet, the list is empty and HistoryTodayActivity sends its own
                // request.
                val intent = Intent(activity, HistoryTodayActivity::class.java)
                intent.putStringArrayListExtra("newData", events)
                startActivity(intent)
            }

        }
    }

    /**
     * The first entry fills the first preview line and the second entry the second. Every entry is
     * also put in events for the "more" screen, in place of an earlier call's. A null title throws
     * at title!!, so later entries are not added.
     */
    fun showEvents(data: List<EventBean>) {
        events.clear()
        if (data.size>=1){
            val text = "${data[0].date} ${data[0].title}"
            requireView().findViewById<TextView>(ViewIds.tv_event_first).setText(text)
            if (data.size>=2){
                requireView().findViewById<TextView>(ViewIds.tv_event_second).setText("${data[1].date} ${data[1].title}")
            }
        }
        if (data.size>=0){
            for (event in data) {
                events.add("${event.date} ${event.title!!}")
            }
        }

    }

    /**
     * result is parsed into OldCalendarBean, and this method saves it under date only when
     * error_code equals 0, so fetchLunarInfo's cache holds only such replies.
     */
    fun showLunarInfo(result: String?, date: String) {
        val oldCalendarBean = Gson().fromJson(result, OldCalendarBean::class.java)
        if (oldCalendarBean.error_code != null && oldCalendarBean.error_code!!.equals(0)) {
            val prefsHelper = (PrefsHelper.Companion as PrefsHelper.Companion).obtain(context)
            prefsHelper?.putString("$date", result)
        }
        // yinli is split at 年: the piece after the first 年 goes to tv_lunar_calendar, and the
        // piece before it, with 年 added back, goes to tv_lunar_date. For yinli "A年B" that gives
        // "B" and "A年"; for "A年B年C" the calendar line is only "B".
        val text = oldCalendarBean.result?.yinli?.split("年")?.get(1) ?: ""
        requireView().findViewById<TextView>(ViewIds.tv_lunar_calendar).setText(text)
        requireView().findViewById<TextView>(ViewIds.tv_lunar_date).setText("${oldCalendarBean.result?.yinli?.split("年")?.get(0)}年")

        requireView().findViewById<TextView>(ViewIds.tv_fitness).setText(oldCalendarBean.result?.yi)
        requireView().findViewById<TextView>(ViewIds.tv_taboo).setText(oldCalendarBean.result?.ji)
    }

    /**
     * Requests the history list on a background thread with doAsync; HttpUtil reports through
     * ResultCallback, and the parsed list reaches showEvents on the main thread.
     */
    fun loadHistory() {
        doAsync {
            HttpUtil.request("https://api.oick.cn/lishi/api.php", object : ResultCallback<Any> {
                override fun onSuccess(json: String?) {
                    Log.e("hyw","onSuccess :"+json)
                    // This local events is the parsed reply and shadows the field; showEvents
                    // copies its lines into the field.
                    val events = CommonListResponse.fromJson(json, EventBean::class.java).result as List<EventBean>
                    // A reply that lands after the view is gone (the user left) is dropped.
                    uiThread {
                        if (view != null) showEvents(events)
                    }
                }

                override fun onFailure(error: String?) {
                    // A failure is only logged, so the preview lines and events keep their earlier
                    // content.
                    Log.e("hyw","onFailure:"+error)
                }
            })
        }
    }

    /**
     * date is both the PrefsHelper key and the request's date parameter. A stored non-empty string
     * is shown at once on the calling thread; otherwise the request runs in the background, and
     * its reply goes to showLunarInfo, which may store it for the next lookup of the same date.
     */
    fun fetchLunarInfo(date: String) {
        val prefsHelper = (PrefsHelper.Companion as PrefsHelper.Companion).obtain(context)
        val str = prefsHelper?.getString("$date")
        if (!TextUtils.isEmpty(str)) {
            showLunarInfo(str, date)
        } else {
            doAsync {
                HttpUtil.request("https://v.juhe.cn/laohuangli/d?key=YOUR_JUHE_API_KEY&date=${date}", object : ResultCallback<Any> {
                    override fun onSuccess(json: String?) {
                        Log.e("hyw","onSuccess :"+json)
                        uiThread {
                            // showLunarInfo uses requireView, so the view check keeps a reply that
                            // arrives after the view is gone from throwing.
                            if (view != null) showLunarInfo(json, date)
                        }
                    }

                    override fun onFailure(error: String?) {

                        // Nothing is cached on failure, so the next lookup of this date requests
                        // again.
                        Log.e("hyw","onFailure:"+error)
                    }
                })
            }
        }

    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment CalendarFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                CalendarFragment().apply {
                    // Arguments travel in a Bundle so that onCreate can read them back into param1
                    // and param2.
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
}
