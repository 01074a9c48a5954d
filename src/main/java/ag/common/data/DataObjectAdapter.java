/*
 * Feeds one leanback row from a list: its size follows the list, and each get wraps the object
 * with its position and the row number so a presenter can tell which card it draws.
 */
package ag.common.data;

import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Presenter;

import java.util.List;

/** One row of cards: hands its presenter each object with its position and the row's number. */
public class DataObjectAdapter extends ObjectAdapter {
    private final int row;
    private final List<?> data;

    public DataObjectAdapter(Presenter presenter, int row, List<?> data) {
        super(presenter);
        this.row = row;
        this.data = data;
    }

    @Override
    public int size() {
        return data.size();
    }

    @Override
    public Object get(int position) {
        // A new wrapper is made on each call, so two gets of one position give equal contents but
        // different objects.
        return new DataView(data.get(position), position, row);
    }

    public static class DataView {
        public final Object object;
        public final int position;
        public final int row;

        public DataView(Object object, int position, int row) {
            this.object = object;
            this.position = position;
            this.row = row;
        }
    }
}
