/*
 * Adds a chat panel button that opens a popup from show_video_popup. The popup's callback reports
 * a type string, and the type picks a video or an audio call to the chat partner. Each branch
 * first asks for the same four runtime permissions through PermissionUtil. A call starts only
 * through AVChatKit.outgoingCall after the permissions are granted, and a refusal shows a toast.
 */
package com.daltevo.internet.doctor.session.action;

import android.Manifest;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.PermissionListener;
import com.netease.nim.uikit.PermissionUtil;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.view.DialogUtils;

import java.util.List;

public class VideoAction extends BaseAction {

    public VideoAction() {
        super(R.mipmap.msg_spth, "视频通话");
    }

    @Override
    public void onClick() {
        // DialogUtils shows the popup over the current activity, and all choices come back through
        // the anonymous OnSexDialogClicked callback.
        DialogUtils.showSexPopupWindow(getActivity(), R.layout.show_video_popup, null, true, new DialogUtils.OnSexDialogClicked() {
            @Override
            public void getgril(View v, PopupWindow dia, String type) {

                // The type must exactly equal one of the two literal labels. A null value or any
                // other string matches neither branch, so no permission request or call happens.
                if (type != null && type.equals("视频电话")) {
                                    // Camera, storage, phone-state and audio-recording permissions
                                    // are requested together. The audio branch asks for the same
                                    // set, including the camera.
                                    PermissionUtil.requestRuntimePermission(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO}, new PermissionListener() {
                                        @Override
                                        public void onGranted() {
                                            // The call goes to the chat account, using
                                            // UserInfoHelper's display name and the VIDEO type
                                            // value. The trailing 1 and "" arguments are passed
                                            // unchanged.
                                            AVChatKit.outgoingCall(getActivity(), getAccount(), UserInfoHelper.getUserDisplayName(getAccount()), AVChatType.VIDEO.getValue(), 1,"");
                                        }
                                        @Override
                                        public void onDenied(List<String> deniedPermission) {
                                            // The denied list is ignored, and one fixed toast
                                            // sends the user to system settings.
                                            Toast.makeText(getActivity(), "请到设置->应用程序管理器-曙光妙医->权限->开启相应权限", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } else if (type != null && type.equals("语音电话")) {
                                    PermissionUtil.requestRuntimePermission(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO}, new PermissionListener() {
                                        @Override
                                        public void onGranted() {
                                            // This is the same as the video branch except for
                                            // AVChatType.AUDIO.
                                            AVChatKit.outgoingCall(getActivity(), getAccount(), UserInfoHelper.getUserDisplayName(getAccount()), AVChatType.AUDIO.getValue(), 1,"");
                                        }

                                        @Override
                                        public void onDenied(List<String> deniedPermission) {
                                            Toast.makeText(getActivity(), "请到设置->应用程序管理器-曙光妙医->权限->开启相应权限", Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                }

            }

            @Override
            public void OnItemOlick(int i, PopupWindow dia) {

            }
        });
    }
}
