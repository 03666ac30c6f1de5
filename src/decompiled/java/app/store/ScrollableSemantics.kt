/*
 * Fills a scrollable node's semantics with a scroll action, an axis range keyed by orientation, an
 * optional reverse action, one more action and a count pair taken from config. The mutable fields
 * are read each time o runs. scrollAxisRange and scrollBy, however, are rebuilt only when
 * initState runs.
 */
package app.store

import k2.x1_2

class ScrollableSemantics(
    sizeProvider: xb.a_2,
    config: b0.i,
    orientation: t.t0,
    reverse: Boolean
) : l1.r_2(), x1_2 {
    override fun A0() = false

    var sizeProvider = sizeProvider

    var config = config

    var orientation = orientation

    var reverse = reverse

    var scrollBy: a0.t0? = null
    lateinit var scrollAxisRange: s2.i

    val scrollAction = a0.t0(this, 0)

    init {
        initState()
    }

    fun initState() {
        scrollAxisRange = s2.i(a0.u0_2(this, 0), a0.u0_2(this, 1))

        // scrollBy exists only when reverse is true; o skips the j_2.f action when it is null.
        scrollBy = if (reverse) {
            a0.t0(this, 1)
        } else {
            null
        }
    }

    override fun o(properties: s2.k_2) {
        s2.v_2.e(properties)
        properties.h(s2.t_2.L, scrollAction)
        // Vertical uses key u; any other orientation uses key t.
        if (orientation == t.t0.Vertical) {
            properties.h(
                s2.t_2.u,
                scrollAxisRange
            )
        } else {
            properties.h(
                s2.t_2.t,
                scrollAxisRange
            )
        }

        val action = scrollBy
        if (action != null) {
            properties.h(
                s2.j_2.f,
                s2.a_2(null, action)
            )
        }

        properties.h(
            s2.j_2.B,
            s2.a_2(
                null,
                e2.a0_2(a0.u0_2(this, 2), 25)
            )
        )

        // Kind 0 of the config wraps a b0.c_2 source, any other kind a z.r_2 one.
        val scrollToResult = when (config.a) {
            0 -> {
                val itemSource = config.c as b0.c_2

                // config.b swaps the order of the pair: true gives (count, 1), false gives (1,
                // count).
                if (config.b) {
                    s2.b_2(itemSource.m(), 1)
                } else {
                    s2.b_2(1, itemSource.m())
                }
            }

            else -> {
                val lazyState = config.c as z.r_2
                val layoutInfo = lazyState.g()
                val itemCount = layoutInfo.n
                if (config.b) {
                    s2.b_2(itemCount, 1)
                } else {
                    s2.b_2(1, itemCount)
                }
            }
        }

        properties.h(
            s2.t_2.f,
            scrollToResult
        )

    }
}
