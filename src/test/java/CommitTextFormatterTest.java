/*
 * Feeds Preparing and Parameters lines through CommitTextFormatter.restoreSql and checks the
 * one-line result. Each ? is replaced in order, keywords are upper-cased, values of quoted types
 * are quoted, and a semicolon ends the statement. Other cases cover bare nulls, too few values,
 * markers repeated inside the text, and unreadable input that yields a message instead of SQL.
 */
import com.intellij.openapi.project.Project;

import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CommitTextFormatterTest {

    private final Project project = new Project(Paths.get("restore"));

    /**
     * Puts two spaces before Preparing and a newline after the parameters. The parameter text
     * passed in must carry its own leading space.
     */
    private String restore(String sql, String parameters) {
        return CommitTextFormatter.restoreSql(project,
                "==>  Preparing: " + sql, "==> Parameters:" + parameters + "\n");
    }

    @Test
    void keepsBareNullsInTheMiddleAndAtTheEnd() {
        assertEquals(" SELECT * FROM t WHERE a = 1 AND b = null AND c = 'x';",
                restore("select * from t where a = ? and b = ? and c = ?", " 1(Integer), null, x(String)"));
        assertEquals(" SELECT * FROM t WHERE a = 1 AND b = null;",
                restore("select * from t where a = ? and b = ?", " 1(Integer), null"));
        // Two bare nulls with no typed value at all still fill both placeholders.
        assertEquals(" SELECT * FROM t WHERE a = null AND b = null;",
                restore("select * from t where a = ? and b = ?", " null, null"));
    }

    @Test
    void quotesDatesAndLeavesAQuestionMarkInsideQuotes() {
        // The ? inside quotes is not a placeholder, so the single value goes to b, quoted because
        // LocalDate is a quoted type.
        assertEquals(" SELECT * FROM t WHERE a = '?' AND b = '2026-08-01';",
                restore("select * from t where a = '?' and b = ?", " 2026-08-01(LocalDate)"));
    }

    @Test
    void marksMissingValuesAndRestoresWithoutParameters() {
        String missing = restore("select * from t where a = ? and b = ?", " 1(Integer)");
        // With one value for two placeholders, the second ? is kept and a line starting with --
        // follows the statement.
        assertTrue(missing.startsWith(" SELECT * FROM t WHERE a = 1 AND b = ?;\n--"), missing);

        // A blank parameter text leaves a statement without placeholders unchanged, apart from
        // keyword case and the semicolon.
        assertEquals(" SELECT * FROM t;", restore("select * from t", " "));
    }

    @Test
    void keepsTheMarkersWhenTheyAppearAgainInTheStatementOrAValue() {
        assertEquals(" SELECT * FROM t WHERE a = 'Preparing: x' AND b = 1;",
                restore("select * from t where a = 'Preparing: x' and b = ?", " 1(Integer)"));
        // The value text "Parameters: x" is kept whole instead of being read as the start of the
        // parameter list.
        assertEquals(" SELECT * FROM t WHERE a = 'Parameters: x';",
                restore("select * from t where a = ?", " Parameters: x(String)"));
    }

    @Test
    void answersAMessageForALogItCannotRead() {
        // A null Preparing line still returns a message that is not blank.
        String unreadable = CommitTextFormatter.restoreSql(project, null, "==> Parameters: 1(Integer)\n");
        assertFalse(unreadable.contains("SELECT"));
        assertFalse(unreadable.isBlank());
    }
}
