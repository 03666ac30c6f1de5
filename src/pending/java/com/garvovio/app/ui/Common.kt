package com.garvovio.app.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

// Calls the callback whenever the first visible item comes within `buffer` items of the end.
// `total > 0` guards against matching an empty list.
@Composable
fun LazyListState.OnNearEnd(buffer: Int, onNearEnd: () -> Unit) {
  // Lets the running effect call the newest callback without restarting collection.
  val cb by rememberUpdatedState(onNearEnd)
  LaunchedEffect(this, buffer) {
    // With buffer 3 and 20 items, this fires once the first visible index reaches 17.
    snapshotFlow { layoutInfo.visibleItemsInfo.firstOrNull()?.index to layoutInfo.totalItemsCount }
      .distinctUntilChanged()
      .filter { (first, total) -> first != null && total > 0 && first >= total - buffer }
      .collect { cb() }
  }
}
