/*
 * Fills one list row per guide, each item a Map of string keys, with name, guiders, location,
 * time, introduction, fee, places limit and language. It then wires the date to a calendar action
 * and the location to a map action. getView keeps child views in a GuideInfoHolder across
 * recycling and rebinds data and clicks on every call. bindData clears each field it cannot fill,
 * so no text from an earlier row shows. A null items list gives an empty adapter through getCount.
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

public class GuideInfoAdapter extends BaseAdapter {
	
	private List items;
	private LayoutInflater inflater;
	private ViewHost host;
	
	public GuideInfoAdapter(ViewHost host, List items){
		this.host = host;
		this.items = items;
		inflater = LayoutInflater.from(host.getContext());
	}
	
	
	@Override
	public int getCount() {
		return (items!=null) ? items.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position, not the item's Map.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		GuideInfoHolder holder; 
		Log.i("VIEW", "position "+position+" "+items.size());
		if (convertView == null) {
			holder = new GuideInfoHolder(this);
			convertView = inflater.inflate(R.layout.item_guide_info, null);	
            bindViews(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (GuideInfoHolder)convertView.getTag();
        }
		bindData(holder, position);
		bindClicks(holder, position);
		return convertView;
	}
	
	private void bindClicks(GuideInfoHolder holder, int position){
		// The event name is name, bracket_l, gallery_name and bracket_r joined: for name "Walk"
		// and gallery_name "Hall A" it is "Walk", the left bracket, "Hall A", then the right
		// bracket, and a missing key adds the text "null". Time and location go as detail and
		// location.
		holder.dateView.setOnClickListener(
				new ActionClickListener(host,
						(String)((Map)items.get(position)).get("name") + 
						host.getContext().getResources().getString(R.string.bracket_l) +
						(String)((Map)items.get(position)).get("gallery_name") + 
						host.getContext().getResources().getString(R.string.bracket_r),
						(String)((Map)items.get(position)).get("time"),
						(String)((Map)items.get(position)).get("location"),
						ActionClickListener.SET_ALARM));
		// The map listener is only attached when a location exists; otherwise it is taken off, so a
		// recycled view keeps no previous row's map listener.
		if(((Map)items.get(position)).containsKey("location")
				&& ((Map)items.get(position)).get("location")!= null
				&& !((Map)items.get(position)).get("location").equals("")){
			// id is null, so OPEN_MAP sends no city, only the location as the address.
			holder.locationView.setOnClickListener(
					new ActionClickListener(host,
							null,
							(String)((Map)items.get(position)).get("location"),
							ActionClickListener.OPEN_MAP));
		} else {
			holder.locationView.setOnClickListener(null);
		}
	}
	
	private void bindViews(GuideInfoHolder holder, View convertView){
		holder.nameView = (TextView) convertView.findViewById(R.id.name);
		// Holds one TextView per guider and is rebuilt in bindData.
		holder.artistLayout = (FlowLayout) convertView.findViewById(R.id.artist_layout);
		holder.locationView = (TextView) convertView.findViewById(R.id.location);
		holder.dateView = (TextView) convertView.findViewById(R.id.date);
		holder.summaryView = (TextView) convertView.findViewById(R.id.summary);
		holder.costView = (TextView) convertView.findViewById(R.id.cost);
		holder.languageView = (TextView) convertView.findViewById(R.id.language);
		holder.spotsView = (TextView) convertView.findViewById(R.id.spots);
	}
	
	/**
	 * Each field is set only when its key maps to a non-empty value; when it is absent, it is
	 * cleared, so a recycled view keeps none of the earlier row's text.
	 */
	private void bindData(GuideInfoHolder holder, int position){
		if(((Map)items.get(position)).containsKey("name")
				&& ((Map)items.get(position)).get("name")!= null
				&& !((Map)items.get(position)).get("name").equals("")){
			holder.nameView.setText((String)((Map)items.get(position)).get("name"));
		} else {
			holder.nameView.setText("");
		}
		// "guiders" is expected to be a List of Maps, each with a "name". Guiders left from a
		// recycled view are cleared first, also when this row has none.
		holder.artistLayout.removeAllViews();
		// A List value never equals "", so any non-null guiders list passes this check; an empty
		// list adds no views.
		if(((Map)items.get(position)).containsKey("guiders")
				&& ((Map)items.get(position)).get("guiders")!= null
				&& !((Map)items.get(position)).get("guiders").equals("")){
			List guiders = (List) ((Map)items.get(position)).get("guiders");
			int guidersCount = guiders.size();
			int textColor;
			float textSize;
			if(guidersCount > 0){
				// A new array on each bind replaces the views a recycled holder still refers to.
				holder.guiderViews = new TextView[guidersCount];
				textColor = host.getContext().getResources().getColor(R.color.content);
				textSize = host.getContext().getResources().getDimension(R.dimen.text_size_medium);
				for(int gi=0; gi<guidersCount; gi++){
					String name = (String) ((Map)guiders.get(gi)).get("name");
					holder.guiderViews[gi] = new TextView(host.getContext());
					// The four &nbsp; entities keep trailing spacing that Html.fromHtml would
					// otherwise collapse.
					holder.guiderViews[gi].setText(Html.fromHtml(name+"&nbsp;&nbsp;&nbsp;&nbsp;"));
					holder.guiderViews[gi].setTextColor(textColor);
					holder.guiderViews[gi].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					holder.artistLayout.addView(holder.guiderViews[gi]);
					TextView dummyView = new TextView(host.getContext());
					holder.artistLayout.addView(dummyView);
				}
				// The "..." marker appears only when artists_total exceeds the guiders shown: with
				// 3 guiders and artists_total "5", three names then "..." are added, while "3"
				// adds nothing. A non-numeric total throws NumberFormatException, and this check
				// runs only when at least one guider exists.
				if(((Map)items.get(position)).containsKey("artists_total")
						&& ((Map)items.get(position)).get("artists_total")!= null
						&& !((Map)items.get(position)).get("artists_total").equals("")){
					int artistsTotal = Integer.parseInt((String)((Map)items.get(position)).get("artists_total"));
					if(artistsTotal > guidersCount){
						TextView v = new TextView(host.getContext());
						v.setText("...");
						v.setTextColor(textColor);
						v.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
						holder.artistLayout.addView(v);
					}
				}
			}
		}	
		// Location, time, introduction, fee and limit each show their value or an empty string.
		if(((Map)items.get(position)).containsKey("location")
				&& ((Map)items.get(position)).get("location")!= null
				&& !((Map)items.get(position)).get("location").equals("")){
			holder.locationView.setText((String)((Map)items.get(position)).get("location"));
		} else {
			holder.locationView.setText("");
		}
		if(((Map)items.get(position)).containsKey("time")
				&& ((Map)items.get(position)).get("time")!= null
				&& !((Map)items.get(position)).get("time").equals("")){
			holder.dateView.setText((String)((Map)items.get(position)).get("time"));
		} else {
			holder.dateView.setText("");
		}
		if(((Map)items.get(position)).containsKey("introduction")
				&& ((Map)items.get(position)).get("introduction")!= null
				&& !((Map)items.get(position)).get("introduction").equals("")){
			holder.summaryView.setText((String)((Map)items.get(position)).get("introduction"));
		} else {
			holder.summaryView.setText("");
		}
		if(((Map)items.get(position)).containsKey("fee")
				&& ((Map)items.get(position)).get("fee")!= null
				&& !((Map)items.get(position)).get("fee").equals("")){
			holder.costView.setText((String)((Map)items.get(position)).get("fee"));
		} else {
			holder.costView.setText("");
		}
		if(((Map)items.get(position)).containsKey("limit")
				&& ((Map)items.get(position)).get("limit")!= null
				&& !((Map)items.get(position)).get("limit").equals("")){
			holder.spotsView.setText((String)((Map)items.get(position)).get("limit"));
		} else {
			holder.spotsView.setText("");
		}
		// Cleared before the lookup, so a row with no language shows nothing instead of the
		// recycled row's language.
		holder.languageView.setText("");
		if(((Map)items.get(position)).containsKey("language")
				&& ((Map)items.get(position)).get("language")!= null
				&& !((Map)items.get(position)).get("language").equals("")){
			// "language" is 1-based; "2" selects guide_language[1]. Out-of-range values leave the
			// text empty; a non-numeric value throws.
			int languageIndex = Integer.parseInt((String)((Map)items.get(position)).get("language"))-1;
			String[] languageArray = host.getContext().getResources().getStringArray(R.array.guide_language);
			if(languageIndex>=0 && languageIndex<languageArray.length){
				holder.languageView.setText(languageArray[languageIndex]);
			}
		}
		
	}

}
