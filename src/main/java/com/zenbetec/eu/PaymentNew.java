/*
 * Runs the checkout screen. It deep-copies the cart, splits print items that hold both ideal and
 * classic prints into two entries, shows one row per item plus handling and shipping lines, and
 * totals the order. Most payment buttons first send the cart to the save endpoint, one item per
 * SAVE reply, and then either apply a pending coupon or submit the order. NetworkRequest replies
 * are dispatched in onSucess by a request-type string, and payment activity results arrive in
 * onActivityResult. Fields such as orderCode, cartId, couponPojolist, discount and PaidAmount, and
 * flags such as isCouponApply, isOrderWithZero and isPaymentInvoice, carry state between these
 * steps.
 */
package com.zenbetec.eu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.Database.DataBaseHandler;
import com.android.Network.INetworkListener;
import com.android.Network.NetworkRequest;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.PrintXmlParser;
import com.android.Util.Utility;
import com.android.beans.CouponPojo;
import com.android.beans.JsonSaveResponce;
import com.android.beans.MyCartListItemBean;
import com.android.beans.OrderedProjectsBean;
import com.android.beans.UserDataBean;
import com.android.pushnotification.ServerUtilities;
import com.google.android.gcm.GCMRegistrar;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.w3c.dom.Document;
import payunity.task.CheckoutIdRequestListener;
import payunity.task.PaymentStatusRequestListener;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import com.android.Database.DatabaseManager;
import com.android.parser.JsonLoginParser;
import android.text.TextUtils;
import android.util.Log;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Set;
import org.json.JSONObject;
import android.content.Intent;
import android.widget.Toast;
import com.android.beans.JsonOrdersubmitResponce;
import com.android.beans.JsonPaymentStatusResponce;
import com.android.parser.JsonOrdersubmitParser;
import com.android.parser.JsonPaymentStatusParser;
import com.android.parser.JsonSaveParser;
import com.android.parser.JsonUpdate_Parser;
import org.json.JSONException;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import java.io.IOException;
import android.app.Activity;
import com.zentero.mobile.connect.exception.PaymentError;
import com.zentero.mobile.connect.provider.Transaction;
import com.zentero.mobile.connect.provider.TransactionType;
import com.paypal.android.sdk.payments.PayPalItem;
import com.paypal.android.sdk.payments.PayPalPaymentDetails;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.paypal.android.sdk.payments.ShippingAddress;
import com.android.beans.JsonProductInfoResponce;
import com.android.beans.JsonProductInfo_CoverPojo;
import java.util.UUID;
import org.json.JSONArray;
import com.android.beans.JsonProductInfo_CasesPojo;
import com.android.beans.JsonProductInfo_EnvelopePojo;
import com.android.beans.JsonProductInfo_PaperPojo;
import java.text.DecimalFormat;
import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import com.android.beans.JsonProductInfo_CurrencyExchangePojo;
import java.util.Iterator;
import android.graphics.Point;
import android.view.animation.Animation;
import java.io.Serializable;
import android.content.ComponentName;
import com.android.beans.JsonProductInfo_ProductzonePojo;
import com.android.beans.LayoutPojo;
import com.android.beans.PagePojo;
import com.android.beans.SettingPojo;
import com.android.beans.Setting_Barcode_Bean;
import com.android.beans.Setting_BindingType_Bean;
import com.android.beans.Setting_ProductDetails_Bean;
import com.android.beans.TemplatePojo;
import com.zentero.mobile.connect.checkout.meta.CheckoutSettings;
import com.zentero.mobile.connect.checkout.meta.CheckoutSkipCVVMode;
import com.zentero.mobile.connect.provider.Connect;
import java.util.Map.Entry;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import payunity.common.PayUnityConstants;
import payunity.receiver.CheckoutBroadcastReceiver;
import payunity.task.PaymentStatusRequestAsyncTask;


/**
 * Activity that receives NetworkRequest callbacks through INetworkListener, button clicks through
 * View.OnClickListener, and PayUnity task callbacks through CheckoutIdRequestListener and
 * PaymentStatusRequestListener. Several onFailure and onSucess overloads come from those
 * interfaces. Only onSucess(String, String) and the one- and two-argument onFailure variants do
 * more than close the progress dialog.
 */
public class PaymentNew extends AbstractActivity implements
		INetworkListener, View.OnClickListener, CheckoutIdRequestListener, PaymentStatusRequestListener {

	/**
	 * Name of the private SharedPreferences file. initView opens the same name, written there as a
	 * literal, into sharedSettings, so both places must change together to keep using one file.
	 */
	public static final String PREFS_NAME = "MCOMMERCE_SAMPLE";
	public static final String ACCOUNTS = "ACCOUNTS";

	private Context mContext;
	/**
	 * Order total as a float. initView sets it to item prices plus handling-group prices plus
	 * shipping. The APPLY_COUPON handler recomputes it, callOrderSubmit overwrites it with
	 * PaidAmount, and getThingToBuy uses it as the PayPal item amount when no coupon is applied.
	 */
	private float orderTotalWithShipping = 0;
	/**
	 * Amount that callOrderSubmit rounds with DecimalFormat "#.##", taken from the coupon total or
	 * from orderTotalWithShipping. It is a separate field from the double PaidAmount, which is the
	 * value the payment providers receive.
	 */
	private float paidAmount;

	/**
	 * Print counts for the two halves of a split print item: index 0 is the ideal part and index 1
	 * the classic part. splitPrintObjects zeroes both and reads them after splitXMLNodes. This
	 * class only resets and reads them; because they are public and static, other classes can
	 * write them.
	 */
	public static int[] printQuantity = new int[2];
	/**
	 * Page counts from the last splitXMLNodes run. Index 0 counts pages whose var attribute is
	 * "true" (ideal) and index 1 counts pages with "false" (classic). The field is static, so all
	 * instances share it, and splitPrintObjects resets it before each split.
	 */
	private static int[] printPages = new int[2];
	private List<NameValuePair> nameValuePairs;

	private Constant constant;
	private Utility utility;
	private PreferencesUtil pref;
	private GlobalState globalState;

	/**
	 * Last parsed SAVE reply. The LOGACTION branch of onSucess reads its success flag and detail
	 * to choose between order submit and an error toast. It is kept across recreation through
	 * onSaveInstanceState.
	 */
	private JsonSaveResponce jsonSaveResponce;
	private NetworkRequest networkRequest;
	/**
	 * Saved project row that callThankYouScreen loads from the project name and order code in
	 * preferences. A null result makes that method do nothing.
	 */
	private OrderedProjectsBean orderedProjectsBean;
	/**
	 * Profile of the logged-in user, parsed from the JSON in preferences. The blue-theme order
	 * submit copies its name, street, house number, city, zip code, birth date, phone, title and
	 * salutation into the shipping address.
	 */
	private UserDataBean userDataResponce;

	InputMethodManager imm;
	private Map<String, String> albumCodeMap;

	private EditText et_coupon;
	private Spinner payOptionSpinner;
	private RelativeLayout invoiceLayout, payOption_dropdown, rlCoupon ;
	private LinearLayout ll_top1, ll_top2, ll_top3, ll_invoice_and_payment,
			ll_top_handling;
	private LinearLayout parentLayout, parentLayout_handling, llcoupan, llinvoice;
	private RelativeLayout rl_coupancodeview, rr_paypal, rr_paynow;

	private ScrollView parentScroll;
	private Button btn_place_order_now, btn_continue, btn_pay_now, btn_paypal,
			btnApplyCoupan;
	private ImageView btn_back;
	private ImageView dodoImage, iv_card;

	private TextView header_payment, tv_NewPayment, text_paydetails;
	private TextView tv_orderTotalLabel, tv_orderTotal, tv_shipingCharge,
			tv_shipping, tv_product_discount, tv_product_discount_amount,
			tv_shiping_discount_amount, tv_shipping_discount,
			tv_handling_charge, tv_handling_charge_before_discount,
			tv_handling_discount_label, tv_handling_discount_amount,
			tv_handling, textMwSt, tv_invoice, textPaymentType;

	private CheckBox cb_1, cb_2;
	/**
	 * Endpoint of the request most recently built by callSave, callLogAction or callPayUnity.
	 */
	private String url;

	/**
	 * Handling fee as text. It comes from the bundle key "handlingFee" with "0" as default, and
	 * the last non-empty handling value of an applied coupon replaces it. It decides handling-row
	 * visibility in addProductPrice and is sent as handlingFee, and as item handling for a single
	 * multi-copy cart.
	 */
	private String handlingFee = "0";
	/**
	 * Running sum of the handling values of all coupon results seen by APPLY_COUPON. While it is
	 * above zero, addPromoPrice keeps the handling section visible regardless of handlingFee.
	 */
	private double handlingPrice = 0;
	/**
	 * Trimmed coupon code typed by the user; callApplyCoupan sends it as couponvalue.
	 */
	private String couponvalue = "";
	/**
	 * True once an APPLY_COUPON reply succeeded. It makes callOrderSubmit, callPayUnity and
	 * getThingToBuy use the discounted total upddtaedorderTotalShipAmt instead of
	 * orderTotalWithShipping.
	 */
	private boolean isCouponApply = false;
	/**
	 * Set while a coupon is being applied. When the save chain reaches the last cart item, or
	 * LOGACTION returns, with this true and isDisplayCouponApply "true", onSucess calls
	 * callApplyCoupan instead of callOrderSubmit. The payment buttons clear it so their save
	 * chains end in an order submit.
	 */
	private boolean isDisplayCouponAppllied = false;

	/**
	 * Order total including shipping, rounded to decimalPlaces. Coupon discounts are subtracted
	 * from it, and it is shown again when a coupon is rejected.
	 */
	double orderTotalShipAmt = 0.0;
	/**
	 * Shipping parsed from the formatted shipping string; coupon recalculations add it to the item
	 * total.
	 */
	double shippingCharge = 0.0;
	/**
	 * Compared with the summed handling discount when deciding whether to show the
	 * handling-discount row.
	 */
	double handlingCharge = 0.0;
	/**
	 * Product discount summed over coupon results. It accumulates across APPLY_COUPON replies; the
	 * tvApplyCoupon click resets it to 0.0 before a new coupon run starts.
	 */
	double discount = 0.0;
	/**
	 * Order total after coupon discounts, rounded to decimalPlaces. When it is 0, only the
	 * place-order button is shown. callOrderSubmit later sets it to PaidAmount.
	 */
	double upddtaedorderTotalShipAmt = 0.0;
	/**
	 * Resource path returned by the PayUnity checkout screen. It is saved in onSaveInstanceState
	 * and read back in onCreate, so a callback arriving through onNewIntent after recreation can
	 * still query the payment status.
	 */
	private String resourcePath = "";

	private View dividerGray3View, dividerView, dividerGray6;
	/**
	 * True for the invoice flow and for zero-amount placement. The blue theme then sends
	 * paymentMethod Invoice, and after ORDERSUBMIT the invoice path reports postpayment instead of
	 * opening a provider.
	 */
	private boolean isPaymentInvoice;

	private static final String CONFIG_ENVIRONMENT = "live";
	private static final String CONFIG_CLIENT_ID = "YOUR_PAYPAL_CLIENT_ID";
	/**
	 * Request code of the PayPal PaymentActivity. callPayment and showAlertDialog pass the literal
	 * 1 and onActivityResult tests the literal 1, so those three places must agree with this
	 * value.
	 */
	private static final int REQUEST_CODE_PAYMENT = 1;

	/**
	 * True only for the place-order button shown when the coupon total is zero. After ORDERSUBMIT
	 * the code then skips the payment providers and completes the order directly.
	 */
	private boolean isOrderWithZero = false;
	/**
	 * Amount to charge. callOrderSubmit computes it as item total plus shipping (plus handlingFee
	 * in the pink theme) minus the coupon discounts. callPayUnity sends it formatted, and
	 * getThingToBuy uses it as the PayPal payment amount.
	 */
	private double PaidAmount = 0.0;
	/**
	 * Order code from the ORDERSUBMIT reply. An empty value means no order exists yet, which makes
	 * the payment methods run the save chain first. onCreate clears it, so each screen starts
	 * without an order.
	 */
	private String orderCode = "";
	/**
	 * Cart id from the ORDERSUBMIT reply. It is also stored in preferences, where callPayUnity
	 * reads it as orderId, and getThingToBuy uses it as the PayPal description and item SKU.
	 */
	private String cartId = "";
	/**
	 * Working copy of the cart, deep-cloned from GlobalState in initView. Splitting print items
	 * and rewriting shipping, handling and album codes therefore do not change the global cart.
	 */
	private List<MyCartListItemBean> myCartListItemBeanArray = new ArrayList<MyCartListItemBean>();
	
	/**
	 * Background GCM server registration started from onCreate; onPostExecute clears the reference
	 * when it finishes.
	 */
	public AsyncTask<Void, Void, Void> mRegisterTask;
	
	/**
	 * Number of decimals used by every "%." + decimalPlaces + "f" pattern and by round(). It
	 * starts as "2" and addTableRow overwrites it from each item's matching currency entry, so
	 * later formatting follows the last match.
	 */
	private String decimalPlaces="2";
	/**
	 * Shipping charge text from the bundle. initView reformats it to decimalPlaces digits with a
	 * dot, e.g. "4.9" becomes "4.90", and the order builders parse it back with Float.valueOf.
	 */
	private String shipping;

	/**
	 * Shipping address parts from the bundle, used in nameValuePairShipping and in the PayPal
	 * shipping address built by getThingToBuy.
	 */
	private String addressLine1;
	private String city;
	private String stateProvince;
	private String zip;
	private String countryCode;
	private String lastName;
	private String firstName;
	/**
	 * Index of the cart item whose SAVE request is in flight. Each start of the save chain resets
	 * it to 0, and each SAVE reply advances it by one until it reaches the last index.
	 */
	private int myCartListPosition=0;
	/**
	 * Two XML documents built by splitXMLNodes: one holds the ideal pages and the other the
	 * classic pages of a print item.
	 */
	private Document docClassic,docIdeal;

	/**
	 * Shipping address keyed by firstName, lastName, country, addressLine1, city, stateProvince
	 * and zip. The pink order submit also asks for addressLine2, company, phoneNumber and gender;
	 * initView puts no such keys, so HashMap.get returns null for them.
	 */
	private Map<String, String> nameValuePairShipping = new HashMap<String, String>();
	/**
	 * Billing address map. When it is empty, the pink order submit sends the shipping address as
	 * both billing and shipping.
	 */
	private Map<String, String> nameValuePairBilling = new HashMap<String, String>();

	private static final String TAG = "paymentExample";
	
	/**
	 * Coupon code sent as apply_coupon in order submit. It is set from the coupon field when an
	 * APPLY_COUPON reply arrives and cleared to an empty string when the coupon is rejected.
	 */
	private String couponApplied;

	private TextView tvApplyCoupon;
	private View mView;

	/**
	 * Bundle flag held as the string "true" or "false". Together with isDisplayCouponAppllied it
	 * decides whether the end of the save chain applies a coupon.
	 */
	String isDisplayCouponApply = "false";
	/**
	 * Per-album coupon results from the last APPLY_COUPON reply, or null before any. The first
	 * entry's success flag counts for the whole list, and order submit matches entries to cart
	 * items by album code.
	 */
	List<CouponPojo> couponPojolist = null;
	/**
	 * Last coupon entry walked by the order-submit discount sum; it is saved in
	 * onSaveInstanceState.
	 */
	CouponPojo couponPojo = null;
	/**
	 * Serialized print XML from splitXMLNodes: index 0 is the ideal document and index 1 the
	 * classic document.
	 */
	private String[] printXmlStrArr = new String[2];

	/**
	 * Screen orientation as a Configuration constant. In landscape, a successful coupon also hides
	 * the coupon input views and, for a zero total, the invoice column.
	 */
	int orientation;
	private String albumCode;
	private PrintXmlParser printXmlParser;
	/**
	 * Summed shipping discount as text, kept for display and for saving across recreation.
	 */
	private String shippingDiscountAmountStr="0.0";
	
	private DataBaseHandler dataBase;
	
	/**
	 * Provider chosen by the last payunity() or paypal() call, "PayUnity" or "PayPal". ORDERSUBMIT
	 * replies and callInvoice use it to open that provider.
	 */
	private String paymentMethodOpted="";
	private ProgressDialog progressDialog;
	private SharedPreferences sharedSettings;
	/**
	 * Payment options from the OEM data, in their original order, after Invoice is dropped for
	 * unregistered users. When a prompt is shown, spinner position n above zero maps to entry n-1.
	 */
	private ArrayList<String> paymentModeArr;
	/**
	 * Payment option that tv_NewPayment dispatches on. It is empty while the spinner prompt is
	 * selected, which leads to the validation dialog.
	 */
	private String paymentMode="";
	
	
	/**
	 * Sets up the screen in a fixed order: preferences and utility, then GCM registration if no id
	 * is stored, then initView. Saved state is restored only after the views exist, because
	 * onRestoreInstanceStateCustom writes into them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.payment_new);
		mContext = PaymentNew.this;

		pref = new PreferencesUtil(mContext);
		utility = Utility.getInstance(mContext);

		getResources().getConfiguration();
		// Always treated as landscape (Configuration.ORIENTATION_LANDSCAPE)
		orientation = 2;
		// The print XML parser is created before initView because printSplittingCalculation,
		// called inside initView, needs it to split mixed print items.
		printXmlParser = new PrintXmlParser();
		// Registration only runs when no GCM id is stored. An empty id from the registrar starts a
		// new registration. Otherwise the id is stored, and if the server does not know the device
		// yet, a background task registers it.
		if (pref.getGCM_ID().equalsIgnoreCase("")) {
			final String regId = GCMRegistrar.getRegistrationId(mContext);
			if (regId.equals("")) {
				// Automatically registers application on
				// startup.
				GCMRegistrar.register(mContext, "YOUR_GCM_SENDER_ID");
			} else {
				// Checks if the device has already been
				// registered on GCM server.
				if (GCMRegistrar.isRegisteredOnServer(mContext)) {
					pref.setGCM_ID(regId);
				} else {// Try to register again, but not
						// in the UI thread.
					pref.setGCM_ID(regId);

					final Context context = mContext;
					// Server registration does network work, so it runs in an AsyncTask.
					// doInBackground sends the id with the chosen language name and stores the id
					// again.
					mRegisterTask = new AsyncTask<Void, Void, Void>() {
						@Override
						protected Void doInBackground(Void... params) {
							ServerUtilities.register(context, regId, pref
									.getCheckedRadioButtonName(mContext));
							pref.setGCM_ID(regId);
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							mRegisterTask = null;
						}
					};
					// From Honeycomb on, plain execute runs tasks one at a time, so the thread
					// pool executor lets this task run alongside others. Older versions use plain
					// execute.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						mRegisterTask
								.executeOnExecutor(
										AsyncTask.THREAD_POOL_EXECUTOR,
										new Void[] { null, null, null });
					} else {
						mRegisterTask.execute(new Void[] { null,
								null, null });
					}

				}
			}
		}
		
		// Cleared so the payment methods see no order yet and run the save chain before
		// submitting.
		orderCode = "";
		cartId = "";
		initView();
		// Restoring comes after initView because the restore code updates the total and discount
		// views that initView looks up.
		if (savedInstanceState != null) {
			resourcePath = savedInstanceState.getString("STATE_RESOURCE_PATH");
			onRestoreInstanceStateCustom(savedInstanceState);
		}
	}
	
	/**
	 * Binds the back button and sets the header title from the localized string table. Any failure
	 * is only logged, so a missing view leaves the header unset.
	 */
	public void headerInit() {
		try {
			btn_back = ((ImageView) findViewById(R.id.back_bt));
			

			header_payment = (TextView) findViewById(R.id.header_titel);
			
			
			btn_back.setOnClickListener(PaymentNew.this);
			
			header_payment.setText(utility
					.getString(
							Constant.Payment_topnavigation_middle,
							pref.getCheckedRadioButtonName(mContext)));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finds all views, reads the bundle from the previous screen, clones and splits the cart,
	 * builds the item and handling rows, computes the first total and fills the payment-option
	 * spinner. An exception in the main block is only logged and skips the rest of that block; the
	 * progress dialog and spinner setup after it still run.
	 */
	private void initView() {
		try {
			constant = new Constant();
			// mContext is assigned again so the database, preferences and utility below all use
			// this activity.
			mContext = this;

			dataBase = DataBaseHandler.getInstance(mContext
					.getApplicationContext());

			// Bundle passed under the extra "bundle". If it is missing, the first call on it
			// throws and the surrounding catch skips the rest of this block.
			Bundle bundle = getIntent().getBundleExtra("bundle");
			if (bundle.containsKey(Constant.KEY_IS_DISPLAY_COUPON_APPLY)) {
				isDisplayCouponApply = bundle
						.getString(Constant.KEY_IS_DISPLAY_COUPON_APPLY);
			}

			imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// The shared DatabaseManager is initialized with this handler before any database call
			// on this screen.
			DatabaseManager.initializeInstance(dataBase);

			pref = new PreferencesUtil(mContext);

			sharedSettings = getSharedPreferences(
					"MCOMMERCE_SAMPLE", Context.MODE_PRIVATE);
			utility = Utility.getInstance(mContext);

			globalState = GlobalState.getInstance();

			nameValuePairs = new ArrayList<NameValuePair>();
			iv_card = (ImageView) findViewById(R.id.iv_card);

			// When the OEM payment options mention PayUnity, the card image switches to the
			// combined card-brand drawable.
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
			// Returning false leaves the touch event unconsumed, so the spinner still opens
			// normally.
			payOptionSpinner.setOnTouchListener(new View.OnTouchListener() {

			    @Override
			    public boolean onTouch(View v, MotionEvent event) {
			        return false;
			    }
			});

			dividerGray3View = findViewById(R.id.dividerGray3);

			// The real orientation replaces the value set in onCreate. rl_coupancodeview is only
			// looked up in landscape, so in portrait it stays null, and the code that hides it
			// first checks the orientation.
			orientation = mContext.getResources().getConfiguration().orientation;
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				rl_coupancodeview = (RelativeLayout) findViewById(R.id.rl_coupancodeview);
			}

			headerInit();

			try {
				// Help data for the dodo image is optional; a failure is logged and setup
				// continues.
				utility.readHelpScreenData("payment", dodoImage);
			} catch (Exception e) {
				e.printStackTrace();
			}

			albumCodeMap = new HashMap<String, String>();

			cb_1 = (CheckBox) findViewById(R.id.cb_1);

			cb_2 = (CheckBox) findViewById(R.id.cb_2);
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// Adds 10 dp of left padding to both check boxes in landscape. Adding 0.5f rounds
				// to the nearest pixel, e.g. a density of 1.5 gives (int)(15.5) = 15 pixels.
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

			// Shipping text and address parts come from the bundle. Shipping must parse as a
			// float, because it is reformatted further down.
			shipping = bundle.getString("shipping");
			countryCode = bundle.getString("countryCode");
			firstName = bundle.getString("firstName");
			lastName = bundle.getString("lastName");
			addressLine1 = bundle.getString("addressLine1");
			city = bundle.getString("city");
			stateProvince = bundle.getString("stateProvince");

			// A bundle without handlingFee leaves the fee at "0", which hides the handling section
			// in addProductPrice.
			if (bundle.containsKey("handlingFee")) {
				handlingFee = bundle.getString("handlingFee");
			} else {
				handlingFee = "0";
			}

			zip = bundle.getString("zip");

			nameValuePairShipping.put("firstName", firstName);
			nameValuePairShipping.put("lastName", lastName);
			nameValuePairShipping.put("country", countryCode);
			nameValuePairShipping.put("addressLine1", addressLine1);
			nameValuePairShipping.put("city", city);
			nameValuePairShipping.put("stateProvince", stateProvince);
			nameValuePairShipping.put("zip", zip);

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

			// Deep clone, so the splitting, album codes and per-item shipping written below stay
			// local to this screen.
			myCartListItemBeanArray = (List<MyCartListItemBean>) utility
					.deepClone(globalState.getMyCartListItemBean());
			// Splitting runs before the rows are added, so a mixed print item shows as two rows.
			// It also zeroes repeated shipping and handling on later print items before any total
			// is computed.
			printSplittingCalculation();
			// addTableRow also sets decimalPlaces from each item's currency data, so the
			// formatting below uses the value left by the last row.
			for (int i = 0; i < myCartListItemBeanArray.size(); i++) {
				addTableRow(parentLayout, i);
			}

			// Handling rows are added after the item rows; they decide whether the handling
			// section is visible.
			addHandlingRowLayout();

			// Shipping is normalized to decimalPlaces digits with a dot, e.g. "4.9" with 2 places
			// gives "4.90". The replace covers locales where String.format writes a comma.
			shipping = String.format("%." + decimalPlaces + "f",
					Float.valueOf(shipping));

			shipping = shipping.replace(',', '.');
			shippingCharge = (Float.parseFloat(shipping));

			// Shown with the currency tag, with the dot swapped for Constant.CURRENCY_SEPERATOR.
			tv_shipingCharge.setText(Constant.getAmountWithCurrencyTag(shipping)
					.replace(".", Constant.CURRENCY_SEPERATOR));

			try {
				// First total: addProductPrice adds every item price and every handling-group
				// price, then shipping is added. For example, items 10.00 and 5.50, one handling
				// group of 1.50 and shipping 4.90 give 21.90. The rounded text is then parsed into
				// orderTotalShipAmt.
				orderTotalWithShipping = addProductPrice()
						+ Float.valueOf(shipping);
				String temp = String.format("%." + decimalPlaces + "f",
						Float.valueOf(orderTotalWithShipping)).replace(',',
						'.');
				orderTotalShipAmt = (Float.parseFloat(temp));
				tv_orderTotal.setText(Constant.getAmountWithCurrencyTag(temp)
						.replace(".", Constant.CURRENCY_SEPERATOR));
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			try {
				// The user profile is parsed from the JSON stored at login. If parsing throws,
				// userDataResponce stays the empty bean created just before.
				JsonLoginParser jsonLoginParser = new JsonLoginParser();
				userDataResponce = new UserDataBean();
				userDataResponce = jsonLoginParser
						.parseUserDataJsonResponce(pref.getUserData());
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Shown by onProcessStart and dismissed in the success, failure and activity-result paths;
		// the user cannot cancel it.
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);

		setText();

		mView = findViewById(R.id.dividerGray4c);
		// Spinner labels. With several options the first label is a prompt, so each label's
		// position is one higher than its index in paymentModeArr.
		List<String> payAsList = new ArrayList<String>();

		// Options come from the OEM data in the database as one comma-separated string, e.g.
		// "PayUnity,Invoice,PayPal" gives three entries before filtering.
		String[] paymentModeStr = dataBase.getOemData().getPaymentOptions().split(",");
		paymentModeArr = new ArrayList<String>();
		
       // invoice is offered to registered users only
       for (int i = 0; i < paymentModeStr.length; i++) {
       	if (!paymentModeStr[i].equalsIgnoreCase("Invoice") || pref.getIsUserRegistered())
       	{
       		paymentModeArr.add(paymentModeStr[i]);	
       	}
			
		}
		
        // With several options a prompt comes first and each option gets a localized label;
        // unknown option names are shown as they are.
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
			// With a single option no prompt is added and paymentMode is preselected; in this case
			// only PayUnity and PayPal receive a label.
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

		// Adapter that greys the first drop-down entry and shows the rest in black. The closed
		// spinner keeps the layout's own styling.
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
							// Maps the selected label back to an option. With several options,
							// position p above 0 selects paymentModeArr entry p-1, e.g. options
							// [PayUnity, Invoice] and position 2 select Invoice. Position 0 clears
							// the choice, or selects the option when there is only one.
							if (position > 0) {

                                 if (paymentModeArr.size()  > 1) {
                                     if(position==0)
										paymentMode = "";
                                     else
									paymentMode = paymentModeArr
											.get(position-1);
								}

							} else {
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

	/**
	 * Returns the sum of all item prices plus every handling-group price from GlobalState, e.g.
	 * items 10.00 and 5.50 with one group of 1.50 give 17.00. As a side effect it shows or hides
	 * the handling section, so each call resets that visibility. A non-numeric price throws
	 * NumberFormatException to the caller.
	 */
	private float addProductPrice()
	{
		float totalAmt = 0.0f;
		for (int i = 0; i < myCartListItemBeanArray.size(); i++) {
			totalAmt += Float.valueOf(myCartListItemBeanArray.get(i).getProductPrice());
		}
		// With no handling groups the handling section is hidden and only item prices are summed.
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
				// Visibility follows handlingFee, not the group price. The fee is formatted and
				// truncated to an int, so "0.75" gives 0 and hides the section, while "1.20" gives
				// 1 and shows it. Every key repeats this, so all groups give the same result.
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
	 * Like addProductPrice but with promo prices. An item whose promo price is higher than its
	 * product price adds its promo price when there are no coupons. With coupons, each coupon
	 * matching the item's album code adds the promo price if its coupon discount is positive and
	 * the product price otherwise. An item with no matching coupon, or one that throws in that
	 * block, adds nothing.
	 */
	private float addPromoPrice(){
		float totalAmt = 0.0f;
		for (int i = 0; i < myCartListItemBeanArray.size(); i++) {

			if (isCheckeStrikeThrough(myCartListItemBeanArray.get(i).getProductPrice(), myCartListItemBeanArray.get(i).getPramoinfoproductPrice())) {
				try {
					
					//for coupons
					
					if(couponPojolist != null && couponPojolist.size() > 0){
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
				// Items without a higher promo price add their product price.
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
				// Unlike addProductPrice, a positive summed coupon handling value keeps the
				// section visible even when handlingFee truncates to zero.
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
	 * Fills button, check box and label texts in the chosen language. In the pink theme the VAT
	 * note is hidden instead of filled.
	 */
	private void setText(){
		try {
			btn_pay_now.setText(utility.getString(Constant.Payment_label_paycredit,pref.getCheckedRadioButtonName(mContext)));
			btn_paypal.setText(utility.getString(Constant.Payment_paypal_method,pref.getCheckedRadioButtonName(mContext)));
			btn_continue.setText(utility.getString(Constant.Payment_label_payinvoice,pref.getCheckedRadioButtonName(mContext)));
			tv_invoice.setText(utility.getString(Constant.Payment_pay_by_invoice, pref.getCheckedRadioButtonName(mContext)));
			
			cb_1.setText(utility.getString(Constant.Payment_confirm_terms, pref.getCheckedRadioButtonName(mContext)));
			cb_2.setText(utility.getString(Constant.Payment_confirm_photoenhancement, pref.getCheckedRadioButtonName(mContext)));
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
	 * Rounds HALF_UP to decimalPlaces through BigDecimal. new BigDecimal(float) keeps the exact
	 * binary value, so 2.675f, stored as 2.67499995..., rounds to 2.67, while 2.125f is exact and
	 * rounds to 2.13.
	 */
	public float round(float value) {
	    return new BigDecimal(value).setScale(Integer.parseInt(decimalPlaces), RoundingMode.HALF_UP).floatValue();
	}
	/**
	 * Reports a payment result to the backend as {"application":"IPHONE_APP","data":{orderCode,
	 * paymentMethod, paymentStatus, transID}}. The reply reaches onSucess as PAYMENTSTATUS, where
	 * success completes the order.
	 */
	private void callPaymentStatus(String transId, String paymentMethod, String paymentStatus) {
		try {
		 
		 JSONObject jsonpaymentStatus = new JSONObject();
		 jsonpaymentStatus.put("application", "IPHONE_APP");
	     JSONObject data = new JSONObject();
	     // A recreated screen has no orderCode in memory, so the one saved in preferences after
	     // ORDERSUBMIT is used.
	     if(TextUtils.isEmpty(orderCode)){
	    		 orderCode = pref.getOrderCode();
	     	}
	     data.put("orderCode", orderCode);
	     data.put("paymentMethod", paymentMethod);
	     data.put("paymentStatus", paymentStatus);
	     // Without a real transaction id (null, empty or "0"), the order code itself is sent as
	     // transID. The invoice path passes the word Invoice here, and it is sent as is.
	     if(transId == null || transId.isEmpty() || "0".equals(transId)){
	    	 data.put("transID", orderCode);
	     }else{
	    	 data.put("transID", transId);
	     }
	     jsonpaymentStatus.put("data",data);

	     Log.v("PAYMENTSTATUS", "" + jsonpaymentStatus);
	     NetworkRequest authRequest = new NetworkRequest(utility.PAYMENTSTATUS_URL, jsonpaymentStatus.toString(),this,"PAYMENTSTATUS");
	     // From version 11, requests run in the thread pool so they do not queue behind other
	     // AsyncTasks.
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

	/**
	 * Listener hook for a starting request: shows the progress dialog, and any failure to show it
	 * is only logged.
	 */
	@Override
	public void onProcessStart() {
		try {
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Central handler for NetworkRequest replies, chosen by the request-type string given when the
	 * request was created: PAYUNITY_VERIFICATION, PAYUNITY_CHECKOUT_ID, PAYMENTSTATUS, ORDERSUBMIT
	 * or MULTI_ORDERSUBMIT, SAVE, APPLY_COUPON and LOGACTION. The progress dialog is cancelled
	 * first. An exception in any branch is logged and the flow stops there.
	 */
	@Override
	public void onSucess(String requestType, String response) {
		progressDialog.cancel();
		try {
			Log.i(this.getClass().getSimpleName(), "response =" + response);
			if (requestType.equals("PAYUNITY_VERIFICATION")) {
				Log.i("PAYUNITY_VERIFICATION", response);
				JSONObject jsonRootObject = new JSONObject(response);

				// The verification reply carries the transaction id in data.ndc. A missing data
				// object throws, and this branch ends in the outer catch.
				JSONObject jsonObject2 = jsonRootObject.optJSONObject("data");

				String newResourcePath = jsonObject2.optString("ndc");

				// A verified PayUnity payment is reported as method payunity with status success,
				// using that id as transID.
				callPaymentStatus(newResourcePath, "payunity",
						"success");

			} else if (requestType
					.equals("PAYUNITY_CHECKOUT_ID")) {
				try {
					JSONObject jsonRootObject = new JSONObject(response);
					// Only a reply with success true opens the checkout screen; a false reply ends
					// quietly.
					boolean isSuccess = jsonRootObject.optBoolean("success");
					if (isSuccess) {
						JSONObject jsonObject2 = jsonRootObject
								.optJSONObject("data");
						String checkOutId = jsonObject2
								.optString("checkoutId");
						openCheckoutUI(checkOutId);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (requestType
					.equals("PAYMENTSTATUS")) {
				// A successful PAYMENTSTATUS finishes the purchase. Every cart project gets status
				// "2", the auth key is copied for photo upload, Thank_You opens, an upload master
				// row is created for the order, and the upload service starts before this screen
				// closes.
				JsonPaymentStatusParser parser = new JsonPaymentStatusParser();
				JsonPaymentStatusResponce responce = new JsonPaymentStatusResponce();
				Intent i;
				try {

					responce = parser.parseJsonResponce(response);
					if (responce.isSuccess()) {
						i = new Intent(PaymentNew.this, Thank_You.class);
						for (int m = 0; m < myCartListItemBeanArray.size(); m++) {
							// Updating Id Of Project Table
							dataBase.updateProjectStatus(
									myCartListItemBeanArray.get(m)
											.getProductName(), "2",
									myCartListItemBeanArray.get(m)
											.getProductCode());
						}
						pref.saveAuthKeyForUplaodPhoto(pref.getAuthKey());
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						// The image count for the order code is stored as both the total and the
						// pending count with state Resume, e.g. 48 images give (orderCode, 48, 48,
						// "Resume").
						List<?> imageList = new ArrayList<Object>();
						imageList = dataBase
								.getAllDataOfSpecificOrderCode(pref
										.getOrderCode());
						dataBase.insertInUploadMaster(pref.getOrderCode(),
								imageList.size(), imageList.size(), "Resume");
						Intent uploadServiceIntent = new Intent(this,
								PhotoUploadService.class);
						startService(uploadServiceIntent);
						finish();

					} else {
						Toast.makeText(PaymentNew.this, responce.getDetail(),
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (requestType
					.equals("MULTI_ORDERSUBMIT")
					|| requestType
							.equals("ORDERSUBMIT")) {
				// Order submit reply. The pink theme treats the order code string "null" as
				// failure and the blue theme the cart id string "null"; both show the
				// communication-error dialog. Otherwise the order code and cart id go into fields
				// and preferences and are written into every project and its pictures.
				JsonOrdersubmitParser parser = new JsonOrdersubmitParser();
				JsonOrdersubmitResponce responce = new JsonOrdersubmitResponce();

				try {
					responce = parser.parseJsonResponce(response);
					Log.i("oder details ", "" + responce);
					if (responce.isSuccess()) {

						if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
							if (responce.getOrder().equalsIgnoreCase("null")) {
								showPaymentAlertDialog(
										utility.getString(
												Constant.Api_communication_error_title,
												pref.getCheckedRadioButtonName(mContext)),
										utility.getString(
												Constant.Api_communication_error_message,
												pref.getCheckedRadioButtonName(mContext)),
										utility.getString(
												Constant.Api_communication_error_ok,
												pref.getCheckedRadioButtonName(mContext)),
										false);
							} else {
								orderCode = responce.getOrder();
								cartId = responce.getCartId();
								pref.saveOrderCode(responce.getOrder());
								pref.saveCartId(responce.getCartId());
								// Each project row stores the order code, the current cart total
								// (addProductPrice plus shipping), its own price, product code and
								// cart id. Calling addProductPrice here also resets handling
								// visibility.
								for (int m = 0; m < myCartListItemBeanArray
										.size(); m++) {
									// Updating order code of saved project
									dataBase.updateSaveProjectOrderCode(
											myCartListItemBeanArray.get(m)
													.getProductName(),
											responce.getOrder(),
											String.valueOf((float) addProductPrice()
													+ Float.valueOf(shipping)),
											myCartListItemBeanArray.get(m)
													.getProductPrice(),
											myCartListItemBeanArray.get(m)
													.getProductCode(),
											responce.getCartId());
									// Updating Id Of Pictures
									dataBase.updateOrderCode(
											myCartListItemBeanArray.get(m)
													.getProductName(), responce
													.getOrder(),
											myCartListItemBeanArray.get(m)
													.getAlbumCode(),
											myCartListItemBeanArray.get(m)
													.isPhotoEnhancement(),
											myCartListItemBeanArray.get(m)
													.getProductCode(),
											myCartListItemBeanArray.get(m)
													.getProductPreview(),
											myCartListItemBeanArray.get(m)
													.getImg_url());
								}

								// Pink theme next step: a non-zero order opens the chosen
								// provider. A zero order is reported at once as a successful
								// PayPal payment, and its empty id makes the order code the
								// transID.
								if (!isOrderWithZero) {
									if (paymentMethodOpted
											.equalsIgnoreCase("PayUnity")) {
										callPayUnity();
									} else if (paymentMethodOpted
											.equalsIgnoreCase("PayPal")) {
										callPayment();
									}
								} else {
									callPaymentStatus("",
											"PayPal",
											"success");
								}
							}
						} else if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
							if (responce.getCartId().equalsIgnoreCase("null")) {
								showPaymentAlertDialog(
										utility.getString(
												Constant.Api_communication_error_title,
												pref.getCheckedRadioButtonName(mContext)),
										utility.getString(
												Constant.Api_communication_error_message,
												pref.getCheckedRadioButtonName(mContext)),
										utility.getString(
												Constant.Api_communication_error_ok,
												pref.getCheckedRadioButtonName(mContext)),
										false);
							} else {
								orderCode = responce.getOrder();
								cartId = responce.getCartId();
								pref.saveCartId(responce.getCartId());
								pref.saveOrderCode(responce.getOrder());
								for (int m = 0; m < myCartListItemBeanArray
										.size(); m++) {
									// Updating order code of saved project
									dataBase.updateSaveProjectOrderCode(
											myCartListItemBeanArray.get(m)
													.getProductName(),
											responce.getOrder(),
											String.valueOf((float) addProductPrice()
													+ Float.valueOf(shipping)),
											myCartListItemBeanArray.get(m)
													.getProductPrice(),
											myCartListItemBeanArray.get(m)
													.getProductCode(),
											responce.getCartId());
									// Updating Id Of Pictures
									dataBase.updateOrderCode(
											myCartListItemBeanArray.get(m)
													.getProductName(), responce
													.getOrder(),
											myCartListItemBeanArray.get(m)
													.getAlbumCode(),
											myCartListItemBeanArray.get(m)
													.isPhotoEnhancement(),
											myCartListItemBeanArray.get(m)
													.getProductCode(),
											myCartListItemBeanArray.get(m)
													.getProductPreview(),
											myCartListItemBeanArray.get(m)
													.getImg_url());
								}

								// Blue theme next step: an invoice order is reported as
								// postpayment, otherwise the chosen provider opens, and then the
								// invoice flag is cleared. A zero order goes to callThankYouScreen
								// without a payment-status call.
								if (!isOrderWithZero) {
									if (isPaymentInvoice == true) {
										callPaymentStatus(
												"Invoice",
												"Invoice",
												"postpayment");
									} else if (paymentMethodOpted
											.equalsIgnoreCase("PayUnity")) {
										callPayUnity();
									} else if (paymentMethodOpted
											.equalsIgnoreCase("PayPal")) {
										callPayment();
									}
									isPaymentInvoice = false;
								} else {

									callThankYouScreen();

								}
							}
						}
					} else {
						// A failed submit shows the error dialog, whose OK returns to the cart.
						showErrorDialog(responce.getDetail());
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}
			} else if (requestType.equals("SAVE")) {
				// SAVE replies drive the save chain. Each reply either advances to the next cart
				// item or, at the last item, moves on to coupon apply or order submit.
				JsonSaveParser parser = new JsonSaveParser();
				jsonSaveResponce = new JsonSaveResponce();
				try {

					jsonSaveResponce = parser.parseJsonResponce(response);
					// At the last index the next step is decided; the PRINT/POLAROID branch and
					// the other branch run the same checks. For example, a cart of three items
					// saves positions 0, 1 and 2, and the reply for position 2 lands here.
					if (myCartListPosition == myCartListItemBeanArray.size() - 1) {
						if (myCartListItemBeanArray.get(myCartListPosition)
								.getProductPreview()
								.equalsIgnoreCase("PRINT")
								|| myCartListItemBeanArray
										.get(myCartListPosition)
										.getProductPreview()
										.equalsIgnoreCase(
												"POLAROID")) {
							// A pending coupon goes to callApplyCoupan. Otherwise a successful
							// save submits the order, and a failed one shows the server detail.
							if (isDisplayCouponApply.equalsIgnoreCase("true")
									&& isDisplayCouponAppllied) {
								callApplyCoupan();
							} else {
								if (jsonSaveResponce.isSuccess()
										&& (isDisplayCouponApply
												.equals("false") || !isDisplayCouponAppllied)) {
									callOrderSubmit();
								} else {
									Toast.makeText(PaymentNew.this,
											jsonSaveResponce.getDetail(),
											Toast.LENGTH_SHORT).show();
								}
							}
						} else {
							if (isDisplayCouponApply.equalsIgnoreCase("true")
									&& isDisplayCouponAppllied) {
								callApplyCoupan();
							} else {
								if (jsonSaveResponce.isSuccess()
										&& (isDisplayCouponApply
												.equals("false") || !isDisplayCouponAppllied)) {
									callOrderSubmit();
								} else {
									Toast.makeText(PaymentNew.this,
											jsonSaveResponce.getDetail(),
											Toast.LENGTH_SHORT).show();
								}
							}

						}
					} else {
						// Not at the end yet, so the next item is saved. For a PRINT item, fields
						// 2 and 3 of imageCountAndType are the ideal and classic counts: both
						// non-zero splits the item, either one non-zero saves it, and both zero
						// sends nothing.
						myCartListPosition++;
						if (myCartListItemBeanArray.get(myCartListPosition)
								.getProductPreview()
								.equalsIgnoreCase("PRINT")) {
							String[] imagecount = myCartListItemBeanArray.get(
									myCartListPosition).getImageCountAndType()
									.split(",");
							if (!imagecount[2].equals("0")
									&& !imagecount[3].equals("0")) {
								splitPrintObjects(myCartListPosition);
							} else if (!imagecount[2].equals("0")) {
								callSave(myCartListPosition);
							} else if (!imagecount[3].equals("0")) {
								callSave(myCartListPosition);
							}
						} else {
							callSave(myCartListPosition);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();

					// A failure while handling the SAVE reply also clears the invoice flag.
					isPaymentInvoice = false;

				}

			} else if (requestType
					.equals("APPLY_COUPON")) {
				try {
					// Reset before the reply is read, so a rejected coupon leaves no old
					// shipping-discount text.
					shippingDiscountAmountStr = "0.0f";
					Log.i(this.getClass().getSimpleName(), "response ="
							+ response);
					JsonUpdate_Parser parser = new JsonUpdate_Parser();
					// The code is read from the coupon field when the reply arrives and becomes
					// the apply_coupon value for order submit.
					couponApplied = et_coupon.getText().toString();
					couponPojolist = parser.parseCouponPojoArray(response, this);
					SharedPreferences preferences = getSharedPreferences(
							Constant.COUPON_PREF, Context.MODE_PRIVATE);
					// applyPromoProduct "Yes" with applyOn "List" means promo prices are used for
					// the item total further down.
					String applyPromoProduct = preferences
							.getString(Constant.APPLY_PROMO_PRODUCT, "");
					String applyOn = preferences.getString(Constant.APPLY_ON,
							"");

					// Success is taken from the first entry only. Each entry then adds to the
					// sums: coupon discount to the discount field, handling discount to
					// productDisc, shipping discount to shippingDisc and handling value to
					// handlingPrice.
					if (couponPojolist != null
							&& couponPojolist.get(0).isSuccess()) {
						double hadlingDisc = 0;
						double shippingDisc = 0;
						double productDisc = 0;
						for (int i = 0; i < couponPojolist.size(); i++) {
							if (!couponPojolist.get(i).getCouponDiscount()
									.isEmpty()) {
								// Each value is formatted to decimalPlaces before summing, e.g.
								// "2.499" with 2 places adds 2.50; a comma written by the locale
								// is turned back into a dot.
								String formatedPrice = String.format("%."
										+ decimalPlaces + "f", Float
										.valueOf(couponPojolist.get(i)
												.getCouponDiscount()));
								discount = discount
										+ Double.parseDouble(formatedPrice
												.replace(',', '.'));
							}
							if (!couponPojolist.get(i).getShipping().isEmpty()) {
								String formatedPrice = String.format("%."
										+ decimalPlaces + "f", Float
										.valueOf(couponPojolist.get(i)
												.getShipping()));
								Double shippingpricereturn = Double
										.parseDouble(formatedPrice.replace(
												',', '.'));
							}
							// A coupon handling value replaces handlingFee, so the last non-empty
							// entry wins; it is also added to hadlingDisc and handlingPrice.
							if (!couponPojolist.get(i).getHandling().isEmpty()) {
								String formatedPrice = String.format("%."
										+ decimalPlaces + "f", Float
										.valueOf(couponPojolist.get(i)
												.getHandling()));
								handlingFee = String.format("%."
										+ decimalPlaces + "f", Float
										.valueOf(couponPojolist.get(i)
												.getHandling()));
								formatedPrice = String.format("%."
										+ decimalPlaces + "f", Float
										.valueOf(couponPojolist.get(i)
												.getHandling()));
								hadlingDisc = hadlingDisc
										+ Double.parseDouble(formatedPrice
												.replace(',', '.'));
								handlingPrice = handlingPrice
										+ Double.parseDouble(formatedPrice
												.replace(',', '.'));
							}
							if (!couponPojolist.get(i).getShippingDiscount()
									.isEmpty()) {
								String formatedPrice = String.format("%."
										+ decimalPlaces + "f", Float
										.valueOf(couponPojolist.get(i)
												.getShippingDiscount()));
								// Before parsing, shipping discounts swap CURRENCY_SEPERATOR for a
								// dot instead of a comma.
								shippingDisc = shippingDisc
										+ Double.parseDouble(formatedPrice
												.replace(
														Constant.CURRENCY_SEPERATOR,
														"."));
							}
							if (!couponPojolist.get(i).getHandlingDiscount()
									.isEmpty()) {
								String formatedPrice = String.format("%."
										+ decimalPlaces + "f", Float
										.valueOf(couponPojolist.get(i)
												.getHandlingDiscount()));
								productDisc = productDisc
										+ Double.parseDouble(formatedPrice
												.replace(
														Constant.CURRENCY_SEPERATOR,
														"."));
							}
						}

						// The input is cleared once the coupon is accepted.
						et_coupon.setText("");

						// A non-empty message from the first entry is shown in the success dialog.
						if (!couponPojolist.get(0).getMessage().isEmpty()) {
							showSuccessDialog(couponPojolist.get(0)
									.getMessage());
						}
						// Discount rows appear only for positive sums, and amounts are shown as
						// negative values with the currency tag.
						if (discount > 0) {
							dividerGray6.setVisibility(View.VISIBLE);
							ll_top1.setVisibility(View.VISIBLE);
							String price = String.format("%." + decimalPlaces
									+ "f", discount);
							tv_product_discount_amount
									.setText("-"
											+ Constant
													.getAmountWithCurrencyTag(
															price).replace(".",
															Constant.CURRENCY_SEPERATOR));
						} else {
							dividerGray6.setVisibility(View.GONE);
							ll_top1.setVisibility(View.GONE);
						}

						if (shippingDisc > 0) {
							ll_top2.setVisibility(View.VISIBLE);
							shippingDiscountAmountStr = String
									.valueOf(shippingDisc);
							tv_shiping_discount_amount
									.setText("-"
											+ Constant
													.getAmountWithCurrencyTag(
															shippingDiscountAmountStr)
													.replace(
															".",
															Constant.CURRENCY_SEPERATOR));
						} else {
							ll_top2.setVisibility(View.GONE);
						}

						// Handling-discount row: shown when the summed handling value is positive
						// and at least handlingCharge. The productDisc check just below may hide
						// it again.
						if (hadlingDisc > 0 && hadlingDisc >= handlingCharge) {
							ll_top3.setVisibility(View.VISIBLE);
							String handlingdata = hadlingDisc + "";
							tv_handling_discount_amount
									.setText("-"
											+ Constant
													.getAmountWithCurrencyTag(
															String.valueOf(handlingdata))
													.replace(
															".",
															Constant.CURRENCY_SEPERATOR));
							tv_handling_discount_label.setVisibility(View.VISIBLE);
							tv_handling_discount_label.setText(utility.getString(Constant.payment_couponcode_hangling_discount_label,pref.getCheckedRadioButtonName(mContext)));

						} else {
							ll_top3.setVisibility(View.GONE);
						}

						// The shipping and handling rows are set a second time, from shippingDisc
						// and productDisc, so these later checks decide the final visibility.
						if (shippingDisc > 0) {

							tv_shiping_discount_amount
									.setText("-"
											+ Constant
													.getAmountWithCurrencyTag(
															String.format("%."
																	+ decimalPlaces
																	+ "f",
																	shippingDisc))
													.replace(
															".",
															Constant.CURRENCY_SEPERATOR));
							shippingDiscountAmountStr = String
									.valueOf(shippingDisc);

							tv_handling_discount_label.setVisibility(View.VISIBLE);
							tv_shiping_discount_amount.setVisibility(View.VISIBLE);
							ll_top2.setVisibility(View.VISIBLE);
						} else {
							ll_top2.setVisibility(View.GONE);
							tv_shiping_discount_amount.setVisibility(View.GONE);
							tv_handling_discount_label.setVisibility(View.GONE);
						}

						if (productDisc > 0) {

							tv_handling_discount_amount
									.setText("-"
											+ Constant
													.getAmountWithCurrencyTag(
															String.format("%."
																	+ decimalPlaces
																	+ "f",
																	productDisc))
													.replace(
															".",
															Constant.CURRENCY_SEPERATOR));
							tv_handling_discount_label.setVisibility(View.VISIBLE);
							tv_handling_discount_amount.setVisibility(View.VISIBLE);
							ll_top3.setVisibility(View.VISIBLE);
							tv_handling_discount_label.setText(utility.getString(Constant.payment_couponcode_hangling_discount_label,pref.getCheckedRadioButtonName(mContext)));
						} else {
							ll_top3.setVisibility(View.GONE);
							tv_handling_discount_amount.setVisibility(View.GONE);
							tv_handling_discount_label.setVisibility(View.GONE);
						}

						// The base total before discounts is rebuilt from promo or normal prices
						// plus shippingCharge and stored, rounded, in orderTotalShipAmt.
						if (applyPromoProduct.equalsIgnoreCase("Yes")
								&& applyOn.equalsIgnoreCase("List")) {
							try {
								orderTotalWithShipping = (float) addPromoPrice()
										+ (float) shippingCharge;
								String formatedPrice = String.format("%."
										+ decimalPlaces + "f",
										orderTotalWithShipping).replace(',',
										'.');
								orderTotalShipAmt = Float
										.parseFloat(formatedPrice);
								tv_orderTotal
										.setText(Constant
												.getAmountWithCurrencyTag(
														formatedPrice).replace(
														".",
														Constant.CURRENCY_SEPERATOR));
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							try {
								orderTotalWithShipping = (float) addProductPrice()
										+ (float) shippingCharge;
								String formatedPrice = String.format("%."
										+ decimalPlaces + "f",
										orderTotalWithShipping).replace(',',
										'.');
								orderTotalShipAmt = Float
										.parseFloat(formatedPrice);
								tv_orderTotal
										.setText(Constant
												.getAmountWithCurrencyTag(
														formatedPrice).replace(
														".",
														Constant.CURRENCY_SEPERATOR));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						// Discounted total: orderTotalShipAmt minus the product, shipping and
						// handling discounts, taken as an absolute value and rounded, e.g. 30.00 -
						// (5.00 + 4.90 + 0) = 20.10.
						upddtaedorderTotalShipAmt = orderTotalShipAmt
								- (discount + shippingDisc + productDisc);
						upddtaedorderTotalShipAmt = Math
								.abs(upddtaedorderTotalShipAmt);
						String formatedPrice = String.format("%."
								+ decimalPlaces + "f",
								upddtaedorderTotalShipAmt);
						upddtaedorderTotalShipAmt = Double
								.parseDouble(formatedPrice.replace(',', '.'));
						formatedPrice = formatedPrice.replace(',', '.');
						tv_orderTotal.setText(Constant
								.getAmountWithCurrencyTag(formatedPrice)
								.replace(".", Constant.CURRENCY_SEPERATOR));

						// A zero total hides the invoice/payment area and shows only the
						// place-order button, which submits with isOrderWithZero.
						if (upddtaedorderTotalShipAmt == 0) {
							btn_place_order_now.setVisibility(View.VISIBLE);
							btn_place_order_now.setText(utility.getString(Constant.payment_placeorder_button_label,pref.getCheckedRadioButtonName(mContext)));
							ll_invoice_and_payment.setVisibility(View.GONE);
						} else {
							btn_place_order_now.setVisibility(View.GONE);
							ll_invoice_and_payment.setVisibility(View.VISIBLE);
						}
						// From here on callOrderSubmit, callPayUnity and getThingToBuy use the
						// discounted total.
						isCouponApply = true;
						// In landscape the payment area stays visible. For a zero total the
						// invoice column is hidden and the weight sum set to 1, so the remaining
						// column fills the row.
						if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
							ll_invoice_and_payment.setVisibility(View.VISIBLE);
							if (upddtaedorderTotalShipAmt == 0) {
								llinvoice.setVisibility(View.GONE);
								ll_invoice_and_payment.setWeightSum(1);
							}
							rl_coupancodeview.setVisibility(View.GONE);
							rlCoupon.setVisibility(View.GONE);
						}
						rlCoupon.setVisibility(View.VISIBLE);
					} else if (couponPojolist != null
							&& !couponPojolist.get(0).isSuccess()) {

						// Rejected coupon: the error text is shown, discount rows are hidden, the
						// payment area returns and the undiscounted orderTotalShipAmt is shown
						// again.
						if (!couponPojolist.get(0).getError().isEmpty()) {
							showSuccessDialog(couponPojolist.get(0).getError());
						}
						ll_top1.setVisibility(View.GONE);
						ll_top2.setVisibility(View.GONE);
						ll_top3.setVisibility(View.GONE);

						dividerGray6.setVisibility(View.GONE);
						btn_place_order_now.setVisibility(View.GONE);
						ll_invoice_and_payment.setVisibility(View.VISIBLE);

						String formatedPrice = String.format("%."
								+ decimalPlaces + "f", orderTotalShipAmt);
						Double orderTotalShipReturn = Double
								.parseDouble(formatedPrice.replace(',', '.'));
						formatedPrice = formatedPrice.replace(',', '.');
						tv_orderTotal.setText(Constant
								.getAmountWithCurrencyTag(formatedPrice)
								.replace(".", Constant.CURRENCY_SEPERATOR));
						// Clearing these makes later payments use the full total and send an empty
						// apply_coupon.
						isCouponApply = false;
						couponApplied = "";
					} else {
						// A null coupon list, from a reply that could not be parsed, resets the
						// screen the same way without a message.
						ll_top1.setVisibility(View.GONE);
						ll_top2.setVisibility(View.GONE);
						ll_top3.setVisibility(View.GONE);

						dividerGray6.setVisibility(View.GONE);
						btn_place_order_now.setVisibility(View.GONE);
						ll_invoice_and_payment.setVisibility(View.VISIBLE);

						String formatedPrice = String.format("%."
								+ decimalPlaces + "f", orderTotalShipAmt);
						Double orderTotalShipReturn = Double
								.parseDouble(formatedPrice.replace(',', '.'));
						formatedPrice = formatedPrice.replace(',', '.');
						tv_orderTotal.setText(Constant
								.getAmountWithCurrencyTag(formatedPrice)
								.replace(".", Constant.CURRENCY_SEPERATOR));
						isCouponApply = false;
						couponApplied = "";
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestType
					.equals("LOGACTION")) {
				// LOGACTION reply: makes the same decision as the end of the save chain, based on
				// the last SAVE reply.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				if (isDisplayCouponApply.equalsIgnoreCase("true")
						&& isDisplayCouponAppllied) {
					callApplyCoupan();
				} else {
					if (jsonSaveResponce.isSuccess()
							&& (isDisplayCouponApply.equals("false") || !isDisplayCouponAppllied)) {
						callOrderSubmit();
					} else {
						Toast.makeText(PaymentNew.this,
								jsonSaveResponce.getDetail(), Toast.LENGTH_SHORT)
								.show();
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	/**
	 * Completes a zero-amount order without a payment-status call: marks projects with status "2",
	 * opens Thank_You, queues the order's photos for upload and closes the screen. It does nothing
	 * when no ordered project matches the saved project name and order code. It shows a toast with
	 * both order codes when the code is empty or "0" or the project has no height.
	 */
	private void callThankYouScreen()
	{
		
			try {
				orderedProjectsBean= dataBase.getOrdrerProjectData(pref.getProjectName(), pref.getOrderCode());
				if (orderedProjectsBean != null) {
				if(orderCode.equalsIgnoreCase("0") || orderCode.equalsIgnoreCase("") || orderCode == null || orderedProjectsBean == null || orderedProjectsBean.getProductHeight() == null || orderedProjectsBean.getProductHeight().equalsIgnoreCase("")  )
				{
					Toast.makeText(PaymentNew.this, "pref OrderCode :" + pref.getOrderCode() + " odrcode api :" + orderCode, Toast.LENGTH_LONG).show();
				}
					else 
					{
				Intent intent = new Intent(PaymentNew.this, Thank_You.class);		
				for (int i = 0; i < myCartListItemBeanArray.size(); i++) 
				{
					dataBase.updateProjectStatus(myCartListItemBeanArray.get(i).getProductName(), "2", myCartListItemBeanArray.get(i).getProductCode());
				}
				pref.saveAuthKeyForUplaodPhoto(pref.getAuthKey());
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				List<?> tempArray = new ArrayList<Object>();
				tempArray =  dataBase.getAllDataOfSpecificOrderCode(pref.getOrderCode());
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
	 * Network failure without a request type. The dialog is dismissed and the error dialog shows
	 * the message, or the localized timeout text when the message is null or empty; its OK returns
	 * to the cart.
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
	 * Starts a PayUnity payment once both confirmation boxes are ticked. Without an order it saves
	 * the cart from item 0, and the chain ends in an order submit whose reply calls callPayUnity;
	 * with an order it calls callPayUnity directly. The flags are reset first, so the chain
	 * submits instead of applying a coupon and the order counts as neither invoice nor zero.
	 */
	private void payunity()
	{
		paymentMethodOpted = "PayUnity";
		isOrderWithZero = false;
		isDisplayCouponAppllied = false;
		isPaymentInvoice = false;
		if(cb_1.isChecked() && cb_2.isChecked())
		{
			
				// An empty or "0" order code means the cart has not been submitted yet.
				if(orderCode.equalsIgnoreCase("0") || orderCode.equalsIgnoreCase("") || orderCode == null) 
				{
					 myCartListPosition = 0;
						// The first item decides how the chain starts. A PRINT item with both
						// ideal and classic counts is split, one with either count is saved, and
						// one with neither sends nothing; any other item is saved.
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

	/**
	 * Same flow as payunity, for PayPal: saves and submits when no order exists, otherwise opens
	 * PayPal directly, but only when the OEM payment options contain PayPal. Unticked boxes show
	 * the terms alert.
	 */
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
	


	/**
	 * Invoice flow: marks the order as invoice, starts the guest login service if it is not
	 * running, and shows the invoice confirmation dialog. Its OK, with the dialog's check box
	 * ticked, calls callInvoice.
	 */
	private void invoice()
	{
		isOrderWithZero = false;
		isPaymentInvoice = true;
		isDisplayCouponAppllied = false;
		if(cb_1.isChecked() && cb_2.isChecked())
		{
			if(!utility.isMyServiceRunning(ServiceCallGeustUserLogin.class, mContext)) {
				Intent service_guestUserLogin = new Intent(mContext, ServiceCallGeustUserLogin.class);
		        startService(service_guestUserLogin);
			}
			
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

	/**
	 * Plays the click animation on the tapped view, then dispatches on its id; exceptions from any
	 * handler are logged.
	 */
	@Override
	public void onClick(View v) 
	{
		v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.image_click)); 
		try			
		{
			switch (v.getId()) 
			{
			case R.id.back_bt:
				finish();
				break;
			case R.id.btn_paypal:
				paypal();
				break;
			case R.id.btn_pay_now:
				payunity();
				break;
				
			case R.id.btn_continue:
				invoice();
				break;	
				
			// Zero-amount order. isOrderWithZero makes the ORDERSUBMIT reply skip the providers,
			// and isPaymentInvoice makes the blue theme send paymentMethod Invoice. The order is
			// submitted directly, without the save chain, using the album codes already in the
			// cart.
			case R.id.btn_place_order_now:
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
			// Pays with the spinner choice; with no choice, a dialog asks the user to pick an
			// option.
			case R.id.tv_NewPayment:
				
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
						TextView cancelButton = (TextView) dialog.findViewById(R.id.cancel);
						cancelButton.setVisibility(View.GONE);
						TextView okButton = (TextView) dialog.findViewById(R.id.ok);
						((TextView)dialog.findViewById(R.id.msg)).setText(msg);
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
			case R.id.dodoImage:
				Intent startHelpIntent = new Intent(mContext, HelpScreen_Activity.class);
			    startHelpIntent.putExtra("screen", "payment");
			    startHelpIntent.putExtra("from", "dodo");
			    mContext.startActivity(startHelpIntent);
				break;
			// Opens the coupon input dialog after clearing the zero-order flag.
			case R.id.btn_apply_coupan:
				isOrderWithZero = false;

				showAlertForCoupanCode();

				break;
				
			// Inline coupon apply: hides the keyboard and resets the product discount. For a
			// non-empty code it starts the save chain with isDisplayCouponAppllied set, so the
			// last SAVE reply calls callApplyCoupan. Any exception clears the flag.
			case R.id.tvApplyCoupon:
				try {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					couponvalue = et_coupon.getText().toString().trim();
					discount = 0.0;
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
	 * Invoice after confirmation. Registered non-guest users continue: with an order, the blue
	 * theme reports postpayment and the pink theme opens the provider in paymentMethodOpted;
	 * without an order the save chain starts. Guests get the no-invoice dialog, and unregistered
	 * users get the no-invoice message.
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
	
/**
 * Opens PayPal: starts PayPalService with a production configuration, builds the payment with
 * getThingToBuy and launches PaymentActivity with request code 1. The outcome arrives in
 * onActivityResult.
 */
private void callPayment()
{
	try {
		PayPalConfiguration config = new PayPalConfiguration()
				.environment(PayPalConfiguration.ENVIRONMENT_PRODUCTION)
				.clientId("YOUR_PAYPAL_CLIENT_ID");
		// Start the PayPal service with this configuration
		
		Intent intent = new Intent(this, PayPalService.class);

		intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
		startService(intent);
		
		PayPalPayment thingToBuy = getThingToBuy(PayPalPayment.PAYMENT_INTENT_SALE);
		// Call the PaymentActivity
        Intent intent2 = new Intent(this, PaymentActivity.class);
        
        // attach the payment to the intent
        intent2.putExtra(PaymentActivity.EXTRA_PAYMENT, thingToBuy);
        
        startActivityForResult(intent2, 1);
	} catch (Exception e) {
		e.printStackTrace();
	}
}


	/**
	 * Requests a PayUnity checkout id for PaidAmount. The body holds amount, currency,
	 * notification URL, payment type, OEM code, the stored cart id as orderId and a shopper result
	 * URL. The reply returns as PAYUNITY_CHECKOUT_ID and opens the checkout screen; when offline,
	 * only a toast is shown.
	 */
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
                // Both branches send PaidAmount formatted to decimalPlaces, e.g. 20.1 becomes
                // "20.10". They differ only in which total field is overwritten with it.
                if (isCouponApply)
                {
                    upddtaedorderTotalShipAmt = Double.parseDouble(String.format("%." + decimalPlaces + "f", PaidAmount));
                    data.put("amount",String.format("%." + decimalPlaces + "f", upddtaedorderTotalShipAmt));
                    // Currency follows the OEM code: HF-CZ sends CZK, HIMEMO-HK sends HKD, and
                    // anything else sends EUR.
                    if (Constant.OEM.equalsIgnoreCase("HF-CZ"))
                        data.put("currency","CZK");
                    else if (Constant.OEM.equalsIgnoreCase("HIMEMO-HK"))
                        data.put("currency","HKD");
                    else
                        data.put("currency", "EUR");
                }
                else
                {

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
                // The shopper result URL is the callback scheme from resources plus "://payment".
                // hasCallbackScheme checks incoming intents against the same scheme.
                data.put("shopperResultUrl", getResources().getString(R.string.shopperurl_callback) + "://payment" );
                jsonObject.put("data",data);

                networkRequest = new NetworkRequest(url, jsonObject.toString(), PaymentNew.this, "PAYUNITY_CHECKOUT_ID");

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

	/**
	 * Dialog whose OK starts PayPal the same way as callPayment and then closes the dialog.
	 */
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
		// Builds a one-button alert with title, message and button text. When isForStartPayment is
		// true, OK also starts payment: the save chain from item 0 if there is no order, otherwise
		// the provider in paymentMethodOpted. Every call in this class passes false, so here OK
		// only closes the dialog.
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
						if(orderCode.equalsIgnoreCase("0") || orderCode.equalsIgnoreCase("") || orderCode == null)
						{
							myCartListPosition =0;
							try
							{

								if(myCartListItemBeanArray.get(0).getProductPreview().equalsIgnoreCase("PRINT"))
								{
									String printTypeCheck = myCartListItemBeanArray.get(0).getImageCountAndType();
									String []printTypeCheckArry = printTypeCheck.split(",");
									// Inverse form of the split test used elsewhere. If either
									// count is zero, the item is saved when the other count is
									// non-zero; only when both are non-zero is it split.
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

	/**
	 * Shows the payment help screen once. When help is enabled and the default screen has not been
	 * shown, the flag is cleared before opening it, so later resumes skip it.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();

		PreferencesUtil helpPref = new PreferencesUtil(mContext, "help");
		if(pref.getHelpToggleStatus()&&  helpPref.getDefaultHelpScrenShwonStatus("payment"))
		{
			helpPref.saveDefaultHelpScrenShwonStatus("payment", false);
			utility.openHelpScreen("payment", mContext, Constant.PORTRAIT_ORIENTATIONS);
		}

	}

	/**
	 * Builds the PayPal payment. The charged amount is PaidAmount in both branches, while the
	 * single item's amount is the discounted total with a coupon, or orderTotalWithShipping
	 * without one. Shipping and tax are zero, so the subtotal equals that item amount. The address
	 * comes from the bundle fields. Returns null if building throws before the payment exists.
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
				// new BigDecimal(double) keeps the full binary expansion of the value, e.g. 20.1
				// becomes 20.10000000000000142...
				thingToBuy = new PayPalPayment(new BigDecimal(PaidAmount), Constant.CURRENCY, cartId,paymentIntent);
			}
			else
			{
				orderItemTotalAmt = orderTotalWithShipping;
				thingToBuy = new PayPalPayment(new BigDecimal(PaidAmount), Constant.CURRENCY, cartId,paymentIntent);
			}
			items = new PayPalItem[1];
			// One item of quantity 1 carries the whole amount, with cartId as its SKU.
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
	 * Builds a fixed three-item USD payment: subtotal 2 x 87.50 + 1 x 0.00 + 6 x 37.99 = 402.94,
	 * and adding shipping 7.21 and tax 4.67 gives an amount of 414.82.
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


	/**
	 * Handles results from the PayUnity checkout screen (request code 242) and the PayPal
	 * PaymentActivity (request code 1). The progress dialog is cancelled first in every case.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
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
				// A synchronous transaction is checked at once. For an asynchronous one, the
				// status is requested here only if the current intent already came through the
				// callback scheme; otherwise onNewIntent requests it when the callback arrives.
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
				// Checkout error: the provider's error message is shown as a long toast.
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
				// PayPal success: the payment id sits in the confirmation JSON under response.id
				// and is reported as a successful PayPal payment.
				PaymentConfirmation confirm = data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
				if (confirm != null)
				{
					try
					{
						JSONObject completeJSONObject = confirm.toJSONObject();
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
				// A cancelled or invalid PayPal result only closes the progress dialog. orderCode
				// stays set, so the payment buttons can open a provider again without a new
				// submit.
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

	/**
	 * Sends one cart item to the save endpoint. The body carries thumbnail images as
	 * byteArrayImage, their indexes as fileindex, and data with project code, OEM, page and image
	 * counts, print type, album name, first cover code, language, album code and the product XML
	 * in Base64. The reply arrives as SAVE and advances the chain; when offline, only a toast is
	 * shown.
	 */
	private void callSave(int position) throws IOException {

		if (utility.isOnline(mContext)) {
			progressDialog.setMessage(utility.getString(
					Constant.Loading_savingproject,
					pref.getCheckedRadioButtonName(mContext)));

			JsonProductInfoResponce productInfoResponce = myCartListItemBeanArray
					.get(position).getJsonProductInfoResponce();
			List<JsonProductInfo_CoverPojo> coverPojo = productInfoResponce
					.getCoverPojo();

			url = utility.SAVE_URL;

			try {
				// An item without an album code (null, empty or "0") gets a new one from
				// getAlbumCode. It is stored on the item, so later saves, coupon and order
				// requests send the same code.
				if (myCartListItemBeanArray.get(position).getAlbumCode() == null
						|| myCartListItemBeanArray.get(position).getAlbumCode()
								.length() == 0
						|| myCartListItemBeanArray.get(position)
								.getAlbumCode().equalsIgnoreCase("0")) {
					albumCode = getAlbumCode(myCartListItemBeanArray
							.get(position).getProductName());
					myCartListItemBeanArray.get(position).setAlbumCode(albumCode);
				} else {
					albumCode = myCartListItemBeanArray.get(position)
							.getAlbumCode();
				}

				String jsonStringValue = "";
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("application", "IPHONE_APP");

					try {
						// Images per product kind: PRINT uses the ideal thumbnail when ideal
						// prints exist and the classic thumbnail otherwise, and POLAROID uses its
						// own thumbnail. Products that are not books or calendars use the general
						// thumbnail. Books and calendars use the first screenshot, or the
						// thumbnail when that screenshot is blank.
						if (myCartListItemBeanArray.get(position)
								.getProductPreview().equalsIgnoreCase("PRINT")) {
							String thumbNail = null;
							JSONArray thumbnailArray = null;
							String[] imageCountAndType = myCartListItemBeanArray
									.get(position).getImageCountAndType()
									.split(",");

							String IDEAL = null;
							IDEAL = imageCountAndType[2];
							if (!IDEAL.equals("0")) {

								String[] screenShotFile = utility
										.getJSonArrayofScreenShotFilePrint(
												myCartListItemBeanArray.get(
														position)
														.getProductName(),
												PaymentNew.this);

								if (screenShotFile != null
										&& screenShotFile.length > 0) {

									JSONArray screenShotPathArray = new JSONArray();
									thumbNail = utility
											.getPrintThumbnail(
													myCartListItemBeanArray
															.get(position)
															.getProductName(),
													myCartListItemBeanArray
															.get(position)
															.getImg_url());

									thumbnailArray = utility
											.JsonArrayvalue(thumbNail);
									screenShotPathArray = utility
											.JsonArrayvalueForFile(screenShotFile[1]);

									// byteArrayImage needs at least one screenshot entry and
									// fileindex at least two, because index 1 holds the file list.
									if (screenShotFile != null
											&& screenShotFile.length >= 1)
										jsonObject.put("byteArrayImage",
												thumbnailArray);

									if (screenShotPathArray != null
											&& screenShotFile != null
											&& screenShotFile.length > 1)
										jsonObject.put("fileindex",
												screenShotPathArray);

								}

							} else {
								// The classic count is only read when there are no ideal prints
								String CLASSIC = imageCountAndType[3];
								if (!CLASSIC.equals("0")) {
									String[] screenShotFile = utility
											.getJSonArrayofScreenShotFilePrint(
													myCartListItemBeanArray
															.get(position)
															.getProductName(),
													PaymentNew.this);

									if (screenShotFile != null
											&& screenShotFile.length > 0) {

										JSONArray screenShotPathArray = new JSONArray();
										thumbNail = utility
												.getClassicThumbnail(
														myCartListItemBeanArray
																.get(position)
																.getProductName(),
														myCartListItemBeanArray
																.get(position)
																.getProductCode());

										thumbnailArray = utility
												.JsonArrayvalue(thumbNail);
										screenShotPathArray = utility
												.JsonArrayvalueForFile(screenShotFile[1]);

										if (screenShotFile != null
												&& screenShotFile.length >= 1)
											jsonObject.put("byteArrayImage",
													thumbnailArray);

										if (screenShotPathArray != null
												&& screenShotFile != null
												&& screenShotFile.length > 1)
											jsonObject.put("fileindex",
													screenShotPathArray);

									}
								}
							}

						} else if (myCartListItemBeanArray.get(position)
								.getProductPreview().equalsIgnoreCase("POLAROID")) {
							String thumbNail = null;
							JSONArray thumbnailArray = null;
							String[] screenShotFile = utility
									.getJSonArrayofScreenShotFilePrint(
											myCartListItemBeanArray.get(
													position).getProductName(),
											PaymentNew.this);

							if (screenShotFile != null
									&& screenShotFile.length > 0) {

								JSONArray screenShotPathArray = new JSONArray();
								thumbNail = utility
										.getPolaroidThumbnail(myCartListItemBeanArray
												.get(position).getProductName());

								thumbnailArray = utility
										.JsonArrayvalue(thumbNail);
								screenShotPathArray = utility
										.JsonArrayvalueForFile(screenShotFile[1]);

								if (screenShotFile != null
										&& screenShotFile.length >= 1)
									jsonObject.put("byteArrayImage",
											thumbnailArray);

								if (screenShotPathArray != null
										&& screenShotFile != null
										&& screenShotFile.length > 1)
									jsonObject.put("fileindex",
											screenShotPathArray);

							}
						} else if (!myCartListItemBeanArray.get(position)
								.getProductPreview()
								.equalsIgnoreCase("PHOTOBOOK")
								&& !myCartListItemBeanArray.get(position)
										.getProductPreview()
										.equalsIgnoreCase("SOFTBOOK-")
								&& !myCartListItemBeanArray.get(position)
										.getProductPreview()
										.equalsIgnoreCase("ALBUMBOOK")
								&& !myCartListItemBeanArray.get(position)
										.getProductPreview()
										.equalsIgnoreCase("SOFTBOOK")
								&& !myCartListItemBeanArray.get(position)
										.getProductPreview()
										.equalsIgnoreCase("WALLCALENDAR")
								&& !myCartListItemBeanArray.get(position)
										.getProductPreview()
										.equalsIgnoreCase("DESKCALENDAR")) {

							String[] screenShotFile = utility
									.getJSonArrayofScreenShotFile(
											myCartListItemBeanArray.get(
													position).getProductName(),
											PaymentNew.this);

							if (screenShotFile != null
									&& screenShotFile.length > 0) {

								JSONArray screenShotPathArray = new JSONArray();
								String thumbNail = utility
										.getThumbnail(myCartListItemBeanArray
												.get(position).getProductName());

								JSONArray thumbnailArray = utility
										.JsonArrayvalue(thumbNail);

								if (screenShotFile != null
										&& screenShotFile.length >= 1)
									jsonObject.put("byteArrayImage",
											thumbnailArray);

								if (screenShotFile.length > 1) {
									screenShotPathArray = utility
											.JsonArrayvalueForFile(screenShotFile[1]);
									if (screenShotPathArray != null
											&& screenShotFile != null
											&& screenShotFile.length > 1)
										jsonObject.put("fileindex",
												screenShotPathArray);
								} else {
									jsonObject.put("fileindex", "");
								}

							}

							else {

								// With no screenshots, the thumbnail is sent alone with index "1".
								String thumbNail = utility
										.getThumbnail(myCartListItemBeanArray
												.get(position).getProductName());

								JSONArray screenShotPathArray = new JSONArray();
								screenShotPathArray.put(thumbNail.trim());

								JSONArray frontEndIndexs = new JSONArray();
								frontEndIndexs.put("1");

								jsonObject.put("byteArrayImage",
										screenShotPathArray);
								jsonObject.put("fileindex", frontEndIndexs);

							}

						} else {
							String[] screenShotFile = utility
									.getJSonArrayofScreenShotFile(
											myCartListItemBeanArray.get(
													position).getProductName(),
											PaymentNew.this);

							if (screenShotFile != null
									&& screenShotFile.length > 0) {

								JSONArray screenShotPathArray = new JSONArray();
								JSONArray thumbnailArray = null;
								if (screenShotFile[0].isEmpty()
										|| screenShotFile[0].trim().equals("")) {
									String thumbNail = utility
											.getThumbnail(myCartListItemBeanArray
													.get(position)
													.getProductName());
									thumbnailArray = utility
											.JsonArrayvalue(thumbNail);
								} else {
									thumbnailArray = utility
											.JsonArrayvalue(screenShotFile[0]);
								}

								jsonObject.put("byteArrayImage",
										thumbnailArray);

								if (screenShotFile.length > 1) {
									screenShotPathArray = utility
											.JsonArrayvalueForFile(screenShotFile[1]);
									if (screenShotPathArray != null
											&& screenShotFile != null
											&& screenShotFile.length > 1)
										jsonObject.put("fileindex",
												screenShotPathArray);
								} else {
									jsonObject.put("fileindex", "");
								}

							}

							else {

								// With no screenshots for a book or calendar, the thumbnail is
								// sent twice, indexed as "frontcover" and "1".
								String thumbNail = utility
										.getThumbnail(myCartListItemBeanArray
												.get(position).getProductName());

								JSONArray imagePathArray = new JSONArray();
								imagePathArray.put(thumbNail.trim());
								imagePathArray.put(thumbNail.trim());

								JSONArray filerParamter = new JSONArray();
								filerParamter.put("frontcover");
								filerParamter.put("1");

								jsonObject.put("byteArrayImage", imagePathArray);
								jsonObject.put("fileindex", filerParamter);

							}
						}
					} catch (JSONException e1) {
						// A failure while collecting images is logged, and the data part below is
						// still built.
						e1.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}

					JSONObject dataObject = new JSONObject();

					dataObject.put("pid", productInfoResponce.getProjectCode());
					dataObject.put("OEM", Constant.OEM);
					dataObject.put("fromMobile", "Yes");

					// PRINT items send one page. The print type is IDEAL whenever ideal prints
					// exist and CLASSIC only when there are classic prints alone; a split item
					// arrives here as two entries, one of each type.
					if (myCartListItemBeanArray.get(position)
							.getProductPreview().equalsIgnoreCase("PRINT")) {
						String[] imageCountAndType = myCartListItemBeanArray
								.get(position).getImageCountAndType()
								.split(",");

						String totalImage = imageCountAndType[1];

						String IDEAL = null;
						String CLASSIC = null;

						IDEAL = imageCountAndType[2];
						CLASSIC = imageCountAndType[3];

						dataObject.put("numberOfPages", "1");
						int noOfImage = Integer.parseInt(totalImage.trim());

						if (!IDEAL.equals("0") && !CLASSIC.equals("0")) {
							dataObject.put("printType", "IDEAL");
						} else {
							if (!IDEAL.equals("0")) {
								dataObject.put("printType", "IDEAL");
							} else {
								if (!CLASSIC.equals("0")) {
									dataObject.put("printType", "CLASSIC");
								}
							}
						}
						dataObject.put("totalImages",
								myCartListItemBeanArray.get(position)
										.getNoOfPhotos() + "");
					} else {
						// POLAROID items send print type VINTAGE and one page.
						if (myCartListItemBeanArray.get(position)
								.getProductPreview().equalsIgnoreCase("POLAROID")) {

							myCartListItemBeanArray.get(position)
									.getImageCountAndType().split(",");
							dataObject.put("printType", "VINTAGE");
							dataObject.put("numberOfPages", "1");
							dataObject.put("totalImages",
									myCartListItemBeanArray.get(position)
											.getNoOfPhotos() + "");
						} else {
							// Page counts: calendars send the parsed page count, SOFTBOOK- adds 2
							// to it ("20" becomes "22"), and other products send the stored text
							// as is. Image totals come from the database.
							if (Constant.ALLCALENDAR
									.contains(myCartListItemBeanArray.get(
											position).getProductPreview())) {
								dataObject
										.put("numberOfPages",
												Integer.parseInt(myCartListItemBeanArray
														.get(position)
														.getNoOfPages())
														+ "");
							} else {

								if (myCartListItemBeanArray.get(position)
										.getProductPreview()
										.equalsIgnoreCase("SOFTBOOK-")) {
									dataObject
											.put("numberOfPages",
													(Integer.parseInt(
															myCartListItemBeanArray
																	.get(position)
																	.getNoOfPages())
															+ 2) + "");
								} else {

									dataObject
											.put("numberOfPages",
													myCartListItemBeanArray
															.get(position)
															.getNoOfPages());
								}

							}

							dataObject
									.put("totalImages",
											dataBase.getTotalImages(myCartListItemBeanArray
													.get(position)
													.getProductName())
													+ "");
						}
					}

					dataObject.put("albumName", myCartListItemBeanArray.get(
							position).getProductName());
					if (coverPojo != null && coverPojo.size() > 0) {
						dataObject.put("coverCode", coverPojo.get(0)
								.getCoverCode());
					} else {
						dataObject.put("coverCode", "");
					}
					dataObject.put("langCode", getLanguageCode());

					dataObject.put("tag", "");
					dataObject.put("authorComment", "");
					dataObject.put("albumCode", albumCode);
					dataObject.put("appVersion", "Android v 3.7.4");
					String rawXml = myCartListItemBeanArray.get(position)
							.getProductXML();

					// The product XML is sent Base64-encoded as albumXml.
					dataObject.put("albumXml", utility.makeBase64String(rawXml));

					jsonObject.put("data", dataObject);

					jsonStringValue = jsonObject.toString();
					Log.i("TAG", "json save request: " + jsonStringValue);
				} catch (Exception e) {
					// If building the JSON fails, the error is logged and shown as a toast. The
					// request is still created, with whatever jsonStringValue holds, which is an
					// empty string when toString was not reached.
					e.printStackTrace();
					Utility.logException(e);
					Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT)
							.show();
				}
				networkRequest = new NetworkRequest(url, jsonStringValue, this,
						"SAVE");
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				Utility.logException(e);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				Utility.logException(e);
			}

			if (Build.VERSION.SDK_INT >= 11) {
				networkRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				networkRequest.execute();
			}
		} else {
			Toast.makeText(
					mContext,
					utility.getString(Constant.Misc_nointernet_title,
							pref.getCheckedRadioButtonName(mContext)),
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Creates a new album code as an uppercase random UUID, stores it in preferences and in the
	 * albumCode field, and returns it. The product name passed in does not affect the result.
	 */
	private String getAlbumCode(String value) {
		try {
			albumCode = UUID.randomUUID().toString().toUpperCase();
			pref.saveAlbumCode(albumCode);
			System.out.println("album Code:=" + albumCode);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return albumCode;
	}

	/**
	 * Sends the action log of every cart item, keyed by album code, as one LOGACTION request;
	 * items without an album code get one first. The LOGACTION reply then continues like the end
	 * of the save chain.
	 */
	private void callLogAction() throws IOException {

		if (utility.isOnline(this.mContext)) {

			url = utility.LOG_ACTION_URL;
			try {
				int size = this.myCartListItemBeanArray.size();
				String jsonStringValue = "";
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("application", "IPHONE_APP");
				JSONArray dataArray = new JSONArray();
				for (int i = 0; i < size; i++) {
					JSONObject jsonObjectData = new JSONObject();
					String jsonlog = utility.getLogFileForSend(
							this.myCartListItemBeanArray.get(i)
									.getProductName(), this.mContext);
					if (myCartListItemBeanArray.get(i).getAlbumCode() == null
							|| myCartListItemBeanArray.get(i).getAlbumCode()
									.length() == 0
							|| myCartListItemBeanArray.get(i)
									.getAlbumCode().equalsIgnoreCase("0")) {
						albumCode = getAlbumCode(myCartListItemBeanArray.get(i)
								.getProductName());
						myCartListItemBeanArray.get(i).setAlbumCode(albumCode);
					} else {
						albumCode = myCartListItemBeanArray.get(i)
								.getAlbumCode();
					}

					jsonObjectData.put("albumId", albumCode);
					jsonObjectData.put("log", jsonlog);
					dataArray.put(jsonObjectData);
				}
				jsonObject.put("data", dataArray);
				jsonStringValue = jsonObject.toString();
				Log.i("TAG", "json: " + jsonStringValue);
				networkRequest = new NetworkRequest(url, jsonStringValue, this,
						"LOGACTION");
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (Build.VERSION.SDK_INT >= 11) {
				networkRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				networkRequest.execute();
			}
		} else {
			Toast.makeText(
					this.mContext,
					utility.getString(Constant.Misc_nointernet_title,
							pref.getCheckedRadioButtonName(mContext)),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns the language code from Utility, or an empty string if that call throws.
	 */
	private String getLanguageCode() {

		String languageCode = null;
		try {
			languageCode = "";
			languageCode = utility.getLanguageCode(mContext);
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return languageCode;
	}

	/**
	 * Asks the server to price the cart with couponvalue. Each item sends album code, quantity,
	 * project price, a promo price when it is above the project price, a per-unit total, product
	 * code, first cover, handling, shipping, the first paper matching its paper type, first case
	 * and first envelope. The reply arrives as APPLY_COUPON.
	 */
	private void callApplyCoupan() {
		
		
		// The loading text is set only when online; the request below is sent either way.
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

                // PRINT quantity is field 1 of imageCountAndType as a number, POLAROID sends the
                // same field as text, and other products send their quantity. total is the price
                // per unit, e.g. 12.00 over 24 prints gives "0.5".
                if (tempMyCartListItemBean.getProductPreview().equalsIgnoreCase("PRINT")) {
                String[] countAndType = tempMyCartListItemBean.getImageCountAndType().split(",");

                jsonObjcetdata.put("quantity",Integer.parseInt(countAndType[1]));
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

				// A single cart item with several copies or prints sends the screen's shipping
				// total; otherwise each item sends its own shipping price.
				if (myCartListItemBeanArray.size() == 1
						&& (tempMyCartListItemBean.getProductQunty() > 1 || tempMyCartListItemBean
								.getTotalMprints() > 1)) {
					jsonObjcetdata.put("shipping", String.format("%." + decimalPlaces + "f", Float.valueOf(shipping)));
				} else {
					jsonObjcetdata.put("shipping", String.format("%." + decimalPlaces + "f",Float.valueOf(tempMyCartListItemBean.getShippingPrice())));
				}

				// grosstotal sums the plain product prices, without promo prices, shipping or
				// handling.
				grosstotal = grosstotal+ Float.valueOf(tempMyCartListItemBean.getProductPrice());
				/**
				 * Only the first paper matching the item's paper type is sent
				 * */

				List<JsonProductInfo_PaperPojo> paperPojoInfoItemArray = null;
				paperPojoInfoItemArray = info.getPaperPojo();

				if (paperPojoInfoItemArray != null&& paperPojoInfoItemArray.size() > 0) {

					for (int k = 0; k < paperPojoInfoItemArray.size(); k++) {

						// The item's paper type is matched against both the paper type and the
						// paper name. With no match, neither paper key is sent.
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

			// shippingCountryCode and templatevalue are fixed values.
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

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

				networkRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

			} else {

				networkRequest.execute();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	

	}


	/**
	 * Builds and sends the order. The blue theme posts to MULTI_ORDER_URL as MULTI_ORDERSUBMIT and
	 * takes the address from the user profile; the pink theme posts to ORDERSUBMIT_URL as
	 * ORDERSUBMIT with the bundle address and includes handlingFee in the total. Both build one
	 * JSON item per cart entry, compute PaidAmount and copy it into the total fields the payment
	 * calls read. When offline, only a toast is shown.
	 */
	private void callOrderSubmit()
	{

		if (utility.isOnline(mContext))
		{
			String requestBody ="";
			try
			{
				if (isCouponApply)
				{
					// DecimalFormat "#.##" keeps at most two decimals and drops trailing zeros,
					// e.g. 20.456 gives "20.46" and 20.50 gives "20.5".
					DecimalFormat df = new DecimalFormat("#.##");

					paidAmount = Float.valueOf(df.format(upddtaedorderTotalShipAmt)).floatValue();
				}
				else
				{
					DecimalFormat df = new DecimalFormat("#.##");
					paidAmount = Float.valueOf(df.format(orderTotalWithShipping)).floatValue();
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			// Coupon and promo settings shared through the coupon preferences file.
			SharedPreferences sharedPreferences = getSharedPreferences(Constant.COUPON_PREF, Context.MODE_PRIVATE);
			String promoApplied = sharedPreferences.getString(Constant.APPLY_PROMO_PRODUCT, "");
			String applyOn = sharedPreferences.getString(Constant.APPLY_ON, "");

			// Theme values other than blue and pink send nothing.
			if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE)
			{
				try
				{

					String couponType = sharedPreferences.getString(Constant.COUPON_TYPE, "");
					// Create HTTP request for order submit
					JSONArray jsonArrayItem = new JSONArray();

					int items = 0;
					int totalPrints = 0;
					int totalImages = 0;
					for (int i = 0; i < myCartListItemBeanArray.size(); i++)
					{
						JSONObject jsonOject = new JSONObject();

						MyCartListItemBean myCartListItemBean = myCartListItemBeanArray.get(i);
						JsonProductInfoResponce jsonProductInfoResponce = myCartListItemBean
								.getJsonProductInfoResponce();
						jsonOject.putOpt("listPriceDate", jsonProductInfoResponce.getListPriceDate());
						try
						{

							// Per-item coupon discounts: a coupon with the item's album code adds
							// its formatted discounts for type PERCENT and zeros for AMOUNT; other
							// types add nothing. Without coupons, or on any error, the three keys
							// are empty strings.
							if (!(couponPojolist == null) && couponPojolist.size() > 0)
							{
								for (int j = 0; j < couponPojolist.size(); j++) {

									if (couponPojolist.get(j).getAlbumCode().equals
											(myCartListItemBean.getAlbumCode()))
									{
										CouponPojo albumCoupon = couponPojolist.get(j);
										if (couponType.equalsIgnoreCase("PERCENT"))
										{
											jsonOject.putOpt("couponDiscount",
													String.format("%." + decimalPlaces + "f", (Float.parseFloat
															(albumCoupon.getCouponDiscount()))));

											jsonOject.putOpt("shippingDiscount", String.format("%." + decimalPlaces + "f", (Float.parseFloat
													(albumCoupon.getShippingDiscount()))));

											jsonOject.putOpt("handlingDiscount", String.format("%." + decimalPlaces + "f", (Float.parseFloat
													(albumCoupon.getHandlingDiscount()))));
										}
										else
										{
											if (couponType.equalsIgnoreCase("AMOUNT"))
											{
												jsonOject.putOpt("couponDiscount", "0");
												jsonOject.putOpt("shippingDiscount", "0");
												jsonOject.putOpt("handlingDiscount", "0");
											}
										}

									}
								}

							}
							else
							{
								jsonOject.putOpt("couponDiscount", "");
								jsonOject.putOpt("shippingDiscount", "");
								jsonOject.putOpt("handlingDiscount", "");
							}
						}
						catch (Exception Ec)
						{
							jsonOject.putOpt("couponDiscount", "");
							jsonOject.putOpt("shippingDiscount", "");
							jsonOject.putOpt("handlingDiscount", "");
						}

						// Prints are counted from the item's print total. An item without one
						// counts its quantity and stores it as its print total, so later divisions
						// by getTotalMprints use that value.
						if (myCartListItemBean.getTotalMprints() > 0)
						{
							totalPrints += myCartListItemBean.getTotalMprints();

						}
						else
						{
							if (myCartListItemBean.getProductQunty() > 0)
							{
								totalPrints += myCartListItemBean.getProductQunty();
								myCartListItemBean.setTotalMprints(myCartListItemBean.getProductQunty());
							}
						}

						jsonOject.putOpt("productCode", jsonProductInfoResponce.getProjectCode());
						jsonOject.put("albumCode", myCartListItemBean.getAlbumCode());
						// Unit price is the product price divided by quantity, e.g. 12.00 over 3
						// copies gives 4.00.
						float unitPrice = Float.valueOf(myCartListItemBean.getProductPrice()) /
								myCartListItemBean.getProductQunty();

						List<JsonProductInfo_CoverPojo> jsonProductInfo_CoverPojoArary = jsonProductInfoResponce.getCoverPojo();

						// The cover keys come from the first cover; a non-null empty list leaves
						// them out.
						if (jsonProductInfo_CoverPojoArary != null)
						{
							if (jsonProductInfo_CoverPojoArary.size() > 0)
							{
								jsonOject.put("coverCode", jsonProductInfo_CoverPojoArary.get(0).getCoverCode());

								jsonOject.put("coverPrice", String.format("%." + decimalPlaces + "f",
										(Float.valueOf(jsonProductInfo_CoverPojoArary.get(0).getCoverPriceString()))));
							}
						}
						else
						{
							jsonOject.put("coverCode", "");
							jsonOject.put("coverPrice", "");
						}
						List<JsonProductInfo_PaperPojo> jsonProductInfo_PaperPojoArr =
								jsonProductInfoResponce.getPaperPojo();
						if (jsonProductInfo_PaperPojoArr != null && jsonProductInfo_PaperPojoArr.size() > 0)
						{
							// The first paper whose code equals the item's paper code is sent with
							// its formatted price.
							for (int j = 0; j < jsonProductInfo_PaperPojoArr.size(); j++)
							{
								if ((jsonProductInfo_PaperPojoArr.get(j).getPaperCode().equalsIgnoreCase(myCartListItemBean
										.getPaperCode()))
										|| (jsonProductInfo_PaperPojoArr.get(j).getPaperCode().equalsIgnoreCase(myCartListItemBean.getPaperCode())))
								{
									jsonOject.putOpt("paperCode", jsonProductInfo_PaperPojoArr
											.get(j).getPaperCode());
									jsonOject.put("paperPrice", String.format("%." + decimalPlaces + "f",
											(Float.parseFloat(jsonProductInfo_PaperPojoArr.get(j).getPaperPrice()))));
									break;
								}
							}
						}
						else
						{
							jsonOject.put("paperCode", "");
							jsonOject.put("paperPrice", "");
						}
						List<JsonProductInfo_CasesPojo> jsonProductInfo_CasesPojoArr =
								jsonProductInfoResponce.getCasesPojo();
						if (jsonProductInfo_CasesPojoArr != null && jsonProductInfo_CasesPojoArr.size() > 0)
						{
							jsonOject.put("caseCode", jsonProductInfo_CasesPojoArr.get(0)
									.getCaseCode());
							jsonOject.put("casePrice", String.format("%." + decimalPlaces + "f",
									(Float.parseFloat(jsonProductInfo_CasesPojoArr.get(0).getCasePriceString()))));
						}
						else
						{
							jsonOject.put("caseCode", "");
							jsonOject.put("casePrice", "");
						}
						List<JsonProductInfo_EnvelopePojo> jsonProductInfo_EnvelopePojo =
								jsonProductInfoResponce.getEnvelopePojo();
						// Envelopes are matched by code the same way as papers.
						if (jsonProductInfo_EnvelopePojo.size() > 0)
						{
							for (int j = 0; j < jsonProductInfo_EnvelopePojo.size(); j++)
							{
								if ((jsonProductInfo_EnvelopePojo.get(j).getEnvelopesCode()
										.equalsIgnoreCase(myCartListItemBean.getEnvelopeCode()))
										|| (jsonProductInfo_EnvelopePojo.get(j).getEnvelopesCode()
										.equalsIgnoreCase(myCartListItemBean.getEnvelopeCode())))
								{
									jsonOject.put("envelopesCode", jsonProductInfo_EnvelopePojo
											.get(j).getEnvelopesCode());
									jsonOject.put("envelopesPrice", String.format("%." + decimalPlaces + "f",
											(Float.parseFloat(jsonProductInfo_EnvelopePojo.get(j)
													.getEnvelopePriceString()))));
									break;
								}
							}

						}
						else
						{
							jsonOject.put("envelopesCode", "");
							jsonOject.put("envelopesPrice", "");
						}
						// Shipping per item: a single item with several copies or prints sends the
						// screen's shipping total. Otherwise the item sends its own price, which
						// printSplittingCalculation set to 0.0 for later print items.
						if (myCartListItemBeanArray.size() == 1)
						{
							if (myCartListItemBean.getProductQunty() > 1 || myCartListItemBean
									.getTotalMprints() > 1)
							{
								jsonOject.put("shipping", String.format("%." + decimalPlaces + "f",
										(Float.valueOf(shipping))));
							}
							else
							{
								jsonOject.put("shipping", String.format("%." + decimalPlaces + "f",
										(Float.valueOf(myCartListItemBean.getShippingPrice()))));
							}

						}
						else
						{
							jsonOject.put("shipping", String.format("%." + decimalPlaces + "f",
									(Float.valueOf(myCartListItemBean.getShippingPrice()))));
						}
						// Handling follows the same rule, using handlingFee; a value that cannot
						// be parsed is sent as an empty string.
						if (myCartListItemBeanArray.size() == 1)
						{
							if (myCartListItemBean.getProductQunty() > 1 || myCartListItemBean
									.getTotalMprints() > 1)
							{
								try
								{
									jsonOject.put("handling", String.format("%." + decimalPlaces + "f",
											(Float.valueOf(handlingFee))));
								}
								catch (Exception e)
								{
									e.printStackTrace();

									jsonOject.put("handling", "");
								}
							}
							else
							{
								try
								{
									jsonOject.put("handling", String.format("%." + decimalPlaces + "f",
											(Float.valueOf(myCartListItemBean.getHandlingPrice()))));
								}
								catch (Exception e)
								{
									e.printStackTrace();

									jsonOject.put("handling", "");
								}
							}
						}
						else
						{
							try
							{
								jsonOject.put("handling", String.format("%." + decimalPlaces + "f",
										(Float.valueOf(myCartListItemBean.getHandlingPrice()))));
							}
							catch (Exception e)
							{
								e.printStackTrace();

								jsonOject.put("handling", "");
							}
						}


						jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice));
						if (myCartListItemBean.isPhotoEnhancement())
						{
							jsonOject.put("isOptimize", "yes");
						}
						else
						{
							jsonOject.put("isOptimize", "no");
						}
						// Promo pricing on list prices. Items with a promoId get promoId and, from
						// the matching coupon, the price keys below; items without a promoId are
						// priced in the else part further down.
						if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
						{

							if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
									.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
							{
								jsonOject.put("promoId", jsonProductInfoResponce.getPromoId());

								// Coupon code work for price change
								try
								{

									if (!(couponPojolist == null) && couponPojolist.size() > 0)
									{
										for (int j = 0; j < couponPojolist.size(); j++) {

											if (couponPojolist.get(j).getAlbumCode().equals(myCartListItemBean.getAlbumCode()))
											{
												// A coupon without a positive product discount keeps
												// the promo price: promoPrice is the stored promo
												// price and promoUnitPrice is that price per print,
												// e.g. 6.00 over 30 prints gives 0.20.
												if (Float.parseFloat(couponPojolist.get(j).getCouponDiscount()) <= 0)
												{
													if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
															.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
													{
														jsonOject.put("promoPrice", String.format("%." + decimalPlaces + "f", Float.parseFloat(myCartListItemBean.getPramoinfoproductPrice())));
														jsonOject.put("promoUnitPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getPramoinfoproductPrice())) / myCartListItemBean.getTotalMprints()));
													}
													else
													{
														jsonOject.put("promoPrice", String.format("%." + decimalPlaces + "f", Float.parseFloat(myCartListItemBean.getProductPrice())));
														jsonOject.put("promoUnitPrice", String.format("%." + decimalPlaces + "f", (unitPrice) / myCartListItemBean.getTotalMprints()));
													}
													// PRINT and POLAROID items count their photos, send
													// prints as quantity and the price per print as
													// total. Other products take the image count from
													// the database and send their copy count.
													if (myCartListItemBean.getProductPreview().equalsIgnoreCase("PRINT") ||
															myCartListItemBean.getProductPreview().equalsIgnoreCase("POLAROID"))
													{
														totalImages += Integer.parseInt(myCartListItemBean.getNoOfPhotos());
														jsonOject.put("totalImages", myCartListItemBean.getNoOfPhotos());
														jsonOject.put("totalPrints", myCartListItemBean.getTotalMprints());
														jsonOject.put("quantity", myCartListItemBean.getTotalMprints());
														jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice
																()) / myCartListItemBean.getTotalMprints())));

														if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
														{
															if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
																	.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
															{

																jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
																jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
															}
															else
															{
																jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
																jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
															}
														}
														else
														{
															jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
															jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
														}
													}
													else
													{
														int counts = dataBase.getTotalImages(myCartListItemBean
																.getProductName());
														totalImages += counts;
														jsonOject.put("totalImages", counts);
														jsonOject.put("totalPrints", myCartListItemBean.getTotalMprints());
														jsonOject.put("quantity", myCartListItemBean.getProductQunty());
														jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float
																.parseFloat(myCartListItemBean.getProductPrice()))));

														if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
														{
															if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
																	.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
															{

																// With a promoId, other products send projectPrice
																// as promo price times quantity, e.g. 9.99 x 2 =
																// 19.98, and the promo price as unitPrice.
																jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getPramoinfoproductPrice()) * myCartListItemBean.getProductQunty())));

																jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																		.getPramoinfoproductPrice()))));
															}
															else
															{
																jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
																jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (unitPrice)));
															}
														}
														else
														{
															jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
															jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (unitPrice)));
														}
													}
												}
												else
												{
													// A coupon with a positive discount prices a print
													// item from its promo price when a promoId exists,
													// e.g. total and unitPrice are 6.00 / 30 = 0.20.
													if (myCartListItemBean.getProductPreview().equalsIgnoreCase("PRINT") ||
															myCartListItemBean.getProductPreview().equalsIgnoreCase("POLAROID"))
													{
														totalImages += Integer.parseInt(myCartListItemBean.getNoOfPhotos());
														jsonOject.put("totalImages", myCartListItemBean.getNoOfPhotos());
														jsonOject.put("totalPrints", myCartListItemBean.getTotalMprints());
														jsonOject.put("quantity", myCartListItemBean.getTotalMprints());
														if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
														{
															if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
																	.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
															{

																jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																		.getPramoinfoproductPrice()) / myCartListItemBean.getTotalMprints())));


																jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																		.getPramoinfoproductPrice()))));
																jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																		.getPramoinfoproductPrice()) / myCartListItemBean.getTotalMprints())));
															}
															else
															{
																jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																		.getProductPrice()) / myCartListItemBean.getTotalMprints())));


																jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																		.getPramoinfoproductPrice()) * myCartListItemBean
																		.getProductQunty())));
																jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																		.getPramoinfoproductPrice()))));
															}
														}
														else
														{
															jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																	.getProductPrice()) / myCartListItemBean.getTotalMprints())));


															jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																	.getProductPrice()))));
															jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
														}
													}
													else
													{
														int counts = dataBase.getTotalImages(myCartListItemBean
																.getProductName());
														totalImages += counts;
														jsonOject.put("totalImages", counts);
														jsonOject.put("totalPrints", myCartListItemBean.getTotalMprints());
														jsonOject.put("quantity", myCartListItemBean.getProductQunty());
														jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																.getProductPrice()) / myCartListItemBean.getProductQunty())));
														if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
														{
															if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
																	.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
															{

																jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																		.getPramoinfoproductPrice()))));

																jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																		.getPramoinfoproductPrice()) / myCartListItemBean.getProductQunty())));
															}
															else
															{
																jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
																jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (unitPrice)));
															}
														}
														else
														{
															jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
															jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (unitPrice)));
														}
													}
												}

											}
										}

									}

								}
								catch (Exception e)
								{
									// The item keeps the prices already set for it
								}

							}
							else
							{
								// Without a promoId, prices come from the product price, and for
								// PRINT and POLAROID unitPrice is also divided by the print count,
								// e.g. 12.00 for 1 copy and 30 prints gives 0.40.
								if (myCartListItemBean.getProductPreview().equalsIgnoreCase("PRINT") ||
										myCartListItemBean.getProductPreview().equalsIgnoreCase("POLAROID"))
								{
									totalImages += Integer.parseInt(myCartListItemBean.getNoOfPhotos());
									jsonOject.put("totalImages", myCartListItemBean.getNoOfPhotos());
									jsonOject.put("totalPrints", myCartListItemBean.getTotalMprints());
									jsonOject.put("quantity", myCartListItemBean.getTotalMprints());
									jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice
											()) / myCartListItemBean.getTotalMprints())));


									if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
									{
										if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
												.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
										{

											jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
											jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
										}
										else
										{
											jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
											jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
										}
									}
									else
									{
										jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
										jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
									}
								}
								else
								{
									int counts = dataBase.getTotalImages(myCartListItemBean
											.getProductName());
									totalImages += counts;
									jsonOject.put("totalImages", counts);
									jsonOject.put("totalPrints", myCartListItemBean.getTotalMprints());
									jsonOject.put("quantity", myCartListItemBean.getProductQunty());
									jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float
											.parseFloat(myCartListItemBean.getProductPrice()))));


									if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
									{
										if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
												.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
										{

											jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getPramoinfoproductPrice()) * myCartListItemBean.getProductQunty())));

											jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
													.getPramoinfoproductPrice()))));
										}
										else
										{
											jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
											jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (unitPrice)));
										}
									}
									else
									{
										jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
										jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (unitPrice)));
									}
								}
							}
						}
						else
						{
							// Promo pricing not active: an item with a promoId still sends it,
							// plus promoPrice and promoUnitPrice when the promo price differs from
							// the product price.
							if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce
									.getPromoId().equals("")) && !(jsonProductInfoResponce.getPromoId()
									.isEmpty()))
							{
								if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce
										.getPromoId().equals("")) && !(jsonProductInfoResponce.getPromoId()
										.isEmpty()))
								{
									if (Float.parseFloat(myCartListItemBean.getPramoinfoproductPrice()) != Float.parseFloat(myCartListItemBean.getProductPrice()))
									{
										jsonOject.put("promoPrice", String.format("%." + decimalPlaces + "f", Float.parseFloat(myCartListItemBean.getPramoinfoproductPrice())));
										jsonOject.put("promoUnitPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getPramoinfoproductPrice())) / myCartListItemBean.getTotalMprints()));
									}
								}
								else
								{
									jsonOject.put("promoPrice", String.format("%." + decimalPlaces + "f", Float.parseFloat(myCartListItemBean.getProductPrice())));
									jsonOject.put("promoUnitPrice", String.format("%." + decimalPlaces + "f", (unitPrice) / myCartListItemBean.getTotalMprints()));
								}
								jsonOject.put("promoId", jsonProductInfoResponce.getPromoId());
							}
							// Common item fields: PRINT and POLAROID send photo count, prints and
							// price per print. Other products send the database image count,
							// quantity and price per copy, e.g. 30.00 over 2 copies gives 15.00.
							if (myCartListItemBean.getProductPreview().equalsIgnoreCase("PRINT") ||
									myCartListItemBean.getProductPreview().equalsIgnoreCase("POLAROID"))
							{
								totalImages += Integer.parseInt(myCartListItemBean.getNoOfPhotos());
								jsonOject.put("totalImages", myCartListItemBean.getNoOfPhotos());
								jsonOject.put("totalPrints", myCartListItemBean.getTotalMprints());
								jsonOject.put("quantity", myCartListItemBean.getTotalMprints());
								jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()) / myCartListItemBean.getTotalMprints())));


								if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
								{
									if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
											.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
									{

										jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
										jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
									}
									else
									{
										jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
										jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
									}
								}
								else
								{
									jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
									jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
								}
							}
							else
							{
								int counts = dataBase.getTotalImages(myCartListItemBean
										.getProductName());
								totalImages += counts;
								jsonOject.put("totalImages", counts);
								jsonOject.put("totalPrints", myCartListItemBean.getTotalMprints());
								jsonOject.put("quantity", myCartListItemBean.getProductQunty());
								jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()) / myCartListItemBean.getProductQunty())));

								if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
								{
									if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
											.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
									{

										jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getPramoinfoproductPrice()) * myCartListItemBean.getProductQunty())));

										jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
												.getPramoinfoproductPrice()))));
									}
									else
									{
										jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
										jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (unitPrice)));
									}
								}
								else
								{
									jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
									jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (unitPrice)));
								}
							}
						}

						// Items are placed at consecutive indexes 0, 1, 2 in cart order.
						jsonArrayItem.put(items, jsonOject);
						items++;
					}

					JSONObject login = new JSONObject();
					JSONObject data = new JSONObject();
					JSONObject addressDetails = new JSONObject();
					JSONObject cartData = new JSONObject();

					JSONObject jsonOjectLogdata = new JSONObject();

					// logData reports the connection type from the wifi-upload preference, the
					// device name, and the GCM id as udid.
					if (pref.getUploadFromWifi())
					{
						jsonOjectLogdata.put("connectionType", "wifi");
					}
					else
					{
						jsonOjectLogdata.put("connectionType", "cellular");
					}

					jsonOjectLogdata.put("model", getDeviceName());

					jsonOjectLogdata.put("udid", pref.getGCM_ID());

					data.put("logData", jsonOjectLogdata);

					login.put("application", "IPHONE_APP");
					data.put("appVersion", "Android v 3.7.4");
					// The blue theme sends EUR as currency.
					data.put("currency", "EUR");
					data.put("OEM", Constant.OEM);
					data.put("couponType", couponType);


					float shippingdiscount1 = 0;
					float handlingdiscount1 = 0;

					// Sum the shipping and handling discounts of all applied coupons
					try
					{
						// Shipping and handling discounts are summed over every coupon entry. Each
						// pass rewrites the keys with the running sum, so they end at the total,
						// e.g. 1.50 and 2.00 give "3.50". A null coupon list throws into the
						// catch, which sends empty strings.
						if (!(couponPojolist.size() > 0))
						{
							data.putOpt("shippingDiscount", "");
							data.putOpt("handlingDiscount", "");
						}
						else
						{
							for (int j = 0; j < couponPojolist.size(); j++) {
								couponPojo = couponPojolist.get(j);
								shippingdiscount1 += Float.parseFloat(couponPojo.getShippingDiscount());
								handlingdiscount1 += Float.parseFloat(couponPojo.getHandlingDiscount());
								data.putOpt("shippingDiscount", String.format("%." + decimalPlaces + "f", shippingdiscount1));
								data.putOpt("handlingDiscount", String.format("%." + decimalPlaces + "f", handlingdiscount1));
							}
						}
					}
					catch (Exception e)
					{
						data.putOpt("shippingDiscount", "");
						data.putOpt("handlingDiscount", "");
						e.printStackTrace();
					}

					data.putOpt("langCode", getLanguageCode());
					data.putOpt("order_comments", "");
					// In the blue theme, paymentMethod is Invoice for invoice and zero orders and
					// PayUnity otherwise.
					if (isPaymentInvoice)
					{
						data.put("paymentMethod", "Invoice");
					}
					else
					{
						data.put("paymentMethod", "PayUnity");
					}

					float itemtotalPrice;

					// The item total uses promo prices when promo applies to list prices;
					// addProductPrice and addPromoPrice both include the handling-group prices.
					if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
					{
						itemtotalPrice = addPromoPrice();
					}
					else
					{
						itemtotalPrice = addProductPrice();
					}

					data.putOpt("apply_coupon", couponApplied);

					data.putOpt("shippingFee", String.format("%." + decimalPlaces + "f", Float.valueOf(shipping)));

					data.putOpt("isMobile", "Yes");

					// Blue PaidAmount is item total plus shipping minus the product, shipping and
					// handling discounts, e.g. 25.00 + 4.90 - (5.00 + 4.90 + 0.00) = 20.00. It is
					// copied into upddtaedorderTotalShipAmt and orderTotalWithShipping, so later
					// payment calls see the same amount.
					PaidAmount = itemtotalPrice + (Float.valueOf(shipping)) - (discount
							+ shippingdiscount1 + handlingdiscount1);
					upddtaedorderTotalShipAmt = PaidAmount;
					orderTotalWithShipping = (float) PaidAmount;
					data.putOpt("paidAmount", String.format("%." + decimalPlaces + "f", PaidAmount));

					data.putOpt("totalPrints", totalPrints);
					data.putOpt("totalImages", totalImages);

					data.putOpt("handlingFee", String.format("%." + decimalPlaces + "f", Float.valueOf(handlingFee)));
					// grosstotal is item total plus shipping, before discounts.
					data.putOpt("grosstotal", String.format("%." + decimalPlaces + "f", (itemtotalPrice + Double.parseDouble(shipping))));
					data.put("couponAmount", String.format("%." + decimalPlaces + "f", discount));

					cartData.put("items", jsonArrayItem);
					data.put("cartData", cartData);

					// This local JSON object hides the shipping field inside this block.
					// Salutation "1", "2" and "3" map to male, female and company, any other value
					// leaves gender out, and country is sent as SK.
					JSONObject shipping = new JSONObject();

					shipping.put("firstname", userDataResponce.getFirstName());
					shipping.put("lastname", userDataResponce.getLastName());
					shipping.put("country", "SK");
					shipping.put("address1", userDataResponce.getStreet());
					shipping.put("address2", userDataResponce.getHouseNum());
					shipping.put("street", userDataResponce.getStreet());
					if (userDataResponce.getSalutation().equalsIgnoreCase("1"))
					{
						shipping.put("gender", "male");

					}
					else if (userDataResponce.getSalutation().equalsIgnoreCase("2"))
					{
						shipping.put("gender", "female");
					}
					else if (userDataResponce.getSalutation().equalsIgnoreCase("3"))
					{
						shipping.put("gender", "company");
					}
					shipping.put("company", "");
					shipping.put("email", "");
					shipping.put("city", userDataResponce.getCity());
					shipping.put("state", "");
					shipping.put("postalcode", userDataResponce.getZipCode());
					shipping.put("DOB", userDataResponce.getDob());
					shipping.put("phone", userDataResponce.getPhone());
					shipping.put("title", userDataResponce.getTitle());
					shipping.put("houseNumber", userDataResponce.getHouseNum());

					addressDetails.put("shipping", shipping);

					data.put("addressDetails", addressDetails);
					login.put("data", data);
					Log.i("TAG", "json: " + login.toString());
					requestBody = login.toString();
					Log.i("ORDERSUBMIT request: ", requestBody.toString());

					NetworkRequest request = new NetworkRequest(utility.MULTI_ORDER_URL,
							requestBody, this, "MULTI_ORDERSUBMIT");
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					{
						request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
					else
					{
						request.execute();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}
			else
				if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK)
				{
					try
					{

						String couponType = sharedPreferences.getString(Constant.COUPON_TYPE, "");
						// Create HTTP request for order submit
						JSONArray jsonArrayItem = new JSONArray();

						int items = 0;
						int totalPrints = 0;
						int totalImages = 0;
						// The pink theme builds the same item fields with two differences: prints
						// and photos are summed for every item up front with no quantity fallback,
						// and the currency and handling fee go into the totals.
						for (int i = 0; i < myCartListItemBeanArray.size(); i++)
						{
							JSONObject jsonOject = new JSONObject();

							MyCartListItemBean myCartListItemBean = myCartListItemBeanArray.get(i);
							JsonProductInfoResponce jsonProductInfoResponce = myCartListItemBean
									.getJsonProductInfoResponce();
							jsonOject.putOpt("listPriceDate", jsonProductInfoResponce.getListPriceDate());

							try
							{

								if (!(couponPojolist == null) && couponPojolist.size() > 0)
								{
									for (int j = 0; j < couponPojolist.size(); j++) {

										if (couponPojolist.get(j).getAlbumCode().equals
												(myCartListItemBean.getAlbumCode()))
										{
											CouponPojo albumCoupon = couponPojolist.get(j);
											if (couponType.equalsIgnoreCase("PERCENT"))
											{
												jsonOject.putOpt("couponDiscount",
														String.format("%." + decimalPlaces + "f", (Float.parseFloat
																(albumCoupon.getCouponDiscount()))));

												jsonOject.putOpt("shippingDiscount", String.format("%." + decimalPlaces + "f", (Float.parseFloat
														(albumCoupon.getShippingDiscount()))));

												jsonOject.putOpt("handlingDiscount", String.format("%." + decimalPlaces + "f", (Float.parseFloat
														(albumCoupon.getHandlingDiscount()))));
											}
											else
											{
												if (couponType.equalsIgnoreCase("AMOUNT"))
												{
													jsonOject.putOpt("couponDiscount", "0");
													jsonOject.putOpt("shippingDiscount", "0");
													jsonOject.putOpt("handlingDiscount", "0");
												}
											}

										}
									}

								}
								else
								{
									jsonOject.putOpt("couponDiscount", "");
									jsonOject.putOpt("shippingDiscount", "");
									jsonOject.putOpt("handlingDiscount", "");
								}
							}
							catch (Exception Ec)
							{
								jsonOject.putOpt("couponDiscount", "");
								jsonOject.putOpt("shippingDiscount", "");
								jsonOject.putOpt("handlingDiscount", "");
							}

							// Prints and photos are added here for every item, before the branches
							// below add their own image counts.
							totalPrints += myCartListItemBean.getTotalMprints();
							totalImages += Integer.parseInt(myCartListItemBean.getNoOfPhotos());

							jsonOject.putOpt("productCode", jsonProductInfoResponce.getProjectCode());
							jsonOject.put("albumCode", myCartListItemBean.getAlbumCode());
							float unitPrice = Float.valueOf(myCartListItemBean.getProductPrice()) /
									myCartListItemBean.getProductQunty();

							List<JsonProductInfo_CoverPojo> jsonProductInfo_CoverPojoArary = jsonProductInfoResponce.getCoverPojo();

							if (jsonProductInfo_CoverPojoArary != null)
							{
								if (jsonProductInfo_CoverPojoArary.size() > 0)
								{
									jsonOject.put("coverCode", jsonProductInfo_CoverPojoArary.get(0).getCoverCode());

									jsonOject.put("coverPrice", String.format("%." + decimalPlaces + "f",
											(Float.valueOf(jsonProductInfo_CoverPojoArary.get(0).getCoverPriceString()))));
								}
							}
							else
							{
								jsonOject.put("coverCode", "");
								jsonOject.put("coverPrice", "");
							}
							List<JsonProductInfo_PaperPojo> jsonProductInfo_PaperPojoArr =
									jsonProductInfoResponce.getPaperPojo();
							if (jsonProductInfo_PaperPojoArr != null && jsonProductInfo_PaperPojoArr.size() > 0)
							{
								for (int j = 0; j < jsonProductInfo_PaperPojoArr.size(); j++)
								{
									if ((jsonProductInfo_PaperPojoArr.get(j).getPaperCode().equalsIgnoreCase(myCartListItemBean
											.getPaperCode()))
											|| (jsonProductInfo_PaperPojoArr.get(j).getPaperCode().equalsIgnoreCase(myCartListItemBean.getPaperCode())))
									{
										jsonOject.putOpt("paperCode", jsonProductInfo_PaperPojoArr
												.get(j).getPaperCode());
										jsonOject.put("paperPrice", String.format("%." + decimalPlaces + "f",
												(Float.parseFloat(jsonProductInfo_PaperPojoArr.get(j).getPaperPrice()))));
										break;
									}
								}
							}
							else
							{
								jsonOject.put("paperCode", "");
								jsonOject.put("paperPrice", "");
							}
							List<JsonProductInfo_CasesPojo> jsonProductInfo_CasesPojoArr =
									jsonProductInfoResponce.getCasesPojo();
							if (jsonProductInfo_CasesPojoArr != null && jsonProductInfo_CasesPojoArr.size() > 0)
							{
								jsonOject.put("caseCode", jsonProductInfo_CasesPojoArr.get(0)
										.getCaseCode());
								jsonOject.put("casePrice", String.format("%." + decimalPlaces + "f",
										(Float.parseFloat(jsonProductInfo_CasesPojoArr.get(0).getCasePriceString()))));
							}
							else
							{
								jsonOject.put("caseCode", "");
								jsonOject.put("casePrice", "");
							}
							List<JsonProductInfo_EnvelopePojo> jsonProductInfo_EnvelopePojo =
									jsonProductInfoResponce.getEnvelopePojo();
							if (jsonProductInfo_EnvelopePojo.size() > 0)
							{
								for (int j = 0; j < jsonProductInfo_EnvelopePojo.size(); j++)
								{
									if ((jsonProductInfo_EnvelopePojo.get(j).getEnvelopesCode()
											.equalsIgnoreCase(myCartListItemBean.getEnvelopeCode()))
											|| (jsonProductInfo_EnvelopePojo.get(j).getEnvelopesCode()
											.equalsIgnoreCase(myCartListItemBean.getEnvelopeCode())))
									{
										jsonOject.put("envelopesCode", jsonProductInfo_EnvelopePojo
												.get(j).getEnvelopesCode());
										jsonOject.put("envelopesPrice", String.format("%." + decimalPlaces + "f",
												(Float.parseFloat(jsonProductInfo_EnvelopePojo.get(j)
														.getEnvelopePriceString()))));
										break;
									}
								}

							}
							else
							{
								jsonOject.put("envelopesCode", "");
								jsonOject.put("envelopesPrice", "");
							}
							if (myCartListItemBeanArray.size() == 1)
							{
								if (myCartListItemBean.getProductQunty() > 1 || myCartListItemBean
										.getTotalMprints() > 1)
								{
									jsonOject.put("shipping", String.format("%." + decimalPlaces + "f",
											(Float.valueOf(shipping))));
								}
								else
								{
									jsonOject.put("shipping", String.format("%." + decimalPlaces + "f",
											(Float.valueOf(myCartListItemBean.getShippingPrice()))));
								}

							}
							else
							{
								jsonOject.put("shipping", String.format("%." + decimalPlaces + "f",
										(Float.valueOf(myCartListItemBean.getShippingPrice()))));
							}
							if (myCartListItemBeanArray.size() == 1)
							{
								if (myCartListItemBean.getProductQunty() > 1 || myCartListItemBean
										.getTotalMprints() > 1)
								{
									try
									{
										jsonOject.put("handling", String.format("%." + decimalPlaces + "f",
												(Float.valueOf(handlingFee))));
									}
									catch (Exception e)
									{
										e.printStackTrace();

										jsonOject.put("handling", "");
									}
								}
								else
								{
									try
									{
										jsonOject.put("handling", String.format("%." + decimalPlaces + "f",
												(Float.valueOf(myCartListItemBean.getHandlingPrice()))));
									}
									catch (Exception e)
									{
										e.printStackTrace();

										jsonOject.put("handling", "");
									}
								}
							}
							else
							{
								try
								{
									jsonOject.put("handling", String.format("%." + decimalPlaces + "f",
											(Float.valueOf(myCartListItemBean.getHandlingPrice()))));
								}
								catch (Exception e)
								{
									e.printStackTrace();

									jsonOject.put("handling", "");
								}
							}


							if (myCartListItemBean.isPhotoEnhancement())
							{
								jsonOject.put("isOptimize", "yes");
							}
							else
							{
								jsonOject.put("isOptimize", "no");
							}
							if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
							{

								if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
										.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
								{
									jsonOject.put("promoId", jsonProductInfoResponce.getPromoId());

									// Coupon code work for price change
									try
									{

										if (!(couponPojolist == null) && couponPojolist.size() > 0)
										{
											for (int j = 0; j < couponPojolist.size(); j++) {

												if (couponPojolist.get(j).getAlbumCode().equals(myCartListItemBean.getAlbumCode()))
												{
													if (Float.parseFloat(couponPojolist.get(j).getCouponDiscount()) <= 0)
													{
														if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
																.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
														{
															jsonOject.put("promoPrice", String.format("%." + decimalPlaces + "f", Float.parseFloat(myCartListItemBean.getPramoinfoproductPrice())));
															jsonOject.put("promoUnitPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getPramoinfoproductPrice())) / myCartListItemBean.getTotalMprints()));
														}
														else
														{
															jsonOject.put("promoPrice", String.format("%." + decimalPlaces + "f", Float.parseFloat(myCartListItemBean.getProductPrice())));
															jsonOject.put("promoUnitPrice", String.format("%." + decimalPlaces + "f", (unitPrice) / myCartListItemBean.getTotalMprints()));
														}
														if (myCartListItemBean.getProductPreview().equalsIgnoreCase("PRINT") ||
																myCartListItemBean.getProductPreview().equalsIgnoreCase("POLAROID"))
														{
															totalImages += Integer.parseInt(myCartListItemBean.getNoOfPhotos());
															jsonOject.put("totalImages", myCartListItemBean.getNoOfPhotos());
															jsonOject.put("totalPrints", myCartListItemBean.getTotalMprints());
															jsonOject.put("quantity", myCartListItemBean.getTotalMprints());
															jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice
																	()) / myCartListItemBean.getTotalMprints())));

															if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
															{
																if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
																		.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
																{

																	jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
																	jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
																}
																else
																{
																	jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
																	jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
																}
															}
															else
															{
																jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
																jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
															}
														}
														else
														{
															int counts = dataBase.getTotalImages(myCartListItemBean
																	.getProductName());
															totalImages += counts;
															jsonOject.put("totalImages", counts);
															jsonOject.put("totalPrints", myCartListItemBean.getTotalMprints());
															jsonOject.put("quantity", myCartListItemBean.getProductQunty());
															jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float
																	.parseFloat(myCartListItemBean.getProductPrice()))));

															if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
															{
																if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
																		.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
																{

																	jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getPramoinfoproductPrice()) * myCartListItemBean.getProductQunty())));

																	jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																			.getPramoinfoproductPrice()))));
																}
																else
																{
																	jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
																	jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (unitPrice)));
																}
															}
															else
															{
																jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
																jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (unitPrice)));
															}
														}
													}
													else
													{
														if (myCartListItemBean.getProductPreview().equalsIgnoreCase("PRINT") ||
																myCartListItemBean.getProductPreview().equalsIgnoreCase("POLAROID"))
														{
															totalImages += Integer.parseInt(myCartListItemBean.getNoOfPhotos());
															jsonOject.put("totalImages", myCartListItemBean.getNoOfPhotos());
															jsonOject.put("totalPrints", myCartListItemBean.getTotalMprints());
															jsonOject.put("quantity", myCartListItemBean.getTotalMprints());
															if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
															{
																if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
																		.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
																{

																	jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																			.getPramoinfoproductPrice()) / myCartListItemBean.getTotalMprints())));


																	jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																			.getPramoinfoproductPrice()))));
																	jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																			.getPramoinfoproductPrice()) / myCartListItemBean.getTotalMprints())));
																}
																else
																{
																	jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																			.getProductPrice()) / myCartListItemBean.getTotalMprints())));


																	jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																			.getPramoinfoproductPrice()) * myCartListItemBean
																			.getProductQunty())));
																	jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																			.getPramoinfoproductPrice()))));
																}
															}
															else
															{
																jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																		.getProductPrice()) / myCartListItemBean.getTotalMprints())));


																jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																		.getProductPrice()))));
																jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
															}
														}
														else
														{
															int counts = dataBase.getTotalImages(myCartListItemBean
																	.getProductName());
															totalImages += counts;
															jsonOject.put("totalImages", counts);
															jsonOject.put("totalPrints", myCartListItemBean.getTotalMprints());
															jsonOject.put("quantity", myCartListItemBean.getProductQunty());
															jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float
																	.parseFloat(myCartListItemBean.getProductPrice()))));
															if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
															{
																if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
																		.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
																{

																	jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																			.getPramoinfoproductPrice()) * myCartListItemBean.getProductQunty())));

																	jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																			.getPramoinfoproductPrice()))));
																}
																else
																{
																	jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
																	jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (unitPrice)));
																}
															}
															else
															{
																jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
																jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (unitPrice)));
															}
														}
													}

												}
											}

										}

									}
									catch (Exception e)
									{
										// The item keeps the prices already set for it
									}

								}
								else
								{
									if (myCartListItemBean.getProductPreview().equalsIgnoreCase("PRINT") ||
											myCartListItemBean.getProductPreview().equalsIgnoreCase("POLAROID"))
									{
										totalImages += Integer.parseInt(myCartListItemBean.getNoOfPhotos());
										jsonOject.put("totalImages", myCartListItemBean.getNoOfPhotos());
										jsonOject.put("totalPrints", myCartListItemBean.getTotalMprints());
										jsonOject.put("quantity", myCartListItemBean.getTotalMprints());
										jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice
												()) / myCartListItemBean.getTotalMprints())));


										if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
										{
											if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
													.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
											{

												jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
												jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
											}
											else
											{
												jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
												jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
											}
										}
										else
										{
											jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
											jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
										}
									}
									else
									{
										int counts = dataBase.getTotalImages(myCartListItemBean
												.getProductName());
										totalImages += counts;
										jsonOject.put("totalImages", counts);
										jsonOject.put("totalPrints", myCartListItemBean.getTotalMprints());
										jsonOject.put("quantity", myCartListItemBean.getProductQunty());
										jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float
												.parseFloat(myCartListItemBean.getProductPrice()))));


										if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
										{
											if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
													.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
											{

												jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getPramoinfoproductPrice()) * myCartListItemBean.getProductQunty())));

												jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
														.getPramoinfoproductPrice()))));
											}
											else
											{
												jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
												jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (unitPrice)));
											}
										}
										else
										{
											jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
											jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (unitPrice)));
										}
									}
								}
							}
							else
							{
								if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce
										.getPromoId().equals("")) && !(jsonProductInfoResponce.getPromoId()
										.isEmpty()))
								{
									if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce
											.getPromoId().equals("")) && !(jsonProductInfoResponce.getPromoId()
											.isEmpty()))
									{
										jsonOject.put("promoPrice", String.format("%." + decimalPlaces + "f", Float.parseFloat(myCartListItemBean.getPramoinfoproductPrice())));
										jsonOject.put("promoUnitPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getPramoinfoproductPrice())) / myCartListItemBean.getTotalMprints()));
									}
									else
									{
										jsonOject.put("promoPrice", String.format("%." + decimalPlaces + "f", Float.parseFloat(myCartListItemBean.getProductPrice())));
										jsonOject.put("promoUnitPrice", String.format("%." + decimalPlaces + "f", (unitPrice) / myCartListItemBean.getTotalMprints()));
									}
									jsonOject.put("promoId", jsonProductInfoResponce.getPromoId());
								}
								if (myCartListItemBean.getProductPreview().equalsIgnoreCase("PRINT") ||
										myCartListItemBean.getProductPreview().equalsIgnoreCase("POLAROID"))
								{
									totalImages += Integer.parseInt(myCartListItemBean.getNoOfPhotos());
									jsonOject.put("totalImages", myCartListItemBean.getNoOfPhotos());
									jsonOject.put("totalPrints", myCartListItemBean.getTotalMprints());
									jsonOject.put("quantity", myCartListItemBean.getTotalMprints());
									jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()) / myCartListItemBean.getTotalMprints())));


									if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
									{
										if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
												.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
										{

											jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
											jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
										}
										else
										{
											jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
											jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
										}
									}
									else
									{
										jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
										jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
									}
								}
								else
								{
									int counts = dataBase.getTotalImages(myCartListItemBean
											.getProductName());
									totalImages += counts;
									jsonOject.put("totalImages", counts);
									jsonOject.put("totalPrints", myCartListItemBean.getTotalMprints());
									jsonOject.put("quantity", myCartListItemBean.getProductQunty());
									jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));

									if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
									{
										if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
												.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
										{

											jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getPramoinfoproductPrice()) * myCartListItemBean.getProductQunty())));

											jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
													.getPramoinfoproductPrice()))));
										}
										else
										{
											jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
											jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (unitPrice)));
										}
									}
									else
									{
										jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
										jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (unitPrice)));
									}
								}
							}

							jsonArrayItem.put(items, jsonOject);
							items++;
						}

						JSONObject login = new JSONObject();
						JSONObject data = new JSONObject();
						JSONObject addressDetails = new JSONObject();
						JSONObject cartData = new JSONObject();

						JSONObject jsonOjectLogdata = new JSONObject();

						if (pref.getUploadFromWifi())
						{
							jsonOjectLogdata.put("connectionType", "wifi");
						}
						else
						{
							jsonOjectLogdata.put("connectionType", "cellular");
						}

						jsonOjectLogdata.put("model", getDeviceName());

						jsonOjectLogdata.put("udid", pref.getGCM_ID());

						data.put("logData", jsonOjectLogdata);

						login.put("application", "IPHONE_APP");
						data.put("appVersion", "Android v 3.7.4");
						data.put("currency", Constant.CURRENCY);
						data.put("OEM", Constant.OEM);
						data.put("couponType", couponType);


						float shippingdiscount1 = 0;
						float handlingdiscount1 = 0;

						// Sum the shipping and handling discounts of all applied coupons
						try
						{
							if (!(couponPojolist.size() > 0))
							{
								data.putOpt("shippingDiscount", "");
								data.putOpt("handlingDiscount", "");
							}
							else
							{
								for (int j = 0; j < couponPojolist.size(); j++) {
									couponPojo = couponPojolist.get(j);
									shippingdiscount1 += Float.parseFloat(couponPojo.getShippingDiscount());
									handlingdiscount1 += Float.parseFloat(couponPojo.getHandlingDiscount());
									data.putOpt("shippingDiscount", String.format("%." + decimalPlaces + "f", shippingdiscount1));
									data.putOpt("handlingDiscount", String.format("%." + decimalPlaces + "f", handlingdiscount1));
								}
							}
						}
						catch (Exception e)
						{
							data.putOpt("shippingDiscount", "");
							data.putOpt("handlingDiscount", "");
							e.printStackTrace();
						}


						float itemtotalPrice;

						if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
						{
							itemtotalPrice = addPromoPrice();
						}
						else
						{
							itemtotalPrice = addProductPrice();
						}


						data.putOpt("langCode", getLanguageCode());
						data.putOpt("order_comments", "");
						// The pink theme sends paymentMethod PayPal, whichever provider was
						// chosen.
						data.put("paymentMethod", "PayPal");

						data.putOpt("apply_coupon", couponApplied);

						data.putOpt("shippingFee", String.format("%." + decimalPlaces + "f", Float.valueOf(shipping)));

						data.putOpt("isMobile", "Yes");

						// Pink PaidAmount also adds handlingFee, e.g. 25.00 + 4.90 + 1.50 - (5.00
						// + 0.00 + 0.00) = 26.40.
						PaidAmount =
								itemtotalPrice + (Float.valueOf(shipping)) + (Float.valueOf(handlingFee)) - (discount + shippingdiscount1
										+ handlingdiscount1);

						upddtaedorderTotalShipAmt = PaidAmount;
						orderTotalWithShipping = (float) PaidAmount;
						data.putOpt("paidAmount", String.format("%." + decimalPlaces + "f", PaidAmount));

						data.putOpt("totalPrints", totalPrints);
						data.putOpt("totalImages", totalImages);

						data.putOpt("handlingFee", String.format("%." + decimalPlaces + "f", Float.valueOf(handlingFee)));
						// grosstotal is item total plus shipping plus handling fee, before
						// discounts.
						data.putOpt("grosstotal", String.format("%." + decimalPlaces + "f", (itemtotalPrice + Double.parseDouble(shipping)
								+ Double.parseDouble(handlingFee))));
						data.put("couponAmount", String
								.format("%." + decimalPlaces + "f", discount));

						cartData.put("items", jsonArrayItem);
						data.put("cartData", cartData);

						// Added to make different shipping & Billing address
						if (nameValuePairBilling.size() == 0)
						{
							// With no billing entries, the shipping map is sent as both billing
							// and shipping. Email, house number, street and birth date come from
							// preferences, and makePhoneNo cleans the phone number.
							JSONObject billing = new JSONObject();
							billing.put("firstname", nameValuePairShipping.get("firstName"));
							billing.put("lastname", nameValuePairShipping.get("lastName"));
							billing.put("country", nameValuePairShipping.get("country"));
							billing.put("address1", nameValuePairShipping.get("addressLine1"));
							billing.put("address2", nameValuePairShipping.get("addressLine2"));
							billing.put("company", nameValuePairShipping.get("company"));
							billing.put("city", nameValuePairShipping.get("city"));
							billing.put("state", nameValuePairShipping.get("stateProvince"));
							billing.put("postalcode", nameValuePairShipping.get("zip"));

							billing.put("email", pref.getUSERNAME());
							billing.put("phone", makePhoneNo(nameValuePairShipping.get("phoneNumber")));
							billing.put("houseNumber", pref.getHouseNumber());
							billing.put("street", pref.getStreet());
							billing.put("DOB", pref.getDOB());

							addressDetails.put("billing", billing);
							addressDetails.put("shipping", billing);


						}
						else if (nameValuePairBilling.size() > 0)
						{
							JSONObject billing = new JSONObject();
							billing.put("firstname", nameValuePairBilling.get("firstName_billing"));
							billing.put("lastname", nameValuePairBilling.get("lastName_billing"));
							billing.put("country", nameValuePairBilling.get("country_billing"));
							billing.put("address1", nameValuePairBilling.get("addressLine1_billing"));
							billing.put("address2", nameValuePairBilling.get("addressLine2_billing"));
							billing.put("company", nameValuePairBilling.get("company_billing"));
							billing.put("city", nameValuePairBilling.get("city_billing"));
							billing.put("state", nameValuePairBilling.get("stateProvince_billing"));
							billing.put("postalcode", nameValuePairBilling.get("zip_billing"));
							billing.put("email", pref.getUSERNAME());

							billing.put("phone", makePhoneNo(nameValuePairBilling.get("phoneNumber_billing")));
							billing.put("houseNumber", pref.getHouseNumber());
							billing.put("street", pref.getStreet());
							billing.put("DOB", pref.getDOB());

							JSONObject shipping = new JSONObject();
							shipping.put("firstname", nameValuePairShipping.get("firstName"));
							shipping.put("lastname", nameValuePairShipping.get("lastName"));
							shipping.put("country", nameValuePairShipping.get("country"));
							shipping.put("address1", nameValuePairShipping.get("addressLine1"));
							shipping.put("address2", nameValuePairShipping.get("addressLine2"));
							shipping.put("company", nameValuePairShipping.get("company"));
							shipping.put("city", nameValuePairShipping.get("city"));
							shipping.put("state", nameValuePairShipping.get("stateProvince"));
							shipping.put("postalcode", nameValuePairShipping.get("zip"));
							shipping.put("email", pref.getUSERNAME());

							String gender = nameValuePairShipping.get("gender");
							Log.i("json gen pay", gender);
							shipping.put("gender", gender);
							shipping.put("phone", makePhoneNo(nameValuePairShipping.get("phoneNumber")));
							shipping.put("houseNumber", pref.getHouseNumber());
							shipping.put("street", pref.getStreet());
							shipping.put("DOB", pref.getDOB());

							addressDetails.put("billing", billing);
							addressDetails.put("shipping", shipping);

						}

						data.put("addressDetails", addressDetails);

						login.put("data", data);
						requestBody = login.toString();
						Log.i("ORDERSUBMIT", "HK_ json: " + requestBody);

						// The pink request is tagged ORDERSUBMIT; onSucess handles both order tags
						// in the same branch.
						NetworkRequest request = new NetworkRequest(utility.ORDERSUBMIT_URL,
								requestBody, this, "ORDERSUBMIT");
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
						{
							request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						}
						else
						{
							request.execute();
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

				}

		}
		else
		{
			Toast.makeText(mContext, utility.getString(Constant.Misc_nointernet_title,
					pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_SHORT).show();

		}

	}
	/**
	 * Strips spaces, parentheses and other whitespace from a phone number, e.g. "(0123) 45 67"
	 * becomes "01234567". A null number throws inside the try, and null is returned.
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
	 /**
	  * Adds one row per handling group with a non-zero price, labelled with the string for key
	  * Payment_label_handling plus the group key. If no row was added, the handling section and
	  * its divider are hidden. A null map or a bad price is only logged.
	  */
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
			           
			            if( HandlingMap.get(key)!=null && Float.parseFloat(HandlingMap.get(key))!=0)
			            {
			            LinearLayout row = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.handling_fee_item_layout, null);
			            
			            TextView  tv_handling_group=(TextView)row.findViewById(R.id.tv_handling_group);
			            tv_handling_group.setText(utility.getString(Constant.Payment_label_handling+key,pref.getCheckedRadioButtonName(mContext)));
						             
			            // Formatting twice, with the dot restored, gives stable text, e.g. "1.5"
			            // becomes "1.50".
			            String HandlingString=String.format("%."+decimalPlaces+"f", Float.valueOf(HandlingMap.get(key)));
			            HandlingString=String.format("%."+decimalPlaces+"f", Float.valueOf(HandlingString));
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
	  * True when the promo price is strictly greater than the product price, e.g. ("10.00",
	  * "12.50") is true and ("10.00", "10.00") is false. Text that cannot be parsed, including an
	  * empty promo price, gives false. A null argument throws NullPointerException, which is not
	  * caught here.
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
		// Inflates one payment row for the cart item at productIndex: quantity and localized
		// product name, project name, paper and envelope names, the price rounded to
		// decimalPlaces, a struck-through promo price when it is higher, and a page or print
		// summary. It also updates the shared decimalPlaces from the item's currency data.
		MyCartListItemBean bean = myCartListItemBeanArray.get(productIndex);
	
		String productPrice=bean.getProductPrice();
		
		try {
			

			List<JsonProductInfo_CurrencyExchangePojo>jsonProductInfo_CurrencyExchangePojoList;
		 jsonProductInfo_CurrencyExchangePojoList=myCartListItemBeanArray.get(productIndex).getJsonProductInfoResponce().getCurrencyExchangePojo();
			// The blue theme takes decimals from EUR for HF-AT or CZK for HF-CZ, and the pink
			// theme from Constant.CURRENCY. The first match wins; with no match, decimalPlaces
			// keeps its previous value.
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
				
			 
			 // The price is formatted to the chosen decimals, e.g. "12.5" with 2 places gives
			 // "12.50"; a comma written by the locale is turned back into a dot.
			 productPrice=String.format("%."+decimalPlaces+"f", Float.valueOf(productPrice));
			 productPrice=productPrice.replace(',', '.');   
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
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
			
			 // An empty promo price is left unchanged, so the strike-through check returns false
			 // for it.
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
		
		
		
		
		
		// Both kinds of item show their quantity as the leading count.
		int noOfPhotos=0;
		
		if(bean.getProductPreview().equalsIgnoreCase("PRINT")){
			noOfPhotos=bean.getProductQunty();
		}else{
			noOfPhotos=bean.getProductQunty();
			
		}
		
		String productName="";
		// The product name follows the chosen language; a language not listed leaves it empty.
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
		
		
		
		// round() applies HALF_UP to the float value before it is formatted again.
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
		
	
		// The blue theme shows the amount with the currency tag and separator; the pink theme
		// writes the currency code before the plain amount.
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
	    	  tv_totalPrice.setTextColor(Color.BLACK); 
	      }
	
		// PRINT rows show field 0 with the first label part, then quantity minus field 4 with the
		// second part. The label string has two comma-separated parts whose %@ placeholders are
		// removed, e.g. "2,30,30,0,0" shows 2 and 30.
		if(bean.getProductPreview().equalsIgnoreCase("PRINT")){
			
			String[] printSplitString=bean.getImageCountAndType().split(",");
			
			int productQuantity=Integer.parseInt(printSplitString[1]);
			int photoCount=Integer.parseInt(printSplitString[4]);
			int remainPhotocount=productQuantity-photoCount;
			
			String[] printCount=utility.getString(Constant.Select_photos_mprint_info_label_photocount,pref.getCheckedRadioButtonName(mContext)).split(",");	
				((TextView)row.findViewById(R.id.bookPagePhotoCountText)).setText(printSplitString[0]+printCount[0].replace("%@", "")+", "+remainPhotocount+printCount[1].replace("%@", ""));
			
		}else if(bean.getProductPreview().equalsIgnoreCase("POLAROID")){
			
			
			String[] polaSplitString=bean.getImageCountAndType().split(",");
		
			String[] pCount=utility.getString(Constant.Select_photos_mprint_info_label_photocount,pref.getCheckedRadioButtonName(mContext)).split(",");	
			
			((TextView)row.findViewById(R.id.bookPagePhotoCountText)).setText(polaSplitString[0]+pCount[0].replace("%@", "")+", "+polaSplitString[4]+pCount[1].replace("%@", ""));
			
		}else{
			// Other products add the database count of large images to their photo count, e.g. 40
			// photos and 2 large images show 42. The page count is shown only from 2 pages up.
			int biggerImagecount=dataBase.getBgImagesCount(bean.getProductName());
			
			int photoCount=Integer.parseInt(bean.getNoOfPhotos())+biggerImagecount;
			int noOfPages=Integer.parseInt(bean.getNoOfPages());
			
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
	/**
	 * Failure with a request type: closes the progress dialog and, for SAVE, shows the
	 * save-failure dialog. Other types are only logged, and the screen stays open.
	 */
	@Override
	public void onFailure(String requestType, String result) {
		
		try {
			if (progressDialog != null && progressDialog.isShowing()) {

				progressDialog.dismiss();
				progressDialog.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(requestType.equalsIgnoreCase("SAVE")){
			showAlertDialogGuestUser(utility.getString(Constant.order_albumsave_failure_message,pref.getCheckedRadioButtonName(mContext)),utility.getString(Constant.order_albumsave_failure_title,pref.getCheckedRadioButtonName(mContext)),utility.getString(Constant.order_albumsave_failure_ok,pref.getCheckedRadioButtonName(mContext)));
		}
		Log.w(getClass().getSimpleName(), "onFailure  1481"+result);
		
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	/**
	 * Simple message dialog: an empty title hides the title view, and an empty button text falls
	 * back to the ok resource.
	 */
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
			// strTitle must not be null, because length() is called first; a NullPointerException
			// is caught below and no dialog is shown.
			if (strTitle.length() == 0 || strTitle.equals(null) || strTitle.equalsIgnoreCase("")) {
				title.setVisibility(View.GONE);
			} else {
				title.setVisibility(View.VISIBLE);
				title.setText(strTitle);
			}
			msg.setText(str);

			cancel.setVisibility(View.GONE);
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
	
	/**
	 * Invoice confirmation dialog with a visible check box and OK and cancel buttons; empty texts
	 * fall back to the ok and cancel resources.
	 */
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

    /**
     * Coupon dialog. Apply hides the keyboard and, for a non-empty code, starts the save chain
     * from item 0 with isDisplayCouponAppllied set, so the last SAVE reply applies the coupon.
     * Cancel clears that flag.
     */
    private void showAlertForCoupanCode() {
        try {
            final Dialog dialog = new Dialog(mContext, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.custom_dialog_layout);

            Button yesButton = (Button) dialog
                    .findViewById(R.id.yesButton);
            Button noButton = (Button) dialog.findViewById(R.id.noButton);

            final TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setVisibility(View.VISIBLE);

            final TextView dialogMessage = (TextView) dialog.findViewById(R.id.dialogMessage);
            dialogMessage.setPadding(0, 0, 0, 0);

            final EditText editTextProjectName = (EditText) dialog
                    .findViewById(R.id.editTextProjectName);
            utility.isRemoveEmoji(editTextProjectName, 1);

            title.setText(utility.getString(constant.payment_couponcode_alert_title, pref.getCheckedRadioButtonName(mContext)));
            dialogMessage.setText(utility.getString(constant.payment_couponcode_alert_message, pref.getCheckedRadioButtonName(mContext)));
            editTextProjectName.setHint(utility.getString(constant.payment_couponcode_alert_placeholder_title, pref.getCheckedRadioButtonName(mContext)));
            yesButton.setText(utility.getString(constant.payment_couponcode_alert_apply_action, pref.getCheckedRadioButtonName(mContext)));
            noButton.setText(utility.getString(constant.payment_couponcode_alert_cancel_action, pref.getCheckedRadioButtonName(mContext)));


            // The keyboard is requested for the code field as soon as the dialog opens.
            editTextProjectName.requestFocus();
            InputMethodManager inputMethodMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodMgr.showSoftInput(editTextProjectName,
                    InputMethodManager.SHOW_IMPLICIT);

            yesButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Animation animationLoad = AnimationUtils.loadAnimation(
                            v.getContext(), R.anim.image_click);
                    v.startAnimation(animationLoad);
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        dialog.dismiss();

                        couponvalue = editTextProjectName.getText().toString()
                                .trim();


                        if (!couponvalue.equalsIgnoreCase("")) {
                            isDisplayCouponAppllied = true;
                            myCartListPosition = 0;
                            if (myCartListItemBeanArray.get(0).getProductPreview()
                                    .equalsIgnoreCase("PRINT")) {
                                String[] splitedText = myCartListItemBeanArray
                                        .get(0).getImageCountAndType()
                                        .split(",");
                                if (splitedText[2].equals("0")
                                        || splitedText[3].equals("0")) {
                                    if (!splitedText[2].equals("0")) {
                                        callSave(0);
                                    } else if (!splitedText[3].equals("0")) {
                                        callSave(0);
                                    }
                                } else {
                                    splitPrintObjects(myCartListPosition);
                                }
                            } else
                                callSave(0);
                        } else
                            isDisplayCouponAppllied = false;

                    } catch (Exception e) {
                        e.printStackTrace();
                        isDisplayCouponAppllied = false;
                    }
                }
            });

            noButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    dialog.dismiss();
                    isDisplayCouponAppllied = false;
                }
            });
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }




    /**
     * One-button dialog used for save failures and guest invoice messages. A null or empty title
     * hides the title, and an empty action uses the ok resource.
     */
    public void showAlertDialogGuestUser(String message, String title,
                                         String action) {
        try {
            final Dialog dialog = new Dialog(PaymentNew.this,
                    R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            dialog.setContentView(R.layout.custom_dailog);

            TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
            TextView ok = (TextView) dialog.findViewById(R.id.ok);
            TextView title1 = (TextView) dialog.findViewById(R.id.title);
            TextView msg = (TextView) dialog.findViewById(R.id.msg);

            if (title == null || title.length() == 0 || title.equalsIgnoreCase("")) {
                title1.setVisibility(View.GONE);
            } else {
                title1.setVisibility(View.VISIBLE);
                title1.setText(title);
            }
            msg.setText(message);
            cancel.setVisibility(View.GONE);

            if (action == null || action.length() == 0 || action.equalsIgnoreCase("")) {
                ok.setText(getResources().getString(R.string.ok));
            } else {
                ok.setText(action);
            }

            ok.setOnClickListener(new View.OnClickListener() {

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

    /**
     * Failure callback with an error code: it only closes the progress dialog.
     */
    @Override
    public void onFailure(final String apiName, String error, int errorCode) {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog.cancel();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a device name from Build. When the model starts with the manufacturer, only the model
     * is capitalized; otherwise manufacturer and model are joined, e.g. "abc" with "X1" and "abc"
     * with "abc X1" both give "Abc X1". The prefix check is case-sensitive.
     */
    public String getDeviceName() {
        String deviceName = "";
        try {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            if (model.startsWith(manufacturer)) {
                deviceName = capitalize(model);
            } else {
                deviceName = capitalize(manufacturer) + " " + model;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return deviceName;
    }

    /**
     * Upper-cases the first character unless it is already uppercase; null or empty input gives
     * "".
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Screen height in pixels from the default display, using getSize from API 13 on and the older
     * getHeight before; returns 0 if either call fails.
     */
    @SuppressLint("NewApi")
    private int getDeviceHeight() {
        int height = 0;
        try {
            WindowManager windowManager;
            Point size;
            size = new Point();
            windowManager = getWindowManager();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                windowManager.getDefaultDisplay().getSize(size);
                height = size.y;
            } else {
                height = windowManager.getDefaultDisplay().getHeight();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return height;
    }

    /**
     * When the activity handles a configuration change itself, orientation is set to landscape
     * whatever the new configuration, so the landscape-only layout code keeps running.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.getResources().getConfiguration();
        orientation = Configuration.ORIENTATION_LANDSCAPE;
        Log.i("change", " screen orietation ");

    }

    /**
     * Saves the SAVE reply, coupon results, working cart, applied code, shipping-discount text and
     * PayUnity resource path; onRestoreInstanceStateCustom reads the same keys.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            outState.putSerializable("saveapiresult", jsonSaveResponce);
            outState.putSerializable("coupanapiresultforlist",
                    (Serializable) couponPojolist);
            outState.putSerializable("coupanapiresult", couponPojo);
            outState.putSerializable("myCartListItemBeanArray",
                    (Serializable) myCartListItemBeanArray);
            outState.putString("apply_coupon", couponApplied);
            outState.putString("shippingDiscount", shippingDiscountAmountStr);

            // save the resource path
            outState.putString("STATE_RESOURCE_PATH", resourcePath);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the saved state and redraws the coupon results the way the APPLY_COUPON handler
     * does: sums product, shipping and handling discounts, shows their rows, rebuilds the base
     * total and shows the discounted total, switching to the place-order button when it is 0. Only
     * NumberFormatException is caught here; other exceptions reach onCreate.
     */
    protected void onRestoreInstanceStateCustom(Bundle savedInstanceState) {
        try {
            myCartListItemBeanArray = (List<MyCartListItemBean>) savedInstanceState.getSerializable("myCartListItemBeanArray");
            couponApplied = savedInstanceState.getString("apply_coupon");

            jsonSaveResponce = (JsonSaveResponce) savedInstanceState.getSerializable("saveapiresult");

            shippingDiscountAmountStr = savedInstanceState.getString("shippingDiscount");

            couponPojolist = (List<CouponPojo>) savedInstanceState.getSerializable("coupanapiresultforlist");

            if (couponPojolist != null && couponPojolist.get(0).isSuccess()) {
                double total = 0, totalshipamt = 0, totalhandamt = 0;
                for (int i = 0; i < couponPojolist.size(); i++) {
                    // Product discounts add onto the discount field, which is 0.0 in a fresh
                    // instance.
                    String productDiscount = String.format("%." + decimalPlaces + "f", Float.parseFloat(couponPojolist.get(i).getCouponDiscount()));
                    discount = discount + Double.parseDouble(productDiscount.replace(',', '.'));


                    try {
                        if (!couponPojolist.get(i).getShipping().isEmpty() ||
                                !couponPojolist.get(i).getShipping().equals(null) ||
                                !couponPojolist.get(i).getShipping().equals("") || !couponPojolist.get(i).getShipping().equals("\"\"")) {

                            String shippingTotal = String.format("%." + decimalPlaces + "f", (float) Float.parseFloat(couponPojolist.get(i).getShipping()));
                            String shippingDiscount = String.format("%." + decimalPlaces + "f", Float.parseFloat(couponPojolist.get(i).getShippingDiscount()));
                            totalshipamt = totalshipamt + Double.parseDouble(shippingDiscount.replace(',', '.'));

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        if (!couponPojolist.get(i).getHandling().isEmpty() ||
                                !couponPojolist.get(i).getHandling().equals(null) || !couponPojolist.get(i).getHandling().equals("")
                                || !couponPojolist.get(i).getHandling().equals("\"\"")) {

                            String handling = String.format("%." + decimalPlaces + "f", (float) Float.parseFloat(couponPojolist.get(i).getHandling()));
                            String handlingDiscount = String.format("%." + decimalPlaces + "f", Float.parseFloat(couponPojolist.get(i).getHandlingDiscount()));
                            totalhandamt = totalhandamt + Double.parseDouble(handlingDiscount.replace(',', '.'));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                //set the coupon product charges
                if (discount > 0) {
                    dividerGray6.setVisibility(View.VISIBLE);
                    ll_top1.setVisibility(View.VISIBLE);
                    String productDiscountAmount = String.format("%." + decimalPlaces + "f", discount);
                    tv_product_discount_amount.setText("-" + Constant.getAmountWithCurrencyTag(productDiscountAmount).replace(".", Constant.CURRENCY_SEPERATOR));
                } else {
                    dividerGray6.setVisibility(View.GONE);
                    ll_top1.setVisibility(View.GONE);
                }

                //set the coupon shipping charges
                if (totalshipamt > 0 && totalshipamt >= shippingCharge) {
                    // The shipping-discount row shows when the summed discount is positive and at
                    // least shippingCharge, or when the saved text is positive. Otherwise the
                    // shipping discount does not count toward the total.
                    ll_top2.setVisibility(View.VISIBLE);
                    shippingDiscountAmountStr = totalshipamt + "";
                    tv_shiping_discount_amount.setText("-" + Constant.getAmountWithCurrencyTag(shippingDiscountAmountStr).replace(".", Constant.CURRENCY_SEPERATOR));
                } else if (Double.parseDouble(shippingDiscountAmountStr) > 0) {
                    ll_top2.setVisibility(View.VISIBLE);
                    tv_shiping_discount_amount.setText("-" + Constant.getAmountWithCurrencyTag(shippingDiscountAmountStr).replace(".", Constant.CURRENCY_SEPERATOR));
                } else {
                    totalshipamt = 0;
                    ll_top2.setVisibility(View.GONE);
                }

                //set the coupon handling charges
                if (totalhandamt > 0 && totalhandamt >= handlingCharge) {
                    // The handling-discount row shows when the sum is positive and at least
                    // handlingCharge; otherwise it is dropped from the total.
                    ll_top3.setVisibility(View.VISIBLE);
                    tv_handling_discount_amount.setText("-" + Constant.getAmountWithCurrencyTag(totalhandamt + "").replace(".", Constant.CURRENCY_SEPERATOR));
                    tv_handling_discount_label.setVisibility(View.VISIBLE);
                    tv_handling_discount_label.setText(utility.getString(constant.payment_couponcode_hangling_discount_label, pref.getCheckedRadioButtonName(mContext)));
                } else {
                    totalhandamt = 0;
                    ll_top3.setVisibility(View.GONE);
                }


                SharedPreferences prefs = getSharedPreferences(Constant.COUPON_PREF, MODE_PRIVATE);
                String applypromoproduct = prefs.getString(Constant.APPLY_PROMO_PRODUCT, "");
                String applyon = prefs.getString(Constant.APPLY_ON, "");
                if (applypromoproduct.equalsIgnoreCase("Yes") && applyon.equalsIgnoreCase("List")) {
                    try {
                        orderTotalWithShipping = addPromoPrice() + (float) shippingCharge;
                        String orderTotalWithShippingwithFormat = String.format("%." + decimalPlaces + "f", orderTotalWithShipping);
                        orderTotalWithShippingwithFormat = orderTotalWithShippingwithFormat.replace(',', '.');

                        orderTotalShipAmt = Float.parseFloat(orderTotalWithShippingwithFormat);

                        String displayPriceWithCurrency = Constant.getAmountWithCurrencyTag(orderTotalWithShippingwithFormat + "");
                        displayPriceWithCurrency = displayPriceWithCurrency.replace(".", Constant.CURRENCY_SEPERATOR);
                        tv_orderTotal.setText(displayPriceWithCurrency);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        orderTotalWithShipping = addProductPrice() + (float) shippingCharge;
                        String orderTotalWithShippingwithFormat = String.format("%." + decimalPlaces + "f", orderTotalWithShipping);
                        orderTotalWithShippingwithFormat = orderTotalWithShippingwithFormat.replace(',', '.');

                        orderTotalShipAmt = Float.parseFloat(orderTotalWithShippingwithFormat);

                        String displayPriceWithCurrency = Constant.getAmountWithCurrencyTag(orderTotalWithShippingwithFormat + "");
                        displayPriceWithCurrency = displayPriceWithCurrency.replace(".", Constant.CURRENCY_SEPERATOR);
                        tv_orderTotal.setText(displayPriceWithCurrency);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The discounted total is the rebuilt base minus the three discounts, taken as an
                // absolute value and rounded to decimalPlaces, e.g. 30.00 - (5.00 + 4.90 + 0.00) =
                // 20.10.
                List<Double> list = new ArrayList<Double>();
                list.add(discount);
                list.add(totalshipamt);
                list.add(totalhandamt);
                double addtedPrice = 0.0;
                for (int i = 0; i < list.size(); i++) {
                    addtedPrice = addtedPrice + list.get(i);
                }
                upddtaedorderTotalShipAmt = orderTotalShipAmt - addtedPrice;
                upddtaedorderTotalShipAmt = Math.abs(upddtaedorderTotalShipAmt);
                String formattedAmt = String.format("%." + decimalPlaces + "f", upddtaedorderTotalShipAmt).replace(',', '.');
                Double amt = Double.parseDouble(formattedAmt);
                String displayPriceWithCurrency = Constant.getAmountWithCurrencyTag(formattedAmt);
                displayPriceWithCurrency = displayPriceWithCurrency.replace(".", Constant.CURRENCY_SEPERATOR);
                upddtaedorderTotalShipAmt = amt;
                tv_orderTotal.setText(displayPriceWithCurrency);

                if (upddtaedorderTotalShipAmt == 0.0) {
                    btn_place_order_now.setVisibility(View.VISIBLE);
                    btn_place_order_now.setText(utility.getString(constant.payment_placeorder_button_label, pref.getCheckedRadioButtonName(mContext)));
                    ll_invoice_and_payment.setVisibility(View.GONE);

                } else {
                    btn_place_order_now.setVisibility(View.GONE);
                    ll_invoice_and_payment.setVisibility(View.VISIBLE);
                }

                isCouponApply = true;

                // 2 is the value of Configuration.ORIENTATION_LANDSCAPE.
                if (orientation == 2) {
                    ll_invoice_and_payment.setVisibility(View.VISIBLE);
                    if (upddtaedorderTotalShipAmt == 0.0) {
                        llinvoice.setVisibility(View.GONE);
                        ll_invoice_and_payment.setWeightSum(1);
                    }
                    rl_coupancodeview.setVisibility(View.GONE);
                    rlCoupon.setVisibility(View.GONE);
                }


                rlCoupon.setVisibility(View.VISIBLE);
            } else if (couponPojolist != null && !couponPojolist.get(0).isSuccess()) {
                // A saved rejected coupon shows its error as a toast and brings back the
                // undiscounted total.
                Toast.makeText(PaymentNew.this, couponPojolist.get(0).getError(), Toast.LENGTH_SHORT).show();
                ll_top1.setVisibility(View.GONE);
                ll_top2.setVisibility(View.GONE);
                ll_top3.setVisibility(View.GONE);
                dividerGray6.setVisibility(View.GONE);
                btn_place_order_now.setVisibility(View.GONE);
                ll_invoice_and_payment.setVisibility(View.VISIBLE);
                double totalAmt = orderTotalShipAmt;
                String totalamt = String.format("%." + decimalPlaces + "f", totalAmt);
                double amount = Double.parseDouble(totalamt.replace(',', '.'));
                String displayPriceWithCurrency = Constant.getAmountWithCurrencyTag(totalamt.replace(',', '.'));
                displayPriceWithCurrency = displayPriceWithCurrency.replace(".", Constant.CURRENCY_SEPERATOR);
                tv_orderTotal.setText(displayPriceWithCurrency);

                isCouponApply = false;
            } else {
                ll_top1.setVisibility(View.GONE);
                ll_top2.setVisibility(View.GONE);
                ll_top3.setVisibility(View.GONE);
                dividerGray6.setVisibility(View.GONE);
                btn_place_order_now.setVisibility(View.GONE);
                ll_invoice_and_payment.setVisibility(View.VISIBLE);
                double totalAmt = orderTotalShipAmt;
                String totalamt = String.format("%." + decimalPlaces + "f", totalAmt);
                double amount = Double.parseDouble(totalamt.replace(',', '.'));
                String displayPriceWithCurrency = Constant.getAmountWithCurrencyTag(totalamt.replace(',', '.'));
                displayPriceWithCurrency = displayPriceWithCurrency.replace(".", Constant.CURRENCY_SEPERATOR);
                tv_orderTotal.setText(displayPriceWithCurrency);

                isCouponApply = false;
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Shows a coupon message in the payment-success layout, with one OK button that only closes
	 * it.
	 */
	private void showSuccessDialog(final String mes) {
		try {
			final Dialog dialog = new Dialog(mContext,R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.dialog_for_payment_success);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			TextView ok_btn = (TextView) dialog.findViewById(R.id.ok_btn);
			TextView alert_message = (TextView) dialog.findViewById(R.id.alert_message);
			ok_btn.setText(utility.getString(Constant.Select_photos_maxallert_button_ok, pref.getCheckedRadioButtonName(mContext)));
			
			alert_message.setText(mes);
			

			ok_btn.setOnClickListener(new View.OnClickListener() {
				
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
	

	/**
	 * Error dialog whose OK closes this screen and returns to MyCart_Actitivity with NEW_TASK and
	 * CLEAR_TOP, so every error shown here ends the payment attempt.
	 */
	private void showErrorDialog(final String msg) {
		try {
			final Dialog dialog = new Dialog(mContext,R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			TextView btn_cancel = (TextView) dialog.findViewById(R.id.cancel);
			TextView btn_ok = (TextView) dialog.findViewById(R.id.ok);
			TextView text = (TextView) dialog.findViewById(R.id.msg);
			text.setText(msg);
			btn_ok.setText(
					utility.getString(Constant.LONG_PRESS_GESTURE_ON_PREVIEW_OK_BUTTON,
							pref.getCheckedRadioButtonName(this)));
			btn_cancel.setVisibility(View.GONE);
			btn_ok.setBackgroundResource(R.drawable.dialog_btn_full_blue);

			btn_ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Intent intent = new Intent(PaymentNew.this, MyCart_Actitivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();

				}

			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Listener variant with an empty body; replies of this form are ignored.
	 */
	@Override
	public void onSucess(String response, String callFrom, int responseCode) {
		
	}

	@Override
	public void onErrorOccurred() {
		
	}

	@Override
	public void onFailure(String message, int responseCode) {
		
	}
	
	/**
	 * Builds a 15 x 15 template from the given pages, with settings from the product details in
	 * GlobalState. If building fails, the template is returned with whatever was set.
	 */
	public TemplatePojo genrateTemplate(List<PagePojo> pagePojoArray,
			String prevName) {
		TemplatePojo template = new TemplatePojo();
		try {

			SettingPojo settingPojo = setSettingPojo(prevName,
					globalState.getProductListDetailBean().getHeight(),
					globalState.getProductListDetailBean().getWidth(),
					pagePojoArray.size());

			LayoutPojo layoutPojo = setLayout(pagePojoArray);

			template.setTemplateHeihgt("15");
			template.setTemplateWidth("15");
			template.setSettingPojo(settingPojo);
			template.setLayoutPojo(layoutPojo);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return template;

	}
	
	
	
	/**
	 * Layout with fixed text version 1, 72 pixels per unit, text reduction 1 and screen DPI 120,
	 * holding the given pages.
	 */
	private LayoutPojo setLayout(List<PagePojo> pagePojoArray) {
		LayoutPojo layoutPojo = new LayoutPojo();
		try {
			layoutPojo.setTextVersion("1");
			layoutPojo.setPixelPerUint("72");
			layoutPojo.setTextPerReduced("1");
			layoutPojo.setScreenDPI("120");
			layoutPojo.setPagePojo(pagePojoArray);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return layoutPojo;
	}
	
	/**
	 * Settings with zeroed barcode and binding boxes, and product details from GlobalState plus
	 * output DPI 300, the project name, preview name and page total.
	 */
	private SettingPojo setSettingPojo(String prevName,
			String height, String width, int totalPage) {
		SettingPojo settingPojo = null;
		try {
			settingPojo = new SettingPojo();

			Setting_Barcode_Bean settingBarcodeBean = new Setting_Barcode_Bean();
			settingBarcodeBean.setBarcode_HEIGHT("0");
			settingBarcodeBean.setBarcode_source("");
			settingBarcodeBean.setBarcode_WIDTH("0");
			settingBarcodeBean.setBarcode_XPOS("0");
			settingBarcodeBean.setBarcode_YPOS("0");

			Setting_BindingType_Bean settingBindingTypeBean = new Setting_BindingType_Bean();
			settingBindingTypeBean.setBindingType_HEIGHT("0");
			settingBindingTypeBean.setBindingType_WIDTH("0");
			settingBindingTypeBean.setBindingType_XPOS("0");
			settingBindingTypeBean.setBindingType_YPOS("0");
			settingBindingTypeBean.setSpiralClose("");

			settingBindingTypeBean.setSpiralOpen("");

			Setting_ProductDetails_Bean settingDetailBean = new Setting_ProductDetails_Bean();
			settingDetailBean.setAddMultiplePage("");
			settingDetailBean.setAlbumName("");
			settingDetailBean.setBleed(globalState.getProductListDetailBean()
					.getBleed());
			settingDetailBean.setDpi(globalState.getProductListDetailBean()
					.getDPI());
			settingDetailBean.setOutputDPI("300");
			settingDetailBean.setEditPage("");
			settingDetailBean.setId(globalState.getProductListDetailBean()
					.getId());
			settingDetailBean.setProductId(globalState
					.getProductListDetailBean().getProductID());
			settingDetailBean.setMaxCard("");
			settingDetailBean.setMaxPage(globalState.getProductListDetailBean()
					.getMaxPage());
			settingDetailBean.setMinCard("");
			settingDetailBean.setMinPage(globalState.getProductListDetailBean()
					.getMinPage());
			settingDetailBean.setName(pref.getProjectName());
			settingDetailBean.setPreview(prevName);
			settingDetailBean.setPrice("");
			settingDetailBean.setStyle("");
			settingDetailBean.setTemplateHeight(width);
			settingDetailBean.setTemplateWidth(height);
			settingDetailBean.setTotal(Integer.toString(totalPage));

			settingPojo.setSetting_Barcode_Bean(settingBarcodeBean);
			settingPojo.setSetting_BindingType_Bean(settingBindingTypeBean);
			settingPojo.setSetting_ProductDetails_Bean(settingDetailBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return settingPojo;
	}
	
	/**
	 * Turns a print item with both ideal and classic prints into two cart entries. The price is
	 * split evenly per print, e.g. 12.00 for 10 ideal and 20 classic prints gives 0.40 each, so
	 * the classic entry costs 8.00 and the ideal entry 4.00. The item object is changed in place
	 * into the classic entry with a new album code and inserted after index. The ideal entry,
	 * built by the parser with the original album code, replaces the item at index.
	 */
	private void splitPrintObjects(int nodeListIndex) {
		printPages[0] = 0;
		printPages[1] = 0;
		printQuantity[0] = 0;
		printQuantity[1] = 0;
		splitXMLNodes(nodeListIndex);

		// A total of 0 makes the float divisions below give Infinity or NaN instead of throwing.
		int totalQuantity = printQuantity[0] + printQuantity[1];

		float price = Float.parseFloat(myCartListItemBeanArray
				.get(nodeListIndex).getProductPrice());
		final double updatedPrice = price / totalQuantity;
		String promoPriceStr = myCartListItemBeanArray.get(nodeListIndex)
				.getPramoinfoproductPrice();
		double promoInfoProductPrice = 0;
		try {
			promoInfoProductPrice = Float.parseFloat(promoPriceStr)
					/ totalQuantity;
		} catch (Exception e) {
			e.printStackTrace();
		}

		String albumCode = myCartListItemBeanArray.get(nodeListIndex)
				.getAlbumCode();
		MyCartListItemBean MyCartListItemBeanall = new MyCartListItemBean();

		MyCartListItemBeanall = myCartListItemBeanArray.get(nodeListIndex);
		MyCartListItemBeanall.setAlbumCode(UUID.randomUUID().toString()
				.toUpperCase());

		MyCartListItemBeanall.setNoOfPhotos("" + printQuantity[1]);
		MyCartListItemBeanall.setProductXML(printXmlStrArr[1]);
		// Classic imageCountAndType: pages, prints, ideal 0, classic prints, 0.
		MyCartListItemBeanall.setImageCountAndType(printPages[1] + "," + printQuantity[1] + "," + 0 + "," + printQuantity[1] + "," + 0);
		MyCartListItemBeanall.setShippingPrice(myCartListItemBeanArray
				.get(nodeListIndex).getShippingPrice());
		MyCartListItemBeanall.setHandlingPrice(myCartListItemBeanArray
				.get(nodeListIndex).getHandlingPrice());
		MyCartListItemBeanall.setTotalMprints(printQuantity[1]);
		MyCartListItemBeanall.setProductPrice(String
				.valueOf(printQuantity[1] * updatedPrice));
		MyCartListItemBeanall.setPramoinfoproductPrice(String
				.valueOf(printQuantity[1] * promoInfoProductPrice));

		myCartListItemBeanArray.add(nodeListIndex + 1, MyCartListItemBeanall);

		try {
			double price1 = printQuantity[0] * updatedPrice;
			double promoPrice1 = promoInfoProductPrice * printQuantity[0];

			// Ideal imageCountAndType: pages, prints, ideal prints, classic 0, 0.
			String product_ImageCountAndType = printPages[0] + ","
					+ printQuantity[0] + "," + printQuantity[0] + "," + 0 + ","
					+ 0;
			MyCartListItemBean mcltb = new MyCartListItemBean();
			mcltb = printXmlParser.getMyCartListItem(MyCartListItemBeanall,
					price1, promoPrice1, product_ImageCountAndType, albumCode,
					printQuantity[0], printXmlStrArr[0]);
			myCartListItemBeanArray.set(nodeListIndex, mcltb);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Parses the item's product XML and builds two new documents. Both copy the setting node;
	 * pages with var "true" go to the ideal document and pages with var "false" to the classic
	 * one, and each gets a template node wrapping its setting and layout. Results go to
	 * printXmlStrArr and printPages; pages with any other var value go to neither document.
	 */
	private void splitXMLNodes(int index) {

		try {
			String productXML = myCartListItemBeanArray.get(index)
					.getProductXML();
			Document doc = printXmlParser.getDomElement(productXML);
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();

			DocumentBuilder builder = factory.newDocumentBuilder();
			docIdeal = builder.newDocument();
			docClassic = builder.newDocument();
			// setting poll
			Element settingElementIdeal = docIdeal.createElement("setting");
			Element settingElementClassic = docClassic.createElement("setting");
			try {

				NodeList settingNL = doc.getElementsByTagName("setting");
				docIdeal = printXmlParser.settingNode(docIdeal,
						settingElementIdeal, settingNL);
				docClassic = printXmlParser.settingNode(docClassic,
						settingElementClassic, settingNL);

			} catch (Exception e) {
				e.printStackTrace();
			}

			// layout poll
			Element layoutElementIdeal = docIdeal.createElement("layout");
			Element layoutElementClassic = docClassic.createElement("layout");
			NodeList pageNodeList = doc.getElementsByTagName("page");
			for (int i = 0; i < pageNodeList.getLength(); i += 1) {

				Element pageElement = (Element) pageNodeList.item(i);
				String varStr = printXmlParser.getAttribute(pageElement, "var");
				if (varStr.equalsIgnoreCase("true")) {
					docIdeal = printXmlParser.pageNode(docIdeal,
							layoutElementIdeal, pageElement);
					printPages[0]++;
				} else if (varStr.equalsIgnoreCase("false")) {
					docClassic = printXmlParser.pageNode(docClassic,
							layoutElementClassic, pageElement);
					printPages[1]++;
					NodeList nodelistperpage = pageElement
							.getElementsByTagName("node");
					// For each classic page, only the first image node is passed to the parser;
					// the loop stops there.
					for (int j = 0; j < nodelistperpage.getLength(); j += 1) {
						Element pageNodeElement = (Element) pageElement
								.getElementsByTagName("node").item(j);
						Element nodeElement = (Element) doc
								.createElement("node");
						String nodeType = printXmlParser.getAttribute(
								pageNodeElement, "type");
						if (nodeType.equalsIgnoreCase("image")) {
							printXmlParser.getImageNode(doc, pageNodeElement,
									nodeElement);

							printXmlParser.getValue(
									pageNodeElement, "orgFileName");
							break;
						}
					}
				}
			}
			// Create template node
			NodeList templateNodeList = doc
					.getElementsByTagName("template");

			docIdeal = printXmlParser.templateNode(docIdeal, templateNodeList,
					settingElementIdeal, layoutElementIdeal);
			docClassic = printXmlParser.templateNode(docClassic,
					templateNodeList, settingElementClassic,
					layoutElementClassic);
			printXmlStrArr[0] = printXmlParser.getPrintXml(docIdeal);
			printXmlStrArr[1] = printXmlParser.getPrintXml(docClassic);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Computes shipping by shipping group. In each group, the item with the highest first-zone
	 * price is charged its first price plus the additional price per extra copy, e.g. 4.90 + 1.00
	 * x 2 = 6.90 for three copies. Every other item in the group is charged its additional price
	 * per copy, e.g. 1.00 x 2 = 2.00. The per-item shipping prices are written back to the cart.
	 */
	private float shippingChargeNew() {
		float shippingChargeReturn = 0f;
		Map<String, MyCartListItemBean> shippingHash = new HashMap<String, MyCartListItemBean>();
		for (int i = 0; i < myCartListItemBeanArray.size(); i++) {
			String shippingGroup = myCartListItemBeanArray.get(i)
					.getJsonProductInfoResponce().getShippingGroup();
			float newPrice = 0f;
			float oldPrice = 0f;
			try {
				newPrice = Float
						.parseFloat(((JsonProductInfo_ProductzonePojo) myCartListItemBeanArray.get(i)
								.getJsonProductInfoResponce()
								.getProductzonePojo()
								.get(0)).getFirstPrice());
			} catch (NumberFormatException e) {
				newPrice = 0f;
				e.printStackTrace();
			}

			// A later item replaces the group's chosen item only when its first price is strictly
			// higher, so ties keep the earlier item.
			if (shippingHash.containsKey(shippingGroup)) {

				try {
					oldPrice = Float
							.parseFloat(((JsonProductInfo_ProductzonePojo) shippingHash
									.get(shippingGroup)
									.getJsonProductInfoResponce()
									.getProductzonePojo().get(0))
									.getFirstPrice());

				} catch (NumberFormatException e) {
					oldPrice = 0f;
					e.printStackTrace();
				}

				if (newPrice > oldPrice) {
					shippingHash.put(shippingGroup, myCartListItemBeanArray
							.get(i));
				}

			} else {

				shippingHash.put(shippingGroup, myCartListItemBeanArray.get(i));
			}
		}

		Iterator<Entry<String, MyCartListItemBean>> myCartListItemBeanIterator = shippingHash
				.entrySet().iterator();
		while (myCartListItemBeanIterator.hasNext()) {

			String key = myCartListItemBeanIterator.next().getKey();

			float firstPrice = 0f;
			float additionalPrice = 0f;
			// a failed first price also leaves the additional price at zero
			try {
				firstPrice = Float
						.parseFloat(((JsonProductInfo_ProductzonePojo) shippingHash.get(key)
								.getJsonProductInfoResponce()
								.getProductzonePojo().get(0))
								.getFirstPrice());
				additionalPrice = Float
						.parseFloat(((JsonProductInfo_ProductzonePojo) shippingHash.get(key)
								.getJsonProductInfoResponce()
								.getProductzonePojo().get(0))
								.getAdditionalPrice());
			} catch (NumberFormatException e) {
				additionalPrice = 0f;
				e.printStackTrace();
			}

			String productNameForShipping = shippingHash.get(key)
					.getProductName();
			shippingChargeReturn = shippingChargeReturn
					+ ((additionalPrice * (shippingHash.get(key)
							.getProductQunty() - 1)) + (firstPrice));

			// Items sharing the chosen item's product name get the first price as their shipping.
			// Other items of the group get their own additional-price charge, which is also added
			// to the total.
			for (int j = 0; j < myCartListItemBeanArray.size(); j++) {
				JsonProductInfoResponce jpir_obj = myCartListItemBeanArray
						.get(j).getJsonProductInfoResponce();
				if (myCartListItemBeanArray.get(j).getProductName()
						.equalsIgnoreCase(productNameForShipping)) {

					myCartListItemBeanArray.get(j).setShippingPrice(
							firstPrice + "");

				} else if (key.equalsIgnoreCase(jpir_obj.getShippingGroup())) {
					float additionalPrice1 = 0f;
					try {
						additionalPrice1 = Float.parseFloat(((JsonProductInfo_ProductzonePojo) myCartListItemBeanArray
								.get(j)
								.getJsonProductInfoResponce()
								.getProductzonePojo()
								.get(0)).getAdditionalPrice());
					} catch (NumberFormatException e) {
						additionalPrice1 = 0f;
						e.printStackTrace();
					}

					float updatedShippingPrice = additionalPrice1
							+ ((myCartListItemBeanArray.get(j)
									.getProductQunty() - 1) * (additionalPrice1));
					shippingChargeReturn = shippingChargeReturn
							+ updatedShippingPrice;

					myCartListItemBeanArray.get(j).setShippingPrice(
							updatedShippingPrice + "");

				}
			}
		}
		return shippingChargeReturn;
	}

	/**
	 * Splits mixed print items, then keeps shipping and handling on one print-type item each.
	 * Among PRINT and POLAROID items, the first with a positive shipping price keeps it and every
	 * later one is set to 0.0; items before it keep their zero. Handling is treated the same way,
	 * independently. Example: shipping 0, 4.90, 4.90 becomes 0, 4.90, 0.0.
	 */
	private void printSplittingCalculation() {

		for (int i = 0; i < myCartListItemBeanArray.size(); i++) {
			if (myCartListItemBeanArray.get(i).getProductPreview()
					.equalsIgnoreCase("PRINT")) {
				String imageCountType = myCartListItemBeanArray.get(i)
						.getImageCountAndType();
				String[] imageCountTypeArr = imageCountType.split(",");
				if (!imageCountTypeArr[2].equals("0")
						&& !imageCountTypeArr[3].equals("0")) {
					// The split inserts the classic part at i+1. Its ideal count is 0, so the loop
					// passes over it without splitting again.
					splitPrintObjects(i);
				}
			}
		}
		boolean isFirstObjInCart = true;
		boolean isFisrtHandling = true;
		for (int i = 0; i < myCartListItemBeanArray.size(); i++) {
			if (myCartListItemBeanArray.get(i).getProductPreview()
					.equalsIgnoreCase("PRINT")
					|| myCartListItemBeanArray.get(i).getProductPreview()
							.equalsIgnoreCase("POLAROID")) {

				// add Shipping
				if (isFirstObjInCart) {
					float shipping = Float.parseFloat(myCartListItemBeanArray
							.get(i).getShippingPrice());
					if (shipping > 0) {
						isFirstObjInCart = !isFirstObjInCart;
					}
				} else {
					myCartListItemBeanArray.get(i).setShippingPrice("0.0");
				}

				// add handling charge
				if (isFisrtHandling) {
					float handling = Float.parseFloat(myCartListItemBeanArray
							.get(i).getHandlingPrice());
					if (handling > 0) {
						isFisrtHandling = !isFisrtHandling;
					}
				} else {
					myCartListItemBeanArray.get(i).setHandlingPrice("0.0");
				}
			}
		}
	}

	/**
	 * Opens the PayUnity checkout screen for the checkout id with request code 242. HF-DE and
	 * HF-AT get the de_DE locale, 3-D Secure runs in a web view, and the broadcast receiver
	 * component gets checkout callbacks.
	 */
	private void openCheckoutUI(String checkoutId) {
		try {
			CheckoutSettings checkoutSettings = createCheckoutSettings(checkoutId);
			if (Constant.OEM.equalsIgnoreCase("HF-DE")
					|| Constant.OEM.equalsIgnoreCase("HF-AT")) {

				checkoutSettings.setLocale("de_DE");
			}
			checkoutSettings.setWebViewEnabledFor3DSecure(true);

			/**
			 * Set componentName if you want to receive callbacks from the
			 * checkout
			 */
			ComponentName componentName = new ComponentName(getPackageName(),
					CheckoutBroadcastReceiver.class.getName());

			startActivityForResult(checkoutSettings
					.createCheckoutActivityIntent(this, componentName),
					242);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create the checkout settings with the necessary parameters in order to
	 * start the checkout process.
	 *
	 * @param checkoutId
	 *            The checkout id
	 * @return CheckoutSettings
	 */
	protected CheckoutSettings createCheckoutSettings(String checkoutId) {
		// Live provider mode with the configured payment brands; CVV entry is skipped for stored
		// cards and window security is turned off.
		return new CheckoutSettings(checkoutId, PayUnityConstants.Config.PAYMENT_BRANDS,
				Connect.ProviderMode.LIVE)
				.setSkipCVVMode(CheckoutSkipCVVMode.FOR_STORED_CARDS)
				.setWindowSecurityEnabled(false);
	}

	/**
	 * Request the payment status from the PayUnity backend.
	 * @param resourcePath The payment status path.
	 */
	protected void requestPaymentStatus(String resourcePath) {
		// The task reports back through onPaymentStatusReceived.
		PaymentStatusRequestAsyncTask statusTask = new PaymentStatusRequestAsyncTask(this);
		statusTask.execute(resourcePath);
	}

	/**
	 * Checkout ids arrive through the PAYUNITY_CHECKOUT_ID network reply, so this callback does
	 * nothing.
	 */
	@Override
	public void onCheckoutIdReceived(String checkoutId) {
	}
	/**
	 * Status "OK" ends here. Any other value is treated as a resource path and sent to the backend
	 * for verification.
	 */
	@Override
	public void onPaymentStatusReceived(String status) {
		if ("OK".equals(status)) {
			return;
		}else{
			callPayUnityVerification(status);
		}
	}
	
	/**
	 * Extracts the checkout id from a resource path and posts it with the OEM code for
	 * verification; the reply arrives as PAYUNITY_VERIFICATION. For example,
	 * "/v1/checkouts/ABC123/payment" gives "ABC123". A path without "/payment" throws inside the
	 * try and is only logged.
	 */
	private void callPayUnityVerification(String resource){
		try {
			String paymentProcessUrl = new Utility().PAYMENT_VERIFY_URL;
			String checkoutId = resource.substring(0, resource.indexOf("/payment"));
			checkoutId = checkoutId.replace("/v1/checkouts/", "");
			
			JSONObject resourceObj = new JSONObject();
			resourceObj.put("application", "IPHONE_APP");
			
			JSONObject dataObj = new JSONObject();
			dataObj.put("oemCode", Constant.OEM);
			dataObj.put("checkoutId", checkoutId);
			resourceObj.put("data", dataObj);
			
			NetworkRequest netWorkRequest = new NetworkRequest(paymentProcessUrl, resourceObj.toString(), this, "PAYUNITY_VERIFICATION");
			if (Build.VERSION.SDK_INT >= 11) 
				netWorkRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);				
			else 
				netWorkRequest.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// intent handler for receiving the callbacks
		protected boolean hasCallbackScheme(Intent intent) {
			// True when the intent's scheme equals the shopper callback scheme used in
			// callPayUnity; a null scheme gives false.
			String scheme = intent.getScheme();
			return getResources().getString(R.string.shopperurl_callback)
					.equals(scheme) ;
		}

		/**
		 * setIntent stores the callback intent, so later hasCallbackScheme(getIntent()) checks in
		 * onActivityResult see it.
		 */
		@Override
		protected void onNewIntent(Intent intent) {
			super.onNewIntent(intent);
			setIntent(intent);

			// if the intent is a request for a custom URL scheme
			// we have to send a second request to get the payment status
			
			if (resourcePath != null && hasCallbackScheme(intent)) {
				requestPaymentStatus(resourcePath);
			} 
		}
    
}
