/*
 * Screen showing about-us text and an image supplied by AboutUsViewModel's AboutUs LiveData.
 * onCreate binds the views, obtains the view model scoped to this activity, then registers an
 * observer that hides the progress bar and fills the views when non-null data arrives; the back
 * button just calls onBackPressed.
 */
package com.evreren.islamicapp

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.evreren.islamicapp.Model.AboutUsDTO
import com.evreren.islamicapp.ViewModel.AboutUsViewModel

class AboutUs : AppCompatActivity() {
    private lateinit var backBtn: ImageView
    private lateinit var imageAboutUs: ImageView
    private lateinit var tvAboutus: TextView
    lateinit var progress: ProgressBar
    private lateinit var viewModel: AboutUsViewModel
    private lateinit var observer: Observer<AboutUsDTO>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)

        imageAboutUs = findViewById(R.id.imageview_about1)
        tvAboutus = findViewById(R.id.tv_aboutus)
        backBtn=findViewById(R.id.back_button)
        progress = findViewById(R.id.progress)
        viewModel = ViewModelProviders.of(this@AboutUs).get(AboutUsViewModel::class.java)

        observer =
            Observer {
                // Null emissions are ignored, so the progress bar keeps showing until real data
                // arrives.
                if (it != null) {
                    progress.visibility= View.GONE
                    // fromHtml parses the HTML description into styled text; toString drops the
                    // styling, leaving plain text.
                    var text=Html.fromHtml(it.Descriptions).toString()
                    tvAboutus.text =text
                    Glide.with(this).load(it.Image).into(imageAboutUs)


                }
            }

        viewModel.AboutUs.observe(this,observer)
        backBtn.setOnClickListener {
            onBackPressed()
        }
        }

}
