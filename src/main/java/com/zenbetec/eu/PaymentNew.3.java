package com.zenbetec.eu;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.android.Network.INetworkListener;
import com.android.Network.NetworkRequest;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.CouponPojo;
import com.android.beans.MyCartListItemBean;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONObject;
import payunity.task.CheckoutIdRequestListener;
import payunity.task.PaymentStatusRequestListener;

public class PaymentNew extends AbstractActivity implements INetworkListener, View.OnClickListener, CheckoutIdRequestListener, PaymentStatusRequestListener{

	private String handlingFee="0";
	private Button btn_pay_now,btn_continue,btn_paypal;
	private CheckBox cb_1,cb_2;
	private PreferencesUtil pref;
	private Context mContext;
	private Utility utility;
	private Constant constant;
	private TextView textMwSt,textPaymentType,tv_invoice;
	private GlobalState globalState;
	private LinearLayout parentLayout_handling,ll_top_handling;
	private View dividerView;
	private String orderCode="";
	private ProgressDialog progressDialog;
	 private List<MyCartListItemBean> myCartListItemBeanArray = new ArrayList<MyCartListItemBean>();
	 private String decimalPlaces="2";
	 //For coupons
	List<CouponPojo> couponPojolist = null;
	private double handlingPrice=0.0;

	/**
	 * Sums each cart item's full price plus every handling-group fee as floats; a price that is
	 * null or not numeric throws NumberFormatException out of this method.
	 */
	private float addProductPrice()
	{
		float totalAmt = 0.0f;
		for (int i = 0; i < myCartListItemBeanArray.size(); i++) {
			totalAmt += Float.valueOf(myCartListItemBeanArray.get(i).getProductPrice());
		}
		// With no handling groups, the handling rows and divider are hidden and no fee is added.
		if(globalState.getHandlingGroupPrice() == null || globalState.getHandlingGroupPrice().size() == 0 || globalState.getHandlingGroupPrice().isEmpty()){
			ll_top_handling.setVisibility(View.GONE);
			parentLayout_handling.setVisibility(View.GONE); dividerView.setVisibility(View.GONE);
		}
		else{
			Map<Integer, String> hashTableHandling = new HashMap<Integer, String>();
			hashTableHandling=globalState.getHandlingGroupPrice();
			Set<Integer> keys = hashTableHandling.keySet();
			for (Integer key: keys) {

				totalAmt += Float.valueOf(hashTableHandling.get(key));
				// The fee is formatted to decimalPlaces and then truncated to an int, so "0.49"
				// gives 0 (rows hidden) and "1.50" gives 1 (rows shown).
				int roundValue = (int) Float.parseFloat(String.valueOf(String.format("%."+decimalPlaces+"f", Float.valueOf(handlingFee))));


				if (roundValue == 0 ) {
					ll_top_handling.setVisibility(View.GONE);
					parentLayout_handling.setVisibility(View.GONE); dividerView.setVisibility(View.GONE);
				}
				else {
					ll_top_handling.setVisibility(View.VISIBLE); 
					parentLayout_handling.setVisibility(View.VISIBLE); dividerView.setVisibility(View.VISIBLE);
				}
			}
		}


		return totalAmt;
	}

	/**
	 * Same total as addProductPrice, except that items whose promo price differs from their full
	 * price may use the promo price.
	 */
	private float addPromoPrice(){
		float totalAmt = 0.0f;
		for (int i = 0; i < myCartListItemBeanArray.size(); i++) {

			if (isCheckeStrikeThrough(myCartListItemBeanArray.get(i).getProductPrice(), myCartListItemBeanArray.get(i).getPramoinfoproductPrice())) {
				// Any exception here is swallowed, so that item adds nothing to the total.
				try {
					
					//for coupons
					
					if(couponPojolist != null && couponPojolist.size() > 0){
						// With coupons present, a promo price counts only through a coupon whose
						// album code matches the item; a matching coupon with a discount of 0 or
						// less adds the full price instead.
						for(int j=0; j < couponPojolist.size(); j++){
							if(couponPojolist.get(j).getAlbumCode().equals(myCartListItemBeanArray.get(i).getAlbumCode())){
								if(Float.parseFloat(couponPojolist.get(j).getCouponDiscount()) > 0){
								totalAmt +=Float.valueOf(myCartListItemBeanArray.get(i).getPramoinfoproductPrice());
							   }
								else{
									totalAmt += Float.valueOf(myCartListItemBeanArray.get(i).getProductPrice());
								}
							}
						}
						
						
					}else {
						totalAmt += Float.valueOf(myCartListItemBeanArray.get(i).getPramoinfoproductPrice());
					}
				}catch(Exception e){

				}
			} else {
				totalAmt += Float.valueOf(myCartListItemBeanArray.get(i).getProductPrice());
			}
		}
		if(globalState.getHandlingGroupPrice() == null || globalState.getHandlingGroupPrice().size() == 0 || globalState.getHandlingGroupPrice().isEmpty()){
			ll_top_handling.setVisibility(View.GONE);
			parentLayout_handling.setVisibility(View.GONE); dividerView.setVisibility(View.GONE);
		}
		else{
			Map<Integer, String> hashTableHandling = new HashMap<Integer, String>();
			hashTableHandling=globalState.getHandlingGroupPrice();
			Set<Integer> keys = hashTableHandling.keySet();
			for (Integer key: keys) {

				totalAmt += Float.valueOf(hashTableHandling.get(key));
		    	int roundValue = (int) Float.parseFloat(String.valueOf(String.format("%."+decimalPlaces+"f", Float.valueOf(handlingFee))));
				// A positive handlingPrice keeps the handling rows visible even when the rounded
				// fee is 0.
				if (handlingPrice > 0.0) {
					ll_top_handling.setVisibility(View.VISIBLE);
					parentLayout_handling.setVisibility(View.VISIBLE); dividerView.setVisibility(View.VISIBLE);
				}else if (roundValue == 0 ) {
					ll_top_handling.setVisibility(View.GONE);
					parentLayout_handling.setVisibility(View.GONE); dividerView.setVisibility(View.GONE);
				}
				else {
					ll_top_handling.setVisibility(View.VISIBLE); 
					 parentLayout_handling.setVisibility(View.VISIBLE); dividerView.setVisibility(View.VISIBLE);
				}
			}
		}
		return totalAmt;
	}

	/**
	 * Every label is looked up using the name stored for the checked radio button; a failed lookup
	 * stops the remaining labels from being set.
	 */
	private void setText(){
		try {
			btn_pay_now.setText(utility.getString(Constant.Payment_label_paycredit,pref.getCheckedRadioButtonName(mContext)));
			btn_paypal.setText(utility.getString(Constant.Payment_paypal_method,pref.getCheckedRadioButtonName(mContext)));
			btn_continue.setText(utility.getString(Constant.Payment_label_payinvoice,pref.getCheckedRadioButtonName(mContext)));
			tv_invoice.setText(utility.getString(Constant.Payment_pay_by_invoice, pref.getCheckedRadioButtonName(mContext)));
			
			cb_1.setText(utility.getString(Constant.Payment_confirm_terms, pref.getCheckedRadioButtonName(mContext)));
			cb_2.setText(utility.getString(Constant.Payment_confirm_photoenhancement, pref.getCheckedRadioButtonName(mContext)));
			// The pink theme hides the VAT text instead of filling it.
			if(Constant.KEY_THEME_TYPE == Constant.THEME_PINK)
				textMwSt.setVisibility(View.INVISIBLE);
			else
				textMwSt.setText(utility.getString(Constant.Payment_label_vat,pref.getCheckedRadioButtonName(mContext)));
			 textPaymentType.setText(utility.getString(Constant.Payment_label_paymentchoice,pref.getCheckedRadioButtonName(mContext)));
			
		
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * BigDecimal takes the float's exact binary value, so 2.345f (about 2.34500003) rounds HALF_UP
	 * to 2.35 with two places; decimalPlaces must parse as an int.
	 */
	public float round(float value) {
	    return new BigDecimal(value).setScale(Integer.parseInt(decimalPlaces), RoundingMode.HALF_UP).floatValue();
	}
	private void callPaymentStatus(String transId, String paymentMethod, String paymentStatus) {
		try {
		 
		 JSONObject jsonpaymentStatus = new JSONObject();
		 jsonpaymentStatus.put("application", "IPHONE_APP");
	     JSONObject data = new JSONObject();
	     // An empty orderCode falls back to the one held in preferences.
	     if(TextUtils.isEmpty(orderCode)){
	    		 orderCode = pref.getOrderCode();
	     	}
	     data.put("orderCode", orderCode);
	     data.put("paymentMethod", paymentMethod);
	     data.put("paymentStatus", paymentStatus);
	     // A null, empty or "0" transaction id is sent as the order code.
	     if(transId == null || transId.isEmpty() || "0".equals(transId)){
	    	 data.put("transID", orderCode);
	     }else{
	    	 data.put("transID", transId);
	     }
	     jsonpaymentStatus.put("data",data);

	     Log.v("PAYMENTSTATUS", "" + jsonpaymentStatus);
	     NetworkRequest authRequest = new NetworkRequest(utility.PAYMENTSTATUS_URL, jsonpaymentStatus.toString(),this,"PAYMENTSTATUS");
	     // From API 11 on, plain execute() runs tasks one after another, so the thread-pool
	     // executor lets this request run alongside other tasks.
	     if (Build.VERSION.SDK_INT >= 11){
	    	 authRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	     } else{
	    	 authRequest.execute();
	     }
		
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onProcessStart() {
		// A dialog that cannot be shown only logs a stack trace; the request still proceeds.
		try {
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
}
