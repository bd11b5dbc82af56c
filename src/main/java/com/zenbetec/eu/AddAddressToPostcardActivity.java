/*
 * Lets the user page through a list of postcard recipient addresses, add a blank one, delete the
 * current one, and return the edited list to the calling screen. The list arrives in the
 * "address_list" intent extra and is shared with an AddressViewPagerAdapter that renders one
 * address per ViewPager page. Arrow buttons and page changes go through
 * showViewPagerAddressPosition, which clamps the page index and refreshes the arrows and the "n of
 * m" header. Done, next and back hand off to the adapter's saveAddress. sendResultToParentActivity
 * returns the list with result code 2. onActivityResult merges data coming back from child screens
 * into the same list.
 */
package com.zenbetec.eu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.adapter.AddressViewPagerAdapter;
import com.android.beans.AddressPojo;
import com.android.beans.PostalShippingPojo;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener for every header button and its own page-change listener
 * for the pager.
 */
public class AddAddressToPostcardActivity extends Activity implements
		OnClickListener, OnPageChangeListener {

	private ImageView ivRight;
	private TextView tvPlus, tvHeaderTitle, tvMinus;

	private ImageButton ibLeft, ibRight;

	/**
	 * The adapter holds this same list instance, so every change made here must be followed by
	 * notifyDataSetChanged for the pager to show it.
	 */
	private List<AddressPojo> listAddressPojo = null;
	private GlobalState globalState;
	private AddressViewPagerAdapter mAddressViewPagerAdapter;
	public ViewPager vpAddress;
	private Button btnDone;
	private ImageView ivNext, dodoImage;
	private PreferencesUtil pref;
	private Utility utility;
	private Constant constant;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);

		pref = new PreferencesUtil(AddAddressToPostcardActivity.this);

		utility = Utility.getInstance(this);
		// utility must be assigned before initLayout, because initLayout uses it to load the help
		// image.
		initLayout();
		globalState = GlobalState.getInstance();

		constant = new Constant();

		// This call comes last because it needs the views, constant and pref that the earlier
		// lines set up.
		setDataToViews();

	}

	private void initLayout() {

		ivRight = (ImageView) findViewById(R.id.back_bt);
		ivNext = (ImageView) findViewById(R.id.next_bt);
		tvPlus = (TextView) findViewById(R.id.plus);
		tvMinus = (TextView) findViewById(R.id.minus);
		tvHeaderTitle = (TextView) findViewById(R.id.header_titel);
		ibLeft = (ImageButton) findViewById(R.id.leftBtn);
		ibRight = (ImageButton) findViewById(R.id.rightBtn);
		vpAddress = (ViewPager) findViewById(R.id.calendarpager);
		btnDone = (Button) findViewById(R.id.doneBtn);
		dodoImage = (ImageView) findViewById(R.id.dodoImage);
		ivRight.setRotation(45);
		ivRight.setOnClickListener(this);
		ivNext.setOnClickListener(this);
		tvPlus.setOnClickListener(this);
		tvMinus.setOnClickListener(this);
		ibLeft.setOnClickListener(this);
		ibRight.setOnClickListener(this);
		vpAddress.setOnPageChangeListener(this);
		btnDone.setOnClickListener(this);
		dodoImage.setOnClickListener(this);
		
		// A failure while loading the help image is only printed, so layout setup still completes.
		try {
			utility.readHelpScreenData("address_editor",
					dodoImage);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setDataToViews() {

		// The intent must carry an extras bundle; if it has none, this call throws a
		// NullPointerException.
		listAddressPojo = getIntent().getExtras().getParcelableArrayList(
				"address_list");
		// A missing or empty list is replaced by one blank address, so the pager always has at
		// least one page, and the add dialog opens right away.
		if (listAddressPojo == null || listAddressPojo.size() == 0) {
			listAddressPojo = new ArrayList<AddressPojo>();
			AddressPojo addressPojo = new AddressPojo();
			listAddressPojo.add(addressPojo);
			showAlertDialogPlusAddress();
		}

		mAddressViewPagerAdapter = new AddressViewPagerAdapter(
				AddAddressToPostcardActivity.this, listAddressPojo);
		vpAddress.setAdapter(mAddressViewPagerAdapter);

		// When the caller passes resultCode 22, the pager opens on the page given by the "id"
		// extra instead of the first page.
		if (getIntent().getExtras().containsKey("resultCode")
				&& getIntent().getExtras().getInt("resultCode") == 22)
			vpAddress.setCurrentItem(getIntent().getExtras().getInt("id"));

		// A move of 0 does not change the page; it only refreshes the arrows and the header.
		showViewPagerAddressPosition(0);
		
		
		
		String addTitle = utility.getString(
				constant.pc_address_editor_lbl_add_address_title,
				pref.getCheckedRadioButtonName(this));
		String removeTitle = utility.getString(
				constant.pc_address_editor_lbl_remove_address_title,
				pref.getCheckedRadioButtonName(this));
		String doneTitle = utility.getString(
				constant.pc_address_editor_btn_done_title,
				pref.getCheckedRadioButtonName(this));
		// The translated strings hold a literal backslash-n, which is turned into a real line
		// break so the labels can wrap.
		addTitle = addTitle.replace("\\n", "\n");
		removeTitle = removeTitle.replace("\\n", "\n");
		doneTitle = doneTitle.replace("\\n", "\n");
		tvPlus.setText(addTitle);
		tvMinus.setText(removeTitle);
		btnDone.setText(doneTitle);
		
		
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.plus:
			showAlertDialogPlusAddress();
			break;
		case R.id.minus:
			// Removal is offered only when the first address has a non-empty ADDRESS_1, whichever
			// page is showing.
			if(!listAddressPojo.get(0).getADDRESS_1().equals("")){
				showAlertDialogToShowMessage();
			}
			break;
		case R.id.doneBtn:
			// The done and next buttons take the same save path; back saves with false.
			mAddressViewPagerAdapter.saveAddress(true, "Done");
			break;
		case R.id.leftBtn:
			showViewPagerAddressPosition(-1);
			break;
		case R.id.rightBtn:
			showViewPagerAddressPosition(1);
			break;

		case R.id.back_bt:
			mAddressViewPagerAdapter.saveAddress(false, "Cancle");
			break;

		case R.id.next_bt:
			mAddressViewPagerAdapter.saveAddress(true, "Done");
			break;
		case R.id.dodoImage:
			Intent intent = new Intent(AddAddressToPostcardActivity.this,
					HelpScreen_Landscape_Activity.class);
			intent.putExtra("screen", "address_editor");
			intent.putExtra("from", "dodo");
			startActivity(intent);
			break;
		}

	}

	/**
	 * movePosition is -1, 0 or 1, and the result is kept within 0..count-1. With 3 pages, page 2
	 * showing and a move of 1, the pager stays on 2, the left arrow shows and the right arrow
	 * hides.
	 */
	private void showViewPagerAddressPosition(int movePosition) {

		if (vpAddress != null && vpAddress.getAdapter() != null
				&& vpAddress.getAdapter().getCount() > 0) {

			int maxSize = vpAddress.getAdapter().getCount() - 1;
			int currentPos = vpAddress.getCurrentItem();
			int newPos = vpAddress.getCurrentItem();
			if (movePosition == -1) {
				if (currentPos > 0) {
					newPos = newPos + movePosition;
				}
			} else if (movePosition == 1) {
				if (currentPos < maxSize) {
					newPos = newPos + movePosition;
				}
			}

			vpAddress.setCurrentItem(newPos);

			// No left arrow on the first page and no right arrow on the last; a single page hides
			// both.
			if (vpAddress.getCurrentItem() == 0) {
				ibLeft.setVisibility(View.INVISIBLE);
				if (vpAddress.getAdapter().getCount() > 1) {
					ibRight.setVisibility(View.VISIBLE);
				} else {
					ibRight.setVisibility(View.INVISIBLE);
				}
			} else if (vpAddress.getCurrentItem() == vpAddress.getAdapter()
					.getCount() - 1) {
				ibLeft.setVisibility(View.VISIBLE);
				ibRight.setVisibility(View.INVISIBLE);
			} else {
				ibLeft.setVisibility(View.VISIBLE);
				ibRight.setVisibility(View.VISIBLE);
			}


			// The header uses newPos rather than re-reading the pager, shown 1-based.
			int currentPosShow = newPos + 1;
			
			
			String message = utility.getString(
					constant.pc_address_topbar_title,
					pref.getCheckedRadioButtonName(this));
			// The template is split on "%d". "Address %d of %d" splits into ["Address ", " of "],
			// because split drops the trailing empty part, so the header becomes "Address  2  of
			// 3" for page index 1 of 3. Any split that does not give exactly two parts leaves the
			// header empty.
			String[] earlyString = message.split("%d");
			String displayString = "";
			if (earlyString.length == 2) {
				displayString = earlyString[0] + " " + currentPosShow + " "
						+ earlyString[1] + " " + (maxSize + 1);
			}
			tvHeaderTitle.setText(displayString+ "");
		}

	}

	public void addNewBlankAddress() {

		// a new address is only added when every existing one has been edited
		boolean flag = true;
		for (int i = 0; i < listAddressPojo.size(); i++) {
			if (!listAddressPojo.get(i).isEditted()) {
				flag = false;
				break;
			}
		}
		
		if (flag) {
			AddressPojo addressPojo = new AddressPojo();
			listAddressPojo.add(addressPojo);
			mAddressViewPagerAdapter.notifyDataSetChanged();

			// size() is one past the last index; ViewPager limits it to the last page, which is
			// the new blank address.
			vpAddress.setCurrentItem(listAddressPojo.size());
			showViewPagerAddressPosition(0);
		}

	}


	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Swipes refresh the arrows and header the same way the arrow buttons do.
	 */
	@Override
	public void onPageSelected(int position) {

		showViewPagerAddressPosition(0);
		
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {


		// Only resultCode 3 with a "status" extra of "done" (case-insensitive) is used; anything
		// else is ignored.
		if (resultCode == 3) {
			Bundle extras = data.getExtras();
			if (extras == null || !extras.containsKey("status")
					|| !extras.getString("status").equalsIgnoreCase(
							"done")) {
				return;
			}
			switch (requestCode) {
			case 20:

				// Request 20 attaches the returned shipping data to the address at "id" and
				// empties its PIN code and city.
				PostalShippingPojo postalShippingPojo = extras
						.getParcelable("postalShippingPojo");


				int id = extras.getInt("id");
				listAddressPojo.get(id).setPostalShippingPojo(
						postalShippingPojo);
				listAddressPojo.get(id).setPIN_CODE("");
				listAddressPojo.get(id).setCITY("");
				mAddressViewPagerAdapter.notifyDataSetChanged();
				break;

			case 23:
				// Clearing the list and then refilling it keeps the instance the adapter holds, so
				// one notifyDataSetChanged is enough.
				listAddressPojo.clear();
				List<AddressPojo> tempListAddressPojo = extras
						.getParcelableArrayList("address_list");
				// When more than one address comes back and the first has both address lines
				// empty, that blank first entry is dropped.
				if (tempListAddressPojo.size() > 1) {
					if(tempListAddressPojo.get(0).getADDRESS_1().equals("") &&
							tempListAddressPojo.get(0).getADDRESS_2().equals("")){
						tempListAddressPojo.remove(0);
					}
				}
				listAddressPojo.addAll(tempListAddressPojo);

				mAddressViewPagerAdapter.notifyDataSetChanged();
				vpAddress.invalidate();
				// After the list is replaced, the pager moves to the last address.
				vpAddress.setCurrentItem(listAddressPojo.size() - 1);
				showViewPagerAddressPosition(0);
			}
		}

	}

	/**
	 * Builds the result with status "done" and the list, returns it with result code 2 and closes
	 * the screen. The list must really be an ArrayList, or the cast throws ClassCastException.
	 */
	public void sendResultToParentActivity(List<AddressPojo> listAddressPojo ) {

		Log.v("log_tag", "next_bt");

		Bundle bundle = new Bundle();
		bundle.putString("status", "done");
		bundle.putParcelableArrayList("address_list",
				(ArrayList<AddressPojo>) listAddressPojo);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		setResult(2, intent);
		finish();

		// The transition is overridden after finish so the screen slides out to the right.
		overridePendingTransition(R.anim.enter_from_left,
				R.anim.exit_to_right);
	}


	
	@Override
	protected void onStop() {
		super.onStop();
		
	}
	

	/**
	 * Shows the add-address choice. The text field and the plain save button are hidden, so the
	 * only actions are cancel and the "manually" button, which calls addNewBlankAddress. Any
	 * exception while building the dialog is printed and no dialog appears.
	 */
	public void showAlertDialogPlusAddress() {

		try {
			final Dialog dialog = new Dialog(this, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			dialog.setContentView(R.layout.custom_dialog_text_pu);

			TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
			TextView tvMessage = (TextView) dialog
					.findViewById(R.id.dialogMessage);

			EditText editTextProjectName = (EditText) dialog
					.findViewById(R.id.editTextProjectName);
			utility.isRemoveEmoji(editTextProjectName, 0);
			Button cancelButton = (Button) dialog
					.findViewById(R.id.cancelButton);
			Button saveButton = (Button) dialog.findViewById(R.id.saveButton);
			Button saveAllButton = (Button) dialog.findViewById(R.id.saveAllButton);

			tvTitle.setVisibility(View.VISIBLE);
			editTextProjectName.setVisibility(View.GONE);
			tvMessage.setVisibility(View.INVISIBLE);

			saveButton.setVisibility(View.GONE);

			tvTitle.setText(utility.getString(
					Constant.pc_add_address_option_title,
					pref.getCheckedRadioButtonName(this)));
			cancelButton.setText(utility.getString(
					Constant.pc_add_address_option_cancel,
					pref.getCheckedRadioButtonName(this)));
			saveAllButton.setText(utility.getString(
					Constant.pc_add_address_option_manually,
					pref.getCheckedRadioButtonName(this)));

			saveAllButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					addNewBlankAddress();
				}
			});

			cancelButton.setOnClickListener(new OnClickListener() {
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
	 * Shows a yes/no confirmation with translated texts; yes deletes the address on the page that
	 * is currently showing.
	 */
	public void showAlertDialogToShowMessage(){
		try {
			final Dialog dialog = new Dialog(this,R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
			
			TextView title = (TextView) dialog.findViewById(R.id.title);
			title.setVisibility(View.VISIBLE);

			TextView done = (TextView) dialog.findViewById(R.id.ok);
			done.setText(utility.getString(Constant.pc_deleteaddress_alert_yes, pref.getCheckedRadioButtonName(this)));
			cancel.setText(utility.getString(Constant.pc_deleteaddress_alert_no, pref.getCheckedRadioButtonName(this)));
			TextView msg = (TextView) dialog.findViewById(R.id.msg);
			msg.setText(utility.getString(Constant.pc_deleteaddress_alert_msg, pref.getCheckedRadioButtonName(this)));
			
			title.setText(utility.getString(Constant.pc_deleteaddress_alert_title, pref.getCheckedRadioButtonName(this)));
			
			done.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!(listAddressPojo == null || listAddressPojo.size() < 1)) {
						// remove(int) drops the entry at the current page index, not a matching
						// object.
						listAddressPojo.remove(vpAddress.getCurrentItem());
						mAddressViewPagerAdapter.notifyDataSetChanged();
						// If the last address was deleted, a fresh one-item list and a new adapter
						// are installed, so the pager never ends up with zero pages.
						if (listAddressPojo.size() == 0) {
							listAddressPojo = new ArrayList<AddressPojo>();
							AddressPojo addressPojo = new AddressPojo();
							listAddressPojo.add(addressPojo);
							mAddressViewPagerAdapter = new AddressViewPagerAdapter(
									AddAddressToPostcardActivity.this,
									listAddressPojo);
							vpAddress.setAdapter(mAddressViewPagerAdapter);
							mAddressViewPagerAdapter.notifyDataSetChanged();
						}
						
					} else if(listAddressPojo != null){
						listAddressPojo.size();
					}
					
					dialog.dismiss();
				}
			});

			cancel.setOnClickListener(new OnClickListener() {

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
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Help flags are kept in a separate "help" preferences store, apart from the main pref.
		final PreferencesUtil pref_help = new PreferencesUtil(this, "help");
		
		// The help screen opens automatically only while the global help toggle is on and this
		// screen's first-time flag is still set. The flag is cleared before opening, so it shows
		// once.
		if(pref.getHelpToggleStatus() && pref_help.getDefaultHelpScrenShwonStatus("address_editor")){
			pref_help.saveDefaultHelpScrenShwonStatus("address_editor", false);
			utility.openHelpScreen("address_editor", this, Constant.LANDSCAPE_ORIENTATIONS);
		}
		
	}
	
}
