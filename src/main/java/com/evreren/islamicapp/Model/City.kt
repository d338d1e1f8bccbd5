/*
 * Pairs a numeric id with a display name.
 */
package com.evreren.islamicapp.Model

data class City(
    var id:Int,
    var name:String
){
    /**
     * Gives only the name, so string conversion leaves out the id.
     */
    override fun toString(): String {
        return name
    }
}
