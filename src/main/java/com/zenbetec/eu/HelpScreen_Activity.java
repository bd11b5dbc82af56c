/*
 * Shows a paged help guide for one screen, with the screen name and caller tag taken from the
 * launching intent. onCreate loads the help pages from the shared global state, reloading them
 * through Utility when the cached list is for another screen or language, then sorts them by
 * sequence and hands them to a ViewPager. HelpScreenAdapter builds each page with a title, an HTML
 * description, a page counter and optional audio and video buttons. The arrow buttons, the
 * tap-to-start button and the don't-show-again text all go through the activity's onClick, which
 * moves the pager or leaves the screen. The audio button creates the mediaPlayer field, and the
 * completion listener, the close button and onDestroy release it.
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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

public class HelpScreen_Activity extends Activity implements View.OnClickListener {

	/**
	 * Help pages for the current screen, read from utility.globalState and sorted by sequence in
	 * onCreate before the adapter uses them.
	 */
	List<HelpScreenListDetailBean> mListHelpScreenListDetailBeans;
	private ViewPager mViewPager;
	/**
	 * totalPages is the count the adapter reports. mCurrentPage changes only in the page-change
	 * listener, and the arrow clicks step from it.
	 */
	int totalPages, mCurrentPage;
	private HelpScreenAdapter mHelpScreenAdapter;
	private PageIndicator mIndicator;
	/**
	 * Value of the intent's "from" extra, compared against "dodo" when a page is built or clicked.
	 */
	String GetFrom;
	/**
	 * Value of the intent's "screen" extra; it decides which help pages are valid and whether the
	 * tap-to-start button appears.
	 */
	String Screen;
	/**
	 * Player for the page audio clip, shared across pages so that the close button and onDestroy
	 * can release it.
	 */
	private MediaPlayer mediaPlayer;
	ImageButton mImgBLeft, mImgBRight;

	PreferencesUtil pref;
	/**
	 * getDontShowAgainText is the localized label for the don't-show-again link, looked up in the
	 * language chosen in preferences.
	 */
	private String langCode, getDontShowAgainText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.helpscreen);
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		pref = new PreferencesUtil(this);
		utility = Utility.getInstance(this);
		constant = new Constant();
		langCode = pref.getCheckedRadioButtonName(this);
		getDontShowAgainText = utility.getString(
				constant.HELPSCREEN_DONT_SHOW_TEXT,
				pref.getCheckedRadioButtonName(this));

		Screen = getIntent().getStringExtra("screen");
		GetFrom = getIntent().getStringExtra("from");

		String langCode = pref.getCheckedRadioButtonName(this);
		try {
			// The cache is judged by its first bean only, so the whole list is assumed to share
			// one screen and one language.
			mListHelpScreenListDetailBeans = utility.globalState
					.getListHelpScreenListDetailBeans();
			// reload when the cached pages belong to another screen or language
			if (mListHelpScreenListDetailBeans == null
					|| mListHelpScreenListDetailBeans.size() <= 0
					|| !mListHelpScreenListDetailBeans.get(0)
							.getScreen()
							.equalsIgnoreCase(Screen)
					|| !mListHelpScreenListDetailBeans.get(0)
							.getLangCode()
							.equalsIgnoreCase(langCode))
				try {
					// readHelpScreenData is expected to refill globalState, which is why the list
					// is read back right after. If it throws, the old list stays and faces the
					// screen check below.
					utility.readHelpScreenData(Screen, null);

					mListHelpScreenListDetailBeans = utility.globalState
							.getListHelpScreenListDetailBeans();
					totalPages = mListHelpScreenListDetailBeans.size();

				} catch (Exception e) {
					e.printStackTrace();
				}

			// Only the screen is checked here. If the list is still null, empty or for another
			// screen, the activity closes at once.
			if (mListHelpScreenListDetailBeans != null
					&& mListHelpScreenListDetailBeans.size() > 0
					&& mListHelpScreenListDetailBeans.get(0).getScreen()
							.equalsIgnoreCase(Screen)) {
				totalPages = mListHelpScreenListDetailBeans.size();

				// Sequences are compared as integers, so a page with sequence 2 sorts before one
				// with sequence 10.
				Collections.sort(mListHelpScreenListDetailBeans,
						new Comparator<HelpScreenListDetailBean>() {

							@Override
							public int compare(HelpScreenListDetailBean lhs,
									HelpScreenListDetailBean rhs) {
								return Integer
										.valueOf(lhs.getSequence())
										.compareTo(
												Integer.valueOf(rhs
														.getSequence())

												);
							}

						});

				mHelpScreenAdapter = new HelpScreenAdapter();
				mViewPager.setAdapter(mHelpScreenAdapter);
				mIndicator.setViewPager(mViewPager);

				mImgBLeft = (ImageButton) findViewById(R.id.leftBtn);
				mImgBRight = (ImageButton) findViewById(R.id.rightBtn);

				mImgBLeft.setOnClickListener(this);
				mImgBRight.setOnClickListener(this);

				// With a single page there is nothing to move forward to, so the right arrow is
				// hidden and made unclickable from the start.
				if (totalPages == 1) {
					mImgBRight.setVisibility(View.INVISIBLE);
					mImgBRight.setClickable(false);
				}
				mIndicator
						.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

							@Override
							public void onPageSelected(int position) {
								// With 3 pages, position 0 shows only the right arrow, position 1
								// shows both and position 2 shows only the left. With one page,
								// position 0 is also totalPages - 1, so the first branch wins.
								mCurrentPage = position;

								if (mCurrentPage == totalPages - 1) {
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
							public void onPageScrollStateChanged(int state) {
							}
						});

			} else {
				finish();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Frees any clip still held when the activity goes away. Otherwise a clip that was playing
	 * when the screen closed would keep its player.
	 */
	@Override
	protected void onDestroy() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * Builds one help page per bean on demand. Its size comes from the activity's totalPages, and
	 * its content comes from the sorted list.
	 */
	class HelpScreenAdapter extends PagerAdapter {
		/**
		 * Heights recorded by each page's pre-draw listener and compared when a page is built.
		 */
		int webV_height, hlayoutHeght;
		float textSize;

		@Override
		public int getCount() {
			return totalPages;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the inflated page view itself as the key, so identity
			// comparison is enough.
			return view == ((View) object);
		}

		@Override
		public Object instantiateItem(View collection, final int position) {
			View view = null;
			try {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.helpscreen_custom_row, null);

				ImageView crossCancelBtn = (ImageView) view
						.findViewById(R.id.cross_cancleBtn);
				final ImageView vedio = (ImageView) view.findViewById(R.id.img_video);
				final ImageView audio = (ImageView) view.findViewById(R.id.img_audio);
				TextView dontShowTxt = (TextView) view
						.findViewById(R.id.dontShowTxt);
				TextView pageCountTxt = (TextView) view
						.findViewById(R.id.pageCountTxt);
				final RelativeLayout helpBlayout = (RelativeLayout) view
						.findViewById(R.id.helpBlayout);
				ViewPager vp = (ViewPager) collection;

				// Adds the new page to the pager before it is filled, so the pager holds it even
				// if a later step throws.
				vp.addView(view, 0);

				final HelpScreenListDetailBean mHelpScreenListDetailBean;

				// Both branches read the bean at this page's position.
				if (GetFrom.equals("dodo")) {
					mHelpScreenListDetailBean = mListHelpScreenListDetailBeans
							.get(position);

				} else {
					mHelpScreenListDetailBean = mListHelpScreenListDetailBeans
							.get(position);
				}

				TextView title = (TextView) view.findViewById(R.id.title_txt);
				final WebView descripWView = (WebView) view
						.findViewById(R.id.descripWView);
				descripWView.getSettings().setDefaultTextEncodingName("utf-8");

				TextView saveBtnDone = (TextView) view
						.findViewById(R.id.helpStartBtn);
				descripWView.getSettings().setJavaScriptEnabled(true);

				// Underlines the whole localized label so it reads as a link.
				SpannableString content = new SpannableString(getDontShowAgainText);

				content.setSpan(new UnderlineSpan(), 0, content.length(),
						Spannable.SPAN_PARAGRAPH);

				dontShowTxt.setText(content);
				dontShowTxt.setVisibility(View.VISIBLE);
				// The tap-to-start button exists only on the splash-screen guide and leads on to
				// product selection.
				if (Screen.equalsIgnoreCase("splash_screen")) {
					saveBtnDone.setVisibility(View.VISIBLE);
					saveBtnDone.setOnClickListener(HelpScreen_Activity.this);
					saveBtnDone.setText(utility.getString(constant
							.Splash_label_taptostart, pref.getCheckedRadioButtonName(HelpScreen_Activity.this)));
				}
				dontShowTxt.setOnClickListener(HelpScreen_Activity.this);
				title.setText(mHelpScreenListDetailBean.getTitle());

				// Shows a 1-based counter; the second of five pages reads 2/5.
				pageCountTxt.setText((position + 1) + "/" + totalPages);
				String collectionD = mHelpScreenListDetailBean.getDescription();

				// A transparent background lets the page layout show behind the white description
				// text.
				descripWView.setBackgroundColor(0x00000000);
				// A URL counts as missing when it is null, empty or the literal text "null", and
				// the matching button is then removed from the layout.
				if (mHelpScreenListDetailBean.getUrlVideo() == null
						|| mHelpScreenListDetailBean.getUrlVideo().equals(
								"null")
						|| mHelpScreenListDetailBean.getUrlVideo().equals(""))
					vedio.setVisibility(View.GONE);
				if (mHelpScreenListDetailBean.getUrl() == null
						|| mHelpScreenListDetailBean.getUrl().equals(
								"null")
						|| mHelpScreenListDetailBean.getUrl().equals(""))
					audio.setVisibility(View.GONE);

				descripWView.loadData("<font " + "font-family= " + "'helvetica'"
						+ " color='white'>" + collectionD, "text/html; charset=utf-8",
						"UTF-8");
				// Records the measured heights before drawing. Returning false while the web view
				// still measures 0 cancels that draw pass so it can be tried again.
				descripWView.getViewTreeObserver().addOnPreDrawListener(
						new ViewTreeObserver.OnPreDrawListener() {

							@Override
							public boolean onPreDraw() {

								webV_height = descripWView.getMeasuredHeight();

								hlayoutHeght = helpBlayout.getMeasuredHeight();

								return webV_height != 0;

							}
						});
				// Uses the heights last recorded by the listener; description content taller than
				// the container sets the container's height to 600 pixels.
				if (webV_height > hlayoutHeght) {
					ViewGroup.LayoutParams params = helpBlayout.getLayoutParams();
					params.height = 600;

				}

				// Stops and releases any playing clip before closing, so no audio outlives the
				// screen.
				crossCancelBtn
						.setOnClickListener(new android.view.View.OnClickListener() {

							@Override
							public void onClick(View v) {
								GetFrom.equals("onresum");
								if (mediaPlayer != null) {
									mediaPlayer.stop();
									mediaPlayer.reset();
									mediaPlayer.release();
									mediaPlayer = null;
								}

								finish();
							}
						});

				// Plays this page's clip. The button is disabled while the clip plays and enabled
				// again when it ends.
				audio.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						HelpScreenListDetailBean mHelpScreenListDetailBean1;
						if (GetFrom.equals("dodo")) {
							mHelpScreenListDetailBean1 = mListHelpScreenListDetailBeans
									.get(position);

						} else {
							mHelpScreenListDetailBean1 = mListHelpScreenListDetailBeans
									.get(position);
						}

						Animation animation = AnimationUtils
								.loadAnimation(v.getContext(),
										R.anim.image_click);
						v.startAnimation(animation);
						try {
							audio.setBackgroundResource(R.drawable.audio_bg);

							// MediaPlayer.create returns a prepared player or null, so a bad URL
							// ends in the null branch below, which restores the idle icon.
							mediaPlayer = MediaPlayer.create(
									HelpScreen_Activity.this,
									Uri.parse(mHelpScreenListDetailBean1
											.getUrl()));
							audio.setEnabled(false);
						} catch (Exception e) {
							e.printStackTrace();
						}

						if (mediaPlayer == null) {
							audio.setBackgroundResource(R.drawable.audio);
							return;
						}

						mediaPlayer
								.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

									@Override
									public void onPrepared(MediaPlayer player) {
										player.start();
									}
								});
						// Releases the finished player and clears the shared field only if it
						// still points to this player, so a newer player is not dropped.
						mediaPlayer
								.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

									@Override
									public void onCompletion(MediaPlayer mp) {
										audio.setBackgroundResource(R.drawable.audio);
										audio.setEnabled(true);
										mp.release();
										if (mediaPlayer == mp) {
											mediaPlayer = null;
										}
									}
								});
						mediaPlayer.start();
					}
				});
				// Opens the video for this page's position in a separate activity, passing the URL
				// as "videoUrl".
				vedio.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						HelpScreenListDetailBean mHelpScreenListDetailBeans1;
						if (GetFrom.equals("dodo")) {
							mHelpScreenListDetailBeans1 = mListHelpScreenListDetailBeans
									.get(position);

						} else {
							mHelpScreenListDetailBeans1 = mListHelpScreenListDetailBeans
									.get(position);
						}
						Intent intent = new Intent(HelpScreen_Activity.this,
								VideoViewActivity.class);
						Bundle mBundle = new Bundle();
						mBundle.putString("videoUrl",
								mHelpScreenListDetailBeans1.getUrlVideo());

						intent.putExtras(mBundle);
						startActivity(intent);
					}
				});

			} catch (Exception e) {
			}
			return view;

		}

		/**
		 * Removes the page view that instantiateItem added and returned as the key.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			try {
				((ViewPager) container).removeView((View) object);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public class ViewHolder {

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leftBtn:
				// Steps one page from the page last reported by the listener; the arrow is hidden
				// at the edge it would move past.
				mViewPager.setCurrentItem(mCurrentPage - 1);

				break;

			case R.id.rightBtn:
				mViewPager.setCurrentItem(mCurrentPage + 1);

				break;

			case R.id.helpStartBtn:

				// CLEAR_TOP with SINGLE_TOP reuses an existing product-selection screen in the
				// task and closes the screens above it, and this help screen also finishes.
				Intent intent = new Intent(HelpScreen_Activity.this,
						SelectProductTypeScreen_Activity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("from", true);
				startActivity(intent);
				finish();
				break;

			case R.id.dontShowTxt:

				// Stores false for the help toggle so that this guide is not shown automatically
				// again, then closes.
				pref.saveHelpToggleStatus(false);
				finish();

				break;

			default:
				break;
		}
	}

	/**
	 * Both are assigned at the start of onCreate, before any page or click uses them.
	 */
	private Constant constant;
	private Utility utility;

	/* AUDIO */
	private void PlayAudio() {
		MediaPlayer mp = new MediaPlayer();
		mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {

			@Override
			public boolean onInfo(MediaPlayer player, int what, int extra) {
				return false;
			}
		});
	}

}
