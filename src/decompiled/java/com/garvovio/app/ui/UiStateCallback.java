/*
 * Holds two bound objects and, for a one-argument invoke, forwards them with that value to one of
 * five lambdas chosen by id. Three of them take a z.o_2 value (downloads replay, home feed, shorts
 * items), one takes a String from SearchScreen, and one takes a z0.e0_2 value in VideoScreen.
 */
package com.garvovio.app.ui;

import java.util.ArrayList;
import java.util.List;

import xb.p_2;

public final class UiStateCallback implements xb.l_2 {
    public final int id;
    public final Object callback;
    public final Object data;

    public UiStateCallback(Object callback, Object data, int n) {
        this.id = n;
        this.callback = callback;
        this.data = data;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.id) {
            case 0:
                return DownloadsScreenKt.DownloadsScreenReplay$lambda$9$lambda$8((ArrayList)this.callback, (p_2)this.data, (z.o_2)value);
            case 1:
                return HomeScreenKt.HomeScreen$lambda$45$lambda$44((PagedList)this.callback, (HomeVM)this.data, (z.o_2)value);
            case 2:
                return HomeScreenKt.addShortsItems$lambda$50((List)this.callback, (AppActions)this.data, (z.o_2)value);
            case 3:
                return SearchScreenKt.SearchScreen$lambda$13$lambda$11((SearchVM)this.callback, (z0.u0_2)this.data, (String)value);
            // Ids other than 0 to 3 land on the VideoScreen lambda, whose callback field is a
            // String rather than a function.
            default:
                return VideoScreenKt.VideoScreen$lambda$7((String)this.callback, (z0.u0_2)this.data, (z0.e0_2)value);
        }
    }
}
