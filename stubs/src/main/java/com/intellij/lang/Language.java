// Stand-in for IntelliJ IDEA's Language (IDEA is not served here).
package com.intellij.lang;

public abstract class Language {
}
