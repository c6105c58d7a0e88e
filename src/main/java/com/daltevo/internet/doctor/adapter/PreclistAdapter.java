/*
 * Binds an editable list of ZyTemplateObj.Detail rows, each with a name field, a quantity field, a
 * unit and a computed amount, and writes edits back into drugAddList. While flag is false,
 * focusing a name field attaches a TextSwitcher that sends each non-empty entry on the last row to
 * the server. The Handler turns the JSON reply into a MoBanAddBean for
 * OnItemListener.onIteListener. Quantity input goes through numWatcher, the quantity TextSwitcher
 * and the editor action; the editor action also reports the list through onItemClickListener2 and
 * sets flag back to true. The shared field pos ties getView, the watchers and the Handler reply to
 * a row.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.MoBanAddBean;
import com.daltevo.internet.doctor.bean.ZyTemplateObj;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.InputFilterUtils;
import com.daltevo.internet.doctor.util.KeyboardsUtils;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class PreclistAdapter extends BaseAdapter {
    /**
     * Backing rows, replaced by the constructor and notifyAdapter; edits in the row views are
     * written straight into these objects.
     */
    public List<ZyTemplateObj.Detail> drugAddList =new ArrayList<>();
    private Context mContext;
    /**
     * Row index shared by getView, the quantity focus listener, TextSwitcher and the Handler; it
     * holds whatever value was written last, so a search reply is reported for the row that set it
     * most recently.
     */
    int pos = 0;
    /**
     * While false, getView attaches the search and quantity focus listeners; the editor action
     * sets it back to true.
     */
    private boolean flag  = true;
    private MoBanAddBean bean;
    private ViewHolder finalHolder;
    /**
     * Sent as the classification parameter of every search; replaced through getDrugShape.
     */
    private String drugShape = "073006";
    public PreclistAdapter(Context context,List<ZyTemplateObj.Detail> list){
        mContext = context;
        this.drugAddList = list;
    }

    /**
     * Stores s as the classification for later searches and returns it unchanged.
     */
    public String getDrugShape(String s){
        this.drugShape = s;
        return s;
    }
    double money = 0.00;
    /**
     * Rounds half up to two decimals through BigDecimal: 0.125, which a double holds exactly,
     * gives 0.13.
     */
    private double formatDouble(double d) {
        BigDecimal bg = new BigDecimal(d);
        return bg.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
    double price = 0.0;

    /**
     * Swaps in a new list and edit mode, then redraws the visible rows.
     */
    public void notifyAdapter(List<ZyTemplateObj.Detail> list, boolean flag) {
        this.drugAddList = list;
        this.flag = flag;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(drugAddList != null && !drugAddList.isEmpty()) {
            return drugAddList.size();
        } else {
            return 0;
        }


    }

    @Override
    public Object getItem(int position) {
        return drugAddList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the adapter; getUserCountMedicineList posts its reply here as what 1001.
     */
    private Handler mHander = new Handler() {
        public void handleMessage(Message msg) {
            // The progress dialog is dismissed for every message, before the what check.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            if (msg.what == 1001) {
                JSONObject object = (JSONObject) msg.obj;

                Gson gson = new Gson();
                bean = gson.fromJson(object.toString(), MoBanAddBean.class);
                // Code 0 passes the parsed bean and the current pos to mOnItemListener; any other
                // code shows the server message as a toast.
                if (bean.getCode() == 0) {
                    mOnItemListener.onIteListener(pos,bean);
                } else {
                    ToastUtils.show(bean.getMessage());
                }
            }
        }
    };
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every bind moves pos, so after scrolling it points at the last row drawn, not
        // necessarily the row being edited.
        pos = position;
        ViewHolder holder=null;
        View view=null;
        if(convertView == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic,null,false);
            holder.iv_close = view.findViewById(R.id.iv_close);
            holder.et_num = view.findViewById(R.id.et_num);
            holder.unit = view.findViewById(R.id.unit);
            holder.et_ypname = view.findViewById(R.id.et_ypname);
            holder.rel_guige = view.findViewById(R.id.rel_guige);
            holder.rel_money = view.findViewById(R.id.rel_money);
            holder.unit2 = (TextView)view.findViewById(R.id.unit2);
            holder.et_money = (TextView) view.findViewById(R.id.et_money);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // The old row's quantity watcher must come off before the setText calls below, or filling
        // this recycled view would write the new row's number into the old row's item.
        if (holder.numWatcher != null) {
            holder.et_num.removeTextChangedListener(holder.numWatcher);
        }
        InputFilterUtils.setEditTextInhibitInputSpaChat4(holder.et_num,mContext);
        holder.et_num.setImeOptions(EditorInfo.IME_ACTION_DONE);
        holder.et_ypname.setText(drugAddList.get(position).getMedicineDirName());
        // A row with no name yet hides its spec, amount and second unit views; they show again
        // once a name is set.
        if(drugAddList.get(position).getMedicineDirName() == null) {
            holder.rel_guige.setVisibility(View.INVISIBLE);
            holder.rel_money.setVisibility(View.INVISIBLE);
            holder.unit2.setVisibility(View.INVISIBLE);
        } else {
            holder.rel_guige.setVisibility(View.VISIBLE);
            holder.rel_money.setVisibility(View.VISIBLE);
            holder.unit2.setVisibility(View.VISIBLE);
        }

        // Null and empty both clear the field, so a recycled view never keeps a previous row's
        // quantity.
        if(drugAddList.get(position).getMedicineNum() != null && !drugAddList.get(position).getMedicineNum().equals("")) {
            holder.et_num.setText(drugAddList.get(position).getMedicineNum());
        }else {
            holder.et_num.setText("");
        }
        // Amount is avgPrice divided by 100 times the quantity, to two decimals: avgPrice 250 and
        // quantity "3" give 2.5 × 3 = "7.50". With a null quantity it shows "0.0".
        if(drugAddList.get(position).getMedicineNum() != null) {
            holder.et_money.setText(""+String.format("%.2f",(drugAddList.get(position).getAvgPrice()/100.0)*(Double.parseDouble(drugAddList.get(position).getMedicineNum()))));
        } else {
            holder.et_money.setText("0.0");
        }

        holder.unit.setText(drugAddList.get(position).getMedicineUnit());
        //删除
        holder.iv_close.setOnClickListener(v -> {
            onItemClickListener.onItemClickListener(position);
        });


        // finalHolder is a shared field reassigned on every bind. The name listener below reads it
        // when it fires, not when it is created; the quantity listener uses this row's rowHolder.
        finalHolder = holder;
        final ViewHolder rowHolder = holder;
        // The search and quantity focus listeners are attached only in edit mode (flag false).
        if (!flag) {
            holder.et_ypname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Gaining focus tags finalHolder's name field with this position and attaches
                    // a name-mode TextSwitcher, which searches as text is typed.
                    if (hasFocus) {
                        finalHolder.et_ypname.setTag(position);
                        finalHolder.et_ypname.addTextChangedListener(new TextSwitcher(finalHolder,"1"));
                    }
                }
            });
            holder.et_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // A quantity can be entered only after a medicine is picked; without a
                        // MedicineDirId the name field is cleared and a toast is shown.
                        if (drugAddList.get(position).getMedicineDirId() == null) {
                            Toast.makeText(mContext, "请检索药品名称", Toast.LENGTH_SHORT).show();
                            rowHolder.et_ypname.setText("");

                        } else {
                            rowHolder.et_num.setTag(position);
                            // pos is set here because the quantity TextSwitcher writes into
                            // drugAddList.get(pos), not into the row it was created for.
                            pos = position;
                            rowHolder.et_num.addTextChangedListener(new TextSwitcher(rowHolder,"2"));

                        }
                    }

                }
            });
        }

            // Runs on every bind: a row with a quantity and an amount other than "0.0" reports the
            // whole list through onItemClickListener2.
            if((finalHolder.et_num.getText().toString() != null && !finalHolder.et_num.getText().toString().equals("")) && (!finalHolder.et_money.getText().toString().equals("0.0"))) {
                onItemClickListener.onItemClickListener2(position,drugAddList);
            }


        // Writes to the row at position. Empty text never clears the stored quantity. A
        // recycled EditText drops its previous watcher before this one is added.
        holder.numWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() > 0) {
                        drugAddList.get(position).setMedicineNum(s.toString());


                }

            }
        };
        holder.et_num.addTextChangedListener(holder.numWatcher);
        holder.et_num.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Confirming a non-empty quantity stores it, reports the list, leaves edit mode
                // and redraws; returning false leaves the IME action to its default handling.
                if(v.getText().toString() != null && !v.getText().toString().equals("")) {
                    drugAddList.get(position).setMedicineNum(v.getText().toString());
                    onItemClickListener.onItemClickListener2(position,drugAddList);
                    flag = true;
                    notifyDataSetChanged();
                }

                return false;
            }
        });

        // Only the last row moves the keyboard: to the name field while it is empty, otherwise to
        // the quantity field if that is empty.
        if(position == drugAddList.size() - 1) {
            if(holder.et_ypname.getText().toString().equals("")) {
                KeyboardsUtils.showKeyboard(holder.et_ypname);
            }
            if(!holder.et_ypname.getText().toString().equals("") && (holder.et_num.getText().toString().equals(""))) {
                KeyboardsUtils.showKeyboard(holder.et_num);
            }

        }

        return view;
    }
    /**
     * Text watcher with two modes chosen by type: "1" searches on name input, "2" stores quantity
     * input.
     */
    class TextSwitcher implements TextWatcher {
        private ViewHolder mHolder;
        private String type;

        public TextSwitcher(ViewHolder holder,String a) {
            mHolder = holder;
            type = a;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString() != null && !s.toString().equals("")) {
                // Name mode searches only when pos is the last row and edit mode is on; each
                // non-empty change sends one request.
                if(type.equals("1")) {
                    if (pos == drugAddList.size() - 1) {//当前为最后一个
                        if (flag == false) {
                            try {
                                getUserCountMedicineList(s.toString(), drugShape);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                } else if(type.equals("2")) {
                    // A lone "0" is cleared from the field; any other text is stored as the
                    // quantity of the row at pos.
                    if (s.toString().equals("0")) {
                        mHolder.et_num.setText("");

                    } else {

                        drugAddList.get(pos).setMedicineNum(s.toString());

                    }
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * 查询用户常用药品列表
     */
    private void getUserCountMedicineList(String medicineDirName,String typeStr) {
        // TreeMap keeps the keys sorted, so Gson writes them as classification, doctorId,
        // medicineDirName. The doctor id goes in the body and again as the last path segment, and
        // the reply arrives in mHander as what 1001.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("classification", typeStr);
        params.put("medicineDirName", medicineDirName);
        params.put("doctorId", LoginInfoSharedHelper.getInstance(mContext).getLoginReInfo(mContext).getDoctorId());
        Gson gs = new GsonBuilder().create();
        String json = gs.toJson(params);
        NetUtil.executeHttpReqiestPost(mContext,
                json,
                HttpClientConfig.SERVER_BASE_URL_API_HOST
                        + ServerInterfaceDefinition.OPT_QUERY_TCMINFO.getOpt()+"/"+LoginInfoSharedHelper.getInstance(mContext).getLoginReInfo(mContext).getDoctorId(),
                mHander, 1001);
    }

    /**
     * numWatcher is kept here so the next bind of this view can remove it.
     */
    private class ViewHolder{
        ImageView iv_close;
        EditText et_num;
        TextView unit;
        EditText et_ypname;
        RelativeLayout rel_guige;
        RelativeLayout rel_money;
        TextView unit2;
        TextView et_money;
        TextWatcher numWatcher;
    }

    /**
     * onIteListener receives a successful search result; onItemClickListener receives the delete
     * tap, and onItemClickListener2 receives the current list after quantity input.
     */
    public interface  OnItemListener {
        void onIteListener(int position,MoBanAddBean bean);
        void onItemClickListener(int position);
        void onItemClickListener2(int position,List<ZyTemplateObj.Detail> list);
    }

    /**
     * Target of the search result callback only.
     */
    public void setOnItemListener(OnItemListener mOnItemListener){
        this.mOnItemListener = mOnItemListener;
    }

    OnItemListener mOnItemListener;

    /**
     * Target of the delete and quantity callbacks; getView may call it while binding, so set it
     * before the list is shown.
     */
    public void setOnItemClickListener(OnItemListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    OnItemListener onItemClickListener;
}
