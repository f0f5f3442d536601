package cn.obvimex.view;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.widget.ProgressBar;

import cn.obvimex.bingermaket.YaoYaoActivity;
import cn.obvimex.utils.ContantDate;

/**
 * Listens to the microphone while ContantDate.isblow is true. Loud input advances
 * YaoYaoActivity.progressBar, and a full bar sends one message to the handler.
 */
public class RecordThread extends Thread {
	private static final int SAMPLE_RATE = 8000;
	/** Mean sample amplitude, out of 32767, that counts as blowing. */
	private static final int LOUD = 2000;
	/** Progress that one loud read adds. */
	private static final int STEP = 2;

	private final Handler handler;

	public RecordThread(Handler handler) {
		this.handler = handler;
		// The flag is set here, on the caller's thread, so it is already true when run starts.
		// Clearing it ends the loop after the current read.
		ContantDate.isblow = true;
	}

	@Override
	public void run() {
		int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
		// getMinBufferSize counts bytes. Each 16-bit sample takes two of them.
		short[] buffer = new short[size / 2];
		try {
			recorder.startRecording();
			while (ContantDate.isblow) {
				int read = recorder.read(buffer, 0, buffer.length);
				long sum = 0;
				for (int i = 0; i < read; i++) {
					sum += Math.abs(buffer[i]);
				}
				ProgressBar bar = YaoYaoActivity.progressBar;
				// read > 0 skips error codes and avoids dividing by zero. For example, all samples
				// at 10000 give a mean of 10000, which passes. Growth stops at max, so each fill
				// sends exactly one message until the bar is reset.
				if (read > 0 && sum / read >= LOUD && bar.getProgress() < bar.getMax()) {
					bar.incrementProgressBy(STEP);
					if (bar.getProgress() >= bar.getMax()) {
						handler.sendEmptyMessage(0);
					}
				}
			}
			// Stops only after a normal exit from the loop, but the recorder is always released.
			recorder.stop();
		} finally {
			recorder.release();
		}
	}
}
