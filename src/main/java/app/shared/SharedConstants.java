/*
 * Holds one shared t_2 instance, built once with the argument 1.
 */
package app.shared;

import H0.t_2;

public abstract class SharedConstants {
    public static final t_2 SHARED_VALUE = new t_2(1);
}
