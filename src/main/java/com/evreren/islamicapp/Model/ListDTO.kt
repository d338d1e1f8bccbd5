/*
 * Describes one entry with its category, sort order, file and image paths, name, date and
 * description, all nullable.
 */
package com.evreren.islamicapp.Model

import java.io.Serializable

/**
 * Serializable, so a CategoryDTO holding a list of these can be serialized whole.
 */
data class ListDTO(
    val id: String? = null,
    val ID: Int? = null,
    val CategoryName: String? = null,
    val CategoryIcon: String? = null,
    val CategoryID: Int? = null,
    val SortOrder: Int? = null,
    val PDFFilePath: String? = null,
    val ImagePath: String? = null,
    val Name: String? = null,
    val Dated: String? = null,
    val Description:String? = null,
    ) : Serializable
