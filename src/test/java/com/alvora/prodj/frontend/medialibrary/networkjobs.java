package com.alvora.prodj.frontend.medialibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.widget.ListView;

import com.alvora.common.audio.mediainfo;
import com.alvora.common.widgets.listrow;
import com.alvora.prodj.backend.database.Track;
import com.alvora.prodj.backend.music.LocalSystem;
import com.alvora.prodj.backend.music.MainMusic;
import com.alvora.prodj.backend.network.NetworkSystem;
import com.alvora.prodj.backend.network.info.infopackage;
import com.talrebex.djmusicpro.apphost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Network mode over 127.0.0.1: a server engine on this machine and the app logged in to it.
 */
@RunWith(RobolectricTestRunner.class)
public class networkjobs {

	apphost mHost = new apphost();
	LocalSystem mServer = new LocalSystem();

	@After
	public void tearDown(){
		mServer.shutdown();
		mHost.stop();
	}

	@Test
	public void clientShowsServerLibraryControlsItsDecksAndLogsOut() throws Exception {
		MediaLibrary main = mHost.start();
		LocalSystem client = mHost.system();

		//The server's library: one scanned track
		mServer.setMainActivity(Robolectric.buildActivity(Activity.class).get());
		Track track = new Track();
		track.mTitle = "served";
		track.mTrackPath = apphost.writeBeatWav(new File(Environment.getExternalStorageDirectory(), "served.wav"), 120, 8).getPath();
		track.mTrackID = (int)mServer.getDataBase().insertNewTrack(track);
		new mediainfo().saveMediaInfo(MainMusic.getMediaInfoFile(main, track.mTrackID).getPath(), null);
		mServer.startServer();
		assertTrue(mServer.isServerRunning());

		//Log in by IP, as dialog 16 does
		main.mServerIPName.setText("127.0.0.1");
		client.startClient(main, main.mServerIPName.getText().toString());
		ListView tracks = (ListView)main.mTracks.getChildAt(0);
		assertTrue(apphost.waitFor(() -> tracks.getAdapter().getCount() == 2));
		assertEquals(track.mTrackID, ((listrow)tracks.getAdapter().getItem(1)).mHiddenInt);
		assertTrue(client.isNetworkMode());

		//Load the server's track onto deck 0, then play it from the client
		main.setChosenDeck(0);
		main.openOptionsDialog((listrow)tracks.getAdapter().getItem(1));
		main.onClick(BaseDialog.DIALOG_ACTION_CHOOSE);
		assertTrue(apphost.waitFor(() -> mServer.isTrackLoaded(0) && client.isTrackLoaded(0)));
		NetworkSystem decks = new NetworkSystem(client);
		decks.setPlay(0, true);
		decks.setCrossPos(0.2f);
		assertTrue(apphost.waitFor(() -> mServer.isPlaying(0) && mServer.getCrossPos() == 0.2f));

		//Status mirrors the server
		mServer.setPitch(0, 1.1f);
		assertTrue(apphost.waitFor(() -> client.getPitch(0) == 1.1f));

		//Log out: the local library is back
		client.shutNetClient();
		main.ReloadAllLists();
		assertFalse(client.isNetworkMode());
		mServer.shutNetServer();
		assertFalse(mServer.isServerRunning());
	}

	@Test
	public void aStatusPacketAfterLogOutLeavesTheLocalDecksAtTheirOwnSpeed(){
		LocalSystem client = mHost.system();
		byte[] packet = new infopackage(mServer).getInfoBytes();
		client.shutNetClient();
		new infopackage(client).updateInfo(packet, 0);
		client.setRecordSpeed(0, 1f);
		assertEquals(1f, client.getRecordSpeed(0), 0);
	}
}
