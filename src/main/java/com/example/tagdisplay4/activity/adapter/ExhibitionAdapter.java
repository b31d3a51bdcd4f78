/*
 * Renders exhibition Maps as list rows with a poster, a like button and a cooperator badge, and
 * wires each row's taps to ActionClickListener actions on the ViewHost. For a new row, getView
 * inflates item_exhibition, caches its views in an ExhibitionViewHolder kept as the view's tag and
 * fills them with the unknown text. On every call, bindValues then writes the item's values and
 * bindListeners replaces all four click listeners. Posters are requested through the
 * ImageLoaderProvider's loader, and the liked state is read from an ArtHistoryManager opened with
 * "exhib" when the adapter is built.
 */
package com.example.tagdisplay4.activity.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tagdisplay4.activity.R;
import com.example.tagdisplay4.activity.template.ImageLoaderProvider;
import com.example.tagdisplay4.activity.template.ViewHost;
import com.example.tagdisplay4.imageloader.ArtHistoryManager;

import java.util.List;
import java.util.Map;

public class ExhibitionAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List items;
	private ViewHost host;
	/**
	 * Holder of the row being built; each getView call overwrites it before use.
	 */
	private ExhibitionViewHolder holder;
	private ImageLoaderProvider loader;
    /**
     * Queried for each bound row with the exhibition id and "like" to choose which like icon to
     * show.
     */
    private ArtHistoryManager likeStore;

    public ExhibitionAdapter(ViewHost host, ImageLoaderProvider loader, List items) {
		inflater = LayoutInflater.from(host.getContext());
		this.items = items;
		this.host = host;
        this.loader = loader;
        likeStore = new ArtHistoryManager(this.host.getContext(), "exhib");
    }

    /**
     * Writes the same unknown text that bindValues falls back to, so a freshly inflated row starts
     * in a defined state.
     */
    private void setUnknown(ExhibitionViewHolder holder) {
        holder.exhibitionNameView.setText(R.string.unknown);
        holder.galleryView.setText(R.string.unknown);
        holder.dateView.setText(R.string.unknown);
        holder.summaryView.setText(R.string.unknown);
        holder.viewsView.setText(R.string.unknown);
    }

    /**
     * Listeners are rebuilt on every bind so a recycled row acts on its current item. The alarm
     * title is built from exhibition_name, then gallery between the two bracket strings; for
     * example, "Spring Show" and "Hall A" give "Spring Show" + bracket_l + "Hall A" + bracket_r,
     * passed with open_time and location.
     */
    private void bindListeners(ExhibitionViewHolder holder, int position) {
        holder.itemLayout.setOnClickListener(new ActionClickListener(host, (String) ((Map) items.get(position)).get("exhibition_id"), ActionClickListener.OPEN_EXHIBITION));
        holder.galleryView.setOnClickListener(new ActionClickListener(host, (String) ((Map) items.get(position)).get("gallery_id"), ActionClickListener.OPEN_HALL));
        holder.dateView.setOnClickListener(new ActionClickListener(host, (String) ((Map) items.get(position)).get("exhibition_name") + host.getContext().getResources().getString(R.string.bracket_l) + (String) ((Map) items.get(position)).get("gallery") + host.getContext().getResources().getString(R.string.bracket_r), (String) ((Map) items.get(position)).get("open_time"), (String) ((Map) items.get(position)).get("location"), ActionClickListener.SET_ALARM));
        holder.likeButton.setOnClickListener(new ActionClickListener(host, (String) ((Map) items.get(position)).get("exhibition_id"), ActionClickListener.TOGGLE_EXHIB_LIKE));
    }

    private void findViews(ExhibitionViewHolder holder, View view) {
        holder.exhibitionNameView = (TextView) view.findViewById(R.id.exhibition_name);
        holder.galleryView = (TextView) view.findViewById(R.id.gallery);
        holder.dateView = (TextView) view.findViewById(R.id.date);
        holder.summaryView = (TextView) view.findViewById(R.id.summary);
        holder.viewsView = (TextView) view.findViewById(R.id.views);
        holder.checkIconView = (ImageView) view.findViewById(R.id.icon_check);
        holder.checkView = (TextView) view.findViewById(R.id.check);
        holder.posterView = (ImageView) view.findViewById(R.id.poster);
        holder.itemLayout = (LinearLayout) view.findViewById(R.id.exhib_item);
        holder.likeButton = (ImageView) view.findViewById(R.id.bt_like);
    }

    private void bindValues(ExhibitionViewHolder holder, int position) {
        // Only the presence of the key is checked, so an empty name is shown as empty rather than
        // as unknown.
        if (((Map) items.get(position)).containsKey("exhibition_name")) {
            holder.exhibitionNameView.setSelected(true);
            holder.exhibitionNameView.setText((String) ((Map) items.get(position)).get("exhibition_name"));
        } else {
            holder.exhibitionNameView.setText(R.string.unknown);
        }
        if (((Map) items.get(position)).containsKey("gallery")) {
            holder.galleryView.setText((String) ((Map) items.get(position)).get("gallery"));
        } else {
            holder.galleryView.setText(R.string.unknown);
        }
        if (((Map) items.get(position)).containsKey("datetime")) {
            holder.dateView.setText((String) ((Map) items.get(position)).get("datetime"));
        } else {
            holder.dateView.setText(R.string.unknown);
        }
        if (((Map) items.get(position)).containsKey("introduction")) {
            holder.summaryView.setText((String) ((Map) items.get(position)).get("introduction"));
        } else {
            holder.summaryView.setText(R.string.unknown);
        }
        // Views text is written only when non-empty; otherwise it shows the unknown text, as a new
        // row does.
        if (((Map) items.get(position)).containsKey("views") && ((Map) items.get(position)).get("views") != null && !((Map) items.get(position)).get("views").equals("")) {
            holder.viewsView.setText((String) ((Map) items.get(position)).get("views"));
        } else {
            holder.viewsView.setText(R.string.unknown);
        }

        if (((Map) items.get(position)).containsKey("exhibition_id") && (String) ((Map) items.get(position)).get("exhibition_id") != null) {
            final String id = (String) ((Map) items.get(position)).get("exhibition_id");
            // Tagging the poster with "exhib" plus the id ties the view to this item; a recycled
            // row's tag changes on each bind.
            holder.posterView.setTag("exhib" + id);
            loader.getImageLoader().loadImage(id, "exhib", holder.posterView, 3, 1.2213740458015268);
            // Icon and tag are always set together, so the tag "liked" or null matches the icon on
            // screen.
            if (likeStore.containsInfo(id, "like")) {
                holder.likeButton.setImageResource(R.drawable.bt_thumbnail_liked);
                holder.likeButton.setTag("liked");
            } else {
                holder.likeButton.setImageResource(R.drawable.bt_thumbnail_like);
                holder.likeButton.setTag(null);
            }
        } else {
            // No id: a recycled row drops the earlier poster and like state.
            holder.posterView.setTag(null);
            holder.posterView.setImageDrawable(null);
            holder.likeButton.setImageResource(R.drawable.bt_thumbnail_like);
            holder.likeButton.setTag(null);
        }

        // parseInt throws for a non-numeric value. A missing value hides the badge, as on a new
        // row.
        if (((Map) items.get(position)).containsKey("is_cooperator") && (String) ((Map) items.get(position)).get("is_cooperator") != null) {
            // Only a value of exactly 1 shows the badge; "0" or "2" hide it.
            final int cooperator = Integer.parseInt((String) ((Map) items.get(position)).get("is_cooperator"));
            if (cooperator == 1) {
                holder.checkIconView.setVisibility(View.VISIBLE);
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the badge's space, so rows keep the same layout
                // with or without it.
                holder.checkIconView.setVisibility(View.INVISIBLE);
                holder.checkView.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.checkIconView.setVisibility(View.INVISIBLE);
            holder.checkView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
	public int getCount() {
		// The list must not be null here, because its size is read directly.
		return items.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the position, not the Map.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

        Log.i("VIEW", "position" + position);
        if (convertView == null) {
            // A new holder is made only for a new row; recycled rows reuse the one stored in their
            // tag.
            holder = new ExhibitionViewHolder(this);

            convertView = inflater.inflate(R.layout.item_exhibition, null);
            findViews(holder, convertView);
            convertView.setTag(holder);
            // Runs once, before the first bind of a new row.
            setUnknown(holder);
        } else {

            holder = (ExhibitionViewHolder) convertView.getTag();
        }
        bindValues(holder, position);
        bindListeners(holder, position);
        return convertView;
	}
	
}
