/*
 * Holds one dashboard item's name, description and image, all optional.
 */
package com.evreren.islamicapp.Model

/**
 * A plain class rather than a data class, so equality is by reference.
 */
class Dashboard(
    val id: String? = null,
    val ID: Int? = null,
    val Description: String? = null,
    val Name: String? = null,
    val Image: String? = null,
)
