/*
 * Tests the management server's report listings over the SAN model the test setup provides: hosts,
 * host adapters and ports, disks, volumes, volume groups, devices and storage LUNs. The lists
 * helper asserts that a CSV listing equals exactly the given rows followed by "Status: 0", so an
 * empty rows string checks that nothing is listed. Other checks use regular expressions where a
 * column such as a numeric id varies. Names that match nothing end with status 2.
 */
package com.hp.sanmgr.cs.clui.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.sanmgr.cs.clui.Clui;
import com.hp.sanmgr.model.InterconnectDevice;

import org.junit.Test;

public class ReportCommandsTest {
    private final Clui clui = new Clui(false);

    private void lists(String line, String rows) throws Exception {
        // The rows must end with a newline, since the status line is appended directly.
        assertEquals(rows + "Status: 0\n", clui.run("-f csv " + line, 0));
    }

    @Test
    public void hostsInEveryFormat() throws Exception {
        // The default format is XML, with hosts sorted by name, so hostb comes before localhost.
        String xml = clui.run("list hosts", 0);
        assertTrue(xml, xml.startsWith("<listHosts>\n  <row>\n    <col name=\"Name\">hostb</col>\n")
                   && xml.contains("<col name=\"OS\">HP-UX PA-RISC 11.11</col>"));
        // -v adds the header row; the Organizations column is empty for both hosts.
        lists("-v list hosts", "Name,OS,Unique ID,Organizations,Vendor,Model,Serial Number,Status,Domain\n"
              + "hostb,Linux x86 2.6,host-2,,HP,DL380,SGH5522,0,lab.example\n"
              + "localhost,HP-UX PA-RISC 11.11,host-1,,HP,rp3440,SGH4411,0,lab.example\n");
        // The text format pads the columns with spaces.
        assertTrue(clui.run("-f text list hosts", 0).matches("hostb +Linux x86 2.6 +host-2 .*\nlocalhost +HP-UX .*\nStatus: 0\n"));
    }

    @Test
    public void hostAdaptersAndTheirPorts() throws Exception {
        lists("list host adapters localhost", "fcd0,HP,A6795A,0\n");
        // -h names the host, within which the adapter is looked up by name.
        lists("list host adapter ports -h localhost fcd0", "fcd0-0,N_Port,50:06:0b:00:00:c2:62:01\n");
        // hba-2 is accepted without -h, while the bare name fcd0 below is not.
        lists("list host adapter ports hba-2", "lpfc0-0,N_Port,10:00:00:00:c9:30:00:02\n");
        // by name only within a host
        clui.run("list host adapter ports fcd0", 2);
    }

    @Test
    public void hostDisksAndVolumes() throws Exception {
        // The first column varies, so it is matched with \d+; sizes are shown in GB with two
        // decimals.
        assertTrue(clui.run("-f csv list host disks localhost", 0).matches("\\d+,LDEV-00,array1,10.00 GB\nStatus: 0\n"));
        assertTrue(clui.run("-f csv list host disks hostb", 0).matches("\\d+,Vdisk1,array2,5.00 GB\nStatus: 0\n"));
        lists("list host volumes localhost", "/oradata\n");
        lists("list host volumes hostb", "/dev/sdb1\n");
        clui.run("list host disks nosuch", 2);
    }

    @Test
    public void volumeGroupsTheirVolumesAndDisks() throws Exception {
        lists("list volume groups", "vg01,localhost\n");
        // hostb has no volume groups, so only the status line remains.
        lists("list volume groups -h hostb", "");
        // The column between the host and the logical volume is empty.
        lists("list volume group volumes -h localhost", "vg01,localhost,,/dev/vg01/lvol1,/oradata\n");
        lists("list volume group disks", "vg01,localhost,,array1,LDEV-00\n");
    }

    @Test
    public void devices() throws Exception {
        // Devices are sorted by name; empty columns stay as empty fields.
        assertTrue(clui.run("-f csv list interconnect devices", 0).startsWith(
            "switch1,Brocade,3800,switch-1,,0,SW3800A,0,lab.example\nswitch2,HP,2/16,switch-2,,0,SW216B,0,lab.example\n"));
        assertTrue(clui.run("-f text -v list interconnect ports switch1", 0).matches(
            "Port +Type +Subtype +WWN +\nport0 +F_Port +none +20:00:00:60:69:00:00:01 +\nport1 .*\nStatus: 0\n"));
        assertTrue(clui.run("-f csv list nas devices", 0).startsWith("nas1,HP,NAS 4000s,nas-1,,0,NAS4001,0,lab.example\nnas2,"));
        assertTrue(clui.run("-f csv list storage devices", 0).startsWith("array1,HP,XP128,array-1,,0,XP10045,0,lab.example\narray2,"));
        assertTrue(clui.run("-f csv list bridges", 0).startsWith("bridge1,bridge-1,,0,HP,e1200,BR1200,0,lab.example\nbridge2,"));
        // array1 is a storage device, not an interconnect device, so this ends with status 2.
        clui.run("list interconnect ports array1", 2);
        // A device stored with only a name lists with blank text columns and 0 in its two numeric
        // columns.
        InterconnectDevice lone = new InterconnectDevice();
        lone.setName("switch8");
        lone.store();
        assertTrue(clui.run("-f csv list interconnect devices", 0).contains("\nswitch8,,,,,0,,0,\n"));
    }

    @Test
    public void storageLunsByUnitSortFieldAndOrder() throws Exception {
        // -u mb gives sizes in MB, -s size sorts by size, -D makes the order descending and -d
        // limits the listing to one device, so 20480 MB comes before 10240 MB.
        String out = clui.run("-f csv list storage luns -u mb -s size -D -d array1", 0);
        assertTrue(out, out.matches("\\d+,LDEV-01,array1,20480.00 MB\n\\d+,LDEV-00,array1,10240.00 MB\nStatus: 0\n"));
        out = clui.run("-f csv list storage luns -s label", 0);
        // Sorting by label puts LDEV-00, LDEV-01 and Vdisk1 first; any further rows may follow.
        assertTrue(out, out.matches("\\d+,LDEV-00,array1,10.00 GB\n\\d+,LDEV-01,array1,20.00 GB\n\\d+,Vdisk1,array2,5.00 GB\n(.*\n)*Status: 0\n"));
        // A bridge that has no LUNs gives an empty listing, while an unknown device ends with
        // status 2.
        lists("list storage luns -d bridge1", "");
        clui.run("list storage luns -d nosuch", 2);
    }

    @Test
    public void devicesAreFoundByEachOfTheirKeys() throws Exception {
        for (String host : new String[] { "hostb", "127.0.0.3", "host-2" }) {
            // hostb is found by its name, its address and its unique id alike.
            assertTrue(host, clui.run("-f csv list host adapters " + host, 0).startsWith("lpfc0,Emulex,LP9802,0\n"));
        }
        // A switch is found by its name, unique id, WWN, address, serial number or the last key
        // listed.
        for (String device : new String[] { "switch1", "switch-1", "10:00:00:60:69:00:00:01", "10.0.0.5", "SW3800A", "LAB-0042" }) {
            assertTrue(device, clui.run("-f csv list interconnect ports " + device, 0).startsWith("port0,"));
        }
        // A bridge is not an interconnect device, so its ports cannot be listed here.
        clui.run("list interconnect ports bridge1", 2);
    }
}
