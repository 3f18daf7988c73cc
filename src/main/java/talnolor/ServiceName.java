/*
 * Attaches a service name to a type. CLASS retention keeps it in the class file but not for
 * runtime reflection.
 */
package talnolor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface ServiceName {
    String value();
}
