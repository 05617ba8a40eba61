// Stand-in for the host engine's module context: one script call, holding its parameters, turning
// the engine's "fs://" and "widget://" paths into files under the app's own folders, and handing
// results to the script's callback, which the host gives when it makes the context.
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;

import com.uzmap.pkg.uzcore.UZWebView;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class UZModuleContext {

    /** The script's callback for this call. */
    public interface Callback {
        void onResult(JSONObject ret, boolean done);
    }

    private final Context mContext;
    private final JSONObject mParams;
    private final Callback mCallback;

    public UZModuleContext(UZWebView webView, JSONObject params, Callback callback) {
        mContext = webView.getContext();
        mParams = params;
        mCallback = callback;
    }

    public String optString(String name) {
        return mParams.optString(name);
    }

    public boolean optBoolean(String name) {
        return mParams.optBoolean(name);
    }

    public JSONObject optJSONObject(String name) {
        return mParams.optJSONObject(name);
    }

    public JSONArray optJSONArray(String name) {
        return mParams.optJSONArray(name);
    }

    public String makeRealPath(String path) {
        if (path == null) {
            return null;
        }
        for (String scheme : new String[] {"fs", "widget"}) {
            if (path.startsWith(scheme + "://")) {
                File folder = new File(mContext.getFilesDir(), scheme);
                return new File(folder, path.substring(scheme.length() + 3)).getPath();
            }
        }
        return path;
    }

    public void success(JSONObject ret, boolean done) {
        mCallback.onResult(ret, done);
    }
}
