/*
 * Holds the lowercase word sets that CodeFormatter consults when laying out SQL, exposed as
 * unmodifiable sets through static accessors. It also offers applyKeywords as the one entry point
 * that runs the formatter over a statement.
 */
import java.util.Set;

/**
 * The keyword sets that CodeFormatter lays SQL out by.
 */
public class KeywordSets {

    private static final Set<String> SUPPRESS = Set.of("left", "right", "inner", "outer", "group", "order");
    private static final Set<String> CLOSE = Set.of("where", "set", "having", "from", "by", "join", "into", "union");
    private static final Set<String> KEYWORD = Set.of("and", "or", "when", "else", "end");
    private static final Set<String> STATEMENT = Set.of("in", "all", "exists", "some", "any");
    private static final Set<String> PUSH = Set.of("insert", "update", "delete");
    private static final Set<String> BLOCK = Set.of("select", "on");

    public static Set<String> suppressWords() {
        return SUPPRESS;
    }

    public static Set<String> closeWords() {
        return CLOSE;
    }

    public static Set<String> keywordWords() {
        return KEYWORD;
    }

    public static Set<String> statementWords() {
        return STATEMENT;
    }

    public static Set<String> pushWords() {
        return PUSH;
    }

    public static Set<String> blockWords() {
        return BLOCK;
    }

    public static String applyKeywords(String sql) {
        // A new formatter is built per call, so no layout state carries over between statements.
        // Its output opens with a newline and a four-space indent, as CodeFormatterTest expects.
        return new CodeFormatter(sql).format();
    }
}
