// Stand-in for IntelliJ IDEA's PersistentStateComponent (IDEA is not served here).
package com.intellij.openapi.components;

public interface PersistentStateComponent<T> {

    T getState();

    void loadState(T state);
}
