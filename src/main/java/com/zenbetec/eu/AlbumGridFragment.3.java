package com.zenbetec.eu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.CustomGridView.DynamicGridView;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.GridBean;
import com.android.interFace.IGridItemCheckListener;
import com.android.interFace.ProjectSavedInListCallBack;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Photo selection grid. It can show the selected items sorted by date in a sticky-header grid or
 * sorted by file name in photo_grid. It also checks the selection size before moving to the next
 * screen.
 */
public class AlbumGridFragment extends Fragment implements OnClickListener, IGridItemCheckListener,ProjectSavedInListCallBack
{
	private Context mContext;
	private GlobalState globalState;
	private boolean isDateClickedNew;
	private boolean isFileClickedNew;
	private String helpConcatenateString;
	private int rowAndImageCount;

	private ImageView dodoImage;
	private TextView tv_sort;

	private DynamicGridView photo_grid;
	private List<GridBean> SelectedItemList;
	private int checkMinAll;
	private ProgressDialog mProgressDialog;

	private StickyGridHeadersGridView mGridView;
	private StickyGridHeadersSimpleArrayAdapter mStickyAdapter;
	private Point point;
	public void toast(String message){
		try {

			Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
		}catch (Exception e) {
			e.printStackTrace();
			
		}
	}
	
	private int countOfSelected = 0;
	private int allImagesCount = 0;
	private int mYellowImageSelected = 0;
	private Constant constant;
	private TextView bottomAlbumName;
	private PreferencesUtil pref;
	private Utility utility;
	private int isDateOrFileOrAlbumNew;
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			if(mProgressDialog != null && mProgressDialog.isShowing()){
				// Only touch the dialog while the host activity is not finishing. Any exception
				// here is swallowed, so a failure never escapes onDestroyView.
				if (!((Activity) mContext).isFinishing()) 
						{
							mProgressDialog.cancel();
							mProgressDialog.setMessage("");
						}
			}
	 } catch (Exception e) {
			e.printStackTrace();	
	 }
	}

	@Override
	public void onClick(View v) {
		try {
			v.startAnimation(AnimationUtils.loadAnimation(v.getContext(),
					R.anim.image_click));
			switch (v.getId()) {
			case R.id.bottomAlbumName:
				// The flag is set before this fragment is popped and removed, so the activity sees
				// it when its back icon is refreshed.
				Constant.IS_FROM_PHOTO_SEQUENCE = true;
				((PhotoSelectionActivity) mContext).refreshBackIcon();
				getFragmentManager().popBackStack();
				getFragmentManager().beginTransaction().remove(this).commit();
				break;
			case R.id.back_bt:
				startActivity(new Intent(getActivity(), MenuActivity.class));
				break;

			case R.id.next_bt:
				if (globalState.getFROM() == Constant.CREATE_PROJECT) {
					if (globalState.get_galleryList().size() > Constant.minPhoto) {
						// Yellow-selected images block the next step. The last argument tells
						// showAlertDialog which case raised it: 1 for a project, 2 for canvas or
						// mug, 3 for too few photos.
						if (mYellowImageSelected > 0) {
							showAlertDialog(
									utility.getString(
											Constant.Select_Photo_YellowSelected_Title,
											pref.getCheckedRadioButtonName(mContext)),
									utility.getString(
											Constant.Select_Photo_YellowSelected_Message,
											pref.getCheckedRadioButtonName(mContext)),
									utility.getString(
											Constant.Select_Photo_YellowSelected_Ok,
											pref.getCheckedRadioButtonName(mContext)), 1);
						} else {
						  
						
//							当用户选完编辑后的图片用户，要对这些照片进行排序, 
//							进入ArrangePhotSequenceActivity
							
						
							Collections.sort(globalState.get_galleryList(), POSITION_DATE);
							List coverList = new ArrayList();
							List backCoverList = new ArrayList();
							// get(0) needs a non-empty list. The size check above guarantees that
							// only while minPhoto is not negative.
							coverList.add(globalState.get_galleryList().get(0));
							backCoverList.add(globalState.get_galleryList().get(
									globalState.get_galleryList().size() - 1));
							
							globalState.setCoverItemList(coverList);
							globalState.setBackCoverItemList(backCoverList);

							Intent intent = new Intent(mContext,
									ArrangePhotoSequenceActivity.class);
							startActivity(intent);
						}
					} else {
						checkMinAll = Constant.minPhoto;
						showAlertDialog(
								utility.getString(
										Constant.Select_photos_minimumselect_title,
										pref.getCheckedRadioButtonName(mContext)),
								utility.getString(
										Constant.Select_photos_minimumselect_message,
										pref.getCheckedRadioButtonName(mContext)),
								utility.getString(
										Constant.Select_photos_minimumselect_ok,
										pref.getCheckedRadioButtonName(mContext)), 3);
					}
				} else if (globalState.getFROM() == Constant.CANVAS ||
						globalState.getFROM() == Constant.MUG ) {
					// The check is strictly greater than, so at least minPhotoCanvas + 1 photos
					// are needed.
					if (globalState.get_galleryList().size() > Constant.minPhotoCanvas) {
						if (mYellowImageSelected > 0) {
							showAlertDialog(
									utility.getString(
											Constant.Select_Photo_YellowSelected_Title,
											pref.getCheckedRadioButtonName(mContext)),
									utility.getString(
											Constant.Select_Photo_YellowSelected_Message,
											pref.getCheckedRadioButtonName(mContext)),
									utility.getString(
											Constant.Select_Photo_YellowSelected_Ok,
											pref.getCheckedRadioButtonName(mContext)), 2);
						} else {
							
							
							// The object is created only for what its constructor does, and the
							// reference is dropped.
							new PreviewPreparingActivity(getActivity(),
									new Bundle());
							
						}
					} else {
						checkMinAll = Constant.minPhotoCanvas;
						showAlertDialog(
								utility.getString(
										Constant.Select_photos_minimumselect_title,
										pref.getCheckedRadioButtonName(mContext)),
								utility.getString(
										Constant.Select_photos_minimumselect_message,
										pref.getCheckedRadioButtonName(mContext)),
								utility.getString(
										Constant.Select_photos_minimumselect_ok,
										pref.getCheckedRadioButtonName(mContext)), 3);
					}
				}
				break;
			case R.id.selectAllTextView:
				mProgressDialog.setMessage(utility.getString(
						Constant.Loading_selectingphotos,
						pref.getCheckedRadioButtonName(mContext)));
				// checkMaxNonComers is the number of free slots below maxPhoto + 1. For example, a
				// limit of 100 with 40 in the gallery list leaves 61.
				if (globalState.get_galleryList().size() != Constant.maxPhoto + 1) {
					int checkMaxNonComers = Constant.maxPhoto + 1
							- globalState.get_galleryList().size();
					// Nothing is left to select once the selected count reaches the total image
					// count.
					if (countOfSelected >= allImagesCount) {
						Toast.makeText(mContext, "All Images are Selected",
								Toast.LENGTH_LONG).show();
					} else if (globalState.get_galleryList().size() <= Constant.maxPhoto) {
						
						/**
						 *if the condition satisfies while selecting the all full photos
						 * 
						 * 
						 * */
						if ((allImagesCount > checkMaxNonComers
								&& checkMaxNonComers != 0 && (checkMaxNonComers <= Constant.maxPhoto + 1))) {
							showAlertDialog(checkMaxNonComers);
						} else {
							showAlertDialogForExifImages();
						}
					} else {

						/**
						 * 在这里进行一个关于选中图片最大数的限制；
						 * * */
						utility.showCustomToastMessage(
								mContext,
								utility.getString(
										Constant.SELECT_PHOTO_MAX_ALERT_MSG,
										pref.getCheckedRadioButtonName(mContext)),
								Toast.LENGTH_SHORT, getResources().getColor(
										R.color.white), getResources().getColor(
										R.color.black),
								Constant.TYPE_MAX_PHOTO_CHECK);
					}

				} else {
					utility.showCustomToastMessage(
							mContext,
							utility.getString(
									Constant.SELECT_PHOTO_MAX_ALERT_MSG,
									pref.getCheckedRadioButtonName(mContext)),
							Toast.LENGTH_SHORT,
							getResources().getColor(R.color.white), getResources()
									.getColor(R.color.black),
							Constant.TYPE_MAX_PHOTO_CHECK);

				}
				break;
			case R.id.clearAllTextView:
				mProgressDialog.setMessage("");
				if (countOfSelected > 0) {

					// The dialog is shown first and the clearing is posted 500 ms later, so the
					// dialog can appear before the grid is rebuilt.
					if (mProgressDialog != null && !mProgressDialog.isShowing()) {
						mProgressDialog.show();
					}
					Handler mHandlerThread = new Handler();
					mHandlerThread.postDelayed(new Runnable() {

						@Override
						public void run() {
							((Activity) mContext).runOnUiThread(new Runnable() {

								@Override
								public void run() {
									unSelectAllPhotos();
								}
							});

						}
					}, 500);
					Log.e("~~~~~~~~~~~~~~~~ ", globalState.get_galleryList()
							.size()
							+ "    +++++++++++     "
							+ Constant.maxPhoto
							+ "   "
							+ countOfSelected
							+ "       " + allImagesCount);

				} else {
					Toast.makeText(mContext, "No Image is Selected",
							Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.dodoImage:
				Intent intent = new Intent((Activity) mContext,
						HelpScreen_Activity.class);
				intent.putExtra("screen", helpConcatenateString);
				intent.putExtra("from", "dodo");
				mContext.startActivity(intent);
				break;
			case R.id.tv_sort:
				// Only the y position is used, to place the popup just below the sort label.
				int[] location1 = new int[2];
				// Get the x, y location and store it in the location[] array
				// location[0] = x, location[1] = y.
				tv_sort.getLocationOnScreen(location1);
				// Initialize the Point with x, and y positions
				point = new Point();
				point.x = location1[0];
				point.y = location1[1];
				showPopup(point);
				break;
			case R.id.tr_date:
				rowAndImageCount = 0;
			
				// Each tap flips the date order, and the activity is kept in step with this
				// fragment.
				if (!isDateClickedNew) {
					isDateClickedNew = true;
					((PhotoSelectionActivity) mContext).setDateClicked(true);
				} else {
					isDateClickedNew = false;
					((PhotoSelectionActivity) mContext).setDateClicked(false);
				}
				// Date sorting uses the sticky-header grid. File sorting uses photo_grid, and only
				// one of the two is visible.
				photo_grid.setVisibility(View.GONE);
				mGridView.setVisibility(View.VISIBLE);
				// SelectedItemList is sorted in place before the new adapter wraps it, so the
				// adapter sees the sorted order.
				Collections.sort(SelectedItemList, TIME);
				mStickyAdapter = new StickyGridHeadersSimpleArrayAdapter(
						mContext.getApplicationContext(), SelectedItemList,
						R.layout.app_header, R.layout.grid_item);
				mGridView.setAdapter(mStickyAdapter);
				if (isDateClickedNew) {
					mGridView.setStackFromBottom(false);
				} else {
					// rowAndImageCount was reset to 0 just above, so the first test always holds
					// here. Stacking from the bottom then depends only on the list having more
					// than 9 items.
					if (rowAndImageCount < 3 && SelectedItemList.size() <= 9) {
						mGridView.setStackFromBottom(false);
					} else {
						mGridView.setStackFromBottom(true);
					}
				}
				break;
			case R.id.tr_file:
				rowAndImageCount = 0;
				if (!isFileClickedNew) {
					isFileClickedNew = true;
					((PhotoSelectionActivity) mContext).setFileClicked(true);
				} else {
					isFileClickedNew = false;
					((PhotoSelectionActivity) mContext).setFileClicked(false);
				}
				photo_grid.setVisibility(View.VISIBLE);
				mGridView.setVisibility(View.GONE);
				Collections.sort(SelectedItemList, FILE_NAME);
				mStickyAdapter = new StickyGridHeadersSimpleArrayAdapter(
						mContext.getApplicationContext(), SelectedItemList,
						R.layout.app_header, R.layout.grid_item);
				photo_grid.setAdapter(mStickyAdapter);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void showPopup(Point p) {
		// Inflate the sort popup layout
		ViewGroup viewGroup = (ViewGroup) getActivity().findViewById(
				R.id.popupNew);
		LayoutInflater layoutInflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.short_layout, viewGroup);

		ImageView iv_date = (ImageView) layout.findViewById(R.id.iv_date);
		ImageView iv_file = (ImageView) layout.findViewById(R.id.iv_file);
		TextView tv_date = (TextView) layout.findViewById(R.id.tv_date);
		TextView tv_file = (TextView) layout.findViewById(R.id.tv_file);
		tv_date.setText(utility
				.getString(Constant.Select_Product_Sortbydate,
						pref.getCheckedRadioButtonName(mContext)));
		tv_file.setText(utility
				.getString(Constant.Select_Product_Sortbyfilename,
						pref.getCheckedRadioButtonName(mContext)));
		// measure(0, 0) measures with UNSPECIFIED specs, so the label's size is known even before
		// it has been laid out.
		tv_sort.measure(0, 0);
		int hei = tv_sort.getMeasuredHeight();
		int width = tv_sort.getMeasuredWidth();

		// Creating the PopupWindow
		PopupWindow popup = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);

		// The popup content is measured the same way to get its natural width before it is shown.
		layout.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
				0, View.MeasureSpec.UNSPECIFIED));
		int popupWidth = layout.getMeasuredWidth();

		int location = (width - popupWidth) / 2;
		// Setting back drawable
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setAnimationStyle(R.style.Animation);
		// x is 0. y puts the popup's top edge just under tv_sort.
		popup.showAtLocation(layout, Gravity.NO_GRAVITY, 0, (p.y + hei));

		// 1 marks date mode and 2 marks file mode. Any other value leaves the icons from the
		// layout.
		if (isDateOrFileOrAlbumNew == 1) {
			iv_file.setImageResource(R.drawable.sort_album);
			if (isDateClickedNew) {
				// In date mode, isDateClickedNew true shows the descending icon. In file mode,
				// isFileClickedNew true shows the ascending icon.
				iv_date.setImageResource(R.drawable.sort_desce);
			} else {
				iv_date.setImageResource(R.drawable.sort_asce);
			}
		} else if (isDateOrFileOrAlbumNew == 2) {
			iv_date.setImageResource(R.drawable.sort_album);
			if (isFileClickedNew) {
				iv_file.setImageResource(R.drawable.sort_asce);
			} else {
				iv_file.setImageResource(R.drawable.sort_desce);
			}
		}

		RelativeLayout tr_date = (RelativeLayout) layout
				.findViewById(R.id.tr_date);
		RelativeLayout tr_file = (RelativeLayout) layout
				.findViewById(R.id.tr_file);
		// These popup handlers repeat the tr_date and tr_file cases in onClick. They also record
		// the mode and update the icons, so changes belong in both places.
		tr_date.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				rowAndImageCount = 0;
				// The mode is stored here and in the activity before sorting, so the next popup
				// shows the matching icons.
				isDateOrFileOrAlbumNew = 1;
				((PhotoSelectionActivity) mContext)
						.setIsDateOrFileOrAlbum(isDateOrFileOrAlbumNew);
				iv_file.setImageResource(R.drawable.sort_album);
				if (!isDateClickedNew) {
					isDateClickedNew = true;
					((PhotoSelectionActivity) mContext)
							.setDateClicked(true);
					iv_date.setImageResource(R.drawable.sort_desce);

				} else {
					isDateClickedNew = false;
					((PhotoSelectionActivity) mContext)
							.setDateClicked(false);
					iv_date.setImageResource(R.drawable.sort_asce);
				}
				photo_grid.setVisibility(View.GONE);
				mGridView.setVisibility(View.VISIBLE);
				Collections.sort(SelectedItemList, TIME);
				mStickyAdapter = new StickyGridHeadersSimpleArrayAdapter(
						mContext.getApplicationContext(), SelectedItemList,
						R.layout.app_header, R.layout.grid_item);
				mGridView.setAdapter(mStickyAdapter);
				if (isDateClickedNew) {
					mGridView.setStackFromBottom(false);
				} else if (rowAndImageCount < 3
						&& SelectedItemList.size() <= 9) {
					mGridView.setStackFromBottom(false);
				} else {
					mGridView.setStackFromBottom(true);
				}

				
			}
		});
		tr_file.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				rowAndImageCount = 0;
				isDateOrFileOrAlbumNew = 2;
				((PhotoSelectionActivity) mContext)
						.setIsDateOrFileOrAlbum(isDateOrFileOrAlbumNew);
				iv_date.setImageResource(R.drawable.sort_album);

				if (!isFileClickedNew) {
					isFileClickedNew = true;
					((PhotoSelectionActivity) mContext)
							.setFileClicked(true);
					iv_file.setImageResource(R.drawable.sort_asce);
				} else {
					isFileClickedNew = false;
					((PhotoSelectionActivity) mContext)
							.setFileClicked(false);
					iv_file.setImageResource(R.drawable.sort_desce);
				}
				photo_grid.setVisibility(View.VISIBLE);
				mGridView.setVisibility(View.GONE);
				Collections.sort(SelectedItemList, FILE_NAME);
				mStickyAdapter = new StickyGridHeadersSimpleArrayAdapter(
						mContext.getApplicationContext(), SelectedItemList,
						R.layout.app_header, R.layout.grid_item);
				photo_grid.setAdapter(mStickyAdapter);

			}
		});
	}
}
