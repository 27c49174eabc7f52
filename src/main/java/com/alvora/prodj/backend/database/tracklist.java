/*
 * A Vector of Track objects, streamed as a count followed by each track. readFromStream clears
 * first, so it replaces the contents rather than appending.
 */
package com.alvora.prodj.backend.database;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class tracklist extends Vector<Track>{
	
	public void writeToStream(DataOutputStream zOutput) throws IOException{
		zOutput.writeInt(size());
		for(Track track: this){
			track.writeToStream(zOutput);
		}
	}
	
	public void readFromStream(DataInputStream zInput) throws IOException{
		//recreate..
		clear();
		//num tracks..
		int num = zInput.readInt();
		
		for(int i=0;i<num;i++){
			Track trk = new Track();
			trk.readFromStream(zInput);
			add(trk);
		}
	}
	
}
