package com.hp.sanmgr.cs.util.cof;

import com.hp.jcore.util.LocalizedRemoteOutputStream;
import com.hp.jcore.util.RemoteOutputStreamIF;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

/**
 * Base class for data exporters
 *  Use ExporterFactory to create instances of specific subclasses
 *
 * @see ExporterFactory  
 */    

public abstract class Exporter {

    //--------------------------------------------------------------    
    // constants
    //--------------------------------------------------------------    

    public static final int XML = 1;
    /**
     * XML, CSV and TXT are the codes export(int) switches on. Any other value writes nothing and
     * only flushes.
     */
    public static final int CSV = 2;
    public static final int TXT = 3;

    /**
     * These are sort order codes kept next to the ascending flag. Export itself only passes
     * isAscending() to Sortable.sort.
     */
    public static final int ASCENDING  = 10;
    public static final int DESCENDING = 11;

    public static final char COMMA   = ',';
    public static final char TAB     = '\t';
    public static final char NEWLINE = '\n';
    public static final char SPACE   = ' ';
    public static final char DASH    = '-';
    public static final char QUOTE   = '"';

    public static final String EMPTY_STRING = "";


    //--------------------------------------------------------------    
    // instance data
    //--------------------------------------------------------------    

    protected Writer writer;
    /**
     * This holds one of XML, CSV or TXT. It is set by setOptions or setOutputFormat and used by
     * export() when called without arguments.
     */
    protected int format;
    /**
     * This is the maximum number of data rows written per export. It starts at 0 and has no setter
     * here, so an exporter whose options were never set writes headers or the root element only.
     */
    protected int depth;    
    protected boolean verbose;
    protected String sortfield;
    protected int    sortorder;
    protected boolean ascending;
    /**
     * This is the XML root element name. setOptions overwrites it with the command name unescaped,
     * while setXmlRootElementName escapes markup first.
     */
    protected String root = "root";

    //--------------------------------------------------------------    
    // global data
    //--------------------------------------------------------------    

    protected CofOptionsParser  cof = null;
    /**
     * This width is used when columnWidths is null or shorter than the requested column index.
     */
    protected int DEFAULT_COLUMN_WIDTH = 32;
    protected int COLUMN_MARGIN = 2;

    protected int columnMargin = COLUMN_MARGIN;
    protected int columnWidth = DEFAULT_COLUMN_WIDTH;
    /**
     * These are per-column widths. Where they cover an index, they take precedence over
     * columnWidth.
     */
    protected int[] columnWidths = null;

    //--------------------------------------------------------------
    // abstract data abstractions
    //--------------------------------------------------------------
    /**
     * called when the output format is XML
     * @exception IOException
     */
    protected abstract void exportXML() throws IOException;

    /**
     * called when the output format is CSV
     * @exception IOException
     */
    protected abstract void exportCSV() throws IOException;

    /**
     * called when the output format is TXT
     * @exception IOException
     */
    protected abstract void exportTXT() throws IOException;

    //--------------------------------------------------------------    
    // constructors
    //--------------------------------------------------------------    

    /**
     * constructs an empty Exporter object with a null output stream
     */
    public Exporter() {
        // The output must be set through setOptions or setOutputStream before export, which throws
        // otherwise.
        writer = null;
    }

    /**
     * constructs an Exporter and sets its output stream
     *
     * @param output  output stream
     */
    public Exporter(OutputStream output) {
        setOutputStream(output);
    }

    /**
     * constructs an Exporter and sets its output stream and character encoding
     *
     * @param output  output stream
     * @param encoding  character encoding
     */
    public Exporter(OutputStream output, String encoding) {
        setOutputStream(output, encoding);
    }

    /**
     * constructs an Exporter and sets its remote output stream
     *
     * @param remote  remote output stream
     */
    public Exporter(RemoteOutputStreamIF remote) {
        setOutputStream(remote);
    }

    //--------------------------------------------------------------    
    // methods
    //--------------------------------------------------------------    


    /**
     * sets the output stream to the specified output stream
     *
     * @param output  the new output stream
     */    
    protected void setOutputStream(OutputStream output) {
        // This uses the platform default encoding.
        writer = new OutputStreamWriter(output);
    }


    /**
     * sets the output stream to the specified output stream and character encoding
     *
     * @param output  the new output stream
     * @param encoding   character encoding
     */    
    protected void setOutputStream(OutputStream output, String encoding) {
        // If the encoding is unsupported, this throws at once and writer keeps its previous
        // value.
        try {
            writer = new OutputStreamWriter(output, encoding);
        } catch (UnsupportedEncodingException uee) {
            throw new IllegalArgumentException(uee);
        }
    }


    /**
     * sets the output stream to the specified output stream
     *
     * @param remote  the new remote output stream
     */    
    public void setOutputStream(RemoteOutputStreamIF remote) {
        // The remote stream is wrapped as a local OutputStream and then written with the default
        // encoding.
        LocalizedRemoteOutputStream out = new LocalizedRemoteOutputStream(remote);
        setOutputStream(out);
    }

    /**
     * sets the export options
     *
     * @param cof  the new options
     */    
    public void setOptions(CofOptionsParser cof) {
        // Each option is copied once, so later changes to cof are not seen. The output stream is
        // also replaced by the parser's remote stream, so a stream passed to a constructor is
        // dropped.
        this.cof = cof;
        this.format = cof.getOutputFormat();
        this.verbose = cof.getVerbose();
        this.sortfield = cof.getSortField();
        this.sortorder = cof.getSortOrder();
        this.ascending = cof.isAscending();
        this.depth = cof.getDepth();
        // The command name is stored as is. Escaping happens when the root name is written through
        // replaceSpace.
        this.root = cof.getCommandName();

        setOutputStream(cof.getRemoteOutputStream());
    }


    //-----------------------------------
    // get and set methods
    //-----------------------------------

    /**
     * sets the output format used by this exporter
     *
     * @param format  the new output format
     */    	
    public void setOutputFormat(int format) {
        this.format = format;
    }

    /**
     * returns the output format used by this exporter
     *
     * @return the output format
     */    	
    public int getOutputFormat() {
        return format;
    }


    /**
     * turns on/off the use of column headers in txt and csv output
     *
     * @param verbose  a boolean show or hide column headers
     */    	
    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /**
     * gets the current verbose mode, which is either true or false
     *
     * @return  current verbose mode
     */    	
    public boolean getVerbose() {
        return verbose;
    }

    /**
     * gets the depth (i.e. maximum number of rows) to output
     *
     * @return  the depth, ie max number of rows
     */    	
    public int getDepth() {
        return depth;
    }

    /**
     * gets the sort field
     *
     * @return  the name of the field to sort on
     */    	
    public String getSortField() {
        return sortfield;
    }

    /**
     * current sort order, ASC or DESC
     *
     * @return    the current sort order mode
     */    	
    public int getSortOrder() {
        return sortorder;
    }


    /**
     *
     * @return    true if ascending, false if descending
     */    	
    public boolean isAscending() {
        return ascending;
    }


    /**
     * sets the root tag name for the xml representation
     *
     * @param root   the root tag name
     */    	
    public void setXmlRootElementName(String root) {
        this.root = replaceMarkupChars(root);
    }

    /**
     * returns the root tag name for the xml representation
     *
     * @return    the root tag name
     */    	
    public String getXmlRootElementName() {
        return root;
    }


    /**
     * writes the specified String object aligned in a column
     *  of width size
     *    if the specified String is null, it is treated as empty
     *    string
     *
     * @param s   the String object to write
     * @param width  the width of the column
     * @exception IOException
     */    	
    public void writeAligned(String s, int width) throws IOException {
        // Null and empty strings write only padding. A string longer than width gives a negative
        // pad, so nothing is padded and the column grows past width. Example: width 5 and "abc"
        // write "abc", then 2 spaces, then the margin (2 by default), 7 chars in all.
        int length = (s == null) ? 0 : s.length();
        if (length > 0)
            write(s);
        int pad = width - length;
        for (int i = 0; i < pad; i++)
            write(' ');
        // A zero-width column gets no margin, so an empty value in it takes no space at all.
        if (width != 0)
            writeColumnMargin();
    }

    /**
     * writes a space(s) between columns
     *
     */
    public void writeColumnMargin() throws IOException {
        for (int i = 0; i < columnMargin; i++)
            write(' ');
    }


    /**
     * returns the column width
     *
     * @param column   the column number 0..n of the column to
     * return its width
     * @return the column width in number of chars
     */    	
    public int getColumnWidth(int column) {
        int width = columnWidth;
        // Indices past the end of columnWidths fall back to columnWidth. A negative index with
        // widths set throws.
        if ( columnWidths != null && column < columnWidths.length )
            width = columnWidths[column];
        return width;
    }


    /**
     * sets the column width to the amount specified
     *
     * @param amount  the column width
     */    	
    public void setColumnWidth(int amount) {
        columnWidth = amount;
    }

    /**
     * sets the column widths in the int[] specified
     *
     * @param widths  the array of column widths 
     */    	
    public void setColumnWidths(int[] widths) {
        // Null is ignored and keeps the previous widths. The array is cloned, so later changes by
        // the caller have no effect.
        if (widths != null)
            columnWidths = (int[]) widths.clone();
    }

    /**
     * returns the size of the column margin
     *     margins separate columns on output
     *
     * @return   the column margin size
     */    	
    protected int getColumnMargin() {
        return columnMargin;
    }

    /**
     * sets the size of the column margin to the size specified
     *
     * @param size  the column margin size
     */    	
    protected void setColumnMargin(int size) {
        // Zero and negative sizes are ignored, so the margin stays at least one space.
        if (size > 0)
            columnMargin = size;
    }


    /**
     * export the data contained by this exporter object
     *
     */    	
    public void export() {
        export(format);
    }

    /**
     * export the data contained by this exporter object using the format
     *  specified. Format should be one of Exporter.XML, Exporter.CSV, or
     *  Exporter.TXT
     *
     * @param format    output format
     */    	
    public void export(int format) {
        // This is checked before sorting, so no data is reordered when there is nowhere to write.
        if (writer == null) {
            throw new NullPointerException("null output stream");
        }

        // Only Sortable subclasses are sorted, by the configured field and direction, and this
        // happens before any output.
        if (Sortable.class.isInstance(this)) {
            ((Sortable)this).sort(getSortField(), isAscending());
        }

        try {

            // IOExceptions from writing or flushing are printed and not rethrown, so the caller
            // cannot tell a failed export from a successful one.
            switch (format) {
            case XML:
                exportXML();
                break;
            case CSV:
                exportCSV();
                break;
            case TXT:
                exportTXT();
                break;
            default:
                break;
            }
            // The writer is flushed but not closed, so the caller keeps ownership of the
            // underlying stream.
            flush();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * export data with or without sort. If sort is false, this skips sorting
     * data and simply exports it, using default output format as set from
     * options parser
     *
     * @param sort    true to sort, false to output data unsorted
     */    	
    public void export(boolean sort) {
        // This uses the format taken from the options.
        export(format, sort);
    }

    /**
     * export the data contained by this exporter object using the format
     *  specified. Format should be one of Exporter.XML, Exporter.CSV, or
     *  Exporter.TXT and with or without sort
     *
     * @param format    output format
     * @param sort   true if sort is needed
     */    	
    public void export(int format, boolean sort) {

        if (writer == null) {
            throw new NullPointerException("null output stream");
        }

        // When sort is false, nosort is still called with the field and order. export(int) never
        // calls nosort.
        if (Sortable.class.isInstance(this)) {
            if (sort) {
                ((Sortable)this).sort(getSortField(), isAscending());
            } else {
                ((Sortable)this).nosort(getSortField(), isAscending());
            }
        }

        try { 
            switch (format) {
            case XML:
                exportXML();
                break;
            case CSV:
                exportCSV();
                break;
            case TXT:
                exportTXT();
                break;
            default:
                break;
            }
            flush();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }


    //----------------------------------------------------------------------
    // string helper methods
    //----------------------------------------------------------------------

    /**
     * tests a string for the existence of a comma
     *
     * @param s   the string to test
     * @return  true if specified string has a comma, false otherwise
     */    	
    protected boolean hasComma(String s) {
        if (s == null)
            return false;

        // CSV quoting depends on this check, and only a comma counts.
        return (s.indexOf(',') != -1);
    }

    /**
     * replaces unwanted space chars with dash chars in a string
     *
     * @param s   the string to test
     * @return  the new string
     */    	
    protected String replaceSpace(String s) {
        // This prepares names for XML. Null becomes empty, markup is escaped first, then spaces
        // become dashes. Example: "Disk Size <GB>" gives "Disk-Size-&lt;GB&gt;".
        if (s == null)
            return EMPTY_STRING;
        s = replaceMarkupChars(s);
        return s.replace(SPACE, DASH);
    }

    /**
     * replaces unsafe xml markup chars like <, &, etc
     *
     * @param str   the string to process
     * @return  the new string
     */    	
    protected String replaceMarkupChars(String str) {
        // Null stays null here, unlike in replaceSpace.
        if ( str == null )
            return null;
        String repStr = null;
        StringBuffer sb = new StringBuffer(str);
        // sb grows as entities are inserted. The loop re-reads its length each pass and then steps
        // onto the entity's second char, so the inserted '&' is not escaped again. Example: "a&b"
        // gives "a&amp;b".
        for (int i = 0; i < sb.length(); i++) {
            if (sb.charAt(i) == '&' ) {
                repStr = "&amp;";
            }
            else if (sb.charAt(i) == '<' ) {
                repStr = "&lt;";
            }
            else if (sb.charAt(i) == '>' ) {
                repStr = "&gt;";
            }
            else if (sb.charAt(i) == '\"' ) {
                repStr = "&quot;";
            }
            else if (sb.charAt(i) == '\'' ) {
                repStr = "&apos;";
            }

            if (repStr != null ) {
                sb.replace(i, i+1, repStr);
                repStr = null;
            }
        }
        return sb.toString();
    }

    //----------------------------------------------------------------------
    // helper methods
    //----------------------------------------------------------------------    	

    /**
     * writes a string to writer
     *
     * @param s   the string to write
     */    	
    protected void write(String s) throws IOException {
        // Null is written as an empty string.
        writer.write((s == null) ? EMPTY_STRING : s);
    }

    /**
     * writes a char to writer
     *
     * @param c   the char to write
     */    	
    protected void write(char c) throws IOException {
        writer.write(c);
    }

    /**
     * flushes writer
     *
     */    	
    protected void flush() throws IOException {
        writer.flush();
    }

    /**
     * closes writer
     *
     */    	
    protected void close() throws IOException {
        writer.close();
    }
}
