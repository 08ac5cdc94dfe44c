// Stand-in for IntelliJ IDEA's PsiIdentifier (IDEA is not served here): the name of a declaration.
package com.intellij.psi;

public class PsiIdentifier extends PsiElement {

    public PsiIdentifier(PsiElement parent, String text, int textOffset) {
        super(parent, text, textOffset);
    }
}
