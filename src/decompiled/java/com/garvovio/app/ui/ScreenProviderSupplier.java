/*
 * Runs one of eight argument-free static calls picked by kind and returns its result. Kind is the
 * only captured state.
 */
package com.garvovio.app.ui;

public final class ScreenProviderSupplier implements xb.a_2 {

	public final int kind;

	public ScreenProviderSupplier(int kind)  {
		this.kind = kind;
	}

	@Override public final Object invoke() {
		switch (kind) {
			case 0 -> {
				Object handleAction = MainActivity$onCreate$3$1$1$1.handleAction();
				return handleAction;
			}
			case 1 -> {
				Object finishIntro = AppNavKt.finishIntro();
				return finishIntro;
			}
			case 2 -> {
				return CommonKt.requireLocalActions();
			}
			case 3 -> {
				Object createTabState = DownloadsScreenKt.createTabState();
				return createTabState;
			}
			case 4 -> {
				Object togglePlayer = MiniPlayerKt.togglePlayer();
				return togglePlayer;
			}
			case 5 -> {
				Object stopPlayer = MiniPlayerKt.stopPlayer();
				return stopPlayer;
			}
			case 6 -> {
				Object noOp = SettingsScreenKt.noOp();
				return noOp;
			}
			// Kind 7, and any value outside 0 to 6 including negatives, ends up calling
			// exitFullscreen.
			default -> {
				Object exitFullscreen = VideoScreenKt.exitFullscreen();
				return exitFullscreen;
			}
		}
	}
}
