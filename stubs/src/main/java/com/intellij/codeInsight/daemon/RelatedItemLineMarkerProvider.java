// Stand-in for IntelliJ IDEA's RelatedItemLineMarkerProvider (IDEA is not served here): collectMarkers runs
// collectNavigationMarkers over every element of a file, the file first, depth first.
package com.intellij.codeInsight.daemon;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RelatedItemLineMarkerProvider {

    protected abstract void collectNavigationMarkers(PsiElement element,
                                                     Collection<? super RelatedItemLineMarkerInfo<?>> result);

    public List<RelatedItemLineMarkerInfo<?>> collectMarkers(PsiFile file) {
        List<RelatedItemLineMarkerInfo<?>> result = new ArrayList<>();
        visit(file, result);
        return result;
    }

    private void visit(PsiElement element, List<RelatedItemLineMarkerInfo<?>> result) {
        collectNavigationMarkers(element, result);
        for (PsiElement child : element.getChildren()) {
            visit(child, result);
        }
    }
}
