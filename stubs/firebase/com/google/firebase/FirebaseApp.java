// Stand-in for Firebase's FirebaseApp (no registry serves Firebase here): only the member this app
// calls. The real library creates the default app at start from the google_app_id resource; so does
// this one, without any server.
package com.google.firebase;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public final class FirebaseApp {
    private static FirebaseApp app;

    private FirebaseApp() {}

    /** The default app, when the project's google_app_id resource is set; else none. */
    public static synchronized List<FirebaseApp> getApps(Context context) {
        if (app == null) {
            int id = context.getResources().getIdentifier("google_app_id", "string", context.getPackageName());
            if (id == 0 || context.getString(id).isEmpty()) return Collections.emptyList();
            app = new FirebaseApp();
        }
        return Collections.singletonList(app);
    }
}
