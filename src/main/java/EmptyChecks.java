import java.util.Collection;
import java.util.List;
import java.util.Set;

public class EmptyChecks {

    public static boolean isEmpty(CharSequence string) {
        try {
            return string == null || string.length() == 0;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    public static boolean isBlank(CharSequence string) {
        try {
            if (string == null) {
                return true;
            }

            int length = string.length();
            for (int i = 0; i < length; i = i + 1) {
                boolean charIsWhitespace = Character.isWhitespace(string.charAt(i));
                if (!charIsWhitespace) {
                    return false;
                }
            }
            return true;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    public static boolean isNotBlank(CharSequence string) {
        try {
            return !isBlank(string);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    public static boolean isEmpty(List<?> list) {
        try {
            return list == null || list.size() == 0;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    public static boolean isNotEmpty(List<?> list) {
        try {
            return !isEmpty(list);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    public static boolean isEmpty(Set<?> set) {
        try {
            return set == null || set.size() == 0;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    public static boolean isNotEmpty(Set<?> set) {
        try {
            return !isEmpty(set);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    public static boolean isEmpty(Collection<?> col) {
        try {
            return col == null || col.size() == 0;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    public static boolean isNotEmpty(Collection<?> col) {
        try {
            return !isEmpty(col);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    public static boolean isEmpty(Object[] array) {
        try {
            return array == null || array.length == 0;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    public static boolean isNotEmpty(Object[] array) {
        try {
            return !isEmpty(array);
        } catch (RuntimeException e) {
            throw e;
        }
    }
}
