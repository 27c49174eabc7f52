/*
 * Static float-array signal helpers: single-pole low-pass and high-pass filters, range max and
 * average, and element-wise square, min, max and half-difference of two arrays. Each array helper
 * returns a new array and leaves its inputs unchanged.
 */
package com.alvora.common.utils;

/** A Mess of useful functions **/
public class media {
	
	//For cleaning up noisy signals
	public static float[] lowPassFilter(float[] zInput){
		
		int samplenum = zInput.length;
		float[] retarr = new float[samplenum];
		
		float alpha = 0.5f; // Change this
		
		// Needs at least one sample, and the first output copies the first input; the high-pass
		// filter below has the same rule.
		retarr[0] = zInput[0];
		
		for(int i=1; i<samplenum; i++){
			// Each output moves halfway toward the new input, so inputs 0, 4, 4 give 0, 2, 3.
			retarr[i] = retarr[i-1] + (zInput[i] - retarr[i-1]) * alpha;
		}
		
		return retarr;
	}
	
	//Remove Background noise and save only big clear spikes..
	public static float[] highPassFilter(float[] zInput){
		
		int samplenum = zInput.length;
		float[] retarr = new float[samplenum];
		
		float alpha = 0.6f; // Change this
		
		retarr[0] = zInput[0];
		
		for(int i=1; i<samplenum; i++){
			// Keeps 0.6 of the previous output plus the input change, so inputs 0, 10, 10, 10 give
			// 0, 6, 3.6, 2.16.
			retarr[i] = alpha * (retarr[i-1] + zInput[i] - zInput[i-1]);
		}
		
		return retarr;
		
	}
	
	public static float getMaxValue(float[] zArray, int zStart, int zNum){
		// Starts at 0, so all-negative ranges and zNum of 0 or less return 0; there are no bounds
		// checks, so the range must lie inside the array.
		float ret = 0;
		for(int i=zStart; i<zStart+zNum; i++)
			ret = Math.max(zArray[i], ret);
		
		return ret;
	}
	
	public static float getAvgValue(float[] zArray, int zStart, int zNum){
		float ret = 0;
		if(zArray == null){
			return ret;
		}
		
		int arrlen = zArray.length;
		// A null array, an out-of-range start or an empty span gives 0. A span running past the
		// end is clipped, so with length 5, start 3 and num 4, only elements 3 and 4 are averaged.
		if(zStart<0 || zStart>=arrlen){
			return ret;
		}
		
		int num = zNum;
		if(zStart+zNum>zArray.length){
			num = zArray.length - zStart;
		}
		
		if(num==0){
			return ret;
		}
		
		for(int i=0; i<num; i++)
			ret+=zArray[zStart + i];
		
		ret = ret / (float)num;
		
		return ret;
	}
	
	public static float[] avgHiLoArray(float[] zLoArray, float[] zHiArray){
		// The length comes from zHiArray, so zLoArray must be at least as long; each entry is (hi
		// - lo) / 2, so lo 2 and hi 6 give 2.
		int arrlen = zHiArray.length;
		float[] ret = new float[arrlen];
		for(int i=0; i<arrlen; i++){
			ret[i] = (zHiArray[i] - zLoArray[i]) / 2f;
		}
		return ret;
	}
	
	public static float[] sqrArray(float[] zArray){
		int arrlen = zArray.length;
		float[] ret = new float[arrlen];
		for(int i=0; i<arrlen; i++){
			ret[i] = zArray[i]*zArray[i];
		}
		return ret;
	}
	
	public static float[] minLeftRightArray(float[] zLeftArray, float[] zRightArray){
		// The length comes from the left array, so the right one must be at least as long; the
		// same holds for maxLeftRightArray.
		int arrlen = zLeftArray.length;
		float[] ret = new float[arrlen];
		for(int i=0; i<arrlen; i++){
			ret[i] = Math.min(zLeftArray[i], zRightArray[i]);
		}
		return ret;
	}
	
	public static float[] maxLeftRightArray(float[] zLeftArray, float[] zRightArray){
		int arrlen = zLeftArray.length;
		float[] ret = new float[arrlen];
		for(int i=0; i<arrlen; i++){
			ret[i] = Math.max(zLeftArray[i], zRightArray[i]);
		}
		return ret;
	}
		
}
