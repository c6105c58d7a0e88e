/*
 * Shows a vertical list of drug categories, with an extra leading "all" entry at position 0 ahead
 * of the supplied items. The public selection field holds the adapter position of the highlighted
 * row. A click on another row moves the highlight, rebinds every row and reports the new position
 * to the listener.
 */
package com.daltevo.internet.doctor.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.daltevo.internet.doctor.R
import com.daltevo.internet.doctor.been.PharmacyBean

class NewPharmacyDrugsTypeAdapter(private var items: ArrayList<PharmacyBean.CFName>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var onButtonsClickListener: OnButtonsClickListener? = null
    /**
     * This is an adapter position that counts the leading entry, so 0 means "all". setData does
     * not reset it.
     */
    var selection = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_pharmacy_type, parent, false)
        return FirstItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The extra 1 is the leading "all" row. An empty list still shows one row.
        return items.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FirstItemViewHolder) {
            if (0 == position) {
                holder.itemView.findViewById<TextView>(R.id.tv_type).text = "全部"
            } else {
                // Category rows are shifted by one. For example, position 3 shows items[2].
                holder.itemView.findViewById<TextView>(R.id.tv_type).text = items[position - 1].classifationName
            }
            if (selection == position) {
                holder.itemView.setBackgroundColor(Color.WHITE)
            } else {
                holder.itemView.setBackgroundColor(Color.TRANSPARENT)
            }
            holder.itemView.setOnClickListener(object: View.OnClickListener {
                override fun onClick(p0: View?) {
                    // A tap on the row that is already selected is ignored, so the listener is not
                    // called twice for the same category.
                    if (position == selection) {
                        return
                    }
                    selection = position
                    notifyDataSetChanged()
                    // The reported position is also offset by one. The listener must subtract 1 to
                    // index items, and 0 stands for all categories.
                    onButtonsClickListener?.onButtonOneClick(position)
                }
            })
        }
    }

    class FirstItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    interface OnButtonsClickListener {
        fun onButtonOneClick(position: Int)
    }

    fun setData(datas: ArrayList<PharmacyBean.CFName>){
        items = datas
        notifyDataSetChanged()
    }

    fun setOnButtonsClickListener(onButtonsClickListener: OnButtonsClickListener) {
        this.onButtonsClickListener = onButtonsClickListener
    }

}
