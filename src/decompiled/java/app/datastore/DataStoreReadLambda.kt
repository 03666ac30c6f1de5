/*
 * A suspend callable with two modes picked by its private constructor. Mode 0 reads the data and
 * the coordinator's version into caller-owned Ref holders. Mode 1 runs a transform on the current
 * state and writes back a changed result. The context and block fields hold different types in
 * each mode, so each branch casts them back.
 */
package app.datastore

import androidx.datastore.core.CorruptionException
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withContext

class DataStoreReadLambda private constructor(
    val mode: Int,
    val store: DataStoreCore,
    val context: Any?,
    val block: Any?,
) : suspend () -> Any? {

    constructor(store: DataStoreCore, context: CoroutineContext, block: suspend (Any?) -> Any?) :
        this(1, store, context, block)

    constructor(dataRef: Ref.ObjectRef<Any?>, store: DataStoreCore, versionRef: Ref.IntRef) :
        this(0, store, dataRef, versionRef)

    override suspend fun invoke(): Any? { return if (mode == 0) {
        val dataRef = context as Ref.ObjectRef<Any?>
        val labelRef = block as Ref.IntRef
        try {
            dataRef.element = store.readData()
            labelRef.element = (store.coordinator().version() as Number).toInt()
        } catch (_: CorruptionException) {
            // Unreadable data: write the last value back and take the resulting version.
            labelRef.element = (store.writeData(dataRef.element, true) as Number).toInt()
        }
        Unit
    } else {
        // readState(true) returns the current value together with the hash stored for it, and both
        // are checked after the transform.
        val continuation = store.readState(true)
        val transform = block as suspend (Any?) -> Any?
        val result = withContext(context as CoroutineContext) { transform(continuation.value) }
        val value = continuation.value
        val currentHash = if (value != null) value.hashCode() else 0
        // The transform may have changed the value in place; the stored hash no longer matches, so
        // the update is rejected. A null value counts as hash 0.
        if (continuation.storedHash == currentHash) {
            // Writing happens only when the result differs by equals, so returning the same value
            // skips the write.
            if (value != result) {
                store.writeData(result, true)
            }
            result
        } else {
            throw IllegalStateException("Data in DataStore was mutated but DataStore is only compatible with Immutable types.")
        }
    } }
}
