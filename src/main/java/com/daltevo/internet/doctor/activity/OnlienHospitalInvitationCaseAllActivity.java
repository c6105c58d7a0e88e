/*
 * Shows a grid of follow-up plan items through the hook methods it overrides from BaseActivity:
 * setContentLayout sets the layout and keeps the context, dealLogicBeforeInitView wires the back
 * button, initView binds the grid to its adapter, and dealLogicAfterInitView sizes the header
 * spacer and fills the list. The list is built locally with ten generated items, and only when the
 * device reports a network connection. The handler only closes the progress dialog and reacts to
 * codes 1002 and 1004.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.OnlineCaseShowAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.been.OnlineCaseItemBeen;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class OnlienHospitalInvitationCaseAllActivity extends BaseActivity {

    private ImageView mBack;
    private TextView title;
    private MyGridView caseView;
    private OnlineCaseShowAdapter myAdapter;
    private Context mContext;
    private String logTag = "方案库";
    /**
     * The click listener indexes this list by grid position. It is only ever appended to, in
     * getDateList.
     */
    private List<OnlineCaseItemBeen> caseBeens = new ArrayList<>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_set_invitation_prescribing_all_case);
        // initView builds the adapter from mContext, so this hook must run before initView.
        mContext=this;
    }

    @Override
    public void dealLogicBeforeInitView() {
        mBack = (ImageView) findViewById(R.id.ll_back_double_dynamic_drug);
        title=(TextView)findViewById(R.id.tv_title_double_dynamic_drug);
        title.setText("随访方案库");
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(this);
    }

    @Override
    public void initView() {
        caseView=(MyGridView)findViewById(R.id.list_my_order);
        myAdapter=new OnlineCaseShowAdapter(mContext);
        caseView.setAdapter(myAdapter);
        caseView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes caseBeens directly, which relies on the adapter having been
                // given this same list in getDateList. A click only logs the item.
                Log.e(logTag,"been---"+caseBeens.get(position).toString());
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top = (LinearLayout)findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) head_top.getLayoutParams();
        // make the top spacer as tall as the status bar
        linearParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(linearParams);

        getDateList();
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.ll_back_double_dynamic_drug:
                finish();
                break;

        }
    }


    /**
     * Every message closes the progress dialog first, whatever its code. Code 1002 only logs, 1004
     * shows a server-error toast, and any other code does nothing more.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Utils.dismissProgressDialog();

            switch (msg.what) {
                case 1002:
                    Log.e(logTag, "SUCCESSFUL");
                    break;
                case 1004:
                    Utils.showToast(mContext, "请求服务器错误......");
                    break;
            }
        }
    };

    private void getDateList() {
        Log.e(logTag,"----------getDateList----------");
        // Without a network the method returns here, so the adapter never receives data and the
        // grid stays empty.
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            Utils.showToast(mContext, "请检查网络");
            return;
        }
        // Builds ten items. For example, i = 3 gives the name "title3" and the id "count3".
        for(int i=0;i<10;i++){
            OnlineCaseItemBeen beent=new OnlineCaseItemBeen();
            beent.setPlanName("title"+i);
            beent.setPlanId("count"+i);
            caseBeens.add(beent);
        }

        // The adapter receives the same list instance that the click listener reads.
        myAdapter.upData(caseBeens);
    }




}
