/*
 * Empty class with no members or behaviour.
 */
package com.alvora.common.opengl.widget;

public class widget {

}
