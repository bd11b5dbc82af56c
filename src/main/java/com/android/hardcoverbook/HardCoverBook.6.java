package com.android.hardcoverbook;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.ElementPojo;
import com.android.beans.LayoutBean;
import com.android.beans.LayoutPojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.beans.ProductListDetailBean;
import com.android.beans.TemplatePojo;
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
import com.android.parser.XmlParser;
import com.aphidmobile.flip.hardcover.FlipViewController;
import com.google.gson.Gson;
import com.zenbetec.eu.BaseActivity;
import com.zenbetec.eu.LoadCanvas;
import com.zenbetec.eu.PreviewBackgroundFragment;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Hard-cover book editor. The first and last entries of evenArrayList and oodArrayList hold the
 * cover pages, and the rest hold the inner pages.
 */
public class HardCoverBook extends LoadCanvas implements HardCoverPageIndex, View.OnClickListener, IpostionListnuer,
        IChangeListener, LongPressInterface, BookBorderLayout, AddPhotosInterface, SwitchPhotoContainerInterface,
        View.OnDragListener, View.OnLongClickListener, IDialogListener, QuickBookInterface, OnTaskCompleted,
        QuickBookInterfaceCarousal, AddBackgroundsInterface, PreviewBackgroundFragment.CustomEditButtonListenerToActivity {

    /**
     * Static, so the value is shared by every instance and outlives this activity.
     */
    public static int flipIndex;
    private int orderMsg_count = 0;
    private boolean isCalculate = false;
    private List<PagePojo> list;
    private Context mContext;
    public static TemplatePojo templatePojo;
    private List<ParpageBean> parentArrayList;
    private ProductListDetailBean productListDetailBean;
    private Handler handler = new Handler();
    private TextView mTextViewPreviousSelction;
    private boolean isBookFullFlip = false;
	private TextView autoMoveleftBtn;
	private TextView autoMoverightBtn;
	private TravelAdapter tadapter;
    public ImageButton Bleft, Bright;
    private LinearLayout llviewclickable, bookborderL, bookborderR;
    int rightindex,leftindex;
    Gson gson;
    Type list1;
	/**
	 * Moves the UI to the spread at index i. Calls are ignored while ivCross is visible.
	 */
	private void oldMethod(final int left, final int right, final int i){
		if(!(ivCross.getVisibility() == View.VISIBLE)) {
			try {
				pageindexvalue = i;
				currentPageIndex = i;
				coverPageIndex = 1;
				this.rightindex = left;
				this.leftindex = right;
				// View changes are made on the UI thread. The two runnables posted here run there
				// in the order they were posted.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// To hide top panel
						if (isTopmenu)
							hideTopLayer();
						// Front cover: only the right page is shown, and the border and clickable
						// overlay are hidden.
						if (!FlipViewController.ispagecount && FlipViewController.pos == 0) {
							Bleft.setVisibility(View.GONE);
							Bright.setVisibility(View.VISIBLE);
							leftIndexText.setVisibility(View.INVISIBLE);
							rightIndexText.setVisibility(View.VISIBLE);
							leftLayoutImageView.setVisibility(View.INVISIBLE);
							BaseActivity.rightLayoutImageView.setVisibility(View.VISIBLE);
							llviewclickable.setEnabled(true);
							llviewclickable.setVisibility(View.INVISIBLE);
							leftIndexText.setText("" + left);
							rightIndexText.setText(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)));
							bookborderL.setVisibility(View.INVISIBLE);
							bookborderR.setVisibility(View.INVISIBLE);
							PAGE_POSITION = 39;
							SelectedPageSprade = 39;
							// Pending posts on this handler are dropped when a cover is reached.
							handler.removeCallbacksAndMessages(null);
							// The auto-move-left button appears on the front cover only after the
							// back cover has been reached once.
							if (isBookFullFlip) {
								autoMoverightBtn.setVisibility(View.GONE);
								autoMoveleftBtn.setVisibility(View.VISIBLE);
							}
							// coverPageIndex stays 1 for every position except the front cover.
							coverPageIndex = 0;
						}
						/**** For Last Page ****/
						else if (FlipViewController.ispagecount && FlipViewController.pos == FlipViewController.totalpagecount - 1) {
							Bleft.setVisibility(View.VISIBLE);
							Bright.setVisibility(View.GONE);
							SelectedPageSprade = 105;
							PAGE_POSITION = 105;
							leftIndexText.setVisibility(View.VISIBLE);
							rightIndexText.setVisibility(View.INVISIBLE);
							llviewclickable.setEnabled(true);
							llviewclickable.setVisibility(View.INVISIBLE);
							leftLayoutImageView.setVisibility(View.VISIBLE);
							BaseActivity.rightLayoutImageView.setVisibility(View.INVISIBLE);
							leftLayoutImageView.setClickable(true);
							leftIndexText.setText(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)));
							rightIndexText.setText("" + right);
							bookborderL.setVisibility(View.INVISIBLE);
							bookborderR.setVisibility(View.INVISIBLE);
							handler.removeCallbacksAndMessages(null);
							orderMsg_count = 1;
							// Once set, isBookFullFlip is never cleared in this method, so the
							// check below always passes.
							isBookFullFlip = true;
							if (isBookFullFlip) {
								autoMoverightBtn.setVisibility(View.VISIBLE);
								autoMoveleftBtn.setVisibility(View.GONE);
							}
						} else if (FlipViewController.ispagecount && FlipViewController.pos >= 1 &&
								FlipViewController.pos < FlipViewController.totalpagecount) {
							SelectedPageSprade = 0;
							Bleft.setVisibility(View.VISIBLE);
							Bright.setVisibility(View.VISIBLE);
							autoMoverightBtn.setVisibility(View.GONE);
							autoMoveleftBtn.setVisibility(View.GONE);
							leftIndexText.setVisibility(View.VISIBLE);
							rightIndexText.setVisibility(View.VISIBLE);
							leftLayoutImageView.setVisibility(View.VISIBLE);
							BaseActivity.rightLayoutImageView.setVisibility(View.VISIBLE);
							leftLayoutImageView.setClickable(true);
							leftIndexText.setText("" + left);
							rightIndexText.setText("" + right);
							bookborderL.setVisibility(View.VISIBLE);
							bookborderR.setVisibility(View.VISIBLE);
							PAGE_POSITION = pref.getLAYOUT_CHANGE_VALUE();
						} else if (!FlipViewController.ispagecount && FlipViewController.pos >= 1 &&
								FlipViewController.pos < FlipViewController.totalpagecount)
						{
							SelectedPageSprade = 0;
							Bleft.setVisibility(View.VISIBLE);
							Bright.setVisibility(View.VISIBLE);
							autoMoverightBtn.setVisibility(View.GONE);
							autoMoveleftBtn.setVisibility(View.GONE);
							leftIndexText.setVisibility(View.VISIBLE);
							rightIndexText.setVisibility(View.VISIBLE);
							leftLayoutImageView.setVisibility(View.VISIBLE);
							BaseActivity.rightLayoutImageView.setVisibility(View.VISIBLE);
							leftLayoutImageView.setClickable(true);
							leftIndexText.setText("" + left);
							rightIndexText.setText("" + right);
							bookborderL.setVisibility(View.VISIBLE);
							bookborderR.setVisibility(View.VISIBLE);
							PAGE_POSITION = pref.getLAYOUT_CHANGE_VALUE();
						}
					}
				});
				// Runs on the calling thread, so when called off the UI thread it may execute
				// before the runnables above.
				pref.saveCurrentIndex(pageindexvalue);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// To hide top panel
						if (isTopmenu)
							hideTopLayer();
						// The fragment is closed only when stoprecursivecalling is non-zero.
						if (stoprecursivecalling != 0) {
							isCloseFragment(View.VISIBLE, View.GONE);
						}
						positionSlider(View.GONE);
						right_layout.setVisibility(View.GONE);
						left_layout.setVisibility(View.GONE);
						if (utility.mtopmenuindex == -1) {
							mTextViewPreviousSelction = utility.MenuButtonTextColor(previewAddPhotosFragment.getView().getVisibility(),
																					add_photosview, com.zenbetec.eu.R.drawable.repository, -1);
						}
						// flipIndex is set before notifyDataSetChanged so anything read during
						// rebinding sees the new index.
						flipIndex = pageindexvalue;
						tadapter.notifyDataSetChanged();
					}
				});
			}catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

    @SuppressLint("SdCardPath")
    public HashMap<String, Object> genrateTempletNew() {
        new TemplatePojo();
        new TemplatePojo();
        TemplatePojo tempExportPojo = HardCoverBook.templatePojo;
        TemplatePojo template = HardCoverBook.templatePojo;

        HashMap<String, Object> templateHashMap = new HashMap<String, Object>();
        try {

            parentArrayList.clear();

            // Saving First & Last (Hard-Cover) positions //
            ParpageBean objPagePojo0 = new ParpageBean();
            objPagePojo0.setPagePojo(evenArrayList.get(0).getPagePojo());

            ParpageBean objPagePojo1 = new ParpageBean();
            objPagePojo1.setPagePojo(oodArrayList.get(0).getPagePojo());

            ParpageBean objPagePojo2 = new ParpageBean();
            objPagePojo2.setPagePojo(evenArrayList.get(evenArrayList.size() - 1).getPagePojo());

            ParpageBean objPagePojo3 = new ParpageBean();
            objPagePojo3.setPagePojo(oodArrayList.get(oodArrayList.size() - 1).getPagePojo());

            // Each of the two lists must hold at least two entries, or a removal throws. The
            // exception is caught, and the map is returned holding whatever was put in so far.
            evenArrayList.remove(0);
            oodArrayList.remove(0);
            evenArrayList.remove(evenArrayList.size() - 1);
            oodArrayList.remove(oodArrayList.size() - 1);

            // Interleaves odd then even pages, bounded by the even list's size. For example odd
            // [o1,o2,o3] and even [e1,e2] give o1,e1,o2,e2, so an odd entry past the even size is
            // never added.
            for (int i = 0; i < evenArrayList.size(); i++) {
                if ((oodArrayList.size() - 1) >= i)
                    parentArrayList.add(oodArrayList.get(i));
                if ((evenArrayList.size() - 1) >= i)
                    parentArrayList.add(evenArrayList.get(i));
            }

            // Generating Dafault  XML //
            template.setLayoutPojo(setLayoutTag(parentArrayList, template));
            TemplatePojo templateDeafult11 = (TemplatePojo) utility.deepClone(template);
            String calXml = "";
            // Generating Current XML //
            if (isCalculate) {

                // Falls back to the size saved in the bundle when the page has not been measured
                // yet.
                if (parentPageWidth == 0 || parentPageHeight == 0) {
                    parentPageWidth = bSaveWidthnHeightOfBook.getInt("widthofpage");
                    parentPageHeight = bSaveWidthnHeightOfBook.getInt("heightofpage");
                }

                // for non-Editing Xml
                parentArrayList = new ArrayList<ParpageBean>(calculateAndSetValue(parentArrayList, parentPageWidth, parentPageHeight));

                // for Editing Xml
                ElementPojo coverElem = utility.calculateAndSetValueHardCover(elementPojo, spreadW / 2,
                                                                        spreadH,
                                                                        canvas_width);
                tempExportPojo.setElementPojo(utility.createCoverPageNode(coverElem));
                tempExportPojo.setLayoutPojo(setLayoutTag(parentArrayList, tempExportPojo));

                calXml = utility.creatXML(tempExportPojo, true);
            }

            // "cal" is an empty string unless isCalculate is set.
            templateHashMap.put("cal",   calXml);
            templateHashMap.put("default", templateDeafult11);

            // Moving First & Last (Hardcover) positions //
            evenArrayList.add(0, objPagePojo0);
            oodArrayList.add(0, objPagePojo1);
            evenArrayList.add(evenArrayList.size(), objPagePojo2);
            oodArrayList.add(oodArrayList.size(), objPagePojo3);

            // Rebuilds parentArrayList from the restored lists so it again includes the covers in
            // odd/even order.
            parentArrayList.clear();
            for (int i = 0; i < evenArrayList.size(); i++) {

                if ((oodArrayList.size() - 1) >= i)
                    parentArrayList.add(oodArrayList.get(i));
                if ((evenArrayList.size() - 1) >= i)
                    parentArrayList.add(evenArrayList.get(i));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return templateHashMap;
    }

    @Override
    public LayoutPojo setLayoutTag(List<ParpageBean> pagePojoArray, TemplatePojo templatePojo1) {
        // Replaces the page list on the template's existing LayoutPojo and returns that same
        // object, not a copy.
        LayoutPojo layoutPojo = templatePojo1.getLayoutPojo();
        List<PagePojo> pagePojo = new ArrayList<PagePojo>();

        for (int i = 0; i < pagePojoArray.size(); i++) {
            PagePojo objpage = pagePojoArray.get(i).getPagePojo();
            List<TextPojo> textpojoarray = objpage.getTextPojo();
            for (int j = 0; j < textpojoarray.size(); j++) {
                TextPojo tempText = textpojoarray.get(j);
                String defaultTextvalue = tempText.getDefaultText();
                // CDATA is removed before being added so text that already carries a wrapper does
                // not end up wrapped twice. The TextPojo objects are changed in place, so the
                // caller's pages are updated too.
                defaultTextvalue = utility.removeCDATA(defaultTextvalue);
                defaultTextvalue = utility.addCDATA(defaultTextvalue);
                tempText.setDefaultText(defaultTextvalue.trim().trim());
            }
            pagePojo.add(objpage);
        }
        layoutPojo.setPagePojo(pagePojo);
        return layoutPojo;
    }

    public void updateAndInsertDB(List<Object> list,
                                  String insertORupdate,
                                  int productId,
                                  int quickbook_id,
                                  String projectname,
                                  String projectPath,
                                  String projectID,
                                  String product_CoverImagePath) {
        try {

            String jsonData1 = gson.toJson(globalState.getAddPhotoIteList());

            List<PagePojo> objectpageList = elementPojo.getPagePojo();
            for (int i = 0; i < objectpageList.size(); i++) {
                PagePojo objectPojo = objectpageList.get(i);
                List<TextPojo> objectTextPAgeList = objectPojo.getTextPojo();
                for (int j = 0; j < objectTextPAgeList.size(); j++) {
                    TextPojo textPojo = objectTextPAgeList.get(j);
                    if (textPojo != null) {
                        // A text with a container flag still holding the placeholder "text" or an
                        // empty string, in any case, has its flag set to 1.
                        if (textPojo.isContainerExist() != 0 && textPojo.getDefaultText().equalsIgnoreCase("text")
                                || textPojo.isContainerExist() != 0 && textPojo.getDefaultText().equalsIgnoreCase("")) {
                            textPojo.setContainerExist(1);
                        }
                    } else
                        textPojo.setContainerExist(0);

                    objectTextPAgeList.set(j, textPojo);
                }
                objectPojo.setTextPojo(objectTextPAgeList);
                objectpageList.set(i, objectPojo);
            }
            elementPojo.setPagePojo(objectpageList);
            utility.setCurrentImageCount(evenArrayList, oodArrayList, elementPojo);
            if (insertORupdate == Constant.INSERT) {
                dataBase.insertProject(list, productId, quickbook_id, projectname, projectPath,
                        productListDetailBean.getEN_Product_LabelText(),
                        productListDetailBean.getWidth(), productListDetailBean.getHeight(),
                        productListDetailBean.getBleed(), productListDetailBean.getPreview(),
                        productListDetailBean.getProductCode(), product_CoverImagePath,
                        utility.getCurrentImageCount() + 0, evenArrayList.size() + oodArrayList.size() - 4,
                        "" + pref.getThemeName(),
                        productListDetailBean.getDE_Product_LabelText(),
                        productListDetailBean.getJA_Product_LabelText(),
                        productListDetailBean.getZH_TW_Product_LabelText(),
                        productListDetailBean.getLayoutGroupCode(),
                        jsonData1, utility.getJsonOfBgImages(), null, 1);
            } else if (insertORupdate == Constant.UPDATE) {
                dataBase.updtaSaveProjectXml(projectID, list, product_CoverImagePath,
						utility.getCurrentImageCount() + 0,
						"" + pref.getThemeName(),
						jsonData1,
						utility.getJsonOfBgImages(), productListDetailBean.getPreview(),
						1,evenArrayList.size() + oodArrayList.size() - 4);
				// delete the previous cover thumbnail before the new one is saved
                utility.deleteImageBitmap(mContext, Constant.COVER_THUMBNAIL, pref.getProjectName());
            }
            // Runs for both insert and update, so the cover thumbnail is always rewritten after
            // saving.
            utility.saveImage(mContext, front_hcover_img, Constant.COVER_THUMBNAIL, pref.getProjectName());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private PagePojo getPagePojo(String page_order, String LableName) {
        PagePojo pPojo = null;
        try {
            parser = new XmlParser();
            list = new ArrayList<PagePojo>();

            list.clear();
            String layoutTypeName = pref.getLayoutName();
            String LAYOUT_GROUP_CODE = pref.getLAYOUT_GROUP_CODE();
            List<String> list_namesArray = new ArrayList<String>();
            list_namesArray.clear();

            DataBaseHandler instance = DataBaseHandler.getInstance(mContext.getApplicationContext());
            // The manager is initialised with the handler before the layout query uses the
            // database.
            DatabaseManager.initializeInstance(instance);

            List<LayoutBean> getaLayoutList = instance.getLayout(page_order, layoutTypeName,
                                                                LAYOUT_GROUP_CODE, LableName,
                                                                true);

            // Null means no layout matched this page order, layout name, group code and label.
            if (getaLayoutList == null || getaLayoutList.size() == 0)
                return null;

            // Returns the first parsed page of the first layout that yields one. If parsing
            // returns an empty list, get(0) throws, the error is logged, and null is returned.
            for (int k = 0; k < getaLayoutList.size(); k++) {
                if (getaLayoutList.get(k) != null && getaLayoutList.size() > 0) {
                    list = parser.parse(getaLayoutList.get(k).getLayoutXml(), LableName,
                                        mContext, getaLayoutList.get(k).getLayoutId());
                    pPojo = list.get(0);
                    pPojo.setLayoutID(list.get(0).getLayoutID());

                    if (pPojo != null)
                        return pPojo;
                }

            }
        } catch (final XmlPullParserException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }
        return pPojo;
    }

}
