package com.garvovio.app.data

/**
 * One page of video results. next is null on the last page.
 */
class Feed(val items: List<VideoItem>, val next: (suspend () -> Feed)?)
