/*
 * Runs a check and test ordering screen for a doctor. It gathers a patient, chosen through
 * UserMangerListActivity when the intent type is "1" or passed in the intent when it is "2", plus
 * one or more clinical diagnoses, then opens either a new-order screen (AddCheckActivity) or, from
 * the template tab, a saved template's detail screen (CheckListDetailActivity). Replies from child
 * screens arrive in onActivityResult and are told apart by result code. The template tab pages
 * through a server list: getTempList sends the request, mHander parses the reply, and pageNo,
 * isRefresh and hasMore carry the paging state between them. Picking a template fills the static
 * SoftApplication.gList, which both back paths clear.
 */
package com.daltevo.internet.doctor.activity.home.check;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.home.presc.DiagnosisActivity;
import com.daltevo.internet.doctor.activity.services.UserMangerListActivity;
import com.daltevo.internet.doctor.adapter.CheckCommonlyUseAdapter;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.Goods;
import com.daltevo.internet.doctor.bean.MbGoods;
import com.daltevo.internet.doctor.bean.SearchCustomEntity;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.StringUtils;
import com.daltevo.internet.doctor.util.Utils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Implements CancelAdapt so the autosize library leaves this screen unadapted, and receives
 * template clicks from CheckCommonlyUseAdapter.
 */
public class CheckPrescActivity extends BaseActivity implements CancelAdapt, CheckCommonlyUseAdapter.OnItemClickListener {
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.lin_choose)
    public LinearLayout lin_choose;
    @BindView(R.id.no_data_bg)
    public LinearLayout no_data_bg;
    @BindView(R.id.lin_top)
    public LinearLayout lin_top;
    @BindView(R.id.et_name)
    public TextView et_name;
    @BindView(R.id.et_age)
    public TextView et_age;
    @BindView(R.id.tv_sex)
    public TextView tv_sex;
    @BindView(R.id.et_phone)
    public TextView et_phone;
    @BindView(R.id.et_idcard)
    public TextView et_idcard;
    @BindView(R.id.rel_zd)
    public RelativeLayout rel_zd;
    @BindView(R.id.zhenduan_tv)
    public TextView zhenduan_tv;
    @BindView(R.id.id_flowlayout)
    public TagFlowLayout id_flowlayout;
    @BindView(R.id.rel_xzcf)
    public LinearLayout rel_xzcf;
    @BindView(R.id.tv_xzcf)
    public TextView tv_xzcf;
    @BindView(R.id.line)
    public TextView line;
    @BindView(R.id.rel_cyf)
    public LinearLayout rel_cyf;
    @BindView(R.id.tv_cyf)
    public TextView tv_cyf;
    @BindView(R.id.lin_cycf)
    public LinearLayout lin_cycf;
    @BindView(R.id.line2)
    public TextView line2;
    @BindView(R.id.lin_info2)
    public LinearLayout lin_info2;
    @BindView(R.id.tv_info)
    public TextView tv_info;
    @BindView(R.id.add_submit)
    public TextView add_submit;
    @BindView(R.id.rel_lszd)
    public RelativeLayout rel_lszd;
    @BindView(R.id.rv_video_live)
    public RecyclerView rv_video_live;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    private CheckCommonlyUseAdapter mRadioAdapter = null;
    /**
     * Backing list shared with mRadioAdapter: the handler clears it on page 1, appends every later
     * page, then hands it back to the adapter.
     */
    private List<MbGoods.Data> objlist = new ArrayList<>();
    private MbGoods bean;
    private String patientId;
    /**
     * Selected diagnoses. A result with code 1 replaces it, code 2 appends to it, and it is passed
     * as "tlist" to each child screen. Both order buttons refuse to proceed while it is empty.
     */
    List<SearchCustomEntity.ObjBean> taglist = new ArrayList<>();
    /**
     * Overwritten from the intent in dealLogicAfterInitView, so this default lasts only until
     * then; a missing extra leaves it null.
     */
    private String type = "1";
    private String sex;
    private String name;
    private String age;
    private String scene;
    private String orderid;
    /**
     * Full ID card number. It stays empty until a patient with "cardid" is chosen, and is reset to
     * empty if a later chosen patient has none.
     */
    private String idCard = "";

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_checkpresc);
    }

    @Override
    public void dealLogicAfterInitView() {
        // rel_lszd is always hidden on this screen.
        rel_lszd.setVisibility(View.GONE);
        type = getIntent().getStringExtra("type");
        orderid = getIntent().getStringExtra("orderid");
        // Type "1" shows the patient-picking block; type "2" hides it and takes the patient from
        // the intent instead. Any other value, null included, changes neither block's visibility.
        if (type != null && type.equals("1")) {
            lin_top.setVisibility(View.VISIBLE);
            lin_info2.setVisibility(View.GONE);
        } else if (type != null && type.equals("2")) {
            lin_top.setVisibility(View.GONE);
            lin_info2.setVisibility(View.VISIBLE);
            patientId = getIntent().getStringExtra("patientId");
            name = getIntent().getStringExtra("name");
            age = getIntent().getStringExtra("age");
            sex = getIntent().getStringExtra("sex");
            scene = getIntent().getStringExtra("scene");
            // Only sex codes "1" and "2" produce the summary line; any other value leaves tv_info
            // as laid out.
            if (sex != null && sex.equals("1")) {
                tv_info.setText(name + "      男     " + age + "岁");
            } else if (sex != null && sex.equals("2")) {
                tv_info.setText(name + "      女     " + age + "岁");
            }
        }
        //线性布局
        LinearLayoutManager manager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        rv_video_live.setLayoutManager(manager);
        lin_back.setOnClickListener(this);
        lin_choose.setOnClickListener(this);
        rel_zd.setOnClickListener(this);
        zhenduan_tv.setOnClickListener(this);
        rel_xzcf.setOnClickListener(this);
        rel_cyf.setOnClickListener(this);
        add_submit.setOnClickListener(this);

        title.setText("检查检验");
        //常用都是RecyclerView
        mRadioAdapter = new CheckCommonlyUseAdapter(this, objlist);
        mRadioAdapter.setOnItemClickListener(this);
        rv_video_live.setAdapter(mRadioAdapter);
        //列表属性设置
        refresh_layout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        // Pull-to-refresh restarts paging at page 1 with isRefresh set, so the handler clears
        // objlist and ends the refresh spinner rather than the load-more one.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                isRefresh = true;
                hasMore = true;
                getTempList();
            }
        });
        //加载更多
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNo is raised before the request; if the reply reports failure,
                // finishFailedPage lowers it again.
                pageNo++;
                isRefresh = false;
                getTempList();
            }
        });
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {

    }

    /**
     * Paging state shared by getTempList, finishFailedPage and mHander. pageSize is a string
     * because it is spliced into the URL, and it is parsed back with Integer.valueOf to detect a
     * short page.
     */
    private int pageNo = 1;
    private String pageSize = "10";
    private boolean isRefresh = false;
    private boolean hasMore = true;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the static template object so it does not outlive this screen.
        if (SoftApplication.zyTemplateObj != null) {
            SoftApplication.zyTemplateObj = null;
        }
    }
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                // Leaving by the back row empties the shared goods list, so a template picked here
                // does not stay in it after the screen closes.
                if (SoftApplication.gList != null && SoftApplication.gList.size() > 0) {
                    SoftApplication.gList.clear();
                }
                finish();
                break;
            case R.id.lin_choose:
                // Uses request code 0. The reply is handled under result code 0 in
                // onActivityResult, which switches on the result code, not the request code.
                Intent intent0 = new Intent(this, UserMangerListActivity.class);
                intent0.putExtra("titleStr", "报到患者");
                intent0.putExtra("groupId", "");
                intent0.putExtra("entrance", "2");
                startActivityForResult(intent0, 0);
                break;
            case R.id.rel_zd:
                // This row and zhenduan_tv both open DiagnosisActivity with request code 1 and the
                // current tags; they differ only in the "result" flag, true here and false below.
                Intent intent = new Intent(this, DiagnosisActivity.class);
                intent.putExtra("result", true);
                if (taglist.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("tlist", (Serializable) taglist);
                    intent.putExtras(bundle);
                }
                startActivityForResult(intent, 1);
                break;
            case R.id.zhenduan_tv:
                Intent intent2 = new Intent(this, DiagnosisActivity.class);
                intent2.putExtra("result", false);
                if (taglist.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("tlist", (Serializable) taglist);
                    intent2.putExtras(bundle);
                }
                startActivityForResult(intent2, 1);
                break;
            case R.id.rel_xzcf:
                // Switches to the new-order tab: its title turns bold and dark with its underline
                // shown, the other tab is dimmed, the submit button appears and the template list
                // is hidden.
                tv_xzcf.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_xzcf.setTextColor(Color.parseColor("#ff333333"));
                line.setVisibility(View.VISIBLE);
                tv_cyf.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_cyf.setTextColor(Color.parseColor("#FF999999"));
                line2.setVisibility(View.GONE);
                add_submit.setVisibility(View.VISIBLE);
                lin_cycf.setVisibility(View.GONE);
                break;
            case R.id.rel_cyf:
                // The template tab needs a chosen patient and at least one diagnosis; otherwise a
                // toast names what is missing and the tab does not switch.
                if (patientId != null && !patientId.equals("")) {
                    if (taglist != null && taglist.size() > 0) {
                        // Resets paging exactly as pull-to-refresh does, so the list reloads from
                        // page 1 every time this tab is chosen.
                        pageNo = 1;
                        isRefresh = true;
                        hasMore = true;
                        getTempList();
                        tv_cyf.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tv_cyf.setTextColor(Color.parseColor("#ff333333"));
                        line2.setVisibility(View.VISIBLE);
                        tv_xzcf.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tv_xzcf.setTextColor(Color.parseColor("#FF999999"));
                        line.setVisibility(View.GONE);
                        add_submit.setVisibility(View.GONE);
                        lin_cycf.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.show("请检索临床诊断");
                    }

                } else {
                    ToastUtils.show("请选择就诊人");
                }
                break;
            case R.id.add_submit:
                if (patientId != null && !patientId.equals("")) {
                    if (taglist != null && taglist.size() > 0) {
                        // The new-order screen gets the full ID number and goodsType "101002", the
                        // same code that template medicalType "4" maps to in onItemClickListener.
                        Intent intent1 = new Intent(this, AddCheckActivity.class);
                        intent1.putExtra("mAddDrug", "3");
                        intent1.putExtra("patientId", patientId);
                        intent1.putExtra("name", name);
                        intent1.putExtra("age", age);
                        intent1.putExtra("sex", sex);
                        intent1.putExtra("scene", scene);
                        intent1.putExtra("goodsType", "101002");
                        intent1.putExtra("idcard", idCard);
                        intent1.putExtra("orderid", orderid);
                        if (taglist.size() > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("tlist", (Serializable) taglist);
                            intent1.putExtras(bundle);
                        }
                        startActivity(intent1);
                    } else {
                        ToastUtils.show("请检索临床诊断");
                    }
                } else {
                    ToastUtils.show("请选择就诊人");
                }
                break;
        }
    }

    private void getTempList() {
        // The progress dialog opened here is dismissed at the start of handleMessage, whatever the
        // reply.
        Utils.showProgressDialog(CheckPrescActivity.this);
        TreeMap<String, Object> treeMap = new TreeMap<>();
        // All parameters travel in the URL and the TreeMap stays empty. Example: doctor id D, page
        // 2 gives base + opt + "/D?doctorId=D&current=2&size=10". Replies arrive with what =
        // 10086.
        NetUtil.executeHttpReqiestGet(CheckPrescActivity.this, treeMap, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.news_All_template.getOpt() +
                        "/" + LoginInfoSharedHelper.getInstance(CheckPrescActivity.this).getLoginReInfo(this).getDoctorId() +
                        "?doctorId=" + LoginInfoSharedHelper.getInstance(CheckPrescActivity.this).getLoginReInfo(this).getDoctorId() +
                        "&current=" + pageNo + "&size=" + pageSize,
                mHander, 10086);
    }

    private void finishFailedPage() {
        // Undoes the page step from onLoadMore so a failed load can be retried. Example: load-more
        // raises pageNo from 2 to 3, the reply fails, pageNo returns to 2, and the next load-more
        // asks for page 3 again. A failed refresh only stops its spinner.
        if (isRefresh) {
            refresh_layout.finishRefresh();
        } else {
            refresh_layout.finishLoadMore();
            pageNo--;
        }
    }

    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Dismissed before any branching, so every message, success or not and whatever its
            // what, closes the dialog opened in getTempList.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 10086:
                    JSONObject obj = (JSONObject) msg.obj;
                    Gson gson = new Gson();
                    // The reply arrives as a fastjson JSONObject and is re-parsed through its
                    // string form into MbGoods with Gson.
                    bean = gson.fromJson(obj.toString(), MbGoods.class);
                    // Only code 0 counts as success; otherwise the server message is shown. On
                    // success with null data, the list is left untouched and the spinner is
                    // finished.
                    if (bean.getCode() == 0) {
                        if (bean.getData() != null) {
                            // Page 1 replaces the list; later pages append to it.
                            if (pageNo == 1) {
                                objlist.clear();
                            }
                            try {
                                if (isRefresh) {
                                    refresh_layout.finishRefresh();
                                } else {
                                    refresh_layout.finishLoadMore();
                                }
                                objlist.addAll(bean.getData());
                                // A page shorter than pageSize marks the end: load-more is
                                // switched off and pageNo is stepped back. Example: page 2 returns
                                // 4 items, 4 < 10, so hasMore becomes false and pageNo goes back
                                // to 1. A full page of 10 keeps load-more on.
                                if (bean.getData().size() < Integer.valueOf(pageSize)) {
                                    hasMore = false;
                                    refresh_layout.setEnableLoadMore(false);
                                    pageNo--;
                                } else {
                                    hasMore = true;
                                    refresh_layout.setEnableLoadMore(true);
                                }
                                mRadioAdapter.notifyAdapter(objlist, hasMore);
                                // An empty list after the update swaps the list area for the
                                // no-data placeholder.
                                if (objlist.size() == 0) {
                                    no_data_bg.setVisibility(View.VISIBLE);
                                    refresh_layout.setVisibility(View.GONE);
                                } else {
                                    no_data_bg.setVisibility(View.GONE);
                                    refresh_layout.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            finishFailedPage();
                        }
                    } else {
                        finishFailedPage();
                        ToastUtils.show("" + bean.getMessage());
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode alone: 1 carries a diagnosis list, 2 a "&&"-joined diagnosis
        // string and 0 the patient fields. The request code is not checked.
        switch (resultCode) {
            case 1:
                if (data != null) {
                    // The returned list replaces the current tags instead of adding to them.
                    taglist = (List<SearchCustomEntity.ObjBean>) data.getSerializableExtra("list");
                    if (taglist.size() > 0) {
                        TagList(taglist);
                        zhenduan_tv.setVisibility(View.GONE);
                    } else {
                        zhenduan_tv.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 2:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    String cname = bundle.getString("cname");
                    getSplitString(cname);
                }
                break;
            case 0:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    sex = bundle.getString("sex");
                    if (sex != null && sex.equals("2")) {//2-女
                        tv_sex.setText("女");
                    } else if (sex != null && sex.equals("1")) {//1-男
                        tv_sex.setText("男");
                    } else {
                        // Any sex value other than "1" or "2" clears the text and shows a prompt
                        // hint instead.
                        tv_sex.setText("");
                        tv_sex.setHint("请选择性别");
                    }
                    name = bundle.getString("name");
                    if (name != null) {
                        et_name.setText(name);
                    }
                    //et_age,et_phone,et_idcard
                    et_phone.setText(bundle.getString("phone"));
                    age = bundle.getString("age");
                    if (age != null) {
                        et_age.setText(age);
                    }
                    // This id is what both order buttons and the template tab check before going
                    // on.
                    patientId = bundle.getString("id");
                    if (bundle.getString("cardid") != null) {
                        // The view shows the masked number; the "idcard" extras carry the full
                        // number kept in idCard.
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

    private void getSplitString(String sourceStr) {
        // Null or empty input adds nothing and leaves the tags unchanged. Example: "A&&B" appends
        // two tags named A and B to taglist, and TagList then drops any that repeat a name already
        // present.
        if (sourceStr != null && !sourceStr.equals("")) {
            String[] ss = sourceStr.split("&&");
            for (int i = 0; i < ss.length; i++) {
                SearchCustomEntity.ObjBean bean = new SearchCustomEntity.ObjBean();
                bean.setDiagnosisName(ss[i]);
                taglist.add(bean);
            }
            TagList(taglist);
        }
    }

    public void TagList(List<SearchCustomEntity.ObjBean> taglist) {
        // For each i, scans j from the end down to i+1 and removes the entry at j when its
        // diagnosis name equals the one at i. Scanning from the end means a removal does not shift
        // entries still to be checked. Example: names [A,B,A,C,B] become [A,B,C]. The list passed
        // in is changed in place.
        if (taglist != null && taglist.size() != 0) {
            for (int i = 0; i < taglist.size() - 1; i++) {
                for (int j = taglist.size() - 1; j > i; j--) {
                    if (taglist.get(j).getDiagnosisName().equals(taglist.get(i).getDiagnosisName())) {
                        taglist.remove(taglist.get(j));
                    }
                }
            }
        }
        // The flow layout is made visible and given a fresh adapter on every call, even for an
        // empty list.
        id_flowlayout.setVisibility(View.VISIBLE);
        final TagAdapter o = new TagAdapter<SearchCustomEntity.ObjBean>(taglist) {
            @Override
            public View getView(FlowLayout parent, int position, SearchCustomEntity.ObjBean objBean) {
                View view = LayoutInflater.from(CheckPrescActivity.this)
                        .inflate(R.layout.prescribe_tag, null);
                TextView name = view.findViewById(R.id.tv_name);
                TextView close = view.findViewById(R.id.tv_close);
                // The close button is hidden, so each tag here only displays a name.
                close.setVisibility(View.GONE);
                name.setText(objBean.getDiagnosisName());
                //删除标签
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes by the position given to getView from the adapter's list, then
                        // redraws the tags.
                        taglist.remove(position);
                        notifyDataChanged();
                    }
                });
                return view;
            }
        };

        id_flowlayout.setAdapter(o);
    }

    @Override
    public void onItemClickListener(MbGoods.Data myLive) {
        // Stays empty unless the template has details, so a template without details opens the
        // detail screen with an empty goodsType.
        String goodstype = "";
        if (myLive != null) {
            // Cleared first so the shared list holds only this template's goods.
            if (SoftApplication.gList.size() != 0) {
                SoftApplication.gList.clear();
            }
            if (myLive.getDetails() != null) {
                for (int i = 0; i < myLive.getDetails().size(); i++) {
                    Goods.Good good = new Goods.Good();
                    good.setGoodsId(myLive.getDetails().get(i).getGoodsId());
                    good.setGoodsName(myLive.getDetails().get(i).getGoodsName());
                    good.setSellingPrice(myLive.getDetails().get(i).getSellingPrice());
                    good.setNum(myLive.getDetails().get(i).getNum());
                    // medicalType "3" maps to class code "101001" and "4" to "101002"; any other
                    // value is used unchanged. goodstype ends as the mapping made for the last
                    // detail.
                    if (myLive.getMedicalType() != null && myLive.getMedicalType().equals("3")) {
                        good.setFirstClassCode("101001");
                        goodstype = "101001";
                    } else if (myLive.getMedicalType() != null && myLive.getMedicalType().equals("4")) {
                        good.setFirstClassCode("101002");
                        goodstype = "101002";
                    } else {
                        good.setFirstClassCode(myLive.getMedicalType());
                        goodstype = myLive.getMedicalType();
                    }
                    good.setOrgId(myLive.getDetails().get(i).getOrgId());
                    good.setOrgName(myLive.getDetails().get(i).getOrgName());
                    SoftApplication.gList.add(good);
                }
            }
        }

        // The detail screen opens even when myLive is null, with whatever patient fields are set
        // at that moment.
        Intent intent1 = new Intent(this, CheckListDetailActivity.class);
        intent1.putExtra("mAddDrug", "3");
        intent1.putExtra("entrance", "1");
        intent1.putExtra("patientId", patientId);
        intent1.putExtra("name", name);
        intent1.putExtra("age", age);
        intent1.putExtra("sex", sex);
        intent1.putExtra("scene", scene);
        intent1.putExtra("idcard", idCard);
        intent1.putExtra("goodsType", goodstype);
        if (taglist.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("tlist", (Serializable) taglist);
            intent1.putExtras(bundle);
        }
        startActivity(intent1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back empties the shared goods list and finishes, like the back row. Every key, back or
        // not, returns false without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (SoftApplication.gList != null && SoftApplication.gList.size() > 0) {
                SoftApplication.gList.clear();
            }
            finish();
            return false;
        }
        return false;
    }
}
