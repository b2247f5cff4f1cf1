/*
 * A modifier element whose implementations expose their semantics configuration as config.
 */
package semantics

import ui.Modifier

public interface SemanticsScope : Modifier.Element {
    public val config: SemanticsConfiguration
}
