/*
 * Shows a list of strings as rows that cycle through five layouts according to their position.
 * getItemViewType maps each position to one of five type constants. onCreateViewHolder inflates
 * the matching layout and wraps it in a holder class of its own, and onBindViewHolder picks its
 * branch by that holder class. Only the first two kinds of row load content: type 0 sets up a
 * video player with a remote thumbnail and clip, and type 1 loads a remote image. The item strings
 * are never read while binding; only their count sets how many rows appear.
 */
package com.daltevo.internet.doctor.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import cn.jzvd.JzvdStd

import com.bumptech.glide.Glide
import com.daltevo.internet.doctor.R

class AcademicEduAdapter(private val context: Context, private val items: ArrayList<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>()  {

    private var onButtonsClickListener: OnButtonsClickListener? = null

    /**
     * Type constants 0 to 4, returned by getItemViewType and compared in onCreateViewHolder, so
     * each must stay distinct.
     */
    private var firstItem = 0
    private val secondItem = 1
    private val thirdItem = 2
    private val fourthItem = 3
    private val fifthItem = 4

    /**
     * Any type other than 0 to 3 falls through to the fifth layout. Rows are inflated without
     * attaching, because RecyclerView attaches them itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == firstItem) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_first_academic_edu, parent, false)
            return FirstItemViewHolder(view)
        } else if (viewType == secondItem) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_second_academic_edu, parent, false)
            return SecondItemViewHolder(view)
        } else if (viewType == thirdItem) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_third_academic_edu, parent, false)
            return ThirdItemViewHolder(view)
        } else if (viewType == fourthItem) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_fourth_academic_edu, parent, false)
            return FourthItemViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_fifth_academic_edu, parent, false)
            return FifthItemViewHolder(view)
        }
    }

    /**
     * Refills the same list object given to the constructor. Because clear runs first, passing in
     * the list returned by getData leaves the adapter empty.
     */
    fun setData(datas: List<String>) {
        items.clear()
        items.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list; changing it directly triggers no redraw.
     */
    fun getData():ArrayList<String>{
        return items
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The holder's class, not the position, picks the branch. Types 2 to 4 bind nothing, so those
     * rows keep whatever their layouts define.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is FirstItemViewHolder->{
                // std is used only for its context; the later calls look the same player up again.
                val std = holder.itemView.findViewById<JzvdStd>(R.id.video_player)
                val requestManager = Glide
                    .with(std.context)
                    .load("http://media.example/jzvd-pic/bd7ffc84-8407-4037-a078-7d922ce0fb0f.jpg")
                    .placeholder(R.drawable.tdf_ys_xsjy_img_defaultpicture)
                    .error(R.drawable.tdf_ys_xsjy_img_defaultpicture)
                // The player's thumbnail shows the placeholder while the image loads and again if
                // loading fails.
                requestManager.into(holder.itemView.findViewById<JzvdStd>(R.id.video_player).thumbImageView)
                // Every type 0 row gets the same clip and title, whatever its position or item.
                holder.itemView.findViewById<JzvdStd>(R.id.video_player).setUp("http://video.example/6ea7357bc3fa4658b29b7933ba575008/fbbba953374248eb913cb1408dc61d85-5287d2089db37e62345123a1be272f8b.mp4",
                    "测试TITLE", 0
                )
            }
            is SecondItemViewHolder->{
                val view = holder.itemView.findViewById<ImageView>(R.id.iv_image)
                val requestManager = Glide
                    .with(view.context)
                    .load("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1577938582092&di=caa71836bbc00281280993fc78254ebc&imgtype=0&src=http%3A%2F%2Fimg0.pcgames.com.cn%2Fpcgames%2F1405%2F09%2F3847884_5-9-18.jpg")
                    .placeholder(R.drawable.tdf_ys_xsjy_img_defaultpicture)
                    .error(R.drawable.tdf_ys_xsjy_img_defaultpicture)
                // Same placeholder and error image as the thumbnail above.
                requestManager.into(holder.itemView.findViewById<ImageView>(R.id.iv_image))
            }
            is ThirdItemViewHolder->{

            }
            is FourthItemViewHolder->{

            }
            is FifthItemViewHolder->{

            }

        }

    }

    /**
     * Gives the first element, or an empty string when the list is null or empty.
     */
    private fun checkNull(image:List<String>?):String{
        var result = ""
        if (image == null || image.isEmpty()){

        }else{
            result = image[0]
        }
        return result
    }

    /**
     * Callbacks for a host: four button taps, plus drug and shop taps that carry a position.
     */
    interface OnButtonsClickListener {
        fun onButtonOneClick()
        fun onButtonTwoClick()
        fun onButtonThreeClick()
        fun onButtonFourClick()
        fun onDrugOneDrugClick(po: Int)
        fun onDrugTwoDrugClick(po: Int)
        fun onDrugThreeDrugClick(po: Int)
        fun onGoToShopClick(po: Int)
    }

    // The view type follows the last digit of the position; digits 4-9 share the fifth layout
    override fun getItemViewType(position: Int): Int {
        // Example: position 20 gives "20", which ends in "0", so firstItem; 13 gives fourthItem; 7
        // gives fifthItem.
        return if (position.toString().endsWith("0")) {
            firstItem
        } else if (position.toString().endsWith("1")) {
            secondItem
        } else if (position.toString().endsWith("2")) {
            thirdItem
        } else if (position.toString().endsWith("3")) {
            fourthItem
        } else {
            fifthItem
        }
    }

    class FirstItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class SecondItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class ThirdItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class FourthItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class FifthItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Replaces any listener set before.
     */
    fun setOnButtonsClickListener(onButtonsClickListener: OnButtonsClickListener) {
        this.onButtonsClickListener = onButtonsClickListener
    }
}
