/*
 * Defers a download or share action for one video item. When invoked, it hands the stored
 * callback, actions and item to the matching CommonKt handler and returns that handler's result.
 */
package com.garvovio.app.ui;

import com.garvovio.app.data.VideoItem;

public final class ItemMenuActionThunk implements xb.a_2 {

	public final int kind;

	public final xb.a_2 callback;
	public final AppActions actions;
	public final VideoItem item;

	public ItemMenuActionThunk(xb.a_2 callback,AppActions localActions,VideoItem item,int kind)  {
		this.kind = kind;
		this.callback = callback;
		this.actions = localActions;
		this.item = item;
	}

	@Override public final Object invoke() {
		switch (kind) {
			case 0 -> {
				Object onDownloadClick = CommonKt.onDownloadClick(
						this.callback,
						this.actions,
						this.item
				);
				return onDownloadClick;
			}
			// Every kind other than 0, and not only 1, runs the share handler.
			default -> {
				Object onShareClick = CommonKt.onShareClick(
						this.callback,
						this.actions,
						this.item
				);
				return onShareClick;
			}
		}
	}
}
