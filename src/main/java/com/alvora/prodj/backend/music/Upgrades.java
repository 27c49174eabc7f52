/*
 * Keeps one on/off flag per upgrade kind in an array indexed by the UPGRADE_ constants 0 to 4,
 * with every flag starting false and setAllUpgradesON turning all five on.
 */
package com.alvora.prodj.backend.music;

public class Upgrades {

    static final int PREF_NUM = 5;
    public static int UPGRADE_BANNERS   = 0;
    public static int UPGRADE_MIXER     = 1;
    public static int UPGRADE_MEDIA     = 2;
    public static int UPGRADE_AI        = 3;
    public static int UPGRADE_NETWORK   = 4;

    public static String UPG_PREFS_BANNERS = "removebanners";
    public static String UPG_PREFS_MIXER   = "upgrademixer";
    public static String UPG_PREFS_MEDIA   = "upgrademedia";
    public static String UPG_PREFS_AI      = "upgradeai";
    public static String UPG_PREFS_NETWORK = "upgradenetwork";

    //The Upgrades Map
    boolean[] mUpgrades                 = new boolean[PREF_NUM];

    public Upgrades(){
        for(int i=0;i<PREF_NUM;i++){
            mUpgrades[i]=false;
        }
    }

    /**
     * Only UPGRADE_BANNERS reads its stored flag; any other number, even one outside 0 to 4,
     * returns true without touching the array.
     */
    public boolean isUpgraded(int zUpgrade){
        if(zUpgrade==UPGRADE_BANNERS){
            return mUpgrades[zUpgrade];
        }else{
            return true;
        }
    }

    /**
     * Writes the array directly, so an index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
     */
    public void setUpgrade(int zUpgrade,boolean zOn){
        mUpgrades[zUpgrade]=zOn;
    }

    public void setAllUpgradesON() {
        for(int i=0;i<PREF_NUM;i++){
            mUpgrades[i]=true;
        }
    }
}
