// Stand-in for IntelliJ IDEA's FileType (IDEA is not served here).
package com.intellij.openapi.fileTypes;

public interface FileType {

    String getDefaultExtension();
}
