/*
 * Holds the game's screen and accredit settings plus the sdk config map that
 * MasterBaseSDK.initApplication fills.
 */
package com.game.master.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's settings for the master layer. initApplication fills the sdk config map with the
 * values of the SDK's config keys.
 */
public class MasterConfig {
    private boolean landscape;
    private boolean openAccredit;
    private final Map<String, String> sdkConfigMap = new HashMap<>();

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public void setOpenAccredit(boolean openAccredit) {
        this.openAccredit = openAccredit;
    }

    public Map<String, String> getSdkConfigMap() {
        // Returns the live map rather than a copy, so entries put in by initApplication stay in
        // this config.
        return sdkConfigMap;
    }
}
