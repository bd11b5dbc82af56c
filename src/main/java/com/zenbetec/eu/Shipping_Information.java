/*
 * Collects a shipping address for the cart, shows the shipping charge and the order total, and
 * forwards everything to the payment screen or the billing address screen. onCreate chooses a
 * layout by orientation. initView wires the views, builds the country spinner from the
 * "zoneCountries" list in the incoming "product" bundle, and prefills fields from the stored user
 * JSON, while callCountryCode loads dialing codes asynchronously into countryISDlist. Selecting a
 * country runs setText, which sets currentCountryInfo and countryCode, applies postal rules and
 * recomputes charges through shippingChargeNew. Before leaving, validation_Login gates the step,
 * SaveuserDataInLogout rewrites the stored user JSON and the address maps are stored on
 * GlobalState.
 */
package com.zenbetec.eu;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Network.INetworkListener;
import com.android.Network.NetworkRequest;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.adapter.GenderSpinnerAdapter;
import com.android.adapter.spinneradapter;
import com.android.beans.CountryBean;
import com.android.beans.JsonProductInfoResponce;
import com.android.beans.JsonProductInfo_ProductzonePojo;
import com.android.beans.JsonProductInfo_ZoneCountriesPojo;
import com.android.beans.MyCartListItemBean;
import com.android.beans.PostalShippingPojo;
import com.android.beans.UserDataBean;
import com.android.parser.JsonLoginParser;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shipping address screen: the user enters the shipping information here and is then
 * sent on to the payment screen.
 */

public class Shipping_Information extends AbstractActivity implements INetworkListener, View.OnClickListener{

	/**
	 * Created in initView and read almost everywhere: it supplies the language code passed to
	 * every utility.getString lookup, the stored user JSON, the order code, the ordered quantity
	 * and the book name.
	 */
	private PreferencesUtil pref;
	private Constant constant;
	private SpannableStringBuilder builder ;
	private Utility utility;
	private EditText et_firstName, et_lastName, et_phoneNumber, et_addressLine1, et_addressLine2, et_city, et_stateProvince, et_zip,et_company;
	private Spinner spinner_Country,spinnerGender;
	private ImageView backbt, contactBt, nextBtn;
	private TextView bookName, totalProductPrice, tv_code, tv_placeOrder, tv_billing_address, tv_shipingCharge;
	private ArrayAdapter<String> dataAdapter;
	/**
	 * arrayListCountry (names) and arrayListCountryCode (codes) are filled in step and both start
	 * with a blank entry, so spinner position i, name i and code i describe the same country.
	 * genderList is blank at 0, and positions 1 to 3 map to salutation codes "1" to "3".
	 */
	private List<String> arrayListCountry,arrayListCountryCode,genderList;
	private Context mContext;
	/**
	 * countryCode is overwritten by each setText call from the chosen postal row. validationError
	 * holds the message of the first field that failed in validation_Login.
	 */
	private String countryCode, quantity, albumCode, validationError;
	/**
	 * selectedItem starts as the country stored in the user data and then holds the name of the
	 * last country picked. The country listener compares it with the new pick to decide whether to
	 * clear the zip.
	 */
	String selectedItem, selectedItemGender;
	/**
	 * A float despite its name, read with getFloat from the incoming bundle; a missing key gives
	 * 0.0f. Both totalProductPrice() and total() return it.
	 */
	private float totalProductPriceString;
	/**
	 * Forwarded to the billing screen under the "productZone" key.
	 */
	private List<JsonProductInfo_ProductzonePojo> jsonProductInfo_ProductzonePojoArrayList = new ArrayList<JsonProductInfo_ProductzonePojo>();
	/**
	 * Postal rules per listed country, read by spinner position in setText and in the country
	 * listener. initView inserts a blank row at index 0 to match the blank spinner entry. It stays
	 * null when the zone list is empty or the database lookup throws.
	 */
	private List<PostalShippingPojo> listCountryInfo;
	/**
	 * The postal row picked by the last setText call; null until one succeeds. Validation and both
	 * address maps read its country code, and its postal lengths drive the zip checks.
	 */
	private PostalShippingPojo currentCountryInfo;
	private GlobalState globalState;
	/**
	 * Filled by onSucess from the "COUNTRY" response and cleared by callCountryCode before each
	 * request; created in initView, so initView must run before callCountryCode.
	 */
	private ArrayList<CountryBean> countryISDlist;
	private Uri uriContact;
	private String contactID,hintStr;
	private List<JsonProductInfo_ZoneCountriesPojo> jsonProductInfo_ZoneCountriesPojoArray=new ArrayList<JsonProductInfo_ZoneCountriesPojo>();
	/**
	 * Cart items from GlobalState. shippingChargeNew and handlingFeeNew read them and also write
	 * each item's shipping and handling price back into these beans.
	 */
	private List<MyCartListItemBean> myCartListItemBeanArray =new ArrayList<MyCartListItemBean>();
	/**
	 * Copied from the incoming bundle when present and passed on unchanged to the payment screen.
	 */
	private String isDisplayCouponApply="false";
	/**
	 * Shipping fields keyed "shipping", "orderTotal", "tetalProductPrice", "countryCode",
	 * "firstName" and so on. The pink theme swaps this map for the one held by GlobalState and
	 * writes it back before it leaves.
	 */
	private Map<String, String> nameValuePairShipping = new HashMap<String, String>();
	/**
	 * Billing fields whose keys end in "_billing". When the map is empty, callers treat the
	 * billing address as the same as the shipping address and copy the shipping fields into it.
	 */
	private Map<String, String> nameValuePairBilling;
	private DataBaseHandler dataBase;
	private TextView tvShipping,textIncludingVat,tv_orderSummary,tv_orderTotal,tv_shippingAddress,header_titel;
	private UserDataBean userDataResponce=new UserDataBean();
	/**
	 * True from onCreate until the country listener first runs. That first callback reports the
	 * selection made during setup, so the prefilled zip must not be cleared.
	 */
	private boolean isOnCreateCall=false;
	/**
	 * True until the gender listener first runs. That first callback restores the stored
	 * salutation instead of reading the spinner position.
	 */
	private boolean isOnCreateCallForGender=false;
	private ImageView dodoImage;
	private final static String TAG = "paymentExample";
	private final static int REQUEST_CODE_PAYMENT = 1;
	private ProgressDialog progressDialog;
	/**
	 * Empty until a salutation is known, then "1", "2" or "3". validation_Login rejects an empty
	 * value with "Gender Required".
	 */
	String salutationCode = "";
	spinneradapter customAdapter;
	GenderSpinnerAdapter genderSpinnerAdapter;


	/**
	 * The two flags must be set before the listeners are attached. The selection made inside
	 * initView is reported to these listeners only after they are attached, and the flags make
	 * that first report behave as setup rather than as a user choice.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			if(this.getResources().getConfiguration().orientation==this.getResources().getConfiguration().ORIENTATION_PORTRAIT)
			{
				setContentView(R.layout.shipping_information);
			}
			else
			{
				setContentView(R.layout.shipping_information_landscape);
			}
			isOnCreateCall=true;
			isOnCreateCallForGender=true;
			constant = new Constant();
			initView();
			// Called after initView because it clears countryISDlist, which initView creates. The
			// reply comes back asynchronously, so a country picked before it arrives gets no
			// dialing prefix.
			callCountryCode();
			spinner_Country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {	
					// Position 0 is the blank entry, so choosing it changes nothing.
					if(position!=0){
						try{
							// A postal length above zero means the country uses zip codes. If the
							// value isn't numeric, parseInt throws and the catch below skips the
							// rest of the handling, including setText.
							if(listCountryInfo!=null && Integer.parseInt(listCountryInfo.get(position).getPostalLength())>0){ 
								et_zip.setVisibility(View.VISIBLE);
								et_zip.setText(et_zip.getText().toString());
								et_zip.requestFocus();
								// The zip is cleared only on a real switch after setup. Example:
								// the stored country is prefilled with its zip, the setup callback
								// keeps that zip, and a later change to another country with zip
								// codes clears it.
								if(!selectedItem.equals(listCountryInfo.get(position).getCountryName()) && !isOnCreateCall){
									et_zip.setText("");
								}
							}else{
								// Countries without zip codes hide the field and drop its text, so
								// nothing stale is forwarded.
								et_zip.setVisibility(View.GONE); 
								et_zip.setText("");
							}
							selectedItem = listCountryInfo.get(position).getCountryName();
							// the blue theme lists the countries in a plain ArrayAdapter
							if(constant.KEY_THEME_TYPE==Constant.THEME_PINK)
							customAdapter.selectedItem(listCountryInfo.get(position).getCountryName());
							// Recomputes the amounts and applies this country's postal rules
							// (length filter, city visibility). It also sets currentCountryInfo
							// and countryCode, which validation and the address maps read later.
							setText(position);
							isOnCreateCall=false;
							// Rewrites the phone as dialing code, "-", then the part after the
							// first "-". Example: with ISD "44", the text "33-5550100" becomes
							// "44-5550100". Text without a dash keeps everything, because indexOf
							// gives -1 and substring(0) is the whole string, so "5550100" becomes
							// "44-5550100".
							if(countryISDlist.size()>0)
							{
							for (int i = 0; i < countryISDlist.size(); i++) 
							{
								if(selectedItem.equals(countryISDlist.get(i).getCountryName())) 
								{
									String iSD=countryISDlist.get(i).getISD();
									String tempPhone=et_phoneNumber.getText().toString();
									String newPhone =tempPhone.substring(tempPhone.indexOf("-")+1);
									et_phoneNumber.setText(iSD+"-"+newPhone);
								}
							}
								
							}


						}catch(Exception e){
							e.printStackTrace();
						}
					}
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					System.out.println("l;l");
				}
			});

			
			/*Add Gender spinner */
			
			spinnerGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view,int posi, long arg3) {	
					try
					{
						// First callback after setup: the salutation stored in the user data
						// chooses the position. The setSelection calls here raise one more
						// callback, which the else branch then handles as an ordinary choice.
						if(isOnCreateCallForGender)
						{
							isOnCreateCallForGender=false;
							JsonLoginParser jsonLoginParser=new JsonLoginParser();
							userDataResponce=new UserDataBean();
							userDataResponce=jsonLoginParser.parseUserDataJsonResponce(pref.getUserData());

							// Salutation codes "1", "2" and "3" match gender list positions 1 to
							// 3. Any other value leaves salutationCode empty, so validation fails
							// until the user picks a gender. A null salutation throws and is
							// caught below.
							if(userDataResponce.getSalutation().equalsIgnoreCase("1"))
							{
								selectedItemGender=genderList.get(1);
								spinnerGender.setSelection(1);
								salutationCode = "1";
								
								
							}
							else if(userDataResponce.getSalutation().equalsIgnoreCase("2"))
							{
								selectedItemGender=genderList.get(2);
								spinnerGender.setSelection(2);
								salutationCode = "2";
							}
							else if(userDataResponce.getSalutation().equalsIgnoreCase("3"))
							{
								selectedItemGender=genderList.get(3);
								spinnerGender.setSelection(3);
								salutationCode = "3";
							 }
							

							Log.i("on create gender", ""+selectedItemGender);
						}

						else
						{
							// The blank entry at position 0 keeps the previous salutationCode.
							if(posi!=0)
							{
								selectedItemGender=genderList.get(posi);
								genderSpinnerAdapter.selectedItem(genderList.get(posi));
								if(posi==1){
									salutationCode = "1";
								} else if(posi==2){
									salutationCode = "2";
								} else if(posi==3){
									salutationCode = "3";
								}
								// A fresh parse of the stored user data gets the chosen salutation
								// and gender. SaveuserDataInLogout later writes userDataResponce's
								// salutation and gender into the stored JSON, which is how the
								// choice is kept.
								JsonLoginParser jsonLoginParser=new JsonLoginParser();
								userDataResponce=new UserDataBean();
								userDataResponce=jsonLoginParser.parseUserDataJsonResponce(pref.getUserData());
								userDataResponce.setSalutation(""+posi);
								userDataResponce.setGender(selectedItemGender);
								Log.i("posi on click", ""+posi);
								Log.i("selected on click", ""+selectedItemGender);

							}
						}

					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					System.out.println("l;l");
				}
			});
			
	
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String getZoneCountryID(String county){
		String countryId="";
		try {
			int sizeOfzonePojo =jsonProductInfo_ZoneCountriesPojoArray.size();
			if(sizeOfzonePojo>0){
				for (int i = 0; i < jsonProductInfo_ZoneCountriesPojoArray.size(); i++) {
					if(jsonProductInfo_ZoneCountriesPojoArray.get(i).getCountry().equals(county)){
						countryId = jsonProductInfo_ZoneCountriesPojoArray.get(i).getCode_zoneCountries();
						break;
					}
				}	
			}else{
				countryId = "SK";
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return countryId;
	}

	
	/**
	 * Order matters here. The context, prefs, utility and database are set up first, then the
	 * views, then the country and gender lists, then the theme-specific prefill. The prefill calls
	 * setText, which needs the views, the lists and listCountryInfo.
	 */
	private void initView(){
		try {
			mContext=Shipping_Information.this;
			pref = new PreferencesUtil(mContext);
			// Clearing the stored order code sends placeOrder through validation for each new
			// instance of this screen.
			pref.saveOrderCode("");
			utility = Utility.getInstance(mContext);
			globalState=GlobalState.getInstance();
			dataBase=DataBaseHandler.getInstance(mContext.getApplicationContext());
			// The handler is registered with DatabaseManager before the postal-shipping lookup
			// made further down.
			DatabaseManager.initializeInstance(dataBase);

			// Fresh empty maps; the pink theme replaces both with the ones held by GlobalState
			// further down.
			nameValuePairShipping =new HashMap<String, String>();
			nameValuePairBilling =new HashMap<String, String>();

			tv_placeOrder = (TextView) findViewById(R.id.tv_placeOrder);
			spinner_Country = (Spinner) findViewById(R.id.spinner_Country);
			spinnerGender=(Spinner)findViewById(R.id.spinner_gender);
			header_titel=(TextView)findViewById(R.id.header_titel);
			contactBt = (ImageView) findViewById(R.id.contact_address);
			nextBtn = (ImageView) findViewById(R.id.next_bt);
			nextBtn.setOnClickListener(this);
			backbt = (ImageView) findViewById(R.id.back_bt);
			dodoImage =(ImageView) findViewById(R.id.dodoImage);
			tv_shippingAddress=(TextView) findViewById(R.id.tv_shippingAddress);
			tv_orderTotal=(TextView) findViewById(R.id.tv_orderTotal);

			tv_orderSummary=(TextView) findViewById(R.id.tv_orderSummary);
			textIncludingVat=(TextView) findViewById(R.id.textIncludingVat);
			tvShipping=(TextView) findViewById(R.id.tvShipping);
			tv_shipingCharge=(TextView) findViewById(R.id.tv_shipingCharge);

			et_firstName = (EditText) findViewById(R.id.et_firstName);//edit text first name
			et_lastName = (EditText) findViewById(R.id.et_lastName);
			et_company = (EditText) findViewById(R.id.et_company);// editext company name
			et_phoneNumber = (EditText) findViewById(R.id.et_phoneNumber);
			et_addressLine1 = (EditText) findViewById(R.id.et_addressLine1);
			et_addressLine2 = (EditText) findViewById(R.id.et_addressLine2);
			et_city = (EditText) findViewById(R.id.et_city);
			et_stateProvince = (EditText) findViewById(R.id.et_stateProvince);
			et_zip = (EditText) findViewById(R.id.et_zip);
			utility.isRemoveEmoji(et_firstName , 0);
			utility.isRemoveEmoji(et_lastName , 0);
			utility.isRemoveEmoji(et_company , 0);
			utility.isRemoveEmoji(et_phoneNumber , 0);
			utility.isRemoveEmoji(et_addressLine1, 0);
			utility.isRemoveEmoji(et_addressLine2 , 0);
			utility.isRemoveEmoji(et_city , 0);
			utility.isRemoveEmoji(et_stateProvince, 0);
			utility.isRemoveEmoji(et_zip , 0);

			et_firstName.setSingleLine();
			et_lastName.setSingleLine();
			et_company.setSingleLine();
			et_phoneNumber.setSingleLine();
			et_city.setSingleLine();
			et_stateProvince.setSingleLine();
			et_zip.setSingleLine();


			bookName = (TextView) findViewById(R.id.bookName);
			totalProductPrice = (TextView) findViewById(R.id.totalProductPrice);
			tv_billing_address = (TextView) findViewById(R.id.tv_billing_address);
			tv_code = (TextView) findViewById(R.id.tv_code);

			tv_billing_address.setOnClickListener(this);

			countryISDlist=new ArrayList<CountryBean>();
			// A first 5-character limit on the zip; setText later replaces it with the selected
			// country's postal length.
			if(constant.KEY_THEME_TYPE==Constant.THEME_BLUE){

				InputFilter[] FilterArray = new InputFilter[1];
				FilterArray[0] = new InputFilter.LengthFilter(5);
				et_zip.setFilters(FilterArray);

				// The contact button stays wired to the picker but is hidden in both themes.
				contactBt.setVisibility(View.GONE);// Hide contact button blue
				contactBt.setOnClickListener(this);
				// Required fields get their label followed by a red "*". The span starts at
				// hintStr.length() and ends at builder.length(), so it colours only the asterisk:
				// "City" gives "City*" with the span covering [4, 5).
				hintStr=utility.getString(Constant.Ship_info_label_gender_COMPANY, pref.getCheckedRadioButtonName(mContext));// Set company Hint text in red mark blue
				builder = new SpannableStringBuilder(hintStr+"*");
				builder.setSpan(new ForegroundColorSpan(Color.RED), hintStr.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				et_company.setHint(builder);
				editTextFocusChange(et_company);
				nextBtn.setVisibility(View.VISIBLE);// Show button blue


			}else if(constant.KEY_THEME_TYPE==Constant.THEME_PINK){
				InputFilter[] FilterArray = new InputFilter[1];
				FilterArray[0] = new InputFilter.LengthFilter(5);
				et_zip.setFilters(FilterArray);
				hintStr=utility.getString(Constant.Ship_info_label_gender_COMPANY, pref.getCheckedRadioButtonName(mContext));
				et_company.setHint(hintStr);
				editTextFocusChange(et_company);
				contactBt.setImageResource(R.drawable.addressbookicon);
				contactBt.setVisibility(View.GONE);
				contactBt.setOnClickListener(this);
				nextBtn.setVisibility(View.VISIBLE);/// Show next button pink theme
			}

			hintStr=utility.getString(Constant.Ship_info_label_firstname, pref.getCheckedRadioButtonName(mContext)); //set first name & other in it in red mark star
			builder=new SpannableStringBuilder(hintStr+"*");
			builder.setSpan(new ForegroundColorSpan(Color.RED),hintStr.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			et_firstName.setHint(builder);
			editTextFocusChange(et_firstName);// reset the background on focus change

			hintStr=utility.getString(Constant.Ship_info_label_lastname, pref.getCheckedRadioButtonName(mContext));
			builder=new SpannableStringBuilder(hintStr+"*");
			builder.setSpan(new ForegroundColorSpan(Color.RED),hintStr.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			et_lastName.setHint(builder);
			editTextFocusChange(et_lastName);

			hintStr=utility.getString(Constant.Ship_info_label_phone, pref.getCheckedRadioButtonName(mContext));
			builder=new SpannableStringBuilder(hintStr+"*");
			builder.setSpan(new ForegroundColorSpan(Color.RED),hintStr.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			et_phoneNumber.setHint(builder);
			editTextFocusChange(et_phoneNumber);

			hintStr=utility.getString(Constant.Ship_info_label_add1, pref.getCheckedRadioButtonName(mContext));
			builder=new SpannableStringBuilder(hintStr+"*");
			builder.setSpan(new ForegroundColorSpan(Color.RED),hintStr.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			et_addressLine1.setHint(builder);
			editTextFocusChange(et_addressLine1);

			hintStr=utility.getString(Constant.Ship_info_label_add2, pref.getCheckedRadioButtonName(mContext));
			et_addressLine2.setHint(hintStr);
			editTextFocusChange(et_addressLine2);

			hintStr=utility.getString(Constant.Ship_info_label_city, pref.getCheckedRadioButtonName(mContext));
			builder=new SpannableStringBuilder(hintStr+"*");
			builder.setSpan(new ForegroundColorSpan(Color.RED),hintStr.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			et_city.setHint(builder);
			editTextFocusChange(et_city);

			hintStr=utility.getString(Constant.Ship_info_label_state, pref.getCheckedRadioButtonName(mContext));
			et_stateProvince.setHint(hintStr);
			editTextFocusChange(et_stateProvince);

			hintStr=utility.getString(Constant.Ship_info_label_zip, pref.getCheckedRadioButtonName(mContext));
			builder=new SpannableStringBuilder(hintStr+"*");
			builder.setSpan(new ForegroundColorSpan(Color.RED),hintStr.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			et_zip.setHint(builder);
			editTextFocusChange(et_zip);

			tv_billing_address.setText(utility.getString(Constant.Ship_info_button_billaddress, pref.getCheckedRadioButtonName(mContext)));// billing address button text

			et_firstName.requestFocus();

			// all string translation from constant
			header_titel.setText(utility.getString(Constant.Ship_info_topnavigation_right, pref.getCheckedRadioButtonName(mContext)));
			tv_placeOrder.setOnClickListener(this);
			backbt.setOnClickListener(this);
			dodoImage.setOnClickListener(this);

			//open help icon
			try {
				utility.readHelpScreenData("shipping",dodoImage);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The blank first entry keeps names and codes aligned with the blank row that
			// listCountryInfo gets at index 0.
			arrayListCountry=new ArrayList<String>();
			arrayListCountry.add("");
			arrayListCountryCode=new ArrayList<String>();
			arrayListCountryCode.add("");
			
			// Add gender list 
			genderList=new ArrayList<String>();
			genderList.add("");
			genderList.add(utility.getString(Constant.Login_newcustomer_gender_MR, pref.getCheckedRadioButtonName(mContext)));
			genderList.add(utility.getString(Constant.Login_newcustomer_gender_MRS, pref.getCheckedRadioButtonName(mContext)));
			genderList.add(utility.getString(Constant.Login_newcustomer_gender_COMPANY, pref.getCheckedRadioButtonName(mContext)));

			// The caller must supply the "product" bundle. Without it containsKey throws, the
			// outer catch ends initView early, and the lists, adapters and prefill stay unset.
			Bundle bundle=getIntent().getBundleExtra("product");


			if(bundle.containsKey(Constant.KEY_IS_DISPLAY_COUPON_APPLY) ){

				isDisplayCouponApply=bundle.getString(Constant.KEY_IS_DISPLAY_COUPON_APPLY);
			}
			try {

				totalProductPriceString = bundle.getFloat("totalProductPriceString");
				quantity = pref.getQuantityOrderd();
				// Loaded before the country list is built, so the cart-size check below sees it.
				myCartListItemBeanArray=globalState.getMyCartListItemBean();
				// get zoneCountry list
				jsonProductInfo_ZoneCountriesPojoArray = bundle.getParcelableArrayList("zoneCountries");

				// Each zone country is listed in order, except Austria (matched by code "AT" or by
				// name), which is listed only when the cart holds at most one item. Names and
				// codes are added together to keep them aligned.
				if(jsonProductInfo_ZoneCountriesPojoArray!=null && jsonProductInfo_ZoneCountriesPojoArray.size()>0){
					for (int i = 0; i <jsonProductInfo_ZoneCountriesPojoArray.size(); i++) {
						// Austria is only listed when the cart holds at most one item
						if(jsonProductInfo_ZoneCountriesPojoArray.get(i).getCode_zoneCountries().equalsIgnoreCase("AT") || jsonProductInfo_ZoneCountriesPojoArray.get(i).getCountry().equalsIgnoreCase("Austria")){
							if(myCartListItemBeanArray.size()<=1){
								arrayListCountry.add(jsonProductInfo_ZoneCountriesPojoArray.get(i).getCountry());
								arrayListCountryCode.add(jsonProductInfo_ZoneCountriesPojoArray.get(i).getCode_zoneCountries());
							}
						}else{
							arrayListCountry.add(jsonProductInfo_ZoneCountriesPojoArray.get(i).getCountry());
							arrayListCountryCode.add(jsonProductInfo_ZoneCountriesPojoArray.get(i).getCode_zoneCountries());
						}
					}
					try {
						// The postal rows are looked up by the collected codes, and the rest of
						// the screen reads them by spinner position, so this list has to line up
						// with arrayListCountry. If the lookup throws, listCountryInfo stays null
						// and setText can't pick a country.
						listCountryInfo = new ArrayList<PostalShippingPojo>(dataBase.getListOfContryNameFromPostalShipping(pref.getCheckedRadioButtonName(mContext),arrayListCountryCode));
						listCountryInfo.add(0,new PostalShippingPojo());
					} catch (Exception e) {
						e.printStackTrace();
					}
					JsonLoginParser jsonLoginParser=new JsonLoginParser();
					userDataResponce=jsonLoginParser.parseUserDataJsonResponce(pref.getUserData());
					if(constant.KEY_THEME_TYPE==Constant.THEME_PINK){

						try{
							// selectedItem starts as the stored country so the adapter can
							// highlight it and the country listener can compare against it.
							selectedItem = userDataResponce.getCountry();//get country
							selectedItemGender = userDataResponce.getGender();//get gender
							// country spinner set list 
							customAdapter=new spinneradapter(mContext,arrayListCountry,selectedItem);
							spinner_Country.setAdapter(customAdapter);
							customAdapter.selectedItem(selectedItem);
							// gender spinner set list
							genderSpinnerAdapter = new GenderSpinnerAdapter(mContext,genderList, selectedItemGender);
							spinnerGender.setAdapter(genderSpinnerAdapter);
							genderSpinnerAdapter.selectedItem(selectedItemGender);// select spinner item
							
							// check gender status
							if(userDataResponce.getSalutation().equalsIgnoreCase("1"))
							{
								selectedItemGender=genderList.get(1);
								genderSpinnerAdapter.selectedItem(selectedItemGender);// select spinner item
							}
							else if(userDataResponce.getSalutation().equalsIgnoreCase("2"))
							{
								selectedItemGender=genderList.get(2);
								genderSpinnerAdapter.selectedItem(selectedItemGender);// select spinner item
							}
							else if(userDataResponce.getSalutation().equalsIgnoreCase("3"))
							{
								selectedItemGender=genderList.get(3);
								genderSpinnerAdapter.selectedItem(selectedItemGender);// select spinner item
							}

							Log.i("on create gender", ""+selectedItemGender);
						}
						catch(Exception e){
							e.printStackTrace();	
						}
						

					} else if(constant.KEY_THEME_TYPE==Constant.THEME_BLUE){
						// as in the pink theme: the country listener compares with selectedItem, and the
						// salutation is picked from the gender spinner's adapter
						selectedItem = userDataResponce.getCountry();
						selectedItemGender = userDataResponce.getGender();
						genderSpinnerAdapter = new GenderSpinnerAdapter(mContext,genderList, selectedItemGender);
						spinnerGender.setAdapter(genderSpinnerAdapter);
						dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, arrayListCountry);
						dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spinner_Country.setAdapter(dataAdapter);
					}
				}else{
					// With no zone countries the blue theme offers only "Slovakia", and
					// listCountryInfo stays null, so no postal row is ever chosen.
					if(constant.KEY_THEME_TYPE==Constant.THEME_BLUE){
						arrayListCountry.add("Slovakia");
						dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, arrayListCountry);
						dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spinner_Country.setAdapter(dataAdapter);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// The blue prefill leaves the phone empty; the country listener adds the dialing
			// prefix later. The amounts set from the still-empty shipping map are replaced by
			// setText(0).
			if(constant.KEY_THEME_TYPE==Constant.THEME_BLUE){
				tv_billing_address.setVisibility(View.GONE);
				et_firstName.setText(userDataResponce.getFirstName());
				et_lastName.setText(userDataResponce.getLastName());
				et_phoneNumber.setText("");
				et_addressLine1.setText(userDataResponce.getHouseNum());
				et_addressLine2.setText(userDataResponce.getStreet());
				et_city.setText(userDataResponce.getCity());
				et_zip.setText(userDataResponce.getZipCode());
				tv_shipingCharge.setText(Constant.getAmountWithCurrencyTag(nameValuePairShipping.get("shipping")));
				totalProductPrice.setText(Constant.getAmountWithCurrencyTag(nameValuePairShipping.get("tetalProductPrice")));
				bookName.setText(quantity  + " x " + pref.getBookName());
				tv_code.setText(Constant.getAmountWithCurrencyTag(nameValuePairShipping.get("orderTotal")));
				// the amounts and the rules of the country, none picked yet, as the pink theme sets them
				setText(0);
			}
			else if(constant.KEY_THEME_TYPE==Constant.THEME_PINK){
				try {
					// The pink theme restores billing and shipping maps kept on GlobalState, so
					// coming back from a later screen keeps what was entered.
					nameValuePairBilling = globalState.getBillingAddress();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				try {
					JsonLoginParser jsonLoginParser=new JsonLoginParser();
					userDataResponce=jsonLoginParser.parseUserDataJsonResponce(pref.getUserData());

					nameValuePairShipping =globalState.getShippingAddress(); // get address shipping
					// The stored country is matched against the code list, so it must be a code;
					// SaveuserDataInLogout stores the chosen country code, which makes this lookup
					// work on a return visit. Example: codes ["", "AT", "DE"] with stored "DE"
					// give position 2, and a value not in the list falls back to the blank
					// position 0.
					int indexOfCountryName=arrayListCountryCode.indexOf(userDataResponce.getCountry());
					if(indexOfCountryName<0){
						setText(0);
					}else{
						setText(indexOfCountryName);
					}
					et_firstName.setText(userDataResponce.getFirstName());
					et_lastName.setText(userDataResponce.getLastName());
					et_phoneNumber.setText(userDataResponce.getPhone());
					// With neither a house number nor a street stored, the required hint is put
					// back and the first address line stays empty; otherwise the house number
					// fills it.
					if(userDataResponce.getHouseNum().equalsIgnoreCase("")  && userDataResponce.getStreet().equalsIgnoreCase("")){
						hintStr=utility.getString(Constant.Ship_info_label_add1, pref.getCheckedRadioButtonName(mContext));
						builder=new SpannableStringBuilder(hintStr+"*");
						builder.setSpan(new ForegroundColorSpan(Color.RED),hintStr.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						et_addressLine1.setHint(builder);
					}else{
						et_addressLine1.setText(userDataResponce.getHouseNum());
					}
					et_city.setText(userDataResponce.getCity());
					et_zip.setText(userDataResponce.getZipCode());
					et_company.setText(userDataResponce.getCompanyname());
					et_addressLine2.setText(userDataResponce.getStreet());
					et_stateProvince.setText(userDataResponce.getState());
					// A non-empty saved shipping map means the amounts were worked out on an
					// earlier visit, so its strings are shown with the "HKD " prefix. An empty map
					// recomputes them through setText.
					if(nameValuePairShipping.size()>0){
						tv_shipingCharge.setText("HKD " + nameValuePairShipping.get("shipping"));
						totalProductPrice.setText("HKD " + nameValuePairShipping.get("tetalProductPrice"));
						bookName.setText(quantity  + " x " + pref.getBookName());
						tv_code.setText("HKD " + nameValuePairShipping.get("orderTotal"));
					}else{
						indexOfCountryName=arrayListCountryCode.indexOf(userDataResponce.getCountry());
						if(indexOfCountryName<0){
							setText(0);
						}else{
							setText(indexOfCountryName);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Any focus change, gained or lost, restores the normal background, which removes a red error
	 * mark set by validation_Login.
	 */
	private void editTextFocusChange(final EditText editText) {
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				editText.setBackgroundResource(R.drawable.edit_box_bg);  // back to the normal background, clearing the red error mark

			}
		});  
	}
	/**
	 * Set on fields that failed validation. The first touch replaces the field's focus listener
	 * with one that resets the background only on gaining focus. Returning false lets the EditText
	 * handle the touch as usual.
	 */
	private void editTextTouchFocusChangeListener(final EditText editText) {
		editText.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent m) {
				if (v instanceof EditText) {
					editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						public void onFocusChange(View v, boolean hasFocus) {
							Log.e("Focus ", "found");
							if (hasFocus) {
								editText.setBackgroundResource(R.drawable.edit_box_bg);
							}
						}
					});        
				}
				return false;
			}
		});   
	}
	/**
	 * Clears a spinner's red error background when it gains focus or is touched. The touch
	 * listener returns false so the spinner still opens.
	 */
	private void spinnerFocusChangeListener(final Spinner spinner_Country) {
		spinner_Country.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				Log.e("Focus ", "found");
				if (hasFocus) {
					spinner_Country.setBackgroundResource(R.drawable.edit_box_bg);
				}
			}
		});  
		spinner_Country.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent m) {
				Log.e("Touch ", "found");
				spinner_Country.setBackgroundResource(R.drawable.edit_box_bg);
				return false;
			}
		});
	}
	/**
	 * i is a spinner position and also an index into listCountryInfo. The theme blocks come first,
	 * so the amounts and labels update even when the postal step below fails. Calling
	 * shippingChargeNew also rewrites each cart item's shipping price.
	 */
	private void setText(int i) {
		if(constant.KEY_THEME_TYPE==Constant.THEME_BLUE){
			tv_shipingCharge.setText(Constant.getAmountWithCurrencyTag(shippingChargeNew() + ""));
			totalProductPrice.setText(Constant.getAmountWithCurrencyTag(totalProductPrice() + ""));
			bookName.setText(quantity  + " x " + pref.getBookName());
			tv_code.setText(Constant.getAmountWithCurrencyTag(total() + ""));

			tv_shippingAddress.setText(utility.getString(Constant.Ship_info_label_shipaddresstitle, pref.getCheckedRadioButtonName(mContext)));
			tv_placeOrder.setText(utility.getString(Constant.Ship_info_button_order, pref.getCheckedRadioButtonName(mContext)));
			tv_orderTotal.setText(utility.getString(Constant.Ship_info_label_ordertotal, pref.getCheckedRadioButtonName(mContext)));

			tv_orderSummary.setText(utility.getString(Constant.Ship_info_label_ordersummary, pref.getCheckedRadioButtonName(mContext)));
			textIncludingVat.setText(utility.getString(Constant.Ship_info_label_vat, pref.getCheckedRadioButtonName(mContext)));
			tvShipping.setText(utility.getString(Constant.Ship_info_label_shipping, pref.getCheckedRadioButtonName(mContext)));		

		}
		else if(constant.KEY_THEME_TYPE==Constant.THEME_PINK){
			try {
				tv_shipingCharge.setText("HKD " + shippingChargeNew());
				totalProductPrice.setText("HKD " + totalProductPrice());
				bookName.setText(quantity  + " x " + pref.getBookName());
				tv_code.setText("HKD " +total());

				tv_shippingAddress.setText(utility.getString(Constant.Ship_info_label_shipaddresstitle, pref.getCheckedRadioButtonName(mContext)));
				tv_placeOrder.setText(utility.getString(Constant.Ship_info_button_order, pref.getCheckedRadioButtonName(mContext)));
				tv_orderTotal.setText(utility.getString(Constant.Ship_info_label_ordertotal, pref.getCheckedRadioButtonName(mContext)));

				tv_orderSummary.setText(utility.getString(Constant.Ship_info_label_ordersummary, pref.getCheckedRadioButtonName(mContext)));
				textIncludingVat.setText(utility.getString(Constant.Ship_info_label_vat, pref.getCheckedRadioButtonName(mContext)));
				tvShipping.setText(utility.getString(Constant.Ship_info_label_shipping, pref.getCheckedRadioButtonName(mContext)));	


			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			// currentCountryInfo and countryCode change before the postal length is parsed. A
			// non-numeric length throws and is caught, leaving zip and city visibility as they
			// were. A null list or an index out of range throws at once and changes nothing.
			currentCountryInfo=listCountryInfo.get(i);
			countryCode=currentCountryInfo.getCountryCode();
			// Zip and city are shown together with a length filter equal to the postal length, or
			// hidden together. Example: postal length "5" allows at most five characters, so a
			// sixth one typed is dropped.
			if(listCountryInfo!=null && Integer.parseInt(listCountryInfo.get(i).getPostalLength())>0){
				et_zip.setVisibility(View.VISIBLE);
				et_city.setVisibility(View.VISIBLE);
				InputFilter[] FilterArray = new InputFilter[1];
				FilterArray[0] = new InputFilter.LengthFilter(Integer.parseInt(listCountryInfo.get(i).getPostalLength()));
				et_zip.setFilters(FilterArray);
			}else{
				et_zip.setVisibility(View.GONE);
				et_city.setVisibility(View.GONE);
			}
			// Keeps the spinner on the position the amounts and rules were computed for, which
			// matters when setText is called from initView.
			spinner_Country.setSelection(i);

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	// Rounded total of the product price
	private float total(){
		float res = 0;
		try {
			res = round(totalProductPrice());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res ;
	}

	// Get Total Product price in Pink ,Blue
	private float totalProductPrice(){
		return totalProductPriceString;
	}


	//Count Round upto 2 decimal digit
	public float round(float d) {
		BigDecimal bd = new BigDecimal(d);
		bd = bd.setScale(2, RoundingMode.HALF_UP);
		return bd.floatValue();
	}

	// Calculation and calucate Shipping Charge Pink
	private float shippingCharge(){
		countryCode =getZoneCountryID(selectedItem);
		float shippingPrice = 0.0f;
		try {
			Map<Integer,	List<String>> nameValuePairShippingGroupLis =new HashMap<Integer, List<String>>();
			for (int j = 0; j <myCartListItemBeanArray.size(); j++) {
				JsonProductInfoResponce jsonProductInfoResponce=myCartListItemBeanArray.get(j).getJsonProductInfoResponce();
				try {
					Set<Integer> keys= nameValuePairShippingGroupLis.keySet();
					if(keys.size() == 0){
						List<String> productNameArray=new ArrayList<String>();
						productNameArray.add(myCartListItemBeanArray.get(j).getProductName());
						nameValuePairShippingGroupLis.put(Integer.valueOf(jsonProductInfoResponce.getShippingGroup()),productNameArray);
					}else{
						boolean arrayadd=false;
						Iterator<Integer> keysIT = keys.iterator();
						while(keysIT.hasNext()) {
							int keysValue = keysIT.next();
							if(keysValue == Integer.valueOf(jsonProductInfoResponce.getShippingGroup())){
								List<String> productNameArray=nameValuePairShippingGroupLis.get(keysValue);
								productNameArray.add(myCartListItemBeanArray.get(j).getProductName());
								nameValuePairShippingGroupLis.put(keysValue,productNameArray);
								arrayadd=true;
							}else if(keysValue != Integer.valueOf(jsonProductInfoResponce.getShippingGroup()) && !keysIT.hasNext() && !arrayadd){
								List<String> productNameArray=new ArrayList<String>();
								productNameArray.add(myCartListItemBeanArray.get(j).getProductName());
								nameValuePairShippingGroupLis.put(Integer.valueOf(jsonProductInfoResponce.getShippingGroup()),productNameArray);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Set<Integer> keys= nameValuePairShippingGroupLis.keySet();
			Iterator<Integer> keysIT = keys.iterator();
			while(keysIT.hasNext()) {
				int keysValue = keysIT.next();
				String zoneCountries=null;
				List<JsonProductInfo_ProductzonePojo> jsonProductInfo_ProductzonePojoArray;
				List<JsonProductInfo_ZoneCountriesPojo> jsonProductInfo_ZoneCountriesPojoArray;
				List<String> productNameArray=nameValuePairShippingGroupLis.get(keysValue);
				String productName =null;
				float shippingPrice_temp = 0.0f;
				int mostExpencivePosition = 0;
				float mostExpencivePosition_price = 0.0f;
				for (int i = 0; i < productNameArray.size(); i++) {
					productName=productNameArray.get(i);
					for (int j = 0; j < myCartListItemBeanArray.size(); j++) {
						JsonProductInfoResponce jsonProductInfoResponce=myCartListItemBeanArray.get(j).getJsonProductInfoResponce();
						String shippingPriceString ="0";
						if(productName.equalsIgnoreCase(myCartListItemBeanArray.get(j).getProductName())){
							jsonProductInfo_ZoneCountriesPojoArray=jsonProductInfoResponce.getZoneCountriesPojoArray();
							zoneCountries=null;
							for (int k = 0; k < jsonProductInfo_ZoneCountriesPojoArray.size(); k++) {
								if(jsonProductInfo_ZoneCountriesPojoArray.get(k).getCode_zoneCountries().equals(countryCode)){
									zoneCountries=jsonProductInfo_ZoneCountriesPojoArray.get(k).getId_zoneCountries();
									break;
								}
							}
							jsonProductInfo_ProductzonePojoArray = jsonProductInfoResponce.getProductzonePojo();
							for (int k2 = 0; k2 < jsonProductInfo_ProductzonePojoArray.size(); k2++) {
								String id_productzones = jsonProductInfo_ProductzonePojoArray.get(k2).getZoneId();
								if(id_productzones.equalsIgnoreCase(zoneCountries)){ 
									shippingPriceString =jsonProductInfo_ProductzonePojoArray.get(k2).getAdditionalPrice();
									if(mostExpencivePosition_price < Float.valueOf(jsonProductInfo_ProductzonePojoArray.get(k2).getFirstPrice())){
										mostExpencivePosition_price = round(Float.valueOf(jsonProductInfo_ProductzonePojoArray.get(k2).getFirstPrice()));
										mostExpencivePosition = j;
									}
									break;
								}else{
									shippingPriceString="0";
								}
							}
							
							shippingPrice_temp =shippingPrice_temp + ( Float.parseFloat(shippingPriceString) * myCartListItemBeanArray.get(j).getProductQunty()); 
						}
					}

				}
				// Calculate for Most expensive product.
				JsonProductInfoResponce jsonProductInfoResponce=myCartListItemBeanArray.get(mostExpencivePosition).getJsonProductInfoResponce();
				jsonProductInfo_ZoneCountriesPojoArray=jsonProductInfoResponce.getZoneCountriesPojoArray();
				zoneCountries=null;
				for (int k = 0; k < jsonProductInfo_ZoneCountriesPojoArray.size(); k++) {
					if(jsonProductInfo_ZoneCountriesPojoArray.get(k).getCode_zoneCountries().equals(countryCode)){
						zoneCountries=jsonProductInfo_ZoneCountriesPojoArray.get(k).getId_zoneCountries();
						break;
					}
				}
				jsonProductInfo_ProductzonePojoArray = jsonProductInfoResponce.getProductzonePojo();
				for (int k2 = 0; k2 < jsonProductInfo_ProductzonePojoArray.size(); k2++) {
					String id_productzones = jsonProductInfo_ProductzonePojoArray.get(k2).getZoneId();
					if(id_productzones.equalsIgnoreCase(zoneCountries)){
						JsonProductInfo_ProductzonePojo jsonProductInfo_ProductzonePojo = jsonProductInfoResponce.getProductzonePojo().get(k2);
						shippingPrice_temp = shippingPrice_temp + ( Float.parseFloat(jsonProductInfo_ProductzonePojo.getFirstPrice()) - Float.parseFloat(jsonProductInfo_ProductzonePojo.getAdditionalPrice()));
						break;
					}
				}
				shippingPrice += shippingPrice_temp;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  shippingPrice;
	}


	/**
	 * Builds an upper-cased random UUID, "-", and the project name with spaces removed and
	 * upper-cased, then saves it in prefs. Example: project "My Book" gives "<UUID>-MYBOOK". If
	 * the project name can't be read, the exception is caught and albumCode keeps its previous
	 * value.
	 */
	private String getAlbumCode() {
		try {
			albumCode = UUID.randomUUID().toString().toUpperCase()+"-"+pref.getProjectName().replace(" ","").toUpperCase();			
			pref.saveAlbumCode(albumCode);
			System.out.println("album Code:="+albumCode);	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return albumCode;
	}


	/**
	 * The dialog exists only after onActivityResult creates it for the payment status call, so
	 * other requests start without one.
	 */
	@Override
	public void onProcessStart() {
		if(progressDialog!=null){
			progressDialog.show();
		}
	}


	/**
	 * The pink branch recomputes the charges and the handling fee, which also rewrites each cart
	 * item's shipping and handling price. It fills an empty billing map from the shipping fields,
	 * rebuilds the shipping map and stores both on GlobalState before starting PaymentNew. A null
	 * currentCountryInfo throws here and is caught, so the payment screen isn't opened.
	 */
	private void callIntent(){
		try {

			Intent intent = new Intent(Shipping_Information.this, PaymentNew.class);//Go to payment screen
			Bundle bundle = new Bundle();
			bundle.putString(Constant.KEY_IS_DISPLAY_COUPON_APPLY,isDisplayCouponApply);

			if(constant.KEY_THEME_TYPE==Constant.THEME_BLUE){
				// The amounts themselves: the shown ones carry the currency before or after them
				// (OEM currencyPosition).
				bundle.putString("shipping",""+shippingChargeNew());
				if(constant.KEY_THEME_TYPE==Constant.THEME_BLUE){
					bundle.putString("orderTotal",String.valueOf(total()));
					bundle.putString("tetalProductPrice",String.valueOf(totalProductPrice()));
				}else if(constant.KEY_THEME_TYPE==Constant.THEME_PINK){
					bundle.putString("orderTotal",tv_code.getText().toString().substring(4));
					bundle.putString("tetalProductPrice",totalProductPrice.getText().toString().substring(4));
				}

				// Computing the handling fee also stores the per-group handling totals on
				// GlobalState for the screens that follow.
				bundle.putString("handlingFee",""+handlingFeeNew());
				bundle.putString("countryCode", countryCode);
				bundle.putString("firstName", et_firstName.getText().toString());
				bundle.putString("lastName", et_lastName.getText().toString());
				bundle.putString("company", et_company.getText().toString());
				bundle.putString("phoneNumber", et_phoneNumber.getText().toString());
				bundle.putString("addressLine1", et_addressLine1.getText().toString());
				bundle.putString("addressLine2", et_addressLine2.getText().toString());
				bundle.putString("city", et_city.getText().toString());
				bundle.putString("stateProvince", et_stateProvince.getText().toString());
				bundle.putString("zip", et_zip.getText().toString());

				intent.putExtra("bundle", bundle);
				startActivity(intent);
			}
			else if(constant.KEY_THEME_TYPE==Constant.THEME_PINK){


				bundle.putString("shipping",""+shippingChargeNew()); // shipping charges
				bundle.putString("handlingFee",""+handlingFeeNew()); // Handling fee
				bundle.putString("orderTotal", String.valueOf(total())); // Total amount 
				

				// An empty billing map means no separate billing address was entered, so the
				// shipping fields are copied under "_billing" keys.
				if(nameValuePairBilling.size()==0){ // if size =0 then billing is same as shipping adderess 
					nameValuePairBilling.put("countryCode_billing", countryCode);
					nameValuePairBilling.put("firstName_billing", et_firstName.getText().toString());
					nameValuePairBilling.put("lastName_billing", et_lastName.getText().toString());
					nameValuePairBilling.put("company_billing", et_company.getText().toString());
					nameValuePairBilling.put("phoneNumber_billing", et_phoneNumber.getText().toString());
					nameValuePairBilling.put("addressLine1_billing", et_addressLine1.getText().toString());
					nameValuePairBilling.put("addressLine2_billing", et_addressLine2.getText().toString());
					nameValuePairBilling.put("city_billing", et_city.getText().toString());
					nameValuePairBilling.put("stateProvince_billing", et_stateProvince.getText().toString());
					nameValuePairBilling.put("zip_billing", et_zip.getText().toString());
					nameValuePairBilling.put("country_billing", currentCountryInfo.getCountryCode());
				}
				globalState.setBillingAddress(nameValuePairBilling);
				// Cleared first so no key from an earlier visit survives.
				if(nameValuePairShipping.size()>0){
					nameValuePairShipping.clear();
				}
				nameValuePairShipping.put("shipping", ""+shippingChargeNew());// shipping charge
				nameValuePairShipping.put("orderTotal", String.valueOf(total()));
				nameValuePairShipping.put("tetalProductPrice", String.valueOf(total()));
				nameValuePairShipping.put("countryCode", countryCode);// country code
				nameValuePairShipping.put("firstName", et_firstName.getText().toString());
				nameValuePairShipping.put("lastName", et_lastName.getText().toString());
				nameValuePairShipping.put("company", et_company.getText().toString());
				nameValuePairShipping.put("phoneNumber", et_phoneNumber.getText().toString());
				nameValuePairShipping.put("addressLine1", et_addressLine1.getText().toString());
				nameValuePairShipping.put("addressLine2", et_addressLine2.getText().toString());
				nameValuePairShipping.put("city", et_city.getText().toString());
				nameValuePairShipping.put("stateProvince", et_stateProvince.getText().toString());
				nameValuePairShipping.put("zip", et_zip.getText().toString());
				nameValuePairShipping.put("country", currentCountryInfo.getCountryCode());
				nameValuePairShipping.put("countryCode", countryCode);
				if(constant.KEY_THEME_TYPE==Constant.THEME_BLUE){

					nameValuePairShipping.put("shipping",""+tv_shipingCharge.getText().toString().substring(4));
					nameValuePairShipping.put("orderTotal",tv_code.getText().toString().substring(4));
					nameValuePairShipping.put("tetalProductPrice",totalProductPrice.getText().toString().substring(4));

				}
				else if(constant.KEY_THEME_TYPE==Constant.THEME_PINK){
					// These put calls replace the numeric amounts added above with the shown label
					// text minus its first four characters, the "HKD " prefix that setText writes
					// in this theme. Example: "HKD 12.5" becomes "12.5".
					nameValuePairShipping.put("shipping",""+tv_shipingCharge.getText().toString().substring(4));
					nameValuePairShipping.put("orderTotal",tv_code.getText().toString().substring(4));
					nameValuePairShipping.put("tetalProductPrice",totalProductPrice.getText().toString().substring(4));
					nameValuePairShipping.put("gender", selectedItemGender);

				}
				nameValuePairShipping.put("countryCode", countryCode);
				globalState.setShippingAddress(nameValuePairShipping);
				intent.putExtra("bundle", bundle);
				startActivity(intent);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void SaveuserDataInLogout() {
		try {

			JSONObject dataObjet = new JSONObject();
			JSONObject jsonObject = new JSONObject();
			try {
				dataObjet.put("isLogined", userDataResponce.isLogined());
				dataObjet.put("ID", userDataResponce.getID());
				dataObjet.put("Username", userDataResponce.getUsername());
				dataObjet.put("FirstName", et_firstName.getText().toString());
				dataObjet.put("LastName", et_lastName.getText().toString());
				dataObjet.put("FullName", userDataResponce.getFullName());
				dataObjet.put("RecAddDate", userDataResponce.getRecAddDate());
				dataObjet.put("isMemoUser", userDataResponce.getIsMemoUser());
				dataObjet.put("userLoginKey", userDataResponce.getUserLoginKey());
				dataObjet.put("loginAttempt", userDataResponce.getLoginAttempt());
				dataObjet.put("login_status", userDataResponce.getLogin_status());
				dataObjet.put("City", et_city.getText().toString());
				dataObjet.put("Country", currentCountryInfo.getCountryCode());
				dataObjet.put("Phone", et_phoneNumber.getText().toString());
				dataObjet.put("Dateofbirth", userDataResponce.getDob());
				dataObjet.put("HouseNumber", userDataResponce.getHouseNum());
				dataObjet.put("Newsletter", userDataResponce.getNewsLetter());
				dataObjet.put("Salutation", userDataResponce.getSalutation());
				dataObjet.put("Gender", userDataResponce.getGender());
				Log.i("json Salutation", userDataResponce.getSalutation());
				Log.i("json gender", userDataResponce.getGender());
				dataObjet.put("Street", userDataResponce.getStreet());
				dataObjet.put("Title", userDataResponce.getTitle());
				dataObjet.put("Zipcode", et_zip.getText().toString());

				try {
					dataObjet.put("Address2", et_addressLine2.getText().toString());
					dataObjet.put("HouseNumber", et_addressLine1.getText().toString());
					dataObjet.put("Street", et_addressLine2.getText().toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					dataObjet.put("Companyname", et_company.getText().toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				dataObjet.put("State", et_stateProvince.getText().toString());


				dataObjet.put("State", et_stateProvince.getText().toString());


				jsonObject.put("data", dataObjet);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			pref.saveUserData(jsonObject.toString());	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts {"application", "data": {orderCode, paymentMethod "PayPal", paymentStatus "Completed",
	 * transID}} tagged "PAYMENTSTATUS". onSucess acts only on "COUNTRY", so a successful reply
	 * just closes the dialog. On API 11 and later the request runs on the thread-pool executor, so
	 * it doesn't wait behind other AsyncTasks.
	 */
	private void callPaymentStatus(String tran_id){
		try {
			if (utility.isOnline(mContext)) {
				JSONObject json = new JSONObject();
				json.put("application", "IPHONE_APP");
				JSONObject data= new JSONObject();
				data.put("orderCode", pref.getOrderCode());
				data.put("paymentMethod", "PayPal");
				data.put("paymentStatus", "Completed");
				data.put("transID", tran_id);
				json.put("data", data);
				String apiUrl =utility.PAYMENTSTATUS_URL;
				String json2 =json.toString();
				Log.i("TAG", "json:"+json2.toString());

				NetworkRequest request= new NetworkRequest(apiUrl,json2, this, "PAYMENTSTATUS");
				if (Build.VERSION.SDK_INT >= 11) {
					request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					request.execute();
				}
			} else {
				Toast.makeText(mContext, utility.getString(Constant.Misc_nointernet_title, pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}

	@Override
	public void onSucess(String from, String json) {
		try {
			// The country request runs without a dialog, so progressDialog can be null here; the
			// try keeps that from stopping the parsing.
			progressDialog.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Expects {"success": "true", "data": [{countryCode, countryName, ISD}, ...]}. optString
		// turns a JSON true into "true", so a boolean flag passes too. A missing "data" array
		// throws inside the try, which keeps any entries already added.
		if(from.equals("COUNTRY")){
			Log.e("response is ",""+json);
			try {
				JSONObject jobj = new JSONObject(json);
				String success=jobj.optString("success");
				if(success.equalsIgnoreCase("true")){
					JSONArray jsonArray = jobj.optJSONArray("data");
					for (int i = 0; i < jsonArray.length(); i++){
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						String countryCode=jsonObject.optString("countryCode");
						String countryName=jsonObject.optString("countryName");
						String ISD=jsonObject.optString("ISD");
						CountryBean countryBean=new CountryBean();
						countryBean.setCountryCode(countryCode);
						countryBean.setCountryName(countryName);
						countryBean.setISD(ISD);
						countryISDlist.add(countryBean);
					}
				}
				else
				{
					Toast.makeText(this, utility.getString(Constant.Api_communication_error_message, pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_SHORT).show();	
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}



	@Override
	public void onFailure(String from) {
		progressDialog.cancel();
	}

	/**
	 * Every click first plays the click animation, then dispatches on the view id.
	 */
	@Override public void onClick(View v) {
		v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.image_click));

		switch (v.getId()) {
		case R.id.dodoImage:
			Intent helpscree=new Intent(mContext, HelpScreen_Activity.class);
			helpscree.putExtra("screen", "shipping");//all lower
			helpscree.putExtra("from", "dodo");
			mContext.startActivity(helpscree);
			break;
		case R.id.tv_placeOrder:
			Context context = Shipping_Information.this;
			// The coupon type, promo product and apply-on entries are reset to "" and committed
			// synchronously before the order is placed. The next button places the order without
			// this reset.
			SharedPreferences preferences= context.getSharedPreferences(Constant.COUPON_PREF, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor =preferences.edit();
			editor.putString(Constant.COUPON_TYPE,"");
			editor.putString(Constant.APPLY_PROMO_PRODUCT,"");
			editor.putString(Constant.APPLY_ON,"");
			editor.commit();
			placeOrder();
			break;
		case R.id.contact_address:
			doLaunchContactPicker();
			break;
		case R.id.next_bt:
			placeOrder();
			break;
		// The pink theme saves the form and the amounts to GlobalState before finishing, so
		// initView can restore them when the screen opens again. The blue theme saves nothing.
		case R.id.back_bt:
			utility.hideKeyboard(Shipping_Information.this);
			if(constant.KEY_THEME_TYPE==Constant.THEME_BLUE){

			}else if(constant.KEY_THEME_TYPE==Constant.THEME_PINK){
				if(nameValuePairBilling.size()==0){
					try {
						nameValuePairBilling.put("countryCode_billing", countryCode);
						nameValuePairBilling.put("firstName_billing", et_firstName.getText().toString());
						nameValuePairBilling.put("lastName_billing", et_lastName.getText().toString());
						nameValuePairBilling.put("company_billing", et_company.getText().toString());
						nameValuePairBilling.put("phoneNumber_billing", et_phoneNumber.getText().toString());
						nameValuePairBilling.put("addressLine1_billing", et_addressLine1.getText().toString());
						nameValuePairBilling.put("addressLine2_billing", et_addressLine2.getText().toString());
						nameValuePairBilling.put("city_billing", et_city.getText().toString());
						nameValuePairBilling.put("stateProvince_billing", et_stateProvince.getText().toString());
						nameValuePairBilling.put("zip_billing", et_zip.getText().toString());
						nameValuePairBilling.put("country_billing", currentCountryInfo.getCountryCode());

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				globalState.setBillingAddress(nameValuePairBilling);
				if(nameValuePairShipping.size()>0){
					nameValuePairShipping.clear();
				}
				nameValuePairShipping.put("shipping", ""+shippingChargeNew());
				nameValuePairShipping.put("orderTotal", String.valueOf(total()));
				nameValuePairShipping.put("tetalProductPrice", String.valueOf(total()));
				nameValuePairShipping.put("countryCode", countryCode);
				nameValuePairShipping.put("firstName", et_firstName.getText().toString());
				nameValuePairShipping.put("lastName", et_lastName.getText().toString());
				nameValuePairShipping.put("company", et_company.getText().toString());
				nameValuePairShipping.put("phoneNumber", et_phoneNumber.getText().toString());
				nameValuePairShipping.put("addressLine1", et_addressLine1.getText().toString());
				nameValuePairShipping.put("addressLine2", et_addressLine2.getText().toString());
				nameValuePairShipping.put("city", et_city.getText().toString());
				nameValuePairShipping.put("stateProvince", et_stateProvince.getText().toString());
				nameValuePairShipping.put("zip", et_zip.getText().toString());
				if(currentCountryInfo !=null)
					nameValuePairShipping.put("country", currentCountryInfo.getCountryCode());
				nameValuePairShipping.put("countryCode", countryCode);

				if(constant.KEY_THEME_TYPE==Constant.THEME_BLUE){

					nameValuePairShipping.put("shipping",""+tv_shipingCharge.getText().toString().substring(4));
					nameValuePairShipping.put("orderTotal",tv_code.getText().toString().substring(4));
					nameValuePairShipping.put("tetalProductPrice",totalProductPrice.getText().toString().substring(4));

				}
				else if(constant.KEY_THEME_TYPE==Constant.THEME_PINK){
					nameValuePairShipping.put("shipping",""+tv_shipingCharge.getText().toString().substring(4));
					nameValuePairShipping.put("orderTotal",tv_code.getText().toString().substring(4));
					nameValuePairShipping.put("tetalProductPrice",totalProductPrice.getText().toString().substring(4));
					nameValuePairShipping.put("gender", selectedItemGender);

				}
				nameValuePairShipping.put("countryCode", countryCode);
				globalState.setShippingAddress(nameValuePairShipping);
			}
			finish();

			break;
		case R.id.tv_billing_address:
			// The billing button is hidden in the blue theme, so only the pink theme reaches this
			// branch.
			if(tv_billing_address.getVisibility()==View.VISIBLE){
				if(validation_Login()){
					try {
						SaveuserDataInLogout();
						Intent intent= new Intent(mContext,BillingAddressActivity.class); // go to billing address
						Bundle bundle=new Bundle();
						bundle.putString("shipping",""+shippingChargeNew());
						bundle.putString("orderTotal",String.valueOf(total()));
						// The label minus its first four characters ("HKD ") is parsed as a float.
						// Example: "HKD 25.0" gives 25.0f. Text that won't parse throws, the catch
						// below takes it, and the billing screen isn't opened.
						if(totalProductPrice.getText().toString()!=null && totalProductPrice.getText().toString().length()>0) {
							bundle.putFloat("tetalProductPrice", Float.valueOf(totalProductPrice.getText().toString().substring(4)));
						}
						if(nameValuePairBilling.size()==0){
							nameValuePairBilling.put("shipping_billing", ""+tv_shipingCharge.getText().toString().substring(4));
							nameValuePairBilling.put("orderTotal_billing", tv_code.getText().toString().substring(4));
							nameValuePairBilling.put("tetalProductPrice_billing", totalProductPrice.getText().toString().substring(4));
							nameValuePairBilling.put("countryCode_billing", countryCode);
							nameValuePairBilling.put("firstName_billing", et_firstName.getText().toString());
							nameValuePairBilling.put("lastName_billing", et_lastName.getText().toString());
							nameValuePairBilling.put("company_billing", et_company.getText().toString());
							nameValuePairBilling.put("phoneNumber_billing", et_phoneNumber.getText().toString());
							nameValuePairBilling.put("addressLine1_billing", et_addressLine1.getText().toString());
							nameValuePairBilling.put("addressLine2_billing", et_addressLine2.getText().toString());
							nameValuePairBilling.put("city_billing", et_city.getText().toString());
							nameValuePairBilling.put("stateProvince_billing", et_stateProvince.getText().toString());
							nameValuePairBilling.put("zip_billing", et_zip.getText().toString());
							nameValuePairBilling.put("country_billing", currentCountryInfo.getCountryCode());
						}
						globalState.setBillingAddress(nameValuePairBilling);
						if(nameValuePairShipping.size()>0){
							nameValuePairShipping.clear();
						}
						nameValuePairShipping .put("shipping", ""+tv_shipingCharge.getText().toString().substring(4));
						nameValuePairShipping .put("orderTotal", tv_code.getText().toString().substring(4));
						nameValuePairShipping .put("tetalProductPrice", totalProductPrice.getText().toString().substring(4));
						nameValuePairShipping .put("countryCode", countryCode);
						nameValuePairShipping .put("firstName", et_firstName.getText().toString());
						nameValuePairShipping .put("lastName", et_lastName.getText().toString());
						nameValuePairShipping .put("company", et_company.getText().toString());
						nameValuePairShipping .put("phoneNumber", et_phoneNumber.getText().toString());
						nameValuePairShipping .put("addressLine1", et_addressLine1.getText().toString());
						nameValuePairShipping .put("addressLine2", et_addressLine2.getText().toString());
						nameValuePairShipping .put("city", et_city.getText().toString());
						nameValuePairShipping .put("stateProvince", et_stateProvince.getText().toString());
						nameValuePairShipping .put("zip", et_zip.getText().toString());
						nameValuePairShipping .put("country_billing", currentCountryInfo.getCountryCode());
						if(constant.KEY_THEME_TYPE==Constant.THEME_BLUE){

							nameValuePairShipping .put("shipping",""+tv_shipingCharge.getText().toString().substring(4));
							nameValuePairShipping .put("orderTotal",tv_code.getText().toString().substring(4));
							nameValuePairShipping .put("tetalProductPrice",totalProductPrice.getText().toString().substring(4));

						}else if(constant.KEY_THEME_TYPE==Constant.THEME_PINK){
							nameValuePairShipping .put("shipping",""+tv_shipingCharge.getText().toString().substring(4));
							nameValuePairShipping .put("orderTotal",tv_code.getText().toString().substring(4));
							nameValuePairShipping .put("tetalProductPrice",totalProductPrice.getText().toString().substring(4));
							nameValuePairShipping .put("gender", selectedItemGender);
							nameValuePairShipping .put("Salutation", userDataResponce.getSalutation());
						}
						// The rounded product total goes under the key that initView reads as
						// totalProductPriceString.
						bundle.putFloat("totalProductPriceString",total());
						nameValuePairShipping.put("countryCode", countryCode);
						globalState.setShippingAddress(nameValuePairShipping);
						bundle.putParcelableArrayList("zoneCountries", (ArrayList<? extends Parcelable>)jsonProductInfo_ZoneCountriesPojoArray);
						bundle.putParcelableArrayList("productZone", (ArrayList<? extends Parcelable>)jsonProductInfo_ProductzonePojoArrayList);
						intent.putExtra("product", bundle);
						startActivity(intent);
						// This screen finishes after opening the billing screen, so it isn't left
						// on the back stack.
						finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				else{
					utility.showAlertDialogAccordingToLangSelection(validationError, mContext, utility.getString(Constant.Ship_info_error_title, pref.getCheckedRadioButtonName(mContext)),"");
				}
			}
			break;
		}
	}

	/**
	 * Validation runs only while no order code is stored; initView clears the code on each create.
	 * With a stored code, the user data is saved and payment opens without any checks.
	 */
	private void placeOrder() {
		
		if(pref.getOrderCode().trim().length()==0 && pref.getOrderCode().trim().equalsIgnoreCase("")){
			if(validation_Login()){
				try {
					SaveuserDataInLogout();
					callIntent();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else{
				utility.showAlertDialogAccordingToLangSelection(validationError, mContext,utility.getString(Constant.Ship_info_error_title, pref.getCheckedRadioButtonName(mContext)),utility.getString(Constant.Misc_nointernet_ok, pref.getCheckedRadioButtonName(mContext)));

			}
		}
		else{
			SaveuserDataInLogout();
			callIntent();
		}
	}

	public void doLaunchContactPicker() {
		// The result comes back in onActivityResult under CONTACT_PICKER_RESULT.
		startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),CONTACT_PICKER_RESULT);
	}

	private static final int CONTACT_PICKER_RESULT = 123; 

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// If the user presses the back button during check out, there will be no confirmation
		// present.  Check for this possibility, and return without doing anything when it happens.

		switch (requestCode) {
		// The transaction id is read from the "id" of the confirmation's "response" object. A
		// dialog is shown and the payment status is reported with that id. A confirmation without
		// "response" is only logged.
		case REQUEST_CODE_PAYMENT:
			if (resultCode == RESULT_OK) {
				PaymentConfirmation confirm =
						data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
				if (confirm != null) {
					try {
						Log.i(TAG, confirm.toJSONObject().toString(4));
						Log.i(TAG, confirm.getPayment().toJSONObject().toString(4));
						JSONObject jsonObj = confirm.toJSONObject();
						if(jsonObj.optJSONObject("response")!=null){
							String trans_id= (String) jsonObj.getJSONObject("response").optString("id");
							progressDialog= ProgressDialog.show(this, "", getResources().getString(R.string.loading));
							callPaymentStatus(trans_id);
						}
					} catch (JSONException e) {
						Log.e(TAG, "an extremely unlikely failure occurred: ", e);
					}
				}
			} else if (resultCode == RESULT_CANCELED) {
				Log.i(TAG, "The user canceled.");
			} else if (resultCode == 2) {
				Log.i(TAG, "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
			}
			break;
		case CONTACT_PICKER_RESULT:
			if (resultCode == RESULT_OK) {
				uriContact = data.getData();
				getContactInfo(uriContact);
			}
			break;
		}
	}

	/**
	 * All postal rows of the picked contact are read in order. A row with an empty street repeats
	 * the last non-empty street, and city, state and zip end up from the last row. Example:
	 * streets ["Main St 1", "", "Oak Rd"] give ["Main St 1", "Main St 1", "Oak Rd"], so both
	 * address lines become "Main St 1". With no rows, get(0) throws and nothing is filled.
	 */
	private void retrieveAddress() {
		try {
			List<String> addressLine = new ArrayList<String>();
			String city = "";
			String state = "";
			String zip="";
			String lastStreet = "";
			Cursor cPhone = getContentResolver().query(uriContact,new String[] { "_id" }, null, null, null);
			if (cPhone.moveToFirst()) {
				int idIdx = cPhone.getColumnIndex("_id");
				contactID = cPhone.getString(idIdx);
			}
			cPhone.close();
			Cursor cAddress = getContentResolver().query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,null,  ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID +"=?",new String[] { contactID }, null);
			if( cAddress.moveToFirst() ){
				String street = "";
				do{
					street = cAddress.getString( cAddress.getColumnIndex( ContactsContract.CommonDataKinds.StructuredPostal.STREET ) );
					city  = cAddress.getString( cAddress.getColumnIndex( ContactsContract.CommonDataKinds.StructuredPostal.CITY ) );
					state = cAddress.getString( cAddress.getColumnIndex( ContactsContract.CommonDataKinds.StructuredPostal.REGION ) );
					Log.i("TAG", "Street ::" + street + " City ::" + city + " State ::" + state );
					zip = cAddress.getString(cAddress.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
					Log.i("TAG", "Postal Code ::" + zip  );
					// an empty street repeats the last non-empty one
					if (  street!=null && !street.equalsIgnoreCase("")  ) {
						lastStreet = street;
					}
					addressLine.add(lastStreet);
				}while( cAddress.moveToNext() );  
			}  
			cAddress.close();
			et_addressLine1.setText(addressLine.get(0));
			try {

				et_city.setText(city);
				et_stateProvince.setText(state);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(addressLine.size()>1){
				et_addressLine2.setText(addressLine.get(1));
			}
			// An empty postcode keeps the zip already typed.
			if (zip !=null && !zip.equalsIgnoreCase("")){	
				et_zip.setText(zip);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Fills first and last name from the contact's StructuredName row, overwriting only with
	 * non-blank values. If the display-name column is missing, getColumnIndexOrThrow throws and
	 * the catch skips both names.
	 */
	private void retrieveContactName() {

		Cursor cPhone = getContentResolver().query(uriContact,	new String[] { "_id" }, null, null, null);
		if (cPhone.moveToFirst()) {
			int idIdx = cPhone.getColumnIndex("_id");
			contactID = cPhone.getString(idIdx);
		}
		cPhone.close();
		Cursor cName = getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.Data.CONTACT_ID +"=? AND "+ContactsContract.Data.MIMETYPE+" = ? ",new String[] { contactID, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE }, null);

		if (cName.moveToFirst()) {
			try {
				int firstnameIndex = cName.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME);
				int lastNameIndex = cName.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME);
				cName.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME);
				String firstName = cName.getString(firstnameIndex);
				String lastName = cName.getString(lastNameIndex);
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
		cName.close();
	}

	private void retrieveContactNumber() {
		String phone = "";
		try
		{
			Cursor cPhone = getContentResolver().query(uriContact, new String[] { "_id" }, null, null, null);
			if (cPhone.moveToFirst()) {
				int idIdx = cPhone.getColumnIndex("_id");
				contactID = cPhone.getString(idIdx);
			}
			cPhone.close();

			// "data1" is the Phone.NUMBER column. Only the first number is used; a null number
			// throws on length() and the catch keeps the field as it was.
			cPhone = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,new String[] { "data1" }, ContactsContract.CommonDataKinds.Phone.CONTACT_ID+ "=?", new String[] { contactID }, null);
			if (cPhone.moveToFirst()) {

				int index = cPhone.getColumnIndex("data1");
				phone = cPhone.getString(index);
			}
			cPhone.close();
			if(phone.length()!=0  && !phone.equalsIgnoreCase("") && phone!=null){
				et_phoneNumber.setText(phone);
			}
			Log.d(TAG, "Contact Phone Number: " + phone);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	private void retrieveContactEmail() {
		try
		{
			Cursor cPhone = getContentResolver().query(uriContact, new String[] { "_id" }, null, null, null);
			if (cPhone.moveToFirst()) {
				int idIdx = cPhone.getColumnIndex("_id");
				contactID = cPhone.getString(idIdx);
			}
			cPhone.close();

			Cursor cursorEmail = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
					new String[]{ContactsContract.CommonDataKinds.Email.DATA},
					ContactsContract.CommonDataKinds.Email.CONTACT_ID+ " = ? ", new String[]{contactID},null);

			cursorEmail.close();
		}catch (Exception e){
			e.printStackTrace();
		}

	}
	
	private void  retrieveContactOrganization() {
		String organization = "";
		try
		{
			Cursor cPhone = getContentResolver().query(uriContact, new String[] { "_id" }, null, null, null);
			if (cPhone.moveToFirst()) {
				int idIdx = cPhone.getColumnIndex("_id");
				contactID = cPhone.getString(idIdx);
			}
			cPhone.close();

			// "data1" is the Organization.COMPANY column of the contact's organization row; an
			// empty company leaves the company field alone.
			cPhone = getContentResolver().query(ContactsContract.Data.CONTENT_URI,
					new String[] { "data1" },ContactsContract.Data.CONTACT_ID+"=? AND "+ContactsContract.Data.MIMETYPE+" = ? ", new String[] { contactID,ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE}, null);

			if (cPhone.moveToFirst()) {
				int index = cPhone.getColumnIndex("data1");
				organization = cPhone.getString(index);				
			}
			cPhone.close();
			if(organization !=null  && !organization.equalsIgnoreCase("")){
				et_company.setText(organization);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Fills the form only when the contact has at least one phone row. Each retrieve step
	 * re-resolves contactID from uriContact, so the order of the calls doesn't matter.
	 */
	public void readContacts(long contactId) {
		try {
			ContentResolver cr =getContentResolver();
			Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId,null, null);
			if (pCur.moveToFirst()) {
				retrieveContactName();
				retrieveContactNumber();
				retrieveContactEmail();
				retrieveContactOrganization();
				retrieveAddress();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getContactInfo(Uri contactData) {
		// The id is taken from the first row of the picked contact URI.
		Cursor c = getContentResolver().query(contactData, null, null, null,ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
		if (c.moveToFirst()) {
			long id = c.getLong(c.getColumnIndex("_ID"));
			readContacts(id);
		}
	}

	@Override
	public void onFailure(String from, String response) {

	}

	@Override
	public void onFailure(String from, int i) {

	}

	@Override
	public void onFailure(String from, String response, int i) {

	}

	@Override
	public void onSucess(String from, String response, int i) {

	}


	private boolean validation_Login(){
		boolean ret = false;
		try {
			String firstNameStr =et_firstName.getText().toString();
			String lastNameStr =et_lastName.getText().toString();
			String phoneStr =et_phoneNumber.getText().toString();
			String Address1 =et_addressLine1.getText().toString();
			String CityStr =et_city.getText().toString();
			String zipStr =et_zip.getText().toString();
			String countryCode =selectedItem;
			int i=0;
			// Unlike the other messages, this one isn't looked up through utility.getString.
			if(salutationCode.length() < 1){
				spinnerGender.setBackgroundResource(R.drawable.login_edit_box_bg_red);
				validationError="Gender Required";
				i=1;
				spinnerFocusChangeListener(spinnerGender);
			}
			if(firstNameStr.length() < 1){
				et_firstName.setBackgroundResource(R.drawable.login_edit_box_bg_red);
				editTextTouchFocusChangeListener(et_firstName);
				if(i==0){
					i=1;
					validationError=utility.getString(Constant.Ship_info_error_firstname, pref.getCheckedRadioButtonName(mContext));
				}

			}
			if(lastNameStr.length() < 1 ){
				et_lastName.setBackgroundResource(R.drawable.login_edit_box_bg_red);
				editTextTouchFocusChangeListener(et_lastName);
				if(i==0){
					i=1;
					validationError=utility.getString(Constant.Ship_info_error_lastname, pref.getCheckedRadioButtonName(mContext));
				}
			}
			if(phoneStr.length() < 1 ){
				et_phoneNumber.setBackgroundResource(R.drawable.login_edit_box_bg_red);
				editTextTouchFocusChangeListener(et_phoneNumber);
				if(i==0){
					i=1;
					validationError=utility.getString(Constant.Ship_info_error_phone, pref.getCheckedRadioButtonName(mContext)); 

				}
			}
			if(Address1.length() < 1 ){
				et_addressLine1.setBackgroundResource(R.drawable.login_edit_box_bg_red);
				editTextTouchFocusChangeListener(et_addressLine1);
				if(i==0){
					i=1;
					validationError=utility.getString(Constant.Ship_info_error_add1, pref.getCheckedRadioButtonName(mContext));
	
				}
			}
			if(CityStr.length() < 1 && currentCountryInfo!=null && Integer.parseInt(currentCountryInfo.getPostalLength()) > 0 ){
				et_city.setBackgroundResource(R.drawable.login_edit_box_bg_red);
				editTextTouchFocusChangeListener(et_city);
				if(i==0){
					i=1;
					validationError=utility.getString(Constant.Ship_info_error_city, pref.getCheckedRadioButtonName(mContext));
	
				}
			}
			if(currentCountryInfo==null || currentCountryInfo.getCountryCode().equalsIgnoreCase("")){
				spinner_Country.setBackgroundResource(R.drawable.login_edit_box_bg_red);
				spinnerFocusChangeListener(spinner_Country);
				if(i==0){
					i=1;
					validationError=utility.getString(Constant.ship_info_error_country, pref.getCheckedRadioButtonName(mContext));
	
				}
			}
			// The zip branch sets the message without changing i, and ret stays false either way.
			// The else side is the only place ret becomes true, and only when i is still 0.
			if(et_zip.getVisibility()==View.VISIBLE && currentCountryInfo!=null && zipStr.length() <Integer.parseInt(currentCountryInfo.getMinPostalLength())){
				et_zip.setBackgroundResource(R.drawable.login_edit_box_bg_red);
				editTextTouchFocusChangeListener(et_zip);
				if(i==0)
				{
					validationError=utility.getString(Constant.Ship_info_error_zip, pref.getCheckedRadioButtonName(mContext));
				}
			}
			else
			{
				if(i==0)
					ret=true;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A new album code is generated and saved each time the screen starts, including on
		// returning to it.
		getAlbumCode();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PreferencesUtil preferencesUtil=new PreferencesUtil(mContext, "help");
		// Shown once: the help must be enabled, and the "shipping" default-shown flag is turned
		// off before the help screen opens.
		if(pref.getHelpToggleStatus() && preferencesUtil.getDefaultHelpScrenShwonStatus("shipping")){
			preferencesUtil.saveDefaultHelpScrenShwonStatus("shipping", false);
			utility.openHelpScreen("shipping", mContext, Constant.PORTRAIT_ORIENTATIONS);
		}	
	}
	/**
	 * Groups cart items by shipping group and picks, in each group, the item with the highest
	 * first price from its first zone entry; ties keep the earlier item. That item pays firstPrice
	 * + additionalPrice × (qty − 1). Any other item in the group pays additionalPrice × qty.
	 * Example: A (first 5, additional 2, qty 3) and B (first 4, additional 1.5, qty 2) in one
	 * group give A 5 + 2 × 2 = 9, B 1.5 × 2 = 3.0, total 12.0. Unreadable prices count as 0.
	 */
	private float shippingChargeNew(){
		Map<String, MyCartListItemBean> myCartListItemBeanMap=new HashMap<String, MyCartListItemBean>();
		for(int i=0;i<myCartListItemBeanArray.size(); i++){
			String shippingGroup=myCartListItemBeanArray.get(i).getJsonProductInfoResponce().getShippingGroup();
			float firstPrice = 0.0f;
			try {
				firstPrice = Float.parseFloat(myCartListItemBeanArray.get(i).getJsonProductInfoResponce().getProductzonePojo().get(0).getFirstPrice());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(myCartListItemBeanMap.containsKey(shippingGroup)){
				float firstPriceArray = 0.0f;
				
				try {
					firstPriceArray = Float.parseFloat(myCartListItemBeanMap.get(shippingGroup).getJsonProductInfoResponce().getProductzonePojo().get(0).getFirstPrice());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				if(firstPrice > firstPriceArray){
					myCartListItemBeanMap.put(shippingGroup, myCartListItemBeanArray.get(i));
				}
			}else{
				myCartListItemBeanMap.put(shippingGroup, myCartListItemBeanArray.get(i));
			}
		}
		
		float shippingCharges = 0.0f;
		for (Map.Entry<String, MyCartListItemBean> mapEntry : myCartListItemBeanMap.entrySet()) {
			String key = mapEntry.getKey();
			float price=0.0f;
			float firstPrice = 0.0f;
			float additionalPrice = 0.0f;
			try {
				 firstPrice = Float.parseFloat(myCartListItemBeanMap.get(key).getJsonProductInfoResponce().getProductzonePojo().get(0).getFirstPrice());
				 additionalPrice = Float.parseFloat(myCartListItemBeanMap.get(key).getJsonProductInfoResponce().getProductzonePojo().get(0).getAdditionalPrice());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			String productName = mapEntry.getValue().getProductName();
			price = (additionalPrice * ( myCartListItemBeanMap.get(key).getProductQunty() - 1)) + firstPrice;
			shippingCharges=shippingCharges+price;
			// Items with the representative's product name get their shipping price from the
			// representative's first price and are not added again. Other items of the same group
			// are added and get their own price. Both kinds have it written into the cart bean.
			for (int i = 0; i < myCartListItemBeanArray.size(); i++) {
				JsonProductInfoResponce jsonProductInfoResponce=myCartListItemBeanArray.get(i).getJsonProductInfoResponce();
				if(myCartListItemBeanArray.get(i).getProductName().equalsIgnoreCase(productName)){  // If Product Name are same
					float itemAdditionalPrice = 0.0f;
					try {
						 itemAdditionalPrice = Float.parseFloat(myCartListItemBeanArray.get(i).getJsonProductInfoResponce().getProductzonePojo().get(0).getAdditionalPrice());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					int productQunty = myCartListItemBeanArray.get(i).getProductQunty();
					float itemPrice = ((productQunty-1) * itemAdditionalPrice) + firstPrice;
					myCartListItemBeanArray.get(i).setShippingPrice(""+itemPrice); //Set shipping Charge in CartBean
				}else if(key.equalsIgnoreCase(jsonProductInfoResponce.getShippingGroup())){ // product not same Group name Same
					float itemAdditionalPrice = 0.0f;
					try {
						 itemAdditionalPrice = Float.parseFloat(myCartListItemBeanArray.get(i).getJsonProductInfoResponce().getProductzonePojo().get(0).getAdditionalPrice());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					int productQunty = myCartListItemBeanArray.get(i).getProductQunty();
					float itemPrice = ((productQunty-1) * itemAdditionalPrice) + itemAdditionalPrice;
					shippingCharges=shippingCharges+itemPrice;
					myCartListItemBeanArray.get(i).setShippingPrice(""+itemPrice); //Set shipping Charge in CartBean
				}
			}
			
		}
		return shippingCharges;
	}
	
/**
 * Works like shippingChargeNew, but on handling groups and handling fees. Per group: the
 * highest-fee item pays handlingFee + additionalHandlingFee × (qty − 1), and each other item pays
 * additionalHandlingFee × qty. Example: C (fee 3, additional 1, qty 2) and D (fee 2, additional
 * 0.5, qty 4) give 4 + 2.0 = 6.0. Only NumberFormatException is caught, so an item with no zone
 * entry makes the call throw to its caller.
 */
private float handlingFeeNew(){
		
		Map<String, MyCartListItemBean> myCartListItemBeanHandlingMap=new HashMap<String, MyCartListItemBean>();
		Map<Integer, String> myhandlingGroupPriceMap = new HashMap<Integer, String>();
		
		for(int i=0;i<myCartListItemBeanArray.size(); i++){
			String handlingGroup=myCartListItemBeanArray.get(i).getJsonProductInfoResponce().getHandlingGroup();
			float handingFee = 0.0f;
			try {
				handingFee = Float.parseFloat(myCartListItemBeanArray.get(i).getJsonProductInfoResponce().getProductzonePojo().get(0).getHandlingFee());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} 
			if(myCartListItemBeanHandlingMap.containsKey(handlingGroup)){
				float handlingFeeArray = 0.0f;
				
				try {
					handlingFeeArray = Float.parseFloat(myCartListItemBeanHandlingMap.get(handlingGroup).getJsonProductInfoResponce().getProductzonePojo().get(0).getHandlingFee());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				if(handingFee > handlingFeeArray){
					myCartListItemBeanHandlingMap.put(handlingGroup, myCartListItemBeanArray.get(i));
				}
			}else{
				myCartListItemBeanHandlingMap.put(handlingGroup, myCartListItemBeanArray.get(i));
			}
		}
		
		float handlingFeeTotal = 0.0f;
		for (Map.Entry<String, MyCartListItemBean> mapEntry : myCartListItemBeanHandlingMap.entrySet()) {
			String key = mapEntry.getKey();
			float price=0.0f;
			float handingFee = 0.0f;
			float additionalHandlingFee = 0.0f;
			try {
				handingFee = Float.parseFloat(myCartListItemBeanHandlingMap.get(key).getJsonProductInfoResponce().getProductzonePojo().get(0).getHandlingFee());
				additionalHandlingFee = Float.parseFloat(myCartListItemBeanHandlingMap.get(key).getJsonProductInfoResponce().getProductzonePojo().get(0).getAdditionalHandlingFee());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} 
			
			String productName = mapEntry.getValue().getProductName();
			price = (additionalHandlingFee * ( myCartListItemBeanHandlingMap.get(key).getProductQunty() - 1)) + handingFee + price;
			for (int i = 0; i < myCartListItemBeanArray.size(); i++) {
				JsonProductInfoResponce jsonProductInfoResponce=myCartListItemBeanArray.get(i).getJsonProductInfoResponce();
				// Items with the representative's product name record only the base handling fee
				// in their cart bean; group members record their own additional amount.
				if(myCartListItemBeanArray.get(i).getProductName().equalsIgnoreCase(productName)){  // If Product Name are same
					myCartListItemBeanArray.get(i).setHandlingPrice(""+handingFee); //Set handling charge in CartBean
				}else if(key.equalsIgnoreCase(jsonProductInfoResponce.getHandlingGroup())){ // product not same Group name Same
					float itemAdditionalHandlingFee = 0.0f;
					try {
						itemAdditionalHandlingFee = Float.parseFloat(myCartListItemBeanArray.get(i).getJsonProductInfoResponce().getProductzonePojo().get(0).getAdditionalHandlingFee());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					int productQunty = myCartListItemBeanArray.get(i).getProductQunty();
					float itemPrice = ((productQunty-1) * itemAdditionalHandlingFee) + itemAdditionalHandlingFee;
					price=price+itemPrice;
					myCartListItemBeanArray.get(i).setHandlingPrice(""+itemPrice); //Set handling charge in CartBean
				}
			}
			// Group totals are stored on GlobalState under the integer group. A non-numeric group
			// is stored under 0, and an empty group is left out of the map but still counted in
			// the total. Example: group "2" totalling 6.0 is stored as {2: "6.0"}.
			if(!key.equals("")){
				try {
					myhandlingGroupPriceMap.put(Integer.parseInt(key), ""+price);
				} catch (NumberFormatException e) {
					e.printStackTrace();
					myhandlingGroupPriceMap.put(0, ""+price);
				}
				
			}

			handlingFeeTotal+=price;
			
		}
		
		globalState.setHandlingGroupPrice(myhandlingGroupPriceMap);
		
		return handlingFeeTotal;
	}


	/**
	 * Requests the country list with ISD codes from the server.
	 */
	private void callCountryCode() {
		// Asks the server for countries with dialing codes in the current language and OEM. The
		// "COUNTRY" tag routes the reply to onSucess. When offline, only a toast is shown and
		// countryISDlist stays empty.
		if (utility.isOnline(mContext)) {
			try {
				countryISDlist.clear();
				String url = utility.COUNTRY_URL;
				JSONObject json = new JSONObject();
				json.put("application", "IPHONE_APP");
				JSONObject data = new JSONObject();
				data.put("langCode",pref.getCheckedRadioButtonName(mContext));
				data.put("oemCode",Constant.OEM);
				json.put("data", data);

				String apiUrl = url;
				String json2 = json.toString();
				Log.i("TAG", "json:" + json2);
				NetworkRequest request= new NetworkRequest(apiUrl,json2, this, "COUNTRY");
				if (Build.VERSION.SDK_INT >= 11) {
					request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					request.execute();
				}



			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			Toast.makeText(mContext, utility.getString(Constant.Misc_nointernet_title, pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_SHORT).show();

		}
	}
}
