/*
 * An a_2 subtype with no fields or behavior of its own.
 */
package app.diskcache;

import E4.a_2;

public final class EmptyConfig extends a_2 {
}
