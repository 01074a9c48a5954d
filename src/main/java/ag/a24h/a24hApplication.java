/*
 * Runs at process start, giving WinTools the application context and GlobalVar the display density
 * before any activity uses them.
 */
package ag.a24h;

import ag.common.tools.GlobalVar;
import ag.common.tools.WinTools;

import android.app.Application;

public class a24hApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        WinTools.setContext(this);
        GlobalVar.scale = getResources().getDisplayMetrics().density;
    }
}
