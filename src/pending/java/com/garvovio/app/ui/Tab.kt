package com.garvovio.app.ui

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * This type is private, so only code in this file can build or read a Tab.
 */
private data class Tab(
    val route: String,
    val label: String,
    val icon: ImageVector,
    val selected: ImageVector,
)
