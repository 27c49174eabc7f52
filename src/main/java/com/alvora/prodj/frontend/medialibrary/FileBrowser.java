/*
 * Gives the media library its own file browser type, with all behaviour inherited from
 * filechooser.
 */
package com.alvora.prodj.frontend.medialibrary;

import com.alvora.common.utils.filechoose.filechooser;

public class FileBrowser extends filechooser 
{

}
