import java.util.Set;

/**
 * Patterns and type names for reading a Parameters line.
 */
public class FormatConstants {

    // one piece per parameter value: the value ends at its type in brackets
    public static final String LINE_SPLIT_REGEX = "\\(\\w+\\)(, |$)";

    // the type in brackets
    public static final String TOKEN_REGEX = "\\(\\w+\\)";

    // types whose values are quoted
    public static final Set<String> LISTED_TOKENS = Set.of(
            "(String)", "(Timestamp)", "(Date)", "(Time)", "(LocalDate)", "(LocalTime)", "(LocalDateTime)");

    // a Parameters line may end in a bare null
    public static final String[] SUFFIXES = {"null"};
}
