// Stand-in for Cling's UDAServiceType: a service type in the schemas-upnp-org namespace.
package org.teleal.cling.model.types;

public class UDAServiceType extends ServiceType {

    public UDAServiceType(String type) {
        super("schemas-upnp-org", type);
    }
}
