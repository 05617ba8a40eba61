// Stand-in for the host engine's web view, on which the engine creates its modules. Only what
// this module uses: a plain WebView in the host's Context.
package com.uzmap.pkg.uzcore;

import android.content.Context;
import android.webkit.WebView;

public class UZWebView extends WebView {

    public UZWebView(Context context) {
        super(context);
    }
}
