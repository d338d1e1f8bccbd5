/*
 * Activity that only inflates the activity_aalam_category layout on creation, with no further
 * logic.
 */
package com.evreren.islamicapp

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class AalamCategory() : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aalam_category)

    }
}
