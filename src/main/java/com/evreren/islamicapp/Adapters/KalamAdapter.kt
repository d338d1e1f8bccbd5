/*
 * Lists kalam entries by keeping a full copy and a shown copy of the category's items. filter
 * rebuilds the shown copy from the full one and refreshes the view. Tapping a row opens
 * PDFActivity with the entry's PDF path and the entry itself as extras.
 */
package com.evreren.islamicapp.Adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.evreren.islamicapp.Model.CategoryDTO
import com.evreren.islamicapp.Model.ListDTO
import com.evreren.islamicapp.PDFActivity
import com.evreren.islamicapp.R
import com.evreren.islamicapp.ViewHolder.KalamViewHolder

import java.util.ArrayList
import java.util.Locale

class KalamAdapter(val categoryList: CategoryDTO) : RecyclerView.Adapter<KalamViewHolder>() {

    /**
     * This list is left unchanged after construction, so every filter starts from the full set.
     */
    private val allItems: ArrayList<ListDTO?> = ArrayList()
    private val shownItems : ArrayList<ListDTO?> = ArrayList()
    init {
        allItems.addAll(categoryList.List!!)
        shownItems.addAll(categoryList.List!!)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KalamViewHolder {
        val itemCard = LayoutInflater.from(parent.context).inflate(R.layout.kalam_item, parent, false)
        return KalamViewHolder(itemCard)
    }
    override fun getItemCount(): Int {
        return shownItems.size
    }

    override fun onBindViewHolder(holder: KalamViewHolder, position: Int) {
        holder.tvName.text = shownItems[position]!!.Name
        holder.tvDescription.text = shownItems[position]!!.Description
        Glide.with(holder.itemView.context).load(shownItems[position]!!.ImagePath).into(holder.imageview)


        holder.mainLayout.setOnClickListener {
            val intent= Intent(holder.itemView.context, PDFActivity::class.java)
            intent.putExtra("PDF",shownItems[position]?.PDFFilePath)
            // The entry goes in as a Serializable extra, which PDFActivity casts back to ListDTO.
            intent.putExtra("KalamData",shownItems[position])
            holder.itemView.context.startActivity(intent)
        }
    }
    /**
     * Matching is a case-insensitive substring test on Name in the device locale. For example,
     * "na" matches "Naat Sharif", an empty query restores every item, and entries with a null Name
     * never match.
     */
    fun filter(charText: String) {
        val query = charText.lowercase(Locale.getDefault())
        shownItems.clear()
        if (query.isEmpty()) {
            shownItems.addAll(allItems)
        } else {
            for (item in allItems) {
                if (item!!.Name?.lowercase(Locale.getDefault())?.contains(query) == true) {
                    shownItems.add(item)
                }
            }
        }
        notifyDataSetChanged()
    }


}
