/*
 * Drives the launcher built by apphost through the media library's jobs under Robolectric:
 * importing from the file browser or the media picker, cancelling scans, sorting by tempo, loading
 * onto decks, deleting, playlists and the beat editor. Each test gets a new apphost in setUp,
 * which binds a freshly built mainserver and starts the launcher, and tearDown destroys that
 * server. pickFile and waitForScan split an import so a test can act between the pick and the end
 * of the scan. trackRows reads the plain track list, where row 0 is the entry that opens the add
 * options and the tracks start at row 1.
 */
package com.alvora.prodj.frontend.medialibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alvora.common.widgets.listrow;
import com.alvora.prodj.backend.database.Track;
import com.alvora.prodj.backend.database.tracklist;
import com.alvora.prodj.backend.music.LocalSystem;
import com.alvora.prodj.backend.music.MainMusic;
import com.alvora.prodj.backend.network.NetworkSystem;
import com.alvora.prodj.frontend.medialibrary.editor.scannerviewer;
import com.talrebex.djmusicpro.apphost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The media library's jobs, run from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class medialibraryjobs {

	/**
	 * Builds the server and the launcher; replaced in every setUp.
	 */
	apphost mHost;
	/**
	 * The launcher returned by mHost.start(), driven here as the media library.
	 */
	MediaLibrary mMain;
	/**
	 * The server's music system, which owns the decks that the library loads onto.
	 */
	LocalSystem mSystem;

	@Before
	public void setUp(){
		// A new apphost builds and binds a new mainserver, so no deck or database state carries
		// over from the previous test.
		mHost = new apphost();
		// start runs the activity's setup and then idles the main looper, so work posted during
		// startup has run before the test acts.
		mMain = mHost.start();
		mSystem = mHost.system();
	}

	@After
	public void tearDown(){
		// Destroys the mainserver that setUp built.
		mHost.stop();
	}

	/**
	 * "Add Mixable Track" -> File Browser -> pick the file, then wait for the scan.
	 */
	Track importFile(File zFile) throws Exception {
		pickFile(zFile);
		// Returns the first track in the database, so a repeated import of the same file hands
		// back the track from the first import.
		return waitForScan();
	}

	void pickFile(File zFile){
		// Row 0 is the add entry, not a track, which is why one import leaves two rows.
		mMain.openOptionsDialog((listrow)trackRows().getItem(0));
		mMain.onClick(BaseDialog.DIALOG_ACTION_FILES);
		// getNextStartedActivityForResult removes the recorded launch, so each pick consumes
		// exactly one browser start.
		Intent browse = shadowOf(mMain).getNextStartedActivityForResult().intent;
		assertEquals(FileBrowser.class.getName(), browse.getComponent().getClassName());
		// Handing back a file Uri as the browser's result is what starts the import and its scan.
		shadowOf(mMain).receiveResult(browse, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(zFile)));
	}

	Track waitForScan() throws Exception {
		// Waits for exactly one track and a stopped WAV scanner; when an import is refused the
		// count stays at one, so the wait ends once the scanner is idle.
		apphost.waitFor(() -> mMain.mDB.getTrackList().size()==1 && !mMain.mWavScanner.isRunning());
		// Runs whatever the end of the scan posted to the main looper before the track is read.
		apphost.idle();
		return mMain.mDB.getTrackList().get(0);
	}

	/**
	 * The media store, as the picker's content provider answers for one track.
	 */
	public static class pickerprovider extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider instance; a test sets it before
		 * registering the provider.
		 */
		static String sPath;

		/**
		 * Only query matters to the import; every other operation is a no-op.
		 */
		public boolean onCreate(){ return true; }
		public String getType(Uri zUri){ return null; }
		public Uri insert(Uri zUri, ContentValues zValues){ return null; }
		public int delete(Uri zUri, String zWhere, String[] zArgs){ return 0; }
		public int update(Uri zUri, ContentValues zValues, String zWhere, String[] zArgs){ return 0; }

		public Cursor query(Uri zUri, String[] zColumns, String zWhere, String[] zArgs, String zOrder){
			MatrixCursor cursor = new MatrixCursor(new String[]{ MediaStore.Audio.Media.DATA,
					MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM });
			cursor.addRow(new Object[]{ sPath, "picked", "someone", null });
			return cursor;
		}
	}

	@Test
	public void importFromTheMediaPickerTakesItsDetails() throws Exception {
		pickerprovider.sPath = beatWav().getPath();
		Robolectric.setupContentProvider(pickerprovider.class, "media");
		// The music library action must start an ACTION_PICK for result, which the next lines
		// answer.
		mMain.onClick(BaseDialog.DIALOG_ACTION_MUSICLIB);
		Intent pick = shadowOf(mMain).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The id at the end of the Uri is ignored, because the provider returns its one row for
		// any query.
		shadowOf(mMain).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/audio/media/7")));

		Track track = waitForScan();
		assertEquals("picked", track.mTitle);
		assertEquals("someone", track.mArtist);
		// The provider's null album reaches the track as an empty string.
		assertEquals("", track.mAlbum);
		// The tempo still comes from scanning the file whose path the provider returned.
		assertTrue(track.mBPM > 0);
	}

	@Test
	public void cancelScanRemovesOnlyTheCancelledTrack() throws Exception {
		// A second library track goes in first, so the test can show that a cancel removes only
		// the track being scanned.
		Track other = new Track();
		other.mTrackPath = "/sdcard/other.wav";
		int otherID = (int)mMain.mDB.insertNewTrack(other);
		pickFile(beatWav());
		//Holds the scan, as a long MP3 decode does, until the other track is chosen
		CountDownLatch decoding = new CountDownLatch(1);
		AtomicBoolean ended = new AtomicBoolean();
		// Runs on the scan's thread and blocks there until the latch opens or 30 s pass; ended
		// becomes true only when progress reaches 1000 or the wait times out, because after the
		// latch opens the await returns true and the expression is false for lower values.
		mMain.mWavScanner.addListener((zText, zValue) -> {
			try{
				ended.set(zValue >= 1000 || !decoding.await(30, TimeUnit.SECONDS));
			}catch(InterruptedException e){}
		});
		// The progress dialog's positive button cancels the scan while the listener is holding it.
		mMain.mProgDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		apphost.idle();
		// The chosen id is changed while the scan is held, so the cancel has to remove the track
		// it was scanning, not whichever track is chosen now.
		mMain.mChosenTrackID = otherID;
		decoding.countDown();
		assertTrue(apphost.waitFor(() -> ended.get()));
		apphost.idle();

		// Only the earlier track is left, which shows that the cancel deleted the scanned import
		// and not the other track.
		assertEquals(1, mMain.mDB.getTrackList().size());
		assertEquals(otherID, mMain.mDB.getTrackList().get(0).mTrackID);
	}

	@Test
	public void cancelScanWhileDecodingALibraryTrackKeepsIt() throws Exception {
		File mp3 = new File(Environment.getExternalStorageDirectory(), "tone.mp3");
		try(java.io.InputStream in = getClass().getResourceAsStream("/tone.mp3")){
			// Files.copy refuses to overwrite, so the mp3 must not already be on storage when the
			// test runs.
			java.nio.file.Files.copy(in, mp3.toPath());
		}
		Track track = new Track();
		track.mTrackPath = mp3.getPath();
		// The track is put in the database directly, as an already added library track.
		mMain.mChosenTrackID = (int)mMain.mDB.insertNewTrack(track);
		mMain.mChosenTrackPath = mp3.getPath();
		//Its decoded WAV is gone, so the load decodes it first
		mMain.startLoader(true);
		// Cancels while the load is still decoding the mp3.
		mMain.mProgDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		apphost.idle();

		// A cancel during the load of a library track must leave the track in the database.
		assertEquals(1, mMain.mDB.getTrackList().size());
	}

	ListAdapter trackRows(){
		// The first child of the tracks flipper is the plain ListView; a sort can display a
		// different child.
		return ((ListView)mMain.mTracks.getChildAt(0)).getAdapter();
	}

	File beatWav() throws Exception {
		// A 120 BPM click track, 8 s long, always written to the same beats.wav path.
		return apphost.writeBeatWav(new File(Environment.getExternalStorageDirectory(), "beats.wav"), 120, 8);
	}

	@Test
	public void importFromFileBrowserScansTheTrack() throws Exception {
		Track track = importFile(beatWav());

		// The title comes from the file name without its extension.
		assertEquals("beats", track.mTitle);
		//The tempo, or half of it
		float ratio = 120f / track.mBPM;
		// For example, a detected 120 gives a ratio of 1.0 and a detected 60 gives 2.0; each lies
		// within 0.01 of a whole number.
		assertEquals(Math.round(ratio), ratio, 0.01f);
		// 8 s of audio, with 100 ms of slack.
		assertEquals(8000, track.mDurationMilli, 100);
		// A media info file is written under the new track's id.
		assertTrue(MainMusic.getMediaInfoFile(mMain, track.mTrackID).exists());
		// The add entry plus the one imported track.
		assertEquals(2, trackRows().getCount());
	}

	@Test
	public void importRefusesOtherTypesAndTracksAlreadyAdded() throws Exception {
		File wav = beatWav();
		importFile(wav);
		// The second import of the same path is refused with a toast.
		importFile(wav);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("allready added"));

		File text = new File(Environment.getExternalStorageDirectory(), "notes.txt");
		// An empty file with a .txt extension.
		text.createNewFile();
		importFile(text);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("not compatible"));
		// Neither refusal added a database row.
		assertEquals(1, mMain.mDB.getTrackList().size());
	}

	@Test
	public void sortByBPMListsEveryTrackUnderTheTempoItRoundsTo(){
		// Two tempos one apart, which the asserts expect to land together in group 1.
		for(float bpm : new float[]{125f, 126f}){
			Track track = new Track();
			track.mTrackPath = "/sdcard/" + bpm + ".wav";
			// Sets each track's tempo straight in the database, which bypasses the scan.
			mMain.mDB.updateTrack((int)mMain.mDB.insertNewTrack(track), bpm, bpm, 1000, "", "");
		}
		// The lists are rebuilt so the sort sees tracks that were inserted straight into the
		// database.
		mMain.ReloadAllLists();
		mMain.onClick(BaseDialog.DIALOG_ACTION_SORTBPM);

		// After the tempo sort, the tracks flipper displays an ExpandableListView.
		android.widget.ExpandableListAdapter groups = ((android.widget.ExpandableListView)mMain.mTracks.getCurrentView()).getExpandableListAdapter();
		assertEquals(2, groups.getGroupCount());
		assertEquals(2, groups.getChildrenCount(1));
	}

	/**
	 * A deck's load button opens the library for that deck; Choose loads the track onto it.
	 */
	void loadOnto(int zDeck, int zRow) throws Exception {
		// Opening the library from a deck flips the activity to the library view, which the next
		// assert checks.
		mSystem.openMediaLibrary(zDeck);
		apphost.idle();
		assertEquals(MediaLibrary.VIEW_MEDIALIBRARY, mMain.mFlipper.getDisplayedChild());
		// zRow counts the add entry, so 1 is the first track.
		mMain.openOptionsDialog((listrow)trackRows().getItem(zRow));
		mMain.onClick(BaseDialog.DIALOG_ACTION_CHOOSE);
		// Done once the deck reports a loaded track and the flipper is back on child 0, the decks.
		assertTrue(apphost.waitFor(() -> mSystem.isTrackLoaded(zDeck) && mMain.mFlipper.getDisplayedChild()==0));
	}

	@Test
	public void loadOntoADeckPlaysAndFillsRecentAndFavourites() throws Exception {
		Track track = importFile(beatWav());
		loadOnto(1, 1);

		assertEquals(track.mTrackID, mSystem.getTrack(1).mTrackID);
		// The deck's media info tempo agrees with the scanned BPM to within 0.5.
		assertEquals(track.mBPM, mSystem.getMediaInfo(1).getAverageBPM(), 0.5f);
		// Loading adds the track to Recent and to Favourites at row 1, and the row's mHiddenInt
		// holds the track id.
		assertEquals(track.mTrackID, ((listrow)mMain.mRecent.getAdapter().getItem(1)).mHiddenInt);
		assertEquals(track.mTrackID, ((listrow)mMain.mFavourites.getAdapter().getItem(1)).mHiddenInt);

		// Play is sent through a NetworkSystem wrapped around the local system.
		new NetworkSystem(mSystem).setPlay(1, true);
		assertTrue(apphost.waitFor(() -> mSystem.getPosMilli(1) > 300));
		assertEquals(1f, mSystem.getRecordSpeed(1), 0.01f);
		// Deck 0 was never loaded or started, so its position stays at 0.
		assertEquals(0, mSystem.getPosMilli(0));
	}

	@Test
	public void removeTrackUnloadsItEverywhere() throws Exception {
		importFile(beatWav());
		loadOnto(0, 1);

		mMain.openOptionsDialog((listrow)trackRows().getItem(1));
		mMain.onClick(BaseDialog.DIALOG_ACTION_DELETE);
		// The delete asks for confirmation, and the positive button confirms it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		apphost.idle();

		// Deleting the track also unloads it from deck 0.
		assertFalse(mSystem.isTrackLoaded(0));
		assertEquals(0, mMain.mDB.getTrackList().size());
		assertEquals(1, trackRows().getCount());
	}

	listrow playlistRow(int zChild){
		// Builds the view for child zChild of group 1 of the playlist list and casts it to a
		// listrow, so the options dialog can be opened on that row.
		return (listrow)mMain.mPlaylist.getExpandableListAdapter().getChildView(1, zChild, false, null, mMain.mPlaylist);
	}

	@Test
	public void playlistsCreateAddMoveRemoveAndDelete() throws Exception {
		Track a = importFile(beatWav());
		Track b = new Track();
		b.mTitle = "second";
		b.mTrackPath = "/sdcard/second.wav";
		b.mTrackID = (int)mMain.mDB.insertNewTrack(b);

		// A name made only of spaces must not create a playlist.
		mMain.mEditPlayName.setText("   ");
		// Dialog 9 takes a new playlist's name from mEditPlayName.
		mMain.showDialog(9);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		apphost.idle();
		assertEquals(0, mMain.mDB.getAllPlaylists().size());
		mMain.mEditPlayName.setText("Set");
		// The same dialog is answered again, now with a real name.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		apphost.idle();
		assertEquals(1, mMain.mDB.getAllPlaylists().size());

		for(Track t : new Track[]{a, b}){
			mMain.mChosenTrackID = t.mTrackID;
			// A context item titled with the playlist's name adds the chosen track to that
			// playlist; the loop adds a and then b.
			mMain.onContextItemSelected(new RoboMenuItem().setTitle("Set"));
		}
		// mTrackOrder holds the playlist's track ids joined by commas, in play order.
		assertEquals(a.mTrackID+","+b.mTrackID, mMain.mDB.getAllPlaylists().get(0).mTrackOrder);

		mMain.openOptionsDialog(playlistRow(1));
		// Moving row 1 (b) up swaps the two ids.
		mMain.onClick(BaseDialog.DIALOG_ACTION_PLAYLISTUP);
		assertEquals(b.mTrackID+","+a.mTrackID, mMain.mDB.getAllPlaylists().get(0).mTrackOrder);
		mMain.openOptionsDialog(playlistRow(0));
		// Moving row 0, which is now b, down restores the first order.
		mMain.onClick(BaseDialog.DIALOG_ACTION_PLAYLISTDOWN);
		assertEquals(a.mTrackID+","+b.mTrackID, mMain.mDB.getAllPlaylists().get(0).mTrackOrder);

		mMain.openOptionsDialog(playlistRow(0));
		// Removing row 0 (a) leaves only b's id, with no comma.
		mMain.onClick(BaseDialog.DIALOG_ACTION_REMFROMPLAYLIST);
		assertEquals(""+b.mTrackID, mMain.mDB.getAllPlaylists().get(0).mTrackOrder);

		// Deleting the playlist also needs confirmation.
		mMain.onClick(BaseDialog.DIALOG_ACTION_DELETEPLAYLIST);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		apphost.idle();
		assertEquals(0, mMain.mDB.getAllPlaylists().size());
	}

	@Test
	public void showScanLoadsTheEditDeckAndOpensTheBeatEditor() throws Exception {
		Track track = importFile(beatWav());
		mMain.mChosenTrackID = track.mTrackID;
		mMain.mChosenTrackPath = track.mTrackPath;
		// With false, the loader puts the track on deck 2 and opens the beat editor, as the next
		// asserts check.
		mMain.startLoader(false);
		// Waits for the editor's launch to be recorded.
		assertTrue(apphost.waitFor(() -> shadowOf(mMain).peekNextStartedActivityForResult() != null));
		assertTrue(mSystem.isTrackLoaded(2));
		Intent scan = shadowOf(mMain).getNextStartedActivityForResult().intent;
		assertEquals(scannerviewer.class.getName(), scan.getComponent().getClassName());

		// Builds the editor from the launched intent, as the system would.
		scannerviewer editor = Robolectric.buildActivity(scannerviewer.class, scan).setup().get();
		apphost.idle();
		// Once the editor is open, the zoom view is set to 0.5 and its zoom is under 20.
		assertEquals(0.5f, mSystem.getZoomViewPerc(), 0);
		assertTrue(mSystem.getZoomView() < 20);
		editor.finish();
	}
}
