// Stand-in for the support library's ViewCompat: support-v4 r7 lacks setFitsSystemWindows, the one
// member this module calls, so this class hands it on to the platform's View.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {

    public static void setFitsSystemWindows(View view, boolean fitSystemWindows) {
        view.setFitsSystemWindows(fitSystemWindows);
    }
}
