package com.example.tagdisplay4.activity.template;

import android.content.Context;
import android.view.View;

public interface ViewHost {
    public Context applyTheme();
    /**
     * Lets helpers find views in the host without being an Activity.
     */
    public View findViewById2(int id);
    public void finish();
}
