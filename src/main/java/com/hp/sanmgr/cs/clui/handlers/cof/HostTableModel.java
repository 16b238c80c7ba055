/*
 * Shows Host objects as a nine-column Swing table: name, OS, unique id, organizations, vendor,
 * model, serial number, status and domain. Two factories feed it. One takes the Host members of an
 * AttributedGroup, and the other loads every stored Host. Both copy the hosts into a list, which
 * the private constructor keeps along with headers read from a resource bundle for the locale. The
 * same column index picks both the header in initHeader and the value in getValueAt, so the order
 * of the two must match.
 */
package com.hp.sanmgr.cs.clui.handlers.cof;

import com.hp.clay.StorableCollection;
import com.hp.clay.StorableIterator;
import com.hp.clay.StorableObject;
import com.hp.sanmgr.cs.clui.handlers.ModelUtils;
import com.hp.sanmgr.model.AttributedGroup;
import com.hp.sanmgr.model.Host;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class HostTableModel extends AbstractTableModel {
  protected List hosts;
  // resource bundle for column headers
  protected ResourceBundle res;

  private HostTableModel(List hosts, Locale locale) {
    this.hosts = hosts;
    initHeader("com.hp.sanmgr.cs.util.cof.resource.Renderer",locale);
  }

  /**
   * Gets column headers from the resource bundle with the given name
   */
  protected String[] header;

  protected void initHeader(String resName,Locale locale) {
    if (locale == null) throw new NullPointerException();
    res = ResourceBundle.getBundle(resName,locale);
    // The position of each key here is its column index in getValueAt, for example index 2,
    // "uniqueId", heads the value from host.getUniqueId().
    header = new String[] { res.getString("name"),
		     res.getString("os"), res.getString("uniqueId"),res.getString("organizations"), 
		     res.getString("vendor"), res.getString("model"),res.getString("serialNumber"),res.getString("status"),res.getString("domain")};
  }

  public int getRowCount() {
    return hosts.size();
  }

  public int getColumnCount() {
    return header.length;
  }

  public String getColumnName(int column) {
    return header[column];
  }

  public Object getValueAt(int row, int column) {
    // The row is cast to Host, and a row past the list size fails in List.get.
    Host host = (Host)hosts.get(row);
    switch(column) {
    case 0:
      return host.getName();
    case 1:
      return host.getOsName();
    case 2:
      return host.getUniqueId();
    case 3:
      // ModelUtils builds the organizations text from the host.
      return ModelUtils.getOrganizationList(host);
    case 4:
      return host.getVendorId();
    case 5:
      return host.getProductId();
    case 6:
      return host.getSerialNumber();
    case 7:
      // The int status is turned into its decimal string.
      return Integer.toString(host.getStatus());
    case 8:
      // A host without a storage domain shows an empty domain.
      return host.getStorageDomain() == null ? "" : host.getStorageDomain().getName();
    // Indexes above 8 have no header and are rejected.
    default:
      throw new IndexOutOfBoundsException();
    }
  }

  /******************************************/
  /* factory methods for getting the tables */
  /******************************************/

  public static TableModel getTableModel(AttributedGroup group,Locale locale) {
      // Only members registered under the Host class name are taken, so the cast in getValueAt
      // holds for this path.
      StorableCollection devs =
	  group.getMembers(Host.class.getName());

      // The list is presized to the collection size, since every member is copied.
      List hosts = new ArrayList(devs.size());
      for (Iterator iter = devs.iterator(); iter.hasNext();) {
	  hosts.add(iter.next());
      }
      return new HostTableModel(hosts,locale);
      
  }
  /**
   * All stored hosts are loaded, and the finally block closes the iterator even if reading it
   * throws.
   */
  public static TableModel getTableModel(Locale locale) {
    StorableIterator iter =
      StorableObject.loadAllIterator(Host.class);
    List hosts = new ArrayList();
    try {
      while (iter.hasNext()) {
        hosts.add(iter.next());
      }
    } finally {
      iter.close();
    }
    return new HostTableModel(hosts,locale);
  }


}
