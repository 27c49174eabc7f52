package com.alvora.common.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Vector;

/**
 * List adapter over a fixed list of pre-built row views. Subclasses fill getItemList(); each
 * position shows its own stored row, so a click handler can read that row's hidden fields.
 */
public class gen_adaptor extends BaseAdapter {

	/**
	 * Every entry must be a View, because getView casts the entry without checking.
	 */
	Vector mItemList = new Vector();

	public gen_adaptor(){
	}

	public Vector getItemList(){
		return mItemList;
	}

	public int getCount() {
		return mItemList.size();
	}

	public Object getItem(int zPosition) {
		return mItemList.elementAt(zPosition);
	}

	/**
	 * The id is just the position, so ids are not stable if the list changes.
	 */
	public long getItemId(int zPosition) {
		return zPosition;
	}

	public View getView(int zPosition, View zConvertView, ViewGroup zParent) {
		// The stored row is returned as-is, since each entry owns its view.
		return (View)mItemList.elementAt(zPosition);
	}
}
