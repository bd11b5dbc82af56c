/*
 * Turns page layout XML strings into lists of PagePojo and calendar XML into a CalendarPojo, using
 * an Android pull parser over an in-memory string. The public entry points create the parser,
 * advance it to the root start tag and hand it to a reader that walks that element: each reader
 * copies its attributes first, then loops over child start tags, sending "node" children through
 * readNode by their type attribute and passing unrecognised elements to skip. Every reader must
 * leave the parser on the END_TAG of the element it began on, because the enclosing loop's next()
 * call depends on that position. Position and size texts are mostly passed through
 * Utility.roundTwoDecimals, while other values are kept as the raw strings read.
 */
package com.android.parser;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
import com.android.beans.CalendarPojo;
import com.android.beans.CellPojo;
import com.android.beans.Grid;
import com.android.beans.GridPojo;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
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

public class XmlParser {
    /**
     * Namespace argument for require and getAttributeValue; a null namespace makes require skip
     * the namespace check, and with namespace processing off, attributes are matched by their
     * plain name.
     */
    private static final String ns = null;
    private Constant constant;

    /**
     * Parses one page document; page_type decides between the inner-page reader and the cover
     * reader, and layoutId is stamped onto each resulting PagePojo.
     */
    public List<PagePojo> parse(String data, String page_type, Context mainActivity, String  layoutId)
            throws XmlPullParserException, IOException {
        List<PagePojo> pagePojos=new ArrayList<PagePojo>();
        constant=new Constant();
        XmlPullParser parser = Xml.newPullParser();
        // Namespace processing stays off so that prefixed names arrive literally and the bare-name
        // attribute lookups below still match.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(new StringReader(data));
        // nextTag skips the prolog and whitespace and stops on the root start tag, which the
        // readers then require to be "page".
        parser.nextTag();
        // The comparison ignores case, so "Page" or "PAGE" also select readPage; any other value,
        // including "cover", goes to readCoverPage.
        if(page_type.equalsIgnoreCase("page")){
            pagePojos=readPage(parser, layoutId);
        }else{
            pagePojos=readCoverPage(parser, layoutId);
        }
        return pagePojos;
    }

    /*
        Method to parse calendar XML string
     */
    public CalendarPojo parseCalendarGrid(String data, Context mainActivity)
            throws XmlPullParserException, IOException {
        // Calendar documents must have a "node" element as their root, because readCalendarPageXML
        // requires it as the current start tag.
        constant = new Constant();
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(new StringReader(data));
        parser.nextTag();
        CalendarPojo calendarPojo = readCalendarPageXML(parser);
        return calendarPojo;
    }

    /**
     * Reads a cover page: the same walk as readPage, but it also reads isPrint and id, prefers
     * coverWidth/coverHeight over width/height, leaves sizes unrounded and ignores Grid nodes.
     */
    private List<PagePojo> readCoverPage(XmlPullParser parser, String cropId)  throws XmlPullParserException, IOException {
        List<PagePojo> pagePojos=new ArrayList<PagePojo>();
        PagePojo pagePojo=new PagePojo();
        List<BackgroundPojo> BackgroundPojos=new ArrayList<BackgroundPojo>();
        List<ImagePojo> imagePojos=new ArrayList<ImagePojo>();
        List<TextPojo> textPojos=new ArrayList<TextPojo>();
        int eventType = parser.getEventType();
        String name = "";
        // The outer loop runs until END_DOCUMENT, stepping past non-tag events such as whitespace
        // until it reaches a start tag, which must be "page" or require throws.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if(parser.getEventType() == XmlPullParser.START_TAG){
                parser.require(XmlPullParser.START_TAG, ns, "page");
                pagePojo.setLayoutID(cropId);
                pagePojo.setPageId(parser.getAttributeValue("", "pageId"));
                pagePojo.setIsPrint(parser.getAttributeValue("", "isPrint"));
                pagePojo.setId(parser.getAttributeValue("", "id"));
                pagePojo.setBleed(parser.getAttributeValue("", "bleed"));
                // coverWidth and coverHeight are tried first; the pull parser returns null for a
                // missing attribute, which triggers the width and height fallbacks below.
                pagePojo.setWidth(parser.getAttributeValue("", "coverWidth"));
                pagePojo.setHeight(parser.getAttributeValue("", "coverHeight"));
                if (pagePojo.getWidth() == null) {
                    pagePojo.setWidth(parser.getAttributeValue("", "width"));
                }
                if (pagePojo.getHeight() == null) {
                    pagePojo.setHeight(parser.getAttributeValue("", "height"));
                }
                pagePojo.setSpineWidth(parser.getAttributeValue("", "spineWidth"));
                pagePojo.setPageLayoutChangeSetting(parser.getAttributeValue("", "pageLayoutChangSetting"));
                // Child loop: it ends at the page's own END_TAG, because every child start tag is
                // fully consumed by readNode or skip before next() is called again.
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }
                    name = parser.getName();
                    if (name.equals("node")) {
                        HashMap<String, Object> bgMapData = readNode(parser);
                        // Each node adds to the list for its kind, and the setter is called again
                        // after each add, so a kind with no nodes never has its setter called; a
                        // map from readNode that has none of these keys is dropped.
                        if (bgMapData.containsKey("background")) {
                            BackgroundPojos.add((BackgroundPojo) bgMapData.get("background"));
                            pagePojo.setBackGroundPojo(BackgroundPojos);
                        } else if (bgMapData.containsKey("image")) {
                            imagePojos.add((ImagePojo) bgMapData.get("image"));
                            pagePojo.setImagePojo(imagePojos);
                        } else if (bgMapData.containsKey("text")) {
                            textPojos.add((TextPojo) bgMapData.get("text"));
                            pagePojo.setTextPojo(textPojos);
                        }
                    } else {
                        skip(parser);
                    }
                }
                // One PagePojo is added once the page element closes; the next() that follows
                // normally reaches END_DOCUMENT and ends the loop.
                pagePojos.add(pagePojo);
                eventType = parser.next();
            }else{
                eventType = parser.next();
            }
        }
        return pagePojos;

    }

    /*
        Method to read calendar XML into CalendarPojo
     */
    public CalendarPojo readCalendarPageXML(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        CalendarPojo calendarPojo = new CalendarPojo();
        String name = "";
        List<BackgroundPojo> backGroundPojo = new ArrayList<>();
        List<TextPojo> textPojos = new ArrayList<TextPojo>();
        List<CellPojo> cellPojos = new ArrayList<>();
        // setGrid is only called when a "grid" child appears; if there are several, the last one
        // read replaces the earlier ones.
        Grid grid = new Grid();
        parser.require(XmlPullParser.START_TAG, ns, "node");
        calendarPojo.setType(parser.getAttributeValue("", "type"));
        calendarPojo.setCalendarType(parser.getAttributeValue("", "calendarType"));
        while (parser.next() != XmlPullParser.END_TAG)
        {
            if (parser.getEventType() != XmlPullParser.START_TAG)
            {
                continue;
            }
            name = parser.getName();
            if (name.equals("node"))
            {
                // readNode consumes the whole child node, so the loop's next() continues with the
                // following sibling.
                HashMap<String, Object> mapData = readNode(parser);
                if (mapData.containsKey("background")) {

                    backGroundPojo.add((BackgroundPojo) mapData.get("background"));
                    calendarPojo.setBackGroundPojo(backGroundPojo);
                } else if (mapData.containsKey("text")) {
                    textPojos.add((TextPojo) mapData.get("text"));
                    calendarPojo.setTextPojos(textPojos);
                }
            }else if(name.equals("grid")){
                grid = readCalGrid(parser);
                calendarPojo.setGrid(grid);
            }else if (name.equals("cell"))
            {
                HashMap<String, Object> mapData = readCellNode(parser);
                if (mapData.containsKey("cell"))
                {
                    cellPojos.add((CellPojo) mapData.get("cell"));
                    calendarPojo.setCellPojos(cellPojos);
                }
            }
            else
            {
                skip(parser);
            }
        }
        return calendarPojo;
    }

    /**
     * Reads an inner page: unlike the cover reader it rounds width and height to two decimals,
     * reads the page type attribute and also collects Grid nodes.
     */
    private List<PagePojo> readPage(XmlPullParser parser, String layoutID ) throws XmlPullParserException, IOException {
        List<PagePojo> pagePojos=new ArrayList<PagePojo>();
        PagePojo pagePojo=new PagePojo();
        List<BackgroundPojo> BackgroundPojos=new ArrayList<BackgroundPojo>();
        List<ImagePojo> imagePojos=new ArrayList<ImagePojo>();
        List<TextPojo> textPojos=new ArrayList<TextPojo>();
        List<GridPojo> gridPojos=new ArrayList<GridPojo>();
        int eventType = parser.getEventType();
        String name = "";
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if(parser.getEventType() == XmlPullParser.START_TAG){
                parser.require(XmlPullParser.START_TAG, ns, "page");
                pagePojo.setPageId(parser.getAttributeValue("", "pageId"));
                pagePojo.setLayoutID(layoutID);
                pagePojo.setBleed(parser.getAttributeValue("", "bleed"));
                pagePojo.setWidth(Utility.roundTwoDecimals(parser.getAttributeValue("", "width")));
                pagePojo.setHeight(Utility.roundTwoDecimals(parser.getAttributeValue("", "height")));
                pagePojo.setType(parser.getAttributeValue("", "type"));
                pagePojo.setSpineWidth(parser.getAttributeValue("", "spineWidth"));
                pagePojo.setPageLayoutChangeSetting(parser.getAttributeValue("", "pageLayoutChangSetting"));
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }
                    name = parser.getName();
                    if(name.equals("node")){
                        HashMap<String, Object> bgMapData =  readNode(parser);
                        if(bgMapData.containsKey("background")){
                            BackgroundPojos.add((BackgroundPojo)bgMapData.get("background"));
                            pagePojo.setBackGroundPojo(BackgroundPojos);
                        }
                        else if(bgMapData.containsKey("image")){
                            imagePojos.add((ImagePojo) bgMapData.get("image"));
                            pagePojo.setImagePojo(imagePojos);
                        }
                        else if(bgMapData.containsKey("text")){
                            textPojos.add((TextPojo) bgMapData.get("text"));
                            pagePojo.setTextPojo(textPojos);
                        }else if(bgMapData.containsKey("Grid")){
                            gridPojos.add((GridPojo)bgMapData.get("Grid"));
                            pagePojo.setGridPojo(gridPojos);
                        }
                    }else{skip(parser);

                    }

                }
                pagePojos.add(pagePojo);
                eventType = parser.next();
            }else{
                eventType = parser.next();
            }
        }
        return pagePojos;
    }

    /**
     * Dispatches one "node" element by its type attribute to the matching reader and returns a map
     * holding one entry keyed by that type, or an empty map when the type is not recognised and
     * the element is skipped. Either way the parser ends on the node's END_TAG.
     */
    private HashMap<String, Object> readNode(XmlPullParser parser) throws XmlPullParserException, IOException {
        HashMap<String,Object> mapData=new HashMap<String, Object>();
        String   nodeType="";
        parser.require(XmlPullParser.START_TAG, ns, "node");
        nodeType=parser.getAttributeValue(ns, "type");
        if(nodeType.equals("background")){
            mapData.put("background",readBackgroundNode( parser));
        }else if(nodeType.equals("image")){
            mapData.put("image",readImageNode(parser));
        }else if(nodeType.equals("text")){
            mapData.put("text",readTextNode(parser));
        }else if(nodeType.equals("Grid")) {
            mapData.put("Grid",readGridNode(parser));
        }else{
            skip(parser);
        }
        return mapData;
    }

    /**
     * Reads a "cell" element, copying type, depth and nodeId, and keeps only text-typed child
     * nodes, adding each one straight to the list returned by cellPojo.getTextPojos(). Other node
     * types are still parsed through readNode so that their subtrees are consumed, but their
     * results are dropped. The result is wrapped in a map under "cell", which is the key
     * readCalendarPageXML checks.
     */
    private HashMap<String, Object> readCellNode(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        CellPojo cellPojo = new CellPojo();
        parser.require(XmlPullParser.START_TAG, ns, "cell");
        HashMap<String,Object> mapData=new HashMap<String, Object>();
        cellPojo.setType(parser.getAttributeValue(ns, "type"));
        cellPojo.setDepth(parser.getAttributeValue(ns, "depth"));
        cellPojo.setNodeId(parser.getAttributeValue(ns, "nodeId"));
        while (parser.next() != XmlPullParser.END_TAG)
        {
            if (parser.getEventType() != XmlPullParser.START_TAG)
            {
                continue;
            }
            String   name = parser.getName();
            if (name.equals("node"))
            {
                HashMap<String, Object> bgMapData = readNode(parser);
                if (bgMapData.containsKey("text"))
                {
                    cellPojo.getTextPojos().add((TextPojo) bgMapData.get("text"));
                }
            }
            else
            {
                skip(parser);
            }
        }
        mapData.put("cell",cellPojo);
        return mapData;
    }

    /**
     * Builds a BackgroundPojo from a background node's attributes and child elements. Any
     * exception is printed and the partly filled pojo is still returned, so a bad child does not
     * abort parsing of the whole page.
     */
    private BackgroundPojo readBackgroundNode(XmlPullParser parser){
        BackgroundPojo bgPojo=new BackgroundPojo();
        try {
            parser.require(XmlPullParser.START_TAG, ns, "node");
            bgPojo.setNodeId(parser.getAttributeValue(ns, "nodeId"));
            bgPojo.setDepth(parser.getAttributeValue(ns, "depth"));
            bgPojo.setOwner(parser.getAttributeValue(ns, "owner"));
            bgPojo.setIsLocked(parser.getAttributeValue(ns, "isLocked"));
            bgPojo.setIsEditLoked(parser.getAttributeValue(ns, "isEditLocked"));
            bgPojo.setType(parser.getAttributeValue(ns, "type"));
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                // Position and size texts are rounded, for example "12.3456" through
                // roundTwoDecimals; source, colour, alpha, flip and original-size values are kept
                // as read.
                if (name.equals("xpos")) {
                    bgPojo.setXpos(Utility.roundTwoDecimals(readText(parser)));
                } else if (name.equals("ypos")) {
                    bgPojo.setYpos(Utility.roundTwoDecimals(readText(parser)));
                } else if (name.equals("width")) {
                    bgPojo.setWidth(Utility.roundTwoDecimals(readText(parser)));
                } else if (name.equals("height")) {
                    bgPojo.setHeight(Utility.roundTwoDecimals(readText(parser)));
                } else if (name.equals("source")) {
                    bgPojo.setSource(readText(parser));
                } else if (name.equals("colorCode")) {
                    bgPojo.setColorCode(readText(parser));
                } else if (name.equals("resizeValue")) {
                    bgPojo.setResizeValue(readText(parser));
                } else if (name.equals("alpha")) {
                    bgPojo.setAlpha(readText(parser));
                } else if (name.equals("orginalWidth")) {
                    bgPojo.setOrginalWidth(readText(parser));
                } else if (name.equals("orginalHeight")) {
                    bgPojo.setOrginalHeight(readText(parser));
                }else if (name.equals("flipH")) {
                    bgPojo.setFlipH(readText(parser));
                }else if (name.equals("flipV")) {
                    bgPojo.setFlipV(readText(parser));
                } else
                {
                    skip(parser);
                }
            }
        }catch (Exception e2){
            e2.printStackTrace();
        }
        return bgPojo;
    }

    /**
     * Returns the text content of the current simple element, or an empty string when the element
     * is empty, for example <xpos/>, where the first next() already lands on END_TAG. After text
     * is read, nextTag moves onto the element's END_TAG so that the caller's loop continues with
     * the next sibling.
     */
    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String result = "";
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            Log.e("result ",""+result);
            // Any text containing "http:" or "https:" is replaced by a fixed local theme image
            // path; this applies to every field read through this method, not only to source.
            if (result.contains("http:") || result.contains("https:")) {
                result = "theme_imges/00_basic_theme/bckg_iApp_01-i5.png";
            }
            parser.nextTag();
        }
        return result;
    }

    /**
     * Builds an ImagePojo from an image node. Holder geometry is rounded and also copied into the
     * default holder fields, so those defaults keep the values as first parsed. The remaining
     * children are stored as raw strings, except rotation, which is parsed as an int.
     */
    private ImagePojo readImageNode(XmlPullParser parser){
        ImagePojo imagePojo=new ImagePojo();
        try{
            parser.require(XmlPullParser.START_TAG, ns, "node");
            imagePojo.setNodeId(parser.getAttributeValue(ns, "nodeId"));
            imagePojo.setDepth(parser.getAttributeValue(ns, "depth"));
            imagePojo.setIsLocked(parser.getAttributeValue(ns, "isLocked"));
            imagePojo.setIsEditLoked(parser.getAttributeValue(ns, "isEditLocked"));
            imagePojo.setType(parser.getAttributeValue(ns, "type"));
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                // Each default is copied from the getter right after the setter, so it holds the
                // rounded value; <holderX>10.456</holderX> stores the same rounded value in both
                // holderX and defaultHolderX.
                if(name.equals("holderX")){
                    imagePojo.setHolderX(Utility.roundTwoDecimals(readText(parser)));
                    imagePojo.setDefaultHolderX(imagePojo.getHolderX());
                }else if(name.equals("holderY")){
                    imagePojo.setHolderY(Utility.roundTwoDecimals(readText(parser)));
                    imagePojo.setDefaultHolderY(imagePojo.getHolderY());
                }else if(name.equals("holderWidth")){
                    imagePojo.setHolderWidth(Utility.roundTwoDecimals(readText(parser)));
                    imagePojo.setDefaultHolderWidth(imagePojo.getHolderWidth());
                }else if(name.equals("holderHeight")){
                    imagePojo.setHolderHeight(Utility.roundTwoDecimals(readText(parser)));
                    imagePojo.setDefaultHolderHeight(imagePojo.getHolderHeight());
                }else if(name.equals("holderRotation")){
                    imagePojo.setHolderRotation(readText(parser));
                }else if(name.equals("xpos")){
                    imagePojo.setXpos(readText(parser));
                }else if(name.equals("ypos")){
                    imagePojo.setYpos(readText(parser));
                }else if(name.equals("width")){
                    imagePojo.setWidth(readText(parser));
                }else if(name.equals("height")){
                    imagePojo.setHeight(readText(parser));
                }else if(name.equals("scale")){
                    imagePojo.setScale(readText(parser));
                }else if(name.equals("orginalWidth")){
                    imagePojo.setOrginalWidth(readText(parser));
                }else if(name.equals("orginalHeight")){
                    imagePojo.setOrginalHeight(readText(parser));
                }else if(name.equals("borderColor")){
                    imagePojo.setBorderColor(readText(parser));
                }else if(name.equals("borderThinkness")){
                    imagePojo.setBorderThinkness(readText(parser));
                }else if(name.equals("cornerRadius")){
                    imagePojo.setCornerRadius(readText(parser));
                }else if(name.equals("frame")){
                    imagePojo.setFrame(readText(parser));
                }else if(name.equals("rotation")){
                    // This inner try keeps a non-integer rotation such as "12.5", or an empty
                    // element whose text is "", from ending the whole image read; readText has
                    // already consumed the element, so the loop goes on normally.
                    try{
                        imagePojo.setRotation(Integer.parseInt(readText(parser)));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else if(name.equals("resizeValue")){
                    imagePojo.setResizeValue(readText(parser));
                }else if(name.equals("convolutionMatrix")){
                    imagePojo.setConvolutionMatrix(readText(parser));
                }else if(name.equals("glowFilter")){
                    imagePojo.setGlowFilter(readText(parser));
                }else if(name.equals("colorMatrix")){
                    imagePojo.setColorMatrix(readText(parser));
                }else if(name.equals("blurX")){
                    imagePojo.setBlurX(readText(parser));
                }else if(name.equals("blurY")){
                    imagePojo.setBlurY(readText(parser));
                }else if(name.equals("shadowFilter")){
                    imagePojo.setShadowFilter(readText(parser));
                }else if(name.equals("reflectionArr")){
                    imagePojo.setReflectionArr(readText(parser));
                }else if(name.equals("alpha")){
                    imagePojo.setAlpha(readText(parser));
                }else if(name.equals("flipH")){
                    imagePojo.setFlipH(readText(parser));
                }else if(name.equals("flipV")){
                    imagePojo.setFlipV(readText(parser));
                }
                else if(name.equals("source")){
                    imagePojo.setSource(readText(parser));
                }else if(name.equals("url")){
                    // The url child goes through readText like every other field, so an http or
                    // https value is replaced there before it reaches setImage_url.
                    imagePojo.setImage_url(readText(parser));
                }else{
                    skip(parser);
                }
            }
        }catch (Exception e1){
            e1.printStackTrace();
        }
        return imagePojo;
    }

    /**
     * Builds a GridPojo from a Grid-typed page node: it copies the attributes, including
     * calendarType, and stores the holder geometry as raw strings without rounding. Exceptions are
     * printed and the partly filled pojo is returned.
     */
    private GridPojo readGridNode(XmlPullParser parser){
        GridPojo gridPojo=new GridPojo();
        try{
            parser.require(XmlPullParser.START_TAG, ns, "node");
            gridPojo.setCalendarType(parser.getAttributeValue(ns, "calendarType"));
            gridPojo.setNodeId(parser.getAttributeValue(ns, "nodeId"));
            gridPojo.setDepth(parser.getAttributeValue(ns, "depth"));
            gridPojo.setIsLocked(parser.getAttributeValue(ns, "isLocked"));
            gridPojo.setIsEditLoked(parser.getAttributeValue(ns, "isEditLocked"));
            gridPojo.setType(parser.getAttributeValue(ns, "type"));
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if (name.equals("holderX")) {
                    gridPojo.setHolderX(readText(parser));
                } else if (name.equals("holderY")) {
                    gridPojo.setHolderY(readText(parser));
                } else if (name.equals("holderWidth")) {
                    gridPojo.setHolderWidth(readText(parser));
                } else if (name.equals("holderHeight")) {
                    gridPojo.setHolderHeight(readText(parser));
                } else if (name.equals("holderRotation")) {
                    gridPojo.setHolderRotation(readText(parser));
                } else {
                    skip(parser);
                }
            }
        }catch (Exception e1){
            e1.printStackTrace();
        }
        return gridPojo;
    }

    /**
     * Reads a calendar "grid" element into a Grid, rounding xpos, ypos, width and height to two
     * decimals and skipping any other children. Errors are printed rather than thrown, so the
     * caller always gets a Grid, possibly unfilled.
     */
    private Grid readCalGrid(XmlPullParser parser)
    {
        Grid grid = new Grid();
        try
        {
            parser.require(XmlPullParser.START_TAG, ns, "grid");
            while (parser.next() != XmlPullParser.END_TAG)
            {
                if (parser.getEventType() != XmlPullParser.START_TAG)
                {
                    continue;
                }
                String name = parser.getName();
                if (name.equals("xpos"))
                {
                    grid.setXpos(Utility.roundTwoDecimals(readText(parser)));
                }
                else if (name.equals("ypos"))
                {
                    grid.setYpos(Utility.roundTwoDecimals(readText(parser)));
                }
                else if (name.equals("width"))
                {
                    grid.setWidth(Utility.roundTwoDecimals(readText(parser)));
                }
                else if (name.equals("height"))
                {
                    grid.setHeight(Utility.roundTwoDecimals(readText(parser)));
                }
                else
                {
                    skip(parser);
                }
            }

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return grid;
    }

    /**
     * Builds a TextPojo from a text node: a dozen attributes are copied as strings, position and
     * size children are rounded, and font, alignment, rotation, scale and default-text children
     * are kept as read. Exceptions are printed and the partial pojo is returned.
     */
    private TextPojo readTextNode(XmlPullParser parser){
        TextPojo textPojo=new TextPojo();
        try{
            parser.require(XmlPullParser.START_TAG, ns, "node");
            textPojo.setIsPrint(parser.getAttributeValue(ns, "isPrint"));
            textPojo.setIsSystemText(parser.getAttributeValue(ns, "isSystemText"));
            textPojo.setDepth(parser.getAttributeValue(ns, "depth"));
            textPojo.setNodeId(parser.getAttributeValue(ns, "nodeId"));
            textPojo.setIsLocked(parser.getAttributeValue(ns, "isLocked"));
            textPojo.setIsEditLoked(parser.getAttributeValue(ns, "isEditLocked"));
            textPojo.setType(parser.getAttributeValue(ns, "type"));
            textPojo.setPixelPerUint(parser.getAttributeValue(ns, "pixelPerUint"));
            textPojo.setTextPerReduced(parser.getAttributeValue(ns, "textPerReduced"));
            textPojo.setCopyed(parser.getAttributeValue(ns, "copyed"));
            textPojo.setTypeInternal(parser.getAttributeValue(ns, "typeInternal"));
            textPojo.setFieldType(parser.getAttributeValue(ns, "fieldType"));
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if(name.equals("xpos")){
                    textPojo.setXpos(Utility.roundTwoDecimals(readText(parser)));
                }else if(name.equals("ypos")){
                    textPojo.setYpos(Utility.roundTwoDecimals(readText(parser)));
                }else if(name.equals("width")){
                    textPojo.setWidth(Utility.roundTwoDecimals(readText(parser)));
                }else if(name.equals("height")){
                    textPojo.setHeight(Utility.roundTwoDecimals(readText(parser)));
                }else if(name.equals("frame")){
                    textPojo.setFrame(readText(parser));
                }else if(name.equals("fontfamilly")){
                    textPojo.setFontfamilly(readText(parser));
                }else if(name.equals("fontweight")){
                    textPojo.setFontweight(readText(parser));
                }else if(name.equals("fontsize")){
                    textPojo.setFontsize(readText(parser));
                }else if(name.equals("fontcolor")){
                    textPojo.setFontcolor(readText(parser));
                }else if(name.equals("align")){
                    textPojo.setAlign(readText(parser));
                }else if(name.equals("rotation")){
                    textPojo.setRotation(readText(parser));
                }else if(name.equals("scalex")){
                    textPojo.setScalex(readText(parser));
                }else if(name.equals("scaley")){
                    textPojo.setScaley(readText(parser));
                }else if(name.equals("defaultText")){
                     textPojo.setDefaultText(readText(parser));
                }else {
                    skip(parser);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return textPojo;
    }

    /**
     * Returns the data of an element's first child when that child is character data, that is a
     * text or CDATA node, and returns an empty string otherwise, including when the element has no
     * children, since instanceof is false for null.
     */
    public static String getCharacterDataFromElement(Element e) {
        Node child = e.getFirstChild();
        if (child instanceof CharacterData) {
            CharacterData cd =(CharacterData) child;
            return cd.getData();
        }
        return "";
    }

    /**
     * Consumes the current element and its whole subtree, leaving the parser on the element's
     * matching END_TAG. Depth counting handles nesting: for <a><b/></a> the depth goes 1, then 2
     * at b's start, 1 at b's end and 0 at a's end, where the loop stops. It throws
     * IllegalStateException unless it is called on a START_TAG.
     */
    private void skip(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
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

    private String parseCDATA(XmlPullParser parser) {
        return null;
    }
}
