/*
 * Stores per-project plugin settings in sqlRestore.xml through the platform's persistence. The
 * platform reads the Values bean via getState and hands a saved one back through loadState. The
 * static helpers look up the project's service and read or write fields of its current Values
 * directly. A change is therefore seen at once by every caller and saved with the bean.
 */
import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;
import com.intellij.openapi.project.Project;

/**
 * Per-project settings: the markers of the two log lines, the format flag,
 * the running number of restored statements and the navigation flag.
 */
@State(name = "ProjectSettings", storages = @Storage("sqlRestore.xml"))
public class ProjectSettings implements PersistentStateComponent<ProjectSettings.Values> {

    /**
     * The public fields with defaults form the persisted bean. format and navigation act as 0/1
     * flags: format 1 lays SQL out, and navigation 0 turns the Java markers off. counter is the
     * number for the next restored statement, starting at 1.
     */
    public static class Values {
        public String startMarker = "Preparing:";
        public String endMarker = "Parameters:";
        public int format = 0;
        public int counter = 1;
        public int navigation = 1;
    }

    private Values values = new Values();

    @Override
    public Values getState() {
        return values;
    }

    @Override
    public void loadState(Values state) {
        // This replaces the whole bean, so a Values object fetched before loading no longer
        // reflects the settings.
        values = state;
    }

    private static Values of(Project project) {
        return project.getService(ProjectSettings.class).getState();
    }

    public static String getStartMarker(Project project) {
        return of(project).startMarker;
    }

    public static String getEndMarker(Project project) {
        return of(project).endMarker;
    }

    public static int getFormat(Project project) {
        return of(project).format;
    }

    public static void setFormat(Project project, int format) {
        of(project).format = format;
    }

    public static int getCounter(Project project) {
        return of(project).counter;
    }

    public static void setCounter(Project project, int counter) {
        of(project).counter = counter;
    }

    public static int getNavigation(Project project) {
        return of(project).navigation;
    }
}
