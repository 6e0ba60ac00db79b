/*
 * Sets target_state to SESSION_LOGIN before connecting, so the connect callback calls
 * login(false).
 */
package com.jalnelia.sdk;

final class SessionLoginTask implements Runnable {

	@Override
	public void run() {

		APIConnection.target_state = APIConnection.States.SESSION_LOGIN;
		APIConnection.connect();
	}
}
