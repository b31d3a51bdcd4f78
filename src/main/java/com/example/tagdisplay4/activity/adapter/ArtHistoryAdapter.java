/*
 * Shows art records, each a Map, as a viewing history in the item_arts_grid layout, with the
 * artist name and view-time row visible. Rows are reused through an ArtHistoryHolder kept as each
 * row's tag. Every getView call rebinds the record's texts, image, like state from
 * ArtHistoryManager, and listeners for detail, artist and like actions. The last_visit value is
 * turned into display text by ImageUtils.formatDate.
 */
package com.example.tagdisplay4.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tagdisplay4.activity.R;
import com.example.tagdisplay4.activity.template.ImageLoaderProvider;
import com.example.tagdisplay4.activity.template.ViewHost;
import com.example.tagdisplay4.imageloader.ArtHistoryManager;
import com.example.tagdisplay4.utils.ImageUtils;

import java.util.List;
import java.util.Map;

public class ArtHistoryAdapter extends BaseAdapter {
    private ViewHost host;
    private ImageLoaderProvider loader;
    private List items;
    private LayoutInflater inflater;
    private ArtHistoryManager statsStore;

    public ArtHistoryAdapter(ViewHost host, ImageLoaderProvider loader, List items) {
        inflater = LayoutInflater.from(host.getContext());
        this.items = items;
        this.host = host;
        this.loader = loader;
        statsStore = new ArtHistoryManager(this.host.getContext());
    }

    /**
     * Fresh listeners replace those a recycled row held; the image opens the detail by art_id and
     * the artist name opens the artist by artist_id.
     */
    private void bindClicks(ArtHistoryHolder holder, int position) {

        holder.artImage.setOnClickListener(new ActionClickListener(host, (String) ((Map) items.get(position)).get("art_id"), ActionClickListener.OPEN_ART_DETAIL));
        holder.artistText.setOnClickListener(new ActionClickListener(host, (String) ((Map) items.get(position)).get("artist_id"), ActionClickListener.OPEN_ARTIST));
        holder.likeButton.setOnClickListener(new ActionClickListener(host, (String) ((Map) items.get(position)).get("art_id"),
                ActionClickListener.TOGGLE_ART_LIKE));
    }

    private void findViews(ArtHistoryHolder holder, View convertView) {
        holder.artImage = (ImageView) convertView.findViewById(R.id.art_image);
        holder.likeButton = (ImageView) convertView.findViewById(R.id.bt_like);
        holder.viewsText = (TextView) convertView.findViewById(R.id.views);
        holder.likesText = (TextView) convertView.findViewById(R.id.likes);
        holder.artName = (TextView) convertView.findViewById(R.id.art_name);
        holder.artistText = (TextView) convertView.findViewById(R.id.artist);
        holder.thumbnail = (FrameLayout) convertView.findViewById(R.id.thumbnails_image);
        holder.viewTimeIcon = (ImageView) convertView.findViewById(R.id.icon_view_time);
        holder.viewTimeText = (TextView) convertView.findViewById(R.id.view_time);
    }

    private void bindItem(ArtHistoryHolder holder, int position) {
        // Default ratio when the record has no pic_scale key.
        double scale = 1.3571428571428572;
        // Only the key is checked, so a present pic_scale must hold a numeric string such as
        // "1.5"; parseDouble throws on other text.
        if (((Map) items.get(position)).containsKey("pic_scale")) {
            scale = Double.parseDouble((String) ((Map) items.get(position)).get("pic_scale"));
        }
        // The same scale sizes the frame and goes to the image loader.
        holder.thumbnail.getLayoutParams().height = ImageUtils.scaleHeight(host.getContext(), 2, scale);

        // art_id is used as given: it becomes the image tag and the loader key.
        String id = (String) ((Map) items.get(position)).get("art_id");
        holder.artImage.setTag(id);
        loader.getImageLoader().loadImage(id, holder.artImage, 2, scale);

        // Like state is read per id from the store, so a reused row gets the right image and the
        // tag "liked" or null.
        if (statsStore.containsInfo(id, "like")) {
            holder.likeButton.setImageResource(R.drawable.bt_thumbnail_liked);
            holder.likeButton.setTag("liked");
        } else {
            holder.likeButton.setImageResource(R.drawable.bt_thumbnail_like);
            holder.likeButton.setTag(null);
        }
        // Falls back to the unknown string only when the key is absent; a present value is shown
        // as it is, and the artist below works the same way.
        if (((Map) items.get(position)).containsKey("art_name")) {
            holder.artName.setText((String) ((Map) items.get(position)).get("art_name"));
        } else {
            holder.artName.setText(R.string.unknown);
        }
        if (((Map) items.get(position)).containsKey("artist")) {
            holder.artistText.setText((String) ((Map) items.get(position)).get("artist"));
        } else {
            holder.artistText.setText(R.string.unknown);
        }
        // Views and likes fall back to the unknown string also when null or empty.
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
        // A present, non-empty last_visit goes through ImageUtils.formatDate before display;
        // otherwise the unknown string is shown.
        if (((Map) items.get(position)).containsKey("last_visit")
                && ((Map) items.get(position)).get("last_visit") != null
                && !((Map) items.get(position)).get("last_visit").equals("")) {
            String time = ImageUtils.formatDate(host.getContext(),
                    (String) ((Map) items.get(position)).get("last_visit"));
            holder.viewTimeText.setText(time);
        } else {
            holder.viewTimeText.setText(R.string.unknown);
        }
    }

    @Override
    public int getCount() {
        // Requires items to be non-null.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArtHistoryHolder holder = null;

        if (convertView == null) {
            holder = new ArtHistoryHolder(this);
            // Shares the grid row layout; the view-time icon and text are made visible once here,
            // and every row this adapter shows was created here, so reused rows keep them visible.
            convertView = inflater.inflate(R.layout.item_arts_grid, null);
            findViews(holder, convertView);
            holder.viewTimeText.setVisibility(View.VISIBLE);
            holder.viewTimeIcon.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (ArtHistoryHolder) convertView.getTag();
        }

        bindItem(holder, position);

        bindClicks(holder, position);

        return convertView;
    }

}
