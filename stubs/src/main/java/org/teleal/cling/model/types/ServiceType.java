// Stand-in for Cling's ServiceType: a UPnP service type, namespace and name.
package org.teleal.cling.model.types;

public class ServiceType {

    private final String namespace;
    private final String type;

    public ServiceType(String namespace, String type) {
        this.namespace = namespace;
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        // Matches namespace and name only; Cling's ServiceType also compares the version.
        return other instanceof ServiceType && namespace.equals(((ServiceType) other).namespace) && type.equals(((ServiceType) other).type);
    }

    @Override
    public int hashCode() {
        return namespace.hashCode() * 31 + type.hashCode();
    }
}
