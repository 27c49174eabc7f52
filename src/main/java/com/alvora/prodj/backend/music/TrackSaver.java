/*
 * A Scanner subclass with no members of its own, so it behaves exactly as Scanner.
 */
package com.alvora.prodj.backend.music;

public class TrackSaver extends Scanner {
}
