/*
 * Declares a documented, runtime-retained annotation with no elements whose empty Target allows it
 * on no program element; it carries TypeQualifier, QualifierMarker and TargetlessQualifier.
 */
package app.typeannotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import metaqualifiers.QualifierMarker;
import metaqualifiers.TargetlessQualifier;
import metaqualifiers.TypeQualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
@TypeQualifier
@QualifierMarker
@TargetlessQualifier
public @interface TypeUseMarkerH {
}
