// Stand-in for IntelliJ IDEA's RelatedItemLineMarkerInfo (IDEA is not served here): a gutter marker that leads to targets.
package com.intellij.codeInsight.daemon;

import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.Icon;

public class RelatedItemLineMarkerInfo<T extends PsiElement> extends LineMarkerInfo<T> {

    private final List<PsiElement> targets;

    public RelatedItemLineMarkerInfo(T element, String tooltip, Icon icon, Collection<? extends PsiElement> targets) {
        super(element, tooltip, icon);
        this.targets = new ArrayList<>(targets);
    }

    public List<PsiElement> getTargets() {
        return targets;
    }
}
