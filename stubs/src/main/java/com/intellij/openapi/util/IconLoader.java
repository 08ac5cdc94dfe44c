// Stand-in for IntelliJ IDEA's IconLoader (IDEA is not served here): an icon from a resource of the class.
package com.intellij.openapi.util;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IconLoader {

    public static Icon getIcon(String path, Class<?> aClass) {
        URL url = aClass.getResource(path);
        if (url == null) {
            throw new IllegalArgumentException("icon not found: " + path);
        }
        return new ImageIcon(url);
    }
}
