/*
 * Carries a named action plus named values to glObjectListener callbacks; each add method returns
 * the event itself so values can be chained while building it.
 */
package com.alvora.common.opengl;

import java.util.Hashtable;

public class glObjectEvent {
    String                   mAction;
    Hashtable<String,Object> mObjects;
    
    public glObjectEvent(String zAction){
        mAction  = zAction;
        mObjects = new Hashtable<String,Object>();
    }
    
    public String getAction(){
        return mAction;
    }
    
    public glObjectEvent addObject(String zName,Object zObject){
        // Hashtable rejects a null name or value, and reusing a name overwrites the earlier value.
        mObjects.put(zName, zObject);
        return this;
    }
    
    public Object getObject(String zName){
        return mObjects.get(zName);
    }
    
    public glObjectEvent addFloat(String zName,float zValue){
        mObjects.put(zName, zValue);
        return this;
    }
    
    public float  getFloat(String zName){
        // A missing name gives a NullPointerException, and a value not stored as a Float gives a
        // ClassCastException.
        return ((Float)mObjects.get(zName)).floatValue();
    }
    
    public glObjectEvent addInteger(String zName,int zValue){
        mObjects.put(zName, zValue);
        return this;
    }
    
    public int getInteger(String zName){
        return ((Integer)mObjects.get(zName)).intValue();
    }
}
