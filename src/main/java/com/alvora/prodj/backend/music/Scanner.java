package com.alvora.prodj.backend.music;

import java.util.Vector;

/**
 * Base task on its own thread; subclasses override run and call super.run() at the end to clear
 * mRunning.
 */
public class Scanner implements Runnable{

    //Listeners..
    public interface ScannerListener{
        void ScannerUpdate(String zText, float zValue);
    }

    public Scanner(){}

    /**
     * A Vector's add is synchronized, but iterating in notifyListeners while a listener is added
     * can throw a ConcurrentModificationException.
     */
    Vector<ScannerListener> mListeners = new Vector<ScannerListener>();
    public void addListener(ScannerListener zListener){
        mListeners.add(zListener);
    }

    //Send out a notify..
    public void notifyListeners(String zText, float zValue){
        for(ScannerListener listener : mListeners){
            listener.ScannerUpdate(zText,zValue);
        }
    }

    //Are we running =?
    boolean mRunning = false;

    Thread mMainThread;

    /**
     * A new thread is started on every call; mRunning is set before it starts, so isRunning is
     * true right away.
     */
    public void StartScan(){
        mRunning = true;
        mMainThread = new Thread(this);
        mMainThread.start();

    }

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
