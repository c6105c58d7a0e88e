/*
 * Binds drug search results to list rows and gives each row one button whose job depends on the
 * mode flags passed to upData. In common-prescription mode the button edits the shared
 * SoftApplication.myAppcommon list or posts a server request. In prescription mode it removes the
 * drug from SoftApplication.myApp, or opens a bottom-sheet dialog where route, frequency, dose
 * unit, timing, two counters and an optional remark are chosen before the item is added there. In
 * the remaining mode it only sends the row position to the host Handler. The dialog, the tag
 * listeners, the text-input dialog and the counter clicks all share adapter fields, and the
 * dismiss listener resets part of them.
 */
package com.daltevo.internet.doctor.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hhl.library.FlowTagLayout;
import com.hhl.library.OnTagSelectListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.been.TaoDrugHomeSearchListsbeen;
import com.daltevo.internet.doctor.been.TaoDrugHomeTagbeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.MathDoubleUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.StringUtils;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.AddAndSubText;
import com.daltevo.internet.doctor.view.DrugRecipeTagListView;
import com.daltevo.internet.doctor.view.MyDialog;
import com.daltevo.internet.doctor.view.TypographyView1;
import com.daltevo.internet.doctor.view.RoundedImageView;
import com.daltevo.internet.doctor.viewpageutil.itemcheck.Tag;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 数据列表Adapter
 */
public class DrTaoDrugLiscAdapter extends BaseAdapter {

    /**
     * Cast to Activity in several places (finish, getWindowManager, progress dialog), so the
     * adapter must be created with an Activity context.
     */
    private Context mContext;
    /**
     * Host handler that receives the 1128 and 1129 messages from the plain common-drug mode; each
     * message carries the row position in obj.
     */
    private Handler mHandler;
    /**
     * Called without a null check after prescription-list clicks and on every dialog dismiss, so
     * setCheckInterface must run before the list is shown in prescription mode.
     */
    private CheckInterface checkInterface;
    /**
     * Edit box of the most recently opened input dialog; the shared mTextWatcher reads its
     * selection through this field.
     */
    private EditText edit_ss;
    /**
     * The five public strings hold text typed in the input dialog for route, dose, timing, remark
     * and frequency; the dismiss listener sets them all back to "".
     */
    public String tj = "";
    public String jl = "";
    public String sj = "";
    public String bz = "";
    public String pl = "";
    /**
     * Selects prescription-list mode, but only when mAddDrugCommon is false, because getView tests
     * mAddDrugCommon first.
     */
    private boolean drugHomeFlag;
    private TypographyView1 tv_idear;
    private boolean mAddDrugCommon;
    /**
     * Only read in common-prescription mode: 100 toggles the drug in myAppcommon locally, 101
     * posts an add request, and any other value makes the click do nothing.
     */
    private int mUpDataDrugCommon;
    private View contentView;
    /**
     * Rebuilt on every getView call; held as fields only to pass between statements.
     */
    private ColorStateList redColors;
    private SpannableStringBuilder spanBuilder;
    private ImageView ivClose;
    private LinearLayout ll_bz;
    /**
     * Counter views of the dialog being shown; TextClick copies their text into numdd and numone
     * after each tap.
     */
    private TextView et_num_1;
    private TextView et_num_2;
    private AddAndSubText cv_counter;//使用用量
    private AddAndSubText cv_counter_one;//每次剂量
    private TextView show_yf;
    private List<TaoDrugHomeSearchListsbeen> myAppList;
    private List<TaoDrugHomeSearchListsbeen> myAppList1;
    /**
     * Passed by upData and sent as the "objId" parameter of the request made when the mode value
     * is 101.
     */
    private String objId;
    private TextView tv_zf;
    private TextView tv_zs;
    /**
     * Each click builds a new Message before assigning it here, so a message already queued is not
     * changed by a later click.
     */
    private Message message;

    /**
     * Stores the caller's list directly, so later changes the caller makes to it appear after
     * notifyDataSetChanged.
     */
    public DrTaoDrugLiscAdapter(Context context, List<TaoDrugHomeSearchListsbeen> mList, Handler handler) {
        this.mContext = context;
        this.mDrugList = mList;
        this.mHandler = handler;
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    /**
     * Java runs field initializers before the constructor body, so this empty list is replaced by
     * the constructor's argument and only matters if that argument is discarded.
     */
    private List<TaoDrugHomeSearchListsbeen> mDrugList = new ArrayList<>();


    /**
     * Used in the plain mode: when false, a drug already marked as common shows a disabled label;
     * when true, it shows a removable one.
     */
    private boolean flagCheck = false;
    private boolean flagDrug = false;
    private SoftApplication myApp;
    private List<String> dataSourcecolor;

    /**
     * Replaces the data list and every mode flag in one call, then notifyDataSetChanged makes the
     * visible rows rebind with the new mode.
     */
    public void upData(List<TaoDrugHomeSearchListsbeen> mList, boolean flag, boolean homeFlag, SoftApplication myApp, boolean adddrugCommon, int upDataDrugCommon,
                       String objId) {
        this.mDrugList = mList;
        this.flagCheck = flag;
        this.drugHomeFlag = homeFlag;
        this.mAddDrugCommon = adddrugCommon;
        this.mUpDataDrugCommon = upDataDrugCommon;
        this.myApp = myApp;
        this.objId = objId;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mDrugList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDrugList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row position doubles as the id, so ids change whenever the list is replaced.
        return position;
    }

    /**
     * One listener instance serves every row image and the dialog image, so the fade-in
     * bookkeeping in AnimateFirstDisplayLister is shared.
     */
    private ImageLoadingListener anImageLoadingListener = new AnimateFirstDisplayLister();
    /**
     * Assigned the shared myAppcommon list at click time, so adding to it changes the global list
     * itself.
     */
    private List<TaoDrugHomeSearchListsbeen> been = new ArrayList<>();
    private int flag = 0;

    /**
     * Recycled rows keep the previous row's button state, so the background and enabled flag are
     * reset to defaults before the mode branches and every branch sets its own text and click
     * listener.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final DrTaoDrugLiscAdapter.ViewHolder holder;
        if (view == null) {
            holder = new DrTaoDrugLiscAdapter.ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.drugs_listitem, null, false);
            holder.imgDrug = (RoundedImageView) view.findViewById(R.id.img_drug_view);
            holder.tvDrugName = (TextView) view.findViewById(R.id.tv_drug_name);
            holder.tvSupplierName = (TextView) view.findViewById(R.id.tv_supplier_name);
            holder.tvDrugCount = (TextView) view.findViewById(R.id.tv_drug_count);
            holder.tvDrugStation = (TextView) view.findViewById(R.id.tv_drug_station);
            holder.tvDrugPrice = (TextView) view.findViewById(R.id.tv_drug_money);
            holder.tvDrugClick = (TextView) view.findViewById(R.id.tv_drug_click);
            holder.drugTag = (DrugRecipeTagListView) view.findViewById(R.id.tag_drug_recipe);
            view.setTag(holder);
        } else {
            holder = (DrTaoDrugLiscAdapter.ViewHolder) view.getTag();
        }

        // The image loader puts the drawable passed to Utils.getOptions in the view while the drug
        // image loads from its file path.
        ImageAware imageAware = new ImageViewAware(holder.imgDrug, false);
        ImageLoader.getInstance().displayImage(mDrugList.get(position).getFilePath(), imageAware, Utils.getOptions(R.drawable.tdf_pharmacy_by_mr), anImageLoadingListener);
        // Sets the plain name first because the span start below is taken from this text's length.
        holder.tvDrugName.setText(mDrugList.get(position).getUsualName());
        holder.tvSupplierName.setText(mDrugList.get(position).getSupplierName());
        // Both branches build the same text: name, four spaces, then packaging, with the packaging
        // part styled at tvDrugStation's text size and the title colour list. For the name "A" and
        // packaging "10片" the buffer is "A    10片" (8 chars) and the span covers indexes 1 to 8,
        // spaces included.
        if (position > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(holder.tvDrugName.getText());
            stringBuffer.append("    ");
            stringBuffer.append(mDrugList.get(position).getBaoZhuang());
            Resources resource = mContext.getResources();
            redColors = resource.getColorStateList(R.color.title_litle_black);
            spanBuilder = new SpannableStringBuilder(stringBuffer);
            // SPAN_EXCLUSIVE_INCLUSIVE lets text appended at the end take the same style, while
            // text inserted at the start does not.
            spanBuilder.setSpan(new TextAppearanceSpan(null, 0, (int) holder.tvDrugStation.getTextSize(), redColors, null), holder.tvDrugName.getText().length(), stringBuffer.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.tvDrugName.setText(spanBuilder);
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(holder.tvDrugName.getText());
            stringBuffer.append("    ");
            stringBuffer.append(mDrugList.get(position).getBaoZhuang());
            redColors = mContext.getResources().getColorStateList(R.color.title_litle_black);
            spanBuilder = new SpannableStringBuilder(stringBuffer);
            spanBuilder.setSpan(new TextAppearanceSpan(null, 0, (int) holder.tvDrugStation.getTextSize(), redColors, null), holder.tvDrugName.getText().length(), stringBuffer.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.tvDrugName.setText(spanBuilder);
        }
        holder.tvDrugStation.setText(mDrugList.get(position).getFactoryName());
        holder.tvDrugPrice.setText(mDrugList.get(position).getPrice());
        // Each TaoDrugHomeTagbeen's name becomes a Tag title; a null or empty tag list hides the
        // tag view so a recycled row does not show stale tags.
        if (mDrugList.get(position).getTagInfoList() != null && mDrugList.get(position).getTagInfoList().size() > 0) {
            List<Tag> label = new ArrayList<>();
            for (TaoDrugHomeTagbeen taoDrugHomeTagbeen : mDrugList.get(position).getTagInfoList()) {
                Tag tag = new Tag();
                tag.setTitle(taoDrugHomeTagbeen.getTagName());
                label.add(tag);
            }
            holder.drugTag.setTags(label, false);
            holder.drugTag.setVisibility(View.VISIBLE);
        } else {
            holder.drugTag.setVisibility(View.GONE);
        }
        holder.tvDrugClick.setBackgroundResource(R.drawable.btn_selector_add_drug);
        holder.tvDrugClick.setEnabled(true);
        // Common-prescription mode is checked before the other modes and wins when both flags are
        // set.
        if (mAddDrugCommon) {
            holder.tvDrugClick.setText("加入常用处方");
            // Marks the row as added (remove label, red background, flag 1) when its DirId equals
            // any myAppcommon entry; the flag is only set here, not cleared, so a later getView
            // leaves a stale 1 in place.
            if (SoftApplication.myAppcommon.size() > 0) {
                for (int j = 0; j < SoftApplication.myAppcommon.size(); j++) {
                    for (int i = 0; i < mDrugList.size(); i++) {
                        if (mDrugList.get(position).getDirId().equals(SoftApplication.myAppcommon.get(j).getDirId())) {
                            if (mDrugList.get(i).getDirId().equals(SoftApplication.myAppcommon.get(j).getDirId())) {
                                holder.tvDrugClick.setText("移除常用处方");
                            }
                            holder.tvDrugClick.setBackgroundResource(R.drawable.btn_selector_deleted_drug);
                            mDrugList.get(position).setFlag(1);
                        }
                    }
                }
            }
            // The anonymous subclass replaces the empty base onClick and reads the enclosing final
            // position, not the one stored in MyAdapterListener.
            holder.tvDrugClick.setOnClickListener(new MyAdapterListener(position) {
                @Override
                public void onClick(View v) {
                    // Flag 1 means the drug is in myAppcommon: matching entries are removed by
                    // DirId, the row is reset to add state, and the screen is closed either way.
                    if (mUpDataDrugCommon == 100) {
                        if (mDrugList.get(position).getFlag() == 1) {
                            for (int i = 0; i < SoftApplication.myAppcommon.size(); i++) {
                                if (SoftApplication.myAppcommon.get(i).getDirId().equals(mDrugList.get(position).getDirId())) {
                                    SoftApplication.myAppcommon.remove(i);
                                    holder.tvDrugClick.setText("加入常用处方");
                                    holder.tvDrugClick.setBackgroundResource(R.drawable.btn_selector_add_drug);
                                    mDrugList.get(position).setFlag(0);
                                }
                            }
                            ((Activity) mContext).finish();
                        } else {
                            // With size 4 the add goes through and leaves 5 entries; at 5 or more
                            // a toast refuses, so the list holds at most five drugs.
                            if (SoftApplication.myAppcommon.size() > 4) {
                                Utils.showToast(mContext, "添加的常用处方药不能超过5种");
                            } else {
                                holder.tvDrugClick.setText("移除常用处方");
                                holder.tvDrugClick.setBackgroundResource(R.drawable.btn_selector_deleted_drug);

                                // been is the same list object as myAppcommon, so the add changes
                                // the global list and setMyAppcommon receives that same list back.
                                been = SoftApplication.myAppcommon;
                                been.add(mDrugList.get(position));
                                SoftApplication.setMyAppcommon(been);
                                Log.e("全局变量的个数", SoftApplication.getMyAppcommon().size() + "");
                                mDrugList.get(position).setFlag(1);
                                ((Activity) mContext).finish();
                            }
                        }
                    } else if (mUpDataDrugCommon == 101) {
                        // Sends the logged-in doctor's id, the objId from upData and this row's
                        // objId; the JSON reply comes back to mHander with what 1228, which also
                        // dismisses the progress dialog.
                        String medicineId = mDrugList.get(position).getObjId();
                        Utils.showProgressDialog((Activity) mContext, "加载更多数据...");
                        Map<String, String> params = new TreeMap<String, String>();
                        params.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getId());
                        params.put("objId", objId);
                        params.put("medicineId", medicineId);
                        NetUtil.executeHttpRequest(mContext, params, "https://www.doctor-service.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_ADD_TDRUG_DESC.getOpt(), mHander, 1228);
                    }
                }
            });
        } else {
            // Prescription mode mirrors the marking above against SoftApplication.myApp and its
            // own labels.
            if (drugHomeFlag) {
                holder.tvDrugClick.setText("加入处方笺");
                if (SoftApplication.myApp.size() > 0) {
                    for (int j = 0; j < SoftApplication.myApp.size(); j++) {
                        for (int i = 0; i < mDrugList.size(); i++) {
                            if (mDrugList.get(position).getDirId().equals(SoftApplication.myApp.get(j).getDirId())) {
                                Log.e("移除处方笺", "--------------");
                                if (mDrugList.get(i).getDirId().equals(SoftApplication.myApp.get(j).getDirId())) {
                                    holder.tvDrugClick.setText("移除处方笺");
                                }
                                holder.tvDrugClick.setBackgroundResource(R.drawable.btn_selector_deleted_drug);
                                mDrugList.get(position).setFlag(1);
                            }
                        }
                    }
                }
                // Removal happens here right away, but adding only opens the dialog; the item
                // reaches myApp when the dialog is confirmed.
                holder.tvDrugClick.setOnClickListener(new MyAdapterListener(position) {
                    @Override
                    public void onClick(View v) {
                        if (mDrugList.get(position).getFlag() == 1) {
                            for (int i = 0; i < SoftApplication.myApp.size(); i++) {
                                if (SoftApplication.myApp.get(i).getDirId().equals(mDrugList.get(position).getDirId())) {
                                    SoftApplication.myApp.remove(i);
                                    holder.tvDrugClick.setText("加入处方笺");
                                    holder.tvDrugClick.setBackgroundResource(R.drawable.btn_selector_add_drug);
                                    mDrugList.get(position).setFlag(0);
                                }
                            }
                        } else {
                            // Same five-drug cap as the common list: with four entries the dialog
                            // opens, with five a toast refuses.
                            if (SoftApplication.myApp.size() > 4) {
                                Utils.showToast(mContext, "添加的处方药不能超过5种");
                            } else {
                                showDialog(position, holder);
                            }
                        }
                        // Runs after both removal and the dialog opening, so the host is told even
                        // though the add has not happened yet; the dismiss listener tells it
                        // again.
                        checkInterface.checkGroup();
                    }
                });
            } else {
                // Compares the isDocMedic string with "true"; any other value is treated as not
                // yet a common drug.
                if (mDrugList.get(position).getIsDocMedic().equals("true")) {
                    if (!flagCheck) {
                        holder.tvDrugClick.setText("已加入常用药");
                        holder.tvDrugClick.setEnabled(false);
                    } else {
                        holder.tvDrugClick.setText("移除常用药");
                    }
                    holder.tvDrugClick.setBackgroundResource(R.drawable.btn_selector_deleted_drug);
                } else {
                    holder.tvDrugClick.setText("加入常用药");
                    holder.tvDrugClick.setBackgroundResource(R.drawable.btn_selector_add_drug);
                }
                // This mode changes nothing locally: it sends the row position to the host handler
                // and leaves the change and any refresh to the host.
                holder.tvDrugClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDrugList.get(position).getIsDocMedic().equals("true")) {
                            Log.e("药", "移除常用药");
                            message = new Message();
                            message.obj = position;
                            message.what = 1129;
                            mHandler.sendMessage(message);
                        } else {
                            Log.e("药", "加入常用药");
                            message = new Message();
                            message.obj = position;
                            message.what = 1128;
                            mHandler.sendMessage(message);
                        }
                    }
                });
            }
        }
        return view;
    }

    /**
     * ViewHolder类
     */
    private class ViewHolder {
        RoundedImageView imgDrug;
        TextView tvDrugName;
        TextView tvSupplierName;
        TextView tvDrugCount;
        TextView tvDrugStation;
        TextView tvDrugPrice;
        TextView tvDrugClick;
        DrugRecipeTagListView drugTag;
    }

    /**
     * Replaced on each showDialog call, so only the most recent prescription dialog is reachable
     * through this field.
     */
    private MyDialog mBottomSheetDialog;


    /**
     * view的onclick事件
     */
    class MyAdapterListener implements View.OnClickListener {
        /**
         * Stored for subclasses; the base onClick is empty, so only an overriding subclass does
         * anything.
         */
        private int position;

        public MyAdapterListener(int pos) {
            position = pos;
        }

        @Override
        public void onClick(View v) {
        }
    }


    // 声明 FlowTagLayout 和 TagAdapter
    private FlowTagLayout mColorFlowTagLayout, mSizeFlowTagLayout, mMobileFlowTagLayout, mTimeFlowTagLayout;
    private TagAdapter<String> mColorTagAdapter, mSizeTagAdapter, mMobileTagAdapter, mTimeTagAdapter;
    private ImageView message_photo;
    private TextView bz_tv;
    /**
     * Trimmed text from the last input-dialog submit.
     */
    private String shoushu;
    /**
     * Each pair differs: the plain name (drugTime, drugTj, drugPl, drugJl) holds the value saved
     * on the item and is overwritten by typed text, while the name ending in s keeps the tag label
     * last tapped, which confirm compares with "手动输入".
     */
    private String drugTimes;
    private String drugTime;
    private String drugTjs;
    private String drugTj;
    private String drugPls;
    private String drugPl;
    private String drugJls;
    private String drugJl;

    private TextView tv_shop_price_name, tv_shop_guige, tv_shop_guige_jx, tv_shop_guige_1;
    /**
     * Maps "drug1" to "drug4" to the last tapped tag index of each group; it is saved on the
     * confirmed item.
     */
    private Map<String, Integer> checkCountMap = new Hashtable<>();

    //处方签点击事件
    public void showDialog(final int position, DrTaoDrugLiscAdapter.ViewHolder holder) {

        // Builds and shows the prescription dialog for one row; a fresh map is made first so the
        // map saved on an earlier confirmed item is not changed by this dialog's selections.
        checkCountMap = new Hashtable<>();

        // Show and hide animations of 100 each, with height sized to the content.
        mBottomSheetDialog = new MyDialog(mContext, R.style.GoodDialog);
        mBottomSheetDialog.outDuration(100);
        mBottomSheetDialog.inDuration(100);
        mBottomSheetDialog.heightParam(ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_by_shop, null);
        mBottomSheetDialog.setContentView(contentView);

        // The close icon id comes from the easeui library's R class, not the app's.
        ivClose = (ImageView) contentView.findViewById(com.hyphenate.easeui.R.id.iv_close);
        message_photo = (ImageView) contentView.findViewById(R.id.message_photo_1);
        tv_shop_price_name = (TextView) contentView.findViewById(R.id.tv_shop_price_name);
        tv_shop_guige = (TextView) contentView.findViewById(R.id.tv_shop_guige);
        tv_shop_guige_1 = (TextView) contentView.findViewById(R.id.tv_shop_guige_1);
        tv_shop_guige_jx = (TextView) contentView.findViewById(R.id.tv_shop_guige_jx);
        ImageAware imageAware = new ImageViewAware(message_photo, false);
        ImageLoader.getInstance().displayImage(mDrugList.get(position).getFilePath(), imageAware, Utils.getOptions(R.drawable.tdf_pharmacy_by_mr), anImageLoadingListener);
        tv_shop_price_name.setText(String.valueOf(mDrugList.get(position).getUsualName()));
        tv_shop_guige.setText(mDrugList.get(position).getGuiGe());
        tv_shop_guige_1.setText(mDrugList.get(position).getGuiGe());
        // An empty or null description shows "无" so the field is never blank.
        if (TextUtils.isEmpty(mDrugList.get(position).getDescription())) {
            tv_shop_guige_jx.setText("无");
        } else {
            tv_shop_guige_jx.setText(String.valueOf(mDrugList.get(position).getDescription()));
        }
        ll_bz = (LinearLayout) contentView.findViewById(R.id.ll_bz);
        bz_tv = (TextView) contentView.findViewById(R.id.bz_tv);
        more = (TextView) contentView.findViewById(R.id.more);
        show_yf = (TextView) contentView.findViewById(R.id.show_yf);
        // The confirm button validates the choices, writes them onto the row item, adds it to
        // myApp and dismisses the dialog.
        Button btn_buy_input_message = (Button) contentView.findViewById(R.id.btn_buy_input_message);
        btn_buy_input_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first check needs all four groups to hold a value; then, for each group
                // whose tapped tag was "手动输入", typed text is also required. The drug fields are
                // not cleared on dismiss, so selections from an earlier dialog still pass the
                // first check. The operators | and & evaluate both sides.
                if (TextUtils.isEmpty(drugPl) | TextUtils.isEmpty(drugTj)
                        | TextUtils.isEmpty(drugTime) | TextUtils.isEmpty(drugJl)) {
                    Utils.showToast(mContext, "请选择使用规范");
                } else if (drugPls.equals("手动输入") & TextUtils.isEmpty(pl)) {
                    Utils.showToast(mContext, "请填写给药频率");
                } else if (drugTjs.equals("手动输入") & TextUtils.isEmpty(tj)) {
                    Utils.showToast(mContext, "请填写给药途径");
                } else if (drugJls.equals("手动输入") & TextUtils.isEmpty(jl)) {
                    Utils.showToast(mContext, "请填写给药剂量");
                } else if (drugTimes.equals("手动输入") & TextUtils.isEmpty(sj)) {
                    Utils.showToast(mContext, "请填写给药时间");
                } else {
                    // bee is the list item itself, so these setters change the row's data and the
                    // same object goes into myApp.
                    TaoDrugHomeSearchListsbeen bee = mDrugList.get(position);
                    mBottomSheetDialog.dismiss();
                    holder.tvDrugClick.setText("移除处方签");
                    holder.tvDrugClick.setBackgroundResource(R.drawable.btn_selector_deleted_drug);
                    bee.setDrugNum(String.valueOf(numdd));
                    // A typed dose has no counter, so the dose count is saved empty; otherwise the
                    // second counter's value is saved.
                    if (drugJls.equals("手动输入") & !TextUtils.isEmpty(jl)) {
                        bee.setDrugJlNum("");
                    } else {
                        bee.setDrugJlNum(String.valueOf(numone));
                    }
                    bee.setDrugTj(String.valueOf(drugTj));
                    bee.setDrugPl(String.valueOf(drugPl));
                    bee.setDrugJl(String.valueOf(drugJl));
                    bee.setDrugTime(String.valueOf(drugTime));
                    bee.setDrugBz(String.valueOf(bz));
                    bee.setDrugTimeS(String.valueOf(drugTimes));
                    bee.setDrugJlS(String.valueOf(drugJls));
                    bee.setDrugTjS(String.valueOf(drugTjs));
                    bee.setDrugPlS(String.valueOf(drugPls));
                    // The map object itself is stored; showDialog replaces the field with a new
                    // map, so later dialogs do not change it.
                    bee.setCheckCountMap(checkCountMap);
                    SoftApplication.myApp.add(bee);
                    Log.e("全局变量的个数", SoftApplication.getMyApp().size() + "");
                    mDrugList.get(position).setFlag(1);

                    // The counters go back to "1" after a confirm, and again whenever the dialog
                    // is dismissed.
                    numdd = "1";
                    numone = "1";
                }
            }
        });
        // Also copied to iDer so the "004" dialog opened from the more link can show the same
        // usage text.
        show_yf.setText(mDrugList.get(position).getYongfayongliang());
        iDer = mDrugList.get(position).getYongfayongliang();
        // The buttons are looked up by id and TextClick picks the step from v.getId(), so the
        // local variable names have no effect on behaviour.
        Button Add_1 = (Button) contentView.findViewById(R.id.bt_reduce_1);
        Button Add_2 = (Button) contentView.findViewById(R.id.bt_reduce_2);
        Button sul_1 = (Button) contentView.findViewById(R.id.bt_add_1);
        Button sul_2 = (Button) contentView.findViewById(R.id.bt_add_2);
        et_num_1 = (TextView) contentView.findViewById(R.id.et_num_1);
        et_num_2 = (TextView) contentView.findViewById(R.id.et_num_2);
        et_num_1.clearFocus();
        TextView text = et_num_1, text2 = et_num_2;
        // Both buttons of a pair share a TextClick bound to that pair's counter view.
        Add_1.setOnClickListener(new TextClick(text));
        sul_1.setOnClickListener(new TextClick(text));
        Add_2.setOnClickListener(new TextClick(text2));
        sul_2.setOnClickListener(new TextClick(text2));
        // Opens the input dialog in "004" mode, which shows the usage text read-only with the save
        // button hidden.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogEducation1("004");
            }
        });
        //备注点击事件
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
        // The four tag groups must be found before initData, which configures them and fills them
        // with labels.
        mColorFlowTagLayout = (FlowTagLayout) contentView.findViewById(R.id.color_flow_layout);
        mSizeFlowTagLayout = (FlowTagLayout) contentView.findViewById(R.id.size_flow_layout);
        mMobileFlowTagLayout = (FlowTagLayout) contentView.findViewById(R.id.mobile_flow_layout);
        mTimeFlowTagLayout = (FlowTagLayout) contentView.findViewById(R.id.mobile_flow_time);

        initData();
        // Runs on both confirm and close. It clears the typed texts and the counters, then tells
        // the host so it can refresh its selection state.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                tj = "";
                jl = "";
                sj = "";
                bz = "";
                pl = "";
                numdd = "1";
                numone = "1";
                checkInterface.checkGroup();
            }
        });
        // Shown only after the dismiss listener is set, so every way of closing runs the reset.
        mBottomSheetDialog.show();
    }


    // 初始化标签选择
    private void initData() {
        // Each group is set to checked mode 1 and gets a listener that joins the selected labels
        // into one string and records the last index in checkCountMap. Tapping "手动输入" opens the
        // matching input dialog; any other tag drops typed text left over for that group.
        mColorTagAdapter = new TagAdapter<>(mContext, false, 0);
        mColorFlowTagLayout.setTagCheckedMode(1);
        mColorFlowTagLayout.setAdapter(mColorTagAdapter);
        mColorFlowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                if (selectedList != null && selectedList.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i : selectedList) {
                        sb.append(parent.getAdapter().getItem(i));
                        sb.append("");
                        checkCountMap.put("drug1", i);
                        Log.e("click", "---给药途径-" + parent.getAdapter().getItem(i));
                    }
                    drugTjs = sb.toString();
                    drugTj = sb.toString();
                    // Route opens input mode "001"; the submit switch maps that code back to case
                    // 0, which writes tj and drugTj.
                    if (sb.toString().equals("手动输入")) {
                        dialogEducation1("001");
                    } else {
                        // Only acts when typed text remains: clears it and passes the empty string
                        // to clearAndAddAll2 on this group's adapter.
                        if (!TextUtils.isEmpty(tj)) {
                            tj = "";
                            mColorTagAdapter.clearAndAddAll2(tj);
                        }
                    }
                }
            }
        });
        mSizeTagAdapter = new TagAdapter<>(mContext, false, 0);
        mSizeFlowTagLayout.setTagCheckedMode(1);
        mSizeFlowTagLayout.setAdapter(mSizeTagAdapter);
        mSizeFlowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                if (selectedList != null && selectedList.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i : selectedList) {
                        sb.append(parent.getAdapter().getItem(i));
                        sb.append("");
                        checkCountMap.put("drug2", i);
                        Log.e("click", "---用药平率-" + parent.getAdapter().getItem(i));
                    }
                    drugPl = sb.toString();
                    drugPls = sb.toString();
                    // Frequency uses input mode "000", which maps to case 1 on submit.
                    if (sb.toString().equals("手动输入")) {
                        dialogEducation1("000");
                    } else {
                        if (!TextUtils.isEmpty(pl)) {
                            pl = "";
                            mSizeTagAdapter.clearAndAddAll2(pl);
                        }
                    }

                }
            }
        });
        mMobileTagAdapter = new TagAdapter<>(mContext, false, 0);
        mMobileFlowTagLayout.setTagCheckedMode(1);
        mMobileFlowTagLayout.setAdapter(mMobileTagAdapter);
        mMobileFlowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                if (selectedList != null && selectedList.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i : selectedList) {
                        sb.append(parent.getAdapter().getItem(i));
                        sb.append("");
                        checkCountMap.put("drug3", i);
                        Log.e("click", "---单次计量--" + parent.getAdapter().getItem(i));
                    }
                    drugJls = String.valueOf(sb.toString());
                    drugJl = String.valueOf(sb.toString());
                    // Dose unit uses input mode "002", which maps to case 2 on submit.
                    if (sb.toString().equals("手动输入")) {
                        dialogEducation1("002");
                    } else {
                        if (!TextUtils.isEmpty(jl)) {
                            jl = "";
                            mMobileTagAdapter.clearAndAddAll2(jl);
                        }
                    }

                }
            }
        });

        mTimeTagAdapter = new TagAdapter<>(mContext, false, 0);
        mTimeFlowTagLayout.setTagCheckedMode(1);
        mTimeFlowTagLayout.setAdapter(mTimeTagAdapter);
        mTimeFlowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                if (selectedList != null && selectedList.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i : selectedList) {
                        sb.append(parent.getAdapter().getItem(i));
                        sb.append("");
                        checkCountMap.put("drug4", i);
                        Log.e("click", "--服用时间--" + parent.getAdapter().getItem(i));
                    }
                    drugTimes = String.valueOf(sb.toString());
                    drugTime = String.valueOf(sb.toString());
                    // Timing uses input mode "003", which maps to case 3 on submit.
                    if (sb.toString().equals("手动输入")) {
                        dialogEducation1("003");
                    } else {
                        if (!TextUtils.isEmpty(sj)) {
                            sj = "";
                            mTimeTagAdapter.clearAndAddAll2(sj);
                        }
                    }

                }
            }
        });

        // The labels are loaded after the listeners are attached; each list ends with "手动输入", the
        // exact text the listeners and confirm check compare against.
        initDrugWaysData();
        initSizeData();
        initMobileData();
        initMobTime();
    }

    /**
     * 服用时间的数据
     */
    private void initMobTime() {
        // Timing labels; the last entry opens manual input.
        List<String> dataSourceTime = new ArrayList<>();
        dataSourceTime.add("餐前");
        dataSourceTime.add("餐后");
        dataSourceTime.add("随餐");
        dataSourceTime.add("空腹");
        dataSourceTime.add("临睡前");
        dataSourceTime.add("手动输入");
        mTimeTagAdapter.onlyAddAll(dataSourceTime);
    }

    private void initMobileData() {
        // Dose unit labels; "适量" is a normal choice, and only the last entry opens manual input.
        List<String> dataSourcemobile = new ArrayList<>();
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
     * 给药途径的数据
     */
    private void initDrugWaysData() {
        // Route labels are kept in a field, unlike the other three lists, which stay local.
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
     * 使用频率
     */
    private void initSizeData() {
        // Frequency labels; the last entry opens manual input.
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
     * Opens a bottom text dialog whose code chooses the title, prefilled text and length limit:
     * "000" to "003" edit the four tag groups with a 10-char limit, "005" edits the remark with
     * 50, and "004" shows the usage text read-only. Saving writes the text back into the field for
     * that code.
     */
    private void dialogEducation1(String str) {
        Dialog builder = new Dialog(mContext, R.style.GoodRightDialog);
        builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.show();
        // This content is replaced further down by the separately inflated view, which is the one
        // that receives the listeners.
        builder.getWindow().setContentView(R.layout.layout_by_shop1);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_by_shop1, null);
        edit_ss = (EditText) view.findViewById(R.id.edit_ss);
        TextView ss_submit = (TextView) view.findViewById(R.id.ss_submit);//保存
        tv_zf = (TextView) view.findViewById(R.id.tv_zf);//可输入字符
        tv_zs = (TextView) view.findViewById(R.id.tv_zs);//标题
        tv_idear = (TypographyView1) view.findViewById(R.id.tv_idear);//意见
        RelativeLayout rr_sx = (RelativeLayout) view.findViewById(R.id.rr_sx);
        RelativeLayout yf_yl = (RelativeLayout) view.findViewById(R.id.yf_yl);
        ImageView ima_back_common = (ImageView) view.findViewById(R.id.ima_back_common);
        switch (str) {
            case "000"://频率
                tv_zs.setText("请输用药频率");
                edit_ss.setText(pl);
                mLight = 10;
                break;
            case "001"://给药途径
                tv_zs.setText("请输入给药途径");
                edit_ss.setText(tj);
                mLight = 10;
                break;
            case "002"://用量
                tv_zs.setText("请输入单次剂量");
                edit_ss.setText(jl);
                mLight = 10;
                break;
            case "003"://服用时间
                tv_zs.setText("请输入服用时间");
                edit_ss.setText(sj);
                mLight = 10;
                break;
            // No mLight is set here, so the counter text uses whatever limit the previous call
            // left (0 before any call).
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
        // Shows remaining characters; for a 10-char limit with a prefilled "abc", 10 - 3 gives 7.
        tv_zf.setText("您还可以输入了" + (mLight - edit_ss.length()) + "个字符");
        // The same watcher object is added to each new edit box and works on whichever box edit_ss
        // holds.
        edit_ss.addTextChangedListener(mTextWatcher);
        builder.getWindow().setContentView(view);
        Window dialogWindow = builder.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.GoodRightDialog);
        WindowManager m = ((Activity) mContext).getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Height is 80% of the display, for example 1920 px gives 1536 px; width fills the
        // display. The values take effect when setAttributes runs at the end.
        p.height = (int) (d.getHeight() * 0.8);
        p.width = d.getWidth();
        ss_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shoushu = edit_ss.getText().toString().trim();
                int i;
                // The code is first turned into an index, then the index picks the field to
                // update; "004" gets -1 and updates nothing, and its save button is hidden anyway.
                switch (str) {
                    case "000":
                        i = 1;
                        break;
                    case "001":
                        i = 0;
                        break;
                    case "002":
                        i = 2;
                        break;
                    case "003":
                        i = 3;
                        break;
                    case "005":
                        i = 4;
                        break;
                    default:
                        i = -1;
                        break;
                }
                switch (i) {
                    // Typed text replaces the saved value (drugTj) but not the tapped label
                    // (drugTjs), so confirm still sees "手动输入" and checks that tj is filled. Both
                    // clearAndAddAll1 and clearAndAddAll2 get the text.
                    case 0:
                        tj = shoushu;
                        drugTj = tj;
                        mColorTagAdapter.clearAndAddAll1(tj);
                        mColorTagAdapter.clearAndAddAll2(tj);
                        break;
                    case 1:
                        pl = shoushu;
                        drugPl = pl;
                        mSizeTagAdapter.clearAndAddAll1(pl);
                        mSizeTagAdapter.clearAndAddAll2(pl);
                        break;
                    case 2:
                        jl = shoushu;
                        drugJl = jl;
                        mMobileTagAdapter.clearAndAddAll1(jl);
                        mMobileTagAdapter.clearAndAddAll2(jl);
                        break;
                    case 3:
                        sj = shoushu;
                        drugTime = sj;
                        mTimeTagAdapter.clearAndAddAll1(sj);
                        mTimeTagAdapter.clearAndAddAll2(sj);
                        break;
                    // The remark has no tag group; the text goes only to bz and the dialog's
                    // remark label.
                    case 4:
                        bz = shoushu;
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

    private class OnTvGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            // The listener removes itself before setting text, so the new layout caused by setText
            // does not call it again.
            tv_idear.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            String newText = autoSplitText(tv_idear);
            if (!TextUtils.isEmpty(newText)) {
                tv_idear.setText(newText);
            }
        }
    }

    /**
     * Returns the TextView's current text as a String, so the listener above writes back the same
     * text whenever it is not empty.
     */
    private String autoSplitText(final TextView tv) {
        String rawText = tv.getText().toString(); //原始文本
        tv.getPaint();
        int tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
        String newText = rawText;
        return newText;
    }

    /**
     * Length limit for the open input dialog, set per code in dialogEducation1.
     */
    private int mLight;

    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        // Remaining count is mLight minus the length, formatted with "#.#" so 7.0 shows as "7".
        // Past the limit, the char before the cursor is deleted and the cursor restored. For
        // example, typing an 11th char at the end with limit 10 gives delete(10, 11); setText runs
        // the watcher again at length 10, which does not trim.
        @Override
        public void afterTextChanged(Editable s) {
            editStart = edit_ss.getSelectionStart();
            editEnd = edit_ss.getSelectionEnd();
            NumberFormat nf = new DecimalFormat("#.#");
            Double dou = MathDoubleUtil.sub(StringUtils.toDouble(mLight), StringUtils.toDouble(temp.length()));
            tv_zf.setText("您还可以输入了" + nf.format(dou) + "个字符");
            if (temp.length() > mLight) {
                Utils.showToast(mContext, "你最多输入" + mLight + "个字符");
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                edit_ss.setText(s);
                edit_ss.setSelection(tempSelection);
            }
        }
    };

    /**
     * Usage text of the row whose dialog was last opened, shown in "004" mode.
     */
    private String iDer = "";
    private TextView more;

    /**
     * Steps a counter view by one within 1 to 100. A tap at 100 keeps "100" and shows a toast, and
     * a tap at 1 keeps "1". The result is then copied into numdd (first counter) or numone (second
     * counter). The counter text must parse as an integer.
     */
    public class TextClick implements View.OnClickListener {

        TextView view;

        public TextClick(TextView view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            int num = Integer.parseInt(view.getText().toString());
            switch (v.getId()) {
                case R.id.bt_add_1:
                    if (num < 100) {
                        view.setText(++num + "");
                    } else {
                        view.setText("100");
                        Utils.showToast(mContext, "数量不能超过100");
                    }
                    numdd = String.valueOf(et_num_1.getText().toString().trim());
                    break;
                case R.id.bt_add_2:
                    if (num < 100) {
                        view.setText(++num + "");
                    } else {
                        view.setText("100");
                        Utils.showToast(mContext, "数量不能超过100");
                    }
                    numone = String.valueOf(et_num_2.getText().toString().trim());
                    break;
                case R.id.bt_reduce_1:
                    if (num > 1) {
                        view.setText(--num + "");
                    } else {
                        view.setText("1");
                        Utils.showToast(mContext, "数量不能少于1");
                    }
                    numdd = String.valueOf(et_num_1.getText().toString().trim());
                    break;
                case R.id.bt_reduce_2:
                    if (num > 1) {
                        view.setText(--num + "");
                    } else {
                        view.setText("1");
                        Utils.showToast(mContext, "数量不能少于1");
                    }
                    numone = String.valueOf(et_num_2.getText().toString().trim());
                    break;
            }
        }
    }

    /**
     * Counter values saved on confirm; both go back to "1" on confirm and on dismiss.
     */
    private String numdd = "1";
    private String numone = "1";
    /**
     * Receives the reply to the request sent in mode 101; other codes fall through with only the
     * progress dialog dismissed.
     */
    private Handler mHander = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Dismissed first so the progress dialog closes on error replies too.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 1004:
                    Utils.showToast(mContext, "请求服务器错误......");
                    break;
                case 1228:
                    // String.valueOf turns a missing key into "null", which matches no branch. A
                    // success of "true" with statusCode "1" shows the message and closes the
                    // screen, statusCode "0" only shows it, and a success of "false" shows the
                    // message.
                    JSONObject response = (JSONObject) msg.obj;
                    Utils.dismissProgressDialog();
                    if (String.valueOf(response.get("success")).equals("true")) {
                        if (String.valueOf(response.get("statusCode")).equals("1")) {
                            String s = response.get("message").toString();
                            Utils.showToast(mContext, s);
                            ((Activity) mContext).finish();
                        } else if (String.valueOf(response.get("statusCode")).equals("0")) {
                            String s = response.get("message").toString();
                            Utils.showToast(mContext, s);
                        }
                    } else if (String.valueOf(response.get("success")).equals("false")) {
                        String s = response.get("message").toString();
                        Utils.showToast(mContext, s);
                    }
                    break;
            }
        }

    };

    /**
     * Fades an image in over 500 ms only the first time its URI finishes loading in this process.
     * The static synchronized list is shared by all instances and grows with each new URI.
     */
    public static class AnimateFirstDisplayLister extends SimpleImageLoadingListener {

        static final List<String> displayImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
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

    /**
     * The host learns that the prescription selection may have changed: after each
     * prescription-list click and on every dialog dismiss.
     */
    public interface CheckInterface {
        /**
         * 组选框状态改变触发的事件
         */
        void checkGroup();
    }
}
