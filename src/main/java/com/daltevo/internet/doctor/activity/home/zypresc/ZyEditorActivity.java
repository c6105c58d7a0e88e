/*
 * Drives an editor for a herbal prescription: preparation form, use way, diagnosis chips, medicine
 * rows with grams, frequency, time, taboo, remark and dose count. The tmpetype extra picks the
 * mode: "1" saves a template, "2" checks the rows with the server and then opens
 * ZyPreviewActivity, and "3" shows a read-only layout. Every request replies to mHander, which
 * dispatches on the message id the sender chose. Rows live in templist and are shown by
 * PreclistAdapter; a picked suggestion waits in postion, postion2 and moBanAddBean until the 10088
 * reply lets addMe fill the row. Leaving without a templateBean can stash a snapshot in
 * SoftApplication, which initView restores.
 */
package com.daltevo.internet.doctor.activity.home.zypresc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hhl.library.FlowTagLayout;
import com.hhl.library.OnTagSelectListener;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity2;
import com.daltevo.internet.doctor.activity.home.presc.DiagnosisActivity;
import com.daltevo.internet.doctor.adapter.HorizonAdapter;
import com.daltevo.internet.doctor.adapter.PreclistAdapter;
import com.daltevo.internet.doctor.adapter.RpAdapter;
import com.daltevo.internet.doctor.adapter.TagAdapter2;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.MoBanAddBean;
import com.daltevo.internet.doctor.bean.MoBanAddBean2;
import com.daltevo.internet.doctor.bean.SearchCustomEntity;
import com.daltevo.internet.doctor.bean.ZyPresc;
import com.daltevo.internet.doctor.bean.ZyTemplateObj;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.DialogUtils;
import com.daltevo.internet.doctor.view.HorizontalListView;
import com.daltevo.internet.doctor.view.MyGridView;
import com.daltevo.internet.doctor.view.NumPicker4;
import com.daltevo.internet.doctor.view.TimeButton;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Holds all editor state in fields. onClickEvent handles clicks from the controls that initView
 * registers with this as the listener. PreclistAdapter reports back through three callbacks:
 * search results for a row through onIteListener, deletions through onItemClickListener, and its
 * current list through onItemClickListener2. The deletion and list callbacks recompute the summary
 * totals from the rows.
 */
public class ZyEditorActivity extends BaseActivity2 implements CancelAdapt, PreclistAdapter.OnItemListener {

    /**
     * The label depends on the mode: save in "1", next step in "2", and use-prescription in "3".
     */
    @BindView(R.id.tv_submit)
    public TextView tv_submit;
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.title2)
    public TextView title2;
    @BindView(R.id.lin_cfmc)
    public LinearLayout lin_cfmc;
    @BindView(R.id.et_cfmc)
    public EditText et_cfmc;
    @BindView(R.id.lin_ypkl)
    public LinearLayout lin_ypkl;
    /**
     * tv_yp and tv_kl form a toggle pair whose highlight follows classification: one styling for
     * the tv_yp code, the other for anything else.
     */
    @BindView(R.id.tv_yp)
    public TextView tv_yp;
    @BindView(R.id.tv_kl)
    public TextView tv_kl;
    /**
     * Read-only form label that mode "3" shows in place of the toggle pair.
     */
    @BindView(R.id.yp_kl)
    public TextView yp_kl;
    @BindView(R.id.add_yp)
    public LinearLayout add_yp;
    @BindView(R.id.id_flowlayout)
    public TagFlowLayout id_flowlayout;
    @BindView(R.id.list_yp)
    public ListView list_yp;
    @BindView(R.id.lin_add)
    public LinearLayout lin_add;
    @BindView(R.id.zhenduan_tv)
    public TextView zhenduan_tv;
    @BindView(R.id.rel_zd)
    public RelativeLayout rel_zd;
    @BindView(R.id.lin_nfwy)
    public LinearLayout lin_nfwy;
    @BindView(R.id.nf_wy)
    public TextView nf_wy;
    @BindView(R.id.tv_nf)
    public TextView tv_nf;
    @BindView(R.id.tv_wy)
    public TextView tv_wy;
    @BindView(R.id.yypl2)
    public TextView yypl2;
    @BindView(R.id.lin_yypl_choose)
    public LinearLayout lin_yypl_choose;
    @BindView(R.id.tv_yypl)
    public TextView tv_yypl;
    @BindView(R.id.fysj2)
    public TextView fysj2;
    @BindView(R.id.lin_fysj_choose)
    public LinearLayout lin_fysj_choose;
    @BindView(R.id.tv_fysj)
    public TextView tv_fysj;
    @BindView(R.id.fyjj2)
    public TextView fyjj2;
    @BindView(R.id.lin_fyjj_choose)
    public LinearLayout lin_fyjj_choose;
    @BindView(R.id.tv_fyjj)
    public TextView tv_fyjj;
    @BindView(R.id.bz)
    public TextView bz;
    @BindView(R.id.et_bz)
    public EditText et_bz;
    @BindView(R.id.tv_info)
    public TextView tv_info;
    /**
     * Dose count. Every total shown in tv_total multiplies the per-dose price by this value.
     */
    @BindView(R.id.num_count)
    public NumPicker4 num_count;
    @BindView(R.id.lin_list)
    public LinearLayout lin_list;
    /**
     * Read-only grid used in mode "3", filled from the 1001 reply with name, grams and unit only.
     */
    @BindView(R.id.zy_rx)
    public MyGridView zy_rx;
    /**
     * Suggestion strip for the row being searched. Its visibility also decides whether
     * dispatchTouchEvent clears focus.
     */
    @BindView(R.id.horizontallistview)
    public HorizontalListView horizontalListView;
    @BindView(R.id.tv2)
    public TextView tv2;
    @BindView(R.id.rel2)
    public RelativeLayout rel2;
    @BindView(R.id.iv_yp)
    public ImageView iv_yp;
    /**
     * Summary row. It shows once rows exist, and lin_add takes its place whenever the list is
     * empty.
     */
    @BindView(R.id.rel_info)
    public RelativeLayout rel_info;
    @BindView(R.id.tv_total)
    public TextView tv_total;
    /**
     * Row count shown in front of the grams and money summary in tv_info.
     */
    @BindView(R.id.tv_num)
    public TextView tv_num;

    DecimalFormat df;

    /**
     * Runs before any child sees the touch. If a view has focus, the touch lands outside it and
     * the suggestion strip is hidden, then the rows are redrawn with false, the three inputs lose
     * focus and the keyboard closes. The event still goes on to super, so the tapped control
     * reacts normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        if (null != v && null != v.getWindowToken()) {
            // While the suggestion strip is showing, taps outside the focused view leave focus and
            // keyboard alone, so a suggestion can be tapped with the search field still active.
            if (!isTouchView(ev, v) && horizontalListView.getVisibility() == View.GONE) {
                preclistAdapter.notifyAdapter(templist, false);
                et_cfmc.clearFocus();
                et_bz.clearFocus();
                num_count.clearFocus();
                closeSoftKeboard(et_bz);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断触屏位置是否是可聚焦View所在位置
     *
     * @param ev
     * @param view
     * @return
     */
    public static boolean isTouchView(MotionEvent ev, View view) {
        // Builds the view's bounds from its on-screen position and size and tests getX/getY
        // against them, with the edges counting as inside. A view at (100, 200) sized 300×50
        // covers x 100..400 and y 200..250, so a touch at (400, 250) returns true. A null event or
        // view gives false.
        if (null != ev && null != view) {
            float x = ev.getX();
            float y = ev.getY();
            int points[] = new int[2];
            view.getLocationOnScreen(points);
            RectF rectF = new RectF(points[0], points[1], points[0] + view.getWidth(), points[1] + view.getHeight());
            if (x >= rectF.left && x <= rectF.right && y >= rectF.top && y <= rectF.bottom) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Hides the keyboard for whichever view currently holds focus in the given activity. It does
     * nothing when the input method is inactive or nothing has focus. HIDE_NOT_ALWAYS leaves a
     * keyboard that was shown forced.
     */
    public static void hideSoftInputFromWindow(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            View focusView = activity.getCurrentFocus();
            if (focusView != null) {
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_zyeditor);
    }
    @Override
    public void dealLogicAfterInitView() {
        df = new DecimalFormat("#.00");
        num_count.setOnItemClickListener(new NumPicker4.OnItemClickListener() {
            @Override
            public void onItemNumListener(String num) {
                tv_total.setText(String.format("%.2f", price * num_count.getCurrentNum().floatValue()) + "元");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (objBean != null) {
                finish();
            } else {
                DialogUtils.showDialog(this, R.layout.dialog_show2,
                        "  是否暂存当前处方？  ", "", "取消", "确定", new DialogUtils.OnSaveDialogClicked() {
                            @Override
                            public void cancle(View view, Dialog dialog) {
                                SoftApplication.zyTemplateObj=null;
                                dialog.dismiss();
                                finish();
                            }

                            @Override
                            public void confirm(View view, Dialog dialog, String remark) {
                                // BeingSave always returns a freshly built object, so the check
                                // passes, and the snapshot built for the setter call is the one
                                // stored.
                                if (BeingSave() != null) {
                                    SoftApplication.setZyTemplateObj(BeingSave());
                                    ToastUtils.show("保存成功！");
                                }
                                dialog.dismiss();
                                finish();
                            }

                            @Override
                            public void getcode(View view, Dialog dia, TimeButton btn) {

                            }
                        });
            }
        }
        return false;
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            // Same leave flow as the back key in onKeyDown: finish at once when editing a
            // passed-in template, otherwise show the stash dialog.
            case R.id.lin_back:
                if (objBean != null) {
                    finish();
                } else {
                    DialogUtils.showDialog(this, R.layout.dialog_show2,
                            "  是否暂存当前处方？  ", "", "取消", "确定", new DialogUtils.OnSaveDialogClicked() {
                                @Override
                                public void cancle(View view, Dialog dialog) {
                                    SoftApplication.zyTemplateObj=null;
                                    dialog.dismiss();
                                    finish();
                                }

                                @Override
                                public void confirm(View view, Dialog dialog, String remark) {
                                    if (BeingSave() != null) {
                                        SoftApplication.setZyTemplateObj(BeingSave());
                                        ToastUtils.show("保存成功！");
                                    }
                                    dialog.dismiss();
                                    finish();
                                }

                                @Override
                                public void getcode(View view, Dialog dia, TimeButton btn) {

                                }
                            });
                }
                break;
            // Each chooser opens only after the 10086 reply from getYfylData has filled its list;
            // until then the list is empty and a toast says none is available. Type "1"
            // (drugUseRate) and type "2" (takeDrugTime) are single-select; type "3" (taboo) is
            // multi-select.
            case R.id.lin_yypl_choose:
                if (drugUseRateList.size() > 0) {
                    showSelecteImgPopupWindow(drugUseRateList, "1");
                } else {
                    ToastUtils.show("暂无用药频率");
                }
                break;
            case R.id.lin_fysj_choose:
                if (takeMedicineTimeList.size() > 0) {
                    showSelecteImgPopupWindow(takeMedicineTimeList, "2");
                } else {
                    ToastUtils.show("暂无服用时间");
                }
                break;
            case R.id.lin_fyjj_choose:
                if (tabooList.size() > 0) {
                    showSelecteImgPopupWindow(tabooList, "3");
                } else {
                    ToastUtils.show("暂无服用禁忌");
                }
                break;
            // Switching form while rows exist goes through showAuditDialog2, because a switch
            // clears every row. With no rows it switches directly: it sets classification to the
            // tv_yp code, asks the adapter to reload for that code, restyles both buttons and
            // resets the adapter with true.
            case R.id.tv_yp:
                if (templist != null && templist.size() > 0) {
                    showAuditDialog2(ZyEditorActivity.this, "1");
                } else {
                    lin_add.setVisibility(View.VISIBLE);
                    rel_info.setVisibility(View.GONE);
                    classification = "073006";
                    preclistAdapter.getDrugShape(classification);
                    tv_yp.setBackgroundResource(R.drawable.zy_yp);
                    tv_yp.setTextColor(Color.parseColor("#ffffff"));
                    tv_kl.setBackgroundResource(R.drawable.zy_kl);
                    tv_kl.setTextColor(Color.parseColor("#ff999999"));
                    if (templist != null && templist.size() > 0) {
                        templist.clear();
                    }
                    preclistAdapter.notifyAdapter(templist,true);
                }
                break;
            // Mirror of the tv_yp case for the tv_kl code. This branch also recomputes the list
            // height after notifying the adapter.
            case R.id.tv_kl:
                if (templist != null && templist.size() > 0) {
                    showAuditDialog2(ZyEditorActivity.this, "2");
                } else {
                    lin_add.setVisibility(View.VISIBLE);
                    rel_info.setVisibility(View.GONE);
                    classification = "073016";
                    preclistAdapter.getDrugShape(classification);
                    tv_yp.setBackgroundResource(R.drawable.zy_yp2);
                    tv_yp.setTextColor(Color.parseColor("#ff999999"));
                    tv_kl.setBackgroundResource(R.drawable.zy_kl2);
                    tv_kl.setTextColor(Color.parseColor("#ffffff"));
                    if (templist != null && templist.size() > 0) {
                        templist.clear();
                    }
                    preclistAdapter.notifyAdapter(templist,true);
                    Utils.setListViewHeightBasedOnChildren(list_yp);
                }

                break;
            // Adds a blank row only when every existing row has a unit, a name and an id. Each
            // incomplete row raises its own toast and blocks the add. After a successful add the
            // lin_add button hides, and later rows are added through add_yp.
            case R.id.lin_add:
                boolean f = false;
                if (templist != null && templist.size() != 0) {
                    for (int i = 0; i < templist.size(); i++) {
                        if (templist.get(i).getMedicineUnit() == null || templist.get(i).getMedicineDirName() == null || templist.get(i).getMedicineDirId() == null) {
                            f = true;
                            ToastUtils.show("请输入药品名称");
                        }
                    }
                }
                if (!f) {
                    ZyTemplateObj.Detail detail = new ZyTemplateObj.Detail();
                    if (templist == null) {
                        templist = new ArrayList<>();
                    }
                    templist.add(detail);
                    preclistAdapter.notifyAdapter(templist, false);
                    Utils.setListViewHeightBasedOnChildren(list_yp);
                    lin_add.setVisibility(View.GONE);
                }
                break;
            // Same completeness check as lin_add. A complete row that lacks grams only raises a
            // toast and does not block, so a new blank row is still appended in that case.
            case R.id.add_yp:
                boolean f2 = false;
                if (templist != null && templist.size() != 0) {
                    for (int i = 0; i < templist.size(); i++) {
                        if (templist.get(i).getMedicineUnit() == null || templist.get(i).getMedicineDirName() == null || templist.get(i).getMedicineDirId() == null) {
                            f2 = true;
                            ToastUtils.show("请完善药品信息");
                        } else {
                            if (templist.get(i).getMedicineNum() == null) {
                                ToastUtils.show("请输入" + templist.get(i).getMedicineDirName() + "克数");
                            }
                        }
                    }
                }
                if (!f2) {
                    ZyTemplateObj.Detail detail = new ZyTemplateObj.Detail();
                    if (templist == null) {
                        templist = new ArrayList<>();
                    }
                    templist.add(detail);
                    preclistAdapter.notifyAdapter(templist, false);
                    Utils.setListViewHeightBasedOnChildren(list_yp);
                }
                break;
            // rel_zd has no statements of its own, so it falls through and opens the diagnosis
            // picker just like zhenduan_tv.
            case R.id.rel_zd:

            case R.id.zhenduan_tv:
                // The current chips travel as the "tlist" extra. The picker's answer comes back
                // through onActivityResult under request code 1.
                Intent intent = new Intent(this, DiagnosisActivity.class);
                intent.putExtra("result", false);
                if (taglist.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("tlist", (Serializable) taglist);
                    intent.putExtras(bundle);
                }
                startActivityForResult(intent, 1);
                break;
            // drugType is "1" for tv_nf and "2" for tv_wy. It is sent as drugUseWay, and getData
            // maps it back to the same highlight.
            case R.id.tv_nf:
                drugType = "1";
                tv_nf.setBackgroundResource(R.drawable.zy_yp);
                tv_nf.setTextColor(Color.parseColor("#ffffff"));
                tv_wy.setBackgroundResource(R.drawable.zy_kl);
                tv_wy.setTextColor(Color.parseColor("#ff999999"));
                break;
            case R.id.tv_wy:
                drugType = "2";
                tv_nf.setBackgroundResource(R.drawable.zy_yp2);
                tv_nf.setTextColor(Color.parseColor("#ff999999"));
                tv_wy.setBackgroundResource(R.drawable.zy_kl2);
                tv_wy.setTextColor(Color.parseColor("#ffffff"));
                break;
            // Joins the non-empty diagnosis names into str with "&&", the separator getSplitString
            // splits on, so ["A", "B"] becomes "A&&B". getSave reads str as the diagnosis field.
            case R.id.tv_submit:
                str = new StringBuffer();
                if (taglist != null && taglist.size() != 0) {
                    for (int i = 0; i < taglist.size(); i++) {
                        if (taglist.get(i).getDiagnosisName() != null && !taglist.get(i).getDiagnosisName().equals("")) {
                            if (taglist.size() != (i + 1)) {
                                str.append(taglist.get(i).getDiagnosisName() + "&&");
                            } else {
                                str.append(taglist.get(i).getDiagnosisName());
                            }
                        }
                    }
                }

                medicineflag = true;
                // Template mode also requires a prescription name. After that, both branches apply
                // the same chain of checks: a diagnosis, at least one row, then each of the three
                // choosers must differ from the "请选择" placeholder, then every row must be
                // complete.
                if (tmpetype != null && tmpetype.equals("1")) {
                    if (TextUtils.isEmpty(et_cfmc.getText().toString())) {
                        ToastUtils.show("处方名称不能为空");
                    } else {
                        if (TextUtils.isEmpty(str.toString())) {
                            ToastUtils.show("临床诊断不能为空");
                        } else {
                            if (templist != null && templist.size() != 0) {
                                if (tv_yypl.getText().toString().equals("请选择")) {
                                    ToastUtils.show("请选择用药频率");
                                } else {
                                    if (tv_fysj.getText().toString().equals("请选择")) {
                                        ToastUtils.show("请选择服用时间");
                                    } else {
                                        if (tv_fyjj.getText().toString().equals("请选择")) {
                                            ToastUtils.show("请选择服用禁忌");
                                        } else {
                                            if (templist.size() > 0) {
                                                // f5 marks any failing row. Every incomplete row
                                                // raises a toast, but the missing-grams toast
                                                // appears only while no earlier row has failed, so
                                                // at most one grams message shows.
                                                boolean f5 = false;
                                                if (templist != null && templist.size() != 0) {
                                                    for (int i = 0; i < templist.size(); i++) {
                                                        if (templist.get(i).getMedicineUnit() == null || templist.get(i).getMedicineDirName() == null || templist.get(i).getMedicineDirId() == null) {
                                                            f5 = true;
                                                            ToastUtils.show("请完善药品信息");
                                                        } else {
                                                            if (templist.get(i).getMedicineNum() == null) {
                                                                if (!f5) {
                                                                    ToastUtils.show("请输入" + templist.get(i).getMedicineDirName() + "克数");
                                                                }
                                                                f5 = true;
                                                            }
                                                        }
                                                    }
                                                }
                                                if (!f5) {
                                                    // Inside this branch tmpetype is "1", so a valid
                                                    // template goes straight to getSave.
                                                    if (tmpetype != null && tmpetype.equals("1")) {
                                                        getSave();
                                                    } else {
                                                        if (templist != null && templist.size() > 0) {
                                                            entrance = false;
                                                            List<String> list = new ArrayList<>();
                                                            for (int i = 0; i < templist.size(); i++) {
                                                                String id = templist.get(i).getMedicineDirId();
                                                                list.add(id);
                                                            }
                                                            getUserCountMedicineList(list);
                                                        }
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                ToastUtils.show("请添加药品");
                            }
                        }
                    }
                } else {
                    // Non-template modes skip the name check. A valid prescription is first
                    // checked through getUserCountMedicineList, and next() runs from the 1001
                    // reply rather than from here.
                    if (TextUtils.isEmpty(str.toString())) {
                        ToastUtils.show("临床诊断不能为空");
                    } else {
                        if (templist != null && templist.size() != 0) {
                            if (tv_yypl.getText().toString().equals("请选择")) {
                                ToastUtils.show("请选择用药频率");
                            } else {
                                if (tv_fysj.getText().toString().equals("请选择")) {
                                    ToastUtils.show("请选择服用时间");
                                } else {
                                    if (tv_fyjj.getText().toString().equals("请选择")) {
                                        ToastUtils.show("请选择服用禁忌");
                                    } else {
                                        if (templist.size() > 0) {
                                            boolean f5 = false;
                                            if (templist != null && templist.size() != 0) {
                                                for (int i = 0; i < templist.size(); i++) {
                                                    if (templist.get(i).getMedicineUnit() == null || templist.get(i).getMedicineDirName() == null || templist.get(i).getMedicineDirId() == null) {
                                                        f5 = true;
                                                        ToastUtils.show("请完善药品信息");
                                                    } else {
                                                        if (templist.get(i).getMedicineNum() == null) {
                                                            if (!f5) {
                                                                ToastUtils.show("请输入" + templist.get(i).getMedicineDirName() + "克数");
                                                            }
                                                            f5 = true;
                                                        }
                                                    }
                                                }
                                            }
                                            if (!f5) {
                                                if (tmpetype != null && tmpetype.equals("1")) {
                                                    getSave();
                                                } else {
                                                    if (templist != null && templist.size() > 0) {
                                                        // Setting entrance to false tells the 1001 handler
                                                        // that the check came from submit, so a code 0 reply
                                                        // continues to next() instead of only refreshing
                                                        // prices.
                                                        entrance = false;
                                                        List<String> list = new ArrayList<>();
                                                        for (int i = 0; i < templist.size(); i++) {
                                                            String id = templist.get(i).getMedicineDirId();
                                                            list.add(id);
                                                        }
                                                        getUserCountMedicineList(list);
                                                    }
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        } else {
                            ToastUtils.show("请添加药品");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Confirms a form switch that would wipe the rows. Type "1" selects the tv_yp code and any
     * other value selects the tv_kl code. On confirm, the rows are cleared and the adapter reloads
     * for the new code.
     */
    private void showAuditDialog2(final Context context, String type) {
        DialogUtils.showDialog(context, R.layout.dialog_delete,
                "切换开方类型需要清空所有药品数据","确认要切换吗?", "取消", "确定", new DialogUtils.OnSaveDialogClicked() {
                    @Override
                    public void cancle(View view, Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void confirm(View view, Dialog dialog, String remark) {
                        dialog.dismiss();
                        if (type != null && type.equals("1")) {
                            classification = "073006";
                            preclistAdapter.getDrugShape(classification);
                            tv_yp.setBackgroundResource(R.drawable.zy_yp);
                            tv_yp.setTextColor(Color.parseColor("#ffffff"));
                            tv_kl.setBackgroundResource(R.drawable.zy_kl);
                            tv_kl.setTextColor(Color.parseColor("#ff999999"));
                            if (templist != null && templist.size() > 0) {
                                templist.clear();
                            }
                            preclistAdapter.notifyAdapter(templist,true);
                        } else {
                            classification = "073016";
                            preclistAdapter.getDrugShape(classification);
                            tv_yp.setBackgroundResource(R.drawable.zy_yp2);
                            tv_yp.setTextColor(Color.parseColor("#ff999999"));
                            tv_kl.setBackgroundResource(R.drawable.zy_kl2);
                            tv_kl.setTextColor(Color.parseColor("#ffffff"));
                            if (templist != null && templist.size() > 0) {
                                templist.clear();
                            }
                            preclistAdapter.notifyAdapter(templist,true);
                        }
                        // Once the list is empty after the clear, the add button returns, the
                        // count and summary texts reset to zero, and the dose count goes back to
                        // 1.
                        if (templist != null && templist.size() < 1) {
                            lin_add.setVisibility(View.VISIBLE);
                            rel_info.setVisibility(View.GONE);
                            tv_num.setText(templist.size() + " ");
                            tv_info.setText(" 味、0.0 克、 0.0 元");
                            tv_total.setText("0.0元");
                            num_count.setNum(1f);
                        }
                        Utils.setListViewHeightBasedOnChildren(list_yp);
                    }

                    @Override
                    public void getcode(View view, Dialog dia, TimeButton btn) {

                    }
                });
    }

    @Override
    public void initView() {
        getData2();
        // Chips passed by the caller under "tlist" are drawn straight away.
        if ((List<SearchCustomEntity.ObjBean>) getIntent().getSerializableExtra("tlist") != null) {
            taglist = (List<SearchCustomEntity.ObjBean>) getIntent().getSerializableExtra("tlist");
            if (taglist != null && taglist.size() > 0) {
                TagList(taglist);
            }
        }
        orderid = getIntent().getStringExtra("orderid");
        titles = getIntent().getStringExtra("titles");
        // getStringExtra yields null for an absent extra, which overrides the "1" default. With a
        // null tmpetype none of the layout branches below runs, and submit takes the non-template
        // path.
        tmpetype = getIntent().getStringExtra("tmpetype");
        name = getIntent().getStringExtra("name");
        age = getIntent().getStringExtra("age");
        sex = getIntent().getStringExtra("sex");
        scene = getIntent().getStringExtra("scene");
        patientId = getIntent().getStringExtra("patientId");
        objBean = (ZyTemplateObj) getIntent().getSerializableExtra("templateBean");
        lin_back.setOnClickListener(this);
        lin_yypl_choose.setOnClickListener(this);
        lin_fysj_choose.setOnClickListener(this);
        lin_fyjj_choose.setOnClickListener(this);
        tv_yp.setOnClickListener(this);
        tv_kl.setOnClickListener(this);
        lin_add.setOnClickListener(this);
        tv_nf.setOnClickListener(this);
        tv_wy.setOnClickListener(this);
        add_yp.setOnClickListener(this);
        rel_zd.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        zhenduan_tv.setOnClickListener(this);
        // The adapter starts on templist itself, and every later change is pushed to it through
        // notifyAdapter.
        preclistAdapter = new PreclistAdapter(this, templist);
        preclistAdapter.setOnItemListener(this);
        preclistAdapter.setOnItemClickListener(this);
        list_yp.setAdapter(preclistAdapter);
        if (titles != null) {
            title.setText(titles);
        }
        // Modes "1" and "2" show the editable widgets and hide their read-only twins. Mode "1"
        // adds the name field and the save label; mode "2" hides the name field and shows the
        // next-step label.
        if (tmpetype != null && tmpetype.equals("1")) {
            lin_cfmc.setVisibility(View.VISIBLE);
            tv_submit.setText("保存");
            rel2.setOnClickListener(this);
            rel2.setVisibility(View.GONE);
            iv_yp.setBackgroundResource(R.mipmap.zyzx);
            tv2.setText("药品添加");
            yp_kl.setVisibility(View.GONE);
            lin_ypkl.setVisibility(View.VISIBLE);
            add_yp.setVisibility(View.VISIBLE);
            nf_wy.setVisibility(View.GONE);
            lin_nfwy.setVisibility(View.VISIBLE);
            yypl2.setVisibility(View.GONE);
            lin_yypl_choose.setVisibility(View.VISIBLE);
            fysj2.setVisibility(View.GONE);
            lin_fysj_choose.setVisibility(View.VISIBLE);
            fyjj2.setVisibility(View.GONE);
            lin_fyjj_choose.setVisibility(View.VISIBLE);
            bz.setVisibility(View.GONE);
            et_bz.setVisibility(View.VISIBLE);
            lin_list.setVisibility(View.GONE);
            list_yp.setVisibility(View.VISIBLE);
        } else if (tmpetype != null && tmpetype.equals("2")) {
            lin_cfmc.setVisibility(View.GONE);
            tv_submit.setText("下一步");
            rel2.setOnClickListener(this);
            rel2.setVisibility(View.GONE);
            iv_yp.setBackgroundResource(R.mipmap.zyzx);
            tv2.setText("药品添加");
            yp_kl.setVisibility(View.GONE);
            lin_ypkl.setVisibility(View.VISIBLE);
            add_yp.setVisibility(View.VISIBLE);
            nf_wy.setVisibility(View.GONE);
            lin_nfwy.setVisibility(View.VISIBLE);
            yypl2.setVisibility(View.GONE);
            lin_yypl_choose.setVisibility(View.VISIBLE);
            fysj2.setVisibility(View.GONE);
            lin_fysj_choose.setVisibility(View.VISIBLE);
            fyjj2.setVisibility(View.GONE);
            lin_fyjj_choose.setVisibility(View.VISIBLE);
            bz.setVisibility(View.GONE);
            et_bz.setVisibility(View.VISIBLE);
            lin_list.setVisibility(View.GONE);
            list_yp.setVisibility(View.VISIBLE);

        } else if (tmpetype != null && tmpetype.equals("3")) {
            // Mode "3" inverts every pair. It shows the read-only texts and the zy_rx grid instead
            // of the editable list, hides add_yp, and removes rel2's click listener.
            lin_cfmc.setVisibility(View.GONE);
            tv_submit.setText("选用处方");
            rel2.setOnClickListener(null);
            rel2.setVisibility(View.VISIBLE);
            iv_yp.setBackgroundResource(R.mipmap.msg_add);
            tv2.setText("处方详情");
            yp_kl.setVisibility(View.VISIBLE);
            lin_ypkl.setVisibility(View.GONE);
            add_yp.setVisibility(View.GONE);
            nf_wy.setVisibility(View.VISIBLE);
            lin_nfwy.setVisibility(View.GONE);
            yypl2.setVisibility(View.VISIBLE);
            lin_yypl_choose.setVisibility(View.GONE);
            fysj2.setVisibility(View.VISIBLE);
            lin_fysj_choose.setVisibility(View.GONE);
            fyjj2.setVisibility(View.VISIBLE);
            lin_fyjj_choose.setVisibility(View.GONE);
            bz.setVisibility(View.VISIBLE);
            et_bz.setVisibility(View.GONE);
            lin_list.setVisibility(View.VISIBLE);
            list_yp.setVisibility(View.GONE);
        }
        // getYfylData and a later getUserCountMedicineList both show the progress dialog; the
        // handler dismisses it on every reply.
        try {
            getYfylData();
        }catch (Exception e){
            e.printStackTrace();
        }
        if (objBean != null) {
            try {
                getData(objBean);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            // Without a templateBean, a stash left by the back dialog is restored. In this class
            // the stash is cleared only by the cancel choice of that dialog.
            if (SoftApplication.getZyTemplateObj() != null) {
                try {
                    getData(SoftApplication.getZyTemplateObj());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        // Treats the first visible window height as the keyboard-closed baseline and any later
        // difference as the keyboard height. With a baseline of 1800 px, a 1000 px frame gives 800
        // and leaves the strip alone, while a return to 1800 gives 0 and hides the suggestion
        // strip. The baseline is recorded only once.
        et_cfmc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int windowHeight = r.height();
                int keybordHeight = 0;
                if (mWindowHeight == 0) {
                    //首次布局
                    mWindowHeight = windowHeight;
                } else {

                    if (mWindowHeight != windowHeight) {
                        //窗口大小有变化
                        keybordHeight = mWindowHeight - windowHeight;
                    }
                }
                if (keybordHeight <= 0) {
                    //关闭弹出框
                    horizontalListView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Posts the row ids and the doctor id as JSON to the TCM status endpoint; the reply arrives as
     * message 1001. Two callers share this request and are told apart by entrance: getData sets it
     * true to refresh a loaded template's prices, and submit sets it false so that success
     * proceeds to next().
     */
    private void getUserCountMedicineList(List<String> list) {
        Utils.showProgressDialog(this);
        // TreeMap orders its keys alphabetically, so the JSON fields always appear in sorted
        // order.
        Map<String, Object> busiParamMap = new TreeMap<String, Object>();
        busiParamMap.put("medicineDirIdList", list);
        busiParamMap.put("doctorId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        Gson gson = new GsonBuilder().create();
        String busiParamStr = gson.toJson(busiParamMap);
        NetUtil.executeHttpReqiestPost(this, busiParamStr, HttpClientConfig.SERVER_BASE_URL_API_HOST +
                ServerInterfaceDefinition.news_CHECK_TCMSTATUS.getOpt() + "/" +
                LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 1001);
    }

    //查询中药药量小数开关
    public void getData2() {
        // Sends an empty parameter map with the key carried in the query string. The 10090 reply
        // stores the switch through SharedPrefHelper.setZyOpen.
        Map<String, String> busiParamMap = new TreeMap<String, String>();
        NetUtil.executeHttpReqiestGet(this, busiParamMap, HttpClientConfig.SERVER_BASE_URL_API_HOST +
                ServerInterfaceDefinition.OPT_KEY_VALUE.getOpt() + "/" +
                LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() +
                "?key=tcm_prescription_medicine_num_decimals_switch", mHander, 10090);
    }

    /**
     * Fills every control from a template object. Diagnosis chips are rebuilt from the "&&"-joined
     * string. A null or zero drug count leaves the picker as it is. A missing or unknown use way
     * falls back to "1" without restyling the use-way buttons.
     */
    public void getData(ZyTemplateObj bean) {

        templateId = bean.getTemplateId();
        et_cfmc.setText(bean.getTemplateName());
        if (bean.getDiagnosis() != null && !bean.getDiagnosis().equals("")) {

            if (taglist != null && taglist.size() > 0) {
                taglist.clear();
            }
            getSplitString(bean.getDiagnosis());
        }

        if (bean.getDrugNum() != null && bean.getDrugNum() != 0) {
            int num = bean.getDrugNum();
            num_count.setNum((float) num);
        }

        // Only the exact tv_yp code selects that styling. A null or any other code styles tv_kl,
        // and is still passed to getDrugShape as it stands.
        classification = bean.getClassification();
        if (classification != null && classification.equals("073006")) {
            tv_yp.setText("饮片");
            yp_kl.setText("饮片");
            preclistAdapter.getDrugShape(classification);
            tv_yp.setBackgroundResource(R.drawable.zy_yp);
            tv_yp.setTextColor(Color.parseColor("#ffffff"));
            tv_kl.setBackgroundResource(R.drawable.zy_kl);
            tv_kl.setTextColor(Color.parseColor("#ff999999"));
        } else {
            tv_kl.setText("颗粒");
            yp_kl.setText("颗粒");
            preclistAdapter.getDrugShape(classification);
            tv_yp.setBackgroundResource(R.drawable.zy_yp2);
            tv_yp.setTextColor(Color.parseColor("#ff999999"));
            tv_kl.setBackgroundResource(R.drawable.zy_kl2);
            tv_kl.setTextColor(Color.parseColor("#ffffff"));
        }
        drugType = bean.getDrugUseWay();
        if (drugType != null && drugType.equals("1")) {
            nf_wy.setText("内服");
            tv_nf.setBackgroundResource(R.drawable.zy_yp);
            tv_nf.setTextColor(Color.parseColor("#ffffff"));
            tv_wy.setBackgroundResource(R.drawable.zy_kl);
            tv_wy.setTextColor(Color.parseColor("#ff999999"));
        } else if (drugType != null && drugType.equals("2")) {
            nf_wy.setText("外用");
            tv_nf.setBackgroundResource(R.drawable.zy_yp2);
            tv_nf.setTextColor(Color.parseColor("#ff999999"));
            tv_wy.setBackgroundResource(R.drawable.zy_kl2);
            tv_wy.setTextColor(Color.parseColor("#ffffff"));
        } else {
            drugType = "1";
        }
        // Missing chooser values fall back to the "请选择" placeholder, which submit rejects, so such
        // a template must be completed before saving.
        if (bean.getDrugUseRate() != null && !bean.getDrugUseRate().equals("")) {
            tv_yypl.setText(bean.getDrugUseRate());
        } else {
            tv_yypl.setText("请选择");
        }
        if (bean.getTakeDrugTime() != null && !bean.getTakeDrugTime().equals("")) {
            tv_fysj.setText(bean.getTakeDrugTime());
        } else {
            tv_fysj.setText("请选择");
        }
        if (bean.getTakeDrugTaboo() != null && !bean.getTakeDrugTaboo().equals("")) {
            tv_fyjj.setText(bean.getTakeDrugTaboo());
        } else {
            tv_fyjj.setText("请选择");
        }
        et_bz.setText(bean.getDrugRemark());
        // The read-only twins used in mode "3" get the raw values, so they stay blank where the
        // editable labels show the placeholder.
        yypl2.setText(bean.getDrugUseRate());
        fysj2.setText(bean.getTakeDrugTime());
        fyjj2.setText(bean.getTakeDrugTaboo());
        bz.setText(bean.getDrugRemark());


        // Rows are adopted only if at least one of them has an id. templist then becomes the
        // template's own list object, and the ids go to getUserCountMedicineList so the 1001 reply
        // can attach prices and drop the rows the server lists for removal.
        if (bean.getDetailList() != null && bean.getDetailList().size() > 0) {
            entrance = true;
            List<String> list = new ArrayList<>();
            for (int i = 0; i < bean.getDetailList().size(); i++) {
                if (bean.getDetailList().get(i).getMedicineDirId() != null) {
                    String id = bean.getDetailList().get(i).getMedicineDirId();
                    list.add(id);
                }
            }
            if (list.size() > 0) {
                templist = bean.getDetailList();
                getUserCountMedicineList(list);
            }
        }
    }

    /**
     * Fetches the frequency, time and taboo option lists. The 10086 reply replaces the three list
     * fields.
     */
    private void getYfylData() {
        Utils.showProgressDialog(this);
        Map<String, String> busiParamMap = new TreeMap<String, String>();
        NetUtil.executeHttpReqiestGet(this, busiParamMap, HttpClientConfig.SERVER_BASE_URL_API_HOST +
                ServerInterfaceDefinition.OPT_QUERY_USAGEDOSAGE.getOpt() + "/" +
                LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10086);
    }

    /**
     * Saves the current form as a template; a code "0" reply to 10087 toasts and closes the
     * screen. templateId is sent only when a loaded template supplied one. The diagnosis comes
     * from str, so this must run after the submit handler has built str.
     */
    public void getSave() {
        Utils.showProgressDialog(this);
        Map<String, Object> busiParamMap = new TreeMap<String, Object>();
        busiParamMap.put("classification", classification);
        busiParamMap.put("detailList", templist);
        busiParamMap.put("diagnosis", str.toString());
        busiParamMap.put("doctorId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        busiParamMap.put("drugUseRate", tv_yypl.getText().toString());
        busiParamMap.put("drugUseWay", drugType);
        // drugNum is sent as the picker value turned into a string, whereas next() and BeingSave
        // truncate it to an int.
        busiParamMap.put("drugNum", num_count.getCurrentNum() + "");
        busiParamMap.put("drugRemark", et_bz.getText().toString());
        busiParamMap.put("takeDrugTaboo", tv_fyjj.getText().toString());
        busiParamMap.put("takeDrugTime", tv_fysj.getText().toString());
        if (templateId != null && !templateId.equals("")) {
            busiParamMap.put("templateId", templateId);
        }
        busiParamMap.put("templateName", et_cfmc.getText().toString());
        Gson gson = new GsonBuilder().create();
        String busiParamStr = gson.toJson(busiParamMap);
        NetUtil.executeHttpReqiestPost(this, busiParamStr, HttpClientConfig.SERVER_BASE_URL_API_HOST +
                ServerInterfaceDefinition.OPT_SAVE_TEMPLATEINFO.getOpt() + "/" +
                LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10087);
    }


    /**
     * Sends the ids of all current rows plus the candidate id in one list. The 10088 reply then
     * either adds the candidate through addMe, shows a notice, or asks for confirmation before
     * adding it.
     */
    private void getTaboo(String id) {
        List list = new ArrayList();
        if (templist != null && templist.size() > 0) {
            for (int i = 0; i < templist.size(); i++) {
                list.add(templist.get(i).getMedicineDirId());
            }
            if (id != null && !id.equals("")) {
                list.add(id);
            }

        }
        Map<String, Object> busiParamMap = new TreeMap<String, Object>();
        busiParamMap.put("doctorId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        busiParamMap.put("dirIdList", list);
        Gson gson = new GsonBuilder().create();
        String busiParamStr = gson.toJson(busiParamMap);
        NetUtil.executeHttpReqiestPost(this, busiParamStr, HttpClientConfig.SERVER_BASE_URL_API_HOST +
                ServerInterfaceDefinition.OPT_TCMRX.getOpt() + "/" +
                LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10088);
    }


    /**
     * Builds a ZyPresc from the form and opens ZyPreviewActivity with detail set to false.
     * Diagnoses are joined with "," here rather than "&&". The dose count is truncated, so 2.7
     * becomes 2. validDays is fixed at "3", and rxDate is today as yyyy-MM-dd. Rows are copied
     * field by field with medicineType "1", and avgPrice is not copied.
     */
    public void next() {
        ZyPresc bean = new ZyPresc();
        bean.setClassification(classification);
        bean.setDepartmentId(LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(this).getDoctorDepartmentId());
        bean.setDepartmentName(LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(this).getDoctorDepartment());
        if (taglist != null && taglist.size() != 0) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < taglist.size(); i++) {
                if (taglist.size() != (i + 1)) {
                    buffer.append(taglist.get(i).getDiagnosisName() + ",");
                } else {
                    buffer.append(taglist.get(i).getDiagnosisName());
                }
            }
            bean.setDiagnosis(buffer.toString());
        }
        bean.setAskDiagnoseOrderId(orderid);
        bean.setDoctorId(LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        bean.setDoctorName(LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(this).getDoctorName());
        bean.setDrugNum((int) num_count.getCurrentNum().floatValue());
        bean.setDrugRemark(et_bz.getText().toString());
        bean.setDrugUseRate(tv_yypl.getText().toString());
        bean.setDrugUseWay(drugType);
        bean.setPatientAge(age);
        bean.setPatientId(patientId);
        bean.setPatientName(name);
        bean.setPatientSex(sex);
        bean.setScene(scene);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String dates = format.format(new Date(System.currentTimeMillis()));
        bean.setRxDate(dates + "");
        bean.setRxName(et_cfmc.getText().toString());
        bean.setTakeDrugTaboo(tv_fyjj.getText().toString());
        bean.setTakeDrugTime(tv_fysj.getText().toString());
        bean.setValidDays("3");
        if (templist != null && templist.size() > 0) {
            List<ZyTemplateObj.Detail> list = new ArrayList<>();
            for (int i = 0; i < templist.size(); i++) {
                ZyTemplateObj.Detail detail = new ZyTemplateObj.Detail();
                detail.setGuiGe(templist.get(i).getGuiGe());
                detail.setMedicineNum(templist.get(i).getMedicineNum());
                detail.setMedicineType("1");
                detail.setMedicineDirId(templist.get(i).getMedicineDirId());
                detail.setMedicineUnit(templist.get(i).getMedicineUnit());
                detail.setMedicineDirName(templist.get(i).getMedicineDirName());
                list.add(detail);
            }
            bean.setDetailList(list);
        }
        Intent intent = new Intent(this, ZyPreviewActivity.class);
        intent.putExtra("zyPresc", bean);
        intent.putExtra("detail", false);
        startActivity(intent);
    }

    /**
     * Shows a bottom popup of tags for one chooser. Single-select choosers preload pos4 with their
     * last index, pos or pos2, which is -1 before any pick. The taboo chooser keeps pos4 from its
     * previous run, so earlier picks stay selected. The picked value is held in yypl, fysj or
     * strList until confirm writes it to the label.
     */
    private void showSelecteImgPopupWindow(List<String> list, String type) {
        List strList = new ArrayList<>();
        if (type.equals("1")) {
            pos4.clear();
            pos4.add(pos);
        } else if (type.equals("2")) {
            pos4.clear();
            pos4.add(pos2);
        }
        View view = View.inflate(this, R.layout.show_perfect_popup, null);
        final TextView confirm = (TextView) view.findViewById(R.id.confirm);
        FlowTagLayout flow_layout_way = (FlowTagLayout) view.findViewById(R.id.flow_layout_way);
        TagAdapter2<String> details = new TagAdapter2<>(this, true, pos4, type);
        if (type.equals("3")) {
            // 多选
            flow_layout_way.setTagCheckedMode(2);
        } else {
            // 单选
            flow_layout_way.setTagCheckedMode(1);
        }
        flow_layout_way.setAdapter(details);
        details.onlyAddAll(list);
        // A background drawable together with outside-touchable and focusable lets a tap outside,
        // or the back key, dismiss the popup. Dismissal fires the listener that restores the
        // window alpha.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popupWindowAnim);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        darkenBackgroud(0.40f);
        // Anchored on the frequency row for all three types. With Gravity.BOTTOM the offset is
        // measured from the window's bottom edge, so the popup sits 10 px above it.
        popupWindow.showAtLocation(lin_yypl_choose, Gravity.BOTTOM, 0, 10);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("1")) {
                    if (yypl != null && !yypl.equals("")) {
                        tv_yypl.setText(yypl);
                    }
                    popupWindow.dismiss();
                } else if (type.equals("2")) {
                    if (fysj != null && !fysj.equals("")) {
                        tv_fysj.setText(fysj);
                    }
                    popupWindow.dismiss();
                } else {
                    // strList is local to this popup, so reopening the taboo chooser and
                    // confirming without touching a tag finds it empty. In that case a non-empty
                    // str2 from an earlier confirm lets the popup close with the old label kept.
                    // Picks "A" and "B" give the label "A,B".
                    if (strList.size() > 0) {
                        str2 = new StringBuffer();
                        for (int i = 0; i < strList.size(); i++) {
                            if (strList.size() == (i + 1)) {
                                str2.append(strList.get(i));
                            } else {
                                str2.append(strList.get(i) + ",");
                            }
                        }
                        if (str2.toString() != null && !str2.toString().equals("")) {
                            tv_fyjj.setText(str2.toString());
                        }
                        popupWindow.dismiss();
                    } else {
                        if (str2.toString() != null && !str2.toString().equals("")) {
                            popupWindow.dismiss();
                        } else {
                            ToastUtils.show("请选择服用禁忌");
                        }
                    }
                }
            }
        });
        flow_layout_way.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // In single-select mode the first selected index is the pick, and list.get of it
                // is turned into text with +"".
                if (type.equals("1")) {
                    pos = selectedList.get(0);
                    yypl = list.get(pos) + "";
                } else if (type.equals("2")) {
                    pos2 = selectedList.get(0);
                    fysj = list.get(pos2) + "";
                } else {
                    // For taboo, strList and pos4 are rebuilt from the full selection on every
                    // change. Deselecting everything empties str2, which makes confirm demand a
                    // choice.
                    pos4.clear();
                    strList.clear();
                    if (selectedList.size() > 0) {
                        for (int i = 0; i < selectedList.size(); i++) {
                            strList.add(list.get(selectedList.get(i)) + "");
                        }
                    } else {
                        str2 = new StringBuffer();
                    }
                    pos4.addAll(selectedList);
                }
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }

    /**
     * Sets the alpha of the whole window, 0.40 while a popup shows and 1 afterwards, and adds
     * FLAG_DIM_BEHIND, which stays set afterwards.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Override
    public void onIteListener(int pos, MoBanAddBean mbean) {
        if (mbean.getData() != null && mbean.getData().size() > 0) {
            try {
                horizontalListView.setVisibility(View.VISIBLE);
                adapter = new HorizonAdapter(this, mbean.getData());
                horizontalListView.setAdapter(adapter);
                horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        boolean f2 = false;
                        if (templist != null && templist.size() > 0) {
                            for (int i = 0; i < templist.size(); i++) {
                                if (mbean.getData().get(position).getMedicineDirId().equals(templist.get(i).getMedicineDirId())) {
                                    f2 = true;
                                    ToastUtils.show("请勿重复添加");
                                }
                            }
                        }
                        if (!f2) {
                            postion = pos;
                            postion2 = position;
                            moBanAddBean = mbean;
                            getTaboo(mbean.getData().get(position).getMedicineDirId());
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            horizontalListView.setVisibility(View.GONE);
        }
    }

    /**
     * Called from the 10088 reply. It copies name, unit, id, guiGe, grams and avgPrice from result
     * postion2 of moBanAddBean into row postion, hides the strip and the keyboard, and swaps the
     * add button for the summary. It does not recompute totals itself.
     */
    public void addMe() {
        closeSoftKeboard(et_bz);
        horizontalListView.setVisibility(View.GONE);
        templist.get(postion).setMedicineDirName(moBanAddBean.getData().get(postion2).getMedicineDirName());
        templist.get(postion).setMedicineUnit(moBanAddBean.getData().get(postion2).getMedicineUnit());
        templist.get(postion).setMedicineDirId(moBanAddBean.getData().get(postion2).getMedicineDirId());
        templist.get(postion).setGuiGe(moBanAddBean.getData().get(postion2).getGuiGe());
        templist.get(postion).setMedicineNum(moBanAddBean.getData().get(postion2).getMedicineNum());
        double avgPrice = moBanAddBean.getData().get(postion2).getAvgPrice();
        templist.get(postion).setAvgPrice(avgPrice);
        preclistAdapter.notifyAdapter(templist, false);
        lin_add.setVisibility(View.GONE);
        rel_info.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the keyboard using the given field's window token. Passing et_bz works for any field
     * in the same window, because all of them share that token.
     */
    public void closeSoftKeboard(EditText edit) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

    @Override
    public void onItemClickListener(int pos) {
        DialogUtils.showDialog(this, R.layout.dialog_show2, "确定删除此药材?", "", "取消", "确定", new DialogUtils.OnSaveDialogClicked() {
            @Override
            public void cancle(View view, Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void confirm(View view, Dialog dialog, String remark) {
                dialog.dismiss();
                templist.remove(pos);
                preclistAdapter.notifyAdapter(templist, false);
                Utils.setListViewHeightBasedOnChildren(list_yp);
                if (templist != null && templist.size() > 0) {
                    totalmoney = 0;
                    double gram = 0;
                    for (int i = 0; i < templist.size(); i++) {
                        if (templist.get(i).getMedicineNum() != null) {
                            // Rows with null grams are skipped. Rows of 10 g at avgPrice 50 and 5
                            // g at 200 give 15.00 g and 0.5×10 + 2×5 = 15.00, so with a dose count
                            // of 2 the total shows 30.00元.
                            gram = gram + Double.parseDouble(templist.get(i).getMedicineNum());
                            totalmoney = totalmoney + ((templist.get(i).getAvgPrice() / 100.0) * (Double.parseDouble(templist.get(i).getMedicineNum())));
                        }
                    }
                    tv_num.setText(templist.size() + " ");
                    tv_info.setText(" 味、" + String.format("%.2f", gram) + " 克、 " + String.format("%.2f", totalmoney) + " 元");
                    // price is the money total rounded to two places through String.format and
                    // then parsed back, so the picker listener multiplies the same figure that is
                    // displayed.
                    price = Double.parseDouble(String.format("%.2f", totalmoney));
                    tv_total.setText(String.format("%.2f", price * num_count.getCurrentNum().floatValue()) + "元");
                } else {
                    lin_add.setVisibility(View.VISIBLE);
                    rel_info.setVisibility(View.GONE);
                    tv_num.setText(templist.size() + " ");
                    tv_info.setText(" 味、0.0 克、 0.0 元");
                    tv_total.setText("0.0元");
                    num_count.setNum(1f);
                }

            }

            @Override
            public void getcode(View view, Dialog dia, TimeButton btn) {

            }
        });
    }

    @Override
    public void onItemClickListener2(int pos, List<ZyTemplateObj.Detail> drugAddList) {
        if (drugAddList != null && drugAddList.size() > 0) {
            totalmoney = 0;
            double gram = 0;
            for (int i = 0; i < drugAddList.size(); i++) {
                if (drugAddList.get(i).getMedicineNum() != null && !drugAddList.get(i).getMedicineNum().equals("")) {
                    gram = gram + Double.parseDouble(drugAddList.get(i).getMedicineNum());
                    totalmoney = totalmoney + ((drugAddList.get(i).getAvgPrice() / 100.0) * (Double.parseDouble(drugAddList.get(i).getMedicineNum())));
                }
            }
            tv_num.setText("" + drugAddList.size());
            tv_info.setText(" 味、" + String.format("%.2f", gram) + " 克、 " + String.format("%.2f", totalmoney) + " 元");
            price = Double.parseDouble(String.format("%.2f", totalmoney));
            tv_total.setText(String.format("%.2f", price * num_count.getCurrentNum().floatValue()) + "元");
        }
    }

    /**
     * Tag indexes given to TagAdapter2 as the preselection. All three choosers share it, and it is
     * rewritten each time one of them opens or changes.
     */
    List<Integer> pos4 = new ArrayList<>();
    /**
     * Last picked index in the drugUseRate chooser; -1 means no pick yet.
     */
    int pos = -1;
    /**
     * Last picked index in the takeDrugTime chooser; -1 means no pick yet.
     */
    int pos2 = -1;
    /**
     * These three lists are replaced by the fastjson arrays from the 10086 reply. They are empty
     * until then, which makes the chooser clicks toast instead of opening.
     */
    private List drugUseRateList = new ArrayList();
    private List tabooList = new ArrayList();
    private List takeMedicineTimeList = new ArrayList();

    /**
     * Single callback for every request started here. It first dismisses the progress dialog, then
     * dispatches on the message id the sender chose. Each msg.obj is cast to a fastjson JSONObject
     * whose string "code" of "0" means success; other codes usually surface the "message" field.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                // Reply to getTaboo. Code "0" adds the candidate at once. "20105" shows the server
                // message with a single button and adds nothing. "20106" adds only if the doctor
                // confirms. Any other code toasts the message.
                case 10088:
                    JSONObject obj2 = (JSONObject) msg.obj;
                    if (obj2.getString("code").equals("0")) {
                        addMe();
                    } else if (obj2.getString("code").equals("20105")) {
                        DialogUtils.showDialog(ZyEditorActivity.this, R.layout.dialog_delete, obj2.getString("message"), "系统提示", null,
                                "知道了", new DialogUtils.OnSaveDialogClicked() {
                                    @Override
                                    public void cancle(View view, Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void confirm(View view, Dialog dialog, String remark) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void getcode(View view, Dialog dia, TimeButton btn) {

                                    }
                                });

                    } else if (obj2.getString("code").equals("20106")) {
                        DialogUtils.showDialog(ZyEditorActivity.this, R.layout.dialog_delete, obj2.getString("message"), "系统提示", "取消",
                                "确认", new DialogUtils.OnSaveDialogClicked() {
                                    @Override
                                    public void cancle(View view, Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void confirm(View view, Dialog dialog, String remark) {
                                        dialog.dismiss();
                                        addMe();
                                    }

                                    @Override
                                    public void getcode(View view, Dialog dia, TimeButton btn) {

                                    }
                                });

                    } else {
                        ToastUtils.show(obj2.getString("message"));
                    }
                    break;
                // Save reply. Code "0" toasts and finishes; any other code toasts the server
                // message and keeps the form open.
                case 10087:
                    JSONObject obj3 = (JSONObject) msg.obj;
                    if (obj3.getString("code").equals("0")) {
                        ToastUtils.show("保存成功");
                        finish();
                    } else {
                        ToastUtils.show(obj3.getString("message"));
                    }
                    break;
                // Decimal switch reply: a data value of "0" stores false and any other value
                // stores true. The flag is only written here and is not read in this class.
                case 10090:
                    JSONObject obj6 = (JSONObject) msg.obj;
                    if (obj6.getString("code").equals("0")) {
                        if(obj6.getString("data").equals("0")) {
                            SharedPrefHelper.getInstance(ZyEditorActivity.this).setZyOpen(false);
                        }else {
                            SharedPrefHelper.getInstance(ZyEditorActivity.this).setZyOpen(true);
                        }
                    } else {
                        ToastUtils.show(obj6.getString("message"));
                    }
                    break;
                // Option lists reply. The data field arrives as a JSON string and is parsed a
                // second time before the three arrays are taken out by key.
                case 10086:
                    JSONObject obj = (JSONObject) msg.obj;
                    if (obj.getString("code").equals("0")) {
                        JSONObject obj4 = (JSONObject) JSONObject.parse(obj.getString("data"));
                        drugUseRateList = obj4.getJSONArray("drugUseRate");
                        tabooList = obj4.getJSONArray("takeDrugTaboo");
                        takeMedicineTimeList = obj4.getJSONArray("takeDrugTime");
                    } else {
                        ToastUtils.show(obj.getString("message"));
                    }
                    break;
                case 1001:

                    // Price and status reply, parsed with Gson into MoBanAddBean2. Codes 0, 20110,
                    // 20111 and 20112 are processed alike, and any other code only toasts. Nothing
                    // below runs unless tcmInfoList is non-empty.
                    JSONObject obj7 = (JSONObject) msg.obj;
                    MoBanAddBean2 moBanAddBean2 = new Gson().fromJson(obj7.toString(), MoBanAddBean2.class);
                    if (moBanAddBean2.getCode() == 0 || moBanAddBean2.getCode() == 20110 || moBanAddBean2.getCode() == 20111 || moBanAddBean2.getCode() == 20112) {
                        if (moBanAddBean2.getData() != null && moBanAddBean2.getData().getTcmInfoList().size() > 0) {
                            // While loading a template, each returned avgPrice is copied onto
                            // every row with the same medicine id.
                            if (entrance) {
                                //获取对应药材Id的药价
                                for (int i = 0; i < moBanAddBean2.getData().getTcmInfoList().size(); i++) {
                                    if (templist != null && templist.size() > 0) {
                                        for (int j = 0; j < templist.size(); j++) {
                                            if (templist.get(j).getMedicineDirId() != null && templist.get(j).getMedicineDirId().equals(moBanAddBean2.getData().getTcmInfoList().get(i).getMedicineDirId())) {
                                                templist.get(j).setAvgPrice(moBanAddBean2.getData().getTcmInfoList().get(i).getAvgPrice());
                                            }

                                        }
                                    }
                                }
                            }
                            //删除对应的对象
                            if (moBanAddBean2.getData().getRemoveDirIdList() != null && moBanAddBean2.getData().getRemoveDirIdList().size() > 0) {
                                // A row whose id appears in the removal list is dropped. The i--
                                // after remove keeps the scan from skipping the row that slides
                                // into index i. For rows [a, b, c] with a and b listed, a goes, i
                                // returns to 0, b goes, and c is kept.
                                for (int i = 0; i < templist.size(); i++) {
                                    for (int j = 0; j < moBanAddBean2.getData().getRemoveDirIdList().size(); j++) {
                                        if (templist.get(i).getMedicineDirId() != null && templist.get(i).getMedicineDirId().equals(moBanAddBean2.getData().getRemoveDirIdList().get(j))) {
                                            templist.remove(i);
                                            i--;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (templist != null && templist.size() > 0) {
                                // In mode "3" a read-only copy holding only name, grams and unit
                                // feeds RpAdapter in the zy_rx grid.
                                if (tmpetype != null && tmpetype.equals("3")) {
                                    List<ZyTemplateObj.Detail> list = new ArrayList<>();
                                    for (int i = 0; i < templist.size(); i++) {
                                        ZyTemplateObj.Detail detail = new ZyTemplateObj.Detail();
                                        detail.setMedicineDirName(templist.get(i).getMedicineDirName());
                                        detail.setMedicineNum(templist.get(i).getMedicineNum());
                                        detail.setMedicineUnit(templist.get(i).getMedicineUnit());
                                        list.add(detail);
                                    }
                                    RpAdapter adapter = new RpAdapter(ZyEditorActivity.this, list);
                                    zy_rx.setAdapter(adapter);
                                }
                                lin_add.setVisibility(View.GONE);
                                rel_info.setVisibility(View.VISIBLE);
                                // Same per-dose formula as the deletion callback: grams are
                                // summed, and money adds avgPrice/100 × grams for each row that
                                // has grams.
                                totalmoney = 0;
                                double gram = 0;
                                for (int i = 0; i < templist.size(); i++) {
                                    if (templist.get(i).getMedicineNum() != null) {
                                        gram = gram + Double.parseDouble(templist.get(i).getMedicineNum());
                                        totalmoney = totalmoney + ((templist.get(i).getAvgPrice() / 100.0) * (Double.parseDouble(templist.get(i).getMedicineNum())));
                                    }
                                }
                                tv_num.setText("" + templist.size());
                                tv_info.setText(" 味、" + String.format("%.2f", gram) + " 克、 " + String.format("%.2f", totalmoney) + " 元");
                                price = Double.parseDouble(String.format("%.2f", totalmoney));
                                tv_total.setText(String.format("%.2f", price * num_count.getCurrentNum().floatValue()) + "元");
                            } else {
                                lin_add.setVisibility(View.VISIBLE);
                                rel_info.setVisibility(View.GONE);
                            }
                            preclistAdapter.notifyAdapter(templist, false);
                            Utils.setListViewHeightBasedOnChildren(list_yp);
                            // The three 2011x codes keep the processed rows and show the server
                            // message as a notice. Only code 0 on the submit path continues to
                            // next().
                            if (moBanAddBean2.getCode() == 20110 || moBanAddBean2.getCode() == 20111 || moBanAddBean2.getCode() == 20112) {
                                DialogUtils.showDialog(ZyEditorActivity.this, R.layout.dialog_delete, moBanAddBean2.getMessage(), "温馨提示", null,
                                        "知道了", new DialogUtils.OnSaveDialogClicked() {
                                            @Override
                                            public void cancle(View view, Dialog dialog) {
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void confirm(View view, Dialog dialog, String remark) {
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void getcode(View view, Dialog dia, TimeButton btn) {

                                            }
                                        });
                            } else if (moBanAddBean2.getCode() == 0) {
                                if (!entrance) {
                                    next();
                                }
                            }
                        }

                    } else {
                        ToastUtils.show(moBanAddBean2.getMessage());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Last confirmed taboo text joined with ","; it is reset to empty when every taboo tag is
     * deselected.
     */
    private StringBuffer str2 = new StringBuffer();

    /**
     * Current picks of the two single-select choosers, written to tv_yypl and tv_fysj on confirm.
     */
    private String yypl;
    private String fysj;
    private String fyjj;
    private String titles;//判断标题
    private String tmpetype = "1";//区分编辑器入口
    /**
     * Template passed in as "templateBean". When it is set, leaving skips the stash dialog.
     */
    private ZyTemplateObj objBean;
    private String orderid;
    /**
     * Diagnosis string built by the submit handler and read by getSave.
     */
    private StringBuffer str;
    /**
     * Id of a loaded template; getSave includes it only when it is non-empty.
     */
    private String templateId;
    /**
     * Keyboard-closed window height taken from the first global layout; 0 until then.
     */
    private int mWindowHeight = 0;
    /**
     * totalmoney is the unrounded sum for one dose. price is that sum rounded to two places, and
     * tv_total shows it multiplied by the dose count.
     */
    double totalmoney = 0;
    double price = 0;
    /**
     * Editable rows shown by PreclistAdapter. Each row is a ZyTemplateObj.Detail filled by addMe
     * and sent as detailList.
     */
    private List<ZyTemplateObj.Detail> templist = new ArrayList<>();

    /**
     * Diagnosis chips. onActivityResult replaces the list and getSplitString appends to it.
     */
    List<SearchCustomEntity.ObjBean> taglist = new ArrayList<>();

    private boolean medicineflag = true;

    /**
     * Row index and result index chosen in the suggestion strip. They are kept together with
     * moBanAddBean until the 10088 reply runs addMe.
     */
    private int postion = 0;
    private int postion2 = 0;
    private MoBanAddBean moBanAddBean;
    private PreclistAdapter preclistAdapter;
    private HorizonAdapter adapter;

    /**
     * true while a 1001 reply should only refresh a loaded template, false after submit so that a
     * code 0 reply calls next().
     */
    private boolean entrance = true;

    private String drugType = "1";
    /**
     * Form code sent as classification; it starts on the tv_yp code.
     */
    private String classification = "073006";
    /**
     * Patient fields used by next(). initView overwrites these defaults with the intent extras,
     * which are null when absent.
     */
    private String name = "";
    private String age = "";
    private String sex = "";
    private String scene = "";
    private String patientId = "";

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            if (data != null) {
                taglist = (List<SearchCustomEntity.ObjBean>) data.getSerializableExtra("list");
                if (taglist.size() > 0) {
                    TagList(taglist);
                }
            }
        }

    }

    /**
     * Splits on "&&" and appends one chip per part to taglist, then redraws, so "A&&B" gives chips
     * A and B. Callers clear taglist first, as getData does, or earlier chips would be repeated.
     */
    private void getSplitString(String s) {
        if (s != null && !s.equals("")) {
            String str[] = s.split("&&");
            for (int i = 0; i < str.length; i++) {
                SearchCustomEntity.ObjBean bean = new SearchCustomEntity.ObjBean();
                bean.setDiagnosisName(str[i]);
                taglist.add(bean);
            }
            TagList(taglist);
        }
    }

    /**
     * Hides the empty-diagnosis prompt when there are chips, makes the flow layout visible and
     * binds a fresh TagAdapter. Each chip shows the diagnosis name with its close button hidden.
     */
    public void TagList(List<SearchCustomEntity.ObjBean> taglist) {
        if (taglist != null && taglist.size() > 0) {
            zhenduan_tv.setVisibility(View.GONE);
        } else {
            zhenduan_tv.setVisibility(View.VISIBLE);
        }
        id_flowlayout.setVisibility(View.VISIBLE);
        TagAdapter tagAdapter = new com.zhy.view.flowlayout.TagAdapter<SearchCustomEntity.ObjBean>(taglist) {

            @Override
            public View getView(FlowLayout parent, final int position, SearchCustomEntity.ObjBean s) {
                View v = LayoutInflater.from(ZyEditorActivity.this).inflate(R.layout.prescribe_tag, null);
                TextView tv = (TextView) v.findViewById(R.id.tv_name);
                TextView tv_close = (TextView) v.findViewById(R.id.tv_close);
                tv_close.setVisibility(View.GONE);
                tv.setText(s.getDiagnosisName());
                tv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        taglist.remove(position);
                        notifyDataChanged();
                    }
                });
                return v;
            }
        };
        id_flowlayout.setAdapter(tagAdapter);
    }

    /**
     * Snapshot for the back stash. It holds the same fields as next() but as a ZyTemplateObj,
     * joins diagnoses with "&&" so getData can split them back, and stores the prescription name
     * as both templateName and rxName. It always returns a new object; detailList stays unset when
     * there are no rows.
     */
    public ZyTemplateObj BeingSave() {
        ZyTemplateObj bean = new ZyTemplateObj();
        bean.setClassification(classification);
        bean.setDepartmentId(LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(this).getDoctorDepartmentId());
        bean.setDepartmentName(LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(this).getDoctorDepartment());
        if (taglist != null && taglist.size() != 0) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < taglist.size(); i++) {
                if (taglist.size() != (i + 1)) {
                    buffer.append(taglist.get(i).getDiagnosisName() + "&&");
                } else {
                    buffer.append(taglist.get(i).getDiagnosisName());
                }

            }
            bean.setDiagnosis(buffer.toString());
        }
        bean.setAskDiagnoseOrderId(orderid);
        bean.setDoctorId(LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        bean.setDoctorName(LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(this).getDoctorName());
        bean.setDrugNum((int) num_count.getCurrentNum().floatValue());
        bean.setDrugRemark(et_bz.getText().toString());
        bean.setDrugUseRate(tv_yypl.getText().toString());
        bean.setDrugUseWay(drugType);
        bean.setTemplateName(et_cfmc.getText().toString());
        bean.setPatientAge(age);
        bean.setPatientId(patientId);
        bean.setPatientName(name);
        bean.setPatientSex(sex);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String dates = format.format(new Date(System.currentTimeMillis()));
        bean.setRxDate(dates + "");
        bean.setRxName(et_cfmc.getText().toString());
        bean.setTakeDrugTaboo(tv_fyjj.getText().toString());
        bean.setTakeDrugTime(tv_fysj.getText().toString());
        if (templist != null && templist.size() > 0) {
            List<ZyTemplateObj.Detail> list = new ArrayList<>();
            for (int i = 0; i < templist.size(); i++) {
                ZyTemplateObj.Detail detail = new ZyTemplateObj.Detail();
                detail.setGuiGe(templist.get(i).getGuiGe());
                detail.setMedicineNum(templist.get(i).getMedicineNum());
                detail.setMedicineType("1");
                detail.setMedicineDirId(templist.get(i).getMedicineDirId());
                detail.setMedicineUnit(templist.get(i).getMedicineUnit());
                detail.setMedicineDirName(templist.get(i).getMedicineDirName());
                list.add(detail);
            }
            bean.setDetailList(list);
        }
        return bean;
    }

    /**
     * Parses a decimal string and returns defaultValue for null, empty or unparsable input: "12.5"
     * gives 12.5f, while "abc" gives the default.
     */
    public static float convertToFloat(String number, float defaultValue) {
        if (TextUtils.isEmpty(number)) {
            return defaultValue;
        } else {
            try {
                return Float.parseFloat(number);
            } catch (Exception e) {
                return defaultValue;
            }
        }
    }

    @Override
    public void dealLogicBeforeInitView() {

    }
}
