/*
 * Tools menu action that creates one Restore SQL window per project. Later uses show that same
 * window again and bring it to the front.
 */
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.Project;

import java.util.HashMap;
import java.util.Map;

/**
 * Tools menu action: shows the project's Restore SQL window, made on first use.
 */
public class GeneratorAction extends AnAction implements DumbAware {

    /**
     * Entries are added here and never removed in this class.
     */
    private static final Map<Project, GeneratorDialog> dialogs = new HashMap<>();

    public GeneratorAction() {
        super("Restore SQL from a Log...", "Open a window that restores SQL from pasted log lines", Icons.COLLECT);
    }

    @Override
    public void actionPerformed(AnActionEvent e) {
        Project project = e.getProject();
        // Without a project there is nothing to key the window by, so the action does nothing.
        if (project == null) return;
        GeneratorDialog dialog = dialogs.computeIfAbsent(project, p -> {
            GeneratorDialog created = new GeneratorDialog(p);
            // Size and centring on screen are applied only when the window is created, so a reused
            // window stays where it was.
            created.setSize(800, 600);
            created.setLocationRelativeTo(null);
            return created;
        });
        dialog.setVisible(true);
        dialog.toFront();
    }
}
