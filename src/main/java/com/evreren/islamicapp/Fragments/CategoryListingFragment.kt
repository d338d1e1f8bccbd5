/*
 * Shows the categories from CategoryViewModel as a two-column grid and opens a
 * KalamListingFragment for the tapped entry. onCreateView inflates the layout, sets the host
 * activity's title and subscribes an observer to the view model's categories. Each non-null
 * CategoryDTO hides the spinner and installs a new CategoryAdapter, whose click handler pushes the
 * next fragment onto the back stack. The grid layout manager and the spacing decoration are
 * attached before the view is returned.
 */
package com.evreren.islamicapp.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evreren.CustomUtil.GridSpacingItemDecoration
import com.evreren.islamicapp.Adapters.CategoryAdapter
import com.evreren.islamicapp.Model.CategoryDTO
import com.evreren.islamicapp.R
import com.evreren.islamicapp.ViewModel.CategoryViewModel
import com.evreren.islamicapp.onItemClick

class CategoryListingFragment : Fragment() {
    private lateinit var layoutManager: LinearLayoutManager
    lateinit var observer: Observer<CategoryDTO>
    private lateinit var rvCategories: RecyclerView
    private lateinit var viewModel: CategoryViewModel
    private lateinit var progress: ProgressBar
    private lateinit var adapter: CategoryAdapter
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_category_listing, container, false)
        progress = view.findViewById(R.id.progress)
        activity?.findViewById<TextView>(R.id.title)?.text = "CATEGORIES"
        // LiveData delivers only once the fragment is started, after onCreateView returns, so
        // rvCategories is assigned before this observer first runs.
        observer =
                Observer<CategoryDTO> { t ->
                    if (t != null) {
                        progress.visibility = View.GONE
                        // A fresh adapter is built on every emission and replaces the previous
                        // one, so each update redraws the whole grid.
                        adapter = CategoryAdapter(t)
                        adapter.setItemClickListener(object : onItemClick<CategoryDTO> {
                            override fun onClick(item: CategoryDTO, position: Int) {
                                val fragment = KalamListingFragment()
                                // The ID comes from the entry of item.List at the clicked
                                // position, not from item itself, and a null List or ID throws
                                // NullPointerException here. KalamListingFragment reads the value
                                // back under the same "ID" key.
                                fragment.arguments = Bundle().apply { putInt("ID", item.List!![position].ID!!) }
                                activity!!.supportFragmentManager.beginTransaction()
                                    .replace(R.id.frameLay_main, fragment).addToBackStack(null)
                                    .commit()
                            }
                        })
                        rvCategories.adapter = adapter
                    }
                }
        viewModel = ViewModelProviders.of(this).get(CategoryViewModel::class.java)
        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed. When
        // Back returns here and the view is recreated, there is still only one observer.
        viewModel.categories.observe(viewLifecycleOwner, observer)
        rvCategories = view.findViewById(R.id.rv_kalam)
        val manager = GridLayoutManager(activity, 2)
        val spanCount = 2
        val spacing = 10
        val includeEdge = true
        val decoration = GridSpacingItemDecoration(spanCount, spacing, includeEdge)
        manager.orientation = LinearLayoutManager.VERTICAL

        rvCategories.layoutManager = manager
        rvCategories.addItemDecoration(decoration)
        return view
    }
}
