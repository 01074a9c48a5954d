/*
 * Reuses LoginActivity under a separate class name, with no added behavior.
 */
package ag.clicktv;

public class TvLoginActivity extends LoginActivity {
}
