/*
 * A general list row with a top line, a lower line, bottom-left and bottom-right lines and an
 * icon, all inflated from listrow. The Track overload builds the text from track fields and then
 * passes it to the plain setDetails overload. The public mHidden fields hold values for click
 * handlers. They start as "" and -1, and the row never reads them itself.
 */
package com.alvora.common.widgets;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvora.common.utils.spartacus;
import com.alvora.prodj.R;
import com.alvora.prodj.backend.database.Track;
import com.alvora.prodj.backend.music.MainMusic;

import java.io.File;

public class listrow extends LinearLayout 
{
  Context mContext;
  
  TextView mText;
  TextView mTextLo;
  ImageView mImage;

  TextView mTextLoLeft,mTextLoRight;
  
  //Used for Clicks
  public String mHiddenString="";
  public int mHiddenInt=-1;
  public int mHiddenInt2=-1;
  public int mHiddenInt3=-1;
  public int mHiddenInt4=-1;

  public listrow(Context zContext)
  {
    super(zContext);
    
    mContext = zContext;
    
    View.inflate(zContext, R.layout.listrow, this);
    
    mText   = (TextView)findViewById(R.id.rowtext);
    mTextLo = (TextView)findViewById(R.id.rowtext_lo);
    mTextLoLeft   = (TextView)findViewById(R.id.rowtext_bottomleft);
    mTextLoRight  = (TextView)findViewById(R.id.rowtext_bottomright);
    mImage  = (ImageView)findViewById(R.id.rowimage);
  }

  public void setDetails(Track zTrack, int zDrawableID)
  {
    //First : Artist / Album
    if(zTrack.mAlbum.trim().equals("") ) {
      setDetails(zTrack.mTitle,zTrack.mArtist, zDrawableID);
    }else{
      setDetails(zTrack.mTitle, zTrack.mArtist+" / "+zTrack.mAlbum, zDrawableID);
    }

    //Now bottom..
    //Do we have a WAV to check for..
    String extra = "";
    // For an MP3, the matching WAV comes from MainMusic from the track id and path, and its size
    // is added in brackets only if that file exists. WAV tracks get a fixed " [WAV]" tag.
    if(zTrack.mTrackPath.toLowerCase().endsWith(".mp3")){
      File wav = MainMusic.getWAVfromMP3File(zTrack.mTrackID,zTrack.mTrackPath);
      if(wav.exists()){
        extra = "  [ "+spartacus.getFileSizeAsText(wav.length())+" ]";
      }
    }else if(zTrack.mTrackPath.toLowerCase().endsWith(".wav")){
      extra = " [WAV]";
    }

    // The int cast cuts off the fraction, so a BPM of 127.9 is shown as "127bpm".
    mTextLoRight.setText((int)zTrack.mBPM+"bpm");
    mTextLoLeft.setText(spartacus.convertTime(zTrack.mDurationMilli)+extra);
  }

  public void setMiniDetails(String zLeft,String zRight)
  {
    mTextLoRight.setText(zRight);
    mTextLoLeft.setText(zLeft);
  }

  public void setDetails(String zTop,String zBottom, int zDrawableID)
  {
    mText.setText(zTop);

    // An empty bottom line is set to GONE so it takes no space. The other branch sets VISIBLE
    // again, so a row that was hidden before shows new text.
    if(zBottom.equals("")) {
      mTextLo.setVisibility(View.GONE);
    }else{
      mTextLo.setVisibility(View.VISIBLE);
      mTextLo.setText(zBottom);
    }

    mImage.setImageResource(zDrawableID);
  }
}
