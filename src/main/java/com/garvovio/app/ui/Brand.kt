/*
 * Draws the brand in two composables: BrandMark paints the vector mark on a Canvas, and Wordmark
 * sets the name as styled text. The mark's shapes are given in units of a 100-unit square and
 * scaled to the canvas. Its bars and play glyph are painted in the background colour over the
 * body.
 */
package com.garvovio.app.ui

import androidx.compose.foundation.Canvas
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em

/**
 * The app's mark on a 100-unit box: a leaf body turned 45 degrees, two bars cut out of it and a play
 * glyph, which [scale] grows about its own centre.
 */
@Composable
fun BrandMark(modifier: Modifier, color: Color = Brand, background: Color = Bg, scale: Float = 1f) {
    Canvas(modifier) {
        // One unit is a hundredth of the shorter side, so a 200 by 300 canvas gives u = 2 and the
        // mark fills the 200 by 200 square at the top left.
        val u = size.minDimension / 100f
        fun p(x: Float, y: Float) = Offset(x * u, y * u)
        rotate(45f, pivot = p(50f, 50f)) {
            val body = Path().apply {
                moveTo(50f * u, 12f * u)
                cubicTo(66f * u, 26f * u, 74f * u, 42f * u, 74f * u, 58f * u)
                cubicTo(74f * u, 74f * u, 63f * u, 86f * u, 50f * u, 86f * u)
                cubicTo(37f * u, 86f * u, 26f * u, 74f * u, 26f * u, 58f * u)
                cubicTo(26f * u, 42f * u, 34f * u, 26f * u, 50f * u, 12f * u)
                close()
            }
            drawPath(body, color)
            // Both bars are drawn after the body in the background colour, so they read as gaps.
            // The lower one runs from 94 up to 67, past the body's bottom edge at 86.
            drawLine(background, p(50f, 94f), p(50f, 67f), strokeWidth = 3.6f * u, cap = StrokeCap.Round)
            drawLine(background, p(50f, 41f), p(50f, 22f), strokeWidth = 3.2f * u, cap = StrokeCap.Round)
        }
        // This block sits outside the rotation, so the glyph stays upright. The pivot is the
        // triangle's centroid: x = (43.5 + 43.5 + 59) / 3 ≈ 48.7 and y = (43 + 61 + 52) / 3 = 52,
        // so scaling leaves its centre in place.
        scale(scale, pivot = p(48.7f, 52f)) {
            val play = Path().apply {
                moveTo(43.5f * u, 43f * u)
                lineTo(43.5f * u, 61f * u)
                lineTo(59f * u, 52f * u)
                close()
            }
            drawPath(play, background)
            // The stroke over the fill widens the triangle by 2.5 units on each side and rounds
            // its corners.
            drawPath(play, background, style = Stroke(width = 5f * u, join = StrokeJoin.Round))
        }
    }
}

/** The app's name in two tones: "Garvo" in TextHi and "Vio" in Brand. */
@Composable
fun Wordmark(fontSize: TextUnit, modifier: Modifier = Modifier) {
    Text(
        buildAnnotatedString {
            withStyle(SpanStyle(TextHi)) { append("Garvo") }
            withStyle(SpanStyle(Brand)) { append("Vio") }
        },
        modifier,
        style = MaterialTheme.typography.displaySmall.copy(
            fontSize = fontSize,
            fontWeight = FontWeight.W800,
            letterSpacing = (-0.035).em,
        ),
    )
}
