package com.garvovio.app.data

/** The remote config as RemoteConfig parses it; update and banner are absent when the server gives none. */
data class AppConfig(
    val update: UpdateInfo?,
    val banner: Banner?,
    val shortsChannels: List<String>,
    val hiddenKiosks: List<String>,
)

/** A server announcement; url is an absolute http(s) link or null. */
data class Banner(val id: String, val text: String, val url: String?)
