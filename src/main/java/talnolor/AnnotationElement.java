/*
 * Marker annotation kept in class files but not at run time; its empty target list means it cannot
 * be placed on declarations directly.
 */
package talnolor;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({})
public @interface AnnotationElement {
}
