/*
 * A GLSurfaceView whose single renderer both draws and handles touch. It starts with a default
 * glState, which setGLState later replaces on the same renderer.
 */
package com.alvora.prodj.graphics;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.alvora.common.opengl.glRenderer;
import com.alvora.common.opengl.glState;

public class MainGLView extends GLSurfaceView {

	protected glRenderer mRenderer = null;
	Context mContext;
	
	public MainGLView(Context context) {
		super(context);
		
		//Our current master context..
		mContext = context;
		
		//Set the RENDERER
		mRenderer = new glRenderer(context);
		mRenderer.setState(new glState());
		
		setRenderer(mRenderer);
		setOnTouchListener(mRenderer);
	}
	
	public void setGLState(glState zState){
		mRenderer.setState(zState);
	}
	
}
