/*
 * Fills one program card in a leanback row. Each item arrives as a DataObjectAdapter.DataView
 * holding the Program together with its position and row. onCreateViewHolder inflates the card,
 * and onBindViewHolder sets the name, wires focus to the border, the name's selected state and a
 * metrics event, then loads a sized image with Picasso or clears it.
 */
package ag.a24h.home.presenter;

import ag.a24h.R;
import ag.a24h.api.models.Program;
import ag.common.data.DataObjectAdapter;
import ag.common.tools.GlobalVar;
import ag.counters.Metrics;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.squareup.picasso.Picasso;

/** компанент отображения цикла
 */
public class ProgramPresenter extends Presenter {
    private static final String TAG = "ProgramPresenter";

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_promo_history, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        DataObjectAdapter.DataView dataView = (DataObjectAdapter.DataView) item;
        final Program data = (Program) dataView.object;
        TextView textView;

        // Position is shown one-based, so position 0 in row 2 gives "_1_2_", and focusing a promo
        // card there logs "promo_program_1_2_focus".
        final String key = "_"+ (dataView.position+1) +  "_"+ dataView.row + "_";

        textView = viewHolder.view.findViewById(R.id.name);
        textView.setText(data.name);
        // The listener is replaced on each bind, so a recycled view reports the program it
        // currently shows. The border is visible only while the card has focus.
        viewHolder.view.setOnFocusChangeListener( (view, hasFocus) -> {
            view.findViewById(R.id.border).setVisibility(hasFocus ? View.VISIBLE: View.GONE);
            textView.setSelected(hasFocus);
            if (hasFocus) Metrics.event( (data.isHistory ? "history_":"promo_")+"program"+ key +"focus", data.getId());
        });

        ImageView image = viewHolder.view.findViewById(R.id.image);
        // The base size of 235 by 132 is scaled once per bind and reused in the image URL below.
        int w = GlobalVar.scaleVal(235);
        int h =GlobalVar.scaleVal(132);
        // A cover takes precedence over the "wide" image. If neither yields text, the image view
        // is cleared.
        String img = data.cover==null ? data.getImage("wide"):data.cover;
        if (img != null && !img.isEmpty() ) {
            img = img + "?w="+ w + "&h="+ h + "&crop=true";
            Log.i(TAG, "cinema img:"+ img);
            Picasso.get().load(img).noFade().into(image);
        } else {
            // Cancelling first stops a pending load for the program this recycled view showed
            // earlier from landing after the image is cleared.
            Picasso.get().cancelRequest(image);
            image.setImageDrawable(null);
        }
        viewHolder.view.setOnClickListener(card -> {

        });
    }
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }

}
