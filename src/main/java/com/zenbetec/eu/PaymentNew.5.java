package com.zenbetec.eu;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.Database.DataBaseHandler;
import com.android.Network.INetworkListener;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.MyCartListItemBean;
import com.android.beans.OrderedProjectsBean;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import payunity.task.CheckoutIdRequestListener;
import payunity.task.PaymentStatusRequestListener;

public class PaymentNew extends AbstractActivity implements
		INetworkListener,android.view.View.OnClickListener,CheckoutIdRequestListener,PaymentStatusRequestListener{
	private PreferencesUtil pref;
	private Constant constant;
	private Utility utility;
	private Context mContext;
	private String paymentMode= "";
	private boolean isOrderWithZero = false;
	private CheckBox cb_1,cb_2;
	private boolean isDisplayCouponAppllied = false;
	double discount  = 0.0;
	
	private List<MyCartListItemBean> myCartListItemBeanArray = new ArrayList<MyCartListItemBean>();
	private String couponvalue = "";
	private ProgressDialog progressDialog;
	private int myCartListPosition = 0;
	private EditText et_coupon;
	private DataBaseHandler dataBase;
    
	private String paymentMethodOpted = "";
	private OrderedProjectsBean orderedProjectsBean;
	private boolean isPaymentInvoice = false;
	private String orderCode = "";
	private GlobalState globalState;	
	/**
	 * This runs once the order is placed. It reloads the project for the stored name and order
	 * code and continues only when that lookup returns a row. Exceptions are only logged, so a
	 * failure leaves the user on this screen.
	 */
	private void callThankYouScreen()
	{
		
			try {
				orderedProjectsBean= dataBase.getOrdrerProjectData(pref.getProjectName(), pref.getOrderCode());
				if (orderedProjectsBean != null) {
				// An order code of "0" or empty, or a missing product height, stops the flow here.
				// The toast then shows both the stored and the returned order code.
				if(orderCode.equalsIgnoreCase("0") || orderCode.equalsIgnoreCase("") || orderCode == null || orderedProjectsBean == null || orderedProjectsBean.getProductHeight() == null || orderedProjectsBean.getProductHeight().equalsIgnoreCase("")  )
				{
					Toast.makeText(PaymentNew.this, "pref OrderCode :" + pref.getOrderCode() + " odrcode api :" + orderCode, Toast.LENGTH_LONG).show();
				}
					else 
					{
				Intent intent = new Intent(PaymentNew.this, Thank_You.class);		
				for (int i = 0; i < myCartListItemBeanArray.size(); i++) 
				{
					// Every cart item is marked with status "2" before the upload is recorded and
					// the service starts.
					dataBase.updateProjectStatus(myCartListItemBeanArray.get(i).getProductName(), "2", myCartListItemBeanArray.get(i).getProductCode());
				}
				pref.saveAuthKeyForUplaodPhoto(pref.getAuthKey());
				// NEW_TASK together with CLEAR_TOP removes any activities above an existing
				// Thank_You. finish() below also drops this screen, so back does not return to
				// payment.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				List<?> tempArray = new ArrayList<Object>();
				tempArray =  dataBase.getAllDataOfSpecificOrderCode(pref.getOrderCode());
				// Both count arguments get the number of rows stored for the order code, so 12
				// rows gives 12 and 12, with state "Resume".
				dataBase.insertInUploadMaster(pref.getOrderCode(), tempArray.size(), tempArray.size(), "Resume");
				Intent intentToResume=new Intent(PaymentNew.this,PhotoUploadService.class);
				startService(intentToResume);
				finish();
					}
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}
		
	}
	
	
	/**
	 * The progress dialog is closed before any error is shown. A null or empty message falls back
	 * to the localized timeout text.
	 */
	@Override
	public void onFailure(String message) {
		try {
			if(progressDialog != null)
			{
				if(progressDialog.isShowing())
				{
					progressDialog.dismiss();
					progressDialog.cancel();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		if(message == null || message.isEmpty() )
		
		{
			showErrorDialog(utility.getString(Constant.Payment_allert_transactiontimeout_message, pref.getCheckedRadioButtonName(mContext)));
			
		}
		else
		{
		  showErrorDialog(message);	
		}
	}

	/**
	 * Each method entry rewrites the chosen method and clears the zero-order, coupon and invoice
	 * flags. This keeps a previous button's state from carrying over into this flow.
	 */
	private void payunity()
	{
		paymentMethodOpted = "PayUnity";
		isOrderWithZero = false;
		isDisplayCouponAppllied = false;
		isPaymentInvoice = false;
		// Both checkboxes must be ticked. Otherwise only the terms alert is shown and no request
		// is made.
		if(cb_1.isChecked() && cb_2.isChecked())
		{
			
				// Without an order code yet, the cart is saved first. With a code, the payment
				// provider is opened directly.
				if(orderCode.equalsIgnoreCase("0") || orderCode.equalsIgnoreCase("") || orderCode == null) 
				{
					 // The save flow always starts at the first cart item, so the cart must hold
					 // at least one entry.
					 myCartListPosition = 0;
						if (myCartListItemBeanArray.get(myCartListPosition).getProductPreview().equalsIgnoreCase("PRINT")) {
							
							String imageCountAndType = myCartListItemBeanArray.get(myCartListPosition).getImageCountAndType();
							// The field is comma-separated, and indices 2 and 3 are read, so it
							// needs at least four fields. With "a,b,3,2" both are non-zero and the
							// item is split. With "a,b,3,0" or "a,b,0,2" it is saved whole. With
							// "a,b,0,0" nothing happens.
							String[] imgArray = imageCountAndType.split(",");
							
							if(!imgArray[2].equals("0") && !imgArray[3].equals("0"))
							{
								splitPrintObjects(myCartListPosition);
							}
							else
							{
								if(!imgArray[2].equals("0"))
								{
									try {
										callSave(myCartListPosition);
									} catch (IOException e) {
										e.printStackTrace();
									}
									
								}
								else
								{
									if(!imgArray[3].equals("0"))
									{
										try {
											callSave(myCartListPosition);
										} catch (IOException e) {
											e.printStackTrace();
										}
										
									}
								}
							}
							
							
						}
						else
						{
							try {
								callSave(myCartListPosition);
							} catch (IOException e) {
								e.printStackTrace();
							}
							
						}
						
				}
				else
				{
				  callPayUnity();
				}
			
			
		}
		else
		{
			showPaymentAlertDialog(utility.getString(Constant.Mycart_allert_notermsconfirm_title, pref.getCheckedRadioButtonName(mContext)),
					utility.getString(
									Constant.Mycart_allert_notermsconfirm_message,
									pref.getCheckedRadioButtonName(mContext)),
							utility.getString(
									Constant.Mycart_allert_notermsconfirm_ok,
									pref.getCheckedRadioButtonName(mContext)),
							false);
			
		}
		
					
	}

	private void paypal()
	{
		paymentMethodOpted = "PayPal";
		isOrderWithZero = false;
		isDisplayCouponAppllied = false;
		isPaymentInvoice = false;
		if(cb_1.isChecked() && cb_2.isChecked())
		{
			
			if(orderCode.equalsIgnoreCase("0") || orderCode.equalsIgnoreCase("") || orderCode == null) 
			{
				myCartListPosition = 0;
				
				if (myCartListItemBeanArray.get(myCartListPosition).getProductPreview().equalsIgnoreCase("PRINT")) {	
					String imageCountAndType = myCartListItemBeanArray.get(myCartListPosition).getImageCountAndType();
					String[] imgArray = imageCountAndType.split(",");
					
					if(!imgArray[2].equals("0") && !imgArray[3].equals("0"))
					{
						splitPrintObjects(myCartListPosition);
					}
					else
					{
						if(!imgArray[2].equals("0"))
						{
							try {
								callSave(myCartListPosition);
							} catch (IOException e) {
								e.printStackTrace();
							}
							
						}
						else
						{
							if(!imgArray[3].equals("0"))
							{
								try {
									callSave(myCartListPosition);
								} catch (IOException e) {
									e.printStackTrace();
								}
								
							}
						}
					}
					
					
				}
				else
				{
					try {
						callSave(myCartListPosition);
					} catch (IOException e) {
						e.printStackTrace();
					}
					
				}
				
		}
		else
		{
			// With an existing order code, PayPal opens only when the OEM payment options list
			// "PayPal"; otherwise the click has no effect.
			if(globalState.getOemDataBean().getPaymentOptions().contains("PayPal"))
			{
				callPayment();
			}
				
		}
			
			
		}
		else
		{
			showPaymentAlertDialog(utility.getString(Constant.Mycart_allert_notermsconfirm_title, pref.getCheckedRadioButtonName(mContext)),
					utility.getString(
									Constant.Mycart_allert_notermsconfirm_message,
									pref.getCheckedRadioButtonName(mContext)),
							utility.getString(
									Constant.Mycart_allert_notermsconfirm_ok,
									pref.getCheckedRadioButtonName(mContext)),
							false);
			
		}
		
					
	}
	


	private void invoice()
	{
		isOrderWithZero = false;
		isPaymentInvoice = true;
		isDisplayCouponAppllied = false;
		if(cb_1.isChecked() && cb_2.isChecked())
		{
			// The guest login service is started only when it is not already running, so repeated
			// taps do not start a second copy.
			if(!utility.isMyServiceRunning(ServiceCallGeustUserLogin.class, mContext)) {
				Intent service_guestUserLogin = new Intent(mContext, ServiceCallGeustUserLogin.class);
		        startService(service_guestUserLogin);
			}
			
				// The argument order is message, title, pay-now label, cancel label.
				showAlertDialogInvoiceSuccess(
						utility.getString(Constant.payinvoice_message,
								pref.getCheckedRadioButtonName(mContext)),
						utility.getString(Constant.payinvoice_title,
								pref.getCheckedRadioButtonName(mContext)),
						utility.getString(Constant.payinvoice_paynow,
								pref.getCheckedRadioButtonName(mContext)),
						utility.getString(Constant.payinvoice_cancel,
								pref.getCheckedRadioButtonName(mContext)));
			
					
		}
		else
		{
			showPaymentAlertDialog(utility.getString(Constant.Mycart_allert_notermsconfirm_title, pref.getCheckedRadioButtonName(mContext)),
					utility.getString(
									Constant.Mycart_allert_notermsconfirm_message,
									pref.getCheckedRadioButtonName(mContext)),
							utility.getString(
									Constant.Mycart_allert_notermsconfirm_ok,
									pref.getCheckedRadioButtonName(mContext)),
							false);
			
		}
		
		
	}

	@Override
	public void onClick(View v) 
	{
		// The click animation runs for every view, including back, before the action.
		v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.image_click)); 
		try			
		{
			switch (v.getId()) 
			{
			case R.ViewIds.back_bt:
				finish();
				break;
			case R.ViewIds.btn_paypal:
				paypal();
				break;
			case R.ViewIds.btn_pay_now:
				payunity();
				break;
				
			case R.ViewIds.btn_continue:
				invoice();
				break;	
				
			case R.ViewIds.btn_place_order_now:
				// Placing a zero-value order sets both the zero and invoice flags before the order
				// is submitted.
				isOrderWithZero = true;
				isPaymentInvoice = true;
				isDisplayCouponAppllied = false;
				if (cb_1.isChecked() && cb_2.isChecked()) 
				{
					
					if(!utility.isMyServiceRunning(ServiceCallGeustUserLogin.class, mContext)) {
						Intent service_guestUserLogin = new Intent(mContext, ServiceCallGeustUserLogin.class);
				        startService(service_guestUserLogin);
					}
					callOrderSubmit();
					
				} 
				else 
				{
					showPaymentAlertDialog(
							utility.getString(Constant.Mycart_allert_notermsconfirm_title, pref.getCheckedRadioButtonName(mContext)),
							utility.getString(
											Constant.Mycart_allert_notermsconfirm_message,
											pref.getCheckedRadioButtonName(mContext)),
									utility.getString(
											Constant.Mycart_allert_notermsconfirm_ok,
											pref.getCheckedRadioButtonName(mContext)),
									false);
					
				}
						
				break;
			case R.ViewIds.tv_NewPayment:
				
				// paymentMode starts empty, so until a method is set the validation dialog is
				// shown instead.
				if(paymentMode.equalsIgnoreCase("PayUnity"))
				{
					payunity();
				}
				else if (paymentMode.equalsIgnoreCase("PayPal")) {

					paypal();
				}
				else if (paymentMode.equalsIgnoreCase("Invoice")) 
				{
					invoice();
				}
				else
				{
					String msg = utility.getString(Constant.checkout_payment_option_validation_msg,pref.getCheckedRadioButtonName(mContext));
					try {
						final Dialog dialog = new Dialog(mContext,
								 R.style.newDialog);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setCancelable(true);	
						dialog.setContentView(R.layout.custom_dailog);
						dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
						TextView cancelButton = (TextView) dialog.findViewById(R.ViewIds.cancel);
						// This dialog has a single OK button that only dismisses it.
						cancelButton.setVisibility(View.GONE);
						TextView okButton = (TextView) dialog.findViewById(R.ViewIds.ok);
						((TextView)dialog.findViewById(R.ViewIds.msg)).setText(msg);
						okButton.setText(utility.getString(Constant.LONG_PRESS_GESTURE_ON_PREVIEW_OK_BUTTON, pref.getCheckedRadioButtonName(PaymentNew.this)));
						okButton.setBackgroundResource(R.drawable.dialog_btn_full_blue);
					    okButton.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											dialog.dismiss();

										}
									});
									dialog.show();
									
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case R.ViewIds.dodoImage:
				Intent startHelpIntent = new Intent(mContext, HelpScreen_Activity.class);
			    startHelpIntent.putExtra("screen", "payment");
			    startHelpIntent.putExtra("from", "dodo");
			    mContext.startActivity(startHelpIntent);
				break;
			case R.ViewIds.btn_apply_coupan:
				isOrderWithZero = false;

				showAlertForCoupanCode();

				break;
				
			case R.ViewIds.tvApplyCoupon:
				try {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					couponvalue = et_coupon.getText().toString().trim();
					// The discount is reset before every apply, so a failed or rejected coupon
					// does not keep an earlier value.
					discount = 0.0;
					// A blank coupon does nothing and leaves the coupon flag as it was.
					if(!couponvalue.trim().isEmpty() && couponvalue.trim()!=null){
						if (!couponvalue.equalsIgnoreCase("")) {
							isDisplayCouponAppllied = true;
							 myCartListPosition = 0;
							
							if (myCartListItemBeanArray.get(myCartListPosition).getProductPreview().equalsIgnoreCase("PRINT")) {
								
								String imageCountAndType = myCartListItemBeanArray.get(myCartListPosition).getImageCountAndType();
								String[] imgArray = imageCountAndType.split(",");
								
								if(!imgArray[2].equals("0") && !imgArray[3].equals("0"))
								{
									splitPrintObjects(myCartListPosition);
								}
								else
								{
									if(!imgArray[2].equals("0"))
									{
										callSave(myCartListPosition);
										
									}
									else
									{
										if(!imgArray[3].equals("0"))
										{
											callSave(myCartListPosition);
											
										}
									}
								}
								
							}
							else
							{
								callSave(myCartListPosition);
								
							}
		
						} else {
							isDisplayCouponAppllied = false;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure while applying the coupon clears the applied flag.
					isDisplayCouponAppllied = false;
				}
				
				break;
			
				default:
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Invoice payment is refused for users who are not registered and for guest users. Each case
	 * shows its own alert.
	 */
	private void callInvoice()
	{
		try {
			if(pref.getIsUserRegistered())
			{
				if(pref.getIsguestUser())
				{
					showAlertDialogGuestUser(
							utility.getString(Constant.payment_allert_noinvoice_message, pref.getCheckedRadioButtonName(mContext)),
									utility.getString(Constant.payment_allert_noinvoice_title, pref.getCheckedRadioButtonName(mContext)),
											utility.getString(Constant.payment_allert_noinvoice_ok, pref.getCheckedRadioButtonName(mContext)));
				}
				else
				{
					if(!orderCode.equalsIgnoreCase("0") && !orderCode.equalsIgnoreCase("") && orderCode != null) {
						// With an existing order code, the blue theme reports the payment status
						// as invoice right away. The pink theme sends the user to the provider
						// stored in paymentMethodOpted.
						if(Constant.KEY_THEME_TYPE == Constant.THEME_BLUE)
						{
							callPaymentStatus("Invoice", "Invoice", "postpayment");
						}
						else if(Constant.KEY_THEME_TYPE == Constant.THEME_PINK)
						{
							if(paymentMethodOpted.equalsIgnoreCase("PayPal"))
							{
								callPayment();
							}
							else if(paymentMethodOpted.equalsIgnoreCase("PayUnnity"))
							{
								callPayUnity();
							}
						}
					
					}
					else  
					{
						 // Without an order code, the cart is saved first, using the same print
						 // split rule as the payment buttons.
						 myCartListPosition = 0;
							
							if (myCartListItemBeanArray.get(myCartListPosition).getProductPreview().equalsIgnoreCase("PRINT")) {
								
								String imageCountAndType = myCartListItemBeanArray.get(myCartListPosition).getImageCountAndType();
								String[] imgArray = imageCountAndType.split(",");
								
								if(!imgArray[2].equals("0") && !imgArray[3].equals("0"))
								{
									splitPrintObjects(myCartListPosition);
								}
								else
								{
									if(!imgArray[2].equals("0"))
									{
										
											callSave(myCartListPosition);
										
										
									}
									else
									{
										if(!imgArray[3].equals("0"))
										{
									
												callSave(myCartListPosition);
											
											
										}
									}
								}
								
							}
							else
							{
								
									callSave(myCartListPosition);
								
								
							}
					}
				}
			}
			else
			{
				showAlertDialogAccordingToLangSelection(
						utility.getString(Constant.payment_allert_noinvoice_message, pref.getCheckedRadioButtonName(mContext)),"", 
						utility.getString(Constant.Payment_allert_transactiontimeout_ok, pref.getCheckedRadioButtonName(mContext)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
private void callPayment()
{
	try {
		PayPalConfiguration config = new PayPalConfiguration()
				.environment(PayPalConfiguration.ENVIRONMENT_PRODUCTION)
				.clientId("YOUR_PAYPAL_CLIENT_ID");
		// Start the PayPal service with this configuration
		
		Intent intent = new Intent(this, PayPalService.class);

		// PayPalService is started with the configuration before PaymentActivity opens, so the
		// payment screen uses the production environment.
		intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
		startService(intent);
		
		PayPalPayment thingToBuy = getThingToBuy(PayPalPayment.PAYMENT_INTENT_SALE);
		// Call the PaymentActivity
        Intent intent2 = new Intent(this, PaymentActivity.class);
        
        // attach the payment to the intent
        intent2.putExtra(PaymentActivity.EXTRA_PAYMENT, thingToBuy);
        
        // The result of the payment arrives with request code 1.
        startActivityForResult(intent2, 1);
	} catch (Exception e) {
		e.printStackTrace();
	}
}

}
