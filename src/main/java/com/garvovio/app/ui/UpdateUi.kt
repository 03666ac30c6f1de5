/*
 * Shows an app-update prompt in two forms that share one body: a full-screen blocking screen and a
 * dismissible bottom sheet. The body reads Updater.state when it composes and picks what goes
 * under the version details. While downloading it shows a progress bar. While installing it shows
 * a notice. Otherwise it shows an Update button, with error or permission text above it when
 * needed. Tapping Update runs Updater.install in a coroutine tied to the composition. The blocking
 * form passes no dismiss callback, so only the sheet offers "Not now".
 */
package com.garvovio.app.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garvovio.app.data.UpdateInfo
import com.garvovio.app.update.UpdateState
import com.garvovio.app.update.Updater
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * isBlocking picks the title, the brand-mark background and the extra explanation line. A null
 * onDismiss hides the "Not now" button.
 */
@Composable
private fun UpdateBody(
    info: UpdateInfo,
    isBlocking: Boolean,
    onDismiss: (() -> Unit)?,
) {
    val context: Context = LocalContext.current
    // This scope is cancelled when the body leaves the composition, for example when the sheet
    // closes, and any install launched from it is cancelled with it.
    val scope: CoroutineScope = rememberCoroutineScope()
    // Copying the state into a local val lets the `is` checks below smart-cast it, so
    // state.progress and state.message can be read directly.
    val state: UpdateState = Updater.state
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        BrandMark(
            modifier = Modifier.size(64.dp),
            background = if (isBlocking) Bg else Surface1,
        )
        Spacer(Modifier.height(14.dp))
        Text(
            text = if (isBlocking) "Update required" else "A new version is ready",
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall,
        )
        // An empty size label becomes null, so the version line never ends in a dangling
        // separator. With no label it reads just "GarvoVio " plus the version name.
        val sizeLabel: String? = formatBytes(info.sizeBytes).takeIf { it.isNotEmpty() }
        // For example, versionName "2.1" and a size label of "14 MB" give "GarvoVio 2.1  ·  14
        // MB".
        val versionLine: String = buildString {
            append("GarvoVio ${info.versionName}")
            if (sizeLabel != null) {
                append("  ·  $sizeLabel")
            }
        }
        Text(
            text = versionLine,
            style = MaterialTheme.typography.bodySmall,
            color = TextMid,
        )
        if (isBlocking) {
            Text(
                text = "This version stopped working with the video service. Update to keep watching.",
                modifier = Modifier.padding(top = 10.dp),
                style = MaterialTheme.typography.bodyMedium,
                color = TextMid,
                textAlign = TextAlign.Center,
            )
        }
        // The "What's new" card appears only when the changelog has at least one entry, and each
        // entry gets its own bulleted row.
        if (info.changelog.isNotEmpty()) {
            Column(
                modifier = Modifier.padding(top = 18.dp).fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(Surface2)
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text(
                    text = "What's new",
                    style = MaterialTheme.typography.labelLarge,
                )
                for (entry in info.changelog) {
                    Row {
                        // The dot is pushed down 7 dp so it sits beside the entry's first text
                        // line instead of at the top edge of the row.
                        Box(
                            modifier = Modifier.padding(top = 7.dp).size(6.dp)
                                .clip(CircleShape)
                                .background(Brand),
                        )
                        Spacer(Modifier.width(10.dp))
                        Text(
                            text = entry,
                            style = MaterialTheme.typography.bodyMedium,
                            color = TextMid,
                        )
                    }
                }
            }
        }
        Spacer(Modifier.height(20.dp))
        // While downloading, the Update and "Not now" buttons are replaced by progress, so the
        // prompt cannot be dismissed or restarted from here until the state changes.
        if (state is UpdateState.Downloading) {
            // A zero gap and an empty stop indicator draw the bar as one plain track with a filled
            // part.
            LinearProgressIndicator(
                progress = { state.progress },
                modifier = Modifier.fillMaxWidth().height(6.dp).clip(CircleShape),
                color = Brand,
                trackColor = Surface3,
                strokeCap = StrokeCap.Butt,
                gapSize = 0.dp,
                drawStopIndicator = {},
            )
            // Progress is read as a fraction and the percentage is truncated. For example, 0.456
            // becomes 45.6, then 45, shown as "Downloading 45%".
            Text(
                text = "Downloading ${(state.progress * 100).toInt()}%",
                modifier = Modifier.padding(top = 8.dp),
                style = MaterialTheme.typography.labelMedium,
                color = TextMid,
            )
        } else {
            // Installing shows only this notice, with no buttons.
            if (state is UpdateState.Installing) {
                Text(
                    text = "Opening installer…",
                    style = MaterialTheme.typography.labelLarge,
                    color = TextMid,
                )
            } else {
                // Failed and NeedsPermission only add a message above the button. Every state
                // except Downloading and Installing still reaches the Update button, so the user
                // can retry.
                if (state is UpdateState.Failed) {
                    Text(
                        text = state.message,
                        modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 10.dp),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.error,
                    )
                }
                if (state is UpdateState.NeedsPermission) {
                    Text(
                        text = "Turn on \"Allow from this source\" for GarvoVio, then come back and tap Update.",
                        modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 10.dp),
                        style = MaterialTheme.typography.bodySmall,
                        color = TextMid,
                        textAlign = TextAlign.Center,
                    )
                }
                // Each tap launches a separate install coroutine in the composition scope.
                Button(
                    onClick = { scope.launch { Updater.install(context, info) } },
                    modifier = Modifier.fillMaxWidth().height(52.dp),
                    shape = RoundedCornerShape(50),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Brand,
                        contentColor = OnBrand,
                    ),
                ) {
                    Text(
                        text = "Update",
                        fontWeight = FontWeight.Bold,
                    )
                }
                // The blocking screen passes null here, so it has no way to dismiss the prompt.
                if (onDismiss != null) {
                    TextButton(
                        onClick = onDismiss,
                        modifier = Modifier.padding(top = 4.dp),
                    ) {
                        Text(
                            text = "Not now",
                            color = TextMid,
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun UpdateRequiredScreen(info: UpdateInfo) {
    // The box covers the whole screen on the plain background, so nothing behind it stays visible.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Bg)
            // Takes pointer input so touches don't fall through to content behind.
            .pointerInput(Unit) {}
            .systemBarsPadding()
            .padding(28.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Blocking mode with no dismiss callback, so the only action offered is Update.
        UpdateBody(info, true, null)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UpdateSheet(info: UpdateInfo, onDismiss: () -> Unit) {
    // Dismissing by gesture or outside tap goes to the same callback as the "Not now" button.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = Surface1,
    ) {
        // The navigation bar padding keeps the buttons above the system navigation bar inside the
        // sheet.
        Box(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .padding(bottom = 20.dp)
                .navigationBarsPadding(),
        ) {
            UpdateBody(info, false, onDismiss)
        }
    }
}
