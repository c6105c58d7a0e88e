/*
 * Renders a prescription message card in the chat list and, on demand, opens the full
 * prescription. bindContentView reads the attachment's diagnosis, prescription id and JSON
 * medicine list, and shows the first medicine's name and spec. Tapping tv_look calls freshData,
 * which sends a GET for that prescription; the reply arrives in mHander under what code 10089. The
 * handler parses the first record and, depending on its rxDrugType, either fills the
 * application-wide SoftApplication.prescribing and cFjlist and starts PrescriptionActivity, or
 * builds a ZyPresc and starts ZyPreviewActivity. preId carries the id from the latest bind to the
 * click.
 */
package com.daltevo.internet.doctor.session.viewholder;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.home.presc.PrescriptionActivity;
import com.daltevo.internet.doctor.activity.home.zypresc.ZyPreviewActivity;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.DetailList;
import com.daltevo.internet.doctor.bean.MedicineList;
import com.daltevo.internet.doctor.bean.Prescribing;
import com.daltevo.internet.doctor.bean.ZyPresc;
import com.daltevo.internet.doctor.bean.ZyTemplate;
import com.daltevo.internet.doctor.bean.ZyTemplateObj;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.session.extension.RedPacketAttachment;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 开处方 消息ViewHolder
 *
 */

public class MsgViewHolderRedPacket extends MsgViewHolderBase {
    /**
     * Replaced on every bind, so it always refers to the message this recycled holder currently
     * shows.
     */
    private RedPacketAttachment attachment;
    private TextView tv_zd, guige, tv_info2,tv_look;
    /**
     * Filled by fastjson from the attachment's medicine-list string on each bind; the null check
     * in bindContentView covers a null parse result.
     */
    private List<DetailList> medicinesList = new ArrayList<>();
    /**
     * Read when the button is clicked, not when it is bound, so a click always uses the id of the
     * message bound at that moment.
     */
    private String preId;


    public MsgViewHolderRedPacket(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }


    @Override
    public void inflateContentView() {
        tv_zd = (TextView) findViewById(R.id.tv_zd);
        guige = (TextView) findViewById(R.id.guige);
        tv_info2 = (TextView) findViewById(R.id.tv_info2);
        tv_look= (TextView) findViewById(R.id.tv_look);

        // Set once per holder; because it reads preId only at click time, it still follows later
        // rebinds to other messages.
        tv_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                freshData(preId);

            }
        });
    }

    @Override
    public void bindContentView() {
        attachment = (RedPacketAttachment) message.getAttachment();
        // An early return leaves the texts and preId as an earlier bind set them.
        if (attachment == null) {
            return;
        }
        tv_zd.setText(attachment.getDiagnosis());
        preId = attachment.getPresId();
        medicinesList = JSON.parseArray(attachment.getMedicineList(), DetailList.class);
        // Only the first medicine is shown; an empty or null list blanks both fields. For example,
        // with the list [A, B], only A's name and spec appear.
        if (medicinesList != null && medicinesList.size() > 0) {
            tv_info2.setText(medicinesList.get(0).getMedicineName());
            guige.setText(medicinesList.get(0).getMedicineSpec());
        } else {
            tv_info2.setText("");
            guige.setText("");
        }
    }

    /**
     * All parameters travel in the URL, so args2 stays empty. The path is the host plus the
     * OPT_RXINFO path, then "/" and the doctor id, then doctorId and prescriptionId query
     * parameters. For doctor D7 and id P1 this gives ".../D7?doctorId=D7&prescriptionId=P1". A
     * null id becomes the text "null" through string concatenation. 10089 is the what code that
     * mHander matches.
     */
    private void freshData(String id) {
        TreeMap<String, String> args2 = new TreeMap<String, String>();
        NetUtil.executeHttpReqiestGet(context, args2,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_RXINFO.getOpt() + "/"
                        + LoginInfoSharedHelper.getInstance(context).getLoginReInfo(context).getDoctorId() + "?doctorId=" + LoginInfoSharedHelper.getInstance(context).getLoginReInfo(context).getDoctorId()
                        + "&prescriptionId=" + id+"", mHander, 10089);
    }

    /**
     * Receives the response for freshData. It dismisses the progress dialog first, for every
     * message, and then branches on msg.what.
     */
    private Handler mHander = new Handler() {
        public void handleMessage(Message msg) {
            Utils.dismissProgressDialog();
            Gson gson = new Gson();
            super.handleMessage(msg);
            switch (msg.what) {
                case 10089:
                    // msg.obj is cast to a fastjson JSONObject. A code of "0" counts as success;
                    // any other code shows the server's message as a toast.
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    if (jsonObject.getString("code").equals("0")) {
                        // Gson parses the response text again into ZyTemplate. Only the first
                        // entry of data is used, even when there are several.
                        ZyTemplate student = gson.fromJson(jsonObject.toString(), ZyTemplate.class);
                        if (student.getData() != null && student.getData().size() > 0) {
                            // An rxDrugType of exactly "1" takes the Prescribing path; every other
                            // value takes the ZyPresc path.
                            if (student.getData().get(0).getRxDrugType().equals("1")) {
                                // A fresh object replaces the shared static, so no fields from an
                                // earlier prescription carry over.
                                SoftApplication.prescribing = new Prescribing();
                                SoftApplication.prescribing.setDepartmentName(student.getData().get(0).getDepartmentName());
                                SoftApplication.prescribing.setRxDate(student.getData().get(0).getRxDate());
                                SoftApplication.prescribing.setPatientName(student.getData().get(0).getPatientName());
                                SoftApplication.prescribing.setPatientAge(student.getData().get(0).getPatientAge());
                                SoftApplication.prescribing.setPatientSex(student.getData().get(0).getPatientSex());
                                SoftApplication.prescribing.setDiagnosis(student.getData().get(0).getDiagnosis());
                                SoftApplication.prescribing.setDoctorName(student.getData().get(0).getDoctorName());
                                SoftApplication.prescribing.setPatientId(student.getData().get(0).getPatientId());
                                SoftApplication.prescribing.setRxDate(student.getData().get(0).getRxDate());
                                SoftApplication.prescribing.setAskDiagnoseOrderId(student.getData().get(0).getAskDiagnoseOrderId());
                                // The shared list is emptied before it is refilled, so medicines
                                // from a previously opened prescription do not stay in it.
                                if (SoftApplication.cFjlist != null && SoftApplication.cFjlist.size() > 0) {
                                    SoftApplication.cFjlist.clear();
                                }
                                if (student.getData().get(0).getDetailList() != null) {
                                    for (int i = 0; i < student.getData().get(0).getDetailList().size(); i++) {
                                        // Each detail entry is mapped onto a DataList with
                                        // goodsType fixed to "1". For example, medicineDirId
                                        // becomes goodsId, guiGe becomes spec and remark becomes
                                        // remarks.
                                        MedicineList.DataList _DataList = new MedicineList.DataList();
                                        _DataList.setGoodsId(student.getData().get(0).getDetailList().get(i).getMedicineDirId());
                                        _DataList.setName(student.getData().get(0).getDetailList().get(i).getMedicineDirName());
                                        _DataList.setGoodsType("1");
                                        _DataList.setDrugUseRate(student.getData().get(0).getDetailList().get(i).getMedicineUseRate());
                                        _DataList.setMedicineNumber(student.getData().get(0).getDetailList().get(i).getMedicineNum());
                                        _DataList.setDrugUseWay(student.getData().get(0).getDetailList().get(i).getMedicineUseWay());
                                        _DataList.setPackaging(student.getData().get(0).getDetailList().get(i).getMedicineUnit());
                                        _DataList.setTakeMedicineNumber(student.getData().get(0).getDetailList().get(i).getTakeMedicineNumber());
                                        _DataList.setSpec(student.getData().get(0).getDetailList().get(i).getGuiGe());
                                        _DataList.setSingleDose(student.getData().get(0).getDetailList().get(i).getSingleDose());
                                        _DataList.setTakeMedicineTime(student.getData().get(0).getDetailList().get(i).getTakeMedicineTime());
                                        _DataList.setRemarks(student.getData().get(0).getDetailList().get(i).getRemark());
                                        SoftApplication.cFjlist.add(_DataList);
                                    }
                                }
                                // The extras carry the detail flag plus the prescription number,
                                // the audit name, rxStatus as type2 and status as rxtype.
                                Intent _Intent = new Intent(context, PrescriptionActivity.class);
                                _Intent.putExtra("detail", true);
                                _Intent.putExtra("No", student.getData().get(0).getPrescriptionNo());
                                _Intent.putExtra("sjname", student.getData().get(0).getAuditName());
                                _Intent.putExtra("type2", student.getData().get(0).getRxStatus());
                                _Intent.putExtra("rxtype", student.getData().get(0).getStatus());
                                context.startActivity(_Intent);
                            } else {
                                // The first record is copied field by field. validDays is fixed to
                                // "3" rather than taken from the response, and the detail list is
                                // passed on as received.
                                ZyPresc zyPresc = new ZyPresc();
                                zyPresc.setClassification(student.getData().get(0).getClassification());
                                zyPresc.setDepartmentId(student.getData().get(0).getDepartmentId());
                                zyPresc.setDepartmentName(student.getData().get(0).getDepartmentName());
                                zyPresc.setDiagnosis(student.getData().get(0).getDiagnosis());
                                zyPresc.setDoctorId(student.getData().get(0).getDoctorId());
                                zyPresc.setDoctorName(student.getData().get(0).getDoctorName());
                                zyPresc.setDrugNum(student.getData().get(0).getDrugNum());
                                zyPresc.setDrugRemark(student.getData().get(0).getDrugRemark());
                                zyPresc.setDrugUseRate(student.getData().get(0).getDrugUseRate());
                                zyPresc.setDrugUseWay(student.getData().get(0).getDrugUseWay());
                                zyPresc.setPatientAge(student.getData().get(0).getPatientAge());
                                zyPresc.setPatientId(student.getData().get(0).getPatientId());
                                zyPresc.setPatientName(student.getData().get(0).getPatientName());
                                zyPresc.setPatientSex(student.getData().get(0).getPatientSex());
                                zyPresc.setRxDate(student.getData().get(0).getRxDate());
                                zyPresc.setRxName(student.getData().get(0).getRxName());
                                zyPresc.setTakeDrugTaboo(student.getData().get(0).getTakeDrugTaboo());
                                zyPresc.setTakeDrugTime(student.getData().get(0).getTakeDrugTime());
                                zyPresc.setValidDays("3");
                                zyPresc.setAuditName(student.getData().get(0).getAuditName());
                                zyPresc.setCheckName(student.getData().get(0).getCheckName());
                                zyPresc.setDetailList(student.getData().get(0).getDetailList());
                                Intent _Intent = new Intent(context, ZyPreviewActivity.class);
                                _Intent.putExtra("detail", true);
                                // Passing the object as an extra requires ZyPresc to be
                                // Serializable or Parcelable.
                                _Intent.putExtra("zyPresc", zyPresc);
                                _Intent.putExtra("No", student.getData().get(0).getPrescriptionNo());
                                _Intent.putExtra("type2", student.getData().get(0).getRxStatus());
                                _Intent.putExtra("rxtype", student.getData().get(0).getStatus());
                                context.startActivity(_Intent);
                            }
                        } else {
                            // A successful reply with no data records shows a toast and opens
                            // nothing.
                            ToastUtils.show("暂无详情");

                        }
                    } else {
                        ToastUtils.show(jsonObject.getString("message"));
                    }
                    break;

            }
        }
    };

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_sticker;
    }


    @Override
    protected int leftBackground() {
        // Both sides are transparent, so the card's own layout supplies the look.
        return R.color.transparent;


    }

    @Override
    protected int rightBackground() {
        return R.color.transparent;

    }

    /**
     * Empty on purpose: a tap on the bubble does nothing, and only tv_look opens details.
     */
    @Override
    public void onItemClick() {

    }
}
