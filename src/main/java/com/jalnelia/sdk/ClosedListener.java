/*
 * Reacts to the web socket's closed callback by resetting the connection state in APIConnection,
 * then scheduling a fresh connect attempt after the network retry delay.
 */
package com.jalnelia.sdk;

import com.koushikdutta.async.callback.CompletedCallback;

class ClosedListener implements CompletedCallback {

	final WebSocketConnectListener connectListener;

	ClosedListener(WebSocketConnectListener connectListener) {
		this.connectListener = connectListener;
	}

	@Override
	public void onCompleted(Exception e) {
		APIConnection.reset_websocket_conn();

		APIConnection.printException(e);
		APIConnection
				.printLog("webSocket: setClosedCallback onCompleted - connection closed");

		// remove any reconn_handler callbacks
		APIConnection.reconn_handler.removeCallbacksAndMessages(null);

		// Queued reconnect tasks were dropped just above, so the task posted next is the only one
		// pending; a retry value of 3 waits 3000 ms.
		APIConnection.revert_and_reset_state();

		// Reconnect after the network retry delay
		APIConnection.reconn_handler.postDelayed(new ClosedReconnectTask(this),
				APIConnection.network_retry_timer_value() * 1000);

	}

}
