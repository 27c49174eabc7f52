/*
 * Stacks a spectrum view, a beat view, cue marks, a centre line and a draggable thumb over one
 * deck's track. On each update it blends between a whole-track view and a zoomed view around the
 * play position. The blend is held in mAlphaZoom, which eases toward 0 while hard zoom is active
 * or while a touch source reports touching and isAutoDJ returns -1, and toward 1 otherwise. That
 * one value drives the zoom span, view position, pitch and alphas. Dragging the thumb seeks: a
 * hard position is set during the drag and a normal one on release.
 */
package com.alvora.prodj.frontend.graphics.decks;

import com.alvora.common.opengl.glGroup;
import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.glTouchManager;
import com.alvora.common.opengl.layout.FrameLayout;
import com.alvora.common.opengl.layout.OverlayLayout;
import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.frontend.graphics.visual.beatsview;
import com.alvora.prodj.frontend.graphics.visual.colourthumb;
import com.alvora.prodj.frontend.graphics.visual.cuevisual;
import com.alvora.prodj.frontend.graphics.visual.spectrumview;
import com.alvora.prodj.graphics.MasterTextures;
import com.alvora.prodj.graphics.systemgroup;

public class visualbeat extends systemgroup{

    spectrumview mSpectrumView;
    beatsview mBeatsView;
    cuevisual mCueMarks;
    glObject mCenterLine;
    glGroup mMoveButton;

    int mOrientation;
    float mButtonWidth;

    /**
     * These hold finger x, thumb x and track position in milliseconds, captured when a drag
     * starts; every drag offset is measured from them.
     */
    float mStartTouchPos;
    float mStartTouchPosButton;
    float mStartTouchPosMilli;

    boolean mTouchMove = false;

    /**
     * 1 shows the whole track and 0 the zoomed view; update clamps it to the range 0 to 1.
     */
    float mAlphaZoom = 1;
    float TOTAL_ALPHA_MAX = 1;

    boolean mZoomInView = false;
    public float mZoomAmount   = 1;

    boolean mHardZoomIn = false;

    float mOverallPitch = 1;

    /**
     * This is only the starting span passed to both views; update replaces it with mZoomAmount.
     */
    float mZoomInSecs    = 10;

    public visualbeat(systeminterface zSystem, int zDeck, int zOrientation){
        this(zSystem, zDeck, zOrientation, MasterTextures.BLUE_SQUARE);
    }

    public visualbeat(systeminterface zSystem, int zDeck, int zOrientation, String zButtonTexture){
        super(zSystem, zDeck);
        mOrientation = zOrientation;

        setLayout(new OverlayLayout());

        mSpectrumView = new spectrumview(zDeck, zSystem, zOrientation);
        mSpectrumView.setPitch(1);
        addObject(mSpectrumView);

        mBeatsView = new beatsview(zDeck, zSystem, zOrientation);
        mBeatsView.setPitch(1);
        addObject(mBeatsView);

        mCueMarks = new cuevisual(zSystem, zDeck);
        addObject(mCueMarks);

        glGroup centerline = new glGroup();
        centerline.setLayout(new FrameLayout());
        mCenterLine = new glObject();
        mCenterLine.initObjectTexture(returnTextCoords(1488, 1360,  64, 64));
        // Orientation 1 gives a thin vertical line; any other value gives a horizontal one.
        if(zOrientation == 1) {
            mCenterLine.setSize(0.01f, 0.15f);
        }else{
            mCenterLine.setSize(0.15f, 0.01f);
        }
        mCenterLine.setAlpha(TOTAL_ALPHA_MAX * 0.65f);
        centerline.addObject(mCenterLine, FrameLayout.FRAMELAYOUT_CENTER_CENTER);

        addObject(centerline);

        mSpectrumView.setZoom(mZoomInSecs);
        mBeatsView.setZoom(mZoomInSecs);

        mButtonWidth = 0.1f;
        glGroup buttongroup = new glGroup();
        mMoveButton = new glGroup();
        mMoveButton.setLayout(new OverlayLayout());
        mMoveButton.addObject(new colourthumb(MasterTextures.RED_SQUARE));
        if(zOrientation == 1) {
            mMoveButton.setSize(mButtonWidth, 0.2f);
        }else{
            mMoveButton.setSize(mButtonWidth, 0.1f);
        }
        mMoveButton.setAlpha(TOTAL_ALPHA_MAX);
        buttongroup.addObject(mMoveButton);
        addObject(buttongroup);
    }

    public void setButtonTouchable(boolean zShow){
        mMoveButton.setTouchable(zShow);
    }

    public beatsview getBeatsView(){
        return mBeatsView;
    }

    @Override
    public void layoutGroupObjects() {
        // Orientation 1 sizes the line and thumb from the group height, and any other value sizes
        // them from the width.
        if(mOrientation == 1) {
            //Keep X scale for the moment
            mCenterLine.setSize(0.01f, getSize().y * 0.7f);
            mMoveButton.setSize(mButtonWidth, getSize().y * 0.95f);
        }else{
            //Keep Y scale for the moment
            mCenterLine.setSize(getSize().x * 0.7f, 0.01f);
            mMoveButton.setSize(getSize().x * 0.95f, mButtonWidth);
        }
        super.layoutGroupObjects();
        // The thumb is reset to the left edge after every layout. The next update moves it back
        // unless a drag is in progress.
        setSafeButtonPos(0.0f);
    }

    /**
     * Converts a 0 to 1 fraction of the width into a left edge that centres the thumb on that
     * point. For example, width 1 and 0.5 give 0.5 - 0.05 = 0.45.
     */
    private void setButtonPos(float zPerc){

        //Set the position
        float pos = getSize().x * zPerc - (mButtonWidth / 2);

        setSafeButtonPos(pos);
    }

    /**
     * Clamps the left edge to the range 0 to width minus mButtonWidth, and centres the thumb
     * vertically using its current height.
     */
    public void setSafeButtonPos(float zPos){
        float pos = zPos;

        //Now check the bounds..
        if(pos < 0){
            pos = 0;
        }else if(pos > getSize().x - mButtonWidth){
            pos = getSize().x - mButtonWidth;
        }

        //And SET it..
        mMoveButton.setPosition(pos, (getSize().y - mMoveButton.getSize().y) / 2);
    }

    public boolean isMoveTouch(){
        return mTouchMove;
    }

    public void setHardZoomIn(boolean zZoom){
        mHardZoomIn = zZoom;
    }

    public void update(long zTimeNowMilli, float zTimeDiff){
        // When the group is hidden, no track is loaded or the height is 0, nothing changes,
        // including mAlphaZoom, and super.update is skipped.
        if(isVisible() && getSystemInterface().isTrackLoaded(getDeck()) && getSize().y != 0) {

            boolean auto = getSystemInterface().isAutoDJ() != -1;
            boolean usertouch = (getSystemInterface().isTouching(0)||getSystemInterface().isTouching(1)) && !auto;
            boolean hzoom = mHardZoomIn && getSystemInterface().isDualZoomIn();

            //Are we zoomed in ?
            if(usertouch || hzoom){
                mZoomInView = true;
            }else{
                mZoomInView = false;
            }

            //Move the alpha..
            float alphachange = (zTimeDiff / 500f);
            if(mZoomInView){
                mAlphaZoom-=alphachange;
                if(mAlphaZoom < 0){
                    mAlphaZoom = 0;
                }
            }else{
                mAlphaZoom+=alphachange;
                if(mAlphaZoom > 1){
                    mAlphaZoom = 1;
                }
            }

            //Position info
            float totlen    = getSystemInterface().getMediaInfo(getDeck()).mLengthMilli;
            long pos        = getSystemInterface().getPosMilli(getDeck());

            //Set the Zoom
            mZoomAmount = 10 + ((totlen / 1000) * mAlphaZoom * 1.2f);
            mSpectrumView.setZoom(mZoomAmount);
            mBeatsView.setZoom(mZoomAmount);

            //Set the Position
            float posvalue = ((1-mAlphaZoom) * pos) + ((mAlphaZoom) * totlen/2);
            mSpectrumView.setPositionMilli((int)posvalue);
            mBeatsView.setPositionMilli((int)posvalue);

            //Set ALPHAS..
            mCenterLine.setAlpha(( 1 - mAlphaZoom ) * TOTAL_ALPHA_MAX * 0.65f);
            mMoveButton.setAlpha( mAlphaZoom * TOTAL_ALPHA_MAX );
            mCueMarks.setAlpha(mAlphaZoom * TOTAL_ALPHA_MAX);

            //Set the pitch
            float pitch = getSystemInterface().getPitch(getDeck());
            // The deck's pitch applies only in the zoomed view; the whole-track view uses pitch 1.
            mOverallPitch = ( 1 - mAlphaZoom ) * pitch + mAlphaZoom * 1;
            mSpectrumView.setPitch(mOverallPitch);
            mBeatsView.setPitch(mOverallPitch);

            if(!isMoveTouch()) {
                //Position of the Button - based on Zoom and start pos etc..

                //Zoom Width with Pitch (zoom out more when fast..)
                float zoommilli = (mZoomAmount * 1000 * mOverallPitch);

                //Position of Beginning and End if centered..
                float vstart    = (zoommilli - totlen) / 2;
                float vend      = zoommilli - vstart;

                //Position in track
                float posperc = (float)pos / totlen;

                //Find our part along this straight line.. ( 0->1 )
                float buttonpos = (posperc * vend) + ((1-posperc) * vstart);

                //change percentage so it is relative to mZoomAmount..
                float bposperc = buttonpos / zoommilli;

                setButtonPos(bposperc);
            }

            super.update(zTimeNowMilli, zTimeDiff);
        }
    }

    @Override
    public void onTouch( int zFinger, boolean zDown, float zGlobX, float zGlobY, float zX, float zY) {

        // The base handler runs first, before any drag handling here.
        super.onTouch(zFinger, zDown, zGlobX, zGlobY, zX, zY);

        if(zDown && mTouchMove) {

            // The thumb follows the finger's offset, and the time offset is that offset's fraction
            // of the width times the zoom span in milliseconds. For example, width 1, span 10 and
            // a move of 0.1 give 1000 ms.
            float newpos = mStartTouchPosButton + (zGlobX - mStartTouchPos);

            setSafeButtonPos(newpos);

            //find the position..
            float diff = zGlobX - mStartTouchPos;

            //Convert to change in time..
            float diffperc      = diff / getSize().x;
            float millidiff     = (mZoomAmount * diffperc * 1000) * 1;

            //And SET the New pos
            float newposmilli = mStartTouchPosMilli + millidiff;
            getSystemInterface().setHardPosMilli(getDeck(), (int)newposmilli);

        }else {

            // Subtracting this group's position puts the point in the same frame as the thumb's
            // position for the hit test.
            float x = zX - mPosition.x;
            float y = zY - mPosition.y;

            if (zDown && mMoveButton.containsPoint(x, y) && mMoveButton.isTouchable()) {

                // A drag starts only once. The starting values are recorded and this finger is
                // handed to this group through the touch manager.
                if (!mTouchMove) {
                    mTouchMove = true;
                    mStartTouchPos = zGlobX;
                    mStartTouchPosButton = mMoveButton.getPosition().x;
                    mStartTouchPosMilli = getSystemInterface().getPosMilli(getDeck());

                    //Set the move finger
                    glTouchManager.getDefaultTouchManager();
                    glTouchManager.setFingerObject(zFinger, this);
                }
            } else {

                // On release the last finger x is committed with setPosMilli, using the same
                // offset arithmetic, and auto DJ is marked as interrupted.
                if (mTouchMove) {
                    //find the position..
                    float diff = zGlobX - mStartTouchPos;

                    //Convert to change in time..
                    float diffperc = diff / getSize().x;
                    float millidiff = (mZoomAmount * diffperc * 1000) * 1;

                    //And SET the New pos
                    float newposmilli = mStartTouchPosMilli + millidiff;
                    getSystemInterface().setPosMilli(getDeck(), (int) newposmilli);

                    // User just interrupted..
                    getSystemInterface().setInterruptAutoDJ(true);
                }

                // Any event outside an active drag clears the drag flag and passes -1 to
                // setHardPosMilli, even when no drag had started.
                mTouchMove = false;
                getSystemInterface().setHardPosMilli(getDeck(), -1);

            }
        }
    }
}
