/*
 * Captures a SearchVM, an xb.l_2 callback, a q1.h_2 and a z0.u0_2. It passes all four, in that
 * order, plus the single invoke argument to one of two SearchScreenKt functions.
 */
package com.garvovio.app.ui;

import xb.l_2;

public final class SearchContentLambda implements l_2 {
    // Selects which lambda body runs.
    public final int mode;
    public final SearchVM viewModel;
    public final l_2 callback;
    public final q1.h_2 focus;
    public final z0.u0_2 scope;

    public SearchContentLambda(SearchVM viewModel, l_2 callback, q1.h_2 focus, z0.u0_2 scope, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.callback = callback;
        this.focus = focus;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object obj) {
        // Mode 0 expects an f0.e1_2 argument for onKeyboardSearch, and any other mode expects a
        // z.o_2 for searchResults.
        switch (this.mode) {
            case 0:
                return SearchScreenKt.onKeyboardSearch(this.viewModel, this.callback, this.focus, this.scope, (f0.e1_2) obj);
            default:
                return SearchScreenKt.searchResults(this.viewModel, this.callback, this.focus, this.scope, (z.o_2) obj);
        }
    }
}
