// Stand-in for the licensing engine: always refuses; it licenses nothing, adds no licence, holds none.
package com.hp.sanmgr.cs.le;

import java.util.Vector;

public class LicensingEngine implements LicensingServerIF, LocalLicensingServerIF {
    public float getComplianceLevel(String componentId) {
        return 0;
    }

    public int addLicense(String license) {
        return 1;
    }

    public LicenseData getInstantOnLicense(boolean reEvaluate) {
        return null;
    }

    public Vector getExpiringLicenses(boolean flag, boolean reEvaluate) {
        return new Vector();
    }

    public Vector getPermanentLicenses(boolean reEvaluate) {
        return new Vector();
    }
}
