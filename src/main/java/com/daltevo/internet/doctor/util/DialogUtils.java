/*
 * Builds and wires the app's pop-up dialogs as static helpers. Most dialogs start from getDialog,
 * which inflates a layout into a Dialog and sizes its window from the display width;
 * getCenterDialog2 also derives the height, and getFullDialog fills the screen. Each show method
 * then looks up views in the inflated layout, fills in text, and routes button clicks to one of
 * the nested listener interfaces. Most button handlers dismiss the dialog after calling back.
 * showQuickLoginDialog, showSwitchAccountDialog and showProgressDialog return the dialog without
 * showing it, so the caller must show it and later dismiss it.
 */
package com.daltevo.internet.doctor.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.view.CircleImageView;

public class DialogUtils {

    /**
     * 打赏窗
     *
     * @param context
     * @param price
     * @param des
     * @param listener
     */
    public static void showDonateDialog(Context context, String price, String des, DonateDialogListener listener) {
        // Bottom sheet with full display width (widthJian 0) that the back key or an outside touch
        // can dismiss; listener must be non-null because every handler calls it without a check.
        final Dialog dialog = getDialog(context, Gravity.BOTTOM, true, true, R.layout.dialog_donate, 0);
        TextView tv_price = (TextView) dialog.findViewById(R.id.tv_price);
        TextView tv_des = (TextView) dialog.findViewById(R.id.tv_des);
        LinearLayout ll_wechatpay = (LinearLayout) dialog.findViewById(R.id.ll_wechatpay);
        LinearLayout ll_alipay = (LinearLayout) dialog.findViewById(R.id.ll_alipay);
        TextView tv_donate_protocol = (TextView) dialog.findViewById(R.id.tv_donate_protocol);
        TextView tv_cancle = (TextView) dialog.findViewById(R.id.tv_cancle);

        // A null price or description becomes an empty string rather than being passed to setText.
        tv_price.setText(price == null ? "" : price);
        tv_des.setText(des == null ? "" : des);
        ll_wechatpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.wechatClick(v);
                dialog.dismiss();
            }
        });
        ll_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.alitClick(v);
                dialog.dismiss();
            }
        });
        // The protocol link calls back but leaves the dialog open, unlike the two pay options.
        tv_donate_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.protocolClick(v);
            }
        });
        // Cancel only dismisses; no listener method is called.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    public interface DonateDialogListener {
        public void wechatClick(View view);

        public void alitClick(View view);

        public void protocolClick(View view);
    }


    /**
     * 显示一个dialog的通用处理
     *
     * @param context
     * @param position   显示在屏幕的位置，左下，中间，右下
     * @param cancelOut  点击返回键 是否可消失
     * @param cancelable 点击dialog外部 是否可消失
     * @param layoutId
     * @param widthJian  屏幕宽度的-值
     */
    public static Dialog getDialog(Context context, int position, boolean cancelOut, boolean cancelable, int layoutId, int widthJian) {
        // Inflated with no parent, so the root's own layout params are replaced by the
        // MATCH_PARENT params passed to setContentView below.
        View v = LayoutInflater.from(context).inflate(layoutId, null);
        final Dialog dialog = new Dialog(context, R.style.custom_dialog);
        // setCancelable governs the back key and setCanceledOnTouchOutside governs taps outside
        // the window, matching cancelOut and cancelable respectively.
        dialog.setCancelable(cancelOut);
        dialog.setCanceledOnTouchOutside(cancelable);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setContentView(v, layoutParams);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(position);

        // Only the width is overridden; the window height keeps the value the style and content
        // give it.
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        // Window width is the display width minus widthJian, e.g. 1080 px display with widthJian
        // 200 gives an 880 px wide dialog; callers pass 0 for full-width bottom sheets and 200 for
        // centered ones.
        attributes.width = display.getWidth() - widthJian;
        dialogWindow.setAttributes(attributes);
        return dialog;
    }


    /**
     * 登陆提示dialog
     *
     * @param context
     * @param des
     */
    public static void showNotifyDialog(Context context, String des, final OnLoginClicked onLoginClicked) {
        // Centered dialog, dismissable by back key but not by an outside touch.
        final Dialog dialog = getDialog(context, Gravity.CENTER, true, false, R.layout.dialog_donate_notify, 200);

        TextView tv_price = (TextView) dialog.findViewById(R.id.tv_know);
        TextView tv_des = (TextView) dialog.findViewById(R.id.tv_des);
        tv_des.setText(des == null ? "" : des);
        tv_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional here; the dialog is dismissed whether or not it is set.
                if (onLoginClicked != null)
                    onLoginClicked.confirm(v);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 快速登陆弹窗
     *
     * @param context
     * @param des
     */
    public static Dialog showQuickLoginDialog(Context context, String num, String img, String des, final OnLoginClicked listener) {
        // Returned unshown, so the caller decides when to show it.
        final Dialog dialog = getDialog(context, Gravity.BOTTOM, true, true, R.layout.dialog_quick_login, 0);
        TextView tv_confirm = (TextView) dialog.findViewById(R.id.tv_btn_login);
        TextView tv_phone = (TextView) dialog.findViewById(R.id.tv_phone);
        TextView tv_name = (TextView) dialog.findViewById(R.id.tv_name);
        CircleImageView civ_head = (CircleImageView) dialog.findViewById(R.id.civ_head);
        // The same head drawable is shown while the image loads and if loading fails, so a null or
        // bad img URL still leaves a picture; dontAnimate avoids a crossfade into the circular
        // view.
        Glide.with(context)
                .load(img)
                .placeholder(R.drawable.tdf_jiedan_head)
                .error(R.drawable.tdf_jiedan_head)
                .dontAnimate()
                .into(civ_head);
        tv_phone.setText(num == null ? "" : num);
        tv_name.setText(des == null ? "" : des);
        // The confirm button never dismisses the dialog; the listener or caller must do it, and
        // the listener must be non-null.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.confirm(v);
            }
        });
        return dialog;
    }

    public static void showShareDialog(Context context, String shareContent, final OnShareClickListener onShareClickListener) {
        final Dialog dialog = getDialog(context, Gravity.BOTTOM, true, true, R.layout.dialog_share, 0);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_cancle = (TextView) dialog.findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // With a null shareContent the title keeps whatever text the layout defines.
        if (shareContent != null)
            tv_title.setText(shareContent);
        LinearLayout ll_wechat_friends = (LinearLayout) dialog.findViewById(R.id.ll_wechat_friends);
        LinearLayout ll_wechat_community = (LinearLayout) dialog.findViewById(R.id.ll_wechat_community);
        LinearLayout ll_QQ_friends = (LinearLayout) dialog.findViewById(R.id.ll_QQ_friends);

        // Each share target calls back first and then dismisses; onShareClickListener must be
        // non-null.
        ll_wechat_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClickListener.wechatFriends(v);
                dialog.dismiss();
            }
        });
        ll_wechat_community.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClickListener.wechatCommunity(v);
                dialog.dismiss();
            }
        });
        ll_QQ_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClickListener.qqFriends(v);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public interface OnShareClickListener {
        public void wechatFriends(View view);

        public void wechatCommunity(View view);

        public void qqFriends(View view);
    }

    public interface OnLoginClicked {
        public void confirm(View view);
    }

    /**
     * 显示一个dialog，带取消和确定
     *
     * @param context
     * @param cancelOut
     * @param cancelable
     * @param title
     * @param message
     * @param listener
     */
    public static void showMessageDialog(Context context, boolean cancelOut, boolean cancelable, String title, String message, final OnButtonClickListener listener) {
        // Centered, 200 px narrower than the display; back-key and outside-touch behavior come
        // from the caller's flags.
        final Dialog dialog = getDialog(context, Gravity.CENTER, cancelOut, cancelable, R.layout.dialog_message, 200);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_message = (TextView) dialog.findViewById(R.id.tv_message);
        TextView tv_cancle = (TextView) dialog.findViewById(R.id.tv_cancle);
        TextView tv_confirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        tv_title.setText(title);
        tv_message.setText(message);
        // Both buttons call back and then dismiss, so the listener must be non-null.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm(v);
                dialog.dismiss();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancle(v);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * 显示一个dialog，带取消和确定，按钮文字可设置
     */
    public static void showMessageDialog3(Context context, boolean cancelOut, boolean cancelable, String title, String message, String btnStringCancel, String btnStringConfirm, final OnButtonClickListener listener) {
        // Same layout and wiring as showMessageDialog, but also overrides both button captions
        // with the given strings.
        final Dialog dialog = getDialog(context, Gravity.CENTER, cancelOut, cancelable, R.layout.dialog_message, 200);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_message = (TextView) dialog.findViewById(R.id.tv_message);
        TextView tv_cancle = (TextView) dialog.findViewById(R.id.tv_cancle);
        TextView tv_confirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        tv_title.setText(title);
        tv_message.setText(message);
        tv_cancle.setText(btnStringCancel);
        tv_confirm.setText(btnStringConfirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm(v);
                dialog.dismiss();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancle(v);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * 可查询进度的dialog
     *
     * @param context
     * @return
     */
    public static Dialog showProgressDialog(Context context) {
        // Returned without being shown; back key dismisses it but an outside touch does not, so
        // the caller shows it and dismisses it when the work ends.
        Dialog dialog = getDialog(context, Gravity.CENTER, true, false, R.layout.upload_pics_dialog, 200);
        return dialog;
    }

    /**
     * 选择拍照，从相册上载的弹窗
     */
    public static void showPhotoPickDialog(Context context, final PhotoPickDialogListener listener) {
        // Both options call the listener before dismissing, so the listener must be non-null.
        final Dialog dialog = getDialog(context, Gravity.BOTTOM, true, true, R.layout.dialog_photo_pick, 0);
        TextView tv_show_pic = (TextView) dialog.findViewById(R.id.tv_show_pic);
        TextView tv_take_photo = (TextView) dialog.findViewById(R.id.tv_take_photo);
        tv_show_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * 获取拍摄照片的回调
     */
    public interface PhotoPickDialogListener {
        public void albumClick(View view);

        public void cameraClick(View view);
    }

    /**
     * 展示大图弹窗
     *
     * @param context
     * @param position
     */

    public static void showPhotoDetailDialog(Context context, int position) {
        // The position argument picks the starting page of the pager, not where the dialog sits on
        // screen.
        final Dialog dialog = getDialog(context, Gravity.CENTER, true, false, R.layout.dialog_photo_detail, 0);
        TextView tv_cancle = (TextView) dialog.findViewById(R.id.tv_cancle);
        ViewPager vp_photo = (ViewPager) dialog.findViewById(R.id.vp_photo);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter();
        final View dot_1 = dialog.findViewById(R.id.dot_1);
        final View dot_2 = dialog.findViewById(R.id.dot_2);

        vp_photo.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Dot state follows page parity, the same rule the adapter uses for images: position 3
            // is odd, so dot_1 gets dot_viewpager_2 and dot_2 gets dot_viewpager_1.
            @Override
            public void onPageSelected(int position) {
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
        // The adapter must be set before setCurrentItem, or the requested position has no pages to
        // select.
        vp_photo.setAdapter(viewPagerAdapter);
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

    /**
     * Serves a fixed count of pages that alternate between two images by position parity.
     */
    private static class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 10000;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated view itself as the page key, so identity
            // comparison is enough here.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LinearLayout inflate = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.viewpager_dialog, null);
            ImageView viewById = (ImageView) inflate.findViewById(R.id.iv_vp);
            // Odd positions show tdf_head_shl2_b and even positions tdf_head_shl1_b, e.g. page 4
            // shows the shl1 image.
            if (position % 2 == 1) {
                viewById.setBackgroundResource(R.drawable.tdf_head_shl2_b);
            } else {
                viewById.setBackgroundResource(R.drawable.tdf_head_shl1_b);
            }
            // Adding the page to the container here pairs with removeView in destroyItem; skipping
            // either would leak or duplicate pages.
            container.addView(inflate);
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public static void showBigImg(Context context, int resid) {
        // Full display width (widthJian 0) with height derived from a 1.432 width-to-height ratio.
        final Dialog dialog = getCenterDialog2(context, R.layout.dialog_show_bigimg, 1.432F, 0);
        View view_img = dialog.findViewById(R.id.view_img);
        view_img.setBackgroundResource(resid);
        dialog.show();
    }

    /**
     * 居中显示的dialog，高度按宽高比计算
     *
     * @param context
     * @param layoutId
     * @param xy         宽高比
     * @param widthJian  屏幕宽度的-值
     */
    public static Dialog getCenterDialog2(Context context, int layoutId, float xy, int widthJian) {
        View v = LayoutInflater.from(context).inflate(layoutId, null);
        final Dialog dialog = new Dialog(context, R.style.custom_dialog);
        // Always dismissable by back key and outside touch, unlike getDialog where the caller
        // chooses.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setContentView(v, layoutParams);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        attributes.width = display.getWidth() - widthJian;
        // Height is the same width divided by xy and truncated to int, e.g. a 1080 px display with
        // widthJian 0 and xy 1.432 gives 1080 / 1.432 ≈ 754.19, so 754 px; xy must be non-zero.
        attributes.height = (int) ((display.getWidth() - widthJian) / xy);
        dialogWindow.setAttributes(attributes);
        return dialog;
    }


    /**
     * 全屏dialog
     *
     * @param context
     * @return
     */
    public static Dialog getFullDialog(Context context, int layoutId) {
        View v = LayoutInflater.from(context).inflate(layoutId, null);
        // Uses a different dialog style from the other builders and cannot be cancelled by back
        // key or outside touch, so the caller must dismiss it.
        final Dialog dialog = new Dialog(context, R.style.custom_dialog_trans);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setContentView(v, layoutParams);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        // Both dimensions are MATCH_PARENT, so the BOTTOM gravity only matters if the style keeps
        // the window smaller than the screen.
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(attributes);
        return dialog;
    }


    /**
     * 切换账号弹窗
     *
     * @param context
     * @param num
     * @param img
     * @param des
     * @param listener
     * @return
     */
    public static Dialog showSwitchAccountDialog(Context context, String num, String img, String des, final OnButtonClickListener listener) {
        // Neither the back key nor an outside touch closes it, and no handler below dismisses it,
        // so the listener or caller must dismiss the dialog and must also show it.
        final Dialog dialog = getDialog(context, Gravity.BOTTOM, false, false, R.layout.dialog_switch_account, 0);
        TextView tv_cancle = (TextView) dialog.findViewById(R.id.tv_btn_switch);
        TextView tv_cancle2 = (TextView) dialog.findViewById(R.id.tv_btn_switch2);
        View view_cancle = dialog.findViewById(R.id.view_cancle);
        TextView tv_phone = (TextView) dialog.findViewById(R.id.tv_phone);
        TextView tv_name = (TextView) dialog.findViewById(R.id.tv_name);
        CircleImageView civ_head = (CircleImageView) dialog.findViewById(R.id.civ_head);
        Glide.with(context)
                .load(img)
                .placeholder(R.drawable.tdf_jiedan_head)
                .error(R.drawable.tdf_jiedan_head)
                .dontAnimate()
                .into(civ_head);
        tv_phone.setText(num == null ? "" : num);
        tv_name.setText(des == null ? "" : des);

        // view_cancle and tv_btn_switch2 both report onCancle; tv_btn_switch, held in tv_cancle,
        // reports onConfirm.
        view_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancle(v);
            }
        });


        tv_cancle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancle(v);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm(v);
            }
        });
        return dialog;
    }


    /**
     * 只带一个按钮的dialog，显示标题和一条消息
     *
     * @param context
     * @param cancelOut
     * @param cancelable
     * @param title
     * @param message
     * @param listener
     */
    public static void showMessageDialog2(Context context, boolean cancelOut, boolean cancelable, String title, String message, String btnName, OnButtonClickListener listener) {
        // Single-button variant using its own layout; the listener may be null and the button
        // still dismisses.
        final Dialog dialog = getDialog(context, Gravity.CENTER, cancelOut, cancelable, R.layout.dialog_message_single_btn, 200);

        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_message = (TextView) dialog.findViewById(R.id.tv_message);
        TextView tv_confirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        tv_title.setText(title);
        tv_confirm.setText(btnName);
        tv_message.setText(message);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(v);
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 提示弹出框，带取消和确定
     *
     * @param c
     * @param string1
     * @param string2
     * @param style
     */
    public static void showSaveDialog(Context c, String string1, String string2, String string3, int style, final OnSaveDialogClicked onSaveDialogClicked) {
        // Builds its own Dialog rather than using getDialog, and shows it before adjusting the
        // window and wiring the views.
        final Dialog dia = new Dialog(c, R.style.dialog);
        dia.setContentView(R.layout.activity_dialog_hascertified);
        dia.show();
        Window w = dia.getWindow();
        // Window position is shifted by setting lp.x and lp.y, and the change is applied through
        // onWindowAttributesChanged.
        android.view.WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -307;
        dia.onWindowAttributesChanged(lp);
        LinearLayout ll_select = (LinearLayout) dia.findViewById(R.id.ll_select);
        TextView tv_ok = (TextView) dia.findViewById(R.id.tv_ok);
        //是否只显示确定
        if (style == 1) {
            ll_select.setVisibility(View.INVISIBLE);
            tv_ok.setVisibility(View.VISIBLE);

            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSaveDialogClicked.confirm(view);
                    dia.dismiss();
                }
            });
        } else {
            ll_select.setVisibility(View.VISIBLE);
            tv_ok.setVisibility(View.INVISIBLE);
        }

        TextView tv_content = (TextView) dia.findViewById(R.id.tv_content);
        tv_content.setText(string1);
        TextView tv_cancle = (TextView) dia.findViewById(R.id.tv_cancle);
        tv_cancle.setText(string2);
        TextView tv_confirm = (TextView) dia.findViewById(R.id.tv_confirm);
        tv_confirm.setText(string3);
        // ll_back and ll_content are wired for every style and map to cancle and confirm; each
        // calls back and then dismisses, so onSaveDialogClicked must be non-null.
        dia.findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveDialogClicked.cancle(v);
                dia.dismiss();
            }
        });
        dia.findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveDialogClicked.confirm(v);
                dia.dismiss();
            }
        });
    }

    public interface OnSaveDialogClicked {
        public void confirm(View view);

        public void cancle(View view);
    }


    /**
     * 取消和确定按钮的点击回调
     */
    public interface OnButtonClickListener {
        public void onCancle(View view);

        public void onConfirm(View view);
    }


}
