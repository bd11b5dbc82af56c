/*
 * Helps split a prints project XML into one document per print type. The pieces fit in this order:
 * getDomElement parses the text, then settingNode, pageNode and getImageNode fill new setting,
 * layout and node elements of a fresh Document, templateNode wraps them in a root, and getPrintXml
 * serializes it. Nodes taken from the parsed document are always imported before appending, which
 * DOM requires for nodes owned by another document. getMyCartListItem then makes the cart entry of
 * each part from the original entry. No state is kept between calls.
 */
package com.android.Util;

import android.util.Log;

import com.android.beans.MyCartListItemBean;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Splits the project XML of a prints order (template > setting, layout > page > node) into new
 * documents, one per print type, and builds the cart item of each part.
 */
public class PrintXmlParser {

	private static final String TAG = "PrintXmlParser";

	/** Parses the XML text; null when it is not well-formed. */
	public Document getDomElement(String xml) {
		// The default factory is not namespace aware, so prefixed names are matched as plain text.
		// Any failure, including a null xml, is logged and gives null, so callers must check the
		// result.
		Document doc = null;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			doc = db.parse(is);
		} catch (Exception e) {
			Log.e(TAG, "getDomElement: " + e.getMessage());
			e.printStackTrace();
		}
		return doc;
	}

	/** The attribute value, "" when the element has no such attribute. */
	public String getAttribute(Element element, String name) {
		// DOM's getAttribute returns an empty string, not null, for a missing attribute.
		return element.getAttribute(name);
	}

	/** Text of the first child element named tag, "" when there is none. */
	public String getValue(Element element, String tag) {
		// getElementsByTagName searches all descendants in document order, so a deeper element of
		// the same name is found when it comes first.
		NodeList nodeList = element.getElementsByTagName(tag);
		if (nodeList.getLength() > 0 && nodeList.item(0).getTextContent() != null) {
			return nodeList.item(0).getTextContent();
		}
		return "";
	}

	/** Copies attributes and children of the first setting node into settingElement. */
	public Document settingNode(Document doc, Element settingElement, NodeList settingNL) {
		// A null or empty list leaves settingElement as it was.
		if (settingNL != null && settingNL.getLength() > 0) {
			copyInto(doc, (Element) settingNL.item(0), settingElement);
		}
		return doc;
	}

	/** Adds a copy of the page (with all its nodes) to layoutElement. */
	public Document pageNode(Document doc, Element layoutElement, Element pageElement) {
		// importNode with deep true copies the whole page subtree into doc. pageElement itself
		// stays in its own document.
		layoutElement.appendChild(doc.importNode(pageElement, true));
		return doc;
	}

	/** Copies attributes and children of an image node into nodeElement. */
	public Element getImageNode(Document doc, Element pageNodeElement, Element nodeElement) {
		// Attributes already on nodeElement are overwritten when the names match. Children are
		// appended after any existing ones.
		copyInto(doc, pageNodeElement, nodeElement);
		return nodeElement;
	}

	/**
	 * Makes the template root of doc: the attributes of the original template, then setting and
	 * layout (which gets the original layout attributes), then copies of the template's other
	 * children.
	 */
	public Document templateNode(Document doc, NodeList templateNodeList, Element settingElement,
			Element layoutElement) {
		// The new root always gets setting before layout, whatever the original order. Other
		// element children of the original follow them.
		Element templateElement = doc.createElement("template");
		Element original = null;
		if (templateNodeList != null && templateNodeList.getLength() > 0) {
			original = (Element) templateNodeList.item(0);
			copyAttributes(original, templateElement);
		}
		templateElement.appendChild(settingElement);
		templateElement.appendChild(layoutElement);
		if (original != null) {
			NodeList children = original.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				Node child = children.item(i);
				if (child.getNodeType() != Node.ELEMENT_NODE) {
					continue;
				}
				if (child.getNodeName().equals("layout")) {
					// Only the attributes of the original layout are taken, not its pages.
					// layoutElement therefore keeps just the pages added through pageNode.
					copyAttributes((Element) child, layoutElement);
				} else if (!child.getNodeName().equals("setting")) {
					templateElement.appendChild(doc.importNode(child, true));
				}
			}
		}
		// A Document accepts one root element, so templateNode may be called only once per doc. A
		// second call throws inside DOM.
		doc.appendChild(templateElement);
		return doc;
	}

	/** The document as XML text without declaration; "" on error. */
	public String getPrintXml(Document doc) {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// OMIT_XML_DECLARATION drops the leading declaration, so the result starts directly
			// with the root element.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(doc), new StreamResult(writer));
			return writer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * A copy of the cart item (every field, references shared) for one part of a split print
	 * order, with that part's prices, counts, album code and XML.
	 */
	public MyCartListItemBean getMyCartListItem(MyCartListItemBean source, double price, double promoPrice,
			String imageCountAndType, String albumCode, int quantity, String productXml) {
		MyCartListItemBean item = new MyCartListItemBean();
		try {
			// getDeclaredFields lists only fields declared in MyCartListItemBean itself, not
			// inherited ones. Static fields are skipped so shared class state stays as it is.
			// Values are copied by reference, so lists and beans inside are shared with source. An
			// exception ends the loop: fields not yet reached keep a new bean's values, and the
			// setters below still run.
			for (Field field : MyCartListItemBean.class.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				field.setAccessible(true);
				field.set(item, field.get(source));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// String.valueOf(double) gives "12.5" for 12.5 and "3.0" for 3.
		item.setProductPrice(String.valueOf(price));
		item.setPramoinfoproductPrice(String.valueOf(promoPrice));
		item.setImageCountAndType(imageCountAndType);
		item.setAlbumCode(albumCode);
		// The quantity is stored twice, as text and as a number.
		item.setNoOfPhotos("" + quantity);
		item.setTotalMprints(quantity);
		item.setProductXML(productXml);
		return item;
	}

	/**
	 * Copies attributes first, then deep imported copies of every child node, including text and
	 * comment nodes.
	 */
	private void copyInto(Document doc, Element from, Element to) {
		copyAttributes(from, to);
		NodeList children = from.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			to.appendChild(doc.importNode(children.item(i), true));
		}
	}

	/**
	 * setAttribute replaces any attribute of the same name already on to.
	 */
	private void copyAttributes(Element from, Element to) {
		NamedNodeMap attributes = from.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Node attribute = attributes.item(i);
			to.setAttribute(attribute.getNodeName(), attribute.getNodeValue());
		}
	}
}
