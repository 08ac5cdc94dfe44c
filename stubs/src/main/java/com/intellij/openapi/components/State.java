// Stand-in for IntelliJ IDEA's State annotation (IDEA is not served here).
package com.intellij.openapi.components;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface State {

    String name();

    Storage[] storages() default {};
}
