import com.intellij.ui.LicensingFacade;

/**
 * Licence check through the IDE's licensing facade: a paid licence gives a
 * "key:" or "stamp:" confirmation stamp for the plugin's product code, a
 * trial an "eval:" stamp.
 */
public class PluginChecker {

    public static final String PRODUCT_CODE = "PSQLRESTORE";

    private static String stamp() {
        LicensingFacade facade = LicensingFacade.getInstance();
        if (facade == null) {
            return null;
        }
        return facade.getConfirmationStamp(PRODUCT_CODE);
    }

    public static boolean isPrimaryEnabled() {
        String stamp = stamp();
        return stamp != null && (stamp.startsWith("key:") || stamp.startsWith("stamp:"));
    }

    public static boolean isFallbackEnabled() {
        String stamp = stamp();
        return stamp != null && stamp.startsWith("eval:");
    }
}
