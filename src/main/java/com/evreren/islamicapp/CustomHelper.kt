package com.evreren.islamicapp

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap

object CustomHelper {
    fun getExtension(uri: Uri?, context: Context?): String? {

        // Stays empty only if the lookup throws; otherwise the lookup result, possibly null, is
        // returned.
        var extension: String? = ""

        try {
            //Map the content type of the uri to a file extension
            val mime = MimeTypeMap.getSingleton()
            extension = mime.getExtensionFromMimeType(uri?.let { context?.contentResolver?.getType(it) })

        } catch (ignored: Exception) {

        }

        return extension
    }
}
