/*
 * Captures a text, an action, a VideoVM and two flag words, and on a two-argument invoke forwards
 * all of them with the composer and changed value to VideoScreenWrapper's lambda for id 0 or
 * VideoScreenWrapperAlt's lambda otherwise.
 */
package com.garvovio.app.ui;

import xb.p_2;

public final class VideoContentComposer implements p_2 {
    public final int id;
    public final String text;
    public final xb.a_2 action;
    public final VideoVM vm;
    public final int flagsA;
    public final int flagsB;

    /**
     * The id is the last argument; flagsA and flagsB keep their order through to the target call,
     * so swapping them here swaps them there.
     */
    public VideoContentComposer(String text, xb.a_2 action, VideoVM videoVM, int flagsA, int flagsB, int id) {
        this.id = id;
        this.text = text;
        this.action = action;
        this.vm = videoVM;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.id) {
            case 0:
                return VideoScreenKt.VideoScreenWrapper$lambda$36(this.text, this.action, this.vm, this.flagsA, this.flagsB, (z0.l_2)composer, (Integer)changed);
            default:
                return VideoScreenKt.VideoScreenWrapperAlt$lambda$38(this.text, this.action, this.vm, this.flagsA, this.flagsB, (z0.l_2)composer, (Integer)changed);
        }
    }
}
