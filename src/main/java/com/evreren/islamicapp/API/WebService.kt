package com.evreren.islamicapp.API

import com.google.gson.GsonBuilder

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object WebService {

    // The system property islamicapp.api points the app at another server, such as the stub in stubs/.
    private val BASE_URL = System.getProperty("islamicapp.api", "http://islamic-api.example/api/")

    fun IslamicAppApi(): IslamicAppApi{
        //Build a Gson object
        val gson = GsonBuilder()
            .create()
        //Use the retrofit
        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(IslamicAppApi::class.java)
    }


}
