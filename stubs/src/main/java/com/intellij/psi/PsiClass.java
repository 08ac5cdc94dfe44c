// Stand-in for IntelliJ IDEA's PsiClass (IDEA is not served here): a class or interface and its name.
package com.intellij.psi;

public class PsiClass extends PsiElement {

    private final String name;
    private final boolean isInterface;

    public PsiClass(PsiElement parent, String text, int textOffset, String name, boolean isInterface) {
        super(parent, text, textOffset);
        this.name = name;
        this.isInterface = isInterface;
    }

    public String getName() {
        return name;
    }

    public boolean isInterface() {
        return isInterface;
    }
}
