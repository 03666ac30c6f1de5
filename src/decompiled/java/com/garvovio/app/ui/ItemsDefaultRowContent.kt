/*
 * Draws one CompactVideoRow for items[index]. Before deciding whether to emit the row, it folds
 * checks on scope and index into the changed bit flags.
 */
package com.garvovio.app.ui

import com.garvovio.app.data.VideoItem
import z.d_2
import z0.l_2
import z0.p_2

internal class ItemsDefaultRowContent(
    private val items: List<VideoItem>,
) : (d_2, Int, l_2, Int) -> Unit {
    override fun invoke(
        scope: d_2,
        index: Int,
        currentComposer: l_2,
        changed: Int,
    ) {
        var flags: Int = changed
        // f(scope) runs only when neither bit of 6 is set in changed, adding 4 when true and 2
        // when false, so changed 0 with f true gives flags 4.
        if (((changed and 6) == 0)) {
            flags =
                changed or
                    (if (((currentComposer as p_2).f(scope))) {
                        4
                    } else {
                        2
                    })
        }
        var dirty: Int = flags
        // Index gets the same treatment under mask 48, with d(index) adding 32 or 16; for example,
        // flags 4 with d false gives dirty 20.
        if (((changed and 48) == 0)) {
            dirty =
                flags or
                    (if (((currentComposer as p_2).d(index))) {
                        32
                    } else {
                        16
                    })
        }
        // dirty 20 masked by 147 is 16, not 146, so the second argument is true. When N returns
        // false, Q runs and no row is drawn.
        if (!((currentComposer as p_2).N((dirty and 1), ((dirty and 147) != 146)))) {
            (currentComposer as p_2).Q()
        } else {
            val composer =
                currentComposer as p_2
            val item: VideoItem = items[index]
            // The row sits between W with this fixed number and p(false), and CompactVideoRow gets
            // changed flags 0 whatever dirty holds.
            composer.W((-1626736748))
            CompactVideoRow(item, composer, 0)
            composer.p(false)
        }
    }
}
