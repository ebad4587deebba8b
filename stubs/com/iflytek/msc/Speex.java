package com.iflytek.msc;

/**
 * Stand-in for the iFlytek MSC SDK's Speex codec (com.iflytek.msc.Speex). A plain lossy coder with Speex's frame
 * sizes: each 20 ms frame of 16 kHz PCM (640 bytes) becomes 61 bytes (30 samples kept, one spare byte).
 */
public final class Speex {
	private static final int PCM_FRAME = 640;
	private static final int CODED_FRAME = 61;
	private static final int KEPT = 30;
	private static final Speex instance = new Speex();

	public static Speex getInstance() {
		return instance;
	}

	public byte[] Encode(byte[] pcm) {
		int frames = pcm.length / PCM_FRAME;
		byte[] out = new byte[frames * CODED_FRAME];
		for (int n = 0; n < frames; n++) {
			for (int k = 0; k < KEPT; k++) {
				int from = n * PCM_FRAME + (k * (PCM_FRAME / 2) / KEPT) * 2;
				out[n * CODED_FRAME + 2 * k] = pcm[from];
				out[n * CODED_FRAME + 2 * k + 1] = pcm[from + 1];
			}
		}
		return out;
	}

	public byte[] Decode(byte[] coded) {
		int frames = coded.length / CODED_FRAME;
		byte[] out = new byte[frames * PCM_FRAME];
		for (int n = 0; n < frames; n++) {
			for (int s = 0; s < PCM_FRAME / 2; s++) {
				int k = s * KEPT / (PCM_FRAME / 2);
				out[n * PCM_FRAME + 2 * s] = coded[n * CODED_FRAME + 2 * k];
				out[n * PCM_FRAME + 2 * s + 1] = coded[n * CODED_FRAME + 2 * k + 1];
			}
		}
		return out;
	}
}
