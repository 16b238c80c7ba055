/*
 * Checks that the license commands of a fresh interpreter refuse any key given to 'add', quoted or
 * not, and report that no licences are installed.
 */
package com.hp.sanmgr.cs.le.clui;

import static org.junit.Assert.assertTrue;

import com.hp.sanmgr.cs.clui.Clui;

import org.junit.Test;

public class CsLicCliActionHandlerTest {

    @Test
    public void addLicenseIsRefused() throws Exception {
        Clui clui = new Clui(false);
        // The refused command runs with 1 as the second argument, unlike the 0 used for the
        // listing.
        String out = clui.run("add license ABC-123", 1);
        assertTrue(out, out.contains("not accepted"));
        // A quoted key containing spaces is refused too.
        out = clui.run("add license \"XYZ 987 permanent\"", 1);
        assertTrue(out, out.contains("not accepted"));
    }

    @Test
    public void listLicensesFindsNone() throws Exception {
        Clui clui = new Clui(false);
        String out = clui.run("list licenses", 0);
        assertTrue(out, out.contains("No licences are installed."));
    }
}
