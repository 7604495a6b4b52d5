/*
 * Constants that VivoSign reads to fill in and sign each vivo payment request.
 */
package com.pridavel.game.bmngc;

public class Config {

    public static final String APP_ID = "YOUR_VIVO_APP_ID";
    public static final String APP_KEY = "YOUR_VIVO_APP_KEY";
    public static final String CP_ID = "YOUR_VIVO_CP_ID";
}
