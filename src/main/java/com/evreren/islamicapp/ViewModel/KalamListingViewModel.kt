/*
 * Fetches a listing for a given id on demand and publishes it through listing. Unlike the view
 * models that load in their init blocks, it sends no request until GetListing is called.
 */
package com.evreren.islamicapp.ViewModel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.evreren.islamicapp.API.IslamicAppApi
import com.evreren.islamicapp.API.WebService
import com.evreren.islamicapp.Model.CategoryDTO

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class KalamListingViewModel(application: Application) : AndroidViewModel(application) {
    var listing: MutableLiveData<CategoryDTO> = MutableLiveData()
    val apiservice : IslamicAppApi = WebService.IslamicAppApi()

    /**
     * Each call enqueues an independent request. If several are in flight, whichever succeeds last
     * sets listing, and that may not be the most recently requested id.
     */
    fun GetListing(id : Int){
        apiservice.GetKalamListing(id).enqueue(object : Callback<CategoryDTO>{
            override fun onResponse(call: Call<CategoryDTO>, response: Response<CategoryDTO>) {
                if (response.isSuccessful)
                {
                    listing.value  = response.body()
                }
            }

            override fun onFailure(call: Call<CategoryDTO>, t: Throwable) {
            }
        })
    }
}
