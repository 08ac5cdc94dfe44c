// Stand-in for IntelliJ IDEA's Content (IDEA is not served here): one component shown in a tool window.
package com.intellij.ui.content;

import javax.swing.JComponent;

public class Content {

    private final JComponent component;

    Content(JComponent component) {
        this.component = component;
    }

    public JComponent getComponent() {
        return component;
    }
}
