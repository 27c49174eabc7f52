package com.alvora.prodj.frontend.medialibrary;

import android.app.Activity;
import android.content.res.Resources;

import com.alvora.prodj.R;

/**
 * Menu to choose between the music library and the file browser
 *
 */
public class OpenDialog extends BaseDialog 
{
	/**
	 * Constructor.
	 * 
	 * @param context The current context
	 * @param menuId The menuID. Works like constants, just unique IDs for
	 * 		  all kinds of instances.
	 */
	public OpenDialog(Activity context, int menuId)
	{
		super(context, menuId);
		
		Resources res = context.getResources();
		
		// The action codes, not the label text, are what decide which source gets opened.
		addItem("Music Libarary", res.getDrawable(R.drawable.music2), BaseDialog.DIALOG_ACTION_MUSICLIB);
		addItem("File Browser", res.getDrawable(R.drawable.folder), BaseDialog.DIALOG_ACTION_FILES);
	}
}
