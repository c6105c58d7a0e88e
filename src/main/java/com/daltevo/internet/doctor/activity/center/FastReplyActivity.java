/*
 * Shows the signed-in doctor's saved quick-reply phrases, filtered by the search box, and lets the
 * user add, edit, delete or pick one. getData sends a GET with the doctor id and the encoded
 * search text, and mHander receives the reply as message 10086. The handler parses it with Gson
 * into replies and mirrors each entry into list, the row maps that DeleteAdapter draws, so a row
 * position also indexes replies. A delete from the adapter goes through onItemClickListener and
 * getDelete to a PUT, whose 10087 answer triggers a fresh getData. onResume and every search edit
 * also reload the list, so returning from PhraseActivity shows changes.
 */
package com.daltevo.internet.doctor.activity.center;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.adapter.DeleteAdapter;
import com.daltevo.internet.doctor.bean.Reply;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.ClickUtils;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.DragListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Implements DeleteAdapter.OnItemClickListener so the adapter's per-row delete callback, which
 * passes the reply id, lands in onItemClickListener below.
 */
public class FastReplyActivity extends BaseActivity implements CancelAdapt, DeleteAdapter.OnItemClickListener {
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.title2)
    public TextView title2;
    @BindView(R.id.iv_more)
    public ImageView iv_more;
    @BindView(R.id.tv_add)
    public TextView tv_add;
    @BindView(R.id.no_data_bg)
    public LinearLayout no_data_bg;
    @BindView(R.id.no_data_img)
    public ImageView no_data_img;
    @BindView(R.id.no_data_tv)
    public TextView no_data_tv;
    @BindView(R.id.listView1)
    public DragListView listView;
    @BindView(R.id.tv_hint)
    public TextView tv_hint;
    @BindView(R.id.et_search)
    public EditText et_search;
    /**
     * Row data for DeleteAdapter: one map per reply with keys "title", "id" and "durg", built in
     * the same order as replies. The instance is kept and cleared in place rather than replaced.
     */
    ArrayList<HashMap<String, Object>> list = new ArrayList<>();
    @Override
    public void setContentLayout() {
        // Status bar styling is applied before setContentView inflates the layout.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).statusBarColor(R.color.white).init();
        setContentView(R.layout.activity_fastreply);
    }

    @Override
    public void initView() {

    }

    boolean bFlag;

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void dealLogicAfterInitView() {

        // A missing "result" extra reads as true. True opens the tapped phrase for editing; false
        // returns the phrase to the caller by broadcast.
        result = getIntent().getBooleanExtra("result", true);
        title.setText("快捷回复");
        title2.setText("排序");
        title2.setOnClickListener(this);
        lin_back.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        deleteAdapter = new DeleteAdapter(this, list);
        deleteAdapter.setOnItemClickListener(this);
        listView.setAdapter(deleteAdapter);
        // bFlag false means normal mode and true means sort mode; title2 clicks flip it in
        // onClickEvent.
        bFlag = false;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (result) {
                    Intent intent = new Intent(FastReplyActivity.this, PhraseActivity.class);
                    intent.putExtra("type", "update");
                    // position is used directly on replies, which relies on replies and the
                    // adapter's list staying the same length and order.
                    intent.putExtra("content", replies.get(position).getReplyContent());
                    intent.putExtra("id", replies.get(position).getReplyId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("name", replies.get(position).getReplyContent());
                    // Pick mode sends the phrase text as extra "name" on a broadcast with action
                    // "kjhf", then closes this screen.
                    intent.setAction("kjhf");
                    sendBroadcast(intent);
                    finish();
                }
            }
        });
        // Every edit of the search text triggers a new server query through TextSwitcher.
        et_search.addTextChangedListener(new TextSwitcher());
    }

    /**
     * TextWatcher whose only effect is in afterTextChanged: it re-runs getData with the field's
     * full current text. beforeTextChanged only stores the old text in temp.
     */
    class TextSwitcher implements TextWatcher {

        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs once per change, so typing "ab" sends two requests, for "a" and then "ab".
            // Clearing the field sends an empty params value.
            getData(et_search.getText().toString());
        }
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.title2:
                // Entering sort mode sets imgVisibility so the adapter shows its extra images, and
                // it swaps the label and hint. notifyDataSetChanged redraws the rows with the new
                // flag.
                if (!bFlag) {
                    deleteAdapter.imgVisibility = true;
                    bFlag = true;
                    title2.setText("完成");
                    tv_hint.setText("*长按常用语可拖动排序");
                    deleteAdapter.notifyDataSetChanged();
                } else {
                    deleteAdapter.imgVisibility = false;
                    // Leaving sort mode replaces imgVisible with a new all-false array sized to
                    // the current row count. For example, 5 rows give five false entries.
                    deleteAdapter.imgVisible = new boolean[deleteAdapter
                            .getCount()];
                    title2.setText("排序");
                    tv_hint.setText("*选择常用语向左滑动可进行删除");
                    bFlag = false;
                    deleteAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_add:
                // Add mode opens PhraseActivity with no content or id; onResume reloads the list
                // when the user comes back.
                Intent intent = new Intent(this, PhraseActivity.class);
                intent.putExtra("type", "add");
                startActivity(intent);
                break;
        }
    }

    DeleteAdapter deleteAdapter;

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, including the first one after dealLogicAfterInitView, using
        // whatever search text is present.
        getData(et_search.getText().toString());
    }

    /**
     * Row-tap mode set from the "result" extra; see dealLogicAfterInitView.
     */
    private boolean result = true;

    @Override
    public void onItemClickListener(String id) {
        // ClickUtils.isFastClick gates repeated taps, so a rapid second delete shows a toast
        // instead of sending another request.
        if (ClickUtils.isFastClick()) {
            ToastUtils.show("点击太快，请不要重复操作！");
        } else {
            getDelete(id);
        }
    }

    private List<Reply> replies = new ArrayList<>();
    /**
     * Constructed on the main thread, so it handles network results there. Every message first
     * dismisses the progress dialog, whether or not its code is handled.
     */
    private Handler mHander = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(final Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                // 10086 carries the reply-list response that getData requests.
                case 10086:
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    // A "code" of "0" means success; any other code only shows the server's
                    // "message".
                    if (jsonObject.getString("code").equals("0")) {
                        Gson gson = new Gson();
                        // list is emptied before parsing, so stale rows are dropped even when
                        // parsing fails.
                        list.clear();
                        try {
                            // Replaces replies with the parsed "data" array. A missing "data"
                            // makes Gson return null, so size() throws and the catch block resets
                            // the screen to empty.
                            replies = gson.fromJson(jsonObject.getString("data"), new TypeToken<List<Reply>>() {
                            }.getType());
                            if (replies.size() > 0) {
                                for (int i = 0; i < replies.size(); i++) {
                                    HashMap<String, Object> map = new HashMap<String, Object>();
                                    map.put("title", replies.get(i).getReplyContent());
                                    map.put("id", replies.get(i).getReplyId());
                                    // Each row also carries the drug icon resource id under the
                                    // key "durg".
                                    map.put("durg", R.mipmap.drug);
                                    list.add(map);
                                }
                                // The refilled list is handed to the adapter, and the list view is
                                // shown in place of the placeholder.
                                deleteAdapter.setData(list);
                                no_data_bg.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                            } else {
                                // With zero replies, the no-data image and text are shown and the
                                // list view is hidden.
                                no_data_bg.setVisibility(View.VISIBLE);
                                no_data_img.setBackgroundResource(R.mipmap.noxymb);
                                no_data_tv.setText("暂无内容");
                                listView.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // On any parse failure both collections are emptied, the adapter
                            // redraws, and the same no-data placeholder appears.
                            replies = new ArrayList<>();
                            list.clear();
                            deleteAdapter.notifyDataSetChanged();
                            no_data_bg.setVisibility(View.VISIBLE);
                            no_data_img.setBackgroundResource(R.mipmap.noxymb);
                            no_data_tv.setText("暂无内容");
                            listView.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.show(jsonObject.getString("message"));
                    }
                    break;
                // 10087 is the delete response. On success the list reloads with the current
                // search text, so a filtered view stays filtered.
                case 10087:
                    JSONObject jsonObject2 = (JSONObject) msg.obj;
                    if (jsonObject2.getString("code").equals("0")) {
                        getData(et_search.getText().toString());
                    } else {
                        ToastUtils.show(jsonObject2.getString("message"));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sends {"id": id} as the JSON body of a PUT to the delete-reply endpoint. The doctor id is
     * appended as a path segment, and the answer arrives at mHander as 10087.
     */
    public void getDelete(String id) {
        Map<String, String> dataMap = new TreeMap<String, String>();
        dataMap.put("id", id);
        String data = new GsonBuilder().create().toJson(dataMap);
        NetUtil.executeHttpReqiestPut(this, data, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_DELETE_REPLY.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10087);
    }

    /**
     * The parameter map stays empty; the search text travels in the "params" query. Uri.encode
     * escapes it, so "a b" becomes "a%20b". The answer arrives at mHander as 10086.
     */
    public void getData(String content) {
        Map<String, String> dataMap = new TreeMap<String, String>();
        NetUtil.executeHttpReqiestGet(this, dataMap, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_SELECT_REPLY.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?params=" + Uri.encode(content), mHander, 10086);
    }

}
