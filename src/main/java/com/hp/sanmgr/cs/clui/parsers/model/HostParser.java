/*
 * Resolves a string to a Host by trying its name, IP address, Ruid and unique id in that order,
 * returning the first non-null result. The parser is its own constraints object and accepts any
 * value.
 */
package com.hp.sanmgr.cs.clui.parsers.model;

import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.parsers.AbstractParameterParser;
import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;
import com.hp.sanmgr.cs.util.syntax.parsers.Translator;
import com.hp.sanmgr.model.Host;

import java.util.Locale;

/**
 * A parameter parser that looks up hosts
 *
 */
public class HostParser extends AbstractParameterParser implements Constraints {
    public HostParser(Locale l) {
        super(l);
    }

    public String getTypeToken() {
        return "hostParser";
    }

    public Constraints parse(PropertyDB spec, Translator xl) {
        return this;
    }

    public Object parse(String s, Constraints c, Parameters soFar) {
        Host h = null;

        // We can lookup by name, IPAddress, Ruid and UniqueId
        h = Host.getHostByName(s);

        if (h != null) {
            return h;
        }

        h = Host.getByIpAddress(s);

        if (h != null) {
            return h;
        }

        h = Host.getHostByRuid(s);

        if (h != null) {
            return h;
        }

        h = Host.getHostByUniqueId(s);

        if (h != null) {
            return h;
        }

        // This line is reached only when all four lookups returned null, so it returns null.
        return h;
    }

    public boolean isValid(Object o) {
        return true;
    }
}
