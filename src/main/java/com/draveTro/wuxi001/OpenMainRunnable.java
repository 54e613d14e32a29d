package com.draveTro.wuxi001;

/**
 * Opens the main screen once the launch ad has been shown.
 */
final class OpenMainRunnable implements Runnable {
	final LaunchActivity activity;

	OpenMainRunnable(LaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.openMain();
	}
}
