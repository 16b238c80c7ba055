package com.hp.sanmgr.cs.cfg.framework;

/**
 * A configuration made from its descriptor alone, with no properties until they are put.
 */
public class DefaultConfiguration extends Configuration {

    public DefaultConfiguration(Descriptor descriptor) {
        super(descriptor);
    }
}
