/*
 * Runs the app up to its launcher screen under Robolectric. It starts the ReplacementServer,
 * builds LoginActy, and waits up to 10 s for APIConnection to reach the login screen or a session.
 * It then prints every visible text and saves a PNG of the drawn window.
 */
package com.belnodor.template;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belnodor.template.ui.acty.LoginActy;
import com.jalnelia.sdk.APIConnection;

import stubs.server.ReplacementServer;

/**
 * The start command (mvn -q test -Dtest=StartApp): starts the replacement server, the
 * Application and the launcher screen LoginActy, prints the texts on the screen and writes a
 * picture of it to target/start-screen.png (-Dstart.png=<file> for another place).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		ReplacementServer server = TestServer.server();
		System.out.println("Replacement server: WebSocket " + server.wsUrl() + " , HTTP " + server.httpBase());
		Activity screen = Robolectric.buildActivity(LoginActy.class).setup().visible().get();
		try {
			// A timeout is caught so that the texts and the picture are still produced, with the
			// state printed as it stands.
			TestServer.waitUntil(() -> APIConnection.state == APIConnection.States.LOGIN_SCREEN_ENABLED
					|| APIConnection.state == APIConnection.States.IN_SESSION, 10000);
		} catch (AssertionError e) {
			System.out.println("(no answer from the server)");
		}
		System.out.println("Screen " + screen.getClass().getSimpleName() + ", connection " + APIConnection.state + ":");
		View root = screen.getWindow().getDecorView();
		// 720 by 1280 pixels matches the configured w360dp-h640dp at xhdpi, where one dp is two
		// pixels. Measure and layout must run before the texts are read and the view is drawn.
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		printTexts(root);
		Bitmap picture = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		String file = System.getProperty("start.png", "target/start-screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of the screen: " + file);
	}

	/**
	 * Walks the view tree depth first. An invisible or gone view is skipped together with all its
	 * children. An EditText with no text prints its hint in brackets instead.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text.length() > 0) {
				System.out.println("  " + text);
			} else if (view instanceof EditText && ((EditText) view).getHint() != null) {
				System.out.println("  [" + ((EditText) view).getHint() + "]");
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
