/*
 * Lets the user type a drug name, shows matching names fetched page by page from the server, and
 * keeps a search history of up to ten terms; choosing a term opens SearchResultActivity and closes
 * this screen. Typed text goes through an RxBinding pipeline that switches the button between
 * cancel and search mode and, after one second without typing, calls doRefresh, which calls
 * getDrugList. NetUtil delivers the reply to mHander under code 10000, and mHander parses it into
 * datas and refreshes the adapter. Pull-to-refresh and load-more callbacks drive the same path
 * through the shared pageNo, isRefresh and hasMore fields.
 */
package com.daltevo.internet.doctor.activity.tyt

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jakewharton.rxbinding2.widget.RxTextView
import com.daltevo.internet.doctor.R
import com.daltevo.internet.doctor.adapter.DrugNameSearchAdapter
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper
import com.daltevo.internet.doctor.been.DrugNameSearchBean
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition
import com.daltevo.internet.doctor.refreshlayout.CustomRefreshLayout
import com.daltevo.internet.doctor.refreshlayout.util.RefreshViewHolderUtil
import com.daltevo.internet.doctor.util.DialogUtils
import com.daltevo.internet.doctor.util.DisplayUtil
import com.daltevo.internet.doctor.util.NetUtil
import com.daltevo.internet.doctor.utils.PreferenceManager
import com.daltevo.internet.doctor.view.LabelsView

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable


import java.util.ArrayList
import java.util.TreeMap
import java.util.concurrent.TimeUnit

/**
 * Acts as its own click listener and as the refresh-layout delegate, so the layout's pull-down and
 * load-more gestures call back into this class.
 */
class SearchDrugsActivity : BaseKotlinActivity(), View.OnClickListener, CustomRefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Each view is looked up on first access, so none may be touched before the layout is
     * inflated; the !! throws if the id is missing from the layout.
     */
    private val btn_search_cancle by lazy { findViewById<android.widget.TextView>(R.id.btn_search_cancle)!! }
    private val et_content by lazy { findViewById<android.widget.EditText>(R.id.et_content)!! }
    private val iv_del by lazy { findViewById<android.widget.ImageView>(R.id.iv_del)!! }
    private val iv_del_history by lazy { findViewById<android.widget.ImageView>(R.id.iv_del_history)!! }
    private val ll_rv by lazy { findViewById<android.widget.LinearLayout>(R.id.ll_rv)!! }
    private val refresh_layout by lazy { findViewById<com.daltevo.internet.doctor.refreshlayout.CustomRefreshLayout>(R.id.refresh_layout)!! }
    private val rv_drug_names by lazy { findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_drug_names)!! }
    private val view_bar by lazy { findViewById<android.view.View>(R.id.view_bar)!! }
    private val labels1 by lazy { findViewById<com.daltevo.internet.doctor.view.LabelsView>(R.id.labels1)!! }
    private val labels2 by lazy { findViewById<com.daltevo.internet.doctor.view.LabelsView>(R.id.labels2)!! }


    /**
     * When true, the suggestion list stays hidden and typed text never triggers a server query.
     */
    private var isFromPharmacy = false /* 是否是选择药房 */
    /**
     * Read by mHander to decide whether to end the pull-down animation or the load-more animation.
     */
    private var isRefresh = false      /*判断是下拉还是上拉加载  true 下拉  false 上拉*/
    /**
     * Set by the text-change filter; onClick uses it to choose between searching and finishing.
     */
    var isSearch = false               /* 判断是否是搜索状态 */
    private var mAddDrug = false       /* 是否加开药*/
    /**
     * Zero-based page index sent to the server; page 0 replaces datas, any higher page appends to
     * it.
     */
    private var pageNo = 0
    /**
     * Cleared once a page returns fewer than pageSize items, which stops load-more until the next
     * doRefresh.
     */
    private var hasMore = true           /*是否还有更多数据*/
    private val gson: Gson = GsonBuilder().create()
    private var docId = ""               //医生id
    private var pageSize = 20            // 每页的数据量
    private var searchName = ""          // 要搜索的药品
    private var supplierId = ""
    private var orderID = ""
    private var serverType = ""
    /**
     * Held so that onDestroy can end the text-change subscription.
     */
    private var textDisposable: Disposable? = null

    override fun setLayout(): Int {
        return R.layout.activity_search_drugs
    }

    /**
     * Missing string extras leave orderID, serverType and supplierId as empty strings instead of
     * null, so they can go straight into the request map.
     */
    override fun initBeforeLayout(layoutId: Int) {
        super.initBeforeLayout(layoutId)
        val loginReInfo = LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this)
        docId = loginReInfo.id
        mAddDrug = intent.getBooleanExtra("mAddDrug", false)
        isFromPharmacy = intent.getBooleanExtra("IS_FROM_PHARMACY", false)
        val stringExtra = intent.getStringExtra("OrderID")
        if (stringExtra != null) {
            orderID = stringExtra
        }
        val stringExtra1 = intent.getStringExtra("ServerType")
        if (stringExtra1 != null) {
            serverType = stringExtra1
        }
        val stringExtra2 = intent.getStringExtra("SUPPLIER_ID")
        if (stringExtra2 != null) {
            supplierId = stringExtra2
        }
    }


    /**
     * 数据源
     */
    private val datas = ArrayList<DrugNameSearchBean.Data>()
    /**
     * Read once when the activity is constructed; this same list backs labels1 and is written back
     * to preferences after each change, newest term first.
     */
    private val dataList: ArrayList<String> = PreferenceManager.getInstance().getDataList("shared_key_search_dugs")  // 搜索历史

    /**
     * Built while searchName is still empty; mHander later passes the current term through
     * setData.
     */
    val drugNameSearchAdapter: DrugNameSearchAdapter = DrugNameSearchAdapter(datas, searchName)

    override fun initAfterLayout() {
        super.initAfterLayout()
        labels1.setLabels(dataList)
        labels1.setSelectType(LabelsView.SelectType.NONE)
        // Copying a history term into the box fires the text pipeline as well. The cursor goes to
        // the end of the text, or to position 15 when the term is longer, e.g. a 20-character term
        // puts it at 15.
        labels1.setOnLabelClickListener { label, data, position ->
            et_content.setText(data.toString())
            if (data.toString().length > 15) {
                et_content.setSelection(15)
            } else {
                et_content.setSelection(data.toString().length)
            }
        }
        // labels2 shows a fixed list of ten strings that does not depend on the server; clicking
        // one fills the box like a history label.
        val label = ArrayList<String>()
        label.add("Android")
        label.add("IOS")
        label.add("前端")
        label.add("后台")
        label.add("微信开发")
        label.add("游戏开发")
        label.add("Android")
        label.add("IOS")
        label.add("前端")
        label.add("后台")

        labels2.setLabels(label)
        labels2.setOnLabelClickListener { label, data, position ->
            et_content.setText(data.toString())
            et_content.setSelection(data.toString().length)
        }
        btn_search_cancle.setOnClickListener(this)
        iv_del.setOnClickListener(this)
        iv_del_history.setOnClickListener(this)
        // Sizes the placeholder bar to the status-bar height so the content below starts under it.
        val layoutParams = view_bar.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height = DisplayUtil.getStatusHeight(this)
        view_bar.layoutParams = layoutParams
        if (isFromPharmacy) {
            ll_rv.visibility = View.GONE
        } else {
            ll_rv.visibility = View.VISIBLE
        }
        initListener()
        val layoutManager = LinearLayoutManager(this@SearchDrugsActivity, RecyclerView.VERTICAL, false)
        rv_drug_names.layoutManager = layoutManager
        rv_drug_names.adapter = drugNameSearchAdapter
    }

    private fun initListener() {
        // Tapping a suggestion searches by its usualName, which records it in the history and
        // leaves this screen.
        drugNameSearchAdapter.setOnButtonsClickListener(object : DrugNameSearchAdapter.OnButtonsClickListener {
            override fun onItemClick(position: Int) {
                doSearch(datas[position].usualName)
            }
        })
        // The first filter only produces side effects and always passes the text on. It also runs
        // for the box's current text, which RxBinding emits on subscribe. Empty text sets cancel
        // mode and hides the list; any other text sets search mode.
        RxTextView.textChanges(et_content)  //rxbinding2开源库,增加过滤筛选的功能
            .filter {
                if (it.isEmpty()) {
                    btn_search_cancle.text = "取消"
                    isSearch = false
                    ll_rv.visibility = View.GONE
                } else {
                    btn_search_cancle.text = "搜索"
                    isSearch = true
                }
                return@filter true;
            }
            .debounce(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())//延时触发，但是增加了延时时间，毫秒，用户每次输入都会从新计时
            .filter { it.length > 0 }
            .subscribe(object : Observer<CharSequence> {
                override fun onSubscribe(d: Disposable) {
                    textDisposable = d
                }

                // Stores the term for later load-more calls; in pharmacy mode the term is kept but
                // no request is made.
                override fun onNext(charSequence: CharSequence) {
                    Log.e("AAA", "发送给服务器的字符 = " + charSequence.toString())
                    searchName = charSequence.toString()
                    if (!isFromPharmacy) {
                        doRefresh()
                    }
                }

                override fun onError(e: Throwable) {
                    Log.e("AAA", "对Error事件作出响应")
                }

                override fun onComplete() {
                    Log.e("AAA", "对Complete事件作出响应")
                }

            })


        refresh_layout.setIsShowLoadingMoreView(true)
        refresh_layout.setDelegate(this)
        refresh_layout.refreshViewHolder = RefreshViewHolderUtil.getCustomRefreshViewHolder(
            this,
            R.drawable.dropdown_loading_01, R.drawable.bga_refresh_mt_change_to_release_refresh,
            R.drawable.bga_refresh_mt_refreshing
        )
    }


    /**
     * Handles only code 10000, the code getDrugList passes to NetUtil. It ends the running
     * animation before parsing, and it applies a reply only when statusCode is 1. An empty or null
     * data list hides the list but leaves the old datas in place.
     */
    private val mHander = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 10000) {
                if (isRefresh) {
                    refresh_layout.endRefreshing()
                } else {
                    refresh_layout.endLoadingMore()
                }
                val obj = msg.obj
                val drugNameSearchBean = gson.fromJson(obj.toString(), DrugNameSearchBean::class.java)
                if (1 == drugNameSearchBean.statusCode) {
                    if (drugNameSearchBean.data == null || drugNameSearchBean.data.isEmpty()) {
                        ll_rv.visibility = View.GONE
                    } else {
                        ll_rv.visibility = View.VISIBLE
                        if (pageNo == 0) {
                            datas.clear()
                            datas.addAll(drugNameSearchBean.data)
                        } else {
                            datas.addAll(drugNameSearchBean.data)
                        }
                        drugNameSearchAdapter.setData(datas, searchName)
                    }
                    // A short page ends paging: hasMore is cleared, the load-more view is hidden
                    // and pageNo steps back by one. For example, with pageSize 20, page 2
                    // returning 5 items leaves pageNo at 1.
                    if ((drugNameSearchBean.data?.size ?: 0) < pageSize) {
                        hasMore = false
                        refresh_layout.setIsShowLoadingMoreView(false)
                        if (pageNo > 0) {
                            pageNo--
                        } else {
                            pageNo = 0
                        }
                    } else {
                        hasMore = true
                    }
                }
            }
        }
    }

    /**
     * Puts the parameters into a TreeMap, so they are ordered by key, and also updates searchName;
     * the reply arrives asynchronously in mHander.
     */
    private fun getDrugList(pageNo: Int, name: String) {
        searchName = name
        val map = TreeMap<String, String>()
        map["docid"] = docId
        map["beforeWord"] = name
        map["page"] = pageNo.toString()
        map["pageSize"] = pageSize.toString()
        map["orderId"] = orderID
        map["orderType"] = serverType
        NetUtil.executeHttpRequest(
            this@SearchDrugsActivity,
            map,
            "https://clinic-server.example/api/rest/" + ServerInterfaceDefinition.OPT_SEARCH_DRUGNAME.opt,
            mHander,
            10000
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_search_cancle -> {
                // The button's mode follows isSearch, which the text filter keeps current.
                if (isSearch) { /* 搜索，进入搜索结果列表 */
                    doSearch(et_content.text.toString())
                } else {  /* 取消，销毁当前页面 */
                    finish()
                }
            }
            R.id.iv_del -> {
                // Clearing the text emits an empty value, which switches the button back to cancel
                // mode and hides the list.
                et_content.text.clear()
            }

            R.id.iv_del_history -> {
                DialogUtils.showMessageDialog(
                    this,
                    true,
                    true,
                    "温馨提示",
                    "确认要删除全部搜索历史纪录？",
                    object : DialogUtils.OnButtonClickListener {
                        override fun onCancle(v: View) {
                        }

                        // Clears the history in memory, in labels1 and in stored preferences, so
                        // all three stay consistent.
                        override fun onConfirm(v: View) {
                            dataList.clear()
                            labels1.setLabels(dataList)
                            PreferenceManager.getInstance().setDataList("shared_key_search_dugs", dataList)
                        }
                    }
                )
            }
        }
    }

    /**
     * 跳转到搜索结果页面
     */
    private fun doSearch(name: String?) {
        // History works as a move-to-front list of at most ten terms. A repeated term is removed
        // and reinserted at the front. A new term first drops the oldest when ten are stored, e.g.
        // ten stored plus one new still leaves ten.
        if (dataList.contains(name)) {
            val indexOf = dataList.indexOf(name)
            dataList.removeAt(indexOf)
        } else {
            if (dataList.size >= 10) {
                dataList.removeAt(dataList.size - 1)
            }
        }
        // Throws if name is null.
        dataList.add(0, name!!)
        labels1.setLabels(dataList)
        PreferenceManager.getInstance().setDataList("shared_key_search_dugs", dataList)
        val intent4 = Intent(this@SearchDrugsActivity, SearchResultActivity::class.java)
        intent4.putExtra("title", "搜索结果")
        intent4.putExtra("mAddDrug", mAddDrug)
        intent4.putExtra("checkCount", 1002)
        // Forwards the raw intent extra, which stays null when absent, unlike the orderID field
        // that defaults to an empty string.
        intent4.putExtra("OrderID", intent.getStringExtra("OrderID"))
        intent4.putExtra("ServerType", serverType)
        intent4.putExtra("KEY_WORD", name)
        intent4.putExtra("SUPPLIER_ID", supplierId)
        intent4.putExtra("IS_FROM_PHARMACY", isFromPharmacy)
        intent4.putExtra("flag", true)
        startActivity(intent4)
        // Removes this screen from the back stack, so the result screen replaces it.
        finish()
    }


    /**
     * A pull-down always restarts from page 0 with the current searchName.
     */
    override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: CustomRefreshLayout) {
        doRefresh()
    }

    /**
     * Requests the next page only while hasMore is set; otherwise it returns false and sends no
     * request.
     */
    override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: CustomRefreshLayout): Boolean {
        if (hasMore) {
            pageNo++
            isRefresh = false
            getDrugList(pageNo, searchName)
            return true
        } else {
            return false
        }
    }

    /**
     * Resets the paging state and shows the load-more view again before requesting page 0.
     */
    private fun doRefresh() {
        pageNo = 0
        isRefresh = true
        hasMore = true
        refresh_layout.setIsShowLoadingMoreView(true)
        getDrugList(pageNo, searchName)
    }

    /**
     * Disposing stops any pending debounced text from reaching views after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        textDisposable?.dispose()
        super.onDestroy()
    }


}
