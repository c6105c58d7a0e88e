/*
 * Shows a doctor's own profile on two tabs and lets the doctor edit and resubmit it: practice
 * details (avatar, title, specialties, introduction) and certification images (ID card, job card,
 * practicing, qualification and title certificates). Each load, upload or submit goes through
 * NetUtil with mHander and a message code, and the matching branch of mHander parses the JSON
 * reply and updates views and fields. CheckStatus from the latest reply controls whether editing
 * is allowed, while btnStatus and btnStatus2 track edit mode on each tab. Picker screens return
 * new image paths through onActivityResult, and getSubmit2 posts those paths back. A successful
 * submit leaves edit mode and fetches the tab's data again.
 */
package com.daltevo.internet.doctor.activity.center;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.toast.ToastUtils;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.login.cert.CertificateActivity;
import com.daltevo.internet.doctor.activity.login.cert.EmployeecardActivity;
import com.daltevo.internet.doctor.activity.login.cert.IdCardUploadActivity;
import com.daltevo.internet.doctor.activity.login.cert.PracticeActivity;
import com.daltevo.internet.doctor.activity.login.cert.TheTitleActivity;
import com.daltevo.internet.doctor.adapter.SelectTitleAdapter;
import com.daltevo.internet.doctor.bean.DataCert;
import com.daltevo.internet.doctor.bean.InfoJob;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.ActivityUtil;
import com.daltevo.internet.doctor.util.BitmapUtil;
import com.daltevo.internet.doctor.util.GlideRoundTransform;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.TimePickerUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.CircleImageView;
import com.daltevo.internet.doctor.view.DialogUtils;
import com.daltevo.internet.doctor.view.TimeButton;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import io.reactivex.rxjava3.core.Observable;
import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 个人中心设置
 *
 */
public class MyHomePageActivity extends BaseActivity implements CancelAdapt {
    /**
     * Created in dealLogicAfterInitView. Both edit buttons use it to ask for storage permissions
     * before they switch a tab into edit mode.
     */
    private RxPermissions rxPermissions;
    @BindView(R.id.iv_photo)
    public CircleImageView iv_photo;
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.rel_head)
    public RelativeLayout rel_head;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_yy)
    public TextView tv_yy;
    @BindView(R.id.tv_ks)
    public TextView tv_ks;
    @BindView(R.id.btn_exit)
    public TextView btn_exit;
    @BindView(R.id.btn_exit2)
    public TextView btn_exit2;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.tv_zc)
    public TextView tv_zc;
    @BindView(R.id.iv_sign_pic)
    public ImageView iv_sign_pic;
    @BindView(R.id.tv_scly)
    public TextView tv_scly;
    @BindView(R.id.tv_grjj)
    public TextView tv_grjj;
    @BindView(R.id.btn_submit)
    public TextView btn_submit;
    @BindView(R.id.btn_submit2)
    public TextView btn_submit2;
    @BindView(R.id.lin_edit)
    public LinearLayout lin_edit;
    @BindView(R.id.lin_edit2)
    public LinearLayout lin_edit2;
    @BindView(R.id.lin_zyxx)
    public LinearLayout lin_zyxx;
    @BindView(R.id.lin_rzba)
    public LinearLayout lin_rzba;
    @BindView(R.id.line_zyxx)
    public TextView line_zyxx;
    @BindView(R.id.line_rzba)
    public TextView line_rzba;
    @BindView(R.id.rel_zc)
    public RelativeLayout rel_zc;
    /**
     * The handler and the btn_zy click show or hide iv and iv1 to iv8 together. The editing layout
     * shows iv, iv4, iv7 and iv8 and hides the rest; every locked state hides all nine.
     */
    @BindView(R.id.iv1)
    public ImageView iv1;
    @BindView(R.id.iv2)
    public ImageView iv2;
    @BindView(R.id.iv3)
    public ImageView iv3;
    @BindView(R.id.iv4)
    public ImageView iv4;
    @BindView(R.id.iv5)
    public ImageView iv5;
    @BindView(R.id.iv6)
    public ImageView iv6;
    @BindView(R.id.iv7)
    public ImageView iv7;
    @BindView(R.id.iv8)
    public ImageView iv8;
    @BindView(R.id.iv)
    public ImageView iv;
    @BindView(R.id.rel_scly)
    public RelativeLayout rel_scly;
    @BindView(R.id.rel_grjj)
    public RelativeLayout rel_grjj;
    @BindView(R.id.drawer_layout)
    public DrawerLayout drawerLayout;
    @BindView(R.id.tx_name)
    public TextView tx_name;
    @BindView(R.id.edt_search_common)
    public EditText edt_search_common;
    @BindView(R.id.list_title_name)
    public ListView list_title_name;
    @BindView(R.id.btn_zy)
    public TextView btn_zy;
    @BindView(R.id.btn_zy2)
    public TextView btn_zy2;
    /**
     * tv_bg1 to tv_bg5 are visible only while the certification tab is in edit mode. Each one
     * opens its own picker screen through getIntentLayout.
     */
    @BindView(R.id.tv_bg1)
    public TextView tv_bg1;
    @BindView(R.id.tv_bg2)
    public TextView tv_bg2;
    @BindView(R.id.tv_bg3)
    public TextView tv_bg3;
    @BindView(R.id.tv_bg4)
    public TextView tv_bg4;
    @BindView(R.id.tv_bg5)
    public TextView tv_bg5;
    @BindView(R.id.tv_zyxx)
    public TextView tv_zyxx;
    @BindView(R.id.tv_rzba)
    public TextView tv_rzba;
    @BindView(R.id.iv_carda)
    public ImageView iv_carda;
    @BindView(R.id.iv_cardb)
    public ImageView iv_cardb;
    @BindView(R.id.iv_jobcard)
    public ImageView iv_jobcard;
    @BindView(R.id.iv_pcerta)
    public ImageView iv_pcerta;
    @BindView(R.id.iv_pcertb)
    public ImageView iv_pcertb;
    @BindView(R.id.iv_dcerta)
    public ImageView iv_dcerta;
    @BindView(R.id.iv_dcertb)
    public ImageView iv_dcertb;
    @BindView(R.id.iv_tcert)
    public ImageView iv_tcert;
    /**
     * in_zyxx and in_rzba hold the two tabs' content. The lin_zyxx and lin_rzba clicks show one
     * and hide the other.
     */
    @BindView(R.id.in_zyxx)
    public View in_zyxx;
    @BindView(R.id.in_rzba)
    public View in_rzba;

    /**
     * Built in setContentLayout before any image loads: centre crop, high priority, no disk cache
     * and corners rounded with radius 8. Only setImage applies it.
     */
    RequestOptions options;

    /**
     * The temporary avatar file that onActivityResult writes from the SetHeadActivity result
     * before it is uploaded.
     */
    private File file;
    /**
     * Set just before Upload so the reply branch knows which upload finished. Only
     * "upload_path_doctor_photo" is handled there; any other value is ignored.
     */
    private String key;
    /**
     * A path relative to the image host. The handler fills it from the practice-info reply, a
     * successful avatar upload replaces it, and getSubmit sends it.
     */
    private String avatarpath;
    /**
     * Editing is allowed only when this equals "0"; null or any other value locks both tabs and
     * shows "审核中". The practice-info reply and the certification reply both overwrite it, so it
     * reflects whichever tab loaded last.
     */
    private String CheckStatus = "0";
    private SelectTitleAdapter selectTitleAdapter;

    private List<String> titleBeens;     // 职称项
    /**
     * Read once in dealLogicAfterInitView to choose the first fetch. Later tab clicks set it but
     * do not read it.
     */
    private String statue = "1"; // "1" 职业信息页，"2" 认证备案页
    private String scly, grjj;//擅长领域、个人简介
    /**
     * Copies taken when the practice info loads. btn_submit requires a field to be non-empty only
     * if its copy was non-empty, so a field that started empty may be submitted empty.
     */
    private String defscly, defgrjj; //默认的擅长领域、个人简介
    /**
     * Image paths for the certification tab, filled from the certification reply and from picker
     * results. practicingCert and doctorCertification hold two paths joined by a comma; the other
     * four hold one path each.
     */
    private String idCardA, idCardB, jobCard, practicingCert, doctorCertification, titleCert;
    private boolean btnStatus = false;//标记职业信息是否处于编辑状态
    private boolean btnStatus2 = false;//标记认证备案信息是否处于编辑状态
    /**
     * Set to true when the avatar upload reply succeeds, and to false when the saved avatar file
     * has an empty path.
     */
    private boolean avatarTag = false;//头像是否上传成功

    /**
     * Each picker result sets its flag to 1. A successful certification save or the btn_exit2
     * confirm resets all five to 0.
     */
    private int idCardChange = 0, jobCardChange = 0, practicingCertChange = 0, doctorCertificationChange = 0, titleCertChange = 0;
    /**
     * Kept separately so one side of a certificate can be replaced while the other side's path
     * stays, and so getIntentLayout can pass both sides to the picker.
     */
    private String zya = "", zyb = "", zga = "", zgb = "";//分别为从职业资格证书中把url拆分出来

    /**
     * Every network reply arrives here, with msg.what telling the branches apart and msg.obj
     * holding the parsed fastjson JSONObject. Each request method sends its own code: getData
     * 10086, getSubmit 10087, getSubmit2 10088, getDoctorSelect 10085, initTieleData 10089 and
     * Upload 10083.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs before the switch, so the progress dialog each request opens is closed for any
            // message code, including one that matches no branch.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                // Reply to getData, which fills the practice-info tab.
                case 10086:
                    //获取执业信息
                    JSONObject obj = (JSONObject) msg.obj;
                    // The reply is written back to text with fastjson and read again with Gson
                    // into InfoJob, so the InfoJob field names must match the reply's JSON keys.
                    InfoJob infoJob = new Gson().fromJson(obj.toJSONString(), InfoJob.class);
                    if (infoJob.getCode() == 0) {
                        try {
                            if (infoJob.getData() != null) {

                                // skipMemoryCache makes Glide fetch the avatar again instead of
                                // showing an older image held in memory.
                                Glide.with(MyHomePageActivity.this).load("https://images.example/" + infoJob.getData().getDoctorHeaderImg())
                                        .skipMemoryCache(true)
                                        .dontAnimate()
                                        .into(iv_photo);
                                avatarpath = infoJob.getData().getDoctorHeaderImg();
                                if (infoJob.getData().getDoctorName() != null) {
                                    tv_name.setText(infoJob.getData().getDoctorName());
                                }
                                if (infoJob.getData().getDoctorHospital() != null) {
                                    tv_yy.setText(infoJob.getData().getDoctorHospital());
                                }
                                if (infoJob.getData().getDoctorDepartment() != null) {
                                    tv_ks.setText(infoJob.getData().getDoctorDepartment());
                                }
                                if (infoJob.getData().getDoctorTitle() != null) {
                                    tv_zc.setText(infoJob.getData().getDoctorTitle());
                                } else {
                                    tv_zc.setText("");
                                }

                                // A jobTime of 0 means no date: the time view then keeps its
                                // earlier text and tag. Otherwise the tag keeps the raw
                                // millisecond value.
                                if (infoJob.getData().getJobTime() != 0) {
                                    tv_time.setTag(infoJob.getData().getJobTime());
                                    // The years shown are the absolute value of
                                    // TimePickerUtil.getDate for that date. For example, a result
                                    // of -3 shows "3年", and a result of 0 shows "1年", so the
                                    // display never reads zero years.
                                    int ym = Math.abs(TimePickerUtil.getDate(new Date(infoJob.getData().getJobTime())));
                                    if (ym != 0) {
                                        tv_time.setText(ym + "年");
                                    } else {
                                        tv_time.setText("1年");
                                    }
                                }
                                if (infoJob.getData().getHandSignatureImg() != null) {
                                    Glide.with(MyHomePageActivity.this).load("https://images.example/" + infoJob.getData().getHandSignatureImg())
                                            .skipMemoryCache(true)
                                            .dontAnimate()
                                            .into(iv_sign_pic);
                                }
                                if (infoJob.getData().getBeGoodAt() != null) {
                                    tv_scly.setText(infoJob.getData().getBeGoodAt());
                                } else {
                                    tv_scly.setText("");
                                }
                                if (infoJob.getData().getBriefIntro() != null) {
                                    tv_grjj.setText(infoJob.getData().getBriefIntro());
                                } else {
                                    tv_grjj.setText("");
                                }
                                // scly and grjj are what btn_submit checks and getSubmit sends.
                                // IntroductionActivity results replace them later.
                                CheckStatus = infoJob.getData().getCheckStatus();
                                scly = infoJob.getData().getBeGoodAt();
                                grjj = infoJob.getData().getBriefIntro();
                                // 设置默认，方便跟空对比判断
                                defscly = infoJob.getData().getBeGoodAt();
                                defgrjj = infoJob.getData().getBriefIntro();

                                // Chooses one of three layouts. If the status is "0" and the tab
                                // is not editing, it shows the blue change button. If the status
                                // is "0" and btnStatus is already true (for example, when the tab
                                // is reloaded during an edit), it restores the editing layout the
                                // btn_zy click set. Any other status forces edit mode off and
                                // shows the gray "审核中" button.
                                if (CheckStatus != null && CheckStatus.equals("0")) {
                                    if (!btnStatus) {
                                        btn_zy.setVisibility(View.VISIBLE);
                                        btn_zy.setBackgroundResource(R.drawable.shape_corner_blue);
                                        btn_zy.setText("变更职业信息");
                                        lin_edit.setVisibility(View.GONE);
                                        iv.setVisibility(View.GONE);
                                        iv1.setVisibility(View.GONE);
                                        iv2.setVisibility(View.GONE);
                                        iv3.setVisibility(View.GONE);
                                        iv4.setVisibility(View.GONE);
                                        iv5.setVisibility(View.GONE);
                                        iv6.setVisibility(View.GONE);
                                        iv7.setVisibility(View.GONE);
                                        iv8.setVisibility(View.GONE);
                                    } else {
                                        iv.setVisibility(View.VISIBLE);
                                        iv1.setVisibility(View.GONE);
                                        iv2.setVisibility(View.GONE);
                                        iv3.setVisibility(View.GONE);
                                        iv4.setVisibility(View.VISIBLE);
                                        iv5.setVisibility(View.GONE);
                                        iv6.setVisibility(View.GONE);
                                        iv7.setVisibility(View.VISIBLE);
                                        iv8.setVisibility(View.VISIBLE);
                                        btn_zy.setVisibility(View.GONE);
                                        lin_edit.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // Turning edit mode off here also makes the rel_head,
                                    // rel_scly, rel_grjj and rel_zc clicks do nothing until the
                                    // status returns to "0" and editing is opened again.
                                    btnStatus = false;
                                    btn_zy.setVisibility(View.VISIBLE);
                                    btn_zy.setBackgroundResource(R.drawable.shape_corner_gray);
                                    btn_zy.setText("审核中");
                                    lin_edit.setVisibility(View.GONE);
                                    iv.setVisibility(View.GONE);
                                    iv1.setVisibility(View.GONE);
                                    iv2.setVisibility(View.GONE);
                                    iv3.setVisibility(View.GONE);
                                    iv4.setVisibility(View.GONE);
                                    iv5.setVisibility(View.GONE);
                                    iv6.setVisibility(View.GONE);
                                    iv7.setVisibility(View.GONE);
                                    iv8.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            // An exception while filling the views is printed, and the rest of the
                            // branch is skipped. Views already set keep their new values, and
                            // CheckStatus may keep its earlier value.
                            e.printStackTrace();
                        }
                    } else {
                        // A non-zero code shows the server's message, and the views keep their
                        // earlier content.
                        ToastUtils.show(obj.getString("message"));
                    }
                    break;
                // Reply to getSubmit. On success it leaves edit mode and calls getData, so the tab
                // shows what the server stored and returns to the locked or "审核中" layout.
                case 10087:
                    JSONObject objs2 = (JSONObject) msg.obj;
                    if (objs2.getString("code").equals("0")) {
                        if (objs2.getString("message") != null) {
                            ToastUtils.show(objs2.getString("message"));
                        }
                        btnStatus = false;
                        getData();
                    } else {
                        ToastUtils.show(objs2.getString("message"));
                    }
                    break;
                // Reply to getSubmit2. On success it leaves edit mode, clears all five change
                // flags and reloads the certification tab.
                case 10088:
                    JSONObject objs1 = (JSONObject) msg.obj;
                    if (objs1.getString("code").equals("0")) {
                        if (objs1.getString("message") != null) {
                            ToastUtils.show(objs1.getString("message"));
                        }
                        btnStatus2 = false;
                        idCardChange = jobCardChange = practicingCertChange = doctorCertificationChange = titleCertChange = 0;
                        getDoctorSelect();
                    } else {
                        ToastUtils.show(objs1.getString("message"));
                    }
                    break;
                // Reply to getDoctorSelect. It fills the certification image fields and views, and
                // then sets the layout from CheckStatus in the same way as the practice tab.
                case 10085:
                    JSONObject objs0 = (JSONObject) msg.obj;
                    DataCert infoDoctor = new Gson().fromJson(objs0.toJSONString(), DataCert.class);
                    if (infoDoctor.getCode() == 0) {
                        if (infoDoctor.getData() != null) {
                            // A null path is stored as "", so later getIntentLayout extras and
                            // getSubmit2 values are strings rather than null.
                            if (infoDoctor.getData().getIdCardA() != null) {
                                idCardA = infoDoctor.getData().getIdCardA();
                            } else {
                                idCardA = "";
                            }
                            setImage(idCardA, iv_carda);
                            if (infoDoctor.getData().getIdCardB() != null) {
                                idCardB = infoDoctor.getData().getIdCardB();
                            } else {
                                idCardB = "";
                            }
                            setImage(idCardB, iv_cardb);
                            if (infoDoctor.getData().getTitleCert() != null) {
                                titleCert = infoDoctor.getData().getTitleCert();
                            } else {
                                titleCert = "";
                            }
                            setImage(titleCert, iv_tcert);
                            if (infoDoctor.getData().getPracticingCert() != null) {
                                // Splits at the first comma. For example, "a.jpg,b.jpg" gives zya
                                // "a.jpg" and zyb "b.jpg" and is joined back into practicingCert.
                                // "a,b,c" gives zya "a" and zyb "b,c". A value without a comma
                                // changes no field or image here, so the earlier values stay.
                                if (infoDoctor.getData().getPracticingCert().contains(",")) {
                                    String practicingCertA = infoDoctor.getData().getPracticingCert().substring(0, infoDoctor.getData().getPracticingCert().indexOf(","));
                                    zya = practicingCertA;
                                    setImage(practicingCertA, iv_pcerta);
                                    String practicingCertB = infoDoctor.getData().getPracticingCert().substring(infoDoctor.getData().getPracticingCert().indexOf(",") + 1);
                                    zyb = practicingCertB;
                                    setImage(practicingCertB, iv_pcertb);
                                    practicingCert = zya + "," + zyb;
                                }
                            } else {
                                setImage("", iv_pcerta);
                                setImage("", iv_pcertb);
                                practicingCert = "";
                            }
                            if (infoDoctor.getData().getJobCard() != null) {
                                jobCard = infoDoctor.getData().getJobCard();
                            } else {
                                jobCard = "";
                            }
                            setImage(jobCard, iv_jobcard);
                            if (infoDoctor.getData().getDoctorCertification() != null) {
                                // Same split as the practicing certificate, filling zga and zgb
                                // and rejoining them into doctorCertification. A value without a
                                // comma leaves everything as it was.
                                if (infoDoctor.getData().getDoctorCertification().contains(",")) {
                                    String doctorCertificationA = infoDoctor.getData().getDoctorCertification().substring(0, infoDoctor.getData().getDoctorCertification().indexOf(","));
                                    zga = doctorCertificationA;
                                    setImage(doctorCertificationA, iv_dcerta);
                                    String doctorCertificationB = infoDoctor.getData().getDoctorCertification().substring(infoDoctor.getData().getDoctorCertification().indexOf(",") + 1);
                                    zgb = doctorCertificationB;
                                    setImage(doctorCertificationB, iv_dcertb);
                                    doctorCertification = zga + "," + zgb;
                                }
                            } else {
                                setImage("", iv_dcerta);
                                setImage("", iv_dcertb);
                                doctorCertification = "";
                            }

                            // Overwrites the CheckStatus that the practice-info reply set, so
                            // switching tabs can change whether the other tab can be edited.
                            CheckStatus = infoDoctor.getData().getCheckStatus();
                            // If the tab is not editing, it shows the blue change button. If
                            // btnStatus2 is already true, it shows the five tv_bg pickers and the
                            // submit bar again. Any other status forces edit mode off and shows
                            // "审核中".
                            if (CheckStatus != null && CheckStatus.equals("0")) {
                                if (!btnStatus2) {
                                    tv_bg1.setVisibility(View.GONE);
                                    tv_bg2.setVisibility(View.GONE);
                                    tv_bg3.setVisibility(View.GONE);
                                    tv_bg4.setVisibility(View.GONE);
                                    tv_bg5.setVisibility(View.GONE);
                                    btn_zy2.setVisibility(View.VISIBLE);
                                    btn_zy2.setBackgroundResource(R.drawable.shape_corner_blue);
                                    btn_zy2.setText("变更认证备案信息");
                                    lin_edit2.setVisibility(View.GONE);
                                } else {
                                    tv_bg1.setVisibility(View.VISIBLE);
                                    tv_bg2.setVisibility(View.VISIBLE);
                                    tv_bg3.setVisibility(View.VISIBLE);
                                    tv_bg4.setVisibility(View.VISIBLE);
                                    tv_bg5.setVisibility(View.VISIBLE);
                                    btn_zy2.setVisibility(View.GONE);
                                    lin_edit2.setVisibility(View.VISIBLE);
                                }
                            } else {
                                btnStatus2 = false;
                                btn_zy2.setVisibility(View.VISIBLE);
                                btn_zy2.setBackgroundResource(R.drawable.shape_corner_gray);
                                btn_zy2.setText("审核中");
                                lin_edit2.setVisibility(View.GONE);
                                tv_bg1.setVisibility(View.GONE);
                                tv_bg2.setVisibility(View.GONE);
                                tv_bg3.setVisibility(View.GONE);
                                tv_bg4.setVisibility(View.GONE);
                                tv_bg5.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        ToastUtils.show(objs0.getString("message"));
                    }
                    break;
                // Reply to initTieleData. The data string is parsed as a JSON array of title
                // names, and a new adapter and click listener are attached each time the drawer
                // opens.
                case 10089:
                    JSONObject objTitle = (JSONObject) msg.obj;
                    if (objTitle.getString("code").equals("0")) {
                        if (objTitle.getString("data") != null) {
                            titleBeens = JSON.parseArray(objTitle.getString("data"), String.class);
                            selectTitleAdapter = new SelectTitleAdapter(MyHomePageActivity.this, titleBeens);
                            list_title_name.setAdapter(selectTitleAdapter);
                            list_title_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Choosing a title closes the drawer and puts the name in
                                    // tv_zc. getSubmit later reads it from there.
                                    drawerLayout.closeDrawers();
                                    tv_zc.setText(titleBeens.get(position));
                                }
                            });
                        }
                    } else {
                        ToastUtils.show(objTitle.getString("message"));
                    }
                    break;
                // Reply to Upload. Only a successful reply for the avatar key updates avatarpath
                // and the avatar view; a failure shows the server message and keeps the earlier
                // avatar.
                case 10083:
                    JSONObject obj1 = (JSONObject) msg.obj;
                    if (obj1.getString("code").equals("0")) {
                        switch (key) {
                            case "upload_path_doctor_photo":
                                avatarTag = true;
                                // Replaces the avatar path with the path the server returned.
                                // getSubmit sends this value as "header".
                                avatarpath = obj1.getString("data");
                                // Glide.with throws for a destroyed activity, so a reply that
                                // arrives after the screen has closed skips the reload.
                                if (!ActivityUtil.isDestroy(MyHomePageActivity.this)) {
                                    // Skipping both the disk and the memory cache makes the view
                                    // show the newly uploaded image even if the server path is
                                    // reused.
                                    Glide.with(MyHomePageActivity.this).load("https://images.example/" + avatarpath)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .skipMemoryCache(true)
                                            .dontAnimate()
                                            .into(iv_photo);
                                }
                                break;
                            default:
                                break;
                        }
                    } else {
                        ToastUtils.show(obj1.getString("message"));
                    }
                    break;
            }
        }
    };

    /**
     * Sets the layout and builds the shared Glide options before any setImage call can use them.
     */
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_myhomepage);
        options = new RequestOptions().centerCrop().priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE).transform(new GlideRoundTransform(8));
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void initView() {
    }

    /**
     * Registers the activity as the click listener for each clickable view. It then locks the
     * title drawer and fetches the tab given by statue, which is "1" on first load, so getData
     * runs.
     */
    @Override
    public void dealLogicAfterInitView() {
        rxPermissions = new RxPermissions(this);
        title.setText("个人中心");
        lin_zyxx.setOnClickListener(this);
        lin_rzba.setOnClickListener(this);
        lin_back.setOnClickListener(this);
        rel_scly.setOnClickListener(this);
        rel_grjj.setOnClickListener(this);
        rel_head.setOnClickListener(this);
        rel_zc.setOnClickListener(this);
        btn_zy.setOnClickListener(this);
        btn_exit.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        tv_bg1.setOnClickListener(this);
        tv_bg2.setOnClickListener(this);
        tv_bg3.setOnClickListener(this);
        tv_bg4.setOnClickListener(this);
        tv_bg5.setOnClickListener(this);
        btn_zy2.setOnClickListener(this);
        btn_exit2.setOnClickListener(this);
        btn_submit2.setOnClickListener(this);
        // Locked closed, so a swipe cannot open the drawer. Only the rel_zc click opens it through
        // openDrawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        if (statue != null && statue.equals("1")) {
            getData();
        } else {
            getDoctorSelect();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Routes clicks by view id. Edit entry, the row editors and the title drawer all require
     * CheckStatus "0", and the row editors and drawer also require btnStatus.
     */
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_zy:
                if (CheckStatus != null && CheckStatus.equals("0")) {
                    // RxPermissions emits a single boolean that is true only when both storage
                    // permissions are granted. Only then does the tab enter edit mode; otherwise a
                    // toast asks for the permissions.
                    @SuppressLint("CheckResult") final Observable<Boolean> observable = rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    observable.subscribe(aBoolean -> {
                        if (aBoolean) {
                            // Sets the same visibility as the handler's editing branch, so a later
                            // reload during the edit keeps this layout.
                            btnStatus = true;
                            iv.setVisibility(View.VISIBLE);
                            iv1.setVisibility(View.GONE);
                            iv2.setVisibility(View.GONE);
                            iv3.setVisibility(View.GONE);
                            iv4.setVisibility(View.VISIBLE);
                            iv5.setVisibility(View.GONE);
                            iv6.setVisibility(View.GONE);
                            iv7.setVisibility(View.VISIBLE);
                            iv8.setVisibility(View.VISIBLE);
                            btn_zy.setVisibility(View.GONE);
                            lin_edit.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtils.show("请申请相应权限");
                        }
                    });
                }
                break;
            case R.id.btn_zy2:
                if (CheckStatus != null && CheckStatus.equals("0")) {
                    // Same permission check as btn_zy, but it opens edit mode on the certification
                    // tab and shows the five picker entries.
                    @SuppressLint("CheckResult") final Observable<Boolean> observable = rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    observable.subscribe(aBoolean -> {
                        if (aBoolean) {
                            btnStatus2 = true;
                            tv_bg1.setVisibility(View.VISIBLE);
                            tv_bg2.setVisibility(View.VISIBLE);
                            tv_bg3.setVisibility(View.VISIBLE);
                            tv_bg4.setVisibility(View.VISIBLE);
                            tv_bg5.setVisibility(View.VISIBLE);
                            btn_zy2.setVisibility(View.GONE);
                            lin_edit2.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtils.show("请申请相应权限");
                        }
                    });
                }
                break;
            case R.id.lin_back:
                finish();
                break;
            // Switching tabs changes only the tab styling and fetches that tab's data. btnStatus
            // and btnStatus2 are not cleared, so a tab left mid-edit comes back in edit mode.
            case R.id.lin_zyxx:
                statue = "1";
                tv_zyxx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_rzba.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                line_zyxx.setVisibility(View.VISIBLE);
                line_rzba.setVisibility(View.INVISIBLE);
                in_zyxx.setVisibility(View.VISIBLE);
                in_rzba.setVisibility(View.GONE);
                getData();
                break;
            case R.id.lin_rzba:
                statue = "2";
                tv_zyxx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_rzba.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                line_zyxx.setVisibility(View.INVISIBLE);
                line_rzba.setVisibility(View.VISIBLE);
                in_zyxx.setVisibility(View.GONE);
                in_rzba.setVisibility(View.VISIBLE);
                getDoctorSelect();
                break;
            // Request code 3 brings the chosen avatar back to onActivityResult, which saves and
            // uploads it.
            case R.id.rel_head:
                if (CheckStatus != null && CheckStatus.equals("0")) {
                    if (btnStatus) {
                        Intent intent1 = new Intent(MyHomePageActivity.this, SetHeadActivity.class);
                        startActivityForResult(intent1, 3);
                    }
                }
                break;
            // Request codes 1 and 2 share IntroductionActivity. The extra "title" ("1" or "2") and
            // the current text under "cntent" go in, and the edited text returns as "contentStr".
            case R.id.rel_scly:
                if (CheckStatus != null && CheckStatus.equals("0")) {
                    if (btnStatus) {
                        Intent intent = new Intent(MyHomePageActivity.this, IntroductionActivity.class);
                        intent.putExtra("title", "1");
                        intent.putExtra("cntent", scly);
                        startActivityForResult(intent, 1);
                    }
                }
                break;
            case R.id.rel_grjj:
                if (CheckStatus != null && CheckStatus.equals("0")) {
                    if (btnStatus) {
                        Intent intent = new Intent(MyHomePageActivity.this, IntroductionActivity.class);
                        intent.putExtra("title", "2");
                        intent.putExtra("cntent", grjj);
                        startActivityForResult(intent, 2);
                    }
                }
                break;
            // Opens the drawer from the right and fetches the title list each time, so the list
            // reflects the server at that moment.
            case R.id.rel_zc:
                if (CheckStatus != null && CheckStatus.equals("0")) {
                    if (btnStatus) {
                        drawerLayout.openDrawer(Gravity.RIGHT);
                        tx_name.setText("请选择职称");
                        list_title_name.setVisibility(View.VISIBLE);
                        initTieleData();
                    }
                }
                break;
            // Opens the bottom popup. Its nosave button discards practice edits by leaving edit
            // mode and calling getData.
            case R.id.btn_exit:
                showSelecteImgPopupWindow();
                break;
            case R.id.btn_exit2:
                // Confirming throws away certification edits: edit mode ends, the flags are
                // cleared, and getDoctorSelect overwrites every local path with the server's
                // values.
                DialogUtils.showDialog(MyHomePageActivity.this, R.layout.dialog_delete, "退出后已变更的信息无法保存", "退出认证备案信息变更", "取消", "确认", new DialogUtils.OnSaveDialogClicked() {
                    @Override
                    public void cancle(View v, Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void confirm(View v, Dialog dia, String phone) {
                        dia.dismiss();
                        btnStatus2 = false;
                        idCardChange = jobCardChange = practicingCertChange = doctorCertificationChange = titleCertChange = 0;
                        getDoctorSelect();
                    }

                    @Override
                    public void getcode(View v, Dialog dia, TimeButton btn) {
                    }
                });
                break;
            case R.id.btn_submit:
                // Example: if the loaded specialties were "内科" and the doctor cleared them to "",
                // the submit stops with a toast. If the loaded value was null or "", an empty
                // value is accepted.
                if (defscly != null && !defscly.equals("")) {
                    if (scly == null || scly.equals("")) {
                        ToastUtils.show("请填写擅长领域");
                        return;
                    }
                }
                if (defgrjj != null && !defgrjj.equals("")) {
                    if (grjj == null || grjj.equals("")) {
                        ToastUtils.show("请填写个人简介");
                        return;
                    }
                }
                getSubmit();
                break;
            // No local check runs before the certification submit; every stored path and flag is
            // sent as it is.
            case R.id.btn_submit2:
                getSubmit2();
                break;
            // Request codes 4 to 8 here must match the cases in onActivityResult that read each
            // picker's result.
            case R.id.tv_bg1:
                getIntentLayout(IdCardUploadActivity.class, 4, R.id.tv_bg1);
                break;
            case R.id.tv_bg2:
                getIntentLayout(EmployeecardActivity.class, 5, R.id.tv_bg2);
                break;
            case R.id.tv_bg3:
                getIntentLayout(PracticeActivity.class, 6, R.id.tv_bg3);
                break;
            case R.id.tv_bg4:
                getIntentLayout(CertificateActivity.class, 7, R.id.tv_bg4);
                break;
            case R.id.tv_bg5:
                getIntentLayout(TheTitleActivity.class, 8, R.id.tv_bg5);
                break;
        }
    }

    /**
     * Starts a certification picker with "change" set to true and the current paths it needs,
     * chosen by tagid. For example, tv_bg3 passes zya and zyb. The request code comes back in
     * onActivityResult.
     */
    public void getIntentLayout(Class mClass, int code, int tagid) {
        Intent intent = new Intent(MyHomePageActivity.this, mClass);
        intent.putExtra("change", true);
        if (tagid == R.id.tv_bg1) {
            intent.putExtra("idCardA", idCardA);
            intent.putExtra("idCardB", idCardB);
        } else if (tagid == R.id.tv_bg2) {
            intent.putExtra("jobCard", jobCard);
        } else if (tagid == R.id.tv_bg3) {
            intent.putExtra("zya", zya);
            intent.putExtra("zyb", zyb);
        } else if (tagid == R.id.tv_bg4) {
            intent.putExtra("zga", zga);
            intent.putExtra("zgb", zgb);
        } else if (tagid == R.id.tv_bg5) {
            intent.putExtra("titleCert", titleCert);
        }
        startActivityForResult(intent, code);
    }

    /**
     * Fetches the list of titles with no parameters. The reply arrives as message 10089, which
     * fills the drawer list.
     */
    private void initTieleData() {
        Utils.showProgressDialog(MyHomePageActivity.this);
        Map<String, Object> param = new TreeMap<>();
        NetUtil.executeHttpReqiestGet(this, param,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_LEVEL_SELECT.getOpt(),
                mHander,
                10089
        );
    }

    /**
     * 获取执业信息
     */
    public void getData() {
        // Fetches the practice info for the logged-in doctor, whose id is added to the path. The
        // reply arrives as 10086.
        Utils.showProgressDialog(MyHomePageActivity.this);
        Map<String, Object> param = new TreeMap<>();
        NetUtil.executeHttpReqiestGet(this, param,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.news_INFO_JOB.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(),
                mHander,
                10086
        );
    }

    /**
     * Loads a relative path from the image host as a bitmap with a placeholder and the shared
     * options. It returns at once if the activity is already destroyed, because Glide rejects
     * loads for destroyed activities.
     */
    public void setImage(String path, ImageView id_iv) {
        if (ActivityUtil.isDestroy(MyHomePageActivity.this)) {
            return;
        }
        Glide.with(this)
                .asBitmap()
                .load("https://images.example/" + path)
                .placeholder(R.mipmap.noimg2)
                .apply(options)
                .into(id_iv);
    }

    // 头像上传
    public void Upload(String key, File file) {
        // Sends the file with the field names "imgFile" and "businessKey" and the key value. The
        // reply arrives as 10083, where the key field decides how it is handled.
        NetUtil.executeHttpRequestFiles(this,
                file,
                "imgFile",
                "businessKey",
                key,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_UPLOAD.getOpt(),
                mHander,
                10083);
    }

    /**
     * 个人信息变更提交
     */
    public void getSubmit() {
        // Sends specialties, introduction, avatar path and the title shown in tv_zc as a JSON
        // body, with the doctor id in the path. The reply arrives as 10087. Gson is built without
        // serializeNulls, so null values are left out of the body.
        Utils.showProgressDialog(MyHomePageActivity.this);
        Map<String, Object> map = new TreeMap<>();
        map.put("beGoodAt", scly);
        map.put("briefIntro", grjj);
        map.put("header", avatarpath);
        map.put("title", tv_zc.getText().toString().trim());
        NetUtil.executeHttpReqiestPost(MyHomePageActivity.this, new GsonBuilder().create().toJson(map),
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.news_INFO_SUBMIT.getOpt() + "/" + LoginInfoSharedHelper.getInstance(MyHomePageActivity.this).getLoginReInfo(MyHomePageActivity.this).getDoctorId(),
                mHander,
                10087);
    }

    /**
     * 认证信息变更提交
     */
    public void getSubmit2() {
        // Sends all six certification paths with their five change flags, with the doctor id in
        // the path. The reply arrives as 10088.
        Utils.showProgressDialog(MyHomePageActivity.this);
        Map<String, Object> map = new TreeMap<>();
        map.put("doctorCertification", doctorCertification);
        map.put("idCardA", idCardA);
        map.put("idCardB", idCardB);
        map.put("jobCard", jobCard);
        map.put("practicingCert", practicingCert);
        map.put("titleCert", titleCert);
        // Each change flag is 0 or 1. It becomes 1 once its picker returns any result, even one
        // without new paths, and returns to 0 when the edits are submitted or discarded.
        map.put("idCardChange", idCardChange);
        map.put("jobCardChange", jobCardChange);
        map.put("practicingCertChange", practicingCertChange);
        map.put("doctorCertificationChange", doctorCertificationChange);
        map.put("titleCertChange", titleCertChange);
        NetUtil.executeHttpReqiestPost(MyHomePageActivity.this, new GsonBuilder().create().toJson(map),
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.news_INFO_SAVE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(MyHomePageActivity.this).getLoginReInfo(MyHomePageActivity.this).getDoctorId(),
                mHander,
                10088);
    }

    /**
     * 认证信息获取
     */
    public void getDoctorSelect() {
        // Fetches the certification data for the logged-in doctor. The reply arrives as 10085.
        Utils.showProgressDialog(MyHomePageActivity.this);
        Map<String, Object> param = new TreeMap<>();
        NetUtil.executeHttpReqiestGet(this, param,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.news_INFO_CERTIFICATION.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(),
                mHander,
                10085
        );

    }

    /**
     * Applies each returned result by request code. resultCode is not checked, so any non-null
     * data is used, while null data, for example from a screen closed without setting a result,
     * changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:// 擅长领域
                if (data != null) {
                    scly = data.getStringExtra("contentStr");
                    tv_scly.setText(data.getStringExtra("contentStr"));
                }
                break;
            case 2:
                if (data != null) {
                    grjj = data.getStringExtra("contentStr");
                    tv_grjj.setText(data.getStringExtra("contentStr"));
                }
                break;
            case 3://头像
                if (data != null) {
                    String avatarUri = data.getStringExtra("AVATAR_URI");
                    // The name is "Temp_camera" followed by the current millisecond count, so each
                    // saved avatar gets a new file name.
                    final String fileName = "Temp_camera" + String.valueOf(System.currentTimeMillis());
                    String file_path = BitmapUtil.saveImgToSD(avatarUri, fileName, this, 0);
                    file = new File(file_path);
                    // A saved file with an empty path ends the case here with no upload, and the
                    // old avatarpath is kept.
                    if (!(file.getPath() != null && !"".equals(file.getPath()))) {
                        avatarTag = false;
                        return;
                    }
                    if (null == file) {
                        throw new IllegalArgumentException("头像文件地址出错");
                    }
                    // key must be set before Upload, because the 10083 branch switches on it.
                    key = "upload_path_doctor_photo";
                    Upload("upload_path_doctor_photo", file);
                }
                break;
            case 4:// 身份证
                if (data != null) {
                    // Only non-null extras replace a stored path, so a picker can return just one
                    // side of the card and the other side keeps its old path.
                    idCardChange = 1;
                    if (data.getStringExtra("idCardA") != null) {
                        idCardA = data.getStringExtra("idCardA");
                        setImage(idCardA, iv_carda);
                    }
                    if (data.getStringExtra("idCardB") != null) {
                        idCardB = data.getStringExtra("idCardB");
                        setImage(idCardB, iv_cardb);
                    }
                }
                break;
            case 5:
                if (data != null) {
                    jobCardChange = 1;
                    if (data.getStringExtra("jobCard") != null) {
                        jobCard = data.getStringExtra("jobCard");
                        setImage(jobCard, iv_jobcard);
                    }
                }
                break;
            case 6:
                if (data != null) {
                    practicingCertChange = 1;
                    if (data.getStringExtra("practicingCertA") != null) {
                        zya = data.getStringExtra("practicingCertA");
                        setImage(zya, iv_pcerta);
                    }
                    if (data.getStringExtra("practicingCertB") != null) {
                        zyb = data.getStringExtra("practicingCertB");
                        setImage(zyb, iv_pcertb);
                    }
                    // Joins both sides again even if only one changed. For example, a kept zya
                    // "a.jpg" and a new zyb "c.jpg" give "a.jpg,c.jpg", which getSubmit2 sends.
                    practicingCert = zya + "," + zyb;
                }
                break;
            case 7:
                if (data != null) {
                    doctorCertificationChange = 1;
                    if (data.getStringExtra("doctorCertificationA") != null) {
                        zga = data.getStringExtra("doctorCertificationA");
                        setImage(zga, iv_dcerta);
                    }
                    if (data.getStringExtra("doctorCertificationB") != null) {
                        zgb = data.getStringExtra("doctorCertificationB");
                        setImage(zgb, iv_dcertb);
                    }
                    // Rebuilt from zga and zgb in the same way, so the submitted value always
                    // holds both sides.
                    doctorCertification = zga + "," + zgb;
                }
                break;
            case 8:
                if (data != null) {
                    titleCertChange = 1;
                    if (data.getStringExtra("titleCert") != null) {
                        titleCert = data.getStringExtra("titleCert");
                        setImage(titleCert, iv_tcert);
                    }
                }
                break;
        }
    }

    /**
     * 退出职业信息变更的确认弹窗
     */
    private void showSelecteImgPopupWindow() {
        final View contentView = View.inflate(this, R.layout.show_zyxx_popup, null);
        TextView tv_save = (TextView) contentView.findViewById(R.id.nosave);
        TextView tv_cancle = (TextView) contentView.findViewById(R.id.cancel);
        // A full-width popup that asks whether to leave practice-info editing. It closes on an
        // outside touch or a button and dims the window while it is open.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 点击外部popupWindow消失
        popupWindow.setOutsideTouchable(true);
        /* 动画控制 **/
        popupWindow.setAnimationStyle(R.style.popupWindowAnim);
        // 设置popupWindow弹出窗体的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 刷新状态
        popupWindow.update();
        // 响应触摸事件
        popupWindow.setTouchable(true);
        //设置焦点可点击
        popupWindow.setFocusable(true);
        // 改变视图的透明度
        darkenBackgroud(0.4f);
        // 在底部显示
        popupWindow.showAtLocation(lin_zyxx, Gravity.BOTTOM, 0, 10);
        // Leaving without saving turns edit mode off and reloads the practice info, which replaces
        // any local text, title or avatar changes with the server's values.
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                btnStatus = false;
                popupWindow.dismiss();
                getData();
            }
        });
        // Cancel only closes the popup, so editing goes on with the local changes kept.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });
        // 关闭时恢复视图的透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The dismiss listener runs for every way the popup closes, so the window alpha
                // always returns to 1.
                darkenBackgroud(1f);
            }
        });

    }

    /**
     * 改变视图透明度
     */
    private void darkenBackgroud(Float bgcolor) {
        // Sets the whole window's alpha, for example 0.4 while the popup is open and 1 after it
        // closes. FLAG_DIM_BEHIND is added on every call and never cleared.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }
}
