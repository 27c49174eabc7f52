/*
 * Holds one audio track's format details, its waveform scan arrays and its beat lists, and saves
 * or loads them as a binary stream built with DataOutputStream and DataInputStream. Beats are kept
 * twice: original lists, loaded from file or derived through bpmscanner from mAIAvgBPM, and
 * current lists that the edit methods change. ResetBeats copies the originals into the current
 * lists. Every edit that changes beats re-sorts the lists and calls CalculateFullBeats, which
 * rebuilds the derived full-beat lists, re-measures mAvgBPM and raises the edited flag.
 * isBeatsEditedReset reads that flag and clears it.
 */
package com.alvora.common.audio;

import android.media.AudioFormat;
import android.net.Uri;
import android.util.Log;

import com.alvora.common.utils.spartacus;
import com.alvora.prodj.backend.music.WaveScanner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class mediainfo {

    /**
     * These type codes are stored in mFileType and written as a plain int. getVisualString gives
     * FILE_WAV, FILE_MEDIA and any unmatched value the same detailed label.
     */
    public static int FILE_NULL  = 0;
    public static int FILE_WAV   = 1;
    public static int FILE_MP3   = 2;
    public static int FILE_OGG   = 3;
    public static int FILE_AAC   = 4;
    public static int FILE_MEDIA = 5;

    //The scanned data
    public boolean mScanned   = false;
    /**
     * This is the number of entries in each scan array. CalculateActualBPM also divides by it to
     * map beat positions onto song time.
     */
    public int     mScanLength = 0;
    /**
     * Left arrays are always filled when scanned. Right arrays hold data only when mScanChannels
     * is 2, but the reader allocates them in every case, so for mono they stay all zero.
     */
    public float[] mLeftScanLow;
    public float[] mLeftScanLowAvg;
    public float[] mLeftScanHigh;
    public float[] mLeftScanHighAvg;
    public float[] mRightScanLow;
    public float[] mRightScanLowAvg;
    public float[] mRightScanHigh;
    public float[] mRightScanHighAvg;
    /**
     * The writer and the reader both use this value to decide whether four right-channel floats
     * follow each left-channel group, so the two must agree.
     */
    public int     mScanChannels;
    public int     mScanInterval;

    /**
     * Set by CalculateFullBeats and ResetBeats, and returned and cleared by isBeatsEditedReset.
     */
    boolean mBeatsEdited = false;

    //The general file info
    public int     mChannels        = 0;
    public int     mBitsPerSample   = 1;
    public int     mFrequency       = 0;
    public int     mBytesPerSecond  = 0;
    public int     mLengthMilli     = 0;
    public long    mFileLength      = 0;
    public String  mTrackName       = "";
    public String  mTrackPath       = "";
    public Uri     mTrackLocation   = null;
    public int     mFileType        = FILE_NULL;
    /**
     * mAIAvgBPM is the value saved to file and used to derive the original beat info. mAvgBPM is
     * the working value: ResetBeats resets it to mAIAvgBPM, and CalculateFullBeats then overwrites
     * it with any non-zero measured BPM.
     */
    public float   mAIAvgBPM        = 60f;
    public float   mAvgBPM          = 60f;

    //The beats
    private Vector<beatinfo> mFoundBeats;
    /**
     * Only these original beat times are written on save. Edits to mFoundBeats are not persisted.
     */
    public Vector<beatinfo>  mFoundBeatsOriginal;

    /**
     * Several edit methods replace the current list with a new Vector, so a list obtained earlier
     * from getCurrentBeatsInfo keeps its old contents.
     */
    private Vector<beatinfo> mBeatsInfoOriginal;
    private Vector<beatinfo> mBeatsInfoCurrent;

    //The Full Beats
    private Vector<beatinfo> mFullBeats;
    private Vector<beatinfo> mFullBeatsWithIgnore;
    private Vector<beatinfo> mFullBeatsOnFour;
    private Vector<beatinfo> mFullBeatsOnSixteen;
    private Vector<beatinfo> mFullBeatsCuePoints;

    /**
     * Every list starts empty so that clear, size and iteration work before anything is loaded.
     * The scan arrays stay null until readFromInputStream fills them.
     */
    public mediainfo(){
        mFoundBeats         = new Vector<beatinfo>();
        mFoundBeatsOriginal = new Vector<beatinfo>();

        mBeatsInfoOriginal = new Vector<beatinfo>();
        mBeatsInfoCurrent  = new Vector<beatinfo>();

        mFullBeats       = new Vector<beatinfo>();
        mFullBeatsWithIgnore = new Vector<beatinfo>();
        mFullBeatsOnFour = new Vector<beatinfo>();
        mFullBeatsOnSixteen = new Vector<beatinfo>();
        mFullBeatsCuePoints = new Vector<beatinfo>();
    }

    private void log(final String zLog){
        Log.v("AlvoRa", "mediainfo : "+zLog);
    }

    @Override
    public String toString(){
        return mTrackPath+", "+mTrackName+", "+mChannels+" channels, "
                +mFrequency+" HZ, "+mBitsPerSample+" bits, "+mBytesPerSecond+"bps, "+mLengthMilli+" milli"
                +", Scanned "+mScanned+", Scan Length "+mScanLength;
    }

    /**
     * MP3, OGG and AAC get fixed labels. Every other type is built line by line from the bit
     * depth, the channel layout and the frequency, compared against AudioFormat constants. If
     * neither channel constant matches, the channel line is left out, giving for example " 16bit\n
     * 44100Hz".
     */
    public String getVisualString(){
        String ret = "";
        if(mFileType == FILE_NULL){

            ret = "";
        }else if(mFileType == FILE_MP3) {

            ret = "16Bit\nMP3";

        }else if(mFileType == FILE_OGG) {

            ret = "OGG";

        }else if(mFileType == FILE_AAC) {

            ret = "AAC";

        }else{

            ret = "";
            if(mBitsPerSample == AudioFormat.ENCODING_PCM_8BIT){
                ret = ret.concat(" 8bit\n");
            }else if(mBitsPerSample == AudioFormat.ENCODING_PCM_16BIT){
                ret = ret.concat(" 16bit\n");
            }else {
                ret = ret.concat(" errorbit\n");
            }
            if(mChannels == AudioFormat.CHANNEL_CONFIGURATION_MONO){
                ret = ret.concat(" MONO\n");
            }else if(mChannels == AudioFormat.CHANNEL_CONFIGURATION_STEREO){
                ret = ret.concat(" STEREO\n");
            }
            ret = ret.concat(" "+mFrequency+"Hz");
        }

        return ret;
    }

    public boolean isWav(){
        return mFileType == FILE_WAV;
    }

    /**
     * The fixed field order here must match readFromInputStream exactly, because the stream
     * carries no field tags. Beat types, mAvgBPM and the current beat lists are not written.
     */
    private void writeToOutputStream(final DataOutputStream zOutput,WaveScanner zScanner) throws IOException {
        //Write all data to file
        //Basic file info..
        int version = 1;
        // The format version comes first in the stream, and readFromInputStream consumes it before
        // the other fields.
        zOutput.writeInt(version);

        zOutput.writeInt(mFileType);
        zOutput.writeInt(mChannels);
        zOutput.writeInt(mBitsPerSample);
        zOutput.writeInt(mFrequency);
        zOutput.writeInt(mBytesPerSecond);
        zOutput.writeInt(mLengthMilli);
        zOutput.writeLong(mFileLength);
        // writeUTF needs a non-null string and fails on an encoded length above 65535 bytes. Both
        // name fields default to an empty string.
        zOutput.writeUTF(mTrackName);
        zOutput.writeUTF(mTrackPath);

        if(mScanned){
            zOutput.writeBoolean(true);

            //Now the scan data..
            int len = mScanLength;
            zOutput.writeInt(len);
            int channels = mScanChannels;
            zOutput.writeInt(channels);
            int interval = mScanInterval;
            zOutput.writeInt(interval);

            // Progress runs from 0 up to just under 95, leaving room for the 96 and 99 reports
            // that follow. For example, len 1000 at j 500 gives 500/1000*95 = 47.5.
            for(int j=0;j<len;j++){
                float perc = (float)j/(float)len * 95f;
                zScanner.notifyListeners("Saving to File..",perc);

                zOutput.writeFloat(mLeftScanLow[j]);
                zOutput.writeFloat(mLeftScanLowAvg[j]);
                zOutput.writeFloat(mLeftScanHigh[j]);
                zOutput.writeFloat(mLeftScanHighAvg[j]);
                // Any channel count other than 2 writes left-channel data only.
                if(channels==2){
                    zOutput.writeFloat(mRightScanLow[j]);
                    zOutput.writeFloat(mRightScanLowAvg[j]);
                    zOutput.writeFloat(mRightScanHigh[j]);
                    zOutput.writeFloat(mRightScanHighAvg[j]);
                }
            }

            //The BPMS
            zOutput.writeFloat(mAIAvgBPM);
            // The count is written before the times so the reader knows how many ints follow.
            int numbeats = mFoundBeatsOriginal.size();
            zOutput.writeInt(numbeats);
            zScanner.notifyListeners("Saving to File..",96f);

            for(beatinfo bi : mFoundBeatsOriginal){
                zOutput.writeInt(bi.getBeatTimeValue());
            }
            zScanner.notifyListeners("Saving to File..", 99f);

        }else{
            zOutput.writeBoolean(false);
        }
    }


    /**
     * Reads the fields in the writer's order and overwrites them. If the scanned flag is false,
     * the scan arrays and beat lists keep whatever they held before.
     */
    private void readFromInputStream(DataInputStream zInput) throws IOException {
        int version = zInput.readInt();

        mFileType = zInput.readInt();
        mChannels = zInput.readInt();
        mBitsPerSample = zInput.readInt();
        mFrequency = zInput.readInt();
        mBytesPerSecond = zInput.readInt();
        mLengthMilli = zInput.readInt();
        mFileLength = zInput.readLong();
        mTrackName = zInput.readUTF();
        mTrackPath = zInput.readUTF();

        mScanned = zInput.readBoolean();
        if(mScanned){
            //Now the scan data..
            mScanLength = zInput.readInt();
            mScanChannels = zInput.readInt();
            mScanInterval = zInput.readInt();

            // All eight arrays are allocated even for mono data, so later code can index the right
            // arrays without null checks.
            mLeftScanLow = new float[mScanLength];
            mLeftScanLowAvg = new float[mScanLength];
            mLeftScanHigh = new float[mScanLength];
            mLeftScanHighAvg = new float[mScanLength];

            mRightScanLow = new float[mScanLength];
            mRightScanLowAvg = new float[mScanLength];
            mRightScanHigh = new float[mScanLength];
            mRightScanHighAvg = new float[mScanLength];

            for(int j=0;j<mScanLength;j++){

                mLeftScanLow[j] = zInput.readFloat();
                mLeftScanLowAvg[j] = zInput.readFloat();
                mLeftScanHigh[j] = zInput.readFloat();
                mLeftScanHighAvg[j] = zInput.readFloat();

                if(mScanChannels==2){
                    mRightScanLow[j] = zInput.readFloat();
                    mRightScanLowAvg[j] = zInput.readFloat();
                    mRightScanHigh[j] = zInput.readFloat();
                    mRightScanHighAvg[j] = zInput.readFloat();
                }
            }

            //The BPMS
            mAIAvgBPM = zInput.readFloat();
            // Beat types are not stored. The first value read becomes BEAT_FIRST and the rest
            // become BEAT_FULLBEAT, before sorting, so the first mark lands on the lowest time
            // only if the list was saved in sorted order.
            int numbeats = zInput.readInt();
            mFoundBeatsOriginal = new Vector<beatinfo>();
            for(int i=0;i<numbeats;i++){
                int bval = zInput.readInt();
                if(i==0){
                    mFoundBeatsOriginal.add(new beatinfo(bval, beatinfo.BEAT_FIRST));
                }else{
                    mFoundBeatsOriginal.add(new beatinfo(bval,beatinfo.BEAT_FULLBEAT));
                }
            }
            Collections.sort(mFoundBeatsOriginal, new beatcomparator());

            //Now create the matching..
            CalculateBeatsInfoOriginal();
            ResetBeats();

        }
    }

    /**
     * The caller's vectors are adopted without copying and sorted in place. The caller's lists are
     * therefore reordered, and later edits change them. CalculateFullBeats may then replace
     * zAvgBPM with a measured value.
     */
    public void HardSet(float zAvgBPM, final Vector<beatinfo> zFoundBeats, final Vector<beatinfo> zBeatsInfo){
        mAvgBPM = zAvgBPM;
        mFoundBeats = zFoundBeats;
        mBeatsInfoCurrent = zBeatsInfo;

        Collections.sort(mFoundBeats, new beatcomparator());
        Collections.sort(mBeatsInfoCurrent, new beatcomparator());
        CalculateFullBeats();
    }

    /**
     * Uses the AI BPM and the original found beats only, and leaves the current lists untouched.
     */
    public void CalculateBeatsInfoOriginal(){
        mBeatsInfoOriginal = bpmscanner.getBeatsInfoAI(mAIAvgBPM, mFoundBeatsOriginal);
        Collections.sort(mBeatsInfoOriginal, new beatcomparator());
    }

    /**
     * These getters return the live internal vectors, not copies.
     */
    public Vector<beatinfo> getCurrentBeatsInfo(){
        return mBeatsInfoCurrent;
    }

    public Vector<beatinfo> getFullBeats(){
        return mFullBeats;
    }

    public Vector<beatinfo> getFullBeatsOnFour(){
        return mFullBeatsOnFour;
    }

    public Vector<beatinfo> getFullBeatsOnSixteen(){
        return mFullBeatsOnSixteen;
    }

    public Vector<beatinfo> getFullBeatsCuePoints() { return mFullBeatsCuePoints; }

    public Vector<beatinfo> getFullBeatsWithIgnore(){
        return mFullBeatsWithIgnore;
    }

    public Vector<beatinfo> getFoundBeats(){
        return mFoundBeats;
    }

    //Copy the orignal values..
    public void ResetBeats(){
        mAvgBPM = mAIAvgBPM;

        mBeatsInfoCurrent.clear();
        for(beatinfo bi : mBeatsInfoOriginal){
            mBeatsInfoCurrent.add(new beatinfo(bi));
        }

        mFoundBeats.clear();
        for(beatinfo bi : mFoundBeatsOriginal){
            mFoundBeats.add(new beatinfo(bi));
        }

        Collections.sort(mFoundBeats, new beatcomparator());
        Collections.sort(mBeatsInfoCurrent, new beatcomparator());

        CalculateFullBeats();

        mBeatsEdited = true;
    }

    /**
     * Duplicates are checked against mBeatsInfoCurrent only. For example, with empty lists
     * AddBeat(500) adds BEAT_FIRST at 500 to both lists, and a second AddBeat(500) returns false
     * without changing anything.
     */
    public boolean AddBeat(int zBeatVal){
        for(beatinfo bi : mBeatsInfoCurrent){
            if(bi.getBeatTimeValue() == zBeatVal){
                //already there
                return false;
            }
        }

        boolean first = false;
        if(mFoundBeats.size()==0){
            first = true;
        }

        if(first){
            mFoundBeats.add(new beatinfo(zBeatVal,beatinfo.BEAT_FIRST));
            mBeatsInfoCurrent.add(new beatinfo(zBeatVal,beatinfo.BEAT_FIRST));
        }else{
            mFoundBeats.add(new beatinfo(zBeatVal,beatinfo.BEAT_FULLBEAT));
            mBeatsInfoCurrent.add(new beatinfo(zBeatVal,beatinfo.BEAT_FULLBEAT,1,true));
        }

        Collections.sort(mFoundBeats, new beatcomparator());
        Collections.sort(mBeatsInfoCurrent, new beatcomparator());

        CalculateFullBeats();

        return true;
    }

    /**
     * Every entry with this exact time is dropped from both lists. The method returns true even
     * when nothing matched.
     */
    public boolean DeleteBeat(int zBeatVal){
        //Just remove this beat
        Vector<beatinfo> foundbeats = new Vector<beatinfo>();
        for(beatinfo bi : mFoundBeats){
            if(bi.getBeatTimeValue() != zBeatVal){
                foundbeats.add(bi);
            }
        }

        Vector<beatinfo> beatsinfo = new Vector<beatinfo>();
        for(beatinfo bi : mBeatsInfoCurrent){
            if(bi.getBeatTimeValue() != zBeatVal){
                beatsinfo.add(bi);
            }
        }

        Collections.sort(foundbeats, new beatcomparator());
        Collections.sort(beatsinfo, new beatcomparator());

        mFoundBeats = foundbeats;
        mBeatsInfoCurrent = beatsinfo;
        CalculateFullBeats();

        return true;
    }

    /**
     * The range is inclusive. With start 100 and end 200, beats at 100 and 200 are removed while
     * 99 and 201 stay. If start is greater than end, nothing is removed.
     */
    public boolean DeleteMultiBeat(int zBeatValStart,int zBeatValEnd){
        //Just remove this beats
        Vector<beatinfo> foundbeats = new Vector<beatinfo>();
        for(beatinfo bi : mFoundBeats){
            int bval = bi.getBeatTimeValue();
            if(bval<zBeatValStart || bval>zBeatValEnd){
                foundbeats.add(bi);
            }
        }

        Vector<beatinfo> beatsinfo = new Vector<beatinfo>();
        for(beatinfo bi : mBeatsInfoCurrent){
            int bval = bi.getBeatTimeValue();
            if(bval<zBeatValStart || bval>zBeatValEnd){
                beatsinfo.add(bi);
            }
        }

        Collections.sort(foundbeats, new beatcomparator());
        Collections.sort(beatsinfo, new beatcomparator());

        mFoundBeats = foundbeats;
        mBeatsInfoCurrent = beatsinfo;
        CalculateFullBeats();

        return true;
    }


    /**
     * Only the first current entry with this time is changed, and mFoundBeats is untouched. If
     * nothing matches, no recalculation happens. Returning right after the change ends the loop
     * once CalculateFullBeats has run.
     */
    public void EditBeats(int zBeatVal,int zNewBeatType,int zFullBeatNum,boolean zAutoFullBeat, boolean zCueBeat){
        //Reset the details of the matching beat
        for(beatinfo bi : mBeatsInfoCurrent){
            if(bi.getBeatTimeValue() == zBeatVal){
                bi.resetDetails(zBeatVal, zNewBeatType, zFullBeatNum,zAutoFullBeat, zCueBeat);
                CalculateFullBeats();
                return;
            }
        }
    }

    /**
     * The new list is built from mFoundBeats and mAvgBPM, not from the old current list. Details
     * set earlier through EditBeats are therefore not carried over.
     */
    public void SetFirstBeat(int zBeatVal){
        mBeatsInfoCurrent = bpmscanner.getBeatsInfoAI(mAvgBPM, mFoundBeats,zBeatVal);
        Collections.sort(mBeatsInfoCurrent, new beatcomparator());
        CalculateFullBeats();
    }

    /**
     * Only the current lists are cleared, so ResetBeats can still restore the originals. If the
     * full-beat list comes back empty, CalculateActualBPM returns 0 and mAvgBPM keeps its value.
     */
    public void deleteALLBeats(){
        mBeatsInfoCurrent.clear();
        mFoundBeats.clear();
        CalculateFullBeats();
    }

    /**
     * The flag is cleared on read, so a second call with no edit in between returns false.
     */
    public boolean isBeatsEditedReset(){
        boolean ret = mBeatsEdited;
        mBeatsEdited=false;
        return ret;
    }

    /**
     * Counts full beats from the first BEAT_FIRST to the end of the list. The scan-position span
     * is turned into milliseconds using the ratio of mLengthMilli to mScanLength. For example,
     * first beat 100, last beat 1100, mScanLength 10000 and a 200000 ms song give a span of 20 s.
     * With 41 beats counted, the span holds 40 intervals, that is 40/20*60 = 120 BPM. It returns 0
     * when fewer than two beats are counted.
     */
    public float CalculateActualBPM(){
        //Create some accurate values from the given data..
        int beatfirsttime = 0;
        int beatnum= 0;
        boolean foundfirst = false;
        // Beats before the first BEAT_FIRST add nothing to the count. If no BEAT_FIRST exists, the
        // count stays at 0 and the method returns 0.
        for(beatinfo bi : mFullBeats){
            if(!foundfirst){
                if(bi.getBeatType() == beatinfo.BEAT_FIRST){
                    foundfirst = true;
                    beatfirsttime = bi.getBeatTimeValue();
                    beatnum++;
                }
            }else{
                beatnum++;
            }
        }
        if(beatnum<2){
            //Cannot calculate if there are less than 2 beats..
            return 0f;
        }

        // Depends on CalculateFullBeats having sorted mFullBeats, so that the last element holds
        // the latest time.
        int beatlasttime   = mFullBeats.lastElement().getBeatTimeValue();
        float scanlength  = (float)beatlasttime - beatfirsttime;
        float scanpercent = scanlength / (float)mScanLength;
        float songlength  = (float)mLengthMilli;
        float actualperc  = songlength * scanpercent;
        actualperc        = actualperc/1000f; //in seconds..

        float bpm = (beatnum-1)/actualperc;
        bpm = bpm * 60f;

        spartacus.log("CALC BPM bpm:"+bpm);
        return bpm;
    }

    /**
     * Both full-beat lists are built with the previous mAvgBPM, so a newly measured BPM takes
     * effect on the next call. The sort must come before CalculateActualBPM, which reads the last
     * element as the latest beat.
     */
    public void CalculateFullBeats(){
        mFullBeats = bpmscanner.getFullBeatsInfoFromBeatsInfo(mAvgBPM,mBeatsInfoCurrent);
        mFullBeatsWithIgnore = bpmscanner.getFullBeatsInfoFromBeatsInfo(mAvgBPM,mBeatsInfoCurrent,true);
        Collections.sort(mFullBeats, new beatcomparator());
        Collections.sort(mFullBeatsWithIgnore, new beatcomparator());

        //Update avg BPM
        float newbpm = CalculateActualBPM();
        if(newbpm!=0){
            mAvgBPM = newbpm;
        }

        //Now the 4th beat info..
        mFullBeatsOnFour = bpmscanner.getEveryFourthBeat(mFullBeats);
        mFullBeatsOnSixteen = bpmscanner.getEverySixteenthBeat(mFullBeats);
        mFullBeatsCuePoints = bpmscanner.getEveryCueBeat(mFullBeats);

        mBeatsEdited = true;
    }

    public float getAverageBPM(){
        return mAvgBPM;
    }

    /**
     * Delegates ordering to beatinfo.compareTo. As an inner class, it needs an enclosing mediainfo
     * instance to be created.
     */
    public class beatcomparator implements Comparator<beatinfo> {

        @Override
        public int compare(beatinfo zBeat1, beatinfo zBeat2) {
            return zBeat1.compareTo(zBeat2);
        }
    }

    /**
     * The old file is deleted and an empty one created before serializing. If a later step throws,
     * an empty file is left behind and false is returned. zScanner is used only when scan data
     * exists.
     */
    public boolean saveMediaInfo(String zPath,WaveScanner zScanner){
        log("saveMediaInfo : "+zPath);
        try {

            File fle = new File(zPath);
            if(fle.exists()){fle.delete();}
            fle.createNewFile();

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream  dos = new DataOutputStream(baos);

            writeToOutputStream(dos,zScanner);

            dos.flush();
            dos.close();
            baos.close();

            //Now save all bytes
            byte[] fulldata = baos.toByteArray();
            // The listener does nothing, because save progress is already reported through
            // zScanner while serializing.
            spartacus.SaveFile(fulldata, fle, new spartacus.UpdateListener() {
                @Override
                public void update(float zAmount) {

                }

                @Override
                public void updateText(String zTextString) {

                }
            });

        }catch (Exception e){
            log(e.toString());
            return false;
        }

        return true;
    }

    /**
     * The whole file is read into memory before parsing. A truncated file ends in an EOFException
     * and returns false, but the fields read before the failure stay overwritten.
     */
    public boolean loadMediaInfo(String zPath){
        try {
            File fle = new File(zPath);

            //Load all contents..
            byte[] filebytes = spartacus.LoadFile(fle, new spartacus.UpdateListener() {
                @Override
                public void update(float zAmount) {

                }

                @Override
                public void updateText(String zTextString) {

                }
            });

            ByteArrayInputStream bais = new ByteArrayInputStream(filebytes);
            DataInputStream in = new DataInputStream(bais);
            readFromInputStream(in);
            in.close();
            bais.close();

        }catch(OutOfMemoryError ome){
            return false;
        }catch (Exception e){
            log("loadMediaInfo "+zPath+" "+e.toString());
            return false;
        }

        // mAvgBPM here is the value left by ResetBeats and CalculateFullBeats, or the previous
        // value when the file held no scan data.
        spartacus.log("Track Loaded : aibpm:"+mAIAvgBPM+" actualbpm:"+mAvgBPM);
        return true;
    }

}
