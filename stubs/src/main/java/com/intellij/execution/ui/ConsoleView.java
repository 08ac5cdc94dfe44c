// Stand-in for IntelliJ IDEA's ConsoleView (IDEA is not served here).
package com.intellij.execution.ui;

import javax.swing.JComponent;

public interface ConsoleView {

    void print(String text, ConsoleViewContentType contentType);

    JComponent getComponent();
}
