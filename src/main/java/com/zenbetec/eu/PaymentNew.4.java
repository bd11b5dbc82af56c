package com.zenbetec.eu;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.Database.DataBaseHandler;
import com.android.Network.INetworkListener;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.CouponPojo;
import com.android.beans.JsonOrdersubmitResponce;
import com.android.beans.JsonPaymentStatusResponce;
import com.android.beans.JsonSaveResponce;
import com.android.beans.MyCartListItemBean;
import com.android.parser.JsonOrdersubmitParser;
import com.android.parser.JsonPaymentStatusParser;
import com.android.parser.JsonSaveParser;
import com.android.parser.JsonUpdate_Parser;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import payunity.task.CheckoutIdRequestListener;
import payunity.task.PaymentStatusRequestListener;

/**
 * Checkout screen. Every network reply arrives in onSucess and is routed by its request-type
 * string. The PayUnity checkout-id and payment-status listeners are also implemented here.
 */
public class PaymentNew extends AbstractActivity implements INetworkListener,
		View.OnClickListener, CheckoutIdRequestListener,
		PaymentStatusRequestListener {
	private Context mContext;
	private RelativeLayout rlCoupon, rl_coupancodeview;
	private Button btn_place_order_now;
	private View dividerGray6;
	private TextView tv_product_discount_amount, tv_shiping_discount_amount,
			tv_handling_discount_amount, tv_orderTotal,
			tv_handling_discount_label;
	private EditText et_coupon;
	private LinearLayout ll_invoice_and_payment, ll_top1, ll_top2, ll_top3,
			llinvoice;
	private ProgressDialog progressDialog;
	private DataBaseHandler dataBase;
	/**
	 * Only handlingFee starts at "0". couponApplied and shipping start as null, and shipping is
	 * read with Float.valueOf when an order-submit reply is handled. It must hold a number by
	 * then, or the outer catch ends the reply with nothing further done.
	 */
	private String couponApplied, shipping, handlingFee = "0";
	private double handlingPrice = 0.00;
	private boolean isCouponApply = false, isDisplayCouponAppllied = false;
	/**
	 * upddtaedorderTotalShipAmt is the total after coupon discounts, rounded to decimalPlaces
	 * before it is compared with exactly 0.
	 */
	double orderTotalShipAmt = 0, shippingCharge = 0, handlingCharge = 0,
			discount = 0, upddtaedorderTotalShipAmt = 0;
	private boolean isOrderWithZero = false, isPaymentInvoice;
	private JsonSaveResponce jsonSaveResponce;
	private String orderCode = "", cartId = "";
	private List<MyCartListItemBean> myCartListItemBeanArray = new ArrayList<MyCartListItemBean>();
	private Constant constant;
	private Utility utility;
	/**
	 * Spliced into format patterns, so "2" gives "%.2f".
	 */
	private String decimalPlaces = "2";
	/**
	 * Index of the cart item whose SAVE reply is awaited. Items are saved one at a time, each
	 * reply starting the next save.
	 */
	private int myCartListPosition = 0;
	int orientation;
	private float orderTotalWithShipping = 0.00f;
	private PreferencesUtil pref;
	String isDisplayCouponApply = "false";
	List<CouponPojo> couponPojolist = null;
	private String shippingDiscountAmountStr = "0.0";
	private String paymentMethodOpted = "";

	@Override
	public void onSucess(String requestType, String response) {
		// Cancelled before any routing, so progressDialog must already exist for every reply type.
		progressDialog.cancel();
		try {
			Log.i(this.getClass().getSimpleName(), "response =" + response);
			// The strings must match exactly the request types the calls were sent with. An
			// unmatched type is ignored.
			if (requestType.equals("PAYUNITY_VERIFICATION")) {
				Log.i("PAYUNITY_VERIFICATION", response);
				JSONObject jsonRootObject = new JSONObject(response);

				JSONObject jsonObject2 = jsonRootObject.optJSONObject("data");

				// If "data" is missing, optJSONObject gives null and this line throws. The outer
				// catch then swallows it and no payment status is sent.
				String newResourcePath = jsonObject2.optString("ndc");

				callPaymentStatus(newResourcePath, "payunity",
						"success");

			} else if (requestType
					.equals("PAYUNITY_CHECKOUT_ID")) {
				try {
					JSONObject jsonRootObject = new JSONObject(response);
					// The checkout UI opens only on success. On failure nothing is shown, and the
					// progress dialog is already closed.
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
				JsonPaymentStatusParser parser = new JsonPaymentStatusParser();
				JsonPaymentStatusResponce responce = new JsonPaymentStatusResponce();
				Intent i;
				try {

					responce = parser.parseJsonResponce(response);
					if (responce.isSuccess()) {
						i = new Intent(PaymentNew.this, Thank_You.class);
						// Each cart project is set to status "2" before this screen is left.
						for (int m = 0; m < myCartListItemBeanArray.size(); m++) {
							// Updating Id Of Project Table
							dataBase.updateProjectStatus(
									myCartListItemBeanArray.get(m)
											.getProductName(), "2",
									myCartListItemBeanArray.get(m)
											.getProductCode());
						}
						// The current auth key is stored through saveAuthKeyForUplaodPhoto before
						// the upload service is started below.
						pref.saveAuthKeyForUplaodPhoto(pref.getAuthKey());
						// With NEW_TASK and CLEAR_TOP, the thank-you screen replaces activities
						// above it on the back stack.
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						List<?> imageList = new ArrayList<Object>();
						imageList = dataBase
								.getAllDataOfSpecificOrderCode(pref
										.getOrderCode());
						// The upload row for the saved order code gets the image count in both
						// count arguments and state "Resume". The row is written before the
						// service starts.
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
				JsonOrdersubmitParser parser = new JsonOrdersubmitParser();
				JsonOrdersubmitResponce responce = new JsonOrdersubmitResponce();

				try {
					responce = parser.parseJsonResponce(response);
					Log.i("oder details ", "" + responce);
					if (responce.isSuccess()) {

						// The theme decides which field marks a failed submit: the order code for
						// pink, the cart id for blue. Both are compared with the text "null". A
						// Java null here would throw instead.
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
								// Kept both in fields and in preferences. The PAYMENTSTATUS branch
								// later reads the order code back from preferences.
								orderCode = responce.getOrder();
								cartId = responce.getCartId();
								pref.saveOrderCode(responce.getOrder());
								pref.saveCartId(responce.getCartId());
								// Every item row gets the same order total, addProductPrice() plus
								// shipping. For example, 12.50 + 4.99 is stored as "17.49".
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

								// With a zero total, pink skips the gateways and posts a PayPal
								// "success" status directly. A payment method other than PayUnity
								// or PayPal starts nothing.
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

								if (!isOrderWithZero) {
									// Invoice wins over any gateway choice and is posted as
									// "postpayment".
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
									// Reset after every non-zero attempt, so a later submit does
									// not reuse the invoice choice.
									isPaymentInvoice = false;
								} else {

									// With a zero total, blue goes straight to the thank-you
									// screen without posting any payment status.
									callThankYouScreen();

								}
							}
						}
					} else {
						showErrorDialog(responce.getDetail());
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}
			} else if (requestType.equals("SAVE")) {
				JsonSaveParser parser = new JsonSaveParser();
				jsonSaveResponce = new JsonSaveResponce();
				try {

					jsonSaveResponce = parser.parseJsonResponce(response);
					// Only the reply for the last cart item moves on to coupon or order submit.
					// Earlier replies save the next item.
					if (myCartListPosition == myCartListItemBeanArray.size() - 1) {
						if (myCartListItemBeanArray.get(myCartListPosition)
								.getProductPreview()
								.equalsIgnoreCase("PRINT")
								|| myCartListItemBeanArray
										.get(myCartListPosition)
										.getProductPreview()
										.equalsIgnoreCase(
												"POLAROID")) {
							// When coupon display is enabled and a coupon was applied, the coupon
							// is reapplied and no order submit starts from this reply.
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
						myCartListPosition++;
						if (myCartListItemBeanArray.get(myCartListPosition)
								.getProductPreview()
								.equalsIgnoreCase("PRINT")) {
							// ImageCountAndType must have at least four comma-separated fields,
							// because indices 2 and 3 are read. If both are "0", nothing is called
							// and the save chain stops here.
							String[] imagecount = myCartListItemBeanArray.get(
									myCartListPosition).getImageCountAndType()
									.split(",");
							// When both counts are non-zero, splitPrintObjects is used instead of
							// callSave.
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

					// Any failure while chaining saves clears the invoice choice.
					isPaymentInvoice = false;

				}

			} else if (requestType
					.equals("APPLY_COUPON")) {
				try {
					shippingDiscountAmountStr = "0.0f";
					Log.i(this.getClass().getSimpleName(), "response ="
							+ response);
					JsonUpdate_Parser parser = new JsonUpdate_Parser();
					couponApplied = et_coupon.getText().toString();
					couponPojolist = parser.parseCouponPojoArray(response, this);
					SharedPreferences preferences = getSharedPreferences(
							Constant.COUPON_PREF, Context.MODE_PRIVATE);
					String applyPromoProduct = preferences
							.getString(Constant.APPLY_PROMO_PRODUCT, "");
					String applyOn = preferences.getString(Constant.APPLY_ON,
							"");

					// get(0) throws on an empty list, which the catch below swallows, leaving the
					// view unchanged. The first entry alone decides success and the message shown.
					if (couponPojolist != null
							&& couponPojolist.get(0).isSuccess()) {
						double hadlingDisc = 0;
						double shippingDisc = 0;
						double productDisc = 0;
						// discount and handlingPrice are fields that are not reset in this method,
						// so each successful reply adds to their earlier values.
						for (int i = 0; i < couponPojolist.size(); i++) {
							if (!couponPojolist.get(i).getCouponDiscount()
									.isEmpty()) {
								// String.format uses the default locale, so the comma is swapped
								// back before parsing. For example, 3.456 formats as "3,46" in a
								// German locale and parses as 3.46.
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
								// Shipping and handling discounts are normalised by replacing
								// Constant.CURRENCY_SEPERATOR rather than a comma.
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

						et_coupon.setText("");

						if (!couponPojolist.get(0).getMessage().isEmpty()) {
							showSuccessDialog(couponPojolist.get(0)
									.getMessage());
						}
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

						// The handling row shows only when the discount covers the whole handling
						// charge. For example, with a charge of 1.50, a discount of 1.50 shows and
						// 1.00 stays hidden.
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

						// Sets the shipping discount text again, rounded to decimalPlaces,
						// replacing the unrounded text set just above.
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

						// Runs after the handling block above, so productDisc decides the final
						// visibility of the handling row and its label.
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

						// Promo pricing applies only when APPLY_PROMO_PRODUCT is "Yes" and
						// APPLY_ON is "List". Otherwise the plain product price is the base, and
						// shipping is added in either case.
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

						// For example, 20.00 - (5.00 + 4.99 + 0.00) = 10.01, rounded to
						// decimalPlaces before display.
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

						// An exact zero after rounding shows the place-order button in place of
						// the payment choices.
						if (upddtaedorderTotalShipAmt == 0) {
							btn_place_order_now.setVisibility(View.VISIBLE);
							btn_place_order_now.setText(utility.getString(Constant.payment_placeorder_button_label,pref.getCheckedRadioButtonName(mContext)));
							ll_invoice_and_payment.setVisibility(View.GONE);
						} else {
							btn_place_order_now.setVisibility(View.GONE);
							ll_invoice_and_payment.setVisibility(View.VISIBLE);
						}
						isCouponApply = true;
						// In landscape the payment options always stay visible, invoice is hidden
						// on a zero total, and the coupon entry is hidden.
						if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
							ll_invoice_and_payment.setVisibility(View.VISIBLE);
							if (upddtaedorderTotalShipAmt == 0) {
								llinvoice.setVisibility(View.GONE);
								ll_invoice_and_payment.setWeightSum(1);
							}
							rl_coupancodeview.setVisibility(View.GONE);
							rlCoupon.setVisibility(View.GONE);
						}
						// Runs after the landscape block, so rlCoupon ends up visible in every
						// orientation.
						rlCoupon.setVisibility(View.VISIBLE);
					} else if (couponPojolist != null
							&& !couponPojolist.get(0).isSuccess()) {

						// On a rejected coupon, the error is shown, every discount row is hidden
						// and the total returns to orderTotalShipAmt.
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
						isCouponApply = false;
						couponApplied = "";
					} else {
						// A null list is handled like a rejection, but no message is shown.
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
				// Uses the SAVE reply kept in jsonSaveResponce. If no SAVE reply has arrived, it
				// is null and the outer catch ends the reply.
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

}
