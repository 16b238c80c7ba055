/*
 * Loads every stored EventFilter into a list and shows that list as a one-column Swing table of
 * filter names, with the column header text taken from a resource bundle for the given locale.
 * Because the constructor is private, the static getTableModel is how callers get an instance. The
 * constructor fills the header array, which getColumnCount and getColumnName then read. Rows come
 * by index from the list copied at construction time, so the table does not change as the store
 * changes.
 */
package com.hp.sanmgr.cs.clui.handlers.cof;

import com.hp.clay.StorableIterator;
import com.hp.clay.StorableObject;
import com.hp.sanmgr.model.EventFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Creates a table model listing event filters by name.
 */
public class CluiFilterTableModel extends AbstractTableModel {
  /**
   * Holds EventFilter objects in the order loadAllIterator returned them, and getValueAt casts
   * each one back.
   */
  protected List filters;
  // resource bundle for column headers
  protected ResourceBundle res;

  private CluiFilterTableModel(List filters, Locale locale) {
    this.filters = filters;
    initHeader("com.hp.sanmgr.cs.util.cof.resource.Renderer",locale);

  }

  /**
   * Gets column headers from the resource bundle with the given name
   */
  protected String[] header;

  protected void initHeader(String resName,Locale locale) {
    // A null locale is rejected before the bundle lookup, so no model is built without a header.
    if (locale == null) throw new NullPointerException();
    res = ResourceBundle.getBundle(resName,locale);
    header = new String[] { res.getString("filter")};
  }

  public int getRowCount() {
    return filters.size();
  }

  public int getColumnCount() {
    return header.length;
  }

  public String getColumnName(int column) {
    return header[column];
  }

  /**
   * An out-of-range row fails inside List.get, before the column is checked.
   */
  public Object getValueAt(int row, int column) {
    EventFilter filter = (EventFilter)filters.get(row);
    switch(column) {
    case 0:
      return filter.getName();
    default:
      // Only column 0 exists, matching the single header entry, so any other index ends up here.
      throw new IndexOutOfBoundsException();
    }
  }

  public static TableModel getTableModel(Locale locale) {
    StorableIterator iter =
      StorableObject.loadAllIterator(EventFilter.class);
    List filters = new ArrayList();
    while (iter.hasNext()) {
      filters.add(iter.next());
    }
    // The iterator is closed only after every filter has been copied, so the model never reads
    // from the open iterator.
    iter.close();
    return new CluiFilterTableModel(filters, locale);
  }

}
