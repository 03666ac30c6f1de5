package com.garvovio.app.ui

import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasSetTextAction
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
        System.getProperty("steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }.forEachIndexed { i, step ->
            println("\n> $step")
            val arg = step.substringAfter(' ', "")
            // A step that finds nothing is reported, and the run goes on.
            runCatching { when (step.substringBefore(' ')) {
                "tap" -> node(arg).performClick()
                "type" -> rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput(arg)
                "enter" -> rule.onAllNodes(hasSetTextAction()).onFirst().performImeAction()
                "back" -> scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                "swipe" -> rule.onRoot().performTouchInput {
                    when (arg) { "up" -> swipeUp(bottom * 0.75f, bottom * 0.25f); "down" -> swipeDown(bottom * 0.25f, bottom * 0.75f); "left" -> swipeLeft(); else -> swipeRight() }
                }
                "wait" -> settle(arg.toDouble())
                "link" -> scenario.onActivity {
                    InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, Intent(Intent.ACTION_VIEW, Uri.parse(arg)))
                }
                "shot" -> Unit
                else -> println("unknown step: $step")
            } }.onFailure { println("step failed: ${it.message?.lineSequence()?.take(3)?.joinToString(" ")}") }
            settle(1.0)
            show("${i + 1}-" + (if (step.startsWith("shot")) arg else step.substringBefore(' ')))
        }
    }

    private fun show(name: String) {
        val lines = mutableListOf<String>()
        fun walk(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { lines += it.text }
            n.config.getOrNull(SemanticsProperties.EditableText)?.let { lines += "[${it.text}]" }
            n.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { lines += "($it)" }
            n.children.forEach(::walk)
        }
        walk(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode())
        println("== screen: " + lines.filter { it.isNotBlank() }.joinToString(" | "))
        lateinit var window: android.view.Window
        scenario.onActivity {
            shadowOf(it.getSystemService(NotificationManager::class.java)).allNotifications.forEach { n ->
                println("== notification: ${n.extras.getCharSequence("android.title")} - ${n.extras.getCharSequence("android.text")}")
            }
            window = it.window
        }
        val bitmap = Bitmap.createBitmap(window.decorView.width, window.decorView.height, Bitmap.Config.ARGB_8888)
        PixelCopy.request(window, bitmap, {}, Handler(Looper.getMainLooper()))
        shadowOf(Looper.getMainLooper()).idle()
        val file = File(System.getProperty("garvovio.shotDir", "target/screens"), "$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== png: $file")
    }
}
