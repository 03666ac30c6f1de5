/*
 * Wraps a HomeVM so a no-argument invoke runs one of three HomeScreen lambdas against it: id 0
 * calls lambda$25, id 1 calls lambda$28 and any other id calls lambda$26.
 */
package com.garvovio.app.ui;

public final class HomeActionProvider implements xb.a_2 {
    public final int id;
    public final HomeVM vm;

    public HomeActionProvider(HomeVM homeVM, int n) {
        this.id = n;
        this.vm = homeVM;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return HomeScreenKt.HomeScreen$lambda$45$lambda$25(this.vm);
            case 1:
                return HomeScreenKt.HomeScreen$lambda$45$lambda$28(this.vm);
            default:
                return HomeScreenKt.HomeScreen$lambda$45$lambda$26(this.vm);
        }
    }
}
