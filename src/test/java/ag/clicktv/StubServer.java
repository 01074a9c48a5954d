package ag.clicktv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/** Test helper: the stand-in server of stubs/, and waiting for the app's background work. */
final class StubServer {
    /** Starts stubs/ApiStub in this JVM unless it already answers on its port. */
    static void start() throws Exception {
        try (Socket socket = new Socket("127.0.0.1", 8024)) {
            return;
        } catch (IOException notRunning) {
            Class.forName("ApiStub").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
        }
    }

    /** Runs the main looper until done holds, for ten seconds at most. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
