/*
 * Lists the entries of one category, chosen by the "ID" argument, and filters them as the user
 * types. onCreateView asks KalamListingViewModel to load that category and then observes its
 * listing. A non-null CategoryDTO hides the spinner, is kept in category and becomes a new
 * KalamAdapter. The search box sends each lowercased query to that adapter, but only once the
 * first listing has arrived.
 */
package com.evreren.islamicapp.Fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evreren.islamicapp.Adapters.KalamAdapter
import com.evreren.islamicapp.Model.CategoryDTO
import com.evreren.islamicapp.Model.ListDTO
import com.evreren.islamicapp.R
import com.evreren.islamicapp.ViewModel.KalamListingViewModel

import java.util.Locale

class KalamListingFragment : Fragment() {
    private var list: ArrayList<ListDTO> = arrayListOf()
    private lateinit var viewModel: KalamListingViewModel
    private lateinit var adapter: KalamAdapter
    private lateinit var layoutManager: LinearLayoutManager
    private var category: CategoryDTO? = null
    lateinit var observer: Observer<CategoryDTO>
    private lateinit var rvKalam: RecyclerView

    private lateinit var progress: ProgressBar
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_kalam_listing, container, false)
        activity?.findViewById<TextView>(R.id.title)?.text = "Kalam Listing"
        progress = view.findViewById(R.id.progress)
        val edSearch = view.findViewById<EditText>(R.id.ed_search)
        observer =
                Observer<CategoryDTO> { t ->

                    if (t != null) {
                        progress.visibility = View.GONE
                        adapter = KalamAdapter(t)
                        category = t


                        rvKalam.adapter = adapter
                    }
                }
        edSearch?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {

                // the adapter only exists once the listing has loaded
                if (this@KalamListingFragment::adapter.isInitialized) {
                    // Lowercasing uses the device's default locale, so "Dua" becomes "dua", while
                    // under a Turkish locale "I" maps to the dotless "ı".
                    adapter.filter(edSearch.text.toString().toLowerCase(Locale.getDefault()))
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                if (s == "") {
                }
            }
        })
        viewModel = ViewModelProviders.of(this).get(KalamListingViewModel::class.java)
        // requireArguments throws IllegalStateException when no arguments were set, and a bundle
        // without "ID" gives 0. This load request runs on every view creation, including when Back
        // returns here, and it runs before the observer is attached.
        viewModel.GetListing(requireArguments().getInt("ID"))
        // With viewLifecycleOwner the observer is removed together with the view, so coming back
        // from the back stack does not add a second one.
        viewModel.listing.observe(viewLifecycleOwner, observer)
        rvKalam = view.findViewById(R.id.rv_kalam)
        layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        rvKalam.layoutManager = layoutManager


        return view
    }


}
