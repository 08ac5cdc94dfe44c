import com.intellij.ui.LicensingFacade;

/**
 * Test code only: sets the IDE's licensing facade to answer with the given stamp for the plugin's product code.
 */
class PaidLicence {

    static void set(String stamp) {
        LicensingFacade.INSTANCE = new LicensingFacade() {
            @Override
            public String getConfirmationStamp(String productCode) {
                return PluginChecker.PRODUCT_CODE.equals(productCode) ? stamp : null;
            }
        };
    }

    static void clear() {
        LicensingFacade.INSTANCE = null;
    }
}
