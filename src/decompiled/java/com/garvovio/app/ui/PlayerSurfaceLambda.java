/*
 * Serves two unrelated one-argument jobs selected by kind, which each constructor fixes. The
 * callback constructor gives kind 0, which configures a PlayerView target. The q0.i constructor
 * gives kind 1, which writes selection-handle properties into an s2.k_2 target. Both branches
 * share the two boolean flags.
 */
package com.garvovio.app.ui;

import androidx.media3.ui.PlayerView;

public final class PlayerSurfaceLambda implements xb.l_2 {

	public final int kind;

	public final Object source;
	public final boolean startHandle;
	public final boolean endHandle;

	public PlayerSurfaceLambda(q0.i source,boolean startHandle,boolean endHandle) {
		this.kind = 1;
		this.source = source;
		this.startHandle = startHandle;
		this.endHandle = endHandle;
	}

	@Override public final Object invoke(Object target) {
		switch (kind) {
			case 0 -> {
				xb.l_2 source = (xb.l_2) this.source;
				PlayerView playerView = (PlayerView) target;
				return PlayerSurfaceKt.configurePlayerView(startHandle,endHandle,source,playerView);
			}
			default -> {
				q0.i source = (q0.i) this.source;
				s2.k_2 properties = (s2.k_2) target;
				// The position is read from source on each invoke, not once at construction.
				long position = source.a();
				// Last argument is true when the packed position is not the unspecified marker
				properties.h(
						q0.b0_2.c,
						new q0.a0_2(startHandle ? f0.t0.SelectionStart : f0.t0.SelectionEnd,position,
								endHandle ? q0.z_2.Left : q0.z_2.Right,(0x7fffffff7fffffffL & position) != 9205357640488583168L)
				);
				return ib.l_2.a;
			}
		}
	}

	public PlayerSurfaceLambda(boolean startHandle,boolean endHandle, xb.l_2 callback)  {
		this.kind = 0;
		this.startHandle = startHandle;
		this.endHandle = endHandle;
		this.source = callback;
	}
}
