// Stand-in for the host engine's module base class: the engine creates a module on one of its web
// views; the module takes its Context from that view and starts its activities through it.
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;
import android.content.Intent;

import com.uzmap.pkg.uzcore.UZWebView;

public class UZModule {

    private final UZWebView mWebView;

    public UZModule(UZWebView webView) {
        mWebView = webView;
    }

    public Context getContext() {
        return mWebView.getContext();
    }

    public void startActivity(Intent intent) {
        getContext().startActivity(intent);
    }
}
