/*
 * Sets up the app's single dark look: brand, surface and text colours as public top-level values,
 * a variable font family, a typography scale, a corner-shape scale, and a composable that hands
 * them to MaterialTheme. The colours feed both the Material colour scheme and code that reads them
 * directly, as the skeleton shimmer does with Surface2 and Surface3. GarvoVioTheme always supplies
 * the same dark scheme and does not read any system setting.
 */
package com.garvovio.app.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.garvovio.app.R

// Brand
val Brand = Color(0xFFC6FF1B)
/**
 * Content colour for anything drawn on Brand; the scheme uses it for both onPrimary and
 * onSecondary.
 */
val OnBrand = Color(0xFF141A00)

// Backgrounds & surfaces
val Bg = Color(0xFF0C0D0A)
/**
 * Surface1 to Surface3 form a ladder that the scheme maps onto container levels. Surface1 is
 * surfaceContainer and surfaceContainerLow, Surface2 is surfaceContainerHigh and surfaceVariant,
 * and Surface3 is surfaceContainerHighest and secondaryContainer.
 */
val Surface1 = Color(0xFF141611)
val Surface2 = Color(0xFF1C1F18)
val Surface3 = Color(0xFF262A21)
/**
 * Becomes outlineVariant in the scheme.
 */
val Hairline = Color(0xFF23261F)

// Foregrounds
val TextHi = Color(0xFFF1F3EC)
val TextMid = Color(0xFFA3A898)
/**
 * TextLo is assigned to no scheme role, so it reaches the UI only where code references it
 * directly.
 */
val TextLo = Color(0xFF6E7366)

// Status
val LiveRed = Color(0xFFFF4D4F)

// Variable font: each weight also sets the 'wght' axis
val Jakarta = FontFamily(
    Font(R.font.jakarta, weight = FontWeight.W400, variationSettings = FontVariation.Settings(FontVariation.weight(400))),
    Font(R.font.jakarta, weight = FontWeight.W500, variationSettings = FontVariation.Settings(FontVariation.weight(500))),
    Font(R.font.jakarta, weight = FontWeight.W600, variationSettings = FontVariation.Settings(FontVariation.weight(600))),
    Font(R.font.jakarta, weight = FontWeight.W700, variationSettings = FontVariation.Settings(FontVariation.weight(700))),
    Font(R.font.jakarta, weight = FontWeight.W800, variationSettings = FontVariation.Settings(FontVariation.weight(800))),
)

/**
 * Letter spacing in em scales with each style's size: displaySmall's -0.03em at 34 sp tightens by
 * about 1.02 sp, while body and large label styles stay at 0. Each fontWeight picks the matching
 * Jakarta entry, whose variation setting drives the font's weight axis.
 */
private val type = Typography(
    displaySmall = TextStyle(fontFamily = Jakarta, fontWeight = FontWeight.W800, fontSize = 34.sp, lineHeight = 40.sp, letterSpacing = (-0.03).em),
    headlineMedium = TextStyle(fontFamily = Jakarta, fontWeight = FontWeight.W800, fontSize = 26.sp, lineHeight = 32.sp, letterSpacing = (-0.02).em),
    headlineSmall = TextStyle(fontFamily = Jakarta, fontWeight = FontWeight.W700, fontSize = 22.sp, lineHeight = 28.sp, letterSpacing = (-0.02).em),
    titleLarge = TextStyle(fontFamily = Jakarta, fontWeight = FontWeight.W700, fontSize = 20.sp, lineHeight = 26.sp, letterSpacing = (-0.015).em),
    titleMedium = TextStyle(fontFamily = Jakarta, fontWeight = FontWeight.W700, fontSize = 16.sp, lineHeight = 22.sp, letterSpacing = (-0.01).em),
    titleSmall = TextStyle(fontFamily = Jakarta, fontWeight = FontWeight.W600, fontSize = 15.sp, lineHeight = 20.sp, letterSpacing = (-0.005).em),
    bodyLarge = TextStyle(fontFamily = Jakarta, fontWeight = FontWeight.W500, fontSize = 16.sp, lineHeight = 23.sp, letterSpacing = 0.em),
    bodyMedium = TextStyle(fontFamily = Jakarta, fontWeight = FontWeight.W500, fontSize = 14.sp, lineHeight = 20.sp, letterSpacing = 0.em),
    bodySmall = TextStyle(fontFamily = Jakarta, fontWeight = FontWeight.W500, fontSize = 13.sp, lineHeight = 18.sp, letterSpacing = 0.em),
    labelLarge = TextStyle(fontFamily = Jakarta, fontWeight = FontWeight.W700, fontSize = 14.sp, lineHeight = 18.sp, letterSpacing = 0.em),
    labelMedium = TextStyle(fontFamily = Jakarta, fontWeight = FontWeight.W700, fontSize = 12.sp, lineHeight = 16.sp, letterSpacing = 0.01.em),
    labelSmall = TextStyle(fontFamily = Jakarta, fontWeight = FontWeight.W600, fontSize = 11.sp, lineHeight = 14.sp, letterSpacing = 0.02.em),
)

/**
 * secondary reuses Brand, and surface equals background (Bg), so plain surfaces sit flush with the
 * page; only container roles step up through Surface1 to Surface3. Roles not listed keep
 * darkColorScheme's defaults.
 */
private val scheme = darkColorScheme(
    primary = Brand,
    onPrimary = OnBrand,
    primaryContainer = Color(0xFF2B3505),
    onPrimaryContainer = Color(0xFFE4FF9A),
    secondary = Brand,
    onSecondary = OnBrand,
    secondaryContainer = Surface3,
    onSecondaryContainer = TextHi,
    background = Bg,
    onBackground = TextHi,
    surface = Bg,
    onSurface = TextHi,
    surfaceVariant = Surface2,
    onSurfaceVariant = TextMid,
    surfaceTint = Brand,
    error = Color(0xFFFF6B6B),
    outline = Color(0xFF3A3E33),
    outlineVariant = Hairline,
    surfaceContainer = Surface1,
    surfaceContainerHigh = Surface2,
    surfaceContainerHighest = Surface3,
    surfaceContainerLow = Surface1,
    surfaceContainerLowest = Bg,
)

/**
 * medium (16 dp) and small (12 dp) equal the corner radii that the skeleton card and row
 * thumbnails clip to directly.
 */
private val shapes = Shapes(
    extraSmall = RoundedCornerShape(8.dp),
    small = RoundedCornerShape(12.dp),
    medium = RoundedCornerShape(16.dp),
    large = RoundedCornerShape(22.dp),
    extraLarge = RoundedCornerShape(28.dp),
)

/**
 * The scheme, shapes and typography are top-level vals, so they are built once, and the same
 * instances are passed on every recomposition.
 */
@Composable
fun GarvoVioTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = scheme,
        shapes = shapes,
        typography = type,
        content = content,
    )
}
