package com.alvora.prodj.frontend.medialibrary;

import android.app.Activity;
import android.content.res.Resources;

import com.alvora.prodj.R;

public class SortDialog extends BaseDialog 
{
	/**
	 * Constructor.
	 * 
	 * @param context The current context
	 * @param menuId The menu ID. Works like constants, just unique IDs for
	 * 		  all kinds of instances.
	 */
	public SortDialog(Activity context, int menuId)
	{
		super(context, menuId);
		
		Resources res = context.getResources();
		
		// All four items share one icon, so only the label and the action code tell them apart.
		addItem("Sort by Track", 	res.getDrawable(R.drawable.down_alt), BaseDialog.DIALOG_ACTION_SORTNAME);
		addItem("Sort by Artist", 	res.getDrawable(R.drawable.down_alt), BaseDialog.DIALOG_ACTION_SORTARTIST);
		addItem("Sort by Album", 	res.getDrawable(R.drawable.down_alt), BaseDialog.DIALOG_ACTION_SORTALBUM);
		addItem("Sort by BPM", 		res.getDrawable(R.drawable.down_alt), BaseDialog.DIALOG_ACTION_SORTBPM);
	}
}
