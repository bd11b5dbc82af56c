/*
 * handle routes by path: health checks and /pages/ answer HTML, /images/ a drawn JPEG, and
 * /api/<endpoint> a JSON body built from request.data(), under the instance's lock like the other
 * state-touching public methods. A successful login or a validated registration stores a random
 * token in sessions, and later requests are tied to a user through their authorization value. An
 * order is accepted only when every albumCode in its cart was saved first; orders are found by
 * number or by the "C"-prefixed cart id. Photos uploaded per album decide whether
 * UPLOADIMAGESTATUS marks an order DONE, and close() deletes the upload folder.
 */
package com.zenbetec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The answers of the stand-in backend (see BackendServer). Catalogue data (labels, OEM settings,
 * products, layouts, countries, coupons, users, news, pages) comes from the data file; what the
 * app sends (registrations, saved albums, orders, payments, uploaded photos, ratings) is kept in
 * memory, uploaded photos in a temporary folder. Each sync answer holds only what changed after
 * the lastUpdateDate the app sends ("0" = everything) and the newest date as its lastUpdateDate.
 */
public class Backend {

	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final Pattern VERSION = Pattern.compile("(\\d+(?:\\.\\d+)*)");

	/** A decoded request: JSON body, form fields and uploaded files. */
	public static class Request {
		public String method = "GET";
		public String path = "/";
		public String contentType = "";
		public String authorization;
		public JsonObject json;
		public final Map<String, String> form = new LinkedHashMap<String, String>();
		public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		public final Map<String, String> fileNames = new LinkedHashMap<String, String>();

		/** The "data" object of a JSON request, else the form fields as an object. */
		JsonObject data() {
			if (json != null) {
				JsonElement data = json.get("data");
				if (data != null && data.isJsonObject()) {
					return data.getAsJsonObject();
				}
				return json;
			}
			JsonObject fields = new JsonObject();
			for (Map.Entry<String, String> e : form.entrySet()) {
				fields.addProperty(e.getKey(), e.getValue());
			}
			return fields;
		}
	}

	public static class Response {
		final int status;
		final String contentType;
		final byte[] body;

		Response(int status, String contentType, byte[] body) {
			this.status = status;
			this.contentType = contentType;
			this.body = body;
		}

		static Response json(int status, JsonObject body) {
			return new Response(status, "application/json; charset=UTF-8", body.toString().getBytes(UTF8));
		}

		static Response html(int status, String body) {
			return new Response(status, "text/html; charset=UTF-8", body.getBytes(UTF8));
		}
	}

	/** An order made by MULTI_ORDER_URL / ORDERSUBMIT_URL. */
	public static class Order {
		public final String orderNumber;
		public final String cartId;
		public final String username;
		public final List<String> albumCodes = new ArrayList<String>();
		public final JsonObject request;
		public String paymentMethod = "";
		public String paymentStatus = "open";
		public String transId = "";
		/** PH paused, PR running, RJ cancelled (ORDER_STATUS_CHSNGE), DONE once UPLOADIMAGESTATUS confirmed it. */
		public String uploadStatus = "PR";
		/** Set when the app reported the upload finished while photos were still missing. */
		public boolean photosMissing;

		Order(String orderNumber, String cartId, String username, JsonObject request) {
			this.orderNumber = orderNumber;
			this.cartId = cartId;
			this.username = username;
			this.request = request;
		}
	}

	private final JsonObject data;
	private final File uploadDir;
	private final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>();
	private final Map<String, String> sessions = new LinkedHashMap<String, String>();
	private final Map<String, JsonObject> albums = new LinkedHashMap<String, JsonObject>();
	private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	private final Map<String, List<String>> uploads = new LinkedHashMap<String, List<String>>();
	private final List<JsonObject> ratings = new ArrayList<JsonObject>();
	private final List<JsonObject> actionLogs = new ArrayList<JsonObject>();
	private final Map<String, String> deviceTokens = new LinkedHashMap<String, String>();
	private int nextUserId = 5001;
	private int nextOrderNumber = 260001;

	public Backend(JsonObject data) throws IOException {
		this.data = data;
		uploadDir = File.createTempFile("backend-uploads", "");
		uploadDir.delete();
		uploadDir.mkdirs();
		for (JsonElement u : array(data, "users")) {
			JsonObject user = u.getAsJsonObject().deepCopy();
			user.addProperty("ID", String.valueOf(nextUserId++));
			users.put(str(user, "username").toLowerCase(Locale.ENGLISH), user);
		}
	}

	public static JsonObject loadData(File file) throws IOException {
		Reader reader = new InputStreamReader(new FileInputStream(file), UTF8);
		try {
			return JsonParser.parseReader(reader).getAsJsonObject();
		} finally {
			reader.close();
		}
	}

	/** Deletes the uploaded photos. */
	void close() {
		deleteTree(uploadDir);
	}

	public File getUploadDir() {
		return uploadDir;
	}

	public synchronized Map<String, Order> getOrders() {
		return new LinkedHashMap<String, Order>(orders);
	}

	public synchronized List<JsonObject> getRatings() {
		return new ArrayList<JsonObject>(ratings);
	}

	/** The newest app version; APP_VERSION_API compares the version the app sends with it. */
	public synchronized void setLatestAppVersion(String version) {
		data.addProperty("latestAppVersion", version);
	}

	/** Sets a setting of the OEM_SETTINGS_URL answer (e.g. multipleAddress "Yes"), as the shop's admin would. */
	public synchronized void setOemSetting(String key, String value) {
		for (JsonElement e : array(data, "oem")) {
			e.getAsJsonObject().addProperty(key, value);
		}
	}

	public synchronized List<String> getUploadedImages(String albumCode) {
		List<String> list = uploads.get(albumCode);
		return list == null ? new ArrayList<String>() : new ArrayList<String>(list);
	}

	public synchronized Response handle(Request request) throws IOException {
		String path = request.path;
		if (path.equals("/health.html") || path.equals("/api/health.html")) {
			return Response.html(200, "<html><body>OK</body></html>");
		}
		if (path.startsWith("/pages/")) {
			return page(path.substring("/pages/".length()));
		}
		if (path.startsWith("/images/")) {
			return image(path.substring(path.lastIndexOf('/') + 1));
		}
		if (!path.startsWith("/api/")) {
			return Response.html(404, "<html><body>Not found</body></html>");
		}
		String endpoint = path.substring("/api/".length());
		JsonObject in = request.data();
		if ("SPLASH_DATA".equals(endpoint)) {
			return ok(splashData(in));
		} else if ("APP_VERSION_API".equals(endpoint)) {
			return ok(appVersion(in));
		} else if ("LANGUAGEUPDATE".equals(endpoint)) {
			return ok(languageUpdate(in));
		} else if ("OEM_SETTINGS_URL".equals(endpoint)) {
			return ok(oemSettings(in));
		} else if ("HELP_SCREEN_API".equals(endpoint)) {
			return ok(helpScreens(in));
		} else if ("CAL_UPDATE_API".equals(endpoint)) {
			return ok(calendarLanguageUpdate(in));
		} else if ("POSTAL_SHIPPING".equals(endpoint)) {
			return ok(postalShipping(in));
		} else if ("PRODUCTUPDATE".equals(endpoint)) {
			return ok(productUpdate(in));
		} else if ("CALENDAR_GRID_LAYOUT_GET_UPDATE_API".equals(endpoint)) {
			return ok(layoutList(in, "calendarLayouts"));
		} else if ("CALENDAR_GRID_LAYOUT_GET_LAYOUT".equals(endpoint)) {
			return ok(layoutById(in, "calendarLayouts"));
		} else if ("LAYOUTUPDATE".equals(endpoint)) {
			return ok(layoutList(in, "layouts"));
		} else if ("LAYOUTBYID".equals(endpoint)) {
			return ok(layoutById(in, "layouts"));
		} else if ("PRODUCT_LANG_UPDATE".equals(endpoint)) {
			return ok(productLangUpdate(in));
		} else if ("PRODUCT_INFO_URL".equals(endpoint)) {
			return ok(productInfo(in));
		} else if ("lOGIN_URL".equals(endpoint)) {
			return ok(login(in));
		} else if ("REGISTER_URL".equals(endpoint)) {
			return ok(register(request));
		} else if ("FORGOTPASSWORD_URL".equals(endpoint)) {
			return ok(forgotPassword(in));
		} else if ("VALIDUSER_URL".equals(endpoint)) {
			return ok(validUser(in));
		} else if ("COUNTRY_URL".equals(endpoint)) {
			return ok(countries(in));
		} else if ("APPLY_COUPON_URL".equals(endpoint)) {
			return ok(applyCoupon(in));
		} else if ("SAVE_URL".equals(endpoint)) {
			return ok(save(request, in));
		} else if ("LOG_ACTION_URL".equals(endpoint)) {
			return ok(logAction(request));
		} else if ("MULTI_ORDER_URL".equals(endpoint) || "ORDERSUBMIT_URL".equals(endpoint)) {
			return ok(orderSubmit(request, in));
		} else if ("PAYMENTSTATUS_URL".equals(endpoint)) {
			return ok(paymentStatus(request, in));
		} else if ("PAYMENT_CHECKOUT_ID_URL".equals(endpoint) || "PAYMENT_VERIFY_URL".equals(endpoint)) {
			// No card payment provider behind this server: the checkout is refused, nothing is paid.
			return ok(failure("Card payment is not available"));
		} else if ("IMAGEUPLOAD_URL".equals(endpoint)) {
			return imageUpload(request);
		} else if ("UPLOAD_ALBUM_LIST".equals(endpoint)) {
			return ok(uploadAlbumList(in));
		} else if ("UPLOADIMAGESTATUS".equals(endpoint)) {
			return ok(uploadImageStatus(request, in));
		} else if ("CHANGE_UPLOAD_STATUS".equals(endpoint)) {
			return ok(changeUploadStatus(in));
		} else if ("ORDER_STATUS_CHSNGE".equals(endpoint)) {
			return ok(orderStatusChange(in));
		} else if ("RATING_URL".equals(endpoint)) {
			return ok(rating(in));
		} else if ("CALENDAR_GET_HOLIDAYS".equals(endpoint)) {
			return ok(holidays(in));
		} else if ("REGISTER_TOKEN".equals(endpoint) || "REGISTER_TOKEN/unregister".equals(endpoint)) {
			return ok(registerToken(in, endpoint.endsWith("/unregister")));
		}
		return Response.json(404, failure("Unknown endpoint " + endpoint));
	}

	// ------------------------------------------------------------------ start

	private JsonObject splashData(JsonObject in) {
		String lang = str(in, "langCode");
		String newsId = str(in, "newsId");
		JsonArray news = new JsonArray();
		for (JsonElement e : array(data, "news")) {
			JsonObject n = e.getAsJsonObject();
			if (lang.length() > 0 && !lang.equalsIgnoreCase(str(n, "langCode"))) {
				continue;
			}
			// a known newsId asks only for the news after it
			if (newsId.length() > 0 && compareNumbers(str(n, "newsId"), newsId) <= 0) {
				continue;
			}
			news.add(n.deepCopy());
		}
		JsonObject out = success();
		out.addProperty("auth", "");
		out.add("news", news);
		return out;
	}

	private JsonObject appVersion(JsonObject in) {
		String sent = versionOf(str(in, "appVersion"));
		String latest = str(data, "latestAppVersion");
		JsonObject out = success();
		out.addProperty("isLatestVersion", compareVersions(sent, latest) >= 0);
		out.addProperty("latestVersion", latest);
		return out;
	}

	private JsonObject languageUpdate(JsonObject in) {
		String since = str(in, "lastUpdateDate");
		JsonArray labels = new JsonArray();
		for (JsonElement e : array(data, "labels")) {
			JsonObject l = e.getAsJsonObject();
			if (isNewer(str(l, "updateDate"), since)) {
				labels.add(l.deepCopy());
			}
		}
		JsonObject out = success();
		out.addProperty("lastUpdateDate", newest(array(data, "labels"), "updateDate", since));
		out.add("data", labels);
		return out;
	}

	private JsonObject oemSettings(JsonObject in) {
		String code = str(in, "oemCode");
		String since = str(in, "lastUpdateDate");
		for (JsonElement e : array(data, "oem")) {
			JsonObject oem = e.getAsJsonObject();
			if (!code.equalsIgnoreCase(str(oem, "oemCode"))) {
				continue;
			}
			JsonObject out = success();
			out.addProperty("lastUpdateDate", newer(str(oem, "updateDate"), since));
			// unchanged settings: no data, the app keeps its row
			if (isNewer(str(oem, "updateDate"), since)) {
				JsonObject row = oem.deepCopy();
				row.remove("updateDate");
				out.add("data", row);
			}
			return out;
		}
		return failure("Unknown OEM " + code);
	}

	private JsonObject helpScreens(JsonObject in) {
		List<String> langs = list(str(in, "langCode"));
		String since = str(in, "lastUpdateDate");
		JsonArray screens = new JsonArray();
		for (JsonElement e : array(data, "helpScreens")) {
			JsonObject h = e.getAsJsonObject();
			if ((langs.isEmpty() || langs.contains(str(h, "langCode"))) && isNewer(str(h, "updateDate"), since)) {
				screens.add(h.deepCopy());
			}
		}
		JsonObject out = success();
		out.addProperty("lastUpdateDate", newest(array(data, "helpScreens"), "updateDate", since));
		out.add("data", screens);
		return out;
	}

	private JsonObject calendarLanguageUpdate(JsonObject in) {
		String since = str(in, "updatedDate");
		JsonObject calendar = object(data, "calendar");
		JsonObject tables = new JsonObject();
		String last = since;
		for (Map.Entry<String, JsonElement> table : calendar.entrySet()) {
			JsonArray rows = new JsonArray();
			for (JsonElement e : table.getValue().getAsJsonArray()) {
				JsonObject r = e.getAsJsonObject();
				if (isNewer(str(r, "updateDate"), since)) {
					rows.add(withoutUpdateDate(r));
				}
			}
			tables.add(table.getKey(), rows);
			last = newer(newest(table.getValue().getAsJsonArray(), "updateDate", since), last);
		}
		JsonObject out = success();
		out.addProperty("lastUpdateDate", last);
		out.add("data", tables);
		return out;
	}

	private JsonObject postalShipping(JsonObject in) {
		String lang = str(in, "langCode");
		String country = str(in, "countryCode");
		JsonArray detail = new JsonArray();
		for (JsonElement e : array(data, "countries")) {
			JsonObject c = e.getAsJsonObject();
			if (country.length() > 0 && !country.equalsIgnoreCase(str(c, "CountryCode"))) {
				continue;
			}
			JsonObject row = new JsonObject();
			for (String key : new String[] {"Zone", "PostalLength", "isAlphaNumeric", "showPriorityStamp", "showCountry",
					"shippingPrice", "CountryCode", "MinPostalLength"}) {
				row.addProperty(key, str(c, key));
			}
			row.addProperty("countryName", nameIn(c, lang));
			detail.add(row);
		}
		JsonObject out = success();
		out.add("detail", detail);
		return out;
	}

	private JsonObject productUpdate(JsonObject in) {
		String since = str(in, "lastUpdateDate");
		JsonArray rows = new JsonArray();
		for (JsonElement e : array(data, "products")) {
			JsonObject p = e.getAsJsonObject();
			if (!isNewer(str(p, "updateDate"), since)) {
				continue;
			}
			JsonObject row = new JsonObject();
			for (String key : new String[] {"id", "ProductCat", "Width", "Height", "MinPage", "maxPage", "DPI", "Bleed",
					"productCode", "layoutGroupCode", "addpage", "ProductSubCat", "OutputDPI", "status", "minPhotoCount",
					"maxPhotoCount", "preview", "pageRange", "MinWidth", "MinHeight", "MaxHeight", "MaxWidth", "isDeliverable"}) {
				row.addProperty(key, str(p, key));
			}
			row.addProperty("RecUpdateDate", str(p, "updateDate"));
			row.add("coverDetails", p.has("coverDetails") ? p.get("coverDetails").deepCopy() : new JsonArray());
			rows.add(row);
		}
		JsonObject out = success();
		out.addProperty("lastUpdate", newest(array(data, "products"), "updateDate", since));
		out.add("data", rows);
		return out;
	}

	/** LAYOUTUPDATE / CALENDAR_GRID_LAYOUT_GET_UPDATE_API: the changed layouts without their XML. */
	private JsonObject layoutList(JsonObject in, String list) {
		String since = str(in, "lastUpdateDate");
		JsonArray rows = new JsonArray();
		for (JsonElement e : array(data, list)) {
			JsonObject l = e.getAsJsonObject();
			if (isNewer(str(l, "updateDate"), since)) {
				JsonObject row = l.deepCopy();
				row.remove("xmlData");
				rows.add(row);
			}
		}
		JsonObject out = success();
		out.addProperty("lastUpdateDate", newest(array(data, list), "updateDate", since));
		out.add("data", rows);
		return out;
	}

	/** LAYOUTBYID / CALENDAR_GRID_LAYOUT_GET_LAYOUT: the XML of one layout. */
	private JsonObject layoutById(JsonObject in, String list) {
		String id = str(in, "ID");
		for (JsonElement e : array(data, list)) {
			JsonObject l = e.getAsJsonObject();
			if (id.equals(str(l, "ID"))) {
				JsonObject row = new JsonObject();
				row.addProperty("ID", id);
				row.addProperty("xmlData", str(l, "xmlData"));
				JsonObject out = success();
				out.add("data", row);
				return out;
			}
		}
		return failure("Unknown layout " + id);
	}

	private JsonObject productLangUpdate(JsonObject in) {
		String since = str(in, "lastUpdateDate");
		List<String> langs = list(str(in, "langCode"));
		String onlyProduct = str(in, "productCode");
		JsonArray products = new JsonArray();
		JsonArray categories = new JsonArray();
		String last = since;
		for (JsonElement e : array(data, "products")) {
			JsonObject p = e.getAsJsonObject();
			last = newer(str(p, "textUpdateDate"), last);
			if (!isNewer(str(p, "textUpdateDate"), since)
					|| (onlyProduct.length() > 0 && !onlyProduct.equals(str(p, "productCode")))) {
				continue;
			}
			for (Map.Entry<String, JsonElement> t : object(p, "texts").entrySet()) {
				if (!langs.isEmpty() && !langs.contains(t.getKey())) {
					continue;
				}
				JsonObject text = t.getValue().getAsJsonObject();
				JsonObject row = new JsonObject();
				row.addProperty("field", "title");
				row.addProperty("subcategoryCode", str(p, "ProductSubCat"));
				row.addProperty("fieldTitle", str(text, "fieldTitle"));
				row.addProperty("fieldValue", str(text, "fieldValue"));
				row.addProperty("fieldText", str(text, "fieldText"));
				row.addProperty("updated", str(p, "textUpdateDate"));
				row.addProperty("langCode", t.getKey());
				row.addProperty("productCode", str(p, "productCode"));
				row.addProperty("priority", str(p, "Product_priority"));
				row.addProperty("categoryCode", str(p, "ProductCat"));
				row.addProperty("coverType", "");
				products.add(row);
			}
		}
		for (JsonElement e : array(data, "categories")) {
			JsonObject c = e.getAsJsonObject();
			last = newer(str(c, "updateDate"), last);
			if (!isNewer(str(c, "updateDate"), since) && !hasCategory(products, str(c, "categoryCode"))) {
				continue;
			}
			for (Map.Entry<String, JsonElement> t : object(c, "texts").entrySet()) {
				if (!langs.isEmpty() && !langs.contains(t.getKey())) {
					continue;
				}
				JsonObject text = t.getValue().getAsJsonObject();
				JsonObject row = new JsonObject();
				row.addProperty("categoryCode", str(c, "categoryCode"));
				row.addProperty("langCode", t.getKey());
				row.addProperty("labelText", str(text, "labelText"));
				row.addProperty("menuText", str(text, "labelText"));
				row.addProperty("categoryMenuText", str(text, "labelText"));
				row.addProperty("categoryCodeText", str(c, "categoryCode"));
				row.addProperty("categoryDescription", str(text, "categoryDescription"));
				row.addProperty("publicGalleryLabel", "");
				row.addProperty("updatedDate", str(c, "updateDate"));
				row.addProperty("priority", str(c, "priority"));
				categories.add(row);
			}
		}
		JsonArray subCategories = new JsonArray();
		for (JsonElement e : array(data, "subCategories")) {
			JsonObject s = e.getAsJsonObject();
			if (isNewer(str(s, "updatedDate"), since) && (langs.isEmpty() || langs.contains(str(s, "langCode")))) {
				subCategories.add(s.deepCopy());
			}
		}
		JsonObject tables = new JsonObject();
		tables.add("product", products);
		tables.add("category", categories);
		tables.add("subCategory", subCategories);
		JsonObject out = success();
		out.addProperty("lastUpdate", last);
		out.add("data", tables);
		return out;
	}

	private static boolean hasCategory(JsonArray products, String category) {
		for (JsonElement e : products) {
			if (category.equals(str(e.getAsJsonObject(), "categoryCode"))) {
				return true;
			}
		}
		return false;
	}

	/** Prices and options of the asked products (all when none are named). */
	private JsonObject productInfo(JsonObject in) {
		List<String> codes = new ArrayList<String>();
		JsonElement asked = in.get("productCode");
		if (asked != null && asked.isJsonArray()) {
			for (JsonElement e : asked.getAsJsonArray()) {
				codes.add(e.getAsString());
			}
		} else {
			codes.addAll(list(str(in, "productCode")));
		}
		JsonArray info = new JsonArray();
		for (JsonElement e : array(data, "products")) {
			JsonObject p = e.getAsJsonObject();
			if (!codes.isEmpty() && !codes.contains(str(p, "productCode"))) {
				continue;
			}
			JsonObject detail = new JsonObject();
			detail.addProperty("minQty", "1");
			JsonArray paper = new JsonArray();
			JsonObject glossy = new JsonObject();
			glossy.addProperty("paperCode", "GLOSSY");
			glossy.addProperty("paperPrice", "0.00");
			glossy.addProperty("additionalPrice", "0.00");
			glossy.addProperty("quantity", "1");
			glossy.addProperty("paperType", "glossy");
			glossy.addProperty("paperName", "Glossy");
			glossy.addProperty("isDefault", "Yes");
			paper.add(glossy);
			detail.add("paper", paper);
			JsonArray cover = new JsonArray();
			for (JsonElement c : array(p, "coverDetails")) {
				JsonObject cd = c.getAsJsonObject();
				JsonObject row = new JsonObject();
				row.addProperty("coverCode", str(cd, "coverCode"));
				row.addProperty("coverPriceString", str(cd, "coverprice"));
				row.addProperty("coverType", "hard");
				row.addProperty("isCustomizable", "Yes");
				row.addProperty("coverName", str(cd, "coverCode"));
				row.addProperty("groupCode", str(p, "layoutGroupCode"));
				row.addProperty("coverPaper", "GLOSSY");
				cover.add(row);
			}
			detail.add("cover", cover);
			detail.add("envelope", new JsonArray());
			detail.add("cases", new JsonArray());
			JsonArray zones = new JsonArray();
			JsonArray zoneCountries = new JsonArray();
			JsonArray vat = new JsonArray();
			int id = 1;
			for (JsonElement c : array(data, "countries")) {
				JsonObject country = c.getAsJsonObject();
				JsonObject zone = new JsonObject();
				zone.addProperty("productCode", str(p, "productCode"));
				zone.addProperty("firstPrice", str(country, "shippingPrice"));
				zone.addProperty("additionalPrice", "0.00");
				zone.addProperty("handlingFee", str(country, "handlingFee"));
				zone.addProperty("additionalHandlingFee", "0.00");
				zone.addProperty("zoneId", str(country, "Zone"));
				zone.addProperty("zoneName", "Zone " + str(country, "Zone"));
				zones.add(zone);
				JsonObject zc = new JsonObject();
				zc.addProperty("id", String.valueOf(id++));
				zc.addProperty("code", str(country, "CountryCode"));
				zc.addProperty("country", nameIn(country, "EN"));
				zoneCountries.add(zc);
				JsonObject v = new JsonObject();
				v.addProperty("country", str(country, "CountryCode"));
				v.addProperty("vat", str(country, "vat"));
				v.addProperty("vatShipping", str(country, "vat"));
				vat.add(v);
			}
			detail.add("productZone", zones);
			// the zone countries in the order of their codes, as the shipping screen lines them up
			// with the POSTALSHIPPING rows it reads by code
			List<JsonElement> byCode = new ArrayList<JsonElement>();
			for (JsonElement zc : zoneCountries) {
				byCode.add(zc);
			}
			byCode.sort((a, b) -> str(a.getAsJsonObject(), "code").compareTo(str(b.getAsJsonObject(), "code")));
			zoneCountries = new JsonArray();
			for (JsonElement zc : byCode) {
				zoneCountries.add(zc);
			}
			detail.add("zoneCountries", zoneCountries);
			detail.add("vat", vat);
			JsonObject productDetail = new JsonObject();
			productDetail.addProperty("minPage", str(p, "MinPage"));
			productDetail.addProperty("maxPage", str(p, "maxPage"));
			productDetail.addProperty("pagePerAdd", str(p, "addpage"));
			productDetail.addProperty("productionTime", str(p, "productionTime"));
			detail.add("productDetail", productDetail);
			JsonArray quantities = new JsonArray();
			JsonObject q = new JsonObject();
			q.addProperty("quantity", "1");
			q.addProperty("price", str(p, "price"));
			q.addProperty("pricePerPage", str(p, "pricePerPage"));
			quantities.add(q);
			detail.add("defaultProductQuantities", quantities);
			JsonArray currency = new JsonArray();
			JsonObject eur = new JsonObject();
			eur.addProperty("isoNumber", "978");
			eur.addProperty("code", "EUR");
			eur.addProperty("exchangeRate", "1");
			eur.addProperty("decimalPlaces", "2");
			currency.add(eur);
			detail.add("currencyExchange", currency);
			detail.addProperty("shippingGroup", "1");
			detail.addProperty("handlingGroup", "1");
			detail.addProperty("listPriceDate", str(p, "updateDate"));
			// no promotion running: empty lists, so the promo parts of the answer parse to nothing
			JsonObject promo = new JsonObject();
			promo.addProperty("promoId", "");
			promo.add("defaultProductQuantities", new JsonArray());
			promo.add("paper", new JsonArray());
			promo.add("cover", new JsonArray());
			promo.add("envelope", new JsonArray());
			detail.add("promoInfo", promo);
			JsonObject entry = new JsonObject();
			entry.add(str(p, "productCode"), detail);
			info.add(entry);
		}
		JsonObject tables = new JsonObject();
		// the app compares this flag with the text "true"
		tables.addProperty("displayCouponApply", "true");
		tables.add("productInfo", info);
		JsonObject out = success();
		out.addProperty("auth", "");
		out.add("data", tables);
		return out;
	}

	// ------------------------------------------------------------------ users

	private JsonObject login(JsonObject in) {
		String name = str(in, "name");
		JsonObject user = users.get(name.toLowerCase(Locale.ENGLISH));
		if (user == null) {
			return loginError("1", "No account with the user name " + name);
		}
		if (!str(user, "password").equals(str(in, "password"))) {
			return loginAnswer(user, "2", false);
		}
		if (!bool(user, "validated")) {
			return loginAnswer(user, "3", false);
		}
		return loginAnswer(user, "0", true);
	}

	private JsonObject register(Request request) {
		// the register body names its envelope "Application"; the fields are in data all the same
		JsonObject in = request.data();
		String name = str(in, "name").trim();
		String password = str(in, "password");
		if (name.length() == 0 || name.indexOf('@') < 0) {
			return loginError("4", "A valid e-mail address is needed");
		}
		if (password.length() < 4) {
			return loginError("5", "The password needs at least 4 characters");
		}
		if (users.containsKey(name.toLowerCase(Locale.ENGLISH))) {
			return loginError("6", "An account with this e-mail address already exists");
		}
		JsonObject user = new JsonObject();
		user.addProperty("ID", String.valueOf(nextUserId++));
		user.addProperty("username", name);
		user.addProperty("password", password);
		// express registration (isCos Yes) gives an account that can order at once
		user.addProperty("validated", "Yes".equalsIgnoreCase(str(in, "isCos")));
		user.addProperty("FirstName", str(in, "firstname"));
		user.addProperty("LastName", str(in, "lastname"));
		user.addProperty("City", str(in, "city"));
		user.addProperty("Country", str(in, "country"));
		user.addProperty("Phone", str(in, "phonenumber"));
		user.addProperty("Dateofbirth", str(in, "dateofbirth"));
		user.addProperty("HouseNumber", str(in, "housenumber"));
		user.addProperty("Newsletter", str(in, "newletterAllowed"));
		user.addProperty("Salutation", str(in, "salutation"));
		user.addProperty("Street", str(in, "street"));
		user.addProperty("Title", str(in, "title"));
		user.addProperty("Zipcode", str(in, "zipcode"));
		user.addProperty("RecAddDate", now());
		users.put(name.toLowerCase(Locale.ENGLISH), user);
		return loginAnswer(user, bool(user, "validated") ? "0" : "3", bool(user, "validated"));
	}

	private JsonObject loginAnswer(JsonObject user, String code, boolean loggedIn) {
		JsonObject out = success();
		JsonObject status = new JsonObject();
		status.addProperty("code", code);
		out.add("cos_status", status);
		String auth = "";
		if (loggedIn) {
			auth = UUID.randomUUID().toString().replace("-", "");
			sessions.put(auth, str(user, "username"));
		}
		out.addProperty("auth", auth);
		JsonObject d = new JsonObject();
		d.addProperty("isLogined", loggedIn);
		d.addProperty("ID", loggedIn ? str(user, "ID") : "");
		if (loggedIn) {
			d.addProperty("Username", str(user, "username"));
			d.addProperty("Email", str(user, "username"));
			d.addProperty("FirstName", str(user, "FirstName"));
			d.addProperty("LastName", str(user, "LastName"));
			d.addProperty("FullName", (str(user, "FirstName") + " " + str(user, "LastName")).trim());
			d.addProperty("RecAddDate", str(user, "RecAddDate"));
			d.addProperty("isMemoUser", "Yes");
			d.addProperty("userLoginKey", auth);
			d.addProperty("loginAttempt", "0");
			d.addProperty("login_status", "1");
			for (String key : new String[] {"City", "Country", "Phone", "Dateofbirth", "HouseNumber", "Newsletter",
					"Salutation", "Street", "Title", "Zipcode", "Address2", "Companyname", "State", "Gender"}) {
				d.addProperty(key, str(user, key));
			}
			d.addProperty("subTitle", "");
		}
		out.add("data", d);
		return out;
	}

	private JsonObject loginError(String code, String detail) {
		JsonObject out = failure(detail);
		out.addProperty("errorcode", code);
		JsonObject error = new JsonObject();
		error.addProperty("detail", detail);
		error.addProperty("sessioncode", "");
		error.addProperty("code", code);
		out.add("error", error);
		return out;
	}

	private JsonObject forgotPassword(JsonObject in) {
		String name = str(in, "name").length() > 0 ? str(in, "name") : str(in, "email");
		JsonObject user = users.get(name.toLowerCase(Locale.ENGLISH));
		if (user == null) {
			return loginError("1", "No account with the user name " + name);
		}
		JsonObject out = success();
		out.addProperty("auth", "");
		JsonObject d = new JsonObject();
		d.addProperty("message", "A new password has been sent to " + str(user, "username"));
		out.add("data", d);
		return out;
	}

	private JsonObject validUser(JsonObject in) {
		String email = str(in, "email").length() > 0 ? str(in, "email") : str(in, "name");
		String username = str(in, "username").length() > 0 ? str(in, "username") : email;
		JsonObject out = success();
		JsonObject d = new JsonObject();
		d.addProperty("email_exists", users.containsKey(email.toLowerCase(Locale.ENGLISH)));
		d.addProperty("username_exists", users.containsKey(username.toLowerCase(Locale.ENGLISH)));
		out.add("data", d);
		return out;
	}

	private JsonObject countries(JsonObject in) {
		String lang = str(in, "langCode");
		JsonArray list = new JsonArray();
		for (JsonElement e : array(data, "countries")) {
			JsonObject c = e.getAsJsonObject();
			JsonObject row = new JsonObject();
			row.addProperty("countryCode", str(c, "CountryCode"));
			row.addProperty("countryName", nameIn(c, lang));
			row.addProperty("ISD", str(c, "ISD"));
			list.add(row);
		}
		JsonObject out = new JsonObject();
		// this answer's success is the text "true", as the country screen compares it
		out.addProperty("success", "true");
		out.add("data", list);
		return out;
	}

	// ------------------------------------------------------------------ checkout

	/**
	 * Applies a coupon of the data file by its rule: "applyOn" product, shipping or handling,
	 * "type" percent or amount, optional "minTotal" (gross total) and "products" (product codes).
	 * Unknown or expired codes are refused.
	 */
	private JsonObject applyCoupon(JsonObject in) {
		String code = str(in, "couponvalue").trim();
		JsonObject coupon = null;
		for (JsonElement e : array(data, "coupons")) {
			if (str(e.getAsJsonObject(), "code").equalsIgnoreCase(code)) {
				coupon = e.getAsJsonObject();
			}
		}
		if (coupon == null) {
			return couponRefused("The coupon code " + code + " is not valid");
		}
		if (str(coupon, "validUntil").length() > 0 && now().compareTo(str(coupon, "validUntil")) > 0) {
			return couponRefused("The coupon code " + code + " has expired");
		}
		double gross = number(str(in, "grosstotal"));
		if (gross < number(str(coupon, "minTotal"))) {
			return couponRefused("The coupon needs an order total of at least " + str(coupon, "minTotal"));
		}
		JsonObject cartData = objectOrString(in.get("cartData"));
		JsonArray items = cartData == null ? new JsonArray() : array(cartData, "items");
		List<String> onlyProducts = new ArrayList<String>();
		for (JsonElement e : array(coupon, "products")) {
			onlyProducts.add(e.getAsString());
		}
		String applyOn = str(coupon, "applyOn");
		boolean percent = "percent".equals(str(coupon, "type"));
		double value = number(str(coupon, "value"));
		// an amount coupon is used up item by item
		double amountLeft = value;
		JsonArray outItems = new JsonArray();
		boolean applied = false;
		for (JsonElement e : items) {
			JsonObject item = e.getAsJsonObject().deepCopy();
			double product = 0, shipping = 0, handling = 0;
			boolean matches = onlyProducts.isEmpty() || onlyProducts.contains(str(item, "productCode"));
			if (matches) {
				double base;
				if ("shipping".equals(applyOn)) {
					base = number(str(item, "shipping"));
				} else if ("handling".equals(applyOn)) {
					base = number(str(item, "handling"));
				} else {
					base = number(str(item, "total"));
				}
				double discount = percent ? base * value / 100.0 : Math.min(base, amountLeft);
				if (!percent) {
					amountLeft -= discount;
				}
				if ("shipping".equals(applyOn)) {
					shipping = discount;
				} else if ("handling".equals(applyOn)) {
					handling = discount;
				} else {
					product = discount;
				}
				applied |= discount > 0;
			}
			item.addProperty("couponDiscount", money(product));
			item.addProperty("shippingDiscount", money(shipping));
			item.addProperty("handlingDiscount", money(handling));
			outItems.add(item);
		}
		if (!applied) {
			return couponRefused("The coupon code " + code + " does not apply to this order");
		}
		JsonObject outCart = new JsonObject();
		outCart.add("items", outItems);
		JsonObject d = new JsonObject();
		d.addProperty("coupontype", str(coupon, "type"));
		d.addProperty("applypromoproduct", onlyProducts.isEmpty() ? "No" : "Yes");
		d.addProperty("applyon", applyOn);
		d.add("cartData", outCart);
		JsonObject out = success();
		out.addProperty("message", "The coupon " + code + " was applied");
		out.add("data", d);
		return out;
	}

	private JsonObject couponRefused(String message) {
		JsonObject out = failure(message);
		JsonObject error = new JsonObject();
		error.addProperty("detail", message);
		out.add("error", error);
		return out;
	}

	/** SAVE_URL: keeps one album (a cart item) until the order names it. */
	private JsonObject save(Request request, JsonObject in) {
		String albumCode = str(in, "albumCode");
		if (albumCode.length() == 0) {
			return errorAnswer("The album has no albumCode");
		}
		if (str(in, "pid").length() == 0) {
			return errorAnswer("The album has no product code (pid)");
		}
		JsonObject album = new JsonObject();
		for (String key : new String[] {"pid", "OEM", "numberOfPages", "printType", "totalImages", "albumName", "coverCode",
				"langCode", "appVersion"}) {
			album.addProperty(key, str(in, key));
		}
		album.addProperty("albumCode", albumCode);
		album.addProperty("xmlLength", str(in, "albumXml").length());
		album.addProperty("user", userOf(request));
		album.addProperty("savedAt", now());
		albums.put(albumCode, album);
		JsonObject out = success();
		out.addProperty("auth", auth(request));
		out.addProperty("albumCode", albumCode);
		return out;
	}

	private JsonObject logAction(Request request) {
		if (request.json != null && request.json.get("data") != null && request.json.get("data").isJsonArray()) {
			for (JsonElement e : request.json.getAsJsonArray("data")) {
				if (e.isJsonObject()) {
					actionLogs.add(e.getAsJsonObject());
				}
			}
		}
		JsonObject out = success();
		out.addProperty("count", actionLogs.size());
		return out;
	}

	/** MULTI_ORDER_URL / ORDERSUBMIT_URL: numbers the order and gives it a cart id. */
	private JsonObject orderSubmit(Request request, JsonObject in) {
		JsonObject cartData = objectOrString(in.get("cartData"));
		JsonArray items = cartData == null ? new JsonArray() : array(cartData, "items");
		if (items.size() == 0) {
			return errorAnswer("The cart is empty");
		}
		JsonObject address = objectOrString(in.get("addressDetails"));
		JsonObject shipping = address == null ? null : objectOrString(address.get("shipping"));
		if (shipping == null || str(shipping, "lastname").length() == 0 || str(shipping, "city").length() == 0) {
			return errorAnswer("The shipping address is incomplete");
		}
		List<String> codes = new ArrayList<String>();
		for (JsonElement e : items) {
			String albumCode = str(e.getAsJsonObject(), "albumCode");
			if (!albums.containsKey(albumCode)) {
				return errorAnswer("The album " + albumCode + " was not saved");
			}
			codes.add(albumCode);
		}
		String number = String.valueOf(nextOrderNumber++);
		Order order = new Order(number, "C" + number, userOf(request), in.deepCopy());
		order.albumCodes.addAll(codes);
		order.paymentMethod = str(in, "paymentMethod");
		orders.put(number, order);
		JsonObject d = new JsonObject();
		d.addProperty("order", number);
		d.addProperty("cartId", order.cartId);
		JsonObject out = success();
		out.addProperty("auth", auth(request));
		out.add("data", d);
		return out;
	}

	private JsonObject paymentStatus(Request request, JsonObject in) {
		Order order = findOrder(str(in, "orderCode"));
		if (order == null) {
			return errorAnswer("Unknown order " + str(in, "orderCode"));
		}
		order.paymentMethod = str(in, "paymentMethod");
		order.paymentStatus = str(in, "paymentStatus");
		order.transId = str(in, "transID").length() > 0 ? str(in, "transID") : order.orderNumber;
		JsonObject inner = new JsonObject();
		inner.addProperty("orderCode", order.orderNumber);
		inner.addProperty("paymentStatus", order.paymentStatus);
		inner.addProperty("paymentMethod", order.paymentMethod);
		inner.addProperty("transID", order.transId);
		JsonObject d = new JsonObject();
		d.addProperty("application", "IPHONE_APP");
		d.add("data", inner);
		JsonObject out = success();
		out.addProperty("auth", auth(request));
		out.add("data", d);
		return out;
	}

	// ------------------------------------------------------------------ uploads

	/** IMAGEUPLOAD_URL: stores one photo of an album under the upload folder. */
	private Response imageUpload(Request request) throws IOException {
		String album = request.form.containsKey("Album") ? request.form.get("Album") : "";
		byte[] image = request.files.get("image");
		if (album.length() == 0 || image == null) {
			return Response.json(400, failure("An upload needs the Album field and an image part"));
		}
		String name = request.form.containsKey("image_name") && request.form.get("image_name").length() > 0
				? request.form.get("image_name") : request.fileNames.get("image");
		name = new File(name).getName();
		File dir = new File(uploadDir, new File(album).getName());
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name));
		try {
			out.write(image);
		} finally {
			out.close();
		}
		List<String> names = uploads.get(album);
		if (names == null) {
			names = new ArrayList<String>();
			uploads.put(album, names);
		}
		if (!names.contains(name)) {
			names.add(name);
		}
		JsonObject answer = success();
		answer.addProperty("position", request.form.containsKey("position") ? request.form.get("position") : "");
		answer.addProperty("image_name", name);
		answer.addProperty("size", image.length);
		return Response.json(200, answer);
	}

	private JsonObject uploadAlbumList(JsonObject in) {
		String album = str(in, "album");
		List<String> names = uploads.containsKey(album) ? uploads.get(album) : new ArrayList<String>();
		JsonArray images = new JsonArray();
		for (String n : names) {
			images.add(n);
		}
		JsonObject out = success();
		out.addProperty("status", true);
		out.addProperty("count", names.size());
		out.add("images", images);
		return out;
	}

	/** UPLOADIMAGESTATUS: the app reports an order's upload finished; checked against the stored photos. */
	private JsonObject uploadImageStatus(Request request, JsonObject in) {
		Order order = findOrder(str(in, "orderCode"));
		if (order == null) {
			return errorAnswer("Unknown order " + str(in, "orderCode"));
		}
		for (String albumCode : order.albumCodes) {
			int expected = (int) number(str(albums.get(albumCode), "totalImages"));
			int stored = uploads.containsKey(albumCode) ? uploads.get(albumCode).size() : 0;
			if (stored < expected) {
				order.photosMissing = true;
				JsonObject out = errorAnswer("The album " + albumCode + " has " + stored + " of " + expected + " photos");
				out.addProperty("status", false);
				return out;
			}
		}
		order.uploadStatus = "DONE";
		order.photosMissing = false;
		JsonObject out = success();
		out.addProperty("status", true);
		out.addProperty("auth", auth(request));
		return out;
	}

	/**
	 * CHANGE_UPLOAD_STATUS: what the user may do with an order's upload: NO (finished, nothing to
	 * change), PAUSE (paused), STOP (cancelled), REUPLOAD (photos were missing when the app reported
	 * the end), ALL (running: pause, restart or cancel).
	 */
	private JsonObject changeUploadStatus(JsonObject in) {
		Order order = findOrder(str(in, "orderid"));
		if (order == null) {
			return errorAnswer("Unknown order " + str(in, "orderid"));
		}
		String action;
		if ("DONE".equals(order.uploadStatus)) {
			action = "NO";
		} else if ("PH".equals(order.uploadStatus)) {
			action = "PAUSE";
		} else if ("RJ".equals(order.uploadStatus)) {
			action = "STOP";
		} else if (order.photosMissing && missingPhotos(order)) {
			action = "REUPLOAD";
		} else {
			action = "ALL";
		}
		JsonObject out = success();
		out.addProperty("data", action);
		return out;
	}

	private boolean missingPhotos(Order order) {
		for (String albumCode : order.albumCodes) {
			int expected = (int) number(str(albums.get(albumCode), "totalImages"));
			if ((uploads.containsKey(albumCode) ? uploads.get(albumCode).size() : 0) < expected) {
				return true;
			}
		}
		return false;
	}

	/** ORDER_STATUS_CHSNGE: PH pauses, PR restarts, RJ cancels the upload of a not yet finished order. */
	private JsonObject orderStatusChange(JsonObject in) {
		Order order = findOrder(str(in, "ordernumber"));
		String status = str(in, "uploadStatus");
		if (order == null) {
			return errorAnswer("Unknown order " + str(in, "ordernumber"));
		}
		if (!"PH".equals(status) && !"PR".equals(status) && !"RJ".equals(status)) {
			return errorAnswer("Unknown upload status " + status);
		}
		if ("DONE".equals(order.uploadStatus) || "RJ".equals(order.uploadStatus)) {
			return errorAnswer("The upload of order " + order.orderNumber + " can no longer be changed");
		}
		order.uploadStatus = status;
		JsonObject out = success();
		out.addProperty("uploadStatus", status);
		return out;
	}

	// ------------------------------------------------------------------ other

	private JsonObject rating(JsonObject in) {
		int stars = (int) number(str(in, "starsCount"));
		if (stars < 1 || stars > 5) {
			return errorAnswer("starsCount must be 1 to 5");
		}
		JsonObject r = in.deepCopy();
		r.addProperty("receivedAt", now());
		ratings.add(r);
		JsonObject out = success();
		out.addProperty("count", ratings.size());
		return out;
	}

	private JsonObject holidays(JsonObject in) {
		String country = str(in, "countryCode");
		String lang = str(in, "langCode");
		String since = str(in, "updatedDate");
		JsonArray list = new JsonArray();
		for (JsonElement e : array(object(data, "calendar"), "gridHolidays")) {
			JsonObject h = e.getAsJsonObject();
			if (country.equalsIgnoreCase(str(h, "countryCode")) && (lang.length() == 0 || lang.equalsIgnoreCase(str(h, "langCode")))
					&& isNewer(str(h, "updateDate"), since)) {
				list.add(withoutUpdateDate(h));
			}
		}
		JsonObject d = new JsonObject();
		d.add("gridHolidays", list);
		JsonObject out = success();
		out.add("data", d);
		return out;
	}

	private JsonObject registerToken(JsonObject in, boolean unregister) {
		String token = str(in, "deviceToken");
		if (token.length() == 0) {
			return errorAnswer("No deviceToken");
		}
		if (unregister) {
			deviceTokens.remove(token);
		} else {
			deviceTokens.put(token, str(in, "langCode"));
		}
		return success();
	}

	private Response page(String name) {
		String key = name.endsWith(".html") ? name.substring(0, name.length() - 5) : name;
		JsonObject pages = object(data, "pages");
		if (!pages.has(key)) {
			return Response.html(404, "<html><body>Not found</body></html>");
		}
		JsonObject p = pages.getAsJsonObject(key);
		return Response.html(200, "<html><head><meta charset=\"utf-8\"><title>" + str(p, "title") + "</title></head><body><h1>"
				+ str(p, "title") + "</h1>" + str(p, "body") + "</body></html>");
	}

	/**
	 * The images the app downloads from the image host (promo banners, postcard stamp): drawn
	 * from their size and colours in the data file ("images"), as JPEG.
	 */
	private Response image(String name) throws IOException {
		JsonObject images = object(data, "images");
		if (!images.has(name)) {
			return Response.html(404, "<html><body>Not found</body></html>");
		}
		JsonObject spec = images.getAsJsonObject(name);
		int width = (int) number(str(spec, "width"));
		int height = (int) number(str(spec, "height"));
		BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = picture.createGraphics();
		try {
			g.setColor(Color.decode(str(spec, "background")));
			g.fillRect(0, 0, width, height);
			// a band of the second colour across the lower third
			g.setColor(Color.decode(str(spec, "band")));
			g.fillRect(0, height * 2 / 3, width, height / 6);
		} finally {
			g.dispose();
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(picture, "jpg", out);
		return new Response(200, "image/jpeg", out.toByteArray());
	}

	// ------------------------------------------------------------------ helpers

	private Order findOrder(String code) {
		if (orders.containsKey(code)) {
			return orders.get(code);
		}
		for (Order o : orders.values()) {
			if (o.cartId.equals(code)) {
				return o;
			}
		}
		return null;
	}

	private String userOf(Request request) {
		String user = request.authorization == null ? null : sessions.get(request.authorization);
		return user == null ? "" : user;
	}

	private static String auth(Request request) {
		return request.authorization == null ? "" : request.authorization;
	}

	private static Response ok(JsonObject body) {
		return Response.json(200, body);
	}

	private static JsonObject success() {
		JsonObject out = new JsonObject();
		out.addProperty("success", true);
		out.addProperty("application", "IPHONE_APP");
		return out;
	}

	private static JsonObject failure(String message) {
		JsonObject out = new JsonObject();
		out.addProperty("success", false);
		out.addProperty("application", "IPHONE_APP");
		out.addProperty("message", message);
		return out;
	}

	/** A refusal the app's save/order/payment parsers show: error.detail. */
	private static JsonObject errorAnswer(String message) {
		JsonObject out = failure(message);
		out.addProperty("auth", "");
		JsonObject error = new JsonObject();
		error.addProperty("detail", message);
		out.add("error", error);
		return out;
	}

	private static JsonObject withoutUpdateDate(JsonObject row) {
		JsonObject copy = row.deepCopy();
		copy.remove("updateDate");
		return copy;
	}

	private static String nameIn(JsonObject country, String lang) {
		JsonObject names = object(country, "names");
		if (lang != null && names.has(lang)) {
			return names.get(lang).getAsString();
		}
		return names.has("EN") ? names.get("EN").getAsString() : str(country, "CountryCode");
	}

	/** "0", "" or no date means "everything"; otherwise dates compare as "yyyy-MM-dd HH:mm:ss" text. */
	static boolean isNewer(String date, String since) {
		if (since == null || since.length() == 0 || since.equals("0")) {
			return true;
		}
		return date != null && date.compareTo(since) > 0;
	}

	private static String newer(String a, String b) {
		if (b == null || b.length() == 0 || b.equals("0")) {
			return a == null ? "" : a;
		}
		return a != null && a.compareTo(b) > 0 ? a : b;
	}

	private static String newest(JsonArray rows, String key, String since) {
		String last = since == null ? "" : since;
		for (JsonElement e : rows) {
			last = newer(str(e.getAsJsonObject(), key), last);
		}
		return last.equals("0") ? "" : last;
	}

	static String versionOf(String text) {
		Matcher m = VERSION.matcher(text == null ? "" : text);
		return m.find() ? m.group(1) : "0";
	}

	static int compareVersions(String a, String b) {
		String[] x = versionOf(a).split("\\.");
		String[] y = versionOf(b).split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i]) : 0;
			int q = i < y.length ? Integer.parseInt(y[i]) : 0;
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}

	private static int compareNumbers(String a, String b) {
		return Double.compare(number(a), number(b));
	}

	private static List<String> list(String commaSeparated) {
		List<String> out = new ArrayList<String>();
		for (String s : commaSeparated.split(",")) {
			if (s.trim().length() > 0) {
				out.add(s.trim());
			}
		}
		return out;
	}

	static double number(String text) {
		try {
			return Double.parseDouble(text.trim().replace(',', '.'));
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static String money(double value) {
		return String.format(Locale.ENGLISH, "%.2f", value);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
	}

	static String str(JsonObject o, String key) {
		if (o == null) {
			return "";
		}
		JsonElement e = o.get(key);
		if (e == null || e.isJsonNull()) {
			return "";
		}
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	private static boolean bool(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e != null && e.isJsonPrimitive() && ("true".equalsIgnoreCase(e.getAsString()) || "yes".equalsIgnoreCase(e.getAsString()));
	}

	private static JsonArray array(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
	}

	private static JsonObject object(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
	}

	/** The app sends some nested objects as JSON text. */
	private static JsonObject objectOrString(JsonElement e) {
		if (e == null || e.isJsonNull()) {
			return null;
		}
		if (e.isJsonObject()) {
			return e.getAsJsonObject();
		}
		try {
			JsonElement parsed = JsonParser.parseString(e.getAsString());
			return parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
		} catch (RuntimeException ex) {
			return null;
		}
	}

	private static void deleteTree(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File c : children) {
				deleteTree(c);
			}
		}
		file.delete();
	}
}
