/*
 * Shows a fixed list of specialty labels in a GridView and lets the user toggle any number of
 * them. The selected positions live in listSelect, which is the same list handed to
 * SpecializeAdapter. Changing it and then calling notifyDataSetChanged redraws the grid with the
 * new selection. listSum keeps the label strings that match the selected cells.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.SpecializeAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;

//擅长领域
public class SpecializeTerritoryActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    private TextView mTitle, mCommit;
    private ImageView mBack;

    private GridView mGridView;//grid组件
    private Context mContext;
    /**
     * mList holds the labels shown in the grid; listSum holds the labels of selected cells in tap
     * order.
     */
    private ArrayList mList, listSum;
    /**
     * Grid positions currently selected, shared by reference with the adapter.
     */
    private ArrayList<Integer> listSelect;
    private SpecializeAdapter adapter;

    private Handler mHander = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1002:
                    JSONObject obj = (JSONObject) msg.obj;
                    boolean b =obj.getBoolean("success");
                    break;
            }

        };
    };
    @Override
    public void setContentLayout() {
        setContentView(R.layout.specialize_territory_activity);
        // mContext is set here and later passed to the adapter and to toasts.
        mContext = this;

    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("擅长领域");

        mCommit = (TextView) findViewById(R.id.tv_commit);
        mCommit.setVisibility(View.VISIBLE);
        mCommit.setText("保存");
        mCommit.setOnClickListener(this);
        mCommit.setOnClickListener(this);
        mBack= (ImageView) findViewById(R.id.im_back_common);
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(this);
        // Each of the four labels appears twice, so a label alone does not identify a cell, and
        // selection is tracked by position.
        mList = new ArrayList<String>();
        mList.add("急慢性哮喘");
        mList.add("支气管炎");
        mList.add("呼吸道感染");
        mList.add("反复喘息");
        mList.add("急慢性哮喘");
        mList.add("支气管炎");
        mList.add("呼吸道感染");
        mList.add("反复喘息");
        listSelect = new ArrayList<Integer>();
        listSum = new ArrayList<Integer>();
        mGridView = (GridView) findViewById(R.id.Specialize_GridView);

        adapter = new SpecializeAdapter(mList,listSelect,mContext);

        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(this);
        // A transparent selector hides the default press highlight, leaving the adapter to show
        // which cells are selected.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
    }

    @Override
    public void onClickEvent(View view) {
        // Back and save clicks are dispatched here by view id.
        switch (view.getId()){
            case R.id.im_back_common:
                finish();
                break;
            case R.id.tv_commit:

                Utils.showToast(mContext,"保存");
                break;
        }
    }
//给grid添加点击监听事件
    @Override       //parent是父控件是grid view parent=gridview 这里可以获取grid相关信息
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping toggles the cell: a selected position is removed, and an unselected one is
        // appended.
        String name= String.valueOf(mList.get(position));//通过索引获取数组的值
        if (listSelect.contains(position)){
            // A position is added at most once, so at most one entry of listSelect matches during
            // this loop.
            for (int i =0;i<listSelect.size();i++){
                if (position==listSelect.get(i)){
                    // remove(i) with an int drops that index of listSelect, while
                    // listSum.remove(name) removes the first equal string. Because labels repeat,
                    // that may be the entry added for the other cell with the same label, which
                    // still leaves the right labels in listSum. Example: tapping positions 0 and 4
                    // (both "急慢性哮喘") and then 0 again leaves listSelect as [4] and listSum with
                    // one copy of that label.
                    listSelect.remove(i);
                    listSum.remove(name);
                }
            }
        }else {
            listSelect.add(position);
            listSum.add(name);
        }
        adapter.notifyDataSetChanged();
    }
}
