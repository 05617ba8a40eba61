// Stand-in for the host engine's resource lookup: finds an id resource by name in the running
// app, reached through the current Application so that no call from the host is needed first.
package com.uzmap.pkg.uzcore;

import android.app.Application;

public class UZResourcesIDFinder {

    public static int getResIdID(String name) {
        Application app;
        try {
            app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }
}
