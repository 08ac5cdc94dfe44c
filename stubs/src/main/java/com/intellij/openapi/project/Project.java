// Stand-in for IntelliJ IDEA's Project (IDEA is not served here): an opened folder and its services, each made once.
package com.intellij.openapi.project;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class Project {

    private final Path basePath;
    private final Map<Class<?>, Object> services = new HashMap<>();

    public Project(Path basePath) {
        this.basePath = basePath.toAbsolutePath().normalize();
    }

    public String getName() {
        return String.valueOf(basePath.getFileName());
    }

    public String getBasePath() {
        return basePath.toString();
    }

    /**
     * Any class is created on first request, unlike IntelliJ IDEA, which gives null for a class
     * not registered as a service.
     */
    public synchronized <T> T getService(Class<T> serviceClass) {
        Object service = services.get(serviceClass);
        if (service == null) {
            try {
                try {
                    service = serviceClass.getDeclaredConstructor(Project.class).newInstance(this);
                } catch (NoSuchMethodException e) {
                    service = serviceClass.getDeclaredConstructor().newInstance();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create service " + serviceClass.getName(), e);
            }
            services.put(serviceClass, service);
        }
        return serviceClass.cast(service);
    }
}
