/*
 * Shows one supplier's pharmacy: its header, a category list and a paged drug list, with actions
 * to mark drugs as usual medicines and to add drugs to an application-wide prescription list. Each
 * request goes out through NetUtil with a what code, and every reply comes back to the single
 * handler, which dispatches on that code: 10087 for supplier info, 10088 for a drug page, and
 * 10001 or 10002 for adding or removing a usual medicine. The supplier reply refills the
 * categories and only then requests the first drug page, so getData starts the whole chain.
 * mPosition ties one pending usual-medicine change to one row across the item callbacks, doResult
 * and onActivityResult. pageNo, isRefresh and hasMore are shared between the refresh callbacks and
 * the 10088 branch.
 */
package com.daltevo.internet.doctor.activity.tyt

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.google.gson.GsonBuilder
import com.daltevo.internet.doctor.R
import com.daltevo.internet.doctor.activity.DrTaoDrugInfo
import com.daltevo.internet.doctor.activity.PrescDrugActivity
import com.daltevo.internet.doctor.adapter.NewPharmacyDrugsAdapter
import com.daltevo.internet.doctor.adapter.NewPharmacyDrugsTypeAdapter
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper
import com.daltevo.internet.doctor.application.SoftApplication
import com.daltevo.internet.doctor.been.PharmacyBean
import com.daltevo.internet.doctor.been.PharmacyDrugsBean
import com.daltevo.internet.doctor.been.TaoDrugHomeSearchListsbeen
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition
import com.daltevo.internet.doctor.refreshlayout.BaseRefreshViewHolder
import com.daltevo.internet.doctor.refreshlayout.CustomRefreshLayout
import com.daltevo.internet.doctor.refreshlayout.util.RefreshViewHolderUtil
import com.daltevo.internet.doctor.utils.NewDialogDrugsAdd
import com.daltevo.internet.doctor.util.DisplayUtil
import com.daltevo.internet.doctor.util.NetUtil
import com.daltevo.internet.doctor.util.Utils


import java.util.TreeMap

/**
 * 药房页面
 */
class NewPharmacyActivity : BaseKotlinActivity(), View.OnClickListener, CustomRefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Each view is looked up on first access, and the !! throws if the layout from setLayout has
     * no such id, so none may be touched before the layout is set.
     */
    private val btn_chufang by lazy { findViewById<android.view.View>(R.id.btn_chufang)!! }
    private val iv_avatar by lazy { findViewById<android.widget.ImageView>(R.id.iv_avatar)!! }
    private val tv_dot_num by lazy { findViewById<android.widget.TextView>(R.id.tv_dot_num)!! }
    private val view_search_bg by lazy { findViewById<android.view.View>(R.id.view_search_bg)!! }
    private val view_bar by lazy { findViewById<android.view.View>(R.id.view_bar)!! }
    private val refresh_layout by lazy { findViewById<com.daltevo.internet.doctor.refreshlayout.CustomRefreshLayout>(R.id.refresh_layout)!! }
    private val con_empty by lazy { findViewById<android.view.View>(R.id.con_empty)!! }
    private val ll_left_back by lazy { findViewById<android.widget.LinearLayout>(R.id.ll_left_back)!! }
    private val ll_search by lazy { findViewById<android.widget.LinearLayout>(R.id.ll_search)!! }
    private val rv_drugs by lazy { findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_drugs)!! }
    private val rv_types by lazy { findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_types)!! }
    private val tv_des by lazy { findViewById<android.widget.TextView>(R.id.tv_des)!! }
    private val tv_name by lazy { findViewById<android.widget.TextView>(R.id.tv_name)!! }
    /**
     * Set in initBeforeLayout from the stored login info; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var docId: String
    /**
     * Null means all categories, and getDrugsData then leaves the parameter out; the category
     * click sets it, and both refresh and load-more reuse it.
     */
    private var classifationName: String? = null
    /**
     * Chooses whether the 10088 branch ends the pull-to-refresh indicator or the load-more
     * indicator.
     */
    private var isRefresh: Boolean = false
    /**
     * The drug adapter below receives this value once at construction and again only through
     * setData in the 10088 branch.
     */
    internal var mAddDrug = false//申请处方时是否能加 常用药品   默认是false  如果申请处方时 此参数拿不到 就默认不能加常用药品
    /**
     * Holds the categories without the "all" entry, so adapter position p maps to label[p - 1];
     * for example, position 3 reads label[2].
     */
    val label = ArrayList<PharmacyBean.CFName>()
    /**
     * The adapter is given this same list instance, which the 10087 branch clears and refills.
     */
    private val pharmacyDrugsTypeAdapter = NewPharmacyDrugsTypeAdapter(label)
    /**
     * Set in changYongYao to 10001 or 10002 and sent as the what code, so the handler can route
     * the reply to doResult with flag 1 or 0.
     */
    private var btnTypeCode = -1
    /**
     * 加/减常用药 ，处方笺加/减药品时，避免重复点击，存操作的index值，只有操作返回完成才可以执行别的动作
     */
    internal var mPosition = -1
    /**
     * Turns false after a short page; load-more then does nothing until doRefresh sets it back to
     * true.
     */
    private var hasMore = true
    /**
     * Parses the string form of the 10087 and 10088 replies.
     */
    private val gson = GsonBuilder().create()
    /**
     * One-based page number; it is sent as a string together with pageSize.
     */
    private var pageNo = 1
    private var pageSize = 20
    /**
     * Replaced in initBeforeLayout by the "supplierId" extra.
     */
    private var supplierId = ""
    /**
     * Backing list of the drug adapter; every position passed to the row callbacks indexes into
     * it.
     */
    internal var myDrugs = ArrayList<PharmacyDrugsBean.Data>()
    val pharmacyDrugsAdapter = NewPharmacyDrugsAdapter(this@NewPharmacyActivity, myDrugs, mAddDrug)
    /**
     * Created while the activity is constructed, so handleMessage runs on that thread's looper,
     * which is the main thread.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Any reply closes the progress dialog opened by getData, getDrugsData or changYongYao
            // before the message is dispatched.
            Utils.dismissProgressDialog()
            when (msg.what) {
                10001 -> {
                    doResult(msg, 1)
                }
                10002 -> {
                    doResult(msg, 0)
                }
                10087 -> {
                    // A reply whose statusCode is "1001" takes the success branch; any other code
                    // is shown as a toast together with the message.
                    val pharmacyBean = gson.fromJson(msg.obj.toString(), PharmacyBean::class.java)
                    if ("1001" == pharmacyBean.statusCode) {
                        Glide.with(this@NewPharmacyActivity)
                            .load("https://www.service.example/taodoctor/" + pharmacyBean.data
                            .supplierImage)
                            .placeholder(R.drawable.tdf_head_default)
                            .error(R.drawable.tdf_head_default)
                            .dontAnimate().into(iv_avatar)
                        tv_name.text = pharmacyBean.data.supplierName
                        tv_des.text = pharmacyBean.data.supplierDescription
                        // Clears and refills the same list the type adapter holds, then hands it
                        // back to the adapter.
                        label.clear()
                        label.addAll(pharmacyBean.data.cla)
                        pharmacyDrugsTypeAdapter.setData(label)
                        // The first drug page is requested only after supplier info succeeds,
                        // using the current category (null at start) and pageNo.
                        getDrugsData(this@NewPharmacyActivity,
                            docId, supplierId, classifationName, pageNo.toString(), pageSize.toString())
                    } else {
                        showToast(pharmacyBean.statusCode + "---" + pharmacyBean.message)
                    }
                }
                10088 -> {
                    val pharmacyDrugsBean = gson.fromJson(msg.obj.toString(), PharmacyDrugsBean::class.java)
                    if ("1001" == pharmacyDrugsBean.statusCode) {
                        val data = pharmacyDrugsBean.data
                        // Page 1 replaces the list and later pages append to it.
                        if (pageNo == 1) {
                            myDrugs.clear()
                        }
                        if (isRefresh) {
                            refresh_layout.endRefreshing()
                        } else {
                            refresh_layout.endLoadingMore()
                        }
                        myDrugs.addAll(data)
                        // With pageSize 20, a reply of 7 items on pageNo 3 sets hasMore to false,
                        // hides the load-more view and sets pageNo back to 2; on page 1 pageNo
                        // stays 1.
                        if (data.size < pageSize) {
                            hasMore = false
                            refresh_layout.setIsShowLoadingMoreView(false)
                            if (pageNo > 1)
                                pageNo--
                            else
                                pageNo = 1
                        } else {
                            hasMore = true
                        }
                        // The empty view shows only when the merged list has no items; clicking it
                        // calls doRefresh.
                        if (myDrugs.size == 0) {
                            con_empty.visibility = View.VISIBLE
                        } else {
                            con_empty.visibility = View.GONE
                        }
                        // Passes the current mAddDrug, which can differ from the value the adapter
                        // was built with.
                        pharmacyDrugsAdapter.setData(myDrugs, mAddDrug)
                    } else {
                        // On failure, whichever indicator is running is ended and pageNo steps
                        // back, so the next load-more asks for the same page again.
                        if (isRefresh) {
                            refresh_layout.endRefreshing()
                        } else {
                            refresh_layout.endLoadingMore()
                        }
                        if (pageNo > 1)
                            pageNo--
                        showToast(pharmacyDrugsBean.statusCode + "---" + pharmacyDrugsBean.message)
                    }
                }
            }
        }
    }

    /**
     * 添加常用药 和移除常用药的回调结果
     *
     * @param msg
     * @param afterDocMedicFlag 1>添加常用药成功
     * 0>移除常用药成功
     */
    private fun doResult(msg: Message, afterDocMedicFlag: Int) {
        // A second dismissal after the one in handleMessage.
        Utils.dismissProgressDialog()
        // The reply to 10001 and 10002 must be a fastjson JSONObject, or the cast throws; success
        // is the string "true".
        val object1 = msg.obj as JSONObject
        if (object1.getString("success") == "true") {
            // Sets the row saved in mPosition to 1 after an add or to 0 after a removal.
            myDrugs[mPosition].docMedicFlag = afterDocMedicFlag
            pharmacyDrugsAdapter.notifyItemChanged(mPosition)
        } else {
            if (afterDocMedicFlag == 0) {
                showToast("移除常用药失败")
            } else if (afterDocMedicFlag == 1) {
                showToast("添加常用药失败")
            }
        }
        // Cleared on both success and failure so the next add or remove is allowed.
        mPosition = -1
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_left_back -> {
                finish()
            }
            R.id.con_empty -> {
                // Hides the empty view and reloads page 1 of the current category.
                con_empty.visibility = View.GONE
                doRefresh()
            }
            R.id.btn_chufang -> {
                val intent = Intent(this, PrescDrugActivity::class.java)
                startActivity(intent)
            }
            // Both search views open the search screen with the supplier, mAddDrug and the OrderID
            // and ServerType extras that this activity itself received.
            R.id.ll_search, R.id.view_search_bg -> {
                val intent1 = Intent(this, SearchDrugsActivity::class.java)
                intent1.putExtra("IS_FROM_PHARMACY", true)
                intent1.putExtra("SUPPLIER_ID", supplierId)
                intent1.putExtra("mAddDrug", mAddDrug)
                intent1.putExtra("OrderID", intent.getStringExtra("OrderID"))
                intent1.putExtra("ServerType", intent.getStringExtra("ServerType"))
                startActivity(intent1)
            }
        }
    }

    override fun setLayout(): Int {
        return R.layout.activity_pharmacy_new
    }

    /**
     * 代码尽量不要有null
     */
    internal fun checkNull(image: List<String>?): String {
        var result = ""
        if (image != null) {
            if (!image.isEmpty()) {
                result = image[0]
            }
        }
        return result
    }

    /**
     * Runs before the layout exists: it registers this activity in
     * SoftApplication.unDestroyPresciption and reads the login id and the launch extras.
     */
    override fun initBeforeLayout(type: Int) {
        super.initBeforeLayout(type)
        SoftApplication.unDestroyPresciption.add(this)
        docId = LoginReInfoSharedPrefHelper.getInstance(this)
            .getLoginReInfo(this)
            .id
        supplierId = intent.getStringExtra("supplierId")
        // Falls back to false when the extra is missing, which hides the prescription button.
        mAddDrug = intent.getBooleanExtra("mAddDrug", false)
    }

    override fun initAfterLayout() {
        // The badge shows how many entries the application-wide list returned by
        // SoftApplication.getMyApp() holds.
        tv_dot_num.text = SoftApplication.getMyApp().size.toString()
        rv_types.adapter = pharmacyDrugsTypeAdapter
        super.initAfterLayout()
        // Gives the top bar view the same height as the system status bar.
        val statusBarHeight = DisplayUtil.getStatusHeight(this@NewPharmacyActivity)
        val lp = view_bar.layoutParams as ConstraintLayout.LayoutParams
        lp.height = statusBarHeight
        view_bar.layoutParams = lp
        val linearLayoutManager = LinearLayoutManager(this@NewPharmacyActivity, LinearLayoutManager.VERTICAL, false)
        rv_types.layoutManager = linearLayoutManager
        val linearLayoutManager1 = LinearLayoutManager(this@NewPharmacyActivity, LinearLayoutManager.VERTICAL, false)
        rv_drugs.layoutManager = linearLayoutManager1
        rv_drugs.adapter = pharmacyDrugsAdapter
        pharmacyDrugsTypeAdapter.setOnButtonsClickListener(object : NewPharmacyDrugsTypeAdapter.OnButtonsClickListener{
            override fun onButtonOneClick(position: Int) {
                /**
                 * 类型分类的点击事件。
                 * 0 > 全部 点击后  记得置classifationName为空即可 不上传此参数
                 * position > 0  的，分类查询（classifationName） pageNo要置1
                 */
                pageNo = 1
                // Position 0 is "all" and clears the category; any other position picks
                // label[position - 1], and paging restarts at 1.
                classifationName = if (position == 0) {
                    null
                } else {
                    label[position - 1].classifationName
                }
                getDrugsData(this@NewPharmacyActivity,
                        docId, supplierId, classifationName, pageNo.toString(), pageSize.toString())
            }
        })
        // Callbacks from the drug rows; each one indexes myDrugs by the row position.
        pharmacyDrugsAdapter.setOnButtonsClickListener(object : NewPharmacyDrugsAdapter.OnButtonsClickListener {
            override fun onItemClick(position: Int) {
                val intentDrTaoZhongInfo = Intent(this@NewPharmacyActivity, DrTaoDrugInfo::class.java)
                intentDrTaoZhongInfo.putExtra("meId", myDrugs[position].dirId)
                intentDrTaoZhongInfo.putExtra("objId", myDrugs[position].medicineId)
                // The detail screen receives the flag as the string "true" or "false", not as a
                // boolean.
                if (1 == myDrugs[position].docMedicFlag) {//0>非常用药 1>是常用药
                    intentDrTaoZhongInfo.putExtra("isDocMedic", "true")
                } else {
                    intentDrTaoZhongInfo.putExtra("isDocMedic", "false")
                }
                intentDrTaoZhongInfo.putExtra("mAddDrug", mAddDrug)
                intentDrTaoZhongInfo.putExtra("flagCheck", false)
                // Unlike the plus and delete buttons, this path does not check for a pending
                // change; onActivityResult later reads this position.
                mPosition = position//添加常用药/移除常用药 的回调结果确保是同一个， 避免快速操作
                startActivityForResult(intentDrTaoZhongInfo, 10010)//添加常用药/移除常用药 都用这个
            }

            override fun onButtonPlusCYYClick(position: Int) {
                // Only one usual-medicine change may be pending; the toast names the drug whose
                // request is still running.
                if (mPosition != -1) {
                    showToast(myDrugs[mPosition].usualName + "的加入请求正在处理，请等待处理完毕再进行其他操作")
                    return
                }
                mPosition = position//添加常用药/移除常用药 的回调结果确保是同一个， 避免快速操作
                changYongYao(this@NewPharmacyActivity, true, myDrugs[position].dirId)

            }

            override fun onButtonDeleteCYYClick(position: Int) {
                if (mPosition != -1) {
                    showToast(myDrugs[mPosition].usualName + "的移除请求正在处理，请等待处理完毕再进行其他操作")
                    return
                }
                mPosition = position//添加常用药/移除常用药 的回调结果确保是同一个， 避免快速操作
                changYongYao(this@NewPharmacyActivity, false, myDrugs[position].dirId)

            }

            override fun onButtonPlusCFQClick(position: Int) {
                // A size above 4 means five entries already exist, so no more than five drugs can
                // be added.
                if (SoftApplication.getMyApp().size > 4) {
                    showToast("添加的处方药不能超过5种")
                } else {
                    NewDialogDrugsAdd.showDrugsAddDialog(this@NewPharmacyActivity, myDrugs[position], object : NewDialogDrugsAdd.OnDialogConfirm {
                        override fun onConfirm(drugNumValue: String, drugDoseValue: String,
                                               drugWay: String, drugTimes: String,
                                               drugDose: String, drugTime: String,
                                               drugWayS: String,
                                               drugTimesS: String, drugDoseS: String,
                                               drugTimeS: String,
                                               remarks: String, checkCountMap: Map<String, Int>) {
                            // Logs every value returned by the dialog.
                            Log.e("AAA", "---" +
                                    "\n开药数：" + drugNumValue +
                                    "\n剂量值：" + drugDoseValue +
                                    "\n给药途径：" + drugWay +
                                    "\n给药频率：" + drugTimes +
                                    "\n给药剂量：" + drugDose +
                                    "\n服用时间：" + drugTime +
                                    "\n给药途径S：" + drugWayS +
                                    "\n给药频率S：" + drugTimesS +
                                    "\n给药剂量S：" + drugDoseS +
                                    "\n服用时间S：" + drugTimeS +
                                    "\n备注：" + remarks +
                                    "\ncheckCountMap:" + checkCountMap.toString())
                            // Copies the drug's fields and the dialog values into a new entry,
                            // appends it to the application-wide list, then redraws the row and
                            // updates the badge.
                            val bean = TaoDrugHomeSearchListsbeen()
                            bean.supplierId = myDrugs[position].supplierId
                            bean.filePath = checkNull(myDrugs[position].image)
                            bean.guiGe = myDrugs[position].spec
                            bean.objId = myDrugs[position].medicineId
                            bean.usualName = myDrugs[position].usualName
                            // The price is stored as the string form of medicinePrice.
                            bean.price = myDrugs[position].medicinePrice.toString()//总价钱
                            bean.dirId = myDrugs[position].dirId
                            bean.dirName = myDrugs[position].dirName
                            bean.factoryName = myDrugs[position].factoryName
                            bean.isDocMedic = myDrugs[position].docMedicFlag.toString()
                            bean.drugNum = drugNumValue
                            bean.drugJlNum = drugDoseValue
                            bean.drugTj = drugWay
                            bean.drugPl = drugTimes
                            bean.drugJl = drugDose
                            bean.drugTime = drugTime
                            bean.drugBz = remarks
                            bean.drugPlS = drugTimesS
                            bean.drugJlS = drugDoseS
                            bean.drugTjS = drugWayS
                            bean.drugTimeS = drugTimeS
                            bean.checkCountMap = checkCountMap
                            SoftApplication.getMyApp().add(bean)
                            pharmacyDrugsAdapter.notifyItemChanged(position)
                            tv_dot_num.text = SoftApplication.getMyApp().size.toString()

                        }
                    })
                }

            }

            override fun onButtonDeleteCFQPlusClick(position: Int) {

                // Finds the first entry in the application-wide list with the same dirId; only
                // that one entry is removed.
                var index = -1
                for (i in SoftApplication.getMyApp().indices) {
                    if (SoftApplication.getMyApp()[i].dirId == myDrugs[position].dirId) {
                        index = i
                        break
                    }
                }
                if (-1 != index) {
                    SoftApplication.getMyApp().removeAt(index)
                    pharmacyDrugsAdapter.notifyItemChanged(position)
                    tv_dot_num.text = SoftApplication.getMyApp().size.toString()
                } else {
                    // Reached when no entry matches; nothing is removed and only a log line is
                    // written.
                    Log.e("AAA", "处方笺池子中没有此项，应该是哪里出错了，(#^.^#)")
                }

            }

        })
        // This activity acts as the refresh delegate, so pull-down and load-more arrive in the two
        // callbacks below.
        refresh_layout.setIsShowLoadingMoreView(true)
        refresh_layout.setDelegate(this)
        refresh_layout.setRefreshViewHolder(
            RefreshViewHolderUtil.getCustomRefreshViewHolder(
                this, R.drawable.dropdown_loading_01,
                R.drawable.bga_refresh_mt_change_to_release_refresh, R.drawable.bga_refresh_mt_refreshing
            ) as BaseRefreshViewHolder
        )
        // All five clickable views share onClick.
        ll_left_back.setOnClickListener(this)
        ll_search.setOnClickListener(this)
        view_search_bg.setOnClickListener(this)
        btn_chufang.setOnClickListener(this)
        con_empty.setOnClickListener(this)
        // Starts the chain: supplier info first, then its reply requests the first drug page.
        getData(this@NewPharmacyActivity, docId, supplierId)
        // The prescription button and its badge appear only when mAddDrug is true.
        if (mAddDrug) {
            btn_chufang.visibility = View.VISIBLE
            if (SoftApplication.getMyApp() != null) {
                tv_dot_num.text = SoftApplication.getMyApp().size.toString()
            }
        } else {
            btn_chufang.visibility = View.GONE
        }
    }

    /**
     * 获取药房信息
     */
    private fun getData(context: Context, docId: String, supplierId: String) {
        // TreeMap keeps the parameters sorted by key; orderId and orderType come from this
        // activity's extras and may be null, which the map allows.
        Utils.showProgressDialog(this, "正在加载......")
        val params = TreeMap<String, String?>()
        params["doctorId"] = docId
        params["supplierId"] = supplierId
        params["orderId"] = intent.getStringExtra("OrderID")
        params["orderType"] = intent.getStringExtra("ServerType")
        // The reply reaches the handler as what code 10087.
        NetUtil.executeHttpRequestGet(
            context, params, "https://www.service.example/taodoctor/rest/" + ServerInterfaceDefinition.GET_TAOYITANG_SUPPLIER_DATA.opt, handler, 10087
        )
    }

    /**
     * 获取药品列表，classifationName为空时不上传此参数
     */
    private fun getDrugsData(
        context: Context,
        docId: String,
        supplierId: String,
        classifationName: String?,
        pageNo: String,
        pageSize: String
    ) {
        // The page values arrive as strings; classifationName is added only when it is not null.
        Utils.showProgressDialog(this, "正在加载......")
        val params = TreeMap<String, String?>()
        params["doctorId"] = docId
        params["supplierId"] = supplierId
        if (classifationName != null) {
            params["classifationName"] = classifationName
        }
        params["pageNo"] = pageNo
        params["pageSize"] = pageSize
        params["orderId"] = intent.getStringExtra("OrderID")
        params["orderType"] = intent.getStringExtra("ServerType")
        // The reply reaches the handler as what code 10088.
        NetUtil.executeHttpRequestGet(
            context, params, "https://www.service.example/taodoctor/rest/" + ServerInterfaceDefinition.GET_TAOYITANG_DRUGS_SEARCH.opt, handler, 10088
        )
    }

    /**
     * Resets paging to page 1, marks the request as a refresh and turns the load-more view back
     * on.
     */
    private fun doRefresh() {
        pageNo = 1
        isRefresh = true
        hasMore = true
        refresh_layout.setIsShowLoadingMoreView(true)
        // Pull-to-refresh passes the selected classification. It reloads that category from the
        // first page.
        getDrugsData(this@NewPharmacyActivity,
            docId, supplierId, classifationName, pageNo.toString(), pageSize.toString())
    }

    /**
     * Pull-down always reloads from page 1.
     */
    override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: CustomRefreshLayout?) {
        doRefresh()
    }

    /**
     * Returning false tells the layout that no page was requested, which happens once a short page
     * has set hasMore to false.
     */
    override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: CustomRefreshLayout?): Boolean {
        if (hasMore) {
            pageNo++
            isRefresh = false
            // Load-more also passes the selected classification. Pages after the first stay in the
            // selected category.
            getDrugsData(this@NewPharmacyActivity,
                docId, supplierId, classifationName, pageNo.toString(), pageSize.toString())
            return true
        } else {
            return false
        }
    }


    /**
     * Only resultCode 20010 is handled, whatever the requestCode; when FINISHRESULT is true, the
     * row at mPosition flips 0 to 1 or 1 to 0, and other flag values stay as they are.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 20010) {
            if (data != null) {
                // The !! throws if the returned intent carries no extras.
                val bundle = data.extras!!
                val isFinish = bundle.getBoolean("FINISHRESULT")
                if (isFinish) {
                    when (myDrugs[mPosition].docMedicFlag) {
                        0 -> {
                            myDrugs[mPosition].docMedicFlag = 1
                        }
                        1 -> {
                            myDrugs[mPosition].docMedicFlag = 0
                        }
                    }
                    pharmacyDrugsAdapter.notifyItemChanged(mPosition)
                }
            }
            // Cleared whenever resultCode is 20010, even when data is null.
            mPosition = -1

        }
    }

    /**
     * flag true adds the drug as a usual medicine and false removes it; dirId is sent as
     * medicineId.
     */
    internal fun changYongYao(context: Context, flag: Boolean, dirId: String) {
        val params = TreeMap<String, String>()
        val is_available = NetUtil.isNetDeviceAvailable(context)
        // Without a network connection it only shows a toast and sends nothing.
        if (!is_available) {
            showToast("请检查网络")
            return
        }
        val urlSt: String
        if (flag) {
            btnTypeCode = 10001//添加常用药，返回时按此值区分结果
            urlSt = "https://www.service.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_SEARCH_ADDDRUG.opt
        } else {
            btnTypeCode = 10002//移除常用药，返回时按此值区分结果
            urlSt = "https://www.service.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_SEARCH_REMOVEDRUG.opt
        }
        Utils.showProgressDialog(this, "正在加载......")
        params["doctorId"] = docId
        params["medicineId"] = dirId
        // Unlike the two GET calls, this uses executeHttpRequest, and btnTypeCode becomes the what
        // code of the reply.
        NetUtil.executeHttpRequest(
            context, params, urlSt, handler, btnTypeCode
        )
    }

    /**
     * Re-reads the application-wide list each time the activity comes back to the front, so the
     * badge shows its current size.
     */
    override fun onResume() {
        super.onResume()
        if (mAddDrug) {
            btn_chufang.visibility = View.VISIBLE
            if (SoftApplication.getMyApp() != null) {
                tv_dot_num.text = SoftApplication.getMyApp().size.toString()
            }
        } else {
            btn_chufang.visibility = View.GONE
        }
    }
}
