/*
 * Shows each record's "introduction" text as one item_artist_info row. ArtDetailView passes a
 * one-element list holding the art record, so its info tab shows a single row. A row is inflated
 * only when none is offered for reuse, and its text view is cached in an ArtInfoHolder set as the
 * row's tag.
 */
package com.example.tagdisplay4.activity.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tagdisplay4.activity.R;
import com.example.tagdisplay4.activity.template.ViewHost;

import java.util.List;
import java.util.Map;

public class ArtInfoAdapter extends BaseAdapter {
    private ViewHost host;
    private List items;
    private LayoutInflater inflater;

    public ArtInfoAdapter(ViewHost host, List items) {
        this.host = host;
        this.items = items;
        inflater = LayoutInflater.from(host.getContext());
    }

    private void bindIntro(ArtInfoHolder holder, int position) {
        // Empty or missing text clears the old text of a reused row.
        if (((Map) items.get(position)).containsKey("introduction")
                && ((Map) items.get(position)).get("introduction") != null
                && !((Map) items.get(position)).get("introduction").equals("")) {
            holder.introText.setText((String) ((Map) items.get(position))
                    .get("introduction"));
        } else {
            holder.introText.setText("");
        }
    }

    private void findIntroViews(ArtInfoHolder holder, View convertView) {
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
        // Returns the position rather than the record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.i("VIEW", "position " + position + " " + items.size());
        ArtInfoHolder holder = null;
        if (convertView == null) {
            holder = new ArtInfoHolder(this);
            convertView = inflater.inflate(R.layout.item_artist_info, null);

            findIntroViews(holder, convertView);

            convertView.setTag(holder);
        } else {
            holder = (ArtInfoHolder) convertView.getTag();
        }

        // Binding runs for new and reused rows alike, so the text always matches the position.
        bindIntro(holder, position);
        return convertView;
    }
}
