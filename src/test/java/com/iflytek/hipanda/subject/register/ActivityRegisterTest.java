/*
 * Drives the account activity through registration by e-mail, by phone with an SMS code and by one
 * key with the SIM number, and also through the reminder card, a network failure, and a login
 * started from the teach screen. The @Before hook routes HTTP to the local servers before any
 * activity is built. open() sets the SIM number and then builds the activity, and waitFor()
 * alternates scheduler time with real sleep so replies from worker threads get posted and handled.
 * account() creates an account on the server side so that later logins can succeed;
 * InfoFragmentTest and ActivityKnowledgeTest reuse open, waitFor, account and servers.
 */
package com.iflytek.hipanda.subject.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.iflytek.hipanda.server.PandaServers;
import com.iflytek.hipanda.subject.teach.ActivityKnowledge;
import com.iflytek.television.hipanda.MainStage;
import com.iflytek.television.hipanda.PandaApp;
import com.iflytek.television.hipanda.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;
import java.util.function.BooleanSupplier;

/** The account screen: its forms and their calls to the account servers' stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActivityRegisterTest {

	@Before
	public void servers() throws Exception {
		// Sends Robolectric log output to standard out, so app logs show up in the test run.
		org.robolectric.shadows.ShadowLog.stream = System.out;
		// as on a device: setSelection does not call the listener at once (InfoFragment's spinners re-select)
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		// Must come before any activity is built, so that every request made by the forms goes
		// through it.
		PandaServers.startAsProxy();
	}

	static ActivityRegister open(String phone, Intent intent) {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// A null number leaves the SIM without a line number; the one-key test passes a number
		// with a +86 prefix and expects the account to hold it without that prefix.
		shadowOf(tm).setLine1Number(phone);
		return Robolectric.buildActivity(ActivityRegister.class, intent).setup().get();
	}

	/**
	 * The wait never fails on its own: after thirty seconds it simply returns, and the caller's
	 * assertions report what did not happen.
	 */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			MainStage.run(50);
			Thread.sleep(10);
		}
	}

	@Test
	public void registersByEmailFromTheLoginForm() throws Exception {
		ActivityRegister a = open(null, new Intent().putExtra("login_fragment", true));
		a.findViewById(R.id.btn_register).performClick();
		// Running 10 ms lets the posted fragment change take effect before the next form's views
		// are looked up.
		MainStage.run(10);
		a.findViewById(R.id.btn_email).performClick();
		((EditText) a.findViewById(R.id.email)).setText("kid1@panda.example");
		((EditText) a.findViewById(R.id.login_password)).setText("secret1");
		((EditText) a.findViewById(R.id.confirm_password)).setText("secret1");
		a.findViewById(R.id.confirm).performClick();
		// The wait ends as soon as any fragment holds this tag, and the instanceof check then
		// demands the success fragment.
		waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("register_remind_fragment") != null);

		assertTrue(a.getSupportFragmentManager().findFragmentByTag("register_remind_fragment") instanceof RegisterSuccessFragment);
		assertEquals("kid1@panda.example", PandaApp.getGameManager().getAccount());
		assertTrue(PandaApp.getGameManager().isLoggedIn());
		assertEquals(10, PandaApp.getGameInfo().getScore());
		a.findViewById(R.id.btn_gotopanda).performClick();
		// Pressing go-to-panda finishes with result code 100 and a REGISTER_KEY extra.
		assertEquals(100, shadowOf(a).getResultCode());
		assertNotNull(shadowOf(a).getResultIntent().getStringExtra("REGISTER_KEY"));
	}

	@Test
	public void registersByPhoneWithTheSmsCode() throws Exception {
		ActivityRegister a = open(null, new Intent().putExtra("login_fragment", true));
		a.findViewById(R.id.btn_register).performClick();
		MainStage.run(10);
		((EditText) a.findViewById(R.id.phone)).setText("13512345678");
		a.findViewById(R.id.btn_verification).performClick();
		// The button stays disabled while the code countdown runs, and 30 s of scheduler time
		// turns it back on.
		assertFalse(a.findViewById(R.id.btn_verification).isEnabled());
		MainStage.run(30000);
		assertTrue(a.findViewById(R.id.btn_verification).isEnabled());
		((EditText) a.findViewById(R.id.code)).setText("1234");
		((EditText) a.findViewById(R.id.login_password)).setText("secret7");
		((EditText) a.findViewById(R.id.confirm_password)).setText("secret7");
		a.findViewById(R.id.confirm).performClick();
		waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("register_remind_fragment") != null);

		assertEquals("13512345678", PandaApp.getGameManager().getAccount());
		assertTrue(PandaApp.getGameManager().isLoggedIn());
	}

	@Test
	public void reminderCardLeadsToTheLoginForm() throws Exception {
		// The boolean extra's key picks the fragment the screen opens on.
		ActivityRegister a = open(null, new Intent().putExtra("register_remind_fragment", true));
		a.findViewById(R.id.btn_register_login_first).performClick();
		MainStage.run(10);

		assertNull(a.getSupportFragmentManager().findFragmentByTag("register_remind_fragment"));
		assertNotNull(a.getSupportFragmentManager().findFragmentByTag("login_fragment"));
	}

	/** A network error on the key form's e-mail registration is told, not a crash. */
	@Test
	public void networkErrorOnTheKeyForm() throws Exception {
		ActivityRegister k = open("13612345678", new Intent().putExtra("login_fragment", true));
		k.findViewById(R.id.btn_register).performClick();
		MainStage.run(10);
		((EditText) k.findViewById(R.id.email)).setText("kid9@panda.example");
		((EditText) k.findViewById(R.id.login_password)).setText("secret9");
		((EditText) k.findViewById(R.id.confirm_password)).setText("secret9");
		// With the proxy port set to 1, connections fail, which produces the network error. The
		// finally block restores the old port, so later tests in the same JVM still reach the
		// servers.
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		try {
			k.findViewById(R.id.confirm).performClick();
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		assertEquals(k.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void oneKeyRegisterLogsInWithTheSimNumber() throws Exception {
		// The +86 country prefix is expected to be dropped from the stored account.
		ActivityRegister a = open("+8613912345678", new Intent().putExtra("login_fragment", true));
		a.findViewById(R.id.btn_register).performClick();
		MainStage.run(10);
		a.findViewById(R.id.btn_register_onekey).performClick();
		waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("register_remind_fragment") != null);

		assertNotNull(a.getSupportFragmentManager().findFragmentByTag("register_remind_fragment"));
		assertEquals("13912345678", PandaApp.getGameManager().getAccount());
	}

	/** An account the stand-in already holds, registered as the app does (login and password coded). */
	public static void account(String login, String pwd) throws Exception {
		// Login and password are sent Base64-encoded inside a JSON body with uid "0".
		Base64.Encoder b = Base64.getEncoder();
		HttpURLConnection c = (HttpURLConnection) new URL("http://accounts.example/service/ivtreg.vc").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("{\"uid\":\"0\",\"login\":\"" + b.encodeToString(login.getBytes()) + "\",\"pwd\":\""
					+ b.encodeToString(pwd.getBytes()) + "\"}").getBytes("UTF-8"));
		}
		// Reading the response code makes the request actually go out and complete; the reply body
		// is ignored.
		c.getResponseCode();
	}

	@Test
	public void loginFromTheTeachScreenOpensItsTeachTab() throws Exception {
		account("kid2@panda.example", "secret2");
		ActivityKnowledge k = Robolectric.buildActivity(ActivityKnowledge.class).setup().get();
		// Clicking this view makes the teach screen start the account screen for a result.
		k.findViewById(2131362117).performClick();
		Intent started = shadowOf(k).getNextStartedActivityForResult().intent;
		ActivityRegister a = open(null, started);
		((EditText) a.findViewById(R.id.account_editer)).setText("kid2@panda.example");
		((EditText) a.findViewById(R.id.password_editer)).setText("secret2");
		a.findViewById(R.id.btn_login).performClick();
		waitFor(a::isFinishing);
		// Hands the account screen's result back to the teach screen as its activity result.
		shadowOf(k).receiveResult(started, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());

		assertTrue(PandaApp.getGameManager().isLoggedIn());
		// This view becomes visible only after the login result has arrived.
		assertEquals(View.VISIBLE, k.findViewById(2131362108).getVisibility());
	}
}
