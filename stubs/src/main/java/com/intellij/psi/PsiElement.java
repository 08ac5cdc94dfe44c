// Stand-in for IntelliJ IDEA's PsiElement (IDEA is not served here): a node of a file's tree, its text and where it
// starts in the file.
package com.intellij.psi;

import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain class here, whose constructors build a fixed tree, unlike IDEA, where PsiElement is an
 * interface.
 */
public class PsiElement {

    private final PsiElement parent;
    private final String text;
    private final int textOffset;
    private final List<PsiElement> children = new ArrayList<>();

    protected PsiElement(PsiElement parent, String text, int textOffset) {
        this.parent = parent;
        this.text = text;
        this.textOffset = textOffset;
        if (parent != null) {
            parent.children.add(this);
        }
    }

    public PsiElement getParent() {
        return parent;
    }

    public PsiElement[] getChildren() {
        return children.toArray(new PsiElement[0]);
    }

    public String getText() {
        return text;
    }

    public int getTextOffset() {
        return textOffset;
    }

    public PsiFile getContainingFile() {
        PsiElement element = this;
        while (element != null && !(element instanceof PsiFile)) {
            element = element.parent;
        }
        return (PsiFile) element;
    }

    public Project getProject() {
        PsiFile file = getContainingFile();
        if (file == null) {
            throw new PsiInvalidElementAccessException(this);
        }
        return file.getProject();
    }
}
