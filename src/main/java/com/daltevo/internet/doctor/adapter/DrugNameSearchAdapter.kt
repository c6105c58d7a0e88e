/*
 * Lists drug search results, showing each row's usual name with the search term passed to a custom
 * text view for coloring, and reports taps to a registered listener by position. One layout and
 * one holder serve every row. setData swaps the result list and the term together and then redraws
 * every row, so the coloring matches the current results. A listener has to be registered before
 * any row is tapped.
 */
package com.daltevo.internet.doctor.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.daltevo.internet.doctor.R
import com.daltevo.internet.doctor.been.DrugNameSearchBean
import com.daltevo.internet.doctor.util.ChangeTextSearch

class DrugNameSearchAdapter(
    private var items: ArrayList<DrugNameSearchBean.Data>,
    private var name: String
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var onButtonsClickListener: OnButtonsClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_drug_name_search, parent, false)
        return FirstItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FirstItemViewHolder -> {
                // Passes the row's usualName, the current term and a fixed highlight color.
                holder.itemView.findViewById<ChangeTextSearch>(R.id.tv_name_item).setSpecifiedTextsColor(
                    items[position].usualName,
                    name,
                    Color.parseColor("#42d7e8")
                );
                // The handler keeps the position it was bound with. A tap with no listener
                // registered throws NullPointerException.
                holder.itemView.setOnClickListener {
                    if (onButtonsClickListener != null) {
                        onButtonsClickListener!!.onItemClick(position)
                    } else {
                        throw NullPointerException()
                    }
                }
            }

        }

    }

    /**
     * Keeps the given list itself rather than a copy, then rebinds every row with the new term.
     */
    fun setData(items: ArrayList<DrugNameSearchBean.Data>,name:String) {
        this.items=items
        this.name=name
        notifyDataSetChanged()
    }

    interface OnButtonsClickListener {
        fun onItemClick(position: Int)
    }

    class FirstItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun setOnButtonsClickListener(onButtonsClickListener: OnButtonsClickListener) {
        this.onButtonsClickListener = onButtonsClickListener
    }
}
