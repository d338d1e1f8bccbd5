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

import java.io.Serializable
import java.util.ArrayList
import java.util.Locale

class KalamAdapter(val categoryList: CategoryDTO) : RecyclerView.Adapter<KalamViewHolder>() {

    private val temparray: ArrayList<ListDTO?> = ArrayList()
    private val originalList : ArrayList<ListDTO?> = ArrayList()
    init {
        temparray.addAll(categoryList.List!!)
        originalList.addAll(categoryList.List!!)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KalamViewHolder {
        val itemCard = LayoutInflater.from(parent.context).inflate(R.layout.kalam_item, parent, false)
        return KalamViewHolder(itemCard)
    }
    override fun getItemCount(): Int {
        return originalList!!.size
    }

    override fun onBindViewHolder(holder: KalamViewHolder, position: Int) {
        holder.tvCategoryName.text = originalList!![position]!!.Name
        holder.tvDescription.text = originalList!![position]!!.Description
        Glide.with(holder.itemView.context).load(originalList!![position]!!.ImagePath).into(holder.imageview)


        holder.mainLayout.setOnClickListener {
            val intent= Intent(holder.itemView.context, PDFActivity::class.java)
            intent.putExtra("PDF",originalList!![position]?.PDFFilePath)
            intent.putExtra("KalamData",originalList[position] as Serializable?)
            holder.itemView.context.startActivity(intent)
        }
    }
    fun filter(charText: String) {
        var charText = charText
        charText = charText.lowercase(Locale.getDefault())
        originalList!!.clear()
        if (charText.isEmpty()) {
            originalList!!.addAll(temparray!!)
        } else {
            for (wp in temparray!!) {
                if (wp!!.Name?.lowercase(Locale.getDefault())?.contains(charText) == true) {
                    originalList!!.add(wp)
                }
            }
        }
        notifyDataSetChanged()
    }


}
