/*
 * Constants for the app's web host, home page, interstitial ad unit ids, and the paths on that
 * host whose links trigger each interstitial.
 */
package com.zenvavik.vol1;

public class COConfig {
    public static final String HOST_CORE="app-host.example";
    public static final String HOME_PAGE="http://app-host.example/zenvavik";
    public static final String ADMOB_ID="YOUR_ADMOB_AD_UNIT_ID";
    public static final String FACEBOOK_ID="YOUR_FACEBOOK_PLACEMENT_ID";

    public static final String[] ADMOB_URLS={"/zenvavik/bastan.php","/zenvavik/en/bastan.php","/zenvavik/de/bastan.php"};
    public static final String[] FACEBOOK_URLS={};
}
