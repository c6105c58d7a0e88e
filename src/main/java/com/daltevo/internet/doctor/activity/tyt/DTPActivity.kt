/*
 * Shows a paged list of drugs for a search keyword and shop type. From this list the doctor can
 * mark or unmark drugs as frequently used, and can add drugs to or remove them from the
 * prescription pool in SoftApplication.myApp. initBeforeLayout reads the intent extras and the
 * doctor id, and it must run first because initAfterLayout uses those values when it wires the
 * views and fetches page 1. Refresh and load-more call getData. getData passes the response body
 * to setAda, which parses it into datas, the same list the adapter displays. Frequent-drug toggles
 * go through changYongYao, and mPosition marks the single row whose request is still pending; the
 * prescription-pool badge tv_dot_num always shows the size of myApp.
 */
package com.daltevo.internet.doctor.activity.tyt

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.request.BaseRequest
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.daltevo.internet.doctor.R
import com.daltevo.internet.doctor.activity.PrescDrugActivity
import com.daltevo.internet.doctor.adapter.DrugSearchResultAdapter
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper
import com.daltevo.internet.doctor.application.SoftApplication
import com.daltevo.internet.doctor.been.TaoDrugHomeSearchListsbeen
import com.daltevo.internet.doctor.been.ZHYaoMainRightBean
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition
import com.daltevo.internet.doctor.utils.DialogDrugsAdd
import com.daltevo.internet.doctor.util.Utils
import com.daltevo.internet.doctor.viewpageutil.MTextView

import okhttp3.Call
import okhttp3.Response

class DTPActivity : BaseKotlinActivity(), View.OnClickListener {
    /**
     * Click handling for the back arrow, the prescription button and the search bar.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back_common -> {
                finish()
            }
            // Opens the prescription screen, which reads the pool that this screen fills through
            // SoftApplication.myApp.
            R.id.btn_chufang -> {
                val intent = Intent(this, PrescDrugActivity::class.java)
                startActivity(intent)
            }
            // The search screen gets the add-drug mode, the order id and the server type, so it
            // can run in the same context; this screen then finishes, so the search replaces it
            // instead of stacking on top.
            R.id.view_search_bg -> {
                //我的搜索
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
     * mAddDrug turns on prescription building: it shows the prescription button and badge, and it
     * is passed to the adapter and to the search and pharmacy screens.
     */
    private var mAddDrug: Boolean = false
    private var isFromPharmacy: Boolean = false
    private var isRefresh: Boolean = false
    override fun initBeforeLayout(layout: Int) {
        super.initBeforeLayout(layout)
        SoftApplication.unDestroyPresciption.add(this);
        // The id of the logged-in doctor becomes docId, which is sent with every search and with
        // every frequent-drug request.
        LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).id.also {
            docId = it
        }

        mAddDrug = intent.getBooleanExtra("mAddDrug", false)
        isFromPharmacy = intent.getBooleanExtra("IS_FROM_PHARMACY", false)
        // DTP is sent as shopType with every search, so it decides which shop's drugs are listed.
        DTP = intent.getStringExtra("DTP")

        // Each optional extra replaces its default only when it is present; otherwise KEY_WORD,
        // orderID and orderType stay as empty strings.
        if (intent.getStringExtra("KEY_WORD") != null) {
            KEY_WORD = intent.getStringExtra("KEY_WORD")

        }
        if (intent.getStringExtra("OrderID") != null) {
            orderID = intent.getStringExtra("OrderID")

        }
        if (intent.getStringExtra("ServerType") != null) {
            orderType = intent.getStringExtra("ServerType")
        }
        intent.getStringExtra("SUPPLIER_ID")?.also {
            supplierId = it
        }
    }

    private var btnTypeCode = -1
    /**
     * Index into datas of the row whose frequent-drug request is pending, or -1 when no request is
     * pending; the click handlers use it as a one-at-a-time lock.
     */
    var mPosition = -1

    override fun initAfterLayout() {
        super.initAfterLayout()
        // In add-drug mode the badge starts at the current pool size, so drugs added on other
        // screens are counted too.
        if (mAddDrug) {
            findViewById<ConstraintLayout>(R.id.btn_chufang).visibility = View.VISIBLE
            if (null != SoftApplication.myApp) {
                findViewById<TextView>(R.id.tv_dot_num).text = SoftApplication.getMyApp().size.toString()
            }
        } else {
            findViewById<ConstraintLayout>(R.id.btn_chufang).visibility = View.GONE
        }

        for (i in 1..10) {
            suppliers.add(i.toString())
        }
        // The adapter is bound to datas itself, so every position it reports is an index into
        // datas.
        findViewById<RecyclerView>(R.id.rv_vertical_drugs).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_vertical_drugs).adapter = drugSearchResultAdapter

        findViewById<TextView>(R.id.iv_search_name).text = KEY_WORD
        findViewById<MTextView>(R.id.tv_title_common).text = intent.getStringExtra("title")
        findViewById<ImageView>(R.id.btn_back_common).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.view_search_bg).setOnClickListener(this)
        // The search bar and the keyword label are hidden here, even though the bar's click
        // listener is still set.
        findViewById<LinearLayout>(R.id.view_search_bg).visibility = View.GONE
        findViewById<TextView>(R.id.iv_search_name).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.btn_chufang).setOnClickListener(this)

        drugSearchResultAdapter.setOnGoPharmacyClickListener(object :
                DrugSearchResultAdapter.OnGoPharmacyClickListener {
            override fun onItemClick(position: Int) {
            }

            override fun onGoPharmacyClick(position: Int) {

                // The row's dirId is sent to the pharmacy screen under the key supplierId.
                val intent = Intent(this@DTPActivity, PharmacyActivity::class.java)
                intent.putExtra("supplierId", datas[position].dirId)
                intent.putExtra("mAddDrug", mAddDrug)
                startActivity(intent)
            }

            override fun onButtonPlusCYYClick(position: Int) {
                // A second tap while a request is pending is refused with a toast naming the
                // pending drug; otherwise this row becomes the lock holder until changYongYao
                // clears mPosition.
                if (mPosition != -1) {
                    showToast(datas[mPosition].dirName + "的加入请求正在处理，请等待处理完毕再进行其他操作")
                } else {
                    mPosition = position
                    changYongYao(this@DTPActivity, true, datas[position].dirId)
                }
            }

            override fun onButtonDeleteCYYClick(position: Int) {
                if (mPosition != -1) {
                    showToast(datas[mPosition].dirName + "的移除请求正在处理，请等待处理完毕再进行其他操作")
                } else {
                    mPosition = position
                    changYongYao(this@DTPActivity, false, datas[position].dirId)
                }
            }

            override fun onButtonPlusCFQClick(position: Int) {
                // The pool holds at most 5 drugs: with 5 entries already in it, size > 4 is true
                // and only the toast shows, while with 4 entries the dialog opens.
                if (SoftApplication.myApp.size > 4) {
                    showToast("添加的处方药不能超过5种")
                } else {
                    // The dialog collects the quantity, dose, route, frequency, timing and
                    // remarks; only on confirm is a new pool entry built from the row plus those
                    // answers.
                    DialogDrugsAdd.showDrugsAddDialog(this@DTPActivity, datas[position], object : DialogDrugsAdd.OnDialogConfirm {
                        override fun onConfirm(drugNumValue: String?, drugDoseValue: String?, drugWay: String?, drugTimes: String?, drugDose: String?, drugTime: String?, drugWayS: String?, drugTimesS: String?, drugDoseS: String?, drugTimeS: String?, remarks: String?, checkCountMap: MutableMap<String, Int>) {
                            Log.e("AAA", "---\n开药数：$drugNumValue\n剂量值：$drugDoseValue\n给药途径：$drugWay\n给药频率：$drugTimes\n给药剂量：$drugDose\n服用时间：$drugTime\n给药途径S：$drugWayS\n给药频率S：$drugTimesS\n给药剂量S：$drugDoseS\n服用时间S：$drugTimeS\n备注：$remarks\ncheckCountMap:${checkCountMap.toString()}")
                            // The pool entry copies the row's fields under other names: dirId
                            // fills both supplierId and dirId, and medicineId becomes objId.
                            val data = TaoDrugHomeSearchListsbeen()
                            data.supplierId = datas[position].dirId
                            data.guiGe = datas[position].spec
                            data.objId = datas[position].medicineId
                            data.usualName = datas[position].dirName
                            data.price = datas[position].medicinePrice.toString()
                            data.dirId = datas[position].dirId
                            data.dirName = datas[position].dirName
                            data.factoryName = datas[position].factoryName
                            data.isDocMedic = datas[position].docMedicFlag.toInt().toString()    //1：常用，0：不是常用
                            data.drugNum = drugNumValue
                            data.drugJlNum = drugDoseValue
                            data.drugTj = drugWay
                            data.drugPl = drugTimes
                            data.drugJl = drugDose
                            data.drugTime = drugTime
                            data.drugBz = remarks
                            data.drugTimeS = drugTimeS
                            data.drugJlS = drugDoseS
                            data.drugTjS = drugWayS
                            data.drugPlS = drugTimesS
                            data.checkCountMap = checkCountMap
                            // After the add, the row is redrawn so the adapter can show its new
                            // state, and the badge is refreshed from the pool size.
                            SoftApplication.myApp.add(data)
                            drugSearchResultAdapter.notifyItemChanged(position)
                            findViewById<TextView>(R.id.tv_dot_num).text = SoftApplication.getMyApp().size.toString()
                        }
                    })
                }
            }

            override fun onButtonDeleteCFQPlusClick(position: Int) {
                // Finds the first pool entry whose dirId matches this row; only that one entry is
                // removed, even if more entries share the id.
                var hasData = -1
                for (i in 0 until SoftApplication.myApp.size) {
                    if (SoftApplication.myApp[i].dirId == datas[position].dirId) {
                        hasData = i
                        break
                    }
                }
                if (-1 != hasData) {
                    SoftApplication.myApp.removeAt(hasData)
                    drugSearchResultAdapter.notifyItemChanged(position)
                    findViewById<TextView>(R.id.tv_dot_num).text = SoftApplication.getMyApp().size.toString()
                } else {
                    Log.e("AAA", "处方笺池子中没有此项，应该是哪里出错了，(#^.^#)")
                }
            }
        })
        // The first load uses pageNo 1, together with the keyword read in initBeforeLayout.
        getData(pageNo, this, KEY_WORD)

        // Pull-to-refresh starts again from page 1 and re-enables load-more, because a short page
        // earlier may have turned it off.
        findViewById<SmartRefreshLayout>(R.id.one_refresh_view).setOnRefreshListener { it ->
            pageNo = 1
            isRefresh = true
            hasMore = true
            findViewById<SmartRefreshLayout>(R.id.one_refresh_view).setEnableLoadMore(true)
            getData(pageNo, this, KEY_WORD)
        }
        findViewById<SmartRefreshLayout>(R.id.one_refresh_view).setOnLoadMoreListener {
            // getData reads the pageNo field, so this increment is what selects the next page.
            pageNo++
            isRefresh = false
            getData(pageNo, this, KEY_WORD)
        }
    }

    /**
     * Message 10001 finishes an add and message 10002 finishes a remove; both go through doResult
     * with the flag the row should end with.
     */
    private val mHander = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                10001 -> {                                  //添加
                    doResult(msg, 1)
                }
                10002 -> {                                  //移除
                    doResult(msg, 0)
                }
            }
        }
    }

    /**
     * 添加或移除常用药
     */
    private fun doResult(msg: Message, afterDocMedicFlag: Int) {
        // msg.obj must be a JSONObject. When its success field is the string "true", row mPosition
        // takes the new flag; otherwise a toast reports the failure. In both cases the lock is
        // released.
        Utils.dismissProgressDialog()
        val jsonTemp: JSONObject = msg.obj as JSONObject
        if ("true" == jsonTemp.getString("success")) {
            datas[mPosition].docMedicFlag = afterDocMedicFlag
            drugSearchResultAdapter.notifyItemChanged(mPosition)
        } else {
            when (afterDocMedicFlag) {
                0 -> {                                      //移除失败
                    showToast("移除常用药失败")
                }
                1 -> {                                      //添加失败
                    showToast("添加常用药失败")
                }
            }
        }
        mPosition = -1
    }

    private var KEY_WORD: String = ""


    private var orderID: String = ""
    private var orderType: String = ""
    /**
     * Parses search responses into ZHYaoMainRightBean.
     */
    private val gson: Gson = GsonBuilder().create()


    private var pageNo = 1
    /**
     * pageSize is the number of rows asked for per page, and it is also the threshold setAda uses
     * to decide whether more pages exist.
     */
    private var pageSize = 10

    private var docId: String = ""


    private var hasMore: Boolean = true
    private var DTP: String = ""

    private var supplierId: String = ""
    //供应商
    private val suppliers = ArrayList<String>()


    internal val datas = ArrayList<ZHYaoMainRightBean.DataBean>()
    /**
     * mAddDrug is still false when this initializer runs; the setData calls in setAda pass the
     * value read from the intent.
     */
    private val drugSearchResultAdapter = DrugSearchResultAdapter(datas, mAddDrug)


    /**
     * The page number sent in the request comes from the pageNo field, and the request body is
     * built as a JSON object from the params map.
     */
    fun getData(page: Int, context: Context, keyWord: String) {
        val params = HashMap<String, Any>()
        params["keyword"] = keyWord
        params["doctorId"] = docId
        params["pageNo"] = pageNo.toString()
        params["pageSize"] = pageSize.toString()
        params["shopType"] = DTP

        val jsonObject = JSONObject(params)
        OkGo.post<String>("https://www.doctor-service.example/taodoctor/rest/" + ServerInterfaceDefinition.GET_TAOYITANG_DRUGS_SEARCHZH.opt)
                .tag(this)
                .upJson(jsonObject.toString())
                .execute(object : StringCallback() {


                    override fun onSuccess(t: String?, call: Call?, response: Response?) {
                        Log.e("zzz", t)
                        Log.e("zzzs", jsonObject.toString())
                        setAda(t)
                    }

                    override fun onError(call: Call?, response: Response?, e: Exception?) {
                        // A failed refresh only stops the spinner. A failed load-more also steps
                        // pageNo back, so the next pull asks for the same page again: for example,
                        // a failure on page 3 leaves pageNo at 2, and the next load-more requests
                        // 3 once more.
                        super.onError(call, response, e)
                        if (isRefresh) {
                            findViewById<SmartRefreshLayout>(R.id.one_refresh_view).finishRefresh()
                        } else {
                            findViewById<SmartRefreshLayout>(R.id.one_refresh_view).finishLoadMore()
                            if (pageNo > 1) {
                                pageNo--
                            }
                        }
                    }

                    // onBefore shows the progress dialog and onAfter hides it, so the dialog is
                    // closed whether the request succeeded or failed.
                    override fun onAfter(t: String?, e: Exception?) {
                        super.onAfter(t, e)
                        Utils.dismissProgressDialog()
                    }

                    override fun onBefore(request: BaseRequest<out BaseRequest<*>>?) {
                        super.onBefore(request)
                        Utils.showProgressDialog(this@DTPActivity, "正在加载......")

                    }
                })
    }

    private fun setAda(t: String?) {
        // The spinner that matches the current mode is stopped before the body is parsed.
        if (isRefresh) {                        //刷新
            findViewById<SmartRefreshLayout>(R.id.one_refresh_view).finishRefresh()
        } else {                                      //加载更多
            findViewById<SmartRefreshLayout>(R.id.one_refresh_view).finishLoadMore()

        }
        val pharmacyDrugsBean = gson.fromJson(t.toString(), ZHYaoMainRightBean::class.java)

        // Only statusCode "1001" changes the list. Any other code leaves the rows as they were and
        // steps a load-more's page back.
        if ("1001" == pharmacyDrugsBean.statusCode) {
            // An empty result on page 1 empties the list. An empty later page leaves the rows
            // already loaded in place.
            if (pharmacyDrugsBean.data == null || pharmacyDrugsBean.data.isEmpty()) {
                if (pageNo == 1) {
                    datas.clear()
                    drugSearchResultAdapter.setData(datas, mAddDrug)
                    findViewById<RecyclerView>(R.id.rv_vertical_drugs).visibility = View.GONE
                }
            } else {
                findViewById<RecyclerView>(R.id.rv_vertical_drugs).visibility = View.VISIBLE
                // Page 1 replaces the rows; any later page is appended after them.
                if (pageNo == 1) {
                    datas.clear()
                    datas.addAll(pharmacyDrugsBean.data)

                } else {
                    datas.addAll(pharmacyDrugsBean.data)
                }
                drugSearchResultAdapter.setData(datas, mAddDrug)
            }
            // A page shorter than pageSize ends paging. For example, page 3 returning 4 rows
            // disables load-more and sets pageNo back to 2; a page 1 result stays at 1.
            if ((pharmacyDrugsBean.data?.size ?: 0) < pageSize) {
                hasMore = false
                findViewById<SmartRefreshLayout>(R.id.one_refresh_view).setEnableLoadMore(false)
                if (pageNo > 1) {
                    pageNo--
                } else {
                    pageNo = 1
                }
            } else {
                hasMore = true
            }
            // The no-data view is decided from the whole list, not from the last page, so it shows
            // only when nothing at all is loaded.
            if (datas.size == 0) {
                showToast("暂无药品数据")

                findViewById<LinearLayout>(R.id.no_data_bg).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rv_vertical_drugs).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.no_data_bg).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_vertical_drugs).visibility = View.VISIBLE
            }
        } else if (!isRefresh && pageNo > 1) {
            pageNo--
        }
    }

    /**
     * Asks the server to add the drug dirId to this doctor's frequent drugs (flag true) or to
     * remove it (flag false). The caller must set mPosition first, because the reply updates that
     * row.
     */
    internal fun changYongYao(context: Context, flag: Boolean, dirId: String) {
        val params = HashMap<String, Any?>()
        params["dirId"] = dirId
        params["doctorId"] = docId
        if (flag)
            params["action"] = "add"
        else
            params["action"] = "delete"
        val jsonObject = JSONObject(params)
        OkGo.post<String>("https://www.doctor-service.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_SEARCH_ADDDRUGZH.opt)
                .tag(this)
                .upJson(jsonObject.toString())
                .execute(object : StringCallback() {
                    override fun onSuccess(t: String?, call: Call?,
                                           response: Response?) {
                        Log.e("zzz", t)
                        Log.e("zzzs", jsonObject.toString())

                        // On a success field equal to "true", the row takes docMedicFlag 1 after
                        // an add or 0 after a remove and is redrawn; any other reply leaves the
                        // row unchanged.
                        if ("true" == JSON.parseObject(t).getString("success")) {
                            datas[mPosition].docMedicFlag = if (flag) 1 else 0
                            drugSearchResultAdapter.notifyItemChanged(mPosition)
                        }
                        // The lock is released after any reply and on error, so the next tap can
                        // send a new request.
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

                    override fun onBefore(request: BaseRequest<out BaseRequest<*>>?) {
                        super.onBefore(request)
                        Utils.showProgressDialog(this@DTPActivity, "正在加载......")
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 20010 is handled, and that code always releases the lock. When
        // FINISHRESULT is true, row mPosition has its docMedicFlag switched between 1 and 0; any
        // other flag value is left as it was.
        if (resultCode == 20010) {
            if (data != null) {
                if (data.extras?.getBoolean("FINISHRESULT")!!) {
                    when (datas[mPosition].docMedicFlag) {
                        1 -> {
                            datas[mPosition].docMedicFlag = 0
                        }
                        0 -> {
                            datas[mPosition].docMedicFlag = 1
                        }
                    }
                    drugSearchResultAdapter.notifyItemChanged(mPosition)
                }
            }
            mPosition = -1
        }
    }


}
