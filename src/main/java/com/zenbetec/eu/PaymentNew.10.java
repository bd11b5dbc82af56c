package com.zenbetec.eu;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.Database.DataBaseHandler;
import com.android.Network.INetworkListener;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.JsonProductInfo_CurrencyExchangePojo;
import com.android.beans.MyCartListItemBean;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import payunity.task.CheckoutIdRequestListener;
import payunity.task.PaymentStatusRequestListener;

public class PaymentNew extends AbstractActivity implements INetworkListener,View.OnClickListener,CheckoutIdRequestListener,PaymentStatusRequestListener{

	private Context mContext;
	private GlobalState globalState;
	private List<MyCartListItemBean> myCartListItemBeanArray=new ArrayList<MyCartListItemBean>();
	private Utility utility;
	private PreferencesUtil pref;
	private Constant constant;
	private DataBaseHandler dataBase;
	private ProgressDialog progressDialog;
	private View dividerView;
	private LinearLayout ll_top_handling;
	private LinearLayout parentLayout_handling;
	/**
	 * Shared by every row and by the handling rows, and used as the precision in "%.<n>f", so it
	 * must hold a non-negative integer string. addTableRow overwrites it from the item's currency
	 * list, and an item with no matching currency keeps the value left by the previous item.
	 */
	private String decimalPlaces = "2";
	/**
	 * Strips spaces, parentheses and any other whitespace, so "(0123) 45 67" becomes "01234567".
	 * On an exception the input is returned as received.
	 */
	private String makePhoneNo(String actualnumberis)
	{
		try{
		actualnumberis=actualnumberis.replaceAll(" ", "");
		if(actualnumberis.contains("("))
		{
			actualnumberis=actualnumberis.replaceAll("\\(", "");
		}
		if(actualnumberis.contains(")"))
		{
			actualnumberis=actualnumberis.replaceAll("\\)", "");
		}
		actualnumberis=actualnumberis.replaceAll("\\s+", "");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return actualnumberis;
	}
	 public void addHandlingRowLayout() 
	 {
		try{
			Map<Integer, String> HandlingMap=new HashMap<Integer, String>();
			HandlingMap=globalState.getHandlingGroupPrice();
			
			try{
			    Iterator<Integer> iter = HandlingMap.keySet().iterator();
		        while (iter.hasNext()) {
		        	try{
			            Integer key = iter.next();
			           
			            // Skips null and zero fees. A non-numeric fee throws, and the per-entry
			            // catch drops just that row while the loop continues.
			            if( HandlingMap.get(key)!=null && Float.parseFloat(HandlingMap.get(key))!=0)
			            {
			            LinearLayout row = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.handling_fee_item_layout, null);
			            
			            TextView  tv_handling_group=(TextView)row.findViewById(R.id.tv_handling_group);
			            tv_handling_group.setText(utility.getString(Constant.Payment_label_handling+key,pref.getCheckedRadioButtonName(mContext)));
						             
			            String HandlingString=String.format("%."+decimalPlaces+"f", Float.valueOf(HandlingMap.get(key)));
			            HandlingString=String.format("%."+decimalPlaces+"f", Float.valueOf(HandlingString));
						// Normalises a locale comma to a dot, so that the dot replacement in the
						// next line hits the decimal separator.
						HandlingString=HandlingString.replace(',', '.');
						 TextView tv_handlingFee=(TextView)row.findViewById(R.id.tv_handlingFee);							 
						 tv_handlingFee.setText(Constant.getAmountWithCurrencyTag(HandlingString).replace(".", Constant.CURRENCY_SEPERATOR));
						 parentLayout_handling.addView(row);
			            }
		        	}catch(Exception e)
		        	{
		        		
		        		e.printStackTrace();
		        	}
		        }
		        // Any child, including rows from an earlier call, keeps the handling section
		        // visible. It is hidden only when no row exists.
		        if(parentLayout_handling.getChildAt(0)==null)
		        {
		        	ll_top_handling.setVisibility(View.GONE);	
		        	parentLayout_handling.setVisibility(View.GONE);	
		        	dividerView.setVisibility(View.GONE);
		        }
		        else
		        {
		        	// 0 is the value of View.VISIBLE.
		        	ll_top_handling.setVisibility(0);
		        	parentLayout_handling.setVisibility(View.VISIBLE);	
		        	dividerView.setVisibility(View.VISIBLE);
		        }
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	} 
	 /**
	  * Returns true only when the promo price is strictly greater than the product price. An
	  * unparsable value, including an empty promo price, yields false.
	  */
	 public boolean  isCheckeStrikeThrough(String productprice,String promoinfoProductprice)
	 {
		 try{
			 float fProductPrice=Float.valueOf(productprice);
			 float fpromoinfoProductprice=Float.valueOf(promoinfoProductprice); 
			 if( fpromoinfoProductprice>fProductPrice)
			 {
				 
				 return true;
			 }
			 else
			 {
				 
				 return false;
			 }
		 }
		 catch(NumberFormatException e)
		 {
		 e.printStackTrace();
		 return false;
		 }
	 }
	/**
	 * Adds one row for a cart item to the given layout.
	 * @param signatureLayout
	 * @param productIndex
	 */
	@SuppressLint("InflateParams")
	private void addTableRow(LinearLayout signatureLayout, int productIndex){
		// productIndex must lie within myCartListItemBeanArray, or this throws before any row is
		// built.
		MyCartListItemBean bean = myCartListItemBeanArray.get(productIndex);
	
		String productPrice=bean.getProductPrice();
		
		try {
			

			List<JsonProductInfo_CurrencyExchangePojo>jsonProductInfo_CurrencyExchangePojoList;
		 jsonProductInfo_CurrencyExchangePojoList=myCartListItemBeanArray.get(productIndex).getJsonProductInfoResponce().getCurrencyExchangePojo();
			// The first matching currency wins. In the blue theme, EUR only counts when
			// Constant.OEM is "HF-AT" and CZK only when it is "HF-CZ". In the pink theme, the
			// entry matching Constant.CURRENCY counts.
			for(int index=0;index<jsonProductInfo_CurrencyExchangePojoList.size();index++)
				{
				if(Constant.KEY_THEME_TYPE==Constant.THEME_BLUE)
				{
					if(jsonProductInfo_CurrencyExchangePojoList.get(index).getCode().equalsIgnoreCase("EUR") && Constant.OEM.equals("HF-AT"))
					{
						 decimalPlaces = jsonProductInfo_CurrencyExchangePojoList.get(index).getDecimalPlaces();
						 break;
					}
					else if(jsonProductInfo_CurrencyExchangePojoList.get(index).getCode().equalsIgnoreCase("CZK") && Constant.OEM.equals("HF-CZ"))
					{
						decimalPlaces = jsonProductInfo_CurrencyExchangePojoList.get(index).getDecimalPlaces();
						break;
					}
					
				}
				else if(Constant.KEY_THEME_TYPE==Constant.THEME_PINK)
				{
					if(jsonProductInfo_CurrencyExchangePojoList.get(index).getCode().equalsIgnoreCase(Constant.CURRENCY))
					{
						 decimalPlaces = jsonProductInfo_CurrencyExchangePojoList.get(index).getDecimalPlaces();
						 break;
					}
				}	
				
				
				} 
				
			 
			 productPrice=String.format("%."+decimalPlaces+"f", Float.valueOf(productPrice));
			 // String.format uses the default locale, so a comma locale gives "12,35" for 12.345
			 // with two places. Turning that back into "12.35" lets Float.valueOf parse it again
			 // below.
			 productPrice=productPrice.replace(',', '.');   
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
		// Starts again from the raw bean price, independent of the formatting applied to
		// productPrice above.
		String productPriceWithoutDiscount=bean.getProductPrice();
		String promoinfoProductprice=bean.getPramoinfoproductPrice();
		Log.d("promoInfoPrice","at line 6706 "+promoinfoProductprice);
		
			try {
				float productPriceinfloat=Float.valueOf(productPriceWithoutDiscount);
				productPriceWithoutDiscount=String.format("%."+decimalPlaces+"f", Float.valueOf(productPriceWithoutDiscount));
				 productPriceWithoutDiscount=productPriceWithoutDiscount.replace(',', '.');

			} catch (Exception e) {
				e.printStackTrace();
			}
		
		
		
		try{
			
			 // An empty promo price is left as it is rather than formatted.
			 if(!promoinfoProductprice.equalsIgnoreCase(""))
			 {
				
				float productPriceinfloat=Float.valueOf(promoinfoProductprice);
				promoinfoProductprice=String.format("%."+decimalPlaces+"f", Float.valueOf(promoinfoProductprice));
				promoinfoProductprice=promoinfoProductprice.replace(',', '.'); 
			 }
		}
		catch(Exception e)
		{
			
			e.printStackTrace();
		}
		
		
		
		
		
		int noOfPhotos=0;
		
		if(bean.getProductPreview().equalsIgnoreCase("PRINT")){
			noOfPhotos=bean.getProductQunty();
		}else{
			noOfPhotos=bean.getProductQunty();
			
		}
		
		// Stays empty when the selected language is none of the four handled below, so the title
		// then shows only the quantity.
		String productName="";
		if(pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_ENG))
		{
			productName=bean.getProductType_EN();
		
		}
		else if(pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_DETUCH))
		{
			productName=bean.getProductType_DE();
		}
		else if(pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_JAPENESE))
		{
			
			productName=bean.getProductType_JA();
		}
		else if(pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_CHINESE))
		{
			productName=bean.getProductType_ZH_TW();
		}
		
		String productTitle=bean.getProductName();
		RelativeLayout row = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.listitem_payment, null);
		
		
		
		float proPrice1 =round(Float.valueOf(productPrice));
		
		productPrice=String.valueOf(proPrice1);
		productPrice=String.format("%."+decimalPlaces+"f", Float.valueOf(productPrice));
		
		

		TextView  itemTitle=(TextView)row.findViewById(R.id.bookName);
		
		TextView  tv_paperType=(TextView)row.findViewById(R.id.tv_paperType);
		TextView  tv_envelopeType=(TextView)row.findViewById(R.id.tv_envelopeType);
		try{
			if(bean.getPaperName()!= null && !bean.getPaperName().isEmpty() && !bean.getPaperName().equals(null) && !bean.getPaperName().equals(""))
			{
				tv_paperType.setVisibility(View.VISIBLE);
				tv_paperType.setText((""+bean.getPaperName()));
			}
			else
			{
				tv_paperType.setVisibility(View.GONE);
			}
			if(bean.getEnvelopeName()!= null && !bean.getEnvelopeName().isEmpty() && !bean.getEnvelopeName().equals(null) && !bean.getEnvelopeName().equals(""))
			{
				tv_envelopeType.setVisibility(View.VISIBLE);
				tv_envelopeType.setText((""+bean.getEnvelopeName()));
			}
			else
			{
			   tv_envelopeType.setVisibility(View.GONE);
			}
		}
		
		
		
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		
		itemTitle.setText((""+noOfPhotos+" x "+productName));
		
	
		// The blue theme uses the currency-tag helper and swaps the dot for CURRENCY_SEPERATOR.
		// The pink theme prefixes Constant.CURRENCY and keeps the dot.
		if(Constant.KEY_THEME_TYPE==Constant.THEME_BLUE)
		{
			 TextView tv_totalPrice=(TextView)row.findViewById(R.id.tv_totalPrice);
			 tv_totalPrice.setText(Constant.getAmountWithCurrencyTag(productPrice).replace(".", Constant.CURRENCY_SEPERATOR));
		}
		else if(Constant.KEY_THEME_TYPE==Constant.THEME_PINK)
		{
			 TextView tv_totalPrice=(TextView)row.findViewById(R.id.tv_totalPrice);
			 tv_totalPrice.setText(Constant.CURRENCY+" "+productPrice);
		}
	
		
		TextView tv_totalPrice =(TextView)row.findViewById(R.id.tv_totalPrice);
		tv_totalPrice.setTypeface(null, Typeface.BOLD);
		
		itemTitle.setTypeface(null, Typeface.BOLD);	
		TextView  productNameText=(TextView)row.findViewById(R.id.tv_name);
		productNameText.setText((""+productTitle));
		
		
		// Strike through the original price when the promo price is higher
		boolean isCheckeStrickThrough=isCheckeStrikeThrough(productPriceWithoutDiscount, promoinfoProductprice);	  
	      if(isCheckeStrickThrough)
	      { 
	    	  TextView tv_priceWithoutDiscount=(TextView)row.findViewById(R.id.tv_priceWithoutDiscount); 
	    	  tv_priceWithoutDiscount.setTypeface(null,Typeface.BOLD);
	    	  tv_priceWithoutDiscount.setText(Constant.getAmountWithCurrencyTag(promoinfoProductprice).replace(".", Constant.CURRENCY_SEPERATOR));
	    	  tv_priceWithoutDiscount.setPaintFlags(tv_priceWithoutDiscount.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);
	      }
	      else
	      {
	    	  // Only rows without a struck-through price get a black total. The other rows keep
	    	  // the colour from the layout.
	    	  tv_totalPrice.setTextColor(Color.BLACK); 
	      }
	
		if(bean.getProductPreview().equalsIgnoreCase("PRINT")){
			
			// imageCountAndType is comma-separated and needs at least five fields, with fields 1
			// and 4 as integers. For example, field 1 = 20 and field 4 = 15 show a remainder of 5.
			// A shorter or non-numeric value throws here, since this block has no catch.
			String[] printSplitString=bean.getImageCountAndType().split(",");
			
			int productQuantity=Integer.parseInt(printSplitString[1]);
			int photoCount=Integer.parseInt(printSplitString[4]);
			int remainPhotocount=productQuantity-photoCount;
			
			// The localized label must contain a comma. Part 0 follows the first field and part 1
			// follows the remainder, with any "%@" placeholders removed.
			String[] printCount=utility.getString(Constant.Select_photos_mprint_info_label_photocount,pref.getCheckedRadioButtonName(mContext)).split(",");	
				((TextView)row.findViewById(R.id.bookPagePhotoCountText)).setText(printSplitString[0]+printCount[0].replace("%@", "")+", "+remainPhotocount+printCount[1].replace("%@", ""));
			
		}else if(bean.getProductPreview().equalsIgnoreCase("POLAROID")){
			
			
			String[] polaSplitString=bean.getImageCountAndType().split(",");
		
			String[] pCount=utility.getString(Constant.Select_photos_mprint_info_label_photocount,pref.getCheckedRadioButtonName(mContext)).split(",");	
			
			((TextView)row.findViewById(R.id.bookPagePhotoCountText)).setText(polaSplitString[0]+pCount[0].replace("%@", "")+", "+polaSplitString[4]+pCount[1].replace("%@", ""));
			
		}else{
			int biggerImagecount=dataBase.getBgImagesCount(bean.getProductName());
			
			// Non-print and non-Polaroid items add the database count of bigger images for this
			// product name to the stored photo count.
			int photoCount=Integer.parseInt(bean.getNoOfPhotos())+biggerImagecount;
			int noOfPages=Integer.parseInt(bean.getNoOfPages());
			
			// The page count is shown only for two or more pages. Otherwise only the photo count
			// appears.
			if(Integer.parseInt(bean.getNoOfPages())>=2){
				((TextView)row.findViewById(R.id.bookPagePhotoCountText)).setText(noOfPages+" "+utility.getString(Constant.Order_info_label_pagecount,pref.getCheckedRadioButtonName(mContext))+", "+photoCount+" "+utility.getString(Constant.Order_info_label_photocount,pref.getCheckedRadioButtonName(mContext)));	
			}
			else
			{	
				((TextView)row.findViewById(R.id.bookPagePhotoCountText)).setText(photoCount+" "+utility.getString(Constant.Order_info_label_photocount,pref.getCheckedRadioButtonName(mContext)));	
			}
		
		}
		signatureLayout.addView(row);
	}
	@Override
	public void onFailure(String requestType, String result) {
		
		try {
			// The progress dialog is closed before any alert is shown, and errors while closing it
			// are swallowed.
			if (progressDialog != null && progressDialog.isShowing()) {

				progressDialog.dismiss();
				progressDialog.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Only a failed "SAVE" request shows an alert. Other request types are only logged.
		if(requestType.equalsIgnoreCase("SAVE")){
			showAlertDialogGuestUser(utility.getString(Constant.order_albumsave_failure_message,pref.getCheckedRadioButtonName(mContext)),utility.getString(Constant.order_albumsave_failure_title,pref.getCheckedRadioButtonName(mContext)),utility.getString(Constant.order_albumsave_failure_ok,pref.getCheckedRadioButtonName(mContext)));
		}
		Log.w(getClass().getSimpleName(), "onFailure  1481"+result);
		
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	public void showAlertDialogAccordingToLangSelection(String str,String strTitle,String strButtonText) {
		try {
			final Dialog mDialog = new Dialog(this,R.style.newDialog);
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDialog.setCancelable(true);
			mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			mDialog.setContentView(R.layout.custom_dailog);
			TextView cancel = (TextView) mDialog.findViewById(R.id.cancel);
			TextView ok = (TextView) mDialog.findViewById(R.id.ok);
			TextView title = (TextView) mDialog.findViewById(R.id.title);
			TextView msg = (TextView) mDialog.findViewById(R.id.msg);
			// An empty title hides the title view entirely.
			if (strTitle.length() == 0 || strTitle.equals(null) || strTitle.equalsIgnoreCase("")) {
				title.setVisibility(View.GONE);
			} else {
				title.setVisibility(View.VISIBLE);
				title.setText(strTitle);
			}
			msg.setText(str);

			// This dialog is informational, so only the OK button is shown.
			cancel.setVisibility(View.GONE);
			// A null or empty button text falls back to R.string.ok.
			if (strButtonText == null || strButtonText.length() == 0 || strButtonText.equalsIgnoreCase("")) {
				ok.setText(getResources().getString(R.string.ok));				
			}else{
				ok.setText(strButtonText);				
			}
			
			ok.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					mDialog.dismiss();
	            }
			});
			mDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	

	}
	
	public void showAlertDialogInvoiceSuccess(String str,String strTitle,String strButtonText,String strCancel) {
		try{
			final Dialog mDialog = new Dialog(
					this,R.style.newDialog);
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDialog.setCancelable(true);
			mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			mDialog.setContentView(R.layout.custom_dailog);
			TextView cancel = (TextView) mDialog.findViewById(R.id.cancel);
			TextView ok = (TextView) mDialog.findViewById(R.id.ok);
			TextView title = (TextView) mDialog.findViewById(R.id.title);
			TextView msg = (TextView) mDialog.findViewById(R.id.msg);
			final CheckBox cb=(CheckBox)mDialog.findViewById(R.id.cb);
			

			if (strTitle.length() == 0 || strTitle.equals(null) || strTitle.equalsIgnoreCase("")) {
				title.setVisibility(View.GONE);
			} else {
				title.setVisibility(View.VISIBLE);
				title.setText(strTitle);
			}
			msg.setText(str);
			msg.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			cb.setVisibility(View.VISIBLE);
			if (strButtonText == null || strButtonText.length() == 0 || strButtonText.equalsIgnoreCase("")) {
				ok.setText(getResources().getString(R.string.ok));				
			}else{
				ok.setText(strButtonText);				
			}
			
			ok.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
			// A null or empty cancel text falls back to R.string.cancel.
			if (strCancel == null || strCancel.length() == 0 || strCancel.equalsIgnoreCase("")) {
				cancel.setText(getResources().getString(R.string.cancel));				
			}else{
				cancel.setText(strCancel);				
			}
			cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
			// The invoice is only requested once the check box is ticked
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping OK while the box is unticked does nothing, and the dialog stays
					// open.
					if(cb.isChecked())
					{
					mDialog.dismiss();
					callInvoice();
					}
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mDialog.dismiss();
				}
			});
			mDialog.show();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}
	
}
