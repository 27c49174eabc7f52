/*
 * Adapter for the tutorial chapter list. The constructor fills the inherited item list with five
 * tutlistitem views, each holding a title, a subtitle, the layout id for that chapter and an icon
 * id.
 */
package com.alvora.prodj.tutorial;

import android.content.Context;

import com.alvora.common.widgets.gen_adaptor;
import com.alvora.prodj.R;

import java.util.Vector;

public class tutadaptor extends gen_adaptor {

	public tutadaptor(Context zContext) {
		
		// The order of the add calls is the list order, which matches the numbers in the titles.
		Vector items = getItemList();
		items.add(new tutlistitem(zContext, "1) Introduction", "A brief overview..",
									R.layout.tut_intro,R.drawable.exclamation));
		
		items.add(new tutlistitem(zContext, "2) The Decks", "Basic deck handling", 
									R.layout.tut_decks,R.drawable.mainicon));
		
		items.add(new tutlistitem(zContext, "3) Calibrate Tracks", "Get the beats right", 
									R.layout.tut_calibrate,R.drawable.mainicon));
		
		items.add(new tutlistitem(zContext, "4) Network Mode", "Link multiple android devices", 
									R.layout.tut_network,R.drawable.mainicon));
		
		items.add(new tutlistitem(zContext, "5) Final Words", "Issues, crackling and memory", 
				R.layout.tut_personal,R.drawable.mainicon));
	}

	@Override
	public int getItemViewType(int arg0) {
		// Every position reports the same view type, the tutorial_list layout id.
		return R.layout.tutorial_list;
	}

}
