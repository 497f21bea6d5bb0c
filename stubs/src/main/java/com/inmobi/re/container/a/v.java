// Stand-in for InMobi's container helper (obfuscated as v): holds the web view and the value handed to its listener.
package com.inmobi.re.container.a;

import com.inmobi.re.container.IMWebView;

class v {
    IMWebView b;
    Object c;
}
