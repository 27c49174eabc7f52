package com.alvora.prodj.frontend.main;

/**
 * Item IDs for the options menu. Value 3 is unused, and the network items 9 to 11 are only in the
 * media library's menu.
 */
public interface mainoptions 
{
	//Menu Options
	public static final int OPTION_HELP     =  0; 
	public static final int OPTION_ABOUT    =  1; 
    public static final int OPTION_SHUTDOWN =  2;
    public static final int OPTION_ORIENT   =  4;
    public static final int OPTION_ORIENT_AUTO   =  5;
    public static final int OPTION_ORIENT_LAND   =  6;
    public static final int OPTION_ORIENT_PORT   =  7;
    public static final int OPTION_UPGRADE       =  8;
    public static final int OPTION_NETWORK       =  9;
    public static final int OPTION_NETWORK_SERVER  =  10;
    public static final int OPTION_NETWORK_CLIENT  =  11;
}
