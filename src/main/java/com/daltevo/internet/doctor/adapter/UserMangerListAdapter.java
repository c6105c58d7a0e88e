/*
 * Shows a doctor's patient list in a RecyclerView, with one row per patient and, once hasMore is
 * false, one extra footer row at the end. The entrance string picks which row controls appear. The
 * stored login role picks what the prescribe button does: it can open a popup of four prescription
 * kinds, go straight to the medicine screen, or do nothing. The prescribe tap is gated by patient
 * status, by standardAgeLoaded and by standardAge from refreshData. Tapping a tag opens a detail
 * dialog. Deleting a tag records the list and index in pendingTagList and pendingTagPos, sends a
 * PUT, and mPostHander removes the tag when the reply code is "0". setOnItemClickListener must be
 * called before any row, add-label or choose tap, because those handlers call the listener
 * directly.
 */
package com.daltevo.internet.doctor.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.biological.BiologicalActivity;
import com.daltevo.internet.doctor.activity.home.AddMedicineActivity;
import com.daltevo.internet.doctor.activity.home.check.CheckPrescActivity;
import com.daltevo.internet.doctor.activity.home.zypresc.ZyPrescActivity;
import com.daltevo.internet.doctor.activity.services.AddTagActivity;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.Prescribing;
import com.daltevo.internet.doctor.bean.UserListBean;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.DialogUtils;
import com.daltevo.internet.doctor.view.TimeButton;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Rows are bound from the data list. getItemViewType decides which of the two holder types each
 * position uses.
 */
public class UserMangerListAdapter extends RecyclerView.Adapter  {

    //两种类型的item 类型
    //第一种 正常显示的item
    private int FIRST_AREA = 0;
    //第二种，是底部的“自定义view”
    private int SECOND_AREA = 1;
    /**
     * Fetched again in every onBindViewHolder call. Only the tag views built in TagAdapter.getView
     * use it.
     */
    private LayoutInflater mInflater;
    /**
     * When mEditMode equals this value, each row's checkbox is hidden. Any other value shows it
     * with the row's select state.
     */
    private static final int MYLIVE_MODE_CHECK = 0;
    /**
     * The adapter holds the caller's list reference, not a copy. getMyLiveList swaps in an empty
     * list for null, while getItemCount and binding read the list directly.
     */
    private List<UserListBean.ObjBean> data;
    private Context context;
    /**
     * Used only in onCreateViewHolder to inflate the row and footer layouts.
     */
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener;
    int mEditMode = MYLIVE_MODE_CHECK;

    /**
     * True means the list is only the patient rows. False adds one footer row after them, as
     * getItemCount and getItemViewType do.
     */
    private boolean hasMore = true;

    /**
     * "1" shows the prescribe and add-tag controls, "2" shows the choose button, and "3" hides
     * these controls. A null or other value matches no branch, so those views keep whatever
     * visibility the recycled holder had.
     */
    private  String  entrance="1";

    /**
     * The minimum whole-year age for prescribing, replaced on each refreshData call. It is read at
     * tap time, so a refresh changes the rule for rows already on screen.
     */
    private int standardAge = 0;
    // Set by the screen: whether its age-key reply has succeeded, and its getDataKey, which tx_rx
    // runs instead of prescribing until then.
    private boolean standardAgeLoaded = false;
    private Runnable getDataKey;

    /**
     * This is the same list object as the patient's label list. Removing from it in the handler
     * therefore changes the patient bean itself.
     */
    private List<UserListBean.ObjBean.ListBean> pendingTagList;
    /**
     * -1 means no delete is pending. The handler removes only when this index is inside the list.
     */
    private int pendingTagPos = -1;

    /**
     * The list is kept by reference. The entrance fixes the row layout mode for the adapter's
     * lifetime, since no setter changes it.
     */
    public UserMangerListAdapter(Context context, ArrayList<UserListBean.ObjBean> data,String entrance) {
        this.context = context;
        this.data = data;
        this.entrance = entrance;
        mLayoutInflater = LayoutInflater.from(context);
    }

    //更新数据
    public void refreshData(ArrayList<UserListBean.ObjBean> data , boolean hasMore ,int standardAge) {
        // All three values are replaced before one full redraw. The footer row therefore appears
        // or disappears together with the new list.
        this.data = data;
        this.hasMore = hasMore;
        this.standardAge = standardAge;
        notifyDataSetChanged();
    }

    /**
     * Each call replaces both values. Passing false sends taps back to the waiting toast. A null
     * Runnable means taps only show the toast and ask for nothing.
     */
    public void setStandardAgeLoaded(boolean standardAgeLoaded, Runnable getDataKey) {
        this.standardAgeLoaded = standardAgeLoaded;
        this.getDataKey = getDataKey;
    }

    //获取查看列表集合（仅供查看）
    public List<UserListBean.ObjBean> getMyLiveList() {
        // The empty list is stored in the field, so later calls and the adapter share the same
        // instance.
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType comes from getItemViewType. FIRST_AREA gets a patient row, and any other
        // value gets the footer.
        if (viewType == FIRST_AREA)
            return new ItemViewHolder(mLayoutInflater.inflate(R.layout.item_user_mangerlist, parent, false));
        else
            return new ItemSecondAreaViewHolder(mLayoutInflater.inflate(R.layout.item_drug_list_bottom, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The inflater is refreshed here because the TagAdapter created below uses it lazily when
        // tags are laid out.
        mInflater = LayoutInflater.from(context);

        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder holder1 = (ItemViewHolder) holder;

            // The added time is shown as given, with only a fixed prefix.
            holder1.user_manger_time.setText("添加时间：" + data.get(position).getCheckInTime());
            // A null or empty sex clears the text. Any non-empty value other than "1" shows "女".
            if (data.get(position).getSex() != null && !data.get(position).getSex().equals("")) {
                holder1.user_manger_info.setText(data.get(position).getSex().equals("1") ? "男" : "女");
            } else {
                holder1.user_manger_info.setText("");
            }
            holder1.user_manger_age.setText(data.get(position).getAge() + "岁");
            holder1.user_manger_name.setText(data.get(position).getPatientName());
            // The listeners below capture this bean and the bound position. The prescribe handler
            // reads data.get(position) again at tap time.
            UserListBean.ObjBean myLive = data.get(position);
            holder1.id_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The position here is the tapped tag's index inside the flow layout, not the
                    // row position. tagShow uses it to pick the tag.
                    if (myLive.getLabelInfoList() != null && myLive.getLabelInfoList().size()>0){
                        tagShow(myLive.getLabelInfoList(),position,myLive.getPatientId());
                    }
                    return true;
                }
            });
            if (entrance !=null && entrance.equals("1")){    //1 问诊
                if (SharedPrefHelper.getInstance(context).getIsRole() != null  &&  SharedPrefHelper.getInstance(context).getIsRole().equals("1")){  // 是否开具处方资格
                    holder1.tx_rx.setBackgroundResource(R.mipmap.btn_kcf);
                    holder1.tx_rx.setVisibility(View.VISIBLE);
                } else if (SharedPrefHelper.getInstance(context).getIsRole() != null  &&  SharedPrefHelper.getInstance(context).getIsRole().equals("2")){  // 是否开具处方资格
                    // A role "2" user whose profession is "其他" gets no prescribe button. Role
                    // values other than "1" and "2" leave the button's visibility unchanged.
                    if (LoginInfoSharedHelper.getInstance(context).getDoctorReInfo(context).getProfession()!=null && LoginInfoSharedHelper.getInstance(context).getDoctorReInfo(context).getProfession().equals("其他")){
                        holder1.tx_rx.setVisibility(View.GONE);
                    }else {
                        holder1.tx_rx.setVisibility(View.VISIBLE);
                        holder1.tx_rx.setBackgroundResource(R.mipmap.btn_xzgy);
                    }
                }
                holder1.id_flowlayout.setVisibility(View.VISIBLE);
                holder1.add_label.setVisibility(View.VISIBLE);
                // The add-tag button shows only while the patient has fewer than three tags. For
                // example, 2 tags shows it and 3 hides it. This overrides the line above.
                holder1.add_label.setVisibility(myLive.getLabelInfoList().size()<3? View.VISIBLE:View.GONE);
                holder1.tv_choose.setVisibility(View.GONE);
            }else   if (entrance !=null && entrance.equals("2")){    //2  处方
                holder1.tx_rx.setVisibility(View.GONE);
                holder1.id_flowlayout.setVisibility(View.VISIBLE);
                holder1.add_label.setVisibility(View.GONE);
                holder1.tv_choose.setVisibility(View.VISIBLE);
            }else   if (entrance !=null && entrance.equals("3")){    //3   个人中心
                holder1.tx_rx.setVisibility(View.GONE);
                holder1.id_flowlayout.setVisibility(View.GONE);
                holder1.add_label.setVisibility(View.GONE);
                holder1.tv_choose.setVisibility(View.GONE);
            }


            // An empty tag list hides the flow layout whatever the entrance. A non-empty list
            // builds a new TagAdapter on each bind and then sets the layout visible, including for
            // entrance "3".
            if (myLive.getLabelInfoList().size() == 0){
                holder1.id_flowlayout.setVisibility(View.GONE);
            }else {
                holder1.id_flowlayout.setAdapter(new TagAdapter<UserListBean.ObjBean.ListBean>(myLive.getLabelInfoList()) {
                    @Override
                    public View getView(FlowLayout parent, int position, UserListBean.ObjBean.ListBean s) {

                        // Each tag view is inflated against the row's flow layout without
                        // attaching it, so the layout's params apply. The flow layout adds the
                        // view itself.
                        TextView tv = (TextView) mInflater.inflate(R.layout.call_phone_tag,
                                ((ItemViewHolder)holder).id_flowlayout, false);
                        tv.setText(s.getLabelName());

                        return tv;
                    }
                });
                holder1.id_flowlayout.setVisibility(View.VISIBLE);
            }

            // Checkbox images reflect isSelect only. Changing the selection needs a rebind, for
            // example through setEditMode or notifyDataSetChanged.
            if(mEditMode == MYLIVE_MODE_CHECK) {
                holder1.mCheckBox.setVisibility(View.GONE);
            } else {
                holder1.mCheckBox.setVisibility(View.VISIBLE);
                if (myLive.isSelect()) {
                    holder1.mCheckBox.setImageResource(R.drawable.checkbox_pressed);
                } else {
                    holder1.mCheckBox.setImageResource(R.drawable.checkbox_normal);
                }
            }
            // The contact view is hidden in every entrance mode.
            holder1.tv_contact.setVisibility(View.GONE);
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the bound position and the adapter's whole live list, so
                    // it can read or change the tapped patient.
                    mOnItemClickListener.onItemClickListener(position,data);
                }
            });

            holder1.add_label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClickListenerAdd(position,data);
                }
            });
            // Only status "1" hides the invalid marker. Any other value, including "2", shows it.
            if (data.get(position).getPatientStatus().equals("1")){
                holder1.iv_failure.setVisibility(View.GONE);
            }else {
                holder1.iv_failure.setVisibility(View.VISIBLE);
            }
            holder1.tx_rx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status "2" only shows a toast. Any other status goes on to the age checks.
                    if(data.get(position).getPatientStatus().equals("2")){

                        ToastUtils.show("该患者已失效，请选择其他患者");
                    }else {
                        // A null or empty age makes the tap do nothing at all.
                        if (data.get(position).getAge() != null && !data.get(position).getAge().equals("")  ){
                            // Age is parsed as a whole number of years and compared with
                            // standardAge from the last refreshData call. For example, with
                            // standardAge 6, age "5" only shows the notice and "6" goes on to
                            // prescribing. Until the screen's age-key reply succeeds, the key is
                            // asked for again and nothing opens.
                            if (!standardAgeLoaded) {
                                // The toast shows on every tap while the key is missing. Each tap
                                // also runs getDataKey again when it is set.
                                ToastUtils.show("正在获取年龄限制，请稍后重试");
                                if (getDataKey != null) getDataKey.run();
                            } else if (Integer.parseInt(data.get(position).getAge()) < standardAge ) {   //低于标准年龄不能开处方
                                // standardAge is placed into the HTML text twice. For example,
                                // standardAge 6 reads "低龄儿童(6周岁以下)".
                                String msg ="依据<strong><font color=#000000>《互联网医院管理实施办法(试行)》</font></strong>不得为<font color=#3c90fd>低龄儿童("+standardAge +"周岁以下)</font>开具互联网儿童用药处方";
                                DialogUtils.showDialogky(context, "系统通知", msg, new DialogUtils.OnSaveDialogClicked() {
                                    @Override
                                    public void confirm(View v, Dialog dia, String content) {
                                        // Confirm only closes the notice. The cancel and code
                                        // callbacks are left empty, so nothing else happens.
                                        dia.dismiss();
                                    }

                                    @Override
                                    public void cancle(View v, Dialog dia) {

                                    }

                                    @Override
                                    public void getcode(View v, Dialog dia, TimeButton btn) {

                                    }
                                });

                            }else {
                                // Role "1" gets a popup anchored on the prescribe button. The
                                // context must be an Activity here, because the cast would
                                // otherwise throw ClassCastException.
                                if (SharedPrefHelper.getInstance(context).getIsRole() != null  &&  SharedPrefHelper.getInstance(context).getIsRole().equals("1")) {
                                    DialogUtils.showKcfPopupWindow((Activity) context, ((ItemViewHolder) holder).tx_rx, new DialogUtils.OnKcfDialogClicked() {
                                        @Override
                                        public void getXy(PopupWindow dia) {     // 西药
                                            // Western medicine clears the shared prescription
                                            // list, sets the result flag, and builds a fresh
                                            // shared Prescribing from this patient before opening
                                            // the medicine screen. The two extras carry the add
                                            // mode and entrance.
                                            if (SoftApplication.cFjlist != null && SoftApplication.cFjlist.size() > 0) {
                                                SoftApplication.cFjlist.clear();
                                            }
                                            SoftApplication.setResult(true);
                                            SoftApplication.prescribing = new Prescribing();
                                            SoftApplication.prescribing.setPatientAge(myLive.getAge());
                                            SoftApplication.prescribing.setPatientId(myLive.getPatientId());
                                            SoftApplication.prescribing.setPatientName(myLive.getPatientName());
                                            SoftApplication.prescribing.setPatientSex(myLive.getSex());
                                            Intent intent3 = new Intent(context, AddMedicineActivity.class);
                                            intent3.putExtra("mAddDrug", "3");
                                            intent3.putExtra("entrance", "2");
                                            context.startActivity(intent3);
                                        }

                                        @Override
                                        public void getZy(PopupWindow dia) { //中药
                                            // Chinese medicine sets the result flag but leaves the
                                            // shared Prescribing alone. The patient is passed as
                                            // intent extras instead.
                                            SoftApplication.setResult(true);
                                            Intent intent3 = new Intent(context, ZyPrescActivity.class);
                                            intent3.putExtra("type", "2");   //2为开处方
                                            intent3.putExtra("patientId", myLive.getPatientId());
                                            intent3.putExtra("name", myLive.getPatientName());
                                            intent3.putExtra("age", myLive.getAge());
                                            intent3.putExtra("sex", myLive.getSex());
                                            context.startActivity(intent3);
                                        }

                                        @Override
                                        public void getJcjy(PopupWindow dia) {
                                            // The check-and-test and biological branches pass the
                                            // same patient extras. They do not set the result
                                            // flag.
                                            Intent intent3 = new Intent(context, CheckPrescActivity.class);    //检查检验
                                            intent3.putExtra("type", "2");   //2为开处方
                                            intent3.putExtra("patientId", myLive.getPatientId());
                                            intent3.putExtra("name", myLive.getPatientName());
                                            intent3.putExtra("age", myLive.getAge());
                                            intent3.putExtra("sex", myLive.getSex());
                                            context.startActivity(intent3);
                                        }
                                        @Override
                                        public void getSwyy(PopupWindow dia) {
                                            Intent intent3 = new Intent(context, BiologicalActivity.class);   //生物药品
                                            intent3.putExtra("type", "2");   //2为开处方
                                            intent3.putExtra("patientId", myLive.getPatientId());
                                            intent3.putExtra("name", myLive.getPatientName());
                                            intent3.putExtra("age", myLive.getAge());
                                            intent3.putExtra("sex", myLive.getSex());
                                            context.startActivity(intent3);
                                        }

                                    });
                                }  else if (SharedPrefHelper.getInstance(context).getIsRole() != null    &&  SharedPrefHelper.getInstance(context).getIsRole().equals("2")){

                                    // Role "2" skips the popup and runs the same steps as the
                                    // Western medicine choice. Any other role makes the tap do
                                    // nothing.
                                    if (SoftApplication.cFjlist!=null && SoftApplication.cFjlist.size()>0){
                                        SoftApplication.cFjlist.clear();
                                    }
                                    SoftApplication.setResult(true);
                                    SoftApplication.prescribing = new Prescribing();
                                    SoftApplication.prescribing.setPatientAge(myLive.getAge());
                                    SoftApplication.prescribing.setPatientId(myLive.getPatientId());
                                    SoftApplication.prescribing.setPatientName(myLive.getPatientName());
                                    SoftApplication.prescribing.setPatientSex(myLive.getSex());
                                    Intent intent3 = new Intent(context, AddMedicineActivity.class);
                                    intent3.putExtra("mAddDrug", "3");
                                    intent3.putExtra("entrance", "2");
                                    context.startActivity(intent3);
                                }
                            }
                        }
                    }
                }
            });
            holder1.tv_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This button is shown only for entrance "2". The listener gets the bound
                    // position and the live list.
                    mOnItemClickListener.onItemClickListenerChoose(position,data);
                }
            });
        }else if (holder instanceof ItemSecondAreaViewHolder) {
            // The footer is hidden rather than removed, so it keeps its row height.
            if(hasMore) {
                // 隐藏第二区域的item
                ((ItemSecondAreaViewHolder) holder).itemView.setVisibility(View.INVISIBLE);
            } else {
                ItemSecondAreaViewHolder holder1 = (ItemSecondAreaViewHolder) holder;
                holder1.itemView.setVisibility(View.VISIBLE);
                // An empty patient list shows the pull-to-refresh hint in the footer. Otherwise it
                // says the end has been reached.
                holder1.bottom_tv.setText(data.size() == 0? "暂无患者记录，下拉刷新": "已经滑至最底部了");
            }
        }
    }

    //自定义接口，用于回调按钮点击事件
    public interface OnItemClickListener{
        /**
         * Each callback receives the row position and the adapter's live list, not a copy. The
         * three methods match the row tap, the add-tag button and the choose button.
         */
        void onItemClickListener(int position,List<UserListBean.ObjBean> list);
        void onItemClickListenerAdd(int position,List<UserListBean.ObjBean> list);
        void onItemClickListenerChoose(int position,List<UserListBean.ObjBean> list);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        // The listener must be set before the first tap, because the click handlers call it
        // without a null check.
        this.mOnItemClickListener = onItemClickListener;
    }

    //编辑模式（选择）
    public void setEditMode(int editMode) {
        // Only a value equal to MYLIVE_MODE_CHECK hides the checkboxes. The full redraw applies
        // the change to every visible row.
        this.mEditMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, 10 patients give 10 rows while hasMore is true and 11 once it is false. The
        // eleventh row is the footer.
        if(hasMore) {   //根据是否还有更多数据设置列表项的个数
            return data.size();
        } else {
            //比原数据条目多一个，多的一个就是底部的“没有数据的自定义view”
            return data.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        //如果没有更多数据了,则第二个区域就会显示，所以最后一个item使用第二种类型的item，“没有数据的自定义view”
        if( !hasMore && position == getItemCount() - 1) {
            // With 10 patients and hasMore false, getItemCount is 11, so only position 10 is the
            // footer.
            return SECOND_AREA;
        } else {
            //否则就是第一种类型的item
            return FIRST_AREA;
        }
    }

    /**
     * Looks up each row's views once when the holder is created. onBindViewHolder then sets text,
     * visibility and listeners on them.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView user_manger_name;
        private TextView user_manger_info;
        private TextView user_manger_age;
        private TextView user_manger_time;
        private TextView tv_choose;
        private ImageView mCheckBox;
        private TextView tx_rx;
        private TextView add_label;
        private TextView tv_contact;
        private TagFlowLayout id_flowlayout;
        private ImageView iv_failure;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mCheckBox = (ImageView) itemView.findViewById(R.id.check_box);
            user_manger_name = (TextView) itemView.findViewById(R.id.user_manger_name);
            add_label = (TextView) itemView.findViewById(R.id.add_label);
            user_manger_info = (TextView) itemView.findViewById(R.id.user_manger_info);
            user_manger_age = (TextView) itemView.findViewById(R.id.user_manger_age);
            user_manger_time = (TextView) itemView.findViewById(R.id.user_manger_time);
            tx_rx = (TextView) itemView.findViewById(R.id.tx_rx);
            tv_choose = (TextView) itemView.findViewById(R.id.tv_choose);
            tv_contact = (TextView) itemView.findViewById(R.id.tv_contact);
            id_flowlayout = (TagFlowLayout)itemView.findViewById(R.id.id_flowlayout);
            iv_failure = (ImageView)itemView.findViewById(R.id.iv_failure);
        }
    }

    //底部"没有更多数据"的ViewHolder
    public class ItemSecondAreaViewHolder extends RecyclerView.ViewHolder {
        /**
         * The footer text view, set only when hasMore is false.
         */
        private TextView bottom_tv;
        public ItemSecondAreaViewHolder(View itemView) {
            super(itemView);
            bottom_tv = (TextView) itemView.findViewById(R.id.bottom_tv);
        }

    }

    /**
     * position is a tag index within tagList. The dialog reads only that tag, and its edit and
     * delete buttons act on it.
     */
    private void tagShow( final List<UserListBean.ObjBean.ListBean>  tagList, final  int position, final String  PatientId){    //弹出标签通知框
        final Dialog builder = new Dialog(context, R.style.dialog);
        builder.setContentView(R.layout.pop_user_tag);
        builder.show();
        Window window = builder.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x= 0;

        wl.y =-207;
        // Position offsets are applied after show() by passing the changed window params back to
        // the dialog.
        builder.onWindowAttributesChanged(wl);
        TextView tag_zhenduan_tv = (TextView)builder.findViewById(R.id.tag_zhenduan_tv);
        TextView tag_time_tv = (TextView)builder.findViewById(R.id.tag_time_tv);
        TextView tag_yongyao_tv = (TextView)builder.findViewById(R.id.tag_yongyao_tv);
        TextView tag_beizhu_tv = (TextView)builder.findViewById(R.id.tag_beizhu_tv);
        ImageView btn_cancle = (ImageView)builder.findViewById(R.id.btn_cancle);
        final TextView btn_del =  (TextView)builder.findViewById(R.id.btn_del);
        TextView btn_update =  (TextView)builder.findViewById(R.id.btn_update);
        // The four text fields come straight from the tapped tag bean.
        tag_zhenduan_tv.setText(tagList.get(position).getDiagnosis());
        tag_time_tv.setText(tagList.get(position).getClinicalTime());
        tag_yongyao_tv.setText(tagList.get(position).getDrugSituation());
        tag_beizhu_tv.setText(tagList.get(position).getRemark());
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit closes the dialog and passes the whole tag bean plus the patient id. The
                // cast needs the bean to be Serializable, or it throws ClassCastException.
                builder.dismiss();
                Bundle bundle = new Bundle();
                bundle.putSerializable("tagListPos",(Serializable) tagList.get(position));
                context.startActivity(new Intent(context, AddTagActivity.class)
                        .putExtra("patientId", PatientId).putExtras(bundle));
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {   //关闭弹框
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        btn_del.setOnClickListener(new View.OnClickListener() {   //删除标签
            @Override
            public void onClick(View v) {
                // Only exceptions thrown while building or sending the request are caught here.
                // The tag is removed from the local list once the server answers with code "0".
                try {
                    // Only one delete can be pending. A second delete before the reply replaces
                    // both fields, and the reply then acts on the newer one.
                    pendingTagList = tagList;
                    pendingTagPos = position;
                    deleteTag(tagList.get(position).getLabelId()); //删除标签
                }catch (Exception e){
                    // Clearing the list makes any later reply skip the local removal.
                    pendingTagList = null;
                    e.printStackTrace();
                }
                // The dialog closes whether the request started or threw.
                builder.dismiss();
            }
        });


    }

    /**
     * The no-argument Handler is bound to the Looper of the thread that creates the adapter, so
     * replies are handled on that thread.
     */
    private Handler mPostHander = new Handler() {   //数据提交反馈处理
        public void handleMessage(Message msg) {
            // The progress dialog shown by deleteTag closes on every message, whatever its what
            // value or code.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            if (msg.what == 1001) {
                JSONObject res = (JSONObject) msg.obj;
                String code = res.getString("code");
                // Any code other than "0" leaves the tag list and the pending fields unchanged.
                if (code.equals("0")) {
                    ToastUtils.show("删除成功");
                    // The range check guards a list that changed since the request. For example,
                    // index 2 in a list of size 2 is skipped. Removing from the patient's own
                    // label list and redrawing updates the tags and the add-tag button.
                    if (pendingTagList != null && pendingTagPos >= 0 && pendingTagPos < pendingTagList.size()) {
                        pendingTagList.remove(pendingTagPos);
                        notifyDataSetChanged();
                    }
                    pendingTagList = null;
                }
            }
        }
    };


    //删除标签
    private void deleteTag(String labelId) {
        // The context must be an Activity for the progress dialog cast. The TreeMap sorts the
        // keys, so the JSON body has "id" before "userId".
        Utils.showProgressDialog((Activity) context);
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("id", labelId);
        map.put("userId", LoginInfoSharedHelper.getInstance(context).getLoginReInfo(context).getDoctorId());
        Gson gu = new GsonBuilder().create();
        String json = gu.toJson(map);
        // The doctor id is sent in both the body and the URL path. 1001 is the what value
        // mPostHander checks when the reply arrives.
        NetUtil.executeHttpReqiestPut(context, json, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_DELETE_LEBAL.getOpt() + "/" + LoginInfoSharedHelper.getInstance(context).getLoginReInfo(context).getDoctorId(), mPostHander, 1001);
    }

}
