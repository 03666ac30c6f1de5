/*
 * Wraps a ShortsVM so a no-argument invoke either retries (id 0) or, for any other id, returns
 * getItemCount's result for that model.
 */
package com.garvovio.app.ui;

public final class ShortsScreenAction implements xb.a_2 {
    public final int id;
    public final ShortsVM vm;

    public ShortsScreenAction(ShortsVM vm, int n) {
        this.id = n;
        this.vm = vm;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return ShortsScreenKt.retry(this.vm);
            default:
                return ShortsScreenKt.getItemCount(this.vm);
        }
    }
}
