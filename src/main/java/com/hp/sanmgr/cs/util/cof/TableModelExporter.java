package com.hp.sanmgr.cs.util.cof;

import java.io.IOException;
import java.io.OutputStream;
import java.text.MessageFormat;

import javax.swing.table.TableModel;

/**
 * Table Model exporter
 *
 * @see ExporterFactory  
 */    

public class TableModelExporter extends Exporter implements Sortable {

    /**
     * Column names and counts are read from the model directly. Cell values are read through
     * sorter, so they follow its order.
     */
    protected TableModel model;
    protected TableSort sorter;

    /**
     * constructs a TableModelExporter from the specifed TableModel and
     *  OutputStream
     *
     * @param model   input TableModel object
     * @param output  OutputStream object
     */    	
    public TableModelExporter(TableModel model, OutputStream output) {
        super(output);
        init(model);
    }

    /**
     * constructs a TableModelExporter from the specifed TableModel
     *
     * @param model   input TableModel object
     */    	
    public TableModelExporter(TableModel model) {
        init(model);
    }

    //----------------------------------------------------------------------
    // private methods
    //----------------------------------------------------------------------

    private void init(TableModel model) {
        this.model = model;
        // One sorter is built per exporter and wraps the model given here.
        sorter = new TableSort(model);
    }

    /**
     * sort rows by field-name, in the specified order
     *
     * @param columnName   the column field name
     * @param ascending   true for ascending order
     */    	
    public void sort(String columnName, boolean ascending) {
        // Names match case-insensitively. A null or unmatched name sorts by column 0.
        if (columnName != null) {
            for (int col = 0; col < model.getColumnCount(); col++) {
                String name = model.getColumnName(col);    
                if (columnName.equalsIgnoreCase(name)) {
                    sort(col, ascending);
                    return;
                }
            }
        }
        sort(0, ascending);  // sort by first column
    }

    /**
     * sort rows by column, in the specified order
     *
     * @param column   the column index
     * @param ascending   true for ascending order
     */    	
    public void sort(int column, boolean ascending) {
        sorter.sort(column, ascending);
    }

    /**
     * does not sort columns; simply exports spec ordering
     *
     * @param columnName String name of the field to sort by
     */    	
    public void nosort(String columnName, boolean ascending) {
        // This uses the same lookup as sort, so a null or unmatched name falls back to column 0.
        if (columnName != null) {
            for (int col = 0; col < model.getColumnCount(); col++) {
                String name = model.getColumnName(col);    
                if (columnName.equalsIgnoreCase(name)) {
                    nosort(col, ascending);
                    return;
                }
            }
        }
        nosort(0, ascending);
    }

    /**
     * does not sort columns; simply exports spec ordering
     *
     * @param column  the column index
     */    	
    public void nosort(int column, boolean ascending) {
        sorter.nosort(column, ascending);
    }


    /**
     * exports in XML format
     *
     * @exception IOException
     */
    protected void exportXML() throws IOException {

        write("<"+replaceSpace(getXmlRootElementName())+">\n");

        // Rows stop at the model's row count or at depth, whichever is smaller.
        for (int row = 0; row < model.getRowCount() && row < getDepth(); row++) {

            write("  <row>\n");
            // for each column in a row
            for (int col = 0; col < model.getColumnCount(); col++) {     
                // Reading through the sorter applies the order set by sort or nosort during
                // export.
                Object obj = sorter.getValueAt(row, col);

                String name = model.getColumnName(col);
                write("    <col name=\""+replaceSpace(name) +"\">");
                // Null cells give empty elements. Doubles and Floats get two decimals before
                // escaping.
                write((obj == null) ? EMPTY_STRING : 
                      replaceMarkupChars(formatObject(obj)));
                write("</col>\n");
            }
            write("  </row>\n");
        }


        write("</"+replaceSpace(getXmlRootElementName())+">\n");
    }


    /**
     * exports in CSV format
     *
     * @exception IOException
     */
    protected void exportCSV() throws IOException {

        if (verbose) {   // show col headers 
            for (int col = 0; col < model.getColumnCount(); col++) {
                String name = model.getColumnName(col);
                if (hasComma(name))
                    write(QUOTE+name+QUOTE);
                else
                    write(name);
                if (col != (model.getColumnCount() - 1))
                    write(COMMA);
            }
            write(NEWLINE);
        }

        for (int row = 0; row < model.getRowCount() && row < getDepth(); row++) {

            // for each column in a row
            for (int col = 0; col < model.getColumnCount(); col++) {     
                Object obj = sorter.getValueAt(row, col);
                // Null cells give empty fields.
                String value = (obj == null) ? EMPTY_STRING : formatObject(obj);
                                  
                if (hasComma(value))
                    write(QUOTE+value+QUOTE);
                else
                    write(value);
                if (col != (model.getColumnCount() - 1))
                    write(COMMA);
            }
            write(NEWLINE);
        }

    }


    /**
     * exports in TXT format
     *
     * @exception IOException
     */
    protected void exportTXT() throws IOException {

        // Widths are recomputed on every TXT export, replacing any set earlier, so each column
        // fits its widest printed cell.
        setColumnWidths();

        if (verbose) { // show col headers 
            for (int col = 0; col < model.getColumnCount(); col++)
                writeAligned(model.getColumnName(col), getColumnWidth(col));
            write(NEWLINE);
        }

        for (int row = 0; row < model.getRowCount() && row < getDepth(); row++) {

            // for each column in a row
            for (int col = 0; col < model.getColumnCount(); col++) {     
                Object obj = sorter.getValueAt(row, col);  
                String str = (obj == null) ? EMPTY_STRING : formatObject(obj);
                writeAligned(str, getColumnWidth(col));
            }
            write(NEWLINE);
        }
    }


    /**
     * This returns null only for null input, and every caller checks for null first.
     */
    private String formatObject(Object obj) {
        String result = null;

        if (obj != null ) {
            if( obj instanceof Double || obj instanceof Float) 
                result = MessageFormat.format(Renderer.DECIMAL_FORMAT, obj);
            else result = obj.toString();
        }

        return result;
    }

    /**
     * Only rows within depth count, so columns fit exactly what is printed. Example: header "Name"
     * with cells "ab" and "abcdef" gives width 6, and each line of that column is 6 chars plus the
     * margin.
     */
    private void setColumnWidths() {

        int col, length = 0;
        int[] widths = new int[model.getColumnCount()];

        for (int i = 0; i < widths.length; i++)
            widths[i] = 0;

        // Headers count toward width only when they are printed.
        if (verbose) { // use col headers 
            for (int i = 0; i < widths.length; i++) {
                String tmp = model.getColumnName(i);
                length = tmp.length();
                if (length > widths[i])
                    widths[i] = length;
            }
        }

        // Each cell is formatted here and again when written, and both must give the same text for
        // the columns to align.
        for (col = 0; col < widths.length; col++)
            for (int row = 0; row < model.getRowCount() && row < getDepth(); row++) {
                Object obj = sorter.getValueAt(row, col);
                String tmp = (obj == null) ? EMPTY_STRING : formatObject(obj);  
                length = tmp.length();
                if (length > widths[col])
                    widths[col] = length;
            }   

        // The array holds one entry per column, so columnWidth is not used for TXT output from
        // this class.
        super.setColumnWidths(widths);      
    }
}
