/*
 * Resolves a command-line string to a SAN model device, choosing the kind of device from the parse
 * type held by DeviceConstraints. parse(String, ...) sends each kind to its own search method.
 * Each search first tries the model class's static lookups, in an order set per kind, then falls
 * back to the inner DeviceList. DeviceList loads every stored object of that class and scans it
 * for a matching IP address, DNS name, serial number, asset number, name or WWN. The first match
 * is returned and null means no match; the logical-unit-provider kind chains the bridge, storage
 * and attached-device searches.
 */
package com.hp.sanmgr.cs.clui.parsers.model;

import com.hp.clay.StorableIterator;
import com.hp.clay.StorableObject;
import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.parsers.AbstractParameterParser;
import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;
import com.hp.sanmgr.cs.util.syntax.parsers.Translator;
import com.hp.sanmgr.model.AttachedDevice;
import com.hp.sanmgr.model.Bridge;
import com.hp.sanmgr.model.Device;
import com.hp.sanmgr.model.InterconnectDevice;
import com.hp.sanmgr.model.IpAdapter;
import com.hp.sanmgr.model.LogicalUnitProvider;
import com.hp.sanmgr.model.NASDevice;
import com.hp.sanmgr.model.StorageDevice;

import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 * Holds no state beyond the locale passed to the superclass; every search builds its own
 * DeviceList, so each lookup sees the stored objects as they are at call time.
 */
public class DeviceParser extends AbstractParameterParser {

    /**
     * Instantiate a new device parser for the given locale.
     *
     * @param l the desired locale for the parser
     */
    public DeviceParser(Locale l) {
        super(l);
    }

    /** {@inheritDoc} */
    public String getTypeToken() {
        return "deviceParser";
    }

    /** {@inheritDoc} */
    public Constraints parse(PropertyDB spec, Translator xl) {
        // The spec is only wrapped here; how it maps to a parse type and to validity is decided
        // inside DeviceConstraints.
        return new DeviceConstraints(spec);
    }

    /** {@inheritDoc} */
    public Object parse(String s, Constraints constraints, Parameters soFar) {

        // A Constraints of any other type, or an invalid DeviceConstraints, gives null rather than
        // an exception, the same result as a string that matches no device.
        if (!(constraints instanceof DeviceConstraints)) {
            return null;
        }

        DeviceConstraints dfc = (DeviceConstraints) constraints;
        if (!dfc.isValid()) {
            return null;
        }

        Object device = null;
        // A parse type matching none of the cases falls to the default branch and leaves device
        // null.
        int parseType = dfc.getParseType();

        switch (parseType) {
            case DeviceConstraints.BRIDGE : // Bridges
                device = this.searchBridge(s);

                break;

            case DeviceConstraints.INTERCONNECT_DEVICE : // Interconnect devices
                device = this.searchIcDevice(s);

                break;

            case DeviceConstraints.NAS_DEVICE : // NAS devices
                device = this.searchNasDevice(s);

                break;

            case DeviceConstraints.STORAGE_DEVICE : // Storage devices
                device = this.searchStorageDevice(s);

                break;

            case DeviceConstraints.LOGICAL_UNIT_PROVIDER : // Logical unit providers
                // There is no break after this case, so control falls into the default branch;
                // that branch only breaks, so the result found here is kept.
                device = this.searchLUPs(s);

            default :
                break;
        }

        // Null here covers invalid constraints, an unhandled parse type and a string that matched
        // no device alike.
        return device;
    }

    /**
     * Search through Bridges, Storage, and finally attached devices.
     *
     * @param stringValue The string used to look up the device.
     *
     * @return A device, if found.
     */
    private Object searchLUPs(String stringValue) {
        // The order sets precedence: a value matching both a bridge and a storage device resolves
        // to the bridge, and attached devices are tried only after both other kinds miss.
        Object retVal = null;

        //Search Bridges
        retVal = this.searchBridge(stringValue);

        if (retVal != null) {
            return retVal;
        }

        // Search for storage
        retVal = this.searchStorageDevice(stringValue);

        if (retVal != null) {
            return retVal;
        }

        // Search for attached devices
        retVal = this.searchAttachedDevice(stringValue);

        return retVal;
    }

    /**
     * The static lookups run by asset number, name, unique id and WWN; after that, one loaded list
     * of interconnect devices serves both the IP/DNS scan and the serial-number scan.
     */
    private Object searchIcDevice(String stringValue) {
        InterconnectDevice icd = InterconnectDevice.getInterconnectDeviceByAssetNumber(stringValue);

        if (icd == null) {
            icd = InterconnectDevice.getInterconnectDeviceByName(stringValue);

            if (icd == null) {
                icd = InterconnectDevice.getInterconnectDeviceByUniqueId(stringValue);

                if (icd == null) {
                    icd = InterconnectDevice.getInterconnectDeviceByWwn(stringValue);
                }
            }
        }

        // The list stays null until every static lookup has missed, so the full load of
        // interconnect devices happens only when it is needed.
        DeviceList deviceList = null;

        if (icd == null) {
            deviceList = new DeviceList("com.hp.sanmgr.model.InterconnectDevice");
            // findByIP_DNS is declared to return Device, so its result is cast back to
            // InterconnectDevice.
            icd = (InterconnectDevice) deviceList.findByIP_DNS(stringValue);
        }

        // deviceList is created only in the block above, and this line runs only when icd is still
        // null, so deviceList is non-null here.
        if (icd == null) {
            icd = (InterconnectDevice) deviceList.findBySerialNumber(stringValue);
        }

        return icd;
    }

    /**
     * Attempt to find a bridge with the given value.
     *
     * @param stringValue The value used for the lookup.
     *
     * @return A Bridge, if found.
     */
    private Object searchBridge(String stringValue) {
        // All five identity lookups (asset number, name, unique id, WWN, serial number) are static
        // calls; only the IP/DNS match needs a scan of the loaded bridges, and that scan runs only
        // after all five miss.
        Bridge bridge = Bridge.getBridgeByAssetNumber(stringValue);

        if (bridge == null) {
            bridge = Bridge.getBridgeByName(stringValue);

            if (bridge == null) {
                bridge = Bridge.getBridgeByUniqueId(stringValue);

                if (bridge == null) {
                    bridge = Bridge.getBridgeByWwn(stringValue);

                    if (bridge == null) {
                        bridge = Bridge.getBridgeBySerialNumber(stringValue);
                    }
                }
            }
        }

        if (bridge == null) {
            DeviceList deviceList = new DeviceList("com.hp.sanmgr.model.Bridge");
            bridge = (Bridge) deviceList.findByIP_DNS(stringValue);
        }

        return bridge;
    }

    /**
     * Search through all the storageDevices.
     *
     * @param stringValue The string used to look up the device.
     *
     * @return A device, if found.
     */
    private Object searchStorageDevice(String stringValue) {
        // The static lookups run by asset number, name, serial number and unique id; the IP/DNS
        // scan comes next, and WWN is matched last, also by scanning.
        StorageDevice sd = StorageDevice.getStorageDeviceByAssetNumber(stringValue);

        if (sd == null) {
            sd = StorageDevice.getStorageDeviceByName(stringValue);

            if (sd == null) {
                sd = StorageDevice.getStorageDeviceBySerialNumber(stringValue);

                if (sd == null) {
                    sd = StorageDevice.getStorageDeviceByUniqueId(stringValue);
                }
            }
        }

        DeviceList deviceList = null;

        if (sd == null) {
            // Each fallback scan builds its own DeviceList, so when both scans run, the storage
            // devices are loaded twice.
            deviceList = new DeviceList("com.hp.sanmgr.model.StorageDevice");

            Object tempObj = deviceList.findByIP_DNS(stringValue);

            // sd is assigned only on a hit, so on a miss it stays null and the WWN scan below
            // still runs.
            if (tempObj != null) {
                sd = (StorageDevice) tempObj;
            }
        }

        if (sd == null) {
            deviceList = new DeviceList("com.hp.sanmgr.model.StorageDevice");

            // findByWwn returns null without scanning when the first loaded object is not a
            // LogicalUnitProvider.
            Object tempObj = deviceList.findByWwn(stringValue);

            if (tempObj != null) {
                sd = (StorageDevice) tempObj;
            }
        }

        return sd;
    }

    /**
     * Attempt to find a Nas device with the given device value
     */
    private Object searchNasDevice(String stringValue) {
        // Unlike the other searches, name is tried before asset number, and serial number is
        // matched by scanning the loaded list rather than by a static lookup.
        NASDevice nd = NASDevice.getNASDeviceByName(stringValue);

        if (nd == null) {
            nd = NASDevice.getNASDeviceByAssetNumber(stringValue);

            if (nd == null) {
                nd = NASDevice.getNASDeviceByUniqueId(stringValue);
            }
        }

        DeviceList dl = null;

        if (nd == null) {
            dl = new DeviceList("com.hp.sanmgr.model.NASDevice");
            // Built only after all three static lookups miss.
            nd = (NASDevice) dl.findBySerialNumber(stringValue);
        }

        if (nd == null) {
            // dl is always set here, because the block above runs whenever nd is null.
            nd = (NASDevice) dl.findByIP_DNS(stringValue);
        }

        return nd;
    }

    /**
     * Attempt to find an attached device with the given device value
     */
    private Object searchAttachedDevice(String stringValue) {
        // Only unique id and WWN have static lookups here; the other four keys are scanned in a
        // single loaded list, in the order asset number, name, serial number and IP/DNS, returning
        // on the first hit.
        AttachedDevice ad = AttachedDevice.getAttachedDeviceByUniqueId(stringValue);

        if (ad != null) {
            return ad;
        }

        ad = AttachedDevice.getAttachedDeviceByWwn(stringValue);

        if (ad != null) {
            return ad;
        }

        DeviceList dl = new DeviceList("com.hp.sanmgr.model.AttachedDevice");
        ad = (AttachedDevice) dl.findByAssetNumber(stringValue);

        if (ad != null) {
            return ad;
        }

        ad = (AttachedDevice) dl.findByName(stringValue);

        if (ad != null) {
            return ad;
        }

        ad = (AttachedDevice) dl.findBySerialNumber(stringValue);

        if (ad != null) {
            return ad;
        }

        ad = (AttachedDevice) dl.findByIP_DNS(stringValue);

        return ad;
    }

    //
    // Inner Classes
    //
    private class DeviceList {

        //
        // Instance Variables
        //
        private Vector deviceList = null;
        /**
         * Each find method reassigns this cursor before it scans, so no position carries over from
         * one call to the next.
         */
        private Enumeration deviceEnum = null;

        //
        // Constructors
        //
        public DeviceList(String classname) {
            // Loads every stored object for the class name once; every find method scans this same
            // snapshot, and a null result makes each of them return null.
            deviceList = StorableObject.loadAll(classname);
        }

        //
        // Instance Methods
        //

        // Find a device by the IP_DNS parameter
        protected Device findByIP_DNS(String stringValue) {
            // Returns the first device in load order that has any IP adapter whose IP address or
            // DNS name equals the value exactly, using a case-sensitive compareTo.
            if (deviceList == null) {
                return null;
            }

            Device device = null;
            deviceEnum = deviceList.elements();

            while (deviceEnum.hasMoreElements()) {
                device = (Device) deviceEnum.nextElement();

                StorableIterator si = device.getIpAdaptersIterator();

                while (si.hasNext()) {
                    try {
                        IpAdapter ipA = (IpAdapter) si.next();

                        // The IP address is checked before the DNS name, and a null field on
                        // either is skipped rather than compared.
                        if ((ipA.getIpAddress() != null) && (stringValue.compareTo(ipA.getIpAddress()) == 0)) {
                            // The adapter iterator is closed before an early return, as it is
                            // after each device below.
                            si.close();

                            return device;
                        } else if ((ipA.getDnsName() != null) && (stringValue.compareTo(ipA.getDnsName()) == 0)) {
                            si.close();

                            return device;
                        }
                    } catch (NullPointerException npe) {

                        // Couldn't find it.  Try the next one
                        System.err.println("NPE in DeviceParser:" + npe);
                        // The exception is printed and the loop moves on to the next adapter of
                        // the same device, so one failing adapter does not end the search.
                        npe.printStackTrace();
                    }
                }

                // Closes the adapter iterator of each device whose adapters gave no match, before
                // moving on to the next device.
                si.close();
            }

            return null;
        }

        // Find a device by its Name
        protected Device findByName(String stringValue) {
            if (deviceList == null) {
                return null;
            }

            deviceEnum = deviceList.elements();

            Device device = null;

            while (deviceEnum.hasMoreElements()) {
                device = (Device) deviceEnum.nextElement();

                // The match is exact and case-sensitive, and the first device in load order wins.
                if (stringValue.compareTo(device.getName()) == 0) {
                    return device;
                }
            }

            return null;
        }

        // Find a device by its Serial Number
        protected Device findBySerialNumber(String stringValue) {
            if (deviceList == null) {
                return null;
            }

            deviceEnum = deviceList.elements();

            Device device = null;

            while (deviceEnum.hasMoreElements()) {
                device = (Device) deviceEnum.nextElement();

                String serialNumber = device.getSerialNumber();

                // A device with no serial number is skipped rather than compared.
                if ((serialNumber != null) && (stringValue.compareTo(serialNumber) == 0)) {
                    return device;
                }
            }

            return null;
        }

        // Find a device by its Asset Number
        protected Device findByAssetNumber(String stringValue) {
            if (deviceList == null) {
                return null;
            }

            deviceEnum = deviceList.elements();

            Device device = null;

            while (deviceEnum.hasMoreElements()) {
                device = (Device) deviceEnum.nextElement();

                String assetNumber = device.getAssetNumber();

                // A device with no asset number is skipped rather than compared.
                if ((assetNumber != null) && (stringValue.compareTo(assetNumber) == 0)) {
                    return device;
                }
            }

            return null;
        }

        // Find a device by its WWN
        protected Device findByWwn(String stringValue) {
            if (deviceList == null) {
                return null;
            }

            deviceEnum = deviceList.elements();

            Device device = null;

            // Only logical unit providers carry a WWN
            if (deviceEnum.hasMoreElements()) {
                // Only the first loaded object is checked. If it is not a LogicalUnitProvider,
                // null is returned without a scan; an empty list skips this check, and the scan
                // below then finds nothing.
                device = (Device) deviceEnum.nextElement();

                if (!(device instanceof LogicalUnitProvider)) {
                    return null;
                }
            }

            // A fresh enumeration is needed because the check above consumed the first element,
            // which must also be scanned.
            deviceEnum = deviceList.elements();

            LogicalUnitProvider lup = null;

            while (deviceEnum.hasMoreElements()) {
                // Each element is cast to LogicalUnitProvider on the basis of the class check made
                // on the first element above.
                lup = (LogicalUnitProvider) deviceEnum.nextElement();

                String wwName = lup.getWwn();

                if ((wwName != null) && (stringValue.compareTo(wwName) == 0)) {
                    return (Device) lup;
                }
            }

            return null;
        }
    }
}
