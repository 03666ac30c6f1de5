/*
 * Couples a LazyAnimatedState pager to nested scrolling. While the pager rests between pages, it
 * takes part of an incoming scroll for itself. It aborts with an exception on nonzero vertical
 * input from source 2. It answers a fling at once with a VelocityValue. Offsets travel as longs,
 * with the x float's bits in the high 32 bits and the y float's bits in the low 32.
 */
package app.core;

import com.google.android.gms.internal.measurement.z3;

import coroutines.ResumeCallback;

import java.util.concurrent.CancellationException;

import scroll.ScrollConnection;
import state.FloatState;
import units.VelocityValue;

public final class FlingScrollConnection implements ScrollConnection {
    public final LazyAnimatedState state;

    public FlingScrollConnection(LazyAnimatedState lazyAnimatedState) {
        this.state = lazyAnimatedState;
    }

    @Override // scroll.ScrollConnection
    public final long onScrollDelta(int source, long available) {
        PagedScrollState pagerState = this.state;
        PlayerConfig position = pagerState.position;
        // Acts only for source 1, and only while the fractional page offset kept in
        // position.backgroundColor is not effectively zero; otherwise 0 is returned, meaning
        // nothing is consumed.
        if (source == 1 && Math.abs(((FloatState) position.backgroundColor).floatValue()) > 1e-06) {
            float offset = ((FloatState) position.backgroundColor).floatValue() * pagerState.pageSize();
            // offset is the pixel distance into the page, and bound lies a further
            // before-plus-after padding in the opposite direction. The swap orders the pair low to
            // high: fraction -0.5, page 100 and padding 20 give -50 and -30.
            float bound = (pagerState.layoutInfo().before + pagerState.layoutInfo().after) * -Math.signum(((FloatState) position.backgroundColor).floatValue()) + offset;
            if (((FloatState) position.backgroundColor).floatValue() > 0.0f) {
                float swap = bound;
                bound = offset;
                offset = swap;
            }
            // The y component and both limits go to z3.n. Its result is negated before consume,
            // and the consumed amount is negated back into the returned y.
            float clamped = -z3.n(Float.intBitsToFloat((int) (available & 4294967295L)), offset, bound);
            float consumed = -pagerState.scrollableState.consume(clamped);
            // Keeps the x part of the packed offset and replaces the y part with the consumed amount
            return (long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (available >> 32))) << 32
                    | Float.floatToRawIntBits(consumed) & 4294967295L;
        }
        return 0L;
    }

    @Override // scroll.ScrollConnection
    public final long checkCancelled(long consumed, long available, int source) {
        // Source 2 with any nonzero y still available throws CancellationException instead of
        // returning.
        if (source == 2 && Float.intBitsToFloat((int) (available & 4294967295L)) != 0.0f) {
            throw new CancellationException("Scroll cancelled");
        }
        return 0L;
    }

    @Override // scroll.ScrollConnection
    public final Object fling(long consumed, long available, ResumeCallback callback) {
        // Returns a VelocityValue built from available straight away, without using the callback.
        return new VelocityValue(VelocityValue.copyDefault(available, 0.0f, 0.0f, 2));
    }
}
