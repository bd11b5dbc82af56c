/*
 * Lets the user choose photos from the device's image store and drag them onto a left or right
 * drop target over a preview. Each drop and the count of chosen photos are reported to the hosting
 * activity through AddPhotosInterface. Two horizontal RecyclerViews share one area: horiListView
 * shows the chosen photos in imagedata, which is copied from the global add-photo list, and
 * rAlbumImagesView shows scanned gallery images as GridBean rows. A popup offers "all photos" and
 * a list of local albums; album names and album images are built on worker threads and handed to
 * adapters on the UI thread. Drags start in onLongClickAdapter and finish in onDrag, and both rely
 * on setBook_width having sized the drop targets and set the spread type. The flag isTapOnItem is
 * true while the gallery tab is selected, and it decides whether counts are reported.
 */
package com.zenbetec.eu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnDragListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.adapter.AddPhotoAdapter;
import com.android.adapter.AddPhotoAdapterMenuAlbumList;
import com.android.adapter.AddPhotoAdapterRepo;
import com.android.beans.GalleryAlbumBean;
import com.android.beans.GalleryBean;
import com.android.beans.GridBean;
import com.android.beans.ProductListDetailBean;
import com.android.interFace.AddPhotosInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Both drop targets use this class as their drag listener, and the photo adapters call back into
 * it for long presses, item taps and delete taps; the animation callbacks have empty bodies.
 */
public class PreviewAddPhotosFragment extends Fragment implements OnDragListener, AnimationListener,
		AddPhotoAdapter.DeletePhotobtn {
	private View view;
	private ImageView imDestinationR, imDestinationL, imPluse_icon;
	private GlobalState globalState;
	/**
	 * Index of the photo last long-pressed; onDrag passes it to the activity, and setBook_width
	 * scrolls the gallery list to it.
	 */
	private int position;
	/**
	 * Backing list of the chosen-photos adapter; it is cleared and refilled from the global
	 * add-photo list, so it holds a copy of that list and not the list itself.
	 */
	private List<GalleryBean> imagedata = new ArrayList<GalleryBean>();
	/**
	 * Set to true by a drop, or by a result whose "isUpdate" extra is positive, and reset when a
	 * drag ends without a drop; it goes with every count report to the activity.
	 */
	private boolean isUpdate = false;
	/**
	 * Last answer from the activity's AddPhotosSelectedPosition; when it is true after a drop, the
	 * dropped photo is removed from the chosen lists.
	 */
	private boolean isRefreshList = false;
	private AddPhotoAdapter adapter;
	private AddPhotoAdapterMenuAlbumList adapterAlbumList;
	private AddPhotoAdapterRepo adapterrepo;
	private RecyclerView horiListView, rAlbumImagesView;
	/**
	 * book_width comes from the preview bitmap width and book_hight from the screen height; both
	 * size the drop targets, while height is the pixel height given to both lists.
	 */
	private float book_hight, book_width, height;
	private TextView tAlbumImageSelection, tRepoImageSelection, tvPlusIcon;
	private FrameLayout frameLayoutAlbumImage, frameLayoutRepoImage, fl_delete_image;
	private LinearLayout bookheightwidth;
	private ImageView iv_delete;
	/**
	 * Whole part of the fifth setBook_width argument; onDrag calls the activity only for the
	 * values 10, 116 and 117.
	 */
	private int spradeType;
	private Context context;
	protected boolean isLowResoultion = false;
	private RelativeLayout relativeLayoutAllImagesTap, relativeLayoutLocalImagesTap, relativeLayoutCustomImageTap;

	LinearLayout linearLayoutforaddchild;
	LinearLayout llParent_Layout;
	private PopupWindow popupwindow_obj;
	private Constant constant;
	private List<GalleryAlbumBean> albumItemList;
	private RecyclerView recyclerViewLocalList;
	private RecyclerView recyclerViewCustomeList;

	/**
	 * count and arrPath are filled by the album-name scan on its worker thread; the two image
	 * scans declare their own fields with the same names.
	 */
	private int count = 0;
	private String[] arrPath;
	private LinearLayout ll_allimage_childview_parent;
	/**
	 * Images of the album picked last; it is replaced by a new list on each album load, and a new
	 * adapter is built over it.
	 */
	private List<GridBean> albumItemListForRepo;

	private TextView tv_allimages, tv_smart_albums, tv_my_albums;
	private ImageView iv_customfolder_icon, iv_allfolder_icon, iv_localfolder_icon;

	private DisplayMetrics metrics;

	/**
	 * Product DPI, bleed and size, filled by getProductDetails; the worker threads read them when
	 * they flag images whose resolution is too low.
	 */
	private float mProductDPI;
	private String mProductName;
	private float mBleed;
	private float mProductWidth;

	private float mProductHeight;

	private Utility utility;

	/**
	 * Distinct bucket display names from the image store; the album-name scan runs over this list.
	 */
	private List<String> listOfAllImages;

	/**
	 * Preference key for the saved gallery selection; the values are LOCAL or ALL plus an index,
	 * for example "local2" or "all0".
	 */
	public static String KEY = "repoKey";

	public static String LOCAL = "local";
	public static String CUSTOM = "custom";
	public static String ALL = "all";
	/**
	 * Every JPEG in the image store, shown under "all photos". It stays null until the first scan,
	 * and that scan runs only while the field is still null.
	 */
	private List<GridBean> albumItemListForRepoAll;
	private TextView tv_allimages_count_child, tv_allimages_child;
	private PreferencesUtil pref;
	private ProgressDialog progressDialog;
	/**
	 * Index in albumItemList of the album row tapped last; onDragChecked reloads this album.
	 */
	int positionofclick;

	/**
	 * Lets the activity react when the photo adapter reports a delete tap, which onDeleteImg
	 * forwards.
	 */
	public interface DeletePhotoButtonListenerToActivity {
		public void onDeletePhotoBtnToActivity();
	}

	DeletePhotoButtonListenerToActivity deletePhotoButtonListenerToActivity;

	/**
	 * Stores the activity callback, and also sets the delete frame's visibility when the views and
	 * the global state already exist. The null checks allow a call before onCreateView.
	 */
	public void setDeletePhotoButtonListenerToActivity(
			DeletePhotoButtonListenerToActivity deletePhotoButtonListenerToActivity) {
		this.deletePhotoButtonListenerToActivity = deletePhotoButtonListenerToActivity;
		if (fl_delete_image != null && globalState != null) {

			if (globalState.getAddPhotoIteList().size() != 0) {
				fl_delete_image.setVisibility(View.GONE);
			} else {
				fl_delete_image.setVisibility(View.GONE);
			}
		}

	}

	public PreviewAddPhotosFragment() {

	}

	/**
	 * Must run after onCreateView, because it reads metrics and views set up by initView. It sizes
	 * both drop targets from the bitmap width and the screen height, takes the spread type from
	 * the fifth argument and the list height from the sixth, reloads the chosen photos, rebuilds
	 * the popup and hides the right target for single-page products and calendar previews. With a
	 * null bitmap nothing happens, and exceptions are only printed.
	 */
	public void setBook_width(Bitmap bitmap, float scaleValue0, float scaleValue1, float divisibleImageWidth,
			float divisibleImageWidth2, float divisibleImageWidth3) {
		if (bitmap != null)
			try {
				book_width = bitmap.getWidth();
				book_hight = metrics.heightPixels;
				spradeType = (int) divisibleImageWidth2;
				height = divisibleImageWidth3;
				BookHeightWidth();
				// refreshinitview refills imagedata before the branch below reads its size.
				refreshinitview();
				// The popup built in onCreateView came before any album scan; rebuilding it here
				// adds rows for whatever albumItemList holds at this call.
				popupwindow_obj = popupDisplay();
				if (globalState.getProductTypeSinlge()
						|| Constant.ALLCALENDAR.contains(globalState.getProductListDetailBean().getPreview())) {
					imDestinationR.setVisibility(View.GONE);
				}
				// With chosen photos, the list that is already visible stays shown and its tab is
				// marked. With none, the gallery list of all images is shown.
				if (imagedata.size() > 0) {
					if (horiListView.getVisibility() == View.VISIBLE) {
						rAlbumImagesView.setVisibility(View.GONE);
						horiListView.setVisibility(View.VISIBLE);
						fl_delete_image.setVisibility(View.GONE);
						frameLayoutRepoImage.setBackgroundResource(R.drawable.font_style_normal);
						frameLayoutAlbumImage.setBackgroundResource(R.drawable.font_style_selected);
					} else {
						rAlbumImagesView.setVisibility(View.VISIBLE);
						fl_delete_image.setVisibility(View.GONE);
						horiListView.setVisibility(View.GONE);
						frameLayoutRepoImage.setBackgroundResource(R.drawable.font_style_selected);
						frameLayoutAlbumImage.setBackgroundResource(R.drawable.font_style_normal);
					}
				} else {
					rAlbumImagesView.setVisibility(View.VISIBLE);
					fl_delete_image.setVisibility(View.GONE);
					horiListView.setVisibility(View.GONE);
					frameLayoutRepoImage.setBackgroundResource(R.drawable.font_style_selected);
					frameLayoutAlbumImage.setBackgroundResource(R.drawable.font_style_normal);
					// The adapter wraps albumItemListForRepoAll itself, so rows that the
					// all-images scan adds later appear when that scan notifies adapterrepo.
					adapterrepo = new AddPhotoAdapterRepo(getActivity(), albumItemListForRepoAll, this);
					rAlbumImagesView.setAdapter(adapterrepo);
					rAlbumImagesView.scrollToPosition(position);

					setHeightAtRepo();

					mHandler.obtainMessage(1, getActivity()).sendToTarget();

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

	}

	/**
	 * Inflates the layout, retains the instance, binds the views and builds a first popup. It then
	 * prepares the database, loads or clears the global chosen list depending on where the user
	 * came from, and starts the album-name scan and the all-images scan.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			view = inflater.inflate(R.layout.preview_addphotos, container, false);
			// A retained fragment keeps its fields when the activity is recreated, so the lists
			// and adapters survive a configuration change.
			this.setRetainInstance(true);
			globalState = GlobalState.getInstance();
			constant = new Constant();
			utility = Utility.getInstance(getActivity());
			initView();
			// albumItemList is still null here, so this popup has no album rows yet.
			popupwindow_obj = popupDisplay();
			context = getActivity();

			DataBaseHandler databaseDir = DataBaseHandler.getInstance(getActivity().getApplicationContext());
			DatabaseManager.initializeInstance(databaseDir);
			// Coming from an order or a saved project, the chosen photos are copied into
			// imagedata. An order project also has its repository photos deleted in the database
			// by project name, and its global list is cleared, so only the copy remains. Any other
			// source starts with an empty global list.
			if (globalState.getFROM() == Constant.ORDER_PROJECT || globalState.getFROM() == Constant.MY_PROJECT) {
				imagedata.addAll(globalState.getAddPhotoIteList());
				if (globalState.getFROM() == Constant.ORDER_PROJECT) {
					databaseDir.DeleteRepository_Photos_TO_OrderProject(pref.getProjectName());
					globalState.getAddPhotoIteList().clear();

				}

			} else {
				globalState.getAddPhotoIteList().clear();
			}



			// Both calls start background work and return at once; the results reach albumItemList
			// and albumItemListForRepoAll later on the UI thread.
			getAllShownImagesPath();

			getAllAlbumPhotos(tv_allimages_count_child);

			// The adapter's delete listener is this fragment, so this call runs onDeleteImg and
			// informs the activity; on a first creation adapter is still null.
			if(adapter != null)
			{
				adapter.getDeleteButtonListener().onDeleteImg();
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * Needs view and globalState to be set. It binds the views, gives both RecyclerViews
	 * horizontal linear layouts, sets the localized labels and wires every tab, icon and
	 * drop-target listener.
	 */
	public void initView() {
		pref = new PreferencesUtil(getActivity());
		// The display metrics are filled once here and read later for the popup width and the
		// drop-target height.
		metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		progressDialog = new ProgressDialog(getActivity());

		horiListView = (RecyclerView) view.findViewById(R.id.horizontallistview_addphotos);
		horiListView.setHasFixedSize(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,
				false);
		horiListView.setLayoutManager(layoutManager);
		horiListView.setItemAnimator(new DefaultItemAnimator());
		rAlbumImagesView = (RecyclerView) view.findViewById(R.id.showrepoimages);
		rAlbumImagesView.setHasFixedSize(true);
		LinearLayoutManager layoutManagerRes = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,
				false);
		rAlbumImagesView.setLayoutManager(layoutManagerRes);
		rAlbumImagesView.setItemAnimator(new DefaultItemAnimator());

		tAlbumImageSelection = (TextView) view.findViewById(R.id.tv_album_image);
		tRepoImageSelection = (TextView) view.findViewById(R.id.tv_repo_image);
		frameLayoutAlbumImage = (FrameLayout) view.findViewById(R.id.fl_album_image);
		frameLayoutRepoImage = (FrameLayout) view.findViewById(R.id.fl_repo_image);
		fl_delete_image = (FrameLayout) view.findViewById(R.id.fl_delete_image);
		iv_delete = (ImageView) view.findViewById(R.id.iv_delete);

		tAlbumImageSelection.setText(utility.getString(Constant.PREVIEW_PHOTO_ACCESS_ALBUM_REPO,
				pref.getCheckedRadioButtonName(getActivity())));
		tRepoImageSelection.setText(utility.getString(Constant.PREVIEW_PHOTO_ACCESS_ALBUM_TITLE,
				pref.getCheckedRadioButtonName(getActivity())));

		bookheightwidth = (LinearLayout) view.findViewById(R.id.bookheightwidth);

		if (globalState.getAddPhotoIteList().size() != 0) {
			fl_delete_image.setVisibility(View.GONE);
		} else {
			fl_delete_image.setVisibility(View.GONE);
		}

		// Chosen-photos tab. Setting isTapOnItem to false lets later drops and album loads report
		// counts to the activity.
		frameLayoutAlbumImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				horiListView.setVisibility(View.VISIBLE);
				rAlbumImagesView.setVisibility(View.GONE);
				frameLayoutAlbumImage.setBackgroundResource(R.drawable.font_style_selected);
				frameLayoutRepoImage.setBackgroundResource(R.drawable.font_style_normal);

				if (globalState.getAddPhotoIteList().size() != 0) {
					fl_delete_image.setVisibility(View.GONE);
				} else {
					fl_delete_image.setVisibility(View.GONE);
				}
				if(adapterrepo != null)
				{
					adapterrepo.notifyDataSetChanged();
				}
				isTapOnItem= false;
			}
		});

		// Gallery tab. isTapOnItem becomes true, which stops count reports in RefreshList and
		// makes the plus icon open the all-photos section.
		frameLayoutRepoImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				rAlbumImagesView.setVisibility(View.VISIBLE);
				horiListView.setVisibility(View.GONE);
				fl_delete_image.setVisibility(View.GONE);
				frameLayoutRepoImage.setBackgroundResource(R.drawable.font_style_selected);
				frameLayoutAlbumImage.setBackgroundResource(R.drawable.font_style_normal);
				if(adapterrepo != null)
				{
					adapterrepo.notifyDataSetChanged();
				}
				isTapOnItem= true;
			}
		});

		// Flips the static Constant.IsVisible, which is shared across the app, and redraws the
		// chosen-photos list so its rows are bound again with the new value.
		iv_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (Constant.IsVisible) {
					Constant.IsVisible = false;
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}

				} else {
					Constant.IsVisible = true;
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}

				}
			}
		});

		imDestinationR = (ImageView) view.findViewById(R.id.destinationR);
		// Single-page products get only the left drop target.
		if (globalState.getProductTypeSinlge()) {
			imDestinationR.setVisibility(View.GONE);
		}

		imDestinationL = (ImageView) view.findViewById(R.id.destinationL);
		imPluse_icon = (ImageView) view.findViewById(R.id.pluse_icon);
		// Opens the popup 25 px below the plus icon, then expands the section that matches the
		// saved selection.
		imPluse_icon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				try {
					popupwindow_obj.showAsDropDown(imPluse_icon, 0, 25);

					// Example: with "local3" saved and the chosen-photos tab active, the local
					// album list expands. With "all0" saved, or with the gallery tab active, the
					// all-photos child expands and shows the total count. Any other saved value
					// expands nothing.
					if (!pref.getRepo_Selected_VALUE(KEY).equals(ALL + 0) && !isTapOnItem) {
						if (pref.getRepo_Selected_VALUE(KEY).contains(LOCAL)) {
							relativeLayoutLocalImagesTap(iv_localfolder_icon, false);
						}
					}else{
						relativeLayoutAllImagesTap(ll_allimage_childview_parent, iv_allfolder_icon, false);
						tv_allimages_count_child.setTextColor(Color.parseColor("#2776b4"));
						tv_allimages_child.setTextColor(Color.parseColor("#2776b4"));
						tv_allimages_child.setText(utility.getString(Constant.PREVIEWF_PHOTO_ACCESS_ALL_PHOTOS,
								pref.getCheckedRadioButtonName(getActivity())));
						// albumItemListForRepoAll is assigned when onCreateView starts its scan,
						// so it is not null by the time the icon can be tapped.
						tv_allimages_count_child.setText("" + albumItemListForRepoAll.size());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		imDestinationR.setOnDragListener(this);
		imDestinationL.setOnDragListener(this);
		// Each touch asks the activity through the no-argument AddPhotosSelectedPosition and keeps
		// its answer. Returning false leaves the touch unconsumed.
		imDestinationL.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				isRefreshList = ((AddPhotosInterface) getActivity()).AddPhotosSelectedPosition();
				return false;
			}
		});
		imDestinationR.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				isRefreshList = ((AddPhotosInterface) getActivity()).AddPhotosSelectedPosition();
				return false;
			}
		});
		tvPlusIcon = (TextView) view.findViewById(R.id.tvPlusIcon);
		tvPlusIcon.setText(utility.getString(Constant.PREVIEW_PHOTO_ACCESS_ALBUM_TITLE,
				pref.getCheckedRadioButtonName(getActivity())));
	}

	/**
	 * Truncates the float sizes set by setBook_width to whole pixels, for both drop targets alike.
	 */
	public void BookHeightWidth() {

		imDestinationR.getLayoutParams().height = (int) book_hight;
		imDestinationR.getLayoutParams().width = (int) book_width;

		imDestinationL.getLayoutParams().height = (int) book_hight;
		imDestinationL.getLayoutParams().width = (int) book_width;

	}

	/** DRAGING **/
	private List<GalleryBean> dragNdropList = new ArrayList<GalleryBean>();

	/**
	 * Returns true for every handled action so the target keeps receiving drag events. Targets
	 * turn red while a drag runs and are cleared on a drop or at the end.
	 */
	@Override
	public boolean onDrag(View v, DragEvent event) {
		int action = event.getAction();
		// handle event
		switch (action) {
		case DragEvent.ACTION_DRAG_STARTED:
			ImageView iv = (ImageView) v;
			iv.setColorFilter(Color.RED);
			// calls to their owning view to redraw.
			v.invalidate();
			return true;

		case DragEvent.ACTION_DRAG_LOCATION:
			return true;

		case DragEvent.ACTION_DROP:
			event.getClipData().getItemAt(0).getText().toString();
			ImageView iva = (ImageView) v;

			// Now set the filter to clear the filter
			iva.clearColorFilter();
			isUpdate = true;
			// Routing: spread type 10 sends code 10 for the RIGHT target and 9 for the LEFT one,
			// while 116 and 117 send their own value for either target. Example: type 10, a drop
			// on LEFT with five chosen photos sends code 9 and last index 4. Other types make no
			// call, so isRefreshList keeps its earlier value.
			if (spradeType == 10 && iva.getTag().equals("RIGHT")) {

				isRefreshList = ((AddPhotosInterface) getActivity()).AddPhotosSelectedPosition(position, 10,
						dragNdropList.get(0), imagedata.size() - 1, event.getX(), event.getY());
			} else if (spradeType == 10 && iva.getTag().equals("LEFT")) {

				isRefreshList = ((AddPhotosInterface) getActivity()).AddPhotosSelectedPosition(position, 9,
						dragNdropList.get(0), imagedata.size() - 1, event.getX(), event.getY());
			} else if (spradeType == 116) {

				isRefreshList = ((AddPhotosInterface) getActivity()).AddPhotosSelectedPosition(position, 116,
						dragNdropList.get(0), imagedata.size() - 1, event.getX(), event.getY());
			} else if (spradeType == 117) {

				isRefreshList = ((AddPhotosInterface) getActivity()).AddPhotosSelectedPosition(position, 117,
						dragNdropList.get(0), imagedata.size() - 1, event.getX(), event.getY());
			}

			// When the activity accepted the drop, the dragged photo is removed from the chosen
			// lists.
			if (isRefreshList) {
				RefreshList(position, dragNdropList.get(0));
			}

			v.invalidate();
			// onLongClickAdapter showed this overlay when the drag began.
			bookheightwidth.setVisibility(View.GONE);
			return true;

		case DragEvent.ACTION_DRAG_ENDED:
			// Set the color back to what it was before the drag started.
			ImageView iva2 = (ImageView) v;
			iva2.clearColorFilter();
			v.invalidate();

			// If the drop wasn't successful, set the image to null.
			if (!event.getResult()) {
				imDestinationR.setImageBitmap(null);
				imDestinationL.setImageBitmap(null);
				bookheightwidth.setVisibility(View.GONE);
				isUpdate = false;
			}
			return true;

		// Entering and leaving a target both keep the red tint set at the start of the drag.
		case DragEvent.ACTION_DRAG_ENTERED:
			// Set the filter color to red
			ImageView iva1 = (ImageView) v;
			iva1.setColorFilter(Color.RED);
			v.invalidate();
			return true;

		case DragEvent.ACTION_DRAG_EXITED:
			// Set the filter color to red
			ImageView iva3 = (ImageView) v;
			iva3.setColorFilter(Color.RED);
			v.invalidate();
			return true;

		default:
			break;
		}
		return false;
	}

	/**
	 * Only request 200 with RESULT_OK is handled, and data must then be non-null. The chosen list
	 * is rebuilt from the global list, sorted by original URL, bound to a new adapter and reported
	 * to the activity.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
			if (data.getIntExtra("isUpdate", 0) > 0) {
				isUpdate = true;
			} else {
				isUpdate = false;
			}
			imagedata.clear();
			globalState.setIsaddphotos((byte) -11);
			imagedata.addAll(globalState.getAddPhotoIteList());
			Collections.sort(imagedata, PATH);
			adapter = new AddPhotoAdapter(getActivity(), imagedata, this);
			adapter.setDeleteButtonListener(this);

			horiListView.setAdapter(adapter);

			// The height comes from setBook_width; before that call it is 0.
			setHeightAt();
			((AddPhotosInterface) getActivity()).AddPhotosCount(globalState.getAddPhotoIteList().size(), isUpdate);

		}
	}

	/**
	 * The count goes to the activity before imagedata is refilled, so the activity always gets the
	 * global list size. A new adapter then replaces the old one on the chosen list.
	 */
	private void refreshinitview() {
		try {
			imagedata.clear();

			((AddPhotosInterface) getActivity()).AddPhotosCount(globalState.getAddPhotoIteList().size(), isUpdate);
			imagedata.addAll(globalState.getAddPhotoIteList());

			setHeightAt();
			adapter = new AddPhotoAdapter(getActivity(), imagedata, this);
			adapter.setDeleteButtonListener(this);
			horiListView.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Acts on the chosen photos only while their list is visible: every entry whose image URL
	 * matches the dragged bean is removed. With the gallery list showing, a count of zero is
	 * reported instead, unless isTapOnItem blocks it.
	 */
	public void RefreshList(int position, GalleryBean ofv) {
		try {
			if (horiListView.getVisibility() == View.VISIBLE) {
				// The matching photo is removed from imagedata and the same bean from the global
				// list, whatever order each list holds.
				for (int i = 0; i < imagedata.size(); i++) {
					if (imagedata.get(i).getImageUrl().equals(ofv.getImageUrl())) {
						globalState.getAddPhotoIteList().remove(imagedata.get(i));
						imagedata.remove(i);
					}
				}
				if (!isTapOnItem) {
					((AddPhotosInterface) getActivity()).AddPhotosCount(globalState.getAddPhotoIteList().size(),
							isUpdate);
				}
				// adapter must already exist here; setBook_width or onActivityResult creates it.
				adapter.notifyDataSetChanged();

			} else {
				if (!isTapOnItem) {
					((AddPhotosInterface) getActivity()).AddPhotosCount(0, isUpdate);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * The float height is truncated, so 240.7 gives 240 px.
	 */
	public void setHeightAt() {
		// Set a height
		int totalHeight = (int) height;
		ViewGroup.LayoutParams params = horiListView.getLayoutParams();
		params.height = totalHeight;
		horiListView.setLayoutParams(params);
	}

	public void setHeightAtRepo() {
		// Set a height
		int totalHeight = (int) height;
		ViewGroup.LayoutParams params = rAlbumImagesView.getLayoutParams();
		params.height = totalHeight;
		rAlbumImagesView.setLayoutParams(params);
	}

	/**
	 * The photo adapter calls this on a long press. It shows the overlay, stores the position and
	 * bean, tags the targets so onDrag can tell left from right, and starts a drag with a
	 * plain-text clip. The bean goes through dragNdropList because no local state is passed.
	 */
	public void onLongClickAdapter(View mView, int position, GalleryBean mObject) {
		try {
			bookheightwidth.setVisibility(View.VISIBLE);
			dragNdropList.clear();
			ClipData data = ClipData.newPlainText("TAG", "android");
			this.position = position;
			View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(mView);
			imDestinationR.setTag("RIGHT");
			imDestinationL.setTag("LEFT");

			dragNdropList.add(0, mObject);
			// Starts the drag
			mView.startDrag(data, shadowBuilder, null, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAnimationEnd(Animation arg0) {

	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}

	/**
	 * Loads the album at the given index of albumItemList, saves "local" plus the index as the
	 * selection and draws the all-photos row in black as unselected.
	 */
	public void onItemClickAdapter(View mView, int position) {

		try {
			isTapOnItem = false;
			positionofclick = position;
			getAllAlbumPhotos(albumItemList.get(position).getAlbumName());
			pref.saveRepo_Selected_VALUE(KEY, LOCAL + position);
			tv_allimages_count_child.setTextColor(Color.BLACK);
			tv_allimages_child.setTextColor(Color.BLACK);
			tv_allimages_child.setText(utility.getString(Constant.PREVIEWF_PHOTO_ACCESS_ALL_PHOTOS,
					pref.getCheckedRadioButtonName(getActivity())));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void onParentItemClickAdapter(int position) {

	}

	/**
	 * Builds a new popup on each call and points the fields at its views, so listeners and later
	 * updates use the newest popup. Album rows come from albumItemList as it is at call time; when
	 * it is null there are none. The custom section and the local album list start hidden.
	 */
	public PopupWindow popupDisplay() {

		final PopupWindow popupWindow = new PopupWindow(getActivity());

		try {
			LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View popupView = layoutInflater.inflate(R.layout.popuprepo, null);
			ArrayList<String> arrRepo = new ArrayList<String>();

			llParent_Layout = (LinearLayout) popupView.findViewById(R.id.Parent_Layout);
			relativeLayoutAllImagesTap = (RelativeLayout) popupView.findViewById(R.id.rl_allimages);
			relativeLayoutLocalImagesTap = (RelativeLayout) popupView.findViewById(R.id.rl_localimages);
			relativeLayoutCustomImageTap = (RelativeLayout) popupView.findViewById(R.id.rl_customimages);
			ll_allimage_childview_parent = (LinearLayout) popupView
					.findViewById(R.id.ll_allimage_childview_parent);
			tv_allimages_count_child = (TextView) popupView.findViewById(R.id.tv_allimages_count_child);
			tv_allimages_child = (TextView) popupView.findViewById(R.id.tv_allimages_child);
			tv_allimages = (TextView) popupView.findViewById(R.id.tv_allimages);
			tv_smart_albums = (TextView) popupView.findViewById(R.id.tv_smart_albums);
			tv_my_albums = (TextView) popupView.findViewById(R.id.tv_my_albums);
			iv_customfolder_icon = (ImageView) popupView.findViewById(R.id.im_custom_folder);
			iv_allfolder_icon = (ImageView) popupView.findViewById(R.id.im_all_folder);
			iv_localfolder_icon = (ImageView) popupView.findViewById(R.id.im_local_folder);

			relativeLayoutCustomImageTap.setVisibility(View.GONE);

			linearLayoutforaddchild = (LinearLayout) popupView.findViewById(R.id.linearLayoutforaddchild);

			linearLayoutforaddchild.setVisibility(View.GONE);

			if (albumItemList != null) {
				// Both arrays run in step with albumItemList. The click handlers capture them, so
				// they stay bound to this popup's rows.
				final TextView[] viewHoldId = new TextView[albumItemList.size()];
				final TextView[] newTV = new TextView[albumItemList.size()];

				for (int i = 0; i < albumItemList.size(); i++) {
					/***** AddPhoto Album InnerList *****/
					LayoutInflater layoutInflaterAddPhotoAlbum = getActivity().getLayoutInflater();
					View rootViewaddPhotoAlbumlist = layoutInflaterAddPhotoAlbum
							.inflate(R.layout.addphotoalbumlistinfater, null);

					newTV[i] = (TextView) rootViewaddPhotoAlbumlist.findViewById(R.id.textView);

					viewHoldId[i] = (TextView) rootViewaddPhotoAlbumlist.findViewById(R.id.textViewcount);

					RelativeLayout relativeLayouteRepoAlbum = (RelativeLayout) rootViewaddPhotoAlbumlist
							.findViewById(R.id.mainitemlist);
					// The index is stored as tag and id, and the click handler reads the tag back
					// to find the tapped row.
					relativeLayouteRepoAlbum.setTag(i);
					relativeLayouteRepoAlbum.setId(i);
					viewHoldId[i].setId(i);
					newTV[i].setText(albumItemList.get(i).getAlbumName());
					newTV[i].setTextColor(Color.BLACK);

					viewHoldId[i].setText("" + albumItemList.get(i).getCount());

					relativeLayouteRepoAlbum.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								
								// The previous row turns black and the tapped one takes the
								// selected color, then lastclickposition moves to it. Example:
								// after a tap on row 0 and then on row 2, row 0 is black, row 2 is
								// colored and lastclickposition is 2.
								viewHoldId[lastclickposition].setTextColor(Color.BLACK);
								newTV[lastclickposition].setTextColor(Color.BLACK);
								viewHoldId[Integer.parseInt(v.getTag().toString())].setTextColor(Color.parseColor("#2776b4"));
								newTV[Integer.parseInt(v.getTag().toString())].setTextColor(Color.parseColor("#2776b4"));
								positionofclick = Integer.parseInt(v.getTag().toString());
								lastclickposition = positionofclick;
								isTapOnItem= false;
								getAllAlbumPhotos(albumItemList.get(positionofclick).getAlbumName());
								// The saved value is "local" plus the tag, for example "local2".
								pref.saveRepo_Selected_VALUE(KEY, LOCAL + v.getTag());
								tv_allimages_count_child.setTextColor(Color.BLACK);
								tv_allimages_child.setTextColor(Color.BLACK);
								tv_allimages_child.setText(utility.getString(Constant.PREVIEWF_PHOTO_ACCESS_ALL_PHOTOS,
										pref.getCheckedRadioButtonName(getActivity())));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					linearLayoutforaddchild.addView(rootViewaddPhotoAlbumlist);
				}
			}
			tv_allimages.setText(utility.getString(Constant.PREVIEWF_PHOTO_ACCESS_ALL_PHOTOS,
					pref.getCheckedRadioButtonName(getActivity())));
			// The smart-albums and my-albums headers use the same string key.
			tv_smart_albums.setText(utility.getString(Constant.PREIVEW_PHOTO_ACCESS_MY_ALBUM,
					pref.getCheckedRadioButtonName(getActivity())));
			tv_my_albums.setText(utility.getString(Constant.PREIVEW_PHOTO_ACCESS_MY_ALBUM,
					pref.getCheckedRadioButtonName(getActivity())));
			tv_allimages_child.setText(utility.getString(Constant.PREVIEWF_PHOTO_ACCESS_ALL_PHOTOS,
					pref.getCheckedRadioButtonName(getActivity())));

			ll_allimage_childview_parent.setVisibility(View.GONE);

			// Each header passes its current open flag, which the helper reads as "is open now, so
			// collapse".
			relativeLayoutAllImagesTap.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					relativeLayoutAllImagesTap(ll_allimage_childview_parent, iv_allfolder_icon, isOpenAllTap);
				}
			});

			relativeLayoutLocalImagesTap.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					relativeLayoutLocalImagesTap(iv_localfolder_icon, isOpenSmartTap);
				}
			});
			// Swaps the custom-folder icon, flips isOpenMyTap and shows the gallery list.
			relativeLayoutCustomImageTap.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isOpenMyTap) {
						iv_customfolder_icon.setImageResource(R.drawable.cal_add);
					} else {
						iv_customfolder_icon.setImageResource(R.drawable.cal_minus);
					}
					isOpenMyTap = !isOpenMyTap;
					horiListView.setVisibility(View.GONE);
					rAlbumImagesView.setVisibility(View.VISIBLE);
				}
			});

			// Selects all photos: it saves "all0", marks the row, reverses albumItemListForRepoAll
			// in place and binds a new adapter over it. Each tap reverses the order again, so a
			// list sorted oldest first shows newest first after one tap and oldest first after
			// two.
			ll_allimage_childview_parent.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {

						pref.saveRepo_Selected_VALUE(KEY, ALL + 0);
						tv_allimages_count_child.setTextColor(Color.parseColor("#2776b4"));
						tv_allimages_child.setTextColor(Color.parseColor("#2776b4"));
						tv_allimages_child.setText(utility.getString(Constant.PREVIEWF_PHOTO_ACCESS_ALL_PHOTOS,
								pref.getCheckedRadioButtonName(getActivity())));
						isTapOnItem= false;
						Collections.reverse(albumItemListForRepoAll);
						adapterrepo = new AddPhotoAdapterRepo(getActivity(), albumItemListForRepoAll,
								PreviewAddPhotosFragment.this);
						rAlbumImagesView.setAdapter(adapterrepo);
						setHeightAtRepo();
						tv_allimages_count_child.setText("" + albumItemListForRepoAll.size());
						if (adapterAlbumList != null) {
							adapterAlbumList.NotifyDataSetChanged();
						}
						// Waits 300 ms on this thread, then notifies the adapter again.
						Thread.sleep(300);
						adapterrepo.notifyDataSetChanged();

					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}

			});

			popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.background_shadow_right_bottom));
			popupWindow.setFocusable(true);
			// The popup is 40% of the screen width, so a 1080 px wide screen gives 432 px; the
			// height wraps the content.
			popupWindow.setWidth((int) (metrics.widthPixels * 0.4f));
			popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
			popupWindow.setTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(false);
			popupView.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.background_shadow_right_bottom));
			popupWindow.setContentView(popupView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return popupWindow;
	}

	// To get all albums
	int lastclickposition = 0;
	/**
	 * Starts true; the gallery tab sets it to true, and the chosen-photos tab and album taps set
	 * it to false. The plus icon and RefreshList read it.
	 */
	public boolean isTapOnItem = true;

	/**
	 * Queries bucket display names on the calling thread with an empty selection and an empty sort
	 * order, removes duplicates and starts the album scan with the result.
	 */
	public void getAllShownImagesPath() {

		try {

			listOfAllImages = new ArrayList<String>();
			String absolutePathOfImage = null;
			Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

			String[] projection = { MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
					MediaStore.Images.Media.DATE_TAKEN };

			Cursor cursor = getActivity().getContentResolver().query(uri, projection, "", null, "");

			if (cursor != null && cursor.moveToFirst()) {
				int column_index_data = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
				int imageTaken = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
				while (cursor.moveToNext()) {
					absolutePathOfImage = cursor.getString(column_index_data);
					listOfAllImages.add(absolutePathOfImage);
					String Image_taken = cursor.getString(imageTaken);
				}
			}

			// The set keeps one entry per name, so a bucket with 300 images adds one name. Set
			// order is arbitrary; the NAME sort after the scan gives the final order.
			Set hs = new HashSet();
			hs.addAll(listOfAllImages);
			listOfAllImages.clear();
			listOfAllImages.addAll(hs);
			getAllAlbumPhotos(listOfAllImages);
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	/**
	 * Builds the album list (name, first image path and image count) for the given album names
	 * 
	 * @param al_tag
	 */
	private void getAllAlbumPhotos(final List<String> al_tag) {

		// For each bucket name, the worker picks the first JPEG path that contains the name and
		// not the excluded substring, and builds one album entry from it. When the progress dialog
		// is already showing, no scan starts and albumItemList stays the new empty list.
		try {
			// The list is replaced before the scan. The worker collects the albums separately and
			// they are added to this list on the UI thread.
			albumItemList = new ArrayList<GalleryAlbumBean>();
			albumItemList.clear();
			count = 0;

			if (progressDialog != null && !progressDialog.isShowing()) {
				progressDialog.setMessage(
						utility.getString(Constant.Misc_loading, pref.getCheckedRadioButtonName(getActivity())));
				progressDialog.show();
				final Activity activity = getActivity();
				new Thread(new Runnable() {

					@Override
					public void run() {
						String[] proj = { MediaStore.MediaColumns.DATA, MediaStore.Images.Media._ID };
						final List<GalleryAlbumBean> foundAlbums = new ArrayList<GalleryAlbumBean>();

						Cursor cursor = null;

						cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, null, null,
								MediaStore.Images.Media._ID);
						int columnIndexID = cursor.getColumnIndex(MediaStore.Images.Media._ID);
						// These are the fragment's own fields, so each run of this scan overwrites
						// them.
						count = cursor.getCount();
						arrPath = new String[count];

						for (int cursorIndex = 0; cursorIndex < count; cursorIndex++) {
							cursor.moveToPosition(cursorIndex);
							int id = cursor.getInt(columnIndexID);
							int dataColumnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
							arrPath[cursorIndex] = cursor.getString(dataColumnIndex);

						}
						// Example: for the name "Camera", the first matching path ending in .jpg
						// becomes the album cover, and the loop moves on to the next name. Names
						// with no JPEG get no entry.
						for (int i1 = 0; i1 < al_tag.size(); i1++) {

							for (int i2 = 0; i2 < arrPath.length; i2++) {
								if (!arrPath[i2].contains(al_tag.get(i1))) {
									continue;
								}
								if (arrPath[i2].contains("ZenbeTec-SK")) {
									continue;
								}
								// The lowercased path is written back into arrPath and becomes the
								// cover path; the extension tests run on this lowercased text.
								arrPath[i2] = arrPath[i2].toLowerCase();
								if (arrPath[i2].contains(".jpg") || arrPath[i2].endsWith(".jpeg")
										|| arrPath[i2].contains(".JPG") || arrPath[i2].endsWith(".JPEG")) {

									// The count comes from a separate LIKE query: every path
									// containing the name, minus any path containing
									// "ZenbeTec-SK". The cursor is closed in the finally block
									// below.
									Cursor cursor1 = activity.getContentResolver().query(
											MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
											MediaStore.MediaColumns.DATA + " like ? and " + MediaStore.MediaColumns.DATA + " not like ? ",
											new String[] { "%" + al_tag.get(i1) + "%", "%ZenbeTec-SK%" }, null);

									GalleryAlbumBean bean = new GalleryAlbumBean();

									try {
										bean.setAlbumName(al_tag.get(i1));
										bean.setAlbumImagePath(arrPath[i2]);
										try {

											if (cursor1 != null) {
												bean.setCount(cursor1.getCount());

											} else {
												bean.setCount(0);
											}

										} catch (Exception e) {
											e.printStackTrace();
										}
										foundAlbums.add(bean);

									} catch (OutOfMemoryError e) {
										e.printStackTrace();
										Utility.logException(e);

									} catch (Exception e) {
										e.printStackTrace();
										Utility.logException(e);
									} finally {
										if (cursor1 != null) {
											cursor1.close();
											cursor1 = null;
										}
									}

									// One entry per album: go on with the next album name
									break;
								}

							}
						}

						// The field progressDialog shown before the thread started is the one
						// cancelled here.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The albums are added and sorted on the UI thread once the worker
								// has found every album.
								albumItemList.addAll(foundAlbums);
								Collections.sort(albumItemList, NAME);
								progressDialog.cancel();
							}
						});

					}
				}).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	/**** load product details *****/
	private void getProductDetails() {
		// Copies DPI, bleed, width and height for the current product. Books and calendars take
		// them from the cover details, while canvas, puzzle, card, mug, mousepad and pillow
		// products take them from the product itself. Any other name keeps the earlier values, and
		// a parse error stops midway, keeping the fields set so far.
		try {
			ProductListDetailBean productListDetailBean = globalState.getProductListDetailBean();
			mProductDPI = Float.parseFloat(productListDetailBean.getDPI());
			mProductName = productListDetailBean.getPreview();

			if (mProductName != null && (mProductName.equalsIgnoreCase("PHOTOBOOK")
					|| mProductName.equalsIgnoreCase("SOFTBOOK") || mProductName.equalsIgnoreCase("SOFTBOOK-")
					|| mProductName.equalsIgnoreCase("ALBUMBOOK") || mProductName.equalsIgnoreCase("HF_CALENDAR")
					|| Constant.ALLCALENDAR.contains(mProductName))) {
				mBleed = Float.parseFloat(productListDetailBean.getCoverDetail().getCoverbleed());
				mProductWidth = Float.parseFloat(productListDetailBean.getCoverDetail().getCoverwidth());
				mProductHeight = Float.parseFloat(productListDetailBean.getCoverDetail().getCoverheight());
			} else if (Constant.ALLCANVAS.contains(mProductName) || mProductName.equalsIgnoreCase("PUZZLE")
					|| mProductName.equalsIgnoreCase("CARD-SINGLE") || mProductName.equalsIgnoreCase("MUG")
					|| mProductName.equalsIgnoreCase("MOUSEPAD") || mProductName.equalsIgnoreCase("PILLOW")) {
				mBleed = Float.parseFloat(productListDetailBean.getBleed());
				mProductWidth = Float.parseFloat(productListDetailBean.getWidth());
				mProductHeight = Float.parseFloat(productListDetailBean.getHeight());
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * getAllAlbumPhotos
	 * 
	 * @param albumName
	 */
	private void getAllAlbumPhotos(final String albumName) {
		// Reads the product details first, because the worker uses them. It shows its own dialog,
		// which hides the field of the same name, and replaces albumItemListForRepo. The worker
		// keeps the JPEGs whose lowercased path contains the lowercased album name and not the
		// excluded substring; a new adapter is then bound on the UI thread.
		try {
			getProductDetails();
			final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "Loading...");
			progressDialog.show();
			albumItemListForRepo = new ArrayList<GridBean>();
			final Activity activity = getActivity();
			new Thread(new Runnable() {
				// These fields belong to the runnable, separate from the fragment's arrPath and
				// count.
				private String[] arrPath;
				private int count;

				@Override
				public void run() {

					/*** To get the paths of all images ***/
					Cursor cursor = activity.getContentResolver().query(Images.Media.EXTERNAL_CONTENT_URI, null,
							null, null, Images.Media._ID);
					count = cursor.getCount();

					arrPath = new String[count];
					for (int i = 0; i < count; i++) {
						cursor.moveToPosition(i);
						int dataColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
						arrPath[i] = "file://" + cursor.getString(dataColumnIndex);

					}
					for (int i2 = 0; i2 < arrPath.length; i2++) {
						String album = albumName;
						album = albumName.toLowerCase();
						String url = arrPath[i2];
						url = arrPath[i2].toLowerCase();

						if (url.contains(album)) {
							if (!url.contains("zenbetec-sk")) {

								if (!(url.contains(".jpg") || url.endsWith(".jpeg") || url.contains(".JPG")
										|| url.endsWith(".JPEG"))) {
									continue;
								}

								GridBean bean = new GridBean();

								// A bean is checked when its URL equals an original URL in the
								// global gallery list. With an empty gallery list the loop does
								// not run, and the bean keeps its default.
								for (int i = 0; i < globalState.get_galleryList().size(); i++) {
									if (arrPath[i2].equals(globalState.get_galleryList().get(i).getOriginalImageUrl())) {
										bean.setChecked(true);
										break;
									} else {
										bean.setChecked(false);
									}
								}
								try {
									// arrPath indexes match cursor rows, so moving to i2 reads the
									// columns of this same image.
									cursor.moveToPosition(i2);
									bean.setImageUrl(arrPath[i2]);
									bean.setImageOriginalName(
											cursor.getString(cursor.getColumnIndex(Images.ImageColumns.DISPLAY_NAME)));
									bean.setAlbumName(albumName);
									try {
										String Date = null;
										// The EXIF DateTime tag is used when present, otherwise
										// the DATE_TAKEN column. Both give a display date and the
										// long value used for sorting; on an exception both stay
										// unset.
										int columnIndex = cursor.getColumnIndex(Images.Media.DATA);
										ExifInterface exif = new ExifInterface(cursor.getString(columnIndex));
										Date = exif.getAttribute("DateTime");

										if (Date != null) {
											bean.setDateTaken(
													"" + utility.convertDate(utility.convertExifDateFormatStringToLong(Date)));
											bean.setLongDateTaken(
													String.valueOf(utility.convertExifDateFormatStringToLong(Date)));
										} else {
											bean.setDateTaken("" + utility.convertDate((cursor
													.getLong(cursor.getColumnIndex(Images.ImageColumns.DATE_TAKEN)))));
											bean.setLongDateTaken(String.valueOf((cursor
													.getLong(cursor.getColumnIndex(Images.ImageColumns.DATE_TAKEN)))));
										}
									} catch (Exception e) {
										e.printStackTrace();
									}

									String productName = globalState.getProductListDetailBean().getPreview();
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inJustDecodeBounds = true;
									// A bounds-only decode reads the width and height without
									// loading pixels. substring(6) removes the first six
									// characters of the prefix added above.
									BitmapFactory.decodeFile(arrPath[i2].substring(6), options);
									final float mImageHeight = options.outHeight;
									final float mImageWidth = options.outWidth;

									String resoultionMessage = utility.checkForSupportedResolutionForProduct(mProductDPI,
											mBleed, mProductWidth, mProductHeight, mImageWidth, mImageHeight,
											productName);

									// A null message leaves the bean unflagged. "WARNING", in any
									// case, marks it low resolution, and any other text marks it
									// very low.
									if (resoultionMessage != null) {
										if (resoultionMessage.equalsIgnoreCase("WARNING")) {
											bean.setLowResoultionImage(true);

										} else {
											bean.setVeryLowResoultionImage(true);

										}
									}

									// The ratio is the longer side over the shorter one: 4000x3000
									// gives 1.333 and needs no crop, while 1920x1080 gives 1.778
									// and a square gives 1.0, both of which need a crop.
									float smallerValue = mImageHeight;
									float greaterValue = mImageWidth;

									if (mImageWidth < mImageHeight) {
										smallerValue = mImageWidth;
									}
									if (mImageHeight > mImageWidth) {
										greaterValue = mImageHeight;
									}

									double aspectRatio = greaterValue / smallerValue;
									if (aspectRatio >= 1.25 && aspectRatio <= 1.45) {
										bean.setNeedToCrop(false);
									} else {
										bean.setNeedToCrop(true);
									}

									albumItemListForRepo.add(bean);

								} catch (OutOfMemoryError e) {
									e.printStackTrace();
								}

							}
						}
					}

					cursor.close();
					// The adapter, the list height and the handler message are all set on the UI
					// thread, after the cursor is closed.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progressDialog.cancel();

							adapterrepo = new AddPhotoAdapterRepo(activity, albumItemListForRepo,
									PreviewAddPhotosFragment.this);
							rAlbumImagesView.setAdapter(adapterrepo);
							setHeightAtRepo();
							mHandler.obtainMessage(1, getActivity()).sendToTarget();
						}
					});
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Only the first call scans; later calls return at once and leave the count text as it is. The
	 * worker collects every JPEG into a separate list, which the UI thread appends, sorts by
	 * PATHREPO and counts into tv.
	 */
	private void getAllAlbumPhotos(final TextView tv) {

		try {

			if (albumItemListForRepoAll == null) {
				getProductDetails();
				final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "Loading...");
				progressDialog.show();
				// Assigning the list before the thread starts means a second call during the scan
				// starts no second scan. The adapter built in setBook_width wraps this same list
				// object.
				albumItemListForRepoAll = new ArrayList<GridBean>();
				final List<GridBean> scannedImages = new ArrayList<GridBean>();
				final Activity activity = getActivity();
				new Thread(new Runnable() {
					private String[] arrPath;
					private int count;

					@Override
					public void run() {

						/*** To get the paths of all images ***/
						Cursor cursor = activity.getContentResolver().query(Images.Media.EXTERNAL_CONTENT_URI, null,
								null, null, Images.Media._ID);
						count = cursor.getCount();

						arrPath = new String[count];
						for (int i = 0; i < count; i++) {
							cursor.moveToPosition(i);
							int dataColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
							arrPath[i] = "file://" + cursor.getString(dataColumnIndex);
						}
						for (int i2 = 0; i2 < arrPath.length; i2++) {
							String url = arrPath[i2];
							url = arrPath[i2].toLowerCase();

							// There is no album filter here, and unlike the per-album scan no path
							// is skipped for the excluded substring.
							if (!(url.contains(".jpg") || url.endsWith(".jpeg") || url.contains(".JPG")
									|| url.endsWith(".JPEG"))) {
								continue;
							}

							GridBean bean = new GridBean();

							for (int i = 0; i < globalState.get_galleryList().size(); i++) {
								if (arrPath[i2].equals(globalState.get_galleryList().get(i).getOriginalImageUrl())) {
									bean.setChecked(true);
									break;
								} else {
									bean.setChecked(false);
								}
							}
							try {
								cursor.moveToPosition(i2);
								bean.setImageUrl(arrPath[i2]);
								bean.setImageOriginalName(
										cursor.getString(cursor.getColumnIndex(Images.ImageColumns.DISPLAY_NAME)));
								// An empty album name marks the image as coming from the
								// all-photos scan.
								bean.setAlbumName("");
								try {
									String Date = null;
									int columnIndex = cursor.getColumnIndex(Images.Media.DATA);
									ExifInterface exif = new ExifInterface(cursor.getString(columnIndex));
									Date = exif.getAttribute("DateTime");

									if (Date != null) {
										bean.setDateTaken("" + utility.convertDate(utility.convertExifDateFormatStringToLong(Date)));
										bean.setLongDateTaken(String.valueOf(utility.convertExifDateFormatStringToLong(Date)));
									} else {
										bean.setDateTaken("" + utility
												.convertDate(cursor
														.getLong(cursor.getColumnIndex(Images.ImageColumns.DATE_TAKEN))));
										bean.setLongDateTaken(String
												.valueOf((cursor.getLong(
														cursor.getColumnIndex(Images.ImageColumns.DATE_TAKEN)))));
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

								String productName = globalState.getProductListDetailBean().getPreview();
								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inJustDecodeBounds = true;
								BitmapFactory.decodeFile(arrPath[i2].substring(6), options);
								final float mImageHeight = options.outHeight;
								final float mImageWidth = options.outWidth;
								String resoultionMessage = utility.checkForSupportedResolutionForProduct(mProductDPI,
										mBleed, mProductWidth, mProductHeight, mImageWidth, mImageHeight, productName);

								if (resoultionMessage != null) {
									if (resoultionMessage.equalsIgnoreCase("WARNING")) {
										bean.setLowResoultionImage(true);
									} else {
										bean.setVeryLowResoultionImage(true);
									}
								}

								float smallerValue = mImageHeight;
								float greaterValue = mImageWidth;

								if (mImageWidth < mImageHeight) {
									smallerValue = mImageWidth;
								}
								if (mImageHeight > mImageWidth) {
									greaterValue = mImageHeight;
								}

								double aspectRatio = greaterValue / smallerValue;
								if (aspectRatio >= 1.25 && aspectRatio <= 1.45) {
									bean.setNeedToCrop(false);
								} else {
									bean.setNeedToCrop(true);
								}

								scannedImages.add(bean);

							} catch (OutOfMemoryError e) {
								e.printStackTrace();
							}

						}

						cursor.close();
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								progressDialog.cancel();
								if (isLowResoultion) {
									Toast.makeText(getActivity(), "This album contains  low resoultion images",
											Toast.LENGTH_LONG).show();
								}
								try {
									// Appending and sorting on the UI thread lets the adapter that
									// wraps this list see the complete, sorted data in one notify.
									albumItemListForRepoAll.addAll(scannedImages);
									Collections.sort(albumItemListForRepoAll, PATHREPO);
									tv.setText("" + albumItemListForRepoAll.size());
									if (adapterrepo != null) {
										adapterrepo.notifyDataSetChanged();
									}
								} catch (Exception e) {
									e.printStackTrace();
								} catch (Error e) {
									e.printStackTrace();
								}
							}
						});
					}
				}).start();
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Collapses the all-photos child when the passed flag is true and expands it otherwise, then
	 * flips isOpenAllTap and shows the gallery list. The plus icon passes false, so it always
	 * expands, yet the flag still flips. The count text is black when "all0" is saved and colored
	 * otherwise, and the scan call does nothing after the first time.
	 */
	private void relativeLayoutAllImagesTap(final LinearLayout ll_allimage_childview_parent,
			final ImageView iv_allfolder_icon, final boolean isCheckOpenAllTap) {

		if (ll_allimage_childview_parent != null) {
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (isCheckOpenAllTap) {
						ll_allimage_childview_parent.setVisibility(View.GONE);
						iv_allfolder_icon.setImageResource(R.drawable.cal_add);
					} else {
						ll_allimage_childview_parent.setVisibility(View.VISIBLE);
						iv_allfolder_icon.setImageResource(R.drawable.cal_minus);
					}
					isOpenAllTap = !isOpenAllTap;
					horiListView.setVisibility(View.GONE);
					rAlbumImagesView.setVisibility(View.VISIBLE);

					if(pref.getRepo_Selected_VALUE(KEY).equals(ALL + 0))
					{
						tv_allimages_count_child.setTextColor(Color.BLACK);
					}else{
						tv_allimages_count_child.setTextColor(Color.parseColor("#2776b4"));
					}

				}
			});

			getAllAlbumPhotos(tv_allimages_count_child);
		}
	}

	/**
	 * Collapses or expands the local album list by the passed flag and shows the gallery list. The
	 * flag is flipped on the calling thread; runOnUiThread runs the runnable at once when the
	 * caller is already on the UI thread.
	 */
	private void relativeLayoutLocalImagesTap(final ImageView iv_localfolder_icon, final boolean ischeck) {

		if (iv_localfolder_icon != null) {

			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (ischeck) {
						linearLayoutforaddchild.setVisibility(View.GONE);
						iv_localfolder_icon.setImageResource(R.drawable.cal_add);
					} else {
						iv_localfolder_icon.setImageResource(R.drawable.cal_minus);
						linearLayoutforaddchild.setVisibility(View.VISIBLE);
					}
					horiListView.setVisibility(View.GONE);
					rAlbumImagesView.setVisibility(View.VISIBLE);
				}
			});
			isOpenSmartTap = !isOpenSmartTap;
		}
	}

	/**
	 * The open flags start false, so the first tap on each header expands it.
	 */
	boolean isOpenAllTap, isOpenMyTap, isOpenSmartTap;

	/**************************** Static Comparator *********************/
	public static Comparator<GalleryAlbumBean> NAME = new Comparator<GalleryAlbumBean>() {
		@Override
		public int compare(final GalleryAlbumBean s1, final GalleryAlbumBean s2) {
			// Album names compare without regard to case, so "camera" sorts before "Downloads".
			return s1.getAlbumName().compareToIgnoreCase(s2.getAlbumName());
		}
	};
	public static Comparator<GalleryBean> PATH = new Comparator<GalleryBean>() {
		@Override
		public int compare(final GalleryBean s1, GalleryBean s2) {
			// Original URLs compare without regard to case; a null URL on either side throws.
			return s1.getOriginalImageUrl().compareToIgnoreCase(s2.getOriginalImageUrl());
		}
	};

	private Comparator<GridBean> PATHREPO = new Comparator<GridBean>() {
		@Override
		public int compare(final GridBean s1, GridBean s2) {
			// Date values compare as text. Millisecond strings of equal length therefore sort in
			// time order, for example "1500000000000" before "1600000000000".
			return s1.getLongDateTaken().compareToIgnoreCase(s2.getLongDateTaken());
		}
	};

	Handler mHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {

			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
				}
			}, 100);

		};
	};



	/**
	 * With chosen photos, switches to their list and tab and clears isTapOnItem; adapter must
	 * already exist. With none, nothing changes.
	 */
	public void refreshPhotosView() {

		if (imagedata.size() > 0) {
			horiListView.setVisibility(View.VISIBLE);
			rAlbumImagesView.setVisibility(View.GONE);
			frameLayoutAlbumImage.setBackgroundResource(R.drawable.font_style_selected);
			frameLayoutRepoImage.setBackgroundResource(R.drawable.font_style_normal);
			if(adapterrepo != null)
			{
				adapterrepo.notifyDataSetChanged();
			}
			adapter.notifyDataSetChanged();
			isTapOnItem= false;
		}

	}
    /**
     * The null checks let this run before any adapter or view exists; it redraws both lists and
     * sets the delete frame's visibility.
     */
    public void refreshHorizontalList() {

		if(adapterrepo != null)
		{
			adapterrepo.notifyDataSetChanged();
		}

		if(adapter != null)
		{
			adapter.notifyDataSetChanged();
		}

		if (fl_delete_image != null && globalState != null) {

			if (globalState.getAddPhotoIteList().size() != 0) {
				fl_delete_image.setVisibility(View.GONE);
			} else {
				fl_delete_image.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * The photo adapter calls this on a delete tap; without a registered activity listener nothing
	 * happens.
	 */
	@Override
    public void onDeleteImg() {
    	if(deletePhotoButtonListenerToActivity != null) {
            deletePhotoButtonListenerToActivity.onDeletePhotoBtnToActivity();
		}
    }

    /**
     * Needs albumItemList to hold an entry at positionofclick; that index is set by album taps in
     * the popup or by onItemClickAdapter.
     */
    public void onDragChecked()
    {
		if(albumItemList != null) {
			// The album index is taken from positionofclick, the album row tapped last.
			getAllAlbumPhotos(albumItemList.get(positionofclick).getAlbumName());
		}
	}

}
