package com.zenbetec.eu;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.android.Network.INetworkListener;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.CouponPojo;
import com.android.beans.JsonSaveResponce;
import com.android.beans.MyCartListItemBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import payunity.task.CheckoutIdRequestListener;
import payunity.task.PaymentStatusRequestListener;

/**
 * Payment screen showing the order totals and the coupon handling.
 */
public class PaymentNew extends AbstractActivity implements
        INetworkListener, View.OnClickListener, CheckoutIdRequestListener,
        PaymentStatusRequestListener{
    private TextView tv_product_discount_amount,
            tv_handling_discount_label, tv_handling_discount_amount,
            tv_shiping_discount_amount, tv_orderTotal;
    private PreferencesUtil pref;
    private JsonSaveResponce jsonSaveResponce;
    private RelativeLayout rl_coupancodeview, rlCoupon;
    private LinearLayout ll_top1, ll_top2, ll_top3, llinvoice,
            ll_invoice_and_payment;
    private Context mContext;
    private Utility utility;
    private Constant constant;
    private ProgressDialog progressDialog;
    private View dividerGray6;
    private Button btn_place_order_now;
    private String couponApplied;

    private String couponvalue = "";
    private boolean isCouponApply = false;
    private boolean isDisplayCouponAppllied = false;
    double orderTotalShipAmt = 0.0, shippingCharge = 0.0, handlingCharge = 0.0,
            discount = 0.0, upddtaedorderTotalShipAmt = 0.0;
    private String resourcePath = "";
    private List<MyCartListItemBean> myCartListItemBeanArray = new ArrayList<MyCartListItemBean>();
    /**
     * Spliced into "%." + decimalPlaces + "f", so "2" yields "%.2f".
     */
    private String decimalPlaces = "2";
    private int myCartListPosition = 0;
    private float orderTotalWithShipping = 0;
    List<CouponPojo> couponPojolist = null;
    CouponPojo couponPojo = null;
    /**
     * Must stay a parseable number, because the restore path runs Double.parseDouble on it.
     */
    private String shippingDiscountAmountStr = "0.0";

    /**
     * Asks for a coupon code and starts saving the cart with it. Any failure while building the
     * dialog is only logged.
     */
    private void showAlertForCoupanCode() {
        try {
            final Dialog dialog = new Dialog(mContext, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.custom_dialog_layout);

            Button yesButton = (Button) dialog
                    .findViewById(R.id.yesButton);
            Button noButton = (Button) dialog.findViewById(R.id.noButton);

            final TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setVisibility(View.VISIBLE);

            final TextView dialogMessage = (TextView) dialog.findViewById(R.id.dialogMessage);
            dialogMessage.setPadding(0, 0, 0, 0);

            final EditText editTextProjectName = (EditText) dialog
                    .findViewById(R.id.editTextProjectName);
            utility.isRemoveEmoji(editTextProjectName, 1);

            title.setText(utility.getString(constant.payment_couponcode_alert_title, pref.getCheckedRadioButtonName(mContext)));
            dialogMessage.setText(utility.getString(constant.payment_couponcode_alert_message, pref.getCheckedRadioButtonName(mContext)));
            editTextProjectName.setHint(utility.getString(constant.payment_couponcode_alert_placeholder_title, pref.getCheckedRadioButtonName(mContext)));
            yesButton.setText(utility.getString(constant.payment_couponcode_alert_apply_action, pref.getCheckedRadioButtonName(mContext)));
            noButton.setText(utility.getString(constant.payment_couponcode_alert_cancel_action, pref.getCheckedRadioButtonName(mContext)));


            // Focus must be on the field before the keyboard is requested, or SHOW_IMPLICIT has
            // nothing to attach to.
            editTextProjectName.requestFocus();
            InputMethodManager inputMethodMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodMgr.showSoftInput(editTextProjectName,
                    InputMethodManager.SHOW_IMPLICIT);

            yesButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Animation animationLoad = AnimationUtils.loadAnimation(
                            v.getContext(), R.anim.image_click);
                    v.startAnimation(animationLoad);
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        // The dialog closes before the code is processed, so a failure below
                        // leaves no dialog open.
                        dialog.dismiss();

                        couponvalue = editTextProjectName.getText().toString()
                                .trim();


                        // An empty or all-blank code sends nothing and clears the applied flag.
                        if (!couponvalue.equalsIgnoreCase("")) {
                            isDisplayCouponAppllied = true;
                            myCartListPosition = 0;
                            // Print orders read fields 2 and 3 of the comma-separated image count.
                            // Fewer than four fields throws into the catch, which clears the
                            // applied flag.
                            if (myCartListItemBeanArray.get(0).getProductPreview()
                                    .equalsIgnoreCase("PRINT")) {
                                String[] splitedText = myCartListItemBeanArray
                                        .get(0).getImageCountAndType()
                                        .split(",");
                                // When exactly one field is "0", a single save is made. When both
                                // are "0", no save is made. When neither is "0", the print items
                                // are split first.
                                if (splitedText[2].equals("0")
                                        || splitedText[3].equals("0")) {
                                    if (!splitedText[2].equals("0")) {
                                        callSave(0);
                                    } else if (!splitedText[3].equals("0")) {
                                        callSave(0);
                                    }
                                } else {
                                    splitPrintObjects(myCartListPosition);
                                }
                            } else
                                callSave(0);
                        } else
                            isDisplayCouponAppllied = false;

                    } catch (Exception e) {
                        e.printStackTrace();
                        isDisplayCouponAppllied = false;
                    }
                }
            });

            noButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    dialog.dismiss();
                    isDisplayCouponAppllied = false;
                }
            });
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }




    /**
     * Shows a single-button message dialog. A null or empty title hides the title row, and a null
     * or empty action falls back to R.string.ok.
     */
    public void showAlertDialogGuestUser(String message, String title,
                                         String action) {
        try {
            final Dialog dialog = new Dialog(PaymentNew.this,
                    R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            dialog.setContentView(R.layout.custom_dailog);

            TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
            TextView ok = (TextView) dialog.findViewById(R.id.ok);
            TextView title1 = (TextView) dialog.findViewById(R.id.title);
            TextView msg = (TextView) dialog.findViewById(R.id.msg);

            if (title == null || title.length() == 0 || title.equalsIgnoreCase("")) {
                title1.setVisibility(View.GONE);
            } else {
                title1.setVisibility(View.VISIBLE);
                title1.setText(title);
            }
            msg.setText(message);
            // Only the OK button, or back while cancelable, closes the dialog.
            cancel.setVisibility(View.GONE);

            if (action == null || action.length() == 0 || action.equalsIgnoreCase("")) {
                ok.setText(getResources().getString(R.string.ok));
            } else {
                ok.setText(action);
            }

            ok.setOnClickListener(new View.OnClickListener() {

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
     * A failed request only closes the progress dialog; no message is shown.
     */
    @Override
    public void onFailure(final String apiName, String error, int errorCode) {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog.cancel();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Avoids repeating the maker when the model already starts with it. For example, maker "maker"
     * and model "M1" give "Maker M1". Returns "" on any exception.
     */
    public String getDeviceName() {
        String deviceName = "";
        try {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            if (model.startsWith(manufacturer)) {
                deviceName = capitalize(model);
            } else {
                deviceName = capitalize(manufacturer) + " " + model;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return deviceName;
    }

    /**
     * Uppercases only the first character and leaves the rest unchanged. Null or empty input gives
     * "".
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Uses Display.getSize from API 13 and the older getHeight below that. Returns 0 if either
     * call throws.
     */
    @SuppressLint("NewApi")
    private int getDeviceHeight() {
        int height = 0;
        try {
            WindowManager windowManager;
            Point size;
            size = new Point();
            windowManager = getWindowManager();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                windowManager.getDefaultDisplay().getSize(size);
                height = size.y;
            } else {
                height = windowManager.getDefaultDisplay().getHeight();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return height;
    }

    int orientation;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.getResources().getConfiguration();
        // Any configuration change marks the screen as landscape, whatever newConfig holds. Until
        // the first change the value is 0.
        orientation = Configuration.ORIENTATION_LANDSCAPE;
        Log.i("change", " screen orietation ");

    }

    /**
     * These keys must match the ones read in onRestoreInstanceStateCustom. The Serializable casts
     * throw if a list implementation is not serializable, and the catch below swallows that.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            outState.putSerializable("saveapiresult", jsonSaveResponce);
            outState.putSerializable("coupanapiresultforlist",
                    (Serializable) couponPojolist);
            outState.putSerializable("coupanapiresult", couponPojo);
            outState.putSerializable("myCartListItemBeanArray",
                    (Serializable) myCartListItemBeanArray);
            outState.putString("apply_coupon", couponApplied);
            outState.putString("shippingDiscount", shippingDiscountAmountStr);

            // save the resource path
            outState.putString("STATE_RESOURCE_PATH", resourcePath);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Totals are rebuilt from the restored coupon results instead of being stored. Only
     * NumberFormatException is caught here; any other exception leaves this method.
     */
    protected void onRestoreInstanceStateCustom(Bundle savedInstanceState) {
        try {
            myCartListItemBeanArray = (List<MyCartListItemBean>) savedInstanceState.getSerializable("myCartListItemBeanArray");
            couponApplied = savedInstanceState.getString("apply_coupon");

            jsonSaveResponce = (JsonSaveResponce) savedInstanceState.getSerializable("saveapiresult");

            shippingDiscountAmountStr = savedInstanceState.getString("shippingDiscount");

            couponPojolist = (List<CouponPojo>) savedInstanceState.getSerializable("coupanapiresultforlist");

            // Only the first entry's success flag decides whether the whole list is applied or its
            // error is shown.
            if (couponPojolist != null && couponPojolist.get(0).isSuccess()) {
                double total = 0, totalshipamt = 0, totalhandamt = 0;
                for (int i = 0; i < couponPojolist.size(); i++) {
                    String productDiscount = String.format("%." + decimalPlaces + "f", (float) couponPojolist.get(i).getCouponDiscount());
                    // Some locales format with a decimal comma ("2,50"), which Double.parseDouble
                    // rejects. The comma is swapped for a dot first. The sum is added onto the
                    // field's current value, which this method does not reset.
                    discount = discount + Double.parseDouble(productDiscount.replace(',', '.'));


                    try {
                        // The shipping value is parsed before its discount is added. A null or
                        // non-numeric value throws and is caught below, so that entry adds no
                        // shipping discount.
                        if (!couponPojolist.get(i).getShipping().isEmpty() ||
                                !couponPojolist.get(i).getShipping().equals(null) ||
                                !couponPojolist.get(i).getShipping().equals("") || !couponPojolist.get(i).getShipping().equals("\"\"")) {

                            String shippingTotal = String.format("%." + decimalPlaces + "f", (float) Float.parseFloat(couponPojolist.get(i).getShipping()));
                            String shippingDiscount = String.format("%." + decimalPlaces + "f", (float) couponPojolist.get(i).getShippingDiscount());
                            totalshipamt = totalshipamt + Double.parseDouble(shippingDiscount.replace(',', '.'));

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        // Same gate for handling: the discount is added only when getHandling()
                        // parses as a float.
                        if (!couponPojolist.get(i).getHandling().isEmpty() ||
                                !couponPojolist.get(i).getHandling().equals(null) || !couponPojolist.get(i).getHandling().equals("")
                                || !couponPojolist.get(i).getHandling().equals("\"\"")) {

                            String handling = String.format("%." + decimalPlaces + "f", (float) Float.parseFloat(couponPojolist.get(i).getHandling()));
                            String handlingDiscount = String.format("%." + decimalPlaces + "f", (float) couponPojolist.get(i).getHandlingDiscount());
                            totalhandamt = totalhandamt + Double.parseDouble(handlingDiscount.replace(',', '.'));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                //set the coupon product charges
                if (discount > 0) {
                    dividerGray6.setVisibility(View.VISIBLE);
                    ll_top1.setVisibility(View.VISIBLE);
                    String productDiscountAmount = String.format("%." + decimalPlaces + "f", discount);
                    // Amounts are built with a dot and then shown with
                    // Constant.CURRENCY_SEPERATOR.
                    tv_product_discount_amount.setText("-" + Constant.getAmountWithCurrencyTag(productDiscountAmount).replace(".", Constant.CURRENCY_SEPERATOR));
                } else {
                    dividerGray6.setVisibility(View.GONE);
                    ll_top1.setVisibility(View.GONE);
                }

                //set the coupon shipping charges
                if (totalshipamt > 0 && totalshipamt >= shippingCharge) {
                    ll_top2.setVisibility(View.VISIBLE);
                    // Double.toString always uses a dot, so this string parses again on restore.
                    shippingDiscountAmountStr = totalshipamt + "";
                    tv_shiping_discount_amount.setText("-" + Constant.getAmountWithCurrencyTag(shippingDiscountAmountStr).replace(".", Constant.CURRENCY_SEPERATOR));
                } else if (Double.parseDouble(shippingDiscountAmountStr) > 0) {
                    ll_top2.setVisibility(View.VISIBLE);
                    tv_shiping_discount_amount.setText("-" + Constant.getAmountWithCurrencyTag(shippingDiscountAmountStr).replace(".", Constant.CURRENCY_SEPERATOR));
                } else {
                    // A shipping discount below shippingCharge is zeroed here, so it is not
                    // subtracted from the total further down.
                    totalshipamt = 0;
                    ll_top2.setVisibility(View.GONE);
                }

                //set the coupon handling charges
                if (totalhandamt > 0 && totalhandamt >= handlingCharge) {
                    ll_top3.setVisibility(View.VISIBLE);
                    tv_handling_discount_amount.setText("-" + Constant.getAmountWithCurrencyTag(totalhandamt + "").replace(".", Constant.CURRENCY_SEPERATOR));
                    tv_handling_discount_label.setVisibility(View.VISIBLE);
                    tv_handling_discount_label.setText(utility.getString(constant.payment_couponcode_hangling_discount_label, pref.getCheckedRadioButtonName(mContext)));
                } else {
                    // As with shipping, a handling discount below handlingCharge is zeroed so it
                    // does not reduce the total.
                    totalhandamt = 0;
                    ll_top3.setVisibility(View.GONE);
                }


                SharedPreferences prefs = getSharedPreferences(Constant.COUPON_PREF, MODE_PRIVATE);
                String applypromoproduct = prefs.getString(Constant.APPLY_PROMO_PRODUCT, "");
                String applyon = prefs.getString(Constant.APPLY_ON, "");
                // The total uses addPromoPrice() only when both stored flags say "Yes" and "List";
                // every other combination uses addProductPrice().
                if (applypromoproduct.equalsIgnoreCase("Yes") && applyon.equalsIgnoreCase("List")) {
                    try {
                        orderTotalWithShipping = addPromoPrice() + (float) shippingCharge;
                        String orderTotalWithShippingwithFormat = String.format("%." + decimalPlaces + "f", orderTotalWithShipping);
                        orderTotalWithShippingwithFormat = orderTotalWithShippingwithFormat.replace(',', '.');

                        // The formatted string is parsed back so orderTotalShipAmt holds the value
                        // rounded to decimalPlaces.
                        orderTotalShipAmt = Float.parseFloat(orderTotalWithShippingwithFormat);

                        String displayPriceWithCurrency = Constant.getAmountWithCurrencyTag(orderTotalWithShippingwithFormat + "");
                        displayPriceWithCurrency = displayPriceWithCurrency.replace(".", Constant.CURRENCY_SEPERATOR);
                        tv_orderTotal.setText(displayPriceWithCurrency);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        orderTotalWithShipping = addProductPrice() + (float) shippingCharge;
                        String orderTotalWithShippingwithFormat = String.format("%." + decimalPlaces + "f", orderTotalWithShipping);
                        orderTotalWithShippingwithFormat = orderTotalWithShippingwithFormat.replace(',', '.');

                        orderTotalShipAmt = Float.parseFloat(orderTotalWithShippingwithFormat);

                        String displayPriceWithCurrency = Constant.getAmountWithCurrencyTag(orderTotalWithShippingwithFormat + "");
                        displayPriceWithCurrency = displayPriceWithCurrency.replace(".", Constant.CURRENCY_SEPERATOR);
                        tv_orderTotal.setText(displayPriceWithCurrency);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                List<Double> list = new ArrayList<Double>();
                list.add(discount);
                list.add(totalshipamt);
                list.add(totalhandamt);
                double addtedPrice = 0.0;
                for (int i = 0; i < list.size(); i++) {
                    addtedPrice = addtedPrice + list.get(i);
                }
                // The payable amount is the order total minus product, shipping and handling
                // discounts. For example, 20.00 - (5.00 + 4.99 + 0.00) gives 10.01.
                upddtaedorderTotalShipAmt = orderTotalShipAmt - addtedPrice;
                upddtaedorderTotalShipAmt = Math.abs(upddtaedorderTotalShipAmt);
                // Rounding to decimalPlaces before parsing lets the zero check below see an exact
                // 0.0. For example, a remainder of 0.004 formats to "0.00" and parses to 0.0,
                // which shows the place-order button.
                String formattedAmt = String.format("%." + decimalPlaces + "f", upddtaedorderTotalShipAmt).replace(',', '.');
                Double amt = Double.parseDouble(formattedAmt);
                String displayPriceWithCurrency = Constant.getAmountWithCurrencyTag(formattedAmt);
                displayPriceWithCurrency = displayPriceWithCurrency.replace(".", Constant.CURRENCY_SEPERATOR);
                upddtaedorderTotalShipAmt = amt;
                tv_orderTotal.setText(displayPriceWithCurrency);

                // A fully discounted order shows the place-order button instead of the invoice and
                // payment options.
                if (upddtaedorderTotalShipAmt == 0.0) {
                    btn_place_order_now.setVisibility(View.VISIBLE);
                    btn_place_order_now.setText(utility.getString(constant.payment_placeorder_button_label, pref.getCheckedRadioButtonName(mContext)));
                    ll_invoice_and_payment.setVisibility(View.GONE);

                } else {
                    btn_place_order_now.setVisibility(View.GONE);
                    ll_invoice_and_payment.setVisibility(View.VISIBLE);
                }

                isCouponApply = true;

                // The value 2 equals Configuration.ORIENTATION_LANDSCAPE. It is set only by
                // onConfigurationChanged.
                if (orientation == 2) {
                    ll_invoice_and_payment.setVisibility(View.VISIBLE);
                    if (upddtaedorderTotalShipAmt == 0.0) {
                        llinvoice.setVisibility(View.GONE);
                        ll_invoice_and_payment.setWeightSum(1);
                    }
                    rl_coupancodeview.setVisibility(View.GONE);
                    rlCoupon.setVisibility(View.GONE);
                }


                rlCoupon.setVisibility(View.VISIBLE);
            } else if (couponPojolist != null && !couponPojolist.get(0).isSuccess()) {
                Toast.makeText(PaymentNew.this, couponPojolist.get(0).getError(), Toast.LENGTH_SHORT).show();
                ll_top1.setVisibility(View.GONE);
                ll_top2.setVisibility(View.GONE);
                ll_top3.setVisibility(View.GONE);
                dividerGray6.setVisibility(View.GONE);
                btn_place_order_now.setVisibility(View.GONE);
                ll_invoice_and_payment.setVisibility(View.VISIBLE);
                double totalAmt = orderTotalShipAmt;
                String totalamt = String.format("%." + decimalPlaces + "f", totalAmt);
                double amount = Double.parseDouble(totalamt.replace(',', '.'));
                String displayPriceWithCurrency = Constant.getAmountWithCurrencyTag(totalamt.replace(',', '.'));
                displayPriceWithCurrency = displayPriceWithCurrency.replace(".", Constant.CURRENCY_SEPERATOR);
                tv_orderTotal.setText(displayPriceWithCurrency);

                isCouponApply = false;
            } else {
                ll_top1.setVisibility(View.GONE);
                ll_top2.setVisibility(View.GONE);
                ll_top3.setVisibility(View.GONE);
                dividerGray6.setVisibility(View.GONE);
                btn_place_order_now.setVisibility(View.GONE);
                ll_invoice_and_payment.setVisibility(View.VISIBLE);
                double totalAmt = orderTotalShipAmt;
                String totalamt = String.format("%." + decimalPlaces + "f", totalAmt);
                double amount = Double.parseDouble(totalamt.replace(',', '.'));
                String displayPriceWithCurrency = Constant.getAmountWithCurrencyTag(totalamt.replace(',', '.'));
                displayPriceWithCurrency = displayPriceWithCurrency.replace(".", Constant.CURRENCY_SEPERATOR);
                tv_orderTotal.setText(displayPriceWithCurrency);

                isCouponApply = false;
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
