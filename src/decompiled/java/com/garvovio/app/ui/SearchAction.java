/*
 * Ties a SearchVM to a zero-argument invoke. Mode 0 calls onSearchAction and any other mode calls
 * onSearchDismiss, each with the same captured view model.
 */
package com.garvovio.app.ui;

public final class SearchAction implements xb.a_2 {
    // Selects which lambda body runs.
    public final int mode;
    public final SearchVM viewModel;

    public SearchAction(SearchVM viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return SearchScreenKt.onSearchAction(this.viewModel);
            default:
                return SearchScreenKt.onSearchDismiss(this.viewModel);
        }
    }
}
