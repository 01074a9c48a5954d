package ag.common.tools;

import android.content.Context;

/** Holds the application context for code that has none of its own. */
public class WinTools {
    private static Context context;

    public static void setContext(Context value) {
        context = value.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
