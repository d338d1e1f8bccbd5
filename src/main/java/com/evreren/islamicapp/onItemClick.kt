/*
 * A callback that passes a clicked item and its adapter position to the listener.
 */
package com.evreren.islamicapp

interface onItemClick<T> {
   fun onClick(item: T, position: Int)
}
