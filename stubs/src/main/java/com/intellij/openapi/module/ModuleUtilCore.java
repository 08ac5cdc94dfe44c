// Stand-in for IntelliJ IDEA's ModuleUtilCore (IDEA is not served here): every element is in its project's one module.
package com.intellij.openapi.module;

import com.intellij.psi.PsiElement;

public class ModuleUtilCore {

    public static Module findModuleForPsiElement(PsiElement element) {
        return element.getProject().getService(Module.class);
    }
}
