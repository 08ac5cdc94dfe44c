// Stand-in for IntelliJ IDEA's XmlFileImpl (IDEA is not served here): an XML file read by the JDK's DOM parser,
// without loading external DTDs; a file that does not parse has no root tag.
package com.intellij.psi.impl.source.xml;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.xml.XmlTag;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class XmlFileImpl extends PsiFile {

    private final XmlTag rootTag;

    public XmlFileImpl(Project project, VirtualFile file, String text) {
        super(project, file, text);
        XmlTag root = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setValidating(false);
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(null);
            Document document = builder.parse(new InputSource(new StringReader(text)));
            root = new XmlTag(this, document.getDocumentElement());
        } catch (Exception e) {
            // not well-formed: no root tag
        }
        rootTag = root;
    }

    public XmlTag getRootTag() {
        return rootTag;
    }
}
