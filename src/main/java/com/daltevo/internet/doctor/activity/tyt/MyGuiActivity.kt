/*
 * Shows a doctor's paged drug list fetched from the server, with pull-to-refresh and load-more.
 * Each row can be marked or unmarked as a common drug, or added to or removed from a prescription
 * pool that other screens share. initBeforeLayout reads the login id and intent extras before the
 * views exist. initAfterLayout wires the views and adapter callbacks and requests page 1. getData
 * posts the query and passes the JSON reply to setAda, which replaces or extends datas and decides
 * whether paging continues. mPosition marks the one row whose common-drug request is in flight.
 * SoftApplication.myApp holds the prescription entries, and tv_dot_num shows its size.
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
import com.google.gson.Gson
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

class MyGuiActivity : BaseKotlinActivity(), View.OnClickListener {
    private val btn_back_common by lazy { findViewById<android.view.View>(R.id.btn_back_common)!! }
    private val btn_chufang by lazy { findViewById<android.view.View>(R.id.btn_chufang)!! }
    private val iv_search_name by lazy { findViewById<android.widget.TextView>(R.id.iv_search_name)!! }
    private val no_data_bg by lazy { findViewById<android.view.View>(R.id.no_data_bg)!! }
    private val one_refresh_view by lazy { findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.one_refresh_view)!! }
    private val rv_vertical_drugs by lazy { findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_vertical_drugs)!! }
    private val tv_dot_num by lazy { findViewById<android.widget.TextView>(R.id.tv_dot_num)!! }
    private val tv_title_common by lazy { findViewById<android.widget.TextView>(R.id.tv_title_common)!! }
    private val view_search_bg by lazy { findViewById<android.view.View>(R.id.view_search_bg)!! }
    /**
     * Read from the intent in initBeforeLayout. It decides whether the prescription button is
     * visible, and setData and the screens opened from here receive it.
     */
    private var mAddDrug = false//为true时显示处方按钮
    private var isFromPharmacy: Boolean = false
    /**
     * Tells setAda and onError which SmartRefreshLayout animation to finish. It is true after a
     * pull-to-refresh and false after a load-more. It starts false, so the first load's result
     * finishes load-more.
     */
    private var isRefresh = false
    private var btnTypeCode = -1
    /**
     * Index in datas of the row whose add/delete common-drug request is pending; -1 means none.
     * The tap handlers refuse a second request while it is set, and every completion path must put
     * it back to -1 or further taps are blocked.
     */
    private var mPosition = -1
    /**
     * Set by setAda to whether the last page came back full.
     */
    private var hasMore = true
    private var DTP = ""
    private var supplierId = ""
    /**
     * The same list instance is mutated in place and handed back to the adapter through setData,
     * so the adapter and this activity see the same rows.
     */
    private val datas = ArrayList<ZHYaoMainRightBean.DataBean>()
    private val drugSearchResultAdapter = DrugSearchResultAdapter(datas, mAddDrug)
    /**
     * Maps message code 10001 to doResult with flag 1 (added) and 10002 to flag 0 (removed). The
     * message's obj must be a fastjson JSONObject, because doResult casts it.
     */
    private val mHander = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                10001 -> {
                    doResult(msg, 1)
                }
                10002 -> {
                    doResult(msg, 0)
                }
            }

        }
    }
    private var KEY_WORD = ""
    private var orderID = ""
    private var orderType = ""
    private val gson: Gson = GsonBuilder().create()
    /**
     * One-based page index. It is incremented before a load-more and stepped back when a load-more
     * fails or returns a short page, so the next load-more asks for the same page again.
     */
    private var pageNo = 1
    /**
     * A reply with fewer rows than this ends paging and disables load-more.
     */
    private var pageSize = 10
    private var docId = ""
    private val suppliers = ArrayList<String>()
    /**
     * Back closes the screen, and the prescription button opens the prescription list. The search
     * branch forwards the launching intent's OrderID and finishes this screen, so Back from the
     * search screen does not return here.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back_common -> {
                finish()
            }
            R.id.btn_chufang -> {
                val intent = Intent(this, PrescDrugActivity::class.java)
                startActivity(intent)
            }
            R.id.tv_search -> {
                val intent = Intent(this, SearchDrugsActivity::class.java)
                intent.putExtra("mAddDrug", mAddDrug)
                intent.putExtra("OrderID", this.intent.getStringExtra("OrderID"))
                intent.putExtra("ServerType", orderType)
                startActivity(intent)
                finish()
            }
        }
    }


    override fun setLayout(): Int {
        return R.layout.activity_search_result
    }

    /**
     * Runs before the layout is set, so the fields it fills are ready for initAfterLayout. The
     * activity is registered in SoftApplication.unDestroyPresciption. Optional extras that are
     * absent keep their empty-string defaults.
     */
    override fun initBeforeLayout(value: Int) {
        super.initBeforeLayout(value)
        SoftApplication.unDestroyPresciption.add(this)
        val loginReInfoBeen = LoginReInfoSharedPrefHelper.getInstance(this)
                .getLoginReInfo(this)
        docId = loginReInfoBeen.id
        mAddDrug = intent.getBooleanExtra("mAddDrug", false)
        isFromPharmacy = intent.getBooleanExtra("IS_FROM_PHARMACY", false)
        DTP = intent.getStringExtra("DTP")
        if (intent.getStringExtra("KEY_WORD") != null) {
            KEY_WORD = intent.getStringExtra("KEY_WORD")
        }
        if (intent.getStringExtra("OrderID") != null) {
            orderID = intent.getStringExtra("OrderID")
        }
        if (intent.getStringExtra("ServerType") != null) {
            orderType = intent.getStringExtra("ServerType")
        }
        val supId = intent.getStringExtra("SUPPLIER_ID")
        if (supId != null) {
            supplierId = supId
        }
    }

    override fun initAfterLayout() {
        super.initAfterLayout()
        // The badge starts at the current size of the shared prescription pool, which may already
        // hold entries added from other screens.
        if (mAddDrug) {
            btn_chufang.visibility = View.VISIBLE
            //初始化底部显示购物车数量
            if (SoftApplication.myApp != null) {
                tv_dot_num.text = SoftApplication.getMyApp().size.toString()
            }
        } else {
            btn_chufang.visibility = View.GONE
        }

        // Fills suppliers with the strings "1" through "10".
        for (i in 1..10) {
            suppliers.add(i.toString())
        }
        rv_vertical_drugs.layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        rv_vertical_drugs.adapter = drugSearchResultAdapter
        iv_search_name.text = KEY_WORD
        tv_title_common.text = "我的药柜"
        btn_back_common.setOnClickListener(this)
        view_search_bg.setOnClickListener(this)
        // The search bar and keyword are hidden, so this screen shows only the list and its title.
        view_search_bg.visibility = View.GONE
        iv_search_name.visibility = View.GONE
        btn_chufang.setOnClickListener(this)
        drugSearchResultAdapter.setOnGoPharmacyClickListener(object :
            DrugSearchResultAdapter.OnGoPharmacyClickListener {
            override fun onItemClick(pos: Int) {

            }

            override fun onGoPharmacyClick(pos: Int) {
                val intent = Intent(this@MyGuiActivity, PharmacyActivity::class.java)
                intent.putExtra("supplierId", datas[pos].dirId)
                intent.putExtra("mAddDrug", mAddDrug)

                startActivity(intent)

            }

            // If another row's request is still pending, the toast names that row and this tap is
            // ignored. Otherwise this row becomes mPosition until the response arrives.
            override fun onButtonPlusCYYClick(pos: Int) {
                if (mPosition != -1) {
                    showToast("${datas[mPosition].dirName}的加入请求正在处理，请等待处理完毕再进行其他操作")
                } else {
                    mPosition = pos
                    changYongYao(this@MyGuiActivity, true, datas[pos].dirId)
                }
            }

            override fun onButtonDeleteCYYClick(pos: Int) {
                if (mPosition != -1) {
                    showToast("${datas[mPosition].dirName}的移除请求正在处理，请等待处理完毕再进行其他操作")
                } else {
                    mPosition = pos
                    changYongYao(this@MyGuiActivity, false, datas[pos].dirId)
                }
            }

            // A pool size above 4 means five entries already exist. Example: with 4 entries the
            // dialog opens and confirming makes 5, and the next tap shows the limit toast.
            override fun onButtonPlusCFQClick(pos: Int) {
                if (SoftApplication.myApp.size > 4) {
                    showToast("添加的处方药不能超过5种")
                    return
                }
                DialogDrugsAdd.showDrugsAddDialog(this@MyGuiActivity, datas[pos], object : DialogDrugsAdd.OnDialogConfirm {
                    override fun onConfirm(
                            drugNumValue: String?,
                            drugDoseValue: String?,
                            drugWay: String?,
                            drugTimes: String?,
                            drugDose: String?,
                            drugTime: String?,
                            drugWayS: String?,
                            drugTimesS: String?,
                            drugDoseS: String?,
                            drugTimeS: String?,
                            remarks: String?,
                            checkCountMap: MutableMap<String, Int>) {
                        Log.e("AAA", "---\n" +
                                "开药数：" + drugNumValue + "\n" +
                                "剂量值：" + drugDoseValue + "\n" +
                                "给药途径：" + drugWay + "\n" +
                                "给药频率：" + drugTimes + "\n" +
                                "给药剂量：" + drugDose + "\n" +
                                "服用时间：" + drugTime + "\n" +
                                "给药途径S：" + drugWayS + "\n" +
                                "给药频率S：" + drugTimesS + "\n" +
                                "给药剂量S：" + drugDoseS + "\n" +
                                "服用时间S：" + drugTimeS + "\n" +
                                "备注：" + remarks + "\n" +
                                "checkCountMap:" + checkCountMap.toString())
                        // Builds the pool entry from the row's data plus the dialog's values.
                        // supplierId is filled with the row's dirId, the same value as dirId.
                        val tao = TaoDrugHomeSearchListsbeen()
                        tao.supplierId = datas[pos].dirId
                        tao.guiGe = datas[pos].spec
                        tao.objId = datas[pos].medicineId
                        tao.usualName = datas[pos].dirName
                        tao.price = datas[pos].medicinePrice.toString()
                        tao.dirId = datas[pos].dirId
                        tao.dirName = datas[pos].dirName
                        tao.factoryName = datas[pos].factoryName
                        tao.isDocMedic = datas[pos].docMedicFlag.toString()
                        tao.drugNum = drugNumValue
                        tao.drugJlNum = drugDoseValue
                        tao.drugTj = drugWay
                        tao.drugPl = drugTimes
                        tao.drugJl = drugDose//服用剂量
                        tao.drugTime = drugTime
                        tao.drugBz = remarks//备注
                        tao.drugTimeS = drugTimeS
                        tao.drugJlS = drugDoseS
                        tao.drugTjS = drugWayS
                        tao.drugPlS = drugTimesS
                        tao.checkCountMap = checkCountMap
                        // Adding to the shared pool and then redrawing only this row lets the
                        // adapter show its in-prescription state. The badge is refreshed from the
                        // pool size.
                        SoftApplication.myApp.add(tao)
                        drugSearchResultAdapter.notifyItemChanged(pos)
                        tv_dot_num.text = SoftApplication.getMyApp().size.toString()
                    }
                })
            }

            override fun onButtonDeleteCFQPlusClick(pos: Int) {
                // Finds the first pool entry with this row's dirId and removes only that one. If
                // none matches, nothing changes and only a log line is written.
                var posInPresription = -1
                for (i in SoftApplication.myApp.indices) {
                    val tao = SoftApplication.myApp[i]
                    if (tao.dirId == datas[pos].dirId) {
                        posInPresription = i
                        break
                    }
                }
                if (-1 != posInPresription) {
                    SoftApplication.myApp.removeAt(posInPresription)
                    drugSearchResultAdapter.notifyItemChanged(pos)
                    tv_dot_num.text = SoftApplication.getMyApp().size.toString()
                } else {
                    Log.e("AAA", "处方笺池子中没有此项，应该是哪里出错了，(#^.^#)")
                }
            }

        })
        // The first load runs with isRefresh still false, so setAda finishes load-more rather than
        // refresh.
        getData(pageNo, this, KEY_WORD)
        // A refresh restarts at page 1 and re-enables load-more, which setAda turns off after a
        // short page.
        one_refresh_view.setOnRefreshListener {
            pageNo = 1
            isRefresh = true
            hasMore = true
            one_refresh_view.setEnableLoadMore(true)
            getData(pageNo, this, KEY_WORD)
        }
        // The page number is advanced before the request. setAda or onError step it back if that
        // page yields nothing usable.
        one_refresh_view.setOnLoadMoreListener {
            pageNo += 1
            isRefresh = false
            getData(pageNo, this, KEY_WORD)
        }

    }



    /**
     * Sends keyword, doctorId, pageNo and pageSize as strings in a JSON body. A progress dialog is
     * shown in onBefore and dismissed in onAfter, whatever the outcome.
     */
    fun getData(page: Int, context: Context, keyWord: String) {
        val hashMap = HashMap<String, Any>()
        hashMap["keyword"] = keyWord
        hashMap["doctorId"] = docId
        hashMap["pageNo"] = pageNo.toString()
        hashMap["pageSize"] = pageSize.toString()
        val jsonObject = JSONObject(hashMap)
        OkGo.post("https://api.doctor-service.example/rest/" + ServerInterfaceDefinition.GET_TAOYITANG_DRUGS_SEARCHZH_doctor.opt).tag(this)
                .upJson(jsonObject.toString())
                .execute(object : StringCallback() {
                    override fun onSuccess(t: String?, call: Call?, response: Response?) {
                        Log.e("zzz", t)
                        Log.e("zzzs", jsonObject.toString())
                        setAda(t)
                    }

                    override fun onError(call: Call?, response: Response?, e: Exception?) {
                        super.onError(call, response, e)
                        // Stops the matching animation. A failed load-more also steps pageNo back:
                        // from 3 it goes to 2, so the next load-more requests page 3 again.
                        if (isRefresh) {
                            one_refresh_view.finishRefresh()
                        } else {
                            one_refresh_view.finishLoadMore()
                            if (pageNo > 1) {
                                pageNo -= 1
                            }
                        }
                    }

                    override fun onAfter(t: String?, e: Exception?) {
                        super.onAfter(t, e)
                        Utils.dismissProgressDialog()
                    }

                    override fun onBefore(request: BaseRequest<*>?) {
                        super.onBefore(request)
                        Utils.showProgressDialog(this@MyGuiActivity, "正在加载......")
                    }


                })
    }


    /**
     * Stops the refresh or load-more animation first, so it ends even when the reply is rejected.
     * A reply with no rows leaves datas untouched unless it is for page 1. A page-1 reply clears
     * the list before adding rows, and a later page appends to it.
     */
    private fun setAda(t: String?) {
        if (isRefresh) {
            one_refresh_view.finishRefresh()
        } else {
            one_refresh_view.finishLoadMore()
        }
        // The reply is parsed with Gson into ZHYaoMainRightBean. A null body becomes the text
        // "null" through toString.
        val pharmacyDrugsBean = gson.fromJson<ZHYaoMainRightBean>(t.toString(), ZHYaoMainRightBean::class.java)
        // Only status "1001" updates the list. Any other code leaves the current rows and views
        // unchanged and steps a load-more's page back.
        if ("1001" == pharmacyDrugsBean.statusCode) {
            // An empty reply for page 1 clears the list and shows the empty view. On later pages
            // it leaves the rows already loaded.
            if (pharmacyDrugsBean.data == null || pharmacyDrugsBean.data.isEmpty()) {
                if (pageNo == 1) {
                    no_data_bg.visibility = View.VISIBLE
                    rv_vertical_drugs.visibility = View.GONE
                    datas.clear()
                    drugSearchResultAdapter.setData(datas, mAddDrug)
                }
            } else {
                rv_vertical_drugs.visibility = View.VISIBLE
                no_data_bg.visibility = View.GONE
                if (pageNo == 1) {
                    datas.clear()
                    datas.addAll(pharmacyDrugsBean.data)
                } else {
                    datas.addAll(pharmacyDrugsBean.data)
                }
                drugSearchResultAdapter.setData(datas, mAddDrug)
            }
            // Null data counts as zero rows. A reply with fewer than 10 rows, for example 4, turns
            // off load-more and steps pageNo back by one when it is above 1. A full page of 10
            // keeps paging on.
            if ((pharmacyDrugsBean.data?.size ?: 0) < pageSize) {
                //隐藏掉底部的加载更多的视图
                hasMore = false
                one_refresh_view.setEnableLoadMore(false)
                if (pageNo > 1) {
                    pageNo -= 1
                } else {
                    pageNo = 1
                }
            } else {
                hasMore = true
            }


                // Visibility is settled from all accumulated rows, not just this reply. An empty
                // list also shows the toast.
                if (datas.size == 0) {
                    showToast("暂无药品数据")
                    no_data_bg.visibility = View.VISIBLE
                    rv_vertical_drugs.visibility = View.GONE
                } else {
                    no_data_bg.visibility = View.GONE
                    rv_vertical_drugs.visibility = View.VISIBLE
                }


        } else if (!isRefresh && pageNo > 1) {
            pageNo -= 1
        }
    }

    /**
     * flag true sends action "add" and false sends "delete" for the given dirId and doctor. The
     * caller must set mPosition first, because the success path writes to datas[mPosition].
     */
    internal fun changYongYao(context: Context, flag: Boolean, dirId: String) {
        val hashMap = HashMap<String, Any>()
        hashMap["dirId"] = dirId
        hashMap["doctorId"] = docId
        if (flag) {//如果是true就是添加常用药
            hashMap["action"] = "add"
        } else {
            hashMap["action"] = "delete"
        }
        val jsonObject = JSONObject(hashMap)
        OkGo.post("https://api.doctor-service.example/rest/" + ServerInterfaceDefinition.OPT_SEARCH_ADDDRUGZH.opt).tag(this)
                .upJson(jsonObject.toString())
                .execute(object : StringCallback() {
                    override fun onSuccess(t: String?, call: Call?, response: Response?) {
                        Log.e("zzz", t)
                        Log.e("zzzs", jsonObject.toString())
                        val parseObject = JSON.parseObject(t)
                        // Only a "success" field equal to the string "true" changes the row:
                        // docMedicFlag becomes 1 after add and 0 after delete. mPosition is
                        // released whether the server agreed or not.
                        if (parseObject.getString("success") == "true") {
                            datas[mPosition].docMedicFlag = if (flag) 1 else 0
                            drugSearchResultAdapter.notifyItemChanged(mPosition)
                        }
                        mPosition = -1

                    }

                    override fun onError(call: Call?, response: Response?, e: Exception?) {
                        super.onError(call, response, e)
                        // A network failure leaves the row's flag unchanged and only releases the
                        // lock.
                        mPosition = -1
                    }

                    override fun onAfter(t: String?, e: Exception?) {
                        super.onAfter(t, e)
                        Utils.dismissProgressDialog()
                    }

                    override fun onBefore(request: BaseRequest<*>?) {
                        super.onBefore(request)
                        Utils.showProgressDialog(this@MyGuiActivity, "正在加载......")
                    }


                })
    }

    /**
     * Same update as changYongYao's success path, but driven by a message. On failure, a toast
     * names the action that failed. It dismisses the progress dialog itself and expects mPosition
     * to point at the row concerned.
     */
    private fun doResult(msg: Message, afterDocMedicFlag: Int) {
        Utils.dismissProgressDialog()
        val jsonObject = msg.obj as JSONObject//接收msg传过来的参数
        if (jsonObject.getString("success") == "true") {
            datas[mPosition].docMedicFlag = afterDocMedicFlag
            drugSearchResultAdapter.notifyItemChanged(mPosition)
        } else {
            when (afterDocMedicFlag) {
                0 -> {
                    showToast("移除常用药失败")
                }
                1 -> {
                    showToast("添加常用药失败")
                }
            }
        }
        mPosition = -1
    }


    /**
     * Only result code 20010 is handled. When the returned FINISHRESULT extra is true, the
     * docMedicFlag of the row at mPosition flips between 1 and 0, and any other value is left as
     * is. For any 20010 result mPosition is cleared, so new requests can start.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 20010) {
            if (data != null) {
                val finishResult = data.extras?.getBoolean("FINISHRESULT")
                if (finishResult!!) {
                    if (datas[mPosition].docMedicFlag == 1) {
                        datas[mPosition].docMedicFlag = 0
                    } else if (datas[mPosition].docMedicFlag == 0) {
                        datas[mPosition].docMedicFlag = 1
                    }
                    drugSearchResultAdapter.notifyItemChanged(mPosition)
                }
            }
            mPosition = -1
        }
    }

}
