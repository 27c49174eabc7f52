/*
 * Builds, without showing it, an about dialog with a title, a fixed message and one button.
 */
package com.alvora.common.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class aboutdialog {

	public static Dialog getAboutDialog(Context zContext){
	
		AlertDialog alertDialog = new AlertDialog.Builder(zContext).create();
		alertDialog.setTitle("About");
		alertDialog.setMessage("This little gem was brought to you by Tobin Marsh");
		// The button's listener creates a view intent from a store search URI; the caller gets the
		// dialog back and shows it.
		alertDialog.setButton("Show me..", new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog, int which) {
		    	  Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=Tobin%20Marsh"));
		      }
		   });
		
		return alertDialog;	
	
	}
	
}
