package com.android.pagecurl;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.interFace.IChangeListener;
import com.android.interFace.ICurrentPageIndexListener;
import com.android.interFace.LongPressInterface;
import com.android.interFace.Pageindex;
import com.aphidmobile.flip.hardcover.FlipViewController;
import com.zenbetec.eu.GlobalState;
import com.zenbetec.eu.PreviewActivity;
import com.zenbetec.eu.PreviewSoftCoverActivity_New;

public class CurlView extends GLSurfaceView implements
		View.OnTouchListener, CurlRenderer.Observer,
		GestureDetector.OnGestureListener,
		GestureDetector.OnDoubleTapListener, View.OnClickListener {
	/**
	 * Static, so every instance shares it; a completed backward turn sets it to 1 and a completed
	 * forward turn sets it to 2.
	 */
	public static int pagecount = 2;
	public static boolean ispagecount = true;
	/**
	 * Shared static tables indexed by mCurrentIndex, valid for 0..309. A forward turn to index 1
	 * stores 2 and 3, and each higher index continues from the previous right entry, so index 2
	 * gets 4 and 5. A backward turn rebuilds the entry from the next index's values.
	 */
	public static int[] leftarray = new int[310];
	public static int[] rightarray = new int[310];

	/**
	 * Supplies the pages: getPageCount bounds every index check, and updatePage fills a CurlPage
	 * for one index at the current bitmap size.
	 */
	public interface PageProvider {
		int getPageCount();

		void updatePage(CurlPage page, int width, int height, int index);
	}

	/**
	 * Receives the new view size after each onSizeChanged.
	 */
	public interface SizeChangedObserver {
		void onSizeChanged(int w, int h);
	}

	/**
	 * When false, a right curl is refused once mCurrentIndex reaches getPageCount() - 1, and
	 * setCurrentIndex caps at that value instead of at getPageCount().
	 */
	private boolean mAllowLastPageCurl = true;

	/**
	 * True while onDrawFrame should advance an animation; touch handling and new curls are refused
	 * while it is set.
	 */
	public boolean mAnimate = false;
	/**
	 * Animation length in milliseconds; onDrawFrame completes the turn once this much time has
	 * passed since mAnimationStartTime.
	 */
	private long mAnimationDurationTime = 300;
	private PointF mAnimationSource = new PointF();
	private long mAnimationStartTime;
	private PointF mAnimationTarget = new PointF();
	/**
	 * Either SET_CURL_TO_LEFT or SET_CURL_TO_RIGHT. When the animation ends, this value together
	 * with mCurlState decides whether the page turned forward, turned backward or fell back.
	 */
	public int mAnimationTargetEvent;
	private PointF mCurlDir = new PointF();
	private PointF mCurlPos = new PointF();

	public int mCurlState = CURL_NONE; // No curl, left or right
	/**
	 * Keeps the direction of the last completed turn after mCurlState has been cleared;
	 * onDrawFrame uses it to choose the drag-distance threshold.
	 */
	private int mCurlStateTemp = CURL_NONE; // No curl, left or right
	/**
	 * The side last resolved by a long press, tap or double tap, and passed on to the Context; it
	 * keeps its old value when neither side condition matches.
	 */
	private int mCurlStateOnLong = CURL_NONE;
	private GestureDetectorCompat mDetector;
	// Current index. Increased when curl goes from right to left and decreased
	// when curl goes from left to right.
	public int mCurrentIndex = 0;
	/**
	 * The index reported to the listeners; updatePage also overwrites it with the last page it
	 * loaded.
	 */
	private int mCurrentActualIndex = 0;
	private int currentpagecount;
	private boolean isStartedCurl = false;

	/**
	 * Button-turn phase. It is "right" or "left" while onDrawFrame steps a button curl, then
	 * "nonR" or "nonL" so that reset restores the matching start values; it is "non" before any
	 * button turn.
	 */
	private String isactive = "non";
	private float DX = 685.0f, DY = 273.0f, UX = 281.0f, UY = 264.0f;
	/**
	 * The point where the current curl was grabbed: snapped to a page edge horizontally and
	 * clamped to the page vertically. The curl direction is measured from it.
	 */
	private PointF mDragStartPos = new PointF();

	/**
	 * When false, the scroll, fling and tap paths use a fixed pressure of 0.8 and the button paths
	 * use 0.0. The curl radius is therefore width/15 or width/3.
	 */
	private boolean mEnableTouchPressure = false;

	// Bitmap size
	public int mPageBitmapHeight = -1;
	/**
	 * Page bitmap size, -1 until onPageSizeChanged runs; updatePages does nothing while either
	 * value is not positive.
	 */
	public int mPageBitmapWidth = -1;

	/**
	 * Curl meshes used for static and dynamic rendering.
	 */
	private CurlMesh mPageCurl;
	/**
	 * The three meshes trade roles in startCurl and at the end of each animation, so each field
	 * names a role rather than a fixed mesh.
	 */
	private CurlMesh mPageLeft;
	private PointerPosition mPointerPos = new PointerPosition();
	public PageProvider mPageProvider;
	private CurlMesh mPageRight;
	/**
	 * Curl renderer.
	 */
	private CurlRenderer mRenderer;

	/**
	 * When false, the left page mesh is still loaded but is never handed to the renderer.
	 */
	private boolean mRenderLeftPage = true;

	// View modes
	public static final int SHOW_ONE_PAGE = 1;
	public static final int SHOW_TWO_PAGES = 2;
	public static final int CURL_NONE = 0;
	public static final int CURL_LEFT = 1;
	public static final int CURL_RIGHT = 2;
	public static final int SET_CURL_TO_LEFT = 1;
	public static final int SET_CURL_TO_RIGHT = 2;
	/**
	 * Static: true after an animation completes a turn, false when the curl falls back without
	 * one.
	 */
	public static boolean IsPageFlipped = true;
	private SizeChangedObserver mSizeChangedObserver;

	/** View mode is SHOW_ONE_PAGE or SHOW_TWO_PAGES */
	private int mViewMode = SHOW_ONE_PAGE;

	private String getDrawTxt_Value = "";
	/**
	 * Last MotionEvent seen by onTouch or a button handler; updatepageRight and updatepageLeft
	 * read its pressure when touch pressure is enabled.
	 */
	private MotionEvent m;

	/**
	 * oldXX is the x where the curl started (set in onScroll), and newXX is the latest x from a
	 * scroll, fling or button press. The distance between them decides whether a finished turn is
	 * reported.
	 */
	private float oldXX = 0.0f;
	private float newXX = 0.0f;

	/**
	 * Set by a scroll or fling and cleared on ACTION_DOWN; a held touch counts as a long press
	 * only while this is false.
	 */
	private boolean isScrolled;

	private boolean isUpdateLeftPage = false, isUpdateRightPageOnly = false;

	private boolean IsCurl_Click;
	/**
	 * Static gate for the right button: cleared when a button curl starts and set again by reset,
	 * so a repeat press before reset skips startCurl.
	 */
	public static boolean isUpdatepagecount = true;

	private Boolean Is_FB_PageClick;

	private Activity activity;

	private String mClassName = "";

	private IChangeListener iStyleChnageListener,ichangelistener;
	private boolean isMoveFlip = false;
	private Context context;
	private Constant constant;
	private Utility utility;
	private PreferencesUtil pref;
	private GlobalState globalState = GlobalState.getInstance();

	/**
	 * init runs before activity is stored, and the Context must also implement the listener
	 * interfaces this view casts it to.
	 */
	public CurlView(Context context, Activity activity) {
		super(context);
		init(context);
		this.activity = activity;
	}

	public CurlView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}

	public CurlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public int getmCurrentActualIndex() {
		return mCurrentActualIndex;
	}

	/**
	 * Clamps to 0 when there is no provider or the value is negative, so -3 becomes 0. It then
	 * tells the Context both the actual index and mCurrentIndex. The field is already set if
	 * either cast fails, and the exception is only printed.
	 */
	public void setmCurrentActualIndex(int mCurrentActualIndex) {
		try {
			if (mPageProvider == null || mCurrentActualIndex < 0) {

				this.mCurrentActualIndex = 0;
			} else {
				this.mCurrentActualIndex = mCurrentActualIndex;
			}

			((ICurrentPageIndexListener) context)
					.onPageInexChange(this.mCurrentActualIndex);
			((Pageindex) context).onBookIndexChange(mCurrentIndex);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public boolean isUpdateRightPageOnly() {
		return isUpdateRightPageOnly;
	}

	public void setUpdateRightPageOnly(boolean isUpdateRightPageOnly) {
		this.isUpdateRightPageOnly = isUpdateRightPageOnly;
	}

	public boolean isStartedCurl() {
		return isStartedCurl;
	}

	public void setStartedCurl(boolean isStartedCurl) {
		this.isStartedCurl = isStartedCurl;
	}

	public void setParentClassName(String mClassName) {
		this.mClassName = mClassName;
	}

	public int getCurrentIndex() {
		return mCurrentIndex;
	}

	/**
	 * The Context is cast to IChangeListener first, so a Context that does not implement it throws
	 * and skips every later step, renderer setup included; the catch only prints the exception.
	 */
	private void init(Context context) {
		try {
			this.context = context;
			ichangelistener=(IChangeListener)this.context;
			isStartedCurl = false;
			isUpdateRightPageOnly = false;
			isMoveFlip = false;
			utility = Utility.getInstance(this.context);
			pref = new PreferencesUtil(context);
			constant = new Constant();
			// Create new renderer.
			setEGLConfigChooser(8, 8, 8, 8, 16, 0);
			getHolder().setFormat(PixelFormat.TRANSLUCENT);
			mRenderer = new CurlRenderer(this);
			setRenderer(mRenderer);
			setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

			iStyleChnageListener=(IChangeListener)context;

			setOnTouchListener(this);
			mDetector = new GestureDetectorCompat(context, this);
			// Left and right meshes get room for a curl too, as meshes are
			// swapped while curling.
			setZOrderMediaOverlay(true);
			// The left mesh shows its texture mirrored and the right mesh unmirrored; setViewMode
			// and each mesh swap set the flag again.
			mPageLeft = new CurlMesh(10);
			mPageRight = new CurlMesh(10);
			mPageCurl = new CurlMesh(10);
			mPageLeft.setFlipTexture(true);
			mPageRight.setFlipTexture(false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public void onDrawFrame() {
		// DX must still be on the start side of UX. With the reset values DX 685 and UX 300, a
		// right turn steps twice and leaves DX at 285. From DX 300 and UX 685, a left turn steps
		// four times and ends at 780.
		if (DX > UX && isactive.equals("right")) {
			updatepageRight();
		} else if (DX < UX && isactive.equals("left"))
			updatepageLeft();
		try {
			if (!mAnimate) {
				return;
			}

			long currentTime = System.currentTimeMillis();
			// The animation is over. updatepageRight and updatepageLeft restart
			// mAnimationStartTime on every step, so a button turn finishes 300 ms after its last
			// step.
			if (currentTime >= mAnimationStartTime + mAnimationDurationTime) {
				// The target was the right edge: the curled mesh becomes the right page again, and
				// the former right mesh is removed from the renderer and reused as the curl mesh.
				if (mAnimationTargetEvent == SET_CURL_TO_RIGHT) {
					// Switch curled page to right
					CurlMesh right = mPageCurl;
					CurlMesh curl = mPageRight;

					// set curled page = Right mesh
					right.setRect(mRenderer.getPageRect(CurlView.SHOW_TWO_PAGES));
					right.setFlipTexture(false);
					right.reset();

					// remove Right, add curl
					mRenderer.removeCurlMesh(curl);
					mPageCurl = curl;
					mPageRight = right;

					// A left curl that ends at the right edge is a backward turn. Any other curl
					// that ends here fell back, and the index stays the same.
					if (mCurlState == CURL_LEFT) {
						// turn from left to right
						mCurlStateTemp = CURL_LEFT;
						IsPageFlipped = true;
						// The index never drops below 0.
						if (mCurrentIndex > 0) {
							mCurrentIndex--;
						}
						if (1 == mCurrentIndex || mCurrentIndex == mPageProvider.getPageCount()) {
							pagecount = 1;

						} else {

							pagecount = 1;

						}
						countpage = mCurrentIndex;
						// Rebuilds this index's entries from the next index: with leftarray[2] =
						// 4, index 1 gets right 3 and left 2. This needs mCurrentIndex + 1 to stay
						// below 310.
						rightarray[mCurrentIndex] = leftarray[mCurrentIndex + 1] - 1;
						leftarray[mCurrentIndex] = rightarray[mCurrentIndex] - 1;
						((Pageindex) context).onBookIndexChange(mCurrentIndex);
					} else {
						IsPageFlipped = false;
					}

				} else if (mAnimationTargetEvent == SET_CURL_TO_LEFT) {
					// Switch curled page to left
					CurlMesh left = mPageCurl;
					CurlMesh curl = mPageLeft;
					// set curled page = Left mesh
					left.setRect(mRenderer.getPageRect(CurlView.SHOW_ONE_PAGE));
					left.setFlipTexture(true);
					left.reset();
					// remove Left, add curl
					mRenderer.removeCurlMesh(curl);
					// With left-page rendering off, the mesh now holding the turned page is taken
					// out of the renderer, so it is not drawn on the left.
					if (!mRenderLeftPage) {
						mRenderer.removeCurlMesh(left);
					}
					mPageCurl = curl;
					mPageLeft = left;
					// A right curl that ends at the left edge is a forward turn, and the index is
					// capped at getPageCount().
					if (mCurlState == CURL_RIGHT) {
						mCurlStateTemp = CURL_RIGHT;
						// turn from right to left
						IsPageFlipped = true;

						if (mCurrentIndex < mPageProvider.getPageCount()) {
							mCurrentIndex++;
						}
						countpage = mCurrentIndex;
						if (1 == mCurrentIndex
								|| mCurrentIndex == mPageProvider.getPageCount()) {
							pagecount = 2;

						} else {

							pagecount = 2;

						}
						// Index 1 starts the tables at 2 and 3. Each higher index continues from
						// the previous right entry; for example, rightarray[1] = 3 gives index 2
						// the values 4 and 5.
						if (mCurrentIndex == 1) {
							leftarray[mCurrentIndex] = mCurrentIndex + 1;
							rightarray[mCurrentIndex] = mCurrentIndex + 2;
						} else if (mCurrentIndex > 1) {
							leftarray[mCurrentIndex] = rightarray[mCurrentIndex - 1] + 1;
							rightarray[mCurrentIndex] = leftarray[mCurrentIndex] + 1;
						}
						((Pageindex) context).onBookIndexChange(mCurrentIndex);

					} else {
						IsPageFlipped = false;
					}

				}

				// Clearing mCurlState lets the block below run in this same frame, and the
				// requestRender draws the final layout.
				mCurlState = CURL_NONE;
				mAnimate = false;
				requestRender();
			} else {
				// Mid-animation: the pointer is placed between the source and the target by eased
				// progress, and the curl follows it.
				mPointerPos.mPos.set(mAnimationSource);
				float progress = (float) (currentTime - mAnimationStartTime)
						/ mAnimationDurationTime;
				progress = 1 - progress;
				// Eased fraction: with q = 1 - t/duration, the result is 1 - q³(3 - 2q). It is 0
				// at the start and 1 at the end; at 150 of 300 ms, q = 0.5 gives 1 - 0.125·2 =
				// 0.75 of the way.
				progress = 1 - progress * progress * progress * (3 - 2 * progress);
				mPointerPos.mPos.x += (mAnimationTarget.x - mAnimationSource.x)
						* progress;
				mPointerPos.mPos.y += (mAnimationTarget.y - mAnimationSource.y)
						* progress;

				updateCurlPos(mPointerPos);

			}
			// Runs only once mCurlState is clear, which during an animation happens in the frame
			// that just finished it; frames without mAnimate never reach this point.
			if (mCurlState == CURL_NONE
					&& (mCurrentIndex >= 0 || mCurrentIndex <= mPageProvider
							.getPageCount() - 1)) {

				// Horizontal drag length; for example, oldXX 600 and newXX 300 give 300.
				int cnttemp = 0;
				if (oldXX > newXX) {
					cnttemp = (int) (oldXX - newXX);
				} else {
					cnttemp = (int) (newXX - oldXX);
				}
				// A finished forward turn is reported only after a drag longer than 250 pixels,
				// and a backward turn only after one longer than 100.
				if (mCurlStateTemp == CURL_RIGHT) {
					if (cnttemp > 250) {
						if (mCurlStateTemp == CURL_LEFT) {
							setmCurrentActualIndex(mCurrentIndex);
						} else if (mCurlStateTemp == CURL_RIGHT) {
							setmCurrentActualIndex(mCurrentIndex);
						}
					}
				} else {
					if (mCurlStateTemp == CURL_LEFT) {
						if (cnttemp > 100) {
							if (mCurlStateTemp == CURL_LEFT) {
								setmCurrentActualIndex(mCurrentIndex);

							} else if (mCurlStateTemp == CURL_RIGHT) {
								setmCurrentActualIndex(mCurrentIndex);
							}
						}
					}
				}
			}

			// Once the button pointer has crossed UX, the phase is marked finished, and reset
			// restores the start coordinates for the next press; like everything below the
			// mAnimate check, this runs only in animating frames.
			if (DX > UX && isactive.equals("right")) {
				// Button-driven right curl still running.
			} else if (DX < UX && isactive.equals("left")) {
				// Button-driven left curl still running.
			} else {

				if (isactive.equals("right")) {
					isactive = "nonR";
				} else if (isactive.equals("left")) {
					isactive = "nonL";
				}
				reset();

			}

			isCheckPageTrunPoint = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("Curlview", "  on Scroll  " + isStartedCurl + "   " + mAnimate);

	}

	@Override
	public void onPageSizeChanged(int width, int height) {
		try {
			mPageBitmapWidth = width;
			mPageBitmapHeight = height;
			updatePages();
			requestRender();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public void onSizeChanged(int w, int h, int ow, int oh) {
		super.onSizeChanged(w, h, ow, oh);

		try {
			requestRender();
			if (mSizeChangedObserver != null) {
				mSizeChangedObserver.onSizeChanged(w, h);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public void onSurfaceCreated() {
		try {
			mPageLeft.resetTexture();
			mPageRight.resetTexture();
			mPageCurl.resetTexture();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public boolean onTouch(View view, final MotionEvent me) {
		try {
			m = me;
			mDetector.onTouchEvent(me);

			switch (me.getAction()) {
			case MotionEvent.ACTION_DOWN:
				isScrolled = false;
				then = Long.valueOf(System.currentTimeMillis());
				isScrolled = false;
				break;
			default:
				break;
			}
			// A touch held long enough without scrolling counts as a long press.
			if (Long.valueOf(System.currentTimeMillis()) - then > 1200
					&& !isScrolled) {
				// Restarting the clock means a continued hold fires again only after another 1200
				// ms; the check runs only as touch events arrive.
				then = Long.valueOf(System.currentTimeMillis());
				onLongPressImage(me);

			}

			String _classNm = "HardCover";
			int flipIndex;
			// flipIndex comes from PreviewActivity only when that activity is the parent; any
			// other parent uses 0, and PreviewSoftCoverActivity_New is treated as a soft cover.
			if (mClassName.equals(PreviewActivity.class.getSimpleName())) {
				flipIndex = PreviewActivity.flipIndex;

			} else {
				if (mClassName.equals(PreviewSoftCoverActivity_New.class.getSimpleName())) {
					_classNm = "SoftCover";
				}
				flipIndex = 0;

			}

			// Soft covers keep every touch here. Otherwise, at the first page (with flipIndex at
			// most 1) or at index getPageCount() - 1 and beyond, the event goes to
			// FlipViewController's cards when touch flipping is on, and is declined when it is
			// off.
			if (_classNm.equalsIgnoreCase("SoftCover")) {

				System.out.println(" On touch");
			} else if ((mCurrentIndex <= 0 && flipIndex <= 1)
					|| mCurrentIndex >= mPageProvider.getPageCount() - 1) {
				if (FlipViewController.flipByTouchEnabled) {
					return FlipViewController.cards.handleTouchEvent(m, true);
				} else {
					return false;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Events are refused during an animation or before a provider has been set.
		if (mAnimate || mPageProvider == null) {
			return false;
		} else {

			m = me;
			return true;
		}
	}

	public void setAllowLastPageCurl(boolean allowLastPageCurl) {
		mAllowLastPageCurl = allowLastPageCurl;
	}

	/**
	 * Sets the renderer's background color.
	 */
	@Override
	public void setBackgroundColor(int color) {
		try {
			mRenderer.setBackgroundColor(color);
			requestRender();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Keeps the curl inside the active page and normalises the direction before bending mPageCurl;
	 * a zero-length direction flattens the page instead.
	 */
	private void setCurlPos(PointF curlPos, PointF curlDir, double radius) {
		try {
			// Use adjusted curl position
			if (mCurlState == CURL_RIGHT
					|| (mCurlState == CURL_LEFT && mViewMode == SHOW_ONE_PAGE)) {
				// Right curls, and left curls in one-page mode, use the right page rect; a curl
				// point at or past its right edge means the page lies fully flat.
				RectF pageRect = mRenderer.getPageRect(CurlView.SHOW_TWO_PAGES);
				if (curlPos.x >= pageRect.right) {
					mPageCurl.reset();
					requestRender();
					return;
				}

				if (curlPos.x < pageRect.left) {
					curlPos.x = pageRect.left;
				}

				// leftY is where the line through curlPos perpendicular to curlDir meets the
				// page's left edge. If that point lies above top or below bottom, the direction is
				// turned perpendicular to the vector from that corner to curlPos, so the line
				// passes through the corner.
				if (curlDir.y != 0) {
					float diffX = curlPos.x - pageRect.left;
					float leftY = curlPos.y + (diffX * curlDir.x / curlDir.y);
					if (curlDir.y < 0 && leftY < pageRect.top) {
						curlDir.x = curlPos.y - pageRect.top;
						curlDir.y = pageRect.left - curlPos.x;
					} else if (curlDir.y > 0 && leftY > pageRect.bottom) {
						curlDir.x = pageRect.bottom - curlPos.y;
						curlDir.y = curlPos.x - pageRect.left;
					}
				}
			} else if (mCurlState == CURL_LEFT) {
				// Left curls in two-page mode use the left rect as a mirror image: the page is
				// flat at or past its left edge, and x is capped at its right edge.
				RectF pageRect = mRenderer.getPageRect(CurlView.SHOW_ONE_PAGE);
				if (curlPos.x <= pageRect.left) {
					mPageCurl.reset();
					requestRender();
					return;
				}

				if (curlPos.x > pageRect.right) {
					curlPos.x = pageRect.right;
				}

				// The same corner rule applies against the right edge, where rightY is the point
				// at which the perpendicular line meets it.
				if (curlDir.y != 0) {
					float diffX = curlPos.x - pageRect.right;
					float rightY = curlPos.y + (diffX * curlDir.x / curlDir.y);
					if (curlDir.y < 0 && rightY < pageRect.top) {
						curlDir.x = pageRect.top - curlPos.y;
						curlDir.y = curlPos.x - pageRect.right;
					} else if (curlDir.y > 0 && rightY > pageRect.bottom) {
						curlDir.x = curlPos.y - pageRect.bottom;
						curlDir.y = pageRect.right - curlPos.x;
					}
				}
			}

			// Normalising turns (3, 4) into (0.6, 0.8).
			double dist = Math.sqrt(curlDir.x * curlDir.x + curlDir.y
					* curlDir.y);
			if (dist != 0) {
				curlDir.x /= dist;
				curlDir.y /= dist;
				mPageCurl.curl(curlPos, curlDir, radius);
			} else {
				mPageCurl.reset();
			}

			requestRender();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Sets the current page index and refreshes the pages.
	 * 
	 * @param currentIndex
	 *            Page index to set visible as current page.
	 */
	public void setCurrentIndex(int currentIndex) {
		try {
			// With 10 pages, 12 becomes 10 when last-page curl is allowed and 9 otherwise; a
			// negative value or a missing provider gives 0.
			if (mPageProvider == null || currentIndex < 0) {
				mCurrentIndex = 0;
			} else {
				if (mAllowLastPageCurl) {
					mCurrentIndex = Math.min(currentIndex,
							mPageProvider.getPageCount());
				} else {
					mCurrentIndex = Math.min(currentIndex,
							mPageProvider.getPageCount() - 1);
				}
			}

			// Rebuilds every mesh for the new index; nothing shows until the bitmap size is known.
			updatePages();
			requestRender();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public void setEnableTouchPressure(boolean enable) {
		mEnableTouchPressure = enable;
	}

	public void setMargins(float left, float top, float right, float bottom) {
		mRenderer.setMargins(left, top, right, bottom);
	}

	/**
	 * Choosing a provider always restarts at index 0, and any failure is swallowed without a
	 * trace.
	 */
	public void setPageProvider(PageProvider pageProvider) {
		try {
			mPageProvider = pageProvider;
			mCurrentIndex = 0;
			updatePages();
			requestRender();
		} catch (Exception ex) {

		}

	}

	public void setRenderLeftPage(boolean renderLeftPage) {
		mRenderLeftPage = renderLeftPage;
	}

	public void setSizeChangedObserver(SizeChangedObserver observer) {
		mSizeChangedObserver = observer;
	}

	public void setViewMode(int viewMode) {
		try {
			// Only SHOW_ONE_PAGE and SHOW_TWO_PAGES are accepted; any other value leaves the mode
			// unchanged.
			switch (viewMode) {
			case SHOW_ONE_PAGE:
				mViewMode = viewMode;
				mPageLeft.setFlipTexture(true);
				mRenderer.setViewMode(viewMode);
				break;
			case SHOW_TWO_PAGES:
				mViewMode = viewMode;
				mPageLeft.setFlipTexture(false);
				mRenderer.setViewMode(viewMode);
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Prepares the three meshes for a curl on the given side and sets mCurlState; any other value
	 * changes nothing. All meshes are removed first so that each is added back at most once, with
	 * the curl mesh added last.
	 */
	public void startCurl(int page) {
		try {
			switch (page) {
			case CURL_LEFT: {
				// Remove meshes from renderer.
				mRenderer.removeCurlMesh(mPageLeft);
				mRenderer.removeCurlMesh(mPageRight);
				mRenderer.removeCurlMesh(mPageCurl);

				// Switch meshes.
				CurlMesh right = mPageCurl;
				// The mesh that showed the left page becomes the curl mesh. The old curl mesh
				// becomes the new left page and is loaded with the page two before mCurrentIndex
				// when there is one.
				CurlMesh left = mPageLeft;
				mPageCurl = left;
				mPageLeft = right;

				// Add meshes to renderer.
				if (mCurrentIndex > 1) {
					updatePage(mPageLeft.getTexturePage(), mCurrentIndex - 2);
					mPageLeft.setFlipTexture(true);
					mPageLeft.setRect(mRenderer.getPageRect(CurlView.SHOW_ONE_PAGE));
					mPageLeft.reset();

					if (mRenderLeftPage) {
						mRenderer.addCurlMesh(mPageLeft);
					}
				}
				if (mCurrentIndex < mPageProvider.getPageCount()) {
					mPageRight.setFlipTexture(false);
					mPageRight
							.setRect(mRenderer.getPageRect(CurlView.SHOW_TWO_PAGES));
					mPageRight.reset();

					mRenderer.addCurlMesh(mPageRight);
				}
				// The curl mesh takes the right rect unmirrored in one-page mode, or when the
				// previous curl state was already left in two-page mode; otherwise it sits on the
				// left rect, mirrored.
				if (mViewMode == CurlView.SHOW_ONE_PAGE
						|| (mCurlState == CurlView.CURL_LEFT && mViewMode == CurlView.SHOW_TWO_PAGES)) {
					mPageCurl.setRect(mRenderer
							.getPageRect(CurlView.SHOW_TWO_PAGES));
					mPageCurl.setFlipTexture(false);
				} else {
					mPageCurl.setRect(mRenderer
							.getPageRect(CurlView.SHOW_ONE_PAGE));
					mPageCurl.setFlipTexture(true);
				}
				mPageCurl.reset();
				mRenderer.addCurlMesh(mPageCurl);
				mCurlState = CURL_LEFT;
				Log.e("page is chenage ", "left page is chenage");
				Log.e("page is chenage left ", "" + page);
				break;
			}

			case CURL_RIGHT: {
				System.out.println(" Curlling right....");

				mRenderer.removeCurlMesh(mPageLeft);
				mRenderer.removeCurlMesh(mPageRight);
				mRenderer.removeCurlMesh(mPageCurl);
				// Switch meshes.
				CurlMesh curl = mPageCurl;
				// The right page mesh becomes the curl mesh and keeps page mCurrentIndex. The old
				// curl mesh is loaded with the next page while mCurrentIndex + 1 is below the page
				// count.
				CurlMesh right = mPageRight;
				mPageCurl = right;
				mPageRight = curl;

				// Add meshes to renderer.
				if (mCurrentIndex > 0) {
					// The left page keeps its texture and is only repositioned.
					mPageLeft.setFlipTexture(true);
					mPageLeft.setRect(mRenderer.getPageRect(CurlView.SHOW_ONE_PAGE));
					mPageLeft.reset();

					if (mRenderLeftPage) {
						mRenderer.addCurlMesh(mPageLeft);
					}
				}
				if (mCurrentIndex < mPageProvider.getPageCount() - 1) {
					updatePage(mPageRight.getTexturePage(), mCurrentIndex + 1);
					mPageRight
							.setRect(mRenderer.getPageRect(CurlView.SHOW_TWO_PAGES));
					mPageRight.setFlipTexture(false);
					mPageRight.reset();
					mRenderer.addCurlMesh(mPageRight);
				}
				mPageCurl.setRect(mRenderer.getPageRect(CurlView.SHOW_TWO_PAGES));
				mPageCurl.setFlipTexture(false);
				mPageCurl.reset();
				mRenderer.addCurlMesh(mPageCurl);
				mCurlState = CURL_RIGHT;
				Log.e("page is chenage ", "right page is chenage");
				Log.e("page is chenage right ", "" + page);

				break;
			}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Turns a pointer position into a curl point, direction and radius, then passes them to
	 * setCurlPos. The radius starts at a third of the page width scaled by 1 - pressure, so width
	 * 300 at pressure 0.8 gives 100 × 0.2 = 20.
	 */
	private void updateCurlPos(PointerPosition pointerPos) {
		try {
			// Curl radius depends on the touch pressure.
			double radius = mRenderer.getPageRect(CurlView.SHOW_TWO_PAGES).width() / 3;
			radius = radius * Math.max(1 - pointerPos.mPressure, 0);

			// Actual pos
			mCurlPos.set(pointerPos.mPos);

			// Right curls, and left curls in two-page mode, measure the direction from the grab
			// point to the pointer.
			if (mCurlState == CURL_RIGHT
					|| (mCurlState == CURL_LEFT && mViewMode == SHOW_TWO_PAGES)) {
				// Adjust radius regarding how much mCurlPos deviates
				// from default curl position.
				mCurlDir.x = mCurlPos.x - mDragStartPos.x;
				mCurlDir.y = mCurlPos.y - mDragStartPos.y;
				float dist = (float) Math.sqrt(mCurlDir.x * mCurlDir.x + mCurlDir.y
						* mCurlDir.y);

				float pageWidth = mRenderer.getPageRect(
						CurlView.SHOW_TWO_PAGES).width();
				double curlLen = Math.PI * radius;
				// A page laid over the other can stretch at most two widths. With width 300 and
				// curl length 62.8, a drag longer than 537.2 shrinks the curl length to 600 -
				// dist, and the radius shrinks with it.
				if (dist > (pageWidth * 2) - curlLen) {
					curlLen = Math.max((pageWidth * 2) - dist, 0);
					radius = curlLen / Math.PI;
				}

				// Beyond one curl length, the point moves back along the drag by half the excess,
				// so dist 200 and length 62.8 pull it back 68.6. Shorter drags push it forward by
				// radius·sin(π·√(dist/length)).
				if (dist >= curlLen) {
					double translate = (dist - curlLen) / 2;

					// Two-page mode moves x back. One-page mode keeps x and limits the radius to
					// the distance from the page's left edge.
					if (mViewMode == SHOW_TWO_PAGES) {
						mCurlPos.x -= mCurlDir.x * translate / dist;
					} else {
						// Restrict the radius along the X-axis.
						float pageLeft = mRenderer.getPageRect(CurlView.SHOW_TWO_PAGES).left;
						radius = Math.max(Math.min(mCurlPos.x - pageLeft,radius), 0);

					}

					mCurlPos.y -= mCurlDir.y * translate / dist;
				} else {
					double angle = Math.PI * Math.sqrt(dist / curlLen);
					double translate = radius * Math.sin(angle);

					mCurlPos.x += mCurlDir.x * translate / dist;
					mCurlPos.y += mCurlDir.y * translate / dist;
				}
			} else if (mCurlState == CURL_LEFT) {
				// Adjust radius regarding how much mCurlPos deviates
				// from default curl position.
				float pageLeft = mRenderer.getPageRect(CurlView.SHOW_TWO_PAGES).left;
				// Other left curls: the radius is limited to the distance from the right page's
				// left edge, and the point is pulled left by at most the radius from the right
				// edge.
				radius = Math.max(Math.min(mCurlPos.x - pageLeft, radius), 0);

				float pageRight = mRenderer.getPageRect(CurlView.SHOW_TWO_PAGES).right;
				mCurlPos.x -= Math.min(pageRight - mCurlPos.x, radius);

				// Actual curl position calculation.
				mCurlDir.x = mCurlPos.x + mDragStartPos.x;
				mCurlDir.y = mCurlPos.y - mDragStartPos.y;

			}

			setCurlPos(mCurlPos, mCurlDir, radius);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Resets the page, lets the provider fill it at the bitmap size, and as a side effect makes
	 * this index the actual and counted page, so in updatePages the last page loaded wins.
	 */
	private void updatePage(CurlPage page, int index) {
		try {
			page.reset();

			mCurrentActualIndex = index;
			currentpagecount = index;

			mPageProvider.updatePage(page, mPageBitmapWidth, mPageBitmapHeight,
					index);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Reloads the meshes around mCurrentIndex: the right mesh shows mCurrentIndex and the left
	 * mesh the page before it. A curl in progress takes one of these pages and shifts that side by
	 * one.
	 */
	private void updatePages() {
		try {
			if (mPageProvider == null || mPageBitmapWidth <= 0
					|| mPageBitmapHeight <= 0) {
				return;
			}

			// Remove meshes from renderer.
			mRenderer.removeCurlMesh(mPageLeft);
			mRenderer.removeCurlMesh(mPageRight);
			mRenderer.removeCurlMesh(mPageCurl);

			// For example, index 3 with CURL_RIGHT gives left 2, curl 3 and right 4; any index
			// outside 0..count-1 leaves that mesh out.
			int leftIdx = mCurrentIndex - 1;
			int rightIdx = mCurrentIndex;
			int curlIdx = -1;
			if (mCurlState == CURL_LEFT) {
				curlIdx = leftIdx;
				leftIdx--;
			} else if (mCurlState == CURL_RIGHT) {
				curlIdx = rightIdx;
				rightIdx++;
			}

			// Add meshes to renderer if visible.
			if ((rightIdx >= 0) && (rightIdx < mPageProvider.getPageCount())) {
				// Pages load in the order right, left, curl, so mCurrentActualIndex ends as the
				// last of these that was in range.
				updatePage(mPageRight.getTexturePage(), rightIdx);
				mPageRight.setFlipTexture(false);
				mPageRight.setRect(mRenderer.getPageRect(CurlView.SHOW_TWO_PAGES));
				mPageRight.reset();
				mRenderer.addCurlMesh(mPageRight);
			}
			if ((leftIdx >= 0) && (leftIdx < mPageProvider.getPageCount())) {
				updatePage(mPageLeft.getTexturePage(), leftIdx);
				mPageLeft.setFlipTexture(true);
				mPageLeft.setRect(mRenderer.getPageRect(CurlView.SHOW_ONE_PAGE));
				mPageLeft.reset();

				if (mRenderLeftPage) {
					mRenderer.addCurlMesh(mPageLeft);
				}
			}
			if ((curlIdx >= 0) && (curlIdx < mPageProvider.getPageCount())) {
				updatePage(mPageCurl.getTexturePage(), curlIdx);
				// A right curl's page is mirrored on the right rect; a left curl's page is
				// unmirrored on the left rect.
				if (mCurlState == CURL_RIGHT) {
					mPageCurl.setFlipTexture(true);
					mPageCurl.setRect(mRenderer.getPageRect(CurlView.SHOW_TWO_PAGES));
				} else {
					mPageCurl.setFlipTexture(false);
					mPageCurl.setRect(mRenderer.getPageRect(CurlView.SHOW_ONE_PAGE));
				}
				mPageCurl.reset();
				mRenderer.addCurlMesh(mPageCurl);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public boolean onDown(MotionEvent e) {
		Log.d("Curlview", "  on Down  ");
		return false;
	}

	/**
	 * Releases the curl: the current pointer becomes the animation source and a page edge becomes
	 * the target, chosen by where the finger let go; onDrawFrame plays the animation out.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		try {

			isScrolled = true;
			Log.d("Curlview", "  on fling  " + isStartedCurl);
			Log.d("Curlview", "  on fling  ");
			newXX = 0.0f;
			if (mAnimate || mPageProvider == null) {
				return false;
			} else {
				float newX = 0.0f, newY = 0.0f;

				newX = e2.getX();
				newY = e2.getY();

				newXX = newX;

				RectF rightRect = mRenderer.getPageRect(CurlView.SHOW_TWO_PAGES);
				RectF leftRect = mRenderer.getPageRect(CurlView.SHOW_ONE_PAGE);
				mPointerPos.mPos.set(e2.getX(), e2.getY());
				mRenderer.translate(mPointerPos.mPos);

				if (mEnableTouchPressure) {
					mPointerPos.mPressure = e2.getPressure();
				} else {
					mPointerPos.mPressure = 0.8f;
				}

				if (mCurlState == CURL_LEFT || mCurlState == CURL_RIGHT) {
					// Animation source is the point from where animation
					// starts.
					mAnimationSource.set(mPointerPos.mPos);
					mAnimationStartTime = System.currentTimeMillis();

					// Goes right when released past the middle of the right rect in one-page mode,
					// or past its left edge in two-page mode; with a rect from 0 to 400, one-page
					// mode needs x above 200.
					if ((mViewMode == SHOW_ONE_PAGE && mPointerPos.mPos.x > (rightRect.left +
							rightRect.right) / 2) || (mViewMode == SHOW_TWO_PAGES && mPointerPos.mPos.x > rightRect.left)) {
						// Curl to right
						mAnimationTarget.set(mDragStartPos);

						mAnimationTarget.x = mRenderer.getPageRect(
								CurlView.SHOW_TWO_PAGES).right;

						// Set the auto flip to right
						mAnimationTargetEvent = SET_CURL_TO_RIGHT;
					} else {
						// Curl to left
						mAnimationTarget.set(mDragStartPos);
						float beforeX = 0;
						// The left target is the right rect's left edge for a one-page curl that
						// is not CURL_RIGHT, and the left rect's left edge otherwise.
						if (mCurlState != CURL_RIGHT
								&& mViewMode != SHOW_TWO_PAGES) {
							beforeX = rightRect.left;
						} else {
							beforeX = leftRect.left;
						}
						mAnimationTarget.x = beforeX;
						// Set the auto flip to left
						mAnimationTargetEvent = SET_CURL_TO_LEFT;
					}
					// Start the animation
					mAnimate = true;
					requestRender();

					// Clearing isStartedCurl makes the first scroll of the next drag start a new
					// curl.
					isStartedCurl = false;
					updateCurlPos(mPointerPos);

				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return true;
	}

	/**
	 * Works out which side of the spread a long press landed on, without curling, and passes
	 * mCurrentIndex, that side and the raw touch point to the Context as a LongPressInterface.
	 */
	public void onLongPressImage(MotionEvent e) {
		try {
			Log.d("Curlview", "  long press  " + isStartedCurl + "    "
					+ e.getAction());
			float newX = 0.0f, newY = 0.0f;

			newX = e.getX();
			newY = e.getY();

			RectF rightRect = mRenderer.getPageRect(CurlView.SHOW_TWO_PAGES);
			RectF leftRect = mRenderer.getPageRect(CurlView.SHOW_ONE_PAGE);
			mPointerPos.mPos.set(e.getX(), e.getY());

			mRenderer.translate(mPointerPos.mPos);

			if (mEnableTouchPressure) {
				mPointerPos.mPressure = e.getPressure();
			} else {
				mPointerPos.mPressure = 0.8f;
			}
			if (mDragStartPos.x < rightRect.left && mCurrentIndex > 0) {
				// if curling left, position always 0
				mDragStartPos.x = leftRect.left;
			} else if (mDragStartPos.x >= rightRect.left
					&& mCurrentIndex < mPageProvider.getPageCount()) {
				mDragStartPos.x = rightRect.right;
			}

			// The grab point is taken from the pressed position, and the side is decided from it
			// below.
			mDragStartPos.set(mPointerPos.mPos);

			// Clamps y into the rect's bottom..top range; these comparisons treat top as the upper
			// bound.
			if (mDragStartPos.y > rightRect.top) {
				mDragStartPos.y = rightRect.top;
			} else if (mDragStartPos.y < rightRect.bottom) {
				mDragStartPos.y = rightRect.bottom;
			}
			if (mViewMode == SHOW_TWO_PAGES) {
				if (mDragStartPos.x < rightRect.left && mCurrentIndex > 0) {
					// if curling left, position always 0
					mDragStartPos.x = leftRect.left;
					mCurlStateOnLong = CURL_LEFT;
				} else if (mDragStartPos.x >= rightRect.left
						&& mCurrentIndex < mPageProvider.getPageCount()) {
					mDragStartPos.x = rightRect.right;
					mCurlStateOnLong = CURL_RIGHT;
				}
			} else if (mViewMode == SHOW_ONE_PAGE) {
				float pageRight = (rightRect.right + rightRect.left) / 2;
				if (mDragStartPos.x < pageRight && mCurrentIndex > 0) {
					mDragStartPos.x = rightRect.left;
					mCurlStateOnLong = CURL_LEFT;
				} else if (mDragStartPos.x >= pageRight
						&& mCurrentIndex < mPageProvider.getPageCount()) {
					mDragStartPos.x = rightRect.right;
					mCurlStateOnLong = CURL_RIGHT;
				}
			}

			// For SOFTBOOK-, SOFTBOOK and ALBUMBOOK previews, a right-side press at index 0
			// reports 100, and a left-side press at index getPageCount() reports 108, in place of
			// the side.
			String previewTypeIn = globalState.getProductListDetailBean().getPreview();
			if(previewTypeIn.equals("SOFTBOOK-") || previewTypeIn.equals("SOFTBOOK") || previewTypeIn.equals("ALBUMBOOK")){
				if(mCurrentIndex == 0  && mCurlStateOnLong == CURL_RIGHT){
					((LongPressInterface) context).onLongPressedPopUp(mCurrentIndex,
							100,
							(int) e.getX(),
							(int) e.getY());
				}else if(mCurrentIndex == mPageProvider.getPageCount() && mCurlStateOnLong == CURL_LEFT){
					((LongPressInterface) context).onLongPressedPopUp(mCurrentIndex,
							108,
							(int) e.getX(),
							(int) e.getY());
				}else{
					((LongPressInterface) context).onLongPressedPopUp(mCurrentIndex,
							mCurlStateOnLong,
							(int) e.getX(),
							(int) e.getY());
				}
			}else{
				((LongPressInterface) context).onLongPressedPopUp(mCurrentIndex,
						mCurlStateOnLong,
						(int) e.getX(),
						(int) e.getY());
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Time of the last ACTION_DOWN or long-press report, in milliseconds.
	 */
	long then = 0L;

	/**
	 * The first scroll of a drag picks the side and calls startCurl; each later scroll moves the
	 * curl to the finger. Nothing happens while animating or while there is no provider.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		try {
			isScrolled = true;
			Log.d("Curlview", "  on Scroll  " + isStartedCurl + "   " + mAnimate);
			newXX = 0.0f;
			if (mAnimate || mPageProvider == null) {
				return false;
			} else {

				newXX = e2.getX();

				RectF rightRect = mRenderer.getPageRect(CurlView.SHOW_TWO_PAGES);
				RectF leftRect = mRenderer.getPageRect(CurlView.SHOW_ONE_PAGE);

				mPointerPos.mPos.set(e2.getX(), e2.getY());
				mRenderer.translate(mPointerPos.mPos);
				if (mEnableTouchPressure) {
					mPointerPos.mPressure = e2.getPressure();
				} else {
					mPointerPos.mPressure = 0.8f;
				}
				// oldXX is fixed here so that onDrawFrame can later measure the whole drag.
				if (!isStartedCurl) {
					oldXX = newXX;

					if (mDragStartPos.x < rightRect.left && mCurrentIndex > 0) {
						// if curling left, position always 0
						mDragStartPos.x = leftRect.left;
						Is_FB_PageClick = true;
					} else if (mDragStartPos.x >= rightRect.left
							&& mCurrentIndex < mPageProvider.getPageCount()) {
						mDragStartPos.x = rightRect.right;
						Is_FB_PageClick = false;
						// Refuses to curl past the last page when last-page curl is not allowed.
						if (!mAllowLastPageCurl
								&& mCurrentIndex >= mPageProvider.getPageCount() - 1) {
							return false;
						}

					}

					IsCurl_Click = true;
					mDragStartPos.set(mPointerPos.mPos);

					if (mDragStartPos.y > rightRect.top) {
						mDragStartPos.y = rightRect.top;
					} else if (mDragStartPos.y < rightRect.bottom) {
						mDragStartPos.y = rightRect.bottom;
					}
					// In two-page mode, a grab left of the right page's left edge curls back from
					// the left edge, and any other grab curls forward from the right edge.
					// One-page mode splits at the middle of the right rect instead.
					if (mViewMode == SHOW_TWO_PAGES) {
						if (mDragStartPos.x < rightRect.left
								&& mCurrentIndex > 0) {
							// if curling left, position always 0
							mDragStartPos.x = leftRect.left;
							startCurl(CURL_LEFT);
						} else if (mDragStartPos.x >= rightRect.left
								&& mCurrentIndex < mPageProvider.getPageCount()) {
							mDragStartPos.x = rightRect.right;
							if (!mAllowLastPageCurl
									&& mCurrentIndex >= mPageProvider.getPageCount() - 1) {
								return false;
							}
							startCurl(CURL_RIGHT);
						}
					} else if (mViewMode == SHOW_ONE_PAGE) {
						float pageRight = (rightRect.right + rightRect.left) / 2;
						if (mDragStartPos.x < pageRight && mCurrentIndex > 0) {
							mDragStartPos.x = rightRect.left;
							startCurl(CURL_LEFT);
						} else if (mDragStartPos.x >= pageRight
								&& mCurrentIndex < mPageProvider.getPageCount()) {
							mDragStartPos.x = rightRect.right;
							if (!mAllowLastPageCurl
									&& mCurrentIndex >= mPageProvider.getPageCount() - 1) {
								return false;
							}
							startCurl(CURL_RIGHT);

						}
					}
					// No side matched, for example a back curl at index 0, so no curl starts and
					// the drag stays idle.
					if (mCurlState == CURL_NONE) {
						return false;
					}
					if (mCurlState == CURL_NONE) {
						return false;
					}
					updateCurlPos(mPointerPos);
					// Later scrolls in this drag only move the curl.
					isStartedCurl = true;

				} else if (isStartedCurl) {
					updateCurlPos(mPointerPos);
					if (IsCurl_Click) {

					} else {
						System.out.println(" IsCurl_Click Else Status ");
					}
				} else if (mCurlState == CURL_LEFT || mCurlState == CURL_RIGHT) {
					mAnimationSource.set(mPointerPos.mPos);
					mAnimationStartTime = System.currentTimeMillis();

					if ((mViewMode == SHOW_ONE_PAGE && mPointerPos.mPos.x > (rightRect.left +
							rightRect.right) / 2) || (mViewMode == SHOW_TWO_PAGES && mPointerPos.mPos.x > rightRect.left)) {
						// Curl to right

						mAnimationTarget.set(mDragStartPos);

						mAnimationTarget.x = mRenderer.getPageRect(
								CurlView.SHOW_TWO_PAGES).right;

						// Set the auto flip to right
						mAnimationTargetEvent = SET_CURL_TO_RIGHT;
					} else {
						// Curl to left
						mAnimationTarget.set(mDragStartPos);
						float beforeX = 0;
						if (mCurlState != CURL_RIGHT
								&& mViewMode != SHOW_TWO_PAGES) {
							beforeX = rightRect.left;
						} else {
							beforeX = leftRect.left;
						}
						mAnimationTarget.x = beforeX;
						// Set the auto flip to left
						mAnimationTargetEvent = SET_CURL_TO_LEFT;

					}
					// Start the animation
					mAnimate = true;
					requestRender();
				}

			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Cleared on every scroll and set again by onDrawFrame in animating frames.
		isCheckPageTrunPoint = false;
		return true;

	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	/**
	 * Cleared by each scroll and set by each animating frame.
	 */
	public boolean isCheckPageTrunPoint = true;
	/**
	 * Copies mCurrentIndex after each completed turn.
	 */
	public int countpage = 0;

	public void updatepageRight() {
		isUpdatepagecount = false;

		DX = DX - 200;
		DY = DY - 2;

		mCurlState = CURL_RIGHT;

		this.mPointerPos.mPos.set(DX, DY);
		mRenderer.translate(this.mPointerPos.mPos);
		// With touch pressure off, the pressure is 0, so the radius is the full third of the page
		// width, for example 100 for width 300.
		if (mEnableTouchPressure) {
			this.mPointerPos.mPressure = m.getPressure();
		} else {
			this.mPointerPos.mPressure = 0.0f;
		}
		// Curl radius depends on the touch pressure.
		PointerPosition pointerPos = this.mPointerPos;
		double radius = mRenderer.getPageRect(CurlView.SHOW_TWO_PAGES).width() / 3;
		radius = radius * Math.max(1 - pointerPos.mPressure, 0);

		// Actual pos
		mCurlPos.set(pointerPos.mPos);

		// Adjust radius regarding how much mCurlPos deviates
		// from default curl position.
		mCurlDir.x = mCurlPos.x - mDragStartPos.x;
		mCurlDir.y = mCurlPos.y - mDragStartPos.y;
		float dist = (float) Math.sqrt(mCurlDir.x * mCurlDir.x + mCurlDir.y
				* mCurlDir.y);

		float pageWidth = mRenderer
				.getPageRect(CurlView.SHOW_TWO_PAGES).width();
		double curlLen = Math.PI * radius;
		if (dist > (pageWidth * 2) - curlLen) {
			curlLen = Math.max((pageWidth * 2) - dist, 0);
			radius = curlLen / Math.PI;
		}

		if (dist >= curlLen) {
			double translate = (dist - curlLen) / 2;

			if (mViewMode == SHOW_TWO_PAGES) {
				mCurlPos.x -= mCurlDir.x * translate / dist;
			} else {
				// Restrict the radius along the X-axis.
				float pageLeft = mRenderer.getPageRect(CurlView.SHOW_TWO_PAGES).left;
				radius = Math.max(Math.min(mCurlPos.x - pageLeft,radius), 0);

			}

			mCurlPos.y -= mCurlDir.y * translate / dist;
		} else {
			double angle = Math.PI * Math.sqrt(dist / curlLen);
			double translate = radius * Math.sin(angle);

			mCurlPos.x += mCurlDir.x * translate / dist;
			mCurlPos.y += mCurlDir.y * translate / dist;
		}
		setCurlPos(mCurlPos, mCurlDir, radius);

		// Each step makes the new position the animation source with a fresh start time, so
		// onDrawFrame completes only after the steps stop. The target is the left rect's left edge
		// because mCurlState is CURL_RIGHT here.
		RectF rightRect = mRenderer.getPageRect(CurlView.SHOW_TWO_PAGES);
		RectF leftRect = mRenderer.getPageRect(CurlView.SHOW_ONE_PAGE);
		if (mCurlState == CURL_LEFT || mCurlState == CURL_RIGHT) {
			mAnimationSource.set(mPointerPos.mPos);
			mAnimationStartTime = System.currentTimeMillis();

			// Curl to left
			mAnimationTarget.set(mDragStartPos);

			float beforeX = 0;
			if (mCurlState != CURL_RIGHT && mViewMode != SHOW_TWO_PAGES) {
				beforeX = rightRect.left;
			} else {
				beforeX = leftRect.left;
			}
			mAnimationTarget.x = beforeX;

		}
	}

	public void updatepageLeft() {
		isUpdatepagecount = false;

		DX = DX + 120;
		DY = DY + 2;
		mCurlState = CURL_LEFT;

		this.mPointerPos.mPos.set(DX, DY);
		mRenderer.translate(this.mPointerPos.mPos);
		if (mEnableTouchPressure) {
			this.mPointerPos.mPressure = m.getPressure();
		} else {
			this.mPointerPos.mPressure = 0.0f;
		}
		// Curl radius depends on the touch pressure.
		PointerPosition pointerPos = this.mPointerPos;
		double radius = mRenderer.getPageRect(CurlView.SHOW_TWO_PAGES).width() / 3;
		radius = radius * Math.max(1 - pointerPos.mPressure, 0);

		// Actual pos
		mCurlPos.set(pointerPos.mPos);

		// Adjust radius regarding how much mCurlPos deviates
		// from default curl position.
		mCurlDir.x = mCurlPos.x - mDragStartPos.x;
		mCurlDir.y = mCurlPos.y - mDragStartPos.y;
		float dist = (float) Math.sqrt(mCurlDir.x * mCurlDir.x + mCurlDir.y
				* mCurlDir.y);

		// Uses the left rect's width, and in one-page mode limits the radius by the distance past
		// that rect's right edge, which is 0 while the point lies left of the edge.
		float pageWidth = mRenderer
				.getPageRect(CurlView.SHOW_ONE_PAGE).width();
		double curlLen = Math.PI * radius;
		if (dist > (pageWidth * 2) - curlLen) {
			curlLen = Math.max((pageWidth * 2) - dist, 0);
			radius = curlLen / Math.PI;
		}

		if (dist >= curlLen) {
			double translate = (dist - curlLen) / 2;

			if (mViewMode == SHOW_TWO_PAGES) {
				mCurlPos.x -= mCurlDir.x * translate / dist;
			} else {
				// Restrict the radius along the X-axis.
				float pageRight = mRenderer.getPageRect(CurlView.SHOW_ONE_PAGE).right;
				radius = Math.max(Math.min(mCurlPos.x - pageRight,radius), 0);

			}

			mCurlPos.y -= mCurlDir.y * translate / dist;
		} else {
			double angle = Math.PI * Math.sqrt(dist / curlLen);
			double translate = radius * Math.sin(angle);

			mCurlPos.x += mCurlDir.x * translate / dist;
			mCurlPos.y += mCurlDir.y * translate / dist;
		}
		setCurlPos(mCurlPos, mCurlDir, radius);

		RectF rightRect = mRenderer.getPageRect(CurlView.SHOW_TWO_PAGES);
		if (mCurlState == CURL_LEFT || mCurlState == CURL_RIGHT) {
			mAnimationSource.set(mPointerPos.mPos);
			mAnimationStartTime = System.currentTimeMillis();

			mAnimationTarget.set(mDragStartPos);
			// Curl towards the right edge.
			mAnimationTarget.x = rightRect.right;

		}

	}

	public void reset() {
		if (isactive.equals("nonR")) {
			DX = 685.0f;
			DY = 273.0f;

			UX = 300.0f;
			UY = 254.0f;
			isUpdatepagecount = true;
		} else if (isactive.equals("nonL")) {
			DX = 300.0f;
			DY = 273.0f;

			UX = 685.0f;
			UY = 254.0f;

			isUpdatepagecount = true;
		}

	}

	/**
	 * Starts a button-driven forward turn: grabs the right edge at the touch height, curls right
	 * and sets the phase to "right", after which onDrawFrame steps it with updatepageRight. Does
	 * nothing at or past index getPageCount().
	 */
	public boolean RightButtonOnClickEvent(MotionEvent me) {
		try {
			if (mCurrentIndex < mPageProvider.getPageCount()) {

				m = me;
				float newX = 0.0f, newY = 0.0f;

				newXX = 0.0f;
				if (mAnimate || mPageProvider == null) {
					return false;
				}
				mCurlState = CurlView.CURL_RIGHT;

				newX = me.getX();
				newY = me.getY();
				newXX = newX;
				// Only the first press after reset starts the curl; a repeat press only sets the
				// animation flags again.
				if (CurlView.isUpdatepagecount) {
					CurlView.isUpdatepagecount = false;
					RectF rightRect = mRenderer.getPageRect(CurlView.SHOW_TWO_PAGES);

					mPointerPos.mPos.set(me.getX(), me.getY());
					mRenderer.translate(mPointerPos.mPos);
					if (mEnableTouchPressure) {
						mPointerPos.mPressure = me.getPressure();
					} else {
						mPointerPos.mPressure = 0.0f;
					}

					mDragStartPos.set(mPointerPos.mPos);

					if (mDragStartPos.y > rightRect.top) {
						mDragStartPos.y = rightRect.top;
					} else if (mDragStartPos.y < rightRect.bottom) {
						mDragStartPos.y = rightRect.bottom;
					}

					if (mViewMode == CurlView.SHOW_TWO_PAGES) {
						mDragStartPos.x = rightRect.right;
						startCurl(CurlView.CURL_RIGHT);
						isactive = "right";

					} else if (mViewMode == CurlView.SHOW_ONE_PAGE) {
						mDragStartPos.x = rightRect.right;
						startCurl(CurlView.CURL_RIGHT);
						isactive = "right";

					}
				}

				if (mCurlState == CURL_NONE) {
					return false;
				}

				// A right curl aimed at the left edge, which onDrawFrame counts as a forward turn
				// when it ends.
				mAnimationTargetEvent = SET_CURL_TO_LEFT;
				mCurlState = CurlView.CURL_RIGHT;

				mAnimate = true;
				isStartedCurl = false;
				requestRender();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return true;
	}

	/**
	 * Backward counterpart, allowed from index 1 on. The curl starts only when the touch lies left
	 * of the right page's left edge, or left of its middle in one-page mode; otherwise, with no
	 * curl set, it returns false.
	 */
	public boolean LeftButtonOnClickEvent(MotionEvent me) {
		try {
			if (mCurrentIndex > 0) {

				if (mAnimate || mPageProvider == null) {
					return false;
				}
				m = me;

				RectF rightRect = mRenderer.getPageRect(CurlView.SHOW_TWO_PAGES);
				RectF leftRect = mRenderer.getPageRect(CurlView.SHOW_ONE_PAGE);

				mPointerPos.mPos.set(me.getX(), me.getY());
				mRenderer.translate(mPointerPos.mPos);
				if (mEnableTouchPressure) {
					mPointerPos.mPressure = me.getPressure();
				} else {
					mPointerPos.mPressure = 0.0f;
				}

				mDragStartPos.set(mPointerPos.mPos);

				if (mDragStartPos.y > rightRect.top) {
					mDragStartPos.y = rightRect.top;
				} else if (mDragStartPos.y < rightRect.bottom) {
					mDragStartPos.y = rightRect.bottom;
				}

				if (mViewMode == CurlView.SHOW_TWO_PAGES) {
					if (mDragStartPos.x < rightRect.left && mCurrentIndex > 0) {
						// if curling left, position always 0
						mDragStartPos.x = leftRect.left;
						startCurl(CurlView.CURL_LEFT);
						isactive = "left";

					}
					if (mCurlState == CURL_NONE) {
						return false;
					}
				} else if (mViewMode == CurlView.SHOW_ONE_PAGE) {
					float pageRight = (rightRect.right + rightRect.left) / 2;

					if (mDragStartPos.x < pageRight && mCurrentIndex > 0) {
						mDragStartPos.x = rightRect.left;
						startCurl(CurlView.CURL_LEFT);
						isactive = "left";

					}
					if (mCurlState == CURL_NONE) {
						return false;
					}

				}
				// A left curl aimed at the right edge, which onDrawFrame counts as a backward turn
				// when it ends.
				mAnimationTargetEvent = SET_CURL_TO_RIGHT;
				mCurlState = CurlView.CURL_LEFT;
				mAnimate = true;
				isStartedCurl = false;
				requestRender();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return true;
	}

	/**
	 * Jumps straight to the first page without animation.
	 */
	public boolean AutoLeftButtonOnClickEvent() {
		setCurrentIndex(0);
		return true;
	}

	/**
	 * Jumps to index with setCurrentIndex's clamping; the event is not used.
	 */
	public boolean AutoRightButtonOnClickEvent(MotionEvent me, int index) {
		try {
			setCurrentIndex(index);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return true;
	}

	/**
	 * Resolves the tapped side like a long press. For the two preview parents, it lets the
	 * activity test the tap against its text areas when its editImage is hidden, and otherwise
	 * notifies the listener with zeros; other parents get nothing. The tap is always consumed.
	 */
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		try {
			ImageView imgVw = PreviewActivity.editImage;
			float newX = 0.0f, newY = 0.0f;
			newX = e.getX();
			newY = e.getY();

			RectF rightRect = mRenderer.getPageRect(CurlView.SHOW_TWO_PAGES);
			RectF leftRect = mRenderer.getPageRect(CurlView.SHOW_ONE_PAGE);
			mPointerPos.mPos.set(e.getX(), e.getY());

			mRenderer.translate(mPointerPos.mPos);

			if (mEnableTouchPressure) {
				mPointerPos.mPressure = e.getPressure();
			} else {
				mPointerPos.mPressure = 0.8f;
			}
			if (mDragStartPos.x < rightRect.left && mCurrentIndex > 0) {
				// if curling left, position always 0
				mDragStartPos.x = leftRect.left;
			} else if (mDragStartPos.x >= rightRect.left
					&& mCurrentIndex < mPageProvider.getPageCount()) {
				mDragStartPos.x = rightRect.right;
			}

			mDragStartPos.set(mPointerPos.mPos);

			if (mDragStartPos.y > rightRect.top) {
				mDragStartPos.y = rightRect.top;
			} else if (mDragStartPos.y < rightRect.bottom) {
				mDragStartPos.y = rightRect.bottom;
			}
			if (mViewMode == SHOW_TWO_PAGES) {
				if (mDragStartPos.x < rightRect.left && mCurrentIndex > 0) {
					// if curling left, position always 0
					mDragStartPos.x = leftRect.left;
					mCurlStateOnLong = CURL_RIGHT;
				} else if (mDragStartPos.x >= rightRect.left
						&& mCurrentIndex < mPageProvider.getPageCount()) {
					mDragStartPos.x = rightRect.right;
					mCurlStateOnLong = CURL_LEFT;
				}
			} else if (mViewMode == SHOW_ONE_PAGE) {
				float pageRight = (rightRect.right + rightRect.left) / 2;
				if (mDragStartPos.x < pageRight && mCurrentIndex > 0) {
					mDragStartPos.x = rightRect.left;
					mCurlStateOnLong = CURL_RIGHT;
				} else if (mDragStartPos.x >= pageRight
						&& mCurrentIndex < mPageProvider.getPageCount()) {
					mDragStartPos.x = rightRect.right;
					mCurlStateOnLong = CURL_LEFT;
				}
			}

			if (mClassName.equals(PreviewActivity.class.getSimpleName())) {

				if (imgVw.getVisibility() == View.GONE) {
					((PreviewActivity) context).isChecktextclickarea(
							mCurrentIndex, mCurlStateOnLong, e);
				} else {
					ichangelistener.onSingleTap(0.0f, 0.0f, 0);
				}

			} else if (mClassName.equals(PreviewSoftCoverActivity_New.class
					.getSimpleName())) {
				if (PreviewSoftCoverActivity_New.editImage.getVisibility() == View.GONE) {
					((PreviewSoftCoverActivity_New) context).isChecktextclickarea(
							mCurrentIndex, mCurlStateOnLong, e);

				} else {
					ichangelistener.onSingleTap(0.0f, 0.0f, 0);
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return true;
	}

	/**
	 * Uses the same side and preview-type handling as onLongPressImage, reports through
	 * onDoublePressed, and returns false.
	 */
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		try {
			float newX = 0.0f, newY = 0.0f;
			newX = e.getX();
			newY = e.getY();

			RectF rightRect = mRenderer.getPageRect(CurlView.SHOW_TWO_PAGES);
			RectF leftRect = mRenderer.getPageRect(CurlView.SHOW_ONE_PAGE);
			mPointerPos.mPos.set(e.getX(), e.getY());

			mRenderer.translate(mPointerPos.mPos);

			if (mEnableTouchPressure) {
				mPointerPos.mPressure = e.getPressure();
			} else {
				mPointerPos.mPressure = 0.8f;
			}
			if (mDragStartPos.x < rightRect.left && mCurrentIndex > 0) {
				// if curling left, position always 0
				mDragStartPos.x = leftRect.left;
			} else if (mDragStartPos.x >= rightRect.left
					&& mCurrentIndex < mPageProvider.getPageCount()) {
				mDragStartPos.x = rightRect.right;
			}

			mDragStartPos.set(mPointerPos.mPos);

			if (mDragStartPos.y > rightRect.top) {
				mDragStartPos.y = rightRect.top;
			} else if (mDragStartPos.y < rightRect.bottom) {
				mDragStartPos.y = rightRect.bottom;
			}
			if (mViewMode == SHOW_TWO_PAGES) {
				if (mDragStartPos.x < rightRect.left && mCurrentIndex > 0) {
					// if curling left, position always 0
					mDragStartPos.x = leftRect.left;
					mCurlStateOnLong = CURL_LEFT;
				} else if (mDragStartPos.x >= rightRect.left
						&& mCurrentIndex < mPageProvider.getPageCount()) {
					mDragStartPos.x = rightRect.right;
					mCurlStateOnLong = CURL_RIGHT;
				}
			} else if (mViewMode == SHOW_ONE_PAGE) {
				float pageRight = (rightRect.right + rightRect.left) / 2;
				if (mDragStartPos.x < pageRight && mCurrentIndex > 0) {
					mDragStartPos.x = rightRect.left;
					mCurlStateOnLong = CURL_LEFT;
				} else if (mDragStartPos.x >= pageRight
						&& mCurrentIndex < mPageProvider.getPageCount()) {
					mDragStartPos.x = rightRect.right;
					mCurlStateOnLong = CURL_RIGHT;
				}
			}

			String previewTypeIn = globalState.getProductListDetailBean().getPreview();
			if(previewTypeIn.equals("SOFTBOOK-") || previewTypeIn.equals("SOFTBOOK") || previewTypeIn.equals("ALBUMBOOK")){
				if(mCurrentIndex == 0  && mCurlStateOnLong == CURL_RIGHT){
					((LongPressInterface) context).onDoublePressed(mCurrentIndex,
							100,
							(int) e.getX(),
							(int) e.getY());
				}else if(mCurrentIndex == mPageProvider.getPageCount() && mCurlStateOnLong == CURL_LEFT){
					((LongPressInterface) context).onDoublePressed(mCurrentIndex,
							108,
							(int) e.getX(),
							(int) e.getY());
				}else{
					((LongPressInterface) context).onDoublePressed(mCurrentIndex,
							mCurlStateOnLong,
							(int) e.getX(),
							(int) e.getY());
				}
			}else{
				((LongPressInterface) context).onDoublePressed(mCurrentIndex,
						mCurlStateOnLong,
						(int) e.getX(),
						(int) e.getY());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return false;
	}

	/**
	 * Restarts onDrawFrame's animation with whatever source, target and event are already set.
	 */
	public void isPageTrunHalf() {
		mAnimate = true;
		requestRender();

	}

	/**
	 * Pointer position in renderer coordinates after translate, plus the pressure that scales the
	 * curl radius.
	 */
	private class PointerPosition {
		PointF  mPos = new PointF();
		float mPressure;
	}

	@Override
	public void onClick(View view) {
	}

}
