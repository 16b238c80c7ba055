/*
 * Resolves a port name to a Port on an infrastructure device given earlier on the same command.
 * parse takes the first InfrastructureDevice among the parameters parsed so far, using element 0
 * of any indexed parameter. It returns the first port of that device whose name equals the string,
 * ignoring case. It returns null when no such device precedes it, when the device has no ports
 * list, or when no name matches.
 */
package com.hp.sanmgr.cs.clui.parsers.model;

import com.hp.clay.StorableList;
import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.parsers.AbstractParameterParser;
import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;
import com.hp.sanmgr.cs.util.syntax.parsers.Translator;
import com.hp.sanmgr.model.InfrastructureDevice;
import com.hp.sanmgr.model.Port;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;

/**
 * CLUI port parser
 *
 */
public class InfrastructurePortParameterParser extends AbstractParameterParser {
    public InfrastructurePortParameterParser(Locale l) {
        super(l);
    }

    public String getTypeToken() {
        return "infrastructurePort";
    }

    public Constraints parse(PropertyDB spec, Translator xl) {
        return new InfrastructurePortConstraints();
    }

    public Object parse(String s, Constraints c, Parameters soFar) {
        Object d = null;
        Port port = null;

        // The search stops at the first device it finds, so with two device parameters only the
        // one earlier in names() order is used.
        Enumeration e = soFar.names();

        // Use the first infrastructure device among the parameters parsed so far
        while (e.hasMoreElements()) {
            String name = (String) e.nextElement();

            if (!soFar.isIndexed(name)) {
                d = soFar.get(name);
            } else {
                d = soFar.get(name, 0);
            }

            if (d instanceof InfrastructureDevice) {
                break;
            }
        }

        if (d != null) {
            if (d instanceof InfrastructureDevice) {
                StorableList ports = ((InfrastructureDevice) d).getPorts();

                if (ports != null) {
                    Iterator it = ports.iterator();

                    if (it != null) {
                        while (it.hasNext()) {
                            Port nextPort = (Port) it.next();

                            // equalsIgnoreCase is called on s, so a port with a null name simply
                            // fails to match.
                            if (s.equalsIgnoreCase(nextPort.getPortName())) {
                                port = nextPort;

                                break;
                            }
                        }
                    }
                }
            }
        }

        return port;
    }
}
