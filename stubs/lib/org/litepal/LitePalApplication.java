/* Stand-in for LitePal, which no registry serves: keeps the context that the database would use; the
 * app stores nothing through it. */
package org.litepal;

import android.content.Context;

/**
 * Unlike LitePal's class, this one does not extend Application.
 */
public class LitePalApplication {
    private static Context context;

    public static void initialize(Context context) {
        LitePalApplication.context = context;
    }
}
