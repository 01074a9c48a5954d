/*
 * Checks what application start sets up: Robolectric creates the app class, which stores its
 * context in WinTools and the display density in GlobalVar.
 */
package ag.clicktv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import ag.common.tools.GlobalVar;
import ag.common.tools.WinTools;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class AppStartTest {
    @Test
    public void startSetsTheContextAndTheScreenScale() {
        Application application = RuntimeEnvironment.getApplication();
        assertEquals(a24hApplication.class, application.getClass());
        assertSame(application, WinTools.getContext());
        // Under the xhdpi qualifier the density is 2, so 235 design units become 470 pixels.
        assertEquals(470, GlobalVar.scaleVal(235));
    }
}
