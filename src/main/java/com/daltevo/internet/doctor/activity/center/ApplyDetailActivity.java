/*
 * Read-only detail of one medication request, taken from the Serializable ApplyHis.Data passed in
 * the "data" extra. Specification, factory and approval number each hide their whole row when
 * null. The status code becomes a result label, and the comma-separated image URLs feed a grid.
 * onPause hides the soft keyboard if a view still holds focus when the screen is left.
 */
package com.daltevo.internet.doctor.activity.center;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.adapter.ImageAdapter;
import com.daltevo.internet.doctor.bean.ApplyHis;
import com.daltevo.internet.doctor.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class ApplyDetailActivity extends BaseActivity implements CancelAdapt {
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_jx)
    public TextView tv_jx;
    @BindView(R.id.tv_gg)
    public TextView tv_gg;
    @BindView(R.id.tv_cj)
    public TextView tv_cj;
    @BindView(R.id.tv_wh)
    public TextView tv_wh;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.tv_jg)
    public TextView tv_jg;
    @BindView(R.id.gv2)
    public MyGridView gv2;
    @BindView(R.id.lin_gg)
    public LinearLayout lin_gg;
    @BindView(R.id.lin_cj)
    public LinearLayout lin_cj;
    @BindView(R.id.lin_wh)
    public LinearLayout lin_wh;
    private Context mContext;
    private ApplyHis.Data data;
    /**
     * Kept across calls to getSplitString and cleared before each refill, so images do not pile
     * up.
     */
    private List<String> imagelist = new ArrayList<>();
    private ImageAdapter imageAdapter;
    /**
     * 处理申请图片 展示
     */
    private void getSplitString(String strings) {
        // For example, "a.jpg,b.jpg" gives two entries; an empty string gives one empty entry, and
        // the grid is still shown.
        if (strings != null) {
            if (imagelist!=null&&imagelist.size()>0){
                imagelist.clear();
            }
            String[] split = strings.split(",");
            for (int i = 0; i < split.length; i++) {
                String string = split[i];
                imagelist.add(string);
            }
            // A fresh adapter is built on each call instead of refreshing the old one.
            imageAdapter = new ImageAdapter(ApplyDetailActivity.this, imagelist);
            gv2.setAdapter(imageAdapter);
            gv2.setVisibility(View.VISIBLE);
        } else {
            gv2.setVisibility(View.GONE);
        }
    }
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_applydetail);

    }

    @Override
    public void initView() {
        mContext = ApplyDetailActivity.this;
        title.setText("用药需求申请");
        lin_back.setOnClickListener(this);
        // Without this extra, data is null and every field keeps its layout text.
        data= (ApplyHis.Data) getIntent().getSerializableExtra("data");
        if (data!=null){
            tv_name.setText(data.getMedicineName());
            tv_jx.setText(data.getMedicineDosage());
            if (data.getMedicineSpecification()!=null){
                tv_gg.setText(data.getMedicineSpecification());
                lin_gg.setVisibility(View.VISIBLE);
            }else {
                lin_gg.setVisibility(View.GONE);
            }
            if (data.getFactoryName()!=null){
                tv_cj.setText(data.getFactoryName());
                lin_cj.setVisibility(View.VISIBLE);
            }else {
                lin_cj.setVisibility(View.GONE);
            }
            if (data.getApprovalNumber()!=null){
                tv_wh.setText(data.getApprovalNumber());
                lin_wh.setVisibility(View.VISIBLE);
            }else {
                lin_wh.setVisibility(View.GONE);
            }
            tv_time.setText(data.getCtime());
            tv_jg.setText(data.getCtime());
           // Status "0" shows as in progress and "1" as processed, with the result in parentheses
           // when one is present. With any other or null status, the label keeps the ctime set
           // just above.
           if (data.getApplyStatus()!=null&&data.getApplyStatus().equals("0")){
               tv_jg.setText("处理中");
           }else if (data.getApplyStatus()!=null&&data.getApplyStatus().equals("1")){
               if (data.getApplyResult()!=null){
                   tv_jg.setText("已处理"+"("+data.getApplyResult()+")");
               }else {
                   tv_jg.setText("已处理");
               }

           }
            getSplitString(data.getImageUrl());
        }

    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    protected void onPause() {
        // 关闭软键盘
        if (isSoftInputShow(ApplyDetailActivity.this)) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onPause();
    }

    /**
     * True only when the decor view exists, the input method manager is active and some view has
     * focus; it does not measure whether the keyboard is actually on screen.
     */
    public static boolean isSoftInputShow(Activity activity) {
        return activity.getWindow().peekDecorView() != null && ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive() && activity.getWindow().getCurrentFocus() != null;
    }
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.lin_back:
                finish();
                break;
            default:break;
        }
    }
}
