/*
 * Base for background jobs that report progress to listeners. StartScan marks the job running and
 * starts a new thread on run. A subclass overrides run and calls super.run at its end to clear the
 * flag that isRunning reports.
 */
package com.alvora.prodj.backend.music;

import java.util.concurrent.CopyOnWriteArrayList;

public class Scanner implements Runnable{

    //Listeners..
    public interface ScannerListener{
        void ScannerUpdate(String zText, float zValue);
    }

    public Scanner(){}

    /**
     * A copy-on-write list, so listeners may be added or removed while notifyListeners iterates.
     */
    CopyOnWriteArrayList<ScannerListener> mListeners = new CopyOnWriteArrayList<ScannerListener>();
    public void addListener(ScannerListener zListener){
        mListeners.add(zListener);
    }

    public void removeListener(ScannerListener zListener){
        mListeners.remove(zListener);
    }

    //Send out a notify..
    public void notifyListeners(String zText, float zValue){
        // Listeners run on the caller's thread, in the order they were added.
        for(ScannerListener listener : mListeners){
            listener.ScannerUpdate(zText,zValue);
        }
    }

    //Are we running =?
    volatile boolean mRunning = false;

    Thread mMainThread;

    public void StartScan(){
        mRunning = true;
        mMainThread = new Thread(this);
        mMainThread.start();

    }

    /**
     * Only clears the flag; a subclass's run has to check it to stop early.
     */
    public void StopScan(){
        mRunning = false;
    }

    public boolean isRunning(){
        return mRunning;
    }

    public void run() {
        mRunning = false;
    }
}
