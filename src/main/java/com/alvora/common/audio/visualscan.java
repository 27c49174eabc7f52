/*
 * Reads the header of a PCM WAV file whose fmt chunk comes first and whose data chunk follows it
 * directly, and fills a mediainfo with format, length and name. It then walks the sample data once
 * to build waveform overview arrays. Each overview point sums up a fixed run of frames, about
 * 1/128 s, as its normalised peak, trough and mean positive and negative level for each channel.
 * An optional Scanner receives progress percentages and can stop the walk early; without one the
 * whole file is read.
 */
package com.alvora.common.audio;

import android.media.AudioFormat;
import android.net.Uri;
import android.util.Log;

import com.alvora.prodj.backend.music.Scanner;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

public class visualscan {

	private static void log(String zLog) {
		Log.v("AlvoRa", "visualscan : "+zLog);
	}

	/**
	 * Any exception is caught and logged, and the partly filled info is returned. This includes a
	 * name shorter than four characters and a chunk size of zero. If the data chunk is missing,
	 * only header values are set and no scan arrays are created.
	 */
	public static mediainfo getWaveFileDetails(String zPath , Scanner zScanner) {

		mediainfo info = new mediainfo();

		try (FileInputStream fis = new FileInputStream(zPath)) {

			log("Wave file details for "+zPath);

			File ff = new File(zPath);
			BufferedInputStream bis = new BufferedInputStream(fis);

			String name = ff.getName();

			info.mTrackLocation = Uri.fromFile(ff);
			info.mTrackPath  	= zPath;
			// Drops the last four characters, which is the extension such as .wav in a typical
			// name.
			info.mTrackName 	= name.substring(0,name.length()-4);
			info.mFileLength    = ff.length();
			
			DataInputStream data = new DataInputStream(bis);

			String 			ss  = wavreader.read4ByteString(data);
			log("RIFF : "+ss);

			int 	len = wavreader.read4ByteInt(data);
			log("LEN  : "+len);

			ss  = wavreader.read4ByteString(data);
			log("WAVE : "+ss);

			ss  = wavreader.read4ByteString(data);
			log("FMT  : "+ss);

			int 	fchunk 	= wavreader.read4ByteInt(data);
			log("FCHK : "+fchunk);

			// Audio format tag; it is read only to move past it and is logged, not checked.
			short 	sh 		= wavreader.read2ByteShort(data);
			log("0x10 : "+sh);

			int 	channels = wavreader.read2ByteShort(data);
			log("CHNS : "+channels);
			// Any channel count other than 1 is treated as stereo.
			if(channels==1){
				info.mChannels = AudioFormat.CHANNEL_CONFIGURATION_MONO;
			}else{
				info.mChannels = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
			}

			int 	freq 	= wavreader.read4ByteInt(data);
			log("FREQ : "+freq);
			info.mFrequency = freq;

			int 	bytespersec 	= wavreader.read4ByteInt(data);
			log("BPS  : "+bytespersec);

			// Block align from the header; the frame layout is worked out again below rather than
			// taken from this value.
			int bytespersample  = wavreader.read2ByteShort(data);
			log("Bytes/Sample  : "+bytespersample);

			int bitspersample  = wavreader.read2ByteShort(data);
			log("Bits/Sample  : "+bitspersample);

			boolean bit8 = false;

			int bytesPerSample = 0;
			// Any depth other than 8 bits is treated as 16-bit PCM.
			if(bitspersample==8){
				info.mBitsPerSample = AudioFormat.ENCODING_PCM_8BIT;
				bytesPerSample 		= 1;
				bit8 = true;

			}else{
				info.mBitsPerSample = AudioFormat.ENCODING_PCM_16BIT;
				bytesPerSample 		= 2;
			}
			// Byte rate rebuilt from the chosen layout, e.g. 44100 Hz, 16-bit, stereo gives
			// 44100*2*2 = 176400. The header's own byte rate is only logged beside it and used for
			// the duration.
			int bytespersec2 	= freq * bytesPerSample * channels;
			info.mBytesPerSecond=bytespersec2;

			log("!!!!Bytes per second : " +bytespersec2+" / "+bytespersec);

			ss  = wavreader.read4ByteString(data);
			log("Data : "+ss);

			// The data chunk must start right after a 16-byte fmt chunk; any other chunk there
			// ends the method before the scan.
			String endstring = "data";
			String dstring = ss.toLowerCase();
			if(!dstring.equals(endstring)){
				log("INVALID WAV : "+zPath);
				return info;
			}

			int 	datalen 	= wavreader.read4ByteInt(data);
			log("datalen : "+datalen);

			// Duration comes from the header byte rate, e.g. 1,764,000 data bytes / 176400 = 10 s,
			// stored as 10000 ms.
			float secsf = (float)datalen / (float)bytespersec;

			info.mLengthMilli = (int)(secsf*1000);

			log("Do we scan..");
			log("--------------------------------------- YES!! we scan..!!!");

			info.mScanned 		 = true;
			info.mScanInterval = 128;

			// chunksize starts as bytes per 1/128 s and becomes frames per overview point:
			// 176400/128 = 1378, halved for stereo to 689, halved for 16-bit to 344. length goes
			// from data bytes to frames to points the same way, so 10 s gives 441000/344 = 1281
			// points.
			int 	chunksize = bytespersec2 / info.mScanInterval;

			int length = datalen;

			info.mScanChannels=channels;
			if(channels==2){
				length 		= length/2;
				chunksize 	= chunksize/2;
			}

			if(!bit8){
				length = length/2;
				chunksize = chunksize/2;
			}

			length = length/chunksize;

			// Full-scale magnitude that brings peaks and means into the range -1..1.
			float maxl=32768;
			if(bit8){
				maxl = 128;
			}

			// Create the arrays
			info.mLeftScanLow  		= new float[length];
			info.mLeftScanLowAvg  	= new float[length];
			info.mLeftScanHigh 		= new float[length];
			info.mLeftScanHighAvg  	= new float[length];
			if(channels==2){
				info.mRightScanLow  	= new float[length];
				info.mRightScanLowAvg 	= new float[length];
				info.mRightScanHigh 	= new float[length];
				info.mRightScanHighAvg 	= new float[length];
			}

			log("CHUNKSIZE = "+chunksize+"\n");
			log("LENGTH    = "+length+" \n\n");

			info.mScanLength = length;

			// Room for 20 points of 4-byte frames. For mono or 8-bit data the same bytes hold 40
			// or 80 points, so a full read ends on a point boundary.
			int 		bytesnum 			= chunksize*20*4; // Read chunks of 20
			byte[]  	bytesread 			= new byte[bytesnum];
			int 		tscancounter 		= 0;

			// A null scanner means scan to the end of the data. Otherwise the loop also ends as
			// soon as the scanner reports it is no longer running.
			while((zScanner==null) || (zScanner.isRunning())){

				int rr = data.read(bytesread, 0, bytesread.length);

				// Are we done..
				if(rr<=0){
					break;
				}

				// Share of overview points already filled, taken before this buffer's points are
				// added.
				float totperc =  (100f * ((float)tscancounter / (float)length));
				if(zScanner != null){
					zScanner.notifyListeners("[2/4] Scanning data..", totperc);
				}
				// Only the bytes actually read are valid
				ByteArrayInputStream bais 		= new ByteArrayInputStream (bytesread, 0, rr);
				DataInputStream dis 	= new DataInputStream(bais);

				int counted = 0;

				// Read chunks till the buffer or the scan is done..
				while(counted<rr && tscancounter<length){

					info.mLeftScanLow[tscancounter] 	= 0;
					info.mLeftScanHigh[tscancounter] 	= 0;
					info.mLeftScanLowAvg[tscancounter] 	= 0;
					info.mLeftScanHighAvg[tscancounter] = 0;

					if(channels==2){
						info.mRightScanLow[tscancounter] 		= 0;
						info.mRightScanHigh[tscancounter] 		= 0;
						info.mRightScanLowAvg[tscancounter] 	= 0;
						info.mRightScanHighAvg[tscancounter] 	= 0;
					}

					// Peak and trough start at 0, so a point's high is never below 0 and its low
					// never above 0, even for audio that is all negative or all positive.
					int trough = 0;
					int peak = 0;
					int troughR = 0;
					int peakR = 0;

					int counterX = 0;

					for(int i=0;i<chunksize;i++){

						short tt =0;
						short ttR=0;

						counterX++;

						if(bit8){
							// 8-bit samples are unsigned, centred on 128
							tt = (short)(dis.readUnsignedByte() - 128);
							counted++;

						}else{
							tt = wavreader.read2ByteShort(dis);
							counted++;
							counted++;
						}

						if(tt>peak){
							peak = tt;
						}
						if(tt<trough){
							trough = tt;
						}

						// Negative and non-negative samples are summed apart. Dividing each sum by
						// the full sample count later gives that sign's share of the mean over the
						// whole point, not the mean over that sign's samples alone.
						if(tt<0){
							info.mLeftScanLowAvg[tscancounter] 	+= tt;
						}else{
							info.mLeftScanHighAvg[tscancounter] += tt;
						}

						// In stereo, the right sample of each frame directly follows the left one.
						if(channels==2){
							if(bit8){
								ttR = (short)(dis.readUnsignedByte() - 128);
								counted++;
							}else{
								ttR = wavreader.read2ByteShort(dis);
								counted++;
								counted++;
							}
							if(ttR>peakR){
								peakR = ttR;
							}
							if(ttR<troughR){
								troughR = ttR;
							}

							if(ttR<0){
								info.mRightScanLowAvg[tscancounter]  += ttR;
							}else{
								info.mRightScanHighAvg[tscancounter] += ttR;
							}
						}
					}

					info.mLeftScanLow[tscancounter] 	= (float)trough / maxl;
					info.mLeftScanHigh[tscancounter] 	= (float)peak / maxl;

					if(channels==2){
						info.mRightScanLow[tscancounter] 	= (float)troughR / maxl;
						info.mRightScanHigh[tscancounter] 	= (float)peakR / maxl;
					}

					if(counterX>0){

						// E.g. 344 frames of 16-bit audio give a divisor of 344*32768.
						float rat = (float)counterX * maxl;

						info.mLeftScanLowAvg[tscancounter] 		/= rat;
						info.mLeftScanHighAvg[tscancounter] 	/= rat;

						if(channels==2){
							info.mRightScanLowAvg[tscancounter] 	/= rat;
							info.mRightScanHighAvg[tscancounter] 	/= rat;
						}
					}
					tscancounter++;
				}

				dis.close();
				bais.close();
			}

			data.close();
			fis.close();

			log("--------------------------------------- Scan Finished !!");

		}catch(Exception ex){
			log("wavscanner  error "+ex);
		}

		log("WAVSCANNER - All Done");

		return info;

	}
}
