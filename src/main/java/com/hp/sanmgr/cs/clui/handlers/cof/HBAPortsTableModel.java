package com.hp.sanmgr.cs.clui.handlers.cof;

import com.hp.clay.StorableIterator;
import com.hp.sanmgr.model.Node;
import com.hp.sanmgr.model.Port;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class HBAPortsTableModel extends AbstractTableModel {
  protected List hostAdapterPorts;
  // resource bundle for column headers
  protected ResourceBundle res;

  private HBAPortsTableModel(List hostAdapterPorts, Locale locale) {
    this.hostAdapterPorts = hostAdapterPorts;
    // getPortType reads this model's locale from loc, so the locale is stored here before any
    // cell is requested.
    loc = locale;
    initHeader("com.hp.sanmgr.cs.util.cof.resource.Renderer",locale);

  }

  /**
   * Gets column headers from the resource bundle with the given name
   */
  protected String[] header;

  /**
   * Three headers, in the order getValueAt serves columns 0 to 2: name, type, wwn.
   */
  protected void initHeader(String resName,Locale locale) {
    if (locale == null) throw new NullPointerException();
    res = ResourceBundle.getBundle(resName,locale);
    header = new String[] { res.getString("name"),
		     res.getString("type"), res.getString("wwn")};
  }

  public int getRowCount() {
    return hostAdapterPorts.size();
  }

  public int getColumnCount() {
    return header.length;
  }

  public String getColumnName(int column) {
    return header[column];
  }

  public Object getValueAt(int row, int column) {
    Port port = (Port)hostAdapterPorts.get(row);
    switch(column) {
    case 0:
      return port.getPortName();
    case 1:
      return getPortType(port);
    case 2:
      return port.getWwn();
    default:
      throw new IndexOutOfBoundsException();
    }
  }

  /**
   * Ports are copied out of the node's iterator, which is closed once drained.
   */
  public static TableModel getTableModel(Node hba, Locale locale) {
    StorableIterator iter = hba.getPortsIterator();
    List hbaPorts = new ArrayList();
    while (iter.hasNext()) {
      hbaPorts.add(iter.next());
    }
    iter.close();
    return new HBAPortsTableModel(hbaPorts, locale);
  }

  protected Locale loc;

  public static final String PORTRESBUNDLE =
		"com.hp.sanmgr.cs.clui.handlers.cof.resource.PortRenderer";

  /**
   * Returns a String representation of the Port Type
   * with the given Port, looked up in the port resource bundle.
   *
   * @param port a Port
   * @return a String representation of the Port Type
   */
  protected String getPortType(Port port) {
	// Type labels come from the port bundle, not the header bundle.
	ResourceBundle rb = ResourceBundle.getBundle(PORTRESBUNDLE,loc);
	String type = "";
	// Types 1 to 4 map to type1 to type4, and any other value falls back to type0. A null port
	// yields an empty string and no key is looked up.
	String key = "type0";
	if (port != null) {
		switch (port.getType()) {
		  case 1: key = "type1";
			  break;
		  case 2: key = "type2";
			  break;
		  case 3: key = "type3";
			  break;
		  case 4: key = "type4";
			  break;
		  default: key = "type0";
		}
		type = rb.getString(key);
	}
	return type;
  }
}
