/*
 * Collects a customer's name and address in one of two modes and then either registers the
 * customer or sends the cart on to payment. screenType, read from the launching intent, picks the
 * mode. In register mode the form is editable, and Continue validates the fields and posts a JSON
 * registration through NetworkRequest; onSucess then shows a CustomDialog whose action code
 * onYesPress uses to decide whether to open the cart. In cart mode the form is filled from stored
 * user data and locked, and Continue works out shipping and handling from the cart items and
 * starts PaymentNew with a bundle. The shipping and handling methods also write per-item prices
 * back into the shared cart list, and handling writes a per-group map to globalState. The
 * orientation read in onCreate picks between two layouts; only the landscape one has the extra row
 * containers and "_mycart" fields, so every use of them is guarded by an orientation check.
 */
package com.zenbetec.eu;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.CustomViews.CustomDialog;
import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Network.INetworkListener;
import com.android.Network.NetworkRequest;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.JsonLoginResponce;
import com.android.beans.JsonProductInfoResponce;
import com.android.beans.JsonProductInfo_ProductzonePojo;
import com.android.beans.JsonProductInfo_ZoneCountriesPojo;
import com.android.beans.MyCartListItemBean;
import com.android.beans.UserDataBean;
import com.android.interFace.IDialogListener;
import com.android.parser.JsonLoginParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Activity for the shipping and registration form; it is also the network callback, the click
 * handler for header and form views, and the listener for CustomDialog buttons.
 */
public class AfterRegistrationShippingActivity extends AbstractActivity
		implements INetworkListener, View.OnClickListener,IDialogListener {

	/**
	 * The "_mycart" fields exist only in the landscape layout and stay null in portrait.
	 */
	private EditText et_firstName, et_lastName, et_phoneNumber, et_street,
			et_city, et_zip, et_houseno, et_title, et_zip_mycart,
			et_city_mycart, et_country, et_country_mycart;;
	/**
	 * Row containers from the landscape layout; initView shows or hides them per mode to rearrange
	 * the same fields.
	 */
	private LinearLayout llStreetHouseNo,llStreetZip,llZipCity,llCityCountry,llCountryDob  ;
	private TextView textView_dob, textView_gender, tv_shippingText,tv_changeAdd;

	/**
	 * name, emailId and password arrive as intent extras only when the activity is started without
	 * a "product" bundle, and callRegister sends them as they are.
	 */
	private String name, emailId, password, countryName, url;
	private boolean allowNewsLetter;

	private ProgressDialog progressDialog;

	private Context mContext;

	/**
	 * Filled by validation_Login with the title and message of the first failed check, and shown
	 * by onClick when validation fails.
	 */
	private String validationError = "", validationTitle = "";

	private TextView tv_continue_torder;

	private List<String> genderList;

	private NetworkRequest networkRequest;

	private UserDataBean userDataResponce;

	private ArrayAdapter<String> dataAdapter;

	private ImageView backbt, contactBt, dodoImage;
	private TextView header_titel;
	private CustomDialog customDialog;

	private Constant constant;

	private PreferencesUtil pref;

	private Utility utility;

	/**
	 * Mode flag compared with Constant.FROM_REGISTER and Constant.FROM_CART; if neither extra sets
	 * it, it keeps 0 and initView fills in neither mode.
	 */
	private byte screenType = 0;
	/**
	 * Key that selects the help content for this screen; it is set from screenType in headerInit,
	 * initView and onResume.
	 */
	private String helpConcatenateString;
	private Uri uriContact;
	private String contactID;
	/**
	 * Id passed to showDialog and answered by onCreateDialog.
	 */
	private static final int DATE_PICKER_ID = 1111;
	/**
	 * Seed date for the date picker, set to today in register mode and replaced by the user's pick
	 * in pickerListener.
	 */
	private int year, month, day;

	/**
	 * Ordered quantity read from preferences on entry and saved back unchanged in callIntent
	 * before payment starts.
	 */
	private String quantity;
	/**
	 * Product subtotal taken from the "product" bundle; total() adds shipping to it.
	 */
	private float totalProductPriceString;
	/**
	 * Cart items from globalState. shippingChargeNew and handlingFeeNew read them and also set a
	 * shipping or handling price string on each item.
	 */
	private List<MyCartListItemBean> myCartListItemBeanArray = new ArrayList<MyCartListItemBean>();
	/**
	 * Request code that links doLaunchContactPicker to onActivityResult.
	 */
	private static final int CONTACT_PICKER_RESULT = 123;
	/**
	 * Coupon display flag, passed through unchanged to PaymentNew.
	 */
	private String isDisplayCouponApply="false";
	/**
	 * Read once in onCreate; every lookup or use of a landscape-only view checks it first.
	 */
	int orientation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be chosen before initView, because initView looks up views by id and the
		// landscape-only ids exist only in the landscape layout.
		super.onCreate(savedInstanceState);

		orientation = this.getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_PORTRAIT)
			setContentView(R.layout.after_reg_shipping_activity);
		else 
			setContentView(R.layout.after_reg_shipping_activity_landscape);

		constant = new Constant();
		initView();
	}

	/**
	 * Sets up the header: back, help and contact-picker buttons, the localized title, and
	 * theme-dependent behaviour. It runs from initView after screenType is known, because the help
	 * key depends on screenType.
	 */
	public void headerInit() {
		try {
			contactBt = (ImageView) findViewById(R.id.next_bt);
			backbt = (ImageView) findViewById(R.id.back_bt);
			header_titel = (TextView) findViewById(R.id.header_titel);
			dodoImage = (ImageView) findViewById(R.id.dodoImage);
			backbt.setOnClickListener(this);
			backbt.setOnClickListener(this);

			dodoImage.setOnClickListener(this);

			if (screenType == Constant.FROM_REGISTER) {
				helpConcatenateString = "user_registration";
				
			} else if (screenType == Constant.FROM_CART) {
				helpConcatenateString = "shipping";
				
			}
			
			// This has its own try so that a failure loading help data still lets the title and
			// theme setup below run.
			try
			{
				utility.readHelpScreenData(helpConcatenateString, dodoImage);
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			

			header_titel.setText(utility.getString(
					Constant.Ship_info_topnavigation_right,
					pref.getCheckedRadioButtonName(mContext)));

			// In the blue theme the contact-picker button is hidden and the zip field is limited
			// to 5 characters. In the pink theme it becomes an address-book button that opens the
			// contact picker through the next_bt case in onClick.
			if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {

				contactBt.setVisibility(View.INVISIBLE);
				InputFilter[] FilterArray = new InputFilter[1];
				FilterArray[0] = new InputFilter.LengthFilter(5);
				et_zip.setFilters(FilterArray);
				if (orientation != Configuration.ORIENTATION_PORTRAIT)
					et_zip_mycart.setFilters(FilterArray);
			} else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
				contactBt.setImageResource(R.drawable.addressbookicon);
				contactBt.setVisibility(View.VISIBLE);
				contactBt.setOnClickListener(this);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the launch extras, finds and sets up every form view, and then fills the form for
	 * register or cart mode. All of it is inside one try, so a failure leaves the rest of the form
	 * as it was.
	 */
	private void initView() {
		try {
			mContext = this;
			pref = new PreferencesUtil(mContext);
			// Clears any stored order code each time this screen opens.
			pref.saveOrderCode("");
			utility = Utility.getInstance(mContext);
			progressDialog = new ProgressDialog(mContext);

			try {
				// A "product" bundle means the activity came from the cart, so price, quantity and
				// cart items are loaded here. Without it, the registration details come from plain
				// extras.
				if (getIntent().hasExtra("product")) {
					Bundle bundle = getIntent().getBundleExtra("product");
					if(bundle.containsKey(Constant.KEY_IS_DISPLAY_COUPON_APPLY))
						isDisplayCouponApply = bundle.getString(Constant.KEY_IS_DISPLAY_COUPON_APPLY);
					// getByte returns 0 when the key is missing, which leaves the form in neither
					// mode.
					screenType = bundle.getByte(Constant.KEY_SCREEN_FROM);
					try {
						totalProductPriceString = bundle
								.getFloat("totalProductPriceString");
						quantity = pref.getQuantityOrderd();
						myCartListItemBeanArray = globalState
								.getMyCartListItemBean();
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					// The default of 0 matches neither mode constant, so a missing extra leaves
					// the form unfilled.
					screenType = getIntent().getByteExtra(
							Constant.KEY_SCREEN_FROM, (byte) 0);
					name = getIntent().getStringExtra(
							Constant.KEY_USERNAME_REGISTER);
					emailId = getIntent().getStringExtra(
							Constant.KEY_EMAIL_ID_REG);
					allowNewsLetter = getIntent().getBooleanExtra(
							Constant.KEY_NEWS_LETTER_REG, false);
					password = getIntent().getStringExtra(
							Constant.KEY_PASSWORD_REG);
				}
				// Called after screenType is set so that headerInit picks the right help key.
				headerInit();
			} catch (Exception e) {
				e.printStackTrace();
			}

		

			// Initialize view
			et_firstName = (EditText) findViewById(R.id.et_firstName);
			et_lastName = (EditText) findViewById(R.id.et_lastName);
			et_street = (EditText) findViewById(R.id.et_street);
			et_phoneNumber = (EditText) findViewById(R.id.et_phoneNumber);
			et_houseno = (EditText) findViewById(R.id.et_houseno);
			et_country = (EditText) findViewById(R.id.et_country);
			et_city = (EditText) findViewById(R.id.et_city);
			tv_shippingText = (TextView) findViewById(R.id.tv_shippingAddress);
			et_zip = (EditText) findViewById(R.id.et_zip);
			textView_dob = (TextView) findViewById(R.id.textView_dob);
			textView_gender = (TextView) findViewById(R.id.textView_gender);
			tv_continue_torder = (TextView) findViewById(R.id.tv_continue_shipping);
			et_title = (EditText) findViewById(R.id.et_title);
			tv_changeAdd=(TextView)findViewById(R.id.tv_changeAdd);
			tv_changeAdd.setText(utility.getString(Constant.shipping_screen_profile_update_msg, pref.getCheckedRadioButtonName(mContext)));

			// Looked up only in landscape; in portrait these ids are not in the layout and the
			// fields stay null.
			if(orientation != Configuration.ORIENTATION_PORTRAIT)
			{
				llStreetHouseNo=(LinearLayout)findViewById(R.id.ll_str_houseno);
				llStreetZip=(LinearLayout)findViewById(R.id.ll_str_zip);
				llZipCity=(LinearLayout)findViewById(R.id.ll_zip_city);
				llCityCountry=(LinearLayout)findViewById(R.id.ll_city_country);
				llCountryDob=(LinearLayout)findViewById(R.id.ll_country_dob);
				et_zip_mycart=(EditText)findViewById(R.id.et_zip_mycart);
				et_city_mycart=(EditText)findViewById(R.id.et_city_mycart);
				et_country_mycart=(EditText)findViewById(R.id.et_country_mycart);
			}

			// Emoji filtering, single-line input and the 5-character zip limit apply in both
			// modes. The landscape copies of city, zip and country get the same treatment.
			try {
				utility.isRemoveEmoji(et_firstName, 0);
				utility.isRemoveEmoji(et_lastName, 0);
				utility.isRemoveEmoji(et_street, 0);
				utility.isRemoveEmoji(et_phoneNumber, 0);
				utility.isRemoveEmoji(et_houseno, 0);
				utility.isRemoveEmoji(et_country, 0);
				utility.isRemoveEmoji(et_city, 0);
				utility.isRemoveEmoji(et_zip, 0);
				utility.isRemoveEmoji(et_title, 0);
				if(orientation != Configuration.ORIENTATION_PORTRAIT)
				{
					utility.isRemoveEmoji(et_country_mycart, 0);
					utility.isRemoveEmoji(et_city_mycart, 0);
					utility.isRemoveEmoji(et_zip_mycart, 0);
				}

				et_firstName.setSingleLine();
				et_lastName.setSingleLine();
				et_street.setSingleLine();
				et_phoneNumber.setSingleLine();
				et_houseno.setSingleLine();
				et_country.setSingleLine();
				et_city.setSingleLine();
				tv_shippingText.setSingleLine();
				et_zip.setSingleLine();
				textView_dob.setSingleLine();
				et_title.setSingleLine();
				if(orientation != Configuration.ORIENTATION_PORTRAIT)
				{
					et_city_mycart.setSingleLine();
					et_country_mycart.setSingleLine();
					et_zip_mycart.setSingleLine();
				} 

				InputFilter[] FilterArray = new InputFilter[1];
				FilterArray[0] = new InputFilter.LengthFilter(5);
				et_zip.setFilters(FilterArray);
				if (orientation != Configuration.ORIENTATION_PORTRAIT)
					et_zip_mycart.setFilters(FilterArray);

			} catch (Exception e) {
				e.printStackTrace();
			}

			textView_dob.setOnClickListener(this);
			textView_gender.setOnClickListener(this);
			tv_continue_torder.setOnClickListener(this);
			tv_continue_torder.setText(utility.getString(Constant.Ship_info_button_order, 
					pref.getCheckedRadioButtonName(mContext)));
			tv_shippingText.setText(utility.getString(Constant.Ship_info_label_shipaddresstitle, pref.getCheckedRadioButtonName(mContext)));
			// Register mode: empty fields with localized hints, a three-entry gender list and
			// today's date as the picker seed.
			if (screenType == Constant.FROM_REGISTER) {

				helpConcatenateString = "user_registration";
				

				// Only register mode builds this list. callRegister and the gender dialog index
				// into it, and onClick opens the dialog only in this mode.
				genderList = new ArrayList<String>();

				textView_gender.setHint(utility.getString(
						Constant.Login_newcustomer_gender,
						pref.getCheckedRadioButtonName(mContext)));
				et_title.setHint(utility.getString(
						Constant.Login_newcustomer_title,
						pref.getCheckedRadioButtonName(mContext)));
				et_firstName.setHint(utility.getString(
						Constant.Login_newcustomer_firstname,
						pref.getCheckedRadioButtonName(mContext)));
				et_lastName.setHint(utility.getString(
						Constant.Login_newcustomer_lastname,
						pref.getCheckedRadioButtonName(mContext)));
				et_phoneNumber.setHint(utility.getString(
						Constant.Login_newcustomer_phone,
						pref.getCheckedRadioButtonName(mContext)));
				et_street.setHint(utility.getString(
						Constant.Login_newcustomer_street,
						pref.getCheckedRadioButtonName(mContext)));
				et_houseno.setHint(utility.getString(
						Constant.Login_newcustomer_houseno,
						pref.getCheckedRadioButtonName(mContext)));
				et_city.setHint(utility.getString(
						Constant.Login_newcustomer_city,
						pref.getCheckedRadioButtonName(mContext)));
				et_zip.setHint(utility.getString(
						Constant.Login_newcustomer_zip,
						pref.getCheckedRadioButtonName(mContext)));
				
				if (orientation != Configuration.ORIENTATION_PORTRAIT)
				{
					et_city_mycart.setHint(utility.getString(
							Constant.Login_newcustomer_city,
							pref.getCheckedRadioButtonName(mContext)));
					et_zip_mycart.setHint(utility.getString(
							Constant.Login_newcustomer_zip,
							pref.getCheckedRadioButtonName(mContext)));
				}
					
					

				// An empty stored country code falls back to the country in the saved user data,
				// and the local database turns that code into a display name.
				String countryCode = pref.getCountryCode();
				DataBaseHandler dataBaseHandlerObject = DataBaseHandler
						.getInstance(mContext.getApplicationContext());

				DatabaseManager.initializeInstance(dataBaseHandlerObject);
				if (countryCode.equalsIgnoreCase("")) {
					userDataResponce = new JsonLoginParser()
							.parseUserDataJsonResponce(pref.getUserData());
					countryCode = userDataResponce.getCountry();
				}
				countryName = dataBaseHandlerObject
						.getCountryName(countryCode);

				// The country name is shown only when the chosen language matches one of these two
				// codes; both branches set the same text.
				if (pref.getCheckedRadioButtonName(mContext)
						.equalsIgnoreCase(constant.LANGUAGE_CODE_ENG)) {
					et_country.setText(countryName);
					if (orientation != Configuration.ORIENTATION_PORTRAIT)
						et_country_mycart.setText(countryName);
				} else if (pref.getCheckedRadioButtonName(mContext)
						.equalsIgnoreCase(constant.LANGUAGE_CODE_DETUCH)) {
					et_country.setText(countryName);
					if (orientation != Configuration.ORIENTATION_PORTRAIT)
						et_country_mycart.setText(countryName);
				}

				textView_dob.setHint(utility.getString(
						Constant.Login_newcustomer_dateofbirth,
						pref.getCheckedRadioButtonName(mContext)));

				// The order matters: callRegister maps list position 0, 1 and 2 to salutation "1",
				// "2" and "3".
				genderList.add(utility.getString(
						Constant.Login_newcustomer_gender_MR,
						pref.getCheckedRadioButtonName(mContext)));
				genderList.add(utility.getString(
						Constant.Login_newcustomer_gender_MRS,
						pref.getCheckedRadioButtonName(mContext)));
				genderList.add(utility.getString(
						Constant.Login_newcustomer_gender_COMPANY,
						pref.getCheckedRadioButtonName(mContext)));

				// Get current date by calender
				final Calendar calendar = Calendar.getInstance();
				// Calendar months start at 0, and the date picker uses the same convention.
				year = calendar.get(Calendar.YEAR);
				month = calendar.get(Calendar.MONTH);
				day = calendar.get(Calendar.DAY_OF_MONTH);
				et_houseno.setVisibility(View.VISIBLE);
				et_street.setVisibility(View.VISIBLE);
				et_country.setVisibility(View.VISIBLE);
				et_city.setVisibility(View.VISIBLE);
				
				// Landscape register layout: the street/house-number, zip/city and
				// country/date-of-birth rows are shown, and the cart-mode rows and "_mycart"
				// fields are hidden.
				if (orientation != Configuration.ORIENTATION_PORTRAIT) {
				llStreetHouseNo.setVisibility(View.VISIBLE);
				llStreetZip.setVisibility(View.GONE);
				llZipCity.setVisibility(View.VISIBLE);
				llCityCountry.setVisibility(View.GONE);
				llCountryDob.setVisibility(View.VISIBLE);
				et_zip_mycart.setVisibility(View.GONE);
				et_city_mycart.setVisibility(View.GONE);
				et_country_mycart.setVisibility(View.GONE);
			}

			} else if (screenType == Constant.FROM_CART) {
				// Cart mode: the form is filled from the saved user data and locked, so Continue
				// sends these stored values to payment.
				helpConcatenateString = "shipping";
				
				JsonLoginParser jsonLoginParser = new JsonLoginParser();
				userDataResponce = new UserDataBean();
				userDataResponce = jsonLoginParser
						.parseUserDataJsonResponce(pref.getUserData());

				// Salutation codes "1", "2" and "3" map back to the same gender labels used in
				// register mode; any other value leaves the gender text empty.
				if (userDataResponce.getSalutation().equalsIgnoreCase("1"))
					textView_gender.setText(utility.getString(
							Constant.Login_newcustomer_gender_MR,
							pref.getCheckedRadioButtonName(mContext)));
				else if (userDataResponce.getSalutation().equalsIgnoreCase("2"))
					textView_gender.setText(utility.getString(
							Constant.Login_newcustomer_gender_MRS,
							pref.getCheckedRadioButtonName(mContext)));
				else if (userDataResponce.getSalutation().equalsIgnoreCase("3"))
					textView_gender.setText(utility.getString(
							Constant.Login_newcustomer_gender_COMPANY,
							pref.getCheckedRadioButtonName(mContext)));

				// Phone and date of birth are hidden but still take up layout space, because
				// INVISIBLE keeps a view's space.
				et_phoneNumber.setVisibility(View.INVISIBLE);
				textView_dob.setVisibility(View.INVISIBLE);
				et_title.setText(userDataResponce.getTitle());
				et_firstName.setText(userDataResponce.getFirstName());
				et_lastName.setText(userDataResponce.getLastName());

				if ((userDataResponce.getStreet().contains(userDataResponce
						.getHouseNum()))) {
					et_street.setText(userDataResponce.getStreet());
				}else{
					et_street.setText(userDataResponce.getStreet());
				}
				et_houseno.setText(userDataResponce.getHouseNum());
				et_city.setText(userDataResponce.getCity());
				if(orientation != Configuration.ORIENTATION_PORTRAIT)
				{
					et_city_mycart.setText(userDataResponce.getCity());
					et_zip_mycart.setText(userDataResponce.getZipCode());
				}
				et_zip.setText(userDataResponce.getZipCode());
				// Same country lookup as in register mode.
				String countryCode = pref.getCountryCode();
				DataBaseHandler dataBaseHandlerObject = DataBaseHandler
						.getInstance(mContext.getApplicationContext());
				DatabaseManager.initializeInstance(dataBaseHandlerObject);
				if (countryCode.equalsIgnoreCase("")) {
					userDataResponce = new JsonLoginParser()
							.parseUserDataJsonResponce(pref.getUserData());
					countryCode = userDataResponce.getCountry();
				}
				countryName = dataBaseHandlerObject
						.getCountryName(countryCode);

				if (pref.getCheckedRadioButtonName(mContext)
						.equalsIgnoreCase(constant.LANGUAGE_CODE_ENG)) {
					et_country.setText(countryName);
					if (orientation != Configuration.ORIENTATION_PORTRAIT)
						et_country_mycart.setText(countryName);
				} else if (pref.getCheckedRadioButtonName(mContext)
						.equalsIgnoreCase(constant.LANGUAGE_CODE_DETUCH)) {
					et_country.setText(countryName);
					if (orientation != Configuration.ORIENTATION_PORTRAIT)
						et_country_mycart.setText(countryName);
				}

				// Disabling the fields makes the stored address read-only on this screen;
				// tv_changeAdd shows a localized profile-update message.
				et_title.setEnabled(false);
				et_firstName.setEnabled(false);
				et_lastName.setEnabled(false);
				et_street.setEnabled(false);
				et_houseno.setEnabled(false);
				et_city.setEnabled(false);
				et_zip.setEnabled(false);
				et_country.setEnabled(false);
				
				// In landscape the cart layout uses the street/zip and city/country rows with the
				// "_mycart" fields, which are locked in the same way.
				if (orientation == Configuration.ORIENTATION_PORTRAIT)
				{
					et_street.setVisibility(View.VISIBLE);
					et_houseno.setVisibility(View.VISIBLE);
					et_country.setVisibility(View.VISIBLE);
					et_city.setVisibility(View.VISIBLE);
					
				}else {
					llStreetHouseNo.setVisibility(View.VISIBLE);
					llStreetZip.setVisibility(View.VISIBLE);
					llZipCity.setVisibility(View.GONE);
					llCityCountry.setVisibility(View.VISIBLE);
					llCountryDob.setVisibility(View.GONE);
					et_zip_mycart.setVisibility(View.VISIBLE);
					et_city_mycart.setVisibility(View.VISIBLE);
					et_country_mycart.setVisibility(View.VISIBLE);
					
					et_city_mycart.setEnabled(false);
					et_zip_mycart.setEnabled(false);
					et_country_mycart.setEnabled(false);
				}
			

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the language code from Utility, or "" if the lookup throws.
	 */
	private String getLanguageCode() {
		String languageCode = "";
		try {
			languageCode = utility.getLanguageCode(mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return languageCode;
	}

	/**
	 * Builds the registration JSON from the form and the intent extras and sends it in the
	 * background. Results arrive through onProcessStart, onSucess and onFailure under the tag
	 * "BLUE_REGISTER". When offline it only shows a toast.
	 */
	private void callRegister() {
		if (utility.isOnline(mContext)) {
			try {
				progressDialog.setMessage(utility.getString(
						Constant.Loading_registeraccount,
						pref.getCheckedRadioButtonName(mContext)));
				url = Utility.REGISTER_URL;

				JSONObject jsonObject = new JSONObject();
				jsonObject.put("Application", "IPHONE_APP");
				JSONObject jsonObjectParam = new JSONObject();
				jsonObjectParam.put("city", et_city.getText().toString());
				jsonObjectParam.put("cosusername", name);
				// The country is always sent as the literal "SK", whatever the form shows.
				jsonObjectParam.put("country", "SK");
				// The date of birth is sent only if one was picked; trimming removes the trailing
				// space that pickerListener appends.
				if (!textView_dob.getText().toString().equals("")
						&& !textView_dob.getText().toString().equals(null)) {
					jsonObjectParam.put("dateofbirth", textView_dob.getText()
							.toString().trim());
				}
				jsonObjectParam.put("firstname", et_firstName.getText()
						.toString().trim());
				jsonObjectParam.put("housenumber", et_houseno.getText()
						.toString().trim());
				jsonObjectParam.put("isCos", "Yes");
				jsonObjectParam.put("langCode", getLanguageCode());
				jsonObjectParam.put("lastname", et_lastName.getText()
						.toString().trim());
				// The e-mail address goes under "name" and the registration user name under
				// "cosusername".
				jsonObjectParam.put("name", emailId);
				jsonObjectParam.put("newletterAllowed",
						String.valueOf(allowNewsLetter));
				jsonObjectParam.put("password", password);
				jsonObjectParam.put("phonenumber", et_phoneNumber.getText()
						.toString().trim());

				// Maps the displayed gender label back to a code by case-insensitive comparison
				// with the localized list; if nothing matches, the "salutation" key is left out.
				if (textView_gender.getText().toString().trim()
						.equalsIgnoreCase(genderList.get(0))) {
					jsonObjectParam.put("salutation", "1");
					System.out.println("Salutation " + genderList.get(0));
				} else if (textView_gender.getText().toString().trim()
						.equalsIgnoreCase(genderList.get(1))) {
					jsonObjectParam.put("salutation", "2");
					System.out.println("Salutation " + genderList.get(1));
				} else if (textView_gender.getText().toString().trim()
						.equalsIgnoreCase(genderList.get(2))) {
					jsonObjectParam.put("salutation", "3");
					System.out.println("Salutation " + genderList.get(2));
				}

				jsonObjectParam.put("street", et_street.getText().toString()
						.trim());
				jsonObjectParam.put("title", et_title.getText().toString()
						.trim());
				jsonObjectParam.put("zipcode", et_zip.getText().toString()
						.trim());
				jsonObjectParam.put("OEM", Constant.OEM);
				jsonObject.put("data", jsonObjectParam);

				String totalUrl = jsonObject.toString();
				// The whole JSON text is passed as the request body; the tag lets onSucess
				// recognise this response.
				networkRequest = new NetworkRequest(url, totalUrl,
						AfterRegistrationShippingActivity.this, "BLUE_REGISTER");

				// On API 11 and later the task runs on the thread pool, so it is not queued behind
				// other AsyncTasks on the default serial executor.
				if (Build.VERSION.SDK_INT >= 11) {
					networkRequest
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else
					networkRequest.execute();

			} catch (Exception e) {
				e.printStackTrace();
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
	 * Packs the address, the computed shipping, handling and order total, and the coupon flag into
	 * a bundle for PaymentNew. shippingChargeNew runs twice here (directly and through total());
	 * it overwrites the same per-item strings each time, so both calls give the same value.
	 */
	private void callIntent() {
		try {
			if (screenType == Constant.FROM_REGISTER) {
				Intent paymentIntent = new Intent(this, PaymentNew.class);
				Bundle bundle = new Bundle();
				bundle.putString(Constant.KEY_IS_DISPLAY_COUPON_APPLY, isDisplayCouponApply);
				// Company, phone, state and date of birth are sent as empty strings, and the
				// country code is fixed to "SK".
				bundle.putString("shipping", "" + shippingChargeNew());
				bundle.putString("orderTotal", String.valueOf(total()));
				bundle.putString("countryCode", "SK");
				bundle.putString("firstName", et_firstName.getText().toString());
				bundle.putString("lastName", et_lastName.getText().toString());
				bundle.putString("company", "");
				bundle.putString("phoneNumber", "");
				bundle.putString("city", et_city.getText().toString());
				bundle.putString("stateProvince", "");
				bundle.putString("zip", et_zip.getText().toString());
				bundle.putString("street", et_street.getText().toString());
				bundle.putString("gender", textView_gender.getText().toString());
				bundle.putString("DOB", "");
				bundle.putString("title", et_title.getText().toString());
				bundle.putString("houseNumber", et_houseno.getText().toString());
				bundle.putString("handlingFee", "" + handlingFeeNew());
				// Quantity is saved back to preferences before the payment screen starts.
				pref.saveQuantityOrderd("" + quantity);
				paymentIntent.putExtra("bundle", bundle);
				startActivity(paymentIntent);
			} else if (screenType == Constant.FROM_CART) {
				Intent paymentIntent = new Intent(this, PaymentNew.class);
				Bundle bundle = new Bundle();
				bundle.putString(Constant.KEY_IS_DISPLAY_COUPON_APPLY, isDisplayCouponApply);
				bundle.putString("shipping", "" + shippingChargeNew());
				bundle.putString("orderTotal", String.valueOf(total()));
				bundle.putString("countryCode", "SK");
				bundle.putString("firstName", et_firstName.getText().toString());
				bundle.putString("lastName", et_lastName.getText().toString());
				bundle.putString("company", "");
				bundle.putString("phoneNumber", "");
				// In landscape the city and zip shown to the user are in the "_mycart" fields, so
				// those are read instead of the portrait ones.
				if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					bundle.putString("city", et_city.getText().toString());
					bundle.putString("zip", et_zip.getText().toString());
					bundle.putString("street", et_street.getText().toString());
				} else {
					bundle.putString("city", et_city_mycart.getText().toString());
					bundle.putString("zip", et_zip_mycart.getText().toString());
					bundle.putString("street", et_street.getText().toString());
				}
				bundle.putString("stateProvince", "");
				bundle.putString("gender", textView_gender.getText().toString());
				bundle.putString("DOB", "");
				bundle.putString("title", et_title.getText().toString());
				bundle.putString("houseNumber", et_houseno.getText().toString());
				bundle.putString("handlingFee", "" + handlingFeeNew());
				pref.saveQuantityOrderd("" + quantity);
				paymentIntent.putExtra("bundle", bundle);
				startActivity(paymentIntent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the progress dialog shown by onProcessStart; no message is shown to the user.
	 */
	@Override
	public void onFailure(String requestTag) {
		progressDialog.cancel();
	}

	/**
	 * Handles the registration response. Each outcome builds a CustomDialog whose first argument
	 * is an action code that onYesPress checks: "2" for an empty parse, "1" for success, "3" for a
	 * server detail message, "4" for the default username-exists text, and "5" when parsing
	 * throws.
	 */
	@Override
	public void onSucess(String requestTag, String responceDecription) {

		try {
			progressDialog.cancel();

			// Only the registration tag is handled; any other tag just closes the progress dialog.
			if (requestTag.equals(("BLUE_REGISTER"))) {
				JsonLoginParser jsonLoginParser = new JsonLoginParser();
				JsonLoginResponce jsonLoginResponce = new JsonLoginResponce();

				try {
					jsonLoginResponce = jsonLoginParser
							.parseJsonResponce(responceDecription);
					if (jsonLoginResponce == null
							|| jsonLoginResponce.equals("")) {
						customDialog = new CustomDialog("2",
								mContext,
								AfterRegistrationShippingActivity.this,
								utility.getString(
										Constant.Login_registererror_title,
										pref.getCheckedRadioButtonName(mContext)),
								utility.getString(
										Constant.Login_registererror_message,
										pref.getCheckedRadioButtonName(mContext)),
								utility.getString(
										Constant.Login_registererror_ok,
										pref.getCheckedRadioButtonName(mContext)),
								null, false);

					} else {
						if (jsonLoginResponce.isSuccess()) {
							// On success the guest-login service starts and the response is
							// stored: names, login credentials, auth key (also copied into the
							// static Constant.AUTH_KEY), the raw response as user data, and the
							// guest login type.
							startService(new Intent(mContext,
									ServiceCallGeustUserLogin.class));
							customDialog = new CustomDialog(
									"1",
									mContext,
									this,
									utility.getString(
											Constant.Login_register_success_title,
											pref.getCheckedRadioButtonName(mContext)),
									utility.getString(
											Constant.Login_register_success_message,
											pref.getCheckedRadioButtonName(mContext)),
									utility.getString(
											Constant.Login_registererror_ok,
											pref.getCheckedRadioButtonName(mContext)),
									null, false);
							pref.saveFirstName(jsonLoginResponce.getFirstName());
							pref.saveFullName(jsonLoginResponce.getFullName());

							pref.saveUserLoginDetails(emailId, password);
							pref.saveAuthKey(jsonLoginResponce.getAuth());
							Constant.AUTH_KEY=jsonLoginResponce.getAuth();
							pref.saveUserData(responceDecription);
							pref.saveLoginType(constant.GUEST_USER);

						} else if (jsonLoginResponce.getDetail() != null
								&& !jsonLoginResponce.getDetail().equals("")) {
							// A non-empty detail string from the server is shown as the message
							// text in place of a localized one.
							customDialog = new CustomDialog("3",
									mContext,
									this,
									utility.getString(
											Constant.Login_error_newcustomer_usernameexist_title,
											pref.getCheckedRadioButtonName(mContext)),
									jsonLoginResponce.getDetail(),
									utility.getString(
											Constant.Login_registererror_ok,
											pref.getCheckedRadioButtonName(mContext)),
									null, false);

						} else {
							customDialog = new CustomDialog(
									"4",
									mContext,
									AfterRegistrationShippingActivity.this,
									utility.getString(
											Constant.Login_error_newcustomer_usernameexist_title,
											pref.getCheckedRadioButtonName(mContext)),
									utility.getString(
											Constant.Login_error_newcustomer_usernameexist_message,
											pref.getCheckedRadioButtonName(mContext)),
									utility.getString(
											Constant.Login_registererror_ok,
											pref.getCheckedRadioButtonName(mContext)),
									null, false);

						}

					}
					// Shows whichever dialog the branches above assigned; onYesPress later
					// dismisses this same instance.
					customDialog.show();
				} catch (Exception e) {

					// Any exception while parsing or saving falls back to the generic
					// registration-error dialog with action "5".
					customDialog = new CustomDialog("5",
							mContext, AfterRegistrationShippingActivity.this,
							utility.getString(
									Constant.Login_registererror_title,
									pref.getCheckedRadioButtonName(mContext)),
							utility.getString(
									Constant.Login_registererror_message,
									pref.getCheckedRadioButtonName(mContext)),
							utility.getString(
									Constant.Login_registererror_ok,
									pref.getCheckedRadioButtonName(mContext)),
							null, false);
					customDialog.show();
					e.printStackTrace();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Runs when the request starts; the message was set in callRegister.
	 */
	@Override
	public void onProcessStart() {
		progressDialog.show();
	}

	/**
	 * Every clicked view plays a click animation before its action runs.
	 */
	@Override
	public void onClick(View v) {
		
		v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.image_click));
		switch (v.getId()) {

		// Gender and date pickers open only in register mode; in cart mode genderList is null and
		// the fields are locked.
		case R.id.textView_gender:
			if (screenType == Constant.FROM_REGISTER)
				showDialogAccordingToOptionSelected();
			break;

		case R.id.textView_dob:
			if (screenType == Constant.FROM_REGISTER)
				showDialog(DATE_PICKER_ID);
			break;

		case R.id.tv_continue_shipping:

			// The coupon type, promo product and apply-on keys are cleared before either path, so
			// no earlier coupon choice carries over to payment.
			SharedPreferences couponPref=mContext.getSharedPreferences(Constant.COUPON_PREF, Context.MODE_PRIVATE);
			SharedPreferences.Editor couponEditor=couponPref.edit();
			couponEditor.putString(Constant.COUPON_TYPE, "");
			couponEditor.putString(Constant.APPLY_PROMO_PRODUCT, "");
			couponEditor.putString(Constant.APPLY_ON, "");
			couponEditor.commit();

			// Register mode validates and registers; cart mode goes straight to payment without
			// validation.
			if (screenType == Constant.FROM_REGISTER) {
				if (validation_Login())

				{
					try {
						callRegister();
					} catch (Exception e) {

						e.printStackTrace();
					}
				} else {

					utility.showAlertDialogAccordingToLangSelection(
							validationError,
							mContext,
							validationTitle,
							utility.getString(
									Constant.Misc_nointernet_ok,
									pref.getCheckedRadioButtonName(mContext)));
				}
			}

			else if (screenType == Constant.FROM_CART) {
				callIntent();
			}

			break;

		case R.id.back_bt:
			// Leaving register mode clears the guest-user flag before the screen closes.
			if (screenType == Constant.FROM_REGISTER)
				pref.saveIsGuestUser(false);			
			utility.hideKeyboard(this);
			finish();
			break;

		// Opens the help screen with the same key headerInit used for this mode.
		case R.id.dodoImage:

			Intent HelpScreenActivity = new Intent(mContext,
					HelpScreen_Activity.class);
			HelpScreenActivity.putExtra("screen", helpConcatenateString);
			HelpScreenActivity.putExtra("from", "dodo");
			mContext.startActivity(HelpScreenActivity);
			break;

		case R.id.next_bt:
			doLaunchContactPicker();
			break;

		}

	}

	/***
	 * 
	 * To retrieve contact info
	 * 
	 */

	public void doLaunchContactPicker() {
		// Opens the system contact picker; the chosen contact comes back in onActivityResult under
		// CONTACT_PICKER_RESULT.
		startActivityForResult(new Intent(Intent.ACTION_PICK,
				ContactsContract.Contacts.CONTENT_URI), CONTACT_PICKER_RESULT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case CONTACT_PICKER_RESULT:
			// A cancelled pick returns a result other than RESULT_OK and changes nothing.
			if (resultCode == RESULT_OK) {
				uriContact = data.getData();
				getContactInfo(uriContact);
			}
			break;
		}
	}

	/**
	 * Fills first and last name from the structured-name row of the picked contact. It first
	 * resolves the contact id from uriContact, then queries the data table by that id and the
	 * structured-name MIME type. Blank name parts do not replace what is already typed.
	 */
	private void retrieveContactName() {

		// querying contact data store
		Cursor cursor = getContentResolver().query(uriContact,
				new String[] { ContactsContract.Contacts._ID }, null, null,
				null);
		if (cursor.moveToFirst()) {
			contactID = cursor.getString(cursor
					.getColumnIndex(ContactsContract.Contacts._ID));
		}
		cursor.close();

		// Construct the where clause literal
		final String WHERE = ContactsContract.Data.CONTACT_ID + " = ?"
				+ " AND " + ContactsContract.Data.MIMETYPE + " = ? ";

		// The selection arguments fill the two "?" placeholders in order: the contact id, then the
		// structured-name item type.
		Cursor cursor2 = getContentResolver().query(
				ContactsContract.Data.CONTENT_URI, null, WHERE,
				new String[] { contactID, StructuredName.CONTENT_ITEM_TYPE },
				null);
		String firstName = "";
		String lastName = "";
		String displayName = "";
		if (cursor2.moveToFirst()) {
			try {
				int firstNameIndex = cursor2
						.getColumnIndexOrThrow(StructuredName.GIVEN_NAME);
				int lastNameIndex = cursor2
						.getColumnIndexOrThrow(StructuredName.FAMILY_NAME);
				int displayNameIndex = cursor2
						.getColumnIndexOrThrow(StructuredName.DISPLAY_NAME);
				firstName = cursor2.getString(firstNameIndex);
				lastName = cursor2.getString(lastNameIndex);
				displayName = cursor2.getString(displayNameIndex);
				if (firstName != null && firstName.trim().length() > 0)
					et_firstName.setText(firstName);
				if (lastName != null && lastName.trim().length() > 0)
					et_lastName.setText(lastName);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		cursor2.close();

	}

	/**
	 * Copies the first phone number of the picked contact into the phone field; if no number is
	 * found, the field keeps its current text.
	 */
	private void retrieveContactNumber() {
		try {
			String contactNumber = "";

			Cursor cursor = getContentResolver().query(uriContact,
					new String[] { ContactsContract.Contacts._ID }, null, null,
					null);
			if (cursor.moveToFirst()) {
				contactID = cursor.getString(cursor
						.getColumnIndex(ContactsContract.Contacts._ID));
			}
			cursor.close();

			Cursor phones = getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.DATA },
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
					new String[] { contactID }, null);

			// Only the first row is read, so a contact with several numbers fills in whichever one
			// the provider returns first.
			if (phones.moveToFirst()) {
				contactNumber = phones
						.getString(phones
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA));

			}
			phones.close();

			if (contactNumber.length() == 0
					|| contactNumber.equalsIgnoreCase("") || contactNumber == null) {
				// let the user enter manually
			} else {
				et_phoneNumber.setText(contactNumber);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Resolves the picked contact's id and reads its first e-mail address into a local variable;
	 * no field on this screen is filled from it.
	 */
	private void retrieveContactEmail() {
		try {
			Cursor cursor = getContentResolver().query(uriContact,
					new String[] { ContactsContract.Contacts._ID }, null, null,
					null);
			if (cursor.moveToFirst()) {
				contactID = cursor.getString(cursor
						.getColumnIndex(ContactsContract.Contacts._ID));
			}
			cursor.close();

			String contactEmail = "";

			Cursor emailCur = getContentResolver().query(
					ContactsContract.CommonDataKinds.Email.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Email.DATA },
					ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ? ",
					new String[] { contactID }, null);
			if (emailCur.moveToFirst()) {
				contactEmail = emailCur
						.getString(emailCur
								.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
			}
			emailCur.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the picked contact's "_ID" column and passes it to readContacts; nothing happens if
	 * the cursor has no row.
	 */
	private void getContactInfo(Uri contactUri) {

		Cursor contactCursor = getContentResolver().query(contactUri, null,
				null, null,
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
		if (contactCursor.moveToFirst()) {
			long id = contactCursor
					.getLong(contactCursor
							.getColumnIndex("_ID"));
			readContacts(id);
		}

	}

	/**
	 * Fills the form from the contact only when the contact has at least one phone row; a contact
	 * without a phone number leaves every field unchanged.
	 */
	public void readContacts(long id) {
		try {
			Cursor phones = getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "="
							+ id, null, null);

			if (phones.moveToFirst()) {
				retrieveContactName();
				retrieveContactNumber();
				retrieveContactEmail();
				// Zip is cleared after a contact is applied; the zip fields are not filled from
				// the contact.
				et_zip.setText("");
				if (orientation != Configuration.ORIENTATION_PORTRAIT)
					et_zip_mycart.setText("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	@Override
	public void onSucess(String requestTag, String responceDecription,
			int sequenceNumber) {

	}

	@Override
	public void onFailure(String requestTag, int sequenceNumber) {

	}

	@Override
	public void onFailure(String requestTag, String message, int sequenceNumber) {

	}

	@Override
	public void onFailure(String requestTag, String message) {

	}

	/**
	 * Builds the date-of-birth picker for DATE_PICKER_ID. Because showDialog reuses the dialog
	 * created the first time, the seed date and the button labels are read only once for each
	 * activity instance.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_PICKER_ID:
			// open datepicker dialog.
			// set date picker for current date
			// add pickerListener listner to date picker

			DatePickerDialog dpd = new DatePickerDialog(this, pickerListener,
					year, month, day);
			// Using the dialog itself as the positive-button listener keeps the standard
			// behaviour, in which confirming the dialog calls pickerListener.onDateSet.
			dpd.setButton(
					DialogInterface.BUTTON_POSITIVE,
					utility.getString(Constant.Msc_autosave_ok,
							pref.getCheckedRadioButtonName(mContext)), dpd);

			dpd.setButton(DialogInterface.BUTTON_NEGATIVE, utility.getString(
					Constant.Msc_autosave_cancel,
					pref.getCheckedRadioButtonName(mContext)),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialogInterface,
								int i) {
							if (i == DialogInterface.BUTTON_NEGATIVE) {
								dialogInterface.dismiss();
							}
						}
					});
			// The maximum date is the moment the dialog is built, so no future birth date can be
			// picked.
			Calendar calendar = Calendar.getInstance();
			dpd.getDatePicker().setMaxDate(calendar.getTimeInMillis());
			return dpd;
		}
		return null;
	}

	/**
	 * Stores the picked date as the new seed and shows it as year-month-day. Example: month index
	 * 0 and day 5 are written as "-1-5 " after the year, with no zero padding and a trailing
	 * space.
	 */
	private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			textView_dob.setText(new StringBuilder().append(year).append("-")
					.append(month + 1).append("-").append(day).append(" "));
		}

	};

	/**
	 * Opens a list dialog with the localized gender labels. Tapping an entry sets the gender field
	 * and closes the dialog; the done button sets it only if the list reports a selected item.
	 */
	public void showDialogAccordingToOptionSelected() {
		try {
			final Dialog dialog = new Dialog(mContext);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.dialog_for_gender_dob);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			TextView done = (TextView) dialog.findViewById(R.id.doneButton);
			done.setText(utility.getString(Constant.Login_carousel_ok,
					pref.getCheckedRadioButtonName(mContext)));
			final ListView genderListView = (ListView) dialog
					.findViewById(R.id.genderListView);

			// The adapter wraps genderList directly, so list positions match the indices
			// callRegister uses for salutation codes.
			dataAdapter = new ArrayAdapter<String>(mContext,
					R.layout.gender_list_item, R.id.genderText, genderList);
			genderListView.setAdapter(dataAdapter);
			genderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View viewClick,
						int position, long id) {

					textView_gender
							.setText(String.valueOf(genderList.get(position)));

					dialog.dismiss();

				}

			});

			done.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// String.valueOf(null) returns the text "null", which is why that literal is
					// checked. When nothing is selected the gender field is left unchanged and the
					// dialog just closes.
					String checkSelectedString = String.valueOf(genderListView
							.getSelectedItem());
					if (checkSelectedString != null
							&& !checkSelectedString.equalsIgnoreCase("null")
							&& !checkSelectedString.equals("")) {

						textView_gender.setText(String.valueOf(genderListView
								.getSelectedItem()));

					}

					dialog.dismiss();
				}
			});

			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks the register-mode fields in a fixed order: gender, first name, last name, street,
	 * house number, zip, city. It stops at the first empty one, setting validationTitle and
	 * validationError for onClick to show. Phone and date of birth are not checked, and only
	 * gender is trimmed before the check, so a field containing only spaces passes.
	 */
	private boolean validation_Login()

	{
		

		String userFirstName = et_firstName.getText().toString();
		String userLastName = et_lastName.getText().toString();
		String userStreet = et_street.getText().toString();
		String userHouseno = et_houseno.getText().toString();
		String usercity = et_city.getText().toString();
		String userZip = et_zip.getText().toString();

		if (textView_gender.getText().toString().trim()
				.equalsIgnoreCase("")) {
			validationError = utility.getString(
					Constant.Myaccount_error_nogender_message,
					pref.getCheckedRadioButtonName(mContext));
			validationTitle = utility.getString(
					Constant.Myaccount_error_nogender_title,
					pref.getCheckedRadioButtonName(mContext));
			return false;
		} else if (userFirstName.length() < 1) {
			validationTitle = utility.getString(
					Constant.Myaccount_error_nofirstname_title,
					pref.getCheckedRadioButtonName(mContext));
			validationError = utility.getString(
					Constant.Myaccount_error_nofirstname_message,
					pref.getCheckedRadioButtonName(mContext));
			return false;
		} else if (userLastName.length() < 1) {
			validationTitle = utility.getString(
					Constant.Myaccount_error_nolastname_title,
					pref.getCheckedRadioButtonName(mContext));
			validationError = utility.getString(
					Constant.Myaccount_error_nolastname_message,
					pref.getCheckedRadioButtonName(mContext));
			return false;
		} else if (userStreet.length() < 1) {
			validationTitle = utility.getString(
					Constant.Myaccount_error_nostreet_title,
					pref.getCheckedRadioButtonName(mContext));
			validationError = utility.getString(
					Constant.Myaccount_error_nostreet_message,
					pref.getCheckedRadioButtonName(mContext));
			return false;
		} else if (userHouseno.length() < 1) {
			validationTitle = utility.getString(
					Constant.Myaccount_error_houseno_title,
					pref.getCheckedRadioButtonName(mContext));
			validationError = utility.getString(
					Constant.Myaccount_error_houseno_message,
					pref.getCheckedRadioButtonName(mContext));
			return false;
		} else if (userZip.length() < 1) {
			validationTitle = utility.getString(
					Constant.Myaccount_error_nozipcode_title,
					pref.getCheckedRadioButtonName(mContext));
			validationError = utility.getString(
					Constant.Myaccount_error_nozipcode_message,
					pref.getCheckedRadioButtonName(mContext));
			return false;
		} else if (usercity.length() < 1) {
			validationTitle = utility.getString(
					Constant.Myaccount_error_nocity_title,
					pref.getCheckedRadioButtonName(mContext));
			validationError = utility.getString(
					Constant.Myaccount_error_nocity_message,
					pref.getCheckedRadioButtonName(mContext));
			return false;
		}

		return true;

	}

	/**
	 * Order total = shipping + product subtotal, rounded to two decimals; if the shipping
	 * calculation throws, the result is 0.
	 */
	private float total() {
		float total = 0;
		try {
				total = round((shippingChargeNew() + totalProductPrice()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return total;
	}

	/**
	 * Returns the subtotal taken from the launch bundle; nothing is recomputed from the cart.
	 */
	private float totalProductPrice() {
		return totalProductPriceString;

	}

	// round function
	public float round(float d) {
		// new BigDecimal(float) takes the float's exact binary value, which is then rounded
		// half-up to two places. Example: 12.3456f gives 12.35 and 10.5f stays 10.5. The float
		// returned is the nearest float to that decimal.
		BigDecimal bd = new BigDecimal(d);

		bd = bd.setScale(2, RoundingMode.HALF_UP);

		return bd.floatValue();
	}

	/**
	 * Groups cart product names by integer shipping group, then adds each item's additional price
	 * times its quantity for the zone whose country code is "SK". Finally it adds (first price -
	 * additional price) once, for the item with the highest first price. Example: A (first 5,
	 * additional 2, qty 1) and B (first 3, additional 1, qty 2) give 2 + 2 = 4, and A, the
	 * highest, adds 5 - 2 = 3, for a total of 7.
	 */
	@SuppressLint("UseSparseArrays")
	private float shippingCharge1() {
		float shippingAddItem = 0, shippingCostHighest = 0;
		int productPosition = 0;
		Map<Integer, List<String>> hmap = null;
		try {
			hmap = new HashMap<Integer, List<String>>();

			for (int i = 0; i < myCartListItemBeanArray.size(); i++) {

				JsonProductInfoResponce jsonProductInfoResponce = myCartListItemBeanArray
						.get(i).getJsonProductInfoResponce();

				try {
					// For each item, existing group keys are scanned: a matching key gets the name
					// appended, and a new list is created only when the last key is reached with
					// no match.
					Set<Integer> set = hmap.keySet();
					if (set.size() == 0) {
						List<String> productNameList = new ArrayList<String>();
						productNameList.add(myCartListItemBeanArray.get(i)
								.getProductName());
						hmap.put(
								Integer.valueOf(jsonProductInfoResponce
										.getShippingGroup()), productNameList);
					} else {
						Iterator<Integer> itr = set.iterator();

						boolean exists = false;
						while (itr.hasNext()) {
							int hasNextValue = itr.next();

							if (hasNextValue == Integer
									.valueOf(jsonProductInfoResponce
											.getShippingGroup())) {
								exists = true;
								List<String> productNameList = hmap
										.get(hasNextValue);
								productNameList.add(myCartListItemBeanArray
										.get(i).getProductName());
								hmap.put(hasNextValue, productNameList);
							} else if ((hasNextValue != Integer
									.valueOf(jsonProductInfoResponce
											.getShippingGroup()))
									&& (!itr.hasNext())) {
								if (exists == false) {
									List<String> productNameList = new ArrayList<String>();
									productNameList
											.add(myCartListItemBeanArray.get(i)
													.getProductName());
									hmap.put(
											Integer.valueOf(jsonProductInfoResponce
													.getShippingGroup()),
											productNameList);
								}
							}
						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		}

		try {
			for (int key : hmap.keySet()) {
				List<String> productNames = hmap.get(key);

				for (int j = 0; j < productNames.size(); j++) {
					String productName = productNames.get(j);

					for (int k = 0; k < myCartListItemBeanArray.size(); k++) {

						JsonProductInfoResponce jsonProductInfoResponce = myCartListItemBeanArray
								.get(k).getJsonProductInfoResponce();

						if (productName.equalsIgnoreCase(myCartListItemBeanArray
								.get(k).getProductName())) {

							List<JsonProductInfo_ZoneCountriesPojo> zoneCountriesPojoArray = jsonProductInfoResponce
									.getZoneCountriesPojoArray();
							String selectedCountry = null;
							// Finds the zone id for country code "SK"; it stays null if the
							// product lists no such country, and then no zone price matches.
							for (int z = 0; z < zoneCountriesPojoArray.size(); z++) {
								if (zoneCountriesPojoArray.get(z)
										.getCode_zoneCountries().equals("SK")) {
									selectedCountry = zoneCountriesPojoArray
											.get(z).getId_zoneCountries();
									break;
								}
							}

							List<JsonProductInfo_ProductzonePojo> productzonePojo = jsonProductInfoResponce
									.getProductzonePojo();
							float additionalShipValue = 0;
							// Only the first zone entry with the matching id is used, and the
							// highest first price so far is tracked together with that item's cart
							// index.
							for (int i = 0; i < productzonePojo.size(); i++) {
								if (productzonePojo.get(i).getZoneId()
										.equalsIgnoreCase(selectedCountry)) {

									additionalShipValue = Float
											.parseFloat(productzonePojo
													.get(i)
													.getAdditionalPrice());
									// remember the item with the highest first-item shipping
									if (shippingCostHighest < Float.valueOf(productzonePojo.get(i).getFirstPrice())) {
										shippingCostHighest = round(Float.valueOf(productzonePojo.get(i).getFirstPrice()));
										productPosition = k;
									}
									break;
								}

							}
							shippingAddItem = shippingAddItem
									+ additionalShipValue
									* myCartListItemBeanArray.get(k)
											.getProductQunty();
						}

					}

				}

			}

			// productPosition stays 0 if no zone price was found, so the first cart item is used
			// for the one-off first-price adjustment.
			JsonProductInfoResponce jsonProductInfoResponce = myCartListItemBeanArray
					.get(productPosition).getJsonProductInfoResponce();

			List<JsonProductInfo_ZoneCountriesPojo> zoneCountriesPojoArray = jsonProductInfoResponce
					.getZoneCountriesPojoArray();
			String selectedCountry = null;
			for (int z = 0; z < zoneCountriesPojoArray.size(); z++) {
				if (zoneCountriesPojoArray.get(z).getCode_zoneCountries()
						.equals("SK")) {
					selectedCountry = zoneCountriesPojoArray.get(z)
							.getId_zoneCountries();
					break;
				}

			}

			List<JsonProductInfo_ProductzonePojo> productzonePojo = jsonProductInfoResponce
					.getProductzonePojo();
			for (int i = 0; i < productzonePojo.size(); i++) {
				if (productzonePojo.get(i).getZoneId()
						.equalsIgnoreCase(selectedCountry)) {

					JsonProductInfo_ProductzonePojo productzonePojo2 = jsonProductInfoResponce
							.getProductzonePojo().get(i);
					// Adding first minus additional turns one of that item's units from the
					// additional rate into the first-item rate.
					return shippingAddItem
							+ (Float.parseFloat(productzonePojo2.getFirstPrice()) - Float
									.parseFloat(productzonePojo2
											.getAdditionalPrice()));
				}

			}
			return shippingAddItem;

		} catch (Exception ex) {
			ex.printStackTrace();
			return shippingAddItem;
		}
	}

	

	
	/**
	 * Works out total shipping per shipping-group string and writes a per-item shipping price back
	 * onto each cart item. Only the first zone entry of each product is read, with no country
	 * matching. A failed number parse counts as 0.
	 */
	private float shippingChargeNew() 
	{
		// Holds one representative item per shipping group: the item with the highest first-item
		// price.
		Map<String, MyCartListItemBean> list2Map = new HashMap<String, MyCartListItemBean>();
		for (int i = 0; i < myCartListItemBeanArray.size(); i++) {

			String shippingGroup = myCartListItemBeanArray
					.get(i).getJsonProductInfoResponce().getShippingGroup();
			float firstItemShip=0.0f;
			try {
				firstItemShip = Float.parseFloat(((JsonProductInfo_ProductzonePojo) myCartListItemBeanArray
						.get(i).getJsonProductInfoResponce().getProductzonePojo()
						.get(0)).getFirstPrice());
				
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			if(list2Map.containsKey(shippingGroup)){
				float existingFirstItemShip=0.0f;
				
				try {
					existingFirstItemShip = Float.parseFloat(((JsonProductInfo_ProductzonePojo) list2Map.get(shippingGroup).getJsonProductInfoResponce().getProductzonePojo().get(0)).getFirstPrice());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				
				// Only a strictly higher first price replaces the representative, so on a tie the
				// earlier cart item stays.
				if(firstItemShip>existingFirstItemShip)
					list2Map.put(shippingGroup, myCartListItemBeanArray.get(i));
			}else
				list2Map.put(shippingGroup, myCartListItemBeanArray.get(i));
			

		}
		
		// Example for one group: X (first 5, additional 2, qty 3) is the representative and adds 2
		// × 2 + 5 = 9; Y (first 4, additional 1, qty 2) in the same group adds 1 × 2 = 2; the
		// group total is 11.
		float totalShipping=0.0f;
		for(Map.Entry<String,MyCartListItemBean> entry:list2Map.entrySet()){
			String shippingGroup = entry.getKey();
			float firstItemShip=0.0f;
			float additionalShip=0.0f;
			try {
				firstItemShip = Float.parseFloat(((JsonProductInfo_ProductzonePojo) list2Map.get(shippingGroup).getJsonProductInfoResponce().getProductzonePojo().get(0)).getFirstPrice());
				additionalShip = Float.parseFloat(((JsonProductInfo_ProductzonePojo) list2Map.get(shippingGroup).getJsonProductInfoResponce().getProductzonePojo().get(0)).getAdditionalPrice());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			String productName=entry.getValue().getProductName();
			
			// The representative pays its first price once, plus the additional price for each
			// further unit.
			totalShipping += additionalShip * (list2Map.get(shippingGroup).getProductQunty()-1) + firstItemShip;
			
			for (int i = 0; i < myCartListItemBeanArray.size(); i++) {

				JsonProductInfoResponce jsonProductInfoResponce = myCartListItemBeanArray
						.get(i).getJsonProductInfoResponce();

				// The match is by product name, case-insensitive. The representative's stored
				// shipping price is only its first price (5.0 in the example), without its extra
				// units.
				if(myCartListItemBeanArray.get(i).getProductName().equalsIgnoreCase(productName)){
					myCartListItemBeanArray.get(i).setShippingPrice(""+firstItemShip);
				}else if(shippingGroup.equalsIgnoreCase(jsonProductInfoResponce.getShippingGroup())){
					float additionalShipValue=0.0f;
					
					try {
					additionalShipValue = Float.parseFloat(((JsonProductInfo_ProductzonePojo) myCartListItemBeanArray
						.get(i).getJsonProductInfoResponce().getProductzonePojo().get(0)).getAdditionalPrice());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					
					// additional + (qty - 1) × additional equals qty × additional, so every unit
					// of a non-representative item is charged at the additional rate.
					float additionalShippingAndQuantityProduct=additionalShipValue
							+ (myCartListItemBeanArray.get(i).getProductQunty()-1)*additionalShipValue;
					totalShipping += additionalShippingAndQuantityProduct;
					
					myCartListItemBeanArray.get(i).setShippingPrice(""+additionalShippingAndQuantityProduct);
					
				}
			}
			
		}
		
		return totalShipping;
	}
	
	
	/**
	 * Same grouping and pricing rules as shippingChargeNew, but for handling group, handling fee
	 * and additional handling fee. It writes handling prices onto the cart items and stores each
	 * group's total in globalState for later screens.
	 */
	private float handlingFeeNew() {
		// Maps an integer handling-group id to that group's total as a string.
		Map<Integer,String> handlingPriceGroupMap=new HashMap<Integer, String>();
		Map<String, MyCartListItemBean> list2Map = new HashMap<String, MyCartListItemBean>();
		for (int i = 0; i < myCartListItemBeanArray.size(); i++) {

			// The key is the handling group, although the variable keeps the shipping name.
			String shippingGroup = myCartListItemBeanArray.get(i).getJsonProductInfoResponce().getHandlingGroup();
			float firstItemHandling=0.0f;
			try {
				firstItemHandling = Float.parseFloat(((JsonProductInfo_ProductzonePojo) myCartListItemBeanArray
						.get(i).getJsonProductInfoResponce().getProductzonePojo()
						.get(0)).getHandlingFee());
				
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// Keeps as representative the item with the strictly highest first handling fee in the
			// group.
			if(list2Map.containsKey(shippingGroup)){
				float existingFirstItemHandling=0.0f;				
				try {
					existingFirstItemHandling = Float.parseFloat(((JsonProductInfo_ProductzonePojo) list2Map.get(shippingGroup).getJsonProductInfoResponce().getProductzonePojo().get(0)).getHandlingFee());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				if(firstItemHandling>existingFirstItemHandling)
					list2Map.put(shippingGroup, myCartListItemBeanArray.get(i));
			}else
				list2Map.put(shippingGroup, myCartListItemBeanArray.get(i));
		}
		
		float totalHandling=0.0f;
		
		// Example for group "7": the representative (fee 3, additional 1, qty 2) adds 1 × 1 + 3 =
		// 4, and another item (fee 2, additional 0.5, qty 4) adds 0.5 × 4 = 2, so the map gets 7 →
		// "6.0".
		for(Map.Entry<String,MyCartListItemBean> entry:list2Map.entrySet()){
			String shippingGroup = entry.getKey();
			float firstItemHandling=0.0f;
			float additionalHandling=0.0f;
			try {
				firstItemHandling = Float.parseFloat(((JsonProductInfo_ProductzonePojo) list2Map.get(shippingGroup).getJsonProductInfoResponce().getProductzonePojo().get(0)).getHandlingFee());
				additionalHandling = Float.parseFloat(((JsonProductInfo_ProductzonePojo) list2Map.get(shippingGroup).getJsonProductInfoResponce().getProductzonePojo().get(0)).getAdditionalHandlingFee());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			String productName=entry.getValue().getProductName();
			float groupHandling=0.0f;
			// Each group starts from 0 here, so the value stored in the map covers this group
			// alone.
			groupHandling += additionalHandling * (list2Map.get(shippingGroup).getProductQunty()-1) + firstItemHandling;
			for (int i = 0; i < myCartListItemBeanArray.size(); i++) {

				JsonProductInfoResponce jsonProductInfoResponce = myCartListItemBeanArray
						.get(i).getJsonProductInfoResponce();

				if(myCartListItemBeanArray.get(i).getProductName().equalsIgnoreCase(productName)){
					myCartListItemBeanArray.get(i).setHandlingPrice(""+firstItemHandling);
				}else if(shippingGroup.equalsIgnoreCase(jsonProductInfoResponce.getHandlingGroup())){
					float additionalHandlingValue=0.0f;
					
					try {
						additionalHandlingValue = Float.parseFloat(((JsonProductInfo_ProductzonePojo) myCartListItemBeanArray
							.get(i).getJsonProductInfoResponce().getProductzonePojo().get(0)).getAdditionalHandlingFee());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					
					// Same qty × additional rule as for shipping, applied to the additional
					// handling fee.
					float additionalShippingAndQuantityProduct=additionalHandlingValue
							+ (myCartListItemBeanArray.get(i).getProductQunty()-1)*additionalHandlingValue;
					groupHandling += additionalShippingAndQuantityProduct;
					
				
					myCartListItemBeanArray.get(i).setHandlingPrice(""+additionalShippingAndQuantityProduct);
					
				}
			}
			
			// A group string that is not an integer is stored under key 0.
			try{
				handlingPriceGroupMap.put(Integer.parseInt(shippingGroup),""+groupHandling);
			}catch(NumberFormatException e){
				e.printStackTrace();
				handlingPriceGroupMap.put(0,""+groupHandling);
			}
			
			totalHandling += groupHandling;

		}
		// The map replaces whatever handling-group prices globalState held before.
		globalState.setHandlingGroupPrice(handlingPriceGroupMap);
		return totalHandling;
	}
	
	/**
	 * Groups cart product names by integer shipping group. For each group it looks up each item's
	 * "SK" zone entry, records the group's first non-zero handling fee in a map, and sets
	 * handlingTotal to quantity × additional fee for a qualifying item. Then it adds |handling fee
	 * - additional fee| of the last item chosen. The map goes to globalState and handlingTotal is
	 * returned.
	 */
	private float handlingFee2() {
		float handlingTotal = 0;
		Map<Integer, List<String>> hmap = null;
		Map<Integer,String> handlingPriceGroup=new HashMap<Integer, String>();
		try {
			hmap = new HashMap<Integer, List<String>>();

			for (int i = 0; i < myCartListItemBeanArray.size(); i++) {

				JsonProductInfoResponce jsonProductInfoResponce = myCartListItemBeanArray
						.get(i).getJsonProductInfoResponce();

				try {
					// Grouping works the same way as in shippingCharge1: the first item opens a
					// list, and later items join a matching key or open a new one after the last
					// key has been checked.
					Set<Integer> set = hmap.keySet();
					if (set.size() == 0) {
						
						if(jsonProductInfoResponce.getShippingGroup()==null && jsonProductInfoResponce.getShippingGroup().equalsIgnoreCase("null"))
							continue;
						List<String> productNameList = new ArrayList<String>();
						productNameList.add(myCartListItemBeanArray.get(i)
								.getProductName());
						hmap.put(
								Integer.valueOf(jsonProductInfoResponce
										.getShippingGroup()), productNameList);
					} else {
						Iterator<Integer> itr = set.iterator();

						boolean exists = false;
						while (itr.hasNext()) {
							int hasNextValue = itr.next();

							if ((jsonProductInfoResponce.getShippingGroup()==null && jsonProductInfoResponce.getShippingGroup().equalsIgnoreCase("null"))
									|| hasNextValue != Integer.valueOf(jsonProductInfoResponce.getShippingGroup())) {
								if ((jsonProductInfoResponce.getShippingGroup()==null && jsonProductInfoResponce.getShippingGroup().equalsIgnoreCase("null"))
										|| hasNextValue == Integer.valueOf(jsonProductInfoResponce.getShippingGroup())
										|| itr.hasNext() || exists) {
									continue;
								}
								List<String> productNameList = new ArrayList<String>();
								productNameList
										.add(myCartListItemBeanArray.get(i)
												.getProductName());
								hmap.put(
										Integer.valueOf(jsonProductInfoResponce
												.getShippingGroup()),
										productNameList);
							} else {
								exists = true;
								List<String> productNameList = hmap
										.get(hasNextValue);
								productNameList.add(myCartListItemBeanArray
										.get(i).getProductName());
								hmap.put(hasNextValue, productNameList);
							}
						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		}

		try {
			for (int key : hmap.keySet()) {
				List<String> productNames = hmap.get(key);
				int productPosition = 0;

				for (int j = 0; j < productNames.size(); j++) {
					String productName = productNames.get(j);

					for (int k = 0; k < myCartListItemBeanArray.size(); k++) {

						JsonProductInfoResponce jsonProductInfoResponce = myCartListItemBeanArray
								.get(k).getJsonProductInfoResponce();

						if (productName.equalsIgnoreCase(myCartListItemBeanArray
								.get(k).getProductName())) {

							List<JsonProductInfo_ZoneCountriesPojo> zoneCountriesPojoArray = jsonProductInfoResponce
									.getZoneCountriesPojoArray();
							String selectedCountry = null;
							for (int z = 0; z < zoneCountriesPojoArray.size(); z++) {
								if (zoneCountriesPojoArray.get(z)
										.getCode_zoneCountries().equals("SK")) {
									selectedCountry = zoneCountriesPojoArray
											.get(z).getId_zoneCountries();
									break;
								}
							}

							List<JsonProductInfo_ProductzonePojo> productzonePojo = jsonProductInfoResponce
									.getProductzonePojo();
							// Only the zone entry matching the "SK" zone id is read; with no match
							// the additional fee stays 0.
							float additionalHandlingValue = 0;
							for (int i = 0; i < productzonePojo.size(); i++) {
								if (productzonePojo.get(i).getZoneId()
										.equalsIgnoreCase(selectedCountry)) {

									additionalHandlingValue = Float
											.parseFloat(((JsonProductInfo_ProductzonePojo) jsonProductInfoResponce
													.getProductzonePojo().get(i))
													.getAdditionalHandlingFee());

									// first non-zero handling fee of the group is kept
									if (!handlingPriceGroup.containsKey(key)
											&& ((JsonProductInfo_ProductzonePojo) jsonProductInfoResponce
													.getProductzonePojo().get(i)).getHandlingFee() != null
											&& Float.parseFloat(((JsonProductInfo_ProductzonePojo) jsonProductInfoResponce
													.getProductzonePojo().get(i)).getHandlingFee()) != 0.0) {
										handlingPriceGroup.put(key, ""
												+ Float.parseFloat(((JsonProductInfo_ProductzonePojo) jsonProductInfoResponce
														.getProductzonePojo().get(i)).getHandlingFee()));
									}
									break;
								}

							}

							// An item with no additional fee counts only when it is the first cart
							// item; an item with a positive fee always replaces handlingTotal and
							// becomes the item used for the adjustment below.
							if (0.0f == additionalHandlingValue && k == 0) {
								handlingTotal = myCartListItemBeanArray.get(k)
										.getProductQunty() * additionalHandlingValue;
								productPosition = k;
							}
							if (0.0f < additionalHandlingValue) {
								handlingTotal = round(myCartListItemBeanArray.get(k)
										.getProductQunty() * additionalHandlingValue);
								productPosition = k;
							}
						}
					}

				}

				// The adjustment uses the last item picked above, or cart index 0 if none
				// qualified in this group.
				JsonProductInfoResponce jsonProductInfoResponce = myCartListItemBeanArray
						.get(productPosition).getJsonProductInfoResponce();

				List<JsonProductInfo_ZoneCountriesPojo> zoneCountriesPojoArray = jsonProductInfoResponce
						.getZoneCountriesPojoArray();
				String selectedCountry = null;
				for (int z = 0; z < zoneCountriesPojoArray.size(); z++) {
					if (zoneCountriesPojoArray.get(z).getCode_zoneCountries()
							.equals("SK")) {
						selectedCountry = zoneCountriesPojoArray.get(z)
								.getId_zoneCountries();
						break;
					}

				}

				List<JsonProductInfo_ProductzonePojo> productzonePojo = jsonProductInfoResponce
						.getProductzonePojo();
				for (int i = 0; i < productzonePojo.size(); i++) {
					if (productzonePojo.get(i).getZoneId()
							.equalsIgnoreCase(selectedCountry)) {

						// Math.abs makes the difference between the handling fee and the
						// additional fee add as a positive amount whichever of the two is larger.
						handlingTotal = handlingTotal+ Math.abs(( Float.parseFloat(
										((JsonProductInfo_ProductzonePojo) jsonProductInfoResponce
												.getProductzonePojo().get(i))
												.getHandlingFee()) - Float
										.parseFloat(((JsonProductInfo_ProductzonePojo) jsonProductInfoResponce
												.getProductzonePojo().get(i))
												.getAdditionalHandlingFee())));

						break;
					}

				}
			}
			globalState.setHandlingGroupPrice(handlingPriceGroup);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return handlingTotal;
	}
	/**
	 * Handles the CustomDialog button. Action "1" (successful registration) opens the cart screen;
	 * every other action code only closes the dialog.
	 */
	@Override
	public void onYesPress(String action, boolean isFromCitySelection) {
		// Dismisses the dialog last assigned in onSucess, so it relies on that dialog having been
		// created first.
		customDialog.dismiss();
		System.out.println(" id " + action);
		if (action.equals("1")) {
			startActivity(new Intent(this, MyCart_Actitivity.class));
		} else if (action.equals("2") || action.equals("3")) {

		} else if (action.equals("4")) {

		}
	}

	@Override
	public void onYesPress() {

	}

	@Override
	public void onNoPress() {

	}

	/**
	 * Shows the help screen automatically once per screen key when help is switched on.
	 */
	@Override
	protected void onResume() {

		super.onResume();

		if (screenType == Constant.FROM_REGISTER)
		{
			helpConcatenateString = "user_registration";
		
		}
		else if (screenType == Constant.FROM_CART)
		{
			helpConcatenateString = "shipping";
			
		}
		
		// Shown-status flags for help are kept in a separate "help" preferences store, apart from
		// the main one.
		PreferencesUtil preferencesUtil=new PreferencesUtil(this, "help");
		
		if(pref.getHelpToggleStatus() && preferencesUtil.getDefaultHelpScrenShwonStatus(helpConcatenateString))
		{
			// The flag is cleared before the help screen opens, so coming back here in onResume
			// after the help screen closes does not open it again.
			preferencesUtil.saveDefaultHelpScrenShwonStatus(helpConcatenateString,false);
			utility.openHelpScreen(helpConcatenateString,this,Constant.LANDSCAPE_ORIENTATIONS);

		}
	}

}
