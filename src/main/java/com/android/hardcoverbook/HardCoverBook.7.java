package com.android.hardcoverbook;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.beans.BackgroundPojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.beans.ProductListDetailBean;
import com.android.beans.TextPojo;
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
import com.zenbetec.eu.BaseActivity;
import com.zenbetec.eu.HelpScreen_Landscape_Activity;
import com.zenbetec.eu.LoadCanvas;
import com.zenbetec.eu.MenuActivity;
import com.zenbetec.eu.PreviewBackgroundFragment;
import com.zenbetec.eu.R;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Editor activity for hard cover books. It handles the toolbar, carousel and page add/delete
 * clicks, and keeps undo stacks for the odd and even pages and for both covers.
 */
public class HardCoverBook extends LoadCanvas implements HardCoverPageIndex, View.OnClickListener,
		IpostionListnuer, IChangeListener, LongPressInterface, BookBorderLayout,
		AddPhotosInterface, SwitchPhotoContainerInterface, View.OnDragListener,
		View.OnLongClickListener , IDialogListener,QuickBookInterface,OnTaskCompleted,QuickBookInterfaceCarousal, AddBackgroundsInterface,PreviewBackgroundFragment.CustomEditButtonListenerToActivity
{
	/**
	 * These fields are static, so they are shared by all instances and kept between openings of
	 * the editor.
	 */
	public static boolean carouselView;
	public static int flipIndex=0;
	public static Boolean forward_flag=false;
	public static Boolean backWard_flag=false;
	public static int finalAry_Count=0;
	public static RecyclerView fontColorGallery;

	private Context mContext;
	private int orderMsg_count=0;
	private int STYLE_TYPE;
	private List<ParpageBean> parentArrayList;
	private LinkedList<List<ParpageBean>> parpageOodBeansStack,parpageEvenBeansStack;
	private LinkedList<PagePojo> hardBackCoverEelementStack,hardCoverEelementStack;
	private ImageView dodoImage;
	private String helpConcatenateString;
	private boolean isCalculate = false;
	private boolean IsProjectSaving = false;
	private Boolean IsTextBtn_Status = true;
	private TextView mTextViewPreviousSelction;
	int selectBackgroundType;
	int leftindex;

	private TextView tv_carousel_move;
	private TextView ivWinBtnImg;
	private boolean isCarouselLoaded;
	private boolean isCarouselListBuilt;
	private boolean ivWinAddDelSelected;
	private TextView autoMoverightBtn;
	private int currentRange;
	private boolean firstTymCarouselEdit;
	private boolean isAddToRightSelected;
	private boolean isAddToLeftSelected;

	private ProgressDialog mProgressDialog;
	private ProductListDetailBean productListDetailBean;
	private boolean FROM_CART_HOME=false;

	private ImageView iv_productInfo_preview;
	private FrameLayout framelayout;

	// Handles clicks on the editor toolbar, the carousel and the page add/delete buttons.
	@Override
	public void onClick(View v)
	{
		try
		{
			int id = v.getId();
			// Only the right-background case changes this local copy; the list lookups read
			// this.pageindexvalue.
			int pageindexvalue = this.pageindexvalue;
			// Integer division, so leftindex 5 gives page index 2.
			currentPageIndex = leftindex/2;

			switch (id)
			{

				// Each toolbar button toggles its fragment. Closing resets the help key to the
				// editor's preview key. Opening sets a screen-specific key, which the dodoImage
				// help button reads.
				case R.id.add_photos_bt :
					if(previewAddPhotosFragment.getView().getVisibility()==View.VISIBLE)
						{
							isCloseFragment(1, View.GONE);
							fOpenEditableFragment=null;
							helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
							isDodoAvailable();
						}
					else
					{
						helpConcatenateString="customizetype_photorepository_screen";
						isDodoAvailable();
						isCloseFragment(1, View.VISIBLE);
						fOpenEditableFragment=previewAddPhotosFragment;
						previewAddPhotosFragment.refreshPhotosView();
					}

					right_layout.setVisibility(View.GONE);
					left_layout.setVisibility(View.GONE);
					positionSlider(View.GONE);
					// The returned view is kept so that undo can reset its highlight.
					mTextViewPreviousSelction = utility.MenuButtonTextColor(previewAddPhotosFragment.getView().getVisibility(), add_photosview, R.drawable.repository, 0);
					break;
				case R.id.apply : // apply click
					FROM_CART_HOME=true;
					isCalculate = true;
					// The paging fields are static and outlive this activity, so they are reset
					// before the editor is left.
					pref.saveCurrentIndex(0);
					flipIndex = 0;
					backWard_flag = false;
					forward_flag = false;
					// Apply saves only when orderMsg_count is 1. Any other value shows the
					// review-all-pages message instead.
					if(orderMsg_count==1)
					{
						SaveScreenShotOfPerPage(mContext);
						utility.saveLogFile(LogFileArrayList, this, "");
						// if the project is from order fragment project name
						// needs confirmation
						if (globalState.getFROM() == Constant.ORDER_PROJECT && !myOrderNameConfirmstion)
						{
							try
							{
								showAlertForProjectNameonApply();
							} catch (Exception e)
							{
								e.printStackTrace();
							}

						} else
						{
							try
							{
                                // SaveImageInFile receives the opposite of the ordered-name check:
                                // false when the name is found there, true otherwise.
                                if(dataBase.checkForNameAvailabilityinOredered(pref.getProjectName()))
                                {
                                    // executeOnExecutor exists from API 11, where plain execute()
                                    // runs tasks one at a time. The thread pool lets this save run
                                    // alongside other tasks.
                                    if (Build.VERSION.SDK_INT >= 11)
                                    {
                                        new SaveImageInFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,false);
                                    }
                                    else
                                    {
                                        new SaveImageInFile().execute(false);
                                    }
                                }
                                else
                                {
                                    if (Build.VERSION.SDK_INT >= 11)
                                    {
                                        new SaveImageInFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,true);
                                    }
                                    else
                                    {
                                        new SaveImageInFile().execute(true);
                                    }
                                }
							} catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					}
					else
					{
						showAlertDialogToShowMessage(utility.getString(Constant.Preview_popup_reviewallpages, pref.getCheckedRadioButtonName(mContext)),
								utility.getString(Constant.Preview_popup_reviewallpages_ok, pref.getCheckedRadioButtonName(mContext)));
					}


					break;
				// Back with changes asks the user to save, and an ordered project first needs its
				// name confirmed. Back without changes saves a new project in the background,
				// while my and ordered projects go straight to the menu.
				case R.id.back : // save project

					FROM_CART_HOME=true;
					AddUserActionInLogFile(26, "", 0,"");
					utility.saveLogFile(LogFileArrayList, this, "");
					isCalculate = false;

					pref.saveCurrentIndex(0);
					flipIndex = 0;
					backWard_flag = false;
					forward_flag = false;

					IsProjectSaving = false;

					if (changesDone && globalState.getFROM() == Constant.ORDER_PROJECT)
					{
						if (!myOrderNameConfirmstion)
						{
							showAlertForProjectNameOnBack();
						} else
						{
							showDialog_SaveProject();
						}

					} else if (changesDone && globalState.getFROM() == Constant.MY_PROJECT)
					{
						showDialog_SaveProject();
					} else if (changesDone && globalState.getFROM() == Constant.CREATE_PROJECT){
						showDialog_SaveProject();

					} else if(globalState.getFROM() == Constant.CREATE_PROJECT){

                        try {
                            if (Build.VERSION.SDK_INT >= 11) {


                                new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pref
                                        .getProjectName());
                            } else {

                                new SaveImageInFileBack().execute(pref
                                        .getProjectName());
                            }
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    } else if (globalState.getFROM() == Constant.MY_PROJECT)
					{
						// One progress dialog is created lazily and reused by every case.
						if (mProgressDialog == null)
						{
							mProgressDialog = new ProgressDialog(mContext);
						}
						try
						{
							if (mProgressDialog != null && !mProgressDialog.isShowing())
							{
								mProgressDialog.setMessage(utility.getString(Constant.Misc_loading, pref.getCheckedRadioButtonName(mContext)));
								mProgressDialog.show();
							}
						} catch (Exception e)
						{
							e.printStackTrace();
						}
						// onClick runs on the UI thread, so runOnUiThread executes this block at
						// once, before returning. The dialog is dismissed right after it is shown.
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								try
								{
									mProgressDialog.dismiss();
									mProgressDialog.cancel();

									Intent intent = new Intent(mContext,MenuActivity.class);
									startActivity(intent);
									overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);

								} catch (Exception e)
								{
									e.printStackTrace();
								}
							}
						});
					} else if (globalState.getFROM() == Constant.ORDER_PROJECT)
					{
						if (mProgressDialog == null)
						{
							mProgressDialog = new ProgressDialog(mContext);
						}
						try
						{
							if (mProgressDialog != null && !mProgressDialog.isShowing())
							{
								mProgressDialog.setMessage(utility.getString(Constant.Misc_loading, pref.getCheckedRadioButtonName(mContext)));
								mProgressDialog.show();
							}
						} catch (Exception e)
						{
							e.printStackTrace();
						}
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								try
								{
									mProgressDialog.dismiss();
									mProgressDialog.cancel();

									Intent intent = new Intent(mContext,MenuActivity.class);
									startActivity(intent);
									overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);

								} catch (Exception e)
								{
									e.printStackTrace();
								}
							}
						});
					}
					break;
				case R.id.back_wizScrnBtn : // wizard

					AddUserActionInLogFile(27, "", 0,"");
					utility.saveLogFile(LogFileArrayList, this, "");
					pref.saveCurrentIndex(0);
					showAlertForWizBack();

					break;
				case R.id.background_editbt_right : // edit background right
				{
					isCloseFragment(0, View.GONE);
					positionSlider(View.GONE);
						xyHW = utility.getXYCordinatedOfView(hardCover1);
						BackgroundPojo backgroundPojo;
						// When SelectedPageSprade is 39, the background of elementPojo page 0 is
						// edited with index 0. Any other value is replaced by 10, and the even
						// page at pageindexvalue is used.
						if (SelectedPageSprade == 39)
						{
							selectBackgroundType = 127;
							backgroundPojo = (BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getBackGroundPojo().get(0);
							pageindexvalue = 0;
						}
						else
						{
							SelectedPageSprade = 10;
							evenBean = (ParpageBean) evenArrayList.get(this.pageindexvalue);
							pagePojo = (PagePojo) evenBean.getPagePojo();
							backgroundPojo = (BackgroundPojo) pagePojo.getBackGroundPojo().get(0);
							selectBackgroundType = 125;
						}
						// xyHW holds x, y, width and height of hardCover1. A background covers one
						// page, so it gets half the spread width. When SelectedPageSprade is 39, x
						// moves to the middle of the spread. Example: 0, 50, 800, 600 gives x 400,
						// y 50, width 400, height 600.
						backgroundPojo.setPixelX(xyHW[0]);
						if (SelectedPageSprade == 39) {
							backgroundPojo.setPixelX(xyHW[0]+xyHW[2]/2.0F);
						}
						backgroundPojo.setPixelY(xyHW[1]);
						backgroundPojo.setPixelWidth(xyHW[2]/2.0F);
						backgroundPojo.setPixelHeight(xyHW[3]);

						if (backgroundPojo.getInitalImageUrl().contains("file://"))
						{
							onSingleTouch(SelectedPageSprade, 0, pageindexvalue, selectBackgroundType);
						}

						if (backgroundPojo.getInitalImageUrl().contains("file://"))
						{
						onSingleTouch(spradType, 0, pageindexvalue, selectBackgroundType);
						}

					break;
				}
				case R.id.background_editbt_left : // edit background left
				{
					isCloseFragment(0, View.GONE);
					positionSlider(View.GONE);

						xyHW = utility.getXYCordinatedOfView(hardCover1);
						BackgroundPojo backgroundPojo;
						int pageIndex;
						// Left counterpart: 105 selects elementPojo page 1 with index 1. Otherwise
						// SelectedPageSprade becomes 9, the odd page at pageindexvalue is edited,
						// and pageindexvalue + 1 is passed on.
						if (SelectedPageSprade == 105)
						{
							selectBackgroundType = 128;
							backgroundPojo = (BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getBackGroundPojo().get(0);
							pageIndex = 1;
						}
						else
						{
							SelectedPageSprade = 9;
							pageIndex = this.pageindexvalue + 1;
							oodBean = (ParpageBean) oodArrayList.get(this.pageindexvalue);
							pagePojo = (PagePojo) oodBean.getPagePojo();
							backgroundPojo = (BackgroundPojo) pagePojo.getBackGroundPojo().get(0);
							selectBackgroundType = 126;
						}

						// The left background always starts at the spread's left edge and takes
						// half its width.
						backgroundPojo.setPixelX(xyHW[0]);
						backgroundPojo.setPixelY(xyHW[1]);
						backgroundPojo.setPixelWidth(xyHW[2]/2.0F);
						backgroundPojo.setPixelHeight(xyHW[3]);

						if (backgroundPojo.getInitalImageUrl().contains("file://"))
						{
							onSingleTouch(SelectedPageSprade, 0, pageIndex, selectBackgroundType);
						}

						if (backgroundPojo.getInitalImageUrl().contains("file://"))
						{
							onSingleTouch(spradType, 0, pageIndex, selectBackgroundType);
						}

					break;
				}
				case R.id.bg_color_bt : // edit background
					saveBackgroundImages();
					getThemeBackgroundId();
					positionSlider(View.VISIBLE);
					right_layout.setVisibility(View.GONE);
					left_layout.setVisibility(View.GONE);
					previewBackgroundFragment.setCustomButtonListnerToActivity(this);
					if(previewBackgroundFragment.getView().getVisibility()==View.VISIBLE)
                    {
                        isCloseFragment(2, View.GONE);
                        positionSlider(View.GONE);
                        helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
                        isDodoAvailable();
                    }
					else{    helpConcatenateString="customizetype_bgcolor_screen";
                        isDodoAvailable();

						STYLE_TYPE=11;
						// Labels are trimmed and compared case-insensitively with the localized
						// front and back cover strings. Covers open the fragment without the
						// position slider; interior spreads go on below.
						if(!rightIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))&&!leftIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext))))
						{
							// With neither page selector visible, the fragment is closed.
							if(rightLayoutImageView.getVisibility()==View.INVISIBLE&&leftLayoutImageView.getVisibility()==View.INVISIBLE)
							{
								positionSlider(View.GONE);
								isCloseFragment(2, View.GONE);
								fOpenEditableFragment=null;
							}
							else
							{
								// The first spread (flipIndex 0, empty left label) shows only the
								// right selector. The last spread (flipIndex equal to
								// finalAry_Count) shows only the left one. All others show both.
								if(flipIndex==0&&leftIndexText.getText().toString().isEmpty())
								{
									rightLayoutImageView.setVisibility(View.VISIBLE);
									leftLayoutImageView.setVisibility(View.INVISIBLE);
									iBookIndexListnuer.onBookIndexChange(1);
								}
								else if(flipIndex==finalAry_Count)
								{
									rightLayoutImageView.setVisibility(View.INVISIBLE);
									leftLayoutImageView.setVisibility(View.VISIBLE);
									iBookIndexListnuer.onBookIndexChange(0);
								}
								else
								{
									rightLayoutImageView.setVisibility(View.VISIBLE);
									leftLayoutImageView.setVisibility(View.VISIBLE);
								}
								if(leftIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext))))
								{
									positionSlider(View.GONE);
									isCloseFragment(2, View.GONE);
									fOpenEditableFragment=null;

								}
								else
								{
									positionSlider(View.VISIBLE);
									isCloseFragment(2, View.VISIBLE);
									fOpenEditableFragment=previewBackgroundFragment;
								}
							}
						}
						else
						{
							positionSlider(View.GONE);
							isCloseFragment(2, View.VISIBLE);
							fOpenEditableFragment=previewBackgroundFragment;
						}

					}

					mTextViewPreviousSelction = utility.MenuButtonTextColor(previewBackgroundFragment.getView().getVisibility(), bg_colorView,
							R.drawable.bgbutton, 1);
					break;
				case R.id.border_color_bt : // border click
					getThemeBackgroundId();
					positionSlider(View.VISIBLE);
					right_layout.setVisibility(View.GONE);
					left_layout.setVisibility(View.GONE);

					// Same flow as the background button, except that closing hides the border
					// slider and the fragment stays open on the back cover.
					if(previewBorderFragment.getView().getVisibility()==View.VISIBLE)
					{
						borderSlider(View.GONE);
						positionSlider(View.GONE);
						helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
						isDodoAvailable();
					}
					else{
						helpConcatenateString="customizetype_imageborder_screen";
						isDodoAvailable();
						STYLE_TYPE=12;
						if(!rightIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))&&!leftIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext))))
						{
							if(rightLayoutImageView.getVisibility()==View.INVISIBLE&&leftLayoutImageView.getVisibility()==View.INVISIBLE)
							{
								positionSlider(View.GONE);
								isCloseFragment(3, View.GONE);
								fOpenEditableFragment=null;
							}
							else
							{
								if(flipIndex==0&&leftIndexText.getText().toString().isEmpty())
								{
									rightLayoutImageView.setVisibility(View.VISIBLE);
									leftLayoutImageView.setVisibility(View.INVISIBLE);
								}
								else if(flipIndex==finalAry_Count)
								{
									rightLayoutImageView.setVisibility(View.INVISIBLE);
									leftLayoutImageView.setVisibility(View.VISIBLE);
								}
								else
								{
									rightLayoutImageView.setVisibility(View.VISIBLE);
									leftLayoutImageView.setVisibility(View.VISIBLE);
								}
								if(leftIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext))))
								{
									positionSlider(View.GONE);
									isCloseFragment(3, View.VISIBLE);
									fOpenEditableFragment=previewBorderFragment;

								}
								else
								{
									positionSlider(View.VISIBLE);
									isCloseFragment(3, View.VISIBLE);
									fOpenEditableFragment=previewBorderFragment;

								}
							}
						}
						else
						{
							positionSlider(View.GONE);
							isCloseFragment(3, View.VISIBLE);
							fOpenEditableFragment=previewBorderFragment;
						}

					}

					mTextViewPreviousSelction = utility.MenuButtonTextColor(previewBorderFragment.getView().getVisibility(), border_colorView,
							R.drawable.borderbutton, 2);
					break;


				case R.id.text_bt : // text editor
				{
					int evenPageIndex = this.pageindexvalue;
					int oddPageIndex = this.pageindexvalue;
					// pageindexvalue can be negative; list lookups then use index 0.
					if (evenPageIndex < 0)
					{
						evenPageIndex = 0;
					}
					if (oddPageIndex < 0)
					{
						oddPageIndex = 0;
					}

					// For page positions 7 to 10 the text is loaded first. Position 9 reads
					// pageindexvalue + 1, as the left background does.
					if ((PAGE_POSITION==8)
							||(PAGE_POSITION==7)
							||(PAGE_POSITION==10)
							||(PAGE_POSITION==9))
					{
						if (PAGE_POSITION == 9)
						{
							setTextWhenClickOnTextIcon(this.pageindexvalue + 1, PAGE_POSITION);
						} else
						{
							setTextWhenClickOnTextIcon(this.pageindexvalue, PAGE_POSITION);
						}
					}
					if(previewTextFragment.getView().getVisibility()==View.VISIBLE){
						applyText();
						helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
						isDodoAvailable();

					}
					else{
						helpConcatenateString="customizetype_text_screen";
						isDodoAvailable();
						// Every branch below follows one rule. When the page's first text has
						// isContainerExist() 0, applyText runs. With no text, or a text inside a
						// container, that side's controls and the font dialog open, and an open
						// fragment is closed when stoprecursivecalling is nonzero.
						if(rightIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext))))
						{
							setTextWhenClickOnTextIcon(0, 39);
							if(((PagePojo) elementPojo.getPagePojo().get(0)).getTextPojo()!=null&&((PagePojo) elementPojo.getPagePojo().get(0)).getTextPojo().size()>0)
							{
								if(((TextPojo) ((PagePojo) elementPojo.getPagePojo().get(0)).getTextPojo().get(0)).isContainerExist()!=0)
								{
									IsTextBtn_Status = true;

									manageRightBt();
									showDialogOnTextColorFontChange();

									if (stoprecursivecalling != 0)
									{
										isCloseFragment(0, View.GONE);
									}
								}
								else
									applyText();
							}
							else
							{
								IsTextBtn_Status = true;
								manageRightBt();
								showDialogOnTextColorFontChange();

								if (stoprecursivecalling != 0)
								{
									isCloseFragment(0, View.GONE);
								}
							}
						}
						else if(leftIndexText.getText().toString().trim().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext))))
						{
							setTextWhenClickOnTextIcon(1, 105);
							if(((PagePojo) elementPojo.getPagePojo().get(1)).getTextPojo()!=null&&((PagePojo) elementPojo.getPagePojo().get(1)).getTextPojo().size()>0)
							{
								if(((TextPojo) ((PagePojo) elementPojo.getPagePojo().get(1)).getTextPojo().get(0)).isContainerExist()!=0)
								{
									IsTextBtn_Status = true;

									manageLeftBt();
									showDialogOnTextColorFontChange();

									if (stoprecursivecalling != 0)
									{
										isCloseFragment(0, View.GONE);
									}
								}
								else
									applyText();
							}
							else
							{
								IsTextBtn_Status = true;
								manageLeftBt();
								showDialogOnTextColorFontChange();

								if (stoprecursivecalling != 0)
								{
									isCloseFragment(0, View.GONE);
								}
							}
						}
						else if(rightLayoutImageView.getVisibility()==View.INVISIBLE&&leftLayoutImageView.getVisibility()==View.INVISIBLE)
					{
						applyText();
					}
						else if(flipIndex==0&&leftIndexText.getText().toString().isEmpty())
						{
							if(evenArrayList.get(evenPageIndex).getPagePojo().getTextPojo()!=null&&evenArrayList.get(evenPageIndex).getPagePojo().getTextPojo().size()>0)
							{
								if(((TextPojo) evenArrayList.get(evenPageIndex).getPagePojo().getTextPojo().get(0)).isContainerExist()!=0)
								{
									IsTextBtn_Status = true;
									manageRightBt();
									showDialogOnTextColorFontChange();

									if (stoprecursivecalling != 0)
									{
										isCloseFragment(0, View.GONE);
									}
								}
								else
									applyText();
							}
							else
							{
								IsTextBtn_Status = true;
								manageRightBt();
								showDialogOnTextColorFontChange();

								if (stoprecursivecalling != 0)
								{
									isCloseFragment(0, View.GONE);
								}
							}
						}
						else if(flipIndex==finalAry_Count)
						{
							if(oodArrayList.get(oddPageIndex).getPagePojo().getTextPojo()!=null&&oodArrayList.get(oddPageIndex).getPagePojo().getTextPojo().size()>0)
							{
								if(((TextPojo) oodArrayList.get(oddPageIndex).getPagePojo().getTextPojo().get(0)).isContainerExist()!=0)
								{
									IsTextBtn_Status = true;
									manageLeftBt();

									showDialogOnTextColorFontChange();

									if (stoprecursivecalling != 0)
									{
										isCloseFragment(0, View.GONE);
									}
								}
								else
									applyText();
							}
							else
							{
								IsTextBtn_Status = true;
								manageLeftBt();

								showDialogOnTextColorFontChange();

								if (stoprecursivecalling != 0)
								{
									isCloseFragment(0, View.GONE);
								}
							}
						}
						else if((evenArrayList.get(evenPageIndex).getPagePojo().getTextPojo()!=null&&evenArrayList.get(evenPageIndex).getPagePojo().getTextPojo().size()>0)||oodArrayList.get(oddPageIndex).getPagePojo().getTextPojo()!=null&&oodArrayList.get(oddPageIndex).getPagePojo().getTextPojo().size()>0){

							if(pref.getLAYOUT_CHANGE_VALUE()==10){
								if(evenArrayList.get(evenPageIndex).getPagePojo().getTextPojo()!=null&&evenArrayList.get(evenPageIndex).getPagePojo().getTextPojo().size()>0)
								{
									if(((TextPojo) evenArrayList.get(evenPageIndex).getPagePojo().getTextPojo().get(0)).isContainerExist()!=0)
									{
										IsTextBtn_Status = true;
										manageRightBt();
										showDialogOnTextColorFontChange();

										if (stoprecursivecalling != 0)
										{
											isCloseFragment(0, View.GONE);
										}
									}
									else
										applyText();
								}
								else
								{
									IsTextBtn_Status = true;
									manageRightBt();
									showDialogOnTextColorFontChange();

									if (stoprecursivecalling != 0)
									{
										isCloseFragment(0, View.GONE);
									}
								}

							}else if(pref.getLAYOUT_CHANGE_VALUE()==9){
								if(oodArrayList.get(oddPageIndex).getPagePojo().getTextPojo()!=null&&oodArrayList.get(oddPageIndex).getPagePojo().getTextPojo().size()>0)
								{
									if(((TextPojo) oodArrayList.get(oddPageIndex).getPagePojo().getTextPojo().get(0)).isContainerExist()!=0)
									{
										IsTextBtn_Status = true;
										manageLeftBt();
										showDialogOnTextColorFontChange();

										if (stoprecursivecalling != 0)
										{
											isCloseFragment(0, View.GONE);
										}
									}
									else
										applyText();
								}
								else
								{
									IsTextBtn_Status = true;
									manageLeftBt();
									showDialogOnTextColorFontChange();

									if (stoprecursivecalling != 0)
									{
										isCloseFragment(0, View.GONE);
									}
								}

							}
							else if(pref.getLAYOUT_CHANGE_VALUE()==8||pref.getLAYOUT_CHANGE_VALUE()==7)
							{
								// a page counts as editable unless it has a text without container
								boolean marker1 = !( evenArrayList.get(evenPageIndex).getPagePojo().getTextPojo()!=null&&evenArrayList.get(evenPageIndex).getPagePojo().getTextPojo().size()>0&&((TextPojo) evenArrayList.get(evenPageIndex).getPagePojo().getTextPojo().get(0)).isContainerExist()==0);
								boolean marker2 = !(oodArrayList.get(oddPageIndex).getPagePojo().getTextPojo()!=null&&oodArrayList.get(oddPageIndex).getPagePojo().getTextPojo().size()>0&&((TextPojo) oodArrayList.get(oddPageIndex).getPagePojo().getTextPojo().get(0)).isContainerExist()==0);
								if(marker1&&marker2)
								{
									IsTextBtn_Status = true;

									if (PAGE_POSITION == 10)
									{
										manageRightBt();
									} else
									{
										manageLeftBt();
									}
									showDialogOnTextColorFontChange();

									if (stoprecursivecalling != 0)
									{
										isCloseFragment(0, View.GONE);
									}
								}
								else
									applyText();
							}
							else
								applyText();

						}else{
							IsTextBtn_Status = true;
							if (PAGE_POSITION == 10)
							{
								manageRightBt();
							} else
							{
								manageLeftBt();
							}
							showDialogOnTextColorFontChange();

							if (stoprecursivecalling != 0)
							{
								isCloseFragment(0, View.GONE);
							}
						}

				}
					// Position 10 hides the left bottom layout and shows the left selector; other
					// positions do the same on the right side.
					if (PAGE_POSITION == 10)
					{
						left_layout.setVisibility(View.GONE);
						leftLayoutImageView.setVisibility(View.VISIBLE);
					} else
					{
						right_layout.setVisibility(View.GONE);
						rightLayoutImageView.setVisibility(View.VISIBLE);
					}

					mTextViewPreviousSelction = utility.MenuButtonTextColor(previewTextFragment.getView().getVisibility(), text_changeView, R.drawable.textbutton, 3);

					break;
				}

				case R.id.undo_bt : // undo click

					if (mTextViewPreviousSelction != null)
					{
						mTextViewPreviousSelction = utility.MenuButtonTextColor(View.GONE, mTextViewPreviousSelction, R.drawable.repository, 0);
					}
					if (stoprecursivecalling != 0)
					{
						isCloseFragment(0, View.GONE);
					}

					// Confirmation is asked only when some undo stack holds entries. Null stacks
					// count as empty, and with all of them empty the click only resets the menu.
					if (((parpageEvenBeansStack != null && parpageEvenBeansStack.size() > 0) || (parpageOodBeansStack != null && parpageOodBeansStack
							.size() > 0))
							|| (hardCoverEelementStack != null && hardCoverEelementStack.size() > 0)
							|| (hardBackCoverEelementStack != null && hardBackCoverEelementStack.size() > 0))
					{
						showAlertDialogToShowMessage(utility.getString(Constant.Preview_Undo_Alert_Title, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.Preview_Undo_Alert_Message, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.Preview_Undo_Alert_Yes, pref.getCheckedRadioButtonName(mContext)),
								utility.getString(Constant.Preview_Undo_Alert_No, pref.getCheckedRadioButtonName(mContext)), (byte) 101);
					}
					break;
					case R.id.dodoImage:
					{
						// Opens help for the screen key left by the last toolbar toggle.
						AddUserActionInLogFile(25, "", 0 ,"");
						Intent intent = new Intent(mContext,HelpScreen_Landscape_Activity.class);
						intent.putExtra("screen", helpConcatenateString);
						intent.putExtra("from", "dodo");
						mContext.startActivity(intent);
						break;
					}
				case R.id.editBtnImg:
					editBtnImg();
					break;
				case R.id.activeEditBtn:
					activEditBtn();
					break;
				case R.id.left_layout_button:
					manageLeftBottomLayout();

					break;
				case R.id.right_layout_button:
					manageRightBottomLayout();
					break;
				case R.id.ivWinBtnImg:
					ivWinAddDelSelected = false;
					ivWinBtnImgSelected = true;
					setVisibityOfCarouselViews(false);

						// The user cannot dismiss this dialog. In this case only the
						// adapter-refresh branch dismisses it directly.
						if (mProgressDialog == null)
							mProgressDialog = new ProgressDialog(mContext);
						mProgressDialog.setCancelable(false);
						mProgressDialog.setCanceledOnTouchOutside(false);
						mProgressDialog.setMessage(utility.getString(Constant.EDITOR_CAROUSEL_LOADER_TEXT, pref.getCheckedRadioButtonName(mContext)));
						mProgressDialog.show();
					carouselView = true;
						// A new item list and cleared screenshots make the carousel rebuild from
						// the current pages.
						carouselItemArrayList = new ArrayList<>();
						allScreenshotList.clear();

						// The first opening builds the carousel; later openings either rebuild
						// after edits or reuse the built list.
						if (!isCarouselLoaded) {
							showCarouselView();
							isCarouselLoaded = true;
						} else {
							if (isCarouselListBuilt) {
								if (isCarouselEdited) {
									editCarouselView();
									isCarouselLoaded = true;
								}
								else {

									if (isCarouselEdited) {
										editCarouselView();
										isCarouselEditLoaded = true;
									}
									else{
										carouselVisibility();
									}
								}

							}
							else{
								carouselAdapterHCB.notifyDataSetChanged();
								fontColorGallery.invalidate();
								mProgressDialog.dismiss();
							}
						}

					break;
				// Add/delete mode starts with no side or page selected, and with the add, delete
				// and close controls hidden. Page clicks and the toolbar stay disabled while it is
				// open.
				case R.id.ivWinAddDelBtnImg:
					ivWinAddDelSelected = true;
					ivWinBtnImgSelected = false;
					isAddToLeftSelected=false;
					isAddToRightSelected=false;
					BaseActivity.carouselPagesSelected.clear();
					tv_carousel_delete.setVisibility(View.GONE);
					tv_carousel_add.setVisibility(View.GONE);
					ivCross.setVisibility(View.GONE);
					rl_Quickbook.setVisibility(View.VISIBLE);

					framelayout.setClickable(false);
					toolbarEnabled(false);

					setVisibityOfCarouselViews(true);
					carouselView = true;
					carouselItemArrayList = new ArrayList<>();

					allScreenshotList.clear();

					// This flag is separate from isCarouselLoaded, so each carousel mode is built
					// once on its own.
					if (!isCarouselEditLoaded) {
						showCarouselView();
						isCarouselEditLoaded = true;
					}
					else{
						if (isCarouselListBuilt) {
							if (isCarouselEdited) {
								editCarouselView();
								isCarouselEditLoaded = true;
							} else {
								carouselVisibility();
							}
						} else {
							if (isCarouselEdited) {
								editCarouselView();
								isCarouselEditLoaded = true;
							} else {
								carouselEditAdapterHCB.notifyDataSetChanged();
								fontColorGallery.invalidate();
								mProgressDialog.dismiss();
							}
						}
					}

					tv_carousel_text.setVisibility(View.VISIBLE);
					tv_carousel_text.setText(utility.getString(Constant.EDITOR_CAROUSEL_SCROLL_TITLE,pref.getCheckedRadioButtonName(mContext)));

					tv_carousel_move.setVisibility(View.VISIBLE);
					tv_carousel_move.setText(utility.getString(Constant.EDITOR_CAROUSEL_SCROLL_HELP,pref.getCheckedRadioButtonName(mContext)));

					setValueForCarouselIndex();

					break;
				case R.id.tv_carousel_add:
				{
					//to enable add left button to add spreads.
					tv_add_to_left.setEnabled(true);
					tv_add_to_left.setClickable(true);
					//to enable add right button to add spreads.
					tv_add_to_right.setEnabled(true);
					tv_add_to_right.setClickable(true);

					if (firstTymCarouselEdit) {
						if (globalState.getFROM() == Constant.CREATE_PROJECT) {
							// currentRange is the list size less 4 on the first carousel edit of a
							// new project, otherwise less 2. With 26 entries that is 22 or 24.
							currentRange = parentArrayList.size() - 4;
						} else {
							currentRange = parentArrayList.size() - 2;
						}

					} else {
						currentRange = parentArrayList.size() - 2;
					}

					// Shared flags in Constant: no side is chosen yet, and the action is
					// "carousel_add".
					Constant.HCHPCarouselCountCheck = 0;
					Constant.addCaruselLeftRight = null;
					Constant.addDeleteButtonType = "carousel_add";
					setVisibityOfCarouselViews(true);
					if (globalState.getFROM() == Constant.CREATE_PROJECT) {
						// Steps up to the next allowed page count, and only while the list is
						// shorter than the last entry of pageRangeArr. It takes the first entry
						// not smaller than currentRange. add_del_page_range becomes the gap to the
						// following entry, and currentRange becomes that following entry. Example:
						// entries 24, 32, 40 and currentRange 22 give add_del_page_range 8 and
						// currentRange 32. When no entry matches, add_del_page_range keeps its
						// earlier value.
						if (parentArrayList.size() < pageRangeArr.get(pageRangeArr.size() - 1)) {
							for (int i = 0; i < pageRangeArr.size(); i++) {
								if (currentRange <= pageRangeArr.get(i)) {
									currentRange = pageRangeArr.get(i);
									add_del_page_range = pageRangeArr.get(i + 1) - currentRange;
									currentRange = pageRangeArr.get(i + 1);
									break;
								}
							}
						}
					} else {
						if (parentArrayList.size() < pageRangeArr.get(pageRangeArr.size() - 1)) {
							for (int i = 0; i < pageRangeArr.size(); i++) {
								if (currentRange <= pageRangeArr.get(i)) {
									currentRange = pageRangeArr.get(i);
									add_del_page_range = pageRangeArr.get(i + 1) - currentRange;
									currentRange = pageRangeArr.get(i + 1);
									break;
								}
							}
						}
					}

					tv_add_to_right.setVisibility(View.VISIBLE);
					tv_add_to_left.setVisibility(View.VISIBLE);
					// Both placeholder spellings, "%ld" and "%Id", are replaced. The buttons count
					// spreads, half the page range, so a range of 8 reads as 4.
					String text1 = utility.getString(Constant.EDITOR_ADD_SPREAD_RIGHT, pref.getCheckedRadioButtonName(mContext)).replace("%ld", String.valueOf(add_del_page_range / 2)).replace("%Id", String.valueOf(add_del_page_range / 2));
					tv_add_to_right.setText(text1);
					String text2 = utility.getString(Constant.EDITOR_ADD_SPREAD_LEFT, pref.getCheckedRadioButtonName(mContext)).replace("%ld", String.valueOf(add_del_page_range / 2)).replace("%Id", String.valueOf(add_del_page_range / 2));
					tv_add_to_left.setText(text2);

					carouselEditAdapterHCB.modifySelectedPage();
					isAddToLeftSelected=false;
					isAddToRightSelected=false;
					BaseActivity.carouselPagesSelected.clear();
					carouselEditAdapterHCB.notifyDataSetChanged();

					isCarouselDeleteClicked = false;
					isEdit = true;
					tv_carousel_add.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_add_selected, 0, 0);
					tv_carousel_delete.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_del, 0, 0);

					tv_carousel_move.setVisibility(View.GONE);
					tv_carousel_text.setVisibility(View.VISIBLE);
					tv_carousel_text.setText(utility.getString(Constant.EDITOR_ADD_SPREAD_TITLE,pref.getCheckedRadioButtonName(mContext)));


					// Unlike the buttons, the info message shows the range in pages.
					String infoText = utility.getString(Constant.EDITOR_ADD_PAGE_INFO_MESSAGE, pref.getCheckedRadioButtonName(mContext)).replace("%ld", String.valueOf(add_del_page_range)).replace("%Id", String.valueOf(add_del_page_range));
					tv_page_info_msg.setText(infoText);
					// With 24 carousel entries this passes (24 - 4) / 2 + 4 = 14.
					setCarAddLeftRightBtnHCB((carouselArr.size() - 4) / 2 + 4);

					// The add and delete selection flags are kept opposite.
					addPageOnSpreadSelection = true;
					deletePageOnSpreadSelection = false;

					break;
				}


				// Deletion is refused once the book is at the product's minimum. For a new project
				// the count leaves out 4 entries; for other projects the full list size is
				// compared.
				case R.id.tv_carousel_delete:
					if (firstTymCarouselEdit) {
						if (globalState.getFROM() == Constant.CREATE_PROJECT) {
							currentRange = parentArrayList.size() - 4;
						} else {
							currentRange = parentArrayList.size() - 2;
						}

					} else {
						currentRange = parentArrayList.size() - 2;
					}

					if (globalState.getFROM() == Constant.CREATE_PROJECT) {
						if (parentArrayList.size() - 4 == Integer.parseInt(globalState.getProductListDetailBean()
								.getMinPage())) {
							showCarouselPageLimitDialog(Constant.EDITOR_CAROUSEL_DEL_VAL);
							break;
						} else {
							if (globalState.getFROM() == Constant.CREATE_PROJECT) {
								if (parentArrayList.size() < pageRangeArr.get(pageRangeArr.size() - 1)) {
									for (int i = 0; i < pageRangeArr.size(); i++) {
										// Steps down: it finds the first entry not smaller than
										// currentRange and sets add_del_page_range to that entry's
										// gap to the entry before. Example: entries 24, 32, 40 and
										// currentRange 30 match 32 and give a range of 8.
										if (currentRange <= pageRangeArr.get(i)) {
											currentRange = pageRangeArr.get(i);
											add_del_page_range = currentRange - pageRangeArr.get(i - 1);
											currentRange = pageRangeArr.get(i - 1);
											break;
										}
									}
								}
							} else {
								if (parentArrayList.size() < pageRangeArr.get(pageRangeArr.size() - 1)) {
									for (int i = 0; i < pageRangeArr.size(); i++) {
										if (currentRange <= pageRangeArr.get(i)) {
											currentRange = pageRangeArr.get(i);
											add_del_page_range = currentRange - pageRangeArr.get(i - 1);
											currentRange = pageRangeArr.get(i + 1);
											break;
										}
									}
								}
							}

							carouselEditAdapterHCB.modifySelectedPage();
							carouselDelClickFirst = true;
							isAddToLeftSelected=false;
							isAddToRightSelected=false;
							BaseActivity.carouselPagesSelected.clear();
							carouselEditAdapterHCB.notifyDataSetChanged();

							isCarouselDeleteClicked = true;
							deletePageOnSpreadSelection = true;
							addPageOnSpreadSelection = false;

							setCarAddLeftRightBtn((carouselArr.size() - 4) / 2 + 4);
							tv_carousel_add.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_add, 0, 0);
							tv_carousel_delete.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_del_selected, 0, 0);

							tv_add_to_right.setVisibility(View.GONE);
							tv_add_to_left.setVisibility(View.GONE);
							ivCross.setVisibility(View.VISIBLE);

							tv_carousel_text.setVisibility(View.VISIBLE);
							tv_carousel_text.setText(utility.getString(Constant.EDITOR_DELETE_SPREAD_TITLE,pref.getCheckedRadioButtonName(mContext)));

							tv_carousel_move.setVisibility(View.GONE);
							tv_page_info_msg.setVisibility(View.VISIBLE);
							String infoText = utility.getString(Constant.EDITOR_DELETE_PAGE_INFO_MESSAGE, pref.getCheckedRadioButtonName(mContext)).replace("%ld", String.valueOf(add_del_page_range/2)).replace("%Id", String.valueOf(add_del_page_range/2));
							tv_page_info_msg.setText(infoText);


						}
					} else {
						if (parentArrayList.size() == Integer.parseInt(globalState.getProductListDetailBean().getMinPage())) {
							showCarouselPageLimitDialog(Constant.EDITOR_CAROUSEL_DEL_VAL);
							break;
						} else {
							if (globalState.getFROM() == Constant.CREATE_PROJECT) {
								if (parentArrayList.size() < pageRangeArr.get(pageRangeArr.size() - 1)) {
									for (int i = 0; i < pageRangeArr.size(); i++) {
										if (currentRange <= pageRangeArr.get(i)) {
											currentRange = pageRangeArr.get(i);
											add_del_page_range = currentRange - pageRangeArr.get(i - 1);
											currentRange = pageRangeArr.get(i - 1);
											break;
										}
									}
								}
							} else {
								// If the lookup throws, for example when the matching entry is the
								// first one and has no predecessor, the page-limit dialog is shown
								// and the click ends.
								try {
									if (parentArrayList.size() < pageRangeArr.get(pageRangeArr.size() - 1)) {
										for (int i = 0; i < pageRangeArr.size(); i++) {
											if (currentRange <= pageRangeArr.get(i)) {
												currentRange = pageRangeArr.get(i);
												add_del_page_range = currentRange - pageRangeArr.get(i - 1);
												currentRange = pageRangeArr.get(i + 1);
												break;
											}
										}
									}
								} catch (Exception e) {
									showCarouselPageLimitDialog(Constant.EDITOR_CAROUSEL_DEL_VAL);
									break;
								}
							}

							carouselEditAdapterHCB.modifySelectedPage();
							carouselDelClickFirst = true;
							isAddToLeftSelected=false;
							isAddToRightSelected=false;
							BaseActivity.carouselPagesSelected.clear();
							carouselEditAdapterHCB.notifyDataSetChanged();

							isCarouselDeleteClicked = true;
							deletePageOnSpreadSelection = true;
							addPageOnSpreadSelection = false;

							setCarAddLeftRightBtn((carouselArr.size() - 4) / 2 + 4);
							tv_carousel_add.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_add, 0, 0);
							tv_carousel_delete.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.carousel_del_selected, 0, 0);

							tv_add_to_right.setVisibility(View.GONE);
							tv_add_to_left.setVisibility(View.GONE);
							ivCross.setVisibility(View.VISIBLE);

							tv_carousel_text.setVisibility(View.VISIBLE);
							tv_carousel_text.setText(utility.getString(Constant.EDITOR_DELETE_SPREAD_TITLE,pref.getCheckedRadioButtonName(mContext)));

							tv_carousel_move.setVisibility(View.GONE);
							tv_page_info_msg.setVisibility(View.VISIBLE);
							String infoText = utility.getString(Constant.EDITOR_DELETE_PAGE_INFO_MESSAGE, pref.getCheckedRadioButtonName(mContext)).replace("%ld", String.valueOf(add_del_page_range / 2)).replace("%Id", String.valueOf(add_del_page_range / 2));
							tv_page_info_msg.setText(infoText);

						}
					}

					break;

				// Both add buttons are disabled at once, so another tap cannot insert a second
				// batch. They are enabled again only when add mode is chosen anew through
				// tv_carousel_add.
				case R.id.tv_add_to_left:
					tv_add_to_left.setClickable(false);
					tv_add_to_left.setEnabled(false);
					//to disable add right button to add spreads.
					tv_add_to_right.setEnabled(false);
					tv_add_to_right.setClickable(false);

					Constant.HCHPCarouselCountCheck = 0;
					Constant.addCaruselLeftRight = "carousel_add_left";
					isAddToRightSelected = true;
					isAddToLeftSelected = false;
					BaseActivity.carouselPagesSelected.clear();
					changesDone = true;
					changesDoneAutoSave = true;
					if (firstTymCarouselEdit) {
						if (globalState.getFROM() == Constant.CREATE_PROJECT) {
							currentRange = parentArrayList.size() - 4;
						} else {
							currentRange = parentArrayList.size() - 2;
						}

					} else {
						currentRange = parentArrayList.size() - 2;
					}
					// Adding is refused when currentRange plus half the range exceeds the
					// product's maximum page count. With currentRange 22, range 8 and maximum 30,
					// 22 + 4 = 26 is allowed. getMaxPage must hold an integer string, otherwise
					// parseInt throws and the outer catch ends the click.
					if (!(currentRange + (add_del_page_range / 2) <= Integer.parseInt(globalState
							.getProductListDetailBean().getMaxPage()))) {
						showCarouselPageLimitDialog(Constant.EDITOR_CAROUSEL_ADD_VAL);

					} else {
						ParpageBean parentParpageBean;
						PagePojo mPagePojo = null;
						//add spread to left
						for (int i = 0; i < add_del_page_range / 2; i++) {
							mPagePojo = getPagePojo("", "page");
							((TextPojo) mPagePojo.getTextPojo().get(0)).setDefaultText(utility.getString(Constant.Preview_emptytextfield, pref.getCheckedRadioButtonName(mContext)));
							parentParpageBean = new ParpageBean();
							// A new page takes the theme background of the first page in its list.
							// A source containing "bckg" is copied as it is; otherwise the theme
							// source is used.
							if (((BackgroundPojo) oodArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).isThemeApplied()) {
								((BackgroundPojo) mPagePojo.getBackGroundPojo().get(0)).setThemeApplied(true);
								String parentBgUrl = ((BackgroundPojo) oodArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).getSource();
								if (!parentBgUrl.contains("bckg")) {
									parentBgUrl = ((BackgroundPojo) oodArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).getThemeSource();
								}
								((BackgroundPojo) mPagePojo.getBackGroundPojo().get(0)).setSource(parentBgUrl);
							}
							parentParpageBean.setPagePojo(mPagePojo);
							oodArrayList.add(carouselEditAdapterHCB.getCurrentSpread(), parentParpageBean);

							mPagePojo = getPagePojo("", "page");
							((TextPojo) mPagePojo.getTextPojo().get(0)).setDefaultText(utility.getString(Constant.Preview_emptytextfield, pref.getCheckedRadioButtonName(mContext)));
							parentParpageBean = new ParpageBean();
							if (((BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).isThemeApplied()) {
								((BackgroundPojo) mPagePojo.getBackGroundPojo().get(0)).setThemeApplied(true);
								String parentBgUrl = ((BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).getSource();
								if (!parentBgUrl.contains("bckg")) {
									parentBgUrl = ((BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).getThemeSource();
								}
								((BackgroundPojo) mPagePojo.getBackGroundPojo().get(0)).setSource(parentBgUrl);
							}
							parentParpageBean.setPagePojo(mPagePojo);
							evenArrayList.add(carouselEditAdapterHCB.getCurrentSpread(), parentParpageBean);
						}
						// Rebuilds the page list by interleaving odd and even pages. For each i
						// below evenArrayList.size() - 1 it adds oodArrayList[i + 1], then
						// evenArrayList[i], so oodArrayList[0] and the last even page are left
						// out. With five even pages that gives eight entries: ood1, even0, ood2,
						// even1, ood3, even2, ood4, even3. An exception stops the loop and leaves
						// the list partly built.
						if (parentArrayList != null) {
							parentArrayList.clear();
						} else {
							parentArrayList = new ArrayList<>();
						}
						try {
							for (int i = 0; i < evenArrayList.size() - 1; i++) {
								parentArrayList.add(oodArrayList.get(i + 1));
								parentArrayList.add(evenArrayList.get(i));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						globalState.setParpageArrayList(parentArrayList);

						// addCarouselPages runs with isCarouselEditLoaded false. Setting the flag
						// back to true afterwards makes the next opening of add/delete mode skip
						// showCarouselView.
						isCarouselEditLoaded = false;
						addCarouselPages();
						isCarouselEditLoaded = true;
						// Runs 500 ms later on the UI thread, where the Handler was created. Left
						// insertion also moves the adapter's page index forward by one; right
						// insertion does not.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								carouselEditAdapterHCB.setPageIndex(carouselEditAdapterHCB.getPageIndex() + 1);
								saveUIAfterCarouselEdit();
							}
						}, 500);

					}
					// Delete mode is switched off whether or not pages were added.
					deletePageOnSpreadSelection = false;
					break;


				case R.id.tv_add_to_right:
					tv_add_to_right.setEnabled(false);
					tv_add_to_right.setClickable(false);
					//to disable add left button to add spreads.
					tv_add_to_left.setClickable(false);
					tv_add_to_left.setEnabled(false);

					Constant.addCaruselLeftRight = "carousel_add_right";
					Constant.HCHPCarouselCountCheck = 0;

					isAddToLeftSelected = true;
					isAddToRightSelected = false;
					changesDone = true;
					changesDoneAutoSave = true;
					BaseActivity.carouselPagesSelected.clear();
					if (firstTymCarouselEdit) {
						if (globalState.getFROM() == Constant.CREATE_PROJECT) {
							currentRange = parentArrayList.size() - 4;
						} else {
							currentRange = parentArrayList.size() - 2;
						}

					} else {
						currentRange = parentArrayList.size() - 2;
					}
					if (!(currentRange + (add_del_page_range / 2) <= Integer.parseInt(globalState
							.getProductListDetailBean().getMaxPage()))) {
						showCarouselPageLimitDialog(Constant.EDITOR_CAROUSEL_ADD_VAL);

					} else {
						ParpageBean parentParpageBean;
						PagePojo mPagePojo = null;
						//add spread to right
						for (int i = 0; i < add_del_page_range / 2; i++) {
							mPagePojo = getPagePojo("", "page");
							((TextPojo) mPagePojo.getTextPojo().get(0)).setDefaultText(utility.getString(Constant.Preview_emptytextfield, pref.getCheckedRadioButtonName(mContext)));
							parentParpageBean = new ParpageBean();
							if (((BackgroundPojo) oodArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).isThemeApplied()) {
								((BackgroundPojo) mPagePojo.getBackGroundPojo().get(0)).setThemeApplied(true);
								String parentBgUrl = ((BackgroundPojo) oodArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).getSource();
								if (!parentBgUrl.contains("bckg")) {
									parentBgUrl = ((BackgroundPojo) oodArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).getThemeSource();
								}
								((BackgroundPojo) mPagePojo.getBackGroundPojo().get(0)).setSource(parentBgUrl);
							}
							parentParpageBean.setPagePojo(mPagePojo);
							oodArrayList.add(carouselEditAdapterHCB.getCurrentSpread() + 1, parentParpageBean);

							mPagePojo = getPagePojo("", "page");
							((TextPojo) mPagePojo.getTextPojo().get(0)).setDefaultText(utility.getString(Constant.Preview_emptytextfield, pref.getCheckedRadioButtonName(mContext)));
							parentParpageBean = new ParpageBean();
							if (((BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).isThemeApplied()) {
								((BackgroundPojo) mPagePojo.getBackGroundPojo().get(0)).setThemeApplied(true);
								String parentBgUrl = ((BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).getSource();
								if (!parentBgUrl.contains("bckg")) {
									parentBgUrl = ((BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).getThemeSource();
								}
								((BackgroundPojo) mPagePojo.getBackGroundPojo().get(0)).setSource(parentBgUrl);
							}
							parentParpageBean.setPagePojo(mPagePojo);
							evenArrayList.add(carouselEditAdapterHCB.getCurrentSpread() + 1, parentParpageBean);
						}
						if (parentArrayList != null) {
							parentArrayList.clear();
						} else {
							parentArrayList = new ArrayList<>();
						}
						try {
							for (int i = 0; i < evenArrayList.size() - 1; i++) {
								parentArrayList.add(oodArrayList.get(i + 1));
								parentArrayList.add(evenArrayList.get(i));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						globalState.setParpageArrayList(parentArrayList);

						isCarouselEditLoaded = false;
						addCarouselPages();
						isCarouselEditLoaded = true;
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								saveUIAfterCarouselEdit();

							}
						}, 500);

					}
					deletePageOnSpreadSelection = false;

					break;


				case R.id.iv_productInfo_preview:
					Constant.comeFrom = "hardCoverBook";
					utility.showProductInfoDialog(productListDetailBean, mContext, pref, dataBase,true,evenArrayList,oodArrayList);
					break;
				// Closing the carousel: in add/delete mode activEditBtn runs first and editBtnImg
				// 100 ms later; in view mode the order is reversed. closeCarouselView and the
				// dialog dismissal come last, after the delay.
				case R.id.ivCross:
					if (mProgressDialog == null)
						mProgressDialog = new ProgressDialog(mContext);
					mProgressDialog.setCancelable(false);
					mProgressDialog.setCanceledOnTouchOutside(false);
					mProgressDialog.show();


							if (autoMoverightBtn.getVisibility() == View.VISIBLE) {
								leftIndexText.setText(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)));
							}
							if(ivWinAddDelSelected){
								activEditBtn();
							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									editBtnImg();
									closeCarouselView();
									mProgressDialog.dismiss();

								}
							}, 100);
								break;
							}
								else{
								editBtnImg();
								new Handler().postDelayed(new Runnable() {

									@Override
									public void run() {
										activEditBtn();
										closeCarouselView();
										mProgressDialog.dismiss();


									}
								}, 100);
							}




					break;

				default :
					break;
			}

		}

		catch (Exception e)
		{
			e.printStackTrace();

		}
	}

}
