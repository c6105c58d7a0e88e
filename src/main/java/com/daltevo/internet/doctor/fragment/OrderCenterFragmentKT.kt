/*
 * Shows the order center: three child order fragments in a ViewPager tied to a SlidingTabLayout,
 * three dashboard counts, and red count badges on the tabs. getData shows a progress dialog and
 * sends a GET request with the doctor's id. NetUtil hands the reply to mHandler under what 10086;
 * the handler dismisses the dialog, parses the JSON with Gson and fills the counts through
 * setData. setDispatchNotify and setData reach their views through the View extension properties
 * below, and both return early when there is no view.
 */
package com.daltevo.internet.doctor.fragment

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.alibaba.fastjson.JSONObject
import com.google.gson.GsonBuilder
import com.daltevo.internet.doctor.R
import com.daltevo.internet.doctor.activity.daltevo.BookingOrderFragment
import com.daltevo.internet.doctor.adapter.FmPagerAdapter
import com.daltevo.internet.doctor.application.BaseFragmentKT
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper
import com.daltevo.internet.doctor.been.OrderCenterDashBoard
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition
import com.daltevo.internet.doctor.util.DialogUtils
import com.daltevo.internet.doctor.util.DisplayUtil
import com.daltevo.internet.doctor.util.NetUtil
import com.daltevo.internet.doctor.util.Utils
import com.daltevo.internet.doctor.view.MsgView
import com.daltevo.internet.doctor.view.OnTabSelectListener

import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.daltevo.internet.doctor.view.SlidingTabLayout

import java.util.TreeMap

class OrderCenterFragmentKT : BaseFragmentKT(), OnTabSelectListener {
    //更新tablayout上的通知
    fun setDispatchNotify(flowSize: Int, dispatchSize: Int, orderSize: Int) {
        // Returns at once when there is no tab layout. Otherwise, each count above 0 shows as a
        // badge on its tab and any other count hides that badge; indexes 0 to 2 follow the order
        // of titles.
        if (getView()?.tablayout_my == null) {
            return
        } else {
            var context = context
            // Each tab gets a third of the layout width: a layout 1080 px wide gives 360 px, which
            // DisplayUtil.px2Dip converts before setTabWidth.
            var dp = DisplayUtil.px2Dip(context, getView()!!.tablayout_my.width.toFloat() / 3)
            getView()?.tablayout_my?.setTabWidth(dp.toFloat())
            if (flowSize > 0) {
                getView()?.tablayout_my?.showMsg(0, flowSize)
            } else {
                getView()?.tablayout_my?.hideMsg(0)
            }
            if (dispatchSize > 0) {
                getView()?.tablayout_my?.showMsg(1, dispatchSize)
            } else {
                getView()?.tablayout_my?.hideMsg(1)
            }
            if (orderSize > 0) {
                getView()?.tablayout_my?.showMsg(2, orderSize)
            } else {
                getView()?.tablayout_my?.hideMsg(2)
            }
            // The !! throws if the layout returns no badge for an index.
            var msgView: MsgView = getView()?.tablayout_my?.getMsgView(0)!!
            var msgView1: MsgView = getView()?.tablayout_my?.getMsgView(1)!!
            var msgView2: MsgView = getView()?.tablayout_my?.getMsgView(2)!!
            msgView.setBackgroundColor(Color.parseColor("#FF0000"))
            msgView1.setBackgroundColor(Color.parseColor("#FF0000"))
            msgView2.setBackgroundColor(Color.parseColor("#FF0000"))

            val msgView00 = getView()?.tablayout_my?.getMsgView(0)
            val msgView10 = getView()?.tablayout_my?.getMsgView(1)
            val msgView20 = getView()?.tablayout_my?.getMsgView(2)
            // measure(0, 0) passes an UNSPECIFIED spec of size 0, so each badge reports its
            // natural size even before layout.
            msgView00?.measure(0, 0)
            msgView10?.measure(0, 0)
            msgView20?.measure(0, 0)
            // The measured height, not the width, feeds the margins below.
            val msgWidth: Int? = msgView00?.measuredHeight
            val msgWidth1: Int? = msgView10?.measuredHeight
            val msgWidth2: Int? = msgView20?.measuredHeight
            val msgHeightDp: Int = DisplayUtil.px2Dip(
                context,
                msgWidth?.toFloat()!!
            )
            val msgHeightDp1: Int = DisplayUtil.px2Dip(
                context,
                msgWidth1?.toFloat()!!
            )
            val msgHeightDp2: Int = DisplayUtil.px2Dip(
                context,
                msgWidth2?.toFloat()!!
            )

            // Integer halving drops the remainder: a 15 dp badge gives 15 / 2 + 8F = 15.0 and
            // 15.0, and a 16 dp badge gives 16.0 and 16.0.
            getView()?.tablayout_my?.setMsgMargin(0, msgHeightDp / 2 + 8F, msgHeightDp.toFloat())
            getView()?.tablayout_my?.setMsgMargin(1, msgHeightDp1 / 2 + 8F, msgHeightDp1.toFloat())
            getView()?.tablayout_my?.setMsgMargin(2, msgHeightDp2 / 2 + 8F, msgHeightDp2.toFloat())
        }
    }


    /**
     * Copies the three dashboard counts into their text views as plain numbers.
     */
    private fun setData(obj: OrderCenterDashBoard.Obj) {
        if (getView() == null) return
        getView()!!.tv_flowSize.text = obj.flowSize.toString()
        getView()!!.tv_dispatchSize.text = obj.dispatchSize.toString()
        getView()!!.tv_orderSize.text = obj.orderSize.toString()
    }

    private var pagerAdapter: FmPagerAdapter? = null
    /**
     * These labels name the tabs in the same order that onViewCreated adds the fragments.
     */
    private val titles: Array<String> = arrayOf("派单","抢单","预约订单")
    private var fragments: ArrayList<Fragment> = ArrayList()
    /**
     * Handler() with no looper binds to the thread that creates the fragment. Every message
     * dismisses the progress dialog before its what is checked.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            Utils.dismissProgressDialog()
            when (msg.what) {
                10086 -> {
                    var res: JSONObject = msg.obj as JSONObject
                    var  gson = GsonBuilder().create()
                    // On success the whole response is parsed again by Gson; otherwise the "obj"
                    // field is shown as a toast.
                    val b = res.getBoolean("success")
                    if (b) {
                        var beanobj = gson.fromJson(res.toString(), OrderCenterDashBoard::class.java)
                        // setData skips the update once the view is gone.
                        setData(beanobj.obj)
                    } else {
                        Toast.makeText(context, res.getString("obj"), Toast.LENGTH_SHORT).show()

                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_order_center_kt, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var awardFragment1 = SendOrderFragmentKT()
        var awardFragment2 = OrderCenterFragment()
        var awardFragment3 = BookingOrderFragment()
        // Clearing first keeps a recreated view from stacking a second set of three fragments.
        fragments.clear()
        fragments.add(awardFragment1)
        fragments.add(awardFragment2)
        fragments.add(awardFragment3)
        pagerAdapter = FmPagerAdapter(fragments,childFragmentManager)
        view.viewpager_my.adapter = pagerAdapter
        view.tablayout_my.setViewPager(view.viewpager_my, titles)
        view.tablayout_my.setOnTabSelectListener(this)
        // The help view opens a centred dialog inflated from dialog_ordercenter_kt.
        view.view_help.setOnClickListener {
            var centerDialog2 = DialogUtils.getDialog(
                context, Gravity.CENTER, true,
                true, R.layout.dialog_ordercenter_kt, 100
            )

            centerDialog2.show()
        }
        // The fragment must have arguments or bundle!! throws; a missing Page key gives 0, the
        // first tab.
        var bundle = arguments
         view.tablayout_my.setCurrentTab(bundle!!.getInt("Page"), false)

    }


    override fun getData(){
        // context must be an Activity or the casts here throw, and login info must be stored or
        // the !! on it throws.
        Utils.showProgressDialog(context as Activity, "正在加载...")
        // TreeMap keeps the query parameters sorted by key.
        val map = TreeMap<String, String>()
        val loginReInfo = context?.let {
            LoginReInfoSharedPrefHelper.getInstance(
                it
            )
        }!!.getLoginReInfo(context)

        val id1 = loginReInfo!!.id
        map["doctorId"] = id1
        // The reply reaches mHandler tagged 10086, the same code its when branch matches.
        NetUtil.executeHttpRequestGet(
            context as Activity,
            map,
            "https://www.hospital-app.example/taodoctor/rest/" + ServerInterfaceDefinition.getOfflineCenterDashBoard.opt,
            mHandler,
            10086
        )
    }

    /**
     * Tab selection needs no action here; the listener is registered in onViewCreated.
     */
    override fun onTabSelect(position: Int) {
    }

    override fun onTabReselect(position: Int) {

    }


}

/**
 * Each access runs findViewById again, so repeated getView()?.tablayout_my calls repeat the
 * lookup.
 */
private val View.tablayout_my: SlidingTabLayout get() = findViewById(R.id.tablayout_my)
private val View.viewpager_my: ViewPager get() = findViewById(R.id.viewpager_my)
private val View.view_help: View get() = findViewById(R.id.view_help)
private val View.tv_flowSize: TextView get() = findViewById(R.id.tv_flowSize)
private val View.tv_dispatchSize: TextView get() = findViewById(R.id.tv_dispatchSize)
private val View.tv_orderSize: TextView get() = findViewById(R.id.tv_orderSize)
