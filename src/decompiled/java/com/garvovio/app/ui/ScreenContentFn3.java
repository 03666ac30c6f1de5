/*
 * Adapts three-argument composable calls to one of three screen builders chosen by kind. The
 * captured source, viewModel and extra go first, followed by the call's own three arguments. Kind
 * 0 goes to CommonKt, kind 1 to HomeScreenKt, and any other kind to VideoScreenKt.
 */
package com.garvovio.app.ui;

import com.garvovio.app.data.VideoItem;

import org.schabi.newpipe.extractor.stream.StreamInfo;

import x.p_2;
import x.t_2;

import xb.q_2;

import z.r_2;

public final class ScreenContentFn3 implements q_2 {

	public final int kind;

	public final Object source;
	public final Object viewModel;
	public final Object extra;

	public ScreenContentFn3(int kind,Object source, Object viewModel,Object extra) {
		this.kind = kind;
		this.source = source;
		this.viewModel = viewModel;
		this.extra = extra;
	}

	@Override public final Object a(Object modifier, Object composer,Object changed) {
		switch (kind) {
			case 0 -> {
				return CommonKt.itemMenuContent(
						(xb.a_2) source,
						(AppActions) viewModel,
						(VideoItem) extra,
						(t_2) modifier,
						(z0.l_2) composer,
						(Integer) changed
				);
			}
			// Only this branch casts the first argument to x.p_2; the others cast it to x.t_2.
			case 1 -> {
				return HomeScreenKt.renderVideoList(
						(PagedList) source,
						(HomeVM) viewModel,
						(r_2) extra,
						(p_2) modifier,
						(z0.l_2) composer,
						(Integer) changed
				);
			}
			default -> {
				return VideoScreenKt.qualityMenu(
						(StreamInfo) source,
						(VideoVM) viewModel,
						(z0.u0_2) extra,
						(t_2) modifier,
						(z0.l_2) composer,
						(Integer) changed
				);
			}
		}
	}
}
