/*
 * Defers one of four actions on a single video item, passing the captured actions and item to a
 * handler when invoked. Kinds 0 and 1 go to CommonKt handlers, and every other kind goes to a
 * ShortsScreenKt handler.
 */
package com.garvovio.app.ui;

import com.garvovio.app.data.VideoItem;

public final class VideoActionThunk implements xb.a_2 {

	public final int kind;

	public final AppActions actions;
	public final VideoItem item;

	public VideoActionThunk(AppActions localActions,VideoItem item,int kind)  {
		this.kind = kind;
		this.actions = localActions;
		this.item = item;
	}

	@Override public final Object invoke() {
		switch (kind) {
			case 0 -> {
				Object onCompactOpenClick = CommonKt.onCompactOpenClick(
						this.actions,
						this.item
				);
				return onCompactOpenClick;
			}
			case 1 -> {
				Object onVideoOpenClick = CommonKt.onVideoOpenClick(
						this.actions,
						this.item
				);
				return onVideoOpenClick;
			}
			case 2 -> {
				Object downloadShort = ShortsScreenKt.downloadShort(
						this.actions,
						this.item
				);
				return downloadShort;
			}
			// Kind 3, and any kind above 3 or below 0, lands here.
			default -> {
				Object shareShort = ShortsScreenKt.shareShort(
						this.actions,
						this.item
				);
				return shareShort;
			}
		}
	}
}
