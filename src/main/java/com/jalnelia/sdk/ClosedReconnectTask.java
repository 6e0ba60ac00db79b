/*
 * Delayed task that ClosedListener posts; running it starts a new connection through
 * APIConnection.connect.
 */
package com.jalnelia.sdk;

class ClosedReconnectTask implements Runnable {

	final ClosedListener closedListener;

	ClosedReconnectTask(ClosedListener closedListener) {
		this.closedListener = closedListener;
	}

	@Override
	public void run() {
		APIConnection.connect();
	}

}
