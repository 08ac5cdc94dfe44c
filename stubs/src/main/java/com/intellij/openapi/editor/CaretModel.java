// Stand-in for IntelliJ IDEA's CaretModel (IDEA is not served here): one caret over a text component.
package com.intellij.openapi.editor;

import javax.swing.text.JTextComponent;

public class CaretModel {

    private final JTextComponent component;

    CaretModel(JTextComponent component) {
        this.component = component;
    }

    public Caret getCurrentCaret() {
        return new Caret(component);
    }
}
