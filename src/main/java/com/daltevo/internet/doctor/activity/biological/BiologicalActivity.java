/*
 * Lets a doctor pick a patient, review a list of chosen biomedical goods and send them as an order
 * to the server. The goods live in the shared SoftApplication.gList, which this screen reads,
 * edits and clears. onResume rebinds the list and recomputes the total each time the screen
 * returns to the front, so changes made on the goods picker show up. getSubmit posts the order,
 * and mHander reacts to the server's code: it finishes on success, reprices on a price change, and
 * drops delisted goods. Leaving by the back row or the Back key clears the shared list.
 */
package com.daltevo.internet.doctor.activity.biological;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.services.UserMangerListActivity;
import com.daltevo.internet.doctor.adapter.BioPriceAdapter;
import com.daltevo.internet.doctor.adapter.BiologicalAdapter;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.BioPrice;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.StringUtils;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.DialogUtils;
import com.daltevo.internet.doctor.view.TimeButton;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 生物医药
 */

public class BiologicalActivity extends BaseActivity implements CancelAdapt, BiologicalAdapter.OnItemClickListener {
    @BindView(R.id.rv_video_live)
    public RecyclerView rv_video_live;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.et_name)
    public TextView et_name;
    @BindView(R.id.et_phone)
    public TextView et_phone;
    @BindView(R.id.et_age)
    public TextView et_age;
    @BindView(R.id.tv_sex)
    public TextView tv_sex;
    @BindView(R.id.et_idcard)
    public TextView et_idcard;
    @BindView(R.id.lin_add)
    public LinearLayout lin_add;
    @BindView(R.id.lin_choose)
    public LinearLayout lin_choose;
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.tv_info)
    public TextView tv_info;
    /**
     * Shown only when the "type" extra is "1", where the patient is picked on this screen through
     * lin_choose. lin_info2 shows the patient handed in through the intent.
     */
    @BindView(R.id.lin_info)
    public LinearLayout lin_info;
    @BindView(R.id.lin_info2)
    public LinearLayout lin_info2;
    @BindView(R.id.tv_submit)
    public TextView tv_submit;
    /**
     * Always hidden in dealLogicAfterInitView.
     */
    @BindView(R.id.lin_zd)
    public LinearLayout lin_zd;
    /**
     * Holds the order total, computed the same way in onResume, onItemClickListener and the
     * delisted-goods dialog.
     */
    @BindView(R.id.tv_price)
    public TextView tv_price;
    /**
     * Must be non-empty before goods can be added or the order sent. It comes from the intent
     * extras or, when type is "1", from the picker result.
     */
    private String patientId;
    /**
     * "1" means the patient is chosen on this screen. Any other value, including null, means the
     * patient was passed in the intent.
     */
    private String type;
    private BiologicalAdapter adapter;
    /**
     * Sent as askDiagnoseOrderId. It is read only in the intent-patient branch, so it stays null
     * when type is "1".
     */
    private String orderid;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_biologcal);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        // Type decides which patient panel is visible and whether patient data comes from the
        // intent.
        type = getIntent().getStringExtra("type");
        if (type != null && type.equals("1")) {
            lin_info.setVisibility(View.VISIBLE);
            lin_info2.setVisibility(View.GONE);
        } else {
            lin_info.setVisibility(View.GONE);
            lin_info2.setVisibility(View.VISIBLE);
            patientId = getIntent().getStringExtra("patientId");
            name = getIntent().getStringExtra("name");
            age = getIntent().getStringExtra("age");
            sex = getIntent().getStringExtra("sex");
            scene = getIntent().getStringExtra("scene");
            // Only "1" and "2" set the summary line, for example "Li      男     40岁". Any other
            // sex value leaves tv_info unchanged.
            if (sex != null && sex.equals("1")) {
                tv_info.setText(name + "      " + "男     " + age + "岁");
            } else if (sex != null && sex.equals("2")) {
                tv_info.setText(name + "      " + "女     " + age + "岁");
            }
            orderid = getIntent().getStringExtra("orderid");
        }
        // Click handling is routed by BaseActivity to onClickEvent, which switches on the view id.
        lin_zd.setVisibility(View.GONE);
        lin_back.setOnClickListener(this);
        lin_choose.setOnClickListener(this);
        lin_add.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        title.setText("生物医药");
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_video_live.setLayoutManager(manager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new adapter is built on every resume over the same shared list, so items added on the
        // picker appear without extra wiring.
        adapter = new BiologicalAdapter(BiologicalActivity.this, SoftApplication.gList);
        adapter.setOnItemClickListener(this);
        rv_video_live.setAdapter(adapter);
        if (SoftApplication.gList != null && SoftApplication.gList.size() > 0) {
            double d = 0;
            // Each item adds sellingPrice times num divided by 100. For example, a price of "1250"
            // with num 2 adds 25.0, shown as "25.00".
            for (int i = 0; i < SoftApplication.gList.size(); i++) {
                d += ((Double.parseDouble(SoftApplication.gList.get(i).getSellingPrice())) * SoftApplication.gList.get(i).getNum()) / 100;
            }
            tv_price.setText("" + new DecimalFormat("0.00").format(d));
            // Submit is visible only while the list has at least one item.
            tv_submit.setVisibility(View.VISIBLE);
        } else {
            tv_price.setText("" + new DecimalFormat("0.00").format(0));
            tv_submit.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.lin_back: //返回
                // Clears the shared selection so a later visit starts empty, then closes the
                // screen.
                if (SoftApplication.gList != null && SoftApplication.gList.size() > 0) {
                    SoftApplication.gList.clear();
                }
                finish();
                break;
            case R.id.lin_add:
                // An empty or null patientId blocks both adding goods and submitting, and shows a
                // toast asking for a patient.
                if (patientId == null || patientId.equals("")) {
                    ToastUtils.show("请选择就诊人");
                } else {
                    this.startActivity(new Intent(this, BioChooseActivity.class));
                }
                break;
            case R.id.tv_submit:
                if (patientId == null || patientId.equals("")) {
                    ToastUtils.show("请选择就诊人");
                } else {
                    getSubmit();
                }
                break;
            case R.id.lin_choose: //选择就诊人
                Intent intent = new Intent(this, UserMangerListActivity.class);
                intent.putExtra("titleStr", "报到患者");
                intent.putExtra("groupId", "");
                intent.putExtra("entrance", "2");
                // The picker's reply arrives in onActivityResult, which switches on the result
                // code rather than on this request code 0.
                startActivityForResult(intent, 0);
                break;
        }

    }

    /**
     * Builds the delisted-goods message in mHander. It is a field, so it is only rebuilt when the
     * server returns a non-empty detail list.
     */
    private StringBuffer sb;

    /**
     * Receives the submit response. The tag 10085 matches the one getSubmit passes to NetUtil.
     */
    private Handler mHander = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The progress dialog is dismissed before any branch, so it closes whatever the
            // response code is.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            if (msg.what == 10085) {
                try {
                    // The same JSON is read both as a raw object for code and message and as a
                    // BioPrice for the detail list. Any parse or null failure drops into the catch
                    // and is only printed.
                    JSONObject obj = (JSONObject) msg.obj;
                    BioPrice price = new Gson().fromJson(obj.toString(), BioPrice.class);
                    // Code "0" means the order was sent. The screen finishes and the shared list
                    // is cleared so no stale goods remain.
                    if (obj.getString("code").equals("0")) {
                        finish();
                        if (SoftApplication.gList != null && SoftApplication.gList.size() > 0) {
                            SoftApplication.gList.clear();
                        }
                        ToastUtils.show("发送成功！");
                    } else if (obj.getString("code").equals("20107")) { //商品价格变动
                        if (price.getData().getDetailList() != null) {
                            if (price.getData().getDetailList() != null && price.getData().getDetailList().size() > 0) {
                                for (int i = 0; i < price.getData().getDetailList().size(); i++) {
                                    for (int j = 0; j < SoftApplication.gList.size(); j++) {
                                        // Copies each new price from the response onto the goods
                                        // in gList with the same goodsId. Goods not named in the
                                        // response keep their old price.
                                        if (SoftApplication.gList.get(j).getGoodsId().equals(price.getData().getDetailList().get(i).getGoodsId())) {
                                            SoftApplication.gList.get(j).setSellingPrice(price.getData().getDetailList().get(i).getSellingPrice());
                                        }
                                    }
                                }
                            }
                            // Showing a dialog on a finishing activity would fail with a bad
                            // window token, so the handler stops here instead.
                            if (BiologicalActivity.this.isFinishing()) {
                                return;
                            }
                            final Dialog dia = new Dialog(BiologicalActivity.this, R.style.dialog);
                            dia.setContentView(R.layout.dialog_price);
                            dia.setCanceledOnTouchOutside(true);
                            dia.show();
                            WindowManager.LayoutParams p = dia.getWindow().getAttributes();
                            p.x = 0;
                            p.y = -107;
                            dia.onWindowAttributesChanged(p);
                            ListView view = (ListView) dia.findViewById(R.id.listview);
                            // The dialog lists the detail list straight from the response, so it
                            // shows only the goods whose prices changed.
                            List<BioPrice.Data.DetailList> detailList = price.getData().getDetailList();
                            BioPriceAdapter adapter = new BioPriceAdapter(BiologicalActivity.this, detailList);
                            view.setAdapter(adapter);
                            TextView canle = (TextView) dia.findViewById(R.id.tv_cancel);
                            canle.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    dia.dismiss();
                                    // Cancel only re-binds the list and recomputes the total so the
                                    // updated prices are shown; nothing is sent.
                                    BiologicalActivity.this.adapter = new BiologicalAdapter(BiologicalActivity.this, SoftApplication.gList);
                                    BiologicalActivity.this.adapter.setOnItemClickListener(BiologicalActivity.this);
                                    rv_video_live.setAdapter(BiologicalActivity.this.adapter);
                                    BiologicalActivity.this.onItemClickListener();
                                }
                            });
                            TextView sure = (TextView) dia.findViewById(R.id.tv_sure);
                            sure.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    dia.dismiss();
                                    // Confirming resends the order. gList already holds the
                                    // updated prices, so the new request carries them.
                                    getSubmit();
                                }
                            });
                        }
                    } else if (obj.getString("code").equals("20108")) { //商品已下架
                        if (price.getData().getDetailList() != null && price.getData().getDetailList().size() > 0) {
                            sb = new StringBuffer();
                            for (int i = 0; i < price.getData().getDetailList().size(); i++) {
                                // Builds one bracketed list of names. For three names A, B and C
                                // it gives "【A,", then "B,", then "C】机构已下架，请重新选择". A single name
                                // gets both brackets in the i == 0 branch.
                                if (price.getData().getDetailList().size() == i + 1 && i != 0) {
                                    sb.append(price.getData().getDetailList().get(i).getGoodsName() + "】机构已下架，请重新选择");
                                } else if (i == 0 && price.getData().getDetailList().size() > 1) {
                                    sb.append("【" + price.getData().getDetailList().get(i).getGoodsName() + ",");
                                } else if (i == 0 && price.getData().getDetailList().size() == 1) {
                                    sb.append("【" + price.getData().getDetailList().get(i).getGoodsName() + "】机构已下架，请重新选择");
                                } else {
                                    sb.append(price.getData().getDetailList().get(i).getGoodsName() + ",");
                                }
                                for (int j = 0; j < SoftApplication.gList.size(); j++) {
                                    if (SoftApplication.gList.get(j).getGoodsId().equals(price.getData().getDetailList().get(i).getGoodsId())) {
                                        // j is stepped back after each removal so the item that
                                        // shifted into slot j is also checked. Without this, two
                                        // adjacent matches would leave one behind.
                                        SoftApplication.gList.remove(j);
                                        j--;
                                    }
                                }
                            }
                        }
                        // The same finishing check as the price dialog, since a dialog is shown
                        // next.
                        if (BiologicalActivity.this.isFinishing()) {
                            return;
                        }
                        // The only button, "知道了", calls confirm. That callback recomputes the
                        // total and rebinds the list, because the removals above changed gList
                        // without refreshing the screen.
                        DialogUtils.showDialog(BiologicalActivity.this, R.layout.dialog_delete, sb.toString(), "温馨提示", null, "知道了", new DialogUtils.OnSaveDialogClicked() {
                            @Override
                            public void cancle(View view, Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void confirm(View view, Dialog dialog, String content) {
                                dialog.dismiss();
                                // After removals the list may be empty. In that case the total
                                // shows 0.00 and submit is hidden, so an empty order cannot be
                                // sent.
                                if (SoftApplication.gList != null && SoftApplication.gList.size() > 0) {
                                    double d = 0;
                                    for (int i = 0; i < SoftApplication.gList.size(); i++) {
                                        d += ((Double.parseDouble(SoftApplication.gList.get(i).getSellingPrice())) * SoftApplication.gList.get(i).getNum()) / 100;
                                    }
                                    tv_price.setText("" + new DecimalFormat("0.00").format(d));
                                    tv_submit.setVisibility(View.VISIBLE);
                                } else {
                                    tv_price.setText("" + new DecimalFormat("0.00").format(0));
                                    tv_submit.setVisibility(View.GONE);
                                }
                                adapter = new BiologicalAdapter(BiologicalActivity.this, SoftApplication.gList);
                                adapter.setOnItemClickListener(BiologicalActivity.this);
                                rv_video_live.setAdapter(adapter);
                            }

                            @Override
                            public void getcode(View view, Dialog dialog, TimeButton btnGetCode) {

                            }
                        });
                    } else {
                        // Any other code shows the server's message field as a toast.
                        ToastUtils.show(obj.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public void getSubmit() {
        // Does nothing when the shared list is null or empty, so no request and no progress reply
        // happen.
        if (SoftApplication.gList != null && SoftApplication.gList.size() > 0) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(System.currentTimeMillis());
            // A TreeMap keeps the keys in sorted order, so the JSON fields are written
            // alphabetically.
            TreeMap<String, Object> parm = new TreeMap<>();
            parm.put("askDiagnoseOrderId", orderid);
            parm.put("departmentId", LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(BiologicalActivity.this).getDoctorDepartmentId());
            parm.put("departmentName", LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(BiologicalActivity.this).getDoctorDepartment());
            parm.put("doctorId", LoginInfoSharedHelper.getInstance(BiologicalActivity.this).getLoginReInfo(BiologicalActivity.this).getDoctorId());
            parm.put("doctorName", LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(BiologicalActivity.this).getDoctorName());
            // idCard is set only by the picker result, so it stays "" when the patient came from
            // the intent.
            parm.put("idCard", idCard);
            // medicalDate is today's date on the device, formatted as yyyy-MM-dd.
            parm.put("medicalDate", formatter.format(date));
            parm.put("medicalType", "2");
            parm.put("patientAge", age);
            parm.put("patientId", patientId);
            parm.put("patientName", name);
            parm.put("patientSex", sex);
            // scene is sent only when it is non-empty. It is read only from the intent, so it is
            // absent when type is "1".
            if (scene != null && !scene.equals("")) {
                parm.put("scene", scene);
            }
            // The whole shared list is serialized by Gson as detailList, including any prices
            // updated by a 20107 reply.
            parm.put("detailList", SoftApplication.gList);
            Gson gson = new GsonBuilder().create();
            String data = gson.toJson(parm);
            StringBuilder sb = new StringBuilder();
            // The doctor id is added to the order endpoint as the last path segment and also sent
            // in the body as doctorId.
            sb.append(HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_MEDICAL_ORDER.getOpt() + "/" + LoginInfoSharedHelper.getInstance(BiologicalActivity.this).getLoginReInfo(BiologicalActivity.this).getDoctorId());
            // The response comes back to mHander as message 10085.
            NetUtil.executeHttpReqiestPost(BiologicalActivity.this, data, sb.toString(), mHander, 10085);
        }
    }

    /**
     * name, age and sex come either from the intent or from the picker, and getSubmit sends them
     * as they are.
     */
    private String name;
    private String age;
    private String sex;
    private String scene;
    /**
     * Starts as "" so the request always has an idCard value, even when none was picked.
     */
    private String idCard = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 0 is handled. A null data intent skips the update and leaves the
        // earlier patient in place.
        switch (resultCode) {
            case 0: //选择患者
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    // A sex other than "1" or "2" clears the field and shows the hint instead.
                    sex = bundle.getString("sex");
                    if (sex != null && sex.equals("2")) {
                        tv_sex.setText("女");
                    } else if (sex != null && sex.equals("1")) {
                        tv_sex.setText("男");
                    } else {
                        tv_sex.setText("");
                        tv_sex.setHint("请选择性别");
                    }
                    name = bundle.getString("name");
                    if (name != null) {
                        et_name.setText(name);
                    }
                    // The phone is shown but not stored, so it is not part of the submitted order.
                    et_phone.setText(bundle.getString("phone"));
                    age = bundle.getString("age");
                    if (age != null) {
                        et_age.setText(age);
                    }
                    patientId = bundle.getString("id");
                    // The full card number is kept in idCard for the request, while the field
                    // shows the masked form from StringUtils.getDesensitization.
                    if (bundle.getString("cardid") != null) {
                        idCard = bundle.getString("cardid");
                        et_idcard.setText(StringUtils.getDesensitization(bundle.getString("cardid")));
                    } else {
                        idCard = "";
                        et_idcard.setText("");
                    }
                }
                break;

        }
    }

    /**
     * The adapter calls this after changing item quantities or removing items, so the total and
     * submit visibility stay in step with gList.
     */
    @Override
    public void onItemClickListener() {
        if (SoftApplication.gList != null && SoftApplication.gList.size() > 0) {
            double d = 0;
            for (int i = 0; i < SoftApplication.gList.size(); i++) {
                d += ((Double.parseDouble(SoftApplication.gList.get(i).getSellingPrice())) * SoftApplication.gList.get(i).getNum()) / 100;
            }
            tv_price.setText("" + new DecimalFormat("0.00").format(d));
            tv_submit.setVisibility(View.VISIBLE);
        } else {
            tv_price.setText("" + new DecimalFormat("0.00").format(0));
            tv_submit.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key clears the shared list in the same way as the back row, so the selection
        // does not carry over.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (SoftApplication.gList != null && SoftApplication.gList.size() > 0) {
                SoftApplication.gList.clear();
            }
            finish();
        }
        // Returns false for every key, including Back, after finish has already been called.
        return false;
    }
}
