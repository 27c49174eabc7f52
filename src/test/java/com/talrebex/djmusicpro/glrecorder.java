/*
 * Stands in for a GL10 through a dynamic proxy from gl(), tracking translate, scale, rotate and
 * push/pop on a 2x3 affine matrix so tests can read each glScalef pair and the transformed centre
 * (0.5, 0.5) of each glDrawArrays call; unhandled calls do nothing.
 */
package com.talrebex.djmusicpro;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * A GL10 for tests, where no surface draws: it keeps the 2D model-view matrix and notes each
 * scale and where the centre of each drawn unit quad lands.
 */
public class glrecorder implements InvocationHandler {

	public List<float[]> mScales  = new ArrayList<float[]>();
	public List<float[]> mCentres = new ArrayList<float[]>();

	//a b tx / c d ty
	float[] mMatrix = {1,0,0, 0,1,0};
	Deque<float[]> mStack = new ArrayDeque<float[]>();

	public GL10 gl(){
		return (GL10)Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[]{GL10.class}, this);
	}

	void apply(float a, float b, float tx, float c, float d, float ty){
		float[] m = mMatrix;
		// Post-multiplies, new = current × (a b tx / c d ty), so the latest call acts first on
		// drawn points, as in GL.
		mMatrix = new float[]{ m[0]*a+m[1]*c, m[0]*b+m[1]*d, m[0]*tx+m[1]*ty+m[2],
				m[3]*a+m[4]*c, m[3]*b+m[4]*d, m[3]*tx+m[4]*ty+m[5] };
	}

	public Object invoke(Object zProxy, Method zMethod, Object[] zArgs){
		switch(zMethod.getName()){
		case "glLoadIdentity": mMatrix = new float[]{1,0,0, 0,1,0}; break;
		case "glPushMatrix": mStack.push(mMatrix); break;
		case "glPopMatrix": mMatrix = mStack.pop(); break;
		case "glTranslatef": apply(1, 0, (Float)zArgs[0], 0, 1, (Float)zArgs[1]); break;
		case "glScalef":
			mScales.add(new float[]{(Float)zArgs[0], (Float)zArgs[1]});
			apply((Float)zArgs[0], 0, 0, 0, (Float)zArgs[1], 0);
			break;
		case "glRotatef":
			// Only the sign of the z-axis argument is used, so the turn is about +z or -z and x, y
			// are ignored; a zero z gives no rotation.
			double rad = Math.toRadians((Float)zArgs[0]) * Math.signum((Float)zArgs[3]);
			float cos = (float)Math.cos(rad), sin = (float)Math.sin(rad);
			apply(cos, -sin, 0, sin, cos, 0);
			break;
		case "glDrawArrays":
			mCentres.add(new float[]{ mMatrix[0]*0.5f+mMatrix[1]*0.5f+mMatrix[2], mMatrix[3]*0.5f+mMatrix[4]*0.5f+mMatrix[5] });
			break;
		case "glGetIntegerv": ((int[])zArgs[1])[0] = 2048; break;
		}
		Class<?> type = zMethod.getReturnType();
		// Primitive return types need a non-null boxed value, since a proxy handler returning null
		// for one makes the call throw NullPointerException.
		return type == boolean.class ? (Object)false : type == int.class ? (Object)0 : null;
	}
}
