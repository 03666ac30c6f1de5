/*
 * Builds the settings screen as a scrolling column of titled card groups, assembled from shared
 * row helpers: tappable entries, on/off switches and link entries for a licenses dialog.
 * Preference values are read from Prefs while composing and written straight back to Prefs from
 * the row callbacks, so the screen keeps no copy of them. The update row turns Updater.state into
 * its subtitle; tapping it launches a coroutine that either installs a found update or starts a
 * new check. Two local flags, remembered across recompositions, open the quality menu and the
 * licenses dialog.
 */
package com.garvovio.app.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Autorenew
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Headphones
import androidx.compose.material.icons.outlined.HighQuality
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.SystemUpdate
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garvovio.app.BuildConfig
import com.garvovio.app.data.Prefs
import com.garvovio.app.telemetry.Analytics
import com.garvovio.app.update.UpdateState
import com.garvovio.app.update.Updater
import kotlinx.coroutines.launch

/**
 * Draws an uppercased title label in the brand color above a full-width outlined card. The content
 * lambda runs in ColumnScope, so callers stack rows and Hairline dividers directly inside the
 * card.
 */
@Composable
private fun Group(
    title: String,
    content: @Composable ColumnScope.() -> Unit,
) {
    Text(
        title.uppercase(),
        Modifier.padding(start = 8.dp, top = 18.dp, bottom = 8.dp),
        color = Brand,
        style = MaterialTheme.typography.labelMedium,
    )
    Column(Modifier.fillMaxWidth().outlineCard(), content = content)
}

@Composable
private fun License(name: String, license: String, url: String) {
    val ctx = LocalContext.current
    // The clip comes before clickable so the press ripple stays inside the 10dp rounded corners,
    // and the padding comes after it so the padded area is also tappable. A tap sends an
    // ACTION_VIEW intent for the url, letting the system choose an app to open it.
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).clickable {
            ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }.padding(4.dp),
    ) {
        Text(name, style = MaterialTheme.typography.titleSmall)
        Text(license, color = TextMid, style = MaterialTheme.typography.bodySmall)
    }
}

/**
 * Stateless switch row: the value comes from the caller and changes go back through onChange. A
 * row tap passes the inverse, so with checked false a tap calls onChange(true). The switch only
 * shows the new value once the caller recomposes with the updated checked.
 */
@Composable
private fun SettingSwitch(
    icon: ImageVector,
    title: String,
    subtitle: String,
    checked: Boolean,
    onChange: (Boolean) -> Unit,
) {
    // The whole row toggles, not just the switch.
    Row(
        Modifier.fillMaxWidth().clickable { onChange(!checked) }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null content description marks the icon as decorative, leaving the title text to carry
        // the meaning for accessibility.
        Icon(icon, null, Modifier.size(22.dp), tint = TextMid)
        // The 16dp start padding, 22dp icon and 18dp spacer add up to 56dp, the same inset the
        // screen gives its Hairline dividers, so dividers start in line with the text column.
        Spacer(Modifier.width(18.dp))
        // weight(1f) gives the text all the remaining width, which pushes the Switch to the right
        // edge.
        Column(Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.titleSmall)
            Text(subtitle, color = TextMid, style = MaterialTheme.typography.bodySmall)
        }
        // The switch gets the same onChange as the row, so tapping the thumb and tapping the row
        // both go through the caller.
        Switch(
            checked,
            onChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = OnBrand,
                checkedTrackColor = Brand,
                uncheckedTrackColor = Surface3,
                uncheckedBorderColor = Surface3,
            ),
        )
    }
}

/**
 * Same icon and text layout as SettingSwitch but with no trailing control, and with 14dp vertical
 * padding instead of 12dp.
 */
@Composable
private fun SettingRow(icon: ImageVector, title: String, subtitle: String, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, null, Modifier.size(22.dp), tint = TextMid)
        Spacer(Modifier.width(18.dp))
        Column(Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.titleSmall)
            Text(subtitle, color = TextMid, style = MaterialTheme.typography.bodySmall)
        }
    }
}

@Composable
fun SettingsScreen(onBack: () -> Unit) {
    // showQuality drives the dropdown and showLicenses the dialog. remember keeps them across
    // recompositions but not after the screen leaves composition.
    var showQuality by remember { mutableStateOf(false) }
    var showLicenses by remember { mutableStateOf(false) }
    // Coroutines launched from this scope are cancelled when the screen leaves composition,
    // including any update check or install still running.
    val scope = rememberCoroutineScope()
    val ctx = LocalContext.current

    // The background comes before statusBarsPadding so Bg also fills the area behind the status
    // bar while the header sits below it.
    Column(Modifier.fillMaxSize().background(Bg).statusBarsPadding()) {
        Row(
            Modifier.height(60.dp).padding(horizontal = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Outlined.ArrowBack, null) }
            Text("Settings", style = MaterialTheme.typography.titleLarge)
        }
        // Only this body scrolls; the 60dp header row above stays fixed. The two padding calls
        // combine into 12dp on the sides and 32dp at the bottom.
        Column(
            Modifier.verticalScroll(rememberScrollState()).padding(horizontal = 12.dp).padding(bottom = 32.dp),
        ) {
            Group("Playback") {
                // The Box anchors the DropdownMenu to the quality row, so the menu opens at that
                // row.
                Box {
                    SettingRow(Icons.Outlined.HighQuality, "Default quality", "${Prefs.playbackQuality}p") { showQuality = true }
                    DropdownMenu(
                        expanded = showQuality,
                        onDismissRequest = { showQuality = false },
                        containerColor = Surface2,
                    ) {
                        // Picking an entry stores it and closes the menu. The check mark goes on
                        // the entry equal to the stored value, so a stored 720 ticks only "720p",
                        // and a value outside this list ticks none.
                        listOf(1080, 720, 480, 360).forEach { q ->
                            DropdownMenuItem(
                                text = { Text("${q}p") },
                                onClick = {
                                    Prefs.playbackQuality = q; showQuality = false
                                },
                                trailingIcon = {
                                    if (q == Prefs.playbackQuality) Icon(Icons.Outlined.Check, null, tint = Brand)
                                },
                            )
                        }
                    }
                }
                Hairline(Modifier.padding(start = 56.dp))
                SettingSwitch(
                    Icons.Outlined.Headphones, "Background play", "Keep listening with the screen off or in other apps",
                    Prefs.backgroundPlay,
                ) { Prefs.backgroundPlay = it }
            }
            Group("Updates") {
                // Reading the state into a local allows the smart casts below. Because the when is
                // used as a value, it must cover every UpdateState case, so a new state needs a
                // subtitle here. Download progress is treated as a fraction: 0.437 becomes 43.7
                // and truncates to "Downloading 43%".
                val state = Updater.state
                val subtitle = when (state) {
                    UpdateState.Checking -> "Checking…"
                    UpdateState.UpToDate -> "You're on the latest version"
                    is UpdateState.Available -> "Version ${state.info.versionName} is ready to install"
                    is UpdateState.NeedsPermission -> "Allow installs from GarvoVio, then tap again"
                    is UpdateState.Downloading -> "Downloading ${(state.progress * 100).toInt()}%"
                    is UpdateState.Installing -> "Installing…"
                    is UpdateState.Failed -> state.message
                    // Idle shows the installed version name.
                    UpdateState.Idle -> "Version ${BuildConfig.VERSION_NAME}"
                }

                SettingRow(Icons.Outlined.SystemUpdate, "Check for updates", subtitle) {
                    // Install a found update, otherwise look for one.
                    scope.launch {
                        // Updater.state is read again when the coroutine runs, not taken from the
                        // subtitle pass, so the tap acts on the latest state. Available and
                        // NeedsPermission both install the found info, while any other state,
                        // Checking and Downloading included, calls check().
                        when (val s = Updater.state) {
                            is UpdateState.Available -> Updater.install(ctx, s.info)
                            is UpdateState.NeedsPermission -> Updater.install(ctx, s.info)
                            else -> Updater.check()
                        }
                    }
                }
                Hairline(Modifier.padding(start = 56.dp))
                // Only the auto-check flag is stored here; nothing on this screen reads it back.
                SettingSwitch(
                    Icons.Outlined.Autorenew,
                    "Check automatically", "Look for a new version each time the app opens", Prefs.autoUpdate,
                ) { Prefs.autoUpdate = it }
            }
            Group("Privacy") {
                // The preference is written first, then Analytics is told the same value, so the
                // stored flag and the analytics switch stay in step.
                SettingSwitch(Icons.Outlined.Info, "Telemetry", "Share anonymous usage insights", Prefs.telemetry) {
                    Prefs.telemetry = it
                    Analytics.setEnabled(it)
                }
            }

            Group("About") {
                // Shows the version name with the version code in parentheses.
                SettingRow(Icons.Outlined.Info, "GarvoVio", "Version ${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})") {}
                Hairline(Modifier.padding(start = 56.dp))
                SettingRow(Icons.Outlined.Description, "Open-source licenses", "GarvoVio is built on free software") {
                    showLicenses = true
                }
            }
            // The notice sits at the end of the scrolling body in the low-emphasis TextLo color.
            Text(
                "GarvoVio is an independent app and is not affiliated with, endorsed by or sponsored by Google or YouTube. Downloads are for personal offline viewing. Respect creators and copyright.",
                Modifier.padding(8.dp, 16.dp),
                TextLo,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }

    // The dialog is composed outside the main column, so it appears over the whole screen.
    // Dismissing it by tapping outside or pressing back, and pressing Close, both clear the same
    // flag.
    if (showLicenses) {
        AlertDialog(
            { showLicenses = false },
            confirmButton = { TextButton({ showLicenses = false }) { Text("Close") } },
            title = { Text("Open-source licences") },
            text = {
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    Text(
                        "GarvoVio is built on free, open-source software. Thank you to these and many more:",
                        color = TextMid, fontSize = 13.sp,
                    )
                    // Each entry shows a name and license label and opens its url when tapped.
                    License("AndroidX & Jetpack Compose", "Apache-2.0", "https://developer.android.com/jetpack/androidx/licenses")
                    License("Kotlin", "Apache-2.0", "https://kotlinlang.org/")
                    License("kotlinx.coroutines", "Apache-2.0", "https://github.com/Kotlin/kotlinx.coroutines")
                    License("Material Components (Material 3)", "Apache-2.0", "https://m3.material.io/")
                    License("Coil", "Apache-2.0", "https://coil-kt.github.io/coil/")
                    License("FreeTube", "AGPL-3.0 (design reference)", "https://github.com/FreeTubeApp/FreeTube")
                    License("Invidious", "AGPL-3.0 (API reference)", "https://github.com/iv-org/invidious")
                    // The leading newline puts a blank line between the last entry and this
                    // closing note.
                    Text(
                        "\nThe open-source YouTube clients PlanetTube, NewPipe, LibreTube and YouTubeMusic clients were studied during research.",
                        color = TextMid, fontSize = 12.sp,
                    )
                }
            },
            containerColor = Surface1,
        )
    }
}
