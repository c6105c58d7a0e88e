/*
 * Shows one consultation order to a doctor and lets them act on it. initAfterLayout reads the
 * order id, push type and other extras from the launching intent, then sends two GET requests
 * through NetUtil, each tagged with its own code; replies come back to mHandler, which switches on
 * that code. The detail reply fills the views through setData and starts a five-second countdown,
 * while the status reply stores the remaining call count in getStatus, which gates audio and video
 * calls. Clicks branch on orderPushType to open a chat, a call, a prescription lookup or the
 * free-order dialog, and most set hasCall, which lets back navigation leave without the warning
 * dialog. The phone path chains replies: 10087 requests the lines, 10088 offers two of them, and
 * 10089 dials once CALL_PHONE is granted.
 */
package com.daltevo.internet.doctor.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSONObject
import com.google.gson.GsonBuilder
import com.netease.nim.avchatkit.AVChatKit
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.uinfo.UserInfoHelper
import com.netease.nimlib.sdk.avchat.constant.AVChatType
import com.daltevo.internet.doctor.R
import com.daltevo.internet.doctor.activity.tyt.BaseKotlinActivity
import com.daltevo.internet.doctor.application.Constant
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper
import com.daltevo.internet.doctor.application.SoftApplication
import com.daltevo.internet.doctor.been.LoginReInfoBeen
import com.daltevo.internet.doctor.been.OrderCenterDetailBean
import com.daltevo.internet.doctor.been.PhoneLinesBean
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition
import com.daltevo.internet.doctor.util.DialogUtils
import com.daltevo.internet.doctor.util.DisplayUtil
import com.daltevo.internet.doctor.util.NetUtil
import com.daltevo.internet.doctor.util.NoFastClickUtils
import com.daltevo.internet.doctor.util.Utils
import com.daltevo.internet.doctor.utils.TimeUtils
import java.util.ArrayList

/**
 * Base for every request URL here; each request appends the opt of a ServerInterfaceDefinition
 * entry.
 */
private const val URL_QRCODE = "https://api.example/doctor/rest/"

/**
 * Acts as its own click listener, so every button routes through onClick.
 */
class OrderDetailActivityKT : BaseKotlinActivity(),View.OnClickListener{
    override fun setLayout(): Int {
        return R.layout.activity_order_detail
    }
    /**
     * Parses the reply text of fastjson JSONObjects, got through toString, into the bean classes.
     */
    private val gson = GsonBuilder().create()
    /**
     * Page address taken from the "Url" extra and opened by goH5.
     */
    private lateinit var url:String
    /**
     * Sent with the prescription lookup in goPerd and passed on to the prescription screen.
     */
    private lateinit var diseaseId:String
    private lateinit var PRESC_SESC:String
    /**
     * True once the doctor has acted on the order; showDialog then finishes at once instead of
     * warning. Its first value comes from the "type" extra in initAfterLayout.
     */
    var hasCall = false
    /**
     * Remaining audio or video calls, set by the 11113 reply; stays 0 when that reply fails, which
     * blocks both call buttons.
     */
    var getStatus = 0
    //拨打电话成功
    var hasGetOrder = false
    private lateinit var orderID:String
    private lateinit var docId:String
    /**
     * Created anew on each dialogShow call; lateinit, so reading it before the first call throws.
     */
    private lateinit var dia:Dialog
    private lateinit var userID: String
    private lateinit var userName: String
    /**
     * Push type from the launching intent: "0" voice, "1" assistant, "2" picture-and-text, "3"
     * video, as the labels in setData show. Other values leave the type views untouched.
     */
    private lateinit var orderPushType:String
    /**
     * Null until the detail reply starts the countdown; onDestroy cancels it.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so every
     * case runs on the main thread and may touch views. Each case handles the reply of the request
     * that sent that code.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Every request shows a progress dialog, so each reply closes it before anything else.
            Utils.dismissProgressDialog()
            when (msg.what) {
                10086 -> {
                    val jsonObject = msg.obj as JSONObject
                    val b = jsonObject.getBoolean("success")
                    if (b) {
                        // Started before parsing, so the countdown runs even when the bean has no
                        // obj.
                        startCountDownTimer()
                        val bean = gson.fromJson(jsonObject.toString(),OrderCenterDetailBean::class.java)
                        if (bean!=null&&bean.obj!=null){
                            setData(bean.obj)
                        }
                    } else {
                        // On failure obj carries the message text, and the screen closes because
                        // there is no order to show.
                        Toast.makeText(this@OrderDetailActivityKT, jsonObject.getString("obj"), Toast.LENGTH_LONG).show()
                        finish()
                    }
                }
                10087->{
                    val jsonObject = msg.obj as JSONObject
                    val checkCode = jsonObject.getInteger("statusCode")
                    // statusCode 1 means success; getInteger can give null, so that is checked
                    // first.
                    if (checkCode != null && checkCode == 1) {
                        hasGetOrder = true
                        // A successful 10087 reply chains straight into the line query, whose
                        // reply is 10088.
                        callPhoneLines()
                    } else {
                        Toast.makeText(this@OrderDetailActivityKT, jsonObject.getString("message"), Toast.LENGTH_LONG).show()
                    }
                }
                10088->{
                    val jsonObject = msg.obj as JSONObject
                    val checkCode = jsonObject.getInteger("statusCode")
                    if (checkCode != null && checkCode == 1) {
                        val bean = gson.fromJson(jsonObject.toString(),PhoneLinesBean::class.java)
                        // Only the first two lines are read. Each label depends on whether the
                        // line's name holds the fixed keyword: with the keyword it reads 线路一,
                        // without it 线路二. If obj[0] has it and obj[1] lacks it, the buttons read
                        // 线路一 and 线路二.
                        var tel = if (bean.obj[0].name.contains("联通"))  "线路一" else "线路二"
                        var tel2 = if (bean.obj[1].name.contains("联通")) "线路一" else "线路二"
                        DialogUtils.showMessageDialog3(this@OrderDetailActivityKT, true, true,
                                "温馨提示", "为防止通话线路异常造成订单无法正常进行,特提供双线路供您选择", tel, tel2,
                                object :DialogUtils.OnButtonClickListener{
                                    // onCancle serves the first label and line, onConfirm the
                                    // second, following the order the labels were passed in.
                                    override fun onCancle(v: View?) {
                                        // enable equal to 1 marks a usable line; any other value
                                        // only shows the line-error toast.
                                        if (1 == bean.obj[0].enable) {
                                            // The keyword test picks the route: true opens the web
                                            // page, false asks the server for a number to dial
                                            // (reply 10089).
                                            callPhone(bean.obj[0].name.contains("联通")) } else {
                                            Toast.makeText(this@OrderDetailActivityKT, "线路异常", Toast.LENGTH_LONG).show()
                                        }
                                    }
                                    override fun onConfirm(v: View?) {
                                        if (1 == bean.obj[1].enable) {
                                            callPhone(bean.obj[1].name.contains("联通")) } else {
                                            Toast.makeText(this@OrderDetailActivityKT, "线路异常", Toast.LENGTH_LONG).show()
                                        }
                                    }
                                })
                    } else {
                        Toast.makeText(this@OrderDetailActivityKT, jsonObject.getString("message"), Toast.LENGTH_LONG).show()
                    }
                }
                10089->{
                    val jsonObject = msg.obj as JSONObject
                    val checkCode = jsonObject.getInteger("statusCode")
                    if (checkCode != null && checkCode == 1) {
                        // obj holds the number to dial.
                        val str = jsonObject.getString("obj")
                        val intent = Intent()
                        intent.action = Intent.ACTION_CALL
                        // ACTION_CALL dials without user confirmation and needs the CALL_PHONE
                        // permission at runtime, so it is asked for first and the call is placed
                        // once it is granted.
                        val data = Uri.parse("tel:$str")
                        intent.data = data
                        // The reply code doubles as the permission request code, so
                        // onRequestPermissionsResult finds this callback under 10089. hasCall
                        // turns true only after the dialer starts.
                        requestPermission(10089, Manifest.permission.CALL_PHONE, Runnable {
                            startActivity(intent)
                            hasCall = true
                        }, null)
                    } else {
                        Toast.makeText(this@OrderDetailActivityKT, jsonObject.getString("message"), Toast.LENGTH_LONG).show()
                    }
                }
                11111 -> {
                    val jsonObject = msg.obj as JSONObject
                    val checkCode = jsonObject.getInteger("statusCode")
                    // Free-order reply: the server message is shown on success and on failure, and
                    // the screen stays open.
                    if (checkCode != null && checkCode == 1) {
                        Toast.makeText(this@OrderDetailActivityKT, jsonObject.getString("message"), Toast.LENGTH_LONG).show()
                    } else {
                        Toast.makeText(this@OrderDetailActivityKT, jsonObject.getString("message"), Toast.LENGTH_LONG).show()
                    }
                }
                // Prescription lookup reply. The message ends in a status digit, and the text
                // before it, minus one separator character, is what the next screen gets. For
                // "abc,0" the status is "0" and "abc" is passed on. Any status other than "1" or
                // "0" does nothing.
                11112 -> if ((msg.obj as JSONObject).getBoolean("success")) {
                    val str = (msg.obj as JSONObject).getString("message")
                    val status = str.substring(str.length - 1)
                    if ("1" == status) {
                        Toast.makeText(this@OrderDetailActivityKT,  "该处方已通过",  Toast.LENGTH_SHORT).show()
                    } else if ("0" == status) {
                        // 跳转到详细处方单中
                        val intent = Intent(this@OrderDetailActivityKT, PerdcRecordDescActivity::class.java)
                        intent.putExtra("PRESC_SESC", str.substring(0, str.length - 2))
                        intent.putExtra("ShenFangShow", true)
                        intent.putExtra("diseaseId",diseaseId)
                        // Request code 10001 is checked in onActivityResult, where RESULT_OK
                        // closes this screen too.
                        startActivityForResult(intent,10001)
                    }
                } else {
                    Toast.makeText(this@OrderDetailActivityKT,  (msg.obj as JSONObject).getString("message"),  Toast.LENGTH_SHORT).show()
                }
                11113 -> {
                    val jsonObject = msg.obj as JSONObject
                    // Stays 0 unless statusCode is 1, so a failed status reply leaves no calls
                    // allowed.
                    var max = 0
                    val check = jsonObject.getInteger("statusCode")
                    if (check != null && check == 1) {
                        max = jsonObject.getInteger("obj")
                    }
                    getStatus = max
                    // Only voice and video labels carry the count: type "0" with obj 2 reads
                    // 语音咨询(剩2次). setData writes the label without a count, so whichever of the two
                    // replies arrives last sets the text.
                    when (orderPushType) {
                        "0" -> tv_type.text = "语音咨询(剩" + getStatus + "次)"
                        "3" -> tv_type.text = "视频咨询(剩" + getStatus + "次)"
                    }
                }
            }
        }
    }

    /**
     * Fills the views from the detail reply and picks the label, icon and visible buttons from
     * orderPushType. It must run before any click, because userID and userName are first set here.
     */
    fun setData(objBean: OrderCenterDetailBean.ObjBean) {
        // The free-order action stays hidden for serverTypeEx "002" and is shown for all others,
        // undoing the GONE set in initAfterLayout.
        tv_more_common.visibility = if ("002" == objBean.orderInfo.serverTypeEx) View.GONE else View.VISIBLE
        // Used, lower-cased, as the account for chat sessions and outgoing calls.
        userID = objBean.orderInfo.parentCustomerId
        userName = objBean.orderInfo.name
        when (orderPushType) {
            "0" -> {
                tv_type.text = "语音咨询"
                ll_voice.visibility = View.VISIBLE
                tv_btn.visibility = View.GONE
                img_type.setBackgroundResource(R.drawable.avchat_left_type_audio)
            }
            "1" -> {
                tv_type.text = "医助咨询"
                ll_voice.visibility = View.GONE
                // A "type" extra of 2 hides the handle button for assistant orders.
                tv_btn.visibility = if (intent.getIntExtra("type", 0) == 2) View.GONE else View.VISIBLE
                img_type.setBackgroundResource(R.drawable.cfwl_icon_tel)
            }
            "2" -> {
                tv_type.text = "图文咨询"
                ll_voice.visibility = View.GONE
                tv_btn.visibility = View.VISIBLE
                img_type.setBackgroundResource(R.drawable.cfwl_answer)
            }
            "3" -> {
                tv_type.text = "视频咨询"
                ll_voice.visibility = View.VISIBLE
                tv_btn.visibility = View.GONE
                img_type.setBackgroundResource(R.drawable.avchat_left_type_video)
            }
        }

        // Price comes in hundredths: 2550 becomes 25.5 followed by 元.
        tv_price.text = (objBean.orderInfo.price.toDouble()/100).toString()+"元"
        tv_time_past.text = TimeUtils.getShortTime(objBean.orderInfo.expTime.toInt())
        tv_time.text = TimeUtils.millisOrder(objBean.orderInfo.addTime)
        tv_order_origin.text = objBean.orderInfo.shopName
        tv_name.text = objBean.orderInfo.name
        tv_age.text = objBean.orderInfo.age.toInt().toString()+"岁"
        tv_phone_num.text = ""+objBean.orderInfo.mobilephone
        tv_desc.text = objBean.orderInfo.description
        // The picture area shows only when the order has images; each stored path gets the site
        // prefix before the grid receives the list.
        rl_images.visibility = if (objBean.orderPic.size == 0) View.GONE else View.VISIBLE
        if (objBean.orderPic.size>0){
            val lis = ArrayList<String>()
            for (item in objBean.orderPic) {
                lis.add("https://api.example/doctor/"+item)
            }
            ninePlaceGridView.setImageNames(lis)
        }
    }

    /**
     * Fields must be filled before getData and getOrderStatus, which read the lateinit ids. Each
     * string extra must be present: getStringExtra gives null for a missing key, and assigning
     * that to a non-null field throws.
     */
    override fun initAfterLayout() {
        super.initAfterLayout()
        val reLogin = LoginReInfoSharedPrefHelper.getInstance(this)
        val reInfoBeen: LoginReInfoBeen = reLogin.getLoginReInfo(this)
        docId = reInfoBeen.id
        orderID  = intent.getStringExtra("OrderId")
        orderPushType  = intent.getStringExtra("OrderPushType")
        url = intent.getStringExtra("Url")
        diseaseId = intent.getStringExtra("DiseaseId")
        PRESC_SESC = intent.getStringExtra("PRESC_SESC")
        // Only a "type" extra of 3 starts with hasCall false, so only then does leaving warn
        // before the doctor has acted.
        hasCall  = intent.getIntExtra("type", 0) != 3
        // Both requests run at once, and each reply closes the progress dialog on its own arrival.
        getData()
        getOrderStatus()
        tv_title_common.text = "订单详情"
        tv_more_common.text = "免单"
        // Hidden until setData decides from serverTypeEx.
        tv_more_common.visibility = View.GONE
        tv_more_common.setOnClickListener(this)
        // Sizes the header spacer to the status bar height; the cast needs head_top's parent to be
        // a LinearLayout.
        val layoutParams = head_top.layoutParams as LinearLayout.LayoutParams
        layoutParams.height = DisplayUtil.getStatusHeight(this)
        head_top.layoutParams = layoutParams
        btn_back_common.setOnClickListener(this)
        tv_btn.setOnClickListener(this)
        tv_btn_tuwen.setOnClickListener(this)
        tv_btn_voice.setOnClickListener(this)
    }

    /**
     * Asks for the remaining call count again each time the activity comes back from being
     * stopped.
     */
    override fun onRestart() {
        super.onRestart()
        getOrderStatus()
    }

    //开始并处理定时操作
    fun startCountDownTimer() {
        // Runs 5000 ms with 990 ms ticks. The shown second is (time + 15) / 1000, so a tick at
        // 3999 ms reads 4 and one at 4985 reads 5. Each tick greys the buttons; onFinish restores
        // color, enables them and resets the texts for the current type.
        countDownTimer = object : CountDownTimer(5000, 990) {
            override fun onTick(time: Long) {
                tv_btn.setBackgroundColor(resources.getColor(R.color.gray1))
                when(orderPushType){
                    "0"-> tv_btn_voice.text = "发起语音("+(time+15)/1000+"）"
                    "1"-> tv_btn.text = "去处理("+(time+15)/1000+"）"
                    "2"->tv_btn.text = "图文沟通("+(time+15)/1000+"）"
                    "3"->tv_btn_voice.text = "发起视频("+(time+15)/1000+"）"
                }
                tv_btn_voice.setBackgroundColor(resources.getColor(R.color.gray1))
                tv_btn_tuwen.text = "图文沟通("+(time+15)/1000+"）"
                Log.d("CountDownButtonHelper", "time = $time text = ${(time + 15)/1000}")
                // Puts the shown second in the shared Constant.Time_TV as well as on screen.
                Constant.Time_TV = (time + 15)/1000
                tv_btn_tuwen.setBackgroundColor(resources.getColor(R.color.gray1))
            }
            override fun onFinish() {
                //在倒计时结束的时候按钮的状态设置成enable 也就是 什么时候可以再次点击
                tv_btn.isEnabled = true
                tv_btn.setBackgroundColor(resources.getColor(R.color.color_zhong_he_main))
                tv_btn_tuwen.isEnabled =  true
                tv_btn_tuwen.setBackgroundColor(resources.getColor(R.color.color_zhong_he_main))
                tv_btn_tuwen.text = "图文沟通"
                tv_btn_voice.isEnabled =true
                tv_btn_voice.setBackgroundColor(resources.getColor(R.color.color_zhong_he_main))
                when(orderPushType){
                    "0"->tv_btn_voice.text = "发起语音"
                    "1"->tv_btn.text = "去处理"
                    "2"->tv_btn.text= "图文沟通"
                    "3"->tv_btn_voice.text = "发起视频"
                }

                countDownTimer?.cancel()
            }
        }
        countDownTimer?.start()
    }

    /**
     * Loads the order for this doctor; its reply comes back as 10086.
     */
    private fun getData(){
        Utils.showProgressDialog(this, "正在加载...")
        // A sorted map keeps the parameters ordered by key.
        val paramsMap = sortedMapOf<String, String>()
        paramsMap["doctorId"] = docId
        paramsMap["orderId"] = orderID
        NetUtil.executeHttpRequestGet(this, paramsMap,
                URL_QRCODE + ServerInterfaceDefinition.underlineqrcode_getOrderInfoDetailByOrderId.opt, mHandler, 10086)
    }

    override fun onDestroy() {
        // Stops pending ticks so they do not touch views after the activity is gone.
        countDownTimer?.cancel()
        super.onDestroy()
    }
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.btn_back_common->{
                showDialog()
            }
            // Type "2" opens the chat with the patient, type "1" starts the prescription lookup;
            // other types do nothing here, and setData hides this button for them.
            R.id.tv_btn->{
                when(orderPushType) {
                    "2" -> {
                        hasCall = true
                        NimUIKit.startP2PSession(this@OrderDetailActivityKT, userID.toLowerCase())
                    }
                    "1" -> {
                        hasCall = true
                        goPerd()
                    }
                }
            }
            R.id.tv_btn_voice->{
                when(orderPushType) {
                    "0" -> {
                        // hasCall is set before the count check, so even a blocked call lets back
                        // leave without the warning.
                        hasCall = true
                        if (getStatus > 0) {
                            // Starts an audio call to the lower-cased patient account, with the
                            // display name and the order id.
                            AVChatKit.outgoingCall(this@OrderDetailActivityKT, userID.toLowerCase(), UserInfoHelper.getUserDisplayName(
                                    userName), AVChatType.AUDIO.value, 1, orderID)
                        } else {
                            showToast("剩余沟通次数为0次，无法再次沟通")
                        }
                    }
                    "3" -> {
                        hasCall = true
                        if (getStatus > 0) {
                            AVChatKit.outgoingCall(this@OrderDetailActivityKT, userID.toLowerCase(), UserInfoHelper.getUserDisplayName(userName), AVChatType.VIDEO.value, 1, orderID)
                        } else {
                            showToast("剩余沟通次数为0次，无法再次沟通")
                        }
                    } }
            }
            // Opens the chat with the patient whatever the push type.
            R.id.tv_btn_tuwen->{
                hasCall = true
                NimUIKit.startP2PSession(this@OrderDetailActivityKT, userID.toLowerCase())
            }
            // Opens the free-order confirmation; freeOrder runs only if the doctor confirms.
            R.id.tv_more_common->{
                hasCall = true
                dialogShow()
            }
        }
    }

    //获取订单沟通（语音，视频）的状态（剩余数量）
    private fun getOrderStatus() {
        Utils.showProgressDialog(this, "正在加载...")
        val paramsMap = sortedMapOf<String, String>()
        paramsMap["orderId"] = orderID
        NetUtil.executeHttpRequestGet(this, paramsMap,
                URL_QRCODE + ServerInterfaceDefinition.payMoney_getOrderRequestStatus.opt, mHandler, 11113)
    }

    /**
     * requestPermission: 申请权限，已授予时直接执行允许的回调
     **/
    private fun requestPermission(codeResult: Int, permission: String, runnaableAllow: Runnable?, runnaableRefuse: Runnable?) {
        // require throws IllegalArgumentException on null, and after it runnaableAllow is
        // smart-cast to non-null.
        require(runnaableAllow != null) { "allowableRunnable == null" }
        SoftApplication.allowablePermissionRunnables!![codeResult] = runnaableAllow //添加允许权限的回调
        if (runnaableRefuse != null) {
            SoftApplication.disallowablePermissionRunnables!![codeResult] = runnaableRefuse //添加拒绝权限的回调
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val checkCallPhonePermission = ContextCompat.checkSelfPermission(this, permission) //检查是否已经授予权限
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                //请求权限
                ActivityCompat.requestPermissions(this, arrayOf(permission), codeResult)
                // Returns without running the callback; it waits for the permission result.
                return
            } else {
                runnaableAllow.run()
            }
        } else {
            runnaableAllow.run()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A grant runs the allow callback that requestPermission left under the request code.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Looks up the callback by requestCode; a code with no stored entry does nothing.
            SoftApplication.allowablePermissionRunnables!![requestCode]?.run()
        }
    }

    /**
     * Leaves at once once the doctor has acted; otherwise it warns that leaving limits order
     * assignment. 执意离开 (onCancle) finishes, 好的 keeps the screen open.
     */
    private fun showDialog() {
        if (hasCall) {
            finish()
            return
        }
        //选择退出或者继续执行操作
        DialogUtils.showMessageDialog3(this, true, true, "温馨提示",
                "此单不处理，系统将限制您派单和抢单的权利", "执意离开", "好的", object : DialogUtils.OnButtonClickListener {
            override fun onCancle(v: View?) {
                finish()
            }
            override fun onConfirm(v: View?) {

            }
        })
    }

    //跳转到h5页面
    private fun goH5(){
        // Opens the address from the "Url" extra in the web page screen with a fixed title and two
        // flags.
        val intentWeb = Intent(this, WebViewStaticsShowActivity::class.java)
        intentWeb.putExtra("url", url)
        intentWeb.putExtra("title", "接单沟通")
        intentWeb.putExtra("flag", true)
        intentWeb.putExtra("flagHead", true)
        startActivity(intentWeb)
    }
    //处方
    private fun goPerd(){
        // Looks up the prescription for this doctor and disease; the reply comes back as 11112.
        Utils.showProgressDialog(this, "正在加载...")
        val paramsMap = sortedMapOf<String, String>()
        paramsMap["doctorId"] = docId
        paramsMap["diseaseId"] = diseaseId
        NetUtil.executeHttpRequestGet(this, paramsMap,
                URL_QRCODE + ServerInterfaceDefinition.PrescriptionController_getPrescriptionIdByDiseaseId.opt, mHandler, 11112)
    }

    //拨打电话
    private fun underLinerCall(){
        // First step of the phone path; its reply, 10087, leads to the line query.
        Utils.showProgressDialog(this, "正在加载...")
        val paramsMap = sortedMapOf<String, String>()
        paramsMap["doctorId"] = docId
        paramsMap["orderId"] = orderID
        NetUtil.executeHttpRequestGet(this, paramsMap,
                URL_QRCODE + ServerInterfaceDefinition.underLinerCall.opt, mHandler, 10087)
    }

    //取消订单弹框
    private fun dialogShow(){
        // A fresh dialog each time; it shows, then its window is moved 300 px up from its default
        // spot.
        dia = Dialog(this, R.style.dialog)
        dia.setContentView(R.layout.dialog_order_free)
        var mess = dia.findViewById<TextView>(R.id.dialog_text)
        mess.text = "免单后您将无法为该用户提供用药建议和问诊咨询，该订单的诊疗费用将全额返回给用户"
        dia.setCanceledOnTouchOutside(true)
        dia.show()
        val dialogWindow = dia.window
        val lp = dialogWindow!!.attributes
        lp.x = 0
        lp.y = -300
        dia.onWindowAttributesChanged(lp)
        dia.findViewById<LinearLayout>(R.id.ll_cancel).setOnClickListener {
            dia.dismiss()
        }
        dia.findViewById<LinearLayout>(R.id.ll_sure).setOnClickListener {
            // Taps that come too quickly only show a toast and keep the dialog open; a normal tap
            // closes it and cancels the order.
            if (NoFastClickUtils.isFastClick()){
                showToast("点击太快")
            }else{
                dia.dismiss()
                freeOrder()
            }
        }
    }

    //获取拨打电话的线路和这条线路是否可用
    fun callPhoneLines(){
        // Asks which lines this doctor may use and whether each is enabled; the reply comes back
        // as 10088.
        Utils.showProgressDialog(this, "正在加载...")
        val paramsMap = sortedMapOf<String, String>()
        paramsMap["doctorId"] = docId
        NetUtil.executeHttpRequestGet(this, paramsMap,
                URL_QRCODE + ServerInterfaceDefinition.callLine.opt, mHandler, 10088)
    }
    //取消订单
    private fun freeOrder(){
        // Cancels the order as the doctor (userType "d") with a fixed reason code; the reply comes
        // back as 11111.
        Utils.showProgressDialog(this, "正在加载...")
        val paramsMap = sortedMapOf<String, String>()
        paramsMap["userId"] = docId.toString()
        paramsMap["orderId"] = orderID
        paramsMap["userType"] = "d"
        paramsMap["cancleReason"] = "007002"
        NetUtil.executeHttpRequestGet(this, paramsMap,
                URL_QRCODE + ServerInterfaceDefinition.OPT_payMoney_cancleOrderInfo.opt, mHandler, 11111)
    }
    //打电话
    fun callPhone(b:Boolean){
        // true opens the web page for the line; false asks for a number to dial, handled as 10089.
        if (b){
            goH5()
        }else {
            Utils.showProgressDialog(this, "正在加载...")
            val paramsMap = sortedMapOf<String, String>()
            paramsMap["doctorId"] = docId
            paramsMap["orderId"] = orderID
            NetUtil.executeHttpRequestGet(this, paramsMap,
                    URL_QRCODE + ServerInterfaceDefinition.callBinding.opt, mHandler, 10089)
        }
    }
    override fun onBackPressed() {
        // Back follows the same rule as the header back button, so the warning appears until the
        // doctor has acted.
        showDialog()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The prescription screen returning RESULT_OK closes this screen too.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }
}

/**
 * Each of these properties calls findViewById on every read, with no caching, and needs the layout
 * from setLayout to be in place.
 */
private val OrderDetailActivityKT.tv_type: android.widget.TextView get() = findViewById(R.id.tv_type)
private val OrderDetailActivityKT.tv_more_common: android.widget.TextView get() = findViewById(R.id.tv_more_common)
private val OrderDetailActivityKT.tv_btn: android.widget.TextView get() = findViewById(R.id.tv_btn)
private val OrderDetailActivityKT.tv_btn_voice: android.widget.TextView get() = findViewById(R.id.tv_btn_voice)
private val OrderDetailActivityKT.tv_btn_tuwen: android.widget.TextView get() = findViewById(R.id.tv_btn_tuwen)
private val OrderDetailActivityKT.tv_price: android.widget.TextView get() = findViewById(R.id.tv_price)
private val OrderDetailActivityKT.tv_time_past: android.widget.TextView get() = findViewById(R.id.tv_time_past)
private val OrderDetailActivityKT.tv_time: android.widget.TextView get() = findViewById(R.id.tv_time)
private val OrderDetailActivityKT.tv_order_origin: android.widget.TextView get() = findViewById(R.id.tv_order_origin)
private val OrderDetailActivityKT.tv_name: android.widget.TextView get() = findViewById(R.id.tv_name)
private val OrderDetailActivityKT.tv_age: android.widget.TextView get() = findViewById(R.id.tv_age)
private val OrderDetailActivityKT.tv_phone_num: android.widget.TextView get() = findViewById(R.id.tv_phone_num)
private val OrderDetailActivityKT.tv_desc: android.widget.TextView get() = findViewById(R.id.tv_desc)
private val OrderDetailActivityKT.tv_title_common: android.widget.TextView get() = findViewById(R.id.tv_title_common)
private val OrderDetailActivityKT.ll_voice: android.view.View get() = findViewById(R.id.ll_voice)
private val OrderDetailActivityKT.img_type: android.widget.ImageView get() = findViewById(R.id.img_type)
private val OrderDetailActivityKT.rl_images: android.view.View get() = findViewById(R.id.rl_images)
private val OrderDetailActivityKT.head_top: android.view.View get() = findViewById(R.id.head_top)
private val OrderDetailActivityKT.btn_back_common: android.view.View get() = findViewById(R.id.btn_back_common)
private val OrderDetailActivityKT.ninePlaceGridView: com.daltevo.internet.doctor.view.ImageView.TNinePlaceGridView get() = findViewById(R.id.ninePlaceGridView)
