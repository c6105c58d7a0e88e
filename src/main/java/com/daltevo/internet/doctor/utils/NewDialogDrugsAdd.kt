/*
 * Builds a bottom-sheet dialog for adding a drug. It has four tag groups: route, frequency, single
 * dose and time of taking. Each group ends with a "手动输入" (manual input) tag that opens a secondary
 * text-entry dialog, and a separate remarks entry opens the same kind of dialog. The listener
 * closures keep the choices in local variables that they all share. On confirm, the code checks
 * each group, then passes the tag texts, typed texts, two NumPicker values and a map of selected
 * indices to OnDialogConfirm. dialogEducation1 is the shared secondary dialog: a code string picks
 * its title and length limit, and the trimmed text comes back through OnEditConfirm.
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
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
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
import com.daltevo.internet.doctor.been.PharmacyDrugsBean
import com.daltevo.internet.doctor.util.DisplayUtil
import com.daltevo.internet.doctor.util.Utils
import com.daltevo.internet.doctor.view.MyDialog
import com.daltevo.internet.doctor.view.NumPicker
import com.daltevo.internet.doctor.view.TypographyView1

import java.util.Hashtable

object NewDialogDrugsAdd {

    /**
     * Returns the first element, or "" when the list is null or empty; for example ["a.png",
     * "b.png"] gives "a.png".
     */
    private fun checkNull(image: List<String>?): String {
        var result = ""
        if (image != null && image.isNotEmpty()) {
            result = image[0]
        }
        return result
    }

    /**
     * Every choice lives in local vars captured by the anonymous listeners below, so the state
     * lasts only as long as this dialog instance. The context must be an Activity, because the
     * secondary dialogs cast it to one.
     */
    fun showDrugsAddDialog(mContext: Context, drugData: PharmacyDrugsBean.Data, onDialogConfirm: OnDialogConfirm){
        // The "S" variables keep the tag label that was tapped, such as "手动输入". The unsuffixed
        // ones are overwritten with the typed text once manual entry is confirmed, so the callback
        // receives both.
        var drugWayS = ""
        var drugTimesS = ""
        var drugDoseS = ""
        var drugTimeS = ""
        var drugWay = ""
        var drugTimes = ""
        var drugDose = ""
        var drugTime = ""
        //        给药途径的自定义输入
        var way = ""
        //        用药频率
        var times = ""
        //        单次剂量
        var dose = ""
        //        服用时间
        var time = ""
        //        备注
        var remarks = ""
        // Each flag is true while its group's current selection is the manual-input tag. Confirm
        // then demands the typed value instead of the tag label, which would otherwise pass as
        // non-empty.
        var isWayInput = false
        var isTimesInput = false
        var isDoseInput = false
        var isTimeInput = false
        // Keys "drug1" to "drug4" map to the index of the last tag selected in each group. Entries
        // are only put and never removed, so a group that was never tapped has no key.
        val checkCountMap = Hashtable<String, Int>()
        val mBottomSheetDialog = MyDialog(mContext, R.style.GoodDialog)
        mBottomSheetDialog.outDuration(100)
        mBottomSheetDialog.inDuration(100)
        mBottomSheetDialog.heightParam(ViewGroup.LayoutParams.WRAP_CONTENT)
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_drugs_add, null)
        mBottomSheetDialog.setContentView(contentView)
        // The dialog is shown before its views are filled and listeners attached; all later setup
        // works on the already visible content view.
        mBottomSheetDialog.show()
        contentView.findViewById<TextView>(R.id.tv_frug_name).text = drugData.dirName
        contentView.findViewById<TextView>(R.id.tv_spe_des).text = drugData.spec
        contentView.findViewById<TextView>(R.id.tv_formulation_des).text = "本来是剂型字段，奈何我没找到此字段~"
        contentView.findViewById<TextView>(R.id.tv_yf_yl_value).text = "本来是用法用量字段，奈何我没找到此字段~"
        contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mBottomSheetDialog.dismiss()
            }
        })
        val scrollView = contentView.findViewById<ScrollView>(R.id.scroll_view)

        val layoutParams = scrollView.layoutParams
        // The scroll area is fixed at 4/7 of the screen height, multiplied before the integer
        // division; for example a 1920 px screen gives 1920 * 4 / 7 = 1097 px.
        val h = DisplayUtil.getScreenHeight(mContext) * 4 / 7
        layoutParams.height = h
        contentView.findViewById<ScrollView>(R.id.scroll_view).layoutParams = layoutParams
        contentView.findViewById<Button>(R.id.btn_confirm).setOnClickListener(object : View.OnClickListener {
            // Checks run in order route, frequency, dose, time. The first missing value shows a
            // toast and returns, leaving the dialog open with all choices intact.
            override fun onClick(v: View) {
                //                判空,判断是否有填写的输入，有的话，次项点击才能使用
                if (isWayInput) {
                    if (way.length == 0) {
                        Utils.showToast(mContext, "请手动输入给药途径")
                        return
                    }
                } else {
                    if (drugWay.length == 0) {
                        Utils.showToast(mContext, "请选择或手动输入给药途径")
                        return
                    }
                }
                if (isTimesInput) {
                    if (times.length == 0) {
                        Utils.showToast(mContext, "请手动输入给药频率")
                        return
                    }
                } else {
                    if (drugTimes.length == 0) {
                        Utils.showToast(mContext, "请选择或手动输入给药频率")
                        return
                    }
                }
                if (isDoseInput) {
                    if (dose.length == 0) {
                        Utils.showToast(mContext, "请手动输入给药剂量")
                        return
                    }
                } else {
                    if (drugDose.length == 0) {
                        Utils.showToast(mContext, "请选择或手动输入给药剂量")
                        return
                    }
                }
                if (isTimeInput) {
                    if (time.length == 0) {
                        Utils.showToast(mContext, "请手动输入服用时间")
                        return
                    }
                } else {
                    if (drugTime.length == 0) {
                        Utils.showToast(mContext, "请选择或手动输入服用时间")
                        return
                    }
                }
                // Only when all four checks pass is the dialog dismissed and the picker values
                // read.
                mBottomSheetDialog.dismiss()
                // The total count always comes from the num_count picker as a string.
                val drugNumValue = contentView.findViewById<NumPicker>(R.id.num_count).currentNum.toString()
                // When the dose tag is manual input and text was typed, the numeric single dose is
                // sent as "", because the typed text holds the whole dose. Otherwise the
                // num_one_dose picker value is sent.
                val drugDoseValue = if (drugDoseS == "手动输入" && dose.length != 0) {
                    ""
                } else {
                    contentView.findViewById<NumPicker>(R.id.num_one_dose).currentNum.toString()
                }
                // The argument order must match OnDialogConfirm.onConfirm: the two picker values,
                // then the four resolved values, then the four raw tag labels, the remarks and the
                // index map.
                onDialogConfirm.onConfirm(drugNumValue, drugDoseValue, drugWay, drugTimes, drugDose, drugTime, drugWayS, drugTimesS, drugDoseS, drugTimeS, remarks, checkCountMap)
            }
        })
//        给药途径标签
        val mWayTagAdapter = TagAdapter<String>(mContext, false, 0)
        contentView.findViewById<FlowTagLayout>(R.id.flow_layout_way).setTagCheckedMode(1)
        contentView.findViewById<FlowTagLayout>(R.id.flow_layout_way).adapter = mWayTagAdapter
        contentView.findViewById<FlowTagLayout>(R.id.flow_layout_way).setOnTagSelectListener(object : OnTagSelectListener {
            override fun onItemSelect(parent: FlowTagLayout, selectedList: List<Int>?) {
                // A null or empty selection, such as after deselecting, leaves all earlier values
                // untouched.
                if (null != selectedList && selectedList.size > 0) {
                    // The labels of all selected indices are joined with no separator, since
                    // append("") adds nothing. The result equals "手动输入" only when that tag alone
                    // is selected.
                    val sb = StringBuilder()
                    for (i in selectedList) {
                        sb.append(parent.adapter.getItem(i)).append("")
                        checkCountMap.put("drug1", i)
                        Log.e("click", "---给药途径-" + parent.adapter.getItem(i))
                    }
                    drugWayS = sb.toString()
                    drugWay = sb.toString()
                    // For the manual tag, code "001" opens the entry dialog prefilled with the
                    // previously typed route. On submit the text replaces drugWay and is handed to
                    // the adapter through clearAndAddAll1 and clearAndAddAll2.
                    if (sb.toString() == "手动输入") {
                        isWayInput = true
                        dialogEducation1(mContext, "001", way, "", object : OnEditConfirm {
                            override fun onEditConfirm(shoushu: String) {
                                way = shoushu
                                drugWay = way
                                mWayTagAdapter.clearAndAddAll1(way)
                                mWayTagAdapter.clearAndAddAll2(way)
                            }
                        })
                    } else {
                        // Picking a preset drops any earlier typed route. It also passes "" to the
                        // adapter so a stale typed value is not kept.
                        isWayInput = false
                        if (!TextUtils.isEmpty(way)) {
                            way = ""
                            mWayTagAdapter.clearAndAddAll2(way)
                        }
                    }

                }
            }
        })
        // List order fixes the indices stored under "drug1". The last label must stay exactly
        // "手动输入" for the listener's comparison to work.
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
        mWayTagAdapter.onlyAddAll(dataSourceWay)
        //        用药频率标签
        val mTimesTagAdapter = TagAdapter<String>(mContext, false, 0)
        contentView.findViewById<FlowTagLayout>(R.id.flow_layout_times).setTagCheckedMode(1)
        contentView.findViewById<FlowTagLayout>(R.id.flow_layout_times).adapter = mTimesTagAdapter
        // Same flow as the route group, stored under "drug2". Its manual entry uses code "000" and
        // fills times and drugTimes.
        contentView.findViewById<FlowTagLayout>(R.id.flow_layout_times).setOnTagSelectListener(object : OnTagSelectListener {
            override fun onItemSelect(parent: FlowTagLayout, selectedList: List<Int>?) {
                if (null != selectedList && selectedList.size > 0) {
                    val sb = StringBuilder()
                    for (i in selectedList) {
                        sb.append(parent.adapter.getItem(i)).append("")
                        checkCountMap.put("drug2", i)
                        Log.e("click", "---用药频率-" + parent.adapter.getItem(i))
                    }
                    drugTimesS = sb.toString()
                    drugTimes = sb.toString()
                    // If the secondary dialog is closed with the back icon, isTimesInput stays
                    // true and times may stay empty, so confirm is blocked until text is typed or
                    // a preset is chosen.
                    if (sb.toString() == "手动输入") {
                        isTimesInput = true
                        dialogEducation1(mContext, "000", times, "", object : OnEditConfirm {
                            override fun onEditConfirm(shoushu: String) {
                                times = shoushu
                                drugTimes = times
                                mTimesTagAdapter.clearAndAddAll1(times)
                                mTimesTagAdapter.clearAndAddAll2(times)
                            }
                        })
                    } else {
                        isTimesInput = false
                        if (!TextUtils.isEmpty(times)) {
                            times = ""
                            mTimesTagAdapter.clearAndAddAll2(times)
                        }
                    }
                }
            }
        })
        // The index of each label here is what "drug2" records; "手动输入" must remain the matching
        // label.
        val dataSourceTimes = ArrayList<String>()
        dataSourceTimes.add("每天一次")
        dataSourceTimes.add("每天二次")
        dataSourceTimes.add("每天三次")
        dataSourceTimes.add("每天四次")
        dataSourceTimes.add("每天早上")
        dataSourceTimes.add("每天中午")
        dataSourceTimes.add("每天晚上")
        dataSourceTimes.add("手动输入")
        mTimesTagAdapter.onlyAddAll(dataSourceTimes)
//        单次剂量标签
        val mDoseTagAdapter = TagAdapter<String>(mContext, false, 0)
        contentView.findViewById<FlowTagLayout>(R.id.flow_layout_one_dose).setTagCheckedMode(1)
        contentView.findViewById<FlowTagLayout>(R.id.flow_layout_one_dose).adapter = mDoseTagAdapter
        // Same flow for the single-dose unit, stored under "drug3". Its manual entry uses code
        // "002" and fills dose and drugDose.
        contentView.findViewById<FlowTagLayout>(R.id.flow_layout_one_dose).setOnTagSelectListener(object : OnTagSelectListener {
            override fun onItemSelect(parent: FlowTagLayout, selectedList: List<Int>?) {
                if (null != selectedList && selectedList.size > 0) {
                    val sb = StringBuilder()
                    for (i in selectedList) {
                        sb.append(parent.adapter.getItem(i)).append("")
                        checkCountMap.put("drug3", i)
                        Log.e("click", "---单次剂量-" + parent.adapter.getItem(i))

                    }
                    drugDose = sb.toString()
                    drugDoseS = sb.toString()
                    // drugDoseS keeps "手动输入" after typed text is confirmed, which is what the
                    // drugDoseValue check at confirm relies on.
                    if (sb.toString() == "手动输入") {
                        isDoseInput = true
                        dialogEducation1(mContext, "002", dose, "", object : OnEditConfirm {
                            override fun onEditConfirm(shoushu: String) {
                                dose = shoushu
                                drugDose = dose
                                mDoseTagAdapter.clearAndAddAll1(dose)
                                mDoseTagAdapter.clearAndAddAll2(dose)
                            }
                        })
                    } else {
                        isDoseInput = false
                        if (!TextUtils.isEmpty(dose)) {
                            dose = ""
                            mDoseTagAdapter.clearAndAddAll2(dose)
                        }
                    }
                }
            }
        })
        // Unit labels; their indices are recorded under "drug3".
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
        mDoseTagAdapter.onlyAddAll(dataSourceDose)
//        服用时间标签
        val mTimeTagAdapter = TagAdapter<String>(mContext, false, 0)
        contentView.findViewById<FlowTagLayout>(R.id.flow_layout_time).setTagCheckedMode(1)
        contentView.findViewById<FlowTagLayout>(R.id.flow_layout_time).adapter = mTimeTagAdapter
        // Same flow for time of taking, stored under "drug4". Its manual entry uses code "003" and
        // fills time and drugTime.
        contentView.findViewById<FlowTagLayout>(R.id.flow_layout_time).setOnTagSelectListener(object : OnTagSelectListener {
            override fun onItemSelect(parent: FlowTagLayout, selectedList: List<Int>?) {
                if (null != selectedList && selectedList.size > 0) {
                    val sb = StringBuilder()
                    for (i in selectedList) {
                        sb.append(parent.adapter.getItem(i)).append("")
                        checkCountMap.put("drug4", i)
                        Log.e("click", "---服用时间-" + parent.adapter.getItem(i))
                    }
                    drugTime = sb.toString()
                    drugTimeS = sb.toString()
                    if (sb.toString() == "手动输入") {
                        isTimeInput = true
                        dialogEducation1(mContext, "003", time, "", object : OnEditConfirm {
                            override fun onEditConfirm(shoushu: String) {
                                time = shoushu
                                drugTime = time
                                mTimeTagAdapter.clearAndAddAll1(time)
                                mTimeTagAdapter.clearAndAddAll2(time)
                            }
                        })
                    } else {
                        isTimeInput = false
                        if (!TextUtils.isEmpty(time)) {
                            time = ""
                            mTimeTagAdapter.clearAndAddAll2(time)
                        }
                    }
                }
            }
        })
        // Timing labels; their indices are recorded under "drug4".
        val dataSourceTime = ArrayList<String>()
        dataSourceTime.add("餐前")
        dataSourceTime.add("餐后")
        dataSourceTime.add("随餐")
        dataSourceTime.add("空腹")
        dataSourceTime.add("临睡前")
        dataSourceTime.add("手动输入")
        mTimeTagAdapter.onlyAddAll(dataSourceTime)

//        点击进入二级弹窗
        contentView.findViewById<TextView>(R.id.bz_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Code "005" opens the remarks editor prefilled with the current remarks. The
                // confirmed text is stored and also shown in bz_tv, so reopening starts from the
                // last confirmed remarks.
                dialogEducation1(mContext, "005", remarks, "", object : OnEditConfirm {
                    override fun onEditConfirm(shoushu: String) {
                        remarks = shoushu
                        contentView.findViewById<TextView>(R.id.bz_tv).text = remarks
                    }
                })
            }
        })
        //        点击进入二级弹窗
        contentView.findViewById<TextView>(R.id.tv_more).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Code "004" opens a display-only view of usage text. Its submit button is hidden
                // and this callback body is empty, so nothing comes back from it.
                dialogEducation1(mContext, "004", remarks, "本来是用法用量字段，奈何我没找到此字段~", object : OnEditConfirm {
                    override fun onEditConfirm(shoushu: String) {
                    }
                })
            }
        })
    }

    /**
     * @param mContext
     * @param str      区分哪个输入项
     * @param yfyl     用法用量文本，仅 "004" 时显示
     */

    fun dialogEducation1(mContext: Context, str: String, edittext: String?, yfyl: String, onEditConfirm: OnEditConfirm) {
        // The maximum character count: 10 for the four field codes, 50 for remarks, and 100
        // otherwise.
        var mLight = 100
        val builder = Dialog(mContext, R.style.GoodRightDialog)
        builder.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE)
        builder.show()
        builder.window!!.setContentView(R.layout.layout_by_shop1)
        // A second copy of the layout is inflated here; all lookups and listeners below use this
        // view, and it replaces the window content at the setContentView(view) call.
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_by_shop1, null)
        when (str) {
            "001" -> {
                mLight = 10
                initDefault(view, "请输入给药途径", edittext, mLight)
            }
            "000" -> {
                mLight = 10
                initDefault(view, "请输入用药频率", edittext, mLight)
            }
            "002" -> {
                mLight = 10
                initDefault(view, "请输入单次剂量", edittext, mLight)
            }
            "003" -> {
                mLight = 10
                initDefault(view, "请输入服用时间", edittext, mLight)
            }
            "004" -> {
                view.findViewById<TextView>(R.id.tv_zs).text = "用法用量"
                view.findViewById<RelativeLayout>(R.id.rr_sx).visibility = View.GONE
                view.findViewById<RelativeLayout>(R.id.yf_yl).visibility = View.VISIBLE
                view.findViewById<TypographyView1>(R.id.tv_idear).text = yfyl

                // The listener removes itself on its first callback, so it runs once after layout.
                // It reassigns the text returned by autoSplitText only when that text is
                // non-empty.
                view.findViewById<TypographyView1>(R.id.tv_idear).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        view.findViewById<TypographyView1>(R.id.tv_idear).viewTreeObserver.removeOnGlobalLayoutListener(this)
                        var newText = autoSplitText(view.findViewById<TypographyView1>(R.id.tv_idear))
                        if (!TextUtils.isEmpty(newText)) {
                            view.findViewById<TypographyView1>(R.id.tv_idear).text = newText
                        }
                    }

                    private fun autoSplitText(tv: TextView): String {
                        return tv.text.toString()
                    }
                })
                // Hiding submit means this mode can only be closed with the back icon.
                view.findViewById<TextView>(R.id.ss_submit).visibility = View.GONE
            }
            "005" -> {

                view.findViewById<TextView>(R.id.tv_zs).text = "备注"
                mLight = 50
                view.findViewById<EditText>(R.id.edit_ss).setText(edittext)
                view.findViewById<EditText>(R.id.edit_ss).setSelection(edittext!!.length)
            }
            else -> {

            }
        }
        // The initial counter subtracts the prefilled length from the limit; for example a limit
        // of 10 with a 2-character prefill shows 8.
        view.findViewById<TextView>(R.id.tv_zf).setText("您还可以输入 " + (mLight - view.findViewById<EditText>(R.id.edit_ss).text.length) + " 个字符")
        view.findViewById<EditText>(R.id.edit_ss).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // When the length passes the limit, the text is cut to its first mLight characters and
            // the cursor goes to the end. That setText fires this method again at exactly mLight
            // characters, so it stops there. For example, pasting 13 characters with a limit of 10
            // briefly shows -3, then the toast, then 0.
            override fun afterTextChanged(s: Editable?) {
                val length = s.toString().length

                val l = mLight - length
                view.findViewById<TextView>(R.id.tv_zf).setText("您还可以输入 " + l + " 个字符")
                if (length > mLight) {
                    Utils.showToast(mContext, "您最多可以输入" + mLight + "个字符")
                    view.findViewById<EditText>(R.id.edit_ss).setText(s?.subSequence(0, mLight))
                    view.findViewById<EditText>(R.id.edit_ss).setSelection(mLight)
                }

            }
        })

        builder.window!!.setContentView(view)

        val dialogWindow = builder.window!!
        // The dialog sits at the bottom at full display width and 80% of display height; for
        // example a 2000 px tall display gives 1600 px. The attributes are built here but applied
        // only at the end of setup.
        dialogWindow.setGravity(Gravity.BOTTOM)
        dialogWindow.setWindowAnimations(R.style.GoodRightDialog)

        // Casts the context to Activity, which throws ClassCastException for any other Context.
        val m = (mContext as Activity).windowManager
        val d = m.defaultDisplay
        val p = dialogWindow.attributes
        p.height = (d.height * 0.8).toInt()
        p.width = d.width
        view.findViewById<TextView>(R.id.ss_submit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The text is trimmed first, so input of only spaces comes back as "" and then
                // fails the confirm check of the main dialog.
                var shoushu = view.findViewById<EditText>(R.id.edit_ss).text.toString().trim()

                // Only codes "000" to "003" and "005" return text; any other code just dismisses.
                when (str) {
                    "000" //用药频率
                    -> {
                        onEditConfirm.onEditConfirm(shoushu)
                    }
                    "001"
                    -> {
                        onEditConfirm.onEditConfirm(shoushu)
                    }
                    "002"
                    -> {
                        onEditConfirm.onEditConfirm(shoushu)
                    }
                    "003"
                    -> {
                        onEditConfirm.onEditConfirm(shoushu)
                    }
                    "005"
                    -> {
                        onEditConfirm.onEditConfirm(shoushu)
                    }
                    else -> {
                    }
                }

                builder.dismiss()
            }
        })
        // The back icon dismisses without calling back, so the caller's earlier values stay
        // unchanged.
        view.findViewById<ImageView>(R.id.ima_back_common).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                builder.dismiss()
            }
        })

        // Assigning the modified attributes back to the window is what applies the size set above.
        dialogWindow.attributes = p

    }


    /**
     * Sets the title text, prefills the editor and puts the cursor at the end; edittext must be
     * non-null. It returns mLight unchanged.
     */
    private fun initDefault(view: View, hint: String, edittext: String?, mLight: Int): Int {
        view.findViewById<TextView>(R.id.tv_zs).text = hint
        view.findViewById<EditText>(R.id.edit_ss).setText(edittext)
        view.findViewById<EditText>(R.id.edit_ss).setSelection(edittext!!.length)
        return mLight
    }

    /**
     * Receives the picker values, the resolved and raw values of the four groups, the remarks and
     * the map of selected tag indices once all checks pass.
     */
    interface OnDialogConfirm {
        fun onConfirm(drugNumValue: String, drugDoseValue: String, drugWay: String, drugTimes: String, drugDose: String, drugTime: String, drugWayS: String, drugTimesS: String, drugDoseS: String, drugTimeS: String, remarks: String, checkCountMap: Map<String, Int>)
    }

    /**
     * Receives the trimmed text typed in the secondary dialog when its submit button is tapped.
     */
    interface OnEditConfirm {
        fun onEditConfirm(shoushu: String)
    }
}
