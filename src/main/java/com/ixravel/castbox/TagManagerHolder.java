/*
 * Keeps the latest tag manager container holder in a static field, which each setContainer call
 * replaces.
 */
package com.ixravel.castbox;

public class TagManagerHolder {
    private static com.google.android.gms.tagmanager.ContainerHolder container;

    public static void setContainer(com.google.android.gms.tagmanager.ContainerHolder containerHolder) {
        container = containerHolder;
    }
}
