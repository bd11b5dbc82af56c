/*
 * Background worker that writes edited gallery images back to disk for a named project. For each
 * bean marked as edited, it decodes the original file and corrects its orientation through
 * Utility, applies the bean's extra rotation with a Matrix, and hands the result to Utility to
 * save. Beans are processed one after another on the IntentService worker thread.
 */
package com.zenbetec.eu;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import com.android.Util.Utility;
import com.android.beans.GalleryBean;

import java.io.File;
import java.util.List;

public class SaveImageService extends IntentService {

	int coverimagesize = 0;
	Utility utility;
	String projectName;

	public SaveImageService() {
		super(SaveImageService.class.getName());
	}

	/**
	 * The IntentService calls this method from the default worker thread with
	 * the intent that started the service. When this method returns, IntentService
	 * stops the service, as appropriate.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		utility = Utility.getInstance(this);
		// The "gallery" extra must be present; a null list fails at size(). The two cover extras
		// below are read but not used.
		List<GalleryBean> gList = intent.getParcelableArrayListExtra("gallery");
		intent.getParcelableArrayListExtra("coverlist");
		intent.getParcelableArrayListExtra("backCoverList");
		projectName = intent.getStringExtra("name");
		for (int i = 0; i < gList.size(); i++) {
			GalleryBean gbean = gList.get(i);
			// Only beans whose edited flag equals 1 are rewritten; all others are skipped.
			if (gbean.getEdited() == 1) {
				Log.d("Save image", gbean.getImageName()+" *** "+" ** "+i);
				Matrix matrix = new Matrix();
				matrix.postRotate(gbean.getAngleOfRotation());
				Bitmap bitmap = null;
				try {
					// substring(6) drops the first six characters of the stored URL to get the
					// file path, so URLs shorter than that throw.
					bitmap = BitmapFactory.decodeFile(gbean
							.getOriginalImageUrl().substring(6));
					bitmap = utility.adjustImageOrientation(bitmap, new File(
							gbean.getOriginalImageUrl().substring(6)));
				} catch (OutOfMemoryError e) {
					// On running out of memory, a garbage collection is requested and the decode
					// is tried once more; a second failure leaves bitmap null and the image is
					// skipped.
					System.gc();
					try {
						bitmap = BitmapFactory.decodeFile(gbean.getOriginalImageUrl().substring(6));
						bitmap = utility.adjustImageOrientation(bitmap,
								new File(gbean.getOriginalImageUrl().substring(6)));
					} catch (OutOfMemoryError e2) {
						e2.printStackTrace();
						Utility.logException(e);
					} catch (Exception e2) {
						e2.printStackTrace();
						Utility.logException(e);
					}
				}
				if (bitmap != null)
					try {
						// With filtering on, the rotated copy replaces the decoded bitmap. If the
						// retry also fails, the unrotated bitmap is what gets saved.
						bitmap = Bitmap.createBitmap(bitmap, 0, 0,
								bitmap.getWidth(), bitmap.getHeight(), matrix,
								true);
					} catch (OutOfMemoryError e) {
						System.gc();
						try {
							bitmap = Bitmap.createBitmap(bitmap, 0, 0,
									bitmap.getWidth(), bitmap.getHeight(),
									matrix, true);
						} catch (OutOfMemoryError e1) {
							e1.printStackTrace();
						}
					}
				if (bitmap != null)
					utility.saveImageOriginalEdited(this, bitmap, gbean.getImageName(),projectName);
				Log.d("Save image", gbean.getImageName()+" **  *OVER** "+i);
			}
		}
	}
}
