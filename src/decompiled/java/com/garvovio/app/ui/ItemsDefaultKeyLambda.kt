/*
 * Maps an index to key(items[index]), which is non-null; an out-of-range index throws.
 */
package com.garvovio.app.ui

import com.garvovio.app.data.VideoItem

internal class ItemsDefaultKeyLambda(
    private val key: (VideoItem) -> Any,
    private val items: List<VideoItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
