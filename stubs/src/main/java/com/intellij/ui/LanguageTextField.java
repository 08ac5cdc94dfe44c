// Stand-in for IntelliJ IDEA's LanguageTextField (IDEA is not served here): an EditorTextField for a language.
package com.intellij.ui;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;

public class LanguageTextField extends EditorTextField {

    public LanguageTextField(Language language, Project project, String value, boolean oneLineMode) {
        super(value, oneLineMode);
    }
}
