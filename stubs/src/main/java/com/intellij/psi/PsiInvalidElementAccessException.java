// Stand-in for IntelliJ IDEA's PsiInvalidElementAccessException (IDEA is not served here).
package com.intellij.psi;

public class PsiInvalidElementAccessException extends RuntimeException {

    public PsiInvalidElementAccessException(PsiElement element) {
        super("element is not in a file: " + element.getText());
    }
}
