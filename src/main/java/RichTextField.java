import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LanguageTextField;

import javax.swing.JFrame;

/**
 * A multi-line text field of the given language, for a window of the plugin.
 */
public class RichTextField extends LanguageTextField {

    public RichTextField(JFrame owner, Language language, Project project, String value) {
        super(language, project, value, false);
    }
}
