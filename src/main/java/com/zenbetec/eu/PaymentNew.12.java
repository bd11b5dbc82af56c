package com.zenbetec.eu;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import com.android.Network.INetworkListener;
import com.android.Network.NetworkRequest;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.PrintXmlParser;
import com.android.Util.Utility;
import com.android.beans.JsonProductInfoResponce;
import com.android.beans.JsonProductInfo_ProductzonePojo;
import com.android.beans.LayoutPojo;
import com.android.beans.MyCartListItemBean;
import com.android.beans.PagePojo;
import com.android.beans.SettingPojo;
import com.android.beans.Setting_Barcode_Bean;
import com.android.beans.Setting_BindingType_Bean;
import com.android.beans.Setting_ProductDetails_Bean;
import com.android.beans.TemplatePojo;
import com.zentero.mobile.connect.checkout.meta.CheckoutSettings;
import com.zentero.mobile.connect.checkout.meta.CheckoutSkipCVVMode;
import com.zentero.mobile.connect.provider.Connect;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import payunity.common.PayUnityConstants;
import payunity.receiver.CheckoutBroadcastReceiver;
import payunity.task.CheckoutIdRequestListener;
import payunity.task.PaymentStatusRequestAsyncTask;
import payunity.task.PaymentStatusRequestListener;

public class PaymentNew extends AbstractActivity implements INetworkListener,View.OnClickListener,CheckoutIdRequestListener, PaymentStatusRequestListener{
	private List<MyCartListItemBean> myCartListItemBeanArray = new ArrayList<MyCartListItemBean>();
	private GlobalState globalState;
	private Context mContext;
	private PreferencesUtil pref;
	private Constant constant;
	private Utility utility;
	public static int[] printQuantity = new int[2];
	private static int[] printPages = new int[2];
	private PrintXmlParser printXmlParser;
	private String[] printXmlStrArr = new String[2];
	private Document docIdeal;
	private Document docClassic;
	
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
			// A single-button dialog, so the cancel button is hidden.
			btn_cancel.setVisibility(View.GONE);
			btn_ok.setBackgroundResource(R.drawable.dialog_btn_full_blue);

			btn_ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Confirming returns to the cart, clearing activities above it, and finishes
					// this screen. Dismissing with back only closes the dialog.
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
	 * Exceptions are caught, so a template is always returned, possibly without settings or
	 * layout.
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

			// The template size is fixed at "15" whatever the product dimensions are.
			template.setTemplateHeihgt("15");
			template.setTemplateWidth("15");
			template.setSettingPojo(settingPojo);
			template.setLayoutPojo(layoutPojo);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return template;

	}
	
	
	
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
	
	private SettingPojo setSettingPojo(String prevName,
			String height, String width, int totalPage) {
		// If an exception is thrown after construction, the partly filled object is still
		// returned.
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
	
	private void splitPrintObjects(int nodeListIndex) {
		// The counters are static and are only incremented in splitXMLNodes, so they must be
		// zeroed before each split.
		printPages[0] = 0;
		printPages[1] = 0;
		printQuantity[0] = 0;
		printQuantity[1] = 0;
		splitXMLNodes(nodeListIndex);

		int totalQuantity = printQuantity[0] + printQuantity[1];

		float price = Float.parseFloat(myCartListItemBeanArray
				.get(nodeListIndex).getProductPrice());
		// Per-unit price used to divide the item's price between the two parts. For example, price
		// 10 with quantities 3 and 2 gives 2 per unit, so the var="true" part costs 6 and the
		// var="false" part costs 4.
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

		// Read the album code before the same bean is given a new UUID below, so the var="true"
		// part built at the end keeps the original code.
		String albumCode = myCartListItemBeanArray.get(nodeListIndex)
				.getAlbumCode();
		MyCartListItemBean MyCartListItemBeanall = new MyCartListItemBean();

		// This is the cart item already stored at nodeListIndex, not a copy, so the new bean above
		// is discarded. The same object gets a fresh album code and is inserted again at
		// nodeListIndex + 1 to hold the var="false" part.
		MyCartListItemBeanall = myCartListItemBeanArray.get(nodeListIndex);
		MyCartListItemBeanall.setAlbumCode(UUID.randomUUID().toString()
				.toUpperCase());

		MyCartListItemBeanall.setNoOfPhotos("" + printQuantity[1]);
		MyCartListItemBeanall.setProductXML(printXmlStrArr[1]);
		// Field 2 is 0 here, and field 3 is 0 in the string built for the other part, so
		// printSplittingCalculation never splits either part again when its loop reaches the
		// inserted item.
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
			// A failure while copying the setting node is swallowed, so the layout and template
			// nodes are still built.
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
				// Pages with var="true" go to docIdeal and count in slot 0. Pages with var="false"
				// go to docClassic and count in slot 1. Any other value is left out of both
				// documents.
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
			// Slot 0 holds the var="true" XML and slot 1 the var="false" XML. If an exception is
			// thrown earlier, these fields keep the values from the previous call.
			printXmlStrArr[0] = printXmlParser.getPrintXml(docIdeal);
			printXmlStrArr[1] = printXmlParser.getPrintXml(docClassic);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	private float shippingChargeNew() {
		float shippingChargeReturn = 0f;
		Map<String, MyCartListItemBean> shippingHash = new HashMap<String, MyCartListItemBean>();
		// For each shipping group, keep the item with the highest first price from productzone
		// entry 0. On a tie the earlier item stays. Every item needs a non-empty productzone list.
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
			// The kept item pays its first price once plus the additional price for each further
			// unit. For example, first price 5, additional price 2 and quantity 3 give 5 + 2 * 2 =
			// 9.
			shippingChargeReturn = shippingChargeReturn
					+ ((additionalPrice * (shippingHash.get(key)
							.getProductQunty() - 1)) + (firstPrice));

			for (int j = 0; j < myCartListItemBeanArray.size(); j++) {
				JsonProductInfoResponce jpir_obj = myCartListItemBeanArray
						.get(j).getJsonProductInfoResponce();
				// Items whose name matches the kept item only get its first price recorded, and
				// add nothing more to the total. Other items in the group are charged their
				// additional price for every unit. For example, 1.5 with quantity 2 gives 3.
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

	private void printSplittingCalculation() {

		// size() is read on every pass, so items inserted by splitPrintObjects are visited too.
		for (int i = 0; i < myCartListItemBeanArray.size(); i++) {
			if (myCartListItemBeanArray.get(i).getProductPreview()
					.equalsIgnoreCase("PRINT")) {
				String imageCountType = myCartListItemBeanArray.get(i)
						.getImageCountAndType();
				String[] imageCountTypeArr = imageCountType.split(",");
				// The image count string must have at least four comma-separated fields. An item
				// is split only when fields 2 and 3 are both non-zero.
				if (!imageCountTypeArr[2].equals("0")
						&& !imageCountTypeArr[3].equals("0")) {
					splitPrintObjects(i);
				}
			}
		}
		boolean isFirstObjInCart = true;
		boolean isFisrtHandling = true;
		// Among PRINT and POLAROID items, only the first one with a positive shipping price keeps
		// it, and every later one is set to 0.0. Items before it keep their own value. Handling is
		// tracked the same way but separately.
		for (int i = 0; i < myCartListItemBeanArray.size(); i++) {
			if (myCartListItemBeanArray.get(i).getProductPreview()
					.equalsIgnoreCase("PRINT")
					|| myCartListItemBeanArray.get(i).getProductPreview()
							.equalsIgnoreCase("POLAROID")) {

				// add Shipping
				if (isFirstObjInCart) {
					// The shipping and handling prices must parse as numbers. A parse failure here
					// is not caught.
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

	private void openCheckoutUI(String checkoutId) {
		try {
			CheckoutSettings checkoutSettings = createCheckoutSettings(checkoutId);
			// The German locale is forced only for the HF-DE and HF-AT OEM codes.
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

			// The request code 242 is the one a result handler must compare against.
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
		// Uses the live provider mode and skips the CVV prompt for stored cards.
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
		PaymentStatusRequestAsyncTask statusTask = new PaymentStatusRequestAsyncTask(this);
		statusTask.execute(resourcePath);
	}

	@Override
	public void onCheckoutIdReceived(String checkoutId) {
	}
	private String resourcePath = "";
	@Override
	public void onPaymentStatusReceived(String status) {
		if ("OK".equals(status)) {
			return;
		}else{
			callPayUnityVerification(status);
		}
	}
	
	private void callPayUnityVerification(String resource){
		try {
			String paymentProcessUrl = new Utility().PAYMENT_VERIFY_URL;
			// The resource path must contain "/payment". For example, "/v1/checkouts/ABC/payment"
			// yields checkout id "ABC". Otherwise substring throws, and the exception is caught
			// below, so no request is sent.
			String checkoutId = resource.substring(0, resource.indexOf("/payment"));
			checkoutId = checkoutId.replace("/v1/checkouts/", "");
			
			JSONObject resourceObj = new JSONObject();
			resourceObj.put("application", "IPHONE_APP");
			
			JSONObject dataObj = new JSONObject();
			dataObj.put("oemCode", Constant.OEM);
			dataObj.put("checkoutId", checkoutId);
			resourceObj.put("data", dataObj);
			
			NetworkRequest netWorkRequest = new NetworkRequest(paymentProcessUrl, resourceObj.toString(), this, "PAYUNITY_VERIFICATION");
			// From API 11 on, the request runs on the thread pool instead of the serial AsyncTask
			// executor.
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
			String scheme = intent.getScheme();
			return getResources().getString(R.string.shopperurl_callback)
					.equals(scheme) ;
		}

		@Override
		protected void onNewIntent(Intent intent) {
			super.onNewIntent(intent);
			// Store the new intent so that later getIntent() calls return it instead of the one
			// that started the activity.
			setIntent(intent);

			// if the intent is a request for a custom URL scheme
			// we have to send a second request to get the payment status
			
			if (resourcePath != null && hasCallbackScheme(intent)) {
				requestPaymentStatus(resourcePath);
			} 
		}
}
