/*
 * Shared base for the DOM parsers. parse turns a string into a byte stream, and parseStream builds
 * a Document with external entities and external DTD loading switched off. The subclass's
 * parseDocument then maps that Document to a list, and getElementText is the common lookup
 * subclasses use for child values. The factory, builder and document fields are replaced on every
 * parse, so one instance carries state from call to call.
 */
package com.draveTro.wuxi001.parser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 
 * Base XML Stream Parser with common methods
 *
 */
public abstract class BaseXmlParser {

    private DocumentBuilderFactory factory = null;
    private DocumentBuilder builder = null;
    private Document document = null;

    /**
     * Returns the trimmed value of the first child node of the first descendant with the given
     * tag. It returns null when no such element exists or when the element has no children, as
     * with <Title/>.
     */
    public static String getElementText(Element parent, String name) {
        String re = null;
        Element element = (Element) parent.getElementsByTagName(name).item(0);
        if (element != null) {
            Node node = element.getFirstChild();
            if (node != null) {
                re = node.getNodeValue().trim();
            }
        }
        return re;
    }

    public final List parse(String result) throws XmlParseException {
        List articles = null;
        // A null input returns null rather than an empty list.
        if (result != null) {
            InputStream in = null;
            try {
                in = new ByteArrayInputStream(result.getBytes());
                articles = parseStream(in);
            } catch (Exception ioe) {
                throw new XmlParseException(ioe);
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e1) {

                }
            }
        }
        return articles;
    }

    private List parseStream(InputStream in) throws XmlParseException {
        List articles = null;
        try {
            factory = DocumentBuilderFactory.newInstance();
            disableExternalEntities(factory);
            builder = factory.newDocumentBuilder();
            document = builder.parse(in);
            articles = parseDocument(document);
        } catch (Exception e) {
            throw new XmlParseException(e);
        }
        return articles;
    }

    /**
     * Each feature is set in its own try, so a parser that lacks one still gets the others turned
     * off.
     */
    static void disableExternalEntities(DocumentBuilderFactory factory) {
        final String[] features = {
                "http://xml.org/sax/features/external-general-entities",
                "http://xml.org/sax/features/external-parameter-entities",
                "http://apache.org/xml/features/nonvalidating/load-external-dtd" };
        for (int i = 0; i < features.length; i++) {
            try {
                factory.setFeature(features[i], false);
            } catch (ParserConfigurationException e) {
                // feature not supported by this parser implementation
            }
        }
    }

    /**
     * Parse Document <code>Document</code> to java object
     */
    abstract List parseDocument(Document document) throws XmlParseException;
}
