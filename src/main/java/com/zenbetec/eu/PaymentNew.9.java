package com.zenbetec.eu;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.Database.DataBaseHandler;
import com.android.Network.INetworkListener;
import com.android.Network.NetworkRequest;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.CouponPojo;
import com.android.beans.JsonProductInfoResponce;
import com.android.beans.JsonProductInfo_CasesPojo;
import com.android.beans.JsonProductInfo_CoverPojo;
import com.android.beans.JsonProductInfo_EnvelopePojo;
import com.android.beans.JsonProductInfo_PaperPojo;
import com.android.beans.MyCartListItemBean;
import com.android.beans.UserDataBean;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import payunity.task.CheckoutIdRequestListener;
import payunity.task.PaymentStatusRequestListener;

/**
 * Activity that builds the order-submit JSON for the current cart and starts it through
 * NetworkRequest, with itself as the INetworkListener. It also implements the PayUnity checkout-id
 * and payment-status listener interfaces.
 */
public class PaymentNew extends AbstractActivity implements INetworkListener, View.OnClickListener,
		CheckoutIdRequestListener, PaymentStatusRequestListener
{

	/**
	 * Rounded float copy of the order total, taken at the start of callOrderSubmit. It is a
	 * separate field from the double PaidAmount below, which differs only in case.
	 */
	private float paidAmount;
	private Context mContext;
	private DataBaseHandler dataBase;
	private String shipping;
	private boolean isPaymentInvoice;
	private PreferencesUtil pref;
	private Utility utility;
	private Constant constant;
	private UserDataBean userDataResponce;
	/**
	 * Starts as "0" so Float.valueOf(handlingFee) parses when no fee has been stored. A
	 * non-numeric value sends "" as the per-item handling. Where the value is read outside those
	 * small try blocks, it aborts the submit through the outer catch.
	 */
	private String handlingFee = "0";
	private boolean isCouponApply = false;
	/**
	 * Coupon amount sent as couponAmount. It is subtracted from the paid amount together with the
	 * summed shipping and handling discounts.
	 */
	double discount = 0.00;
	/**
	 * Total used for paidAmount when isCouponApply is true. callOrderSubmit overwrites it with the
	 * newly computed PaidAmount each time a body is built.
	 */
	double upddtaedorderTotalShipAmt = 0;
	private double PaidAmount = 0.00;
	private List<MyCartListItemBean> myCartListItemBeanArray = new ArrayList<MyCartListItemBean>();
	private String couponApplied;
	/**
	 * Digits after the decimal point for every "%." + decimalPlaces + "f" pattern. With "2" the
	 * pattern is "%.2f", so 3.5f becomes "3.50". String.format uses the default locale for the
	 * separator.
	 */
	private String decimalPlaces = "2";
	/**
	 * Shipping keys are plain ("firstName", "zip"), while billing keys carry a "_billing" suffix.
	 * An empty billing map makes the pink request reuse the shipping values for billing.
	 */
	private Map<String, String> nameValuePairShipping = new HashMap<String, String>();
	private Map<String, String> nameValuePairBilling = new HashMap<String, String>();
	/**
	 * Total used for paidAmount when no coupon is applied. It is reassigned together with
	 * upddtaedorderTotalShipAmt.
	 */
	private float orderTotalWithShipping = 0;
	/**
	 * Stays null until assigned. The per-item checks treat null like an empty list. The discount
	 * summation calls size() directly, so a null list reaches that block's catch and sends empty
	 * discount strings.
	 */
	List<CouponPojo> couponPojolist = null;
	/**
	 * After the summation loop this holds the last coupon of couponPojolist.
	 */
	CouponPojo couponPojo = null;


	/**
	 * Builds the order body for the cart and starts the request asynchronously, but only when
	 * online. THEME_BLUE posts to MULTI_ORDER_URL with tag "MULTI_ORDERSUBMIT", and THEME_PINK
	 * posts to ORDERSUBMIT_URL with tag "ORDERSUBMIT". Any other theme sends nothing and shows
	 * nothing. An exception inside a branch's outer try also ends it with no request and no
	 * message.
	 */
	private void callOrderSubmit()
	{

		if (utility.isOnline(mContext))
		{
			String requestBody ="";
			try
			{
				// These fields hold whatever values they had on entry. This method reassigns them
				// only after the request body is built, so paidAmount is never derived from the
				// total computed further down in the same call.
				if (isCouponApply)
				{
					// "#.##" keeps at most two decimals and drops trailing zeros: 19.987 formats
					// as "19.99" and 5.5 as "5.5", which Float.valueOf reads back. The format
					// follows the default locale. Where the decimal separator is a comma, the text
					// does not parse and the catch below leaves paidAmount unchanged.
					DecimalFormat df = new DecimalFormat("#.##");

					paidAmount = Float.valueOf(df.format(upddtaedorderTotalShipAmt)).floatValue();
				}
				else
				{
					DecimalFormat df = new DecimalFormat("#.##");
					paidAmount = Float.valueOf(df.format(orderTotalWithShipping)).floatValue();
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			// Coupon and promo flags come from COUPON_PREF. Missing keys read as "", which matches
			// none of the "Yes", "List", "PERCENT" or "AMOUNT" checks below.
			SharedPreferences sharedPreferences = getSharedPreferences(Constant.COUPON_PREF, Context.MODE_PRIVATE);
			String promoApplied = sharedPreferences.getString(Constant.APPLY_PROMO_PRODUCT, "");
			String applyOn = sharedPreferences.getString(Constant.APPLY_ON, "");

			if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE)
			{
				try
				{

					String couponType = sharedPreferences.getString(Constant.COUPON_TYPE, "");
					// Create HTTP request for order submit
					JSONArray jsonArrayItem = new JSONArray();

					// items always equals i, so jsonArrayItem.put(items, ...) appends in cart
					// order. totalPrints and totalImages are the order-level counts sent after the
					// loop.
					int items = 0;
					int totalPrints = 0;
					int totalImages = 0;
					for (int i = 0; i < myCartListItemBeanArray.size(); i++)
					{
						JSONObject jsonOject = new JSONObject();

						MyCartListItemBean myCartListItemBean = myCartListItemBeanArray.get(i);
						JsonProductInfoResponce jsonProductInfoResponce = myCartListItemBean
								.getJsonProductInfoResponce();
						// putOpt leaves the key out when the value is null.
						jsonOject.putOpt("listPriceDate", jsonProductInfoResponce.getListPriceDate());
						try
						{

							if (!(couponPojolist == null) && couponPojolist.size() > 0)
							{
								// Every coupon with this album code is visited, so if several
								// match, the last one's values win. If the list is non-empty but
								// no album matches, or the coupon type is neither PERCENT nor
								// AMOUNT, the three discount keys are left out of the item.
								for (int j = 0; j < couponPojolist.size(); j++) {

									if (couponPojolist.get(j).getAlbumCode().equals
											(myCartListItemBean.getAlbumCode()))
									{
										CouponPojo albumCoupon = couponPojolist.get(j);
										// PERCENT coupons send their own discounts formatted to
										// two places. AMOUNT coupons send "0" per item, while all
										// coupons still count in the order-level discount sums
										// after the loop.
										if (couponType.equalsIgnoreCase("PERCENT"))
										{
											jsonOject.putOpt("couponDiscount",
													String.format("%." + decimalPlaces + "f", (Float.parseFloat
															(albumCoupon.getCouponDiscount()))));

											jsonOject.putOpt("shippingDiscount", String.format("%." + decimalPlaces + "f", (Float.parseFloat
													(albumCoupon.getShippingDiscount()))));

											jsonOject.putOpt("handlingDiscount", String.format("%." + decimalPlaces + "f", (Float.parseFloat
													(albumCoupon.getHandlingDiscount()))));
										}
										else
										{
											if (couponType.equalsIgnoreCase("AMOUNT"))
											{
												jsonOject.putOpt("couponDiscount", "0");
												jsonOject.putOpt("shippingDiscount", "0");
												jsonOject.putOpt("handlingDiscount", "0");
											}
										}

									}
								}

							}
							else
							{
								jsonOject.putOpt("couponDiscount", "");
								jsonOject.putOpt("shippingDiscount", "");
								jsonOject.putOpt("handlingDiscount", "");
							}
						}
						catch (Exception Ec)
						{
							jsonOject.putOpt("couponDiscount", "");
							jsonOject.putOpt("shippingDiscount", "");
							jsonOject.putOpt("handlingDiscount", "");
						}

						// A stored print count wins. Otherwise a positive quantity stands in for
						// it, and with neither the item adds nothing.
						if (myCartListItemBean.getTotalMprints() > 0)
						{
							totalPrints += myCartListItemBean.getTotalMprints();

						}
						else
						{
							if (myCartListItemBean.getProductQunty() > 0)
							{
								totalPrints += myCartListItemBean.getProductQunty();
								// Writing the quantity back into the bean means later
								// getTotalMprints() calls for this item divide by the quantity
								// instead of zero. For example, with 0 prints and a quantity of 4,
								// totalPrints grows by 4, and the per-print values below are
								// divided by 4. The change stays in the bean after this call.
								myCartListItemBean.setTotalMprints(myCartListItemBean.getProductQunty());
							}
						}

						jsonOject.putOpt("productCode", jsonProductInfoResponce.getProjectCode());
						jsonOject.put("albumCode", myCartListItemBean.getAlbumCode());
						// This is float division, so a quantity of zero gives Infinity or NaN
						// instead of an exception, and "%.2f" prints that as text. Example:
						// "24.00" over a quantity of 3 is 8.0, sent as "8.00". A non-numeric
						// product price throws into the outer catch, and no request is sent.
						float unitPrice = Float.valueOf(myCartListItemBean.getProductPrice()) /
								myCartListItemBean.getProductQunty();

						List<JsonProductInfo_CoverPojo> jsonProductInfo_CoverPojoArary = jsonProductInfoResponce.getCoverPojo();

						// A null cover list sends an empty code and price, and an empty non-null
						// list sends neither key. Otherwise only the first cover is used.
						if (jsonProductInfo_CoverPojoArary != null)
						{
							if (jsonProductInfo_CoverPojoArary.size() > 0)
							{
								jsonOject.put("coverCode", jsonProductInfo_CoverPojoArary.get(0).getCoverCode());

								jsonOject.put("coverPrice", String.format("%." + decimalPlaces + "f",
										(Float.valueOf(jsonProductInfo_CoverPojoArary.get(0).getCoverPriceString()))));
							}
						}
						else
						{
							jsonOject.put("coverCode", "");
							jsonOject.put("coverPrice", "");
						}
						List<JsonProductInfo_PaperPojo> jsonProductInfo_PaperPojoArr =
								jsonProductInfoResponce.getPaperPojo();
						if (jsonProductInfo_PaperPojoArr != null && jsonProductInfo_PaperPojoArr.size() > 0)
						{
							// The first paper whose code equals the item's paper code, ignoring
							// case, is sent. With no match, neither paper key is set.
							for (int j = 0; j < jsonProductInfo_PaperPojoArr.size(); j++)
							{
								if ((jsonProductInfo_PaperPojoArr.get(j).getPaperCode().equalsIgnoreCase(myCartListItemBean
										.getPaperCode()))
										|| (jsonProductInfo_PaperPojoArr.get(j).getPaperCode().equalsIgnoreCase(myCartListItemBean.getPaperCode())))
								{
									jsonOject.putOpt("paperCode", jsonProductInfo_PaperPojoArr
											.get(j).getPaperCode());
									jsonOject.put("paperPrice", String.format("%." + decimalPlaces + "f",
											(Float.parseFloat(jsonProductInfo_PaperPojoArr.get(j).getPaperPrice()))));
									break;
								}
							}
						}
						else
						{
							jsonOject.put("paperCode", "");
							jsonOject.put("paperPrice", "");
						}
						List<JsonProductInfo_CasesPojo> jsonProductInfo_CasesPojoArr =
								jsonProductInfoResponce.getCasesPojo();
						// Only the first case entry is sent. A null or empty list sends empty
						// strings.
						if (jsonProductInfo_CasesPojoArr != null && jsonProductInfo_CasesPojoArr.size() > 0)
						{
							jsonOject.put("caseCode", jsonProductInfo_CasesPojoArr.get(0)
									.getCaseCode());
							jsonOject.put("casePrice", String.format("%." + decimalPlaces + "f",
									(Float.parseFloat(jsonProductInfo_CasesPojoArr.get(0).getCasePriceString()))));
						}
						else
						{
							jsonOject.put("caseCode", "");
							jsonOject.put("casePrice", "");
						}
						List<JsonProductInfo_EnvelopePojo> jsonProductInfo_EnvelopePojo =
								jsonProductInfoResponce.getEnvelopePojo();
						// This list is used without a null check, so the item must carry an
						// envelope list. A null list throws, and the outer catch ends the submit
						// with nothing sent. Matching then works like the paper lookup above: the
						// first code equal ignoring case wins, and no match leaves both keys out.
						if (jsonProductInfo_EnvelopePojo.size() > 0)
						{
							for (int j = 0; j < jsonProductInfo_EnvelopePojo.size(); j++)
							{
								if ((jsonProductInfo_EnvelopePojo.get(j).getEnvelopesCode()
										.equalsIgnoreCase(myCartListItemBean.getEnvelopeCode()))
										|| (jsonProductInfo_EnvelopePojo.get(j).getEnvelopesCode()
										.equalsIgnoreCase(myCartListItemBean.getEnvelopeCode())))
								{
									jsonOject.put("envelopesCode", jsonProductInfo_EnvelopePojo
											.get(j).getEnvelopesCode());
									jsonOject.put("envelopesPrice", String.format("%." + decimalPlaces + "f",
											(Float.parseFloat(jsonProductInfo_EnvelopePojo.get(j)
													.getEnvelopePriceString()))));
									break;
								}
							}

						}
						else
						{
							jsonOject.put("envelopesCode", "");
							jsonOject.put("envelopesPrice", "");
						}
						// A cart of exactly one item with more than one unit or print sends the
						// order-level shipping value. A single one-unit item, and every item of a
						// multi-item cart, sends its own shipping price instead. Either value must
						// parse as a number, or the outer catch stops the submit.
						if (myCartListItemBeanArray.size() == 1)
						{
							if (myCartListItemBean.getProductQunty() > 1 || myCartListItemBean
									.getTotalMprints() > 1)
							{
								jsonOject.put("shipping", String.format("%." + decimalPlaces + "f",
										(Float.valueOf(shipping))));
							}
							else
							{
								jsonOject.put("shipping", String.format("%." + decimalPlaces + "f",
										(Float.valueOf(myCartListItemBean.getShippingPrice()))));
							}

						}
						else
						{
							jsonOject.put("shipping", String.format("%." + decimalPlaces + "f",
									(Float.valueOf(myCartListItemBean.getShippingPrice()))));
						}
						// Handling follows the same rule, using handlingFee for the order-level
						// value. A value that does not parse sends "" for handling, and the submit
						// continues.
						if (myCartListItemBeanArray.size() == 1)
						{
							if (myCartListItemBean.getProductQunty() > 1 || myCartListItemBean
									.getTotalMprints() > 1)
							{
								try
								{
									jsonOject.put("handling", String.format("%." + decimalPlaces + "f",
											(Float.valueOf(handlingFee))));
								}
								catch (Exception e)
								{
									e.printStackTrace();

									jsonOject.put("handling", "");
								}
							}
							else
							{
								try
								{
									jsonOject.put("handling", String.format("%." + decimalPlaces + "f",
											(Float.valueOf(myCartListItemBean.getHandlingPrice()))));
								}
								catch (Exception e)
								{
									e.printStackTrace();

									jsonOject.put("handling", "");
								}
							}
						}
						else
						{
							try
							{
								jsonOject.put("handling", String.format("%." + decimalPlaces + "f",
										(Float.valueOf(myCartListItemBean.getHandlingPrice()))));
							}
							catch (Exception e)
							{
								e.printStackTrace();

								jsonOject.put("handling", "");
							}
						}


						// Default unit price for the item. The pricing branches below may
						// overwrite it with a per-print or promo-based value.
						jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice));
						if (myCartListItemBean.isPhotoEnhancement())
						{
							jsonOject.put("isOptimize", "yes");
						}
						else
						{
							jsonOject.put("isOptimize", "no");
						}
						if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
						{

							// With a list promo active and a promo id present, the count and price
							// keys are written only inside the coupon loop, and only for coupons
							// whose album code matches this item. An item without such a coupon
							// keeps only the keys set above and adds nothing to totalImages.
							if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
									.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
							{
								jsonOject.put("promoId", jsonProductInfoResponce.getPromoId());

								// Coupon code work for price change
								try
								{

									if (!(couponPojolist == null) && couponPojolist.size() > 0)
									{
										for (int j = 0; j < couponPojolist.size(); j++) {

											if (couponPojolist.get(j).getAlbumCode().equals(myCartListItemBean.getAlbumCode()))
											{
												// A zero or negative coupon discount sends the promo
												// price. promoUnitPrice is the promo-info price over
												// the print count: "12.00" over 6 prints gives
												// "2.00".
												if (Float.parseFloat(couponPojolist.get(j).getCouponDiscount()) <= 0)
												{
													if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
															.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
													{
														jsonOject.put("promoPrice", String.format("%." + decimalPlaces + "f", Float.parseFloat(myCartListItemBean.getPramoinfoproductPrice())));
														jsonOject.put("promoUnitPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getPramoinfoproductPrice())) / myCartListItemBean.getTotalMprints()));
													}
													else
													{
														jsonOject.put("promoPrice", String.format("%." + decimalPlaces + "f", Float.parseFloat(myCartListItemBean.getProductPrice())));
														jsonOject.put("promoUnitPrice", String.format("%." + decimalPlaces + "f", (unitPrice) / myCartListItemBean.getTotalMprints()));
													}
													// PRINT and POLAROID items count by prints. quantity
													// is the print count, totalImages grows by the photo
													// count, and total is the price per print: "6.00"
													// for 20 prints gives "0.30". A non-numeric photo
													// count throws into the empty coupon-loop catch, and
													// the item keeps whatever keys it already has.
													if (myCartListItemBean.getProductPreview().equalsIgnoreCase("PRINT") ||
															myCartListItemBean.getProductPreview().equalsIgnoreCase("POLAROID"))
													{
														totalImages += Integer.parseInt(myCartListItemBean.getNoOfPhotos());
														jsonOject.put("totalImages", myCartListItemBean.getNoOfPhotos());
														jsonOject.put("totalPrints", myCartListItemBean.getTotalMprints());
														jsonOject.put("quantity", myCartListItemBean.getTotalMprints());
														jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice
																()) / myCartListItemBean.getTotalMprints())));

														if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
														{
															if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
																	.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
															{

																jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
																// Here unitPrice is divided twice, first by quantity
																// and then by print count. Price "24.00", quantity 1
																// and 12 prints give 24 / 1 / 12 = "2.00".
																jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
															}
															else
															{
																jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
																jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
															}
														}
														else
														{
															jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
															jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
														}
													}
													else
													{
														// Other products take their image count from the
														// database by product name, and quantity is the unit
														// count.
														int counts = dataBase.getTotalImages(myCartListItemBean
																.getProductName());
														totalImages += counts;
														jsonOject.put("totalImages", counts);
														jsonOject.put("totalPrints", myCartListItemBean.getTotalMprints());
														jsonOject.put("quantity", myCartListItemBean.getProductQunty());
														jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float
																.parseFloat(myCartListItemBean.getProductPrice()))));

														if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
														{
															if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
																	.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
															{

																// The promo-info price counts per unit here: "9.99"
																// with quantity 3 gives projectPrice "29.97" and
																// unitPrice "9.99".
																jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getPramoinfoproductPrice()) * myCartListItemBean.getProductQunty())));

																jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																		.getPramoinfoproductPrice()))));
															}
															else
															{
																jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
																jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (unitPrice)));
															}
														}
														else
														{
															jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
															jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (unitPrice)));
														}
													}
												}
												else
												{
													// A positive coupon discount sends no promoPrice or
													// promoUnitPrice. For prints with a promo id, total,
													// projectPrice and unitPrice come from the
													// promo-info price.
													if (myCartListItemBean.getProductPreview().equalsIgnoreCase("PRINT") ||
															myCartListItemBean.getProductPreview().equalsIgnoreCase("POLAROID"))
													{
														totalImages += Integer.parseInt(myCartListItemBean.getNoOfPhotos());
														jsonOject.put("totalImages", myCartListItemBean.getNoOfPhotos());
														jsonOject.put("totalPrints", myCartListItemBean.getTotalMprints());
														jsonOject.put("quantity", myCartListItemBean.getTotalMprints());
														if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
														{
															if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
																	.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
															{

																jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																		.getPramoinfoproductPrice()) / myCartListItemBean.getTotalMprints())));


																jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																		.getPramoinfoproductPrice()))));
																jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																		.getPramoinfoproductPrice()) / myCartListItemBean.getTotalMprints())));
															}
															else
															{
																jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																		.getProductPrice()) / myCartListItemBean.getTotalMprints())));


																jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																		.getPramoinfoproductPrice()) * myCartListItemBean
																		.getProductQunty())));
																jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																		.getPramoinfoproductPrice()))));
															}
														}
														else
														{
															jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																	.getProductPrice()) / myCartListItemBean.getTotalMprints())));


															jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																	.getProductPrice()))));
															jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
														}
													}
													else
													{
														int counts = dataBase.getTotalImages(myCartListItemBean
																.getProductName());
														totalImages += counts;
														jsonOject.put("totalImages", counts);
														jsonOject.put("totalPrints", myCartListItemBean.getTotalMprints());
														jsonOject.put("quantity", myCartListItemBean.getProductQunty());
														// Here total is the price per unit: "30.00" for
														// quantity 2 gives "15.00".
														jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																.getProductPrice()) / myCartListItemBean.getProductQunty())));
														if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
														{
															if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
																	.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
															{

																jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																		.getPramoinfoproductPrice()))));

																// Here the promo-info price is split across units:
																// "30.00" with quantity 2 gives unitPrice "15.00".
																jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																		.getPramoinfoproductPrice()) / myCartListItemBean.getProductQunty())));
															}
															else
															{
																jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
																jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (unitPrice)));
															}
														}
														else
														{
															jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
															jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (unitPrice)));
														}
													}
												}

											}
										}

									}

								}
								catch (Exception e)
								{
									// The item keeps the prices already set for it
								}

							}
							else
							{
								// A list promo without a promo id sends the regular prices. This
								// parseInt is outside the inner try, so a bad photo count ends the
								// whole submit.
								if (myCartListItemBean.getProductPreview().equalsIgnoreCase("PRINT") ||
										myCartListItemBean.getProductPreview().equalsIgnoreCase("POLAROID"))
								{
									totalImages += Integer.parseInt(myCartListItemBean.getNoOfPhotos());
									jsonOject.put("totalImages", myCartListItemBean.getNoOfPhotos());
									jsonOject.put("totalPrints", myCartListItemBean.getTotalMprints());
									jsonOject.put("quantity", myCartListItemBean.getTotalMprints());
									jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice
											()) / myCartListItemBean.getTotalMprints())));


									if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
									{
										if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
												.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
										{

											jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
											jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
										}
										else
										{
											jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
											jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
										}
									}
									else
									{
										jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
										jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
									}
								}
								else
								{
									int counts = dataBase.getTotalImages(myCartListItemBean
											.getProductName());
									totalImages += counts;
									jsonOject.put("totalImages", counts);
									jsonOject.put("totalPrints", myCartListItemBean.getTotalMprints());
									jsonOject.put("quantity", myCartListItemBean.getProductQunty());
									jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float
											.parseFloat(myCartListItemBean.getProductPrice()))));


									if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
									{
										if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
												.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
										{

											jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getPramoinfoproductPrice()) * myCartListItemBean.getProductQunty())));

											jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
													.getPramoinfoproductPrice()))));
										}
										else
										{
											jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
											jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (unitPrice)));
										}
									}
									else
									{
										jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
										jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (unitPrice)));
									}
								}
							}
						}
						else
						{
							// Without a list promo, a present promo id is still sent with the
							// item.
							if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce
									.getPromoId().equals("")) && !(jsonProductInfoResponce.getPromoId()
									.isEmpty()))
							{
								if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce
										.getPromoId().equals("")) && !(jsonProductInfoResponce.getPromoId()
										.isEmpty()))
								{
									// promoPrice and promoUnitPrice go out only when the
									// promo-info price differs from the regular price. The values
									// are compared as floats, so "10" and "10.00" count as equal.
									if (Float.parseFloat(myCartListItemBean.getPramoinfoproductPrice()) != Float.parseFloat(myCartListItemBean.getProductPrice()))
									{
										jsonOject.put("promoPrice", String.format("%." + decimalPlaces + "f", Float.parseFloat(myCartListItemBean.getPramoinfoproductPrice())));
										jsonOject.put("promoUnitPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getPramoinfoproductPrice())) / myCartListItemBean.getTotalMprints()));
									}
								}
								else
								{
									jsonOject.put("promoPrice", String.format("%." + decimalPlaces + "f", Float.parseFloat(myCartListItemBean.getProductPrice())));
									jsonOject.put("promoUnitPrice", String.format("%." + decimalPlaces + "f", (unitPrice) / myCartListItemBean.getTotalMprints()));
								}
								jsonOject.put("promoId", jsonProductInfoResponce.getPromoId());
							}
							// Count and price keys follow the same preview rules as the promo-less
							// case above.
							if (myCartListItemBean.getProductPreview().equalsIgnoreCase("PRINT") ||
									myCartListItemBean.getProductPreview().equalsIgnoreCase("POLAROID"))
							{
								totalImages += Integer.parseInt(myCartListItemBean.getNoOfPhotos());
								jsonOject.put("totalImages", myCartListItemBean.getNoOfPhotos());
								jsonOject.put("totalPrints", myCartListItemBean.getTotalMprints());
								jsonOject.put("quantity", myCartListItemBean.getTotalMprints());
								jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()) / myCartListItemBean.getTotalMprints())));


								if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
								{
									if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
											.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
									{

										jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
										jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
									}
									else
									{
										jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
										jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
									}
								}
								else
								{
									jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
									jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
								}
							}
							else
							{
								int counts = dataBase.getTotalImages(myCartListItemBean
										.getProductName());
								totalImages += counts;
								jsonOject.put("totalImages", counts);
								jsonOject.put("totalPrints", myCartListItemBean.getTotalMprints());
								jsonOject.put("quantity", myCartListItemBean.getProductQunty());
								jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()) / myCartListItemBean.getProductQunty())));

								if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
								{
									if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
											.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
									{

										jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getPramoinfoproductPrice()) * myCartListItemBean.getProductQunty())));

										jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
												.getPramoinfoproductPrice()))));
									}
									else
									{
										jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
										jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (unitPrice)));
									}
								}
								else
								{
									jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
									jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (unitPrice)));
								}
							}
						}

						jsonArrayItem.put(items, jsonOject);
						items++;
					}

					JSONObject login = new JSONObject();
					JSONObject data = new JSONObject();
					JSONObject addressDetails = new JSONObject();
					JSONObject cartData = new JSONObject();

					JSONObject jsonOjectLogdata = new JSONObject();

					// connectionType reflects the upload-over-Wi-Fi preference, not a live network
					// check.
					if (pref.getUploadFromWifi())
					{
						jsonOjectLogdata.put("connectionType", "wifi");
					}
					else
					{
						jsonOjectLogdata.put("connectionType", "cellular");
					}

					jsonOjectLogdata.put("model", getDeviceName());

					jsonOjectLogdata.put("udid", pref.getGCM_ID());

					data.put("logData", jsonOjectLogdata);

					login.put("application", "IPHONE_APP");
					data.put("appVersion", "Android v 3.7.4");
					data.put("currency", "EUR");
					data.put("OEM", Constant.OEM);
					data.put("couponType", couponType);


					// Running sums across all coupons. The data keys are rewritten on every pass,
					// so they end up holding the full totals: shipping discounts "1.50" and "2.00"
					// give "3.50".
					float shippingdiscount1 = 0;
					float handlingdiscount1 = 0;

					// Sum the shipping and handling discounts of all applied coupons
					try
					{
						// An empty list sends empty discount strings. So does a null list, through
						// the catch.
						if (!(couponPojolist.size() > 0))
						{
							data.putOpt("shippingDiscount", "");
							data.putOpt("handlingDiscount", "");
						}
						else
						{
							for (int j = 0; j < couponPojolist.size(); j++) {
								couponPojo = couponPojolist.get(j);
								shippingdiscount1 += Float.parseFloat(couponPojo.getShippingDiscount());
								handlingdiscount1 += Float.parseFloat(couponPojo.getHandlingDiscount());
								data.putOpt("shippingDiscount", String.format("%." + decimalPlaces + "f", shippingdiscount1));
								data.putOpt("handlingDiscount", String.format("%." + decimalPlaces + "f", handlingdiscount1));
							}
						}
					}
					catch (Exception e)
					{
						data.putOpt("shippingDiscount", "");
						data.putOpt("handlingDiscount", "");
						e.printStackTrace();
					}

					data.putOpt("langCode", getLanguageCode());
					data.putOpt("order_comments", "");
					// This branch picks Invoice or PayUnity by isPaymentInvoice. The pink branch
					// always sends PayPal.
					if (isPaymentInvoice)
					{
						data.put("paymentMethod", "Invoice");
					}
					else
					{
						data.put("paymentMethod", "PayUnity");
					}

					float itemtotalPrice;

					// The item-total source uses the same Yes/List test as the per-item promo
					// logic.
					if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
					{
						itemtotalPrice = addPromoPrice();
					}
					else
					{
						itemtotalPrice = addProductPrice();
					}

					data.putOpt("apply_coupon", couponApplied);

					data.putOpt("shippingFee", String.format("%." + decimalPlaces + "f", Float.valueOf(shipping)));

					data.putOpt("isMobile", "Yes");

					// Mixing float and double gives a double here. Example: items 40.00 + shipping
					// "4.90" - (discount 5.00 + shipping discount 1.50 + handling discount 0) =
					// 38.40. In this branch handlingFee is not part of the sum; it is sent on its
					// own under handlingFee.
					PaidAmount = itemtotalPrice + (Float.valueOf(shipping)) - (discount
							+ shippingdiscount1 + handlingdiscount1);
					// Storing the result here feeds the paidAmount rounding at the top of the next
					// call.
					upddtaedorderTotalShipAmt = PaidAmount;
					orderTotalWithShipping = (float) PaidAmount;
					data.putOpt("paidAmount", String.format("%." + decimalPlaces + "f", PaidAmount));

					data.putOpt("totalPrints", totalPrints);
					data.putOpt("totalImages", totalImages);

					data.putOpt("handlingFee", String.format("%." + decimalPlaces + "f", Float.valueOf(handlingFee)));
					// grosstotal is items plus shipping before any discount: 40.00 + 4.90 =
					// "44.90".
					data.putOpt("grosstotal", String.format("%." + decimalPlaces + "f", (itemtotalPrice + Double.parseDouble(shipping))));
					data.put("couponAmount", String.format("%." + decimalPlaces + "f", discount));

					cartData.put("items", jsonArrayItem);
					data.put("cartData", cartData);

					// From here to the end of the try block, the local JSONObject named shipping
					// hides the String field of the same name. Every Float.valueOf(shipping)
					// earlier in this branch read the field, not this object.
					JSONObject shipping = new JSONObject();

					shipping.put("firstname", userDataResponce.getFirstName());
					shipping.put("lastname", userDataResponce.getLastName());
					// Country is always "SK". The other shipping fields come from
					// userDataResponce, and this branch sends no billing object.
					shipping.put("country", "SK");
					shipping.put("address1", userDataResponce.getStreet());
					shipping.put("address2", userDataResponce.getHouseNum());
					shipping.put("street", userDataResponce.getStreet());
					// Salutation "1", "2" and "3" map to male, female and company. Any other value
					// sends no gender key, and a null salutation throws into the outer catch.
					if (userDataResponce.getSalutation().equalsIgnoreCase("1"))
					{
						shipping.put("gender", "male");

					}
					else if (userDataResponce.getSalutation().equalsIgnoreCase("2"))
					{
						shipping.put("gender", "female");
					}
					else if (userDataResponce.getSalutation().equalsIgnoreCase("3"))
					{
						shipping.put("gender", "company");
					}
					shipping.put("company", "");
					shipping.put("email", "");
					shipping.put("city", userDataResponce.getCity());
					shipping.put("state", "");
					shipping.put("postalcode", userDataResponce.getZipCode());
					shipping.put("DOB", userDataResponce.getDob());
					shipping.put("phone", userDataResponce.getPhone());
					shipping.put("title", userDataResponce.getTitle());
					shipping.put("houseNumber", userDataResponce.getHouseNum());

					addressDetails.put("shipping", shipping);

					data.put("addressDetails", addressDetails);
					login.put("data", data);
					Log.i("TAG", "json: " + login.toString());
					requestBody = login.toString();
					Log.i("ORDERSUBMIT request: ", requestBody.toString());

					NetworkRequest request = new NetworkRequest(utility.MULTI_ORDER_URL,
							requestBody, this, "MULTI_ORDERSUBMIT");
					// On API 11 and later, plain execute() runs AsyncTasks one at a time on a
					// shared serial executor. The thread pool lets this request run beside other
					// tasks. Older versions use execute() alone.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					{
						request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
					else
					{
						request.execute();
					}
				}
				catch (Exception e)
				{
					// Any failure while building the body ends here. Nothing is sent, and the user
					// sees no message.
					e.printStackTrace();
				}

			}
			else
				if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK)
				{
					// Same item building as the blue branch, except for the print and image
					// counting and the promo-price rule noted below. The currency comes from
					// Constant.CURRENCY, and billing and shipping come from the address maps.
					try
					{

						String couponType = sharedPreferences.getString(Constant.COUPON_TYPE, "");
						// Create HTTP request for order submit
						JSONArray jsonArrayItem = new JSONArray();

						int items = 0;
						int totalPrints = 0;
						int totalImages = 0;
						for (int i = 0; i < myCartListItemBeanArray.size(); i++)
						{
							JSONObject jsonOject = new JSONObject();

							MyCartListItemBean myCartListItemBean = myCartListItemBeanArray.get(i);
							JsonProductInfoResponce jsonProductInfoResponce = myCartListItemBean
									.getJsonProductInfoResponce();
							jsonOject.putOpt("listPriceDate", jsonProductInfoResponce.getListPriceDate());

							try
							{

								// Same per-item coupon discount rules as the blue branch.
								if (!(couponPojolist == null) && couponPojolist.size() > 0)
								{
									for (int j = 0; j < couponPojolist.size(); j++) {

										if (couponPojolist.get(j).getAlbumCode().equals
												(myCartListItemBean.getAlbumCode()))
										{
											CouponPojo albumCoupon = couponPojolist.get(j);
											if (couponType.equalsIgnoreCase("PERCENT"))
											{
												jsonOject.putOpt("couponDiscount",
														String.format("%." + decimalPlaces + "f", (Float.parseFloat
																(albumCoupon.getCouponDiscount()))));

												jsonOject.putOpt("shippingDiscount", String.format("%." + decimalPlaces + "f", (Float.parseFloat
														(albumCoupon.getShippingDiscount()))));

												jsonOject.putOpt("handlingDiscount", String.format("%." + decimalPlaces + "f", (Float.parseFloat
														(albumCoupon.getHandlingDiscount()))));
											}
											else
											{
												if (couponType.equalsIgnoreCase("AMOUNT"))
												{
													jsonOject.putOpt("couponDiscount", "0");
													jsonOject.putOpt("shippingDiscount", "0");
													jsonOject.putOpt("handlingDiscount", "0");
												}
											}

										}
									}

								}
								else
								{
									jsonOject.putOpt("couponDiscount", "");
									jsonOject.putOpt("shippingDiscount", "");
									jsonOject.putOpt("handlingDiscount", "");
								}
							}
							catch (Exception Ec)
							{
								jsonOject.putOpt("couponDiscount", "");
								jsonOject.putOpt("shippingDiscount", "");
								jsonOject.putOpt("handlingDiscount", "");
							}

							// Unlike the blue branch, the print count is added as stored, with no
							// fallback to the quantity and no write-back, so a zero print count
							// stays zero for the divisions below. This parseInt is outside any
							// inner try, so a non-numeric photo count ends the submit through the
							// outer catch.
							totalPrints += myCartListItemBean.getTotalMprints();
							totalImages += Integer.parseInt(myCartListItemBean.getNoOfPhotos());

							jsonOject.putOpt("productCode", jsonProductInfoResponce.getProjectCode());
							jsonOject.put("albumCode", myCartListItemBean.getAlbumCode());
							float unitPrice = Float.valueOf(myCartListItemBean.getProductPrice()) /
									myCartListItemBean.getProductQunty();

							List<JsonProductInfo_CoverPojo> jsonProductInfo_CoverPojoArary = jsonProductInfoResponce.getCoverPojo();

							if (jsonProductInfo_CoverPojoArary != null)
							{
								if (jsonProductInfo_CoverPojoArary.size() > 0)
								{
									jsonOject.put("coverCode", jsonProductInfo_CoverPojoArary.get(0).getCoverCode());

									jsonOject.put("coverPrice", String.format("%." + decimalPlaces + "f",
											(Float.valueOf(jsonProductInfo_CoverPojoArary.get(0).getCoverPriceString()))));
								}
							}
							else
							{
								jsonOject.put("coverCode", "");
								jsonOject.put("coverPrice", "");
							}
							List<JsonProductInfo_PaperPojo> jsonProductInfo_PaperPojoArr =
									jsonProductInfoResponce.getPaperPojo();
							if (jsonProductInfo_PaperPojoArr != null && jsonProductInfo_PaperPojoArr.size() > 0)
							{
								for (int j = 0; j < jsonProductInfo_PaperPojoArr.size(); j++)
								{
									if ((jsonProductInfo_PaperPojoArr.get(j).getPaperCode().equalsIgnoreCase(myCartListItemBean
											.getPaperCode()))
											|| (jsonProductInfo_PaperPojoArr.get(j).getPaperCode().equalsIgnoreCase(myCartListItemBean.getPaperCode())))
									{
										jsonOject.putOpt("paperCode", jsonProductInfo_PaperPojoArr
												.get(j).getPaperCode());
										jsonOject.put("paperPrice", String.format("%." + decimalPlaces + "f",
												(Float.parseFloat(jsonProductInfo_PaperPojoArr.get(j).getPaperPrice()))));
										break;
									}
								}
							}
							else
							{
								jsonOject.put("paperCode", "");
								jsonOject.put("paperPrice", "");
							}
							List<JsonProductInfo_CasesPojo> jsonProductInfo_CasesPojoArr =
									jsonProductInfoResponce.getCasesPojo();
							if (jsonProductInfo_CasesPojoArr != null && jsonProductInfo_CasesPojoArr.size() > 0)
							{
								jsonOject.put("caseCode", jsonProductInfo_CasesPojoArr.get(0)
										.getCaseCode());
								jsonOject.put("casePrice", String.format("%." + decimalPlaces + "f",
										(Float.parseFloat(jsonProductInfo_CasesPojoArr.get(0).getCasePriceString()))));
							}
							else
							{
								jsonOject.put("caseCode", "");
								jsonOject.put("casePrice", "");
							}
							List<JsonProductInfo_EnvelopePojo> jsonProductInfo_EnvelopePojo =
									jsonProductInfoResponce.getEnvelopePojo();
							if (jsonProductInfo_EnvelopePojo.size() > 0)
							{
								for (int j = 0; j < jsonProductInfo_EnvelopePojo.size(); j++)
								{
									if ((jsonProductInfo_EnvelopePojo.get(j).getEnvelopesCode()
											.equalsIgnoreCase(myCartListItemBean.getEnvelopeCode()))
											|| (jsonProductInfo_EnvelopePojo.get(j).getEnvelopesCode()
											.equalsIgnoreCase(myCartListItemBean.getEnvelopeCode())))
									{
										jsonOject.put("envelopesCode", jsonProductInfo_EnvelopePojo
												.get(j).getEnvelopesCode());
										jsonOject.put("envelopesPrice", String.format("%." + decimalPlaces + "f",
												(Float.parseFloat(jsonProductInfo_EnvelopePojo.get(j)
														.getEnvelopePriceString()))));
										break;
									}
								}

							}
							else
							{
								jsonOject.put("envelopesCode", "");
								jsonOject.put("envelopesPrice", "");
							}
							// Same single-item shipping and handling rule as the blue branch.
							if (myCartListItemBeanArray.size() == 1)
							{
								if (myCartListItemBean.getProductQunty() > 1 || myCartListItemBean
										.getTotalMprints() > 1)
								{
									jsonOject.put("shipping", String.format("%." + decimalPlaces + "f",
											(Float.valueOf(shipping))));
								}
								else
								{
									jsonOject.put("shipping", String.format("%." + decimalPlaces + "f",
											(Float.valueOf(myCartListItemBean.getShippingPrice()))));
								}

							}
							else
							{
								jsonOject.put("shipping", String.format("%." + decimalPlaces + "f",
										(Float.valueOf(myCartListItemBean.getShippingPrice()))));
							}
							if (myCartListItemBeanArray.size() == 1)
							{
								if (myCartListItemBean.getProductQunty() > 1 || myCartListItemBean
										.getTotalMprints() > 1)
								{
									try
									{
										jsonOject.put("handling", String.format("%." + decimalPlaces + "f",
												(Float.valueOf(handlingFee))));
									}
									catch (Exception e)
									{
										e.printStackTrace();

										jsonOject.put("handling", "");
									}
								}
								else
								{
									try
									{
										jsonOject.put("handling", String.format("%." + decimalPlaces + "f",
												(Float.valueOf(myCartListItemBean.getHandlingPrice()))));
									}
									catch (Exception e)
									{
										e.printStackTrace();

										jsonOject.put("handling", "");
									}
								}
							}
							else
							{
								try
								{
									jsonOject.put("handling", String.format("%." + decimalPlaces + "f",
											(Float.valueOf(myCartListItemBean.getHandlingPrice()))));
								}
								catch (Exception e)
								{
									e.printStackTrace();

									jsonOject.put("handling", "");
								}
							}


							if (myCartListItemBean.isPhotoEnhancement())
							{
								jsonOject.put("isOptimize", "yes");
							}
							else
							{
								jsonOject.put("isOptimize", "no");
							}
							// Same list-promo rules as the blue branch: count and price keys only
							// for items with a coupon on their album.
							if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
							{

								if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
										.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
								{
									jsonOject.put("promoId", jsonProductInfoResponce.getPromoId());

									// Coupon code work for price change
									try
									{

										if (!(couponPojolist == null) && couponPojolist.size() > 0)
										{
											for (int j = 0; j < couponPojolist.size(); j++) {

												if (couponPojolist.get(j).getAlbumCode().equals(myCartListItemBean.getAlbumCode()))
												{
													if (Float.parseFloat(couponPojolist.get(j).getCouponDiscount()) <= 0)
													{
														if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
																.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
														{
															jsonOject.put("promoPrice", String.format("%." + decimalPlaces + "f", Float.parseFloat(myCartListItemBean.getPramoinfoproductPrice())));
															jsonOject.put("promoUnitPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getPramoinfoproductPrice())) / myCartListItemBean.getTotalMprints()));
														}
														else
														{
															jsonOject.put("promoPrice", String.format("%." + decimalPlaces + "f", Float.parseFloat(myCartListItemBean.getProductPrice())));
															jsonOject.put("promoUnitPrice", String.format("%." + decimalPlaces + "f", (unitPrice) / myCartListItemBean.getTotalMprints()));
														}
														if (myCartListItemBean.getProductPreview().equalsIgnoreCase("PRINT") ||
																myCartListItemBean.getProductPreview().equalsIgnoreCase("POLAROID"))
														{
															totalImages += Integer.parseInt(myCartListItemBean.getNoOfPhotos());
															jsonOject.put("totalImages", myCartListItemBean.getNoOfPhotos());
															jsonOject.put("totalPrints", myCartListItemBean.getTotalMprints());
															jsonOject.put("quantity", myCartListItemBean.getTotalMprints());
															jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice
																	()) / myCartListItemBean.getTotalMprints())));

															if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
															{
																if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
																		.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
																{

																	jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
																	jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
																}
																else
																{
																	jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
																	jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
																}
															}
															else
															{
																jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
																jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
															}
														}
														else
														{
															int counts = dataBase.getTotalImages(myCartListItemBean
																	.getProductName());
															totalImages += counts;
															jsonOject.put("totalImages", counts);
															jsonOject.put("totalPrints", myCartListItemBean.getTotalMprints());
															jsonOject.put("quantity", myCartListItemBean.getProductQunty());
															jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float
																	.parseFloat(myCartListItemBean.getProductPrice()))));

															if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
															{
																if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
																		.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
																{

																	jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getPramoinfoproductPrice()) * myCartListItemBean.getProductQunty())));

																	jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																			.getPramoinfoproductPrice()))));
																}
																else
																{
																	jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
																	jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (unitPrice)));
																}
															}
															else
															{
																jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
																jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (unitPrice)));
															}
														}
													}
													else
													{
														if (myCartListItemBean.getProductPreview().equalsIgnoreCase("PRINT") ||
																myCartListItemBean.getProductPreview().equalsIgnoreCase("POLAROID"))
														{
															totalImages += Integer.parseInt(myCartListItemBean.getNoOfPhotos());
															jsonOject.put("totalImages", myCartListItemBean.getNoOfPhotos());
															jsonOject.put("totalPrints", myCartListItemBean.getTotalMprints());
															jsonOject.put("quantity", myCartListItemBean.getTotalMprints());
															if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
															{
																if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
																		.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
																{

																	jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																			.getPramoinfoproductPrice()) / myCartListItemBean.getTotalMprints())));


																	jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																			.getPramoinfoproductPrice()))));
																	jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																			.getPramoinfoproductPrice()) / myCartListItemBean.getTotalMprints())));
																}
																else
																{
																	jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																			.getProductPrice()) / myCartListItemBean.getTotalMprints())));


																	jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																			.getPramoinfoproductPrice()) * myCartListItemBean
																			.getProductQunty())));
																	jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																			.getPramoinfoproductPrice()))));
																}
															}
															else
															{
																jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																		.getProductPrice()) / myCartListItemBean.getTotalMprints())));


																jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																		.getProductPrice()))));
																jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
															}
														}
														else
														{
															int counts = dataBase.getTotalImages(myCartListItemBean
																	.getProductName());
															totalImages += counts;
															jsonOject.put("totalImages", counts);
															jsonOject.put("totalPrints", myCartListItemBean.getTotalMprints());
															jsonOject.put("quantity", myCartListItemBean.getProductQunty());
															jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float
																	.parseFloat(myCartListItemBean.getProductPrice()))));
															if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
															{
																if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
																		.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
																{

																	jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																			.getPramoinfoproductPrice()) * myCartListItemBean.getProductQunty())));

																	jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
																			.getPramoinfoproductPrice()))));
																}
																else
																{
																	jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
																	jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (unitPrice)));
																}
															}
															else
															{
																jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
																jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (unitPrice)));
															}
														}
													}

												}
											}

										}

									}
									catch (Exception e)
									{
										// The item keeps the prices already set for it
									}

								}
								else
								{
									if (myCartListItemBean.getProductPreview().equalsIgnoreCase("PRINT") ||
											myCartListItemBean.getProductPreview().equalsIgnoreCase("POLAROID"))
									{
										totalImages += Integer.parseInt(myCartListItemBean.getNoOfPhotos());
										jsonOject.put("totalImages", myCartListItemBean.getNoOfPhotos());
										jsonOject.put("totalPrints", myCartListItemBean.getTotalMprints());
										jsonOject.put("quantity", myCartListItemBean.getTotalMprints());
										jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice
												()) / myCartListItemBean.getTotalMprints())));


										if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
										{
											if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
													.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
											{

												jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
												jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
											}
											else
											{
												jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
												jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
											}
										}
										else
										{
											jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
											jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
										}
									}
									else
									{
										int counts = dataBase.getTotalImages(myCartListItemBean
												.getProductName());
										totalImages += counts;
										jsonOject.put("totalImages", counts);
										jsonOject.put("totalPrints", myCartListItemBean.getTotalMprints());
										jsonOject.put("quantity", myCartListItemBean.getProductQunty());
										jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float
												.parseFloat(myCartListItemBean.getProductPrice()))));


										if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
										{
											if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
													.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
											{

												jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getPramoinfoproductPrice()) * myCartListItemBean.getProductQunty())));

												jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
														.getPramoinfoproductPrice()))));
											}
											else
											{
												jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
												jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (unitPrice)));
											}
										}
										else
										{
											jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
											jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (unitPrice)));
										}
									}
								}
							}
							else
							{
								// Without a list promo, an item with a promo id always sends
								// promoPrice and promoUnitPrice, even when the promo-info price
								// equals the regular price.
								if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce
										.getPromoId().equals("")) && !(jsonProductInfoResponce.getPromoId()
										.isEmpty()))
								{
									if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce
											.getPromoId().equals("")) && !(jsonProductInfoResponce.getPromoId()
											.isEmpty()))
									{
										jsonOject.put("promoPrice", String.format("%." + decimalPlaces + "f", Float.parseFloat(myCartListItemBean.getPramoinfoproductPrice())));
										jsonOject.put("promoUnitPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getPramoinfoproductPrice())) / myCartListItemBean.getTotalMprints()));
									}
									else
									{
										jsonOject.put("promoPrice", String.format("%." + decimalPlaces + "f", Float.parseFloat(myCartListItemBean.getProductPrice())));
										jsonOject.put("promoUnitPrice", String.format("%." + decimalPlaces + "f", (unitPrice) / myCartListItemBean.getTotalMprints()));
									}
									jsonOject.put("promoId", jsonProductInfoResponce.getPromoId());
								}
								if (myCartListItemBean.getProductPreview().equalsIgnoreCase("PRINT") ||
										myCartListItemBean.getProductPreview().equalsIgnoreCase("POLAROID"))
								{
									totalImages += Integer.parseInt(myCartListItemBean.getNoOfPhotos());
									jsonOject.put("totalImages", myCartListItemBean.getNoOfPhotos());
									jsonOject.put("totalPrints", myCartListItemBean.getTotalMprints());
									jsonOject.put("quantity", myCartListItemBean.getTotalMprints());
									jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()) / myCartListItemBean.getTotalMprints())));


									if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
									{
										if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
												.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
										{

											jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
											jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
										}
										else
										{
											jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
											jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
										}
									}
									else
									{
										jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
										jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", unitPrice / myCartListItemBean.getTotalMprints()));
									}
								}
								else
								{
									int counts = dataBase.getTotalImages(myCartListItemBean
											.getProductName());
									totalImages += counts;
									jsonOject.put("totalImages", counts);
									jsonOject.put("totalPrints", myCartListItemBean.getTotalMprints());
									jsonOject.put("quantity", myCartListItemBean.getProductQunty());
									jsonOject.put("total", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));

									if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
									{
										if (!(jsonProductInfoResponce.getPromoId() == null) && !(jsonProductInfoResponce.getPromoId()
												.equals("")) && !(jsonProductInfoResponce.getPromoId().isEmpty()))
										{

											jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getPramoinfoproductPrice()) * myCartListItemBean.getProductQunty())));

											jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean
													.getPramoinfoproductPrice()))));
										}
										else
										{
											jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
											jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (unitPrice)));
										}
									}
									else
									{
										jsonOject.put("projectPrice", String.format("%." + decimalPlaces + "f", (Float.parseFloat(myCartListItemBean.getProductPrice()))));
										jsonOject.put("unitPrice", String.format("%." + decimalPlaces + "f", (unitPrice)));
									}
								}
							}

							jsonArrayItem.put(items, jsonOject);
							items++;
						}

						JSONObject login = new JSONObject();
						JSONObject data = new JSONObject();
						JSONObject addressDetails = new JSONObject();
						JSONObject cartData = new JSONObject();

						JSONObject jsonOjectLogdata = new JSONObject();

						if (pref.getUploadFromWifi())
						{
							jsonOjectLogdata.put("connectionType", "wifi");
						}
						else
						{
							jsonOjectLogdata.put("connectionType", "cellular");
						}

						jsonOjectLogdata.put("model", getDeviceName());

						jsonOjectLogdata.put("udid", pref.getGCM_ID());

						data.put("logData", jsonOjectLogdata);

						login.put("application", "IPHONE_APP");
						data.put("appVersion", "Android v 3.7.4");
						data.put("currency", Constant.CURRENCY);
						data.put("OEM", Constant.OEM);
						data.put("couponType", couponType);


						float shippingdiscount1 = 0;
						float handlingdiscount1 = 0;

						// Sum the shipping and handling discounts of all applied coupons
						try
						{
							// An empty or null coupon list sends empty discount strings, the null
							// case through the catch.
							if (!(couponPojolist.size() > 0))
							{
								data.putOpt("shippingDiscount", "");
								data.putOpt("handlingDiscount", "");
							}
							else
							{
								for (int j = 0; j < couponPojolist.size(); j++) {
									couponPojo = couponPojolist.get(j);
									shippingdiscount1 += Float.parseFloat(couponPojo.getShippingDiscount());
									handlingdiscount1 += Float.parseFloat(couponPojo.getHandlingDiscount());
									data.putOpt("shippingDiscount", String.format("%." + decimalPlaces + "f", shippingdiscount1));
									data.putOpt("handlingDiscount", String.format("%." + decimalPlaces + "f", handlingdiscount1));
								}
							}
						}
						catch (Exception e)
						{
							data.putOpt("shippingDiscount", "");
							data.putOpt("handlingDiscount", "");
							e.printStackTrace();
						}


						float itemtotalPrice;

						if (promoApplied.equalsIgnoreCase("Yes") && applyOn.equalsIgnoreCase("List"))
						{
							itemtotalPrice = addPromoPrice();
						}
						else
						{
							itemtotalPrice = addProductPrice();
						}


						data.putOpt("langCode", getLanguageCode());
						data.putOpt("order_comments", "");
						data.put("paymentMethod", "PayPal");

						data.putOpt("apply_coupon", couponApplied);

						data.putOpt("shippingFee", String.format("%." + decimalPlaces + "f", Float.valueOf(shipping)));

						data.putOpt("isMobile", "Yes");

						// This branch adds handlingFee to the paid amount. Example: 40.00 + 4.90 +
						// 1.00 - (5.00 + 1.50 + 0) = 39.40.
						PaidAmount =
								itemtotalPrice + (Float.valueOf(shipping)) + (Float.valueOf(handlingFee)) - (discount + shippingdiscount1
										+ handlingdiscount1);

						upddtaedorderTotalShipAmt = PaidAmount;
						orderTotalWithShipping = (float) PaidAmount;
						data.putOpt("paidAmount", String.format("%." + decimalPlaces + "f", PaidAmount));

						data.putOpt("totalPrints", totalPrints);
						data.putOpt("totalImages", totalImages);

						data.putOpt("handlingFee", String.format("%." + decimalPlaces + "f", Float.valueOf(handlingFee)));
						// grosstotal includes handling before discounts: 40.00 + 4.90 + 1.00 =
						// "45.90".
						data.putOpt("grosstotal", String.format("%." + decimalPlaces + "f", (itemtotalPrice + Double.parseDouble(shipping)
								+ Double.parseDouble(handlingFee))));
						data.put("couponAmount", String
								.format("%." + decimalPlaces + "f", discount));

						cartData.put("items", jsonArrayItem);
						data.put("cartData", cartData);

						// Added to make different shipping & Billing address
						if (nameValuePairBilling.size() == 0)
						{
							// With no billing data, the shipping map fills one object that is sent
							// as both billing and shipping, and it carries no gender key.
							JSONObject billing = new JSONObject();
							billing.put("firstname", nameValuePairShipping.get("firstName"));
							billing.put("lastname", nameValuePairShipping.get("lastName"));
							billing.put("country", nameValuePairShipping.get("country"));
							billing.put("address1", nameValuePairShipping.get("addressLine1"));
							billing.put("address2", nameValuePairShipping.get("addressLine2"));
							billing.put("company", nameValuePairShipping.get("company"));
							billing.put("city", nameValuePairShipping.get("city"));
							billing.put("state", nameValuePairShipping.get("stateProvince"));
							billing.put("postalcode", nameValuePairShipping.get("zip"));

							// email is the stored username. House number, street and date of birth
							// come from preferences, not from the address maps.
							billing.put("email", pref.getUSERNAME());
							billing.put("phone", makePhoneNo(nameValuePairShipping.get("phoneNumber")));
							billing.put("houseNumber", pref.getHouseNumber());
							billing.put("street", pref.getStreet());
							billing.put("DOB", pref.getDOB());

							addressDetails.put("billing", billing);
							addressDetails.put("shipping", billing);


						}
						else if (nameValuePairBilling.size() > 0)
						{
							// A key missing from the map sends no field, since org.json put with a
							// null value removes the key.
							JSONObject billing = new JSONObject();
							billing.put("firstname", nameValuePairBilling.get("firstName_billing"));
							billing.put("lastname", nameValuePairBilling.get("lastName_billing"));
							billing.put("country", nameValuePairBilling.get("country_billing"));
							billing.put("address1", nameValuePairBilling.get("addressLine1_billing"));
							billing.put("address2", nameValuePairBilling.get("addressLine2_billing"));
							billing.put("company", nameValuePairBilling.get("company_billing"));
							billing.put("city", nameValuePairBilling.get("city_billing"));
							billing.put("state", nameValuePairBilling.get("stateProvince_billing"));
							billing.put("postalcode", nameValuePairBilling.get("zip_billing"));
							billing.put("email", pref.getUSERNAME());

							billing.put("phone", makePhoneNo(nameValuePairBilling.get("phoneNumber_billing")));
							billing.put("houseNumber", pref.getHouseNumber());
							billing.put("street", pref.getStreet());
							billing.put("DOB", pref.getDOB());

							// This local JSONObject named shipping hides the String field. All
							// uses of the field in this branch come before this line.
							JSONObject shipping = new JSONObject();
							shipping.put("firstname", nameValuePairShipping.get("firstName"));
							shipping.put("lastname", nameValuePairShipping.get("lastName"));
							shipping.put("country", nameValuePairShipping.get("country"));
							shipping.put("address1", nameValuePairShipping.get("addressLine1"));
							shipping.put("address2", nameValuePairShipping.get("addressLine2"));
							shipping.put("company", nameValuePairShipping.get("company"));
							shipping.put("city", nameValuePairShipping.get("city"));
							shipping.put("state", nameValuePairShipping.get("stateProvince"));
							shipping.put("postalcode", nameValuePairShipping.get("zip"));
							shipping.put("email", pref.getUSERNAME());

							// Gender is sent only in the shipping object when billing differs.
							String gender = nameValuePairShipping.get("gender");
							Log.i("json gen pay", gender);
							shipping.put("gender", gender);
							shipping.put("phone", makePhoneNo(nameValuePairShipping.get("phoneNumber")));
							shipping.put("houseNumber", pref.getHouseNumber());
							shipping.put("street", pref.getStreet());
							shipping.put("DOB", pref.getDOB());

							addressDetails.put("billing", billing);
							addressDetails.put("shipping", shipping);

						}

						data.put("addressDetails", addressDetails);

						login.put("data", data);
						requestBody = login.toString();
						Log.i("ORDERSUBMIT", "HK_ json: " + requestBody);

						NetworkRequest request = new NetworkRequest(utility.ORDERSUBMIT_URL,
								requestBody, this, "ORDERSUBMIT");
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
						{
							request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						}
						else
						{
							request.execute();
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

				}

		}
		else
		{
			// Offline, no body is built and no request is started. Only a short toast is shown.
			Toast.makeText(mContext, utility.getString(Constant.Misc_nointernet_title,
					pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_SHORT).show();

		}

	}


}
