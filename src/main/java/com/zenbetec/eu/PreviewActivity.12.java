package com.zenbetec.eu;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.beans.LayoutBean;
import com.android.beans.PagePojo;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.ICurrentPageIndexListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.ILeftPageLayoutListener;
import com.android.interFace.IRightPageLayoutListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.android.interFace.OnTaskCompleted;
import com.android.interFace.Pageindex;
import com.android.interFace.QuickBookInterface;
import com.android.parser.XmlParser;
import java.util.ArrayList;
import java.util.List;
import org.xmlpull.v1.XmlPullParserException;

public class PreviewActivity extends LoadCanvas implements View.OnClickListener, IpostionListnuer, IChangeListener, ICurrentPageIndexListener,
        IDialogListener, LongPressInterface, Pageindex, AddPhotosInterface, View.OnDragListener, View.OnLongClickListener, QuickBookInterface,
        OnTaskCompleted, PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface,
        PreviewAddPhotosFragment.DeletePhotoButtonListenerToActivity {
    private List<PagePojo> list;
    private IRightPageLayoutListener iRightPageLayoutListener;
    private ILeftPageLayoutListener iOrientationListener;
    private Context mContext;
    private TravelAdapter tadapter;
    private TextView mTextViewPreviousSelction;
    private LinearLayout BookLinearlayout;
    private RelativeLayout block_layer;
    private int pagestatus;
    private String allFontColor = "000000";

    /**
     * Sends a new border color to the pages chosen by PAGE_POSITION, with response code 12. The
     * change flags are set and the position stored before dispatch. An unknown position only sets
     * the flags. Any exception is logged and swallowed.
     */
    @Override
    public void onBorderColorChange(String newColor) {
        try {
            changesDone = true;
            changesDoneAutoSave = true;
            isCarouselEdited = true;
            pref.saveLAYOUT_CHNAGE_VALUE(PAGE_POSITION);
            // 7: all spreads, 8: both pages, 9: left page, 10: right page, 39/105: hard cover front/back
            switch (PAGE_POSITION) {
                case 7:
                    isCarouselEditLoaded = false;
                    mCurlView.onPause();
                    allSprad(newColor, 12, "", "", "");
                    break;
                case 8:
                    // carouselArr holds two entries per spread: spread i uses entry 2i for the
                    // left page and 2i+1 for the right. For example, index 3 maps to entries 6 and
                    // 7. Only the entries of the pages being changed lose their created flag.
                    carouselArr.get((mCurlView.getCurrentIndex()) * 2).setCreated(false);
                    carouselArr.get((mCurlView.getCurrentIndex()) * 2 + 1).setCreated(false);
                    mCurlView.onPause();
                    applyBoth(newColor, 12, "", null, "", "");
                    break;
                case 9:
                    carouselArr.get((mCurlView.getCurrentIndex()) * 2).setCreated(false);
                    mCurlView.onPause();
                    leftSprad(newColor, 12, "", null, "", "");
                    break;
                case 10:
                    carouselArr.get((mCurlView.getCurrentIndex()) * 2 + 1).setCreated(false);
                    mCurlView.onPause();
                    rightSprad(newColor, 12, "", null, "", "");
                    break;
                case 105:
                    // The back hard cover (105) is always the last carousel entry. The front (39)
                    // is always entry 0.
                    carouselArr.get(carouselArr.size() - 1).setCreated(false);
                    mCurlView.onPause();
                    PAGE_POSITION = 105;
                    setHardCoverTheam(null, newColor, 12, null, "", "");
                    break;
                case 39:
                    carouselArr.get(0).setCreated(false);
                    mCurlView.onPause();
                    PAGE_POSITION = 39;
                    setHardCoverTheam(null, newColor, 12, null, "", "");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBorderSize(String newBorderSize) {
        try {
            changesDone = true;
            changesDoneAutoSave = true;
            isCarouselEdited = true;
            pref.saveLAYOUT_CHNAGE_VALUE(PAGE_POSITION);
            switch (PAGE_POSITION) {
                case 7:
                    isCarouselEditLoaded = false;
                    mCurlView.onPause();
                    allSprad(newBorderSize, 16, "", "", "");
                    break;
                case 8:
                    carouselArr.get((mCurlView.getCurrentIndex()) * 2).setCreated(false);
                    carouselArr.get((mCurlView.getCurrentIndex()) * 2 + 1).setCreated(false);
                    mCurlView.onPause();
                    applyBoth(newBorderSize, 16, "", null, "", "");
                    break;
                case 9:
                    carouselArr.get((mCurlView.getCurrentIndex()) * 2).setCreated(false);
                    mCurlView.onPause();
                    leftSprad(newBorderSize, 16, "", null, "", "");
                    break;
                case 10:
                    carouselArr.get((mCurlView.getCurrentIndex()) * 2 + 1).setCreated(false);
                    mCurlView.onPause();
                    rightSprad(newBorderSize, 16, "", null, "", "");
                    break;
                case 105:
                    carouselArr.get(carouselArr.size() - 1).setCreated(false);
                    mCurlView.onPause();
                    PAGE_POSITION = 105;
                    setHardCoverTheam(null, newBorderSize, 16, null, "", "");
                    break;
                case 39:
                    carouselArr.get(0).setCreated(false);
                    mCurlView.onPause();
                    PAGE_POSITION = 39;
                    setHardCoverTheam(null, newBorderSize, 16, null, "", "");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFontColorChange(String newColor) {

        try {
            changesDone = true;
            changesDoneAutoSave = true;
            isCarouselEdited = true;
            pref.saveLAYOUT_CHNAGE_VALUE(PAGE_POSITION);
            switch (PAGE_POSITION) {
                case 7:
                    isCarouselEditLoaded = false;
                    mCurlView.onPause();
                    // allFontColor is updated only when the color goes to all spreads. Single and
                    // paired page changes leave it as is.
                    this.allFontColor = newColor;
                    allSprad(newColor, 14, "", "", "");
                    break;
                case 8:
                    carouselArr.get((mCurlView.getCurrentIndex()) * 2).setCreated(false);
                    carouselArr.get((mCurlView.getCurrentIndex()) * 2 + 1).setCreated(false);
                    mCurlView.onPause();
                    applyBoth(newColor, 14, "", null, "", "");
                    break;
                case 9:
                    carouselArr.get((mCurlView.getCurrentIndex()) * 2).setCreated(false);
                    mCurlView.onPause();
                    leftSprad(newColor, 14, "", null, "", "");
                    break;
                case 10:
                    carouselArr.get((mCurlView.getCurrentIndex()) * 2 + 1).setCreated(false);
                    mCurlView.onPause();
                    rightSprad(newColor, 14, "", null, "", "");
                    break;
                case 105:
                    carouselArr.get(carouselArr.size() - 1).setCreated(false);
                    mCurlView.onPause();
                    PAGE_POSITION = 105;
                    setHardCoverTheam(null, newColor, 14, null, "", "");
                    break;
                case 39:
                    carouselArr.get(0).setCreated(false);
                    mCurlView.onPause();
                    PAGE_POSITION = 39;
                    setHardCoverTheam(null, newColor, 14, null, "", "");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onFontStyleChange(int newFontStyle) {

        try {
            changesDone = true;
            changesDoneAutoSave = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onFontFamilyChange(String fontFamily) {
        boolean res = false;
        try {
            changesDone = true;
            changesDoneAutoSave = true;
            isCarouselEdited = true;
            pref.saveLAYOUT_CHNAGE_VALUE(PAGE_POSITION);
            // The font family is applied only if the text still fits with it. On rejection,
            // Oldfontfamily keeps the last accepted family, the menu is reset and the alert
            // receives that old family. The return value tells the caller whether the change was
            // applied.
            res = isCheckTextLimtiChangeFont(fontFamily);
            if (res) {
                Oldfontfamily = fontFamily;
                switch (PAGE_POSITION) {
                    case 7:
                        isCarouselEditLoaded = false;
                        mCurlView.onPause();
                        allSprad("", 15, fontFamily, "", "");
                        break;

                    case 8:
                        carouselArr.get((mCurlView.getCurrentIndex()) * 2).setCreated(false);
                        carouselArr.get((mCurlView.getCurrentIndex()) * 2 + 1).setCreated(false);
                        mCurlView.onPause();
                        applyBoth("", 15, fontFamily, null, "", "");
                        break;

                    case 9:
                        carouselArr.get((mCurlView.getCurrentIndex()) * 2).setCreated(false);
                        mCurlView.onPause();
                        leftSprad("", 15, fontFamily, null, "", "");
                        break;

                    case 10:
                        carouselArr.get((mCurlView.getCurrentIndex()) * 2 + 1).setCreated(false);
                        mCurlView.onPause();
                        rightSprad("", 15, fontFamily, null, "", "");
                        break;

                    case 105:
                        carouselArr.get(carouselArr.size() - 1).setCreated(false);
                        mCurlView.onPause();
                        PAGE_POSITION = 105;
                        // For hard covers the font family goes in the second argument. Page calls
                        // pass it as the third.
                        setHardCoverTheam(null, fontFamily, 15, null, "", "");
                        break;

                    case 39:
                        carouselArr.get(0).setCreated(false);
                        mCurlView.onPause();
                        PAGE_POSITION = 39;
                        setHardCoverTheam(null, fontFamily, 15, null, "", "");
                        break;
                }
            } else {
                mTextViewPreviousSelction = utility.MenuButtonTextColor(8, add_photosview, R.drawable.repository, 0);
                // The fragment is closed only when stoprecursivecalling is non-zero.
                if (stoprecursivecalling != 0) {
                    isCloseFragment(0, 8);
                }
                positionSlider(8);
                showAlertDialogToShowMessage(title, message, ok, Oldfontfamily);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public void onLayoutChange(final PagePojo layout, final int position, final List<LayoutBean> layoutBeans) {
        isCarouselEdited = true;
        try {

            // block user input until the new layout has been applied
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    block_layer.setEnabled(false);
                    block_layer.setClickable(true);
                    block_layer.setVisibility(View.VISIBLE);
                }
            });

            changesDone = true;
            changesDoneAutoSave = true;
            pref.saveLAYOUT_CHNAGE_VALUE(position);
            switch (position) {

				case 105: {
				carouselArr.get(carouselArr.size() - 1).setCreated(false);
				left_layout.setVisibility(View.GONE);
				mCurlView.onPause();
				// The worker thread only posts back to the UI thread. The layout is applied and
				// the block layer hidden in that same runnable, so the layer goes away only after
				// the apply returns.
				new Thread(new Runnable() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								setHardCoverTheam(null, "", 17, layout, "", "");
								block_layer.setEnabled(false);
								block_layer.setClickable(false);
								block_layer.setVisibility(View.GONE);

							}
						});
					}
				}).start();

				// The handler posts to the calling thread's looper after 500 ms. Nothing ties this
				// to the end of the apply runnable, so the bottom layout update is ordered only by
				// the delay.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						manageLeftBottomLayout();
					}
				}, 500);

				break;
			}
				case 39: {
				carouselArr.get(0).setCreated(false);
				right_layout.setVisibility(View.GONE);
				mCurlView.onPause();

				new Thread(new Runnable() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {

								setHardCoverTheam(null, "", 17, layout, "", "");
								block_layer.setEnabled(false);
								block_layer.setClickable(false);
								block_layer.setVisibility(View.GONE);
							}
						});

					}
				}).start();

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						manageRightBottomLayout();
					}
				}, 500);
				break;
			}

				case 9:
				carouselArr.get((mCurlView.getCurrentIndex()) * 2).setCreated(false);
				spradType = position;
				left_layout.setVisibility(View.GONE);
				// On the last spread, whose index equals evenArrayList.size(), the right-hand
				// image is hidden.
				if (mCurlView.getCurrentIndex() == evenArrayList.size())
					rightLayoutImageView.setVisibility(View.INVISIBLE);
				else
					rightLayoutImageView.setVisibility(View.VISIBLE);
				mCurlView.onPause();

				new Thread(new Runnable() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {

								// spradType is a shared field, so it is set again right before the
								// apply that reads it.
								spradType = 9;
								leftSprad("", 17, "", layout, "", "");
								block_layer.setEnabled(false);
								block_layer.setClickable(false);
								block_layer.setVisibility(View.GONE);


								// After the left page of the last spread changes, the back
								// thumbnail is rebuilt with sshot_flag false and the list adapter
								// refreshed.
								if (mCurlView.getCurrentIndex() == evenArrayList.size()){
									sshot_flag = false;
									getBackThumbnailBitmap();
									tadapter.notifyDataSetChanged();
								}

							}
						});
					}
				}).start();

				try {
					// The left page reports index 0 and the right page index 1. A failing listener
					// is logged and does not stop the bottom layout update.
					iBookIndexListnuer.onBookIndexChange(0, "");
				} catch (Exception e) {
					e.printStackTrace();
				}

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						manageLeftBottomLayout();
					}
				}, 500);
				break;

				case 10:
				carouselArr.get((mCurlView.getCurrentIndex()) * 2 + 1).setCreated(false);
				spradType = position;
				right_layout.setVisibility(View.GONE);
				try {
					// The left-hand image is hidden on the first spread, or when the right page
					// index reads "1".
					if (mCurlView.getCurrentIndex() != 0 && !rightIndexText.getText().toString().equalsIgnoreCase("1"))
						leftLayoutImageView.setVisibility(View.VISIBLE);
					else
						leftLayoutImageView.setVisibility(View.INVISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mCurlView.onPause();



				new Thread(new Runnable() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {

								spradType = 10;
								rightSprad("", 17, "", layout, "", "");
								block_layer.setEnabled(false);
								block_layer.setClickable(false);
								block_layer.setVisibility(View.GONE);


								// After a right page on spread 0 or 1 changes, the cover thumbnail
								// is rebuilt with sshot_flag true.
								if (mCurlView.getCurrentIndex() <= 1) {
									sshot_flag = true;
									getCoverThumbnailBitmap();
									tadapter.notifyDataSetChanged();
								}

							}
						});
					}
				}).start();

				try {
					iBookIndexListnuer.onBookIndexChange(1, "");
				} catch (Exception e) {
					e.printStackTrace();
				}

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						manageRightBottomLayout();
					}
				}, 500);
				break;
			}

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a change to both pages of the current spread, then refreshes the list adapter.
     */
    private void applyBoth(String newColor, int responseCode, String fontFace, PagePojo pojo, String tempLayoutId, String updatedPages) {


        // Both page lists are recorded first unless isThemeApplyChangeTextColor is set.
        if (isThemeApplyChangeTextColor == false) {
            insertInStackParpageBeans(evenArrayList, oodArrayList);
        }

        // the page marked for refresh is handled in a fixed order
        if (refreshRightPage == 10) {
            leftSpreadForRightRefresh(newColor, responseCode, fontFace, pojo, tempLayoutId, updatedPages);
            rightSpreadForRightRefresh(newColor, responseCode, fontFace, pojo, tempLayoutId, updatedPages);
        } else if (refreshLeftPage == 9) {
            rightSpreadForRightRefresh(newColor, responseCode, fontFace, pojo, tempLayoutId, updatedPages);
            leftSpreadForRightRefresh(newColor, responseCode, fontFace, pojo, tempLayoutId, updatedPages);
        } else {
            leftSpreadForRightRefresh(newColor, responseCode, fontFace, pojo, tempLayoutId, updatedPages);
            rightSpreadForRightRefresh(newColor, responseCode, fontFace, pojo, tempLayoutId, updatedPages);
        }
        refreshRightPage = -100;
        refreshLeftPage = -200;
        try {
            // A failed adapter refresh is logged. The pages have already been applied by then.
            tadapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Always returns false. flagId 0 shows the book and both frames. Any other value hides them,
     * but only when rightframe is not null.
     */
    public boolean PhotoSwitchContainerSlider(int flagId, int width, int pageheight, int revorientation) {
        try {
            if (flagId == 0) {
                BookLinearlayout.setVisibility(View.VISIBLE);
                setBook_width(pageindexvalue, parentPageHeight, parentPageWidth, pagestatus,
                        width, pageheight, revorientation);
                rightframe.setVisibility(View.VISIBLE);
                leftframe.setVisibility(View.VISIBLE);

            } else if (rightframe != null) {
                rightframe.setVisibility(View.GONE);
                leftframe.setVisibility(View.GONE);
                SetVisibilityOfImage(View.GONE, imageviewL1);
                BookLinearlayout.setVisibility(View.GONE);
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Looks up the layouts for the group and language, and applies the first one that has text to
     * the page chosen by PAGE_POSITION.
     */
    public void applyTextLayout(String groupcode, String languageCode) {
        isCarouselEdited = true;
        DataBaseHandler dataBaseHandler = DataBaseHandler.getInstance(mContext.getApplicationContext());
        DatabaseManager.initializeInstance(dataBaseHandler);
        List<LayoutBean> layoutBeans = new ArrayList<>();
        layoutBeans = dataBaseHandler.getLayout(groupcode, pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(), languageCode, false);

        // "All spreads" (7) and "both pages" (8) both map to the left page (9). Hard cover and
        // single-page positions pass through unchanged.
        int position = 9;

        if (PAGE_POSITION == 7)
            position = 9;
        else if (PAGE_POSITION == 8)
            position = 9;
        else
            position = PAGE_POSITION;

        XmlParser xmlParser = new XmlParser();
        try {
            // apply the first layout that contains text fields
            for (int i = 0; i < layoutBeans.size(); i++) {
                PagePojo pojo = null;
                List<PagePojo> pPojos = new ArrayList<>();
                pPojos = xmlParser.parse(layoutBeans.get(i).getLayoutXml(), languageCode, mContext, layoutBeans.get(i).getLayoutId());
                // Only the first parsed page of each layout is checked. An empty parse result
                // throws here, and the outer catch then ends the search with nothing applied.
                pojo = pPojos.get(0);
                pojo.setLayoutID(layoutBeans.get(i).getLayoutId());
                if (pojo.getTextPojo() != null) {
                    if (pojo.getTextPojo().size() > 0) {
                        // The search stops at the first layout with at least one text field. If
                        // none has one, no layout changes.
                        onLayoutChange(pojo, position, layoutBeans);
                        break;
                    }
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void rightLayout(String tempLayoutId, PagePojo pagePojo) {
        try {
            // A null pagePojo throws here. It is logged, and the fragment is not told anything.
            String textLayoutCode = pagePojo.getLayoutID();


            FragmentManager frag = getSupportFragmentManager();

            // The fragment is found once and kept for later calls.
            if (previewRightLayoutFragment == null)
                previewRightLayoutFragment = (PreviewRightLayoutFragment) frag.findFragmentById(R.id.right_layout_fragment);

            iRightPageLayoutListener = previewRightLayoutFragment;
            // Position 39 is sent as "hardcover-front", 105 as "hardcover-back", and everything
            // else as "page".
            if (PAGE_POSITION == 39)
                iRightPageLayoutListener.onRightLpStringChange(tempLayoutId, pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(), "hardcover-front", textLayoutCode, pagePojo);
            else if (PAGE_POSITION == 105)
                iRightPageLayoutListener.onRightLpStringChange(tempLayoutId, pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(), "hardcover-back", textLayoutCode, pagePojo);
            else
                iRightPageLayoutListener.onRightLpStringChange(tempLayoutId, pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(), "page", textLayoutCode, pagePojo);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void leftLayout(String tempLayoutId, PagePojo pagePojo) {
        try {


            String textLayoutCode = pagePojo.getLayoutID();

            FragmentManager frag = getSupportFragmentManager();

            if (previewLeftLayoutFragment == null)
                previewLeftLayoutFragment = (PreviewLeftLayoutFragment) frag.findFragmentById(R.id.left_layout_fragment);
            iOrientationListener = previewLeftLayoutFragment;
            // The kinds are mapped the same way as for the right page.
            if (PAGE_POSITION == 39)
                iOrientationListener.onLeftLpStringChange(tempLayoutId, pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(), "hardcover-front", textLayoutCode, pagePojo);
            else if (PAGE_POSITION == 105)
                iOrientationListener.onLeftLpStringChange(tempLayoutId, pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(), "hardcover-back", textLayoutCode, pagePojo);
            else
                iOrientationListener.onLeftLpStringChange(tempLayoutId, pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(), "page", textLayoutCode, pagePojo);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
