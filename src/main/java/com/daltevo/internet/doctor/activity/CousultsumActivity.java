/*
 * Shows a consultation-summary screen where the doctor types a condition description and notes,
 * can play a recorded voice file, and submits the summary. initView reads the ids, voice path and
 * time range from intent extras and also copies the ids into the shared
 * SoftApplication.patientInfoBeen. Each onResume requests the doctor's templates, and network
 * replies come back through mHander, keyed 1020 for templates and 1024 for the submit. A template
 * tapped in the drawer grid fills the notes field. The epidemic switch and its dialog set
 * diseaseType, which the submit sends; a successful submit opens CounselingInfoActivity and
 * finishes this screen.
 */
package com.daltevo.internet.doctor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.iielse.switchbutton.SwitchView;
import com.lidroid.xutils.util.LogUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.tyt.TaoYiTangActivity;
import com.daltevo.internet.doctor.adapter.MessageMobanAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.Constant;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.been.MessageMoban;
import com.daltevo.internet.doctor.been.PatientInfoBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.Emoji;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Gets clicks through onClickEvent, which handles the views registered with
 * setOnClickListener(this); onTouch keeps the two multi-line inputs scrollable inside the drawer
 * layout.
 */
public class CousultsumActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnTouchListener {

    private ImageView im_back_common, sc_presc;
    /**
     * docid, disid, customid, path, type, name and time come from intent extras in initView;
     * doctorId instead comes from the stored login record and is used only for the template
     * request.
     */
    private String docid, disid, path, customid, type, doctorId, name, time;
    private LinearLayout head_top, voice;
    private TextView title, two, consult_time, moban_text;
    private RelativeLayout relat_addname_submit, sum_moban;
    private Handler mHander;
    private ImageView voice_con;
    /**
     * Parallel lists rebuilt on every 1020 reply: index i of listname is a template's name and
     * index i of listtext its content, so a grid position reads the matching content.
     */
    private ArrayList listname, listtext;
    /**
     * Stopped in onPause, released and set to null in onDestroy; StartVoice recreates it when it
     * is null or in a bad state.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private DrawerLayout mDrawerLayout;
    private EditText text_zhuyishixiang, edit_user_qk;
    private SwitchView switchView;
    private String status = "0";
    /**
     * Holds the epidemic-warning dialog so its button handlers can dismiss it.
     */
    private Dialog dia;
    private String diseaseType = "029001";//默认0-->029001,1-->029002
    /**
     * Assigned only when a template reply arrives, not in initView.
     */
    private GridView listView;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_coulutsum);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Created on the main thread with the no-argument constructor, so replies posted here run
        // on the UI thread and may touch views set up in initView.
        mHander = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Shows a server-error toast for replies sent with the 1004 code.
                    case 1004:
                        Utils.showToast(CousultsumActivity.this, "请求服务器错误......");
                        break;
                    // Template list reply for the request made in onResume; when success is false
                    // nothing is shown and the grid keeps its previous adapter.
                    case 1020:
                        JSONObject response = (JSONObject) msg.obj;
                        if (response.get("success").equals(true)) {
                            JSONArray jsonArray = response.getJSONArray("data");
                            // A successful reply with no data array shows the server's message and
                            // leaves the grid unchanged.
                            if (jsonArray == null) {
                                Utils.showToast(CousultsumActivity.this, response.get("message").toString());
                                return;
                            }
                            List<MessageMoban> list = JSON.parseArray(jsonArray.toJSONString(),
                                    MessageMoban.class);
                            // Looked up on each reply, so each reply replaces the adapter and
                            // click listener.
                            listView =  findViewById(R.id.conpon_list1);
                            listname = new ArrayList();
                            listtext = new ArrayList();
                            for (MessageMoban messageMoban : list) {
                                listname.add(messageMoban.getModelName());
                                listtext.add(messageMoban.getModelContent());
                            }
                            MessageMobanAdapter adapter = new MessageMobanAdapter(CousultsumActivity.this, listname, listtext);
                            listView.setAdapter(adapter);
                            listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                            // This listener, not the activity's onItemClick, handles grid taps: it
                            // closes the drawer and overwrites the notes field with the tapped
                            // template's content.
                            listView.setOnItemClickListener(new GridView.OnItemClickListener() {
                                //item点击事件
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    mDrawerLayout.closeDrawers();
                                    text_zhuyishixiang.setText(String.valueOf(listtext.get(position)));
                                }
                            });
                        } else if (response.get("success").equals(false)) {

                        }
                        break;
                    case 1024:
                        // Submit reply for the request sent from the submit button.
                        JSONObject response1 = (JSONObject) msg.obj;
                        if (response1.get("success").equals(true)) {
                            // Builds the patient record for the next screen from the extras read
                            // in initView, with a fixed service type label.
                            PatientInfoBeen been = new PatientInfoBeen();
                            been.setName(name);
                            been.setCustomerId(customid);
                            been.setDoctorId(docid);
                            been.setId(disid);
                            been.setServiceType("电话咨询服务");
                            Intent intent = new Intent(CousultsumActivity.this, CounselingInfoActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("been", been);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // Clears the prescription flag after finishing so the next summary
                            // screen starts with the add-prescription icon, and also finishes
                            // ServersDe.instance unless it is already finishing.
                            finish();
                            Constant.FLAG_PRESC_SUCESS = "";
                            if (!ServersDe.instance.isFinishing()) {
                                ServersDe.instance.finish();
                            }

                        } else if (response1.get("success").equals(false)) {
                            // On failure the server's message is shown and the screen stays open
                            // so the doctor can resubmit.
                            String s = response1.get("message").toString();
                            Toast.makeText(CousultsumActivity.this, s, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }

            }

            ;
        };
    }

    @Override
    public void initView() {
        head_top = findViewById(com.hyphenate.easeui.R.id.head_top);
        Intent intent = getIntent();
        docid = intent.getStringExtra("DOCID");
        disid = intent.getStringExtra("DISID");
        path = intent.getStringExtra("PATH");//语音地址
        customid = intent.getStringExtra("CUSID");
        type = intent.getStringExtra("TYPE");//服务类型
        name = intent.getStringExtra("NAME");
        time = intent.getStringExtra("TIME");
        // Writes the ids into the application-wide patient record, which other screens may read.
        SoftApplication.patientInfoBeen.setDoctorId(docid);
        SoftApplication.patientInfoBeen.setId(disid);
        SoftApplication.patientInfoBeen.setCustomerId(customid);
        doctorId = LoginReInfoSharedPrefHelper.getInstance(CousultsumActivity.this).getLoginReInfo(CousultsumActivity.this).getId();
        title = findViewById(R.id.textView6);
        sum_moban = findViewById(R.id.sum_moban);
        sum_moban.setOnClickListener(this);
        two = findViewById(R.id.two);
        consult_time = findViewById(R.id.consult_time);
        sc_presc = findViewById(R.id.sc_presc);
        sc_presc.setOnClickListener(this);
        // Formats the TIME extra into the displayed start-end range; see getVoiceTime for the
        // format it requires.
        consult_time.setText(getVoiceTime(time));
        text_zhuyishixiang = findViewById(R.id.text_zhuyishixiang);
        text_zhuyishixiang.setOnTouchListener(this);
        edit_user_qk = findViewById(R.id.edit_user_qk);
        edit_user_qk.setOnTouchListener(this);
        relat_addname_submit = findViewById(R.id.relat_addname_submit);
        // Wrapped in NoDoubleClickListener so taps within one second of the last accepted tap do
        // not send a second submit.
        relat_addname_submit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                String diseaseDescription = edit_user_qk.getText().toString().trim();
                String attention = text_zhuyishixiang.getText().toString().trim();
                // Both fields must be non-empty after trimming, and neither may contain emoji, or
                // a toast is shown and nothing is sent.
                if (!TextUtils.isEmpty(diseaseDescription) && !TextUtils.isEmpty(attention)) {
                    if (!Emoji.containsEmoji(diseaseDescription) && !Emoji.containsEmoji(attention)) {
                        // TreeMap keeps the request parameters ordered by key name.
                        Map<String, String> map = new TreeMap<String, String>();
                        // Sends the intent's DOCID as doctorId, not the login-record doctorId
                        // field, which this local variable hides.
                        String doctorId = docid;
                        String diseaseId = disid;
                        map.put("doctorId", doctorId);
                        map.put("diseaseId", diseaseId);
                        map.put("diseaseDescription", diseaseDescription);
                        map.put("attention", attention);
                        map.put("diseaseType", diseaseType);
                        // The reply arrives in mHander as message 1024.
                        NetUtil.executeHttpRequest(CousultsumActivity.this, map,
                                "https://www.service.example/api/rest/" + ServerInterfaceDefinition.OPT_GET_MESSAGE_SUBMIT_ZJ.getOpt(),
                                mHander, 1024);
                    } else {
                        Utils.showToast(CousultsumActivity.this, "不允许emoji输入");
                    }
                } else {
                    Utils.showToast(CousultsumActivity.this, "请完成咨询总结信息");
                }

            }
        });
        two.setOnClickListener(this);
        title.setText("咨询总结");
        im_back_common = findViewById(R.id.im_back_common);
        voice_con = findViewById(R.id.voice_con);
        voice = findViewById(R.id.voice);
        voice.setOnClickListener(this);
        im_back_common.setVisibility(View.VISIBLE);
        im_back_common.setOnClickListener(this);
        mDrawerLayout = findViewById(R.id.id_drawerlayout2);
        // Unlocked so the template drawer can also be opened by swiping, besides tapping two.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        edit_user_qk.addTextChangedListener(new EditChangedListener(1));
        text_zhuyishixiang.addTextChangedListener(new EditChangedListener(3));
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // setDrawerListener keeps only one listener, so this one replaces the listener set just
        // above.
        mDrawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

            }

            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

            }


        });
        switchView = findViewById(R.id.switchView);
        switchView.setOnClickListener(this);
        // Turning the switch on only opens the confirmation dialog; the dialog buttons decide the
        // final state and diseaseType.
        switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                shouloginActivationDialog(view);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                // Turning off needs no confirmation and returns diseaseType to its default 029001.
                view.toggleSwitch(false);
                diseaseType = "029001";
            }
        });
    }

    /**
     * 语音时分秒
     *
     * @param time 语音时间
     * @return
     */
    private String getVoiceTime(String time) {
        // Empty or null time yields an empty string, so the time label is left blank.
        String sub = "";
        if (!TextUtils.isEmpty(time)) {
            // Needs at least two comma-separated parts, each at least 14 characters long, or split
            // or substring throws.
            String[] aa = time.split(",");
            // Characters 8 to 13 of each part become three two-digit groups joined by colons; for
            // example "abcdefgh093005,abcdefgh094512" yields "09:30:05-09:45:12".
            sub = aa[0].substring(8, 10) + ":" +
                    aa[0].substring(10, 12) + ":" + aa[0].substring(12, 14) + "-" +
                    aa[1].substring(8, 10) + ":" +
                    aa[1].substring(10, 12) + ":" + aa[1].substring(12, 14);
        }
        return sub;
    }

    /**
     * 疫情报警提示
     *
     * @param view
     */
    private void shouloginActivationDialog(SwitchView view) {
        // Builds a new dialog on each switch-on, replacing the reference in dia.
        dia = new Dialog(CousultsumActivity.this, R.style.dialog);
        dia.setContentView(R.layout.dialog_cousultsum_alarm);
        ((TextView) dia.findViewById(R.id.content)).setText("您已打开疫情预警，此病情将上传给国家相关卫生防疫部门。");
        // Closing the dialog by touching outside calls neither button handler, so diseaseType and
        // the switch are left unchanged.
        dia.setCanceledOnTouchOutside(true);
        dia.show();
        // Reads the window attributes after show(), then shifts the dialog 300 pixels up from its
        // default position by using a negative y offset.
        Window w = dia.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -300;
        dia.onWindowAttributesChanged(lp);
        // Cancel button: turns the switch off and keeps the default disease type 029001.
        dia.findViewById(R.id.btn_login_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.toggleSwitch(false);
                diseaseType = "029001";
                dia.dismiss();
            }
        });
        // Confirm button: turns the switch on and sets diseaseType to 029002, which the next
        // submit sends.
        dia.findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.toggleSwitch(true);
                diseaseType = "029002";
                dia.dismiss();
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {
        // Sets head_top's height to the status bar height so the header content sits below the
        // status bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
    }

    protected void onPause() {
        super.onPause();
        // Stops any playback when the screen leaves the foreground; the player object is kept for
        // reuse.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the native player and nulls the field, so StartVoice must recreate it if called
        // later.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Picks the prescription icon from the shared flag: add when it is empty, recipe when it
        // holds a value.
        if (TextUtils.isEmpty(Constant.FLAG_PRESC_SUCESS)) {
            sc_presc.setImageDrawable(getResources().getDrawable(R.drawable.tdf_consult_add));
        } else {
            sc_presc.setImageDrawable(getResources().getDrawable(R.drawable.tdf_consult_recipe));
        }
        super.onResume();
        // Runs on every resume, so the template grid is reloaded after returning from any screen
        // started here, including the template manager opened by sum_moban.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("doctorId", doctorId);
        NetUtil.executeHttpRequest(CousultsumActivity.this, map,
                "https://www.service.example/api/rest/" + ServerInterfaceDefinition.OPT_GET_MESSAGE_SUM_MOBAN.getOpt(),
                mHander, 1020);
    }

    @Override
    public void onClickEvent(View view) {
        // Dispatches clicks for the views registered with setOnClickListener(this) in initView.
        switch (view.getId()) {
            case R.id.two:
                mDrawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.im_back_common:
                finish();
                break;
            case R.id.voice:
                StartVoice(path);
                break;
            case R.id.sc_presc:
                // With no saved prescription it stores the customer id in Constant.CUSTOMID_ID and
                // opens the prescription screen; otherwise it opens the record screen and passes
                // the flag value as PRESC_SESC.
                if (TextUtils.isEmpty(Constant.FLAG_PRESC_SUCESS)) {
                    Intent intent = new Intent(this, TaoYiTangActivity.class);
                    Constant.CUSTOMID_ID = customid;
                    intent.putExtra("ADD_HOME", true);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, PerdcRecordDescActivity.class);
                    intent.putExtra("PRESC_SESC", Constant.FLAG_PRESC_SUCESS);
                    startActivity(intent);
                }
                break;
            // Only logs the state; the switch's meaning is handled by its state listener and the
            // dialog.
            case R.id.switchView:
                boolean open = switchView.isOpened();
                LogUtils.e("switch button-----" + open);
                break;
            // Closes the drawer before opening the template manager; returning triggers onResume,
            // which reloads the templates.
            case R.id.sum_moban:
                mDrawerLayout.closeDrawers();
                startActivity(new Intent(this, MangerMoBanActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 语音播放
     *
     * @param path
     */
    private void StartVoice(String path) {
        // A missing PATH extra gives a toast and no playback.
        if (TextUtils.isEmpty(path)) {
            Utils.showToast(this, "没有语音文件......");
            return;
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // Works as a play/stop toggle: a playing player is stopped and replaced, an idle one plays
        // the file from the start.
        boolean playing = false;
        // isPlaying throws IllegalStateException when the player is in an error state, so it is
        // released and replaced, and playing stays false.
        try {
            playing = mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
        }
        // After stopping, the player is released and a fresh one created, so the next tap starts
        // from a clean idle state.
        if (playing) {
            mediaPlayer.stop();
            voice_con.setBackgroundDrawable(getResources().getDrawable(R.drawable.tdf_stop_piay));
            mediaPlayer.release();
            mediaPlayer = null;
            mediaPlayer = new MediaPlayer();
        } else {
            try {
                // reset() returns the player to idle so setDataSource can be called again on a
                // player that played earlier.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(path);
                // Prepares synchronously; any error below is only logged and the icon stays
                // unchanged.
                mediaPlayer.prepare();
                mediaPlayer.start();
                voice_con.setBackgroundDrawable(getResources().getDrawable(R.drawable.tdf_play));
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Parent interception is blocked from the first touch event until ACTION_UP, so vertical
        // drags scroll the text field instead of the parent layout.
        switch (view.getId()) {
            // 输入框内滑动时不让父布局拦截触摸事件
            case R.id.edit_user_qk:
            case R.id.text_zhuyishixiang:
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // Returns false so the EditText still gets the event and handles focus, cursor and
        // scrolling.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only closes the drawers; the grid's taps go to the listener set in the 1020 handler.
        mDrawerLayout.closeDrawers();
    }

    /**
     * Enforces a length limit on one input field; inti chooses which field and limit.
     */
    class EditChangedListener implements TextWatcher {

        private CharSequence temp;//监听前的文本
        private final int charMaxNum = 15;
        private final int charMaxNum2 = 200;
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置
        /**
         * 1 watches edit_user_qk with a 15-character limit, 3 watches text_zhuyishixiang with a
         * 200-character limit; other values do nothing.
         */
        private final int inti;

        public EditChangedListener(int i) {
            this.inti = i;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // Keeps the CharSequence passed in before the change; afterTextChanged compares its
            // length against the limit.
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (inti == 1) {
                editStart = edit_user_qk.getSelectionStart();
                editEnd = edit_user_qk.getSelectionEnd();
                if (temp.length() > charMaxNum) {
                    Utils.showToast(CousultsumActivity.this, "你输入的字数已经超过了限制！");
                    // Deletes from one character before the cursor up to the selection end,
                    // removing the last typed character, then writes the text back and restores
                    // the cursor to the earlier start position.
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    // setText calls this watcher again; the length check then decides whether
                    // another deletion happens.
                    edit_user_qk.setText(s);
                    edit_user_qk.setSelection(tempSelection);

                }
            } else if (inti == 3) {
                editStart = text_zhuyishixiang.getSelectionStart();
                editEnd = text_zhuyishixiang.getSelectionEnd();
                // Same trimming as the first field but with the 200-character limit.
                if (temp.length() > charMaxNum2) {
                    Utils.showToast(CousultsumActivity.this, "你输入的字数已经超过了限制！");
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    text_zhuyishixiang.setText(s);
                    text_zhuyishixiang.setSelection(tempSelection);

                }
            }

        }
    }

    /**
     * Drops clicks that come within one second of the last accepted click; subclasses put their
     * action in onNoDoubleClick.
     */
    public abstract class NoDoubleClickListener implements View.OnClickListener {

        private static final int MIN_CLICK_DELAY_TIME = 1000;
        /**
         * Starts at zero, so the first click always passes, since the current time is far above
         * 1000 milliseconds.
         */
        private long lastClickTime = 0;

        public void onClick(View v) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Strictly greater, and updated only for accepted clicks: with an accepted click at
            // time T, a click at T+600 is dropped, one at T+1000 is dropped, and one at T+1200
            // passes and becomes the new reference.
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onNoDoubleClick(v);
            }
        }

        /**
         * Called on the UI thread for each click that passes the one-second check.
         */
        protected abstract void onNoDoubleClick(View v);
    }
}
