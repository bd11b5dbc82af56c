package com.zenbetec.eu;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;
import com.android.Network.INetworkListener;
import com.android.Network.NetworkRequest;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.MyCartListItemBean;
import com.zentero.mobile.connect.exception.PaymentError;
import com.zentero.mobile.connect.provider.Transaction;
import com.zentero.mobile.connect.provider.TransactionType;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalItem;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalPaymentDetails;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.paypal.android.sdk.payments.ShippingAddress;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import payunity.task.CheckoutIdRequestListener;
import payunity.task.PaymentStatusRequestListener;

public class PaymentNew extends AbstractActivity implements  INetworkListener ,View.OnClickListener,CheckoutIdRequestListener ,PaymentStatusRequestListener
{

	private boolean isCouponApply = false;
	private float orderTotalWithShipping = 0;
	double upddtaedorderTotalShipAmt = 0.0;



	private String resourcePath = "";

	private NetworkRequest networkRequest;
	private String url;

	/** Class Object*/
	private Context mContext;
	private Utility utility;
	private PreferencesUtil pref;
	private Constant constant;
	//For Paypal
	private String firstName;
	private String lastName;
	private String addressLine1;
	private String city;
	private String stateProvince;
	private String zip;
	private String countryCode;
	private ProgressDialog progressDialog;
	private double PaidAmount = 0;
	private String orderCode = "";
	private String decimalPlaces = "2";
	private int myCartListPosition = 0;
	private String cartId = "";
	private String paymentMethodOpted = "";
	private List<MyCartListItemBean> myCartListItemBeanArray = new ArrayList<MyCartListItemBean>();


	private void callPayUnity()
    {
        if (utility.isOnline(mContext))
        {
            try
            {
                url = Utility.PAYMENT_CHECKOUT_ID_URL;

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("application","IPHONE_APP");

                JSONObject data = new JSONObject();
                if (isCouponApply)
                {
                    // Rounds to decimalPlaces digits by formatting and parsing back, so the amount
                    // sent and the amount later given to PayPal agree. For example, 19.999 with
                    // "2" gives "20.00".
                    upddtaedorderTotalShipAmt = Double.parseDouble(String.format("%." + decimalPlaces + "f", PaidAmount));
                    data.put("amount",String.format("%." + decimalPlaces + "f", upddtaedorderTotalShipAmt));
                    // Currency follows the OEM code: HF-CZ uses CZK, HIMEMO-HK uses HKD, and every
                    // other OEM uses EUR. Both branches must keep this mapping in step.
                    if (Constant.OEM.equalsIgnoreCase("HF-CZ"))
                        data.put("currency","CZK");
                    else if (Constant.OEM.equalsIgnoreCase("HIMEMO-HK"))
                        data.put("currency","HKD");
                    else
                        data.put("currency", "EUR");
                }
                else
                {

                    // Same rounding as the coupon branch, but kept in a float. The value is later
                    // reused as the PayPal item price.
                    orderTotalWithShipping = Float.parseFloat(String.format("%." + decimalPlaces + "f", PaidAmount));
                    data.put("amount",String.format("%." + decimalPlaces + "f", orderTotalWithShipping));
                    if (Constant.OEM.equalsIgnoreCase("HF-CZ"))
                        data.put("currency","CZK");
                    else if (Constant.OEM.equalsIgnoreCase("HIMEMO-HK"))
                        data.put("currency","HKD");
                    else
                        data.put("currency","EUR");
                }
                data.put("notificationUrl", Utility.MAINURL+"notification");
                data.put("paymentType","PayUnity");
                data.put("oemCode",Constant.OEM);
                data.put("orderId",pref.getCartId());
                // This scheme must match the one that hasCallbackScheme checks in
                // onActivityResult. Otherwise async PayUnity results are never followed up with a
                // status request.
                data.put("shopperResultUrl", getResources().getString(R.string.shopperurl_callback) + "://payment" );
                jsonObject.put("data",data);

                networkRequest = new NetworkRequest(url, jsonObject.toString(), PaymentNew.this, "PAYUNITY_CHECKOUT_ID");

                // From API 11, execute() runs tasks one at a time on a single serial executor. The
                // thread pool lets this request run without waiting behind other tasks.
                if(Build.VERSION.SDK_INT >= 11)
                {
                    networkRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                else
                {
                    networkRequest.execute();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }else
        {
            Toast.makeText(mContext, utility.getString(Constant.Misc_nointernet_title,pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_SHORT).show();
        }
    }

	public void showAlertDialog()
	{
		final Dialog dialog;
		try
		{
			dialog = new Dialog(PaymentNew.this, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


			TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
			TextView ok 	= (TextView) dialog.findViewById(R.id.ok);

			ok.setText("OK");

			ok.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					// PayPalService must be started with this configuration before PaymentActivity
					// is launched.
					PayPalConfiguration config = new PayPalConfiguration()
					.environment(PayPalConfiguration.ENVIRONMENT_PRODUCTION)
					.clientId("YOUR_PAYPAL_CLIENT_ID");

					Intent intent1 = new Intent(PaymentNew.this, PayPalService.class);
					intent1.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
					startService(intent1);

					PayPalPayment thingToBuy = getThingToBuy(PayPalPayment.PAYMENT_INTENT_SALE);

					Intent intent = new Intent(PaymentNew.this, PaymentActivity.class);
					intent.putExtra(PaymentActivity.EXTRA_PAYMENT, thingToBuy);
					startActivityForResult(intent, 1);
					dialog.dismiss();
				}
			});
			dialog.show();
		}

		catch (Exception e)
		{
			e.printStackTrace();
		}
	}



	/**** @Comments Called to display the alert dialog*/

	public void showPaymentAlertDialog(final String title,final String msg,final String okBtnLbl,final boolean isForStartPayment)
	{
		Dialog dialog;
		try
		{
			dialog = new Dialog(PaymentNew.this, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
			TextView ok = (TextView) dialog.findViewById(R.id.ok);
			TextView titleTxt = (TextView) dialog.findViewById(R.id.title);
			TextView msgTxt = (TextView) dialog.findViewById(R.id.msg);

			cancel.setVisibility(View.GONE);
			titleTxt.setVisibility(View.VISIBLE);
			titleTxt.setText(title);
			msgTxt.setText(msg);
			ok.setText(okBtnLbl);
			ok.setBackgroundResource(R.drawable.dialog_btn_full_blue);
			final Dialog finalDialog = dialog;
			ok.setOnClickListener(new View.OnClickListener()
			{  
				public void onClick(View v)
				{
					finalDialog.dismiss();
					if(isForStartPayment)
					{
						// An order code of "0" or empty means the cart has not been saved as an
						// order yet, so it is saved first. Otherwise payment starts straight away
						// with the chosen method.
						if(orderCode.equalsIgnoreCase("0") || orderCode.equalsIgnoreCase("") || orderCode == null)
						{
							myCartListPosition =0;
							try
							{

								// An empty cart list throws here, and the catch below swallows it,
								// so the dialog just closes.
								if(myCartListItemBeanArray.get(0).getProductPreview().equalsIgnoreCase("PRINT"))
								{
									String printTypeCheck = myCartListItemBeanArray.get(0).getImageCountAndType();
									String []printTypeCheckArry = printTypeCheck.split(",");
									// imageCountAndType must hold at least four comma-separated
									// fields. Fields 2 and 3 are the counts checked here. If
									// either is "0", the item is saved whole. If both are
									// non-zero, the print objects are split. If both are "0",
									// neither inner branch runs and nothing is saved.
									if(printTypeCheckArry[2].equals("0") || printTypeCheckArry[3].equals("0"))
									{

										if(!printTypeCheckArry[2].equals("0"))
										{
											callSave(0);
										}
										else if(!printTypeCheckArry[3].equals("0"))
										{

											callSave(0);
										}


									}
									else
									{
										splitPrintObjects(myCartListPosition);
									}
								}
								else
								{
									callSave(0);
								}
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
						else
						{
							if(paymentMethodOpted.equalsIgnoreCase("PayUnity"))
							{
								callPayUnity();
							}
							else if(paymentMethodOpted.equalsIgnoreCase("PayPal"))
							{
								callPayment();
							}

						}

					}
				}  
			});
			dialog.show();
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		PreferencesUtil helpPref = new PreferencesUtil(mContext, "help");
		// The payment help screen is shown only once. The flag is cleared before opening it, so
		// later resumes skip it.
		if(pref.getHelpToggleStatus()&&  helpPref.getDefaultHelpScrenShwonStatus("payment"))
		{
			helpPref.saveDefaultHelpScrenShwonStatus("payment", false);
			utility.openHelpScreen("payment", mContext, Constant.PORTRAIT_ORIENTATIONS);
		}

	}

	/**
	 * Builds a PayPal sale for the whole cart as one item. Shipping and tax are zero, so the
	 * subtotal equals that item's price. Returns null if building fails part-way.
	 */
	private PayPalPayment getThingToBuy(String paymentIntent)
	{
		PayPalItem[] items = null;
		PayPalPayment thingToBuy = null;
		try
		{
			double orderItemTotalAmt = 0;
			if(isCouponApply)
			{
				orderItemTotalAmt = upddtaedorderTotalShipAmt;
				// Both branches charge the unrounded PaidAmount and differ only in the item price.
				// new BigDecimal(double) keeps the exact binary value of the double.
				thingToBuy = new PayPalPayment(new BigDecimal(PaidAmount), Constant.CURRENCY, cartId,paymentIntent);
			}
			else
			{
				orderItemTotalAmt = orderTotalWithShipping;
				thingToBuy = new PayPalPayment(new BigDecimal(PaidAmount), Constant.CURRENCY, cartId,paymentIntent);
			}
			items = new PayPalItem[1];
			items[0] = new PayPalItem("memoPRINT product", 1, new BigDecimal(orderItemTotalAmt), Constant.CURRENCY,cartId);
			BigDecimal subtotal = PayPalItem.getItemTotal(items);
			BigDecimal shipping = new BigDecimal("0");
			BigDecimal tax = new BigDecimal("0");
			PayPalPaymentDetails paymentDetails = new PayPalPaymentDetails(shipping, subtotal, tax);
			thingToBuy.items(items).paymentDetails(paymentDetails);
			ShippingAddress address = new ShippingAddress().
			recipientName(firstName + " " + lastName).
			line1(addressLine1).
			city(city).
			state(stateProvince).
			postalCode(zip).
			countryCode(countryCode);

			thingToBuy.providedShippingAddress(address);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return thingToBuy;
	}
	/**
	 * Fixed sample payment. Subtotal is 2×87.50 + 0.00 + 6×37.99 = 402.94, and adding 7.21
	 * shipping and 4.67 tax gives 414.82.
	 */
	private PayPalPayment getStuffToBuy(String paymentIntent)
	{
		PayPalItem[] items =
		{
				new PayPalItem("sample item #1", 2, new BigDecimal("87.50"), "USD","sku-12345678"),
				new PayPalItem("free sample item #2", 1, new BigDecimal("0.00"),"USD", "sku-zero-price"),
				new PayPalItem("sample item #3 with a longer name", 6, new BigDecimal("37.99"), "USD", "sku-33333")
		};
		BigDecimal subtotal = PayPalItem.getItemTotal(items);
		BigDecimal shipping = new BigDecimal("7.21");
		BigDecimal tax = new BigDecimal("4.67");
		PayPalPaymentDetails paymentDetails = new PayPalPaymentDetails(shipping, subtotal, tax);
		BigDecimal amount = subtotal.add(shipping).add(tax);
		PayPalPayment payment = new PayPalPayment(amount, "USD", "sample item",paymentIntent);
		payment.items(items).paymentDetails(paymentDetails);
		payment.custom("This is text that will be associated with the payment that the app can use.");
		return payment;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Closes the progress dialog for every result, including cancels, before looking at the
		// request code.
		progressDialog.cancel();
		// 242: PayUnity checkout request
		if (requestCode == 242)
		{

			switch (resultCode)
			{
			case 100:
				// payment succeeded
				// get resource path from intent
				Transaction tran = data.getParcelableExtra("com.zentero.mobile.connect.checkout.dialog.CHECKOUT_RESULT_TRANSACTION");	
				resourcePath = data.getStringExtra("com.zentero.mobile.connect.checkout.dialog.CHECKOUT_RESULT_RESOURCE_PATH");
				// SYNC transactions are final, so their status is fetched at once. Async ones are
				// fetched only when this activity was reopened through the shopper result callback
				// scheme.
				if (tran.getTransactionType() == TransactionType.SYNC)
				{
					requestPaymentStatus( resourcePath );
				}
				else
				{
					if (hasCallbackScheme(getIntent()))
					{
						requestPaymentStatus( resourcePath );
					}
				}
				break;
			case 102:
				// Result code 102 carries a PaymentError, and its message is shown to the user as
				// is.
				PaymentError error = data.getParcelableExtra("com.zentero.mobile.connect.checkout.dialog.CHECKOUT_RESULT_ERROR");
				Toast.makeText(mContext, error.getErrorMessage(), Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}

		}
		else if (requestCode == 1)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				PaymentConfirmation confirm = data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
				if (confirm != null)
				{
					try
					{
						JSONObject completeJSONObject = confirm.toJSONObject();
						// The payment status is reported only when the confirmation contains a
						// "response" object. Its "id" is sent as the external reference.
						JSONObject jsonResObj = completeJSONObject.optJSONObject("response");
						if(jsonResObj != null)
						{

							String externalInterfaceCode = completeJSONObject.getJSONObject("response").optString("id");

							progressDialog.setMessage(utility.getString(Constant.Loading_updatepayment,pref.getCheckedRadioButtonName(mContext)));
							callPaymentStatus(externalInterfaceCode,"PayPal", "success");
						}
					}
					catch (Exception e)
					{
						Log.e("paymentExample", "an extremely unlikely failure occurred: ", e);
					}
				}
			}
			else if (resultCode == Activity.RESULT_CANCELED)
			{
				Log.i("paymentExample", "The user canceled.");
				try
				{
					if(progressDialog != null && progressDialog.isShowing())
						progressDialog.dismiss();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID)
			{
				Log.i("paymentExample", "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
				try
				{
					if(progressDialog != null && progressDialog.isShowing())
						progressDialog.dismiss();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	
}
