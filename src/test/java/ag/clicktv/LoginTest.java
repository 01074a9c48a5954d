/*
 * Signs in through TvLoginActivity against the stub server. A wrong password must leave the
 * activity open with the refusal message and no started activity. The stub's user must reach the
 * home screen and leave a stored token.
 */
package ag.clicktv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import ag.a24h.HomeActivity;
import ag.a24h.R;
import ag.a24h.api.Api;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void tvLauncherSignsInOnlyTheServersUser() throws Exception {
        StubServer.start();
        TvLoginActivity activity = Robolectric.buildActivity(TvLoginActivity.class).setup().get();
        TextView error = activity.findViewById(R.id.error);

        signIn(activity, "viewer", "wrong");
        // Sign-in answers on the main looper after a background request, so the test waits for the
        // error text rather than checking at once.
        StubServer.await(() -> error.length() > 0);
        assertEquals(activity.getString(R.string.login_refused), error.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        signIn(activity, "viewer", "tv-2026");
        // Success finishes the activity, which signals that the home screen has been started.
        StubServer.await(activity::isFinishing);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertNotNull(Api.prefs().getString("token", null));
    }

    private static void signIn(TvLoginActivity activity, String login, String password) {
        ((TextView) activity.findViewById(R.id.login)).setText(login);
        ((TextView) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.button).performClick();
    }
}
