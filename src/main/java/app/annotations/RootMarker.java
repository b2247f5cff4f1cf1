/*
 * Runtime-retained, documented marker annotation with no members; it carries AnnotationBase and is
 * placed on HandlerMarker and ProviderMarker.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.meta.AnnotationBase;

@AnnotationBase
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface RootMarker {
}
