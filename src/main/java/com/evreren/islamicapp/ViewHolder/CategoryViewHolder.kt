/*
 * Holds one category row's icon, name label and outer layout, looked up once from the item view so
 * an adapter can bind recycled rows without repeated view lookups.
 */
package com.evreren.islamicapp.ViewHolder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evreren.islamicapp.R

class CategoryViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
    val  imageView  = itemView.findViewById<ImageView>(R.id.img_Icon)
    val tvCategoryName = itemView.findViewById<TextView>(R.id.tv_name)
    /**
     * The declared non-null type makes construction throw if the item layout has no view with this
     * id.
     */
    var linearLayout:LinearLayout = itemView.findViewById(R.id.first_layout)

}
