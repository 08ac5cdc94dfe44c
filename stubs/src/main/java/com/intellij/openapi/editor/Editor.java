// Stand-in for IntelliJ IDEA's Editor (IDEA is not served here): a text component and its caret.
package com.intellij.openapi.editor;

import javax.swing.text.JTextComponent;

public class Editor {

    private final JTextComponent component;

    public Editor(JTextComponent component) {
        this.component = component;
    }

    public CaretModel getCaretModel() {
        return new CaretModel(component);
    }
}
