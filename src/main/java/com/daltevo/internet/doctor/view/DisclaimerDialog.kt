/*
 * Builds a disclaimer dialog from fixed texts, turning two policy names in the intro sentence into
 * links. The Builder holds the texts and the cancel flags. create() adds the clickable spans,
 * limits the scroll area to 60% of the screen height, fills the text views and wires the buttons.
 * Cancel dismisses the dialog directly, while confirm only calls the listener. That listener must
 * be set with setClick before confirm is tapped, and it decides whether to dismiss.
 */
package com.daltevo.internet.doctor.view

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView

import com.daltevo.internet.doctor.R
import com.daltevo.internet.doctor.activity.WebViewStaticsShowActivity
import com.daltevo.internet.doctor.util.DisplayUtil

/**
 * 类描述：免责申明弹框
 */
class DisclaimerDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    class Builder(context: Context) {
        /**
         * Because this is lateinit, tapping confirm before setClick has been called throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var listener: OnConfirmClickedListener
        private var title:String = "免责申明"
        private var con_1:String = "根据国家卫健委发布的《"
        private var con_2:String = "互联网诊疗管理办法（试行）"
        private var con_3:String = "》、《"
        private var con_4:String = "远程医疗服务管理规范（试行）"
        private var con_5:String = "》等政策文件，在您为就诊用户开具处方前需确认以下几点：（点击政策文件了解详细内容）"

        /**
         * The pieces are joined so the spans in create() can locate each policy name by adding up
         * the lengths of the pieces before it.
         */
        private var con:String = con_1+con_2+con_3+con_4+con_5

        private var content:String = "1、与就诊用户进行了真实有效的沟通。\n2、确认用户符合复诊要求。\n3、充分了解用户过敏史、妊娠史。\n4、确保处方书写规范，药物用法、用量、疗程和配伍合理，严格把控限购药数量，不应开具麻醉药品、精神类药品、注射剂以及其他高风险用药处方。"
        private var urlText:String = "点击确认代表您已知晓开具电子处方的必要条件，请您按相关规定执业并对本次医疗行为负责，若有疑问请联系客服进行咨询。"
        private var isCancelable:Boolean = false
        private var isCancelOutside:Boolean = false
        private var context:Context = context
        /**
         * Built once per Builder. Each create() call adds two more spans to this same object, and
         * every dialog created from this Builder displays it.
         */
        var spannableString = SpannableString(con);
        /**
         * Returns a span that opens WebViewStaticsShowActivity with the given url, the policy name
         * as title and flag set to true. The span is drawn in a fixed color with no underline.
         */
        private fun getClickSpan(url: String,title:String): ClickableSpan {
            //设置链接点击的样式
            return object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intentW = Intent(context, WebViewStaticsShowActivity::class.java)
                    intentW.putExtra("url",url)
                    intentW.putExtra("title",title)
                    intentW.putExtra("flag",true)
                    context.startActivity(intentW)
                }
                //设置span中文字的样式
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#239BA7")
                    ds.isUnderlineText = false //去除超链接的下划线
                }
            }

        }

        fun setClick(listener: OnConfirmClickedListener): Builder {
            this.listener = listener
            return this
        }
        fun setCancelable(isCancelable: Boolean): Builder {
            this.isCancelable = isCancelable
            return this
        }
        fun setCancelOutside(isCancelOutside: Boolean): Builder {
            this.isCancelOutside = isCancelOutside
            return this
        }

        fun create(): DisclaimerDialog {
            // Covers exactly con_2. With 11 characters in con_1 and 13 in con_2, the span runs
            // from 11 to 24, end exclusive.
            spannableString.setSpan(
                getClickSpan("https://www.doctor-app.example/agree/#/agree/internet",con_2),
                con_1.length, con_2.length + con_1.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            // Starts after con_1, con_2 and con_3 (11 + 13 + 3 = 27), so the 14 characters of
            // con_4 give the range 27 to 41.
            spannableString.setSpan(getClickSpan("https://www.doctor-app.example/agree/#/agree/distance",con_4),
                con_1.length + con_2.length + con_3.length,
                con_4.length + con_1.length + con_2.length + con_3.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            val inflater = LayoutInflater.from(context)
            val layout = inflater.inflate(R.layout.dialog_disclaimer, null)
            val loadingDailog = DisclaimerDialog(context, R.style.MyDialogStyle)

            val l: ViewGroup.LayoutParams = layout.findViewById<ScrollView>(R.id.scroll_view).layoutParams
            val h: Int = DisplayUtil.getScreenHeight(context);//获取屏幕高度
            // The result is truncated to an int. For example, a 2000 px screen gives a 1200 px
            // scroll area.
            l.height = (h * (0.6)).toInt();//为屏幕高度的60%
            layout.findViewById<ScrollView>(R.id.scroll_view).layoutParams = l

            layout.findViewById<TextView>(R.id.tv_title).text = title
            layout.findViewById<TextView>(R.id.tv_content).text = content
            layout.findViewById<TextView>(R.id.tv_url_text).text = urlText
            layout.findViewById<TextView>(R.id.tv_title2).text = spannableString

            // Without LinkMovementMethod, taps on the text never trigger the ClickableSpan onClick
            // calls.
            layout.findViewById<TextView>(R.id.tv_title2).movementMethod = LinkMovementMethod.getInstance()

            layout.findViewById<TextView>(R.id.cancel).setOnClickListener {
                loadingDailog.dismiss()
            }
            layout.findViewById<TextView>(R.id.confirm).setOnClickListener {
                // Passes null as data and leaves the dialog open, so dismissing it is up to the
                // listener.
                listener.onConfirmClick(layout.findViewById<TextView>(R.id.confirm),loadingDailog,null)
            }

            loadingDailog.setContentView(layout)
            // Both flags default to false, so the back key and outside taps leave the dialog open
            // unless the setters changed them.
            loadingDailog.setCancelable(isCancelable)//是否可以取消
            loadingDailog.setCanceledOnTouchOutside(isCancelOutside)//点击周围布局是否可以取消

            return loadingDailog
        }
    }
}
