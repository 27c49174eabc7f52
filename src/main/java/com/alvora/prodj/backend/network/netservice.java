/*
 * Keeps a running flag for a service whose run body executes on its own thread; the base run does
 * nothing.
 */
package com.alvora.prodj.backend.network;

public class netservice implements Runnable {

    volatile boolean mRunning = false;

    public netservice(){
    }

    /**
     * The flag is set before the thread starts, so isRunning reports true at once.
     */
    public void StartService(){
        mRunning = true;

        new Thread(){
            public void run(){
                //A finished service is no longer running
                netservice.this.run();
                mRunning = false;
            }
        }.start();
    }

    public void ShutDown() {
        mRunning = false;
    }

    public boolean isRunning(){
        return mRunning;
    }

    @Override
    public void run() {
    }
}
