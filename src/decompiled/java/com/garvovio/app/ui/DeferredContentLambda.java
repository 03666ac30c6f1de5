/*
 * Captures arguments for one of five composable calls and replays them when invoked with a
 * composer and changed flags. The three typed constructors fix kind at 2, 3 or 1 and store fields
 * of matching types. The general constructor takes kind directly, and it is the only way to get
 * kind 0 or any kind of 4 and above. Each branch casts the stored fields back to the types its
 * target needs.
 */
package com.garvovio.app.ui;

import com.garvovio.app.data.UpdateInfo;
import com.garvovio.app.data.VideoItem;

import l1.s_2;

import xb.p_2;

public final class DeferredContentLambda implements p_2 {

	public final int kind;

	public final Object payload;
	public final boolean flag;
	public final Object source;
	public final int index;

	public DeferredContentLambda(UpdateInfo payload,boolean flag,xb.a_2 source,int index) {
		this.kind = 2;
		this.payload = payload;
		this.flag = flag;
		this.source = source;
		this.index = index;
	}

	public DeferredContentLambda(s_2 payload,xb.a_2 source,boolean flag,int index) {
		this.kind = 3;
		this.payload = payload;
		this.source = source;
		this.flag = flag;
		this.index = index;
	}

	public DeferredContentLambda(x.p_2 source,VideoItem payload,boolean flag,int index) {
		this.kind = 1;
		this.source = source;
		this.payload = payload;
		this.flag = flag;
		this.index = index;
	}

	/**
	 * Kind is not range-checked here, and every value outside 0 to 3 goes to the default branch of
	 * invoke.
	 */
	public DeferredContentLambda(boolean flag,Object payload,Object source,int index,int kind) {
		this.kind = kind;
		this.flag = flag;
		this.payload = payload;
		this.source = source;
		this.index = index;
	}

	@Override public final Object invoke(Object composer,Object changed) {
		switch (kind) {
			case 0 -> {
				return CommonKt.itemMenuWithToggle(
						flag,
						(VideoItem) payload,
						(xb.a_2) source,
						index,
						(z0.l_2) composer,
						(Integer) changed
				);
			}
			case 1 -> {
				return ShortsScreenKt.overlayEntry(
						(x.p_2) source,
						(VideoItem) payload,
						flag,
						index,
						(z0.l_2) composer,
						(Integer) changed
				);
			}
			case 2 -> {
				return UpdateUiKt.updateBodyScope(
						(UpdateInfo) payload,
						flag,
						(xb.a_2) source,
						index,
						(z0.l_2) composer,
						(Integer) changed
				);
			}
			case 3 -> {
				s_2 payload = (s_2) this.payload;
				z0.l_2 currentComposer = (z0.l_2) composer;
				// Changed flags of the enclosing call, marked for forced recomposition
				int serialAnchor = z0.b_2.z(index | 1);
				h8.s_2.c(payload,(xb.a_2) source,flag,currentComposer,serialAnchor);
				return ib.l_2.a;
			}
			// Reached for any unlisted kind. Payload must be a g3.j_2 and source a q0.r0. The
			// index flags are adjusted the same way as in kind 3 before being passed on.
			default -> {
				g3.j_2 payload = (g3.j_2) this.payload;
				z0.l_2 currentComposer = (z0.l_2) composer;
				int serialAnchor = z0.b_2.z(index | 1);
				yc.l_2.b(flag,payload,(q0.r0) source,currentComposer,serialAnchor);
				return ib.l_2.a;
			}
		}
	}
}
