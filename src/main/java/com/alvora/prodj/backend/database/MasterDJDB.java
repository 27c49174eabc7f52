/*
 * Stores the DJ app's track library and playlists in an SQLite database and turns rows into Track,
 * tracklist and playlist objects. A caller builds MasterDJDB, calls open() to set the writable
 * handle in mDB, uses the query and update methods, then calls close(). Most writes URL-encode
 * text as UTF-8 and reads decode it, so stored paths and titles are compared in encoded form. A
 * playlist keeps its tracks as a comma-separated string of track row ids, which an IN query turns
 * into Track objects. Apart from open(), the public methods catch and log their errors, so a
 * failure shows up as a default or empty result.
 */
package com.alvora.prodj.backend.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.alvora.common.utils.spartacus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class MasterDJDB {

	/**
	 * Writes verbose logcat output under the AlvoRa tag. Some error paths use this and others use
	 * spartacus.log.
	 */
	static void log(String zLog){
		Log.v("AlvoRa", "MasterDJDBAdapter- "+zLog);
	}
	
	private static final String DATABASE_NAME = "MasterDJDatabase";
	/**
	 * Raising this number makes onUpgrade drop and rebuild the tables, which erases the stored
	 * tracks and playlists on devices with an older version.
	 */
	private static final int DATABASE_VERSION = 24;
	
	private static final String TABLE_TRACKS = "tracks";
	private static final String TABLE_PLAYLISTS = "playlists";
	private static final String TABLE_DECKS = "decks";
	
	//A Track
	public static final String KEY_TRACK_ROWID 		= "_id";
	/**
	 * Stored URL-encoded, so a lookup by path must encode the path the same way before comparing.
	 */
	public static final String KEY_TRACK_PATH 		= "trackpath";
	/**
	 * Play counter that updateTrackLastPlayed increments. Non-zero values rank the favourites
	 * list.
	 */
	public static final String KEY_TRACK_PLAYEDTIMES = "playedtimes";
	/**
	 * Play time in milliseconds folded into int range. Non-zero values order the recent list, and
	 * 0 means not played since the last clearRecent.
	 */
	public static final String KEY_TRACK_LASTPLAYED 	= "lastplayed";
	public static final String KEY_TRACK_OFFSET	 	= "offsetmilli";
	
	public static final String KEY_TRACK_TYPE 		= "tracktype";
	public static final String KEY_TRACK_PRELOAD 		= "preload";
	
	public static final String KEY_TRACK_PRELOADAMOUNT = "preloadsize";
	public static final String KEY_TRACK_COUNT 	= "totalplayed";
	
	/**
	 * Written only by the analysis update. convertCursorToTrack never reads it back.
	 */
	public static final String KEY_TRACK_AIBPM 	= "aibpm";
	public static final String KEY_TRACK_BPM 	= "bpm";
	public static final String KEY_TRACK_BEATINFO = "beatinfo";
	public static final String KEY_TRACK_FULLBEATS = "fullbeats";
	
	public static final String KEY_TRACK_TITLE 	= "title";
	public static final String KEY_TRACK_ARTIST	= "artist";
	public static final String KEY_TRACK_ALBUM 	= "album";
	public static final String KEY_TRACK_DURATION = "durationmilli";
	
	//A Playlist
	public static final String KEY_PLAYLISTS_ROWID 	= "_playlistid";
	/**
	 * Comma-separated track row ids such as "3,7,". addTrackToPlaylist appends "id," each time, so
	 * the string normally ends in a comma.
	 */
	public static final String KEY_PLAYLISTS_TRACKS	= "tracklist";
	public static final String KEY_PLAYLISTS_NAME 	= "playname";
	
	private final Context mContext;
	private DatabaseHelper mDBHelper;
    /**
     * Null until open() is called. Every query method uses it directly.
     */
    private SQLiteDatabase mDB;

	/**
	 * Numeric columns default to 0 and both BPM columns default to 60. A row made by
	 * insertNewTrack, which sets only path and tags, starts with those values.
	 */
	private static final String CREATE_TABLE_TRACKS =
	"create table " + TABLE_TRACKS + " (" + 
	KEY_TRACK_ROWID +" integer primary key autoincrement, " +
	KEY_TRACK_PATH+" text not null, " +
	KEY_TRACK_PLAYEDTIMES + " int default '0', "+
	KEY_TRACK_LASTPLAYED + " int default '0', "+
	KEY_TRACK_COUNT + " int default '0', "+
	KEY_TRACK_OFFSET + " int default '0', "+
	KEY_TRACK_TYPE  + " text , "+
	KEY_TRACK_PRELOAD + " int default '0', "+
	KEY_TRACK_PRELOADAMOUNT + " int default '0', "+
	KEY_TRACK_AIBPM + " float default '60', "+
	KEY_TRACK_BPM + " float default '60', "+
	KEY_TRACK_BEATINFO + " text , "+
	KEY_TRACK_FULLBEATS + " text , "+
    KEY_TRACK_TITLE + " text, "+
    KEY_TRACK_ARTIST + " text , "+
    KEY_TRACK_ALBUM + " text , "+
    KEY_TRACK_DURATION + " int default '0'"+
    ");";
	
	/**
	 * Both name and track list are not null, which is why createPlaylist stores an empty string
	 * for a new list.
	 */
	private static final String CREATE_TABLE_PLAYLISTS =
	"create table " + TABLE_PLAYLISTS + " (" + 
	KEY_PLAYLISTS_ROWID +" integer primary key autoincrement, " +
	KEY_PLAYLISTS_NAME+" text not null, " +
	KEY_PLAYLISTS_TRACKS + " text not null" +
    ");";	
	
	private static class DatabaseHelper extends SQLiteOpenHelper{

		DatabaseHelper(Context context){
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		
		/**
		 * Runs once, when the database file is first created.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			log("Database onCreate");

			db.execSQL(CREATE_TABLE_TRACKS);
			db.execSQL(CREATE_TABLE_PLAYLISTS);
		}
		
		/**
		 * Runs when DATABASE_VERSION is higher than the stored version. It keeps no data and
		 * rebuilds from the create statements, so decks is dropped but not recreated.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			log("Upgrading database from version " + 
	            oldVersion + " to "+ newVersion + 
	            ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_TRACKS);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLAYLISTS);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_DECKS);
			onCreate(db);
			
		}
	}//dbHelper
	
	
	
	public MasterDJDB(Context ctx){
        this.mContext = ctx;
        mDBHelper=new DatabaseHelper(mContext);
    }
	
	/**
	 * Must run before any other method because it sets mDB. It returns this, so construction and
	 * opening can be chained, and getWritableDatabase may create or upgrade the file through
	 * DatabaseHelper.
	 */
	public MasterDJDB open() throws SQLException{
	    mDB = mDBHelper.getWritableDatabase();
	    return this;
	}
	
	/**
	 * Closes the helper's database. open() must be called again before further queries.
	 */
	public void close(){
		mDBHelper.close();
	}
	
	/**
	 * Encodes a space as '+' and reserved characters as %XX, so "My Song.mp3" becomes
	 * "My+Song.mp3". Throws NullPointerException on null, which the callers catch.
	 */
	private String encodeString(String zString) throws UnsupportedEncodingException{
		return URLEncoder.encode(zString, "UTF-8"); 
	}
	private String decodeString(String zString) throws UnsupportedEncodingException{
		return URLDecoder.decode(zString, "UTF-8");
	}
	
	/**
	 * All the TRACKLIST Functions
	 */
    public tracklist getFavList(){
    	// Up to 50 tracks with a non-zero play count, most played first.
    	return _int_getTrackList(1);
    }
    public tracklist getRecentList(){
    	// Up to 50 tracks with a non-zero last-played value, latest first.
    	return _int_getTrackList(2);
    }
    public tracklist getTrackList(){
    	// All tracks, sorted by their stored URL-encoded titles.
    	return _int_getTrackList(0);
    }
    private tracklist _int_getTrackList(int zType){
    	return _int_getTrackList(zType,null);
    }
    /**
     * zType picks the query: 0 for all tracks by title, 1 for favourites, 2 for recent, 3 for the
     * rows whose ids are listed in zExtra. Each matching row goes through convertCursorToTrack.
     * Any exception, such as a malformed id in zExtra, is logged and the tracks collected so far
     * are returned, so the result is never null.
     */
    private tracklist _int_getTrackList(int zType,String zExtra){
        tracklist tracks = new tracklist();
        
        try{
        	String query=""; 
        	if(zType==0){
        	  query = "SELECT * from "+TABLE_TRACKS+" ORDER BY "+KEY_TRACK_TITLE+" ASC";	
        	}else if(zType==1){
        	  query = "SELECT * from "+TABLE_TRACKS+" WHERE "+KEY_TRACK_PLAYEDTIMES+"!=0 ORDER BY "+KEY_TRACK_PLAYEDTIMES+" DESC LIMIT 50";
          	}else if(zType==2){
        	  query = "SELECT * from "+TABLE_TRACKS+" WHERE "+KEY_TRACK_LASTPLAYED+"!=0 ORDER BY "+KEY_TRACK_LASTPLAYED+" DESC LIMIT 50";  
          	}else if(zType==3){
          	  // There is no ORDER BY, so the rows need not come back in the order of the ids in
          	  // zExtra.
          	  query = "SELECT * from "+TABLE_TRACKS+" WHERE _id IN ("+toIdList(zExtra)+") "; 	
          	}
        	
        	Cursor cur = mDB.rawQuery(query, null);
            if(cur.moveToFirst()){
            	do{
                	Track track = convertCursorToTrack(cur);
                	tracks.add(track);
                }while(cur.moveToNext());
            }
            cur.close();
        }catch(Exception e){
        	log("ERROR - "+"getTrackList"+" : "+e);
        }
        
        return tracks;
    }
    
    /**
     * Parses each comma-separated part as a long and re-appends it. Blank parts are skipped, and a
     * non-numeric part throws NumberFormatException. Example: " 3, 7,," gives "3,7", and null
     * gives "".
     */
    private String toIdList(String zList){
    	StringBuilder ids = new StringBuilder();
    	if(zList==null){
    		return "";
    	}
    	for(String part : zList.split(",")){
    		String p = part.trim();
    		if(p.length()==0){
    			continue;
    		}
    		long id = Long.parseLong(p);
    		if(ids.length()>0){
    			ids.append(',');
    		}
    		ids.append(id);
    	}
    	return ids.toString();
    }
    
    /**
     * Returns the row id of the first row whose stored path equals the encoded path. Returns -1
     * when no row matches or the lookup fails.
     */
    public int checkTrackExists(Track zTrack){
    	int rid = -1;
    	
    	try{
        	String trackp = encodeString(zTrack.mTrackPath);
        	Cursor tCursor 	= mDB.rawQuery("SELECT "+KEY_TRACK_ROWID+" from "+TABLE_TRACKS+" WHERE "+KEY_TRACK_PATH+"='"+trackp+"'", null);
        	
        	if(tCursor.moveToFirst()){
        		int trackIdIndex 		= tCursor.getColumnIndex(KEY_TRACK_ROWID);
        		rid = tCursor.getInt(trackIdIndex);
        	}
        	
            tCursor.close();
    	}catch(Exception e){
    		log("ERROR - "+"checkTrackExists"+" : "+e);
    	}
		
		return rid;
	}
    
	
	/**
	 * Sets only path, title, artist and album, so the other columns take their defaults. Returns
	 * the new row id, or -1 if the insert fails or any of these fields is null. It does not check
	 * for an existing row with the same path; checkTrackExists does that.
	 */
	public long insertNewTrack(Track zTrack){
		
		long rid = -1;
		try{
			ContentValues initialValues = new ContentValues();
	        initialValues.put(KEY_TRACK_PATH, encodeString(zTrack.mTrackPath));
	        initialValues.put(KEY_TRACK_TITLE, encodeString(zTrack.mTitle));
	        initialValues.put(KEY_TRACK_ARTIST, encodeString(zTrack.mArtist));
	        initialValues.put(KEY_TRACK_ALBUM, encodeString(zTrack.mAlbum));
	        
	        rid = mDB.insert(TABLE_TRACKS, null, initialValues);
		}catch(Exception e){
			log("ERROR - "+"insertNewTrack"+" : "+e);
		}
		
		return rid;
	}
	
	/**
	 * Rewrites only the three tag columns of row zTrackID. If no row has that id, nothing changes.
	 */
	public void updateTrackSimple(int zTrackID,Track zTrack){
        try{
            ContentValues initialValues = new ContentValues();
            initialValues.put(KEY_TRACK_TITLE, encodeString(zTrack.mTitle));
            initialValues.put(KEY_TRACK_ARTIST, encodeString(zTrack.mArtist));
            initialValues.put(KEY_TRACK_ALBUM, encodeString(zTrack.mAlbum));
            mDB.update(TABLE_TRACKS, initialValues, KEY_TRACK_ROWID+"="+zTrackID, null);
        }catch(Exception e){
            spartacus.log("UPDATE error : "+e);
        }
	}
	
	/**
	 * Also saves BPM, the beat strings and the offset from zTrack, encoding the beat strings like
	 * the tags.
	 */
	public void updateTrack(int zTrackID,Track zTrack){
        try{
            ContentValues initialValues = new ContentValues();
            initialValues.put(KEY_TRACK_TITLE, encodeString(zTrack.mTitle));
            initialValues.put(KEY_TRACK_ARTIST, encodeString(zTrack.mArtist));
            initialValues.put(KEY_TRACK_ALBUM, encodeString(zTrack.mAlbum));
            initialValues.put(KEY_TRACK_BPM, zTrack.mBPM);
            initialValues.put(KEY_TRACK_FULLBEATS, encodeString(zTrack.mFoundBeats));
            initialValues.put(KEY_TRACK_BEATINFO, encodeString(zTrack.mBeatsInfo));
            initialValues.put(KEY_TRACK_OFFSET, zTrack.mSoundOffsetMilli);
            mDB.update(TABLE_TRACKS, initialValues, KEY_TRACK_ROWID+"="+zTrackID, null);
        }catch(Exception e){
            spartacus.log("UPDATE error : "+e);
        }
	}
	
    /**
     * Stores analysis results. Here the beat strings are written as given, without URL encoding.
     */
    public void updateTrack(int zTrackID, float zAIAVGBpm,float zAVGBpm,int zMilliLen, String zFullBeats,String zBeatInfo){
    	spartacus.log("UPDATE track bpm dur : "+zTrackID+" "+zAIAVGBpm+" "+zMilliLen);
        try{
            ContentValues initialValues = new ContentValues();
            initialValues.put(KEY_TRACK_AIBPM, zAIAVGBpm);
            initialValues.put(KEY_TRACK_BPM, zAVGBpm);
            initialValues.put(KEY_TRACK_DURATION, zMilliLen);
            initialValues.put(KEY_TRACK_FULLBEATS, zFullBeats);
            initialValues.put(KEY_TRACK_BEATINFO, zBeatInfo);
            
            mDB.update(TABLE_TRACKS, initialValues, KEY_TRACK_ROWID+"="+zTrackID, null);
        }catch(Exception e){
            spartacus.log("UPDATE error : "+e);
        }
	}
    
    public void updateTrackLastPlayed(int zTrackID){
    	 try{
    		 
    		// Milliseconds since the epoch taken modulo 2147483647 so the value fits an int.
    		// Example: 2147483650 ms gives 3.
    		int currenttime = (int) (System.currentTimeMillis() % 2147483647L);
     		 
     		// Sets last-played and adds 1 to the play count in one statement, so both the recent
     		// and the favourites lists pick up the play.
     		String query = "UPDATE "+TABLE_TRACKS+" SET "+KEY_TRACK_LASTPLAYED+"="+currenttime+" , "+KEY_TRACK_PLAYEDTIMES+"="+KEY_TRACK_PLAYEDTIMES+"+1  WHERE _id="+zTrackID;
         	 
    		 spartacus.log("Update Track Last played "+query);
             mDB.execSQL(query);
         }catch(Exception e){
             spartacus.log("UPDATE error : "+e);
         }
	   }
    
    
    public void clearFavourites(){
   	 try{
   		// No WHERE clause, so every row's play count resets to 0 and the favourites list becomes
   		// empty.
   		String query = "UPDATE "+TABLE_TRACKS+" SET "+KEY_TRACK_PLAYEDTIMES+"=0 ";
        mDB.execSQL(query);
        } catch (Exception e) { spartacus.log("UPDATE error : "+e); }
   }
   
   public void clearRecent(){
	   	 try{
	   		// Zeroes last-played on every row, which empties the recent list.
	   		String query = "UPDATE "+TABLE_TRACKS+" SET "+KEY_TRACK_LASTPLAYED+"=0 ";
	        mDB.execSQL(query);
	        } catch (Exception e) { spartacus.log("UPDATE error : "+e); }
	   }   
	
	public void removeTrack(int zTrackID){
		try{
			// Deletes only the track row. Playlist strings that list this id keep it, and the IN
			// query finds no row for it.
			mDB.delete(TABLE_TRACKS, KEY_TRACK_ROWID+"="+zTrackID, null);
		}catch(Exception e){
			log("ERROR - "+"removeTrack"+" : "+e);
		}
	}
	
	public Track getTrackFromID(int zTrackID){
		// The id branch is taken, so the empty path is ignored unless the id is -1.
		return intGetTrack(zTrackID,"");
	}
	
	public Track getTrackFromPath(String zTrackPath){
		// Id -1 selects the path branch in intGetTrack.
		return intGetTrack(-1,zTrackPath);
	}
	
    /**
     * When no row matches or an error occurs, returns a default Track with id -99 and title "No
     * track", never null. The path is encoded before the id check, so a null path fails even for
     * an id lookup.
     */
    private Track intGetTrack(int zId, String zTrackPath){
    	 Track track = new Track();
    	
    	try{
        	String trackp = encodeString(zTrackPath);
        	Cursor cur 	= null;
        	if(zId!=-1){
        		cur = mDB.rawQuery("SELECT * from "+TABLE_TRACKS+" WHERE "+KEY_TRACK_ROWID+"="+zId, null);	
        	}else{
        		cur = mDB.rawQuery("SELECT * from "+TABLE_TRACKS+" WHERE "+KEY_TRACK_PATH+"='"+trackp+"'", null);
        	}
        	
        	if(cur.moveToFirst()){
        		track = convertCursorToTrack(cur);
        	}
        	cur.close();
    	}catch(Exception e){
    		log("ERROR - "+"getTrack"+" : "+e.getStackTrace());
    	}
		
        return track;
    }
     
    /**
     * A null column comes back as "", so the Track string fields stay non-null.
     */
    private String getCursorDecodeString(Cursor zCursor,int zColumnIndex) throws UnsupportedEncodingException{
    	String ret = zCursor.getString(zColumnIndex);
    	if(ret==null){
    		ret = "";
    	}else{
    		ret = decodeString(ret);
    	}
    	return ret;
    }
    
    /**
     * Copies id, path, tags, BPM, duration, beat strings, last-played and offset. The play count,
     * AI BPM, type and preload columns are not read, so those Track fields keep their defaults. A
     * decode error stops the copy at that field and returns the partly filled Track.
     */
    private Track convertCursorToTrack(Cursor zCursor){
    	Track track = new Track();
    	
    	int trackIdIndex 		= zCursor.getColumnIndex(KEY_TRACK_ROWID);
    	int pathIndex 			= zCursor.getColumnIndex(KEY_TRACK_PATH);
    	int lpIndex 			= zCursor.getColumnIndex(KEY_TRACK_LASTPLAYED);
    	int titleIndex 		    = zCursor.getColumnIndex(KEY_TRACK_TITLE);
    	int artistIndex 		= zCursor.getColumnIndex(KEY_TRACK_ARTIST);
    	int albumIndex 			= zCursor.getColumnIndex(KEY_TRACK_ALBUM);
    	int bpmIndex 			= zCursor.getColumnIndex(KEY_TRACK_BPM);
    	int durIndex 			= zCursor.getColumnIndex(KEY_TRACK_DURATION);
    	int foundIndex 			= zCursor.getColumnIndex(KEY_TRACK_FULLBEATS);
    	int beatsIndex 			= zCursor.getColumnIndex(KEY_TRACK_BEATINFO);
    	int offsetIndex 		= zCursor.getColumnIndex(KEY_TRACK_OFFSET);
    	
    	try{
        	track.mTrackID 		= zCursor.getInt(trackIdIndex);
        	track.mTrackPath 	= getCursorDecodeString(zCursor, pathIndex);
        	track.mTitle 		= getCursorDecodeString(zCursor, titleIndex);
        	track.mArtist 		= getCursorDecodeString(zCursor, artistIndex);
        	track.mAlbum 		= getCursorDecodeString(zCursor, albumIndex);
        	track.mBPM 			= zCursor.getFloat(bpmIndex);
        	track.mDurationMilli = zCursor.getInt(durIndex);
        	track.mFoundBeats   = getCursorDecodeString(zCursor, foundIndex);
        	track.mBeatsInfo    = getCursorDecodeString(zCursor, beatsIndex);
        	track.mLastPlayed	= zCursor.getInt(lpIndex);
        	track.mSoundOffsetMilli = zCursor.getInt(offsetIndex);
        	
    	}catch(UnsupportedEncodingException e){
    		spartacus.log("convertCursorError "+e);
    	}
    	
    	return track;
    }
    
    /**
     * Loads every playlist, sorted by name. For each one it strips a trailing comma from the id
     * string and loads the tracks with a separate IN query. If a failure happens part way, the
     * playlists already added are kept.
     */
    public playvector getAllPlaylists(){
    	playvector plays = new playvector();
    	
    	try{
    		String query = "SELECT * from "+TABLE_PLAYLISTS+" ORDER BY "+KEY_PLAYLISTS_NAME+" ASC";
    		
    		Cursor playlistcursor = mDB.rawQuery(query, null);
    		
    		int idIndex 			= playlistcursor.getColumnIndex(KEY_PLAYLISTS_ROWID);
    		int nameIndex 			= playlistcursor.getColumnIndex(KEY_PLAYLISTS_NAME);
    		int tracklistindex 		= playlistcursor.getColumnIndex(KEY_PLAYLISTS_TRACKS);
    		
    		if (playlistcursor.moveToFirst()) {
    			do{
    				int playid 	= playlistcursor.getInt(idIndex);
    				String name 			= getCursorDecodeString(playlistcursor, nameIndex);
    				String tracks 			= getCursorDecodeString(playlistcursor, tracklistindex);
    				
    				playlist pl = new playlist();
    				pl.mID = playid;
    				pl.mName 	= name;
    				
    				String tracksok = tracks;
    				// Example: "3,7," becomes "3,7", which is stored as mTrackOrder and passed to
    				// the IN query.
    				if(tracks.endsWith(",")){
    					tracksok = tracks.substring(0, tracks.length()-1);
    				}
    				
    				pl.mTracks 	= _int_getTrackList(3,tracksok);
    				pl.mTrackOrder = tracksok;
    				
    				plays.add(pl);
    			} while(playlistcursor.moveToNext());
    		}
    		
    		playlistcursor.close();
    	}catch(Exception e){
    		log("ERROR - "+"getAllPlaylists"+" : "+e);
    	}
    	
    	return plays;
    }
    
	/**
	 * Starts the playlist with an empty track string. Names are not unique, and addTrackToPlaylist
	 * matches by name, so every playlist with that name receives the added track.
	 */
	public void createPlaylist(String zName){
		try{
			ContentValues initialValues = new ContentValues();
	        initialValues.put(KEY_PLAYLISTS_NAME, encodeString(zName));
	        initialValues.put(KEY_PLAYLISTS_TRACKS, "");
	        mDB.insert(TABLE_PLAYLISTS, null, initialValues);
		}catch(Exception e){
			log("ERROR - "+"insertNewTrack"+" : "+e);
		}
		
    }
    
	/**
	 * Removes only the playlist row; its tracks stay in the tracks table.
	 */
	public void deletePlaylist(int zID){
		try{
			spartacus.log("Delete Playlist"+zID);
			mDB.delete(TABLE_PLAYLISTS, KEY_PLAYLISTS_ROWID+"="+zID, null);
		}catch(Exception e){
			log("ERROR - "+"removePlaylist"+" : "+e);
		}
	}
	
    public void addTrackToPlaylist(String zPlayName, int zTrackID){
	        try{
	        	// SQL || appends "id," to the current string, so "3," plus track 7 gives "3,7,".
	        	// The name is encoded to match its stored form.
	        	String query = "UPDATE "+TABLE_PLAYLISTS+" SET "+KEY_PLAYLISTS_TRACKS+"="+KEY_PLAYLISTS_TRACKS+" || '"+zTrackID+",' WHERE "+KEY_PLAYLISTS_NAME+"='"+encodeString(zPlayName)+"'";
	            mDB.execSQL(query);
	        }catch(Exception e){
	        	spartacus.log("Erorr update : "+e);
	        }
	   	}
    /**
     * Replaces the whole track string with zTrackList, bound as a parameter. The string is stored
     * as given, not encoded, and getAllPlaylists decodes it when reading.
     */
    public void updateplaylist(int zPlayID,String zTrackList){
    	try{
        	String query = "UPDATE "+TABLE_PLAYLISTS+" SET "+KEY_PLAYLISTS_TRACKS+"=? WHERE "+KEY_PLAYLISTS_ROWID+"="+zPlayID;
        	spartacus.log("Update Play "+query);
            mDB.execSQL(query, new Object[]{zTrackList});
        }catch(Exception e){
        	spartacus.log("Erorr update : "+e);
        }
   }
}
