import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.ToggleAction;
import com.intellij.openapi.project.DumbAware;

class ProjectToggleAction extends ToggleAction implements DumbAware {

    public ProjectToggleAction(ActionFlags actionFlags) {
        super(label, label, Icons.TOGGLE);
        owner = actionFlags;
    }

    @Override
    public boolean isSelected(AnActionEvent e) {
        return ProjectSettings.getFormat(e.getProject()) == 1;
    }

    // Flips the stored per-project state regardless of the requested value.
    @Override
    public void setSelected(AnActionEvent e, boolean state) {
        ProjectSettings.setFormat(e.getProject(), ProjectSettings.getFormat(e.getProject()) ^ 1);
    }

    private static final String label;

    final ActionFlags owner;

    static {
        label = decode("sV+\u0001Sx}fh\u0015");
    }

    // XORs each character with a repeating seven-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 53;
                    break;
                case 1:
                    key = 57;
                    break;
                case 2:
                    key = 89;
                    break;
                case 3:
                    key = 108;
                    break;
                case 4:
                    key = 50;
                    break;
                case 5:
                    key = 12;
                    break;
                default:
                    key = 93;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
