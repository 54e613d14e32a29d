/*
 * Maps each element child of the root to a Section: ID to name, CPageName to code, EPageName to
 * icon, and Date with hyphens removed to summary. BaseXmlParser.parse builds the DOM and calls
 * parseDocument, and any failure comes back as XmlParseException.
 */
package com.draveTro.wuxi001.parser;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.draveTro.wuxi001.model.Section;
import com.draveTro.wuxi001.util.Logger;

/**
 * 
 * XML Stream Parser for SectionList
 * 
 */
public class PageXmlParser extends BaseXmlParser {

    private static final String tag = PageXmlParser.class.getSimpleName();

    @Override
    final List parseDocument(Document document) throws XmlParseException {
        List sections = new ArrayList();
        try {
            Element root = document.getDocumentElement();
            NodeList nodes = root.getChildNodes();
            Node item;
            if (nodes != null) {
                // The count includes whitespace text nodes, so it can exceed the number of
                // sections.
                Logger.logInfo(tag, "Page Length: " + nodes.getLength());
                for (int i = 0; i < nodes.getLength(); i++) {
                    item = nodes.item(i);
                    if (item instanceof Element) {
                        Element e = (Element) item;
                        Section section = new Section();
                        // getElementText takes the first matching descendant and yields null for a
                        // missing or empty tag.
                        section.setName(getElementText(e, "ID"));
                        section.setCode(getElementText(e, "CPageName"));
                        section.setIcon(getElementText(e, "EPageName"));
                        String newsDate = getElementText(e, "Date");
                        if (newsDate != null) {
                            // Removing hyphens turns a yyyy-MM-dd value into yyyyMMdd, the pattern
                            // BitmapDateUtils uses for day strings.
                            newsDate = newsDate.replace("-", "");
                        }
                        section.setSummary(newsDate);
                        sections.add(section);
                    }
                }
            }
        } catch (Exception ioe) {
            throw new XmlParseException(ioe);
        }
        return sections;
    }
}
