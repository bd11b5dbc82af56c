/*
 * Builds the cart from the database, prices it from the backend and hands it on to shipping.
 * onCreate runs initView, then loadCart, which fills myCartListItemBeanArray: the one list read by
 * the adapter, the pricing, the total and placeOrder. callProductInfo posts the cart's product
 * codes, and onSucess matches the answers to lines by code, prices each line and sets
 * isPriceLoaded. Until that flag is set, rows show no price, and an order tap or a reconnect
 * broadcast asks for prices again. Quantity changes and removals first write to the database, then
 * reprice the line and redraw the list and total.
 */
package com.zenbetec.eu;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.android.beans.JsonProductInfoResponce;
import com.android.beans.JsonProductInfo_DefaultProductQuantitiesPojo;
import com.android.beans.JsonProductInfo_ZoneCountriesPojo;
import com.android.beans.JsonResponceBean;
import com.android.beans.MyCartListItemBean;
import com.android.parser.JsonProductInfoParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The cart: the projects of OrderedProjects with status 0, their prices from the product info
 * call, quantity and removal, and the total. The order button hands the cart to the shipping
 * screen through GlobalState and the "product" bundle.
 */
public class MyCart_Actitivity extends AbstractActivity implements
		INetworkListener, View.OnClickListener {

	/**
	 * Passed to NetworkRequest and checked in onSucess, so only the product info answer is parsed.
	 */
	private static final String TAG_PRODUCT_INFO = "PRODUCT_INFO";

	private Context mContext;
	private PreferencesUtil pref;
	private Utility utility;
	private DataBaseHandler dataBase;
	private ProgressDialog progressDialog;

	private ImageView backbt, dodoImage;
	private TextView header_titel, tv_noData, tv_orderTotal, tv_totalPrice, tv_placeOrder;
	private ListView lv_mycart;
	private MyCartAdapter adapter;

	/**
	 * Constant.TYPE_P_CARD lists the postcards, Constant.TYPE_PREVIEW every other product (the
	 * selection of DataBaseHandler.getMycartProductCode).
	 */
	private byte previewType = Constant.TYPE_PREVIEW;
	/**
	 * loadCart replaces this with a new list. Every other use reads or changes it in place.
	 */
	private List<MyCartListItemBean> myCartListItemBeanArray = new ArrayList<MyCartListItemBean>();
	/** "true" when the product info allows a coupon, handed on to the payment screen. */
	private String isDisplayCouponApply = "false";
	/**
	 * Only onSucess sets this. Rows leave the price blank while it is false, and placeOrder asks
	 * for prices instead of ordering.
	 */
	private boolean isPriceLoaded = false;
	/** The cart item waiting for the answer of the remove dialog. */
	private MyCartListItemBean itemToRemove;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_cart);
		// initView must run first, because loadCart uses dataBase, utility and lv_mycart, which
		// are set there.
		initView();
		loadCart();
	}

	private void initView() {
		try {
			mContext = MyCart_Actitivity.this;
			pref = new PreferencesUtil(mContext);
			utility = Utility.getInstance(mContext);
			// globalState receives the production time in onSucess and the cart list in
			// placeOrder.
			globalState = GlobalState.getInstance();
			dataBase = DataBaseHandler.getInstance(mContext.getApplicationContext());
			DatabaseManager.initializeInstance(dataBase);
			progressDialog = new ProgressDialog(mContext);
			progressDialog.setCancelable(false);
			// Every label lookup on this screen uses this language value.
			String language = pref.getCheckedRadioButtonName(mContext);

			backbt = (ImageView) findViewById(R.id.back_bt);
			dodoImage = (ImageView) findViewById(R.id.dodoImage);
			header_titel = (TextView) findViewById(R.id.header_titel);
			tv_noData = (TextView) findViewById(R.id.tv_noData);
			lv_mycart = (ListView) findViewById(R.id.lv_mycart);
			tv_orderTotal = (TextView) findViewById(R.id.tv_orderTotal);
			tv_totalPrice = (TextView) findViewById(R.id.tv_totalPrice);
			tv_placeOrder = (TextView) findViewById(R.id.tv_placeOrder);
			backbt.setImageResource(R.drawable.menu_nav);
			backbt.setOnClickListener(this);
			dodoImage.setOnClickListener(this);
			tv_placeOrder.setOnClickListener(this);

			// Without the extra, the type is TYPE_PREVIEW, so the cart lists every product except
			// postcards.
			previewType = getIntent().getByteExtra(Constant.KEY_MYCART_PREVIEW_TYPE, Constant.TYPE_PREVIEW);
			// The side menu hands over its own label as the title.
			if (getIntent().hasExtra("listType")) {
				header_titel.setText(getIntent().getStringExtra("listType"));
			} else {
				header_titel.setText(utility.getString(Constant.Sidemenu_label_my_cart, language));
			}
			tv_noData.setText(utility.getString(Constant.Mycart_label_noitem, language));
			tv_orderTotal.setText(utility.getString(Constant.Ship_info_label_ordertotal, language));
			tv_placeOrder.setText(utility.getString(Constant.Mycart_button_order, language));
			try {
				// A failure here only leaves the help image unset, because all labels are already
				// set.
				utility.readHelpScreenData("mycart", dodoImage);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the cart projects of this cart type from the database and asks for their prices.
	 */
	private void loadCart() {
		try {
			// A fresh list, so the adapter built below never shares the list of an earlier load.
			myCartListItemBeanArray = new ArrayList<MyCartListItemBean>();
			// Flat list of pairs: project name, product code.
			List<String> projectList = dataBase.getMycartProductCode(previewType);
			// The condition i + 1 < size skips a trailing unpaired name. For example, five entries
			// give two lines, from indexes 0-1 and 2-3.
			for (int i = 0; i + 1 < projectList.size(); i += 2) {
				MyCartListItemBean myCartListItemBean = dataBase.getProjectDataList(projectList.get(i), projectList.get(i + 1));
				// Prints count by prints: the second entry of "?,total,IDEAL,CLASSIC".
				if (myCartListItemBean.getProductPreview().equalsIgnoreCase("PRINT")
						|| myCartListItemBean.getProductPreview().equalsIgnoreCase("POLAROID")) {
					try {
						// For example, "1,24,IDEAL,CLASSIC" gives 24. If the second entry is
						// missing or not a number, the print count is left unchanged.
						myCartListItemBean.setTotalMprints(Integer.parseInt(myCartListItemBean.getImageCountAndType().split(",")[1]));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Only non-print lines get quantity buttons. getView hides them for prints.
					myCartListItemBean.setQantityVisible(true);
				}
				myCartListItemBeanArray.add(myCartListItemBean);
			}
			adapter = new MyCartAdapter();
			lv_mycart.setAdapter(adapter);
			// Runs before any price exists, so it shows a total of 0.00 along with either the list
			// or the empty message.
			setTotal();
			// An empty cart sends no request, so isPriceLoaded stays false and the order button
			// stays disabled.
			if (myCartListItemBeanArray.size() > 0) {
				callProductInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks the backend for the price data of every product code in the cart.
	 */
	private void callProductInfo() {
		if (utility.isOnline(mContext)) {
			try {
				// Only the message is set here. onProcessStart shows the dialog when the request
				// starts.
				progressDialog.setMessage(utility.getString(Constant.Misc_loading, pref.getCheckedRadioButtonName(mContext)));
				StringBuilder productCodes = new StringBuilder();
				List<String> addedCodes = new ArrayList<String>();
				for (int i = 0; i < myCartListItemBeanArray.size(); i++) {
					String code = myCartListItemBeanArray.get(i).getProductCode();
					// Each code is sent once, in cart order. For example, lines with codes A, B, A
					// send "A,B".
					if (!addedCodes.contains(code)) {
						addedCodes.add(code);
						if (productCodes.length() > 0) {
							productCodes.append(",");
						}
						productCodes.append(code);
					}
				}
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("application", "IPHONE_APP");
				JSONObject data = new JSONObject();
				data.put("productCode", productCodes.toString());
				data.put("OEM", Constant.OEM);
				data.put("langCode", utility.getLanguageCode(mContext));
				data.put("isMobile", "Yes");
				data.put("appVersion", "Android v 3.7.4");
				jsonObject.put("data", data);
				NetworkRequest networkRequest = new NetworkRequest(Utility.MAINURL + "api/PRODUCT_INFO_URL",
						jsonObject.toString(), this, TAG_PRODUCT_INFO);
				if (Build.VERSION.SDK_INT >= 11) {
					// The thread pool lets this request run alongside other AsyncTasks instead of
					// waiting on the serial default executor.
					networkRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					networkRequest.execute();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Offline, the user gets only a toast. internetReceiver asks again once the connection
			// is back.
			Toast.makeText(mContext, utility.getString(Constant.Misc_nointernet_title,
					pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onSucess(String tag, String response) {
		// The dialog is dismissed before the tag check, so it closes for any tag.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (!tag.equals(TAG_PRODUCT_INFO)) {
			return;
		}
		try {
			JsonProductInfoResponce jsonProductInfoResponce = new JsonProductInfoParser().parseJsonResponce(response);
			// Returning here leaves isPriceLoaded false, so a later order tap or reconnect asks
			// again.
			if (jsonProductInfoResponce.getSuccess() != 1 || jsonProductInfoResponce.getJsonResponceBeanPojo() == null) {
				showCommunicationError();
				return;
			}
			// Any value other than "true", in any case, becomes "false".
			isDisplayCouponApply = "" + jsonProductInfoResponce.getDisplayCouponApply().equalsIgnoreCase("true");

			// One entry per product code
			Map<String, JsonProductInfoResponce> productInfoMap = new HashMap<String, JsonProductInfoResponce>();
			for (JsonResponceBean jsonResponceBean : jsonProductInfoResponce.getJsonResponceBeanPojo()) {
				for (JsonProductInfoResponce productInfo : jsonResponceBean.getJsonProductInfoResponce()) {
					// If two entries share a code, the later one replaces the earlier.
					productInfoMap.put(productInfo.getProjectCode(), productInfo);
				}
			}
			for (MyCartListItemBean myCartListItemBean : myCartListItemBeanArray) {
				JsonProductInfoResponce productInfo = productInfoMap.get(myCartListItemBean.getProductCode());
				// A line with no matching code keeps the info it had. setItemPrice still runs and,
				// if that info is null, leaves the price unchanged through its catch.
				if (productInfo != null) {
					myCartListItemBean.setJsonProductInfoResponce(productInfo);
				}
				setItemPrice(myCartListItemBean);
			}
			// The longest production time of the products decides the shipping date.
			int productionTime = 0;
			if (jsonProductInfoResponce.getProductionTimeList() != null) {
				for (Integer time : jsonProductInfoResponce.getProductionTimeList()) {
					// For example, production times 3, 5 and 2 give 5. With no list, 0 is stored.
					productionTime = Math.max(productionTime, time);
				}
			}
			globalState.setProductionTime(productionTime);
			// Must be set before notifyDataSetChanged, because getView shows prices only while it
			// is true.
			isPriceLoaded = true;
			adapter.notifyDataSetChanged();
			setTotal();
		} catch (Exception e) {
			e.printStackTrace();
			showCommunicationError();
		}
	}

	/**
	 * Price of one cart line: the base price of the product plus the price per page above its
	 * minimum page count, times the quantity; prints multiply by their print count as well. The
	 * promo price, when the product has a promotion, is worked out the same way.
	 */
	private void setItemPrice(MyCartListItemBean myCartListItemBean) {
		try {
			JsonProductInfoResponce productInfo = myCartListItemBean.getJsonProductInfoResponce();
			float unitPrice = unitPrice(productInfo.getPrice_defaultProductQuantities(),
					productInfo.getPricePerPage_defaultProductQuantities(), productInfo, myCartListItemBean);
			// Example: price 10.00, price per page 0.50, minimum 20 pages, a 26-page project and
			// quantity 2. The unit price is 10 + 6 × 0.50 = 13, and the line is 26.00.
			myCartListItemBean.setProductPrice(format(unitPrice * units(myCartListItemBean)));

			List<JsonProductInfo_DefaultProductQuantitiesPojo> promo = productInfo.getPromoInfoDefaultProductQuantitiesPojo();
			// A promo price needs a non-empty promoId and at least one promo quantity entry. Only
			// the first entry is used.
			if (productInfo.getPromoId() != null && productInfo.getPromoId().length() > 0 && promo != null && promo.size() > 0) {
				float promoUnitPrice = unitPrice(promo.get(0).getPrice(), promo.get(0).getPricePerPage(), productInfo, myCartListItemBean);
				myCartListItemBean.setPramoinfoproductPrice(format(promoUnitPrice * units(myCartListItemBean)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private float unitPrice(String price, String pricePerPage, JsonProductInfoResponce productInfo,
			MyCartListItemBean myCartListItemBean) {
		// A price that is not a number counts as 0.
		float unitPrice = parse(price);
		try {
			int extraPages = Integer.parseInt(myCartListItemBean.getNoOfPages())
					- Integer.parseInt(productInfo.getMinPage_productDetail());
			// A project at or below the minimum page count pays the base price; having fewer pages
			// never lowers it.
			if (extraPages > 0) {
				unitPrice += extraPages * parse(pricePerPage);
			}
		} catch (Exception e) {
			// products without pages have no price per page
		}
		return unitPrice;
	}

	/** Quantity of the line; for prints, times the number of prints. */
	private int units(MyCartListItemBean myCartListItemBean) {
		// For example, 24 prints at quantity 2 count as 48 units. With a print count of 0, the
		// quantity alone is used.
		if (myCartListItemBean.getTotalMprints() > 0) {
			return myCartListItemBean.getTotalMprints() * myCartListItemBean.getProductQunty();
		}
		return myCartListItemBean.getProductQunty();
	}

	private float parse(String value) {
		try {
			return Float.parseFloat(value);
		} catch (Exception e) {
			return 0;
		}
	}

	private String format(float value) {
		// HALF_UP to two places, and toPlainString never uses exponent notation. For example, 26
		// gives "26.00".
		return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private float total() {
		float total = 0;
		for (MyCartListItemBean myCartListItemBean : myCartListItemBeanArray) {
			// Sums the already rounded line strings. A line with no price yet adds 0.
			total += parse(myCartListItemBean.getProductPrice());
		}
		// Rounds the sum again to two places to drop float drift from the additions.
		return new BigDecimal(total).setScale(2, RoundingMode.HALF_UP).floatValue();
	}

	private void setTotal() {
		// Every "." in the tagged amount becomes Constant.CURRENCY_SEPERATOR.
		tv_totalPrice.setText(Constant.getAmountWithCurrencyTag(format(total())).replace(".", Constant.CURRENCY_SEPERATOR));
		// An empty cart shows the no-item text and disables ordering.
		if (myCartListItemBeanArray.size() == 0) {
			tv_noData.setVisibility(View.VISIBLE);
			lv_mycart.setVisibility(View.GONE);
			tv_placeOrder.setEnabled(false);
		} else {
			tv_noData.setVisibility(View.GONE);
			lv_mycart.setVisibility(View.VISIBLE);
			tv_placeOrder.setEnabled(true);
		}
	}

	private void changeQuantity(MyCartListItemBean myCartListItemBean, int quantity) {
		// Keeps the quantity at 1 or more. Taking a line out goes through the remove dialog
		// instead.
		if (quantity < 1) {
			return;
		}
		myCartListItemBean.setProductQunty(quantity);
		// Stored by project name, the same key used for removal.
		dataBase.updateProductQuantity(myCartListItemBean.getProductName(), quantity);
		// Only this line is repriced. setTotal then sums all lines again.
		setItemPrice(myCartListItemBean);
		adapter.notifyDataSetChanged();
		setTotal();
	}

	private void showRemoveDialog(MyCartListItemBean myCartListItemBean) {
		// Kept in a field because the dialog answers through onYesPress and onNoPress, which
		// receive no item.
		itemToRemove = myCartListItemBean;
		String language = pref.getCheckedRadioButtonName(mContext);
		// Passing this makes this activity receive onYesPress and onNoPress.
		CustomDialog customDialog = new CustomDialog(mContext, this,
				utility.getString(Constant.Mycart_removeproject_title, language),
				utility.getString(Constant.Mycart_removeproject_message, language),
				utility.getString(Constant.Preview_allert_yes, language),
				utility.getString(Constant.Preview_allert_no, language));
		customDialog.show();
	}

	/**
	 * Removing a project from the cart keeps it as a saved project (status 1).
	 */
	@Override
	public void onYesPress() {
		// Does nothing unless a remove dialog is waiting for an answer.
		if (itemToRemove != null) {
			dataBase.deleteProjectFromMyCart(itemToRemove.getProductName());
			myCartListItemBeanArray.remove(itemToRemove);
			itemToRemove = null;
			adapter.notifyDataSetChanged();
			setTotal();
		}
	}

	@Override
	public void onNoPress() {
		// Clearing the item means a later Yes removes nothing.
		itemToRemove = null;
	}

	@Override
	public void onClick(View v) {
		// Every tap plays the click animation before its action.
		v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.image_click));
		switch (v.getId()) {
		case R.id.back_bt:
			startActivity(new Intent(this, MenuActivity.class));
			break;
		case R.id.dodoImage:
			Intent helpIntent = new Intent(mContext, HelpScreen_Activity.class);
			helpIntent.putExtra("screen", "mycart");
			helpIntent.putExtra("from", "dodo");
			startActivity(helpIntent);
			break;
		case R.id.tv_placeOrder:
			placeOrder();
			break;
		default:
			break;
		}
	}

	private void placeOrder() {
		try {
			// Returns silently, because setTotal already disables the button for an empty cart.
			if (myCartListItemBeanArray.size() == 0) {
				return;
			}
			// Without prices there is nothing to order; they are asked for again.
			if (!isPriceLoaded) {
				callProductInfo();
				return;
			}
			// An order needs a login; the login screen comes back to the cart.
			if (pref.getUserLoginId().trim().length() == 0 || pref.getUserPassword().trim().length() == 0) {
				Constant.pageOpened = 1;
				Constant.checkPageOpened = 1;
				startActivity(new Intent(mContext, LoginActivityNew.class));
				return;
			}
			// Copies the stored auth key into the static Constant.AUTH_KEY before leaving the
			// cart.
			Constant.AUTH_KEY = pref.getAuthKey();
			globalState.setMyCartListItemBean(myCartListItemBeanArray);
			int quantity = 0;
			for (MyCartListItemBean myCartListItemBean : myCartListItemBeanArray) {
				// Sums the line quantities, not the print counts. For example, lines of 2 and 3
				// save "5".
				quantity += myCartListItemBean.getProductQunty();
			}
			pref.saveQuantityOrderd("" + quantity);

			// The countries the cart can be shipped to, each once.
			ArrayList<JsonProductInfo_ZoneCountriesPojo> zoneCountries = new ArrayList<JsonProductInfo_ZoneCountriesPojo>();
			List<String> countryCodes = new ArrayList<String>();
			for (MyCartListItemBean myCartListItemBean : myCartListItemBeanArray) {
				List<JsonProductInfo_ZoneCountriesPojo> itemCountries = myCartListItemBean.getJsonProductInfoResponce().getZoneCountriesPojoArray();
				if (itemCountries == null) {
					continue;
				}
				for (JsonProductInfo_ZoneCountriesPojo zoneCountry : itemCountries) {
					// Only the first entry seen for each country code is kept. For example, two
					// lines both offering one country add it once.
					if (!countryCodes.contains(zoneCountry.getCode_zoneCountries())) {
						countryCodes.add(zoneCountry.getCode_zoneCountries());
						zoneCountries.add(zoneCountry);
					}
				}
			}

			Bundle bundle = new Bundle();
			bundle.putString(Constant.KEY_IS_DISPLAY_COUPON_APPLY, isDisplayCouponApply);
			// The total is worked out again from the line prices at the time of ordering.
			bundle.putFloat("totalProductPriceString", total());
			bundle.putByte(Constant.KEY_SCREEN_FROM, Constant.FROM_CART);
			bundle.putParcelableArrayList("zoneCountries", (ArrayList<? extends Parcelable>) zoneCountries);

			// With one address per order the address screen of the registration is used, with
			// several the shipping screen, as BillingAddressActivity decides.
			Intent intent;
			// Any value other than Yes, in any case, opens AfterRegistrationShippingActivity.
			if (Constant.MULTIPLE_ADDRESS.equalsIgnoreCase("Yes")) {
				intent = new Intent(mContext, Shipping_Information.class);
			} else {
				intent = new Intent(mContext, AfterRegistrationShippingActivity.class);
			}
			intent.putExtra("product", bundle);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showCommunicationError() {
		Toast.makeText(mContext, utility.getString(Constant.Api_communication_error_message,
				pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Prices that could not be loaded are asked for again once the connection is back.
	 */
	private BroadcastReceiver internetReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast that arrives after prices are loaded, or while the cart is empty, does
			// nothing.
			if (!isPriceLoaded && myCartListItemBeanArray.size() > 0) {
				callProductInfo();
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Registered only while the screen is resumed, so a reconnect while another screen is on
		// top triggers no request.
		LocalBroadcastManager.getInstance(this).registerReceiver(internetReceiver,
				new IntentFilter(Constant.IsInternetOnCart));
	}

	@Override
	protected void onPause() {
		super.onPause();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(internetReceiver);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so Back does not finish the cart here. The menu opens on top of it
		// instead.
		startActivity(new Intent(this, MenuActivity.class));
	}

	@Override
	public void onProcessStart() {
		try {
			// Called as the request starts. A failure to show the dialog is only logged.
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the tag-based success and failure callbacks act. The others here do nothing.
	 */
	@Override
	public void onSucess(String tag, String response, int counter) {
	}

	@Override
	public void onFailure(String message) {
	}

	@Override
	public void onFailure(String tag, String message) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// isPriceLoaded stays false, so an order tap or a reconnect asks again.
		showCommunicationError();
	}

	@Override
	public void onFailure(String tag, String message, int counter) {
	}

	@Override
	public void onFailure(String tag, int responseCode) {
	}

	/**
	 * One row per cart project: thumbnail, names, price, quantity buttons and remove.
	 */
	private class MyCartAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reads the live list, so notifyDataSetChanged after any change to the list is enough.
			return myCartListItemBeanArray.size();
		}

		@Override
		public MyCartListItemBean getItem(int position) {
			return myCartListItemBeanArray.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every field below is set again on each bind to avoid showing
			// the values of another project.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.mycart_list_item, parent, false);
			}
			final MyCartListItemBean myCartListItemBean = getItem(position);
			ImageView iv_thumbnail = (ImageView) convertView.findViewById(R.id.iv_thumbnail);
			TextView tv_projectName = (TextView) convertView.findViewById(R.id.tv_projectName);
			TextView tv_productName = (TextView) convertView.findViewById(R.id.tv_productName);
			TextView tv_productPrice = (TextView) convertView.findViewById(R.id.tv_productPrice);
			TextView tv_quantity = (TextView) convertView.findViewById(R.id.tv_quantity);
			ImageView iv_minus = (ImageView) convertView.findViewById(R.id.iv_minus);
			ImageView iv_plus = (ImageView) convertView.findViewById(R.id.iv_plus);
			ImageView iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);

			tv_projectName.setText(myCartListItemBean.getProductName());
			String language = pref.getCheckedRadioButtonName(mContext);
			// Any other language falls back to the English product type.
			if (language.equalsIgnoreCase(Constant.LANGUAGE_CODE_DETUCH)) {
				tv_productName.setText(myCartListItemBean.getProductType_DE());
			} else if (language.equalsIgnoreCase(Constant.LANGUAGE_CODE_JAPENESE)) {
				tv_productName.setText(myCartListItemBean.getProductType_JA());
			} else if (language.equalsIgnoreCase(Constant.LANGUAGE_CODE_CHINESE)) {
				tv_productName.setText(myCartListItemBean.getProductType_ZH_TW());
			} else {
				tv_productName.setText(myCartListItemBean.getProductType_EN());
			}
			// The price stays blank until prices are loaded.
			tv_productPrice.setText(isPriceLoaded ? Constant.getAmountWithCurrencyTag(myCartListItemBean.getProductPrice())
					.replace(".", Constant.CURRENCY_SEPERATOR) : "");
			tv_quantity.setText("" + myCartListItemBean.getProductQunty());

			// The default thumbnail goes on first, so a recycled row with no saved cover never
			// keeps another project's image.
			iv_thumbnail.setImageResource(Constant.APP_THUMB_RESOURCE);
			try {
				Bitmap thumbnail = utility.getImageBitmap(mContext, Constant.COVER_THUMBNAIL, myCartListItemBean.getProductName());
				if (thumbnail != null) {
					iv_thumbnail.setImageBitmap(thumbnail);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Prints are ordered by their print counts, not by copies of the project.
			int quantityVisibility = myCartListItemBean.isQantityVisible() ? View.VISIBLE : View.INVISIBLE;
			iv_minus.setVisibility(quantityVisibility);
			iv_plus.setVisibility(quantityVisibility);
			tv_quantity.setVisibility(quantityVisibility);
			iv_minus.setImageResource(R.drawable.cal_minus);
			iv_plus.setImageResource(R.drawable.cal_add);
			iv_delete.setImageResource(R.drawable.top_delecticon);

			// The listeners are replaced on each bind and capture this row's item, not the
			// recycled row's earlier one.
			iv_minus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// At quantity 1 this asks for 0, which changeQuantity ignores.
					changeQuantity(myCartListItemBean, myCartListItemBean.getProductQunty() - 1);
				}
			});
			iv_plus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					changeQuantity(myCartListItemBean, myCartListItemBean.getProductQunty() + 1);
				}
			});
			iv_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showRemoveDialog(myCartListItemBean);
				}
			});
			return convertView;
		}
	}
}
