package com.android.hardcoverbook;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.beans.BackgroundPojo;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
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
import com.aphidmobile.flip.hardcover.FlipCards;
import com.aphidmobile.flip.hardcover.FlipViewController;
import com.zenbetec.eu.BaseActivity;
import com.zenbetec.eu.LoadCanvas;
import com.zenbetec.eu.MenuActivity;
import com.zenbetec.eu.PreviewBackgroundFragment;
import com.zenbetec.eu.R;
import java.lang.reflect.Type;
import java.util.List;

public class HardCoverBook extends LoadCanvas implements HardCoverPageIndex,
		View.OnClickListener, IpostionListnuer, IChangeListener,
		LongPressInterface, BookBorderLayout, AddPhotosInterface,
		SwitchPhotoContainerInterface, View.OnDragListener,
		View.OnLongClickListener, IDialogListener, QuickBookInterface,
		OnTaskCompleted, QuickBookInterfaceCarousal, AddBackgroundsInterface,
		PreviewBackgroundFragment.CustomEditButtonListenerToActivity {

    private Context mContext;
    private FlipViewController flipView;
    private FlipCards flipcards;

    Dialog dialog;

	private List<PagePojo> list;

    Type list1;

    public void showAlertDialog(String msg) {
        try {
            Dialog dialog = new Dialog(HardCoverBook.this, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.custom_dailog);
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
            TextView ok = (TextView) dialog.findViewById(R.id.ok);
            TextView msg1 = (TextView) dialog.findViewById(R.id.msg);
            msg1.setText(utility.getString(Constant.Preview_error_discardchanges, pref.getCheckedRadioButtonName(mContext)));
            ok.setText(utility.getString(Constant.Preview_allert_yes, pref.getCheckedRadioButtonName(mContext)));
            cancel.setText(utility.getString(Constant.Preview_allert_no, pref.getCheckedRadioButtonName(mContext)));
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    dialog.dismiss();
                    Intent startIntent;
                    if (BaseActivity.changesDone) {
                        dataBase.deleteFromOrderedTable(Constant.DUMMY_FOLDER, "");
                        dataBase.deleteFromProjectTable(pref.getProjectName(),""
                        );
                    }
                    if(globalState.getFROM() == Constant.CREATE_PROJECT){
                        startIntent = new Intent(mContext, MenuActivity.class);
                        startActivity(startIntent);
                        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                    }
                    else  if (globalState.getFROM() == Constant.MY_PROJECT) {
                        startIntent = new Intent(mContext, MenuActivity.class);
                        startActivity(startIntent);
                        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                    } else if(globalState.getFROM() == Constant.ORDER_PROJECT){
                        startIntent = new Intent(mContext, MenuActivity.class);
                        startActivity(startIntent);
                        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);

                    }


                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	private String getThemeBackgroundId() {
		String sourceId = "0";
		try {
			List<BackgroundPojo> backgrounList = null;
			List<ImagePojo> imageList = null;
			List<TextPojo> textList = null;

			int index = 0;
			try {
				if (pref != null && pref.getCurrentIndex() >= 0) {
					index = pref.getCurrentIndex();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

            try {
                switch (PAGE_POSITION) {
                    case 7:
                        if(flipView!=null) {
                            if (pageindexvalue >= 0) {
                                index= pageindexvalue - 1;
                            }
                        }
                        if (index >= 0 && oodArrayList != null
                                && oodArrayList.size() > 0) {
                            ParpageBean bean = oodArrayList.get(index);
                            imageList = bean.getPagePojo().getImagePojo();
                            backgrounList = bean.getPagePojo()
                                    .getBackGroundPojo();
                            textList = bean.getPagePojo().getTextPojo();
                        }
                        break;

                    case 8:
                        try{
                            if(flipcards!=null) {
                                if (pageindexvalue >= 0) {
                                    index= pageindexvalue ;
                                }
                            }

                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        if (index >= 0 && evenArrayList != null
                                && evenArrayList.size() > 0) {
                            ParpageBean bean = evenArrayList.get(index);
                            imageList = bean.getPagePojo().getImagePojo();
                            backgrounList = bean.getPagePojo()
                                    .getBackGroundPojo();
                            textList = bean.getPagePojo().getTextPojo();
                        }
                        break;
                    case 9:
                        if(flipcards!=null) {
                            if (pageindexvalue >= 0) {
                                index= pageindexvalue ;
                            }
                        }
                        if (index >= 0 && oodArrayList != null
                                && oodArrayList.size() > 0) {
                            ParpageBean bean = oodArrayList.get(index);
                            imageList = bean.getPagePojo().getImagePojo();
                            backgrounList = bean.getPagePojo()
                                    .getBackGroundPojo();
                            textList = bean.getPagePojo().getTextPojo();
                        }
                        break;
                    case 10:
                        try{
                            if(flipView!=null) {
                                if (pageindexvalue >= 0) {
                                    index= pageindexvalue;
                                }
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        if (index >= 0  ) {
                            if (evenArrayList.size() > index && evenArrayList != null
                                    && evenArrayList.size() > 0 && evenArrayList.size() >= index) {
                                ParpageBean bean = evenArrayList.get(index);
                                imageList = bean.getPagePojo().getImagePojo();
                                backgrounList = bean.getPagePojo()
                                        .getBackGroundPojo();
                                textList = bean.getPagePojo().getTextPojo();
                            }
                        }

                        break;
                    case 39:
                        if (elementPojo!=null ) {
                            PagePojo page = (PagePojo) elementPojo.getPagePojo().get(0);
                            imageList = page.getImagePojo();
                            backgrounList = page.getBackGroundPojo();
                            textList = page.getTextPojo();
                        }
                        break;
                    case 105:
                        if (elementPojo!=null ) {
                            PagePojo page = (PagePojo) elementPojo.getPagePojo().get(1);
                            imageList = page.getImagePojo();
                            backgrounList = page.getBackGroundPojo();
                            textList = page.getTextPojo();
                        }
                        break;
                    default:
                        break;
                }
            }catch(Exception e) {
                e .printStackTrace();

            }
			try {
				if (backgrounList != null && backgrounList.size() > 0) {
					for (BackgroundPojo bean : backgrounList) {
						sourceId = bean.getSource();
						if (previewBackgroundFragment != null) {
							previewBackgroundFragment.setSelectedView(sourceId);
						}
					}

				} else {
					if (previewBackgroundFragment != null) {
						previewBackgroundFragment.setSelectedView("0");
					}
				}
			} catch (Exception e) {
				if (previewBackgroundFragment != null) {
					previewBackgroundFragment.setSelectedView("0");
				}
			}


			try {
				if (imageList != null && imageList.size() > 0) {
					for (ImagePojo pojo : imageList) {
						String boarderId = pojo.getBorderColor();
						if (previewBorderFragment != null) {
							previewBorderFragment.setSelectedView(boarderId);
						}

					}

				} else {
					if (previewBorderFragment != null) {
						previewBorderFragment.setSelectedView("0");
					}

				}
			} catch (Exception e) {
				if (previewBorderFragment != null) {
					previewBorderFragment.setSelectedView("0");
				}
				e.printStackTrace();
			}

			try {
				if (textList != null && textList.size() > 0) {

					for (TextPojo textPojo : textList) {

						String textId = textPojo.getFontcolor();
						String alignId = textPojo.getFontfamilly();
						String textId1;
						try{
							textId1 = Integer.toHexString(Integer.parseInt(textId));
						}catch(Exception e){
							textId1="ff"+textId;
						}

						if (textId1.equalsIgnoreCase("ffA4A4A4")) {
							textId = allFontColor + "";
						}
						if (previewTextFragment != null) {
							previewTextFragment.setSelectedView(textId, alignId);
						}
					}
				} else {
					if (previewTextFragment != null) {
						previewTextFragment.setSelectedView("0", "0");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return sourceId;

	}


	

	private void showAlertForWizBack() {
		try {
			Dialog dialog = new Dialog(HardCoverBook.this, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
			TextView ok = (TextView) dialog.findViewById(R.id.ok);
			TextView title = (TextView) dialog.findViewById(R.id.title);
			TextView msg = (TextView) dialog.findViewById(R.id.msg);
			title.setVisibility(View.VISIBLE);
			title.setText(utility.getString(Constant.Preview_backtowiz_title, pref.getCheckedRadioButtonName(mContext)));
			String msg1 = utility.getString(Constant.Preview_backtowiz_message, pref.getCheckedRadioButtonName(mContext));
			msg1  = msg1.replaceAll("\u000B", "\n");
			msg.setText(new SpannableString(msg1));
			ok.setText(utility.getString(Constant.Preview_backtowiz_ok, pref.getCheckedRadioButtonName(mContext)));
			cancel.setText(utility.getString(Constant.Preview_backtowiz_cancel, pref.getCheckedRadioButtonName(mContext)));
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					showAlertForSaveProjectOnWizBack();
					dialog.dismiss();
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
