// Stand-in for IntelliJ IDEA's ConsoleViewImpl (IDEA is not served here): a read-only text pane that prints
// each piece of text in the colours of its content type.
package com.intellij.execution.impl;

import com.intellij.execution.ui.ConsoleView;
import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.openapi.editor.markup.TextAttributes;
import com.intellij.openapi.project.Project;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class ConsoleViewImpl implements ConsoleView {

    private final JTextPane pane = new JTextPane();
    private final JScrollPane component = new JScrollPane(pane);

    public ConsoleViewImpl(Project project, boolean viewer) {
        pane.setEditable(!viewer);
    }

    @Override
    public void print(String text, ConsoleViewContentType contentType) {
        SimpleAttributeSet style = new SimpleAttributeSet();
        TextAttributes attributes = contentType.getAttributes();
        Color foreground = attributes.getForegroundColor();
        Color background = attributes.getBackgroundColor();
        if (foreground != null) {
            StyleConstants.setForeground(style, foreground);
        }
        if (background != null) {
            StyleConstants.setBackground(style, background);
        }
        StyledDocument document = pane.getStyledDocument();
        try {
            // Text is inserted into the pane at once on the calling thread, unlike IntelliJ IDEA,
            // whose console buffers printed text and shows it later on the UI thread.
            document.insertString(document.getLength(), text, style);
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public JComponent getComponent() {
        return component;
    }

    public String getText() {
        return pane.getText();
    }
}
