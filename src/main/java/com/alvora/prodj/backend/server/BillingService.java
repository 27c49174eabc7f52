/*
 * Buys upgrade items and restores past purchases through the Play Store billing service, reached
 * over a bound AIDL interface. PurchaseItem stores an item code in mPendingRequest, then either
 * binds to the store or, if already connected, runs the code at once. onServiceConnected checks
 * whether in-app billing is supported and then calls runPendingEvents, which maps the code to a
 * product ID, sends REQUEST_PURCHASE and fires the returned PendingIntent to show the buy page.
 * mMarketService and mSystem are static, so every instance shares one connection and one
 * LocalSystem. purchaseStateChanged checks signed purchase data, passes each item's state to the
 * LocalSystem or to shared preferences, and confirms the notification IDs it received.
 */
package com.alvora.prodj.backend.server;

import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IMarketBillingService;
import com.alvora.common.utils.spartacus;
import com.alvora.prodj.backend.music.LocalSystem;

import java.util.ArrayList;

public class BillingService extends Service implements ServiceConnection 
{
	/**
	 * Item codes for PurchaseItem: runPendingEvents turns 0 to 4 into product IDs and 5 into a
	 * restore of old transactions.
	 */
	public static final int MASTERDJ_BILLING_BANNERS 	= 0;
	public static final int MASTERDJ_BILLING_MEDIALIB 	= 1;
	public static final int MASTERDJ_BILLING_MIXER    	= 2;
	public static final int MASTERDJ_BILLING_AI    			= 3;
	public static final int MASTERDJ_BILLING_NETWORK    = 4;
	public static final int MASTERDJ_BILLING_CHECKALL   = 5;
	
    /**
     * Null until onServiceConnected and reset on disconnect, so PurchaseItem uses it to decide
     * between binding and running the request now.
     */
    private static IMarketBillingService mMarketService = null;
    
	//local system
	static LocalSystem mSystem = null;
	
	//Are we a pending request..
	int mPendingRequest;
	
	//variable toset once the service is connected..
	boolean mBillingSupported = false;
	
	/**
	 * When mHandleCommand is true, onServiceConnected passes mHandleIntent and mHandleStartID to
	 * handleCommand before it runs pending events.
	 */
	Intent mHandleIntent;
	boolean mHandleCommand;
	int mHandleStartID;
	
	/**
	 * Every request to the billing service starts from this bundle with the method name, API
	 * version 2 and this package name; callers then add their own keys such as ITEM_ID, NONCE or
	 * NOTIFY_IDS.
	 */
	protected Bundle makeRequestBundle(String method) 
	{
        Bundle request = new Bundle();
        request.putString("BILLING_REQUEST", method);
        request.putInt("API_VERSION", 2);
        request.putString("PACKAGE_NAME", getPackageName());
        return request;
    }

	public BillingService()
	{
	  // -1 means nothing is pending; runPendingEvents ignores any value outside 0 to 5.
	  mPendingRequest = -1;
	  mHandleCommand = false;
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		// Returns null, so no client can bind to this service; it is driven by direct calls such
		// as PurchaseItem and setContext.
		return null;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) 
	{
        mMarketService = IMarketBillingService.Stub.asInterface(service);
        
        spartacus.log("Connected to PLAY STORE Market Service..");
        
        //Are Billing Transactions supported..
	    try 
	    {
	        Bundle request = makeRequestBundle("CHECK_BILLING_SUPPORTED");
	        request.putString("ITEM_TYPE", "inapp");
	
	        Bundle response = mMarketService.sendBillingRequest(request);
	        int responseCode = response.getInt("RESPONSE_CODE");
	        // Supported only when RESPONSE_CODE equals the ordinal of RESULT_OK; if the remote
	        // call throws, the flag keeps its old value and the pending request below still runs.
	        mBillingSupported = (responseCode == Consts.ResponseCode.RESULT_OK.ordinal());
	        
	        spartacus.log("BILLING SUPPORTED : "+mBillingSupported);
	    } 
	    catch (RemoteException exc) 
	    {
	    	spartacus.log("Error billing service "+exc);
	    }
	    
	    //Now do any command..
	    if(mHandleCommand)
	    {
	    	//Do Command..
	    	handleCommand(mHandleIntent, mHandleStartID);
	    }	    
	    
	    //Now check for pending purchase requests..
	    runPendingEvents();
    }
	
	/**
	 * Sends REQUEST_PURCHASE for one product ID and fires the returned PURCHASE_INTENT. The
	 * response code is only logged, so the intent is sent whatever the code is. A missing intent
	 * reaches startBuyPageActivity as null, and the resulting exception is caught and logged
	 * there.
	 */
	private void runPurchaseBundle(String zProductID)
	{
        Bundle request = makeRequestBundle("REQUEST_PURCHASE");
        request.putString("ITEM_ID", zProductID);
        
	    try 
	    {
	        Bundle response = mMarketService.sendBillingRequest(request);
	           
	        int responseCode = response.getInt("RESPONSE_CODE");
	        PendingIntent pendingIntent = (PendingIntent)response.get("PURCHASE_INTENT");
	        Long requestIndentifier = (Long)response.get("REQUEST_ID");
	        
	        //Is this a valid response..
		    spartacus.log("PURCHASE RESPONSE "+(responseCode == Consts.ResponseCode.RESULT_OK.ordinal())+" "+requestIndentifier);
		       
		    // An empty fill-in Intent is used; the context is the base context that setContext
		    // attaches.
		    startBuyPageActivity(pendingIntent, new Intent(), getBaseContext());    
		    
	    } 
	    catch (RemoteException exc) 
	    {
	    	spartacus.log("PURCHASE EXCeotion"+exc);
	    }
	}
	
	/**
	 * Example: after PurchaseItem(2), the mixer branch sends "com.alvora.prodj.upgrademixer"; a
	 * code of 5 calls restoreOldTransactions instead of buying.
	 */
	private void runPendingEvents()
	{
		if(mPendingRequest == MASTERDJ_BILLING_BANNERS)
        {
			runPurchaseBundle("com.alvora.prodj.removebanners");
        }else if(mPendingRequest == MASTERDJ_BILLING_MIXER)
        {
        	runPurchaseBundle("com.alvora.prodj.upgrademixer");
        }else if(mPendingRequest == MASTERDJ_BILLING_MEDIALIB)
        {
        	runPurchaseBundle("com.alvora.prodj.upgrademedia");
        }else if(mPendingRequest == MASTERDJ_BILLING_AI)
        {
        	runPurchaseBundle("com.alvora.prodj.upgradeai");
        }else if(mPendingRequest == MASTERDJ_BILLING_NETWORK)
        {
        	runPurchaseBundle("com.alvora.prodj.upgradenetwork");
        }else if(mPendingRequest == MASTERDJ_BILLING_CHECKALL)
        {
        	//Get the OLD transactions..
        	restoreOldTransactions();
        }
        // Clearing the code means a later connection, such as a rebind, does not send the same
        // purchase again.
        mPendingRequest = -1;
	}
	
	private static void startBuyPageActivity(PendingIntent pendingIntent, Intent intent, Context context) 
	{
        try {
            pendingIntent.send(context, 0, intent);
        }catch (PendingIntent.CanceledException e) {
            spartacus.log("startBuyPageActivity CanceledException "+e);
        }catch (Exception e2) {
        	spartacus.log("startBuyPageActivity Exception "+e2);
        }
    }
	
	@Override
	public void onServiceDisconnected(ComponentName name) {
		// With the binder cleared, the next PurchaseItem binds again instead of calling a dead
		// connection.
		mMarketService = null;
		
        spartacus.log("Disconnected from Market Service..");
	}
	
	public void setContext(Context zContext)
	{
		 // getPackageName, bindService and getBaseContext all go through this base context, so it
		 // must be set before PurchaseItem is called.
		 attachBaseContext(zContext);
	}

	@Override
	public void onStart(Intent intent, int startId)
	{
      handleCommand(intent, startId);
	}
	
	private void handleCommand(Intent intent, int startId)
	{
	}
	
	
    /**
     * Returns without confirming anything when Security.verifyPurchase gives null. Otherwise it
     * sends every verified item to the system and confirms the notification IDs it collected.
     */
    private void purchaseStateChanged(int zStartId, String zSignedData, String zSignature) 
    {
    	spartacus.log("purchase change : "+zStartId+" "+zSignedData+" "+zSignature);
    	
        ArrayList<Security.VerifiedPurchase> purchases;
        purchases = Security.verifyPurchase(zSignedData, zSignature);
        
        if (purchases == null) {
            return;
        }
        
        //already completed purchases..
        ArrayList<String> completedPurchases = new ArrayList<String>();
        
        for(Security.VerifiedPurchase vp: purchases) 
        {
        	if(vp.notificationId != null)
        	{
        		completedPurchases.add(vp.notificationId);
        	}
        	
    		spartacus.log("VP : "+vp.productId+" "+vp.purchaseState);
    		spartacus.log("Local system : "+mSystem);
        	
        	//Check it it Valid..
        	boolean bval = vp.purchaseState.equals(Consts.PurchaseState.PURCHASED);
        	// With a registered LocalSystem the result goes there; otherwise
        	// LocalSystem.UpdatePrefs writes it to the private "MasetrPrefs" preferences through
        	// the application context.
        	if(mSystem!=null)
        	{
        		//Tell the system..
        		mSystem.BillingRequest(bval, vp.productId);
        	}else{
        		//Update the prefs..
        		spartacus.log("REC Message - NO Context "+getApplicationContext());
        		SharedPreferences prefs = getApplicationContext().getSharedPreferences("MasetrPrefs", Context.MODE_PRIVATE);
        		LocalSystem.UpdatePrefs(prefs, bval, vp.productId);
        	}
        }
        
        //Confirm the Informations received..
        if(!completedPurchases.isEmpty()) 
        {
            String[] notifyIds = completedPurchases.toArray(new String[completedPurchases.size()]);
            confirmNotifications(zStartId, notifyIds);
        }
    }
    
    /**
     * Acknowledges the given notification IDs with CONFIRM_NOTIFICATIONS; the result is only
     * logged and a RemoteException is swallowed.
     */
    private void confirmNotifications(int zStartId, String[] zNotifyIds)
    {
        try 
        {
            Bundle request = makeRequestBundle("CONFIRM_NOTIFICATIONS");
            request.putStringArray("NOTIFY_IDS", zNotifyIds);
            Bundle response = mMarketService.sendBillingRequest(request);
            
            int responseCode = response.getInt("RESPONSE_CODE");
            
            spartacus.log("Confirm Notifications "+(responseCode == Consts.ResponseCode.RESULT_OK.ordinal()));

        } 
        catch (RemoteException exc) 
        {
	    	spartacus.log("Confirm Notifications : "+exc);
        }
    }
    
    /**
     * Requests purchase details for the notification IDs with a fresh nonce. REQUEST_ID falls back
     * to Consts.BILLING_RESPONSE_INVALID_REQUEST_ID when the response lacks it, and the values are
     * only logged.
     */
    private void getPurchaseInfo(int zStartId, String[] zNotifyIds) 
    {
    	long nonce = Security.generateNonce();
        Bundle request = makeRequestBundle("GET_PURCHASE_INFORMATION");
        request.putLong("NONCE", nonce);
        request.putStringArray("NOTIFY_IDS", zNotifyIds);
        try 
        {
            Bundle response = mMarketService.sendBillingRequest(request);
            
            long requestIndentifier = response.getLong("REQUEST_ID",Consts.BILLING_RESPONSE_INVALID_REQUEST_ID);
            int responseCode = response.getInt("RESPONSE_CODE");
            
            spartacus.log("Get purchase Info : reqid:"+requestIndentifier+" nonce:"+nonce+" "+(responseCode == Consts.ResponseCode.RESULT_OK.ordinal()));
        }
        catch (RemoteException exc) 
        {
        	spartacus.log("GetpurchaseInfo : "+exc);
        }
    }
    
    /**
     * Asks the store to resend past transactions with a fresh nonce; reached through item code 5
     * in runPendingEvents, and the outcome is only logged.
     */
    private void restoreOldTransactions()
    {
    	long nonce = Security.generateNonce();
        Bundle request = makeRequestBundle("RESTORE_TRANSACTIONS");
        request.putLong("NONCE", nonce);
        try 
        {
            Bundle response = mMarketService.sendBillingRequest(request);
            
            long requestIndentifier = response.getLong("REQUEST_ID",Consts.BILLING_RESPONSE_INVALID_REQUEST_ID);
            int responseCode = response.getInt("RESPONSE_CODE");
            
            spartacus.log("Restore OLD : reqid:"+requestIndentifier+" nonce:"+nonce+" "+(responseCode == Consts.ResponseCode.RESULT_OK.ordinal()));
        }
        catch (RemoteException exc) 
        {
        	spartacus.log("GetpurchaseInfo : "+exc);
        }
    }
    
    /**
     * Queues the item code; runPendingEvents runs it at once when connected, else after the
     * connection.
     */
    public void PurchaseItem(int zItemCode)
    {
    	// Overwrites any earlier code, so two calls made before the connection completes leave
    	// only the last one pending.
    	mPendingRequest = zItemCode;
    	
    	//Need to do this..
    	if(mMarketService == null)
    	{
    		// If binding fails the code stays in mPendingRequest and runs only when a later
    		// connection succeeds.
    		bindToMarketBillingService();
    	}else{
    		runPendingEvents();
    	}
    }
    
    public void setLocalSystem(LocalSystem zSystem)
    {
    	// Static, so the LocalSystem set here is shared by every BillingService instance.
    	mSystem = zSystem;
    	spartacus.log("Billing Main System set.. "+zSystem);
    }
    
    private boolean bindToMarketBillingService() 
    {
       try{
    	 Intent market = new Intent("com.android.vending.billing.MarketBillingService.BIND");
    	 // Setting the package limits the bind intent to the Play Store app.
    	 market.setPackage("com.android.vending");
    	 // Passing this as the ServiceConnection means onServiceConnected does the follow-up work
    	 // once the bind completes.
    	 return bindService(market, this, Context.BIND_AUTO_CREATE);
       }catch(Exception e)
       {
    	 spartacus.log("Could not bind to the market billing service "+e);
    	 return false;
       }
    }
    
    public void unbind()
    {
       try{
    	 // unbindService throws when the service was never bound, so that case and any other
    	 // exception are swallowed.
    	 unbindService(this);
       }catch(Exception e)
       {
    	   
       }
    }
}
