/*
 * Reports sd-file play progress once a second on lePlayer's uiHandler, straight to the caller's
 * listener.
 */
package com.iflytek.hipanda.util.media;

import android.os.Message;

final class ProgressRunnable implements Runnable {
    private lePlayer player;

    ProgressRunnable(lePlayer leplayer) {
        player = leplayer;
    }

    /**
     * Percent is position over duration times 100, truncated, so 30000 of 120000 ms gives 25.
     * Removing before reposting keeps a single pending copy, and clearing progressEnabled or
     * mediaPlayer ends the loop.
     */
    public final void run() {
        if (player.mediaPlayer != null && player.progressEnabled) {
            float progress = (100F * (float) player.mediaPlayer.getCurrentPosition())
                    / (float) player.mediaPlayer.getDuration();
            Message message = new Message();
            message.arg2 = 100;

            if (player.listener != null) {
                player.listener.onPlayPercent((int) progress, message);
            }

            player.uiHandler.removeCallbacks(player.progressRunnable);
            player.uiHandler.postDelayed(player.progressRunnable, 1000L);
        }
    }
}
