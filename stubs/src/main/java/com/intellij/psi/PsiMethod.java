// Stand-in for IntelliJ IDEA's PsiMethod (IDEA is not served here): a method declaration.
package com.intellij.psi;

public class PsiMethod extends PsiElement {

    public PsiMethod(PsiElement parent, String text, int textOffset) {
        super(parent, text, textOffset);
    }
}
