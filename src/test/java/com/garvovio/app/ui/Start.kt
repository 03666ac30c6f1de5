/*
 * Each step from the steps property is split at its first space into a verb and an argument,
 * dispatched by the verb, and always followed by a one-second settle and a capture. A tap first
 * tries clickable nodes, or nodes under a clickable ancestor, by text or description in the
 * unmerged tree, then node's first match, and then a view in the activity's window whose text or
 * description matches; if all three find nothing, the first failure is rethrown and printed as a
 * failed step. Captures are numbered from 0 for the launch and from 1 for the steps, so the files
 * sort in run order.
 */
package com.garvovio.app.ui

import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeRight
import androidx.compose.ui.test.swipeUp
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): launches the real app under Robolectric against the local server,
 * takes the steps given in -Dsteps (separated by ';'), and after the launch and each step prints
 * the texts and content descriptions on screen and the notifications, and writes a PNG of the
 * window under target/screens. Its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start : UiTest() {
    @Test
    fun run() {
        launch()
        show("0-launch")
        // Entries are trimmed, and empty ones from a trailing or doubled ';' are dropped; with no
        // property set, only the launch is captured.
        System.getProperty("steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }.forEachIndexed { i, step ->
            println("\n> $step")
            // Everything after the first space, e.g. "tap Check for updates" gives "Check for
            // updates"; a step with no space gets an empty argument.
            val arg = step.substringAfter(' ', "")
            // A step that finds nothing is reported, and the run goes on.
            runCatching { when (step.substringBefore(' ')) {
                // Player controls are views, not composables: those are found by their text or description.
                // What can be tapped goes first: a tab before a heading with the same word.
                "tap" -> runCatching { rule.onAllNodes((hasText(arg, substring = true, ignoreCase = true) or hasContentDescription(arg, substring = true, ignoreCase = true)) and
                    (hasClickAction() or hasAnyAncestor(hasClickAction())), useUnmergedTree = true).onFirst().performClick() }
                    .recoverCatching { node(arg).performClick() }.getOrElse { e -> scenario.onActivity { a ->
                    ArrayList<View>().also { a.window.decorView.findViewsWithText(it, arg, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
                        .firstOrNull()?.performClick() ?: throw e
                } }
                "type" -> rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput(arg)
                "enter" -> rule.onAllNodes(hasSetTextAction()).onFirst().performImeAction()
                "back" -> scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                "swipe" -> rule.onRoot().performTouchInput {
                    // Vertical swipes run between a quarter and three quarters of the height; any
                    // argument other than up, down or left swipes right.
                    when (arg) { "up" -> swipeUp(bottom * 0.75f, bottom * 0.25f); "down" -> swipeDown(bottom * 0.25f, bottom * 0.75f); "left" -> swipeLeft(); else -> swipeRight() }
                }
                "wait" -> settle(arg.toDouble())
                "link" -> scenario.onActivity {
                    // Hands a VIEW intent for the URI to the running activity's onNewIntent, as
                    // when a link is opened while the app is already open.
                    InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, Intent(Intent.ACTION_VIEW, Uri.parse(arg)))
                }
                "restart" -> restart()
                "shot" -> Unit
                else -> println("unknown step: $step")
            } }.onFailure { println("step failed: ${it.message?.lineSequence()?.take(3)?.joinToString(" ")}") }
            // Failed and unknown steps also settle before the capture, so the screen shows
            // whatever the step left behind.
            settle(1.0)
            // The name is the step number plus the verb, e.g. a second step "type drum" gives
            // "2-type"; for shot the argument names the file, so a third step "shot home" gives
            // "3-home".
            show("${i + 1}-" + (if (step.startsWith("shot")) arg else step.substringBefore(' ')))
        }
    }

    private fun show(name: String) {
        val lines = mutableListOf<String>()
        // Depth-first with the parent before its children, so the printed texts follow the tree
        // order of each root.
        fun walk(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { lines += it.text }
            n.config.getOrNull(SemanticsProperties.EditableText)?.let { lines += "[${it.text}]" }
            n.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { lines += "($it)" }
            n.children.forEach(::walk)
        }
        // Menus, sheets and dialogs are roots of their own windows, drawn over the activity's.
        val roots = rule.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes()
        roots.forEach(::walk)
        // Blank texts are dropped and the rest are joined with " | " into one line per capture.
        println("== screen: " + lines.filter { it.isNotBlank() }.joinToString(" | "))
        lateinit var window: android.view.Window
        scenario.onActivity {
            shadowOf(it.getSystemService(NotificationManager::class.java)).allNotifications.forEach { n ->
                println("== notification: ${n.extras.getCharSequence("android.title")} - ${n.extras.getCharSequence("android.text")}")
            }
            window = it.window
        }
        // The base image is sized to the activity's decor view; PixelCopy delivers its result
        // through a callback on the main looper.
        val bitmap = Bitmap.createBitmap(window.decorView.width, window.decorView.height, Bitmap.Config.ARGB_8888)
        PixelCopy.request(window, bitmap, {}, Handler(Looper.getMainLooper()))
        // Each root after the first is taken as a separate window: its root view is copied and
        // drawn onto the base image at its position on screen.
        roots.drop(1).map { (it.root as ViewRootForTest).view.rootView }.forEach { v ->
            val layer = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
            // Runnable::run runs the callback on the calling thread.
            PixelCopy.request(PixelCopy.Request.Builder.ofWindow(v).setSourceRect(Rect(0, 0, v.width, v.height)).setDestinationBitmap(layer).build(), Runnable::run) {}
            // getLocationOnScreen fills the array with the view's x and y.
            val at = IntArray(2).also(v::getLocationOnScreen)
            Canvas(bitmap).drawBitmap(layer, at[0].toFloat(), at[1].toFloat(), null)
        }
        // Idling the main looper runs the messages posted by the copy requests before the bitmap
        // is compressed.
        shadowOf(Looper.getMainLooper()).idle()
        // The folder comes from garvovio.shotDir (default target/screens), and mkdirs creates it
        // if it is missing; PNG is lossless, so the quality of 100 has no effect.
        val file = File(System.getProperty("garvovio.shotDir", "target/screens"), "$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== png: $file")
    }
}
