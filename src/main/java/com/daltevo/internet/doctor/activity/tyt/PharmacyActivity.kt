/*
 * Shows a drug catalogue for one doctor: a category list on the left and a paged list of drugs on
 * the right. Start-up sends a GET through NetUtil whose reply reaches `handler` as message 10087.
 * That reply fills `label` and then asks for the first drug page by POST through OkGo, and
 * `setAda` appends that page to `myDrugs`. Row buttons do two things: they toggle a drug's "common
 * drug" flag on the server, with `mPosition` allowing only one such request at a time, and they
 * add drugs to or remove them from the app-wide `SoftApplication.myApp` pool, whose size
 * `tv_dot_num` shows. Paging state (`pageNo`, `hasMore`, `isRefresh`) is shared by the refresh
 * delegate, category clicks and `onResume`.
 */
package com.daltevo.internet.doctor.activity.tyt

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.gson.GsonBuilder
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.request.BaseRequest
import com.daltevo.internet.doctor.R
import com.daltevo.internet.doctor.activity.PrescDrugActivity
import com.daltevo.internet.doctor.adapter.PharmacyDrugsAdapter
import com.daltevo.internet.doctor.adapter.PharmacyDrugsTypeAdapter
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper
import com.daltevo.internet.doctor.application.SoftApplication
import com.daltevo.internet.doctor.been.NewZHYaoLeft
import com.daltevo.internet.doctor.been.TaoDrugHomeSearchListsbeen
import com.daltevo.internet.doctor.been.ZHYaoMainRightBean
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition
import com.daltevo.internet.doctor.refreshlayout.CustomRefreshLayout
import com.daltevo.internet.doctor.refreshlayout.util.RefreshViewHolderUtil
import com.daltevo.internet.doctor.util.DisplayUtil
import com.daltevo.internet.doctor.util.NetUtil
import com.daltevo.internet.doctor.util.Utils
import com.daltevo.internet.doctor.utils.DialogDrugsAdd

import java.util.TreeMap


import okhttp3.Call
import okhttp3.Response

/**
 * Acts as its own click listener for the header and shortcut views, and as the refresh layout's
 * delegate for pull-to-refresh and load-more.
 */
class PharmacyActivity : BaseKotlinActivity(), View.OnClickListener, CustomRefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Each view is looked up on first access and then cached; the `!!` makes a missing id fail at
     * that first access instead of returning null.
     */
    private val btn_chufang by lazy { findViewById<android.view.View>(R.id.btn_chufang)!! }
    private val tv_dot_num by lazy { findViewById<android.widget.TextView>(R.id.tv_dot_num)!! }
    private val view_search_bg by lazy { findViewById<android.view.View>(R.id.view_search_bg)!! }
    private val view_bar by lazy { findViewById<android.view.View>(R.id.view_bar)!! }
    private val refresh_layout by lazy { findViewById<com.daltevo.internet.doctor.refreshlayout.CustomRefreshLayout>(R.id.refresh_layout)!! }
    private val con_empty by lazy { findViewById<android.view.View>(R.id.con_empty)!! }
    private val ll_left_back by lazy { findViewById<android.widget.LinearLayout>(R.id.ll_left_back)!! }
    private val ll_search by lazy { findViewById<android.widget.LinearLayout>(R.id.ll_search)!! }
    private val rv_drugs by lazy { findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_drugs)!! }
    private val rv_types by lazy { findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_types)!! }
    private val ll_cycf by lazy { findViewById<android.widget.LinearLayout>(R.id.ll_cycf)!! }
    private val ll_kscyy by lazy { findViewById<android.widget.LinearLayout>(R.id.ll_kscyy)!! }
    private val ll_wdcyy by lazy { findViewById<android.widget.LinearLayout>(R.id.ll_wdcyy)!! }
    /**
     * Set in `initBeforeLayout`; every request builder reads it, so no request may be issued
     * before that method has run.
     */
    private lateinit var docId: String
    private var supplierId: String = ""
    /**
     * Current category filter; null means all categories, and in that case no `classifationName`
     * key is sent to the server.
     */
    private var classifationName: String? = null
    /**
     * Tells the response handlers whether to end the pull-refresh indicator or the load-more
     * indicator. When it is false, it also tells them to roll `pageNo` back after a failure.
     */
    private var isRefresh = false
    /**
     * Read from the launching intent. It decides whether the prescription button and badge are
     * shown, and it is passed on to the drug adapter and to every screen this one opens.
     */
    private var mAddDrug: Boolean = false

    /**
     * The same list instance is held by the category adapter. The adapter puts an "all" entry at
     * position 0, so adapter position p maps to `label[p - 1]`.
     */
    val label : ArrayList<NewZHYaoLeft.DataBean> = arrayListOf()
    // 左侧的药品分类列表，init的时候绑定数据
    private val pharmacyDrugsTypeAdapter =PharmacyDrugsTypeAdapter(label)
    private var btnTypeCode = -1
    override fun setLayout(): Int {
        return R.layout.activity_pharmacy
    }

    /**
     * Returns the first element, or an empty string when the list is null or empty.
     */
    private fun checkNull(image: MutableList<String>?): String {
        return if (image == null || image.isEmpty()) {
            ""
        } else {
            image[0]
        }
    }

    /**
     * Runs before the layout is built. It registers this screen in `unDestroyPresciption`, then
     * takes the doctor id from the saved login info and `supplierId` and `mAddDrug` from the
     * intent.
     */
    override fun initBeforeLayout(i: Int) {
        super.initBeforeLayout(i)
        SoftApplication.unDestroyPresciption.add(this)
        val loginReInfoBeen = LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this)
        docId = loginReInfoBeen.id
        supplierId = intent.getStringExtra("supplierId")

        mAddDrug = intent.getBooleanExtra("mAddDrug", false)
    }

    override fun initAfterLayout() {
        // Shows the current size of the shared prescription pool on the badge.
        tv_dot_num.text = SoftApplication.getMyApp().size.toString()


        rv_types.adapter = this.pharmacyDrugsTypeAdapter

        super.initAfterLayout()
        // Makes the spacer bar exactly as tall as the status bar, so the content below it starts
        // under the status bar.
        val params = view_bar.layoutParams as ConstraintLayout.LayoutParams
        params.height = DisplayUtil.getStatusHeight(this)
        view_bar.layoutParams = params
        val manager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_types.layoutManager = manager
        val offlineManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_drugs.layoutManager = offlineManager
        pharmacyDrugsTypeAdapter.setOnButtonsClickListener(object : PharmacyDrugsTypeAdapter.OnButtonsClickListener {
            override fun onButtonOneClick(position: Int) {
                // Choosing a category always restarts paging at page 1, so `setAda` clears the old
                // rows instead of appending to them.
                pageNo = 1
                // 获取当前点击位置的名称
                classifationName = if (position == 0) { //第一个是 全部，此时可以理解为单独处理
                    null
                }else{
                    // For example, tapping adapter position 3 selects `label[2]`.
                    label[position - 1].classifationName
                }
                // `isRefresh` is left as it was, so this result ends whichever indicator the last
                // refresh or load-more set.
                getDrugsData(this@PharmacyActivity, docId, supplierId, classifationName, pageNo.toString(), pageSize.toString(),shopId,shopType)
            }
        })
        rv_drugs.adapter = pharmacyDrugsAdapter
        pharmacyDrugsAdapter.setOnButtonsClickListener(object : PharmacyDrugsAdapter.OnButtonsClickListener {
            override fun onItemClick(position: Int) {
            }

            override fun onButtonPlusCYYClick(position: Int) {
                // While a previous add or remove is pending, `mPosition` still holds that row's
                // index. The new tap is refused, and the toast names the pending drug instead.
                if (mPosition != -1) {
                    showToast(myDrugs[mPosition].dirName + "的加入请求正在处理，请等待处理完毕再进行其他操作")
                    return
                }
                // Stored before the request so that the callback knows which row to update,
                // because the callback only receives the response.
                mPosition = position
                changYongYao(this@PharmacyActivity, true, myDrugs[position].dirId)
            }

            override fun onButtonDeleteCYYClick(position: Int) {
                if (mPosition != -1) {
                    showToast(myDrugs[mPosition].dirName + "的移除请求正在处理，请等待处理完毕再进行其他操作")
                    return
                }
                mPosition = position
                changYongYao(this@PharmacyActivity, false, myDrugs[position].dirId)
            }

            override fun onButtonPlusCFQClick(position: Int) {

                // Rejects the tap once the pool holds more than 4 entries, so at most 5 drugs can
                // be added. With 5 already in the pool, a sixth is refused.
                if (SoftApplication.myApp.size > 4) {
                    showToast("添加的处方药不能超过5种")
                } else {
                    DialogDrugsAdd.showDrugsAddDialog(
                            this@PharmacyActivity,
                            myDrugs[position], object : DialogDrugsAdd.OnDialogConfirm {
                        override fun onConfirm(drugNumValue: String?, drugDoseValue: String?,
                                               drugWay: String?,
                                               drugTimes: String?,
                                               drugDose: String?,
                                               drugTime: String?,
                                               drugWayS: String?, drugTimesS: String?, drugDoseS: String?,
                                               drugTimeS: String?, remarks: String?,
                                               checkCountMap: MutableMap<String, Int>) {
                            Log.e("AAA", "---\n" +
                                    "开药数：${drugNumValue}\n" +
                                    "剂量值：${drugDoseValue}\n" +
                                    "给药途径：${drugWay}\n" +
                                    "给药频率：$drugTimes\n" +
                                    "给药剂量：$drugDose\n" +
                                    "服用时间：$drugTime\n" +
                                    "给药途径S：${drugWayS}\n" +
                                    "给药频率S：$drugTimesS\n" +
                                    "给药剂量S：$drugDoseS\n" +
                                    "服用时间S：$drugTimeS\n" +
                                    "备注：$remarks\n"+
                                    "checkCountMap:"+checkCountMap.toString())
                            // Builds the pool entry from the selected row plus the values
                            // confirmed in the dialog. `dirId` is written into both `supplierId`
                            // and `dirId`.
                            val taoDrugHomeSearchListsbeen = TaoDrugHomeSearchListsbeen()

                            taoDrugHomeSearchListsbeen.supplierId = myDrugs[position].dirId
                            taoDrugHomeSearchListsbeen.guiGe = myDrugs[position].spec
                            taoDrugHomeSearchListsbeen.objId = myDrugs[position].medicineId
                            taoDrugHomeSearchListsbeen.usualName = myDrugs[position].dirName
                            // A drug without a price is stored as "0.00" rather than null.
                            if (myDrugs[position].medicinePrice == null) {
                                taoDrugHomeSearchListsbeen.price = "0.00"
                            } else {
                                taoDrugHomeSearchListsbeen.price = myDrugs[position].medicinePrice.toString()
                            }
                            taoDrugHomeSearchListsbeen.dirId = myDrugs[position].dirId
                            taoDrugHomeSearchListsbeen.dirName = myDrugs[position].dirName
                            taoDrugHomeSearchListsbeen.factoryName = myDrugs[position].factoryName
                            taoDrugHomeSearchListsbeen.isDocMedic = myDrugs[position].docMedicFlag.toString()
                            taoDrugHomeSearchListsbeen.drugNum = drugNumValue
                            taoDrugHomeSearchListsbeen.drugJlNum = drugDoseValue
                            taoDrugHomeSearchListsbeen.drugTj = drugWay
                            taoDrugHomeSearchListsbeen.drugPl = drugTimes
                            taoDrugHomeSearchListsbeen.drugJl = drugDose
                            taoDrugHomeSearchListsbeen.drugTime = drugTime
                            taoDrugHomeSearchListsbeen.drugBz = remarks
                            taoDrugHomeSearchListsbeen.drugTimeS = drugTimeS
                            taoDrugHomeSearchListsbeen.drugJlS = drugDoseS
                            taoDrugHomeSearchListsbeen.drugTjS = drugWayS
                            taoDrugHomeSearchListsbeen.drugPlS = drugTimesS
                            taoDrugHomeSearchListsbeen.checkCountMap = checkCountMap
                            // The pool lives in `SoftApplication`, so the entry stays visible to
                            // other screens. The row is redrawn and the badge recounted
                            // afterwards.
                            SoftApplication.myApp.add(taoDrugHomeSearchListsbeen)
                            pharmacyDrugsAdapter.notifyItemChanged(position)
                            tv_dot_num.text = SoftApplication.getMyApp().size.toString()
                        }
                    })
                }
            }

            override fun onButtonDeleteCFQPlusClick(position: Int) {
                // Finds the first pool entry with the same `dirId` and removes only that one. If
                // duplicates exist, the rest remain.
                var index = -1
                for (i in 0 until SoftApplication.myApp.size) {
                    if (SoftApplication.myApp[i].dirId == myDrugs[position].dirId) {
                        index = i
                        break
                    }
                }
                if (-1 != index) {
                    SoftApplication.myApp.removeAt(index)
                    pharmacyDrugsAdapter.notifyItemChanged(position)
                    tv_dot_num.text = SoftApplication.getMyApp().size.toString()
                } else {
                    // When no matching entry is found, only a log line is written; the row and the
                    // badge are left unchanged.
                    Log.e("AAA", "处方笺池子中没有此项，应该是哪里出错了，(#^.^#)")
                }

            }


        })
        // Load-more starts enabled. `setAda` disables it once a short page arrives, and
        // `doRefresh` turns it back on.
        refresh_layout.setIsShowLoadingMoreView(true)
        refresh_layout.setDelegate(this)
        val refreshViewHolder = RefreshViewHolderUtil.getCustomRefreshViewHolder(this, R.drawable.dropdown_loading_01,
                R.drawable.bga_refresh_mt_change_to_release_refresh,
                R.drawable.bga_refresh_mt_refreshing)
        refresh_layout.setRefreshViewHolder(refreshViewHolder)
        ll_left_back.setOnClickListener(this)
        ll_wdcyy.setOnClickListener(this)
        ll_kscyy.setOnClickListener(this)
        ll_cycf.setOnClickListener(this)
        ll_search.setOnClickListener(this)
        view_search_bg.setOnClickListener(this)
        btn_chufang.setOnClickListener(this)
        con_empty.setOnClickListener(this)
        // Starts the chain: the category reply in `handler` triggers the first drug-page request.
        getData(this, docId, supplierId)
        // The same visibility and badge logic is repeated in `onResume`, because other screens can
        // change the pool.
        if (mAddDrug) {
            btn_chufang.visibility = View.VISIBLE
            if (SoftApplication.myApp != null) {
                tv_dot_num.text = SoftApplication.getMyApp().size.toString()
            }
        } else {
            btn_chufang.visibility = View.GONE
        }
    }

    /**
     * A single Gson instance parses both the category reply and the drug-page replies.
     */
    private val gson = GsonBuilder().create()
    /**
     * Sends a GET with `doctorId` in a TreeMap, so parameters are ordered by key. The reply is
     * delivered to `handler` with `what` equal to 10087, and that handler case closes the progress
     * dialog.
     */
    private fun getData(context: Context, docId: String, supplierId: String) {
        Utils.showProgressDialog(this,"正在加载......")
        val mHashMap = TreeMap<String, String>()
        mHashMap["doctorId"] = docId
        NetUtil.executeHttpRequestGet(context, mHashMap,
                "https://clinic-api.example/rest/" + ServerInterfaceDefinition.GET_TAOYITANG_SUPPLIER_DATA_ZH.opt,
                handler, 10087)
    }

    /**
     * Builds the JSON body for one drug page. `classifationName` is included only when it is not
     * null, and `shopType` only when it is non-empty. The reply goes to `setAda` on success.
     */
    private fun getDrugsData(context: Context, docId: String, supplierId: String, classifationName: String?, pageNo: String, pageSize: String, shopID :String ,shopType:String) {
        val params: HashMap<String, Any> = HashMap()
        if (classifationName != null) {
            params["classifationName"] = classifationName
        }
        params["keyword"] = ""
        params["doctorId"] = docId
        params["pageNo"] = pageNo
        params["pageSize"] = pageSize
        if (!TextUtils.isEmpty(shopType)) {
            params["shopType"] = shopType
        }

        // The fastjson JSONObject wraps the map, and `toString` turns it into the JSON text sent
        // as the request body.
        val jsonObject = JSONObject(params)
        // The request is tagged with this activity.
        OkGo.post<String>("https://clinic-api.example/rest/" + ServerInterfaceDefinition.GET_TAOYITANG_DRUGS_SEARCHZH.opt)
                .tag(this)
                .upJson(jsonObject.toString())
                .execute(object : StringCallback() {
                    override fun onSuccess(t: String?, call: Call?, response: Response?) {
                        Log.e("sss", t)
                        setAda(t)
                    }

                    // A failed load-more rolls `pageNo` back, so the next attempt asks for the
                    // same page. For example, a failed request for page 3 leaves `pageNo` at 2,
                    // and the next load-more asks for 3 again.
                    override fun onError(call: Call?, response: Response?, e: Exception?) {
                        super.onError(call, response, e)
                        if (isRefresh) {
                            refresh_layout.endRefreshing()
                        } else {
                            refresh_layout.endLoadingMore()
                            if (this@PharmacyActivity.pageNo > 1) this@PharmacyActivity.pageNo--
                        }
                        showToast("加载失败，请稍后重试")
                    }

                    // `onBefore` shows the progress dialog and `onAfter` closes it, so the dialog
                    // is closed after both success and error.
                    override fun onAfter(t: String?, e: Exception?) {
                        super.onAfter(t, e)
                        Utils.dismissProgressDialog()
                    }

                    override fun onBefore(request: BaseRequest<out BaseRequest<*>>?) {
                        super.onBefore(request)
                        Utils.showProgressDialog(this@PharmacyActivity,"正在加载......")
                    }
                })
    }

    /**
     * Parses one drug page. Page 1 replaces the list, while later pages are appended, and the
     * status code decides between the success branch and the error branch.
     */
    private fun setAda(t: String?) {
        val pharmacyDrugsBean = gson.fromJson(t.toString(), ZHYaoMainRightBean::class.java)
        if ("1001" == pharmacyDrugsBean.statusCode) {
            val pharmacyDrugs = pharmacyDrugsBean.data
            // Clearing happens before `addAll`, so a refresh or category change replaces the rows
            // instead of adding to them.
            if (this.pageNo == 1) myDrugs.clear()
            if (isRefresh) {
                refresh_layout.endRefreshing()
            } else {
                refresh_layout.endLoadingMore()
            }
            myDrugs.addAll(pharmacyDrugs)
            // A page with fewer than `pageSize` rows ends paging. For example, page 3 returning 7
            // rows adds those 7, sets `hasMore` to false, hides load-more and moves `pageNo` back
            // to 2.
            if (pharmacyDrugs.size < pageSize) {
                hasMore = false
                refresh_layout.setIsShowLoadingMoreView(false)
                if (this.pageNo > 1) {
                    this.pageNo--
                } else {
                    pageNo = 1
                }
            } else {
                hasMore = true
            }
            // Gives the adapter the same `myDrugs` instance together with the current `mAddDrug`.
            pharmacyDrugsAdapter.setData(myDrugs,mAddDrug)
        } else {
            // A reply whose status is not "1001" is handled like a network error: the matching
            // indicator ends, a load-more rolls back `pageNo`, and a toast shows the code and the
            // message.
            if (isRefresh) {
                refresh_layout.endRefreshing()
            } else {
                refresh_layout.endLoadingMore()
                if (this.pageNo > 1) this.pageNo--
            }
            showToast(pharmacyDrugsBean.statusCode + "---" + pharmacyDrugsBean.message)
        }
    }


    // 数据
    private var hasMore = true
    /**
     * Page numbers start at 1. Load-more increments this value, while refresh, category clicks and
     * `onResume` reset it to 1.
     */
    private var pageNo = 1
    /**
     * Sent as the page size, and also used as the threshold that detects the last page.
     */
    private var pageSize = 20
    private var shopId: String = ""
    /**
     * When empty, `shopType` is left out of the request body.
     */
    private var shopType: String = "";
    /**
     * Resets to all categories, page 1 and `hasMore`, and sets `isRefresh` so that the reply ends
     * the pull-refresh indicator.
     */
    private fun doRefresh() {
        pageNo = 1
        classifationName = null
        isRefresh = true
        hasMore = true
        refresh_layout.setIsShowLoadingMoreView(true)
        getDrugsData(this, docId, supplierId, classifationName = null, pageNo.toString(), pageSize.toString(),shopId,shopType)
    }

    /**
     * Row positions received in the adapter callbacks are indices into this list.
     */
    private var myDrugs: ArrayList<ZHYaoMainRightBean.DataBean> = ArrayList()

 /**
  * Created during field initialization with the `myDrugs` instance declared just above. `setAda`
  * later passes the current `mAddDrug` through `setData`.
  */
 val pharmacyDrugsAdapter = PharmacyDrugsAdapter(this, myDrugs,mAddDrug)

    override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: CustomRefreshLayout?) {
        doRefresh()
    }

    /**
     * When more pages exist, advances `pageNo`, asks for that page and returns true. Otherwise it
     * returns false, and no request is made.
     */
    override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: CustomRefreshLayout?): Boolean {
        if (hasMore) {
            pageNo++
            isRefresh = false
            getDrugsData(this, docId, supplierId, classifationName, pageNo.toString(), pageSize.toString(),shopId,shopType)
            return true
        }
        return false

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.con_empty -> {
                // The empty-state view hides itself and reloads all categories from page 1.
                con_empty.visibility = View.GONE
                doRefresh()
            }
            R.id.btn_chufang -> {
                val btnChufang = Intent(this, PrescDrugActivity::class.java)
                startActivity(btnChufang)
            }
            R.id.ll_left_back -> {
                finish()
            }
            // The shortcut views all open a list screen. They pass a title, `mAddDrug`,
            // `checkCount`, a "DTP" code and `supplierId`, and forward `OrderID` from this
            // screen's own intent.
            R.id.ll_wdcyy -> {
                val intent = Intent(this, DTPActivity::class.java)
                intent.putExtra("title","DTP药品")
                intent.putExtra("mAddDrug",mAddDrug)
                intent.putExtra("checkCount",1002)
                intent.putExtra("DTP","071001")
                intent.putExtra("OrderID",getIntent().getStringExtra("OrderID"))
                intent.putExtra("SUPPLIER_ID",supplierId)
                startActivity(intent)
            }
            R.id.ll_kscyy -> {
                val intent = Intent(this, DTPActivity::class.java)
                intent.putExtra("title","常用药品")
                intent.putExtra("mAddDrug",mAddDrug)
                intent.putExtra("checkCount",1002)
                intent.putExtra("DTP","071002")
                intent.putExtra("OrderID",getIntent().getStringExtra("OrderID"))
                intent.putExtra("SUPPLIER_ID",supplierId)
                startActivity(intent)

            }
            R.id.ll_cycf -> {
                val intent = Intent(this, MyGuiActivity::class.java)
                intent.putExtra("title","药房")
                intent.putExtra("mAddDrug",mAddDrug)
                intent.putExtra("checkCount",1002)
                intent.putExtra("DTP","071001")
                intent.putExtra("OrderID",getIntent().getStringExtra("OrderID"))
                intent.putExtra("SUPPLIER_ID",supplierId)
                startActivity(intent)
            }
            // The search bar and its background open the same search screen. They also forward
            // `ServerType` from this screen's intent.
            R.id.ll_search, R.id.view_search_bg -> {
                val intent = Intent(this, SearchDrugsActivity::class.java)
                intent.putExtra("IS_FROM_PHARMACY", true)
                intent.putExtra("SUPPLIER_ID", supplierId)
                intent.putExtra("mAddDrug",mAddDrug)
                intent.putExtra("OrderID",getIntent().getStringExtra("OrderID"))
                intent.putExtra("ServerType",getIntent().getStringExtra("ServerType"))
                startActivity(intent)
            }
        }
    }

    /**
     * Receives NetUtil replies. Every message closes the progress dialog first. Codes 10001 and
     * 10002 go to `doResult` with flag 1 or 0, and 10087 carries the category list.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            Utils.dismissProgressDialog()
            when (msg.what) {
                10001 -> doResult(msg, 1)
                10002 -> doResult(msg, 0)
                10087 -> {
                    val any = msg.obj
                    // `msg.obj` is turned into a string and parsed as the category reply.
                    val pharmacyBean = gson.fromJson(any.toString(), NewZHYaoLeft::class.java)
                    if ("1001" == pharmacyBean.statusCode) {
                        label.clear()
                        label.addAll(pharmacyBean.data)
                        pharmacyDrugsTypeAdapter.setData(label)
                        // The follow-up request uses the current `classifationName` and `pageNo`,
                        // so it also honours any filter that was already set.
                        getDrugsData(this@PharmacyActivity, docId, supplierId, classifationName, pageNo.toString(), pageSize.toString(),shopId,shopType)
                    } else {
                        showToast(pharmacyBean.statusCode + "---" + pharmacyBean.message)
                    }
                }
            }
        }
    }
    // 位置
    var mPosition = -1

    /**
     * Expects `msg.obj` to be a fastjson JSONObject. When "success" is "true", the row's flag
     * becomes `afterDocMedicFlag` and the row is redrawn. Otherwise a toast names the failed
     * action. In both cases `mPosition` is cleared.
     */
    private fun doResult(msg: Message, afterDocMedicFlag: Int) {
        Utils.dismissProgressDialog()
        val any = msg.obj as JSONObject
        if ("true" == any.getString("success")) {
            myDrugs[mPosition].docMedicFlag = afterDocMedicFlag
            pharmacyDrugsAdapter.notifyItemChanged(mPosition)
        } else if (afterDocMedicFlag == 0) {
            showToast("移除常用药失败")
        } else if (afterDocMedicFlag == 1) {
            showToast("添加常用药失败")
        }
        mPosition = -1
    }


    /**
     * Only result code 20010 is handled. When FINISHRESULT is true, the flag of the pending row
     * switches between 1 and 0, and a null flag is left as it is. `mPosition` is cleared whenever
     * the code matches, even if `data` is null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 20010) {
            if (data != null) {
                val extras = data.extras
                val finishResult = extras!!.getBoolean("FINISHRESULT")
                if (finishResult) {
                    val docMedicFlag = myDrugs[mPosition].docMedicFlag
                    if (docMedicFlag != null && docMedicFlag == 1) {
                        myDrugs[mPosition].docMedicFlag = 0
                    } else if (docMedicFlag != null && docMedicFlag == 0) {
                        myDrugs[mPosition].docMedicFlag = 1
                    }
                    pharmacyDrugsAdapter.notifyItemChanged(mPosition)
                }
            }
            mPosition = -1
        }

    }

    /**
     * Asks the server to add or remove a drug from the doctor's common drugs; `flag` true means
     * "add" and false means "delete". The row at `mPosition` is updated only when the reply's
     * "success" is "true".
     */
    fun changYongYao(context: Context, flag: Boolean, dirId: String) {
        val params: HashMap<String, Any> = HashMap()
        params["dirId"] = dirId
        params["doctorId"] = docId
        if (flag) {
            params["action"] = "add"
        } else {
            params["action"] = "delete"
        }

        val jsonObject = JSONObject(params)
        OkGo.post<String>("https://clinic-api.example/rest/" + ServerInterfaceDefinition.OPT_SEARCH_ADDDRUGZH.opt)
                .tag(this)
                .upJson(jsonObject.toString())
                .execute(object : StringCallback() {
                    override fun onSuccess(t: String?, call: Call?, response: Response?) {
                        Log.e("zzz", t)
                        Log.e("zzzs", jsonObject.toString())
                        // fastjson parses the reply text. A reply whose "success" is not "true"
                        // leaves the flag unchanged and shows no message.
                        val parseObject = JSON.parseObject(t)
                        if ("true" == parseObject.getString("success")) {
                            myDrugs[mPosition].docMedicFlag =
                                    if (flag) {
                                        1
                                    } else {
                                        0
                                    }
                            pharmacyDrugsAdapter.notifyItemChanged(mPosition)
                        }
                        // Cleared on every success and every error, so the guard in the row
                        // callbacks is released in both cases.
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
                        Utils.showProgressDialog(this@PharmacyActivity,"正在加载......")
                    }
                })

    }

    /**
     * Each time the screen returns to the foreground, this refreshes the badge for pool changes
     * made elsewhere, then reloads page 1 of all categories with `isRefresh` unchanged.
     */
    override fun onResume() {
        super.onResume()
        if (mAddDrug) {
            btn_chufang.visibility = View.VISIBLE
            if (SoftApplication.myApp != null) {
                tv_dot_num.text = SoftApplication.getMyApp().size.toString()
            }
        } else {
            btn_chufang.visibility = View.GONE
        }
        pageNo = 1
        hasMore = true
        classifationName = null
        getDrugsData(this, docId, supplierId, classifationName = null, pageNo.toString(), pageSize.toString(),shopId,shopType)
    }
}
