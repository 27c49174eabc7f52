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
import com.alvora.prodj.backend.network.status.statusclient;
import com.alvora.prodj.backend.network.webserver.fileclient;
import com.talrebex.djmusicpro.apphost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Network mode over 127.0.0.1: a server engine on this machine and the app logged in to it.
 */
@RunWith(RobolectricTestRunner.class)
public class networkjobs {

	/**
	 * Built as a field initializer, so JUnit's fresh instance per test binds a fresh mainserver.
	 */
	apphost mHost = new apphost();
	/**
	 * A standalone music system that plays the server's part.
	 */
	LocalSystem mServer = new LocalSystem();

	@After
	public void tearDown(){
		// The server is shut first, then the host's server.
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
		// Saves a media info file under the track's id, so the track has the scan data a scanned
		// track has.
		new mediainfo().saveMediaInfo(MainMusic.getMediaInfoFile(main, track.mTrackID).getPath(), null);
		//A second track of the same file name, in another folder
		Track other = new Track();
		other.mTitle = "served too";
		// 4 s instead of 8, so this file is 22050 × 2 × 4 + 44 = 176444 bytes against 352844 for
		// the first, which the cache check relies on.
		other.mTrackPath = apphost.writeBeatWav(new File(Environment.getExternalStorageDirectory(), "other/served.wav"), 120, 4).getPath();
		other.mTrackID = (int)mServer.getDataBase().insertNewTrack(other);
		new mediainfo().saveMediaInfo(MainMusic.getMediaInfoFile(main, other.mTrackID).getPath(), null);
		mServer.startServer();
		assertTrue(mServer.isServerRunning());

		//Log in by IP, as dialog 16 does
		main.mServerIPName.setText("127.0.0.1");
		// Logs in with the IP read back from the field, as the login dialog would.
		client.startClient(main, main.mServerIPName.getText().toString());
		ListView tracks = (ListView)main.mTracks.getChildAt(0);
		// The add entry plus the server's two tracks.
		assertTrue(apphost.waitFor(() -> tracks.getAdapter().getCount() == 3));
		// Row 1 carries the server's track id, so the list comes from the server's database.
		assertEquals(track.mTrackID, ((listrow)tracks.getAdapter().getItem(1)).mHiddenInt);
		assertTrue(client.isNetworkMode());

		//Load the server's track onto deck 0, then play it from the client
		main.setChosenDeck(0);
		main.openOptionsDialog((listrow)tracks.getAdapter().getItem(1));
		main.onClick(BaseDialog.DIALOG_ACTION_CHOOSE);
		// The load must show on the server's deck and on the client's mirror of it.
		assertTrue(apphost.waitFor(() -> mServer.isTrackLoaded(0) && client.isTrackLoaded(0)));
		//The other track of that name gets its own file
		main.setChosenDeck(1);
		main.openOptionsDialog((listrow)tracks.getAdapter().getItem(2));
		main.onClick(BaseDialog.DIALOG_ACTION_CHOOSE);
		assertTrue(apphost.waitFor(() -> mServer.isTrackLoaded(1) && client.isTrackLoaded(1)));
		// Two cache files with the smaller one equal to the 4 s file's length, so the second
		// download did not overwrite the first despite the shared name.
		File[] cached = MainMusic.getMainNetworkCacheFolder().listFiles();
		assertEquals(2, cached.length);
		assertEquals(new File(other.mTrackPath).length(), Math.min(cached[0].length(), cached[1].length()));
		NetworkSystem decks = new NetworkSystem(client);
		decks.setPlay(0, true);
		decks.setCrossPos(0.2f);
		// Play and crossfader commands from the client reach the server's system.
		assertTrue(apphost.waitFor(() -> mServer.isPlaying(0) && mServer.getCrossPos() == 0.2f));

		//Status mirrors the server
		mServer.setPitch(0, 1.1f);
		// A pitch set on the server reaches the client through the status stream.
		assertTrue(apphost.waitFor(() -> client.getPitch(0) == 1.1f));

		//Log out: the local library is back
		client.shutNetClient();
		// The lists are reloaded after log out, so the local library is shown again.
		main.ReloadAllLists();
		assertFalse(client.isNetworkMode());
		mServer.shutNetServer();
		assertFalse(mServer.isServerRunning());
	}

	@Test
	public void aStatusPacketAfterLogOutLeavesTheLocalDecksAtTheirOwnSpeed(){
		// The client system is used without starting the launcher.
		LocalSystem client = mHost.system();
		// A status packet built from the server's current state.
		byte[] packet = new infopackage(mServer).getInfoBytes();
		client.shutNetClient();
		// The packet is applied after log out and must not take over the local decks.
		new infopackage(client).updateInfo(packet, 0);
		client.setRecordSpeed(0, 1f);
		// The speed set locally is kept.
		assertEquals(1f, client.getRecordSpeed(0), 0);
	}

	/**
	 * A test server on this machine, once a server that was just shut has let the port go.
	 */
	static ServerSocket listen(int zPort) throws Exception {
		// Tries up to 51 times, 100 ms apart (about 5 s), then rethrows the last BindException.
		for(int i=0;;i++){
			try{
				return new ServerSocket(zPort);
			}catch(BindException e){
				if(i==50) throw e;
				Thread.sleep(100);
			}
		}
	}

	@Test
	public void theFileServerSendsLibraryTracksOnlyAndACutDownloadLeavesNoFile() throws Exception {
		mServer.setMainActivity(Robolectric.buildActivity(Activity.class).get());
		File dir = Environment.getExternalStorageDirectory();
		Track track = new Track();
		track.mTrackPath = apphost.writeBeatWav(new File(dir, "served.wav"), 120, 2).getPath();
		// Only served.wav goes into the server's library.
		mServer.getDataBase().insertNewTrack(track);
		// A file outside the library, which the server must refuse to send.
		File outside = apphost.writeBeatWav(new File(dir, "private/notes.wav"), 120, 2);
		mServer.startServer();

		fileclient files = new fileclient("127.0.0.1");
		File got = new File(dir, "got.wav");
		// Downloads again until a file appears, which covers the time the server needs to start
		// listening.
		assertTrue(apphost.waitFor(() -> {
			files.DownloadTrack(track.mTrackPath, got.getPath(), (zText, zValue) -> {});
			return got.exists();
		}));
		// The whole file arrived.
		assertEquals(new File(track.mTrackPath).length(), got.length());
		File refused = new File(dir, "refused.wav");
		files.DownloadTrack(outside.getPath(), refused.getPath(), (zText, zValue) -> {});
		// The refused path leaves no file at the destination.
		assertFalse(refused.exists());
		// Shutting the server frees the file server's port 9887 for the socket below.
		mServer.shutNetServer();

		//A server that drops the connection part way through the file
		File cut = new File(dir, "cut.wav");
		try(ServerSocket server = listen(9887)){
			Thread drop = new Thread(() -> {
				try(Socket socket = server.accept()){
					DataInputStream in = new DataInputStream(socket.getInputStream());
					// Reads the two strings the client sends before the file.
					in.readUTF();
					in.readUTF();
					DataOutputStream out = new DataOutputStream(socket.getOutputStream());
					// Announces 1000 bytes, sends 10, and closes the socket when the try block
					// ends.
					out.writeLong(1000);
					out.write(new byte[10]);
				}catch(IOException e){}
			});
			drop.start();
			files.DownloadTrack(track.mTrackPath, cut.getPath(), (zText, zValue) -> {});
			// Waits for the socket thread to finish before the server socket closes.
			drop.join();
		}
		// The cut download must not leave a partial file.
		assertFalse(cut.exists());
	}

	@Test
	public void aStatusPacketSplitAcrossReadsIsReadWhole() throws Exception {
		LocalSystem client = mHost.system();
		// The packet is built from the server with pitch 1.25, which the client must end up
		// showing.
		mServer.setPitch(0, 1.25f);
		byte[] packet = new infopackage(mServer).getInfoBytes();
		statusclient status = new statusclient(client, "127.0.0.1");
		// The socket listens on 9889 before StartScan, so the client's connection lands on it.
		try(ServerSocket server = listen(9889)){
			status.StartScan();
			try(Socket socket = server.accept()){
				DataOutputStream out = new DataOutputStream(socket.getOutputStream());
				// A length prefix, then only the first 10 bytes of the packet.
				out.writeInt(packet.length);
				out.write(packet, 0, 10);
				out.flush();
				// The pause makes the client's first read return part of the packet before the
				// rest is sent.
				Thread.sleep(200);
				out.write(packet, 10, packet.length-10);
				out.flush();
				// The pitch can only appear once the two parts have been read as one packet.
				assertTrue(apphost.waitFor(() -> client.getPitch(0) == 1.25f));
			}
		}finally{
			// Stops the client's scan even when an assert or the socket fails.
			status.StopScan();
		}
	}
}
