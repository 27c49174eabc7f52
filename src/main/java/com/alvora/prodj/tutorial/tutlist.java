package com.alvora.prodj.tutorial;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

/**
 * Help: lists the tutorial chapters; a tap opens that chapter's page in tutview.
 */
public class tutlist extends ListActivity {

	@Override
	public void onCreate(Bundle zBundle){
		super.onCreate(zBundle);

		setListAdapter(new tutadaptor(this));
	}

	@Override
	protected void onListItemClick(ListView zList, View zRow, int zPosition, long zID){
		Intent page = new Intent(this, tutview.class);
		// The cast relies on tutadaptor's rows being tutlistitem views.
		page.putExtra("com.alvora.prodj.tutorial", ((tutlistitem)zRow).getLayoutID());
		startActivity(page);
	}
}
