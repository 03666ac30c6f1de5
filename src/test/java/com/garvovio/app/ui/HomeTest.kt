package com.garvovio.app.ui

import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.Window
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The app starts on Home with the local service's feed; pills, paging, the banner and errors. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeTest : UiTest() {
    /** Scrolls the feed until [count] nodes read [text]. */
    private fun swipeUntil(text: String, count: Int = 1) {
        repeat(6) {
            if (rule.onAllNodesWithText(text).fetchSemanticsNodes().size >= count) return
            rule.onRoot().performTouchInput { swipeUp(bottom * 0.75f, bottom * 0.25f) }
            settle()
        }
        assertEquals(count, rule.onAllNodesWithText(text).fetchSemanticsNodes().size)
    }

    /** The colour that the window shows at ([x], [y]). */
    private fun pixel(x: Int, y: Int): Int {
        lateinit var window: Window
        scenario.onActivity { window = it.window }
        val bitmap = Bitmap.createBitmap(window.decorView.width, window.decorView.height, Bitmap.Config.ARGB_8888)
        PixelCopy.request(window, bitmap, {}, Handler(Looper.getMainLooper()))
        shadowOf(Looper.getMainLooper()).idle()
        return bitmap.getPixel(x, y)
    }

    @Test
    fun startsOnTheDefaultFeedWithTheShortsShelfAndPillsSwitchAndPage() {
        launch()
        node("I Hired an Orchestra").assertIsDisplayed()
        // The first card's thumbnail is fetched from the service and drawn: its purple shows.
        assertTrue(server.headers("/img/th-purple.png") != null)
        val badge = node("15:05").fetchSemanticsNode().boundsInWindow
        assertEquals(0xFF8D43AC.toInt(), pixel(badge.left.toInt() - 20, badge.top.toInt() - 20))
        // The shelf's header follows the second video, beside the tab of the same name.
        swipeUntil("Shorts", 2)
        node("Gaming").performClick()
        settle()
        node("Last to Leave the Arcade").assertIsDisplayed()
        // The fifth item comes with the second page, when the list nears its end.
        swipeUntil("Trick Shot Marathon LIVE")
        node("Library").performClick()
        settle()
        node("Nothing saved yet").assertExists()
    }

    @Test
    fun theBannerOpensItsLinkAndStaysDismissedAfterARestart() {
        launch()
        node("squirrel course is back").performClick()
        val opened = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertTrue(opened.dataString!!.endsWith("mr-squirrel"))
        node("Dismiss").performClick()
        settle()
        assertEquals(0, rule.onAllNodesWithText("squirrel course is back", substring = true).fetchSemanticsNodes().size)
        scenario.close()
        launch()
        node("I Hired an Orchestra").assertExists()
        assertEquals(0, rule.onAllNodesWithText("squirrel course is back", substring = true).fetchSemanticsNodes().size)
    }

    @Test
    fun anUnreachableFeedShowsTheErrorAndRetryLoadsIt() {
        launch()
        server.fail("/api/kiosk", 500)
        node("Live").performClick()
        settle()
        node("Something went wrong").assertIsDisplayed()
        server.clearFailures()
        node("Retry").performClick()
        settle()
        rule.onAllNodesWithText("Radio", substring = true).onFirst().assertExists()
    }
}
