/*
 * Declares the Retrofit endpoints of the app's backend, each returning a Call that the caller must
 * execute or enqueue. Paths are relative to the base URL given when the interface is built.
 */
package com.evreren.islamicapp.API

import com.evreren.islamicapp.Model.AboutUsDTO
import com.evreren.islamicapp.Model.CategoryDTO
import com.evreren.islamicapp.Model.ContactUsDTO
import com.evreren.islamicapp.Model.Dashboard
import com.evreren.islamicapp.Model.RequestFormDTO

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface IslamicAppApi {

    @GET("Category")
    fun getCategory() : Call<CategoryDTO>

    /**
     * Passing null for ID leaves the query parameter out of the request.
     */
    @GET("Category/GetKalamListingByCategoryID")
    fun GetKalamListing(@Query("ID")ID: Int? = null): Call<CategoryDTO>

    @GET("AppDashboard")
    fun AppDashboard(): Call<Dashboard>
    @GET("AboutUs")
    fun AboutUs():Call<AboutUsDTO>
    @GET("ContactUs")
    fun ContactUs():Call<ContactUsDTO>
    /**
     * Sends a multipart form in which each text field is a prebuilt RequestBody, followed by any
     * number of file parts.
     */
    @Multipart
    @POST("RequestForm")
    fun RequestForm(@Part("Email") email: RequestBody,
                    @Part("Name") name: RequestBody,
                    @Part("Number") number: RequestBody,
                    @Part("BusinessAddress") businessAddress: RequestBody,
                    @Part("Ext") ext: RequestBody,
                    @Part files: List<MultipartBody.Part>
    ):Call<RequestFormDTO>

}
