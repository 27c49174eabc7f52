/*
 * Decodes an MP3 into a WAV file on the caller's thread while a helper thread checks the growing
 * WAV file once a second and reports an estimated percentage through the owning WaveScanner. The
 * volatile mFinishedScan flag links the two threads: ConvertToWAV clears it before starting the
 * poller and sets it once decoding returns, stop() can set it early, and the poller loops until it
 * reads true.
 */
package com.alvora.prodj.backend.music;

import com.open.audio.io.Mpg123Decoder;

import java.io.File;

public class WAVConverter {

    WaveScanner mScanner                = null;
    /**
     * Expected WAV size, taken as 11 times the MP3 byte count; a 2,000,000-byte MP3 gives
     * 22,000,000, so a 5,500,000-byte WAV reports 25, and a larger real output pushes the figure
     * past 100.
     */
    float mFullSize                     = 0;
    volatile boolean mFinishedScan      = false;
    String mWavFilePath;

    public WAVConverter(WaveScanner zScanner){
        mScanner = zScanner;
    }

    public void stop(){
        mFinishedScan = true;
    }

    public void ConvertToWAV(File zMP3File,File zWAVFile){

        mFinishedScan = false;

        //size..
        long filesize   = zMP3File.length();
        //Estimated size of the WAV output
        mFullSize       = filesize * 11.0F;

        //Record the Path..
        mWavFilePath = zWAVFile.getAbsolutePath();

        //Start a little percent thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Read once, so the progress label stays the same for the whole conversion.
                    boolean justconvert = mScanner.isJustConverter();

                    while(!mFinishedScan){
                        //Sleep
                        Thread.sleep(1000);

                        //Get the file size..
                        File wav  = new File(mWavFilePath);
                        if(wav.exists()){
                            long size = wav.length();

                            //Percentage plop
                            float perc = (size/mFullSize)*100;

                            if( justconvert ){
                                //Just one scan
                                mScanner.notifyListeners("Just PCM Conversion..", perc);
                            }else{
                                //This is just part [1/4] of the full scan..
                                mScanner.notifyListeners("[1/4] PCM Conversion..", perc);
                            }
                        }
                    }

                } catch (Exception e) {
                }
            }
        }).start();

        // Blocks until decoding ends, so the flag below is set only after the WAV file is fully
        // written.
        Mpg123Decoder.MP3toWAVConvert(zMP3File.getAbsolutePath(), mWavFilePath);

        mFinishedScan = true;
    }
}
