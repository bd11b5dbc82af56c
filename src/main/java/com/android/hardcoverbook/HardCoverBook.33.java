package com.android.hardcoverbook;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import com.android.Util.Constant;
import com.android.beans.PagePojo;
import com.android.beans.ProductListDetailBean;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.BookBorderLayout;
import com.android.interFace.HardCoverPageIndex;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.android.interFace.OnTaskCompleted;
import com.android.interFace.QuickBookInterface;
import com.android.interFace.QuickBookInterfaceCarousal;
import com.android.interFace.SwitchPhotoContainerInterface;
import com.aphidmobile.flip.hardcover.FlipViewController;
import com.zenbetec.eu.LoadCanvas;
import com.zenbetec.eu.MenuActivity;
import com.zenbetec.eu.PreviewBackgroundFragment;
import com.zenbetec.eu.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HardCoverBook extends LoadCanvas implements HardCoverPageIndex,
		View.OnClickListener, IpostionListnuer, IChangeListener,
		LongPressInterface, BookBorderLayout, AddPhotosInterface,
		SwitchPhotoContainerInterface, View.OnDragListener, View.OnLongClickListener,
		IDialogListener, QuickBookInterface, OnTaskCompleted,
		QuickBookInterfaceCarousal, AddBackgroundsInterface,
		PreviewBackgroundFragment.CustomEditButtonListenerToActivity {

	private Context mContext;

	/** The front and back page bitmaps. */
	private Bitmap front_one, back_one;

	private boolean IsProjectSaving = false;

	private ProductListDetailBean productListDetailBean;

	private ProgressDialog mProgressDialog;

	private ImageView activeEdit;

	/**
	 * The Class SaveImageInFileBack.
	 */
	public class SaveImageInFileBack extends AsyncTask<String, Void, Void> {

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread after the background save. Any exception in this follow-up is
			// caught and printed, so a failed database write never crashes the editor.
			try {
			// The login flag is one-shot: when set, this run skips the database write, dialog
			// dismissal and navigation entirely, and clears the flag so the next save completes
			// normally.
			if (Constant.FROM_LOGIN) {
				Constant.FROM_LOGIN = false;
			} else {
				// The name comparison ignores case, so renaming only the letter case counts as the
				// same project and takes the update paths below.
				if (old_projectName.equalsIgnoreCase(pref.getProjectName())) {

					// Insert into database after saving file into local
					if (globalState.getFROM() == Constant.CREATE_PROJECT) {

						try {
							HashMap<String, Object> mHashmap = genrateTempletNew();
							List<Object> mList = new ArrayList<Object>();
							mList.add(mHashmap.get("cal"));
							mList.add(mHashmap.get("default"));
							updateAndInsertDB(mList, Constant.UPDATE, 0, 0, "",
									"", pref.getProjectName(), "1");
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (globalState.getFROM() == Constant.MY_PROJECT) {
						try {
							HashMap<String, Object> mHashmap = genrateTempletNew();
							List<Object> mList = new ArrayList<Object>();
							mList.add(mHashmap.get("cal"));
							mList.add(mHashmap.get("default"));
							updateAndInsertDB(mList, Constant.UPDATE, 0, 0, "",
									"", pref.getProjectName(), "1");
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Only the MY_PROJECT path resets the stored page index to 0 after saving.
						pref.saveCurrentIndex(0);
					} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
						// A name still available in the ordered table gets a new row. The insert
						// list has the project name first, then "cal" and "default", plus page
						// counts, product ID and layout. The update lists carry only "cal" and
						// "default".
						if (dataBase
								.checkForNameAvailabilityinOredered(pref
										.getProjectName())) {

							HashMap<String, Object> mHashmap = genrateTempletNew();
							List<Object> mList = new ArrayList<Object>();
							mList.add(pref.getProjectName());
							mList.add(mHashmap.get("cal"));
							mList.add(mHashmap.get("default"));
							updateAndInsertDB(mList, Constant.INSERT,
									globalState.getPageCount(),
									globalState.getPerPageCount(),
									productListDetailBean.getProductID(),
									pref.getLayoutName(),
									pref.getProjectName(), "1");

						} else {
							try {
								HashMap<String, Object> mHashmap = genrateTempletNew();
								List<Object> mList = new ArrayList<Object>();
								mList.add(mHashmap.get("cal"));
								mList.add(mHashmap.get("default"));
								updateAndInsertDB(mList, Constant.UPDATE, 0, 0,
										"", "", pref.getProjectName(), "1");
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}
				} else if (!old_projectName.equalsIgnoreCase(pref
						.getProjectName())) {
					// Insert into database after saving file into local
					if (dataBase.checkForNameAvailabilityinOredered(pref
							.getProjectName())) {
						HashMap<String, Object> mHashmap = genrateTempletNew();
						List<Object> mList = new ArrayList<Object>();
						mList.add(pref.getProjectName());
						mList.add(mHashmap.get("cal"));
						mList.add(mHashmap.get("default"));
						updateAndInsertDB(mList, Constant.INSERT,
								globalState.getPageCount(),
								globalState.getPerPageCount(),
								productListDetailBean.getProductID(),
								pref.getLayoutName(), pref.getProjectName(), "1");
					} else {
						try {
							HashMap<String, Object> mHashmap = genrateTempletNew();
							List<Object> mList = new ArrayList<Object>();
							mList.add(mHashmap.get("cal"));
							mList.add(mHashmap.get("default"));
							updateAndInsertDB(mList, Constant.UPDATE, 0, 0, "",
									"", pref.getProjectName(), "1");
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
				// Dismissal is wrapped so that a failure here still lets the edit flag and
				// navigation below run.
				try {
					mProgressDialog.dismiss();
					mProgressDialog.cancel();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (activeEdit.getVisibility() == View.VISIBLE) {
					isEdit = true;
				}
				// Start Menu page
				if (globalState.getFROM() == Constant.CREATE_PROJECT) {
					// The menu opens only when IsProjectSaving is false, so a save that should
					// keep the user in the editor stays here. A FROM value other than these three
					// never navigates.
					if (!IsProjectSaving) {
						Intent intent = new Intent(mContext,
								MenuActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.enter_from_left,
								R.anim.exit_to_right);
					}
				} else if (globalState.getFROM() == Constant.MY_PROJECT) {
					if (!IsProjectSaving) {
						Intent intent = new Intent(mContext,
								MenuActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.enter_from_left,
								R.anim.exit_to_right);
					}
				} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
					if (!IsProjectSaving) {
						Intent intent = new Intent(mContext,
								MenuActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.enter_from_left,
								R.anim.exit_to_right);
					}
				}
				if (activeEdit.getVisibility() == View.VISIBLE) {
					isEdit = true;
				}
			}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * The Class TravelAdapter.
	 */
	public class TravelAdapter extends BaseAdapter {

		private View layout;

		/** The inflater. */
		private LayoutInflater inflater;

		/** The repeat count. */
		private int repeatCount = 1;
		Context context;

		public TravelAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			this.context = context;
		}

		@Override
		public int getCount() {
			// The count repeats the list; 10 entries with repeatCount 3 give 30 positions, while
			// getItem indexes the list directly.
			return oodArrayList.size() * repeatCount;
		}

		public int getRepeatCount() {
			return repeatCount;
		}

		public void setRepeatCount(int repeatCount) {
			this.repeatCount = repeatCount;
		}

		@Override
		public Object getItem(int position) {
			return oodArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		@SuppressLint({ "NewApi", "InflateParams" })
		@Override
		public View getView(final int position, View contentView, ViewGroup parent) {
			// Position 0 and the last position show the cover images, so no inner page bitmaps are
			// rendered for them.
			layout = contentView;
			// The covers have no rendered inner pages
			if (position == 0 || position == evenArrayList.size() - 1) {
			} else {

				// Page halves are cached under "front"+position and "back"+position and rendered
				// only on a cache miss. Each half is half the spread width, so spreadpageW 2000
				// renders 1000 wide.
				if (mPageBitmap.get("front" + position) != null) {
					front_one = (Bitmap) mPageBitmap.get("front" + position);
				} else {
					// The sliding and flip flags are copied from the controller before rendering,
					// so the bitmap reflects the current flip state.
					isSlidingPage = FlipViewController.isSlidingPage;
					isFlipmove = FlipViewController.isFlipmove;
					front_one = loadBitampLayout(spreadpageW / 2, spreadpageH,
							position, true, 1, true);
					mPageBitmap.put("front" + position, front_one);
				}

				if (mPageBitmap.get("back" + position) != null) {
					back_one = (Bitmap) mPageBitmap.get("back" + position);
				} else {
					isSlidingPage = FlipViewController.isSlidingPage;
					isFlipmove = FlipViewController.isFlipmove;
					back_one = loadBitampLayout(spreadpageW / 2, spreadpageH,
							position, true, 2, true);
					mPageBitmap.put("back" + position, back_one);
				}
			}

			ViewHolder holder;
			// Sizes are set only when a view is first inflated. Recycled views keep theirs and
			// reuse the holder from the tag.
			if (layout == null) {
				layout = inflater.inflate(R.layout.hardcoverinflater, null);
				holder = new ViewHolder();
				holder.secondimageholder = (ImageView) layout
						.findViewById(R.id.secondpage);
				holder.firstimageholder = (ImageView) layout
						.findViewById(R.id.firstpage);

				holder.secondimageholder.getLayoutParams().width = spreadW / 2;
				holder.secondimageholder.getLayoutParams().height = spreadH;

				holder.firstimageholder.getLayoutParams().width = spreadW / 2;
				holder.firstimageholder.getLayoutParams().height = spreadH;

				layout.setTag(holder);
			} else {
				holder = (ViewHolder) layout.getTag();
			}
			if (position == 0) {
				holder.secondimageholder.setImageBitmap(front_hcover_img);
				holder.firstimageholder.setVisibility(View.INVISIBLE);

			} else if (position == evenArrayList.size() - 1) {
				holder.firstimageholder.setImageBitmap(back_hcover_img);
				holder.secondimageholder.setVisibility(View.INVISIBLE);

			} else {
				// Both halves are made visible again because a recycled cover view may have one
				// half hidden.
				holder.firstimageholder.setVisibility(View.VISIBLE);
				holder.secondimageholder.setVisibility(View.VISIBLE);

				holder.secondimageholder.setImageBitmap(front_one);

				holder.firstimageholder.setImageBitmap(back_one);
			}

			return layout;
		}

		public void removeData(int position) {
			// At least one entry is always kept; on a single-entry list the call does nothing.
			if (oodArrayList.size() > 1)
				oodArrayList.remove(position);
		}

	}

	/** The list. */
	private List<PagePojo> list;

	/**
	 * The Class ViewHolder.
	 */
	private static class ViewHolder {

		/** The firstimageholder. */
		public ImageView firstimageholder,

		/** The secondimageholder. */
		secondimageholder;
	}

}
