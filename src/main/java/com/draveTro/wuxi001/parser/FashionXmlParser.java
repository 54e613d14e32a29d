/*
 * Converts every Fashion element in an XML string into a MenuItem. parse wraps the string in a
 * byte stream, and parseStream builds a DOM with external entities off. It then copies each
 * Fashion's direct element children: Template to type, Title to name, Content to cover, Image to
 * icon, SmallImages to sub and DetailHtml to extra. Errors are printed and swallowed, so callers
 * get a possibly empty or partial list, and only a null input yields null. The stream is closed
 * both in parseStream and in parse; closing a ByteArrayInputStream again has no effect.
 */
package com.draveTro.wuxi001.parser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.draveTro.wuxi001.model.MenuItem;

/**
 * 
 * XML Stream Parser for the Fashion list
 * 
 */
public final class FashionXmlParser {

    /**
     * Same routine as in the base class; each feature is disabled in its own try so that an
     * unsupported one does not stop the rest.
     */
    private static void disableExternalEntities(DocumentBuilderFactory factory) {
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
     * Always returns a list: empty when the document does not parse, partial when a later Fashion
     * throws.
     */
    private static List parseStream(InputStream in) {
        NodeList nodes;
        MenuItem item;
        List list = new ArrayList();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        disableExternalEntities(factory);
        DocumentBuilder builder;
        try {
            builder = factory.newDocumentBuilder();
            Document doc = builder.parse(in);
            Element root = doc.getDocumentElement();
            // Picks up Fashion tags at any depth, in document order.
            NodeList listNodes = root.getElementsByTagName("Fashion");
            for (int i = 0; i < listNodes.getLength(); i++) {
                item = new MenuItem();
                Element m = (Element) listNodes.item(i);
                // Only direct children are examined, and the node-type check skips whitespace text
                // nodes.
                nodes = m.getChildNodes();
                for (int j = 0; j < nodes.getLength(); j++) {
                    Node o = nodes.item(j);
                    if (o.getNodeType() == Node.ELEMENT_NODE) {
                        final Element oElement = ((Element) o);
                        if ("Template".equals(oElement.getNodeName())) {
                            // An empty element such as <Template/> has no first child, so the item
                            // keeps its default for that field.
                            if (oElement.getFirstChild() != null) {
                                // Values are taken as they are, without trimming.
                                String type = oElement.getFirstChild().getNodeValue();
                                item.setType(type);

                            }
                        }
                        // If a Fashion has two children with the same tag, the later one
                        // overwrites the earlier value.
                        if ("Title".equals(oElement.getNodeName())) {
                            if (oElement.getFirstChild() != null) {
                                String name = oElement.getFirstChild().getNodeValue();
                                item.setName(name);
                            }
                        }
                        if ("Content".equals(oElement.getNodeName())) {
                            if (oElement.getFirstChild() != null) {
                                String cover = oElement.getFirstChild().getNodeValue();
                                item.setCover(cover);
                            }
                        }
                        if ("Image".equals(oElement.getNodeName())) {
                            if (oElement.getFirstChild() != null) {
                                String icon = oElement.getFirstChild().getNodeValue();
                                item.setIcon(icon);
                            }
                        }
                        // SmallImages and DetailHtml share an if/else while the earlier tags use
                        // separate ifs; the tag names differ, so each child sets at most one field
                        // either way.
                        if ("SmallImages".equals((oElement.getNodeName()))) {
                            if (oElement.getFirstChild() != null) {
                                String sub = oElement.getFirstChild().getNodeValue();
                                item.setSub(sub);
                            }
                        } else if ("DetailHtml".equals((oElement.getNodeName()))) {
                            if (oElement.getFirstChild() != null) {
                                // Only the first child node is read. With the factory's default
                                // non-coalescing setting, text followed by a CDATA section yields
                                // just the first part.
                                String detail = oElement.getFirstChild().getNodeValue();
                                item.setExtra(detail);
                            }
                        }
                    }
                }
                // Every Fashion becomes an item, even one with no matching children.
                list.add(item);
            }

        } catch (Exception ioe) {
            ioe.printStackTrace();
        } finally {
            // Closes the stream here, before parse's own finally closes it again.
            try {
                if (in != null) {
                    in.close();
                }

            } catch (IOException e1) {

            }
        }
        return list;
    }

    public static List parse(String result) {
        List items = null;
        if (result != null) {
            InputStream in = null;
            try {
                in = new ByteArrayInputStream(result.getBytes());
                items = parseStream(in);
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }

                } catch (IOException e1) {

                }
            }
        }
        return items;
    }

}
