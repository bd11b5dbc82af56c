/*
 * Shows the user's saved projects, lets them rename or open one, and prepares the shared app state
 * the editor screens read. initView wires the views and database, then Load queries saved rows on
 * a worker thread. Rows with the same project title are merged into one list item, and the result
 * is posted back to the UI thread for MyProjectAdapter. Opening a non-print product fills
 * GlobalState and preferences on the UI thread and hands off to PreviewPreparingActivity. Print
 * and Polaroid projects go through TaskToUpDateProjectName, which builds a PhotoPrintPojo in the
 * background and then starts PhotoPrintsList. The activity, the worker thread and the task share
 * productArrayList, the two title-keyed tables and progressDialog.
 */
package com.zenbetec.eu;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.android.adapter.MyProjectAdapter;
import com.android.beans.AddressPojo;
import com.android.beans.GalleryBean;
import com.android.beans.ImageCount;
import com.android.beans.ImageDetail;
import com.android.beans.OrderedProjectsBean;
import com.android.beans.PhotoPrintPojo;
import com.android.beans.PostCardPojo;
import com.android.beans.TemplatePojo;
import com.android.interFace.ProjectNameChangeListener;
import com.android.parser.XmlParserProject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the adapter's ProjectNameChangeListener, so list rows call back into updateProjectName
 * and onListItemClick with positions into productArrayList.
 */
public class MyProject extends AbstractActivity implements OnClickListener,
		ProjectNameChangeListener {

	private ListView listView;
	private TextView header_titel;
	private ImageView btn_back, editButton,dodoImage;
	/**
	 * Holds the localized "my projects" label set by setText. Load and openProject only do their
	 * work while it still equals that label in the currently chosen language.
	 */
	private String listType;
	/**
	 * True while the list is in edit (rename) mode. It is toggled by the edit button and passed to
	 * the adapter.
	 */
	private boolean isClicked = false;
	/**
	 * First holds the raw database rows, then the merged, date-sorted items that the adapter
	 * shows. Adapter positions index this final list.
	 */
	private List<OrderedProjectsBean> productArrayList;
	/**
	 * Maps a project title to the first row seen with that title. Later rows with the same title
	 * only extend that row's product type text.
	 */
	private Hashtable<String, OrderedProjectsBean> productArraylistHash;
	/**
	 * Maps a project title to its comma-joined product codes, for example "P1,P2" for two rows.
	 * parseJsonData splits this value to filter image counts.
	 */
	private Hashtable<String, String> productCodeListHash;

	private List<GalleryBean> repositoryList;
	private MyProjectAdapter adapter;
	private PreferencesUtil pref;
	private DataBaseHandler dataBaseHandler;
	private GlobalState globalState;
	/**
	 * Created in Load and reused by onListItemClick and the AsyncTask, so it stays null until Load
	 * has run.
	 */
	private ProgressDialog progressDialog;
	private Context mContext;
	private Utility utility;
	private Constant constant;
	/**
	 * Set when a non-print project is opened, so that onDestroy can forward to it.
	 */
	private PreviewPreparingActivity mPreparingActivity = null;
	private TextView tv_noData;
	private RelativeLayout infoDel;
	private TextView infoDelText;
	private ImageView closeInfoDel;
	/**
	 * Static, so once the user closes the delete hint it stays hidden for every later instance
	 * until the process ends.
	 */
	private static boolean SHOW_PROJECT_DELETE_HELP = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.ordered_projects);

			// Records this screen as the current menu selection in the shared Constant state.
			Constant.clickMenuType = "myProjectLayout";

			Constant.isProductSelectScreen = "false";
			// Clears both image loader caches so no earlier project thumbnail is served from
			// cache.
			ImageLoader.getInstance().clearDiskCache();
			ImageLoader.getInstance().clearMemoryCache();

			// Resets the global unsaved-change flags, because no project is open while this list
			// is shown.
			Constant.CHANGES_DONE_FOR_AutoSave_MPRINT = false;
			Constant.CHANGES_DONE_FOR_PRINT = false;
			Constant.CHANGES_DONE = false;
			// All view and data setup, including the asynchronous Load, happens in initView. Any
			// exception is caught here so the activity still shows.
			initView();

		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	/**
	 * Sets up helpers, views and the database, then starts Load. It also clears the scratch folder
	 * and its crop records and configures the empty-state text and delete hint.
	 */
	public void initView() {

		try {
			constant = new Constant();
			globalState = GlobalState.getInstance();
			mContext = this;
			pref = new PreferencesUtil(mContext);
			productArraylistHash = new Hashtable<String, OrderedProjectsBean>();
			productCodeListHash = new Hashtable<String, String>();
			// Resets the stored current index to the first entry.
			pref.saveCurrentIndex(0);
			utility = Utility.getInstance(mContext);
			isClicked = false;
			listView = (ListView) findViewById(R.id.listView);
			listView.setItemsCanFocus(true);
			header_titel = (TextView) findViewById(R.id.header_titel);
			btn_back = (ImageView) findViewById(R.id.back_bt);
			editButton = (ImageView) findViewById(R.id.next_bt);
			dodoImage = (ImageView)findViewById(R.id.dodoImage);
			// setText must run before Load, because Load's worker thread compares listType and
			// would throw on null.
			setText();
			btn_back.setImageResource(R.drawable.selector_menu);
			btn_back.setOnClickListener(this);
			editButton.setOnClickListener(this);

			// The database handler and DatabaseManager are set up before Load, whose thread
			// queries them right away.
			dataBaseHandler = DataBaseHandler.getInstance(mContext.getApplicationContext());
			DatabaseManager.initializeInstance(dataBaseHandler);

			productArrayList = new ArrayList<OrderedProjectsBean>();

			// Returns at once; the list fills later on the UI thread, so the views looked up below
			// are ready by then.
			Load();

			// Removes the scratch project folder and its crop and zoom records. This runs while
			// Load's thread may still be querying.
			utility.deleteNewFolder(constant.DUMMY_FOLDER);
			dataBaseHandler
					.deleteCropedImageZoomRecordsOfProjectName(constant.DUMMY_FOLDER);

			tv_noData = (TextView) findViewById(R.id.tv_noData);
			tv_noData.setText(utility.getString(
					constant.MY_PROJECT_NO_ITEM,
					pref.getCheckedRadioButtonName(mContext)));
			infoDel = (RelativeLayout)findViewById(R.id.infoDel);
			infoDelText = (TextView)findViewById(R.id.infoDelText);
			closeInfoDel = (ImageView)findViewById(R.id.closeInfoDel);
			
			// The hint text is set only while the hint is shown; Load repeats the same visibility
			// rule once the rows arrive.
			if(SHOW_PROJECT_DELETE_HELP){
				
				infoDel.setVisibility(View.VISIBLE);
				
				infoDelText.setText(utility.getString(
						constant.MY_PROJECTS_DELETION_INFO_MSG,
						pref.getCheckedRadioButtonName(mContext)));
			}
			else{
				
				infoDel.setVisibility(View.GONE);
			}
			
			closeInfoDel.setOnClickListener(this);
			
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	/**
	 * Sets listType and the header title from the same localized key. onResume calls it again so a
	 * language change updates both.
	 */
	private void setText() {
		try {
			listType = utility.getString(
					constant.SIDEMENU_BUTTON_MYPROJECTS,
					pref.getCheckedRadioButtonName(this));
			header_titel.setText(utility.getString(
					constant.SIDEMENU_BUTTON_MYPROJECTS,
					pref.getCheckedRadioButtonName(this)));
			// Any failure while reading help data is only printed, so the header text set above is
			// kept.
			dodoImage.setOnClickListener(this);
			try {
				utility.readHelpScreenData("my_projects", dodoImage);
				
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			try {
				e.printStackTrace();
				Utility.logException(e);
			} catch (Exception e2) {
				e2.printStackTrace();
				Utility.logException(e2);
			}
		}
	}

	/**
	 * Shows a loading dialog, then reads and merges saved projects on a new thread and posts the
	 * result to the UI thread. A fresh ProgressDialog is created on every call.
	 */
	public void Load() {

		progressDialog = new ProgressDialog(mContext);

		try {
			if (progressDialog != null && !progressDialog.isShowing()) {
				progressDialog
						.setMessage(utility
								.getString(constant.Misc_loading,
										pref.getCheckedRadioButtonName(mContext)));

				progressDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}

		// Database access and merging run off the UI thread. Every view change happens inside
		// runOnUiThread below.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The query runs only if listType still matches the label in the current
					// language. Otherwise productArrayList stays empty and the empty state is
					// shown.
					if (listType.equalsIgnoreCase(utility.getString(
							constant.SIDEMENU_BUTTON_MYPROJECTS,
							pref.getCheckedRadioButtonName(MyProject.this)))) {

						productArrayList = dataBaseHandler
								.getSaveProjectData(listType);

						if (productArrayList.size() > 0) {

							// A new table is made so entries from an earlier call do not remain.
							// Entries with a new title are re-added below.
							productArraylistHash = new Hashtable<String, OrderedProjectsBean>();
							productArraylistHash.clear();

							for (int i = 0; i < productArrayList.size(); i++) {
								// For these two layout group codes the stored page count is
								// reduced by two, for example "24" becomes "22". A value that is
								// not a number throws, and the outer catch ends the merge loop
								// early.
								if (productArrayList
										.get(i)
										.getLayoutGroupCode()
										.equalsIgnoreCase("HF_EPB_A4L")
										|| productArrayList
												.get(i)
												.getLayoutGroupCode()
												.equalsIgnoreCase("HF_EPB_A4P")) {

									int page = Integer
											.parseInt(productArrayList.get(i)
													.getNoOfPages());
									productArrayList.get(i).setNoOfPages(
											(page - 2) + "");

								}

								// Entries of the same project are merged into one list item
								if (productArraylistHash
										.containsKey(productArrayList.get(i)
												.getP_titel())) {

									// Appends this row's code to the title's entry, so "P1"
									// becomes "P1,P2" when a second row for the same title has
									// code P2.
									productCodeListHash
											.put(productArrayList.get(i)
													.getP_titel(),
													productCodeListHash
															.get(productArrayList
																	.get(i)
																	.getP_titel())
															+ ","
															+ productArrayList
																	.get(i)
																	.getProductCode());

									// Only the name field for the chosen language is extended,
									// with a newline between names, so the item lists each product
									// on its own line. Other language codes leave the names
									// unchanged.
									if (pref.getCheckedRadioButtonName(mContext)
											.equalsIgnoreCase(
													constant.LANGUAGE_CODE_ENG)) {

										String proName = productArraylistHash
												.get(productArrayList.get(i)
														.getP_titel())
												.getProductType_EN()
												+ "\n"
												+ productArrayList.get(i)
														.getProductType_EN();
										productArraylistHash
												.get(productArrayList.get(i)
														.getP_titel())
												.setProductType_EN(proName);

									} else if (pref.getCheckedRadioButtonName(
											mContext).equalsIgnoreCase(
											constant.LANGUAGE_CODE_DETUCH)) {

										String proName = productArraylistHash
												.get(productArrayList.get(i)
														.getP_titel())
												.getProductType_DE()
												+ "\n"
												+ productArrayList.get(i)
														.getProductType_DE();
										productArraylistHash
												.get(productArrayList.get(i)
														.getP_titel())
												.setProductType_DE(proName);

									} else if (pref.getCheckedRadioButtonName(
											mContext).equalsIgnoreCase(
											constant.LANGUAGE_CODE_JAPENESE)) {

										String proName = productArraylistHash
												.get(productArrayList.get(i)
														.getP_titel())
												.getProductType_JA()
												+ "\n"
												+ productArrayList.get(i)
														.getProductType_JA();
										productArraylistHash
												.get(productArrayList.get(i)
														.getP_titel())
												.setProductType_JA(proName);

									} else if (pref.getCheckedRadioButtonName(
											mContext).equalsIgnoreCase(
											constant.LANGUAGE_CODE_CHINESE)) {
										String proName = productArraylistHash
												.get(productArrayList.get(i)
														.getP_titel())
												.getProductType_ZH_TW()
												+ "\n"
												+ productArrayList.get(i)
														.getProductType_ZH_TW();
										productArraylistHash
												.get(productArrayList.get(i)
														.getP_titel())
												.setProductType_ZH_TW(proName);
									}

								} else {
									// The first row for a title becomes that title's list item and
									// starts its code list.
									productArraylistHash.put(
											productArrayList.get(i)
													.getP_titel(),
											productArrayList.get(i));
									productCodeListHash.put(
											productArrayList.get(i)
													.getP_titel(),
											productArrayList.get(i)
													.getProductCode());

								}
							}

						}

					}
				} catch (Exception e) {
					e.printStackTrace();
					Utility.logException(e);
				}

				try {
					// Runs even if the query failed, so the dialog is always dismissed and either
					// the list or the empty state is shown.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Checks the raw row count; merging never removes a title, so a
							// non-empty raw list gives a non-empty merged list.
							if (productArrayList.size() > 0) {

								if (listType
										.equals(utility.getString(
												constant.SIDEMENU_BUTTON_MYPROJECTS,
												pref.getCheckedRadioButtonName(MyProject.this)))) {
									// Replaces the raw rows with one item per title. Hashtable
									// order is not defined, so the list is sorted next.
									productArrayList.clear();

									productArrayList = new ArrayList<OrderedProjectsBean>(
											productArraylistHash.values());

									// Newest projects first
									Collections.sort(productArrayList,
											new Comparator<OrderedProjectsBean>() {

												@Override
												public int compare(
														OrderedProjectsBean lhs,
														OrderedProjectsBean rhs) {

													// The reversed compareTo puts later order dates
													// first. If either date is null the pair counts as
													// equal and keeps no defined order.
													if (lhs.getOrderDate() != null
															&& rhs.getOrderDate() != null)

													return rhs.getOrderDate()
																.compareTo(
																		lhs.getOrderDate());
													else
														return 0;

												}
											});

								}

								tv_noData.setVisibility(View.GONE);
								
								if(SHOW_PROJECT_DELETE_HELP){
									
									infoDel.setVisibility(View.VISIBLE);
								}
								else{
									
									infoDel.setVisibility(View.GONE);
								}

								listView.setVisibility(View.VISIBLE);
								// The adapter gets the merged list and the title-to-codes table,
								// so each row can show all its product codes.
								adapter = new MyProjectAdapter(MyProject.this,
										productArrayList, listType,
										productCodeListHash, "MyProject");
								listView.setAdapter(adapter);

							} else {

								tv_noData.setVisibility(View.VISIBLE);
								listView.setVisibility(View.GONE);
								infoDel.setVisibility(View.GONE);

							}

							// Finishing touches run 500 ms later: the dialog is dismissed and the
							// edit button is shown only when there are projects.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									((Activity) mContext)
											.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													try {
														if (progressDialog != null
																&& progressDialog
																		.isShowing())
															progressDialog
																	.dismiss();
														if (productArrayList
																.size() > 0) {
															editButton
																	.setVisibility(View.VISIBLE);

															// Keeps the edit button at the right edge,
															// vertically centred, in the same place onClick
															// uses.
															RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
																	WindowManager.LayoutParams.WRAP_CONTENT,
																	WindowManager.LayoutParams.WRAP_CONTENT);
															layoutParams
																	.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
															layoutParams
																	.addRule(RelativeLayout.CENTER_VERTICAL);

															editButton
																	.setLayoutParams(layoutParams);

															editButton
																	.setImageResource(R.drawable.edit_icon);

														} else {
															editButton
																	.setVisibility(View.INVISIBLE);
														}

														// Scrolls back to the first, newest project.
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
		}).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The "help" preferences file stores whether each screen's help has already been shown
		// once.
		PreferencesUtil prefHelp = new PreferencesUtil(this, "help");
		
		
		// Opens the help screen automatically only the first time, and only while help is switched
		// on. The flag is saved as false before opening, so it does not open again.
		if (pref.getHelpToggleStatus() && prefHelp.getDefaultHelpScrenShwonStatus("my_projects")) {
			
			prefHelp.saveDefaultHelpScrenShwonStatus("my_projects", false);
			 
			
			utility.openHelpScreen("my_projects", this, constant.PORTRAIT_ORIENTATIONS);
			
			
		}
		
		// The adapter is null until Load's UI step has run. After that, the header and adapter
		// pick up a possibly changed language label.
		try {
			if (adapter != null) {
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
	 * Reads the project's stored XML and parses it into a TemplatePojo. If parsing fails it
	 * returns the empty TemplatePojo created here, not null, so callers always get an object.
	 */
	private TemplatePojo makeTemplateObject(String projectName,
			String projectCode) {
		String p_xml = dataBaseHandler.getProjectXml(projectName, projectCode);
		XmlParserProject xmlParser = new XmlParserProject();
		TemplatePojo templatePojo = new TemplatePojo();
		try {
			templatePojo = xmlParser.parse(p_xml);
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
		return templatePojo;
	}

	/**
	 * Shows a one-button dialog with the given message; the cancel view of the shared layout is
	 * hidden.
	 */
	public void showAlertDialogToShowMessage(String msg) {

		try {
			final Dialog dialog = new Dialog(mContext, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			TextView cancel = (TextView) dialog
					.findViewById(R.id.cancel);
			TextView ok = (TextView) dialog.findViewById(R.id.ok);
			TextView message = (TextView) dialog.findViewById(R.id.msg);

			message.setText(msg);
			cancel.setVisibility(View.GONE);

			ok.setText(utility.getString(
					constant.SELECT_PHOTO_MAX_ALERT_BUTTON_OK,
					pref.getCheckedRadioButtonName(mContext)));
			ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}

	}

	/**
	 * Handles the back button, the edit toggle, the help image and the delete-hint close button,
	 * all dispatched by view id.
	 */
	@Override
	public void onClick(View view) {
		view.startAnimation(AnimationUtils.loadAnimation(view.getContext(),
				R.anim.image_click));
		int id = view.getId();
		if (id == R.id.back_bt) {
			// Opens the menu without finishing this activity.
			startActivity(new Intent(this, MenuActivity.class));
		} else if (id == R.id.next_bt) {
			view.startAnimation(AnimationUtils.loadAnimation(view.getContext(),
					R.anim.image_click));
			// The edit toggle does nothing while there are no projects.
			if (productArrayList.size() != 0) {

				// Leaving edit mode: the adapter is told first, the button goes back to the edit
				// icon, names typed in the adapter are committed, and the keyboard is hidden.
				if (isClicked) {
					isClicked = false;
					adapter.refereshEditOptionResult(isClicked);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							WindowManager.LayoutParams.WRAP_CONTENT,
							WindowManager.LayoutParams.WRAP_CONTENT);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
					editButton.setLayoutParams(layoutParams);

					editButton.setImageResource(R.drawable.edit_icon);

					adapter.updateProjectNameFromAdapter();

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

				} else {
					// Entering edit mode: the adapter shows its edit controls and the button
					// becomes the accept icon.
					isClicked = true;
					adapter.refereshEditOptionResult(isClicked);

					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							WindowManager.LayoutParams.WRAP_CONTENT,
							WindowManager.LayoutParams.WRAP_CONTENT);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
					editButton.setLayoutParams(layoutParams);

					editButton.setImageResource(R.drawable.accept_icon);

				}
			} else {
				System.out.println("No project to delete......");
			}
		} else if (id == R.id.dodoImage) {
			
			Intent intent = new Intent(mContext,
					HelpScreen_Activity.class);
			intent.putExtra("screen", "my_projects");
			intent.putExtra("from", "dodo");
			mContext.startActivity(intent);
		} else if (id == R.id.closeInfoDel) {

			infoDel.setVisibility(View.GONE);
			// Clearing the static flag keeps the hint hidden on later loads too.
			SHOW_PROJECT_DELETE_HELP = false;
		}
	}

	/**
	 * Renames the project at pos. An empty name is ignored, and a name that is not available only
	 * triggers an alert. Both tables and the folder are updated using the old title, so setP_titel
	 * must come last or those lookups would use the new name.
	 */
	@Override
	public void updateProjectName(int pos, String newName) {
		try {
			if (newName.length() != 0) {
				boolean isNameAvailable = dataBaseHandler
						.checkForNameAvailabilityinOredered(newName);
				if (!isNameAvailable) {
					showAlertDialogToShowMessage(utility
							.getString(constant.Project_with_same_name_already_exist,
									pref.getCheckedRadioButtonName(mContext)));

				} else {
					dataBaseHandler.updateProjectName(productArrayList.get(pos)
							.getP_titel(), newName);
					dataBaseHandler.updateProjectNameInOrderedTable(
							productArrayList.get(pos).getP_titel(), newName);

					utility.renameSdCardFolder(
							productArrayList.get(pos).getP_titel(), newName,
							dataBaseHandler);

					productArrayList.get(pos).setP_titel(newName);

					adapter.notifyDataSetChanged();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	/**
	 * Asks for confirmation when the project is also in the cart. "Yes" removes it from the cart
	 * and then opens it; "no" only closes the dialog.
	 */
	private void showDialogToDeleteMyCartProject(final String projectName,
			final int position) {

		try {
			final Dialog dialog = new Dialog(mContext, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			TextView cancel = (TextView) dialog
					.findViewById(R.id.cancel);
			TextView ok = (TextView) dialog.findViewById(R.id.ok);
			TextView titleText = (TextView) dialog.findViewById(R.id.title);
			TextView message = (TextView) dialog.findViewById(R.id.msg);

			titleText.setVisibility(View.VISIBLE);

			titleText.setText(utility.getString(
					constant.SAVED_CART_PROJECTS_OPEN_TITLE_ALERT,
					pref.getCheckedRadioButtonName(mContext)));

			message.setText(utility.getString(
					constant.SAVED_CART_PROJECTS_OPEN_MESSAGE_ALERT,
					pref.getCheckedRadioButtonName(mContext)));

			cancel.setText(utility.getString(
					constant.SAVED_CART_PROJECTS_OPEN_NO_ALERT,
					pref.getCheckedRadioButtonName(mContext)));

			cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			ok.setText(utility.getString(
					constant.SAVED_CART_PROJECTS_OPEN_YES_ALERT,
					pref.getCheckedRadioButtonName(mContext)));
			ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					// The cart entry is deleted before opening, so the opened project no longer
					// appears in the cart.
					dataBaseHandler.deleteProjectFromMyCart(projectName);
					openProject(position);
					dialog.dismiss();
				}
			});

			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}

	}

	/**
	 * Loads the chosen project into preferences and GlobalState. Print and Polaroid products go to
	 * the background task; every other product gets its template, photo limits and galleries here.
	 */
	private void openProject(int position) {

		try {
			// Clears any shipping data left from an earlier project.
			globalState.setPostalShippingPojos(null);

			if (listType
					.equals(utility.getString(
							constant.SIDEMENU_BUTTON_MYPROJECTS,
							pref.getCheckedRadioButtonName(this)))) {
				OrderedProjectsBean orderedBean = productArrayList.get(position);
				// A page count that is not a number throws here and is caught below, so the
				// project is not opened.
				globalState.setPageCount(Integer.parseInt(orderedBean
						.getNoOfPages()));

				String p_titel = orderedBean.getP_titel();
				pref.saveThemeName(orderedBean.getProjectTheme());

				pref.saveLayoutName(orderedBean.getTheamCode());

				pref.saveLAYOUT_GROUP_CODE(orderedBean.getLayoutGroupCode());

				pref.saveProjectName(p_titel);
				globalState.setProductListDetailBean(dataBaseHandler
						.getProductDetailByID(orderedBean.getProductCode()));
				globalState.setOrderedProjectBean(orderedBean);

				if (!orderedBean.getProductPreview().equalsIgnoreCase("Print")
						&& !orderedBean.getProductPreview().equalsIgnoreCase(
								"Polaroid"))
				{
					globalState.setBgImages(orderedBean.getBgImages());
					pref.saveThemeName(orderedBean.getProjectTheme());
					pref.saveLayoutName(orderedBean.getTheamCode());

					pref.saveLAYOUT_GROUP_CODE(orderedBean.getLayoutGroupCode());
					TemplatePojo pojo = null;
					try {
						// A stored default template is preferred. If it is missing or the lookup
						// throws, the template is parsed from the project's saved XML instead.
						pojo = dataBaseHandler.getCalendarDefaultTemplate(p_titel,
								orderedBean.getProductCode());
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (pojo == null)
						pojo = makeTemplateObject(p_titel,
								orderedBean.getProductCode());

					// A single card needs at least two pages. Pages from index 1 on give the
					// addresses, skipping placeholder "add text" fields, and the description; page
					// 1 becomes the card's page.
					if (orderedBean.getProductPreview().equalsIgnoreCase(
							"CARD-SINGLE")) {

						if (pojo.getLayoutPojo().getPagePojo() != null
								&& pojo.getLayoutPojo().getPagePojo().size() > 1) {
							PostCardPojo postCardPojo = new PostCardPojo();
							List<AddressPojo> listAddressPojo = new ArrayList<AddressPojo>();
							// For a three-page template, j takes 1 and 2, so the first page is
							// never scanned for address or description text.
							for (int j = 1; j < pojo.getLayoutPojo().getPagePojo()
									.size(); j++) {
								for (int textpojoIndex = 0; textpojoIndex < pojo
										.getLayoutPojo().getPagePojo().get(j)
										.getTextPojo().size(); textpojoIndex++) {

									if (pojo.getLayoutPojo().getPagePojo().get(j)
											.getTextPojo().get(textpojoIndex)
											.getTypeInternal()
											.equals("text_address")
											&& !utility.removeCDATA(
													pojo.getLayoutPojo()
															.getPagePojo().get(j)
															.getTextPojo()
															.get(textpojoIndex)
															.getDefaultText())
													.equals("add text"))
										listAddressPojo.add(pojo.getLayoutPojo()
												.getPagePojo().get(j)
												.getTextPojo().get(textpojoIndex)
												.getAddressPojo());

									else if (pojo.getLayoutPojo().getPagePojo()
											.get(j).getTextPojo()
											.get(textpojoIndex).getTypeInternal()
											.equals("text_description")) {
										postCardPojo.setTextDescription(utility
												.removeCDATA(pojo.getLayoutPojo()
														.getPagePojo().get(j)
														.getTextPojo()
														.get(textpojoIndex)
														.getDefaultText()));

									}

								}

							}

							// The signature is read from <external
							// storage>/ZenbeTec-SK/<title>/<COVER_THUMBNAIL_SIGNATURE>.png. If the
							// file is missing or cannot be decoded, the card has no signature.
							String filePath = "/ZenbeTec-SK/"
									+ orderedBean.getP_titel();
							String imagePath = Environment
									.getExternalStorageDirectory()
									.getAbsolutePath()
									+ filePath
									+ "/"
									+ constant.COVER_THUMBNAIL_SIGNATURE + ".png";

							// The signature folder is emptied first, so no signature from a
							// previously opened card remains.
							utility.deleteFiles(constant.SIGNATURES);

							Log.i(getClass().getSimpleName(), "signatureImagePath = " + imagePath);
							Bitmap imageBitmap = BitmapFactory
									.decodeFile(imagePath);

							// The signature is copied only when it decodes to a bitmap, and the
							// original path is kept on the card.
							if (imageBitmap != null) {
								utility.copyFile(imagePath,
										constant.SIGNATURES + ".png",
										constant.SIGNATURES);

								postCardPojo.setSignatureImagePath(imagePath);
								postCardPojo.setSignatureImage(imageBitmap);
							} else
								postCardPojo.setSignatureImage(null);

							postCardPojo.setPagePojo(pojo.getLayoutPojo()
									.getPagePojo().get(1));
							postCardPojo.setTextAddress(listAddressPojo);
							globalState.setGcPostCardPojo(postCardPojo);
						} else
							globalState.setGcPostCardPojo(null);

					}

					pref.saveProjectName(p_titel);

					// Calendars allow maxPage × maxPhotoCount − 1 photos, for example 13 × 2 − 1 =
					// 25. Other products allow maxPage − 1, for example 24 − 1 = 23. The minimum
					// is minPage − 1 in both cases.
					if (Constant.ALLCALENDAR.contains(globalState
							.getOrderedProjectBean().getProductPreview())
							|| globalState.getOrderedProjectBean()
									.getProductPreview()
									.equalsIgnoreCase("HFSK_CALENDAR")) {
						Constant.maxPhoto = ((Integer
								.parseInt(globalState.getProductListDetailBean()
										.getMaxPage())
								* (Integer.parseInt(globalState
										.getProductListDetailBean()
										.getMaxPhotoCount())) - 1));

						Constant.minPhoto = Integer.parseInt(globalState
								.getProductListDetailBean().getMinPage()) - 1;
					} else {
						Constant.maxPhoto = Integer.parseInt(globalState
								.getProductListDetailBean().getMaxPage()) - 1;
						Constant.minPhoto = Integer.parseInt(globalState
								.getProductListDetailBean().getMinPage()) - 1;
					}

					globalState.setOrderedProjectBean(orderedBean);
					globalState.setTemplatePojo(pojo);

					// The saved photo repository string is JSON, read here as a list of
					// GalleryBean.
					if (orderedBean.getPhotosrepository() != null
							&& orderedBean.getPhotosrepository().length() > 0) {
						Gson gson = new Gson();
						Type type = new TypeToken<List<GalleryBean>>() {
						}.getType();
						List<GalleryBean> photosList = gson.fromJson(orderedBean
								.getPhotosrepository().toString(), type);
						globalState.setAddPhotoIteList(photosList);
					}

					globalState.setFROM(Constant.MY_PROJECT);
					// Each list is cleared before being replaced, so GlobalState must already hold
					// non-null lists or this throws and the open is abandoned.
					globalState.get_galleryList().clear();
					globalState.set_galleryList(new ArrayList<GalleryBean>());
					globalState.getCoverItemList().clear();
					globalState.getBackCoverItemList().clear();

					globalState.setCoverItemList(new ArrayList<>());
					globalState
							.setBackCoverItemList(new ArrayList<>());
					// The object is kept so that this activity's onDestroy can call its onDestroy.
					mPreparingActivity = new PreviewPreparingActivity(mContext,
							new Bundle());

				}

				else
					// Print and Polaroid projects
				{

					// Runs on the UI thread; the task shows the dialog, prepares the print data
					// and then starts the next screen.
					new TaskToUpDateProjectName().execute(orderedBean);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}

	}

	/**
	 * If the project is also in the cart, the user confirms first; otherwise it opens straight
	 * away. The cart check runs synchronously between showing and dismissing the dialog.
	 */
	@Override
	public void onListItemClick(boolean isDel, int position) {
		String projectName = productArrayList.get(position).getP_titel();
		
		
		if (progressDialog != null && !progressDialog.isShowing())
			progressDialog.show();
		boolean isAvailable = dataBaseHandler.isProjectInMyCart(projectName);
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();

		if (isAvailable) {
			showDialogToDeleteMyCartProject(projectName, position);
		} else {
			openProject(position);
		}

	}

	/**
	 * Builds the print data for productName. It uses the stored default if there is one, otherwise
	 * the JSON in jsonResponse. It then keeps only the image counts for the product codes listed
	 * in productCodeListHash. On any exception it logs and returns whatever photoPrintPojo holds
	 * at that point.
	 */
	@SuppressWarnings("unused")
	private PhotoPrintPojo parseJsonData(String jsonResponse,
			String productName, String productCode) {
		PhotoPrintPojo photoPrintPojo = new PhotoPrintPojo();
		try {
				photoPrintPojo = dataBaseHandler.getPUDefaultPhotoPrintPojo(productName,
						productCode);
				
				List<ImageDetail> imageDetailList = null;
				if (photoPrintPojo == null) {
					photoPrintPojo = new PhotoPrintPojo();

					JSONObject photoPrintData = new JSONObject(jsonResponse);

					// allPrint_Count is parsed as a short. A missing key gives an empty string,
					// and the resulting exception sends control to the catch.
					photoPrintPojo.setAllPrint_Count(Short.valueOf(
							photoPrintData.optString("allPrint_Count"))
							.shortValue());

					final JSONArray jsonArray_productTypeList = photoPrintData
							.optJSONArray("productTypeList");
					final JSONArray jsonArray_imageDetailList = photoPrintData
							.optJSONArray("imageDetailList");

					Gson gson = new Gson();
					Type productListtype = new TypeToken<List<PhotoPrintPojo>>() {
					}.getType();

					List list = gson.fromJson(
							jsonArray_productTypeList.toString(), productListtype);

					Type listType = new TypeToken<List<ImageDetail>>() {
					}.getType();
					imageDetailList = gson.fromJson(
							jsonArray_imageDetailList.toString(), listType);

					photoPrintPojo.setProductTypeList(list);
					photoPrintPojo.setImageDetailList(imageDetailList);

				} else {
					photoPrintPojo = (PhotoPrintPojo) utility
							.deepClone(new PhotoPrintPojo());
					imageDetailList = new ArrayList<ImageDetail>();
					imageDetailList.addAll(imageDetailList);
				}

				// A title with no entry in productCodeListHash makes get return null and throws,
				// which ends filtering early.
				final List<String> productCodeSelectedByUser = Arrays
						.asList(productCodeListHash.get(productName)
								.split(","));

				List<String> imagePathToDeleteForImageDetailType=new ArrayList<String>();

				for (int i = 0; i < imageDetailList.size(); i++) {

					List<String> productTypeIdToDeleteForImageCount=new ArrayList<String>();

					ImageDetail imageDetail = imageDetailList.get(i);

					for (int j = 0; j < imageDetail.getImageCountList()
							.size(); j++) {

						ImageCount imageCount = imageDetail.getImageCountList()
								.get(j);

						if (imageCount != null) {

							// Codes to drop are collected first and removed afterwards, because
							// removing from the key set while iterating it would throw
							// ConcurrentModificationException.
							List<String> productCodeToUpdate = new ArrayList<String>();

							// Drop counts for product codes the user has not selected
							for (String prCode : imageCount
									.getImageCounts().keySet()) {
								// With selected codes "P1,P2" and counts {P1:2, P3:1}, only P3 is
								// marked, leaving {P1:2}.
								if (!productCodeSelectedByUser
										.contains(prCode))
									productCodeToUpdate.add(prCode);

							}

							for (String prCode : productCodeToUpdate) {
								imageCount.getImageCounts()
										.remove(prCode);

								// A count whose map is now empty is marked for removal by its
								// product type id; the removal itself happens in the loop below.
								if (((ImageCount) imageCount)
										.getImageCounts().size() == 0)
									productTypeIdToDeleteForImageCount
										.add(imageCount
												.getProductTypeId());
								else
									imageDetail.getImageCountList().set(j, imageCount);
								
								if ((imageDetail.getImageCountList())==null || (imageDetail.getImageCountList()).size() == 0)
									imagePathToDeleteForImageDetailType.add(imageDetail.getImageUrl());
								else
									imageDetailList.set(i, imageDetail);

							}
						}
					}

					// Removes each marked count by product type id, stopping at the first match.
					// An image whose count list becomes empty is marked for removal.
					for (int index_imageCount_to_rempve = 0; index_imageCount_to_rempve < productTypeIdToDeleteForImageCount
							.size(); index_imageCount_to_rempve++) {
						
						for (int index = 0; index < imageDetail
								.getImageCountList().size(); index++) {

							if (productTypeIdToDeleteForImageCount.get(
										index_imageCount_to_rempve).equals(imageDetail
												.getImageCountList().get(index)
												.getProductTypeId())) {
									imageDetail.getImageCountList()
											.remove(index);
								
									if ((imageDetail.getImageCountList()) == null
										|| (imageDetail.getImageCountList())
												.size() == 0) {

									imagePathToDeleteForImageDetailType
											.add(imageDetail.getImageUrl());

								}

								break;
							}
						}
					}

				}

				// Removes marked images by URL, compared without case, taking only the first match
				// for each URL.
				for (int index_imageDetail_to_rempve = 0; index_imageDetail_to_rempve < imagePathToDeleteForImageDetailType
						.size(); index_imageDetail_to_rempve++) {

					for (int index = 0; index < imageDetailList.size(); index++) {

						if (imageDetailList.get(index).getImageUrl()
								.equalsIgnoreCase(
										imagePathToDeleteForImageDetailType
												.get(index_imageDetail_to_rempve))) {

							imageDetailList.remove(index);
							break;
						}
					}

				}
				
				photoPrintPojo.setImageDetailList(imageDetailList);

			} catch (Exception e1) {
			e1.printStackTrace();
			Utility.logException(e1);
		}

		return photoPrintPojo;
	}

	/**
	 * Forwards destruction to the preparing object created when a non-print project was opened.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (mPreparingActivity != null)
				mPreparingActivity.onDestroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads a Print or Polaroid project off the UI thread, fixing edited-image paths that point
	 * into another project's folder. It then opens PhotoPrintsList and finishes this activity.
	 */
	public class TaskToUpDateProjectName extends
			AsyncTask<OrderedProjectsBean, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			try {
				if (progressDialog != null && !progressDialog.isShowing())
					progressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(OrderedProjectsBean... params) {
			

			// Repeats the preference and GlobalState setup from openProject, so the print screens
			// see the same project data.
			OrderedProjectsBean orderedBean = params[0];

			globalState.setPageCount(Integer.parseInt(orderedBean
					.getNoOfPages()));
			String p_titel = orderedBean.getP_titel();
			pref.saveThemeName(orderedBean.getProjectTheme());

			pref.saveLayoutName(orderedBean.getTheamCode());

			pref.saveLAYOUT_GROUP_CODE(orderedBean.getLayoutGroupCode());

			pref.saveProjectName(p_titel);
			globalState.setProductListDetailBean(dataBaseHandler
					.getProductDetailByID(orderedBean.getProductCode()));
			globalState.setOrderedProjectBean(orderedBean);

			// Print products use the non-calendar limits: maxPage − 1 photos and minPage − 1
			// minimum.
			Constant.maxPhoto = Integer.parseInt(globalState
					.getProductListDetailBean().getMaxPage()) - 1;
			Constant.minPhoto = Integer.parseInt(globalState
					.getProductListDetailBean().getMinPage()) - 1;

			PhotoPrintPojo pPojo = dataBaseHandler
					.getPUDefaultPhotoPrintPojo(p_titel,
							orderedBean.getProductCode());

			if (pPojo == null) {

				// With no stored default, the project's saved P_xml string is handed to
				// parseJsonData as its JSON input.
				pPojo = parseJsonData(orderedBean.getP_xml(),
						orderedBean.getP_titel(), orderedBean.getProductCode());
				globalState.set_photoPrintProductPojo(pPojo);

			} else {

				for (int i = 0; i < pPojo.getImageDetailList()
						.size(); i++) {

					ImageDetail imageDetail = pPojo.getImageDetailList().get(i);

					for (int j = 0; j < imageDetail.getImageCountList()
							.size(); j++) {

						// Each count is looked up again by its product type id, together with its
						// edited-image counterpart if one exists.
						ImageCount imageCount = imageDetail.getImageCount(imageDetail.getImageCountList().get(j)
								.getProductTypeId());

						ImageCount imageCountEdited = null;

						try {
							imageCountEdited = imageDetail
									.getImageCountForEdited(imageDetail.getImageCountList().get(j)
											.getProductTypeId());
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (imageCountEdited != null) {
							for (String productCode : imageCount
									.getImageCounts().keySet()) {

								if (imageCountEdited.getEditedImages() != null
										&& imageCountEdited.getEditedImages()
												.containsKey(productCode)) {

									if (imageCountEdited.getEditedImages()
											.get(productCode) != null
											&& imageCountEdited
													.getEditedImages()
													.get(productCode).length() > 0) {


										if (!imageCountEdited
												.getEditedImages()
												.get(productCode)
												.equalsIgnoreCase("")) {
											
											String[] changeFilePath = imageCountEdited
													.getEditedImages()
													.get(productCode)
													.replaceAll("file://", "")
													.split("/");

											// Edited image belongs to another project folder: point it to this project's folder
											if (!changeFilePath[changeFilePath.length - 3]
													.equalsIgnoreCase(pref
															.getProjectName())) {
												
												
												// Fallback path in the current project's .Edited
												// folder, named after the image's own name.
												String initail_path = 
														"/ZenbeTec-SK/"
														+ pref.getProjectName()
														+"/.Edited/"
														+ imageDetail.getImageName();
												
												
												String filePath = Environment
														.getExternalStorageDirectory()
														.getAbsolutePath()
														+ initail_path;
												String editedImagePath = imageCountEdited
														.getEditedImages().get(
																productCode);
												String imageName = editedImagePath
														.substring(editedImagePath
																.lastIndexOf("/") + 1);

												
												// Preferred path: the current project's .Edited
												// folder with the edited file's name, here "a.jpg".
												String initail_folder_path = 
														"/ZenbeTec-SK/"
														+ pref.getProjectName()
														+"/.Edited/"
														+ imageName;
												
												
												String folderToCreate = Environment
														.getExternalStorageDirectory()
														.getAbsolutePath()
														+ initail_folder_path;

												File file = new File(
														folderToCreate);

												String imagePath = "file:///"
														+ folderToCreate;

												// The edited path is switched to the preferred
												// location first. If no file exists there, it is
												// overwritten with the fallback path below.
												imageCountEdited
														.getEditedImages()
														.put(productCode,
																imagePath);
												
												imageDetail.setImageCountForEdited(
														
														imageDetail.getImageCountList().get(j).getProductTypeId(), imageCountEdited);
												
												
												if (!file.exists()) {

													imagePath = "file:///"
															+ filePath;
													imageCountEdited
															.getEditedImages()
															.put(productCode,
																	imagePath);
													
													imageDetail.setImageCountForEdited(imageDetail.getImageCountList().get(j).getProductTypeId(), imageCountEdited);
												}
											}
										}
									}
								}
							}
						}

					}

					pPojo.getImageDetailList().set(i, imageDetail);

				}
				
				
				globalState.set_photoPrintProductPojo(pPojo);

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				
				
				
				// The dialog is dismissed before leaving, and finish means Back from the print
				// list does not return to this list.
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				globalState.setFROM(Constant.MY_PROJECT);
				Intent intent = new Intent(MyProject.this, PhotoPrintsList.class);
				intent.putExtra(constant.KEY_FROM, Constant.MY_PROJECT);
				startActivity(intent);

				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Puts the screen into the same empty state that Load shows when there are no saved rows.
	 */
	public void showNoData(){		
			
			   listView.setVisibility(View.GONE);
			   tv_noData.setVisibility(View.VISIBLE);
			   infoDel.setVisibility(View.GONE);
		
	}

}
