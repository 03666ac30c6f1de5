/*
 * Builds the player view for the Context passed to invoke, using the enabled flag and callback
 * captured at construction. The argument must be a Context.
 */
package com.garvovio.app.ui;

import android.content.Context;

public final class PlayerContextLambda implements xb.l_2 {

	public final boolean enabled;
	public final xb.l_2 callback;

	public PlayerContextLambda(xb.l_2 callback,boolean enabled) {
		this.enabled = enabled;
		this.callback = callback;
	}

	@Override public final Object invoke(Object viewContext) {
		xb.l_2 callback = this.callback;
		Context context = (Context) viewContext;
		return PlayerSurfaceKt.buildPlayerView(enabled,callback,context);
	}
}
