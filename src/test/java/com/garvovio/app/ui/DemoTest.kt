/*
 * Walks the demo build through one user session in a fixed order, each step starting from the
 * screen the last one left: the demo feed and Library, a search suggestion and a submitted query,
 * playing a result, the Shorts tab, then a download from a card's menu. The player and
 * DownloadStore are read directly to check which bundled clip plays and which one is saved.
 */
package com.garvovio.app.ui

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import com.garvovio.app.data.Demo
import com.garvovio.app.download.DlStatus
import com.garvovio.app.download.DownloadStore
import com.garvovio.app.player.PlayerHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app with the demo setting on. The pom runs this class in a JVM of its own with
 * -Dgarvovio.demo=true; alone: mvn -B -o test -Dtest=DemoTest -Dgarvovio.demo=true.
 */
@RunWith(RobolectricTestRunner::class)
class DemoTest : UiTest() {
    /**
     * The current item's uri as text; with no item the safe-call chain gives null, which toString
     * turns into "null", so the comparison with a Demo clip fails instead of throwing.
     */
    private fun clip() = PlayerHolder.player.currentMediaItem?.localConfiguration?.uri.toString()

    @Test
    fun startsOnTheDemoFeedSearchesPlaysAndDownloadsTheBundledClips() {
        launch()
        node("Tokyo After Dark").assertIsDisplayed()
        node("Library").performClick()
        settle()
        node("Sunrise Above the Clouds").assertExists()

        node("Search").performClick()
        settle()
        rule.onNode(hasSetTextAction()).performTextInput("street")
        settle()
        node("street food tokyo night").assertExists()
        node("Clear").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("mars")
        rule.onNode(hasSetTextAction()).performImeAction()
        settle()
        // boundsInRoot.top grows downward, so a smaller value is higher on screen: after
        // submitting "mars", the Mars result must rank above the Tokyo one.
        val top = { t: String -> node(t).fetchSemanticsNode().boundsInRoot.top }
        assertTrue(top("Live on Mars") < top("Tokyo After Dark"))

        node("Live on Mars").performClick()
        // Three seconds lets the player load the clip; videoFormat stays null until a video track
        // is selected, and the !! below would then throw.
        settle(3.0)
        assertEquals(Demo.CLIP_WIDE, clip())
        assertEquals(640, PlayerHolder.player.videoFormat!!.width)
        // Up next: the rest of the catalogue.
        node("Tokyo After Dark").assertExists()
        // Back goes through the activity's dispatcher, as the system Back key does.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        settle()
        node("Shorts").performClick()
        settle(2.0)
        assertEquals(Demo.CLIP_TALL, clip())

        // A card's menu, the sheet, then the simulated download.
        node("Home").performClick()
        settle()
        node("More").performClick()
        node("Download").performClick()
        settle()
        node("720p").performClick()
        // Six seconds lets the simulated download finish before the store is read; first() throws
        // if nothing was saved.
        settle(6.0)
        val saved = DownloadStore.items.value.first()
        assertEquals(DlStatus.DONE, saved.status)
        assertEquals(Demo.CLIP_WIDE, saved.fileUri)
    }
}
