/*
 * Lists the logged-in doctor's saved prescriptions in a grid, reloading them from the server on
 * every resume, and lets the user open one for editing, delete one, or, when started with the
 * boolean extra "mAddDrug", copy its medicines into the shared selection list
 * softApplication.myApp. Every request goes through NetUtil.executeHttpRequest with mHander as the
 * callback and a numeric tag (1221 list, 1224 details, 1222 delete) that handleMessage switches
 * on. setContentLayout fills mAddDrug and doctorId, which the views, the adapter and every request
 * read afterwards. mAddDrug decides which header controls show, whether long-press deletion is
 * wired, and what tapping a prescription does.
 */
package com.daltevo.internet.doctor.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.BaseSwipeAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.been.CommonPrescBeen;
import com.daltevo.internet.doctor.been.TaoDrugHomeSearchListsbeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.swipe.SimpleSwipeListener;
import com.daltevo.internet.doctor.swipe.SwipeLayout;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.NoFastClickUtils;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Implements both grid listeners so that taps and long-presses on prescriptions arrive at
 * onItemClick and onItemLongClick below.
 */
public class CommonPrescActivity extends BaseActivity implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {

    private GridView tdf_cf_common;
    private Context mContext;
    private String doctorId;
    private List<TaoDrugHomeSearchListsbeen> been = new ArrayList<TaoDrugHomeSearchListsbeen>();
    /**
     * Numbered markers put before each medicine name in a row's summary text; the adapter falls
     * back to plain numbers once these ten run out.
     */
    private String[] Circle = new String[]{"①", "②", "③", "④", "⑤", "⑥", "⑦", "⑧", "⑨", "⑩"};
    private String[] Titleitem = new String[]{"阿司匹林阿司匹林", "丹红阿司匹林颗粒", "脑心通", "丹红颗粒", "丹红颗粒刷卡机"};
    private TextView title;
    /**
     * Replaced on every successful list response and read by position in onItemClick,
     * onItemLongClick and the delete menu, so those positions match the adapter built from the
     * same list.
     */
    public List<CommonPrescBeen> list;
    public List<TaoDrugHomeSearchListsbeen> list1;
    private LinearLayout no_bg;
    private ImageView no_data_img;
    private TextView no_data_tv;
    private RelativeLayout rl_layout_add_drug;
    private ImageView mAddDrug_img;
    private TextView qj_tv;
    private Boolean mAddDrug;
    /**
     * Shared by every row: generateView rebuilds it from scratch for each row before setting its
     * text.
     */
    private StringBuffer sb;
    /**
     * Each medicine loaded from a prescription's details gets its own new map, so no two medicines
     * share one.
     */
    private Map<String, Integer> checkCountMap = new Hashtable<String, Integer>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_common_preasc);
        mContext = this;
        // Defaults to false when the extra is absent, which gives the normal browse-and-edit mode.
        mAddDrug = getIntent().getBooleanExtra("mAddDrug", false);
        // Sent as "doctorId" with all three requests.
        doctorId = LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getId();
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        head_top = (LinearLayout)findViewById(com.hyphenate.easeui.R.id.head_top);
        title = (TextView) findViewById(R.id.title);
        title.setText("常用处方");
        im_back_common = (ImageView) findViewById(R.id.iv_back_common);
        btn_more_common = (ImageView) findViewById(R.id.btn_more_common);
        im_back_common.setVisibility(View.VISIBLE);
        im_back_common.setOnClickListener(this);
        btn_more_common.setOnClickListener(this);
        // In browse mode the header's extra button becomes an add icon that opens
        // CommonAddActivity for a new prescription.
        btn_more_common.setImageDrawable(getResources().getDrawable(R.drawable.tdf_pharmacy_add));
        no_bg = (LinearLayout) findViewById(R.id.no_bg);
        no_data_img = (ImageView) findViewById(R.id.no_data_img);
        no_data_tv = (TextView) findViewById(R.id.no_data_tv);
        qj_tv = (TextView) findViewById(R.id.qj_tv);
        tdf_cf_common = (GridView) findViewById(R.id.tdf_cf_common);
        rl_layout_add_drug = (RelativeLayout) findViewById(R.id.rl_layout_add_drug);
        mAddDrug_img = (ImageView) findViewById(R.id.rl_layout_add_drug_img);
        // Selection mode shows the add-drug bar with a counter in place of the header add button;
        // browse mode does the reverse.
        if (mAddDrug) {
            rl_layout_add_drug.setVisibility(View.VISIBLE);
            btn_more_common.setVisibility(View.GONE);
            // The counter shows how many medicines are already selected, and is set only when the
            // shared list exists.
            if (softApplication.myApp != null) {
                qj_tv.setText(String.valueOf(softApplication.getMyApp().size()));
            }
            mAddDrug_img.setOnClickListener(this);
        } else {
            rl_layout_add_drug.setVisibility(View.GONE);
            btn_more_common.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void dealLogicAfterInitView() {

        // Sizes the top spacer to the status bar height so the header sits below it.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a network the empty-state panel shows a no-connection picture and text and the
        // grid is hidden; no request is sent.
        if (!NetUtil.isNetDeviceAvailable(CommonPrescActivity.this)) {
            no_bg.setVisibility(View.VISIBLE);
            no_data_img.setImageDrawable(getResources().getDrawable(R.drawable.tdf_default_page_nowifi));
            no_data_tv.setText("没有网络连接哦~");
            tdf_cf_common.setVisibility(View.GONE);
            Utils.showToast(CommonPrescActivity.this, "无网络");
        } else {
            // Reloading on each resume makes edits or additions made in CommonAddActivity show
            // when the user returns.
            freshData();
        }
    }


    @Override
    public void onClickEvent(View view) {

        switch (view.getId()) {
            case R.id.iv_back_common:
                finish();
                break;
            case R.id.btn_more_common:

                Intent intent = new Intent(mContext, CommonAddActivity.class);
                intent.putExtra("ADD_COMMON", true);
                startActivity(intent);
                break;
            // Goes on to the drug screen with the current selection; finishing here keeps this
            // list out of the back stack.
            case R.id.rl_layout_add_drug_img:
                Intent intent1 = new Intent(this, PrescDrugActivity.class);
                startActivity(intent1);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Receives the results of every request this screen sends, told apart by the tag passed to
     * executeHttpRequest.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Closes the progress dialog for any message, including tags this switch does not
            // handle.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 1221:                   //常用处方
                    Utils.dismissProgressDialog();
                    JSONObject result_pca = (JSONObject) msg.obj;
                    // Only a "success" value equal to true or false is acted on; any other value
                    // leaves the screen unchanged.
                    if (result_pca.get("success").equals(true)) {
                        JSONArray ja = new JSONArray(result_pca.getJSONArray("object"));

                        // A null "object" array shows the empty-state panel with a
                        // no-prescriptions message instead of the grid.
                        if (result_pca.getJSONArray("object") != null) {
                            tdf_cf_common.setVisibility(View.VISIBLE);
                            no_bg.setVisibility(View.GONE);
                            // A new adapter is built for each response, so a reload after a delete
                            // replaces the grid contents entirely.
                            list = JSON.parseArray(ja.toJSONString(), CommonPrescBeen.class);
                            DrugAdapter drugadapter = new DrugAdapter(mContext, list);
                            tdf_cf_common.setAdapter(drugadapter);
                            tdf_cf_common.setOnItemClickListener(CommonPrescActivity.this);
                            // Long-press deletion is wired only in browse mode; in selection mode
                            // a tap only picks a prescription.
                            if (!mAddDrug) {
                                tdf_cf_common.setOnItemLongClickListener(CommonPrescActivity.this);
                            }
                        } else {
                            tdf_cf_common.setVisibility(View.GONE);
                            no_bg.setVisibility(View.VISIBLE);
                            no_data_img.setImageDrawable(getResources().getDrawable(R.drawable.tdf_default_page_xiaoxi));
                            no_data_tv.setText("暂无常用处方哦~");
                        }
                    } else if (result_pca.get("success").equals(false)) {
                        String mString_pca = result_pca.get("message").toString();
                        Utils.showToast(mContext, mString_pca);
                    }
                    break;
                // onItemClick clears softApplication.myApp before sending this request, so the
                // medicines added here replace the earlier selection.
                case 1224:                //常用处方详情
                    Utils.dismissProgressDialog();
                    JSONObject result_desc = (JSONObject) msg.obj;
                    if (result_desc.get("success").equals(true)) {
                        JSONObject object = result_desc.getJSONObject("object");
                        if (object != null) {
                            JSONArray ja1 = object.getJSONArray("medicineName");
                            list1 = JSON.parseArray(ja1.toJSONString(), TaoDrugHomeSearchListsbeen.class);
                            for (TaoDrugHomeSearchListsbeen Bean : list1) {
                                // A fresh map with the four keys "drug1" to "drug4" set to -1 is
                                // given to each medicine before it joins the shared selection.
                                checkCountMap = new Hashtable<String, Integer>();
                                checkCountMap.put("drug1", -1);
                                checkCountMap.put("drug2", -1);
                                checkCountMap.put("drug3", -1);
                                checkCountMap.put("drug4", -1);
                                Bean.setCheckCountMap(checkCountMap);
                                softApplication.myApp.add(Bean);
                            }
                            // Refreshes the counter with the new size of the shared selection.
                            qj_tv.setText(String.valueOf(softApplication.getMyApp().size()));
                        }
                    } else if (result_desc.get("success").equals(false)) {
                        String mString_desc = result_desc.get("message").toString();
                        Utils.showToast(mContext, mString_desc);
                    }
                    break;
                case 1222:                  //常用处方删除
                    JSONObject resulDelete = (JSONObject) msg.obj;
                    Utils.dismissProgressDialog();
                    // After a successful delete the server's message is shown and the whole list
                    // is fetched again, which renumbers positions.
                    if (resulDelete.get("success").equals(true)) {
                        String delete_message = resulDelete.get("message").toString();
                        Utils.showToast(mContext, delete_message);
                        freshData();
                    } else if (resulDelete.get("success").equals(false)) {
                        String delete_message = resulDelete.get("message").toString();
                        Utils.showToast(mContext, delete_message);
                    }

                    break;
                // Shows a server-error toast and then falls through to default.
                case 1004:
                    Utils.showToast(mContext, "请求服务器错误......");
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Shows a progress dialog and asks for the doctor's prescription list; the reply arrives in
     * mHander as tag 1221.
     */
    private void freshData() {
        Utils.showProgressDialog(this, "加载更多数据...");
        // A TreeMap keeps the parameters ordered by key.
        Map<String, String> params1 = new TreeMap<String, String>();
        params1.put("doctorId", doctorId);
        NetUtil.executeHttpRequest(mContext, params1, "https://api.clinic-service.example/rest/" + ServerInterfaceDefinition.OPT_COMMON_PRESC.getOpt(), mHander, 1221);
    }


    /**
     * Swipe-enabled grid adapter: each row has a surface with title and medicine summary, and a
     * hidden delete menu revealed by swiping.
     */
    class DrugAdapter extends BaseSwipeAdapter {
        private Context mContext;
        private List<CommonPrescBeen> list;

        public DrugAdapter(Context mContext, List<CommonPrescBeen> list) {
            this.mContext = mContext;
            this.list = list;
        }


        @Override
        public void setHandler(int position) {

        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            // Tells the swipe base class which view in each row is the swipe container.
            return R.id.swipe1;
        }

        @Override
        public View generateView(final int position, View v, ViewGroup parent) {
            // Reuses the holder stored in the view's tag when a row is recycled, so lookups and
            // the swipe listener are set up only once per view.
            final ViewHolder holder;
            if (v == null) {
                holder = new ViewHolder();
                v = LayoutInflater.from(mContext).inflate(R.layout.list_title_item, parent, false);
                holder.swipeLayout = (SwipeLayout) v.findViewById(R.id.swipe1);
                holder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
                    @Override
                    public void onOpen(SwipeLayout layout) {

                    }
                });
                holder.ll_menu1 = (LinearLayout) v.findViewById(R.id.ll_menu1_drug);
                holder.comm_ll = (LinearLayout) v.findViewById(R.id.comm_ll);
                holder.common_title = (TextView) v.findViewById(R.id.common_title);
                holder.common_item = (TextView) v.findViewById(R.id.common_item);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            // The delete menu is hidden in selection mode, so rows can't be deleted while picking
            // drugs.
            if (mAddDrug) {
                holder.ll_menu1.setVisibility(View.GONE);
            } else {
                holder.ll_menu1.setVisibility(View.VISIBLE);
            }
            // String.valueOf shows "null" for a missing name rather than throwing.
            holder.common_title.setText(String.valueOf(list.get(position).getPrescriptionName()));

            // Rows with no medicines get empty text; setting it explicitly stops a recycled view
            // from keeping the previous row's summary.
            if (list.get(position).getMedicineName().size() > 0) {
                sb = new StringBuffer();
                for (int i = 0; i < list.get(position).getMedicineName().size(); i++) {
                    // Circle holds ten markers, ① to ⑩, and is indexed by the medicine's position;
                    // from the eleventh medicine on, the plain number is used. For
                    // three medicines the text reads "①  A     ②  B     ③  C     ".
                    sb.append((i < Circle.length ? Circle[i] : String.valueOf(i + 1)) + "  " + list.get(position).getMedicineName().get(i).getUsualName() + "     ");
                }
                holder.common_item.setText(sb.toString());

            } else {
                holder.common_item.setText("");
            }
           // Final copy of the holder, used by the listeners created below.
           final ViewHolder holder1 = holder;
            // A double tap on an open row closes it; a closed row ignores the double tap.
            holder.swipeLayout.setOnDoubleClickListener(new SwipeLayout.DoubleClickListener() {

                @Override
                public void onDoubleClick(SwipeLayout layout, boolean surface) {
                    if (holder1.swipeLayout.getOpenStatus() == SwipeLayout.Status.Open) {
                        holder1.swipeLayout.close();
                        notifyDataSetChanged();
                    }
                }
            });

            // A single tap likewise only closes an open row.
            holder.swipeLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (holder1.swipeLayout.getOpenStatus() == SwipeLayout.Status.Open) {
                        holder1.swipeLayout.close();
                        notifyDataSetChanged();

                    }
                }
            });
            // Tapping the revealed menu deletes the row's prescription at once, without the
            // confirmation dialog that a long-press shows.
            holder.ll_menu1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    holder1.swipeLayout.close();
                    if (mAddDrug) {
                        Utils.showToast(mContext, "正在选药，不能进行删除");
                        holder1.swipeLayout.close();
                    } else {
                        deleteData(String.valueOf(list.get(position).getObjId()));
                    }
                    notifyDataSetChanged();
                }
            });
            // Fixes the menu at 200 pixels wide and the row's full height, overriding its layout
            // width.
            FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(200, FrameLayout.LayoutParams.MATCH_PARENT);
            holder.ll_menu1.setLayoutParams(layoutParam);
            return v;
        }

        @Override
        public void fillValues(int position, View view) {

        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the prescription; callers here read list
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Holds a row's views so recycled rows skip findViewById; position is never assigned.
         */
        public class ViewHolder {
            public TextView common_title;
            public TextView common_item;
            public SwipeLayout swipeLayout;
            public LinearLayout ll_menu1, comm_ll;
            public TextView position;
        }
    }

    /**
     * In selection mode a tap clears the shared selection and asks for the prescription's details
     * (tag 1224); in browse mode it opens CommonAddActivity with ADD_COMMON false and the
     * prescription's OBJID so it is edited.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        String obiId;
        if (mAddDrug) {
            softApplication.myApp.clear();
            obiId = list.get(position).getObjId();
            Utils.showProgressDialog(this, "加载更多数据...");
            Map<String, String> params1 = new TreeMap<String, String>();
            params1.put("doctorId", doctorId);
            params1.put("objId", obiId);
            NetUtil.executeHttpRequest(mContext, params1, "https://api.clinic-service.example/rest/" + ServerInterfaceDefinition.OPT_COMMON_DESC.getOpt(), mHander, 1224);
        } else {
            obiId = list.get(position).getObjId();
            Intent intent = new Intent(mContext, CommonAddActivity.class);
            intent.putExtra("ADD_COMMON", false);
            intent.putExtra("OBJID", obiId);
            startActivity(intent);
        }
    }

    private Dialog dia;
    private LinearLayout head_top;
    private ImageView im_back_common;
    private ImageView btn_more_common;

    /**
     * Asks for confirmation before deleting; returning true consumes the long-press, so no item
     * click follows it.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

        this.dia = new Dialog(this, R.style.dialog);
        dia.setContentView(R.layout.dialog_common_presc_remove);
        TextView mTextView_common = (TextView) dia.findViewById(R.id.dia_text);
        mTextView_common.setText("您确定要将常用处方中移除吗？");
        this.dia.setCanceledOnTouchOutside(true);
        this.dia.show();
        Window w = this.dia.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // Moves the dialog 300 pixels above its default spot.
        lp.x = 0;
        lp.y = -300;
        this.dia.onWindowAttributesChanged(lp);
        View dia_ok = this.dia.findViewById(R.id.dia_ok);
        View dia_cancel = this.dia.findViewById(R.id.dia_cancel);
        dia_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dia.dismiss();
            }
        });
        dia_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated fast taps on OK are ignored and leave the dialog open, so one
                // confirmation sends only one delete.
                if (!NoFastClickUtils.isFastClick()) {
                    deleteData(String.valueOf(list.get(position).getObjId()));
                    dia.dismiss();
                }
            }
        });
        return true;
    }


    /**
     * Sends the delete for one prescription id as tag 1222; mHander shows the reply and, on
     * success, reloads the list.
     */
    private void deleteData(String obiId) {
        Utils.showProgressDialog(this, "加载更多数据...");
        Map<String, String> params1 = new TreeMap<String, String>();
        params1.put("doctorId", doctorId);
        params1.put("objId", obiId);
        NetUtil.executeHttpRequest(mContext, params1, "https://api.clinic-service.example/rest/" + ServerInterfaceDefinition.OPT_COMMON_PRESC_DELETE.getOpt(), mHander, 1222);
    }
}
