/*
 * Fetches the category list when the ViewModel is created and exposes it as categories.
 * GetCategories can be called again to refresh, and each successful response replaces the previous
 * value. Error responses and failures leave the last value in place.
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

class CategoryViewModel(app:Application) : AndroidViewModel(app) {
  var categories = MutableLiveData<CategoryDTO>()
   private var apiService: IslamicAppApi = WebService.IslamicAppApi()

    /**
     * Kotlin runs property initializers and init blocks in declaration order. This block therefore
     * runs after apiService is set; moving it above that property would call GetCategories while
     * apiService is still null.
     */
    init {
        GetCategories()
    }

    fun GetCategories(){
        apiService.getCategory().enqueue(object : Callback<CategoryDTO>{
            override fun onResponse(
                call: Call<CategoryDTO>,
                response: Response<CategoryDTO>
            ) {
                if(response.isSuccessful){
                    categories.value = response.body()}
            }

            override fun onFailure(call: Call<CategoryDTO>, t: Throwable) {
                t.message
            }
        })
    }
}
