/*
 * Reports a fixed platform target: getCurrentTarget always returns the literal "fabric".
 */
package architectury_inject_fast_inventory_common_d515a2e762fa4684abd5ac971745d039_59a03f7593baf639346da2203141638ad82f4369e577b5196dcfd7703adbf358fastinventorycommon100devjar;

/**
 * Reports the platform this build targets.
 */
public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
