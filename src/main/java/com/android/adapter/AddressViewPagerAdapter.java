/*
 * Backs a ViewPager that shows one editable address form for each AddressPojo in a shared list,
 * then validates and formats those addresses. instantiateItem inflates a page, fills it from its
 * pojo, and sets hints and zip rules from the pojo's postal shipping data. It gives each field a
 * TextWatcher that writes edits back into the list entry at the pager's current page. Tapping the
 * country field opens a picker through the hosting AddAddressToPostcardActivity, which the Context
 * must be. saveAddress checks every entry, builds display addresses for the valid ones, and either
 * stops at an invalid page with an alert or ends with a dialog whose OK returns the valid list.
 */
package com.android.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.AddressPojo;
import com.zenbetec.eu.AddAddressToPostcardActivity;
import com.zenbetec.eu.CountryPickerActivity;
import com.zenbetec.eu.GlobalState;
import com.zenbetec.eu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the caller's list by reference, so watcher edits land in the same AddressPojo objects the
 * activity passed in, and getCount follows that list's size.
 */
public class AddressViewPagerAdapter extends PagerAdapter {
	private LayoutInflater inflater;
	private Context mContext;

	/**
	 * mAddressPojos is the live backing list; mAddressPojosupdate is rebuilt by each saveAddress
	 * call with only the entries that passed validation, and the four-argument dialog's OK sends
	 * it to the activity.
	 */
	private List<AddressPojo> mAddressPojos, mAddressPojosupdate;
	/**
	 * These view fields are overwritten on every instantiateItem, so once several pages exist they
	 * point at the most recently inflated page; each watcher keeps its own field reference
	 * instead.
	 */
	EditText etTitleCompanyName, etFirstName, etLastName, etAddressLine1,
			etAddressLine2, etZipCode, etCity;
	TextView tvSelectCountry;
	private Utility utility;
	private PreferencesUtil pref;
	private Constant constant;
	private GlobalState globalState;

	/**
	 * utility and pref are resolved once; together they turn a string key into text in the
	 * language chosen in preferences, and every hint and dialog label here goes through that
	 * pairing.
	 */
	public AddressViewPagerAdapter(Context mContext,
			List<AddressPojo> mAddressPojos) {
		this.mContext = mContext;
		this.mAddressPojos = mAddressPojos;
		utility = Utility.getInstance(mContext);
		pref = new PreferencesUtil(mContext);
		constant = new Constant();
		globalState = GlobalState.getInstance();
	}

	@Override
	public int getCount() {
		return mAddressPojos.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object returned by instantiateItem is the inflated root view itself, so an
		// identity check is enough; the cast expects that root to be a LinearLayout.
		return view == ((LinearLayout) object);
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int location) {
		// location is both the page index and the list index; the country click listener below
		// captures it to tell the picker which address to update.
		final AddressPojo addressPojo = mAddressPojos.get(location);
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View itemView = inflater.inflate(R.layout.page_add_address,
				container, false);

		etTitleCompanyName = (EditText) itemView
				.findViewById(R.id.tv_title_or_company_name);
		etFirstName = (EditText) itemView.findViewById(R.id.tv_fname);
		etLastName = (EditText) itemView.findViewById(R.id.tv_lname);
		etAddressLine1 = (EditText) itemView
				.findViewById(R.id.tv_address_line_1);
		etAddressLine2 = (EditText) itemView
				.findViewById(R.id.tv_address_line_2);
		etZipCode = (EditText) itemView.findViewById(R.id.tv_zip_code);
		etCity = (EditText) itemView.findViewById(R.id.tv_city);
		tvSelectCountry = (TextView) itemView
				.findViewById(R.id.tv_select_country);

		etTitleCompanyName.setText(addressPojo.getTITLE_NAME());
		etFirstName.setText(addressPojo.getFIRST_NAME());
		etLastName.setText(addressPojo.getLAST_NAME());
		etAddressLine1.setText(addressPojo.getADDRESS_1());
		etAddressLine2.setText(addressPojo.getADDRESS_2());
		etZipCode.setText(addressPojo.getPIN_CODE());
		etCity.setText(addressPojo.getCITY());
		// Zip and city start disabled and are enabled further down only when the pojo already has
		// both a country code and a country name.
		etLastName.setEnabled(true);
		etZipCode.setEnabled(false);
		etCity.setEnabled(false);

		// Each field gets its own watcher, which identifies the field by its view id in
		// afterTextChanged.
		etTitleCompanyName.addTextChangedListener(new MyTextWatcher(
				etTitleCompanyName, null));
		etFirstName.addTextChangedListener(new MyTextWatcher(etFirstName, null));
		etLastName.addTextChangedListener(new MyTextWatcher(etLastName, null));
		etAddressLine1.addTextChangedListener(new MyTextWatcher(etAddressLine1,
				null));
		etAddressLine2.addTextChangedListener(new MyTextWatcher(etAddressLine2,
				null));
		etZipCode.addTextChangedListener(new MyTextWatcher(etZipCode, null));
		etCity.addTextChangedListener(new MyTextWatcher(etCity, null));

		etTitleCompanyName
				.setHint(utility
						.getString(
								Constant.pc_address_placeholder_title,
								pref.getCheckedRadioButtonName(mContext)));
		etFirstName
				.setHint(utility
						.getString(
								Constant.pc_address_placeholder_fname,
								pref.getCheckedRadioButtonName(mContext)));
		sethintwithvalidation(
				utility.getString(Constant.pc_address_placeholder_lname,
						pref.getCheckedRadioButtonName(mContext)), etLastName,
				null);
		sethintwithvalidation(
				utility.getString(Constant.pc_address_placeholder_address1,
						pref.getCheckedRadioButtonName(mContext)),
				etAddressLine1, null);

		etAddressLine2
				.setHint(utility
						.getString(
								Constant.pc_address_placeholder_address2,
								pref.getCheckedRadioButtonName(mContext)));
		// The zip hint gets the asterisk unless the postal length is null or exactly "0", which
		// matches the saveAddress rule that an empty zip fails only when a non-"0" length is set.
		if (addressPojo.getPostalShippingPojo().getPostalLength() != null
				&& !addressPojo.getPostalShippingPojo().getPostalLength()
						.equals("0")) {
			sethintwithvalidation(
					utility.getString(Constant.pc_address_placeholder_zip,
							pref.getCheckedRadioButtonName(mContext)),
					etZipCode, null);
		} else {
			etZipCode.setHint(utility.getString(
					Constant.pc_address_placeholder_zip,
					pref.getCheckedRadioButtonName(mContext)));
		}
		sethintwithvalidation(
				utility.getString(Constant.pc_address_placeholder_city,
						pref.getCheckedRadioButtonName(mContext)), etCity, null);

		sethintwithvalidation(
				utility.getString(Constant.pc_address_placeholder_lname,
						pref.getCheckedRadioButtonName(mContext)), etLastName,
				null);
		sethintwithvalidation(
				utility.getString(Constant.pc_address_placeholder_address1,
						pref.getCheckedRadioButtonName(mContext)),
				etAddressLine1, null);
		etAddressLine2
				.setHint(utility
						.getString(
								Constant.pc_address_placeholder_address2,
								pref.getCheckedRadioButtonName(mContext)));
		// With a null EditText the helper writes the starred label as the country view's text, not
		// as its hint; a known country name replaces it below.
		sethintwithvalidation(
				utility.getString(
						Constant.pc_address_placeholder_select_country,
						pref.getCheckedRadioButtonName(mContext)), null,
				tvSelectCountry);

		/*
		 * disable zip and city edittext by default and on country selection
		 * enable them
		 */

		if (addressPojo != null
				&& addressPojo.getPostalShippingPojo() != null
				&& addressPojo.getPostalShippingPojo().getCountryCode() != null
				&& !addressPojo.getPostalShippingPojo().getCountryCode()
						.equals("")) {
			// A country code alone is not enough: without a name the country view gets the blue
			// border and zip and city stay disabled, the same code-and-name pair saveAddress
			// requires before it checks the zip.
			if (addressPojo.getPostalShippingPojo().getCountryName() != null
					&& !addressPojo.getPostalShippingPojo().getCountryName()
							.equals("")) {
				tvSelectCountry.setText(addressPojo.getPostalShippingPojo()
						.getCountryName());
				tvSelectCountry
						.setBackgroundResource(R.drawable.border_grey_round);
				etZipCode.setEnabled(true);
				etCity.setEnabled(true);
			} else {
				tvSelectCountry
						.setBackgroundResource(R.drawable.border_blue_round);
				etZipCode.setEnabled(false);
				etCity.setEnabled(false);
			}

			try {

				// null, "" and "null" all mean no length rule here; any other value is parsed, and
				// a non-numeric one is caught, leaving the zip field with its current filters and
				// visibility.
				if (addressPojo.getPostalShippingPojo()
								.getPostalLength() != null
						&& !addressPojo.getPostalShippingPojo().getPostalLength()
								.equals("")
						&& !addressPojo.getPostalShippingPojo()
								.getPostalLength().equals("null")) {
					int postalLength = Integer.parseInt(addressPojo
							.getPostalShippingPojo().getPostalLength());
					// If length is not zero then only consider it.
					if (postalLength > 0) {
						// Example: a postal length of "5" installs LengthFilter(5), so typing
						// stops at five characters; "0" or a negative value hides the field with
						// INVISIBLE, which still keeps its space in the layout.
						etZipCode.setVisibility(View.VISIBLE);
						InputFilter[] filterArray = new InputFilter[1];
						filterArray[0] = new InputFilter.LengthFilter(
								postalLength);
						etZipCode.setFilters(filterArray);
					} else {
						etZipCode.setVisibility(View.INVISIBLE);
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// Only the exact value "No" switches the zip field to numeric input; any other value,
			// including "no", gets plain text input.
			if (addressPojo.getPostalShippingPojo().getIsAlphaNumeric()
					.equals("No")) {

				etZipCode.setInputType(InputType.TYPE_CLASS_NUMBER);
				etZipCode.setRawInputType(Configuration.KEYBOARD_12KEY);

			} else {

				etZipCode.setInputType(InputType.TYPE_CLASS_TEXT);
			}
		} else {
			// With no country code, zip and city stay disabled and the country view shows the
			// localized prompt as its hint inside the blue border.
			etZipCode.setEnabled(false);
			etCity.setEnabled(false);
			tvSelectCountry
					.setBackgroundResource(R.drawable.border_blue_round);
			tvSelectCountry
					.setHint(utility
							.getString(
									Constant.pc_address_placeholder_select_country,
									pref.getCheckedRadioButtonName(mContext)));
		}
		tvSelectCountry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 20 and the page index under "id" are what the activity's result
				// handling receives to put the chosen country on the right address; both casts
				// below need the Context to be an AddAddressToPostcardActivity.
				Intent intent = new Intent(mContext,
						CountryPickerActivity.class);
				Bundle b = new Bundle();
				b.putInt("id", location);
				b.putByte("resultCode", (byte) 20);
				intent.putExtras(b);
				((AddAddressToPostcardActivity) mContext)
						.startActivityForResult(intent, 20);

				((AddAddressToPostcardActivity) mContext)
						.overridePendingTransition(R.anim.enter_from_right,
								R.anim.exit_to_left);

			}
		});

		((ViewPager) container).addView(itemView);
		// The returned view becomes the key object that isViewFromObject and destroyItem later
		// receive.
		return itemView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((LinearLayout) object);
	}

	@Override
	public int getItemPosition(Object object) {

		// POSITION_NONE makes the ViewPager drop and rebuild every page on notifyDataSetChanged,
		// so each page is refilled from its pojo's current values.
		return POSITION_NONE;
	}

	/**
	 * Validates every address, not just the current page. With isFromSaveButton true, the first
	 * invalid entry stops the loop, moves the pager to it and shows its error; with it false,
	 * invalid entries are left out of mAddressPojosupdate and the loop goes on.
	 */
	public void saveAddress(boolean isFromSaveButton, String actionTitie) {
		AddAddressToPostcardActivity mAddAddressToPostcardActivity = (AddAddressToPostcardActivity) mContext;
		mAddAddressToPostcardActivity.vpAddress.getCurrentItem();
		int adapterAddressSize = mAddressPojos.size();
		// position counts down from size - 1 and reaches 0 on the last pass, which is where the
		// final dialog is shown. Example: three addresses give 2, 1, 0 for i = 0, 1, 2.
		int position = mAddressPojos.size() - 1;

		mAddressPojosupdate = new ArrayList<AddressPojo>();
		for (int i = 0; i < adapterAddressSize; i++) {
			boolean isScreenDataValid = false;
			// errorMsg holds a string key, not display text; the one-argument dialog resolves it
			// through utility.
			String errorMsg = "";
			AddressPojo pojo = mAddressPojos.get(i);
			String titleOrCompanyName = pojo.getTITLE_NAME();
			String firstName = pojo.getFIRST_NAME();
			String lastName = pojo.getLAST_NAME();
			String line1 = pojo.getADDRESS_1();
			String line2 = pojo.getADDRESS_2();
			String zipCode = pojo.getPIN_CODE();
			String city = pojo.getCITY();

			if (lastName.equals("")) {
				isScreenDataValid = false;
				errorMsg = Constant.pc_validation_alert_enter_lname_message;
			} else if (line1.equals("")) {
				isScreenDataValid = false;
				errorMsg = Constant.pc_validation_alert_enter_address_message;
			} else if (pojo != null
					&& pojo.getPostalShippingPojo() != null
					&& pojo.getPostalShippingPojo().getCountryCode() != null
					&& !pojo.getPostalShippingPojo().getCountryCode()
							.equals("")
					&& pojo.getPostalShippingPojo().getCountryName() != null
					&& !pojo.getPostalShippingPojo().getCountryName()
							.equals("")) {
				// The zip fails if it is empty while the postal length is set and not "0", or if it is
				// longer than a numeric postal length, e.g. length "5" rejects "123456".
				if (((zipCode.equals(""))
								&& mAddressPojos.get(i).getPostalShippingPojo()
										.getPostalLength() != null
								&& !(mAddressPojos.get(i)
										.getPostalShippingPojo()
										.getPostalLength().equals("0")))
						|| ((mAddressPojos.get(i).getPostalShippingPojo()
								.getPostalLength() != null
								&& !mAddressPojos.get(i)
										.getPostalShippingPojo()
										.getPostalLength().equals("") && !pojo
								.getPostalShippingPojo().getPostalLength()
								.equals("null")) && (zipCode.length() > parseLength(
								mAddressPojos.get(i)
										.getPostalShippingPojo()
										.getPostalLength(), Integer.MAX_VALUE)))) {
					// An unparsable maximum falls back to Integer.MAX_VALUE, so with such a value
					// only an empty zip can fail this rule.
					isScreenDataValid = false;
					errorMsg = Constant.pc_validation_alert_enter_zip_message;
				} else if (mAddressPojos.get(i).getPostalShippingPojo()
						.getMinPostalLength() != null
						&& !mAddressPojos.get(i).getPostalShippingPojo()
								.getMinPostalLength().equals("")
						&& !pojo.getPostalShippingPojo().getMinPostalLength()
								.equals("null")
						&& (zipCode.length() < parseLength(mAddressPojos
								.get(i).getPostalShippingPojo()
								.getMinPostalLength(), 0))) {
					// Reached when the zip is shorter than the minimum postal length; example: a
					// minimum of "4" rejects "123" because 3 < 4. An unparsable minimum falls back
					// to 0, which no length is below.
					isScreenDataValid = false;
					errorMsg = Constant.pc_validation_alert_enter_zip_message;
				} else if (city.equals("")) {
					isScreenDataValid = false;
					errorMsg = Constant.pc_validation_alert_enter_city_message;
				} else {
					isScreenDataValid = true;
				}

			} else {
				// Reached when the postal shipping data, the country code or the country name is
				// missing or empty.
				isScreenDataValid = false;
				errorMsg = Constant.pc_validation_alert_enter_country_message;
			}
			if (isScreenDataValid) {
				etFirstName
						.toString()
						.replace(
								"/[\u2190-\u21ff]|[\u2600-\u26ff]|[\u2700-\u27bf]|[\u3000-\u303f]|[\u1f300-\u1f64F]|[\u1f680-\u1f6fF]/g",
								"");
				if(pojo==null){
					pojo=new AddressPojo();
				}
				
				pojo.setTITLE_NAME(titleOrCompanyName);
				pojo.setFIRST_NAME(firstName);
				pojo.setLAST_NAME(lastName);
				pojo.setADDRESS_1(line1);
				pojo.setADDRESS_2(line2);
				pojo.setPIN_CODE(zipCode);
				pojo.setCITY(city);

				// create formatedAddresss header
				// Added with help of string builder
				StringBuilder sb = new StringBuilder();
				if (!titleOrCompanyName.equals("")) {
					if (titleOrCompanyName.length() > 0) {
						sb.append(titleOrCompanyName);
						sb.append("\n");
					}

				}

				sb.append(firstName);
				if (!lastName.equals("")) {
					if (lastName.length() > 0) {
						sb.append(" ").append(lastName);
					}
				}
				sb.append("\n");
				sb.append(line1);

				if (!line2.equals("")) {
					if (line2.length() > 0) {
						sb.append("\n").append(line2);
					}
				}

				if (!zipCode.equals("") && zipCode != null) {
					sb.append("\n").append(zipCode + " " + city);
				} else {
					sb.append("\n").append(city);
				}
				// Add country name in international check.
				if (pojo.getPostalShippingPojo() != null
						&& pojo.getPostalShippingPojo().getCountryCode() != null
						&& !pojo.getPostalShippingPojo().getCountryCode()
								.equals("SK")) {
					// The country line is skipped only for the country code "SK"; any other
					// non-null code adds the country name.
					sb.append("\n").append(
							pojo.getPostalShippingPojo().getCountryName());
				}
				pojo.setFormatedAddress(sb.toString());
				// Only addresses that passed every rule are collected here for the final dialog.
				mAddressPojosupdate.add(pojo);
			} else {
				if (isFromSaveButton) {
					// setcurrentPage number to go in editing mode
					mAddAddressToPostcardActivity.vpAddress.setCurrentItem(i);

					// show message here.
					showAlertDialogToShowMessage(errorMsg);
					// Returning ends the whole save, so later addresses are not checked and no
					// final dialog appears.
					return;
				}

			}
			// notifyDataSetChanged, through POSITION_NONE, rebuilds all pages. actionTitie "Done"
			// picks the confirm texts and any other value the cancel texts; both use the
			// four-argument dialog, whose OK sends mAddressPojosupdate to the activity.
			if (position == 0) {
				notifyDataSetChanged();
				if (actionTitie.equals("Done")) {

					showAlertDialogToShowMessage(
							utility.getString(
									Constant.PC_CONFIRM_ADDRESSES_ALERT_TITLE,
									pref.getCheckedRadioButtonName(mContext)),
							utility.getString(
									Constant.PC_CONFIRM_ADDRESSES_ALERT_MSG,
									pref.getCheckedRadioButtonName(mContext)),
							utility.getString(
									Constant.PC_CONFIRM_ADDRESSES_ALERT_YES,
									pref.getCheckedRadioButtonName(mContext)),
							utility.getString(
									Constant.PC_CONFIRM_ADDRESSES_ALERT_NO,
									pref.getCheckedRadioButtonName(mContext)));
				} else {
					showAlertDialogToShowMessage(
							utility.getString(
									Constant.PC_CANCEL_ADDING_ADDRESS_ALERT_TITLE,
									pref.getCheckedRadioButtonName(mContext)),
							utility.getString(
									Constant.PC_CANCEL_ADDING_ADDRESS_ALERT_MSG,
									pref.getCheckedRadioButtonName(mContext)),
							utility.getString(
									Constant.PC_CANCEL_ADDING_ADDRESS_ALERT_OK,
									pref.getCheckedRadioButtonName(mContext)),
							utility.getString(
									Constant.PC_CANCEL_ADDING_ADDRESS_ALERT_CANCEL,
									pref.getCheckedRadioButtonName(mContext)));
				}
			}
			position--;
		}

	}

	/**
	 * Row textwatcher class to get correct row and update Address pojo
	 * accordingly.
	 */
	private class MyTextWatcher implements TextWatcher {
		/**
		 * etReference is the field this watcher listens to; its view id selects which AddressPojo
		 * setter runs.
		 */
		EditText etReference, etEnable;
		/**
		 * Refreshed from the pager's current item on every text change.
		 */
		int position = 0;

		public MyTextWatcher(EditText etText, EditText etEnable) {
			this.etReference = etText;
			this.etEnable = etEnable;
		}

		/**
		 * Writes the field's full text into the list entry at the pager's current page. Every
		 * field except title also sets that entry's edited flag.
		 */
		public void afterTextChanged(Editable s) {
			// get Current position here.
			AddAddressToPostcardActivity mAddAddressToPostcardActivity = (AddAddressToPostcardActivity) mContext;
			position = mAddAddressToPostcardActivity.vpAddress
					.getCurrentItem();
			switch (etReference.getId()) {
			case R.id.tv_title_or_company_name:
				mAddressPojos.get(position).setTITLE_NAME(
						etReference.getText().toString());
				break;
			case R.id.tv_fname:
				mAddressPojos.get(position).setFIRST_NAME(
						etReference.getText().toString());
				mAddressPojos.get(position).setEditted(true);
				break;
			case R.id.tv_lname:
				mAddressPojos.get(position).setLAST_NAME(
						etReference.getText().toString());
				mAddressPojos.get(position).setEditted(true);
				break;
			case R.id.tv_address_line_1:
				mAddressPojos.get(position).setADDRESS_1(
						etReference.getText().toString());
				mAddressPojos.get(position).setEditted(true);
				break;
			case R.id.tv_address_line_2:
				mAddressPojos.get(position).setADDRESS_2(
						etReference.getText().toString());
				mAddressPojos.get(position).setEditted(true);
				break;
			case R.id.tv_zip_code:
				mAddressPojos.get(position).setPIN_CODE(
						etReference.getText().toString());
				mAddressPojos.get(position).setEditted(true);
				break;
			case R.id.tv_city:
				mAddressPojos.get(position).setCITY(
						etReference.getText().toString());
				mAddressPojos.get(position).setEditted(true);
				break;
			}
		}

		/**
		 * Only the final text is needed, so this callback and onTextChanged do nothing.
		 */
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	}

	/**
	 * Error alert: errorMsg is a string key resolved, like the title and button labels, in the
	 * language from preferences, and both buttons only dismiss. Any exception while building the
	 * dialog is printed and swallowed, so no alert appears then.
	 */
	public void showAlertDialogToShowMessage(String errorMsg) {
		try {
			final Dialog dialog = new Dialog(mContext, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			TextView title = (TextView) dialog.findViewById(R.id.title);
			TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
			TextView ok = (TextView) dialog.findViewById(R.id.ok);
			TextView msg = (TextView) dialog.findViewById(R.id.msg);

			title.setVisibility(View.VISIBLE);
			title.setText(utility.getString(
					Constant.pc_validation_alert_title,
					pref.getCheckedRadioButtonName(mContext)));
			cancel.setText(utility.getString(
					Constant.pc_validation_alert_cancel,
					pref.getCheckedRadioButtonName(mContext)));
			ok.setText(utility.getString(Constant.pc_validation_alert_ok,
					pref.getCheckedRadioButtonName(mContext)));
			msg.setText(utility.getString(errorMsg,
					pref.getCheckedRadioButtonName(mContext)));

			ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});

			cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});

			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes texts that are already resolved. OK dismisses and then hands mAddressPojosupdate to
	 * the activity through sendResultToParentActivity, while cancel only dismisses; exceptions are
	 * printed and swallowed as in the error alert.
	 */
	public void showAlertDialogToShowMessage(String title, String msg,
			String okText, String cancelText) {
		try {
			final Dialog dialog = new Dialog(mContext, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			TextView _title = (TextView) dialog.findViewById(R.id.title);
			TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
			TextView ok = (TextView) dialog.findViewById(R.id.ok);
			TextView msgTV = (TextView) dialog.findViewById(R.id.msg);

			_title.setVisibility(View.VISIBLE);
			_title.setText(title);
			cancel.setText(cancelText);
			ok.setText(okText);
			msgTV.setText(msg);

			ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					((AddAddressToPostcardActivity) mContext)
							.sendResultToParentActivity(mAddressPojosupdate);

				}
			});

			cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});

			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends a red "*" after the hint, with the span covering only that character. Example: hint
	 * "City" of length 4 gives "City*" with the span from 4 to 5. With a null editText the result
	 * goes to textView as text.
	 */
	private void sethintwithvalidation(String hint, EditText editText,
			TextView textView) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(hint);
		int start = ssb.length();
		ssb.append("*");
		int end = ssb.length();

		ssb.setSpan(new ForegroundColorSpan(Color.RED), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (editText != null) {
			editText.setHint(ssb);
		} else {
			textView.setText(ssb);
		}
	}

	/**
	 * Returns fallback for any string Integer.parseInt rejects, including null, "" and "null";
	 * saveAddress passes Integer.MAX_VALUE for a maximum and 0 for a minimum, so an unparsable
	 * value never makes the zip too long or too short.
	 */
	private int parseLength(String length, int fallback) {
		try {
			return Integer.parseInt(length);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}
}
