package com.alvora.common.opengl;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.alvora.common.utils.service.serviceactivity;
import com.alvora.common.utils.spartacus;
import com.alvora.prodj.R;

/**
 * Activity that hosts one GLSurfaceView from the maingl layout, driven by a single glRenderer that
 * is also its touch listener.
 */
public class glActivity extends serviceactivity {

    protected  GLSurfaceView       mGlSurfaceView    = null;
    protected glRenderer           mRenderer         = null;

    protected  glState mState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Create a new state..
        mState = new glState();
        // The renderer is built before the view exists; it gets its state later through
        // initSystem, not here.
        mRenderer     = new glRenderer(this);

        // now set onto the screan..
        setContentView(R.layout.maingl);
        
        //Find the OpenGL view..
        mGlSurfaceView = (GLSurfaceView)findViewById(R.id.glsurface);

        //The main renderer
        mGlSurfaceView.setRenderer(mRenderer);
        mGlSurfaceView.setOnTouchListener(mRenderer);
    }    

    /**
     * AD Handling in OpenGL!
     * TEST DEVICE !!
     */
    private com.google.android.gms.ads.AdView mOldAdview = null;
    int mOldLayoutConfig;
    
    /**
     * Takes the current banner out of the layout and forgets it, so the next loadNewAd always
     * builds a fresh one.
     */
    protected void removeAd(){
        LinearLayout lay = (LinearLayout)findViewById(R.id.maingllayout);
        if(mOldAdview!=null){
            lay.removeView(mOldAdview);
        }
        
        mOldAdview = null;
    }
    
    protected void loadNewAd(){
        spartacus.log("Load new AD!");
        
        // With no banner held, -1 forces the orientation test below to fail, so a banner is always
        // created.
        if(mOldAdview == null){
            mOldLayoutConfig = -1;
        }
        
        // A banner is rebuilt only when the orientation has changed since the last one was added;
        // the same orientation keeps the existing banner.
        if(getResources().getConfiguration().orientation == mOldLayoutConfig){
            spartacus.log("AD allready added! same orientation..");
            
        }else{
            //Backup, so we don't add twice..
            mOldLayoutConfig = getResources().getConfiguration().orientation;
            
            //Find the layout..
            LinearLayout lay = (LinearLayout)findViewById(R.id.maingllayout);
            
            //Delete any other views..
            if(mOldAdview!=null){
                // The old banner is removed before the new one is added, so the layout never holds
                // two.
                lay.removeView(mOldAdview);
            }
            
            //Create a new one
            mOldAdview = new com.google.android.gms.ads.AdView(this);
            
            //Set it up..
            mOldAdview.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
            mOldAdview.setAdUnitId("AD_UNIT_ID_PLACEHOLDER");
            
            //Add it..
            lay.addView(mOldAdview);
            
            // Create an ad request. Check logcat output for the hashed device ID to
            // get test ads on a physical device. e.g.
            // "Use AdRequest.Builder.addTestDevice("ABCDEF012345") to get test ads on this device."
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                    .addTestDevice("zabi")
                    .build();

            // Start loading the ad.
            mOldAdview.loadAd(adRequest);
        }
    }
    
    /**
     * Replaces the state created in onCreate and hands it to the renderer; call it before
     * onResume, because onResume initialises whatever state is current then.
     */
    protected void initSystem(glState zState){
        spartacus.log("State Set..");
        mState = zState;
        mRenderer.setState(mState);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        if(mGlSurfaceView!=null){
            mGlSurfaceView.onResume();
        }
        
        //Set all of the details that can't be set before the OpenGL Renderer starts
        // - complete the initialisation.
        spartacus.log("onResume - Set Details!!");
        // Runs on every resume, not once, so InitObjectDetails overrides must tolerate repeated
        // calls.
        mState.InitObjectDetails();
    }

    @Override
    protected void onPause() {
        super.onPause();
        
        // The GL thread is paused along with the activity and resumed in onResume.
        if(mGlSurfaceView!=null){
            mGlSurfaceView.onPause();
        }
    }
}
