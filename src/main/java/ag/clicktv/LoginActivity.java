/*
 * Login screen that adds nothing to Login2Activity and only forwards onCreate to it.
 */
package ag.clicktv;

import ag.a24h.Login2Activity;

import android.os.Bundle;

public class LoginActivity extends Login2Activity {

    private static final String TAG = "LoginActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
