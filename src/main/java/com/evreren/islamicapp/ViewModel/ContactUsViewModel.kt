/*
 * Requests contact details once, at construction, and publishes the body of a successful response
 * through ContactUs. Error responses and network failures leave it unset, so observers get no
 * update in those cases.
 */
package com.evreren.islamicapp.ViewModel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.evreren.islamicapp.API.IslamicAppApi
import com.evreren.islamicapp.API.WebService
import com.evreren.islamicapp.Model.ContactUsDTO

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ContactUsViewModel(app: Application) : AndroidViewModel(app) {
    val apiService: IslamicAppApi
    val ContactUs: MutableLiveData<ContactUsDTO>
    init {
        ContactUs = MutableLiveData()
        apiService = WebService.IslamicAppApi()
        apiService.ContactUs().enqueue(object : Callback<ContactUsDTO>
        {
            override fun onResponse(call: Call<ContactUsDTO>, response: Response<ContactUsDTO>)
            {
                if (response.isSuccessful)
                    // body() can be null even on a successful status, and observers then receive
                    // null.
                    ContactUs.value = response.body()
            }
            override fun onFailure(call: Call<ContactUsDTO>, t: Throwable) {
            }
        })
    }
}
