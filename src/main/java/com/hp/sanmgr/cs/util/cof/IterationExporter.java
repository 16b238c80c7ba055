/*
 * Writes the items of an Iterator as XML, CSV or fixed-width text, asking the Renderable for the
 * field count, each field's header name and each item's value. Rows end when the iterator runs out
 * or the depth limit is reached. Each format pulls items with next, so one export uses the
 * iterator up and a second sees only what is left. This class is not Sortable, so export never
 * reorders items.
 */
package com.hp.sanmgr.cs.util.cof;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

/**
 * Iteration exporter 
 *
 * @see ExporterFactory  
 */    
public class IterationExporter extends Exporter {

    Iterator   iterator;
    Renderable renderer;

    public IterationExporter(Iterator iterator, 
                             Renderable renderer, 
                             OutputStream output) {
        super(output);
        this.iterator = iterator;
        this.renderer = renderer;
    }

    /**
     * Leaves writer null, so export throws until setOptions or setOutputStream supplies a stream,
     * as ExporterFactory does through setOptions.
     */
    public IterationExporter(Iterator iterator, 
                             Renderable renderer) {
        this.iterator = iterator;
        this.renderer = renderer;
    }

    protected void exportXML() throws IOException {

        write("<"+replaceSpace(getXmlRootElementName())+">\n");

        Object obj;
        String value, name;
        int fields, row;

        // depth starts at 0 and is only set by setOptions, so without it no rows are written. With
        // depth 5 and 3 items, 3 rows are written.
        for (row = 0; iterator.hasNext() && (row < getDepth()); row++) {

            obj = iterator.next();

            write("  <row>\n");

            // for each field in a row
            for (fields = 0; fields < renderer.getNumFields(); fields++) {     
                name = renderer.getName(fields);
                write("    <col name=\""+replaceSpace(name)+"\">");
                value = renderer.getValue(fields, obj);
                // A null value comes back null from replaceMarkupChars, and write turns it into an
                // empty element.
                write(replaceMarkupChars(value));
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

        Object obj;
        String value;
        int fields, row;

        if (verbose) {   // show col headers 
            for (fields = 0; fields < renderer.getNumFields(); fields++) {
                value =  renderer.getName(fields);
                // A header containing a comma is wrapped in QUOTE so it stays one CSV field. The
                // separator is left out after the last field.
                if (hasComma(value))
                    write(QUOTE+value+QUOTE);
                else
                    write(value);
                if (fields != (renderer.getNumFields() - 1))
                    write(COMMA);
                }
            write(NEWLINE);
        }

        for (row = 0; iterator.hasNext() && (row < getDepth()); row++) {

            obj = iterator.next();

            for (fields = 0; fields < renderer.getNumFields(); fields++) {
                value = renderer.getValue(fields, obj);
                if (hasComma(value))
                    write(QUOTE+value+QUOTE);
                else
                    write(value);
                if (fields != (renderer.getNumFields() - 1))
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

        Object obj;
        String value;
        int fields, row;

        if (verbose) {   // show col headers 
            for (fields = 0; fields < renderer.getNumFields(); fields++) {
                value =  renderer.getName(fields);
                // Widths come from setColumnWidth or setColumnWidths (default 32), since none are
                // computed here. "abc" at width 32 gets 29 pad spaces plus the 2-space margin.
                writeAligned(value, getColumnWidth(fields));
            }
            write(NEWLINE);
        }

        for (row = 0; iterator.hasNext() && (row < getDepth()); row++) {

            obj = iterator.next();
            
            for (fields = 0; fields < renderer.getNumFields(); fields++) {
                value = renderer.getValue(fields, obj);
                writeAligned(value, getColumnWidth(fields));
            }
            write(NEWLINE);
        }  
    }
}
