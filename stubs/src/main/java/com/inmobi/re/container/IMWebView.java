// Stand-in for InMobi's IMWebView: the flag, listener and method the container's click and listener runnables use.
package com.inmobi.re.container;

public class IMWebView {

    public static boolean d;

    public Listener mListener;

    public void h() {
    }

    public interface Listener {
        void a(Object arg);
    }
}
