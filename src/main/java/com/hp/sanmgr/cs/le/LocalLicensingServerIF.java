package com.hp.sanmgr.cs.le;

/**
 * The licensing engine as the CLI asks it, in process, how far a component is licensed; a level
 * above 0 lets the component's commands run.
 */
public interface LocalLicensingServerIF {
    float getComplianceLevel(String componentId);
}
