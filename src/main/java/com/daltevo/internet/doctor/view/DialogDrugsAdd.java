/*
 * Builds and shows a bottom-sheet dialog where a drug's usage is set: route, frequency, single
 * dose, timing, quantity, single-dose amount and a remark. Each of the four usage lists is a
 * single-check tag row built from the drug's option lists, with the order's saved value and a
 * "手动输入" tag added; that tag opens a second text-entry dialog. Tag listeners, the default-usage
 * toggle and the confirm button all read and write the same static fields, so those fields hold
 * the state of the dialog currently open. On confirm, the four usage values are checked in order
 * and then handed to OnDialogConfirm along with the per-list selected indexes.
 */
package com.daltevo.internet.doctor.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hhl.library.FlowTagLayout;
import com.hhl.library.OnTagSelectListener;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.WebViewStaticsShowActivity;
import com.daltevo.internet.doctor.adapter.TagAdapter;
import com.daltevo.internet.doctor.bean.MoBanAddBean;
import com.daltevo.internet.doctor.bean.Usage;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every field here is static, so two dialogs open at once would share one set of values;
 * showDrugsAddDialog resets the usage strings, manual-entry flags and flag each time it runs, but
 * not remarks, shoushu or the two number values.
 */
public class DialogDrugsAdd {
    //给药途径
    private static String way = "";
    //给药频率
    private static String times = "";
    //服用时间
    private static String time = "";
    //给药剂量
    private static String dose = "";
    /**
     * Trimmed remark text, captured only after all four usage checks in the confirm handler pass.
     */
    private static String remarks = "";
    //给药途径
    private static String drugWay = "";
    //给药频率
    private static String drugTimes = "";
    //服用时间
    private static String drugTime = "";
    //给药剂量
    private static String drugDose = "";
    /**
     * True while the "手动输入" tag is the route selection; the confirm check then requires the typed
     * way instead of drugWay to be non-empty. The three flags below do the same for times, time
     * and dose.
     */
    private static boolean isWayInput;
    private static boolean isTimesInput;
    private static boolean isTimeInput;
    private static boolean isDoseInput;
    /**
     * Last trimmed text submitted from the entry dialog, set just before it is passed to
     * OnEditConfirm.
     */
    private static String shoushu;
    /**
     * Quantity from num_count; replaced by the picker's current value when confirm succeeds.
     */
    private static String drugNumValue;
    /**
     * Single-dose amount: copied from objectBean's default when the toggle turns flag on,
     * otherwise read from num_one_dose at confirm.
     */
    private static String drugDoseValue;
    /**
     * Character limit of the entry dialog, set per type: 10 for the four usage types, 50 for
     * "005". A type not in the switch keeps whatever limit was set last.
     */
    private static int mLight = 100;
    /**
     * True while objectBean's default usage is applied and the manual section lin_dos is hidden.
     */
    private static boolean flag = false;
    private static String color;

    /**
     * objBean carries the order's saved values (quantity, dose amount, route, frequency, dose,
     * timing, remark) used to preselect controls; objectBean carries the drug's display data,
     * option lists and default usage. Setup order matters: the tag blocks at the end overwrite
     * drugWay, drugTimes, drugDose and drugTime with the saved values whenever their option lists
     * are non-empty.
     */
    public static void showDrugsAddDialog(Activity context, final MoBanAddBean.ObjBean objBean, Usage.Data objectBean, final OnDialogConfirm onDialogConfirm) {
        // The typed values, selected values, manual-entry flags and flag are reset on each
        // opening. The drug* values are then filled below when the matching option list is
        // non-empty.
        times = "";
        way = "";
        dose = "";
        time = "";
        drugWay = "";
        drugTimes = "";
        drugDose = "";
        drugTime = "";
        isWayInput = false;
        isTimesInput = false;
        isDoseInput = false;
        isTimeInput = false;
        flag = false;
        // Keys drug1 to drug4 map to the selected tag position in the route, frequency, dose and
        // timing lists; a key holds -1 when the saved value is not in its list, and is absent when
        // that list is not built at all.
        Map<String, Integer> checkCountMap = new HashMap<>();
        MyDialog mBottomSheetDialog = new MyDialog(context, R.style.GoodDialog);
        mBottomSheetDialog.outDuration(100);//退出时，对话框滑到底部隐藏动画时间
        mBottomSheetDialog.inDuration(100);//进入时，对话框滑出显示动画时间
        mBottomSheetDialog.heightParam(ViewGroup.LayoutParams.WRAP_CONTENT);//对话框的高度
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_usagedosage, null);
        mBottomSheetDialog.setContentView(view);
        // The dialog is shown only if the activity is not finishing; the views are still looked up
        // and wired either way.
        if (!context.isFinishing()) {
            mBottomSheetDialog.show();
        }

        //药图片
        RoundedImageView ivDrug = view.findViewById(R.id.iv_drug);
        //默认用法用量
        TextView tv_default = view.findViewById(R.id.tv_default);
        LinearLayout lin_dos = view.findViewById(R.id.lin_dos);
        ImageView iv_open = view.findViewById(R.id.iv_open);
        // Switches between objectBean's default usage and manual selection. The current state is
        // read from flag, and the icon is updated to match.
        iv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!flag) {
                    // Defaults are applied only when rate, route, take number and take time are
                    // all non-null and non-empty; single dose is not part of this check.
                    if (objectBean.getDrugUseRate() == null || objectBean.getDrugUseRate().equals("") || objectBean.getDrugUseWay() == null || objectBean.getDrugUseWay().equals("")
                            || objectBean.getTakeMedicineNumber() == null || objectBean.getTakeMedicineNumber().equals("")
                            || objectBean.getTakeMedicineTime() == null || objectBean.getTakeMedicineTime().equals("")) {
                        ToastUtils.show("抱歉，该药品暂无默认用法用量");
                    } else {
                        flag = true;
                        iv_open.setBackgroundResource(R.mipmap.btn_open);
                        lin_dos.setVisibility(View.GONE);
                        // Because flag becomes true, the confirm handler keeps this value and does
                        // not read num_one_dose.
                        drugDoseValue = objectBean.getTakeMedicineNumber();
                        drugWay = objectBean.getDrugUseWay();
                        drugTimes = objectBean.getDrugUseRate();
                        // A null single dose becomes "" so the summary text below does not show
                        // "null".
                        drugDose = objectBean.getSingleDose() == null ? "" : objectBean.getSingleDose();
                        drugTime = objectBean.getTakeMedicineTime();
                        // Summary of the defaults, e.g. route 口服, rate 每日3次, number 1, dose 片,
                        // time 饭后 gives "口服,每日3次,每次1片,饭后".
                        tv_default.setText(objectBean.getDrugUseWay() + "," + objectBean.getDrugUseRate() + ",每次" + objectBean.getTakeMedicineNumber() + drugDose + "," + objectBean.getTakeMedicineTime());
                    }
                } else {
                    // Turning the toggle off only shows the manual section again; the drug* values
                    // copied from the defaults stay until a tag is tapped.
                    flag = false;
                    iv_open.setBackgroundResource(R.mipmap.btn_close);
                    lin_dos.setVisibility(View.VISIBLE);
                }
            }
        });
        //药品名称
        TextView tv_frug_name = view.findViewById(R.id.tv_frug_name);
        tv_frug_name.setText(objectBean.getDirName());
        //药品规格
        TextView spe_des = view.findViewById(R.id.tv_spe_des);
        spe_des.setText(objectBean.getGuiGe());
        //药品说明书
        TextView tv_instructions = view.findViewById(R.id.tv_instructions2);
        tv_instructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the instructions page in WebViewStaticsShowActivity, passing the saved
                // token, the logged-in doctor id and the drug's dir id as query parameters, plus
                // the status bar height.
                Intent intent = new Intent(context, WebViewStaticsShowActivity.class);
                intent.putExtra("title", "药品说明书");
                intent.putExtra("url", "https://app.example/all/index.html#/pages/other/productIntro?token=" + SharedPrefHelper.getInstance(context).getToken() +
                        "&userId=" + LoginInfoSharedHelper.getInstance(context).getLoginReInfo(context).getDoctorId() + "&medicineType=1" + "&medicineDirId=" + objectBean.getDirId());
                intent.putExtra("height", Utils.getStatusBarHeight(context));
                context.startActivity(intent);
            }
        });
        //备注
        EditText bz_tv = view.findViewById(R.id.bz_tv);
        //确认按钮
        Button button = view.findViewById(R.id.btn_confirm);
        //数量
        NumPicker5 num_count = view.findViewById(R.id.num_count);
        num_count.setTag(R.id.name, objBean.getMedicineDirName());
        num_count.setTag(R.id.num, objBean.getMaxNum());
        //单位
        TextView tvUnit = view.findViewById(R.id.unit);
        tvUnit.setText(objectBean.getBaoZhuang());
        //开药类型
        if (objBean.isType()) {
            num_count.setVisibility(View.GONE);
            tvUnit.setVisibility(View.GONE);
        } else {
            num_count.setVisibility(View.VISIBLE);
            tvUnit.setVisibility(View.VISIBLE);
        }
        //数量
        num_count.setOnItemClickListener(new NumPicker5.OnItemClickListener() {
            @Override
            public void onItemNumListener(String data) {
            }
        });
        //一次剂量
        NumPicker num_one_dose = view.findViewById(R.id.num_one_dose);
        //一次剂量  量
        num_one_dose.setOnItemClickListener(new NumPicker.OnItemClickListener() {
            @Override
            public void onItemNumListener(String data) {
            }
        });
        // Filled once with the initial dose value when the dose list is built; later tag taps do
        // not update it.
        TextView tvUnit2 = view.findViewById(R.id.unit2);
        //保存
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //给药途径
                if (isWayInput) {
                    if (way.isEmpty()) {
                        ToastUtils.show("请手动输入给药途径");
                        return;
                    }
                } else {
                    if (drugWay.isEmpty()) {
                        ToastUtils.show("请选择或手动输入给药途径");
                        return;
                    }
                }

                //给药频率
                if (isTimesInput) {
                    if (times.isEmpty()) {
                        ToastUtils.show("请手动输入给药频率");
                        return;
                    }
                } else {
                    if (drugTimes.isEmpty()) {
                        ToastUtils.show("请选择或手动输入给药频率");
                        return;
                    }
                }
                //给药剂量
                if (isDoseInput) {
                    if (dose.isEmpty()) {
                        ToastUtils.show("请手动输入给药剂量");
                        return;
                    }
                } else {
                    if (drugDose.isEmpty()) {
                        ToastUtils.show("请选择或手动输入给药剂量");
                        return;
                    }
                }

                //服用时间
                if (isTimeInput) {
                    if (time.isEmpty()) {
                        ToastUtils.show("请手动输入服用时间");
                        return;
                    }
                } else {
                    if (drugTime.isEmpty()) {
                        ToastUtils.show("请选择或手动输入服用时间");
                        return;
                    }
                }

                // Remark is read only after validation, so a rejected tap does not change it.
                remarks = bz_tv.getText().toString().trim();
                // The dialog is dismissed before the callback runs, so the callback sees the
                // dialog already closing.
                mBottomSheetDialog.dismiss();
                drugNumValue = num_count.getCurrentNum().toString();
                // With flag true, drugDoseValue keeps the default take number set by the toggle.
                if (!flag) {
                    drugDoseValue = num_one_dose.getCurrentNum().toString();

                }
                // Argument order: drugDoseValue fills the third slot and drugDose the sixth.
                // checkCountMap is passed as the live map filled by the tag listeners.
                onDialogConfirm.onConfirm(color, drugNumValue, drugDoseValue, drugWay, drugTimes, drugDose, drugTime, remarks, checkCountMap);

            }
        });

        //药品图片
        if (objectBean.getImgFront() == null || objectBean.getImgFront().equals("")) {
            Glide.with(context).load(R.mipmap.ypimg).dontAnimate().into(ivDrug);
        } else {
            Glide.with(context).load("https://images.example/" + objectBean.getImgFront()).dontAnimate().into(ivDrug);

        }
        // The saved remark is prefilled only when non-empty, so the field keeps its layout default
        // otherwise.
        if (objBean.getRemarks() != null && !objBean.getRemarks().equals("")) {
            bz_tv.setText(objBean.getRemarks());
        }
        // 数量
        drugNumValue = num_count.getCurrentNum().toString();
        // Empty or non-numeric saved quantities fall back to 1, e.g. "2.5" sets 2.5 and "2盒" sets
        // 1; isNumeric guards Float.valueOf from non-numeric text.
        if (objBean.getMedicineNum() == null || objBean.getMedicineNum().equals("")) {
            num_count.setNum(1f);

        } else {
            if (isNumeric(objBean.getMedicineNum())) {
                num_count.setNum(Float.valueOf(objBean.getMedicineNum()));
            } else {
                num_count.setNum(1f);
            }

        }
        // Read before setNum below. Like the quantity, it is replaced at confirm when flag is
        // false.
        drugDoseValue = num_one_dose.getCurrentNum().toString();
        //一次剂量
        if (objBean.getTakeMedicineNumber() == null || objBean.getTakeMedicineNumber().equals("")) {

            num_one_dose.setNum(1f);
        } else {
            if (isNumeric(objBean.getTakeMedicineNumber())) {
                num_one_dose.setNum(Float.valueOf(objBean.getTakeMedicineNumber()));
            } else {
                num_one_dose.setNum(1f);
            }
        }


        //给药途径
        if (objectBean.getDrugUseWayConfig() != null && objectBean.getDrugUseWayConfig().size() != 0) {
            List<String> drugWayConfig = new ArrayList<>();
            drugWayConfig.addAll(objectBean.getDrugUseWayConfig());
            if (objBean.getDrugUseWay() == null || objBean.getDrugUseWay().equals("")) {
                drugWay = "";
            } else {
                // The saved value is appended only if missing, so it never shows as a duplicate
                // tag.
                if (!objectBean.getDrugUseWayConfig().contains(objBean.getDrugUseWay())) {
                    drugWayConfig.add(objBean.getDrugUseWay());
                }
                drugWay = objBean.getDrugUseWay();

            }
            // The manual-entry tag is always added last, after any appended saved value.
            drugWayConfig.add("手动输入");
            // indexOf gives -1 when the saved route is null or empty, since neither is in the
            // list.
            checkCountMap.put("drug1", drugWayConfig.indexOf(objBean.getDrugUseWay()));
            TagAdapter mWayTagAdapter = new TagAdapter(context, true, drugWayConfig.indexOf(objBean.getDrugUseWay()));
            FlowTagLayout mFlowTagWay = view.findViewById(R.id.flow_layout_way);
            // Single-check mode means each selection reports at most one position.
            mFlowTagWay.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
            mFlowTagWay.setAdapter(mWayTagAdapter);
            mFlowTagWay.setOnTagSelectListener(new OnTagSelectListener() {
                @Override
                public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                    // An empty selection list changes nothing, so drugWay and isWayInput keep
                    // their last values.
                    if (selectedList != null && selectedList.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < selectedList.size(); i++) {
                            int index = selectedList.get(i);
                            sb.append(parent.getAdapter().getItem(index));
                            sb.append("");
                            // In single-check mode the loop runs once, so the value stored here is
                            // the tapped tag's position.
                            checkCountMap.put("drug1", index);
                        }
                        // Holds the tapped tag's text; for the manual tag this is "手动输入" until the
                        // entry dialog submits text.
                        drugWay = sb.toString();
                        if (sb.toString().equals("手动输入")) {
                            isWayInput = true;
                            // Type "001" opens the entry dialog with a 10-character limit,
                            // prefilled with any route typed earlier.
                            dialogEducation1(context, "001", way, "", new OnEditConfirm() {//手动输入
                                @Override
                                public void onEditConfirm(String data) {
                                    // Submitted text, even empty, replaces both the typed and the
                                    // selected route and is passed to the adapter through both
                                    // update methods.
                                    way = data;
                                    drugWay = way;
                                    mWayTagAdapter.clearAndAddAll1(way);
                                    mWayTagAdapter.clearAndAddAll2(way);
                                }
                            });
                        } else {
                            // Choosing a preset clears earlier typed text and sends "" to the
                            // adapter, so the next manual entry starts empty.
                            isWayInput = false;
                            if (!TextUtils.isEmpty(way)) {
                                way = "";
                                mWayTagAdapter.clearAndAddAll2(way);
                            }
                        }
                    }
                }
            });
            // Items are loaded after the adapter and listener are attached.
            mWayTagAdapter.onlyAddAll(drugWayConfig);
        }


//给药频率
        if (objectBean.getDrugUseRateConfig() != null && objectBean.getDrugUseRateConfig().size() != 0) {
            List<String> drugUseRateConfig = new ArrayList<>();
            drugUseRateConfig.addAll(objectBean.getDrugUseRateConfig());
            if (objBean.getDrugUseRate() == null || objBean.getDrugUseRate().equals("")) {
                drugTimes = "";
            } else {
                if (!objectBean.getDrugUseRateConfig().contains(objBean.getDrugUseRate())) {
                    drugUseRateConfig.add(objBean.getDrugUseRate());
                }
                drugTimes = objBean.getDrugUseRate();

            }
            drugUseRateConfig.add("手动输入");
            // -1 when the saved frequency is null, empty or otherwise not in the list.
            checkCountMap.put("drug2", drugUseRateConfig.indexOf(objBean.getDrugUseRate()));
            TagAdapter mTimesTagAdapter = new TagAdapter(context, true, drugUseRateConfig.indexOf(objBean.getDrugUseRate()));
            FlowTagLayout mFlowTagTimes = view.findViewById(R.id.flow_layout_times);
            mFlowTagTimes.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
            mFlowTagTimes.setAdapter(mTimesTagAdapter);
            mFlowTagTimes.setOnTagSelectListener(new OnTagSelectListener() {
                @Override
                public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                    if (selectedList != null && selectedList.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < selectedList.size(); i++) {
                            int index = selectedList.get(i);
                            sb.append(parent.getAdapter().getItem(index));
                            sb.append("");
                            checkCountMap.put("drug2", index);
                        }
                        drugTimes = sb.toString();
                        // The manual tag sets isTimesInput and opens the entry dialog prefilled
                        // with earlier typed frequency.
                        if (sb.toString().equals("手动输入")) {
                            isTimesInput = true;
                            dialogEducation1(context, "000", times, "", new OnEditConfirm() {
                                @Override
                                public void onEditConfirm(String data) {
                                    times = data;
                                    drugTimes = times;
                                    mTimesTagAdapter.clearAndAddAll1(times);
                                    mTimesTagAdapter.clearAndAddAll2(times);

                                }
                            });
                        } else {
                            // A preset choice drops any typed frequency so confirm checks
                            // drugTimes again.
                            isTimesInput = false;
                            if (!TextUtils.isEmpty(times)) {
                                times = "";
                                mTimesTagAdapter.clearAndAddAll2(times);
                            }
                        }
                    }
                }
            });
            mTimesTagAdapter.onlyAddAll(drugUseRateConfig);
        }
//给药剂量
        if (objectBean.getSingleDoseConfig() != null && objectBean.getSingleDoseConfig().size() != 0) {
            List<String> drugSingleDoseConfig = new ArrayList<>();
            drugSingleDoseConfig.addAll(objectBean.getSingleDoseConfig());
            if (objBean.getSingleDose() == null || objBean.getSingleDose().equals("")) {
                drugDose = "";
            } else {
                if (!objectBean.getSingleDoseConfig().contains(objBean.getSingleDose())) {
                    drugSingleDoseConfig.add(objBean.getSingleDose());
                }
                drugDose = objBean.getSingleDose();

            }
            drugSingleDoseConfig.add("手动输入");
            checkCountMap.put("drug3", drugSingleDoseConfig.indexOf(objBean.getSingleDose()));
            TagAdapter mDoseTagAdapter = new TagAdapter(context, true, drugSingleDoseConfig.indexOf(objBean.getSingleDose()));
            FlowTagLayout mFlowTagDose = view.findViewById(R.id.flow_layout_one_dose);
            mFlowTagDose.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
            mFlowTagDose.setAdapter(mDoseTagAdapter);
            mFlowTagDose.setOnTagSelectListener(new OnTagSelectListener() {
                @Override
                public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                    if (selectedList != null && selectedList.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < selectedList.size(); i++) {
                            int index = selectedList.get(i);
                            sb.append(parent.getAdapter().getItem(index));
                            sb.append("");
                            checkCountMap.put("drug3", index);
                        }
                        drugDose = sb.toString();
                        // The manual tag sets isDoseInput, so confirm then requires the typed
                        // dose.
                        if (sb.toString().equals("手动输入")) {
                            isDoseInput = true;
                            dialogEducation1(context, "002", dose, "", new OnEditConfirm() {
                                @Override
                                public void onEditConfirm(String data) {
                                    dose = data;
                                    drugDose = dose;
                                    mDoseTagAdapter.clearAndAddAll1(dose);
                                    mDoseTagAdapter.clearAndAddAll2(dose);

                                }
                            });
                        } else {
                            // A preset choice clears typed dose text and resets the adapter's
                            // manual entry.
                            isDoseInput = false;
                            if (!TextUtils.isEmpty(dose)) {
                                dose = "";
                                mDoseTagAdapter.clearAndAddAll2(dose);
                            }
                        }
                    }
                }
            });
            // Shows the dose selected at setup, before any tap, as the unit next to num_one_dose.
            tvUnit2.setText(drugDose);
            mDoseTagAdapter.onlyAddAll(drugSingleDoseConfig);
        }
//服用时间
        if (objectBean.getTakeMedicineTimeConfig() != null && objectBean.getTakeMedicineTimeConfig().size() != 0) {
            List<String> drugTakeMedicineTimeConfig = new ArrayList<>();
            drugTakeMedicineTimeConfig.addAll(objectBean.getTakeMedicineTimeConfig());
            if (objBean.getTakeMedicineTime() == null || objBean.getTakeMedicineTime().equals("")) {
                drugTime = "";
            } else {
                if (!objectBean.getTakeMedicineTimeConfig().contains(objBean.getTakeMedicineTime())) {
                    drugTakeMedicineTimeConfig.add(objBean.getTakeMedicineTime());
                }
                drugTime = objBean.getTakeMedicineTime();

            }
            drugTakeMedicineTimeConfig.add("手动输入");
            checkCountMap.put("drug4", drugTakeMedicineTimeConfig.indexOf(objBean.getTakeMedicineTime()));
            TagAdapter mTimeTagAdapter = new TagAdapter(context, true, drugTakeMedicineTimeConfig.indexOf(objBean.getTakeMedicineTime()));
            FlowTagLayout mFlowTagTime = view.findViewById(R.id.flow_layout_time);
            mFlowTagTime.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
            mFlowTagTime.setAdapter(mTimeTagAdapter);
            mFlowTagTime.setOnTagSelectListener(new OnTagSelectListener() {
                @Override
                public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                    if (selectedList != null && selectedList.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < selectedList.size(); i++) {
                            int index = selectedList.get(i);
                            sb.append(parent.getAdapter().getItem(index));
                            sb.append("");
                            checkCountMap.put("drug4", index);
                        }
                        drugTime = sb.toString();
                        // The manual tag sets isTimeInput and opens the entry dialog prefilled
                        // with earlier typed timing.
                        if (sb.toString().equals("手动输入")) {
                            isTimeInput = true;
                            dialogEducation1(context, "003", time, "", new OnEditConfirm() {
                                @Override
                                public void onEditConfirm(String data) {
                                    time = data;
                                    drugTime = time;
                                    mTimeTagAdapter.clearAndAddAll1(time);
                                    mTimeTagAdapter.clearAndAddAll2(time);

                                }
                            });
                        } else {
                            // A preset choice clears typed timing so confirm checks drugTime.
                            isTimeInput = false;
                            if (!TextUtils.isEmpty(time)) {
                                time = "";
                                mTimeTagAdapter.clearAndAddAll2(time);
                            }
                        }
                    }
                }
            });
            mTimeTagAdapter.onlyAddAll(drugTakeMedicineTimeConfig);
        }


    }

    /**
     * 编辑 弹框  输入
     *
     * @param mContext
     * @param type
     * @param defaultText
     * @param edittext
     * @param onEditConfirm
     */
    private static void dialogEducation1(final Context mContext, final String type, String defaultText,
                                         final String edittext, final OnEditConfirm onEditConfirm) {
        // The entry dialog is shown before its content is set; its window is configured further
        // down.
        final Dialog dialog = new Dialog(mContext, R.style.GoodRightDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        // This layout is replaced at the later setContentView(viewDialog); every view below is
        // looked up in viewDialog, so that second call is the one whose views are wired.
        dialog.getWindow().setContentView(R.layout.layout_by_shop1);
        View viewDialog = LayoutInflater.from(mContext).inflate(R.layout.layout_by_shop1, null);

        final TextView tv_zs = viewDialog.findViewById(R.id.tv_zs);
        final TextView tv_zf = viewDialog.findViewById(R.id.tv_zf);
        final EditText et = viewDialog.findViewById(R.id.edit_ss);

        RelativeLayout rr_sx = viewDialog.findViewById(R.id.rr_sx);
        TextView ss_submit = viewDialog.findViewById(R.id.ss_submit);
        ImageView ima_back = viewDialog.findViewById(R.id.ima_back_common);
        // Sets title, prefill and limit per type. The four usage types share a limit of 10 and the
        // defaultText prefill; "005" uses edittext instead and a limit of 50.
        switch (type) {
            case "000":
                // 输入用药频率
                mLight = initDefault(tv_zs, et, "请输入用药频率", defaultText, 10);

                break;
            case "001":
                // 输入给药途径
                mLight = initDefault(tv_zs, et, "请输入给药途径", defaultText, 10);

                break;
            case "002":
                // 输入给药剂量
                mLight = initDefault(tv_zs, et, "请输入单次剂量", defaultText, 10);

                break;
            case "003":
                // 输入服用时间
                mLight = initDefault(tv_zs, et, "请输入服用时间", defaultText, 10);

                break;
            case "005":
                // 输入备注
                tv_zs.setText("备注");
                mLight = 50;
                et.setText(edittext);
                et.setSelection(edittext.length());
                break;
        }

        // Initial counter, e.g. prefill "口服" with limit 10 shows 8.
        tv_zf.setText("您还可以输入" + (mLight - et.length()) + " 个字符");
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing an 11th character shows -1, then the toast, then the text is cut to the
                // first 10 and the cursor moved to the end; that setText fires this watcher again
                // with 10 characters, so the counter ends at 0.
                int number = s.toString().length();
                int remaining = mLight - number;
                tv_zf.setText("您还可以输入" + remaining + " 个字符");
                if (number > mLight) {
                    ToastUtils.show("您最多可以输入" + mLight + "个字符");
                    et.setText(s.subSequence(0, mLight));
                    et.setSelection(mLight);
                }
            }
        });
        dialog.getWindow().setContentView(viewDialog);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.GoodRightDialog);
        Display defaultDisplay = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Height is 80% of the display height rounded up, e.g. 1920 gives 1536; width is the full
        // display width.
        double ceil = Math.ceil(defaultDisplay.getHeight() * 0.8);
        int high = (int) ceil;
        params.height = high;
        params.width = defaultDisplay.getWidth();

        // Every listed type passes the same trimmed text to the callback, empty text included; an
        // unlisted type only dismisses.
        ss_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shoushu = et.getText().toString().trim();

                switch (type) {
                    case "000":
                        // 输入用药频率
                        onEditConfirm.onEditConfirm(shoushu);
                        break;
                    case "001":
                        // 输入给药途径
                        onEditConfirm.onEditConfirm(shoushu);

                        break;
                    case "002":
                        // 输入给药剂量
                        onEditConfirm.onEditConfirm(shoushu);

                        break;
                    case "003":
                        // 输入服用时间
                        onEditConfirm.onEditConfirm(shoushu);

                        break;
                    case "005":
                        // 输入备注
                        onEditConfirm.onEditConfirm(shoushu);
                        break;
                }
                dialog.dismiss();

            }
        });
        // Closing without submitting leaves the caller's typed value and its manual-input flag
        // unchanged.
        ima_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Size is applied after the listeners are set, using the params read from the window
        // above.
        dialog.getWindow().setAttributes(params);

    }

    /**
     * Sets title and prefill with the cursor at the end, and returns the limit unchanged.
     * defaultText must be non-null for length(); the callers pass fields that are reset to "".
     */
    private static Integer initDefault(TextView tv_zs, EditText et, String title, String defaultText, Integer mLight) {
        tv_zs.setText(title);
        et.setText(defaultText);
        et.setSelection(defaultText.length());
        return mLight;
    }

    /**
     * Gets the trimmed text from the entry dialog's submit button.
     */
    interface OnEditConfirm {
        void onEditConfirm(String data);

    }

    /**
     * Receives the confirmed values once all four usage checks pass.
     */
    public interface OnDialogConfirm {
        void onConfirm(String color, String num, String singleDose, String drugWay, String drugUseRate, String takeMedicineNumber, String takeMedicineTime, String remark, Map<String, Integer> checkCountMap);

    }

    /**
     * Accepts ASCII-style digits with at most one dot, never at either end. "12.5" passes; ".5",
     * "5.", "1.2.3", "." and "-1" fail.
     */
    public static boolean isNumeric(String str) {
        if (str == null || str.equals("")) {
            return false;
        }
        // Counts the dot already seen, so a second dot falls to the digit check and fails it.
        int pointCount = 0;
        for (int i = 0; i < str.length(); i++) {
            // The first dot is counted without the end checks, so a lone "." reaches the final
            // return.
            if (str.charAt(i) == '.' && pointCount == 0) {
                // 只允许出现一个小数点
                pointCount++;
            } else {
                // Any non-digit, including a second dot or a sign, ends the check at once.
                if (!Character.isDigit(str.charAt(i))) {
                    return false;
                }
                // 小数点不能在首尾
                if (str.charAt(str.length() - 1) == '.') {
                    return false;
                }
                if (str.charAt(0) == '.') {
                    return false;
                }
            }
        }
        // Catches inputs whose only character is a dot, which never pass through the end checks in
        // the loop.
        return str.charAt(0) != '.' && str.charAt(str.length() - 1) != '.';
    }

}
