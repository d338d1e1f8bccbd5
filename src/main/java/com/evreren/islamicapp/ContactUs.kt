/*
 * Screen showing address, phone and email from ContactUsViewModel's ContactUs LiveData. Views are
 * bound first, since the observer writes to them; the view model is fetched scoped to this
 * activity so it survives configuration changes, and the observer is then attached.
 */
package com.evreren.islamicapp

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evreren.islamicapp.Model.ContactUsDTO
import com.evreren.islamicapp.ViewModel.ContactUsViewModel

class ContactUs : AppCompatActivity() {
    lateinit var progress: ProgressBar
    private lateinit var tvAddress: TextView
    private lateinit var tvPhone: TextView
    private lateinit var tvEmail: TextView
    private lateinit var viewModel: ContactUsViewModel
    private lateinit var observer: Observer<ContactUsDTO>
    private lateinit var backBtn: ImageView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us)
        progress = findViewById(R.id.progress)
        tvAddress = findViewById(R.id.address)
        tvPhone = findViewById(R.id.phone)
        tvEmail = findViewById(R.id.email)
        backBtn=findViewById(R.id.back_button)


        viewModel = ViewModelProviders.of(this@ContactUs).get(ContactUsViewModel::class.java)


        observer =
            Observer {
                // A null value leaves the progress bar visible and the fields unchanged.
                if (it != null) {
                    progress.visibility= View.GONE
                    tvAddress.text = it.Address
                    tvPhone.text = it.ContactNo
                    tvEmail.text = it.Email

                }
            }

        // Observing with this activity as owner delivers updates only while it is started and
        // removes the observer when it is destroyed.
        viewModel.ContactUs.observe(this,observer)

        backBtn.setOnClickListener {
            onBackPressed()
        }
    }
}
