// Stand-in for IntelliJ IDEA's Presentation (IDEA is not served here): text, description, icon and enabled state of an action.
package com.intellij.openapi.actionSystem;

import javax.swing.Icon;

public class Presentation {

    private String text;
    private String description;
    private Icon icon;
    private boolean enabled = true;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
