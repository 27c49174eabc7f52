/*
 * Finds beat positions and tempo in an array of float values, then turns the raw detections into a
 * labelled beat grid. getBeats2 and getPCMBeats flag peaks where a short local mean is more than
 * 1.4 times a wider moving mean. getAvgBPM estimates tempo by matching random five-second sections
 * against comb patterns. getBeatsInfoAI labels raw peaks by how many tempo gaps separate them, and
 * getFullBeatsInfoFromBeatsInfo fills in the beats between labelled ones. The Scanner is polled in
 * each loop so a stop request ends scanning early, and it receives progress messages; the getEvery
 * helpers thin a beat list.
 */
package com.alvora.common.audio;

import com.alvora.common.utils.media;
import com.alvora.common.utils.spartacus;
import com.alvora.prodj.backend.music.Scanner;

import java.util.Vector;

public class bpmscanner {

    /**
     * Scans with a 32-value window. A position is a candidate when the mean of it and the next
     * three values is over 1.4 times the window mean and over 0.1. Consecutive candidates form one
     * run, and only the strongest position of each run is emitted as a BEAT_FULLBEAT, once the run
     * ends. A run still open when the loop stops is not emitted.
     */
    public static Vector<beatinfo> getBeats2(float[] zValues, long zTimeMilli, Scanner zScanner){
        Vector<beatinfo> ret = new Vector<beatinfo>();

        int totvallen = zValues.length;
        int fastr = 32;

        float lastmax     = 0;
        int   lastint     = -1;

        // Starting at 16 and stopping while i+16 is below the length keeps both the window start
        // i-16 and the lookahead i+3 inside the array.
        for(int i=(fastr/2); (i+(fastr/2))<totvallen && zScanner.isRunning(); i++) {
            float perc   = (100.0f * i) / totvallen;
            zScanner.notifyListeners("[3/3] Single Beat Detection..", perc);

            // The helper is given start i-16 and length 32, a window centred on i.
            float avg = media.getAvgValue(zValues, i-(fastr/2), fastr);

            // Average of the next 4 values
            float val = (zValues[(i)]+zValues[(i+1)]+zValues[(i+2)]+zValues[(i+3)])/4;

            float splitper = 1.4f;

            // With a window mean of 0.5, val must exceed 0.7; the 0.1 floor stops near-silent
            // stretches, where the mean is tiny, from producing beats.
            if ( val > (splitper*avg) && val > 0.1f ) {
                //Trying to avoid double beats..
                if ( lastint != -1 ){
                    if (val > lastmax){
                        lastmax = val;
                        lastint = i;
                    }
                }else{
                    lastint = i;
                    lastmax = val;
                }
            }else{
                // The first non-candidate after a run closes it.
                if(lastint != -1){
                    ret.add(new beatinfo(lastint, beatinfo.BEAT_FULLBEAT));
                    lastint = -1;
                    // Together with the loop increment this moves 16 positions past the position
                    // that closed the run, so a new run cannot begin within half a window.
                    i+=(fastr/2)-1;
                }
            }
        }

        return ret;
    }

    /**
     * Searches positions zPosition-zRange to zPosition+zRange-1 for the largest five-value centred
     * mean. It returns zPosition unless some mean beats the raw, unsmoothed value at zPosition.
     * Callers must leave zRange+2 values to the left and zRange+1 to the right; range 12 at
     * position 100 reads indices 86 to 113.
     */
    private static int findHighestMaxima(float[] zValues, int zPosition, int zRange){
        int maxnum = zPosition;
        float max  = zValues[zPosition];
        float vval = 0;

        for(int ll=-zRange;ll<zRange;ll++){
            vval = 0;
            vval += zValues[zPosition+ll-2];
            vval += zValues[zPosition+ll-1];
            vval += zValues[zPosition+ll];
            vval += zValues[zPosition+ll+1];
            vval += zValues[zPosition+ll+2];
            vval /= 5;
            // Strict comparison keeps the earliest position on ties.
            if(vval > max){
                max = vval;
                maxnum = zPosition+ll;
            }
        }

        return maxnum;
    }

    /**
     * Works like getBeats2 but uses a five-value mean centred on i and no run tracking. Each
     * crossing of the 1.4x threshold is emitted at once, moved onto the strongest smoothed peak
     * within 12 values.
     */
    public static Vector<beatinfo> getPCMBeats(float[] zValues, long zTimeMilli, Scanner zScanner){
        Vector<beatinfo> ret = new Vector<beatinfo>();

        int totvallen = zValues.length;
        int fastr = 16;

        // Starting at 21 and stopping before length-21 leaves room for the 16-value window and for
        // findHighestMaxima's reach of 14 values left and 13 right.
        for(int i=fastr+5; (i+fastr)< totvallen -5&& zScanner.isRunning(); i++) {
            float perc = (100.0f * i) / totvallen;
            zScanner.notifyListeners("[4/4] Single Beat Detection..", perc);

            float avg = media.getAvgValue(zValues, i - fastr, fastr * 2);

            // Average of the 5 values around this point
            float val = (zValues[(i )  ] + zValues[(i + 1)] + zValues[(i + 2)] + zValues[(i - 1)]+ zValues[(i - 2)]) / 5;

            float splitper = 1.4f;

            if (val > (splitper * avg) && val > 0.1f) {
                //Lets find the exact point..
                int exactpos = findHighestMaxima(zValues, i, 12);

                // The recorded position can lie up to 12 before or 11 after i.
                ret.add(new beatinfo(exactpos, beatinfo.BEAT_FULLBEAT));

                // With the loop increment, the next check is 25 positions later, so one peak is
                // not reported twice.
                i += 24;
            }
        }

        return ret;
    }

    /**
     * Runs ten passes, each scoring tempos 50 to 159 against one five-second section, and returns
     * the rounded mean of the pass results after trimming the extremes. Returns 60 if an exception
     * is thrown during the passes or if the scanner has stopped running.
     */
    public static int getAvgBPM(float[] zValues, long zTimeMilli, final Scanner zScanner){
        // Long sections
        int five_secs = (int) ((zValues.length * (5*1000.0f)) / zTimeMilli);

        float[] combfilter = new float[five_secs];

        int totaltest = 10;
        float results[] = new float[totaltest];

        zScanner.notifyListeners("[3/4] Auto BPM Compute.." , 0);

        int finalBPM = 60;
        try {
            for (int j = 0; j < totaltest && zScanner.isRunning(); j++) {
                float doneperc = (100.0f * j) / totaltest;

                // Get a section of the data..
                int posindata = five_secs * 1 + (int) ((float) (zValues.length - (five_secs * 1)) * Math.random());

                if (posindata <= 0 || posindata >= (zValues.length - five_secs)) {
                    posindata = 0;
                }

                float posmax = 0f;
                float posbpm = 0;

                for (int testcounter = 50; testcounter < 160; testcounter++) {
                    float testbpm = (float) testcounter;

                    // Beats per five seconds, bpm*5/60; 120 bpm gives 10.
                    float bp5secs = testbpm / 12;

                    // Distance between comb teeth in values; five_secs 50 at 120 bpm gives 5.
                    float gap = five_secs / bp5secs;

                    // Every phase from 0 up to gap is tried, so the comb can line up with beats
                    // wherever they fall in the section.
                    for (int startp = 0; startp < gap; startp++) {
                        int i;

                        // Configure a small test array of 5 secs -> could be custom..
                        for (i = 0; i < five_secs; i++) {
                            combfilter[i] = 0;
                        }
                        // Places ceil(bp5secs) teeth at multiples of gap shifted by startp,
                        // wrapping with the modulo; in the example above, startp 2 marks 2, 7, and
                        // so on up to 47.
                        for (i = 0; i < bp5secs; i++) {
                            int pos = (int) (i * gap);

                            int finalpos = (pos + startp) % five_secs;
                            combfilter[finalpos] = 1;
                        }

                        // Count the beats coincide..
                        float tot = 0;
                        // The score is the sum of section values under the teeth. The
                        // highest-scoring tempo and phase across the pass wins, and a pass with no
                        // positive score records 0.
                        for (i = 0; i < five_secs; i++) {
                            if (combfilter[i] != 0) {
                                tot += zValues[i + posindata] * combfilter[i];
                            }
                        }

                        if (tot > posmax) {
                            posmax = tot;
                            posbpm = testbpm;
                        }
                    }
                }
                zScanner.notifyListeners("[3/4] PASS (" + j + ") - " + (int) posbpm + "bpm", doneperc);

                spartacus.log("Point [" + j + "] max:" + posmax + " bpm:" + posbpm + " , posindata:" + posindata );
                results[j] = posbpm;
            }
        }catch(Exception e){
            // Any failure abandons all passes and reports the default tempo.
            return finalBPM;
        }

        // A stopped scan leaves results only partly filled, so the default is returned instead.
        if ( zScanner.isRunning() ) {
            // Drop the two highest and the two lowest results
            float[] middleresult = spartacus.returnLessMax(results);
            middleresult = spartacus.returnLessMax(middleresult);
            middleresult = spartacus.returnLessMin(middleresult);
            middleresult = spartacus.returnLessMin(middleresult);

            //Get the average..
            float avgbpm = 0;
            for (int i = 0; i < middleresult.length; i++) {
                spartacus.log("Final Point [" + i + "] bpm:" + middleresult[i]);
                avgbpm += middleresult[i];
            }

            avgbpm /= middleresult.length;

            finalBPM = Math.round(avgbpm);

            spartacus.log("Final Result BPM for Track : " + finalBPM + "bpm");

            return finalBPM;
        }

        return 60;
    }

    /**
     * Tries offsets in zData from 64 before to 63 after zCurrentPos. For each, it adds 128 values
     * of zData to zMainData from zMainPos and keeps the offset with the largest sum of squares,
     * which favours offsets where the two signals rise and fall together. Negative offsets are
     * clamped to 0. zData needs zCurrentPos+191 values and zMainData needs zMainPos+128.
     */
    public static int findBestPos(int zCurrentPos, float[] zData, int zMainPos, float[] zMainData){
        int loopcheck = 128;

        // Starting at -1 makes the first window, whose score is at least 0, always taken; strict
        // comparison means repeated clamped offsets don't replace it.
        float maxval = -1;
        int   maxpos = 0;

        for(int i=0;i<loopcheck;i++){
            int startpos = zCurrentPos + (i - (loopcheck/2));
            if(startpos<0){
                startpos=0;
            }

            float tmax=0;
            for(int add=0;add < 128;add++){
                float sum = zData[startpos+add] + zMainData[zMainPos + add];
                // Square it
                sum *= sum;

                tmax += sum;
            }

            if(tmax > maxval){
                maxval = tmax;
                maxpos = startpos;
            }
        }

        return maxpos;
    }

    // Same as below but without the Ignore beats
    public static Vector<beatinfo> getFullBeatsInfoFromBeatsInfo(float zAvgBPM, Vector<beatinfo> zBeatsInfo) {
        return getFullBeatsInfoFromBeatsInfo(zAvgBPM,zBeatsInfo,false);
    }

    /**
     * Expands labelled beats into a full grid. Entries before the first BEAT_FIRST become
     * BEAT_FIRSTIGNORE. After it, each BEAT_FULLBEAT is preceded by evenly spaced BEAT_AUTO
     * entries for the beats between it and the previous full beat. BEAT_IGNORE entries are kept
     * only when zIncludeIgnore is set, and other types after the start are dropped.
     */
    public static Vector<beatinfo> getFullBeatsInfoFromBeatsInfo(float zAvgBPM, Vector<beatinfo> zBeatsInfo, boolean zIncludeIgnore) {
        Vector<beatinfo> fullbeats = new Vector<beatinfo>();

        if(zBeatsInfo.size() >= 1) {
            //Work out the gap between beats
            int bpmgap = (int) ( 128.0f / (zAvgBPM/60)  );

            boolean startfound = false;

            int val, valdiff, bcount, type;
            boolean auto, cue;
            int lastval = 0;
            for (beatinfo beat : zBeatsInfo) {
                val = beat.getBeatTimeValue();
                valdiff  = val - lastval;
                type = beat.getBeatType();
                cue  = beat.isBeatCuePoint();
                beatinfo bt;
                if (startfound){
                    bcount = beat.getFullBeatValue();
                    auto = beat.isFullBeatValueAuto();

                    // With lastval 100, val 292 and bpmgap 64, valdiff is 192 and beatnum 3, so
                    // AUTO beats go at 164 and 228 before the full beat at 292.
                    int beatnum  = Math.round((float)valdiff / bpmgap);
                    // A beat marked not auto keeps its stored count instead of the estimate.
                    if(!auto){
                        beatnum = bcount;
                    }

                    float beatgap   = ((float)valdiff / beatnum);
                    if (type == beatinfo.BEAT_FULLBEAT) {
                        // Create AUTO fulls in between..
                        for (float i = 1; i < beatnum; i++) {
                            float newbeatpos = (float) lastval + (i * beatgap);
                            bt = new beatinfo((int) newbeatpos, beatinfo.BEAT_AUTO);
                            bt.setCue(false);
                            fullbeats.add(bt);
                        }

                        bt = new beatinfo(val, beatinfo.BEAT_FULLBEAT, beatnum, auto);
                        bt.setCue(cue);
                        fullbeats.add(bt);

                        // Only full beats move lastval, so ignore beats don't shift the spacing of
                        // later fills.
                        lastval = val;
                    }else if(type == beatinfo.BEAT_IGNORE && zIncludeIgnore){
                        bt = new beatinfo(val, beatinfo.BEAT_IGNORE,beatnum,true);
                        bt.setCue(cue);
                        fullbeats.add(bt);
                    }

                }else if(type == beatinfo.BEAT_FIRST) {
                    bt = new beatinfo(val, beatinfo.BEAT_FIRST);
                    bt.setCue(cue);
                    fullbeats.add(bt);
                    startfound = true;
                    lastval = val;
                }else{
                    bt = new beatinfo(val, beatinfo.BEAT_FIRSTIGNORE);
                    bt.setCue(cue);
                    fullbeats.add(bt);
                }
            }
        }

        return fullbeats;
    }

    public static Vector<beatinfo> getBeatsInfoAI(float zAvgBPM, Vector<beatinfo> zFoundBeats){
        return getBeatsInfoAI(zAvgBPM, zFoundBeats, 0);
    }

    /**
     * Labels raw detections against the tempo grid. Detections before zStartBeat become
     * BEAT_FIRSTIGNORE, and the first one at or after it becomes BEAT_FIRST. Each later one is
     * judged by its distance from the last accepted beat.
     */
    public static Vector<beatinfo> getBeatsInfoAI(float zAvgBPM, Vector<beatinfo> zFoundBeats, int zStartBeat){
        Vector<beatinfo> beatsinfo = new Vector<beatinfo>();

        if(zFoundBeats.size() >= 1){
            //Work out the gap between beats
            int bpmgap = (int) ( 128.0f / (zAvgBPM/60)  );

            int testbeats = 4;

            int lastval = -1;
            for (beatinfo beat : zFoundBeats) {
                int val = beat.getBeatTimeValue();
                if (lastval == -1) {
                    if (val < zStartBeat) {
                        beatsinfo.add(new beatinfo(val, beatinfo.BEAT_FIRSTIGNORE));
                    } else {
                        beatsinfo.add(new beatinfo(val, beatinfo.BEAT_FIRST));
                        lastval = val;
                    }
                } else {
                    int diff = val - lastval;

                    boolean found = false;
                    for (int i = 1; i <= testbeats && !found; i++) {
                        int chgap = (bpmgap * i);
                        // A little extra..
                        if (diff > chgap - (i + 8) && diff < (i + 8) + chgap) {
                            found = true;
                            beatsinfo.add(new beatinfo(val, beatinfo.BEAT_FULLBEAT, i,true));
                            lastval = val;
                        }
                    }

                    // Beyond four gaps the count is rounded, so 300/64 = 4.69 gives 5. Shorter
                    // unmatched distances, such as 100, become BEAT_IGNORE and leave lastval
                    // unchanged.
                    if(!found){
                        int chgap = (bpmgap * testbeats);
                        if(diff > chgap){
                            //Work out how many beats..
                            float num = diff;
                            num = num / bpmgap;

                            int newbeats = Math.round(num);

                            beatsinfo.add(new beatinfo(val, beatinfo.BEAT_FULLBEAT, newbeats,true));
                            lastval = val;
                        }else {
                            beatsinfo.add(new beatinfo(val, beatinfo.BEAT_IGNORE));
                        }
                    }
                }
            }

            spartacus.log("Beat Detection finished : " + beatsinfo.size() + " beats used..");
        }

        return beatsinfo;
    }

    /**
     * Keeps only cue-point beats, each as a new beatinfo built from the original.
     */
    public static Vector<beatinfo> getEveryCueBeat(Vector<beatinfo> zBeats){
        Vector<beatinfo> countbeats = new Vector<beatinfo>();
        for(beatinfo beat : zBeats){
            if(beat.isBeatCuePoint())
                countbeats.add(new beatinfo(beat));
        }
        return countbeats;
    }

    public static Vector<beatinfo> getEveryFourthBeat(Vector<beatinfo> zBeats){
        return getEveryNumberBeat(zBeats,4);
    }

    public static Vector<beatinfo> getEverySixteenthBeat(Vector<beatinfo> zBeats){
        return getEveryNumberBeat(zBeats,16);
    }

    /**
     * The counter starts at zBeatNum, so the first beat is taken and then every zBeatNum-th after
     * it; with 4 that is indexes 0, 4, 8.
     */
    private static Vector<beatinfo> getEveryNumberBeat(Vector<beatinfo> zBeats, int zBeatNum){
        Vector<beatinfo> countbeats = new Vector<beatinfo>();
        int count = zBeatNum;
        for(beatinfo beat : zBeats){
            count++;
            if(count>=zBeatNum){
                count=0;
                countbeats.add(new beatinfo(beat));
            }
        }
        return countbeats;
    }

}
