// Stand-in for IntelliJ IDEA's PlainTextLanguage (IDEA is not served here).
package com.intellij.openapi.fileTypes;

import com.intellij.lang.Language;

public class PlainTextLanguage extends Language {

    public static final PlainTextLanguage INSTANCE = new PlainTextLanguage();
}
