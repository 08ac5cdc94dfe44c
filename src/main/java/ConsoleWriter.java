/*
 * Keeps one console view per project, created on the first request and reused afterwards. It
 * prints plain, coloured or warning text into that view. Every path goes through console(), so the
 * tool window and every printer share one view for a project.
 */
import com.intellij.execution.impl.ConsoleViewImpl;
import com.intellij.execution.ui.ConsoleView;
import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.openapi.editor.markup.TextAttributes;
import com.intellij.openapi.project.Project;

import java.awt.Color;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The console of each project, made on first use.
 */
public class ConsoleWriter {

    /**
     * Weak keys let an entry go once nothing else holds its project. WeakHashMap is not
     * thread-safe, which is why console() is synchronized.
     */
    private static final Map<Project, ConsoleView> consoles = new WeakHashMap<>();

    public static synchronized ConsoleView console(Project project) {
        return consoles.computeIfAbsent(project, p -> new ConsoleViewImpl(p, true));
    }

    public static void print(Project project, String text, ConsoleViewContentType type) {
        console(project).print(text, type);
    }

    public static ConsoleViewContentType attributes(Color background, Color foreground) {
        TextAttributes attributes = new TextAttributes();
        attributes.setBackgroundColor(background);
        attributes.setForegroundColor(foreground);
        // Each call makes a new content type under the same name, carrying only the two given
        // colours.
        return new ConsoleViewContentType("SQL_RESTORE", attributes);
    }

    public static void warn(Project project) {
        print(project, "A licence or a trial is needed to restore SQL.\n", ConsoleViewContentType.ERROR_OUTPUT);
    }
}
