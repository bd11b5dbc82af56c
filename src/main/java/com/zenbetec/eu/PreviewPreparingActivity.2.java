package com.zenbetec.eu;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.ElementPojo;
import com.android.beans.LayoutPojo;
import com.android.beans.ProductListDetailBean;
import com.android.beans.SettingPojo;
import com.android.beans.TemplatePojo;
import java.util.Locale;

public class PreviewPreparingActivity {

	private Context					mContext		= null;
	private Bundle					mBundle			= null;
	private GlobalState				globalState;
	private float					parPageImage	= 1;
	private int						pageCount		= 1;
	private int						totalPages		= 20;
									/** Progress Dailog object for the progress dailog window */
	private ProgressDialog			progressDailog;

	private ProductListDetailBean	productListDetailBean;

	private Constant				constant;
	private Utility					utility;

	private Locale					mLocale;
	private PreferencesUtil			pref;

	private TemplatePojo			templatePojo;
	private LayoutPojo				layoutPojo;
	private ElementPojo				elementPojo;
	private SettingPojo				settingPojo;

	private DataBaseHandler			baseHandler;

	private final Handler			SaveOrderProjectTask;
	private final Handler			CreateAsyncTask;
	private final Handler			CanvasAsyncTask;

	/**
	 * Sets up the helpers and the progress dialog, then prepares the preview
	 * according to where the screen was opened from.
	 */
	private void initView() {
		try {
			mLocale = utility.getLocale(pref.getCheckedRadioButtonName(mContext));

			templatePojo = new TemplatePojo();
			layoutPojo = new LayoutPojo();
			elementPojo = new ElementPojo();
			settingPojo = new SettingPojo();
			baseHandler = DataBaseHandler.getInstance(mContext.getApplicationContext());
			DatabaseManager.initializeInstance(baseHandler);
			pref.saveProductCode(globalState.getProductListDetailBean().getProductCode());
			
			pref.saveBookName(globalState.getProductListDetailBean().getPreview());
			progressDailog = new ProgressDialog(mContext);
			progressDailog.setMessage(utility.getString(Constant.Misc_loading, pref.getCheckedRadioButtonName(mContext)));
			progressDailog.setCancelable(false);
			progressDailog.setCanceledOnTouchOutside(false);

			// MY_PROJECT takes the same path as ORDER_PROJECT. Any other FROM value sends no
			// message, so no preview is prepared.
			if (globalState.getFROM() == Constant.CREATE_PROJECT) {
				setFromCreate();
			} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
				setFromOrder();
			} else if (globalState.getFROM() == Constant.MY_PROJECT) {
				setFromOrder();
			} else if (globalState.getFROM() == Constant.CANVAS || globalState.getFROM() == Constant.MUG) {
				setFromCanvas();
			}

		} catch (Exception e) {
			// Any failure above is logged and swallowed, so the screen may stay without a preview
			// and without a dialog.
			e.printStackTrace();
			Utility.logException(e);
		}

	}

	private void setFromCreate() {
		try {
			parPageImage = mBundle.getFloat(Constant.KEY_PER_PAGE);
			pageCount = mBundle.getInt(Constant.KEY_PAGE_COUNT);
			globalState.setPageCount(pageCount);
			// Pages hold a whole number of photos, so the per-page value is rounded; for example,
			// 2.5 becomes 3.
			globalState.setPerPageCount(Math.round(parPageImage));
			totalPages = pageCount;

			productListDetailBean = globalState.getProductListDetailBean();

			Message message = CreateAsyncTask.obtainMessage(0);
			// Sending message to the handler
			CreateAsyncTask.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	private void setFromCanvas() {
		try {
			productListDetailBean = globalState.getProductListDetailBean();
			// This replaces the dialog built in initView with one that has the same settings.
			progressDailog = new ProgressDialog(mContext);
			progressDailog.setMessage(utility.getString(Constant.Misc_loading, pref.getCheckedRadioButtonName(mContext)));
			progressDailog.setCancelable(false);
			progressDailog.setCanceledOnTouchOutside(false);
			// One page per gallery photo, so 4 photos give a page count of 4.
			globalState.setPageCount(globalState.get_galleryList().size());
			Message message = CanvasAsyncTask.obtainMessage(0);
			// Sending message to the handler
			CanvasAsyncTask.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	private void setFromOrder() {
		// A null preview or a non-numeric count outside the inner try blocks jumps to the outer
		// catch, and SaveOrderProjectTask is then never messaged.
		try {
			productListDetailBean = globalState.getProductListDetailBean();
			if (globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("PUZZLE") == true) {
				// The limits are stored one below the product counts; a max photo count of 10
				// gives maxPhotoCanvas 9. These are static fields on Constant, so they keep these
				// values until another product overwrites them.
				Constant.maxPhotoCanvas = Integer.parseInt(globalState.getProductListDetailBean().getMaxPhotoCount()) - 1;
				Constant.minPhotoCanvas = Integer.parseInt(globalState.getProductListDetailBean().getMinPhotoCount()) - 1;
				globalState.setProductTypeSinlge(true);
			} else if (globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("PHOTOBOOK") || globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("SOFTBOOK") || globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("ALBUMBOOK") || globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("SOFTBOOK-")) {
				// photos per page
				Constant.maxPhotoPerPage = Integer.parseInt(globalState.getProductListDetailBean().getMaxPhotoCount());
				globalState.setProductTypeSinlge(false);

				// maximum and minimum photo count
				Constant.maxPhoto = Integer.parseInt(globalState.getProductListDetailBean().getMaxPage()) * 3 - 1;
				
				if (Constant.maxPhoto >= 300) {
					Constant.maxPhoto = 299;
				}
				Constant.minPhoto = Integer.parseInt(globalState.getProductListDetailBean().getMinPage()) - 1;

				// cover photo max
				try {
					Constant.maxPhotosCover = Integer.parseInt(utility.getString(Constant.msc_maxcoverphotocount, pref.getCheckedRadioButtonName(mContext)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (Constant.ALLCALENDAR.contains(globalState.getProductListDetailBean().getPreview())) {
				// The product type is set before parsing, so a parse failure leaves the type
				// updated but maxPhoto unchanged.
				try {
					globalState.setProductTypeSinlge(false);
					Constant.maxPhotosCover = Integer.parseInt(utility.getString(Constant.msc_maxcalendarcoverphotocount, pref.getCheckedRadioButtonName(mContext)));
					Constant.maxPhoto = Integer.parseInt(globalState.getProductListDetailBean().getMaxPage()) * Integer.parseInt(globalState.getProductListDetailBean().getMaxPhotoCount());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("MASKEDPAGE") == true) {
				globalState.setProductTypeSinlge(true);
				Constant.maxPhotoPerPage = Integer.parseInt(globalState.getProductListDetailBean().getMaxPhotoCount());
				// Photos per page times pages, minus one; 2 photos on 10 pages gives 19.
				Constant.maxPhotoCanvas = Integer.parseInt(globalState.getProductListDetailBean().getMaxPhotoCount()) * Integer.parseInt(globalState.getProductListDetailBean().getMaxPage()) - 1;
				Constant.minPhotoCanvas = Integer.parseInt(globalState.getProductListDetailBean().getMinPhotoCount()) * Integer.parseInt(globalState.getProductListDetailBean().getMinPage()) - 1;
			} else if (Constant.ALLCANVAS.contains(globalState.getProductListDetailBean().getPreview()) || globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("PILLOW") || globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("CARD-SINGLE") || globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("MOUSEPAD")) {
				globalState.setProductTypeSinlge(true);
				Constant.maxPhotoCanvas = Integer.parseInt(globalState.getProductListDetailBean().getMaxPhotoCount()) - 1;
				Constant.minPhotoCanvas = Integer.parseInt(globalState.getProductListDetailBean().getMinPhotoCount()) - 1;
			}
			// This check stands apart from the chain above, so for MUG it runs after that chain
			// and wins. Unlike the other limits, it takes the count without subtracting one.
			if (globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("MUG") == true) {
				globalState.setProductTypeSinlge(true);
				Constant.maxPhoto = Integer.parseInt(globalState.getProductListDetailBean().getMaxPhotoCount());
			}
			Message message = SaveOrderProjectTask.obtainMessage(0);
			// Sending message to the handler
			SaveOrderProjectTask.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}

	}
	
}
