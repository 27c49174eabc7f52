/*
 * A Vector of playlists, written as a count followed by each playlist. readFromStream reads the
 * same layout back after clearing, so reading replaces the current contents.
 */
package com.alvora.prodj.backend.database;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class playvector extends Vector<playlist> {

	public void writeToStream(DataOutputStream zOutput) throws IOException{
		zOutput.writeInt(size());
		for(playlist play : this){
			play.writeToStream(zOutput);
		}
	}
	
	public void readFromStream(DataInputStream zInput) throws IOException{
		//recreate..
		clear();
		//num playlists..
		int num = zInput.readInt();
		
		for(int i=0;i<num;i++){
			playlist play = new playlist();
			play.readFromStream(zInput);
			add(play);
		}
	}
	
}
