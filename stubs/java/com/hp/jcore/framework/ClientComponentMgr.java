// Replacement for the jcore client component manager: the components of another host's service,
// as a connection to that host reaches them (in process, see SharedJCoreConnection).
package com.hp.jcore.framework;

public class ClientComponentMgr extends ComponentMgr {
    public ClientComponentMgr(LocalFramework framework) {
        super(framework);
    }
}
