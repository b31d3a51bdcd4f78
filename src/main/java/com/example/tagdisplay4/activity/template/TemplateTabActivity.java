/*
 * Base for tabbed screens: a subclass supplies the layout and TabHost ids and a list of TabInfo.
 * onCreate builds one tab per entry with a TabIndicatorView, selects the default tab and installs
 * listeners. Tab ids are list indices as strings, and tabViews maps each id to its indicator for
 * TabChangeListener.
 */
package com.example.tagdisplay4.activity.template;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 带Tab导航的Activity模板
 */
public abstract class TemplateTabActivity extends TabActivity {
	private TabHost tabHost;

	/**
	 * Read by ArtTabClickListener at index 2 and not filled here, so a subclass must set it with
	 * at least three intents before that tab is clicked.
	 */
	protected Intent[] tabIntents;
	private int layoutId;
	private int tabHostId;
	private int defaultTab;

	Map tabViews = new HashMap(); // Tab id 对应的指示View
	String currentTabId = null;

	public abstract List getTabInfos();

	private static String TAG = TemplateTabActivity.class.getSimpleName();

	public TemplateTabActivity(int layoutId, int tabHostId) {
		this.layoutId = layoutId;
		this.tabHostId = tabHostId;
		// setDefaultTab must be called before onCreate, since initTabs reads defaultTab only once.
		defaultTab = 2;
	}

	private void initTabs() {
		String defaultTabId = null;
		TabIndicatorView defaultView = null;

		List tabInfos = getTabInfos();
		int i = 0;
		for (Iterator it = tabInfos.iterator(); it.hasNext(); i++) {
			TabInfo tabInfo = (TabInfo) it.next();

			String tabId = Integer.toString(i);
			TabIndicatorView view = new TabIndicatorView(this, this, tabInfo.normalIconId,
					tabInfo.selectedIconId, tabInfo.labelId);
			TabHost.TabSpec spec = tabHost.newTabSpec(tabId).setIndicator(view).setContent(tabInfo.intent);
			this.tabViews.put(tabId, view);
			tabHost.addTab(spec);

			if (defaultTab == i) {
				defaultTabId = tabId;
				defaultView = view;
			}
		}

		Log.i("ACTIVITY", "defaultTab:" + defaultTab);
		tabHost.setCurrentTab(defaultTab);

		// initTabs needs at least three tabs: the indicator for id "2" is fetched and used without
		// a null check.
		TabIndicatorView artTabIndicator = (TabIndicatorView) this.tabViews.get(Integer.toString(2));
		artTabIndicator.setOnClickListener(new ArtTabClickListener(this));

		tabHost.setOnTabChangedListener(new TabChangeListener(this));

		// defaultTabId stays null when defaultTab is outside the list, and then no indicator is
		// highlighted.
		if (defaultTabId != null) {//高亮默认Tab
			defaultView.showSelected();
			currentTabId = defaultTabId;
		}
	}

	public void setDefaultTab(int defaultTab) {//设置默认显示的Tab
		this.defaultTab = defaultTab;
	}

	public void selectTab(int tabIndex) {
		tabHost.setCurrentTab(tabIndex);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i("ACTIVITY", "TemplateTabActivity onCreate");
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", "TemplateTabActivity requestWindowFeature");
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Log.i("ACTIVITY", "TemplateTabActivity setContentView");
		setContentView(layoutId);

		Log.i("ACTIVITY", "TemplateTabActivity getTabHost");
		tabHost = getTabHost();

		Log.i("ACTIVITY", "TemplateTabActivity initTabHost");
		initTabs();
	}
}
