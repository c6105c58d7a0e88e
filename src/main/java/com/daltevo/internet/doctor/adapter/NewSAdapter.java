/*
 * Binds ConsultationDetailBeen entries to rows that show the detail's time, status, wished-for
 * doctor, patient, response time and order number. Tapping a row's new_yz area starts an
 * asynchronous request for the creating doctor's helper information. NetUtil posts the reply to
 * mHander as message 1117. The handler stores helperPhone in the shared phone field and then opens
 * a dialog that offers to dial that number. The order matters: shouTellDialog reads phone, so it
 * is called only after the handler has set the field.
 */
package com.daltevo.internet.doctor.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.ConsultationDetailBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NewSAdapter extends BaseAdapter {
    private final List<ConsultationDetailBeen> mlist;
    private final Context mContext;
    private LayoutInflater mInflater;

    public NewSAdapter(FragmentActivity context, List<ConsultationDetailBeen> list) {
        mContext = context;
        this.mlist = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder is created on inflation and read back from the view's tag when a row is
        // recycled.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.new_shou_item, null);

            holder.textView = (RelativeLayout) convertView.findViewById(R.id.new_yz);
            holder.right_tv_new_h = (TextView) convertView.findViewById(R.id.right_tv_new_h);

            holder.time_zz = (TextView) convertView.findViewById(R.id.time_zz);
            holder.jd = (TextView) convertView.findViewById(R.id.jd);
            holder.yxdoc = (TextView) convertView.findViewById(R.id.yxdoc);
            holder.hzname = (TextView) convertView.findViewById(R.id.hzname);
            holder.responseTime = (TextView) convertView.findViewById(R.id.responseTime);
            holder.dh_zz = (TextView) convertView.findViewById(R.id.dh_zz);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The listener is set again on every bind so that it captures this row's position, and the
        // doctor id is read from the list at tap time.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String docid = mlist.get(position).getDetail().getCreateDoctorId();
                getDocHelper(docid);
            }
        });

        holder.time_zz.setText(mlist.get(position).getDetail().getCreateTime());
        holder.jd.setText(mlist.get(position).getDetail().getTransferDiseaseStatus());
        holder.yxdoc.setText(mlist.get(position).getDetail().getWishDoctorName());
        holder.hzname.setText(mlist.get(position).getDetail().getPatientName());
        holder.responseTime.setText(mlist.get(position).getDetail().getResponseTime());
        // The order number is shown after a fixed label prefix.
        holder.dh_zz.setText("预约单号：" + mlist.get(position).getDetail().getOrderNumber());

        Log.e("test", "position:" + position);
        return convertView;
    }

    public final class ViewHolder {
        public RelativeLayout textView;
        public TextView right_tv_new_h;
        public TextView dh_zz, time_zz, jd, yxdoc, hzname, responseTime;
    }

    /**
     * Shows the dialog first and then moves its window 300 pixels up from its default placement by
     * changing the window attributes.
     */
    private void shouTellDialog() {
        final Dialog dia = new Dialog(mContext, R.style.dialog);
        dia.setContentView(R.layout.activity_dialog_tell);
        dia.show();
        Window w = dia.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -300;
        dia.onWindowAttributesChanged(lp);

        TextView tv_phone = (TextView) dia.findViewById(R.id.phone);
        // Uses the phone value written by the 1117 handler case; nothing else in the code sets it.
        tv_phone.setText(phone);

        dia.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dia.dismiss();
            }
        });
        dia.findViewById(R.id.btn_tv).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in; the user still has to
                // confirm the call.
                Intent intent01 = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phone);
                intent01.setData(data);
                mContext.startActivity(intent01);
                dia.dismiss();
            }
        });
    }

    private String phone;

    /**
     * Built with the no-argument Handler constructor, so it runs messages on the looper of the
     * thread that creates the adapter. The what codes identify which request each reply belongs
     * to.
     */
    private Handler mHander = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1004:
                    // Error reply: closes the progress dialog that getDocHelper opened and shows a
                    // fixed error toast.
                    Utils.dismissProgressDialog();
                    Utils.showToast(mContext, "请求服务器错误......");
                    break;
                case 1118:
                    JSONObject resHelperPhone = (JSONObject) msg.obj;
                    // "success" must be present in the reply, because equals is called on the
                    // value getString returns.
                    if (resHelperPhone.getString("success").equals("true")) {
                        Utils.showToast(mContext, resHelperPhone.getString("message"));
                    } else {
                        Utils.showToast(mContext, "请求失败...");
                    }
                    break;
                case 1117:
                    Utils.dismissProgressDialog();
                    JSONObject resHelper = (JSONObject) msg.obj;
                    if (resHelper.getString("success").equals("true")) {
                        // If "object" is missing, no dialog opens. The progress dialog was already
                        // closed above, so the tap simply ends.
                        if (resHelper.getString("object") != null) {
                            // "object" arrives as a JSON string and is parsed a second time to
                            // read helperPhone.
                            JSONObject obj = JSONObject.parseObject(resHelper.getString("object"));
                            phone = obj.getString("helperPhone");
                            shouTellDialog();
                        }
                    } else {
                        Utils.dismissProgressDialog();
                        Utils.showToast(mContext, resHelper.getString("message"));
                    }
                    break;
            }
        }
    };

    private void getDocHelper(String docid) {//手机助手
        Log.e("fff", "手机助手-----信息 ---------------");
        // Without a network the method returns before showing a progress dialog, so the tap has no
        // visible effect.
        if (!NetUtil.isNetDeviceAvailable(mContext)) return;
        // The cast requires the adapter to have been built with an Activity, which the
        // FragmentActivity constructor parameter guarantees.
        Utils.showProgressDialog((Activity) mContext, "正在拨打医生助手......");

        // TreeMap keeps the request parameters sorted by key, so they are always passed in the
        // same order.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("doctorId", docid);
        // Runs the request and gives it 1117 as the reply code, which sends the result to the
        // parsing branch in mHander.
        NetUtil.executeHttpRequest(mContext, map,
                "https://www.server.example/app/rest/" + ServerInterfaceDefinition.OPT_GET_DOC_HELPER_INFO.getOpt(), mHander,
                1117);
    }
}
