package com.zenbetec.eu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
import com.android.beans.ImagePojo;
import com.android.beans.LayoutBean;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.beans.TextPojo;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.ICurrentPageIndexListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.android.interFace.OnTaskCompleted;
import com.android.interFace.Pageindex;
import com.android.interFace.QuickBookInterface;
import com.android.interFace.SwitchPhotoContainerInterface;
import com.android.pagecurl.CurlView;
import com.android.parser.XmlParser;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Preview and editor screen whose page data lives in evenArrayList and oodArrayList; edits mark
 * changesDone and changesDoneAutoSave and drop cached page bitmaps so pages are redrawn.
 */
public class PreviewSoftCoverActivity_New extends LoadCanvas implements View.OnClickListener,
		IpostionListnuer, IChangeListener, ICurrentPageIndexListener,LongPressInterface,Pageindex,AddPhotosInterface, SwitchPhotoContainerInterface, View.OnLongClickListener ,View.OnDragListener ,IDialogListener, QuickBookInterface,OnTaskCompleted,PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface{



	private List<LayoutBean> layoutList;
	
	
	private int perSpradImageCount=2;// change it in case there are more than 2 image in a sprad
	private List<String> orientationsImageList;
	private int leftPage, rightPage;
	private List<PagePojo> list;
	Type list1;
	private List<List<PagePojo>> arrayList;

	private Context mContext;

	private PreferencesUtil preferencesUtil;

	/**
	 * Upper bound on spreads built by getPosibleLayoutCombination, so at most 40 entries (two per
	 * spread).
	 */
	private int totalPages = 20;

	private CurlView mCurlView;
	private boolean changesDoneAutoSave=false;

	private ProgressDialog mProgressDialog;
	
	
	
	
	
	
	/**
	 * Applies one setting to every page; i picks the field (12 border colour, 14 font colour, 16
	 * border thickness, 15 font family, 11 background), and singleFontColor carries the value for
	 * all but 15.
	 */
	public void allSprad(String singleFontColor, int i, String singleFontSize, String assetName, String imagePath)
	{
		// Undo snapshots are pushed before any change; type 18, or a pending border undo, skips
		// them.
		if( i != 18 &&  Utility.isBordercheckundo!=1) {
			insertInStackParpageBeans(evenArrayList, oodArrayList);
			insertInStackParpageGalleryBeans(mLocalGalleryList);
		}
		try {

			// Every cached page bitmap is dropped, because any case may change every page.
			mPageBitmap.clear();

			int j=0;
			switch (i) 
			{
			
			case 12:
//				ImageBorder
				allFontColor=singleFontColor;

				for(j=0;j<oodArrayList.size();j++ )
				{
					ParpageBean parpageBean = oodArrayList.get(j);
					for(ImagePojo imagePojo: parpageBean.getPagePojo().getImagePojo())
					{
						imagePojo.setBorderColor(singleFontColor);

					}
					oodArrayList.set(j, parpageBean);
				}

				for(j=0;j<evenArrayList.size();j++ )
				{
					ParpageBean parpageBean = evenArrayList.get(j);
					for(ImagePojo imagePojo: parpageBean.getPagePojo().getImagePojo())
					{
						imagePojo.setBorderColor(singleFontColor);

					}
					evenArrayList.set(j, parpageBean);
				}
				break;
			case 14:
				allFontColor=singleFontColor;

				for(j=0;j<oodArrayList.size();j++ )
				{
					ParpageBean parpageBean = oodArrayList.get(j);
					PagePojo pagePojo= parpageBean.getPagePojo();
					List<TextPojo> textPojoArrayList=  pagePojo.getTextPojo();
					for(TextPojo textPojo: textPojoArrayList)
					{
						textPojo.setFontcolor(String.valueOf(singleFontColor));

					}

					pagePojo.setTextPojo(textPojoArrayList);
					parpageBean.setPagePojo(pagePojo);
					oodArrayList.set(j, parpageBean);

				}

				for(j=0;j<evenArrayList.size();j++ )
				{
					ParpageBean parpageBean = evenArrayList.get(j);
					PagePojo pagePojo= parpageBean.getPagePojo();
					List<TextPojo> textPojoArrayList=  pagePojo.getTextPojo();
					for(TextPojo textPojo: textPojoArrayList)
					{
						textPojo.setFontcolor(String.valueOf(singleFontColor));

					}

					pagePojo.setTextPojo(textPojoArrayList);
					parpageBean.setPagePojo(pagePojo);
					evenArrayList.set(j, parpageBean);

				}
				break;
			case 16:
//				ImageBorder

				for(j=0;j<oodArrayList.size();j++ )
				{
					ParpageBean parpageBean = oodArrayList.get(j);
					for(ImagePojo imagePojo: parpageBean.getPagePojo().getImagePojo())
					{
						imagePojo.setBorderThinkness(singleFontColor);
						imagePojo.setBorderThinknessall(singleFontColor);

					}
					oodArrayList.set(j, parpageBean);
				}

				for(j=0;j<evenArrayList.size();j++ )
				{
					ParpageBean parpageBean = evenArrayList.get(j);
					for(ImagePojo imagePojo: parpageBean.getPagePojo().getImagePojo())
					{
						imagePojo.setBorderThinkness(singleFontColor);
						imagePojo.setBorderThinknessall(singleFontColor);
					}
					evenArrayList.set(j, parpageBean);
				}
				break;
			case 15:
				allFontStyle=singleFontSize;


				for(j=0;j<oodArrayList.size();j++ )
				{
					ParpageBean parpageBean = oodArrayList.get(j);
					for(TextPojo textPojo: parpageBean.getPagePojo().getTextPojo())
						textPojo.setFontfamilly(singleFontSize);
					oodArrayList.set(j, parpageBean);

				}

				for(j=0;j<evenArrayList.size();j++ )
				{
					ParpageBean parpageBean = evenArrayList.get(j);
					for(TextPojo textPojo: parpageBean.getPagePojo().getTextPojo())
						textPojo.setFontfamilly(singleFontSize);
					evenArrayList.set(j, parpageBean);
				}
				break;

			// Odd list skips its last entry and even list skips index 0, so with 10 entries each,
			// odd 0..8 and even 1..9 change.
			case 11:
				/* Set the background on all pages except the last odd page and the first even page */
				for (int ip1 = 0; ip1 < oodArrayList.size() - 1; ip1++) {
					ParpageBean pagePojo3 = oodArrayList.get(ip1);
					for (BackgroundPojo backpojo : pagePojo3.getPagePojo().getBackGroundPojo()) {


						backpojo.setSource(singleFontColor);
						backpojo.setScaledSource(imagePath);
						backpojo.setEditedUrl(singleFontColor);

						// Sources under "theme_imges/" are owned by "admin", all others by "user".
						if (!singleFontColor.contains("theme_imges/")) {
							backpojo.setOwner("user");
						} else if (singleFontColor.contains("theme_imges/")) {
							backpojo.setOwner("admin");
						}

						try {
							// Local files reset the initial URL and drop the crop, so an earlier
							// crop is not applied to the new image.
							if (singleFontColor.contains("file://") || singleFontColor.contains("/storage")) {

								backpojo.setInitalImageUrl(singleFontColor);
								backpojo.setCropBean(null);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						try {
							// A null assetName throws here; the exception is caught and UniCode is
							// left unchanged.
							if (!assetName.equals("")) {
								backpojo.setUniCode(assetName);

							}
						} catch (Exception e) {

							e.printStackTrace();
						}
					}

					oodArrayList.set(ip1, pagePojo3);


				}

				for (int ip1 = 1; ip1 < evenArrayList.size(); ip1++) {
					ParpageBean pagePojo3 = evenArrayList.get(ip1);
					for (BackgroundPojo backpojo : pagePojo3.getPagePojo().getBackGroundPojo()) {


						backpojo.setSource(singleFontColor);
						backpojo.setScaledSource(imagePath);
						backpojo.setEditedUrl(singleFontColor);

						if (!singleFontColor.contains("theme_imges/")) {
							backpojo.setOwner("user");
						} else if (singleFontColor.contains("theme_imges/")) {
							backpojo.setOwner("admin");
						}

						try {
							if (singleFontColor.contains("file://") || singleFontColor.contains("/storage")) {

								backpojo.setInitalImageUrl(singleFontColor);
								backpojo.setCropBean(null);
							}


							if (!assetName.equals("")) {
								backpojo.setUniCode(assetName);

							}
						} catch (Exception e) {

							e.printStackTrace();
						}
					}

					evenArrayList.set(ip1, pagePojo3);



				}


				break;

			}


			// Skipped if any step above throws, because the outer catch swallows the exception.
			mCurlView.onResume();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}




	/**
	 * get the resized Bitmap
	 * 
	 * @param bitmap source bitmap
	 * @param newHeight target height
	 * @param newWidth target width
	 * @return the scaled bitmap, or null if scaling failed
	 */
	public Bitmap getResizedBitmap(Bitmap bitmap, int newHeight, int newWidth) {
		Bitmap resizedBitmap;
		try {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			Matrix matrix = new Matrix();
			// Separate factors per axis, so aspect ratio is not kept; 400x200 to width 200, height
			// 200 gives 0.5 and 1.0.
			matrix.postScale((float) newWidth / width, (float) newHeight / height);
			resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
		} catch (Exception e) {
			e.printStackTrace();
			resizedBitmap = null;
		}
		return resizedBitmap;
	}

	/**
	 * preparing the layout combination list
	 * 
	 * @param maxImageNumber
	 * @return
	 */
	public List<String> getPosibleLayoutCombination(int maxImageNumber) {
		List<String> imageSequence = null;
		int lastIndex;
		int i;

		try{
			imageSequence = new ArrayList<String>();
			lastIndex = 0;
			i = 0;


			while (i<totalPages) {
				int possibleCase[] = { 2,3,4 };//change in case if there are more than 2 images in a page

				Random rand = new Random();
				int randomLayoutIndex = rand.nextInt(possibleCase.length);
				int rndImageNum = (possibleCase[randomLayoutIndex]);

				StringBuffer singleSequence;

				// With perSpradImageCount 2 every value in possibleCase is at least 2, so leftPage
				// is always 1 and rightPage 1.
				if (rndImageNum < perSpradImageCount){
					leftPage = rndImageNum;
				}

				else {
					leftPage = perSpradImageCount-1;
				}



				rightPage = perSpradImageCount - leftPage;


				/*
				 * building the left and right page sequences from the
				 * orientations of the next images
				 */
				singleSequence = new StringBuffer();

				// Fewer orientations left than one spread needs: the rest are joined into one
				// entry and the list returns early. With five orientations the result has five
				// entries; with exactly four, a final empty string is added.
				if (perSpradImageCount  > (orientationsImageList.size() - lastIndex)) {

					for (; lastIndex + 1 <= orientationsImageList.size(); lastIndex++) {

						singleSequence.append(orientationsImageList.get(lastIndex));

					}
					imageSequence.add(singleSequence.toString());
					return imageSequence;
				}

				for (int j = lastIndex; j < lastIndex + leftPage; j++) {
					singleSequence.append(orientationsImageList.get(j));
				}

				imageSequence.add(singleSequence.toString());

				singleSequence = new StringBuffer();

				for (int j = lastIndex + leftPage; j < lastIndex + leftPage + rightPage; j++) {
					singleSequence.append(orientationsImageList.get(j));

				}
				imageSequence.add(singleSequence.toString());

				// Each spread consumes leftPage + rightPage orientations, so lastIndex advances by
				// 2.
				lastIndex += leftPage + rightPage;			
				i++;
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
		return imageSequence;

	}

	/**
	 * Builds one single-key map per input string, in input order; duplicate strings give separate
	 * maps. A null list is caught and yields an empty list.
	 */
	public List<HashMap<String, List<String>>> getLpLayoutPermutationsListByLp(List<String> posibleLayoutCombination) {
		List<HashMap<String, List<String>>> l = null;
		try{
			l = new ArrayList<HashMap<String, List<String>>>();
			for (String lp : posibleLayoutCombination) {

				HashMap<String, List<String>> a = new HashMap<String, List<String>>();
				ArrayList<String> callPerms = new ArrayList<String>(utility.generatePerm(lp));
				a.put(lp, callPerms);

				l.add(a);

			}

		}
		catch (Exception e){
			e.printStackTrace();
		}

		return l;

	}


	public void manageLayoutBtVisiblity(int pageIndex) {


		int spreadCount ;
		try {

			spreadCount = mCurlView.getCurrentIndex();
			Toast.makeText(getBaseContext(),String.valueOf(spreadCount),Toast.LENGTH_SHORT).show();


		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {


		// Only code 100 is handled here; a non-OK result for 100 does nothing and is not passed
		// on.
		if (requestCode == 100) {

			if (resultCode == RESULT_OK) {
				mProgressDialog=new ProgressDialog(mContext);
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();

				changesDone=true;
				changesDoneAutoSave=true;
				TextPojo textPojo = data.getParcelableExtra("RESULT");
				int textTypeId = data.getIntExtra("TYPE", 0);
				PagePojo pojo;
				ParpageBean parpageBeans;
				ParpageBean parpageBeans1;
				Log.i("reslut", "   " + textPojo);
				isCarouselEdited = true;

				// Cover pages are recognised by comparing the label text with the localised cover
				// label, not by index.
				if (rightIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover,pref.getCheckedRadioButtonName(mContext)))) {
					insertHardCoverStack(evenArrayList.get(0));
					parpageBeans = null;
					parpageBeans1 = null;
					insertInStackCoverGalleryBeans(mLocalCoverList);
					pojo = (PagePojo) elementPojo.getPagePojo().get(0);
				} else if (leftIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_backcover,pref.getCheckedRadioButtonName(mContext)))) {
					insertHardCoverStack(oodArrayList.get(oodArrayList.size() - 1));
					parpageBeans = null;
					parpageBeans1 = null;
					insertInStackCoverGalleryBeans(mLocalBackCoverList);
					pojo = (PagePojo) elementPojo.getPagePojo().get(1);
				}else {
					// Type 1 edits evenArrayList[pageindexvalue], type 2 edits
					// oodArrayList[pageindexvalue - 1]; for pageindexvalue 3 that is even[3] or
					// odd[2].
					if (textTypeId == 1) {
						spradType = 10;
					} else if (textTypeId == 2) {
						spradType = 9;
					}
					// Undo snapshots are taken before the text is overwritten.
					insertInStackParpageBeans(evenArrayList, oodArrayList);
					insertInStackParpageGalleryBeans(mLocalGalleryList);
					if (textTypeId == 1) {
						parpageBeans = evenArrayList.get(pageindexvalue);
						pojo = parpageBeans.getPagePojo();
						parpageBeans1 = null;
					} else if (textTypeId == 2) {
						parpageBeans1 = oodArrayList.get(pageindexvalue - 1);
						pojo = parpageBeans1.getPagePojo();
						parpageBeans = null;
					} else {
						pojo = null;
						parpageBeans = null;
						parpageBeans1 = null;
					}
				}

				List<TextPojo> textPojoArrayList = pojo.getTextPojo();
				// Missing "textListPosition" defaults to the first text field.
				int position = data.getIntExtra("textListPosition", 0);
				textPojoArrayList.get(position).setFontcolor(textPojo.getFontcolor());
				textPojoArrayList.get(position).setDefaultText(textPojo.getDefaultText());
				textPojoArrayList.get(position).setFontsize(textPojo.getFontsize());
				textPojoArrayList.get(position).setFontfamilly(textPojo.getFontfamilly());
				textPojoArrayList.get(position).setAlign(textPojo.getAlign());
				textPojoArrayList.get(position).setTextsize(textPojo.getTextsize());
				textPojoArrayList.get(position).setOldTextSize(textPojo.getOldTextSize());


				pojo.setTextPojo(textPojoArrayList);

				saveTextDetails(pref.getProjectName(), textPojo.getFontfamilly(), textPojo.getFontcolor(), textPojo.getAlign());
				if (rightIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover,pref.getCheckedRadioButtonName(mContext)))) {
					mPageBitmap.remove("front" + 0);
					((PagePojo) elementPojo.getPagePojo().get(0)).setTextPojo(textPojoArrayList);
					try {
						
						// For pageindexvalue 3 this invalidates carousel entries 5 and 6; an
						// out-of-range index is caught so the edit still completes.
						carouselArr.get((pageindexvalue*2)-1).setCreated(false);
						carouselArr.get((pageindexvalue*2)).setCreated(false);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (leftIndexText.getText().equals(utility.getString(Constant.Preview_label_backcover,pref.getCheckedRadioButtonName(mContext)))) {
					mPageBitmap.remove("back" + (evenArrayList.size() - 1));
					((PagePojo) elementPojo.getPagePojo().get(1)).setTextPojo(textPojoArrayList);
					try {
											
						carouselArr.get((pageindexvalue*2)-1).setCreated(false);
						carouselArr.get((pageindexvalue*2)).setCreated(false);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else {
					try {

						carouselArr.get(0).setCreated(false);
						carouselArr.get(carouselArr.size() - 1).setCreated(false);

					} catch (Exception e) {
						e.printStackTrace();
					}
					if (textTypeId == 1) {

						// Cache keys are "front"/"back" plus the page index and must match the
						// list index edited above.
						mPageBitmap.remove("front" + pageindexvalue);
						parpageBeans.setPagePojo(pojo);
						evenArrayList.set(pageindexvalue, parpageBeans);

					} else if (textTypeId == 2) {
						mPageBitmap.remove("back" + (pageindexvalue - 1));
						parpageBeans1.setPagePojo(pojo);
						oodArrayList.set(pageindexvalue - 1, parpageBeans1);

					}



				}

				HashMap<String, String> mapdata = (HashMap<String, String>) data.getSerializableExtra("EDITACTION");
				Log.i("log",""+mapdata.get("EditConstantVariable.TEXT_FONT_FAMILY_FROM_EDITOR"));
				TextEditorOperation(mapdata, false);
				activeEditBtnFunction();

				// The non-cancelable progress dialog is only dismissed here, 100 ms later, after
				// the edit buttons and carousel are updated.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						editBtnImgMethod();
						closeCarouselView();
						mProgressDialog.dismiss();
					}
				}, 100);
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public PagePojo getPageLyout(String orientation) {

		try{
			parser = new XmlParser();

			list = new ArrayList<>();

			// layoutList, list and arrayList are fields and are replaced on every call.
			layoutList = dataBase.getLayout(orientation,
					preferencesUtil.getLayoutName(),
					preferencesUtil.getLAYOUT_GROUP_CODE(), "page", false);
			arrayList = new ArrayList<>();

			// A parse error stops parsing the remaining layouts; layouts already parsed are kept.
			try {
				for (int i = 0; i < layoutList.size(); i++) {
					list = parser.parse(layoutList.get(i).getLayoutXml(),
							"page", mContext, layoutList.get(i).getLayoutId());
					arrayList.add(list);
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The random layout and page are drawn once per layout, and only the last draw is
			// kept.
			for (int i = 0; i < arrayList.size(); i++) {
				if (arrayList.size() > 0) {
					Random rand = new Random();
					int arrayIndex = rand.nextInt(arrayList.size());
					list = arrayList.get(arrayIndex);
					if (list.size() > 0) {
						Random rand1 = new Random();
						int pageIndex = rand1.nextInt(list.size());
						pagePojo = list.get(pageIndex);
					}
				}
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
		// With no layouts, or only empty ones, the previous pagePojo is returned unchanged.
		return pagePojo;
	}
	
	@Override
	public void onTextChange(String text,int textId)
	{
		// An empty text is replaced by the placeholder "text".
		if(text.length()==0)
		{
			text="text";
		}
		try{
			// Resetting the flag lets the next allSprad call push undo snapshots again.
			Utility.isBordercheckundo=0;
			changesDone=true;
			changesDoneAutoSave=true;
			isCarouselEdited=true;
			mCurlView.onPause();

		switch (textId) {
			case 9:
				try{

				// Left page text invalidates carousel entry pageindexvalue*2-1, the right page
				// entry pageindexvalue*2.
				carouselArr.get((pageindexvalue*2)-1).setCreated(false);
				}
				catch (Exception e){
					e.printStackTrace();
				}


				leftSprad("0",18,text,null,"","");
				iBookIndexListnuer.onBookIndexChange(0,"");
				break;
			case 10:
					try{
						
						carouselArr.get((pageindexvalue*2)).setCreated(false);
					}
					catch (Exception e){
						e.printStackTrace();
					}
				rightSprad("0",18,text,null,"","");
				iBookIndexListnuer.onBookIndexChange(1,"");
			break;
			// Not wrapped in its own try: an empty carouselArr throws into the outer catch and
			// rightSprad is skipped.
			case 74:// HardCoverFront
			
				carouselArr.get(0).setCreated(false);

				
				rightSprad("0",18,text,null,"","");
				break;
			// Back cover text is also applied through rightSprad.
			case 106:// HardCoverBack
				
				carouselArr.get(carouselArr.size()-1).setCreated(false);
				
				rightSprad("0",18,text,null,"","");
				break;


		}
		}
		catch(Exception e)
		{
			e.printStackTrace();

		}
	}


	
}
