package com.draveTro.wuxi001.parser;

import java.util.List;

/**
 * Hands out the DOM parsers. BaseXmlParser keeps its state in fields and runs on several threads,
 * so every call gets a new parser object.
 */
public final class XmlParser {

	public static PageXmlParser pageParser() {
		return new PageXmlParser();
	}

	public static ArticleXmlParser articleParser() {
		return new ArticleXmlParser();
	}

	public static XmlParser getInstance() {
		return new XmlParser();
	}

	/** A page (section) list; null text gives null. */
	public List parse(String text) throws XmlParseException {
		return pageParser().parse(text);
	}

	/** An article list (favorites, rank, widget); null text gives null. */
	public List parseList(String text) throws XmlParseException {
		return articleParser().parse(text);
	}
}
