/*
 * Delayed task queued by EndListener that calls APIConnection.connect when it runs.
 */
package com.jalnelia.sdk;

class EndReconnectTask implements Runnable {

	final EndListener endListener;

	EndReconnectTask(EndListener endListener) {
		this.endListener = endListener;
	}

	@Override
	public void run() {
		APIConnection.connect();
	}

}
