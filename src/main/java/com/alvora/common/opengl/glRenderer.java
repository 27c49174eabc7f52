package com.alvora.common.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.opengl.GLUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.alvora.common.utils.spartacus;
import com.alvora.prodj.R;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer and touch front end for the main glState. Touch points are flipped so y grows upward
 * and scaled by mRatio into the same units as the ortho projection.
 */
public class glRenderer implements GLSurfaceView.Renderer , GestureDetector.OnGestureListener , View.OnTouchListener {

	//The Resource ID
	int mTextureResID = -1;
	
	//Set to real width * ratio
	float mRatio   	 = 1;
	float mWidth      = 320;
	float mHeight     = 240;
	
	private int[] mTexturePointer  = new int[1];
	
	//The Main Screen State
	glState  		mMainState;
	
	Context 		mContext;
	GestureDetector mGesture;
	
	long			mLastRenderTime;
	
	public glRenderer(Context zContext){
		mContext    = zContext;
		mMainState  = new glState();
		
		mLastRenderTime = System.currentTimeMillis();

		mGesture = new GestureDetector(zContext, this);
	}
	
	public synchronized void setState(glState zState){
		mMainState = zState;
		
		//Set the Position and Size of the State.
		mMainState.setPosition(0,0);
		mMainState.setSize(mWidth*mRatio, mHeight*mRatio);
		
		//Now set all the child elements!
		mMainState.layoutGroupObjects();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		mGesture.onTouchEvent(event);
		
		//What kind of event is it?
	    int action       = event.getAction();
	    int maskedaction = event.getActionMasked();
	    int index        = event.getActionIndex();
	    final int finger = event.getPointerId(index);
	    int num          = event.getPointerCount();
	    
	    String dets = " finger:"+finger + " action:"+action+ " masked:"+maskedaction+ " actionindex:"+index+" num:"+num;
	    
	    float x = event.getX();
	    // GL's origin is bottom-left while touch y is measured from the top, so y is flipped
	    // against the view height.
	    float y = v.getHeight() - event.getY();
	    
	    //Is it a down Event..
	    boolean down = true;
	    try{
		    if( maskedaction == MotionEvent.ACTION_DOWN ){
		    	down = true;
		    }else if( maskedaction == MotionEvent.ACTION_UP ){
		    	down = false;
		    }else if( maskedaction == MotionEvent.ACTION_MOVE ){
			    // A MOVE event carries every pointer, so each pointer is dispatched as a down with
			    // its own id and position.
			    for(int i=0;i<num;i++){
			    	x = event.getX(i);
				    y = v.getHeight() - event.getY(i);
				    
				    int findex = event.getPointerId(i);
			    	doTouchAction(findex, true, x*mRatio, y*mRatio);
			    }
			    // Returning here keeps the single-pointer dispatch at the end from sending a
			    // second event for the action index.
			    return true;
		    }else if(maskedaction == MotionEvent.ACTION_POINTER_DOWN ){
		    	x = event.getX(index);
			    y = v.getHeight() - event.getY(index);
		    	down = true;
		    }else if(maskedaction == MotionEvent.ACTION_POINTER_UP ){
		    	x = event.getX(index);
			    y = v.getHeight() - event.getY(index);
		    	down = false;
		    }else{
		    	spartacus.log(this, "Touch Event *UNKNOWN* "+dets);
		    	return true;
		    }
	    }catch(IllegalArgumentException iae){
			 spartacus.log(this, "Touch EXCEPTION "+iae);
		 }
	    
	    //Now offset the Actual X and Y co-ordinates..
	    doTouchAction(finger, down, x*mRatio, y*mRatio);
	    
	    return true;
	}

	private synchronized void doTouchAction(int zFinger, boolean zDown, float zX, float zY) {
		//Check for valid finger..
		if(zFinger>9){
			//ERROR
			spartacus.log(" ERROR finger too high!! : "+zFinger);
			return;
		}
		
		//Get the Touch Manager
	    glTouchManager fingerM = glTouchManager.getDefaultTouchManager();
	    
	    if(zDown){
		    // A finger already claimed by an object keeps sending its events to that object and
		    // bypasses the main state.
		    if(fingerM.isFingerTaken(zFinger)){
		    	//Tell it that object!
		    	glObject fo = fingerM.getFingerObject(zFinger);
		    	fo.onTouch(zFinger, zDown, zX, zY, zX, zY);
		    	
		    	return;
		    }
	    }else{
	    	//It is an UP - so this finger is not assigned anymore
	    	fingerM.releaseFingerObject(zFinger);
	    }
	    
	    //Otherwise it is free - so send the Event to the main state
	    mMainState.onTouch(zFinger, zDown, zX, zY, zX, zY);
	}
	
	@Override
	public synchronized void onDrawFrame(GL10 zGLDraw) {
		zGLDraw.glClear(GL10.GL_COLOR_BUFFER_BIT);
		zGLDraw.glLoadIdentity();                              // Reset ModelView Matrix

		//Bind to the Texture..
		zGLDraw.glBindTexture(GL10.GL_TEXTURE_2D, mTexturePointer[0]);

		//Enable the Vertex and Texture State
		zGLDraw.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		zGLDraw.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		//Get the new Time.
		long timenow  = System.currentTimeMillis();
		// The first frame's delta is measured from construction time.
		long timediff = timenow - mLastRenderTime;
		mLastRenderTime = timenow;
		
		//Update the Main State
		mMainState.update(timenow, timediff);
		
		//Render the State
		mMainState.render(zGLDraw);
		
		//Disable the State
		zGLDraw.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		zGLDraw.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}
	
	@Override
	public synchronized void onSurfaceChanged(GL10 gl, int width, int height) {
		mWidth  = width;
		mHeight = height;
		
		// Zero sizes are clamped to 1 so the ratio division below never divides by zero.
		if(mHeight==0){ mHeight=1; }
		if(mWidth==0){ mWidth=1; }
		
		float imagex = 1;
		float imagey = 1;
		
		//Maintain the aspect ratio..
		float ratiox = (float)((double)imagex/(double)mWidth);
		float ratioy = (float)((double)imagey/(double)mHeight);
		// Take the larger of 1/width and 1/height, so the longer screen edge maps to 1.0. Example:
		// 800x480 gives ratiox 0.00125 and ratioy 0.00208, so mRatio is 0.00208 and the state size
		// becomes about 1.667 x 1.0.
		mRatio = ratiox;
		if(ratioy>ratiox){ mRatio = ratioy; }
		
		//Set the Position and Size of the State.
		mMainState.setPosition(0,0);
		mMainState.setSize(mWidth*mRatio, mHeight*mRatio);
		
		//Now set all the child elements!
		mMainState.layoutGroupObjects();

		//Set this new Information..
		mMainState.InitObjectDetails();
		
		gl.glViewport(0, 0, width, height);				// Reset The Current Viewport
		
		gl.glMatrixMode(GL10.GL_PROJECTION);			// Select The Projection Matrix
		gl.glLoadIdentity();							// Reset The Projection Matrix
		
		// The projection must use the same mRatio as the state size and the touch scaling, or
		// drawing and hit tests will disagree.
		GLU.gluOrtho2D(gl, 0, mRatio*(float)width, 0, mRatio*(float)height);
		gl.glMatrixMode(GL10.GL_MODELVIEW);				// Select The Modelview Matrix
		gl.glLoadIdentity();							// Reset The Modelview Matrix
	}
	
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		//What is the max size of a textureMAP..
		int texsize[] = new int[1];
		gl.glGetIntegerv( GL10.GL_MAX_TEXTURE_SIZE, texsize , 0 );
		spartacus.log("Max texture size for device = "+texsize[0]);
		
		//Am I loaded..
		boolean loadok = false;
		
		// Try the largest texture map the device allows first, then fall back step by step. Any
		// failure, including out-of-memory during decode, moves on to the next size.
		if(!loadok && texsize[0]>=2048){
			try{
				loadGLTexture(gl, R.drawable.masterdjtm2048);
				loadok = true;
			}catch(Exception ex){
				spartacus.log("ERROR Loading Large 2048 TM..");
			}
		}
		
		if(!loadok && texsize[0]>=1024){
			try{
				loadGLTexture(gl, R.drawable.masterdjtm1024);
				loadok = true;
			}catch(Exception ex){
				spartacus.log("ERROR Loading Medium 1024 TM..");
			}
		}
		
		//Fall back to the smallest texture map..
		if(!loadok){
			try{
				loadGLTexture(gl, R.drawable.masterdjtm512);
				loadok = true;
			}catch(Exception ex){
				spartacus.log("ERROR Loading small 512 TM..");
			}
		}
		
		//Are we loaded..
		if(!loadok){
			// With no texture, blending and texturing stay disabled, but frames are still drawn.
			spartacus.log("SERIOUS ERROR - No texture map loaded..");
		}else{
			// Turn Blending On
			gl.glEnable(GL10.GL_BLEND);
			gl.glEnable(GL10.GL_DITHER);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			gl.glEnable(GL10.GL_TEXTURE_2D);
			
		    gl.glShadeModel(GL10.GL_SMOOTH);
		    gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		    
		    // Really Nice Perspective Calculations
		    gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
		}
	}

	/**
	 * Generates a new texture name into mTexturePointer[0], which onDrawFrame binds. Throws if
	 * decoding the bitmap runs out of memory.
	 */
	public void loadGLTexture(GL10 gl, int zResID)  throws Exception {
		Bitmap bm = null;
		
		try{
			bm = BitmapFactory.decodeResource(mContext.getResources(), zResID);
		}catch(java.lang.OutOfMemoryError oom){
			spartacus.log("ERROR!!!! Bitmap load failed "+oom);
			// The OutOfMemoryError is turned into a checked Exception so that onSurfaceCreated's
			// fallback catch sees it.
			throw new Exception("Bitmap too large.. ");
		}
		
		// Create new texture 
		gl.glGenTextures(1, mTexturePointer, 0);
		
		// Bind Texture to loaded image 
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTexturePointer[0]);
		
		// Create Linear Filtered Texture
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
	    
	    // Use Android GLUtils to specify a two-dimensional texture image from our bitmap 
	    GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bm, 0);

	    // Clean up 
	    bm.recycle();
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true from onDown is what makes the GestureDetector go on to report flings.
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent theDown, MotionEvent e, float velocityX, float velocityY) {
		try{
		    int index        = e.getActionIndex();
		    final int finger = e.getPointerId(index);
			
			//Check for valid..
			if(finger>9){
				spartacus.log(" ERROR Fling finger too high!! : "+finger);
			}else{
				//Get the Touch Manager
			    glTouchManager fingerM = glTouchManager.getDefaultTouchManager();
			    
			    // A fling only reaches an object that currently owns that finger.
			    if(fingerM.isFingerTaken(finger)){
			    	glObject fo = fingerM.getFingerObject(finger);
			    	fo.onFling(velocityX, velocityY);
			    }
			}
		}catch(Exception ex){
			spartacus.log("On FLing Exception : "+ex);
		}
		return true;
	}	
}
