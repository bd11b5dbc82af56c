/*
 * Turns JSON text from the server into the app's bean objects: product updates with cover details,
 * spine sizes, layouts, postal shipping zones, product and category translations, coupon results
 * and calendar holidays. Each public method takes a response string, parses it with org.json,
 * checks a "success" flag where the format has one, and copies fields into new beans, mostly as
 * strings. The methods share no state and can be called in any order; only parseCouponPojoArray
 * has a side effect, writing coupon settings to SharedPreferences. Many failures are caught and
 * printed, so callers often get null, empty or partly filled results instead of exceptions, except
 * where a method declares JSONException.
 */
package com.android.parser;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.android.Util.Constant;
import com.android.beans.CalHolidayDetail;
import com.android.beans.CouponPojo;
import com.android.beans.JsonProductUpdate_DataPojo;
import com.android.beans.JsonProductUpdate_DataPojo.CoverDetail;
import com.android.beans.JsonProductUpdate_Pojo;
import com.android.beans.LayoutUpdateBean;
import com.android.beans.LayoutUpdateBean.LayoutUpdatePojo;
import com.android.beans.PostalShippingPojo;
import com.android.beans.ProductLangUpdateBean;
import com.android.beans.ProductLangUpdateBean.Category;
import com.android.beans.ProductLangUpdateBean.Product;
import com.android.beans.ProductLangUpdateBean.SubCategory;
import com.android.beans.SpineDetailBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Holds no fields, so one instance can serve any number of parse calls.
 */
public class JsonUpdate_Parser {
	
	public JsonUpdate_Parser()
	{
		
	}
	
	/**
	 * Returns null when the text is not a valid JSON object, because the constructor on the next
	 * lines throws before the pojo exists and the outer catch swallows it. When "success" is false
	 * or missing (optBoolean gives false), the pojo is returned with only that flag set.
	 */
	public JsonProductUpdate_Pojo parseJsonResponce(String responce)
	{
		JsonProductUpdate_Pojo jsonProductUpdate_Pojo = null;
		try {
			JSONObject root = new JSONObject(responce);
			
			jsonProductUpdate_Pojo = new JsonProductUpdate_Pojo();
			
			// The flag is stored first and then read back, so the remaining fields are filled only
			// for successful responses.
			jsonProductUpdate_Pojo.setSuccess(root.optBoolean("success"));
			
			if(jsonProductUpdate_Pojo.isSuccess())
			{
				jsonProductUpdate_Pojo.setApplication(root.optString("application"));
				jsonProductUpdate_Pojo.setLastUpdate(root.optString("lastUpdate"));
				
				// A missing or empty "data" array leaves the data list unset rather than set to an
				// empty list.
				JSONArray rootArray = root.optJSONArray("data");
				if(rootArray != null && rootArray.length() > 0)
				{
					// The list is attached only after the whole loop finishes, so one bad entry,
					// such as a non-object element that makes getJSONObject throw, drops every
					// product, not just that entry.
					try {
						
						List<JsonProductUpdate_DataPojo> dataPojoList = new ArrayList<JsonProductUpdate_DataPojo>();
						for(int i=0;i<rootArray.length();i++)
						{
							JsonProductUpdate_DataPojo jsonProductUpdate_DataPojo = new JsonProductUpdate_DataPojo();
							
							JSONObject node = rootArray.getJSONObject(i);
							// Every field is kept as a string; optString turns a missing key into
							// an empty string, so numeric values like Width or DPI must be
							// converted by whoever uses them. Key case differs between fields
							// ("MinPage" but "maxPage"), matching the server's format.
							jsonProductUpdate_DataPojo.setId(node.optString("id"));
							jsonProductUpdate_DataPojo.setProductCat(node.optString("ProductCat"));
							jsonProductUpdate_DataPojo.setWidth(node.optString("Width"));
							jsonProductUpdate_DataPojo.setHeight(node.optString("Height"));
							jsonProductUpdate_DataPojo.setMinPage(node.optString("MinPage"));
							jsonProductUpdate_DataPojo.setMaxPage(node.optString("maxPage"));
							jsonProductUpdate_DataPojo.setDPI(node.optString("DPI"));
							jsonProductUpdate_DataPojo.setBleed(node.optString("Bleed"));
							jsonProductUpdate_DataPojo.setProductCode(node.optString("productCode"));
							jsonProductUpdate_DataPojo.setLayoutGroupCode(node.optString("layoutGroupCode"));
							jsonProductUpdate_DataPojo.setAddpage(node.optString("addpage"));
							jsonProductUpdate_DataPojo.setRecUpdateDate(node.optString("RecUpdateDate"));
							jsonProductUpdate_DataPojo.setProductSubCat(node.optString("ProductSubCat"));
							jsonProductUpdate_DataPojo.setOutputDPI(node.optString("OutputDPI"));
							jsonProductUpdate_DataPojo.setStatus(node.optString("status"));
							jsonProductUpdate_DataPojo.setMinPhotoCount(node.optString("minPhotoCount"));
							jsonProductUpdate_DataPojo.setMaxPhotoCount(node.optString("maxPhotoCount"));
							jsonProductUpdate_DataPojo.setPreview(node.optString("preview"));
							jsonProductUpdate_DataPojo.setPageRange(node.optString("pageRange"));
							jsonProductUpdate_DataPojo.setMinWidth(node.optString("MinWidth"));
							jsonProductUpdate_DataPojo.setMinHeight(node.optString("MinHeight"));
							jsonProductUpdate_DataPojo.setMaxHeight(node.optString("MaxHeight"));
							jsonProductUpdate_DataPojo.setMaxWidth(node.optString("MaxWidth"));
							jsonProductUpdate_DataPojo.setIsDeliverable(node.optString("isDeliverable"));
							JSONArray coverDetailArray = node.optJSONArray("coverDetails");
							if(coverDetailArray != null && coverDetailArray.length() > 0)
							{
								
								List<CoverDetail> coverDetailList = new ArrayList<CoverDetail>();
								for(int j=0;j<coverDetailArray.length();j++)
								{
									// CoverDetail is an inner class, so it has to be created
									// through the product instance it belongs to.
									CoverDetail coverDetail = jsonProductUpdate_DataPojo.new CoverDetail();
									JSONObject coverNode = coverDetailArray.getJSONObject(j);
									coverDetail.setCoverbleed(coverNode.optString("coverbleed"));
									coverDetail.setCoverCode(coverNode.optString("coverCode"));
									coverDetail.setCoverheight(coverNode.optString("coverheight"));
									coverDetail.setCoverwidth(coverNode.optString("coverwidth"));
									coverDetail.setJointSetArea(coverNode.optString("jointSetArea"));
									coverDetail.setCoverprice(coverNode.optString("coverprice"));
									// The spine thickness array is not parsed here; its JSON text
									// is stored so it can be parsed later. Covers without it keep
									// that field unset.
									JSONArray spineThicknessArray = coverNode.optJSONArray("spineThickness");
									if(spineThicknessArray != null)
										coverDetail.setSpineThicknessArrayString(spineThicknessArray.toString());
									coverDetailList.add(coverDetail);
								}
								// Products with no cover details get no cover list at all, so
								// callers must expect it to be unset.
								jsonProductUpdate_DataPojo.setCoverDetailList(coverDetailList);
							}
							dataPojoList.add(jsonProductUpdate_DataPojo);
							
						}
						jsonProductUpdate_Pojo.setJsonProductUpdate_DataPojo(dataPojoList);
					}catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonProductUpdate_Pojo;
		
	}
	/**
	 * Expects a top-level JSON array. The returned bean is only a holder: its list contains
	 * further SpineDetailBean objects, one per array entry.
	 */
	public SpineDetailBean parseSpineDetailJsonResponce(String responce)
	{
		SpineDetailBean spineDetailBean = null;
		try {
			// The holder is created before parsing, so malformed text yields an empty holder
			// rather than null.
			spineDetailBean = new SpineDetailBean();
			JSONArray rootArray = new JSONArray(responce);
			int rootArrayLength = rootArray.length();
			if(rootArrayLength > 0)
			{
				// As with products, the list is set only after every entry parses; one bad element
				// leaves the holder with no list.
				try {
					
					List<SpineDetailBean> spineDetail = new ArrayList<SpineDetailBean>();
					for(int i=0;i<rootArrayLength;i++)
					{
						SpineDetailBean spineDetailBean2 = new SpineDetailBean();
						JSONObject node = rootArray.getJSONObject(i);
						spineDetailBean2.setCoverCode(node.optString("coverCode"));
						spineDetailBean2.setSpineWidth(node.optString("spineWidth"));
						spineDetailBean2.setMinPage(node.optString("minPage"));
						spineDetailBean2.setMaxPage(node.optString("maxPage"));
						spineDetail.add(spineDetailBean2);
					}
					spineDetailBean.setSpineDetailList(spineDetail);
				}catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return spineDetailBean;
	}
	
	/**
	 * Unlike the product parser, malformed text is not caught here: the JSONException from the
	 * constructor reaches the caller.
	 */
	public LayoutUpdateBean parseLayoutJsonResponce(String responce) throws JSONException
	{
		JSONObject root = new JSONObject(responce);
		LayoutUpdateBean layoutJsonUpdate_Pojo = new LayoutUpdateBean();
		layoutJsonUpdate_Pojo.setSuccess(root.optBoolean("success"));
		if(layoutJsonUpdate_Pojo.isSuccess())
		{
			layoutJsonUpdate_Pojo.setApplication(root.optString("application"));
			// The date key is "lastUpdateDate" here, while the product response uses "lastUpdate".
			layoutJsonUpdate_Pojo.setLastUpdate(root.optString("lastUpdateDate"));
			JSONArray dataArray = root.optJSONArray("data");
			// Guards the length lookup so a response without "data" gives 0 instead of a
			// NullPointerException.
			int dataArrayLength = dataArray != null ? dataArray.length() : 0;
			if(dataArray != null && dataArrayLength > 0)
			{
				try {
					
					List<LayoutUpdatePojo> layoutUpdateList = new ArrayList<LayoutUpdatePojo>();
					
					for(int i=0;i<dataArrayLength;i++)
					{
						// LayoutUpdatePojo is an inner class and needs the enclosing bean as its
						// outer instance.
						LayoutUpdatePojo layoutUpdatePojo = layoutJsonUpdate_Pojo.new LayoutUpdatePojo();
						JSONObject node = dataArray.getJSONObject(i);
						// The server key "ID" is stored as the layout id; all values, counts
						// included, stay strings.
						layoutUpdatePojo.setLayoutId(node.optString("ID"));
						layoutUpdatePojo.setThemeCode(node.optString("themeCode"));
						layoutUpdatePojo.setGroupCode(node.optString("groupCode"));
						layoutUpdatePojo.setPortraitPhotoCount(node.optString("portraitPhotoCount"));
						layoutUpdatePojo.setLandscapePhotoCount(node.optString("landscapePhotoCount"));
						layoutUpdatePojo.setLayoutCode(node.optString("layoutCode"));
						layoutUpdatePojo.setLayoutType(node.optString("layoutType"));
						layoutUpdatePojo.setStatus(node.optString("status"));
						layoutUpdatePojo.setInternalCode(node.optString("internalCode"));
						layoutUpdatePojo.setPagePosition(node.optString("pagePosition"));
						layoutUpdatePojo.setSequence(node.optString("sequence"));
						layoutUpdatePojo.setUpdateDate(node.optString("updateDate"));
						layoutUpdatePojo.setIsDefault(node.optString("isDefault"));
						layoutUpdateList.add(layoutUpdatePojo);
					}
					layoutJsonUpdate_Pojo.setLayoutUpdate_DataPojo(layoutUpdateList);
				}catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}
		return layoutJsonUpdate_Pojo;
		
	}
	
	
	
	/**
	 * Returns null unless the response is an object with "success" true and a non-empty "detail"
	 * array. Throws JSONException when the text itself cannot be tokenized.
	 */
	public List<PostalShippingPojo> parsePostalShippingPojo(String responce,List<PostalShippingPojo> postalShippingPojo) throws JSONException
	{
		// JSONTokener.nextValue accepts any JSON value, so the instanceof check below separates
		// objects from arrays, strings or numbers without a cast failure.
		Object json = new JSONTokener(responce).nextValue();
		boolean rootValue = false;
		List<PostalShippingPojo> postalShippingList = null;
		if(json instanceof JSONObject)
		{
			JSONObject root = (JSONObject)json;
			if(root.has("success"))
			{
				rootValue = root.optBoolean("success");
				
			}
			if(rootValue)
			{
				
				if(root.has("detail"))
				{
					
					// "detail" is read as text and tokenized again, so it works both when the
					// server embeds the array directly and when it sends the array as a JSON
					// string.
					Object jsonObj = new JSONTokener(root.getString("detail")).nextValue();
					if (jsonObj instanceof JSONArray) {
						JSONArray postalShippingDetail = (JSONArray)jsonObj;
						Log.i(getClass().getSimpleName(), "detail ="+(json instanceof JSONObject));
						int postalShippingPojoLength = postalShippingDetail.length();
						
						if(postalShippingDetail != null && postalShippingPojoLength > 0)
						{
							try {
								
								// The list is created before the loop, so if an entry throws
								// midway the caller gets the rows parsed so far rather than null.
								postalShippingList = new ArrayList<PostalShippingPojo>();
								for(int i=0;i<postalShippingPojoLength;i++)
								{
									
									PostalShippingPojo postalShippingPojoShipping = new PostalShippingPojo();
									JSONObject node = postalShippingDetail.getJSONObject(i);
									// Each field is set only when its key exists, so absent keys
									// leave the bean's default value instead of an empty string.
									if(node.has("Zone"))
										
										postalShippingPojoShipping.setZone((node.optString("Zone")));
									if(node.has("countryName"))
										
										postalShippingPojoShipping.setCountryName(node.optString("countryName"));
									if(node.has("PostalLength"))
										
										postalShippingPojoShipping.setPostalLength(node.optString("PostalLength"));
									if(node.has("isAlphaNumeric"))
										
										postalShippingPojoShipping.setIsAlphaNumeric(node.optString("isAlphaNumeric"));
									if(node.has("showPriorityStamp"))
										
										postalShippingPojoShipping.setShowPriorityStamp(node.optString("showPriorityStamp"));
									if(node.has("showCountry"))
										
										postalShippingPojoShipping.setShowCountry(node.optString("showCountry"));
									if(node.has("shippingPrice"))
										
										postalShippingPojoShipping.setShippingPrice(node.optString("shippingPrice"));
									if(node.has("CountryCode"))
										
										postalShippingPojoShipping.setCountryCode(node.optString("CountryCode"));
									if(node.has("MinPostalLength"))
										
										postalShippingPojoShipping.setMinPostalLength(node.optString("MinPostalLength"));
									postalShippingList.add(postalShippingPojoShipping);
								}
								
							}catch (Exception e) {
								e.printStackTrace();
							}
							
						}
					}
				}
			}
		}
		return postalShippingList;
		
	}
	/**
	 * Combines a German and an English shipping response: rows come from the German detail array
	 * and each row gets its English country name by matching CountryCode. Either argument may be
	 * null or empty and is then skipped; a non-empty argument must hold a JSON object or the casts
	 * below throw. Returns null when neither response reports success.
	 */
	public  List<PostalShippingPojo> parsePostalShippingPojoDE_EN(String Eng,String german) throws JSONException
	{
		Object json =null;
		Object json2 =null;
		// The German text goes to json/root and the English text to json2/root1; the later code
		// relies on this pairing.
		if(german!=null && !german.equals(""))
		{
			json = new JSONTokener(german).nextValue();
		}
		if(Eng!=null && !Eng.equals(""))
		{
			json2 = new JSONTokener(Eng).nextValue();
		}
		List<PostalShippingPojo> postalShippingPojo = null;
		boolean rootValue = false;
		JSONObject root = null;
		JSONObject root1 = null;
		if(json!=null)
		{
			root = (JSONObject)json;
		}
		if(json2!=null)
		{
			root1 = (JSONObject)json2;
		}
		// The German flag is read first so it still counts when the English response has no
		// "success" key.
		if(root!=null && root.has("success"))
		{
			rootValue = root.optBoolean("success");
			
		}
		// the English response's flag takes precedence when present
		if(root1!=null && root1.has("success"))
		{
			rootValue = root1.optBoolean("success");
		}
		if(rootValue)
		{
			
			JSONArray postalShippingDetail = null;
			int postalShippingPojoLength=0;
			Object jsonObj2 = null;
			Object jsonObj = null;
			// Both "detail" values are read with optString and tokenized again, accepting an
			// embedded array or a string that holds one.
			if(root1!=null)
			{
				jsonObj2 = new JSONTokener(root1.optString("detail")).nextValue();
			}
			if(root!=null)
			{
				jsonObj = new JSONTokener(root.optString("detail")).nextValue();
			}
			JSONArray postalShippingDetailEn=null;
			// The English array is the fallback row source; the German check that follows
			// overrides it when the German detail is also an array.
			if(jsonObj2 instanceof JSONArray)
			{
				postalShippingDetailEn = (JSONArray)jsonObj2;
				postalShippingPojoLength = postalShippingDetailEn.length();
				postalShippingDetail = (JSONArray)jsonObj2;
			}
			// Example: German detail with 3 rows and English with 4 gives 3 output rows from the
			// German data. If only the English detail is an array, its 4 rows are used and each
			// later matches itself, so CountryNameEN equals its own country name.
			if(jsonObj instanceof JSONArray)
			{
				postalShippingDetail = (JSONArray)jsonObj;
				postalShippingPojoLength = postalShippingDetail.length();
			}
			
			try {
				// When success is true but neither detail is an array, the length stays 0 and an
				// empty list is returned.
				postalShippingPojo = new ArrayList<PostalShippingPojo>();
				for(int i=0;i<postalShippingPojoLength;i++)
				{
					
					PostalShippingPojo postalShippingPojoShipping = new PostalShippingPojo();
					JSONObject node = postalShippingDetail.getJSONObject(i);
					if(node.has("Zone"))
						
						postalShippingPojoShipping.setZone((node.optString("Zone")));
					if(node.has("countryName"))
						
						postalShippingPojoShipping.setCountryName(node.optString("countryName"));
					if(node.has("PostalLength"))
						
						postalShippingPojoShipping.setPostalLength(node.optString("PostalLength"));
					if(node.has("isAlphaNumeric"))
						
						postalShippingPojoShipping.setIsAlphaNumeric(node.optString("isAlphaNumeric"));
					if(node.has("showPriorityStamp"))
						
						postalShippingPojoShipping.setShowPriorityStamp(node.optString("showPriorityStamp"));
					if(node.has("showCountry"))
						
						postalShippingPojoShipping.setShowCountry(node.optString("showCountry"));
					if(node.has("shippingPrice"))
						
						postalShippingPojoShipping.setShippingPrice(node.optString("shippingPrice"));
					if(node.has("CountryCode"))
						
						postalShippingPojoShipping.setCountryCode(node.optString("CountryCode"));
					// Unlike the other fields this one is set without a has check, so a missing
					// key gives an empty string.
					postalShippingPojoShipping.setMinPostalLength(node.optString("MinPostalLength"));
					if (jsonObj2!=null&&postalShippingDetailEn!=null) {
						
						// look up the English country name by country code
						for (int j = 0; j < postalShippingDetailEn.length(); j++) {
							JSONObject objectAt = postalShippingDetailEn.getJSONObject(j);
							if(node.optString("CountryCode").equalsIgnoreCase(objectAt.optString("CountryCode")))
							{
								postalShippingPojoShipping.setCountryNameEN(objectAt.optString("countryName"));
								break;
							}
						}
						
					}
					postalShippingPojo.add(postalShippingPojoShipping);
				}
				
			}catch (Exception e) {
				e.printStackTrace();
			}
			
		}
			
		return postalShippingPojo;
		
	}
	
	
	/**
	 * Throws JSONException for malformed text; a false or missing "success" returns a bean with
	 * only that flag set.
	 */
	public ProductLangUpdateBean parseProductLangUpdateJsonResponce(String responce) throws JSONException
	{
		JSONObject root = new JSONObject(responce);
		ProductLangUpdateBean productLangUpdateBean = new ProductLangUpdateBean();
		productLangUpdateBean.setSuccess(root.optBoolean("success"));
		if(productLangUpdateBean.isSuccess())
		{
			productLangUpdateBean.setApplication(root.optString("application"));
			JSONObject dataObject = root.optJSONObject("data");
			if(dataObject != null)
			{
				// One try covers all three arrays, so an error in categories leaves the product
				// list already set but stops the subcategories from being read.
				try {
					
					JSONArray productArray = dataObject.optJSONArray("product");
					JSONArray categoryArray = dataObject.optJSONArray("category");
					JSONArray subCategoryArray = dataObject.optJSONArray("subCategory");
					
					if(productArray != null  && productArray.length() > 0)
					{
						List<Product> productList = new ArrayList<Product>();
						for(int i=0;i<productArray.length();i++)
						{
							Product product = productLangUpdateBean.new Product();
							// optJSONObject returns null for a non-object entry, and the optString
							// call on it then throws; the catch below ends all three lists there.
							JSONObject node = productArray.optJSONObject(i);
							product.setField(node.optString("field"));
							product.setSubcategoryCode(node.optString("subcategoryCode"));
							product.setFieldTitle(node.optString("fieldTitle"));
							product.setFieldValue(node.optString("fieldValue")); 
							product.setFieldText(node.optString("fieldText"));
							product.setUpdated(node.optString("updated"));
							product.setLangCode(node.optString("langCode"));
							product.setProductCode(node.optString("productCode"));
							// The server's "priority" key is stored in the product-specific
							// priority field.
							product.setProduct_priority(node.optString("priority"));
							product.setCategoryCode(node.optString("categoryCode"));
							product.setCoverType(node.optString("coverType"));
							productList.add(product);
						}
						productLangUpdateBean.setProductList(productList);
					}
					if(categoryArray != null && categoryArray.length() > 0)
					{
						
						List<Category> categoryList = new ArrayList<Category>();
						for(int i=0;i<categoryArray.length();i++)
						{
							Category category = productLangUpdateBean.new Category();
							JSONObject node = categoryArray.getJSONObject(i);
							category.setCategoryCode(node.optString("categoryCode"));
							category.setLangCode(node.optString("langCode"));
							category.setLabelText(node.optString("labelText"));
							category.setMenuText(node.optString("menuText"));
							category.setCategoryMenuText(node.optString("categoryMenuText"));
							category.setCategoryCodeText(node.optString("categoryCodeText"));
							category.setCategoryDescription(node.optString("categoryDescription"));
							category.setPublicGalleryLabel(node.optString("publicGalleryLabel"));
							category.setUpdatedDate(node.optString("updatedDate"));
							// The same "priority" key maps to the category's own priority setter.
							category.setCategoryPriority(node.optString("priority"));
							categoryList.add(category);
						}
						productLangUpdateBean.setCategoryList(categoryList);
					}
					if(subCategoryArray != null && subCategoryArray.length() > 0)
					{
						
						
						List<SubCategory> subCategoryList = new ArrayList<SubCategory>();
						for(int i=0;i<subCategoryArray.length();i++)
						{
							// SubCategory is an inner class of the bean, so the bean acts as its
							// outer instance.
							SubCategory subCategory = productLangUpdateBean.new SubCategory();
							JSONObject node = subCategoryArray.getJSONObject(i);
							subCategory.setCategoryCode(node.optString("categoryCode"));
							subCategory.setCode(node.optString("code"));
							subCategory.setLangCode(node.optString("langCode"));
							subCategory.setLabelText(node.optString("labelText"));
							subCategory.setDescription1(node.optString("description1"));
							subCategory.setDescription2(node.optString("description2"));
							subCategory.setUpdatedDate(node.optString("updatedDate"));
							subCategory.setPriority(node.optString("priority"));
							subCategoryList.add(subCategory);
						}
						
						
						productLangUpdateBean.setSubCategoryList(subCategoryList);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}
		return productLangUpdateBean;
		
	}
	
	/**
	 * Reads the "subCategory" array from the root object and keeps only entries whose langCode
	 * equals the given code, ignoring case; for example "de" keeps entries marked "DE" and "de"
	 * and skips "en". Always returns a list, empty when nothing matches or the array is missing;
	 * malformed root text throws JSONException.
	 */
	public List<SubCategory> parseSubcategories(String responce,String langCode) throws JSONException
	{
		JSONObject root = new JSONObject(responce);
		// The bean here serves as the enclosing instance that SubCategory objects require.
		ProductLangUpdateBean productLangUpdateBean = new ProductLangUpdateBean();
	
		List<SubCategory> subCategoryList = new ArrayList<SubCategory>();
			try {
				JSONArray subCategoryArray = root.optJSONArray("subCategory");
				if(subCategoryArray != null && subCategoryArray.length() > 0)
				{
					for(int i=0;i<subCategoryArray.length();i++)
					{
						SubCategory subCategory = productLangUpdateBean.new SubCategory();
						JSONObject node = subCategoryArray.getJSONObject(i);
						// If langCode is null this call throws, and the catch below returns the
						// empty list.
						if(langCode.equalsIgnoreCase(node.optString("langCode")))
						{
							subCategory.setCategoryCode(node.optString("categoryCode"));
							subCategory.setCode(node.optString("code"));
							subCategory.setLangCode(node.optString("langCode"));
							subCategory.setLabelText(node.optString("labelText"));
							subCategory.setDescription1(node.optString("description1"));
							subCategory.setDescription2(node.optString("description2"));
							subCategory.setUpdatedDate(node.optString("updatedDate"));
							subCategory.setPriority(node.optString("priority"));
							subCategoryList.add(subCategory);
						}
						
					}
					
					productLangUpdateBean.setSubCategoryList(subCategoryList);
				}						
			} catch (Exception e) {
				e.printStackTrace();
			}
		return subCategoryList;
	}
	
	
	/**
	 * Always returns a CouponPojo, never null. Success data fills the coupon fields, a failure
	 * fills the error text from error.detail, and unparsable or non-object text leaves the pojo
	 * empty.
	 */
	public CouponPojo parseCouponPojo(String responce) 
	{
		CouponPojo couponPojo = new CouponPojo();
		try {
			Object json = new JSONTokener(responce).nextValue();
			if (json instanceof JSONObject) {
				JSONObject root = (JSONObject)json;
				boolean rootValue = false;
				// The success flag is copied only when the key exists, so a response without it
				// leaves the pojo's default.
				if(root.has("success"))
				{
					rootValue = root.optBoolean("success");
					couponPojo.setSuccess(rootValue);
				}
				if(rootValue)
				{
					if(root.has("data"))
					{
						JSONObject jObj = null;
						// "data" is read as text and tokenized again, so both an embedded object
						// and a JSON string holding an object are accepted; any other kind of
						// value leaves the fields unset.
						Object jsonObj = new JSONTokener(root.getString("data")).nextValue();
						if (jsonObj instanceof JSONObject) {
								jObj = (JSONObject)jsonObj;
								// Each field is copied only when present, keeping defaults for
								// keys the server omits.
								if(jObj.has("product_amt"))
									couponPojo.setProduct_amt(jObj.optString("product_amt"));
								if(jObj.has("coupon_code"))
									couponPojo.setCoupon_code(jObj.optString("coupon_code"));
								if(jObj.has("coupon_amt"))
									couponPojo.setCoupon_amt(jObj.optString("coupon_amt"));
								if(jObj.has("is_free_shipping"))
									couponPojo.setIs_free_shipping(jObj.optString("is_free_shipping"));
								if(jObj.has("is_free_handling"))
									couponPojo.setIs_free_handling(jObj.optString("is_free_handling"));
								if(jObj.has("pickuplocations"))
									couponPojo.setPickuplocations(jObj.optString("pickuplocations"));
								if(jObj.has("message"))
									couponPojo.setMessage(jObj.optString("message"));
								if(jObj.has("vatProduct"))
									couponPojo.setVatProduct(jObj.optString("vatProduct"));
								if(jObj.has("vatShipping"))
									couponPojo.setVatShipping(jObj.optString("vatShipping"));
								if(jObj.has("templateValue"))
									couponPojo.setTemplateValue(jObj.optString("templateValue"));
								if(jObj.has("isPackage"))
									couponPojo.setIsPackage(jObj.optString("isPackage"));
								
								if(jObj.has("USER_COUPON_PKG"))
									couponPojo.setUSER_COUPON_PKG(jObj.optString("USER_COUPON_PKG"));
								
						}
					}
				}
				else
				{
					if(root.has("error"))
					{
						JSONObject jObj = null;
						// The error value must be an object with a "detail" key for any message to
						// be stored.
						Object jsonObj = new JSONTokener(root.getString("error")).nextValue();
						if (jsonObj instanceof JSONObject) {
							jObj = (JSONObject)jsonObj;
							if(jObj.has("detail"))
								couponPojo.setError(jObj.optString("detail"));
						}
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return couponPojo;
	}
	
	/**
	 * Returns one CouponPojo per cart item on success, or a single pojo carrying the error on
	 * failure. Needs a Context only on the success path, where the coupon settings are stored in
	 * shared preferences. Parse errors are caught, so the list may be empty or hold only the items
	 * read before the error.
	 */
	public List<CouponPojo> parseCouponPojoArray(String responce,Context context) 
	{
		
		CouponPojo couponPojo = null;
		List<CouponPojo> couponPojoList = new ArrayList<CouponPojo>();
		
		try {
			Object json = new JSONTokener(responce).nextValue();
			if (json instanceof JSONObject) {
				JSONObject root = (JSONObject)json;
				boolean rootValue = false;
				if(root.has("success"))
				{
					rootValue = root.optBoolean("success");
				
				}
				if(rootValue)
				{
					if(root.has("data"))
					{
						JSONObject jObj = null,jObj_data=null;
						JSONArray jsonarray_data=null; 
						String message="";
						try
						{
							 // The top-level message is captured once and copied into every item
							 // pojo below.
							 message=root.optString("message");	
						}
						catch (Exception e) {
							e.printStackTrace();
						}
						
						// "data" is tokenized here for the type check and parsed again just below
						// into a separate object used only for the stored settings.
						Object jsonObj = new JSONTokener(root.getString("data")).nextValue();
						if (jsonObj instanceof JSONObject) {
							try
							{
								jObj_data = new JSONObject(root.getString("data"));
								// store the coupon settings for later use
								String coupon_type=jObj_data.optString("coupontype");								
								String apply_promo_product=jObj_data.optString("applypromoproduct");
								String apply_on=jObj_data.optString("applyon");
								SharedPreferences preferences_coupon_type=null;
								// The three settings are written before the cart items are read,
								// so they are stored even if the cart data then fails to parse.
								// Missing keys are stored as empty strings.
								preferences_coupon_type=context.getSharedPreferences(Constant.COUPON_PREF, Context.MODE_PRIVATE);
								Editor editor_coup=preferences_coupon_type.edit();
								editor_coup.putString(Constant.COUPON_TYPE, coupon_type);
								editor_coup.putString(Constant.APPLY_PROMO_PRODUCT, apply_promo_product);
								editor_coup.putString(Constant.APPLY_ON, apply_on);
								// commit writes synchronously on the calling thread.
								editor_coup.commit();
								
							}
							catch (Exception e) {
								e.printStackTrace();
							}
							jObj = (JSONObject)jsonObj;
							// "cartData" must exist and contain an "items" array; otherwise
							// getString or getJSONArray throws JSONException, caught below, and
							// the list returns empty.
							JSONObject jObj_cardData = (JSONObject) new JSONTokener(jObj.getString("cartData")).nextValue();
							jsonarray_data=jObj_cardData.getJSONArray("items");
							for(int i=0;i<jsonarray_data.length();i++)
							{
								// Every item must be a JSON object for this cast to succeed.
								JSONObject json_data = (JSONObject) jsonarray_data.get(i);
								couponPojo=new CouponPojo();
								couponPojo.setMessage(message);
								// rootValue is always true here, so every item pojo is marked
								// successful.
								couponPojo.setSuccess(rootValue);
								
								if(json_data.has("projectPrice"))
									couponPojo.setProjectPrice(json_data.optString("projectPrice"));
								if(json_data.has("total"))
									couponPojo.setTotal(json_data.optString("total"));
								if(json_data.has("casePrice"))
									couponPojo.setCasePrice(json_data.optString("casePrice"));
								if(json_data.has("productCode"))
									couponPojo.setProductCode(json_data.optString("productCode"));
								if(json_data.has("envelopesPrice"))
									couponPojo.setEnvelopesPrice(json_data.optString("envelopesPrice"));
								if(json_data.has("paperPrice"))
									couponPojo.setPaperPrice(json_data.optString("paperPrice"));
								if(json_data.has("envelopesCode"))
									couponPojo.setEnvelopesCode(json_data.optString("envelopesCode"));
								if(json_data.has("coverCode"))
									couponPojo.setCoverCode(json_data.optString("coverCode"));
								if(json_data.has("handling"))
									couponPojo.setHandling(json_data.optString("handling"));
								if(json_data.has("paperCode"))
									couponPojo.setPaperCode(json_data.optString("paperCode"));
								if(json_data.has("shipping"))
									couponPojo.setShipping(json_data.optString("shipping"));
								if(json_data.has("albumCode"))
									couponPojo.setAlbumCode(json_data.optString("albumCode"));
								if(json_data.has("caseCode"))
									couponPojo.setCaseCode(json_data.optString("caseCode"));
								if(json_data.has("quantity"))
									couponPojo.setQuantity(json_data.optString("quantity"));
								if(json_data.has("coverPrice"))
									couponPojo.setCoverPrice(json_data.optString("coverPrice"));
								if(json_data.has("projectPrice"))
									couponPojo.setProjectPrice(json_data.optString("projectPrice"));
								
								if(json_data.has("couponDiscount"))
									couponPojo.setCouponDiscount(json_data.optString("couponDiscount"));
								if(json_data.has("shippingDiscount"))
									couponPojo.setShippingDiscount(json_data.optString("shippingDiscount"));
								if(json_data.has("handlingDiscount"))
									couponPojo.setHandlingDiscount(json_data.optString("handlingDiscount"));
								
								couponPojoList.add(couponPojo);
							}
								
						}
					}
				}
				else
				{
					// On failure exactly one pojo is added, holding error.detail or, when there is
					// no "error" key, the top-level message; with neither key the pojo is added
					// with no error text.
					couponPojo=new CouponPojo();
					if(root.has("error"))
					{
						JSONObject jObj = null;
						Object jsonObj = new JSONTokener(root.getString("error")).nextValue();
						if (jsonObj instanceof JSONObject) {
							jObj = (JSONObject)jsonObj;
							if(jObj.has("detail"))
								couponPojo.setError(jObj.optString("detail"));
						}
					}
					else if(root.has("message"))
					{
						
						if(root.has("message"))
							couponPojo.setError(root.optString("message"));
						
					}
					couponPojoList.add(couponPojo);
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return couponPojoList;
	}
	
	/**
	 * Returns the "gridHolidays" entries of "data" as beans, or null when the response is not an
	 * object, "success" is not true, or the array is missing or empty. Throws JSONException only
	 * when the text cannot be tokenized.
	 */
	public List<CalHolidayDetail> parseCalHolidayDetail(String responce) throws JSONException
	{
		Object json = new JSONTokener(responce).nextValue();
		boolean rootValue = false;
		List<CalHolidayDetail> CalHolidayList = null;
		if(json instanceof JSONObject)
		{
			JSONObject root = (JSONObject)json;
			if(root.has("success"))
			{
				rootValue = root.optBoolean("success");
				
			}
			if(rootValue)
			{
				
				if(root.has("data"))
				{
					// optJSONObject gives null when "data" is not an object, and the next line
					// turns that into a null array instead of throwing.
					JSONObject jsonObj = root.optJSONObject("data");
					
					JSONArray holidayArray= jsonObj != null ? jsonObj.optJSONArray("gridHolidays") : null;
					int holidayArrayLength=holidayArray != null ? holidayArray.length() : 0;
					
					if(holidayArray != null && holidayArrayLength > 0)
					{
						try {
							
							// The list is created before the loop, so an entry that fails, for
							// example a non-object whose optJSONObject returns null, leaves the
							// caller with the holidays read before it.
							CalHolidayList = new ArrayList<CalHolidayDetail>();
							for(int i=0;i<holidayArrayLength;i++)
							{
								
								CalHolidayDetail calHolidayDetail = new CalHolidayDetail();
								JSONObject node1 = holidayArray.optJSONObject(i);
							
								// All holiday fields, the date included, are stored as the raw
								// strings from the server, with empty strings for missing keys.
								calHolidayDetail.setOEM(node1.optString("OEM"));
								calHolidayDetail.setLangCode(node1.optString("langCode"));
								calHolidayDetail.setCountryCode(node1.optString("countryCode"));
								calHolidayDetail.setHolidayDate(node1.optString("HolidayDate"));
								calHolidayDetail.setTitle(node1.optString("Title"));
								calHolidayDetail.setDescription(node1.optString("Description"));
								CalHolidayList.add(calHolidayDetail);
							}
							
							
						}catch (Exception e) {
							e.printStackTrace();
						}
						
					}
				}
			}
		}
		return CalHolidayList;
		
	}
	

}
