/*
 * Runtime-visible annotation for types and type uses that names a serializer class;
 * KSerializer.class itself is the value read back when none is given.
 */
package talnolor;

import java.lang.annotation.Documented;
import kotlinx.serialization.KSerializer;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.TYPE, ElementType.TYPE_USE})
@Retention(RetentionPolicy.RUNTIME)
public @interface TypeAnnotation
{
    Class <? extends KSerializer> with() default KSerializer.class;
}
