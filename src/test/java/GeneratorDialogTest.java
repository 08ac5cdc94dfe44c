/*
 * Drives the Restore SQL window opened by the Tools menu action. The first text field takes a log,
 * and the first button restores each Preparing/Parameters block into the second field. The second
 * button copies the output to the system clipboard, and the third clears both fields. The tests
 * also check that closing hides the window and that the action brings back the same instance with
 * its text. A misspelt Parameter line must yield only a message, and each block must be restored
 * once despite rows after it or stray lines before it.
 */
import com.intellij.idea.Main;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.project.Project;
import com.intellij.ui.EditorTextField;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.WindowEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class GeneratorDialogTest {

    /**
     * Kept so that close() can dispose the window this test opened.
     */
    private GeneratorDialog dialog;

    @AfterEach
    void close() {
        // The static licence facade is cleared first, so a stamp set here does not reach other
        // tests.
        PaidLicence.clear();
        if (dialog != null) {
            dialog.dispose();
        }
    }

    // the components of a type in the panels of a container, in order
    static <T extends Component> List<T> find(Container container, Class<T> type, List<T> found) {
        // Walks depth first in component order, descending only into JPanels, so a match inside
        // another container type is not collected. The indexes the tests use depend on this order.
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            } else if (child instanceof JPanel) {
                find((Container) child, type, found);
            }
        }
        return found;
    }

    /**
     * Runs the action, then returns the first visible GeneratorDialog among all frames. It fails
     * if the action showed none.
     */
    private static GeneratorDialog open(AnAction tools, Project project) {
        tools.actionPerformed(new AnActionEvent(project, null, new Presentation()));
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof GeneratorDialog && frame.isVisible()) {
                return (GeneratorDialog) frame;
            }
        }
        throw new AssertionError("no dialog shown");
    }

    @Test
    void restoresCopiesAndClearsThroughItsButtons(@TempDir Path folder) throws Exception {
        PaidLicence.set("key:test");
        Project project = new Project(folder);
        AnAction tools = Main.load(project).groups.get("ToolsMenu").get(0);
        dialog = open(tools, project);
        List<JButton> buttons = find(dialog.getContentPane(), JButton.class, new ArrayList<>());
        List<EditorTextField> fields = find(dialog.getContentPane(), EditorTextField.class, new ArrayList<>());
        EditorTextField input = fields.get(0);
        EditorTextField output = fields.get(1);

        input.setText(SelectionCollectorTest.sampleLog());
        // Restoring the sample log gives the select and then the insert, each followed by a
        // newline.
        buttons.get(0).doClick();
        assertEquals(SelectionCollectorTest.SAMPLE_SELECT + "\n" + SelectionCollectorTest.SAMPLE_INSERT + "\n",
                output.getText());

        // After Copy, the system clipboard holds exactly the output text.
        buttons.get(1).doClick();
        assertEquals(output.getText(),
                Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));

        // A window-closing event only hides the window. Reopening returns the same instance, and
        // the input still holds the log.
        dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
        assertFalse(dialog.isVisible());
        assertSame(dialog, open(tools, project));
        assertTrue(input.getText().contains("Preparing"));

        // Clear empties both the input and the output.
        buttons.get(2).doClick();
        assertEquals("", input.getText());
        assertEquals("", output.getText());

        // Parameter lacks the final s of the end marker, so no block is found and only a message
        // is shown.
        input.setText("==>  Preparing: select 1\n==> Parameter: 1(Integer)");
        buttons.get(0).doClick();
        assertFalse(output.getText().isBlank());
        assertFalse(output.getText().contains("SELECT"));
    }

    @Test
    void restoresEachBlockOnceWhateverFollowsItOrCameBefore(@TempDir Path folder) throws Exception {
        PaidLicence.set("key:test");
        Project project = new Project(folder);
        dialog = open(Main.load(project).groups.get("ToolsMenu").get(0), project);
        JButton restore = find(dialog.getContentPane(), JButton.class, new ArrayList<>()).get(0);
        List<EditorTextField> fields = find(dialog.getContentPane(), EditorTextField.class, new ArrayList<>());

        fields.get(0).setText(SelectionCollectorTest.ROWS_AFTER_BLOCK);
        restore.doClick();
        // Only the Preparing/Parameters pair is restored. The Columns, Row and Total lines after
        // it add nothing, even though a Row ends in null.
        assertEquals(" SELECT * FROM t WHERE a = 1;\n", fields.get(1).getText());

        fields.get(0).setText(SelectionCollectorTest.STRAY_BEFORE_BLOCK);
        restore.doClick();
        // The leading Parameters line has no Preparing before it and is skipped, so select ? takes
        // 3 and the value 2 is never used.
        assertEquals(" SELECT 3;\n", fields.get(1).getText());
    }
}
