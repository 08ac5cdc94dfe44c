// Stand-in for IntelliJ IDEA's EditorTextField (IDEA is not served here): a text area that shows a grey
// placeholder while it is empty.
package com.intellij.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class EditorTextField extends JPanel {

    private String placeholder;

    private final JTextArea area = new JTextArea() {
        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            if (getText().isEmpty() && placeholder != null) {
                g.setColor(Color.gray);
                g.drawString(placeholder, getInsets().left + 2, g.getFontMetrics().getAscent() + getInsets().top);
            }
        }
    };

    public EditorTextField(String text, boolean oneLineMode) {
        super(new BorderLayout());
        area.setText(text);
        // In one-line mode the JTextArea still takes line breaks, while IntelliJ's one-line editor
        // keeps its text on a single line.
        if (oneLineMode) {
            add(area, BorderLayout.CENTER);
        } else {
            area.setRows(8);
            add(new JScrollPane(area), BorderLayout.CENTER);
        }
    }

    public String getText() {
        return area.getText();
    }

    public void setText(String text) {
        area.setText(text);
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
        area.repaint();
    }
}
