/*
 * Runtime-retained, documented type annotation with no members, usable on any type use or type
 * parameter and meta-annotated with TypeAnnotationMarker.
 */
package app.typeannotations2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import app.typemeta.TypeAnnotationMarker;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@TypeAnnotationMarker
public @interface GenericMarker {
}
