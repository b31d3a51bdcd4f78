/*
 * Base activity that loads device info and screen metrics on creation and offers handlers for home
 * and back buttons, plus a header inflated from a ViewStub with a background chosen by level.
 */
package com.example.tagdisplay4.activity.template;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tagdisplay4.activity.R;
import com.example.tagdisplay4.activity.TabPageActivity;
import com.example.tagdisplay4.utils.DeviceInfo;
import com.example.tagdisplay4.utils.ScreenUtils;

public abstract class TemplateTitleActivity extends Activity {
	/**
	 * Indexed by level - 1 in showHeader, so level must be 1 to 4.
	 */
	private final int titleBackgrounds[] = new int[]{R.drawable.title_bg1,R.drawable.title_bg2,
			R.drawable.title_bg3,R.drawable.title_bg4};
	private void initDeviceInfo() {
		DeviceInfo.loadDeviceId(this);
		ScreenUtils.initMetrics(this);
	}

	// 跳转到Tab首页
	public void OnListenerHomeClick(final View view) {
		Intent intent = new Intent(getApplicationContext(), TabPageActivity.class);
		// CLEAR_TOP finishes activities above an existing TabPageActivity instance instead of
		// stacking a new one on top of them.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	// 返回
	public void OnListenerReturnClick(final View view) {
		finish();
	}

	public void showHeader(final String title, final int level) {
		ViewStub vsHeader = (ViewStub) findViewById(R.id.vsHeader);
		// A ViewStub can be inflated only once, so showHeader may be called only once per content
		// layout.
		View headerView = vsHeader.inflate();

		LinearLayout layout = (LinearLayout)headerView.findViewById(R.id.title_layout);

		if (layout !=null)
			layout.setBackgroundResource(titleBackgrounds[level-1]);

		final TextView txtTitle = (TextView) headerView.findViewById(R.id.txtHeading);
		txtTitle.setText(title);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDeviceInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
