/*
 * Holds one deck's audio channel, loaded track and live playback state as public fields that other
 * classes read and write directly.
 */
package com.alvora.prodj.backend.music;

import com.alvora.common.audio.wavaudio;
import com.alvora.prodj.backend.database.Track;

public class DeckDets{
    
    public wavaudio mAudioChannel;
    public Track mCurrentTrack;
    
    //STATS for the current track
    public boolean mMute                = false;
    public boolean mPlayPressed         = false;
    public float   mPitch               = 1;
    public float   mRecordSpeed         = 0;
    public float   mTouchSpeed          = 0;
    public boolean mZoomViewOptionsOn   = true;
    public boolean mSwitchEQ            = false;
    public float   mImpulse             = 0;
    public boolean mIsTouching          = false;
    public float   mSliding             = 0;
    public boolean mCountSlideFactor    = false;
    public int     mHardPosMIlli        = -1;
    
    public int mSoundMilliOffset = 0;
    
    public DeckDets(){
        mMute = false;
        mSoundMilliOffset = 0;
    }
    
    /**
     * Does nothing without a channel; otherwise stops playback and drops the track but keeps the
     * channel reference.
     */
    public void shutdown(){
        if(mAudioChannel!=null){
            mAudioChannel.stop();
            mCurrentTrack = null;
        }
    }
}
