/*
 * Assigns each named texture key a rectangle on one shared 2048x2048 texture sheet and registers
 * the pairs with the default glTextureMapFactory. The public static String fields supply the keys,
 * and initTextures supplies the coordinates. The fixed-layout pieces (deck, backgrounds, buttons,
 * displays, faders, icons, colour squares) use literal numbers. The digit and letter rows are laid
 * out with an x/y cursor. Letter.initLetters is called only after every key, including the glyphs,
 * has been added, so initTextures has to run before anything looks these keys up in the factory.
 */
package com.alvora.prodj.graphics;

import com.alvora.common.opengl.glTextureMapFactory;
import com.alvora.common.opengl.widget.Letter;

/**
 * The fields are public static and not final. initTextures reads each one when it runs, so the
 * current string value, not the field name, is what gets registered as the key.
 */
public class MasterTextures {
	
	//Reference to one massive texture array

	//Interesting usuals..
	public static String RED_SQUARE="RED_SQUARE";
	/**
	 * RED, GREEN and BLUE are 96x96 squares on row 1360 at x 1360, 1488 and 1616, which is 128
	 * apart. PINK and TURQ are 128x64 blocks at x 976.
	 */
	public static String BLUE_SQUARE="BLUE_SQUARE";
	public static String GREEN_SQUARE="GREEN_SQUARE";
	public static String PINK_SQUARE="PINK_SQUARE";
	public static String TURQ_SQUARE="TURQ_SQUARE";
	
	//Full Texture
	public static String FULL_TEXTURE="FULL_TEXTURE";
	
	//The Deck Large Texture
	public static String DECK_RECORD="DECK_RECORD";
	/**
	 * DECK_SPINNER is the 832x832 block at the origin. DECK_RECORD is the 828x824 block that
	 * begins just to its right.
	 */
	public static String DECK_SPINNER="DECK_SPINNER";
	
	//The Background Textures
	public static String LBOTTOM_BACKGROUND="LBOTTOM_BACKGROUND";
	public static String LTOP_BACKGROUND="LTOP_BACKGROUND";
	public static String LMIDDLE_BACKGROUND="LMIDDLE_BACKGROUND";
	public static String TAB_OFF="TAB_OFF";
	public static String TAB_ON="TAB_ON";
	
	//Disp + Control
	public static String CENTER_DISP="CENTER_DISP";
	
	public static String CENTER_DISP2="CENTER_DISP2";
	
	public static String DIAL_CONTROL="DIAL_CONTROL";
	public static String LCD_SCREEN="LCD_SCREEN";
	public static String SMALL_SCROLL_WINDOW="SMALL_SCROLL_WINDOW";
	public static String SPECTRUM_VIEW="SPECTRUM_VIEW";
	
	public static String EQ_BOARD="EQ_BOARD";
	
	public static String CROSS_FADER_BAR="CROSS_FADER_BAR";
	public static String CROSS_FADER_THUMB="CROSS_FADER_THUMB";
	
	public static String CROSS_FADER_BAR_VERT="CROSS_FADER_BAR_VERT";
	public static String CROSS_FADER_THUMB_VERT="CROSS_FADER_THUMB_VERT";
	
	public static String SPINNER_CONTROL="SPINNER_CONTROL";
	
	//Main Menu Icons
	public static String DECK1_ICON="DECK1_ICON";
	public static String DECK2_ICON="DECK2_ICON";
	public static String VISUAL_ICON="VISUAL_ICON";
	public static String EQUALISER_ICON="EQUALISER_ICON";
	
	//Button Controls!!
	public static String PLAY_OFF="PLAYOFF";
	/**
	 * Button keys drop the underscore in their values, so PLAY_OFF registers as "PLAYOFF". LOAD,
	 * BUTTON and HEADPHONE keep it, as in "LOAD_OFF". Any lookup by literal string must match
	 * these values.
	 */
	public static String PLAY_ON="PLAYON";
	public static String PLAY_OFFP="PLAYOFFP";
	public static String PLAY_ONP="PLAYONP";
	
	public static String VISBUTTONS_OFF="VISBUTTONSOFF";
	public static String VISBUTTONS_ON="VISBUTTONSON";
	public static String VISBUTTONS_OFFP="VISBUTTONSOFFP";
	public static String VISBUTTONS_ONP="VISBUTTONSONP";
	
	public static String OPTION_OFF="OPTIONOFF";
	public static String OPTION_ON="OPTIONON";
	public static String OPTION_OFFP="OPTIONOFFP";
	public static String OPTION_ONP="OPTIONONP";
	
	public static String EQUALISER_OFF="EQUALISEROFF";
	public static String EQUALISER_ON="EQUALISERON";
	public static String EQUALISER_OFFP="EQUALISEROFFP";
	public static String EQUALISER_ONP="EQUALISERONP";

	public static String AUTO_OFF="AUTOOFF";
	public static String AUTO_ON="AUTOON";
	public static String AUTO_OFFP="AUTOOFFP";
	public static String AUTO_ONP="AUTOONP";

	public static String ZOOM_OFF="ZOOMOFF";
	public static String ZOOM_ON="ZOOMON";
	public static String ZOOM_OFFP="ZOOMOFFP";
	public static String ZOOM_ONP="ZOOMONP";

	public static String MUTE_OFF="MUTEOFF";
	public static String MUTE_ON="MUTEON";
	public static String MUTE_OFFP="MUTEOFFP";
	public static String MUTE_ONP="MUTEONP";
	
	public static String LOAD_OFF="LOAD_OFF";
	public static String LOAD_ON="LOAD_ON";
	
	public static String BUTTON_OFF="BUTTON_OFF";
	public static String BUTTON_ON="BUTTON_ON";
	public static String HEADPHONE_OFF="HEADPHONE_OFF";
	public static String HEADPHONE_ON="HEADPHONE_ON";
	
	//Letters..
	public static String LETTER_A="LETTER_A";
	public static String LETTER_B="LETTER_B";
	public static String LETTER_C="LETTER_C";
	public static String LETTER_D="LETTER_D";
	public static String LETTER_E="LETTER_E";
	public static String LETTER_F="LETTER_F";
	public static String LETTER_G="LETTER_G";
	public static String LETTER_H="LETTER_H";
	public static String LETTER_I="LETTER_I";
	public static String LETTER_J="LETTER_J";
	public static String LETTER_K="LETTER_K";
	public static String LETTER_L="LETTER_L";
	public static String LETTER_M="LETTER_M";
	public static String LETTER_N="LETTER_N";
	public static String LETTER_O="LETTER_O";
	public static String LETTER_P="LETTER_P";
	public static String LETTER_Q="LETTER_Q";
	public static String LETTER_R="LETTER_R";
	public static String LETTER_S="LETTER_S";
	public static String LETTER_T="LETTER_T";
	public static String LETTER_U="LETTER_U";
	public static String LETTER_V="LETTER_V";
	public static String LETTER_W="LETTER_W";
	public static String LETTER_X="LETTER_X";
	public static String LETTER_Y="LETTER_Y";
	public static String LETTER_Z="LETTER_Z";

	//NUMBERS
	public static String NUMBER_0="NUMBER_0";
	public static String NUMBER_1="NUMBER_1";
	public static String NUMBER_2="NUMBER_2";
	public static String NUMBER_3="NUMBER_3";
	public static String NUMBER_4="NUMBER_4";
	public static String NUMBER_5="NUMBER_5";
	public static String NUMBER_6="NUMBER_6";
	public static String NUMBER_7="NUMBER_7";
	public static String NUMBER_8="NUMBER_8";
	public static String NUMBER_9="NUMBER_9";
	
	//SYMBOLS
	public static String SYMBOL_SPACE="SYMBOL_SPACE";
	public static String SYMBOL_DOT="SYMBOL_DOT";
	public static String SYMBOL_COLON="SYMBOL_COLON";
	/**
	 * The bracket keys hold "SYMBOL_OBRACKET" and "SYMBOL_CBRACKET", which are shorter than their
	 * field names.
	 */
	public static String SYMBOL_OPENBRACKET="SYMBOL_OBRACKET";
	public static String SYMBOL_CLOSEBRACKET="SYMBOL_CBRACKET";
	
	//Specific init
	public static void initTextures(){
		
		glTextureMapFactory facty = glTextureMapFactory.getDefaultFactory();
		
		// x and y are scratch cursors used only for the glyph rows and the final symbols. Every
		// other entry passes literal numbers.
		float x=0f;
		float y=0f;
		
		// The four arguments act as left, top, width, height throughout. For example, DECK_RECORD
		// starts at x 832, exactly where DECK_SPINNER's 832-wide block at the origin ends.
		facty.addTextureImage(DECK_RECORD, glTextureMapFactory.returnTextCoords(832, 4, 828, 824));
		facty.addTextureImage(DECK_SPINNER, glTextureMapFactory.returnTextCoords(0, 0, 832, 832));
		
		facty.addTextureImage(LBOTTOM_BACKGROUND, glTextureMapFactory.returnTextCoords(1024, 1792, 1024, 256));
		// LTOP_BACKGROUND starts at y 2048 with height -256, so it names the same rows 1792 to
		// 2048 as LBOTTOM_BACKGROUND, but measured from the opposite edge.
		facty.addTextureImage(LTOP_BACKGROUND, glTextureMapFactory.returnTextCoords(1024, 2048, 1024, -256));
		facty.addTextureImage(LMIDDLE_BACKGROUND, glTextureMapFactory.returnTextCoords(768, 840, 512, 500));
		
		// TAB_ON and TAB_OFF are neighbouring 256x192 cells on row 1600, at x 1536 and 1792.
		facty.addTextureImage(TAB_ON, glTextureMapFactory.returnTextCoords(1536, 1600, 256, 192));
		facty.addTextureImage(TAB_OFF, glTextureMapFactory.returnTextCoords(1792, 1600, 256, 192));
		
		// Each control row holds four 128-wide cells at x 0, 128, 256 and 384, in the sheet order
		// OFF, ON, ONP, OFFP. Rows step by 128: PLAY 832, VISBUTTONS 960, EQUALISER 1088, AUTO
		// 1216, ZOOM 1344. ONP comes before OFFP here, the reverse of the field order, so swapping
		// the x values swaps which picture each key shows.
		facty.addTextureImage(PLAY_OFF, glTextureMapFactory.returnTextCoords(0, 832, 128, 128));
		facty.addTextureImage(PLAY_ON, glTextureMapFactory.returnTextCoords(128, 832, 128, 128));
		facty.addTextureImage(PLAY_ONP, glTextureMapFactory.returnTextCoords(256, 832, 128, 128));
		facty.addTextureImage(PLAY_OFFP, glTextureMapFactory.returnTextCoords(384, 832, 128, 128));

		facty.addTextureImage(VISBUTTONS_OFF, glTextureMapFactory.returnTextCoords(0, 960, 128, 128));
		facty.addTextureImage(VISBUTTONS_ON, glTextureMapFactory.returnTextCoords(128, 960, 128, 128));
		facty.addTextureImage(VISBUTTONS_ONP, glTextureMapFactory.returnTextCoords(256, 960, 128, 128));
		facty.addTextureImage(VISBUTTONS_OFFP, glTextureMapFactory.returnTextCoords(384, 960, 128, 128));

		facty.addTextureImage(EQUALISER_OFF, glTextureMapFactory.returnTextCoords(0, 1088, 128, 128));
		facty.addTextureImage(EQUALISER_ON, glTextureMapFactory.returnTextCoords(128, 1088, 128, 128));
		facty.addTextureImage(EQUALISER_ONP, glTextureMapFactory.returnTextCoords(256, 1088, 128, 128));
		facty.addTextureImage(EQUALISER_OFFP, glTextureMapFactory.returnTextCoords(384, 1088, 128, 128));

		// AUTO cells are 124 wide but keep the 128 spacing.
		facty.addTextureImage(AUTO_OFF, glTextureMapFactory.returnTextCoords(0, 1216, 124, 128));
		facty.addTextureImage(AUTO_ON, glTextureMapFactory.returnTextCoords(128, 1216, 124, 128));
		facty.addTextureImage(AUTO_ONP, glTextureMapFactory.returnTextCoords(256, 1216, 124, 128));
		facty.addTextureImage(AUTO_OFFP, glTextureMapFactory.returnTextCoords(384, 1216, 124, 128));

		facty.addTextureImage(ZOOM_OFF, glTextureMapFactory.returnTextCoords(0, 1344, 128, 128));
		facty.addTextureImage(ZOOM_ON, glTextureMapFactory.returnTextCoords(128, 1344, 128, 128));
		facty.addTextureImage(ZOOM_ONP, glTextureMapFactory.returnTextCoords(256, 1344, 128, 128));
		facty.addTextureImage(ZOOM_OFFP, glTextureMapFactory.returnTextCoords(384, 1344, 128, 128));

		// MUTE sits on row 1600. MUTE_OFF starts at x 2 with width 126, so it still ends at 128.
		// HEADPHONE_OFF below follows the same pattern.
		facty.addTextureImage(MUTE_OFF, glTextureMapFactory.returnTextCoords(2, 1600, 126, 128));
		facty.addTextureImage(MUTE_ON, glTextureMapFactory.returnTextCoords(128, 1600, 128, 128));
		facty.addTextureImage(MUTE_ONP, glTextureMapFactory.returnTextCoords(256, 1600, 128, 128));
		facty.addTextureImage(MUTE_OFFP, glTextureMapFactory.returnTextCoords(384, 1600, 128, 128));
		
		// BUTTON_OFF and BUTTON_ON continue row 1600 at x 512 and 640, after the four MUTE cells.
		facty.addTextureImage(BUTTON_OFF, glTextureMapFactory.returnTextCoords(512, 1600, 128, 128));
		facty.addTextureImage(BUTTON_ON, glTextureMapFactory.returnTextCoords(640, 1600, 128, 128));
		
		// LOAD takes cells 256 and 384 on row 1472, which HEADPHONE shares at x 2 and 128.
		facty.addTextureImage(LOAD_OFF, glTextureMapFactory.returnTextCoords(256, 1472, 128, 128));
		facty.addTextureImage(LOAD_ON, glTextureMapFactory.returnTextCoords(384, 1472, 128, 128));
		
		facty.addTextureImage(HEADPHONE_OFF, glTextureMapFactory.returnTextCoords(2, 1472, 126, 128));
		facty.addTextureImage(HEADPHONE_ON, glTextureMapFactory.returnTextCoords(128, 1472, 128, 128));
		
		// CENTER_DISP, DIAL_CONTROL and CENTER_DISP2 share the 312-wide column at x 1732. Their
		// tops are at y 384, 704 and 1150.
		facty.addTextureImage(CENTER_DISP, glTextureMapFactory.returnTextCoords(1732, 384, 312, 320));
		facty.addTextureImage(CENTER_DISP2, glTextureMapFactory.returnTextCoords(1732, 1150, 312, 320));
		
		facty.addTextureImage(DIAL_CONTROL, glTextureMapFactory.returnTextCoords(1732, 704, 312, 448));
		
		facty.addTextureImage(LCD_SCREEN, glTextureMapFactory.returnTextCoords(1344, 1472, 704, 120));
		
		facty.addTextureImage(SPECTRUM_VIEW, glTextureMapFactory.returnTextCoords(512, 832, 248, 768));
		
		facty.addTextureImage(EQ_BOARD, glTextureMapFactory.returnTextCoords(1284, 832, 316, 320));
		
		// The vertical and horizontal fader bars are the same 64x448 size turned sideways. Their
		// thumbs have separate sizes of 172x116 and 104x184.
		facty.addTextureImage(CROSS_FADER_BAR_VERT, glTextureMapFactory.returnTextCoords(1664, 384, 64, 448));
		facty.addTextureImage(CROSS_FADER_THUMB_VERT, glTextureMapFactory.returnTextCoords(772, 1348, 172, 116));
		
		facty.addTextureImage(CROSS_FADER_BAR, glTextureMapFactory.returnTextCoords(1284, 1216, 448, 64));
		facty.addTextureImage(CROSS_FADER_THUMB, glTextureMapFactory.returnTextCoords(1164, 1600, 104, 184));
		
		facty.addTextureImage(SPINNER_CONTROL, glTextureMapFactory.returnTextCoords(1280, 1604, 252, 184));
		
		facty.addTextureImage(SMALL_SCROLL_WINDOW, glTextureMapFactory.returnTextCoords(768, 1472, 184, 128));

		// The four menu icons form a 2x2 grid of 192-pixel cells at x 1664/1856 and y 0/192.
		facty.addTextureImage(DECK1_ICON, glTextureMapFactory.returnTextCoords(1664, 0, 192, 192));
		facty.addTextureImage(VISUAL_ICON, glTextureMapFactory.returnTextCoords(1856, 0, 192, 192));
		facty.addTextureImage(EQUALISER_ICON, glTextureMapFactory.returnTextCoords(1664, 192, 192, 192));
		facty.addTextureImage(DECK2_ICON, glTextureMapFactory.returnTextCoords(1856, 192, 192, 192));
		
		//Symbols and Numbers and Letters
		y=1664;
		// NUMBER_0 sits alone at (960, 1664), 60 wide. After y += 64, the digits 1 to 9 lie on row
		// 1728 at x 4, 64, 128 and so on up to 512, except NUMBER_7 at 386. Changing the starting
		// y moves every cursor-placed glyph row after it.
		facty.addTextureImage(NUMBER_0, glTextureMapFactory.returnTextCoords(960, y, 60, 64));
		y+=64;
		facty.addTextureImage(NUMBER_1, glTextureMapFactory.returnTextCoords(4, y, 64, 64));
		facty.addTextureImage(NUMBER_2, glTextureMapFactory.returnTextCoords(64, y, 64, 64));
		facty.addTextureImage(NUMBER_3, glTextureMapFactory.returnTextCoords(128, y, 64, 64));
		facty.addTextureImage(NUMBER_4, glTextureMapFactory.returnTextCoords(192, y, 64, 64));
		facty.addTextureImage(NUMBER_5, glTextureMapFactory.returnTextCoords(256, y, 64, 64));
		facty.addTextureImage(NUMBER_6, glTextureMapFactory.returnTextCoords(320, y, 64, 64));
		facty.addTextureImage(NUMBER_7, glTextureMapFactory.returnTextCoords(386, y, 64, 64));
		facty.addTextureImage(NUMBER_8, glTextureMapFactory.returnTextCoords(448, y, 64, 64));
		facty.addTextureImage(NUMBER_9, glTextureMapFactory.returnTextCoords(512, y, 64, 64));
		// SYMBOL_COLON uses the literal point (592, 1744) rather than the cursor, so it stays put
		// if the glyph rows move.
		facty.addTextureImage(SYMBOL_COLON, glTextureMapFactory.returnTextCoords(592, 1744, 64, 64));
		
		// Row 1792: x starts at 0 and each letter adds 64, which puts A at 0 and O at 14*64 = 896.
		// O does not advance x. P is placed at literal x 960 with width 60, the same column as
		// NUMBER_0.
		y+=64; x=0f;
		facty.addTextureImage(LETTER_A, glTextureMapFactory.returnTextCoords(x, y, 64, 64));x+=64;
		facty.addTextureImage(LETTER_B, glTextureMapFactory.returnTextCoords(x, y, 64, 64));x+=64;
		facty.addTextureImage(LETTER_C, glTextureMapFactory.returnTextCoords(x, y, 64, 64));x+=64;
		facty.addTextureImage(LETTER_D, glTextureMapFactory.returnTextCoords(x, y, 64, 64));x+=64;
		facty.addTextureImage(LETTER_E, glTextureMapFactory.returnTextCoords(x, y, 64, 64));x+=64;
		facty.addTextureImage(LETTER_F, glTextureMapFactory.returnTextCoords(x, y, 64, 64));x+=64;
		facty.addTextureImage(LETTER_G, glTextureMapFactory.returnTextCoords(x, y, 64, 64));x+=64;
		facty.addTextureImage(LETTER_H, glTextureMapFactory.returnTextCoords(x, y, 64, 64));x+=64;
		facty.addTextureImage(LETTER_I, glTextureMapFactory.returnTextCoords(x, y, 64, 64));x+=64;
		facty.addTextureImage(LETTER_J, glTextureMapFactory.returnTextCoords(x, y, 64, 64));x+=64;
		facty.addTextureImage(LETTER_K, glTextureMapFactory.returnTextCoords(x, y, 64, 64));x+=64;
		facty.addTextureImage(LETTER_L, glTextureMapFactory.returnTextCoords(x, y, 64, 64));x+=64;
		facty.addTextureImage(LETTER_M, glTextureMapFactory.returnTextCoords(x, y, 64, 64));x+=64;
		facty.addTextureImage(LETTER_N, glTextureMapFactory.returnTextCoords(x, y, 64, 64));x+=64;
		facty.addTextureImage(LETTER_O, glTextureMapFactory.returnTextCoords(x, y, 64, 64));
		facty.addTextureImage(LETTER_P, glTextureMapFactory.returnTextCoords(960, y, 60, 64));
		
		// Row 1856 holds Q to Z with the same 64 step, so Z lands at 9*64 = 576.
		y+=64; x=0f;
		facty.addTextureImage(LETTER_Q, glTextureMapFactory.returnTextCoords(x, y, 64, 64));x+=64;
		facty.addTextureImage(LETTER_R, glTextureMapFactory.returnTextCoords(x, y, 64, 64));x+=64;
		facty.addTextureImage(LETTER_S, glTextureMapFactory.returnTextCoords(x, y, 64, 64));x+=64;
		facty.addTextureImage(LETTER_T, glTextureMapFactory.returnTextCoords(x, y, 64, 64));x+=64;
		facty.addTextureImage(LETTER_U, glTextureMapFactory.returnTextCoords(x, y, 64, 64));x+=64;
		facty.addTextureImage(LETTER_V, glTextureMapFactory.returnTextCoords(x, y, 64, 64));x+=64;
		facty.addTextureImage(LETTER_W, glTextureMapFactory.returnTextCoords(x, y, 64, 64));x+=64;
		facty.addTextureImage(LETTER_X, glTextureMapFactory.returnTextCoords(x, y, 64, 64));x+=64;
		facty.addTextureImage(LETTER_Y, glTextureMapFactory.returnTextCoords(x, y, 64, 64));x+=64;
		facty.addTextureImage(LETTER_Z, glTextureMapFactory.returnTextCoords(x, y, 64, 64));
		
		facty.addTextureImage(RED_SQUARE, glTextureMapFactory.returnTextCoords(1360, 1360, 96, 96));
		facty.addTextureImage(GREEN_SQUARE, glTextureMapFactory.returnTextCoords(1488, 1360, 96, 96));
		facty.addTextureImage(BLUE_SQUARE, glTextureMapFactory.returnTextCoords(1616, 1360, 96, 96));
		
		facty.addTextureImage(PINK_SQUARE, glTextureMapFactory.returnTextCoords(976, 1384, 128, 64));
		facty.addTextureImage(TURQ_SQUARE, glTextureMapFactory.returnTextCoords(976, 1512, 128, 64));
		
		// FULL_TEXTURE is the whole sheet as one region. Its 2048 extent is the bound that all
		// other rectangles here are placed within.
		facty.addTextureImage(FULL_TEXTURE, glTextureMapFactory.returnTextCoords(0, 0, 2048, 2048));
		
		// The cursor is reused with new absolute values. SYMBOL_DOT takes y 222 from the cursor,
		// but the brackets pass 224 directly, and SYMBOL_SPACE is an 8x8 cell at (5, 105).
		x=0f;
		y=222f;
		facty.addTextureImage(SYMBOL_DOT, glTextureMapFactory.returnTextCoords(x, y, 20, 20));
		x=38f;
		facty.addTextureImage(SYMBOL_OPENBRACKET, glTextureMapFactory.returnTextCoords(x, 224, 20, 20));
		x=57f;
		facty.addTextureImage(SYMBOL_CLOSEBRACKET, glTextureMapFactory.returnTextCoords(x, 224, 19, 20));
		x=5f;
		y=105f;
		facty.addTextureImage(SYMBOL_SPACE, glTextureMapFactory.returnTextCoords(x, y, 8, 8));
		
		// Letter.initLetters runs last, after every letter, number and symbol key has been
		// registered with the factory.
		Letter.initLetters();
	}
	
}
