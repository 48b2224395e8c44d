/*
 * Lists history-today lines in a RecyclerView through EventListAdapter. onCreate sets the layout
 * and then runs initView, which builds the adapter from the "newData" extra. initView requests the
 * list itself only when that extra is empty; loadHistory then parses the reply off the main
 * thread, and showEvents formats each entry as date and title and replaces the adapter's data.
 */
package com.dornezo.calender.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import app.adapter.EventListAdapter
import app.callback.ResultCallback
import app.prefs.HttpUtil
import com.qb.ad.sdk.R
import com.dornezo.calender.bean.CommonListResponse
import com.dornezo.calender.bean.EventBean
import com.dornezo.calender.views.BackArrowView
import com.dornezo.calender.views.DateHelper
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class HistoryTodayActivity : BaseActivity() {

    private lateinit var adapter: EventListAdapter

    fun initView() {
        val layoutManager = LinearLayoutManager(getContext())
        val recyclerView = findViewById<RecyclerView>(ViewIds.rv_constellation)
        recyclerView.layoutManager = layoutManager
        // The calendar's more button always supplies this extra, possibly as an empty list.
        val newData = intent.getStringArrayListExtra("newData") as ArrayList<String>
        adapter = EventListAdapter(newData);
        findViewById<RecyclerView>(ViewIds.rv_constellation).adapter = adapter
        findViewById<BackArrowView>(ViewIds.back_arrow).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
        findViewById<TextView>(ViewIds.tv_date).setText(DateHelper.currentDate())

        // adapter is assigned above, before this call, so showEvents can use the lateinit field
        // when the reply arrives.
        if (newData.isEmpty()){
            loadHistory()
        }
    }

    fun loadHistory() {
        doAsync {
            HttpUtil.request("https://api.oick.cn/lishi/api.php", object : ResultCallback<Any> {
                override fun onSuccess(json: String?) {
                    Log.e("hyw","onSuccess :"+json)
                    val events = CommonListResponse.fromJson(json, EventBean::class.java).result as List<EventBean>
                    uiThread {
                        showEvents(events)
                    }
                }

                override fun onFailure(error: String?) {
                    Log.e("hyw","onFailure:"+error)
                }
            })
        }
    }

    /**
     * Builds a fresh list on each call, so setData gets only this reply's lines; a null title
     * throws at title!! before setData is reached, and the shown list stays as it was.
     */
    fun showEvents(data: List<EventBean>) {
        val newData = ArrayList<String>();
        if (data.size>=0){
            for (event in data) {
                newData.add("${event.date} ${event.title!!}")
            }
        }
        adapter.setData(newData)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_today)
        initView()
    }
}
