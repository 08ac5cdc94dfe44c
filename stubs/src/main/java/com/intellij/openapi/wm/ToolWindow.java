// Stand-in for IntelliJ IDEA's ToolWindow (IDEA is not served here): a panel with a title bar of actions and the
// contents that its factory puts in on the first activation.
package com.intellij.openapi.wm;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.actionSystem.ToggleAction;
import com.intellij.openapi.project.Project;
import com.intellij.ui.content.ContentManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class ToolWindow {

    private final Project project;
    private final String id;
    private final String anchor;
    private final ToolWindowFactory factory;
    private final ContentManager contentManager = new ContentManager();
    private final JPanel component = new JPanel(new BorderLayout());
    private final JPanel actionBar = new JPanel(new FlowLayout(FlowLayout.RIGHT, 2, 0));
    private boolean created;
    private boolean visible;
    private Runnable showListener;

    public ToolWindow(Project project, String id, String anchor, ToolWindowFactory factory) {
        this.project = project;
        this.id = id;
        this.anchor = anchor;
        this.factory = factory;
        JPanel titleBar = new JPanel(new BorderLayout());
        titleBar.add(new JLabel(" " + id), BorderLayout.WEST);
        titleBar.add(actionBar, BorderLayout.EAST);
        component.add(titleBar, BorderLayout.NORTH);
        component.add(contentManager.getComponent(), BorderLayout.CENTER);
    }

    public String getId() {
        return id;
    }

    public String getAnchor() {
        return anchor;
    }

    public ContentManager getContentManager() {
        return contentManager;
    }

    public JComponent getComponent() {
        return component;
    }

    public boolean isVisible() {
        return visible;
    }

    /** Host side: called whenever the window is shown. */
    public void setShowListener(Runnable showListener) {
        this.showListener = showListener;
    }

    public void activate(Runnable runnable) {
        if (!created) {
            created = true;
            factory.createToolWindowContent(project, this);
        }
        // Only this method sets visible, and nothing here clears it, whereas IntelliJ's isVisible
        // turns false once the window is hidden.
        visible = true;
        if (showListener != null) {
            showListener.run();
        }
        if (runnable != null) {
            runnable.run();
        }
    }

    public void setTitleActions(List<? extends AnAction> actions) {
        actionBar.removeAll();
        for (AnAction action : actions) {
            // Buttons take the template presentation once and update is never called, so text,
            // icon and enabled state stay fixed; IntelliJ's title toolbar refreshes each action
            // through update.
            Presentation template = action.getTemplatePresentation();
            AbstractButton button = action instanceof ToggleAction ? new JToggleButton() : new JButton();
            button.setText(template.getText());
            button.setIcon(template.getIcon());
            button.setToolTipText(template.getDescription());
            AnActionEvent event = new AnActionEvent(project, null, new Presentation());
            if (action instanceof ToggleAction) {
                button.setSelected(((ToggleAction) action).isSelected(event));
            }
            button.addActionListener(e -> {
                action.actionPerformed(event);
                if (action instanceof ToggleAction) {
                    button.setSelected(((ToggleAction) action).isSelected(event));
                }
            });
            actionBar.add(button);
        }
        actionBar.revalidate();
    }
}
