// Stand-in for Google Tag Manager's ContainerAvailableListener (obfuscated as h).
package com.google.android.gms.tagmanager;

public interface h {
    void a(g holder, String containerVersion);
}
