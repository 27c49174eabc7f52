/*
 * A subclass of MediaLibrary that adds nothing, so it behaves as MediaLibrary.
 */
package com.alvora.prodj;

import com.alvora.prodj.frontend.medialibrary.MediaLibrary;

public class maindecks extends MediaLibrary{
}
