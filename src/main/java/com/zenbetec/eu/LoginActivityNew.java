/*
 * Runs the login and registration screen. Taps are checked locally and then sent through
 * NetworkRequest with this activity as listener, and each answer returns to onSucess or onFailure,
 * sorted by the request's tag. Registration takes two requests in a row: the e-mail is first
 * checked as free, and only that answer starts either the full registration or, with express
 * registration, the address screen. Login and registration answers share one parse. On success,
 * saveLogin stores the credentials held in requestEmail and requestPassword, which must be set
 * before the request is sent, and goOn leaves the screen.
 */
package com.zenbetec.eu;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.CustomViews.CustomDialog;
import com.android.Network.INetworkListener;
import com.android.Network.NetworkRequest;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.ForgotPasswordBean;
import com.android.beans.JsonLoginResponce;
import com.android.beans.UserDataBean;
import com.android.beans.ValidUserBean;
import com.android.parser.JsonLoginParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Login screen: an existing customer logs in with e-mail and password, a new customer registers.
 * Screens that need a login open it without extras; when they were on the way to the cart they
 * set Constant.pageOpened to 1 first, and a successful login then goes on to the cart. Otherwise
 * the screen closes and the user is back where the login was asked for.
 */
public class LoginActivityNew extends AbstractActivity implements
		INetworkListener, View.OnClickListener {

	/**
	 * Each call method passes its tag to NetworkRequest, and onSucess uses the tag to tell which
	 * request an answer belongs to.
	 */
	private static final String TAG_LOGIN = "LOGIN";
	private static final String TAG_REGISTER = "REGISTER";
	private static final String TAG_VALID_USER = "VALID_USER";
	private static final String TAG_FORGOT_PASSWORD = "FORGOT_PASSWORD";

	private Context mContext;
	private PreferencesUtil pref;
	private Utility utility;
	private ProgressDialog progressDialog;
	private NetworkRequest networkRequest;

	private ImageView backbt, dodoImage;
	private TextView header_titel, tv_existingCustomer, tv_login, tv_forgotPassword, tv_newCustomer,
			tv_terms, tv_register, textView_gender, textView_dob;
	private EditText et_loginEmail, et_loginPassword, et_regEmail, et_regPassword, et_title,
			et_firstName, et_lastName, et_street, et_houseno, et_zip, et_city, et_phoneNumber;
	private CheckBox cb_newsletter, cb_terms;

	/**
	 * Labels of the salutations; index 0, 1 and 2 are sent as salutation "1", "2" and "3", as in
	 * AfterRegistrationShippingActivity.
	 */
	private List<String> genderList;
	/**
	 * validation_Register fills these when a check fails, and onClick shows them.
	 */
	private String validationTitle = "", validationError = "";

	/** The credentials of the request on its way, stored only once the server accepts them. */
	private String requestEmail = "", requestPassword = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_new);
		initView();
	}

	private void initView() {
		try {
			mContext = LoginActivityNew.this;
			pref = new PreferencesUtil(mContext);
			utility = Utility.getInstance(mContext);
			progressDialog = new ProgressDialog(mContext);
			// The dialog cannot be cancelled while a request runs. It is closed in onSucess and in
			// onFailure(tag, message).
			progressDialog.setCancelable(false);
			// The language name stored in preferences picks the text of every label below.
			String language = pref.getCheckedRadioButtonName(mContext);

			backbt = (ImageView) findViewById(R.id.back_bt);
			dodoImage = (ImageView) findViewById(R.id.dodoImage);
			header_titel = (TextView) findViewById(R.id.header_titel);
			tv_existingCustomer = (TextView) findViewById(R.id.tv_existing_customer);
			et_loginEmail = (EditText) findViewById(R.id.et_login_email);
			et_loginPassword = (EditText) findViewById(R.id.et_login_password);
			tv_login = (TextView) findViewById(R.id.tv_login);
			tv_forgotPassword = (TextView) findViewById(R.id.tv_forgot_password);
			tv_newCustomer = (TextView) findViewById(R.id.tv_new_customer);
			et_regEmail = (EditText) findViewById(R.id.et_reg_email);
			et_regPassword = (EditText) findViewById(R.id.et_reg_password);
			textView_gender = (TextView) findViewById(R.id.textView_gender);
			et_title = (EditText) findViewById(R.id.et_title);
			et_firstName = (EditText) findViewById(R.id.et_firstName);
			et_lastName = (EditText) findViewById(R.id.et_lastName);
			et_street = (EditText) findViewById(R.id.et_street);
			et_houseno = (EditText) findViewById(R.id.et_houseno);
			et_zip = (EditText) findViewById(R.id.et_zip);
			et_city = (EditText) findViewById(R.id.et_city);
			et_phoneNumber = (EditText) findViewById(R.id.et_phoneNumber);
			textView_dob = (TextView) findViewById(R.id.textView_dob);
			cb_newsletter = (CheckBox) findViewById(R.id.cb_newsletter);
			cb_terms = (CheckBox) findViewById(R.id.cb_terms);
			tv_terms = (TextView) findViewById(R.id.tv_terms);
			tv_register = (TextView) findViewById(R.id.tv_register);

			backbt.setOnClickListener(this);
			dodoImage.setOnClickListener(this);
			tv_login.setOnClickListener(this);
			tv_forgotPassword.setOnClickListener(this);
			tv_register.setOnClickListener(this);
			tv_terms.setOnClickListener(this);
			textView_gender.setOnClickListener(this);
			textView_dob.setOnClickListener(this);

			// This has its own catch so that a failure with the help image does not stop the rest
			// of the setup.
			try {
				utility.readHelpScreenData("login", dodoImage);
			} catch (Exception e) {
				e.printStackTrace();
			}

			header_titel.setText(utility.getString(Constant.SETTINGS_LOGIN_BUTTON, language));
			tv_existingCustomer.setText(utility.getString(Constant.Login_existingcustomer_title, language));
			et_loginEmail.setHint(utility.getString(Constant.Login_label_email, language));
			et_loginPassword.setHint(utility.getString(Constant.Login_label_password, language));
			tv_login.setText(utility.getString(Constant.Login_button_login, language));
			tv_forgotPassword.setText(utility.getString(Constant.Login_button_forgotpassword, language));
			tv_newCustomer.setText(utility.getString(Constant.Login_newcustomer_header, language));
			et_regEmail.setHint(utility.getString(Constant.Login_label_email, language));
			et_regPassword.setHint(utility.getString(Constant.Login_label_password, language));
			textView_gender.setHint(utility.getString(Constant.Login_newcustomer_gender, language));
			et_title.setHint(utility.getString(Constant.Login_newcustomer_title, language));
			et_firstName.setHint(utility.getString(Constant.Login_newcustomer_firstname, language));
			et_lastName.setHint(utility.getString(Constant.Login_newcustomer_lastname, language));
			et_street.setHint(utility.getString(Constant.Login_newcustomer_street, language));
			et_houseno.setHint(utility.getString(Constant.Login_newcustomer_houseno, language));
			et_zip.setHint(utility.getString(Constant.Login_newcustomer_zip, language));
			et_city.setHint(utility.getString(Constant.Login_newcustomer_city, language));
			et_phoneNumber.setHint(utility.getString(Constant.Login_newcustomer_phone, language));
			textView_dob.setHint(utility.getString(Constant.Login_newcustomer_dateofbirth, language));
			cb_newsletter.setText(utility.getString(Constant.Login_newcustomer_newsletter, language));
			tv_terms.setText(utility.getString(Constant.Login_newcustomer_terms, language));
			tv_register.setText(utility.getString(Constant.Login_button_register, language));

			// The order matters: callRegister looks the chosen label up in this list, and its
			// position becomes the salutation number.
			genderList = new ArrayList<String>();
			genderList.add(utility.getString(Constant.Login_newcustomer_gender_MR, language));
			genderList.add(utility.getString(Constant.Login_newcustomer_gender_MRS, language));
			genderList.add(utility.getString(Constant.Login_newcustomer_gender_COMPANY, language));

			// With express registration (OEM setting) the address is asked for on the next screen,
			// AfterRegistrationShippingActivity, so only e-mail, password and terms stay here.
			if (Constant.EXPRESS_REGISTRATION) {
				// Hidden fields are also skipped by validation_Register, so their empty values
				// never block the registration.
				View[] addressViews = { textView_gender, et_title, et_firstName, et_lastName, et_street, et_houseno,
						et_zip, et_city, et_phoneNumber, textView_dob };
				for (View view : addressViews) {
					view.setVisibility(View.GONE);
				}
			}

			// The last login id is offered again, e.g. after a logout.
			et_loginEmail.setText(pref.getUserLoginId());

			utility.isRemoveEmoji(et_title, 0);
			utility.isRemoveEmoji(et_firstName, 0);
			utility.isRemoveEmoji(et_lastName, 0);
			utility.isRemoveEmoji(et_street, 0);
			utility.isRemoveEmoji(et_houseno, 0);
			utility.isRemoveEmoji(et_zip, 0);
			utility.isRemoveEmoji(et_city, 0);
			utility.isRemoveEmoji(et_phoneNumber, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Every clickable view gets the click animation first; then the id picks the action.
		v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.image_click));
		switch (v.getId()) {
		case R.id.back_bt:
			utility.hideKeyboard(this);
			finish();
			break;
		case R.id.dodoImage:
			Intent helpIntent = new Intent(mContext, HelpScreen_Activity.class);
			helpIntent.putExtra("screen", "login");
			helpIntent.putExtra("from", "dodo");
			startActivity(helpIntent);
			break;
		case R.id.tv_login:
			utility.hideKeyboard(this);
			// Trimmed values are checked and sent, so a password made only of spaces counts as
			// empty, and leading or trailing spaces are never sent.
			if (et_loginEmail.getText().toString().trim().length() == 0
					|| et_loginPassword.getText().toString().trim().length() == 0) {
				showMessage(utility.getString(Constant.Login_error_nologin_title, pref.getCheckedRadioButtonName(mContext)),
						utility.getString(Constant.Login_error_nologin_message, pref.getCheckedRadioButtonName(mContext)));
			} else {
				callLogin(et_loginEmail.getText().toString().trim(), et_loginPassword.getText().toString().trim());
			}
			break;
		case R.id.tv_forgot_password:
			utility.hideKeyboard(this);
			// The address comes from the login field; without one the user is asked to fill it.
			if (et_loginEmail.getText().toString().trim().length() == 0) {
				showMessage(utility.getString(Constant.Login_error_nologin_title, pref.getCheckedRadioButtonName(mContext)),
						utility.getString(Constant.Login_error_nologin_message, pref.getCheckedRadioButtonName(mContext)));
			} else {
				// On success the server's message is shown, and the screen stays open.
				callForgotPassword(et_loginEmail.getText().toString().trim());
			}
			break;
		case R.id.tv_register:
			utility.hideKeyboard(this);
			if (validation_Register()) {
				// The address is checked first; the registration is sent only when it is free.
				callValidUser(et_regEmail.getText().toString().trim());
			} else {
				showMessage(validationTitle, validationError);
			}
			break;
		case R.id.tv_terms:
			Intent termsIntent = new Intent(mContext, TermsAndConditionsForRegistration.class);
			termsIntent.putExtra(Constant.KEY_SCREEN_TYPE, 902);
			startActivity(termsIntent);
			break;
		case R.id.textView_gender:
			new AlertDialog.Builder(mContext)
					.setTitle(utility.getString(Constant.Login_newcustomer_gender, pref.getCheckedRadioButtonName(mContext)))
					.setItems(genderList.toArray(new String[genderList.size()]), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The field stores the label, not the index; callRegister finds the
							// index again with genderList.indexOf.
							textView_gender.setText(genderList.get(which));
						}
					}).show();
			break;
		case R.id.textView_dob:
			Calendar calendar = Calendar.getInstance();
			new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int month, int day) {
					// Sent as dd.MM.yyyy
					textView_dob.setText(String.format("%02d.%02d.%04d", day, month + 1, year));
				}
			}, calendar.get(Calendar.YEAR) - 30, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		default:
			break;
		}
	}

	/**
	 * E-mail, password and terms first; without express registration the address follows, in the
	 * same order of checks as the registration in AfterRegistrationShippingActivity.
	 */
	private boolean validation_Register() {
		String language = pref.getCheckedRadioButtonName(mContext);
		// The address must match the platform's e-mail pattern. An empty or malformed address and
		// an empty password share one message.
		if (et_regEmail.getText().toString().trim().length() == 0
				|| !android.util.Patterns.EMAIL_ADDRESS.matcher(et_regEmail.getText().toString().trim()).matches()
				|| et_regPassword.getText().toString().trim().length() == 0) {
			validationTitle = utility.getString(Constant.Login_error_nologin_title, language);
			validationError = utility.getString(Constant.Login_error_nologin_message, language);
			return false;
		} else if (!cb_terms.isChecked()) {
			validationTitle = utility.getString(Constant.Mycart_allert_notermsconfirm_title, language);
			validationError = utility.getString(Constant.Mycart_allert_notermsconfirm_message, language);
			return false;
		} else if (Constant.EXPRESS_REGISTRATION) {
			return true;
		} else if (textView_gender.getText().toString().trim().length() == 0) {
			validationTitle = utility.getString(Constant.Myaccount_error_nogender_title, language);
			validationError = utility.getString(Constant.Myaccount_error_nogender_message, language);
			return false;
		} else if (et_firstName.getText().toString().trim().length() < 1) {
			validationTitle = utility.getString(Constant.Myaccount_error_nofirstname_title, language);
			validationError = utility.getString(Constant.Myaccount_error_nofirstname_message, language);
			return false;
		} else if (et_lastName.getText().toString().trim().length() < 1) {
			validationTitle = utility.getString(Constant.Myaccount_error_nolastname_title, language);
			validationError = utility.getString(Constant.Myaccount_error_nolastname_message, language);
			return false;
		} else if (et_street.getText().toString().trim().length() < 1) {
			validationTitle = utility.getString(Constant.Myaccount_error_nostreet_title, language);
			validationError = utility.getString(Constant.Myaccount_error_nostreet_message, language);
			return false;
		} else if (et_houseno.getText().toString().trim().length() < 1) {
			validationTitle = utility.getString(Constant.Myaccount_error_houseno_title, language);
			validationError = utility.getString(Constant.Myaccount_error_houseno_message, language);
			return false;
		} else if (et_zip.getText().toString().trim().length() < 1) {
			validationTitle = utility.getString(Constant.Myaccount_error_nozipcode_title, language);
			validationError = utility.getString(Constant.Myaccount_error_nozipcode_message, language);
			return false;
		} else if (et_city.getText().toString().trim().length() < 1) {
			validationTitle = utility.getString(Constant.Myaccount_error_nocity_title, language);
			validationError = utility.getString(Constant.Myaccount_error_nocity_message, language);
			return false;
		}
		return true;
	}

	/**
	 * The login is posted as form fields, the same way ServiceCallGeustUserLogin sends it.
	 */
	private void callLogin(String email, String password) {
		// Offline, no request is made and requestEmail and requestPassword keep their earlier
		// values.
		if (utility.isOnline(mContext)) {
			try {
				// These values are kept for saveLogin, which stores them only after a successful
				// answer.
				requestEmail = email;
				requestPassword = password;
				progressDialog.setMessage(utility.getString(Constant.Misc_loading, pref.getCheckedRadioButtonName(mContext)));
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("application", "IPHONE_APP");
				hashMap.put("name", email);
				hashMap.put("password", password);
				// The language is sent only with the pink theme.
				if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
					hashMap.put("langCode", pref.getCheckedRadioButtonName(mContext));
				}
				hashMap.put("OEM", Constant.OEM);
				// The fields are posted to utility.lOGIN_URL. The message set above is the one
				// onProcessStart shows in the dialog.
				networkRequest = new NetworkRequest(utility.lOGIN_URL, hashMap, this, TAG_LOGIN);
				execute(networkRequest);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			showNoInternet();
		}
	}

	/**
	 * Asks whether the address is already known, sending it as both e-mail and user name. onSucess
	 * with TAG_VALID_USER continues the registration. requestEmail is not set here; callRegister
	 * sets it.
	 */
	private void callValidUser(String email) {
		if (utility.isOnline(mContext)) {
			try {
				progressDialog.setMessage(utility.getString(Constant.Loading_registeraccount, pref.getCheckedRadioButtonName(mContext)));
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("application", "IPHONE_APP");
				JSONObject data = new JSONObject();
				data.put("email", email);
				data.put("username", email);
				data.put("OEM", Constant.OEM);
				jsonObject.put("data", data);
				networkRequest = new NetworkRequest(Utility.MAINURL + "api/VALIDUSER_URL", jsonObject.toString(), this, TAG_VALID_USER);
				execute(networkRequest);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			showNoInternet();
		}
	}

	/**
	 * Same body as the registration of AfterRegistrationShippingActivity; the user name is the
	 * e-mail address.
	 */
	private void callRegister() {
		if (utility.isOnline(mContext)) {
			try {
				// The credentials are read from the fields again here instead of being carried
				// over from the validity check.
				requestEmail = et_regEmail.getText().toString().trim();
				requestPassword = et_regPassword.getText().toString().trim();
				progressDialog.setMessage(utility.getString(Constant.Loading_registeraccount, pref.getCheckedRadioButtonName(mContext)));

				JSONObject jsonObject = new JSONObject();
				jsonObject.put("Application", "IPHONE_APP");
				JSONObject jsonObjectParam = new JSONObject();
				jsonObjectParam.put("city", et_city.getText().toString().trim());
				jsonObjectParam.put("cosusername", requestEmail);
				// The country is always SK, the same code that openExpressRegistration stores.
				jsonObjectParam.put("country", "SK");
				// The date of birth is optional and is left out when empty. Otherwise it is sent
				// in the dd.MM.yyyy form that the picker writes.
				if (textView_dob.getText().toString().trim().length() > 0) {
					jsonObjectParam.put("dateofbirth", textView_dob.getText().toString().trim());
				}
				jsonObjectParam.put("firstname", et_firstName.getText().toString().trim());
				jsonObjectParam.put("housenumber", et_houseno.getText().toString().trim());
				jsonObjectParam.put("isCos", "Yes");
				jsonObjectParam.put("langCode", utility.getLanguageCode(mContext));
				jsonObjectParam.put("lastname", et_lastName.getText().toString().trim());
				jsonObjectParam.put("name", requestEmail);
				// The newsletter choice is sent as the string "true" or "false".
				jsonObjectParam.put("newletterAllowed", String.valueOf(cb_newsletter.isChecked()));
				jsonObjectParam.put("password", requestPassword);
				jsonObjectParam.put("phonenumber", et_phoneNumber.getText().toString().trim());
				int salutation = genderList.indexOf(textView_gender.getText().toString().trim());
				// An empty or unknown label gives -1, and the salutation key is then left out.
				if (salutation >= 0) {
					jsonObjectParam.put("salutation", String.valueOf(salutation + 1));
				}
				jsonObjectParam.put("street", et_street.getText().toString().trim());
				jsonObjectParam.put("title", et_title.getText().toString().trim());
				jsonObjectParam.put("zipcode", et_zip.getText().toString().trim());
				jsonObjectParam.put("OEM", Constant.OEM);
				jsonObject.put("data", jsonObjectParam);

				networkRequest = new NetworkRequest(Utility.REGISTER_URL, jsonObject.toString(), this, TAG_REGISTER);
				execute(networkRequest);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			showNoInternet();
		}
	}

	/**
	 * Express registration: the address screen registers the customer with these credentials and
	 * then opens the cart.
	 */
	private void openExpressRegistration() {
		// The registration is sent with country SK; the address screen shows that country's name
		// from the stored country code.
		pref.saveCountryCode("SK");
		// This screen is not finished here, so it stays below the address screen.
		Intent intent = new Intent(mContext, AfterRegistrationShippingActivity.class);
		intent.putExtra(Constant.KEY_SCREEN_FROM, Constant.FROM_REGISTER);
		intent.putExtra(Constant.KEY_USERNAME_REGISTER, et_regEmail.getText().toString().trim());
		intent.putExtra(Constant.KEY_EMAIL_ID_REG, et_regEmail.getText().toString().trim());
		intent.putExtra(Constant.KEY_NEWS_LETTER_REG, cb_newsletter.isChecked());
		intent.putExtra(Constant.KEY_PASSWORD_REG, et_regPassword.getText().toString().trim());
		startActivity(intent);
	}

	private void callForgotPassword(String email) {
		if (utility.isOnline(mContext)) {
			try {
				progressDialog.setMessage(utility.getString(Constant.Misc_loading, pref.getCheckedRadioButtonName(mContext)));
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("application", "IPHONE_APP");
				JSONObject data = new JSONObject();
				data.put("name", email);
				data.put("langCode", utility.getLanguageCode(mContext));
				data.put("OEM", Constant.OEM);
				jsonObject.put("data", data);
				networkRequest = new NetworkRequest(Utility.MAINURL + "api/FORGOTPASSWORD_URL", jsonObject.toString(), this, TAG_FORGOT_PASSWORD);
				execute(networkRequest);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			showNoInternet();
		}
	}

	private void execute(NetworkRequest request) {
		// The thread pool lets the request run beside other AsyncTasks.
		if (Build.VERSION.SDK_INT >= 11) {
			// executeOnExecutor exists only from API level 11, so older systems fall back to
			// execute().
			request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			request.execute();
		}
	}

	@Override
	public void onSucess(String tag, String response) {
		try {
			// The dialog is closed first for every tag. After a VALID_USER answer the next request
			// may open it again.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			String language = pref.getCheckedRadioButtonName(mContext);
			JsonLoginParser jsonLoginParser = new JsonLoginParser();

			// Login and registration answers have the same shape, so one parse covers both. A
			// parse failure is reported as a registration error, for a login too.
			if (tag.equals(TAG_LOGIN) || tag.equals(TAG_REGISTER)) {
				JsonLoginResponce jsonLoginResponce;
				try {
					jsonLoginResponce = jsonLoginParser.parseJsonResponce(response);
				} catch (Exception e) {
					e.printStackTrace();
					showMessage(utility.getString(Constant.Login_registererror_title, language),
							utility.getString(Constant.Login_registererror_message, language));
					return;
				}
				// isSuccess alone is not enough, because the status code can still mean the login
				// did not go through.
				if (jsonLoginResponce.isSuccess()) {
					// 2: wrong password, 3: account not validated yet, as ServiceCallGeustUserLogin
					// reads the status.
					if (jsonLoginResponce.getCos_status_code().equals("2")) {
						showMessage(utility.getString(Constant.Api_login_error_wrongpassword_title, language),
								utility.getString(Constant.Api_login_error_wrongpassword, language));
					} else if (jsonLoginResponce.getCos_status_code().equals("3")) {
						showMessage(utility.getString(Constant.Login_existingcustomer_nonvalidated_title, language),
								utility.getString(Constant.Login_existingcustomer_nonvalidated_message, language));
					} else {
						// saveLogin runs before goOn, so the next screen already finds the stored
						// login.
						saveLogin(jsonLoginResponce, response);
						if (tag.equals(TAG_REGISTER)) {
							Toast.makeText(mContext, utility.getString(Constant.Login_register_success_message, language),
									Toast.LENGTH_LONG).show();
						}
						goOn();
					}
				} else if (jsonLoginResponce.getDetail() != null && jsonLoginResponce.getDetail().length() > 0) {
					// The server's own text is shown as it arrives.
					showMessage(tag.equals(TAG_LOGIN)
							? utility.getString(Constant.Api_login_error_wrongpassword_title, language)
							: utility.getString(Constant.Login_error_newcustomer_usernameexist_title, language),
							jsonLoginResponce.getDetail());
				} else if (tag.equals(TAG_LOGIN)) {
					// Without a detail text, a failed login is reported as a wrong password and a
					// failed registration as a general registration error.
					showMessage(utility.getString(Constant.Api_login_error_wrongpassword_title, language),
							utility.getString(Constant.Api_login_error_wrongpassword, language));
				} else {
					showMessage(utility.getString(Constant.Login_registererror_title, language),
							utility.getString(Constant.Login_registererror_message, language));
				}

			} else if (tag.equals(TAG_VALID_USER)) {
				ValidUserBean validUserBean = jsonLoginParser.parseValidUserBean(response);
				// Both flags were checked against the same address, since it was sent as e-mail
				// and as user name, so either one means the address is taken.
				if (validUserBean.isEmailExists() || validUserBean.isUsernameExists()) {
					showMessage(utility.getString(Constant.Login_error_newcustomer_usernameexist_title, language),
							utility.getString(Constant.Login_error_newcustomer_usernameexist_message, language));
				} else if (Constant.EXPRESS_REGISTRATION) {
					openExpressRegistration();
				} else {
					callRegister();
				}

			} else if (tag.equals(TAG_FORGOT_PASSWORD)) {
				ForgotPasswordBean forgotPasswordBean = jsonLoginParser.parseForgotPasswordResponce(response);
				String title = utility.getString(Constant.Login_button_forgotpassword, language);
				// The server's message or detail is shown under the forgot-password title. A null
				// bean, or an unsuccessful one without detail, gives the communication error.
				if (forgotPasswordBean != null && forgotPasswordBean.isSuccess()) {
					showMessage(title, forgotPasswordBean.getMessage());
				} else if (forgotPasswordBean != null && forgotPasswordBean.getDetail() != null) {
					showMessage(title, forgotPasswordBean.getDetail());
				} else {
					showMessage(utility.getString(Constant.Api_communication_error_title, language),
							utility.getString(Constant.Api_communication_error_message, language));
				}
			}
		} catch (Exception e) {
			// Any other exception, from a parser for example, is only printed; the progress dialog
			// has already been closed by then.
			e.printStackTrace();
		}
	}

	/**
	 * Stores the login the way the other screens read it: the credentials (the login check of the
	 * menu, the editors and the cart), the auth key (Constant.AUTH_KEY and the requests), the raw
	 * answer as user data (parsed again by the shipping and payment screens) and the user's names.
	 */
	private void saveLogin(JsonLoginResponce jsonLoginResponce, String response) {
		try {
			// For a registration these are the registration fields; for a login they are the login
			// fields.
			pref.saveUserLoginDetails(requestEmail, requestPassword);
			pref.saveAuthKey(jsonLoginResponce.getAuth());
			Constant.AUTH_KEY = jsonLoginResponce.getAuth();
			pref.saveUserData(response);
			pref.saveFirstName(jsonLoginResponce.getFirstName());
			pref.saveFullName(jsonLoginResponce.getFullName());
			pref.saveIsLogined(true);
			pref.setIsUserRegistered(true);
			pref.saveIsGuestUser(false);
			pref.setCOS_CODE(jsonLoginResponce.getCos_status_code());

			// The raw answer is parsed again as user data to get the id, last name, user name,
			// address and date of birth.
			UserDataBean userDataBean = new JsonLoginParser().parseUserDataJsonResponce(response);
			pref.saveId(userDataBean.getID());
			pref.saveLastName(userDataBean.getLastName());
			// Payment sends this as the customer's e-mail.
			pref.saveUserName(userDataBean.getUsername() != null && userDataBean.getUsername().length() > 0
					? userDataBean.getUsername() : requestEmail);
			pref.saveStreet(userDataBean.getStreet());
			pref.saveHouseNumber(userDataBean.getHouseNum());
			pref.saveDOB(userDataBean.getDob());
			pref.saveCountryCode(userDataBean.getCountry());
		} catch (Exception e) {
			// A failure here is only printed, and onSucess still calls goOn afterwards.
			e.printStackTrace();
		}
	}

	/**
	 * The cart is next when the screen that asked for the login was on its way there (page 1);
	 * otherwise the user returns to that screen.
	 */
	private void goOn() {
		if (Constant.pageOpened == 1) {
			Intent intent = new Intent(mContext, MyCart_Actitivity.class);
			// With CLEAR_TOP, an open cart screen is brought forward and the screens above it are
			// closed, instead of a new cart being stacked.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra(Constant.KEY_MYCART_PREVIEW_TYPE, Constant.TYPE_PREVIEW);
			startActivity(intent);
		}
		// The screen closes in both cases, so the user lands on the cart or back on the screen
		// that opened the login.
		finish();
	}

	private void showMessage(String title, String message) {
		try {
			// Every message is a CustomDialog with a single OK label in the stored language.
			CustomDialog customDialog = new CustomDialog(mContext, this, title, message,
					utility.getString(Constant.Login_registererror_ok, pref.getCheckedRadioButtonName(mContext)), null);
			customDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showNoInternet() {
		Toast.makeText(mContext, utility.getString(Constant.Misc_nointernet_title,
				pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onBackPressed() {
		// Back works like back_bt but does not hide the keyboard.
		finish();
	}

	@Override
	public void onProcessStart() {
		try {
			// This shows the dialog with the message that the call method set just before starting
			// the request.
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The bodies are empty; this screen reacts only to onSucess(tag, response) and onFailure(tag,
	 * message).
	 */
	@Override
	public void onSucess(String tag, String response, int counter) {
	}

	@Override
	public void onFailure(String message) {
	}

	/**
	 * Every failure of this screen's requests ends here: the dialog closes and the communication
	 * error is shown.
	 */
	@Override
	public void onFailure(String tag, String message) {
		// The dialog is closed first so the message is not hidden behind it.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		showMessage(utility.getString(Constant.Api_communication_error_title, pref.getCheckedRadioButtonName(mContext)),
				utility.getString(Constant.Api_communication_error_message, pref.getCheckedRadioButtonName(mContext)));
	}

	@Override
	public void onFailure(String tag, String message, int counter) {
	}

	@Override
	public void onFailure(String tag, int responseCode) {
	}
}
