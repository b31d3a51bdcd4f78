/*
 * Lists guide Maps as rows showing the name, gallery, time and location, with actions to share,
 * open the detail, set an alarm, open a map or cancel. For a new row, getView inflates item_guide,
 * stores a GuideViewHolder as its tag and fills it with the unknown text. Each call then runs
 * bindValues for the texts and bindListeners to replace every listener with ones built from the
 * current item. The cancel action is a GuideRemoveListener, which works on this adapter's items
 * and host directly.
 */
package com.example.tagdisplay4.activity.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tagdisplay4.activity.R;
import com.example.tagdisplay4.activity.template.ImageLoaderProvider;
import com.example.tagdisplay4.activity.template.ViewHost;

import java.util.List;
import java.util.Map;

public class GuideAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Package-visible because GuideRemoveListener removes entries from it by index, so it must be
     * a mutable List.
     */
    List items;
    /**
     * Holder of the row being built; each getView call overwrites it before use.
     */
    private GuideViewHolder holder;
    private ImageLoaderProvider loader;
    /**
     * Package-visible so GuideRemoveListener can reach the context through getContext().
     */
    ViewHost host;

    public GuideAdapter(ViewHost host, ImageLoaderProvider loader, List items) {
        inflater = LayoutInflater.from(host.getContext());
        this.items = items;
        this.host = host;
        this.loader = loader;
    }

    private void setUnknown(GuideViewHolder holder) {
        holder.nameView.setText(R.string.unknown);
        holder.galleryView.setText(R.string.unknown);
        holder.dateView.setText(R.string.unknown);
        holder.locationView.setText(R.string.unknown);
    }

    /**
     * Listeners are built fresh on each bind so a recycled row's taps act on its current item.
     */
    private void bindListeners(GuideViewHolder holder, int position) {
        final String itemId = (String) ((Map) items.get(position)).get("id");
        // The listener keeps the position at bind time and later removes by that index.
        holder.cancelBookLayout.setOnClickListener(new GuideRemoveListener(this, itemId, position));
        holder.guideItemLayout.setOnClickListener(new ActionClickListener(host, (String) ((Map) items.get(position)).get("id"), ActionClickListener.OPEN_GUIDE_DETAIL));
        holder.galleryView.setOnClickListener(new ActionClickListener(host, (String) ((Map) items.get(position)).get("gallery_id"), ActionClickListener.OPEN_HALL));
        // The alarm title is name + bracket_l + gallery_name + bracket_r; for example, "Tour" and
        // "Hall A" give "Tour" + bracket_l + "Hall A" + bracket_r, passed with time and location.
        holder.dateView.setOnClickListener(new ActionClickListener(host, (String) ((Map) items.get(position)).get("name") + host.getContext().getResources().getString(R.string.bracket_l) + (String) ((Map) items.get(position)).get("gallery_name") + host.getContext().getResources().getString(R.string.bracket_r), (String) ((Map) items.get(position)).get("time"), (String) ((Map) items.get(position)).get("location"), ActionClickListener.SET_ALARM));
        // The share text is the share_guide string, a newline, the time and a newline; a time of
        // "10:00" gives share_guide + "\n10:00\n".
        ActionClickListener listener = new ActionClickListener(host, (String) ((Map) items.get(position)).get("id"), (String) ((Map) items.get(position)).get("name"), host.getContext().getResources().getString(R.string.share_guide) + "\n" + (String) ((Map) items.get(position)).get("time") + "\n", ActionClickListener.SHARE_NODE);
        // The share id and the "guide" node type are set before the listener is attached to the
        // share button.
        listener.setShareId((String) ((Map) items.get(position)).get("id"));
        listener.setNodeType("guide");
        holder.shareLayout.setOnClickListener(listener);
        // The location listener is set only for a non-empty location; otherwise it is taken off, so
        // a recycled row keeps no listener from its previous item.
        if (((Map) items.get(position)).containsKey("location") && ((Map) items.get(position)).get("location") != null && !((Map) items.get(position)).get("location").equals("")) {
            holder.locationView.setOnClickListener(new ActionClickListener(host, null, (String) ((Map) items.get(position)).get("location"), ActionClickListener.OPEN_MAP));
        } else {
            holder.locationView.setOnClickListener(null);
        }
    }

    private void findViews(GuideViewHolder holder, View view) {
        holder.nameView = (TextView) view.findViewById(R.id.name);
        holder.galleryView = (TextView) view.findViewById(R.id.gallery);
        holder.dateView = (TextView) view.findViewById(R.id.date);
        holder.locationView = (TextView) view.findViewById(R.id.location);
        holder.guideItemLayout = (RelativeLayout) view.findViewById(R.id.guide_item);
        holder.shareLayout = (LinearLayout) view.findViewById(R.id.share_layout);
        holder.cancelBookLayout = (LinearLayout) view.findViewById(R.id.cancel_book_layout);
    }

    private void bindValues(GuideViewHolder holder, int position) {
        // Only the presence of a key is checked, so empty values show as empty text rather than as
        // unknown.
        if (((Map) items.get(position)).containsKey("name")) {
            holder.nameView.setSelected(true);
            holder.nameView.setText((String) ((Map) items.get(position)).get("name"));
        } else {
            holder.nameView.setText(R.string.unknown);
        }
        if (((Map) items.get(position)).containsKey("gallery_name")) {
            holder.galleryView.setText((String) ((Map) items.get(position)).get("gallery_name"));
        } else {
            holder.galleryView.setText(R.string.unknown);
        }
        if (((Map) items.get(position)).containsKey("time")) {
            holder.dateView.setText((String) ((Map) items.get(position)).get("time"));
        } else {
            holder.dateView.setText(R.string.unknown);
        }
        // Location text is shown even when its map listener was taken off for an empty value.
        if (((Map) items.get(position)).containsKey("location")) {
            holder.locationView.setText((String) ((Map) items.get(position)).get("location"));
        } else {
            holder.locationView.setText(R.string.unknown);
        }
    }

    @Override
    public int getCount() {
        // The list must not be null, because its size is read directly.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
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
            holder = new GuideViewHolder(this);

            convertView = inflater.inflate(R.layout.item_guide, null);
            findViews(holder, convertView);
            convertView.setTag(holder);
            // Runs once, before the first bind of a new row.
            setUnknown(holder);
        } else {

            holder = (GuideViewHolder) convertView.getTag();
        }

        bindValues(holder, position);
        bindListeners(holder, position);
        return convertView;
    }


}
