/*
 * Shows the logged-in doctor's drug items in a grid. Items are fetched from the backend twenty per
 * page and collected into one list. onCreateView wires the views and requests page 0. A
 * pull-to-refresh resets the list and page, load-more advances the page, and onResume reloads from
 * page 0 when the shared Constant.DRUG_FLAG_DELE flag is set. mHander handles each reply: it
 * appends the parsed items, toggles the empty-state view, marks the first item of each run of
 * equal creation times and hands the list to the adapter. Tapping a cell opens DrTaoHaveDrugInfo
 * for that item's objId.
 */
package com.daltevo.internet.doctor.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.DrTaoHaveDrugInfo;
import com.daltevo.internet.doctor.adapter.DrTaoHaveDrugListTwoAdapter;
import com.daltevo.internet.doctor.application.Constant;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.DrTaoDrugItemBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.ThumbnailCreatorUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.MyGridView;
import com.daltevo.internet.doctor.viewpageutil.pullview.PullToRefreshLayout;
import com.daltevo.internet.doctor.viewpageutil.pullview.RefreshMyListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MyHaveDrugsFragment extends Fragment{
    /**
     * Context used for requests, toasts and starting activities. It is set by the Context
     * constructor or else by onAttach, whichever comes first.
     */
    private Context mContext;
    private View chatView;
    private String docId;
    private ImageView imgNoDate;  //没有数据
    private TextView tvNoDate;
    private MyGridView gridViewDrugs;
    private LinearLayout  linNoDate;
    private LinearLayout linNoCount;
    private PullToRefreshLayout myrefresh_view;
    private int index=0;  //页码，默认为0
    /**
     * Becomes true once the user pulls to refresh or load more. Until then the handler never calls
     * refreshFinish or loadmoreFinish, so the initial load leaves the pull layout untouched.
     */
    private boolean flag=false;
    private DrTaoHaveDrugListTwoAdapter myAdapter;
    /**
     * All items fetched since the last reset. Each reply appends to it, and refresh or a flagged
     * resume replaces it with an empty list before requesting page 0.
     */
    private List<DrTaoDrugItemBeen> drTaoDrugItemBeens;
    public MyHaveDrugsFragment() {
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps a context already supplied through the constructor; only when none was given is
        // the attaching context stored.
        if (mContext == null) {
            mContext = context;
        }
    }
    @SuppressLint("ValidFragment")
    public MyHaveDrugsFragment(Context mContext) {
        this.mContext = mContext;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        chatView = inflater.inflate(R.layout.activity_dr_tao_drug_fragment_right, container, false);
        // Doctor id sent as docid on every page request; it is read once here, so it stays fixed
        // for this view's lifetime.
        docId= LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getId();
        initView();
        afterView();
        // Must exist before getData(0), because the handler appends to this list and the
        // item-click guard reads its size.
        drTaoDrugItemBeens=new ArrayList<>();
        getData(0);
        Log.e("dd", "flag:"+ThumbnailCreatorUtil.flagCheck );
        return chatView;
    }
    private void initView() {
        linNoCount=(LinearLayout)chatView.findViewById(R.id.lin_no_count);
        imgNoDate=(ImageView) chatView.findViewById(R.id.img_no_date);
        tvNoDate=(TextView) chatView.findViewById(R.id.tv_no_date);
        gridViewDrugs=(MyGridView) chatView.findViewById(R.id.my_drugs_prepared);
        myrefresh_view=(PullToRefreshLayout)chatView.findViewById(R.id.myrefresh_view);
        linNoDate=(LinearLayout)chatView.findViewById(R.id.lin_no_date);
        myrefresh_view.setOnRefreshListener(new RefreshMyListener() {
            @Override
            public void setPullToRefreshLayout(PullToRefreshLayout pullToRefreshLayout) {

            }
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Marks that the pull layout now has an operation the handler must finish.
                flag=true;
                // The page only advances while the network is up. Offline, getData just shows a
                // toast, so the next load-more with a network asks for the same page again.
                if (NetUtil.isNetDeviceAvailable(mContext)) {
                    index=index+1;
                }
                getData(index);
                super.onLoadMore(pullToRefreshLayout);
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                flag=true;
                // The old list is dropped here, yet the grid keeps showing it until the page-0
                // reply reaches the adapter.
                drTaoDrugItemBeens=new ArrayList<>();
                index=0;
                getData(0);
                super.onRefresh(pullToRefreshLayout);
            }
        });
        gridViewDrugs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("ddd", "position:"+position );

                // Ignores a position past the fetched items, for example a tap after a refresh
                // emptied the list but before the adapter was updated.
                if (position >= drTaoDrugItemBeens.size()) {
                    return;
                }
                Log.e("ddd", "mDrugList.get(position).isFlag():"+drTaoDrugItemBeens.get(position).isFlag() );
                Intent intent = new Intent(mContext, DrTaoHaveDrugInfo.class);
                // Opens the detail screen with a fixed flag of true and the tapped item's objId.
                intent.putExtra("flag",true);
                intent.putExtra("objId",drTaoDrugItemBeens.get(position).getObjId());
                mContext.startActivity(intent);
            }
        });

    }

    private void afterView() {
        imgNoDate.setBackgroundResource(R.drawable.tdf_defaultpage_yaopin);
        tvNoDate.setText(R.string.no_date_pre_drug);
        myAdapter=new DrTaoHaveDrugListTwoAdapter(mContext);
        gridViewDrugs.setAdapter(myAdapter);

    }
    /**
     * When the network is down this only shows a toast. Otherwise it shows a progress dialog and
     * posts docid, pageSize 20 and the given page, passing mHander with what-code 1002, the code
     * the handler's first case parses.
     */
    private void getData(int indext) {
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            Utils.showToast(mContext,"请检查网络");
        } else {
            Utils.showProgressDialog(getActivity(), "正在请求.....");
            // The TreeMap keeps the parameters sorted by key: docid, page, pageSize.
            Map<String,String> map= new TreeMap<>();

            map.put("docid",docId);
            map.put("pageSize","20");
            map.put("page",indext+"");
            NetUtil.executeHttpRequest(mContext,map, "https://www.backend.example/taodoctor/rest/"+ ServerInterfaceDefinition.OPT_SEARCH_GET_DRUG_PRELIST.getOpt(),mHander,1002);
        }
    }

    /**
     * Handler bound to the looper of the thread that constructs the fragment. It closes the
     * progress dialog before inspecting any message.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Utils.dismissProgressDialog();
            switch (msg.what) {
                case 1002:
                    JSONObject response = (JSONObject) msg.obj;
                    Log.e("Date", "res=" + response.toJSONString());
                    // Items are appended only when success is "true" and statusCode is "1". With
                    // success "true" and any other status, nothing is added, but the empty-state
                    // view and adapter are still updated from the existing list.
                    if (response.getString("success").equals("true")) {
                        if (response.getString("statusCode").equals("1")) {
                            List<DrTaoDrugItemBeen> drugBeens  = new ArrayList<DrTaoDrugItemBeen>();
                            JSONArray arr = new JSONArray(response.getJSONArray("data"));
                            List<DrTaoDrugItemBeen> drTaoDrugBeens= JSON.parseArray(arr.toJSONString(),DrTaoDrugItemBeen.class);
                            drTaoDrugItemBeens.addAll(drTaoDrugBeens);
                        }
                        // linNoCount shows only when no item has been collected across all pages
                        // so far.
                        if(drTaoDrugItemBeens.size()>0){
                            linNoCount.setVisibility(View.GONE);
                        }else {
                            linNoCount.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Utils.showToast(mContext, "请求数据失败......");
                    }
                    // Both finish calls are made whichever gesture started the request, each with
                    // 0.
                    if(flag){
                        myrefresh_view.refreshFinish(0);
                        myrefresh_view.loadmoreFinish(0);
                   }
                    // Runs after every 1002 reply, including failed ones, and re-sends the current
                    // list. Because of the marking step, the adapter receives this same list
                    // instance.
                    myAdapter.upData(getDrTaoHaveDrugBeens(drTaoDrugItemBeens));
                    break;
                // Error reply: the toast wording depends on whether the network is reachable now,
                // and the adapter is not touched.
                case 1004:
                    if (!NetUtil.isNetDeviceAvailable(mContext)) {
                        Utils.showToast(mContext, "网络断开，请连接网络");
                    } else {
                        Utils.showToast(mContext, "服务器错误！！！");
                    }
                    if(flag){
                        myrefresh_view.refreshFinish(0);
                        myrefresh_view.loadmoreFinish(0);
                    }
                    break;
            }

        }

    };
    /**
     * 通过创建时间来区分
     */
    private List<DrTaoDrugItemBeen> getDrTaoHaveDrugBeens( List<DrTaoDrugItemBeen> drTaoDrugItemBeens) {
        // Returns the list it was given, with isFlag set to true on the first item of each run of
        // consecutive equal createTime values. This method only sets flags and never clears them.
        // For times A, A, B, B, A it flags indexes 0, 2 and 4, because i holds the index of the
        // item whose time differs. An empty list comes back unchanged.
        int i=0;
        List<DrTaoDrugItemBeen> drTaoDrugBeenAllInRows=new ArrayList<>();
        List<DrTaoDrugItemBeen> drTaoDrugBeens =drTaoDrugItemBeens;
        if(drTaoDrugBeens.size()>0){
            String time=drTaoDrugBeens.get(0).getCreateTime();
            drTaoDrugBeens.get(0).setIsFlag(true);
            for (DrTaoDrugItemBeen drTaoDrugItemBeen:drTaoDrugBeens) {
                if(!time.equals(drTaoDrugItemBeen.getCreateTime())){
                    Log.e("ddd", "time:"+time);
                    Log.e("ddd", "drTaoDrugItemBeen.getCreateTime():"+drTaoDrugItemBeen.getCreateTime() );
                    Log.e("ddd", "i:"+i );
                    drTaoDrugBeens.get(i).setIsFlag(true);
                    time=drTaoDrugItemBeen.getCreateTime();
                }
                i++;
            };
        }
        return drTaoDrugBeens;
    }
    /**
     * Copies the items from index s inclusive to e exclusive into a new list, logging each
     * createTime. It returns an empty list when s >= e and throws IndexOutOfBoundsException when e
     * exceeds the list size.
     */
    private List<DrTaoDrugItemBeen> setDrug(int s,int e,List<DrTaoDrugItemBeen> drTaoDrugItemBeens){
        List<DrTaoDrugItemBeen> drTaoDrugBeens =new ArrayList<>();
        Log.e("ceshi", "---------------------------------------------------------");
        Log.e("ceshi", "setDrug-------start--"+s+"---------end-----"+e);
        for(int i=s;i<e;i++){
            drTaoDrugBeens.add(drTaoDrugItemBeens.get(i));
            Log.e("ceshi", "setDrug------"+i+"--------"+drTaoDrugItemBeens.get(i).getCreateTime());
        }
        return drTaoDrugBeens;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
    /**
     * 标记置位时重新加载第一页
     */
    @Override
    public void onResume() {
        Log.e("dd", "------------------------------------------------------");
        // Because the flag is static and cleared here, only the first resumed instance that sees
        // it reloads.
        if( Constant.DRUG_FLAG_DELE){
            Constant.DRUG_FLAG_DELE=false;
            // Resets the list and page the same way a pull-to-refresh does, but without setting
            // flag, so the pull layout is not finished afterwards.
            drTaoDrugItemBeens=new ArrayList<>();
            index=0;
            getData(0);
        }
        super.onResume();
    }
    /**
     * 解决双击的问题
     */
    public abstract class NoDoubleClickListener implements AdapterView.OnItemClickListener {
        /**
         * Milliseconds that must pass after an accepted click before the next one is delivered.
         */
        public static final int MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime = 0;
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // lastClickTime starts at 0, so the first click always passes. After a click accepted
            // at 5000 ms, one at 5800 is dropped (800 is not above 1000) and one at 6001 is
            // delivered. Only accepted clicks move lastClickTime forward.
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onNoDoubleClick(parent, view, position, id);
            }
        }
        protected abstract void onNoDoubleClick(AdapterView<?> parent, View view, int position, long id);
    }
}
