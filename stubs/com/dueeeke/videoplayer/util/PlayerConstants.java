/* Stand-in for DKPlayer 2.x (com.dueeeke.videoplayer, not served): the player's shared
 * setting. */
package com.dueeeke.videoplayer.util;

/**
 * Settings shared by all players.
 */
public class PlayerConstants {

    /** Whether the user allowed playing over a mobile network; off until set. */
    public static boolean IS_PLAY_ON_MOBILE_NETWORK = false;

    private PlayerConstants() {
    }
}
