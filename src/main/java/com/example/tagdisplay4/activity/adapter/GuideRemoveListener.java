/*
 * Handles a tap on a guide row's cancel area. It deletes that guide's "like" entry from an
 * ArtHistoryManager opened with "guide" and shows the removal prompt. It then drops the row at the
 * stored position from the adapter's list and asks the list to redraw.
 */
package com.example.tagdisplay4.activity.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.example.tagdisplay4.activity.R;
import com.example.tagdisplay4.imageloader.ArtHistoryManager;

class GuideRemoveListener implements OnClickListener {
    final GuideAdapter adapter;

    private final String itemId;
    private final int position;

    GuideRemoveListener(GuideAdapter adapter, String itemId, int position) {
        this.adapter = adapter;
        this.itemId = itemId;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ArtHistoryManager likeStore = new ArtHistoryManager(adapter.host.getContext(), "guide");
        likeStore.deleteInfo(itemId, "like");
        Toast.makeText(adapter.host.getContext(), R.string.prompt_remove_closet, Toast.LENGTH_SHORT).show();
        // Removal is by index, so the stored position must still match the item's place in items.
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
    }




}
