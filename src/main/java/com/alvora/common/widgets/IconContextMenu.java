package com.alvora.common.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Vector;

/**
 * A titled dialog with one row per item, each an icon and a label in the order added. A tap
 * closes the dialog and hands the item's action id to the listener.
 */
public class IconContextMenu implements DialogInterface.OnClickListener {

	/**
	 * Receives the action id given to addItem, not the row position.
	 */
	public interface IconContextMenuOnClickListener {
		public void onClick(int menuId);
	}

	Activity mParent;
	/**
	 * Parallel lists: index i of each describes row i. addItem is the only writer, so the three
	 * always stay the same length.
	 */
	Vector<String> mLabels    = new Vector<String>();
	Vector<Drawable> mIcons   = new Vector<Drawable>();
	Vector<Integer> mActionIDs = new Vector<Integer>();
	IconContextMenuOnClickListener mListener;

	public IconContextMenu(Activity zParent, int zMenuID){
		mParent = zParent;
	}

	public void addItem(String zLabel, Drawable zIcon, int zActionID){
		mLabels.add(zLabel);
		mIcons.add(zIcon);
		mActionIDs.add(zActionID);
	}

	public void setOnClickListener(IconContextMenuOnClickListener zListener){
		mListener = zListener;
	}

	public Dialog createMenu(String zTitle){
		ArrayAdapter<String> rows = new ArrayAdapter<String>(mParent,
				android.R.layout.select_dialog_item, android.R.id.text1, mLabels){
			@Override
			public View getView(int zPosition, View zConvertView, ViewGroup zParent){
				// The parent fills text1 with the label. The cast relies on the row layout's root
				// view being a TextView.
				TextView row = (TextView)super.getView(zPosition, zConvertView, zParent);
				// The icon goes on the left. A null icon leaves the row with text only.
				row.setCompoundDrawablesWithIntrinsicBounds(mIcons.elementAt(zPosition), null, null, null);
				// The padding is in pixels, so it is not scaled by screen density.
				row.setCompoundDrawablePadding(12);
				return row;
			}
		};

		// An adapter dialog closes itself on a tap, before onClick runs.
		return new AlertDialog.Builder(mParent).setTitle(zTitle).setAdapter(rows, this).create();
	}

	public void onClick(DialogInterface zDialog, int zWhich){
		if(mListener!=null){
			// zWhich is the tapped row's position; it is mapped back to the id stored for that
			// row.
			mListener.onClick(mActionIDs.elementAt(zWhich));
		}
	}
}
