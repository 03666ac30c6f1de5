package com.garvovio.app.player;

import android.app.PendingIntent;
import android.content.Intent;

import androidx.media3.session.MediaSession;
import androidx.media3.session.MediaSessionService;

import com.garvovio.app.ui.MainActivity;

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
        // The session wraps the shared player from PlayerHolder, which App builds before any
        // service is created.
        session = new MediaSession.Builder(this, PlayerHolder.INSTANCE.getPlayer())
                .setSessionActivity(contentIntent)
                .build();
        // PlayerHolder starts this service rather than binding a controller to it, so the session
        // is added here to get the media notification.
        addSession(session);
    }

    @Override
    public void onDestroy() {
        // The shared player stays: only the session goes.
        if (session != null) {
            session.release();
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
        // Removing the task pauses playback and stops the service.
        PlayerHolder.INSTANCE.getPlayer().setPlayWhenReady(false);
        stopSelf();
    }

}
