/*
 * Renders one schedule entry as a guide card and restyles it on focus. onCreateViewHolder inflates
 * the card and reads six theme colors into fields that focus() needs, so it must run before any
 * bind. onBindViewHolder fills the name, date and time, HD badge and two channel logos. updateView
 * then sizes a progress line from the entry's history, and focus() applies either the focused or
 * the plain look. The focus listener and the final focus() call keep the look in step with the
 * view's focus state.
 */
package ag.a24h.home.presenter;

import ag.a24h.R;
import ag.a24h.api.models.Channel;
import ag.a24h.api.models.Schedule;
import ag.common.data.DataObjectAdapter;
import ag.common.tools.GlobalVar;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/** элемент отображения расписания
 */
public class SchedulePresenter extends Presenter {
    private static final String TAG = "SchedulePresenter";
    /**
     * These fields are shared by every holder and are overwritten with the same resource values
     * each time a holder is created.
     */
    private int text_color, card_bg, card_bg_focus, card_bg2, card_bg_focus2, text_color_focus;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.holder_v4_guide_big, parent, false);
        text_color = view.getResources().getColor(R.color.schedule_text);
        text_color_focus = view.getResources().getColor(R.color.schedule_text_focus);
        card_bg = view.getResources().getColor(R.color.schedule_background);
        card_bg_focus = view.getResources().getColor(R.color.schedule_background_focus);
        card_bg2 = view.getResources().getColor(R.color.schedule_background2);
        card_bg_focus2 = view.getResources().getColor(R.color.schedule_background_focus2);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        DataObjectAdapter.DataView dataView = (DataObjectAdapter.DataView) item;
        final Schedule data = (Schedule) dataView.object;
        int pos = dataView.position;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewHolder.view.getLayoutParams();
        // Only the first card (pos 0) gets a scaled left margin of 30. The margin is reset to 0
        // for every other card because views are recycled.
        params.setMargins( GlobalVar.scaleVal( (pos==0) ?30 :0),0,0,0);
        View rootView = viewHolder.view;
        TextView guideName = rootView.findViewById(R.id.guideName);
        // On an IllegalStateException the rest of the fill is skipped, but focus() below still
        // runs.
        try {
            // An episode name replaces the program name, and a positive series number is added in
            // front, so series 3 of "Pilot" shows "3. Pilot".
            String name = data.program.name;
            if (data.episode != null) {
                name = data.episode.name;
                if (data.episode.series > 0)
                    name = data.episode.series + ". " + name;
            }
            guideName.setText(name);

            ImageView guideView = rootView.findViewById(R.id.guideView);
            Channel channel = data.channel;

            rootView.findViewById(R.id.hd).setVisibility(channel != null && channel.hd ? View.VISIBLE :View.GONE);
            ImageView channelView = rootView.findViewById(R.id.channelView);
            ImageView channelViewSelect = rootView.findViewById(R.id.channelViewSelect);

            String guideText = data.date + "\n" + data.time();
            ((TextView) rootView.findViewById(R.id.guideTime)).setText(guideText);

            // Without a channel the logo views are cleared, as focus() below still shows them.
            if (channel != null) {
                // The dark-background variant goes to the unfocused logo and the light one to the
                // focused logo. Both are made visible here, and focus() then hides one of them.
                channelLogo(channel, channelView, "blackback");
                channelLogo(channel, channelViewSelect, "whiteback");
                channelViewSelect.setVisibility(View.VISIBLE);
                channelView.setVisibility(View.VISIBLE);
            } else {
                // Clearing both the Glide image and the background keeps a recycled card from
                // showing the logo of a previous channel.
                Glide.with(channelView.getContext()).clear(channelView);
                Glide.with(channelViewSelect.getContext()).clear(channelViewSelect);
                channelView.setBackground(null);
                channelViewSelect.setBackground(null);
            }
            // Both indicators start hidden on every bind, and updateView shows them again only
            // when there is viewing history.
            rootView.findViewById(R.id.triangle).setVisibility(View.GONE);
            rootView.findViewById(R.id.lineSee).setVisibility(View.GONE);
            rootView.setOnFocusChangeListener( (v,hasFocus)-> {
                focus(v, hasFocus);
            });
            updateView(data,rootView);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        focus(rootView, rootView.hasFocus());
    }

    /**
     * Shows the light-background logo, the focus colors and the focus text color when hasFocus is
     * true. Otherwise it shows the dark-background logo and the plain colors. It reads the color
     * fields, so those must already be loaded.
     */
    protected void focus(View view, boolean hasFocus) {

        ImageView channelView = view.findViewById(R.id.channelView);
        ImageView channelViewSelect = view.findViewById(R.id.channelViewSelect);
        if (hasFocus) {

            channelView.setVisibility(View.GONE);
            channelViewSelect.setVisibility(View.VISIBLE);

            view.findViewById(R.id.layTop).setBackgroundColor(card_bg_focus2);
            view.findViewById(R.id.guideName).setBackgroundColor(card_bg_focus);
            ((TextView) view.findViewById(R.id.guideName)).setTextColor(text_color_focus);
            ((TextView) view.findViewById(R.id.guideTime)).setTextColor(text_color_focus);
        } else {
            channelView.setVisibility(View.VISIBLE);
            channelViewSelect.setVisibility(View.GONE);

            ((TextView) view.findViewById(R.id.guideTime)).setTextColor(text_color);
            ((TextView) view.findViewById(R.id.guideName)).setTextColor(text_color);
            view.findViewById(R.id.layTop).setBackgroundColor(card_bg2);
            view.findViewById(R.id.guideName).setBackgroundColor(card_bg);
        }
    }

    /**
     * When the channel has a cover with color_bg, Glide puts that image in the foreground and
     * Picasso sets cover.bg as the background drawable once loaded. Otherwise the named image
     * variant is drawn over a grey #cccccc background. Both URLs carry the scaled 75 by 57 size as
     * w and h.
     */
    private void channelLogo(Channel channel, final ImageView imageView, String name) {
        int w = GlobalVar.scaleVal(75);
        int h = GlobalVar.scaleVal(57);
        try {
            if (channel.cover != null && channel.cover.color_bg != null ) {
                String img = channel.cover.color_bg + "?w="+ w + "&h="+ h ;
                Log.i(TAG, "cinema img:"+ img);
                Glide.with(imageView.getContext()).asBitmap().load(img).into(imageView);
                String img2 = channel.cover.bg + "?w="+ w + "&h="+ h ;
                Log.i(TAG, "cinema img:"+ img2);
                Picasso.get().load(img2).into(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        Drawable drawable =
                                new BitmapDrawable(imageView.getContext().getResources(), bitmap);
                        imageView.setBackground(drawable);
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                });
            } else {
                String img = channel.getImage(name) + "?w="+ w + "&h="+ h ;
                Log.i(TAG, "cinema img:"+ img);
                Glide.with(imageView.getContext()).asBitmap().load(img).into(imageView);
                imageView.setBackgroundColor(Color.parseColor("#cccccc"));
            }
        } catch (IllegalArgumentException | OutOfMemoryError e) {
            // A bad argument or running out of memory only logs the error, and the logo is left as
            // it was.
            e.printStackTrace();
        }
    }

    /**
     * Without history, the progress line gets zero width. With history, its width is the card's
     * width times the fraction watched, and the triangle appears only from 80 percent onward.
     */
    private void updateView(Schedule data, View view){
        LinearLayout lineSee =  view.findViewById(R.id.lineSee);
        if (data.history == null) {
            view.findViewById(R.id.triangle).setVisibility(View.GONE);
            lineSee.getLayoutParams().width =0;
        } else {
            int nWidth = Math.round((float) view.getLayoutParams().width * data.history.seconds / data.duration);
            lineSee.getLayoutParams().width = nWidth;
            Log.i(TAG, "nWidth:" + nWidth + " seconds:"+data.history.seconds);
            lineSee.setVisibility(View.VISIBLE);
            float percent = data.history.seconds*100f/ data.duration;
            view.findViewById(R.id.triangle).setVisibility( (percent < 80) ? View.GONE: View.VISIBLE);

        }
    }



    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
