/*
 * Draws loading placeholders for video lists. A shimmer modifier paints an animated diagonal
 * gradient behind any element. Two composables lay out grey blocks shaped like a full video card
 * and like a compact list row. Each block is clipped to its shape before shimmer is applied, so
 * the sweeping highlight stays inside rounded corners and circles, and the colours come from the
 * theme's Surface2 and Surface3.
 */
package com.garvovio.app.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush

import androidx.compose.ui.unit.dp

/**
 * composed gives each element using this modifier its own remembered infinite transition, so every
 * placeholder block runs its own animation clock rather than sharing one.
 */
fun Modifier.shimmer(): Modifier = composed {
    val transition = rememberInfiniteTransition()
    // The fraction runs linearly from -1 to 2 in 1200 ms, then jumps back, so the band enters from
    // beyond the left edge and leaves past the right before each restart.
    val translateAnim by transition.animateFloat(
        initialValue = -1f,
        targetValue = 2f,
        animationSpec = infiniteRepeatable(
            animation = tween(1200, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
    )
    // translateAnim is read inside the cache block, so the brush is rebuilt as the animated value
    // or the size changes. With width w the band spans w*t-0.6w to w*t: at t=-1 that is -1.6w to
    // -w, wholly off the left; at t=0.5 it is -0.1w to 0.5w; at t=2 it is 1.4w to 2w, off the
    // right. Outside the band the gradient clamps to its end colour, Surface2.
    drawWithCache {
        val shimmerColors = listOf(
            Surface2,
            Surface3,
            Surface2,
        )
        // Highlight band 0.6 of the width wide, swept across by the animated fraction
        val brush = Brush.linearGradient(
            colors = shimmerColors,
            start = Offset(
                x = size.width * translateAnim - size.width * 0.6f,
                y = 0f,
            ),
            end = Offset(
                x = size.width * translateAnim,
                y = size.height,
            ),
        )
        // Paints under the element's own content; the clip placed before shimmer in each caller
        // bounds this rectangle to the shape.
        onDrawBehind {
            drawRect(brush = brush)
        }
    }
}

@Composable
fun VideoCardSkeleton() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 0.dp)
            .padding(bottom = 22.dp),
    ) {
        // Thumbnail placeholder (16:9)
        Box(
            Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
                .clip(RoundedCornerShape(16.dp))
                .shimmer()
        )

        // Avatar + title row
        Row(
            Modifier.padding(top = 12.dp),
        ) {
            // Avatar circle
            Box(
                Modifier
                    .size(36.dp)
                    .clip(CircleShape)
                    .shimmer()
            )

            // weight(1f) gives the text column whatever width is left after the 36 dp avatar and
            // its 12 dp padding, so the 0.92 and 0.55 fractions are of that remainder, not of the
            // whole card.
            Column(
                Modifier
                    .padding(start = 12.dp)
                    .weight(1f)
            ) {
                // Title line 1
                Box(
                    Modifier
                        .fillMaxWidth(0.92f)
                        .height(14.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .shimmer()
                )
                Spacer(Modifier.height(8.dp))
                // Title line 2
                Box(
                    Modifier
                        .fillMaxWidth(0.55f)
                        .height(12.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .shimmer()
                )
            }
        }
    }
}

@Composable
fun RowSkeleton() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 7.dp),
    ) {
        // Thumbnail (16:9)
        Box(
            Modifier
                .width(156.dp)
                .aspectRatio(16f / 9f)
                .clip(RoundedCornerShape(12.dp))
                .shimmer()
        )

        // aspectRatio derives the thumbnail height from its fixed width: 156 × 9/16 = 87.75 dp.
        // This weighted column then takes the rest of the row width.
        Column(
            Modifier
                .padding(start = 12.dp)
                .weight(1f)
        ) {
            // Title line 1
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(13.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .shimmer()
            )
            Spacer(Modifier.height(8.dp))
            // Title line 2
            Box(
                Modifier
                    .fillMaxWidth(0.6f)
                    .height(11.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .shimmer()
            )
        }
    }
}
