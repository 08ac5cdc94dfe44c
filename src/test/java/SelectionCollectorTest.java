/*
 * Tests the editor popup action that restores SQL from selected log text. It is enabled only when
 * the selection holds both a Preparing and a Parameters line. Without a licence it prints only the
 * warning; with one, it numbers each restored statement from the project's counter. A cut-off last
 * Parameters line must give a yellow warning and no SQL, and rows or stray lines around a block
 * must add no statements. The constants and helpers here are shared with the dialog and toggle
 * tests.
 */
import com.intellij.execution.impl.ConsoleViewImpl;
import com.intellij.idea.Main;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.ToolWindowManager;

import java.awt.Color;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SelectionCollectorTest {

    /**
     * Expected restored forms of the two statements in the sample log. The dialog test compares
     * against them too.
     */
    static final String SAMPLE_SELECT = " SELECT id, name FROM user WHERE id = 1 AND name = 'O\\'Neil';";
    static final String SAMPLE_INSERT =
            " INSERT INTO user (id, name, email, created) VALUES (2, 'Ann', null, '2026-08-01 10:00:01.0');";

    // a block followed by the rows it read, one of them ending in null, and then a later block led by a stray line
    static final String ROWS_AFTER_BLOCK = "==>  Preparing: select * from t where a = ?\n==> Parameters: 1(Integer)\n"
            + "<==    Columns: a, b\n<==        Row: 1, null\n<==      Total: 1";
    static final String STRAY_BEFORE_BLOCK = "==> Parameters: 2(Integer)\n==>  Preparing: select ?\n==> Parameters: 3(Integer)";

    private Project project;
    private AnAction action;

    @BeforeEach
    void open(@TempDir Path folder) throws Exception {
        project = new Project(folder);
        action = Main.load(project).groups.get("EditorPopupMenu").get(0);
    }

    @AfterEach
    void unpay() {
        PaidLicence.clear();
    }

    static String sampleLog() throws Exception {
        // Relative path, resolved against the working directory, so tests must run from the
        // project root.
        return Files.readString(Paths.get("stubs/sample/sql.log"));
    }

    // as the host joins it: update, then actionPerformed when enabled
    static boolean select(Project project, AnAction action, String text) {
        // All of the text is selected in a plain text area, and the event uses that area as its
        // editor. The action thus sees the whole string as its selection.
        JTextArea area = new JTextArea(text);
        area.selectAll();
        AnActionEvent event = new AnActionEvent(project, new Editor(area), new Presentation());
        action.update(event);
        if (event.getPresentation().isEnabled()) {
            action.actionPerformed(event);
        }
        // Returns whether update enabled the action, so tests can assert enablement apart from
        // what was printed.
        return event.getPresentation().isEnabled();
    }

    static String console(Project project) {
        // Plain text of the project's console, the same view the tool window shows.
        return ((ConsoleViewImpl) ConsoleWriter.console(project)).getText();
    }

    /**
     * Walks the styled document of the text pane inside the console's scroll pane. It counts
     * characters whose foreground is exactly Color.yellow, so any count above zero means yellow
     * text was printed.
     */
    private static int yellow(Project project) {
        JTextPane pane = (JTextPane) ((JScrollPane) ConsoleWriter.console(project).getComponent()).getViewport().getView();
        StyledDocument document = pane.getStyledDocument();
        int yellow = 0;
        for (int i = 0; i < document.getLength(); i++) {
            if (Color.yellow.equals(StyleConstants.getForeground(document.getCharacterElement(i).getAttributes()))) {
                yellow++;
            }
        }
        return yellow;
    }

    /**
     * Looks for sql at or after from and returns the line before it, taken as that statement's
     * header. If sql is missing, indexOf gives -1, index becomes from - 1, and the assertion
     * fails. A match right at from also fails, since the header must lie past from. For example,
     * from 3 with a match at 5 gives header 4.
     */
    private static int headerLineOf(List<String> lines, String sql, int from) {
        int index = lines.subList(from, lines.size()).indexOf(sql) + from;
        assertTrue(index > from, sql);
        return index - 1;
    }

    @Test
    void restoresEachSelectedPairWithARunningNumberBehindTheLicence() throws Exception {
        // This project only receives the warning, which gives the text an unlicensed restore
        // should print.
        Project other = new Project(Paths.get("other"));
        ConsoleWriter.warn(other);

        // Without a licence the action still enables and opens the tool window, but the console
        // matches the warned project's exactly.
        assertTrue(select(project, action, sampleLog()));
        assertTrue(ToolWindowManager.getInstance(project).getToolWindow("SQL Restore").isVisible());
        assertEquals(console(other), console(project));

        // Two licensed runs over the sample log restore four statements, select and insert
        // alternating, numbered 1 to 4. The counter then ends at 5.
        PaidLicence.set("key:test");
        select(project, action, sampleLog());
        select(project, action, sampleLog());
        List<String> lines = Arrays.asList(console(project).split("\n"));
        int from = 0;
        // Each header must contain its number, and the line after the SQL must not be blank.
        // Searching on from header + 2 keeps the matches in order.
        for (int number = 1; number <= 4; number++) {
            int header = headerLineOf(lines, number % 2 == 1 ? SAMPLE_SELECT : SAMPLE_INSERT, from);
            assertTrue(lines.get(header).contains(String.valueOf(number)), lines.get(header));
            assertFalse(lines.get(header + 2).isBlank());
            from = header + 2;
        }
        assertEquals(5, ProjectSettings.getCounter(project));
    }

    @Test
    void isDisabledWithoutBothLines() {
        // Empty text and a Preparing line alone both leave the action disabled, so the console
        // stays empty.
        assertFalse(select(project, action, ""));
        assertFalse(select(project, action, "==>  Preparing: select * from t where a = ?"));
        assertTrue(console(project).isEmpty());
    }

    @Test
    void warnsInYellowWhenTheLastParametersLineIsCutOff() throws Exception {
        PaidLicence.set("key:test");
        // The last Parameters line stops mid-type, so nothing is restored and the counter stays at
        // 1.
        select(project, action, "==>  Preparing: select * from t where a = ?\n==> Parameters: 1(Integ");

        assertTrue(yellow(project) > 0);
        assertFalse(console(project).contains("SELECT"));
        assertEquals(1, ProjectSettings.getCounter(project));
    }

    @Test
    void restoresEachBlockOnceWhateverFollowsItOrCameBefore() {
        PaidLicence.set("key:test");
        // The block with rows after it is restored once, moving the counter from 1 to 2, with no
        // yellow warning.
        select(project, action, ROWS_AFTER_BLOCK);
        assertEquals(2, ProjectSettings.getCounter(project));
        assertEquals(0, yellow(project));

        select(project, action, STRAY_BEFORE_BLOCK);
        assertEquals(3, ProjectSettings.getCounter(project));
        // The stray value 2 is never substituted, so "= 2" never appears in the console.
        assertFalse(console(project).contains("= 2"), console(project));
    }
}
