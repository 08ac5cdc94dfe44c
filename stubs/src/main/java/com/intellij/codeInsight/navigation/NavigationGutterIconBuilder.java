// Stand-in for IntelliJ IDEA's NavigationGutterIconBuilder (IDEA is not served here): builds a gutter marker with
// an icon, a tooltip and its targets.
package com.intellij.codeInsight.navigation;

import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo;
import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.Icon;

/**
 * Only targets and a tooltip can be set here, unlike IDEA's builder, which also takes alignment, a
 * popup title and more.
 */
public class NavigationGutterIconBuilder<T> {

    private final Icon icon;
    private final List<PsiElement> targets = new ArrayList<>();
    private String tooltipText;

    private NavigationGutterIconBuilder(Icon icon) {
        this.icon = icon;
    }

    public static NavigationGutterIconBuilder<PsiElement> create(Icon icon) {
        return new NavigationGutterIconBuilder<>(icon);
    }

    public NavigationGutterIconBuilder<T> setTargets(Collection<? extends PsiElement> targets) {
        this.targets.clear();
        this.targets.addAll(targets);
        return this;
    }

    public NavigationGutterIconBuilder<T> setTooltipText(String tooltipText) {
        this.tooltipText = tooltipText;
        return this;
    }

    public RelatedItemLineMarkerInfo<PsiElement> createLineMarkerInfo(PsiElement element) {
        return new RelatedItemLineMarkerInfo<>(element, tooltipText, icon, targets);
    }
}
