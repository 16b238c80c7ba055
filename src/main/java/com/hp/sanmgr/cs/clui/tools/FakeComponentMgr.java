/*
 * Local component manager wired to a fake framework and fake property database, used by the syntax
 * validator.
 */
package com.hp.sanmgr.cs.clui.tools;

import com.hp.jcore.framework.LocalComponentMgr;

class FakeComponentMgr extends LocalComponentMgr {
    public FakeComponentMgr() {
        super(new FakeFramework(), new FakePropertyDB());
    }
}
