import java.util.Set;

/**
 * The statement tags of a mapper XML.
 */
public class XmlTagNames {

    public static final Set<String> names = Set.of("select", "insert", "update", "delete");
}
