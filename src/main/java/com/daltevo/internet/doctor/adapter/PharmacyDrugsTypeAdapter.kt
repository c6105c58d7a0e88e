/*
 * Renders a category list with an extra "全部" row at position 0 ahead of the data rows, so adapter
 * position p shows items[p - 1]. selection holds the highlighted adapter position and starts at 0.
 * Tapping a different row moves the highlight, redraws every row and then reports the new position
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
import com.daltevo.internet.doctor.been.NewZHYaoLeft

class PharmacyDrugsTypeAdapter(
    private var items: ArrayList<NewZHYaoLeft.DataBean>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var onButtonsClickListener: OnButtonsClickListener? = null
    /**
     * This is an adapter position, not an item index: 0 is the "全部" row and item i sits at
     * position i + 1. Assigning it from outside does not redraw anything until a notify call is
     * made.
     */
    var selection: Int = 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return FirstItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_pharmacy_type, parent, false)
        )
    }

    fun setData(datas: java.util.ArrayList<NewZHYaoLeft.DataBean>) {
        items = datas
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The extra row is the "全部" entry, so an empty list still shows one row.
        return items.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FirstItemViewHolder) {
            if (position == 0) {
                holder.itemView.findViewById<TextView>(R.id.tv_type).text = "全部"
            } else {
                // The offset accounts for the leading row. For example, position 3 shows items[2].
                holder.itemView.findViewById<TextView>(R.id.tv_type).text =
                    items[position - 1].classifationName
            }
            // Both colors are set on every bind so that a recycled view does not keep a stale
            // highlight.
            if (selection == position) {
                holder.itemView.setBackgroundColor(Color.WHITE)
            } else {
                holder.itemView.setBackgroundColor(Color.TRANSPARENT)
            }
            holder.itemView.setOnClickListener {
                // Tapping the row that is already selected does nothing, so the listener is not
                // called again for the same category.
                if (position == selection) {
                } else {
                    selection = position
                    // A full refresh is needed so the previously highlighted row loses its white
                    // background. selection is updated before the callback runs, so the listener
                    // already sees the new value.
                    notifyDataSetChanged()
                    onButtonsClickListener?.onButtonOneClick(position)
                }
            }
        }
    }

    fun setOnButtonsClickListener(onButtonsClickListener: OnButtonsClickListener) {
        this.onButtonsClickListener = onButtonsClickListener
    }

    interface OnButtonsClickListener {
        fun onButtonOneClick(position: Int)
    }

    class FirstItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
