package com.alvora.common.opengl;

import android.graphics.PointF;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base drawable: a unit quad scaled to mSize and placed at mPosition, with its own per-finger
 * touch tracking; it draws nothing until initObjectTexture is called.
 */
public class glObject {
    
    //Max Fingers we can track!
    protected static final int MAX_FINGERS = 10;
    
    //Name of the glObject..
    private String      mName;
    
    //The Texture Verticey
    private FloatBuffer   mVertexBuffer;
    /**
     * Four corners in strip order (0,0),(0,1),(1,0),(1,1), so GL_TRIANGLE_STRIP draws two
     * triangles covering the unit square.
     */
    private float        mVertices[] ={
        0.0f, 0.0f, 0.0f,
        0.0f, 1.0f, 0.0f,
        1.0f, 0.0f, 0.0f,
        1.0f, 1.0f, 0.0f
    };
    
    protected FloatBuffer   mBaseTextureBuffer;
    private float           mTexture[];
    
    //Listeners..
    Vector<glObjectListener> mListeners;
    
    //Rotation
    protected  float   mRotation  = 0.0f;
    
    //Position and size..
    protected  PointF mPosition = new PointF();
    protected  PointF mSize     = new PointF();
    
    //Has the texture been initialised yet??
    boolean           mInited;

    
    //Touching Functionality
    private boolean      mTouchMode          = false;
    private long         mTouchStart;
    private PointF       mTouchStartPos      = new PointF();
    private float        mTouchStartRot;
    
    //Relative coordinates! 
    PointF mTouchPos[];
    PointF mTouchPosAverage;
    
    //Touchable!
    private boolean            mTouchable          = true;
    private boolean mVisible;
    
    //Change!
    private boolean mChangeVisible;
    private boolean[] mTouching;
    
    //Optional setting to make this transparent..
    public boolean mTransparentBackground = false;
    
    //Fade
    float mAlphaValue = 1.0f;
    
    //Layout Position!
    private int mLayoutPosition;
    
    
    public glObject(){
        initStart();
    }
    
    /**
     * Start the glObject, but don't allow in until InitObjectDetails has been called..
     * @param zX
     * @param zY 
     */
    public glObject(float zX,float zY){
        initStart();
        setSize(zX, zY);
    }

    /**
     * Every finger slot gets a PointF here, so onTouch can call set on any index below MAX_FINGERS
     * without a null check.
     */
    private void initStart(){
        
        //OLD Name
        mName = "";
        
        //Default name..
        setName("No Name .. " + this.getClass().getCanonicalName());
        
        //By default of course.. NOT inited..
        mInited = false;
        
        //Touch Mode, how many finger are touching us?
        mTouching = new boolean[MAX_FINGERS];
        
        //the average position
        mTouchPos = new PointF[MAX_FINGERS];
        
        for(int i=0;i<MAX_FINGERS;i++){
            mTouching[i]    = false;
            mTouchPos[i] = new PointF();
        }
        
        //listeners..
        mListeners = new Vector<glObjectListener>();
        
        //Default Visibility
        mVisible = true;
    }
    
    /**
     * This has to be overridded it you need external data to be set before the System initialized..
     * 
     */
    public void InitObjectDetails(){
    }
    
    /**
     * Add a Listener!
     */
    public void addListener(glObjectListener zListener){
        mListeners.add(zListener);
    }
    
    public void removeListener(glObjectListener zListener){
        mListeners.remove(zListener);
    }
    
    public void removeAllListeners(){
        mListeners.clear();
    }
    
    /**
     * Notify all the listeners of an Event!
     * @param zEvent 
     */
    protected void notifyListeners(glObjectEvent zEvent){
        for(glObjectListener listener : mListeners){
            listener.glObjectAction(this, zEvent);
        }
    }
    
    /**
     * Names.. help with debugging, no real use else..
     * @return 
     */
    public String getName(){
        return mName;
    }
    
    public void setName(String zName){
        mName = zName;
    }
    
    /**
     * Return the texture coords of a quad within a 2048x2048 texture! 
     * 
     * @param zXTexture
     * @param zYTexture
     * @param zWidth
     * @param zHeight
     * @return 
     */
    public static float[] returnTextCoords(float zXTexture,float zYTexture,float zWidth,float zHeight){
        float[] ret = new float[8];
        
        final float texturesize = 2048.0f;
        
        // Pixel coordinates are divided by 2048; for example x 512 and width 256 give u from 0.25
        // to 0.375.
        float tposx = zXTexture  / texturesize;
        float tposy = zYTexture  / texturesize;
        float width   = zWidth  / texturesize;
        float height = zHeight / texturesize;
        
        ret[0] = tposx;
        // The corners follow the vertex order: bottom-left uses tposy + height, top-left uses
        // tposy, so V grows downward on the texture.
        ret[1] = tposy + height;
        
        ret[2] = tposx;
        ret[3] = tposy;
        
        ret[4] = tposx + width;
        ret[5] = tposy + height;
        
        ret[6] = tposx + width;
        ret[7] = tposy;
        
        return ret;
    }
    
    public void initObjectTexture(String zTextureName){
        //Initialise the GameTexture
        initObjectTexture(glTextureMapFactory.getDefaultFactory().getTextureImage(zTextureName));
    }
    
    /**
     * THe base initialisation..
     */
    public void initObjectTexture(float[] zTexture){
        // A direct buffer in native byte order is needed because GL reads it outside the Java
        // heap; 4 is the byte size of a float.
        mInited   = true;
        
        mTexture = zTexture;
        
        //Vertices Buffer
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(mVertices.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        mVertexBuffer  = byteBuffer.asFloatBuffer();
        mVertexBuffer.put(mVertices);
        mVertexBuffer.position(0);
        
        //Texture Buffer..
        byteBuffer = ByteBuffer.allocateDirect(mTexture.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        mBaseTextureBuffer    = byteBuffer.asFloatBuffer();
        mBaseTextureBuffer.put(mTexture);
        mBaseTextureBuffer.position(0);
    }    
    
    public void render(GL10 zGLDraw){
        
        // A transparent background skips only this quad; glGroup still draws its children after
        // calling super.render.
        if(!mInited || !mVisible || mTransparentBackground){
            return;
        }
        
        zGLDraw.glPushMatrix();
        
        //Works..
        zGLDraw.glTranslatef(mPosition.x,mPosition.y,0.0f);
        // Scaling by the size maps the unit quad onto the object's width and height, so the
        // rotation pivot at 0.5 is the object's centre.
        zGLDraw.glScalef(mSize.x,mSize.y,1.0f);
        
        zGLDraw.glPushMatrix();
        
        zGLDraw.glTranslatef(0.5f, 0.5f,0.0f);
        zGLDraw.glRotatef(-mRotation, 0.0f, 0.0f, 1.0f);
        zGLDraw.glTranslatef(-0.5f, -0.5f,0.0f);
        
        /**
         * For Fading..
         */
        zGLDraw.glColor4f(1.0f,1.0f,1.0f,mAlphaValue);
        
        //Quad
        zGLDraw.glVertexPointer(3, GL10.GL_FLOAT, 0, mVertexBuffer);
        zGLDraw.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mBaseTextureBuffer);
        zGLDraw.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, mVertices.length / 3);
 
        // The colour is reset to opaque white after drawing so this object's alpha does not carry
        // over to the next draw.
        zGLDraw.glColor4f(1.0f,1.0f,1.0f,1.0f);
        
        zGLDraw.glPopMatrix();
        zGLDraw.glPopMatrix();
    }
    
    public void update(long zCurrentTimeMilli,float zTimeDiff){
    }
    
    /**
     * Position, Size and Rotation..
     */
    public void setPosition(float zX, float zY) {
        mPosition = new PointF(zX, zY);
    }

    public PointF getPosition() {
        return mPosition;
    }

    public void setSize(float zWidth, float zHeight) {
        mSize = new PointF(zWidth, zHeight);
    }

    public PointF getSize() {
        return mSize;
    }
    
    public void setAlpha(float zAlpha){
        mAlphaValue = zAlpha;
    }
    
    public float getAlpha(){
        return mAlphaValue;
    }
    
    /**
     * This needs to be overridden if text can shrink or group can shrink-wrap!
     * @return 
     */
    public PointF calculateMinimumSize(){
        return getSize();
    }

    public void setRotation(float zRot) {
        mRotation = zRot;
    }

    public float getRotation() {
        return mRotation;
    }
    
    /**
     * For LAyouts!
     * @param zLayoutPosition 
     */
    public void setLayoutPosition(int zLayoutPosition){
        mLayoutPosition = zLayoutPosition;
    }
    
    public int getLayoutPosition(){
        return mLayoutPosition;
    }
    
    public boolean getChangeVisible(){
        return mChangeVisible;
    }
    
    public void setChangeVisible(){
        
    }
    
    /**
     * Visible?
     */
    public void setVisible(boolean zVisible){
        mVisible = zVisible;
    }
    
    public boolean isVisible(){
        return mVisible;
    }
    
    /**
     * Touchable
     */
    public void setTouchable(boolean zTouchable) {
        mTouchable = zTouchable;
    }

    public boolean isTouchable() {
        return mTouchable;
    }
    
    /**
     * Point within this object??
     * @param zX
     * @param zY
     * @return 
     */
    public boolean containsPoint(float zX, float zY) {
        
        // The edges count as inside, and the test ignores rotation, using the unrotated box only.
        boolean inx = (zX >= mPosition.x && zX <= mPosition.x + mSize.x);
        boolean iny = (zY >= mPosition.y && zY <= mPosition.y + mSize.y);
        
        return (inx && iny);
    }
    
    /**
     * Touch Stuff
     * @return 
     */
    public boolean isTouchMode() {
        return mTouchMode;
    }

    public long getTouchStartTime() {
        return mTouchStart;
    }

    public PointF getAverageTouchPos(){
        return mTouchPosAverage;
    }
    
    public float getTouchStartRot() {
        return mTouchStartRot;
    }

    public PointF getTouchStartPos() {
        return mTouchStartPos;
    }
    
    /**
     * Calculate the average touch position!
     * @return 
     */
    protected PointF calculateAverageTouchPos(){
        float xtot=0;
        float ytot=0;
        int count=0;
        for(int i=0;i<MAX_FINGERS;i++){
            if(mTouching[i]){
                xtot += mTouchPos[i].x;
                ytot += mTouchPos[i].y;
                count++;
            }
        }
        
        // The mean over the fingers that are down; with two fingers at x 1 and 3 the x value is 2.
        if(count>0){
            xtot /= count;
            ytot /= count;
        }
        return new PointF(xtot,ytot);
    }
    
    /**
     * Fling
     * @param zXVel
     * @param zYVel 
     */
    public void onFling(float zXVel,float zYVel){
        
    }
    
    /**
     * Track a finger going down, moving or up on this object..
     */
    public void onTouch(int zFinger,boolean zDown,float zGlobX,float zGlobY,float zX,float zY){
        //On or off
        mTouching[zFinger] = zDown;
        
        //The Position relative to this object..
        mTouchPos[zFinger].set(zX,zY);
        
        //Keep track fo this..
        if(zDown && !mTouchMode){
            // Start time, position and rotation are recorded only for the first finger down, so
            // further fingers do not restart a drag or rotate.
            mTouchStart = System.currentTimeMillis();
            mTouchStartPos  = new PointF(zX,zY);
            mTouchStartRot = mRotation;
        }
        
        //Get the average touch pos..
        mTouchPosAverage = calculateAverageTouchPos();
        
        //We are in touch mode if any finger are down
        mTouchMode = false;
        for(int i=0;i<MAX_FINGERS;i++){
            if(mTouching[i]){
                mTouchMode = true;
                // Returning on the first finger found just ends the scan early; mTouchMode stays
                // false when no finger is down.
                return;
            }
        }
    }
}
