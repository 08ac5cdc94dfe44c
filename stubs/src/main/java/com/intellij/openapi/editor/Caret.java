// Stand-in for IntelliJ IDEA's Caret (IDEA is not served here): the selection of a text component.
package com.intellij.openapi.editor;

import javax.swing.text.JTextComponent;

public class Caret {

    private final JTextComponent component;

    Caret(JTextComponent component) {
        this.component = component;
    }

    public String getSelectedText() {
        return component.getSelectedText();
    }
}
