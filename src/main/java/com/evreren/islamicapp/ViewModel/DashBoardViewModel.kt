/*
 * Loads the dashboard data as soon as the ViewModel is constructed and exposes it through the
 * dashboard LiveData for screens to observe. The request is made once per ViewModel instance. A
 * screen whose ViewModel survives a configuration change keeps the first result and does not fetch
 * again.
 */
package com.evreren.islamicapp.ViewModel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.evreren.islamicapp.API.IslamicAppApi
import com.evreren.islamicapp.API.WebService
import com.evreren.islamicapp.Model.Dashboard

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DashBoardViewModel(app:Application) : AndroidViewModel(app) {
    val apiService : IslamicAppApi
    val dashboard : MutableLiveData<Dashboard>

    /**
     * Fetches once, when the ViewModel is created. Error responses and failures leave dashboard
     * unset.
     */
    init {
        dashboard = MutableLiveData()
        apiService = WebService.IslamicAppApi()
        apiService.AppDashboard().enqueue(object  : Callback<Dashboard>{
            override fun onResponse(call: Call<Dashboard>, response: Response<Dashboard>) {
                if (response.isSuccessful)
                {
                    // Assigned on the main thread, where Retrofit delivers Android callbacks. A
                    // successful response with no body is published as null.
                    dashboard.value  = response.body()
                }

            }

            override fun onFailure(call: Call<Dashboard>, t: Throwable) {
            }
        })
    }
}
