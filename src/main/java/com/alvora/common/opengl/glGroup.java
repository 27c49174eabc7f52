package com.alvora.common.opengl;

import android.graphics.PointF;

import com.alvora.common.opengl.layout.LayoutManager;
import com.alvora.common.opengl.layout.StaticLayout;
import com.alvora.prodj.frontend.graphics.decks.deckcontrols;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

/**
 * An object that holds child glObjects, drawing them in insertion order and hit-testing them in
 * reverse, so later-added children are drawn on top and receive touches first.
 */
public class glGroup extends glObject {
    
    //Reverse method so Object with smaller index are on top..
    //It's just the Reverse Vector.. so quicker to calculate on touch!
    Object mGroupRevSync = new Object();
    
    //The group's layout management..
    LayoutManager mLayout = new StaticLayout();
    
    //The contained objects
    protected Vector<glObject> mGroupObjects         = new Vector<glObject>();
    /**
     * Filled only by layoutGroupObjects; children added after the last layout are drawn but cannot
     * be hit by topObject until the next layout.
     */
    private Vector<glObject>   mGroupObjectsReverse  = new Vector<glObject>();
            
    //Keep track of all touches
    glObject[] mTouchingObject = new glObject[MAX_FINGERS];

    public glGroup(){
        for(int i=0;i<MAX_FINGERS;i++){
            mTouchingObject[i] = null;
        }
    }
    
    public glGroup(float zSizeX, float zSizeY) {
        super(zSizeX, zSizeY);        
        for(int i=0;i<MAX_FINGERS;i++){
            mTouchingObject[i] = null;
        }
    }

    @Override
    public void InitObjectDetails(){
        super.InitObjectDetails();
        for(glObject child : mGroupObjects){
            child.InitObjectDetails();
        }
    }
    
    public void addObject(glObject zObject){
        mGroupObjects.add(zObject);
    }
    
    /**
     * The position value is for the group's LayoutManager to read when layoutObjects runs.
     */
    public void addObject(glObject zObject,int zLayoutPosition){
        zObject.setLayoutPosition(zLayoutPosition);
        mGroupObjects.add(zObject);
    }
    
    public Vector<glObject> getAllObjects(){
        return mGroupObjects;
    }
    
    public int getAllObjectsNum(){
        return mGroupObjects.size();
    }
    
    public void removeObject(glObject zObject){
        mGroupObjects.remove(zObject);
        mGroupObjectsReverse.remove(zObject);
    }

    public void removeAllObjects(){
        mGroupObjects.removeAllElements();
        mGroupObjectsReverse.removeAllElements();
    }
    
    public void setLayout(LayoutManager zLayout){
        mLayout = zLayout;
    }
    
    @Override
    public void setAlpha(float zAlpha) {
        super.setAlpha(zAlpha);
        for(glObject child : mGroupObjects){
            child.setAlpha(zAlpha);
        }
    }

    
    @Override
    public PointF calculateMinimumSize(){
        //The current size..
        PointF siz = getSize();
        
        //Old size..
        float minx = 0;
        // The bounds start from the group's own size with origin 0,0, so the result is never
        // smaller than the current size.
        float maxx   = siz.x;
        float miny = 0;
        float maxy = siz.y;
        
        //Min x, min y, max x, max y
        
        //Go through all the objects..
        for(glObject child : mGroupObjects){
            
            //Size, position..
            siz    = child.getSize();
            PointF botleft  = child.getPosition();
            // The top-right corner is position plus size; a negative size puts it below or left of
            // position, which is why both corners are tested.
            PointF topright = new PointF(botleft.x + siz.x, botleft.y + siz.y);
            
            /**
             * We need to test both! Top right and bottom left, as 
             * they can be flipped around - eg multiple by -1..
             */
            
            //Bottom Left Check x
            if(botleft.x<minx){
                minx = botleft.x;
            }else if(botleft.x>maxx){
                maxx = botleft.x;
            }
            
            //Bottom Left Check y
            if(botleft.y<miny){
                miny = botleft.y;
            }else if(botleft.y>maxy){
                maxy = botleft.y;
            }
            
            //Top Right Check x
            if(topright.x<minx){
                minx = topright.x;
            }else if(topright.x>maxx){
                maxx = topright.x;
            }
            
            //Top Right Check y
            if(topright.y<miny){
                miny = topright.y;
            }else if(topright.y>maxy){
                maxy = topright.y;
            }
            
        }
        
        //Width and Height..
        float width   = maxx-minx;
        float height = maxy-miny;
        
        // For example, children spanning x from -0.1 to 0.5 in a 0.4 wide group give width 0.5 -
        // (-0.1) = 0.6.
        return new PointF(width,height);
    }

    public void layoutGroupObjects(){
        
        //Give objects without a size a default one..
        for(glObject child : mGroupObjects){
            PointF siz = child.getSize();
            
            // A zero width or height gets 0.2 x 0.2, so the layout and hit tests never see a
            // zero-sized box.
            if(siz.x == 0 || siz.y == 0){
                child.setSize(0.2f, 0.2f);
            }
        }
        
        //Immediately layout the objects..
        mLayout.layoutObjects(this);
     
        //Layout any child groups aswell..
        for(glObject child : mGroupObjects){
            // This group is laid out first, then child groups, so each child group works with the
            // size its parent has just given it.
            if(child instanceof glGroup){
                glGroup cgroup = (glGroup)child;
                cgroup.layoutGroupObjects();
            }
        }
        
        //create a reverse order!
        synchronized(mGroupRevSync){
            // Rebuilt under the lock because topObject reads this list from the touch path while
            // layout may run on another thread.
            mGroupObjectsReverse.clear();
            for(glObject child : mGroupObjects){
                mGroupObjectsReverse.insertElementAt(child, 0);
            }
        }
    }
    
    @Override
    public void render(GL10 zGLDraw){
        super.render(zGLDraw);
        if(!isVisible()){
            return;
        }
        
        zGLDraw.glPushMatrix();

        //First the Base object rendering..
        zGLDraw.glTranslatef(mPosition.x,mPosition.y,0.0f);

        //Rotate Everything..
        zGLDraw.glTranslatef(mSize.x/2,mSize.y/2,0.0f);
        // Rotation is about the group's centre: shift to the centre, rotate, then shift back.
        zGLDraw.glRotatef(-mRotation, 0.0f, 0.0f, 1.0f);
        zGLDraw.glTranslatef(-mSize.x/2,-mSize.y/2,0.0f);
        
        //Then the sub objects..
        for(glObject child : mGroupObjects){
            child.render(zGLDraw);
        }
        
        zGLDraw.glPopMatrix();
    }
    
    @Override
    public void update(long zCurrentTimeMilli,float zTimeDiff){
        for(glObject child : mGroupObjects){
            child.update(zCurrentTimeMilli,zTimeDiff);
        }
    }
    
    /**
     * Find the top object that contains this point..
     * @param zX
     * @param zY
     * @return 
     */
    public glObject topObject(float zX,float zY){
        // Any exception during the search (for example the child list changing part way) is
        // swallowed, and the result is null, meaning no hit.
        try{
            synchronized(mGroupRevSync){
                for(glObject child : mGroupObjectsReverse){
                    boolean cont   = child.containsPoint(zX, zY);
                    boolean vis    = child.isVisible();
                    boolean touch  = child.isTouchable();

                    if(cont && vis && touch){
                        //Is this another group??
                        if(child instanceof glGroup){
                            glGroup cgroup = (glGroup)child;

                            //Work out the relative position
                            float relx = zX - cgroup.getPosition().x;
                            // Child coordinates are relative to the group's position, so the point
                            // is shifted before the search recurses.
                            float rely = zY - cgroup.getPosition().y;

                            //Ask the same question of the sub group..
                            glObject topchild = cgroup.topObject(relx, rely);
                            if(topchild == null){
                                //If allow pass through, then return..
                                if(cgroup instanceof deckcontrols){
                                    // A deckcontrols group takes the touch even where no child was
                                    // hit; any other group with no hit child is skipped so objects
                                    // below it can be hit.
                                    return cgroup;
                                }else{
                                    //No children.. do not return parent!!
                                    continue;
                                }
                            }else{
                                //There were children..
                                return cgroup;
                            }
                        }

                        //This is a leaf.. return it..
                        return child;
                    }
                }
            }
        }catch(Exception ex){
            ;
        }
        //Can't find anything just now..
        return null;
    }
    
    @Override
    public void onTouch(int zFinger,boolean zDown,float zGlobX,float zGlobY,float zX,float zY){
        
        //Are we visible..
        if(!isVisible()){
            return;
        }
        
        //Get the relative touch position..
        float relx = zX - mPosition.x;
        // Children use coordinates relative to this group, so the group's position is subtracted
        // once here.
        float rely  = zY - mPosition.y;
        
        //Get the top object..
        glObject obj = topObject(relx, rely);
        
        //If the finger is allready touching something..
        if(mTouchingObject[zFinger]!=null){
            
            //If this is the same object - Pass it through..
            if(mTouchingObject[zFinger] == obj){
                
                //Pass it through..
                mTouchingObject[zFinger].onTouch(zFinger, zDown, zGlobX, zGlobY, relx, rely);
                
                //If finished touching .. stop tracking it
                if(!zDown){
                    // Lifting the finger ends tracking, so the next press hit-tests again.
                    mTouchingObject[zFinger] = null;
                }
                
                // The touch has been delivered, so the group's own tracking below is skipped for
                // this move.
                return;
                
            }else{
                //Old object. so stop touching it
                mTouchingObject[zFinger].onTouch(zFinger,false,zGlobX,zGlobY,relx,rely);
                
                //not touching new.. remove this..
                mTouchingObject[zFinger] = null;
            }
        }
        
        //Keep track of this finger
        mTouchingObject[zFinger] = obj;
        
        //Send the touch event wether down or up
        if(obj!=null){
            obj.onTouch(zFinger,zDown,zGlobX,zGlobY,relx,rely);
        }
        
        //remove if up..
        if(!zDown){
            mTouchingObject[zFinger] = null;
        }
        
        // The group tracks the finger on itself too, using relative coordinates.
        super.onTouch(zFinger,zDown,zGlobX,zGlobY,relx,rely);
    }
    
}
