/*
 * Base activity that starts mainserver, binds to it and keeps the service object the binder
 * returns. Binding is asynchronous: getMainService asks for the bind and returns null until
 * onServiceConnected stores the reference. Subclasses override onServiceConnection to do work that
 * needs the service.
 */
package com.alvora.common.utils.service;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.Toast;

import com.alvora.common.utils.spartacus;
import com.alvora.prodj.backend.server.mainserver;

public class serviceactivity extends Activity {

  //Our Main service
  private mainserver mMainService;

  private ServiceConnection mTSConnection  = new ServiceConnection() {
    public void onServiceConnected(ComponentName className, IBinder service) {
      spartacus.log("DJ Service Connected");

      // The binder must be a mainserver.LocalBinder, or this cast throws.
      mMainService = ((mainserver.LocalBinder)service).getService();

      onServiceConnection();
    }

    public void onServiceDisconnected(ComponentName arg0) {
      spartacus.log("Service Disconnect");
      // Clearing the reference makes isConnected false and makes the next getMainService bind
      // again.
      mMainService=null;
    }
  };

  /**
   * Nothing is unbound while no reference is held, which includes the time after a disconnect.
   */
  protected void unbind(){
    if(mMainService!=null)
      unbindService(mTSConnection);
  }

  protected void shutDownService(){
    Intent serverint = new Intent(this, mainserver.class);
    stopService(serverint);
  }

  protected boolean isConnected()
  {
    if(mMainService!=null) return true;

    return false;
  }

  protected mainserver getMainService(){
    // Starting the service before binding keeps it running after unbind, until shutDownService
    // stops it.
    if(mMainService==null){
      Intent serverint = new Intent(this, mainserver.class);
      //Start the service
      startService(serverint);
      //Now bind to it..

      if( bindService(serverint,mTSConnection, Context.BIND_AUTO_CREATE) == false )
      {
        spartacus.log("Could not bind to service");
        //Toast
        Toast.makeText(this, "Could not bind to service!", Toast.LENGTH_SHORT).show();
      }
    }

    // On the first call this is still null, because the connection callback has not run yet.
    return mMainService;
  }

  //overriden..
  protected void onServiceConnection(){}

}
