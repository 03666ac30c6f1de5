/*
 * Forwards a composer and changed flags to one of two static content builders, passing the
 * captured activity along. Kind 0 picks the plain app content, and every other kind picks the
 * variant with navigation.
 */
package com.garvovio.app.ui;

import xb.p_2;

public final class MainActivityContentLambda implements p_2 {

	public final int kind;

	public final MainActivity activity;

	public MainActivityContentLambda(MainActivity activity,int kind)  {
		this.kind = kind;
		this.activity = activity;
	}

	@Override public final Object invoke(Object composer,Object changed) {
		switch (kind) {
			case 0 -> {
				return MainActivity.invokeAppContent(
						activity,
						(z0.l_2) composer,
						(Integer) changed
				);
			}
			default -> {
				return MainActivity.invokeAppContentWithNav(
						activity,
						(z0.l_2) composer,
						(Integer) changed
				);
			}
		}
	}
}
