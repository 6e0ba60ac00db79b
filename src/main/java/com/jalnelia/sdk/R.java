package com.jalnelia.sdk;

public final class R {

	private R() {
		/* nothing */
	}

}
