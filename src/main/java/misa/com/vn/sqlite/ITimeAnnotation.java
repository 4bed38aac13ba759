package misa.com.vn.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Chú thích cho các field là ngày, giờ trong entity
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ITimeAnnotation {
    // When true, the date-and-time parser is used; otherwise the date-only one.
    boolean isDateTime() default false;
}
