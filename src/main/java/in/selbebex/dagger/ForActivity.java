/*
 * Runtime-retained javax.inject qualifier usable on parameters, fields, constructors and methods,
 * giving a binding of some type a distinct graph key.
 */
package in.selbebex.dagger;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.CONSTRUCTOR, ElementType.METHOD})
public @interface ForActivity {
}
