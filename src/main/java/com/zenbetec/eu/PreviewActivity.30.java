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
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PreviewActivity extends LoadCanvas implements View.OnClickListener, IpostionListnuer, IChangeListener,
		ICurrentPageIndexListener, IDialogListener, LongPressInterface, Pageindex, AddPhotosInterface,
		View.OnDragListener, View.OnLongClickListener, QuickBookInterface, OnTaskCompleted,
		PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface,
		PreviewAddPhotosFragment.DeletePhotoButtonListenerToActivity {

	private List<PagePojo> list;
	private Context mContext;

/**
 * Copies every page image of the project into the folder of the project named in params[0]. It
 * covers even pages, then odd pages, then the pages of elementPojo, and rewrites image URLs when
 * the project comes from ORDER_PROJECT. As an inner class it reads and changes the activity's
 * fields from the background thread.
 */
public class SaveImageInFileOrderedProjectOnStart extends
		AsyncTask<String, Void, Void> {

	/**
	 * params[0] must be the new project name. Any Exception stops the whole copy at the image
	 * where it happened and returns null, so the images after it are not saved. An
	 * OutOfMemoryError raised by a retry decode is not an Exception and is not caught here.
	 */
	@Override
	protected Void doInBackground(String... params) {

		try {
			isEdit = false;
			// This is read before saveProjectName, so the zoom-factor row is written under the
			// previous project name. Every path built below uses the new name from params[0].
			String projectName = pref.getProjectName();

			dataBase.insertProjectDetailOrderProjectInZoomFactor(projectName,
					Constant.DUMMY_FOLDER);
			// Save project Name
			pref.saveProjectName(params[0]);

			// This list collects the selected backgrounds of even and odd pages alike, because
			// each call is given the list built so far.
			List<BackgroundPojo> objList = new ArrayList<BackgroundPojo>();

			/**
			 * @Title :: Evennn Save Background and Images
			 */

			for (int i = 0; i < evenArrayList.size(); i++) {
				BackgroundPojo backGroundPojo = evenArrayList.get(i)
						.getPagePojo().getBackGroundPojo();
				objList = utility.getSelectedBGImagesList(objList,
						backGroundPojo);

				for (int j = 0; j < evenArrayList.get(i)
						.getPagePojo().getImagePojo().size(); j++) {
					ImagePojo imagePojo = evenArrayList.get(i)
							.getPagePojo().getImagePojo()
							.get(j);
					String fileName = imagePojo.getSource();

					Bitmap bitmapOriginal = null;
					Bitmap bitmap = null;

					String origFilePath = imagePojo.getOriginalImageUrl();
					String filePath = imagePojo.getImage_url();
					String orEditedImgUrl = imagePojo.getOriginalImageUrl();
					try {
						// A null or empty edited URL falls back to the original URL.
						if (imagePojo.getEditedImageUrl() != null
								&& !(imagePojo.getEditedImageUrl().length() == 0)
								&& !(imagePojo.getEditedImageUrl()
										.equalsIgnoreCase("")))
							orEditedImgUrl = imagePojo.getEditedImageUrl();
						else
							orEditedImgUrl = imagePojo.getOriginalImageUrl();

						File editedFile;
						if (orEditedImgUrl.contains("file")) {
							editedFile = new File(orEditedImgUrl.substring(6));
						} else {
							editedFile = new File(orEditedImgUrl);
						}

						// origFilePath moves to the edited image only when that file exists on
						// disk. Otherwise it stays on the original URL.
						if (editedFile.exists()) {
							origFilePath = orEditedImgUrl;

						}
					} catch (Exception e) {
						e.printStackTrace();
						// If the check throws, the chosen URL is used even though it was never
						// confirmed to exist.
						origFilePath = orEditedImgUrl;
					}

					// Only a path containing "Edited" takes this branch. It saves both the
					// original or edited source and the display image, while the else branch saves
					// only the display image.
					if (origFilePath.contains("Edited")) {

						// check whether if File string contains file word then
						// split
						if (origFilePath.contains("file")) {
							origFilePath = origFilePath.substring(6);

						}

						try {
							// Grab original and edited Image
							bitmapOriginal = BitmapFactory
									.decodeFile(origFilePath);
						}

						catch (OutOfMemoryError e) {
							// This retry decodes at half width and half height, about a quarter of
							// the pixels. For example, a 4000x3000 photo becomes 2000x1500. If the
							// file is missing or cannot be decoded, decodeFile returns null.
							BitmapFactory.Options optionss = new BitmapFactory.Options();
							optionss.inSampleSize = 2;
							bitmapOriginal = BitmapFactory.decodeFile(
									origFilePath, optionss);
							System.gc();
							Utility.logException(e);
						}

						if (filePath.contains("file")) {
							filePath = filePath.substring(6);

						}
						try {
							bitmap = BitmapFactory
									.decodeFile(filePath);
						}

						catch (OutOfMemoryError e) {
							BitmapFactory.Options optionss = new BitmapFactory.Options();
							optionss.inSampleSize = 2;
							bitmap = BitmapFactory.decodeFile(filePath,
									optionss);
							System.gc();
							Utility.logException(e);
						}
						// Only order projects get their URLs pointed at the new project folder.
						// Other projects keep the URLs they already have.
						if (globalState.getFROM() == Constant.ORDER_PROJECT) {

							String path_without_file = "/ExamplePrints/"
									+ pref.getProjectName() + "/"
									+ fileName;

							// Edited copies are kept in the hidden ".Edited" subfolder under the
							// same file name as the main image.
							String path_without_file_with_edited = "/ExamplePrints/"
									+ pref.getProjectName() + "/" + ".Edited/"
									+ fileName;

							String specificPath = "file:///";
							String finalPathImage = Environment
									.getExternalStorageDirectory()
									.getAbsolutePath()
									+ path_without_file;

							String finalPathEditedImage = Environment
									.getExternalStorageDirectory()
									.getAbsolutePath()
									+ path_without_file_with_edited;

							String finalpath = specificPath
									+ finalPathImage;

							String finalpathEdited = specificPath
									+ finalPathEditedImage;

							// Path which t updated in page pojo
							imagePojo.setImage_url(finalpath);
							// The edited URL is rewritten only in this branch, so images without
							// an edited version keep their old edited URL.
							imagePojo.setEditedImageUrl(finalpathEdited);

						}

						// Save Edited Image
						utility.saveImageOriginalEdited(mContext,
								bitmapOriginal, fileName,
								pref.getProjectName());
						// Save Image folder
						utility.saveImage(mContext, bitmap, fileName,
								pref.getProjectName());

					} else {

						// check whether if File string contains file word then
						// split
						if (filePath.contains("file")) {
							filePath = filePath.substring(6);

						}
						try {
							bitmap = BitmapFactory
									.decodeFile(filePath);
						}

						catch (OutOfMemoryError e) {
							BitmapFactory.Options optionss = new BitmapFactory.Options();
							optionss.inSampleSize = 2;
							bitmap = BitmapFactory.decodeFile(filePath,
									optionss);
							System.gc();
							Utility.logException(e);
						}
						if (globalState.getFROM() == Constant.ORDER_PROJECT) {

							String path_without_file = "/ExamplePrints/"
									+ pref.getProjectName() + "/"
									+ fileName;

							String specificPath = "file:///";
							String finalPath = Environment
									.getExternalStorageDirectory()
									.getAbsolutePath()
									+ path_without_file;

							String finalpath = specificPath
									+ finalPath;

							// Path which t updated in page pojo
							imagePojo.setImage_url(finalpath);

						}
						// Save Image folder
						utility.saveImage(mContext, bitmap, fileName,
								pref.getProjectName());

					}


					// This writes the possibly updated pojo back at the same index, so the page's
					// list keeps its order.
					evenArrayList.get(i).getPagePojo()
							.getImagePojo().set(j, imagePojo);
				}
			}

			/**
			 * @Title : Ood Stat to Save background and images
			 */

			for (int i = 0; i < oodArrayList.size(); i++) {
				BackgroundPojo backGroundPojo = oodArrayList.get(i)
						.getPagePojo().getBackGroundPojo();
				objList = utility.getSelectedBGImagesList(objList,
						backGroundPojo);

				for (int j = 0; j < oodArrayList.get(i)
						.getPagePojo().getImagePojo().size(); j++) {
					ImagePojo imagePojo = oodArrayList.get(i)
							.getPagePojo().getImagePojo()
							.get(j);
					String fileName = imagePojo.getSource();
					Bitmap bitmapOriginal = null;
					Bitmap bitmap = null;

					String origFilePath = imagePojo.getOriginalImageUrl();
					String filePath = imagePojo.getImage_url();
					String orEditedImgUrl = imagePojo.getOriginalImageUrl();
					// An edited URL counts only when it is non-null and non-empty, exactly as for
					// the even pages.
					try {
						if (imagePojo.getEditedImageUrl() != null
								&& !(imagePojo.getEditedImageUrl().length() == 0)
								&& !(imagePojo.getEditedImageUrl()
										.equalsIgnoreCase("")))
							orEditedImgUrl = imagePojo.getEditedImageUrl();
						else
							orEditedImgUrl = imagePojo.getOriginalImageUrl();

						File editedFile;
						if (orEditedImgUrl.contains("file")) {
							editedFile = new File(orEditedImgUrl.substring(6));
						} else {
							editedFile = new File(orEditedImgUrl);
						}

						if (editedFile.exists()) {
							origFilePath = orEditedImgUrl;
						}
					} catch (Exception e) {
						e.printStackTrace();
						origFilePath = orEditedImgUrl;
					}

					// Any change to the path or save rules must be made in all three loops, or the
					// even, odd and other pages will end up stored differently.
					if (origFilePath.contains("Edited")) {

						// check whether if File string contains file word then
						// split
						if (origFilePath.contains("file")) {
							origFilePath = origFilePath.substring(6);

						}
						try {
							bitmapOriginal = BitmapFactory
									.decodeFile(origFilePath);
						}

						catch (OutOfMemoryError e) {
							BitmapFactory.Options optionss = new BitmapFactory.Options();
							optionss.inSampleSize = 2;
							bitmapOriginal = BitmapFactory.decodeFile(
									origFilePath, optionss);
							System.gc();
							Utility.logException(e);
						}

						if (filePath.contains("file")) {
							filePath = filePath.substring(6);

						}
						try {
							bitmap = BitmapFactory
									.decodeFile(filePath);
						}

						catch (OutOfMemoryError e) {
							BitmapFactory.Options optionss = new BitmapFactory.Options();
							optionss.inSampleSize = 2;
							bitmap = BitmapFactory.decodeFile(filePath,
									optionss);
							System.gc();
							Utility.logException(e);
						}

						if (globalState.getFROM() == Constant.ORDER_PROJECT) {

							String path_without_file = "/ExamplePrints/"
									+ pref.getProjectName() + "/"
									+ fileName;

							String path_without_file_with_edited = "/ExamplePrints/"
									+ pref.getProjectName() + "/" + ".Edited/"
									+ fileName;

							String specificPath = "file:///";
							String finalPathImage = Environment
									.getExternalStorageDirectory()
									.getAbsolutePath()
									+ path_without_file;

							String finalPathEditedImage = Environment
									.getExternalStorageDirectory()
									.getAbsolutePath()
									+ path_without_file_with_edited;

							String finalpath = specificPath
									+ finalPathImage;

							String finalpathEdited = specificPath
									+ finalPathEditedImage;

							// Path which t updated in page pojo
							imagePojo.setImage_url(finalpath);
							imagePojo.setEditedImageUrl(finalpathEdited);

						}

						// Save Edited Image
						utility.saveImageOriginalEdited(mContext,
								bitmapOriginal, fileName,
								pref.getProjectName());
						// Save Image folder
						utility.saveImage(mContext, bitmap, fileName,
								pref.getProjectName());

					} else {

						// check whether if File string contains file word then
						// split
						if (filePath.contains("file")) {
							filePath = filePath.substring(6);

						}

						try {
							bitmap = BitmapFactory
									.decodeFile(filePath);
						}

						catch (OutOfMemoryError e) {
							BitmapFactory.Options optionss = new BitmapFactory.Options();
							optionss.inSampleSize = 2;
							bitmap = BitmapFactory.decodeFile(filePath,
									optionss);
							System.gc();
							Utility.logException(e);
						}

						if (globalState.getFROM() == Constant.ORDER_PROJECT) {

							String path_without_file = "/ExamplePrints/"
									+ pref.getProjectName() + "/"
									+ fileName;

							String specificPath = "file:///";
							String finalPath = Environment
									.getExternalStorageDirectory()
									.getAbsolutePath()
									+ path_without_file;

							String finalpath = specificPath
									+ finalPath;

							// Path which t updated in page pojo
							imagePojo.setImage_url(finalpath);

						}
						// Save Image folder
						utility.saveImage(mContext, bitmap, fileName,
								pref.getProjectName());

					}

					oodArrayList.get(i).getPagePojo()
							.getImagePojo().set(j, imagePojo);

				}
			}

			/**
			 * @Title :: Save Images
			 */

			for (int i = 0; i < elementPojo.getPagePojo().size(); i++) {
				for (int j = 0; j < elementPojo.getPagePojo().get(i)
						.getImagePojo().size(); j++) {
					ImagePojo imagePojo = elementPojo.getPagePojo().get(i)
							.getImagePojo().get(j);
					String fileName = imagePojo.getSource();
					Bitmap bitmapOriginal = null;
					Bitmap bitmap = null;

					String origFilePath = imagePojo.getOriginalImageUrl();
					String filePath = imagePojo.getImage_url();
					String orEditedImgUrl = imagePojo.getOriginalImageUrl();
					try {
						if (imagePojo.getEditedImageUrl() != null
								&& !(imagePojo.getEditedImageUrl().length() == 0)
								&& !(imagePojo.getEditedImageUrl()
										.equalsIgnoreCase("")))
							orEditedImgUrl = imagePojo.getEditedImageUrl();
						else
							orEditedImgUrl = imagePojo.getOriginalImageUrl();

						File editedFile;
						if (orEditedImgUrl.contains("file")) {
							editedFile = new File(orEditedImgUrl.substring(6));
						} else {
							editedFile = new File(orEditedImgUrl);
						}

						if (editedFile.exists()) {
							origFilePath = orEditedImgUrl;

						}
					} catch (Exception e) {
						e.printStackTrace();
						origFilePath = orEditedImgUrl;
					}

					if (origFilePath.contains("Edited")) {

						// check whether if File string contains file word then
						// split
						if (origFilePath.contains("file")) {
							origFilePath = origFilePath.substring(6);

						}

						// Decoding the original first and the display image second keeps at most
						// two full bitmaps alive for each image.
						try {
							// Grab original and edited Image
							bitmapOriginal = BitmapFactory.decodeFile(
									origFilePath);
						}

						catch (OutOfMemoryError e) {
							BitmapFactory.Options optionss = new BitmapFactory.Options();
							optionss.inSampleSize = 2;
							bitmapOriginal = BitmapFactory.decodeFile(
									origFilePath, optionss);
							System.gc();
							Utility.logException(e);
						}

						if (filePath.contains("file")) {
							filePath = filePath.substring(6);

						}
						try {
							bitmap = BitmapFactory
									.decodeFile(filePath);
						}

						catch (OutOfMemoryError e) {
							BitmapFactory.Options optionss = new BitmapFactory.Options();
							optionss.inSampleSize = 2;
							bitmap = BitmapFactory.decodeFile(filePath,
									optionss);
							System.gc();
							Utility.logException(e);
						}
						if (globalState.getFROM() == Constant.ORDER_PROJECT) {

							String path_without_file = "/ExamplePrints/"
									+ pref.getProjectName() + "/"
									+ fileName;

							String path_without_file_with_edited = "/ExamplePrints/"
									+ pref.getProjectName() + "/" + ".Edited/"
									+ fileName;

							String specificPath = "file:///";
							String finalPathImage = Environment
									.getExternalStorageDirectory()
									.getAbsolutePath()
									+ path_without_file;
							
							String finalPathEditedImage = Environment
								.getExternalStorageDirectory()
								.getAbsolutePath()
								+ path_without_file_with_edited;

							String finalpath = specificPath
									+ finalPathImage;
							
							String finalpathEdited = specificPath
								+ finalPathEditedImage;

							// Path which t updated in page pojo
							imagePojo.setImage_url(finalpath);
							imagePojo.setEditedImageUrl(finalpathEdited);
							
						}

						// Save Edited Image
						utility.saveImageOriginalEdited(mContext,
								bitmapOriginal, fileName,
								pref.getProjectName());

						// Save Image folder
						utility.saveImage(mContext, bitmap, fileName,
								pref.getProjectName());

					} else {

						// check whether if File string contains file word then
						// split
						if (filePath.contains("file")) {
							filePath = filePath.substring(6);

						}
						try {
							bitmap = BitmapFactory
									.decodeFile(filePath);
						}

						catch (OutOfMemoryError e) {
							BitmapFactory.Options optionss = new BitmapFactory.Options();
							optionss.inSampleSize = 2;
							bitmap = BitmapFactory.decodeFile(filePath,
									optionss);
							System.gc();
							Utility.logException(e);
						}
						// The rewritten URL uses the source name as the file name, so two images
						// with the same source end up at one path.
						if (globalState.getFROM() == Constant.ORDER_PROJECT) {

							String path_without_file = "/ExamplePrints/"
									+ pref.getProjectName() + "/"
									+ fileName;

							String specificPath = "file:///";
							String finalPath = Environment
									.getExternalStorageDirectory()
									.getAbsolutePath()
									+ path_without_file;

							String finalpath = specificPath
									+ finalPath;

							// Path which t updated in page pojo
							imagePojo.setImage_url(finalpath);

						}
						// Save Image folder
						utility.saveImage(mContext, bitmap, fileName,
								pref.getProjectName());

					}

					elementPojo.getPagePojo().get(i).getImagePojo()
							.set(j, imagePojo);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
		return null;
	}
}

}
