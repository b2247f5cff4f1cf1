/*
 * Runtime-retained, documented marker annotation with no members, meta-annotated with both
 * ExtensionMarker and AnnotationMixin.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.meta.AnnotationMixin;

@ExtensionMarker
@AnnotationMixin
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ComponentMarker {
}
