/*
 * Turns a product-info JSON response into a JsonProductInfoResponce tree. parseJsonResponce reads
 * the top-level flags. For each element of data.productInfo it builds a per-product
 * JsonProductInfoResponce by passing the product object to a series of private section readers.
 * Each reader fills its own fields of that same object, covering paper, cover, envelope, cases,
 * zones, VAT, detail, quantities, currency and promo data. Each product is wrapped in its own
 * JsonResponceBean, and the beans are collected onto the top-level response. ProductDetail also
 * appends to the shared productionTimeList field, which parseJsonResponce resets at the start of
 * every call and attaches to the top-level result.
 */
package com.android.parser;

import android.util.Log;

import com.android.beans.JsonProductInfoResponce;
import com.android.beans.JsonProductInfo_CasesPojo;
import com.android.beans.JsonProductInfo_CoverPojo;
import com.android.beans.JsonProductInfo_CurrencyExchangePojo;
import com.android.beans.JsonProductInfo_DefaultProductQuantitiesPojo;
import com.android.beans.JsonProductInfo_EnvelopePojo;
import com.android.beans.JsonProductInfo_PaperPojo;
import com.android.beans.JsonProductInfo_ProductzonePojo;
import com.android.beans.JsonProductInfo_PromoInfoCoverPojo;
import com.android.beans.JsonProductInfo_PromoInfoEnvelopePojo;
import com.android.beans.JsonProductInfo_PromoInfoPaperPojo;
import com.android.beans.JsonProductInfo_VatPojo;
import com.android.beans.JsonProductInfo_ZoneCountriesPojo;
import com.android.beans.JsonResponceBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonProductInfoParser {

	/**
	 * Top-level result of the current parse; assigned a new object at the start of each
	 * parseJsonResponce call, which then returns it.
	 */
	JsonProductInfoResponce jsonProductInfoResponce;
	/**
	 * Integer production times gathered from every product's productDetail, in product order;
	 * ProductDetail appends to it, and parseJsonResponce replaces it with an empty list on each
	 * call and attaches it to the result.
	 */
	List<Integer> productionTimeList = new ArrayList<Integer>();

	/**
	 * Only malformed JSON text reaches the caller as a JSONException; every later error is printed
	 * and the partly filled response is still returned. Example: {"success":true} with no "data"
	 * gives success 1, auth and application "", and no product list set.
	 */
	public JsonProductInfoResponce parseJsonResponce(String string)throws JSONException {

		// Built outside the try so that a syntax error propagates instead of being swallowed by
		// the catch below.
		JSONObject jobEvent = new JSONObject(string);
		this.jsonProductInfoResponce = new JsonProductInfoResponce();
		this.productionTimeList = new ArrayList<Integer>();
		try {
			// optBoolean yields false when "success" is absent, so a missing flag is stored as 0.
			boolean bool = jobEvent.optBoolean("success");
			if(bool) {
				jsonProductInfoResponce.setSuccess(1);
			}else {
				jsonProductInfoResponce.setSuccess(0);
			}
			// optString returns "" for a missing key, so auth and application are never left unset
			// here.
			jsonProductInfoResponce.setAuth(jobEvent.optString("auth"));
			jsonProductInfoResponce.setApplication(jobEvent.optString("application"));
			
			JSONObject jobData = jobEvent.optJSONObject("data");
			if(jobData != null){
				String displayCouponApply = jobData.optString("displayCouponApply");
				
				Log.i(getClass().getSimpleName(), "displayCouponApply="+displayCouponApply);
				jsonProductInfoResponce.setDisplayCouponApply(displayCouponApply);
				
				// When "productInfo" is absent or not an array, neither the product list nor
				// productionTimeList is set on the response.
				JSONArray productInfo = jobData.optJSONArray("productInfo");
					if(productInfo != null) {
						
						// One bean per productInfo element, in array order.
						List<JsonResponceBean> JsonResponceBeanPojoList = new ArrayList<JsonResponceBean>();
						for (int i = 0; i < productInfo.length(); i++) {
							JsonResponceBean jsonResponceBean = new JsonResponceBean();
							
							// Each bean gets a list that holds exactly one product object.
							List<JsonProductInfoResponce> JsonProductInfoResponcePojoList = new ArrayList<JsonProductInfoResponce>();
							JsonProductInfoResponce jsonProductInfoResponcePojo = new JsonProductInfoResponce();
							
							// the project code is the (last) key of each product entry
							String projectCodeKey = null;
							// Each element is an object keyed by its project code; the loop keeps
							// only the last key the iterator returns, so {"P1":{...}} yields "P1".
							JSONObject projectCodeValue = productInfo.optJSONObject(i);
							Iterator<String> itr = projectCodeValue.keys();
							while(itr.hasNext()) {
								projectCodeKey = itr.next();
							}
							// If the value under that key is not an object, this is null and the
							// next line throws; the outer catch then ends the whole loop, so the
							// setters after it never run and no products are returned.
							JSONObject productsOBlist = projectCodeValue.optJSONObject(projectCodeKey);
							jsonProductInfoResponcePojo.setProjectCode(projectCodeKey);
							jsonProductInfoResponcePojo.setMinQty(productsOBlist.optString("minQty"));
							
							// Each reader catches its own errors, so one bad section leaves its
							// fields unset without stopping the remaining readers.
							paper(productsOBlist, jsonProductInfoResponcePojo);
							Cover(productsOBlist, jsonProductInfoResponcePojo);
							Envelope(productsOBlist, jsonProductInfoResponcePojo);
							Cases(productsOBlist, jsonProductInfoResponcePojo);
							ProductZone(productsOBlist, jsonProductInfoResponcePojo);
							ZoneCountries(productsOBlist, jsonProductInfoResponcePojo);
							Vat(productsOBlist, jsonProductInfoResponcePojo);
							ProductDetail(productsOBlist, jsonProductInfoResponcePojo);
							DefaultProductQuantities(productsOBlist, jsonProductInfoResponcePojo);
							CurrencyExchange(productsOBlist, jsonProductInfoResponcePojo);
							
							// Android's org.json returns a JSON null as the text "null", so that
							// case falls back to "0"; a missing key gives "", which passes the
							// check and is stored as "".
							if(productsOBlist.optString("shippingGroup") != null && !productsOBlist.optString("shippingGroup").equalsIgnoreCase("null")) {
								jsonProductInfoResponcePojo.setShippingGroup(productsOBlist.optString("shippingGroup"));
							}else {
								jsonProductInfoResponcePojo.setShippingGroup("0");
							}
							
							if(productsOBlist.optString("handlingGroup") != null && !productsOBlist.optString("handlingGroup").equalsIgnoreCase("null")) {
								jsonProductInfoResponcePojo.setHandlingGroup(productsOBlist.optString("handlingGroup"));
							}else {
								jsonProductInfoResponcePojo.setHandlingGroup("0");
							}
							
							// Same rule as the two groups above, but a "null" date falls back to
							// "" instead of "0".
							if(productsOBlist.optString("listPriceDate") != null && !productsOBlist.optString("listPriceDate").equalsIgnoreCase("null")) {
								jsonProductInfoResponcePojo.setListPriceDate(productsOBlist.optString("listPriceDate"));
							}else {
								jsonProductInfoResponcePojo.setListPriceDate("");
							}
							
							// All four promo readers look up "promoInfo" with getJSONObject; when
							// it is absent each one prints a JSONException and sets nothing.
							promoInfoForDefaultProductQuantities(productsOBlist, jsonProductInfoResponcePojo);
							promoInfoForPaper(productsOBlist, jsonProductInfoResponcePojo);
							promoInfoForCover(productsOBlist, jsonProductInfoResponcePojo);
							promoInfoForEnvelope(productsOBlist, jsonProductInfoResponcePojo);

							// Yields "" when either promoInfo or its promoId is missing; any other
							// value is stored unchanged.
							String promoId = getPromoInfo(productsOBlist, jsonProductInfoResponcePojo);
							
							if(promoId.equals("") || promoId.isEmpty() || promoId == null) {
								jsonProductInfoResponcePojo.setPromoId("");
							}else {
								jsonProductInfoResponcePojo.setPromoId(promoId);
							}
							
							JsonProductInfoResponcePojoList.add(jsonProductInfoResponcePojo);
							
							jsonResponceBean.setJsonProductInfoResponce(JsonProductInfoResponcePojoList);
							JsonResponceBeanPojoList.add(jsonResponceBean);
						}
						
						// Set only after every product is parsed; productionTimeList then holds
						// one number for each product whose productionTime parsed as an integer.
						jsonProductInfoResponce.setJsonResponceBeanPojo(JsonResponceBeanPojoList);
						jsonProductInfoResponce.setProductionTimeList(productionTimeList);
					}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return jsonProductInfoResponce;
	}

	/**
	 * Copies the "paper" array into paper POJOs. The setter is called only for a non-empty array,
	 * otherwise the field is left as the bean had it. The same object passed in is returned, and
	 * the caller ignores the return.
	 */
	private JsonProductInfoResponce paper(JSONObject jsonObj, JsonProductInfoResponce jsonProductInfoResponce) {

		/* #################### Regular products inside Paper ############# */
		JSONArray paperOBlist = jsonObj.optJSONArray("paper");

		try {
			int paperArrayLength = paperOBlist != null ? paperOBlist.length() : 0;

			if (paperOBlist != null && paperArrayLength > 0) {
				List<JsonProductInfo_PaperPojo> paperPojoList = new ArrayList<JsonProductInfo_PaperPojo>();
				for (int i = 0; i < paperArrayLength; i++) {
					JsonProductInfo_PaperPojo paperPojo = new JsonProductInfo_PaperPojo();
					// getJSONObject throws for a non-object entry; the catch below then drops the
					// whole list, because the setter runs only after the loop.
					JSONObject paperObj = paperOBlist.getJSONObject(i);
					paperPojo.setPaperCode(paperObj.optString("paperCode"));
					paperPojo.setPaperPrice(paperObj.optString("paperPrice"));
					paperPojo.setAdditionalPrice(paperObj.optString("additionalPrice"));
					paperPojo.setQuantity(paperObj.optString("quantity"));
					paperPojo.setPaperType(paperObj.optString("paperType"));
					paperPojo.setPaperName(paperObj.optString("paperName"));
					paperPojo.setIsDefault(paperObj.optString("isDefault"));
					paperPojoList.add(paperPojo);
				}
				// set list in its POJO
				jsonProductInfoResponce.setPaperPojo(paperPojoList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsonProductInfoResponce;
	}
	/* #################### Promo info defaultProductQuantities ############# */	
		private JsonProductInfoResponce promoInfoForDefaultProductQuantities(JSONObject jsonObj, JsonProductInfoResponce jsonProductInfoResponce) {
			// Works in two stages: first locate promoInfo.defaultProductQuantities, then copy each
			// entry. Unlike DefaultProductQuantities, it fills only the list and no flat default
			// fields.
			JSONArray defaultProductQuantities = null;

			try {
				// getJSONObject, not optJSONObject, so a missing promoInfo throws here, is
				// printed, and leaves the array null so the second stage does nothing.
				JSONObject jobPromoInfo = jsonObj.getJSONObject("promoInfo");
				defaultProductQuantities = jobPromoInfo.optJSONArray("defaultProductQuantities");

			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {

				if (defaultProductQuantities != null && defaultProductQuantities.length() > 0) {
					ArrayList<JsonProductInfo_DefaultProductQuantitiesPojo> PromoInfoDefaultProductQuantitiesPojoList = new ArrayList<JsonProductInfo_DefaultProductQuantitiesPojo>();
					for (int i = 0; i < defaultProductQuantities.length(); i++) {
						JsonProductInfo_DefaultProductQuantitiesPojo defaultProductQuantitiesPojo = new JsonProductInfo_DefaultProductQuantitiesPojo();
						JSONObject defaultProductQuantitiesObj = defaultProductQuantities.getJSONObject(i);

						defaultProductQuantitiesPojo.setQuantity(defaultProductQuantitiesObj.optString("quantity"));
						defaultProductQuantitiesPojo.setPrice(defaultProductQuantitiesObj.optString("price"));
						defaultProductQuantitiesPojo.setPricePerPage(defaultProductQuantitiesObj.optString("pricePerPage"));

						PromoInfoDefaultProductQuantitiesPojoList.add(defaultProductQuantitiesPojo);
					}
					// Stored separately from the regular defaultProductQuantities list, so both
					// can coexist on one product.
					jsonProductInfoResponce.setPromoInfoDefaultProductQuantitiesPojo(PromoInfoDefaultProductQuantitiesPojoList);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsonProductInfoResponce;
		}

		/* #################### Promo info paper ############# */
		private JsonProductInfoResponce promoInfoForPaper(JSONObject jsonObj, JsonProductInfoResponce jsonProductInfoResponce) {

			// Same two-stage pattern as the promo quantities reader. Promo paper entries carry no
			// isDefault value, unlike the regular paper list.
			JSONArray paper = null;

			try {
				JSONObject jobPromoInfo = jsonObj.getJSONObject("promoInfo");
				paper = jobPromoInfo.optJSONArray("paper");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {
				if (paper != null && paper.length() > 0) {
					List<JsonProductInfo_PromoInfoPaperPojo> PromoInfoPaperPojoList = new ArrayList<JsonProductInfo_PromoInfoPaperPojo>();
					for (int i = 0; i < paper.length(); i++) {
						JsonProductInfo_PromoInfoPaperPojo promoInfoPaperPojo = new JsonProductInfo_PromoInfoPaperPojo();
						JSONObject paperObj = paper.getJSONObject(i);
						promoInfoPaperPojo.setPaperCode(paperObj.optString("paperCode"));
						promoInfoPaperPojo.setPaperPrice(paperObj.optString("paperPrice"));
						promoInfoPaperPojo.setAdditionalPrice(paperObj.optString("additionalPrice"));
						promoInfoPaperPojo.setQuantity(paperObj.optString("quantity"));
						promoInfoPaperPojo.setPaperType(paperObj.optString("paperType"));
						promoInfoPaperPojo.setPaperName(paperObj.optString("paperName"));
						PromoInfoPaperPojoList.add(promoInfoPaperPojo);
					}
					// set list in its POJO
					jsonProductInfoResponce.setPromoInfoPaperPojo(PromoInfoPaperPojoList);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return jsonProductInfoResponce;
		}
	/* #################### Regular products inside cover ############# */
	private JsonProductInfoResponce Cover(JSONObject jsonObj, JsonProductInfoResponce jsonProductInfoResponce) {
		// Copies the "cover" array into cover POJOs; an absent or empty array leaves the cover
		// list unset.
		JSONArray coverOBlist = jsonObj.optJSONArray("cover");

		try {
			int coverOBlistArrayLength = coverOBlist != null ? coverOBlist.length() : 0;

			if (coverOBlist != null && coverOBlistArrayLength > 0) {
				List<JsonProductInfo_CoverPojo> coverPojoList = new ArrayList<JsonProductInfo_CoverPojo>();
				for (int i = 0; i < coverOBlistArrayLength; i++) {
					JsonProductInfo_CoverPojo coverPojo = new JsonProductInfo_CoverPojo();
					// A non-object entry throws, and the catch discards the covers already built,
					// since the setter follows the loop.
					JSONObject coverOBlistObj = coverOBlist.getJSONObject(i);
					coverPojo.setCoverCode(coverOBlistObj.optString("coverCode"));
					coverPojo.setCoverPriceString(coverOBlistObj.optString("coverPriceString"));
					coverPojo.setCoverType(coverOBlistObj.optString("coverType"));
					coverPojo.setIsCustomizable(coverOBlistObj.optString("isCustomizable"));
					coverPojo.setCoverName(coverOBlistObj.optString("coverName"));
					coverPojo.setGroupCode(coverOBlistObj.optString("groupCode"));
					coverPojo.setCoverPaper(coverOBlistObj.optString("coverPaper"));

					coverPojoList.add(coverPojo);
				}
				// set list in its POJO
				jsonProductInfoResponce.setCoverPojo(coverPojoList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonProductInfoResponce;
	}
	/* #################### Promo info cover ############# */
		private JsonProductInfoResponce promoInfoForCover(JSONObject jsonObj, JsonProductInfoResponce jsonProductInfoResponce) {

			// Mirrors Cover field for field but reads promoInfo.cover and stores into the promo
			// cover list.
			JSONArray promoInfoCover = null;

			try {
				JSONObject jobPromoInfo = jsonObj.getJSONObject("promoInfo");
				promoInfoCover = jobPromoInfo.optJSONArray("cover");

			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {
				if (promoInfoCover != null && promoInfoCover.length() > 0) {
					List<JsonProductInfo_PromoInfoCoverPojo> coverPojoList = new ArrayList<JsonProductInfo_PromoInfoCoverPojo>();
					for (int i = 0; i < promoInfoCover.length(); i++) {
						JsonProductInfo_PromoInfoCoverPojo promoInfoCoverPojo = new JsonProductInfo_PromoInfoCoverPojo();
						JSONObject promoInfoCoverObj = promoInfoCover.getJSONObject(i);

						promoInfoCoverPojo.setCoverCode(promoInfoCoverObj.optString("coverCode"));
						promoInfoCoverPojo.setCoverPriceString(promoInfoCoverObj.optString("coverPriceString"));
						promoInfoCoverPojo.setCoverType(promoInfoCoverObj.optString("coverType"));
						promoInfoCoverPojo.setIsCustomizable(promoInfoCoverObj.optString("isCustomizable"));
						promoInfoCoverPojo.setCoverName(promoInfoCoverObj.optString("coverName"));
						promoInfoCoverPojo.setGroupCode(promoInfoCoverObj.optString("groupCode"));
						promoInfoCoverPojo.setCoverPaper(promoInfoCoverObj.optString("coverPaper"));

						coverPojoList.add(promoInfoCoverPojo);
					}
					jsonProductInfoResponce.setPromoInfoCoverPojo(coverPojoList);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsonProductInfoResponce;
		}
		/* #################### Promo info envelope ############# */
		private JsonProductInfoResponce promoInfoForEnvelope(JSONObject jsonObj, JsonProductInfoResponce jsonProductInfoResponce) {
			// Mirrors Envelope field for field but reads promoInfo.envelope and stores into the
			// promo envelope list.
			JSONArray promoInfoEnvelope = null;
			try {
				JSONObject jobPromoInfo = jsonObj.getJSONObject("promoInfo");
				promoInfoEnvelope = jobPromoInfo.optJSONArray("envelope");

			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {
				if (promoInfoEnvelope != null && promoInfoEnvelope.length() > 0) {
					List<JsonProductInfo_PromoInfoEnvelopePojo> PromoInfoEnvelopePojoList = new ArrayList<JsonProductInfo_PromoInfoEnvelopePojo>();
					for (int i = 0; i < promoInfoEnvelope.length(); i++) {
						JsonProductInfo_PromoInfoEnvelopePojo promoInfoEnvelopePojo = new JsonProductInfo_PromoInfoEnvelopePojo();
						JSONObject promoInfoEnvelopeObj = promoInfoEnvelope.getJSONObject(i);

						promoInfoEnvelopePojo.setEnvelopesCode(promoInfoEnvelopeObj.optString("envelopesCode"));
						promoInfoEnvelopePojo.setEnvelopePriceString(promoInfoEnvelopeObj.optString("envelopePriceString"));
						promoInfoEnvelopePojo.setAdditionalPrice(promoInfoEnvelopeObj.optString("additionalPrice"));
						promoInfoEnvelopePojo.setEnvelopesType(promoInfoEnvelopeObj.optString("envelopesType"));
						promoInfoEnvelopePojo.setIsCustomizable(promoInfoEnvelopeObj.optString("isCustomizable"));
						promoInfoEnvelopePojo.setEnvelopeName(promoInfoEnvelopeObj.optString("envelopeName"));
						promoInfoEnvelopePojo.setQuantity(promoInfoEnvelopeObj.optString("quantity"));
						promoInfoEnvelopePojo.setIsDefault(promoInfoEnvelopeObj.optString("isDefault"));

						PromoInfoEnvelopePojoList.add(promoInfoEnvelopePojo);
					}
					jsonProductInfoResponce.setPromoInfoEnvelopePojo(PromoInfoEnvelopePojoList);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsonProductInfoResponce;
		}
	/* #################### Regular products inside envelope ############# */
	private JsonProductInfoResponce Envelope(JSONObject jsonObj, JsonProductInfoResponce jsonProductInfoResponce) {
		// The array key is "envelope" while the fields inside use "envelopesCode" and
		// "envelopesType"; both spellings must match the server exactly.
		JSONArray envelopesOBlist = jsonObj.optJSONArray("envelope");

		try {
			int envelopesOBlistArrayLength = envelopesOBlist != null ? envelopesOBlist.length() : 0;

			if (envelopesOBlist != null && envelopesOBlistArrayLength > 0) {
				List<JsonProductInfo_EnvelopePojo> envelopePojoList = new ArrayList<JsonProductInfo_EnvelopePojo>();
				for (int i = 0; i < envelopesOBlistArrayLength; i++) {
					JsonProductInfo_EnvelopePojo envelopePojo = new JsonProductInfo_EnvelopePojo();
					JSONObject envelopesOBlistObj = envelopesOBlist.getJSONObject(i);

					envelopePojo.setEnvelopesCode(envelopesOBlistObj.optString("envelopesCode"));
					envelopePojo.setEnvelopePriceString(envelopesOBlistObj.optString("envelopePriceString"));
					envelopePojo.setAdditionalPrice(envelopesOBlistObj.optString("additionalPrice"));
					envelopePojo.setEnvelopesType(envelopesOBlistObj.optString("envelopesType"));
					envelopePojo.setIsCustomizable(envelopesOBlistObj.optString("isCustomizable"));
					envelopePojo.setEnvelopeName(envelopesOBlistObj.optString("envelopeName"));
					envelopePojo.setQuantity(envelopesOBlistObj.optString("quantity"));
					envelopePojo.setIsDefault(envelopesOBlistObj.optString("isDefault"));

					envelopePojoList.add(envelopePojo);
				}
				jsonProductInfoResponce.setEnvelopePojo(envelopePojoList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsonProductInfoResponce;
	}
	/* #################### Regular products inside cases ############# */
	private JsonProductInfoResponce Cases(JSONObject jsonObj, JsonProductInfoResponce jsonProductInfoResponce) {
		// Copies the "cases" array; each case keeps its own coverCode as read, with no link
		// checked against the cover list.
		JSONArray casesOBlist = jsonObj.optJSONArray("cases");

		try {
			int casesOBlistArrayLength = casesOBlist != null ? casesOBlist.length() : 0;

			if (casesOBlist != null && casesOBlistArrayLength > 0) {
				List<JsonProductInfo_CasesPojo> casesPojoList = new ArrayList<JsonProductInfo_CasesPojo>();
				for (int i = 0; i < casesOBlistArrayLength; i++) {
					JsonProductInfo_CasesPojo casesPojo = new JsonProductInfo_CasesPojo();
					JSONObject casesOBlistObj = casesOBlist.getJSONObject(i);

					casesPojo.setCaseCode(casesOBlistObj.optString("caseCode"));
					casesPojo.setCasePriceString(casesOBlistObj.optString("casePriceString"));
					casesPojo.setCaseType(casesOBlistObj.optString("caseType"));
					casesPojo.setIsCustomizable(casesOBlistObj.optString("isCustomizable"));
					casesPojo.setCaseName(casesOBlistObj.optString("caseName"));
					casesPojo.setCoverCode(casesOBlistObj.optString("coverCode"));

					casesPojoList.add(casesPojo);
				}
				jsonProductInfoResponce.setCasesPojo(casesPojoList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonProductInfoResponce;
	}
	/* #################### Regular products inside productZone ############# */
	private JsonProductInfoResponce ProductZone(JSONObject jsonObj, JsonProductInfoResponce jsonProductInfoResponce) {
		// Copies the "productZone" array. Prices and fees stay strings exactly as sent, so any
		// arithmetic on them needs parsing elsewhere.
		JSONArray productZoneArray = jsonObj.optJSONArray("productZone");

		try {
			int productZoneArrayLength = productZoneArray != null ? productZoneArray.length() : 0;

			if (productZoneArray != null && productZoneArrayLength > 0) {
				List<JsonProductInfo_ProductzonePojo> productZonePojoList = new ArrayList<JsonProductInfo_ProductzonePojo>();
				for (int i = 0; i < productZoneArrayLength; i++) {
					JsonProductInfo_ProductzonePojo productZonePojo = new JsonProductInfo_ProductzonePojo();
					JSONObject productZoneObj = productZoneArray.getJSONObject(i);

					productZonePojo.setProductCode(productZoneObj.optString("productCode"));
					productZonePojo.setFirstPrice(productZoneObj.optString("firstPrice"));
					productZonePojo.setAdditionalPrice(productZoneObj.optString("additionalPrice"));
					productZonePojo.setHandlingFee(productZoneObj.optString("handlingFee"));
					productZonePojo.setAdditionalHandlingFee(productZoneObj.optString("additionalHandlingFee"));
					productZonePojo.setZoneId(productZoneObj.optString("zoneId"));
					productZonePojo.setZoneName(productZoneObj.optString("zoneName"));

					productZonePojoList.add(productZonePojo);
				}
				jsonProductInfoResponce.setProductzonePojo(productZonePojoList);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsonProductInfoResponce;
	}
	/* #################### Regular products inside zoneCountries ############# */
	private JsonProductInfoResponce ZoneCountries(JSONObject jsonObj, JsonProductInfoResponce jsonProductInfoResponce) {
		// Copies "zoneCountries"; the generic "id" and "code" keys go to suffixed setters so they
		// are not confused with other ids on the POJO.
		JSONArray zoneCountriesArray = jsonObj.optJSONArray("zoneCountries");

		try {
			int zoneCountriesArrayLength = zoneCountriesArray != null ? zoneCountriesArray.length() : 0;

			if (zoneCountriesArray != null && zoneCountriesArrayLength > 0) {
				List<JsonProductInfo_ZoneCountriesPojo> zoneCountriesPojoList = new ArrayList<JsonProductInfo_ZoneCountriesPojo>();
				for (int i = 0; i < zoneCountriesArrayLength; i++) {
					JsonProductInfo_ZoneCountriesPojo zoneCountriesPojo = new JsonProductInfo_ZoneCountriesPojo();
					JSONObject zoneCountriesObj = zoneCountriesArray.getJSONObject(i);

					zoneCountriesPojo.setId_zoneCountries(zoneCountriesObj.optString("id"));
					zoneCountriesPojo.setCode_zoneCountries(zoneCountriesObj.optString("code"));
					zoneCountriesPojo.setCountry(zoneCountriesObj.optString("country"));

					zoneCountriesPojoList.add(zoneCountriesPojo);
				}
				jsonProductInfoResponce.setZoneCountriesPojoArray(zoneCountriesPojoList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsonProductInfoResponce;
	}
	/* #################### Regular products inside vat ############# */
	private JsonProductInfoResponce Vat(JSONObject jsonObj, JsonProductInfoResponce jsonProductInfoResponce) {
		// Copies the "vat" array; each entry pairs a country with separate vat and vatShipping
		// values, both kept as strings.
		JSONArray vatArray = jsonObj.optJSONArray("vat");

		try {
			int vatArrayLength = vatArray != null ? vatArray.length() : 0;

			if (vatArray != null && vatArrayLength > 0) {
				List<JsonProductInfo_VatPojo> vatPojoList = new ArrayList<JsonProductInfo_VatPojo>();
				for (int i = 0; i < vatArrayLength; i++) {
					JsonProductInfo_VatPojo vatPojo = new JsonProductInfo_VatPojo();
					JSONObject vatObj = vatArray.getJSONObject(i);

					vatPojo.setCountry(vatObj.optString("country"));
					vatPojo.setVat(vatObj.optString("vat"));
					vatPojo.setVatShipping(vatObj.optString("vatShipping"));

					vatPojoList.add(vatPojo);
				}
				jsonProductInfoResponce.setVatPojo(vatPojoList);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsonProductInfoResponce;
	}
	/* #################### Regular products inside productDetail ############# */
	private JsonProductInfoResponce ProductDetail(JSONObject jsonObj, JsonProductInfoResponce jsonProductInfoResponce) {
		// Copies four productDetail values as strings onto the product. Only productionTime is
		// also converted, and it is appended to the shared productionTimeList. An absent
		// productDetail changes nothing.
		JSONObject productDetailOBJ = jsonObj.optJSONObject("productDetail");

		if (productDetailOBJ != null) {
			try {

				jsonProductInfoResponce.setMinPage_productDetail(productDetailOBJ.optString("minPage"));
				jsonProductInfoResponce.setMaxPage_productDetail(productDetailOBJ.optString("maxPage"));
				jsonProductInfoResponce.setPagePerAdd_productDetail(productDetailOBJ.optString("pagePerAdd"));
				jsonProductInfoResponce.setProductionTime_productDetail(productDetailOBJ.optString("productionTime"));
				
				try {
					// Integer.valueOf throws for "" or any non-integer text, so a missing
					// productionTime still sets the string field to "" but appends nothing. "7"
					// appends 7. The list can therefore be shorter than the product count.
					productionTimeList.add(Integer.valueOf(productDetailOBJ.optString("productionTime")));
				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jsonProductInfoResponce;
	}
	/* #################### Regular products inside defaultProductQuantities ############# */	
	private JsonProductInfoResponce DefaultProductQuantities(JSONObject jsonObj, JsonProductInfoResponce jsonProductInfoResponce) {
		// The first entry is duplicated into the flat quantity, price and pricePerPage fields, and
		// all entries go into the list. Example: [{"quantity":"10"},{"quantity":"25"}] gives a
		// flat quantity of "10" and a two-element list.
		JSONArray defaultProductQuantities = jsonObj.optJSONArray("defaultProductQuantities");

		if (defaultProductQuantities != null) {
			try {
				if (defaultProductQuantities.length() > 0) {

					// the first entry is the default quantity
					JSONObject defaultProductQuantitiesObj = defaultProductQuantities.getJSONObject(0);

					jsonProductInfoResponce.setQuantity_defaultProductQuantities(defaultProductQuantitiesObj.optString("quantity"));
					jsonProductInfoResponce.setPrice_defaultProductQuantities(defaultProductQuantitiesObj.optString("price"));
					jsonProductInfoResponce.setPricePerPage_defaultProductQuantities(defaultProductQuantitiesObj.optString("pricePerPage"));

					ArrayList<JsonProductInfo_DefaultProductQuantitiesPojo> defaultProductQuantitiesPojoList = new ArrayList<JsonProductInfo_DefaultProductQuantitiesPojo>();
					// If a later entry is not an object, the flat fields from entry 0 are already
					// set but the list is not.
					for (int i = 0; i < defaultProductQuantities.length(); i++) {

						JsonProductInfo_DefaultProductQuantitiesPojo defaultProductQuantitiesPojo = new JsonProductInfo_DefaultProductQuantitiesPojo();
						defaultProductQuantitiesObj = new JSONObject();
						defaultProductQuantitiesObj = defaultProductQuantities.getJSONObject(i);

						defaultProductQuantitiesPojo.setQuantity(defaultProductQuantitiesObj.optString("quantity"));
						defaultProductQuantitiesPojo.setPrice(defaultProductQuantitiesObj.optString("price"));
						defaultProductQuantitiesPojo.setPricePerPage(defaultProductQuantitiesObj.optString("pricePerPage"));

						defaultProductQuantitiesPojoList.add(defaultProductQuantitiesPojo);
					}
					jsonProductInfoResponce.setDefaultProductQuantitiesPojo(defaultProductQuantitiesPojoList);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return jsonProductInfoResponce;
	}
	/* #################### Regular products inside currencyExchange ############# */
	private JsonProductInfoResponce CurrencyExchange(JSONObject jsonObj, JsonProductInfoResponce jsonProductInfoResponce) {
		// Copies "currencyExchange"; exchangeRate and decimalPlaces are kept as strings, so
		// converting amounts requires parsing them.
		JSONArray currencyExchangeArray = jsonObj.optJSONArray("currencyExchange");

		try {
			// no of element in array
			int currencyExchangeArrayLength = currencyExchangeArray != null ? currencyExchangeArray.length() : 0;

			if (currencyExchangeArray != null && currencyExchangeArrayLength > 0) {
				List<JsonProductInfo_CurrencyExchangePojo> currencyExchangePojoList = new ArrayList<JsonProductInfo_CurrencyExchangePojo>();
				for (int i = 0; i < currencyExchangeArrayLength; i++) {
					JsonProductInfo_CurrencyExchangePojo currencyExchangePojo = new JsonProductInfo_CurrencyExchangePojo();
					JSONObject currencyExchangeObj = currencyExchangeArray.getJSONObject(i);

					currencyExchangePojo.setIsoNumber(currencyExchangeObj.optString("isoNumber"));
					currencyExchangePojo.setCode(currencyExchangeObj.optString("code"));
					currencyExchangePojo.setExchangeRate(currencyExchangeObj.optString("exchangeRate"));
					currencyExchangePojo.setDecimalPlaces(currencyExchangeObj.optString("decimalPlaces"));

					currencyExchangePojoList.add(currencyExchangePojo);
				}
				jsonProductInfoResponce.setCurrencyExchangePojo(currencyExchangePojoList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsonProductInfoResponce;
	}
	
	
	/**
	 * Returns "" when promoInfo is missing, since getJSONObject throws and the initial value
	 * survives, and also when promoId is absent, via optString. The response argument is not used.
	 */
	private String getPromoInfo(JSONObject jsonObj, JsonProductInfoResponce jsonProductInfoResponce) {
		String promoId = "";
		try {
			JSONObject jobPromoInfo = jsonObj.getJSONObject("promoInfo");
			promoId = jobPromoInfo.optString("promoId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return promoId;
	}
}
