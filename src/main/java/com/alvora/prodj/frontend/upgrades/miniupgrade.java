/*
 * A compound row view that inflates its own layout into itself. It shows an upgrade's title and
 * description, plus either a purchased label or a buy button, depending on the bought flag.
 * Callers attach the click handler through getButton.
 */
package com.alvora.prodj.frontend.upgrades;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvora.prodj.R;

public class miniupgrade extends LinearLayout {


	public miniupgrade(Context context) {
		super(context);
		init(context);
	}

	public miniupgrade(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		 // Passing this as the root attaches the inflated children to the row, so the findViewById
		 // lookups below search only this row.
		 View.inflate(context, R.layout.miniupgrade, this);
	}
	
	public void setDetails(String zTitle, String zDescription, boolean zBought){
		TextView tv = (TextView)findViewById(R.id.miniupgrade_title);
		tv.setText(zTitle);
		
		tv = (TextView)findViewById(R.id.miniupgrade_text);
		tv.setText(zDescription);
		
		tv = (TextView)findViewById(R.id.miniupgrade_purchased);
		if(zBought){
			tv.setVisibility(View.VISIBLE);
			getButton().setVisibility(View.GONE);
		}else{
			tv.setVisibility(View.GONE);
			getButton().setVisibility(View.VISIBLE);
		}
	}
	
	public Button getButton(){
		return (Button)findViewById(R.id.miniupgrade_button);
	}
	
}
