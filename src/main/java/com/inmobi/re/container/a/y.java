/*
 * When run, passes the owner's c to b's listener, and does nothing if that listener is null.
 */
package com.inmobi.re.container.a;

class y implements Runnable {
    final v a;

    y(v owner) {
        this.a = owner;
    }

    @Override
    public void run() {
        if (a.b.mListener != null) {
            a.b.mListener.a(a.c);
        }
    }
}
