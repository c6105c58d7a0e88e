/*
 * Fetches the logged-in doctor's goods once and shows each as a name-and-price row. The network
 * reply arrives in mHandler, which refills goods and rows and refreshes the ArrayAdapter that
 * initView built, so initView must run before the request is sent. A tap picks goods by the tapped
 * row's position, records it, and closes the screen.
 */
package com.daltevo.internet.doctor.activity.biological;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.Goods;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/** 选择生物医药商品：点一项加入 SoftApplication.gList（已在其中则数量加一），返回后 BiologicalActivity 列出并计价。 */
public class BioChooseActivity extends BaseActivity {
    /**
     * goods and rows stay index-aligned: the label at position i describes goods.get(i), which the
     * item click relies on.
     */
    private final List<Goods.Good> goods = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message is parsed the same way, whatever its what code. msg.obj must be a
            // fastjson JSONObject, which is turned back into text and parsed by Gson into Goods.
            Goods bean = new Gson().fromJson(((JSONObject) msg.obj).toJSONString(), Goods.class);
            // On a non-zero code the old rows stay on screen and only the server message is shown.
            if (bean.getCode() != 0) {
                ToastUtils.show(bean.getMessage());
                return;
            }
            goods.clear();
            rows.clear();
            if (bean.getData() != null) goods.addAll(bean.getData());
            // sellingPrice is divided by 100 and shown with two decimals, so "1999" shows as
            // ¥19.99. A null or non-numeric price throws here.
            for (Goods.Good g : goods) rows.add(g.getGoodsName() + "  ¥" + new DecimalFormat("0.00").format(Double.parseDouble(g.getSellingPrice()) / 100));
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_biochoose);
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title)).setText("选择商品");
        findViewById(R.id.lin_back).setOnClickListener(this);
        ListView list = findViewById(R.id.listview);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        list.setOnItemClickListener((p, v, pos, id) -> {
            Goods.Good g = goods.get(pos);
            for (Goods.Good c : SoftApplication.gList) {
                // Matching uses goodsId alone. A repeat pick adds one to the entry already in the
                // list, and the tapped object is left untouched.
                if (c.getGoodsId().equals(g.getGoodsId())) {
                    c.setNum(c.getNum() + 1);
                    finish();
                    return;
                }
            }
            // A new pick adds the very object held in goods, with its count set to one.
            g.setNum(1);
            SoftApplication.gList.add(g);
            finish();
        });
    }

    @Override
    public void dealLogicAfterInitView() {
        String doctorId = LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId();
        // Only the first page of at most 50 items is requested, with an empty parameter map. The
        // doctor id goes both in the path and in the query.
        NetUtil.executeHttpReqiestGet(this, new TreeMap<String, String>(), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_GOODLIST.getOpt()
                + "/" + doctorId + "?current=1&size=50&goodsType=102&doctorId=" + doctorId, mHandler, 10086);
    }

    @Override
    public void onClickEvent(View v) {
        if (v.getId() == R.id.lin_back) finish();
    }
}
