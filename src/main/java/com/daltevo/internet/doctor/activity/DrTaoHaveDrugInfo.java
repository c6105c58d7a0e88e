/*
 * Shows the details of one prepared-medicine record: date, week, name, type, maker, description
 * and a grid of images, plus a status block. The boolean extra "flag" picks the data source. When
 * it is true (the default), the record is fetched from the server by objId, and the handler parses
 * the reply into the bean before upDateUI fills the views. When it is false, the bean passed in
 * the intent is shown directly. The same flag goes into the image adapter and the enlarged-image
 * popup, where it decides whether image paths load as given or as local files.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.DrTaoDrugInfoShowImageAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.DrTaoDrugBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.util.ViewUtil;

import java.util.Map;
import java.util.TreeMap;

public class DrTaoHaveDrugInfo extends BaseActivity {

    private Context mContext;
    private String docId;
    private TextView title;
    private ImageView mBack;
    private LinearLayout head_top;
    private String objId;
    /**
     * setContentLayout replaces this with the intent's serializable "been" extra, which is null
     * when that extra is absent. When flag is true, the server reply replaces it again.
     */
    private DrTaoDrugBeen been = new DrTaoDrugBeen();
    /**
     * True means load from the server and show the status section; false means render the intent's
     * bean and treat image paths as local files.
     */
    private boolean flag;

    private TextView tvDate, tvWeek;
    private TextView drugName;
    private TextView drugStyle;
    private TextView drugStation;
    private TextView drugCount;
    private RelativeLayout relCheck;
    private TextView tvDealStyle, tvDealCount;
    private GridView imgGrid;
    private DrTaoDrugInfoShowImageAdapter mAdapter;
    private ImageView dealImgIcon;


    /**
     * Receives the reply of the request made in getDate, posted with what 1002. The progress
     * dialog is dismissed first for every message, so it closes on success, on failure or on an
     * unhandled code.
     */
    private Handler mHander = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Utils.dismissProgressDialog();
            switch (msg.what) {
                case 1002:
                    // 与服务器交互成功
                    JSONObject response = (JSONObject) msg.obj;
                    Log.e("Date", "res=" + response.toJSONString());
                    // Only a reply whose success is the string "true" and whose statusCode is "1"
                    // updates the screen. A statusCode other than "1" shows a failure toast, and
                    // any other success value leaves the screen unchanged.
                    if (response.getString("success").equals("true")) {                                 // 执行操作成功
                        if (response.getString("statusCode").equals("1")) {

                            if (response.getString("success").equals("true")) {
                                // The object field is parsed into a new bean that replaces the
                                // field, so later image clicks use the server's image list. Flag
                                // is always true here because getDate runs only when it is.
                                been = JSONObject.parseObject(response.getString("object"), DrTaoDrugBeen.class);
                                upDateUI(been, flag);
                                Log.e("Date", "DrTaoHaveDrugInfo=" + been.toString());
                            } else {
                                Utils.showToast(mContext, "数据为空......");
                            }

                        } else { // 访问服务器失败
                            Utils.showToast(mContext, "请求数据失败......");
                        }
                    }
                    break;
                case 1004:
                    // 与服务器交互出错
                    if (!NetUtil.isNetDeviceAvailable(mContext)) {
                        Utils.showToast(mContext, "网络断开，请连接网络");
                    } else {
                        Utils.showToast(mContext, "服务器错误！！！");
                    }
                    break;
            }
        }

    };


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_dr_tao_have_drug_info);
        mContext = this;
        docId = LoginReInfoSharedPrefHelper.getInstance(DrTaoHaveDrugInfo.this).getLoginReInfo(mContext).getId();
        objId = getIntent().getStringExtra("objId");
        // A missing "flag" extra defaults to true, so callers that pass only objId get the
        // server-backed view.
        flag = getIntent().getBooleanExtra("flag", true);
        been = (DrTaoDrugBeen) getIntent().getSerializableExtra("been");
    }

    @Override
    public void dealLogicBeforeInitView() {
        title = findViewById(R.id.title);
        mBack = findViewById(R.id.iv_back);
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(this);
        title.setText("备药详情");
    }

    @Override
    public void initView() {
        head_top = findViewById(com.hyphenate.easeui.R.id.head_top);
        tvDate = findViewById(R.id.tv_date);
        tvWeek = findViewById(R.id.tv_week);
        drugName = findViewById(R.id.tv_drug_name);
        drugStyle = findViewById(R.id.tv_drug_style);
        drugStation = findViewById(R.id.tv_drug_station);
        drugCount = findViewById(R.id.tv_drug_count);
        relCheck = findViewById(R.id.rel_check);
        tvDealStyle = findViewById(R.id.tv_style);
        tvDealCount = findViewById(R.id.tv_drug_deal_count);
        imgGrid = findViewById(R.id.gv_drug_img);
        dealImgIcon = findViewById(R.id.imgIcon);

    }

    @Override
    public void dealLogicAfterInitView() {
        // Sets the header placeholder to the status bar height. head_top is looked up in initView,
        // so initView must already have run.
        LinearLayout.LayoutParams paramsTop = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        paramsTop.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(paramsTop);

        if (flag) {
            getDate();
        } else {
            upDateUI(been, flag);
        }


    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    /**
     * With no network it only shows a toast and opens no dialog. Otherwise it shows a progress
     * dialog, which the handler dismisses, and sends docid and objId with what 1002.
     */
    private void getDate() {
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            Utils.showToast(mContext, "请检查网络");
            return;
        }
        Map map = new TreeMap();
        Utils.showProgressDialog(this, "正在请求.....");
        map.put("docid", docId);
        map.put("objId", objId);
        NetUtil.executeHttpRequest(mContext, map,

                "https://www.health-service.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_SEARCH_GET_DRUG_PREINFO.getOpt(), mHander, 1002);
    }


    /**
     * Fills the text views, builds a new adapter on the bean's image list and wires item clicks to
     * the popup. The status block is filled only when flag is true; otherwise it keeps the
     * layout's own visibility.
     */
    private void upDateUI(final DrTaoDrugBeen drugBeen, boolean flag) {
        tvDate.setText(drugBeen.getCreateTime());
        tvWeek.setText(drugBeen.getWeeks());
        drugName.setText(drugBeen.getMedicineName());
        drugStyle.setText(drugBeen.getMedicineType());
        drugStation.setText(drugBeen.getFactory());
        drugCount.setText(drugBeen.getDescription());
        mAdapter = new DrTaoDrugInfoShowImageAdapter(mContext, drugBeen.getDoctorbackupmedicineimage(), flag);
        imgGrid.setAdapter(mAdapter);
        imgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list that was given to the adapter, so the two
                // stay in step.
                showSelecteImgPopupWindow(drugBeen.getDoctorbackupmedicineimage().get(position).getImagePath(), flag);
            }
        });
        // "已备" gives red text, backupStatus_yibei and the yb icon. "未备" gives the 4e6ba7 colour,
        // backupStatus_nobei and the wb icon. Any other value, including null or empty, gives that
        // same colour, empty count text and the wcl icon.
        if (flag) {
            relCheck.setVisibility(View.VISIBLE);
            tvDealStyle.setText(drugBeen.getBackupStatus());
            if(!TextUtils.isEmpty(drugBeen.getBackupStatus()) && drugBeen.getBackupStatus().equals("已备")){
                tvDealCount.setText(R.string.backupStatus_yibei);
                tvDealStyle.setTextColor(mContext.getResources().getColor(R.color.red_color_background));
                dealImgIcon.setImageResource(R.drawable.tdf_pharmacy_by_yb);
            }else{
                tvDealStyle.setTextColor(mContext.getResources().getColor(R.color.color_4e6ba7));
                if(!TextUtils.isEmpty(drugBeen.getBackupStatus()) && drugBeen.getBackupStatus().equals("未备")){
                    tvDealCount.setText(R.string.backupStatus_nobei);
                    dealImgIcon.setImageResource(R.drawable.tdf_pharmacy_by_wb);
                }else{
                    tvDealCount.setText("");
                    dealImgIcon.setImageResource(R.drawable.tdf_pharmacy_by_wcl);
                }
            }
        }
    }

    private void showSelecteImgPopupWindow(String url, boolean flagcheck) {
        View view = View.inflate(mContext, R.layout.img_dialog_big, null);
        ImageView img = (ImageView) view.findViewById(R.id.img_big);
        ImageAware imageAware = new ImageViewAware(img, false);
        if (flagcheck) {
            ImageLoader.getInstance().displayImage(url, imageAware, Utils.getOptions(R.drawable.tdf_pharmacy_by_mr));
        } else {
            ImageLoader.getInstance().displayImage("file://" + url, imageAware, Utils.getOptions(R.drawable.tdf_pharmacy_by_mr));
        }


        final PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.Theme_dialog);
        // A background drawable is set so outside touches can dismiss the popup; on older platform
        // versions a PopupWindow without one ignores them.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Any dismissal restores the background to 1f, undoing the 0.4f applied just before
        // showing.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtil.darkenBackgroud(DrTaoHaveDrugInfo.this, 1f);
            }
        });
        ViewUtil.darkenBackgroud(this, 0.4f);
        // imgGrid only supplies the window to attach to; the full-screen popup is centred with a y
        // offset of 10.
        popupWindow.showAtLocation(imgGrid, Gravity.CENTER, 0, 10);
        // Any touch on the popup's root view closes it. Returning false lets the touch keep
        // propagating after the dismiss.
        view.findViewById(R.id.parent).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewUtil.darkenBackgroud(DrTaoHaveDrugInfo.this, 1f);
                popupWindow.dismiss();
                return false;
            }
        });
    }

}
