package com.garvovio.app.player

import org.schabi.newpipe.extractor.stream.VideoStream

/**
 * Uses the leading digits of resolution, so "720p60" gives 720. With no leading digits it
 * falls back to height.
 */
val VideoStream.q: Int
    get() = resolution.takeWhile { it.isDigit() }.toIntOrNull() ?: height
