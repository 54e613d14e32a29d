/*
 * Builds one ArticleSummary and a list of AdLink entries from a SAX stream of ad settings.
 * startDocument creates the summary and the list and records the start time. startElement empties
 * the text buffer and opens a new AdLink at each Ad tag, and characters fills the buffer.
 * endElement routes the buffered text to the summary or to the open AdLink by local name, and
 * files the AdLink when its Ad tag closes. endDocument attaches the list to the summary, so
 * getConfig returns the full result only after parsing ends, and null before any parse.
 */
package com.draveTro.wuxi001.parser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import com.draveTro.wuxi001.model.AdLink;
import com.draveTro.wuxi001.model.ArticleSummary;
import com.draveTro.wuxi001.util.Logger;

public final class AdXmlHandler extends DefaultHandler {

    private final String tag = getClass().getSimpleName();
    /**
     * Set in startDocument and read in endDocument to log how many milliseconds the parse took.
     */
    private long startTime;
    private final String refreshIntervalTag = "RefreshInterval";
    private final String refreshTypeTag = "RefreshType";
    private final String displayIntervalTag = "DisplayInterval";
    private final String displayTypeTag = "DisplayType";
    private final String adTag = "Ad";
    private final String adIdTag = "AdID";
    private final String bannerTag = "Banner";
    private final String detailTag = "Detail";
    private final String detailTypeTag = "DetailType";
    private final String jumpTypeTag = "JumpType";

    private ArticleSummary config = null;
    /**
     * Raw list of finished AdLink objects in document order; startDocument creates a new list for
     * each document.
     */
    private List ads;
    /**
     * The AdLink opened at the latest Ad start tag; AdID, Banner, Detail, JumpType and DetailType
     * text is written into it.
     */
    private AdLink currentAd;

    /**
     * Holds the text seen since the last start tag, so at a leaf end tag it is that element's
     * whole text, untrimmed.
     */
    private StringBuilder text = new StringBuilder();

    /**
     * Get Parsed Object
     * 
     * @return object <code>ArticleSummary</code> with instance
     */
    public final ArticleSummary getConfig() {
        return config;
    }

    @Override
    public final void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        final String str = new String(ch, start, length);
        // A parser may deliver one element's text in several chunks, so chunks are appended rather
        // than assigned.
        text.append(str);
    }

    @Override
    public final void endDocument() throws SAXException {
        super.endDocument();
        final long endTime = System.currentTimeMillis();
        Logger.logDebug(tag, "------------------Parse AD COST: " + (endTime - startTime)
                + " ------------------");
        config.setImages(ads);
    }

    @Override
    public final void endElement(String uri, String localName, String name) throws SAXException {
        super.endElement(uri, localName, name);
        // The Ad end tag only files the AdLink; its child elements have already filled it at their
        // own end tags.
        if (adTag.equals(localName)) {
            ads.add(currentAd);
        }
        final String chars = text.toString();
        if (chars != null) {
            if (refreshIntervalTag.equals(localName)) {
                config.setTitle(chars);
            } else if (displayIntervalTag.equals(localName)) {
                config.setSummary(chars);
            } else if (refreshTypeTag.equals(localName)) {
                config.setLink(chars);
            } else if (displayTypeTag.equals(localName)) {
                config.setDate(chars);
            } else if (adIdTag.equals(localName)) {
                currentAd.setAdId(chars);
            } else if (bannerTag.equals(localName)) {
                currentAd.setTitle(chars);
            } else if (detailTag.equals(localName)) {
                currentAd.setUrl(chars);
            } else if (jumpTypeTag.equals(localName)) {
                currentAd.setJumpType(chars);
            } else if (detailTypeTag.equals(localName)) {
                currentAd.setContentType(chars);
            }
        }
    }

    @Override
    public final void startDocument() throws SAXException {
        super.startDocument();
        startTime = System.currentTimeMillis();
        config = new ArticleSummary();
        ads = new ArrayList();
    }

    @Override
    public final void startElement(String uri, String localName, String name, Attributes attributes)
            throws SAXException {

        super.startElement(uri, localName, name, attributes);
        // Clearing here keeps one element's text from leaking into the next element's value.
        text.setLength(0);
        if (adTag.equals(localName)) {
            currentAd = new AdLink();
        }
    }

}
