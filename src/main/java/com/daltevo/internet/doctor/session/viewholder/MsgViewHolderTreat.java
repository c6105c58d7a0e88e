/*
 * Renders a custom chat message that carries a medical order (patient, doctor, item name and
 * date). Tapping its look button fetches the full record from the server and opens a detail
 * screen. bindContentView fills the views and stores the message's medical type and id in fields.
 * The click calls freshData, which issues a GET whose response reaches mHander under what-code
 * 10086. The handler parses the record and picks the target activity by the stored medical type.
 */
package com.daltevo.internet.doctor.session.viewholder;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.biological.BioDetailActivity;
import com.daltevo.internet.doctor.activity.home.check.CheckRecordActivity;
import com.daltevo.internet.doctor.bean.BioRecord;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.session.extension.TreatAttachment;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.Utils;

import java.util.TreeMap;

public class MsgViewHolderTreat extends MsgViewHolderBase {

    private TreatAttachment attachment;
    private ImageView chat_zz_img;
    private TextView tv_title;
    private TextView tv_hint;
    private TextView tv_name;
    private TextView tv_name2;
    private TextView tv_content;
    private TextView tv_time;
    private TextView tv_look;
    /**
     * Copied from the attachment on each bind. The click listener and the response handler read
     * these fields rather than the attachment, so they hold the values of the message bound most
     * recently.
     */
    private String medicalType;
    private String id;
    /**
     * Parsed response and its first record, kept as fields after the handler runs.
     */
    private BioRecord bean;
    private BioRecord.Data data;


    public MsgViewHolderTreat(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_treat;
    }

    @Override
    public void inflateContentView() {
        chat_zz_img = findViewById(R.id.chat_zz_img);
        tv_title = findViewById(R.id.tv_title);
        tv_hint = findViewById(R.id.tv_hint);
        tv_name = findViewById(R.id.tv_name);
        tv_name2 = findViewById(R.id.tv_name2);
        tv_content = findViewById(R.id.tv_content);
        tv_time = findViewById(R.id.tv_time);
        tv_look = findViewById(R.id.tv_look);
    }

    @Override
    public void bindContentView() {
        attachment = (TreatAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }
        tv_name.setText(attachment.getPatientName());
        tv_name2.setText(attachment.getDoctorName());
        tv_content.setText(attachment.getGoodsName());
        tv_time.setText(attachment.getMedicalDate());
        id = attachment.getMedicalId();
        medicalType = attachment.getMedicalType();

        // Types "3" and "4" each get their own icon, title and visible hint line. Every other
        // value, including null and "2", shows the treat icon with the hint hidden. The null
        // checks keep equals from throwing.
        if (medicalType != null && medicalType.equals("3")) {
            chat_zz_img.setBackgroundResource(R.mipmap.jcd);
            tv_hint.setVisibility(View.VISIBLE);
            tv_title.setText("检查单提醒");
            tv_hint.setText("根据病情情况，为你开具以下检查项目。");
        } else if (medicalType != null && medicalType.equals("4")) {
            chat_zz_img.setBackgroundResource(R.mipmap.jyd);
            tv_hint.setVisibility(View.VISIBLE);
            tv_title.setText("检验单提醒");
            tv_hint.setText("根据病情情况，为你开具以下检验项目。");
        } else {
            chat_zz_img.setBackgroundResource(R.mipmap.treat);
            tv_hint.setVisibility(View.GONE);
            tv_title.setText("诊疗单");
        }
        // A new listener is set on each bind and replaces the previous one. It passes the field
        // values as they are at click time.
        tv_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                freshData(medicalType, id);
            }
        });
    }

    @Override
    protected int leftBackground() {
        return R.color.transparent;
    }

    @Override
    protected int rightBackground() {
        return R.color.transparent;
    }

    /**
     * Taps on the item itself do nothing; only tv_look starts a fetch.
     */
    @Override
    public void onItemClick() {

    }


    /**
     * Receives the GET result started by freshData. It expects msg.obj to be a fastjson
     * JSONObject, which is turned back into text and parsed again by Gson into BioRecord.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            // The progress dialog is dismissed first, for any what-code, so it closes whether or
            // not the case below matches.
            Utils.dismissProgressDialog();
            Gson gson = new Gson();
            super.handleMessage(msg);
            switch (msg.what) {
                case 10086:
                    JSONObject object = (JSONObject) msg.obj;
                    bean = gson.fromJson(object.toString(), BioRecord.class);
                    // A code of 0 means success. Any other code shows the server message as a
                    // toast, and a null message shows as the text "null" because of the string
                    // concatenation.
                    if (bean.getCode() == 0) {
                        try {
                            // Only the first record is used, and an empty list does nothing. Any
                            // exception thrown inside, such as from a null data list, is printed
                            // and swallowed.
                            if (bean.getData().size() != 0) {
                                data = bean.getData().get(0);
                                // Type "2" opens BioDetailActivity. Every other type, including
                                // "3", "4" and null, opens CheckRecordActivity.
                                if (medicalType != null && medicalType.equals("2")) {
                                    Intent intent = new Intent(context, BioDetailActivity.class);
                                    intent.putExtra("data", data);
                                    context.startActivity(intent);
                                } else {
                                    Intent intent2 = new Intent(context, CheckRecordActivity.class);
                                    intent2.putExtra("data", data);
                                    // goodsType is sent only when the record has at least one
                                    // detail entry, and it comes from the first entry's first
                                    // class code; otherwise the extra is absent.
                                    if (data.getDetailList() != null && data.getDetailList().size() > 0) {
                                        intent2.putExtra("goodsType", data.getDetailList().get(0).getFirstClassCode());
                                    }
                                    context.startActivity(intent2);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.show(bean.getMessage() + "");
                    }
                    break;
            }
        }
    };


    private void freshData(String statue, String id) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        // statue is the medical type. The parameter map stays empty and everything goes in the
        // URL, where the doctor id appears twice: as a path segment and as the doctorId query
        // value. For example, doctor 7, type 3 and id 55 append
        // /7?doctorId=7&medicalType=3&medicalId=55 to the host and operation path.
        NetUtil.executeHttpReqiestGet(context, params, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_MEDICAL_BIOMED.getOpt() + "/" + LoginInfoSharedHelper.getInstance(context).getLoginReInfo(context).getDoctorId() + "?doctorId=" + LoginInfoSharedHelper.getInstance(context).getLoginReInfo(context).getDoctorId() + "&medicalType=" + statue + "&medicalId=" + id, mHander, 10086);

    }
}
