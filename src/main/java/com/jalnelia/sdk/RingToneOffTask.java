package com.jalnelia.sdk;

/**
 * Posting this runnable stops the ring tone when it runs.
 */
final class RingToneOffTask implements Runnable {

	@Override
	public void run() {
		// Stop the ring tone
		APIConnection.playRingTone(false);
	}
}
