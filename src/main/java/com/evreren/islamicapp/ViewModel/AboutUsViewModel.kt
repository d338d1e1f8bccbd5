/*
 * Loads the about-us content once, when the ViewModel is created, and publishes it through AboutUs
 * for observers. The request is asynchronous, so AboutUs stays empty until a successful response
 * arrives.
 */
package com.evreren.islamicapp.ViewModel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.evreren.islamicapp.API.IslamicAppApi
import com.evreren.islamicapp.API.WebService
import com.evreren.islamicapp.Model.AboutUsDTO

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AboutUsViewModel(app:Application): AndroidViewModel(app) {
    val apiService : IslamicAppApi
    val AboutUs : MutableLiveData<AboutUsDTO>

    init {
        AboutUs = MutableLiveData()
        apiService = WebService.IslamicAppApi()
        apiService.AboutUs().enqueue(object  : Callback<AboutUsDTO>{
            override fun onResponse(call: Call<AboutUsDTO>, response: Response<AboutUsDTO>) {
                if (response.isSuccessful)
                    // Setting value directly works because Retrofit on Android delivers callbacks
                    // on the main thread. A successful response with no body publishes null.
                    AboutUs.value  = response.body()
            }

            override fun onFailure(call: Call<AboutUsDTO>, t: Throwable) {

            }
        })
    }
}
