/*
 * Keeps the whole engine state in one object: three DeckDets indexed by deck id, a MixerDets, the
 * upgrade flags and the view settings. Deck setters write straight into the DeckDets. Any change
 * that affects gains recomputes every loaded channel through setCorrectVolumes, and speed changes
 * pass through setRecordSpeed to the wavaudio channel. setMainActivity must run before anything
 * that needs mContext (loading a local track, billing, the database), and setMainGLState must run
 * before the popup calls. Auto DJ runs on its own thread and the network client on another;
 * shutdown stops both before it releases the decks.
 */
package com.alvora.prodj.backend.music;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.ToneGenerator;

import com.alvora.common.audio.mediainfo;
import com.alvora.common.audio.wavaudio;
import com.alvora.common.opengl.glGroup;
import com.alvora.common.opengl.glState;
import com.alvora.common.utils.spartacus;
import com.alvora.prodj.backend.database.MasterDJDB;
import com.alvora.prodj.backend.database.Track;
import com.alvora.prodj.backend.network.info.infoclient;
import com.alvora.prodj.backend.network.info.infoserver;
import com.alvora.prodj.frontend.medialibrary.MediaLibrary;
import com.alvora.prodj.frontend.upgrades.upgradeactivity;

import java.io.File;

/**
 * The music engine on this device: three decks (deck 2 is the edit deck), the mixer, auto DJ,
 * the upgrade flags and the network server and client. Every member may be called from any
 * thread.
 */
public class LocalSystem implements systeminterface {

	/**
	 * Preference keys, in the order of the Upgrades.UPGRADE_* indices.
	 */
	static final String[] UPGRADE_KEYS = { Upgrades.UPG_PREFS_BANNERS, Upgrades.UPG_PREFS_MIXER,
		Upgrades.UPG_PREFS_MEDIA, Upgrades.UPG_PREFS_AI, Upgrades.UPG_PREFS_NETWORK };
	/**
	 * A billing product id is this prefix followed by a preference key; UpdatePrefs strips the
	 * prefix to get the key, and BillingRequest adds it back to match ids.
	 */
	static final String PRODUCT_PREFIX  = "com.alvora.prodj.";
	/**
	 * setMainActivity and BillingRequest both open this file in private mode, so they read and
	 * write the same upgrade flags.
	 */
	static final String PREFS_FILE      = "MasetrPrefs";
	static final String FULL_PACKAGE    = "com.alvora.prodj";

	/**
	 * Visible window of the visuals in seconds, at full zoom in and full zoom out.
	 */
	static final float ZOOM_MIN_SECS = 1f;
	/**
	 * getZoomView interpolates linearly between these two.
	 */
	static final float ZOOM_MAX_SECS = 30f;

	/**
	 * Indexed by deck id 0 to 2; mNetSpeedOverride and mNetSpeed use the same indices, and auto DJ
	 * only needs decks 0 and 1 loaded.
	 */
	DeckDets[] mDecks = { new DeckDets(), new DeckDets(), new DeckDets() };
	MixerDets mMixer  = new MixerDets();
	Upgrades mUpgrades = new Upgrades();

	/**
	 * Both crossfaders run from 0 to 1; at the centre, 0.5, setCrossGains gives both decks full
	 * gain.
	 */
	float mCrossPos      = 0.5f;
	float mHeadCrossPos  = 0.5f;
	float mMasterVolume  = 1.0f;
	float mZoomViewPerc  = 0.5f;
	boolean mDualZoomIn  = false;
	int mCurrentTab      = 0;
	boolean mSpliceOutput = false;
	boolean mBeepMute    = false;
	/**
	 * Volatile because the auto DJ thread reads it while other threads set it; stopAutoDJ sets it
	 * true as well as calling stop().
	 */
	volatile boolean mInterruptAutoDJ = false;

	AutoDJ mAutoDJ;
	Thread mAutoDJThread;

	/**
	 * Set to 1 while a network client is running, else 0; volatile so setCorrectVolumes on any
	 * thread sees the switch.
	 */
	volatile int mClientMode = 0;
	infoserver mInfoServer;
	infoclient mInfoClient;
	/**
	 * -1 means no deck; shutNetClient resets it.
	 */
	public int mNetAutoDJ = -1;
	/**
	 * Per deck; setNetSpeedOverride fills these and every setRecordSpeed call reads them.
	 */
	boolean[] mNetSpeedOverride = new boolean[3];
	float[] mNetSpeed           = new float[3];

	Activity mMainActivity;
	Context mContext;
	glState mGLState;
	MasterDJDB mDB;
	/**
	 * Made on the first playBeep and released in shutdown, both under this object's lock.
	 */
	ToneGenerator mBeep;

	public upgradeactivity mUpgActivity;
	public int mTrackListSortMode = 0;

	public LocalSystem(){
	}

	/**
	 * Only writes a log line; state comes from the field initialisers and setMainActivity.
	 */
	public void startup() {
		spartacus.log("Local System started..");
	}

	/**
	 * Auto DJ is stopped first so its thread no longer drives the decks when they shut down; the
	 * network client and server go next.
	 */
	public void shutdown() {
		stopAutoDJ();
		shutNetClient();
		shutNetServer();
		for(DeckDets deck : mDecks){
			deck.shutdown();
		}
		// Held under the same lock as getDataBase and playBeep, which create these lazily; once
		// they are nulled, a later call makes fresh ones.
		synchronized(this){
			if(mDB!=null){
				mDB.close();
				mDB = null;
			}
			if(mBeep!=null){
				mBeep.release();
				mBeep = null;
			}
		}
	}

	/**
	 * The full version is the one installed under the full package name; this build is not.
	 */
	public static boolean isFullVersion(Context zContext){
		// Exact match on the package name, so any other package id, such as the test
		// application's, counts as not full.
		return zContext.getPackageName().equals(FULL_PACKAGE);
	}

	/**
	 * Expects an id that starts with PRODUCT_PREFIX; the key written is the remainder, and
	 * commit() writes before returning.
	 */
	public static void UpdatePrefs(SharedPreferences zPrefs, boolean zOn, String zProductID){
		zPrefs.edit().putBoolean(zProductID.substring(PRODUCT_PREFIX.length()), zOn).commit();
	}

	public void BillingRequest(boolean zOn, String zProductID){
		// Index i doubles as the upgrade index because UPGRADE_KEYS follows the Upgrades.UPGRADE_*
		// order; an unknown product id matches nothing and changes no flag.
		for(int i=0;i<UPGRADE_KEYS.length;i++){
			if(zProductID.equals(PRODUCT_PREFIX+UPGRADE_KEYS[i])){
				mUpgrades.setUpgrade(i, zOn);
				// Needs mContext, so setMainActivity must have run.
				UpdatePrefs(mContext.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE), zOn, zProductID);
			}
		}

		// Read once into a local so the check and the posted call use the same activity even if
		// the field changes; setUpgradeDetails then runs on that activity's UI thread.
		final upgradeactivity upg = mUpgActivity;
		if(upg!=null){
			upg.runOnUiThread(new Runnable(){
				public void run(){
					upg.setUpgradeDetails();
				}});
		}
	}

	public void setMainActivity(Activity zActivity){
		mMainActivity = zActivity;
		if(zActivity!=null){
			// The application context is kept rather than the activity, and it serves the
			// preferences, the database and the media info lookups.
			mContext = zActivity.getApplicationContext();

			SharedPreferences prefs = mContext.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
			// A key never stored reads as false; a full version then turns every upgrade on, over
			// the stored values.
			for(int i=0;i<UPGRADE_KEYS.length;i++){
				mUpgrades.setUpgrade(i, prefs.getBoolean(UPGRADE_KEYS[i], false));
			}
			if(isFullVersion(zActivity)){
				mUpgrades.setAllUpgradesON();
			}
		}
	}

	public Activity getMainActivity() {
		return mMainActivity;
	}

	public void setMainGLState(glState zState){
		mGLState = zState;
	}

	public synchronized MasterDJDB getDataBase(){
		// Stays null until setMainActivity has supplied a context; synchronized so two threads
		// cannot open two databases.
		if(mDB==null && mContext!=null){
			mDB = new MasterDJDB(mContext).open();
		}
		return mDB;
	}

	public boolean isUpgraded(int zUpgradeType) {
		return mUpgrades.isUpgraded(zUpgradeType);
	}

	public void setUpgrade(int zUpgrade, boolean zOn) {
		mUpgrades.setUpgrade(zUpgrade, zOn);
	}

	public void openMediaLibrary(final int zDeckID) {
		final Activity act = mMainActivity;
		// Does nothing unless the main activity is a MediaLibrary; on the UI thread, the deck is
		// chosen before the view switches.
		if(act instanceof MediaLibrary){
			act.runOnUiThread(new Runnable(){
				public void run(){
					((MediaLibrary)act).setChosenDeck(zDeckID);
					((MediaLibrary)act).setViewMode(MediaLibrary.VIEW_MEDIALIBRARY);
				}});
		}
	}

	/**
	 * The three popup calls hand straight to mGLState, so setMainGLState must have been called
	 * first.
	 */
	public void addPopUp(String zText, glGroup zGroup) {
		mGLState.addPopupWindow(zText, zGroup);
	}

	public void hidePopUp() {
		mGLState.hidePopUp();
	}

	public void showPopUp(String zText) {
		mGLState.showPopUp(zText);
	}

	//Deck state
	public void setZoomOptions(int zDeck, boolean zOn) {
		mDecks[zDeck].mZoomViewOptionsOn = zOn;
	}

	public boolean isZoomOptions(int zDeck) {
		return mDecks[zDeck].mZoomViewOptionsOn;
	}

	public void setTouching(int zDeck, boolean zOn) {
		mDecks[zDeck].mIsTouching = zOn;
	}

	public boolean isTouching(int zDeck) {
		return mDecks[zDeck].mIsTouching;
	}

	public void setTouchSpeed(int zDeck, float zSpeed) {
		mDecks[zDeck].mTouchSpeed = zSpeed;
	}

	public float getTouchSpeed(int zDeck) {
		return mDecks[zDeck].mTouchSpeed;
	}

	public void setImpulse(int zDeck, float zValue) {
		mDecks[zDeck].mImpulse = zValue;
	}

	public float getImpulse(int zDeck) {
		return mDecks[zDeck].mImpulse;
	}

	public float getPitch(int zDeck) {
		return mDecks[zDeck].mPitch;
	}

	public void setPitch(int zDeck, float zPitch) {
		mDecks[zDeck].mPitch = zPitch;
	}

	public void setPlay(int zDeck, boolean zPlay) {
		mDecks[zDeck].mPlayPressed = zPlay;
	}

	public boolean isPlaying(int zDeck) {
		return mDecks[zDeck].mPlayPressed;
	}

	public float getRecordSpeed(int zDeck) {
		return mDecks[zDeck].mRecordSpeed;
	}

	/**
	 * The one road from physics to sound; a network override replaces the computed speed.
	 */
	public void setRecordSpeed(int zDeck, float zRecordSpeed) {
		// Example: with an override of 0.8 on, a physics speed of 1 is stored and played as 0.8;
		// with the override off, a speed of -0.5 passes through unchanged.
		DeckDets deck = mDecks[zDeck];
		deck.mRecordSpeed = mNetSpeedOverride[zDeck] ? mNetSpeed[zDeck] : zRecordSpeed;
		setAudioSpeed(zDeck, deck.mRecordSpeed);
	}

	/**
	 * Takes effect at the next setRecordSpeed; the channel's speed is not touched here.
	 */
	public void setNetSpeedOverride(int zDeck, boolean zOn, float zSpeed){
		mNetSpeed[zDeck]         = zSpeed;
		mNetSpeedOverride[zDeck] = zOn;
	}

	public void setAudioSpeed(int zDeck, float zSpeed) {
		wavaudio channel = mDecks[zDeck].mAudioChannel;
		// A deck with no channel ignores the speed; unlike a position, the speed reaches a channel
		// that is still loading.
		if(channel!=null){
			channel.setSpeed(zSpeed);
		}
	}

	public void setPosMilli(int zDeck, int zPos) {
		wavaudio channel = mDecks[zDeck].mAudioChannel;
		// Ignored until the channel reports loaded.
		if(channel!=null && channel.isLoaded()){
			channel.setPositionMilli(zPos);
		}
	}

	public long getPosMilli(int zDeck) {
		wavaudio channel = mDecks[zDeck].mAudioChannel;
		// Returns 0 when the deck has no channel.
		return channel!=null ? channel.getPositionMilli() : 0;
	}

	public void setHardPosMilli(int zDeck, int zPos) {
		// loadChannel resets this to -1 for each new track.
		mDecks[zDeck].mHardPosMIlli = zPos;
	}

	public int getHardPosMilli(int zDeck) {
		return mDecks[zDeck].mHardPosMIlli;
	}

	public void setDeckSlideFactorOn(int zDeck, boolean zOn) {
		mDecks[zDeck].mCountSlideFactor = zOn;
	}

	public boolean getDeckSlideFactorOn(int zDeck) {
		return mDecks[zDeck].mCountSlideFactor;
	}

	public void setDeckSlide(int zDeck, float zSliding) {
		mDecks[zDeck].mSliding = zSliding;
	}

	public float getDeckSlide(int zDeck) {
		return mDecks[zDeck].mSliding;
	}

	public void setSwitchEQ(int zDeck, boolean zOn) {
		mDecks[zDeck].mSwitchEQ = zOn;
	}

	public boolean isSwitchEQ(int zDeck) {
		return mDecks[zDeck].mSwitchEQ;
	}

	public void setSoundMilliOffset(int zDeck, int zOffset) {
		mDecks[zDeck].mSoundMilliOffset = zOffset;
	}

	public int getSoundMilliOffset(int zDeck) {
		return mDecks[zDeck].mSoundMilliOffset;
	}

	/**
	 * The offset is heard in real time; at pitch p it covers p times as much of the track.
	 */
	public int getSoundMilliOffsetCorrected(int zDeck) {
		// Example: an offset of 100 ms at pitch 1.2 gives 120; the cast truncates toward zero.
		return (int)(mDecks[zDeck].mSoundMilliOffset * mDecks[zDeck].mPitch);
	}

	//Loading
	public Track getTrack(int zDeckID) {
		return mDecks[zDeckID].mCurrentTrack;
	}

	public void loadTrack(int zDeckID, Track zTrack) {
		// Local tracks use the WAV that MainMusic gives for the MP3 and the media info file for
		// that track id; this needs mContext.
		File wav = MainMusic.getWAVfromMP3File(zTrack.mTrackID, zTrack.mTrackPath);
		loadChannel(zDeckID, zTrack, wav.getAbsolutePath(), MainMusic.getMediaInfoFile(mContext, zTrack.mTrackID));
	}

	public void loadNetworkTrack(int zDeckID, Track zTrack, String zWAVPath, String zMediaInfoPath){
		// Network tracks come with both paths ready, so no WAV lookup is done here.
		loadChannel(zDeckID, zTrack, zWAVPath, new File(zMediaInfoPath));
	}

	synchronized void loadChannel(int zDeckID, Track zTrack, String zWAVPath, File zMediaInfo){
		// Synchronized so two loads onto one deck cannot interleave; the old channel is stopped
		// before it is replaced, so it lets go of its file.
		DeckDets deck = mDecks[zDeckID];
		if(deck.mAudioChannel!=null){
			deck.mAudioChannel.stop();
		}
		deck.mCurrentTrack     = zTrack;
		// The offset starts from the new track's stored value, not the previous track's.
		deck.mSoundMilliOffset = zTrack.mSoundOffsetMilli;
		deck.mHardPosMIlli     = -1;
		//It loads on its own thread
		deck.mAudioChannel     = new wavaudio(zWAVPath, zMediaInfo, zDeckID, this);
	}

	/**
	 * Stays false from loadChannel until the new channel finishes loading, which callers poll for.
	 */
	public boolean isTrackLoaded(int zDeckID) {
		wavaudio channel = mDecks[zDeckID].mAudioChannel;
		return channel!=null && channel.isLoaded();
	}

	public mediainfo getMediaInfo(int zDeckID) {
		wavaudio channel = mDecks[zDeckID].mAudioChannel;
		return channel!=null ? channel.mScanInfo : null;
	}

	public void checkForTrackUnload(int zTrackID){
		// Every deck holding that track id is shut down, so more than one deck may go.
		for(DeckDets deck : mDecks){
			Track track = deck.mCurrentTrack;
			if(track!=null && track.mTrackID==zTrackID){
				deck.shutdown();
			}
		}
	}

	public void unLoadEditTrack(){
		mDecks[2].shutdown();
	}

	//Mixer
	public void setCrossPos(float zPos) {
		// Gains are set before volumes are pushed, since setCorrectVolumes reads them.
		mCrossPos = zPos;
		setCrossGains(mMixer.mCrossVolume, zPos);
		setCorrectVolumes();
	}

	public float getCrossPos() {
		return mCrossPos;
	}

	public void setHeadCrossPos(float zPos) {
		mHeadCrossPos = zPos;
		setCrossGains(mMixer.mHeadCrossVolume, zPos);
		setCorrectVolumes();
	}

	public float getHeadCrossPos() {
		return mHeadCrossPos;
	}

	/**
	 * Position 0 is the deck 0 side; both decks are full at the centre.
	 */
	static void setCrossGains(float[] zGains, float zPos){
		// Example: position 0.75 gives 2 x 0.25 = 0.5 for deck 0 and min(1, 1.5) = 1 for deck 1;
		// position 0 gives 1 and 0. Expects a position from 0 to 1.
		zGains[0] = Math.min(1f, 2f*(1f-zPos));
		zGains[1] = Math.min(1f, 2f*zPos);
	}

	public void setMute(int zDeck, boolean zMute) {
		mDecks[zDeck].mMute = zMute;
		setCorrectVolumes();
	}

	public boolean getMute(int zDeck) {
		return mDecks[zDeck].mMute;
	}

	public void setVolume(int zDeck, float zVolume) {
		mMixer.mVolume[zDeck] = zVolume;
		setCorrectVolumes();
	}

	public float getVolume(int zDeck) {
		return mMixer.mVolume[zDeck];
	}

	public void setMasterVolume(float zVolume) {
		mMasterVolume = zVolume;
		setCorrectVolumes();
	}

	public float getMasterVolume() {
		return mMasterVolume;
	}

	public void setSpliceOutput(boolean zOn) {
		mSpliceOutput = zOn;
		setCorrectVolumes();
	}

	public boolean isHeadPhoneSpliceEnabled() {
		return mSpliceOutput;
	}

	/**
	 * Main gain is volume x crossfader x master (0 when muted), the headphone gain comes from the
	 * head crossfader. Splice output sends main left and headphones right; a network client hears
	 * the headphones only.
	 */
	public void setCorrectVolumes() {
		for(int i=0;i<mDecks.length;i++){
			// Channels that are missing or still loading are skipped.
			wavaudio channel = mDecks[i].mAudioChannel;
			if(channel==null || !channel.isLoaded()){
				continue;
			}
			// Example: volume 0.8, cross gain 0.5 and master 1 give a main gain of 0.4.
			float main = mDecks[i].mMute ? 0 : mMixer.mVolume[i] * mMixer.mCrossVolume[i] * mMasterVolume;
			float head = mMixer.mHeadCrossVolume[i];
			// Network mode is tested first, so it wins over splice output.
			if(isNetworkMode()){
				channel.setVolume(head);
			}else if(mSpliceOutput){
				channel.setVolume(main, head);
			}else{
				channel.setVolume(main);
			}
		}
	}

	public void setEQVAlue(int zDeck, int zBand, float zValue) {
		// The value is stored even without a channel; a loaded channel also gets it at once.
		mMixer.mEQStats[zDeck].setEQValue(zBand, zValue);
		wavaudio channel = mDecks[zDeck].mAudioChannel;
		if(channel!=null && channel.isLoaded()){
			channel.setEQValue(zBand, zValue);
		}
	}

	public float getEQValue(int zDeck, int zBand) {
		return mMixer.mEQStats[zDeck].getEQValue(zBand);
	}

	//Views
	public void setCurrentTab(int zTab) {
		mCurrentTab = zTab;
	}

	public int getCurrentTab() {
		return mCurrentTab;
	}

	public boolean isDualZoomIn() {
		return mDualZoomIn;
	}

	public void setDualZoomIn(boolean zOn) {
		mDualZoomIn = zOn;
	}

	public float getZoomViewPerc() {
		return mZoomViewPerc;
	}

	public void setZoomViewPerc(float zValue) {
		mZoomViewPerc = zValue;
	}

	/**
	 * A percentage of 1 is the most zoomed in.
	 */
	public float getZoomView() {
		// Example: 0.5 gives 1 + 0.5 x 29 = 15.5 seconds, 1 gives 1 second and 0 gives 30.
		return ZOOM_MIN_SECS + (1f-mZoomViewPerc) * (ZOOM_MAX_SECS-ZOOM_MIN_SECS);
	}

	public void setBeepMute(boolean zMute) {
		mBeepMute = zMute;
	}

	public boolean isBeepMute() {
		return mBeepMute;
	}

	/**
	 * Called on the physics tick: the tone plays on its own.
	 */
	public synchronized void playBeep() {
		// A muted beep returns before a generator is ever made.
		if(mBeepMute){
			return;
		}
		if(mBeep==null){
			mBeep = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
		}
		// Starts a 50 ms tone and returns without waiting for it.
		mBeep.startTone(ToneGenerator.TONE_PROP_BEEP, 50);
	}

	//Auto DJ
	public void setInterruptAutoDJ(boolean zOn) {
		mInterruptAutoDJ = zOn;
	}

	public boolean isInterruptAutoDJ() {
		return mInterruptAutoDJ;
	}

	/**
	 * Matches the beats of decks 0 and 1, so both must be loaded.
	 */
	public synchronized void autoDJ(int zDeck, int zBeats, boolean zLock) {
		// Any running auto DJ is stopped first; if deck 0 or deck 1 is not loaded, none runs
		// afterwards and isAutoDJ returns -1.
		stopAutoDJ();
		if(!isTrackLoaded(0) || !isTrackLoaded(1)){
			return;
		}
		mAutoDJ       = new AutoDJ(this, zDeck, zBeats, zLock);
		mAutoDJThread = new Thread(mAutoDJ);
		mAutoDJThread.start();
	}

	synchronized void stopAutoDJ(){
		// join blocks until the thread ends; an interrupt while waiting is swallowed.
		if(mAutoDJThread!=null && mAutoDJThread.isAlive()){
			mAutoDJ.stop();
			mInterruptAutoDJ = true;
			try{
				mAutoDJThread.join();
			}catch(InterruptedException e){
			}
		}
	}

	public int isAutoDJ() {
		// A local copy, so isAlive and the result come from one thread object; returns the deck
		// being driven, or -1.
		Thread thread = mAutoDJThread;
		return thread!=null && thread.isAlive() ? mAutoDJ.getDeck() : -1;
	}

	//Network
	public int getClientMode(){
		return mClientMode;
	}

	public boolean isNetworkMode() {
		return mClientMode == 1;
	}

	public infoclient getNetInfoClient(){
		return mInfoClient;
	}

	/**
	 * run is called directly on the calling thread while this lock is held, so this returns only
	 * when run does.
	 */
	public synchronized void startServer(){
		if(mInfoServer==null){
			mInfoServer = new infoserver(this);
			mInfoServer.run();
		}
	}

	public synchronized void shutNetServer(){
		// Nulled so isServerRunning reports false and startServer can make a new server.
		if(mInfoServer!=null){
			mInfoServer.shutdown();
			mInfoServer = null;
		}
	}

	public boolean isServerRunning(){
		return mInfoServer!=null;
	}

	public synchronized void startClient(MediaLibrary zLib, String zIP){
		mInfoClient = new infoclient(this, zLib, zIP);
		// The mode is set before setCorrectVolumes so loaded channels switch to headphone-only
		// gain.
		mClientMode = 1;
		new Thread(mInfoClient).start();
		setCorrectVolumes();
	}

	public synchronized void shutNetClient(){
		// Clears network mode; mInfoClient stays referenced after its shutdown.
		mClientMode = 0;
		if(mInfoClient!=null){
			mInfoClient.shutdown();
		}
		mNetAutoDJ = -1;
	}
}
