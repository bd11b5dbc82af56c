package com.zenbetec.eu;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;
import com.android.Network.INetworkListener;
import com.android.Network.NetworkRequest;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.JsonProductInfoResponce;
import com.android.beans.JsonProductInfo_CasesPojo;
import com.android.beans.JsonProductInfo_CoverPojo;
import com.android.beans.JsonProductInfo_EnvelopePojo;
import com.android.beans.JsonProductInfo_PaperPojo;
import com.android.beans.MyCartListItemBean;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import payunity.task.CheckoutIdRequestListener;
import payunity.task.PaymentStatusRequestListener;

public class PaymentNew extends AbstractActivity implements INetworkListener,
		View.OnClickListener,CheckoutIdRequestListener,PaymentStatusRequestListener {

	private Constant constant;
	private ProgressDialog progressDialog;
	private Context mContext;

	private Utility utility;
	private PreferencesUtil pref;
	private String couponvalue="";
	
	private List<MyCartListItemBean> myCartListItemBeanArray = new ArrayList<MyCartListItemBean>();
	
	private String shipping;

	private String decimalPlaces="2";

	/**
	 * Builds the coupon request from every cart item and sends it in the background. Any exception
	 * while building it abandons the request after printing the stack trace.
	 */
	private void callApplyCoupan() {
		
		
		// Only the dialog message depends on connectivity. The request below is built and sent
		// whether or not the device is online.
		if (utility.isOnline(mContext)==true) {
			
				progressDialog.setMessage(utility.getString(
						Constant.Loading_savingproject,
						pref.getCheckedRadioButtonName(mContext)));
	
				}

		JSONObject jsonObjectFinalRequest = new JSONObject();
		JSONObject jsonObjectRequest = null;
		JSONArray jsonArray = null;
		JSONObject jsonObjcetdata = null;
		JSONObject itemData = null;

		try {

			jsonObjectFinalRequest.put("application", "IPHONE_APP");

			jsonArray = new JSONArray();
			float grosstotal = 0;

			for (int i = 0; i < myCartListItemBeanArray.size(); i++) {

				jsonObjcetdata = new JSONObject();

				MyCartListItemBean tempMyCartListItemBean = myCartListItemBeanArray.get(i);
				JsonProductInfoResponce info = tempMyCartListItemBean.getJsonProductInfoResponce();

				jsonObjcetdata.put("albumCode",	tempMyCartListItemBean.getAlbumCode());

                if (tempMyCartListItemBean.getProductPreview().equalsIgnoreCase("PRINT")) {
                // The second comma-separated field is taken as the quantity. A value without a
                // comma throws here and ends the whole request.
                String[] countAndType = tempMyCartListItemBean.getImageCountAndType().split(",");

                // PRINT sends the quantity as an int, while POLAROID below sends the same field as
                // a string.
                jsonObjcetdata.put("quantity",Integer.parseInt(countAndType[1]));
                float price=Float.valueOf(tempMyCartListItemBean.getProductPrice());
                String promoPrice = tempMyCartListItemBean.getPramoinfoproductPrice();
                // The promo price is sent only when isCheckeStrikeThrough accepts the pair.
                // Otherwise the key is left out.
                if(isCheckeStrikeThrough(tempMyCartListItemBean.getProductPrice(), promoPrice))
                {
                    jsonObjcetdata.put("projectPrice", ""+price);
                    jsonObjcetdata.put("promoPrice", ""+promoPrice);
                    // "total" is the unit price: a price of 12.00 over a count of 4 gives "3.0". A
                    // count of 0 gives "Infinity", because the division is in float.
                    jsonObjcetdata.put("total",""+ Float.parseFloat(tempMyCartListItemBean.getProductPrice()) / Integer.parseInt(countAndType[1]));
                }
                else
                {
                    jsonObjcetdata.put("projectPrice", ""+price);
                    jsonObjcetdata.put("total",""+ Float.parseFloat(tempMyCartListItemBean.getProductPrice()) / Integer.parseInt(countAndType[1]));
                }
            } else if (tempMyCartListItemBean.getProductPreview()
                            .equalsIgnoreCase("POLAROID")) {
                String[] countAndType = tempMyCartListItemBean.getImageCountAndType().split(",");
                jsonObjcetdata.put("quantity",countAndType[1]);
                float price=Float.valueOf(tempMyCartListItemBean.getProductPrice());
                String promoPrice = tempMyCartListItemBean.getPramoinfoproductPrice();
                if(isCheckeStrikeThrough(tempMyCartListItemBean.getProductPrice(), promoPrice))
                {
                    jsonObjcetdata.put("projectPrice", ""+price);
                    jsonObjcetdata.put("promoPrice", ""+promoPrice);
                    jsonObjcetdata.put("total",""+ Float.parseFloat(tempMyCartListItemBean.getProductPrice()) / Integer.parseInt(countAndType[1]));
                }
                else
                {
                    jsonObjcetdata.put("projectPrice", ""+price);
                    jsonObjcetdata.put("total",""+ Float.parseFloat(tempMyCartListItemBean.getProductPrice()) / Integer.parseInt(countAndType[1]));
                }
            } else 
            {
            	jsonObjcetdata.put("quantity",tempMyCartListItemBean.getProductQunty());
                float price=Float.valueOf(tempMyCartListItemBean.getProductPrice());
                String promoPrice = tempMyCartListItemBean.getPramoinfoproductPrice();
                        
                if(isCheckeStrikeThrough(tempMyCartListItemBean.getProductPrice(), promoPrice))
                {
                      jsonObjcetdata.put("projectPrice", ""+price);
                      jsonObjcetdata.put("promoPrice", ""+promoPrice);
                      jsonObjcetdata.put("total",""+ Float.parseFloat(tempMyCartListItemBean.getProductPrice()) / tempMyCartListItemBean.getProductQunty());
                }
                else
                {
                       jsonObjcetdata.put("projectPrice", ""+price);
                       jsonObjcetdata.put("total",""+ Float.parseFloat(tempMyCartListItemBean.getProductPrice()) / tempMyCartListItemBean.getProductQunty());
                }
           }

				// putOpt leaves out productCode entirely when the code is null.
				jsonObjcetdata.putOpt("productCode",info.getProjectCode());

				/**
				 * Only the first cover of a product is sent
				 * */

				List<JsonProductInfo_CoverPojo> coverPojoInfoItemArray = null;
				coverPojoInfoItemArray = info.getCoverPojo();

				if (coverPojoInfoItemArray != null	&& coverPojoInfoItemArray.size() > 0) {

					jsonObjcetdata.put("coverCode",coverPojoInfoItemArray.get(0).getCoverCode());
					jsonObjcetdata.put("coverPrice", coverPojoInfoItemArray.get(0).getCoverPriceString());
				} else {

					jsonObjcetdata.put("coverCode", "");
					jsonObjcetdata.put("coverPrice", "");
				}

				jsonObjcetdata.put("handling",tempMyCartListItemBean.getHandlingPrice());

				// A single-item cart with more than one copy or print uses the order-level
				// shipping value instead of the item's. For example, "%.2f" formats 4.5 as "4.50".
				if (myCartListItemBeanArray.size() == 1
						&& (tempMyCartListItemBean.getProductQunty() > 1 || tempMyCartListItemBean
								.getTotalMprints() > 1)) {
					jsonObjcetdata.put("shipping", String.format("%." + decimalPlaces + "f", Float.valueOf(shipping)));
				} else {
					jsonObjcetdata.put("shipping", String.format("%." + decimalPlaces + "f",Float.valueOf(tempMyCartListItemBean.getShippingPrice())));
				}

				// The gross total adds the full product price of each item, without handling or
				// shipping.
				grosstotal = grosstotal+ Float.valueOf(tempMyCartListItemBean.getProductPrice());
				/**
				 * Only the first paper matching the item's paper type is sent
				 * */

				List<JsonProductInfo_PaperPojo> paperPojoInfoItemArray = null;
				paperPojoInfoItemArray = info.getPaperPojo();

				if (paperPojoInfoItemArray != null&& paperPojoInfoItemArray.size() > 0) {

					// The first paper whose type or name matches the item's paper type wins. If
					// none matches, paperCode and paperPrice are omitted, not sent empty.
					for (int k = 0; k < paperPojoInfoItemArray.size(); k++) {

						if (paperPojoInfoItemArray.get(k).getPaperType().equalsIgnoreCase(tempMyCartListItemBean.getPaperType())|| paperPojoInfoItemArray.get(k).getPaperName().equalsIgnoreCase(tempMyCartListItemBean.getPaperType())) {
							jsonObjcetdata.putOpt("paperCode", paperPojoInfoItemArray.get(k).getPaperCode());
							jsonObjcetdata.put("paperPrice",paperPojoInfoItemArray.get(k).getPaperPrice());
							break;

						}
					}
				} else {

					jsonObjcetdata.put("paperCode", "");
					jsonObjcetdata.put("paperPrice", "");
				}

				List<JsonProductInfo_CasesPojo> casesPojoInfoItemArray = null;
				casesPojoInfoItemArray = info.getCasesPojo();

				if (casesPojoInfoItemArray != null && casesPojoInfoItemArray.size() > 0) {

					jsonObjcetdata.put("caseCode",	casesPojoInfoItemArray.get(0).getCaseCode());
					jsonObjcetdata.put("casePrice",	casesPojoInfoItemArray.get(0).getCasePriceString());
				} else {

					jsonObjcetdata.put("caseCode", "");
					jsonObjcetdata.put("casePrice", "");
				}

				List<JsonProductInfo_EnvelopePojo> envelopePojoItemArray = null;
				envelopePojoItemArray = info.getEnvelopePojo();

				if (envelopePojoItemArray != null && envelopePojoItemArray.size() > 0) {

					jsonObjcetdata.put("envelopesCode",envelopePojoItemArray.get(0).getEnvelopesCode());
					jsonObjcetdata.put("envelopesPrice", envelopePojoItemArray.get(0).getEnvelopePriceString());
				} else {

					jsonObjcetdata.put("envelopesCode", "");
					jsonObjcetdata.put("envelopesPrice", "");
				}

				jsonArray.put(jsonObjcetdata);

			}


			jsonObjectRequest = new JSONObject();

			jsonObjectRequest.put(
					"langCode",
					getLanguageCode());

		

			jsonObjectRequest.put("OEM", Constant.OEM);

			jsonObjectRequest.put("couponvalue",couponvalue);
			
			jsonObjectRequest.put("grosstotal",String.valueOf(grosstotal));

			jsonObjectRequest.put("shippingCountryCode","SK");

			jsonObjectRequest.put("templatevalue","0");
			jsonObjectRequest.put("appVersion", "Android v 3.7.4");
		
			itemData = new JSONObject();
			itemData.put("items", jsonArray);
			jsonObjectRequest.put("cartData", itemData);

			jsonObjectFinalRequest.put("data", jsonObjectRequest);

			Log.i(getClass().getSimpleName(),"coupon= "+jsonObjectFinalRequest.toString());

			NetworkRequest networkRequest = new NetworkRequest(
					utility.APPLY_COUPON_URL,
					jsonObjectFinalRequest.toString(), this, "APPLY_COUPON");

			// On newer API levels execute() runs tasks one after another, so the thread pool lets
			// this request run alongside other tasks.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

				networkRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

			} else {

				networkRequest.execute();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	

	}

}
