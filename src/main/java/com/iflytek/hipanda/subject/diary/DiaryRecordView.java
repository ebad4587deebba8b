/*
 * A recorder panel that records a voice diary, lets the user play it back, name it and save it.
 * Two fields run together. state decides which icons, text and enabled buttons setState shows
 * (idle, recording, paused, complete), while recordStatus tracks the recorder itself. Each session
 * has one DiaryRecordFile that receives the audio. While recording, the progress bar shows
 * recorded length as secondary progress on a five-minute scale; for playback it switches to the
 * recording's own length. Closing goes through closeView, which stops recorder and player, deletes
 * an unsaved file and saves the manager's config.
 */
package com.iflytek.hipanda.subject.diary;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.hipanda.control.OnClosedListener;
import com.iflytek.television.hipanda.R;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.util.common.DateUtil;
import com.iflytek.hipanda.util.common.RandomUtil;
import com.iflytek.hipanda.util.media.PcmBuffer;
import com.iflytek.hipanda.util.media.PcmPlayer;
import com.iflytek.hipanda.util.media.PcmPlayer.PLAY_STATE;

import java.io.IOException;
import java.util.Calendar;

/**
 * 录音机
 */
public class DiaryRecordView extends LinearLayout implements View.OnClickListener {
	
	ImageView waveImage;
	private TextView hintText;
	private EditText nameEdit;
	private ImageButton closeButton;
	private ImageButton recordButton;
	private ImageButton cancelButton;
	ImageButton playButton;
	private TextView elapsedText;
	private TextView totalText;
	ProgressBar progressBar;
	
	/**
	 * Notified in closeView right after the view is hidden, before recording and playback are
	 * stopped.
	 */
	private OnClosedListener closeListener = null;
	
	/**
	 * UI states applied by setState; DiscardRecordListener passes 0 literally for idle.
	 */
	private final static int STATE_IDLE = 0;
	private final static int STATE_RECORDING = 1;
	private final static int STATE_RECORD_PAUSED = 2;
	private final static int STATE_RECORD_COMPLETE = 3;
	
	/**
	 * Recorder states: recording or paused while a take can continue, idle once pauseRecording has
	 * ended it.
	 */
	private final static int RECORD_STATUS_IDLE = 0;
	private final static int RECORD_STATUS_RECORDING = 1;
	private final static int RECORD_STATUS_PAUSED = 2;
	
	int state = STATE_IDLE;
	
	private DiaryRecorder recorder = null;
	private int recordStatus = RECORD_STATUS_IDLE;
	
	/**
	 * Created fresh by each startRecording; set to null when the view is shown again or the take
	 * is discarded.
	 */
	private DiaryRecordFile recordFile = null;
	
	private PcmPlayer player = null;
	
	DiaryRecordHandler statusHandler = null;

	/**
	 * Set only after saveRecord succeeds; it stops closeView from deleting the saved file and
	 * skips the exit prompt.
	 */
	private boolean saved = false;
	
	/**
	 * Volume images 0 to 4; updateWaveImage picks index 1 to 4, and setState uses 0.
	 */
	int[] waveIcons = { 
		R.drawable.wave_0, R.drawable.wave_1, R.drawable.wave_2, R.drawable.wave_3, 
		R.drawable.wave_4
	};
	
	public DiaryRecordView(Context context) {
		super(context);
		initViews();
	}

	public DiaryRecordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	// Shows the wave icon for the given volume level, with a little random jitter, while recording.
	static void updateWaveImage(DiaryRecordView view, int volume) {
		// Defaults to the loudest image. Volume 2 plus a random 1 gives level 3 and wave_3; any
		// level of 4 or more keeps index 4, and 1 or less shows wave_1.
		int index = 4;
		if (view.waveImage != null) {
			int level = RandomUtil.nextInt(0, 3) + volume;
			if (level <= 1) {
				index = 1;
			} else if (level < 4) {
				index = level;
			}
			// Skipped unless still recording, so a volume report arriving after a pause does not
			// replace the paused image.
			if (view.state == STATE_RECORDING) {
				view.waveImage.setBackgroundResource(view.waveIcons[index]);
			}
		}
	}

	// Always clears the playing flag, whatever is passed.
	static void resetPlaying(DiaryRecordView view, boolean playing) {
		view.isPlaying = false;
	}

	/**
	 * Stores the state first so clicks and updateWaveImage see it, then reconfigures the controls
	 * for that state.
	 */
	final synchronized void setState(int state) {
		this.state = state;
		switch (state) {
		case STATE_IDLE:
			hintText.setVisibility(View.VISIBLE);
			nameEdit.setVisibility(View.GONE);
			hintText.setText(R.string.diary_tip_ready);
			waveImage.setBackgroundResource(R.drawable.wave_0);
			cancelButton.setImageResource(R.drawable.ic_back_dis);
			recordButton.setImageResource(R.drawable.btn_record_start);
			playButton.setBackgroundResource(R.drawable.btn_play_dis);
			playButton.setEnabled(false);
			break;
		case STATE_RECORDING:
			hintText.setVisibility(View.VISIBLE);
			nameEdit.setVisibility(View.GONE);
			waveImage.setBackgroundResource(waveIcons[0]);
			cancelButton.setImageResource(R.drawable.ic_delete_dis);
			recordButton.setImageResource(R.drawable.btn_record_pause);
			playButton.setBackgroundResource(R.drawable.btn_play_dis);
			playButton.setEnabled(false);
			hintText.setText(R.string.diary_tip_recording);
			// Pre-fills the name field with today's yyyyMMdd; the complete state shows this field,
			// so it offers a default name.
			Calendar cal = Calendar.getInstance();
			nameEdit.setText(DateUtil.format("yyyyMMdd", cal.getTime()));
			break;
		// Hint and name field visibility are left as the recording state set them.
		case STATE_RECORD_PAUSED:
			waveImage.setBackgroundResource(R.drawable.wave_0);
			hintText.setText(R.string.diary_tip_paused);
			cancelButton.setImageResource(R.drawable.ic_delete_dis);
			recordButton.setImageResource(R.drawable.btn_record_start);
			playButton.setBackgroundResource(R.drawable.btn_play);
			playButton.setEnabled(true);
			break;
		case STATE_RECORD_COMPLETE:
			hintText.setVisibility(View.GONE);
			nameEdit.setVisibility(View.VISIBLE);
			waveImage.setBackgroundResource(R.drawable.ic_recorded);
			cancelButton.setImageResource(R.drawable.ic_cancel);
			recordButton.setImageResource(R.drawable.btn_ok);
			playButton.setBackgroundResource(R.drawable.btn_play);
			playButton.setEnabled(true);
			break;
		}
	}
	
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.diary_recordview, this, true);
		closeButton = (ImageButton) this.findViewById(R.id.close);
		closeButton.setOnClickListener(this);
		
		cancelButton = (ImageButton) this.findViewById(R.id.cancel);
		cancelButton.setOnClickListener(this);
		recordButton = (ImageButton) this.findViewById(R.id.record);
		recordButton.setOnClickListener(this);
		playButton = (ImageButton) this.findViewById(R.id.play);
		playButton.setOnClickListener(this);
		
		waveImage = (ImageView) this.findViewById(R.id.wave_img);
		nameEdit = (EditText) this.findViewById(R.id.name);
		hintText = (TextView) this.findViewById(R.id.hint);
		
		elapsedText = (TextView) this.findViewById(R.id.elapsedtime);
		totalText = (TextView) this.findViewById(R.id.totaltime);
		// Shows the five-minute cap as mm:ss before any recording.
		totalText.setText(DateUtil.format("mm:ss", DiaryRecordFile.MAX_DURATION));
		
		progressBar = (ProgressBar) findViewById(R.id.record_progress_bar);
		progressBar.setIndeterminate(false);
		// Must follow the lookups of progressBar and both time texts, since it writes to all
		// three.
		resetRecordProgress();
		
		statusHandler = new DiaryRecordHandler(this);
		
	}
	
	/**
	 * Each take gets a new file named by the current time; the recorder is created once and
	 * reused. On failure the view returns to idle. The failure hint is set after setState, which
	 * would otherwise overwrite it with the ready hint.
	 */
	private void startRecording() {
		recordStatus = RECORD_STATUS_RECORDING;
		recordFile = new DiaryRecordFile(System.currentTimeMillis(), "", "");
		try {
			if (recorder == null) {
				recorder = new DiaryRecorder(new DiaryRecordListener(this));
			}
			recorder.startRecording(recordFile, false);
			setState(STATE_RECORDING);
		} catch (IOException e) {
			setState(STATE_IDLE);
			hintText.setText(R.string.diary_tip_failed);
			e.printStackTrace();
		}
	}
	
	/**
	 * Acts only from the paused recorder status. A running playback is stopped and isPlaying
	 * cleared first. Recording then continues into the same file, with true as the second argument
	 * where startRecording passes false.
	 */
	private void resumeRecording() {
		if (recordStatus == RECORD_STATUS_PAUSED) {
			recordStatus = RECORD_STATUS_RECORDING;
			try {
				if (player != null) {
					if (player.getState() == PLAY_STATE.PLAYING) {
						isPlaying = false;
						player.stop(false);
					}
				}
				if (recorder == null) {
					recorder = new DiaryRecorder(new DiaryRecordListener(this));
				}
				recorder.startRecording(recordFile, true);
				setState(STATE_RECORDING);
			} catch (IOException e) {
				setState(STATE_IDLE);
				hintText.setText(R.string.diary_tip_failed);
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Ends the take rather than pausing it: recorder status goes idle, stopRecording gets false
	 * and the view moves to complete for naming. It does nothing when no take is active, so
	 * pauseAll and closeView can call it at any time.
	 */
	private void pauseRecording() {
		if (recordStatus != RECORD_STATUS_IDLE) {
			recordStatus = RECORD_STATUS_IDLE;
			recorder.stopRecording(false);
			setState(STATE_RECORD_COMPLETE);
		}
	}
	
	/**
	 * Only a player that is currently playing is stopped.
	 */
	private void pausePlayback() {
		if (player != null && player.getState() == PLAY_STATE.PLAYING) {
			player.stop(true);
		}
	}
	
	private void pauseAll() {
		pauseRecording();
		pausePlayback();
	}
	
	/**
	 * Confirming closes the view, which deletes an unsaved take; cancelling leaves the view open.
	 */
	private void showExitDialog() {
		String msg = getResources().getString(R.string.tip_exit_confirm);
		
		new AlertDialog.Builder(getContext())
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setMessage(msg)
		.setPositiveButton(getContext().getString(R.string.btn_ok), new ExitConfirmListener(this))
		.setNegativeButton(getContext().getString(R.string.cancel), new ExitCancelListener(this))
		.create().show();
		
	}
	
	/**
	 * Switches the bar to the playback scale: max becomes the recorded duration and secondary
	 * progress nearly fills it. With no record file the previous max stays.
	 */
	public final void resetPlayProgress() {
		progressBar.setProgress(0);
		
		if (recordFile != null) {
			progressBar.setMax((int) recordFile.getDuration());
		}
		progressBar.setSecondaryProgress(progressBar.getMax() - 1);
		
		elapsedText.setText(DateUtil.format("mm:ss", progressBar.getProgress()));
		totalText.setText(DateUtil.format("mm:ss", progressBar.getMax()));
	}
	
	/**
	 * Playback position in the bar's units; the elapsed text formats the same value.
	 */
	public final void setProgress(int seconds) {
		if (progressBar != null) {
			progressBar.setProgress(seconds);
			this.elapsedText.setText(DateUtil.format("mm:ss", seconds));
		}
	}
	
	public final void setCloseListener(OnClosedListener closeListener) {
		this.closeListener = closeListener;
	}

	/**
	 * Recording scale: an empty bar out of MAX_DURATION, and elapsed text shows the empty
	 * secondary value.
	 */
	public final void resetRecordProgress() {
		progressBar.setProgress(0);
		progressBar.setSecondaryProgress(0);
		progressBar.setMax(DiaryRecordFile.MAX_DURATION);
		
		elapsedText.setText(DateUtil.format("mm:ss", progressBar.getSecondaryProgress()));
		totalText.setText(DateUtil.format("mm:ss", progressBar.getMax()));
	}

	/**
	 * Recorded time grows both as secondary progress and in the file's duration, so playback later
	 * uses the same total. Reaching MAX_DURATION ends the take: a bar at 299000 plus 1000 reaches
	 * 300000 and calls pauseRecording.
	 */
	public final void addRecordedTime(int seconds) {
		if (progressBar != null) {
			progressBar.incrementSecondaryProgressBy(seconds);
			if (recordFile != null) {
				recordFile.addDuration(seconds);
			}
			elapsedText.setText(DateUtil.format("mm:ss", progressBar.getSecondaryProgress()));
			if (progressBar.getSecondaryProgress() >= DiaryRecordFile.MAX_DURATION) {
				pauseRecording();
			}
		}
	}
	
	/**
	 * Moves the bar from the playback scale back to the recording scale, showing the file's
	 * duration so far.
	 */
	public final void restoreProgress() {
		if (recordFile != null) {
			progressBar.setMax(DiaryRecordFile.MAX_DURATION);
			progressBar.setProgress(0);
			progressBar.setSecondaryProgress((int) recordFile.getDuration());
			elapsedText.setText(DateUtil.format("mm:ss", progressBar.getSecondaryProgress()));
			totalText.setText(DateUtil.format("mm:ss", progressBar.getMax()));
		}
	}
	
	/**
	 * Saved files are kept. The field is cleared after deletion, so a later call does nothing.
	 */
	protected final void discardRecordFile() {
		if (!saved) {
			if (recordFile != null) {
				recordFile.deleteFile();
				recordFile = null;
			}
		}
	}
	
	/**
	 * Hides through super.setVisibility, because this class's override would send a hide back into
	 * the close logic and the exit prompt. Then it stops recording and playback, deletes an
	 * unsaved file and saves the manager's config.
	 */
	public final void closeView() {
		super.setVisibility(View.GONE);
		if (closeListener != null) {
			closeListener.onClosed();
		}
		Log.d("DiaryRecord", "finish");
		
		pauseAll();
		discardRecordFile();
		DiaryRecordManager.getInstance().saveConfig();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.close:
			// Same rule as a hide through setVisibility: prompt only when a take exists and is
			// unsaved.
			if (state == STATE_IDLE) {
				closeView();
			} else if (!saved) {
				showExitDialog();
			} else {
				closeView();
			}
			break;
		case R.id.cancel:
			switch (state) {
			case STATE_IDLE:
				closeView();
				break;
			// Cancel while recording ends the take and moves to the complete state.
			case STATE_RECORDING:
				pauseRecording();
				break;
			case STATE_RECORD_PAUSED:
				pauseAll();
				break;
			// Asks before discarding; confirming deletes the file and returns to idle.
			case STATE_RECORD_COMPLETE:
			{
				pauseAll();
				String name = nameEdit.getText().toString().trim();
				String msg = getResources().getString(R.string.title_discard_record);
				msg += "\"" + name + "\"日记？";
				
				new AlertDialog.Builder(getContext())
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage(msg)
				.setPositiveButton(getContext().getString(R.string.btn_ok), new DiscardRecordListener(this))
				.setNegativeButton(getContext().getString(R.string.cancel), new CancelDialogListener(this))
				.create().show();
			}
				break;
			}
			break;
		case R.id.record:
			switch (state) {
			case STATE_IDLE:
				startRecording();
				break;
			case STATE_RECORDING:
				// Pauses only while the recorder is actually running; in the paused state the
				// record button calls resumeRecording.
				if (recordStatus == RECORD_STATUS_RECORDING) {
					recordStatus = RECORD_STATUS_PAUSED;
					recorder.stopRecording(true);
					setState(STATE_RECORD_PAUSED);
				}
				break;
			case STATE_RECORD_PAUSED:
				resumeRecording();
				break;
				
			case STATE_RECORD_COMPLETE:
				// The trimmed name becomes the note. The view closes whether or not saving
				// succeeds; on failure saved stays false, so closeView deletes the file.
				String name = nameEdit.getText().toString().trim();
				if (recordFile != null) {
					recordFile.setNote(name);
					if (DiaryRecordManager.getInstance().saveRecord(recordFile)) {
						saved = true;
						Toast.makeText(getContext(), "语音日记\"" + name + "\"保存成功！", Toast.LENGTH_SHORT).show();
						DiaryRecordManager.getInstance().saveConfig();
					}
				}
				closeView();
				break;
			}
			break;
		case R.id.play:
			if (isPlaying) {
				pausePlayback();
			} else {
				resetPlayProgress();
				// The play button is enabled only in the paused and complete states, which follow
				// a started take.
				PcmBuffer buffer = new PcmBuffer(getContext(), recordFile.getFilePath());
				if (player == null) {
					player = new PcmPlayer(getContext(), 2.0F);
				}
				// A stopped player starts the new buffer with a listener that reports back to this
				// view, and a paused one resumes. Any other state only logs.
				if (player.getState() == PLAY_STATE.STOPED) {
					player.play(buffer, new DiaryPlayerListener(this));
					isPlaying = true;
					playButton.setBackgroundResource(R.drawable.btn_pause);
				} else if (player.getState() == PLAY_STATE.PAUSED) {
					player.resume();
					isPlaying = true;
				} else {
					com.iflytek.msc.d.f.a("Record", "player ....");
				}
			}
			break;
		}
	}
	
	/**
	 * Set when playback starts or resumes; cleared by resetPlaying and by resumeRecording.
	 */
	boolean isPlaying = false; 
	
	
	
	@Override
	public void setVisibility(int visibility) {
		com.iflytek.msc.d.f.a("DiaryRecordView", "setVisibility(): " + visibility);
		// Each showing starts a fresh session: game scene disabled, recording scale, idle state,
		// nothing saved and no file.
		if (visibility == View.VISIBLE) {
			super.setVisibility(visibility);
			Log.d("DiaryRecord", "onResume");
			GameScene.getScene().setEnable(false);
			resetRecordProgress();
			setState(STATE_IDLE);
			saved = false;
			recordFile = null;
			
		} else {
			// Hiding is not always immediate: with an unsaved take the exit prompt appears, and
			// the view hides only if the user confirms.
			if (state == STATE_IDLE) {
				closeView();
			} else if (!saved) {
				showExitDialog();
			} else {
				closeView();
			}
		}
		
	}

}
