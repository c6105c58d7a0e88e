/*
 * Collects a doctor's credential photos into twelve numbered slots, shows how the server judged
 * images already uploaded, and submits new picks with the profile text as a chain of network
 * requests. Each slot is filled from the camera or the gallery through setData, which compresses
 * the file and stores an Image under the slot number in the static imagsMap; checkData copies
 * those in slot order into the doctorInformation object shared with
 * ProfessionalInformationActivity. Images already on the server come from
 * ProfessionalInformationActivity.imagesForNetwork and are drawn with their pass or fail flag by
 * setDataAgain. Submission runs as request codes answered on mHandler: 1002 pre-check, per-type
 * image batches counted by 1003, then avatar 10010, hand signature 10011 and text fields 1012,
 * advancing a progress dialog. A second Handler turns a single tap on a slot into a delayed picker
 * popup and a double tap into a full-size preview.
 */
package com.daltevo.internet.doctor.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.Constant;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.been.DoctorInformation;
import com.daltevo.internet.doctor.been.Image;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.BitmapUtil;
import com.daltevo.internet.doctor.util.CacheUtils;
import com.daltevo.internet.doctor.util.DialogUtils;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.VeDate;
import com.daltevo.internet.doctor.util.TakePictureManager;
import com.daltevo.internet.doctor.view.CompletedView;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Setup is spread over the overridden hooks setContentLayout, dealLogicBeforeInitView, initView
 * and dealLogicAfterInitView. The view ids registered with setOnClickListener(this) are the ones
 * switched on in onClickEvent, which holds all tap handling for slots, navigation and example
 * links.
 */
public class IdentityAuthenticationActivity extends BaseActivity {
    /**
     * Replaced by a fresh instance in eleven of the twelve picker popups just before a camera
     * capture starts; onActivityResult and onRequestPermissionsResult forward to whichever
     * instance is current, so the capture callback that runs is the one set on that latest
     * instance.
     */
    private TakePictureManager takePictureManager;//得到图片的管理类
    /**
     * Root layout; every picker popup is anchored to it with bottom gravity, so the popup slides
     * up from the bottom edge of this screen.
     */
    private LinearLayout boot;//主布局
    private FrameLayout ll_doctor_qualification_certificate;//执业资格证
    private FrameLayout ll_employee_card;//工作牌
    private FrameLayout ll_Title_Certificate;//职称证
    private FrameLayout ll_Physician_practice_certificate;//医生执业证书
    private Context mContext;

    private FrameLayout ll_id_Positive;

    private FrameLayout ll_the_other_side;
    private ImageView im_1;
    private ImageView im_2;
    private ImageView im_employee_card;
    private LinearLayout ll_Introduce_1;
    private ImageView im_3;
    private ImageView im_Title_Certificate;
    private LinearLayout ll_Introduce_2;
    private ImageView im_4;
    private ImageView im_Physician_practice_certificate;
    private LinearLayout ll_Introduce_3;
    private ImageView im_5;
    private ImageView im_id_Positive;
    private ImageView im_6;
    private ImageView im_the_other_side;
    private TextView tx_1;
    private TextView tx_2;
    private TextView tx_3;
    private TextView tx_4;
    private TextView tx_5;
    private TextView tx_6;
    private LinearLayout ll_sfz_zm;
    private LinearLayout ll_sfz_fm;

    private LinearLayout ll_gone_1;
    private LinearLayout ll_gone_2;
    private LinearLayout ll_gone_3;

    BitmapFactory.Options options = new BitmapFactory.Options();
    private ImageView btn_back_common;
    private TextView tv_more_common;
    private TextView tv_title_common;

    private TextView tx1;
    private TextView tx2;
    private TextView tx3;
    private TextView tx4;
    private TextView tx5;
    private TextView tv_sfz_zm;
    private TextView tv_sfz_fm;

    /**
     * Cleared while the submit confirmation dialog is open and set again by either of its buttons,
     * so a second tap on the next button while the dialog is up only shows a toast instead of
     * stacking another dialog.
     */
    private boolean canNext = true;
    private ImageLoadingListener anImageLoadingListener = new DetaActivity.AnimateFirstDisplayLister();
    /**
     * Progress dialog built in case 1002 after the pre-check succeeds; cases 10010, 10011, 1012
     * and 10001 all write to its progress_view, and case 1012 dismisses it on both success and
     * failure.
     */
    private Dialog dialog;
    private CompletedView progress_view;//进度圆圈
    /**
     * Per-type path buckets rebuilt by goAuthentication from doctorInformation's images; the
     * suffix is the Image id (1, 2, 4, 5, 6 or 7), and each bucket that ends up non-empty becomes
     * one multi-file upload request.
     */
    private List<String> type_1;
    private List<String> type_2;
    private List<String> type_7;
    private List<String> type_4;
    private List<String> type_5;
    private List<String> type_6;

    private List<File> file_type_2;
    private List<File> file_type_7;
    private List<File> file_type_4;
    /**
     * Receives one entry for each batch request goAuthentication starts; the 1003 case compares
     * the count of answered batches, i, with its size to decide when every batch has replied and
     * the next stage may begin.
     */
    private List<String> num = new ArrayList<>();
    private List<ImageView> imageViews = new ArrayList<>();
    /**
     * Read from the AVATARPATH intent extra in initData; when non-null and non-empty, the avatar
     * upload (reply 10010) runs after the image batches and before the signature and text steps.
     */
    private String avatarpath;
    /**
     * Read from the SIGNPATH intent extra in initData; when non-null and non-empty, the
     * hand-signature upload (reply 10011) runs just before the final text request.
     */
    private String signpath;
    private TextView tx_name_5;
    private TextView tx_name_4;
    private TextView tx_name_3;
    private TextView tx_name_2;
    private TextView tx_name_1;
    private TextView id_name;
    private ImageView im_ceshi;
    private TextView tx_ex_1;
    private TextView tx_ex_2;
    private TextView tx_ex_3;
    private TextView tx_ex_4;
    private TextView tx_ex_5;
    private TextView tx_ex_6;
    private TextView tx_ex_7;
    /**
     * Count of 1003 replies received so far; reaching num.size() moves the submission on to the
     * avatar, signature or text step, whichever is the first one that applies.
     */
    private int i = 0;
    private ImageView im_doctor_qualification_certificate;
    private LinearLayout Prompt_1;
    private LinearLayout Prompt_2;
    private LinearLayout Prompt_3;
    private ImageView im_employee_card_two;
    private FrameLayout ll_employee_card_two;

    private ImageView im_employee_card_three;
    private FrameLayout ll_employee_card_three;

    private ImageView im_2_employee_card_two;
    private TextView tx_2_employee_card_two;

    private ImageView im_2_employee_card_three;
    private TextView tx_2_employee_card_three;
    private ImageView im_Title_Certificate_two;
    private ImageView im_3_Title_Certificate_two;
    private TextView tx_3_Title_Certificate_two;
    private FrameLayout ll_Title_Certificate_two;

    private ImageView im_Title_Certificate_three;
    private ImageView im_3_Title_Certificate_three;
    private TextView tx_3_Title_Certificate_three;
    private FrameLayout ll_Title_Certificate_three;
    private FrameLayout ll_Physician_practice_certificate_two;

    private FrameLayout ll_Physician_practice_certificate_three;
    private ImageView im_Physician_practice_certificate_two;
    private ImageView im_4_Physician_practice_certificate_two;
    private TextView tx_4_Physician_practice_certificate_two;

    private ImageView im_Physician_practice_certificate_three;
    private ImageView im_4_Physician_practice_certificate_three;
    private TextView tx_4_Physician_practice_certificate_three;
    /**
     * Bytes sent so far across every batch, recomputed in case 10001 as the sum of the six
     * per-type counters below, each of which holds the latest progress figure reported for its own
     * batch.
     */
    private long file_currentSize = 0;
    private long type1_currentSize = 0;
    private long type2_currentSize = 0;
    private long type4_currentSize = 0;
    private long type5_currentSize = 0;
    private long type6_currentSize = 0;
    private long type7_currentSize = 0;
    /**
     * Sum of getFileSize over all images of the current submission, built in goAuthentication; it
     * is the divisor of the percentage computed in case 10001.
     */
    private long file_totalSize = 0;


    /**
     * Built with the no-argument Handler constructor during field initialization, so it binds to
     * the Looper of the thread creating the activity, the UI thread; every network reply below
     * therefore runs on the UI thread, where views and dialogs may be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each what code is the one handed to NetUtil with a request, so every case is the
            // reply to one stage; 10001 carries upload progress and 20086 fills both ID card
            // slots.
            switch (msg.what) {
                // Reply to submitAuthentication's pre-check, carrying the parsed JSON body. Only a
                // true success field starts the uploads and opens the progress dialog at 10; with
                // any other value nothing happens and the user can tap submit again.
                case 1002:
                    JSONObject response = (JSONObject) msg.obj;
                    if (response.getBoolean("success")) {
                        //表示认证
                        Log.e("OKGO", "submitAuthentication-----end------" + VeDate.getNowStringDate1());
                        // The later stages write to progress_view and dismiss dialog, so both must
                        // exist by the time the replies to the requests started here are handled
                        // on this handler.
                        goAuthentication();
                        dialog = DialogUtils.showProgressDialog(IdentityAuthenticationActivity.this);
                        progress_view = (CompletedView) dialog.findViewById(R.id.progress_view);
                        dialog.show();
                        progress_view.setProgress(10);
                    }
                    break;
                // One batch request from goAuthentication has answered. The reply body is not
                // read, so each batch counts toward completion whatever the server returned for
                // it.
                case 1003:
                    ++i;
                    Log.e("map+i", num.size() + "---" + i);
                    // Example: with the type 1, 2 and 5 buckets non-empty, goAuthentication adds
                    // three entries to num; when num and i started empty and at zero, the third
                    // 1003 reply makes i equal 3 and the chain moves on.
                    if (i == num.size()) {
                        Log.e("OKGO", "goAuthentication----end-------" + VeDate.getNowStringDate1());
                        // Same order as goAuthentication's no-image branch: avatar first, then
                        // signature, then text, with each upload skipped when its path is null or
                        // empty so the next applicable step runs instead.
                        if (avatarpath != null && !"".equals(avatarpath)) {
                            final File file = new File(avatarpath);
                            doSendHead(file);
                        } else {
                            if (signpath != null && !"".equals(signpath)) {
                                final File file2 = new File(signpath);
                                setDate(file2);
                            } else {
                                goText();
                            }
                        }
                    }
                    break;
                // Reply to goText, the last stage. statusCode 1 completes the submission; any
                // other value shows the server's message and closes the progress dialog, leaving
                // the static slot collections intact so the picks are still there for another
                // attempt.
                case 1012:
                    JSONObject res = (JSONObject) msg.obj;
                    Log.e("OKGO", "goText----end-------" + VeDate.getNowStringDate1());
                    // getIntValue yields 0 when statusCode is absent, so a reply without that
                    // field is treated as a failure and goes to the else branch.
                    if (res.getIntValue("statusCode") == 1) {
                        progress_view.setProgress(100);
                        showToast("上传成功，请等待审核");
                        // allEnd finishes every activity recorded in
                        // MainActivity.activityArrayList, this one included since
                        // dealLogicBeforeInitView registered it; the waiting screen is then
                        // started from this finishing activity at the end of the branch.
                        allEnd();
                        // Broadcast on action MyNewSettingFragment with data ok reaches any
                        // receiver registered for that action in this app.
                        Intent intent = new Intent();
                        intent.putExtra("data", "ok");
                        intent.setAction("MyNewSettingFragment");
                        sendBroadcast(intent);
                        Log.e("MyReceiver", "上传无证成功，发送广播");
                        // Resets the modified flag that setData sets to 1, so onKeyDown and the
                        // back button no longer offer the save dialog.
                        SharedPrefHelper.getInstance(IdentityAuthenticationActivity.this).setMyIs("0");
                        // Status 2 is written both as the stored review status and as the user
                        // status, and mirrored into Constant.userStatus just below, keeping the
                        // stored and in-memory copies in step.
                        LoginReInfoSharedPrefHelper.getInstance(IdentityAuthenticationActivity.this).setReviewStatus("2", null, null, null, null, null);
                        LoginReInfoSharedPrefHelper.getInstance(IdentityAuthenticationActivity.this).setUserStatus("2");
                        Constant.userStatus = "2";
                        dialog.dismiss();
                        // Resets the shared form object and empties the static collections, so the
                        // next visit to this screen starts without the submitted picks and
                        // checkData has nothing left to copy.
                        ProfessionalInformationActivity.doctorInformation = new DoctorInformation();
                        imagsMap.clear();
                        images.clear();
                        startActivity(new Intent(IdentityAuthenticationActivity.this, AwaitingAuditActivity.class));
                    } else {
                        showToast(res.getString("message"));
                        dialog.dismiss();
                    }
                    break;
                // Reply to doSendHead. On success a broadcast with data head is sent and the new
                // header path from the str field is stored in the cached login info; on failure
                // only a toast appears. Either way the chain continues to the signature or the
                // text step at 85.
                case 10010:
                    JSONObject response1 = (JSONObject) msg.obj;
                    Log.d("RESULT", response1 + "");
                    // getBoolean on the fastjson object is used as a plain condition here, so the
                    // success field must be present in the reply for this branch to be taken
                    // safely.
                    if (response1.getBoolean("success")) {
                        Intent intent = new Intent();
                        intent.setAction("MyNewSettingFragment");
                        intent.putExtra("data", "head");
                        sendBroadcast(intent);
                        String str = response1.getString("str");
                        LoginReInfoSharedPrefHelper.getInstance(IdentityAuthenticationActivity.this).getLoginReInfo(IdentityAuthenticationActivity.this).setHeader(str);
                        Log.e("头像地址", "https://www.doctor-app.example/backend/" + LoginReInfoSharedPrefHelper.getInstance(IdentityAuthenticationActivity.this).getLoginReInfo(IdentityAuthenticationActivity.this).getHeader());
                        Log.e("头像地址", "https://www.doctor-app.example/backend/" + LoginReInfoSharedPrefHelper.getInstance(IdentityAuthenticationActivity.this).getLoginReInfo(IdentityAuthenticationActivity.this).getPhoto());
                        LoginReInfoSharedPrefHelper.getInstance(IdentityAuthenticationActivity.this.getApplicationContext()).setReviewStatus("2", null, null, null, null, null);
                    } else {
                        showToast("头像上传失败！！！");
                    }
                    // 85 follows the batch phase, which ends at 80 when every byte is counted, and
                    // precedes the 95 set after the signature and the 100 set after the text step.
                    progress_view.setProgress(85);
                    if (signpath != null && !"".equals(signpath)) {
                        final File file2 = new File(signpath);
                        setDate(file2);

                    } else {
                        goText();
                    }
                    break;
                // Reply to setDate's signature upload. Here success is read as a string and
                // compared with true, whereas case 10010 reads it as a boolean. Failure only shows
                // a toast; the text step always follows at 95.
                case 10011:
                    JSONObject respon = (JSONObject) msg.obj;
                    if (respon.getString("success").equals("true")) {
                        LoginReInfoSharedPrefHelper.getInstance(IdentityAuthenticationActivity.this.getApplicationContext()).setReviewStatus("2", null, null, null, null, null);
                    } else {
                        showToast("手签上传失败！！！");
                    }
                    progress_view.setProgress(95);
                    goText();
                    break;
                // Upload progress for one batch: fileName is the files_N value goAuthentication
                // passed for that batch and currentSize the bytes sent so far, which replaces that
                // type's counter rather than adding to it.
                case 10001:
                    TreeMap<String, String> map = (TreeMap<String, String>) msg.obj;
                    if ("files_1".equals(map.get("fileName"))) {
                        type1_currentSize = Long.valueOf(map.get("currentSize"));
                    }
                    if ("files_2".equals(map.get("fileName"))) {
                        type2_currentSize = Long.valueOf(map.get("currentSize"));
                    }
                    if ("files_4".equals(map.get("fileName"))) {
                        type4_currentSize = Long.valueOf(map.get("currentSize"));
                    }
                    if ("files_5".equals(map.get("fileName"))) {
                        type5_currentSize = Long.valueOf(map.get("currentSize"));
                    }
                    if ("files_6".equals(map.get("fileName"))) {
                        type6_currentSize = Long.valueOf(map.get("currentSize"));
                    }
                    if ("files_7".equals(map.get("fileName"))) {
                        type7_currentSize = Long.valueOf(map.get("currentSize"));
                    }

                    // Summing all six counters lets the bar show the whole submission instead of
                    // only the batch that just reported; a batch that has not reported yet
                    // contributes 0.
                    file_currentSize = type1_currentSize + type2_currentSize + type4_currentSize + type5_currentSize + type6_currentSize + type7_currentSize;

                    NumberFormat numberFormat = NumberFormat.getInstance();
                    numberFormat.setMaximumFractionDigits(0);
                    // Worked example: total 2,000,000 bytes and 500,000 sent gives 25.0 percent,
                    // formatted as 25 with no fraction digits; 25 times 0.7 is 17.5, truncated to
                    // 17, plus 10 gives 27. When every byte is counted the bar reaches 100 times
                    // 0.7 plus 10, which is 80.
                    String result = numberFormat.format((float) file_currentSize / (float) file_totalSize * 100);
                    progress_view.setProgress((int) (Integer.valueOf(result) * 0.7) + 10);
                    break;
                // Fills both ID card slots at once: Constant.ID_CARD_0 goes to slot 0 as type 5
                // and Constant.ID_CARD_1 to slot 1 as type 6, each with father id 1. Both paths
                // must be non-empty, or a NullPointerException is thrown explicitly with a message
                // naming the two fields.
                case 20086:
                    if (Constant.ID_CARD_0.length() > 0 && Constant.ID_CARD_1.length() > 0) {
                        setData(0, Constant.ID_CARD_0, "5", im_id_Positive, im_5, tx_5, BitmapUtil.getSmallBitmap(Constant.ID_CARD_0), "1");
                        setData(1, Constant.ID_CARD_1, "6", im_the_other_side, im_6, tx_6, BitmapUtil.getSmallBitmap(Constant.ID_CARD_1), "1");
                    } else {
                        throw new NullPointerException("Constant.ID_CARD_0和Constant.ID_CARD_1身份证文件存储地址未初始化");
                    }

                    break;
            }
        }
    };

    /**
     * These collections are static, so their entries outlive this activity instance. Slots picked
     * on one visit are still present on the next, until a submission is accepted.
     */
    public static ArrayList<Image> images = new ArrayList<>();
    /**
     * Keyed by slot position: 0 and 1 ID front and back, 2 the qualification certificate, 3 to 5
     * the employee card slots, 6 to 8 the title certificate slots, 9 to 11 the practice
     * certificate slots. As a TreeMap it is read in that order by checkData, and a new pick for a
     * slot replaces the old entry.
     */
    public static TreeMap<Integer, Image> imagsMap = new TreeMap<>();
    public static List<Integer> integerList = new ArrayList<>();

    /**
     * 最后认证
     */
    private void goAuthentication() {
        Log.e("OKGO", "goAuthentication----start-------" + VeDate.getNowStringDate1());
        // Without local picks there are no batches to send, so the chain jumps straight to avatar,
        // signature or text; num and i are untouched and no 1003 reply is expected on this path.
        if (ProfessionalInformationActivity.doctorInformation.getImages() == null || ProfessionalInformationActivity.doctorInformation.getImages().size() == 0) {
            if (avatarpath != null && !"".equals(avatarpath)) {
                final File file = new File(avatarpath);
                doSendHead(file);

            } else {
                if (signpath != null && !"".equals(signpath)) {
                    final File file2 = new File(signpath);
                    setDate(file2);

                } else {
                    goText();
                }
            }
        } else {

            // New buckets and zeroed counters on every run, so paths and byte counts from an
            // earlier run are not carried into this one.
            type_1 = new ArrayList<>();
            type_2 = new ArrayList<>();
            type_7 = new ArrayList<>();
            type_4 = new ArrayList<>();
            type_5 = new ArrayList<>();
            type_6 = new ArrayList<>();
            file_type_2 = new ArrayList<>();
            file_type_7 = new ArrayList<>();
            file_type_4 = new ArrayList<>();
            file_totalSize = 0;
            // A chained assignment: each counter receives 0 from right to left, ending with
            // file_currentSize.
            file_currentSize = type1_currentSize = type2_currentSize = type4_currentSize = type5_currentSize = type6_currentSize = type7_currentSize = 0;
            Log.e("11", "" + ProfessionalInformationActivity.doctorInformation.getImages().size());
            // Null entries are skipped entirely. For the rest, the id picks the bucket and the
            // size is added to the total either way, giving the progress divisor used in case
            // 10001.
            for (Image i : ProfessionalInformationActivity.doctorInformation.getImages()) {
                if (i != null) {
                    if (i.getId().equals("1")) {
                        type_1.add(i.getPath());
                    } else if (i.getId().equals("5")) {
                        type_5.add(i.getPath());
                    } else if (i.getId().equals("6")) {
                        type_6.add(i.getPath());
                    } else if (i.getId().equals("2")) {
                        type_2.add(i.getPath());
                    } else if (i.getId().equals("7")) {
                        type_7.add(i.getPath());
                    } else if (i.getId().equals("4")) {
                        type_4.add(i.getPath());
                    }
                    // The total sums this submission's image sizes and is the denominator of the
                    // progress percentage.
                    file_totalSize = file_totalSize + i.getFileSize();
                }
            }

            // One request per non-empty bucket, sent in the order 1, 5, 6, 2, 7, 4. Each carries
            // docid and type as form fields plus the bucket's paths, with files_N as the value
            // case 10001 matches against fileName. Every reply returns as 1003, and the num entry
            // added before each request is what that case counts against.
            if (type_1.size() != 0) {
                num.add("1");
                Map<String, String> map_1 = new TreeMap<>();
                map_1.put("docid", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
                map_1.put("type", "1");
                NetUtil.executeHttpRequestFiles(this, map_1, type_1, "files_1", "files", "https://www.doctor-app.example/backend/rest/" + ServerInterfaceDefinition.OPT_authenticationImg.getOpt(), mHandler, 1003);
            }
            if (type_5.size() != 0) {
                num.add("1");
                Map<String, String> map_5 = new TreeMap<>();
                map_5.put("docid", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
                map_5.put("type", "5");
                NetUtil.executeHttpRequestFiles(this, map_5, type_5, "files_5", "files", "https://www.doctor-app.example/backend/rest/" + ServerInterfaceDefinition.OPT_authenticationImg.getOpt(), mHandler, 1003);
            }
            if (type_6.size() != 0) {
                num.add("1");
                Map<String, String> map_6 = new TreeMap<>();
                map_6.put("docid", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
                map_6.put("type", "6");
                NetUtil.executeHttpRequestFiles(this, map_6, type_6, "files_6", "files", "https://www.doctor-app.example/backend/rest/" + ServerInterfaceDefinition.OPT_authenticationImg.getOpt(), mHandler, 1003);
            }
            if (type_2.size() != 0) {
                num.add("1");
                Map<String, String> map_2 = new TreeMap<>();
                map_2.put("docid", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
                map_2.put("type", "2");
                NetUtil.executeHttpRequestFiles(this, map_2, type_2, "files_2", "files", "https://www.doctor-app.example/backend/rest/" + ServerInterfaceDefinition.OPT_authenticationImg.getOpt(), mHandler, 1003);
            }
            if (type_7.size() != 0) {
                num.add("1");
                Map<String, String> map_7 = new TreeMap<>();
                map_7.put("docid", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
                map_7.put("type", "7");
                NetUtil.executeHttpRequestFiles(this, map_7, type_7, "files_7", "files", "https://www.doctor-app.example/backend/rest/" + ServerInterfaceDefinition.OPT_authenticationImg.getOpt(), mHandler, 1003);
            }
            if (type_4.size() != 0) {
                num.add("1");
                Map<String, String> map_4 = new TreeMap<>();
                map_4.put("docid", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
                map_4.put("type", "4");
                NetUtil.executeHttpRequestFiles(this, map_4, type_4, "files_4", "files", "https://www.doctor-app.example/backend/rest/" + ServerInterfaceDefinition.OPT_authenticationImg.getOpt(), mHandler, 1003);
            }
        }
    }

    /**
     * Sends the hand-signature file with the logged-in doctor's id under doctorId and the file
     * part named HandSginFile; the reply arrives as 10011, which always proceeds to goText.
     */
    private void setDate(final File file) {
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
        NetUtil.executeHttpRequestFile(this, map, file, "HandSginFile",
                "https://www.doctor-app.example/backend/rest/" +
                        ServerInterfaceDefinition.get_saveDoctorHandSginInfo.getOpt(), mHandler, 10011);
    }

    /**
     * 上传头像
     *
     * @param file
     */
    private void doSendHead(File file) {
        // Sends the avatar file under doctorHeader with the doctor's id as doctorId; the reply is
        // handled in case 10010, which then runs the signature or text step.
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
        NetUtil.executeHttpRequestFile(this, map, file, "doctorHeader",
                "https://www.doctor-app.example/backend/rest/" +
                        ServerInterfaceDefinition.OPT_CHANGE_HEADER.getOpt(), mHandler, 10010);
    }

    /**
     * 发送认证内容
     */
    private void goText() {
        // Last stage: sends docid, the name, and the hospital id, department id, title and job
        // time from doctorInformation's text information, with no files. getTextInformation is
        // dereferenced for four fields, so it must be non-null by the time this runs. Case 1012
        // handles the reply.
        Log.e("OKGO", "goText----start-------" + VeDate.getNowStringDate1());
        Map<String, String> map = new TreeMap<>();
        map.put("docname", ProfessionalInformationActivity.doctorInformation.getName());
        map.put("docid", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
        map.put("hospitalId", ProfessionalInformationActivity.doctorInformation.getTextInformation().getHosId());
        map.put("departmentId", ProfessionalInformationActivity.doctorInformation.getTextInformation().getDelId());
        map.put("title", ProfessionalInformationActivity.doctorInformation.getTextInformation().getZhicheng());
        map.put("jobTime", ProfessionalInformationActivity.doctorInformation.getTextInformation().getTime());

        NetUtil.executeHttpRequest(this, map, "https://www.doctor-app.example/backend/rest/" +
                ServerInterfaceDefinition.OPT_authenticationTxt.getOpt(), mHandler, 1012);
    }


    /**
     * Inflates the layout before anything else, because initView looks up every view in it and the
     * picture manager below is created against this activity.
     */
    @Override
    public void setContentLayout() {
        setContentView(R.layout.the_new_activity_identity_authentication);
        // mContext is what setBackgroundAlpha casts back to Activity to reach this window, so it
        // must be this activity.
        mContext = this;
        // First picture manager; only the qualification certificate popup captures with this
        // instance, while every other popup replaces it before capturing.
        takePictureManager = new TakePictureManager(this);
    }

    /**
     * Runs before the views are bound, so it only registers the activity and asks for the camera
     * permission.
     */
    @Override
    public void dealLogicBeforeInitView() {
        // Registered in the shared list so that allEnd, whether run from back navigation, the save
        // dialog or a completed submission, finishes this activity together with the others in the
        // list.
        MainActivity.activityArrayList.add(this);
        // The camera permission is requested with code 6. Granting runs an empty action; denying
        // shows the setPtession toast and closes the screen, since the camera pickers cannot work
        // without it.
        requestPermission(6, Manifest.permission.CAMERA, new Runnable() {
            @Override
            public void run() {
            }
        }, new Runnable() {
            @Override
            public void run() {
                showToast(R.string.setPtession);
                finish();
            }
        });
    }


    /**
     * Binds every view used by the slot logic and registers this activity as click listener for
     * the twelve slot frames, the three Introduce frames, the two navigation buttons and the seven
     * example links.
     */
    @Override
    public void initView() {
        // next_up saves the picks and goes back; next_down opens the submit confirmation. Both are
        // handled in onClickEvent.
        findViewById(R.id.next_down).setOnClickListener(this);
        findViewById(R.id.next_up).setOnClickListener(this);
        tv_title_common = (TextView) findViewById(R.id.tv_title_common);
        btn_back_common = (ImageView) findViewById(R.id.btn_back_common);
        tv_more_common = (TextView) findViewById(R.id.tv_more_common);
        ll_doctor_qualification_certificate = (FrameLayout) findViewById(R.id.ll_doctor_qualification_certificate);
        ll_employee_card = (FrameLayout) findViewById(R.id.ll_employee_card);
        ll_employee_card_two = (FrameLayout) findViewById(R.id.ll_employee_card_two);
        ll_employee_card_three = (FrameLayout) findViewById(R.id.ll_employee_card_three);
        ll_Title_Certificate = (FrameLayout) findViewById(R.id.ll_Title_Certificate);
        ll_Title_Certificate_two = (FrameLayout) findViewById(R.id.ll_Title_Certificate_two);
        ll_Title_Certificate_three = (FrameLayout) findViewById(R.id.ll_Title_Certificate_three);
        ll_id_Positive = (FrameLayout) findViewById(R.id.ll_id_Positive);
        ll_the_other_side = (FrameLayout) findViewById(R.id.ll_the_other_side);
        ll_Physician_practice_certificate = (FrameLayout) findViewById(R.id.ll_Physician_practice_certificate);
        ll_Physician_practice_certificate_two = (FrameLayout) findViewById(R.id.ll_Physician_practice_certificate_two);
        ll_Physician_practice_certificate_three = (FrameLayout) findViewById(R.id.ll_Physician_practice_certificate_three);

        // Every slot frame, including the second and third slots of the three multi-image types,
        // sends taps to onClickEvent, where single and double taps are told apart.
        ll_doctor_qualification_certificate.setOnClickListener(this);
        ll_employee_card.setOnClickListener(this);
        ll_Title_Certificate.setOnClickListener(this);
        ll_id_Positive.setOnClickListener(this);
        ll_the_other_side.setOnClickListener(this);
        ll_Physician_practice_certificate.setOnClickListener(this);
        ll_Physician_practice_certificate_two.setOnClickListener(this);
        ll_Physician_practice_certificate_three.setOnClickListener(this);
        ll_employee_card_two.setOnClickListener(this);
        ll_employee_card_three.setOnClickListener(this);
        ll_Title_Certificate_two.setOnClickListener(this);
        ll_Title_Certificate_three.setOnClickListener(this);
        boot = (LinearLayout) findViewById(R.id.boot);
        im_1 = (ImageView) findViewById(R.id.im_1);

        im_2 = (ImageView) findViewById(R.id.im_2);
        im_2_employee_card_two = (ImageView) findViewById(R.id.im_2_employee_card_two);
        im_2_employee_card_three = (ImageView) findViewById(R.id.im_2_employee_card_three);

        im_3 = (ImageView) findViewById(R.id.im_3);
        im_3_Title_Certificate_two = (ImageView) findViewById(R.id.im_3_Title_Certificate_two);
        im_3_Title_Certificate_three = (ImageView) findViewById(R.id.im_3_Title_Certificate_three);
        im_4 = (ImageView) findViewById(R.id.im_4);
        im_4_Physician_practice_certificate_two = (ImageView) findViewById(R.id.im_4_Physician_practice_certificate_two);
        im_4_Physician_practice_certificate_three = (ImageView) findViewById(R.id.im_4_Physician_practice_certificate_three);
        im_5 = (ImageView) findViewById(R.id.im_5);
        im_6 = (ImageView) findViewById(R.id.im_6);
        tx_1 = (TextView) findViewById(R.id.tx_1);

        tx_2 = (TextView) findViewById(R.id.tx_2);
        tx_2_employee_card_two = (TextView) findViewById(R.id.tx_2_employee_card_two);
        tx_2_employee_card_three = (TextView) findViewById(R.id.tx_2_employee_card_three);


        tx_3 = (TextView) findViewById(R.id.tx_3);
        tx_3_Title_Certificate_two = (TextView) findViewById(R.id.tx_3_Title_Certificate_two);
        tx_3_Title_Certificate_three = (TextView) findViewById(R.id.tx_3_Title_Certificate_three);
        tx_4 = (TextView) findViewById(R.id.tx_4);
        tx_4_Physician_practice_certificate_two = (TextView) findViewById(R.id.tx_4_Physician_practice_certificate_two);
        tx_4_Physician_practice_certificate_three = (TextView) findViewById(R.id.tx_4_Physician_practice_certificate_three);

        tx_5 = (TextView) findViewById(R.id.tx_5);
        tx_6 = (TextView) findViewById(R.id.tx_6);
        tx1 = (TextView) findViewById(R.id.tx1);
        tx2 = (TextView) findViewById(R.id.tx2);
        tx3 = (TextView) findViewById(R.id.tx3);
        tx4 = (TextView) findViewById(R.id.tx4);
        tx5 = (TextView) findViewById(R.id.tx5);
        tv_sfz_zm = (TextView) findViewById(R.id.tv_sfz_zm);
        tv_sfz_fm = (TextView) findViewById(R.id.tv_sfz_fm);

        tx_name_5 = (TextView) findViewById(R.id.tx_name_5);
        tx_name_4 = (TextView) findViewById(R.id.tx_name_4);
        tx_name_3 = (TextView) findViewById(R.id.tx_name_3);
        tx_name_2 = (TextView) findViewById(R.id.tx_name_2);
        tx_name_1 = (TextView) findViewById(R.id.tx_name_1);

        im_doctor_qualification_certificate = (ImageView) findViewById(R.id.im_doctor_qualification_certificate);
        im_employee_card = (ImageView) findViewById(R.id.im_employee_card);
        im_employee_card_two = (ImageView) findViewById(R.id.im_employee_card_two);
        im_employee_card_three = (ImageView) findViewById(R.id.im_employee_card_three);
        im_Title_Certificate = (ImageView) findViewById(R.id.im_Title_Certificate);
        im_Title_Certificate_two = (ImageView) findViewById(R.id.im_Title_Certificate_two);
        im_Title_Certificate_three = (ImageView) findViewById(R.id.im_Title_Certificate_three);
        im_Physician_practice_certificate = (ImageView) findViewById(R.id.im_Physician_practice_certificate);
        im_Physician_practice_certificate_two = (ImageView) findViewById(R.id.im_Physician_practice_certificate_two);
        im_Physician_practice_certificate_three = (ImageView) findViewById(R.id.im_Physician_practice_certificate_three);
        im_id_Positive = (ImageView) findViewById(R.id.im_id_Positive);
        im_the_other_side = (ImageView) findViewById(R.id.im_the_other_side);

        // The three Introduce frames reveal the extra-slot area of their type and open the picker
        // for that type's first slot.
        findViewById(R.id.fl_Introduce_1).setOnClickListener(this);
        findViewById(R.id.fl_Introduce_2).setOnClickListener(this);
        findViewById(R.id.fl_Introduce_3).setOnClickListener(this);
        ll_Introduce_1 = (LinearLayout) findViewById(R.id.ll_Introduce_1);
        ll_Introduce_2 = (LinearLayout) findViewById(R.id.ll_Introduce_2);
        ll_Introduce_3 = (LinearLayout) findViewById(R.id.ll_Introduce_3);
        ll_gone_1 = (LinearLayout) findViewById(R.id.ll_gone_1);
        ll_gone_2 = (LinearLayout) findViewById(R.id.ll_gone_2);
        ll_gone_3 = (LinearLayout) findViewById(R.id.ll_gone_3);

        Prompt_1 = (LinearLayout) findViewById(R.id.Prompt_1);
        Prompt_2 = (LinearLayout) findViewById(R.id.Prompt_2);
        Prompt_3 = (LinearLayout) findViewById(R.id.Prompt_3);
        ll_sfz_zm = (LinearLayout) findViewById(R.id.ll_sfz_zm);
        ll_sfz_fm = (LinearLayout) findViewById(R.id.ll_sfz_fm);

        // All seven example links call examples, which opens the same SampleActivity.
        findViewById(R.id.tx_ex_1).setOnClickListener(this);
        findViewById(R.id.tx_ex_2).setOnClickListener(this);
        findViewById(R.id.tx_ex_3).setOnClickListener(this);
        findViewById(R.id.tx_ex_4).setOnClickListener(this);
        findViewById(R.id.tx_ex_5).setOnClickListener(this);
        findViewById(R.id.tx_ex_6).setOnClickListener(this);
        findViewById(R.id.tx_ex_7).setOnClickListener(this);

        imageViews.add(im_doctor_qualification_certificate);
        imageViews.add(im_employee_card);
        imageViews.add(im_Title_Certificate);
        imageViews.add(im_Physician_practice_certificate);


    }

    /**
     * Runs after initView, so initData can draw server images into views that already exist.
     */
    @Override
    public void dealLogicAfterInitView() {
        // Gives the top spacer the status bar's height, so the title bar sits just below the
        // status bar; the id comes from the com.hyphenate.easeui R class.
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
        initData();
        // ProfessionalInformationActivity.cert is compared with an empty string, so it must be
        // non-null here; a non-empty value replaces the text of the tx5 label.
        if (!ProfessionalInformationActivity.cert.equals("")) {
            tx5.setText(ProfessionalInformationActivity.cert);
        }


        tv_title_common.setText("医生资质材料");
        btn_back_common.setVisibility(View.VISIBLE);
        btn_back_common.setOnClickListener((View.OnClickListener) this);
        tv_more_common.setVisibility(View.VISIBLE);
        tv_more_common.setText("示例");
        // The title bar's right-hand text button shows 示例 and opens the example screen, like the
        // seven example links.
        tv_more_common.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(IdentityAuthenticationActivity.this, SampleActivity.class));
            }
        });
    }

    /**
     * Reads the avatar and signature paths passed in the starting intent and draws each server
     * image into its slot; it runs once, from dealLogicAfterInitView.
     */
    private void initData() {
        Intent intent = getIntent();
        // A missing extra leaves the path null, and every later check tests for both null and the
        // empty string before uploading.
        avatarpath = intent.getStringExtra("AVATARPATH");
        signpath = intent.getStringExtra("SIGNPATH");
        // Entries with an empty path are skipped; the rest are drawn with their approval flag by
        // setDataAgain. getPath is called on each entry, so entries and their paths must be
        // non-null.
        for (Image i : ProfessionalInformationActivity.imagesForNetwork) {
            if (!i.getPath().equals("")) {
                setDataAgain(i.getPath(), i.getId(), i.getFlag());
            }
        }
    }

    /**
     * Redraws local picks stored in doctorInformation into their slots, using each Image's father
     * id to choose the first, second or third slot of its type; a null image list draws nothing.
     */
    private void initBendiData() {
        if (ProfessionalInformationActivity.doctorInformation.getImages() != null) {
            for (Image i : ProfessionalInformationActivity.doctorInformation.getImages()) {
                setDataAgainforbendi(i.getPath(), i.getId(), i.getFather_id());
            }
        }
    }

    /**
     * s may hold several server paths joined by |, which are spread over the one to three slots of
     * types 2, 7 and 4; types 1, 5 and 6 have one slot and use s whole. flag carries the server's
     * approval result for every path in s.
     */
    private void setDataAgain(String s, String type, String flag) {
        // The pipe is escaped because split takes a regular expression, in which a bare | would
        // match the empty string.
        String[] paths = s.split("\\|");
        Log.e("paths", "" + paths.length);
        if (type.equals("2")) {
            Log.e("cishu", "" + ciShu(s, "|"));
            // Hiding ll_gone_1 and showing ll_Introduce_1 reveals the extra employee card slots
            // that a multi-path value may fill, the same as a tap on fl_Introduce_1.
            ll_gone_1.setVisibility(View.GONE);
            ll_Introduce_1.setVisibility(View.VISIBLE);
            // Example: a|b|c has two separators, so c goes to the third slot, b to the second and
            // a to the first. With more than two separators only the first three paths are shown,
            // and the rest are not drawn.
            if (ciShu(s, "|") >= 2) {
                Log.e("path", paths[0] + "--" + paths[1] + "-" + paths[2]);
                setImages(im_2_employee_card_three, tx_2_employee_card_three, im_employee_card_three, paths[2], flag, tx2, tx_name_2, Prompt_1);
                setImages(im_2_employee_card_two, tx_2_employee_card_two, im_employee_card_two, paths[1], flag, tx2, tx_name_2, Prompt_1);
                setImages(im_2, tx_2, im_employee_card, paths[0], flag, tx2, tx_name_2, Prompt_1);
            } else if (ciShu(s, "|") == 1) {
                setImages(im_2_employee_card_two, tx_2_employee_card_two, im_employee_card_two, paths[1], flag, tx2, tx_name_2, Prompt_1);
                setImages(im_2, tx_2, im_employee_card, paths[0], flag, tx2, tx_name_2, Prompt_1);
            } else if (ciShu(s, "|") == 0) {
                // With no separator the whole string is the single path for the first slot, and
                // the extra slots stay as they were.
                setImages(im_2, tx_2, im_employee_card, s, flag, tx2, tx_name_2, Prompt_1);
            }
        } else if (type.equals("1")) {
            // The qualification certificate passes a null prompt, which selects setImages' second
            // rejection branch.
            setImages(im_1, tx_1, im_doctor_qualification_certificate, s, flag, tx1, tx_name_1, null);
        } else if (type.equals("7")) {
            ll_gone_2.setVisibility(View.GONE);
            ll_Introduce_2.setVisibility(View.VISIBLE);
            if (ciShu(s, "|") >= 2) {
                setImages(im_3_Title_Certificate_three, tx_3_Title_Certificate_three, im_Title_Certificate_three, paths[2], flag, tx3, tx_name_3, Prompt_2);
                setImages(im_3_Title_Certificate_two, tx_3_Title_Certificate_two, im_Title_Certificate_two, paths[1], flag, tx3, tx_name_3, Prompt_2);
                setImages(im_3, tx_3, im_Title_Certificate, paths[0], flag, tx3, tx_name_3, Prompt_2);
            } else if (ciShu(s, "|") == 1) {
                setImages(im_3_Title_Certificate_two, tx_3_Title_Certificate_two, im_Title_Certificate_two, paths[1], flag, tx3, tx_name_3, Prompt_2);
                setImages(im_3, tx_3, im_Title_Certificate, paths[0], flag, tx3, tx_name_3, Prompt_2);
            } else if (ciShu(s, "|") == 0) {
                setImages(im_3, tx_3, im_Title_Certificate, s, flag, tx3, tx_name_3, Prompt_2);
            }
        } else if (type.equals("4")) {
            ll_gone_3.setVisibility(View.GONE);
            ll_Introduce_3.setVisibility(View.VISIBLE);
            if (ciShu(s, "|") >= 2) {
                setImages(im_4_Physician_practice_certificate_three, tx_4_Physician_practice_certificate_three, im_Physician_practice_certificate_three, paths[2], flag, tx4, tx_name_4, Prompt_3);
                setImages(im_4_Physician_practice_certificate_two, tx_4_Physician_practice_certificate_two, im_Physician_practice_certificate_two, paths[1], flag, tx4, tx_name_4, Prompt_3);
                setImages(im_4, tx_4, im_Physician_practice_certificate, paths[0], flag, tx4, tx_name_4, Prompt_3);
            } else if (ciShu(s, "|") == 1) {
                setImages(im_4_Physician_practice_certificate_two, tx_4_Physician_practice_certificate_two, im_Physician_practice_certificate_two, paths[1], flag, tx4, tx_name_4, Prompt_3);
                setImages(im_4, tx_4, im_Physician_practice_certificate, paths[0], flag, tx4, tx_name_4, Prompt_3);
            } else if (ciShu(s, "|") == 0) {
                setImages(im_4, tx_4, im_Physician_practice_certificate, s, flag, tx4, tx_name_4, Prompt_3);
            }
        } else if (type.equals("5")) {
            // Both ID sides compose their rejection text from the same tx_name_5 label but write
            // it to their own text view and prompt area.
            setImages(im_5, tx_5, im_id_Positive, s, flag, tv_sfz_zm, tx_name_5, ll_sfz_zm);
        } else if (type.equals("6")) {
            setImages(im_6, tx_6, im_the_other_side, s, flag, tv_sfz_fm, tx_name_5, ll_sfz_fm);
        }
    }

    /**
     * father selects the slot for types 2, 7 and 4: 1, 2 and 3 mean the first, second and third
     * slot, and any other value draws nothing. Types 1, 5 and 6 have a single slot and do not read
     * father.
     */
    private void setDataAgainforbendi(String s, String type, String father) {
        if (type.equals("2")) {
            if (father.equals("1")) {
                setBendiImages(im_2, tx_2, im_employee_card, s);
            } else if (father.equals("2")) {
                setBendiImages(im_2_employee_card_two, tx_2_employee_card_two, im_employee_card_two, s);
            } else if (father.equals("3")) {
                setBendiImages(im_2_employee_card_three, tx_2_employee_card_three, im_employee_card_three, s);
            }
        } else if (type.equals("1")) {
            setBendiImages(im_1, tx_1, im_doctor_qualification_certificate, s);
        } else if (type.equals("7")) {
            if (father.equals("1")) {
                setBendiImages(im_3, tx_3, im_Title_Certificate, s);
            } else if (father.equals("2")) {
                setBendiImages(im_3_Title_Certificate_two, tx_3_Title_Certificate_two, im_Title_Certificate_two, s);
            } else if (father.equals("3")) {
                setBendiImages(im_3_Title_Certificate_three, tx_3_Title_Certificate_three, im_Title_Certificate_three, s);
            }
        } else if (type.equals("4")) {
            if (father.equals("1")) {
                setBendiImages(im_4, tx_4, im_Physician_practice_certificate, s);
            } else if (father.equals("2")) {
                setBendiImages(im_4_Physician_practice_certificate_two, tx_4_Physician_practice_certificate_two, im_Physician_practice_certificate_two, s);
            } else if (father.equals("3")) {
                setBendiImages(im_4_Physician_practice_certificate_three, tx_4_Physician_practice_certificate_three, im_Physician_practice_certificate_three, s);
            }
        } else if (type.equals("5")) {
            setBendiImages(im_5, tx_5, im_id_Positive, s);
        } else if (type.equals("6")) {
            setBendiImages(im_6, tx_6, im_the_other_side, s);
        }
    }

    /**
     * Counts the positions i where element begins, by asking indexOf for the first match at or
     * after i and checking that it is exactly i. Example: for a|b|c and |, i runs from 0 to 4,
     * matches are found at 1 and 3, and 2 is returned. An empty str returns 0.
     */
    public static int ciShu(String str, String element) {
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            int index = str.indexOf(element, i);
            if (i == index) {
                count++;
            }
        }
        return count;
    }

    /**
     * Draws one server image into a slot according to its flag: 0 means approved and locks the
     * slot, anything else means rejected. A non-empty rejection flag is appended to the type's
     * name label and written into tx2 in a different color. The image itself is loaded with Glide
     * from the backend base path joined with s in every branch.
     */
    private void setImages(final ImageView im_2, TextView tx_2, ImageView im_employee_card, String s, String flag, TextView tx2, TextView tx_name_2, LinearLayout prompt) {
        Log.e("上传通过", flag);
        // The status text is hidden but still set to 通过, because onClickEvent compares a type's
        // first-slot status text with that word to refuse taps on approved slots.
        if (flag.equals("0")) {
            im_2.setVisibility(View.VISIBLE);
            im_2.setImageDrawable(getResources().getDrawable(R.drawable.tdf_doctor_lock));
            tx_2.setVisibility(View.GONE);
            tx_2.setText("通过");
            im_employee_card.setVisibility(View.VISIBLE);
            Log.e("url", "https://www.doctor-app.example/backend/" + s);
            Glide.with(this).load("https://www.doctor-app.example/backend/" + s).dontAnimate().into(im_employee_card);
        } else {
            // The 不通过 text is set but stays hidden in both branches below; the error icon is shown
            // in its place.
            tx_2.setText("不通过");
            // prompt is null only for the qualification certificate, which has no prompt area;
            // apart from showing that area, both branches draw the same views.
            if (prompt != null) {
                prompt.setVisibility(View.VISIBLE);
                im_2.setImageDrawable(getResources().getDrawable(R.drawable.tdf_doctor_report_an_error));
                tx_2.setVisibility(View.GONE);
                im_2.setVisibility(View.VISIBLE);
                // An empty flag leaves tx2 untouched, so only the icon marks the slot as rejected.
                if (!flag.equals("")) {
                    tx2.setText(tx_name_2.getText() + flag);
                    tx2.setTextColor(0xffea8081);
                }
                im_employee_card.setVisibility(View.VISIBLE);
                Glide.with(this).load("https://www.doctor-app.example/backend/" + s).dontAnimate().into(im_employee_card);
            } else {
                im_2.setImageDrawable(getResources().getDrawable(R.drawable.tdf_doctor_report_an_error));
                tx_2.setVisibility(View.GONE);
                im_2.setVisibility(View.VISIBLE);
                if (!flag.equals("")) {
                    tx2.setText(tx_name_2.getText() + flag);
                    tx2.setTextColor(0xffea8081);
                }
                im_employee_card.setVisibility(View.VISIBLE);
                Glide.with(this).load("https://www.doctor-app.example/backend/" + s).dontAnimate().into(im_employee_card);
            }
        }
    }

    /**
     * For a local pick: hides the status icon and the placeholder text and shows a downscaled
     * bitmap read from path s. Hiding tx_2 is also what lets look open the preview for this slot.
     */
    private void setBendiImages(ImageView im_2, TextView tx_2, ImageView im_employee_card, String s) {
        im_2.setVisibility(View.GONE);
        tx_2.setVisibility(View.GONE);
        im_employee_card.setVisibility(View.VISIBLE);
        im_employee_card.setImageBitmap(BitmapUtil.getSmallBitmap(s));
    }

    /**
     * The base class handles the result first, so the callbacks given to requestPermission can
     * run; the current picture manager then gets the same result for any request it started
     * itself.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        takePictureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);


    }

    /**
     * Dispatches every registered click by view id. The twelve slot cases share one scheme: a tap
     * within 500 ms of the previous tap on the same slot opens a preview, otherwise a picker
     * message is queued for 500 ms later and fires only if no second tap cancels it.
     */
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            // checkData saves the picks into doctorInformation before leaving, so they are still
            // there when this screen is opened again.
            case R.id.next_up:
                checkData();
                finish();
                break;
            case R.id.next_down:
                // canNext is false only while the confirmation dialog is showing.
                if (canNext) {
                    shouShenHeActivationDialog();
                } else {
                    showToast("你按太快了~");
                }
                break;
            // With unsaved picks (flag 1) the user is asked whether to submit or discard;
            // otherwise every registered activity is finished at once.
            case R.id.btn_back_common:
                if (SharedPrefHelper.getInstance(this).getMyIs().equals("1")) {
                    showSaveDialog();
                } else {
                    allEnd();
                }
                break;
            // Double tap: the pending flag is cleared so the delayed message does nothing, and the
            // preview opens. Example: taps at 1000 and 1300 ms differ by 300, so the picker
            // message queued for 1500 ms finds the flag false and is ignored.
            case R.id.ll_doctor_qualification_certificate:
                if (System.currentTimeMillis() - mCurentTime_doctor_qualification_certificate < 500) {
                    //双击逻辑
                    is_doctor_qualification_certificate = false;
                    Log.e("1", "1");
                    look("1", tx_1);
                } else {
                    // A single tap on an approved slot is refused with a toast; otherwise a
                    // message with what 1 is queued 500 ms ahead and opens the picker only if no
                    // second tap arrived in between.
                    if (tx_1.getText().equals("通过")) {
                        showToast("已通过，不能操作");
                    } else {
                        is_doctor_qualification_certificate = true;
                        Message message = new Message();
                        message.what = 1;
                        message.arg1 = 10;
                        handler.sendMessageDelayed(message, 500);
                    }
                }
                // Stored after both branches, so the next tap is always measured from this one,
                // even when it was refused or opened a preview.
                mCurentTime_doctor_qualification_certificate = System.currentTimeMillis();
                break;
            // Reveals the extra employee card area and opens the picker for the first employee
            // card slot at once, without the tap delay.
            case R.id.fl_Introduce_1:
                ll_gone_1.setVisibility(View.GONE);
                ll_Introduce_1.setVisibility(View.VISIBLE);
                showWorkingSelectImgPopupWindow();
                break;
            // Same single or double tap scheme, with what 2 for the picker and type 2 for the
            // preview.
            case R.id.ll_employee_card:
                if (System.currentTimeMillis() - mCurentTime_employee_card < 500) {
                    //双击逻辑
                    is_employee_card = false;
                    look("2", tx_2);

                } else {
                    if (tx_2.getText().equals("通过")) {
                        showToast("已通过，不能操作");
                    } else {
                        is_employee_card = true;
                        Message message = new Message();
                        message.what = 2;
                        message.arg1 = 10;
                        handler.sendMessageDelayed(message, 500);
                    }
                }
                mCurentTime_employee_card = System.currentTimeMillis();
                break;
            case R.id.fl_Introduce_2:
                ll_gone_2.setVisibility(View.GONE);
                ll_Introduce_2.setVisibility(View.VISIBLE);
                showTitleCertificateSelectImgPopupWindow();
                break;
            // Same scheme, with what 3 for the picker and type 7 for the preview.
            case R.id.ll_Title_Certificate:
                if (System.currentTimeMillis() - mCurentTime_Title_Certificate < 500) {
                    //双击逻辑
                    is_Title_Certificate = false;
                    look("7", tx_3);
                } else {
                    if (tx_3.getText().equals("通过")) {
                        showToast("已通过，不能操作");
                    } else {
                        is_Title_Certificate = true;
                        Message message = new Message();
                        message.what = 3;
                        message.arg1 = 10;
                        handler.sendMessageDelayed(message, 500);
                    }
                }
                mCurentTime_Title_Certificate = System.currentTimeMillis();
                break;
            case R.id.fl_Introduce_3:
                ll_gone_3.setVisibility(View.GONE);
                ll_Introduce_3.setVisibility(View.VISIBLE);
                showPhysicianImgPopupWindow();
                break;
            // Same scheme, with what 4 for the picker and type 4 for the preview.
            case R.id.ll_Physician_practice_certificate:
                if (System.currentTimeMillis() - mCurentTime_Physician_practice_certificate < 500) {
                    //双击逻辑
                    is_Physician_practice_certificate = false;
                    look("4", tx_4);
                } else {
                    if (tx_4.getText().equals("通过")) {
                        showToast("已通过，不能操作");
                    } else {
                        is_Physician_practice_certificate = true;
                        Message message = new Message();
                        message.what = 4;
                        message.arg1 = 10;
                        handler.sendMessageDelayed(message, 500);
                    }
                }
                mCurentTime_Physician_practice_certificate = System.currentTimeMillis();
                break;
            // Same scheme for the ID front, with what 5 for the picker and type 5 for the preview.
            case R.id.ll_id_Positive:
                if (System.currentTimeMillis() - mCurentTime_id_Positive < 500) {
                    //双击逻辑
                    is_id_Positive = false;
                    look("5", tx_5);
                } else {
                    if (tx_5.getText().equals("通过")) {
                        showToast("已通过，不能操作");
                    } else {
                        is_id_Positive = true;
                        Message message = new Message();
                        message.what = 5;
                        message.arg1 = 10;
                        handler.sendMessageDelayed(message, 500);
                    }
                }
                mCurentTime_id_Positive = System.currentTimeMillis();
                break;
            // Same scheme for the ID back, with what 6 for the picker and type 6 for the preview.
            case R.id.ll_the_other_side:
                if (System.currentTimeMillis() - mCurentTime_the_other_side < 500) {
                    //双击逻辑
                    is_the_other_side = false;
                    look("6", tx_6);
                } else {
                    if (tx_6.getText().equals("通过")) {
                        showToast("已通过，不能操作");
                    } else {
                        is_the_other_side = true;
                        Message message = new Message();
                        message.what = 6;
                        message.arg1 = 10;
                        handler.sendMessageDelayed(message, 500);
                    }
                }
                mCurentTime_the_other_side = System.currentTimeMillis();
                break;
            case R.id.tx_ex_1:
                examples();
                break;
            case R.id.tx_ex_2:
                examples();
                break;
            case R.id.tx_ex_3:
                examples();
                break;
            case R.id.tx_ex_4:
                examples();
                break;
            case R.id.tx_ex_5:
                examples();
                break;
            case R.id.tx_ex_6:
                examples();
                break;
            case R.id.tx_ex_7:
                examples();
                break;
            // The second slot previews from its own status text, what 7 opens its picker, and the
            // approval check reads the first slot's tx_2; an approved first slot therefore refuses
            // taps on all three employee card slots.
            case R.id.ll_employee_card_two:
                if (System.currentTimeMillis() - mCurentTime_employee_card_two < 500) {
                    //双击逻辑
                    is_employee_card_two = false;
                    look("2", tx_2_employee_card_two);

                } else {
                    if (tx_2.getText().equals("通过")) {
                        showToast("已通过，不能操作");
                    } else {
                        is_employee_card_two = true;
                        Message message = new Message();
                        message.what = 7;
                        message.arg1 = 10;
                        handler.sendMessageDelayed(message, 500);
                    }
                }
                mCurentTime_employee_card_two = System.currentTimeMillis();
                break;
            // Third employee card slot: what 8 opens its picker, and the approval check again
            // reads tx_2 of the first slot.
            case R.id.ll_employee_card_three:
                if (System.currentTimeMillis() - mCurentTime_employee_card_three < 500) {
                    //双击逻辑
                    is_employee_card_three = false;
                    look("2", tx_2_employee_card_three);

                } else {
                    if (tx_2.getText().equals("通过")) {
                        showToast("已通过，不能操作");
                    } else {
                        is_employee_card_three = true;
                        Message message = new Message();
                        message.what = 8;
                        message.arg1 = 10;
                        handler.sendMessageDelayed(message, 500);
                    }
                }
                mCurentTime_employee_card_three = System.currentTimeMillis();
                break;
            // Second title certificate slot: what 9 opens its picker; the approval check reads
            // tx_3 of the first title certificate slot.
            case R.id.ll_Title_Certificate_two:
                if (System.currentTimeMillis() - mCurentTime_Title_Certificate_two < 500) {
                    //双击逻辑
                    is_Title_Certificate_two = false;
                    look("7", tx_3_Title_Certificate_two);
                } else {
                    if (tx_3.getText().equals("通过")) {
                        showToast("已通过，不能操作");
                    } else {
                        is_Title_Certificate_two = true;
                        Message message = new Message();
                        message.what = 9;
                        message.arg1 = 10;
                        handler.sendMessageDelayed(message, 500);
                    }
                }
                mCurentTime_Title_Certificate_two = System.currentTimeMillis();
                break;
            // Third title certificate slot: what 10 opens its picker; the approval check reads
            // tx_3.
            case R.id.ll_Title_Certificate_three:
                if (System.currentTimeMillis() - mCurentTime_Title_Certificate_three < 500) {
                    //双击逻辑
                    is_Title_Certificate_three = false;
                    look("7", tx_3_Title_Certificate_three);
                } else {
                    if (tx_3.getText().equals("通过")) {
                        showToast("已通过，不能操作");
                    } else {
                        is_Title_Certificate_three = true;
                        Message message = new Message();
                        message.what = 10;
                        message.arg1 = 10;
                        handler.sendMessageDelayed(message, 500);
                    }
                }
                mCurentTime_Title_Certificate_three = System.currentTimeMillis();
                break;
            // Second practice certificate slot: what 11 opens its picker; the approval check reads
            // tx_4 of the first slot.
            case R.id.ll_Physician_practice_certificate_two:
                if (System.currentTimeMillis() - mCurentTime_Physician_practice_certificate_two < 500) {
                    //双击逻辑
                    is_Physician_practice_certificate_two = false;
                    look("4", tx_4_Physician_practice_certificate_two);
                } else {
                    if (tx_4.getText().equals("通过")) {
                        showToast("已通过，不能操作");
                    } else {
                        is_Physician_practice_certificate_two = true;
                        Message message = new Message();
                        message.what = 11;
                        message.arg1 = 10;
                        handler.sendMessageDelayed(message, 500);
                    }
                }
                mCurentTime_Physician_practice_certificate_two = System.currentTimeMillis();
                break;
            // Third practice certificate slot: what 12 opens its picker; the approval check reads
            // tx_4.
            case R.id.ll_Physician_practice_certificate_three:
                if (System.currentTimeMillis() - mCurentTime_Physician_practice_certificate_three < 500) {
                    //双击逻辑
                    is_Physician_practice_certificate_three = false;
                    look("4", tx_4_Physician_practice_certificate_three);
                } else {
                    if (tx_4.getText().equals("通过")) {
                        showToast("已通过，不能操作");
                    } else {
                        is_Physician_practice_certificate_three = true;
                        Message message = new Message();
                        message.what = 12;
                        message.arg1 = 10;
                        handler.sendMessageDelayed(message, 500);
                    }
                }
                mCurentTime_Physician_practice_certificate_three = System.currentTimeMillis();
                break;
        }
    }

    //弹出审核激活对话框
    private void shouShenHeActivationDialog() {
        // Confirmation before submitting: exit only closes the dialog, while submit saves the
        // picks and then requires the modified flag to be 1 and at least two certificates before
        // submitAuthentication runs.
        final Dialog dia = new Dialog(this, R.style.dialog);
        dia.setContentView(R.layout.activity_dialog_shenhe_dianji);
        dia.show();
        // Cleared right after show, so further taps on next_down only show a toast until one of
        // the two buttons below sets it again.
        canNext = false;
        Window w = dia.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -300;
        dia.onWindowAttributesChanged(lp);
        dia.findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dia.dismiss();
                canNext = true;
            }
        });
        dia.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dia.dismiss();
                canNext = true;
                // checkData runs first so doctorInformation's image list reflects the current
                // picks before they are counted.
                checkData();
                if (SharedPrefHelper.getInstance(IdentityAuthenticationActivity.this).getMyIs().equals("1")) {
                    // Two server-side images are enough on their own; otherwise at least two local
                    // picks are needed. Example: one server image plus one local pick is refused,
                    // since neither list reaches two.
                    if (ProfessionalInformationActivity.imagesForNetwork.size() >= 2) {
                        submitAuthentication();
                    } else {
                        if (ProfessionalInformationActivity.doctorInformation.getImages() == null) {
                            showToast("至少上传两证");
                        } else {
                            if (ProfessionalInformationActivity.doctorInformation.getImages().size() >= 2) {
                                submitAuthentication();
                            } else {
                                showToast("至少上传两证");
                            }
                        }
                    }
                } else {
                    // Flag 0 means nothing was picked since the last reset, so nothing is sent and
                    // the toast says there is no change.
                    showToast("没有修改");
                }
            }
        });
    }

    /**
     * Copies imagsMap's non-null values into the static images list in slot order and attaches
     * that list to doctorInformation. With an empty map it does nothing, so doctorInformation
     * keeps whatever images it held before.
     */
    private void checkData() {
        if (imagsMap.size() != 0) {
            images.clear();
            for (Integer key : imagsMap.keySet()) {
                Image image = imagsMap.get(key);
                if (image != null) {
                    images.add(image);
                }
            }
            ProfessionalInformationActivity.doctorInformation.setImages(images);
        }

    }

    /**
     * Shown when leaving with unsaved picks. Exit discards by setting the modified flag to 0 and
     * finishing every registered activity; submit checks the network first and then opens the
     * submit confirmation.
     */
    private void showSaveDialog() {
        final Dialog dia = new Dialog(this, R.style.dialog);
        dia.setContentView(R.layout.activity_dialog_my_info);
        dia.show();
        Window w = dia.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -307;
        dia.onWindowAttributesChanged(lp);
        // The static slot collections are not emptied here; only the flag is reset before all
        // registered activities are finished.
        dia.findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dia.dismiss();
                SharedPrefHelper.getInstance(IdentityAuthenticationActivity.this).setMyIs("0");
                allEnd();
            }
        });
        // Without a network connection the toast is shown and the user stays on this screen with
        // the picks intact.
        dia.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dia.dismiss();
                if (NetUtil.isNetDeviceAvailable(IdentityAuthenticationActivity.this)) {
                    shouShenHeActivationDialog();
                } else {
                    showToast("无网络");
                }
            }
        });
    }

    //关闭所有已记录的Activity
    private void allEnd(){
        // Finishes every activity recorded in MainActivity.activityArrayList, skipping null
        // entries; the list itself is left as it is.
        for (Activity activity : MainActivity.activityArrayList) {
            if (activity != null) {
                Log.e("activity", "activity=" + activity.getClass().getName());
                activity.finish();
            }
        }
    }

    /**
     * 查看大图
     */
    private void look(String id, TextView tx) {
        // A visible tx means the slot still shows its placeholder, so there is nothing to preview.
        // Otherwise LookPictureActivity opens with the type id; the second and third slots of a
        // type pass the same id as the first.
        if (tx.getVisibility() == View.VISIBLE) {
            showToast("请先上传图片");
        } else {
            Intent intent = new Intent(this, LookPictureActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }
    }


    /**
     * 选择图片
     */
    private void showWorkingSelectImgPopupWindow() {
        // Picker for the first employee card slot. A camera capture goes through a fresh
        // TakePictureManager straight to setData for slot 3 as type 2, while a gallery pick
        // returns through onActivityResult with request code 0.
        View view = View.inflate(this, R.layout.show_select_img_head_popup, null);
        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);

        //设置背景颜色
        setBackgroundAlpha(0.4f);
        //设置动画效果
        popupWindow.setAnimationStyle(R.style.popupWindowAnim);
        popupWindow.update();
        popupWindow.setTouchable(true);
        //设置点击屏幕其它地方弹出框消失
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);

        popupWindow.showAtLocation(boot, Gravity.BOTTOM, 0, 0);
        view.findViewById(R.id.tv_show_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePictureManager = new TakePictureManager(IdentityAuthenticationActivity.this);
                takePictureManager.startTakeWayByCarema();
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                    @Override
                    public void successful(boolean isTailor, File outFile, Uri filePath) {
                        // setData compresses the captured file and stores it in slot 3 as type 2.
                        setData(3, outFile.getPath(), "2", im_employee_card, im_2, tx_2, BitmapUtil.getSmallBitmap(outFile.getPath()), null);
                    }

                    @Override
                    public void failed(int errorCode, List<String> deniedPermissions) {
                        // A failed capture is only logged; the slot is left as it was.
                        Log.e("==w", deniedPermissions.toString());
                    }
                });
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_show_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intentFromGallery = new Intent();

                intentFromGallery.setType("image/*"); // 设置文件类型

                intentFromGallery
                        .setAction(Intent.ACTION_PICK);
                intentFromGallery.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The result comes back in onActivityResult under request code 0, which maps to
                // slot 3.
                startActivityForResult(intentFromGallery, 0);
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_show_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
    }

    /**
     * 选择图片
     */
    private void showTitleCertificateSelectImgPopupWindow() {
        // Picker for the first title certificate slot: a camera capture fills slot 6 as type 7, a
        // gallery pick returns with request code 5.
        View view = View.inflate(this, R.layout.show_select_img_head_popup, null);
        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);

        //设置背景颜色
        setBackgroundAlpha(0.4f);
        //设置动画效果
        popupWindow.setAnimationStyle(R.style.popupWindowAnim);
        popupWindow.update();
        popupWindow.setTouchable(true);
        //设置点击屏幕其它地方弹出框消失
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);

        popupWindow.showAtLocation(boot, Gravity.BOTTOM, 0, 0);
        view.findViewById(R.id.tv_show_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePictureManager = new TakePictureManager(IdentityAuthenticationActivity.this);
                takePictureManager.startTakeWayByCarema();
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                    @Override
                    public void successful(boolean isTailor, File outFile, Uri filePath) {
                        setData(6, outFile.getPath(), "7", im_Title_Certificate, im_3, tx_3, BitmapUtil.getSmallBitmap(outFile.getPath()), null);
                    }

                    @Override
                    public void failed(int errorCode, List<String> deniedPermissions) {
                        Log.e("==w", deniedPermissions.toString());
                    }
                });
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_show_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intentFromGallery = new Intent();

                intentFromGallery.setType("image/*"); // 设置文件类型

                intentFromGallery
                        .setAction(Intent.ACTION_PICK);
                intentFromGallery.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intentFromGallery, 5);
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_show_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
    }

    /**
     * 选择图片
     */
    private void showPhysicianImgPopupWindow() {
        // Picker for the first practice certificate slot: a camera capture fills slot 9 as type 4,
        // a gallery pick returns with request code 7.
        View view = View.inflate(this, R.layout.show_select_img_head_popup, null);
        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);

        //设置背景颜色
        setBackgroundAlpha(0.4f);
        //设置动画效果
        popupWindow.setAnimationStyle(R.style.popupWindowAnim);
        popupWindow.update();
        popupWindow.setTouchable(true);
        //设置点击屏幕其它地方弹出框消失
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);

        popupWindow.showAtLocation(boot, Gravity.BOTTOM, 0, 0);
        view.findViewById(R.id.tv_show_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePictureManager = new TakePictureManager(IdentityAuthenticationActivity.this);
                takePictureManager.startTakeWayByCarema();
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                    @Override
                    public void successful(boolean isTailor, File outFile, Uri filePath) {
                        setData(9, outFile.getPath(), "4", im_Physician_practice_certificate, im_4, tx_4, BitmapUtil.getSmallBitmap(outFile.getPath()), null);
                    }

                    @Override
                    public void failed(int errorCode, List<String> deniedPermissions) {
                        Log.e("==w", deniedPermissions.toString());
                    }
                });
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_show_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intentFromGallery = new Intent();

                intentFromGallery.setType("image/*"); // 设置文件类型

                intentFromGallery
                        .setAction(Intent.ACTION_PICK);
                intentFromGallery.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intentFromGallery, 7);
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_show_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
    }

    /**
     * Shared target of all seven example links.
     */
    public void examples() {
        startActivity(new Intent(this, SampleActivity.class));
    }

    /**
     * First request of a submission, carrying only docid; its reply, case 1002, decides whether
     * the uploads begin and the progress dialog opens.
     */
    private void submitAuthentication() {
        Log.e("OKGO", "submitAuthentication-----------" + VeDate.getNowStringDate1());

        Map<String, String> map = new TreeMap<>();
        map.put("docid", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());

        NetUtil.executeHttpRequest(this, map, "https://www.doctor-app.example/backend/rest/" +
                ServerInterfaceDefinition.OPT_gauthenticationPre.getOpt(), mHandler, 1002);
    }

    /**
     * 设置背景颜色的变化
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Sets the alpha of this activity's window: 0.4 while a picker popup is open and 1.0 once
        // it is dismissed.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * Fills one slot from a local file: marks the form modified, shows the image views of the
     * slot, then compresses the file with Luban and records the result in imagsMap under position.
     * A null bitmap from the caller is treated as a failed pick and only a toast is shown.
     */
    private void setData(int position, final String path, final String type, final ImageView im1, final ImageView im2, final TextView tx, Bitmap bitmap, final String fatherId) {
        // The modified flag is set before the null check, so after any pick, even a failed one,
        // back navigation offers the save dialog.
        SharedPrefHelper.getInstance(IdentityAuthenticationActivity.this).setMyIs("1");
        if (bitmap != null) {
            // Hiding the placeholder text here is what later lets look open a preview of this
            // slot.
            im1.setVisibility(View.VISIBLE);
            im2.setVisibility(View.GONE);
            tx.setVisibility(View.GONE);
            // The compressed copy is written to CacheUtils.getPath's directory; ignoreBy(600)
            // makes Luban leave files under 600 KB uncompressed. The result arrives asynchronously
            // in onSuccess.
            Luban.with(this)
                    .load(new File(path))
                    .setTargetDir(CacheUtils.getPath(this))
                    .ignoreBy(600)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(final File file) {
                            // Both Glide caches are skipped so the thumbnail is decoded from this
                            // exact file rather than from an earlier cached entry.
                            Glide.with(IdentityAuthenticationActivity.this).load(file).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().into(im1);
                            // The Image keeps the compressed path, type id, slot views, father id
                            // and compressed size; goAuthentication later groups images by id and
                            // sums getFileSize for the progress total.
                            Image image = new Image();
                            image.setPath(file.getPath());
                            image.setId(type);
                            image.setImageView(im1);
                            image.setIm(im2);
                            image.setTx(tx);
                            image.setFather_id(fatherId);
                            image.setFileSize(file.length());

                            // Keyed by slot, so picking again for the same slot replaces the
                            // earlier image instead of adding a second one.
                            imagsMap.put(position, image);
                            Log.e("IMAGE", "imagsMap --- " + imagsMap.size());
                            Log.e("IMAGE", "FileSize --- " + file.length());
                        }

                        // On a compression error nothing is stored, so imagsMap keeps whatever
                        // that slot held before.
                        @Override
                        public void onError(Throwable e) {

                        }
                    }).launch();

        } else {
            showToast("图片保存失败");
        }
    }

    /**
     * Receives both camera and gallery results; the camera ones are resolved by the picture
     * manager and the gallery ones by the switch below.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        // Forwarded first, whatever the result code, so a capture started by takePictureManager
        // can complete through its callback.
        takePictureManager.attachToActivityForResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, so a cancelled gallery pick leaves the slot unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code to slot: 0 employee 3, 3 qualification 2, 5 title 6, 7 practice 9,
                // 9 ID front 0, 11 ID back 1, 12 and 13 employee 4 and 5, 14 and 15 title 7 and 8,
                // 16 and 17 practice 10 and 11. The father id is 1, 2 or 3 for a type's first,
                // second or third slot.
                case 0:
                    if (data != null) {
                        Uri uri = data.getData();

                        // getRealFilePath is called twice: once for the path setData compresses
                        // and once for the small bitmap setData checks for null.
                        setData(3, getRealFilePath(this, uri), "2", im_employee_card, im_2, tx_2, BitmapUtil.getSmallBitmap(getRealFilePath(this, uri)), "1");

                    }
                    break;
                case 3:
                    if (data != null) {
                        Uri uri = data.getData();

                        setData(2, getRealFilePath(this, uri), "1", im_doctor_qualification_certificate, im_1, tx_1, BitmapUtil.getSmallBitmap(getRealFilePath(this, uri)), "1");

                    }
                    break;
                case 5:
                    if (data != null) {
                        Uri uri = data.getData();

                        setData(6, getRealFilePath(this, uri), "7", im_Title_Certificate, im_3, tx_3, BitmapUtil.getSmallBitmap(getRealFilePath(this, uri)), "1");
                    }
                    break;

                case 7:
                    if (data != null) {
                        Uri uri = data.getData();
                        setData(9, getRealFilePath(this, uri), "4", im_Physician_practice_certificate, im_4, tx_4, BitmapUtil.getSmallBitmap(getRealFilePath(this, uri)), "1");
                    }
                    break;
                case 9:
                    if (data != null) {
                        Uri uri = data.getData();
                        setData(0, getRealFilePath(this, uri), "5", im_id_Positive, im_5, tx_5, BitmapUtil.getSmallBitmap(getRealFilePath(this, uri)), "1");
                    }
                    break;

                case 11:
                    if (data != null) {
                        Uri uri = data.getData();
                        setData(1, getRealFilePath(this, uri), "6", im_the_other_side, im_6, tx_6, BitmapUtil.getSmallBitmap(getRealFilePath(this, uri)), "1");
                    }
                    break;
                case 12:
                    if (data != null) {
                        Uri uri = data.getData();
                        setData(4, getRealFilePath(this, uri), "2", im_employee_card_two, im_2_employee_card_two, tx_2_employee_card_two, BitmapUtil.getSmallBitmap(getRealFilePath(this, uri)), "2");
                    }
                    break;
                case 13:
                    if (data != null) {
                        Uri uri = data.getData();
                        setData(5, getRealFilePath(this, uri), "2", im_employee_card_three, im_2_employee_card_three, tx_2_employee_card_three, BitmapUtil.getSmallBitmap(getRealFilePath(this, uri)), "3");

                    }
                    break;
                case 14:
                    if (data != null) {
                        Uri uri = data.getData();
                        setData(7, getRealFilePath(this, uri), "7", im_Title_Certificate_two, im_3_Title_Certificate_two, tx_3_Title_Certificate_two, BitmapUtil.getSmallBitmap(getRealFilePath(this, uri)), "2");
                    }
                    break;
                case 15:
                    if (data != null) {
                        Uri uri = data.getData();
                        setData(8, getRealFilePath(this, uri), "7", im_Title_Certificate_three, im_3_Title_Certificate_three, tx_3_Title_Certificate_three, BitmapUtil.getSmallBitmap(getRealFilePath(this, uri)), "3");
                    }
                    break;
                case 16:
                    if (data != null) {
                        Uri uri = data.getData();
                        setData(10, getRealFilePath(this, uri), "4", im_Physician_practice_certificate_two, im_4_Physician_practice_certificate_two, tx_4_Physician_practice_certificate_two, BitmapUtil.getSmallBitmap(getRealFilePath(this, uri)), "2");
                    }
                    break;
                case 17:
                    if (data != null) {
                        Uri uri = data.getData();
                        setData(11, getRealFilePath(this, uri), "4", im_Physician_practice_certificate_three, im_4_Physician_practice_certificate_three, tx_4_Physician_practice_certificate_three, BitmapUtil.getSmallBitmap(getRealFilePath(this, uri)), "3");
                    }
                    break;
            }

        }
        // The base class receives every result after this activity has handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 返回实际路径
     *
     * @param context 上下文对象
     * @param uri     资源Uri
     * @return String 实际路径
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        // Resolves a picked image's Uri to a file path: a null Uri gives null, a Uri with no
        // scheme or the file scheme gives its path part, and a content Uri is queried for the
        // media DATA column. Any other scheme, an empty cursor or an absent column leaves the
        // result null.
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[] {ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 医生资质证书
     */
    private void showqualificationsSelectImgPopupWindow() {
        // Picker for the qualification certificate, reached through case 1 of handler. Unlike the
        // other popups it captures with the picture manager built in setContentLayout; a camera
        // capture fills slot 2 as type 1, a gallery pick returns with request code 3.
        View view = View.inflate(this, R.layout.show_select_img_head_popup, null);
        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);

        //设置背景颜色
        setBackgroundAlpha(0.4f);
        //设置动画效果
        popupWindow.setAnimationStyle(R.style.popupWindowAnim);
        popupWindow.update();
        popupWindow.setTouchable(true);
        //设置点击屏幕其它地方弹出框消失
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);

        popupWindow.showAtLocation(boot, Gravity.BOTTOM, 0, 0);
        view.findViewById(R.id.tv_show_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePictureManager.startTakeWayByCarema();
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                    @Override
                    public void successful(boolean isTailor, File outFile, Uri filePath) {
                        setData(2, outFile.getPath(), "1", im_doctor_qualification_certificate, im_1, tx_1, BitmapUtil.getSmallBitmap(outFile.getPath()), null);

                    }

                    @Override
                    public void failed(int errorCode, List<String> deniedPermissions) {
                        Log.e("==w", deniedPermissions.toString());
                    }
                });
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_show_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intentFromGallery = new Intent();

                intentFromGallery.setType("image/*"); // 设置文件类型

                intentFromGallery
                        .setAction(Intent.ACTION_PICK);
                intentFromGallery.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intentFromGallery, 3);
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_show_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
    }

    /**
     * 选择图片
     */
    private void showWorkingSelectImgPopupWindow_two() {
        // Picker for the second employee card slot: a camera capture fills slot 4 with father id
        // 2, a gallery pick returns with request code 12.
        View view = View.inflate(this, R.layout.show_select_img_head_popup, null);
        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);

        //设置背景颜色
        setBackgroundAlpha(0.4f);
        //设置动画效果
        popupWindow.setAnimationStyle(R.style.popupWindowAnim);
        popupWindow.update();
        popupWindow.setTouchable(true);
        //设置点击屏幕其它地方弹出框消失
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);

        popupWindow.showAtLocation(boot, Gravity.BOTTOM, 0, 0);
        view.findViewById(R.id.tv_show_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePictureManager = new TakePictureManager(IdentityAuthenticationActivity.this);
                takePictureManager.startTakeWayByCarema();
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                    @Override
                    public void successful(boolean isTailor, File outFile, Uri filePath) {
                        setData(4, outFile.getPath(), "2", im_employee_card_two, im_2_employee_card_two, tx_2_employee_card_two, BitmapUtil.getSmallBitmap(outFile.getPath()), "2");
                    }

                    @Override
                    public void failed(int errorCode, List<String> deniedPermissions) {
                        Log.e("==w", deniedPermissions.toString());
                    }
                });
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_show_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intentFromGallery = new Intent();

                intentFromGallery.setType("image/*"); // 设置文件类型

                intentFromGallery
                        .setAction(Intent.ACTION_PICK);
                intentFromGallery.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intentFromGallery, 12);
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_show_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
    }

    /**
     * 选择图片
     */
    private void showWorkingSelectImgPopupWindow_three() {
        // Picker for the third employee card slot: a camera capture fills slot 5 with father id 3,
        // a gallery pick returns with request code 13.
        View view = View.inflate(this, R.layout.show_select_img_head_popup, null);
        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);

        //设置背景颜色
        setBackgroundAlpha(0.4f);
        //设置动画效果
        popupWindow.setAnimationStyle(R.style.popupWindowAnim);
        popupWindow.update();
        popupWindow.setTouchable(true);
        //设置点击屏幕其它地方弹出框消失
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);

        popupWindow.showAtLocation(boot, Gravity.BOTTOM, 0, 0);
        view.findViewById(R.id.tv_show_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePictureManager = new TakePictureManager(IdentityAuthenticationActivity.this);
                takePictureManager.startTakeWayByCarema();
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                    @Override
                    public void successful(boolean isTailor, File outFile, Uri filePath) {
                        setData(5, outFile.getPath(), "2", im_employee_card_three, im_2_employee_card_three, tx_2_employee_card_three, BitmapUtil.getSmallBitmap(outFile.getPath()), "3");
                    }

                    @Override
                    public void failed(int errorCode, List<String> deniedPermissions) {
                        Log.e("==w", deniedPermissions.toString());
                    }
                });
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_show_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intentFromGallery = new Intent();

                intentFromGallery.setType("image/*"); // 设置文件类型

                intentFromGallery
                        .setAction(Intent.ACTION_PICK);
                intentFromGallery.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intentFromGallery, 13);
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_show_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
    }


    /**
     * 选择图片
     */
    private void showTitleCertificateSelectImgPopupWindowTwo() {
        // Picker for the second title certificate slot: a camera capture fills slot 7 with father
        // id 2, a gallery pick returns with request code 14.
        View view = View.inflate(this, R.layout.show_select_img_head_popup, null);
        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);

        //设置背景颜色
        setBackgroundAlpha(0.4f);
        //设置动画效果
        popupWindow.setAnimationStyle(R.style.popupWindowAnim);
        popupWindow.update();
        popupWindow.setTouchable(true);
        //设置点击屏幕其它地方弹出框消失
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);

        popupWindow.showAtLocation(boot, Gravity.BOTTOM, 0, 0);
        view.findViewById(R.id.tv_show_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePictureManager = new TakePictureManager(IdentityAuthenticationActivity.this);
                takePictureManager.startTakeWayByCarema();
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                    @Override
                    public void successful(boolean isTailor, File outFile, Uri filePath) {
                        setData(7, outFile.getPath(), "7", im_Title_Certificate_two, im_3_Title_Certificate_two, tx_3_Title_Certificate_two, BitmapUtil.getSmallBitmap(outFile.getPath()), "2");
                    }

                    @Override
                    public void failed(int errorCode, List<String> deniedPermissions) {
                        Log.e("==w", deniedPermissions.toString());
                    }
                });
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_show_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intentFromGallery = new Intent();

                intentFromGallery.setType("image/*"); // 设置文件类型

                intentFromGallery
                        .setAction(Intent.ACTION_PICK);
                intentFromGallery.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intentFromGallery, 14);
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_show_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
    }

    /**
     * 选择图片
     */
    private void showTitleCertificateSelectImgPopupWindowthree() {
        // Picker for the third title certificate slot: a camera capture fills slot 8 with father
        // id 3, a gallery pick returns with request code 15.
        View view = View.inflate(this, R.layout.show_select_img_head_popup, null);
        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);

        //设置背景颜色
        setBackgroundAlpha(0.4f);
        //设置动画效果
        popupWindow.setAnimationStyle(R.style.popupWindowAnim);
        popupWindow.update();
        popupWindow.setTouchable(true);
        //设置点击屏幕其它地方弹出框消失
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);

        popupWindow.showAtLocation(boot, Gravity.BOTTOM, 0, 0);
        view.findViewById(R.id.tv_show_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePictureManager = new TakePictureManager(IdentityAuthenticationActivity.this);
                takePictureManager.startTakeWayByCarema();
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                    @Override
                    public void successful(boolean isTailor, File outFile, Uri filePath) {
                        setData(8, outFile.getPath(), "7", im_Title_Certificate_three, im_3_Title_Certificate_three, tx_3_Title_Certificate_three, BitmapUtil.getSmallBitmap(outFile.getPath()), "3");
                    }

                    @Override
                    public void failed(int errorCode, List<String> deniedPermissions) {
                        Log.e("==w", deniedPermissions.toString());
                    }
                });
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_show_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intentFromGallery = new Intent();

                intentFromGallery.setType("image/*"); // 设置文件类型

                intentFromGallery
                        .setAction(Intent.ACTION_PICK);
                intentFromGallery.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intentFromGallery, 15);
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_show_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
    }

    /**
     * 选择图片
     */
    private void showPhysicianImgPopupWindowTwo() {
        // Picker for the second practice certificate slot: a camera capture fills slot 10 with
        // father id 2, a gallery pick returns with request code 16.
        View view = View.inflate(this, R.layout.show_select_img_head_popup, null);
        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);

        //设置背景颜色
        setBackgroundAlpha(0.4f);
        //设置动画效果
        popupWindow.setAnimationStyle(R.style.popupWindowAnim);
        popupWindow.update();
        popupWindow.setTouchable(true);
        //设置点击屏幕其它地方弹出框消失
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);

        popupWindow.showAtLocation(boot, Gravity.BOTTOM, 0, 0);
        view.findViewById(R.id.tv_show_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePictureManager = new TakePictureManager(IdentityAuthenticationActivity.this);
                takePictureManager.startTakeWayByCarema();
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                    @Override
                    public void successful(boolean isTailor, File outFile, Uri filePath) {
                        setData(10, outFile.getPath(), "4", im_Physician_practice_certificate_two, im_4_Physician_practice_certificate_two, tx_4_Physician_practice_certificate_two, BitmapUtil.getSmallBitmap(outFile.getPath()), "2");
                    }

                    @Override
                    public void failed(int errorCode, List<String> deniedPermissions) {
                        Log.e("==w", deniedPermissions.toString());
                    }
                });
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_show_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intentFromGallery = new Intent();

                intentFromGallery.setType("image/*"); // 设置文件类型

                intentFromGallery
                        .setAction(Intent.ACTION_PICK);
                intentFromGallery.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intentFromGallery, 16);
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_show_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
    }

    /**
     * 选择图片
     */
    private void showPhysicianImgPopupWindowThree() {
        // Picker for the third practice certificate slot: a camera capture fills slot 11, a
        // gallery pick returns with request code 17.
        View view = View.inflate(this, R.layout.show_select_img_head_popup, null);
        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);

        //设置背景颜色
        setBackgroundAlpha(0.4f);
        //设置动画效果
        popupWindow.setAnimationStyle(R.style.popupWindowAnim);
        popupWindow.update();
        popupWindow.setTouchable(true);
        //设置点击屏幕其它地方弹出框消失
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);

        popupWindow.showAtLocation(boot, Gravity.BOTTOM, 0, 0);
        view.findViewById(R.id.tv_show_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePictureManager = new TakePictureManager(IdentityAuthenticationActivity.this);
                takePictureManager.startTakeWayByCarema();
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                    @Override
                    public void successful(boolean isTailor, File outFile, Uri filePath) {
                        setData(11, outFile.getPath(), "4", im_Physician_practice_certificate_three, im_4_Physician_practice_certificate_three, tx_4_Physician_practice_certificate_three, BitmapUtil.getSmallBitmap(outFile.getPath()), "2");
                    }

                    @Override
                    public void failed(int errorCode, List<String> deniedPermissions) {
                        Log.e("==w", deniedPermissions.toString());
                    }
                });
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_show_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intentFromGallery = new Intent();

                intentFromGallery.setType("image/*"); // 设置文件类型

                intentFromGallery
                        .setAction(Intent.ACTION_PICK);
                intentFromGallery.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intentFromGallery, 17);
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_show_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
    }

    /**
     * 选择图片
     */
    private void showPositivePopupWindow() {
        // Picker for the ID front: a camera capture fills slot 0 as type 5, a gallery pick returns
        // with request code 9.
        View view = View.inflate(this, R.layout.show_select_img_head_popup, null);
        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);

        //设置背景颜色
        setBackgroundAlpha(0.4f);
        //设置动画效果
        popupWindow.setAnimationStyle(R.style.popupWindowAnim);
        popupWindow.update();
        popupWindow.setTouchable(true);
        //设置点击屏幕其它地方弹出框消失
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);

        popupWindow.showAtLocation(boot, Gravity.BOTTOM, 0, 0);
        view.findViewById(R.id.tv_show_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePictureManager = new TakePictureManager(IdentityAuthenticationActivity.this);
                takePictureManager.startTakeWayByCarema();
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                    @Override
                    public void successful(boolean isTailor, File outFile, Uri filePath) {
                        setData(0, outFile.getPath(), "5", im_id_Positive, im_5, tx_5, BitmapUtil.getSmallBitmap(outFile.getPath()), null);
                    }

                    @Override
                    public void failed(int errorCode, List<String> deniedPermissions) {
                        Log.e("==w", deniedPermissions.toString());
                    }
                });
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_show_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intentFromGallery = new Intent();

                intentFromGallery.setType("image/*"); // 设置文件类型

                intentFromGallery
                        .setAction(Intent.ACTION_PICK);
                intentFromGallery.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intentFromGallery, 9);
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_show_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
    }

    /**
     * 选择图片
     */
    private void showOtherPopupWindow() {
        // Picker for the ID back: a camera capture fills slot 1 as type 6, a gallery pick returns
        // with request code 11.
        View view = View.inflate(this, R.layout.show_select_img_head_popup, null);
        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);

        //设置背景颜色
        setBackgroundAlpha(0.4f);
        //设置动画效果
        popupWindow.setAnimationStyle(R.style.popupWindowAnim);
        popupWindow.update();
        popupWindow.setTouchable(true);
        //设置点击屏幕其它地方弹出框消失
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);

        popupWindow.showAtLocation(boot, Gravity.BOTTOM, 0, 0);
        view.findViewById(R.id.tv_show_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePictureManager = new TakePictureManager(IdentityAuthenticationActivity.this);
                takePictureManager.startTakeWayByCarema();
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                    @Override
                    public void successful(boolean isTailor, File outFile, Uri filePath) {
                        setData(1, outFile.getPath(), "6", im_the_other_side, im_6, tx_6, BitmapUtil.getSmallBitmap(outFile.getPath()), null);
                    }

                    @Override
                    public void failed(int errorCode, List<String> deniedPermissions) {
                        Log.e("==w", deniedPermissions.toString());
                    }
                });
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_show_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intentFromGallery = new Intent();

                intentFromGallery.setType("image/*"); // 设置文件类型

                intentFromGallery
                        .setAction(Intent.ACTION_PICK);
                intentFromGallery.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intentFromGallery, 11);
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_show_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
    }

    /**
     * Receives the delayed single-tap messages queued by onClickEvent. Each what code from 1 to 12
     * opens its slot's picker only if the matching is_ flag is still true, meaning no second tap
     * cleared it within the 500 ms. Returning false lets Handler go on to its own handleMessage,
     * which is not overridden here.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (is_doctor_qualification_certificate) {
                        showqualificationsSelectImgPopupWindow();
                        Log.e("执业", "执业");
                    }
                    break;
                case 2:
                    if (is_employee_card) {
                        showWorkingSelectImgPopupWindow();
                        Log.e("工作", "工作");
                    }
                    break;
                case 3:
                    if (is_Title_Certificate) {
                        showTitleCertificateSelectImgPopupWindow();
                        Log.e("职称", "职称");
                    }
                    break;
                case 4:
                    if (is_Physician_practice_certificate) {
                        showPhysicianImgPopupWindow();
                        Log.e("资格", "职称");
                    }
                    break;
                case 5:
                    if (is_id_Positive) {
                        showPositivePopupWindow();
                    }
                    break;
                case 6:
                    if (is_the_other_side) {
                        showOtherPopupWindow();
                    }
                    break;
                case 7:
                    if (is_employee_card_two) {
                        showWorkingSelectImgPopupWindow_two();
                    }
                    break;
                case 8:
                    if (is_employee_card_three) {
                        showWorkingSelectImgPopupWindow_three();
                    }
                    break;
                case 9:
                    if (is_Title_Certificate_two) {
                        showTitleCertificateSelectImgPopupWindowTwo();
                    }
                    break;
                case 10:
                    if (is_Title_Certificate_three) {
                        showTitleCertificateSelectImgPopupWindowthree();
                    }
                    break;
                case 11:
                    if (is_Physician_practice_certificate_two) {
                        showPhysicianImgPopupWindowTwo();
                    }
                    break;
                case 12:
                    if (is_Physician_practice_certificate_three) {
                        showPhysicianImgPopupWindowThree();
                    }
                    break;
            }
            return false;
        }
    });
    /**
     * Pending single-tap flags, one per slot: set when a tap queues a picker message and cleared
     * by a second tap within 500 ms, which cancels the picker in favour of the preview.
     */
    boolean is_doctor_qualification_certificate;//执业资格证
    boolean is_employee_card;//工作牌
    boolean is_Title_Certificate;//职称证
    boolean is_Physician_practice_certificate;//医生执业证书
    boolean is_id_Positive;
    boolean is_the_other_side;
    boolean is_employee_card_two;//工作牌
    boolean is_employee_card_three;//工作牌

    boolean is_Title_Certificate_two;//职称证

    boolean is_Title_Certificate_three;//职称证

    boolean is_Physician_practice_certificate_two;//医生执业证书

    boolean is_Physician_practice_certificate_three;//医生执业证书



    /**
     * Time of the last tap on each slot, from System.currentTimeMillis; starting at 0 makes the
     * first tap on a slot always count as a single tap.
     */
    long mCurentTime_doctor_qualification_certificate;//执业资格证
    long mCurentTime_employee_card;//工作牌
    long mCurentTime_Title_Certificate;//职称证
    long mCurentTime_Physician_practice_certificate;//医生执业证书
    long mCurentTime_id_Positive;
    long mCurentTime_the_other_side;
    long mCurentTime_employee_card_two;//工作牌
    long mCurentTime_employee_card_three;//工作牌
    long mCurentTime_Title_Certificate_two;//职称证
    long mCurentTime_Title_Certificate_three;//职称证
    long mCurentTime_Physician_practice_certificate_two;//医生执业证书
    long mCurentTime_Physician_practice_certificate_three;//医生执业证书
    /**
     * The back key gets the same handling as the title bar's back button: the save dialog when
     * picks are unsaved, otherwise every registered activity is finished. The method returns false
     * for every key, including back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (SharedPrefHelper.getInstance(this).getMyIs().equals("1")) {
                showSaveDialog();
            } else {
                allEnd();
            }
        }
        return false;
    }

}
