/*
 * Binds a list of text items to pages of a ViewPager2 carousel, each page inflated from one item
 * layout that holds a text view and a tag image. Binding sets the text, color and size for each
 * item and stores the position on the item view, so tapping the text scrolls the pager to that
 * page.
 */
package com.cytavel.android.odin.check.cameraui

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

class CarouselViewAdapter(
    private val context: Context,
    private val items: List<TextItem>,
    private val viewPager: ViewPager2,
    private val isLandscape: Boolean = false
) : RecyclerView.Adapter<CarouselViewAdapter.ViewHolder>() {


    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]

        // The position is read from this tag when the text is clicked, so a reused holder scrolls
        // to the page it is bound to at that time.
        holder.itemView.tag = position
        holder.tv.visibility = View.VISIBLE
        holder.tv.text = item.text
        holder.tv.setTextColor(item.textColor)
        // The tag image is shown only for this exact label and is hidden otherwise, because a
        // reused holder may still show it from a previous item.
        if (item.text == "批多篇") {
            holder.tag.visibility = View.VISIBLE
        } else {
            holder.tag.visibility = View.GONE
        }
        // A textSize of 0 restores the layout's own size, saved in px when the holder was made;
        // any other value, for example 16, is applied as 16sp.
        if (item.textSize != 0) {
            holder.tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize.toFloat())
        } else {
            holder.tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultTextSize)
        }
        // Clicking an item scrolls the pager to it
        holder.tv.setOnClickListener {
            viewPager.currentItem = holder.itemView.tag as Int
        }
        holder.tv.tag = item.text
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.odin_check_view_camera_picker_item, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv: TextView = itemView.findViewById<TextView>(R.id.tv)!!
        /**
         * Saved before any bind changes the size, so it keeps the layout default while the holder
         * is reused.
         */
        val defaultTextSize: Float = tv.textSize
        val tag: ImageView = itemView.findViewById<ImageView>(R.id.iv_tag)!!
    }
}
