/*
 * Row view for the tutorial list that inflates tutorial_list into itself. It fills the chapter and
 * verse text views and keeps the chapter's layout id for getLayoutID.
 */
package com.alvora.prodj.tutorial;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvora.prodj.R;

public class tutlistitem extends LinearLayout {

	int mLayoutID;
	
	public tutlistitem(Context zContext,String zChapter,String zVerse,int zLayoutID, int zIconID) {
		super(zContext);
		
		View.inflate(zContext, R.layout.tutorial_list, this);
		
		TextView tv = (TextView)findViewById(R.id.tutlist_chapter);
		tv.setText(zChapter);
		
		TextView tv1 = (TextView)findViewById(R.id.tutlist_verse);
		tv1.setText(zVerse);
		
		mLayoutID = zLayoutID;
	}

	public int getLayoutID(){
		return mLayoutID;
	}
	
}
