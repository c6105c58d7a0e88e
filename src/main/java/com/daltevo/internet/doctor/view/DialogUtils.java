/*
 * Builds and shows the app's modal dialogs and bottom popup windows, and forwards each button
 * press to a caller-supplied callback interface declared in this class. Centered dialogs are
 * created directly and shifted by editing their window layout params after show(). getDialog
 * builds a gravity-placed, width-sized dialog for the photo-pick, photo-detail and share sheets.
 * The three popup methods store their PopupWindow in one static field that their listeners read
 * when they fire. They also lower the activity window's alpha while the popup is open and restore
 * it when the popup is dismissed.
 */
package com.daltevo.internet.doctor.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.OftenAdapter;

public class DialogUtils {
    /**
     * Written by showKcfPopupWindow, showSexPopupWindow and showPhoneWindow. Each call replaces
     * the previous value. The anonymous listeners read this field when they fire, not when they
     * are created, so they act on whichever popup is stored at that moment.
     */
    private static PopupWindow popupWindow;


    /**
     * The layout passed in must contain tv_content, hint, tv_cancel and tv_sure, or the lookups
     * return null and setText throws. The sure text labels tv_cancel and the down text labels
     * tv_sure. Each of these, like the code hint, is hidden when it is null or empty, so passing
     * "" for one removes that button. Neither button dismisses the dialog: the callback receives
     * it and closes it itself.
     */
    public static void showDialog(final Context context, int resLayout, String str, String code, String sure, String down, final OnSaveDialogClicked
            onSaveDialogClicked) {
        final Dialog dia = new Dialog(context, R.style.dialog);
        dia.setContentView(resLayout);
        // show() runs first so the window is attached before its attributes are read. The edited
        // params are then pushed through onWindowAttributesChanged, which moves the dialog 107
        // pixels off its gravity position on the y axis.
        dia.show();
        Window window = dia.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = -107;
        dia.onWindowAttributesChanged(params);
        TextView tv_content = (TextView) dia.findViewById(R.id.tv_content);
        tv_content.setText(str);

        TextView vi_hint = (TextView) dia.findViewById(R.id.hint);
        vi_hint.setText(code);

        // The hint line is laid out only when code has text. With GONE, an empty hint takes no
        // space between the content and the buttons.
        if (code != null && !code.equals("")) {
            vi_hint.setVisibility(View.VISIBLE);
        } else {
            vi_hint.setVisibility(View.GONE);
        }


        TextView tv_cancel = (TextView) dia.findViewById(R.id.tv_cancel);
        tv_cancel.setText(sure);

        TextView tv_sure = (TextView) dia.findViewById(R.id.tv_sure);
        tv_sure.setText(down);

        if (down != null && !down.equals("")) {
            tv_sure.setVisibility(View.VISIBLE);
        } else {
            tv_sure.setVisibility(View.GONE);
        }

        if (sure != null && !sure.equals("")) {
            tv_cancel.setVisibility(View.VISIBLE);
        } else {
            tv_cancel.setVisibility(View.GONE);
        }

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog itself is handed over so the callback decides whether and when to
                // dismiss.
                onSaveDialogClicked.cancle(v, dia);
            }
        });
        dia.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // confirm always receives an empty string here, because this dialog has no input
                // field.
                onSaveDialogClicked.confirm(v, dia, "");
            }
        });
        // An outside tap cancels the dialog without calling cancle, so callers that need to react
        // to that must not rely on the callback.
        dia.setCanceledOnTouchOutside(true);
    }

    /**
     * Differs from showDialog only in that str is parsed as HTML, so markup in it is rendered as
     * formatting instead of shown literally. The layout requirements, visibility rules and
     * callback behaviour are the same.
     */
    public static void showDialog2(final Context context, int resLayout, String str, String code, String sure, String down, final OnSaveDialogClicked
            onSaveDialogClicked) {
        final Dialog dia = new Dialog(context, R.style.dialog);
        dia.setContentView(resLayout);
        dia.show();
        Window window = dia.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = -107;
        dia.onWindowAttributesChanged(params);
        TextView tv_content = (TextView) dia.findViewById(R.id.tv_content);
        tv_content.setText(Html.fromHtml(str));

        TextView vi_hint = (TextView) dia.findViewById(R.id.hint);
        vi_hint.setText(code);

        if (code != null && !code.equals("")) {
            vi_hint.setVisibility(View.VISIBLE);
        } else {
            vi_hint.setVisibility(View.GONE);
        }


        TextView tv_cancel = (TextView) dia.findViewById(R.id.tv_cancel);
        tv_cancel.setText(sure);

        TextView tv_sure = (TextView) dia.findViewById(R.id.tv_sure);
        tv_sure.setText(down);

        if (down != null && !down.equals("")) {
            tv_sure.setVisibility(View.VISIBLE);
        } else {
            tv_sure.setVisibility(View.GONE);
        }

        if (sure != null && !sure.equals("")) {
            tv_cancel.setVisibility(View.VISIBLE);
        } else {
            tv_cancel.setVisibility(View.GONE);
        }

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveDialogClicked.cancle(v, dia);
            }
        });
        dia.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveDialogClicked.confirm(v, dia, "");
            }
        });
        dia.setCanceledOnTouchOutside(true);
    }

    /**
     * Uses the fixed dialog_kangyuan layout, with a plain title, HTML-parsed content and a single
     * tv_kown button. That button calls confirm with an empty string and leaves dismissal to the
     * callback.
     */
    public static void showDialogky(final Context context, String title, String conent, final OnSaveDialogClicked
            onSaveDialogClicked) {
        final Dialog dia = new Dialog(context, R.style.dialog);
        dia.setContentView(R.layout.dialog_kangyuan);
        dia.show();
        Window window = dia.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = -107;
        dia.onWindowAttributesChanged(params);
        // The setCanceledOnTouchOutside(true) at the end of the method runs after this line, so
        // outside taps do cancel this dialog.
        dia.setCanceledOnTouchOutside(false);
        TextView tv_title = (TextView) dia.findViewById(R.id.tv_title);
        tv_title.setText(title);
        TextView tv_content = (TextView) dia.findViewById(R.id.tv_content);
        tv_content.setText(Html.fromHtml(conent));
        TextView tv_kown = (TextView) dia.findViewById(R.id.tv_kown);
        tv_kown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveDialogClicked.confirm(v, dia, "");
            }
        });
        dia.setCanceledOnTouchOutside(true);
    }

    /**
     * Shows dialog_logout with the hint message and an input field, offset 307 pixels on the y
     * axis. tv_code triggers getcode, tv_cancel triggers cancle, and tv_sure triggers confirm with
     * the field's text. None of them dismiss the dialog, and outside-tap behaviour is left at the
     * dialog's default.
     */
    public static void LogoutDialog(final Context context, String hint, final OnSaveDialogClicked onSaveDialogClicked) {
        final Dialog dia = new Dialog(context, R.style.dialog);
        dia.setContentView(R.layout.dialog_logout);
        dia.show();
        Window window = dia.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = -307;
        dia.onWindowAttributesChanged(params);
        // tv_code must be declared as a TimeButton in the layout, or this cast throws
        // ClassCastException. It is captured so that getcode receives the button itself.
        final TimeButton tv_cancel = (TimeButton) dia.findViewById(R.id.tv_code);
        final EditText et = (EditText) dia.findViewById(R.id.et);
        TextView TV_content = (TextView) dia.findViewById(R.id.tv_content);
        TV_content.setText(hint);
        dia.findViewById(R.id.tv_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveDialogClicked.getcode(v, dia, tv_cancel);
            }
        });
        dia.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveDialogClicked.cancle(v, dia);
            }
        });
        dia.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at click time, so confirm gets whatever the user typed,
                // possibly an empty string.
                onSaveDialogClicked.confirm(v, dia, et.getText().toString());
            }
        });
    }

    /**
     * 选择图片：相册或拍照
     */
    public static void showPhotoPickDialog(Context context, final PhotoPickDialogListener listener) {
        // Bottom-anchored, cancelable by back and by an outside tap. A width of 0 makes the sheet
        // span the full display width.
        final Dialog dialog = getDialog(context, Gravity.BOTTOM, true, true, R.layout.dialog_photo_pick, 0);
        TextView tv_show_pic = (TextView) dialog.findViewById(R.id.tv_show_pic);
        TextView tv_take_photo = (TextView) dialog.findViewById(R.id.tv_take_photo);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_show_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it sees the dialog still showing.
                listener.albumClick(v);
                dialog.dismiss();
            }
        });
        tv_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.cameraClick(v);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Used by addGroup. confirm gets the EditText itself, not its text, so the implementation
     * reads the value and also decides whether to dismiss the dialog.
     */
    public interface OnGroupDialogClicked {
        void confirm(View v, Dialog d, EditText edt);

        void cancle(View v);

        void getIntent(View v, Dialog d, TextView textView);
    }

    /**
     * Shared by showDialog, showDialog2, showDialogky and LogoutDialog. Only LogoutDialog ever
     * calls getcode, but every implementation must still provide it.
     */
    public interface OnSaveDialogClicked {
        void confirm(View v, Dialog d, String str);

        void cancle(View v, Dialog d);

        void getcode(View v, Dialog d, TimeButton timeButton);
    }

    /**
     * Used by showSexPopupWindow. getgril receives one of two fixed type literals, and OnItemOlick
     * receives the clicked list position.
     */
    public interface OnSexDialogClicked {
        void getgril(View v, PopupWindow dialog, String type);

        void OnItemOlick(int postion, PopupWindow dialog);
    }

    /**
     * Shows the pop_user_xiugai dialog. If group is exactly "请选择", the edit row is hidden and the
     * choose row is shown. Any other non-null group shows the edit row prefilled with that text. A
     * null group or name leaves those views as the layout defines them.
     */
    public static void addGroup(Context context, String group, String name, final OnGroupDialogClicked onSaveDialogClicked) {
        final Dialog dia = new Dialog(context, R.style.dialog);
        dia.setContentView(R.layout.pop_user_xiugai);
        dia.show();
        Window window = dia.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = -107;
        dia.onWindowAttributesChanged(params);

        LinearLayout LIN_ET = (LinearLayout) dia.findViewById(R.id.lin_et);
        RelativeLayout REL_CHOOSE = (RelativeLayout) dia.findViewById(R.id.rel_choose);
        TextView TV_NAME = (TextView) dia.findViewById(R.id.tv_name);

        final EditText TV_MSG = (EditText) dia.findViewById(R.id.tv_msg);
        final TextView TV_MSG2 = (TextView) dia.findViewById(R.id.tv_msg2);

        if (group != null) {
            if (group.equals("请选择")) {
                LIN_ET.setVisibility(View.GONE);
                REL_CHOOSE.setVisibility(View.VISIBLE);
            } else {
                LIN_ET.setVisibility(View.VISIBLE);
                REL_CHOOSE.setVisibility(View.GONE);
                TV_MSG.setText(group);
            }
        }

        if (name != null) {
            TV_NAME.setText(name);
        }

        REL_CHOOSE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv_msg2 is passed so the callback can work with the choose row's text view. The
                // dialog stays open.
                onSaveDialogClicked.getIntent(v, dia, TV_MSG2);
            }
        });

        dia.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancle is told first, then the dialog closes here. On the confirm path below,
                // closing is left to the callback.
                onSaveDialogClicked.cancle(v);
                dia.dismiss();
            }
        });

        dia.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveDialogClicked.confirm(v, dia, TV_MSG);
            }
        });

    }

    /**
     * Returns an unshown dialog, so callers add listeners and then call show(). isCancelled
     * governs the back key and isTouchOutside governs outside taps. The layout is inflated without
     * a parent, which drops its root layout params, so MATCH_PARENT params are supplied explicitly
     * in setContentView.
     */
    public static Dialog getDialog(Context context, int gravity, boolean isCancelled, boolean isTouchOutside, int layoutId, int width) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(layoutId, null);

        Dialog dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setCancelable(isCancelled);
        dialog.setCanceledOnTouchOutside(isTouchOutside);
        dialog.setContentView(v, new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        Window window = dialog.getWindow();
        window.setGravity(gravity);
        //获取对应窗口的属性,宽度为屏幕宽度减去 width
        WindowManager.LayoutParams lp = window.getAttributes();
        // For example, a 1080-pixel-wide display with width 100 gives a 980-pixel window, and
        // width 0 gives 1080.
        lp.width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - width;
        window.setAttributes(lp);
        return dialog;
    }


    /**
     * Row clicks on lin_1, lin_2, lin_4 and lin_5 call getXy, getZy, getJcjy and getSwyy, then
     * dismiss the popup. lin_3 and tv_show_cancel only dismiss it. With a null anchor the popup is
     * still built, stored in the static field and wired up, but never displayed.
     */
    public static void showKcfPopupWindow(final Activity context, TextView v, final OnKcfDialogClicked onSaveDialogClicked) {
        View view = View.inflate(context, R.layout.show_kcf_popup, null);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popupWindowAnim);
        // A background drawable is set because PopupWindow honours outside touches and the back
        // key for dismissal only when it has one on older API levels.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // The popup is shown, and the background darkened, only when an anchor is given.
        if (v != null) {
            darkenBackgroud(context, 0.4f);
            popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 10);
        }

        // A touch listener on the root fires for touches that no child consumes, such as taps on
        // empty space, and dismisses the popup. Returning false leaves the event unconsumed.
        view.findViewById(R.id.parent).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return false;
            }
        });

        view.findViewById(R.id.lin_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveDialogClicked.getXy(popupWindow);
                popupWindow.dismiss();
            }
        });

        view.findViewById(R.id.lin_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveDialogClicked.getZy(popupWindow);
                popupWindow.dismiss();
            }
        });

        view.findViewById(R.id.lin_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        view.findViewById(R.id.lin_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveDialogClicked.getJcjy(popupWindow);
                popupWindow.dismiss();
            }
        });

        view.findViewById(R.id.lin_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveDialogClicked.getSwyy(popupWindow);
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_show_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Opacity is restored, and the static field is cleared only if it still holds this popup.
        // A later show call may already have stored a newer popup, which must not be dropped.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(context, 1f);
                if (popupWindow != null && popupWindow.getContentView() == view) {
                    popupWindow = null;
                }
            }
        });
    }

    /**
     * Each method receives the popup, which is dismissed right after the method returns.
     */
    public interface OnKcfDialogClicked {
        void getXy(PopupWindow dialog);

        void getZy(PopupWindow dialog);

        void getJcjy(PopupWindow dialog);

        void getSwyy(PopupWindow dialog);
    }

    /**
     * When role is true, lin_1 is shown and lin_2 is hidden. When role is false, lin_2 is shown
     * with a list backed by adapter, and an item tap reports its position without dismissing the
     * popup. The male, female and tv_show_cancel listeners are attached in both cases, so the
     * layout must contain those views either way.
     */
    public static void showSexPopupWindow(final Activity context, int layout, OftenAdapter adapter, boolean role, final OnSexDialogClicked
            onSaveDialogClicked) {
        View view = View.inflate(context, layout, null);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popupWindowAnim);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // The activity's alpha drops to 0.4 before the popup appears, and the dismiss listener
        // below raises it back to 1.
        darkenBackgroud(context, 0.4f);

        // The popup is anchored on the activity's decor view, which supplies the window token.
        popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 10);

        LinearLayout LIN_1 = (LinearLayout) view.findViewById(R.id.lin_1);
        LinearLayout LIN_2 = (LinearLayout) view.findViewById(R.id.lin_2);

        if (!role) {
            // rv_often is looked up only in this branch, so layouts used with role true do not
            // need it.
            ListView lv = (ListView) view.findViewById(R.id.rv_often);
            LIN_1.setVisibility(View.GONE);
            LIN_2.setVisibility(View.VISIBLE);
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onSaveDialogClicked.OnItemOlick(position, popupWindow);
                }
            });
        } else {
            LIN_1.setVisibility(View.VISIBLE);
            LIN_2.setVisibility(View.GONE);
        }
        view.findViewById(R.id.parent).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return false;
            }
        });

        view.findViewById(R.id.male).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two type strings differ only between male and female. Both paths dismiss the
                // popup after the callback returns.
                onSaveDialogClicked.getgril(v, popupWindow, "视频电话");
                popupWindow.dismiss();
            }
        });

        view.findViewById(R.id.female).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveDialogClicked.getgril(v, popupWindow, "语音电话");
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
                darkenBackgroud(context, 1f);
                if (popupWindow != null && popupWindow.getContentView() == view) {
                    popupWindow = null;
                }
            }
        });
    }

    /**
     * Shows a centered photo viewer that closes with the back key or tv_cancle but not with
     * outside taps. Its adapter reports 10000 pages that alternate between two images. The two
     * dots reflect the parity of the selected page.
     */
    public static void showPhotoDetailDialog(Context context, int position) {
        final Dialog dialog = getDialog(context, Gravity.CENTER, true, false, R.layout.dialog_photo_detail, 0);
        TextView tv_cancle = (TextView) dialog.findViewById(R.id.tv_cancle);
        ViewPager vp_photo = (ViewPager) dialog.findViewById(R.id.vp_photo);
        ViewPagerAdapter adapter = new ViewPagerAdapter();
        final View dot_1 = dialog.findViewById(R.id.dot_1);
        final View dot_2 = dialog.findViewById(R.id.dot_2);
        // The listener is registered before setAdapter and setCurrentItem, so the initial jump to
        // position can already update the dots.
        vp_photo.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Odd pages swap the dot backgrounds. For example, page 5 gives 5 % 2 = 1, so
                // dot_1 takes dot_viewpager_2, while page 4 restores the other pattern. The same
                // parity picks the image in instantiateItem.
                if (position % 2 == 1) {
                    dot_1.setBackgroundResource(R.drawable.dot_viewpager_2);
                    dot_2.setBackgroundResource(R.drawable.dot_viewpager_1);
                } else {
                    dot_1.setBackgroundResource(R.drawable.dot_viewpager_1);
                    dot_2.setBackgroundResource(R.drawable.dot_viewpager_2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vp_photo.setAdapter(adapter);
        // A position of 10000 or more is clamped by ViewPager to the last page, 9999.
        vp_photo.setCurrentItem(position);
        // setFlags adds the underline flag to the paint's existing flags.
        tv_cancle.getPaint().setFlags(tv_cancle.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void showShareDialog(Context context, final OnShareClickListener onShareClickListener) {
        // Same bottom, full-width, cancelable sheet as the photo picker.
        final Dialog dialog = getDialog(context, Gravity.BOTTOM, true, true, R.layout.dialog_share, 0);
        TextView tv_cancle = (TextView) dialog.findViewById(R.id.tv_cancle);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        LinearLayout ll_wechat_friends = (LinearLayout) dialog.findViewById(R.id.ll_wechat_friends);
        LinearLayout ll_wechat_community = (LinearLayout) dialog.findViewById(R.id.ll_wechat_community);
        ll_wechat_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each share row runs its callback before closing the sheet.
                onShareClickListener.wechatFriends(view);
                dialog.dismiss();
            }
        });
        ll_wechat_community.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShareClickListener.wechatCommunity(view);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public interface OnShareClickListener {
        void wechatFriends(View view);

        void wechatCommunity(View view);
    }

    public interface PhotoPickDialogListener {
        void albumClick(View view);

        void cameraClick(View view);
    }

    /**
     * The anchor v must be non-null and attached, since showAtLocation takes its window token from
     * it. Unlike showKcfPopupWindow, there is no null check here.
     */
    public static void showPhoneWindow(final Activity context, final String num, View v) {
        View view = View.inflate(context, R.layout.dialog_phone, null);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popupWindowAnim);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        darkenBackgroud(context, 0.4f);

        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 10);
        view.findViewById(R.id.parent).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return false;
            }
        });
        view.findViewById(R.id.phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call, so no call permission is required. num is appended after "tel:" exactly as
                // given.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + num);
                intent.setData(data);
                context.startActivity(intent);
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(context, 1f);
                if (popupWindow != null && popupWindow.getContentView() == view) {
                    popupWindow = null;
                }
            }
        });
    }

    /**
     * Sets the alpha of the activity's own window. A value of 0.4 therefore makes the activity
     * content translucent while a popup is open, and 1 makes it opaque again. FLAG_DIM_BEHIND is
     * added on every call, including the restoring one, and is never cleared here.
     */
    private static void darkenBackgroud(Activity context, Float bgcolor) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgcolor;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);

    }

    /**
     * Each page view is its own key object: it is created on demand, added to the pager and
     * removed when the pager destroys it, so no page views are cached.
     */
    private static class ViewPagerAdapter extends PagerAdapter {

        //判断当前的view是否来自这个object对象
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        //container：容器，即viewpager
        //position：第几个页面
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent and then added by hand below, because the pager expects
            // instantiateItem to attach the view itself.
            LinearLayout view = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.viewpager_dialog, null);
            ImageView iv_vp = (ImageView) view.findViewById(R.id.iv_vp);

            // Odd positions show tdf_head_shl2_b and even positions show tdf_head_shl1_b, matching
            // the dot parity in showPhotoDetailDialog.
            if (position % 2 == 1) {
                iv_vp.setBackgroundResource(R.drawable.tdf_head_shl2_b);
            } else {
                iv_vp.setBackgroundResource(R.drawable.tdf_head_shl1_b);
            }

            //向容器添加一个view
            container.addView(view);
            return view;
        }

        //container：容器，这里是viewpager
        //object：要删除的页卡view
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A fixed count that does not depend on any data. The two images simply repeat across
            // all 10000 positions.
            return 10000;
        }
    }

}
