// Stand-in for Google Tag Manager's Container: holds no values, so every flag reads false.
package com.google.android.gms.tagmanager;

public class Container {

    public boolean getBoolean(String key) {
        return false;
    }
}
