package com.evreren.islamicapp.API

import com.google.gson.GsonBuilder

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object WebService {

    private val BASE_URL ="http://islamic-api.example/api/"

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
