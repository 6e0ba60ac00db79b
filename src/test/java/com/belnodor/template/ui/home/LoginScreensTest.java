/*
 * Drives the login screen under Robolectric against TestServer's ReplacementServer. It covers
 * three paths: a phone login with an issued code and the agreement, automatic login with a saved
 * account (also when the socket opens late), and a third-party login that goes through phone
 * binding to home. startLogin prepares server, permissions and screen, then waits for
 * APIConnection to settle. started reads the next activity a screen launched and takes it off the
 * queue. APIConnection's state is static, so each test resets it through TestServer.reset or
 * SdkTestAccess.coldStart before a screen is built.
 */
package com.belnodor.template.ui.home;

import static com.belnodor.template.TestServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.belnodor.template.R;
import com.belnodor.template.TestServer;
import com.belnodor.template.ui.MyApplication;
import com.belnodor.template.ui.acty.BindPhoneActivity;
import com.belnodor.template.ui.acty.HomeActy;
import com.belnodor.template.ui.acty.LoginActy;
import com.belnodor.template.ui.acty.MyWalletActivity;
import com.belnodor.template.ui.acty.ProtocolActy;
import com.jalnelia.sdk.APIConnection;
import com.koushikdutta.async.AsyncServer;
import com.jalnelia.sdk.JSONObject;
import com.jalnelia.sdk.SdkTestAccess;

import stubs.server.ReplacementServer;

/** The launcher: phone login, device login, third-party login with phone binding. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

	static String pref(String key) {
		return MyApplication.getInstance().getFromSharedPreferences("smbb", key);
	}

	/** The next activity the screen started, by class name ("" if none). */
	static String started(Activity a) {
		// getNextStartedActivity removes the intent it returns from Robolectric's queue, so a
		// second call sees the next start or none; the cold-start test relies on this to prove
		// home was started just once.
		Intent i = shadowOf(a).getNextStartedActivity();
		return i == null ? "" : i.getComponent().getClassName();
	}

	/** A device id, and what the screens ask for at start (AndPermission, RxPermissions, recording, location). */
	static void grantAll() {
		// A fixed ANDROID_ID is set first, then the permissions are granted on the shadow
		// application, so the screens' permission checks pass without a dialog.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.SEND_SMS, Manifest.permission.RECORD_AUDIO);
	}

	private static LoginActy startLogin() {
		// Order matters: the server is up and reset and the permissions are granted before the
		// screen is built, since the screen asks for them as it starts.
		TestServer.server();
		TestServer.reset();
		grantAll();
		LoginActy login = Robolectric.buildActivity(LoginActy.class).setup().get();
		// IN_SESSION is accepted too because a saved account logs in by itself, as the second half
		// of the phone test shows.
		until(() -> APIConnection.state == APIConnection.States.LOGIN_SCREEN_ENABLED
				|| APIConnection.state == APIConnection.States.IN_SESSION);
		return login;
	}

	@Test
	public void phoneLoginNeedsTheAgreementAndLandsHome() {
		ReplacementServer s = TestServer.server();
		LoginActy login = startLogin();
		TextView getCode = login.findViewById(R.id.get_code_btn);
		// With the phone field empty the request fails, and the toast reads 获取验证码失败 (failed to get
		// a verification code).
		getCode.performClick();
		until(() -> "获取验证码失败".equals(ShadowToast.getTextOfLatestToast()));

		String phone = "13930000001";
		((EditText) login.findViewById(R.id.et_account)).setText(phone);
		getCode.performClick();
		// Waits both for the code the server issued for this number and for the button's
		// countdown, whose text ends in 秒 (seconds).
		until(() -> s.issuedCode(phone) != null && getCode.getText().toString().endsWith("秒"));
		((EditText) login.findViewById(R.id.et_code)).setText(s.issuedCode(phone));
		login.findViewById(R.id.login_btn).performClick();
		assertEquals("您需要先同意《示例应用用户协议》", ShadowToast.getTextOfLatestToast());

		login.findViewById(R.id.protocol_before_text).performClick();
		login.findViewById(R.id.login_btn).performClick();
		until(() -> APIConnection.state == APIConnection.States.IN_SESSION && pref("login_account").equals(phone));
		assertEquals(HomeActy.class.getName(), started(login));
		// closed, so that leaving home does not resume it into a new login
		assertTrue(login.isFinishing());
		assertEquals(phone, pref("nickname"));
		// the wallet asks for the logged-in user's _id, which the server checks
		MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
		until(() -> "0".equals(((TextView) wallet.findViewById(R.id.wallet_balance_tv)).getText().toString()));

		login.findViewById(R.id.protocol_after_text).performClick();
		assertEquals(ProtocolActy.class.getName(), started(login));

		// next start: the saved account on this device logs in by itself
		APIConnection.logout();
		LoginActy again = startLogin();
		assertEquals(phone, ((EditText) again.findViewById(R.id.et_account)).getText().toString());
		until(() -> APIConnection.state == APIConnection.States.IN_SESSION);
		assertEquals(HomeActy.class.getName(), started(again));
		assertTrue(again.isFinishing());
	}

	@Test
	public void coldStartWithASavedAccountSendsOneCheckAndStartsHomeOnce() {
		grantAll();
		// Logs this number in so the account is saved. coldStart then drops the socket, queued
		// requests and state, and it leaves the preferences as they are.
		TestServer.login("13930000005");
		SdkTestAccess.coldStart();
		int[] checks = {0};
		// Counts each frame with what 102 whose act is checkaccount.
		APIConnection.registerHandler(new Handler(msg -> {
			JSONObject o = (JSONObject) msg.obj;
			checks[0] += msg.what == 102 && "checkaccount".equals(o.s("act")) ? 1 : 0;
			return false;
		}));
		// a network slower than the screen's start: the socket is still opening at onResume
		CountDownLatch network = new CountDownLatch(1);
		// Occupies AsyncServer's default thread until the latch opens, so the socket cannot finish
		// opening before the screen has passed onResume; the countDown after setup releases it.
		AsyncServer.getDefault().post(() -> {
			try {
				network.await();
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		});
		LoginActy login = Robolectric.buildActivity(LoginActy.class).setup().get();
		network.countDown();
		until(() -> APIConnection.state == APIConnection.States.IN_SESSION);
		// One more second of waiting gives a duplicate check or a second start of home time to
		// show.
		long end = System.currentTimeMillis() + 1000;
		until(() -> System.currentTimeMillis() > end);
		assertEquals(1, checks[0]);
		assertEquals(HomeActy.class.getName(), started(login));
		// Empty because started already took home off the queue, so no second start followed.
		assertEquals("", started(login));
	}

	@Test
	public void thirdPartyUserBindsAPhoneAndGoesHome() {
		ReplacementServer s = TestServer.server();
		MyApplication.getInstance().saveSharedPreferences("smbb", "login_account", "");
		LoginActy login = startLogin();
		// the QQ and Weibo stand-ins sign no one in: the code's failure paths run
		login.findViewById(R.id.qq_btn).performClick();
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		login.findViewById(R.id.sina_btn).performClick();
		login.findViewById(R.id.wechat_btn).performClick();
		assertEquals("", started(login));

		// a third-party login as the SDKs would hand it on: the reply says bound "false"
		JSONObject third = new JSONObject();
		third.xput("ctype", "third");
		third.xput("type", "qq");
		third.xput("openid", "qq-openid-1");
		third.xput("nickname", "QQ用户");
		APIConnection.loginx(third);
		// The screen starts BindPhoneActivity for a result; peek polls without taking the intent,
		// and get then takes it.
		until(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
		Intent bind = shadowOf(login).getNextStartedActivityForResult().intent;
		assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());

		BindPhoneActivity screen = Robolectric.buildActivity(BindPhoneActivity.class, bind).setup().get();
		// The checks run in this order: an empty phone gives 请输入手机号 (enter a phone number), an
		// empty code gives 请输入验证码 (enter the code), and a code the server never issued gives 绑定失败
		// (binding failed) once the reply comes.
		screen.findViewById(R.id.btn_confirm_bind).performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		String phone = "13930000003";
		((EditText) screen.findViewById(R.id.et_phone_num)).setText(phone);
		screen.findViewById(R.id.btn_confirm_bind).performClick();
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.et_verify_code)).setText("000000");
		screen.findViewById(R.id.btn_confirm_bind).performClick();
		until(() -> "绑定失败".equals(ShadowToast.getTextOfLatestToast()));

		// With the issued code the bind succeeds. The screen finishes and starts home, the phone
		// becomes the saved account while the nickname stays the QQ one, and the server's user now
		// carries the phone.
		screen.findViewById(R.id.tv_get_code).performClick();
		until(() -> s.issuedCode(phone) != null);
		((EditText) screen.findViewById(R.id.et_verify_code)).setText(s.issuedCode(phone));
		screen.findViewById(R.id.btn_confirm_bind).performClick();
		until(screen::isFinishing);
		assertEquals(HomeActy.class.getName(), started(screen));
		assertEquals(phone, pref("login_account"));
		assertEquals("QQ用户", pref("nickname"));
		assertEquals(phone, s.userByPhone(phone).phone);

		// Handing RESULT_OK back to the login screen closes it.
		shadowOf(login).receiveResult(bind, Activity.RESULT_OK, null);
		assertTrue(login.isFinishing());
	}
}
