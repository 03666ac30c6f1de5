/*
 * Holds a name and an int selector and acts as a one-argument Function1 whose invoke branches on
 * the selector. Selector 0 treats the argument as a List and returns the result of
 * DownloadStore.withoutId. Every other selector treats the argument as a
 * SemanticsPropertyReceiver, calls helpers with the name and returns Unit.
 */
package com.garvovio.app.download;

import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Several single-argument callbacks share this class; kind selects the one that runs.
public final class DownloadAction implements Function1 {
    public final int kind;
    public final String name;

    @Override
    public Object invoke(final Object def) {
        return switch (kind) {
            // The argument must be a List here, or the cast throws ClassCastException.
            case 0 -> DownloadStore.withoutId(name, (List) def);
            case 1 -> {
                SemanticsPropertiesKt.b((SemanticsPropertyReceiver) def, name);
                yield Unit.INSTANCE;
            }
            case 2 -> {
                SemanticsPropertiesKt.c((SemanticsPropertyReceiver) def, name);
                yield Unit.INSTANCE;
            }
            case 3 -> {
                final var store = (SemanticsPropertyReceiver) def;
                SemanticsPropertiesKt.b(store, name);
                SemanticsPropertiesKt.d(store, 5);
                yield Unit.INSTANCE;
            }
            case 4 -> {
                final var store = (SemanticsPropertyReceiver) def;
                SemanticsPropertiesKt.c(store, name);
                store.set(SemanticsProperties.s, 0F);
                yield Unit.INSTANCE;
            }
            // Any kind outside 0 to 4, including negative values, takes this branch.
            default -> {
                final var store = (SemanticsPropertyReceiver) def;
                store.set(SemanticsProperties.j, new s2.e_2(1));
                SemanticsPropertiesKt.c(store, name);
                yield Unit.INSTANCE;
            }
        };
    }

    /**
     * The parameter order is name then kind, the reverse of the field order.
     */
    public DownloadAction(final String name, final int kind) {
        this.kind = kind;
        this.name = name;
    }
}
