/*
 * Checks both licence answers against stamps set through PaidLicence. Without a facade neither is
 * enabled, an eval stamp enables only the fallback, and a key stamp only the primary.
 */
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PluginCheckerTest {

    @AfterEach
    void unpay() {
        // Resets the facade to none after each test, which refusesWithoutAFacade relies on
        // whatever order tests run in.
        PaidLicence.clear();
    }

    @Test
    void refusesWithoutAFacade() {
        assertFalse(PluginChecker.isPrimaryEnabled());
        assertFalse(PluginChecker.isFallbackEnabled());
    }

    @Test
    void acceptsATrialOnlyAsTheFallback() {
        PaidLicence.set("eval:test");
        assertFalse(PluginChecker.isPrimaryEnabled());
        assertTrue(PluginChecker.isFallbackEnabled());
    }

    @Test
    void acceptsAKeyAsThePrimary() {
        PaidLicence.set("key:test");
        assertTrue(PluginChecker.isPrimaryEnabled());
        assertFalse(PluginChecker.isFallbackEnabled());
    }
}
