/*
 * On click, sets the static IMWebView.d flag to true, then calls h on the owner's b.
 */
package com.inmobi.re.container.a;

import android.view.View;

import com.inmobi.re.container.IMWebView;

class w implements View.OnClickListener {
	final v a;

    w(v owner) {
        this.a = owner;
    }

    @Override
    public void onClick(View view) {
        IMWebView.d = true;
        a.b.h();
    }
}
