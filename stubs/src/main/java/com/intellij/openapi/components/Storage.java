// Stand-in for IntelliJ IDEA's Storage annotation (IDEA is not served here).
package com.intellij.openapi.components;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Storage {

    String value();
}
