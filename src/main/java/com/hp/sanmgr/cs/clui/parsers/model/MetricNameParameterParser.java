/*
 * Turns a command-line token into the stored name of a metric. The result may be filtered by
 * constraints built from a property database. parse(PropertyDB, Translator) reads four translated
 * properties and builds MetricNameConstraints only when at least one is set. parse(String, ...)
 * drops any prefix up to the last ":" and looks up the RepeatableName. It then loads the metrics
 * tied to that name. When the constraints ask for source matching, it accepts the name only if
 * some metric's source class matches a parameter parsed earlier. Every failed step gives null.
 */
package com.hp.sanmgr.cs.clui.parsers.model;

import com.hp.clay.StorableList;
import com.hp.clay.StorableObject;
import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.parsers.AbstractParameterParser;
import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;
import com.hp.sanmgr.cs.util.syntax.parsers.Translator;
import com.hp.sanmgr.model.Metric;
import com.hp.sanmgr.model.RepeatableName;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;

/**
 *  A parameter parser which handles specification of names of metrics
 *
 */
public class MetricNameParameterParser extends AbstractParameterParser {
    /**
     * Only the text after the last occurrence of this separator is looked up, so "cpu:util" is
     * searched as "util".
     */
    public static final String SUBMETRIC_SEPARATOR = ":";

    /**
     * Returned by getTypeToken as the identifier of this parser type.
     */
    private static final String TYPE_TOKEN = "metricName";

    public MetricNameParameterParser(Locale locale) {
        super(locale);
    }

    public String getTypeToken() {
        return TYPE_TOKEN;
    }

    /**
     * Returns null when all four properties are absent, and the token parse then accepts any name
     * that has at least one metric.
     */
    public Constraints parse(PropertyDB db, Translator tr) {
        Constraints metricNameConstraints = null;

        // A property counts as set when its translated value is non-null.
        String matchSource = tr.translate(db.getString(null, "matchSource"));
        String mustBeCommon = tr.translate(db.getString(null, "mustBeCommon"));
        String mustBeError = tr.translate(db.getString(null, "mustBeError"));
        String mustBeBaselineable = tr.translate(db.getString(null, "mustBeBaselineable"));

        if ((matchSource != null) ||
            (mustBeCommon != null) ||
            (mustBeError != null) ||
            (mustBeBaselineable != null)) {

            metricNameConstraints = new MetricNameConstraints(matchSource,
                                                              mustBeCommon,
                                                              mustBeError,
                                                              mustBeBaselineable);
        }

        return metricNameConstraints;
    }

    public Object parse(String token, Constraints constraints, Parameters soFar) {
        String result = null;

        String searchFor = token;
        // Example: "cpu:util" gives index 3, which is less than length 8 minus 1, so "util" is
        // searched. "cpu:" gives 3, which is not less than 3, so the whole token including the
        // colon is searched. A token with no colon gives -1 and is searched whole.
        int submetricStart = token.lastIndexOf(SUBMETRIC_SEPARATOR);
        if ((submetricStart != -1) &&
            (submetricStart < (token.length() - 1))) {
            searchFor = token.substring(submetricStart + 1);
            debug("Submetric name '" + searchFor + "' detected!");
        }

        // An unknown name leaves result null.
        RepeatableName repeat = RepeatableName.getRepeatableNameByName(searchFor);
        if (repeat != null) {
            // Loads the metrics whose repeatable name is this one. A name that exists but has no
            // metrics stays unmatched.
            StorableList metrics = Metric.getMetrics("where REPEATABLENAMEID = " + repeat.getDbid(),
                                                     null);


            if (metrics.size() > 0) {
                if (constraints != null) {
                    //
                    // Quick elimination check to see if valid
                    //
                    if (constraints.isValid(repeat.getName())) {

                        //
                        // See if we need to check source class/type
                        //
                        if (((MetricNameConstraints) constraints).mustMatchSource()) {

                            Iterator metricList = metrics.iterator();

                            //
                            // Validate metric
                            //
                            while (result == null &&
                                   metricList.hasNext()) {

                                Metric nextMetric = (Metric) metricList.next();

                                String sourceClass = nextMetric.getSourceClassName();
                                String sourceType = nextMetric.getSourceType();

                                // A metric with no source class, or with a null or empty source
                                // type, is skipped and cannot make the name valid.
                                if ((sourceClass != null) &&
                                    (sourceType != null) &&
                                    (sourceType.length() > 0)) {

                                    //
                                    // Check to see which of these we actually need this metric for
                                    //
                                    Enumeration parameters = soFar.names();

                                    //
                                    // Valid if it matches at least one of the parameters
                                    //
                                    while (result == null &&
                                           parameters.hasMoreElements()) {

                                        String key = (String) parameters.nextElement();
                                        Object nextParameter;

                                        // For an indexed parameter only element 0 is compared.
                                        if (!soFar.isIndexed(key)) {
                                            nextParameter = soFar.get(key);
                                        } else {
                                            nextParameter = soFar.get(key, 0);
                                        }

                                        if (nextParameter instanceof StorableObject) {
                                            try {

                                                StorableObject next = (StorableObject) nextParameter;

                                                // Loads the metric's source class by name and
                                                // matches when the parameter is an instance of it or
                                                // of a subclass. If the class cannot be loaded, the
                                                // stack trace is printed and the next parameter is
                                                // tried.
                                                if (Class.forName(sourceClass).isInstance(next)) {
                                                    result = repeat.getName();
                                                }
                                            } catch (ClassNotFoundException cnfe) {
                                                cnfe.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // With no source check required, passing isValid is enough.
                            result = repeat.getName();
                        }
                    }
                } else {
                    // Without constraints, any name with at least one metric is accepted.
                    result = repeat.getName();
                }
            }
        }

        // Returns the stored name of the RepeatableName rather than the raw token, so any prefix
        // before the separator is dropped.
        return result;
    }

    //
    // Debug
    //
    private void debug(String message) {
    }
}
