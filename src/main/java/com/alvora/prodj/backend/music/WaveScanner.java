/*
 * Imports one track: converts an MP3 to WAV if needed and, unless built as conversion-only, scans
 * the wave, estimates an average BPM, detects single beats and stores the results in the track's
 * database row and a per-track media info file. StartMusicImport records the track id and file,
 * then hands off to Scanner.StartScan. run works through the stages in order and checks isRunning
 * between them, so a stop ends the scan as cancelled. Values 1000, 1001 and 1010 accompany the
 * Finished and Cancelled messages.
 */
package com.alvora.prodj.backend.music;

import android.content.Context;

import com.alvora.common.audio.beatinfo;
import com.alvora.common.audio.bpmscanner;
import com.alvora.common.audio.mediainfo;
import com.alvora.common.audio.visualscan;
import com.alvora.common.utils.media;
import com.alvora.common.utils.spartacus;
import com.alvora.prodj.backend.database.MasterDJDB;

import java.io.File;

public class WaveScanner extends Scanner{

    /**
     * Starts at -1 so a first report with value 0 is not suppressed.
     */
    int lastvalue       = -1;
    File mFile          = null;
    Context mContext    = null;
    int mTrackID        = 0;

    //Just conversions - not full Beat Matching
    boolean mJustConvert                = false;

    public WaveScanner(Context zContext){
        this(zContext,false);
    }

    public WaveScanner(Context zContext,boolean zJustConvert){
        mContext    = zContext;
        mJustConvert = zJustConvert;
    }

    public boolean isJustConverter(){
        return mJustConvert;
    }

    @Override
    public void notifyListeners(String zText,float zValue){
        // Drops a report whose whole-number part equals the last one sent, whatever its text: 12.3
        // then 12.9 sends only the first, and a new stage message at 0 is lost if the previous
        // report was also 0.
        int check = (int)zValue;
        if( check != lastvalue ){
            lastvalue = check;
            super.notifyListeners(zText,zValue);
        }
    }

    public void StartMusicImport(int zTrackID,String zFile){
        mTrackID    = zTrackID;
        mFile       = new File(zFile);

        super.StartScan();
    }

    @Override
    public void run() {
        String name = mFile.getName();

        spartacus.log("File to Scan " + mFile.getPath());

        // A missing file ends the scan at once as cancelled, before any conversion.
        if(!mFile.exists()){
            notifyListeners("Cancelled..",1001);
            mRunning=false;
        }else{

            boolean mp3 = false;
            // The extension test is case-insensitive, and any other file is used as the wave file
            // as it stands.
            if(name.toLowerCase().endsWith(".mp3")) {
                mp3 = true;
            }

            if( isJustConverter() ){
                notifyListeners("Just PCM Conversion..", 0);
            }else{
                notifyListeners("[1/4] PCM Conversion..", 0);
            }

            File wavefile;
            if(mp3){
                //Now get the wavfile for this..
                wavefile = MainMusic.getWAVfromMP3File(mTrackID,mFile.getPath());

                //Convert to it in this Thread..
                WAVConverter conv = new WAVConverter(this);
                // Runs the decode on this thread, so the next stage starts only after the WAV file
                // is complete.
                conv.ConvertToWAV(mFile,wavefile);
            }else{
                //it is the wavefile..
                wavefile = mFile;
            }

            if( isJustConverter() ){
                //The End!
                notifyListeners("Finished..",1010);
                mRunning=false;
            }else {
                notifyListeners("[2/4] Basic Scan..", 0);

                //Now Get the WavDetails..
                mediainfo wavinfo = null;
                // If the scan was stopped, wavinfo stays null and the track is reported as
                // cancelled.
                if (isRunning()) {
                    wavinfo = visualscan.getWaveFileDetails(wavefile.getPath(), this);
                }

                if (wavinfo != null && wavinfo.mScanned) {

                    notifyListeners("[3/4] Auto BPM compute.. ", 0);

                    //Now auto calculate BPM
                    float aiavgbpm = 60;
                    // One array built from the left-channel low and high averages feeds both the
                    // BPM estimate and the beat detection.
                    float[] lravg = media.avgHiLoArray(wavinfo.mLeftScanLowAvg, wavinfo.mLeftScanHighAvg);
                    if (isRunning()) {
                        aiavgbpm = bpmscanner.getAvgBPM(lravg, wavinfo.mLengthMilli, this);
                    }

                    // aiavgbpm is still 60 here if the scan was stopped before the BPM step.
                    spartacus.log("AVG BPM for track : " + aiavgbpm);

                    //Set the AI BPM
                    wavinfo.mAIAvgBPM = aiavgbpm;

                    notifyListeners("[4/4] Single Beat Detection.. ", 0);

                    if (isRunning()) {
                        wavinfo.mFoundBeatsOriginal = bpmscanner.getPCMBeats(lravg, wavinfo.mLengthMilli, this);
                    }

                    //And now add the Beats Info..
                    if (isRunning()) {
                        notifyListeners("Saving to File..", 0);

                        //Set the original POINTERS etc
                        wavinfo.CalculateBeatsInfoOriginal();

                        //Now reset the current beats to zero..
                        wavinfo.ResetBeats();

                        //Write the new info..
                        String fullbeats = beatinfo.ConvertToString(wavinfo.getFoundBeats());
                        String beatsinfos = beatinfo.ConvertToString(wavinfo.getCurrentBeatsInfo());

                        //In the DB..
                        MasterDJDB db = new MasterDJDB(mContext).open();
                        // The row gets the AI estimate and wavinfo's own average BPM as separate
                        // values, plus the length and both serialised beat lists; the connection
                        // is opened and closed around this one update.
                        db.updateTrack(mTrackID, aiavgbpm, wavinfo.getAverageBPM(), wavinfo.mLengthMilli, fullbeats, beatsinfos);
                        db.close();

                        //Now save this in the media info file..
                        File info = MainMusic.getMediaInfoFile(mContext, mTrackID);
                        // Written to the path MainMusic gives for this context and track id, after
                        // the database update.
                        wavinfo.saveMediaInfo(info.getPath(),this);

                        //Finish!
                        notifyListeners("Finished..", 1000);
                    } else {
                        notifyListeners("Cancelled..", 1001);
                    }
                    // Cleared after both the finished and the stopped outcomes of the full scan.
                    mRunning = false;
                } else {
                    notifyListeners("Cancelled..", 1001);
                    mRunning = false;
                }
            }
        }
    }
}
