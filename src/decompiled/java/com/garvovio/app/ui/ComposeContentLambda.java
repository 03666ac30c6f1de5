/*
 * Routes a call carrying a composer and changed flags to one of three composable functions chosen
 * by the kind fixed at construction. The captured state, first and second values are passed
 * through unchanged.
 */
package com.garvovio.app.ui;

import l1.s_2;

import xb.p_2;

public final class ComposeContentLambda implements p_2 {

	public final int kind;

	public final Object state;
	public final int first;
	public final int second;

	public ComposeContentLambda(Object state,int first,int second,int kind)  {
		this.kind = kind;
		this.state = state;
		this.first = first;
		this.second = second;
	}

	@Override public final Object invoke(Object composer,Object changed) {
		// Kinds 0 and 1 cast state to s_2, while every other kind casts it to ShortsVM. A state of
		// the wrong type for its kind fails with a ClassCastException.
		switch (kind) {
			case 0 -> {
				return CommonKt.spinnerContent(
						(s_2) state,
						first,
						second,
						(z0.l_2) composer,
						(Integer) changed
				);
			}
			case 1 -> {
				return CommonKt.hairlineContent(
						(s_2) state,
						first,
						second,
						(z0.l_2) composer,
						(Integer) changed
				);
			}
			default -> {
				return ShortsScreenKt.shortsScreenContent(
						(ShortsVM) state,
						first,
						second,
						(z0.l_2) composer,
						(Integer) changed
				);
			}
		}
	}
}
