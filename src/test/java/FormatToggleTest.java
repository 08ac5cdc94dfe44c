/*
 * Loads the plugin into a project and finds the toggle button in the SQL Restore tool window. It
 * checks that clicking the button flips the project's format setting between 0 and 1. With format
 * on and a key licence set, restoring the sample log through the editor popup action prints
 * upper-cased SELECT laid out over indented lines.
 */
import com.intellij.idea.Main;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.ToolWindow;

import java.nio.file.Path;
import java.util.ArrayList;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class FormatToggleTest {

    @AfterEach
    void unpay() {
        // The licensing facade is static, so clearing it keeps a stamp from reaching the next
        // test.
        PaidLicence.clear();
    }

    @Test
    void titleActionTogglesTheLayoutOfRestoredSql(@TempDir Path folder) throws Exception {
        Project project = new Project(folder);
        Main.Plugin plugin = Main.load(project);
        AnAction collector = plugin.groups.get("EditorPopupMenu").get(0);
        ToolWindow toolWindow = plugin.toolWindows.get(0);
        toolWindow.activate(null);
        // The first button found through the panels is taken as the format toggle.
        AbstractButton toggle = GeneratorDialogTest.find(toolWindow.getComponent(), AbstractButton.class, new ArrayList<>()).get(0);

        toggle.doClick();
        assertEquals(1, ProjectSettings.getFormat(project));
        assertTrue(toggle.isSelected());

        // Format is switched on before the licence is set, so the restore below runs licensed and
        // formatted.
        PaidLicence.set("key:test");
        SelectionCollectorTest.select(project, collector, SelectionCollectorTest.sampleLog());
        assertTrue(SelectionCollectorTest.console(project).contains(
                "\n    SELECT\n        id,\n        name \n    FROM\n        user \n    WHERE\n        id = 1 \n"),
                SelectionCollectorTest.console(project));

        toggle.doClick();
        assertEquals(0, ProjectSettings.getFormat(project));
    }
}
