/*
 * Builds the SQL Restore tool window. Its content is the project's console from ConsoleWriter, and
 * its title bar carries the format toggle action, which is given this factory.
 */
import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowFactory;
import com.intellij.ui.content.Content;
import com.intellij.ui.content.ContentFactory;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Tool window "SQL Restore": the project's console and the Format SQL toggle.
 */
public class ActionFlags implements ToolWindowFactory {

    @Override
    public void createToolWindowContent(@NotNull Project project, @NotNull ToolWindow toolWindow) {
        // This reuses the per-project console, so text printed through ConsoleWriter before the
        // window opens also shows here.
        Content content = ContentFactory.getInstance()
                .createContent(ConsoleWriter.console(project).getComponent(), "", false);
        toolWindow.getContentManager().addContent(content);
        toolWindow.setTitleActions(List.of(new ProjectToggleAction(this)));
    }
}
