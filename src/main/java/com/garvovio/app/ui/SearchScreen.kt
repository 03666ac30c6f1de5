/*
 * Draws a search screen whose query, suggestions, history and result list all come from a
 * SearchVM, and whose only local state is whether the user is editing. Typing or clearing the
 * field sets editing to true, so the suggestion or history list is shown. Submitting sets editing
 * to false, so the results area is shown. Input that looks like a video link goes to openLink and
 * skips the search. The results area picks one view in a fixed order: the idle prompt, then an
 * error, then loading skeletons, then "no results", then the list.
 */
package com.garvovio.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.History
import androidx.compose.material.icons.outlined.NorthWest
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.garvovio.app.R

@Composable
fun SearchScreen(openLink: (String) -> Unit, vm: SearchVM = viewModel()) {
    // While true we show suggestions (if any) instead of results.
    var editing by remember { mutableStateOf(vm.submitted == null) }
    val focus = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val listState = rememberLazyListState()

    // Video links are opened directly; anything else is submitted as a search.
    fun goTo(query: String) {
        val q = query.trim()
        if (q.startsWith("http") && "youtu" in q) { openLink(q); return }
        vm.submit(q)
        editing = false
        focusManager.clearFocus()
    }

    LaunchedEffect(Unit) {
        // The Unit key makes this run once each time the screen enters composition. The field only
        // takes focus when nothing has been searched yet.
        if (vm.submitted == null) focus.requestFocus()
    }
    // Hands vm.more to OnNearEnd on the results list state, the same state the results LazyColumn
    // uses.
    listState.OnNearEnd { vm.more() }

    Column(Modifier.fillMaxSize().background(Bg).statusBarsPadding()) {
        // Search bar
        Row(
            Modifier.padding(12.dp).fillMaxWidth().height(50.dp)
                .clip(CircleShape).background(Surface2)
                .padding(start = 16.dp, end = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(Icons.Outlined.Search, null, tint = TextMid)
            Spacer(Modifier.width(12.dp))
            Box(Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                // The Box stacks this placeholder under the text field, and it shows only while
                // the query is empty.
                if (vm.query.isEmpty()) Text("Search or paste a link", color = TextLo,
                    style = MaterialTheme.typography.bodyLarge)
                BasicTextField(
                    value = vm.query,
                    onValueChange = { vm.onType(it); editing = true },
                    modifier = Modifier.fillMaxWidth().focusRequester(focus),
                    textStyle = MaterialTheme.typography.bodyLarge.copy(color = TextHi),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = { goTo(vm.query) }),
                    singleLine = true,
                    cursorBrush = SolidColor(Brand),
                )
            }
            if (vm.query.isNotEmpty()) {
                // Empties the query through the same onType path as typing and moves focus back to
                // the field.
                IconButton(onClick = { vm.onType(""); editing = true; focus.requestFocus() }) {
                    Icon(Icons.Rounded.Close, "Clear", modifier = Modifier.size(18.dp), tint = TextLo)
                }
            }
        }

        // Suggestions while editing
        val showSuggest = editing && (vm.suggestions.isNotEmpty() || (vm.query.isBlank() && vm.history.isNotEmpty()))
        // Shown only while editing, when there are suggestions, or when the query is blank and
        // there is history. For example, while editing with a blank query, no history and no
        // suggestions, this is false and the results area is drawn instead.
        if (showSuggest) {
            LazyColumn(Modifier.fillMaxSize()) {
                // The header and its Clear button appear only in history mode, which means a blank
                // query.
                if (vm.query.isBlank()) item {
                    Row(Modifier.fillMaxWidth().padding(start = 16.dp, end = 8.dp),
                        verticalAlignment = Alignment.CenterVertically) {
                        Text("Recent searches", style = MaterialTheme.typography.labelLarge,
                            color = TextMid, modifier = Modifier.weight(1f))
                        TextButton(onClick = vm::clearHistory) {
                            Text("Clear")
                        }
                    }
                }
                // The same blank-query test picks history over suggestions, so the rows match the
                // header shown above.
                val items = if (vm.query.isBlank()) vm.history else vm.suggestions
                items(items.size) { idx ->
                    val s = items[idx]
                    val isHist = vm.query.isBlank()
                    Row(Modifier.fillMaxWidth().clickable { goTo(s) }
                        .padding(start = 18.dp, top = 4.dp, end = 6.dp, bottom = 4.dp),
                        verticalAlignment = Alignment.CenterVertically) {
                        Icon(if (isHist) Icons.Outlined.History else Icons.Outlined.Search,
                            null, modifier = Modifier.size(20.dp), tint = TextLo)
                        Spacer(Modifier.width(16.dp))
                        Text(s, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
                        // In history mode the button deletes that entry. In suggestion mode it
                        // puts the text into the query without submitting, so the user can keep
                        // editing.
                        IconButton(onClick = { if (isHist) vm.remove(s) else vm.onType(s) }) {
                            Icon(if (isHist) Icons.Rounded.Close else Icons.Outlined.NorthWest,
                                null, modifier = Modifier.size(18.dp), tint = TextLo)
                        }
                    }
                }
            }
            // Column is inline, so this returns from SearchScreen itself and skips the results
            // section below.
            return
        }

        // Reads vm.list once, so every branch below checks the same snapshot.
        val list = vm.list
        when {
            // The first branch that matches wins, so this order matters. An error hides the
            // results only when there are no items. With items present, the list is shown.
            vm.submitted == null -> {
                EmptyState(R.drawable.illus_search, "Find anything",
                    "Search videos and channels, or paste a video link to open it here.",
                    modifier = Modifier.padding(top = 40.dp))
            }
            list.error != null && list.items.isEmpty() ->
                ErrorState(list.error!!, Modifier.padding(top = 40.dp)) { vm.submit(vm.submitted!!) }
            // Three skeleton cards stand in for the list until the first items arrive.
            list.items.isEmpty() && list.loading -> Column { repeat(3) { VideoCardSkeleton() } }
            list.items.isEmpty() -> EmptyState(R.drawable.illus_search, "No results",
                "Try different words or check the spelling.", modifier = Modifier.padding(top = 40.dp))
            else -> LazyColumn(Modifier.fillMaxSize(), state = listState) {
                // Each row is keyed by its url, so per-item state follows the video when the list
                // changes.
                items(list.items, key = { it.url }) { VideoCard(it) }
                // The spinner is appended only while loading and after items already exist. An
                // empty list that is loading gets the skeletons instead.
                if (list.loading) item { Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() } }
            }
        }
    }
}
