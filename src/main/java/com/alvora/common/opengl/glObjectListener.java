package com.alvora.common.opengl;

/**
 * A basic Listener..
 */
public interface glObjectListener {
    
    /**
     * If ANY event happens.. then just send a listener event with this class..
     * - Takes action..
     */
    public void glObjectAction(glObject zObject,glObjectEvent zEvent);
}
