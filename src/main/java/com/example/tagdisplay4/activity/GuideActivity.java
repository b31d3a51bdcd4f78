package com.example.tagdisplay4.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tagdisplay4.activity.adapter.GalleryPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * First-run guide: one pager page per guide page plus an empty last page, so swiping past the
 * end finishes the guide (see GuidePageListener); the finish button shows on the last page.
 */
public class GuideActivity extends Activity {
	
	/**
	 * pageImages and pageTexts are paired by index and must be the same length. pages takes its
	 * length from pageImages.
	 */
	private static final int[] pageImages = new int[]{R.drawable.guide_page1,
			R.drawable.guide_page2, R.drawable.guide_page3};
	private static final int[] pageTexts = new int[]{R.string.guide_text1,
			R.string.guide_text2, R.string.guide_text3};
	
	Button finishButton;
	/**
	 * Stays 0 until the listener sets it, so every dot offset is 0 before layout.
	 */
	int pageWidth;	//set by GuideLayoutListener
	ViewPager pager;
	View[] pages;
	GuideHandler handler = new GuideHandler(this);
	int currentPage = 0;
	
	private ImageView dotCursor;
	private LinearLayout dotsLayout;
	private LinearLayout cursorLayout;
	
	/**
	 * Slides the dot cursor from the current page's dot to the given page's dot; each dot takes
	 * an equal share of the pager's width.
	 */
	void showPage(int page) {
		// For example, a pageWidth of 720 with three pages gives dotWidth 240, so moving from page
		// 0 to page 2 slides the cursor from 0 to 480.
		int dotWidth = pageWidth / pages.length;
		TranslateAnimation ta = new TranslateAnimation(dotWidth * currentPage, dotWidth * page, 0, 0);
		ta.setDuration(300);
		// Keeps the cursor at its end position once the animation is over. Without it, the cursor
		// would jump back.
		ta.setFillAfter(true);
		dotCursor.startAnimation(ta);
	}
	
	/**
	 * Called when the guide is left by swiping past its end; drops the pending finish button
	 * messages.
	 */
	void onFinished() {
		handler.removeMessages(0);
		handler.removeMessages(1);
	}
	
	private void findViews() {
		pager = (ViewPager) findViewById(R.id.guide_pager);
		finishButton = (Button) findViewById(R.id.guide_finish);
		dotCursor = (ImageView) findViewById(R.id.guide_cursor);
		dotsLayout = (LinearLayout) findViewById(R.id.guide_dots);
		cursorLayout = (LinearLayout) findViewById(R.id.guide_cursor_layout);
	}
	
	private void buildPages() {
		LayoutInflater inflater = getLayoutInflater();
		// Width 0 with weight 1 gives each dot an equal share of the row. All dots share this one
		// params object.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		List pageViews = new ArrayList();
		// Only the guide pages get views and dots. The empty page is added to pageViews alone, so
		// the pager holds one page more than pages.length.
		pages = new View[pageImages.length];
		for (int i = 0; i < pages.length; i++) {
			// Inflated with no parent, because the pager adapter adds the page to the pager.
			pages[i] = inflater.inflate(R.layout.guide_page, null);
			((ImageView) pages[i].findViewById(R.id.guide_image)).setImageResource(pageImages[i]);
			((TextView) pages[i].findViewById(R.id.guide_text)).setText(pageTexts[i]);
			pageViews.add(pages[i]);
			
			// 点
			ImageView dotView = new ImageView(this);
			dotView.setImageResource(R.drawable.guide_dot);
			dotView.setLayoutParams(layoutParams);
			dotsLayout.addView(dotView);
		}
		// The empty last page: selecting it ends the guide.
		pageViews.add(new View(this));
		// The cursor takes one dot's share of the width.
		cursorLayout.setWeightSum(pages.length);
		
		pager.setAdapter(new GalleryPagerAdapter(pageViews));
		pager.setOnPageChangeListener(new GuidePageListener(this));
		// The pre-draw listener runs after layout, when the pager's width is known.
		pager.getViewTreeObserver().addOnPreDrawListener(new GuideLayoutListener(this));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		findViews();
		buildPages();
		// Hidden at start; it is shown on the last guide page.
		finishButton.setVisibility(View.GONE);
		finishButton.setOnClickListener(new GuideFinishClickListener(this));
	}
}
