/*
 * Lets a doctor collect clinical diagnoses as removable tags, for either the Western or the
 * Chinese medicine side (the "result" extra). Tags come from two places: remote search results
 * fetched as the query box changes, and a list of commonly used diagnoses read as JSON from
 * LoginInfoSharedHelper. Search replies reach mHander, refill mSearchCustomEntities and swap the
 * search list in for the common list. Tapping a row in either list appends to taglist and redraws
 * the flow layout. Save returns taglist with result code 1 and merges new names into the stored
 * common list.
 */
package com.daltevo.internet.doctor.activity.home.presc;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.bean.Content;
import com.daltevo.internet.doctor.bean.SearchCustomEntity;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.ListUtil;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.StringUtils;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.DialogUtils;
import com.daltevo.internet.doctor.view.SlideBar;
import com.daltevo.internet.doctor.view.TimeButton;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * CancelAdapt opts this screen out of AutoSize screen adaptation; SlideBar.OnTouchAssortListener
 * receives side-bar touches in onTouchAssortListener.
 */
public class DiagnosisActivity extends BaseActivity implements CancelAdapt , SlideBar.OnTouchAssortListener{



    @BindView(R.id.lin_back)
    public LinearLayout lin_back;//返回按钮
    @BindView(R.id.title)
    public TextView title;//头部标题
    @BindView(R.id.title2)
    public TextView title2;//头部标题


    @BindView(R.id.tag_zhenduan_tv)
    public EditText tag_zhenduan_tv;//诊断
    @BindView(R.id.id_flowlayout)
    public TagFlowLayout id_flowlayout;//标签
    @BindView(R.id.recyclerView)
    public ListView recyclerView;//搜索数据
    @BindView(R.id.listview)
    public ListView listview;//常用诊断

    @BindView(R.id.sideBar)
    public SlideBar sideBar;

    @BindView(R.id.rel_cy)
    public RelativeLayout rel_cy;//常用


    private Context mContext;
    /**
     * Full common list as stored, header rows included; the ListView shows the filtered copy from
     * removeDuplicate, so positions in the two lists can differ.
     */
    private List<Content> mList;
    /**
     * Diagnoses picked so far. It is seeded from the "tlist" extra, grows on taps in either list,
     * shrinks through a tag's close button, and is what Save hands back.
     */
    private List<SearchCustomEntity.ObjBean> taglist = new ArrayList<>();

    /**
     * Latest non-blank query text, kept so SearchAdapter can highlight it inside result names.
     */
    private String content;
    /**
     * Backing list of SearchAdapter; mHander refills it in place, so the adapter keeps the same
     * reference.
     */
    public List<SearchCustomEntity.ObjBean> mSearchCustomEntities = new ArrayList<>();//诊断
    private SearchAdapter mSearchAdapter;//诊断

    /**
     * Chooses both the search endpoint and the preference key used for the common list.
     */
    private boolean resulttype = true;//西医true 中医false

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_diagnosis);
    }

    @Override
    public void initView() {
        this.mContext = this;
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        // The "tlist" extra holds diagnoses chosen on an earlier visit; when it is present, the
        // tag row is drawn from it straight away.
        List<SearchCustomEntity.ObjBean> tlist = (List<SearchCustomEntity.ObjBean>) getIntent().getSerializableExtra("tlist");
        if (tlist!=null){
            taglist = (List<SearchCustomEntity.ObjBean>) getIntent().getSerializableExtra("tlist");//标签列表
            TagList(taglist);//标签
        }
        // With no extra the default is true, meaning Western diagnoses.
        resulttype = getIntent().getBooleanExtra("result", true);//西医、中医

        lin_back.setOnClickListener(this);
        title.setText("临床诊断");
        title2.setText("保存");
        title2.setVisibility(View.VISIBLE);
        title2.setOnClickListener(this);

        // The adapter is attached before the watcher, so any reply already has a list to show in.
        mSearchAdapter = new SearchAdapter(this);
        recyclerView.setAdapter(mSearchAdapter);
        tag_zhenduan_tv.addTextChangedListener(mTextWatcher);


        sideBar.setOnTouchAssortListener(this);

        // Loads and shows the common list for the current side.
        setData();
    }

    /**
     * Rows with a non-empty id are kept as they are, repeats included. Rows without an id are kept
     * only when item_type is 0 and no row kept earlier has the same item_en. Example: [header "A"
     * (no id, type 0), X (id "1"), header "A" again] gives [header "A", X]. A row with no id and a
     * non-zero type is dropped.
     */
    public static List<Content> removeDuplicate(List<Content> list){   //list.size()就是一开始集合的长度
        List<Content> list1 = new ArrayList<>();     //创建此集合是为了存储被筛选出来的数
        for(int i = 0; i<list.size();i++){   //集合中的选中数与其集合每一个元素相比较，判断是否有与它相同的元素
            if (list.get(i).getId()!=null&&!list.get(i).getId().equals("")){
                list1.add(list.get(i));

            }else {
                boolean flag = false;                        ///自定义一个布尔类型，来判断元素是否重复（false代表没重复，true代表重复）
                for (int j = 0; j < list1.size(); j++) {
                    if (list1.get(j).getItem_en().equals(list.get(i).getItem_en())) {
                        flag = true;          //判断元素值是否与数组里的值重复
                    }
                }
                if (!flag&&list.get(i).getItem_type()==0) {
                    list1.add(list.get(i));
                }
            }

        }
        return list1;
    }

    /**
     * Starts from an empty list so that a missing or empty preference string leaves the common
     * list blank rather than null.
     */
    private void setData() {
        mList = new ArrayList<>();

        Gson gson = new Gson();
        if (!resulttype) {
            if (LoginInfoSharedHelper.getInstance(getApplicationContext()).getZyCommdia(this)!=null&&!LoginInfoSharedHelper.getInstance(getApplicationContext()).getZyCommdia(this).equals("")) {
                mList = gson.fromJson(LoginInfoSharedHelper.getInstance(getApplicationContext()).getZyCommdia(this),
                        new TypeToken<List<Content>>() {
                        }.getType());
            }
        } else {
            if (LoginInfoSharedHelper.getInstance(getApplicationContext()).getCommdia(this)!=null&&!LoginInfoSharedHelper.getInstance(getApplicationContext()).getCommdia(this).equals("")) {
                mList = gson.fromJson(LoginInfoSharedHelper.getInstance(getApplicationContext()).getCommdia(this),
                        new TypeToken<List<Content>>() {
                        }.getType());
            }
        }

        // The list is sorted before it is filtered, so the header rows and entries appear in the
        // sorted order; with no entries, no adapter is set.
        if (mList != null && mList.size() != 0) {
            ListUtil.sortList(mList);
            listview.setAdapter(new MyAdapter(DiagnosisActivity.this, removeDuplicate((mList))));
        }

    }


    //诊断List
    public void TagList(List<SearchCustomEntity.ObjBean> taglist) {//TagList
        // Builds a new TagAdapter over the same list object on each call; an empty list changes
        // nothing, so a layout already shown stays visible.
        if (taglist != null && taglist.size() != 0) {
            TagAdapter adapter;
            id_flowlayout.setVisibility(View.VISIBLE);
            id_flowlayout.setAdapter(adapter = new TagAdapter<SearchCustomEntity.ObjBean>(taglist) {
                @Override
                public View getView(FlowLayout parent, int position, SearchCustomEntity.ObjBean ed) {
                    View inflate = LayoutInflater.from(DiagnosisActivity.this.mContext)
                            .inflate(R.layout.prescribe_tag, null);
                    TextView tv_ = inflate.findViewById(R.id.tv_name);
                    TextView tv_close = inflate.findViewById(R.id.tv_close);

                    tv_.setText(ed.getDiagnosisName());

                    tv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The remove acts on taglist itself (the parameter is that same list),
                            // so Save and the duplicate checks see the removal; notifyDataChanged
                            // then redraws the row.
                            taglist.remove(position);
                            notifyDataChanged();
                        }
                    });

                    return inflate;
                }

            });


        }
    }


    /**
     * Fires one search per text change; replies are handled in the order they arrive, so a slow
     * reply to an older query can replace newer results.
     */
    TextWatcher mTextWatcher = new TextWatcher() {

        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            //监听输入的文字
            content = s.toString();
            // Empty text sends no request, so clearing the box after a tap (setText("")) does not
            // trigger a search.
            if (content != null && !content.equals("")) {
                if (!resulttype) {
                    getZyDiagnos(content);//中医诊断
                } else {
                    getXyDiagnos(content);//西医诊断
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onClickEvent(View view) throws UnsupportedEncodingException {
        switch (view.getId()) {
            case R.id.lin_back:

                // Leaving with unsaved tags asks first; with none it just closes.
                if (taglist.size() > 0) {//有标签放弃的提示框
                    if (!isFinishing()) {
                        DialogUtils.showDialog(DiagnosisActivity.this, R.layout.dialog_show2, "放弃保存吗?",
                                "", "放弃", "取消", new DialogUtils.OnSaveDialogClicked() {
                                    @Override
                                    public void cancle(View v, Dialog diago) {
                                        diago.dismiss();
                                        finish();
                                    }

                                    @Override
                                    public void confirm(View v, final Dialog diago, String name) {
                                        diago.dismiss();

                                    }

                                    @Override
                                    public void getcode(View v, Dialog dia, TimeButton countdownbtn) {

                                    }

                                });
                    }

                } else {
                    finish();
                }
                break;
            case R.id.title2:
                // Save with no tags only shows a toast.
                if (taglist.size() > 0) {


                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("list", (Serializable) taglist);
                    intent.putExtras(bundle);
                    // Result code 1 with the "list" extra carries the tags back; finish() only
                    // schedules closing, so the merge below still runs.
                    setResult(1, intent);
                    finish();
                    if (taglist != null) {
                        for (int i = 0; i < taglist.size(); i++) {
                            // With an empty common list there is nothing to compare, so the tag is
                            // added directly. Example: two tags and an empty list: the first takes
                            // the else branch, after which the list is non-empty and the second is
                            // checked by name.
                            if (mList != null && mList.size() != 0) {
                                boolean flag = false;
                                for (int j = 0; j < mList.size(); j++) {
                                    // Only names are compared; a tag whose name is already in the
                                    // common list is not added again even if its code differs.
                                    if (mList.get(j).getName() != null && mList.get(j).getName().equals(taglist.get(i).getDiagnosisName())) {
                                        flag = true;
                                    }
                                }
                                if (!flag) {
                                    // Stores the tag's name and code as a new common entry; the
                                    // whole list is re-sorted, re-shown and written back as JSON
                                    // after each addition.
                                    Content cont_ = new Content(taglist.get(i).getDiagnosisName(), taglist.get(i).getDiagnosisCode(), 1);
                                    mList.add(cont_);
                                    ListUtil.sortList(mList);
                                    listview.setAdapter(new MyAdapter(DiagnosisActivity.this, removeDuplicate((mList))));

                                    if (!resulttype) {
                                        LoginInfoSharedHelper.getInstance(getApplicationContext()).setZyCommdia(new GsonBuilder().create().toJson(mList));
                                    } else {
                                        LoginInfoSharedHelper.getInstance(getApplicationContext()).setCommdia(new GsonBuilder().create().toJson(mList));
                                    }
                                }
                            } else {
                                Content cont_ = new Content(taglist.get(i).getDiagnosisName(), taglist.get(i).getDiagnosisCode(), 1);
                                mList.add(cont_);
                                ListUtil.sortList(mList);
                                listview.setAdapter(new MyAdapter(DiagnosisActivity.this, removeDuplicate((mList))));
                                if (!resulttype) {
                                    LoginInfoSharedHelper.getInstance(getApplicationContext()).setZyCommdia(new GsonBuilder().create().toJson(mList));
                                } else {
                                    LoginInfoSharedHelper.getInstance(getApplicationContext()).setCommdia(new GsonBuilder().create().toJson(mList));
                                }
                            }
                        }
                    }
                } else {
                    ToastUtils.show("请输入临床诊断");
                }
                break;
        }
    }

    @Override
    public void onTouchAssortListener(String str) {//sideBar
        // getSelectIndex searches the same filtered list the ListView shows, so the index lines up
        // with the visible row; -1 leaves the list where it is.
        int index = getSelectIndex(str);
        if (index != -1) {
            listview.setSelection(index);
        }

    }

    /**
     * 根据选中的字符获取要跳转到列表的位置.
     * 返回 -1 表示列表中没有匹配的item
     */
    private int getSelectIndex(String str) {
        // Searches the shown (filtered) list by getName(). A null name throws here.
        List<Content> shown = removeDuplicate(mList);
        for (int i = 0; i < shown.size(); i++) {
            if (shown.get(i).getName().equals(str)) {
                return i;
            }
        }
        return -1;
    }


    //诊断 西医
    public void getXyDiagnos(String text) {
        // The progress dialog opened here is dismissed by mHander when the reply arrives.
        Utils.showProgressDialog(DiagnosisActivity.this);
        Map<String, Object> param = new TreeMap<String, Object>();
        // The doctor id goes both in the path and as userId; the param map stays empty because
        // everything travels in the query string, and 10086 is the message code mHander checks.
        NetUtil.executeHttpReqiestGet(DiagnosisActivity.this, param, HttpClientConfig.SERVER_BASE_URL_API_HOST +
                        ServerInterfaceDefinition.OPT_XY_DIAGOSIS.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() +
                        "?userId=" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() +
                        "&queryParam=" + encodeQuery(text),
                mHander, 10086);
    }

    //诊断 中医
    public void getZyDiagnos(String zhongjiezheng) {
        Utils.showProgressDialog(DiagnosisActivity.this);
        Map<String, Object> param = new TreeMap<String, Object>();
        NetUtil.executeHttpReqiestGet(DiagnosisActivity.this, param, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_ZY_DIAGOSIS.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() +
                "?userId=" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() +
                "&queryParam=" + encodeQuery(zhongjiezheng), mHander, 10086);
    }

    /**
     * Percent-encodes the query so spaces and symbols survive in the URL, e.g. "a b&c" becomes
     * "a+b%26c". UTF-8 is always supported in Java, so the fallback to raw text does not happen in
     * practice.
     */
    private static String encodeQuery(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }


    /**
     * Created on the main thread, so replies are handled on the UI thread and can touch views
     * directly.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismissed for every message, before the code is checked, so a failed search does not
            // leave the dialog up.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            if (msg.what == 10086) {
                JSONObject retJsonObject = (JSONObject) msg.obj;

                final SearchCustomEntity dt = new Gson().fromJson(retJsonObject.toString(), SearchCustomEntity.class);
                // Code 0 means success; any other code shows the server's message and leaves the
                // lists as they were.
                if (dt.getCode().intValue() == 0) {
                    try {
                        // Non-empty results replace the old ones and hide the common list.
                        if (dt.getData() != null && dt.getData().size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            rel_cy.setVisibility(View.GONE);
                            mSearchCustomEntities.clear();
                            mSearchCustomEntities.addAll(dt.getData());
                            mSearchAdapter.notifyDataSetChanged();
                        } else if (mSearchCustomEntities != null & mSearchCustomEntities.size() > 0) {
                            mSearchCustomEntities.clear();
                            recyclerView.setVisibility(View.GONE);
                            rel_cy.setVisibility(View.VISIBLE);
                            mSearchAdapter.notifyDataSetInvalidated();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show(dt.getMessage());
                }


            }
        }
    };


    //搜索列表
    private class SearchAdapter extends BaseAdapter {

        private Context mContext;

        public SearchAdapter(Context context) {
            this.mContext = context;
        }

        /**
         * Reads the activity's mSearchCustomEntities directly, so a refill followed by a notify
         * call is all the adapter needs.
         */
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

        /**
         * Recycled rows reuse their ViewHolder; a new click listener is set on each bind so that
         * it refers to the row's current position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_custom, null, false);
                holder.name = (TextView) convertView.findViewById(R.id.custom_name);
                holder.code = (TextView) convertView.findViewById(R.id.custom_id);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The name is shown with the latest query (content) highlighted.
            SpannableStringBuilder driver = StringUtils.highlight(mSearchCustomEntities.get(position).getDiagnosisName(), content);

            if (driver != null) {
                holder.name.setText(driver);
            }
            holder.code.setText(mSearchCustomEntities.get(position).getDiagnosisCode());


            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A result whose name is already a tag only shows a toast; otherwise it
                    // becomes a tag, the common list returns and the query box is cleared.
                    if (mSearchCustomEntities.size() != 0) {
                        boolean flag = false;
                        if (taglist != null && taglist.size() > 0) {


                            for (int i = 0; i < taglist.size(); i++) {

                                if (taglist.get(i).getDiagnosisName().equals(mSearchCustomEntities.get(position).getDiagnosisName())) {

                                    flag = true;
                                }
                            }
                        }
                        if (!flag) {
                            recyclerView.setVisibility(View.GONE);
                            rel_cy.setVisibility(View.VISIBLE);
                            taglist.add(mSearchCustomEntities.get(position));
                            tag_zhenduan_tv.setText("");
                            TagList(taglist);//标签
                        } else {
                            ToastUtils.show("该诊断已存在");
                        }

                    }
                }
            });


            return convertView;
        }

        private class ViewHolder {
            TextView name;
            TextView code;
        }

    }

    //常用
    private class MyAdapter extends BaseAdapter {
        private Context mContext;
        /**
         * The filtered copy from removeDuplicate, not mList itself; each rebuild of the common
         * list creates a new adapter.
         */
        private List<Content> mData;

        public MyAdapter(Context mContext, List<Content> mData) {
            this.mContext = mContext;
            this.mData = mData;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

        // Rows are inflated fresh each time, because the two row kinds use different layouts.
        int isPeople = mData.get(position).getItem_type();
        final String name = mData.get(position).getName();
        final String id = mData.get(position).getId();
            // Type-0 rows are headers and take no clicks; every other row is a diagnosis that can
            // be tapped.
            if (isPeople == 0) {//相同首字符描述
                convertView = View.inflate(mContext, R.layout.item_content, null);
                TextView tv_name = (TextView) convertView.findViewById(R.id.tv_item_character);
                tv_name.setText(name);

            } else {//单个成员
                convertView = View.inflate(mContext, R.layout.item_list_people, null);
                TextView tv_name = (TextView) convertView.findViewById(R.id.tv_item_people_name);
                tv_name.setText(name);

                tv_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean flag = false;
                        if (taglist != null && taglist.size() > 0) {


                            for (int i = 0; i < taglist.size(); i++) {

                                if (taglist.get(i).getDiagnosisName().equals(name)) {

                                    flag = true;
                                }
                            }
                        }
                        // Unless a tag with the same name already exists, this builds a
                        // search-style bean from the entry, with its id as the code; Save turns
                        // such a bean back into a common entry.
                        if (!flag) {
                            SearchCustomEntity.ObjBean bean = new SearchCustomEntity.ObjBean();
                            bean.setDiagnosisName(name);
                            bean.setDiagnosisCode(id);

                            taglist.add(bean);
                            TagList(taglist);//标签
                        } else {
                            ToastUtils.show("该诊断已存在");
                        }
                    }
                });

            }

        return convertView;
    }


}


}
