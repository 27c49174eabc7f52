/*
 * A bare group tied to the system interface and one deck; it adds no children or behaviour.
 */
package com.alvora.prodj.frontend.graphics.visual;

import com.alvora.prodj.backend.music.systeminterface;
import com.alvora.prodj.graphics.systemgroup;

public class timeview extends systemgroup{

	public timeview(systeminterface zSystemInterface, int zDeck) {
		super(zSystemInterface, zDeck);
	}
	
}
