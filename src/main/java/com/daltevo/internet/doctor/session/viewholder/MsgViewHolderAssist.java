/*
 * Renders a chat message whose attachment carries a purchase summary (patient name, date and at
 * most two medicine rows) and opens a detail screen when look_detail is tapped. bindContentView
 * stores the attachment's purchase id in a field that the click listener reads later, so a tap
 * before any bind with an attachment sends nothing. getData sends a GET whose reply comes back to
 * mHander under request code 10086. The handler parses the first returned record into the shared
 * static SoftApplication.prescribing and SoftApplication.cFjlist, then starts PrescriptionActivity
 * when its rxFlag is "1" and HeOrderDetailActivity otherwise.
 */
package com.daltevo.internet.doctor.session.viewholder;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.home.presc.PrescriptionActivity;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.CommonlyUse;
import com.daltevo.internet.doctor.bean.DetailList;
import com.daltevo.internet.doctor.bean.MedicineList;
import com.daltevo.internet.doctor.bean.Prescribing;
import com.daltevo.internet.doctor.bean.ZyTemplate;
import com.daltevo.internet.doctor.bean.ZyTemplateObj;
import com.daltevo.internet.doctor.helper.activity.HeOrderDetailActivity;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.session.extension.RedPacketOpenedAttachment;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Each bind overwrites id and medicinesList, so both hold the values of the message bound last,
 * and a tap always uses that id.
 */
public class MsgViewHolderAssist extends MsgViewHolderBase {

    private TextView tv_name, tv_info, tv_num, tv_info2, tv_num2, tv_time, look_detail;
    /**
     * rel_2 is shown or hidden together with the second medicine row.
     */
    private RelativeLayout rel_2;

    /**
     * Purchase id of the bound attachment, appended to the request URL as purchaseId. It stays
     * null until a bind with a non-null attachment sets it.
     */
    private String id;
    /**
     * Replaced on each successful parse by the result of JSON.parseArray, which the null check in
     * bindContentView allows to be null.
     */
    private List<CommonlyUse.ObjBean.TempListBean.MedicineListBean> medicinesList = new ArrayList<>();

    public MsgViewHolderAssist(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        tv_name = findViewById(R.id.tv_name);
        tv_info = findViewById(R.id.tv_info);
        tv_num = findViewById(R.id.tv_num);
        tv_info2 = findViewById(R.id.tv_info2);
        tv_num2 = findViewById(R.id.tv_num2);
        tv_time = findViewById(R.id.tv_time);
        look_detail = findViewById(R.id.look_detail);
        rel_2 = findViewById(R.id.rel_2);
        // The listener is registered once here but reads id when tapped, so it follows whichever
        // message was bound most recently.
        look_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no bound purchase id the tap is ignored and no request is made.
                if (id != null)
                    getData();
            }
        });

    }

    @Override
    public void bindContentView() {
        RedPacketOpenedAttachment attachment = (RedPacketOpenedAttachment) message.getAttachment();
        // A null attachment returns before anything is set, so the views and id keep what the
        // previous bind left.
        if (attachment == null)
            return;
        // id is stored before the content is parsed, so the detail link still works when parsing
        // fails below.
        id = attachment.getPurchaseId();
        tv_name.setText(attachment.getPatientName());
        tv_time.setText(attachment.getDate());
        // A parse error is caught and printed only, and the medicine rows then keep their earlier
        // text and visibility.
        try {
            medicinesList = JSON.parseArray(attachment.getContent(), CommonlyUse.ObjBean.TempListBean.MedicineListBean.class);
            // Only the first two medicines are shown, and any further entries are ignored. For
            // three medicines A×2, B×1, C×5, the rows read "1.A" "x2" and "2.B" "x1". On an empty
            // or null list, the first row is cleared and rel_2 is hidden.
            if (medicinesList != null && medicinesList.size() > 0) {
                // Rows are numbered "1." and "2.", and counts are prefixed with "x".
                tv_info.setText("1." + medicinesList.get(0).getMedicineName());
                tv_num.setText("x" + medicinesList.get(0).getMedicineNum());
                // The second row appears only when at least two medicines were parsed. Otherwise
                // rel_2 is hidden so a row from an earlier bind does not stay visible.
                if (medicinesList.size() > 1) {
                    rel_2.setVisibility(View.VISIBLE);
                    tv_info2.setText("2." + medicinesList.get(1).getMedicineName());
                    tv_num2.setText("x" + medicinesList.get(1).getMedicineNum());
                } else {
                    rel_2.setVisibility(View.GONE);
                }
            } else {
                tv_info.setText("");
                tv_num.setText("");
                rel_2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Loads the record for this purchase; the result arrives in mHander
    public void getData() {
        // The parameter map stays empty because every query parameter is written into the URL
        // itself.
        TreeMap map = new TreeMap();
        // The logged-in doctor id is used both as the path segment and as userId. With doctor id 7
        // and purchase id 42, the URL ends in "/7?current=1&size=10&userId=7&purchaseId=42". The
        // last argument, 10086, is the request code that handleMessage checks in msg.what.
        NetUtil.executeHttpReqiestGet(context, map, HttpClientConfig.SERVER_BASE_URL_API_HOST
                        + ServerInterfaceDefinition.OPT_HEALTH_RECORDS.getOpt()
                        + "/" + LoginInfoSharedHelper.getInstance(context).getLoginReInfo(context).getDoctorId()
                        + "?current=1&size=10&userId=" + LoginInfoSharedHelper.getInstance(context).getLoginReInfo(context).getDoctorId()
                        + "&purchaseId=" + id
                , mHander, 10086);
    }

    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread that creates
     * this holder, and handleMessage runs there.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            // The progress dialog is dismissed for every message, before the request code is
            // checked.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            // Only replies carrying the request code that getData passes are handled, and any
            // other message is ignored after the dialog is dismissed.
            if (msg.what == 10086) {
                // msg.obj is cast to a fastjson JSONObject, then its text is parsed again with
                // Gson into ZyTemplate.
                JSONObject object = (JSONObject) msg.obj;

                ZyTemplate data = new Gson().fromJson(object.toString(), ZyTemplate.class);
                // Any code other than 0 ends handling with no toast or navigation.
                if (data.getCode() == 0) {
                    // Only the first record, index 0, is used and extra records are ignored. An
                    // empty or null list shows the toast instead.
                    if (data.getData() != null && data.getData().size() > 0) {
                        // An rxFlag of exactly "1" opens the prescription view. Any other value
                        // opens the order detail view and takes its date from orderDate instead of
                        // rxDate.
                        if (data.getData().get(0).getRxFlag().equals("1")) {
                            // A new Prescribing replaces the shared one, so no field from an
                            // earlier record survives.
                            SoftApplication.prescribing = new Prescribing();

                            SoftApplication.prescribing.setDepartmentName((data.getData().get(0).getDepartmentName()));
                            SoftApplication.prescribing.setRxDate((data.getData().get(0).getRxDate()));
                            SoftApplication.prescribing.setPatientName((data.getData().get(0).getPatientName()));
                            SoftApplication.prescribing.setPatientAge((data.getData().get(0).getPatientAge()));

                            SoftApplication.prescribing.setPatientSex((data.getData().get(0).getPatientSex()));
                            SoftApplication.prescribing.setDiagnosis((data.getData().get(0).getDiagnosis()));
                            SoftApplication.prescribing.setDoctorName((data.getData().get(0).getDoctorName()));
                            SoftApplication.prescribing.setPatientId((data.getData().get(0).getPatientId()));
                            SoftApplication.prescribing.setAskDiagnoseOrderId(data.getData().get(0).getAskDiagnoseOrderId());
                            // cFjlist is cleared before the check, so no entries from the previous
                            // record remain in it.
                            if (SoftApplication.cFjlist != null && SoftApplication.cFjlist.size() > 0) {
                                SoftApplication.cFjlist.clear();
                            }
                            if (data.getData().get(0).getMedicineList() != null) {
                                for (int i = 0; i < data.getData().get(0).getMedicineList().size(); i++) {
                                    // A line of type "1" becomes one flat entry carrying its own
                                    // dosage fields, and any other type becomes a suit entry. For
                                    // lines [type "1" A, type "2" suit S], cFjlist ends as [A, S],
                                    // with S holding one detail line.
                                    if (data.getData().get(0).getMedicineList().get(i).getMedicineType().equals("1")) {
                                        MedicineList.DataList medicineLists = new MedicineList.DataList();
                                        // Fields are renamed on the way across: medicineDirId
                                        // becomes goodsId, medicineDirName becomes name,
                                        // medicineUnit becomes packaging and guiGe becomes spec.
                                        medicineLists.setGoodsId(data.getData().get(0).getMedicineList().get(i).getMedicineDirId());
                                        medicineLists.setName(data.getData().get(0).getMedicineList().get(i).getMedicineDirName());
                                        medicineLists.setGoodsType(data.getData().get(0).getMedicineList().get(i).getMedicineType());
                                        medicineLists.setDrugUseRate(data.getData().get(0).getMedicineList().get(i).getMedicineUseRate());
                                        medicineLists.setMedicineNumber(data.getData().get(0).getMedicineList().get(i).getMedicineNum());
                                        medicineLists.setDrugUseWay(data.getData().get(0).getMedicineList().get(i).getMedicineUseWay());
                                        medicineLists.setPackaging(data.getData().get(0).getMedicineList().get(i).getMedicineUnit());
                                        medicineLists.setTakeMedicineNumber(data.getData().get(0).getMedicineList().get(i).getTakeMedicineNumber());
                                        medicineLists.setSpec(data.getData().get(0).getMedicineList().get(i).getGuiGe());
                                        medicineLists.setSingleDose(data.getData().get(0).getMedicineList().get(i).getSingleDose());
                                        medicineLists.setTakeMedicineTime(data.getData().get(0).getMedicineList().get(i).getTakeMedicineTime());
                                        medicineLists.setRemarks(data.getData().get(0).getMedicineList().get(i).getRemark());
                                        medicineLists.setRxFlag(data.getData().get(0).getMedicineList().get(i).getRxFlag());
                                        SoftApplication.cFjlist.add(medicineLists);
                                    } else {
                                        // The suit entry takes id, count and name from the suit
                                        // fields, while the dosage fields go on a single
                                        // DetailList child. Two lines with the same suit id still
                                        // give two separate entries.
                                        MedicineList.DataList medicineLists = new MedicineList.DataList();
                                        List<DetailList> mlist = new ArrayList<>();
                                        medicineLists.setGoodsId((data.getData().get(0).getMedicineList().get(i).getSuitId()));
                                        medicineLists.setMedicineNumber(data.getData().get(0).getMedicineList().get(i).getSuitNum());
                                        // goodsType keeps the source medicine type here, unlike
                                        // the detail branch, which always sets "1".
                                        medicineLists.setGoodsType((data.getData().get(0).getMedicineList().get(i).getMedicineType()));
                                        medicineLists.setName(data.getData().get(0).getMedicineList().get(i).getSuitName());
                                        DetailList md = new DetailList();
                                        md.setDrugUseRate((data.getData().get(0).getMedicineList().get(i).getMedicineUseRate()));
                                        md.setDrugUseWay((data.getData().get(0).getMedicineList().get(i).getMedicineUseWay()));
                                        md.setMedicineNumber((data.getData().get(0).getMedicineList().get(i).getMedicineNum()));
                                        md.setRemarks((data.getData().get(0).getMedicineList().get(i).getRemark()));
                                        md.setMedicineName((data.getData().get(0).getMedicineList().get(i).getMedicineDirName()));
                                        md.setMedicineSpec((data.getData().get(0).getMedicineList().get(i).getGuiGe()));
                                        md.setMedicineId((data.getData().get(0).getMedicineList().get(i).getMedicineDirId()));

                                        md.setTakeMedicineNumber((data.getData().get(0).getMedicineList().get(i).getTakeMedicineNumber()));
                                        md.setTakeMedicineTime((data.getData().get(0).getMedicineList().get(i).getTakeMedicineTime()));
                                        md.setSingleDose((data.getData().get(0).getMedicineList().get(i).getSingleDose()));
                                        md.setPackaging((data.getData().get(0).getMedicineList().get(i).getMedicineUnit()));

                                        md.setRxFlag(data.getData().get(0).getMedicineList().get(i).getRxFlag());
                                        mlist.add(md);
                                        medicineLists.setMedicineList(mlist);
                                        SoftApplication.cFjlist.add(medicineLists);
                                    }
                                }
                            }

                            // "type" carries the record status, while "rxtype" and "status" both
                            // carry rxStatus.
                            Intent intent = new Intent(context, PrescriptionActivity.class);
                            intent.putExtra("detail", true);
                            intent.putExtra("type", data.getData().get(0).getStatus());
                            intent.putExtra("rxtype", data.getData().get(0).getRxStatus());
                            intent.putExtra("status", data.getData().get(0).getRxStatus());

                            intent.putExtra("sign", data.getData().get(0).getHandSignatureImg());
                            intent.putExtra("sjname", data.getData().get(0).getAuditName());
                            intent.putExtra("hdname", data.getData().get(0).getCheckName());
                            intent.putExtra("No", data.getData().get(0).getPrescriptionNo());
                            // The shared prescribing and cFjlist are fully filled before this
                            // start call.
                            context.startActivity(intent);
                        } else {
                            // The patient fields are the same as in the prescription branch, and
                            // only the date source differs.
                            SoftApplication.prescribing = new Prescribing();

                            SoftApplication.prescribing.setDepartmentName((data.getData().get(0).getDepartmentName()));
                            SoftApplication.prescribing.setRxDate((data.getData().get(0).getOrderDate()));
                            SoftApplication.prescribing.setPatientName((data.getData().get(0).getPatientName()));
                            SoftApplication.prescribing.setPatientAge((data.getData().get(0).getPatientAge()));

                            SoftApplication.prescribing.setPatientSex((data.getData().get(0).getPatientSex()));
                            SoftApplication.prescribing.setDiagnosis((data.getData().get(0).getDiagnosis()));
                            SoftApplication.prescribing.setDoctorName((data.getData().get(0).getDoctorName()));
                            SoftApplication.prescribing.setPatientId((data.getData().get(0).getPatientId()));
                            SoftApplication.prescribing.setAskDiagnoseOrderId(data.getData().get(0).getAskDiagnoseOrderId());
                            // As in the prescription branch, cFjlist is cleared before the check.
                            if (SoftApplication.cFjlist != null && SoftApplication.cFjlist.size() > 0) {
                                SoftApplication.cFjlist.clear();
                            }
                            // Only detailList feeds cFjlist here, and medicineList is read just to
                            // look up flags.
                            if (data.getData().get(0).getDetailList() != null) {
                                for (int i = 0; i < data.getData().get(0).getDetailList().size(); i++) {
                                    MedicineList.DataList medicineLists = new MedicineList.DataList();
                                    // Same field mapping as the type "1" lines in the prescription
                                    // branch, read from the detail line.
                                    medicineLists.setGoodsId(data.getData().get(0).getDetailList().get(i).getMedicineDirId());
                                    medicineLists.setName(data.getData().get(0).getDetailList().get(i).getMedicineDirName());
                                    // Every detail entry is given goods type "1", whatever the
                                    // source line holds.
                                    medicineLists.setGoodsType("1");
                                    medicineLists.setDrugUseRate(data.getData().get(0).getDetailList().get(i).getMedicineUseRate());
                                    medicineLists.setMedicineNumber(data.getData().get(0).getDetailList().get(i).getMedicineNum());
                                    medicineLists.setDrugUseWay(data.getData().get(0).getDetailList().get(i).getMedicineUseWay());
                                    medicineLists.setPackaging(data.getData().get(0).getDetailList().get(i).getMedicineUnit());
                                    medicineLists.setTakeMedicineNumber(data.getData().get(0).getDetailList().get(i).getTakeMedicineNumber());
                                    medicineLists.setSpec(data.getData().get(0).getDetailList().get(i).getGuiGe());
                                    medicineLists.setSingleDose(data.getData().get(0).getDetailList().get(i).getSingleDose());
                                    medicineLists.setTakeMedicineTime(data.getData().get(0).getDetailList().get(i).getTakeMedicineTime());
                                    medicineLists.setRemarks(data.getData().get(0).getDetailList().get(i).getRemark());
                                    // Detail lines carry no rxFlag: the entry takes the flag of
                                    // the medicine line with its id, else keeps the default "1".
                                    for (int k = 0; data.getData().get(0).getMedicineList() != null && k < data.getData().get(0).getMedicineList().size(); k++) {
                                        // The loop does not stop at a match, so when several
                                        // medicine lines share the id, the last one's flag wins.
                                        // Flags "0" then "1" for id 5 leave "1".
                                        if (medicineLists.getGoodsId().equals(data.getData().get(0).getMedicineList().get(k).getMedicineDirId())) {
                                            medicineLists.setRxFlag(data.getData().get(0).getMedicineList().get(k).getRxFlag());
                                        }
                                    }
                                    // Entries are appended in detailList order.
                                    SoftApplication.cFjlist.add(medicineLists);
                                }
                            }

                            // The order view receives only the order id and status as extras, and
                            // everything else goes through the shared fields.
                            Intent intent = new Intent(context, HeOrderDetailActivity.class);
                            intent.putExtra("numberid", data.getData().get(0).getOrderId());
                            intent.putExtra("type", data.getData().get(0).getStatus());

                            context.startActivity(intent);
                        }

                    } else {
                        // Reached when code is 0 but no record came back.
                        ToastUtils.show("患者支付后,查看详情");

                    }
                }
            }
        }
    };

    @Override
    public int getContentResId() {
        // This layout must contain every id looked up in inflateContentView.
        return R.layout.nim_message_item_assist;
    }

    @Override
    protected int leftBackground() {
        // Received messages use a white bubble drawable, while sent ones use shape_corner_white.
        return R.drawable.nim_message_left_white_bg;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.shape_corner_white;
    }
}
