/*
 * Turns a template XML string into a TemplatePojo tree with Android's pull parser, using one
 * reader method per element kind. parse puts the parser on the root tag. readTemplatePojo then
 * hands each setting, layout and elements child to its own reader, and those readers fill beans
 * from attributes and from the text of child elements via readText. Every reader starts on its
 * element's start tag and must finish on that same element's end tag, because each caller loops on
 * next() until it sees END_TAG; skip keeps this true for unknown subtrees. readNode chooses a
 * reader by the type attribute and is shared by all the page readers. Most readers below the
 * template level catch and log their own exceptions and return a partly filled bean.
 */
package com.android.parser;

import android.util.Xml;

import com.android.beans.AddressPojo;
import com.android.beans.BackgroundPojo;
import com.android.beans.CalendarPojo;
import com.android.beans.ElementPojo;
import com.android.beans.GridPojo;
import com.android.beans.ImagePojo;
import com.android.beans.LayoutPojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.beans.PostalShippingPojo;
import com.android.beans.SettingPojo;
import com.android.beans.Setting_Barcode_Bean;
import com.android.beans.Setting_BindingType_Bean;
import com.android.beans.Setting_ProductDetails_Bean;
import com.android.beans.TemplatePojo;
import com.android.beans.TextPojo;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds no instance fields, so nothing carries over from one parse call to the next; all parse
 * state lives in the XmlPullParser passed between methods.
 */
public class XmlParserProject {
	/**
	 * A null namespace passed to require means the tag's namespace is not checked. This fits the
	 * parser setup in parse, where namespace processing is turned off.
	 */
	private static final String NAMESPACE = null;

	/**
	 * Expects the whole document in one string with a template root. Malformed XML or a different
	 * root element makes the XmlPullParserException from the parser or from require propagate to
	 * the caller.
	 */
	public TemplatePojo parse(String string) throws XmlPullParserException,
			IOException {
		TemplatePojo templatePojo2 = new TemplatePojo();
		XmlPullParser parser = Xml.newPullParser();
		// With namespace processing off, tag and attribute names are matched by their literal text
		// throughout the readers below.
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
		parser.setInput(new StringReader(string));
		// nextTag steps past the start of the document and any whitespace, and stops on the root
		// start tag. This is the position readTemplatePojo and its require call expect.
		parser.nextTag();

		templatePojo2 = readTemplatePojo(parser);

		return templatePojo2;
	}

	/**
	 * Reads one template element. After the template's end tag, next() normally returns
	 * END_DOCUMENT, so for a single-root document the outer loop body runs once.
	 */
	private TemplatePojo readTemplatePojo(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		TemplatePojo templatePojo = new TemplatePojo();
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			// Throws XmlPullParserException if the current start tag is not named template.
			parser.require(XmlPullParser.START_TAG, NAMESPACE, "template");

			// getAttributeValue returns null for an absent attribute, so a template without
			// templateHeight or templateWidth stores null rather than failing.
			String templateHeight = parser.getAttributeValue(NAMESPACE,
					"templateHeight");
			templatePojo.setTemplateHeihgt(templateHeight);
			String templateWidth = parser.getAttributeValue(NAMESPACE,
					"templateWidth");
			templatePojo.setTemplateWidth(templateWidth);

			// Each child reader must leave the parser on that child's own end tag. Otherwise the
			// END_TAG that stops this loop would belong to a child and not to template, and the
			// rest of the children would be read at the wrong level.
			while (parser.next() != XmlPullParser.END_TAG) {
				if (parser.getEventType() != XmlPullParser.START_TAG) {
					continue;
				}
				String name = parser.getName();

				// Each branch calls a setter, so if setting, layout or elements appears twice, the
				// later element replaces the earlier result.
				if (name.equals("setting")) {
					templatePojo.setSettingPojo(readSetting(parser));
				} else if (name.equals("layout")) {
					templatePojo.setLayoutPojo(readLayout(parser));
				} else if (name.equals("elements")) {
					templatePojo.setElementPojo(readElements(parser));
				} else {
					skip(parser);
				}
			}
			// Moves past the template end tag. The next event decides whether the outer loop runs
			// again.
			eventType = parser.next();
		}
		return templatePojo;

	}


	/**
	 * Collects every page child of layout into one list in document order. Each readPage call
	 * returns a one-element list that addAll appends, so three page children give a list of three.
	 * A layout with no pages still gets an empty list, not null.
	 */
	private LayoutPojo readLayout(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		LayoutPojo layoutPojo = new LayoutPojo();
		List<PagePojo> pagePojo = new ArrayList<PagePojo>();
		parser.require(XmlPullParser.START_TAG, NAMESPACE, "layout");

		// All four layout attributes are stored as raw strings, or null when absent. No numeric
		// conversion happens here.
		String textVersion = parser.getAttributeValue(NAMESPACE, "textVersion");
		layoutPojo.setTextVersion(textVersion);
		String pixelPerUint = parser.getAttributeValue(NAMESPACE,
				"pixelPerUint");
		layoutPojo.setPixelPerUint(pixelPerUint);

		String textPerReduced = parser.getAttributeValue(NAMESPACE,
				"textPerReduced");
		layoutPojo.setTextPerReduced(textPerReduced);
		String screenDPI = parser.getAttributeValue(NAMESPACE, "screenDPI");
		layoutPojo.setScreenDPI(screenDPI);
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			// Children other than page, with their whole subtrees, are consumed by skip.
			if (name.equals("page")) {
				pagePojo.addAll(readPage(parser));
			} else {
				skip(parser);
			}
		}
		layoutPojo.setPagePojo(pagePojo);//put all page together
		return layoutPojo;
	}

	/**
	 * Reads the cover pages under elements through readCover. setPagePojo is called for every page
	 * child with a fresh one-element list, so with two page children only the second page is kept.
	 */
	private ElementPojo readElements(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		ElementPojo setPojo = new ElementPojo();
		parser.require(XmlPullParser.START_TAG, NAMESPACE, "elements");

		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			if (parser.getName().equals("page")) {
				setPojo.setPagePojo(readCover(parser));
			} else {
				skip(parser);
			}
		}
		return setPojo;
	}

	/**
	 * Reads setting's children into one SettingPojo. A failure while handling one child is logged
	 * and that child is skipped, so the loop continues with the next sibling.
	 */
	private SettingPojo readSetting(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		SettingPojo settingPojo2 = new SettingPojo();
		parser.require(XmlPullParser.START_TAG, NAMESPACE, "setting");
		while (parser.next() != XmlPullParser.END_TAG) {
			try {
				if (parser.getEventType() != XmlPullParser.START_TAG) {
					continue;
				}
				String name = parser.getName();
				// Names are matched case-sensitively. A child spelled differently, such as
				// Barcode, falls through to skip.
				if (name.equals("barcode")) {
					settingPojo2.setSetting_Barcode_Bean(readBarcode(parser));
				} else if (name.equals("bindingType")) {
					settingPojo2
							.setSetting_BindingType_Bean(readBindingType(parser));
				} else if (name.equals("productDetails")) {
					settingPojo2
							.setSetting_ProductDetails_Bean(readProductDetails(parser));
				} else {
					skip(parser);
				}
			} catch (Exception e) {
				// skip runs before the trace is printed. It consumes the rest of the failing child
				// so the loop resumes at sibling level, but it requires the parser to still be on
				// a start tag.
				skip(parser);
				e.printStackTrace();
			}
		}
		return settingPojo2;
	}

	/**
	 * Reads an attribute-only element. The element is expected to hold no child elements or text,
	 * so the nextTag call at the end lands on its own end tag. For example, <productDetails
	 * id="7"/> yields START_TAG and then END_TAG with no text between. Any exception is logged and
	 * the bean is returned with whatever fields were set before the failure.
	 */
	private Setting_ProductDetails_Bean readProductDetails(
			XmlPullParser parser) {
		Setting_ProductDetails_Bean productDetails_Bean = new Setting_ProductDetails_Bean();
		try {
			parser.require(XmlPullParser.START_TAG, NAMESPACE,
					"productDetails");

			// Every value is kept as the attribute's raw string, including numeric-looking ones
			// such as price, dpi and minPage. Absent attributes give null.
			String preview = parser.getAttributeValue(NAMESPACE, "preview");
			productDetails_Bean.setPreview(preview);
			String id = parser.getAttributeValue(NAMESPACE, "id");
			productDetails_Bean.setProductId(id);

			String templateHeight2 = parser.getAttributeValue(NAMESPACE,
					"templateHeight");
			productDetails_Bean.setTemplateHeight(templateHeight2);
			String total = parser.getAttributeValue(NAMESPACE, "total");
			productDetails_Bean.setTotal(total);

			String maxCard = parser.getAttributeValue(NAMESPACE, "maxCard");
			productDetails_Bean.setMaxCard(maxCard);
			String addMultiplePage = parser.getAttributeValue(NAMESPACE,
					"addMultiplePage");
			productDetails_Bean.setAddMultiplePage(addMultiplePage);
			String templateWidth2 = parser.getAttributeValue(NAMESPACE,
					"templateWidth");
			productDetails_Bean.setTemplateWidth(templateWidth2);
			String price = parser.getAttributeValue(NAMESPACE, "price");
			productDetails_Bean.setPrice(price);

			String dpi = parser.getAttributeValue(NAMESPACE, "dpi");
			productDetails_Bean.setDpi(dpi);
			String bleed = parser.getAttributeValue(NAMESPACE, "bleed");
			productDetails_Bean.setBleed(bleed);
			String minCard = parser.getAttributeValue(NAMESPACE, "minCard");
			productDetails_Bean.setMinCard(minCard);

			String maxPage = parser.getAttributeValue(NAMESPACE, "maxPage");
			productDetails_Bean.setMaxPage(maxPage);
			String minPage = parser.getAttributeValue(NAMESPACE, "minPage");
			productDetails_Bean.setMinPage(minPage);

			String editPage = parser.getAttributeValue(NAMESPACE, "editPage");
			productDetails_Bean.setEditPage(editPage);
			String albumName = parser.getAttributeValue(NAMESPACE, "albumName");
			productDetails_Bean.setAlbumName(albumName);
			String name = parser.getAttributeValue(NAMESPACE, "name");
			productDetails_Bean.setName(name);
			// Moves from the start tag to this element's end tag. readSetting's next() then steps
			// on to the following sibling.
			parser.nextTag();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return productDetails_Bean;
	}

	/**
	 * Same attribute-only pattern as readProductDetails. Attribute names are matched exactly, so
	 * WIDTH, HEIGHT, XPOS and YPOS must be upper case while spiralClose and spiralOpen are camel
	 * case.
	 */
	private Setting_BindingType_Bean readBindingType(XmlPullParser parser) {
		Setting_BindingType_Bean bindingType_Bean = new Setting_BindingType_Bean();
		try {
			parser.require(XmlPullParser.START_TAG, NAMESPACE, "bindingType");
			String bindingType_WIDTH = parser.getAttributeValue(NAMESPACE,
					"WIDTH");
			bindingType_Bean.setBindingType_WIDTH(bindingType_WIDTH);
			String bindingType_SPIRAL_CLOSE = parser.getAttributeValue(
					NAMESPACE, "spiralClose");
			bindingType_Bean.setSpiralClose(bindingType_SPIRAL_CLOSE);
			String bindingType_YPOS = parser.getAttributeValue(NAMESPACE,
					"YPOS");
			bindingType_Bean.setBindingType_YPOS(bindingType_YPOS);
			String bindingType_Height = parser.getAttributeValue(NAMESPACE,
					"HEIGHT");
			bindingType_Bean.setBindingType_HEIGHT(bindingType_Height);
			String bindingType_SpiralOpen = parser.getAttributeValue(NAMESPACE,
					"spiralOpen");
			bindingType_Bean.setSpiralOpen(bindingType_SpiralOpen);
			String bindingType_XPOS = parser.getAttributeValue(NAMESPACE,
					"XPOS");
			bindingType_Bean.setBindingType_XPOS(bindingType_XPOS);
			// Leaves the parser on the bindingType end tag, as the setting loop requires.
			parser.nextTag();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bindingType_Bean;
	}

	/**
	 * Attribute-only reader for barcode, with the same upper-case position and size attribute
	 * names as bindingType. nextTag at the end leaves the parser on the barcode end tag.
	 */
	private Setting_Barcode_Bean readBarcode(XmlPullParser parser) {
		Setting_Barcode_Bean barcode_Bean = new Setting_Barcode_Bean();
		try {
			parser.require(XmlPullParser.START_TAG, NAMESPACE, "barcode");
			String barcode_WIDTH = parser.getAttributeValue(NAMESPACE, "WIDTH");
			barcode_Bean.setBarcode_WIDTH(barcode_WIDTH);
			String barcode_YPOS = parser.getAttributeValue(NAMESPACE, "YPOS");
			barcode_Bean.setBarcode_YPOS(barcode_YPOS);
			String barcode_HEIGHT = parser
					.getAttributeValue(NAMESPACE, "HEIGHT");
			barcode_Bean.setBarcode_HEIGHT(barcode_HEIGHT);
			String barcode_source2 = parser.getAttributeValue(NAMESPACE,
					"source");
			barcode_Bean.setBarcode_source(barcode_source2);
			String barcode_XPOS = parser.getAttributeValue(NAMESPACE, "XPOS");
			barcode_Bean.setBarcode_XPOS(barcode_XPOS);
			parser.nextTag();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return barcode_Bean;
	}

	/**
	 * Public entry for one page element; the parser must already be on a page start tag. It reads
	 * the page attributes, sorts each content child into background, image, text or grid lists,
	 * and returns a list holding exactly one PagePojo.
	 */
	public List<PagePojo> readPage(XmlPullParser parser)
			throws XmlPullParserException, IOException {

		List<PagePojo> pagePojo = new ArrayList<PagePojo>();
		PagePojo pagePojo2 = new PagePojo();
		// These lists are handed to pagePojo2 by reference as items arrive, so later additions
		// also appear in the list the page already holds.
		List<BackgroundPojo> backgroundPojos = new ArrayList<BackgroundPojo>();
		List<ImagePojo> imagePojos = new ArrayList<ImagePojo>();
		List<TextPojo> textPojos = new ArrayList<TextPojo>();
		List<GridPojo> gridPojos=new ArrayList<GridPojo>();

		parser.require(XmlPullParser.START_TAG, NAMESPACE, "page");
		String pageId = parser.getAttributeValue("", "pageId");
		pagePojo2.setPageId(pageId);

		String bleed = parser.getAttributeValue("", "bleed");
		pagePojo2.setBleed(bleed);

		String pagewidth = parser.getAttributeValue("", "width");
		pagePojo2.setWidth(pagewidth);

		String pageheigth = parser.getAttributeValue("", "height");
		pagePojo2.setHeight(pageheigth);

		String type = parser.getAttributeValue("", "type");
		pagePojo2.setType(type);
		
		// The attribute name is matched exactly as written, pageLayoutChangSetting, while the
		// value goes to setPageLayoutChangeSetting.
		String pageLayoutChangeValue = parser.getAttributeValue("", "pageLayoutChangSetting");
		pagePojo2.setPageLayoutChangeSetting(pageLayoutChangeValue);

		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			// A node child may be any kind. readNode looks at its type attribute and returns a map
			// with at most one key, so at most one of the branches below runs.
			if (name.equals("node")) {

				HashMap<String, Object> hashMap = readNode(parser, "node");
				if (hashMap.containsKey("background")) {
					backgroundPojos.add((BackgroundPojo) hashMap
							.get("background"));
					// The setter is called again with the same list each time. A page with no
					// background nodes never has setBackGroundPojo called, so that field keeps
					// PagePojo's default.
					pagePojo2.setBackGroundPojo(backgroundPojos);
				} else if (hashMap.containsKey("image")) {
					imagePojos.add((ImagePojo) hashMap.get("image"));
					pagePojo2.setImagePojo(imagePojos);
				} else if (hashMap.containsKey("text")) {
					textPojos.add((TextPojo) hashMap.get("text"));
					pagePojo2.setTextPojo(textPojos);
				}else if (hashMap.containsKey("Grid")) {
					gridPojos.add((GridPojo) hashMap.get("Grid"));
					pagePojo2.setGridPojo(gridPojos);
				}
			}
			// TEXT
			else if (name.equals("text")) {
				// Under a text element only a text result is kept. For example, <text
				// type="image"> yields an image key that this branch ignores, so that content is
				// dropped.
				HashMap<String, Object> hashMap = readNode(parser, "text");
				if (hashMap.containsKey("text")) {
					textPojos.add((TextPojo) hashMap.get("text"));
					pagePojo2.setTextPojo(textPojos);
				}
			}
			// IMAGE
			else if (name.equals("image")) {
				// Likewise only an image result is kept under an image element; other types read
				// there are discarded.
				HashMap<String, Object> hashMap = readNode(parser, "image");
				if (hashMap.containsKey("image")) {
					imagePojos.add((ImagePojo) hashMap.get("image"));
					pagePojo2.setImagePojo(imagePojos);
				}
			} else {
				skip(parser);
			}

		}

		// The single page is wrapped in a list so readLayout can append it with addAll.
		pagePojo.add(pagePojo2);
		return pagePojo;
	}

	/**
	 * Cover variant of readPage. It reads id, isPrint, pageId, bleed and spineWidth, and takes the
	 * page size from coverWidth and coverHeight. There is no grid list here, so a grid node is
	 * fully read by readNode and then discarded.
	 */
	private List<PagePojo> readCover(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		List<PagePojo> pagePojo = new ArrayList<PagePojo>();
		PagePojo pagePojo2 = new PagePojo();

		List<BackgroundPojo> backgroundPojos = new ArrayList<BackgroundPojo>();
		List<ImagePojo> imagePojos = new ArrayList<ImagePojo>();
		List<TextPojo> textPojos = new ArrayList<TextPojo>();

		parser.require(XmlPullParser.START_TAG, NAMESPACE, "page");
		String id = parser.getAttributeValue("", "id");
		pagePojo2.setId(id);

		String isPrint = parser.getAttributeValue("", "isPrint");
		pagePojo2.setIsPrint(isPrint);

		String pageId2 = parser.getAttributeValue("", "pageId");
		pagePojo2.setPageId(pageId2);

		String coverbleed = parser.getAttributeValue("", "bleed");
		pagePojo2.setBleed(coverbleed);

		// coverWidth and coverHeight are stored in the generic width and height fields, so later
		// code reads the cover size through the same getters as a normal page size.
		String coverWidth = parser.getAttributeValue("", "coverWidth");
		pagePojo2.setWidth(coverWidth);

		String coverHeight = parser.getAttributeValue("", "coverHeight");
		pagePojo2.setHeight(coverHeight);

		String coverspinewidth = parser.getAttributeValue("", "spineWidth");
		pagePojo2.setSpineWidth(coverspinewidth);

		// Same child loop as readPage, minus the Grid branch; unknown children are skipped with
		// their subtrees.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if (name.equals("node")) {

				HashMap<String, Object> hashMap = readNode(parser, "node");
				if (hashMap.containsKey("background")) {
					backgroundPojos.add((BackgroundPojo) hashMap
							.get("background"));
					pagePojo2.setBackGroundPojo(backgroundPojos);
				} else if (hashMap.containsKey("image")) {
					imagePojos.add((ImagePojo) hashMap.get("image"));
					pagePojo2.setImagePojo(imagePojos);
				} else if (hashMap.containsKey("text")) {
					textPojos.add((TextPojo) hashMap.get("text"));
					pagePojo2.setTextPojo(textPojos);
				}
			}
			// TEXT
			else if (name.equals("text")) {
				HashMap<String, Object> hashMap = readNode(parser, "text");
				if (hashMap.containsKey("text")) {
					textPojos.add((TextPojo) hashMap.get("text"));
					pagePojo2.setTextPojo(textPojos);
				}
			}
			// IMAGE
			else if (name.equals("image")) {
				HashMap<String, Object> hashMap = readNode(parser, "image");
				if (hashMap.containsKey("image")) {
					imagePojos.add((ImagePojo) hashMap.get("image"));
					pagePojo2.setImagePojo(imagePojos);
				}
			} else {
				skip(parser);
			}

		}

		// Returned as a one-element list; readElements stores it as the whole page list.
		pagePojo.add(pagePojo2);
		return pagePojo;
	}

	/**
	 * The element must carry a type attribute. Without it getAttributeValue returns null and
	 * type.equals throws NullPointerException, which is not caught here and propagates out of the
	 * page reader. An unknown type consumes the subtree and returns an empty map, so the caller
	 * adds nothing.
	 */
	private HashMap<String, Object> readNode(XmlPullParser parser, String name)
			throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, NAMESPACE, name);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		String type = parser.getAttributeValue(NAMESPACE, "type");
		if (type.equals("background")) {
			// readBackgroundNode and readGridNode require the element to be named node.
			// readImageNode and readTextNode instead take the caller's element name, so they can
			// read node, image or text elements.
			hashMap.put("background", readBackgroundNode(parser));
		} else if (type.equals("image")) {
			hashMap.put("image", readImageNode(parser, name));
		} else if (type.equals("text")) {
			hashMap.put("text", readTextNode(parser, name));
		}else if (type.equalsIgnoreCase("Grid")) {
			hashMap.put("Grid", readGridNode(parser));
		}else {
			skip(parser);
		}
		return hashMap;
	}

	/**
	 * Reads a node whose type is background. The attributes come first, then each known child
	 * element's text via readText; all values are stored as unparsed strings. An exception is
	 * logged and the partly filled bean is returned.
	 */
	private BackgroundPojo readBackgroundNode(XmlPullParser parser) {
		BackgroundPojo backgroundPojo = new BackgroundPojo();
		try {
			parser.require(XmlPullParser.START_TAG, NAMESPACE, "node");

			String nodeId = parser.getAttributeValue(NAMESPACE, "nodeId");
			backgroundPojo.setNodeId(nodeId);
			String depth1 = parser.getAttributeValue(NAMESPACE, "depth");
			backgroundPojo.setDepth(depth1);
			String owner = parser.getAttributeValue(NAMESPACE, "owner");
			backgroundPojo.setOwner(owner);
			String img_isLocked = parser
					.getAttributeValue(NAMESPACE, "isLocked");
			backgroundPojo.setIsLocked(img_isLocked);
			String Isediltloked = parser.getAttributeValue(NAMESPACE,
					"isEditLocked");
			backgroundPojo.setIsEditLoked(Isediltloked);
			String Bg_Type = parser.getAttributeValue(NAMESPACE, "type");
			backgroundPojo.setType(Bg_Type);

			// Each readText call leaves the parser on the child's end tag. Unknown children go
			// through skip, so the loop stops only on this node's own end tag.
			while (parser.next() != XmlPullParser.END_TAG) {
				if (parser.getEventType() != XmlPullParser.START_TAG) {
					continue;
				}
				String name = parser.getName();
				if (name.equals("xpos")) {
					backgroundPojo.setXpos(readText(parser));
				} else if (name.equals("ypos")) {
					backgroundPojo.setYpos(readText(parser));
				} else if (name.equals("width")) {
					backgroundPojo.setWidth(readText(parser));
				} else if (name.equals("height")) {
					backgroundPojo.setHeight(readText(parser));
				} else if (name.equals("source")) {
					backgroundPojo.setSource(readText(parser));
				} else if (name.equals("colorCode")) {
					backgroundPojo.setColorCode(readText(parser));
				} else if (name.equals("resizeValue")) {
					backgroundPojo.setResizeValue(readText(parser));
				} else if (name.equals("alpha")) {
					backgroundPojo.setAlpha(readText(parser));
				} else if (name.equals("orginalWidth")) {
					backgroundPojo.setOrginalWidth(readText(parser));
				} else if (name.equals("orginalHeight")) {
					backgroundPojo.setOrginalHeight(readText(parser));
				} else if (name.equals("flipH")) {
					backgroundPojo.setFlipH(readText(parser));
				} else if (name.equals("flipV")) {
					backgroundPojo.setFlipV(readText(parser));
				} else {
					skip(parser);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return backgroundPojo;
	}

	/**
	 * Reads image content from an element named by the caller. Most child values are stored as
	 * strings. rotation, angleOfRotation and fromWhere are parsed to int, and zoomFactor to float.
	 */
	private ImagePojo readImageNode(XmlPullParser parser, String name) {
		ImagePojo imagePojo = new ImagePojo();
		try {
			parser.require(XmlPullParser.START_TAG, NAMESPACE, name);

			String nodeId = parser.getAttributeValue(NAMESPACE, "nodeId");
			imagePojo.setNodeId(nodeId);
			String depth = parser.getAttributeValue(NAMESPACE, "depth");
			imagePojo.setDepth(depth);
			String img_isLocked = parser
					.getAttributeValue(NAMESPACE, "isLocked");
			imagePojo.setIsLocked(img_isLocked);
			String Isediltloked = parser.getAttributeValue(NAMESPACE,
					"isEditLocked");
			imagePojo.setIsEditLoked(Isediltloked);
			String Bg_Type = parser.getAttributeValue(NAMESPACE, "type");
			imagePojo.setType(Bg_Type);
			String typeinternal = parser.getAttributeValue(NAMESPACE,
					"typeInternal");
			imagePojo.setTypeInternal(typeinternal);

			// A child not listed in the chain below is consumed by skip, so unknown tags do not
			// break the loop's end-tag check.
			while (parser.next() != XmlPullParser.END_TAG) {
				if (parser.getEventType() != XmlPullParser.START_TAG) {
					continue;
				}

				String holderX = parser.getName();
				if (holderX.equals("holderX")) {
					imagePojo.setHolderX(readText(parser));
				} else if (holderX.equals("holderY")) {
					imagePojo.setHolderY(readText(parser));
				} else if (holderX.equals("holderWidth")) {
					imagePojo.setHolderWidth(readText(parser));
				} else if (holderX.equals("holderHeight")) {
					imagePojo.setHolderHeight(readText(parser));
				} else if (holderX.equals("holderRotation")) {
					imagePojo.setHolderRotation(readText(parser));
				} else if (holderX.equals("xpos")) {
					imagePojo.setXpos(readText(parser));
				} else if (holderX.equals("ypos")) {
					imagePojo.setYpos(readText(parser));
				} else if (holderX.equals("width")) {
					imagePojo.setWidth(readText(parser));
				} else if (holderX.equals("height")) {
					imagePojo.setHeight(readText(parser));
				} else if (holderX.equals("scale")) {
					imagePojo.setScale(readText(parser));
				} else if (holderX.equals("orginalWidth")) {
					imagePojo.setOrginalWidth(readText(parser));
				} else if (holderX.equals("orginalHeight")) {
					imagePojo.setOrginalHeight(readText(parser));
				} else if (holderX.equals("borderColor")) {
					imagePojo.setBorderColor(readText(parser));
				} else if (holderX.equals("borderThinkness")) {
					imagePojo.setBorderThinkness(readText(parser));
				} else if (holderX.equals("cornerRadius")) {
					imagePojo.setCornerRadius(readText(parser));
				} else if (holderX.equals("frame")) {
					imagePojo.setFrame(readText(parser));
				} else if (holderX.equals("rotation")) {
					// readText has already moved past the rotation element before parseInt runs. A
					// bad value such as 12.5 or " 5 " throws NumberFormatException and is logged,
					// the field keeps its previous value, and the parser position stays correct.
					try {
						imagePojo.setRotation(Integer.parseInt(readText(parser)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (holderX.equals("resizeValue")) {
					imagePojo.setResizeValue(readText(parser));
				} else if (holderX.equals("convolutionMatrix")) {
					imagePojo.setConvolutionMatrix(readText(parser));
				} else if (holderX.equals("glowFilter")) {
					imagePojo.setGlowFilter(readText(parser));
				} else if (holderX.equals("colorMatrix")) {
					imagePojo.setColorMatrix(readText(parser));
				} else if (holderX.equals("blurX")) {
					imagePojo.setBlurX(readText(parser));
				} else if (holderX.equals("blurY")) {
					imagePojo.setBlurY(readText(parser));
				} else if (holderX.equals("shadowFilter")) {
					imagePojo.setShadowFilter(readText(parser));
				} else if (holderX.equals("reflectionArr")) {
					imagePojo.setReflectionArr(readText(parser));
				} else if (holderX.equals("alpha")) {
					imagePojo.setAlpha(readText(parser));
				} else if (holderX.equals("flipH")) {
					imagePojo.setFlipH(readText(parser));
				} else if (holderX.equals("flipV")) {
					imagePojo.setFlipV(readText(parser));
				} else if (holderX.equals("source")) {
					imagePojo.setSource(readText(parser));
				}

				else if (holderX.equals("url")) {
					// The url value also seeds originalImageUrl, so order matters. If an
					// originalImageUrl child comes after url it replaces the seeded value; if it
					// comes before, url overwrites it.
					imagePojo.setImage_url(readText(parser));
					imagePojo.setOriginalImageUrl(imagePojo.getImage_url());
				} else if (holderX.equals("angleOfRotation")) {
					// Same parse-and-log handling as rotation. A non-integer angleOfRotation
					// leaves that field unchanged.
					try {
						imagePojo.setAngleOfRotation(Integer
								.parseInt(readText(parser)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (holderX.equals("optimize")) {
					imagePojo.setOptimize(readText(parser));
				}

				else if (holderX.equals("originalOptimize")) {
					imagePojo.setOriginalOptimize(readText(parser));
				} else if (holderX.equals("originalImageUrl")) {
					imagePojo.setOriginalImageUrl(readText(parser));
				} else if (holderX.equals("editedImageUrl")) {
					imagePojo.setEditedImageUrl(readText(parser));
				} else if (holderX.equals("albumName")) {
					imagePojo.setAlbumName(readText(parser));
				} else if (holderX.equals("fromWhere")) {
					try {
						// Same as rotation: an integer is required, and otherwise the value is
						// logged and ignored.
						imagePojo.setFromWhere(Integer.parseInt(readText(parser)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				else if (holderX.equals("originalImageName")) {
					imagePojo.setOriginalImageName(readText(parser));
				} else if (holderX.equals("zoomFactor")) {
					// An empty element gives readText's empty string and is stored as 0. Text such
					// as 1.5 becomes 1.5f. Unparseable text such as abc throws, is logged, and
					// also ends as 0.
					try {
						String zoomFactorValue = readText(parser);
						if (!zoomFactorValue.equals("")) {
							imagePojo.setZoomFactor(Float
									.parseFloat(zoomFactorValue));
						} else {
							imagePojo.setZoomFactor(0);
						}
					} catch (Exception e) {
						e.printStackTrace();
						imagePojo.setZoomFactor(0);
					}
				}

				else {
					skip(parser);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return imagePojo;
	}

	/**
	 * Unlike readImageNode, the holder position, size and rotation come from attributes of the
	 * node itself, not from child elements. An exception is logged and the partly filled GridPojo
	 * is returned.
	 */
	private GridPojo readGridNode(XmlPullParser parser) {
		GridPojo textPojo = new GridPojo();
		try {
			// Only accepts a node element, and reads attributes only. Its children are skipped,
			// leaving the parser on the node's end tag.
			parser.require(XmlPullParser.START_TAG, NAMESPACE, "node");

			// calendarType is read only here and in readCalendarPageXML; the other node readers
			// ignore it.
			String calendarType = parser.getAttributeValue(NAMESPACE,
					"calendarType");
			textPojo.setCalendarType(calendarType);
			
			
			String nodeId = parser.getAttributeValue(NAMESPACE, "nodeId");
			textPojo.setNodeId(nodeId);
			String depth = parser.getAttributeValue(NAMESPACE, "depth");
			textPojo.setDepth(depth);
			String img_isLocked = parser
					.getAttributeValue(NAMESPACE, "isLocked");
			textPojo.setIsLocked(img_isLocked);
			String Isediltloked = parser.getAttributeValue(NAMESPACE,
					"isEditLocked");
			textPojo.setIsEditLoked(Isediltloked);
			String Bg_Type = parser.getAttributeValue(NAMESPACE, "type");
			textPojo.setType(Bg_Type);

			String holderX = parser.getAttributeValue(NAMESPACE, "holderX");
			textPojo.setHolderX(holderX);

			String holderY = parser.getAttributeValue(NAMESPACE, "holderY");
			textPojo.setHolderY(holderY);

			String holderWidth = parser.getAttributeValue(NAMESPACE,
					"holderWidth");
			textPojo.setHolderWidth(holderWidth);

			String holderHeight = parser.getAttributeValue(NAMESPACE,
					"holderHeight");
			textPojo.setHolderHeight(holderHeight);

			
			String holderRotation = parser.getAttributeValue(NAMESPACE,"holderRotation");
			textPojo.setHolderRotation(holderRotation);
			skip(parser);
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return textPojo;
	}

	/**
	 * Reads text content from an element named by the caller: attributes first, then known
	 * children. An exception is logged and the partly filled TextPojo is returned.
	 */
	private TextPojo readTextNode(XmlPullParser parser, String name) {
		TextPojo textPojo = new TextPojo();
		try {
			parser.require(XmlPullParser.START_TAG, NAMESPACE, name);

			String isPrint = parser.getAttributeValue(NAMESPACE, "isPrint");
			textPojo.setIsPrint(isPrint);
			String isSystemText = parser.getAttributeValue(NAMESPACE,
					"isSystemText");
			textPojo.setIsSystemText(isSystemText);
			String depth = parser.getAttributeValue(NAMESPACE, "depth");
			textPojo.setDepth(depth);
			String nodeId = parser.getAttributeValue(NAMESPACE, "nodeId");
			textPojo.setNodeId(nodeId);
			String img_isLocked = parser
					.getAttributeValue(NAMESPACE, "isLocked");
			textPojo.setIsLocked(img_isLocked);
			String Isediltloked = parser.getAttributeValue(NAMESPACE,
					"isEditLocked");
			textPojo.setIsEditLoked(Isediltloked);
			String pixelPerUint = parser.getAttributeValue(NAMESPACE,
					"pixelPerUint");
			textPojo.setPixelPerUint(pixelPerUint);
			String textPerReduced = parser.getAttributeValue(NAMESPACE,
					"textPerReduced");
			textPojo.setTextPerReduced(textPerReduced);
			String copyed = parser.getAttributeValue(NAMESPACE, "copyed");
			textPojo.setCopyed(copyed);
			String type = parser.getAttributeValue(NAMESPACE, "type");
			textPojo.setType(type);
			// A typeInternal child element, if present, is read later in the loop and overwrites
			// this attribute value.
			String txt_typeInternal = parser.getAttributeValue(NAMESPACE, "typeInternal");
			textPojo.setTypeInternal(txt_typeInternal);

			while (parser.next() != XmlPullParser.END_TAG) {
				if (parser.getEventType() != XmlPullParser.START_TAG) {
					continue;
				}

				String text = parser.getName();
				if (text.equals("xpos")) {
					textPojo.setXpos(readText(parser));
				} else if (text.equals("ypos")) {
					textPojo.setYpos(readText(parser));
				} else if (text.equals("width")) {
					textPojo.setWidth(readText(parser));
				} else if (text.equals("height")) {
					textPojo.setHeight(readText(parser));
				} else if (text.equals("frame")) {
					textPojo.setFrame(readText(parser));
				} else if (text.equals("fontfamilly")) {
					textPojo.setFontfamilly(readText(parser));
				} else if (text.equals("fontweight")) {
					textPojo.setFontweight(readText(parser));
				} else if (text.equals("fontsize")) {
					textPojo.setFontsize(readText(parser));
				} else if (text.equals("fontcolor")) {
					textPojo.setFontcolor(readText(parser));
				} else if (text.equals("align")) {
					textPojo.setAlign(readText(parser));
				} else if (text.equals("rotation")) {
					textPojo.setRotation(readText(parser));
				} else if (text.equals("scalex")) {
					textPojo.setScalex(readText(parser));
				} else if (text.equals("scaley")) {
					textPojo.setScaley(readText(parser));
				} else if (text.equals("typeInternal")) {
					textPojo.setTypeInternal(readText(parser));
				} else if (text.equals("defaultText")) {
					textPojo.setDefaultText(readText(parser));
				} else if (text.equalsIgnoreCase("isContainerExist")) {
					try {
						textPojo.setContainerExist(Integer
								.parseInt(readText(parser)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (text.equals("addressPojo")) {

					try {
						AddressPojo addressPojo = null;
						// The address arrives as one delimited text value that is split into an
						// AddressPojo and a PostalShippingPojo.
						String strAddress = readText(parser);
						// Text of seven characters or fewer, or an empty element, leaves
						// addressPojo null. For example, abc%defg has eight characters and is
						// parsed further.
						if (strAddress != null && !strAddress.equals("")
								&& strAddress.length() > 7) {
							addressPojo = new AddressPojo();
							// address part and shipping part are separated by '%'
							String string[] = strAddress.split("%");
							PostalShippingPojo shippingPojo = null;
							// There must be exactly two parts. split drops trailing empty strings,
							// so abc% gives one part. Text with one part, or with more than one %,
							// keeps an empty AddressPojo with no shipping set.
							if (string != null && string.length == 2) {

								// The asterisk is escaped because split takes a regular
								// expression, in which * on its own is a quantifier.
								String string_addressPojo[] = string[0]
										.split("\\*");

								String string_shippingPojo[] = string[1]
										.split("\\*");

								// There must be exactly ten fields. Because split drops trailing
								// empty fields, a value ending in a blank last field yields nine
								// and every address field is left unset.
								if (string_addressPojo != null
										&& string_addressPojo.length == 10) {
									// Fields map by position. For
									// A1*A2*City*C9*First*Fmt*42*Last*PIN*Title, index 0 is
									// ADDRESS_1, index 6 is the id 42 and index 9 is TITLE_NAME.
									String AddressPojo_ADDRESS_1 = string_addressPojo[0];
									addressPojo.setADDRESS_1(AddressPojo_ADDRESS_1);

									String AddressPojo_ADDRESS_2 = string_addressPojo[1];
									addressPojo.setADDRESS_2(AddressPojo_ADDRESS_2);

									String AddressPojo_CITY = string_addressPojo[2];
									addressPojo.setCITY(AddressPojo_CITY);

									String AddressPojo_CONTACT_ID = string_addressPojo[3];
									addressPojo
											.setCONTACT_ID(AddressPojo_CONTACT_ID);

									String AddressPojo_FIRST_NAME = string_addressPojo[4];
									addressPojo
											.setFIRST_NAME(AddressPojo_FIRST_NAME);

									String AddressPojo_formatedAddress = string_addressPojo[5];
									addressPojo
											.setFormatedAddress(AddressPojo_formatedAddress);

									String AddressPojo_id = ""
											+ string_addressPojo[6];
									// A non-numeric id makes parseInt throw. The catch below then
									// sets the address to null, discarding everything parsed so
									// far.
									addressPojo.setId(Integer
											.parseInt(AddressPojo_id));

									String AddressPojo_LAST_NAME = string_addressPojo[7];
									addressPojo
											.setLAST_NAME(AddressPojo_LAST_NAME);

									String AddressPojo_PIN_CODE = string_addressPojo[8];
									addressPojo
											.setPIN_CODE(AddressPojo_PIN_CODE);

									String AddressPojo_TITLE_NAME = string_addressPojo[9];
									addressPojo
											.setTITLE_NAME(AddressPojo_TITLE_NAME);
								}

								// Ten fields are required, but only indexes 0 to 8 are read here;
								// index 8 is the zone.
								if (string_shippingPojo != null
										&& string_shippingPojo.length == 10) {
									shippingPojo = new PostalShippingPojo();

									String ShippingPojo_countryCode = string_shippingPojo[0];
									shippingPojo
											.setCountryCode(ShippingPojo_countryCode);

									String ShippingPojo_countryName = string_shippingPojo[1];
									shippingPojo
											.setCountryName(ShippingPojo_countryName);

									String ShippingPojo_IsAlphaNumeric = string_shippingPojo[2];
									shippingPojo
											.setIsAlphaNumeric(ShippingPojo_IsAlphaNumeric);

									String ShippingPojo_postalLength = string_shippingPojo[3];
									shippingPojo
											.setPostalLength(ShippingPojo_postalLength);

									String ShippingPojo_shippingPrice = string_shippingPojo[4];
									shippingPojo
											.setShippingPrice(ShippingPojo_shippingPrice);

									String ShippingPojo_showCountry = string_shippingPojo[5];
									shippingPojo
											.setShowCountry(ShippingPojo_showCountry);

									String ShippingPojo_showPriorityStamp = string_shippingPojo[6];
									shippingPojo
											.setShowPriorityStamp(ShippingPojo_showPriorityStamp);

									String ShippingPojo_sortLetters = string_shippingPojo[7];
									shippingPojo
											.setSortLetters(ShippingPojo_sortLetters);

									String ShippingPojo_zone = string_shippingPojo[8];
									shippingPojo.setZone(ShippingPojo_zone);
								}

								// shippingPojo is still null when the shipping part did not have
								// ten fields, so the address is kept without shipping data.
								addressPojo.setPostalShippingPojo(shippingPojo);

							}
						}
						// Reached with null when the text was too short, or with a possibly partly
						// filled AddressPojo otherwise.
						textPojo.setAddressPojo(addressPojo);
					} catch (Exception e) {
						e.printStackTrace();
						// Any failure in this branch clears the address rather than keeping a
						// partial one.
						textPojo.setAddressPojo(null);
					}
				}

				else {
					skip(parser);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return textPojo;
	}

	/**
	 * Works on a DOM Element, not on the pull parser. It looks only at the first child: Text,
	 * CDATA sections and comments all implement CharacterData, so their data is returned. A first
	 * child that is an element, or no child at all (getFirstChild returns null, which fails
	 * instanceof), gives an empty string.
	 */
	public static String getCharacterDataFromElement(Element e) {

		Node child = e.getFirstChild();
		if (child instanceof CharacterData) {
			CharacterData cd = (CharacterData) child;
			return cd.getData();
		}
		return "";
	}


	/**
	 * Same page reading as readPage, with one addition: the zoneid attribute. The parser must
	 * already be on a page start tag, and the result is a one-element list whose ParpageBean wraps
	 * the single PagePojo.
	 */
	public List<ParpageBean> readPageXML(XmlPullParser parser)
			throws XmlPullParserException, IOException {

		List<ParpageBean> parpageBeans = new ArrayList<ParpageBean>();
		ParpageBean parpageBean = new ParpageBean();
		PagePojo pagePojo2 = new PagePojo();
		List<BackgroundPojo> backgroundPojos = new ArrayList<BackgroundPojo>();
		List<ImagePojo> imagePojos = new ArrayList<ImagePojo>();
		List<TextPojo> textPojos = new ArrayList<TextPojo>();
		List<GridPojo> gridPojos=new  ArrayList<GridPojo>();

		parser.require(XmlPullParser.START_TAG, NAMESPACE, "page");
		String pageId = parser.getAttributeValue("", "pageId");
		pagePojo2.setPageId(pageId);

		String bleed = parser.getAttributeValue("", "bleed");
		pagePojo2.setBleed(bleed);

		String pagewidth = parser.getAttributeValue("", "width");
		pagePojo2.setWidth(pagewidth);

		String pageheigth = parser.getAttributeValue("", "height");
		pagePojo2.setHeight(pageheigth);

		String type = parser.getAttributeValue("", "type");
		pagePojo2.setType(type);
		
		// The attribute zoneid is stored through setZone; it is matched in lower case exactly as
		// written.
		String zoneid= parser.getAttributeValue("", "zoneid");
		pagePojo2.setZone(zoneid);
		
		String pageLayoutChangeValue = parser.getAttributeValue("", "pageLayoutChangSetting");
		pagePojo2.setPageLayoutChangeSetting(pageLayoutChangeValue);
		

		// The same child dispatch as readPage, including Grid nodes, so the two methods must be
		// kept in step when a new node type is added.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if (name.equals("node")) {

				HashMap<String, Object> hashMap = readNode(parser, "node");
				if (hashMap.containsKey("background")) {
					backgroundPojos.add((BackgroundPojo) hashMap
							.get("background"));
					pagePojo2.setBackGroundPojo(backgroundPojos);
				} else if (hashMap.containsKey("image")) {
					imagePojos.add((ImagePojo) hashMap.get("image"));
					pagePojo2.setImagePojo(imagePojos);
				} else if (hashMap.containsKey("text")) {
					textPojos.add((TextPojo) hashMap.get("text"));
					pagePojo2.setTextPojo(textPojos);
				}else if (hashMap.containsKey("Grid")) {
					gridPojos.add((GridPojo) hashMap.get("Grid"));
					pagePojo2.setGridPojo(gridPojos);
				}
			}
			// TEXT
			else if (name.equals("text")) {
				HashMap<String, Object> hashMap = readNode(parser, "text");
				if (hashMap.containsKey("text")) {
					textPojos.add((TextPojo) hashMap.get("text"));
					pagePojo2.setTextPojo(textPojos);
				}
			}
			// IMAGE
			else if (name.equals("image")) {
				HashMap<String, Object> hashMap = readNode(parser, "image");
				if (hashMap.containsKey("image")) {
					imagePojos.add((ImagePojo) hashMap.get("image"));
					pagePojo2.setImagePojo(imagePojos);
				}
			} else {
				skip(parser);
			}

		}

		// The page is wrapped rather than returned directly; parpageBeans always holds exactly one
		// entry.
		parpageBean.setPagePojo(pagePojo2);
		parpageBeans.add(parpageBean);
		return parpageBeans;
	}

	// for parsing calender xml
	public CalendarPojo readCalendarPageXML(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		// Reads a calendar page from a page start tag. Only node children are read. Background and
		// text results are kept, while image and grid results from readNode are discarded and any
		// other child is skipped.
		CalendarPojo calendarPojo = new CalendarPojo();
		List<BackgroundPojo> backgroundPojos = new ArrayList<BackgroundPojo>();
		List<TextPojo> textPojos = new ArrayList<TextPojo>();
		parser.require(XmlPullParser.START_TAG, NAMESPACE, "page");
		
		// Both attributes are copied as raw strings, or null when absent.
		calendarPojo.setType(parser.getAttributeValue("", "type"));
		calendarPojo.setCalendarType(parser.getAttributeValue("", "calendarType"));

		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if (name.equals("node")) {

				// The tag name is passed, which is always node here, so readBackgroundNode's own
				// require on node succeeds.
				HashMap<String, Object> hashMap = readNode(parser, name);
				if (hashMap.containsKey("background")) {
					backgroundPojos.add((BackgroundPojo) hashMap
							.get("background"));
					// As in readPage, a list is handed over only once it has an entry, so a page
					// without backgrounds or texts leaves those CalendarPojo fields at their
					// defaults.
					calendarPojo.setBackGroundPojo(backgroundPojos);
				} else if (hashMap.containsKey("text")) {
					textPojos.add((TextPojo) hashMap.get("text"));
					calendarPojo.setTextPojos(textPojos);
				}
			} else {
				skip(parser);
			}
		}
		return calendarPojo;
	}

	

	// for parsing the text string from XML tag
	private String readText(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		// Must be called with the parser on a simple element's start tag, and it returns with the
		// parser on that element's end tag. For <x>5</x>, next() gives TEXT, getText returns 5,
		// and nextTag moves to </x>. For <x/> or <x></x>, next() already lands on END_TAG, so the
		// result is an empty string.
		String result = "";
		try {
			// The text is returned untrimmed. Surrounding spaces stay in the value, which matters
			// for the number parsing done by callers.
			if (parser.next() == XmlPullParser.TEXT) {
				result = parser.getText();
				parser.nextTag();
			}
		} catch (Exception e) {
			// A failure here, for example nextTag meeting a child element instead of the end tag,
			// is logged and whatever was read so far is returned.
			e.printStackTrace();
		}
		return result;
	}

	// for passing the unwanted tag when parsing the XML
	private void skip(XmlPullParser parser) throws XmlPullParserException,
			IOException {
		// Only valid on a start tag; any other position throws IllegalStateException instead of
		// consuming events.
		if (parser.getEventType() != XmlPullParser.START_TAG) {
			throw new IllegalStateException();
		}
		// Depth counts open tags inside the skipped element. For <a><b/></a> starting on a, <b>
		// raises it to 2, </b> lowers it to 1 and </a> lowers it to 0, leaving the parser on </a>
		// as callers require.
		int depth = 1;
		while (depth != 0) {
			// Text and other events change nothing, so their content is passed over.
			switch (parser.next()) {
			case XmlPullParser.END_TAG:
				depth--;
				break;
			case XmlPullParser.START_TAG:
				depth++;
				break;
			}
		}
	}

}
