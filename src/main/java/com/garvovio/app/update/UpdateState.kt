/*
 * Models each stage of an app update as one sealed value, from idle and checking through
 * permission, download progress and install to failure; stages past UpToDate carry UpdateInfo,
 * which Failed may lack.
 */
package com.garvovio.app.update

import com.garvovio.app.data.UpdateInfo

sealed interface UpdateState {
    data object Idle : UpdateState
    data object Checking : UpdateState
    data object UpToDate : UpdateState
    data class Available(val info: UpdateInfo) : UpdateState
    data class NeedsPermission(val info: UpdateInfo) : UpdateState
    data class Downloading(val info: UpdateInfo, val progress: Float) : UpdateState
    data class Installing(val info: UpdateInfo) : UpdateState
    data class Failed(
        val info: UpdateInfo?,
        val message: String,
    ) : UpdateState
}
