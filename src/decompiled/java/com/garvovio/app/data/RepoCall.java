/*
 * Defers a one-string repository call until invoke runs: callId 0 fetches a stream, 1 a kiosk feed
 * and 2 suggestions, and any other value just wraps the string in a TextHolder.
 */
package com.garvovio.app.data;

import fn.Thunk;
import holder.TextHolder;

/** A repo call taking one string, chosen by {@code callId}. */
public final class RepoCall implements Thunk {
    public final String $query;
    public final int callId;

    public RepoCall(String str, int i) {
        this.callId = i;
        this.$query = str;
    }

    @Override
    public final Object invoke() {
        switch (this.callId) {
            case 0:
                return Repo.fetchStream(this.$query);
            case 1:
                return Repo.kioskFeedFor(this.$query);
            case 2:
                return Repo.fetchSuggestions(this.$query);
            // Any id other than 0, 1 or 2 lands here, negative ones included.
            default:
                return new TextHolder(this.$query);
        }
    }
}
