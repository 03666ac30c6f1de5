/*
 * Wraps one callback, fixed at construction, as an i7.b0_2 implementation.
 */
package com.garvovio.app.ui;

public final class CallbackHolder implements i7.b0_2 {

	public final xb.l_2 callback;

	public CallbackHolder(xb.l_2 callback)  {
		this.callback = callback;
	}
}
