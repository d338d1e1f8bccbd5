/*
 * Holds contact details, location coordinates kept as strings, and a map script, all nullable.
 */
package com.evreren.islamicapp.Model

/**
 * Key is typed Any, so its shape is not fixed here.
 */
data class ContactUsDTO(
    val id: String? = null,
    val ID: Int? = null,
    val Email: String? = null,
    val ContactNo: String? = null,
    val Address: String? = null,
    val Key: Any? = null,
    val LocationLat: String? = null,
    val LocationLong: String? = null,
    val MapScript: String? = null
)
