/*
 * Feeds a grid of art records, each a Map, into item_arts_grid rows. getView inflates a row only
 * when none is offered for reuse and caches its child views in an ArtGridHolder kept as the row's
 * tag. It then rebinds both data and click listeners on every call, because recycled rows still
 * carry another record's state. Like state is read from ArtHistoryManager, and an optional source
 * string is passed on to the listener that opens the detail.
 */
package com.example.tagdisplay4.activity.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tagdisplay4.activity.R;
import com.example.tagdisplay4.activity.template.ImageLoaderProvider;
import com.example.tagdisplay4.activity.template.ViewHost;
import com.example.tagdisplay4.imageloader.ArtHistoryManager;
import com.example.tagdisplay4.utils.ImageUtils;

import java.util.List;
import java.util.Map;

public class ArtGridAdapter extends BaseAdapter {
    private ViewHost host;
    private ImageLoaderProvider loader;
    private List items;
    private LayoutInflater inflater;
    private ArtHistoryManager statsStore;
    /**
     * Null when built with the three-argument constructor, so bindClicks uses the listener form
     * without a source.
     */
    private String source;

    public ArtGridAdapter(ViewHost host, ImageLoaderProvider loader, List items) {
        inflater = LayoutInflater.from(host.getContext());
        this.items = items;
        this.host = host;
        this.loader = loader;
        statsStore = new ArtHistoryManager(this.host.getContext());
        this.source = null;
    }

    public ArtGridAdapter(ViewHost host, ImageLoaderProvider loader, List items, String source) {
        inflater = LayoutInflater.from(host.getContext());
        this.items = items;
        this.host = host;
        this.loader = loader;
        statsStore = new ArtHistoryManager(this.host.getContext());
        this.source = source;
    }

    /**
     * New listeners replace those a recycled row had, so clicks act on the record at this
     * position.
     */
    private void bindClicks(ArtGridHolder holder, int position) {
        if (source == null) {

            holder.artImage.setOnClickListener(new ActionClickListener(
                    host, (String) ((Map) items.get(position))
                    .get("art_id"),
                    ActionClickListener.OPEN_ART_DETAIL));

        } else {
            holder.artImage.setOnClickListener(new ActionClickListener(
                    host, (String) ((Map) items.get(position))
                    .get("art_id"), source,
                    ActionClickListener.OPEN_ART_DETAIL));
        }

        holder.likeButton.setOnClickListener(new ActionClickListener(
                host, (String) ((Map) items.get(position)).get("art_id"),
                ActionClickListener.TOGGLE_ART_LIKE));
    }

    private void findViews(ArtGridHolder holder, View convertView) {
        holder.artImage = (ImageView) convertView.findViewById(R.id.art_image);
        holder.likeButton = (ImageView) convertView.findViewById(R.id.bt_like);
        holder.viewsText = (TextView) convertView.findViewById(R.id.views);
        holder.likesText = (TextView) convertView.findViewById(R.id.likes);
        holder.artName = (TextView) convertView.findViewById(R.id.art_name);
        holder.artistLayout = (LinearLayout) convertView.findViewById(R.id.artist_layout);
        holder.thumbnail = (FrameLayout) convertView.findViewById(R.id.thumbnails_image);
    }

    private void bindItem(ArtGridHolder holder, int position) {
        // Default ratio, used when the record has no usable pic_scale; whichever value ends up
        // here sizes the frame and also goes to the image loader.
        double scale = 1.3571428571428572;
        if (((Map) items.get(position)).containsKey("pic_scale")
                && ((Map) items.get(position)).get("pic_scale") != null
                && !((Map) items.get(position)).get("pic_scale").equals("")) {
            // The value must be a numeric string: "1.5" gives scale 1.5, while text that is not a
            // number makes parseDouble throw NumberFormatException.
            scale = Double.parseDouble((String) ((Map) items.get(position)).get("pic_scale"));
        }
        Log.i("TEST", "pic scale = " + scale);
        // Frame height comes from ImageUtils.scaleHeight with 2 and the scale, so a larger ratio
        // gives a taller frame.
        holder.thumbnail.getLayoutParams().height = ImageUtils
                .scaleHeight(host.getContext(), 2, scale);


        if (((Map) items.get(position)).containsKey("art_id")
                && ((Map) items.get(position)).get("art_id") != null
                && !((Map) items.get(position)).get("art_id").equals("")) {
            String id = (String) ((Map) items.get(position)).get("art_id");
            // Tagging the image with the id ties the view to the record being loaded into it.
            holder.artImage.setTag(id);
            Log.i("VIEW", "position:" + position + " id:" + id);
            loader.getImageLoader().loadImage(id, holder.artImage, 2, scale);

            // A stored "like" entry for this id selects the liked image and the tag "liked";
            // otherwise the plain image and a null tag are set, so a reused row never keeps
            // another record's like state.
            if (statsStore.containsInfo(id, "like")) {
                holder.likeButton.setImageResource(R.drawable.bt_thumbnail_liked);
                holder.likeButton.setTag("liked");
            } else {
                holder.likeButton.setImageResource(R.drawable.bt_thumbnail_like);
                holder.likeButton.setTag(null);
            }

        } else {
            // No id: a reused row drops the earlier image and like state.
            holder.artImage.setTag(null);
            holder.artImage.setImageDrawable(null);
            holder.likeButton.setImageResource(R.drawable.bt_thumbnail_like);
            holder.likeButton.setTag(null);
        }
        // Each text falls back to the unknown string when missing, null or empty, and is always
        // set so a reused row keeps no old text.
        if (((Map) items.get(position)).containsKey("art_name")
                && ((Map) items.get(position)).get("art_name") != null
                && !((Map) items.get(position)).get("art_name").equals("")) {
            holder.artName.setText((String) ((Map) items.get(position))
                    .get("art_name"));
        } else {
            holder.artName.setText(R.string.unknown);
        }
        if (((Map) items.get(position)).containsKey("views")
                && ((Map) items.get(position)).get("views") != null
                && !((Map) items.get(position)).get("views").equals("")) {
            holder.viewsText.setText((String) ((Map) items.get(position))
                    .get("views"));
        } else {
            holder.viewsText.setText(R.string.unknown);
        }
        if (((Map) items.get(position)).containsKey("likes")
                && ((Map) items.get(position)).get("likes") != null
                && !((Map) items.get(position)).get("likes").equals("")) {
            holder.likesText.setText((String) ((Map) items.get(position))
                    .get("likes"));
        } else {
            holder.likesText.setText(R.string.unknown);
        }
    }

    @Override
    public int getCount() {

        // A null list counts as empty, giving zero rows.
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {

        // Returns the position, not the record map.
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ArtGridHolder holder = null;

        if (convertView == null) {
            holder = new ArtGridHolder(this);
            convertView = inflater.inflate(
                    R.layout.item_arts_grid, null);
            findViews(holder, convertView);

            // The artist layout is hidden once, at inflation; every row here comes from this
            // adapter, so reused rows keep it hidden.
            holder.artistLayout.setVisibility(View.GONE);

            convertView.setTag(holder);
        } else {
            holder = (ArtGridHolder) convertView.getTag();
        }

        // Binding runs for new and reused rows alike, with data first and listeners after.
        bindItem(holder, position);

        bindClicks(holder, position);

        return convertView;
    }

}
