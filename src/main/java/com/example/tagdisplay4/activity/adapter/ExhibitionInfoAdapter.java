/*
 * Builds the detail rows of an exhibition: its name, clickable artist and curator names laid out
 * in FlowLayouts, the gallery, the date and the introduction. getView inflates item_exhib_info
 * once per row view and keeps an ExhibitionInfoViewHolder as its tag. bindValues writes the text
 * fields and recreates the artist and curator TextViews, tagging each one with its id.
 * bindListeners reads those tags back to attach OPEN_ARTIST listeners, and it wires the gallery to
 * open the hall and the date to set an alarm through ActionClickListener on the ViewHost.
 */
package com.example.tagdisplay4.activity.adapter;

import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tagdisplay4.activity.R;
import com.example.tagdisplay4.activity.template.FlowLayout;
import com.example.tagdisplay4.activity.template.ViewHost;

import java.util.List;
import java.util.Map;

public class ExhibitionInfoAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List items;
	/**
	 * Supplies the context for inflation, resources and new TextViews, and is handed to every
	 * click listener.
	 */
	private ViewHost host;
	public ExhibitionInfoAdapter(ViewHost host, List items) {

		this.host = host;
		this.items = items;
		inflater = LayoutInflater.from(host.getContext());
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

    private void bindListeners(ExhibitionInfoViewHolder holder, int position) {

        // The gallery_id is passed as read, with no presence check.
        holder.galleryView.setOnClickListener(new ActionClickListener(host, (String) ((Map) items.get(position)).get("gallery_id"), ActionClickListener.OPEN_HALL));

        // Slots are null for people skipped in bindValues, and the tag check skips them too, so
        // only views carrying an id get a listener.
        if (holder.artistViews != null) {
            for (int j = 0; j < holder.artistViews.length; j++) {
                if (holder.artistViews[j] != null && holder.artistViews[j].getTag() != null) {
                    holder.artistViews[j].setOnClickListener(new ActionClickListener(host, (String) holder.artistViews[j].getTag(), ActionClickListener.OPEN_ARTIST));
                }
            }
        }

        if (holder.curatorViews != null) {
            for (int j = 0; j < holder.curatorViews.length; j++) {
                if (holder.curatorViews[j] != null && holder.curatorViews[j].getTag() != null) {
                    holder.curatorViews[j].setOnClickListener(new ActionClickListener(host, (String) holder.curatorViews[j].getTag(), ActionClickListener.OPEN_ARTIST));
                }
            }
        }

        // The alarm title uses the "exhibition" key, not "exhibition_name" as in the list adapter;
        // for example, "Spring Show" and "Hall A" give "Spring Show" + bracket_l + "Hall A" +
        // bracket_r, passed with open_time and location.
        holder.dateView.setOnClickListener(new ActionClickListener(host, (String) ((Map) items.get(position)).get("exhibition") + host.getContext().getResources().getString(R.string.bracket_l) + (String) ((Map) items.get(position)).get("gallery") + host.getContext().getResources().getString(R.string.bracket_r), (String) ((Map) items.get(position)).get("open_time"), (String) ((Map) items.get(position)).get("location"), ActionClickListener.SET_ALARM));
    }

    private void findViews(ExhibitionInfoViewHolder holder, View view) {
        holder.exhibitionNameView = (TextView) view.findViewById(R.id.name);
        holder.artistLayout = (FlowLayout) view.findViewById(R.id.artist_layout);
        holder.guiderLayout = (FlowLayout) view.findViewById(R.id.guider_layout);
        holder.galleryView = (TextView) view.findViewById(R.id.gallery);
        holder.dateView = (TextView) view.findViewById(R.id.date);
        holder.summaryView = (TextView) view.findViewById(R.id.summary);
    }

    /**
     * Each text field is written only when its value is non-empty; otherwise it is cleared, so a
     * recycled row keeps no old text.
     */
    private void bindValues(ExhibitionInfoViewHolder holder, int position) {
        if (((Map) items.get(position)).containsKey("exhibition") && ((Map) items.get(position)).get("exhibition") != null && !((Map) items.get(position)).get("exhibition").equals("")) {
            holder.exhibitionNameView.setText((String) ((Map) items.get(position)).get("exhibition"));
        } else {
            holder.exhibitionNameView.setText("");
        }

        // The layout is cleared on every bind, so neither children piled up across rebinds nor a
        // recycled row's artists stay; a non-empty list of id/name Maps then refills it.
        holder.artistLayout.removeAllViews();
        // A present, non-empty value must be a List of Maps with String "id" and "name" values, or
        // the cast below throws.
        if (((Map) items.get(position)).containsKey("artists") && ((Map) items.get(position)).get("artists") != null && !((Map) items.get(position)).get("artists").equals("")) {
            List artists = (List) ((Map) items.get(position)).get("artists");
            int length = artists.size();
            if (length > 0) {
                // One slot per received artist, indexed like the list, so the slots of skipped
                // artists stay null.
                holder.artistViews = new TextView[length];
                int color = host.getContext().getResources().getColor(R.color.auto_link);
                // getDimension already returns pixels, which is why setTextSize is given
                // COMPLEX_UNIT_PX and the size is not scaled a second time.
                float size = host.getContext().getResources().getDimension(R.dimen.text_size_medium);
                // The label view is added first, so the layout reads as the label followed by the
                // names.
                TextView text0 = new TextView(host.getContext());
                text0.setText(R.string.item_artist);
                text0.setTextColor(host.getContext().getResources().getColor(R.color.content));
                text0.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                holder.artistLayout.addView(text0);
                for (int i = 0; i < length; i++) {
                    String artistid = (String) ((Map) artists.get(i)).get("id");
                    String artistname = (String) ((Map) artists.get(i)).get("name");
                    // Only ids that parse to a positive int get a view. For example, "0" or a null
                    // id skips the artist, while a non-numeric id throws NumberFormatException.
                    if (artistid != null && Integer.parseInt(artistid) > 0) {
                        holder.artistViews[i] = new TextView(host.getContext());
                        // Html.fromHtml turns the four &nbsp; entities into non-breaking spaces
                        // after the name; the name is parsed as HTML too, so markup characters in
                        // it are interpreted.
                        holder.artistViews[i].setText(Html.fromHtml(artistname + "&nbsp;&nbsp;&nbsp;&nbsp;"));
                        holder.artistViews[i].setTextColor(color);
                        holder.artistViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                        // The id tag is what bindListeners reads back to open this artist.
                        holder.artistViews[i].setTag(artistid);
                        holder.artistLayout.addView(holder.artistViews[i]);
                    }

                    // An empty TextView is added after every received artist, including skipped
                    // ones.
                    TextView text1 = new TextView(host.getContext());
                    holder.artistLayout.addView(text1);
                }
                // The ellipsis appears only when artists_total exceeds the number received. For
                // example, a total of "12" with 5 listed shows "...", and "5" does not; a
                // non-numeric total throws.
                if (((Map) items.get(position)).containsKey("artists_total") && ((Map) items.get(position)).get("artists_total") != null && !((Map) items.get(position)).get("artists_total").equals("") && Integer.parseInt((String) ((Map) items.get(position)).get("artists_total")) > length) {
                    TextView text2 = new TextView(host.getContext());
                    text2.setText("...");
                    text2.setTextColor(color);
                    text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                    holder.artistLayout.addView(text2);
                }
            }
        }

        // Curators go through the same steps as artists, with item_guider as the label and no
        // ellipsis.
        holder.guiderLayout.removeAllViews();
        if (((Map) items.get(position)).containsKey("curators") && ((Map) items.get(position)).get("curators") != null && !((Map) items.get(position)).get("curators").equals("")) {
            List curators = (List) ((Map) items.get(position)).get("curators");
            int length = curators.size();
            if (length > 0) {
                holder.curatorViews = new TextView[length];
                int color = host.getContext().getResources().getColor(R.color.auto_link);
                float size = host.getContext().getResources().getDimension(R.dimen.text_size_medium);
                TextView text0 = new TextView(host.getContext());
                text0.setText(R.string.item_guider);
                text0.setTextColor(host.getContext().getResources().getColor(R.color.content));
                text0.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                holder.guiderLayout.addView(text0);
                for (int i = 0; i < length; i++) {
                    String curatorId = (String) ((Map) curators.get(i)).get("id");
                    String curatorName = (String) ((Map) curators.get(i)).get("name");
                    // Same rule as for artists: a null id or one that is not positive gets no
                    // view, and a non-numeric id throws.
                    if (curatorId != null && Integer.parseInt(curatorId) > 0) {
                        holder.curatorViews[i] = new TextView(host.getContext());
                        holder.curatorViews[i].setText(Html.fromHtml(curatorName + "&nbsp;&nbsp;&nbsp;&nbsp;"));
                        holder.curatorViews[i].setTextColor(color);
                        holder.curatorViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                        holder.curatorViews[i].setTag(curatorId);
                        holder.guiderLayout.addView(holder.curatorViews[i]);
                    }

                    TextView text1 = new TextView(host.getContext());
                    holder.guiderLayout.addView(text1);
                }
            }
        }

        if (((Map) items.get(position)).containsKey("gallery") && ((Map) items.get(position)).get("gallery") != null && !((Map) items.get(position)).get("gallery").equals("")) {

            holder.galleryView.setText((String) ((Map) items.get(position)).get("gallery"));
        } else {
            holder.galleryView.setText("");
        }
        if (((Map) items.get(position)).containsKey("date") && ((Map) items.get(position)).get("date") != null && !((Map) items.get(position)).get("date").equals("")) {
            holder.dateView.setText((String) ((Map) items.get(position)).get("date"));
        } else {
            holder.dateView.setText("");
        }
        if (((Map) items.get(position)).containsKey("introduction") && ((Map) items.get(position)).get("introduction") != null && !((Map) items.get(position)).get("introduction").equals("")) {
            holder.summaryView.setText((String) ((Map) items.get(position)).get("introduction"));
        } else {
            holder.summaryView.setText("");
        }
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i("VIEW", "position " + position + " " + items.size());
		ExhibitionInfoViewHolder holder;
	  	if (convertView == null) {
	  		// A holder is made only for a newly inflated row; a recycled row supplies its own
	  		// holder through its tag.
	  		holder = new ExhibitionInfoViewHolder(this);
	  		convertView = inflater.inflate(R.layout.item_exhib_info, null);
	  		findViews(holder, convertView);
	  		convertView.setTag(holder);
	  	}
	  	else {
	  		holder = (ExhibitionInfoViewHolder) convertView.getTag();
	  	}
	  	// bindValues must run first, because it rebuilds the artist and curator views whose id
	  	// tags bindListeners reads.
	  	bindValues(holder, position);
	  	bindListeners(holder, position);
	  	return convertView;
	}
	

}
