/*
 * Runs the info page of a logged-in child: editing name and birthday, saving the password together
 * with province and city, refused edits followed by a good save, logout, and picking an avatar.
 * loggedIn() first creates the account on the server side through ActivityRegisterTest.account. It
 * then fills uid, account and password into the user info that PandaApp returns, and builds the
 * account screen with an empty intent, which then opens on the info page. Every test waits on a
 * user-info value or a fragment that changes only after the server has replied.
 */
package com.iflytek.hipanda.subject.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.iflytek.hipanda.game.config.UserInfo;
import com.iflytek.television.hipanda.PandaApp;
import com.iflytek.television.hipanda.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The personal info page of a logged-in child: profile, account settings, logout. */
@RunWith(RobolectricTestRunner.class)
public class InfoFragmentTest {

	@Before
	public void servers() throws Exception {
		// Uses the same setup as the account tests: log output, real spinner selection and the
		// HTTP proxy.
		new ActivityRegisterTest().servers();
	}

	/** A returning child, logged in with an account the stand-in holds; the account screen opens on the info page. */
	static ActivityRegister loggedIn(String login, String pwd) throws Exception {
		ActivityRegisterTest.account(login, pwd);
		UserInfo u = PandaApp.getGameManager();
		// A fixed uid together with the account and password makes the user info look logged in
		// before the screen opens.
		u.setUid("2001");
		u.setAccount(login);
		u.setPassword(pwd);
		return ActivityRegisterTest.open(null, new Intent());
	}

	@Test
	public void editsNameAndBirthdayAndSavesThemToTheServer() throws Exception {
		ActivityRegister a = loggedIn("kid3@panda.example", "secret3");
		a.findViewById(R.id.bt_info_edit).performClick();
		((EditText) a.findViewById(R.id.edit_name)).setText("Mimi");
		a.findViewById(R.id.edit_birth).performClick();
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month argument is zero-based, so 4 is May, and the stored birthday is expected as
		// 2008-05-06.
		shadowOf(d).getOnDateSetListenerCallback().onDateSet(d.getDatePicker(), 2008, 4, 6);
		// After bt_info_edit this action button saves; without edit mode the same button logs out,
		// as logsOutToTheLoginForm shows.
		a.findViewById(R.id.action).performClick();
		ActivityRegisterTest.waitFor(() -> "Mimi".equals(PandaApp.getGameManager().getNickname()));

		assertEquals("Mimi", PandaApp.getGameManager().getNickname());
		assertEquals("2008-05-06", PandaApp.getGameManager().getBirthday());
		assertEquals("Mimi", ((TextView) a.findViewById(R.id.login_name)).getText().toString());
	}

	@Test
	public void savesPasswordProvinceAndCity() throws Exception {
		ActivityRegister a = loggedIn("kid4@panda.example", "secret4");
		a.findViewById(R.id.register_us).performClick();
		((Spinner) a.findViewById(R.id.province_spinner)).setSelection(1);
		// Picking a province fills the city spinner only after a reply, so the test waits until it
		// holds two entries before choosing the second.
		ActivityRegisterTest.waitFor(() -> ((Spinner) a.findViewById(R.id.city_spinner)).getCount() == 2);
		((Spinner) a.findViewById(R.id.city_spinner)).setSelection(1);
		((EditText) a.findViewById(R.id.user_password)).setText("newpass4");
		((EditText) a.findViewById(R.id.user_confirm_password)).setText("newpass4");
		a.findViewById(R.id.save_password).performClick();
		// The password is stored only once the server has accepted the save, so the wait also
		// covers the province and city being saved.
		ActivityRegisterTest.waitFor(() -> "newpass4".equals(PandaApp.getGameManager().getPassword()));

		assertEquals("newpass4", PandaApp.getGameManager().getPassword());
		assertEquals("安徽", PandaApp.getGameManager().getProvince());
		assertEquals("芜湖", PandaApp.getGameManager().getCity());
	}

	/** A refused name, then a refused password, leave the page editing: the next save saves, it does not log out. */
	@Test
	public void refusedNameOrPasswordKeepsEditing() throws Exception {
		ActivityRegister a = loggedIn("kid7@panda.example", "secret7");
		a.findViewById(R.id.bt_info_edit).performClick();
		((EditText) a.findViewById(R.id.edit_name)).setText("MimiMimiMimi");
		// Both this twelve-letter name and the three-letter password below are expected to be
		// refused. The final save of "Mimi" succeeding while still logged in shows that the page
		// stayed in edit mode, because otherwise the action button would have logged out.
		a.findViewById(R.id.action).performClick();
		a.findViewById(R.id.register_us).performClick();
		((EditText) a.findViewById(R.id.user_password)).setText("abc");
		((EditText) a.findViewById(R.id.user_confirm_password)).setText("abc");
		a.findViewById(R.id.save_password).performClick();
		// Switches back to the profile tab, where the edit fields are still open.
		a.findViewById(R.id.login_us).performClick();
		((EditText) a.findViewById(R.id.edit_name)).setText("Mimi");
		a.findViewById(R.id.action).performClick();
		ActivityRegisterTest.waitFor(() -> "Mimi".equals(PandaApp.getGameManager().getNickname()));

		assertTrue(PandaApp.getGameManager().isLoggedIn());
		assertEquals("Mimi", PandaApp.getGameManager().getNickname());
	}

	@Test
	public void logsOutToTheLoginForm() throws Exception {
		ActivityRegister a = loggedIn("kid5@panda.example", "secret5");
		// Without edit mode this click logs out and brings back the login form.
		a.findViewById(R.id.action).performClick();
		ActivityRegisterTest.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("login_fragment") != null);

		assertFalse(PandaApp.getGameManager().isLoggedIn());
		assertNotNull(a.getSupportFragmentManager().findFragmentByTag("login_fragment"));
	}

	@Test
	public void avatarOpensTheGallery() throws Exception {
		ActivityRegister a = loggedIn("kid6@panda.example", "secret6");
		a.findViewById(R.id.bt_info_edit).performClick();
		a.findViewById(R.id.image_icon).performClick();

		// The gallery is started for a result, so the picked image can come back to the page.
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());
	}
}
