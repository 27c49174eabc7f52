/*
 * Declares the player-side operations that background tasks use to drive the decks, mixer, audio
 * output and popups. Most methods take a deck index as their first argument. TrackLoader uses it
 * to pause a deck, reset impulse and pitch, call loadTrack, poll isTrackLoaded and then read
 * getMediaInfo.
 */
package com.alvora.prodj.backend.music;

import android.app.Activity;

import com.alvora.common.audio.mediainfo;
import com.alvora.common.opengl.glGroup;
import com.alvora.prodj.backend.database.Track;

public interface systeminterface {
    public void startup();
    public void shutdown();
    public Activity getMainActivity();

    /**
     * Same signatures as Upgrades.isUpgraded and Upgrades.setUpgrade.
     */
    public boolean isUpgraded(int zUpgradeType);
    public void setUpgrade(int zUpgrade,boolean zOn);

    public void setZoomOptions(int zDeck,boolean zOn);
    public boolean isZoomOptions(int zDeck);

    public void setTouching(int zDeck,boolean zOn);
    public boolean isTouching(int zDeck);
    public void setTouchSpeed(int zDeck,float zSpeed);
    public float getTouchSpeed(int zDeck);
    /**
     * TrackLoader resets a deck before loading by setting impulse to 0 and pitch to 1.
     */
    public void setImpulse(int zDeck,float zValue);
    public float getImpulse(int zDeck);
    public float getPitch(int zDeck);
    public void setPitch(int zDeck,float zPitch);
    /**
     * TrackLoader passes false to pause the deck before replacing its track.
     */
    public void setPlay(int zDeck,boolean zPlay);
    public boolean isPlaying(int zDeck);

    public float getRecordSpeed(int zDeck);
    public void setRecordSpeed(int zDeck,float zRecordSpeed);
    public void setPosMilli(int zDeck,int zPos);
    public void setHardPosMilli(int zDeck,int zPos);
    public int getHardPosMilli(int zDeck);
    public long getPosMilli(int zDeck);
    public void setDeckSlideFactorOn(int zDeck,boolean zOn);
    public boolean getDeckSlideFactorOn(int zDeck);
    public void setDeckSlide(int zDeck,float zSliding);
    public float getDeckSlide(int zDeck);
    public void setAudioSpeed(int zDeck,float zSpeed);
    public void setCrossPos(float zPos);
    public float getCrossPos();
    public boolean isDualZoomIn();
    public void setDualZoomIn(boolean zOn);

    public void setSwitchEQ(int zDeck,boolean zOn);
    public boolean isSwitchEQ(int zDeck);
    public void setEQVAlue(int zDeck,int zBand,float zValue);
    public float getEQValue(int zDeck,int zBand);
    public void setCurrentTab(int zTab);
    public int getCurrentTab();
    public void setMute(int zDeck,boolean zMute);
    public boolean getMute(int zDeck);
    public void setVolume(int zDeck,float zVolume);
    public float getVolume(int zDeck);
    public void setMasterVolume(float zVolume);
    public float getMasterVolume();
    public void setHeadCrossPos(float zPos);
    public float getHeadCrossPos();
    public void setBeepMute(boolean zMute);
    public boolean isBeepMute();
    public boolean isHeadPhoneSpliceEnabled();
    public void setInterruptAutoDJ(boolean zOn);
    public boolean isInterruptAutoDJ();
    public void playBeep();
    public void setSpliceOutput(boolean zOn);
    public float getZoomViewPerc();
    public void setZoomViewPerc(float zValue);
    public float getZoomView();
    public void setCorrectVolumes();
    public void autoDJ(int zTrackA,int zTrackB,boolean zStop);
    public int isAutoDJ();
    public void setSoundMilliOffset(int zDeck,int zOffset);
    public int getSoundMilliOffset(int zDeck);
    public int getSoundMilliOffsetCorrected(int zDeck);
    public boolean isNetworkMode();

    public Track getTrack(int zDeckID);
    /**
     * TrackLoader treats loading as asynchronous: after loadTrack it polls isTrackLoaded every 500
     * ms for up to 10 seconds. It then calls getMediaInfo whether or not the deck reported that it
     * had loaded.
     */
    public void loadTrack(int zDeckID, Track zTrack);
    public boolean isTrackLoaded(int zDeckID);
    /**
     * TrackLoader calls HardSet on the returned object with the Track's stored BPM and beat lists,
     * so the deck uses the database values rather than those read from the file.
     */
    public mediainfo getMediaInfo(int zDeckID);

    public void openMediaLibrary(int zDeckID);

    public void addPopUp(String zText,glGroup zGroup);
    public void hidePopUp();
    public void showPopUp(String zText);
}
