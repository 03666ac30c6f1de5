package com.garvovio.app.ui

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Internal, so AppNav can build and read the tabs.
 */
internal data class Tab(
    val route: String,
    val label: String,
    val icon: ImageVector,
    val selected: ImageVector,
)
