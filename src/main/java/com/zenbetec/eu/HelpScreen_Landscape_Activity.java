/*
 * Shows a swipeable landscape help sequence for the screen named by the "screen" intent extra, in
 * the language read from preferences. onCreate takes the help items from the shared global state,
 * reloads them through the utility when they are absent or belong to another screen or language,
 * sorts them by sequence and hands them to the inner pager adapter. If no items remain, the
 * activity finishes. The adapter builds one page per item with title, HTML description, page
 * counter, a "don't show again" link and optional audio and video buttons. The page position
 * drives the arrow buttons, and the single mediaPlayer field is shared by the audio button, the
 * close button and onDestroy.
 */
package com.zenbetec.eu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.CustomViews.CirclePageIndicator;
import com.android.CustomViews.PageIndicator;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.HelpScreenListDetailBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HelpScreen_Landscape_Activity extends Activity implements
		View.OnClickListener {

	/** Swipe Pager */
	private HelpScreenAdapter mHelpScreenAdapter;
	private ViewPager mViewPager;
	private PageIndicator mIndicator;

	/** List */
	List<HelpScreenListDetailBean> mListHelpScreenListDetailBeans;

	/** Variables */
	String getDontShowAgainText, Screen, GetFrom,langCode;
	/**
	 * totalPages is what the adapter's getCount returns, so it must be set before the adapter is
	 * attached; mCurrentPage changes only through the page change listener.
	 */
	int totalPages, mCurrentPage;

	/** Views */
	private RelativeLayout rly_pager;
	ImageButton mImgBLeft, mImgBRight;

	/** Media. */
	private MediaPlayer mediaPlayer;

	/** Declare Class */
	private Utility utility;
	PreferencesUtil pref;
	private Constant constant;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helpscreen);

		mViewPager = (ViewPager) findViewById(R.id.pager);
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		rly_pager = (RelativeLayout) findViewById(R.id.rly_pager);

		/**
		 * Declare Class
		 */
		utility = Utility.getInstance(this);
		constant = new Constant();
		pref = new PreferencesUtil(this);
		langCode = pref.getCheckedRadioButtonName(this);
		
		/**
		 * Get Screen Value
		 */
		Screen = getIntent().getStringExtra("screen");

		/**
		 * Get FROM Value
		 */
		GetFrom = getIntent().getStringExtra("from");

		// This local shadows the langCode field with the same preference value; the reload check
		// below uses the local.
		String langCode= pref.getCheckedRadioButtonName(this);
		try {

			/**
			 * Reload the help data if it is missing or belongs to another
			 * screen or language
			 */

			mListHelpScreenListDetailBeans = utility.globalState
					.getListHelpScreenListDetailBeans();

			// Only the first item is checked, since the list is treated as one screen's set in one
			// language. For example, a list cached for another screen fails the screen test and is
			// reloaded. A null Screen also forces a reload, because equalsIgnoreCase(null) is
			// false.
			if (mListHelpScreenListDetailBeans == null
					|| mListHelpScreenListDetailBeans.size() <= 0
					|| !mListHelpScreenListDetailBeans.get(0).getScreen()
							.equalsIgnoreCase(Screen) || !mListHelpScreenListDetailBeans.get(0).getLangCode().equalsIgnoreCase(langCode)) {
				try {
					// The reloaded list is not returned; it is read back from the global state
					// afterwards.
					utility.readHelpScreenData(Screen, null);
					mListHelpScreenListDetailBeans = utility.globalState
							.getListHelpScreenListDetailBeans();
					totalPages = mListHelpScreenListDetailBeans.size();
				} catch (Exception e) {
					// A failed reload is only logged; the re-read and size check below then decide
					// whether the activity stays open.
					e.printStackTrace();
				}
			}

			mListHelpScreenListDetailBeans = utility.globalState
					.getListHelpScreenListDetailBeans();

			if (mListHelpScreenListDetailBeans != null
					&& mListHelpScreenListDetailBeans.size() > 0) {

				totalPages = mListHelpScreenListDetailBeans.size();

				/**
				 * Sorting the data based on sequence number
				 */
				Collections.sort(mListHelpScreenListDetailBeans,
						new Comparator<HelpScreenListDetailBean>()

						{
							@Override
							public int compare(
									final HelpScreenListDetailBean object1,
									final HelpScreenListDetailBean object2) {
								// Sequences compare as integers in ascending order, so an item
								// with sequence 2 precedes one with 10; Collections.sort is
								// stable, so equal sequences keep their loaded order.
								return Integer.valueOf(object1.getSequence())
										.compareTo(
												Integer.valueOf(object2
														.getSequence()));
							}
						});

				/**
				 * Fix Text For Don't Show Again
				 */
				getDontShowAgainText = utility.getString(constant.HELPSCREEN_DONT_SHOW_TEXT , pref.getCheckedRadioButtonName(this));

				/**
				 * Set Margin
				 */
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rly_pager
						.getLayoutParams();
				// These margins are raw pixels, not density-scaled units.
				params.topMargin = 50;
				params.bottomMargin = 50;
				rly_pager.setLayoutParams(params);

				/**
				 * Swipe Pager
				 */
				mHelpScreenAdapter = new HelpScreenAdapter();
				mViewPager.setAdapter(mHelpScreenAdapter);
				mIndicator.setViewPager(mViewPager);

				/**
				 * Left Right Buttons Logic
				 */
				mImgBLeft = (ImageButton) findViewById(R.id.leftBtn);
				mImgBRight = (ImageButton) findViewById(R.id.rightBtn);

				mImgBLeft.setOnClickListener(this);
				mImgBRight.setOnClickListener(this);

				/**
				 * Hide Right Button if 1 page is added.
				 */
				if (totalPages == 1) {
					// With a single page there is nowhere to move right, so the arrow is hidden
					// and made unclickable.
					mImgBRight.setVisibility(View.INVISIBLE);
					mImgBRight.setClickable(false);
				}
				/**
				 * Pager Change State
				 */
				mIndicator
						.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

							@Override
							public void onPageSelected(int position) {

								mCurrentPage = position;

								// Example with 3 pages: position 2 hides the right arrow, position
								// 0 hides the left arrow, and position 1 shows both. The last-page
								// test comes first, so it wins whenever the last page is also page
								// 0.
								if (mCurrentPage == (totalPages - 1)) {

									mImgBRight.setVisibility(View.INVISIBLE);
									mImgBLeft.setVisibility(View.VISIBLE);

								} else if (mCurrentPage == 0) {

									mImgBLeft.setVisibility(View.INVISIBLE);
									mImgBRight.setVisibility(View.VISIBLE);

								} else {
									mImgBLeft.setVisibility(View.VISIBLE);
									mImgBRight.setVisibility(View.VISIBLE);
								}
							}

							@Override
							public void onPageScrolled(int position,
									float positionOffset, int positionOffsetPixels) {

							}

							@Override
							public void onPageScrollStateChanged(
									int state) {

							}
						});
			} else {
				// Reached when the list is still empty or null even after the reload attempt.
				finish();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}// End OnCreate()

	@Override
	protected void onDestroy() {
		// The field is nulled after release so the close and audio handlers no longer see a
		// released player.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {

		int viewId = view.getId();

		// The "don't show again" text lives inside each inflated page, and its listener is this
		// activity, set in instantiateItem. It saves the help toggle as off before closing.
		if (viewId == R.id.dontShowTxt) {
			pref.saveHelpToggleStatus(false);
			finish();
		} else if (viewId == R.id.leftBtn) {

			// This relies on mCurrentPage as kept by the page change listener, not on querying the
			// pager.
			mViewPager.setCurrentItem(mCurrentPage - 1);
		}

		else if (viewId == R.id.rightBtn) {

			mViewPager.setCurrentItem(mCurrentPage + 1);
		}
	}

	/** Custom Adaptor */
	class HelpScreenAdapter extends PagerAdapter {

		float textSize;

		@Override
		public int getCount() {
			// One page per help item, taken from the count fixed in onCreate.
			return totalPages;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == ((View) object);
		}

		public class ViewHolder {

		}

		@Override
		public Object instantiateItem(View container, final int position) {
			// If anything below throws, the exception is only logged and the view is returned as
			// far as it was built, or null if inflation failed.
			View mView = null;
			try {
				LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// The page is inflated without a parent and then added to the pager at index 0 by
				// the caller-provided container.
				mView = mInflater.inflate(R.layout.help_land, null);

				/**
				 * Buttons
				 */
				ImageView cross = (ImageView) mView
						.findViewById(R.id.cross_cancleBtn);

				/**
				 * Image Buttons
				 */
				final ImageView videoBtn = (ImageView) mView
						.findViewById(R.id.img_video);
				final ImageView audioBtn = (ImageView) mView
						.findViewById(R.id.img_audio);

				/**
				 * Text Views
				 */
				TextView dontShowText = (TextView) mView
						.findViewById(R.id.dontShowTxt);
				TextView pageCountText = (TextView) mView
						.findViewById(R.id.pageCountTxt);

				((ViewPager) container).addView(mView, 0);

				/**
				 * Title Text
				 */
				TextView titleText = (TextView) mView
						.findViewById(R.id.title_txt);
				/**
				 * WebView Instead of TextView
				 */
				WebView description = (WebView) mView
						.findViewById(R.id.descripWView);
				// The description is HTML shown in a WebView, so UTF-8 is set to keep non-ASCII
				// help text intact.
				description.getSettings().setDefaultTextEncodingName("utf-8");
				/**
				 * Description Text
				 */

				HelpScreenListDetailBean listDetailBean;
				if (GetFrom.equals("dodo")) {
					listDetailBean = mListHelpScreenListDetailBeans.get(position);
				} else {
					listDetailBean = mListHelpScreenListDetailBeans.get(position);
				}
				/**
				 * JS True
				 */
				description.getSettings().setJavaScriptEnabled(true);

				
				/**
				 * Create the 'don't show again' String we'll be using
				 */
				SpannableString content = new SpannableString(
						getDontShowAgainText);
				/**
				 * Underline it
				 */
				content.setSpan(new UnderlineSpan(), 0, content.length(),
						51);
				/**
				 * Set text to the textview
				 */
				dontShowText.setText(content);
				// Every page shows the same underlined text, built from the string fetched once in
				// onCreate.
				dontShowText.setVisibility(View.VISIBLE);
				dontShowText.setOnClickListener(HelpScreen_Landscape_Activity.this);

				/**
				 * Set Title
				 */
				titleText.setText(listDetailBean.getTitle());
				/**
				 * Page Counter
				 */
				pageCountText.setText((position + 1) + "/" + totalPages);

				/**
				 * Description Data
				 */
				String data = (listDetailBean.getDescription());
				/**
				 * Set Transparent Color to WebView.
				 */
				description.setBackgroundColor(0);
				// The font tag is prepended so the description renders in white over the
				// transparent background set just above.
				description.loadData("<font font-family= 'helvetica' color='white'>"
						+ data, "text/html; charset=utf-8", "UTF-8");

				/**
				 * Check URL for Video Preview
				 */
				String url_Vide = listDetailBean.getUrlVideo();

				// A button is hidden when its URL is null, empty or the literal text "null"; the
				// audio check below uses getUrl the same way.
				if (url_Vide == null || url_Vide.equals("null")
						|| url_Vide.equals("")) {
					videoBtn.setVisibility(View.GONE);
				}

				/**
				 * Check URL for Audio
				 */
				String url_Audio = listDetailBean.getUrl();

				if (url_Audio == null || url_Audio.equals("null")
						|| url_Audio.equals("")) {
					audioBtn.setVisibility(View.GONE);
				}

				/** Cross OnClick Listener */
				cross.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// When opened with "onresum", the cached list is cleared so the next help
						// screen reloads its data. Any playing audio is stopped and released
						// before finishing.
						if (GetFrom.equals("onresum"))
						{
							utility.globalState.setListHelpScreenListDetailBeans(null);	
						}
						if (mediaPlayer != null) {
							mediaPlayer.stop();
							mediaPlayer.reset();
							mediaPlayer.release();
							mediaPlayer = null;
						}
						finish();
					}
				});

				/** Audio OnClick Listener */
				audioBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {

						final HelpScreenListDetailBean itemPosList;
						if (GetFrom.equals("dodo")) {
							itemPosList = mListHelpScreenListDetailBeans
									.get(position);
						} else {
							itemPosList = mListHelpScreenListDetailBeans
									.get(position);
						}

						/** Logic For Click Effect */
						Animation animation = AnimationUtils.loadAnimation(
								view.getContext(), R.anim.image_click);
						view.startAnimation(animation);

						try {

							/** Change Image on start */

							audioBtn.setBackgroundResource(R.drawable.audio_bg);
							// MediaPlayer.create prepares the player synchronously and returns
							// null on failure, which the null check below handles. Playback is
							// started directly, and the button stays disabled until the completion
							// listener re-enables it.
							mediaPlayer = MediaPlayer
									.create(HelpScreen_Landscape_Activity.this,
											Uri.parse(itemPosList
													.getUrl()));
							audioBtn.setEnabled(false);

						} catch (Exception e) {
							e.printStackTrace();
						}
						if (mediaPlayer == null) {
							audioBtn.setBackgroundResource(R.drawable.audio);
							System.out.println(" Media Player Object is null ");
						} else {
							mediaPlayer
									.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
										@Override
										public void onPrepared(MediaPlayer mp) {
											mp.start();

										}
									});

							mediaPlayer
									.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
										@Override
										public void onCompletion(MediaPlayer mp) {
											// Completion restores the icon and re-enables the
											// button, then releases the player. The field is
											// cleared only if it still holds this player, so a
											// newer one is left alone.
											audioBtn.setBackgroundResource(R.drawable.audio);
											audioBtn.setEnabled(true);
											mp.release();
											if (mediaPlayer == mp) {
												mediaPlayer = null;
											}
										}
									});
							mediaPlayer.start();
						}

					}
				});

				/**
				 * Video OnClick Listener
				 */
				videoBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {

						final HelpScreenListDetailBean itemPosList;
						if (GetFrom.equals("dodo")) {
							itemPosList = mListHelpScreenListDetailBeans
									.get(position);
						} else {
							itemPosList = mListHelpScreenListDetailBeans
									.get(position);
						}

						// Video is played in a separate activity that receives the item's video
						// URL under the "videoUrl" extra.
						Intent i = new Intent(
								HelpScreen_Landscape_Activity.this,
								VideoView_Landscap_Activity.class);
						Bundle b = new Bundle();
						b.putString("videoUrl", itemPosList.getUrlVideo());
						i.putExtras(b);
						startActivity(i);

					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}

			return mView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			try {

				((ViewPager) container).removeView((View) object);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
