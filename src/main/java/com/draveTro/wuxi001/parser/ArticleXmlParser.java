/*
 * Reads the ArticleList under the first Page element into NewsArticle objects, one per element
 * child. BaseXmlParser.parse supplies the DOM and calls parseDocument. article maps each child's
 * named sub-elements to NewsArticle setters, strips paragraph tags from Abstract, swaps the size
 * token in LargePictures and adapts the IconPicture URL to screen density.
 */
package com.draveTro.wuxi001.parser;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.draveTro.wuxi001.model.NewsArticle;
import com.draveTro.wuxi001.util.Logger;
import com.draveTro.wuxi001.util.StringUtils;

/**
 * 
 * XML Stream Parser for ArticleList
 * 
 */
public class ArticleXmlParser extends BaseXmlParser {

    private static final String tag = ArticleXmlParser.class.getSimpleName();

    @Override
    final List parseDocument(Document document) throws XmlParseException {
        List articles = new ArrayList();
        try {
            Element root = document.getDocumentElement();
            Element page = (Element) root.getElementsByTagName("Page").item(0);
            Element cList = (Element) page.getElementsByTagName("ArticleList").item(0);
            NodeList nodes = cList.getChildNodes();
            Node item;
            if (nodes != null) {
                // The logged length counts every child node, whitespace text included, not only
                // articles.
                Logger.logDebug(tag, "Article Length: " + nodes.getLength());
                for (int i = 0; i < nodes.getLength(); i++) {
                    item = nodes.item(i);
                    // Only element children become articles; text and comment nodes are skipped.
                    if (item instanceof Element) {
                        articles.add(article((Element) item));
                    }
                }
            }
        } catch (Exception ioe) {
            throw new XmlParseException(ioe);
        }
        return articles;
    }

    /**
     * One Article element as a NewsArticle; XmlParser reads its article lists with the same pairing.
     */
    static NewsArticle article(Element e) {
        NewsArticle article = new NewsArticle();
        // getElementText searches all descendants and takes the first match, so each value comes
        // from the first tag of that name anywhere under the article.
        article.setTitle(getElementText(e, "ArticleID"));
        article.setContent(getElementText(e, "Author"));
        article.setPublishTime(getElementText(e, "HeadNote"));
        article.setSubtitle(getElementText(e, "Title"));
        article.setAuthor(getElementText(e, "SubTitle"));
        article.setSource(getElementText(e, "Source"));
        article.setCommentCount(getElementText(e, "DetailHtml"));
        // StringUtils first strips whitespace from Abstract. Then every "<p>" and "</p>" is
        // removed, along with a "</p" that lacks its closing bracket, so "<p>abc</p>" becomes
        // "abc".
        String share = StringUtils.removeWhitespace(getElementText(e, "Abstract"));
        if (share != null) {
            share = share.replace("<p>", "");
            share = share.replace("</p>", "");
            share = share.replace("</p", "");
            article.setShareUrl(share);
        }
        article.setDuration(getElementText(e, "CommentNumber"));
        article.setTag(IconUrlUtil.adaptIconUrl(getElementText(e, "IconPicture")));
        article.setCategory(getElementText(e, "SmallPictures"));
        String url = getElementText(e, "LargePictures");
        if (url != null) {
            // Only the size token changes, so ".../Large3/a.jpg" becomes ".../Large_ipad/a.jpg"; a
            // null value is passed on as null.
            url = url.replace("Large3", "Large_ipad");
        }
        article.setUrl(url);
        article.setViewCount(getElementText(e, "FavoritesID"));
        return article;
    }
}
