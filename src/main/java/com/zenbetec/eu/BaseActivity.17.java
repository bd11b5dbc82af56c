package com.zenbetec.eu;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.TextView;

import com.android.Cropimage.CropActivityForBackGround;
import com.android.Cropimage.CropActivityNew;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
import com.android.beans.ElementPojo;
import com.android.beans.GalleryBean;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.interFace.Communicator;
import com.android.interFace.LogFileInterface;
import java.util.List;

/**
 * Base for the editing screens. It hosts the crop fragments in R.id.fagment_container and, as the
 * Communicator, receives their result in OnActivityResultFromFragment.
 */
public abstract class BaseActivity extends FragmentActivity implements LogFileInterface, Communicator {
	protected Utility utility;
	public GlobalState globalState;
	/**
	 * Static, so one value is shared by every activity. It is only set to true here.
	 */
	public static boolean changesDone = false;
	
	public boolean changesDoneAutoSave = false;
	public boolean callOnResume = false;
	
	protected Context mContext;
	
	private CropActivityNew CropFragment;
	private CropActivityForBackGround CropFragmentForBackground;
	
	protected ImagePojo changedImagePojo;
	/**
	 * Static and shared across instances. The image search in isSingleTapActive can overwrite it,
	 * and later taps then start from that index.
	 */
	public static int imagePosition;
	public static String imageBaseUrl;
	
	protected boolean isCroped;
	private boolean forBackToOriginalChangedImagePojoBoolean;
	protected PagePojo forBackToOriginalElementPojo;
	protected ParpageBean forOriginalchangedPagePojo;

	protected TextView CropImagebtn;

	protected ElementPojo elementPojo;
	protected List<ParpageBean> evenArrayList;
	protected List<ParpageBean> oodArrayList;
	protected List<GalleryBean> mLocalGalleryList;
	protected int selectedPosition;
	protected int spradType;
	protected int spreadH;
	protected int spreadW;
	protected int spreadpageH;
	protected int spreadpageW;
	public int PAGE_POSITION;
	
	
	/***************************************** Fragment Related Methods *************************************************/
	
	public void isSingleTapActive(int selectedPosition){
		// spradType 123 opens no crop fragment at all.
		if (spradType != 123) {
			utility.TopMenuButtonTextColor(0,
					CropImagebtn,
					R.drawable.top_cropicon, 2);
			hideVisibleLayerOnImageview();

			callOnResume = true;
			Resources resources = getResources();
			Bundle bundle = new Bundle();
			// tapType starts as PAGE_POSITION and becomes 8 when both halves of the spread share
			// the same background source. Only 8 or 7 widen the background crop to two pages.
			int tapType = PAGE_POSITION;

			int spreadtype = spradType;
			byte spreadType = (byte) spreadtype;
			String classNameActivity = ((Context) mContext).getClass().getSimpleName();
			
			if (spradType == 125) {
				if (oodArrayList != null) {
					if (!classNameActivity.equals("HardCoverBook")) {
						if (oodArrayList.size() != 0) {
							// selectedPosition 0 has no left neighbour in oodArrayList, so it
							// skips the comparison. HardCoverBook compares at the same index
							// instead of one before.
							if (selectedPosition - 1 != -1) {
								String currentSource = ((BackgroundPojo)evenArrayList.get(selectedPosition).getPagePojo().getBackGroundPojo().get(0)).getSource();
								String otherSource = ((BackgroundPojo)oodArrayList.get(selectedPosition - 1).getPagePojo().getBackGroundPojo().get(0)).getSource();
								if (currentSource.equals(otherSource)) {
									tapType = 8;
								}
							}
						}
					} else {
						if (oodArrayList.size() != 0) {
							String currentSource = ((BackgroundPojo)evenArrayList.get(selectedPosition).getPagePojo().getBackGroundPojo().get(0)).getSource();
							String otherSource = ((BackgroundPojo)oodArrayList.get(selectedPosition).getPagePojo().getBackGroundPojo().get(0)).getSource();
							if (currentSource.equals(otherSource)) {
								tapType = 8;
							}
						}
					}
				}
				try {
					((BackgroundPojo)oodArrayList.get(selectedPosition - 1).getPagePojo().getBackGroundPojo().get(0))
							.getSource().equals(Utility.CLICKED_BG_IMAGE);
				} catch (Exception e) {
					System.out.println(e.toString());
				}
			} else if (spradType == 126) {
				if (evenArrayList.size() != 0) {
					if (!classNameActivity.equals("HardCoverBook")) {
						// Skips the comparison when selectedPosition equals evenArrayList.size(),
						// because that index would be past the end of the list.
						if (selectedPosition != evenArrayList.size()) {
							String currentSource = ((BackgroundPojo)evenArrayList.get(selectedPosition).getPagePojo().getBackGroundPojo()
									.get(0)).getSource();
							String otherSource = ((BackgroundPojo)oodArrayList.get(selectedPosition - 1).getPagePojo().getBackGroundPojo()
									.get(0)).getSource();
							if (currentSource.equals(otherSource)) {
								tapType = 8;
							}
						}
					} else {
						if (selectedPosition != evenArrayList.size()) {
							String currentSource = ((BackgroundPojo)evenArrayList.get(selectedPosition).getPagePojo().getBackGroundPojo()
									.get(0)).getSource();
							String otherSource = ((BackgroundPojo)oodArrayList.get(selectedPosition).getPagePojo().getBackGroundPojo()
									.get(0)).getSource();
							if (currentSource.equals(otherSource)) {
								tapType = 8;
							}
						}
					}
				}
				try {
					((BackgroundPojo)evenArrayList.get(selectedPosition).getPagePojo().getBackGroundPojo().get(0))
							.getSource().equals(Utility.CLICKED_BG_IMAGE);
				} catch (Exception e) {					
					System.out.println(e.toString());
				}
			}
			if (spradType == 125) {
				if (CropFragmentForBackground != null) {
					// The old background fragment is removed in its own transaction before the new
					// one is added under the same tag. This keeps a single "Crop Fragment" in the
					// container.
					getSupportFragmentManager().beginTransaction().remove(CropFragmentForBackground).commit();
				}
				insertInStackParpageBeans(evenArrayList, oodArrayList);
				insertInStackParpageGalleryBeans(mLocalGalleryList);
				CropFragmentForBackground = new CropActivityForBackGround();
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

				BackgroundPojo backgroundPojo = (BackgroundPojo)evenArrayList.get(selectedPosition).getPagePojo().getBackGroundPojo().get(0);
				try {
					// The scaled background is computed once and stored on the pojo, so later taps
					// reuse it. If scaling fails, the trace is printed and the pojo is still
					// passed with no scaled source.
					if (backgroundPojo.getScaledSource() == null)
						backgroundPojo.setScaledSource(utility.getScaledBackground(backgroundPojo.getSource(), this));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				bundle.putParcelable(resources.getString(R.string.key_crop_image_pojo), backgroundPojo);
				// Indices are narrowed to byte, so values above 127 wrap to negatives. For
				// example, 130 becomes -126.
				byte imagePos = (byte)imagePosition;
				bundle.putByte(resources.getString(R.string.key_crop_image_index), imagePos);
				byte currentPos = (byte)selectedPosition;
				bundle.putByte(resources.getString(R.string.key_crop_page_index), currentPos);
				bundle.putByte(resources.getString(R.string.key_crop_page_type), spreadType);
				
				// Sizes are sent as decimal strings, so the fragment has to parse them back.
				bundle.putString("pageHeight", spreadpageH+"");
				
				// A shared background spans both pages. For example, a spreadpageW of 500 sends
				// "1000" with pagePosition "8".
				if (tapType == 8|| tapType == 7) {
					bundle.putString("pageWidth", 2*spreadpageW + "");
					bundle.putString("pagePosition", "8");
				} else {
					// The match is case-sensitive: a category containing only "Book" matches
					// neither check and falls to "-10".
					if(globalState.getProductListDetailBean().getProductCat().contains("BOOK")||globalState.getProductListDetailBean().getProductCat().contains("book")){
						bundle.putString("pageWidth", spreadpageW + "");
						bundle.putString("pagePosition", "10");
					}
					else{
						bundle.putString("pageWidth", spreadpageW + "");
						bundle.putString("pagePosition", "-10");
					}
				}
				bundle.putString("className", mContext.getClass().getSimpleName());
				CropFragmentForBackground.setArguments(bundle);
				transaction.add(R.id.fagment_container, CropFragmentForBackground, "Crop Fragment");
				transaction.commit();

			} else if (spradType == 126) {

				int backGroundPosition;
				// Outside HardCoverBook, the odd page sits one index back. Here selectedPosition
				// must be at least 1, or the lookup at -1 throws.
				if (!classNameActivity.equals("HardCoverBook")) {
					backGroundPosition = selectedPosition - 1;
				} else {
					backGroundPosition = selectedPosition;
				}
				if (CropFragmentForBackground != null) {
					getSupportFragmentManager().beginTransaction().remove(CropFragmentForBackground).commit();
				}
				insertInStackParpageBeans(evenArrayList, oodArrayList);
				insertInStackParpageGalleryBeans(mLocalGalleryList);
				CropFragmentForBackground = new CropActivityForBackGround();
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				BackgroundPojo backgroundPojo = (BackgroundPojo)oodArrayList.get(backGroundPosition).getPagePojo().getBackGroundPojo()
				.get(0);
				bundle.putParcelable(resources.getString(R.string.key_crop_image_pojo), backgroundPojo);
				byte imagePos = (byte)imagePosition;
				bundle.putByte(resources.getString(R.string.key_crop_image_index), imagePos);
				byte currentPos = (byte)backGroundPosition;
				bundle.putByte(resources.getString(R.string.key_crop_page_index), currentPos);
				bundle.putByte(resources.getString(R.string.key_crop_page_type), spreadType);
			
				if (tapType == 8|| tapType == 7) {
					bundle.putString("pageWidth", 2*spreadpageW + "");
					bundle.putString("pagePosition", "8");
				} else {
					bundle.putString("pageWidth", spreadpageW + "");
					// Unlike spradType 125, this path always sends "9" for a single unshared page,
					// whatever the product category.
					bundle.putString("pagePosition", "9");
				}
				bundle.putString("pageHeight", spreadpageH+"");

				bundle.putString("className", mContext.getClass().getSimpleName());
				CropFragmentForBackground.setArguments(bundle);
				transaction.add(R.id.fagment_container, CropFragmentForBackground, "Crop Fragment");
				transaction.commit();

			} else if (spradType == 127) {

				if (CropFragmentForBackground != null) {
					getSupportFragmentManager().beginTransaction().remove(CropFragmentForBackground).commit();
				}
				// For spradType 127 and 128 the background comes from elementPojo's page at
				// selectedPosition. It is always sent as a double-width spread with pagePosition
				// "8".
				insertHardCoverStack(this.elementPojo);
				CropFragmentForBackground = new CropActivityForBackGround();
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				PagePojo bedge = (PagePojo)this.elementPojo.getPagePojo().get(selectedPosition);
				BackgroundPojo backgroundPojo = (BackgroundPojo)bedge.getBackGroundPojo().get(0);
				bundle.putParcelable(resources.getString(R.string.key_crop_image_pojo), backgroundPojo);
				byte imagePos = (byte)imagePosition;
				bundle.putByte(resources.getString(R.string.key_crop_image_index), imagePos);
				byte currentPos = (byte)selectedPosition;
				bundle.putByte(resources.getString(R.string.key_crop_page_index), currentPos);
				bundle.putByte(resources.getString(R.string.key_crop_page_type), spreadType);	
				
				bundle.putString("pageWidth", 2*spreadpageW + "");
				bundle.putString("pageHeight", spreadpageH+"");
				bundle.putString("pagePosition", "8");
				
				bundle.putString("className", mContext.getClass().getSimpleName());
				CropFragmentForBackground.setArguments(bundle);
				transaction.add(R.id.fagment_container, CropFragmentForBackground, "Crop Fragment");
				transaction.commit();

			} else if (spradType == 128) {

				if (CropFragmentForBackground != null) {
					getSupportFragmentManager().beginTransaction().remove(CropFragmentForBackground).commit();
				}
				insertHardCoverStack(this.elementPojo);
				CropFragmentForBackground = new CropActivityForBackGround();
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				PagePojo cedge = (PagePojo)this.elementPojo.getPagePojo().get(selectedPosition);
				BackgroundPojo backgroundPojo = (BackgroundPojo)cedge.getBackGroundPojo().get(0);
				bundle.putParcelable(resources.getString(R.string.key_crop_image_pojo), backgroundPojo);
				byte imagePos = (byte)imagePosition;
				bundle.putByte(resources.getString(R.string.key_crop_image_index), imagePos);
				byte currentPos = (byte)selectedPosition;
				bundle.putByte(resources.getString(R.string.key_crop_page_index), currentPos);
				bundle.putByte(resources.getString(R.string.key_crop_page_type), spreadType);
				
				bundle.putString("pageWidth", 2*spreadpageW + "");
				bundle.putString("pageHeight", spreadpageH+"");
				bundle.putString("pagePosition", "8");
				
				bundle.putString("className", mContext.getClass().getSimpleName());
				CropFragmentForBackground.setArguments(bundle);
				transaction.add(R.id.fagment_container, CropFragmentForBackground, "Crop Fragment");
				transaction.commit();

			}
			
			
			// This runs after any background branch. A new CropActivityNew is built every time,
			// but it is only added when a branch below matches (spradType 10, 122, 9, 116 or 117).
			if (CropFragment != null) {
				getSupportFragmentManager().beginTransaction().remove(CropFragment).commit();
			}
			CropFragment = new CropActivityNew();
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			if (spradType == 10 || spradType == 122) {
				int elementPosition = selectedPosition;
				// The page is deep-cloned only on the first tap. Later taps keep that first
				// snapshot, and nothing shown here resets the flag.
				if (!forBackToOriginalChangedImagePojoBoolean) {
					forBackToOriginalChangedImagePojoBoolean = true;
					forOriginalchangedPagePojo = (ParpageBean)ParpageBean.class.cast(utility.deepClone(evenArrayList.get(elementPosition)));
					changedImagePojo = (ImagePojo)evenArrayList.get(elementPosition).getPagePojo().getImagePojo().get(imagePosition);
				} else {
					try {
						// If the URL no longer matches the image at imagePosition, every image on
						// the page is searched. The last case-insensitive match wins and rewrites
						// the static imagePosition. If nothing matches, changedImagePojo keeps its
						// previous value.
						if (imageBaseUrl != null) {
							if (imageBaseUrl.equalsIgnoreCase((((ImagePojo)evenArrayList.get(elementPosition)
									.getPagePojo().getImagePojo().get(imagePosition)).getOriginalImageUrl()))) {
								changedImagePojo = (ImagePojo)evenArrayList.get(elementPosition).getPagePojo().getImagePojo()
								.get(imagePosition);
							} else {
								// image rotated
								Log.i("ROTATION", ": Not equal");
								for (int i = 0; i < evenArrayList.get(elementPosition).getPagePojo().getImagePojo().size(); i++) {
									if (imageBaseUrl.equalsIgnoreCase((((ImagePojo)evenArrayList.get(elementPosition)
											.getPagePojo().getImagePojo().get(i)).getOriginalImageUrl()))) {
										changedImagePojo = (ImagePojo)evenArrayList.get(elementPosition).getPagePojo().getImagePojo()
										.get(i);
										imagePosition = i;
									}
								}
							}
						} else {
							changedImagePojo = (ImagePojo)evenArrayList.get(elementPosition).getPagePojo().getImagePojo()
							.get(imagePosition);
						}
					} catch (Exception e) {
						e.printStackTrace();
						changedImagePojo = (ImagePojo)evenArrayList.get(selectedPosition).getPagePojo().getImagePojo().get(imagePosition);
					}
				}
				bundle.putParcelable(resources.getString(R.string.key_crop_image_pojo), changedImagePojo);
				byte imageNumber = (byte)imagePosition;
				bundle.putByte(resources.getString(R.string.key_crop_image_index), imageNumber);
				byte currentPosition = (byte)selectedPosition;
				bundle.putByte(resources.getString(R.string.key_crop_page_index), currentPosition);

				byte pageType = (byte)spradType;
				bundle.putByte(resources.getString(R.string.key_crop_page_type), pageType);
				// The image crop gets double the page width and double the page height. For
				// example, a page of 500 x 700 sends "1000" and "1400".
				bundle.putString("pageWidth", spreadpageW*2 + "");
				bundle.putString("pageHeight", spreadpageH*2+"");
				bundle.putString("className", mContext.getClass().getSimpleName());
				CropFragment.setArguments(bundle);
				transaction.add(R.id.fagment_container, CropFragment, "Crop Fragment");
				transaction.commit();
			} else if (spradType == 9) {
				int oodPosition;
				if (!classNameActivity.equals("HardCoverBook")) {
					// Both branches use selectedPosition - 1, so selectedPosition must be at least
					// 1 here.
					oodPosition = selectedPosition - 1;
				} else {
					oodPosition = selectedPosition - 1;
				}
				if (!forBackToOriginalChangedImagePojoBoolean) {
					forBackToOriginalChangedImagePojoBoolean = true;
					forOriginalchangedPagePojo = (ParpageBean)ParpageBean.class
							.cast(utility.deepClone(oodArrayList.get(oodPosition)));
					changedImagePojo = (ImagePojo)oodArrayList.get(oodPosition).getPagePojo().getImagePojo().get(imagePosition);
				} else {
					try {
						if (imageBaseUrl != null) {
							if (imageBaseUrl.equalsIgnoreCase((((ImagePojo)oodArrayList.get(oodPosition).getPagePojo()
									.getImagePojo().get(imagePosition)).getOriginalImageUrl()))) {
								changedImagePojo = (ImagePojo)oodArrayList.get(oodPosition).getPagePojo().getImagePojo()
								.get(imagePosition);
							} else {
								// image rotated
								Log.i("ROTATION", ": Not equal");
								for (int i = 0; i < oodArrayList.get(oodPosition).getPagePojo().getImagePojo().size(); i++) {
									if (imageBaseUrl.equalsIgnoreCase((((ImagePojo)oodArrayList.get(oodPosition).getPagePojo()
											.getImagePojo().get(i)).getOriginalImageUrl()))) {
										changedImagePojo = (ImagePojo)oodArrayList.get(oodPosition).getPagePojo().getImagePojo().get(i);
										imagePosition = i;
									}
								}
							}
						} else {
							changedImagePojo = (ImagePojo)oodArrayList.get(oodPosition).getPagePojo().getImagePojo()
							.get(imagePosition);
						}
					} catch (Exception e) {
						e.printStackTrace();
						changedImagePojo = (ImagePojo)evenArrayList.get(selectedPosition).getPagePojo().getImagePojo()
						.get(imagePosition);
					}
				}
				bundle.putParcelable(resources.getString(R.string.key_crop_image_pojo), changedImagePojo);
				byte imageNumber = (byte)imagePosition;
				bundle.putByte(resources.getString(R.string.key_crop_image_index), imageNumber);
				byte currentPosition = (byte)selectedPosition;
				bundle.putByte(resources.getString(R.string.key_crop_page_index), currentPosition);

				byte pageType = (byte)spradType;
				bundle.putByte(resources.getString(R.string.key_crop_page_type), pageType);
				bundle.putString("pageWidth", spreadpageW*2+"");
				bundle.putString("pageHeight", spreadpageH*2+"");
				bundle.putString("className", mContext.getClass().getSimpleName());
				CropFragment.setArguments(bundle);
				transaction.add(R.id.fagment_container, CropFragment, "Crop Fragment");
				transaction.commit();

			} else if (spradType == 116) {

				// spradType 116 always edits page 0 of elementPojo, and 117 edits page 1. The
				// original is cloned on the first tap only.
				int coverPosition = 0;
				if (!forBackToOriginalChangedImagePojoBoolean) {
					forBackToOriginalChangedImagePojoBoolean = true;
					forBackToOriginalElementPojo = (PagePojo)PagePojo.class
							.cast(utility.deepClone(elementPojo.getPagePojo().get(coverPosition)));
					changedImagePojo = (ImagePojo)((PagePojo)elementPojo.getPagePojo().get(coverPosition)).getImagePojo().get(imagePosition);
				} else {
					changedImagePojo = (ImagePojo)((PagePojo)elementPojo.getPagePojo().get(coverPosition)).getImagePojo().get(imagePosition);
				}
				// A fresh bundle is used, so no keys set earlier in this call are carried into it.
				Bundle bundle1 = new Bundle();
				bundle1.putParcelable(resources.getString(R.string.key_crop_image_pojo), changedImagePojo);
				byte currentImage = (byte)imagePosition;
				bundle1.putByte(resources.getString(R.string.key_crop_image_index), currentImage);
				byte currentPosition = (byte)selectedPosition;
				bundle1.putByte(resources.getString(R.string.key_crop_page_index), currentPosition);
				byte pageType = (byte)spradType;
				bundle1.putByte(resources.getString(R.string.key_crop_page_type), pageType);
				// spradType 116 sends spreadW and spreadH as they are, while 117 sends doubled
				// page sizes.
				bundle1.putString("pageWidth", spreadW + "");
				bundle1.putString("pageHeight", spreadH+"");
				bundle1.putString("className", mContext.getClass().getSimpleName());
				CropFragment.setArguments(bundle1);
				transaction.add(R.id.fagment_container, CropFragment, "Crop Fragment");
				transaction.commit();

			} else if (spradType == 117) {

				int coverPosition =  1;
				if (!forBackToOriginalChangedImagePojoBoolean) {
					forBackToOriginalChangedImagePojoBoolean = true;
					forBackToOriginalElementPojo = (PagePojo)PagePojo.class
							.cast(utility.deepClone(elementPojo.getPagePojo().get(coverPosition)));
					changedImagePojo = (ImagePojo)((PagePojo)elementPojo.getPagePojo().get(coverPosition)).getImagePojo().get(imagePosition);
				} else {
					changedImagePojo = (ImagePojo)((PagePojo)elementPojo.getPagePojo().get(coverPosition)).getImagePojo().get(imagePosition);
				}
				Bundle bundle2 = new Bundle();
				bundle2.putParcelable(resources.getString(R.string.key_crop_image_pojo), changedImagePojo);
				byte currentImage = (byte)imagePosition;
				bundle2.putByte(resources.getString(R.string.key_crop_image_index), currentImage);
				byte currentPosition = (byte)selectedPosition;
				bundle2.putByte(resources.getString(R.string.key_crop_page_index), currentPosition);

				byte pageType = (byte)spradType;
				bundle2.putByte(resources.getString(R.string.key_crop_page_type), pageType);

				bundle2.putString("pageWidth", spreadpageW*2+"");
				bundle2.putString("pageHeight", spreadpageH*2+"");
				bundle2.putString("className", mContext.getClass().getSimpleName());
				CropFragment.setArguments(bundle2);
				transaction.add(R.id.fagment_container, CropFragment, "Crop Fragment");
				transaction.commit();

			}
		}
	}
	
	/**
	 * Both arguments are ignored. The crop view is reopened only while no crop result has been
	 * applied, because isCroped turns true once a result arrives.
	 */
	public void RefreshCropView(ImagePojo ImagePojo, float positionArray[]) {
		if (!isCroped) {
			showTopLayer();
			isSingleTapActive(selectedPosition);
		}
	}
	
	/**********************************************************************/
	
	@Override
	public void OnActivityResultFromFragment(Bundle params) {
		// A null result closes the crop without marking any changes. Only the top layer is hidden.
		if (params != null) {
			hideTopLayer();
			callOnResume = false;
			changesDone = true;
			changesDoneAutoSave = true;
			// Background results skip SaveCurrentState and go to the background task. Other
			// results save the current state before the crop task runs.
			if (spradType == 125 || spradType == 126 || spradType == 127
					|| spradType == 128) {
				isCroped = true;
				new TaskForCropImageForBackground().execute(params);
			} else {
				SaveCurrentState();
				isCroped = true;
				new TaskForCropImage().execute(params);
			}
		} else {
			hideTopLayer();
		}
	}
	
	
}
