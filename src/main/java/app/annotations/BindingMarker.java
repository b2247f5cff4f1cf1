/*
 * Runtime-retained, documented marker annotation with no members, meta-annotated with
 * CategoryMarker.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@CategoryMarker
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface BindingMarker {
}
