/*
 * Shows a list of comment Maps as rows. Each row is inflated from item_comments once and then
 * reused through a CommentViewHolder kept as the row view's tag. getView either inflates a new row
 * and caches its three TextViews through findViews, or takes the holder back from a recycled row.
 * In both cases bindValues then writes the name, content and time strings of the Map at that
 * position.
 */
package com.example.tagdisplay4.activity.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tagdisplay4.activity.R;

import java.util.List;
import java.util.Map;

public class CommentAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Each element is read as a Map with String values under "name", "content" and "time"; a null
	 * list gives a count of zero.
	 */
	private List items;
	
	public CommentAdapter(Context context, List items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}
	@Override
	public Object getItem(int position) {
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

    /**
     * Keys that are present are written; a missing field is cleared, so a recycled row keeps none
     * of the previous comment's text.
     */
    private void bindValues(CommentViewHolder holder, int position) {
        Log.i("VIEW", "comment UpdateViews:" + position);
        // Each key is checked on its own, so a Map holding only "content" shows that text with an
        // empty name and time.
        if (items != null && ((Map) items.get(position)).containsKey("name")) {
            holder.nameView.setText((String) ((Map) items.get(position)).get("name"));
        } else {
            holder.nameView.setText("");
        }
        if (items != null && ((Map) items.get(position)).containsKey("content")) {
            holder.contentView.setText((String) ((Map) items.get(position)).get("content"));
        } else {
            holder.contentView.setText("");
        }
        if (items != null && ((Map) items.get(position)).containsKey("time")) {
            holder.timeView.setText((String) ((Map) items.get(position)).get("time"));
        } else {
            holder.timeView.setText("");
        }
    }

    private void findViews(CommentViewHolder holder, View view) {
        holder.nameView = (TextView) view.findViewById(R.id.name);
        holder.contentView = (TextView) view.findViewById(R.id.content);
        holder.timeView = (TextView) view.findViewById(R.id.time);
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i("VIEW", "position " + position + " " + items.size());
		CommentViewHolder holder;
	  	if (convertView == null) {
	  		holder = new CommentViewHolder(this);
	  		// Inflated with no parent, so the row is not attached here; the list attaches the
	  		// returned view itself.
	  		convertView = inflater.inflate(R.layout.item_comments, null);
	  		findViews(holder, convertView);
	  		// Keeping the holder as the tag is what lets the else branch skip the findViewById
	  		// lookups on recycled rows.
	  		convertView.setTag(holder);
	  	}
	  	else {
	  		holder = (CommentViewHolder) convertView.getTag();
	  	}
	  	bindValues(holder, position);
	  	return convertView;
	}
	

}
