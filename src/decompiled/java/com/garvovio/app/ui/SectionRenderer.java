/*
 * Carries one untyped data object and flags, and casts that object according to id before calling
 * the target: a List for ShortsShelf (id 0), a two-argument lambda as GarvoVioTheme content (id
 * 1), or an UpdateInfo for the update-required screen otherwise.
 */
package com.garvovio.app.ui;

import com.garvovio.app.data.UpdateInfo;

import java.util.List;

import xb.p_2;

public final class SectionRenderer implements p_2 {
    public final int id;
    public final int flags;
    /**
     * Its real type depends on id; a mismatch raises ClassCastException at invoke, not at
     * construction.
     */
    public final Object data;

    public SectionRenderer(Object data, int flags, int id) {
        this.id = id;
        this.data = data;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.id) {
            case 0:
                return HomeScreenKt.ShortsShelf((List)this.data, this.flags, (z0.l_2)composer, (Integer)changed);
            case 1:
                return ThemeKt.GarvoVioTheme((p_2)this.data, this.flags, (z0.l_2)composer, (Integer)changed);
            default:
                return UpdateUiKt.UpdateRequiredScreen$lambda$21((UpdateInfo)this.data, this.flags, (z0.l_2)composer, (Integer)changed);
        }
    }
}
