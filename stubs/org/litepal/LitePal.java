// Stand-in for LitePal (not served): the app only initialises it; its database is not used, so
// this keeps the context it is given.
package org.litepal;

import android.content.Context;

public class LitePal {
    private static Context context;

    public static void initialize(Context context) {
        LitePal.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
