/*
 * Shows one tutorial page, using the int layout id from the intent extra com.alvora.prodj.tutorial
 * as its content view.
 */
package com.alvora.prodj.tutorial;

import android.app.Activity;
import android.os.Bundle;

public class tutview extends Activity {
	
	@Override
	public void onCreate(Bundle zBundle){
		super.onCreate(zBundle);
		
		Bundle extras = getIntent().getExtras();
		int layoutID = extras.getInt("com.alvora.prodj.tutorial");
		
		setContentView(layoutID);
	}

}
