import com.intellij.openapi.util.IconLoader;

import javax.swing.Icon;

/**
 * The plugin's icons (blank placeholders until there is art).
 */
public class Icons {

    public static final Icon COLLECT = IconLoader.getIcon("/icons/collect.png", Icons.class);
    public static final Icon BEAN_ICON = IconLoader.getIcon("/icons/bean.png", Icons.class);
    public static final Icon TOGGLE = IconLoader.getIcon("/icons/toggle.png", Icons.class);
}
