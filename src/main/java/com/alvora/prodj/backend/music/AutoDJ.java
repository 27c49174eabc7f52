/*
 * Runs on its own thread to beat-match one deck against the other of decks 0 and 1. The run method
 * first ramps the deck's pitch so its tempo matches the other deck. It then turns the slide factor
 * on, so DeckPhysics drives the record speed from the touch speed. Finally it nudges that touch
 * speed until both decks are the same number of milliseconds from their chosen beats.
 * getNearestBeat picks the beats from the grid that mOnBeat selects. Calling stop or raising the
 * system's AutoDJ interrupt ends the loops, and the deck's touch, slide and impulse are cleared
 * before the thread ends.
 */
package com.alvora.prodj.backend.music;

import com.alvora.common.audio.beatinfo;
import com.alvora.common.audio.mediainfo;
import com.alvora.common.utils.spartacus;

import java.util.Date;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AutoDJ implements Runnable{

    volatile boolean mRunning = false;
    systeminterface mSystem;
    int mDeck;
    /**
     * Beat grid selector: 4 picks the on-four list, 16 the on-sixteen list and any other value the
     * full list; run sets it to 1 from the third pass when mLock is true.
     */
    int mOnBeat;
    /**
     * When false, run breaks out on the third pass, so only two matching passes run.
     */
    boolean mLock;

    public AutoDJ(systeminterface zSystem,int zDeck, int zOnBeat,boolean zLock){
        mSystem = zSystem;
        mDeck = zDeck;
        mOnBeat = zOnBeat;
        mLock = zLock;
    }

    public void stop(){
        mRunning = false;
    }

    public boolean isRunning(){
        return mRunning;
    }

    public int getDeck(){
        return mDeck;
    }

    /**
     * Runs until stop() is called or isInterruptAutoDJ() turns true, or after two passes when
     * mLock is false; the deck's touch, slide and impulse state is always reset on the way out.
     */
    public void run() {
        mRunning = true;

        spartacus.log("Auto DJ Started.. deck:"+mDeck +" @ "+new Date(System.currentTimeMillis()));

        mSystem.setInterruptAutoDJ(false);

        mSystem.setDeckSlideFactorOn(mDeck,false);
        mSystem.setDeckSlide(mDeck,0);

        // Decks 0 and 1 are always read; the else branches below treat any deck other than 0 as
        // deck 1.
        mediainfo infoleft  = mSystem.getMediaInfo(0);
        mediainfo inforight = mSystem.getMediaInfo(1);
        float bpm1 = infoleft.mAvgBPM;
        float bpm2 = inforight.mAvgBPM;

        mSystem.setImpulse(mDeck, 0);

        float deckspeed=0,pitchtoset=0;

        // The target pitch scales the other deck's pitch by the other tempo over this deck's
        // tempo, so both play at the same BPM: deck 0 at 120 BPM against deck 1 at 126 BPM with
        // pitch 1.0 gets 126 × 1.0 / 120 = 1.05.
        if(mDeck == 0){
            mSystem.setPlay(mDeck, mSystem.isPlaying(1));
            deckspeed  = bpm2 * mSystem.getPitch(0)/bpm1;
            pitchtoset = bpm2 * mSystem.getPitch(1)/bpm1;
        }else{
            mSystem.setPlay(mDeck, mSystem.isPlaying(0));
            deckspeed  = bpm1 * mSystem.getPitch(1)/bpm2;
            pitchtoset = bpm1 * mSystem.getPitch(0)/bpm2;
        }

        //quickly move to speed..
        float currentpitch = mSystem.getPitch(mDeck);
        // Ramps in 11 steps, i from 0 to 10, 100 ms apart, about 1.1 s in all; an interrupted
        // sleep raises the interrupt so the matching loop is skipped, and the pitch still lands on
        // the target.
        if(currentpitch==pitchtoset) {
            //do nothing

        }else{
            float diff = pitchtoset - currentpitch;

            for(int i=0;i<=10;i++){
                float ratio = (float)i / 10f;
                float newpi = currentpitch+ratio*diff;

                mSystem.setPitch(mDeck, newpi);
                try{
                    Thread.sleep(100);
                }catch(Exception e){
                    mSystem.setInterruptAutoDJ(true);
                    break;
                }
            }

            mSystem.setPitch(mDeck, pitchtoset);
        }

        // With slide at 1 and the factor on, DeckPhysics only raises the slide and clamps it at 1,
        // so the record speed follows the touch speed.
        mSystem.setTouching(mDeck,true);
        mSystem.setDeckSlideFactorOn(mDeck,true);
        mSystem.setDeckSlide(mDeck,1);

        int autocount = 0;
        while(mRunning && !mSystem.isInterruptAutoDJ()){

            autocount++;
            if(!mLock && autocount>=3){
                break;
            }
            // Since 1 is neither 4 nor 16, passes from the third on match against the full beat
            // list.
            if(mLock && autocount>=3){
                mOnBeat=1;
            }

            try {

                int steady = 0;
                int MIN_STEADY = 2;
                boolean match = false;
                long timestart = System.currentTimeMillis();
                long timediff  = 0;
                long MAX_WAIT  = 10 * 1000;

                long p1milli      = mSystem.getPosMilli(0) + mSystem.getSoundMilliOffsetCorrected(0);
                long p2milli      = mSystem.getPosMilli(1) + mSystem.getSoundMilliOffsetCorrected(1);

                float p1perc      = (float)p1milli / infoleft.mLengthMilli;
                int scan1         = (int)(infoleft.mScanLength * p1perc);

                int hunt1;
                if(mOnBeat==4) {
                    hunt1 = getNearestBeat(scan1, infoleft.getFullBeatsOnFour());
                }else if(mOnBeat==16){
                    hunt1 = getNearestBeat(scan1, infoleft.getFullBeatsOnSixteen());
                }else {
                    hunt1 = getNearestBeat(scan1, infoleft.getFullBeats());
                }

                float diff1     = Math.abs(hunt1-scan1);
                int d1diff = hunt1-scan1;
                // Turns deck 0's scan distance to its beat into milliseconds at deck 0's pitch: 64
                // scan units at pitch 1 give 1000 × 64 / 128 = 500 ms. Deck 1's position is moved
                // on by that much, so hunt2 is the deck 1 beat nearest where deck 1 will roughly
                // be when deck 0 reaches hunt1.
                int scanmillidiff = (int)(1000 * d1diff / (128*mSystem.getPitch(0)));

                float p2perc      = (float)(p2milli + scanmillidiff) / inforight.mLengthMilli;
                int scan2         = (int)(inforight.mScanLength * p2perc);

                int hunt2;
                if(mOnBeat==4){
                    hunt2         = getNearestBeat(scan2, inforight.getFullBeatsOnFour());
                }else if(mOnBeat==16){
                    hunt2         = getNearestBeat(scan2, inforight.getFullBeatsOnSixteen());
                }else {
                    hunt2 = getNearestBeat(scan2, inforight.getFullBeats());
                }

                float diff2     = Math.abs(hunt2-scan2);

                // Targets are refreshed here and on every nudge, and deckspeed now follows the
                // other deck's live record speed scaled by the same tempo ratio.
                if(mDeck == 0){
                    mSystem.setPlay(mDeck, mSystem.isPlaying(1));
                    deckspeed = bpm2 * mSystem.getRecordSpeed(1)/bpm1;
                    pitchtoset = bpm2 * mSystem.getPitch(1)/bpm1;
                }else{
                    mSystem.setPlay(mDeck, mSystem.isPlaying(0));
                    deckspeed = bpm1 * mSystem.getRecordSpeed(0)/bpm2;
                    pitchtoset = bpm1 * mSystem.getPitch(0)/bpm2;
                }

                mSystem.setPitch(mDeck, pitchtoset);

                int runcount = 0;
                // Closed-loop nudge: it runs until the offset stays small, 10 s pass, or a stop or
                // interrupt is raised, with one correction every 100 ms.
                while(!match && timediff<MAX_WAIT && mRunning && !mSystem.isInterruptAutoDJ()){

                    runcount++;

                    timediff = System.currentTimeMillis()-timestart;

                    if(mDeck == 0){
                        mSystem.setPlay(mDeck, mSystem.isPlaying(1));
                        deckspeed  = bpm2 * mSystem.getRecordSpeed(1)/bpm1;
                        pitchtoset = bpm2 * mSystem.getPitch(1)/bpm1;
                    }else{
                        mSystem.setPlay(mDeck, mSystem.isPlaying(0));
                        deckspeed  = bpm1 * mSystem.getRecordSpeed(0)/bpm2;
                        pitchtoset = bpm1 * mSystem.getPitch(0)/bpm2;
                    }

                    mSystem.setPitch(mDeck, pitchtoset);

                    p1milli = mSystem.getPosMilli(0) + mSystem.getSoundMilliOffsetCorrected(0);
                    p2milli = mSystem.getPosMilli(1) + mSystem.getSoundMilliOffsetCorrected(1);

                    p1perc      = (float)p1milli / infoleft.mLengthMilli;
                    scan1       = (int)(infoleft.mScanLength * p1perc);

                    p2perc      = (float)p2milli / inforight.mLengthMilli;
                    scan2       = (int)(inforight.mScanLength * p2perc);

                    int diffscan1   = hunt1-scan1;
                    int diffscan2   = hunt2-scan2;

                    int millidiff1 = (int)((1000f * diffscan1 / 128f) / mSystem.getPitch(0));
                    int millidiff2 = (int)((1000f * diffscan2 / 128f) / mSystem.getPitch(1));

                    // Positive means the controlled deck has further to go to its beat than the
                    // other deck, so it is sped up; negative slows it. The sign flip for deck 0
                    // keeps this true for either deck.
                    int totmillidiff = millidiff2 - millidiff1;
                    if(mDeck==0){
                        totmillidiff = millidiff1 - millidiff2;
                    }

                    float minschange = 0.25f;
                    // The correction grows with the gap: 300 ms gives 300 / 750 = 0.4. It stays at
                    // least 0.25 while the other deck is nearly stopped, and never drops below
                    // 0.01.
                    float schange = Math.abs((float)totmillidiff/(750f));
                    if(Math.abs(deckspeed)<0.1f && schange < minschange){
                        schange = minschange;
                    }
                    if(schange < 0.01f){
                        schange = 0.01f;
                    }

                    // Steady must exceed MIN_STEADY, so three readings in a row under 25 ms end
                    // the pass; any reading outside resets the count.
                    if(Math.abs(totmillidiff) < 25){
                        mSystem.setTouchSpeed(mDeck,deckspeed);
                        steady++;
                        if(steady>MIN_STEADY){
                            match = true;
                        }
                    }else if(totmillidiff>0){
                        mSystem.setTouchSpeed(mDeck,deckspeed+schange);
                        steady = 0;
                    }else{
                        mSystem.setTouchSpeed(mDeck,deckspeed-schange);
                        steady=0;
                    }

                    Thread.sleep(100);
                }

                mSystem.setTouchSpeed(mDeck,deckspeed);

                // A pass that skipped the loop still waits 100 ms, so the outer loop never spins
                // without pause.
                if(runcount==0){
                    Thread.sleep(100);
                }

            } catch (InterruptedException ex) {
                Logger.getLogger(AutoDJ.class.getName()).log(Level.SEVERE, null, ex);
                mRunning = false;
            }
        }

        mSystem.setTouching(mDeck,false);
        mSystem.setDeckSlideFactorOn(mDeck,false);
        mSystem.setDeckSlide(mDeck, 0);
        mSystem.setImpulse(mDeck, 0);
        mSystem.setInterruptAutoDJ(false);

        spartacus.log("AI Stop");
        mRunning = false;
    }

    private int getNearestBeat(int zCurPos, Vector<beatinfo> zBeats){
        return getNearestBeat(zCurPos,zBeats,false);
    }

    /**
     * Linear scan for the beat value closest to zCurPos; an exact hit returns at once, and on a
     * tie the earlier beat wins. An empty list, or only beats 1000000 or more away, gives 0. With
     * mPlaying true, beats ahead count double: at 100 with beats 90 and 108, the plain search
     * gives 108 but the weighted one gives 90 (10 < 16).
     */
    private int getNearestBeat(int zCurPos, Vector<beatinfo> zBeats, boolean mPlaying){
        int mindiff  = 1000000;
        int retbeat = 0;

        for(beatinfo beat:zBeats){
            int val = beat.getBeatTimeValue();
            int vdiff = (val - zCurPos);
            if(mPlaying && vdiff>0){
                vdiff*=2;
            }
            int diff = Math.abs(vdiff);

            if(diff==0){
                return val;
            } else if(diff < mindiff){
                mindiff = diff;
                retbeat = val;
            }
        }

        return retbeat;
    }

    /**
     * Returns the first beat in list order whose value is at or after zCurPos, or 0 when there is
     * none.
     */
    public static int getNextBeat(int zCurPos, Vector<beatinfo> zBeats){
        for(beatinfo beat:zBeats){
            int val = beat.getBeatTimeValue();
            if(val>=zCurPos){
                return val;
            }
        }
        return 0;
    }
}
