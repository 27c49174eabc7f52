package com.open.audio.io;

import android.media.AudioFormat;

import com.alvora.common.audio.mediainfo;
import com.alvora.common.audio.wavreader;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;

/**
 * Stand-in for the native mpg123 decoder: decodes an MP3 with JLayer into the 16-bit PCM WAV that
 * wavreader reads, written as it decodes. Nothing is left behind when decoding fails.
 */
public class Mpg123Decoder {

	public static void MP3toWAVConvert(String zMP3Path, String zWAVPath){
		File wav = new File(zWAVPath);
		boolean done = false;
		try{
			InputStream in = new FileInputStream(zMP3Path);
			DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(wav)));
			try{
				Bitstream bits = new Bitstream(in);
				Decoder decoder = new Decoder();
				Header frame;
				while((frame = bits.readFrame()) != null){
					SampleBuffer pcm = (SampleBuffer)decoder.decodeFrame(frame, bits);
					if(!done){
						//The header needs the rate and channels of the first frame
						mediainfo info = new mediainfo();
						info.mFrequency     = decoder.getOutputFrequency();
						info.mChannels      = decoder.getOutputChannels()==1 ?
								AudioFormat.CHANNEL_CONFIGURATION_MONO : AudioFormat.CHANNEL_CONFIGURATION_STEREO;
						info.mBitsPerSample = AudioFormat.ENCODING_PCM_16BIT;
						wavreader.writeWaveFileHeader(info, out);
						done = true;
					}
					short[] samples = pcm.getBuffer();
					for(int i=0;i<pcm.getBufferLength();i++){
						out.writeShort(Short.reverseBytes(samples[i]));
					}
					bits.closeFrame();
				}
			}finally{
				out.close();
				in.close();
			}
		}catch(Exception e){
			done = false;
		}

		if(done){
			wavreader.writeWaveFileLengths(zWAVPath);
		}else{
			wav.delete();
		}
	}
}
