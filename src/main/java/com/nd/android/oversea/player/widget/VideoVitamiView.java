/*
 * Plays video through Vitamio: the base VideoView gets Vitamio's player from the factory override,
 * and each Vitamio-typed listener is wrapped in the base listener type, casting the player back.
 */
package com.nd.android.oversea.player.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.android.oversea.player.activity.base.VideoView;

import io.vov.vitamio.MediaPlayer;

/**
 * The VideoView played through Vitamio's MediaPlayer, with Vitamio's listener types.
 */
public class VideoVitamiView extends VideoView {

	public VideoVitamiView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected android.media.MediaPlayer newMediaPlayer() {
		// The casts in the listener wrappers rely on the base view handing back the player created
		// here.
		return new MediaPlayer();
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		super.setOnErrorListener((mp, what, extra) -> l.onError((MediaPlayer) mp, what, extra));
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		super.setOnPreparedListener(mp -> l.onPrepared((MediaPlayer) mp));
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		super.setOnCompletionListener(mp -> l.onCompletion((MediaPlayer) mp));
	}
}
