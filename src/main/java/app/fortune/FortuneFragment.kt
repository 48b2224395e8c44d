/*
 * Shows a fortune screen with a tab pager on top and a grid of twelve constellation entries that
 * can be shown or hidden. setupViews runs from onActivityCreated, once the layout from
 * onCreateView exists. It links the pager to its tabs, restyles the tabs and fills the
 * three-column grid. Picking a grid item hides the grid, refreshes the header image, name and date
 * from three parallel lists, stores the chosen name in SignStore, and then posts that name on the
 * default EventBus. The header toggle image only shows or hides the grid.
 */
package app.fortune

import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.qb.ad.sdk.R
import app.adapter.ConstellationAdapter
import app.adapter.FortuneTabAdapter
import app.horoscope.state.SignStore
import app.prefs.DateUtil
import org.greenrobot.eventbus.EventBus

class FortuneFragment : Fragment(), View.OnClickListener {
    /**
     * Index order must match constellationImages and constellationDates, because one adapter
     * position picks the same entry in all three lists. For example, position 0 gives the first
     * name, the first drawable and "1.20～2.18".
     */
    private val constellationNames = arrayListOf("水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座")
    private val constellationImages = arrayListOf(R.drawable.xyrl_shuiping, R.drawable.xyrl_shaungyu, R.drawable.xyrl_baiyng, R.drawable.xyri_jinniu, R.drawable.xyrl_shaungzi, R.drawable.xyrl_juxie, R.drawable.xyrl_shizi, R.drawable.xyri_chunv, R.drawable.xyrl_tiancheng, R.drawable.xyrl_tianxie, R.drawable.xyrl_sheshou, R.drawable.xyrl_mojie)
    /**
     * Each of these view properties looks its view up again on every access through requireView().
     * Reading one before onCreateView has returned a view, or after the view is destroyed, throws
     * IllegalStateException.
     */
    private val rv_constellation get() = requireView().findViewById<RecyclerView>(R.id.rv_constellation)
    private val viewPager get() = requireView().findViewById<ViewPager>(R.id.viewPager)
    private val tablayout get() = requireView().findViewById<TabLayout>(R.id.tablayout)
    private val ivToggle get() = requireView().findViewById<ImageView>(R.id.ivToggle)
    private val tv_name get() = requireView().findViewById<TextView>(R.id.tv_name)
    private val tv_date get() = requireView().findViewById<TextView>(R.id.tv_date)
    /**
     * Month.day ranges, with the last entry running over the end of the year.
     */
    private val constellationDates = arrayListOf("1.20～2.18", "2.19～3.20", "3.21～4.20", "4.21～5.20", "5.21～6.21", "6.22～7.22", "7.23～8.22", "8.23～9.22", "9.23～10.22", "10.23～11.21", "11.22～12.21", "12.22～1.19")

    companion object {
        // Arguments are stored under the keys "param1" and "param2", the same keys that onCreate
        // reads back.
        fun newInstance(param1: String, param2: String) =
            FortuneFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }

    fun toggleConstellationList() {
        // The direction comes from the current visibility. Only GONE counts as hidden and slides
        // in; VISIBLE or INVISIBLE hides the list and slides it out.
        val animation: Animation = when (rv_constellation.visibility) {
            View.GONE -> {
                rv_constellation.visibility = View.VISIBLE
                AnimationUtils.loadAnimation(activity, R.anim.slide_in_dowm)
            }
            else -> {
                val animation = AnimationUtils.loadAnimation(activity, R.anim.slide_out_down)
                rv_constellation.visibility = View.GONE
                animation
            }
        }
        rv_constellation.startAnimation(animation)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            setupViews()
        } catch (e: Exception) {
        }
        Log.e("hyw", "FortuneFragment")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString("param1")
            it.getString("param2")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_fortune, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
    }

    fun setupViews() {
        // The pager's pages are handled through this fragment's child fragment manager.
        val fortuneFragmentAdapter = FortuneTabAdapter(childFragmentManager)
        viewPager.adapter = fortuneFragmentAdapter
        tablayout.setupWithViewPager(viewPager)

        // Must run after setupWithViewPager, because the tab views it restyles are only created
        // from the adapter at that point.
        setupTabLayout(tablayout)

        // Three columns place the twelve names in four rows.
        val gridLayoutManager = GridLayoutManager(context, 3)
        rv_constellation.layoutManager = gridLayoutManager
        val constellationAdapter = ConstellationAdapter(constellationNames)
        rv_constellation.adapter = constellationAdapter
        constellationAdapter.setOnItemClickListener(object : ConstellationAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // The grid is visible when it is clicked, so this toggle hides it after a pick.
                toggleConstellationList()
                updateConstellation(position)
                // SignStore is updated before the post, so subscribers reading
                // SignStore.INSTANCE.currentSign see the new sign.
                SignStore.INSTANCE.currentSign = constellationNames[position]
                EventBus.getDefault().post(constellationNames[position]);
            }
        })

        ivToggle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                toggleConstellationList()
            }
        })
        // The header starts from the sign held in SignStore. ivToggle only gets a constellation
        // image once an item is picked.
        tv_name.setText(SignStore.INSTANCE.currentSign)
        tv_date.setText(DateUtil.format(SignStore.INSTANCE.currentSign))
    }

    fun setupTabLayout(tabLayout: TabLayout) {
        try {
            tabLayout.tabMode = TabLayout.MODE_FIXED
            tabLayout.setTabRippleColor(ColorStateList.valueOf(resources.getColor(R.color.white)))


            // The tab strip holds one LinearLayout per tab; its child 1 is the title TextView
            val tabStrip = tabLayout.getChildAt(0) as LinearLayout
            // Here only the first tab's title gets the 18sp TabLayoutTextStyle look. The other
            // tabs keep their default look until a selection change restyles them.
            val tabLinearLayout = tabStrip.getChildAt(0) as LinearLayout
            val tabTv = tabLinearLayout.getChildAt(1) as TextView
            tabTv.textSize = 18f
            tabTv.setTextAppearance(activity, R.style.TabLayoutTextStyle)


            // Selection swaps styles. The selected tab's title drops to 16sp with appearance 0,
            // and an unselected one returns to 18sp with TabLayoutTextStyle. tab.position indexes
            // the strip's children directly.
            tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    (tabLayout.getChildAt(0) as LinearLayout).getChildAt(tab.position).apply {
                        (this as LinearLayout).getChildAt(1).apply {
                            (this as TextView).apply {
                                textSize = 16f
                                setTextAppearance(activity, 0)
                            }
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    (tabLayout.getChildAt(0) as LinearLayout).getChildAt(tab.position).apply {
                        (this as LinearLayout).getChildAt(1).apply {
                            (this as TextView).apply {
                                textSize = 18f
                                setTextAppearance(activity, R.style.TabLayoutTextStyle)
                            }
                        }
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }

            })
        } catch (e: Exception) {
            // A failed cast anywhere above lands here. Because the listener is attached last, it
            // is then never installed.
            e.printStackTrace()
        }
    }

    fun updateConstellation(position: Int) {
        // position must be in 0..11, the size of all three lists. For example, 11 shows the last
        // name with "12.22～1.19".
        ivToggle.setImageResource(constellationImages[position])
        tv_name.text = constellationNames[position]
        tv_date.text = constellationDates[position]
    }
}
