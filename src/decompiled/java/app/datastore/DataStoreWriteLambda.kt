/*
 * A write step run in an output scope: it bumps the coordinator's atomic version into the shared
 * counter, then writes the key.
 */
package app.datastore

import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

class DataStoreWriteLambda(val counter: Ref.IntRef, val store: DataStoreCore, val key: Any?, val notify: Boolean) :
    suspend (OutputScope) -> Any? {
    override suspend fun invoke(scope: OutputScope): Any? {
        val coordinator = store.coordinator()
        counter.element = (coordinator.versionState.atomicVersion as AtomicInteger).incrementAndGet()
        scope.write(key)
        if (notify) {
            // The cache entry carries the key, its hash (0 for null) and the version just taken.
            store.cache.tryUpdate(CachedData(key, if (key != null) key.hashCode() else 0, counter.element))
        }
        return Unit
    }
}
