package com.zenbetec.eu;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.android.Util.Constant;
import com.android.beans.BackgroundPojo;
import com.android.beans.ElementPojo;
import com.android.beans.GalleryBean;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.flipviewtransition.FlipListener;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import java.lang.reflect.Type;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class PreviewCanvasActivity_Pillow extends LoadCanvas implements View.OnClickListener, IpostionListnuer,
		IChangeListener, LongPressInterface, GestureDetector.OnDoubleTapListener, View.OnTouchListener,
		GestureDetector.OnGestureListener, FlipListener, AddPhotosInterface, View.OnLongClickListener,
		IDialogListener, View.OnDragListener, ViewPager.OnPageChangeListener,
		PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface
{
	private Context mContext;
	Type list1;
	Dialog dialog;
	private List<PagePojo> list;

	/**
	 * Show Alert Dialog that asks for a project name and auto saves the
	 * project under it
	 */

	@Override
	public void showAlertDialogForAutoSaveMyOrder()
	{
		try
		{
			// An existing dialog makes this call a no-op, so repeated triggers never stack
			// dialogs. Only the No button clears the field, so after a successful save later calls
			// show nothing.
			if (dialog == null)
			{
				dialog = new Dialog(PreviewCanvasActivity_Pillow.this, R.style.newDialog);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// Not cancelable, so back or an outside tap cannot close it; only the Yes and No
				// handlers dismiss it.
				dialog.setCancelable(false);
				dialog.setContentView(R.layout.custom_dialog_layout);
				Button yesButton, noButton;
				TextView messageText;
				yesButton = (Button) dialog.findViewById(R.ViewIds.yesButton);
				noButton = (Button) dialog.findViewById(R.ViewIds.noButton);
				messageText = (TextView) dialog.findViewById(R.ViewIds.dialogMessage);
				final EditText editTextProjectName = (EditText) dialog.findViewById(R.ViewIds.editTextProjectName);
				// Remove Emojicon
				utility.isRemoveEmoji(editTextProjectName, 0);
				messageText.setText(
						utility.getString(Constant.Preview_popup_save_title, pref.getCheckedRadioButtonName(mContext)));
				editTextProjectName.setHint(
						utility.getString(Constant.Preview_popup_save_textfield, pref.getCheckedRadioButtonName(mContext)));

				/** for Setting Keyboard Forcefully Open */
				final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is forced open, so both button handlers hide it before dismissing,
				// or it would stay on screen.
				inputMethodManager.showSoftInput(editTextProjectName, InputMethodManager.SHOW_FORCED);

				yesButton.setText(
						utility.getString(Constant.Preview_popup_save_save, pref.getCheckedRadioButtonName(mContext)));
				noButton
						.setText(utility.getString(Constant.Preview_allert_no, pref.getCheckedRadioButtonName(mContext)));

				// Canvas and my-project flows prefill the current name; an order project starts
				// empty and must be named.
				if (globalState.getFROM() == Constant.CANVAS || globalState.getFROM() == Constant.MY_PROJECT)
				{

					editTextProjectName.setText(pref.getProjectName());
				} else if (globalState.getFROM() == Constant.ORDER_PROJECT)
				{

				}

				yesButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						try
						{
							inputMethodManager.hideSoftInputFromWindow(editTextProjectName.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
						} catch (Exception e)
						{
							e.printStackTrace();
						}
						// Trimmed, so a name of only spaces counts as empty and gets the message
						// dialog.
						String projectTitleName = editTextProjectName.getText().toString().trim();
						try
						{
							if (projectTitleName.length() == 0 || projectTitleName == null)
							{
								showAlertDialogToShowMessage(utility.getString(Constant.Preview_popup_save_message,
												pref.getCheckedRadioButtonName(mContext)),
										utility.getString(Constant.Preview_popup_reviewallpages_ok,
												pref.getCheckedRadioButtonName(mContext)));
							} else // user enter valid name.
							{
								// Check of name, user set is equal to project
								// name or not or name is exist in dataBase
								if (projectTitleName.equalsIgnoreCase(pref.getProjectName()))
								{
									// The name matches the current project, ignoring case. From
									// the canvas it saves over it without a lookup. From an order
									// project it still needs the ordered-name check. From
									// my-project nothing happens and the dialog stays open.
									if (globalState.getFROM() == Constant.CANVAS)
									{
										// The thread pool lets the save run alongside other tasks
										// instead of queuing on the serial executor.
										// executeOnExecutor needs API 11, so older devices fall
										// back to execute().
										if (Build.VERSION.SDK_INT >= 11)
										{
											new SaveImageInFileAutoSave().executeOnExecutor(
													AsyncTask.THREAD_POOL_EXECUTOR, projectTitleName);
										} else
										{
											new SaveImageInFileAutoSave().execute(projectTitleName);
										}
										// Dismissed only after the task starts, so a failed name
										// check keeps the dialog open for another try.
										dialog.dismiss();
									} else if (globalState.getFROM() == Constant.ORDER_PROJECT)
									{
										if (dataBase.checkForNameAvailabilityinOredered(projectTitleName)) // name available
										{
											if (Build.VERSION.SDK_INT >= 11)
											{
												new SaveImageInFileAutoSave().executeOnExecutor(
														AsyncTask.THREAD_POOL_EXECUTOR, projectTitleName);
											} else
											{
												new SaveImageInFileAutoSave().execute(projectTitleName);
											}
											dialog.dismiss();
										} else
										{
											Toast.makeText(mContext, utility.getString(
													Constant.Project_with_same_name_already_exist,
													pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_SHORT).show();
										}

									}
								} else if (!projectTitleName.equalsIgnoreCase(pref.getProjectName()))
								{
									// A different name must be free in the ordered-project
									// records, or a toast is shown and the dialog stays open.
									if (dataBase.checkForNameAvailabilityinOredered(projectTitleName)) // name available
									{
										if (Build.VERSION.SDK_INT >= 11)
										{
											new SaveImageInFileAutoSave().executeOnExecutor(
													AsyncTask.THREAD_POOL_EXECUTOR, projectTitleName);
										} else
										{
											new SaveImageInFileAutoSave().execute(projectTitleName);
										}
										dialog.dismiss();
									} else
									{
										Toast.makeText(mContext, utility.getString(
														Constant.Project_with_same_name_already_exist,
														pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_LONG)
												.show();
									}
								}
							}

						} catch (IllegalArgumentException e)
						{
							e.printStackTrace();
						} catch (IllegalStateException e)
						{
							e.printStackTrace();
						} catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				});
				noButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						try
						{
							inputMethodManager.hideSoftInputFromWindow(editTextProjectName.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
						} catch (Exception e)
						{
							e.printStackTrace();
						}
						try
						{
							dialog.dismiss();
							// Clearing the field lets the next call build a fresh dialog.
							dialog = null;
						} catch (IllegalArgumentException e)
						{
							e.printStackTrace();
						} catch (IllegalStateException e)
						{
							e.printStackTrace();
						} catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				});
				dialog.show();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onBackgroundImageDeleted(String bgSource, int index)
	{
		// Counts pages whose first background still uses this source. Every page must have at
		// least one background, or get(0) throws.
		int count = 0;
		for (int i = 0; i < evenArrayList.size(); i++)
		{
			if (bgSource
					.equals(((BackgroundPojo) evenArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)).getSource()))
			{
				count++;
			}
		}
		// The custom background is removed from the fragment only when no page still uses it. For
		// example, a source used on 2 pages gives count 2 and is kept.
		if (count == 0)
		{
			previewBackgroundFragment.deleteCustomBg(index);
		}
	}

	@Override
	public void onFrontFlipStatus(Boolean b)
	{
	}

	@Override
	public void beforeRefereshList()
	{
	}

	@Override
	public void LoadCanvasForCover()
	{
	}

	@Override
	public void insertInStackParpageBeans(List<ParpageBean> parpageBeans, List<ParpageBean> leftList)
	{
	}

	@Override
	public void insertHardCoverStack(ElementPojo elementPojo)
	{
	}

	@Override
	public void insertHardCoverStackSCSP(ParpageBean parpageBean)
	{
	}

	@Override
	public void insertInStackCoverGalleryBeans(List<GalleryBean> galleryBeans)
	{
	}

	public void manageLayoutBtVisiblity(int stackCount)
	{
	}

	@Override
	public void onPostitionSelect(int options, String scale)
	{
	}

	@Override
	public void onImageChange(int elementId, int pageId, int orientation, ImagePojo image)
	{
	}

	@Override
	public void onDoublePressed(int longPressedId, int PositionLeft, int X, int ylpha)
	{
	}

	@Override
	public void onLongPressedPopUp(int positionId, int longPressedId, int PositionLeft, int X)
	{
	}

	@Override
	public boolean onDown(MotionEvent arg0)
	{
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0)
	{
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3)
	{
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e)
	{
		return false;
	}

	@Override
	public void onTouchTextIndex(int a, int b)
	{
	}

	@Override
	public void onTextCoordinateMatch(float eventX, float eventY, int textboxPostion)
	{
	}

	@Override
	public void onBackFlipStatus(Boolean flagstatus)
	{
	}

	@Override
	public void onSShotVisiblityStatus(Boolean flagstatus)
	{
	}

	@Override
	public void onUpdateCurlVisiblity(Boolean flagstatus)
	{
	}

	@Override
	public void onPageScrollStateChanged(int arg0)
	{
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
	}

	@Override
	public void onHardCoverFlipIndex(Boolean cover)
	{
	}

	@Override
	public boolean AddPhotosSelectedPosition()
	{
		return false;
	}

	public float getAngle(float unit, float degrees)
	{

		if (degrees != 0)
		{
			if (degrees < 0)
			{
				return (degrees + degrees + unit);
			} else if (degrees > 0)
			{
				return (degrees - degrees + unit);
			}
		} else
		{
			return unit;
		}
		return 0.0f;

	}

}
