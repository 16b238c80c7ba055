package com.hp.sanmgr.cs.util.cof;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;

/**
 * This class exports data which is contained in an <code>Enumeration</code>
 * into text, comma separated value (CSV) or XML format. It is used by many <strong>CLUI</strong> commands
 * to output a list of unknown number of elements.<br> To use this class:
 * <ol>
 * <li> Create EnumerationExporter object with <code>EnumerationExporter(Enumeration enumerator, Renderable renderer,
 *                  OutputStream output)</code> or <code>EnumerationExporter(Enumeration enumerator, Renderable renderer)</code>.
 *  The renderer implementing the <code>Renderable</code> interface
 *  lets the EnumerationExporter class know how to interpret each element's values.
 * <li> Set the format of output. (eg.setCsv()). If the format is not specified,
 * 	 one of the 3 modes will be automatically selected 
 * <li> Set the maximum number of elements to be written by calling <code>setDepth(int depth)</code>.
 * If it is not set, all entries gathered by the <code>Enumeration</code> will be written.
 * <li> Start the exporter by calling <code>write()</code>.
 * </ol>
 * Note that this class shares the same xml root element name feature with <code>Exporter</code>.
 * 
 */
public class EnumerationExporter extends Exporter { 
	
	/**
	 * Construct EnumerationExporter with Enumerator that contains the information that will
	 * be written to file, also an interface of element that informs how to
	 * interpret each element in list, and the output stream that would export the list
	 * of elements to.
	 * @param enumerator an enumeration of elements that will be exported
	 * @param renderer an interface implemented by elements in enumeration which will
	 * 	   be lent to elements to tell the exporter how to interpret elements in list.
	 * @param output the OutputStream object that store output of file.
	 */	
	public EnumerationExporter(Enumeration enumerator, Renderable renderer, OutputStream output) {
		super(output);
		// Elements are consumed as they are written, so an exporter writes the enumeration only
		// once; a later write finds it exhausted.
		this.enumerator = enumerator;
		this.renderer = renderer;		
	}
	/**
	 * Construct EnumerationExporter with Enumerator that contains the information that will
	 * be written to file, and an interface of element that informs how to
	 * interpret each element in list.
	 * @param enumerator an enumeration of elements that will be exported
	 * @param renderer an interface implemented by elements in enumeration which will
	 * 	   be lent to elements to tell the exporter how to interpret elements in list.
	 */
	
	public EnumerationExporter(Enumeration enumerator, Renderable renderer) {
		super();
		this.enumerator = enumerator;
		this.renderer = renderer;
	}
	/**
	 * Write the content of enumerator to the OutputStream in XML format
	 */
	protected void exportXML() throws IOException {
		int records = 0;		
		// write the root xml element
		write("<" + replaceSpace(getXmlRootElementName()) + ">\n");		
		// Depth is checked before nextElement, so at most getDepth() elements are consumed. With
		// depth 2 and five elements, three stay unread. With depth 0 only the root tags are
		// written.
		while (enumerator.hasMoreElements() && (records < getDepth())) {
			records ++;
			Object o = enumerator.nextElement();
			write("  <row>\n");
			// getNumFields is read again for every field and row, so the renderer must report the
			// same count for all elements.
			for (int field=0; field < renderer.getNumFields(); field ++) {
				String name = renderer.getName(field);
				// Column names only have spaces replaced, while values below also have markup
				// characters replaced.
				write("    <col name=\"" + replaceSpace(name) + "\">");
				String value = renderer.getValue(field, o); 
				write(replaceMarkupChars(value));				  
				write("</col>\n");					
			}

			write("  </row>\n");
		}			
		//write the end of root xml element
		write("</" + replaceSpace(getXmlRootElementName()) + ">\n");		
	}	

	
	/**
	 * Write the content of enumerator to the OutputStream in CSV format
	 */	
	protected void exportCSV() throws IOException {		
		int records = 0;		
		// write the column headings
		if (verbose) {
			for (int field=0; field < renderer.getNumFields(); field ++) {
				String s = renderer.getName(field);
				// Only a comma in the text makes it quoted; the text inside the quotes is written
				// unchanged.
				if(hasComma(s))
						write('"' +  s + '"');													
				else
					write(s);
				// The separator follows every field but the last, so three fields give "a,b,c"
				// with no trailing comma.
				if(field != renderer.getNumFields() - 1)
					write(',');
			}
			write('\n');
		}		
		// write the content in enumerator
		while (enumerator.hasMoreElements() && (records < getDepth())) {
			records ++;
			Object o = enumerator.nextElement();
			for (int field=0; field < renderer.getNumFields(); field ++) {
				String s = renderer.getValue(field, o);
				if (hasComma(s))
						write('"' +  s  + '"');

				else
		            write(s);
		        if (field != renderer.getNumFields() - 1)
		        	write(',');
			}
			write('\n');
		}
	}	
	/**
	 * Write the content of enumerator to the OutputStream in text format
	 */	
	protected void exportTXT() throws IOException {		
		// Text rows are padded per column, so headings and values line up.
		int records = 0;		
		// write the column headings if verbose mode has been set
		if (verbose) {
			for (int field=0; field < renderer.getNumFields(); field ++) {
				// Headings and values use the same getColumnWidth(field), which keeps each column
				// aligned.
				writeAligned(renderer.getName(field), getColumnWidth(field));			
			}
			write('\n');
		}
		// write the content in enumerator
		while (enumerator.hasMoreElements() && (records < getDepth())) {
			records ++;
			Object o = enumerator.nextElement();
			for (int field=0; field < renderer.getNumFields(); field ++) {
				writeAligned(renderer.getValue(field, o), getColumnWidth(field));
			}
			write('\n');
		}
	}
	// The enumeration of objects whose information is rendered by the renderer
	Enumeration enumerator;
	
	// object that implements Renderable interface and tells how to interpret
	// the elements of the enumeration
	Renderable renderer;
}
