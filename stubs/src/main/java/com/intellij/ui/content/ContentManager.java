// Stand-in for IntelliJ IDEA's ContentManager (IDEA is not served here): the contents of a tool window, one below the other.
package com.intellij.ui.content;

import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class ContentManager {

    private final JPanel component = new JPanel(new GridLayout(0, 1));

    public void addContent(Content content) {
        component.add(content.getComponent());
        component.revalidate();
    }

    public JComponent getComponent() {
        return component;
    }
}
