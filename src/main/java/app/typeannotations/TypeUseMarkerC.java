/*
 * Declares a documented, runtime-retained annotation with no elements, usable on type uses and
 * type parameters, and meta-annotated with TypeQualifier.
 */
package app.typeannotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import metaqualifiers.TypeQualifier;

@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@TypeQualifier
public @interface TypeUseMarkerC {
}
