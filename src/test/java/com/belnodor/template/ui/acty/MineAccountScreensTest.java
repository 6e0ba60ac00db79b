/*
 * Drives the "mine" tab's account screens (invite code, version update, feedback, law and protocol
 * pages) against the shared test server, logged in with one phone. Each test builds an activity
 * with Robolectric, clicks views by id and polls with the TestServer helpers for the toast or view
 * state that the asynchronous replies produce. The version tests change the server's published
 * release and put back version 1.0 in finally blocks, so a failed assertion cannot leave a newer
 * release for later tests.
 */
package com.belnodor.template.ui.acty;

import static com.belnodor.template.TestServer.waitForToast;
import static com.belnodor.template.TestServer.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnodor.template.R;
import com.belnodor.template.TestServer;
import com.google.gson.JsonObject;
import com.jalnelia.sdk.APIConnection;

import stubs.server.ReplacementServer;

/** The account screens of the "mine" tab, each started by its intent as a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class MineAccountScreensTest {

	private static final String PHONE = "13910000001";
	/**
	 * The shared server, used here to publish releases and to read the stored feedback.
	 */
	private ReplacementServer server;

	@Before
	public void setUp() {
		// A new login before every test, so a test that logs out does not affect the next one.
		server = TestServer.server();
		TestServer.login(PHONE);
	}

	@Test
	public void inviteCodeShowsTheInviteTextAndQrCodeAndFailsWhenLoggedOut() {
		InviteCodeActivity a = Robolectric.buildActivity(InviteCodeActivity.class).setup().get();
		TextView text = a.findViewById(R.id.tv_phone_num);
		ImageView qr = a.findViewById(R.id.iv_invite_code);

		// The phone text is filled in by an asynchronous reply, so this polls for up to 10 seconds
		// before the QR bitmap is checked.
		waitUntil(() -> PHONE.equals(text.getText().toString()), 10000);
		assertTrue(((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() > 0);

		// Once logged out, a freshly built screen must show the login-required toast instead of
		// the invite data.
		APIConnection.logout();
		Robolectric.buildActivity(InviteCodeActivity.class).setup();
		waitForToast("请先登录");
	}

	@Test
	public void versionCheckSaysLatestThenDownloadsANewerFileAndRefusesItsSignature() throws Exception {
		VersionUpdateActy a = Robolectric.buildActivity(VersionUpdateActy.class).setup().get();
		assertEquals("1.0", ((TextView) a.findViewById(R.id.version_tv)).getText().toString());
		a.findViewById(R.id.version_ll).performClick();
		// The server still publishes 1.0, the same as the version shown, so the check reports that
		// no update exists.
		waitForToast("目前已经是最新版本！！！");

		// These bytes are not a package at all, so after the download the signature check has to
		// reject them.
		byte[] apk = "not a signed package".getBytes("UTF-8");
		server.mine.release("1.1", false, apk);
		try {
			a.findViewById(R.id.version_ll).performClick();
			waitForToast("apk package or signature does not match this app");
		} finally {
			server.mine.release("1.0", false, null);
		}
		// The latest dialog is the download progress: it reached 100 and was dismissed, so the
		// whole file arrived before the refusal.
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(100, progress.getProgress());
		assertFalse(progress.isShowing());
		// kept where no other app can replace it between the check and the installer
		File saved = new File(a.getFilesDir(), "android.apk");
		// The downloaded bytes are kept unchanged in the app's files directory, nothing is written
		// to external storage, and no installer activity is started.
		assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
		assertFalse(new File(Environment.getExternalStorageDirectory(), "smbb/android.apk").exists());
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void closingTheScreenDuringADownloadClosesItsDialog() throws Exception {
		// The controller is kept so the screen can be destroyed while the download is running.
		ActivityController<VersionUpdateActy> screen = Robolectric.buildActivity(VersionUpdateActy.class).setup();
		// The current download path is saved here and restored in finally.
		String downloads = APIConnection.server_info.s("download_path");
		// a file server that accepts and never answers: the download is still running
		try (ServerSocket silent = new ServerSocket(0)) {
			APIConnection.server_info.xput("download_path", "http://127.0.0.1:" + silent.getLocalPort() + "/");
			server.mine.release("1.1", false, new byte[] {1});
			screen.get().findViewById(R.id.version_ll).performClick();
			// The progress dialog appearing is the sign that the download has started.
			waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog, 10000);
			screen.destroy();
			// Destroying the screen must dismiss its progress dialog.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			server.mine.release("1.0", false, null);
			APIConnection.server_info.xput("download_path", downloads);
		}
		// the failed download's result, posted after the screen is gone
		waitForToast("apk package or signature does not match this app");
	}

	@Test
	public void suggestSendsTheFeedbackAndShowsTheServersRefusal() {
		SuggestActy a = Robolectric.buildActivity(SuggestActy.class).setup().get();
		((EditText) a.findViewById(R.id.suggest_content_et)).setText("   ");
		a.findViewById(R.id.suggest_commit_btn).performClick();
		waitForToast("提交失败");
		assertFalse(a.isFinishing());

		((EditText) a.findViewById(R.id.suggest_content_et)).setText("字太小了");
		((EditText) a.findViewById(R.id.suggest_contact_et)).setText("qq 12345");
		a.findViewById(R.id.suggest_commit_btn).performClick();
		waitForToast("提交成功");
		assertTrue(a.isFinishing());
		// The last stored entry is this submission; earlier tests may have stored others before
		// it.
		List<JsonObject> stored = server.mine.feedback();
		JsonObject last = stored.get(stored.size() - 1);
		assertEquals("字太小了", last.get("feedback_txt").getAsString());
		assertEquals("qq 12345", last.get("feedback_contact").getAsString());
	}

	@Test
	public void lawStatementAndProtocolShowTheBundledPage() throws Exception {
		// The same checks run for both screens, which load one bundled asset.
		for (Class<? extends Activity> c : new Class[] {LawStatementlActy.class, ProtocolActy.class}) {
			Activity a = Robolectric.buildActivity(c).setup().get();
			WebView web = a.findViewById(R.id.webview);
			assertEquals("file:///android_asset/policy_zh.html", shadowOf(web).getLastLoadedUrl());
			// The asset named in the URL has to exist in the package.
			assertNotNull(a.getAssets().open("policy_zh.html"));
		}
	}
}
