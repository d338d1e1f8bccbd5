/*
 * Wraps a success flag, a message and optional ListDTO entries; List is a var, so it can be
 * reassigned after construction.
 */
package com.evreren.islamicapp.Model

import java.io.Serializable

data class CategoryDTO(
    val id: String? = null,
    val IsSuccess: Boolean? = null,
    val Message: String? = null,
    var List: List<ListDTO>? = null
) : Serializable
