/*
 * Builds a multipart form from the user's contact fields and attached files, sends it through
 * RequestForm and reports the outcome in requestResponse. Text fields become form-encoded bodies
 * and each file becomes its own part. The callback publishes either the server's body or, on a
 * network failure, a constructed RequestFormDTO carrying the exception message. An HTTP error
 * status publishes nothing, so an observer waiting for a result gets no update then.
 */
package com.evreren.islamicapp.ViewModel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.evreren.islamicapp.API.IslamicAppApi
import com.evreren.islamicapp.API.WebService
import com.evreren.islamicapp.Model.RequestFormDTO

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RequestFormViewModel(app: Application) : AndroidViewModel(app) {

    val apiService : IslamicAppApi
    val requestResponse: MutableLiveData<RequestFormDTO>
    init {
        apiService = WebService.IslamicAppApi()
        requestResponse = MutableLiveData()
    }
    fun SendRequest(email: String, name: String, address: String, phone: String, ext: String, file: List<File>){

        // Every file is sent as an "Image" multipart part
        val files: ArrayList<MultipartBody.Part> = ArrayList()
        for (i in file.indices) {
        // OkHttp reads the file when the request body is written, not here. An empty list sends no
        // Image parts.
        val requestFile: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file[i])
        files.add(MultipartBody.Part.createFormData("Image",  file[i].name, requestFile))
        }
        val Email= RequestBody.create(MultipartBody.FORM, email)
        val Name= RequestBody.create(MultipartBody.FORM, name)
        val Phone= RequestBody.create(MultipartBody.FORM, phone)
        val Extra= RequestBody.create(MultipartBody.FORM, ext)
        val Address= RequestBody.create(MultipartBody.FORM, address)
        // Phone is passed before Address here, the reverse of SendRequest's own parameter order;
        // RequestForm's parameters are matched by position.
        apiService.RequestForm(Email,Name,Phone,Address,Extra,files).enqueue(object  : Callback<RequestFormDTO>{
            override fun onResponse(call: Call<RequestFormDTO>, response: Response<RequestFormDTO>) {
                 if (response.isSuccessful)
                 {
                     // HTTP success updates requestResponse, as does a failed call. The server's
                     // own result comes back in IsSuccess and Message.
                     requestResponse.value = response.body()
                 }
            }

            override fun onFailure(call: Call<RequestFormDTO>, t: Throwable) {
                // The id stays null in this constructed result, so observers should check
                // IsSuccess rather than id.
                requestResponse.value = RequestFormDTO(IsSuccess = false, Message = t.message)
            }
        })
    }
}
