/*
 * Local framework created over a newly constructed profile dictionary, used by the fake component
 * manager.
 */
package com.hp.sanmgr.cs.clui.tools;

import com.hp.jcore.framework.LocalFramework;
import com.hp.jcore.util.ProfileDictionary;

class FakeFramework extends LocalFramework {
    public FakeFramework() {
        super(new ProfileDictionary());
    }
}
