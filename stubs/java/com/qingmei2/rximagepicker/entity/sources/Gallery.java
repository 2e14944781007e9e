// Stand-in for RxImagePicker's @Gallery (not served here): marks a picker method that opens a
// gallery screen.
package com.qingmei2.rximagepicker.entity.sources;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Gallery {

    Class<?> componentClazz();

    boolean openAsFragment() default true;
}
