/*
 * Wraps a LocalSystem behind the same system interface, so that when getClientMode() returns 1
 * control changes go out as control messages through the system's info client, either instead of
 * or as well as being applied locally. Every getter except isAutoDJ delegates straight to the
 * wrapped system, as do many setters. Setters that track changes remember the last value sent, per
 * deck or globally, and send only when the new value differs. The autoDJ, interrupt, EQ and mute
 * requests send on every call.
 */
package com.alvora.prodj.backend.network;

import android.app.Activity;

import com.alvora.common.audio.mediainfo;
import com.alvora.common.opengl.glGroup;
import com.alvora.prodj.backend.database.Track;
import com.alvora.prodj.backend.music.LocalSystem;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.backend.network.control.messages.controlmessage_autodj;
import com.alvora.prodj.backend.network.control.messages.controlmessage_autodjinterrupt;
import com.alvora.prodj.backend.network.control.messages.controlmessage_crossfader;
import com.alvora.prodj.backend.network.control.messages.controlmessage_pitch;
import com.alvora.prodj.backend.network.control.messages.controlmessage_play;
import com.alvora.prodj.backend.network.control.messages.controlmessage_position;
import com.alvora.prodj.backend.network.control.messages.controlmessage_recordspeed;
import com.alvora.prodj.backend.network.control.messages.controlmessage_volume;
import com.alvora.prodj.backend.network.info.infoclient;

public class NetworkSystem implements systeminterface {

    /**
     * The wrapped system supplies the client mode, the info client used for sending, and all state
     * read back by the getters.
     */
    LocalSystem mSystem;
    public NetworkSystem(LocalSystem sys) {
        mSystem = sys;
    }

    @Override
    public boolean isTrackLoaded(int deck) {
        return mSystem.isTrackLoaded(deck);
    }

    @Override
    public void loadTrack(int deck, Track track) {
        mSystem.loadTrack(deck, track);
    }

    @Override
    public boolean isPlaying(int deck) {
        return  mSystem.isPlaying(deck);
    }

    /**
     * In client mode a message goes out only when the request differs from isPlaying(deck), and
     * the local deck is left unchanged here. Calling setPlay(0, true) while deck 0 already plays
     * sends nothing.
     */
    @Override
    public void setPlay(int deck, boolean play) {
        if( mSystem.getClientMode() == 1 ){

            if( play != isPlaying(deck) ){
                infoclient ic = mSystem.getNetInfoClient();
                ic.SendControlMessage(new controlmessage_play(deck,play));
            }
        }else {
            mSystem.setPlay(deck, play);
        }
    }

    @Override
    public long getPosMilli(int deck) {
        return mSystem.getPosMilli(deck);
    }

    /**
     * Last position sent for each of decks 0 to 2. Entries start at zero, so a first request for
     * position 0 sends no message.
     */
    int[] mLastPosSet = new int[3];
    /**
     * Unlike setPlay, the position is applied locally in every mode, after any message is sent.
     * Setting deck 1 to 5000 twice in client mode sends one message but sets the local position
     * twice.
     */
    @Override
    public void setPosMilli(int deck, int posMilli) {
        if( mSystem.getClientMode() == 1 ){

            if( mLastPosSet[deck] != posMilli ){
                infoclient ic = mSystem.getNetInfoClient();
                ic.SendControlMessage(new controlmessage_position(deck,posMilli));

                mLastPosSet[deck] = posMilli;
            }
        }

        mSystem.setPosMilli(deck, posMilli);
    }

    @Override
    public mediainfo getMediaInfo(int deck) {
        return mSystem.getMediaInfo(deck);
    }

    @Override
    public float getCrossPos() {
        return  mSystem.getCrossPos();
    }

    /**
     * Crossfader and headphone positions travel together in one message, so each setter must
     * supply the other's current local value.
     */
    private void sendCrossNet(float cross, float head){
        if( mSystem.getClientMode() == 1 ) {
            infoclient ic = mSystem.getNetInfoClient();
            ic.SendControlMessage(new controlmessage_crossfader(cross,head));
        }
    }

    /**
     * Tracked separately, so a change to one position does not update the record of the other.
     */
    float mLastCrossPos,mLastHeadPos;
    /**
     * In client mode only a changed value is sent, paired with the local getHeadCrossPos(). The
     * local crossfader is not set here, so getCrossPos still reports the wrapped system's value.
     */
    @Override
    public void setCrossPos(float crossPos) {
        if( mSystem.getClientMode() == 1 ) {
            if( mLastCrossPos != crossPos ){
                sendCrossNet(crossPos,getHeadCrossPos());
                mLastCrossPos = crossPos;
            }
        }else{
            mSystem.setCrossPos(crossPos);
        }
    }

    @Override
    public float getHeadCrossPos() {
        return mSystem.getHeadCrossPos();
    }

    /**
     * Mirrors setCrossPos: a changed headphone position is sent along with the local crossfader
     * position, and it is applied locally only outside client mode.
     */
    @Override
    public void setHeadCrossPos(float headPos) {
        if( mSystem.getClientMode() == 1 ) {
            if( mLastHeadPos != headPos ){
                sendCrossNet(getCrossPos(),headPos);
                mLastHeadPos = headPos;
            }
        }else {
            mSystem.setHeadCrossPos(headPos);
        }
    }

    /**
     * Slide and speed setters, like setImpulse and the zoom setters below, act only on the local
     * system and send no message in any mode.
     */
    @Override
    public void setDeckSlide(int deck, float slide) {
        mSystem.setDeckSlide(deck, slide);
    }

    @Override
    public float getDeckSlide(int deck) {
        return  mSystem.getDeckSlide(deck);
    }

    @Override
    public void setDeckSlideFactorOn(int deck, boolean slide) {
        mSystem.setDeckSlideFactorOn(deck, slide);
    }

    @Override
    public boolean getDeckSlideFactorOn(int deck) {
        return  mSystem.getDeckSlideFactorOn(deck);
    }

    @Override
    public void setAudioSpeed(int deck, float speed) {
        mSystem.setAudioSpeed(deck, speed);
    }

    @Override
    public void setRecordSpeed(int deck, float speed) {
        mSystem.setRecordSpeed(deck,speed);
    }

    @Override
    public float getRecordSpeed(int deck) {
        return  mSystem.getRecordSpeed(deck);
    }

    @Override
    public void setTouchSpeed(int deck, float speed) {
        mSystem.setTouchSpeed(deck,speed);
    }

    @Override
    public float getTouchSpeed(int deck) {
        return  mSystem.getTouchSpeed(deck);
    }

    /**
     * Indexed by deck like the other memory arrays, so deck must be 0 to 2 in client mode.
     */
    float[] mLastPitch  = new float[3];
    /**
     * In client mode a pitch is sent only when it differs exactly (float !=) from the last one
     * sent for that deck, and the local pitch is not set.
     */
    @Override
    public void setPitch(int deck, float pitch) {
        if( mSystem.getClientMode() == 1 ) {
            if( mLastPitch[deck] != pitch ){
                infoclient ic = mSystem.getNetInfoClient();
                ic.SendControlMessage(new controlmessage_pitch(deck, pitch));
                mLastPitch[deck] = pitch;
            }
        }else{
            mSystem.setPitch(deck,pitch);
        }
    }

    @Override
    public float getPitch(int deck) {
        return  mSystem.getPitch(deck);
    }

    @Override
    public void setImpulse(int deck, float impulse) {
        mSystem.setImpulse(deck, impulse);
    }

    @Override
    public float getImpulse(int deck) {
        return  mSystem.getImpulse(deck);
    }

    /**
     * Starts false, so the first touch on each deck is always sent.
     */
    boolean mLastTouching[] = new boolean[3];
    /**
     * The local touch state is set first in every mode. In client mode, a change of state then
     * sends a record-speed message carrying the flag and the deck's current local record speed,
     * read after that update. Repeating the same flag sends nothing.
     */
    @Override
    public void setTouching(int deck, boolean touching) {
        mSystem.setTouching(deck, touching);

        if( mSystem.getClientMode() == 1 ) {
            if( mLastTouching[deck] != touching ) {
                infoclient ic = mSystem.getNetInfoClient();
                ic.SendControlMessage(new controlmessage_recordspeed(deck,touching,getRecordSpeed(deck)));
                mLastTouching[deck] = touching;
            }
        }
    }

    @Override
    public boolean isTouching(int deck) {
        return mSystem.isTouching(deck);
    }

    @Override
    public void setZoomViewPerc(float zoomViewPerc) {
        mSystem.setZoomViewPerc(zoomViewPerc);
    }

    @Override
    public float getZoomView() {
        return  mSystem.getZoomView();
    }

    @Override
    public float getZoomViewPerc() {
        return  mSystem.getZoomViewPerc();
    }

    @Override
    public void setDualZoomIn(boolean zoomIn) {
        mSystem.setDualZoomIn(zoomIn);
    }

    @Override
    public boolean isDualZoomIn() {
        return  mSystem.isDualZoomIn();
    }

    @Override
    public void setZoomOptions(int deck, boolean on) {
        mSystem.setZoomOptions(deck, on);
    }

    @Override
    public boolean isZoomOptions(int deck) {
        return  mSystem.isZoomOptions(deck);
    }

    @Override
    public void startup() {
        mSystem.startup();
    }

    @Override
    public void shutdown() {
        mSystem.shutdown();
    }

    @Override
    public void openMediaLibrary(int deck) {
        mSystem.openMediaLibrary(deck);
    }

    /**
     * In client mode the answer comes from the wrapped system's mNetAutoDJ field rather than from
     * its isAutoDJ() method.
     */
    @Override
    public int isAutoDJ() {
        return mSystem.getClientMode() == 1 ? mSystem.mNetAutoDJ : mSystem.isAutoDJ();
    }

    /**
     * In client mode every call sends deck, beat to match and lock flag, with no duplicate check,
     * and nothing runs locally.
     */
    @Override
    public void autoDJ(int deck,int beatToMatch, boolean lock) {
        if( mSystem.getClientMode() == 1 ) {
            infoclient ic = mSystem.getNetInfoClient();
            ic.SendControlMessage(new controlmessage_autodj(deck,beatToMatch,lock));
        }else{
            mSystem.autoDJ(deck,beatToMatch,lock);
        }
    }

    /**
     * In client mode this is sent on each call and is not applied locally, so isInterruptAutoDJ
     * still reads the local value.
     */
    @Override
    public void setInterruptAutoDJ(boolean interrupt) {
        if( mSystem.getClientMode() == 1 ) {
            infoclient ic = mSystem.getNetInfoClient();
            ic.SendControlMessage(new controlmessage_autodjinterrupt(interrupt));
        }else {
            mSystem.setInterruptAutoDJ(interrupt);
        }
    }

    @Override
    public boolean isInterruptAutoDJ() {
        return   mSystem.isInterruptAutoDJ();
    }

    /**
     * Both the deck volumes and the master volume start at zero, so a first request for zero sends
     * nothing.
     */
    float[] mLastVol = new float[3];
    float mLastMaster;
    /**
     * The volume message uses VOLUME_TYPE_MAIN as its second field for a deck volume; the master
     * volume uses VOLUME_TYPE_MASTER with deck 0, and mute uses VOLUME_TYPE_MUTE, so these codes
     * must stay distinct from the EQ bands passed in setEQVAlue.
     */
    @Override
    public void setVolume(int deck, float vol) {
        if( mSystem.getClientMode() == 1 ) {
            if( mLastVol[deck] != vol ){
                infoclient ic = mSystem.getNetInfoClient();
                ic.SendControlMessage(new controlmessage_volume(deck,controlmessage_volume.VOLUME_TYPE_MAIN,vol));

                mLastVol[deck] = vol;
            }
        }

        mSystem.setVolume(deck, vol);
    }

    @Override
    public float getVolume(int deck) {
        return  mSystem.getVolume(deck);
    }

    /**
     * The master volume uses the volume message with the deck fixed at 0. It is checked against
     * mLastMaster before sending and is applied locally in every mode.
     */
    @Override
    public void setMasterVolume(float volume) {
        if( mSystem.getClientMode() == 1 ) {
            if( mLastMaster != volume ){
                infoclient ic = mSystem.getNetInfoClient();
                ic.SendControlMessage(new controlmessage_volume(0,controlmessage_volume.VOLUME_TYPE_MASTER,volume));

                mLastMaster = volume;
            }
        }

        mSystem.setMasterVolume(volume);
    }

    @Override
    public float getMasterVolume() {
        return  mSystem.getMasterVolume();
    }

    @Override
    public void setCorrectVolumes() {
        mSystem.setCorrectVolumes();
    }

    @Override
    public Track getTrack(int deck) {
        return mSystem.getTrack(deck);
    }

    @Override
    public float getEQValue(int deck, int eqBand) {
        return  mSystem.getEQValue(deck, eqBand);
    }

    /**
     * The band number goes into the volume message's type field. In client mode each call sends
     * without comparing to earlier values, and the local EQ is always set.
     */
    @Override
    public void setEQVAlue(int deck, int eqBand, float value) {
        if( mSystem.getClientMode() == 1 ) {
            infoclient ic = mSystem.getNetInfoClient();
            ic.SendControlMessage(new controlmessage_volume(deck,eqBand,value));
        }

        mSystem.setEQVAlue(deck,eqBand,value);
    }

    /**
     * Mute is encoded as a value of 0 when muting and 1 when unmuting. It is sent on every call in
     * client mode and applied locally in all modes.
     */
    @Override
    public void setMute(int deck, boolean mute) {
        if( mSystem.getClientMode() == 1 ) {
            float vol = mute ? 0 : 1;
            infoclient ic = mSystem.getNetInfoClient();
            ic.SendControlMessage(new controlmessage_volume(deck,controlmessage_volume.VOLUME_TYPE_MUTE,vol));
        }

        mSystem.setMute(deck, mute);
    }

    @Override
    public boolean getMute(int deck) {
        return  mSystem.getMute(deck);
    }

    @Override
    public void setSwitchEQ(int deck, boolean on) {
        mSystem.setSwitchEQ(deck, on);
    }

    @Override
    public boolean isSwitchEQ(int deck) {
        return  mSystem.isSwitchEQ(deck);
    }

    @Override
    public void setCurrentTab(int tab) {
        mSystem.setCurrentTab(tab);
    }

    @Override
    public int getCurrentTab() {
        return  mSystem.getCurrentTab();
    }

    @Override
    public void addPopUp(String name, glGroup popUp) {
        mSystem.addPopUp(name, popUp);
    }

    @Override
    public void showPopUp(String name) {
        mSystem.showPopUp(name);
    }

    @Override
    public void hidePopUp() {
        mSystem.hidePopUp();
    }

    /**
     * Unlike setPosMilli, a hard position is set only locally and is never sent.
     */
    @Override
    public void setHardPosMilli(int deck, int hardPos) {
        mSystem.setHardPosMilli(deck, hardPos);
    }

    @Override
    public int getHardPosMilli(int deck) {
        return  mSystem.getHardPosMilli(deck);
    }

    @Override
    public Activity getMainActivity() {
        return  mSystem.getMainActivity();
    }

    @Override
    public void playBeep() {
        mSystem.playBeep();
    }

    @Override
    public void setBeepMute(boolean muteBeep) {
        mSystem.setBeepMute(muteBeep);
    }

    @Override
    public boolean isBeepMute() {
        return  mSystem.isBeepMute();
    }

    @Override
    public void setSoundMilliOffset(int deck, int milliOffset) {
        mSystem.setSoundMilliOffset(deck, milliOffset);
    }

    @Override
    public int getSoundMilliOffset(int deck) {
        return  mSystem.getSoundMilliOffset(deck);
    }

    @Override
    public int getSoundMilliOffsetCorrected(int deck) {
        return  mSystem.getSoundMilliOffsetCorrected(deck);
    }

    @Override
    public boolean isUpgraded(int upgrade) {
        return  mSystem.isUpgraded(upgrade);
    }

    @Override
    public void setUpgrade(int upgrade, boolean on) {
        mSystem.setUpgrade(upgrade, on);
    }

    @Override
    public boolean isHeadPhoneSpliceEnabled() {
        return  mSystem.isHeadPhoneSpliceEnabled();
    }

    @Override
    public void setSpliceOutput(boolean spliceOn) {
        mSystem.setSpliceOutput(spliceOn);
    }

    @Override
    public boolean isNetworkMode() {
        return  mSystem.isNetworkMode();
    }
}
