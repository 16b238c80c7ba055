package com.hp.sanmgr.cs.util.cof;

import com.hp.sanmgr.cs.clui.CLISyntaxParserHandler;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.Syntax;

import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;

import javax.swing.table.TableModel;

/**
 * Use to create an appropriate data exporter.
 * Pick one method that matches parameters your have 
 *
 */    

public class ExporterFactory {

    /**
     * returns a tableModel exporter
     *
     * @param model   a TableModel object that stores data
     * @param output  an output stream
     * @return the exporter
     */    	
    public static Exporter getExporter(TableModel model,  
                                       OutputStream output) {

        // The stream is set, but no options are applied. Format and depth stay 0, so export()
        // writes nothing until setOutputFormat is called, and no data rows are written.
        return new TableModelExporter(model, output);

    }



    /**
     * returns a tableModel exporter;
     *  sets the option flags from a CofOptionsParser built from the
     *  specified parameters, syntax, handler and locale
     *
     * @param model   a TableModel object
     * @return the exporter
     */    	
    public static Exporter getExporter(TableModel model, 
                                          Parameters parms, 
                                          Syntax syn, 
                                          CLISyntaxParserHandler handler, 
                                          Locale locale) {

        // All options, including the output stream, come from this parser.
        CofOptionsParser cof = new CofOptionsParser(parms, syn, handler, locale);
        // The exporter is built without a stream and receives one in setOptions.
        Exporter exporter = new TableModelExporter(model);
        // This must run before export because it supplies the writer. Without it, export throws.
        exporter.setOptions(cof);

        return exporter;
    }


    /**
     * returns an Iteration exporter
     *
     * @param iterator   an iterator object that provides data
     * @param renderer  a renderer object to render iterator data
     * @param output  an output stream
     * @return the exporter
     */    	
    public static Exporter getExporter(Iterator iterator,  
                                       Renderable renderer, 
                                       OutputStream output) {

        // No options are applied, so format and depth stay 0, as in the TableModel variant.
        return new IterationExporter(iterator, renderer, output);

    }


    /**
     * returns an Iteration exporter;
     *  sets the option flags from a CofOptionsParser built from the
     *  specified parameters, syntax, handler and locale
     *
     * @param iterator   an iterator object that provides data
     * @param renderer  a renderer object to render iterator data
     * @return the exporter
     */    	
    public static Exporter getExporter(Iterator iterator, 
                                       Renderable renderer, 
                                          Parameters parms, 
                                          Syntax syn, 
                                          CLISyntaxParserHandler handler, 
                                          Locale locale) {

        CofOptionsParser cof = new CofOptionsParser(parms, syn, handler, locale);
        // The writer comes from the parser's remote stream in the next call.
        Exporter exporter = new IterationExporter(iterator, renderer);
        exporter.setOptions(cof);

        return exporter;
    }


    /**
     * returns an Enumerate exporter
     *
     * @param enumerator   an enumeration object that provides data
     * @param renderer  a renderer object to render enumeration data
     * @param output  an output stream
     * @return the exporter
     */    	
    public static Exporter getExporter(Enumeration enumerator,  
                                       Renderable renderer, 
                                       OutputStream output) {

        // No options are applied, so format and depth stay 0 and no data rows are written.
        return new EnumerationExporter(enumerator, renderer, output);

    }

    /**
     * returns an Enumeration exporter;
     *  sets the option flags from a CofOptionsParser built from the
     *  specified parameters, syntax, handler and locale
     *
     * @param enumerator   an enumeration object that provides data
     * @param renderer  a renderer object to render enumeration data
     * @return the exporter
     */   	
    public static Exporter getExporter(Enumeration enumerator,  
                                       Renderable renderer,
                                          Parameters parms, 
                                          Syntax syn, 
                                          CLISyntaxParserHandler handler, 
                                          Locale locale) {

        // The stream, format, depth and sort settings all come from this parser.
        CofOptionsParser cof = new CofOptionsParser(parms, syn, handler, locale);
        Exporter exporter = new EnumerationExporter(enumerator, renderer);
        exporter.setOptions(cof);

        return exporter;
    }
}
