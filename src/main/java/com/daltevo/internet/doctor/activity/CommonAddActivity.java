/*
 * Lets a doctor create or edit a saved prescription, which is a name plus a grid of medicines. In
 * add mode the grid reads a medicine list kept on the application object (getMyAppcommon), and
 * saving posts the name with the medicines' comma-joined ids. In edit mode onResume fetches the
 * saved prescription named by the intent's id and fills the name and grid. There each row deletes
 * one medicine on the server, and saving sends a rename only when the name changed. Every request
 * posts its reply to mHander under its own what code, and the handler acts on the JSON body.
 */
package com.daltevo.internet.doctor.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.been.MedicineName;
import com.daltevo.internet.doctor.been.TaoDrugHomeSearchListsbeen;
import com.daltevo.internet.doctor.been.TaoDrugHomeTagbeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.MaxLengthWatcher;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.NoFastClickUtils;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.DrugRecipeTagListView;
import com.daltevo.internet.doctor.viewpageutil.itemcheck.Tag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CommonAddActivity extends BaseActivity {


    private GridView mGridview;
    private RelativeLayout img_adddrug_submit;
    private TextView title, tv_more_common;
    private ImageView im_back_common;
    private Context mContext;
    private LinearLayout head_top;
    private SoftApplication myApp;
    /**
     * Prescription id taken from the detail reply; rename, row deletion and the search screen use
     * it, while objid below comes from the intent and only feeds DrugDesc.
     */
    private String objId;
    private EditText editText;
    private String objname;
    private List<MedicineName> list;
    /**
     * True for add mode, false for edit mode; read from the ADD_COMMON extra and checked by setup,
     * clicks, onResume and the adapter to pick a data source.
     */
    private Boolean addCommonFlag;
    private String doctorId, objid;
    /**
     * Rebuilt as a new list on every detail reply, so reloading after a deletion replaces the rows
     * instead of appending to the old ones.
     */
    private List<MedicineName> list1;
    /**
     * One listener instance is shared by all rows so the fade-in bookkeeping in
     * AnimateFirstDisplayLister covers the whole grid.
     */
    private ImageLoadingListener anImageLoadingListener = new AnimateFirstDisplayLister();
    private Dialog dia;
    private List<MedicineName> medicineName = new ArrayList<>();
    /**
     * Set by the two delete paths before the request; the 1229 reply reads it to choose between
     * closing the screen and reloading the details.
     */
    private boolean flag = false;

    /**
     * Each case matches the what code passed to NetUtil.executeHttpRequest: 1223 add, 1224
     * details, 1229 delete one medicine, 1230 rename, 1004 request failure.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismissing first means every reply, including the 1004 failure, removes the progress
            // dialog shown when the request started.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 1004:
                    Utils.showToast(mContext, "请求服务器错误......");
                    break;

                // Reply to AddCommon; on statusCode 1 the shared medicine list is cleared so the
                // next new prescription starts empty, then the screen closes.
                case 1223:
                    JSONObject o2 = (JSONObject) msg.obj;
                    Utils.dismissProgressDialog();
                    String success3 = String.valueOf(o2.get("success"));
                    if (success3.equals("true")) {
                        String mtype2 = String.valueOf(o2.get("statusCode"));
                        if (mtype2.equals("1")) {
                            String message2 = o2.get("message").toString();
                            Utils.showToast(mContext, message2);
                            myApp.getMyAppcommon().clear();
                            finish();
                        } else if (mtype2.equals("0")) {
                            String message2 = o2.get("message").toString();
                            Utils.showToast(mContext, message2);
                        }
                    } else if (success3.equals("false")) {
                        String message2 = o2.get("message").toString();
                        Utils.showToast(mContext, message2);
                    }
                    break;
                // Reply to DrugDesc; unlike the other cases, success is compared to the Boolean
                // values true and false rather than to their string forms.
                case 1224:
                    Utils.dismissProgressDialog();
                    JSONObject json2 = (JSONObject) msg.obj;
                    Object b = json2.get("success");

                    if (b.equals(true)) {
                        list1 = new ArrayList<MedicineName>();
                        mGridview = (GridView) findViewById(R.id.add_common_view);
                        JSONObject object1 = json2.getJSONObject("object");
                        if (object1 != null) {
                            String prescriptionName = String.valueOf(object1.getString("prescriptionName"));
                            editText.setText(prescriptionName);
                            // The loaded name is kept so the save click can tell whether the user
                            // changed it.
                            objname = prescriptionName;
                            objId = String.valueOf(object1.getString("objId"));
                            JSONArray medicineName = object1.getJSONArray("medicineName");
                            // A reply without a medicineName array still installs an adapter, over
                            // the empty list1, so the grid shows no rows.
                            if (medicineName != null) {
                                list = JSON.parseArray(medicineName.toJSONString(), MedicineName.class);
                                list1.addAll(list);
                                mGridview.setAdapter(new CommonAddAdapter(list1));
                            } else {
                                mGridview.setAdapter(new CommonAddAdapter(list1));
                            }
                        }

                    } else if (b.equals(false)) {
                        String message2 = json2.get("message").toString();
                        Utils.showToast(mContext, message2);
                    }

                    break;

                // Reply to deleting one medicine from the saved prescription.
                case 1229:

                    JSONObject l = (JSONObject) msg.obj;
                    Utils.dismissProgressDialog();
                    String success9 = String.valueOf(l.get("success"));
                    if (success9.equals("true")) {
                        String mtype12 = String.valueOf(l.get("statusCode"));
                        if (mtype12.equals("1")) {
                            String message12 = l.get("message").toString();
                            Utils.showToast(mContext, message12);
                            // flag is true only when the last medicine was removed through the
                            // confirmation dialog, so the screen closes; otherwise DrugDesc
                            // reloads and the grid drops the deleted row.
                            if (flag == true) {
                                finish();
                            } else {
                                DrugDesc();
                            }
                        } else if (mtype12.equals("0")) {
                            String message12 = l.get("message").toString();
                            Utils.showToast(mContext, message12);
                        }
                    } else if (success9.equals("false")) {
                        String message12 = l.get("message").toString();
                        Utils.showToast(mContext, message12);
                    }
                    break;

                // Reply to submitName; the screen closes only when the rename succeeds with
                // statusCode 1.
                case 1230:
                    JSONObject o3 = (JSONObject) msg.obj;
                    Utils.dismissProgressDialog();
                    String success5 = String.valueOf(o3.get("success"));
                    if (success5.equals("true")) {
                        String mtype3 = String.valueOf(o3.get("statusCode"));
                        if (mtype3.equals("1")) {
                            String message3 = o3.get("message").toString();
                            Utils.showToast(mContext, message3);
                            finish();
                        } else if (mtype3.equals("0")) {
                            String message3 = o3.get("message").toString();
                            Utils.showToast(mContext, message3);
                        }
                    } else if (success5.equals("false")) {
                        String message3 = o3.get("message").toString();
                        Utils.showToast(mContext, message3);
                    }
                    break;
            }
        }
    };

    @Override
    public void setContentLayout() {
        this.setContentView(R.layout.activity_add_common);

        mContext = CommonAddActivity.this;
        // The logged-in doctor's id is sent with every request this screen makes.
        doctorId = LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(mContext).getId();
        myApp = (SoftApplication) getApplication();
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        if (extras != null) {
            addCommonFlag = extras.getBoolean("ADD_COMMON");

        }

        // Edit mode needs the OBJID extra, since DrugDesc sends it as the prescription to load.
        if (addCommonFlag == false) {
            objid = extras.getString("OBJID");
            Log.e("objid-------", objid);
        }

    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        title = (TextView) findViewById(R.id.title);
        tv_more_common = (TextView) findViewById(R.id.tv_more_common);
        // The header's right text becomes the save button, labelled "保存", handled by onClickEvent.
        tv_more_common.setVisibility(View.VISIBLE);
        tv_more_common.setText("保存");
        tv_more_common.setOnClickListener(this);
        if (addCommonFlag == true) {
            title.setText("添加常用处方");
        }else{
            title.setText("编辑常用处方");
        }
        mGridview = (GridView) findViewById(R.id.add_common_view);
        im_back_common = (ImageView) findViewById(R.id.im_back_common);
        img_adddrug_submit = (RelativeLayout) findViewById(R.id.img_adddrug_submit);
        im_back_common.setVisibility(View.VISIBLE);
        im_back_common.setOnClickListener(this);
        img_adddrug_submit.setOnClickListener(this);
        editText = (EditText) findViewById(R.id.cf_zd_add);
        // The name field gets a MaxLengthWatcher with a limit value of 15.
        editText.addTextChangedListener(new MaxLengthWatcher(15, editText, this));
    }

    @Override
    public void dealLogicAfterInitView() {
        // Sizes the head_top strip to the status bar height so the layout below starts under the
        // status bar.
        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) head_top.getLayoutParams();
        linearParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(linearParams);

    }

    @Override
    protected void onResume() {

        super.onResume();
        // onResume also runs on return from the search screen, so edit mode fetches the
        // prescription again and add mode rebuilds the grid from the shared list.
        if (addCommonFlag == false) {
            DrugDesc();

        } else {
            if (myApp.getMyAppcommon() != null) {
                setadapter();
            }

        }
    }


    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.im_back_common:
                finish();
                break;
            case R.id.tv_more_common:
                // Clicks that NoFastClickUtils reports as too quick are ignored, so one tap cannot
                // send two save requests.
                if (!NoFastClickUtils.isFastClick()) {
                    if (addCommonFlag) {
                        AddCommon();
                    } else {
                        String s = editText.getText().toString().trim();
                        // Example: loaded name "Cold" and field text " Cold " trims to "Cold", so
                        // the screen just closes; any other text sends a rename.
                        if (s.equals(objname)) {
                            finish();
                        } else {
                            submitName();
                        }
                    }
                }
                break;
            case R.id.img_adddrug_submit:
                // Both modes open DrTaoDrugsSearch with checkCount 1001; mUpDataDrugCommon is 100
                // for add and 101 for edit, and edit also passes the prescription's objId.
                if (addCommonFlag) {
                    Intent intent = new Intent(mContext, DrTaoDrugsSearch.class);
                    intent.putExtra("title", "我的常用药");
                    intent.putExtra("checkCount", 1001);//常用药添加
                    intent.putExtra("mAddDrugCommon", true);
                    intent.putExtra("mUpDataDrugCommon", 100);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, DrTaoDrugsSearch.class);
                    intent.putExtra("title", "我的常用药");
                    intent.putExtra("objId", objId);
                    intent.putExtra("checkCount", 1001);//常用药添加
                    intent.putExtra("mAddDrugCommon", true);
                    intent.putExtra("mUpDataDrugCommon", 101);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 添加编辑常用处方上传
     */
    private void AddCommon() {
        // Checks run in order: an empty trimmed name stops first, then an empty medicine list, and
        // only then is the request built.
        String ca = String.valueOf(editText.getText().toString().trim());
        if (TextUtils.isEmpty(ca)) {
            Utils.showToast(CommonAddActivity.this, "处方名字不能为空");

        } else if (myApp.getMyAppcommon() == null | myApp.getMyAppcommon().size() == 0) {
            Utils.showToast(mContext, "请添加药品");

        } else {
            StringBuffer stringBuffer = new StringBuffer();
            // Example: ids 12 and 15 build "12,15,", and cutting the last character gives "12,15";
            // the list is non-empty here, so there is always a trailing comma to cut.
            for (int i = 0; i < myApp.getMyAppcommon().size(); i++) {
                stringBuffer.append(myApp.getMyAppcommon().get(i).getObjId() + ",");
            }
            String substring = stringBuffer.toString();
            String substring1 = substring.substring(0, substring.length() - 1);
            Utils.showProgressDialog(CommonAddActivity.this, "加载更多数据...");
            // TreeMap keeps the request parameters ordered by key.
            Map<String, String> comdtiyAdd = new TreeMap<String, String>();
            comdtiyAdd.put("doctorId", doctorId);
            comdtiyAdd.put("prescriptionName", ca);
            comdtiyAdd.put("medicineIds", substring1);
            NetUtil.executeHttpRequest(mContext, comdtiyAdd, "https://www.server.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_COMMON_ADD.getOpt(), mHander, 1223);
        }
    }

    /**
     * 名字编辑修改
     */
    private void submitName() {
        // Renames the prescription objId to the trimmed field text; the reply arrives as what
        // 1230.
        String s = editText.getText().toString().trim();
        Utils.showProgressDialog(CommonAddActivity.this, "加载更多数据...");
        Map<String, String> editName = new TreeMap<String, String>();
        editName.put("doctorId", doctorId);
        editName.put("objId", objId);
        editName.put("prescriptionName", s);
        NetUtil.executeHttpRequest(mContext, editName, "https://www.server.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_UPDATE_NAME_DESC.getOpt(), mHander, 1230);


    }

    /**
     * 常用处方详情请求
     */

    private void DrugDesc() {
        // Uses objid from the intent; the reply, what 1224, fills the name field and the grid.
        Utils.showProgressDialog(CommonAddActivity.this, "加载更多数据...");
        Map<String, String> DrugDesc = new TreeMap<String, String>();
        DrugDesc.put("doctorId", doctorId);
        DrugDesc.put("objId", objid);
        NetUtil.executeHttpRequest(mContext, DrugDesc, "https://www.server.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_COMMON_DESC.getOpt(), mHander, 1224);
    }

    /**
     * 刷新列表，添加模式下数据取自全局常用药列表
     */
    private void setadapter() {
        // The empty list is never read in add mode, because the adapter then reads the shared
        // application list; installing a new adapter just redraws the grid from it.
        List<MedicineName> list = new ArrayList<>();
        mGridview.setAdapter(new CommonAddAdapter(list));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Shows either the shared application list (add mode) or the list handed to the constructor
     * (edit mode), chosen by addCommonFlag on every call.
     */
    private class CommonAddAdapter extends BaseAdapter {
        private List<MedicineName> list;

        public CommonAddAdapter(List<MedicineName> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            if (addCommonFlag == true) {
                // Add mode counts the shared list directly, so removals made through it show as
                // soon as the adapter is replaced.
                return myApp.getMyAppcommon().size();

            } else {
                return list.size();
            }
        }

        @Override
        public Object getItem(int position) {
            if (addCommonFlag == true) {
                return myApp.getMyAppcommon().get(position);
            } else {
                return list.get(position);
            }

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are inflated once and reused through the ViewHolder stored in the view's tag, so
         * every field is set again on each bind.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_add_common, null);
                viewHolder.tx_name = (TextView) convertView.findViewById(R.id.add_common_drug_name);
                viewHolder.tx_content = (TextView) convertView.findViewById(R.id.add_common_drug_guige);
                viewHolder.img_head = (ImageView) convertView.findViewById(R.id.add_common_drug_img);
                viewHolder.adress = (TextView) convertView.findViewById(R.id.add_common_drug_adress);
                viewHolder.tagname = (DrugRecipeTagListView) convertView.findViewById(R.id.add_common_drug_tagname);
                viewHolder.price = (TextView) convertView.findViewById(R.id.add_common_drug_price);
                viewHolder.add_common_drug_delete = (TextView) convertView.findViewById(R.id.add_common_drug_delete);
                viewHolder.add_tagview = (TextView) convertView.findViewById(R.id.add_tagview);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (addCommonFlag == true) {
                ImageAware imageAware1 = new ImageViewAware(viewHolder.img_head, false);
                // Loads the drug picture with a default drawable as placeholder; the shared
                // listener fades it in the first time its URL loads.
                ImageLoader.getInstance().displayImage(myApp.getMyAppcommon().get(position).getFilePath(), imageAware1, Utils.getOptions(R.drawable.tdf_pharmacy_by_mr), anImageLoadingListener);
                viewHolder.tx_name.setText(myApp.getMyAppcommon().get(position).getUsualName());
                viewHolder.tx_content.setText(myApp.getMyAppcommon().get(position).getGuiGe());
                viewHolder.adress.setText(myApp.getMyAppcommon().get(position).getProduceAddress());
                viewHolder.add_common_drug_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Add mode deletes only from the local shared list, with no server call,
                        // and the new adapter rebinds rows so the captured positions match again.
                        myApp.getMyAppcommon().remove(position);
                        setadapter();
                    }
                });

                // Tag views are set for every row; a drug without tags gets an empty list.
                List<Tag> datas = new ArrayList<Tag>();
                // Each tag name becomes a Tag; a null or empty tag list leaves datas empty, which
                // clears the tags of a reused row.
                if (myApp.getMyAppcommon().get(position).getTagInfoList() != null) {
                    if (myApp.getMyAppcommon().get(position).getTagInfoList().size() > 0) {
                        for (TaoDrugHomeTagbeen tagInfoList : myApp.getMyAppcommon().get(position).getTagInfoList()) {

                            Tag tag = new Tag();
                            tag.setTitle(tagInfoList.getTagName());
                            datas.add(tag);
                        }
                    }
                }
                viewHolder.tagname.setTags(datas, false);
                viewHolder.price.setText("¥ " + myApp.getMyAppcommon().get(position).getPrice());
            } else {
                ImageAware imageAware1 = new ImageViewAware(viewHolder.img_head, false);
                ImageLoader.getInstance().displayImage(list.get(position).getFilePath(), imageAware1, Utils.getOptions(R.drawable.tdf_pharmacy_by_mr), anImageLoadingListener);
                viewHolder.tx_name.setText(list.get(position).getUsualName());
                viewHolder.tx_content.setText(list.get(position).getGuiGe());

                // Edit mode shows the factory name in this field, whereas add mode shows the
                // produce address.
                viewHolder.adress.setText(list.get(position).getFactoryName());
                viewHolder.add_common_drug_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing the only remaining medicine first asks for confirmation; any
                        // other row is deleted at once with flag false, so the reply reloads the
                        // details.
                        if (list.size() == 1) {
                            shouloginActivationDialog(position);
                        } else {
                            flag = false;
                            String relObjId = list.get(position).getObjId();
                            Utils.showProgressDialog(CommonAddActivity.this, "加载更多数据...");
                            Map<String, String> drugDesc = new TreeMap<String, String>();
                            drugDesc.put("doctorId", doctorId);
                            // objId names the saved prescription and relObjId the medicine entry
                            // to remove from it.
                            drugDesc.put("objId", objId);
                            drugDesc.put("relObjId", relObjId);
                            NetUtil.executeHttpRequest(mContext, drugDesc, "https://www.server.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_DELETE_TDRUG_DESC.getOpt(), mHander, 1229);

                        }
                    }
                });
                // Edit mode shows tags as a plain string and hides the tag list view used in add
                // mode.
                viewHolder.add_tagview.setVisibility(View.VISIBLE);

                viewHolder.tagname.setVisibility(View.GONE);
                viewHolder.add_tagview.setText(list.get(position).getTags());
                viewHolder.price.setText("¥ " + list.get(position).getPrice());
            }
            return convertView;
        }

        class ViewHolder {
            ImageView img_head;
            TextView tx_name, tx_content, price, adress, add_common_drug_delete, add_tagview;
            DrugRecipeTagListView tagname;
            Button btn_lable;

        }

    }

    /**
     * Confirmation dialog for deleting the last medicine; cancelling only closes it, confirming
     * sends the same delete request as a normal row.
     */
    private void shouloginActivationDialog(final int position) {
        /**点击了删除之后的效果*/
        dia = new Dialog(this, R.style.dialog);
        dia.setContentView(R.layout.dialog_common_add_remove);
        TextView tv_loginout_title = (TextView) dia.findViewById(R.id.tv_loginout_title);
        tv_loginout_title.setText("确定移除此常用处方吗？");

        dia.show();
        Window window = dia.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        // Window y is a pixel offset from the dialog's gravity position, so the dialog is drawn
        // 300 pixels above it.
        lp.y = -300;
        dia.onWindowAttributesChanged(lp);

        dia.findViewById(R.id.tv_loginout_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
            }
        });

        /**
         * 点击了确定按钮
         */
        dia.findViewById(R.id.tv_loginout_loginfor_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
                // With flag true the successful 1229 reply closes the screen instead of reloading
                // an empty prescription.
                flag = true;
                // Reads the activity's list field, filled by the last detail reply, which in edit
                // mode holds the same rows the adapter shows.
                String relObjId = list.get(position).getObjId();
                Utils.showProgressDialog(CommonAddActivity.this, "加载更多数据...");
                Map<String, String> drugDesc = new TreeMap<String, String>();
                drugDesc.put("doctorId", doctorId);
                drugDesc.put("objId", objId);
                drugDesc.put("relObjId", relObjId);
                NetUtil.executeHttpRequest(mContext, drugDesc, "https://www.server.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_DELETE_TDRUG_DESC.getOpt(), mHander, 1229);
            }
        });
    }

    public static class AnimateFirstDisplayLister extends SimpleImageLoadingListener {

        /**
         * Static, so the set of already shown URLs lasts for the whole process and is shared by
         * every instance; the synchronized wrapper guards against calls from more than one thread.
         */
        static final List<String> displayImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // Only a URL's first successful load fades in over 500 ms; later loads of the same
                // URL display without animation.
                boolean firstDisplay = !displayImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayImages.add(imageUri);
                }
            }
        }
    }
}
