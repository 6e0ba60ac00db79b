/*
 * Handles the web socket's end callback the same way ClosedListener handles a close: the
 * connection is reset, queued reconnect tasks are dropped and a new connect is scheduled.
 */
package com.jalnelia.sdk;

import com.koushikdutta.async.callback.CompletedCallback;

class EndListener implements CompletedCallback {

	final WebSocketConnectListener connectListener;

	EndListener(WebSocketConnectListener connectListener) {
		this.connectListener = connectListener;
	}

	@Override
	public void onCompleted(Exception e) {
		APIConnection.reset_websocket_conn();

		APIConnection.printException(e);
		APIConnection.printLog("webSocket: setEndCallback onCompleted");

		// remove any reconn_handler callbacks
		APIConnection.reconn_handler.removeCallbacksAndMessages(null);

		// postDelayed takes milliseconds, so a retry value of 2 runs EndReconnectTask after 2000
		// ms.
		APIConnection.revert_and_reset_state();

		// Reconnect after the network retry delay
		APIConnection.reconn_handler.postDelayed(new EndReconnectTask(this),
				APIConnection.network_retry_timer_value() * 1000);

	}

}
