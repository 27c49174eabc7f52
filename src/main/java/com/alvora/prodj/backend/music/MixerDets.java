/*
 * Mixer settings for three channels: each starts at volume 0.75, full cross and headphone-cross
 * volume, and its own equalizerstats.
 */
package com.alvora.prodj.backend.music;

import com.alvora.common.audio.equalizerstats;

public class MixerDets {
	
	public float[] mVolume       = new float[3];
	public float[] mCrossVolume  = new float[3];
	public float[] mHeadCrossVolume = new float[3];
	
	//The EQ..
	public equalizerstats[] mEQStats = new equalizerstats[3];
	
	public MixerDets(){
		for(int i=0;i<3;i++){
			mVolume[i] = 0.75f;
			mCrossVolume[i] = 1.0f;
			mHeadCrossVolume[i] = 1.0f;
			mEQStats[i] = new equalizerstats();
		}
	}
}
