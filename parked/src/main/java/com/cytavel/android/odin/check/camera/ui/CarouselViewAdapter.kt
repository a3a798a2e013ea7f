/*
 * Shows a list of TextItem labels as pages of a ViewPager2, inflating one item view per entry.
 * Each bound label stores its position on the item view, so tapping it scrolls the pager to that
 * page. A textSize of zero falls back to the size the layout gave the label.
 */
package com.cytavel.android.odin.check.camera.ui

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cytavel.android.odin.check.R

/** 轮播图 adapter. */
internal class CarouselViewAdapter(
    private val context: Context,
    private val items: List<TextItem>,
    private val viewPager: ViewPager2,
) : RecyclerView.Adapter<CarouselViewAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.view_camera_picker_item, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // The lambda below reads this tag when the label is tapped, so a recycled holder always
        // scrolls to the position of its latest bind.
        holder.itemView.tag = position
        holder.tv.visibility = View.VISIBLE
        holder.tv.text = item.text
        holder.tv.setTextColor(item.textColor)
        if (item.text == "批多篇") {
            holder.tag.visibility = View.VISIBLE
        } else {
            holder.tag.visibility = View.GONE
        }

        // Zero means no size was set: a recycled holder goes back to its original pixel size
        // rather than keeping an sp size from an earlier bind.
        if (item.textSize != 0) {
            holder.tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize.toFloat())
        } else {
            holder.tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultTextSize)
        }
        holder.tv.setOnClickListener { viewPager.currentItem = holder.itemView.tag as Int }
        holder.tv.tag = item.text
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView) {
        val tv: TextView = itemView.findViewById(R.id.tv)
        /**
         * Read in pixels when the holder is created, before any bind changes it.
         */
        val defaultTextSize: Float = tv.textSize
        val tag: ImageView = itemView.findViewById(R.id.iv_tag)

    }
}
