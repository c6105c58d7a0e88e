/*
 * Runs a screen for building a Western-medicine prescription and stores what the doctor enters in
 * the shared SoftApplication.prescribing object. The doctor first picks a patient from a list
 * screen. The result of that pick creates a new Prescribing and fills the patient fields.
 * Diagnosis tags come back from a diagnosis-search screen or a history screen and are kept in
 * taglist. Valid days are fetched over HTTP and delivered through mHander into a popup, and up to
 * three prescription images are picked or previewed through ImagePicker. The add-medicine and
 * template buttons need a chosen patient, at least one diagnosis tag and both confirmation
 * checkboxes ticked. Before opening the next screen they join the tags into the prescription's
 * diagnosis string.
 */
package com.daltevo.internet.doctor.activity.home.presc;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.center.ChooseCardActivity;
import com.daltevo.internet.doctor.activity.home.AddMedicineActivity;
import com.daltevo.internet.doctor.activity.services.UserMangerListActivity;
import com.daltevo.internet.doctor.adapter.ImagePickerAdapter;
import com.daltevo.internet.doctor.adapter.OftenAdapter;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.ImageItem;
import com.daltevo.internet.doctor.bean.OftenBean;
import com.daltevo.internet.doctor.bean.Prescribing;
import com.daltevo.internet.doctor.bean.SearchCustomEntity;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.image.ImageGridActivity;
import com.daltevo.internet.doctor.image.ImagePicker;
import com.daltevo.internet.doctor.image.ImagePreviewDelActivity;
import com.daltevo.internet.doctor.util.BitmapUtil;
import com.daltevo.internet.doctor.util.ClickUtils;
import com.daltevo.internet.doctor.util.InputFilterUtils;
import com.daltevo.internet.doctor.util.StringUtils;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.DialogUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Also serves as the click listener of the image grid adapter, so taps on thumbnails and on the
 * add slot arrive in onItemClick.
 */
public class XyPrescActivity extends BaseActivity implements CancelAdapt, ImagePickerAdapter.OnRecyclerViewItemClickListener {

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.et_name)
    public TextView et_name; //姓名
    @BindView(R.id.et_age)
    public TextView et_age; //年龄
    @BindView(R.id.tv_sex)
    public TextView tv_sex; //性别
    @BindView(R.id.et_phone)
    public TextView et_phone; //手机号码
    @BindView(R.id.et_idcard)
    public TextView et_idcard; //身份证号码

    @BindView(R.id.tv_often)
    public TextView tv_often;  //常用天数

    @BindView(R.id.tv_template)
    public TextView tv_template; //模板

    @BindView(R.id.tv_addyp)
    public TextView tv_addyp; //添加药品

    @BindView(R.id.zhenduan_tv)
    public TextView zhenduan_tv;  //诊断

    @BindView(R.id.lin_back)
    public LinearLayout lin_back;

    @BindView(R.id.lin2)
    public LinearLayout lin2;

    @BindView(R.id.lin3)
    public LinearLayout lin3;

    @BindView(R.id.id_flowlayout)
    public TagFlowLayout id_flowlayout; //诊断标签

    @BindView(R.id.rel_zd)
    public RelativeLayout rel_zd;

    @BindView(R.id.cb_one)
    public CheckBox cb_one;
    @BindView(R.id.cb_two)
    public CheckBox cb_two;

    @BindView(R.id.rel_lszd)
    public RelativeLayout rel_lszd;  //历史诊断

    @BindView(R.id.lin_choose)
    public LinearLayout lin_choose; //选择就诊人

    /**
     * Current diagnosis tags. They are replaced by the diagnosis-search result, appended to by the
     * history result, sent back out as "tlist" so the next screen starts from them, and joined
     * into the diagnosis string.
     */
    List<SearchCustomEntity.ObjBean> taglist = new ArrayList<>();  //诊断标签传递

    /**
     * Built in dealLogicBeforeInitView and handed to the photo pick dialog from onItemClick, so it
     * must exist before the add slot can be tapped.
     */
    private DialogUtils.PhotoPickDialogListener photoPickDialogListener;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_xypresc);
    }

    @Override
    public void dealLogicAfterInitView() {
        lin_back.setOnClickListener(this);
        tv_template.setOnClickListener(this);
        zhenduan_tv.setOnClickListener(this);
        lin_choose.setOnClickListener(this);
        tv_sex.setOnClickListener(this);
        rel_lszd.setOnClickListener(this);
        tv_often.setOnClickListener(this);
        tv_addyp.setOnClickListener(this);
        rel_zd.setOnClickListener(this);
        lin3.setOnClickListener(this);
        lin2.setOnClickListener(this);
        title.setText("西药处方");

    }

    /**
     * Requests the valid-day dictionary with an empty parameter map. The response reaches mHander
     * tagged 10089, which closes the progress dialog shown here and opens the day picker.
     */
    public void getData() {
        Utils.showProgressDialog(this);
        NetUtil.executeHttpReqiestGet(this, new TreeMap<String, String>(), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_DICT_DATHER.getOpt() + "?fatherId=099", mHander, 10089);

    }


    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.lin_choose:
                // Request code 0. The chosen patient comes back through the last branch of
                // onActivityResult, the one taken when the result code is RESULT_CANCELED and data
                // is not null.
                Intent cintent = new Intent(this, UserMangerListActivity.class);
                cintent.putExtra("titleStr", "报到患者");
                cintent.putExtra("groupId", "");
                cintent.putExtra("entrance", "2");
                startActivityForResult(cintent, 0);
                break;
            case R.id.rel_choose:
                Intent chintent = new Intent(this, ChooseCardActivity.class);
                startActivity(chintent);
                break;
            case R.id.rel_xy:
                Intent xintent = new Intent(this, XyPrescActivity.class);
                startActivity(xintent);
                break;

            case R.id.rel_lszd:
                // The history screen needs a patient id. It gets prescription type "1" and the
                // current tags, and its result is handled under result code 2.
                if (patientId == null || patientId.equals("")) {
                    ToastUtils.show("请选择就诊人");
                } else {
                    Intent lintent = new Intent(this, HistoryDiaActivity.class);
                    lintent.putExtra("patientId", patientId);
                    lintent.putExtra("prescriptionType", "1"); //处方类型
                    if (taglist.size() > 0) {
                        Bundle list = new Bundle();
                        list.putSerializable("tlist", (Serializable) taglist);
                        lintent.putExtras(list);
                    }
                    startActivityForResult(lintent, 2);
                }
                break;

            case R.id.lin2:
                // Tapping the whole row flips its checkbox. cb_one and cb_two must both be ticked
                // before medicine or a template can be added.
                if (!cb_two.isChecked()) {
                    cb_two.setChecked(true);
                } else {
                    cb_two.setChecked(false);
                }
                break;
            case R.id.lin3:
                if (!cb_one.isChecked()) {
                    cb_one.setChecked(true);
                } else {
                    cb_one.setChecked(false);
                }
                break;

            case R.id.rel_zd:
                // Opens the diagnosis search with "result" set to true and the current tags, if
                // there are any. Its reply under result code 1 replaces taglist completely.
                if (TextUtils.isEmpty(patientId)) {
                    ToastUtils.show("请选择就诊人！");
                    return;
                } else {
                    Intent intent = new Intent(this, DiagnosisActivity.class);
                    intent.putExtra("result", true);
                    if (taglist.size() > 0) {
                        Bundle list = new Bundle();
                        list.putSerializable("tlist", (Serializable) taglist);
                        intent.putExtras(list);
                    }
                    startActivityForResult(intent, 1);
                }

                break;
            case R.id.zhenduan_tv:
                // Same flow as the rel_zd row. This text only stays visible while no tags are
                // shown.
                if (TextUtils.isEmpty(patientId)) {
                    ToastUtils.show("请选择就诊人！");
                    return;
                } else {
                    Intent zintent = new Intent(this, DiagnosisActivity.class);
                    zintent.putExtra("result", true);
                    if (taglist.size() > 0) {
                        Bundle list = new Bundle();
                        list.putSerializable("tlist", (Serializable) taglist);
                        zintent.putExtras(list);
                    }
                    startActivityForResult(zintent, 1);
                }
                break;
            case R.id.tv_often:
                // Order matters here: the patient check runs first, then the fast-click guard, and
                // only then the network call. Repeated taps show a toast and do not start another
                // request.
                if (TextUtils.isEmpty(patientId)) {
                    ToastUtils.show("请选择就诊人！");
                    return;
                }
                if (ClickUtils.isFastClick()) {
                    ToastUtils.show("点击太快，请不要重复操作！");
                    break;
                }
                getData();
                break;

            case R.id.tv_addyp:
                if (TextUtils.isEmpty(patientId)) {
                    ToastUtils.show("请选择就诊人！");
                    return;
                }
                // A null or empty tag list stops here, so the joined diagnosis string below is
                // built from at least one tag.
                if (taglist == null || taglist.size() == 0) {
                    ToastUtils.show("请检索临床诊断！");
                    return;
                }
                // Joins the non-empty diagnosis names with "&&". For example, tags "A" and "B"
                // give "A&&B". getSplitString reverses this by splitting on the same separator.
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < taglist.size(); i++) {
                    if (taglist.get(i).getDiagnosisName() != null && !taglist.get(i).getDiagnosisName().equals("")) {
                        if (taglist.size() != i + 1) {
                            sb.append(taglist.get(i).getDiagnosisName() + "&&");
                        } else {
                            sb.append(taglist.get(i).getDiagnosisName());
                        }
                    }
                }
                // The diagnosis is stored before the checkbox check, so it is stored even when the
                // toast below stops navigation.
                SoftApplication.prescribing.setDiagnosis(sb.toString());
                // Entry values "3" for mAddDrug and "2" for entrance are passed on unchanged to
                // the medicine screen.
                if (cb_one.isChecked() && cb_two.isChecked()) {
                    Intent intent = new Intent(this, AddMedicineActivity.class);
                    intent.putExtra("mAddDrug", "3");
                    intent.putExtra("entrance", "2");
                    startActivity(intent);
                } else {
                    ToastUtils.show("请确认信息！");
                    return;
                }
                break;
            case R.id.tv_template:
                if (TextUtils.isEmpty(patientId)) {
                    ToastUtils.show("请选择就诊人！");
                    return;
                }
                if (taglist == null || taglist.size() == 0) {
                    ToastUtils.show("请检索临床诊断！");
                    return;
                }
                // Builds the same "&&"-joined diagnosis string as the add-medicine button, then
                // opens the commonly-used template list.
                StringBuffer tb = new StringBuffer();
                for (int i = 0; i < taglist.size(); i++) {
                    if (taglist.get(i).getDiagnosisName() != null && !taglist.get(i).getDiagnosisName().equals("")) {
                        if (taglist.size() != i + 1) {
                            tb.append(taglist.get(i).getDiagnosisName() + "&&");
                        } else {
                            tb.append(taglist.get(i).getDiagnosisName());
                        }
                    }
                }
                SoftApplication.prescribing.setDiagnosis(tb.toString());
                if (cb_one.isChecked() && cb_two.isChecked()) {
                    Intent tintent = new Intent(this, MyCommonlyUseActivity.class);
                    startActivity(tintent);
                } else {
                    ToastUtils.show("请确认信息！");
                    return;
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void dealLogicBeforeInitView() {
        rxPermissions = new RxPermissions(this);
        // Camera and album share the select limit below. For the camera, permission is requested
        // first, and a denial or a device without an SD card only shows a toast.
        photoPickDialogListener = new DialogUtils.PhotoPickDialogListener() {
            @Override
            public void cameraClick(View DialogView) {
                rxPermissions.request(Manifest.permission.CAMERA)
                        .subscribe(b -> {
                            if (b) {
                                if (BitmapUtil.existSDCard()) {
                                    // The remaining slots are the maximum minus the images already
                                    // selected. With maxImgCount 3 and one image chosen, the limit
                                    // becomes 2.
                                    ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                    Intent intent1 = new Intent(XyPrescActivity.this, ImageGridActivity.class);
                                    /**
                                     * 是否是直接打开相机
                                     *  直接传参数  TAKE
                                     */
                                    intent1.putExtra("TAKE", true); // 是否是直接打开相机
                                    startActivityForResult(intent1, REQUEST_CODE_SELECT);
                                } else {
                                    ToastUtils.show("设备没有SD卡");
                                }

                            } else {
                                ToastUtils.show("请申请相应权限");
                            }
                        });
            }

            @Override
            public void albumClick(View DialogView) {
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(XyPrescActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            }
        };
    }

    @Override
    public void initView() {
        // The list starts empty and is shared with the adapter. The grid has three columns, and
        // nested scrolling is turned off so it scrolls with the page.
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount, false);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code returned by the child screen, not on the request code. The
        // image branches also check the request code. A cancelled result that carries data is
        // treated as a patient pick.
        if (resultCode != RESULT_CANCELED) {
            switch (resultCode) {
                // The "list" extra replaces taglist. An empty list shows the diagnosis prompt
                // again. A result with no data leaves the current tags in place.
                case 1:  //诊断
                    if (data != null) {
                        taglist = (List<SearchCustomEntity.ObjBean>) data.getSerializableExtra("list");
                        if (taglist.size() > 0) {
                            TagList(taglist);
                            zhenduan_tv.setVisibility(View.GONE);
                        } else {
                            zhenduan_tv.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                // The history screen returns a single "&&"-joined string in "cname". It is split
                // and added to the existing tags, not put in their place.
                case 2: //历史诊断
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        getSplitString(bundle.getString("cname"));
                    }
                    break;

                // New picks are appended to the current selection. All paths are then written to
                // the prescription as one comma-separated string, for example "p1,p2".
                case ImagePicker.RESULT_CODE_ITEMS:   //选择照片后结果
                    if (data != null && requestCode == REQUEST_CODE_SELECT) {
                        images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                        if (images != null) {
                            selImageList.addAll(images);
                            adapter.setImages(selImageList);
                            adapter.notifyDataSetChanged();
                            StringBuffer sb = new StringBuffer();
                            if (selImageList != null && selImageList.size() != 0) {
                                for (int i = 0; i < selImageList.size(); i++) {
                                    if (selImageList.size() != i + 1) {
                                        sb.append(selImageList.get(i).path + ",");
                                    } else {
                                        sb.append(selImageList.get(i).path);
                                    }
                                }
                                SoftApplication.prescribing.setRxMaterialUrl(sb.toString());

                            }
                        }
                    }
                    break;

                // The preview screen returns the whole remaining list, possibly after deletions.
                // The selection is therefore cleared and refilled rather than appended to, then
                // the paths are stored again.
                case ImagePicker.RESULT_CODE_BACK:   //预览照片后结果
                    if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                        images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                        if (images != null) {
                            selImageList.clear();
                            selImageList.addAll(images);
                            adapter.setImages(selImageList);
                            adapter.notifyDataSetChanged();
                            setImageUrls();
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (data != null) {  //选择就诊人
            // Patient pick: the form fields are filled from the returned extras, and the shared
            // prescription is rebuilt from those fields.
            Bundle bundle = data.getExtras();
            // Sex code "2" is shown as female and "1" as male. Any other value or a missing value
            // clears the text and shows the hint.
            if (bundle.getString("sex") != null && bundle.getString("sex").equals("2")) {
                tv_sex.setText("女");
            } else if (bundle.getString("sex") != null && bundle.getString("sex").equals("1")) {
                tv_sex.setText("男");
            } else {
                tv_sex.setText("");
                tv_sex.setHint("请选择性别");
            }
            // The shared cFjlist is emptied whenever a patient is chosen, so entries from an
            // earlier patient are not carried over.
            if (SoftApplication.cFjlist != null && SoftApplication.cFjlist.size() > 0) {
                SoftApplication.cFjlist.clear();
            }

            et_name.setText(bundle.getString("name"));   //姓名
            et_phone.setText(bundle.getString("phone")); //手机
            et_age.setText(bundle.getString("age"));     //年龄
            patientId = bundle.getString("id");          //就诊人id
            // Only a masked form of the ID number is shown. A missing number clears the field.
            if (bundle.getString("cardid") != null) {
                et_idcard.setText(StringUtils.getDesensitization(bundle.getString("cardid"))); //身份证号
            } else {
                et_idcard.setText("");
            }
            // Every patient change replaces the shared Prescribing. Any diagnosis stored before is
            // dropped; the valid days and images still shown are stored again below. The
            // other buttons enforce choosing a patient first by checking patientId.
            SoftApplication.prescribing = new Prescribing();
            SoftApplication.prescribing.setPatientAge(et_age.getText().toString());
            SoftApplication.prescribing.setPatientId(patientId);
            SoftApplication.prescribing.setPatientName(et_name.getText().toString());
            SoftApplication.prescribing.setPatientSex(tv_sex.getText().toString());
            if (validDay != null) {
                SoftApplication.prescribing.setValidDays(validDay.getDicValue());
            }
            if (selImageList != null && selImageList.size() > 0) {
                setImageUrls();
            }
        }
    }

    /**
     * Writes the selected image paths as one comma-separated string. The comma goes before every
     * path except the first, so three images give "a,b,c" and an empty selection gives an empty
     * string.
     */
    private void setImageUrls() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < selImageList.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(selImageList.get(i).path);
        }
        SoftApplication.prescribing.setRxMaterialUrl(sb.toString());
    }

    /**
     * Null or empty input does nothing. Otherwise each "&&" piece becomes a new tag on taglist,
     * then TagList removes duplicates and redraws. For example, existing [A] plus "A&&B" becomes
     * [A, A, B], then [A, B].
     */
    private void getSplitString(String str) {
        if (str != null && !str.equals("")) {
            String[] split = str.split("&&");
            for (int i = 0; i < split.length; i++) {
                SearchCustomEntity.ObjBean entity = new SearchCustomEntity.ObjBean();
                entity.setDiagnosisName(split[i]);
                taglist.add(entity);
            }
            TagList(taglist);
        }


    }

    /**
     * The parameter hides the field. Every call in this class passes the field itself, so the
     * duplicate removal changes taglist in place.
     */
    public void TagList(List<SearchCustomEntity.ObjBean> taglist) {
        if (taglist != null && taglist.size() != 0) {
            // For each position i, scans from the end back to i+1 and removes later tags whose
            // name matches tag i. The first occurrence of each name is kept.
            for (int i = 0; i < taglist.size()-1; i++) {
                for (int j = taglist.size() - 1; j > i; j--) {
                    if (taglist.get(j).getDiagnosisName().equals(taglist.get(i).getDiagnosisName())) {
                        taglist.remove(taglist.get(j));
                    }
                }
            }
        }
        id_flowlayout.setVisibility(View.VISIBLE);
        //根据taglist的数量实例化标签
        TagAdapter tagAdapter = new TagAdapter<SearchCustomEntity.ObjBean>(taglist) {

            @Override
            public View getView(FlowLayout parent, int position, SearchCustomEntity.ObjBean s) {
                // One view is inflated per tag and shows its diagnosis name.
                View view = LayoutInflater.from(XyPrescActivity.this).inflate(R.layout.prescribe_tag, null);
                TextView tv = (TextView) view.findViewById(R.id.tv_name);
                TextView tv_close = (TextView) view.findViewById(R.id.tv_close);
                tv.setText(s.getDiagnosisName());
                // The close control is hidden, so tags cannot be removed from here. The list
                // changes only through the diagnosis and history results.
                tv_close.setVisibility(View.GONE);
                tv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        taglist.remove(position);
                        notifyDataChanged();
                    }
                });
                return view;
            }
        };
        //为标签动态添加数据
        id_flowlayout.setAdapter(tagAdapter);
    }

    /**
     * @摘要 JSON解析
     **/
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            // The progress dialog opened in getData is closed before anything else, so it also
            // closes when the response has an error code.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            if (msg.what == 10089) {
                JSONObject obj = (com.alibaba.fastjson.JSONObject) msg.obj;
                // The fastjson object is turned back into JSON text and parsed again with Gson
                // into OftenBean.
                OftenBean bean = new Gson().fromJson(obj.toJSONString(), OftenBean.class);
                // Code 0 with data refills the shared day list and opens the picker. Code 0
                // without data does nothing. Any other code shows the server message.
                if (bean.getCode() == 0) {
                    if (bean.getData() != null) {
                        oftenBeanList.clear();
                        oftenBeanList.addAll(bean.getData());
                        oftenAdapter = new OftenAdapter(XyPrescActivity.this, oftenBeanList);
                        // A second response arriving within the double-click window, or a
                        // finishing activity, skips the popup. The list and adapter above are
                        // still updated.
                        if (InputFilterUtils.isFastDoubleClick() || isFinishing()) {
                            return;
                        }
                        DialogUtils.showSexPopupWindow(XyPrescActivity.this, R.layout.show_sex_popup, oftenAdapter, false, new DialogUtils.OnSexDialogClicked() {
                            @Override
                            public void getgril(View tv1, PopupWindow dia, String msg) {
                                try {
                                    tv_sex.setText(msg);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void OnItemOlick(int position, PopupWindow dia) {
                                if (oftenBeanList.size() == 0) {
                                    return;
                                }
                                try {
                                    if (dia != null) {
                                        dia.dismiss();
                                    }
                                    // The chosen day is remembered in validDay, shown with a "天"
                                    // suffix, and written to the prescription. Because it is kept
                                    // in validDay, a later patient pick can copy it into the new
                                    // Prescribing.
                                    validDay = oftenBeanList.get(position);
                                    tv_often.setText(oftenBeanList.get(position).getDicValue()+"天");
                                    SoftApplication.prescribing.setValidDays(oftenBeanList.get(position).getDicValue());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });

                    }
                } else {
                    ToastUtils.show(bean.getMessage());
                }

            }
        }
    };


    private ImagePickerAdapter adapter;
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    /**
     * Upper bound passed to the adapter and used to compute the picker's remaining select limit.
     */
    private int maxImgCount = 3; //允许选择图片最大数
    /**
     * Request codes used to tell picker results from preview results in onActivityResult.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Position the adapter reports for the add slot. onItemClick treats any other position as an
     * existing image to preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    private RxPermissions rxPermissions;//请求权限对象

    //弹出的popupwindow对象
    private PopupWindow dia;
    private OftenAdapter oftenAdapter;
    /**
     * Filled from the valid-day response and shared by the popup adapter and its item-click
     * callback.
     */
    private List<OftenBean.DataBean> oftenBeanList = new ArrayList<>();//常用的天数
    private OftenBean.DataBean validDay; //所选有效天数
    ArrayList<ImageItem> images = null;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Null until a patient is picked. Every action button checks it first.
     */
    private String patientId; //就诊人ID

    @Override
    public void onItemClick(View view, int position) {
        // Preview gets the adapter's full image list and the tapped position, and it returns the
        // edited list under REQUEST_CODE_PREVIEW.
        if (position != IMAGE_ITEM_ADD) {
            Intent intent1 = new Intent(XyPrescActivity.this, ImagePreviewDelActivity.class);
            intent1.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
            intent1.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            intent1.putExtra("extra_from_items", true);
            startActivityForResult(intent1, REQUEST_CODE_PREVIEW);
        } else {      //选择照片
            // The pick dialog opens whenever the shared prescription object exists. Otherwise a
            // toast asks for a patient.
            if (SoftApplication.prescribing != null) {
                DialogUtils.showPhotoPickDialog(this, photoPickDialogListener);
            } else {
                ToastUtils.show("请选择就诊人");
            }

        }
    }
}
