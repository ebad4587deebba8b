/*
 * Loads the cover picture for the playlist's current item on a background thread. Back on the main
 * thread, it shows that picture or a default and fills the subtitle from the item, or requests it.
 * It then switches between the content view and the failed-load view. onPreExecute starts the icon
 * animation before the download begins, and the download address is built from the current item's
 * id.
 */
package com.iflytek.hipanda.control;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.iflytek.television.hipanda.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

final class PosterLoadTask extends AsyncTask {
	private NormalPlayerView owner;
	private Bitmap bitmap = null;
	private String text = null;

	PosterLoadTask(NormalPlayerView playerView) {
		this.owner = playerView;
	}

	/**
	 * Get a bitmap from server.
	 */
	private Bitmap downloadBitmap() {
		// The current item is read when the background work runs, not when the task is created.
		String picUrl = "http://pictures.example/Service/Pic.vc?type=poem&ver="
				+ this.owner.playList.getCurrentItem().getId();
		// A task cancelled before connecting returns null without touching the network.
		if (isCancelled()) {
			return null;
		}

		try {
			InputStream inputStream = new URL(picUrl).openConnection().getInputStream();

			// decodeStream returns null for data it cannot decode, which leads to the default
			// picture.
			this.bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
		} catch (MalformedURLException e2) {
			e2.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		return this.bitmap;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		return downloadBitmap();
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap) result;
		// The field is checked rather than the result argument, and both hold the same decoded
		// bitmap.
		if (this.bitmap != null) {
			this.owner.coverImage.setImageBitmap(this.bitmap);
		} else {
			this.owner.coverImage.setImageResource(R.drawable.radio_default_bg);
		}

		// Subtitle handling runs only for a pending current item: cached text is shown, and
		// otherwise loadContent fetches it by id.
		if (this.owner.playList.getCurrentItem() != null && this.owner.playList.getCurrentItem().isPending()) {
			this.text = this.owner.playList.getCurrentItem().getSubtitle();
			if (!TextUtils.isEmpty(this.text)) {
				if (this.owner.subtitleText != null) {
					this.owner.subtitleText.setText(this.text.replaceAll(";", "\n").replaceAll(",", "\n"));
				}
			} else {
				this.owner.loadContent(this.owner.playList.getCurrentItem().getId());
			}
		}
		Log.d("PlayerView", "Text = " + this.owner.subtitleText.getText());
		// When not auto-advancing, the shown subtitle decides the end state. Text present hides
		// the loading and error panels and reveals the cover, subtitle and title. Empty text stops
		// the spinner, hides the subtitle and clears the icon.
		if (owner.bAutonext == false) {
			Log.d("PlayerView", "flag = " + owner.bAutonext);
			if (!TextUtils.isEmpty(this.owner.subtitleText.getText().toString())) {
				this.owner.mainActivity.findViewById(R.id.loop_img).clearAnimation();
				this.owner.mainActivity.findViewById(R.id.player_loading).setVisibility(View.GONE);
				this.owner.mainActivity.findViewById(R.id.error_window).setVisibility(View.GONE);
				this.owner.coverImage.setVisibility(View.VISIBLE);
				this.owner.subtitleText.setVisibility(View.VISIBLE);
				this.owner.titleText.setVisibility(View.VISIBLE);
			} else {
				Log.d("PlayerView", "else 里面显示加载失败页面");
				this.owner.mainActivity.findViewById(R.id.loop_img).clearAnimation();
				this.owner.mainActivity.findViewById(R.id.player_loading).setVisibility(View.GONE);
				this.owner.subtitleText.setVisibility(View.GONE);
				this.owner.clearIcon();
			}
		}
		super.onPostExecute(bitmap);
	}

	@Override
	protected final void onPreExecute() {
		// Started first so the spinner runs for the whole download.
		this.owner.startIconAnimation();
		super.onPreExecute();
	}
}
