package com.draveTro.wuxi001.parser;

/**
 * Any failure while fetching or reading an XML document.
 */
public class XmlParseException extends Exception {
	private static final long serialVersionUID = 1L;

	public XmlParseException(Throwable cause) {
		super(cause);
	}
}
