package com.garvovio.app.ui

import android.app.Application
import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.garvovio.app.data.Repo
import com.garvovio.app.telemetry.Analytics
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Search screen state — suggestions as you type, submitted paged results, and a
 *  recent-search history that survives app restarts. */
class SearchVM(application: Application) : AndroidViewModel(application) {
    private val prefs = application.getSharedPreferences("search", Context.MODE_PRIVATE)

    var query by mutableStateOf("")
    var suggestions by mutableStateOf<List<String>>(emptyList())
    var submitted by mutableStateOf<String?>(null)
    val list = PagedList()

    /** Recency-ordered history, restored from disk so it survives app restarts. */
    var history by mutableStateOf(
        prefs.getString(KEY, "")!!.split('\n').filter { it.isNotBlank() })

    private var suggestJob: Job? = null

    fun onType(q: String) {
        query = q
        suggestJob?.cancel()
        // The pending job is cancelled first, so a stale lookup can't refill suggestions after the
        // field is cleared.
        if (q.isBlank()) { suggestions = emptyList(); return }
        suggestJob = viewModelScope.launch {
            // Debounce: each keystroke cancels the previous job, so only a query left unchanged
            // for 200 ms reaches Repo.
            delay(200)
            suggestions = Repo.suggestions(q).take(8)
        }
    }

    /** Submit the given query (or the current one) and load results. */
    fun submit(q: String = query) {
        val term = q.trim()
        // Whitespace-only input is ignored and leaves all state untouched.
        if (term.isEmpty()) return
        query = term
        submitted = term
        suggestions = emptyList()
        // History is newest-first, de-duplicated case-insensitively, capped.
        history = (listOf(term) + history.filterNot { it.equals(term, true) }).take(15)
        // Persisted newline-joined on every change, which is how the initializer reads it back.
        prefs.edit().putString(KEY, history.joinToString("\n")).apply()
        Analytics.event("search")
        list.load(viewModelScope) { Repo.search(term) }
    }

    fun remove(term: String) {
        // Rewrites the stored copy too, so the removal survives a restart.
        history = history - term
        prefs.edit().putString(KEY, history.joinToString("\n")).apply()
    }

    fun clearHistory() {
        history = emptyList()
        prefs.edit().remove(KEY).apply()
    }

    fun more() = list.more(viewModelScope)

    private companion object {
        const val KEY = "h"
    }
}
