/*
 * Lets a doctor report a problem with an order. initView loads the list of reason labels from a
 * dictionary endpoint, and the reply, tagged 10011, fills labelsView. On submit, the chosen labels
 * and any typed text are joined into one reason string. submitGo posts that string with the
 * doctor, order and disease ids, and the reply, tagged 10000, closes the screen on success or
 * shows the server message. Two pieces of state guard submission: a one-second fast-click window
 * and the canClick flag, which submitGo clears and the 10000 or 1004 reply sets again.
 */
package com.daltevo.internet.doctor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.RequestListBean;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.LabelsView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

//订单异常上报界面
public class OrderCenterExceptionActivity extends BaseActivity {

    private LabelsView labelsView;
    private TextView title, order_exception_go;
    private ImageView im_back_common;
    private EditText add_content;

    /**
     * A raw list holding the label entries from the dictionary reply; it is replaced as a whole on
     * each non-empty reply and then handed to labelsView.
     */
    private ArrayList label;
    private Context mContext;
    /**
     * reason is built in onClickEvent just before submitGo reads it; docId, orderID and diseaseId
     * are set once in dealLogicBeforeInitView.
     */
    private String docId, orderID, diseaseId, reason;
    /**
     * One handler serves both requests: 10011 carries the label list, 10000 the report reply, and
     * 1004 a server error.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The progress dialog is dismissed first, so it closes for every message code.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 1004:
                    canClick = true;
                    Utils.showToast(mContext, "请求服务器错误......");
                    break;
                case 10000:
                    // Re-enables submit once the report reply arrives. The error case 1004
                    // also resets canClick.
                    canClick = true;
                    JSONObject res = (JSONObject) msg.obj;
                    // A reply whose "success" is true closes the screen; any other value shows the
                    // server's "message" text.
                    if (res.get("success").equals(true)) {
                        finish();
                    } else {
                        Toast.makeText(mContext, "" + res.get("message"), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 10011:
                    JSONObject response = (JSONObject) msg.obj;
                    Gson gson = new Gson();
                    RequestListBean requestListBean = gson.fromJson(response.toString(), RequestListBean.class);
                    if (requestListBean.isSuccess()) {
                        // An empty label list returns early, so any labels shown before stay on
                        // screen.
                        if (requestListBean.getData().size() == 0) {
                            return;
                        }
                        // Clearing first keeps labels from piling up if the list is loaded more
                        // than once.
                        label.clear();
                        for (int i = 0; i < requestListBean.getData().size(); i++) {
                            label.add(requestListBean.getData().get(i));
                        }
                        labelsView.setLabels(label);
                    }
                    break;
            }
        }
    };

    @Override
    public void setContentLayout() {
        setContentView(R.layout.layout_activity_order_center_exception);
        mContext = this;
    }

    @Override
    public void dealLogicBeforeInitView() {
        // The list is created here, before initView calls requestList, because the 10011 reply
        // writes into it.
        label = new ArrayList();
        docId = LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getId();
        orderID = getIntent().getStringExtra("orderId");
        diseaseId = getIntent().getStringExtra("diseaseId");
    }

    //获取标签库的数据并显示
    private void requestList() {
        Utils.showProgressDialog(OrderCenterExceptionActivity.this, "加载更多数据...");
        Map<String, String> map = new TreeMap<>();
        // The label request sends an empty parameter map.
        NetUtil.executeHttpRequest(mContext, map, "https://www.medapp.example/taodoctor/rest/"
                + ServerInterfaceDefinition.OPT_getDictionaryList_065.getOpt(), mHander, 10011);

    }

    @Override
    public void initView() {
        title = findViewById(R.id.title_common);
        order_exception_go = (TextView) findViewById(R.id.order_exception_go);
        order_exception_go.setOnClickListener(this);
        title.setText("异常上报");
        im_back_common = (ImageView) findViewById(R.id.im_back_common);
        im_back_common.setVisibility(View.VISIBLE);
        im_back_common.setOnClickListener(this);
        labelsView = (LabelsView) findViewById(R.id.labels);
        add_content = findViewById(R.id.add_content);
        requestList();
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden on pause only when isSoftInputShow reports that input is active
        // and the window has a focused view, whose token the hide call needs.
        if (isSoftInputShow(OrderCenterExceptionActivity.this)) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static boolean isSoftInputShow(Activity activity) {
        // 虚拟键盘隐藏 判断view是否为空
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity
                    .getSystemService(INPUT_METHOD_SERVICE);
            // The result comes from the input method being active and the window having a focused
            // view, not from measuring whether the keyboard is drawn; it is false when the decor
            // view does not exist yet.
            return inputmanger.isActive()
                    && activity.getWindow().getCurrentFocus() != null;
        }
        return false;
    }

    /**
     * lastClickTime starts at 0, so the first tap is always far outside the spaceTime window of
     * 1000 ms.
     */
    private long lastClickTime = 0;
    private int spaceTime = 1000;// 时间间隔

    /**
     * Returns true for a tap that comes too fast. With a previous tap at 10,000 ms and this one at
     * 10,800 ms, the gap of 800 ms is not above 1000, so the result is true and the tap is
     * refused; at a gap of 1001 ms it is false.
     */
    public boolean isFastClick() {
        long currentTime = System.currentTimeMillis();// 当前系统时间
        boolean isAllowClick;// 是否为快速点击
        if (currentTime - lastClickTime > spaceTime) {
            isAllowClick = false;
        } else {
            isAllowClick = true;
        }
        // The time is stored on every call, including refused ones, so a burst of taps less than a
        // second apart keeps being refused.
        lastClickTime = currentTime;// 记录一下刚才的时间
        return isAllowClick;
    }

    /**
     * Cleared by submitGo and set back to true by the 1004 and 10000 replies; while it is false,
     * taps on submit only show a wait message.
     */
    private boolean canClick = true;

    @SuppressLint("ResourceType")
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.im_back_common:
                finish();
                break;
            case R.id.order_exception_go:
                // A tap must pass the fast-click window and then the canClick check before the
                // input is looked at.
                if (isFastClick()) {
                    showToast("点太快了,请不要重复提交！");
                } else {
                    if (canClick) {
                        // With no label selected and only blank text, which is trimmed first, the
                        // user is asked for a reason and nothing is sent.
                        if (labelsView.getSelectLabelDatas().size() == 0 & TextUtils.isEmpty(add_content.getText().toString().trim())) {
                            showToast("请填写异常上报原因");
                        } else {
                            // The reason is built from what was given. Labels A and B with text
                            // "x" give "A,B,x"; labels alone give "A,B"; text alone gives "x".
                            if (labelsView.getSelectLabelDatas().size() == 0) {
                                reason = add_content.getText().toString().trim();
                            } else {
                                if (TextUtils.isEmpty(add_content.getText().toString().trim())) {
                                    reason = listToString(labelsView.getSelectLabelDatas(), ',');
                                } else {
                                    reason = listToString(labelsView.getSelectLabelDatas(), ',') + "," + add_content.getText().toString().trim();
                                }
                            }
                            submitGo();
                        }
                    } else {
                        showToast("已经提交处理，请稍候...");
                    }
                }
                break;
        }
    }

    //List转换成拼接的字符串
    public static String listToString(List list, char separator) {
        // Each item is written followed by the separator, and the last character is then cut off.
        // For example, [a, b] gives "a,b," and then "a,b"; an empty list returns "".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i)).append(separator);
        }
        return list.isEmpty() ? "" : sb.toString().substring(0, sb.toString().length() - 1);
    }

    //提交异常上报
    private void submitGo() {
        // The dialog opened here is closed by whichever reply mHander receives next.
        Utils.showProgressDialog(OrderCenterExceptionActivity.this, "加载更多数据...");
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", docId);
        map.put("orderId", orderID);
        // diseaseId is sent exactly as it was read from the intent extra "diseaseId".
        map.put("diseaseId", diseaseId);
        map.put("reason", reason);
        NetUtil.executeHttpRequest(OrderCenterExceptionActivity.this, map, "https://www.medapp.example/taodoctor/rest/"
                + ServerInterfaceDefinition.OPT_underlineqrcode_reportExceptionByorderId.getOpt(), mHander, 10000);
        // Set after the request is queued; submit is blocked until reply 10000 or error 1004 resets it.
        canClick = false;
    }
}
