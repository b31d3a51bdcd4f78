/*
 * Shows the "introduction" text of each Map in its list as one row of item_artist_info, the same
 * layout ArtInfoAdapter uses. A row is inflated only when none is offered for reuse; its text view
 * is cached in an ArtistInfoHolder kept as the row's tag and rebound on every call.
 */
package com.example.tagdisplay4.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tagdisplay4.activity.R;
import com.example.tagdisplay4.activity.template.ViewHost;

import java.util.List;
import java.util.Map;

public class ArtistInfoAdapter extends BaseAdapter {
    private ViewHost host;
    private List items;
    private LayoutInflater inflater;

    public ArtistInfoAdapter(ViewHost host, List items) {
        this.host = host;
        this.items = items;
        inflater = LayoutInflater.from(host.getContext());
    }

    private void bindIntro(ArtistInfoHolder holder, int position) {
        // An empty intro clears the text a reused row had.
        if (((Map) items.get(position)).containsKey("introduction")
                && ((Map) items.get(position)).get("introduction") != null
                && !((Map) items.get(position)).get("introduction").equals("")) {
            holder.introText.setText((String) ((Map) items.get(position))
                    .get("introduction"));
        } else {
            holder.introText.setText("");
        }
    }

    private void findIntroViews(ArtistInfoHolder holder, View convertView) {
        holder.introText = (TextView) convertView.findViewById(R.id.intro);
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
        // Returns the position, not the record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArtistInfoHolder holder = null;
        if (convertView == null) {
            holder = new ArtistInfoHolder(this);
            convertView = inflater.inflate(R.layout.item_artist_info, null);

            findIntroViews(holder, convertView);

            convertView.setTag(holder);
        } else {
            holder = (ArtistInfoHolder) convertView.getTag();
        }

        // Rebinding also runs for reused rows, so the text always matches the position.
        bindIntro(holder, position);
        return convertView;
    }
}
