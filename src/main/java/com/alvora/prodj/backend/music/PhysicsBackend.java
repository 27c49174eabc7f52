/*
 * Drives the deck physics: startPhys puts a DeckPhysics for each of decks 0, 1 and 2 in one
 * glGroup and starts a thread. That thread's run updates the group about every 20 ms with the time
 * and the milliseconds since the last tick, until stopPhysics clears the flag.
 */
package com.alvora.prodj.backend.music;

import com.alvora.common.opengl.glGroup;

public class PhysicsBackend implements Runnable {

    LocalSystem mSystem;
    boolean mRunning;

    glGroup mPhysics;

    Thread mMainThread;

    public PhysicsBackend(LocalSystem zSystem){
        mSystem = zSystem;
    }

    public void startPhys(){
        mRunning = true;

        DeckPhysics deckphys1 = new DeckPhysics(mSystem, 0);
        DeckPhysics deckphys2 = new DeckPhysics(mSystem, 1);
        DeckPhysics deckphys3 = new DeckPhysics(mSystem, 2);

        mPhysics = new glGroup();
        mPhysics.addObject(deckphys1);
        mPhysics.addObject(deckphys2);
        mPhysics.addObject(deckphys3);

        //start the main thread..
        mMainThread = new Thread(this);
        mMainThread.start();
    }

    public void stopPhysics(){
        mRunning = false;
    }

    public void run() {

        long oldtime = System.currentTimeMillis();

        try {
            while(mRunning){
                long time = System.currentTimeMillis();
                long timediff = time - oldtime;
                oldtime = time;

                mPhysics.update(time, timediff);

                // Elapsed time covers both the update and this sleep, so the physics step follows
                // real time.
                Thread.sleep(20);
            }
        }catch(InterruptedException ie){}

        mRunning = false;
    }
}
