/*
 * Lists the logged-in doctor's message templates in a grid and opens DeleteMobanActivity for the
 * tapped one. onResume posts a request carrying doctorId, and the reply returns on mHander as what
 * code 1020 with a JSONObject, while code 1004 reports a request error. The handler fills three
 * parallel lists (name, content, id) in the same order, so a grid position picks matching entries
 * from all three. Fetching in onResume means the grid is reloaded each time the screen returns,
 * such as after AddMobanActivity or DeleteMobanActivity closes.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.MessageMangerMobanAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.MessageMoban;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MangerMoBanActivity extends BaseActivity {
    private TextView title;
    private ImageView im_back_common;
    private TextView tv_more_common;
    private GridView listView;
    /**
     * Template contents, parallel to listname and listmobanid.
     */
    private ArrayList listtext;
    private ArrayList listname;
    private RelativeLayout img_addname_submit_1;
    private ArrayList listmobanid;
    /**
     * Set in initView from stored login info; onResume sends it, so initView must have run first.
     */
    private String doctorId;

    private Handler mHander;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_manger_moban);
    }

    @Override
    public void dealLogicBeforeInitView() {

        // Built without a Looper argument, so it runs handleMessage on the looper of the thread
        // that creates it.
        mHander = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                switch (message.what) {
                    case 1004:
                        Utils.showToast(MangerMoBanActivity.this, "请求服务器错误......");
                        break;

                    case 1020:
                        JSONObject result = (JSONObject) message.obj;
                        // Compares the value with Boolean true by autoboxing; a "success" that is
                        // neither true nor false leaves the screen unchanged.
                        if (result.get("success").equals(true)) {
                            JSONArray jsonArray = result.getJSONArray("data");
                            // A success reply without a "data" array is shown as the server's
                            // message.
                            if (jsonArray == null) {
                                Utils.showToast(MangerMoBanActivity.this, result.get("message").toString());
                            } else {
                                List<MessageMoban> messagesum = JSON.parseArray(jsonArray.toJSONString(), MessageMoban.class);
                                listView = (GridView) findViewById(R.id.conpon_list2);
                                // Fresh lists on each reply replace the old ones instead of
                                // appending, so repeated resumes do not duplicate rows.
                                listname = new ArrayList();
                                listtext = new ArrayList();
                                listmobanid = new ArrayList();
                                for (MessageMoban mb : messagesum) {

                                    listname.add(mb.getModelName());
                                    listtext.add(mb.getModelContent());
                                    listmobanid.add(mb.getId());

                                }
                                MessageMangerMobanAdapter messageMangerMobanAdapter = new MessageMangerMobanAdapter(MangerMoBanActivity.this, listname, listtext);
                                listView.setAdapter(messageMangerMobanAdapter);
                                // A transparent selector hides the grid's default press highlight.
                                listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                        Intent intent = new Intent(MangerMoBanActivity.this, DeleteMobanActivity.class);
                                        // All three extras are sent as strings; an id of 15
                                        // becomes "15". The same position indexes all three lists
                                        // because they were filled together.
                                        intent.putExtra("MOBANID", listmobanid.get(position) + "");
                                        intent.putExtra("MOBANNAME", listname.get(position) + "");
                                        intent.putExtra("MOBANNR", listtext.get(position) + "");
                                        startActivity(intent);
                                    }
                                });


                            }
                        } else if (result.get("success").equals(false)) {
                            //服务器调用出错
                            String data = result.get("message").toString();
                            Utils.showToast(MangerMoBanActivity.this, data);
                        }
                        break;
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request carries only the doctorId entry.
        Map<String, String> params = new TreeMap<>();

        params.put("doctorId", doctorId);
        // The 1020 passed here is the what code the handler's template branch expects, so the two
        // values must match.
        NetUtil.executeHttpRequest(MangerMoBanActivity.this, params, "https://www.health-portal.example/app/rest/" + ServerInterfaceDefinition.OPT_GET_MESSAGE_SUM_MOBAN.getOpt(), mHander, 1020);
    }

    @Override
    public void initView() {
        doctorId = LoginReInfoSharedPrefHelper.getInstance(MangerMoBanActivity.this).getLoginReInfo(MangerMoBanActivity.this).getId();
        title = findViewById(R.id.tv_title_common);
        tv_more_common = findViewById(R.id.tv_more_common);
        // Header title and the "more" label are fixed text set once.
        title.setText("模板设计");
        im_back_common = findViewById(R.id.btn_back_common);
        img_addname_submit_1 = findViewById(R.id.img_addname_submit_1);
        im_back_common.setVisibility(View.VISIBLE);
        tv_more_common.setText("管理");
        im_back_common.setOnClickListener(this);
        tv_more_common.setOnClickListener(this);
        img_addname_submit_1.setOnClickListener(this);

    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout top_layout = findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) top_layout
                .getLayoutParams();
        // Makes the header strip as tall as the status bar.
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        top_layout.setLayoutParams(layoutParams);

    }

    @Override
    public void onClickEvent(View v) {

        switch (v.getId()) {
            case R.id.btn_back_common:
                finish();
                break;
            case R.id.img_addname_submit_1:
                // Opens the add screen; the grid refreshes through onResume on return.
                startActivity(new Intent(this, AddMobanActivity.class));
                break;


            default:
                break;
        }

    }
}
