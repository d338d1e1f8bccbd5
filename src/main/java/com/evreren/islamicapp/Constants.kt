/*
 * Shared keys and flags; ODDADD is a var, so readers see any later change.
 */
package com.evreren.islamicapp

object Constants {
    val DefaultQuery = "-1"
    val JOBOBJECT = "object"
    val CITY = "city"
    val CITYOBJECT = "city_object"
    val DEPARTMENT = "department"
    val REQUEST_CODE_DOC: Int = 0
    var ODDADD = true


}
