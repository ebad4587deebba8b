/*
 * Hosts the account screens, an info screen, login, two register forms and success notices, as
 * fragments swapped in one container, and starts the network requests behind them. Each login, key
 * or post request shows a progress dialog and starts a LoadResult with a listener built from this
 * activity; the package-private parse and handle methods take the JSON replies, store account
 * fields in the game manager and switch fragments. The line number read in onCreate picks the
 * register form and is the mobile used for key requests. Finishing returns 100 with an account
 * string or 200, depending on launch flags.
 */
package com.iflytek.hipanda.subject.register;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.subject.score.ScoreRuler;
import com.iflytek.hipanda.util.async.LoadCallback;
import com.iflytek.hipanda.util.async.LoadResult;
import com.iflytek.television.hipanda.PandaApp;
import com.iflytek.television.hipanda.R;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ActivityRegister extends FragmentActivity {


	String tag = "ActivityRegister";


	AlertDialog progressDialog = null;
	
	private  String phone;
	

	/**
	 * The request in flight; every start method overwrites it, so only the latest is referenced.
	 */
	LoadResult currentRequest = null;

	/**
	 * Set by startLogin; when true a successful login notifies ScoreRuler and closes the activity
	 * instead of showing the success fragment.
	 */
	boolean fromScore = false;

	/**
	 * Held until the server confirms, then stored in the game manager by the register or login
	 * handlers.
	 */
	String pendingPassword;

	/**
	 * 33 when the launch intent's flags equal exactly 1, otherwise 32; finishWithResult picks the
	 * result code from it.
	 */
	private int mode;

	private static final int REQUEST_CODE_GALLERY = 16;

	private static final int REQUEST_CODE_CROP_IMAGE = 17;
	

	/**
	 * Holds the flag from the latest startKeyRequest; requestRegisterKey resets it to false.
	 */
	boolean keyRegister = false;

	public static boolean isValidEmail(String email) {
		Pattern p = Pattern
				.compile("^([a-z0-9A-Z]+[-|\\._]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
		Matcher m = p.matcher(email);
		return m.matches();
	}

	public static boolean isValidPhone(String phone) {
		boolean result = false;
		
		// Needs 11 characters starting with 1: "13812345678" matches, "12812345678" fails on its
		// second character, and a 10-digit number fails on length.
		Pattern p = Pattern.compile("^1[3|4|5|6|7|8][0-9]\\d{8}$");
		Matcher m = p.matcher(phone);
		result = m.matches();
	
		return result;
	}

	private final DialogInterface.OnDismissListener dismissListener = new ActivityDismissListener(
			this);

	final private LoadCallback callback = new SubmitResultListener(this);

	/**
	 * Does nothing when the new umid equals the stored one; on a change it stores it, clears the
	 * profile posts, playlist 11's protocol items and the config store items, and re-requests the
	 * profile and config data.
	 */
	static void handleUmidChange(String newUmid) {
		String umid = PandaApp.getGameManager().getUmid();
		if (!umid.equals(newUmid)) {
			PandaApp.getGameManager()
					.setUmid(newUmid);
			PandaApp.from(org.cocos2d.nodes.b.a_3).getProfile().getPosts().clear();
			PandaApp.from(org.cocos2d.nodes.b.a_3).getProfile().requestItems();
			PandaApp.from(org.cocos2d.nodes.b.a_3).getPlayList(11)
					.getProtocol().getItems().clear();
			PandaApp.from(org.cocos2d.nodes.b.a_3).getConfigStore().getItems()
					.clear();
			PandaApp.from(org.cocos2d.nodes.b.a_3).getConfigStore().requestItems();
			
		}

	}

	public final void showInfoFragment() {

		// Only adds the info fragment when none with that tag exists, so a repeated call leaves
		// the current one in place.
		if (getSupportFragmentManager().findFragmentByTag("info_fragment") == null) {
			Fragment newFragment = new InfoFragment();
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			transaction.replace(R.id.main_container, newFragment, "info_fragment");
			transaction.commit();
		}

	}

	final void showRemindFragment() {
		// Emptying the back stack first means Back from the success screen can't return to the
		// login or register forms.
		clearBackStack();
		Fragment newFragment = new RegisterSuccessFragment();
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.main_container, newFragment,
				"register_remind_fragment");
		transaction.commit();

	}

	public final void showLoginFragment() {

		Fragment newFragment = new LoginFragment();
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.main_container, newFragment, "login_fragment");
		// Pushed onto the back stack, so Back returns to the screen beneath.
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public final void showRegisterFragment() {
		Fragment newFragment;
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		
		// A known line number selects the key-based register fragment, otherwise the manual form;
		// each has its own tag.
		if(!TextUtils.isEmpty(this.phone)){
			newFragment = new KeyRegisterFragment();
			transaction.replace(R.id.main_container, newFragment, "key_register_fragment");
		}else{
			newFragment = new RegisterFragment();
			transaction.replace(R.id.main_container, newFragment, "register_fragment");
		}
		
		transaction.addToBackStack(null);
		transaction.commit();
	}

	private void clearBackStack() {
		int backStackCount = getSupportFragmentManager()
				.getBackStackEntryCount();
		for (int i = backStackCount; i >= 0; i--) {
			// popBackStackImmediate pops synchronously and returns false once the stack is empty.
			getSupportFragmentManager().popBackStackImmediate();
		}
	}

	public final void removeRemindFragment() {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		Fragment newFragment = getSupportFragmentManager().findFragmentByTag(
				"register_remind_fragment");
		transaction.remove(newFragment);
		transaction.commit();
	}

	public final String getPhone() {
		return phone;
	}

	public final void finishRegistration() {
		finishWithResult();
	}

	final void finishWithResult() {
		Intent intent = new Intent();
		// mode 32 returns code 100 with a REGISTER_KEY extra made by formatting a string resource
		// with the stored account; mode 33 returns 200 with no extras.
		if (mode == 32) {
			intent.putExtra("REGISTER_KEY", String.format(
					getString(2131230766),
					PandaApp.getGameManager().getAccount()));
			setResult(100, intent);
		} else {

			setResult(200, intent);
		}
		finish();
	}

	public final void startLogin(String pnumber, String password, boolean fromScore) {
		this.fromScore = fromScore;
		// Both fields must be non-empty and the login must pass the email or phone check;
		// otherwise only a toast is shown and no request is sent.
		if (!TextUtils.isEmpty(pnumber) && !TextUtils.isEmpty(password)
				&& (isValidEmail(pnumber) || isValidPhone(pnumber))) {
			this.pendingPassword = password;
			try {
				String url = "http://account.example/service/login.vc?login="
						+ com.iflytek.msc.d.d.a(pnumber.getBytes("utf-8"))
						+ "&pwd="
						+ com.iflytek.msc.d.d.a(password.getBytes("utf-8"))
						+ "&ver=10";
				
				progressDialog = BodyDef.createDialog(
						this, 
						getResources().getString(
								2131230764));
				// Every request dialog shares this one dismiss listener.
				progressDialog.setOnDismissListener(dismissListener);
				
				progressDialog.show();
				currentRequest = new LoadResult(url, "");
				currentRequest
						.setMethod(0);
				currentRequest.load(callback,
						1);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
		} else {
			showToast(2131230765);
		}
	}

	
	/**
	 * Unlike startLogin, this uses start() with registerCallback and runs without any input
	 * checks.
	 */
	public final void startKeyRequest(String url, String params, String password, boolean keyRegister) {
		
		this.pendingPassword = password;
		this.keyRegister = keyRegister;
		progressDialog = BodyDef.createDialog(
				this, 
				getResources().getString(
						2131230774));
		progressDialog.setOnDismissListener(dismissListener);
		progressDialog.show();
		currentRequest = new LoadResult(url, params);
		currentRequest
				.setMethod(1);
		currentRequest.start(registerCallback);
		
	}
	
	public final void startPostRequest(String url, String params, int type){
		progressDialog = BodyDef.createDialog(
				this, 
				getResources().getString(
						2131230768));
		progressDialog.setOnDismissListener(dismissListener);
		progressDialog.show();
		currentRequest = new LoadResult(url, params);
		com.iflytek.msc.d.f.a("url = " + url);
		currentRequest
				.setMethod(1);
		currentRequest.load(callback, type);
	}
	
	/**
	 * GET with no progress dialog; the reply goes to registerCallback.
	 */
	public final void startRequest(String url){
		
		currentRequest = new LoadResult(url, "");
		currentRequest
				.setMethod(0);
		currentRequest.start(registerCallback);
	}
	final private LoadCallback registerCallback = new RegisterResultListener(this);
	
	public final void showToast(final int id) 
	{

		Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Resets the game manager and sends message 2 to ScoreRuler before storing the new account. A
	 * missing JSON key stops the remaining fields from being stored, but the success fragment and
	 * the talker refresh still run because they follow the try.
	 */
	protected final void handleRegisterResponse(JSONObject obj) {

		PandaApp.getGameManager().reset();
		Message msg = new Message();
		msg.what = 2;
		ScoreRuler.getInstance().handleMessage(msg);
		try {
			PandaApp.getGameManager().setUid(obj.getString("uid"));
			
			handleUmidChange(obj.getString("umid"));
			
			// The bytes returned by d.b become the account string in the platform default charset.
			byte[] bytes = com.iflytek.msc.d.d.b(obj.getString("login").getBytes("utf-8"));	
			PandaApp.getGameManager().setAccount(new String(bytes));
			
			PandaApp.getGameManager().setPassword(pendingPassword);
			PandaApp.getGameManager().rememberAccount();
			
			PandaApp.getGameManager().setNickname(
					obj.getString("name"));
			PandaApp.getGameManager().setBirthday(
					obj.getString("birthday"));
			PandaApp.getGameManager().setSex(
					obj.getString("sex"));
			PandaApp.getGameManager().setProvince(
					obj.getString("province"));
			PandaApp.getGameManager().setCity(
					obj.getString("city"));

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		showRemindFragment();

		refreshTalker();
	}
	/**
	 * Only acts while a game scene exists; the talker is released and then initialised again, in
	 * that order.
	 */
	public static void refreshTalker() {
		if (GameScene.getScene() != null) {
			GameScene.getScene().getMainLayer().mTalker.release();
			GameScene.getScene().getMainLayer().mTalker.init();
		}
	}

	/**
	 * Maps the reply's retcode to a toast; 50000 carries a password and starts a login with the
	 * device number, and 50007 rebuilds the screens. Unknown codes get a generic toast; bad JSON
	 * is only printed.
	 */
	protected final void handleRegisterKeyResponse(String result) {
		try {

			JSONTokener jsonParser = new JSONTokener(result);
			JSONObject obj = new JSONObject(jsonParser);
			String error = obj.getString("retcode");

			if (error.equals("40002")) {
				showToast(2131230784);
			}else if(error.equals("40008")){
				showToast(2131230786);
			} else if (error.equals("50000")) {
				String password = obj.getString("password");
				// startLogin still validates the device number, so a number failing isValidPhone
				// gets an error toast instead of a request; fromScore false leads to the success
				// fragment on login.
				startLogin(phone, password, false);
				showToast(2131230839);

			} else if (error.equals("40001")) {
				showToast(2131230787);
				
			} else if (error.equals("50001")) {
				showToast(2131230800);	
				
			} else if (error.equals("50003")) {
				showToast(2131230845);
				
			} else if (error.equals("50002")) {
				
				showToast(2131230846);
			} else if (error.equals("50005")) {
				
				showToast(2131230847);			
			} else if (error.equals("50006")) {
				
				showToast(2131230848);
			} else if (error.equals("50007")) {
				// Clearing first makes the info fragment the base, so the login fragment pushed
				// above it returns there on Back.
				clearBackStack();
				showInfoFragment();
				showLoginFragment();
				Toast.makeText(ActivityRegister.this, 2131230801, Toast.LENGTH_LONG).show();
			} else if (error.equals("10110")) {
				showToast(2131230798);
			} else {
				showToast(2131230834);
			
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * retcode 10000 is success: it stores the returned fields, overwrites the password only when
	 * one is pending, remembers the account, then either reports to ScoreRuler and finishes or
	 * shows the success fragment. 10110 has its own toast; every other code gets the same toast as
	 * invalid input.
	 */
	void parseLoginResult(String result) {
		try {
			JSONTokener jsonParser = new JSONTokener(result);
			JSONObject obj = new JSONObject(jsonParser);
			String error = obj.getString("retcode");

			if (error.equals("10000")) {
				PandaApp.getGameManager().setUid(obj.getString("uid"));
				handleUmidChange(obj.getString("umid"));
				byte[] bytes = com.iflytek.msc.d.d.b(obj.getString("login").getBytes("utf-8"));
				PandaApp.getGameManager().setAccount(new String(bytes));
				PandaApp.getGameManager().setNickname(obj.getString("name"));
				PandaApp.getGameManager().setBirthday(obj.getString("birthday"));
				PandaApp.getGameManager().setSex(obj.getString("sex"));
				PandaApp.getGameManager().setProvince(obj.getString("province"));
				PandaApp.getGameManager().setCity(obj.getString("city"));
				if (!TextUtils.isEmpty(pendingPassword)) {
					PandaApp.getGameManager().setPassword(pendingPassword);
				}
				PandaApp.getGameManager().rememberAccount();
				refreshTalker();
				PandaApp.getGameManager().dismissTips(true);
				if (fromScore) {
					Message msg = new Message();
					// Message 4098 goes to ScoreRuler before finishing, so the score flow is
					// notified while this activity still exists.
					msg.what = 4098;
					ScoreRuler.getInstance().handleMessage(msg);
					finishWithResult();
				} else {
					showRemindFragment();
				}
			} else if (error.equals("10110")) {
				showToast(2131230798);
			} else {
				showToast(2131230765);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * retcode 30000 is success: the account is updated, then type 2 checks the umid and calls
	 * onProfileUpdated while any other type calls onAccountUpdated and refreshes the talker; both
	 * paths look up the info fragment by tag. Other codes get a failure toast.
	 */
	void parseModifyResult(String result, int type) {
		try {
			JSONTokener jsonParser = new JSONTokener(result);
			JSONObject obj = new JSONObject(jsonParser);

			if (obj.getString("retcode").equals("30000")) {
				byte[] bytes;
				try {
					bytes = com.iflytek.msc.d.d.b(obj.getString("login").getBytes("utf-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					bytes = null;
				} catch (JSONException e) {
					e.printStackTrace();
					bytes = null;
				}
				PandaApp.getGameManager().setAccount(new String(bytes));
				if (type == 2) {
					handleUmidChange(obj.getString("umid"));
					((InfoFragment) getSupportFragmentManager().findFragmentByTag("info_fragment")).onProfileUpdated();
				} else {
					((InfoFragment) getSupportFragmentManager().findFragmentByTag("info_fragment")).onAccountUpdated();
					refreshTalker();
				}
				showToast(2131230837);
			} else {
				showToast(2131230836);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.mobclick.android.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.mobclick.android.MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Persists game-manager state only when it changed.
		if (PandaApp.getGameManager().isDirty()) {
			PandaApp.getGameManager().save();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(2130903077);
		// Volume keys then adjust the music stream while this screen is shown.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE);
		
		// May be null or empty; then the manual register form is used and requestRegisterKey does
		// nothing.
		this.phone = tm.getLine1Number();
		// Drops the first three characters when a '+' is present, e.g. "+8613812345678" becomes
		// "13812345678".
		if(phone!=null&&phone.contains("+")){
			this.phone = phone.substring(3);
		}
		
		com.iflytek.msc.d.f.a(tag," phone number "+phone); 
		
		// The info fragment goes in first as the base, so a login fragment pushed below from the
		// intent extras returns to it on Back.
		showInfoFragment();
		Intent intent = getIntent();

		// Exact comparison: any other flag combination, including 1 with extra bits, gives mode
		// 32.
		if (intent.getFlags() == 1) {
			mode = 33;
		} else {
			mode = 32;
		}


		if (intent.getBooleanExtra("login_fragment", false)) {
			showLoginFragment();
		} else if (intent.getBooleanExtra("register_remind_fragment", false)) {
			// Uses the same tag as showRemindFragment's fragment, so removeRemindFragment finds
			// either one.
			Fragment newFragment = new RegisterRemindFragment();
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			transaction.replace(R.id.main_container, newFragment,
					"register_remind_fragment");
			transaction.commit();
		}

		
			

	}

	public final void requestRegisterKey() {
		

		// Runs only when a line number is known; the reply goes to the shared callback with type
		// 4.
		if(!TextUtils.isEmpty(this.phone)){
			keyRegister = false;
			String url = "";
			try {
				url = "http://account.example/service/ivtakeytoreg.vc?mobile="
						+ com.iflytek.msc.d.d.a(phone.getBytes("utf-8"))
						+ "&appid="
						+ com.iflytek.msc.d.d.a("YOUR_APP_ID".getBytes("utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			progressDialog = BodyDef.createDialog(
					this, 
					getResources().getString(
							2131230774));
			progressDialog.setOnDismissListener(dismissListener);
			progressDialog.show();
			
		
			currentRequest = new LoadResult(url, "");
			currentRequest
					.setMethod(0);
			currentRequest.load(callback,
					4);
		}
	}


	

	public final void pickPhotoFromGallery() {

		Log.i(tag, "pickPhotoFromGallery ++++++++++++++++++");
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent
				.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
		intent.putExtra("return-data", true);
		// The picked image returns to onActivityResult under REQUEST_CODE_GALLERY.
		startActivityForResult(intent, REQUEST_CODE_GALLERY);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK is handled; cancellations and any other codes are ignored.
		if (resultCode != RESULT_CANCELED) {

			if (resultCode == RESULT_OK) {
				Log.i(tag, " requestCode = " + requestCode);

				switch (requestCode) {
				case REQUEST_CODE_GALLERY:
					ContentResolver resolver = getContentResolver();

					Bitmap cropBitmap = null;
					try {
						Uri originalUri = data.getData();


						BitmapFactory.Options options = new BitmapFactory.Options();
						// Decodes at a quarter of each dimension, 1/16 of the pixels, e.g.
						// 2000×1600 becomes 500×400.
						options.inSampleSize = 4;


						InputStream inputStream;

						inputStream = resolver.openInputStream(originalUri);

						cropBitmap = BitmapFactory.decodeStream(inputStream,
								null, options);
						inputStream.close();
					} catch (Exception ex) {
						if (cropBitmap != null) {
							cropBitmap.recycle();
							cropBitmap = null;
						}
						ex.printStackTrace();

					}
					if (cropBitmap != null) {
						cropBitmap.recycle();
						cropBitmap = null;
					}
					break;

				case REQUEST_CODE_CROP_IMAGE:
					data.getParcelableExtra("data");
					break;
				}
			}

		}

	}

	
	
}
