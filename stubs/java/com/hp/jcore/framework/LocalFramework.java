// Replacement for the jcore framework: holds the profile of the running service.
package com.hp.jcore.framework;

import com.hp.jcore.util.ProfileDictionary;

public class LocalFramework {
    private final ProfileDictionary profile;

    public LocalFramework(ProfileDictionary profile) {
        this.profile = profile;
    }

    public ProfileDictionary getProfile() {
        return profile;
    }
}
