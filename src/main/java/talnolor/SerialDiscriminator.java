/*
 * Runtime-retained annotation for types that carries one discriminator string, readable through
 * reflection.
 */
package talnolor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface SerialDiscriminator {
    String discriminator();
}
