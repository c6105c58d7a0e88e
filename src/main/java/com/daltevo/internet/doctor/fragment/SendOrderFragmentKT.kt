/*
 * Shows a doctor's dispatched orders in a pull-to-refresh list, lets the doctor switch
 * order-taking mode on, and opens a chosen order. Each of the four server calls goes through
 * NetUtil with a message code. The shared mHandler picks its branch by that code: 10088 for the
 * mode status, 10089 for a page of orders, and 10086 or 10087 for opening an order. Page requests
 * start from refresh or getMore, which set pageNo and isLoadMore first, and the handler reads
 * isLoadMore to decide whether older orders are replaced or appended. canClick and the click timer
 * together block repeated submits while an open request is in flight.
 */
package com.daltevo.internet.doctor.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import com.scwang.smartrefresh.layout.footer.BallPulseFooter
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.daltevo.internet.doctor.R
import com.daltevo.internet.doctor.activity.OrderCenterActivity
import com.daltevo.internet.doctor.activity.OrderDetailActivityKT
import com.daltevo.internet.doctor.adapter.SendOrderAdapter
import com.daltevo.internet.doctor.application.BaseFragmentKT
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper
import com.daltevo.internet.doctor.been.OrderCenterDispatch
import com.daltevo.internet.doctor.been.OrderStatusBean
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition
import com.daltevo.internet.doctor.util.NetUtil
import com.daltevo.internet.doctor.util.Utils
import java.util.TreeMap

class SendOrderFragmentKT : BaseFragmentKT(), OnRefreshListener, OnLoadMoreListener {

    /**
     * Set by refresh (false) and getMore (true) before each page request; the 10089 branch and
     * finishFailedLoad read it to pick which spinner to stop and whether oldDispatch is kept.
     */
    private var isLoadMore: Boolean = false
    /**
     * Time in milliseconds of the last tap seen by isFastClick; starting at 0 means the first tap
     * never counts as fast.
     */
    private var lastClickTime: Long = 0
    /**
     * Zero-based page sent as "page"; getMore advances it before the request and finishFailedLoad
     * steps it back when that request yields nothing.
     */
    private var pageNo: Int = 0
    /**
     * Assigned only in the prescription branch of the button listener, just before getInter.
     */
    private lateinit var diseaseId: String
    private lateinit var positionFail: String
    /**
     * nowDispatch is replaced on every successful page, while oldDispatch is cleared on refresh
     * and appended on load-more; the same list instances are handed to the adapter here and again
     * through setData.
     */
    private var nowDispatch: ArrayList<OrderCenterDispatch.Obj.OrderList.Order> = ArrayList()
    private var oldDispatch: ArrayList<OrderCenterDispatch.Obj.OrderList.Order> = ArrayList()
    private val sendOrderAdapter: SendOrderAdapter = SendOrderAdapter(nowDispatch, oldDispatch, true)
    /**
     * Rows asked for per page; a reply with fewer older orders than this turns load-more off.
     */
    private var pageSize: Int = 10
    /**
     * False from the moment an open-order request is sent until its 10086 or 10087 reply arrives.
     */
    private var canClick: Boolean = true
    private var canLoadMore: Boolean = true
    private val spaceTime: Int = 1000

    /** Returns true when the previous click happened within [spaceTime] milliseconds. */
    fun isFastClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        // Example: taps at 5000 and 5800 give 800 <= 1000, so true; a third tap at 6900 gives
        // 1100, so false.
        val isAllowClick: Boolean = currentTime - lastClickTime <= spaceTime
        // Updated even for a rejected tap, so steady rapid tapping keeps being refused until a
        // pause longer than spaceTime.
        lastClickTime = currentTime
        return isAllowClick
    }

    /**
     * Exactly one of the placeholder scroll view and the refresh layout is visible; true is used
     * when order-taking is off or the server reports no dispatch, false when orders are listed.
     */
    fun showPlaceholder(isShow: Boolean) {
        if (isShow) {
            requireView().findViewById<ScrollView>(R.id.scroll_view).visibility = View.VISIBLE
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).visibility = View.GONE
        } else {
            requireView().findViewById<ScrollView>(R.id.scroll_view).visibility = View.GONE
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).visibility = View.VISIBLE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_send_order_kt, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.rv_order).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Every row gets 20 px of spacing through the nested decoration class.
        requireView().findViewById<RecyclerView>(R.id.rv_order).addItemDecoration(ChatDetailItemDecoration(20))

        requireView().findViewById<TextView>(R.id.tv_btn_set).setOnClickListener(object : View.OnClickListener {//点击开启接单模式
            override fun onClick(v: View) {
                // Asks the server to switch order-taking on; the 10088 reply then decides which
                // view shows.
                setOrGetStatus(1)
            }
        })

        sendOrderAdapter.setOnButtonClickListener(object : SendOrderAdapter.OnButtonClickListener {
            override fun onButtonClick(position: Int) {
                // The order expires at addTime plus time seconds; with addTime 1000000, time 60
                // and now 1070000, the limit 1060000 has passed, so a toast shows and the list
                // reloads instead of opening the order.
                if (nowDispatch[0].addTime + nowDispatch[0].time * 1000 < System.currentTimeMillis()) {
                    Toast.makeText(context, "订单已经超时了，您的派单权限被关闭，请手动打开！", Toast.LENGTH_LONG).show()
                    refresh()
                    return
                }
                // Type "1" goes through getInter with the disease id (reply 10086); any other type
                // goes through getInterWebView with the order id (reply 10087). Both branches run
                // the fast-click check before canClick, so a tap is recorded even when it is
                // blocked.
                if ("1" == nowDispatch[0].orderPushType) {//在线处方
                    if (isFastClick()) {
                        Toast.makeText(context, "点太快了,请不要重复提交！", Toast.LENGTH_SHORT).show()
                        return
                    }
                    if (!canClick) {
                        Toast.makeText(context, "已经提交处理，请稍候...", Toast.LENGTH_SHORT).show()
                        return
                    }
                    diseaseId = nowDispatch[0].diseaseId
                    getInter(diseaseId)
                } else {
                    if (isFastClick()) {
                        Toast.makeText(context, "点太快了,请不要重复提交！", Toast.LENGTH_SHORT).show()
                        return
                    }
                    if (!canClick) {
                        Toast.makeText(context, "已经提交处理，请稍候...", Toast.LENGTH_SHORT).show()
                        return
                    }
                    val orderID: String = nowDispatch[0].id
                    positionFail = nowDispatch[0].url
                    getInterWebView(orderID)
                }

            }
        })
        requireView().findViewById<RecyclerView>(R.id.rv_order).adapter = sendOrderAdapter
        // The fragment itself is the refresh and load-more listener: onRefresh calls refresh and
        // onLoadMore calls getMore.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshFooter(BallPulseFooter(requireContext()).setSpinnerStyle(SpinnerStyle.Scale))
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener(this)
    }


    /**
     * A no-argument Handler binds to the looper of the thread building the fragment, so replies
     * are handled on that thread and may touch views. The progress dialog is dismissed for every
     * code before branching.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            Utils.dismissProgressDialog()
            when (msg.what) {
                10086 -> {//在线订单处方打开
                    canClick = true
                    // On success "obj" carries the prescription text passed on as PRESC_SESC;
                    // otherwise the same key holds the text shown in the toast.
                    val res = msg.obj as JSONObject
                    val b = res.getBoolean("success")
                    if (b) {
                        val intent = Intent(context, OrderDetailActivityKT::class.java)
                        intent.putExtra("PRESC_SESC", res.getString("obj"))
                        intent.putExtra("OrderPushType", nowDispatch[0].orderPushType)
                        intent.putExtra("OrderId", nowDispatch[0].id)
                        intent.putExtra("Url", nowDispatch[0].url)
                        intent.putExtra("DiseaseId", nowDispatch[0].diseaseId)
                        startActivity(intent)
                    } else {
                        Toast.makeText(context, res.getString("obj"), Toast.LENGTH_SHORT).show()
                    }
                }
                10087 -> {//在线订单回拨
                    canClick = true
                    val resobj: JSONObject = msg.obj as JSONObject
                    // statusCode is read as an Integer; null or any value other than 1 shows the
                    // server message instead of opening the detail page.
                    val integer = resobj.getInteger("statusCode")
                    if (integer != null && integer == 1) {
                        //回拨成功，跳转到详情页
                        val intent = Intent(context, OrderDetailActivityKT::class.java)
                        // The callback path has no prescription, so an empty string is passed
                        // under the same key.
                        intent.putExtra("PRESC_SESC", "")
                        intent.putExtra("OrderPushType", nowDispatch[0].orderPushType)
                        intent.putExtra("OrderId", nowDispatch[0].id)
                        intent.putExtra("Url", nowDispatch[0].url)
                        intent.putExtra("DiseaseId", nowDispatch[0].diseaseId)
                        startActivity(intent)
                    } else {
                        Toast.makeText(context, resobj.getString("message"), Toast.LENGTH_LONG).show()
                    }
                }
                10088 -> {//是否开始接单
                    val resobj: JSONObject = msg.obj as JSONObject
                    val gson: Gson = GsonBuilder().create()
                    // The fastjson object is turned back into a string and parsed again with Gson
                    // into OrderStatusBean.
                    val beanobj: OrderStatusBean = gson.fromJson<OrderStatusBean>(resobj.toString(), OrderStatusBean::class.java)
                    if (beanobj.success) {
                        // obj true lists orders and loads the first page with the current pageNo;
                        // false leaves only the placeholder.
                        if (beanobj.obj) {//接单模式
                            showPlaceholder(false)
                            getOfflineOrder()
                        } else {//流单模式
                            showPlaceholder(true)
                        }
                    } else {
                        Toast.makeText(context, resobj.getString("message"), Toast.LENGTH_SHORT).show()
                    }
                }
                10089 -> {//获取线下订单汇总
                    // Returns once the dialog is gone but before any requireView call, which would
                    // throw after the view is destroyed.
                    if (view == null) return
                    val res: JSONObject = msg.obj as JSONObject
                    val gson: Gson = GsonBuilder().create()
                    // statusCode is compared as a string. Any value other than "1" leaves the
                    // lists and the placeholder untouched and only stops the spinner.
                    if (res.getString("statusCode") == "1") {
                        val orderCenterDispatch: OrderCenterDispatch = gson.fromJson<OrderCenterDispatch>(res.toJSONString(), OrderCenterDispatch::class.java)
                        // The nullable cast lets a detached fragment skip the counter update.
                        val activity = getActivity() as OrderCenterActivity?
                        activity?.setDispatchNotify(orderCenterDispatch.obj.dispatchCount, orderCenterDispatch.obj.orderCount, orderCenterDispatch.obj.payCount)
                        if ("1" == orderCenterDispatch.obj.isDispatch) {

                            // With pageSize 10, a reply of 7 older orders turns load-more off,
                            // while 10 keeps it on.
                            if (pageSize > orderCenterDispatch.obj.orderList.oldDispatch.size) {
                                canLoadMore = false
                                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
                            } else {
                                canLoadMore = true
                                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(true)
                            }
                            // After page 0 and page 1 with 10 older orders each, oldDispatch holds
                            // 20 rows, while nowDispatch holds only the latest reply.
                            nowDispatch.clear()
                            if (!isLoadMore) {
                                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
                                oldDispatch.clear()
                            } else {
                                if (pageSize > orderCenterDispatch.obj.orderList.oldDispatch.size) {
                                    // A short page on load-more ends the footer in its
                                    // no-more-data state rather than a plain finish.
                                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadMoreWithNoMoreData()
                                } else {
                                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadMore()
                                }
                            }
                            nowDispatch.addAll(orderCenterDispatch.obj.orderList.nowDispatch)
                            oldDispatch.addAll(orderCenterDispatch.obj.orderList.oldDispatch)
                            sendOrderAdapter.setData(nowDispatch, oldDispatch, canLoadMore)
                            showPlaceholder(false)
                        } else {
                            // isDispatch other than "1" stops the spinner and shows the
                            // placeholder in place of the list.
                            finishFailedLoad()
                            showPlaceholder(true)
                        }
                    } else {
                        finishFailedLoad()
                    }
                }
            }
        }
    }

    /**
     * 获取线下订单汇总
     */
    private fun getOfflineOrder() {
        if (!NetUtil.isNetDeviceAvailable(context)) {
            Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show()
            // Offline counts as a failed load, so a load-more's pageNo step is undone and the
            // spinner stops.
            finishFailedLoad()
            return
        }
        Utils.showProgressDialog(activity, "正在加载...")
        // TreeMap keeps the request parameters in key order.
        val map = TreeMap<String, String>()
        val loginReInfo = LoginReInfoSharedPrefHelper.getInstance(context).getLoginReInfo(context)
        val id = loginReInfo.id
        map.put("doctorId", id)
        map.put("getType", "5")
        map.put("page", pageNo.toString())
        map.put("pageSize", pageSize.toString())
        // The reply is delivered to mHandler with what 10089.
        NetUtil.executeHttpRequestGet(activity, map, "https://service.example/rest/" + ServerInterfaceDefinition.underlineqrcode_getOfflineOrderCenter.opt, mHandler, 10089)
    }

    /**
     * Stops the active spinner after a request that produced no page, and steps the page counter
     * back if a load-more had advanced it.
     */
    private fun finishFailedLoad() {
        if (!isLoadMore) {
            view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
        } else {
            view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadMore()
            // Keeps pageNo from going below zero.
            if (pageNo > 0) {
                pageNo--
            }
        }
    }

    /**
     * status is sent only for 0 or 1; any other value sends just doctorId. The reply arrives as
     * 10088 either way.
     */
    private fun setOrGetStatus(i: Int) {
        Utils.showProgressDialog(context as Activity, "正在加载...")
        val map = TreeMap<String, String>()
        val loginReInfo = LoginReInfoSharedPrefHelper.getInstance(context).getLoginReInfo(context)
        val id = loginReInfo.id
        map.put("doctorId", id)
        if (i == 0 || i == 1) {
            map.put("status", i.toString())
        }
        NetUtil.executeHttpRequestGet(context as Activity, map, "https://service.example/rest/" + ServerInterfaceDefinition.setOrGetStatus.opt, mHandler, 10088)
    }

    /**
     * 在线处方，线下有开方
     */
    private fun getInter(diseaseId: String) {
        Utils.showProgressDialog(context as Activity, "正在加载...")
        val map = TreeMap<String, String>()
        val loginReInfo = LoginReInfoSharedPrefHelper.getInstance(context).getLoginReInfo(context)
        val id = loginReInfo.id
        map.put("doctorId", id)
        map.put("descriptionId", diseaseId)
        NetUtil.executeHttpRequestGet(context as Activity, map, "https://service.example/rest/" + ServerInterfaceDefinition.underlineqrcode_underLinCallPrescription.opt, mHandler, 10086)
        // Cleared after the request is handed to NetUtil; the 10086 branch sets it back.
        canClick = false
    }

    /**
     * 获取接口在线订单回拨
     */
    private fun getInterWebView(orderId: String) {
        Utils.showProgressDialog(context as Activity, "正在加载...")
        val map = TreeMap<String, String>()
        val loginReInfo = LoginReInfoSharedPrefHelper.getInstance(context).getLoginReInfo(context)
        val id = loginReInfo.id
        map.put("doctorId", id)
        map.put("orderId", orderId)
        NetUtil.executeHttpRequestGet(context as Activity, map, "https://service.example/rest/" + ServerInterfaceDefinition.underLinerCall.opt, mHandler, 10087)
        // Cleared after the request call; the 10087 branch sets it back.
        canClick = false
    }

    /**
     * Base-class data hook; always reloads from page 0.
     */
    override fun getData() {
        refresh()
    }

    private fun refresh() {
        // Both fields are reset before the request because the 10089 branch reads them when the
        // reply comes in.
        isLoadMore = false
        pageNo = 0
        getOfflineOrder()
    }

    private fun getMore() {
        isLoadMore = true
        // Advanced before the request so the next page is sent; it only comes back down through
        // finishFailedLoad.
        pageNo++
        getOfflineOrder()
    }

    /**
     * Every resume reloads from page 0, dropping earlier loaded pages, so returning from the
     * detail page shows a fresh list.
     */
    override fun onResume() {
        refresh()
        super.onResume()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        getMore()
    }


    /**
     * Adds fixed spacing around each row of the order list.
     */
    class ChatDetailItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View,
                                    parent: RecyclerView, state: RecyclerView.State) {
            // Left, right and bottom go on every row; with the top added only to position 0,
            // neighbouring rows are separated by a single space, the previous row's bottom.
            outRect.left = space
            outRect.right = space
            outRect.bottom = space
            // Add top margin only for the first item
            if (parent.getChildPosition(view) == 0)
                outRect.top = space
        }
    }

}
