// Stand-in for Vitamio's io.vov.vitamio.MediaPlayer: its listener interfaces; playback is handed to android.media.MediaPlayer.
package io.vov.vitamio;

public class MediaPlayer extends android.media.MediaPlayer {

	public interface OnErrorListener {
		boolean onError(MediaPlayer mp, int what, int extra);
	}

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}
}
