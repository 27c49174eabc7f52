package com.alvora.prodj.frontend.graphics.visual;

import com.alvora.common.audio.beatinfo;
import com.alvora.common.audio.mediainfo;
import com.alvora.common.utils.media;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.frontend.medialibrary.editor.editorbuttonpane;
import com.alvora.prodj.graphics.systemgroup;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class visual extends systemgroup {

    //Which orientation
    public static final int VISUAL_PORTRAIT = 0;
    public static final int VISUAL_LAND     = 1;

    //How many samples scanned
    private int ACTUAL_SCAN  = 160;
    public static final int SCAN_DENSITY = 160;

    //All of our beat buttons..
    Vector<Integer> mFullBeats = new Vector<Integer>();

    //Whether we are Full view..
    private boolean mFullView = false;

    //For zoomable views..
    public boolean  mZoomableView = false;
    public float    mZoomableZoom;

    //What milliseconds are we at..
    float mCurrentPosition      = 0;
    float mOldPosition          = -1;
    float mOldZoom              = -1;
    float mOldPitch             = -1;
    float mOldTLength           = -1;

    //.. if we are dragging it
    float mTouchStart;
    int   mTouchStartMilli;

    //Set Editor mode
    public boolean mEditorMode = false;

    //.. so we can add an buttons..
    public editorbuttonpane mVisibleEditButtons;

    //Display the Visual Spectrum (false to render the beats)
    public boolean mRenderSpectrumOrBeats  = true;

    int  mVisualMode;
    int  mPoints;

    private FloatBuffer mVertexBuffer, mTextureBuffer;

    //What the visual limit is..
    int mScanStart;
    int mScanEnd;

    //Our buffers..
    private FloatBuffer mBeatBuffer;
    private FloatBuffer mBeatBufferTexBlue;
    private FloatBuffer mBeatBufferTexRed;
    private FloatBuffer mBeatBufferTexYellow;
    private FloatBuffer mBeatBufferTexPink;

    public visual(int zDeck, systeminterface zSystem, int zVisualMode){
        this(zDeck,zSystem,zVisualMode,false);
    }

    /**
     * Builds the vertex and texture buffers once; update only rewrites vertex positions, so their
     * sizes and strip layout are fixed here.
     */
    public visual(int zDeck, systeminterface zSystem, int zVisualMode, boolean zFullMode){
        super(zSystem, zDeck);

        //SET up the Name..
        setName("Visual Display");

        mVisualMode = zVisualMode;
        mFullView   = zFullMode;

        if(mFullView){
            // Full view uses half the scan rows (80 instead of 160), so every buffer below is
            // sized from this value and not from SCAN_DENSITY.
            ACTUAL_SCAN = SCAN_DENSITY/2;
        }

        //Always 2 Vertex for Triangle strip..
        mPoints = ACTUAL_SCAN * 2;

        //How big is it..
        mVertexBuffer  = createFloatBuffer(mPoints * 3 * 4);
        mTextureBuffer = createFloatBuffer(mPoints * 2 * 4);

        mScanStart = 0;
        mScanEnd   = 0;

        // Each scan adds two vertices. One texture quad of four coordinates is written every
        // second scan, so texture data stays in step with the vertices.
        int count = 0;
        for(int i=0;i<ACTUAL_SCAN;i++){
            //Go from 0..1
            float height = (float) i/ACTUAL_SCAN;

            //Add them..
            addPoint(mVertexBuffer, 0,height);
            addPoint(mVertexBuffer, 0,height);

            count+=2;

            if(count >= 4){

                if(zDeck == 0){
                    mTextureBuffer.put(returnTextCoords(972,1368,32,80));
                }else{
                    mTextureBuffer.put(returnTextCoords(972,1496,32,80));
                }

                count = 0;
            }
        }

        //Set to 0
        mVertexBuffer.position(0);
        mTextureBuffer.position(0);

        //Create the Beat Buffer..
        mBeatBuffer           = createFloatBuffer(48);
        mBeatBufferTexBlue    = createFloatBuffer(32);
        mBeatBufferTexRed     = createFloatBuffer(32);
        mBeatBufferTexYellow  = createFloatBuffer(32);
        mBeatBufferTexPink    = createFloatBuffer(32);

        //TRIANGLE STRIP..
        addPoint(mBeatBuffer, 0,0);
        addPoint(mBeatBuffer, 0,1);
        addPoint(mBeatBuffer, 1,0);
        addPoint(mBeatBuffer, 1,1);

        //Texture Coords..
        //The four point of the triangle strip in terms of the texture..
        mBeatBufferTexRed.put(returnTextCoords(1360, 1360, 64, 64));

        mBeatBufferTexYellow.put(returnTextCoords(1488, 1360, 64, 64));

        mBeatBufferTexBlue.put(returnTextCoords(1616, 1360, 64, 64));

        mBeatBufferTexPink.put(returnTextCoords(976, 1384, 64, 64));
    }


    @Override
    public void render(GL10 zGLDraw) {

        if(getSystemInterface().isTrackLoaded(getDeck())){
            zGLDraw.glPushMatrix();

            //Where are we..
            zGLDraw.glTranslatef(mPosition.x,mPosition.y,0);

            //How large are we..
            zGLDraw.glScalef(mSize.x,mSize.y,1);

            // Spectrum and beats are drawn by separate instances. This flag decides which one this
            // instance is.
            if(mRenderSpectrumOrBeats) {
                //And now draw it..
                drawTriangleStrip(zGLDraw, mVertexBuffer, mTextureBuffer, mPoints);
            }

            //Add the beat indicators..
            if( getSystemInterface().isTrackLoaded(getDeck()) &&
                    !mFullView                                &&
                    !mRenderSpectrumOrBeats){

                //Get the total scan range..
                float scanshow = mScanEnd - mScanStart;

                if(mEditorMode){

                    //Get the current SONG Beats
                    mediainfo info = getSystemInterface().getMediaInfo(getDeck());
                    Vector<beatinfo> fullbeats = info.getFullBeatsWithIgnore();

                    //Do we need to update our button editor lists..
                    if(info.isBeatsEditedReset()){
                        mVisibleEditButtons.removeAll();
                    }

                    mVisibleEditButtons.setStartEndBeats(mScanStart, mScanEnd);

                    //Is it zoomed far enough to see.. else remove..
                    if(getSystemInterface().getZoomView() < 20) {

                        //Are any VISIBLE !
                        for (beatinfo beat : fullbeats) {

                            //Beat time..
                            int val = beat.getBeatTimeValue();
                            if (val > mScanStart && val < mScanEnd) {

                                //Buttons for all beats that are not auto beats
                                if (beat.getBeatType() != beatinfo.BEAT_AUTO) {

                                    //Calculate the position..
                                    float pos = mScanEnd - val;
                                    // Position is measured down from the end of the window, so
                                    // ypos 0 is the newest time and 1 is the oldest.
                                    float ypos = pos / scanshow;

                                    //ad this beat to the Visible buttons list..
                                    mVisibleEditButtons.addButton(beat, ypos);
                                }
                            }
                        }
                    }else{
                        //Too far away..
                        mVisibleEditButtons.removeAll();
                    }

                    //Now lay them out correctly..
                    mVisibleEditButtons.layoutGroupObjects();
                }

                //Beat counters..
                int fourcount   = 4;
                // The counters start at their limits, so the very first drawn beat counts as both
                // a four and a sixteen.
                int sixtcount   = 16;
                // This local shadows the field and holds the texture picked for the current beat.
                FloatBuffer mBeatBufferTexRed = this.mBeatBufferTexRed;

                //Get the Full Beats..
                Vector<beatinfo> beats = getSystemInterface().getMediaInfo(getDeck()).getFullBeats();
                for(beatinfo beat : beats){
                    //dont render ignored beats..
                    if(beat.getBeatType() != beatinfo.BEAT_FIRSTIGNORE) {

                        //Beat time..
                        int val = beat.getBeatTimeValue();

                        //Count..
                        mBeatBufferTexRed = this.mBeatBufferTexRed;
                        boolean four = ((++fourcount) >= 4);
                        if (four) {
                            fourcount = 0;
                            mBeatBufferTexRed = mBeatBufferTexYellow;
                        }

                        boolean sixt = ((++sixtcount) >= 16);
                        if (sixt) {
                            sixtcount = 0;

                            mBeatBufferTexRed = mBeatBufferTexBlue;
                        }

                        if (val > mScanStart && val < mScanEnd) {

                            //Calculate the position..
                            float pos = mScanEnd - val;
                            float ypos = pos / scanshow;

                            float beatheight    = 0.02f;

                            float beatheight2 = beatheight / 2;
                            float beatheight4 = beatheight / 4;

                            // Beats within 0.02 of either edge are skipped, so a bar 0.02 high
                            // never spills past the strip.
                            if (ypos < 0.98f && ypos > 0.02f) {
                                zGLDraw.glPushMatrix();

                                //Move into place
                                int fact = 1;
                                // Deck 0 is mirrored. It is anchored at x=1 and scaled by a
                                // negative width so its bars grow leftwards.
                                if (getDeck() == 0) {
                                    fact = -1;
                                    zGLDraw.glTranslatef(1, ypos - beatheight2, 0);

                                //Is it a Auto beat..
                                }else if(beat.getBeatType() == beatinfo.BEAT_AUTO && mEditorMode){
                                    zGLDraw.glTranslatef(0.2f, ypos - beatheight2, 0);

                                } else {
                                    zGLDraw.glTranslatef(0, ypos - beatheight2, 0);
                                }

                                // Bar length marks the beat's place in the phrase: 0.7 for every
                                // sixteenth, 0.45 for every fourth, 0.2 for the rest.
                                if(sixt) {
                                    zGLDraw.glScalef(fact * 0.7f, beatheight, 0);
                                }else if (four) {
                                    zGLDraw.glScalef(fact * 0.45f, beatheight, 0);
                                } else {
                                    zGLDraw.glScalef(fact * 0.2f, beatheight, 0);
                                }

                                //Draw a square..
                                drawTriangleStrip(zGLDraw, mBeatBuffer, mBeatBufferTexRed, 4);

                                //and back..
                                zGLDraw.glPopMatrix();


                                //If CUE POINT - draw another one
                                if(beat.isBeatCuePoint()){
                                    zGLDraw.glPushMatrix();

                                    //Move into place
                                    if (getDeck() == 0) {
                                        zGLDraw.glTranslatef(1, ypos - beatheight4, 0);
                                        zGLDraw.glScalef(-0.8f, beatheight2, 0);
                                    } else {
                                        zGLDraw.glTranslatef(0, ypos - beatheight4, 0);
                                        zGLDraw.glScalef(0.8f, beatheight2, 0);
                                    }

                                    drawTriangleStrip(zGLDraw, mBeatBuffer, mBeatBufferTexPink, 4);

                                    //and back..
                                    zGLDraw.glPopMatrix();
                                }
                            }
                        }
                    }
                }
            }

            if(mFullView){
                //Get the Full Beats..
                mediainfo info = getSystemInterface().getMediaInfo(getDeck());
                // The track length is padded with the offset on both ends, matching the zoom used
                // in update for full view.
                float  length  = (info.mLengthMilli + (2f * visualsliders.VISUAL_LENGTH_OFFSET)) /1000f;
                float  offset  = (visualsliders.VISUAL_LENGTH_OFFSET / 1000f) * 128;
                float  scanlen = ( info.mScanLength +  (2 * offset));

                zGLDraw.glColor4f(1, 1, 1, 0.75f);

                Vector<beatinfo> beats = getSystemInterface().getMediaInfo(getDeck()).getFullBeatsCuePoints();
                for(beatinfo beat : beats){
                    float time = beat.getBeatTimeValue();
                    // Time runs from the top down, so the track start sits near ypos 1 after the
                    // padding offset.
                    float ypos = 1f - ((time + offset) / scanlen);

                    zGLDraw.glPushMatrix();

                    //Move into place
                    zGLDraw.glTranslatef(0.2f, ypos, 0);
                    zGLDraw.glScalef(0.6f, 0.01f, 0);

                    //Draw a square..
                    drawTriangleStrip(zGLDraw, mBeatBuffer, mBeatBufferTexYellow, 4);

                    //and back..
                    zGLDraw.glPopMatrix();
                }

                // Restores full opacity so later draws are not left half transparent.
                zGLDraw.glColor4f(1, 1, 1,  1f);
            }else{
                //Draw a zero marker..
                zGLDraw.glPushMatrix();

                zGLDraw.glColor4f(1, 1, 1, 0.5f);

                //Move into place
                zGLDraw.glTranslatef(0.3f, 0.495f, 0);
                zGLDraw.glScalef(0.4f, 0.01f, 0);

                //Draw a square..
                drawTriangleStrip(zGLDraw, mBeatBuffer, mBeatBufferTexYellow, 4);

                zGLDraw.glColor4f(1, 1, 1, 1f);

                //and back..
                zGLDraw.glPopMatrix();
            }

            //Finish
            zGLDraw.glPopMatrix();
        }
    }

    /**
     * Rewinds both buffers first, because earlier puts leave their positions at the end and GL
     * reads from the current position.
     */
    private void drawTriangleStrip(GL10 zGLDraw, FloatBuffer zVertex, FloatBuffer zTexBuffer, int zPoints){

        //Pointer to start..
        zVertex.position(0);
        zTexBuffer.position(0);

        //Draw it
        zGLDraw.glVertexPointer(3, zGLDraw.GL_FLOAT, 0, zVertex);
        zGLDraw.glTexCoordPointer(2, zGLDraw.GL_FLOAT, 0, zTexBuffer);

        //And draw it..
        zGLDraw.glDrawArrays(zGLDraw.GL_TRIANGLE_STRIP,0,zPoints);
    }

    private FloatBuffer createFloatBuffer(int zSize){
        //Create a vertex and texture buffer
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(zSize);
        // Direct buffers handed to GL must use native byte order, or the floats are read
        // scrambled.
        byteBuffer.order(ByteOrder.nativeOrder());
        return byteBuffer.asFloatBuffer();
    }

    private void addPoint(FloatBuffer zBuffer, float zX, float zY){
        // Landscape swaps x and y, so all geometry can be written in portrait terms and rotated
        // here.
        if(mVisualMode == VISUAL_PORTRAIT){
            zBuffer.put(zX);
            zBuffer.put(zY);
            zBuffer.put(0);
        }else{
            zBuffer.put(zY);
            zBuffer.put(zX);
            zBuffer.put(0);
        }
    }

    @Override
    public void update(long zTimeNow, float zTimeDiff) {
        super.update(zTimeNow,zTimeDiff);

        if(getSystemInterface().isTrackLoaded(getDeck())){
            //Zero the buffers
            mVertexBuffer.clear();
            // clear does not erase the old floats. It only resets position, so the puts below
            // overwrite the previous frame.
            mVertexBuffer.position(0);

            //Get the media info
            mediainfo info      = getSystemInterface().getMediaInfo(getDeck());
            float    zoom       = getSystemInterface().getZoomView();

            //Where the actual media position is..
            float actpos = getSystemInterface().getPosMilli(getDeck());
            mCurrentPosition = actpos;

            //Are we using Hard Pos
            int hardpos = getSystemInterface().getHardPosMilli(getDeck());
            // -1 means there is no hard position, so the playback position is kept.
            if(hardpos != -1) {
                mCurrentPosition = hardpos;
            }

            float pitch         = getSystemInterface().getPitch(getDeck());
            // Pitch stretches playback time. For example, a 100000 ms track at pitch 2 lasts 50000
            // ms.
            float tracklength   = info.mLengthMilli / pitch;

            //What milliseconds are we at..
            if(mFullView){
                mCurrentPosition = 0;
                pitch         = 1;

                //Use the REAL time values..
                zoom = (info.mLengthMilli + (2f * visualsliders.VISUAL_LENGTH_OFFSET)) /1000f;
                tracklength   = info.mLengthMilli;
            }

            //Use the Hardware Offset..
            if( !mFullView &&
                !mRenderSpectrumOrBeats) {
                // The output latency correction applies only to the scrolling beats view. The
                // spectrum and full view stay uncorrected.
                mCurrentPosition += getSystemInterface().getSoundMilliOffsetCorrected(getDeck());
            }

            //If zoomed version
            if(mZoomableView){
                // The zoomable view ignores hard position and latency and uses the raw position
                // plus the fixed offset.
                zoom             = mZoomableZoom;
                mCurrentPosition = visualsliders.VISUAL_LENGTH_OFFSET + actpos;
            }

            //Starting position in ms is
            float ratio     = info.mScanLength / tracklength;
            float scanshow  = 1000 * zoom * ratio;

            // Samples averaged per row. In the example, 1280/160 gives 8. It is clamped to 1 so
            // very close zoom still reads a sample.
            int eachscan = (int) ( scanshow / ACTUAL_SCAN );
            if(eachscan<1){ eachscan = 1;}

            //      half the visual strip size to find start
            float  posperc  = (mCurrentPosition/pitch - (500*zoom)) / tracklength;
            if(mFullView){
                posperc  = (mCurrentPosition/pitch - visualsliders.VISUAL_LENGTH_OFFSET) / tracklength;
            }

            float   scanstart  = info.mScanLength * posperc;
            float   scanend   = scanstart + scanshow;

            //Select what is visible..
            mScanStart = (int)scanstart;
            mScanEnd   = (int)scanend;

            //If we are the Visual, not the beats..
            if(mRenderSpectrumOrBeats) {

                //Only do this if we have scan data..
                if (info.mLeftScanLow != null) {

                    for (int i = 0; i < ACTUAL_SCAN; i++) {
                        float xpos = 0.5f;

                        //Go from 1..0
                        float height = 1.0f - ((float) i / ACTUAL_SCAN);

                        //Are we between start and end..
                        float perc = ((float) i / ACTUAL_SCAN);
                        // Interpolates from scanstart at the top row to scanend at the bottom row.
                        int start = (int) ((scanstart * (1 - perc)) + (scanend * perc));

                        //Width grows with the square of the average level
                        float alpha  = media.getAvgValue(info.mLeftScanLow, start, eachscan);
                        // Width grows with the square of the level. For example, a level of 0.5
                        // spreads 0.8*0.25/2 = 0.1 either side of centre.
                        float startx = -((0.8f * alpha * alpha) / 2) + xpos;
                        alpha        = media.getAvgValue(info.mLeftScanHigh, start, eachscan);
                        float endx   = ((0.8f * alpha * alpha) / 2) + xpos;

                        // At full density, the first and last four rows collapse to the centre so
                        // the strip tapers at both ends.
                        if(ACTUAL_SCAN == SCAN_DENSITY){
                            if( i < 4 ||
                                i >= SCAN_DENSITY - 4){
                                startx = 0.5f;
                                endx   = 0.5f;
                            }
                        }

                        //Add them..
                        addPoint(mVertexBuffer, startx, height);
                        addPoint(mVertexBuffer, endx,   height);
                    }
                }
            }
        }
    }
}
