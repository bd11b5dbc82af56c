package com.zenbetec.eu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import com.android.Database.DataBaseHandler;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.ElementPojo;
import com.android.beans.GalleryBean;
import com.android.beans.ImagePojo;
import com.android.beans.LayoutBean;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.interFace.Communicator;
import com.android.interFace.LogFileInterface;
import com.android.parser.XmlParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Shared editing state for the page and cover editors. spradType selects the target: 9 odd page,
 * 10 even page, 116 and 117 covers, 122 stamp.
 */
public abstract class BaseActivity extends FragmentActivity implements LogFileInterface,Communicator
{
	protected int spradType;// 9=odd page 10=even page 116=front cover 117=back cover 122=stamp
	protected ElementPojo elementPojo;
	protected PagePojo coverPage = null;
	protected int selectedPosition;
	protected List<ParpageBean> oodArrayList,evenArrayList;
	public DataBaseHandler dataBase;
	public GlobalState globalState;
	public XmlParser parser;
	protected ImagePojo changedImagePojo;
	protected List<PagePojo> listEdit = new ArrayList<PagePojo>();
	protected List<PagePojo> bitmapArrayListEdit = new ArrayList<PagePojo>();
	protected List<List<PagePojo>> arrayListEdit = new ArrayList<List<PagePojo>>();
	public static int imagePosition;
	protected String layoutType = null;
	protected Context mContext;
	protected int productType;
	private Bitmap rotateTempBitmap;
	private String newImageName = "";
	private Bitmap rotateOriginalBitmap = null;
	private String imageUrl = "";
	protected Utility utility;
	protected PreferencesUtil pref;
	
	/**
	 * Replaces the selected image on the front or back cover
	 */
	private void changeImageFrontCover() 
	{
		try 
		{
			parser = new XmlParser();
			listEdit = new ArrayList<PagePojo>();
			coverPage = null;
			List<ParpageBean> softCoverArrayList = new ArrayList<ParpageBean>();
			List<ImagePojo> imagepojo = new ArrayList<ImagePojo>();
			List<Object> textPojosArrayList = new ArrayList<Object>();
			List<GalleryBean> coverImageList = null;
			layoutType = null;
			if(spradType == 116)//FRONT COVER
			{
				coverImageList = globalState.getCoverItemList();
				imagepojo = elementPojo.getPagePojo().get(0).getImagePojo();
				textPojosArrayList.addAll(elementPojo.getPagePojo().get(0).getTextPojo());
				coverPage = elementPojo.getPagePojo().get(0);
				layoutType = "hardcover-front";
			}
			else//BACK COVER
			{
				coverImageList = globalState.getBackCoverItemList();
				imagepojo = elementPojo.getPagePojo().get(1).getImagePojo();
				textPojosArrayList.addAll(elementPojo.getPagePojo().get(1).getTextPojo());
				coverPage = elementPojo.getPagePojo().get(1);
				layoutType = "hardcover-back";
			}
			// set only when the replaced image keeps the old orientation, so no new layout is needed
			boolean isSameOrientation = false;
			ImagePojo imagePojo = new ImagePojo();
			// imagePosition must be a valid index both in the cover item list and in the cover
			// page's image list. Otherwise the outer catch ends the change before anything is
			// edited.
			GalleryBean related = coverImageList.get(imagePosition);
			String oldImageName = coverPage.getImagePojo().get(imagePosition).getSource();
			StringBuffer orientation = new StringBuffer();
			String savedImageOrientation = coverPage.getImagePojo().get(imagePosition).getOrientaion();
			for (int i = 0; i < imagepojo.size(); i++) 
			{
				imagePojo = imagepojo.get(i);
				// Slots are matched by source name, ignoring case. The replaced slot takes every
				// field of the picked gallery item, and its edited URL is cleared.
				if (imagePojo.getSource().equalsIgnoreCase(coverPage.getImagePojo().get(imagePosition).getSource())) 
				{
					imagePojo.setSource(related.getImageName());
					imagePojo.setOrientaion(related.getOrientations());
					imagePojo.setImage_url(related.getImageUrl());
					imagePojo.setOriginalImageUrl(related.getOriginalImageUrl());
					imagePojo.setFromWhere(related.getFromWhere());
					imagePojo.setAlbumName(related.getAlbumName());
					imagePojo.setOriginalImageName(related.getOriginalImageName());
					imagePojo.setEditedImageUrl("");
					imagepojo.set(i, imagePojo);
					// The orientation key gets one letter per slot, in slot order. For example,
					// three slots give "PLL", and the key is then used to look up layouts.
					if(imagePojo.getOrientaion().equalsIgnoreCase(Constant.PORTRAIT_ORIENTATIONS))
					{
						orientation.append("P");
					}
					else if(imagePojo.getOrientaion().equalsIgnoreCase(Constant.LANDSCAPE_ORIENTATIONS))
					{
						orientation.append("L");
					}
					// With an unchanged orientation the loop stops early and the key stays
					// partial. That is harmless because no layout lookup follows.
					if(savedImageOrientation.equalsIgnoreCase(related.getOrientations()))
					{
						isSameOrientation = true;
						break;
					}
					
					
				} 
				else 
				{
					// For the other slots, holder size wins over the stored orientation. A square
					// holder counts as "L". For example, a holder 300 high and 200 wide gives "P".
					if(imagePojo.getHolderHeight() != null)
					{
						float holderHeight = Float.valueOf(imagePojo.getHolderHeight());
						float holderWidth =Float.valueOf(imagePojo.getHolderWidth());
						if(holderHeight > holderWidth)
						{
							orientation.append("P");
						}
						else if(holderHeight < holderWidth)
						{
							orientation.append("L");
						}
						else
						{
							orientation.append("L");
						}
					}
					else
					{
						if(imagePojo.getOrientaion().equalsIgnoreCase(Constant.PORTRAIT_ORIENTATIONS))
						{
							orientation.append("P");
						}
						else if(imagePojo.getOrientaion().equalsIgnoreCase(Constant.LANDSCAPE_ORIENTATIONS))
						{
							orientation.append("L");
						}
					}
				}
			}
			coverPage.setImagePojo(imagepojo);// important
			if (!isSameOrientation) 
			{
				
				final List<LayoutBean> layoutListEdit = dataBase.getLayout(orientation.toString(),pref.getLayoutName(),pref.getLAYOUT_GROUP_CODE(), layoutType,false);
				bitmapArrayListEdit = new ArrayList<PagePojo>();
				arrayListEdit = new ArrayList<List<PagePojo>>();
				// Layout XML is parsed off the UI thread. The result is applied to coverPage in
				// runOnUiThread.
				Thread tet = new Thread(new Runnable() 
				{	
					@Override
					public void run()
					{
						try
						{
							for (int i = 0; i < layoutListEdit.size(); i++) 
							{
									listEdit = parser.parse(layoutListEdit.get(i).getLayoutXml(), layoutType, mContext,layoutListEdit.get(i).getLayoutId());
									// If the cover has text, only layouts whose first page has
									// text are kept. If the cover has no text, every layout is
									// kept.
									if(textPojosArrayList.size() > 0 && listEdit.get(0).getTextPojo().size() > 0)
									{
										arrayListEdit.add(listEdit);
									}
									else if(textPojosArrayList.size() > 0)
									{
										// If the cover has text and no layout matches, the last
										// layout is kept as a fallback. For example, three layouts
										// without text keep only the third.
										if(layoutListEdit.size() == i+1 && arrayListEdit.size() == 0)
										{
											arrayListEdit.add(listEdit);
										}
									}
									else
									{
										arrayListEdit.add(listEdit);
									}
							}
							
						}
						catch (XmlPullParserException e)
						{
							e.printStackTrace();
						}
						catch (Exception e) 
						{
							e.printStackTrace();
							
						}
						runOnUiThread(new Runnable()
						{
							@Override
							public void run() 
							{
								for (int i = 0; i < arrayListEdit.size(); i++) 
								{
									listEdit = arrayListEdit.get(i);
									for (int j = 0; j < listEdit.size(); j++) 
									{
										PagePojo bean_ = listEdit.get(j);
										bitmapArrayListEdit.add(bean_);
									}
								}
								
								try
								{
									if (bitmapArrayListEdit.size() > 0) 
									{
										
										// Only the first parsed page is used as the new layout.
										coverPage= reArrangePagePojoModified(coverPage, bitmapArrayListEdit.get(0),false);
										// The stored project row is renamed only when editing a
										// saved or ordered project.
										if (globalState.getFROM() == Constant.MY_PROJECT || globalState.getFROM() == Constant.ORDER_PROJECT) 
										{	
											
											dataBase.updateProjectDetail(pref.getProjectName(),related.getImageName(), related.getOriginalImageUrl(), related.getFromWhere(), oldImageName, related.getAlbumName());
										}
									}
								}
								catch (Exception e)
								{}
								
							}
						});
					}
				});
				tet.start();
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Copies the scale type of the changed image into its page
	 * @param which page index
	 * @param edit 9 for an odd page, 10 for an even page
	 */
	private void imageScaleTypeChange(int which, int edit) 
	{
		try
		{
			boolean isEven = false;
			List<ImagePojo> imagepojoEven = new ArrayList<ImagePojo>();
			ParpageBean parpageBean = null;
			switch (edit) 
			{
				case 9:
					// The odd list is indexed at which - 1 and the even list at which. Any other
					// edit value leaves parpageBean null, and the catch below skips the change.
					parpageBean = oodArrayList.get(which - 1);
					isEven = false;
				break;

				case 10:
					parpageBean = evenArrayList.get(which);
					isEven = true;
				break;
				
			}
			imagepojoEven = parpageBean.getPagePojo().getImagePojo();
			ImagePojo imagePojo ;
			StringBuffer orientation = new StringBuffer();
			for (int i = 0; i < imagepojoEven.size(); i++) 
			{
				imagePojo = imagepojoEven.get(i);
				if (imagePojo.getSource().equalsIgnoreCase(changedImagePojo.getSource())) 
				{
					imagePojo.setScaleType(changedImagePojo.getScaleType());
					imagePojo.setResizeValue(changedImagePojo.getResizeValue());
					// A new scale type drops any earlier crop.
					imagePojo.setCroped("false");
					imagePojo.setCropBean(null);
					imagepojoEven.set(i, imagePojo);
				}
			}
			parpageBean.getPagePojo().setImagePojo(imagepojoEven);// important
			if (isEven) 
			{
				evenArrayList.set(which, parpageBean);
			} 
			else 
			{
				oodArrayList.set(which - 1, parpageBean);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		} 
	}

	/**
	 *  Saves a rotated copy of the changed image and its original, then updates the page
	 * @param which page index
	 */
	private void tempRotate(final int which)
	{
		try 
		{
			rotateTempBitmap = null;
			rotateOriginalBitmap = null;
			// The unique prefix stops the rotated copies from overwriting the source file under
			// the same name.
			newImageName = utility.getUniCodeForEdit()+ changedImagePojo.getSource();
			Matrix matrix = new Matrix();
			// Each call rotates 90 degrees. The page methods add the same 90 to the stored angle.
			matrix.postRotate(90);
			imageUrl = "";
			// The last edited version is preferred over the original, so rotations build on each
			// other.
			if (changedImagePojo.getEditedImageUrl() != null && changedImagePojo.getEditedImageUrl().length() > 0&& !changedImagePojo.getEditedImageUrl().equalsIgnoreCase("")) 
			{
				imageUrl = changedImagePojo.getEditedImageUrl();
			} 
			else 
			{
				imageUrl = changedImagePojo.getOriginalImageUrl();
			}
			// productType 119 skips the rotated display copy. Only the original-size copy is made.
			if (productType != 119)
			{
				try
				{
					String path = changedImagePojo.getImage_url();
					if(path.contains("file")) 
					{
						path = path.replace("file://", "");
					}
					rotateTempBitmap = utility.getImageFromC(path);
					if (rotateTempBitmap != null)
					{
						rotateTempBitmap = Bitmap.createBitmap(rotateTempBitmap, 0, 0,rotateTempBitmap.getWidth() ,rotateTempBitmap.getHeight(), matrix, true);
					}
					if (rotateTempBitmap != null)
					{
						utility.saveImage(mContext, rotateTempBitmap,newImageName, pref.getProjectName());
					}
				} 
				catch (OutOfMemoryError e)
				{
					e.printStackTrace();
				}
			}
			// Always true here, since the field was cleared at the top of this method.
			if (rotateOriginalBitmap == null) 
			{
				try 
				{
					if(imageUrl.contains("file"))
					{
						imageUrl =	imageUrl.substring(6);
					}
					rotateOriginalBitmap = utility.getImageFromC(imageUrl);
					rotateOriginalBitmap = utility.adjustRotateImageOrientation(rotateOriginalBitmap, new File(imageUrl));
				}
				catch (OutOfMemoryError e)
				{
					// On memory failure, decoding is retried at inSampleSize 2 and then 4. For
					// example, 4000x3000 becomes 2000x1500 and then 1000x750.
					System.gc();
					deleteCache();
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = false;
					options.inSampleSize = 2;
					try 
					{
						rotateOriginalBitmap = null;
						rotateOriginalBitmap = BitmapFactory.decodeFile(imageUrl, options);
						rotateOriginalBitmap = utility.adjustRotateImageOrientation(rotateOriginalBitmap, new File(imageUrl));
					} 
					catch (OutOfMemoryError e2) 
					{
						System.gc();
						deleteCache();
						options.inSampleSize = 4;
						rotateOriginalBitmap = null;
						rotateOriginalBitmap = BitmapFactory.decodeFile(imageUrl, options);
						rotateOriginalBitmap = utility.adjustRotateImageOrientation(rotateOriginalBitmap, new File(imageUrl));
					}
				}
			}
			try 
			{
				if (rotateOriginalBitmap != null)
				{
					// Both saved copies share newImageName. rotateImageLeft builds its URLs from
					// that name, so this save must come first.
					utility.saveImageOriginalEdited(mContext, rotateOriginalBitmap, newImageName,pref.getProjectName());
				}
			} 
			catch (OutOfMemoryError e) 
			{
				e.printStackTrace();
			
			}
			// Stamps also write user action 34 to the log.
			switch (spradType) 
			{
				case 9://EDIT DONE - ODD PAGE
					rotateImageLeft(which);
				break;
				case 10: //EDIT DONE - EVEN PAGE
					rotateImageRight(which);
				break;
				case 116:
				case 117:
					rotateImageCover(which);
				break;
				case 122: 
					rotateImageStamp(which);//EDIT DONE - STAMPS
					AddUserActionInLogFile(34, "Card", 0,"");
				break;
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Applies the rotation of the changed image to an odd page and reloads its layout
	 * @param which index in the odd page list
	 */
	private void rotateImageLeft(final int which)
	{
		try 
		{
			parser = new XmlParser();
			listEdit = new ArrayList<PagePojo>();
			String pageType = "page";
			if (globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("SOFTBOOK-")|| globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("SOFTBOOK")) 
			{
				// For soft books, the last odd page is laid out as the soft cover back.
				if (selectedPosition == oodArrayList.size()) 
				{
					pageType = "softcover-back";
				}
			}
			// Here which indexes the odd list directly, unlike the which - 1 used in
			// imageScaleTypeChange.
			final ParpageBean related = oodArrayList.get(which);
			List<ImagePojo> imagepojoLeft = new ArrayList<ImagePojo>();
			imagepojoLeft = related.getPagePojo().getImagePojo();
			ImagePojo imagePojo;
			StringBuffer orientation = new StringBuffer();
			for (int i = 0; i < imagepojoLeft.size(); i++) 
			{
				imagePojo = imagepojoLeft.get(i);
				if (imagePojo.getSource().equalsIgnoreCase(changedImagePojo.getSource()))
				{
					// The angle cycles 90, 180, 270, 360. A stored 360 is reset to 0 before adding
					// 90.
					if(changedImagePojo.getAngleOfRotation() == 360)
					{
						changedImagePojo.setAngleOfRotation(0);
					}
					changedImagePojo.setAngleOfRotation(changedImagePojo.getAngleOfRotation() + 90);
					imagePojo.setAngleOfRotation(changedImagePojo.getAngleOfRotation());
					BitmapFactory.Options options = new BitmapFactory.Options();
					// Only the dimensions are read, so no pixels are allocated. Orientation comes
					// from the rotated copy: a 3000 wide by 2000 high image becomes 2000 by 3000,
					// which is portrait.
					options.inJustDecodeBounds = true;
					String nameEditImage = "/ZenbeTec-SK/" + pref.getProjectName()+ "/.Edited/" + newImageName;
					String path =android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + nameEditImage;
					changedImagePojo.setEditedImageUrl("file://" + path);
					nameEditImage = "/ZenbeTec-SK/" + pref.getProjectName() + "/" + newImageName;
					path = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + nameEditImage;
					changedImagePojo.setImage_url("file://" + path);
					String imagPath = changedImagePojo.getImage_url();
					try 
					{
						if(imagPath.contains("file"))
						{
							imagPath = imagPath.substring(6);
						}
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
					// If decoding fails, the sizes come back as -1. Equal sizes fall into the
					// landscape case.
					BitmapFactory.decodeFile(imagPath, options);
					String orientations;
					if(options.outHeight > options.outWidth)
					{
						orientations = Constant.PORTRAIT_ORIENTATIONS;
					}
					else if(options.outHeight < options.outWidth) 
					{
						orientations = Constant.LANDSCAPE_ORIENTATIONS;
					}
					else
					{
						orientations = Constant.LANDSCAPE_ORIENTATIONS;
					}
					
					imagePojo.setEditedImageUrl(changedImagePojo.getEditedImageUrl());
					imagePojo.setImage_url(changedImagePojo.getImage_url());
					imagepojoLeft.set(i, imagePojo);
					if(options.outHeight > options.outWidth)
					{
						imagePojo.setOrientaion(Constant.PORTRAIT_ORIENTATIONS);
					}
					else if(options.outHeight < options.outWidth) 
					{
						imagePojo.setOrientaion(Constant.LANDSCAPE_ORIENTATIONS);
					}
					else
					{
						imagePojo.setOrientaion(Constant.LANDSCAPE_ORIENTATIONS);
					}
					imagepojoLeft.set(i, imagePojo);
					if(imagePojo.getOrientaion().equalsIgnoreCase(Constant.PORTRAIT_ORIENTATIONS))
					{
						orientation.append("P");
					}
					else if(imagePojo.getOrientaion().equalsIgnoreCase(Constant.LANDSCAPE_ORIENTATIONS ))
					{
						orientation.append("L");
					}
				} 
				else 
				{
					// For the other slots, stored orientation wins and holder size is only the
					// fallback. This is the reverse of the cover method.
					if(imagePojo.getOrientaion() != null && !imagePojo.getOrientaion().equalsIgnoreCase(""))
					{
						if(imagePojo.getOrientaion().equalsIgnoreCase(Constant.PORTRAIT_ORIENTATIONS))
						{
							orientation.append("P");
						}
						else if(imagePojo.getOrientaion().equalsIgnoreCase(Constant.LANDSCAPE_ORIENTATIONS))
						{
							orientation.append("L");
						}
					}
					else
					{
						if(imagePojo.getHolderHeight() != null)
						{
							float holderHeight = Float.valueOf(imagePojo.getHolderHeight());
							float holderWidth =Float.valueOf(imagePojo.getHolderWidth());
							if(holderHeight > holderWidth)
							{
								orientation.append("P");
							}
							else if(holderHeight < holderWidth)
							{
								orientation.append("L");
							}
							else
							{
								orientation.append("L");
							}
						}
					}
				}
			}
			related.getPagePojo().setImagePojo(imagepojoLeft);// important
			final List<LayoutBean> layoutList = dataBase.getLayout(orientation.toString(), pref.getLayoutName(),pref.getLAYOUT_GROUP_CODE(), pageType,false);
			bitmapArrayListEdit = new ArrayList<PagePojo>();
			arrayListEdit = new ArrayList<List<PagePojo>>();
			final String threadPageType = pageType;
			Thread threadLeft = new Thread(new Runnable()
			{
				@Override
				public void run() 
				{
					try 
					{
						// Unlike covers, every matching layout is kept, with no text filter.
						for (int i = 0; i < layoutList.size(); i++)
						{
							listEdit = parser.parse(layoutList.get(i).getLayoutXml(), threadPageType,mContext,layoutList.get(i).getLayoutId());
							arrayListEdit.add(listEdit);
						}
					}
					catch (XmlPullParserException e)
					{
						e.printStackTrace();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					
					}
					for (int i = 0; i < arrayListEdit.size(); i++)
					{
						listEdit = arrayListEdit.get(i);
						for (int j = 0; j < listEdit.size(); j++)
						{
							PagePojo bean_ = listEdit.get(j);
							bitmapArrayListEdit.add(bean_);
						}
					}
					try 
					{
						if(bitmapArrayListEdit.size() > 0)
						{
							// This runs on the worker thread and updates the odd list from there.
							related.setPagePojo
							(reArrangePagePojoModified(related.getPagePojo(), bitmapArrayListEdit.get(0),true));
							oodArrayList.set(which, related);
						}
					} 
					catch (Exception e) 
					{
						
					}
					
				}
			});
			threadLeft.start();

		} 
		catch (Exception e) 
		{
			
			e.printStackTrace();
		}
	}
}
