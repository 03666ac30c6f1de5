/*
 * Packs many unrelated one-argument functions into a single Mapper, with the behaviour picked by
 * the kind fixed at construction, so each call site creates DispatchFunction(n) for the function
 * it needs. The kinds restore saved pager and scroll state from lists, build text-deletion
 * commands from the cursor position, wrap download and stream helpers, filter text-processing
 * activities and notify snapshot observers. Several kinds return a constant or the unit value and
 * so act as fixed predicates or no-op callbacks. invoke casts its argument to the type each kind
 * expects, so a wrong argument type for a kind throws ClassCastException.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.lifecycle.s0;

import breaks.BreakFinder;

import codec.Codec;

import com.garvovio.app.download.DlEntry;
import com.garvovio.app.download.DownloadWorker;
import com.garvovio.app.download.Downloads;
import com.garvovio.app.player.Streams;
import com.garvovio.app.update.Updater;

import convert.Converter;

import coroutines.ContextElement;

import editing.DeleteSurrounding;

import functions.Mapper;

import gestures.Axis;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jobs.JobElement;

import lang.UnitValue;

import org.schabi.newpipe.extractor.stream.VideoStream;

import props.PropertyAccessors;
import props.PropertyKey;
import props.PropertyKeys;
import props.PropertyReceiver;

import reflect.PropertyRef;

import registry.RestoredValues;

import selection.TextState;

import snapshots.Snapshots;

import text.LinkStyles;
import text.RangeItem;
import text.SpanSpec;
import text.StyledLink;
import text.TextRanges;

import textfield.ScrollPosition;
import textfield.TextBreaks;
import textfield.TextDefaults;

import tree.Node;
import tree.Nodes;

import v4.Lists;

public final class DispatchFunction implements Mapper {
    /**
     * Selects the switch branch in invoke; any value with no matching case, including negatives
     * and anything above 27, falls to the default branch, which only returns the unit value.
     */
    public final int kind;

    public DispatchFunction(int kind) {
        this.kind = kind;
    }

    @Override // functions.Mapper
    public final Object invoke(Object obj) {
        DeleteSurrounding command;
        switch (this.kind) {
            case 0: {
                Object saver = LazyAnimatedState.SAVER;
                // Rebuilds a LazyAnimatedState saved as a list: element 0 is the page index,
                // element 1 the fractional offset, and s0 receives the same list with 1.
                // LazyAnimatedState.SAVER uses DispatchFunction(0) as its restore side.
                return new LazyAnimatedState(((Integer) ((List) obj).get(0)).intValue(), ((Float) ((List) obj).get(1)).floatValue(), new s0((List) obj, 1));
            }
            case 1:
                return DownloadWorker.withCancelled((DlEntry) obj);
            case 2:
                return Downloads.requeue((DlEntry) obj);
            case 3:
                return Updater.formatByte((Byte) obj);
            case 4:
                return Boolean.TRUE;
            case 5: {
                PropertyReceiver receiver = (PropertyReceiver) obj;
                PropertyRef[] properties = PropertyAccessors.delegatedProperties;
                PropertyKey key = PropertyKeys.markerKey;
                UnitValue unit = UnitValue.INSTANCE;
                // Stores the unit value under markerKey on the receiver, so the key works as a
                // presence marker, and returns that same unit.
                receiver.set(key, unit);
                return unit;
            }
            case 6:
                // Kind 6 is a null test that yields true only for a null argument.
                return Boolean.valueOf(obj == null);
            case 7: {
                Node node = (Node) obj;
                Codec codec = Nodes.defaultCodec;
                return Converter.convert(node.value);
            }
            case 8:
                return Boolean.TRUE;
            case 9: {
                int initial = TextDefaults.initialValue;
                return UnitValue.INSTANCE;
            }
            case 10:
                return UnitValue.INSTANCE;
            case 11: {
                TextState state = (TextState) obj;
                String text = state.content.text;
                long selection = state.selection;
                int base = TextRanges.base;
                // The selection packs two ints into one long, and only the low 32 bits are used
                // here, as the cursor index; a selection of 0x0000000300000007 gives cursor 7.
                int cursor = (int) (selection & 4294967295L);
                int offset;
                // A cursor at or before index 0 has nothing before it, so no command is built and
                // null is returned.
                if (cursor <= 0) {
                    offset = -1;
                } else {
                    BreakFinder finder = TextBreaks.finder();
                    if (finder == null) {
                        // Without a break finder, the step back is one code point, so a surrogate
                        // pair before the cursor goes as a whole: cursor 2 after one emoji gives
                        // offset 0.
                        offset = cursor > 0 ? Character.offsetByCodePoints(text, cursor, -1) : -1;
                    } else {
                        // Searches for the break before cursor - 1; a negative result falls back
                        // to the one-code-point step.
                        offset = finder.precedingBreak(text, cursor - 1);
                        if (offset < 0) {
                            offset = cursor > 0 ? Character.offsetByCodePoints(text, cursor, -1) : -1;
                        }
                    }
                }
                if (offset == -1) {
                    command = null;
                } else {
                    // Deletes from the break up to the cursor: with cursor 7 and a break at 4, the
                    // command removes 3 characters before the cursor and none after.
                    command = new DeleteSurrounding(((int) (state.selection & 4294967295L)) - offset, 0);
                }
                return command;
            }
            case 12: {
                TextState state = (TextState) obj;
                String text = state.content.text;
                long selection = state.selection;
                int base = TextRanges.base;
                // A result of -1 from followingBreak produces null instead of a command.
                int following = TextBreaks.followingBreak((int) (selection & 4294967295L), text);
                if (following == -1) {
                    command = null;
                } else {
                    // Deletes forward to the next break: cursor 2 and break 5 remove 0 characters
                    // before the cursor and 3 after.
                    command = new DeleteSurrounding(0, following - ((int) (state.selection & 4294967295L)));
                }
                return command;
            }
            case 13: {
                TextState state = (TextState) obj;
                // Kinds 13 to 16 share one pattern: a null boundary yields null, otherwise the
                // distance between the cursor and the paragraph or line boundary becomes the count
                // to delete before the cursor (start kinds) or after it (end kinds).
                Number paragraphStart = state.paragraphStart();
                if (paragraphStart == null) {
                    command = null;
                } else {
                    int start = paragraphStart.intValue();
                    long selection = state.selection;
                    int base = TextRanges.base;
                    // Cursor 10 with a paragraph start of 4 deletes the 6 characters before the
                    // cursor.
                    command = new DeleteSurrounding(((int) (selection & 4294967295L)) - start, 0);
                }
                return command;
            }
            case 14: {
                TextState state = (TextState) obj;
                Number paragraphEnd = state.paragraphEnd();
                if (paragraphEnd == null) {
                    command = null;
                } else {
                    int end = paragraphEnd.intValue();
                    long selection = state.selection;
                    int base = TextRanges.base;
                    // Cursor 3 with a paragraph end of 8 deletes the 5 characters after the
                    // cursor.
                    command = new DeleteSurrounding(0, end - ((int) (selection & 4294967295L)));
                }
                return command;
            }
            case 15: {
                TextState state = (TextState) obj;
                Number lineStart = state.lineStart();
                if (lineStart == null) {
                    command = null;
                } else {
                    int start = lineStart.intValue();
                    long selection = state.selection;
                    int base = TextRanges.base;
                    command = new DeleteSurrounding(((int) (selection & 4294967295L)) - start, 0);
                }
                return command;
            }
            case 16: {
                TextState state = (TextState) obj;
                Number lineEnd = state.lineEnd();
                if (lineEnd == null) {
                    command = null;
                } else {
                    int end = lineEnd.intValue();
                    long selection = state.selection;
                    int base = TextRanges.base;
                    command = new DeleteSurrounding(0, end - ((int) (selection & 4294967295L)));
                }
                return command;
            }
            case 17: {
                List values = (List) obj;
                Object saver = ScrollPosition.SAVER;
                // Restores a ScrollPosition saved as [Float value, Boolean]; true selects the
                // vertical axis and false the horizontal one.
                Axis axis = ((Boolean) values.get(1)).booleanValue() ? Axis.Vertical : Axis.Horizontal;
                return new ScrollPosition(axis, ((Float) values.get(0)).floatValue());
            }
            case 18: {
                RangeItem range = (RangeItem) obj;
                Object item = range.item;
                // A link item gets a second range over the same start and end when at least one of
                // its base, focused, hovered or pressed styles is set; that range carries the base
                // style. Every other item comes back alone in a one-element list.
                if (item instanceof StyledLink) {
                    LinkStyles styles = ((StyledLink) item).styles();
                    if (styles != null && (styles.base != null || styles.focused != null || styles.hovered != null || styles.pressed != null)) {
                        Object linkItem = range.item;
                        LinkStyles linkStyles = ((StyledLink) linkItem).styles();
                        SpanSpec spanSpec = linkStyles != null ? linkStyles.base : null;
                        // When only focused, hovered or pressed is set, a SpanSpec built with
                        // default field values is used instead of the missing base style, so the
                        // extra range is still emitted.
                        if (spanSpec == null) {
                            spanSpec = new SpanSpec(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65535);
                        }
                        int start = range.start;
                        int end = range.end;
                        return Lists.listOf(new RangeItem[]{range, new RangeItem(spanSpec, start, end)});
                    }
                }
                return Lists.listOf(new RangeItem[]{range});
            }
            case 19: {
                PropertyReceiver receiver = (PropertyReceiver) obj;
                PropertyKey key = PropertyKeys.flagKey;
                UnitValue unit = UnitValue.INSTANCE;
                // Same as kind 5, but the unit value goes under flagKey.
                receiver.set(key, unit);
                return unit;
            }
            case 20: {
                Context context = (Context) obj;
                PackageManager packageManager = context.getPackageManager();
                Intent processTextIntent = new Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain");
                // Queries the activities that accept a plain-text PROCESS_TEXT intent; the result
                // list is sized to the query result because at most that many entries are kept.
                List<ResolveInfo> activities = packageManager.queryIntentActivities(processTextIntent, 0);
                ArrayList arrayList = new ArrayList(activities.size());
                for (ResolveInfo resolveInfo : activities) {
                    // Own activities are always kept; others must be exported and their permission granted
                    if (context.getPackageName().equals(resolveInfo.activityInfo.packageName) || (resolveInfo.activityInfo.exported && (resolveInfo.activityInfo.permission == null || context.checkSelfPermission(resolveInfo.activityInfo.permission) == 0))) {
                        arrayList.add(resolveInfo);
                    }
                }
                return arrayList;
            }
            case 21:
                // Kinds 21 to 23 each map a video stream to a sort key by delegating to a
                // different Streams function.
                return Streams.qualitySortKey((VideoStream) obj);
            case 22:
                return Streams.avcSortKey((VideoStream) obj);
            case 23:
                return Streams.fpsSortKey((VideoStream) obj);
            case 24: {
                ContextElement element = (ContextElement) obj;
                // Returns the element only when it is a JobElement, and null otherwise.
                return element instanceof JobElement ? (JobElement) element : null;
            }
            case 25:
                return new RestoredValues((Map) obj);
            case 26:
                // Identity: returns the argument unchanged.
                return obj;
            case 27: {
                // The observer list is read and walked while Snapshots.lock is held. Its size is
                // read once, so each observer present at that point receives obj in list order.
                synchronized (Snapshots.lock) {
                    List observers = (List) Snapshots.observers;
                    int size = observers.size();
                    for (int index = 0; index < size; index++) {
                        ((Mapper) observers.get(index)).invoke(obj);
                    }
                }
                return UnitValue.INSTANCE;
            }
            default: {
                DispatchFunction emptyObserver = Snapshots.emptyObserver;
                return UnitValue.INSTANCE;
            }
        }
    }
}
