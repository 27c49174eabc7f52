/*
 * Draws one character as a textured quad by pointing the object's texture coordinates at a glyph
 * in the shared texture map. initLetters fills a static table of 41 coordinate arrays (space, A to
 * Z, 0 to 9, dot, colon and both round brackets), and setLetter maps a character to its slot and
 * copies that slot into mBaseTextureBuffer. initLetters has to run before any Letter is built,
 * because every constructor calls setLetter, which reads the table. Each letter's size is the
 * shared base size times a per-letter scale.
 */
package com.alvora.common.opengl.widget;

import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.glTextureMapFactory;
import com.alvora.prodj.graphics.MasterTextures;

public class Letter extends glObject{
	
	/**
	 * These sizes are public and not final, and they are read only in the constructor, so changing
	 * them affects only letters created afterwards.
	 */
	public static float LETTER_XSIZE = 0.05f;
	public static float LETTER_YSIZE = 0.05f;
	
	/**
	 * Shared by every Letter and indexed by the slot numbers chosen in setLetter; it stays null
	 * until initLetters runs.
	 */
	static float[][] mLetterTextures;
	
	public static void initLetters(){
		// The rows allocated here with length 8 are each replaced below by the array that
		// getTextureImage returns. The slot order must match the switch in setLetter exactly, or
		// characters will show the wrong glyph.
		mLetterTextures = new float[41][8];
		
		mLetterTextures[ 0] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.SYMBOL_SPACE);
		
		// Letters A to Z fill slots 1 to 26 in alphabet order, so 'C' is slot 3.
		mLetterTextures[ 1] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.LETTER_A);
		mLetterTextures[ 2] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.LETTER_B);
		mLetterTextures[ 3] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.LETTER_C);
		mLetterTextures[ 4] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.LETTER_D);
		mLetterTextures[ 5] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.LETTER_E);
		mLetterTextures[ 6] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.LETTER_F);
		mLetterTextures[ 7] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.LETTER_G);
		mLetterTextures[ 8] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.LETTER_H);
		mLetterTextures[ 9] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.LETTER_I);
		mLetterTextures[10] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.LETTER_J);
		mLetterTextures[11] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.LETTER_K);
		mLetterTextures[12] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.LETTER_L);
		mLetterTextures[13] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.LETTER_M);
		mLetterTextures[14] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.LETTER_N);
		mLetterTextures[15] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.LETTER_O);
		mLetterTextures[16] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.LETTER_P);
		mLetterTextures[17] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.LETTER_Q);
		mLetterTextures[18] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.LETTER_R);
		mLetterTextures[19] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.LETTER_S);
		mLetterTextures[20] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.LETTER_T);
		mLetterTextures[21] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.LETTER_U);
		mLetterTextures[22] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.LETTER_V);
		mLetterTextures[23] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.LETTER_W);
		mLetterTextures[24] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.LETTER_X);
		mLetterTextures[25] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.LETTER_Y);
		mLetterTextures[26] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.LETTER_Z);
		
		// Digit d goes in slot 27 + d, so '5' is slot 32.
		mLetterTextures[27] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.NUMBER_0);
		mLetterTextures[28] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.NUMBER_1);
		mLetterTextures[29] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.NUMBER_2);
		mLetterTextures[30] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.NUMBER_3);
		mLetterTextures[31] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.NUMBER_4);
		mLetterTextures[32] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.NUMBER_5);
		mLetterTextures[33] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.NUMBER_6);
		mLetterTextures[34] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.NUMBER_7);
		mLetterTextures[35] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.NUMBER_8);
		mLetterTextures[36] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.NUMBER_9);
		
		// Punctuation follows the digits in slots 37 to 40.
		mLetterTextures[37] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.SYMBOL_DOT);
		mLetterTextures[38] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.SYMBOL_COLON);
		mLetterTextures[39] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.SYMBOL_OPENBRACKET);
		mLetterTextures[40] = glTextureMapFactory.getDefaultFactory().getTextureImage(MasterTextures.SYMBOL_CLOSEBRACKET);
	}
	
	/**
	 * With no arguments a blank space is made at scale 1.
	 */
	public Letter(){
		this(' ',1f);
	}
	
	public Letter(float zScale){
		this(' ',zScale);
	}
	
	/**
	 * The placeholder texture is set first, and setLetter then overwrites the coordinates in
	 * mBaseTextureBuffer with the glyph's. The size is the base size times zScale, so a scale of 2
	 * gives 0.1 by 0.1.
	 */
	public Letter(char zLetter, float zScale){
		//Init..
		initObjectTexture( MasterTextures.BLUE_SQUARE);
		
		setLetter(zLetter);
		
		setSize(LETTER_XSIZE*zScale, LETTER_YSIZE*zScale);
		
	}
	
	/**
	 * Only upper-case letters, digits and the four listed symbols have cases. Any other character,
	 * lower case included, leaves letter at 0 and so shows as a space.
	 */
	public void setLetter(char zLetter){
		// FIND it
		int letter=0;
		
		switch (zLetter){
		case ' ': 
			letter=0;
			break;
			
		case 'A': 
			letter=1;
			break;
		case 'B': 
			letter=2;
			break;
		case 'C': 
			letter=3;
			break;
		case 'D': 
			letter=4;
			break;
		case 'E': 
			letter=5;
			break;
		case 'F': 
			letter=6;
			break;
		case 'G': 
			letter=7;
			break;
		case 'H': 
			letter=8;
			break;
		case 'I': 
			letter=9;
			break;
		case 'J': 
			letter=10;
			break;
		case 'K': 
			letter=11;
			break;
		case 'L': 
			letter=12;
			break;
		case 'M': 
			letter=13;
			break;
		case 'N': 
			letter=14;
			break;
		case 'O': 
			letter=15;
			break;
		case 'P': 
			letter=16;
			break;
		case 'Q': 
			letter=17;
			break;
		case 'R': 
			letter=18;
			break;
		case 'S': 
			letter=19;
			break;
		case 'T': 
			letter=20;
			break;
		case 'U': 
			letter=21;
			break;
		case 'V': 
			letter=22;
			break;
		case 'W': 
			letter=23;
			break;
		case 'X': 
			letter=24;
			break;
		case 'Y': 
			letter=25;
			break;
		case 'Z': 
			letter=26;
			break;
			
		case '0': 
			letter=27;break;
		case '1': 
			letter=28;break;
		case '2': 
			letter=29;break;
		case '3': 
			letter=30;break;
		case '4': 
			letter=31;break;
		case '5': 
			letter=32;break;
		case '6': 
			letter=33;break;
		case '7': 
			letter=34;break;
		case '8': 
			letter=35;break;
		case '9': 
			letter=36;break;
			
		case '.': 
			letter=37;break;
		case ':':
			letter=38;break;
			
		case '(': 
			letter=39;break;
		case ')': 
			letter=40;break;
		}
		
		//now change texture!
		mBaseTextureBuffer.clear();
		// clear() resets the buffer's position so the glyph's coordinates are written from the
		// start. position(0) then rewinds the buffer so it is read from the first coordinate
		// again.
		mBaseTextureBuffer.put(mLetterTextures[letter]);
		mBaseTextureBuffer.position(0);
	}
}
