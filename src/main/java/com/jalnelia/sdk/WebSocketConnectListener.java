/*
 * Receives the outcome of each web socket connect attempt. On an error with no socket stored, it
 * resets state and schedules ReconnectTask after the retry delay. On success it stores the socket
 * in APIConnection.websocket and attaches MessageListener, ClosedListener and EndListener. It then
 * resets the retry failure counter and resumes the step that target_state names.
 */
package com.jalnelia.sdk;

import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.WebSocket;

final class WebSocketConnectListener implements AsyncHttpClient.WebSocketConnectCallback {

	@Override
	public void onCompleted(Exception e, WebSocket webSocket) {

		if (e != null) {

			// With a socket already stored, the error is only logged: no state reset and no retry
			// are queued.
			if (APIConnection.websocket != null) {
				APIConnection
						.printLog("webSocket: WebSocketConnectCallback.onCompleted Exception, ignored!");
			} else {
				APIConnection.printException(e);
				APIConnection
						.printLog("webSocket: WebSocketConnectCallback.onCompleted Exception");

				APIConnection.revert_and_reset_state();

				APIConnection.reconn_handler.removeCallbacksAndMessages(null);

				// Reconnect after the network retry delay
				APIConnection.reconn_handler.postDelayed(new ReconnectTask(this),
						APIConnection.network_retry_timer_value() * 1000);

			}

			return;
		}

		APIConnection
				.printLog("webSocket: WebSocketConnectCallback.onCompleted new connection");

		// new web socket connection
		APIConnection.websocket = webSocket;

		// remove any reconn_handler callbacks
		APIConnection.reconn_handler.removeCallbacksAndMessages(null);

		// Handle incoming text messages
		webSocket.setStringCallback(new MessageListener(this));

		webSocket.setClosedCallback(new ClosedListener(this));

		webSocket.setEndCallback(new EndListener(this));

		APIConnection.network_retry_failure_counter_reset();

		// Continue with the pending step of the target state
		if (APIConnection.target_state == APIConnection.States.SERVERINFO_REQ) {
			// target_state picks the step to resume; a value matching none of these branches
			// starts nothing here.
			APIConnection.server_info();

		} else if (APIConnection.target_state == APIConnection.States.INITIAL_LOGIN) {
			APIConnection.login(true);

		} else if (APIConnection.target_state == APIConnection.States.SESSION_LOGIN) {
			APIConnection.login(false);

		} else if (APIConnection.target_state == APIConnection.States.REGISTRATION) {
			APIConnection.register();

		} else if (APIConnection.target_state == APIConnection.States.GUEST_SEND) {
			// A guest send first moves the state to LOGIN_SCREEN_ENABLED and only then sends the
			// request.
			APIConnection.changeState(APIConnection.States.LOGIN_SCREEN_ENABLED, false);
			APIConnection.sendGuestRequest();
		}

	}

}
