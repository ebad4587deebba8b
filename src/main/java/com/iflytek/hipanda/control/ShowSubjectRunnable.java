/*
 * Prepares the poem display for a new subject. It finds the cover, title, subtitle and panel views
 * once and caches them on the owner. It hides the cover, title and subtitle, restarts the poster
 * download, sets the title and clears the subtitle. Outside challenge mode, with subject tag 1, it
 * shows the panel, and it then plays the slide animation. PosterLoadTask reveals the hidden views
 * once content is ready.
 */
package com.iflytek.hipanda.control;

import android.os.AsyncTask;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.hipanda.game.data.ResultItem;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.game.view.LayerMain;
import com.iflytek.hipanda.util.SpriteResources;
import com.iflytek.television.hipanda.R;

final class ShowSubjectRunnable implements Runnable {
	private NormalPlayerView owner;
	private final ResultItem subject;

	ShowSubjectRunnable(NormalPlayerView playerView, ResultItem item) {
		this.owner = playerView;
		this.subject = item;
	}

	@Override
	public final void run() {
		if (this.owner.coverImage == null) {
			this.owner.coverImage = (ImageView) this.owner.mainActivity.findViewById(R.id.poem_theme_image);
		}
		this.owner.coverImage.setVisibility(View.GONE);

		// A running download is cancelled so its late result cannot paint over the new subject.
		if (this.owner.posterTask != null && this.owner.posterTask.getStatus() == AsyncTask.Status.RUNNING) {
			this.owner.posterTask.cancel(true);
		}
		this.owner.posterTask = new PosterLoadTask(this.owner);
		// Runs on SpriteResources.executor.
		this.owner.posterTask.executeOnExecutor(SpriteResources.executor, new Void[0]);

		if (this.owner.titleText == null) {
			this.owner.titleText = (TextView) this.owner.mainActivity.findViewById(R.id.poem_title);
		}
		// The title is wrapped in 《 》 marks, so text X shows as 《X》.
		this.owner.titleText.setText("《" + this.subject.getText() + "》");
		this.owner.titleText.setVisibility(View.GONE);

		if (this.owner.subtitleText == null) {
			this.owner.subtitleText = (TextView) this.owner.mainActivity.findViewById(R.id.poem_content);
		}
		this.owner.subtitleText.setVisibility(View.GONE);
		// Cleared so PosterLoadTask treats the subtitle as missing until new text is set.
		this.owner.subtitleText.setText("");

		// Control panel show or hide.
		if (this.owner.controlPanel == null) {
			this.owner.controlPanel = (LinearLayout) this.owner.mainActivity.findViewById(R.id.poem_container);
		}

		// Visibility is decided only when the panel is not already showing, so a visible panel
		// stays visible.
		if (this.owner.controlPanel.getVisibility() != View.VISIBLE) {
			if (LayerMain.isChallenge) {
				this.owner.controlPanel.setVisibility(View.GONE);
			} else {
				LayerMain mainLayer = GameScene.getScene().getMainLayer();
				if (mainLayer.getSubjectTag() == 1) {
					this.owner.controlPanel.setVisibility(View.VISIBLE);
				}
			}
		}
		if (owner.slideAnimation == null) {
			// Loaded once and reused for later subjects.
			this.owner.slideAnimation = AnimationUtils.loadAnimation(this.owner.mainActivity, R.anim.slide_out);
		}
		this.owner.controlPanel.startAnimation(this.owner.slideAnimation);

	}

}
