/*
 * Shows InterconnectDevice objects as a nine-column Swing table with localized headers. Rows come
 * either from the InterconnectDevice members of an AttributedGroup or from every stored
 * InterconnectDevice, copied into a list that the private constructor keeps. The column order
 * differs from the host table: vendor and model come before unique id, and type takes the place of
 * OS. In getValueAt, a null vendor, product id or serial number is shown as an empty string, while
 * name and unique id are returned as they are.
 */
package com.hp.sanmgr.cs.clui.handlers.cof;

import com.hp.clay.StorableCollection;
import com.hp.clay.StorableIterator;
import com.hp.clay.StorableObject;
import com.hp.sanmgr.cs.clui.handlers.ModelUtils;
import com.hp.sanmgr.model.AttributedGroup;
import com.hp.sanmgr.model.InterconnectDevice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class InterconnectDeviceTableModel extends AbstractTableModel {
  protected List ics;
  // resource bundle for column headers
  protected ResourceBundle res;

  private InterconnectDeviceTableModel(List ics, Locale locale) {
    this.ics = ics;
    initHeader("com.hp.sanmgr.cs.util.cof.resource.Renderer",locale);
  }

  /**
   * Gets column headers from the resource bundle with the given name
   */
  protected String[] header;

  protected void initHeader(String resName,Locale locale) {
    if (locale == null) throw new NullPointerException();
    res = ResourceBundle.getBundle(resName,locale);
    // The header order fixes the column indexes: 0 name, 1 vendor, 2 model, 3 uniqueId, 4
    // organizations, 5 type, 6 serialNumber, 7 status, 8 domain. The getValueAt cases follow the
    // same order.
    header = new String[] { res.getString("name"),res.getString("vendor"), res.getString("model"),
		       res.getString("uniqueId"),
		     res.getString("organizations"),res.getString("type"),res.getString("serialNumber"),res.getString("status"),res.getString("domain")};
  }

  public int getRowCount() {
    return ics.size();
  }

  public int getColumnCount() {
    return header.length;
  }

  public String getColumnName(int column) {
    return header[column];
  }

  public Object getValueAt(int row, int column) {
    // Each row is cast to InterconnectDevice, and an out-of-range row fails in List.get.
    InterconnectDevice ic = (InterconnectDevice)ics.get(row);
      // This one variable is reused by the three columns whose value may be null.
      String result  = null;
    switch(column) {
      case 0:
      return ic.getName();
    case 1:
        result = ic.getVendorId();
        // A device with no vendor id shows "" rather than null.
        return result == null ? "" : result;
    case 2:
        result = ic.getProductId();
        return result == null ? "" : result;
    case 3 :
	 return ic.getUniqueId();
    case 4:
      return ModelUtils.getOrganizationList(ic);
    case 5:
      // The device type is shown as its raw int in decimal form.
      return Integer.toString(ic.getType());
    case 6:
        result = ic.getSerialNumber();
        return result == null ? "" : result;
    case 7:
      return Integer.toString(ic.getStatus());
    case 8:
      // A device without a storage domain shows an empty domain.
      return ic.getStorageDomain() == null ? "" : ic.getStorageDomain().getName();
    // Any index outside 0 to 8 has no header and is rejected.
    default:
      throw new IndexOutOfBoundsException();
    }
  }

  /******************************************/
  /* factory methods for getting the tables */
  /******************************************/

  public static TableModel getTableModel(AttributedGroup group,Locale locale) {
      // Members are picked by the InterconnectDevice class name, which keeps the row cast valid
      // for group tables.
      StorableCollection devs =
	  group.getMembers(InterconnectDevice.class.getName());

      List ics = new ArrayList(devs.size());
      for (Iterator iter = devs.iterator(); iter.hasNext();) {
	  ics.add(iter.next());
      }
      return new InterconnectDeviceTableModel(ics,locale);
      
  }
  /**
   * Every stored device is copied into the list, and the iterator is closed after the loop
   * finishes.
   */
  public static TableModel getTableModel(Locale locale) {
    StorableIterator iter =
      StorableObject.loadAllIterator(InterconnectDevice.class);
    List ics = new ArrayList();
    while (iter.hasNext()) {
      ics.add(iter.next());
    }
    iter.close();
    return new InterconnectDeviceTableModel(ics,locale);
  }


}
