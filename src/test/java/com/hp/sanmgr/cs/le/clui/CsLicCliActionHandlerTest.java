package com.hp.sanmgr.cs.le.clui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.sanmgr.cs.clui.Clui;

import org.junit.Test;

public class CsLicCliActionHandlerTest {

    @Test
    public void addLicenseIsRefused() throws Exception {
        Clui clui = new Clui(false);
        String out = clui.run("add license ABC-123");
        assertEquals(1, clui.status);
        assertTrue(out, out.contains("not accepted"));
        out = clui.run("add license \"XYZ 987 permanent\"");
        assertEquals(1, clui.status);
        assertTrue(out, out.contains("not accepted"));
    }

    @Test
    public void listLicensesFindsNone() throws Exception {
        Clui clui = new Clui(false);
        String out = clui.run("list licenses");
        assertEquals(0, clui.status);
        assertTrue(out, out.contains("No licences are installed."));
    }
}
