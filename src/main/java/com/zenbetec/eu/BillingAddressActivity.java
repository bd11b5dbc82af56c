/*
 * Collects a billing address during checkout, shows the shipping charge and order total in HKD,
 * and hands the data to the next checkout screen or to payment. initView reads the cart from
 * GlobalState and the zone lists from the launching intent's "product" bundle, restores any
 * billing address held in GlobalState, and fills the country and salutation spinners. Choosing a
 * country resolves its zone code and calls setText, which recomputes shippingCharge and shows or
 * hides the zip and city fields. The back button validates, stores the address in GlobalState,
 * opens a shipping screen chosen by Constant.MULTIPLE_ADDRESS and then finishes; place order
 * validates when no order code is stored and then callIntent starts PaymentNew. A contact picker
 * path fills name, phone, company and address fields from the device contacts.
 */
package com.zenbetec.eu;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.CustomViews.CustomDialog;
import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Network.INetworkListener;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.adapter.GenderSpinnerAdapter;
import com.android.adapter.spinneradapter;
import com.android.beans.JsonProductInfoResponce;
import com.android.beans.JsonProductInfo_ProductzonePojo;
import com.android.beans.JsonProductInfo_ZoneCountriesPojo;
import com.android.beans.MyCartListItemBean;
import com.android.beans.PostalShippingPojo;
import com.android.beans.UserDataBean;
import com.android.interFace.IDialogListener;
import com.android.parser.JsonLoginParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Of the INetworkListener and IDialogListener callbacks, only the yes-press with arguments,
 * onProcessStart, the two-argument onSucess and the one-argument onFailure do any work; the rest
 * are empty.
 */
public class BillingAddressActivity extends AbstractActivity implements
		INetworkListener, OnClickListener, IDialogListener {

	private TextView tv_placeOrder;
	private Spinner spinner_Country;
	private TextView header_titel;
	private ImageView contactBt, backbt;
	private TextView tv_shippingAddress, tv_orderTotal, tv_orderSummary,
			textIncludingVat, tvShipping, tv_shipingCharge;
	/**
	 * Country spinner adapter; initView builds a new one whenever it restores a country, and the
	 * country listener passes it the highlighted name through selectedItem(...).
	 */
	spinneradapter customAdapter;
	private EditText et_firstName, et_lastName, et_company, et_phoneNumber,
			et_addressLine1, et_addressLine2, et_city, et_stateProvince, et_zip;
	private TextView bookName, totalProductPrice, tv_code;
	private String shipping = "";
	private String orderTotal = "";
	/**
	 * Cart items taken from GlobalState in initView; shippingCharge reads each item's name,
	 * quantity, shipping group and zone prices from this list.
	 */
	private List<MyCartListItemBean> myCartListItemBeanArray = new ArrayList<MyCartListItemBean>();
	/**
	 * Read from the intent bundle and forwarded unchanged under the key "productZone" when another
	 * screen is opened.
	 */
	private List<JsonProductInfo_ProductzonePojo> jsonProductInfo_ProductzonePojoArrayList = new ArrayList<JsonProductInfo_ProductzonePojo>();
	/**
	 * Zone countries from the intent bundle; initView builds both spinner lists from it, and
	 * getZoneCountryID searches it to turn a display name into a zone code.
	 */
	private List<JsonProductInfo_ZoneCountriesPojo> jsonProductInfo_ZoneCountriesPojoArray = new ArrayList<JsonProductInfo_ZoneCountriesPojo>();
	boolean apiCall = false;

	/**
	 * Shipping address map taken from GlobalState; passed back unchanged on the back path and
	 * rebuilt from the stored profile in callIntent.
	 */
	private Map<String, String> nameValuePairShipping = new HashMap<String, String>();
	/**
	 * Billing fields keyed with a "_billing" suffix; initView restores the form from GlobalState's
	 * copy and the back and pay paths write it back.
	 */
	private Map<String, String> nameValuePairBilling = new HashMap<String, String>();
	private Context mContext;
	private String quantity;
	/**
	 * Country display names with a blank entry at index 0; element i matches element i of
	 * arrayListCountryCode.
	 */
	private ArrayList<String> arrayListCountry;
	/**
	 * selectedItem-style display names are kept separately: selectedCountry holds the restored
	 * billing country code, countryCode the zone code of the current selection.
	 */
	private String selectedCountry, countryCode;
	private GlobalState globalState;
	private String albumCode;
	/**
	 * Product subtotal from the intent bundle; totalProductPrice() returns it and total() rounds
	 * it to cents.
	 */
	private float tetalProductPrice;
	private Utility utility;
	private Constant constant;
	/**
	 * Message for the first rule validation_Login found broken; the place-order path shows it in a
	 * dialog.
	 */
	private String validationError;
	/**
	 * Content URI of the picked contact; every retrieve method queries it again to get the contact
	 * ID.
	 */
	private Uri uriContact;
	/**
	 * Row of listCountryInfo for the position last passed to setText; validation reads its postal
	 * lengths and the save paths store its country code.
	 */
	private PostalShippingPojo currentCountryInfo;
	/**
	 * Zone country codes with a blank entry at index 0, parallel to arrayListCountry.
	 */
	private List<String> arrayListCountryCode;
	private CustomDialog customDailog;
	ArrayList<NameValuePair> nameValuePairs;
	// progress dialog
	ProgressDialog progressDialog;
	// DataBase Handler
	private DataBaseHandler dataBase;
	// shared preferences
	private PreferencesUtil pref;
	/**
	 * Request code used to recognise the contact picker's answer in onActivityResult.
	 */
	private static final int CONTACT_PICKER_RESULT = 123;
	private ArrayAdapter<String> dataAdapter;
	/**
	 * Contact ID shared by the retrieve methods; each one overwrites it from uriContact before its
	 * own query.
	 */
	private String contactID;
	private String gender;
	private String Salutation;
	private Spinner spinnerGender;
	/**
	 * Postal rows from the database for the listed codes, with an empty PostalShippingPojo
	 * inserted at index 0 to match the blank spinner entry.
	 */
	private List<PostalShippingPojo> listCountryInfo;
	private static final String TAG = "paymentExample";
	/**
	 * Index 0 is blank and indexes 1 to 3 are the localized Mr, Mrs and company labels, so an
	 * index equals the salutation code "1" to "3".
	 */
	private List<String> genderList;
	GenderSpinnerAdapter genderSpinnerAdapter;
	/**
	 * Localized salutation label currently chosen; callIntent sends it as "gender" in the shipping
	 * map.
	 */
	String selectedItemGender;
	private UserDataBean userDataResponce = new UserDataBean();
	/**
	 * Display name of the chosen country; shippingCharge and validation_Login derive the zone code
	 * from it.
	 */
	String selectedItem;
	/**
	 * True until the first gender spinner callback, which then restores the saved salutation
	 * instead of treating the call as a user choice.
	 */
	private boolean isOnCreateCallForGender = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Orientation value 1 is Configuration.ORIENTATION_PORTRAIT; any other orientation gets
		// the landscape layout, which must contain the same view IDs.
		if (getResources().getConfiguration().orientation == 1) {
			setContentView(R.layout.activity_billing_address);
		} else {
			setContentView(R.layout.activity_billing_address_landscape);
		}
		// Set before initView so that the first gender callback, which comes after the adapter is
		// attached, goes down the restore branch.
		isOnCreateCallForGender = true;
		constant = new Constant();
		initView();
		// The spinner position is used directly as an index into listCountryInfo, whose blank row
		// 0 matches the blank spinner entry.
		spinner_Country
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {

						// The zip field appears only for a row with a non-empty country code and a
						// positive postal length, e.g. length "5" shows it, cleared and focused;
						// length "0" hides and clears it. A non-numeric length throws out of this
						// callback.
						if (listCountryInfo != null
								&& !listCountryInfo.get(position)
										.getCountryCode()
										.equalsIgnoreCase("")
								&& Integer.parseInt(listCountryInfo.get(
										position).getPostalLength()) > 0) {
							et_zip.setVisibility(View.VISIBLE);
							et_zip.setText("");
							et_zip.requestFocus();

						} else {
							et_zip.setVisibility(View.GONE);
							et_zip.setText("");
						}

						// Position 0 is the blank placeholder, so choosing it only changes the zip
						// field; selectedItem, countryCode and the totals keep their previous
						// values.
						if (position != 0) {

							selectedItem = listCountryInfo.get(position)
									.getCountryName();
							customAdapter.selectedItem(selectedItem);

							// Exact, case-sensitive name match against the zone countries; an
							// unmatched name gives "", which makes every zone lookup in
							// shippingCharge fail and the charge 0.
							countryCode = getZoneCountryID(selectedItem);

							// Recomputes shipping and totals with the new country and sets
							// currentCountryInfo, the zip length filter and the city field
							// visibility.
							setText(position);
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
		spinnerGender
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						try {
							// First callback: reads the profile JSON from preferences and maps
							// salutation "1", "2" or "3" to genderList index 1, 2 or 3, e.g. "2"
							// selects the Mrs label.
							if (isOnCreateCallForGender == true) {
								// Cleared first, so any callback caused by the setSelection calls
								// below goes to the else branch.
								isOnCreateCallForGender = false;
								JsonLoginParser loginParser = new JsonLoginParser();
								userDataResponce = new UserDataBean();
								userDataResponce = loginParser
										.parseUserDataJsonResponce(pref
												.getUserData());
								// A null salutation throws here and ends in the catch, leaving the
								// spinner where the adapter put it; any other value leaves
								// selectedItemGender unchanged.
								if (userDataResponce.getSalutation()
										.equalsIgnoreCase("1")) {
									selectedItemGender = genderList.get(1);
									spinnerGender.setSelection(1);
								} else if (userDataResponce.getSalutation()
										.equalsIgnoreCase("2")) {
									selectedItemGender = genderList.get(2);
									spinnerGender.setSelection(2);
								} else if (userDataResponce.getSalutation()
										.equalsIgnoreCase("3")) {
									selectedItemGender = genderList.get(3);
									spinnerGender.setSelection(3);
								}
								Log.i("on create gender", ""
										+ selectedItemGender);
							} else {
								// Position 0 is the blank label and is ignored, so
								// selectedItemGender keeps its last value.
								if (position != 0) {

									selectedItemGender = (String) genderList
											.get(position);
									genderSpinnerAdapter
											.selectedItem(selectedItemGender);

									// Parses the stored profile again and writes the position as
									// the salutation, e.g. position 3 becomes "3", the same coding
									// used when loading; only the bean in userDataResponce
									// changes, nothing here writes it back to preferences.
									JsonLoginParser loginParser = new JsonLoginParser();
									userDataResponce = new UserDataBean();
									userDataResponce = loginParser
											.parseUserDataJsonResponce(pref
													.getUserData());
									userDataResponce
											.setSalutation(position + "");
									userDataResponce
											.setGender(selectedItemGender);
									Log.i("posi on click", "" + position);
									Log.i("selected on click", ""
											+ selectedItemGender);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
						// Only prints a line to standard output.
						System.out.println("l;l");
					}
				});

	}

	private void initView() {
		try {

			mContext = BillingAddressActivity.this;
			// DataBaseHandler and DatabaseManager SetUp.
			dataBase = DataBaseHandler.getInstance(mContext
					.getApplicationContext());
			DatabaseManager.initializeInstance(dataBase);
			// shared preference used in this class
			pref = new PreferencesUtil(mContext);
			// Clearing the stored order code makes the place-order handler validate the form on
			// this visit, unless the code is set again before the tap.
			pref.saveOrderCode("");
			utility = Utility.getInstance(mContext);

			globalState = GlobalState.getInstance();

			nameValuePairShipping = new HashMap<String, String>();
			nameValuePairBilling = new HashMap<String, String>();

			tv_placeOrder = (TextView) findViewById(R.id.tv_placeOrder_billing);
			spinner_Country = (Spinner) findViewById(R.id.spinner_Country_billing);
			spinnerGender = (Spinner) findViewById(R.id.spinner_gender);
			header_titel = (TextView) findViewById(R.id.header_titel);
			contactBt = (ImageView) findViewById(R.id.next_bt);
			backbt = (ImageView) findViewById(R.id.back_bt);
			tv_shippingAddress = (TextView) findViewById(R.id.tv_billingAddress);
			tv_orderTotal = (TextView) findViewById(R.id.tv_orderTotal_billing);
			tv_orderSummary = (TextView) findViewById(R.id.tv_orderSummary_billing);
			textIncludingVat = (TextView) findViewById(R.id.textIncludingVat_billing);
			tvShipping = (TextView) findViewById(R.id.tvBilling);
			tv_shipingCharge = (TextView) findViewById(R.id.tv_shipingCharge_billing);

			et_firstName = (EditText) findViewById(R.id.et_firstName_billing);
			et_lastName = (EditText) findViewById(R.id.et_lastName_billing);
			et_company = (EditText) findViewById(R.id.et_company_billing);
			et_phoneNumber = (EditText) findViewById(R.id.et_phoneNumber_billing);
			et_addressLine1 = (EditText) findViewById(R.id.et_addressLine1_billing);
			et_addressLine2 = (EditText) findViewById(R.id.et_addressLine2_billing);
			et_city = (EditText) findViewById(R.id.et_city_billing);
			et_stateProvince = (EditText) findViewById(R.id.et_stateProvince_billing);
			et_zip = (EditText) findViewById(R.id.et_zip_billing);
			bookName = (TextView) findViewById(R.id.bookName_billing);
			totalProductPrice = (TextView) findViewById(R.id.totalProductPrice_billing);
			tv_code = (TextView) findViewById(R.id.tv_code_billing);

			// to remove emoji from edittext

			utility.isRemoveEmoji(et_firstName, 0);
			utility.isRemoveEmoji(et_lastName, 0);
			utility.isRemoveEmoji(et_company, 0);
			utility.isRemoveEmoji(et_phoneNumber, 0);
			utility.isRemoveEmoji(et_addressLine1, 0);
			utility.isRemoveEmoji(et_addressLine2, 0);

			utility.isRemoveEmoji(et_city, 0);

			utility.isRemoveEmoji(et_zip, 0);

			// Blue theme: the contact button is hidden and the zip is capped at 5 characters;
			// setText replaces this filter whenever the chosen country has a positive postal
			// length.
			if (Constant.KEY_THEME_TYPE == constant.THEME_BLUE) {

				contactBt.setVisibility(View.INVISIBLE);

				InputFilter[] filterArray = new InputFilter[1];
				filterArray[0] = new InputFilter.LengthFilter(5);
				et_zip.setFilters(filterArray);
			} else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
				contactBt.setImageResource(R.drawable.addressbookicon);

				// made address book icon invisible
				contactBt.setVisibility(View.GONE);
				contactBt.setOnClickListener(this);
			}

			// A missing "product" extra makes bundle null; the next line then throws and the outer
			// catch skips all remaining setup, including the spinners and click listeners.
			Intent intent = getIntent();
			Bundle bundle = intent.getBundleExtra("product");
			orderTotal = bundle.getString("orderTotal");
			shipping = bundle.getString("shipping");
			tetalProductPrice = bundle.getFloat("tetalProductPrice");
			gender = bundle.getString("gender");
			Salutation = bundle.getString("Salutation");
			// The cart comes from GlobalState, not from the intent, so it must be set before this
			// activity starts.
			myCartListItemBeanArray = globalState.getMyCartListItemBean();
			jsonProductInfo_ZoneCountriesPojoArray = bundle
					.getParcelableArrayList("zoneCountries");
			jsonProductInfo_ProductzonePojoArrayList = bundle
					.getParcelableArrayList("productZone");
			// setting label names according to the language
			            et_firstName.setHint(utility.getString(
			            Constant.Ship_info_label_firstname,
			            pref.getCheckedRadioButtonName(mContext)));
			            et_lastName.setHint(utility.getString(
			            Constant.Ship_info_label_lastname,
			            pref.getCheckedRadioButtonName(mContext)));
			            et_company.setHint(utility.getString(
			            Constant.Ship_info_label_gender_COMPANY,
			            pref.getCheckedRadioButtonName(mContext)));
			            et_phoneNumber.setHint(utility.getString(
			            Constant.Ship_info_label_phone,
			            pref.getCheckedRadioButtonName(mContext)));
			            et_addressLine1.setHint(utility.getString(
			            Constant.Ship_info_label_add1,
			            pref.getCheckedRadioButtonName(mContext)));
			            et_addressLine2.setHint(utility.getString(
			            Constant.Ship_info_label_add2,
			            pref.getCheckedRadioButtonName(mContext)));
			            et_city.setHint(utility.getString(
			            Constant.Ship_info_label_city,
			            pref.getCheckedRadioButtonName(mContext)));
			            et_stateProvince.setHint(utility.getString(
			            Constant.Ship_info_label_state,
			            pref.getCheckedRadioButtonName(mContext)));
			            et_zip.setHint(utility.getString(
			            Constant.Ship_info_label_zip,
			            pref.getCheckedRadioButtonName(mContext)));
			// for laoding page, by default setting focus to first name
			et_firstName.requestFocus();
			
			    header_titel.setText(utility.getString(
			    Constant.Bill_info_topnavigation_middle,
			    pref.getCheckedRadioButtonName(mContext)));
			    
			    
			tv_placeOrder.setOnClickListener(this);
			backbt.setOnClickListener(this);
			// Both lists start with a blank entry so that zone country i lands at index i + 1 in
			// each, keeping names and codes at the same index.
			arrayListCountry = new ArrayList<String>();
			arrayListCountry.add("");

			arrayListCountryCode = new ArrayList<String>();
			arrayListCountryCode.add("");

			genderList = new ArrayList<String>();
			genderList.add("");
			// Added in salutation order so that the code "1", "2" or "3" can be used directly as
			// the list index.
			genderList.add(utility.getString(Constant.Login_newcustomer_gender_MR,
			pref.getCheckedRadioButtonName(mContext)));//Mr
			genderList.add(utility.getString(Constant.Login_newcustomer_gender_MRS,
			pref.getCheckedRadioButtonName(mContext)));//Mrs
			genderList.add(utility.getString(Constant.Login_newcustomer_gender_COMPANY,
			pref.getCheckedRadioButtonName(mContext)));//company



			try {

				// Shown as "<quantity> x <book name>" in the summary line.
				quantity = pref.getQuantityOrderd();

				if (jsonProductInfo_ZoneCountriesPojoArray != null
						&& jsonProductInfo_ZoneCountriesPojoArray.size() > 0) {
					// Copies name and code of each zone country in bundle order, e.g. two zone
					// countries give names ["", N1, N2] and codes ["", C1, C2].
					for (int i = 0; i < jsonProductInfo_ZoneCountriesPojoArray
							.size(); i++) {
						arrayListCountry.add((jsonProductInfo_ZoneCountriesPojoArray
								.get(i)).getCountry());

						arrayListCountryCode.add((jsonProductInfo_ZoneCountriesPojoArray
								.get(i)).getCode_zoneCountries());
					}

				}

				try {
					// Rows are requested for the language chosen in preferences and the collected
					// codes; if the query fails the list stays null and the country listener then
					// hides the zip field for every choice.
					listCountryInfo = new ArrayList<PostalShippingPojo>(
							dataBase
									.getListOfContryNameFromPostalShipping(pref
											.getCheckedRadioButtonName(mContext),
											arrayListCountryCode));
					listCountryInfo.add(0, new PostalShippingPojo());
				} catch (Exception e) {
					e.printStackTrace();
				}

				JsonLoginParser loginParser = new JsonLoginParser();
				userDataResponce = new UserDataBean();
				userDataResponce = loginParser.parseUserDataJsonResponce(pref
						.getUserData());

				// The profile stores a country code, mapped to its name through the parallel
				// lists, e.g. code C2 gives N2; an unknown code is used as the display name
				// itself.
				int index = arrayListCountryCode.indexOf(userDataResponce
						.getCountry());
				if (index >= 0)
					selectedItem = arrayListCountry.get(index);
				else
					selectedItem = userDataResponce.getCountry();
				// The bundle's gender is only the first highlight; a stored salutation of "1" to
				// "3" replaces it just below.
				selectedItemGender = gender;
				customAdapter = new spinneradapter(mContext, arrayListCountry,
						selectedItem);
				spinner_Country.setAdapter(customAdapter);

				genderSpinnerAdapter = new GenderSpinnerAdapter(mContext,
						genderList, selectedItemGender);
				spinnerGender.setAdapter(genderSpinnerAdapter);

				if (userDataResponce.getSalutation() != null) {
					if (userDataResponce.getSalutation()
							.equalsIgnoreCase("1")) {
						selectedItemGender = genderList.get(1);
						genderSpinnerAdapter.selectedItem(selectedItemGender);
					} else if (userDataResponce.getSalutation()
							.equalsIgnoreCase("2")) {
						selectedItemGender = genderList.get(2);
						genderSpinnerAdapter.selectedItem(selectedItemGender);
					} else if (userDataResponce.getSalutation()
							.equalsIgnoreCase("3")) {
						selectedItemGender = genderList.get(3);
						genderSpinnerAdapter.selectedItem(selectedItemGender);
					}
					Log.i("on create gender", "" + selectedItemGender);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// get bill address
				nameValuePairBilling = globalState.getBillingAddress();

				// An empty map leaves the form blank and the profile country selected; a null map
				// throws and is caught further down.
				if (nameValuePairBilling.size() > 0) {
					int index = arrayListCountryCode
							.indexOf(nameValuePairBilling.get("country_billing"));
					if (index >= 0) {
						selectedItem = arrayListCountry.get(index);
					} else {
						selectedItem = nameValuePairBilling
								.get("country_billing");
					}

					customAdapter = new spinneradapter(mContext,
							arrayListCountry, selectedItem);
					spinner_Country.setAdapter(customAdapter);

					et_firstName.setText(nameValuePairBilling
							.get("firstName_billing"));
					et_lastName.setText(nameValuePairBilling
							.get("lastName_billing"));
					et_company.setText(nameValuePairBilling
							.get("company_billing"));
					et_phoneNumber.setText(nameValuePairBilling
							.get("phoneNumber_billing"));
					et_addressLine1.setText(nameValuePairBilling
							.get("addressLine1_billing"));
					et_addressLine2.setText(nameValuePairBilling
							.get("addressLine2_billing"));
					et_city.setText(nameValuePairBilling.get("city_billing"));
					et_stateProvince.setText(nameValuePairBilling
							.get("stateProvince_billing"));
					et_zip.setText(nameValuePairBilling.get("zip_billing"));

					// Every amount shown gets the four-character "HKD " prefix, which the save and
					// pay paths remove with substring(4).
					tv_shipingCharge.setText("HKD "
							+ nameValuePairBilling.get("shipping_billing"));
					totalProductPrice.setText("HKD "
							+ nameValuePairBilling
									.get("tetalProductPrice_billing"));

					// set quantity with book name
					bookName.setText(quantity + " x " + pref.getBookName());
					tv_code.setText("HKD "
							+ nameValuePairBilling.get("orderTotal_billing"));
					// Holds a country code, not a name, so it is looked up in the code list to get
					// the spinner position.
					selectedCountry = nameValuePairBilling.get("country_billing");

					try {
						// Positions in the spinner match indexes in the code list; an unknown code
						// gives -1.
						spinner_Country
								.setSelection(
										arrayListCountryCode
												.indexOf(selectedCountry), true);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				try {
					// Recomputes amounts and zip rules for the restored country; an unknown or
					// missing country gives -1, which falls back to the blank row 0.
					int index = arrayListCountryCode
							.indexOf(nameValuePairBilling.get("country_billing"));
					if (index < 0) {
						setText(0);
					} else {
						setText(index);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// Kept so the back path can hand the same shipping map back to GlobalState.
				nameValuePairShipping = globalState.getShippingAddress();
			} catch (Exception e) {
				e.printStackTrace();
			}

			spinner_Country
					.setOnItemSelectedListener(new OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
							shippingCharge();
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Linear search of the zone countries for an exact, case-sensitive name match, returning the
	 * first match's zone code; no match, a null name or a null list (its exception is caught) all
	 * give "".
	 */
	private String getZoneCountryID(String name) {
		String zoneCountryID = "";

		try {
			int size = jsonProductInfo_ZoneCountriesPojoArray.size();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					if (jsonProductInfo_ZoneCountriesPojoArray.get(i)
							.getCountry().equals(name)) {
						return jsonProductInfo_ZoneCountriesPojoArray.get(i)
								.getCode_zoneCountries();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return zoneCountryID;
	}

	/**
	 * Refreshes the summary amounts and localized labels, then applies the postal rules of
	 * listCountryInfo at position; the amounts are independent of position because shippingCharge
	 * reads selectedItem.
	 */
	private void setText(int position) {
		// Shipping is recalculated from the cart on every call, not taken from the bundle value.
		tv_shipingCharge.setText("HKD " + shippingCharge());
		totalProductPrice.setText("HKD " + totalProductPrice());
		// set quantity with book name
		bookName.setText(quantity + " x " + pref.getBookName());
		// The total line shows total(), the subtotal rounded to cents; shipping is shown on its
		// own line.
		tv_code.setText("HKD " + total());

		tv_shippingAddress.setText(utility.getString(
				Constant.Ship_info_label_shipaddresstitle,
				pref.getCheckedRadioButtonName(mContext)));
		tv_placeOrder.setText(utility.getString(
				Constant.Bill_info_button_order,
				pref.getCheckedRadioButtonName(mContext)));

		tv_orderTotal.setText(utility.getString(
				Constant.Ship_info_label_ordertotal,
				pref.getCheckedRadioButtonName(mContext)));
		tv_orderSummary.setText(utility.getString(
				Constant.Ship_info_label_ordersummary,
				pref.getCheckedRadioButtonName(mContext)));
		textIncludingVat.setText(utility.getString(
				Constant.Ship_info_label_vat,
				pref.getCheckedRadioButtonName(mContext)));
		tvShipping.setText(utility.getString(Constant.Ship_info_label_shipping,
				pref.getCheckedRadioButtonName(mContext)));

		try {
			// Assigned before the checks, so validation and saving use this row even when its
			// postal length fails to parse below.
			currentCountryInfo = listCountryInfo.get(position);
			if (listCountryInfo != null
					&& !listCountryInfo.get(position).getCountryCode()
							.equalsIgnoreCase("")
					&& Integer.parseInt(listCountryInfo.get(position)
							.getPostalLength()) > 0) {
				et_zip.setVisibility(View.VISIBLE);
				et_city.setVisibility(View.VISIBLE);
				// The zip is limited to the country's postal length, e.g. "6" allows 6 characters,
				// replacing the 5-character blue-theme filter.
				InputFilter[] filterArray = new InputFilter[1];
				filterArray[0] = new InputFilter.LengthFilter(Integer
						.parseInt(listCountryInfo.get(position)
								.getPostalLength()));
				et_zip.setFilters(filterArray);
			} else {
				// With both fields hidden, validation_Login skips the city rule (postalLengthOf
				// gives at most 0 for such rows with numeric lengths) and the zip rule (the field
				// is not visible).
				et_zip.setVisibility(View.GONE);
				et_city.setVisibility(View.GONE);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the product subtotal rounded to two decimals; 0 is returned only if rounding throws.
	 */
	private float total() {
		float total = 0;
		try {
			total = round(totalProductPrice());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return total;

	}

	private float totalProductPrice() {
		return tetalProductPrice;
	}

	/**
	 * BigDecimal(float) keeps the exact binary value before HALF_UP rounding at scale 2: 2.125f is
	 * exact and becomes 2.13, but 1.005f is stored just below 1.005 and becomes 1.0.
	 */
	public float round(float f) {
		BigDecimal bd = new BigDecimal(f);
		bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
		return bd.floatValue();
	}

	/**
	 * Totals shipping by shipping group: each cart item pays its zone's additional price times its
	 * quantity, and each group then adds first price minus additional price of the item with the
	 * highest first price. Example: X with quantity 2, first 30, additional 10, and Y with
	 * quantity 1, first 50, additional 20, in one group give 20 + 20 + (50 - 20) = 70.
	 */
	@SuppressLint("UseSparseArrays")
	private float shippingCharge() {
		float calculatedShippingValue = 0.00f;
		// Recomputed from selectedItem on each call, so the charge always follows the current
		// country choice.
		countryCode = getZoneCountryID(selectedItem);
		try {

			// Maps each shipping group number to the names of the cart items in it.
			Map<Integer, List<String>> m = new HashMap<Integer, List<String>>();
			List<String> productsNameArray = new ArrayList<String>();

			// Add all products name with same shipping group

			for (int shipProductCounter = 0; shipProductCounter < myCartListItemBeanArray
					.size(); shipProductCounter++) {

				JsonProductInfoResponce objjsonProductInfoResponceBean = myCartListItemBeanArray
						.get(shipProductCounter).getJsonProductInfoResponce();
				try {
					Set<Integer> keySet = m.keySet();
					// The first item opens the map with its group.
					if (keySet.size() == 0) {

						productsNameArray = new ArrayList<String>();
						productsNameArray.add(myCartListItemBeanArray.get(
								shipProductCounter).getProductName());
						m.put(Integer.valueOf(objjsonProductInfoResponceBean
								.getShippingGroup()), productsNameArray);
					} else {

						Iterator<Integer> itr = keySet.iterator();
						boolean isEntered = false;

						while (itr.hasNext()) {

							int key = itr.next();

							// key is an int, so the Integer is unboxed and the groups compare by
							// number.
							if (key == Integer
									.valueOf(objjsonProductInfoResponceBean
											.getShippingGroup())) {

								List<String> values = m.get(key);
								values.add(myCartListItemBeanArray.get(
										shipProductCounter).getProductName());
								m.put(key, values);

								isEntered = true;

							} else if (key != Integer
									.valueOf(objjsonProductInfoResponceBean
											.getShippingGroup())
									&& !itr.hasNext() && !isEntered) {

								productsNameArray = new ArrayList<String>();
								productsNameArray.add(myCartListItemBeanArray
										.get(shipProductCounter)
										.getProductName());
								m.put(Integer
										.valueOf(objjsonProductInfoResponceBean
												.getShippingGroup()),
										productsNameArray);

							}

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Each group is costed on its own and the results are summed, so the key order of the
			// HashMap does not change the result.
			Iterator<Integer> itr = m.keySet().iterator();

			List<String> object = new ArrayList<String>();

			while (itr.hasNext()) {

				int key = itr.next();
				object = new ArrayList<String>();
				object = m.get(key);

				// Reset per group; if no item in the group has a first price above 0, cart item 0
				// supplies the base price below.
				int shippingIndex = 0;

				float largestCost = 0;

				for (int productNameCounter = 0; productNameCounter < object
						.size(); productNameCounter++) {

					String currentProductName = object.get(productNameCounter);

					for (int productTotalCounter = 0; productTotalCounter < myCartListItemBeanArray
							.size(); productTotalCounter++) {

						JsonProductInfoResponce objjsonProductInfoResponceBean = myCartListItemBeanArray
								.get(productTotalCounter)
								.getJsonProductInfoResponce();

						// Names are matched case-insensitively against the whole cart to find each
						// item's product data and quantity.
						if (currentProductName
								.equalsIgnoreCase(myCartListItemBeanArray.get(
										productTotalCounter).getProductName())) {

							float additionalShippingPriceCopy = 0.00f;

							List<JsonProductInfo_ZoneCountriesPojo> zoneCountriesPojo = objjsonProductInfoResponceBean
									.getZoneCountriesPojoArray();
							String currentCountryZoneId = null;

							// find current country zone id
							for (int newCountryZoneId = 0; newCountryZoneId < zoneCountriesPojo
									.size(); newCountryZoneId++) {

								// The product's own zone country list maps the chosen code to a
								// zone ID; if the code is absent the ID stays null, no zone entry
								// matches, and the item adds nothing.
								if (zoneCountriesPojo.get(newCountryZoneId)
										.getCode_zoneCountries()
										.equals(countryCode)) {

									currentCountryZoneId = zoneCountriesPojo
											.get(newCountryZoneId)
											.getId_zoneCountries();
									break;
								}
							}

							// with currentCountryZoneId find the highest first
							// price

							List<JsonProductInfo_ProductzonePojo> productZonePojo = objjsonProductInfoResponceBean
									.getProductzonePojo();

							for (int i = 0; i < productZonePojo.size(); i++) {

								// Only the first zone entry with that zone ID is used.
								if (productZonePojo.get(i).getZoneId()
										.equalsIgnoreCase(currentCountryZoneId)) {

									additionalShippingPriceCopy = Float
											.parseFloat((productZonePojo.get(i)
													.getAdditionalPrice()));
									// Strictly greater, so on equal first prices the earlier
									// matched item stays as the group's base.
									if (largestCost < Float
											.valueOf((productZonePojo.get(i)
													.getFirstPrice()))) {

										largestCost = round(Float
												.valueOf((productZonePojo.get(i)
														.getFirstPrice())));
										shippingIndex = productTotalCounter;
									}
									break;

								}

							}

							// Additional price times quantity, e.g. additional 10 and quantity 2
							// add 20.
							additionalShippingPriceCopy = (additionalShippingPriceCopy * myCartListItemBeanArray
									.get(productTotalCounter)
									.getProductQunty());

							calculatedShippingValue = calculatedShippingValue
									+ additionalShippingPriceCopy;
						}

					}

				}

				// add the first price of the product with the highest first price

				JsonProductInfoResponce objjsonProductInfoResponceBean = myCartListItemBeanArray
						.get(shippingIndex).getJsonProductInfoResponce();

				// The zone ID is looked up again for the base item, the same way as in the loop
				// above.
				List<JsonProductInfo_ZoneCountriesPojo> zoneCountriesPojo = objjsonProductInfoResponceBean
						.getZoneCountriesPojoArray();
				String currentCountryZoneId = null;

				// find current country zone id
				for (int newCountryZoneId = 0; newCountryZoneId < zoneCountriesPojo
						.size(); newCountryZoneId++) {

					if (zoneCountriesPojo.get(newCountryZoneId)
							.getCode_zoneCountries().equals(countryCode)) {

						currentCountryZoneId = zoneCountriesPojo.get(
								newCountryZoneId).getId_zoneCountries();
						break;
					}
				}

				List<JsonProductInfo_ProductzonePojo> productZonePojo = objjsonProductInfoResponceBean
						.getProductzonePojo();
				for (int i = 0; i < productZonePojo.size(); i++) {

					if (productZonePojo.get(i).getZoneId()
							.equalsIgnoreCase(currentCountryZoneId)) {
						JsonProductInfo_ProductzonePojo sProductZonePojo = objjsonProductInfoResponceBean
								.getProductzonePojo().get(i);
						// Adding first minus additional turns one unit of the base item from
						// additional price to first price, e.g. 50 - 20 = 30.
						float basic = Float
								.parseFloat((sProductZonePojo.getFirstPrice()))
								- Float.parseFloat((sProductZonePojo
										.getAdditionalPrice()));

						calculatedShippingValue = calculatedShippingValue
								+ basic;

						break;
					}

				}

			}
		}

		catch (Exception e) {
			e.printStackTrace();

		}
		return calculatedShippingValue;

	}

	/**
	 * Refreshes the albumCode field from preferences; on failure the previous value is returned.
	 */
	private String getAlbumCode() {

		try {
			albumCode = pref.getAlbumCode();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return albumCode;
	}

	@Override
	public void onClick(View v) {
		// Every click plays the same press animation before it is handled.
		v.startAnimation(AnimationUtils.loadAnimation(v.getContext(),
				R.anim.image_click));
		switch (v.getId()) {

		case R.id.next_bt:

			doLaunchContactPicker();
			break;

		case R.id.back_bt:

			// Only a valid form is saved and forwarded; the activity finishes after the branch
			// whether or not validation passed.
			if (validation_Login()) {
				// The constant decides whether the back path opens
				// AfterRegistrationShippingActivity ("No") or Shipping_Information ("Yes"); any
				// other value only finishes.
				if (Constant.MULTIPLE_ADDRESS.equalsIgnoreCase("No")) {

					try {
						Intent intent = new Intent(mContext,
								AfterRegistrationShippingActivity.class);
						Bundle bundle = new Bundle();
						// substring(4) removes the "HKD " prefix, so these texts must keep that
						// exact four-character prefix.
						nameValuePairBilling.put("shipping_billing", ""
								+ tv_shipingCharge.getText().toString()
										.substring(4));
						nameValuePairBilling.put("orderTotal_billing", tv_code
								.getText().toString().substring(4));
						nameValuePairBilling.put("tetalProductPrice_billing",
								totalProductPrice.getText().toString()
										.substring(4));

						nameValuePairBilling.put("countryCode_billing",
								countryCode);
						nameValuePairBilling.put("firstName_billing",
								et_firstName.getText().toString());
						nameValuePairBilling.put("lastName_billing",
								et_lastName.getText().toString());
						nameValuePairBilling.put("company_billing", et_company
								.getText().toString());
						nameValuePairBilling.put("phone_billing",
								et_phoneNumber.getText().toString());
						nameValuePairBilling.put("addressLine1_billing",
								et_addressLine1.getText().toString());
						nameValuePairBilling.put("addressLine2_billing",
								et_addressLine2.getText().toString());
						nameValuePairBilling.put("city_billing", et_city
								.getText().toString());
						nameValuePairBilling.put("stateProvince_billing",
								et_stateProvince.getText().toString());
						nameValuePairBilling.put("zip_billing", et_zip
								.getText().toString());
						// The country is stored as a code; initView maps it back to a name through
						// the parallel lists when the form is restored.
						nameValuePairBilling.put("country_billing",
								currentCountryInfo.getCountryCode());
						// GlobalState holds both address maps between activities.
						globalState.setBillingAddress(nameValuePairBilling);
						globalState.setShippingAddress(nameValuePairShipping);

						// Forwarded under the same keys that initView reads from its own bundle.
						bundle.putParcelableArrayList("zoneCountries",
								(ArrayList<? extends Parcelable>) jsonProductInfo_ZoneCountriesPojoArray);
						bundle.putParcelableArrayList("productZone",
								(ArrayList<? extends Parcelable>) jsonProductInfo_ProductzonePojoArrayList);

						intent.putExtra("product", bundle);

						startActivity(intent);

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (Constant.MULTIPLE_ADDRESS.equalsIgnoreCase("Yes")) {
					try {
						// Same saving steps as the branch above, with the subtotal also passed as
						// a float.
						Intent intent = new Intent(mContext,
								Shipping_Information.class);
						Bundle bundle = new Bundle();
						bundle.putFloat("totalProductPriceString",
								tetalProductPrice);
						nameValuePairBilling.put("shipping_billing", ""
								+ tv_shipingCharge.getText().toString()
										.substring(4));
						nameValuePairBilling.put("orderTotal_billing", tv_code
								.getText().toString().substring(4));
						nameValuePairBilling.put("tetalProductPrice_billing",
								totalProductPrice.getText().toString()
										.substring(4));

						nameValuePairBilling.put("countryCode_billing",
								countryCode);
						nameValuePairBilling.put("firstName_billing",
								et_firstName.getText().toString());
						nameValuePairBilling.put("lastName_billing",
								et_lastName.getText().toString());
						nameValuePairBilling.put("company_billing", et_company
								.getText().toString());
						nameValuePairBilling.put("phone_billing",
								et_phoneNumber.getText().toString());
						nameValuePairBilling.put("addressLine1_billing",
								et_addressLine1.getText().toString());
						nameValuePairBilling.put("addressLine2_billing",
								et_addressLine2.getText().toString());
						nameValuePairBilling.put("city_billing", et_city
								.getText().toString());
						nameValuePairBilling.put("stateProvince_billing",
								et_stateProvince.getText().toString());
						nameValuePairBilling.put("zip_billing", et_zip
								.getText().toString());
						nameValuePairBilling.put("country_billing",
								currentCountryInfo.getCountryCode());
						globalState.setBillingAddress(nameValuePairBilling);
						globalState.setShippingAddress(nameValuePairShipping);
						bundle.putParcelableArrayList("zoneCountries",
								(ArrayList<? extends Parcelable>) jsonProductInfo_ZoneCountriesPojoArray);
						bundle.putParcelableArrayList("productZone",
								(ArrayList<? extends Parcelable>) jsonProductInfo_ProductzonePojoArrayList);
						bundle.putFloat("totalProductPriceString", total());
						intent.putExtra("product", bundle);

						startActivity(intent);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

			// Runs for both valid and invalid forms, so an invalid form is dropped when going
			// back.
			finish();
			break;

		case R.id.tv_placeOrder_billing:

			// Coupon type, promo product and apply-on values are cleared and committed on each
			// place-order tap, before any validation.
			SharedPreferences sharedPreferences = mContext
					.getSharedPreferences(Constant.COUPON_PREF,
							Context.MODE_PRIVATE);
			Editor editor = sharedPreferences.edit();
			editor.putString(Constant.COUPON_TYPE, "");
			editor.putString(Constant.APPLY_PROMO_PRODUCT, "");
			editor.putString(Constant.APPLY_ON, "");
			editor.commit();

			// An empty stored order code means the form is validated first; a non-empty code opens
			// payment without validation.
			if (pref.getOrderCode().trim().length() == 0
					&& pref.getOrderCode().trim().equalsIgnoreCase("")) {
				// validate billing address
				if (validation_Login()) {

					// Start payment
					try {
						callIntent();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Shows validationError in a localized dialog; onYesPress(String, boolean) on
					// this activity dismisses it.
					customDailog = new CustomDialog("1",
							mContext, this,
							utility.getString(Constant.Ship_info_error_title,
									pref.getCheckedRadioButtonName(mContext)),
							validationError,
							utility.getString(Constant.Misc_nointernet_ok,
									pref.getCheckedRadioButtonName(mContext)),
							null, false);
					customDailog.show();
				}
			}

			else {
				// Start payment
				callIntent();
			}

			break;
		default:
			break;
		}
	}

	/**
	 * The picked contact returns through onActivityResult with request code CONTACT_PICKER_RESULT.
	 */
	public void doLaunchContactPicker() {
		Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
				ContactsContract.Contacts.CONTENT_URI);
		startActivityForResult(contactPickerIntent, CONTACT_PICKER_RESULT);

	}

	private boolean validation_Login() {

		final String firstName = et_firstName.getText().toString();
		final String lastName = et_lastName.getText().toString();

		final String phone = et_phoneNumber.getText().toString();
		final String add1 = et_addressLine1.getText().toString();
		final String city = et_city.getText().toString();
		final String zip = et_zip.getText().toString();
		final String country = selectedItem;
		final String state = et_stateProvince.getText().toString();
		if (firstName.length() < 1) {

			validationError = utility.getString(
					Constant.Ship_info_error_firstname,
					pref.getCheckedRadioButtonName(mContext));
		} else if (lastName.length() < 1) {

			validationError = utility.getString(
					Constant.Ship_info_error_lastname,
					pref.getCheckedRadioButtonName(mContext));
		} else if (phone.length() < 1) {

			validationError = utility.getString(Constant.Ship_info_error_phone,
					pref.getCheckedRadioButtonName(mContext));
		} else if (add1.length() < 1) {

			validationError = utility.getString(Constant.Ship_info_error_add1,
					pref.getCheckedRadioButtonName(mContext));
		} else if (city.length() < 1 && postalLengthOf(currentCountryInfo) > 0) {

			validationError = utility.getString(Constant.Ship_info_error_city,
					pref.getCheckedRadioButtonName(mContext));
		} else if (currentCountryInfo != null && !currentCountryInfo.getCountryCode()
				.equalsIgnoreCase("")) {

			// A hidden zip passes; a visible zip needs at least the minimum postal length, e.g.
			// minimum "4" rejects "123" and accepts "1234".
			if (et_zip.getVisibility() != View.VISIBLE
					|| zip.length() >= Integer
							.parseInt(currentCountryInfo.getMinPostalLength())) {
				return true;
			}
			validationError = utility.getString(
					Constant.Ship_info_error_zip,
					pref.getCheckedRadioButtonName(mContext));
		} else {

			validationError = utility.getString(
					Constant.ship_info_error_country,
					pref.getCheckedRadioButtonName(mContext));
		}

		return false;
	}

	/**
	 * Postal length of info as a number, or 0 when info is missing or its length is not numeric.
	 */
	private int postalLengthOf(PostalShippingPojo info) {
		if (info == null) {
			return 0;
		}
		try {
			// Integer.parseInt also throws NumberFormatException for null, so a null postal length
			// gives 0 as well.
			return Integer.parseInt(info.getPostalLength());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Refreshes the albumCode field each time the activity starts.
		getAlbumCode();
	}

	@Override
	public void onNoPress() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful contact pick is handled; cancelled picks and other request codes do
		// nothing.
		if (requestCode == CONTACT_PICKER_RESULT) {
			if (resultCode == RESULT_OK) {
				// Stored in a field because every retrieve method queries this URI again.
				uriContact = data.getData();
				getContactInfo(uriContact);
			}
		}
	}

	private void retrieveAddress() {

		try {
			String otherAddress = "", city = "", state = "", postal = "";

			List<String> mList = new ArrayList<String>();
			Cursor cursorID = getContentResolver().query(uriContact,
					new String[] { ContactsContract.Contacts._ID }, null, null,
					null);
			if (cursorID.moveToFirst()) {
				contactID = cursorID.getString(cursorID
						.getColumnIndex(ContactsContract.Contacts._ID));
			}
			cursorID.close();

			Cursor cursorAddress = getContentResolver().query(
					StructuredPostal.CONTENT_URI,
					null,
					StructuredPostal.CONTACT_ID + " = ?",
					new String[] { contactID }, null);

			if (cursorAddress.moveToFirst()) {
				// city, state and postal are overwritten on each row, so the last row's values are
				// the ones used.
				do {

					String streetAddress = cursorAddress
							.getString(cursorAddress
									.getColumnIndex(StructuredPostal.STREET));

					city = cursorAddress.getString(cursorAddress
							.getColumnIndex(StructuredPostal.CITY));
					state = cursorAddress.getString(cursorAddress
							.getColumnIndex(StructuredPostal.REGION));
					postal = cursorAddress.getString(cursorAddress
							.getColumnIndex(StructuredPostal.POSTCODE));

					// A row with a blank street repeats the previous non-blank street, or "" if
					// none came before.
					if (streetAddress != null
							&& !streetAddress.equalsIgnoreCase("")) {
						otherAddress = streetAddress;
					}

					mList.add(otherAddress);

				} while (cursorAddress.moveToNext());
			} // end of address cursor
			cursorAddress.close();

			// With no postal rows the list is empty, get(0) throws and the catch leaves city,
			// state and zip untouched.
			et_addressLine1.setText((mList.get(0)));
			try {
				et_city.setText(city);
				et_stateProvince.setText(state);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (mList.size() > 1) {
				et_addressLine2.setText((mList.get(1)));
			}
			// An empty or null postcode leaves the zip field as it was.
			if (postal != null && !postal.equalsIgnoreCase("")) {
				et_zip.setText(postal);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads the given and family name from the contact's structured name row; query errors
	 * propagate to readContacts.
	 */
	private void retrieveContactName() {
		Cursor cursor_ID = getContentResolver().query(uriContact,
				new String[] { ContactsContract.Contacts._ID }, null, null,
				null);
		if (cursor_ID.moveToFirst()) {
			contactID = cursor_ID.getString(cursor_ID
					.getColumnIndex(ContactsContract.Contacts._ID));
		}
		cursor_ID.close();

		Cursor cursorName = getContentResolver()
				.query(ContactsContract.Data.CONTENT_URI,
						null,
						ContactsContract.Data.CONTACT_ID + " = ? AND "
								+ ContactsContract.Data.MIMETYPE + " = ? ",
						new String[] {
								contactID,
								ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE },
						null);
		if (cursorName.moveToFirst()) {
			try {
				int firstNameCol = cursorName
						.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME);
				int lastNameCol = cursorName
						.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME);
				int contactNameCol = cursorName
						.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME);

				String firstName = cursorName.getString(firstNameCol);
				String lastName = cursorName.getString(lastNameCol);
				String contactName = cursorName.getString(contactNameCol);

				// Blank names do not overwrite what the user typed.
				if (firstName != null && firstName.trim().length() > 0) {
					et_firstName.setText(firstName);
				}
				if (lastName != null && lastName.trim().length() > 0) {
					et_lastName.setText(lastName);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		cursorName.close();
	}

	/**
	 * Puts the contact's first phone number into the phone field.
	 */
	private void retrieveContactNumber() {

		try {
			String contactNumber = "";
			Cursor cursor_ID = getContentResolver().query(uriContact,
					new String[] { ContactsContract.Contacts._ID }, null, null,
					null);
			if (cursor_ID.moveToFirst()) {
				contactID = cursor_ID.getString(cursor_ID
						.getColumnIndex(ContactsContract.Contacts._ID));
			}
			cursor_ID.close();

			// Start to fetch MobileNumber
			Cursor cursorNo = getContentResolver()
					.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							new String[] { Phone.NUMBER },
							Phone.CONTACT_ID + " = ?",
							new String[] { contactID }, null);
			// Only the first phone row is read.
			if (cursorNo.moveToFirst()) {
				contactNumber = cursorNo.getString(cursorNo
						.getColumnIndex(Phone.NUMBER));
			}
			cursorNo.close();
			if (contactNumber.length() != 0 && !contactNumber.equalsIgnoreCase("")
					&& contactNumber != null)
				et_phoneNumber.setText(contactNumber);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Looks up the contact's email rows and reads the first address.
	 */
	private void retrieveContactEmail() {

		try {
			String emailAddress = "";

			Cursor cursor_ID = getContentResolver().query(uriContact,
					new String[] { ContactsContract.Contacts._ID }, null, null,
					null);
			if (cursor_ID.moveToFirst()) {
				contactID = cursor_ID.getString(cursor_ID
						.getColumnIndex(ContactsContract.Contacts._ID));
			}
			cursor_ID.close();

			Cursor cursorEmail = getContentResolver().query(Email.CONTENT_URI,
					new String[] { Email.DATA1 },
					Email.CONTACT_ID + " = ? ", new String[] { contactID },
					null);
			if (cursorEmail.moveToFirst()) {
				emailAddress = cursorEmail.getString(cursorEmail
						.getColumnIndex(Email.DATA1));
			}
			cursorEmail.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Puts the contact's company name into the company field when one is stored.
	 */
	private void retrieveContactOrganization() {

		try {

			String organizationName = "";

			Cursor cursor_ID = getContentResolver().query(uriContact,
					new String[] { ContactsContract.Contacts._ID }, null, null,
					null);
			if (cursor_ID.moveToFirst()) {
				contactID = cursor_ID.getString(cursor_ID
						.getColumnIndex(ContactsContract.Contacts._ID));
			}
			cursor_ID.close();

			Cursor cOrg = getContentResolver()
					.query(ContactsContract.Data.CONTENT_URI,
							new String[] { Organization.COMPANY },
							ContactsContract.Data.CONTACT_ID + " = ? AND "
									+ ContactsContract.Data.MIMETYPE + " = ? ",
							new String[] { contactID,
									ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE },
							null);
			if (cOrg.moveToFirst()) {

				organizationName = cOrg.getString(cOrg
						.getColumnIndex(Organization.COMPANY));
			}

			cOrg.close();
			// A missing or empty company leaves the field unchanged.
			if (organizationName != null
					&& !organizationName.equalsIgnoreCase("")) {
				et_company.setText(organizationName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Copies contact details only when the contact has at least one phone row; a contact with no
	 * phone number leaves the form unchanged.
	 */
	public void readContacts(long id) {
		try {
			Cursor cursorPhones = this.getContentResolver().query(Phone.CONTENT_URI,
					null, Phone.CONTACT_ID + "=" + id, null, null);

			if (cursorPhones.moveToFirst()) {
				// Get Contact Name
				retrieveContactName();

				// Get Contact MobileNumber
				retrieveContactNumber();
				// Get Contact Email
				retrieveContactEmail();
				// Get Contact Organization
				retrieveContactOrganization();
				// Get Contact Address
				retrieveAddress();

				// Runs after retrieveAddress, so the zip field ends empty whatever postcode the
				// contact held.
				et_zip.setText("");

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes the first row of the picked contact, sorted by display name, and passes its ID to
	 * readContacts.
	 */
	private void getContactInfo(Uri contactData) {
		Cursor cursorID = getContentResolver().query(contactData, null, null,
				null, ContactsContract.Contacts.DISPLAY_NAME);
		if (cursorID.moveToFirst()) {
			long contactId = cursorID.getLong(cursorID
					.getColumnIndex("_ID"));
			readContacts(contactId);

		}
	}

	@Override
	public void onYesPress(String arg0, boolean arg1) {
		// Closes the validation dialog opened by the place-order path.
		customDailog.dismiss();

	}

	@Override
	public void onYesPress() {

	}

	@Override
	public void onSucess(String message, String data) {
		// Closes the progress dialog shown by onProcessStart.
		progressDialog.cancel();
	}

	@Override
	public void onFailure(String message, String data) {

	}

	@Override
	public void onProcessStart() {

		progressDialog.show();
	}

	@Override
	public void onSucess(String message, String data, int statusCode) {

	}

	@Override
	public void onFailure(String message, String data, int statusCode) {

	}

	@Override
	public void onFailure(String message, int requestCode) {

	}

	@Override
	public void onFailure(String message) {
		progressDialog.cancel();

	}

	/**
	 * Builds the payment bundle and starts PaymentNew with it as the "bundle" extra; which values
	 * are sent depends on the theme, and any exception stops before the activity is started.
	 */
	private void callIntent() {

		try {

			Intent intent = new Intent(BillingAddressActivity.this,
					PaymentNew.class);

			Bundle bundle = new Bundle();

			// Blue theme: amounts are taken from the displayed texts without their "HKD " prefix
			// and the address comes from the form.
			if (Constant.KEY_THEME_TYPE == constant.THEME_BLUE) {
				bundle.putString("shipping", ""
						+ tv_shipingCharge.getText().toString().substring(4));
				bundle.putString("orderTotal", tv_code.getText().toString()
						.substring(4));
				bundle.putString("tetalProductPrice", totalProductPrice
						.getText().toString().substring(4));
				bundle.putString("countryCode", countryCode);
				bundle.putString("firstName", et_firstName.getText().toString());
				bundle.putString("lastName", et_lastName.getText().toString());
				bundle.putString("company", et_company.getText().toString());
				bundle.putString("phoneNumber", et_phoneNumber.getText()
						.toString());
				bundle.putString("addressLine1", et_addressLine1.getText()
						.toString());
				bundle.putString("addressLine2", et_addressLine2.getText()
						.toString());
				bundle.putString("city", et_city.getText().toString());
				bundle.putString("stateProvince", et_stateProvince.getText()
						.toString());
				bundle.putString("zip", et_zip.getText().toString());
				intent.putExtra("bundle", bundle);
				startActivity(intent);
			} else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {

				// Pink theme: shipping and total are recalculated rather than read from the
				// screen.
				bundle.putString("shipping", "" + shippingCharge());
				bundle.putString("orderTotal", String.valueOf(total()));
				bundle.putFloat("tetalProductPrice", tetalProductPrice);

				// The form's billing fields are stored in GlobalState before the shipping map is
				// rebuilt.
				nameValuePairBilling.put("countryCode_billing", countryCode);
				nameValuePairBilling.put("firstName_billing", et_firstName
						.getText().toString());
				nameValuePairBilling.put("lastName_billing", et_lastName
						.getText().toString());
				nameValuePairBilling.put("company_billing", et_company
						.getText().toString());
				nameValuePairBilling.put("phoneNumber_billing", et_phoneNumber
						.getText().toString());
				nameValuePairBilling.put("addressLine1_billing", et_addressLine1
						.getText().toString());
				nameValuePairBilling.put("addressLine2_billing", et_addressLine2
						.getText().toString());
				nameValuePairBilling.put("city_billing", et_city.getText()
						.toString());
				nameValuePairBilling.put("stateProvince_billing",
						et_stateProvince.getText().toString());
				nameValuePairBilling.put("zip_billing", et_zip.getText()
						.toString());
				nameValuePairBilling.put("country_billing",
						currentCountryInfo.getCountryCode());
				globalState.setBillingAddress(nameValuePairBilling);

				// The shipping map is emptied and rebuilt from the stored profile, not from the
				// form.
				if (nameValuePairShipping.size() > 0) {
					nameValuePairShipping.clear();
				}

				// The profile JSON must contain a "data" object with every key read below; a
				// missing key throws JSONException, the catch ends the method, and the billing map
				// above stays stored but payment is not opened.
				String userData = pref.getUserData();
				JSONObject jsonDatainner = new JSONObject(userData);
				JSONObject jsonDataObj = jsonDatainner.getJSONObject("data");
				nameValuePairShipping.put("firstName",
						jsonDataObj.getString("FirstName"));
				nameValuePairShipping.put("lastName",
						jsonDataObj.getString("LastName"));
				nameValuePairShipping.put("company",
						jsonDataObj.getString("Companyname"));
				nameValuePairShipping.put("phoneNumber",
						jsonDataObj.getString("Phone"));
				nameValuePairShipping.put("addressLine1",
						jsonDataObj.getString("HouseNumber"));
				nameValuePairShipping.put("addressLine2",
						jsonDataObj.getString("Street"));
				nameValuePairShipping.put("city",
						jsonDataObj.getString("City"));
				nameValuePairShipping.put("stateProvince",
						jsonDataObj.getString("State"));
				nameValuePairShipping
						.put("zip", jsonDataObj.getString("Zipcode"));
				nameValuePairShipping.put("shipping", ""
						+ tv_shipingCharge.getText().toString().substring(4));
				nameValuePairShipping.put("orderTotal", tv_code.getText()
						.toString().substring(4));
				nameValuePairShipping.put("tetalProductPrice",
						totalProductPrice.getText().toString().substring(4));
				nameValuePairShipping.put("countryCode", countryCode);
				// "country" holds the display name and "countryCode" the zone code.
				nameValuePairShipping.put("country", selectedItem);
				nameValuePairShipping.put("gender", selectedItemGender);
				// Replaces the float stored under this key earlier, so the bundle carries the
				// displayed subtotal as a String.
				bundle.putString("tetalProductPrice", totalProductPrice
						.getText().toString().substring(4));

				// The address sent to payment in this theme is the profile address, not the
				// billing form.
				bundle.putString("firstName",
						jsonDataObj.getString("FirstName"));
				bundle.putString("lastName", jsonDataObj.getString("LastName"));
				bundle.putString("company",
						jsonDataObj.getString("Companyname"));
				bundle.putString("phoneNumber", jsonDataObj.getString("Phone"));
				bundle.putString("addressLine1",
						jsonDataObj.getString("HouseNumber"));
				bundle.putString("addressLine2",
						jsonDataObj.getString("Street"));
				bundle.putString("city", jsonDataObj.getString("City"));
				bundle.putString("stateProvince",
						jsonDataObj.getString("State"));
				bundle.putString("zip", jsonDataObj.getString("Zipcode"));
				nameValuePairShipping.put("countryCode", countryCode);

				// The rebuilt shipping map is stored so later screens read it from GlobalState.
				globalState.setShippingAddress(nameValuePairShipping);
				intent.putExtra("bundle", bundle);
				startActivity(intent);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
