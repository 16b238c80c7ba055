/*
 * Builds a four-column Swing table of the adapter nodes that belong to a Host: name, vendor id,
 * product id and numeric status. getTableModel copies the host's nodes iterator into a list and
 * closes the iterator in a finally block, even if iteration throws. It then passes the list to the
 * private constructor, which loads the localized column headers. getColumnCount follows the header
 * array length, so the header entries and the getValueAt cases have to be kept in step.
 */
package com.hp.sanmgr.cs.clui.handlers.cof;

import com.hp.clay.StorableIterator;
import com.hp.sanmgr.model.Host;
import com.hp.sanmgr.model.Node;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class HBATableModel extends AbstractTableModel {
  protected List hostAdapters;
  // resource bundle for column headers
  protected ResourceBundle res;

  private HBATableModel(List hostAdapters, Locale locale) {
    this.hostAdapters = hostAdapters;
    initHeader("com.hp.sanmgr.cs.util.cof.resource.Renderer",locale);

  }

  /**
   * Gets column headers from the resource bundle with the given name
   */
  protected String[] header;

  protected void initHeader(String resName,Locale locale) {
    // A null locale throws here, so the constructor fails and no model is returned.
    if (locale == null) throw new NullPointerException();
    res = ResourceBundle.getBundle(resName,locale);
    header = new String[] { res.getString("name"),
		     res.getString("vendor"), res.getString("model"),res.getString("status")};
  }

  public int getRowCount() {
    return hostAdapters.size();
  }

  public int getColumnCount() {
    return header.length;
  }

  public String getColumnName(int column) {
    return header[column];
  }

  public Object getValueAt(int row, int column) {
    // Each row is cast to Node, and a row index past the list size fails in List.get.
    Node ad = (Node)hostAdapters.get(row);
    switch(column) {
    case 0:
      return ad.getName();
    case 1:
      return ad.getVendorId();
    case 2:
      return ad.getProductId();
    case 3:
      // Status is shown as its decimal int, for example a status of 3 shows as "3".
      return Integer.toString(ad.getStatus());
      
    // Any column beyond 3 has no header and is rejected.
    default:
      throw new IndexOutOfBoundsException();
    }
  }

  public static TableModel getTableModel(Host host, Locale locale) {
      StorableIterator iter = host.getNodesIterator();
    List hostAdapters = new ArrayList();
    try {
      while (iter.hasNext()) {
        hostAdapters.add(iter.next());
      }
    } finally {
      iter.close();
    }
    return new HBATableModel(hostAdapters, locale);
  }


}
