/*
 * A Cap fixed to type 2 that prints as [RoundCap].
 */
package app.geo;

public final class RoundCap extends Cap {
    public RoundCap() {
        super(2);
    }

    @Override
    public final String toString() {
        return "[RoundCap]";
    }
}
