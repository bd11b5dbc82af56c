package com.zenbetec.eu;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;
import com.android.Util.Constant;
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
import com.android.parser.XmlParser;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import org.xmlpull.v1.XmlPullParserException;

public class PreviewActivity extends LoadCanvas implements View.OnClickListener, IpostionListnuer,
		IChangeListener, ICurrentPageIndexListener, IDialogListener,
		LongPressInterface, Pageindex, AddPhotosInterface,
		View.OnDragListener, View.OnLongClickListener, QuickBookInterface,
		OnTaskCompleted, PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface,
		PreviewAddPhotosFragment.DeletePhotoButtonListenerToActivity
					{

	private TravelAdapter tadapter;
	private Context				mContext;
	private List<List<PagePojo>>	arrayList;
	private List<PagePojo>			list;
	private List<LayoutBean>		layoutList;
	private int leftPage,rightPage;

	// images per spread
	private int	perSpradImageCount					= 2;
	private FrameLayout			container;
	private List<String>		orientationsImageList;
	Type list1;
	private int	totalPages							= 20;
	private String				allFontColor		= "000000";
	private String				allFontStyle		= "Arial";

	/**
	 * Applies one style value to every page in both the odd and even lists. fromTAG selects the
	 * kind: 14 text colour, 12 border colour, 16 border size, 11 background, 15 font family. Other
	 * tags change no page but still clear the cache and refresh the adapter.
	 */
	public void allSprad(String value, int fromTAG, String fontValue, String uniCode, String sourcePath) {

		// The undo snapshot must be pushed before any page is changed, so undo restores the old
		// style. It is skipped for tag 18 and while Utility.isBordercheckundo is 1.
		if (fromTAG != 18 && Utility.isBordercheckundo != 1) {
			insertInStackParpageBeans(evenArrayList, oodArrayList);
			insertInStackParpageGalleryBeans(mLocalGalleryList);
		}

		try {
			// The page bitmap cache is cleared for every tag, including unknown ones, so all pages
			// redraw with the new style.
			mPageBitmap.clear();
			switch (fromTAG) {
				// text colour
				case 14:
					allFontColor = value;
					for (int i = 0; i < oodArrayList.size(); i++) {
						ParpageBean pagebean = oodArrayList.get(i);
						PagePojo pego = pagebean.getPagePojo();
						List<TextPojo> textPojo = pego.getTextPojo();
						for (TextPojo textPojo2 : textPojo) {
							textPojo2.setFontcolor(String.valueOf(value));
						}

						pego.setTextPojo(textPojo);
						pagebean.setPagePojo(pego);
						oodArrayList.set(i, pagebean);
					}

					for (int i = 0; i < evenArrayList.size(); i++) {
						ParpageBean pagebean = evenArrayList.get(i);
						PagePojo pego = pagebean.getPagePojo();
						List<TextPojo> textPojo = pego.getTextPojo();
						for (TextPojo textPojo2 : textPojo) {
							textPojo2.setFontcolor(String.valueOf(value));
						}

						pego.setTextPojo(textPojo);
						pagebean.setPagePojo(pego);
						evenArrayList.set(i, pagebean);

					}
					mCurlView.onResume();
					break;

				// image border colour
				case 12:

					allFontColor = value;
					for (int i = 0; i < oodArrayList.size(); i++) {
						ParpageBean pagebean = oodArrayList.get(i);
						List<ImagePojo> ipList = pagebean.getPagePojo().getImagePojo();
						for (ImagePojo imagePojo : ipList) {
							imagePojo.setBorderColor(value);
						}
						oodArrayList.set(i, pagebean);

					}

					for (int i = 0; i < evenArrayList.size(); i++) {
						ParpageBean pagebean = evenArrayList.get(i);
						List<ImagePojo> ipList = pagebean.getPagePojo().getImagePojo();
						for (ImagePojo imagePojo : ipList) {
							imagePojo.setBorderColor(value);
						}
						evenArrayList.set(i, pagebean);

					}
					mCurlView.onResume();
					break;
				// image border size
				case 16:
					for (int i = 0; i < oodArrayList.size(); i++) {
						ParpageBean pagebean = oodArrayList.get(i);
						List<ImagePojo> ipList = pagebean.getPagePojo().getImagePojo();
						for (ImagePojo imagePojo : ipList) {
							imagePojo.setBorderThinkness(value);
							imagePojo.setBorderThinknessall(value);
						}
						oodArrayList.set(i, pagebean);

					}

					for (int i = 0; i < evenArrayList.size(); i++) {
						ParpageBean pagebean = evenArrayList.get(i);
						List<ImagePojo> ipList = pagebean.getPagePojo().getImagePojo();
						for (ImagePojo imagePojo : ipList) {
							imagePojo.setBorderThinkness(value);
							imagePojo.setBorderThinknessall(value);
						}
						evenArrayList.set(i, pagebean);
					}

					mCurlView.onResume();
					break;
				// page background
				case 11:
					for (int i = 0; i < oodArrayList.size(); i++) {
						ParpageBean pagebean = oodArrayList.get(i);
						for (BackgroundPojo backPojo : pagebean.getPagePojo()
								.getBackGroundPojo()) {
							backPojo.setSource(value);
							backPojo.setScaledSource(sourcePath);
							backPojo.setEditedUrl(value);
							// Backgrounds from a "theme_imges/" path are owned by "admin", and all
							// others by "user".
							if (!value.contains("theme_imges/")) {
								backPojo.setOwner("user");
							} else if (value.contains("theme_imges/")) {
								backPojo.setOwner("admin");
							}
							try {
								// Local files also become the initial image, and the crop is reset
								// so an old crop is not applied to the new picture.
								if (value.contains("file://") || value.contains("/storage")) {
									backPojo.setInitalImageUrl(value);
									backPojo.setCropBean(null);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// An empty uniCode keeps the existing code. A null one throws here, is
							// caught, and also keeps it.
							try {
								if (!uniCode.equals(""))
									backPojo.setUniCode(uniCode);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
						oodArrayList.set(i, pagebean);
					}
					for (int i = 0; i < evenArrayList.size(); i++) {
						ParpageBean pagebean = evenArrayList.get(i);
						for (BackgroundPojo backPojo : pagebean.getPagePojo()
								.getBackGroundPojo()) {
							backPojo.setSource(value);
							backPojo.setScaledSource(sourcePath);
							backPojo.setEditedUrl(value);
							if (!value.contains("theme_imges/")) {
								backPojo.setOwner("user");
							} else if (value.contains("theme_imges/")) {
								backPojo.setOwner("admin");
							}

							try {
								if (value.contains("file://") || value.contains("/storage")) {
									backPojo.setInitalImageUrl(value);
									backPojo.setCropBean(null);
								}
								// Unlike the odd-page loop, an exception in the lines above skips
								// this uniCode update.
								if (!uniCode.equals(""))
									backPojo.setUniCode(uniCode);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
						evenArrayList.set(i, pagebean);
					}
					mCurlView.onResume();
					break;
				// text font style
				case 15:
					allFontStyle = fontValue;
					for (int i = 0; i < oodArrayList.size(); i++) {// for back pages
						ParpageBean pagebean = oodArrayList.get(i);
						List<TextPojo> textPojoList = pagebean.getPagePojo().getTextPojo();

						for (TextPojo textPojo : textPojoList) {
							textPojo.setFontfamilly(fontValue);
						}

						oodArrayList.set(i, pagebean);
					}
					for (int i = 0; i < evenArrayList.size(); i++) {
						ParpageBean pagebean = evenArrayList.get(i);

						List<TextPojo> textPojoList = pagebean.getPagePojo().getTextPojo();

						for (TextPojo textPojo : textPojoList) {
							textPojo.setFontfamilly(fontValue);
						}

						evenArrayList.set(i, pagebean);
					}
					mCurlView.onResume();
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs even if the style loop failed, so the adapter always gets a refresh request.
		try {
			tadapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes height before width. For example, 400x200 to newHeight 100, newWidth 200 scales both
	 * axes by 0.5. Returns null on any failure, such as a null image.
	 */
	public Bitmap getResizedBitmap(Bitmap image, int newHeight, int newWidth) {
		try {
			int width = image.getWidth();

			int height = image.getHeight();

			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;
			// CREATE A MATRIX FOR THE MANIPULATION
			Matrix matrix = new Matrix();
			// RESIZE THE BIT MAP
			matrix.postScale(scaleWidth, scaleHeight);

			// "RECREATE" THE NEW BITMAP
			Bitmap resizedBitmap = Bitmap.createBitmap(
					image, 0, 0, width, height, matrix, false);

			return resizedBitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Splits orientationsImageList into up to totalPages spreads and returns one concatenated
	 * orientation string per page. The eachPageImg argument is overwritten on every pass, so the
	 * value passed in is ignored. With perSpradImageCount 2 and random picks of 2 to 4, leftPage
	 * and rightPage are always 1. Example: [P,L,P,L,P] gives "P","L","P","L","P", where the last
	 * "P" comes from the leftover branch. An empty list gives a single "". Images beyond 20
	 * spreads are dropped.
	 */
	public List<String> getPosibleLayoutCombination(int eachPageImg) {
		List<String> listPerPerm = new ArrayList<>();
		try {
			int arcLen = 0;
			for (int i = 0; i < totalPages; i++) {
				int orientationsArr[] = new int[]{2, 3, 4};
				eachPageImg = orientationsArr[new Random()
						.nextInt(orientationsArr.length)];

				if (eachPageImg < perSpradImageCount) {
					leftPage = eachPageImg;
				} else {
					leftPage = perSpradImageCount - 1;
				}
				rightPage = perSpradImageCount - leftPage;

				StringBuffer lComb = new StringBuffer();

				StringBuffer rComb = new StringBuffer();
				int remainImg = orientationsImageList.size() - arcLen;
				if (perSpradImageCount <= remainImg) {
					arcLen += leftPage;
					for (int j = arcLen - leftPage; j < arcLen; j++) {
						lComb.append(orientationsImageList.get(j));
					}
					listPerPerm.add(lComb.toString());
					arcLen += rightPage;
					for (int j = arcLen - rightPage; j < arcLen; j++) {
						rComb.append(orientationsImageList.get(j));
					}
					listPerPerm.add(rComb.toString());
				} else {
					// not enough images left for a full spread: put the rest on one page
					for (int j = arcLen; j < orientationsImageList.size(); j++) {
						lComb.append(orientationsImageList.get(j));
					}
					listPerPerm.add(lComb.toString());
					break;
				}

			}
			return listPerPerm;
		} catch (Exception e) {
			e.printStackTrace();
			return listPerPerm;
		}
	}

	/**
	 * Builds one single-entry map per layout code, keyed by the code and holding its permutations.
	 * Duplicate codes give duplicate entries. On failure, returns the maps built so far.
	 */
	public List<HashMap<String, List<String>>> getLpLayoutPermutationsListByLp(
			List<String> listLayoutCode) {
		List<HashMap<String, List<String>>> list = null;
		try {
			list = new ArrayList<>();
			for (String orienttm : listLayoutCode) {
				List<String> listPerPerm = new ArrayList<>(utility.generatePerm(orienttm));

				HashMap<String, List<String>> map1 = new HashMap<String, List<String>>();
				map1.put(orienttm, listPerPerm);
				list.add(map1);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Shows the current curl page index as a toast.
	 */
	public void manageLayoutBtVisiblity(int getCarouselid) {
		try {
			int currentInex = mCurlView.getCurrentIndex();
			Toast.makeText(getBaseContext(), String.valueOf(currentInex), Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Request 100 is the text editor result. It copies the returned TextPojo onto the item at
	 * textListPosition on the front cover, back cover or current page. Other request codes go to
	 * super, and container is brought to front in every case.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data1) {

		if (requestCode == 100) {
			if (resultCode == RESULT_OK) {
				changesDone = true;
				changesDoneAutoSave = true;
				TextPojo textPojos = null;
				try {
					textPojos = data1.getParcelableExtra("RESULT");
					int getImageType = data1.getIntExtra("TYPE", 0);
					Log.i("reslut", "   " + textPojos);

					isCarouselEdited = true;
					PagePojo pg = null;
					ParpageBean pb = null;
					ParpageBean po = null;
					List<TextPojo> textPojoList = null;
					if (rightIndexText.getText().toString().equalsIgnoreCase(
							utility.getString(Constant.Preview_label_frontcover,
									pref.getCheckedRadioButtonName(
											mContext)))) {

						// Front cover text lives in page 0 of elementPojo and back cover text in
						// page 1. The cover state is stacked for undo before editing.
						insertHardCoverStack(elementPojo);
						pg = (PagePojo) elementPojo.getPagePojo().get(0);
						textPojoList = pg.getTextPojo();

					} else if (leftIndexText.getText().equals(utility.getString(Constant.Preview_label_backcover,
							pref.getCheckedRadioButtonName(mContext)))) {

						insertHardCoverStack(elementPojo);
						pg = (PagePojo) elementPojo.getPagePojo().get(1);
						textPojoList = pg.getTextPojo();

					} else {
						insertInStackParpageBeans(evenArrayList, oodArrayList);
						insertInStackParpageGalleryBeans(mLocalGalleryList);

						// TYPE 1 edits evenArrayList at pageindexvalue, and TYPE 2 edits
						// oodArrayList at pageindexvalue - 1. For example, pageindexvalue 3 with
						// TYPE 2 edits odd entry 2. Any other TYPE leaves pg null, so no text is
						// applied, but saveTextDetails still runs.
						if (getImageType == 1) {

							pb = evenArrayList.get(pageindexvalue);
							pg = pb.getPagePojo();
							textPojoList = pg.getTextPojo();

						} else if (getImageType == 2) {

							po = oodArrayList.get(pageindexvalue - 1);
							pg = po.getPagePojo();
							textPojoList = pg.getTextPojo();
						}

					}
					if (pg != null) {

						// Defaults to the first text item when no position is sent.
						int textlistPosition = data1.getIntExtra("textListPosition", 0);
						textPojoList.get(textlistPosition).setFontcolor(textPojos.getFontcolor());
						textPojoList.get(textlistPosition).setDefaultText(textPojos.getDefaultText());
						textPojoList.get(textlistPosition).setFontsize(textPojos.getFontsize());
						textPojoList.get(textlistPosition).setFontfamilly(textPojos.getFontfamilly());
						textPojoList.get(textlistPosition).setAlign(textPojos.getAlign());
						textPojoList.get(textlistPosition).setTextsize(textPojos.getTextsize());
						textPojoList.get(textlistPosition).setOldTextSize(textPojos.getOldTextSize());
						pg.setTextPojo(textPojoList);

					}
					saveTextDetails(pref.getProjectName(), textPojos.getFontfamilly(), textPojos.getFontcolor(), textPojos.getAlign());

					if (rightIndexText.getText().toString().equalsIgnoreCase(
							utility.getString(Constant.Preview_label_frontcover,
									pref.getCheckedRadioButtonName(
											mContext)))) {
						((PagePojo) elementPojo.getPagePojo().get(0)).setTextPojo(textPojoList);
					
						carouselArr.get(0).setCreated(false);
						// Marking the carousel item as not created makes its thumbnail regenerate.
						// The front cover is item 0 and the back cover is the last item.
						front_hcover_img = loadBitampLayout(spreadW / 2, spreadH, 0, true, 39, true);
	
						tadapter.notifyDataSetChanged();
					} else if (leftIndexText.getText().equals(utility.getString(Constant.Preview_label_backcover,
							pref.getCheckedRadioButtonName(mContext)))) {
						((PagePojo) elementPojo.getPagePojo().get(1)).setTextPojo(textPojoList);
						carouselArr.get(carouselArr.size() - 1).setCreated(false);
					
						back_hcover_img = loadBitampLayout(spreadW / 2, spreadH, 1, true, 105, true);
	
						tadapter.notifyDataSetChanged();
					} else {

						if (getImageType == 1) {
							// Drops the cached bitmap under the same key scheme ("front"+i,
							// "back"+(i-1)) and both carousel items of the current spread, so the
							// spread re-renders. For example, curl index 3 invalidates items 6 and
							// 7.
							mPageBitmap.remove("front" + pageindexvalue);
							pb.setPagePojo(pg);
							evenArrayList.set(pageindexvalue, pb);
							carouselArr.get(mCurlView.getCurrentIndex() * 2).setCreated(false);
							carouselArr.get(mCurlView.getCurrentIndex() * 2 + 1).setCreated(false);

							// The first even page also supplies the cover thumbnail, so only that
							// page refreshes it.
							if (pageindexvalue == 0) {
								sshot_flag = true;
								getCoverThumbnailBitmap();

								tadapter.notifyDataSetChanged();
							}
						} else if (getImageType == 2) {
							mPageBitmap.remove("back" + (pageindexvalue - 1));
							po.setPagePojo(pg);
							oodArrayList.set(pageindexvalue - 1, po);
							carouselArr.get(mCurlView.getCurrentIndex() * 2).setCreated(false);
							carouselArr.get(mCurlView.getCurrentIndex() * 2 + 1).setCreated(false);

							// Only the last odd page refreshes the back thumbnail.
							if ((oodArrayList.size() - 1) == pageindexvalue - 1) {

								sshot_flag = false;
								getBackThumbnailBitmap();

								tadapter.notifyDataSetChanged();
							}
						}

						// A missing EDITACTION map throws here after the page is already updated.
						// The exception is caught, and the edit buttons are still refreshed.
						HashMap hashMap1 = (HashMap) data1.getSerializableExtra("EDITACTION");
						Log.i("log", "" + hashMap1.get("EditConstantVariable.TEXT_FONT_FAMILY_FROM_EDITOR"));
						TextEditorOperation(hashMap1, false);

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				activeEditBtnMethod();
				// The edit button image is refreshed 100 ms after activeEditBtnMethod, on the
				// handler of the current thread.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						editBtnImgMethod();
					}
				}, 100);

			}
		} else {
			super.onActivityResult(requestCode, resultCode, data1);
		}

		container.bringToFront();

	}

	/**
	 * Returns a random page from a random layout matching layoutCode. Only the last of the
	 * repeated random picks counts.
	 */
	public PagePojo getPageLyout(String layoutCode) {
		try {
			parser = new XmlParser();
			list = new ArrayList<PagePojo>();
			layoutList = dataBase.getLayout(layoutCode,pref.getLayoutName(),pref.getLAYOUT_GROUP_CODE(),"page",false);
			arrayList = new ArrayList<List<PagePojo>>();

			try {
				// Throws on an empty layout list. The outer catch then returns whatever pagePojo
				// held before, which may be null.
				System.out.println(layoutList.get(0));

				for (int i = 0; i < layoutList.size(); i++) {
					list = parser.parse(layoutList.get(i).getLayoutXml(), "page", mContext, layoutList.get(i).getLayoutId());
					arrayList.add(list);
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			for (int i = 0; i < arrayList.size(); i++) {

				if (arrayList.size() > 0) {

					Random r = new Random();
					int getNextIntNum = r.nextInt(arrayList.size());
					list = arrayList.get(getNextIntNum);

					if (list.size() > 0) {
						Random randomGenerator = new Random();
						int getNextInt = randomGenerator.nextInt(list.size());
						pagePojo = list.get(getNextInt);

					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		return pagePojo;
	}
}
