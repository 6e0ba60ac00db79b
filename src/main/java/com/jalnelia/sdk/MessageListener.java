package com.jalnelia.sdk;

import com.koushikdutta.async.http.WebSocket;

class MessageListener implements WebSocket.StringCallback {

	final WebSocketConnectListener connectListener;

	MessageListener(WebSocketConnectListener connectListener) {
		this.connectListener = connectListener;
	}

	@Override
	public void onStringAvailable(String s) {
		// Every text frame goes to resp_handler first. Its length, not its text (names, card
		// numbers, codes), is then echoed to standard output.
		APIConnection.resp_handler(s);

		System.out.println("I got a string: " + s.length() + " chars");

	}

}
