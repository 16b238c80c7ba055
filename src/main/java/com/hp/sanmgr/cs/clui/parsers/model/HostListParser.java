/*
 * Maps a single item of a list parameter to the IP adapter it names, matching first by IP address
 * and then by DNS name. The parser serves as its own constraints object and accepts every value.
 */
package com.hp.sanmgr.cs.clui.parsers.model;

import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;
import com.hp.sanmgr.cs.util.syntax.parsers.ConstraintsParser;
import com.hp.sanmgr.cs.util.syntax.parsers.ListParameterParser;
import com.hp.sanmgr.cs.util.syntax.parsers.Translator;
import com.hp.sanmgr.model.IpAdapter;

import java.util.Locale;

/**
 * The <i>host list parser</i>expects to be given a list of hosts.
 *
 */
public class HostListParser
        extends ListParameterParser
        implements ConstraintsParser, Constraints {

    public HostListParser(Locale l) {
        super(l);
    }

    public String getTypeToken() {
        return "hostListParser";
    }

    public Constraints parse(PropertyDB spec, Translator xl) {
        return this;
    }

    public Object parseItem(String listItem, Constraints c, Parameters soFar) {
        IpAdapter ipa = null;

        // We can lookup by IPAddress or DnsName
        ipa = IpAdapter.getFirstIpAdapterByIpAddress(listItem);

        // The DNS lookup runs only when the address lookup found nothing. Only the first adapter
        // found is returned, and an item matching neither gives null.
        if (ipa == null) {
            ipa = IpAdapter.getFirstIpAdapterByDnsName(listItem);
        }

        if (ipa == null) {
            return null;
        }

        return ipa;
    }

    public boolean isValid(Object o) {
        return true;
    }
}
