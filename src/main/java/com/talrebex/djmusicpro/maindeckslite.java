/*
 * Inherits all media library behaviour unchanged and adds no members.
 */
package com.talrebex.djmusicpro;

import com.alvora.prodj.frontend.medialibrary.MediaLibrary;

public class maindeckslite extends MediaLibrary {
	
	
}
