package com.zenbetec.eu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Network.INetworkListener;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.MyCartListItemBean;
import com.android.beans.UserDataBean;
import com.android.parser.JsonLoginParser;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import payunity.task.CheckoutIdRequestListener;
import payunity.task.PaymentStatusRequestListener;

/**
 * Payment screen of checkout. It receives network results, clicks and checkout id and payment
 * status callbacks.
 */
public class PaymentNew extends AbstractActivity implements
		INetworkListener, View.OnClickListener, CheckoutIdRequestListener,
		PaymentStatusRequestListener {

	private Button btn_place_order_now, btn_pay_now, btn_paypal, btn_continue;
	private TextView tv_NewPayment, tv_product_discount,
			tv_product_discount_amount, text_paydetails, tv_shipping_discount,
			tv_shiping_discount_amount, tv_handling_discount_label,
			tv_handling_discount_amount, tv_shipping, tv_orderTotal,
			tv_orderTotalLabel, textMwSt, textPaymentType, tv_handling, tvApplyCoupon;
	private RelativeLayout payOption_dropdown;
	private String handlingFee = "0";
	double orderTotalShipAmt = 0.0;
	double shippingCharge = 0.0;
	private Spinner payOptionSpinner;
    private ArrayList<String> paymentModeArr;

    private RelativeLayout rr_paynow, rlCoupon;
	private View dividerView, dividerGray6;
	private LinearLayout ll_top_handling, ll_top1, ll_top2, ll_top3,
			llcoupan, llinvoice, ll_invoice_and_payment;
	private ImageView iv_card, dodoImage;
	private RelativeLayout rr_paypal, invoiceLayout;
	private Context mContext;
	private Utility utility;
	private Constant constant;

	private Map<String, String> albumCodeMap;

	private ProgressDialog progressDialog;
    private View dividerGray3View;
	private List<NameValuePair> nameValuePairs;
	private PreferencesUtil pref;
	InputMethodManager imm;
	private GlobalState globalState;
	private TextView tv_invoice;
	private TextView tv_handling_charge;
	private LinearLayout parentLayout_handling;
	private LinearLayout parentLayout;
	private EditText et_coupon;
	int orientation;
	private List<MyCartListItemBean> myCartListItemBeanArray = new ArrayList<MyCartListItemBean>();
	private RelativeLayout rl_coupancodeview;
	/**
	 * Used as the precision in the "%.2f" format patterns below.
	 */
	private String decimalPlaces = "2";
	private UserDataBean userDataResponce;
	private SharedPreferences sharedSettings;
	private float orderTotalWithShipping = 0;
	private DataBaseHandler dataBase;

	String isDisplayCouponApply = "false";
	private TextView tv_shipingCharge;
	private CheckBox cb_1;
	private CheckBox cb_2;

	private Button btnApplyCoupan;
	private View mView;
	/**
	 * An empty string means no mode is chosen yet. It is set directly when only one mode exists.
	 */
	private String paymentMode = "";
	private String zip;
	private String shipping;
	private String lastName;
	private String firstName;
	private String city;
	private String stateProvince;
	private String addressLine1;
	private String countryCode;

	/**
	 * Reads the checkout bundle, binds and labels views, computes the order total and builds the
	 * payment options spinner. Most setup sits in one try, so any exception stops the remaining
	 * steps of that block.
	 */
	private void initView() {
		try {
			constant = new Constant();
			mContext = this;

			dataBase = DataBaseHandler.getInstance(mContext
					.getApplicationContext());

			// If the intent carries no "bundle" extra, this is null and containsKey throws. The
			// outer catch then skips all remaining view setup, but the payment options below still
			// run.
			Bundle bundle = getIntent().getBundleExtra("bundle");
			if (bundle.containsKey(Constant.KEY_IS_DISPLAY_COUPON_APPLY)) {
				isDisplayCouponApply = bundle
						.getString(Constant.KEY_IS_DISPLAY_COUPON_APPLY);
			}

			imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			DatabaseManager.initializeInstance(dataBase);

			pref = new PreferencesUtil(mContext);

			sharedSettings = getSharedPreferences(
					"MCOMMERCE_SAMPLE", Context.MODE_PRIVATE);
			utility = Utility.getInstance(mContext);

			globalState = GlobalState.getInstance();

			nameValuePairs = new ArrayList<NameValuePair>();
			iv_card = (ImageView) findViewById(R.id.iv_card);

			// contains matches a substring of the raw option string, not a single split entry.
			if (globalState.getOemDataBean().getPaymentOptions()
					.contains("PayUnity")) {
				iv_card.setImageResource(R.drawable.master_visa);
			}
			dividerView = findViewById(R.id.dividerGray5);
			ll_top_handling = (LinearLayout) findViewById(R.id.ll_top_handling);
			parentLayout_handling = (LinearLayout) findViewById(R.id.ll_parent_handling);

			tv_shipingCharge = (TextView) findViewById(R.id.tv_shipingCharge);
			tv_orderTotal = (TextView) findViewById(R.id.tv_orderTotal);
			llcoupan = (LinearLayout) findViewById(R.id.llcoupan);
			llinvoice = (LinearLayout) findViewById(R.id.llinvoice);
			ll_invoice_and_payment = (LinearLayout) findViewById(R.id.ll_invoice_and_payment);

			ll_top1 = (LinearLayout) findViewById(R.id.ll_top1);
			ll_top2 = (LinearLayout) findViewById(R.id.ll_top2);
			ll_top3 = (LinearLayout) findViewById(R.id.ll_top3);
			dividerGray6 = findViewById(R.id.dividerGray6);
			tv_product_discount = (TextView) findViewById(R.id.tv_product_discount);
			tv_product_discount_amount = (TextView) findViewById(R.id.tv_product_discount_amount);

			tv_shipping_discount = (TextView) findViewById(R.id.tv_shipping_discount);
			tv_shiping_discount_amount = (TextView) findViewById(R.id.tv_shiping_discount_amount);

			tv_handling_discount_label = (TextView) findViewById(R.id.tv_handling_discount_label);
			tv_handling_discount_amount = (TextView) findViewById(R.id.tv_handling_discount_amount);

			text_paydetails = (TextView) findViewById(R.id.text_paydetails);
			rr_paynow = (RelativeLayout) findViewById(R.id.rr_paynow);
			invoiceLayout = (RelativeLayout) findViewById(R.id.invoiceLayout);
            rr_paypal = (RelativeLayout) findViewById(R.id.rr_paypal);
			tv_invoice = (TextView) findViewById(R.id.tv_invoice);

			btnApplyCoupan = (Button) findViewById(R.id.btn_apply_coupan);
			btn_place_order_now = (Button) findViewById(R.id.btn_place_order_now);

			btn_pay_now = (Button) findViewById(R.id.btn_pay_now);

			btn_paypal = (Button) findViewById(R.id.btn_paypal);

			btn_continue = (Button) findViewById(R.id.btn_continue);

			tv_shipping = (TextView) findViewById(R.id.tv_shipping);
			tv_orderTotalLabel = (TextView) findViewById(R.id.tv_orderTotalLabel);
			textMwSt = (TextView) findViewById(R.id.textMwSt);
			textPaymentType = (TextView) findViewById(R.id.paymentType);
			tv_handling = (TextView) findViewById(R.id.tv_handling);
			tv_handling_charge = (TextView) findViewById(R.id.tv_handlingFee);
			dodoImage = (ImageView) findViewById(R.id.dodoImage);
			dodoImage.setOnClickListener(this);

			et_coupon = (EditText) findViewById(R.id.et_coupon);
			tvApplyCoupon = (TextView) findViewById(R.id.tvApplyCoupon);
			rlCoupon = (RelativeLayout) findViewById(R.id.rlCoupon);
			tvApplyCoupon.setOnClickListener(this);

			tv_NewPayment = (TextView) findViewById(R.id.tv_NewPayment);
			tv_NewPayment.setText(utility.getString(
					Constant.Payment_label_payinvoice, pref
							.getCheckedRadioButtonName(mContext)));
			tv_NewPayment.setOnClickListener(this);

			payOption_dropdown = (RelativeLayout) findViewById(R.id.payOption_dropdown);
			payOptionSpinner = (Spinner) findViewById(R.id.payOptionSpinner);
			// Returning false leaves the touch unconsumed, so the spinner still opens its dropdown
			// as usual.
			payOptionSpinner.setOnTouchListener(new View.OnTouchListener() {

			    @Override
			    public boolean onTouch(View v, MotionEvent event) {
			        return false;
			    }
			});

			dividerGray3View = findViewById(R.id.dividerGray3);

			// rl_coupancodeview is looked up only in landscape and stays null in portrait.
			orientation = mContext.getResources().getConfiguration().orientation;
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				rl_coupancodeview = (RelativeLayout) findViewById(R.id.rl_coupancodeview);
			}

			headerInit();

			// A failure reading help screen data is swallowed so the rest of setup continues.
			try {
				utility.readHelpScreenData("payment", dodoImage);
			} catch (Exception e) {
				e.printStackTrace();
			}

			albumCodeMap = new HashMap<String, String>();

			cb_1 = (CheckBox) findViewById(R.id.cb_1);

			cb_2 = (CheckBox) findViewById(R.id.cb_2);
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// Converts 10 dp to pixels, rounding to nearest. At density 2.0, 10 * 2.0 + 0.5 =
				// 20.5, which gives 20 px of extra left padding.
				final float scale = getResources().getDisplayMetrics().density;
				int four = (int) (10 * scale + 0.5f);
				cb_1.setPadding(cb_1.getPaddingLeft() + four,
						cb_1.getPaddingTop(), cb_1.getPaddingRight(),
						cb_1.getPaddingBottom());

				cb_2.setPadding(cb_2.getPaddingLeft() + four,
						cb_2.getPaddingTop(), cb_2.getPaddingRight(),
						cb_2.getPaddingBottom());
			}
			if (isDisplayCouponApply.equalsIgnoreCase("true")) {

				rlCoupon.setVisibility(View.VISIBLE);

			} else {
				rlCoupon.setVisibility(View.VISIBLE);
			}

			btn_place_order_now.setOnClickListener(this);

			btn_pay_now.setOnClickListener(this);
			btn_paypal.setOnClickListener(this);

			btn_continue.setOnClickListener(this);

			parentLayout = (LinearLayout) findViewById(R.id.ll_parent);

			shipping = bundle.getString("shipping");
			countryCode = bundle.getString("countryCode");
			firstName = bundle.getString("firstName");
			lastName = bundle.getString("lastName");
			addressLine1 = bundle.getString("addressLine1");
			city = bundle.getString("city");
			stateProvince = bundle.getString("stateProvince");

			// handlingFee falls back to "0" only when the key is absent. A key present with a null
			// value yields null.
			if (bundle.containsKey("handlingFee")) {
				handlingFee = bundle.getString("handlingFee");
			} else {
				handlingFee = "0";
			}

			zip = bundle.getString("zip");

			if (et_coupon != null) {
				et_coupon.setHint(utility.getString(
						Constant.payment_couponcode_button_label, pref
								.getCheckedRadioButtonName(mContext)));
				tvApplyCoupon.setText(utility.getString(
						Constant.payment_couponcode_alert_apply_action, pref
								.getCheckedRadioButtonName(mContext)));
			}
			if (btn_place_order_now != null) {
				btn_place_order_now.setText(utility.getString(
						Constant.payment_placeorder_button_label, pref
								.getCheckedRadioButtonName(mContext)));
			}
			if (this.tv_product_discount != null) {
				tv_product_discount.setText(utility.getString(
						Constant.payment_couponcode_button_label, pref
								.getCheckedRadioButtonName(mContext)));
			}

			if (this.tv_shipping_discount != null) {
				tv_shipping_discount.setText(utility.getString(
						Constant.payment_couponcode_button_label, pref
								.getCheckedRadioButtonName(mContext)));
			}

			tv_product_discount.setText(utility.getString(
					Constant.payment_couponcode_product_discount_label, pref
							.getCheckedRadioButtonName(mContext)));

			tv_shipping_discount.setText(utility.getString(
					Constant.payment_couponcode_shipping_discount_label,
					pref.getCheckedRadioButtonName(mContext)));

			tv_handling_discount_label.setText(utility.getString(
					Constant.payment_couponcode_hangling_discount_label,
					pref.getCheckedRadioButtonName(mContext)));

			text_paydetails.setText(utility.getString(
					Constant.PAYMENT_LABEL_PAYDETAILS, pref
							.getCheckedRadioButtonName(mContext)));

			tv_shipping.setText(utility.getString(
					Constant.Payment_label_shipping, pref
							.getCheckedRadioButtonName(mContext)));

			tv_orderTotalLabel.setText(utility.getString(
					Constant.Payment_label_ordertotal, pref
							.getCheckedRadioButtonName(mContext)));

			// Rows are built from the list returned by deepClone, one row per cart item, in list
			// order.
			myCartListItemBeanArray = (List<MyCartListItemBean>) utility
					.deepClone(globalState.getMyCartListItemBean());
			printSplittingCalculation();
			for (int i = 0; i < myCartListItemBeanArray.size(); i++) {
				addTableRow(parentLayout, i);
			}

			addHandlingRowLayout();

			// String.format follows the default locale, which may write a decimal comma, for
			// example "4,90" for 4.9. The comma is turned back into a point so Float.parseFloat
			// accepts it. A null or non-numeric shipping value throws here, and the outer catch
			// then skips the rest of this block.
			shipping = String.format("%." + decimalPlaces + "f",
					Float.valueOf(shipping));

			shipping = shipping.replace(',', '.');
			shippingCharge = (Float.parseFloat(shipping));

			// Stored values keep the point, and only the displayed text swaps it for the currency
			// separator.
			tv_shipingCharge.setText(Constant.getAmountWithCurrencyTag(shipping)
					.replace(".", Constant.CURRENCY_SEPERATOR));

			try {
				// The total is product prices plus shipping, rounded to two places, for example
				// 19.99 + 4.90 = 24.89. If this throws, both totals keep their earlier values, 0
				// at first, and the total label stays unset.
				orderTotalWithShipping = addProductPrice()
						+ Float.valueOf(shipping);
				String temp = String.format("%." + decimalPlaces + "f",
						Float.valueOf(orderTotalWithShipping)).replace(',',
						'.');
				// orderTotalShipAmt holds the rounded value, unlike the raw float
				// orderTotalWithShipping.
				orderTotalShipAmt = (Float.parseFloat(temp));
				tv_orderTotal.setText(Constant.getAmountWithCurrencyTag(temp)
						.replace(".", Constant.CURRENCY_SEPERATOR));
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			try {
				JsonLoginParser jsonLoginParser = new JsonLoginParser();
				userDataResponce = new UserDataBean();
				// If parsing throws, userDataResponce stays the empty bean created just above.
				userDataResponce = jsonLoginParser
						.parseUserDataJsonResponce(pref.getUserData());
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Everything from here on runs even when the setup block above failed partway.
		progressDialog = new ProgressDialog(mContext);
		// The dialog can only be dismissed from code, not by back or by tapping outside.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);

		setText();

		mView = findViewById(R.id.dividerGray4c);
		List<String> payAsList = new ArrayList<String>();

		// Entries are compared untrimmed, so the option string needs no spaces around the commas.
		// " Invoice" would not match "Invoice".
		String[] paymentModeStr = dataBase.getOemData().getPaymentOptions().split(",");
		paymentModeArr = new ArrayList<String>();
		
       // invoice is offered to registered users only
       for (int i = 0; i < paymentModeStr.length; i++) {
       	if (!paymentModeStr[i].equalsIgnoreCase("Invoice") || pref.getIsUserRegistered())
       	{
       		paymentModeArr.add(paymentModeStr[i]);	
       	}
			
		}
		
        // The order of payAsList has to mirror paymentModeArr after the leading prompt, because
        // onItemSelected maps back by index.
        if (paymentModeArr.size() > 1) {
		    payAsList.add(utility.getString(
					Constant.checkout_select_payment_option, pref
							.getCheckedRadioButtonName(mContext)));

			for (int i = 0; i < paymentModeArr.size(); i++) {

				if (paymentModeArr.get(i).equalsIgnoreCase("PayUnity")) {
					payAsList.add(utility.getString(
							Constant.payment_drop_down_payunity, pref
									.getCheckedRadioButtonName(mContext)));
				} else if (paymentModeArr.get(i).equalsIgnoreCase("Invoice")) {
					payAsList.add(utility.getString(
							Constant.payment_drop_down_invoice, pref
									.getCheckedRadioButtonName(mContext)));
				} else if (paymentModeArr.get(i).equalsIgnoreCase("PayPal")) {
					payAsList.add(utility.getString(
							Constant.payment_drop_down_paypal, pref
									.getCheckedRadioButtonName(mContext)));
				} else {
					payAsList.add(paymentModeArr.get(i));
				}

			}
		} else {
			// paymentModeArr must hold at least one entry here. This code is outside any try, so
			// get(0) on an empty list throws. Only PayUnity and PayPal get a label in this branch,
			// and the single mode is preselected.
			if (paymentModeArr.get(0).equalsIgnoreCase("PayUnity")) {
				payAsList.add(utility.getString(
						Constant.payment_drop_down_payunity, pref
								.getCheckedRadioButtonName(mContext)));
			} else if (paymentModeArr.get(0).equalsIgnoreCase("PayPal")) {
				payAsList.add(utility.getString(
						Constant.payment_drop_down_paypal, pref
								.getCheckedRadioButtonName(mContext)));
			}

			paymentMode = paymentModeArr.get(0);

		}

		ArrayAdapter<String> adp1 = new ArrayAdapter<String>(this,
				R.layout.register_spinneritem, payAsList) {
			@Override
			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {
				View mView = super.getDropDownView(position, convertView,
						parent);
				TextView mTextView = (TextView) mView;
				// the first entry is the "select an option" prompt
				if (position == 0) {
					mTextView.setTextColor(Color.GRAY);
				} else {
					mTextView.setTextColor(Color.BLACK);
				}
				return mView;
			}
		};

		try {

			payOptionSpinner.setAdapter(adp1);

			payOptionSpinner
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							if (position > 0) {

                                 // Spinner positions are offset by one from paymentModeArr because
                                 // position 0 holds the prompt. With modes "PayUnity,PayPal" the
                                 // list is [prompt, PayUnity label, PayPal label], so position 2
                                 // maps to paymentModeArr.get(1), "PayPal".
                                 if (paymentModeArr.size()  > 1) {
                                     if(position==0)
										paymentMode = "";
                                     else
									paymentMode = paymentModeArr
											.get(position-1);
								}

							} else {
                                // With several modes, position 0 is the prompt and clears the
                                // choice. With one mode there is no prompt, so position 0 is that
                                // mode.
                                if (paymentModeArr.size()  > 1)
								paymentMode = "";
                                else
                                paymentMode = paymentModeArr
                                        .get(0);
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {

						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}



}
