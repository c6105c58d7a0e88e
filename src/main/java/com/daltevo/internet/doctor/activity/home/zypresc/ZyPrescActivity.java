/*
 * Screen where a doctor chooses a patient, collects clinical diagnoses as tags and then either
 * opens ZyEditorActivity with a blank prescription or browses prescription templates fetched from
 * the server. Patient data arrives from the intent (type "2") or from UserMangerListActivity
 * through onActivityResult, and fills patientId, which gates most actions in onClickEvent.
 * Diagnoses come back from DiagnosisActivity or HistoryDiaActivity into taglist, which TagList
 * de-duplicates and draws. Template queries go through getTempList and are answered in mHander,
 * which refills objlist for the shared ZyTemplateAdapter. The search box, the active tab's owner
 * id (id) and the last search text (tempStr) together decide each query.
 */
package com.daltevo.internet.doctor.activity.home.zypresc;

import android.net.Uri;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity2;
import com.daltevo.internet.doctor.activity.home.presc.DiagnosisActivity;
import com.daltevo.internet.doctor.activity.home.presc.HistoryDiaActivity;
import com.daltevo.internet.doctor.activity.home.presc.HistoryPrescActivity;
import com.daltevo.internet.doctor.activity.services.UserMangerListActivity;
import com.daltevo.internet.doctor.adapter.ZyTemplateAdapter;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.SearchCustomEntity;
import com.daltevo.internet.doctor.bean.ZyTemplate;
import com.daltevo.internet.doctor.bean.ZyTemplateObj;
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

//中药开方
public class ZyPrescActivity extends BaseActivity2 implements CancelAdapt, ZyTemplateAdapter.OnItemClickListener {

    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.title2)
    public TextView title2;
    @BindView(R.id.add_submit)
    public TextView add_submit;

    /**
     * Underline markers under the three tabs; onClickEvent shows only the selected tab's marker
     * and hides the other two.
     */
    @BindView(R.id.line)
    public TextView line;
    @BindView(R.id.line2)
    public TextView line2;
    @BindView(R.id.line3)
    public TextView line3;

    /**
     * Patient fields, filled in onActivityResult from the patient picker's result; et_idcard shows
     * the masked ID number.
     */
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

    @BindView(R.id.et_search)
    public EditText et_search;


    @BindView(R.id.lin_choose)
    public LinearLayout lin_choose;//选择就诊人

    @BindView(R.id.zhenduan_tv)
    public TextView zhenduan_tv;//暂无诊断信息点击添加


    /**
     * Shows one tag per diagnosis in taglist; rebuilt by TagList each time the list changes.
     */
    @BindView(R.id.id_flowlayout)
    public TagFlowLayout id_flowlayout;

    /**
     * Tab label and click area pairs: new prescription (xzcf), common templates (cyf) and agreed
     * templates (xdf).
     */
    @BindView(R.id.tv_xzcf)
    public TextView tv_xzcf;
    @BindView(R.id.rel_xzcf)
    public LinearLayout rel_xzcf;

    @BindView(R.id.tv_cyf)
    public TextView tv_cyf;
    @BindView(R.id.rel_cyf)
    public LinearLayout rel_cyf;

    @BindView(R.id.tv_xdf)
    public TextView tv_xdf;
    @BindView(R.id.rel_xdf)
    public LinearLayout rel_xdf;

    @BindView(R.id.rel_lszd)
    public RelativeLayout rel_lszd;//历史诊断
    @BindView(R.id.rel_zd)
    public RelativeLayout rel_zd;//临床诊断
    /**
     * Shown for the two template tabs and hidden for the new-prescription tab, where add_submit is
     * shown instead.
     */
    @BindView(R.id.lin_cycf)
    public LinearLayout lin_cycf;

    @BindView(R.id.lin_top)
    public LinearLayout lin_top;

    /**
     * Lists the templates from the latest successful query; lin_nodata replaces it when the server
     * returns none.
     */
    @BindView(R.id.rv_video_live)
    public RecyclerView rv_video_live;
    @BindView(R.id.lin_nodata)
    public LinearLayout lin_nodata;


    /**
     * Built in dealLogicAfterInitView over objlist and reports clicks back to onItemClickListener
     * or onItemClickListenerD.
     */
    private ZyTemplateAdapter mRadioAdapter = null;

    /**
     * The same list instance is given to the adapter; mHander clears and refills it on each
     * non-empty response, and leaves it untouched on an empty one.
     */
    private List<ZyTemplateObj> objlist = new ArrayList<>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_zypresc);
    }


    @Override
    public void initView() {

    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    /**
     * Reads the launch mode, wires every click listener to this activity and sets up the template
     * list and search box.
     */
    @Override
    public void dealLogicAfterInitView() {

        // The field default "1" is overwritten here; a missing extra gives null and neither branch
        // runs, leaving visibility as the layout sets it.
        type = getIntent().getStringExtra("type");
        if (type!=null&&type.equals("1")){
            rel_lszd.setVisibility(View.VISIBLE);
            lin_top.setVisibility(View.VISIBLE);
        }else if(type!=null&&type.equals("2")){
            rel_lszd.setVisibility(View.GONE);
            lin_top.setVisibility(View.GONE);
            // In mode "2" the patient comes with the intent, so the patientId checks in
            // onClickEvent can pass without opening the picker.
            patientId=getIntent().getStringExtra("patientId");
            name=getIntent().getStringExtra("name");
            age=getIntent().getStringExtra("age");
            sex=getIntent().getStringExtra("sex");
            orderid=getIntent().getStringExtra("orderid");
            scene=getIntent().getStringExtra("scene");
        }

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_video_live.setLayoutManager(manager);

        lin_back.setOnClickListener(this);
        lin_choose.setOnClickListener(this);
        rel_zd.setOnClickListener(this);

        zhenduan_tv.setOnClickListener(this);

        rel_lszd.setOnClickListener(this);

        title2.setOnClickListener(this);
        title2.setVisibility(View.VISIBLE);

        rel_xzcf.setOnClickListener(this);
        rel_cyf.setOnClickListener(this);
        rel_xdf.setOnClickListener(this);

        add_submit.setOnClickListener(this);


        title2.setText("历史处方");

        title.setText("处方开具");


        // Shares objlist with the adapter, so the refreshData call in mHander shows the refilled
        // contents.
        mRadioAdapter = new ZyTemplateAdapter(this, objlist, "1");
        mRadioAdapter.setOnItemClickListener(this);

        rv_video_live.setAdapter(mRadioAdapter);

        //搜索模板监听
        et_search.addTextChangedListener(new TextSwitcher());
    }



    /**
     * Re-runs the template query after every edit of the search box, with the current tab's owner
     * id.
     */
    class TextSwitcher implements TextWatcher {
        private CharSequence temp;

        public TextSwitcher() {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Stores the sequence passed before the edit; afterTextChanged turns it into the query
            // text.
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Kept in tempStr so that switching between template tabs reuses the same search text.
            tempStr=temp.toString();
            // id is whatever the last tab click set: the logged-in doctor's id for common
            // templates or "1" for agreed ones.
            getTempList(tempStr,id);

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the application-wide static template object when this screen is destroyed, so a
        // later screen does not start with it.
        if (SoftApplication.zyTemplateObj!=null){
            SoftApplication.zyTemplateObj=null;
        }

    }


    //根据类型区分
    private String type = "1";

    //就诊人id
    private String patientId;



    /**
     * Dispatches clicks by view id; every action except back, patient choice, diagnosis entry and
     * the new-prescription tab first needs a non-empty patientId and otherwise shows a toast.
     */
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.title2:
                if (patientId!=null&&!patientId.equals("")){
                    // Opens past prescriptions for this patient read-only, since "result" is
                    // false.
                    Intent oi_intent = new Intent(this, HistoryPrescActivity.class);
                    //是否可以选择
                    oi_intent.putExtra("result", false);
                    oi_intent.putExtra("patientId", patientId);
                    oi_intent.putExtra("name", name);
                    oi_intent.putExtra("age", age);
                    oi_intent.putExtra("sex", sex);
                    oi_intent.putExtra("scene", scene);
                    startActivity(oi_intent);
                }else{
                    ToastUtils.show("请选择就诊人");
                }

                break;
            case R.id.lin_choose:
                Intent intent = new Intent(this, UserMangerListActivity.class);
                //标题字段
                intent.putExtra("titleStr", "报到患者");
                intent.putExtra("groupId", "");//报到患者传空
                intent.putExtra("entrance", "2");//跳转标识 2 从报到患者进入
                // Request code 0; the picker's reply is handled by the resultCode 0 branch of
                // onActivityResult, which sets patientId.
                startActivityForResult(intent, 0);
                break;
            case R.id.rel_lszd:
                if (patientId!=null&&!patientId.equals("")){
                    Intent intent2 = new Intent(this, HistoryDiaActivity.class);
                    intent2.putExtra("patientId", patientId);
                    // Current diagnoses go along only when there are some, so the history screen
                    // gets no "tlist" extra for an empty list.
                    intent2.putExtra("prescriptionType", "2");
                    //传入数据
                    if (taglist.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("tlist", (Serializable) taglist);
                        intent2.putExtras(bundle);
                    }
                    startActivityForResult(intent2, 2);
                }else{
                    ToastUtils.show("请选择就诊人");
                }
                break;
            case R.id.rel_zd:
            case R.id.zhenduan_tv:
                // Diagnosis entry is not gated on a patient; the picked list returns through the
                // resultCode 1 branch of onActivityResult.
                Intent i_intent = new Intent(this, DiagnosisActivity.class);
                //是否可以选择
                i_intent.putExtra("result", false);
                //传入数据
                if (taglist.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("tlist", (Serializable) taglist);
                    i_intent.putExtras(bundle);
                }
                startActivityForResult(i_intent, 1);
                break;
            case R.id.rel_xzcf:
                // Each tab click applies the same style rule: the selected label is bold in
                // #333333 with its underline, the others are normal in #999999 without one.
                tv_xzcf.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_xzcf.setTextColor(Color.parseColor("#ff333333"));
                line.setVisibility(View.VISIBLE);

                tv_cyf.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_cyf.setTextColor(Color.parseColor("#FF999999"));
                line2.setVisibility(View.GONE);

                tv_xdf.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_xdf.setTextColor(Color.parseColor("#FF999999"));
                line3.setVisibility(View.GONE);

                // The new-prescription tab sends no query; it only shows the submit button and
                // hides the template area.
                add_submit.setVisibility(View.VISIBLE);
                lin_cycf.setVisibility(View.GONE);
                break;
            case R.id.rel_cyf:
                if (patientId!=null&&!patientId.equals("")){
                    et_search.setHint("搜索常用方");
                    // Common templates are queried by the logged-in doctor's id; tempStr is null
                    // until the search box is edited, which sends no name filter.
                    id = LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId();
                    getTempList(tempStr,id);

                    tv_cyf.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv_cyf.setTextColor(Color.parseColor("#ff333333"));
                    line2.setVisibility(View.VISIBLE);

                    tv_xzcf.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tv_xzcf.setTextColor(Color.parseColor("#FF999999"));
                    line.setVisibility(View.GONE);

                    tv_xdf.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tv_xdf.setTextColor(Color.parseColor("#FF999999"));
                    line3.setVisibility(View.GONE);

                    add_submit.setVisibility(View.GONE);
                    lin_cycf.setVisibility(View.VISIBLE);
                }else{
                    ToastUtils.show("请选择就诊人");
                }
                break;
            case R.id.rel_xdf:
                if (patientId!=null&&!patientId.equals("")){
                    et_search.setHint("搜索协定方");
                    // Agreed templates are always queried with the fixed owner id "1".
                    id ="1";
                    getTempList(tempStr,id);

                    tv_xdf.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv_xdf.setTextColor(Color.parseColor("#ff333333"));
                    line3.setVisibility(View.VISIBLE);

                    tv_xzcf.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tv_xzcf.setTextColor(Color.parseColor("#FF999999"));
                    line.setVisibility(View.GONE);

                    tv_cyf.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tv_cyf.setTextColor(Color.parseColor("#FF999999"));
                    line2.setVisibility(View.GONE);

                    add_submit.setVisibility(View.GONE);
                    lin_cycf.setVisibility(View.VISIBLE);
                }else{
                    ToastUtils.show("请选择就诊人");
                }
                break;
            case R.id.add_submit:
                if (patientId!=null&&!patientId.equals("")){
                    // taglist is reassigned from result extras in onActivityResult, hence the null
                    // check before counting diagnoses.
                    if (taglist!=null&&taglist.size()>0){
                        // Opens the editor in mode "2" with the patient, order, scene and the
                        // diagnosis list under "tlist".
                        Intent edit = new Intent(this, ZyEditorActivity.class);
                        edit.putExtra("titles", "完善处方信息");//标题
                        edit.putExtra("tmpetype", "2");//完善信息类型
                        edit.putExtra("patientId", patientId);//就诊人id
                        edit.putExtra("name", name);
                        edit.putExtra("age", age);
                        edit.putExtra("sex", sex);
                        edit.putExtra("orderid", orderid);
                        edit.putExtra("scene", scene);
                        //传入数据
                        if (taglist.size() > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("tlist", (Serializable) taglist);
                            edit.putExtras(bundle);
                        }
                        startActivity(edit);

                    }else{
                        ToastUtils.show("请检索临床诊断");
                    }
                }else{
                    ToastUtils.show("请选择就诊人");
                }


                break;
        }

    }



    private String tempStr;


    /**
     * 模板列表
     */
    private void getTempList(String name, String doctorId) {

        Utils.showProgressDialog(this);
        // Left empty: all query values are built into the URL itself.
        TreeMap qaps = new TreeMap<>();
        if (name != null && !name.equals("")) {
            // The search text goes into the query encoded. With doctorId "7" and name "归脾" the
            // URL ends in "/7?doctorId=7&templateName=%E5%BD%92%E8%84%BE". A null or empty name
            // sends no templateName at all.
            path = "&templateName=" + Uri.encode(name);
        } else {
            path = "";
        }
        // doctorId goes in twice, as a path segment and as the doctorId query value, followed by
        // the optional templateName suffix.
        String url = HttpClientConfig.SERVER_BASE_URL_API_HOST
                + ServerInterfaceDefinition.OPT_ZYTEMPLATE_LIST.getOpt() + "/"+ doctorId+ "?doctorId=" + doctorId+path;
        NetUtil.executeHttpReqiestGet(this, qaps, url, mHander, 10086);

    }

    /**
     * Latest parsed template response, replaced on each reply.
     */
    private ZyTemplate bean;

    /**
     * Created without an explicit Looper on the activity's thread, so list and view updates run
     * there. A code of 0 with data replaces the list, a code of 0 with no data shows the empty
     * view, and any other code toasts the server message and keeps the list.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message mes) {
            // Runs before the what check, so any message closes the progress dialog.
            Utils.dismissProgressDialog();
            super.handleMessage(mes);

            if (mes.what == 10086) {
                // The reply arrives as a fastjson JSONObject; its JSON text is parsed again with
                // Gson into ZyTemplate.
                JSONObject j_array = (JSONObject) mes.obj;
                Gson gson = new Gson();
                bean = gson.fromJson(j_array.toString(), ZyTemplate.class);

                if (bean.getCode() == 0) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        objlist.clear();
                        objlist.addAll(bean.getData());

                        mRadioAdapter.refreshData(objlist, false, true);

                        rv_video_live.setVisibility(View.VISIBLE);
                        lin_nodata.setVisibility(View.GONE);

                    } else {
                        rv_video_live.setVisibility(View.GONE);
                        lin_nodata.setVisibility(View.VISIBLE);
                    }

                } else {
                    ToastUtils.show("" + bean.getMessage());
                }
            }
        }

    };


    /**
     * Query suffix built by getTempList: "" or "&templateName=" with the encoded search text.
     */
    private String path;
    /**
     * name, sex and age describe the patient; id is the template owner id chosen by the active
     * tab.
     */
    private String name, sex, age, id;
    private String orderid;
    private String scene;

    /**
     * 模板item点击事件
     */
    @Override
    public void onItemClickListener(int pos, ZyTemplateObj obj) {
        // Opens a template in the editor in mode "3" with the patient data and the clicked
        // template object.
        Intent intent = new Intent(this, ZyEditorActivity.class);
        intent.putExtra("titles", "处方详情");//标题
        intent.putExtra("tmpetype", "3");//完善信息类型
        intent.putExtra("patientId", patientId);//就诊人id
        intent.putExtra("name", name);
        intent.putExtra("age", age);
        intent.putExtra("sex", sex);
        intent.putExtra("templateBean", obj);//模板bean对象
        intent.putExtra("orderid", orderid);
        intent.putExtra("scene", scene);
        startActivity(intent);
    }
    /**
     * 协定方跳转详情
     */
    @Override
    public void onItemClickListenerD(int pos, ZyTemplateObj obj) {
        // Same hand-off as onItemClickListener except the editor mode is "2".
        Intent intent = new Intent(this, ZyEditorActivity.class);
        intent.putExtra("titles", "处方详情");//标题
        intent.putExtra("tmpetype", "2");//完善信息类型
        intent.putExtra("patientId", patientId);//就诊人id
        intent.putExtra("name", name);
        intent.putExtra("age", age);
        intent.putExtra("sex", sex);
        intent.putExtra("templateBean", obj);//模板bean对象
        intent.putExtra("orderid", orderid);
        intent.putExtra("scene", scene);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code the child screen returns, not on the request code: 0 carries
        // a patient, 1 a diagnosis list, 2 a history diagnosis string.
        switch (resultCode) {
            case 0://就诊人
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    // "1" shows 男 and "2" shows 女; any other value or none clears the text and
                    // shows the hint.
                    sex = bundle.getString("sex");
                    if (sex != null && sex.equals("2")) {
                        tv_sex.setText("女");
                    } else {
                        if (sex != null && sex.equals("1")) {
                            tv_sex.setText("男");
                        } else {
                            tv_sex.setText("");
                            tv_sex.setHint("请选择性别");
                        }
                    }
                    name = bundle.getString("name");
                    if (name != null) {
                        et_name.setText(name);
                    }
                    et_phone.setText(bundle.getString("phone"));

                    age = bundle.getString("age");
                    if (age != null) {
                        et_age.setText(age);
                    }

                    // Setting patientId here unlocks the gated actions in onClickEvent.
                    patientId= bundle.getString("id");

                    if (bundle.getString("cardid") != null) {
                        // Shows the ID number masked through StringUtils.getDesensitization, not
                        // the raw value.
                        et_idcard.setText(StringUtils.getDesensitization(bundle.getString("cardid")));
                    } else {
                        et_idcard.setText("");
                    }
                }
                break;
            case 1://临床诊断
                if (data != null) {
                    // Replaces the whole diagnosis list; an empty list keeps the prompt visible
                    // and leaves the tag view as it was.
                    taglist = (List<SearchCustomEntity.ObjBean>) data.getSerializableExtra("list");
                    if (taglist.size() > 0) {
                        TagList(taglist);
                        zhenduan_tv.setVisibility(View.GONE);
                    } else {
                        zhenduan_tv.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 2://历史诊断
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    String cname = bundle.getString("cname");
                    // History diagnoses arrive as one string joined by "&&", which getSplitString
                    // breaks apart.
                    getSplitString(cname);
                }
                break;
        }

    }

    //诊断数组
    List<SearchCustomEntity.ObjBean> taglist = new ArrayList<>();

    /**
     * Appends one diagnosis per "&&" part to taglist, then redraws. "感冒&&咳嗽" adds two entries; by
     * Java split rules "感冒&&" adds only one, since trailing empty parts are dropped. Null or empty
     * input changes nothing.
     */
    private void getSplitString(String cname) {
        if (cname != null && !cname.equals("")) {
            String[] strarray = cname.split("&&");
            for (int i = 0; i < strarray.length; i++) {
                SearchCustomEntity.ObjBean bean = new SearchCustomEntity.ObjBean();
                bean.setDiagnosisName(strarray[i]);
                taglist.add(bean);

            }
            TagList(taglist);
        }
    }


    /**
     * De-duplicates the given list in place by diagnosis name and redraws the tags; every caller
     * here passes the taglist field, so the field itself is changed.
     */
    public void TagList(List<SearchCustomEntity.ObjBean> taglist) {
        //去除重复字段
        if (taglist != null && taglist.size() != 0) {
            // Keeps the first occurrence of each name: [A,B,A,C,B] loses the A at 2 when i=0,
            // giving [A,B,C,B], then the B at 3 when i=1, giving [A,B,C]. Scanning j from the end
            // keeps removals from shifting entries not yet checked.
            for (int i = 0; i < taglist.size() - 1; i++) {
                for (int j = taglist.size() - 1; j > i; j--) {
                    if (taglist.get(j).getDiagnosisName().equals(taglist.get(i).getDiagnosisName())) {
                        taglist.remove(taglist.get(j));
                    }
                }
            }
        }

        id_flowlayout.setVisibility(View.VISIBLE);
        // A new adapter over the same list each call, so the flow layout always reflects the
        // de-duplicated contents.
        TagAdapter adapter = new TagAdapter<SearchCustomEntity.ObjBean>(taglist) {
            @Override
            public View getView(FlowLayout parent, int position, SearchCustomEntity.ObjBean s) {
                View view = LayoutInflater.from(ZyPrescActivity.this).inflate(R.layout.prescribe_tag, null, false);
                TextView textView = (TextView) view.findViewById(R.id.tv_name);
                TextView tv_close = (TextView) view.findViewById(R.id.tv_close);
                // The close button is hidden on this screen, so the removal handler below runs
                // only if that visibility changes.
                tv_close.setVisibility(View.GONE);
                textView.setText(s.getDiagnosisName());

                tv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by position from the shared list and asks the flow layout to
                        // redraw.
                        taglist.remove(position);
                        notifyDataChanged();
                    }
                });
                return view;
            }
        };
        id_flowlayout.setAdapter(adapter);
    }


}
