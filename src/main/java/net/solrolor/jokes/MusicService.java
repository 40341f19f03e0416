/*
 * Started service that loops a raw music track. onStart creates and starts the player only when
 * none exists, so repeated startService calls do not restart it. onDestroy stops and releases it,
 * and binding is not supported.
 */
package net.solrolor.jokes;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

public class MusicService extends Service {
	private MediaPlayer player;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		player.stop();
		player.release();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (player == null) {
			player = MediaPlayer.create(MusicService.this,
					R.raw.childhood_memory);
			player.setLooping(true);
			player.start();
		}
	}

}
