/*
 * Plays a WAV file for a deck through an AudioTrack in streaming mode, on a thread the constructor
 * starts at once. run() reads the header, opens the file past a fixed 44-byte header, and builds
 * the track and an optional equalizer. It then loads stored overview data and loops over
 * PlayTrackChunk until stop() clears mRunning, after which it releases the track, the equalizer
 * and the file. Other threads steer playback only through volatile fields: setSpeed writes mSpeed,
 * and setPositionMilli posts a seek that the loop applies before the next chunk. Speed changes the
 * track's sample rate, and negative speeds play frames backwards.
 */
package com.alvora.common.audio;

import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.audiofx.Equalizer;

import com.alvora.common.utils.spartacus;
import com.alvora.prodj.backend.music.systeminterface;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.logging.Level;
import java.util.logging.Logger;

public class wavaudio implements Runnable{

	/**
	 * Speeds whose magnitude is below this are treated as paused and produce silence.
	 */
	final public static float MIN_ABS_WAV_SPEED = 0.2f;

	File 			mFile;
	RandomAccessFile mAccessFile;
	mediainfo	mMediaInfo;
	AudioTrack	mAudio;
	Equalizer 	mEqualizer;
	int 		mEQBands;
	boolean 	mValidEqualiser;
	public mediainfo 		mScanInfo;
	File					mScanInfoFile;

	Thread		mMainThread;
	volatile boolean mLoaded;
	volatile boolean mRunning;
	int 		mDeck;
	systeminterface mSystem;

	/**
	 * Written by callers and read by the playback loop; the sign gives the direction.
	 */
	volatile float mSpeed;
	volatile long mPosMilli;
	equalizerstats mEQStats;

	/**
	 * Wall-clock time when mPosMilli was last taken from the file position; getPositionMilli
	 * extrapolates from it.
	 */
	long 		mFilePositionTime;
	/**
	 * How far the reported position moves per elapsed millisecond. It is 0 while silent or while
	 * held at the data start in reverse.
	 */
	float		mSmoothDiffSpeed;

	/**
	 * Base write size, twice the track's minimum buffer; mCurrentBufferSize is kept at or below
	 * it.
	 */
	int 		mBufferSize;
	byte  	[]	mDataArray;
	byte	[] 	mZeroData;
	byte    []  mRevDataArray;

	long 	  	mFilePosition;
	int 		mCurrentBufferSize = 0;
	int 		mLastSampleRate    = -1;
	/**
	 * Pending-seek flag, set by setPositionMilli and cleared by PlayTrackChunk once the file has
	 * been repositioned.
	 */
	volatile boolean mSetPosMilli  = false;
	volatile long mNewPosMilli 	   = 44;
	boolean		inReversePlayMode;

	/**
	 * Returns before anything is loaded. The track and media info used by the volume and position
	 * methods are created in run(), so callers wait for isLoaded().
	 */
	public wavaudio(String zFile,File zMediaInfoFile,int zDeck,systeminterface zSystem){
		mFile       	= new File(zFile);
		mScanInfoFile 	= zMediaInfoFile;
		mSystem			= zSystem;
		mDeck			= zDeck;
		mLoaded			= false;
		mRunning 		= true;
		mSpeed			= 0;
		mEQStats    	= new equalizerstats();

		mMainThread = new Thread(this);
		mMainThread.start();
	}

	public void stop(){
		mRunning = false;
	}

	public void setVolume(float zVolume){
		mAudio.setStereoVolume(zVolume, zVolume);
	}

	public void setVolume(float zLeft,float zRight){
		mAudio.setStereoVolume(zLeft,zRight);
	}

	public float getEQValue(int zLowMidHigh){
		return mEQStats.getEQValue(zLowMidHigh);
	}

	public void  setEQValue(int zLowMidHigh,float zValue){
		// Without a usable equalizer the value is not even stored in mEQStats. Otherwise every
		// band is rewritten from mEQStats, so one call applies the current low, mid and high
		// together.
		if(mValidEqualiser){
			//Set the actual values
			mEQStats.setEQValue(zLowMidHigh, zValue);
			float[] vals = mEQStats.getActualVals(mEQBands);
			for(short i=0;i<mEQBands;i++){
				mEqualizer.setBandLevel(i,(short)vals[i]);
			}
		}
	}

	public boolean isPlaying(){
		return (mSpeed!=0);
	}

	public float getSpeed(){
		return mSpeed;
	}

	/**
	 * Clamps to ±1.5, e.g. 2.0 becomes 1.5 and -3 becomes -1.5.
	 */
	public void setSpeed(float zSpeed){
		if(zSpeed>1.5f){
			mSpeed = 1.5f;
		}else if(zSpeed<-1.5){
			mSpeed = -1.5f;
		}else{
			mSpeed = zSpeed;
		}
	}

	public long getPositionMilli(){
		// While a seek is pending, the requested position is reported as it is. Otherwise the last
		// file-based position moves by elapsed time times mSmoothDiffSpeed, e.g. 200 ms after the
		// update at speed 0.5 adds 100 ms. A negative speed counts backwards.
		if(mSetPosMilli){
			return mPosMilli;
		}else{
			long timenow 		= System.currentTimeMillis();
			long diff			= timenow-mFilePositionTime;
			float diffspeed		= (float)diff * mSmoothDiffSpeed;
			return (long)(mPosMilli+diffspeed);
		}
	}

	public void setPositionMilli(long zPosMilli){
		// Clamps to 0..track length; mMediaInfo must already have been read by run().
		if(zPosMilli<0){
			mNewPosMilli = 0;
		}else if(zPosMilli>mMediaInfo.mLengthMilli){
			mNewPosMilli = mMediaInfo.mLengthMilli;
		}else{
			mNewPosMilli = zPosMilli;
		}
		mSetPosMilli  = true;
		mPosMilli	  = mNewPosMilli;
	}

	public boolean isLoaded(){
		// Stays false after stop() or a failed start, even if loading had finished.
		return (mLoaded && mRunning);
	}

	@Override
	public void run() {

		//First get the details of the file
		mMediaInfo = wavreader.getWaveFileDetails(mFile.getPath());

		try{
			mAccessFile  = new RandomAccessFile(mFile, "r");
			// Playback data is taken to start at byte 44, the size of a plain WAV header with no
			// extra chunks.
			mAccessFile.seek(44);
			mFilePosition = 44;
		}catch(IOException ioException){

			spartacus.log(this, "Error opening file : "+mFile.getPath()+" "+ioException);

			mRunning = false;
			return;
		}

		mBufferSize = AudioTrack.getMinBufferSize(
				mMediaInfo.mFrequency,
				mMediaInfo.mChannels,
				mMediaInfo.mBitsPerSample) * 2;

		// getMinBufferSize returns a negative error code for an unsupported format, and it stays
		// negative after doubling.
		if(mBufferSize<0){

			mRunning = false;
			try{
				mAccessFile.close();
			}catch(IOException ex){
			}
			return;
		}

		mDataArray 		= new byte[mBufferSize];
		mRevDataArray 	= new byte[mBufferSize];

		mAudio = new AudioTrack(
					AudioManager.STREAM_MUSIC,
					mMediaInfo.mFrequency,
					mMediaInfo.mChannels,
					mMediaInfo.mBitsPerSample,
					mBufferSize,
					AudioTrack.MODE_STREAM);

		mCurrentBufferSize = mBufferSize;

		spartacus.log("BASE Buffer Size set : "+mBufferSize+" info:"+mMediaInfo);

		mValidEqualiser = false;

		try{
			// Attached to this track's audio session. Lack of support shows up as runtime
			// exceptions here or in the band queries, and the catch below handles them like the
			// band-count check.
			mEqualizer = new Equalizer(0, mAudio.getAudioSessionId());
			mEqualizer.setEnabled(true);

			mEQBands = mEqualizer.getNumberOfBands();
			if(mEQBands<3 || mEQBands>10){
				mEqualizer.setEnabled(false);
				throw new RuntimeException("Number of EQ Bands not within range - "+mEQBands);
			}

			int presets = mEqualizer.getNumberOfPresets();

			short[] minmax =  mEqualizer.getBandLevelRange();

			mEQStats.setRange(minmax[0], minmax[1]);

			spartacus.log("Equaliser : "+mEQBands+" "+presets);
			spartacus.log("Band Level : "+minmax[0]+" "+minmax[1]);

			for(int i=0;i<mEQBands;i++){
				int[] freq = mEqualizer.getBandFreqRange((short)i);
				spartacus.log("Band Range : "+freq[0]+" "+freq[1]+ " size:"+(freq[1]-freq[0]));
			}

			mValidEqualiser = true;

		}catch(RuntimeException ex){
			spartacus.log("Equaliser NOT SUPPORTED!: "+ex);
			mValidEqualiser = false;
			//One that was made is still let go
			if(mEqualizer != null){
				mEqualizer.release();
			}
		}

		mAudio.play();


		// Low and mid go straight into mEQStats; setting high through setEQValue then pushes all
		// three to the equalizer in one pass.
		mEQStats.setEQValue(equalizerstats.EQUALIZER_LOW, mSystem.getEQValue(mDeck, equalizerstats.EQUALIZER_LOW));
		mEQStats.setEQValue(equalizerstats.EQUALIZER_MID, mSystem.getEQValue(mDeck, equalizerstats.EQUALIZER_MID));
		setEQValue(equalizerstats.EQUALIZER_HIGH, mSystem.getEQValue(mDeck, equalizerstats.EQUALIZER_HIGH));

		//Get the scan details
		mScanInfo = new mediainfo();
		mScanInfo.loadMediaInfo(mScanInfoFile.getPath());

		//make sure byte array are at 0!
		mZeroData = new byte[mBufferSize];
		for(int i=0;i<mBufferSize;i++){
			mZeroData[i]=0;
		}
		
		//Valid
		mLoaded = true;

		mSystem.setCorrectVolumes();

		//Loop till exit
		while(mRunning){
			// Each pass applies any pending seek and writes one buffer. It then refreshes the
			// position from the file, unless a new seek arrived in the meantime.
			try {
				PlayTrackChunk();

				if(!mSetPosMilli){
					setCurrentPosMilliFile();
				}
			} catch (IOException ex) {
				Logger.getLogger(wavaudio.class.getName()).log(Level.SEVERE, null, ex);
				mRunning=false;
			}
		}

		// An equalizer that failed setup was released then; this one is released here, and any
		// failure while releasing is ignored.
		if(mValidEqualiser){
			if(mEqualizer != null){
				try{
					mEqualizer.release();
					spartacus.log("EQUALIZER RELEASED!");
				}catch(Exception ex){
				}
			}
		}

		mAudio.stop();
		mAudio.release();

		try{
			mAccessFile.close();
		}catch(IOException ex){
		}
	}

	private void setCurrentPosMilliFile(){
		// Maps the byte offset in proportion over the whole file, e.g. offset 882,022 of 1,764,044
		// bytes in a 10000 ms track gives 5000 ms.
		mPosMilli 	 		= (long)(((double)mFilePosition/(double)mMediaInfo.mFileLength)*mMediaInfo.mLengthMilli);
		mFilePositionTime	= System.currentTimeMillis();
	}

	protected void PlayTrackChunk() throws IOException{

		//Set the position..
		if(mSetPosMilli){
			// Maps time back over the data after the 44-byte header, e.g. 5000 of 10000 ms in a
			// 1,764,044-byte file gives 44 + 882,000 = 882,044. That is rounded down to a multiple
			// of 4 so the seek lands on a 16-bit stereo frame boundary.
			mFilePosition =(long) (44+((double)mNewPosMilli/(double)mMediaInfo.mLengthMilli)*(mMediaInfo.mFileLength-44));
			mFilePosition = (mFilePosition/4)*4;
			mAccessFile.seek(mFilePosition);
			setCurrentPosMilliFile();
			mSetPosMilli = false;
		}

		//Do we play or not..
		if(Math.abs(mSpeed)<MIN_ABS_WAV_SPEED){

			inReversePlayMode=false;

			//DON'T PLAY
			mSmoothDiffSpeed = 0;
			// Position stays at the file pointer, and a mSmoothDiffSpeed of 0 keeps
			// getPositionMilli from moving.
			mFilePosition    = mAccessFile.getFilePointer();
			setCurrentPosMilliFile();

			//EMPTY!
			mAudio.write(mZeroData,0,mBufferSize);
			mAudio.flush();

		}else{

			boolean valid = false;

			float speed = mSpeed;
			if(mSpeed<0){
				speed = -mSpeed;
			}

			//Change the speed
			int newsamplerate = (int)(mMediaInfo.mFrequency * speed);
			// Rate scales with speed and is rounded down to a multiple of 4, e.g. 44100 at 0.5
			// gives 22050, then 22048; pitch changes with it.
			newsamplerate     = (newsamplerate/4)*4;

			// slower playback uses the minimum buffer size for the new sample rate
			if(speed<1.0){
				int newbufsize 	  = AudioTrack.getMinBufferSize(
								 			newsamplerate,
								 			mMediaInfo.mChannels,
								 			mMediaInfo.mBitsPerSample)*2;
				if(newbufsize>0){
					mCurrentBufferSize = newbufsize;
				}else{
					mCurrentBufferSize = mBufferSize;
				}
			}else{
				mCurrentBufferSize = mBufferSize;
			}

			//never exceed the base buffer size..
			if(mCurrentBufferSize>mBufferSize){
				mCurrentBufferSize = mBufferSize;
			}

			mAudio.setPlaybackRate(newsamplerate);

			int   read 			= 0;
			long  newfilepos 	= -1;

			mSmoothDiffSpeed = mSpeed;

			//ACTUALLY PLAY
			if(mSpeed>0){

				inReversePlayMode=false;

				//Get the current location
				mFilePosition = mAccessFile.getFilePointer();
				setCurrentPosMilliFile();

				read = mAccessFile.read(mDataArray,0,mCurrentBufferSize);

				// A read of -1 at end of file, or of a single byte, leaves valid false, so silence
				// is written and the position stays put.
				if(read>1){
					valid	   = true;
					//get the new location..
					newfilepos = mAccessFile.getFilePointer();
				}

			}else{

				inReversePlayMode=true;

				// Each reverse pass steps one buffer back from the last position. It leaves the
				// file pointer at the start of that block for the next step.
				long seek = (mFilePosition-mCurrentBufferSize);

				if(seek>=44){

					valid = true;

					//seek to the new position..
					mAccessFile.seek(seek);

					//read..
					read = mAccessFile.read(mRevDataArray,0,mCurrentBufferSize);

					// Reverses the order of whole frames while keeping the bytes inside each frame,
					// so the channels stay in place.
					int frame = mMediaInfo.mBytesPerSecond / mMediaInfo.mFrequency;
					// frame is bytes per frame, e.g. 176400/44100 = 4. With read = 8, output bytes
					// 0..3 come from input 4..7 and 4..7 from 0..3, and a trailing partial frame
					// is dropped.
					for(int i=0;i+frame<=read;i+=frame){
						for(int b=0;b<frame;b++){
							mDataArray[i+b]=mRevDataArray[read-frame-i+b];
						}
					}

					//we need this back
					newfilepos = seek;

					//seek back
					mAccessFile.seek(seek);

				}else{
					// Less than a buffer remains before the data start, so playback holds at byte
					// 44, writes silence and stops the position estimate.
					seek = 44;
					mSmoothDiffSpeed =0;
					mAccessFile.seek(44);
					newfilepos = seek;
				}
			}

			if(valid){
				//Write the amount read..
				mAudio.write(mDataArray, 0, read);

			}else{
				mAudio.write(mZeroData, 0, mCurrentBufferSize);
			}

			mAudio.flush();

			// Only a successful read or the reverse hold at the data start moves mFilePosition; a
			// forward end of file keeps the value taken before the read.
			if(newfilepos!=-1){
				mFilePosition = newfilepos;
			}
		}
	}
}
