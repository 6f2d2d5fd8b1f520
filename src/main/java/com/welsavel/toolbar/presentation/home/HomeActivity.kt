/*
 * Shows activity_home under the customize title, and the fragment in that layout handles the
 * lists.
 */
package com.welsavel.toolbar.presentation.home

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.welsavel.toolbar.R

/** The toolbar's own screen; it holds the customization screen. */
class HomeActivity : AppCompatActivity(R.layout.activity_home) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.toolbar_customize)
    }
}
