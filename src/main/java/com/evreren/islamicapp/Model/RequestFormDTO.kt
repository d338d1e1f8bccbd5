/*
 * Result of a request-form submission: an id, a success flag and a message.
 */
package com.evreren.islamicapp.Model

data class RequestFormDTO(
    val id: String? = null,
    val IsSuccess: Boolean? = null,
    val Message: String? = null
)
