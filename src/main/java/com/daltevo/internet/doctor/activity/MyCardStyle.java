/*
 * Lists the business card styles offered by the server and returns the one the user taps to the
 * calling activity. dealLogicAfterInitView wires an empty list into MyCardModelAdapter and starts
 * the request. mHander parses the reply (what 1002) into MyCardModelBeen objects and pushes them
 * to the adapter. A tap sends the chosen style back with result code 1111, while the back button
 * returns 1112 with no data.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.MyCardModelAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.been.MyCardModelBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MyCardStyle extends BaseActivity implements AdapterView.OnItemClickListener {

    private TextView title;
    private ImageView mBack;
    private ListView mCardList;
    /**
     * Replaced as a whole by each successful reply; onItemClick indexes into this field, so a
     * position refers to the list last passed to the adapter.
     */
    private List<MyCardModelBeen> myCardModelBeens;
    private MyCardModelAdapter myCardModelAdapter;
    private Context mcontext;
    /**
     * The style picked in onItemClick, handed to setIntent as the result payload.
     */
    private MyCardModelBeen cardStyleCount;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_my_card_style);
        mcontext = this;
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void initView() {

        mBack = (ImageView) findViewById(R.id.im_back_common);
        title = (TextView) findViewById(R.id.hospital_title);
        mBack.setVisibility(View.VISIBLE);
        title.setText("名片样式");

        mCardList = (ListView) findViewById(R.id.card_list);
        mCardList.setOnItemClickListener(this);

        mBack.setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        //标题栏距顶部距离
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams params_head_layout = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        params_head_layout.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(params_head_layout);

        myCardModelBeens = new ArrayList<>();

        myCardModelAdapter = new MyCardModelAdapter(mcontext, myCardModelBeens);

        mCardList.setAdapter(myCardModelAdapter);

        getCardModel();

    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.im_back_common:
                setResult(1112);
                finish();
                break;
        }
    }

    private void getCardModel() {
        // Without a network the method returns before showing the progress dialog, so the list
        // stays empty.
        if (!NetUtil.isNetDeviceAvailable(mcontext)) {
            return;
        }

        Utils.showProgressDialog(this, "正在加载......");

        // The request carries no parameters; the empty map is still passed to NetUtil.
        Map<String, String> map = new TreeMap<>();

        NetUtil.executeHttpRequest(mcontext, map, "https://api.example/service/rest/" + ServerInterfaceDefinition.OPT_GET_CARD_MODEL.getOpt(), mHander, 1002);

    }

    /**
     * 集中处理从服务器得到的结果
     */
    private Handler mHander = new Handler() {

        // Created as a field initializer, so it already exists when dealLogicAfterInitView calls
        // getCardModel.
        @Override
        public void handleMessage(Message msg) {
            JSONObject res;
            super.handleMessage(msg);
            switch (msg.what) {
                case 1002:

                    Utils.dismissProgressDialog();

                    res = (JSONObject) msg.obj;
                    // success is compared as the text "true"; any other value only shows a failure
                    // toast and leaves the list as it was.
                    if (res.getString("success").equals("true")) {
                        // When data is absent the adapter still receives the current list, so the
                        // screen keeps its previous entries, which are empty on first load.
                        if (res.getJSONArray("data") != null) {

                            // The array is copied and serialized again so fastjson can bind each
                            // element to MyCardModelBeen.
                            JSONArray infoArray = new JSONArray(res.getJSONArray("data"));

                            myCardModelBeens = JSON.parseArray(infoArray.toJSONString(), MyCardModelBeen.class);

                        }
                        myCardModelAdapter.upData(myCardModelBeens);

                    } else {
                        Utils.showToast(mcontext, "获取名片模式失败......");
                    }

                    break;
                case 1004:

                    Utils.dismissProgressDialog();
                    Utils.showToast(mcontext, "请求服务器错误......");

                    break;
            }
        }

    };

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // Position i is read from myCardModelBeens directly, which assumes the list view shows the
        // same entries in the same order.
        cardStyleCount=myCardModelBeens.get(i);

        setIntent();
    }

    private void setIntent(){

        Intent intent=new Intent();
        intent.setClass(this,MyApplyBusCard.class);
        Bundle bundle=new Bundle();
        // The bean travels as a Serializable under "cardStyle"; the caller gets it from the result
        // intent with code 1111, and the class set on the intent does not start any activity.
        bundle.putSerializable("cardStyle",cardStyleCount);
        intent.putExtras(bundle);
        setResult(1111,intent);
        finish();

    }

}
