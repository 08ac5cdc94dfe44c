/*
 * Null-tolerant emptiness checks for character sequences, lists, sets, collections and object
 * arrays; each isNot method negates its counterpart, so null counts as empty or blank.
 */
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class EmptyChecks {

    public static boolean isEmpty(CharSequence string) {
        return string == null || string.length() == 0;
    }

    public static boolean isBlank(CharSequence string) {
        if (string == null) {
            return true;
        }

        int length = string.length();
        // Stops at the first non-whitespace character, so "  a" gives false, while "" and " \t\n"
        // give true.
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(string.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence string) {
        return !isBlank(string);
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }

    public static boolean isNotEmpty(List<?> list) {
        return !isEmpty(list);
    }

    public static boolean isEmpty(Set<?> set) {
        return set == null || set.size() == 0;
    }

    public static boolean isNotEmpty(Set<?> set) {
        return !isEmpty(set);
    }

    /**
     * When the static type is List or Set, the compiler picks that more specific overload instead
     * of this one.
     */
    public static boolean isEmpty(Collection<?> col) {
        return col == null || col.size() == 0;
    }

    public static boolean isNotEmpty(Collection<?> col) {
        return !isEmpty(col);
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Object[] array) {
        return !isEmpty(array);
    }
}
