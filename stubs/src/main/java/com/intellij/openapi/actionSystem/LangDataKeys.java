// Stand-in for IntelliJ IDEA's LangDataKeys (IDEA is not served here): the editor key alone.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.editor.Editor;

public class LangDataKeys {

    public static final DataKey<Editor> EDITOR = DataKey.create("editor");
}
