/*
 * Tests the linked-account flow with three phone numbers: a user sends a request from
 * RelaterAddActivity, the target agrees or refuses it in MessageActivity, and both sides then see
 * or delete the link in RelatedListActivity. The row helpers read the swipe_target RecyclerView's
 * attached child views, not the adapter data, so only rows that have been laid out are counted.
 * TestServer.login switches the current user, so the order of the login calls decides whose data
 * each screen built after it shows.
 */
package com.belnodor.template.ui.acty;

import static com.belnodor.template.TestServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belnodor.template.R;
import com.belnodor.template.TestServer;
import com.jalnelia.sdk.APIConnection;

/** Linked accounts: request (RelaterAdd), agree / refuse (Message), list and delete (RelatedList). */
@RunWith(RobolectricTestRunner.class)
public class RelationScreensTest {

	private static final String A = "13920000001";
	private static final String B = "13920000002";
	private static final String C = "13920000003";

	/**
	 * Server replies arrive asynchronously, so this polls instead of checking once.
	 */
	private static void waitForToast(String text) {
		until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The text of view id in each row of the list. */
	private static List<String> rows(Activity a, int id) {
		// getChildCount counts only the rows laid out on screen, which is enough for the short
		// lists here.
		RecyclerView list = a.findViewById(R.id.swipe_target);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
		}
		return texts;
	}

	private static View row(Activity a, int i) {
		return ((RecyclerView) a.findViewById(R.id.swipe_target)).getChildAt(i);
	}

	/**
	 * Sends a link request from one account to another through the real screen; the session stays
	 * logged in as from afterwards.
	 */
	private static void requestLink(String from, String to) {
		TestServer.login(from);
		RelaterAddActivity add = Robolectric.buildActivity(RelaterAddActivity.class).setup().get();
		View button = add.findViewById(R.id.related_add_btn);
		((EditText) ((ViewGroup) button.getParent()).getChildAt(1)).setText(to);
		// the toast of an earlier request must not stand for this one
		ShadowToast.reset();
		button.performClick();
		waitForToast("已发出关联请求");
	}

	@Test
	public void relaterAddRefusesAnEmptyAccountAndTheListsPlusOpensIt() {
		TestServer.login(A);
		RelaterAddActivity add = Robolectric.buildActivity(RelaterAddActivity.class).setup().get();
		// With no account typed, the toast is shown at once without a server call, so it is
		// checked without waiting.
		add.findViewById(R.id.related_add_btn).performClick();
		assertEquals("请填写关联账户", ShadowToast.getTextOfLatestToast());

		RelatedListActivity list = Robolectric.buildActivity(RelatedListActivity.class).setup().get();
		// The list's right toolbar button must open the add screen.
		list.findViewById(R.id.toolbar_right_image_btn).performClick();
		assertEquals(RelaterAddActivity.class.getName(),
				shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aRefreshTheServerRefusesStopsTheSpinner() {
		TestServer.login(A);
		// Logged out, so every request is refused; the first toast comes from the list's initial
		// load.
		APIConnection.logout();
		RelatedListActivity list = Robolectric.buildActivity(RelatedListActivity.class).setup().get();
		waitForToast("请先登录");
		ShadowToast.reset();
		SwipeToLoadLayout pull = list.findViewById(R.id.swipe_to_load_layout);
		// A refresh started by hand; the server's refusal must also stop the spinner.
		pull.setRefreshing(true);
		waitForToast("请先登录");
		assertFalse(pull.isRefreshing());
	}

	@Test
	public void agreedRequestShowsInBothListsRefusedDoesNotAndDeleteRemovesIt() {
		TestServer.login(B);
		TestServer.login(C);
		requestLink(A, B);
		requestLink(C, B);

		TestServer.login(B);
		MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
		// Both requests are listed, newest first, so C's request is row 0 and A's is row 1.
		until(() -> rows(messages, R.id.tv_msg_content).size() == 2);
		assertEquals(C + "请求关联您的账户", rows(messages, R.id.tv_msg_content).get(0));
		assertEquals(View.VISIBLE, row(messages, 0).findViewById(R.id.rl_action_btn).getVisibility());
		// Refusing hides the action buttons of the answered row.
		row(messages, 0).findViewById(R.id.btn_refuse).performClick();
		waitForToast("已拒绝关联");
		until(() -> row(messages, 0).findViewById(R.id.rl_action_btn).getVisibility() == View.GONE);
		row(messages, 1).findViewById(R.id.btn_agree).performClick();
		waitForToast("已同意关联");
		// a request already answered: the server's refusal is shown
		row(messages, 1).findViewById(R.id.btn_agree).performClick();
		waitForToast("该请求不存在或已处理");

		RelatedListActivity listOfB = Robolectric.buildActivity(RelatedListActivity.class).setup().get();
		until(() -> rows(listOfB, R.id.name).size() == 1);
		// Only A appears for B, because C's request was refused.
		assertEquals(A, rows(listOfB, R.id.name).get(0));

		TestServer.login(A);
		RelatedListActivity listOfA = Robolectric.buildActivity(RelatedListActivity.class).setup().get();
		until(() -> rows(listOfA, R.id.name).size() == 1);
		assertEquals(B, rows(listOfA, R.id.name).get(0));
		View delete = row(listOfA, 0).findViewById(R.id.right);
		// The second click deletes a link that is already gone, so the server's refusal toast
		// appears and the list still ends up empty.
		delete.performClick();
		delete.performClick();
		waitForToast("关联不存在");
		until(() -> rows(listOfA, R.id.name).isEmpty());
	}
}
