// Stand-in for IntelliJ IDEA's XmlTag (IDEA is not served here): a DOM element, its attributes and its child tags.
package com.intellij.psi.xml;

import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlTag extends PsiElement {

    private final Element element;
    private final List<XmlTag> subTags = new ArrayList<>();

    public XmlTag(PsiElement parent, Element element) {
        // Text is the DOM text content without markup and every offset is 0; IntelliJ keeps the
        // tag's source text and position.
        super(parent, element.getTextContent(), 0);
        this.element = element;
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                subTags.add(new XmlTag(this, (Element) child));
            }
        }
    }

    public String getName() {
        return element.getTagName();
    }

    public String getAttributeValue(String name) {
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    public XmlTag[] getSubTags() {
        return subTags.toArray(new XmlTag[0]);
    }

    @Override
    public String toString() {
        String id = getAttributeValue("id");
        return "<" + getName() + (id == null ? "" : " id=\"" + id + "\"") + "> in " + getContainingFile().getName();
    }
}
