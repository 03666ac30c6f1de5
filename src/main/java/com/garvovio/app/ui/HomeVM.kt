/*
 * Holds the home screen state: the ordered kiosk tabs, the selected kiosk, a paged list of that
 * kiosk's videos and a strip of shorts. Building the model starts the first kiosk load and a
 * separate shorts load, both in `viewModelScope`.
 */
package com.garvovio.app.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvovio.app.data.Repo
import com.garvovio.app.data.VideoItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class HomeVM : ViewModel() {
  /**
   * Sort ranks: music first, then the default kiosk, then the others, then live. The music test
   * runs first, so a default kiosk whose id starts with "music" still ranks 0. The sort is stable,
   * so ties keep Repo's order.
   */
  val kiosks: List<String> = Repo.kioskIds().sortedWith(
    compareBy {
      when {
        it.startsWith("music", true) -> 0; it.equals("live", true) -> 3
        it == Repo.defaultKiosk() -> 1; else -> 2
      }
    }
  )
  /**
   * Null when there are no kiosks; `refresh` then does nothing.
   */
  var selected by mutableStateOf(kiosks.firstOrNull())
  val list = PagedList()
  var shorts by mutableStateOf(emptyList<VideoItem>())

  fun more() = list.more(viewModelScope)

  init {
    refresh()
    viewModelScope.launch {
      // a failed shorts load is ignored
      try { Result.success(Repo.shorts()) } catch (e: CancellationException) {
        throw e
      } catch (e: Throwable) {
        Result.failure(e)
      }.onSuccess { shorts = it.items.take(14) }
    }
  }

  fun refresh(force: Boolean = false) {
    val k = selected ?: return
    list.load(viewModelScope, force) { Repo.kiosk(k) }
  }

  fun select(id: String) {
    // Choosing the tab that is already selected does not reload.
    if (id == selected) return
    selected = id
    refresh()
  }
}
