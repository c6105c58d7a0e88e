/*
 * Edits a saved template of check items. The items live in the shared static list
 * SoftApplication.gList, which the adapter displays directly. onResume re-reads it each time the
 * screen returns, the load response replaces it, and deletes shrink it. When a templateId is
 * passed, a GET fills the list from the server. The save button POSTs name, type and items and
 * closes on success. A delete needs confirming, then calls the server when a templateId exists and
 * otherwise removes the item only from the local list. All requests go through NetUtil to mHander,
 * and the message code picks the response branch.
 */
package com.daltevo.internet.doctor.activity.home.check;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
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
import com.daltevo.internet.doctor.activity.center.ChooseCardActivity;
import com.daltevo.internet.doctor.activity.home.presc.XyPrescActivity;
import com.daltevo.internet.doctor.adapter.ZlUsualAdapter;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.Goods;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.ClickUtils;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.DialogUtils;
import com.daltevo.internet.doctor.view.TimeButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

public class ZlUsualprescActivity extends BaseActivity implements CancelAdapt, ZlUsualAdapter.OnItemClickListener {
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.rv_zlusual)
    public RecyclerView rv_zlusual;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.title2)
    public TextView title2;
    @BindView(R.id.add_submit)
    public TextView add_submit;
    @BindView(R.id.nullconpon)
    public LinearLayout nullconpon;
    @BindView(R.id.tag_zhenduan_tv)
    public AutoCompleteTextView tag_zhenduan_tv;
    @BindView(R.id.tv_hint)
    public TextView tv_hint;
    private List<Goods.Good> mList = new ArrayList<>();
    private ZlUsualAdapter mRadioAdapter = null;
    private int mPosition = -1;
    private Goods bean;
    private Goods.Good objBean;
    /**
     * A null templateId means the template is not yet saved: nothing is loaded, and deletes only
     * change the local list.
     */
    private String templateId, medicalType, goodId, MoBanName;
    /**
     * Class code of the items, used for the add screen and mapped to medicalType on save; onResume
     * takes it from the first listed item, and a load leaves it at the last loaded item's code.
     */
    private String goodsType = "101001";

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_zlusual);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        templateId = getIntent().getStringExtra("templateId");
        MoBanName = getIntent().getStringExtra("MoBanName");
        if (MoBanName != null) {
            tag_zhenduan_tv.setText(MoBanName);
        }
        if (templateId != null) {
            // Only an existing template is fetched; its reply arrives in mHander with code 10086.
            getUserCount();
        }
        lin_back.setOnClickListener(this);
        title2.setOnClickListener(this);
        add_submit.setOnClickListener(this);
        title.setText("我的常用诊疗方");
        title2.setVisibility(View.VISIBLE);
        title2.setText("保存");
        // The adapter shares the static list itself, so any change to SoftApplication.gList shows
        // up at the next notify call.
        mRadioAdapter = new ZlUsualAdapter(this, SoftApplication.gList);
        mRadioAdapter.setOnItemClickListener(this);
        rv_zlusual.setAdapter(mRadioAdapter);
    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // The layout manager is attached here, after the adapter was set in initView.
        rv_zlusual.setLayoutManager(manager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again each time the screen returns, for example from AddCheckActivity, so items
        // added there show up and the empty hint is toggled to match.
        if (SoftApplication.gList.size() != 0) {
            tv_hint.setVisibility(View.GONE);
            nullconpon.setVisibility(View.GONE);
            goodsType = SoftApplication.gList.get(0).getFirstClassCode();
        } else {
            tv_hint.setVisibility(View.VISIBLE);
            nullconpon.setVisibility(View.VISIBLE);
        }
        mRadioAdapter.notifyAdapter(SoftApplication.gList, false);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.add_submit:
                Intent intent = new Intent(this, AddCheckActivity.class);
                intent.putExtra("mAddDrug", "2");
                // With items present, the add screen gets the current goodsType; with an empty
                // list it falls back to "101002".
                if (SoftApplication.gList.size() != 0) {
                    intent.putExtra("goodsType", goodsType);
                } else {
                    intent.putExtra("goodsType", "101002");
                }
                startActivity(intent);
                break;
            case R.id.rel_xy:
                startActivity(new Intent(ZlUsualprescActivity.this, XyPrescActivity.class));
                break;
            case R.id.rel_choose:
                startActivity(new Intent(ZlUsualprescActivity.this, ChooseCardActivity.class));
                break;
            case R.id.title2:
                // Saving needs a non-empty template name, passes a fast-click guard, and needs at
                // least one item, checked in that order.
                if (TextUtils.isEmpty(tag_zhenduan_tv.getText().toString())) {
                    ToastUtils.show("请输入模板名称");
                    break;
                }
                if (ClickUtils.isFastClick()) {
                    ToastUtils.show("点击太快，请不要重复操作！");
                } else {
                    if (SoftApplication.gList.size() > 0) {
                        getSaveMb();
                    } else {
                        ToastUtils.show("请添加检查检验");
                    }
                }
                break;
        }
    }

    /**
     * Reads one template's items. The doctor id appears both in the path and in the query, so
     * doctor "d1" and template "t9" give ".../d1?doctorId=d1&templateId=t9". The parameter map
     * stays empty.
     */
    private void getUserCount() {
        Utils.showProgressDialog(this);
        Map<String, String> maps = new TreeMap<String, String>();
        String url = HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.news_JCJY_templateDe.getOpt() + "/"
                + LoginInfoSharedHelper.getInstance(ZlUsualprescActivity.this).getLoginReInfo(ZlUsualprescActivity.this).getDoctorId() + "?"
                + "doctorId=" + LoginInfoSharedHelper.getInstance(ZlUsualprescActivity.this).getLoginReInfo(ZlUsualprescActivity.this).getDoctorId()
                + "&templateId=" + templateId;
        NetUtil.executeHttpReqiestGet(ZlUsualprescActivity.this, maps, url, mHander, 10086);
    }

    /**
     * Posts the whole template as JSON, and the reply is handled under code 10087.
     */
    public void getSaveMb() {
        Utils.showProgressDialog(this);
        Map<String, Object> maps = new TreeMap<String, Object>();
        // "101001" maps to medicalType "3" and "101002" to "4"; any other code is sent unchanged,
        // so "102000" stays "102000".
        if (goodsType != null && goodsType.equals("101001")) {
            medicalType = "3";
        } else if (goodsType != null && goodsType.equals("101002")) {
            medicalType = "4";
        } else {
            medicalType = goodsType;
        }
        maps.put("doctorId", LoginInfoSharedHelper.getInstance(ZlUsualprescActivity.this).getLoginReInfo(ZlUsualprescActivity.this).getDoctorId());
        maps.put("templateId", templateId);
        maps.put("medicalType", medicalType);
        maps.put("templateName", tag_zhenduan_tv.getText().toString());
        // The current static item list is serialized as the template details.
        maps.put("details", SoftApplication.gList);
        // A TreeMap is used, so the JSON keys come out in alphabetical order.
        String json = new GsonBuilder().create().toJson(maps);
        String url = HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.news_JCJY_SAVE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId();
        NetUtil.executeHttpReqiestPost(ZlUsualprescActivity.this, json, url, mHander, 10087);
    }

    /**
     * Created with no Looper argument, so it binds to the thread that builds the activity and runs
     * all three replies there.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The progress dialog is dismissed first, for every reply code.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 10086:
                    JSONObject obj = (JSONObject) msg.obj;
                    Gson gson = new Gson();
                    bean = gson.fromJson(obj.toString(), Goods.class);
                    // With code 0 and a non-empty data list, the shared list is replaced by fresh
                    // copies holding six fields of each item. An empty data list leaves the
                    // current items in place.
                    if (bean.getCode() == 0) {
                        if (bean.getData() != null && bean.getData().size() != 0) {
                            SoftApplication.gList.clear();
                            for (int i = 0; i < bean.getData().size(); i++) {
                                Goods.Good goods = new Goods.Good();
                                goods.setGoodsId(bean.getData().get(i).getGoodsId());
                                goods.setGoodsName(bean.getData().get(i).getGoodsName());
                                goods.setNum(bean.getData().get(i).getNum());
                                goods.setOrgId(bean.getData().get(i).getOrgId());
                                goods.setOrgName(bean.getData().get(i).getOrgName());
                                goods.setFirstClassCode(bean.getData().get(i).getFirstClassCode());
                                goodsType = bean.getData().get(i).getFirstClassCode();
                                SoftApplication.gList.add(goods);
                            }
                            if (SoftApplication.gList.size() != 0) {
                                tv_hint.setVisibility(View.GONE);
                                nullconpon.setVisibility(View.GONE);
                            } else {
                                tv_hint.setVisibility(View.VISIBLE);
                                nullconpon.setVisibility(View.VISIBLE);
                            }
                            mRadioAdapter.notifyAdapter(SoftApplication.gList, false);
                        }
                    } else {
                        ToastUtils.show(bean.getMessage());
                    }
                    break;
                case 10087:
                    JSONObject obj2 = (JSONObject) msg.obj;
                    // The save reply code is compared as the string "0"; success closes the screen
                    // and any other code shows the server message.
                    if (obj2.getString("code").equals("0")) {
                        finish();
                    } else {
                        ToastUtils.show(obj2.getString("message"));
                    }
                    break;
                case 10088:
                    JSONObject obj3 = (JSONObject) msg.obj;
                    // After the server deletes an item, every local entry with that goodId is
                    // removed. The loop walks from the end so removals do not shift unvisited
                    // indexes. If the list was already empty, the screen closes instead.
                    if (obj3.getString("code").equals("0")) {
                        if (SoftApplication.gList.size() != 0) {
                            for (int i = SoftApplication.gList.size() - 1; i >= 0; i--) {
                                if (goodId.equals(SoftApplication.gList.get(i).getGoodsId())) {
                                    SoftApplication.gList.remove(i);
                                }
                            }
                            mRadioAdapter.notifyDataSetChanged();
                        } else {
                            finish();
                        }
                    } else {
                        ToastUtils.show(obj3.getString("message"));
                    }
                    break;
            }
        }
    };

    /**
     * Sends a PUT with the doctor, the chosen goodId and the template; the reply is handled under
     * code 10088, which removes the item locally.
     */
    public void getDelete() {
        Utils.showProgressDialog(this);
        Map<String, String> maps = new TreeMap<String, String>();
        maps.put("doctorId", LoginInfoSharedHelper.getInstance(ZlUsualprescActivity.this).getLoginReInfo(ZlUsualprescActivity.this).getDoctorId());
        maps.put("goodsId", goodId);
        maps.put("templateId", templateId);
        String json = new GsonBuilder().create().toJson(maps);
        String url = HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.news_JCJY_templateDelete.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId();
        NetUtil.executeHttpReqiestPut(ZlUsualprescActivity.this, json, url, mHander, 10088);
    }

    @Override
    public void onItemClickListener(int position, List<Goods.Good> myLiveList) {
        if (ClickUtils.isFastClick()) {
            ToastUtils.show("点击太快，请不要重复操作！");
        } else {
            if (myLiveList.size() != 0) {
                objBean = myLiveList.get(position);
                goodId = myLiveList.get(position).getGoodsId();
                mPosition = position;
            }
        }
    }

    @Override
    public void onItemClickListenerD(int position, List<Goods.Good> myLiveList) {
        goodId = myLiveList.get(position).getGoodsId();
        if (SoftApplication.gList != null && SoftApplication.gList.size() == 1) {
            ToastUtils.show("至少保留一条数据~");
        } else {
            // No dialog is shown while the activity is finishing.
            if (isFinishing()) {
                return;
            }
            DialogUtils.showDialog(ZlUsualprescActivity.this, R.layout.dialog_show2, "确定要删除该项目?", "", "取消", "确定", new DialogUtils.OnSaveDialogClicked() {
                @Override
                public void confirm(final View v, final Dialog dia, String code) {
                    if (ClickUtils.isFastClick()) {
                        ToastUtils.show("点击太快，请不要重复操作！");
                    } else {
                        dia.dismiss();
                        // A saved template is changed on the server first, and the local list
                        // follows in the 10088 reply. An unsaved one is changed only in the local
                        // list.
                        if (templateId != null && !templateId.equals("")) {
                            getDelete();
                        } else {
                            if (SoftApplication.gList != null && SoftApplication.gList.size() > 0) {
                                for (int i = 0; i < SoftApplication.gList.size(); i++) {
                                    // Local entries are matched by goods id, and the adapter is
                                    // refreshed after each removal.
                                    if (SoftApplication.gList.get(i).getGoodsId().equals(myLiveList.get(position).getGoodsId())) {
                                        SoftApplication.gList.remove(i);
                                        mRadioAdapter.notifyAdapter(SoftApplication.gList, false);

                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void cancle(final View v, final Dialog dialog) {
                    // Cancelling only closes the dialog, leaving the list unchanged.
                    dialog.dismiss();
                }

                @Override
                public void getcode(View v, Dialog dia, TimeButton btn) {

                }
            });
        }
    }
}
