/*
 * Marker annotation kept at runtime, so reflection can find the fields it is placed on.
 */
package jp.co.fenrovex.bsd.ad.sdk.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PersistedField {

}
