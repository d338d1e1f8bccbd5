/*
 * Shows the category list in a RecyclerView, loading each icon with Glide and setting the name
 * beside it. A click on a row's layout hands the whole CategoryDTO and the row position to
 * whatever listener was set, so the receiver picks the entry by index.
 */
package com.evreren.islamicapp.Adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.evreren.islamicapp.Model.CategoryDTO
import com.evreren.islamicapp.R
import com.evreren.islamicapp.ViewHolder.CategoryViewHolder
import com.evreren.islamicapp.onItemClick

 class CategoryAdapter(val categoryList : CategoryDTO) : RecyclerView.Adapter<CategoryViewHolder>() {
     private var itemClickListener: onItemClick<CategoryDTO>? = null

     override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
     val itemCard = LayoutInflater.from(parent.context).inflate(R.layout.naat_item, parent, false)
     return CategoryViewHolder(itemCard)
 }

    override fun getItemCount(): Int {
        // The count, like the binding, assumes List is non-null, so a null list throws here.
        return categoryList.List!!.size
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        Glide.with(holder.itemView.context).load(categoryList.List!![position]!!.CategoryIcon).into(holder.imageView)
        holder.tvCategoryName.text = categoryList.List!![position]!!.CategoryName
        
        // If no listener has been set, clicks do nothing.
        holder.linearLayout.setOnClickListener {
            itemClickListener?.onClick(categoryList,position)
        }
    }
     fun setItemClickListener(listener: onItemClick<CategoryDTO>) {
         itemClickListener = listener
     }
     fun addItem(){}

}
