/*
 * Exposes a permission-name constant scoped to this app's package.
 */
package id.ukm.asc.ebbq;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "id.ukm.asc.ebbq.permission.C2D_MESSAGE";
    }
}
