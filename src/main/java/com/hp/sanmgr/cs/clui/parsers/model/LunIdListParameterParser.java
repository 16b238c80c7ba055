package com.hp.sanmgr.cs.clui.parsers.model;

import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;
import com.hp.sanmgr.cs.util.syntax.parsers.ConstraintsParser;
import com.hp.sanmgr.cs.util.syntax.parsers.ListParameterParser;
import com.hp.sanmgr.cs.util.syntax.parsers.Translator;

import java.util.Locale;

/**
 * Parameter parser for lists of <code>LogicalUnit</code> objects.  Class
 * is meant to be used in conjunction with a <code>Parameters</code> object
 * with indexed values for type key <code>LogicalUnitProvider</code>.
 *
 */
public class LunIdListParameterParser
	extends ListParameterParser
	implements ConstraintsParser {
	/**
	 * Creates the parser for the given locale.
	 */
	public LunIdListParameterParser(Locale locale)	{
		super(locale);
	}
  /**
   * Parses a single list item; always returns <code>null</code>.
   */
  public Object parseItem(String listItem, Constraints constraints, Parameters soFar)	{
	// Every item yields null, so this parser never resolves a list item to a LUN.
	return null;
  }

  /**
   * Parses constraints; always returns <code>null</code>.
   */
  public Constraints parse(PropertyDB db, Translator translator)	{
	// Yields no constraints, whatever the property entries hold.
	return null;
  }


  /**
   * Gets the type token for this parser.
   */
  public String getTypeToken()	{
    return "lunIdListParameterParser";
  }


}
