/*
 * Shows a paged list of drug search results for a keyword passed in the launching Intent, and lets
 * the doctor mark drugs as frequently used or add and remove them from a prescription list held in
 * SoftApplication.myApp. Intent extras are read in initBeforeLayout; initAfterLayout then wires
 * the views, the adapter callbacks and pull-to-refresh/load-more, and fires the first getData
 * request, whose response goes through setAda into datas, the list the adapter shares. mPosition
 * works as a single-slot lock: a frequent-drug toggle sets it, and the network callback, doResult
 * or onActivityResult applies the change to that row and resets it to -1. The badge tv_dot_num is
 * rewritten from the size of SoftApplication.myApp after each prescription change.
 */
package com.daltevo.internet.doctor.activity.tyt

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.gson.GsonBuilder
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.request.BaseRequest
import com.daltevo.internet.doctor.R
import com.daltevo.internet.doctor.activity.PrescDrugActivity
import com.daltevo.internet.doctor.adapter.DrugSearchResultAdapter
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper
import com.daltevo.internet.doctor.application.SoftApplication
import com.daltevo.internet.doctor.been.TaoDrugHomeSearchListsbeen
import com.daltevo.internet.doctor.been.ZHYaoMainRightBean
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition
import com.daltevo.internet.doctor.util.Utils
import com.daltevo.internet.doctor.utils.DialogDrugsAdd


import okhttp3.Call
import okhttp3.Response

class SearchResultActivity : BaseKotlinActivity(), View.OnClickListener {
    private val btn_back_common by lazy { findViewById<android.view.View>(R.id.btn_back_common)!! }
    private val btn_chufang by lazy { findViewById<android.view.View>(R.id.btn_chufang)!! }
    private val iv_search_name by lazy { findViewById<android.widget.TextView>(R.id.iv_search_name)!! }
    private val no_data_bg by lazy { findViewById<android.view.View>(R.id.no_data_bg)!! }
    private val no_data_img by lazy { findViewById<android.widget.ImageView>(R.id.no_data_img)!! }
    private val no_data_tv by lazy { findViewById<android.widget.TextView>(R.id.no_data_tv)!! }
    private val one_refresh_view by lazy { findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.one_refresh_view)!! }
    private val rv_vertical_drugs by lazy { findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_vertical_drugs)!! }
    private val tv_dot_num by lazy { findViewById<android.widget.TextView>(R.id.tv_dot_num)!! }
    private val tv_title_common by lazy { findViewById<android.widget.TextView>(R.id.tv_title_common)!! }
    private val view_search_bg by lazy { findViewById<android.view.View>(R.id.view_search_bg)!! }

    private var flag = false
    private var isFromPharmacy = false
    private var isRefresh = false
    /**
     * Read from the Intent in initBeforeLayout; the adapter below is built with the field default
     * false, so the Intent value only reaches it through setData in setAda.
     */
    private var mAddDrug: Boolean = false  // 是否显示更多操作按钮
    private var btnTypeCode: Int = -1
    /**
     * Index into datas of the row whose frequent-drug request is pending, or -1 when none is; the
     * toggle click handlers refuse a new request while it is not -1.
     */
    var mPosition = -1                 //点击的目标位置

    /**
     * The same list instance is handed to the adapter, so the clear/addAll in setAda change what
     * the adapter shows once it is notified.
     */
    var datas: ArrayList<ZHYaoMainRightBean.DataBean> = ArrayList()     // 内部数据源
    private var drugSearchResultAdapter: DrugSearchResultAdapter = DrugSearchResultAdapter(datas, mAddDrug)

    private var hasMore = true
    private var supplierId = ""

    /**
     * msg.obj must be a JSONObject for doResult to read; any other what value is ignored.
     */
    private val mHander: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                10001 -> // 添加常用药
                    doResult(msg, 1)
                10002 -> // 去除常用药
                    doResult(msg, 0)
            }
        }
    }

    private var KEY_WORD: String = ""
    private var orderID = ""
    private var orderType = ""

    private var docId = ""           //获取登录账号
    private val gson = GsonBuilder().create()

    /**
     * 初始页码
     */
    private var pageNo = 1
    /**
     * 每页几条
     */
    private var pageSize = 10
    private val suppliers: MutableList<String> = ArrayList()

    override fun setLayout(): Int = R.layout.activity_search_result

    /**
     * String extras only overwrite their "" defaults when present, so later requests never put
     * null into their JSON bodies; flag is the one boolean extra that defaults to true when
     * missing.
     */
    override fun initBeforeLayout(layoutId: Int) {
        super.initBeforeLayout(layoutId)
        SoftApplication.unDestroyPresciption.add(this)// 添加到 Acrtivity 集合
        // The doctor id read here is sent with every search and frequent-drug request, so it must
        // be set before initAfterLayout fires the first getData.
        docId = LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).id
        mAddDrug = intent.getBooleanExtra("mAddDrug", false)
        isFromPharmacy = intent.getBooleanExtra("IS_FROM_PHARMACY", false)
        flag = intent.getBooleanExtra("flag", true)
        if (intent.getStringExtra("KEY_WORD") != null) {
            KEY_WORD = intent.getStringExtra("KEY_WORD")
        }
        if (intent.getStringExtra("OrderID") != null) {
            orderID = intent.getStringExtra("OrderID")
        }

        if (intent.getStringExtra("ServerType") != null) {
            orderType = intent.getStringExtra("ServerType")
        }
        if (intent.getStringExtra("SUPPLIER_ID") != null) {
            supplierId =  intent.getStringExtra("SUPPLIER_ID")
        }


    }

    override fun initAfterLayout() {
        super.initAfterLayout()
        // 首先判断来自询诊的（查看处方的）不显示处方按钮，加药按钮
        if (mAddDrug) {
            // Only when adding drugs is allowed does the prescription button appear, and the badge
            // starts from the current size of the shared prescription list.
            btn_chufang.visibility = View.VISIBLE
            if (SoftApplication.myApp != null) {
                tv_dot_num.text = SoftApplication.getMyApp().size.toString()
            }
        } else {
            btn_chufang.visibility = View.GONE
        }

        for (s in 1..10) {
            suppliers.add(s.toString())
        }

        // The adapter is attached before the first response arrives, so setAda only has to update
        // datas and notify it.
        rv_vertical_drugs.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_vertical_drugs.adapter = drugSearchResultAdapter
        /**
         * 设置标题
         */
        iv_search_name.text = KEY_WORD
        // Unlike the other extras, the title is read directly here, so a missing "title" extra
        // leaves the title text empty.
        tv_title_common.text = intent.getStringExtra("title")
        /**
         * 设置监听
         */
        btn_back_common.setOnClickListener(this)
        view_search_bg.setOnClickListener(this)
        btn_chufang.setOnClickListener(this)
        /**
         * adapter 监听
         */
        drugSearchResultAdapter.setOnGoPharmacyClickListener(object : DrugSearchResultAdapter.OnGoPharmacyClickListener {
            // Required by the listener interface; a plain row tap does nothing on this screen.
            override fun onItemClick(position: Int) {
            }

            override fun onGoPharmacyClick(position: Int) {
                val intent = Intent(this@SearchResultActivity, PharmacyActivity::class.java)
                // The row's dirId is passed on as the supplierId extra of PharmacyActivity.
                intent.putExtra("supplierId", datas[position].dirId)
                intent.putExtra("mAddDrug", mAddDrug)
                startActivity(intent)
            }

            // 设置常用药
            override fun onButtonPlusCYYClick(position: Int) {
                // Only one toggle may be in flight: a second tap while mPosition is set shows a
                // toast naming the drug still pending and returns without a request; the
                // changYongYao callbacks clear the lock.
                if (mPosition != -1) {
                    showToast(datas[mPosition].dirName + "的加入请求正在处理，请等待处理完毕再进行其他操作")
                    return
                }
                mPosition = position
                val dirId = datas[position].dirId
                changYongYao(this@SearchResultActivity, true, dirId)
            }

            //取消常用药
            override fun onButtonDeleteCYYClick(position: Int) {
                if (mPosition != -1) {
                    showToast(datas[mPosition].dirName + "的移除请求正在处理，请等待处理完毕再进行其他操作")
                    return
                }
                mPosition = position
                val dirId = datas[position].dirId
                changYongYao(this@SearchResultActivity, false, dirId)
            }

            // 加入处方签
            override fun onButtonPlusCFQClick(position: Int) {

                // size > 4 means five entries already exist: with 5 entries the toast appears,
                // with 4 the dialog opens and a confirm brings the list to 5.
                if (SoftApplication.myApp.size > 4) {
                    showToast("添加的处方药不能超过5种")
                } else DialogDrugsAdd.showDrugsAddDialog(this@SearchResultActivity, datas[position], object : DialogDrugsAdd.OnDialogConfirm {
                    override fun onConfirm(drugNumValue: String?, drugDoseValue: String?, drugWay: String?, drugTimes: String?, drugDose: String?, drugTime: String?, drugWayS: String?, drugTimesS: String?, drugDoseS: String?, drugTimeS: String?, remarks: String?,checkCountMap: MutableMap<String, Int>) {
                        Log.e("AAA", "---\n开药数：$drugNumValue\n剂量值：$drugDoseValue\n给药途径：$drugWay\n给药频率：$drugTimes\n给药剂量：$drugDose\n服用时间：$drugTime\n给药途径S：$drugWayS\n给药频率S：$drugTimesS\n给药剂量S：$drugDoseS\n服用时间S：$drugTimeS\n备注：$remarks\ncheckCountMap:"+checkCountMap.toString())

                        // Builds a prescription entry from the row plus the dialog values; the
                        // row's dirId fills both supplierId and dirId, and a null medicinePrice
                        // becomes the string "0.00".
                        var beans: TaoDrugHomeSearchListsbeen = TaoDrugHomeSearchListsbeen()
                        beans.setSupplierId(datas[position].dirId)
                        beans.setGuiGe(datas[position].spec)
                        beans.setObjId(datas[position].medicineId)
                        beans.setUsualName(datas[position].dirName)
                        if (datas[position].medicinePrice == null) {
                            beans.setPrice("0.00")
                        } else {
                            beans.setPrice(datas[position].medicinePrice.toString())
                        }
                        beans.setDirId(datas[position].dirId)
                        beans.setDirName(datas[position].dirName)
                        beans.setFactoryName(datas[position].factoryName)
                        beans.setIsDocMedic(datas[position].docMedicFlag.toString())
                        beans.setDrugNum(drugNumValue)
                        beans.setDrugJlNum(drugDoseValue)
                        beans.setDrugTj(drugWay)
                        beans.setDrugPl(drugTimes)
                        beans.setDrugJl(drugDose)
                        beans.setDrugTime(drugTime)
                        beans.setDrugBz(remarks)
                        beans.setDrugTimeS(drugTimeS)
                        beans.setDrugJlS(drugDoseS)
                        beans.setDrugTjS(drugWayS)
                        beans.setDrugPlS(drugTimesS)
                        beans.setCheckCountMap(checkCountMap)
                        // After appending to the shared list the row is redrawn so the adapter can
                        // reflect the added state, and the badge shows the new count.
                        SoftApplication.myApp.add(beans)
                        drugSearchResultAdapter.notifyItemChanged(position)
                        tv_dot_num.text = SoftApplication.getMyApp().size.toString()
                    }
                })
            }

            // Removes only the first entry of the shared list whose dirId matches this row, e.g.
            // dirIds [A, B, A] with row A leave [B, A]; with no match nothing changes and only a
            // log line is written.
            override fun onButtonDeleteCFQPlusClick(position: Int) {
                val childCount = SoftApplication.myApp.size
                var del = -1

                for (i in 0 until childCount) {
                    if (SoftApplication.myApp[i].dirId==datas[position].dirId) {
                        del = i
                        break
                    }
                }
                if (-1 != del) {
                    SoftApplication.myApp.removeAt(del)
                    drugSearchResultAdapter.notifyItemChanged(position)
                    tv_dot_num.text = SoftApplication.getMyApp().size.toString()
                } else {
                    Log.e("AAA", "处方笺池子中没有此项，应该是哪里出错了，(#^.^#)")
                }
            }
        })
        // 首次加载
        getData(pageNo, this, KEY_WORD)
        // 下拉刷新
        one_refresh_view.setOnRefreshListener { it ->
            pageNo = 1
            // Refresh restarts at page 1 and re-enables load-more, which setAda turns off after a
            // short page; isRefresh tells setAda and onError which spinner to stop.
            isRefresh = true
            hasMore = true
            one_refresh_view.setEnableLoadMore(true)
            this@SearchResultActivity.getData(this@SearchResultActivity.pageNo, this@SearchResultActivity, KEY_WORD)
        }

        // 上拉加载
        one_refresh_view.setOnLoadMoreListener { it ->
            pageNo++
            isRefresh = false
            // pageNo is increased before the request; onError steps it back if the request fails,
            // so the next pull asks for the same page again.
            getData(this@SearchResultActivity.pageNo, this, KEY_WORD)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_chufang -> {
                val intent = Intent(this@SearchResultActivity, PrescDrugActivity::class.java);
                startActivity(intent)
            }
            R.id.btn_back_common -> {
                finish()
            }

            // Opens a new search with the same add-drug mode, order and supplier extras, and
            // finishes this screen so the new search replaces it on the back stack.
            R.id.view_search_bg -> {
                val intent = Intent(this@SearchResultActivity, SearchDrugsActivity::class.java)
                intent.putExtra("mAddDrug", mAddDrug)
                intent.putExtra("OrderID", getIntent().getStringExtra("OrderID"))
                intent.putExtra("ServerType", orderType)
                intent.putExtra("SUPPLIER_ID", supplierId)
                startActivity(intent)
                finish()
            }
        }
    }

    // 获取列表数据
    fun getData(page: Int, context: Context, keyWord: String) {
        // 发送参数并刷新 / 加载数据
        var params = HashMap<String, Any>()
        // The body carries the pageNo field, pageSize, keyword, doctor id and supplierId, all as
        // strings, which the cast to a String map below relies on.
        params["keyword"] = keyWord
        params["doctorId"] = docId
        params["pageNo"] = pageNo.toString()
        params["pageSize"] = pageSize.toString()
        params["shopId"]= supplierId
        var jsonObject = JSONObject(params as Map<String,String>?)
        OkGo.post("https://www.clinic-online.example/taodoctor/rest/" + ServerInterfaceDefinition.GET_TAOYITANG_DRUGS_SEARCHZH.opt)
                .tag(this).upJson(jsonObject.toString()).execute(object : StringCallback() {
                    override fun onSuccess(t:String?, call: Call?, response: Response?) {
                        Log.e("sss", t)
                        Log.e("sss", jsonObject.toString())
                        setAda(t)
                    }

                    // Stops whichever spinner matches isRefresh; on a failed load-more it also
                    // undoes the pageNo increment, but never below 1.
                    override fun onError(call: Call?, response: Response?, e: Exception?) {
                        super.onError(call, response, e)
                        if (isRefresh) {
                            one_refresh_view.finishRefresh()
                        } else {
                            one_refresh_view.finishLoadMore()
                            if (pageNo > 1) {
                                pageNo--
                            }
                        }
                    }

                    override fun onAfter(t: String?, e: Exception?) {
                        super.onAfter(t, e)
                        // The progress dialog shown in onBefore is dismissed here for both success
                        // and error.
                        Utils.dismissProgressDialog()
                    }

                    override fun onBefore(request: BaseRequest<out BaseRequest<*>?>?) {
                        super.onBefore(request)
                        Utils.showProgressDialog(this@SearchResultActivity, "正在加载......")
                    }
                })
    }

    /**
     * Stops the spinner before parsing, so it ends even when the status check below fails; list
     * and empty-state views are only touched when statusCode equals "1001".
     */
    private fun setAda(t: String?) {
        if (isRefresh) {
            one_refresh_view.finishRefresh()
        } else {
            one_refresh_view.finishLoadMore()
        }
        val pharmacyDrugsBean = gson.fromJson(t.toString(), ZHYaoMainRightBean::class.java)
        if ("1001" == pharmacyDrugsBean.statusCode) {
            if (pharmacyDrugsBean.data != null && !pharmacyDrugsBean.data.isEmpty()) {
                rv_vertical_drugs.visibility = View.VISIBLE
                // Page 1 replaces the contents of datas, later pages append to it; an empty or
                // null data list on page 1 hides the list.
                if (pageNo == 1) {
                    datas.clear()
                    datas.addAll(pharmacyDrugsBean.data)
                } else {
                    datas.addAll(pharmacyDrugsBean.data)
                }
                drugSearchResultAdapter.setData(datas, mAddDrug, flag)
            } else {
                //无数据
                if (pageNo == 1) {
                    rv_vertical_drugs.visibility = View.GONE
                }
            }
            // 返回不足一页时不再加载更多
            if ((pharmacyDrugsBean.data?.size ?: 0) < pageSize) {
                // A page shorter than pageSize ends paging: with pageSize 10, page 3 returning 4
                // rows turns load-more off and sets pageNo back to 2; null data counts as 0 rows.
                hasMore = false
                one_refresh_view.setEnableLoadMore(false)
                if (pageNo > 1) {
                    pageNo--
                } else {
                    pageNo = 1
                }
            } else {
                hasMore = true
            }
            // datas can only be empty here when page 1 came back empty, so the empty-state image
            // and text replace the list.
            if (datas.size == 0) {
                showToast("暂无药品数据")
                no_data_bg.visibility = View.VISIBLE
                rv_vertical_drugs.visibility = View.GONE
                no_data_img.setBackgroundResource(R.drawable.tdf_defaultpage_yaopin)
                no_data_tv.setText(R.string.no_date_drug)
            } else {
                no_data_bg.visibility = View.GONE
                rv_vertical_drugs.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 设置常用药（添加或删除）
     *
     * @param flag true-添加常用药,false-取消常用药
     */
    fun changYongYao(context: Context, flag: Boolean, dirId: String) {
        // Posts dirId, doctorId and action "add" or "delete"; the context parameter is not read.
        val params = HashMap<String, Any>()
        params["dirId"] = dirId
        params["doctorId"] = docId
        if (flag) {   // 添加常用药
            params["action"] = "add"
        } else {      // 取消常用药
            params["action"] = "delete"
        }
        val jsonObject = JSONObject(params as Map<String,String>?)
        OkGo.post("https://www.clinic-online.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_SEARCH_ADDDRUGZH.opt)
                .tag(this).upJson(jsonObject.toString())
                .execute(object : StringCallback() {
                    override fun onSuccess(t: String?, call: Call?, response: Response?) {
                        Log.e("zzz", t)
                        Log.e("zzzs", jsonObject.toString())
                        // Only a response whose "success" field is the string "true" updates the
                        // row at mPosition to docMedicFlag 1 or 0 and redraws it; otherwise the
                        // row keeps its old state.
                        if ("true" == JSON.parseObject(t).getString("success")) { //true 添加成功 或  取消成功
                            val bean: ZHYaoMainRightBean.DataBean = datas[mPosition]
                            bean.setDocMedicFlag(if (flag) 1 else 0) //已加/未加
                            drugSearchResultAdapter.notifyItemChanged(mPosition)
                        }
                        // The lock is cleared after any successful response, and in onError after
                        // a failure, so the next toggle can run either way.
                        mPosition = -1
                    }

                    override fun onError(call: Call?, response: Response?, e: Exception?) {
                        super.onError(call, response, e)
                        mPosition = -1
                    }

                    override fun onAfter(t: String?, e: Exception?) {
                        super.onAfter(t, e)
                        Utils.dismissProgressDialog()
                    }

                    override fun onBefore(request: BaseRequest<out BaseRequest<*>?>?) {
                        super.onBefore(request)
                        Utils.showProgressDialog(this@SearchResultActivity, "正在加载......")
                    }
                })
    }

    //==============常用药 处理==========================
    private fun doResult(msg: Message, afterDocMedicFlag: Int) {
        // Same row update as the changYongYao callback, but driven by a Handler message, and it
        // shows a failure toast chosen by the target flag when "success" is not "true".
        Utils.dismissProgressDialog()
        val responseBodyStr: JSONObject = msg.obj as JSONObject
        if ("true" == responseBodyStr.getString("success")) { //true 添加成功 或  取消成功
            val bean: ZHYaoMainRightBean.DataBean = datas[mPosition]
            bean.setDocMedicFlag(afterDocMedicFlag)
            drugSearchResultAdapter.notifyItemChanged(mPosition)
        } else {
            if (afterDocMedicFlag == 0) {
                showToast("移除常用药失败")
            } else if (afterDocMedicFlag == 1) {
                showToast("添加常用药失败")
            }
        }
        mPosition = -1
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For resultCode 20010 with FINISHRESULT true, the docMedicFlag of the row at mPosition is
        // flipped: 1 becomes 0, 0 becomes 1, and null or any other value is left as is.
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == 20010) {

            if (data != null) {
                var finishResult = data.getExtras()?.getBoolean("FINISHRESULT")  // 结束界面
                // 判断执行的添加操作还是删除操作
                if (finishResult!!) {
                    val docMedicFlag: Int? = datas[mPosition].docMedicFlag
                    if (docMedicFlag != null) {
                        if (docMedicFlag == 1) {
                            datas[mPosition].docMedicFlag = 0
                        } else if (docMedicFlag == 0) {
                            datas[mPosition].docMedicFlag = 1
                        }
                    }
                    drugSearchResultAdapter.notifyItemChanged(mPosition)
                }
            }
            // Any 20010 result clears the lock, whether or not a flag was flipped.
            mPosition = -1
        }
    }
}
