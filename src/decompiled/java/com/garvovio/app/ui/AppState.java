/*
 * Keeps five values shared across screens in one instance: picture-in-picture and fullscreen
 * flags, an intro-done flag, a pending link string and a Pair seed. The two flags and the intro
 * flag start false, and the link and the seed start null. Each getter reads one holder and each
 * setter writes that same holder, with no checks or side effects. PlayerSurfaceKt reads the
 * fullscreen flag here when it configures the player view.
 */
package com.garvovio.app.ui;

import kotlin.Pair;

/**
 * Cross-screen app state: PiP, fullscreen, whether the intro is done, the deep link waiting to be
 opened, and the Shorts seed.
 */
public final class AppState {
    public static final int $stable = 0;

    public static final AppState INSTANCE = new AppState();
    private static final z0.u0_2 inPipState = z0.b_2.s(Boolean.FALSE);
    private static final z0.u0_2 fullscreenState = z0.b_2.s(Boolean.FALSE);
    private static final z0.u0_2 introDoneState = z0.b_2.s(Boolean.FALSE);
    /**
     * Starts null, so getPendingLink returns null until setPendingLink stores a string; storing
     * null again clears it.
     */
    private static final z0.u0_2 pendingLinkState = z0.b_2.s(null);
    private static final z0.u0_2 shortsSeedState = z0.b_2.s(null);

    public final boolean getFullscreen() {
        return ((Boolean) fullscreenState.getValue()).booleanValue();
    }

    public final boolean getInPip() {
        return ((Boolean) inPipState.getValue()).booleanValue();
    }

    public final boolean getIntroDone() {
        return ((Boolean) introDoneState.getValue()).booleanValue();
    }

    public final String getPendingLink() {
        return (String) pendingLinkState.getValue();
    }

    /**
     * Returns the stored Pair without checking what its two members are; it is null until
     * setShortsSeed is called.
     */
    public final Pair getShortsSeed() {
        return (Pair) shortsSeedState.getValue();
    }

    public final void setFullscreen(boolean z) {
        fullscreenState.setValue(z);
    }

    public final void setInPip(boolean z) {
        inPipState.setValue(z);
    }

    public final void setIntroDone(boolean z) {
        introDoneState.setValue(z);
    }

    public final void setPendingLink(String str) {
        pendingLinkState.setValue(str);
    }

    public final void setShortsSeed(Pair keyValue) {
        shortsSeedState.setValue(keyValue);
    }

    private AppState() {
    }
}
