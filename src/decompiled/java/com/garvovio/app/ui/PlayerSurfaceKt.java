/*
 * Hosts the shared media player's view in Compose by passing three remembered blocks to
 * androidx.compose.ui.viewinterop.a_2.a. buildPlayerView creates and sets up the PlayerView.
 * configurePlayerView binds PlayerHolder's player and applies controller, resize and
 * fullscreen-button settings. detachPlayer unbinds the player when the view is released. The
 * factory block is rebuilt only when inPip or the fullscreen callback changes, and the update
 * block when useController, resizeFill or the callback changes. The fullscreen button state comes
 * from AppState.
 */
package com.garvovio.app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.media3.ui.PlayerView;

import com.garvovio.app.R;
import com.garvovio.app.player.PlayerHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import l1.s_2;

import z0.l1_2;
import z0.p_2;

/**
 * The on-screen video surface: a [androidx.media3.ui.PlayerView] hosted in Compose and bound to
 [PlayerHolder]'s player.
 */
public final class PlayerSurfaceKt {
    /**
     * Hosts a PlayerView bound to the shared player. [inPip] inflates R.layout.player_texture instead of
     * a plain black PlayerView; [onFullscreenChanged], when given, receives fullscreen button clicks.
     */
    public static final void PlayerSurface(
            s_2 modifier, boolean useController, boolean resizeFill, boolean inPip,
            Function1<? super Boolean, Unit> onFullscreenChanged,
            z0.l_2 $composer, int $changed, int $default
    ) {
        int dirty = $changed;
        s_2 modifier2;
        p_2 composer = (p_2) $composer;
        composer.X(-451762924);
        // Bit 1 of $default means modifier was omitted and l1.p_2.b is used instead. Bits 2, 4, 8
        // and 16 do the same for useController (true), resizeFill (false), inPip (false) and
        // onFullscreenChanged (null).
        int modifierDefault = $default & 1;
        if (modifierDefault != 0) {
            dirty = $changed | 6;
            modifier2 = modifier;
        } else if (($changed & 6) == 0) {
            modifier2 = modifier;
            dirty = (composer.f(modifier) ? 4 : 2) | $changed;
        } else {
            modifier2 = modifier;
        }
        int controllerDefault = $default & 2;
        if (controllerDefault != 0) {
            dirty |= 0x30;
        } else if (($changed & 0x30) == 0) {
            dirty |= composer.g(useController) ? 32 : 16;
        }
        int resizeDefault = $default & 4;
        if (resizeDefault != 0) {
            dirty |= 0x180;
        } else if (($changed & 0x180) == 0) {
            dirty |= composer.g(resizeFill) ? 256 : 128;
        }
        int inPipDefault = $default & 8;
        if (inPipDefault != 0) {
            dirty |= 0xc00;
        } else if (($changed & 0xc00) == 0) {
            dirty |= composer.g(inPip) ? 2048 : 1024;
        }
        int callbackDefault = $default & 0x10;
        if (callbackDefault != 0) {
            dirty |= 0x6000;
        } else if (($changed & 0x6000) == 0) {
            dirty |= composer.h(onFullscreenChanged) ? 16384 : 8192;
        }
        s_2 restartModifier;
        boolean restartUseController;
        boolean restartResizeFill;
        boolean restartInPip;
        Function1<? super Boolean, Unit> restartOnFullscreenChanged;
        // The body is skipped only when bit 0 is clear and all five slots hold their false codes:
        // 2 + 16 + 128 + 1024 + 8192 = 9362, under mask 0x2493.
        if (composer.N(dirty & 1, (dirty & 0x2493) != 9362)) {
            s_2 modifier3 = modifierDefault != 0 ? l1.p_2.b : modifier2;
            boolean useController2 = controllerDefault != 0 ? true : useController;
            boolean resizeFill2 = resizeDefault != 0 ? false : resizeFill;
            boolean inPip2 = inPipDefault != 0 ? false : inPip;
            Function1<? super Boolean, Unit> onFullscreenChanged2 = callbackDefault != 0 ? null : onFullscreenChanged;
            int callbackBits = 0xe000 & dirty;
            // buildPlayerView captures inPip and the callback, so a change in either slot rebuilds
            // the factory; changes to useController or resizeFill do not.
            boolean factoryChanged = (dirty & 0x1c00) == 2048 | callbackBits == 16384;
            Object factory = composer.K();
            z0.o0_2 empty = z0.k_2.a;
            if (factoryChanged || factory == empty) {
                factory = (Function1) context -> buildPlayerView(inPip2, onFullscreenChanged2, (Context) context);
                composer.g0(factory);
            }
            Function1 factoryBlock = (Function1) factory;
            Object release = composer.K();
            // The release block captures nothing, so it is built once and reused.
            if (release == empty) {
                release = (Function1) view -> detachPlayer((PlayerView) view);
                composer.g0(release);
            }
            Function1 releaseBlock = (Function1) release;
            // The update block captures useController, resizeFill and the callback, so it is
            // rebuilt when any of their slots holds its true code; inPip is not captured.
            boolean updateChanged = (dirty & 0x70) == 32 | (dirty & 0x380) == 256 | callbackBits == 16384;
            Object update = composer.K();
            if (updateChanged || update == empty) {
                update = (Function1) view -> configurePlayerView(useController2, resizeFill2, onFullscreenChanged2,
                        (PlayerView) view);
                composer.g0(update);
            }
            // dirty << 3 & 0x70 moves the modifier slot (bits 0 to 3) into the 0x70 position for
            // the callee, and 0xc00 is added as a constant.
            androidx.compose.ui.viewinterop.a_2.a(factoryBlock, modifier3, releaseBlock, (Function1) update, composer,
                    dirty << 3 & 0x70 | 0xc00);
            // The restart uses the resolved values, but $default passes through unchanged, so
            // omitted parameters get the same defaults again.
            restartModifier = modifier3;
            restartUseController = useController2;
            restartResizeFill = resizeFill2;
            restartInPip = inPip2;
            restartOnFullscreenChanged = onFullscreenChanged2;
        } else {
            composer.Q();
            restartModifier = modifier2;
            restartUseController = useController;
            restartResizeFill = resizeFill;
            restartInPip = inPip;
            restartOnFullscreenChanged = onFullscreenChanged;
        }
        l1_2 scope = composer.r();
        if (scope != null) {
            scope.d = (restartComposer, force) -> PlayerSurface$lambda$3(restartModifier, restartUseController,
                    restartResizeFill, restartInPip, restartOnFullscreenChanged, $changed, $default,
                    (z0.l_2) restartComposer, (Integer) force);
        }
    }

    static final PlayerView buildPlayerView(boolean inPip, Function1<? super Boolean, Unit> onFullscreenChanged, Context it) {
        // In picture-in-picture the view is inflated from R.layout.player_texture and keeps that
        // layout's colors. Otherwise a plain PlayerView gets a black background and shutter, since
        // -16777216 is 0xFF000000.
        PlayerView playerView = inPip ? (PlayerView) LayoutInflater.from(it).inflate(R.layout.player_texture, (ViewGroup) null) : new PlayerView(it);
        // -1 is MATCH_PARENT, so the view fills its host in both directions.
        playerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        if (!inPip) {
            playerView.setBackgroundColor(-16777216);
            playerView.setShutterBackgroundColor(-16777216);
        }
        playerView.setShowNextButton(false);
        playerView.setShowPreviousButton(false);
        // 1 is PlayerView.SHOW_BUFFERING_WHEN_PLAYING.
        playerView.setShowBuffering(1);
        // Without a callback no fullscreen click listener is set at all.
        if (onFullscreenChanged != null) {
            playerView.setFullscreenButtonClickListener(
                    isFullscreen -> PlayerSurface$lambda$0$0$0$0(onFullscreenChanged, isFullscreen));
        }
        return playerView;
    }

    private static final void PlayerSurface$lambda$0$0$0$0(Function1 onFullscreenChanged, boolean it) {
        onFullscreenChanged.invoke(Boolean.valueOf(it));
    }

    static final Unit configurePlayerView(boolean useController, boolean resizeFill, Function1<? super Boolean, Unit> onFullscreenChanged, PlayerView it) {
        // The player is fetched from PlayerHolder on every update, so whichever instance
        // PlayerHolder holds at that time is the one bound.
        it.setPlayer(PlayerHolder.INSTANCE.getPlayer());
        it.setUseController(useController);
        // 4 is AspectRatioFrameLayout.RESIZE_MODE_ZOOM and 0 is RESIZE_MODE_FIT.
        it.setResizeMode(resizeFill ? 4 : 0);
        if (onFullscreenChanged != null) {
            // The click listener only forwards the new value, so the button shows whatever
            // AppState's fullscreen flag holds at the next update.
            it.setFullscreenButtonState(AppState.INSTANCE.getFullscreen());
        }
        return Unit.INSTANCE;
    }

    private static final Unit detachPlayer(PlayerView it) {
        // Unbinds the shared player from this view when it is released.
        it.setPlayer(null);
        return Unit.INSTANCE;
    }

    private static final Unit PlayerSurface$lambda$3(s_2 modifier, boolean useController, boolean resizeFill,
            boolean inPip, Function1 onFullscreenChanged, int $changed, int $default, z0.l_2 $composer, int force) {
        PlayerSurface(modifier, useController, resizeFill, inPip, onFullscreenChanged, $composer,
                z0.b_2.z($changed | 1), $default);
        return Unit.INSTANCE;
    }
}
