package com.zenbetec.eu;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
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
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PreviewSoftCoverActivity_New extends LoadCanvas implements View.OnClickListener, IpostionListnuer, IChangeListener, ICurrentPageIndexListener, LongPressInterface, Pageindex, AddPhotosInterface, SwitchPhotoContainerInterface, View.OnLongClickListener, View.OnDragListener, IDialogListener, QuickBookInterface, OnTaskCompleted, PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface
{

	private Context mContext;
	private List<PagePojo> list;



	/**
	 * Background task that copies every photo of the open project into the folder of a project
	 * named by params[0], then points the photos at those copies. It returns nothing; its results
	 * live in the page lists and the files it saves.
	 */
	public class SaveImageInFileOrderedProjectOnStart extends AsyncTask<String, Void, Void>
	{

		@SuppressWarnings("deprecation")
		@Override
		protected Void doInBackground(String... params)
		{
			try
			{
				isEdit = false;
				String name = "";
				// Read the current name before it is overwritten on the next lines. The database
				// insert must get the old name, and every later pref.getProjectName() call must
				// return params[0] so the images land in the new project's folder. Swapping these
				// steps would save into the wrong folder.
				name = pref.getProjectName();
				dataBase.insertProjectDetailOrderProjectInZoomFactor(name, Constant.DUMMY_FOLDER);
				pref.saveProjectName(params[0]);
				List<BackgroundPojo> selectedPhotos = new ArrayList<BackgroundPojo>();

				// Even pages first, then odd pages, then every page of elementPojo. The same image
				// can be decoded and saved more than once if it appears in more than one of these
				// lists.
				for (int i = 0; i < evenArrayList.size(); i++)
				{
					selectedPhotos = utility.getSelectedBGImagesList(selectedPhotos, evenArrayList.get(i).getPagePojo().getBackGroundPojo());
					for (int k = 0; k < evenArrayList.get(i).getPagePojo().getImagePojo().size(); k++)
					{
						String source = evenArrayList.get(i).getPagePojo().getImagePojo().get(k).getSource();
						// Preset to the original URL, so if choosing the path below throws, the
						// original is used.
						String massage = evenArrayList.get(i).getPagePojo().getImagePojo().get(k).getOriginalImageUrl();
						String image_url = evenArrayList.get(i).getPagePojo().getImagePojo().get(k).getImage_url();
						ImagePojo image = evenArrayList.get(i).getPagePojo().getImagePojo().get(k);
						try
						{
							// The edited copy wins only when its URL is non-empty and the file
							// exists on disk. Otherwise the original is used.
							if (evenArrayList.get(i).getPagePojo().getImagePojo().get(k).getEditedImageUrl() != null && evenArrayList.get(i).getPagePojo().getImagePojo().get(k).getEditedImageUrl().length() != 0
									&& !evenArrayList.get(i).getPagePojo().getImagePojo().get(k).getEditedImageUrl().equalsIgnoreCase(""))
								massage = evenArrayList.get(i).getPagePojo().getImagePojo().get(k).getEditedImageUrl();
							else
								massage = evenArrayList.get(i).getPagePojo().getImagePojo().get(k).getOriginalImageUrl();

							File file1 = null;
							if (massage.contains("file"))
								file1 = new File(massage.substring(6));
							else
								file1 = new File(massage);
							// Fall back to the original image when the chosen file is missing
							if (!file1.exists())
								massage = evenArrayList.get(i).getPagePojo().getImagePojo().get(k).getOriginalImageUrl();
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}

						Bitmap original = null;
						Bitmap imageBitmap = null;
						// The chosen path decides what is written. An edited path saves both the
						// edited bitmap and image_url's bitmap; any other path saves only
						// image_url's bitmap.
						if (massage.contains("Edited"))
						{
							if (massage.contains("file"))
								massage = massage.substring(6);
							try
							{
								original = BitmapFactory.decodeFile(massage);
							}
							catch (OutOfMemoryError e)
							{
								// One retry at half width and half height, a quarter of the
								// pixels. For example, a 4000x3000 photo decodes as 2000x1500.
								// There is no further retry.
								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inSampleSize = 2;
								original = BitmapFactory.decodeFile(massage, options);
								System.gc();
								Utility.logException(e);
							}
							if (image_url.contains("file"))
								image_url = image_url.substring(6);
							try
							{
								imageBitmap = BitmapFactory.decodeFile(image_url);
							}
							catch (OutOfMemoryError e)
							{

								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inSampleSize = 2;
								imageBitmap = BitmapFactory.decodeFile(image_url, options);

								System.gc();
								Utility.logException(e);
							}

							// Only for ORDER_PROJECT are the URLs rewritten to point into the new
							// project. The edited copy goes to the hidden ".Edited" subfolder
							// under the same file name.
							if (globalState.getFROM() == Constant.ORDER_PROJECT)
							{
								String imageName = "/PhotoAlbumApp/" + pref.getProjectName() + "/" + source;
								String path = Environment.getExternalStorageDirectory().getAbsolutePath() + imageName;
								String finalProjectPath = "file://" + "/" + path;

								String imageEditedName = "/PhotoAlbumApp/" + pref.getProjectName() + "/.Edited/" + source;
								String editedPath = Environment.getExternalStorageDirectory().getAbsolutePath() + imageEditedName;
								String finialEditedPath = "file://" + "/" + editedPath;
								image.setImage_url(finalProjectPath);
								image.setEditedImageUrl(finialEditedPath);

							}

							// pref now holds params[0], so both saves target the new project, not
							// the one that was just stored in the database.
							utility.saveImageOriginalEdited(mContext, original, source, pref.getProjectName());
							utility.saveImage(mContext, imageBitmap, source, pref.getProjectName());
						}
						else
						{
							if (image_url.contains("file"))
								image_url = image_url.substring(6);
							try
							{
								imageBitmap = BitmapFactory.decodeFile(image_url);
							}
							catch (OutOfMemoryError e)
							{
								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inSampleSize = 2;
								imageBitmap = BitmapFactory.decodeFile(image_url, options);

								System.gc();
								Utility.logException(e);
							}
							if (globalState.getFROM() == Constant.ORDER_PROJECT)
							{
								String imageName = "/PhotoAlbumApp/" + pref.getProjectName() + "/" + source;
								String path = Environment.getExternalStorageDirectory().getAbsolutePath() + imageName;
								String finalProjectPath = "file://" + "/" + path;
								image.setImage_url(finalProjectPath);

							}
							utility.saveImage(mContext, imageBitmap, source, pref.getProjectName());
						}
						// image is the object fetched at the top of this iteration, so the setters
						// above have already changed it in place. This keeps the list slot
						// pointing at it.
						evenArrayList.get(i).getPagePojo().getImagePojo().set(k, image);
					}
				}
				// The background of every odd page is collected, including the last one, before
				// that page's photos are skipped.
				for (int i = 0; i < oodArrayList.size(); i++)
				{
					selectedPhotos = utility.getSelectedBGImagesList(selectedPhotos, oodArrayList.get(i).getPagePojo().getBackGroundPojo());
					// The photos of the last odd page are not copied here
					if (i == oodArrayList.size() - 1)
						continue;
					for (int k = 0; k < oodArrayList.get(i).getPagePojo().getImagePojo().size(); k++)
					{
						String source = oodArrayList.get(i).getPagePojo().getImagePojo().get(k).getSource();
						String massage = oodArrayList.get(i).getPagePojo().getImagePojo().get(k).getOriginalImageUrl();
						String image_url = oodArrayList.get(i).getPagePojo().getImagePojo().get(k).getImage_url();
						ImagePojo image = oodArrayList.get(i).getPagePojo().getImagePojo().get(k);
						try
						{
							if (oodArrayList.get(i).getPagePojo().getImagePojo().get(k).getEditedImageUrl() != null && oodArrayList.get(i).getPagePojo().getImagePojo().get(k).getEditedImageUrl().length() != 0
									&& !oodArrayList.get(i).getPagePojo().getImagePojo().get(k).getEditedImageUrl().equalsIgnoreCase(""))
								massage = oodArrayList.get(i).getPagePojo().getImagePojo().get(k).getEditedImageUrl();
							else
								massage = oodArrayList.get(i).getPagePojo().getImagePojo().get(k).getOriginalImageUrl();

							File file1 = null;
							if (massage.contains("file"))
								file1 = new File(massage.substring(6));
							else
								file1 = new File(massage);
							// Fall back to the original image when the chosen file is missing
							if (!file1.exists())
								massage = oodArrayList.get(i).getPagePojo().getImagePojo().get(k).getOriginalImageUrl();
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}

						Bitmap original = null;
						Bitmap imageBitmap = null;
						if (massage.contains("Edited"))
						{
							if (massage.contains("file"))
								massage = massage.substring(6);
							try
							{
								original = BitmapFactory.decodeFile(massage);
							}
							catch (OutOfMemoryError e)
							{
								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inSampleSize = 2;
								original = BitmapFactory.decodeFile(massage, options);
								System.gc();
								Utility.logException(e);
							}
							if (image_url.contains("file"))
								image_url = image_url.substring(6);
							try
							{
								imageBitmap = BitmapFactory.decodeFile(image_url);
							}
							catch (OutOfMemoryError e)
							{

								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inSampleSize = 2;
								imageBitmap = BitmapFactory.decodeFile(image_url, options);

								System.gc();
								Utility.logException(e);
							}

							if (globalState.getFROM() == Constant.ORDER_PROJECT)
							{
								String imageName = "/PhotoAlbumApp/" + pref.getProjectName() + "/" + source;
								String path = Environment.getExternalStorageDirectory().getAbsolutePath() + imageName;
								String finalProjectPath = "file://" + "/" + path;

								String imageEditedName = "/PhotoAlbumApp/" + pref.getProjectName() + "/.Edited/" + source;
								String editedPath = Environment.getExternalStorageDirectory().getAbsolutePath() + imageEditedName;
								String finialEditedPath = "file://" + "/" + editedPath;
								image.setImage_url(finalProjectPath);
								image.setEditedImageUrl(finialEditedPath);

							}

							utility.saveImageOriginalEdited(mContext, original, source, pref.getProjectName());
							utility.saveImage(mContext, imageBitmap, source, pref.getProjectName());
						}
						else
						{
							if (image_url.contains("file"))
								image_url = image_url.substring(6);
							try
							{
								imageBitmap = BitmapFactory.decodeFile(image_url);
							}
							catch (OutOfMemoryError e)
							{
								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inSampleSize = 2;
								imageBitmap = BitmapFactory.decodeFile(image_url, options);

								System.gc();
								Utility.logException(e);
							}
							if (globalState.getFROM() == Constant.ORDER_PROJECT)
							{
								String imageName = "/PhotoAlbumApp/" + pref.getProjectName() + "/" + source;
								String path = Environment.getExternalStorageDirectory().getAbsolutePath() + imageName;
								String finalProjectPath = "file://" + "/" + path;
								image.setImage_url(finalProjectPath);

							}
							utility.saveImage(mContext, imageBitmap, source, pref.getProjectName());
						}
						oodArrayList.get(i).getPagePojo().getImagePojo().set(k, image);
					}
				}
				// Every page of elementPojo is processed, with no page skipped, using the same
				// rules as the even pages.
				for (int j = 0; j < elementPojo.getPagePojo().size(); j++)
				{
					for (int a = 0; a < elementPojo.getPagePojo().get(j).getImagePojo().size(); a++)
					{
						String source = elementPojo.getPagePojo().get(j).getImagePojo().get(a).getSource();
						String massage = elementPojo.getPagePojo().get(j).getImagePojo().get(a).getOriginalImageUrl();
						String image_url = elementPojo.getPagePojo().get(j).getImagePojo().get(a).getImage_url();
						ImagePojo image = elementPojo.getPagePojo().get(j).getImagePojo().get(a);
						try
						{
							// Same choice as for the even pages: the edited copy is used only when
							// its URL is non-empty and its file exists.
							if (elementPojo.getPagePojo().get(j).getImagePojo().get(a).getEditedImageUrl() != null && elementPojo.getPagePojo().get(j).getImagePojo().get(a).getEditedImageUrl().length() != 0
									&& !elementPojo.getPagePojo().get(j).getImagePojo().get(a).getEditedImageUrl().equalsIgnoreCase(""))
								massage = elementPojo.getPagePojo().get(j).getImagePojo().get(a).getEditedImageUrl();
							else
								massage = elementPojo.getPagePojo().get(j).getImagePojo().get(a).getOriginalImageUrl();

							File file1 = null;
							if (massage.contains("file"))
								file1 = new File(massage.substring(6));
							else
								file1 = new File(massage);
							// Fall back to the original image when the chosen file is missing
							if (!file1.exists())
								massage = elementPojo.getPagePojo().get(j).getImagePojo().get(a).getOriginalImageUrl();
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}

						Bitmap original = null;
						Bitmap imageBitmap = null;
						// Same rule as above: an edited path saves two bitmaps, any other path
						// saves one.
						if (massage.contains("Edited"))
						{
							if (massage.contains("file"))
								massage = massage.substring(6);
							try
							{
								original = BitmapFactory.decodeFile(massage);
							}
							catch (OutOfMemoryError e)
							{
								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inSampleSize = 2;
								original = BitmapFactory.decodeFile(massage, options);
								System.gc();
								Utility.logException(e);
							}
							if (image_url.contains("file"))
								image_url = image_url.substring(6);
							try
							{
								imageBitmap = BitmapFactory.decodeFile(image_url);
							}
							catch (OutOfMemoryError e)
							{

								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inSampleSize = 2;
								imageBitmap = BitmapFactory.decodeFile(image_url, options);

								System.gc();
								Utility.logException(e);
							}

							if (globalState.getFROM() == Constant.ORDER_PROJECT)
							{
								String imageName = "/PhotoAlbumApp/" + pref.getProjectName() + "/" + source;
								String path = Environment.getExternalStorageDirectory().getAbsolutePath() + imageName;
								String finalProjectPath = "file://" + "/" + path;

								String imageEditedName = "/PhotoAlbumApp/" + pref.getProjectName() + "/.Edited/" + source;
								String editedPath = Environment.getExternalStorageDirectory().getAbsolutePath() + imageEditedName;
								String finialEditedPath = "file://" + "/" + editedPath;
								image.setImage_url(finalProjectPath);
								image.setEditedImageUrl(finialEditedPath);

							}

							utility.saveImageOriginalEdited(mContext, original, source, pref.getProjectName());
							utility.saveImage(mContext, imageBitmap, source, pref.getProjectName());
						}
						else
						{
							if (image_url.contains("file"))
								image_url = image_url.substring(6);
							try
							{
								imageBitmap = BitmapFactory.decodeFile(image_url);
							}
							catch (OutOfMemoryError e)
							{
								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inSampleSize = 2;
								imageBitmap = BitmapFactory.decodeFile(image_url, options);

								System.gc();
								Utility.logException(e);
							}
							if (globalState.getFROM() == Constant.ORDER_PROJECT)
							{
								String imageName = "/PhotoAlbumApp/" + pref.getProjectName() + "/" + source;
								String path = Environment.getExternalStorageDirectory().getAbsolutePath() + imageName;
								String finalProjectPath = "file://" + "/" + path;
								image.setImage_url(finalProjectPath);

							}
							utility.saveImage(mContext, imageBitmap, source, pref.getProjectName());
						}
						elementPojo.getPagePojo().get(j).getImagePojo().set(a, image);
					}
				}
			}
			catch (Exception e)
			{
				// Any Exception here stops the whole copy. Images handled before the failure keep
				// their rewritten URLs and saved files; the rest keep their old ones.
				e.printStackTrace();
				Utility.logException(e);
			}

			return null;
		}

	}

}
