/*
 * Caches one listing row's circular image, name, description and main layout from the item view,
 * so binding a recycled row needs no repeated lookups.
 */
package com.evreren.islamicapp.ViewHolder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evreren.islamicapp.R

import de.hdodenhof.circleimageview.CircleImageView

class KalamViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
    /**
     * The explicit non-null type makes construction throw if the row layout lacks this id.
     */
    val imageview : CircleImageView = itemView.findViewById(R.id.image)
    val tvName  = itemView.findViewById<TextView>(R.id.category_name)
    val tvDescription = itemView.findViewById<TextView>(R.id.description)
    val mainLayout = itemView.findViewById<LinearLayout>(R.id.main_layout)

}
