/*
 * Converts every Client element in an XML string into a Channel. parse wraps the string in a byte
 * stream, and parseStream builds a DOM with external entities off. It then walks each Client's
 * direct element children: ID text goes to setName, Name to setCode and Logo to setDescription.
 * Errors are printed, not thrown, so the caller gets whatever was built before a failure.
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

import com.draveTro.wuxi001.model.Channel;

/**
 * 
 * XML Stream Parser for the Client list
 * 
 */
public final class ClientXmlParser {

    /**
     * Same feature list as in BaseXmlParser; each setFeature is tried alone so that one
     * unsupported feature does not skip the rest.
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
     * Always returns a non-null list: empty if the document fails to parse, partial if a later
     * Client throws.
     */
    private static List parseStream(InputStream in) {
        NodeList nodes;
        Channel channel;
        List list = new ArrayList();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        disableExternalEntities(factory);
        DocumentBuilder builder;
        try {
            builder = factory.newDocumentBuilder();
            Document doc = builder.parse(in);
            Element root = doc.getDocumentElement();
            // Matches Client tags at any depth, in document order.
            NodeList listNodes = root.getElementsByTagName("Client");

            for (int i = 0; i < listNodes.getLength(); i++) {
                channel = new Channel();
                Element m = (Element) listNodes.item(i);
                // Only direct children are read, and the node-type check skips whitespace text
                // between tags.
                nodes = m.getChildNodes();
                for (int j = 0; j < nodes.getLength(); j++) {
                    Node o = nodes.item(j);
                    if (o.getNodeType() == Node.ELEMENT_NODE) {
                        final Element oElement = ((Element) o);
                        if ("ID".equals(oElement.getNodeName())) {
                            // An empty element such as <ID/> has no first child, so the setter is
                            // not called and the field keeps its default.
                            if (oElement.getFirstChild() != null) {
                                // The value is not trimmed, unlike in
                                // BaseXmlParser.getElementText, and only the first text node is
                                // read.
                                String id = oElement.getFirstChild().getNodeValue();
                                channel.setName(id);
                            }
                        }
                        // Name and Logo are tested in an if/else while ID is tested on its own;
                        // since the tag names differ, at most one branch fires per child.
                        if ("Name".equals(oElement.getNodeName())) {
                            if (oElement.getFirstChild() != null) {
                                String code = oElement.getFirstChild().getNodeValue();
                                channel.setCode(code);
                            }

                        } else {
                            if ("Logo".equals((oElement.getNodeName()))) {
                                if (oElement.getFirstChild() != null) {
                                    String logo = oElement.getFirstChild().getNodeValue();
                                    channel.setDescription(logo);
                                }
                            }
                        }
                    }
                }
                // A Client is added even when none of its children matched.
                list.add(channel);
            }

        } catch (Exception ioe) {
            ioe.printStackTrace();
        }
        return list;
    }

    /**
     * No catch is needed here because parseStream handles every Exception itself; a null input
     * returns null.
     */
    public static List parse(String result) {
        List channels = null;
        if (result != null) {
            InputStream in = null;
            try {
                in = new ByteArrayInputStream(result.getBytes());
                channels = parseStream(in);

            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }

                } catch (IOException e1) {

                }
            }
        }
        return channels;
    }
}
