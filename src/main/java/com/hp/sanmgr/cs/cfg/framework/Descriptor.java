package com.hp.sanmgr.cs.cfg.framework;

import java.io.Serializable;

/**
 * Identifies a configuration. Descriptors are equal when their texts are.
 */
public interface Descriptor extends Serializable {
}
