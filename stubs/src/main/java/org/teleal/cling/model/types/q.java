// Stand-in for Cling's ServiceType (obfuscated as types.q): a UPnP service type, namespace and name.
package org.teleal.cling.model.types;

public class q {

    private final String namespace;
    private final String type;

    public q(String namespace, String type) {
        this.namespace = namespace;
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof q && namespace.equals(((q) other).namespace) && type.equals(((q) other).type);
    }

    @Override
    public int hashCode() {
        return namespace.hashCode() * 31 + type.hashCode();
    }
}
