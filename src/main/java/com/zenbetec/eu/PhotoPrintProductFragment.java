/*
 * Runs a photo print product picker with two strips: one of product types and one of the sizes of
 * the chosen type. Each choice of type and size is passed to an IUpdateProductDetail callback with
 * its localized title, code, parsed dimensions and print count. onCreateView inflates the layout
 * and initView wires the views and the type click handler. setPhotoPrint_mainFragement must supply
 * the callback and setPuProduct the type list before any choice is reported. The size adapter is
 * given this fragment, which as IUpdateImageCount merges per-image count changes into a local
 * image list, recomputes type and size totals and stores a new PhotoPrintPojo in GlobalState.
 */
package com.zenbetec.eu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.CustomViews.HorizontalScrollviewCJ;
import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.adapter.Pu_ProductAdapter;
import com.android.adapter.Pu_ProductSizeAdatper;
import com.android.beans.ImageCount;
import com.android.beans.ImageDetail;
import com.android.beans.PhotoPrintPojo;
import com.android.beans.ProductSize;
import com.android.interFace.IUpdateImageCount;
import com.android.interFace.IUpdateProductDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the back and next arrows through onClick. Also receives image count, text and image
 * edits through the IUpdateImageCount methods at the end.
 */
public class PhotoPrintProductFragment extends Fragment implements View.OnClickListener, IUpdateImageCount {
	

	/**
	 * Inflated layout, kept across onCreateView calls so the same view can be reused instead of
	 * inflated again.
	 */
	private View view;
	/**
	 * Arrows that step the size strip one item left or right; they are hidden for the polaroid
	 * type.
	 */
	private ImageView backButton, nextButton;
	/**
	 * Receives every type and size choice. Set by setPhotoPrint_mainFragement; most selection
	 * paths call it without a null check.
	 */
	private IUpdateProductDetail updateProductDetail;
	/**
	 * Set in onAttach from the activity; updateImageCount casts it back to Activity to reach the
	 * UI thread.
	 */
	private Context mContext;
	
	/**
	 * Rebuilt in setPuProduct and setCurrentMode with the current mode.
	 */
	private Pu_ProductAdapter productAdapter;
	/**
	 * Replaced with a new instance whenever productSizeList points at another type's sizes.
	 */
	private Pu_ProductSizeAdatper productSizeAdapter;
	/**
	 * The type strip; its mCurrentlySelectedAdapterIndex is used as the index of the type whose
	 * count is updated.
	 */
	public HorizontalListView productTypeListView;
	/**
	 * The size strip; its prevIndex is used as the index of the size whose count is updated.
	 */
	private HorizontalScrollviewCJ productSizeListView;
	/**
	 * Copy of the list passed to setPuProduct; null until that call.
	 */
	private List<PhotoPrintPojo> productMainList;
	/**
	 * Size list of the currently selected type, read from that type's getProductSizeList.
	 */
	private List<ProductSize> productSizeList;
	/**
	 * Start as empty strings so the equalsIgnoreCase and equals calls on them work before any
	 * product is chosen.
	 */
	private String currentProductType = "", currentProductTypeId = "",currentProductCode = "", currentLangCode = "";
	/**
	 * Parsed with Float.parseFloat from the size's height and width strings each time a size is
	 * chosen.
	 */
	private float currentProductHeight, currentProductWidth;
	// current mode button using for show in which mode data show
	private byte currentMode = 0;
	/**
	 * Size index saved from a type with more than one size, restored when the newly shown list has
	 * only one size.
	 */
	private int lastSelectedPosition = 0;

	/**
	 * Shared singleton whose PhotoPrintPojo holds the image list and counts that this fragment
	 * reads and replaces.
	 */
	private GlobalState globalState;;
	/**
	 * Local image list: built in initView, edited by updateImageCount, updateText and
	 * updateSelectedImageInformation, then written back to GlobalState.
	 */
	private List<ImageDetail> imageDetailList;
	/**
	 * Source of the current language code, read fresh on every localized title lookup.
	 */
	private PreferencesUtil pref;
	private Utility utility;
	/**
	 * scrollX is the size strip offset paired with lastSelectedPosition. location is the size
	 * index chosen by the last type click or by setPuProduct, which the delayed scroll runnables
	 * read when they run.
	 */
	private  int scrollX = 0, location= 0;;
	
	/**
	 * Rebuilt on every count change and stored in GlobalState as the new product state.
	 */
	private PhotoPrintPojo finalPojo;
	private DataBaseHandler dataBaseHandler;;
	/**
	 * A Configuration.ORIENTATION_ value set in initView and onConfigurationChanged; it stays 0
	 * until one of them runs.
	 */
	int orientation=0;
	/**
	 * Shown only in landscape; setHeightAt makes it a square whose side equals the type strip
	 * height.
	 */
	private ImageButton imageButtonDownArror; 

	/**
	 * Re-reads the orientation and toggles the arrow. It re-attaches the size adapter with
	 * landscape data and the back button's last measured width, resizes the arrow buttons, then
	 * updates and resizes the type strip. It assumes setPuProduct has already created both
	 * adapters.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		
		// Reads the orientation from the activity's resources rather than from newConfig.
		orientation = getActivity().getResources().getConfiguration().orientation;
		 if (orientation == Configuration.ORIENTATION_LANDSCAPE){
			 imageButtonDownArror.setVisibility(View.VISIBLE);
		 } else {
			 imageButtonDownArror.setVisibility(View.GONE);
		 }

		 	productSizeAdapter.isLandscapeMode(orientation, currentMode,backButton.getMeasuredWidth());
		 	// Re-attached so the size strip rebuilds its items after isLandscapeMode changes the
		 	// adapter's layout data.
		 	productSizeListView.setAdapter(getActivity(), productSizeAdapter);
			
			
			// Resizing runs after the adapter is re-attached, because it reads the size strip's
			// current layout height.
			setHeightAtToLeftRight();
			productSizeAdapter.notifyDataSetChanged();

		 	// The type adapter gets the orientation before setHeightAt measures its item views.
		 	productAdapter.OnOrientationChanged(orientation);
		
			// PRODUCT TYPELIST
			setHeightAt(productTypeListView);
			productAdapter.notifyDataSetChanged();
	}
	/**
	 * Stores the activity as the context used for preferences, utilities, adapters and the UI
	 * thread hop in updateImageCount.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mContext = activity;
	}

	public int getScrollX() {
		return scrollX;
	}
	public void setScrollX(int scrollX) {
		this.scrollX = scrollX;
	}
	public int getLastSelectedPosition() {
		return lastSelectedPosition;
	}
	public void setLastSelectedPosition(int lastSelectedPosition) {
		this.lastSelectedPosition = lastSelectedPosition;
	}
	/**
	 * Runs once per inflation from onCreateView. It gets the singletons, finds the views, sets the
	 * arrow visibility, copies the global image list, initializes the database manager and
	 * installs the type click handler. Everything is inside one try, so a failure part way leaves
	 * the later fields null.
	 */
	@SuppressLint("NewApi")
	private void initView() {
		try {
			utility= Utility.getInstance(mContext);
			pref = new PreferencesUtil(mContext);
			globalState = GlobalState.getInstance();
			// Snapshot of the language at creation; onResume compares it with the current value to
			// detect a language change.
			currentLangCode= pref.getCheckedRadioButtonName(mContext);
			backButton = ((ImageView) view.findViewById(R.id.backButton));
			nextButton = ((ImageView) view.findViewById(R.id.nextButton));
			nextButton.setOnClickListener(this);
			backButton.setOnClickListener(this);
			productTypeListView = ((HorizontalListView) view.findViewById(R.id.listview_prd));
			productSizeListView = ((HorizontalScrollviewCJ) view.findViewById(R.id.listview_prd_size));
			imageButtonDownArror = ((ImageButton) view.findViewById(R.id.downarror));
			
			 orientation = getActivity().getResources().getConfiguration().orientation;
			 if (orientation == Configuration.ORIENTATION_LANDSCAPE){
				 imageButtonDownArror.setVisibility(View.VISIBLE);
			 } else {
				 imageButtonDownArror.setVisibility(View.GONE);
			 }
			// here is list for get data from list stored in global
			if (globalState.get_photoPrintProductPojo().getImageDetailList() != null  && globalState.get_photoPrintProductPojo().getImageDetailList().size()> 0) {
				// A new list holding the same ImageDetail objects, so adding or removing entries
				// does not alter the global list until it is written back. A null or empty global
				// list starts an empty local one.
				imageDetailList = new ArrayList<ImageDetail>(globalState.get_photoPrintProductPojo().getImageDetailList());
			} else
				imageDetailList = new ArrayList<ImageDetail>();
			
			// Uses the application context so the database handler does not hold on to the
			// activity.
			dataBaseHandler=DataBaseHandler.getInstance(mContext.getApplicationContext());
			// open database
			DatabaseManager.initializeInstance(dataBaseHandler);
		
			// click event on product typelist for showing product property
			productTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				// Switches to the tapped type. It keeps the size index that was selected under the
				// old type, or the saved one if the old type had a single size. Falling back to 0
				// when the new type has fewer sizes, it rebuilds the size strip, reports the
				// choice and scrolls. A type with an empty or null size list shows the missing
				// layout dialog instead.
				@Override
				public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
					
					// Reset to 0 so that, when no size is marked selected, the first size of the
					// new type is chosen.
					location=0;
					// isPropertyFound turns false when a matching type has no sizes.
					// isCurrentSelectedSizeHasOnperty turns false when the old list had a single
					// size and the saved index is restored.
					boolean isPropertyFound = true , isCurrentSelectedSizeHasOnperty=true;
					
					// remember the currently selected size so it can be restored for the new product type
					if (productSizeList != null) {
						for (int i = 0; i < productSizeList.size(); i++) {
							if(productSizeList.get(i).isSelected()){
								location = i;
								 isCurrentSelectedSizeHasOnperty=true;
								
								 // when more that one item list this code works
								if (productSizeList.size() > 1) {
									// Example: the old type has 4 sizes with index 2 selected, so
									// 2 and that item's scroll offset are saved for later
									// restoring.
									setLastSelectedPosition(location);
									setScrollX(productSizeListView.getScrollXPosition(location));
									 						
								}else{// when only one item list this code works
									// With a single size, index 0 says nothing about the user's
									// choice, so the index and offset saved from an earlier
									// multi-size type are used instead.
									location = getLastSelectedPosition();
									scrollX = getScrollX();
									isCurrentSelectedSizeHasOnperty=false;;
								}
								break;
							}
						}
					}

					// Matches by type id rather than by position, so every entry whose id equals
					// the tapped one is handled as selected.
					for (int i = 0; i < productMainList.size(); i++) {
						if (productMainList.get(i).getProductTypeId().equalsIgnoreCase(productMainList.get(position).getProductTypeId())) {
							// Only a type with at least one size can be shown; otherwise the flag
							// is cleared and the dialog path is taken after the loop.
							if(productMainList.get(i).getProductSizeList() != null && productMainList.get(i).getProductSizeList().size() > 0){
								productMainList.get(i).setSelected(true);
								currentProductType = productMainList.get(position).getProductType();
								currentProductTypeId = productMainList.get(position).getProductTypeId();
								productSizeList = productMainList.get(i).getProductSizeList();
												// Tab widths are recomputed for the new size list
												// before its adapter is built.
												calculateTabWidth();
												productTypeListView.setSelection(position);
												// All flags are cleared so only the size at location
												// stays selected.
												for (int j = 0; j < productSizeList.size(); j++) {
													productSizeList.get(j).setSelected(false);
												}
												// this is the condition when size of list is less then current selected item untchecked wrong item selected
												if (productSizeList.size() - 1 < location) {
													// Example: location 3 but the new type has 2 sizes,
													// so 2 - 1 = 1 < 3 and the first size is used.
													location = 0;
												}
												// first item is selected
												productSizeList.get(location).setSelected(true);
									 			isPropertyFound = true;
												// A new adapter is needed because productSizeList
												// now refers to another type's list.
												productSizeAdapter = new Pu_ProductSizeAdatper(productSizeList, mContext, currentMode,PhotoPrintProductFragment.this, null,orientation);
												productSizeListView.setAdapter(getActivity(), productSizeAdapter);
												setHeightAtToLeftRight();
												
												productSizeList.get(location).setSelected(true);
												currentProductCode = productSizeList.get(location).getProductCode();
												// Height and width are stored as strings on the size
												// and parsed here.
												currentProductHeight = Float.parseFloat(productSizeList.get(location).getHeight());
												currentProductWidth = Float.parseFloat(productSizeList.get(location).getWidth());
												
												// Picks the title field matching the language code;
												// for any code other than these four, no product
												// info is reported.
												if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_ENG)) {
													updateProductDetail.updateProductInfo(currentProductType,productSizeList.get(location).getFieldTitle_EN(),currentProductCode, currentProductTypeId,
															currentProductHeight, currentProductWidth,productSizeList.get(location).getTotalCount(),productSizeList.get(location));
												} else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_DETUCH)) {
													updateProductDetail.updateProductInfo(currentProductType,productSizeList.get(location).getFieldTitle_DE(),	currentProductCode, currentProductTypeId, 
													currentProductHeight, currentProductWidth,productSizeList.get(location).getTotalCount(),productSizeList.get(location));
												} else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_JAPENESE)) {
													updateProductDetail.updateProductInfo(currentProductType, productSizeList.get(location).getFieldTitle_JA(),currentProductCode, currentProductTypeId,
															currentProductHeight, currentProductWidth,productSizeList.get(location).getTotalCount(),productSizeList.get(location));
												} else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_CHINESE)) {
													updateProductDetail.updateProductInfo(currentProductType,productSizeList.get(location).getFieldTitle_ZH_TW(),currentProductCode, currentProductTypeId,
															currentProductHeight, currentProductWidth,productSizeList.get(location).getTotalCount(),productSizeList.get(location));
												}
								
							} else {
								isPropertyFound = false;
							}
						}else {
							// Other types are deselected only while no matching type without sizes
							// has been met.
							if(isPropertyFound == true)
								productMainList.get(i).setSelected(false);
						}
					}
					if (isPropertyFound) {
						productAdapter.notifyDataSetChanged();
						setHeightAt(productTypeListView);
						// Jumps straight to the size at location using the saved offset, without
						// animation.
						productSizeListView.setSelection(location, false, scrollX);
						// For the polaroid type, the type strip is scrolled by its own width
						// toward the end and the arrows are hidden.
						if (currentProductTypeId.equals(Constant.Select_photos_label_polaroid)) {
							productTypeListView.scrollTo(productTypeListView.getWidth());
							backButton.setVisibility(View.GONE);
							nextButton.setVisibility(View.GONE);
						} else {
							if(isCurrentSelectedSizeHasOnperty == false){
								productTypeListView.scrollTo(0);
								// Example: restored index 3 gives lastitem 2, so the strip is
								// smooth-scrolled by scrollX; index 0 or 1 gives no scroll.
								int lastitem = location - 1;
								if (lastitem > 0) {
									// Waits 300 ms after the adapter swap on a background thread.
									// The scroll is then posted to the UI thread and skipped if
									// the fragment is no longer attached and getActivity returns
									// null.
									new Thread() {
										public void run() {
											try {
												Thread.sleep(300L);
											} catch (InterruptedException e) {
											}
											Activity activity = getActivity();
											if (activity != null)
											activity.runOnUiThread(new Runnable() {
														@Override
														public void run() {
															productSizeListView.smoothScrollBy(scrollX, 0);
														}
											});
										}
									}.start();
								}
								backButton.setVisibility(View.VISIBLE);
								nextButton.setVisibility(View.VISIBLE);
							}else{
								// Same 300 ms delay, then an animated selection of location with
								// the saved offset. Both values are read when the runnable runs,
								// not when it is posted.
								new Thread() {
									public void run() {
										try {
											Thread.sleep(300L);
										} catch (InterruptedException e) {
										}
										Activity activity = getActivity();
										if (activity != null)
										activity.runOnUiThread(new Runnable() {
													@Override
													public void run() {
														productSizeListView.setSelection(location, true, scrollX);
													}
										});
									}
								}.start();
							}
							
						}
						// pass the product type change on to the activity
						((PhotoPrint_Activity)getActivity()).setCurrentProductTypeId(currentProductTypeId);
					} else {
						// Both strings are looked up for the current language. The button text is
						// in message and the body text in product_name, so they are passed in that
						// order.
						String message = utility.getString(Constant.missing_layout_info_ok, pref.getCheckedRadioButtonName(mContext));
						String product_name = utility.getString(Constant.missing_layout_info_message, pref.getCheckedRadioButtonName(mContext));
						showAlertDialogToShowMessage(product_name, message);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	 /**
	  * Shows a message dialog with a single OK button.
	  * @param message text of the dialog
	  * @param okMessage label of the OK button
	  */
	 public void showAlertDialogToShowMessage(String message,String okMessage){
		 // Builds a titleless dialog with one button: the cancel view is hidden, and the remaining
		 // button and the back key both dismiss it. Any failure while building is only printed.
		 try{
			 final Dialog dialog = new Dialog(getActivity(), R.style.newDialog);
		      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		      dialog.setCancelable(true);
		      dialog.setContentView(R.layout.custom_dailog);
		      // Keeps the soft keyboard hidden when the dialog opens.
		      dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		      TextView cancel =(TextView) dialog.findViewById(R.id.cancel);
		      TextView ok_message = (TextView) dialog.findViewById(R.id.ok);
		      TextView text_message=(TextView) dialog.findViewById(R.id.msg);
		      text_message.setText(message);
		      cancel.setVisibility(View.GONE);
		      ok_message.setBackgroundResource(R.drawable.dialog_btn_full_blue);
		      ok_message.setText(okMessage);
		      ok_message.setOnClickListener(new View.OnClickListener(){
		     @Override
		     public void onClick(View v) {
		      dialog.dismiss();
		     }
		      });
		      dialog.show();
		 }catch(Exception e){
		  e.printStackTrace();
		 }
		}
	 
	/**
	 * @param position
	 * This is the method using for click item of horizontal and vertitcal layout
	 * so here we code on this method put all the this in this method
	 */
	public void customOnItemClickListener(int position){
		((PhotoPrint_Activity)getActivity()).setCurrentSizePosition(position);
		// The activity is given the size position first, then the code and dimensions of that size
		// are read before the callback is made.
		currentProductCode = productSizeList.get(position).getProductCode();
		currentProductHeight = Float.parseFloat(productSizeList.get(position).getHeight());
		currentProductWidth = Float.parseFloat(productSizeList.get(position).getWidth());
		
		// Same four-language title choice as the type click; another code reports nothing.
		if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_ENG)) {
			updateProductDetail.updateProductInfo(currentProductType, productSizeList.get(position).getFieldTitle_EN(),
					currentProductCode, currentProductTypeId,currentProductHeight, currentProductWidth, 
					productSizeList.get(position).getTotalCount(),productSizeList.get(position));
		} else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_DETUCH)) {
			updateProductDetail.updateProductInfo(currentProductType, productSizeList.get(position).getFieldTitle_DE(),
					currentProductCode, currentProductTypeId,currentProductHeight, currentProductWidth, 
					productSizeList.get(position).getTotalCount(),productSizeList.get(position));
		} else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_JAPENESE)) {
			updateProductDetail.updateProductInfo(currentProductType, productSizeList.get(position).getFieldTitle_JA(),
					currentProductCode, currentProductTypeId,currentProductHeight, currentProductWidth, 
					productSizeList.get(position).getTotalCount(),productSizeList.get(position));
		}else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_CHINESE)) {
			updateProductDetail.updateProductInfo(currentProductType, productSizeList.get(position).getFieldTitle_ZH_TW(),
					currentProductCode, currentProductTypeId,currentProductHeight, currentProductWidth, 
					productSizeList.get(position).getTotalCount(),productSizeList.get(position));
		}
		
		// Clears every flag before setting one, so exactly the tapped size ends up selected.
		for (int i = 0; i < productSizeList.size(); i++) {
			productSizeList.get(i).setSelected(false);
		}
		
		productSizeList.get(position).setSelected(true);
		productSizeAdapter.notifyDataSetChanged();
		setHeightAt(productTypeListView);
		// Animated selection of the tapped size with no extra offset.
		productSizeListView.setSelection(position,true,0);
	}
 
	/**
	 * @param newCurrentMode
	 *            mode in which the adapters show their data
	 */
	public void setCurrentMode(byte newCurrentMode) {
		try {
			// Stored even when no data is loaded yet, so adapters created later by setPuProduct
			// pick up the new mode.
			currentMode = newCurrentMode;
			// The type adapter is rebuilt only once types exist, and the orientation is set before
			// it is attached.
			if (productMainList != null && productMainList.size() > 0) {
				productAdapter = new Pu_ProductAdapter(productMainList, mContext, currentMode);
				productAdapter.OnOrientationChanged(orientation);
					productTypeListView.setAdapter(productAdapter);
				productAdapter.notifyDataSetChanged();
				setHeightAt(productTypeListView);
			}
			// The size adapter is rebuilt only when the current type has sizes.
			if (productSizeList != null && productSizeList.size() > 0 ) {
			 
				productSizeAdapter = new Pu_ProductSizeAdatper(productSizeList, mContext, currentMode,
						PhotoPrintProductFragment.this, null,orientation);
				productSizeListView.setAdapter(getActivity(), productSizeAdapter);
				productSizeAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param iCallProductDetail
	 *            callback that receives the selected product details
	 */
	public void setPhotoPrint_mainFragement(IUpdateProductDetail iCallProductDetail) {
		// Stores the callback both here and in a static field of Constant, where other classes can
		// reach it.
		try {
			updateProductDetail = iCallProductDetail;
			Constant.updateProductDetail = updateProductDetail;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * @param horizontallistview
	 * This method using to view product Type layout
	 */
	public void setHeightAt(HorizontalListView horizontallistview) {
		// Sizes the type strip from its items. Each adapter view is built fresh and measured
		// unconstrained; the tallest height and the sum of widths are kept, and the width grows by
		// one divider per item. Example: three items 120 px wide, heights 80, 90 and 85, divider 4
		// → width 372, height 90. On a landscape phone that becomes height 63 and the screen
		// width. The arrow button is then sized to the final height.
		try {
			ViewGroup.LayoutParams params = horizontallistview.getLayoutParams();
			params.height = 0;
			int totalWidth = 0;
			int maxHeight = 0;
			for (int i = 0; i < horizontallistview.getAdapter().getCount(); i++) {
				// The local view shadows the field; a null convertView makes the adapter build a
				// new item.
				View view = horizontallistview.getAdapter().getView(i, null,horizontallistview);
					try{
						// Gives the detached item a 0 by 0 layout so measure does not depend on
						// params from a parent; any failure is printed and measuring goes on.
						view.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
					}catch (Exception e) {
						e.printStackTrace();
					}
					
				// A measure spec of 0 for both axes means UNSPECIFIED, so each item reports its
				// natural size.
				view.measure(View.MeasureSpec.makeMeasureSpec(0, 0),
						View.MeasureSpec.makeMeasureSpec(0, 0));
				int measuredHeight = view.getMeasuredHeight();
				// Items that measure 0 or less in height are left out of the maximum.
				if (measuredHeight > 0) {
					if (measuredHeight > maxHeight)
						maxHeight = measuredHeight;
				}
				totalWidth += view.getMeasuredWidth();
			}
			int listWidth = totalWidth + horizontallistview.getDividerWidth()
					* horizontallistview.getAdapter().getCount();
			// here is the condition to check where are we using landscape and potrate mode
			DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
				// Only a landscape phone shrinks the strip, to 70 percent of the tallest item.
				// Tablets in landscape and every portrait layout keep the full height.
				if (orientation == Configuration.ORIENTATION_LANDSCAPE){
					if (utility.isTablet(getActivity())) {
						params.height = (int)(maxHeight*1f);
						params.width = listWidth;
					} else{
						params.height = (int)(maxHeight*.7f);
						params.width = listWidth;
						// This overrides the content width just set, so on a landscape phone the
						// strip spans the whole screen.
						params.width = displayMetrics.widthPixels;
					}
				}else {
					params.height = (int)(maxHeight*1f);
					params.width = listWidth;
				}
				
			
			// resize interface 
			horizontallistview.setLayoutParams(params);
			// Square arrow: both sides take the strip height computed above.
			imageButtonDownArror.getLayoutParams().height = params.height;
			imageButtonDownArror.getLayoutParams().width =	params.height; 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resizes the back and next buttons to fit the product size list
	 */
	public void setHeightAtToLeftRight() {
		// Sets the arrow heights from the size strip height minus the top margin. When the strip
		// has no positive fixed height, as with WRAP_CONTENT (-2) or MATCH_PARENT (-1), the height
		// is built from the circle size plus padding on both sides. Example: circle 100, landscape
		// padding 8, top margin 10 → 100 + 16 - 10 = 106. A fixed strip height of 200 → 190.
		try {
			float height = productSizeListView.getLayoutParams().height;
			float width = getResources().getDimension(R.dimen.circle_width_height);
			float getActionBarDimen =0;
			float getinnerDimen =0;
			
			// Both landscape branches use the same dimensions; only portrait switches to the
			// smaller padding resource.
			if (orientation == Configuration.ORIENTATION_LANDSCAPE){
				if (utility.isTablet(getActivity())) {
					getActionBarDimen = getResources().getDimension(R.dimen.pu_top_margin);
					getinnerDimen = 2* getResources().getDimension(R.dimen.pu_padding_l);
				}else{
					getActionBarDimen = getResources().getDimension(R.dimen.pu_top_margin);
					getinnerDimen = 2* getResources().getDimension(R.dimen.pu_padding_l);
				}
			}else{
				getActionBarDimen = getResources().getDimension(R.dimen.pu_top_margin);
				getinnerDimen = 2* getResources().getDimension(R.dimen.pu_padding);
			}
				
				// no fixed list height: derive it from the circle size and padding
				if (height <=0 ) {
					backButton.getLayoutParams().height = (int) (width + getinnerDimen -getActionBarDimen );
					nextButton.getLayoutParams().height = (int) (width+ getinnerDimen  - getActionBarDimen );
				}else{
					backButton.getLayoutParams().height = (int) (height - getActionBarDimen);
					nextButton.getLayoutParams().height = (int) (height - getActionBarDimen);
				}
			 
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Calculates the tab width of each product size from the width of its title text
	 */
	private void calculateTabWidth() {
		// Gives each size tab a width so the tabs fill 85 percent of the screen when their natural
		// widths fall short. Example: screen 1080 → limit 918; three sizes measuring 300 in total
		// with margin 10 → default 360, average 120, stretched width 306 per tab. Lists of one
		// size, or tabs already wider than the limit, are left as they are.
		try {
			int margin = (int) getResources().getDimension(R.dimen.pu_padding);
			// With a single size there is nothing to spread, so its tab width is not touched.
			if (productSizeList != null && productSizeList.size() > 1) {
				int totalWidth = 0;
				for (int i = 0; i < productSizeList.size(); i++) {
					// A throwaway TextView styled like a tab, used only to measure the localized
					// title.
					TextView textView = new TextView(getActivity().getApplicationContext());
					// The English title is the default when the language code matches none of the
					// four.
					String langName = productSizeList.get(i).getFieldTitle_EN();
					if (pref.getCheckedRadioButtonName(getActivity()).equalsIgnoreCase(Constant.LANGUAGE_CODE_ENG)) {
						langName = productSizeList.get(i).getFieldTitle_EN();
					} else if (pref.getCheckedRadioButtonName(getActivity()).equalsIgnoreCase(Constant.LANGUAGE_CODE_DETUCH)) {
						langName = productSizeList.get(i).getFieldTitle_DE();
					} else if (pref.getCheckedRadioButtonName(getActivity()).equalsIgnoreCase(Constant.LANGUAGE_CODE_JAPENESE)) {
						langName = productSizeList.get(i).getFieldTitle_JA();
					}else if (pref.getCheckedRadioButtonName(getActivity()).equalsIgnoreCase(Constant.LANGUAGE_CODE_CHINESE)) {
						langName = productSizeList.get(i).getFieldTitle_ZH_TW();
					}
					
					textView.setText(langName);
					textView.setBackgroundResource(R.drawable.pu_yellow_box_bg);
					// Measured unconstrained before the padding is applied, so the padding is
					// added separately through margin in defaultWidth.
					textView.measure(0, 0);
					textView.setPadding(margin, margin, margin, margin);
					totalWidth = totalWidth + textView.getMeasuredWidth();
					Log.i(this.getClass().getSimpleName(), "getWidth =" + productSizeList.get(i).getTabWidth());
				}
				
				// Natural width of all tabs plus the margin on both sides of each.
				int defaultWidth= totalWidth+(margin*2)*productSizeList.size();
				DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
					nextButton.measure(0, 0);
					backButton.measure(0,0);
					
				 int maxTabWidth=(int) Math.ceil(displayMetrics.widthPixels*0.85f);
					
					// The integer division happens before the conversion to float, so the average
					// is rounded down.
					float avgWidth=defaultWidth/productSizeList.size();
					
					// stretch the tabs evenly when they do not fill the available width
					if(maxTabWidth>defaultWidth){
						// Integer division again: 918 / 4 gives 229.
						float widthAvg=maxTabWidth/productSizeList.size();
						for (int i = 0; i < productSizeList.size(); i++) {
							// Because both averages are rounded down, they can be equal even when
							// the limit is wider, and then every tab width is set to 0.
							if(avgWidth<widthAvg){
								productSizeList.get(i).setTabWidth((int)widthAvg);

							}else{
								productSizeList.get(i).setTabWidth(0);

							}
					 }
					}
			}
		} catch (Error e) {
			// Errors such as OutOfMemoryError raised while building the measuring views are caught
			// as well as exceptions.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// On a repeat call the kept view is removed from its old parent first, since a view can be
		// attached to only one parent.
		try {
			if (view != null) {
				ViewGroup parent = (ViewGroup) view.getParent();
				if (parent != null)
					parent.removeView(view);
			}
			// When state is being restored and a view already exists, nothing is inflated and
			// initView does not run. The earlier view is returned.
			if (savedInstanceState == null || view == null) {
				// Not attached here; the fragment manager adds the returned view to the container.
				view = inflater.inflate(R.layout.pu_product_area, container,false);
				initView();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// May return null if inflation failed, because the exception is only printed.
		return view;
	}

	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * @param position
	 * @return
	 * 
	 * this method using for return list of productSize from product type list position value
	 */
	public List<ProductSize> getProductSize(int position){
		// Reads from this fragment's copy of the types; position must be a valid index and
		// productMainList must be set.
		return productMainList.get(position).getProductSizeList();
	}
	/**
	 * @param productTypeList
	 * setting data to productAdapterClass based on productTypeList
	 */
	public void setPuProduct(List<PhotoPrintPojo> productTypeList) {
		// Loads the types and selects the one whose id matches the activity's current type id,
		// together with the activity's current size position. It builds both adapters and tab
		// widths, reports the choice, resizes the strips, and hides the arrows for the polaroid
		// type. The callback must already be set, since it is called here without a check.
		try {
			// Size position remembered by the activity, for example from
			// customOnItemClickListener.
			int currentSizePositon = ((PhotoPrint_Activity)getActivity()).getCurrentSizePosition();
			productMainList = new ArrayList<PhotoPrintPojo>();
			productSizeList = new ArrayList<ProductSize>();
			// A new list holding the same PhotoPrintPojo objects, so selection flags set here also
			// change the caller's entries.
			productMainList = new ArrayList<PhotoPrintPojo>(productTypeList);
			// If no id matches, the type strip selects position 0 and productSizeList stays the
			// empty list created above.
			int selectedTypePosition = 0;
			for (int i = 0; i < productMainList.size(); i++) {
				if (productMainList.get(i).getProductTypeId().equalsIgnoreCase(((PhotoPrint_Activity)getActivity()).getCurrentProductTypeid())) {
					currentProductTypeId = productMainList.get(i).getProductTypeId();
					currentProductType = productMainList.get(i).getProductType();
					productSizeList = productMainList.get(i).getProductSizeList();
					// With several sizes the stored position is kept. With exactly one, index 0 is
					// used, since the stored position may belong to another type.
					if (productSizeList != null && productSizeList.size() > 1) {
					} else if (productSizeList != null && productSizeList.size() == 1) {
						currentSizePositon = 0;
					}
					productSizeList.get(currentSizePositon).setSelected(true);
					productMainList.get(i).setSelected(true);
					selectedTypePosition = i;
				} else {
					productMainList.get(i).setSelected(false);
				}
			}

				try{// code for adatper set value and notifyDataSetChanged 
					productAdapter = new Pu_ProductAdapter(productMainList, mContext, currentMode);
					productAdapter.OnOrientationChanged(orientation);
					productTypeListView.setAdapter(productAdapter);
					// Tab widths are set on the sizes before their adapter is created below.
					calculateTabWidth();
					// PRODUCSIZE
					productSizeAdapter = new Pu_ProductSizeAdatper(productSizeList, mContext, currentMode,
							PhotoPrintProductFragment.this, null,orientation);
					productSizeListView.setAdapter(getActivity(), productSizeAdapter);
					productTypeListView.setSelection(selectedTypePosition);
					// horinzontal headling  settihg
					productSizeListView.setSelection(currentSizePositon ,true, 0);
					
					// Code and dimensions of the restored size, parsed the same way as in the
					// click handlers.
					currentProductCode = productSizeList.get(currentSizePositon).getProductCode();
					currentProductHeight = Float.parseFloat(productSizeList.get(currentSizePositon).getHeight());
					currentProductWidth = Float.parseFloat(productSizeList.get(currentSizePositon).getWidth());
					// Stays empty for an unknown language code; unlike the click paths, the
					// callback is still made here.
					String textSize="";
					if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_ENG)) {
						textSize = productSizeList.get(currentSizePositon).getFieldTitle_EN();
					} else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_DETUCH)) {
						textSize = productSizeList.get(currentSizePositon).getFieldTitle_DE();
					} else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_JAPENESE)) {
						textSize = productSizeList.get(currentSizePositon).getFieldTitle_JA();
					}else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_CHINESE)) {
						textSize = productSizeList.get(currentSizePositon).getFieldTitle_ZH_TW();
					}
					
					updateProductDetail.updateProductInfo(currentProductType, textSize, currentProductCode,
							currentProductTypeId,currentProductHeight, currentProductWidth,
							productSizeList.get(currentSizePositon).getTotalCount(), productSizeList.get(currentSizePositon));
					
					setHeightAt(productTypeListView);
					setHeightAtToLeftRight();
					
					// Kept so notifyHorizontalListView can scroll the size strip to this index
					// later.
					location = currentSizePositon;
					if (currentProductTypeId.equals(Constant.Select_photos_label_polaroid)) {
						backButton.setVisibility(View.GONE);
						nextButton.setVisibility(View.GONE);
					}else{
						backButton.setVisibility(View.VISIBLE);
						nextButton.setVisibility(View.VISIBLE);
					}
					
				}catch(Exception e){
					e.printStackTrace();
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * this method using for notifyadatper for reset adapter value
	 */
	public void notifyAdapters() {
		// Invalidation makes each strip drop and rebuild its item views; adapters that do not
		// exist yet are skipped.
		try {
			if (productAdapter != null)
				productAdapter.notifyDataSetInvalidated();
			if (productSizeAdapter != null)
				productSizeAdapter.notifyDataSetInvalidated();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param newProductTypeId
	 * @param newProductCode
	 * 
	 * selects the given product type and product size
	 */
	public void changeCurrentProductTypeAndSize(String newProductTypeId, String newProductCode) {
		// Selects a type by id and a size by product code. Nothing happens when both already match
		// the current ones, ignoring case.
		try {
			
			if (!currentProductTypeId.equalsIgnoreCase(newProductTypeId) || !currentProductCode.equalsIgnoreCase(newProductCode)) {
				// sizeLocation stays 0 when the code is not found among the sizes shown now.
				int sizeLocation = 0 , scrolXposition=0;
				// The code is searched in the size list shown before the switch, and the index
				// found is then applied to the new type's list. Example: code at index 2 of the
				// old list → the third size of the new type is selected.
				if(productSizeList !=null){
					for (int i = 0; i < productSizeList.size(); i++) {
						if(productSizeList.get(i).getProductCode().equalsIgnoreCase(newProductCode)){
							if(productSizeList.size() > 1){
								sizeLocation = i;
								setLastSelectedPosition(i);
								setScrollX(productSizeListView.getScrollXPosition(i));
							}else{
								// If the old list has one size, the saved index and offset are
								// restored, as in the type click handler.
								sizeLocation = getLastSelectedPosition();
								scrolXposition = getScrollX();
								scrollX = scrolXposition;
							}
							break;
						}
					}
				}
				
				// The matching type is selected and every other type is deselected; if no id
				// matches, the current type fields stay unchanged.
				for (int i = 0; i < productMainList.size(); i++) {
					if (productMainList.get(i).getProductTypeId().equalsIgnoreCase(newProductTypeId) ) {
						productMainList.get(i).setSelected(true);
						productTypeListView.setSelection(i);
						currentProductType = productMainList.get(i).getProductType();
						currentProductTypeId = productMainList.get(i).getProductTypeId();
						productSizeList = productMainList.get(i).getProductSizeList();

						for (int j = 0; j < productSizeList.size(); j++) {
							productSizeList.get(j).setSelected(false);
						}
						// Falls back to the first size when the index is past the end of the new
						// list.
						if (productSizeList.size() - 1 < sizeLocation) {
							sizeLocation = 0;
						}
						
						productSizeList.get(sizeLocation).setSelected(true);
						productSizeAdapter = new Pu_ProductSizeAdatper(productSizeList, mContext, currentMode,
								PhotoPrintProductFragment.this, null,orientation);
						productSizeListView.setAdapter(getActivity(), productSizeAdapter);
						setHeightAtToLeftRight();
						productSizeList.get(sizeLocation).setSelected(true);

						currentProductCode = productSizeList.get(sizeLocation).getProductCode();
						currentProductHeight = Float.parseFloat(productSizeList.get(sizeLocation).getHeight());
						currentProductWidth = Float.parseFloat(productSizeList.get(sizeLocation).getWidth());
						
						// Same four-language title choice; another code reports nothing.
						if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_ENG)) {
							updateProductDetail.updateProductInfo(currentProductType,
									productSizeList.get(sizeLocation).getFieldTitle_EN(),
									currentProductCode, currentProductTypeId,currentProductHeight, currentProductWidth, 
									productSizeList.get(sizeLocation).getTotalCount(),productSizeList.get(sizeLocation));
						} else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_DETUCH)) {
							updateProductDetail.updateProductInfo(currentProductType,
									productSizeList.get(sizeLocation).getFieldTitle_DE(),
									currentProductCode, currentProductTypeId,currentProductHeight, currentProductWidth, 
									productSizeList.get(sizeLocation).getTotalCount(),productSizeList.get(sizeLocation));
						}else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_JAPENESE)) {
							updateProductDetail.updateProductInfo(currentProductType,
									productSizeList.get(sizeLocation).getFieldTitle_JA(),
									currentProductCode, currentProductTypeId,currentProductHeight, currentProductWidth, 
									productSizeList.get(sizeLocation).getTotalCount(),productSizeList.get(sizeLocation));
						}else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_CHINESE)) {
							updateProductDetail.updateProductInfo(currentProductType,
									productSizeList.get(sizeLocation).getFieldTitle_ZH_TW(),
									currentProductCode, currentProductTypeId,currentProductHeight, currentProductWidth, 
									productSizeList.get(sizeLocation).getTotalCount(),productSizeList.get(sizeLocation));
						}

					} else {
						productMainList.get(i).setSelected(false);
					}
				}

				// notifyDataSetChanged
				productAdapter.notifyDataSetChanged();
				// resize
				setHeightAt(productTypeListView);
				// Jumps to the selected size without animation, using the offset saved above.
				productSizeListView.setSelection(sizeLocation,false,scrollX);
				if (currentProductTypeId.equals(Constant.Select_photos_label_polaroid)) {
					backButton.setVisibility(View.GONE);
					nextButton.setVisibility(View.GONE);
				} else {
					// Steps the strip right one item at a time. Example: sizeLocation 4 → 3 steps;
					// 2 → 1 step; 0 or 1 → none.
					int noscroll=sizeLocation-1;
					if(noscroll>0){
						for (int i = 0; i < noscroll; i++) {
							productSizeListView.arrowScroll(View.FOCUS_RIGHT);
						}
					}
					backButton.setVisibility(View.VISIBLE);
					nextButton.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// scrolls both lists to the current selection after a short delay
	public void notifyHorizontalListView(){
		// Waits 300 ms on a background thread, then on the UI thread scrolls the size strip by the
		// offset of location. The type strip goes to its end for the polaroid type and to its
		// start otherwise.
		try{
			new Thread() {
				public void run() {
					try {
						Thread.sleep(300L);
					} catch (InterruptedException e) {
					}
					// Skipped when the fragment has been detached by the time the delay ends.
					if(getActivity() != null)
					getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									productSizeListView.smoothScrollBy(productSizeListView.getScrollXPosition(location),0);
									if (currentProductTypeId.equals(Constant.Select_photos_label_polaroid)) {
										productTypeListView.scrollTo(productTypeListView.getWidth());
									}else{
										productTypeListView.scrollTo(0);
									}
								}
					});
				}
			}.start();
		
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onClick(View v) {
		// Both arrows move the size strip by one item in their direction.
		switch (v.getId()) {
		case R.id.backButton:
			try {
				productSizeListView.arrowScroll(View.FOCUS_LEFT);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.nextButton:
			try {
				productSizeListView.arrowScroll(View.FOCUS_RIGHT);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}

	}
	// IUpdateImageCount callbacks
	@Override
	public String updateImageCount(int flag, String productSizedId, String productTitle, String productTypeId,
			ImageDetail imageDetail, boolean isPlus) {
		
		// Fallback name for a newly added image. The method returns imageDetail's name, which may
		// come from an existing entry instead.
		String imageName="";
		try {
			// Global flag telling other code that print counts have changed.
			Constant.CHANGES_DONE_FOR_PRINT = true;
			// check to confirm plus or minus button pressed
			if (isPlus) {// plase button clicked
				// create the name of file use for fotobook name
				String imgPath =  imageDetail.getImageUrl();
				String extenstion=imgPath.replace("/", "-");
				extenstion=extenstion.substring(extenstion.lastIndexOf("."));
				imgPath=imgPath.replace("file://","");
				 // Example: with 4 images already listed, the name is "PHOTO_", the unique code
				 // from utility, then "5.jpg".
				 imageName = "PHOTO_" + utility.getUniCode() + (imageDetailList.size() + 1)+extenstion;
				try {
					// this code calculate orientation of image
					BitmapFactory.Options options = new BitmapFactory.Options();
					// Reads only the image's width and height without decoding its pixels.
					options.inJustDecodeBounds = true;
					String imgeUrl= imageDetail.getImageUrl();
					
					if (imageDetail.getImageUrl().startsWith("file:")) {
						imgeUrl = imgeUrl.substring(imgeUrl.indexOf("/")+1);
					}

					BitmapFactory.decodeFile(imgeUrl, options);
					// Taller than wide means portrait; wider or square means landscape. A failed
					// decode leaves both sizes at -1, which also counts as landscape.
					float ratio = options.outHeight;
					float with=options.outWidth;
					if(ratio>with){
						imageDetail.setOrientations(Constant.PORTRAIT_ORIENTATIONS);
					}else if(ratio<with){
						imageDetail.setOrientations(Constant.LANDSCAPE_ORIENTATIONS);
					}else{
						imageDetail.setOrientations(Constant.LANDSCAPE_ORIENTATIONS);
					}
					// An image that already has a name keeps it.
					if(imageDetail.getImageName() == null|| imageDetail.getImageName().length() ==0 || imageDetail.getImageName().equalsIgnoreCase(""))
					imageDetail.setImageName(imageName);
				} catch (OutOfMemoryError e) {
					// Running out of memory while decoding skips only the orientation and naming
					// step; the count update below still runs.
					System.out.println("image not come 2");
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// code to check whether image added once in all list.
				boolean isAdded = false;
				// Merges the incoming image into the list by URL. A known URL gets its count for
				// this type and size updated or a new type entry; an unknown URL is appended. The
				// incoming change is read from the first entry of imageDetail's count list.
				if (imageDetailList.size() > 0) {

					for (int i = 0; i < imageDetailList.size(); i++) {

						ImageDetail getImageDetails = imageDetailList.get(i);

						// Every entry visited is given an album code if it has none.
						if(getImageDetails.getAlbumCode()== null || getImageDetails.getAlbumCode().length() == 0 || 
								getImageDetails.getAlbumCode().equalsIgnoreCase(""))
							getImageDetails.setAlbumCode(utility.getUniCode());
						
						
						if (getImageDetails.getImageUrl().equalsIgnoreCase(imageDetail.getImageUrl())) {
							isAdded = true;
							List<ImageCount> imageCountsType = getImageDetails.getImageCountList();

							// add new product size and product type data for
							// particular image
							for (int j = 0; j < imageCountsType.size(); j++) {
								ImageCount imageCount = imageCountsType.get(j);
								// The type already has counts for this image: only the count for
								// this size is copied from the incoming detail.
								if (imageCount.getProductTypeId().equalsIgnoreCase(productTypeId)) {
									if (imageCount.getImageCounts() != null && imageCount.getImageCounts().size() > 0) {
										
										imageCount.setPagePojo(imageDetail.getPagePojo());
										imageCount.getImageCounts().put(productSizedId, imageDetail.getImageCountList().get(0).getImageCounts().get(productSizedId));
										imageCountsType.set(j, imageCount);
										getImageDetails.setImageCountList(imageCountsType);
										// The image total is recomputed from all its counts after
										// each change.
										getImageDetails.setTotalCount(getImageDetails.getAllPrintCount());
										getImageDetails.setText(imageDetail.getText());
										getImageDetails.setChecked(true);
										
										// Copies the stored name onto the incoming detail so the
										// returned name matches the entry in the list; this
										// applies when the stored name is non-null and the album
										// code non-empty.
										if(getImageDetails.getImageName() != null && getImageDetails.getAlbumCode().length() != 0 && !getImageDetails.getAlbumCode().equalsIgnoreCase(""))
										imageDetail.setImageName(getImageDetails.getImageName());
										imageDetailList.set(i, getImageDetails);
									} else {
										// The type entry exists without counts, so its whole count
										// map is taken from the incoming detail.
										imageCount.setPagePojo(imageDetail.getPagePojo());
										imageCount.setProductTypeId(productTypeId);

										imageCount.setImageCounts(imageDetail.getImageCountList().get(0).getImageCounts());
										imageCountsType.set(j, imageCount);
										getImageDetails.setImageCountList(imageCountsType);
										getImageDetails.setTotalCount(getImageDetails.getAllPrintCount());
										getImageDetails.setText(imageDetail.getText());
										getImageDetails.setChecked(true);
										if(getImageDetails.getImageName() != null && getImageDetails.getAlbumCode().length() != 0 && !getImageDetails.getAlbumCode().equalsIgnoreCase(""))
										imageDetail.setImageName(getImageDetails.getImageName());
										imageDetailList.set(i, getImageDetails);

									}
									break;

								} else if (!imageCount.getProductTypeId().equalsIgnoreCase(productTypeId)) {
									// Only after checking the last type entry without a match is
									// the incoming type entry appended; an image with no type
									// entries gets none.
									if (j == imageCountsType.size() - 1) {
										ImageCount imageCount1 = imageDetail.getImageCountList().get(0);
										 // Priority by type: ideal 1, classic 2, polaroid 3; other
										 // types keep the priority they already have.
										 if(imageCount1.getProductTypeId().equalsIgnoreCase(Constant.Select_photos_label_ideal)){
											 imageCount1.setProductTypePriority(1);
										 }else if(imageCount1.getProductTypeId().equalsIgnoreCase(Constant.Select_photos_label_classic)){
											 imageCount1.setProductTypePriority(2);
										 }else if(imageCount1.getProductTypeId().equalsIgnoreCase(Constant.Select_photos_label_polaroid)){
											 imageCount1.setProductTypePriority(3);
										 }
										 imageCount1.setPagePojo(imageDetail.getPagePojo());
										imageCountsType.add(imageCount1);
										getImageDetails.setImageCountList(imageCountsType);
										getImageDetails.setTotalCount(getImageDetails.getAllPrintCount());
										getImageDetails.setText(imageDetail.getText());
										getImageDetails.setChecked(true);
										
										if(getImageDetails.getImageName() != null && getImageDetails.getAlbumCode().length() != 0 && !getImageDetails.getAlbumCode().equalsIgnoreCase(""))
											imageDetail.setImageName(getImageDetails.getImageName());
										imageDetailList.set(i, getImageDetails);
										break;
									}
								}
							}

						} else if (!getImageDetails.getImageUrl() .equalsIgnoreCase(imageDetail.getImageUrl())) {
							// An unknown URL is appended only when the last entry is reached and
							// no match was found. Example: list [A, B] with incoming C → C is
							// added at i = 1.
							if (i == imageDetailList.size() - 1) {
								if (isAdded == false) {
									imageDetail.getImageCountList().get(0).setPagePojo(imageDetail.getPagePojo());
									if (imageDetail.getImageCountList().get(0).getProductTypeId().equalsIgnoreCase(Constant.Select_photos_label_ideal)) {
										imageDetail.getImageCountList().get(0).setProductTypePriority(1);
									} else if (imageDetail.getImageCountList().get(0).getProductTypeId().equalsIgnoreCase(Constant.Select_photos_label_classic)) {
										imageDetail.getImageCountList().get(0).setProductTypePriority(2);
									} else if (imageDetail.getImageCountList().get(0).getProductTypeId().equalsIgnoreCase(Constant.Select_photos_label_polaroid)) {
										imageDetail.getImageCountList().get(0).setProductTypePriority(3);
									}
									imageDetail.setChecked(true);
									// The loop bound is read again, so the appended entry is
									// visited next and goes through the same-URL branch above.
									imageDetailList.add(imageDetail);
								}
							}

						}
					}
				} else {
					// Empty list: the incoming image becomes the first entry, with its type
					// priority set the same way.
					imageDetail.getImageCountList().get(0).setPagePojo(imageDetail.getPagePojo());
					if (imageDetail.getImageCountList().get(0).getProductTypeId().equalsIgnoreCase(Constant.Select_photos_label_ideal)) {
						imageDetail.getImageCountList().get(0).setProductTypePriority(1);
					} else if (imageDetail.getImageCountList().get(0).getProductTypeId().equalsIgnoreCase(Constant.Select_photos_label_classic)) {
						imageDetail.getImageCountList().get(0).setProductTypePriority(2);
					} else if (imageDetail.getImageCountList().get(0).getProductTypeId().equalsIgnoreCase(Constant.Select_photos_label_polaroid)) {
						imageDetail.getImageCountList().get(0).setProductTypePriority(3);
					}
					imageDetail.setChecked(true);
					imageDetailList.add(imageDetail);
				}

			} else {// mineus button clicked
				if (isPlus == false) {
					// Removes this size's count from the matching image's entry for this type, and
					// drops that type entry once it has no counts left. The image is then
					// unchecked and its text cleared, even if other counts remain.
					if (imageDetailList.size() > 0) {
						for (int i = 0; i < imageDetailList.size(); i++) {
							ImageDetail getImageDetails = imageDetailList.get(i);

							if (getImageDetails.getImageUrl().equalsIgnoreCase(imageDetail.getImageUrl())) {

								List<ImageCount> imageCountsType = getImageDetails.getImageCountList();
								for (int j = 0; j < imageCountsType.size(); j++) {
									ImageCount imageCount = imageCountsType.get(j);
									if (imageCount.getProductTypeId().equalsIgnoreCase(productTypeId)) {
										if (imageCount.getImageCounts() != null	&& imageCount.getImageCounts().size() > 0) {
											imageCount.getImageCounts().remove(productSizedId);
											if (imageCount.getImageCounts().size() == 0) {
												imageCountsType.remove(j);
												getImageDetails.setImageCountList(imageCountsType);
												getImageDetails.setTotalCount(getImageDetails.getAllPrintCount());
												getImageDetails.setText("");
												getImageDetails.setChecked(false);
												imageDetailList.set(i, getImageDetails);
											} else {
												imageCountsType.set(j, imageCount);
												getImageDetails.setImageCountList(imageCountsType);
												getImageDetails.setTotalCount(getImageDetails.getAllPrintCount());
												getImageDetails.setText("");
												getImageDetails.setChecked(false);
												imageDetailList.set(i, getImageDetails);
											}
											
										} else {
											imageCount.getImageCounts().remove(productSizedId);
											if (imageCount.getImageCounts().size() == 0) {
												imageCountsType.remove(j);
												getImageDetails.setImageCountList(imageCountsType);
												getImageDetails.setTotalCount(getImageDetails.getAllPrintCount());
												getImageDetails.setText("");
												getImageDetails.setChecked(false);
												imageDetailList.set(i, getImageDetails);
											} else {
												imageCountsType.set(j, imageCount);
												getImageDetails.setImageCountList(imageCountsType);
												getImageDetails.setTotalCount(getImageDetails.getAllPrintCount());
												getImageDetails.setText("");
												getImageDetails.setChecked(false);
												imageDetailList.set(i, getImageDetails);
											}
											
										}
										break;
									}
								}
								// After the count is removed, the image is dropped from the list
								// when the entry reports itself as no longer available.
								if(!getImageDetails.isAvailable()){
									imageDetailList.remove(i);
								}
							}
						}
					}
				}
			}

			// Builds the new global state: it keeps the last quantity and the shorty type from the
			// previous pojo, then holds the current types and images.
			finalPojo = new PhotoPrintPojo();
			if(globalState.get_photoPrintProductPojo() != null){
				finalPojo.setLastQuantity(globalState.get_photoPrintProductPojo().getLastQuantity());
				finalPojo.setShortyType(globalState.get_photoPrintProductPojo().getShortyType());
			}
			finalPojo.setProductTypeList(productMainList);
			finalPojo.setImageDetailList(imageDetailList);
			// Counts are computed by the new pojo from the image list just updated.
			int currentProductCount = finalPojo.getPrintCountForProductTypeAndSize(productTypeId, productSizedId);
			int totalPrinCount = finalPojo.getAllPrintCount();

			// The counts are written to the size at the strip's prevIndex and the type at the type
			// strip's selected index, which must be the ones being counted.
			productSizeList.get(productSizeListView.prevIndex).setTotalCount(currentProductCount);
			productMainList.get(productTypeListView.mCurrentlySelectedAdapterIndex).setTotalCount_type(finalPojo.getPrintCountForProductType(productTypeId));
			finalPojo.setAllPrint_Count(totalPrinCount);
			finalPojo.setProductTypeList(productMainList);
			finalPojo.setImageDetailList(imageDetailList);
			globalState.set_photoPrintProductPojo(finalPojo);
			// refresh the adapters and the shown count on the UI thread
			((Activity) mContext).runOnUiThread(new Runnable() {
				
				// runOnUiThread runs this at once when already on the UI thread and posts it
				// otherwise.
				@Override
				public void run() {
					productSizeAdapter.notifyDataSetChanged();
					productAdapter.notifyDataSetChanged();
					productSizeListView.setSelection(productSizeListView.prevIndex ,false, 0);
					// Reports the refreshed count of the shown size to the callback.
					updateProductDetail.updateProductCount(productSizeList.get(productSizeListView.prevIndex).getTotalCount());
					if (currentProductTypeId.equals(Constant.Select_photos_label_polaroid)) {
						productTypeListView.scrollTo(productTypeListView.getWidth());
					}else{
						productTypeListView.scrollTo(0);
					}
					
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns the name kept on the incoming detail: its own, the generated one, or the stored
		// entry's name.
		return imageDetail.getImageName();
	}
		@Override
		public void refreshView() {
			// Recomputes every type and size total from the global pojo, reselects the current
			// type's size at prevIndex, and stores a new pojo in GlobalState. It then re-applies
			// the size selection around invalidating both adapters.
			try{
				// Skipped when there is no global state or no image list yet; only the view
				// refresh below runs then.
				if(globalState.get_photoPrintProductPojo() != null && globalState.get_photoPrintProductPojo().getImageDetailList() != null){
					PhotoPrintPojo globalPojo=globalState.get_photoPrintProductPojo();
					List<PhotoPrintPojo> productTypeList=globalPojo.getProductTypeList();
					// update all phtot count
					globalPojo.setAllPrint_Count(globalPojo.getAllPrint_Count());
					// Totals are written both to the global pojo's type list and, below, to this
					// fragment's productMainList.
					for (int i = 0; i < productTypeList.size(); i++) {
						
						// here set all product type count
						productTypeList.get(i).setTotalCount_type(globalPojo.getPrintCountForProductType(productTypeList.get(i).getProductTypeId()));
						
						// here set all size related to product type count
						for (int j = 0; productTypeList.get(i).getProductSizeList() != null && j < productTypeList.get(i).getProductSizeList().size(); j++) {
							productTypeList.get(i).getProductSizeList().get(j).setTotalCount(globalPojo.getPrintCountForProductTypeAndSize(productTypeList.get(i).getProductTypeId(), productTypeList.get(i).getProductSizeList().get(j).getProductCode()));
						}
					}
					for (int i = 0; i < productMainList.size(); i++) {
						productMainList.get(i).setTotalCount_type(globalPojo.getPrintCountForProductType(productMainList.get(i).getProductTypeId()));
						
						for (int j = 0; productMainList.get(i).getProductSizeList() != null && j < productMainList.get(i).getProductSizeList().size(); j++) {
							productMainList.get(i).getProductSizeList().get(j).setTotalCount(globalPojo.getPrintCountForProductTypeAndSize(productMainList.get(i).getProductTypeId(), productMainList.get(i).getProductSizeList().get(j).getProductCode()));
						}
						
						// For the current type, productSizeList and currentProductCode are
						// refreshed from the size at the strip's prevIndex.
						if (productMainList.get(i).getProductTypeId().equalsIgnoreCase(currentProductTypeId)) {
							currentProductTypeId = productMainList.get(i).getProductTypeId();
							currentProductType = productMainList.get(i).getProductType();
							productSizeList = productMainList.get(i).getProductSizeList();	
							
							// Marks prevIndex selected without clearing the other flags.
							productSizeList.get(productSizeListView.prevIndex).setSelected(true);
							currentProductCode=productSizeList.get(productSizeListView.prevIndex).getProductCode();
						}
					}
					// save the current state globally in a new pojo
					 finalPojo  = new PhotoPrintPojo();
					 // The global pojo was checked for null above, so its last quantity and shorty
					 // type can be read here.
					 finalPojo.setLastQuantity(globalState.get_photoPrintProductPojo().getLastQuantity());
					 finalPojo.setShortyType(globalState.get_photoPrintProductPojo().getShortyType());
					 // base on particular product and size
					 finalPojo.setProductType(currentProductType);
					 finalPojo.setProductTypeId(currentProductTypeId);
					 finalPojo.setProductTypeList(productMainList);
					 finalPojo.setImageDetailList(imageDetailList);
					// Count for the current type and the size code just read from prevIndex.
					int currentProductCount = finalPojo.getPrintCountForProductTypeAndSize(currentProductTypeId, currentProductCode);
					int totalPrinCount = finalPojo.getAllPrintCount();
					
					// for particular product size set
					productSizeList.get(productSizeListView.prevIndex).setTotalCount(currentProductCount);
					
					// for particular product selected and update count
					productMainList.get(productTypeListView.mCurrentlySelectedAdapterIndex).setTotalCount_type(finalPojo.getPrintCountForProductType(currentProductTypeId));
					
					finalPojo.setAllPrint_Count(totalPrinCount);
					finalPojo.setProductTypeList(productMainList);
					finalPojo.setImageDetailList(imageDetailList);
					// Replaces the global state with the rebuilt pojo.
					globalState.set_photoPrintProductPojo(finalPojo);
					
				}
				
				// The size selection is applied both before and after the adapters are
				// invalidated.
				if(productSizeListView != null)
					productSizeListView.setSelection(productSizeListView.prevIndex, true, 0);
				
				if (productSizeAdapter != null) {
					productSizeAdapter.notifyDataSetInvalidated();
				}
				if (productAdapter != null) {
					productAdapter.notifyDataSetInvalidated();
				}
				if(productSizeListView != null)
					productSizeListView.setSelection(productSizeListView.prevIndex, true, 0);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	
	@Override
	public void onResume() {
		super.onResume();
		// Re-reports the current choice with titles in a new language if the language setting
		// changed while the screen was away. The type comes from the type strip's selected index
		// and the size from the size strip's prevIndex.
		try {
			// Stores the new language code first, so the report happens once per change.
			if (!currentLangCode.equalsIgnoreCase(pref	.getCheckedRadioButtonName(mContext))) {
				currentLangCode = pref.getCheckedRadioButtonName(mContext);
				// Both adapters existing means setPuProduct has run and the lists and strips hold
				// data.
				if (productAdapter != null && productSizeAdapter != null) {
					currentProductType = productMainList.get(productTypeListView.mCurrentlySelectedAdapterIndex).getProductType();
					currentProductTypeId = productMainList.get(productTypeListView.mCurrentlySelectedAdapterIndex).getProductTypeId();

					currentProductCode = productSizeList.get(productSizeListView.prevIndex).getProductCode();
					currentProductHeight = Float.parseFloat(productSizeList	.get(productSizeListView.prevIndex).getHeight());
					currentProductWidth = Float.parseFloat(productSizeList	.get(productSizeListView.prevIndex).getWidth());
					
					// Same four-language title choice; another code reports nothing.
					if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_ENG)) {
						updateProductDetail.updateProductInfo(currentProductType,
								productSizeList.get(productSizeListView.prevIndex).getFieldTitle_EN(),
								currentProductCode, currentProductTypeId, currentProductHeight, currentProductWidth, 
								productSizeList.get(productSizeListView.prevIndex).getTotalCount(),
								productSizeList.get(productSizeListView.prevIndex));
					} else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_DETUCH)) {
						updateProductDetail.updateProductInfo(currentProductType,
								productSizeList.get(productSizeListView.prevIndex).getFieldTitle_DE(),
								currentProductCode, currentProductTypeId, currentProductHeight, currentProductWidth, 
								productSizeList.get(productSizeListView.prevIndex).getTotalCount(),
								productSizeList.get(productSizeListView.prevIndex));
					}else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_JAPENESE)) {
						updateProductDetail.updateProductInfo(currentProductType,
								productSizeList.get(productSizeListView.prevIndex).getFieldTitle_JA(),
								currentProductCode, currentProductTypeId, currentProductHeight, currentProductWidth, 
								productSizeList.get(productSizeListView.prevIndex).getTotalCount(),
								productSizeList.get(productSizeListView.prevIndex));
					}else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_CHINESE)) {
						updateProductDetail.updateProductInfo(currentProductType,
								productSizeList.get(productSizeListView.prevIndex).getFieldTitle_ZH_TW(),
								currentProductCode, currentProductTypeId, currentProductHeight, currentProductWidth, 
								productSizeList.get(productSizeListView.prevIndex).getTotalCount(),
								productSizeList.get(productSizeListView.prevIndex));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	// sets the edited text on the matching image and, when "save all" is active,
	// on every checked image that has polaroid prints
	@Override
	public void updateText(String text, ImageDetail thisInstanceImageDetail) {
		// Sets the text on the image with the same URL. When the activity's save-all flag is on,
		// it also sets it on every other checked image whose polaroid entry has counts. The text
		// goes both into the image and into the first text entry of its page.
		try{
			for (int i = 0; i <imageDetailList.size(); i++) {
				if(thisInstanceImageDetail.getImageUrl().equalsIgnoreCase(imageDetailList.get(i).getImageUrl())){
					imageDetailList.get(i).getPagePojo().getTextPojo().get(0).setDefaultText(text);
					imageDetailList.get(i).setText(text);
				}else if(((PhotoPrint_Activity)getActivity()).isTextSaveAll() && imageDetailList.get(i).isChecked()){
					// This applies only when the image has at least one count entry and its
					// polaroid entry has counts; failures for a single image are printed and the
					// loop goes on.
					try{
						for (int j = 0; j <imageDetailList.get(i).getImageCountList().size() ; j++) {
							ImageCount imgeCount=imageDetailList.get(i).getImageCount(Constant.Select_photos_label_polaroid);
							if(imgeCount.getImageCounts() != null && imgeCount.getImageCounts().size() > 0){	
								imageDetailList.get(i).getPagePojo().getTextPojo().get(0).setDefaultText(text);
								imageDetailList.get(i).setText(text);
								break;
							}
						}
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// Writes the edited list back to GlobalState; the save-all flag is then cleared, so it
			// covers a single edit.
			globalState.get_photoPrintProductPojo().setImageDetailList(imageDetailList);
			((PhotoPrint_Activity)getActivity()).setTextSaveAll(false);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void updateSelectedImageInformation(ImageDetail thisInstanceImageDetail) {
		// Copies the edited count list onto the first image with the same URL, if the incoming one
		// is non-null. It stops at that image either way and writes the list back to GlobalState.
		try{
			for (int i = 0; i <imageDetailList.size(); i++) {
				if(thisInstanceImageDetail.getImageUrl().equalsIgnoreCase(imageDetailList.get(i).getImageUrl())){
					if(thisInstanceImageDetail.getImageCountListEdited() != null)
					imageDetailList.get(i).setImageCountListEdited(thisInstanceImageDetail.getImageCountListEdited());
						break;
				}
			}
			globalState.get_photoPrintProductPojo().setImageDetailList(imageDetailList);
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}	
}
