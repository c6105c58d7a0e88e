/*
 * Shows a dialog for setting how a drug is taken (count, route, frequency, dose unit, timing and a
 * remark) and passes the result to an OnDialogConfirm callback. showDrugsAddDialog keeps all of
 * its state in local variables captured by listener lambdas, so each call owns its own set and the
 * object shares nothing between dialogs. Each of the four tag groups writes its tapped label into
 * that state. Picking the 手动输入 tag opens a second dialog through dialogEducation1, whose
 * OnEditConfirm callback writes the typed text back. The confirm button checks the four groups in
 * order and only then reads the two NumPickers and fires the callback.
 */
package com.daltevo.internet.doctor.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import com.hhl.library.FlowTagLayout
import com.hhl.library.OnTagSelectListener
import com.daltevo.internet.doctor.R
import com.daltevo.internet.doctor.adapter.TagAdapter
import com.daltevo.internet.doctor.been.ZHYaoMainRightBean
import com.daltevo.internet.doctor.util.DisplayUtil
import com.daltevo.internet.doctor.util.Utils
import com.daltevo.internet.doctor.view.MyDialog
import com.daltevo.internet.doctor.view.NumPicker
import com.daltevo.internet.doctor.view.TypographyView1

import java.util.Hashtable

object DialogDrugsAdd {


    /**
     * 中药  用法用量添加
     */
    public fun showDrugsAddDialog(mContext: Context, drugData: ZHYaoMainRightBean.DataBean, onDialogConfirm: OnDialogConfirm) {
        //1.数量    6  支
        var drugNumValue = ""

        //2.单次剂量 20  mg
        var drugDoseValue = ""

        //3.给药途径 口服
        var drugWay = ""
        // Effective values for frequency, dose unit and timing, like drugWay for route: the tapped
        // label, or the typed text once a manual entry is submitted. Empty means nothing was
        // picked and blocks confirm.
        var drugTimes = ""
        var drugDose = ""
        var drugTime = ""

        // Label of the tag last tapped in each group, kept apart from the effective value: after a
        // manual entry this stays 手动输入 while drugWay and the others hold the typed text.
        var drugWayS = ""
        var drugTimesS = ""
        var drugDoseS = ""
        var drugTimeS = ""
        //4.备注
        var remarks = ""

        // Text typed through the manual-entry dialog for each group; reset to empty when another
        // tag is picked, and passed back in as the prefill when the manual dialog is opened again.
        var way = ""
        var times = ""
        var dose = ""
        var time = ""
        // Maps drug1..drug4 (route, frequency, dose, timing) to the adapter index last chosen in
        // that group; since put overwrites, only the final index of a selection survives.
        val checkCountMap = Hashtable<String, Int>()
        // True while the group's current choice is 手动输入; this switches confirm validation from the
        // effective value to the typed text.
        var isWayInput = false
        var isTimesInput = false
        var isDoseInput = false
        var isTimeInput = false

        // Dialog with in/out durations of 100 and wrap-content height. It is shown before the
        // views are filled; the lookups below act on the already inflated contentView.
        val mBottomSheetDialog = MyDialog(mContext, R.style.GoodDialog)
        mBottomSheetDialog.outDuration(100)
        mBottomSheetDialog.inDuration(100)
        mBottomSheetDialog.heightParam(WindowManager.LayoutParams.WRAP_CONTENT)
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_drugs_add, null)
        mBottomSheetDialog.setContentView(contentView)
        mBottomSheetDialog.show()

        // Name and spec come from the bean; the formulation and usage fields get fixed text.
        contentView.findViewById<TextView>(R.id.tv_frug_name).text = drugData.dirName
        contentView.findViewById<TextView>(R.id.tv_spe_des).text = drugData.spec
        contentView.findViewById<TextView>(R.id.tv_formulation_des).text = "本来是剂型字段，奈何我没找到此字段~"
        contentView.findViewById<TextView>(R.id.tv_yf_yl_value).text = "本来是用法用量字段，奈何我没找到此字段~"

        //关闭
        contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            mBottomSheetDialog.dismiss()
        }

        // Caps the scroll area at 4/7 of screen height, multiplying before dividing so integer
        // math keeps precision: a 1920 px screen gives 7680 / 7 = 1097 px.
        val layoutParams = contentView.findViewById<ScrollView>(R.id.scroll_view).layoutParams
        layoutParams.height = DisplayUtil.getScreenHeight(mContext) * 4 / 7
        contentView.findViewById<ScrollView>(R.id.scroll_view).layoutParams = layoutParams
        //确认添加
        contentView.findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            // Validation runs route, frequency, dose, timing in that order; the first gap shows a
            // toast and returns, leaving the dialog open. In manual mode the typed text is
            // checked, so choosing 手动输入 and then backing out of the entry dialog blocks confirm
            // even though drugWay holds the label.
            if (isWayInput) {
                if (way.isEmpty()) {
                    Utils.showToast(mContext, "请手动输入给药途径")
                    return@setOnClickListener
                }
            } else {
                if (drugWay.isEmpty()) {
                    Utils.showToast(mContext, "请选择或手动输入给药途径")
                    return@setOnClickListener
                }
            }
            if (isTimesInput) {
                if (times.isEmpty()) {
                    Utils.showToast(mContext, "请手动输入给药频率")
                    return@setOnClickListener
                }
            } else {
                if (drugTimes.isEmpty()) {
                    Utils.showToast(mContext, "请选择或手动输入给药频率")
                    return@setOnClickListener
                }
            }
            if (isDoseInput) {
                if (dose.isEmpty()) {
                    Utils.showToast(mContext, "请手动输入给药剂量")
                    return@setOnClickListener
                }
            } else {
                if (drugDose.isEmpty()) {
                    Utils.showToast(mContext, "请选择或手动输入给药剂量")
                    return@setOnClickListener
                }
            }
            if (isTimeInput) {
                if (time.isEmpty()) {
                    Utils.showToast(mContext, "请手动输入服用时间")
                    return@setOnClickListener
                }
            } else {
                if (drugTime.isEmpty()) {
                    Utils.showToast(mContext, "请选择或手动输入服用时间")
                    return@setOnClickListener
                }
            }
            // Dismissal happens only after all four checks pass; the pickers are then read from
            // the views already held in contentView.
            mBottomSheetDialog.dismiss()

            //数量
            drugNumValue = contentView.findViewById<NumPicker>(R.id.num_count).currentNum.toString()

            //给药量
            drugDoseValue = if (drugDoseS == "手动输入" && dose.isNotEmpty()) {
                ""
            } else {
                // The picker's number is sent unless the dose group is a submitted manual entry:
                // picking 片 with the picker at 2 yields "2", while a typed dose such as 半片 yields
                // an empty drugDoseValue and the text in drugDose stands alone.
                contentView.findViewById<NumPicker>(R.id.num_one_dose).currentNum.toString()
            }

            // Argument order must match OnDialogConfirm.onConfirm; the plain values are what was
            // picked or typed, the S values the tapped labels.
            onDialogConfirm.onConfirm(drugNumValue, drugDoseValue, drugWay, drugTimes, drugDose, drugTime, drugWayS, drugTimesS, drugDoseS, drugTimeS, remarks, checkCountMap)


        }

        // Each group gets its own adapter. Checked mode 1 is set before the adapter is attached,
        // and tags are loaded only after the listener is registered.
        val wayTagAdapter = TagAdapter<String>(mContext, false, 0)

        contentView.findViewById<FlowTagLayout>(R.id.flow_layout_way).setTagCheckedMode(1)
        contentView.findViewById<FlowTagLayout>(R.id.flow_layout_way).adapter = wayTagAdapter

        contentView.findViewById<FlowTagLayout>(R.id.flow_layout_way).setOnTagSelectListener(object :
            OnTagSelectListener {
            // Called with the indices the layout reports as selected; a null or empty list leaves
            // the previous state untouched.
            override fun onItemSelect(parent: FlowTagLayout?, selectedList: MutableList<Int>?) {
                if (selectedList != null && selectedList!!.isNotEmpty()) {

                    // Labels are concatenated without a separator, so the 手动输入 test below matches
                    // only when that tag is the sole selection.
                    val ss = StringBuilder()
                    for (index in selectedList) {
                        ss.append(parent?.adapter!!.getItem(index)).append("")
                        // Key drug1 marks the route group in checkCountMap.
                        checkCountMap.put("drug1", index)
                        Log.e("click", "---给药途径-" + parent?.adapter!!.getItem(index))
                    }
                    drugWayS = ss.toString()
                    drugWay = ss.toString()
                    // Manual entry opens the input dialog with code 001, prefilled with the
                    // earlier typed route; drugWay keeps the label 手动输入 until the user submits.
                    if (ss.toString() == "手动输入") {
                        isWayInput = true
                        dialogEducation1(mContext, "001", way, "", object : OnEditConfirm {
                            override fun onEditConfirm(shoushu: String) {

                                // On submit the typed text becomes the effective route and is
                                // handed to the adapter through both clearAndAddAll calls.
                                way = shoushu
                                drugWay = way
                                wayTagAdapter.clearAndAddAll1(way)
                                wayTagAdapter.clearAndAddAll2(way)
                            }
                        })
                    } else {
                        // Picking a listed route leaves manual mode; earlier typed text is cleared
                        // in the local, so it is not offered as the next prefill, and passed to
                        // clearAndAddAll2 as empty text.
                        isWayInput = false
                        if (!TextUtils.isEmpty(way)) {
                            way = ""
                            wayTagAdapter.clearAndAddAll2(way)
                        }
                    }
                }

            }

        })

        // Route tags; the last entry must match the 手动输入 literal the listener compares against.
        val dataSourceWay = ArrayList<String>()
        dataSourceWay.add("口服")
        dataSourceWay.add("外用")
        dataSourceWay.add("皮下注射")
        dataSourceWay.add("吸入")
        dataSourceWay.add("肌肉注射")
        dataSourceWay.add("静滴")
        dataSourceWay.add("局部涂抹")
        dataSourceWay.add("外敷")
        dataSourceWay.add("舌下")
        dataSourceWay.add("直肠")
        dataSourceWay.add("手动输入")

        wayTagAdapter.onlyAddAll(dataSourceWay)


        //----------------------------给药频率
        val timesTagAdapter = TagAdapter<String>(mContext, false, 0)

        contentView.findViewById<FlowTagLayout>(R.id.flow_layout_times).setTagCheckedMode(1)
        contentView.findViewById<FlowTagLayout>(R.id.flow_layout_times).adapter = timesTagAdapter

        contentView.findViewById<FlowTagLayout>(R.id.flow_layout_times).setOnTagSelectListener(object :
            OnTagSelectListener {
            override fun onItemSelect(parent: FlowTagLayout?, selectedList: MutableList<Int>?) {
                // Same flow as the route group, keyed drug2 and using manual code 000.
                if (selectedList != null && selectedList!!.isNotEmpty()) {

                    val ss = StringBuilder()
                    for (index in selectedList) {
                        ss.append(parent?.adapter!!.getItem(index)).append("")
                        checkCountMap.put("drug2", index)
                        Log.e("click", "---用药频率-" + parent?.adapter!!.getItem(index))
                    }
                    drugTimesS = ss.toString()
                    drugTimes = ss.toString()
                    if (ss.toString() == "手动输入") {
                        isTimesInput = true
                        dialogEducation1(mContext, "000", times, "", object : OnEditConfirm {
                            override fun onEditConfirm(shoushu: String) {
                                times = shoushu
                                drugTimes = times
                                timesTagAdapter.clearAndAddAll1(times)
                                timesTagAdapter.clearAndAddAll2(times)
                            }
                        })

                    } else {
                        isTimesInput = false
                        if (!TextUtils.isEmpty(times)) {
                            times = ""
                            timesTagAdapter.clearAndAddAll2(times)
                        }
                    }
                }

            }

        })

        // Frequency tags; the last one triggers manual entry.
        val dataSourceTimes = ArrayList<String>()
        dataSourceTimes.add("每天一次")
        dataSourceTimes.add("每天二次")
        dataSourceTimes.add("每天三次")
        dataSourceTimes.add("每天四次")
        dataSourceTimes.add("每天早上")
        dataSourceTimes.add("每天中午")
        dataSourceTimes.add("每天晚上")
        dataSourceTimes.add("手动输入")
        timesTagAdapter.onlyAddAll(dataSourceTimes)


        //------------- 一次量

        val doseTagAdapter = TagAdapter<String>(mContext, false, 0)

        contentView.findViewById<FlowTagLayout>(R.id.flow_layout_one_dose).setTagCheckedMode(1)
        contentView.findViewById<FlowTagLayout>(R.id.flow_layout_one_dose).adapter = doseTagAdapter

        contentView.findViewById<FlowTagLayout>(R.id.flow_layout_one_dose).setOnTagSelectListener(object :
            OnTagSelectListener {
            override fun onItemSelect(parent: FlowTagLayout?, selectedList: MutableList<Int>?) {
                // Same flow again for dose unit, keyed drug3 with code 002; here drugDoseS also
                // decides drugDoseValue at confirm.
                if (selectedList != null && selectedList.isNotEmpty()) {

                    val ss = StringBuilder()
                    for (index in selectedList) {
                        ss.append(parent?.adapter!!.getItem(index)).append("")
                        checkCountMap.put("drug3", index)
                        Log.e("click", "---单次剂量-" + parent?.adapter!!.getItem(index))
                    }

                    drugDose = ss.toString()
                    drugDoseS = ss.toString()
                    if (ss.toString() == "手动输入") {
                        isDoseInput = true
                        dialogEducation1(mContext, "002", dose, "", object : OnEditConfirm {
                            override fun onEditConfirm(shoushu: String) {
                                dose = shoushu
                                drugDose = dose
                                doseTagAdapter.clearAndAddAll1(dose)
                                doseTagAdapter.clearAndAddAll2(dose)
                            }
                        })


                    } else {
                        isDoseInput = false
                        if (!TextUtils.isEmpty(dose)) {
                            dose = ""
                            doseTagAdapter.clearAndAddAll2(dose)
                        }
                    }
                }

            }

        })

        // Dose unit tags; the count itself comes from num_one_dose.
        val dataSourceDose = ArrayList<String>()
        dataSourceDose.add("片")
        dataSourceDose.add("粒")
        dataSourceDose.add("袋")
        dataSourceDose.add("丸")
        dataSourceDose.add("瓶")
        dataSourceDose.add("滴")
        dataSourceDose.add("枚")
        dataSourceDose.add("支")
        dataSourceDose.add("贴")
        dataSourceDose.add("克")
        dataSourceDose.add("毫升")
        dataSourceDose.add("适量")
        dataSourceDose.add("手动输入")
        doseTagAdapter.onlyAddAll(dataSourceDose)


        // ---时间
        val timeTagAdapter = TagAdapter<String>(mContext, false, 0)

        contentView.findViewById<FlowTagLayout>(R.id.flow_layout_time).setTagCheckedMode(1)
        contentView.findViewById<FlowTagLayout>(R.id.flow_layout_time).adapter = timeTagAdapter

        contentView.findViewById<FlowTagLayout>(R.id.flow_layout_time).setOnTagSelectListener(object :
            OnTagSelectListener {
            override fun onItemSelect(parent: FlowTagLayout?, selectedList: MutableList<Int>?) {
                // Timing group, keyed drug4 with manual code 003.
                if (selectedList != null && selectedList.isNotEmpty()) {

                    val ss = StringBuilder()
                    for (index in selectedList) {
                        ss.append(parent?.adapter!!.getItem(index)).append("")
                        checkCountMap.put("drug4", index)
                        Log.e("click", "---服用时间-" + parent?.adapter!!.getItem(index))
                    }

                    drugTime = ss.toString()
                    drugTimeS = ss.toString()
                    if (ss.toString() == "手动输入") {
                        isTimeInput = true
                        dialogEducation1(mContext, "003", time, "", object : OnEditConfirm {
                            override fun onEditConfirm(shoushu: String) {
                                time = shoushu
                                drugTime = time
                                timeTagAdapter.clearAndAddAll1(time)
                                timeTagAdapter.clearAndAddAll2(time)
                            }
                        })
                    } else {
                        isTimeInput = false
                        if (!TextUtils.isEmpty(time)) {
                            time = ""
                            timeTagAdapter.clearAndAddAll2(time)
                        }
                    }
                }

            }

        })

        val dataSourceTime = ArrayList<String>()
        dataSourceTime.add("餐前")
        dataSourceTime.add("餐后")
        dataSourceTime.add("随餐")
        dataSourceTime.add("空腹")
        dataSourceTime.add("临睡前")
        dataSourceTime.add("手动输入")

        timeTagAdapter.onlyAddAll(dataSourceTime)


        //备注
        contentView.findViewById<TextView>(R.id.bz_tv).setOnClickListener {
            // The remark uses code 005 with a 50-character limit; the current remark is the
            // prefill, and submitted text replaces the text of bz_tv, including an empty
            // submission.
            dialogEducation1(mContext, "005", remarks, "", object : OnEditConfirm {
                override fun onEditConfirm(shoushu: String) {
                    remarks = shoushu
                    contentView.findViewById<TextView>(R.id.bz_tv).text = remarks
                }
            })
        }
        //用法用量
        contentView.findViewById<TextView>(R.id.tv_more).setOnClickListener {
            // Code 004 only displays the passed text: its submit button is hidden and the submit
            // handler has no 004 branch, so this callback never fires.
            dialogEducation1(mContext, "004", remarks, "本来是用法用量字段，奈何我没找到此字段~", object : OnEditConfirm {
                override fun onEditConfirm(shoushu: String) {
                }
            })
        }


    }

    /**
     * 备注或者手动输入
     * 000-用药频率
     * 001-给药途径
     * 002-单次剂量
     * 003-服用时间
     * 004-用法用量
     * 005-备注
     */
    private fun dialogEducation1(mContext: Context, code: String, edittext: String, yfyl: String, onEditConfirm: OnEditConfirm) {
        // The default limit of 100 applies only when no branch below overrides it, which includes
        // code 004.
        var mLight = 100
        // Dialog with a transparent background and no title; requestWindowFeature has to come
        // before show.
        val builder = Dialog(mContext, R.style.GoodRightDialog)
        builder.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE)
        builder.show()
        builder!!.window!!.setContentView(R.layout.layout_by_shop1)
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_by_shop1, null)
        // Codes 000–003 fill the header and prefill through initDefault and cap input at 10
        // characters. 004 hides the input row and shows the passed text instead. 005 is the remark
        // with a 50-character cap. Any other code keeps the default layout and the limit of 100.
        when (code) {
            "000" ->
                mLight = initDefault(view, "请输入用药频率", edittext, 10)
            "001" ->
                mLight = initDefault(view, "请输入给药途径", edittext, 10)
            "002" ->
                mLight = initDefault(view, "请输入单次剂量", edittext, 10)
            "003" ->
                mLight = initDefault(view, "请输入服用时间", edittext, 10)
            "004" -> {
                view.findViewById<TextView>(R.id.tv_zs).text = "用法用量"
                view.findViewById<RelativeLayout>(R.id.rr_sx).visibility = View.GONE
                view.findViewById<RelativeLayout>(R.id.yf_yl).visibility = View.VISIBLE
                view.findViewById<TypographyView1>(R.id.tv_idear).text = yfyl
                // Waits for the first layout pass, removes itself so it runs once, and writes the
                // processed text back only when it is non-empty.
                view.findViewById<TypographyView1>(R.id.tv_idear).viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        view.findViewById<TypographyView1>(R.id.tv_idear).viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val newText = autoSplitText(view.findViewById(R.id.tv_idear))
                        if (!TextUtils.isEmpty(newText)) {
                            view.findViewById<TypographyView1>(R.id.tv_idear).text = newText
                        }
                    }

                    // Returns the view's text unchanged.
                    private fun autoSplitText(tv: TextView): String {
                        return tv.text.toString()
                    }
                })
                view.findViewById<TextView>(R.id.ss_submit).visibility = View.GONE
            }
            "005" -> {
                view.findViewById<TextView>(R.id.tv_zs).text = "备注"
                mLight = 50
                view.findViewById<EditText>(R.id.edit_ss).setText(edittext)
                view.findViewById<EditText>(R.id.edit_ss).setSelection(edittext.length)
            }
        }
        // The initial counter reflects the prefill: limit 10 with a 4-character prefill shows 6.
        view.findViewById<TextView>(R.id.tv_zf).text = "您还可以输入 " + (mLight - view.findViewById<EditText>(R.id.edit_ss).text.length) + " 个字符"
        view.findViewById<EditText>(R.id.edit_ss).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Counts the whole text length, not the cursor position. Past the limit it toasts and
            // cuts the text to the first mLight characters; that setText re-enters this method
            // with length equal to the limit, so it stops after one pass. Example: limit 10,
            // pasting 13 characters briefly shows -3, then the text is cut to 10 and the counter
            // reads 0.
            override fun afterTextChanged(s: Editable?) {
                val selectionStart: Int = s.toString().length
                val temp = mLight - selectionStart
                view.findViewById<TextView>(R.id.tv_zf).text = "您还可以输入 " + temp + " 个字符"
                if (selectionStart > mLight) {
                    Utils.showToast(mContext, "您最多可以输入" + mLight + "个字符")
                    view.findViewById<EditText>(R.id.edit_ss).setText(s?.subSequence(0, mLight))
                    view.findViewById<EditText>(R.id.edit_ss).setSelection(mLight)
                }
            }
        })
        // The inflated view replaces the window content, so every lookup in this method must
        // target view rather than builder.
        builder!!.window!!.setContentView(view)
        val dialogWindow: Window = builder!!.window!!
        dialogWindow.setGravity(Gravity.BOTTOM) // 此处设置dialog显示的位置为底部
        dialogWindow.setWindowAnimations(R.style.GoodRightDialog) // 添加动画
        // The cast requires mContext to be an Activity; any other Context throws
        // ClassCastException here.
        val m = (mContext as Activity).windowManager
        val d: Display = m.defaultDisplay // 获取屏幕宽、高
        val p = dialogWindow.attributes
        // Height is 80% of display height, e.g. 1920 px gives 1536 px, and width matches the
        // display; these attributes take effect only when assigned back at the end.
        p.height = (d.height * 0.80).toInt() // 高度设置为屏幕的0.8
        p.width = d.width
        view.findViewById<TextView>(R.id.ss_submit).setOnClickListener(View.OnClickListener {
            // Trimmed text is forwarded for every code except 004, and the dialog closes in all
            // cases. An empty submission therefore clears the caller's stored text, which makes
            // confirm report the missing manual entry.
            var shoushu = view.findViewById<EditText>(R.id.edit_ss).text.toString().trim()
            when (code) {
                "000" -> onEditConfirm.onEditConfirm(shoushu)
                "001" -> onEditConfirm.onEditConfirm(shoushu)
                "002" -> onEditConfirm.onEditConfirm(shoushu)
                "003" -> onEditConfirm.onEditConfirm(shoushu)
                "005" -> onEditConfirm.onEditConfirm(shoushu)
            }
            builder!!.dismiss()
        })
        // Back closes without calling onEditConfirm, so the caller's values stay as they were.
        view.findViewById<ImageView>(R.id.ima_back_common).setOnClickListener(View.OnClickListener {
            builder!!.dismiss()
        })
        dialogWindow.attributes = p
    }

    /**
     * Sets the header and prefill, puts the cursor at the end, and returns the given limit so the
     * caller can assign mLight in the same expression.
     */
    private fun initDefault(view: View, hint: String, edittext: String, mLight: Int): Int {
        view.findViewById<TextView>(R.id.tv_zs).text = hint
        view.findViewById<EditText>(R.id.edit_ss).setText(edittext)
        view.findViewById<EditText>(R.id.edit_ss).setSelection(edittext.length)
        return mLight
    }

    /**
     * Receives the trimmed text from the input dialog on submit.
     */
    interface OnEditConfirm {
        fun onEditConfirm(shoushu: String)
    }

    /**
     * Parameters arrive in the order showDrugsAddDialog passes them; drugDoseValue is empty for a
     * manual dose, and checkCountMap is the same map the tag listeners filled.
     */
    interface OnDialogConfirm {
        fun onConfirm( drugNumValue:String?,drugDoseValue:String?, drugWay:String?,  drugTimes:String?,  drugDose:String?,  drugTime:String?,  drugWayS:String?,  drugTimesS:String?,  drugDoseS:String?,
                       drugTimeS:String?,  remarks:String?,
                       checkCountMap:MutableMap<String, Int>)

    }


    /**
     * Returns the first entry, or an empty string when the list is null or empty.
     */
    private fun checkNull(image: List<String>?): String {
        var drugImageUrl = ""
        if (null != image && image.isNotEmpty()) {
            drugImageUrl = image[0]
        }
        return drugImageUrl
    }
}
