/*
 * Screen with five upgrade rows. onCreate wires each row's button to a purchase request on a
 * BillingService. Once the main service binds, onServiceConnection fills the rows from the music
 * system's upgrade state and gives the billing object that system and this context. The music
 * system holds a reference back to this activity, and onDestroy clears it only if the connection
 * was made.
 */
package com.alvora.prodj.frontend.upgrades;

import android.os.Bundle;
import android.view.View;

import com.alvora.common.utils.service.serviceactivity;
import com.alvora.prodj.R;
import com.alvora.prodj.backend.music.LocalSystem;
import com.alvora.prodj.backend.music.Upgrades;
import com.alvora.prodj.backend.server.BillingService;

public class upgradeactivity extends serviceactivity {

	public BillingService mBillingService;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrades);
        
        //Start binding to the service
        getMainService();
        
        //get the billing service
        mBillingService  = new BillingService();
        
        //Set each one..
        miniupgrade mud = (miniupgrade)findViewById(R.id.upgradeone);
        mud.getButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Item numbers don't follow row order: rows one to five request items 0, 2, 1, 3
				// and 4.
				mBillingService.PurchaseItem(0);
			}
		});
        
        mud = (miniupgrade)findViewById(R.id.upgradetwo);
        mud.getButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mBillingService.PurchaseItem(2);
			}
		});
        
        mud = (miniupgrade)findViewById(R.id.upgradethree);
        mud.getButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mBillingService.PurchaseItem(1);
			}
		});
        
        mud = (miniupgrade)findViewById(R.id.upgradefour);
        mud.getButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mBillingService.PurchaseItem(3);
			}
		});
        
        mud = (miniupgrade)findViewById(R.id.upgradefive);
        mud.getButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mBillingService.PurchaseItem(4);
			}
		});
        		
        
    }
    
    @Override
	protected void onServiceConnection() {
    	// Row text waits for the connection because setDetails needs the bought state from the
    	// music system, which onCreate can't reach yet.
    	setUpgradeDetails();
    	
        // This lets the music system reach this screen; onDestroy sets it back to null.
        getMainService().getMusicSystem().mUpgActivity = this;
		mBillingService.setLocalSystem(getMainService().getMusicSystem());
		mBillingService.setContext(this);
    	mBillingService.PurchaseItem(5);
	}
    
    /**
     * Each row's bought flag comes from isUpgraded, so an owned upgrade shows the purchased label
     * instead of its buy button; calling this again refreshes all five rows.
     */
    public void setUpgradeDetails(){
    	//and set the other details..
    	
        LocalSystem sys = getMainService().getMusicSystem();
    	
        //Set each one..
        miniupgrade mud = (miniupgrade)findViewById(R.id.upgradeone);
        String tittle   = "Remove Banner";
        String desc     = "Gain space to move and breath, and stop any distractions..";
        mud.setDetails(tittle, desc, sys.isUpgraded(Upgrades.UPGRADE_BANNERS));
        
        mud = (miniupgrade)findViewById(R.id.upgradetwo);
        tittle   = "Upgrade Mixer";
        desc     = "Splice-output Headphone Support! Hi/Mid/Low Eq, master and mute buttons.";
        mud.setDetails(tittle, desc, sys.isUpgraded(Upgrades.UPGRADE_MIXER));
        
        mud = (miniupgrade)findViewById(R.id.upgradethree);
        tittle   = "Upgrade Media Library";
        desc     = "Artist, Album, Track or BPM! track listings coupled with full playlists, favourites and recents";
        mud.setDetails(tittle, desc, sys.isUpgraded(Upgrades.UPGRADE_MEDIA));
        
        mud = (miniupgrade)findViewById(R.id.upgradefour);
        tittle   = "Upgrade AI";
        desc     = "Gain total control. 16, 4, and 1 beat auto with LIVE mode that continuously changes the speed.";
        mud.setDetails(tittle, desc, sys.isUpgraded(Upgrades.UPGRADE_AI));
        
        mud = (miniupgrade)findViewById(R.id.upgradefive);
        tittle   = "Upgrade Network";
        desc     = "Link multiple android devices over WIFI and, finally, Stereo Headphones AND Stereo Output.";
        mud.setDetails(tittle, desc, sys.isUpgraded(Upgrades.UPGRADE_NETWORK));
        
        
    }
    
    @Override
	public void onDestroy(){
		super.onDestroy();
		// Without a connection the music system was never given this activity, so there is nothing
		// to clear or unbind.
		if(isConnected()){
		getMainService().getMusicSystem().mUpgActivity = null;
		unbind();
		}
		
		// The billing object is unbound whether or not the main service connected.
		mBillingService.unbind();
    }

    
}
