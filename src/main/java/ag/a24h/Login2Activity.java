/*
 * Sign-in form: a click reads the two fields on the main thread and checks them with Api on a
 * worker thread. It then returns to the UI thread either to show an error string or to open the
 * home screen and close itself.
 */
package ag.a24h;

import ag.a24h.api.Api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.io.IOException;

/** The login form: signs in through Api and opens the home screen, or shows why it can't. */
public class Login2Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.button).setOnClickListener(button -> signIn());
    }

    private void signIn() {
        String login = ((TextView) findViewById(R.id.login)).getText().toString();
        String password = ((TextView) findViewById(R.id.password)).getText().toString();
        TextView error = findViewById(R.id.error);
        new Thread(() -> {
            int message;
            try {
                // Zero means success; any other value is the string resource to show:
                // login_refused when the server says no, login_unreachable when it can't be
                // reached.
                message = Api.login(login, password) ? 0 : R.string.login_refused;
            } catch (IOException e) {
                message = R.string.login_unreachable;
            }
            // The copy is needed because message is assigned in both try and catch, so it isn't
            // effectively final and the lambda could not capture it.
            int result = message;
            runOnUiThread(() -> {
                if (result != 0) {
                    error.setText(result);
                    return;
                }
                startActivity(new Intent(this, HomeActivity.class));
                finish();
            });
        }).start();
    }
}
