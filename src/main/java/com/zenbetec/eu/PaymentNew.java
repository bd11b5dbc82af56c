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

/**
 * Screen for paying an order. It receives results from network requests, checkout-id requests and
 * payment-status requests, and handles clicks, all in this one class.
 */
public class PaymentNew extends AbstractActivity implements
		INetworkListener, View.OnClickListener, CheckoutIdRequestListener, PaymentStatusRequestListener {

	public static final String PREFS_NAME = "MCOMMERCE_SAMPLE";
	public static final String ACCOUNTS = "ACCOUNTS";

	private Context mContext;
	private float orderTotalWithShipping = 0;
	private float paidAmount;

	/**
	 * Static, so the two entries are shared by every instance of this activity and outlive any one
	 * of them.
	 */
	public static int[] printQuantity = new int[2];
	private static int[] printPages = new int[2];
	private List<NameValuePair> nameValuePairs;

	private Constant constant;
	private Utility utility;
	private PreferencesUtil pref;
	private GlobalState globalState;

	private JsonSaveResponce jsonSaveResponce;
	private NetworkRequest networkRequest;
	private OrderedProjectsBean orderedProjectsBean;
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
	private String url;

	private String handlingFee = "0";
	private double handlingPrice = 0;
	private String couponvalue = "";
	private boolean isCouponApply = false;
	private boolean isDisplayCouponAppllied = false;

	double orderTotalShipAmt = 0.0;
	double shippingCharge = 0.0;
	double handlingCharge = 0.0;
	double discount = 0.0;
	double upddtaedorderTotalShipAmt = 0.0;
	private String resourcePath = "";

	private View dividerGray3View, dividerView, dividerGray6;
	private boolean isPaymentInvoice;

	private static final String CONFIG_ENVIRONMENT = "live";
	private static final String CONFIG_CLIENT_ID = "YOUR_PAYPAL_CLIENT_ID";
	private static final int REQUEST_CODE_PAYMENT = 1;

	private boolean isOrderWithZero = false;
	private double PaidAmount = 0.0;
	private String orderCode = "";
	private String cartId = "";
	private List<MyCartListItemBean> myCartListItemBeanArray = new ArrayList<MyCartListItemBean>();
	
	public AsyncTask<Void, Void, Void> mRegisterTask;
	
	private String decimalPlaces="2";
	private String shipping;

	private String addressLine1;
	private String city;
	private String stateProvince;
	private String zip;
	private String countryCode;
	private String lastName;
	private String firstName;
	private int myCartListPosition=0;
	private Document docClassic,docIdeal;

	private Map<String, String> nameValuePairShipping = new HashMap<String, String>();
	private Map<String, String> nameValuePairBilling = new HashMap<String, String>();

	private static final String TAG = "paymentExample";
	
	private String couponApplied;

	private TextView tvApplyCoupon;
	private View mView;

	String isDisplayCouponApply = "false";
	List<CouponPojo> couponPojolist = null;
	CouponPojo couponPojo = null;
	private String[] printXmlStrArr = new String[2];

	int orientation;
	private String albumCode;
	private PrintXmlParser printXmlParser;
	private String shippingDiscountAmountStr="0.0";
	
	private DataBaseHandler dataBase;
	
	private String paymentMethodOpted="";
	private ProgressDialog progressDialog;
	private SharedPreferences sharedSettings;
	private ArrayList<String> paymentModeArr;
	private String paymentMode="";
	
	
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
		printXmlParser = new PrintXmlParser();
		// Registration runs only when no GCM id is stored yet. Once an id is saved, later launches
		// skip all of this.
		if (pref.getGCM_ID().equalsIgnoreCase("")) {
			final String regId = GCMRegistrar.getRegistrationId(mContext);
			// An empty id means the device has no registration yet. register() starts it but
			// returns no id, so nothing is stored here.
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

					// Fixed copy of the context for the background task to use.
					final Context context = mContext;
					// Registering with the server is network work, so it runs on a background
					// thread rather than the UI thread.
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
							// Clears the field when the task ends, so a non-null mRegisterTask
							// means registration is still running.
							mRegisterTask = null;
						}
					};
					// From Honeycomb on, execute() runs tasks one after another on a single shared
					// thread. The thread pool lets this task run alongside other AsyncTasks. The
					// three null arguments are ignored by doInBackground.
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
		
		orderCode = "";
		cartId = "";
		initView();
		// Null on a first launch. Only a recreated activity restores resourcePath and the rest of
		// its saved state, and that happens after initView has run.
		if (savedInstanceState != null) {
			resourcePath = savedInstanceState.getString("STATE_RESOURCE_PATH");
			onRestoreInstanceStateCustom(savedInstanceState);
		}
	}
	
	/**
	 * Wires the back button to this activity's click handler and sets the localized title. Any
	 * exception is printed and swallowed, so a failure leaves the header partly set up instead of
	 * crashing the screen.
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
    
}
