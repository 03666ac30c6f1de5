/*
 * Runs search through the screens against the local server: suggestions while typing, submitting
 * with the keyboard action, recent searches, the second page of results, an empty result, a server
 * failure with retry, and a pasted watch link. The search and clear helpers settle after each step
 * so that the following assertions see the updated screen. For the paging check, Repo is asked for
 * page two directly, which gives the title that must appear once scrolling reaches it.
 */
package com.garvovio.app.ui

import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import com.garvovio.app.data.Repo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Search as a user runs it: suggestions, recent searches, paged results, links, errors. */
@RunWith(RobolectricTestRunner::class)
class SearchTest : UiTest() {
    /**
     * Types into the text field and submits it with its IME action; onNode throws unless exactly
     * one node has a set-text action.
     */
    private fun search(text: String) {
        rule.onNode(hasSetTextAction()).performTextInput(text)
        settle()
        rule.onNode(hasSetTextAction()).performImeAction()
        settle()
    }

    private fun clear() {
        node("Clear").performClick()
        settle()
    }

    @Test
    fun suggestsAsYouTypeKeepsRecentSearchesAndPagesResults() {
        launch()
        node("Search").performClick()
        settle()
        rule.onNode(hasSetTextAction()).performTextInput("squ")
        settle()
        node("backyard squirrel obstacle course").performClick()
        settle()
        node("Backyard Squirrel Obstacle Course 4.0").assertExists()
        clear()
        search("drum")
        clear()
        // Newest first; removing one keeps the other; Clear empties the list.
        node("Recent searches").assertExists()
        // The first clickable child of the entry's parent is tapped; the assertions that follow
        // expect this to remove "drum" and keep the "backyard squirrel" suggestion picked earlier.
        node("drum").onParent().onChildren().filter(hasClickAction()).onFirst().performClick()
        settle()
        assertEquals(0, shown("drum"))
        assertEquals(1, shown("backyard squirrel"))
        // More than one node can read Clear here, so the first in tree order is taken, and the
        // next check expects it to empty the recent list.
        rule.onAllNodesWithText("Clear").onFirst().performClick()
        settle()
        assertEquals(0, shown("Recent searches"))

        // The second page comes when the list nears its end.
        val later = runBlocking { Repo.search("the").next!!().items.first().title }
        search("the")
        // Up to six rounds, swiping only while the title is absent and settling each time so that
        // the next page can load.
        repeat(6) {
            if (shown(later) == 0) rule.onRoot().performTouchInput { swipeUp(bottom * 0.75f, bottom * 0.25f) }
            settle()
        }
        assertEquals(1, shown(later))
    }

    @Test
    fun noResultsAnErrorWithRetryAndAPastedLink() {
        launch()
        node("Search").performClick()
        settle()
        search("zzqqxx")
        node("No results").assertExists()
        clear()
        // The search endpoint answers 500 until clearFailures, so the error shows first and Retry
        // then repeats the same query successfully.
        server.fail("/api/search", 500)
        search("squirrel")
        node("Something went wrong").assertExists()
        server.clearFailures()
        node("Retry").performClick()
        settle()
        node("Backyard Squirrel Obstacle Course 4.0").assertExists()
        clear()
        // A watch link typed as a query opens that video rather than a results list, so its title
        // and the Up next heading show.
        search("https://www.youtube.com/watch?v=mr-drum")
        settle(2.0)
        node("Building a Drum Machine out of Garbage").assertExists()
        node("Up next").assertExists()
    }
}
