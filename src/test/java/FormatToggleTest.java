import com.intellij.idea.Main;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.ToolWindow;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Path;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class FormatToggleTest {

    @AfterEach
    void unpay() {
        PaidLicence.clear();
    }

    private static AbstractButton button(Container container) {
        for (Component child : container.getComponents()) {
            if (child instanceof AbstractButton) {
                return (AbstractButton) child;
            }
            AbstractButton found = child instanceof Container ? button((Container) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    void titleActionTogglesTheLayoutOfRestoredSql(@TempDir Path folder) throws Exception {
        Project project = new Project(folder);
        Main.Plugin plugin = Main.load(project);
        AnAction collector = plugin.groups.get("EditorPopupMenu").get(0);
        ToolWindow toolWindow = plugin.toolWindows.get(0);
        toolWindow.activate(null);
        AbstractButton toggle = button(toolWindow.getComponent());

        toggle.doClick();
        assertEquals(1, ProjectSettings.getFormat(project));
        assertTrue(toggle.isSelected());

        PaidLicence.set("key:test");
        SelectionCollectorTest.select(project, collector, SelectionCollectorTest.sampleLog());
        assertTrue(SelectionCollectorTest.console(project).contains(
                "\n    SELECT\n        id,\n        name \n    FROM\n        user \n    WHERE\n        id = 1 \n"),
                SelectionCollectorTest.console(project));

        toggle.doClick();
        assertEquals(0, ProjectSettings.getFormat(project));
    }
}
