/*
 * Exercises the home activity, its four tabs and the settings screen under Robolectric against the
 * replacement server. startHome logs a phone in, grants permissions, sets up HomeActy and idles
 * the main looper, and tab clicks one entry of the tab bar; the emergency tests reuse both
 * helpers. Tests then click through pages found with page and check the activity started, the
 * dialogs, the toasts and the server state. Most tests set noLongerPrompt first to keep the trial
 * notice away. Tests that change shared state, such as the release on offer or download_path, put
 * it back in finally blocks.
 */
package com.belnodor.template.ui.home;

import static android.os.Looper.getMainLooper;
import static com.belnodor.template.TestServer.page;
import static com.belnodor.template.TestServer.until;
import static com.belnodor.template.ui.home.LoginScreensTest.grantAll;
import static com.belnodor.template.ui.home.LoginScreensTest.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.VideoView;

import com.belnodor.template.R;
import com.belnodor.template.TestServer;
import com.belnodor.template.bean.RecomendDownLoadInfo;
import com.belnodor.template.ui.acty.HomeActy;
import com.belnodor.template.ui.acty.InviteCodeActivity;
import com.belnodor.template.ui.acty.LawStatementlActy;
import com.belnodor.template.ui.acty.LoginActy;
import com.belnodor.template.ui.acty.MessageActivity;
import com.belnodor.template.ui.acty.RelatedListActivity;
import com.belnodor.template.ui.acty.SettingActy;
import com.belnodor.template.ui.acty.StepActy;
import com.belnodor.template.ui.acty.SuggestActy;
import com.belnodor.template.ui.acty.VersionUpdateActy;
import com.belnodor.template.ui.adapter.HomeFragmentPagerAdapter;
import com.belnodor.template.ui.adapter.RecomendDownLoadAdapter;
import com.belnodor.template.ui.fragment.MineFragment;
import com.belnodor.template.ui.fragment.RecomendDownLoadFragment;
import com.belnodor.template.ui.fragment.UrgencyTeachFragment;
import com.belnodor.template.utils.SharedPreferencesUtils;
import com.belnodor.template.view.dialog.UpdateDialog;
import com.belnodor.template.view.step.utils.PreferencesUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.jalnelia.sdk.APIConnection;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import stubs.server.ReplacementServer;

/** The home screen, its four tabs and the settings. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

	/**
	 * setup runs create through visible; idling afterwards lets work posted during setup run
	 * before callers read views.
	 */
	static ActivityController<HomeActy> startHome(String phone) {
		TestServer.login(phone);
		grantAll();
		ActivityController<HomeActy> home = Robolectric.buildActivity(HomeActy.class).setup();
		shadowOf(getMainLooper()).idle();
		return home;
	}

	static void tab(HomeActy home, int position) {
		// The tab views are the children of the layout's first child. Position is 0-based, in
		// title order: recommend, teaching, help, mine.
		CommonTabLayout tabs = home.findViewById(R.id.home_ct);
		((ViewGroup) tabs.getChildAt(0)).getChildAt(position).performClick();
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void fourTabsTheTrialNoticeAndTheBackKey() {
		// Set to false so the trial notice shows on this first start.
		PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "noLongerPrompt", false);
		ActivityController<HomeActy> first = startHome("13940000001");
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) notice.findViewById(R.id.prompt_content_tv)).getText().toString().contains("试用期为30天"));
		// Cancel closes the notice without saving the choice, so the notice shows again on the
		// next start.
		notice.findViewById(R.id.prompt_cancel_tv).performClick();
		assertFalse(notice.isShowing());
		first.destroy();
		ActivityController<HomeActy> controller = startHome("13940000001");
		HomeActy home = controller.get();
		notice = ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		// Confirm stores noLongerPrompt as true.
		notice.findViewById(R.id.prompt_confirm_tv).performClick();
		assertTrue(PreferencesUtils.getBoolean(home, "noLongerPrompt", false));

		CommonTabLayout tabs = home.findViewById(R.id.home_ct);
		assertEquals(4, tabs.getTabCount());
		assertEquals("推荐下载 急救教学 紧急呼救 我的", tabs.getTitleView(0).getText() + " " + tabs.getTitleView(1).getText()
				+ " " + tabs.getTitleView(2).getText() + " " + tabs.getTitleView(3).getText());
		tab(home, 2);
		assertEquals(2, ((ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());
		// On the help tab the back key is consumed: onKeyDown returns true and the activity does
		// not finish.
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(home.isFinishing());
		controller.destroy();
	}

	@Test
	public void recommendTeachingAndMineTabsOpenTheirScreens() {
		ReplacementServer s = TestServer.server();
		// Puts a four-byte file on the server and passes its URL through the teach.url property,
		// which the teaching tab's player must use.
		String video = s.httpBase() + "/files/" + s.putFile(new byte[] {0, 0, 0, 24});
		System.setProperty("teach.url", video);
		PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "noLongerPrompt", true);
		ActivityController<HomeActy> controller = startHome("13940000002");
		HomeActy home = controller.get();

		RecyclerView list = page(home, RecomendDownLoadFragment.class).findViewById(R.id.swipe_target);
		// Row 1 of the recommend list holds the step and women entries, and row 0 holds the
		// banner.
		list.getChildAt(1).findViewById(R.id.step_ll).performClick();
		assertEquals(StepActy.class.getName(), started(home));
		list.getChildAt(1).findViewById(R.id.women_ll).performClick();
		assertEquals("com.belnodor.template.ui.MenstrualDiaryActivity", started(home));
		// The banner's first child is its ViewPager; clicking page 0 toasts that index.
		ViewPager banner = (ViewPager) ((ViewGroup) list.getChildAt(0).findViewById(R.id.banner)).getChildAt(0);
		banner.getChildAt(0).performClick();
		assertEquals("你点击了：0", ShadowToast.getTextOfLatestToast());

		tab(home, 1);
		StandardGSYVideoPlayer player = page(home, UrgencyTeachFragment.class).findViewById(R.id.videoPlayer);
		player.getStartButton().performClick();
		// The player's first child is a VideoView whose URI must be the served file.
		assertEquals(video, shadowOf((VideoView) player.getChildAt(0)).getVideoURIString());

		tab(home, 3);
		assertEquals("13940000002", ((TextView) page(home, MineFragment.class).findViewById(R.id.name_tv)).getText().toString());
		// rows and screens are parallel: the row at each index must start the screen at the same
		// index.
		int[] rows = {R.id.resource_item, R.id.invite_code_item, R.id.msg_item, R.id.update_item, R.id.setting_item};
		Class<?>[] screens = {RelatedListActivity.class, InviteCodeActivity.class, MessageActivity.class,
				VersionUpdateActy.class, SettingActy.class};
		for (int i = 0; i < rows.length; i++) {
			page(home, MineFragment.class).findViewById(rows[i]).findViewById(R.id.ripple_container).performClick();
			// 300 ms of looper time lets a delayed click handler run before the started activity
			// is read.
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
			assertEquals(screens[i].getName(), started(home));
		}
		controller.destroy();
	}

	@Test
	public void recommendTabOffersANewerVersionAndDownloadsItsFile() throws Exception {
		PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "noLongerPrompt", true);
		byte[] apk = "a newer package".getBytes("UTF-8");
		// Offers version 1.1 with apk as its file; the finally block restores 1.0 with no file so
		// other tests see no update.
		TestServer.server().mine.release("1.1", false, apk);
		ActivityController<HomeActy> home;
		try {
			home = startHome("13940000004");
			until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
		} finally {
			TestServer.server().mine.release("1.0", false, null);
		}
		Dialog update = ShadowDialog.getLatestDialog();
		assertEquals("1.1", ((TextView) update.findViewById(R.id.update_version_tv)).getText().toString());
		update.findViewById(R.id.update_btn).performClick();
		until(() -> "downloaded apk could not be verified".equals(ShadowToast.getTextOfLatestToast()));
		// kept where no other app can replace it between the check and the installer
		File saved = new File(home.get().getFilesDir(), "android.apk");
		assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
		// Nothing is written to external storage.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "smbb/android.apk").exists());

		// a download that fails (the file is not there) is told, not installed
		String downloads = APIConnection.server_info.s("download_path");
		// Appending missing- to the download path makes the download URL point at no file.
		APIConnection.server_info.xput("download_path", downloads + "missing-");
		try {
			// Reset so the check waits for a new toast, not the one left by the first download.
			ShadowToast.reset();
			update.findViewById(R.id.update_btn).performClick();
			until(() -> "downloaded apk could not be verified".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			APIConnection.server_info.xput("download_path", downloads);
		}
		home.destroy();
	}

	@Test
	public void afterARecreateTheAdapterReachesTheShownCallHelperPage() {
		PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "noLongerPrompt", true);
		ActivityController<HomeActy> controller = startHome("13940000005");
		tab(controller.get(), 2);
		// recreate rebuilds the activity; the pager must still show position 2, and startLocation
		// on the new adapter must run without throwing.
		controller.recreate();
		shadowOf(getMainLooper()).idle();
		ViewPager pager = controller.get().findViewById(R.id.view_pager);
		assertEquals(2, pager.getCurrentItem());
		((HomeFragmentPagerAdapter) pager.getAdapter()).startLocation();
		controller.destroy();
	}

	@Test
	public void recommendListMakesTheStopCallRowForAnyOtherType() {
		RecomendDownLoadInfo other = new RecomendDownLoadInfo();
		// Type 2 has no row of its own; the adapter must still make the row with the stop-call
		// text.
		other.setType(2);
		RecomendDownLoadAdapter adapter = new RecomendDownLoadAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(other));
		RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()),
				adapter.getItemViewType(0));
		assertEquals("停止呼救", ((TextView) row.itemView.findViewById(R.id.stop_call_tv)).getText().toString());
	}

	@Test
	public void aTabDestroyedBeforeItsViewIsMadeClosesCleanly() {
		TestServer.login("13940000006");
		// The activity is only created, so the added MineFragment gets no view before destroy; the
		// test passes if nothing throws.
		ActivityController<HomeActy> home = Robolectric.buildActivity(HomeActy.class).create();
		home.get().getSupportFragmentManager().beginTransaction().add(new MineFragment(), "mine").commitNow();
		home.destroy();
	}

	@Test
	public void settingsChooseTheLanguageOpenTheirScreensAndDeleteTheAccount() {
		PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "noLongerPrompt", true);
		String phone = "13940000003";
		ActivityController<HomeActy> home = startHome(phone);
		SettingActy settings = Robolectric.buildActivity(SettingActy.class).setup().get();
		TextView language = settings.findViewById(R.id.tv_language);
		assertEquals("国语", language.getText().toString());
		settings.findViewById(R.id.layout_set_language).performClick();
		// Child 1 of the picker layout holds the NumberPicker, set to index 2 on the next line,
		// and the third child of child 0 confirms the choice.
		ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		((NumberPicker) ((LinearLayout) picker.getChildAt(1)).getChildAt(0)).setValue(2);
		((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
		// Index 2 is the Cantonese entry, and it is both shown and saved.
		assertEquals("粤语", language.getText().toString());
		assertEquals("粤语", SharedPreferencesUtils.getParam(settings, "language", ""));

		settings.findViewById(R.id.law_statement_layout).performClick();
		assertEquals(LawStatementlActy.class.getName(), started(settings));
		settings.findViewById(R.id.advise_feedback_layout).performClick();
		assertEquals(SuggestActy.class.getName(), started(settings));

		// Account deletion finishes settings and home, opens login, returns the SDK to the login
		// screen state and removes the phone's user from the server.
		settings.findViewById(R.id.tv_finsh).performClick();
		until(settings::isFinishing);
		assertEquals(LoginActy.class.getName(), started(settings));
		assertTrue(home.get().isFinishing());
		assertEquals(APIConnection.States.LOGIN_SCREEN_ENABLED, APIConnection.state);
		assertEquals(null, TestServer.server().userByPhone(phone));
		// Restores the default language for later tests.
		SharedPreferencesUtils.setParam(settings, "language", "国语");
		home.destroy();
	}
}
