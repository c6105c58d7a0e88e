/*
 * Shows a list of entries fetched for the logged-in doctor and opens drug, pharmacy, search and
 * prescription screens from it. initBeforeLayout reads the saved login, the ADD_HOME flag and the
 * order extras. initAfterLayout wires the views and calls getData, whose reply reaches the handler
 * under message code 10087. The handler parses it with Gson and passes the list to the adapter,
 * whose button callbacks start other activities. Most of these forward mAddDrug, OrderID or the
 * mapped serverType, and underLineType "3" or "4" blocks the four category buttons.
 */
package com.daltevo.internet.doctor.activity.tyt

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.GsonBuilder
import com.daltevo.internet.doctor.R
import com.daltevo.internet.doctor.activity.CommonPrescActivity
import com.daltevo.internet.doctor.activity.DrTaoDrugInfo
import com.daltevo.internet.doctor.activity.DrTaoDrugsOfficeAndStart
import com.daltevo.internet.doctor.activity.DrTaoDrugsPrepareActivity
import com.daltevo.internet.doctor.activity.DrTaoDrugsSearch
import com.daltevo.internet.doctor.activity.PrescDrugActivity
import com.daltevo.internet.doctor.adapter.TaoYiTangAdapter
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper
import com.daltevo.internet.doctor.application.SoftApplication
import com.daltevo.internet.doctor.been.TaoyiBaoActivityBean
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition
import com.daltevo.internet.doctor.util.DisplayUtil
import com.daltevo.internet.doctor.util.NetUtil
import com.daltevo.internet.doctor.util.Utils

import java.util.TreeMap

class TaoYiTangActivity : BaseKotlinActivity(), View.OnClickListener, TaoYiTangAdapter.OnButtonsClickListener {
    /**
     * Set to this on construction and again in setLayout, and cleared in onDestroy; it is separate
     * from the top-level instance in TaoYiTangActivityKt.
     */
    var instance: TaoYiTangActivity? = this
    private val gson = GsonBuilder().create()
    private var docId: String? = null
    private val mDatas = ArrayList<TaoyiBaoActivityBean.Data>()
    /**
     * Built over mDatas when the activity is constructed, before any view exists; initAfterLayout
     * attaches it to the RecyclerView.
     */
    private var taoYiBaoAdapter: TaoYiTangAdapter? = TaoYiTangAdapter(this, mDatas)
    /**
     * True only when the launch extras hold ADD_HOME=true; it controls the prescription button and
     * is passed on to child screens.
     */
    private var mAddDrug = false
    override fun setLayout(): Int {
        instance = this
        return R.layout.activity_tao_yi_tang
    }

    /**
     * Read from the UnderLineType extra; the values "3" and "4" make the four category buttons
     * show a toast instead.
     */
    private var underLineType: String? = ""
    /**
     * Holds the mapped code, not the label from the intent; for example "视频咨询" gives "010002", and
     * any unknown or missing label gives "".
     */
    private var serverType = ""
    override fun initBeforeLayout(layoutResID: Int) {
        super.initBeforeLayout(layoutResID)
        SoftApplication.unDestroyPresciption.add(this)
        val info = LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this)
        // Needs a saved login, because the !! throws when getLoginReInfo returns null; the id is
        // later sent as doctorId.
        docId = info!!.id
        val extras = intent.extras
        if (extras != null) {
            mAddDrug = extras.getBoolean("ADD_HOME")
        }
        underLineType = intent.getStringExtra("UnderLineType")
        serverType=when(intent.getStringExtra("ServerType")){
            "准时预约"->"010001"
            "预约诊疗"->"010003"
            "家庭医生"->"010004"
            "健康咨询", "视频咨询"->"010002"
            else->""
        }
    }

    override fun initAfterLayout() {
        super.initAfterLayout()
        val v = findViewById<View>(R.id.view_top)
        val linearParams = v.layoutParams as LinearLayout.LayoutParams
        linearParams.height = DisplayUtil.getStatusHeight(this) //顶部占位高度设为状态栏高度
        v.layoutParams = linearParams
        val v1 = findViewById<View>(R.id.view_first_top)
        val firstParams = v1.layoutParams as ConstraintLayout.LayoutParams
        v1.layoutParams = firstParams
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val recycleView = findViewById<RecyclerView>(R.id.recycler_view)
        recycleView.layoutManager = linearLayoutManager
        recycleView.adapter = taoYiBaoAdapter
        if (taoYiBaoAdapter != null) taoYiBaoAdapter!!.setOnButtonsClickListener(this)
        findViewById<View>(R.id.iv_search).setOnClickListener(this)
        findViewById<View>(R.id.btn_chufang).setOnClickListener(this)
        findViewById<View>(R.id.ll_left_back).setOnClickListener(this)
        findViewById<View>(R.id.ll_right_plus).setOnClickListener(this)
        findViewById<View>(R.id.ll_first_left_back).setOnClickListener(this)
        findViewById<View>(R.id.ll_first_right_plus).setOnClickListener(this)
        findViewById<View>(R.id.con_search).setOnClickListener(this)
        // Same visibility and badge logic as onResume, so the first frame already shows the
        // current count.
        if (mAddDrug) {
            findViewById<View>(R.id.btn_chufang).visibility = View.VISIBLE
            if (SoftApplication.myApp != null) {
                (findViewById<View>(R.id.tv_dot_num) as TextView).text =
                    SoftApplication.getMyApp().size.toString()
            }
        } else {
            findViewById<View>(R.id.btn_chufang).visibility = View.GONE
        }
        // Called last, so the adapter is already attached when the handler delivers data.
        getData(this)
    }

    /**
     * Created with no Looper argument while the activity is being constructed, so it handles
     * messages on that thread's looper.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Dismissed for every message before the what code is checked, so the dialog from
            // getData closes even on failure.
            Utils.dismissProgressDialog()
            if (msg.what == 10087) {
                val obj = msg.obj
                val activityBean = gson.fromJson(obj.toString(), TaoyiBaoActivityBean::class.java)
                // Only statusCode "1001" counts as success; any other code shows a toast with the
                // code and message joined by "---".
                if ("1001" == activityBean.statusCode) {
                    val datas = activityBean.data
                    //封装活动数据
                    if (datas.isNotEmpty()) {
                        taoYiBaoAdapter!!.setData(datas)
                    }
                } else {
                    showToast(activityBean.statusCode + "---" + activityBean.message)
                }
            }
        }
    }

    /**
     * The context is used only for the request; the progress dialog always uses this activity.
     */
    private fun getData(context: Context) {
        Utils.showProgressDialog(this, "正在加载......")
        // TreeMap iterates keys in sorted order: doctorId, orderId, orderType, pageNo, pageSize.
        // orderId may be null when the intent has no OrderID.
        val hashMap = TreeMap<String, String?>()
        hashMap["doctorId"] = docId
        hashMap["orderId"] = intent.getStringExtra("OrderID")
        hashMap["orderType"] = serverType
        // Asks for page 1 with size 1000, and no other page is requested.
        hashMap["pageNo"] = "1"
        hashMap["pageSize"] = "1000"
        // NetUtil reports back through handler with what = 10087, the code the handler checks.
        NetUtil.executeHttpRequestGet(
            context,
            hashMap,
            "https://www.server.example/taodoctor/rest/" + ServerInterfaceDefinition.GET_TAOYITANG_DATA.opt,
            handler,
            10087
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_chufang -> {
                //点了弹出医生开的处方药
                val intent = Intent(this, PrescDrugActivity::class.java)
                startActivity(intent)
            }
            // Both back buttons close the screen.
            R.id.ll_left_back, R.id.ll_first_left_back -> finish()
            // The search screen gets the mapped serverType code, not the original ServerType
            // label.
            R.id.iv_search, R.id.con_search -> {
                val intent = Intent(this, SearchDrugsActivity::class.java)
                intent.putExtra("mAddDrug", mAddDrug)
                intent.putExtra("OrderID",getIntent().getStringExtra("OrderID"))
                intent.putExtra("ServerType",serverType)
                startActivity(intent)
            }
            // Both plus buttons open the prepare screen and pass no extras.
            R.id.ll_right_plus, R.id.ll_first_right_plus -> {
                val intent = Intent(this@TaoYiTangActivity, DrTaoDrugsPrepareActivity::class.java)
                startActivity(intent)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        instance = null
    }

    override fun onButtonOneClick() {
        // The same underLineType guard and toast appear in all four button callbacks.
        if ("3" != underLineType && "4" != underLineType) {
            val intent = Intent(this@TaoYiTangActivity, DrTaoDrugsSearch::class.java)
            intent.putExtra("title", "我的常用药")
            // checkCount is 1001 here, 2001 in onButtonTwoClick and 2002 in onButtonFourClick. Two
            // and four open the same activity and differ only by title and checkCount.
            intent.putExtra("checkCount", 1001)
            intent.putExtra("mAddDrug", mAddDrug)
            startActivity(intent)
        } else showToast("该订单不支持此功能，请自行搜索药品开具处方")
    }

    override fun onButtonTwoClick() {
        if ("3" != underLineType && "4" != underLineType) {
            val intent = Intent(this@TaoYiTangActivity, DrTaoDrugsOfficeAndStart::class.java)
            intent.putExtra("title", "科室用药")
            intent.putExtra("mAddDrug", mAddDrug)
            intent.putExtra("checkCount", 2001)
            startActivity(intent)
        } else showToast("该订单不支持此功能，请自行搜索药品开具处方")
    }

    override fun onButtonThreeClick() {
        if ("3" != underLineType && "4" != underLineType) {
            val intent = Intent(this@TaoYiTangActivity, CommonPrescActivity::class.java)
            intent.putExtra("mAddDrug", mAddDrug)
            startActivity(intent)
        } else showToast("该订单不支持此功能，请自行搜索药品开具处方")
    }

    override fun onButtonFourClick() {
        if ("3" != underLineType && "4" != underLineType) {
            val intent = Intent(this@TaoYiTangActivity, DrTaoDrugsOfficeAndStart::class.java)
            intent.putExtra("mAddDrug", mAddDrug)
            intent.putExtra("title", "明星用药")
            intent.putExtra("checkCount", 2002)
            startActivity(intent)
        } else showToast("该订单不支持此功能，请自行搜索药品开具处方")
    }

    override fun onGoToShopClick(po: Int) {
        val intent = Intent(this, PharmacyActivity::class.java)
        // po indexes the list returned by the adapter's getData, not mDatas.
        intent.putExtra("supplierId",taoYiBaoAdapter!!.getData()[po].supplierId)
        intent.putExtra("mAddDrug", mAddDrug)
        intent.putExtra("OrderID",getIntent().getStringExtra("OrderID"))
        intent.putExtra("ServerType",serverType)
        startActivity(intent)
    }

    override fun onDrugOneDrugClick(po: Int) {
        //跳转药品详情
        goDrugInfo(po, 0)
    }

    override fun onDrugTwoDrugClick(po: Int) {
        //跳转药品详情
        goDrugInfo(po, 1)
    }

    override fun onDrugThreeDrugClick(po: Int) {
        //跳转药品详情
        goDrugInfo(po, 2)
    }

    //点击药品打开药品详情
    private fun goDrugInfo(po: Int, drugPo: Int) {
        // Reads from mDatas, so po and drugPo must be valid indexes there, or the lookup throws.
        val intent = Intent(this, DrTaoDrugInfo::class.java)
        intent.putExtra("meId", mDatas[po].medicines[drugPo].dirId)
        intent.putExtra("objId", mDatas[po].medicines[drugPo].medicineId)
        // Only docMedicFlag 1 sends the string "true"; every other value sends "false".
        if (1 == mDatas[po].medicines[drugPo].docMedicFlag) {
            intent.putExtra("isDocMedic", "true")
        } else {
            intent.putExtra("isDocMedic", "false")
        }
        intent.putExtra("mAddDrug", mAddDrug)
        intent.putExtra("flagCheck", false)
        startActivity(intent)
    }


    override fun onResume() {
        super.onResume()
        // Runs again each time the screen returns to the foreground, so the badge shows the
        // current size of SoftApplication.getMyApp().
        if (mAddDrug) {
            findViewById<View>(R.id.btn_chufang).visibility = View.VISIBLE
            if (SoftApplication.myApp != null) {
                val tvDotNum = findViewById<TextView>(R.id.tv_dot_num)
                tvDotNum.text = SoftApplication.getMyApp().size.toString()
            }
        } else findViewById<View>(R.id.btn_chufang).visibility = View.GONE
    }
}
