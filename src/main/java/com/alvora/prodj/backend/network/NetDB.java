/*
 * Holds one track vector, created empty, and returns that same instance, so every caller shares
 * it.
 */
package com.alvora.prodj.backend.network;

import com.alvora.prodj.backend.database.Track;

import java.util.Vector;

public class NetDB {
    Vector<Track> mAllTracks;

    public NetDB() {
        mAllTracks = new Vector<Track>();
    }

    public Vector<Track> getAllTracks() {
        return mAllTracks;
    }
}
