// Stand-in for IntelliJ IDEA's DumbAware marker (IDEA is not served here).
package com.intellij.openapi.project;

public interface DumbAware {
}
