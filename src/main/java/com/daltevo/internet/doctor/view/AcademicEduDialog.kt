/*
 * Builds a dialog pinned to the top of the screen at full width, listing strings as tappable rows.
 * The Builder stores a listener and the row list, and create() inflates the layout, attaches a
 * ListView adapter and click handler, then sets up the window. The title has no setter, so every
 * dialog shows the default. Tapping a row does not close the dialog, so the listener receives it
 * and must dismiss it.
 */
package com.daltevo.internet.doctor.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView

import com.daltevo.internet.doctor.R

class AcademicEduDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    class Builder(context: Context) {
        private var listener: OnDialogClickedListener? = null
        private var title:String = "全部频道"
        private var context:Context = context
        /**
         * Empty by default, so calling create() without setDatas gives a list with no rows.
         */
        private var datas:List<String> = ArrayList()

        fun setClick(listener: OnDialogClickedListener): Builder {
            this.listener = listener
            return this
        }

        fun setDatas(datas:List<String>):Builder{
            this.datas = datas
            return this
        }

        fun create(): AcademicEduDialog {
            val inflater = LayoutInflater.from(context)
            val layout = inflater.inflate(R.layout.dialog_academic_education, null)
            val loadingDailog = AcademicEduDialog(context, R.style.MyDialogStyleTop)

            layout.findViewById<TextView>(R.id.tv_title).text = title
            layout.findViewById<TextView>(R.id.tv_title).text = title
            // One row per entry of datas; a tapped row goes to the listener's onConfirmClick.
            val list = layout.findViewById<ListView>(R.id.lv_channel)
            list.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, datas)
            // The listener field is read when a row is tapped, not when create() runs. If it is
            // still null, taps do nothing.
            list.setOnItemClickListener { _, view, position, _ -> listener?.onConfirmClick(view, loadingDailog, datas[position]) }

            loadingDailog.setContentView(layout)
            loadingDailog.setCancelable(true)//可以取消
            loadingDailog.setCanceledOnTouchOutside(true)//点击周围布局可以取消

            //弹框位于顶部
            loadingDailog.window?.setGravity(Gravity.TOP)
            // Clearing the decor padding lets the MATCH_PARENT width set below reach the screen
            // edges.
            loadingDailog.window?.decorView?.setPadding(0,0,0,0)
            val lp: WindowManager.LayoutParams? = loadingDailog.window?.attributes
            lp?.width = ViewGroup.LayoutParams.MATCH_PARENT//宽度充满全屏
            // The new width only takes effect once the attributes are written back to the window.
            loadingDailog.window?.attributes = lp
            loadingDailog.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
            return loadingDailog
        }
    }
}
