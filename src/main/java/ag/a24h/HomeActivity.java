/*
 * Builds the home screen as a rows fragment and fills it from the API. A background thread fetches
 * the programs, then the schedule, since Api must stay off the main thread. Only when both arrive
 * does it post to the UI thread to build row 0 of program cards and row 1 of schedule cards. If
 * either request throws, the failure is logged and the screen stays without rows.
 */
package ag.a24h;

import ag.a24h.api.Api;
import ag.a24h.home.presenter.ProgramPresenter;
import ag.a24h.home.presenter.SchedulePresenter;
import ag.common.data.DataObjectAdapter;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/** The home screen: a row of program cards and a row of schedule cards, loaded from the API. */
public class HomeActivity extends FragmentActivity {
    private static final String TAG = "HomeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RowsSupportFragment rows = new RowsSupportFragment();
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, rows).commit();
        // Both requests run in order on one thread, so the schedule is fetched only after the
        // programs succeed.
        new Thread(() -> {
            try {
                List<?> programs = Arrays.asList(Api.programs());
                List<?> schedule = Arrays.asList(Api.schedule());
                runOnUiThread(() -> {
                    ArrayObjectAdapter adapter = new ArrayObjectAdapter(new ListRowPresenter());
                    adapter.add(new ListRow(new DataObjectAdapter(new ProgramPresenter(), 0, programs)));
                    adapter.add(new ListRow(new DataObjectAdapter(new SchedulePresenter(), 1, schedule)));
                    rows.setAdapter(adapter);
                });
            } catch (IOException e) {
                Log.w(TAG, "home: " + e);
            }
        }).start();
    }
}
