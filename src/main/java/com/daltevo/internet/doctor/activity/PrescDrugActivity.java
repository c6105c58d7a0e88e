/*
 * Shows the drugs already picked for one patient's prescription, lets the doctor edit each drug's
 * quantity and usage, and sends the finished prescription on to InternetPrescriptionActivity. The
 * drug list lives in SoftApplication.getMyApp() and the patient in SoftApplication.orderListBean;
 * every screen action reads and writes those shared objects directly. On start, two server
 * requests fill beens and beensType, and their replies arrive through mHander, which resolves the
 * ids mTime and mType. Usage editing goes from tag taps and the manual-input dialog into the
 * Updata* working fields. The confirm button copies them onto the drug entry, and the running
 * total is then rebuilt by summing price times quantity over the shared list.
 */
package com.daltevo.internet.doctor.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hhl.library.FlowTagLayout;
import com.hhl.library.OnTagSelectListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.SearchCustomEntity;
import com.daltevo.internet.doctor.adapter.BaseSwipeAdapter;
import com.daltevo.internet.doctor.adapter.SerializableMap;
import com.daltevo.internet.doctor.adapter.TagAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.Constant;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.been.PrecTimeBeen;
import com.daltevo.internet.doctor.been.PrescriPtionBeen;
import com.daltevo.internet.doctor.been.PrescriptionBody;
import com.daltevo.internet.doctor.been.PrescriptionFooter;
import com.daltevo.internet.doctor.been.TaoDrugHomeSearchListsbeen;
import com.daltevo.internet.doctor.been.prescriptionHeader;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.swipe.SimpleSwipeListener;
import com.daltevo.internet.doctor.swipe.SwipeLayout;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.Emoji;
import com.daltevo.internet.doctor.util.MathDoubleUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.NoFastClickUtils;
import com.daltevo.internet.doctor.util.StringUtils;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.util.VeDate;
import com.daltevo.internet.doctor.view.MyDialog;
import com.daltevo.internet.doctor.view.TypographyView1;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Handles taps on the drug grid itself: a single tap opens the usage bottom sheet for that row and
 * a long tap asks whether to remove the row.
 */
public class PrescDrugActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Static handle to the live screen: assigned in setContentLayout and set back to null in
     * onDestroy.
     */
    public static PrescDrugActivity instance;
    /**
     * Message.what value that mHander answers with a server-error toast; the two option requests
     * use 1227 and 1226 instead.
     */
    private final int ERROR = 1004;
    public ArrayList<PrescriptionBody> listsize = new ArrayList<PrescriptionBody>();
    /**
     * jl, tj, pl and sj hold text typed in the manual-input dialog (cases 002, 001, 000 and 003 of
     * dialogEducation1). The bottom sheet's dismiss listener resets them all to empty. The tag
     * listeners test them for non-empty to decide whether a typed entry is still shown and must be
     * cleared.
     */
    public String jl = "";
    public String tj;
    public String pl;
    public String sj;
    /**
     * Prescription type name that upData1 looks up in beensType; it follows lb, where true gives
     * 普通处方 and false gives 儿科处方.
     */
    String type = "普通处方";
    private EditText edit_ss;
    /**
     * True while the 普通处方 type is selected; each tap on cf_qh flips it and relabels mCfqh.
     */
    private Boolean lb = true;
    private ImageView im_back_common;
    private TextView title;
    private GridView mGridview;
    private MDrugAdapter adapter;
    private View contentView;
    private ImageView ivClose, message_photo;
    private MyDialog mBottomSheetDialog;
    private TextView tvName, tvSex, tvAge;
    private TextView more;
    private ImageView user_presc_img;
    private FlowTagLayout mColorFlowTagLayout, mSizeFlowTagLayout, mMobileFlowTagLayout,
            mTimeFlowTagLayout;
    private TagAdapter<String> mColorTagAdapter, mSizeTagAdapter, mMobileTagAdapter,
            mTimeTagAdapter;
    private List<String> dataSourcecolor;
    private TextView tv_creat_preact, mCfqh, mAddDrug;
    private TextView tv_zf;
    private Context mContext;
    private String doctorId;
    private String shoushu, yf;
    private String bz;
    private EditText et_count;
    private String mTime;
    private String mType;
    private RelativeLayout cf_qh;
    private AutoCompleteTextView cf_zd;
    private Dialog dia;
    /**
     * Character limit that mTextWatcher enforces on edit_ss. It is 10 for the four usage fields
     * and 50 for the note; case 004 leaves the previous value in place because it shows no input
     * box.
     */
    private int mLight;
    /**
     * Recomputed on every submit press: it turns true when any drug in the shared list has an
     * empty getDrugTj, and it then blocks submission.
     */
    private boolean yfBoolean = false;
    private TextView tv_shop_price_name;
    private SoftApplication softApplication;

    @Override
    public void setContentLayout() {
        // doctorId is read from the stored login info here, before any view exists, because both
        // option requests in dealLogicAfterInitView send it.
        setContentView(R.layout.activity_presc_drug);// 设置App显示视图
        mContext = this;
        doctorId = LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(mContext).getId();
        instance = this;
        softApplication = (SoftApplication) getApplication();

    }

    @Override
    public void dealLogicBeforeInitView() {
    }


    @Override
    public void initView() {
        // 通用的，每个界面都有的部分
        title = (TextView) findViewById(R.id.common_toolbar_title);
        title.setText("处方笺");
        im_back_common = (ImageView) findViewById(R.id.im_back_common);
        im_back_common.setVisibility(View.VISIBLE);
        im_back_common.setOnClickListener(this);
        mGridview = (GridView) findViewById(R.id.tdf_cf_gridview);
        // A transparent selector removes the grid's pressed highlight, so rows don't flash when
        // tapped.
        mGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridview.setFocusable(false);
        /**
         * 去除滚动边缘的阴影效果
         */
        mGridview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        cf_qh = (RelativeLayout) findViewById(R.id.cf_qh);
        iv_count_minus = (Button) findViewById(R.id.iv_count_minus);
        iv_count_add = (Button) findViewById(R.id.iv_count_add);
        iv_count_minus.setOnClickListener(this);
        iv_count_add.setOnClickListener(this);
        cf_qh.setOnClickListener(this);
        mCfqh = (TextView) findViewById(R.id.tdf_cf_qh_tv);
        mAddDrug = (TextView) findViewById(R.id.cf_add_drug);
        et_count = (EditText) findViewById(R.id.et_count);
        mAddDrug.setOnClickListener(this);
        cf_zd = (AutoCompleteTextView) findViewById(R.id.cf_zd);
        // The adapter and its filter read mSearchCustomEntities directly, so the dropdown always
        // reflects the last server reply.
        mSearchAdapter = new SearchAdapter(mContext);
        cf_zd.setAdapter(mSearchAdapter);
        cf_zd.setFocusable(true);

        // position indexes the same shared list that SearchAdapter displays, so the chosen disease
        // name is copied into the field.
        cf_zd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                cf_zd.setText(mSearchCustomEntities.get(position).getDiseaseName());
            }
        });

        // Restores the diagnosis text that onDestroy saved into Constant.EDIT_DESC, so typed text
        // survives closing and reopening this screen.
        cf_zd.setText(Constant.EDIT_DESC);
        cf_zd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    cf_zd.requestFocus();
                } else {
                    cf_zd.clearFocus();
                }
            }
        });


        tv_creat_preact = (TextView) findViewById(R.id.tv_creat_preact);
        tv_creat_preact.setOnClickListener(this);
        mGridview.setOnItemClickListener(this);
        mGridview.setOnItemLongClickListener(this);
        tv_price = (TextView) findViewById(R.id.sub_price);
        user_presc_img = (ImageView) findViewById(R.id.user_presc_img);
        tvName = (TextView) findViewById(R.id.user_presc_name);
        tvSex = (TextView) findViewById(R.id.user_presc_sex);
        tvAge = (TextView) findViewById(R.id.user_presc_age);
        // Patient details are filled before the grid adapter is attached; both read only the
        // shared application objects.
        updata();
        setadapter();


    }

    /**
     * Fills the patient header from SoftApplication.orderListBean. The avatar is requested only
     * when an image path exists; it is prefixed with the server base URL, and the default picture
     * is shown if the load fails. Age gets 岁 appended, so "35" is shown as "35岁".
     */
    private void updata() {
        if (!TextUtils.isEmpty(SoftApplication.orderListBean.getCustomerImage())) {
            String customerImage = SoftApplication.orderListBean.getCustomerImage();
            Glide.with(mContext).load("https://doctor-app.example/taodoctor/" + (customerImage == null ? "" : customerImage)).dontAnimate()
                    .error(R.drawable.tdf_prescription_account_picture).into(user_presc_img);
        }
        tvSex.setText(SoftApplication.orderListBean.getCustomerSex());
        tvAge.setText(SoftApplication.orderListBean.getCustomerAge() + "岁");
        tvName.setText(SoftApplication.orderListBean.getCustomerName());
    }

    /**
     * Builds a brand-new MDrugAdapter and attaches it, which forces the whole grid to redraw from
     * SoftApplication.getMyApp(); removals and dialog confirms call it after changing the list.
     */
    private void setadapter() {
        adapter = new MDrugAdapter(mContext);
        mGridview.setAdapter(adapter);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Sizes the head_top spacer to the status-bar height so the toolbar is not drawn under it.
        LinearLayout head_top = (LinearLayout) findViewById(R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);//设置状态栏高度
        head_top.setLayoutParams(layoutParams);

        // Both requests send doctorId and both show the progress dialog; mHander dismisses it on
        // every reply, so whichever reply comes first closes it.
        dataType();
        dataTimeType();
        // The initial total is summed from scratch over the shared list. For example, drugs priced
        // 12.5 × qty 2 and 3 × qty 1 give 0 + 25 = 25, then 25 + 3 = 28.
        price = "0";
        for (int i = 0; i < SoftApplication.getMyApp().size(); i++) {
            Log.e("price", price);
            price = String.valueOf(MathDoubleUtil.add(StringUtils.toDouble(price),
                    MathDoubleUtil.mul(
                            StringUtils.toDouble(SoftApplication.getMyApp().get(i).getPrice()),
                            StringUtils.toDouble(SoftApplication.getMyApp().get(i).getDrugNum()))));
        }
        tv_price.setText("¥ " + price);


    }

    /**
     * Measures the usable text width but hands back the view's current text as it is;
     * OnTvGlobalLayoutListener sets that text again after layout.
     */
    private String autoSplitText(final TextView tv) {
        final String rawText = tv.getText().toString(); // 原始文本
        tv.getPaint();
        final int tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight(); // 控件可用宽度

        String newText = rawText;
        return newText;
    }

    /**
     * Posts doctorId to OPT_TIME_TYPE_DESC; the reply comes back to mHander as message 1227 and
     * fills beens with the validity-period options.
     */
    private void dataType() {
        Utils.showProgressDialog(this, "正在加载...");

        Map<String, String> map = new TreeMap<String, String>();
        map.put("doctorId", doctorId);
        NetUtil.executeHttpRequest(mContext, map, "https://doctor-app.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_TIME_TYPE_DESC.getOpt(), mHander, 1227);
    }

    /**
     * Posts doctorId to OPT_PRESC_TYPE_DESC; the reply comes back as message 1226 and fills
     * beensType with the prescription-type options.
     */
    private void dataTimeType() {
        Utils.showProgressDialog(this, "正在加载...");

        Map<String, String> map = new TreeMap<String, String>();
        map.put("doctorId", doctorId);
        NetUtil.executeHttpRequest(mContext, map, "https://doctor-app.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_PRESC_TYPE_DESC.getOpt(), mHander, 1226);


    }


    /**
     * Created while the activity's fields are set up, so it is bound to that thread's looper and
     * its handleMessage runs there. Every message first closes the progress dialog. msg.obj is
     * cast to a fastjson JSONObject, and success is compared as the text "true" or "false"; any
     * other value does nothing.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case ERROR:
                    Utils.showToast(mContext, "请求服务器错误......");
                    break;

                case 1227:
                    Log.e("wwwwwwwwwww", "eeeeeeeeeee");
                    Utils.dismissProgressDialog();
                    JSONObject reser = (JSONObject) msg.obj;
                    if (String.valueOf(reser.getString("success")).equals("true")) {
                        if (reser.getJSONArray("data") != null) {
                            // The data array is re-serialised and parsed into PrecTimeBeen
                            // objects, keeping the server's order; the minus and plus buttons step
                            // through that order.
                            JSONArray arr = new JSONArray(reser.getJSONArray("data"));
                            beens = JSON.parseArray(arr.toJSONString(), PrecTimeBeen.class);
                            // The first period becomes the default shown in et_count, and upData
                            // then maps that name to its id in mTime.
                            et_count.setText(beens.get(0).getPrescriptionName());
                            upData();


                        }


                    } else if (String.valueOf(reser.getString("success")).equals("false")) {
                        String m = String.valueOf(reser.getString("message"));
                        Utils.showToast(mContext, m);
                    }

                    break;
                case 1226:
                    Log.e("wwwwwwwwwww", "wwwwwwwwww");
                    Utils.dismissProgressDialog();
                    JSONObject res = (JSONObject) msg.obj;
                    if (String.valueOf(res.getString("success")).equals("true")) {
                        if (res.getJSONArray("data") != null) {
                            JSONArray arr = new JSONArray(res.getJSONArray("data"));
                            // Fills the type list, then upData1 picks the id whose name matches
                            // the type currently chosen through lb.
                            beensType = JSON.parseArray(arr.toJSONString(), PrecTimeBeen.class);

                            upData1();

                        }
                    } else if (String.valueOf(res.getString("success")).equals("false")) {
                        String m = String.valueOf(res.getString("message"));
                        Utils.showToast(mContext, m);
                    }

                    break;

            }
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saved to the static Constant.EDIT_DESC so that initView can put the diagnosis back next
        // time the screen opens.
        Constant.EDIT_DESC = cf_zd.getText().toString().trim();
        instance = null;
    }


    private TextView tv_price;
    private Button iv_count_minus, iv_count_add;

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_creat_preact:
                // Submission needs a non-empty diagnosis without emoji, and at least one drug in
                // the shared list.
                String ss = cf_zd.getText().toString().trim();
                if (TextUtils.isEmpty(ss)) {
                    Utils.showToast(mContext, "请输入初步诊断");
                    break;
                }
                if (Emoji.containsEmoji(ss)) {
                    Utils.showToast(mContext, "不能输出特殊字符");
                } else if (SoftApplication.myApp == null | SoftApplication.myApp.size() <= 0) {
                    Utils.showToast(mContext, "请添加药品");

                } else {

                    // The flag is reset before scanning, so an earlier failed press does not
                    // linger; the header and body are still built below, but the check at the end
                    // stops the hand-off.
                    yfBoolean = false;
                    for (int i = 0; i < SoftApplication.myApp.size(); i++) {
                        if (TextUtils.isEmpty(SoftApplication.myApp.get(i).getDrugTj()) || SoftApplication.myApp.get(i).getDrugTj().equals("")) {
                            yfBoolean = true;
                            Log.e("=-==========", "yfboolean" + yfBoolean);
                        }
                    }
                    Log.e("=-==========", "yfboolean1" + yfBoolean);
                    been = new PrescriPtionBeen();
                    prescriptionHeader header = new prescriptionHeader();
                    // Prescription type is taken from the mCfqh label, the creation time is the
                    // current epoch milliseconds as text, and status and prescription number are
                    // fixed values.
                    header.setPrescriptionType(mCfqh.getText().toString().trim());
                    header.setBirth(SoftApplication.orderListBean.getCustomerAge());
                    header.setCreateTime(System.currentTimeMillis() + "");
                    header.setCheckedStatus("028001");
                    header.setDepartment(SharedPrefHelper.getInstance(mContext).getCacheDepartment());
                    header.setDiagnosis(ss);
                    header.setMoneyType("自费");
                    header.setName(SoftApplication.orderListBean.getCustomerName());
                    header.setPhone(SoftApplication.orderListBean.getPhone());
                    header.setSex(SoftApplication.orderListBean.getCustomerSex());
                    header.setPrescriptionNo("无");
                    // setDepartment runs twice; this second call wins, so the order's department
                    // name replaces the cached one.
                    header.setDepartment(SoftApplication.orderListBean.getDepartmentName());
                    been.setPrescriptionHeader(header);
                    // Each drug becomes objId**quantity**usage text, plus **note when a note
                    // exists, followed by ##. For example, two drugs give
                    // "A**2**给药途径:口服|…##B**1**…**饭后##".
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < SoftApplication.myApp.size(); i++) {
                        String tj = SoftApplication.getMyApp().get(i).getDrugTj();
                        String pl = SoftApplication.getMyApp().get(i).getDrugPl();
                        String jl = SoftApplication.getMyApp().get(i).getDrugJl();
                        String time = SoftApplication.getMyApp().get(i).getDrugTime();
                        if (TextUtils.isEmpty(SoftApplication.myApp.get(i).getDrugBz())) {
                            sb.append(SoftApplication.getMyApp().get(i).getObjId() + "**" + SoftApplication.getMyApp().get(i).getDrugNum() + "**" + "给药途径:" + tj +
                                    "|给药频率:" + pl
                                    + "|单次剂量:" + SoftApplication.getMyApp().get(i).getDrugJlNum() + jl
                                    + "|服用时间:" + time + "##");
                        } else {
                            sb.append(SoftApplication.getMyApp().get(i).getObjId() + "**" + SoftApplication.getMyApp().get(i).getDrugNum() + "**" + "给药途径:" + tj +
                                    "|给药频率:" + pl
                                    + "|单次剂量:" + SoftApplication.getMyApp().get(i).getDrugJlNum() + jl
                                    + "|服用时间:" + time + "**" + SoftApplication.myApp.get(i).getDrugBz() + "##");
                        }


                        // These steps sit inside the per-drug loop, so they rerun after every
                        // append; only the pass after the last drug leaves the complete
                        // medicineIds string, body list and footer.
                        String str = sb.toString();
                        // Drops the two-character ## that ends every appended entry, so
                        // "A**2**…##B**1**…##" becomes "A**2**…##B**1**…".
                        String string = str.substring(0, str.length() - 2);

                        medicineIds = string;// 去掉末尾的##分隔符
                        List<PrescriptionBody> prescriptionBody = new ArrayList<PrescriptionBody>();
                        for (int j = 0; j < SoftApplication.myApp.size(); j++) {
                            String tj1 = SoftApplication.getMyApp().get(j).getDrugTj();
                            String pl1 = SoftApplication.getMyApp().get(j).getDrugPl();
                            String jl1 = SoftApplication.getMyApp().get(j).getDrugJl();
                            String time1 = SoftApplication.getMyApp().get(j).getDrugTime();
                            PrescriptionBody boby = new PrescriptionBody();
                            boby.setDirId(SoftApplication.myApp.get(j).getDirId());
                            boby.setDirName(SoftApplication.myApp.get(j)
                                    .getUsualName());
                            boby.setGuiGe(SoftApplication.myApp.get(j).getGuiGe());
                            boby.setMedicineNumber(SoftApplication.getMyApp().get(j).getDrugNum());
                            // The description carries the usage text plus ** and the note;
                            // yongfayongliang below carries the same usage text without the note.
                            boby.setMedicineDescription("给药途径:" +
                                    tj1 + "|给药频率:" + pl1 + "|单次剂量:"
                                    + SoftApplication.getMyApp().get(j).getDrugJlNum() + jl1 + "|服用时间:" + time1 + "**" + SoftApplication.myApp.get(j).getDrugBz());
                            boby.setUsualName(SoftApplication.getMyApp().get(j).getUsualName());
                            boby.setYongfayongliang("给药途径:" +
                                    tj1 + "|给药频率:" + pl1 + "|单次剂量:"
                                    + SoftApplication.getMyApp().get(j).getDrugJlNum() + jl1 + "|服用时间:" + time1);
                            prescriptionBody.add(boby);
                        }
                        been.setPrescriptionBody(prescriptionBody);
                        PrescriptionFooter footer = new PrescriptionFooter();
                        footer.setDoctor(LoginReInfoSharedPrefHelper
                                .getInstance(mContext)
                                .getLoginReInfo(mContext).getName());// 开单医生
                        // The validity text gets 天 appended, so "7" is stored as "7天".
                        footer.setPrescriptionEnableTime(et_count.getText().toString().trim() +
                                "天");

                        been.setPrescriptionFooter(footer);
                    }
                    if (yfBoolean) {
                        Utils.showToast(mContext, "请点击选择药品的用法");
                    } else {
                        // mType and mTime come from the option replies via upData1 and upData, and
                        // prescriptionId stays at its initial empty value in this class.
                        map = new TreeMap<String, String>();
                        map.put("doctorId", doctorId);
                        map.put("customerId",
                                SoftApplication.orderListBean
                                        .getCustomerId());
                        map.put("diseaseId",
                                SoftApplication.orderListBean.getDiseaseId());
                        map.put("diagnosis", ss);
                        map.put("medicineInfo", medicineIds);
                        map.put("prescriptionTypeId", mType);
                        map.put("enableTimeLongId", mTime);
                        map.put("prescriptionId", prescriptionId);

                        // 按服务类型设置订单类型
                        if ("健康咨询".equals(SoftApplication.orderListBean
                                .getServerType())) {
                            map.put("orderType", "010002");
                        } else if ("准时预约".equals(SoftApplication.orderListBean
                                .getServerType())) {
                            map.put("orderType", "010001");

                        } else if ("预约诊疗".equals(SoftApplication.orderListBean
                                .getServerType())) {
                            map.put("orderType", "010003");
                        } else if ("家庭医生".equals(SoftApplication.orderListBean
                                .getServerType())) {
                            map.put("orderType", "010004");
                        } else if ("视频咨询".equals(SoftApplication.orderListBean
                                .getServerType())) {
                            map.put("orderType", "010002");
                        }
                        Intent intent = new Intent(this,
                                InternetPrescriptionActivity.class);
                        // The map is wrapped in SerializableMap so it can travel in the Bundle
                        // next to the prescription object.
                        SerializableMap myMap = new SerializableMap();
                        myMap.setMap(map);

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("map", myMap);
                        bundle.putSerializable("user", been);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }

                break;
            case R.id.iv_count_minus:
                // Finds the entry whose name equals the shown count as an integer; if none
                // matches, index stays 0. Both texts must be integer strings, otherwise parseInt
                // throws. With names "3","7","15" and "7" shown, index is 1 and the field becomes
                // "3"; at "3" the toast appears instead.
                int index = 0;
                String countValue = this.et_count.getText().toString().trim();

                for (int i = 0; i < beens.size(); i++) {
                    if (Integer.parseInt(countValue) == Integer.parseInt(beens.get(i).getPrescriptionName())) {
                        index = i;
                    }
                }
                if (index - 1 >= 0) {
                    this.et_count.setText(this.beens.get(index - 1).getPrescriptionName());
                    this.upData();
                } else {
                    this.showToast("该有效期有最小有效期");
                }
                break;
            case R.id.iv_count_add:
                // Mirrors the minus case one step forward: with "7" shown it moves to "15", and at
                // "15" it shows the maximum toast. A text that matches nothing starts from index 0
                // and so moves to the second entry.
                int index1 = 0;
                String countValue1 = this.et_count.getText().toString().trim();

                for (int i = 0; i < beens.size(); i++) {
                    if (Integer.parseInt(countValue1) == Integer.parseInt(beens.get(i).getPrescriptionName())) {
                        index1 = i;
                    }
                }
                if (index1 + 1 < beens.size()) {
                    this.et_count.setText(this.beens.get(index1 + 1).getPrescriptionName());
                    this.upData();
                } else {
                    this.showToast("该有效期有最大有效期");
                }

                break;

            // Closes this screen; the picked drugs stay in SoftApplication.getMyApp().
            case R.id.cf_add_drug:
                finish();
                break;
            case R.id.cf_qh:
                // Flips between the two type labels and then resolves the matching type id again,
                // so mType always follows the label.
                if (lb.equals(true)) {
                    mCfqh.setText("儿科处方");
                    lb = false;
                } else if (lb.equals(false)) {
                    mCfqh.setText("普通处方");
                    lb = true;
                }
                upData1();
                break;
            case R.id.im_back_common:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Scans beens for a name equal to the shown count; the last match wins, and with no match
     * mTime keeps its previous value (null before the first match).
     */
    private void upData() {
        for (int i = 0; i < beens.size(); i++) {
            String mTime_for = String.valueOf(beens.get(i).getPrescriptionName());
            if (String.valueOf(et_count.getText().toString().trim()).equals(mTime_for)) {
                mTime = String.valueOf(beens.get(i).getObjId());
            }
        }
        Log.e("有效期时长", String.valueOf(et_count.getText().toString().trim()));
        Log.e("有效期时长--11", String.valueOf(mTime));

    }

    /**
     * Same lookup for the prescription type: lb chooses the name, and the last beensType entry
     * with that name supplies mType, which stays unchanged if none matches.
     */
    private void upData1() {
        if (lb == true) {
            type = "普通处方";
        } else {
            type = "儿科处方";
        }
        for (int i = 0; i < beensType.size(); i++) {
            String mTpe_for = String.valueOf(beensType.get(i).getPrescriptionName());
            if (String.valueOf(type).equals(mTpe_for)) {
                mType = String.valueOf(beensType.get(i).getObjId());
            }
        }
        Log.e("有效期类型", String.valueOf(type));
        Log.e("有效期类型--11", String.valueOf(mType));

    }

    /**
     * Age is the plain difference of the first four characters of the two date texts, taken as
     * years, so month and day are ignored. For example, a birth in December 2000 gives 24 anywhere
     * in 2024.
     */
    private String getAge() {
        long timeDate = Long.parseLong(SoftApplication.orderInfoDetails.getCustomerInfo().getBirthday());

        String time = VeDate.getDateToString(timeDate);
        Long age = Long.parseLong(VeDate.getStringNowDate().substring(0, 4)) - Long.parseLong(time.substring(0, 4));
        return String.valueOf(age);
    }

    public void refresh() {
        // Calls onResume directly instead of going through the activity lifecycle.
        onResume();
    }

    private PrescriPtionBeen been;
    private String medicineIds;
    private Map<String, String> map;
    /**
     * Working copy for the usage bottom sheet. showDialog1 loads it from the drug, the tag
     * listeners, manual dialog and TextClick change it, and the confirm button writes it back. The
     * names ending in s hold the chosen tag label, which is 手动输入 for typed entries; the others
     * hold the value itself.
     */
    private String Updatajl;
    private String Updatatj;
    private String Updatapl;
    private String Updasj;
    private String Updatajls;
    private String Updatatjs;
    private String Updatapls;
    private String Updatasjs;

    /**
     * Fades an image in over 500 ms only the first time its URI loads; the static synchronized
     * list is shared by every instance and keeps every URI for the life of the process.
     */
    public static class AnimateFirstDisplayLister extends
            SimpleImageLoadingListener {
        static final List<String> displayImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayImages.add(imageUri);
                }
            }
        }
    }

    private ImageLoadingListener anImageLoadingListener = new AnimateFirstDisplayLister();
    private List<TaoDrugHomeSearchListsbeen> mApplist;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showDialog1(position);
    }

    private TextView tv_shop_guige, tv_shop_guige_1, tv_shop_guige_jx;
    private TextView bz_tv;
    private LinearLayout ll_bz;
    private String Updatajlnum;
    private String Updatanum;
    private String Updatabz;

    /**
     * Keeps the remaining-characters label current for edit_ss against mLight, formatting with
     * "#.#" so 3.0 shows as 3. When the text runs past the limit, it removes the character just
     * before the cursor, then sets the text again and puts the cursor back.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;//变化后的文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            temp = charSequence;
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = edit_ss.getSelectionStart();
            editEnd = edit_ss.getSelectionEnd();
            NumberFormat nf = new DecimalFormat("#.#");
            Double dou = MathDoubleUtil.sub(StringUtils.toDouble(mLight), StringUtils.toDouble(temp.length()));
            tv_zf.setText("您还可以输入了" + nf.format(dou) + "个字符");
            if (temp.length() > mLight) {
                Utils.showToast(mContext, "你最多输入" + mLight + "个字符");
                //在这时处理不了不让输入，只能另辟蹊径
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                edit_ss.setText(s);
                edit_ss.setSelection(tempSelection);
            }
        }

    };
    private TypographyView1 tv_idear;

    private String iDer = "";

    /**
     * Holds the selected tag indices under keys drug1 to drug4. showDialog1 replaces it with the
     * map taken from the drug, and the confirm button fills it and stores it back on the drug.
     */
    private Map<String, Integer> checkCountMap = new Hashtable<String, Integer>();
    private String prescriptionId = "";

    /**
     * 已选药品列表适配器
     */
    class MDrugAdapter extends BaseSwipeAdapter {

        private Context mContext;

        /**
         * Rows are read straight from SoftApplication.getMyApp() by position, so the adapter keeps
         * no copy and getItem returns the position itself.
         */
        public MDrugAdapter(Context ctx) {
            mContext = ctx;
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            return R.id.swipe1;
        }

        @Override
        public View generateView(final int position, View v, ViewGroup parent) {
            // The row views are looked up once and then reused through the ViewHolder tag.
            ViewHolder holder;
            if (v == null) {
                holder = new ViewHolder();
                v = LayoutInflater.from(mContext).inflate(
                        R.layout.list_drug_cf, parent, false);
                holder.swipeLayout = (SwipeLayout) v.findViewById(R.id.swipe1);
                holder.ll_menu1 = (LinearLayout) v.findViewById(R.id.ll_menu1_drug);
                holder.myDrugImg = (ImageView) v.findViewById(R.id.x_drug_img);
                holder.myDrugName = (TextView) v.findViewById(R.id.x_drug_name);
                holder.myDrugBz = (TextView) v.findViewById(R.id.x_drug_bz);
                holder.myDrugGuiGe = (TextView) v.findViewById(R.id.x_drug_guige);
                holder.myDrugYf = (TextView) v.findViewById(R.id.x_drug_yf);
                holder.myDrugPrice = (TextView) v.findViewById(R.id.x_drug_price);
                holder.et_num = (TextView) v.findViewById(R.id.et_num);
                // Add is bound to bt_reduce and sul to bt_add; TextClick acts on the button id, so
                // each button does what its id says.
                holder.Add = (Button) v.findViewById(R.id.bt_reduce);
                holder.sul = (Button) v.findViewById(R.id.bt_add);
                holder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
                    @Override
                    public void onOpen(SwipeLayout layout) {
                    }
                });
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            ImageAware imageAware = new ImageViewAware(holder.myDrugImg, false);
            ImageLoader.getInstance().displayImage(
                    SoftApplication.getMyApp().get(position).getFilePath(),
                    imageAware, Utils.getOptions(R.drawable.tdf_pharmacy_by_mr),
                    anImageLoadingListener);
            holder.myDrugName.setText(String.valueOf(SoftApplication.getMyApp().get(position)
                    .getUsualName()));
            holder.myDrugGuiGe.setText(String.valueOf(SoftApplication.getMyApp().get(position)
                    .getGuiGe()));
            holder.myDrugPrice.setText(String.valueOf("¥ " + SoftApplication.getMyApp().get(position)
                    .getPrice()));
            String tj = SoftApplication.getMyApp().get(position).getDrugTj();
            String pl = SoftApplication.getMyApp().get(position).getDrugPl();
            String jl = SoftApplication.getMyApp().get(position).getDrugJl();
            String time = SoftApplication.getMyApp().get(position).getDrugTime();
            String bz = SoftApplication.getMyApp().get(position).getDrugBz();
            // yf is "无" when no route is set, otherwise the joined usage text. The row itself
            // always shows the spaced form, with null parts printed as text.
            if (TextUtils.isEmpty(tj)) {
                yf = "无";
            } else {
                yf = "给药途径:" + tj + "|给药频率:" + pl
                        + "|单次剂量:" + SoftApplication.getMyApp().get(position).getDrugJlNum() + jl
                        + "|服用时间:" + time;
            }
            holder.myDrugYf.setText("给药途径:" + tj + "    给药频率:" + pl
                    + "    单次剂量:" + SoftApplication.getMyApp().get(position).getDrugJlNum() + jl
                    + "    服用时间:" + time);
            // Falls back to 无备注 when the drug has no note.
            if (!TextUtils.isEmpty(bz) && bz != null) {
                holder.myDrugBz.setText(bz);
            } else {
                holder.myDrugBz.setText("无备注");
            }
            holder.et_num.setText((SoftApplication.getMyApp().get(position).getDrugNum()));

            holder.et_num.clearFocus();
            TextView text = holder.et_num;
            // Row buttons go through TextClick, which writes the new quantity onto the drug at
            // once and rebuilds the total.
            holder.Add.setOnClickListener(new TextClick(text, position));
            holder.sul.setOnClickListener(new TextClick(text, position));
            final ViewHolder finalHolder = holder;
            holder.swipeLayout
                    .setOnDoubleClickListener(new SwipeLayout.DoubleClickListener() {
                        @Override
                        public void onDoubleClick(SwipeLayout layout,
                                                  boolean surface) {
                            // A double tap or a plain tap on an open row closes its swipe menu and
                            // refreshes the grid; a closed row ignores both here.
                            if (finalHolder.swipeLayout.getOpenStatus() == SwipeLayout.Status.Open) {
                                finalHolder.swipeLayout.close();
                                MDrugAdapter.this.notifyDataSetChanged();
                            }
                        }
                    });

            holder.swipeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalHolder.swipeLayout.getOpenStatus() == SwipeLayout.Status.Open) {
                        finalHolder.swipeLayout.close();
                        MDrugAdapter.this.notifyDataSetChanged();
                    }
                }
            });
            // The swipe menu keeps the row position in its tag, so the click removes the right
            // entry even from a reused view.
            holder.ll_menu1.setTag(position);
            holder.ll_menu1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View menuView) {
                    int tag = (int) menuView.getTag();
                    finalHolder.swipeLayout.close();
                    // After removal a new adapter redraws the grid, and the total is summed again
                    // from price1. price1 must start at "0", which is why it is reset right after
                    // display; with one drug left at 10 × 3, the label reads 30.
                    SoftApplication.getMyApp().remove(tag);
                    setadapter();
                    for (int i = 0; i < SoftApplication.getMyApp().size(); i++) {
                        price1 = String.valueOf(MathDoubleUtil.add(StringUtils.toDouble(price1),
                                MathDoubleUtil.mul(
                                        StringUtils.toDouble(SoftApplication.getMyApp().get(i).getPrice()),
                                        StringUtils.toDouble(SoftApplication.getMyApp().get(i).getDrugNum()))));
                    }
                    tv_price.setText("¥ " + price1);
                    price1 = "0";
                    adapter.notifyDataSetChanged();

                }
            });
            // The delete menu is fixed at 200 pixels wide and full row height.
            FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(200, FrameLayout.LayoutParams.MATCH_PARENT);
            holder.ll_menu1.setLayoutParams(layoutParam);
            return v;
        }

        @Override
        public void setHandler(int position) {

        }

        @Override
        public void fillValues(int position, View view) {

        }

        @Override
        public int getCount() {
            return SoftApplication.getMyApp().size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {
            public TextView myDrugName;
            public TextView myDrugGuiGe;
            public TextView position;
            public TextView myDrugYf;
            public TextView myDrugPrice;
            public ImageView myDrugImg;
            public TextView myDrugBz;
            public TextView et_num;
            public Button Add;
            public Button sul;
            public SwipeLayout swipeLayout;
            public LinearLayout ll_menu1;
        }
    }

    /**
     * Opens the usage bottom sheet for one drug. It first copies the drug's fields into the
     * Updata* working fields, then wires the quantity buttons, the info links and the four tag
     * groups. Finally it brings back any typed entries. Nothing reaches the drug entry until the
     * confirm button passes its checks.
     */
    public void showDialog1(int position) {
        // This map is replaced by the drug's own map a few lines below; drug1 to drug4 are read
        // from it as the starting tag indices.
        checkCountMap = new Hashtable<>();
        mBottomSheetDialog = new MyDialog(mContext, R.style.GoodDialog);
        Log.e("showDialog1num", SoftApplication.getMyApp().get(position).getDrugNum());
        Log.e("showDialog1jlnum", SoftApplication.getMyApp().get(position).getDrugNum());
        Updatanum = SoftApplication.getMyApp().get(position).getDrugNum();
        Updatajlnum = SoftApplication.getMyApp().get(position).getDrugJlNum();
        Updatatj = SoftApplication.getMyApp().get(position).getDrugTj();
        Updatapl = SoftApplication.getMyApp().get(position).getDrugPl();
        Updatajl = SoftApplication.getMyApp().get(position).getDrugJl();
        Updasj = SoftApplication.getMyApp().get(position).getDrugTime();
        Updatabz = SoftApplication.getMyApp().get(position).getDrugBz();
        Updatatjs = SoftApplication.getMyApp().get(position).getDrugTjS();
        Updatajls = SoftApplication.getMyApp().get(position).getDrugJlS();
        Updatapls = SoftApplication.getMyApp().get(position).getDrugPlS();
        Updatasjs = SoftApplication.getMyApp().get(position).getDrugTimeS();
        mBottomSheetDialog.outDuration(100);
        mBottomSheetDialog.inDuration(100);
        mBottomSheetDialog.heightParam(ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_by_shop, null);
        mBottomSheetDialog.setContentView(contentView);
        ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
        message_photo = (ImageView) contentView.findViewById(R.id.message_photo_1);
        ll_bz = (LinearLayout) contentView.findViewById(R.id.ll_bz);
        bz_tv = (TextView) contentView.findViewById(R.id.bz_tv);
        tv_shop_price_name = (TextView) contentView.findViewById(R.id.tv_shop_price_name);
        tv_shop_guige = (TextView) contentView.findViewById(R.id.tv_shop_guige);
        tv_shop_guige_1 = (TextView) contentView.findViewById(R.id.tv_shop_guige_1);
        tv_shop_guige_jx = (TextView) contentView.findViewById(R.id.tv_shop_guige_jx);
        more = (TextView) contentView.findViewById(R.id.more);
        final TextView show_yf = (TextView) contentView.findViewById(R.id.show_yf);
        show_yf.setText(SoftApplication.getMyApp().get(position).getYongfayongliang());
        iDer = SoftApplication.getMyApp().get(position).getYongfayongliang();
        huitj = SoftApplication.getMyApp().get(position).getDrugTj();
        checkCountMap = SoftApplication.getMyApp().get(position).getCheckCountMap();
        drug1 = checkCountMap.get("drug1");
        drug2 = checkCountMap.get("drug2");
        drug3 = checkCountMap.get("drug3");
        drug4 = checkCountMap.get("drug4");
        Log.e("ddd", "checkCountMap:" + position + "------" + checkCountMap.toString());
        Button button = (Button) contentView.findViewById(R.id.btn_buy_input_message);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four usage values must be set. In the second test & binds tighter than |, so
                // it means: frequency, time or route equals 手动输入, or the dose label is 手动输入 while
                // jl is empty.
                if (TextUtils.isEmpty(Updatatj) | TextUtils.isEmpty(Updatapl) | TextUtils.isEmpty(Updasj) | TextUtils.isEmpty(Updatajl)) {
                    Utils.showToast(mContext, "请选择使用规范");
                    Log.e("请选择使用规范", "pl" + Updatapl);
                    Log.e("请选择使用规范", "tj" + Updatatj);
                    Log.e("请选择使用规范", "sj" + Updasj);
                    Log.e("请选择使用规范", "jl" + Updatajl);
                } else if ("手动输入".equals(Updatapl) | "手动输入".equals(Updasj) | "手动输入".equals(Updatatj) | "手动输入".equals(Updatajls) & (TextUtils.isEmpty(jl))) {
                    Utils.showToast(mContext, "请填写手动输入内容");
                    Log.e("请选择使用规范", "Updatajl" + Updatapl);
                    Log.e("请选择使用规范", "Updatajl" + Updasj);
                    Log.e("请选择使用规范", "Updatajl" + Updatatj);
                    Log.e("请选择使用规范", "Updatajl" + Updatajls);
                } else {
                    Log.e("请选择使用规范", "Updatajl" + Updatajl + jl);
                    // Quantity comes from the pending Updatanum. The dose count is cleared when a
                    // typed dose exists; otherwise it is Updatajlnum, or "1" when none was chosen.
                    SoftApplication.getMyApp().get(position).setDrugNum(Updatanum);
                    if ("手动输入".equals(Updatajls) & !TextUtils.isEmpty(jl)) {
                        SoftApplication.getMyApp().get(position).setDrugJlNum("");
                    } else {
                        Log.e("请选择使用规范2", "Updatajls" + Updatajlnum);
                        if (TextUtils.isEmpty(Updatajlnum)) {
                            SoftApplication.getMyApp().get(position).setDrugJlNum("1");
                        } else {
                            SoftApplication.getMyApp().get(position).setDrugJlNum(Updatajlnum);
                        }
                    }
                    SoftApplication.getMyApp().get(position).setDrugJl(Updatajl);
                    SoftApplication.getMyApp().get(position).setDrugTime(Updasj);
                    SoftApplication.getMyApp().get(position).setDrugTj(Updatatj);
                    SoftApplication.getMyApp().get(position).setDrugPl(Updatapl);
                    // The note comes from bz, which is loaded from the drug when the sheet opens
                    // or set by the 005 dialog.
                    SoftApplication.getMyApp().get(position).setDrugBz(bz);
                    // Tag labels are written back only when set, so an unset label keeps the
                    // drug's earlier choice.
                    if (!TextUtils.isEmpty(Updatatjs)) {
                        SoftApplication.getMyApp().get(position).setDrugTjS(Updatatjs);
                        Log.e("Updatatjs", Updatatjs);
                    }
                    if (!TextUtils.isEmpty(Updatajls)) {
                        SoftApplication.getMyApp().get(position).setDrugJlS(Updatajls);
                        Log.e("Updatajls", Updatajls);
                    }
                    if (!TextUtils.isEmpty(Updatapls)) {
                        SoftApplication.getMyApp().get(position).setDrugPlS(Updatapls);
                        Log.e("Updatapls", Updatapls);
                    }
                    if (!TextUtils.isEmpty(Updatasjs)) {
                        SoftApplication.getMyApp().get(position).setDrugTimeS(Updatasjs);
                        Log.e("Updatasjs", Updatasjs);
                    }
                    // Tag indices are saved so the next opening preselects the same tags.
                    checkCountMap.put("drug1", drug1);
                    checkCountMap.put("drug2", drug2);
                    checkCountMap.put("drug3", drug3);
                    checkCountMap.put("drug4", drug4);
                    SoftApplication.getMyApp().get(position).setCheckCountMap(checkCountMap);
                    mBottomSheetDialog.dismiss();

                    // The total is summed again from price1 (reset to "0" afterwards), and a new
                    // adapter redraws the rows with the updated usage text.
                    for (int i = 0; i < SoftApplication.getMyApp().size(); i++) {
                        price1 = String.valueOf(MathDoubleUtil.add(StringUtils.toDouble(price1),
                                MathDoubleUtil.mul(
                                        StringUtils.toDouble(SoftApplication.getMyApp().get(i).getPrice()),
                                        StringUtils.toDouble(SoftApplication.getMyApp().get(i).getDrugNum()))));
                    }
                    tv_price.setText("¥ " + price1);
                    price1 = "0";


                    setadapter();
                }

            }
        });
        // et_num_1 holds the quantity and et_num_2 the dose count. Their buttons go through
        // TextClick, which only updates Updatanum and Updatajlnum, so changes wait for confirm.
        Button Add_1 = (Button) contentView.findViewById(R.id.bt_reduce_1);
        Button Add_2 = (Button) contentView.findViewById(R.id.bt_reduce_2);
        Button sul_1 = (Button) contentView.findViewById(R.id.bt_add_1);
        Button sul_2 = (Button) contentView.findViewById(R.id.bt_add_2);
        TextView et_num_1 = (TextView) contentView.findViewById(R.id.et_num_1);
        TextView et_num_2 = (TextView) contentView.findViewById(R.id.et_num_2);
        et_num_1.clearFocus();
        TextView text = et_num_1;
        TextView text1 = et_num_2;
        Add_1.setOnClickListener(new TextClick(text, position));
        sul_1.setOnClickListener(new TextClick(text, position));
        Add_2.setOnClickListener(new TextClick(text1, position));
        sul_2.setOnClickListener(new TextClick(text1, position));
        et_num_1.setText(SoftApplication.getMyApp().get(position).getDrugNum());
        // An empty dose count is shown as 1, which matches the default the confirm button stores.
        if (TextUtils.isEmpty(SoftApplication.getMyApp().get(position).getDrugJlNum())) {
            et_num_2.setText("1");
        } else {
            et_num_2.setText(SoftApplication.getMyApp().get(position).getDrugJlNum());
        }
        bz_tv.setText(Updatabz);


        ImageAware imageAware = new ImageViewAware(message_photo, false);
        ImageLoader.getInstance().displayImage(
                SoftApplication.getMyApp().get(position).getFilePath(),
                imageAware, Utils.getOptions(R.drawable.tdf_pharmacy_by_mr),
                anImageLoadingListener);

        tv_shop_price_name.setText(String.valueOf(SoftApplication.getMyApp().get(position)
                .getUsualName()));

        tv_shop_guige.setText(SoftApplication.getMyApp().get(position)
                .getGuiGe());

        tv_shop_guige_1.setText(SoftApplication.getMyApp().get(position)
                .getGuiGe());

        if (TextUtils.isEmpty(SoftApplication.getMyApp().get(position)
                .getDescription())) {
            tv_shop_guige_jx.setText("无");
        } else {
            tv_shop_guige_jx.setText(SoftApplication.getMyApp().get(position)
                    .getDescription());
        }

        // more opens the read-only usage view (case 004), and the note row opens the 50-character
        // note editor (case 005).
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogEducation1("004");
            }
        });

        ll_bz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogEducation1("005");
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });
        mColorFlowTagLayout = (FlowTagLayout) contentView.findViewById(R.id.color_flow_layout);
        mSizeFlowTagLayout = (FlowTagLayout) contentView.findViewById(R.id.size_flow_layout);
        mMobileFlowTagLayout = (FlowTagLayout) contentView.findViewById(R.id.mobile_flow_layout);
        mTimeFlowTagLayout = (FlowTagLayout) contentView.findViewById(R.id.mobile_flow_time);
        // initData must run before the restore steps below, because it creates the four tag
        // adapters they use.
        initData();
        // Clearing the typed entries on every dismissal, by confirm or by close, keeps one drug's
        // manual text out of the next drug's sheet.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.e("-------", "消失了");
                tj = "";
                jl = "";
                sj = "";
                bz = "";
                pl = "";
            }
        });
        String tjs = SoftApplication.getMyApp().get(position).getDrugTjS();
        String jls = SoftApplication.getMyApp().get(position).getDrugJlS();
        String times = SoftApplication.getMyApp().get(position).getDrugTimeS();
        String pls = SoftApplication.getMyApp().get(position).getDrugPlS();
        Log.e("tjs", tjs);
        Log.e("jls", jls);
        Log.e("times", times);
        Log.e("pls", pls);
        // When a saved label is 手动输入, the drug's typed value is put back into the typed field and
        // into that group's tag adapter.
        if (tjs.equals("手动输入")) {
            tj = SoftApplication.getMyApp().get(position).getDrugTj();
            mColorTagAdapter.clearAndAddAll1(tj);
            mColorTagAdapter.clearAndAddAll2(tj);
        }
        if (jls.equals("手动输入")) {
            jl = SoftApplication.getMyApp().get(position).getDrugJl();
            mMobileTagAdapter.clearAndAddAll1(jl);
            mMobileTagAdapter.clearAndAddAll2(jl);
        }
        if (times.equals("手动输入")) {
            sj = SoftApplication.getMyApp().get(position).getDrugTime();
            mTimeTagAdapter.clearAndAddAll1(sj);
            mTimeTagAdapter.clearAndAddAll2(sj);
        }
        if (pls.equals("手动输入")) {
            pl = SoftApplication.getMyApp().get(position).getDrugPl();
            mSizeTagAdapter.clearAndAddAll1(pl);
            mSizeTagAdapter.clearAndAddAll2(pl);
        }
        if (!TextUtils.isEmpty(SoftApplication.getMyApp().get(position).getDrugBz())) {
            bz = SoftApplication.getMyApp().get(position).getDrugBz();
        }
        mBottomSheetDialog.show();
    }

    /**
     * Opens a bottom dialog for one usage field, chosen by code: 000 frequency, 001 route, 002
     * dose, 003 time, 005 note, and 004 a read-only view of the full usage text. On submit, the
     * trimmed text goes into the matching typed field and, when non-empty, into its Updata* value.
     */
    private void dialogEducation1(final String deric) {
        final Dialog builder = new Dialog(this, R.style.GoodRightDialog);
        builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.show();
        // This first content view is replaced by the inflated view set below, whose widgets are
        // the ones wired up here.
        builder.getWindow().setContentView(R.layout.layout_by_shop1);

        View view = LayoutInflater.from(this).inflate(R.layout.layout_by_shop1, null);
        edit_ss = (EditText) view.findViewById(R.id.edit_ss);
        TextView ss_submit = (TextView) view.findViewById(R.id.ss_submit);
        tv_zf = (TextView) view.findViewById(R.id.tv_zf);
        TextView tv_zs = (TextView) view.findViewById(R.id.tv_zs);
        tv_idear = (TypographyView1) view.findViewById(R.id.tv_idear);
        RelativeLayout rr_sx = (RelativeLayout) view.findViewById(R.id.rr_sx);
        RelativeLayout yf_yl = (RelativeLayout) view.findViewById(R.id.yf_yl);
        ImageView ima_back_common = (ImageView) view.findViewById(R.id.ima_back_common);

        switch (deric) {
            case "000":
                tv_zs.setText("请输入用药频率");
                edit_ss.setText(pl);
                mLight = 10;
                break;
            case "001":
                tv_zs.setText("请输入给药途径");
                edit_ss.setText(tj);
                mLight = 10;
                break;
            case "002":
                tv_zs.setText("请输入单次剂量");
                edit_ss.setText(jl);
                mLight = 10;
                break;
            case "003":
                tv_zs.setText("请输入服用时间");
                edit_ss.setText(sj);
                mLight = 10;
                break;
            case "004":
                tv_zs.setText("用法用量");
                rr_sx.setVisibility(View.GONE);
                yf_yl.setVisibility(View.VISIBLE);
                tv_idear.setText(iDer);
                tv_idear.getViewTreeObserver().addOnGlobalLayoutListener(new OnTvGlobalLayoutListener());
                ss_submit.setVisibility(View.GONE);
                break;
            case "005":
                tv_zs.setText("备注");
                mLight = 50;
                edit_ss.setText(bz);
                break;
        }
        // Initial remaining count, so with mLight 10 and a saved "饭后" the label reads 8.
        tv_zf.setText("您还可以输入了" + (mLight - edit_ss.length()) + "个字符");
        // edit_ss now points at this dialog's box, so the shared watcher reads the current field.
        edit_ss.addTextChangedListener(mTextWatcher);
        builder.getWindow().setContentView(view);
        Window dialogWindow = builder.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.GoodRightDialog);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Dialog height is 80 percent of the display height; on a 2000-pixel-tall screen that is
        // 1600. Width is the full screen width, and the values apply through setAttributes at the
        // end.
        p.height = (int) (d.getHeight() * 0.8); // 高度设置为屏幕的0.8
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        ss_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shoushu = edit_ss.getText().toString().trim();

                switch (deric) {
                    case "000":
                        // An empty entry still resets pl, but Updatapl keeps its previous value;
                        // the tag group is then refreshed with the typed text.
                        pl = shoushu;
                        if (!TextUtils.isEmpty(shoushu)) {
                            Updatapl = shoushu;
                        }
                        mSizeTagAdapter.clearAndAddAll1(pl);
                        mSizeTagAdapter.clearAndAddAll2(pl);

                        break;
                    case "001":
                        tj = shoushu;
                        if (!TextUtils.isEmpty(shoushu)) {
                            Updatatj = shoushu;
                        }
                        mColorTagAdapter.clearAndAddAll1(tj);
                        mColorTagAdapter.clearAndAddAll2(tj);

                        break;
                    case "002":
                        jl = shoushu;
                        if (!TextUtils.isEmpty(shoushu)) {
                            Updatajl = shoushu;
                        }
                        mMobileTagAdapter.clearAndAddAll1(jl);
                        mMobileTagAdapter.clearAndAddAll2(jl);

                        break;
                    case "003":
                        sj = shoushu;
                        if (!TextUtils.isEmpty(shoushu)) {
                            Updasj = shoushu;
                        }
                        mTimeTagAdapter.clearAndAddAll1(sj);
                        mTimeTagAdapter.clearAndAddAll2(sj);
                        break;
                    case "005":
                        bz = shoushu;
                        if (!TextUtils.isEmpty(shoushu)) {
                            Updatabz = shoushu;
                        }
                        // The note is shown at once in the bottom sheet and saved to the drug only
                        // when the sheet is confirmed.
                        bz_tv.setText(bz);
                        break;
                }
                builder.dismiss();
            }
        });
        ima_back_common.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        dialogWindow.setAttributes(p);
    }

    private int drug1;
    private int drug2;
    private int drug3;
    private int drug4;
    /**
     * Both lists keep the server's order; the minus and plus buttons move by index within beens.
     */
    private List<PrecTimeBeen> beens = new ArrayList<PrecTimeBeen>();
    private List<PrecTimeBeen> beensType = new ArrayList<PrecTimeBeen>();

    /**
     * Builds the four single-choice tag groups, each starting from its saved index in
     * checkCountMap. Each listener records the tapped index in drug1 to drug4 and the label in the
     * matching Updata*s field. Choosing 手动输入 opens the input dialog; any other label becomes the
     * value and clears a typed entry still shown. The adapters must exist before the init*Data
     * calls at the end fill them.
     */
    private void initData() {

        mColorTagAdapter = new TagAdapter<String>(this, true, checkCountMap.get("drug1"));
        mColorFlowTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);// 设置为单选模式
        mColorFlowTagLayout.setAdapter(mColorTagAdapter);
        mColorFlowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                if (selectedList != null && selectedList.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    Iterator<Integer> serator = selectedList.iterator();
                    while (serator.hasNext()) {
                        int index = serator.next();
                        sb.append(parent.getAdapter().getItem(index));
                        sb.append((""));
                        drug1 = index;
                    }
                    // The label is stored even for 手动输入, so the confirm checks can tell typed
                    // entries from chosen ones.
                    Updatatjs = String.valueOf(sb.toString());
                    if (sb.toString().equals("手动输入")) {
                        dialogEducation1("001");
                    } else {
                        Updatatj = String.valueOf(sb.toString());
                        // A fixed tag replaces an earlier typed route, so the typed text is
                        // cleared and the adapter refreshed.
                        if (!TextUtils.isEmpty(tj)) {
                            tj = "";
                            mColorTagAdapter.clearAndAddAll2(tj);
                        }
                    }
                }
            }
        });
        mSizeTagAdapter = new TagAdapter<String>(this, true, checkCountMap.get("drug2"));
        mSizeFlowTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);// 设置为单选模式
        mSizeFlowTagLayout.setAdapter(mSizeTagAdapter);
        mSizeFlowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                if (selectedList != null && selectedList.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    Iterator<Integer> serator = selectedList.iterator();
                    while (serator.hasNext()) {
                        int index = serator.next();
                        sb.append(parent.getAdapter().getItem(index));
                        sb.append((""));
                        drug2 = index;
                    }
                    Updatapls = String.valueOf(sb.toString());
                    if (sb.toString().equals("手动输入")) {
                        dialogEducation1("000");
                    } else {
                        Updatapl = String.valueOf(sb.toString());
                        if (!TextUtils.isEmpty(pl)) {
                            pl = "";
                            mSizeTagAdapter.clearAndAddAll2(pl);
                        }
                    }
                }
            }
        });
        mMobileTagAdapter = new TagAdapter<String>(this, true, checkCountMap.get("drug3"));
        mMobileFlowTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);// 设置为单选模式
        mMobileFlowTagLayout.setAdapter(mMobileTagAdapter);
        mMobileFlowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                if (selectedList != null && selectedList.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    Iterator<Integer> serator = selectedList.iterator();
                    while (serator.hasNext()) {
                        int index = serator.next();
                        sb.append(parent.getAdapter().getItem(index));
                        sb.append((""));
                        drug3 = index;
                    }
                    Updatajls = String.valueOf(sb.toString());
                    if (sb.toString().equals("手动输入")) {
                        dialogEducation1("002");
                    } else {
                        Updatajl = String.valueOf(sb.toString());
                        if (!TextUtils.isEmpty(jl)) {
                            jl = "";
                            mMobileTagAdapter.clearAndAddAll2(jl);
                        }
                    }
                }
            }
        });
        mTimeTagAdapter = new TagAdapter<String>(this, true, checkCountMap.get("drug4"));
        mTimeFlowTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);// 设置为单选模式
        mTimeFlowTagLayout.setAdapter(mTimeTagAdapter);
        mTimeFlowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                Log.e("click", "-----------------");
                if (selectedList != null && selectedList.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    Iterator<Integer> serator = selectedList.iterator();
                    while (serator.hasNext()) {
                        int index = serator.next();
                        sb.append(parent.getAdapter().getItem(index));
                        sb.append((""));
                        drug4 = index;
                    }
                    Updatasjs = String.valueOf(sb.toString());
                    if (sb.toString().equals("手动输入")) {
                        dialogEducation1("003");
                    } else {
                        Updasj = String.valueOf(sb.toString());
                        if (!TextUtils.isEmpty(sj)) {
                            sj = "";
                            mTimeTagAdapter.clearAndAddAll2(sj);
                        }
                    }
                }
            }
        });
        initColorData();
        initSizeData();
        initMobileData();
        initMobTime();

    }

    private String huitj;

    /**
     * 手动输入 must stay among the labels because the listeners compare against it. Saved indices
     * refer to positions in this list, so reordering it changes which tag a saved drug preselects.
     */
    private void initColorData() {
        dataSourcecolor = new ArrayList<>();
        dataSourcecolor.add("口服");
        dataSourcecolor.add("外用");
        dataSourcecolor.add("皮下注射");
        dataSourcecolor.add("吸入");
        dataSourcecolor.add("肌肉注射");
        dataSourcecolor.add("静滴");
        dataSourcecolor.add("局部涂抹");
        dataSourcecolor.add("外敷");
        dataSourcecolor.add("舌下");
        dataSourcecolor.add("直肠");
        dataSourcecolor.add("手动输入");
        mColorTagAdapter.onlyAddAll(dataSourcecolor);
    }

    /**
     * Frequency labels; drug2 stores the index into this order.
     */
    private void initSizeData() {
        List<String> dataSourcesize = new ArrayList<>();
        dataSourcesize.add("每天一次");
        dataSourcesize.add("每天二次");
        dataSourcesize.add("每天三次");
        dataSourcesize.add("每天四次");
        dataSourcesize.add("每天早上");
        dataSourcesize.add("每天中午");
        dataSourcesize.add("每天晚上");
        dataSourcesize.add("手动输入");
        mSizeTagAdapter.onlyAddAll(dataSourcesize);
    }

    /**
     * Dose unit labels; drug3 stores the index into this order.
     */
    private void initMobileData() {
        List<String> dataSourcemobile;
        dataSourcemobile = new ArrayList<>();
        dataSourcemobile.add("片");
        dataSourcemobile.add("粒");
        dataSourcemobile.add("袋");
        dataSourcemobile.add("丸");
        dataSourcemobile.add("瓶");
        dataSourcemobile.add("滴");
        dataSourcemobile.add("枚");
        dataSourcemobile.add("支");
        dataSourcemobile.add("贴");
        dataSourcemobile.add("克");
        dataSourcemobile.add("毫升");
        dataSourcemobile.add("适量");
        dataSourcemobile.add("手动输入");
        mMobileTagAdapter.onlyAddAll(dataSourcemobile);
    }

    /**
     * Time labels; drug4 stores the index into this order.
     */
    private void initMobTime() {
        List<String> dataSourceTime;
        dataSourceTime = new ArrayList<>();
        dataSourceTime.add("餐前");
        dataSourceTime.add("餐后");
        dataSourceTime.add("随餐");
        dataSourceTime.add("空腹");
        dataSourceTime.add("临睡前");
        dataSourceTime.add("手动输入");

        mTimeTagAdapter.onlyAddAll(dataSourceTime);


    }

    /**
     * Matches ASCII digits only, with no sign or decimal point: "12" is true, "1.5" false, and ""
     * is true because * allows zero digits.
     */
    public static boolean isNumeric1(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    private String price;
    /**
     * Accumulator for the total: every summing block starts from it and then sets it back to "0"
     * right after showing the result.
     */
    private String price1 = "0";
    private double myPrice = 0.0;


    /**
     * Shows a removal confirmation raised 300 pixels above centre. Confirm removes that position,
     * redraws the grid and rebuilds the total. Returning true consumes the long press, so the
     * usage sheet does not open as well.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   final int position, long id) {
        dia = new Dialog(this, R.style.dialog);
        dia.setContentView(R.layout.dialog_presc_drug_remove);
        TextView tv_login = (TextView) dia.findViewById(R.id.dia_txt);
        tv_login.setText("您确定要将此药品移除吗？");
        dia.setCanceledOnTouchOutside(true);
        dia.show();
        Window w = dia.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        int y = -300;
        lp.y = y;
        dia.onWindowAttributesChanged(lp);
        dia.findViewById(R.id.dia_cancle).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dia.dismiss();
                    }
                });
        dia.findViewById(R.id.dia_confirm).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A quick repeat tap is ignored, which keeps a double tap from removing
                        // two rows.
                        if (!NoFastClickUtils.isFastClick()) {
                            SoftApplication.getMyApp().remove(position);
                            setadapter();
                            for (int i = 0; i < SoftApplication.getMyApp().size(); i++) {
                                price1 = String.valueOf(MathDoubleUtil.add(StringUtils.toDouble(price1),
                                        MathDoubleUtil.mul(
                                                StringUtils.toDouble(SoftApplication.getMyApp().get(i).getPrice()),
                                                StringUtils.toDouble(SoftApplication.getMyApp().get(i).getDrugNum()))));
                            }
                            tv_price.setText("¥ " + price1);
                            price1 = "0";
                            dia.dismiss();
                        }
                    }
                });
        return true;
    }


    private SearchAdapter mSearchAdapter;
    /**
     * Shared between ArrayFilter, which fills it, SearchAdapter, which shows it, and the item
     * listener, which reads the chosen name.
     */
    public List<SearchCustomEntity.ObjBean> mSearchCustomEntities = new ArrayList<>();

    /**
     * Filter.performFiltering runs off the main thread. It queues a POST with the typed text, page
     * 1 and page size 30, then returns its results object at once. The callback later replaces or
     * clears mSearchCustomEntities and notifies the adapter, which is how the dropdown changes.
     */
    private class ArrayFilter extends Filter {
        private Filter.FilterResults results;

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            results = new FilterResults();
            String prefix = charSequence.toString();
            OkGo.post("https://doctor-app.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_underline_getDiseaseList.getOpt())
                    .tag(this)
                    .params("customerId", LoginReInfoSharedPrefHelper.getInstance(PrescDrugActivity.this).getLoginReInfo(PrescDrugActivity.this).getId())
                    .params("diseaseName", prefix)
                    .params("page", "1")
                    .params("pageSize", "30")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Gson gson = new Gson();
                            SearchCustomEntity bean = gson.fromJson(s, SearchCustomEntity.class);
                            if (bean.getSuccess()) {
                                if (bean.getStatusCode() == 1) {
                                    // A non-empty reply replaces the list; an empty one clears a
                                    // non-empty list and invalidates the adapter, so stale
                                    // suggestions disappear.
                                    if (bean.getObj() != null && bean.getObj().size() > 0) {
                                        mSearchCustomEntities.clear();
                                        mSearchCustomEntities.addAll(bean.getObj());
                                        mSearchAdapter.notifyDataSetChanged();
                                    } else {
                                        if (mSearchCustomEntities != null & mSearchCustomEntities.size() > 0) {
                                            mSearchCustomEntities.clear();
                                            mSearchAdapter.notifyDataSetInvalidated();
                                        }
                                    }

                                    results.values = mSearchCustomEntities;
                                    results.count = mSearchCustomEntities.size();

                                }
                            }
                        }

                        @Override
                        public void onBefore(BaseRequest request) {
                            super.onBefore(request);

                        }

                        @Override
                        public void onAfter(String s, Exception e) {
                            super.onAfter(s, e);
                        }
                    });

            return results;
        }

        /**
         * Left empty because the callback updates the list and notifies the adapter itself.
         */
        @Override
        protected void publishResults(CharSequence constraint,
                                      Filter.FilterResults results) {

        }

    }

    /**
     * Reads the shared suggestion list directly, with no copy of its own, and returns one name per
     * row.
     */
    private class SearchAdapter extends BaseAdapter implements Filterable {
        private Context mContext;
        private ArrayFilter mFilter;//建立过滤器对象


        public SearchAdapter(Context context) {
            mContext = context;
            mFilter = new ArrayFilter();
        }

        @Override
        public int getCount() {
            if (mSearchCustomEntities == null) {
                return 0;
            } else {
                return mSearchCustomEntities.size();
            }
        }

        @Override
        public Object getItem(int position) {
            if (mSearchCustomEntities == null) {
                return null;
            } else {
                return mSearchCustomEntities.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_custom, null, false);
                viewHolder.name = (TextView) convertView.findViewById(R.id.custom_name);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.name.setText(mSearchCustomEntities.get(position).getDiseaseName());


            return convertView;
        }


        private class ViewHolder {
            TextView name;
        }

        @Override
        public Filter getFilter() {
            // The filter is made in the constructor; this only rebuilds it if the field is null.
            if (mFilter == null) {
                mFilter = new ArrayFilter();
            }
            return mFilter;
        }
    }

    /**
     * 布局完成后重新设置用法用量文本
     */
    private class OnTvGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            TypographyView1 tv = PrescDrugActivity.this.tv_idear;
            // Removes itself before setting text, because setText triggers another layout pass
            // that would otherwise call this listener again.
            tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            String newText = autoSplitText(tv);
            if (!TextUtils.isEmpty(newText)) {
                tv.setText(newText);
            }
        }
    }

    /**
     * Changes a counter text by one, within 1 to 100, chosen by the id of the tapped button.
     * Grid-row buttons write the quantity to the drug at once and rebuild the total; the
     * bottom-sheet buttons only update Updatanum or Updatajlnum. The text must be an integer
     * string, or parseInt throws.
     */
    public class TextClick implements View.OnClickListener {
        TextView view;
        int position;

        public TextClick(TextView text, int position) {
            this.view = text;
            this.position = position;

        }

        @Override
        public void onClick(View v) {
            int num = Integer.parseInt(view.getText().toString());
            switch (v.getId()) {
                case R.id.bt_reduce:
                    // At 1 the text stays 1 and a toast is shown, so the quantity never drops
                    // below 1.
                    if (num > 1) {
                        view.setText((--num) + "");
                    } else {
                        view.setText("1");
                        Utils.showToast(mContext, "数量不能少于1");
                    }
                    SoftApplication.getMyApp().get(position).setDrugNum(String.valueOf(view.getText().toString()));
                    for (int i = 0; i < SoftApplication.getMyApp().size(); i++) {
                        price1 = String.valueOf(MathDoubleUtil.add(StringUtils.toDouble(price1),
                                MathDoubleUtil.mul(
                                        StringUtils.toDouble(SoftApplication.getMyApp().get(i).getPrice()),
                                        StringUtils.toDouble(SoftApplication.getMyApp().get(i).getDrugNum()))));
                    }
                    tv_price.setText("¥ " + price1);
                    price1 = "0";
                    break;
                case R.id.bt_add:
                    // At 100 the text is pinned to 100 with a toast, so 99 becomes 100 and 100
                    // stays 100.
                    if (num < 100) {
                        view.setText((++num) + "");
                    } else {
                        view.setText("100");
                        Utils.showToast(mContext, "数量不能超过100");
                    }
                    SoftApplication.getMyApp().get(position).setDrugNum(String.valueOf(view.getText().toString()));
                    for (int i = 0; i < SoftApplication.getMyApp().size(); i++) {
                        price1 = String.valueOf(MathDoubleUtil.add(StringUtils.toDouble(price1),
                                MathDoubleUtil.mul(
                                        StringUtils.toDouble(SoftApplication.getMyApp().get(i).getPrice()),
                                        StringUtils.toDouble(SoftApplication.getMyApp().get(i).getDrugNum()))));
                    }
                    tv_price.setText("¥ " + price1);
                    price1 = "0";
                    break;
                case R.id.bt_reduce_1:
                    if (num > 1) {
                        view.setText((--num) + "");
                    } else {
                        view.setText("1");
                        Utils.showToast(mContext, "数量不能少于1");
                    }
                    // num already holds the adjusted value (1 at the floor), so the pending
                    // quantity matches the text shown.
                    Updatanum = String.valueOf(num);
                    break;
                case R.id.bt_add_1:
                    if (num < 100) {
                        view.setText((++num) + "");
                    } else {
                        view.setText("100");
                        Utils.showToast(mContext, "数量不能超过100");
                    }
                    Updatanum = String.valueOf(num);
                    break;
                case R.id.bt_reduce_2:
                    if (num > 1) {
                        view.setText((--num) + "");
                    } else {
                        view.setText("1");
                        Utils.showToast(mContext, "数量不能少于1");
                    }
                    // The dose count follows the same 1 to 100 range and waits for confirm like
                    // the quantity.
                    Updatajlnum = String.valueOf(num);
                    break;
                case R.id.bt_add_2:
                    if (num < 100) {
                        view.setText((++num) + "");
                    } else {
                        view.setText("100");
                        Utils.showToast(mContext, "数量不能超过100");
                    }
                    Updatajlnum = String.valueOf(num);
                    break;
                default:
                    break;
            }
        }
    }
}
