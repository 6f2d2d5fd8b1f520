/*
 * Shows a full-screen loading state on the theme background, centered on a Lottie animation read
 * from a raw resource, with a circular progress spinner whenever the animation is not available.
 */
package com.dallaza.firstapp.native_content.screens.state.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.dallaza.firstapp.R
import com.dallaza.firstapp.posseCommon.Log

@Composable
fun LoadingScreen(modifier: Modifier = Modifier) {
    val composition = rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.loading_state_anim)
    )
    // A failed load is only logged, and the screen still renders; the spinner below then takes the
    // animation's place.
    if (composition.isFailure) {
        Log.warn("[LoadingScreen] :: Failed to load animation")
    }
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background, RectangleShape),
        contentAlignment = Alignment.Center,
    ) {
        // Until the composition resolves, value is null and the spinner is shown; once it loads,
        // the animation replaces it and plays with LottieAnimation's default settings.
        composition.value?.let { composition -> LottieAnimation(composition) }
            ?: CircularProgressIndicator()
    }
}
