package com.zenbetec.eu;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.Database.DataBaseHandler;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.LayoutBean;
import com.android.beans.PagePojo;
import com.android.beans.ProductListDetailBean;
import com.android.beans.SettingPojo;
import com.android.beans.Setting_Barcode_Bean;
import com.android.beans.Setting_BindingType_Bean;
import com.android.beans.Setting_ProductDetails_Bean;
import com.android.parser.XmlParser;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class PreviewPreparingActivity {

	private DataBaseHandler baseHandler;
	private PreferencesUtil pref;
	private Context mContext = null;
	private XmlParser parser;
	private List<PagePojo> list;

	private ProgressDialog progressDailog;
	private ProductListDetailBean productListDetailBean;

	
	protected void onDestroy() {
		try {
			if (progressDailog != null) {
				if (progressDailog.isShowing()) {
					// mContext must be an Activity; any other Context makes the cast throw, and
					// the exception is only logged.
					if (!((Activity) mContext).isFinishing()) {
						progressDailog.dismiss();
						progressDailog.cancel();
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	/**
	 * Shows a message dialog with a single button that closes the activity.
	 * 
	 * @param message
	 * @param buttonText
	 */

	public void showAlertDialogToShowMessage(String message,
			final String buttonText) {
		try {
			final Dialog dialog = new Dialog(mContext,
					R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Back or an outside tap closes only the dialog; only the OK button also finishes the
			// activity.
			dialog.setCancelable(true);

			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			final TextView cancelButton = (TextView) dialog
					.findViewById(R.id.cancel);
			final TextView okButton = (TextView) dialog
					.findViewById(R.id.ok);
			final TextView msgtext = (TextView) dialog
					.findViewById(R.id.msg);
			msgtext.setText(message);
			// Just one button is shown, and tapping it ends the activity, so this suits terminal
			// messages only.
			cancelButton.setVisibility(View.GONE);
			okButton.setText(buttonText);
			okButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					((Activity) mContext).finish();
				}

			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Returns the first page parsed from the first non-null layout row, or null when no layout
	 * matches or parsing fails.
	 */
	public PagePojo getPageLyout(String groupCode, String languageTemp) {
		PagePojo page = null;
		PagePojo pagePojo = null;
		try {

			parser = new XmlParser();
			list = new ArrayList<PagePojo>();
			list.clear();

			String size = pref.getLayoutName();
			String group = pref.getLAYOUT_GROUP_CODE();

			List<LayoutBean> layout = new ArrayList<LayoutBean>();
			layout.clear();
			// Layouts are looked up by the given group code and language together with the size
			// and group stored in preferences.
			layout=baseHandler.getLayout(groupCode, size, group, languageTemp, true);
			if (layout == null || layout.size() == 0) {
				return null;
			} else {

				for (int i = 0; i < layout.size(); i++) {
					if (layout.get(i) != null && layout.size() > 0) {
						list = parser.parse(layout.get(i).getLayoutXml(),
								languageTemp, mContext,layout.get(i).getLayoutId());
						// An empty parse result makes get(0) throw, which the generic catch logs,
						// and the method then returns null.
						pagePojo = list.get(0);
						pagePojo.setLayoutID(list.get(0).getLayoutID());
						if (pagePojo != null) {
							return pagePojo;
						}
					}

				}

			}

		}

		catch (XmlPullParserException exception) {
			exception.printStackTrace();
			return page;
		} catch (IOException ex) {
			ex.printStackTrace();
			return page;
		}

		catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}

		return page;
	}

	public SettingPojo setSettingPojo() {
		SettingPojo settingPojo = null;
		try {
			// Created before anything can throw, so callers get a non-null object even when
			// filling it fails.
			settingPojo = new SettingPojo();

			Setting_Barcode_Bean barcode = new Setting_Barcode_Bean();
			barcode.setBarcode_HEIGHT("0");
			barcode.setBarcode_source("");
			barcode.setBarcode_WIDTH("0");
			barcode.setBarcode_XPOS("0");
			barcode.setBarcode_YPOS("0");

			Setting_BindingType_Bean bindingType = new Setting_BindingType_Bean();
			bindingType.setBindingType_HEIGHT("0");
			bindingType.setBindingType_WIDTH("0");
			bindingType.setBindingType_XPOS("0");
			bindingType.setBindingType_YPOS("0");
			bindingType.setSpiralClose("");
			bindingType.setSpiralOpen("");

			Setting_ProductDetails_Bean productDetails = new Setting_ProductDetails_Bean();
			productDetails.setAddMultiplePage("");
			productDetails.setAlbumName("");
			// productListDetailBean must be set before this call. If it is null, the exception is
			// caught and the returned SettingPojo has no barcode, binding or product beans
			// attached.
			productDetails.setBleed(productListDetailBean.getBleed());
			productDetails.setDpi(productListDetailBean.getDPI());
			productDetails.setEditPage("");
			productDetails.setId(productListDetailBean.getId());
			productDetails.setProductId(productListDetailBean.getProductID());
			productDetails.setMaxCard("");
			productDetails.setMaxPage(productListDetailBean.getMaxPage());
			productDetails.setMinCard("");
			productDetails.setMinPage(productListDetailBean.getMinPage());
			productDetails.setName("");
			productDetails.setPreview(pref.getBookName());
			productDetails.setPrice("");
			productDetails.setStyle("");
			productDetails.setTemplateHeight(productListDetailBean.getHeight());
			productDetails.setTemplateWidth(productListDetailBean.getWidth());
			productDetails.setTotal("20");

			settingPojo.setSetting_Barcode_Bean(barcode);
			settingPojo.setSetting_BindingType_Bean(bindingType);
			settingPojo.setSetting_ProductDetails_Bean(productDetails);
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}

		return settingPojo;
	}
	
}
