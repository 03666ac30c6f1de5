package com.garvovio.app.player;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.media3.session.MediaSession;
import androidx.media3.session.MediaSessionService;

import bitmaps.CachedBitmapLoader;
import bitmaps.SourceBitmapLoader;

import callbacks.SessionCallback;

import checks.Conditions;

import collect.ListBase;
import collect.PackedList;

import com.garvovio.app.ui.MainActivity;

import java.util.Objects;

import players.PlayerImpl;

import sessions.PendingIntents;

public final class PlaybackService extends MediaSessionService {
    private MediaSession session;

    @Override
    public void onCreate() {
        super.onCreate();

        // FLAG_IMMUTABLE is required for PendingIntents from Android 12. SINGLE_TOP reuses a
        // MainActivity already on top instead of stacking another.
        final var contentIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        // The session wraps the shared player from PlayerHolder, so that player must exist before
        // the service is created; requireNonNull fails fast otherwise.
        final var player = PlayerHolder.INSTANCE.getPlayer();
        final var callback = new SessionCallback(16);
        Objects.requireNonNull(player);
        final var tokenExtras = new Bundle();
        final var sessionExtras = new Bundle();
        final var shared = ListBase.SHARED;
        // The same empty list is passed for all three button lists.
        final var noButtons = PackedList.EMPTY;
        // From Android 12 the content intent must target an activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Conditions.require(PendingIntents.isActivity(contentIntent));
        }
        Objects.requireNonNull(contentIntent);

        session = new MediaSession(
                this,
                player,
                contentIntent,
                noButtons,
                noButtons,
                noButtons,
                callback,
                tokenExtras,
                sessionExtras,
                new CachedBitmapLoader(new SourceBitmapLoader(this))
        );
    }

    @Override
    public void onDestroy() {
        // The labelled block skips release when onCreate never set a session.
        simulateReactiveFlag: {
            if (session == null) break simulateReactiveFlag;
            // Errors are swallowed so that session is still cleared and super.onDestroy always
            // runs.
            try {
                synchronized (MediaSession.b) {
                    MediaSession.c.remove(session.a.i);
                }
                session.a.s();
            } catch (final Exception e) {
                // failures while releasing are ignored
            }
        }


        // Cleared before super.onDestroy, so onGetSession returns null from here on.
        session = null;
        super.onDestroy();
    }

    @Override
    public MediaSession onGetSession(final MediaSession.ControllerInfo controllerInfo) {
        // Returns null before onCreate and after onDestroy.
        return session;
    }

    @Override
    public void onTaskRemoved(final Intent intent) {
        // Removing the task pauses playback and stops the service. The cast requires the holder's
        // player to be a PlayerImpl.
        var player = (PlayerImpl) PlayerHolder.INSTANCE.getPlayer();
        player.setPlayWhenReady(false);
        stopSelf();
    }

}
