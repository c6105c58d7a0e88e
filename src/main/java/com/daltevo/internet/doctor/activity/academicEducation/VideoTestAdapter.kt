/*
 * Binds VideoTestBean items into RecyclerView rows, each with a JzvdStd player, a title and a
 * tappable container. On bind it loads the thumbnail through Glide into the player's thumbnail
 * view, sets up the player with the item's url and title, and passes container taps to the
 * child-click listener with the row position. That listener must be set before rows are bound,
 * since binding attaches the click handler only when one exists.
 */
package com.daltevo.internet.doctor.activity.academicEducation

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.daltevo.internet.doctor.R
import com.daltevo.internet.doctor.been.VideoTestBean

import android.widget.TextView
import cn.jzvd.JzvdStd

/**
 * These getters search the row's view tree on every access.
 */
private val View.video_player get() = findViewById<JzvdStd>(R.id.video_player)
private val View.tv_title get() = findViewById<TextView>(R.id.tv_title)
private val View.player_container get() = findViewById<View>(R.id.player_container)

class VideoTestAdapter(private val items: ArrayList<VideoTestBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mOnItemChildClickListener: OnItemChildClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    interface OnItemChildClickListener {
        fun onItemChildClick(position: Int)
    }

    fun setOnItemChildClickListener(onItemChildClickListener: OnItemChildClickListener) {
        this.mOnItemChildClickListener = onItemChildClickListener;
    }

    class FirstItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // Tagging the view with its holder lets code that holds only the view get the holder
            // back.
            itemView.tag = this
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // With a null parent, the layout_ attributes on the XML root are not applied against the
        // RecyclerView.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_video_test, null)
        return FirstItemViewHolder(view)
    }

    override fun getItemCount() = items.size

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FirstItemViewHolder) {
            val videoBean = items[position]
            // The white placeholder shows until the thumbnail loads.
            Glide.with(holder.itemView.video_player.context)
                .load(videoBean.thumb)
                .placeholder(android.R.color.white)
                .into(holder.itemView.video_player.thumbImageView);

            holder.itemView.tv_title.text = items[position].title
            holder.itemView.video_player.setUp(videoBean.url, videoBean.title, 0)
            if (mOnItemChildClickListener != null) {
                holder.itemView.player_container.setOnClickListener {
                    // The index passed is the position captured at this bind, not one looked up at
                    // tap time.
                    mOnItemChildClickListener!!.onItemChildClick(position)
                }
            }
        }
    }

}
