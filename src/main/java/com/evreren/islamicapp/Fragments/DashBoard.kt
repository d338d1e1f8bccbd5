/*
 * Shows a dashboard screen: an HTML description rendered as plain text and an image loaded with
 * Glide. onCreateView inflates the layout, sets the host activity's title and observes
 * DashBoardViewModel.dashboard. A non-null Dashboard hides the first spinner, fills the text and
 * starts the image load. The two progress bars are kept apart: progress covers the data and
 * progressBar covers the image, and the Glide listener hides the image one whether the load
 * succeeds or fails.
 */
package com.evreren.islamicapp.Fragments

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.evreren.islamicapp.Model.Dashboard
import com.evreren.islamicapp.R
import com.evreren.islamicapp.ViewModel.DashBoardViewModel

class DashBoard : Fragment() {
    private lateinit var viewModel: DashBoardViewModel
    private lateinit var observer: Observer<Dashboard>
    private lateinit var imageDashboard: ImageView
    private lateinit var tvDescription: TextView
    private var backBtn: ImageView? = null
    lateinit var progress: ProgressBar
    lateinit var progressBar: ProgressBar
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_dash_board, container, false)
        activity?.findViewById<TextView>(R.id.title)?.text = "Dashboard"
        imageDashboard = view.findViewById(R.id.imageview_about)
        tvDescription = view.findViewById(R.id.tv_aboutus)
        progress = view.findViewById(R.id.progress)
        progressBar = view.findViewById(R.id.progress1)
        viewModel = ViewModelProviders.of(this).get(DashBoardViewModel::class.java)

        observer =
                Observer<Dashboard> { t ->

                    if (t != null) {
                        progress.visibility = View.GONE
                        // toString drops every markup span and keeps only the text, so
                        // "<b>Hello</b> world" becomes "Hello world" without the bold.
                        val spanned = Html.fromHtml(t.Description).toString()
                        tvDescription.text = spanned
                        // Glide.with(this) binds the request to this fragment's lifecycle, so the
                        // load is paused or cleared along with the fragment.
                        Glide.with(this).load(t.Image).listener(object :
                            RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Returning false after hiding the spinner leaves Glide's own
                                // failure handling in place instead of marking the failure as
                                // handled here.
                                progressBar.visibility = View.GONE
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: Target<Drawable>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Returning false lets Glide put the drawable into imageDashboard
                                // itself.
                                progressBar.visibility = View.GONE
                                return false

                            }

                        })
                            .into(imageDashboard)
                    }
                }

        // Observing through viewLifecycleOwner drops the observer when the view is destroyed. A
        // recreated view therefore gets one observer, not two.
        viewModel.dashboard.observe(viewLifecycleOwner, observer)

        return view
    }
}
