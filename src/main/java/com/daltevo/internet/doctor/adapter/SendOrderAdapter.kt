/*
 * Shows dispatch orders in a RecyclerView as a fixed sequence of rows: a header, a card for the
 * current order when one exists, a title row, one card per older order, and a footer. getItemCount
 * and getItemViewType work out the row layout from the sizes of nowDispatch and oldDispatch.
 * onCreateViewHolder inflates one layout per view type, and onBindViewHolder maps each position
 * back to a list index to fill the card. setData replaces both lists and the hasMore flag, then
 * redraws every row. The accept button on the current card reports through the listener registered
 * with setOnButtonClickListener.
 */
package com.daltevo.internet.doctor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.daltevo.internet.doctor.R
import com.daltevo.internet.doctor.been.OrderCenterDispatch
import com.daltevo.internet.doctor.utils.TimeUtils

/**
 * Both lists are held by reference and replaced only through setData. Only the first entry of
 * nowDispatch is ever displayed.
 */
class SendOrderAdapter(
    private var nowDispatch: ArrayList<OrderCenterDispatch.Obj.OrderList.Order>,
    private var oldDispatch: ArrayList<OrderCenterDispatch.Obj.OrderList.Order>,
    var hasMore: Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType, each paired with a ViewHolder class below.
     * fourthItem is never matched by name in onCreateViewHolder; it reaches that method's else
     * branch instead.
     */
    private var firstItem = 0
    private val secondItem = 1
    private val thirdItem = 2
    private val fourthItem = 3
    private val fifthItem = 4


    /**
     * Stays null until setOnButtonClickListener is called.
     */
    private var onButtonClickListener: OnButtonClickListener? = null


    /**
     * The layout is chosen only from the view type code. Any code other than the four named ones
     * falls to the else branch and gets the old-order card layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            firstItem -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_order_top, parent, false)
                holder = FirstItemViewHolder(view)
            }
            secondItem -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_send_order, parent, false)
                holder = SecondItemViewHolder(view)
            }
            thirdItem -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_send_order_circulationed_text, parent, false)
                holder = ThirdItemViewHolder(view)
            }
            fifthItem -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_drug_list_bottom, parent, false)
                holder = FifthItemViewHolder(view)
            }
            else -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_send_order_circulationed, parent, false)
                holder = FourthItemViewHolder(view)
            }
        }
        return holder
    }

    /**
     * The default hasMore of true keeps the footer hidden. notifyDataSetChanged rebinds every row,
     * because the row count and the types can shift when either list changes between empty and
     * non-empty.
     */
    fun setData(
        nowDispatch: ArrayList<OrderCenterDispatch.Obj.OrderList.Order>,
        oldDispatch: ArrayList<OrderCenterDispatch.Obj.OrderList.Order>,
        hasMore: Boolean = true
    ) {
        this.nowDispatch = nowDispatch
        this.oldDispatch = oldDispatch
        this.hasMore = hasMore
        notifyDataSetChanged()
    }

    // Top header, optional current order card, circulated-orders title, old orders, bottom footer
    override fun getItemCount(): Int {
        // Example: one current order and three old ones give 1 + 4 + 2 = 8 rows. With both lists
        // empty the count is 0 + 1 + 2 = 3: header, title and footer.
        val now = if (nowDispatch.size == 0) {
            0
        } else {
            1
        }
        val old = oldDispatch.size + 1
        return now + old + 2
    }

    /**
     * Branches on the holder class rather than the view type, so each row is filled the way
     * onCreateViewHolder built it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SendOrderAdapter.FirstItemViewHolder) {
            holder.itemView.findViewById<TextView>(R.id.top_tv).text = "下拉刷新获取最新派单信息！"
            holder.itemView.findViewById<TextView>(R.id.top_order_center).visibility = View.VISIBLE

        } else if (holder is SendOrderAdapter.SecondItemViewHolder) {
            // The accept button always reports index 0. The listener is dereferenced with !!, so
            // it has to be registered before the card can be tapped.
            holder.itemView.findViewById<TextView>(R.id.order_center_card_jiedan)
                .setOnClickListener {
                    onButtonClickListener!!.onButtonClick(0)
                }
            holder.itemView.findViewById<TextView>(R.id.my_order_center_time).text =
                TimeUtils.getShortTime(nowDispatch[0].expTime)
            holder.itemView.findViewById<TextView>(R.id.order_center_card_riqi2).text =
                TimeUtils.millisOrder(nowDispatch[0].addTime)
            holder.itemView.findViewById<TextView>(R.id.order_center_card_laiyuan2).text =
                nowDispatch[0].shopName
            holder.itemView.findViewById<TextView>(R.id.order_center_card_name2).text =
                nowDispatch[0].name
            holder.itemView.findViewById<TextView>(R.id.order_center_card_zhusu2).text =
                nowDispatch[0].description
            // Codes outside "0" to "3" match no branch, and item_type keeps whatever text the
            // recycled view last held.
            when (nowDispatch[0].orderPushType) {
                "0" -> {
                    holder.itemView.findViewById<TextView>(R.id.item_type).text = "语音问诊"
                }
                "1" -> {
                    holder.itemView.findViewById<TextView>(R.id.item_type).text = "医助开方"
                }
                "2" -> {
                    holder.itemView.findViewById<TextView>(R.id.item_type).text = "图文问诊"
                }
                "3" -> {
                    holder.itemView.findViewById<TextView>(R.id.item_type).text = "视频问诊"
                }
            }

        } else if (holder is SendOrderAdapter.ThirdItemViewHolder) {

        } else if (holder is SendOrderAdapter.FourthItemViewHolder) {
            // Offset of the first old order depends on whether the current order card is shown
            val po = if (nowDispatch.size == 0) {
                // With no current order, the first old card sits at position 2 and maps to
                // oldDispatch[0]. With a current order, it sits at position 3 and also maps to
                // index 0.
                position - 2
            } else {
                position - 3
            }
            holder.itemView.findViewById<TextView>(R.id.c_my_order_center_time).text =
                TimeUtils.getShortTime(oldDispatch[po].expTime)
            holder.itemView.findViewById<TextView>(R.id.c_order_center_card_riqi2).text =
                TimeUtils.millisOrder(oldDispatch[po].addTime)
            holder.itemView.findViewById<TextView>(R.id.c_order_center_card_laiyuan2).text =
                oldDispatch[po].shopName
            holder.itemView.findViewById<TextView>(R.id.c_order_center_card_name2).text =
                oldDispatch[po].name
            holder.itemView.findViewById<TextView>(R.id.c_order_center_card_zhusu2).text =
                oldDispatch[po].description
            when (oldDispatch[po].orderPushType) {
                "0" -> {
                    holder.itemView.findViewById<TextView>(R.id.c_item_type).text = "语音问诊"
                }
                "1" -> {
                    holder.itemView.findViewById<TextView>(R.id.c_item_type).text = "医助开方"
                }
                "2" -> {
                    holder.itemView.findViewById<TextView>(R.id.c_item_type).text = "图文问诊"
                }
                "3" -> {
                    holder.itemView.findViewById<TextView>(R.id.c_item_type).text = "视频问诊"
                }
            }
        } else if (holder is SendOrderAdapter.FifthItemViewHolder) {
            // INVISIBLE, unlike GONE, keeps the footer's space in the layout.
            if (hasMore) {
                holder.itemView.visibility = View.INVISIBLE
            } else {
                holder.itemView.visibility = View.VISIBLE
                // One text is shown when no old orders exist and another when the list has simply
                // ended.
                holder.itemView.findViewById<TextView>(R.id.bottom_tv).text =
                    if (oldDispatch.size == 0) {
                        "暂无已流转订单！"
                    } else {
                        "已经是最底了"
                    }

            }

        }
    }


    /**
     * Positions 0 to 2 are decided one by one because their meaning shifts with the list sizes.
     * Every later position is an old order, except the last one, which is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> firstItem
            1 -> {
                if (nowDispatch.size == 0) {
                    thirdItem
                } else {
                    secondItem
                }
            }
            // If both lists are empty, the count is 3, so position 2 is the footer and must be
            // handled here. If there is a current order but no old ones, the count is 4: position
            // 2 is the title and position 3 the footer.
            2 -> {
                if (nowDispatch.size == 0) {
                    if (oldDispatch.size == 0) {
                        fifthItem
                    } else {
                        fourthItem
                    }
                } else {
                    thirdItem
                }
            }
            // Reached only for positions 3 and above. `when` takes the first match, so a last
            // position of 0, 1 or 2 is settled by the earlier branches.
            itemCount - 1 -> {
                fifthItem
            }
            else -> {
                fourthItem
            }
        }
    }


    class FirstItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    class SecondItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    class ThirdItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    class FourthItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    class FifthItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    /**
     * Receives taps on the current order's accept button.
     */
    interface OnButtonClickListener {
        fun onButtonClick(position: Int)
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    fun setOnButtonClickListener(onButtonClickListener: OnButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener
    }

}
