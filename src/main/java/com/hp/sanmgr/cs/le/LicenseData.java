package com.hp.sanmgr.cs.le;

import java.io.Serializable;

/**
 * One licence as the licensing engine reports it: feature, formatted expiration date and the
 * storage capacity it covers. Equal values are the same licence, also after a trip over RMI.
 */
public class LicenseData implements Serializable {
    private final String featureName;
    private final String expirationDate;
    private final int licenseStorageCapacity;

    public LicenseData(String featureName, String expirationDate, int licenseStorageCapacity) {
        this.featureName = featureName;
        this.expirationDate = expirationDate;
        this.licenseStorageCapacity = licenseStorageCapacity;
    }

    public String getFeatureName() {
        return featureName;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public int getLicenseStorageCapacity() {
        return licenseStorageCapacity;
    }

    public boolean equals(Object o) {
        return o instanceof LicenseData && toString().equals(o.toString());
    }

    public int hashCode() {
        return toString().hashCode();
    }

    public String toString() {
        return featureName + ";" + expirationDate + ";" + licenseStorageCapacity;
    }
}
