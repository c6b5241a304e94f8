/*
 * Declares ComponentName2, an annotation for types that keeps one required string value in the
 * class file.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE}) @Retention(RetentionPolicy.CLASS) public @interface ComponentName2
{
	String value();
}
