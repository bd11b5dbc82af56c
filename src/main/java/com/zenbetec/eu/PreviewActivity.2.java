package com.zenbetec.eu;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.ICurrentPageIndexListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.android.interFace.OnTaskCompleted;
import com.android.interFace.Pageindex;
import com.android.interFace.QuickBookInterface;
import com.android.pagecurl.CurlView;
import com.android.pageflip.FlipCards;
import com.android.pageflip.FlipViewController;

public class PreviewActivity extends LoadCanvas
		implements View.OnClickListener, IpostionListnuer, IChangeListener, ICurrentPageIndexListener, IDialogListener,
		LongPressInterface, Pageindex, AddPhotosInterface, View.OnDragListener, View.OnLongClickListener,
		QuickBookInterface, OnTaskCompleted, PreviewBackgroundFragment.CustomEditButtonListenerToActivity,
		AddBackgroundsInterface, PreviewAddPhotosFragment.DeletePhotoButtonListenerToActivity {
	/**
	 * Static, so every instance shares one left arrow, and whichever instance assigns it last
	 * wins.
	 */
	public static ImageButton Bleft;

	/**
	 * Static and shared the same way as Bleft.
	 */
	public static ImageButton Bright;

	private Context mContext;

	private TextView tvCarouselTotalPages;

	private LinearLayout llviewclickable;

	private FlipCards flipcards;

	/**
	 * Syncs the curl view, the flip cards, both arrow buttons and the two index labels after a
	 * quick-book selection. pageindex is the target and currentindex the page now shown. cpage
	 * picks the branch: "page", "backCover" and "secondLast" move pages, while "thirdLast" or any
	 * other value moves nothing. ltext and rtext only feed the labels.
	 */
	@Override
	public void QuickBookCount(final int pageindex, String cpage, int totalpages, int currentindex, String ltext,
			String rtext, int autoflipvisibility) {

		// Runs before the index check, so the auto-flip visibility is applied even when the page
		// does not change.
		setCarAddLeftRightBtn(autoflipvisibility);

		// When the index is unchanged, only the button setup above and the total-pages label below
		// take effect.
		if (currentindex != pageindex) {

			// Stored before branching because the helpers called below may read pageindexvalue.
			pageindexvalue = pageindex;
			// Forward moves and jumps to index 0 go through the cpage branches, while backward
			// moves take the else branch further down.
			if (currentindex < pageindex || pageindex == 0) {
				if (cpage.equalsIgnoreCase("page")) {

					if (pageindexvalue == 0) {

						if (mCurlView.isCheckPageTrunPoint && ((FlipViewController.ispagemove || CurlView.isUpdatepagecount))) {

							/**
							 * To enable Button Left arrow with cover page *
							 */

							Bleft.setEnabled(true);
							Bleft.setVisibility(View.VISIBLE);

							// The label text doubles as state. These checks read back what this
							// method writes further down, using the same label resolved for the
							// checked radio button name. The last test compares the left label
							// with the even plus odd list sizes, for example 10 + 9 gives "19".
							if (!(rightIndexText.getText().toString()
									.equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext))))
									&& !(rightIndexText.getText().toString().equalsIgnoreCase(
											utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext))))
									&& !(rightIndexText.getText().equals(""))
									&& !((rightLayoutImageView.getVisibility() == View.INVISIBLE)
											&& (leftIndexText.getText().equals(
													String.valueOf(evenArrayList.size() + oodArrayList.size()))))) {

								if (pageindexvalue == 0) {
									if (CurlView.isUpdatepagecount && pageindexvalue >= 1 && true) {
										mCurlView.isCheckPageTrunPoint = true;

										Bright.setVisibility(View.VISIBLE);
										mCurlView.setCurrentIndex(pageindexvalue - 1);
										updatepageindex(pageindexvalue - 1);
									}

									// Set before the flip call, so previouspagebutton receives 0.
									FlipViewController.anglePageIndexc = 0;
									flipcards.previouspagebutton(FlipViewController.anglePageIndexc);
									Bleft.setVisibility(View.GONE);
									mCurlView.isCheckPageTrunPoint = true;
									llviewclickable.setEnabled(false);
									llviewclickable.setVisibility(View.GONE);
									sshot_flag = true;
									flipcards.Autopreviouspagebutton(0);
									mCurlView.AutoLeftButtonOnClickEvent();
									updatepageindex(0);
									onFrontFlipStatus(false);

								} else if (CurlView.isUpdatepagecount && pageindexvalue < evenArrayList.size()) {
									mCurlView.isCheckPageTrunPoint = true;

									Bleft.setVisibility(View.VISIBLE);

									mCurlView.setCurrentIndex(pageindexvalue - 1);
									try {
										java.lang.Thread.sleep(500);
									} catch (InterruptedException e1) {
										e1.printStackTrace();
									}
									updatepageindex(pageindexvalue - 1);

								}
							} else if ((rightLayoutImageView.getVisibility() == View.INVISIBLE)) {
								if (pageindexvalue == 0) {
									mCurlView.isCheckPageTrunPoint = true;
									llviewclickable.setEnabled(false);
									llviewclickable.setVisibility(View.GONE);
									sshot_flag = true;
									flipcards.Autopreviouspagebutton(0);
									mCurlView.AutoLeftButtonOnClickEvent();
									updatepageindex(0);
									onFrontFlipStatus(false);
								} else {
									FlipViewController.anglePageIndexc = 1;
									HideCoverLayer();
									flipcards.nextpagebutton(FlipViewController.anglePageIndexc);
									Bright.setVisibility(View.GONE);
									right_layout.setVisibility(View.GONE);
									left_layout.setVisibility(View.GONE);
									fOpenEditableFramelayout = null;

								}

							}
						}
					} else {

						if (pageindexvalue == 0) {

							mCurlView.isCheckPageTrunPoint = true;
							llviewclickable.setEnabled(false);
							llviewclickable.setVisibility(View.GONE);
							sshot_flag = true;

							updatepageindex(0);
							onFrontFlipStatus(false);
						} else {
							if (mCurlView.isCheckPageTrunPoint && ((FlipViewController.ispagemove || CurlView.isUpdatepagecount))) {

								Bleft.setEnabled(true);
								Bleft.setVisibility(View.VISIBLE);

								if (!(rightIndexText.getText().toString()
										.equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext))))
										&& !(rightIndexText.getText().toString()
												.equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext))))
										&& !(rightIndexText.getText().equals(""))
										&& !((rightLayoutImageView.getVisibility() == View.INVISIBLE)
												&& (leftIndexText.getText().equals(
														String.valueOf((evenArrayList.size() + oodArrayList.size())))))) {

									if (CurlView.isUpdatepagecount && pageindexvalue <= evenArrayList.size()) {
										mCurlView.isCheckPageTrunPoint = true;
										Bleft.setVisibility(View.VISIBLE);
										// The curl index runs one behind the quick-book index, so
										// pageindex 3 sets curl index 2. The guard allows values
										// up to and including evenArrayList.size().
										mCurlView.setCurrentIndex(pageindexvalue - 1);
										// The 500 ms sleep blocks whichever thread calls this
										// method, and it always sits between setCurrentIndex and
										// updatepageindex.
										try {
											java.lang.Thread.sleep(500);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										updatepageindex(pageindexvalue - 1);
									}
								} else if ((rightLayoutImageView.getVisibility() == View.INVISIBLE)) {
									FlipViewController.anglePageIndexc = 1;
									HideCoverLayer();
									flipcards.nextpagebutton(FlipViewController.anglePageIndexc);
									Bright.setVisibility(View.GONE);
									right_layout.setVisibility(View.GONE);
									left_layout.setVisibility(View.GONE);
									fOpenEditableFramelayout = null;
								} else {
									FlipViewController.anglePageIndexc = 0;
									HideCoverLayer();
									flipcards.nextpagebutton(FlipViewController.anglePageIndexc);

									right_layout.setVisibility(View.GONE);
									left_layout.setVisibility(View.GONE);
									fOpenEditableFramelayout = null;
									if (CurlView.isUpdatepagecount && pageindexvalue <= evenArrayList.size()) {
										mCurlView.isCheckPageTrunPoint = true;
										Bleft.setVisibility(View.VISIBLE);
										mCurlView.setCurrentIndex(pageindexvalue - 1);
										try {
											java.lang.Thread.sleep(500);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										updatepageindex(pageindexvalue - 1);
									}
								}
							}
						}
					}

				} else if (cpage.equalsIgnoreCase("backCover")) {

					// This only gates the arrow and flip handling. The delayed back-cover flip
					// below is posted for every "backCover" call either way.
					if (mCurlView.isCheckPageTrunPoint && ((FlipViewController.ispagemove || CurlView.isUpdatepagecount))) {
						Bright.setEnabled(true);
						Bright.setVisibility(View.VISIBLE);

						// Skips a normal step-back when the left label shows "1" or the back-cover
						// text, or when the left image is hidden and the right label shows "1".
						if (!(leftIndexText.getText().equals("1")) && !(leftIndexText.getText().toString()
								.equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext))))
								&& !((leftLayoutImageView.getVisibility() == View.INVISIBLE) && (rightIndexText.getText().equals("1")))) {

							if (currentindex == 0) {
								HideCoverLayer();
								// Here the flip receives the previous anglePageIndexc, and the 0
								// only applies to the next call, so swapping these two lines
								// changes which angle this flip uses.
								flipcards.nextpagebutton(FlipViewController.anglePageIndexc);
								FlipViewController.anglePageIndexc = 0;
								right_layout.setVisibility(View.GONE);
								left_layout.setVisibility(View.GONE);
								fOpenEditableFramelayout = null;
							}

							if (CurlView.isUpdatepagecount && pageindexvalue >= 1) {
								mCurlView.isCheckPageTrunPoint = true;
								Bright.setVisibility(View.VISIBLE);
								mCurlView.setCurrentIndex(pageindexvalue - 1);
								try {
									java.lang.Thread.sleep(500);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								updatepageindex(pageindexvalue - 1);

							}
						} else if ((leftLayoutImageView.getVisibility() == View.INVISIBLE)) {
							if (pageindexvalue > 0) {

								if (CurlView.isUpdatepagecount && pageindexvalue >= 1) {

									mCurlView.isCheckPageTrunPoint = true;

									Bright.setVisibility(View.VISIBLE);
									mCurlView.setCurrentIndex(pageindexvalue - 1);
									try {
										java.lang.Thread.sleep(500);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									updatepageindex(pageindexvalue - 1);

								}
							} else {
								FlipViewController.anglePageIndexc = 0;
								flipcards.previouspagebutton(FlipViewController.anglePageIndexc);
								Bleft.setVisibility(View.GONE);

							}

						}

						else if (leftIndexText.getText().toString()
								.equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {

							if (CurlView.isUpdatepagecount && pageindexvalue >= 1) {
								mCurlView.isCheckPageTrunPoint = true;
								Bright.setVisibility(View.VISIBLE);
								mCurlView.setCurrentIndex(pageindexvalue - 1);
								try {
									java.lang.Thread.sleep(500);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								updatepageindex(pageindexvalue - 1);

							}

						} else {
							// As above, the flip uses the old angle value before it is reset to 0.
							flipcards.previouspagebutton(FlipViewController.anglePageIndexc);
							FlipViewController.anglePageIndexc = 0;
							Bleft.setVisibility(View.GONE);
							right_layout.setVisibility(View.GONE);
							left_layout.setVisibility(View.GONE);
							fOpenEditableFramelayout = null;
						}
					}

					// Flip automatically to the back cover after a short delay
					try {
						// new Handler() binds to the calling thread's Looper. On a thread without
						// one it throws, and the catch below absorbs that, so no auto-flip
						// happens.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								mCurlView.isCheckPageTrunPoint = true;
								llviewclickable.setEnabled(false);
								llviewclickable.setVisibility(View.GONE);
								flipcards.Autonextpagebutton(null, 2);
								// evenArrayList.size() is read when the runnable fires, 500 ms
								// later, not when it is posted.
								mCurlView.AutoRightButtonOnClickEvent(null, evenArrayList.size());
								// The back cover is taken to be page index evenArrayList.size().
								updatepageindex(evenArrayList.size());
								onBackFlipStatus(false);
							}
						}, 500);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (cpage.equalsIgnoreCase("secondLast")) {

					if (mCurlView.isCheckPageTrunPoint && ((FlipViewController.ispagemove || CurlView.isUpdatepagecount))) {
						Bright.setEnabled(true);
						Bright.setVisibility(View.VISIBLE);

						if (!(leftIndexText.getText().equals("1")) && !(leftIndexText.getText().toString()
								.equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext))))
								&& !((leftLayoutImageView.getVisibility() == View.INVISIBLE) && (rightIndexText.getText().equals("1")))) {
							if (currentindex == 0) {
								HideCoverLayer();
								flipcards.nextpagebutton(FlipViewController.anglePageIndexc);
								FlipViewController.anglePageIndexc = 0;
								right_layout.setVisibility(View.GONE);
								left_layout.setVisibility(View.GONE);
								fOpenEditableFramelayout = null;
							}
							if (CurlView.isUpdatepagecount && pageindexvalue >= 1) {
								mCurlView.isCheckPageTrunPoint = true;
								Bright.setVisibility(View.VISIBLE);
								mCurlView.setCurrentIndex(pageindexvalue - 1);
								try {
									java.lang.Thread.sleep(500);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								updatepageindex(pageindexvalue - 1);

							}
						} else if ((leftLayoutImageView.getVisibility() == View.INVISIBLE)) {
							if (pageindexvalue > 0) {

								if (CurlView.isUpdatepagecount && pageindexvalue >= 1) {

									mCurlView.isCheckPageTrunPoint = true;

									Bright.setVisibility(View.VISIBLE);

									mCurlView.setCurrentIndex(pageindexvalue - 1);
									try {
										java.lang.Thread.sleep(500);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									updatepageindex(pageindexvalue - 1);

								}
							} else {
								FlipViewController.anglePageIndexc = 0;
								flipcards.previouspagebutton(FlipViewController.anglePageIndexc);
								Bleft.setVisibility(View.GONE);

							}

						}

						else if (leftIndexText.getText().toString()
								.equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {

							if (CurlView.isUpdatepagecount && pageindexvalue >= 1) {
								mCurlView.isCheckPageTrunPoint = true;
								Bright.setVisibility(View.VISIBLE);
								mCurlView.setCurrentIndex(pageindexvalue - 1);
								try {
									java.lang.Thread.sleep(500);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								updatepageindex(pageindexvalue - 1);

							}

						} else {
							flipcards.previouspagebutton(FlipViewController.anglePageIndexc);
							FlipViewController.anglePageIndexc = 0;
							Bleft.setVisibility(View.GONE);
							right_layout.setVisibility(View.GONE);
							left_layout.setVisibility(View.GONE);
							fOpenEditableFramelayout = null;
						}
					}

				} else if (cpage.equalsIgnoreCase("thirdLast")) {

				}
			} else {
				if (mCurlView.isCheckPageTrunPoint && ((FlipViewController.ispagemove || CurlView.isUpdatepagecount))) {
					Bright.setEnabled(true);
					Bright.setVisibility(View.VISIBLE);

					if (!(leftIndexText.getText().equals("1")) && !(leftIndexText.getText().toString()
							.equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext))))
							&& !((leftLayoutImageView.getVisibility() == View.INVISIBLE) && (rightIndexText.getText().equals("1")))) {

						if (CurlView.isUpdatepagecount && pageindexvalue >= 1) {
							mCurlView.isCheckPageTrunPoint = true;
							Bright.setVisibility(View.VISIBLE);
							mCurlView.setCurrentIndex(pageindexvalue - 1);
							try {
								java.lang.Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							updatepageindex(pageindexvalue - 1);
						}
					} else if ((leftLayoutImageView.getVisibility() == View.INVISIBLE)) {
						FlipViewController.anglePageIndexc = 0;
						flipcards.previouspagebutton(FlipViewController.anglePageIndexc);
						Bleft.setVisibility(View.GONE);
					} else if (leftIndexText.getText().toString()
							.equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {
						// Passes the current angle value and only then sets it to 1 for later
						// calls.
						flipcards.previouspagebutton(FlipViewController.anglePageIndexc);
						FlipViewController.anglePageIndexc = 1;
						right_layout.setVisibility(View.GONE);
						left_layout.setVisibility(View.GONE);
						fOpenEditableFramelayout = null;
						if (CurlView.isUpdatepagecount && pageindexvalue >= 1) {
							mCurlView.isCheckPageTrunPoint = true;
							Bright.setVisibility(View.VISIBLE);
							mCurlView.setCurrentIndex(pageindexvalue - 1);
							try {
								java.lang.Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							updatepageindex(pageindexvalue - 1);
						}
					} else if (CurlView.isUpdatepagecount && pageindexvalue >= 1) {
						mCurlView.isCheckPageTrunPoint = true;
						Bright.setVisibility(View.VISIBLE);
						mCurlView.setCurrentIndex(pageindexvalue - 1);
						try {
							java.lang.Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						updatepageindex(pageindexvalue - 1);
					}
				}
			}

			String l = "";
			String r = "";
			// String.valueOf turns a null ltext into "null", so the equalsIgnoreCase calls below
			// cannot throw.
			l = String.valueOf(ltext);
			r = String.valueOf(rtext);

			// The cover markers are matched ignoring case, but "secondlast" at the next check is
			// matched with case-sensitive contains.
			if (l.equalsIgnoreCase("backcover")) {

				rightIndexText.setText("");
				rightIndexText.setVisibility(View.INVISIBLE);

				leftIndexText.setText(
						utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)));
				leftIndexText.setVisibility(View.VISIBLE);

			} else if (l.contains("secondlast")) {
				// The pattern has no regex metacharacters, so it strips the literal marker, for
				// example "12secondlast" becomes "12".
				l = l.replaceAll("secondlast", "");

				rightIndexText.setText("");
				rightIndexText.setVisibility(View.INVISIBLE);

				leftIndexText.setText(l);
				leftIndexText.setVisibility(View.VISIBLE);
			} else {
				// The front-cover and page "1" cases hide the left label, so only the right side
				// shows.
				if (r.equalsIgnoreCase("frontcover")) {
					rightIndexText
							.setText(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)));
					rightIndexText.setVisibility(View.VISIBLE);

					leftIndexText.setText("");
					leftIndexText.setVisibility(View.INVISIBLE);

				} else if (r.equalsIgnoreCase("1")) {

					rightIndexText.setText(r);
					rightIndexText.setVisibility(View.VISIBLE);

					leftIndexText.setText("");
					leftIndexText.setVisibility(View.INVISIBLE);

				} else {
					rightIndexText.setText(r);
					rightIndexText.setVisibility(View.VISIBLE);

					leftIndexText.setText(l);
					leftIndexText.setVisibility(View.VISIBLE);
				}
			}

			// Only the spread that shows both covers at once leaves the left/right page arrays
			// untouched.
			if ((l.equalsIgnoreCase("backcover")) && r.equalsIgnoreCase("frontcover")) {

			} else {

				// Maps a spread to its page pair: index 3 gives left 6 and right 7, and index 0
				// gives 0 and 1.
				mCurlView.leftarray[mCurlView.mCurrentIndex] = (mCurlView.mCurrentIndex * 2);
				mCurlView.rightarray[mCurlView.mCurrentIndex] = ((mCurlView.mCurrentIndex * 2) + 1);
			}

		}

		// Always refreshed, even when the index is unchanged. It shows the label followed by
		// parentArrayList.size(), for example "<label> 24".
		tvCarouselTotalPages.setText(utility.getString(Constant.EDITOR_CAROUSEL_TOTAL_PAGES, pref.getCheckedRadioButtonName(mContext)) + " "
				+ parentArrayList.size());
	}

}
