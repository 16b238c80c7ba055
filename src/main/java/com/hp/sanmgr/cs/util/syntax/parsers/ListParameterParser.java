package com.hp.sanmgr.cs.util.syntax.parsers;

import com.hp.sanmgr.cs.util.syntax.Parameters;

import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A parser of a separated list of items ("," unless the constraints are ListConstraints naming
 * another separator). The value is a Vector of the parsed items; one rejected item, or an item
 * count outside the constraints' bounds, rejects the token.
 */
public abstract class ListParameterParser extends AbstractParameterParser {
    public ListParameterParser(Locale locale) {
        super(locale);
    }

    public abstract Object parseItem(String item, Constraints constraints, Parameters soFar);

    public Object parse(String token, Constraints constraints, Parameters soFar) {
        String separator = ",";
        Integer min = null;
        Integer max = null;
        if (constraints instanceof ListConstraints) {
            ListConstraints list = (ListConstraints)constraints;
            if (list.getSeparator() != null) {
                separator = list.getSeparator();
            }
            min = list.getMinLength();
            max = list.getMaxLength();
        }
        StringTokenizer items = new StringTokenizer(token, separator);
        int count = items.countTokens();
        if (count == 0 || (min != null && count < min.intValue()) || (max != null && count > max.intValue())) {
            return null;
        }
        Vector result = new Vector();
        while (items.hasMoreTokens()) {
            Object item = parseItem(items.nextToken().trim(), constraints, soFar);
            if (item == null) {
                return null;
            }
            result.addElement(item);
        }
        return result;
    }
}
