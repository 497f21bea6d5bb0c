// Stand-in for Cling's UDAServiceType (obfuscated as types.v): a service type in the schemas-upnp-org namespace.
package org.teleal.cling.model.types;

public class v extends q {

    public v(String type) {
        super("schemas-upnp-org", type);
    }
}
