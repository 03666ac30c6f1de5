/*
 * Holds one untyped value whose meaning is set by an integer kind, and offers many unrelated
 * operations that each cast that value to the type they need. The first constructor picks a
 * default value from the kind; the other constructors store a value given by the caller. No method
 * checks kind, so calling one on a holder built for another payload fails at its cast. Several
 * interface overrides return fixed numbers. checkAppForeground and updateSession can both end in
 * startSession, and the three share the flags and fields of the same session state object.
 */
package app.media

import android.app.ActivityManager
import android.app.Notification
import android.content.res.Configuration
import android.graphics.Bitmap
import android.media.browse.MediaBrowser
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.Parcel
import android.os.RemoteException
import android.os.SystemClock
import android.service.media.MediaBrowserService
import android.support.v4.media.MediaBrowserCompat
import android.text.TextUtils

import c9.e_2

import com.google.android.gms.internal.measurement.f4
import com.google.android.gms.internal.measurement.g4_2

import ui.text.l_2

import app.ui.t_2
import app.ui.u_2
import app.ui.v_2

import app.datastore.p0_2
import app.datastore.v0_2
import app.datastore.w0_2

import e5.d0_2

import f5.i

import fa.b2_2
import fa.d1_2
import fa.d2_2
import fa.e2_2
import fa.h_2
import fa.j1_2
import fa.p1_2
import fa.r0
import fa.t0
import fa.t4_2
import fa.v2_2
import fa.y3_2

import g5.j_2

import h9.g_2

import java.io.IOException
import java.util.Arrays
import java.util.EnumMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReadWriteLock

import kc.n0_2

import m.q_2

import oa.a0_2

import qc.d_2
import qc.x_2

import t8.f_2
import t8.m_2
import t8.w_2

import z0.c1_2
import z0.f2_2

/**
 * Holder whose [value] depends on [kind]; each kind uses only the members that fit its payload.
 */
class ObjectHolder : d_2, t4_2, i {
    /**
     * Chooses the default value in the first constructor, and decides the output of toString: 15
     * gives the map form, and every other kind uses the default form.
     */
    @JvmField
    val kind: Int

    /**
     * The payload that each method casts to its own expected type. Nothing stops a method from
     * being called on a holder whose value has a different type.
     */
    @JvmField
    var value: Any?

    constructor(kind: Int) {
        this.kind = kind
        // For example, kind 8 yields an AtomicInteger starting at 0. Any kind not listed, such as
        // 0 or 16, yields an empty HashSet.
        value = when (kind) {
            7 -> q_2(null)
            8 -> AtomicInteger(0)
            9 -> n0_2.b(w0_2.b)
            15 -> EnumMap<d2_2, h_2>(d2_2::class.java)
            29 -> g4_2.p(Looper.getMainLooper())
            else -> HashSet<Any?>()
        }
    }

    /**
     * Stores the value as given and does not check it against kind.
     */
    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    /**
     * Copies the entries into a new EnumMap, so later setConsentState or setStatusFromCode calls
     * leave the caller's map unchanged. Kind 15 makes toString print the map form.
     */
    constructor(map: EnumMap<d2_2, h_2>) {
        kind = 15
        val enumMap = EnumMap<d2_2, h_2>(d2_2::class.java)
        value = enumMap
        enumMap.putAll(map)
    }

    /**
     * Kind 4 keeps the image loader, which getCachedImage and computeCacheKey later cast value
     * back to.
     */
    constructor(imageLoader: t8.q_2, event: p8.e_2) {
        kind = 4
        value = imageLoader
    }

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
        value = null
    }

    constructor(notification: Notification) {
        kind = 23
        value = notification
    }

    /**
     * Returns 1 whatever the arguments. b, e, g, n, w and z also return constants, and c returns
     * its second argument unchanged.
     */
    override fun A(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return 1L
    }

    /**
     * Calls tracker.p() before touching any state. p1_2.k, l or m is called on each component just
     * before that component is used.
     */
    fun startSession(timestampMillis: Long) {
        val tracker = value as y3_2
        tracker.p()
        val service = tracker.q as p1_2
        // When service.d() is false, nothing is recorded: no timestamp is stored and no event is
        // sent.
        if (service.d()) {
            val sessionState: d1_2 = service.u
            p1_2.k(sessionState)
            sessionState.F.e(timestampMillis)
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val logger: t0 = service.v
            p1_2.m(logger)
            logger.D.c(elapsedRealtime, "Session started, time")
            // Integer division truncates, so 12_345_678 ms gives session id 12_345. The same id
            // goes to "_sid", to field G and to the "_s" event bundle.
            val sessionId = timestampMillis / 1000L
            val eventLogger: v2_2 = service.C
            p1_2.l(eventLogger)
            eventLogger.A(timestampMillis, sessionId, "auto", "_sid")
            p1_2.k(sessionState)
            sessionState.G.e(sessionId)
            // Clears B. updateSession calls b(true) on B and later calls startSession only when
            // B.a() holds.
            sessionState.B.b(false)
            val bundle = Bundle()
            bundle.putLong("_sid", sessionId)
            p1_2.l(eventLogger)
            eventLogger.x(timestampMillis, bundle, "auto", "_s")
            val referrer: String? = sessionState.L.g()
            // TextUtils.isEmpty treats null and "" alike, so the "_ssr" event is sent only when
            // the stored referrer has at least one character.
            if (!TextUtils.isEmpty(referrer)) {
                val bundle2 = Bundle()
                bundle2.putString("_ffr", referrer)
                p1_2.l(eventLogger)
                eventLogger.x(timestampMillis, bundle2, "auto", "_ssr")
            }
        }
    }

    /**
     * Replaces any state already stored for key. Requires value to be an EnumMap, as in kind 15
     * holders or ones built from a map.
     */
    fun setConsentState(key: d2_2, it: h_2) {
        @Suppress("UNCHECKED_CAST")
        val map = value as EnumMap<d2_2, h_2>
        map[key] = it
    }

    /**
     * Forwards only calls with a null or empty origin, always as "_err" under "auto" stamped with
     * the current wall-clock time. Any non-empty origin goes to d5.h_2.j with the message instead.
     */
    override fun a(origin: String?, name: String?, params: Bundle?) {
        val empty = TextUtils.isEmpty(origin)
        val eventLogger = value as v2_2
        if (empty) {
            eventLogger.u("auto", "_err", params, true, true, System.currentTimeMillis())
            return
        }
        d5.h_2.j("Unexpected call on client side")
    }

    override fun b(segmentNum: Long): Long {
        return 0L
    }

    override fun c(segmentNum: Long, periodDurationUs: Long): Long {
        return periodDurationUs
    }

    /**
     * d and f both forward to the same a0_2 held in value: d passes the response to k, and f
     * passes only the exception to l.
     */
    override fun d(response: x_2) {
        (value as a0_2).k(response)
    }

    override fun e(timeUs: Long, periodDurationUs: Long): Long {
        return 0L
    }

    override fun f(call: uc.h_2?, e: IOException) {
        (value as a0_2).l(e)
    }

    override fun g(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return -9223372036854775807L
    }

    /**
     * Returns the held value itself for every segment number.
     */
    override fun h(segmentNum: Long): j_2 {
        return value as j_2
    }

    /**
     * Returns the memory-cached image for [key] if it still satisfies the request's size, scale and precision.
     */
    fun getCachedImage(request: g_2, key: c9.a_2, size: i9.h_2, scale: i9.g_2): c9.b_2? {
        // The lookup runs only when cachePolicy.q is true. Otherwise the method returns null
        // without touching either cache.
        val cachePolicy: h9.b_2 = request.i
        val precision: i9.d_2 = request.q
        if (cachePolicy.q) {
            // A null memory cache makes cachedImage null, so the method returns null.
            val memoryCache: c9.c_2? = (value as t8.q_2).c()
            val cachedImage: c9.b_2? = if (memoryCache != null) {
                // One lock on memoryCache.c covers both the strong lookup and the weak fallback,
                // so the two maps are read together.
                synchronized(memoryCache.c) {
                    @Suppress("UNCHECKED_CAST")
                    val node = ((memoryCache.a.c as e_2).s as LinkedHashMap<Any?, Any?>)[key] as c9.d_2?
                    var found: c9.b_2? = if (node != null) c9.b_2(node.a, node.b) else null
                    // On a strong miss, it scans the weak entries for key in order and takes the
                    // first whose reference still holds an image. If every reference has been
                    // cleared, or there is no list, found stays null.
                    if (found == null) {
                        val weakMemoryCache: c9.h_2 = memoryCache.b
                        @Suppress("UNCHECKED_CAST")
                        val entries = (weakMemoryCache.b as LinkedHashMap<Any?, Any?>)[key] as ArrayList<*>?
                        if (entries != null) {
                            val count = entries.size
                            var index = 0
                            while (true) {
                                if (index >= count) {
                                    found = null
                                    break
                                }
                                val entry = entries[index] as c9.g_2
                                val image = entry.a.get() as t8.j_2?
                                found = if (image != null) c9.b_2(image, entry.b) else null
                                if (found != null) {
                                    break
                                }
                                index++
                            }
                            // Called after every scan of an existing list, whether or not a hit
                            // was found.
                            weakMemoryCache.b()
                        } else {
                            found = null
                        }
                    }
                    // Images that can't be shared are dropped from both caches.
                    if (found != null && !found.a.c()) {
                        // Taking the same monitor again inside its own synchronized block is
                        // re-entrant on the JVM, so this does not block.
                        synchronized(memoryCache.c) {
                            val strongMemoryCache = memoryCache.a.c as e_2
                            @Suppress("UNCHECKED_CAST")
                            val removed = (strongMemoryCache.s as LinkedHashMap<Any?, Any?>).remove(key)
                            if (removed != null) {
                                strongMemoryCache.r = strongMemoryCache.g() - strongMemoryCache.m(key, removed)
                                strongMemoryCache.b(key, removed, null)
                            }
                            @Suppress("UNCHECKED_CAST")
                            (memoryCache.b.b as LinkedHashMap<Any?, Any?>).remove(key)
                        }
                    }
                    // The found image is still returned after being removed. The removal only
                    // affects later lookups.
                    found
                }
            } else {
                null
            }
            if (cachedImage != null) {
                val image: t8.j_2 = cachedImage.a
                val bitmapImage: t8.a_2? = if (image is t8.a_2) image else null
                var isValid: Boolean
                // A bitmap with HARDWARE config is rejected unless the request option h9.i.f is
                // true. A null config counts as ARGB_8888, so it never matches HARDWARE.
                if (bitmapImage != null &&
                    (bitmapImage.a.config ?: Bitmap.Config.ARGB_8888) == Bitmap.Config.HARDWARE &&
                    !(m_2.d(request, h9.i.f) as Boolean)
                ) {
                    isValid = false
                } else {
                    // A "coil#size" tag, which computeCacheKey adds, demands an exact string match
                    // with the requested size and skips all dimension math.
                    val sizeTag = key.b["coil#size"] as String?
                    if (sizeTag != null) {
                        isValid = sizeTag == size.toString()
                    } else {
                        val sampledTag = cachedImage.b["coil#is_sampled"]
                        val isSampled: Boolean? = if (sampledTag is Boolean) sampledTag else null
                        // && binds tighter than ||, so the dimension check runs when the entry is
                        // sampled, or when size is not i9.h_2.c and precision is not INEXACT.
                        // Otherwise the entry is accepted.
                        if ((isSampled ?: false) || size != i9.h_2.c && precision != i9.d_2.INEXACT) {
                            val width = image.b()
                            val height = image.a()
                            val maxSize: i9.h_2 = if (image is t8.a_2) {
                                m_2.d(request, h9.h_2.b) as i9.h_2
                            } else {
                                i9.h_2.c
                            }
                            val requestWidth: i9.c_2 = size.a
                            // A dimension that is not i9.a_2 counts as unbounded (Int.MAX_VALUE).
                            // Each target is the smaller of the request limit and the maximum-size
                            // limit.
                            val widthLimit = if (requestWidth is i9.a_2) requestWidth.a else Int.MAX_VALUE
                            val maxWidth: i9.c_2 = maxSize.a
                            val targetWidth = Math.min(widthLimit, if (maxWidth is i9.a_2) maxWidth.a else Int.MAX_VALUE)
                            val requestHeight: i9.c_2 = size.b
                            val heightLimit = if (requestHeight is i9.a_2) requestHeight.a else Int.MAX_VALUE
                            val maxHeight: i9.c_2 = maxSize.b
                            val targetHeight = Math.min(heightLimit, if (maxHeight is i9.a_2) maxHeight.a else Int.MAX_VALUE)
                            // Example: a 200x100 image with a 100x100 target gives width
                            // multiplier 0.5 and height multiplier 1.0.
                            var multiplier = targetWidth.toDouble() / width
                            val heightMultiplier = targetHeight.toDouble() / height
                            // If either target is unbounded, the scale is forced to FIT. Ordinal 0
                            // keeps the larger multiplier and its axis, ordinal 1 keeps the
                            // smaller, and any other ordinal calls va.i.d() and returns null. In
                            // the example, ordinal 0 keeps 1.0 with difference 0, and ordinal 1
                            // keeps 0.5 with difference |100-200| = 100.
                            val ordinal = (if (targetWidth != Int.MAX_VALUE && targetHeight != Int.MAX_VALUE) scale else i9.g_2.FIT).ordinal
                            val difference: Int
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    va.i.d()
                                    return null
                                }
                                if (multiplier < heightMultiplier) {
                                    difference = Math.abs(targetWidth - width)
                                } else {
                                    difference = Math.abs(targetHeight - height)
                                    multiplier = heightMultiplier
                                }
                            } else if (multiplier > heightMultiplier) {
                                difference = Math.abs(targetWidth - width)
                            } else {
                                difference = Math.abs(targetHeight - height)
                                multiplier = heightMultiplier
                            }
                            isValid = true
                            // A pixel difference of 0 or 1 is always accepted. Beyond that,
                            // precision ordinal 0 requires a multiplier of exactly 1.0, and
                            // ordinal 1 accepts any multiplier up to 1.0. So the example's 0.5
                            // passes under ordinal 1 and fails under ordinal 0.
                            if (difference > 1) {
                                val precisionOrdinal = precision.ordinal
                                if (precisionOrdinal == 0) {
                                    if (multiplier != 1.0) {
                                        isValid = false
                                    }
                                } else {
                                    if (precisionOrdinal != 1) {
                                        va.i.d()
                                        return null
                                    }
                                    if (!(multiplier <= 1.0)) {
                                        isValid = false
                                    }
                                }
                            }
                        } else {
                            isValid = true
                        }
                    }
                }
                if (isValid) {
                    return cachedImage
                }
            }
        }
        // Reached when caching is off, on a miss, or when the cached image fails the checks.
        return null
    }

    /**
     * Reads the same kc.w0_2 that updateState changes and casts its current value to v0_2.
     */
    fun getStateValue(): v0_2 {
        return (value as kc.w0_2).value as v0_2
    }

    fun initializeAsync(): f2_2 {
        val emojiCompat: j4.j_2 = j4.j_2.a()
        // When c() reports 1, it returns an already-true l_2 and registers no listener.
        if (emojiCompat.c() == 1) {
            return l_2(true)
        }
        val loaded: c1_2 = z0.b_2.s(false)
        // The listener wraps the returned c1_2, so the caller observes the outcome through that
        // object.
        val listener = d3.h_2(loaded, this)
        (emojiCompat.a as ReadWriteLock).writeLock().lock()
        try {
            // The state check and the add to b both happen under the write lock, so no other
            // holder of that lock can change c between them. When c is 1 or 2, the listener is
            // posted to handler d with the current state instead of being queued.
            if (emojiCompat.c != 1 && emojiCompat.c != 2) {
                emojiCompat.b.add(listener)
            } else {
                val handler: Handler = emojiCompat.d
                val loadState = emojiCompat.c
                val list = Arrays.asList(listener)
                handler.post(j4.h_2(list, loadState, null))
            }
        } finally {
            (emojiCompat.a as ReadWriteLock).writeLock().unlock()
        }
        // Returns the object before loading finishes, unless the early return above was taken.
        return loaded
    }

    fun computeCacheKey(request: g_2, data: Any, fetcher: h9.m_2, options: f_2): c9.a_2? {
        val cachePolicy: h9.b_2 = request.i
        val extras = request.d
        // A DISABLED policy returns null without consulting any keyer.
        if (cachePolicy != h9.b_2.DISABLED) {
            // Keyers are tried in list order. An entry whose r.d(data) is false is skipped, and a
            // keyer that yields null lets the loop move on. The first non-null key wins.
            val keyers = (value as t8.q_2).c.c as List<*>
            val count = keyers.size
            var index = 0
            var cacheKey: String?
            while (true) {
                if (index >= count) {
                    cacheKey = null
                    break
                }
                val entry = keyers[index] as ib.f_2
                val keyer = entry.q as a9.a_2
                if ((entry.r as kotlin.jvm.internal.e_2).d(data)) {
                    when (keyer.a) {
                        0 -> {
                            val uri = data as w_2
                            // Type 0 keys only "android.resource" URIs and appends the night bits
                            // of uiMode (mask 0x30). For example, night mode yes adds ":32".
                            cacheKey = if (uri.c == "android.resource") {
                                val configuration: Configuration = fetcher.a.resources.configuration
                                uri.toString() + ":" + (configuration.uiMode and 0x30)
                            } else {
                                null
                            }
                        }

                        1 -> {
                            val uri = data as w_2
                            val scheme = uri.c
                            // Type 1 accepts only URIs that have no scheme or a "file" scheme, and
                            // a non-null e. Anything else yields null.
                            cacheKey = if (scheme != null && scheme != "file" || uri.e == null) {
                                null
                            } else if (uri.c == "file" && jb.k_2.P(m_2.g(uri)) == "android_asset" ||
                                !(m_2.e(fetcher, h9.h_2.c) as Boolean)
                            ) {
                                null
                            } else {
                                val path = m_2.f(uri)
                                if (path != null) {
                                    val fileSystem: dd.n_2 = fetcher.f
                                    // The key is the URI text, a hyphen, and the f field of the
                                    // entry that fileSystem.n returns for the path.
                                    val lastModified = fileSystem.n(ya.d_2.c(path)).f
                                    "$uri-$lastModified"
                                } else {
                                    null
                                }
                            }
                        }

                        else -> {
                            // Every other keyer type uses the data's a field as the key unchanged.
                            cacheKey = (data as w_2).a
                        }
                    }
                    if (cacheKey != null) {
                        break
                    }
                }
                index++
            }
            if (cacheKey == null) {
                return null
            }
            // A non-empty h9.h_2.a option list copies extras and adds "coil#size", leaving the
            // request's own extras unchanged. getCachedImage later requires an exact size match
            // for such keys.
            if (!(m_2.d(request, h9.h_2.a) as List<*>).isEmpty()) {
                val map = LinkedHashMap(extras)
                map["coil#size"] = fetcher.b.toString()
                return c9.a_2(cacheKey, map)
            }
            return c9.a_2(cacheKey, extras)
        }
        return null
    }

    fun onAudioSinkError(error: Exception) {
        x4.a_2.i("MediaCodecAudioRenderer", "Audio sink error", error)
        // The error is always logged. It is also posted to the dispatcher's handler, but only when
        // that handler is not null.
        val eventDispatcher: e5.k_2 = (value as d0_2).U0
        val handler: Handler? = eventDispatcher.a
        if (handler != null) {
            handler.post(e5.j_2(eventDispatcher, error, 8))
        }
    }

    override fun n(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return 0L
    }

    @Throws(RemoteException::class)
    fun sendChildren(listener: Bundle?, mediaId: String?, options: List<*>?) {
        // The listener bundle is stored under "data_options", and the options list under
        // "data_media_item_list" after conversion with MediaItem.CREATOR. A null list leaves that
        // key out. The changed-options entry is always null.
        val listenerBundle = Bundle()
        listenerBundle.putString("data_media_item_id", mediaId)
        listenerBundle.putBundle("data_options", listener)
        listenerBundle.putBundle("data_notify_children_changed_options", null)
        if (options != null) {
            listenerBundle.putParcelableArrayList(
                "data_media_item_list",
                g4_2.o(options, MediaBrowserCompat.MediaItem.CREATOR)
            )
        }
        val reply: Message = Message.obtain()
        reply.what = 3
        reply.arg1 = 2
        reply.data = listenerBundle
        (value as Messenger).send(reply)
    }

    fun convertSegments(input: p8.e_2, timing: l2.w_2): f4 {
        // Maps each id to its earlier state. It is read before it is updated for each change, so
        // the built t_2 carries the earlier values.
        val previousData = value as q_2
        val changes = input.r as List<*>
        val produced = q_2(changes.size)
        val size = changes.size
        for (index in 0 until size) {
            val segmentData = changes[index] as v_2
            val id = segmentData.a
            val segmentTime = previousData.b(id) as u_2?
            val originalStartTimeMs: Long
            val originalPosition: Long
            val wasCurrentSegment: Boolean
            // An id with no earlier state takes its start and position from the current change and
            // gets flag false. A known id keeps its stored start and flag, and its position comes
            // from timing.F.
            if (segmentTime == null) {
                originalStartTimeMs = segmentData.b
                originalPosition = segmentData.d
                wasCurrentSegment = false
            } else {
                originalStartTimeMs = segmentTime.a
                wasCurrentSegment = segmentTime.c
                originalPosition = timing.F(segmentTime.b)
            }
            val changeId = segmentData.a
            produced.d(
                changeId,
                t_2(
                    changeId,
                    segmentData.b,
                    segmentData.d,
                    segmentData.e,
                    segmentData.f,
                    originalStartTimeMs,
                    originalPosition,
                    wasCurrentSegment,
                    segmentData.g,
                    segmentData.i,
                    segmentData.j,
                    segmentData.k
                )
            )
            // Only ids whose latest change has e true stay in the map. A change with e false drops
            // its id, so the next change for it counts as new.
            val isDown = segmentData.e
            if (isDown) {
                previousData.d(id, u_2(segmentData.b, segmentData.c, isDown))
            } else {
                previousData.e(id)
            }
        }
        // Wraps the new map together with the original input.
        return f4(produced, input, 2)
    }

    fun sendResultItems(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        val resultSender = value as MediaBrowserService.Result<Any?>
        // Each list element must be a Parcel. It is rewound to position 0 before reading, because
        // createFromParcel reads from the current position, and it is recycled afterward, so
        // callers must not reuse it.
        if (result is List<*>) {
            val items = ArrayList<MediaBrowser.MediaItem>(result.size)
            for (element in result) {
                val parcel = element as Parcel
                parcel.setDataPosition(0)
                items.add(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel))
                parcel.recycle()
            }
            resultSender.sendResult(items)
            return
        }
        if (result is Parcel) {
            result.setDataPosition(0)
            resultSender.sendResult(MediaBrowser.MediaItem.CREATOR.createFromParcel(result))
            result.recycle()
            return
        }
        // null, or any object that is neither a list nor a Parcel, sends a null result.
        resultSender.sendResult(null)
    }

    fun updateState(newValue: v0_2) {
        val stateFlow = value as kc.w0_2
        var previousValue: Any?
        var nextValue: v0_2
        do {
            previousValue = stateFlow.value
            nextValue = previousValue as v0_2
            // The current value is replaced directly when it is a p0_2 or equals w0_2.b. An e4.b_2
            // is replaced only when newValue.a is larger: with a current a of 5, a new a of 3
            // keeps 5.
            if (if (nextValue is p0_2) false else nextValue != w0_2.b) {
                if (nextValue !is e4.b_2) {
                    if (nextValue is e4.n0_2) {
                        // continue jumps to the loop condition, so g is called with previousValue
                        // for both arguments.
                        continue
                    }
                    // Any other current type calls va.i.d() and leaves without writing.
                    va.i.d()
                    return
                }
                if (newValue.a <= nextValue.a) {
                    continue
                }
            }
            nextValue = newValue
        } while (!stateFlow.g(previousValue, nextValue))
    }

    fun checkAppForeground() {
        val tracker = value as y3_2
        tracker.p()
        val service = tracker.q as p1_2
        val sessionState: d1_2 = service.u
        p1_2.k(sessionState)
        // A false z(now) does nothing. A true one calls b(true) on B before the foreground check.
        if (sessionState.z(System.currentTimeMillis())) {
            val currentState: d1_2 = service.u
            p1_2.k(currentState)
            currentState.B.b(true)
            val myMemoryState = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(myMemoryState)
            // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND. Outside the foreground, no
            // session starts and B keeps the value b(true) gave it.
            if (myMemoryState.importance == 100) {
                val logger: t0 = service.v
                p1_2.m(logger)
                logger.D.b("Detected application was in foreground")
                startSession(System.currentTimeMillis())
            }
        }
    }

    fun logEvent(
        origin: Int,
        event: String?,
        params: List<*>,
        loggingEnabled: Boolean,
        fromClient: Boolean
    ) {
        val component: c6.d_2 = value as j1_2
        // level = origin - 1 chooses the channel: 0 gives C, 3 gives D, and any level not handled,
        // such as 2, gives B. Levels 1 and 4 choose by flags: loggingEnabled first (w or z), then
        // !fromClient (x or A), otherwise v or y. Example: origin 5, loggingEnabled false,
        // fromClient true gives y.
        val level = origin - 1
        val channel: r0
        if (level != 0) {
            if (level != 1) {
                if (level != 3) {
                    if (level != 4) {
                        val logger: t0 = (component.q as p1_2).v
                        p1_2.m(logger)
                        channel = logger.B
                    } else if (loggingEnabled) {
                        val logger: t0 = (component.q as p1_2).v
                        p1_2.m(logger)
                        channel = logger.z
                    } else if (!fromClient) {
                        val logger: t0 = (component.q as p1_2).v
                        p1_2.m(logger)
                        channel = logger.A
                    } else {
                        val logger: t0 = (component.q as p1_2).v
                        p1_2.m(logger)
                        channel = logger.y
                    }
                } else {
                    val logger: t0 = (component.q as p1_2).v
                    p1_2.m(logger)
                    channel = logger.D
                }
            } else if (loggingEnabled) {
                val logger: t0 = (component.q as p1_2).v
                p1_2.m(logger)
                channel = logger.w
            } else if (!fromClient) {
                val logger: t0 = (component.q as p1_2).v
                p1_2.m(logger)
                channel = logger.x
            } else {
                val logger: t0 = (component.q as p1_2).v
                p1_2.m(logger)
                channel = logger.v
            }
        } else {
            val logger: t0 = (component.q as p1_2).v
            p1_2.m(logger)
            channel = logger.C
        }
        // One to three params go to c, d or e. With one param, c receives it before the event. Any
        // other count, including 0 or 4 or more, calls b with the event alone.
        val size = params.size
        if (size != 1) {
            if (size != 2) {
                if (size != 3) {
                    channel.b(event)
                    return
                }
                channel.e(event, params[0], params[1], params[2])
                return
            }
            channel.d(event, params[0], params[1])
            return
        }
        channel.c(params[0], event)
    }

    override fun toString(): String {
        when (kind) {
            15 -> {
                // Builds "1" followed by each state's q, in d2_2 declaration order. Types with no
                // stored state count as UNSET, so the length is always one plus the number of d2_2
                // values.
                val builder = StringBuilder("1")
                for (type in d2_2.values()) {
                    @Suppress("UNCHECKED_CAST")
                    var state: h_2? = (value as EnumMap<d2_2, h_2>)[type]
                    if (state == null) {
                        state = h_2.UNSET
                    }
                    builder.append(state.q)
                }
                return builder.toString()
            }

            else -> return super.toString()
        }
    }

    override fun u(): Boolean {
        return true
    }

    fun updateSession(timestampMillis: Long) {
        val tracker = value as y3_2
        // Calls p then t on the tracker before reading session state.
        tracker.p()
        tracker.t()
        val service = tracker.q as p1_2
        val sessionState: d1_2 = service.u
        p1_2.k(sessionState)
        // When z(timestamp) holds, b(true) is called on B and service.r().u() runs before the
        // timestamp is stored.
        if (sessionState.z(timestampMillis)) {
            p1_2.k(sessionState)
            sessionState.B.b(true)
            service.r().u()
        }
        p1_2.k(sessionState)
        // Stores the timestamp even when no session starts. startSession then stores it again.
        sessionState.F.e(timestampMillis)
        if (sessionState.B.a()) {
            startSession(timestampMillis)
        }
    }

    override fun w(): Long {
        return 0L
    }

    fun setStatusFromCode(key: d2_2, code: Int) {
        val state: h_2
        // Mapping: -30 gives TCF, -20 and 0 give API, -10 gives MANIFEST, 30 gives INITIALIZATION,
        // and every other code gives UNSET. The result overwrites any earlier state for key.
        if (code != -30) {
            if (code != -20) {
                if (code == -10) {
                    state = h_2.MANIFEST
                } else if (code != 0) {
                    state = if (code != 30) h_2.UNSET else h_2.INITIALIZATION
                } else {
                    state = h_2.API
                }
            } else {
                state = h_2.API
            }
        } else {
            state = h_2.TCF
        }
        @Suppress("UNCHECKED_CAST")
        (value as EnumMap<d2_2, h_2>)[key] = state
    }

    override fun z(periodDurationUs: Long): Long {
        return 1L
    }

    companion object {
        @Volatile
        @JvmField
        var instance: ObjectHolder? = null

        @JvmStatic
        fun fromString(value: String?): ObjectHolder {
            // Only a string of exactly one character is decoded, from its first character. null,
            // "" and longer strings give UNINITIALIZED. The isEmpty check ensures value is
            // non-null before the !! runs.
            val status: b2_2 = if (!TextUtils.isEmpty(value) && value!!.length <= 1) {
                e2_2.e(value[0])
            } else {
                b2_2.UNINITIALIZED
            }
            // Kind 16 is not among the first constructor's defaults, and toString prints the
            // default form for it.
            return ObjectHolder(status, 16)
        }
    }
}
