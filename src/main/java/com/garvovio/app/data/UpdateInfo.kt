package com.garvovio.app.data

/**
 * Parsed update manifest: what version is out there and where to get it.
 *
 * @property versionCode numeric version of the update.
 * @property versionName human-readable version name.
 * @property apkUrl download URL of the APK.
 * @property sha256 optional hex SHA-256 of the APK.
 * @property sizeBytes APK size in bytes.
 * @property minVersionCode lowest version code the manifest refers to.
 * @property changelog changelog lines for this version.
 */
data class UpdateInfo(
    val versionCode: Int,
    val versionName: String,
    val apkUrl: String,
    val sha256: String?,
    val sizeBytes: Long,
    val minVersionCode: Int,
    val changelog: List<String>
)
