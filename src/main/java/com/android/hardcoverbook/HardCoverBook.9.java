package com.android.hardcoverbook;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.beans.TemplatePojo;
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
import com.google.gson.Gson;
import com.zenbetec.eu.BaseActivity;
import com.zenbetec.eu.LoadCanvas;
import com.zenbetec.eu.PreviewBackgroundFragment;
import com.zenbetec.eu.R;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HardCoverBook extends LoadCanvas implements HardCoverPageIndex, View.OnClickListener, IpostionListnuer, IChangeListener, LongPressInterface, BookBorderLayout,
		AddPhotosInterface, SwitchPhotoContainerInterface, View.OnDragListener, View.OnLongClickListener, IDialogListener, QuickBookInterface, OnTaskCompleted,
		QuickBookInterfaceCarousal, AddBackgroundsInterface, PreviewBackgroundFragment.CustomEditButtonListenerToActivity {
	private List<PagePojo> list;
	public static TemplatePojo templatePojo;
	private Context mContext;
	private TravelAdapter tadapter;

	/**
	 * Snapshot stacks used by undo. The last element is the most recent state and is removed once
	 * restored.
	 */
	private LinkedList<PagePojo> hardCoverEelementStack;
	private LinkedList<PagePojo> hardBackCoverEelementStack;
	/**
	 * The even and odd stacks are pushed and popped together and must stay the same depth.
	 */
	private LinkedList<List<ParpageBean>> parpageEvenBeansStack;
	private LinkedList<List<ParpageBean>> parpageOodBeansStack;
	private boolean mUndoChecked = false;
	private ImageView wizback;
	private TextView ivWinBtnImg;
	private TextView tvProductDescription;
	private ImageView applyTextView;
	private RelativeLayout cayn_layout_left;
	private RelativeLayout cayn_layout_right;
	public static RecyclerView fontColorGallery;
	/**
	 * Gallery snapshots are stored as JSON strings and read back with listGallery.
	 */
	private LinkedList<String> parpageGalleryListStack;
	Gson gson;
	Type listGallery;
	private ImageView iv_productInfo_preview;
	public static int flipIndex = 0;

	private ImageView activeEdit;

	Dialog dialog;

	private String helpConcatenateString;
	public static ImageView editImage;

	private void editCarouselView(){
		addCarouselPages();
		carouselVisibility();
		Float siwdth = 150f;
		Float height = 100f;
		// Without a rendered front cover, one cover is taken as half the spread width and the full
		// spread height. The 150/100 defaults are always overwritten.
		if (front_hcover_img == null){
			siwdth = spreadW / 2f;
			height = (float) spreadH;
		} else {
			siwdth = new Float(front_hcover_img.getWidth());
			height = new Float(front_hcover_img.getHeight());
		}
		int canvasW;
		int canvasH;
		// The thumbnail fits a 150 px box with the aspect ratio kept. For example, 300x200 gives
		// calc 1.5, so 150x100, and 100x200 gives calc 0.5, so 75x150.
		float calc = (float)siwdth / height;
		// siwdth > height
		if(calc > 1){
			canvasW = 150;
			canvasH = (int)(canvasW / calc);
		} else{
			canvasH = 150;
			canvasW = (int)(canvasH * calc);
		}
		// Cover thumbnails are built only once. The first and last carousel items are the front
		// and back covers.
		if (!carouselArr.get(0).isCreated()) {
			createCarouselImage(loadBitampLayout(canvasW, canvasH, 0, true, 39, false), 0, "front_cover", false);
		}
		if (!carouselArr.get(carouselArr.size() - 1).isCreated()) {
			createCarouselImage(loadBitampLayout(canvasW, canvasH, evenArrayList.size() - 1, true, 105, false),
					0, "back_cover", false);
		}

		// From Honeycomb on, plain execute() runs tasks one after another, so the executor variant
		// lets both carousel tasks below render in parallel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// This holds for pageindexvalue >= 1. Rendering starts near the current spread, e.g.
			// pageindexvalue 3 renders items 4 up to size-2, and the second task fills 1 to 5.
			if((pageindexvalue * 2) - 1 > 0){
				new ShowCarouselViewTask((pageindexvalue * 2) - 2, carouselArr.size() - 2).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
			}
			else {
				new ShowCarouselViewTask(1, carouselArr.size() - 2).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
			}
		}else{
			if((pageindexvalue * 2) - 1 > 0){
				new ShowCarouselViewTask((pageindexvalue * 2) - 2, carouselArr.size() - 2).execute();
			}
			else {
				new ShowCarouselViewTask(1, carouselArr.size() - 2).execute();
			}
		}

		// Only when pageindexvalue >= 2 are there earlier items left to render.
		if(pageindexvalue * 2 - 2 > 0){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				new ShowCarouselViewTask(1, pageindexvalue  *2 -1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
			}else{
				new ShowCarouselViewTask(1, pageindexvalue  * 2 -1).execute();
			}
		}

		if(ivWinBtnImgSelected) {
			carouselAdapterHCB.notifyDataSetChanged();
			fontColorGallery.invalidate();
		}else{
			carouselEditAdapterHCB.notifyDataSetChanged();
			fontColorGallery.invalidate();
		}
	}

	public void showAlertDialogToShowMessage(final String title, final String msg, String positiveButton, String negativeButton, final byte type) {
		try {
			final Dialog dialog = new Dialog(mContext, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// The dialog cannot be dismissed by back or outside touch, so one of the two buttons
			// must be chosen.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			final TextView cancel = (TextView) dialog.findViewById(R.ViewIds.cancel);
			final TextView title_dialog = (TextView) dialog.findViewById(R.ViewIds.title);
			title_dialog.setVisibility(View.VISIBLE);
			final TextView ok = (TextView) dialog.findViewById(R.ViewIds.ok);
			final TextView message = (TextView) dialog.findViewById(R.ViewIds.msg);
			title_dialog.setText(title);
			message.setText(msg);
			cancel.setText(negativeButton);
			ok.setText(positiveButton);

			ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only types 101 and 102 act. Any other type just closes the dialog.
					switch (type) {
						case 101:
							undo();
							// This is set as soon as the undo thread starts, before the restore
							// has finished.
							mUndoChecked = true;
							break;

						case 102:
							if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
								iv_productInfo_preview.setVisibility(View.GONE);
							} else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
								iv_productInfo_preview.setVisibility(View.GONE);
							}
							isEdit = true;
							activeEdit.setVisibility(View.VISIBLE);
							wizback.setVisibility(View.VISIBLE);
							ivWinBtnImg.setVisibility(View.GONE);
							ivWinAddDelBtnImg.setVisibility(View.VISIBLE);
							iv_productInfo_preview.setVisibility(View.GONE);
							editImage.setVisibility(View.GONE);
							tvProductDescription.setVisibility(View.GONE);
							applyTextView.setVisibility(View.GONE);
							headerLayout.setVisibility(View.VISIBLE);
							helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
							isDodoAvailable();

							leftIndexText.setPadding(3,3,3,3);
							rightIndexText.setPadding(3,3,3,3);
							leftIndexText.setEms(3);
							rightIndexText.setEms(3);
							leftIndexText.setBackgroundColor(Color.TRANSPARENT);
							rightIndexText.setBackgroundColor(Color.TRANSPARENT);
							cayn_layout_right.setVisibility(View.VISIBLE);
							cayn_layout_left.setVisibility(View.VISIBLE);
							BaseActivity.rightLayoutImageView.setBackgroundResource(R.drawable.bottom_rounded_box);
							leftLayoutImageView.setBackgroundResource(R.drawable.bottom_rounded_box);
							if (PAGE_POSITION == 39) {
								setHardCoverTheam(null, "", 44, null, "", "");
							} else if (PAGE_POSITION == 105) {
								setHardCoverTheam(null, "", 44, null, "", "");
							}
							tadapter.notifyDataSetChanged();
							break;
					}
					dialog.dismiss();
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	private void undo() {
		// Restoring runs off the UI thread. Views and adapters are touched only inside
		// runOnUiThread.
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					AddUserActionInLogFile(14, "", 0, "");
					// The shown labels decide which stack is undone. Front cover, back cover and
					// inner pages each keep their own history.
					if (rightIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))) {
						setHardCoverStack();
						setStackCoverGalleryBeans();
					} else if (leftIndexText != null && leftIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {
						setHardCoverStack();
						setStackCoverGalleryBeans();
					} else {
						setStackParpageBeans();
						setStackParpageGalleryBeans();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				runOnUiThread(new Runnable() {
					public void run() {
						if (rightIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName
								(mContext)))) {
							// Blue marks that further undo levels remain, and black that the stack
							// is empty.
							if(hardCoverEelementStack.size() != 0) {
								undoTextView.setTextColor(getResources().getColor(R.color.blue));
							}else{
								undoTextView.setTextColor(getResources().getColor(R.color.black));
							}
						} else if (leftIndexText != null && leftIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {
							if(hardBackCoverEelementStack.size() != 0) {
								undoTextView.setTextColor(getResources().getColor(R.color.blue));
							}else{
								undoTextView.setTextColor(getResources().getColor(R.color.black));
							}
						} else {
							// Each undo also pops one cached-bitmap key, so those pages are
							// redrawn.
							if (undoPageKeys.size() > 0) {
								isCarouselEditLoaded = false;
								String key = (String) undoPageKeys.get(undoPageKeys.size() - 1);
								// "all" drops every cached page bitmap in one undo step.
								if (key.equals("all")) {
									mPageBitmap.clear();
									undoPageKeys.remove(undoPageKeys.size() - 1);
								} else {
									// Any key other than "all" must be "front" or "back" followed
									// by an integer. Both sides of that index are dropped, so
									// "front3" removes "front3" and "back3".
									int index = Integer.parseInt(key.replace("front", "").replace("back", ""));

									if (key.contains("front")) {
										mPageBitmap.remove("back" + index);
									} else {
										mPageBitmap.remove("front" + index);
									}
									mPageBitmap.remove(undoPageKeys.get(undoPageKeys.size() - 1));

									undoPageKeys.remove(undoPageKeys.size() - 1);


								}
							}

							if(parpageEvenBeansStack.size() != 0) {
								undoTextView.setTextColor(getResources().getColor(R.color.blue));
							}else{
								undoTextView.setTextColor(getResources().getColor(R.color.black));
							}
						}
						tadapter.notifyDataSetChanged();
					}
				});

			}

		});
		thread.start();
	}

	public void setStackParpageBeans() {
		try {
			// The even and odd lists are replaced wholesale by their latest snapshots. Both are
			// restored before either is popped.
			if (!parpageEvenBeansStack.isEmpty()) {
				evenArrayList.clear();
				oodArrayList.clear();
				evenArrayList.addAll(parpageEvenBeansStack.getLast());
				oodArrayList.addAll(parpageOodBeansStack.getLast());
				parpageEvenBeansStack.removeLast();
				parpageOodBeansStack.removeLast();
			} else if (parpageEvenBeansStack.size() != 0) {
				undoTextView.setTextColor(getResources().getColor(R.color.black));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setStackParpageGalleryBeans() {
		try {
			if (parpageGalleryListStack != null && !parpageGalleryListStack.isEmpty()) {
				globalState.get_galleryList().clear();
				new ArrayList<>();
				String listString = parpageGalleryListStack.getLast();
				// The JSON snapshot is turned back into a list before the shared gallery list,
				// already cleared above, is refilled.
				List str_last = (List) gson.fromJson(listString, listGallery);
				globalState.get_galleryList().addAll(str_last);
				parpageGalleryListStack.removeLast();
			} else if (parpageGalleryListStack != null) {
				parpageGalleryListStack.size();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setHardCoverStack() {
		try {
			if (rightIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover,
					pref.getCheckedRadioButtonName(mContext)))) {
				if (!hardCoverEelementStack.isEmpty()) {
					// Index 0 of the page list holds the front cover and index 1 the back cover.
					elementPojo.getPagePojo().set(0, hardCoverEelementStack.getLast());
					templatePojo.setElementPojo(elementPojo);
					hardCoverEelementStack.removeLast();
				} else if (hardCoverEelementStack.size() != 0) {
					undoTextView.setTextColor(getResources().getColor(R.color.black));
				}
			} else {
				if (!hardBackCoverEelementStack.isEmpty()) {
					elementPojo.getPagePojo().set(1, hardBackCoverEelementStack.getLast());
					templatePojo.setElementPojo(elementPojo);
					hardBackCoverEelementStack.removeLast();
				} else if (hardBackCoverEelementStack.size() != 0) {
					undoTextView.setTextColor(getResources().getColor(R.color.black));
				}
			}
			// This may be called from the undo thread, so the cover bitmap is rebuilt on the UI
			// thread.
			runOnUiThread(new Runnable() {
				public void run() {
					int canvasW;
					int canvasH;

					// The mMetricsMap values must be Floats for these casts. A cover is drawn at
					// half the spread width.
					canvasW = Math.round((Float) mMetricsMap.get("s_width"));
					canvasH = Math.round((Float) mMetricsMap.get("s_height"));

					if (rightIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover,
							pref.getCheckedRadioButtonName(mContext)))) {
						front_hcover_img = loadBitampLayout(canvasW / 2, canvasH, 0, true, 39, true);
						// After a front cover restore, the flip position goes back to the first
						// item.
						flipIndex = 0;
					} else {
						back_hcover_img = loadBitampLayout(canvasW / 2, canvasH, 1, true, 105, true);
					}
					tadapter.notifyDataSetChanged();
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
