/*
 * Hosts a full-screen OpenGL view that exists only once initSystem is given a state: each call
 * builds a new GLSurfaceView and glRenderer, hands the state to the renderer, routes touches to it
 * and makes the view the content. Resume and pause are forwarded to whichever view is current.
 */
package com.alvora.common.opengl;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import com.alvora.common.utils.spartacus;

public class glActivity1 extends Activity {

    protected  GLSurfaceView glSurfaceView    = null;
    protected glRenderer     mRenderer              = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }    

    protected void initSystem(glState zState){
        // The view being replaced is paused before it is dropped; on the first call there is none
        // yet.
        if(glSurfaceView!=null){
            glSurfaceView.onPause();
        }
        
        //Create a new SurfaceView
        glSurfaceView = new GLSurfaceView(this);
        mRenderer = new glRenderer(this);

        //Set the Rendere
        mRenderer.setState(zState);
        glSurfaceView.setRenderer(mRenderer);

        //the touch listener..        
        glSurfaceView.setOnTouchListener(mRenderer);
        
        //Set this to the main view
        setContentView(glSurfaceView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        spartacus.log("OnResume!");
        
        // Null until initSystem runs, so a resume before that touches no GL view.
        if(glSurfaceView!=null){
            glSurfaceView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        spartacus.log("OnPause!");
        if(glSurfaceView!=null){
            glSurfaceView.onPause();
        }
    }
    
}
