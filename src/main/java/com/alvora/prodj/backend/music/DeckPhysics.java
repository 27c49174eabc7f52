/*
 * Physics step for one deck, run by PhysicsBackend's loop. Each update decays the impulse, moves
 * the slide toward the touch or pitch side, and writes the blended record speed back. For deck 2
 * it also beeps on each new beat.
 */
package com.alvora.prodj.backend.music;

import com.alvora.common.audio.mediainfo;
import com.alvora.prodj.graphics.systemgroup;

public class DeckPhysics extends systemgroup{

    int mLastBeatPos = -1;

    public DeckPhysics(LocalSystem zSystem, int zDeck){
        super(zSystem,zDeck);
    }

    public void update(long zTimeNowMilli, float zTimeDiff) {

        float timediff = zTimeDiff;
        // Capping the step at 100 ms stops a stalled tick from making a big jump; a 20 ms tick
        // gives amount 0.01.
        if(timediff>100){
            timediff=100;
        }

        int deck = getDeck();

        float amount = timediff / 2000f;

        float impulse = getSystemInterface().getImpulse(deck);
        if(impulse!=0){
            //BRING IT BACK DOWN FASTER..

            float newImpulse = impulse - 2 * amount;
            if(impulse<0){
                newImpulse = impulse + 2 * amount;
            }
            // The impulse decays toward zero by 2 × amount per tick and snaps to zero once under
            // 0.3.
            if(Math.abs(newImpulse)<0.3f){
                newImpulse = 0;
            }

            getSystemInterface().setImpulse(deck, newImpulse);
        }

        //Update the SLIDER
        float slide        = getSystemInterface().getDeckSlide(deck);
        boolean slideon    = getSystemInterface().getDeckSlideFactorOn(deck);
        // The slide goes from 0 to 1 in about 2 s when on, and falls four times as fast, about 0.5
        // s, when off.
        if(slideon){
            slide+=amount;
        }else{
            slide-=4*amount;
        }

        if(slide>1){
            slide=1;
        }else if(slide<0){
            slide=0;
        }

        getSystemInterface().setDeckSlide(deck,slide);

        //Get the pitch we should be at..
        float pitch = getSystemInterface().getPitch(deck);

        float drivespeed = 0;
        if(getSystemInterface().isPlaying(deck)){
            //Amount to Play Back at..
            drivespeed = pitch;
        }

        float tspeed = getSystemInterface().getTouchSpeed(deck);

        // Blends pitch, zero when stopped, with touch speed by slide; the impulse added is the
        // value from before this tick's decay.
        float audiospeed = (1-slide)*drivespeed + slide*tspeed + impulse;
        getSystemInterface().setRecordSpeed(deck, audiospeed);

        if(deck == 2){
            if(getSystemInterface().isTrackLoaded(2)){
                mediainfo info = getSystemInterface().getMediaInfo(2);
                int milloff = getSystemInterface().getSoundMilliOffsetCorrected(2);
                long millipos = getSystemInterface().getPosMilli(2)+milloff;
                float perc = (float)millipos/info.mLengthMilli;
                int scanpos = (int)(info.mScanLength*perc);
                int beatpos = AutoDJ.getNextBeat(scanpos, info.getFullBeats());
                // A changed next-beat value means a beat was crossed; the first reading after
                // loading only primes mLastBeatPos, so it makes no beep.
                if(beatpos!=mLastBeatPos){
                    if(mLastBeatPos!=-1){
                        getSystemInterface().playBeep();
                    }
                    mLastBeatPos = beatpos;
                }
            }else{
                mLastBeatPos = -1;
            }
        }
    }
}
