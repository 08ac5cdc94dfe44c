// Stand-in for IntelliJ IDEA's LineMarkerInfo (IDEA is not served here): a gutter icon on an element, with its tooltip.
package com.intellij.codeInsight.daemon;

import com.intellij.psi.PsiElement;

import javax.swing.Icon;

public class LineMarkerInfo<T extends PsiElement> {

    private final T element;
    private final String tooltip;

    public LineMarkerInfo(T element, String tooltip, Icon icon) {
        this.element = element;
        this.tooltip = tooltip;
    }

    public T getElement() {
        return element;
    }

    public String getLineMarkerTooltip() {
        return tooltip;
    }
}
