/*
 * Tests individual parameter parsers outside any command line. parse builds a PropertyDB holding
 * at most one attribute, lets the parser read its settings through parse(db, TRANSLATOR), and
 * hands whatever that returns to the parse of one token. A null result means the token was
 * rejected. TRANSLATOR looks up a text in the common_30 resource bundle after dropping the text's
 * first character, and passes null through.
 */
package com.hp.sanmgr.cs.clui.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.parsers.AbstractParameterParser;
import com.hp.sanmgr.cs.util.syntax.parsers.Translator;

import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.Test;

public class PlainParsersTest {
    private static final ResourceBundle COMMON = ResourceBundle.getBundle("com.hp.sanmgr.cs.clui.handlers.resource.common_30");
    /**
     * The first character is dropped before the lookup; a missing key makes getString throw.
     */
    private static final Translator TRANSLATOR = text -> text == null ? null : COMMON.getString(text.substring(1));

    private static Object parse(AbstractParameterParser parser, String attribute, String value, String token) {
        PropertyDB db = new PropertyDB();
        // With a null attribute the database stays empty, so the parser runs without any setting.
        if (attribute != null) {
            db.setString(null, attribute, value);
        }
        return parser.parse(token, parser.parse(db, TRANSLATOR), null);
    }

    @Test
    public void dashFlagsMatchTheirOwnTokenOnly() {
        DashFlagParser parser = new DashFlagParser(Locale.US);
        // A flag token matches only the flag of its own type: "descending" accepts -D but not -d,
        // and "allComponents" does not accept -D.
        assertEquals(Boolean.TRUE, parse(parser, "flagType", "descending", "-D"));
        assertNull(parse(parser, "flagType", "descending", "-d"));
        assertNull(parse(parser, "flagType", "allComponents", "-D"));
    }

    @Test
    public void intervalsInHoursMinutesAndSeconds() {
        IntervalParser parser = new IntervalParser(Locale.US);
        // A bare number counts as hours, so 2 becomes 7200 seconds; the h, m and s suffixes give
        // 7200, 300 and 90.
        assertEquals(new Long(7200), parse(parser, null, null, "2"));
        assertEquals(new Long(7200), parse(parser, null, null, "2h"));
        assertEquals(new Long(90), parse(parser, null, null, "90s"));
        assertEquals(new Long(300), parse(parser, null, null, "5m"));
        // An unknown unit and a unit without a number are both rejected.
        assertNull(parse(parser, null, null, "5d"));
        assertNull(parse(parser, null, null, "h"));
    }

    @Test
    public void ipAddressesAndDomainNames() {
        IpAddressStringParser ip = new IpAddressStringParser(Locale.US);
        assertEquals("10.0.0.1", parse(ip, null, null, "10.0.0.1"));
        assertNull(parse(ip, null, null, "0.0.0.0"));
        assertNull(parse(ip, null, null, "10.0.0.256"));
        assertNull(parse(ip, null, null, "10.0.1"));
        StorageDomainFormatParameterParser domain = new StorageDomainFormatParameterParser(Locale.US);
        assertEquals("lab.example", parse(domain, null, null, "lab.example"));
        // A slash is not accepted in a domain name.
        assertNull(parse(domain, null, null, "a/b"));
    }

    @Test
    public void timesAndDaysOfTheWeek() {
        MilitaryHourParser hour = new MilitaryHourParser(Locale.US);
        // Four digits read as HHMM, and a single digit is taken as the hour with the minutes set
        // to 00.
        assertEquals("14:30", String.valueOf(parse(hour, null, null, "1430")));
        assertEquals("09:00", String.valueOf(parse(hour, null, null, "9")));
        // 2460 is rejected; so is a word.
        assertNull(parse(hour, null, null, "2460"));
        assertNull(parse(hour, null, null, "noon"));
        DaysOfWeekParser days = new DaysOfWeekParser(Locale.US);
        // Days are spelled out and put in week order, so "wed,mon" gives "Monday,Wednesday"; one
        // unknown day rejects the whole list.
        assertEquals("Monday,Wednesday", String.valueOf(parse(days, null, null, "wed,mon")));
        assertNull(parse(days, null, null, "mon,funday"));
    }

    @Test
    public void byteUnitsOfTheTemplateOnly() {
        ByteFormatParameterParser parser = new ByteFormatParameterParser(Locale.US);
        // Only units named in the optionTemplate are accepted; "gb" gives 3.
        assertEquals(new Integer(3), parse(parser, "optionTemplate", "megabyte|gigabyte", "gb"));
        assertNull(parse(parser, "optionTemplate", "megabyte|gigabyte", "kb"));
        // Without a template, even "gb" is rejected.
        assertNull(parse(parser, null, null, "gb"));
    }
}
