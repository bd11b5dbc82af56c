/*
 * Shows the user's ordered projects as a list, lets the user rename them, and opens a chosen one.
 * onCreate builds the header and then calls initView, which sets up the preferences, utility and
 * database helpers and calls Load. Load reads the projects on a worker thread, then sorts and
 * displays them on the main thread. The shared productArrayList field is replaced by Load and read
 * by the click, rename and open paths. Opening a project fills GlobalState and the preferences
 * from the chosen bean before starting OrderDetailListActivity.
 */
package com.zenbetec.eu;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.adapter.OrderedProjectsAdapter;
import com.android.beans.AddressPojo;
import com.android.beans.OrderedProjectsBean;
import com.android.beans.PagePojo;
import com.android.beans.PostCardPojo;
import com.android.beans.TemplatePojo;
import com.android.beans.TextPojo;
import com.android.interFace.ProjectNameChangeListener;
import com.android.parser.XmlParserProject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class OrderedProjectActivity extends AbstractActivity implements View.OnClickListener, ProjectNameChangeListener {
    private ListView listView;
    private OrderedProjectsAdapter adapter;
    private ProgressDialog progressDialog;
    private String listType;
    /**
     * These flags are static, so they outlive this activity instance: closing the banner or seeing
     * the help once stays in effect for later instances while the class stays loaded.
     */
    public static boolean SHOW_ORDER_DELETE_HELP = true;
    public static boolean IS_MY_ORDER_OPEN_FIRST_TIME = true;
    private List<OrderedProjectsBean> productArrayList;
    private TextView headerTitleTv, tv_noData,infoDelText;
    /**
     * Edit-mode state for the header edit button: true while project names can be edited in the
     * list.
     */
    private boolean isClicked = false;
    private ImageView editButton;
    private ImageView btn_back;
    private ImageView dodoImage,closeInfoDel;
    private DataBaseHandler dataBaseHandler;
    private GlobalState globalState;
    private Constant constant;
    private PreferencesUtil pref;
    private Utility utility;
    private PreviewPreparingActivity mPreparingActivity=null;
    private RelativeLayout infoDel;
    private HashMap<String, OrderedProjectsBean> productArrayListHash;
    private HashMap<String, String>productCodeListHash;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            setContentView(R.layout.ordered_projects);
            // These shared static fields record that the my-orders screen is active and clear the
            // pending-change flags used elsewhere.
            Constant.clickMenuType ="orderedProjectLayout";
        	Constant.isProductSelectScreen = "false";
        	// Both Universal Image Loader caches are emptied, so list thumbnails are loaded afresh
        	// rather than taken from earlier cached images.
        	ImageLoader.getInstance().clearDiskCache();
	        ImageLoader.getInstance().clearMemoryCache();
			Constant.CHANGES_DONE_FOR_AutoSave_MPRINT = false;
			Constant.CHANGES_DONE_FOR_PRINT = false;
			Constant.CHANGES_DONE = false;
            // initHeaderView must run first, because setText (called from initView) writes
            // headerTitleTv and dodoImage. Without it, a NullPointerException is caught by
            // initView's catch and the rest of setup is skipped.
            initHeaderView();
            initView();
            // pref is only assigned inside initView, so this check depends on that call having got
            // that far; otherwise the exception lands in the catch below.
            if (pref.getHelpToggleStatus()&&IS_MY_ORDER_OPEN_FIRST_TIME) {
				IS_MY_ORDER_OPEN_FIRST_TIME=false;
				Intent i=new Intent(OrderedProjectActivity.this,HelpScreen_Activity.class);
	           	 i.putExtra("screen","my_orders");
	           	 i.putExtra("from","dodo");
	           	 startActivity(i);
			}
        } catch (Exception e) {
			e.printStackTrace();
        	Utility.logException(e);
		}
    }

	private void initHeaderView() {
		headerTitleTv = (TextView) findViewById(R.id.header_titel);
		btn_back = (ImageView) findViewById(R.id.back_bt);
		editButton = (ImageView) findViewById(R.id.next_bt);
		dodoImage = (ImageView) findViewById(R.id.dodoImage);
		// The back button shows a menu icon and leads to MenuActivity in onClick.
		btn_back.setImageResource(R.drawable.selector_menu);
		btn_back.setOnClickListener(this);
		editButton.setOnClickListener(this);
	}

    /**
     * Helpers are created before setText and Load, because both read utility, constant and pref
     * for localized strings.
     */
    public void initView() {
    	try {
    		constant = new Constant();
        	globalState = GlobalState.getInstance();
        	pref = new PreferencesUtil(OrderedProjectActivity.this);
        	productArrayListHash = new HashMap<>();
        	productCodeListHash = new HashMap<String, String>();
        	pref.saveCurrentIndex(0);
        	utility =Utility.getInstance(OrderedProjectActivity.this);
    	    isClicked = false;
    	    listView = (ListView) findViewById(R.id.listView);
    	    listView.setItemsCanFocus(true);
    	    // setText also sets listType, which Load's worker thread needs as the query key.
    	    setText();
    	    dataBaseHandler = DataBaseHandler.getInstance(getApplicationContext());
    	    DatabaseManager.initializeInstance(dataBaseHandler);
    		// A resume status of 0 clears the saved upload-running flag.
    		if(dataBaseHandler.getUploadResumeStatus()==0){
        		pref.saveUploadRunningStatus(false);
        	}
    	    productArrayList = new ArrayList<OrderedProjectsBean>();
    	    // tv_noData and infoDel are found only after Load returns. The worker posts its UI
    	    // work with runOnUiThread, and the main thread is still inside this method, so that
    	    // work runs only after these views are assigned.
    	    Load();
    	    // The dummy project folder and its crop/zoom records are removed together, so the
    	    // files and database rows stay in step.
    	    utility.deleteNewFolder(Constant.DUMMY_FOLDER);
    	    dataBaseHandler.deleteCropedImageZoomRecordsOfProjectName(Constant.DUMMY_FOLDER);
    	    tv_noData=(TextView) findViewById(R.id.tv_noData);
    	    tv_noData.setText(utility.getString(constant.MY_ORDER_NO_ITEM, pref.getCheckedRadioButtonName(OrderedProjectActivity.this)));
    	    //diplay the Delete help info dialog
    	    infoDel =(RelativeLayout) findViewById(R.id.infoDel);
    		infoDelText=(TextView) findViewById(R.id.infoDelText);
    		closeInfoDel=(ImageView) findViewById(R.id.closeInfoDel);
    		// The deletion banner follows the static flag, which the close button clears.
    		if (SHOW_ORDER_DELETE_HELP) {
    			infoDel.setVisibility(View.VISIBLE);
    			infoDelText.setText(utility.getString(constant.MY_ORDERS_DELETION_INFO_MSG, pref.getCheckedRadioButtonName(OrderedProjectActivity.this)));
			} else {
				infoDel.setVisibility(View.GONE);
			}
			closeInfoDel.setOnClickListener(this);
			//end: diplay the Delete help info dialog
    	} catch (Exception e) {
			e.printStackTrace();
        	Utility.logException(e);
		}
    }

	/**
	 * The same localized string is used both as the header title and as listType, the key used to
	 * query projects and passed to the adapter. onResume calls this again so that both follow a
	 * language change.
	 */
	private void setText() {

		try {
			listType = utility.getString(constant.SIDEMENU_BUTTON_MYORDERS, pref.getCheckedRadioButtonName(this));
			headerTitleTv.setText(utility.getString(constant.SIDEMENU_BUTTON_MYORDERS, pref.getCheckedRadioButtonName(OrderedProjectActivity.this)));
			dodoImage.setOnClickListener(this);
			// A failure while loading the help image is only printed, so the header text set above
			// is kept.
			try {
				utility.readHelpScreenData("my_orders", dodoImage);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} catch (Exception e) {
			try {
				e.printStackTrace();
				Utility.logException(e);
			} catch (Exception e1) {
				e1.printStackTrace();
				Utility.logException(e1);
			}
		} 
	}

	/**
	 * A new progress dialog is made on every call. The data is fetched off the main thread, and
	 * all view changes are posted back with runOnUiThread.
	 */
	public void Load() {
		progressDialog = new ProgressDialog(OrderedProjectActivity.this);
		try {
			if (progressDialog != null) {

				if (!progressDialog.isShowing()) {
					progressDialog.setMessage(utility.getString(constant.Misc_loading, pref.getCheckedRadioButtonName(OrderedProjectActivity.this)));
					progressDialog.show();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					// If the query throws, productArrayList keeps its previous value, which is the
					// empty list from initView on first load, so the UI shows the empty state.
					productArrayList = dataBaseHandler.getSaveProjectData(listType);
				} catch (Exception e) {
					e.printStackTrace();
					Utility.logException(e);
				}
				try {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {

							if (productArrayList.size() > 0) {
								// The arguments are swapped (m2 against m1) to sort by descending
								// order date. Entries with a null date sort after dated ones.
								Collections.sort(productArrayList, new Comparator<OrderedProjectsBean>() {

									@Override
									public int compare(OrderedProjectsBean m1, OrderedProjectsBean m2) {

										if (m1.getOrderDate() != null && m2.getOrderDate() != null) {
											// Example: if m1 is dated earlier than m2,
											// m2.compareTo(m1) is positive, so m2 comes first.
											return m2.getOrderDate().compareTo(m1.getOrderDate());
										} else if (m1.getOrderDate() != null) {
											return -1;
										} else if (m2.getOrderDate() != null) {
											return 1;
										} else {
											return 0;
										}
									}
								});

								listView.setVisibility(View.VISIBLE);
								tv_noData.setVisibility(View.GONE);
								if (SHOW_ORDER_DELETE_HELP) {
							    	infoDel.setVisibility(View.VISIBLE);
								}else{
									infoDel.setVisibility(View.GONE);
								}
								// The adapter receives this activity, which receives rename and
								// item-click callbacks. It shares the same list object, so later
								// changes to a bean show after notifyDataSetChanged.
								adapter = new OrderedProjectsAdapter( OrderedProjectActivity.this, productArrayList, listType);
								listView.setAdapter(adapter);

							} else {

								listView.setVisibility(View.GONE);
								tv_noData.setVisibility(View.VISIBLE);
								infoDel.setVisibility(View.GONE);
							}
							// This Handler is created on the main thread, so the delayed task runs
							// there. The dialog is dismissed 500 ms after the list is shown.
							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {

									runOnUiThread(new Runnable() {

										@Override
										public void run() {

											try {
												if (progressDialog != null) {

													if (progressDialog.isShowing())
														progressDialog.dismiss();
												}
												// The edit button is shown right-aligned with the
												// edit icon only when projects exist; otherwise it
												// stays invisible but keeps its space.
												if (productArrayList.size() > 0) {
													editButton.setVisibility( View.VISIBLE);
													RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
													layoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
													layoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
													editButton.setLayoutParams(layoutParam);
													editButton.setImageResource(R.drawable.edit_icon);
												}else{
													editButton.setVisibility(View.INVISIBLE);
												}

												// Scrolls back to the newest order.
												listView.setSelection(0);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									});
								}
							}, 500);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					Utility.logException(e);
				}

			}
		});
		thread.start();
	}


	@Override
	protected void onResume() {

		super.onResume();
		// Uses a separate "help" preferences store. The my_orders flag there makes the default
		// help screen open at most once until the flag is set again.
		PreferencesUtil pre=new PreferencesUtil(OrderedProjectActivity.this, "help");
			 if(pref.getHelpToggleStatus()&&pre.getDefaultHelpScrenShwonStatus("my_orders")){
				 pre.saveDefaultHelpScrenShwonStatus("my_orders", false);
				utility.openHelpScreen("my_orders",OrderedProjectActivity.this,constant.PORTRAIT_ORIENTATIONS);
			}
			 try {
					// The adapter is usually still null on the first resume, because Load fills it
					// asynchronously. On later resumes the title and list type are refreshed in
					// case the language changed.
					if(adapter != null){
						setText();
						adapter.setListType(listType);
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Utility.logException(e);
				}
	}

	
	/**
	 * Reads the stored project XML by title and product id and parses it. If parsing throws, the
	 * empty TemplatePojo made above is returned, not null.
	 */
	private TemplatePojo makeTemplateObject(String p_title, String productUid) {

		String parseXml = dataBaseHandler.getProjectXml(p_title, productUid);
		XmlParserProject xmlParser = new XmlParserProject();
		TemplatePojo previewBeanModel = new TemplatePojo();
		try {
			previewBeanModel = xmlParser.parse(parseXml);
		} catch (Exception e) {

			e.printStackTrace();
        	Utility.logException(e);
		}
		return previewBeanModel;
	}



	/**
	 * A single-button message dialog built from the custom layout; the cancel button is hidden, so
	 * OK or back dismisses it.
	 */
	public void showAlertDialogToShowMessage(final String message) {

		try {
			final Dialog alertDialog = new Dialog( OrderedProjectActivity.this, R.style.newDialog);
			alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDialog.setCancelable(true);
			alertDialog.setContentView(R.layout.custom_dailog);
			// Keeps the soft keyboard hidden while the dialog is open, for example when it appears
			// during a name edit.
			alertDialog.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			TextView cancelButton = (TextView) alertDialog.findViewById(R.id.cancel);
			TextView okButton = (TextView) alertDialog.findViewById(R.id.ok);
			TextView msg = (TextView) alertDialog.findViewById(R.id.msg);

			msg.setText(message);
			cancelButton.setVisibility(View.GONE);
			okButton.setText(utility.getString(constant.SELECT_PHOTO_MAX_ALERT_BUTTON_OK, pref.getCheckedRadioButtonName(OrderedProjectActivity.this)));

			okButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				alertDialog.dismiss();

				}
			});
			alertDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
        	Utility.logException(e);
		}

	}
	@Override
	public void onClick(View v) {
		// Each tapped view plays the click animation before its action.
		v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.image_click));
		Intent i;
		switch (v.getId()) {
		case R.id.back_bt:
			i = new Intent(OrderedProjectActivity.this, MenuActivity.class);
			startActivity(i);
			break;
		case R.id.next_bt:
			v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.image_click));
			// With no projects, the edit button does nothing beyond logging.
			if (productArrayList.size() == 0) {
				System.out.println("No project to delete......");
			} else {
				// Toggle trace: the first tap sets isClicked to true and shows the accept icon so
				// names can be edited. The next tap sets it to false, restores the edit icon,
				// commits the edited names through the adapter and hides the keyboard.
				if (isClicked) {
					isClicked=false;
					adapter.refereshEditOptionResult(isClicked);
					RelativeLayout.LayoutParams layoutParam2 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					layoutParam2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					layoutParam2.addRule(RelativeLayout.CENTER_VERTICAL);
					editButton.setLayoutParams(layoutParam2);
					editButton.setImageResource(R.drawable.edit_icon);					
					adapter.updateProjectNameFromAdapter();
					InputMethodManager inputMethodManager = (InputMethodManager) getSystemService( Activity.INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

				} else {
					isClicked = true;
					adapter.refereshEditOptionResult(isClicked);
					RelativeLayout.LayoutParams layoutParam2 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					layoutParam2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					layoutParam2.addRule(RelativeLayout.CENTER_VERTICAL);
					editButton.setLayoutParams(layoutParam2);
					editButton.setImageResource(R.drawable.accept_icon);
				}
			}
			break;
		case R.id.dodoImage:
			Intent j = new Intent( OrderedProjectActivity.this, HelpScreen_Activity.class);
			j.putExtra("screen", "my_orders");
			j.putExtra("from","dodo");
			startActivity(j);
			break;
		// Clearing the static flag keeps the banner hidden, including when Load redraws the list.
		case R.id.closeInfoDel:
			infoDel.setVisibility(View.GONE);
			SHOW_ORDER_DELETE_HELP=false;
			break;
		}
	}

	/**
	 * An empty name is ignored. A name already used by an ordered project gets an alert, and
	 * nothing is changed.
	 */
	@Override
	public void updateProjectName(int position, String newName) {

		try {
			if (newName.length() != 0) {
				if (!dataBaseHandler.checkForNameAvailabilityinOredered(newName)) {
					
					showAlertDialogToShowMessage(utility.getString(constant.Project_with_same_name_already_exist, pref.getCheckedRadioButtonName(OrderedProjectActivity.this)));
				
				} else {
					// The old title from the bean is the key for both table updates and the folder
					// rename, so the bean is renamed only after all three.
					dataBaseHandler.updateProjectName(productArrayList.get(position).getP_titel(),newName);
					dataBaseHandler.updateProjectNameInOrderedTable(productArrayList.get(position).getP_titel(), newName);
					utility.renameSdCardFolder(productArrayList.get(position).getP_titel(), newName,dataBaseHandler);
					productArrayList.get(position).setP_titel(newName);
					adapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
        	Utility.logException(e);
		}
	}

	/**
	 * Prepares shared GlobalState and preferences for the chosen project and then opens its detail
	 * screen. Any exception, such as a non-numeric page count, is logged, and the detail screen is
	 * not started.
	 */
	private void openProject(int pos) {
		try {
			globalState.setPostalShippingPojos(null);
			OrderedProjectsBean projectObj = productArrayList.get(pos);
			globalState.setPageCount(Integer.parseInt(projectObj.getNoOfPages()));
			String titel = projectObj.getP_titel();
			pref.saveThemeName(projectObj.getProjectTheme());
			pref.saveLayoutName(projectObj.getTheamCode());
			pref.saveLAYOUT_GROUP_CODE(projectObj.getLayoutGroupCode());
			pref.saveProjectName(titel);
			globalState.setProductListDetailBean(dataBaseHandler.getProductDetailByID(projectObj.getProductCode()));
			globalState.setOrderedProjectBean( projectObj);
			
			globalState.setOrderedProjectBean( projectObj);
			globalState.setFROM(constant.ORDER_PROJECT);
			// The old lists are cleared before being replaced, so any other holder of the old list
			// objects also sees them empty.
			globalState.get_galleryList().clear();
			globalState.set_galleryList(new ArrayList<>());
			globalState.getCoverItemList().clear();
			globalState.getBackCoverItemList().clear();
			globalState.setCoverItemList(new ArrayList<>());
			globalState.setBackCoverItemList(new ArrayList<>());
			globalState.setBgImages(projectObj.getBgImages());

			// The stored default calendar template is preferred; if it is missing or its lookup
			// fails, the template is parsed from the project XML instead.
			TemplatePojo calendarTemplatePojo = null;
			try {
				calendarTemplatePojo = dataBaseHandler.getCalendarDefaultTemplate( titel, projectObj.getProductCode());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (calendarTemplatePojo == null) {
				calendarTemplatePojo = makeTemplateObject(titel, projectObj.getProductCode());
			}

			// Only CARD-SINGLE products build a postcard. Pages from index 1 onward are scanned;
			// for example, with three pages, pages 1 and 2 are checked. The stored card page is
			// page 1.
			if (projectObj.getProductPreview().equalsIgnoreCase("CARD-SINGLE")){
				if (calendarTemplatePojo.getLayoutPojo().getPagePojo() != null && calendarTemplatePojo.getLayoutPojo().getPagePojo().size() > 1) {
					PostCardPojo pCardPojo = new PostCardPojo();
					List<AddressPojo> addressPojoList = new ArrayList<AddressPojo>();
					for (int i = 1; i < calendarTemplatePojo.getLayoutPojo().getPagePojo().size(); i++) {
						for (int j = 0; j < calendarTemplatePojo.getLayoutPojo().getPagePojo().get(i).getTextPojo().size(); j++) {
							// An address is kept only when its text, without CDATA markers, is not
							// the placeholder "add text". For descriptions, a later match
							// overwrites an earlier one.
							if (calendarTemplatePojo.getLayoutPojo().getPagePojo().get(i).getTextPojo().get(j).getTypeInternal().equals("text_address") 
									&& !utility.removeCDATA(calendarTemplatePojo.getLayoutPojo().getPagePojo().get(i).getTextPojo().get(j).getDefaultText()).equals("add text")) {
								addressPojoList.add(calendarTemplatePojo.getLayoutPojo().getPagePojo().get(i).getTextPojo().get(j).getAddressPojo());
							}else if (calendarTemplatePojo.getLayoutPojo().getPagePojo().get(i).getTextPojo().get(j).getTypeInternal().equals("text_description")) {
								 pCardPojo.setTextDescription(utility.removeCDATA(calendarTemplatePojo.getLayoutPojo().getPagePojo().get(i).getTextPojo().get(j).getDefaultText()));
							}
							 
						}
					}
					String orderSignaturePath="/ZenbeTec-SK/"+projectObj.getP_titel();
					String signatureImagePath= Environment.getExternalStorageDirectory().getAbsolutePath()+orderSignaturePath+"/"+ Constant.COVER_THUMBNAIL_SIGNATURE+".png";
					// Old signature files are removed first. The saved signature is copied and
					// attached only if the image at the project's folder path decodes; otherwise
					// the card has no signature.
					utility.deleteFiles(Constant.SIGNATURES);
					Log.i(getClass().getSimpleName(), "signatureImagePath = "+signatureImagePath);
					Bitmap signatureImage =BitmapFactory.decodeFile(signatureImagePath);
					if (signatureImage!=null) {
						utility.	copyFile(signatureImagePath, Constant.SIGNATURES+".png", Constant.SIGNATURES);
						pCardPojo.setSignatureImagePath(signatureImagePath);
						pCardPojo.setSignatureImage(signatureImage);
						
					}
					pCardPojo.setPagePojo(calendarTemplatePojo.getLayoutPojo().getPagePojo().get(1));
					pCardPojo.setTextAddress(addressPojoList);
					globalState.setGcPostCardPojo(pCardPojo);
				} else {
					// A single-card project with one page or fewer clears any previous postcard.
					// Other products leave the postcard in GlobalState unchanged.
					globalState.setGcPostCardPojo(null);
				}
			}
			startActivity(new Intent(OrderedProjectActivity.this, OrderDetailListActivity.class));
		} catch (Exception e) {
			e.printStackTrace();
        	Utility.logException(e);
		}
	}

	/**
	 * Short and long clicks both open the project.
	 */
	@Override
	public void onListItemClick(boolean isLongClick, int position) {
		openProject(position);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		try {
			if (mPreparingActivity!=null) {
				mPreparingActivity.onDestroy();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Puts the screen in the same empty state as Load's no-data branch; the edit button is left as
	 * it is.
	 */
	public void showNoData() {
		listView.setVisibility(View.GONE);
		tv_noData.setVisibility(View.VISIBLE);
		infoDel.setVisibility(View.GONE);
	}

}
