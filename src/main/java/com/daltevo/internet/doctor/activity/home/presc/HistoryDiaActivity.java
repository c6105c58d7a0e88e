/*
 * Shows a patient's past diagnoses and returns the tapped diagnosis name to the screen that opened
 * this one. initView reads patientId, prescriptionType and an optional tag list from the Intent.
 * It then builds the adapter over mList and calls getZyDiagnos, which issues a GET whose reply is
 * handled by mPostHander. On success the handler refills mList and switches between the list and
 * the empty-data view. Tapping a row sets it as the activity result and finishes.
 */
package com.daltevo.internet.doctor.activity.home.presc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.adapter.HistoryDiaAdapter;
import com.daltevo.internet.doctor.bean.History;
import com.daltevo.internet.doctor.bean.SearchCustomEntity;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/*
 * 历史诊断
 */
public class HistoryDiaActivity extends BaseActivity implements HistoryDiaAdapter.OnItemClickListener {

    private Context mContext;

    @BindView(R.id.lin_back)
    public LinearLayout lin_back;

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.recy_teplate)
    public RecyclerView recy_teplate;

    @BindView(R.id.no_data_bg)
    public LinearLayout no_data_bg;

    private HistoryDiaAdapter adapter;

    /**
     * This is the list object given to the adapter at construction. The response handler clears
     * and refills this same instance rather than replacing it.
     */
    private List<History.ObjBean> mList = new ArrayList<>();

    /**
     * Stays an empty list when the "tlist" extra is absent, so the adapter never receives null
     * here.
     */
    private List<SearchCustomEntity.ObjBean> taglist = new ArrayList<>();


    private History bean;

    /**
     * Both values come from the launching Intent and are appended to the query string as text. A
     * missing extra is sent as the literal "null" by string concatenation.
     */
    private String patientId ;
    private String prescriptionType ;
    private boolean entrance = false;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_historydia);
        mContext = this;
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void dealLogicAfterInitView() {

        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recy_teplate.setLayoutManager(manager);
    }

    @Override
    public void initView() {

        if(null!=(List<SearchCustomEntity.ObjBean>)getIntent().getSerializableExtra("tlist")){
            taglist = (List<SearchCustomEntity.ObjBean>)getIntent().getSerializableExtra("tlist");
        }

        lin_back.setOnClickListener(this);

        patientId = getIntent().getStringExtra("patientId");
        prescriptionType = getIntent().getStringExtra("prescriptionType");
        entrance = getIntent().getBooleanExtra("entrance",false);


        title.setText("历史诊断");

        // The adapter must exist before getZyDiagnos runs, because the reply handler calls
        // adapter.notifyAdapter.
        adapter = new HistoryDiaAdapter(mContext, mList,taglist);
        adapter.setOnItemClickListener(this);
        recy_teplate.setAdapter(adapter);


        getZyDiagnos();


    }

    /**
     * 选中
     *
     * @param pos
     * @param myLiveList
     */
    @Override
    public void onItemClickListener(int pos, List<History.ObjBean> myLiveList) {

        // A null or empty list does nothing, so the screen stays open. Otherwise pos indexes that
        // list: pos 1 in a three-item list returns the second item's diagnosis name under "cname"
        // with result code 2.
        if (myLiveList != null && myLiveList.size() > 0) {

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("cname", myLiveList.get(pos).getDiagnosisName());
            intent.putExtras(bundle);
            // 设置返回码和返回携带的数据
            setResult(2,intent);
            finish();

        }


    }


    /**
     * Created without an explicit Looper, so it binds to the thread that constructs the activity,
     * and messages are handled there, where the views may be touched.
     */
    private Handler mPostHander = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Dismissed before what is checked, so the dialog shown in getZyDiagnos closes for
            // every message.
            Utils.dismissProgressDialog();

            super.handleMessage(msg);

            if (msg.what == 10086) {

                JSONObject obj = (JSONObject) msg.obj;
                Gson gson = new Gson();
                // The fastjson object is turned back into text and parsed by Gson into History.
                // Code 0 means success; any other code shows the server's message as a toast.
                bean = gson.fromJson(obj.toString(), History.class);
                if (bean.getCode() == 0) {

                    try {
                        // A null or empty data array hides the list and shows no_data_bg, leaving
                        // mList unchanged.
                        if (bean.getData() != null && bean.getData().size() != 0) {
                            mList.clear();
                            mList.addAll(bean.getData());
                            adapter.notifyAdapter(mList, false);
                            recy_teplate.setVisibility(View.VISIBLE);
                            no_data_bg.setVisibility(View.GONE);

                        } else {
                            recy_teplate.setVisibility(View.GONE);
                            no_data_bg.setVisibility(View.VISIBLE);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    ToastUtils.show(bean.getMessage());
                }
            }

        }
    };

    public void getZyDiagnos() {

        Utils.showProgressDialog(this);

        // The map stays empty and every parameter travels in the URL. For doctor d1, patient p9
        // and type 1, the path ends in "/d1?doctorId=d1&patientId=p9&prescriptionType=1". The
        // reply comes back to mPostHander with what 10086.
        TreeMap map = new TreeMap();
        NetUtil.executeHttpReqiestGet(this, map, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_PATIENT_DIAGNOSIS.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?doctorId=" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "&patientId=" + patientId + "&prescriptionType=" + prescriptionType, mPostHander, 10086);

    }

    @Override
    public void onClickEvent(final View view) {

        switch (view.getId()) {

            case R.id.lin_back:
                finish();
                break;
            default:
                break;
        }
    }

}
