/*
 * Lists the doctor's commonly used prescriptions and checks stock for a chosen one's drugs before
 * opening the prescription detail screen. onResume reloads the list with a GET (what 10086).
 * Tapping an entry stores its drugs in myLiveList2 and posts a stock query (what 10090). Both
 * replies reach mPostHander. The first refills mList for the adapter. The second filters
 * myLiveList2, rebuilds the shared SoftApplication.cFjlist with stock limits and starts
 * XyPrescDetailActivity.
 */
package com.daltevo.internet.doctor.activity.home.presc;

import android.content.Context;
import android.content.Intent;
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
import com.google.gson.GsonBuilder;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.adapter.MyCommonlyUseAdapter;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.Inventory;
import com.daltevo.internet.doctor.bean.MedicineList;
import com.daltevo.internet.doctor.bean.TemplateAll;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/*
 * 我常用的处方
 * 选中处方后先单独查询库存，根据返回结果再跳转处方详情
 */
public class MyCommonlyUseActivity extends BaseActivity implements MyCommonlyUseAdapter.OnItemClickListener {
    private Context mContext;

    @BindView(R.id.lin_back)
    public LinearLayout lin_back;

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.recy_teplate)
    public RecyclerView recy_teplate;

    @BindView(R.id.no_data_bg)
    public LinearLayout no_data_bg;

    private MyCommonlyUseAdapter adapter;

    private TemplateAll bean;

    private List<TemplateAll.ObjBean> mList = new ArrayList<>();

    /**
     * Holds the drug list of the last tapped entry between the stock request and its reply. The
     * reply removes entries from this same list object.
     */
    private List<TemplateAll.ObjBean.detail> myLiveList2;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_myuse);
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

        lin_back.setOnClickListener(this);
        title.setText("我的常用处方");

        adapter = new MyCommonlyUseAdapter(mContext, mList);
        adapter.setOnItemClickListener(this);
        recy_teplate.setAdapter(adapter);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Running here instead of in initView reloads the list every time the screen comes back to
        // the foreground, for example after returning from the detail screen.
        getUserCount();
    }

    /**
     * 选择常用处方
     *
     * @param pos
     * @param myLiveList
     */
    @Override
    public void onItemClickListener(int pos, List<TemplateAll.ObjBean.detail> myLiveList) {

        // A null or empty drug list sends no stock request. Otherwise the ids are gathered in list
        // order, so drugs m1 and m2 give ["m1","m2"].
        if (myLiveList != null && myLiveList.size() > 0) {


            myLiveList2 = myLiveList;

            List goodsIdlist = new ArrayList();// 请求库存的ID集合

            for (int i = 0; i < myLiveList.size(); i++) {

                goodsIdlist.add(myLiveList.get(i).getMedicineDirId());

            }

            getStockStatus(goodsIdlist);


        }


    }


    private Handler mPostHander = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Closes any progress dialog for both reply types.
            Utils.dismissProgressDialog();

            super.handleMessage(msg);

            if (msg.what == 10086) {

                JSONObject obj = (JSONObject) msg.obj;
                Gson gson = new Gson();
                bean = gson.fromJson(obj.toString(), TemplateAll.class);
                if (bean.getCode() == 0) {

                    try {
                        // Code 0 with non-empty data refills mList in place and shows the list.
                        // Empty data shows no_data_bg, and a non-zero code toasts the server
                        // message.
                        if (bean.getData() != null && bean.getData().size() != 0) {
                            mList.clear();
                            mList.addAll(bean.getData());
                            adapter.notifyAdapter(mList, false);
                            no_data_bg.setVisibility(View.GONE);
                            recy_teplate.setVisibility(View.VISIBLE);

                        } else {
                            no_data_bg.setVisibility(View.VISIBLE);
                            recy_teplate.setVisibility(View.GONE);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    ToastUtils.show(bean.getMessage());
                }
            }else if (msg.what ==10090){



                JSONObject obj = (JSONObject) msg.obj;



                Gson gson = new Gson();

                // Inside this branch, this local Inventory bean shadows the TemplateAll field of
                // the same name.
                Inventory bean = gson.fromJson(obj.toJSONString(), Inventory.class);

                // Codes 20110, 20111 and 20112 are handled like 0, except that the server's
                // message is later forwarded to the detail screen. Any other code only shows that
                // message as a toast.
                if (bean.getCode() == 0 || bean.getCode() == 20110 || bean.getCode() == 20111 || bean.getCode() == 20112) {


                    try {

                        if(myLiveList2!=null && myLiveList2.size()>0){


                            // cFjlist is a static list shared through SoftApplication. It is
                            // emptied before refilling so drugs from an earlier selection do not
                            // stay in it.
                            if (SoftApplication.cFjlist.size() != 0) {//过滤再添加 避免重复添加
                                SoftApplication.cFjlist.clear();
                            }


                                // 去掉无库存的药品
                                if (bean.getData().getRemoveDirIdList() != null && bean.getData().getRemoveDirIdList().size() > 0) {

                                    // Removes each drug whose id appears in removeDirIdList. The
                                    // j-- keeps the index on the element that shifts into the
                                    // freed slot. For ids [A,B,B] with B removed, j=1 removes,
                                    // drops to 0, advances to 1 and removes the second B.
                                    for (int i = 0; i < bean.getData().getRemoveDirIdList().size(); i++) {
                                        for (int j = 0; j < myLiveList2.size(); j++) {
                                            if (myLiveList2.get(j).getMedicineDirId().equals(bean.getData().getRemoveDirIdList().get(i))) {
                                                myLiveList2.remove(j);
                                                j--;
                                            }
                                        }
                                    }
                                }

                                if (myLiveList2 != null && myLiveList2.size() > 0) {
                                    for (int i = 0; i < myLiveList2.size(); i++) {

                                        // Each remaining drug is copied field by field into a
                                        // MedicineList.DataList with goodsType fixed to "1". Its
                                        // medicineDirId becomes goodsId, which the stock loop
                                        // below matches on.
                                        MedicineList.DataList mdrug = new MedicineList.DataList();
                                        mdrug.setDrugUseRate(myLiveList2.get(i).getDrugUseRate());
                                        mdrug.setMedicineNumber(myLiveList2.get(i).getMedicineNum());
                                        mdrug.setDrugUseWay(myLiveList2.get(i).getDrugUseWay());
                                        mdrug.setGoodsId(myLiveList2.get(i).getMedicineDirId());
                                        mdrug.setPackaging(myLiveList2.get(i).getMedicineUnit());
                                        mdrug.setTakeMedicineNumber(myLiveList2.get(i).getTakeMedicineNumber());
                                        mdrug.setSpec(myLiveList2.get(i).getGuiGe());
                                        mdrug.setName(myLiveList2.get(i).getMedicineDirName());
                                        mdrug.setSingleDose(myLiveList2.get(i).getSingleDose());
                                        mdrug.setTakeMedicineTime(myLiveList2.get(i).getTakeMedicineTime());
                                        mdrug.setRemarks(myLiveList2.get(i).getRemarks());
                                        mdrug.setGoodsType("1");

                                        SoftApplication.cFjlist.add(mdrug);

                                    }
                                }


                        }


                        // 写入库存数量
                        if (bean.getData().getStockNumList() != null && bean.getData().getStockNumList().size() > 0) {

                            // For each stock entry, every cFjlist drug with the same goodsId gets
                            // maxNum set to the reported stock number. Drugs with no entry are
                            // left unchanged.
                            for (int i = 0; i < bean.getData().getStockNumList().size(); i++) {

                                for (int j = 0; j < SoftApplication.cFjlist.size(); j++) {

                                    if (SoftApplication.cFjlist.get(j).getGoodsId().equals(bean.getData().getStockNumList().get(i).getMedicineDirId())) {
                                        SoftApplication.cFjlist.get(j).setMaxNum(bean.getData().getStockNumList().get(i).getStockNumber());
                                    }
                                }


                            }


                        }



                        // The Intent carries only the entrance flag "1" and, for the three
                        // non-zero accepted codes, the raw server message. The drugs themselves
                        // are passed through cFjlist.
                        Intent intent = new Intent(MyCommonlyUseActivity.this, XyPrescDetailActivity.class);
                        intent.putExtra("entrance", "1");
                        if(bean.getCode() == 20110 || bean.getCode() ==20111 || bean.getCode() ==20112){
                            intent.putExtra("message",obj.getString("message"));
                        }
                        startActivity(intent);




                    } catch (Exception e) {
                        // Any exception, such as a reply without a data block, is printed and the
                        // detail screen is not opened.
                        e.printStackTrace();
                    }


                } else {
                    ToastUtils.show(obj.getString("message"));
                }



            }

        }
    };


    private void getUserCount() {

        Utils.showProgressDialog(this);

        TreeMap map = new TreeMap();
        // The doctor id appears both as a path segment and as the doctorId query parameter. The
        // empty map adds nothing.
        NetUtil.executeHttpReqiestGet(this, map, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_TEMPLATE_ALL.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?doctorId=" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mPostHander, 10086);

    }

    public void getStockStatus(List goodsIdlist) {  // 查询常用处方药品的库存状态


        // As a TreeMap, the body is serialized by Gson with keys in sorted order, for example
        // {"dirIdList":["m1","m2"],"doctorId":"d1"}. It is posted to the stock-status endpoint
        // under the doctor's id.
        Map map = new TreeMap();
        map.put("dirIdList", goodsIdlist);
        map.put("doctorId", LoginInfoSharedHelper.getInstance(mContext).getLoginReInfo(mContext).getDoctorId());

        Gson gson = new GsonBuilder().create();
        String map3 = gson.toJson(map);
        NetUtil.executeHttpReqiestPost(this, map3, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_STOCK_STATUS.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mPostHander, 10090);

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
