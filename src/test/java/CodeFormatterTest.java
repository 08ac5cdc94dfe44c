/*
 * Checks the SQL layout from KeywordSets.applyKeywords on a join query, an insert, an update and a
 * sub-select, comparing whole strings. Expected text is built by layout(), so every line starts
 * four spaces in and the result opens with a newline.
 */
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class CodeFormatterTest {

    /**
     * Joins the lines with a newline plus four spaces and puts the same in front, e.g. layout("a",
     * "b") gives a newline, four spaces, a, a newline, four spaces, b. Trailing spaces inside the
     * lines are part of the expected text.
     */
    private static String layout(String... lines) {
        return "\n    " + String.join("\n    ", lines);
    }

    @Test
    void putsClausesAndJoinsOnTheirOwnLines() {
        assertEquals(layout("select", "    a.id,", "    b.name ", "from", "    a ", "left join", "    b ",
                        "        on a.id = b.aid ", "where", "    a.x = 1 ", "    or a.y between 2 and 3 ",
                        "order by", "    a.id"),
                KeywordSets.applyKeywords("select a.id, b.name from a left join b on a.id = b.aid "
                        + "where a.x = 1 or a.y between 2 and 3 order by a.id"));
    }

    @Test
    void laysOutInsertAndUpdateKeepingQuotedStringsWhole() {
        // The two spaces and the comma inside 'x  y, z' stay as they are, showing quoted text is
        // not split or re-spaced.
        assertEquals(layout("insert ", "into", "    t", "    (a, b) ", "values", "    (1, 'x  y, z')"),
                KeywordSets.applyKeywords("insert into t (a, b) values (1, 'x  y, z')"));
        assertEquals(layout("update", "    t ", "set", "    a = 1,", "    b = 2"),
                KeywordSets.applyKeywords("update t set a = 1, b = 2"));
    }

    @Test
    void indentsASubSelectButKeepsFunctionBracketsInline() {
        // count(g) keeps its brackets inline, while the bracket after in opens an indented block
        // that closes on a line of its own.
        assertEquals(layout("select", "    * ", "from", "    t ", "where", "    c in (", "        select",
                        "            d ", "        from", "            e", "    ) ", "    and f = count(g)"),
                KeywordSets.applyKeywords("select * from t where c in (select d from e) and f = count(g)"));
    }
}
