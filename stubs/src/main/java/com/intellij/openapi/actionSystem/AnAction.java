// Stand-in for IntelliJ IDEA's AnAction (IDEA is not served here): only what the plugin and the host call.
package com.intellij.openapi.actionSystem;

import javax.swing.Icon;

public abstract class AnAction {

    private final Presentation templatePresentation = new Presentation();

    public AnAction() {
    }

    public AnAction(String text, String description, Icon icon) {
        templatePresentation.setText(text);
        templatePresentation.setDescription(description);
        templatePresentation.setIcon(icon);
    }

    public abstract void actionPerformed(AnActionEvent e);

    public void update(AnActionEvent e) {
    }

    public final Presentation getTemplatePresentation() {
        return templatePresentation;
    }
}
