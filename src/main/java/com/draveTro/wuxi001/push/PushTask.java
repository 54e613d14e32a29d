package com.draveTro.wuxi001.push;

/**
 * This task is used to load push data.
 * 
 */
final class PushTask implements java.lang.Runnable {

	final PushService service;

	PushTask(PushService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		// Runs on the executor thread, keeping fetching and notifying off the UI thread.
		this.service.fetchAndNotify();
	}
}
