// Stand-in for IntelliJ IDEA's DataKey (IDEA is not served here): a typed name of a piece of context data.
package com.intellij.openapi.actionSystem;

public final class DataKey<T> {

    private final String name;

    private DataKey(String name) {
        this.name = name;
    }

    public static <T> DataKey<T> create(String name) {
        return new DataKey<>(name);
    }
}
