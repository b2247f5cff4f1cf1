/*
 * Runtime-retained, documented marker annotation with no members, meta-annotated with
 * ClientMarker.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@ClientMarker
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface TargetMarker {
}
