package com.garvovio.app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private const val SPLASH_MARK_DP = 182.22223f

/** Startup splash: animates the brand mark, wordmark and tagline, then fades out and calls [onDone]. */
@Composable
fun IntroOverlay(onDone: () -> Unit) {
    val markDp = remember { Animatable(SPLASH_MARK_DP) } // mark size in dp
    val lift = remember { Animatable(0f) }               // vertical offset of the mark in dp
    val play = remember { Animatable(1f) }               // mark scale (contraction + spring back)
    val word = remember { Animatable(0f) }               // 0 = hidden, 1 = revealed
    val tag = remember { Animatable(0f) }                // tagline alpha
    val veil = remember { Animatable(1f) }               // overlay alpha; drives the exit

    LaunchedEffect(Unit) {
        delay(90)

        // mark beat: quick contraction, then spring back
        launch {
            play.animateTo(0.82f, tween(140, easing = FastOutSlowInEasing))
            // A damping ratio below 1 overshoots past 1.0 before settling.
            play.animateTo(1.0f, spring(dampingRatio = 0.42f, stiffness = 420f))
        }

        // shrink the mark
        launch {
            markDp.animateTo(92f, spring(dampingRatio = 0.78f, stiffness = 190f))
        }

        // lift the mark up
        launch {
            lift.animateTo(-46f, spring(dampingRatio = 0.78f, stiffness = 190f))
        }

        // wordmark reveal, then tagline
        delay(240)
        launch { word.animateTo(1f, tween(460, easing = FastOutSlowInEasing)) }
        delay(200)
        launch { tag.animateTo(1f, tween(420)) }

        // hold, then fade out with a slight scale-up and hand off
        delay(760)
        // animateTo suspends until the fade ends, so onDone runs only after the overlay is
        // invisible. If the overlay leaves composition first, the coroutine is cancelled and
        // onDone is never called.
        veil.animateTo(0f, tween(340, easing = FastOutSlowInEasing))
        onDone()
    }

    // full-screen overlay; scales up + fades out on exit.
    Box(
        Modifier
            .fillMaxSize()
            .graphicsLayer {
                // Reading veil here rather than in composition limits each animation frame to a
                // layer update.
                alpha = veil.value
                // The overlay scales from 1.0 at veil 1 to 1.04 at veil 0. At half faded it is
                // 1.02.
                val s = 1f + (1f - veil.value) * 0.04f
                scaleX = s; scaleY = s
            }
            .background(Bg)
            .pointerInput(Unit) { },
        contentAlignment = Alignment.Center,
    ) {
        BrandMark(
            Modifier
                .offset(y = lift.value.dp)
                .size(markDp.value.dp),
            scale = play.value,
        )

        // wordmark and tagline slide up and fade in together
        Column(
            Modifier
                .offset(y = ((1 - word.value) * 16 + 44).dp)
                .alpha(word.value),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Wordmark(38.sp)

            Spacer(Modifier.height(6.dp))
            Text(
                "Watch freely. Save anything.",
                modifier = Modifier.alpha(tag.value),
                color = TextMid,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
