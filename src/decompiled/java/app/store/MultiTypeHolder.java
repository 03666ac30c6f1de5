/*
 * Bundles many unrelated behaviours into one class and picks one per instance through the integer
 * kind set by each constructor. The three untyped slots primary, secondary and tertiary mean
 * something different for each kind, and every method casts them to the types it expects, so a
 * method works only on an instance built by the matching constructor. The behaviours include a
 * subtitle cue timeline, a per-thread value store, a cached DRM session manager, upload response
 * handling, emoji matching over a code point trie, DOM serialization and a trimmed line reader.
 * Some methods keep state across calls in these slots, such as the cached locale list, the pending
 * lifecycle dispatch or the buffered line, so their calls must stay on one instance.
 */
package app.store;

import android.content.Context;
import android.graphics.Paint;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.View;

import com.google.android.gms.internal.measurement.f4;
import com.google.android.gms.internal.measurement.z3;

import factory.SourceFactory;

import measurement.AppInfo;
import measurement.Component;
import measurement.DirectExecutor;
import measurement.MeasurementService;
import measurement.QueuedBatch;
import measurement.Storage;
import measurement.StoreTask;
import measurement.UploadCallback;
import measurement.UploadResult;
import measurement.Uploader;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;

import layout.NodeTreeSet;

import compose.ValueState;

public class MultiTypeHolder implements text.Subtitle, ts.PayloadReader, UploadCallback, measurement.NetworkCallback, state.ValueHolder, select.NodeVisitor {

    public static MultiTypeHolder sharedInstance;

    // selects which of the merged behaviours this instance provides
    public final int kind;

    /**
     * Meaning depends on kind: for kind 4, primary is the cue list, secondary holds start and end
     * times in pairs and tertiary holds a sorted copy of those times; for kind 21, primary is the
     * thread map, secondary the lock and tertiary the main-thread value.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;

    /**
     * Kind 20 puts the same empty list in both slots. Kind 21 starts an empty thread map with a
     * lock object for setCurrentValue. Kind 29 creates the three node buckets that routeByType
     * fills. Any unlisted kind gets only an empty ListMap in primary, which removeCallback uses.
     */
    public MultiTypeHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 3:
                tertiary = new sync.LockObject(4);
                break;
            case 5:
                primary = new com.google.android.gms.internal.measurement.b_2("", 0L, null);
                secondary = new com.google.android.gms.internal.measurement.b_2("", 0L, null);
                tertiary = new ArrayList();
                break;
            case 7:
                primary = new WeakHashMap();
                secondary = new WeakHashMap();
                tertiary = new WeakHashMap();
                break;
            case 20:
                primary = Collections.emptyList();
                secondary = primary;
                break;
            case 21:
                primary = new AtomicReference(snapshot.ThreadValues.EMPTY);
                secondary = new Object();
                break;
            case 22:
                secondary = new Object();
                break;
            case 29:
                primary = new tracking.NodeBucket(14);
                secondary = new tracking.NodeBucket(14);
                tertiary = new tracking.NodeBucket(14);
                break;
            default: {
                long[] emptyGroup = collection.Groups.EMPTY;
                primary = new collection.ListMap();
                break;
            }
        }
    }

    /**
     * Compares by identity the source's current value against the value captured by the kind 6
     * constructor. It returns true if this link changed or any later link in the tertiary chain
     * changed. Example: with two links and only the second changed, the first sees an equal value,
     * recurses and returns the second's true.
     */
    public boolean isExhausted() {
        if (((ValueState) this.primary).getValue() == this.secondary) {
            MultiTypeHolder next = (MultiTypeHolder) this.tertiary;
            if (next == null || !next.isExhausted()) {
                return false;
            }
        }
        return true;
    }

    /**
     * After an empty match (start equals end) the search resumes one char later so the same empty
     * position is not matched forever. Example: an empty match at 3 resumes at 4, while a match
     * over 3 to 6 resumes at 6. Returns null once the resume index passes the input length.
     */
    public MultiTypeHolder nextMatch() {
        Matcher primary = (Matcher) this.primary;
        CharSequence charSequence = (CharSequence) secondary;
        int end = primary.end() + (primary.end() == primary.start() ? 1 : 0);
        if (end <= charSequence.length()) {
            return android.support.v4.media.session.b_2.c(primary.pattern().matcher(charSequence), end, charSequence);
        }
        return null;
    }

    /**
     * hasNextLine fills tertiary with the buffered line; clearing it here makes the next call read
     * further instead of returning the same line again.
     */
    public String nextLine() throws IOException {
        if (hasNextLine()) {
            String line = (String) this.tertiary;
            this.tertiary = null;
            return line;
        }
        iterators.Errors.noSuchElement();
        return null;
    }

    /**
     * Any dispatch still pending is run at once before being replaced, so an earlier event is
     * delivered before a newer one and is not dropped. The new dispatch is posted at the front of
     * the handler queue and kept in tertiary until the next call.
     */
    public void postLifecycleCallback(androidx.lifecycle.o_2 event) {
        androidx.lifecycle.x0_2 pending = (androidx.lifecycle.x0_2) this.tertiary;
        if (pending != null) {
            pending.run();
        }
        androidx.lifecycle.x0_2 dispatch = new androidx.lifecycle.x0_2((androidx.lifecycle.x_2) this.primary, event);
        this.tertiary = dispatch;
        ((Handler) this.secondary).postAtFrontOfQueue(dispatch);
    }

    /**
     * Walks the code point trie rooted in the metadata repo stored in secondary. Action 1 means no
     * emoji starts at matchStart, so the scan moves one code point past matchStart and restarts;
     * action 2 consumes the current code point; action 3 means a complete emoji ends at current.
     * The scan stops at end, after maxMatches reports, or when the callback returns false.
     * Example: for "a" followed by an emoji, 'a' has no child at the root, so current moves to 1
     * and the emoji is then matched from there.
     */
    public Object findEmojiEnd(CharSequence charSequence, int start, int end, int maxMatches, boolean replaceAll, emoji.EmojiCallback callback) {
        emoji.ProcessorState processor = new emoji.ProcessorState((emoji.EmojiNode) ((helpers.MetadataRepo) this.secondary).root);
        int codePoint = Character.codePointAt(charSequence, start);
        int matches = 0;
        boolean keepGoing = true;
        int current = start;
        outer:
        while (true) {
            int matchStart = current;
            while (current < end && matches < maxMatches && keepGoing) {
                SparseArray children = processor.current.children;
                emoji.EmojiNode child;
                if (children == null) {
                    child = null;
                } else {
                    child = (emoji.EmojiNode) children.get(codePoint);
                }
                int action;
                // State 2 means a match is in progress. Outside a match, a code point with no
                // child ends the attempt; one with a child opens a match with a count of 1.
                if (processor.state != 2) {
                    if (child == null) {
                        processor.reset();
                        action = 1;
                    } else {
                        processor.state = 2;
                        processor.current = child;
                        processor.matchCount = 1;
                        action = 2;
                    }
                } else if (child != null) {
                    processor.current = child;
                    processor.matchCount++;
                    action = 2;
                } else if (codePoint == 65038) {
                    processor.reset();
                    action = 1;
                } else if (codePoint != 65039) {
                    emoji.EmojiNode node = processor.current;
                    // A match that breaks off is reported only if its node has an entry; a single
                    // code point entry also needs isEmojiPresentation, while longer sequences are
                    // always reported.
                    if (node.entry != null) {
                        if (processor.matchCount == 1) {
                            if (!processor.isEmojiPresentation()) {
                                processor.reset();
                                action = 1;
                            } else {
                                processor.flushNode = processor.current;
                                processor.reset();
                                action = 3;
                            }
                        } else {
                            processor.flushNode = node;
                            processor.reset();
                            action = 3;
                        }
                    } else {
                        processor.reset();
                        action = 1;
                    }
                } else {
                    action = 2;
                }
                processor.lastCodePoint = codePoint;
                if (action != 1) {
                    if (action != 2) {
                        if (action != 3) {
                            continue;
                        }
                        // After action 3, current is left unchanged, so the code point that broke
                        // the match is tried again from the root on the next pass. Unless
                        // replaceAll is set, spans that the platform already renders as a glyph
                        // are skipped without counting.
                        if (!replaceAll && hasGlyphCached(charSequence, matchStart, current, processor.flushNode.entry)) {
                            continue outer;
                        }
                        keepGoing = callback.handle(charSequence, matchStart, current, processor.flushNode.entry);
                        matches++;
                        continue outer;
                    }
                    current = Character.charCount(codePoint) + current;
                    if (current < end) {
                        codePoint = Character.codePointAt(charSequence, current);
                    }
                    continue;
                }
                // On action 1, the scan moves only one code point past matchStart, not past
                // current, so code points consumed by a failed partial match are scanned again as
                // possible starts.
                current = Character.charCount(Character.codePointAt(charSequence, matchStart)) + matchStart;
                if (current < end) {
                    codePoint = Character.codePointAt(charSequence, current);
                }
                continue outer;
            }
            // Handles a match still open when the text ends, under the same entry, count and limit
            // rules as inside the loop.
            if (processor.state == 2 && processor.current.entry != null && (processor.matchCount > 1 || processor.isEmojiPresentation()) && matches < maxMatches && keepGoing
                    && (replaceAll || !hasGlyphCached(charSequence, matchStart, current, processor.current.entry))) {
                callback.handle(charSequence, matchStart, current, processor.current.entry);
            }
            return callback.result();
        }
    }

    /**
     * The main thread writes tertiary directly without locking. Other threads take the secondary
     * lock and either overwrite their slot in the shared values array in place or publish a new
     * map built by with, which getCurrentValue then reads through the AtomicReference.
     */
    public void setCurrentValue(Object value) {
        long threadId = snapshot.ThreadValues.currentThreadId();
        if (threadId == snapshot.MainThread.ID) {
            this.tertiary = value;
            return;
        }
        synchronized (this.secondary) {
            snapshot.ThreadValueMap valueMap = (snapshot.ThreadValueMap) ((AtomicReference) this.primary).get();
            int index = valueMap.indexOf(threadId);
            if (index >= 0) {
                valueMap.values[index] = value;
                return;
            }
            ((AtomicReference) this.primary).set(valueMap.with(threadId, value));
        }
    }

    /**
     * The list is put back only if it still holds entries, so a key whose last action is removed
     * is left out of the map.
     */
    public void removeCallback() {
        collection.ListMap listMap = (collection.ListMap) this.primary;
        String key = (String) this.secondary;
        List list = (List) listMap.take(key);
        if (list != null) {
            list.remove((functions.Action) this.tertiary);
        }
        if (list != null && !list.isEmpty()) {
            listMap.put(key, list);
        }
    }

    /**
     * Synchronized so concurrent calls check the timestamp one at a time. A log is sent only if
     * tertiary still holds -1 or more than 1800000 ms (30 minutes) of elapsed realtime have passed
     * since the stored value. The bare getClass calls here and elsewhere only throw
     * NullPointerException early on a null value. The failure handler receives this holder and the
     * current time.
     */
    public synchronized void logTelemetry(int status, int detail, long startMillis, long endMillis) {
        ((MeasurementService) this.primary).clock.getClass();
        long now = SystemClock.elapsedRealtime();
        AtomicLong lastLogged = (AtomicLong) this.tertiary;
        if (lastLogged.get() == -1L || now - lastLogged.get() > 1800000L) {
            tasks.Task task = ((api.TelemetryClient) this.secondary)
                    .log(new telemetry.TelemetryData(0, Arrays.asList(new telemetry.MethodInvocation[]{new telemetry.MethodInvocation(36301, status, 0, startMillis, endMillis, null, null, 0, detail)})));
            listeners.FailureHandler failureHandler = new listeners.FailureHandler(this, now, 4);
            task.getClass();
            DirectExecutor executor = executors.TaskExecutors.MAIN;
            executors.ListenerEntry entry = new executors.ListenerEntry(executor, failureHandler);
            ((f4) task.listeners).k(entry);
            task.flush();
        }
    }

    /**
     * Copies each request header into the callback's map under that map's own lock. The header
     * entry view is created once and cached on the header map. Each session track type must be 1
     * or 2, or checkArgument fails. The type array and key set id are copied before use, so later
     * changes to the config do not reach the manager. The offline key may be set only while the
     * manager has no sessions.
     */
    public static drm.SessionManager buildSessionFromRequest(media.DrmConfig drmConfig) {
        SourceFactory sourceFactory = new SourceFactory(5);
        byte[] noKey = null;
        Uri licenseUri;
        DrmCallback drmCallback = new DrmCallback((licenseUri = drmConfig.licenseUri) == null ? null : licenseUri.toString(), drmConfig.forceDefaultLicenseUri, sourceFactory);
        collect.HeaderMap headerMap = drmConfig.requestHeaders;
        collect.HeaderEntries entries = headerMap.entriesCache;
        if (entries == null) {
            entries = headerMap.createEntries();
            headerMap.entriesCache = entries;
        }
        Iterator iterator = entries.entryIterator();
        while (iterator.hasNext()) {
            Map.Entry next = (Map.Entry) iterator.next();
            String str = (String) next.getKey();
            String str2 = (String) next.getValue();
            str.getClass();
            str2.getClass();
            HashMap hashMap = (HashMap) drmCallback.requestHeaders;
            synchronized (hashMap) {
                ((HashMap) drmCallback.requestHeaders).put(str, str2);
            }
        }
        HashMap keyRequestParameters = new HashMap();
        UUID emptyUuid = media.Ids.EMPTY_UUID;
        retry.ErrorPolicy errorPolicy = new retry.ErrorPolicy();
        UUID scheme = drmConfig.scheme;
        scheme.getClass();
        boolean multiSession = drmConfig.multiSession;
        boolean playClearContent = drmConfig.playClearContentWithoutKey;
        int[] sessionTypes = primitives.IntArrays.toArray(drmConfig.sessionTrackTypes);
        for (int type : sessionTypes) {
            boolean valid = true;
            if (type != 2 && type != 1) {
                valid = false;
            }
            util.Checks.checkArgument(valid);
        }
        drm.SessionManager sessionManager = new drm.SessionManager(scheme, drmCallback, keyRequestParameters, multiSession, (int[]) sessionTypes.clone(), playClearContent, errorPolicy);
        byte[] keySetId = drmConfig.keySetId;
        byte[] copyOf = keySetId != null ? Arrays.copyOf(keySetId, keySetId.length) : noKey;
        util.Checks.checkState(sessionManager.sessions.isEmpty());
        sessionManager.offlineKey = copyOf;
        return sessionManager;
    }

    /**
     * Rebuilds the session manager only when the item's DRM config is not equal to the last one
     * seen, so repeated items with an equal config share one manager. The secondary lock keeps the
     * config and the manager consistent with each other. An item without a DRM config gets
     * DrmProvider.NONE.
     */
    public drm.DrmProvider resolveSessionData(media.MediaItem mediaItem) {
        mediaItem.localConfig.getClass();
        media.DrmConfig drmConfig = mediaItem.localConfig.drmConfig;
        if (drmConfig == null) {
            return drm.DrmProvider.NONE;
        }
        drm.SessionManager sessionManager;
        synchronized (this.secondary) {
            if (!drmConfig.equals((media.DrmConfig) this.primary)) {
                this.primary = drmConfig;
                this.tertiary = buildSessionFromRequest(drmConfig);
            }
            sessionManager = (drm.SessionManager) this.tertiary;
            sessionManager.getClass();
        }
        return sessionManager;
    }

    /**
     * Stores the three slots as given; callers choose a kind whose methods expect these types.
     */
    public MultiTypeHolder(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.primary = first;
        this.secondary = second;
        this.tertiary = third;
    }

    /**
     * Ordinal 0 goes to the first and third buckets, and ordinal 1 to the second and third.
     * Ordinal 2 goes to the third if the node has a lookahead root and to the first otherwise, and
     * ordinal 3 goes to the third or the second by the same test. Any other ordinal goes to
     * Branches.noMatch.
     */
    public void routeByType(layout.LayoutNode node, layout.ChangeKind change) {
        tracking.NodeBucket first = (tracking.NodeBucket) this.primary;
        tracking.NodeBucket second = (tracking.NodeBucket) this.secondary;
        tracking.NodeBucket third = (tracking.NodeBucket) this.tertiary;
        int ordinal = change.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        if (node.lookaheadRoot != null) {
                            third.add(node);
                            return;
                        }
                        second.add(node);
                        return;
                    }
                    branching.Branches.noMatch();
                    return;
                }
                if (node.lookaheadRoot != null) {
                    third.add(node);
                    return;
                }
                first.add(node);
                return;
            }
            second.add(node);
            third.add(node);
            return;
        }
        first.add(node);
        third.add(node);
    }

    /**
     * Returns true when at least one of the three buckets holds a node, and false only when all
     * three are empty.
     */
    public boolean isEmptyState() {
        return !(((NodeTreeSet) ((tracking.NodeBucket) this.primary).nodes).isEmpty() && ((NodeTreeSet) ((tracking.NodeBucket) this.tertiary).nodes).isEmpty() && ((NodeTreeSet) ((tracking.NodeBucket) this.secondary).nodes).isEmpty());
    }

    /**
     * True only when the node has a lookahead root and is held in the first or second bucket; the
     * third bucket is not consulted.
     */
    public boolean isAvailableOnly(layout.LayoutNode node) {
        int detached = node.lookaheadRoot == null ? 1 : 0;
        int tracked = !((NodeTreeSet) ((tracking.NodeBucket) this.primary).nodes).contains(node) && !((NodeTreeSet) ((tracking.NodeBucket) this.secondary).nodes).contains(node) ? 0 : 1;
        return detached == 0 && tracked != 0;
    }

    /**
     * Kind 28 shares one sentinel head node between secondary and tertiary and keeps the name in
     * primary for toString. Any other kind builds a format with container type video/mp2t and the
     * given sample type, which init and consume later publish.
     */
    public MultiTypeHolder(String str, int kind) {
        this.kind = kind;
        switch (kind) {
            case 28:
                helpers.ValueNode head = new helpers.ValueNode();
                this.tertiary = head;
                this.secondary = head;
                this.primary = str;
                break;
            default:
                media.MediaItemKeyBuilder builder = new media.MediaItemKeyBuilder();
                builder.containerMimeType = media.MimeTypeNames.normalize("video/mp2t");
                builder.sampleMimeType = media.MimeTypeNames.normalize(str);
                this.primary = new media.MediaItemKey(builder);
                break;
        }
    }

    /**
     * Kind 18 from bytes: primary holds the data and secondary, the uri slot, stays null.
     */
    public MultiTypeHolder(byte[] bArr, futures.ListenableFuture listenableFuture) {
        this.kind = 18;
        this.primary = bArr;
        this.secondary = null;
        this.tertiary = listenableFuture;
    }

    /**
     * Kind 18 from a uri: secondary holds the uri and primary, the data slot, stays null.
     */
    public MultiTypeHolder(Uri uri, futures.ListenableFuture listenableFuture) {
        this.kind = 18;
        this.primary = null;
        this.secondary = uri;
        this.tertiary = listenableFuture;
    }

    /**
     * The AtomicLong starts at -1, which logTelemetry treats as nothing logged yet, so the first
     * call always sends.
     */
    public MultiTypeHolder(Context context, MeasurementService service) {
        this.kind = 12;
        this.tertiary = new AtomicLong(-1L);
        telemetry.TelemetryOptions options = new telemetry.TelemetryOptions("measurement:api");
        this.secondary = new api.TelemetryClient(context, api.TelemetryClient.API, options, settings.Defaults.DEFAULT);
        this.primary = service;
    }

    /**
     * Keeps the given event and a clone of it, plus an empty list that clone copies entry by
     * entry.
     */
    public MultiTypeHolder(com.google.android.gms.internal.measurement.b_2 event) {
        this.kind = 5;
        this.primary = event;
        this.secondary = event.clone();
        this.tertiary = new ArrayList();
    }

    /**
     * The kind chosen here selects the onResponse branch: 13 handles a row upload, 14 forwards to
     * handleUpload and any other kind handles a queued batch.
     */
    public MultiTypeHolder(Uploader uploader, String str, Object obj, int kind) {
        this.kind = kind;
        this.primary = str;
        this.secondary = obj;
        this.tertiary = uploader;
    }

    /**
     * Keeps the matcher and its input together so nextMatch can resume the search on the same
     * text.
     */
    public MultiTypeHolder(Matcher matcher, CharSequence charSequence) {
        this.kind = 16;
        charSequence.getClass();
        this.primary = matcher;
        this.secondary = charSequence;
        this.tertiary = new regex.MatchGroups(this, 1);
    }

    /**
     * new Handler() binds to the calling thread's looper, so postLifecycleCallback dispatches on
     * the thread that built this holder.
     */
    public MultiTypeHolder(androidx.lifecycle.y_2 owner) {
        this.kind = 2;
        this.primary = new androidx.lifecycle.x_2(owner, true);
        this.secondary = new Handler();
    }

    public MultiTypeHolder(View view) {
        this.kind = 1;
        this.primary = view;
        views.ViewTask task = new views.ViewTask(this, 0);
        this.secondary = lazyinit.Lazies.create(threading.ThreadMode.NONE, task);
        this.tertiary = new viewutil.ViewRef(view);
    }

    /**
     * primary holds literal pieces, one more than there are entries in kinds; each kind inserts
     * the id (1) or formats the number (2), bandwidth (3) or time (4) with Locale.US, and any
     * other kind adds only its literal. Example: pieces "seg-", "-", ".ts", kinds 1 and 2, format
     * "%05d" at index 1, id "v1" and number 7 give "seg-v1-00007.ts".
     */
    public String formatMessage(String id, long number, int bandwidth, long time) {
        ArrayList formats = (ArrayList) this.tertiary;
        ArrayList kinds = (ArrayList) this.secondary;
        StringBuilder sb2 = new StringBuilder();
        for (int i = 0; i < kinds.size(); i++) {
            sb2.append((String) ((ArrayList) this.primary).get(i));
            if (((Integer) kinds.get(i)).intValue() == 1) {
                sb2.append(id);
            } else if (((Integer) kinds.get(i)).intValue() == 2) {
                sb2.append(String.format(Locale.US, (String) formats.get(i), Long.valueOf(number)));
            } else if (((Integer) kinds.get(i)).intValue() == 3) {
                sb2.append(String.format(Locale.US, (String) formats.get(i), Integer.valueOf(bandwidth)));
            } else if (((Integer) kinds.get(i)).intValue() == 4) {
                sb2.append(String.format(Locale.US, (String) formats.get(i), Long.valueOf(time)));
            }
        }
        sb2.append((String) ((ArrayList) this.primary).get(kinds.size()));
        return sb2.toString();
    }

    /**
     * Kind 5 makes a deep copy: the event and every event in the list are cloned, so changes to
     * the copy do not reach this holder's events.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        switch (this.kind) {
            case 5:
                MultiTypeHolder multiTypeHolder = new MultiTypeHolder(((com.google.android.gms.internal.measurement.b_2) this.primary).clone());
                for (com.google.android.gms.internal.measurement.b_2 event : (ArrayList<com.google.android.gms.internal.measurement.b_2>) this.tertiary) {
                    ((ArrayList) multiTypeHolder.tertiary).add(event.clone());
                }
                return multiTypeHolder;
            default:
                return super.clone();
        }
    }

    /**
     * secondary stores times as pairs start, end for each cue in list order, and tertiary holds
     * the same values sorted for index lookups. Example: cues (0,5) and (2,3) give secondary
     * 0,5,2,3 and tertiary 0,2,3,5. The cue list is copied and wrapped as unmodifiable.
     */
    public MultiTypeHolder(ArrayList arrayList) {
        this.kind = 4;
        this.primary = Collections.unmodifiableList(new ArrayList(arrayList));
        this.secondary = new long[arrayList.size() * 2];
        for (int i = 0; i < arrayList.size(); i++) {
            cues.TimedCue timedCue = (cues.TimedCue) arrayList.get(i);
            int index = i * 2;
            long[] times = (long[]) this.secondary;
            times[index] = timedCue.startTime;
            times[index + 1] = timedCue.endTime;
        }
        long[] times = (long[]) this.secondary;
        long[] copyOf = Arrays.copyOf(times, times.length);
        this.tertiary = copyOf;
        Arrays.sort(copyOf);
    }

    /**
     * Captures the source's value now so isExhausted can tell by identity whether it changed
     * since.
     */
    public MultiTypeHolder(observe.ValueSource source, MultiTypeHolder next) {
        this.kind = 6;
        this.primary = source;
        this.tertiary = next;
        this.secondary = source.getValue();
    }

    /**
     * The chain is the given processors followed by a silence processor and then a sonic processor
     * set to speed and pitch 1.0 with every format unset. Example: two given processors give a
     * chain of four, with silence at index 2 and sonic at index 3.
     */
    public MultiTypeHolder(audio.AudioProcessor[] processors) {
        this.kind = 9;
        playback.SilenceProcessor silenceProcessor = new playback.SilenceProcessor();
        audio.SonicProcessor sonicProcessor = new audio.SonicProcessor();
        sonicProcessor.speed = 1.0F;
        sonicProcessor.pitch = 1.0F;
        audio.AudioFormat notSet = audio.AudioFormat.NOT_SET;
        sonicProcessor.pendingInputFormat = notSet;
        sonicProcessor.pendingOutputFormat = notSet;
        sonicProcessor.inputFormat = notSet;
        sonicProcessor.outputFormat = notSet;
        ByteBuffer byteBuffer = audio.AudioProcessor.EMPTY_BUFFER;
        sonicProcessor.buffer = byteBuffer;
        sonicProcessor.shortBuffer = byteBuffer.asShortBuffer();
        sonicProcessor.outputBuffer = byteBuffer;
        sonicProcessor.pendingSampleRate = -1;
        audio.AudioProcessor[] chain = new audio.AudioProcessor[processors.length + 2];
        this.primary = chain;
        System.arraycopy(processors, 0, chain, 0, processors.length);
        this.secondary = silenceProcessor;
        this.tertiary = sonicProcessor;
        chain[processors.length] = silenceProcessor;
        chain[processors.length + 1] = sonicProcessor;
    }

    /**
     * Routing changes are delivered on a handler bound to the looper of the thread running this
     * constructor.
     */
    public MultiTypeHolder(AudioTrack audioTrack, playback.RoutingHandler routingHandler) {
        this.kind = 10;
        this.primary = audioTrack;
        this.secondary = routingHandler;
        this.tertiary = new playback.RoutingListener(this);
        Handler handler = new Handler(Looper.myLooper());
        audioTrack.addOnRoutingChangedListener((playback.RoutingListener) this.tertiary, handler);
    }

    public MultiTypeHolder(player.PlayerHost host) {
        this.kind = 19;
        this.tertiary = host;
        this.primary = new playerutil.PlayerBridge(this);
    }

    /**
     * Queued lines are served before anything read from the reader; see hasNextLine.
     */
    public MultiTypeHolder(ArrayDeque pendingLines, BufferedReader reader) {
        this.kind = 26;
        this.secondary = pendingLines;
        this.primary = reader;
    }

    /**
     * Searches the sorted time copy; an index at or past its length means no event remains at or
     * after timeUs, which is reported as -1.
     */
    @Override
    public int getNextEventTimeIndex(long timeUs) {
        long[] sortedTimes = (long[]) this.tertiary;
        int index = util.Utils.binarySearchCeil(sortedTimes, timeUs, false);
        if (index < sortedTimes.length) {
            return index;
        }
        return -1;
    }

    @Override
    public long getEventTime(int index) {
        long[] sortedTimes = (long[]) this.tertiary;
        util.Checks.checkArgument(index >= 0);
        util.Checks.checkArgument(index < sortedTimes.length);
        return sortedTimes[index];
    }

    @Override
    public int getEventTimeCount() {
        return ((long[]) this.tertiary).length;
    }

    /**
     * A cue is active when start <= timeUs < end, so the end time is excluded. Cues whose line
     * equals -Float.MAX_VALUE are sorted with OrderComparator(3) and rebuilt with lines -1, -2 and
     * so on and lineType 1. Example: two such cues get lines -1 and -2 and follow all positioned
     * cues in the result.
     */
    @Override
    public List getCues(long timeUs) {
        List timedCues = (List) this.primary;
        ArrayList result = new ArrayList();
        ArrayList unpositioned = new ArrayList();
        for (int i = 0; i < timedCues.size(); i++) {
            long[] times = (long[]) this.secondary;
            int index = i * 2;
            if (times[index] <= timeUs && timeUs < times[index + 1]) {
                cues.TimedCue timedCue = (cues.TimedCue) timedCues.get(i);
                captions.Cue cue = timedCue.cue;
                if (cue.line == -3.4028235E38f) {
                    unpositioned.add(timedCue);
                } else {
                    result.add(cue);
                }
            }
        }
        Collections.sort(unpositioned, new OrderComparator(3));
        for (int i = 0; i < unpositioned.size(); i++) {
            captions.CueBuilder builder = ((cues.TimedCue) unpositioned.get(i)).cue.buildUpon();
            builder.line = (-1) - i;
            builder.lineType = 1;
            result.add(builder.build());
        }
        return result;
    }

    /**
     * Only nodes whose class is exactly TextNode are escaped as text; other non-element nodes,
     * subclasses of TextNode included, take the leaf path.
     */
    @Override
    public void head(dom.Node node, int depth) {
        if (node.getClass() == dom.TextNode.class) {
            appendText((dom.TextNode) node, 0, depth);
            return;
        }
        if (node instanceof dom.Element) {
            appendElementHead((dom.Element) node, depth);
            return;
        }
        appendLeafHead((dom.LeafNode) node, depth);
    }

    /**
     * Only elements write a closing part; text and leaf nodes need nothing after their children.
     */
    @Override
    public void tail(dom.Node node, int depth) {
        if (node instanceof dom.Element) {
            appendElementTail((dom.Element) node, depth);
        }
    }

    public void appendElementHead(dom.Element element, int depth) {
        element.appendHead((output.Accumulator) this.secondary, (dom.OutputSettings) this.tertiary);
    }

    public void appendLeafHead(dom.LeafNode leafNode, int depth) {
        leafNode.appendHead((output.Accumulator) this.secondary, (dom.OutputSettings) this.tertiary);
    }

    public void appendElementTail(dom.Element element, int depth) {
        element.appendTail((output.Accumulator) this.secondary, (dom.OutputSettings) this.tertiary);
    }

    /**
     * Bit 1 is always set in the options passed to escape, on top of any bits the caller gives.
     */
    public void appendText(dom.TextNode textNode, int options, int depth) {
        output.Accumulator accumulator = (output.Accumulator) this.secondary;
        String nodeText = textNode.text();
        dom.OutputSettings outputSettings = (dom.OutputSettings) this.tertiary;
        char[] delimiters = dom.Entities.DELIMITERS;
        dom.Entities.escape(nodeText, accumulator, outputSettings.escapeMode, outputSettings.charset, options | 1);
    }

    /**
     * Writes a newline and then depth times indentAmount spaces, capped at maxPadding unless it is
     * -1. Widths below 21 come from the cached SPACES table, and wider ones are built char by
     * char. Example: depth 3 with indent 2 uses the cached six-space string, while depth 15 with
     * indent 2 and maxPadding 24 builds 24 spaces.
     */
    public void appendIndent(int depth) {
        output.Accumulator accumulator = ((output.Accumulator) this.secondary).appendChar('\n');
        dom.OutputSettings outputSettings = (dom.OutputSettings) this.tertiary;
        int width = depth * outputSettings.indentAmount;
        int maxPadding = outputSettings.maxPadding;
        String[] spaces = output.Padding.SPACES;
        int i = 0;
        validation.Validate.isTrue("width must be >= 0", width >= 0);
        validation.Validate.check(maxPadding >= -1);
        if (maxPadding != -1) {
            width = Math.min(width, maxPadding);
        }
        String[] cachedPadding = output.Padding.SPACES;
        String padding;
        if (width < 21) {
            padding = cachedPadding[width];
        } else {
            char[] chars = new char[width];
            for (; i < width; i++) {
                chars[i] = ' ';
            }
            padding = String.valueOf(chars);
        }
        accumulator.appendText(padding);
    }

    public ranges.IndexRange toMatchResult() {
        return z3.C(((Matcher) this.primary).start(), ((Matcher) this.primary).end());
    }

    /**
     * Reads without the lock: the main thread gets tertiary, and other threads look up their id in
     * the map published through the AtomicReference. A thread with no entry gets null.
     */
    public Object getCurrentValue() {
        long threadId = snapshot.ThreadValues.currentThreadId();
        long mainThreadId = snapshot.MainThread.ID;
        if (threadId == mainThreadId) {
            return this.tertiary;
        }
        snapshot.ThreadValueMap valueMap = (snapshot.ThreadValueMap) ((AtomicReference) this.primary).get();
        int index = valueMap.indexOf(threadId);
        if (index >= 0) {
            return valueMap.values[index];
        }
        return null;
    }

    /**
     * The default LocaleList is compared by identity, so a different but equal list object still
     * rebuilds the cached set. The check and the rebuild run under the LockObject, so concurrent
     * callers do not interleave their updates of primary and secondary.
     */
    public locale.LocaleSet getLocaleList() {
        LocaleList localeList = LocaleList.getDefault();
        locale.LocaleSet cached;
        synchronized ((sync.LockObject) this.tertiary) {
            cached = (locale.LocaleSet) this.secondary;
            if (cached == null || localeList != ((LocaleList) this.primary)) {
                int size = localeList.size();
                ArrayList arrayList = new ArrayList(size);
                for (int i = 0; i < size; i++) {
                    arrayList.add(new locale.LocaleItem(localeList.get(i)));
                }
                locale.LocaleSet localeSet = new locale.LocaleSet(arrayList);
                this.primary = localeList;
                this.secondary = localeSet;
                return localeSet;
            }
        }
        return cached;
    }

    /**
     * Kind 27 prints only the fields that are not null. Kind 28 walks from the sentinel's next
     * node; an array value is wrapped in a one-element array for deepToString and the outer
     * brackets are cut off. Example: name "p" with values "a" and int[]{1,2} gives "p{a, [1, 2]}".
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 27:
                StringBuilder sb2 = new StringBuilder("NavDeepLinkRequest{");
                Uri uri = (Uri) this.primary;
                if (uri != null) {
                    sb2.append(" uri=");
                    sb2.append(String.valueOf(uri));
                }
                String action = (String) this.secondary;
                if (action != null) {
                    sb2.append(" action=");
                    sb2.append(action);
                }
                String mimeType = (String) this.tertiary;
                if (mimeType != null) {
                    sb2.append(" mimetype=");
                    sb2.append(mimeType);
                }
                sb2.append(" }");
                return sb2.toString();
            case 28:
                StringBuilder sb3 = new StringBuilder(32);
                sb3.append((String) this.primary);
                sb3.append('{');
                helpers.ValueNode node = (helpers.ValueNode) ((helpers.ValueNode) this.secondary).next;
                String separator = "";
                while (node != null) {
                    Object obj = node.value;
                    sb3.append(separator);
                    if (obj != null && obj.getClass().isArray()) {
                        String deepToString = Arrays.deepToString(new Object[]{obj});
                        sb3.append((CharSequence) deepToString, 1, deepToString.length() - 1);
                    } else {
                        sb3.append(obj);
                    }
                    node = (helpers.ValueNode) node.next;
                    separator = ", ";
                }
                sb3.append('}');
                return sb3.toString();
            default:
                return super.toString();
        }
    }

    /**
     * kind selects one of three flows; error is kept as failure so the default branch can log it.
     */
    @Override
    public void onResponse(String url, int status, Throwable error, byte[] body, Map headers) {
        Object failure = error;
        switch (this.kind) {
            case 13: {
                Throwable cause = error;
                Component component = (Component) this.primary;
                component.checkOnWorker();
                measurement.UploadRow row = (measurement.UploadRow) this.tertiary;
                UploadResult result;
                resolved:
                {
                    int code;
                    failed:
                    {
                        // 200, 204 and 304 count as success only when there is no exception. Any
                        // other status, or an exception, logs a failure and compares the code
                        // against the comma-separated backoffCodes flag; for example, if the flag
                        // held "429,503", status 503 would give BACKOFF and status 500 FAILURE.
                        if (status != 200 && status != 204) {
                            code = 304;
                            if (status != 304) {
                                code = status;
                                break failed;
                            }
                        } else {
                            code = status;
                        }
                        if (cause == null) {
                            measurement.Logger logger = ((MeasurementService) component.service).logger;
                            MeasurementService.checkInitialized(logger);
                            logger.verbose.logValue(row.rowId, "[sgtm] Upload succeeded for row_id");
                            result = UploadResult.SUCCESS;
                            break resolved;
                        }
                    }
                    measurement.Logger logger = ((MeasurementService) component.service).logger;
                    MeasurementService.checkInitialized(logger);
                    logger.error.logTriple("[sgtm] Upload failed for row_id. response, exception", row.rowId, code, cause);
                    if (Arrays.asList(((String) measurement.Flags.backoffCodes.get(null)).split(",")).contains(String.valueOf(code))) {
                        result = UploadResult.BACKOFF;
                    } else {
                        result = UploadResult.FAILURE;
                    }
                }
                // The result is written through a store task and then published on the shared
                // AtomicReference with notifyAll, so a thread waiting on that reference wakes only
                // after the status write was posted.
                AtomicReference atomicReference = (AtomicReference) this.secondary;
                Storage storage = ((MeasurementService) component.service).storage();
                long rowId = row.rowId;
                int resultCode = result.code;
                measurement.UploadStatus uploadStatus = new measurement.UploadStatus(rowId, row.createdAt, resultCode);
                storage.checkOnWorker();
                storage.checkInitialized();
                AppInfo appInfo = storage.appInfo(true);
                storage.post(new StoreTask(7, storage, appInfo, uploadStatus));
                measurement.Logger logger = ((MeasurementService) component.service).logger;
                MeasurementService.checkInitialized(logger);
                logger.verbose.logPair("[sgtm] Updated status for row_id", rowId, result);
                synchronized (atomicReference) {
                    atomicReference.set(result);
                    atomicReference.notifyAll();
                }
                return;
            }
            // Passes true, status, error, body, app id and the secondary list to the uploader's
            // handler.
            case 14:
                ((Uploader) this.tertiary).handleUpload(true, status, error, body, (String) this.primary, (ArrayList) this.secondary);
                return;
            default: {
                long batchId = ((QueuedBatch) this.secondary).id;
                Uploader uploader = (Uploader) this.tertiary;
                String appId = (String) this.primary;
                uploader.worker().checkOnThread();
                uploader.checkRunning();
                try {
                    // A null body becomes empty so the text snippet below can still be built.
                    if (body == null) {
                        body = new byte[0];
                    }
                    failed:
                    {
                        // Only 200 or 204 without an exception is success: the batch is deleted
                        // and, if batching is on and more is pending for this app, the next batch
                        // is sent at once; otherwise a later upload is scheduled.
                        if (status != 200) {
                            if (status != 204) {
                                break failed;
                            }
                            status = 204;
                        }
                        if (error == null) {
                            measurement.Database database = uploader.database;
                            Uploader.checkInitialized(database);
                            database.deleteQueued(batchId);
                            uploader.logger().verbose.logPair("Successfully uploaded batch from upload queue. appId, status", appId, status);
                            measurement.UploadConfig uploadConfig = uploader.config;
                            Uploader.checkInitialized(uploadConfig);
                            if (uploadConfig.batchingEnabled()) {
                                measurement.Database pending = uploader.database;
                                Uploader.checkInitialized(pending);
                                if (pending.hasMore(appId)) {
                                    uploader.uploadNext(appId);
                                    return;
                                }
                            }
                            uploader.scheduleUpload();
                            return;
                        }
                    }
                    // On failure the first 32 chars of the body are logged when there is no
                    // exception, or the exception when there is one; the batch is marked for retry
                    // and another upload is scheduled.
                    String responseText = new String(body, StandardCharsets.UTF_8);
                    String snippet = responseText.substring(0, Math.min(32, responseText.length()));
                    uploader.logger().warning.logTriple("Network upload failed. Will retry later. appId, status, error", appId, status,
                            error == null ? snippet : failure);
                    measurement.Database database = uploader.database;
                    Uploader.checkInitialized(database);
                    database.markRetry(batchId);
                    uploader.scheduleUpload();
                } finally {
                    uploader.uploading = false;
                    uploader.onUploadDone();
                }
                return;
            }
        }
    }

    /**
     * Must run before consume, which requires the timestamp adjuster. The id generator is advanced
     * and checked before its track id is read, and the format built in the constructor is
     * published at once.
     */
    @Override
    public void init(util.TimestampAdjuster timestampAdjuster, extractor.ExtractorOutput extractorOutput, ts.TrackIdGenerator idGenerator) {
        this.secondary = timestampAdjuster;
        idGenerator.advance();
        idGenerator.ensureReady();
        extractor.TrackOutput trackOutput = extractorOutput.track(idGenerator.trackId, 5);
        this.tertiary = trackOutput;
        trackOutput.setFormat((media.MediaItemKey) this.primary);
    }

    /**
     * Bits 1 and 2 of the flags cache the glyph check: value 1 means no glyph, 2 means the
     * platform has one, and bit 4 is kept. The Paint check runs only while neither cache bit is
     * set, using a per-thread StringBuilder reused across calls. Returns true only when the cached
     * pattern is exactly 2.
     */
    public boolean hasGlyphCached(CharSequence charSequence, int start, int end, emoji.EmojiEntry entry) {
        if ((entry.flags & 3) == 0) {
            emoji.GlyphChecker glyphChecker = (emoji.GlyphChecker) this.tertiary;
            flatbuffer.Table table = entry.table();
            int offset = table.offset(8);
            if (offset != 0) {
                ((ByteBuffer) table.buffer).getShort(offset + table.position);
            }
            glyphChecker.getClass();
            ThreadLocal threadLocal = emoji.GlyphChecker.BUILDER;
            if (threadLocal.get() == null) {
                threadLocal.set(new StringBuilder());
            }
            StringBuilder sb2 = (StringBuilder) threadLocal.get();
            sb2.setLength(0);
            for (; start < end; start++) {
                sb2.append(charSequence.charAt(start));
            }
            Paint paint = glyphChecker.paint;
            String glyphText = sb2.toString();
            int level = compat.GlyphSupport.LEVEL;
            boolean hasGlyph = paint.hasGlyph(glyphText);
            int keptFlags = entry.flags & 4;
            entry.flags = hasGlyph ? keptFlags | 2 : keptFlags | 1;
        }
        return (entry.flags & 3) == 2;
    }

    /**
     * Returns true at once while a line is buffered. Queued lines are taken unchanged before the
     * reader is used; reader lines are trimmed and blank ones skipped. Example: reader lines "", "
     * x " buffer "x". End of input leaves tertiary null and returns false.
     */
    public boolean hasNextLine() throws IOException {
        ArrayDeque pendingLines = (ArrayDeque) this.secondary;
        if ((String) this.tertiary == null) {
            if (!pendingLines.isEmpty()) {
                String line = (String) pendingLines.poll();
                line.getClass();
                this.tertiary = line;
                return true;
            }
            String trimmed;
            do {
                String line = ((BufferedReader) this.primary).readLine();
                this.tertiary = line;
                if (line == null) {
                    return false;
                }
                trimmed = line.trim();
                this.tertiary = trimmed;
            } while (trimmed.isEmpty());
        }
        return true;
    }

    /**
     * Sample time is the last timestamp plus the offset once a timestamp exists, otherwise
     * firstTimestamp(). Each value is read under the adjuster's lock, and if either equals
     * -9223372036854775807 the data is dropped. An offset change publishes a new format before the
     * sample, and all remaining bytes are written as one sample.
     */
    @Override
    public void consume(util.ByteReader data) {
        util.Checks.checkNotNull((util.TimestampAdjuster) this.secondary);
        String tag = util.Utils.TAG;
        util.TimestampAdjuster timestampAdjuster = (util.TimestampAdjuster) this.secondary;
        long sampleTime;
        synchronized (timestampAdjuster) {
            long lastTimestamp = timestampAdjuster.lastTimestamp;
            sampleTime = lastTimestamp != -9223372036854775807L ? lastTimestamp + timestampAdjuster.offset : timestampAdjuster.firstTimestamp();
        }
        util.TimestampAdjuster offsetSource = (util.TimestampAdjuster) this.secondary;
        long offset;
        synchronized (offsetSource) {
            offset = offsetSource.offset;
        }
        if (sampleTime != -9223372036854775807L && offset != -9223372036854775807L) {
            media.MediaItemKey mediaItemKey = (media.MediaItemKey) this.primary;
            if (offset != mediaItemKey.subsampleOffset) {
                media.MediaItemKeyBuilder builder = mediaItemKey.buildUpon();
                builder.subsampleOffset = offset;
                media.MediaItemKey updatedKey = new media.MediaItemKey(builder);
                this.primary = updatedKey;
                ((extractor.TrackOutput) this.tertiary).setFormat(updatedKey);
            }
            int size = data.bytesLeft();
            ((extractor.TrackOutput) this.tertiary).sampleData(data, size, 0);
            ((extractor.TrackOutput) this.tertiary).sampleMetadata(sampleTime, 1, size, 0, null);
        }
    }

    /**
     * secondary and tertiary are set before the loop because findEmojiEnd reads the metadata repo
     * and the glyph checker. Each code point sequence in the set is run through findEmojiEnd with
     * one match allowed and replaceAll on, so glyph checks are skipped for these runs.
     */
    public MultiTypeHolder(helpers.MetadataRepo metadataRepo, measurement.Settings config, emoji.GlyphChecker glyphChecker, Set set) {
        this.kind = 25;
        this.primary = config;
        this.secondary = metadataRepo;
        this.tertiary = glyphChecker;
        if (!set.isEmpty()) {
            for (int[] codePoints : (Set<int[]>) set) {
                String str = new String(codePoints, 0, codePoints.length);
                handlers.MultiCallback callback = new handlers.MultiCallback(str, 3);
                findEmojiEnd(str, 0, str.length(), 1, true, callback);
            }
        }
    }
}
