/*
 * Resolves a string to one logical unit of a host given earlier on the same command. parse takes
 * the first Host value among the parameters parsed so far, using element 0 of any indexed
 * parameter. It then loads that host's logical units and returns the first whose device file,
 * hardware path, path, database id or unique id equals the string. With no earlier Host parameter,
 * or no matching unit, the result is null.
 */
package com.hp.sanmgr.cs.clui.parsers.model;

import com.hp.clay.StorableList;
import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.parsers.AbstractParameterParser;
import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;
import com.hp.sanmgr.cs.util.syntax.parsers.Translator;
import com.hp.sanmgr.model.Host;
import com.hp.sanmgr.model.HostLogicalUnit;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;

/**
 * A parameter parser that understands host luns
 *
 *
 */
public class HostLunParameterParser extends AbstractParameterParser {
    public HostLunParameterParser(Locale l) {
        super(l);
    }

    public String getTypeToken() {
        return "hostLun";
    }

    public Constraints parse(PropertyDB spec, Translator xl) {
        return new HostLunConstraints();
    }

    public Object parse(String s, Constraints c, Parameters soFar) {
        Object h = null;
        HostLogicalUnit lun = null;

        // If no parameter holds a Host, h ends as the last value examined, and the instanceof
        // check below rejects it.
        Enumeration e = soFar.names();

        // Use the first host among the parameters parsed so far
        while (e.hasMoreElements()) {
            String name = (String) e.nextElement();

            if (!soFar.isIndexed(name)) {
                h = soFar.get(name);
            } else {
                h = soFar.get(name, 0);
            }

            if (h instanceof Host) {
                break;
            }
        }

        if (h != null) {
            if (h instanceof Host) {
                StorableList hlunList = ((Host) h).loadHostLogicalUnits();

                if ((hlunList != null) && (hlunList.size() > 0)) {
                    Iterator it = hlunList.iterator();

                    // The loop stops as soon as lun is set; each continue skips the remaining keys
                    // of the matched unit and goes back to this test.
                    while ((lun == null) && it.hasNext()) {
                        HostLogicalUnit nextLun = (HostLogicalUnit) it.next();
                        String deviceFile = nextLun.getDeviceFile();

                        // Keys are compared in a fixed order with exact, case-sensitive equals. A
                        // string equal to one unit's path and to another unit's device file picks
                        // whichever of those units comes first in the list.
                        if ((deviceFile != null) && deviceFile.equals(s)) {
                            lun = nextLun;

                            continue;
                        }

                        String hwPath = nextLun.getHwPath();

                        if ((hwPath != null) && hwPath.equals(s)) {
                            lun = nextLun;

                            continue;
                        }

                        String  path = nextLun.getPath();

                        if ((path != null) && path.equals(s)) {
                            lun = nextLun;

                            continue;
                        }

                        // The database id is compared through its string form.
                        String dbid = nextLun.getDbid().toString();

                        if ((dbid != null) && dbid.equals(s)) {
                            lun = nextLun;

                            continue;
                        }

                        String uniqueId = nextLun.getUniqueId();

                        if ((uniqueId != null) && uniqueId.equals(s)) {
                            lun = nextLun;
                        }
                    }
                }
            }
        }

        return lun;
    }
}
