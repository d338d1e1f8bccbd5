/*
 * Holds one about-us record; every field is nullable and defaults to null.
 */
package com.evreren.islamicapp.Model

data class AboutUsDTO(
    val id: String? = null,
    val ID: Int? = null,
    val Descriptions: String? = null,
    val Name: String? = null,
    val Image: String? = null
)
