/*
 * Defers one of five screen actions until invoke runs, picking the target by kind and passing
 * source, secondary and extra as that target's three arguments. The constructor does no checks, so
 * each field's runtime type must match the cast in its kind's branch, or invoke throws
 * ClassCastException.
 */
package com.garvovio.app.ui;

import android.content.Context;

import com.garvovio.app.data.UpdateInfo;
import com.garvovio.app.download.DlEntry;

import q1.q_2;

import xb.p_2;

public final class DeferredActionSupplier implements xb.a_2 {

	public final int kind;

	public final Object source;
	public final Object secondary;
	public final Object extra;

	public DeferredActionSupplier(int kind,Object source,Object secondary,Object extra) {
		this.kind = kind;
		this.source = source;
		this.secondary = secondary;
		this.extra = extra;
	}

	@Override public final Object invoke() {
		switch (kind) {
			case 0 -> {
				return CommonKt.onQualityClick(
						(a2.a_2) source,
						(xb.l_2) secondary,
						(DlOption) extra
				);
			}
			case 1 -> {
				return DownloadsScreenKt.playFromMenu(
						(p_2) source,
						(DlEntry) secondary,
						(z0.u0_2) extra
				);
			}
			case 2 -> {
				return SearchScreenKt.onClearQuery(
						(SearchVM) source,
						(q_2) secondary,
						(z0.u0_2) extra
				);
			}
			case 3 -> {
				return UpdateUiKt.launchInstall(
						(hc.y_2) source,
						(Context) secondary,
						(UpdateInfo) extra
				);
			}
			// Every kind outside 0 to 3 reaches this branch, so source must be a VideoVM and
			// secondary a String.
			default -> {
				return VideoScreenKt.reloadVideo(
						(VideoVM) source,
						(String) secondary,
						(z0.u0_2) extra
				);
			}
		}
	}
}
