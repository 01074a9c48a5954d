/*
 * Drives the home screen against the stub server and checks its cards. Setup starts the server,
 * fixes the time zone, builds HomeActivity and idles the main looper until the schedule row holds
 * cards. It then collects the program and schedule cards in view-tree order. Each test reads
 * texts, visibilities, widths and colours from those views, and the focus test also reads back the
 * metrics events the server received.
 */
package ag.clicktv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ag.a24h.HomeActivity;
import ag.a24h.R;
import ag.a24h.api.Api;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp")
public class HomeTest {
    private List<View> programs;
    private List<View> schedule;

    @Before
    public void startHome() throws Exception {
        StubServer.start();
        // Schedule times are formatted in the default time zone, so UTC keeps "10:00 - 10:30" the
        // same on every machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Registers Picasso's content provider in the test application before any card is built.
        Robolectric.setupContentProvider(PicassoProvider.class);
        View root = Robolectric.buildActivity(HomeActivity.class).setup().get().getWindow().getDecorView();
        // The rows are filled on a background thread and posted to the main looper, so the cards
        // exist only after this wait. Waiting for the schedule row is enough because both rows are
        // added in the same posted task.
        StubServer.await(() -> !cards(root, R.id.guideName).isEmpty());
        programs = cards(root, R.id.name);
        schedule = cards(root, R.id.guideName);
    }

    @Test
    public void homeShowsTheServersProgramsAndSchedule() {
        assertEquals(3, programs.size());
        assertEquals(3, schedule.size());
        assertEquals("Morning News", text(programs.get(0), R.id.name));
        assertEquals("Space Journey", text(programs.get(1), R.id.name));
        assertEquals("Football Tonight", text(schedule.get(1), R.id.guideName));
    }

    @Test
    public void focusedProgramCardShowsItsBorderAndReportsIt() throws Exception {
        View promo = programs.get(0);
        View history = programs.get(1);
        // Focus moves from the first card to the second, so the first must hide its border and
        // drop its name's selected state.
        promo.requestFocus();
        assertEquals(View.VISIBLE, promo.findViewById(R.id.border).getVisibility());
        history.requestFocus();
        assertEquals(View.VISIBLE, history.findViewById(R.id.border).getVisibility());
        assertTrue(history.findViewById(R.id.name).isSelected());
        assertEquals(View.GONE, promo.findViewById(R.id.border).getVisibility());
        assertFalse(promo.findViewById(R.id.name).isSelected());
        // Events are sent on their own threads, so this waits for the second card's event before
        // checking the first one's.
        StubServer.await(() -> reported("{\"event\":\"history_program_2_0_focus\",\"id\":102}"));
        assertTrue(reported("{\"event\":\"promo_program_1_0_focus\",\"id\":101}"));
    }

    @Test
    public void scheduleCardsShowEpisodeTimeBadgeAndWatchedPart() {
        View episode = schedule.get(0);
        assertEquals("3. Mars", text(episode, R.id.guideName));
        assertEquals("16 December\n10:00 - 10:30", text(episode, R.id.guideTime));
        assertEquals(View.VISIBLE, episode.findViewById(R.id.hd).getVisibility());
        assertEquals(250, episode.findViewById(R.id.lineSee).getLayoutParams().width);
        assertEquals(View.VISIBLE, episode.findViewById(R.id.triangle).getVisibility());

        View second = schedule.get(1);
        assertEquals(View.GONE, second.findViewById(R.id.hd).getVisibility());
        assertEquals(100, second.findViewById(R.id.lineSee).getLayoutParams().width);
        assertEquals(View.GONE, second.findViewById(R.id.triangle).getVisibility());

        View unseen = schedule.get(2);
        assertEquals(View.GONE, unseen.findViewById(R.id.lineSee).getVisibility());
        assertEquals(View.GONE, unseen.findViewById(R.id.triangle).getVisibility());
    }

    @Test
    public void focusedScheduleCardSwapsColoursAndLogos() {
        View card = schedule.get(0);
        TextView name = card.findViewById(R.id.guideName);
        assertEquals(card.getResources().getColor(R.color.schedule_text), name.getCurrentTextColor());
        assertEquals(View.VISIBLE, card.findViewById(R.id.channelView).getVisibility());
        card.requestFocus();
        assertEquals(card.getResources().getColor(R.color.schedule_text_focus), name.getCurrentTextColor());
        assertEquals(View.GONE, card.findViewById(R.id.channelView).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.channelViewSelect).getVisibility());
    }

    private static boolean reported(String event) {
        try {
            // A GET with no body stores nothing on the stub and returns every event it has kept,
            // so this checks whether the event was ever reported.
            return Api.request("metrics", null).contains(event);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** The cards holding a view of this id, in the order they show. */
    private static List<View> cards(View view, int id) {
        List<View> found = new ArrayList<>();
        // A matching view is the name or text inside a card, so its parent is taken as the card;
        // the depth-first walk keeps the cards in child order.
        if (view.getId() == id) found.add((View) view.getParent());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(cards(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }
}
