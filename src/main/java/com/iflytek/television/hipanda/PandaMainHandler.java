/*
 * Handles messages for PandaMain by turning message codes into view changes. It shows or hides the
 * top, bottom, left, right, overlay and control-bar panels, makes their buttons focusable or not,
 * swaps button backgrounds and moves focus. Code 4164 looks up the panel layouts and stores them
 * on the activity, and the other codes then work through those fields. For several codes arg1
 * picks which tab or panel gets focus, and arg2 picks a button inside that panel.
 */
package com.iflytek.television.hipanda;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.iflytek.hipanda.util.common.DateUtil;
import com.iflytek.hipanda.util.common.EventLogger;
import com.iflytek.hipanda.util.common.ScreenScale;

public final class PandaMainHandler extends Handler
{
	/**
	 * The activity whose fields and views the cases read and write. Case 4165 reaches its views
	 * through a different object.
	 */
	private PandaMain activity;

	public PandaMainHandler(PandaMain activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		Log.d("EverydayHandler", "handleMessage......");
		super.handleMessage(message);
		// message.what selects the action, and codes not listed here reach default and are
		// ignored.
		switch (message.what) {
		// Shows the tab strip. The home container becomes invisible but keeps its space, the top
		// layout becomes visible, and the other panels and the control bar are made gone. All five
		// tab buttons are then made focusable so one of them can take focus below.
		case 4129:
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.home_container).setVisibility(View.INVISIBLE);
			this.activity.mTopLayout.setVisibility(View.VISIBLE);
			this.activity.mRightLayout.setVisibility(View.GONE);
			this.activity.mBottomLayout.setVisibility(View.GONE);
			this.activity.mLeftLayout.setVisibility(View.GONE);
			this.activity.mOverlayLayout.setVisibility(View.GONE);
			this.activity.mControlBar.setVisibility(View.GONE);
			this.activity.mFirstTabButton.setFocusable(true);
			this.activity.mSecondTabButton.setFocusable(true);
			this.activity.mFourthTabButton.setFocusable(true);
			this.activity.mFifthTabButton.setFocusable(true);
			this.activity.mThirdTabButton.setFocusable(true);
			// The first tab gets a different background when the game manager's enter date does
			// not equal DateUtil.today().
			if (!PandaApp.getGameManager().getEnterDate().equals(DateUtil.today()))
				this.activity.mFirstTabButton.setBackgroundResource(com.iflytek.television.hipanda.R.drawable.everyday_tab_btn2_selector);
			else {
				this.activity.mFirstTabButton.setBackgroundResource(com.iflytek.television.hipanda.R.drawable.everyday_tab_btn1_selector);
			}
			// arg1 picks the tab to focus: 1 the second, 2 the third, 10 the fifth, 11 the first,
			// and any other value the fourth. For example, arg1 0 focuses the fourth tab. Case
			// 4150 uses the same mapping.
			switch (message.arg1) {
			case 1:
				this.activity.mSecondTabButton.requestFocus();
				break;
			case 2:
				this.activity.mThirdTabButton.requestFocus();
				break;
			case 10:
				this.activity.mFifthTabButton.requestFocus();
				break;
			case 11:
				this.activity.mFirstTabButton.requestFocus();
				break;
			default:
				this.activity.mFourthTabButton.requestFocus();
				break;
			}
			
			break;

		// Only hides the top layout. Panel visibility, focusability and focus stay as they are.
		case 4130:
			this.activity.mTopLayout.setVisibility(View.GONE);
			break;

		// Opens the right panel. Its four playback buttons are made focusable before focus is
		// requested, because requestFocus on a view that is not focusable does not give it focus.
		case 4131:
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.PlayButton).setFocusable(true);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.mode).setFocusable(true);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.FastForward).setFocusable(true);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.Rewind).setFocusable(true);
			this.activity.mTopLayout.setVisibility(View.GONE);
			this.activity.mRightLayout.setVisibility(View.VISIBLE);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.PlayButton).requestFocus();

			break;

		// Opens the overlay panel with its six buttons focusable and focus on
		// LibraryPlaylistCancel.
		case 4133:
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.LibraryBack2).setFocusable(true);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.PlaylistAdd).setFocusable(true);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.PlaylistMinus).setFocusable(true);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.LibraryPlaylistCancel).setFocusable(true);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.PlaylistPlay).setFocusable(true);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.loopbutton).setFocusable(true);
			this.activity.mTopLayout.setVisibility(View.GONE);
			this.activity.mOverlayLayout.setVisibility(View.VISIBLE);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.LibraryPlaylistCancel).requestFocus();

			break;

		// Opens the bottom panel with the first source button set focusable and focus on
		// SourceRight1.
		case 4135:
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourcePrevious1).setFocusable(true);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceNext1).setFocusable(true);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceLeft1).setFocusable(true);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceRight1).setFocusable(true);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceSelect1).setFocusable(true);
			this.activity.mTopLayout.setVisibility(View.GONE);
			this.activity.mBottomLayout.setVisibility(View.VISIBLE);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceRight1).requestFocus();

			break;
		// Opens the left panel with the second source set plus SourceBack, and focuses
		// SourceRight2. In this case and the three before it, only the top layout is hidden, and
		// the other panels keep their current visibility.
		case 4137:
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourcePrevious2).setFocusable(true);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceNext2).setFocusable(true);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceLeft2).setFocusable(true);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceRight2).setFocusable(true);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceSelect2).setFocusable(true);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceBack).setFocusable(true);
			this.activity.mTopLayout.setVisibility(View.GONE);
			this.activity.mLeftLayout.setVisibility(View.VISIBLE);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceRight2).requestFocus();
			
			break;
		// Restores focus inside one panel without changing any visibility. arg1 picks the panel: 1
		// overlay, 2 left, 10 bottom, 11 right, and any other value does nothing. arg2 picks the
		// button: 4148 and 4149 each name a specific button, and any other value picks a default.
		case 4147:
			switch (message.arg1) {
			case 1:
				this.activity.findViewById(com.iflytek.television.hipanda.R.id.LibraryBack2).setFocusable(true);
				this.activity.findViewById(com.iflytek.television.hipanda.R.id.PlaylistAdd).setFocusable(true);
				this.activity.findViewById(com.iflytek.television.hipanda.R.id.PlaylistMinus).setFocusable(true);
				this.activity.findViewById(com.iflytek.television.hipanda.R.id.LibraryPlaylistCancel).setFocusable(true);
				this.activity.findViewById(com.iflytek.television.hipanda.R.id.PlaylistPlay).setFocusable(true);
				this.activity.findViewById(com.iflytek.television.hipanda.R.id.loopbutton).setFocusable(true);

				// For example, arg2 4148 focuses PlaylistPlay, 4149 focuses LibraryPlaylistCancel,
				// and any other value focuses LibraryBack2.
				if (message.arg2 == 4148)
					this.activity.findViewById(com.iflytek.television.hipanda.R.id.PlaylistPlay).requestFocus();
				else if (message.arg2 == 4149)
					this.activity.findViewById(com.iflytek.television.hipanda.R.id.LibraryPlaylistCancel).requestFocus();
				else {
					this.activity.findViewById(com.iflytek.television.hipanda.R.id.LibraryBack2).requestFocus();
				}
				break;
			case 2:
				this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourcePrevious2).setFocusable(true);
				this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceNext2).setFocusable(true);
				this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceLeft2).setFocusable(true);
				this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceRight2).setFocusable(true);
				this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceSelect2).setFocusable(true);
				this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceBack).setFocusable(true);

				// Same arg2 scheme: 4148 focuses SourceSelect2, 4149 SourceRight2, otherwise
				// SourcePrevious2.
				if (message.arg2 == 4148)
					this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceSelect2).requestFocus();
				else if (message.arg2 == 4149)
					this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceRight2).requestFocus();
				else {
					this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourcePrevious2).requestFocus();
				}
				break;
			case 10:
				this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourcePrevious1).setFocusable(true);
				this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceNext1).setFocusable(true);
				this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceLeft1).setFocusable(true);
				this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceRight1).setFocusable(true);
				this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceSelect1).setFocusable(true);

				// 4148 focuses SourceSelect1, 4149 SourceRight1, otherwise SourcePrevious1. This
				// set has no SourceBack button to enable.
				if (message.arg2 == 4148)
					this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceSelect1).requestFocus();
				else if (message.arg2 == 4149)
					this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceRight1).requestFocus();
				else {
					this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourcePrevious1).requestFocus();
				}
				break;
			case 11:
				this.activity.findViewById(com.iflytek.television.hipanda.R.id.PlayButton).setFocusable(true);
				this.activity.findViewById(com.iflytek.television.hipanda.R.id.mode).setFocusable(true);
				this.activity.findViewById(com.iflytek.television.hipanda.R.id.FastForward).setFocusable(true);
				this.activity.findViewById(com.iflytek.television.hipanda.R.id.Rewind).setFocusable(true);

				// 4148 focuses Rewind, 4149 mode, otherwise PlayButton.
				if (message.arg2 == 4148)
					this.activity.findViewById(com.iflytek.television.hipanda.R.id.Rewind).requestFocus();
				else if (message.arg2 == 4149)
					this.activity.findViewById(com.iflytek.television.hipanda.R.id.mode).requestFocus();
				else {
					this.activity.findViewById(com.iflytek.television.hipanda.R.id.PlayButton).requestFocus();
				}
				break;
			default:
				break;
			}
			break;
		// Refocuses a tab with the same arg1 mapping as 4129, but leaves panel visibility and the
		// first tab's background untouched.
		case 4150:
			this.activity.mFirstTabButton.setFocusable(true);
			this.activity.mSecondTabButton.setFocusable(true);
			this.activity.mFourthTabButton.setFocusable(true);
			this.activity.mFifthTabButton.setFocusable(true);
			this.activity.mThirdTabButton.setFocusable(true);
			switch (message.arg1) {
			case 1:
				this.activity.mSecondTabButton.requestFocus();
				break;
			case 2:
				this.activity.mThirdTabButton.requestFocus();
				break;
			case 10:
				this.activity.mFifthTabButton.requestFocus();
				break;
			case 11:
				this.activity.mFirstTabButton.requestFocus();
				break;
			default:
				this.activity.mFourthTabButton.requestFocus();
				break;
			}
			break;
		// Gives the overlay panel an alternate look. Its buttons, the overlay layout and
		// LibraryPlaylistCancel get other backgrounds, then all six buttons lose focusability so
		// focus cannot move to them. Case 4153 sets other backgrounds again and makes them
		// focusable.
		case 4151:
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.LibraryBack2).setBackgroundResource(com.iflytek.television.hipanda.R.drawable.source_next_bg_selector2);

			this.activity.findViewById(com.iflytek.television.hipanda.R.id.PlaylistAdd).setBackgroundResource(com.iflytek.television.hipanda.R.drawable.option_btn_play_selector3);

			this.activity.findViewById(com.iflytek.television.hipanda.R.id.PlaylistMinus).setBackgroundResource(com.iflytek.television.hipanda.R.drawable.option_btn_random_selector4);

			this.activity.findViewById(com.iflytek.television.hipanda.R.id.PlaylistPlay).setBackgroundResource(com.iflytek.television.hipanda.R.drawable.option_btn_loop_selector1);

			this.activity.findViewById(com.iflytek.television.hipanda.R.id.loopbutton).setBackgroundResource(com.iflytek.television.hipanda.R.drawable.library_back_bg_selector2);

			this.activity.findViewById(com.iflytek.television.hipanda.R.id.OverlayLayout).setBackgroundResource(com.iflytek.television.hipanda.R.drawable.icon_video);

			this.activity.findViewById(com.iflytek.television.hipanda.R.id.LibraryPlaylistCancel).setBackgroundResource(com.iflytek.television.hipanda.R.drawable.icon_video2);

			this.activity.findViewById(com.iflytek.television.hipanda.R.id.LibraryBack2).setFocusable(false);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.PlaylistAdd).setFocusable(false);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.PlaylistMinus).setFocusable(false);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.LibraryPlaylistCancel).setFocusable(false);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.PlaylistPlay).setFocusable(false);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.loopbutton).setFocusable(false);

			break;
		// Left-panel version of 4151 for the second source set, SourceBack and the left layout.
		// Case 4160 makes these buttons focusable again.
		case 4152:
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourcePrevious2).setBackgroundResource(com.iflytek.television.hipanda.R.drawable.source_next_bg_selector2);

			this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceNext2).setBackgroundResource(com.iflytek.television.hipanda.R.drawable.option_btn_play_selector3);

			this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceLeft2).setBackgroundResource(com.iflytek.television.hipanda.R.drawable.option_btn_random_selector4);

			this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceSelect2).setBackgroundResource(com.iflytek.television.hipanda.R.drawable.option_btn_loop_selector1);

			this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceBack).setBackgroundResource(com.iflytek.television.hipanda.R.drawable.option_btn_previous_selector);

			this.activity.findViewById(com.iflytek.television.hipanda.R.id.LeftLayout).setBackgroundResource(com.iflytek.television.hipanda.R.drawable.icon_video);

			this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceRight2).setBackgroundResource(com.iflytek.television.hipanda.R.drawable.icon_video2);

			this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourcePrevious2).setFocusable(false);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceNext2).setFocusable(false);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceLeft2).setFocusable(false);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceRight2).setFocusable(false);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceSelect2).setFocusable(false);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceBack).setFocusable(false);

			break;
		// Gives the overlay panel another set of backgrounds, makes its six buttons focusable
		// again and focuses LibraryPlaylistCancel.
		case 4153:
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.LibraryBack2).setBackgroundResource(com.iflytek.television.hipanda.R.drawable.source_previous_bg_selector);

			this.activity.findViewById(com.iflytek.television.hipanda.R.id.PlaylistAdd).setBackgroundResource(com.iflytek.television.hipanda.R.drawable.source_next_bg_selector1);

			this.activity.findViewById(com.iflytek.television.hipanda.R.id.PlaylistMinus).setBackgroundResource(com.iflytek.television.hipanda.R.drawable.library_back_bg_selector1);

			this.activity.findViewById(com.iflytek.television.hipanda.R.id.PlaylistPlay).setBackgroundResource(com.iflytek.television.hipanda.R.drawable.library_back_lastbutton);

			this.activity.findViewById(com.iflytek.television.hipanda.R.id.loopbutton).setBackgroundResource(com.iflytek.television.hipanda.R.drawable.library_auto_next_selector2);

			this.activity.findViewById(com.iflytek.television.hipanda.R.id.OverlayLayout).setBackgroundResource(com.iflytek.television.hipanda.R.drawable.history_bg);

			this.activity.findViewById(com.iflytek.television.hipanda.R.id.LibraryPlaylistCancel).setBackgroundResource(com.iflytek.television.hipanda.R.drawable.option_btn_next_selector);

			// When arg1 is 4162, this also hides the control bar and its three items exactly as
			// message 4162 does, so one message can do both.
			if (message.arg1 == 4162) {
				this.activity.mControlBar.setVisibility(View.GONE);
				this.activity.findViewById(com.iflytek.television.hipanda.R.id.Control_bar_btv).setFocusable(false);
				this.activity.findViewById(com.iflytek.television.hipanda.R.id.Control_bar_catalog).setFocusable(false);
				this.activity.findViewById(com.iflytek.television.hipanda.R.id.Control_bar_strategy).setFocusable(false);
			}
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.LibraryBack2).setFocusable(true);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.PlaylistAdd).setFocusable(true);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.PlaylistMinus).setFocusable(true);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.LibraryPlaylistCancel).setFocusable(true);
			// Focus is requested once LibraryPlaylistCancel itself is focusable. The two buttons
			// enabled after this line are not the focus target, so the order still works.
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.LibraryPlaylistCancel).requestFocus();
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.PlaylistPlay).setFocusable(true);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.loopbutton).setFocusable(true);

			break;
		// Left-panel version of 4153: backgrounds change, an optional 4162-style control bar hide
		// runs, the buttons become focusable again, and focus goes to SourceRight2.
		case 4160:
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourcePrevious2).setBackgroundResource(com.iflytek.television.hipanda.R.drawable.source_previous_bg_selector);

			this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceNext2).setBackgroundResource(com.iflytek.television.hipanda.R.drawable.source_next_bg_selector1);

			this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceLeft2).setBackgroundResource(com.iflytek.television.hipanda.R.drawable.library_back_bg_selector1);

			this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceSelect2).setBackgroundResource(com.iflytek.television.hipanda.R.drawable.library_back_lastbutton);

			this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceBack).setBackgroundResource(com.iflytek.television.hipanda.R.drawable.library_auto_next_selector1);

			this.activity.findViewById(com.iflytek.television.hipanda.R.id.LeftLayout).setBackgroundResource(com.iflytek.television.hipanda.R.drawable.history_bg);

			this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceRight2).setBackgroundResource(com.iflytek.television.hipanda.R.drawable.option_btn_next_selector);

			// arg1 4162 hides the control bar here too, mirroring case 4153.
			if (message.arg1 == 4162) {
				this.activity.mControlBar.setVisibility(View.GONE);
				this.activity.findViewById(com.iflytek.television.hipanda.R.id.Control_bar_btv).setFocusable(false);
				this.activity.findViewById(com.iflytek.television.hipanda.R.id.Control_bar_catalog).setFocusable(false);
				this.activity.findViewById(com.iflytek.television.hipanda.R.id.Control_bar_strategy).setFocusable(false);
			}
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourcePrevious2).setFocusable(true);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceNext2).setFocusable(true);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceLeft2).setFocusable(true);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceRight2).setFocusable(true);
			// SourceRight2 is already focusable by this point, so the request can succeed even
			// though two buttons are enabled afterwards.
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceRight2).requestFocus();
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceSelect2).setFocusable(true);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.SourceBack).setFocusable(true);

			break;
		// Shows the control bar, makes its three items focusable and focuses Control_bar_btv. Case
		// 4162 undoes all of this.
		case 4161:
			this.activity.mControlBar.setVisibility(View.VISIBLE);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.Control_bar_btv).setFocusable(true);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.Control_bar_catalog).setFocusable(true);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.Control_bar_strategy).setFocusable(true);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.Control_bar_btv).requestFocus();

			break;
		case 4162:
			this.activity.mControlBar.setVisibility(View.GONE);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.Control_bar_btv).setFocusable(false);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.Control_bar_catalog).setFocusable(false);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.Control_bar_strategy).setFocusable(false);
			break;
		// Setup of the main screen: initialises the tab buttons, starts event logging and
		// registers the voice key receiver. It then turns off focusability on the load layout, the
		// home container and the GL surface view.
		case 4164:
			PandaMain.initTabButtons(this.activity);
			EventLogger.start(this.activity);
			PandaMain.registerVoiceKeyReceiver(this.activity);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.LoadLayout).setFocusable(false);
			this.activity.findViewById(com.iflytek.television.hipanda.R.id.home_container).setFocusable(false);
			Log.i("TalkingSeries", System.currentTimeMillis() + "endLoadLayout");

			this.activity.mGlSurfaceView.setFocusable(false);
			// Here this handler stores the six panel references on the activity. The other cases
			// dereference these fields without checking them.
			this.activity.mTopLayout = ((RelativeLayout)this.activity.findViewById(com.iflytek.television.hipanda.R.id.TopLayout));
			this.activity.mBottomLayout = ((RelativeLayout)this.activity.findViewById(com.iflytek.television.hipanda.R.id.BottomLayout));
			this.activity.mLeftLayout = ((RelativeLayout)this.activity.findViewById(com.iflytek.television.hipanda.R.id.LeftLayout));
			this.activity.mRightLayout = ((RelativeLayout)this.activity.findViewById(com.iflytek.television.hipanda.R.id.RightLayout));
			this.activity.mOverlayLayout = ((RelativeLayout)this.activity.findViewById(com.iflytek.television.hipanda.R.id.OverlayLayout));
			this.activity.mControlBar = ((LinearLayout)this.activity.findViewById(com.iflytek.television.hipanda.R.id.control_bar));

			// The panel containers themselves are made unfocusable. In the other cases only the
			// buttons inside them are made focusable or receive focus.
			this.activity.mTopLayout.setFocusable(false);
			this.activity.mBottomLayout.setFocusable(false);
			this.activity.mLeftLayout.setFocusable(false);
			this.activity.mRightLayout.setFocusable(false);
			this.activity.mOverlayLayout.setFocusable(false);
			this.activity.mControlBar.setFocusable(false);
			this.activity.setVolumeControlStream(3);
			com.iflytek.msc.d.f.a("cocos3d", ScreenScale.getCpuInfo()[1]);
			Log.i("TalkingSeries", System.currentTimeMillis() + "startLoadLayout");

			// A toast with empty text is created once here and stored on the activity for later
			// reuse.
			this.activity.mToast = Toast.makeText(this.activity, "", 0);
			// Aim focus on the main layer is disabled only when the game scene, its main layer and
			// mCommandType are all non-null.
			if ((this.activity.mGameScene != null) && (this.activity.mGameScene.getMainLayer() != null) && (this.activity.mCommandType != null)) {
				this.activity.mGameScene.getMainLayer().aimSetFocusAble(false);
			}
			break;
		// Inflates the game_scene layout and inserts it at child index 1 of gameslayout, so it
		// sits after the child at index 0 in drawing order. The inflater and frame come from the
		// object cast to PandaMain here, not from this.activity.
		case 4165:
			LayoutInflater inflater = (LayoutInflater)((PandaMain)org.cocos2d.nodes.b.a_3).getSystemService("layout_inflater");
			FrameLayout frameLayout = (FrameLayout)((PandaMain)org.cocos2d.nodes.b.a_3).findViewById(com.iflytek.television.hipanda.R.id.gameslayout);
			frameLayout.addView(inflater.inflate(com.iflytek.television.hipanda.R.layout.game_scene, null, false), 1);
			break;
		default:
			break;
		}
	}
}
