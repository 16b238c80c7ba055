// Replacement for the jcore server framework: a framework that also describes its service.
package com.hp.jcore.framework;

import com.hp.jcore.util.ProfileDictionary;

public class ServerFramework extends LocalFramework {
    private final ServiceDescriptor descriptor;

    public ServerFramework(ProfileDictionary profile, ServiceDescriptor descriptor) {
        super(profile);
        this.descriptor = descriptor;
    }

    public ServiceDescriptor getServiceDescriptor() {
        return descriptor;
    }
}
