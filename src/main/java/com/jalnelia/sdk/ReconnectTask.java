/*
 * Delayed task that WebSocketConnectListener queues after a failed connect; running it retries
 * APIConnection.connect.
 */
package com.jalnelia.sdk;

class ReconnectTask implements Runnable {

	final WebSocketConnectListener connectListener;

	ReconnectTask(WebSocketConnectListener connectListener) {
		this.connectListener = connectListener;
	}

	@Override
	public void run() {
		APIConnection.connect();
	}

}
