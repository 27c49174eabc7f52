/*
 * Robolectric tests of LocalSystem's mixer gains, record speed, auto DJ, channel release and
 * upgrade storage, and of the MP3 decoder. Each test gets a fresh LocalSystem, which is shut down
 * after it. loadBeats writes a generated beat WAV, loads it as a network track, waits for the load
 * and then sets the tempo that auto DJ reads.
 */
package com.alvora.prodj.backend.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.alvora.common.audio.mediainfo;
import com.alvora.common.audio.wavreader;
import com.alvora.prodj.backend.database.Track;
import com.open.audio.io.Mpg123Decoder;
import com.talrebex.djmusicpro.apphost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * The rules the engine's jobs rest on: mixer gains, auto DJ, upgrades and the MP3 decoder.
 */
@RunWith(RobolectricTestRunner.class)
public class enginerules {

	LocalSystem mSystem = new LocalSystem();

	@After
	public void tearDown(){
		// Stops auto DJ threads and releases channels so nothing outlives the test.
		mSystem.shutdown();
	}

	Track loadBeats(int zDeck, int zBPM) throws Exception {
		Track track = new Track();
		// Gives each deck's track a distinct id.
		track.mTrackID = zDeck + 1;
		track.mTrackPath = apphost.writeBeatWav(new File(Environment.getExternalStorageDirectory(), zDeck+".wav"), zBPM, 8).getPath();
		String info = new File(Environment.getExternalStorageDirectory(), zDeck+".dat").getPath();
		// A fresh mediainfo is saved for the channel to read; the tempo is written into the loaded
		// copy afterwards.
		new mediainfo().saveMediaInfo(info, null);
		mSystem.loadNetworkTrack(zDeck, track, track.mTrackPath, info);
		assertTrue(apphost.waitFor(() -> mSystem.isTrackLoaded(zDeck)));
		mSystem.getMediaInfo(zDeck).mAvgBPM = zBPM;
		return track;
	}

	@Test
	public void crossfadersSplitTheDecksAndBothAreFullAtTheCentre(){
		mSystem.setCrossPos(0.5f);
		assertEquals(1f, mSystem.mMixer.mCrossVolume[0], 0);
		assertEquals(1f, mSystem.mMixer.mCrossVolume[1], 0);
		mSystem.setCrossPos(0f);
		assertEquals(1f, mSystem.mMixer.mCrossVolume[0], 0);
		assertEquals(0f, mSystem.mMixer.mCrossVolume[1], 0);
		mSystem.setHeadCrossPos(0.75f);
		// 0.75 gives 2 x (1 - 0.75) = 0.5 for deck 0, while deck 1 is capped at 1.
		assertEquals(0.5f, mSystem.mMixer.mHeadCrossVolume[0], 0.001f);
		assertEquals(1f, mSystem.mMixer.mHeadCrossVolume[1], 0);
	}

	@Test
	public void recordSpeedFollowsPhysicsUnlessTheNetworkOverridesIt() throws Exception {
		loadBeats(0, 120);
		mSystem.setRecordSpeed(0, -0.5f);
		// A negative speed reaches the channel unchanged.
		assertEquals(-0.5f, mSystem.mDecks[0].mAudioChannel.getSpeed(), 0);
		mSystem.setNetSpeedOverride(0, true, 0.8f);
		mSystem.setRecordSpeed(0, 1f);
		assertEquals(0.8f, mSystem.getRecordSpeed(0), 0);
		assertEquals(0.8f, mSystem.mDecks[0].mAudioChannel.getSpeed(), 0);
	}

	@Test
	public void autoDJMatchesTheTempoOfTheOtherDeck() throws Exception {
		// With no tracks loaded, autoDJ refuses and nothing runs.
		mSystem.autoDJ(1, 16, false);
		assertEquals(-1, mSystem.isAutoDJ());

		loadBeats(0, 120);
		loadBeats(1, 100);
		mSystem.setPitch(0, 1f);
		mSystem.autoDJ(1, 16, false);
		assertEquals(1, mSystem.isAutoDJ());
		// Deck 1 at 100 BPM follows deck 0 at 120 BPM and pitch 1, so its pitch settles at 120 /
		// 100 = 1.2.
		assertTrue(apphost.waitFor(() -> Math.abs(mSystem.getPitch(1) - 1.2f) < 0.001f));
		mSystem.setInterruptAutoDJ(true);
		assertTrue(apphost.waitFor(() -> mSystem.isAutoDJ() == -1));
	}

	@Test
	public void stopEndsALockedAutoDJ() throws Exception {
		loadBeats(0, 120);
		loadBeats(1, 100);
		// Built directly rather than through autoDJ, so only stop() can end this locked run.
		AutoDJ dj = new AutoDJ(mSystem, 1, 4, true);
		Thread thread = new Thread(dj);
		thread.start();
		Thread.sleep(300);
		dj.stop();
		thread.join(5000);
		assertFalse(thread.isAlive());
		// Stopping must also release the deck it held.
		assertFalse(mSystem.isTouching(1));
	}

	static boolean isOpen(File zFile) throws Exception {
		// Walks this process's open descriptors under /proc, so it works only where that directory
		// exists; entries that cannot be read are skipped.
		for(File fd : new File("/proc/self/fd").listFiles()){
			try{
				if(java.nio.file.Files.readSymbolicLink(fd.toPath()).toString().equals(zFile.getPath())){
					return true;
				}
			}catch(java.io.IOException e){}
		}
		return false;
	}

	@Test
	public void aStoppedChannelLetsItsFileGo() throws Exception {
		Track track = loadBeats(0, 120);
		File wav = new File(track.mTrackPath);
		assertTrue(isOpen(wav));
		// Only the channel is stopped, and the file may be released a little later, hence the
		// wait.
		mSystem.mDecks[0].mAudioChannel.stop();
		assertTrue(apphost.waitFor(() -> {
			try{ return !isOpen(wav); }catch(Exception e){ return false; }
		}));
	}

	@Test
	public void upgradesAreStoredByProductAndTheLiteBuildIsNotFull(){
		Context app = RuntimeEnvironment.getApplication();
		assertFalse(LocalSystem.isFullVersion(app));

		SharedPreferences prefs = app.getSharedPreferences("MasetrPrefs", Context.MODE_PRIVATE);
		// The prefix is stripped, so this id writes the network upgrade key.
		LocalSystem.UpdatePrefs(prefs, true, "com.alvora.prodj.upgradenetwork");
		assertTrue(prefs.getBoolean(Upgrades.UPG_PREFS_NETWORK, false));

		prefs.edit().putBoolean(Upgrades.UPG_PREFS_BANNERS, true).commit();
		// setMainActivity reads the stored banners flag into the upgrades.
		mSystem.setMainActivity(org.robolectric.Robolectric.buildActivity(android.app.Activity.class).get());
		assertTrue(mSystem.isUpgraded(Upgrades.UPGRADE_BANNERS));
		// This id minus the prefix matches the banners key, so both the flag and the stored
		// preference are cleared.
		mSystem.BillingRequest(false, "com.alvora.prodj.removebanners");
		assertFalse(mSystem.isUpgraded(Upgrades.UPGRADE_BANNERS));
		assertFalse(prefs.getBoolean(Upgrades.UPG_PREFS_BANNERS, true));
	}

	@Test
	public void mp3DecodesToAWavThatWavreaderReads() throws Exception {
		File mp3 = new File(Environment.getExternalStorageDirectory(), "tone.mp3");
		try(InputStream in = getClass().getResourceAsStream("/tone.mp3"); FileOutputStream out = new FileOutputStream(mp3)){
			in.transferTo(out);
		}
		File wav = new File(Environment.getExternalStorageDirectory(), "tone.wav");
		Mpg123Decoder.MP3toWAVConvert(mp3.getPath(), wav.getPath());

		mediainfo info = wavreader.getWaveFileDetails(wav.getPath());
		assertEquals(22050, info.mFrequency);
		// The length must be within 100 ms of one second.
		assertEquals(1000, info.mLengthMilli, 100);

		File bad = new File(Environment.getExternalStorageDirectory(), "bad.wav");
		// A missing input must leave no output file behind.
		Mpg123Decoder.MP3toWAVConvert(new File("/nothing/here.mp3").getPath(), bad.getPath());
		assertFalse(bad.exists());
	}
}
