// Stand-in for IntelliJ IDEA's ConsoleViewContentType (IDEA is not served here): a named set of text attributes.
package com.intellij.execution.ui;

import com.intellij.openapi.editor.markup.TextAttributes;

import java.awt.Color;

public class ConsoleViewContentType {

    /**
     * Colours are fixed here, unlike IntelliJ IDEA, which takes them from the colour scheme.
     */
    public static final ConsoleViewContentType USER_INPUT = of("USER_INPUT", new Color(0, 128, 0));
    public static final ConsoleViewContentType ERROR_OUTPUT = of("ERROR_OUTPUT", Color.red);

    private final TextAttributes attributes;

    public ConsoleViewContentType(String name, TextAttributes attributes) {
        this.attributes = attributes;
    }

    private static ConsoleViewContentType of(String name, Color foreground) {
        TextAttributes attributes = new TextAttributes();
        attributes.setForegroundColor(foreground);
        return new ConsoleViewContentType(name, attributes);
    }

    public TextAttributes getAttributes() {
        return attributes;
    }
}
