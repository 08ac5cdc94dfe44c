// Stand-in for IntelliJ IDEA's LicensingFacade (IDEA is not served here). INSTANCE stays null: no licence and no
// trial, so every product is unpaid. Only test code sets INSTANCE.
package com.intellij.ui;

public class LicensingFacade {

    public static volatile LicensingFacade INSTANCE;

    public static LicensingFacade getInstance() {
        return INSTANCE;
    }

    public String getConfirmationStamp(String productCode) {
        return null;
    }
}
