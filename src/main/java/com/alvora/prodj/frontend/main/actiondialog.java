/*
 * Builds a cancellable confirmation AlertDialog with a message, a Cancel button and a positive
 * button that runs a caller-supplied Runnable. If an EditText was given at construction, it
 * becomes the dialog's content view.
 */
package com.alvora.prodj.frontend.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

public class actiondialog 
{
	Context mContext;
	EditText mEditor;
	
	public actiondialog(Context zContext)
	{
		this(zContext, null); 
	}
	
	public actiondialog(Context zContext, EditText zEditText)
	{
		mContext   = zContext;
		mEditor    = zEditText;
	}
	
	Runnable mRunnable;
	public Dialog getActionDialog(String zText, String zOption, Runnable zRunnable)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		
		// Kept in a field that the click listener reads only when clicked, so a later
		// getActionDialog call also changes what earlier dialogs' positive buttons run. A null
		// Runnable fails only when the button is pressed.
		mRunnable = zRunnable;
		
		builder.setMessage(zText);
        builder.setCancelable(true);
        
        //An editor Add if it exists..
        if(mEditor!=null){
        	builder.setView(mEditor);
        }
        
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                 dialog.cancel();
            }
        });
        builder.setPositiveButton(zOption, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            	mRunnable.run();
            }
        });
        return builder.create();
	}	
}
