/*
 * Reads and writes the standard 44-byte PCM WAV header. Little-endian helpers pull fixed-width
 * fields from a DataInputStream, and getWaveFileDetails reads the RIFF, fmt and data fields in a
 * fixed order into a mediainfo: channels, encoding, frequency, byte rate and duration. On the
 * write side, callers are expected to call writeWaveFileHeader, append the sample data, then call
 * writeWaveFileLengths on the finished file to patch the two size fields at offsets 4 and 40. The
 * reading and writing methods catch I/O errors themselves rather than throwing.
 */
package com.alvora.common.audio;

import android.media.AudioFormat;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class wavreader {

	/*
	 * Read methods swallow read errors. Whatever was read before the error is
	 * returned (zero / unset characters for the rest).
	 */

	public static short read2ByteShort(DataInputStream zData) {
		// The low byte comes first (little-endian), so bytes 0x10, 0x00 give 16. If the second
		// read fails, the result is 0 even though the first byte was consumed.
		short ret = 0;

		try {
			int lo = (int) zData.readByte() & 0xFF;
			int hi = (int) zData.readByte() & 0xFF;
			ret = (short) (hi << 8 | lo);

		} catch (IOException e) {
			// just to be sure
			ret = 0;
		}

		return ret;
	}

	public static String read4ByteString(DataInputStream zData) {
		// If a read fails, the resulting string still has length 4 and will not match "data" in
		// getWaveFileDetails.
		char[] output = new char[4];

		for (int i = 0; i < 4; i++) {
			try {
				int part = zData.readUnsignedByte();
				output[i] = (char) part;
			} catch (IOException e) {
				break;
			}
		}

		return new String(output);
	}

	public static int read4ByteInt(DataInputStream zData) {
		int retInt = 0;
		int byteStep = 0;

		// Each byte is shifted in at 0, 8, 16 and 24 bits, giving little-endian order; e.g. 0x44,
		// 0xAC, 0x00, 0x00 gives 44100. A failed read keeps the bytes already placed.
		while (byteStep < 4 * 8) {
			try {
				int part = (int) zData.readByte() & 0xFF;
				retInt |= part << byteStep;
				byteStep += 8;
			} catch (IOException e) {
				break;
			}
		}

		return retInt;
	}

	private static void log(String zLog) {
		Log.v("AlvoRa", "wavreader : " + zLog);
	}

	public static mediainfo getWaveFileDetails(String zPath) {
		return getWaveFileDetails(zPath, null);
	}

	/**
	 * Fills zInfo in place when it is given, otherwise a new mediainfo. That object is returned on
	 * success, on a bad data tag and on error, so fields set before a failure stay set. Parsing
	 * assumes the fmt chunk is exactly 16 bytes and is followed directly by the data chunk,
	 * because clen is logged but never used to skip bytes.
	 */
	public static mediainfo getWaveFileDetails(String zPath, mediainfo zInfo) {
		mediainfo meta = zInfo;
		if (meta == null) {
			meta = new mediainfo();
		}

		// Create the inputstream
		try (FileInputStream fis = new FileInputStream(zPath)) {
			log("Wave file details for " + zPath);

			File ff = new File(zPath);
			String songName = ff.getName();

			meta.mTrackLocation = Uri.fromFile(ff);
			meta.mTrackPath = zPath;
			// Drops the last four characters of the file name, which assumes a four-character
			// extension such as ".wav".
			meta.mTrackName = songName.substring(0, songName.length() - 4);
			meta.mFileLength = ff.length();

			// Input stream
			DataInputStream data = new DataInputStream(
					new BufferedInputStream(fis));
			int numChannels = 0;

			// Read the first string
			String res = read4ByteString(data);
			log("RIFF : " + res);

			// What's the total length
			int tlen = read4ByteInt(data);
			log("LEN  : " + tlen);

			// Write the type..
			res = read4ByteString(data);
			log("WAVE : " + res);

			// FMT
			res = read4ByteString(data);
			log("FMT  : " + res);

			// Another length.. but could be something else
			int clen = read4ByteInt(data);
			log("FCHK : " + clen);

			// 0x10
			int schunk = read2ByteShort(data);
			log("0x10 : " + schunk);

			// # Channels
			numChannels = read2ByteShort(data);
			log("CHNS : " + numChannels);
			// Any channel count other than 1, including 0 from a failed read, is recorded as
			// stereo.
			if (numChannels == 1) {
				meta.mChannels = AudioFormat.CHANNEL_CONFIGURATION_MONO;
			} else {
				meta.mChannels = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
			}

			// Frequency
			int ffreq = read4ByteInt(data);
			log("FREQ : " + ffreq);
			meta.mFrequency = ffreq;

			// Bytes per second
			int bpsec = read4ByteInt(data);
			log("BPS  : " + bpsec);

			// Bytes per Sample
			schunk = read2ByteShort(data);
			log("Bytes/Sample  : " + schunk);

			// Bits per Sample
			int bitspersample = read2ByteShort(data);
			log("Bits/Sample  : " + bitspersample);

			// Are we 8bit or 16bit
			int bytesPerSample = 0;
			// Likewise, any bit depth other than 8 is treated as 16-bit.
			if (bitspersample == 8) {
				meta.mBitsPerSample = AudioFormat.ENCODING_PCM_8BIT;
				bytesPerSample = 1;

			} else {
				meta.mBitsPerSample = AudioFormat.ENCODING_PCM_16BIT;
				bytesPerSample = 2;
			}

			// Calculate the Bytes per sec
			meta.mBytesPerSecond = ffreq * bytesPerSample * numChannels;

			// Next
			res = read4ByteString(data);
			log("Data : " + res);
			// The comparison ignores case. A file with an extra chunk before data stops here
			// without setting mLengthMilli.
			if (!res.toLowerCase().equals("data")) {
				log("INVALID WAV : " + zPath);
				data.close();
				return meta;
			}

			// DataLen
			int dataLen = read4ByteInt(data);
			log("datalen : " + dataLen);

			// The length..
			float ll = (float) dataLen / (float) bpsec;
			meta.mLengthMilli = (int) (1000.0f * ll);

			log("Do we scan..");

			// Close
			data.close();
			fis.close();

			log("--------------------------------------- Scan Finished !!");

		} catch (Exception ex) {
			log("wavreader error " + ex);
		}

		log("All Done");
		return meta;
	}

	/**
	 * Assumes a 44-byte header and rewrites both sizes from the current file length: file length
	 * minus 8 at offset 4, and file length minus 44 at offset 40. Integer.reverseBytes turns
	 * RandomAccessFile's big-endian writeInt into little-endian bytes. For example, a 1044-byte
	 * file gets 1036 and 1000.
	 */
	public static void writeWaveFileLengths(String zFile) {
		try {
			File wavefile = new File(zFile);

			RandomAccessFile raFile = new RandomAccessFile(wavefile, "rw");

			// Length
			int tlen = (int) wavefile.length();

			// RIFF Length
			int len = tlen - 8;
			int lenr = Integer.reverseBytes(len);
			raFile.seek(4);
			raFile.writeInt(lenr);

			// Data Length
			int datalen = tlen - 44;
			int datalenr = Integer.reverseBytes(datalen);
			raFile.seek(40);
			raFile.writeInt(datalenr);

			// Close!
			raFile.close();

		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Writes exactly 44 bytes, matching the offsets patched by writeWaveFileLengths.
	 */
	public static int writeWaveFileHeader(mediainfo zInfo, DataOutputStream zOut) {
		// Always returned as 0
		int tlen = 0;

		try {
			// "RIFF"
			zOut.writeByte(82);
			zOut.writeByte(73);
			zOut.writeByte(70);
			zOut.writeByte(70);

			// TLEN - 8 (placeholder, fixed later by writeWaveFileLengths)
			zOut.writeByte(1);
			zOut.writeByte(0);
			zOut.writeByte(0);
			zOut.writeByte(0);

			// WAVE
			zOut.writeByte(87);
			zOut.writeByte(65);
			zOut.writeByte(86);
			zOut.writeByte(69);

			// fmt
			zOut.writeByte(102);
			zOut.writeByte(109);
			zOut.writeByte(116);
			zOut.writeByte(32);

			// Chunk Length
			zOut.writeByte(16);
			zOut.writeByte(0);
			zOut.writeByte(0);
			zOut.writeByte(0);

			// 0x10
			zOut.writeByte(1);
			zOut.writeByte(0);

			// CHANNELS
			int chans = 1;
			// Any channel setting other than mono is written as 2 channels.
			if (zInfo.mChannels != AudioFormat.CHANNEL_CONFIGURATION_MONO) {
				chans = 2;
			}
			zOut.writeByte(chans);
			zOut.writeByte(0);

			// Frequency
			int freq = zInfo.mFrequency;
			// DataOutputStream writes ints big-endian, so the value is byte-reversed first to land
			// little-endian in the file.
			int rev = Integer.reverseBytes(freq);
			zOut.writeInt(rev);

			// Bits .. Bytes
			int bits = 16;
			int byts = 2;
			// Any encoding other than 8-bit gives 16-bit.
			if (zInfo.mBitsPerSample == AudioFormat.ENCODING_PCM_8BIT) {
				bits = 8;
				byts = 1;
			}

			// Bytes per second
			int bps = freq * byts * chans;
			rev = Integer.reverseBytes(bps);
			zOut.writeInt(rev);

			// Bytes per sample
			int bybit = byts * chans;
			zOut.writeByte(bybit);
			zOut.writeByte(0);

			// Num Bits
			zOut.writeByte(bits);
			zOut.writeByte(0);

			// data
			zOut.writeByte(100);
			zOut.writeByte(97);
			zOut.writeByte(116);
			zOut.writeByte(97);

			// Data length (placeholder)
			zOut.writeByte(1);
			zOut.writeByte(0);
			zOut.writeByte(0);
			zOut.writeByte(0);

		} catch (IOException e) {
		}

		return tlen;
	}
}
