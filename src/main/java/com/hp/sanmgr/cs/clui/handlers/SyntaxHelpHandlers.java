package com.hp.sanmgr.cs.clui.handlers;

import com.hp.jcore.util.PropertyDB;
import com.hp.jcore.util.RemoteOutputStreamIF;
import com.hp.sanmgr.cs.clui.CLISyntaxParserHandler;
import com.hp.sanmgr.cs.util.cof.CluiOutput;
import com.hp.sanmgr.cs.util.syntax.BadUsageException;
import com.hp.sanmgr.cs.util.syntax.ColumnarTextFormat;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.Syntax;
import com.hp.sanmgr.cs.util.syntax.SyntaxNodeExtension;
import com.hp.sanmgr.cs.util.syntax.SyntaxParser;
import com.hp.sanmgr.cs.util.syntax.parsers.StringSet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Static handlers for the help, usage, purpose, command listing and man page commands. Each
 * returns 0 on success, or 1 on failure, usually with the reason in the handler's status text.
 */
public class SyntaxHelpHandlers extends CsCluiCommon {
	
	/**
	 * Creates the command argument from the handler argument list that is the 
	 * tail argument string containing the remaining portion of a command line 
	 * occurring after the matching leading command words found in the syntax
	 *  
	 * @param syntax, the Syntax that matches the command 
	 * @param handler, the CLISyntaxParserHandler working on the command line
	 * @return the tail argument string
	 */
	public static String buildCommandArgument(Syntax syntax, CLISyntaxParserHandler handler) {
		// Find the first argument that isn't part of the standard command
		String [] args = handler.getArgs();
		int argIndex = 0;
		StringBuffer keywords = new StringBuffer(80);
		syntax.getUsageLeadingKeywords(keywords);
		StringTokenizer command = new StringTokenizer(keywords.toString().trim());
		// A leading keyword may list alternatives separated by "|". Each is matched
		// case-insensitively against the argument at the same position, and matching stops at the
		// first mismatch or when either list runs out.
		while (command.hasMoreTokens() && argIndex < args.length) {
			StringSet set = new StringSet(command.nextToken(),"|");
			if (!set.containsIgnoreCase(args[argIndex])) {
				break;
			}
			argIndex++;
		}
		
		// Concatenate the argument string
		String commandArgument = "";
		// Worked example: keywords "show|list port" with args {"LIST", "port", "p1", "p2"} give
		// "p1 p2". When every argument matches a keyword, the result is the empty string.
		if (argIndex < args.length){
			for (int i=argIndex; i<args.length; i++) {
				commandArgument = commandArgument + args[i] + ' ';
			}
		}
		// trim removes the single trailing space left by the loop.
		return commandArgument.trim();
	}


	/**
	 * Prints the help text for a help topic.
	 * The help topic is given on the command line argument of the help command.
	 * See: getSyntax() these have the same restrictions and functionality
	 * @param parameters, Parameters with flags and values that control the 
	 *  	getting of help.
	 * 			parameters.get("common.optionalCommand") takes on the values: 
	 *          - the topic to get help on
	 * @param syntax, the Syntax that matches the command being 'help'
	 * @param handler, the working CLISyntaxParserHandler 
	 * @param locale, the locale being used to process help
	 * @return int, status code
	 * 			0: successful processing of the command
	 * 			1: unsuccessful processing of the command
	 * @throws RemoteException, catch-all for unexpected CS internal error
	 */
	public static int getHelp(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale) throws RemoteException {
		int returnCode = 1;
		RemoteOutputStreamIF output = handler.getClient().getOutputStream();
		Vector syntaxVehicle = new Vector();
		String concatenated = buildCommandArgument(syntax, handler);
		// A non-empty tail and a present optional node are both required. Otherwise the status
		// reports that no topic was given and 1 is returned.
		if ((concatenated.length() > 0) && parameters.isPresent(OPTIONAL_COMMAND_SYNTAX_NODE)){
			// The node is rewritten with the whole tail so that every word of a multi-word topic
			// reaches getSyntax.
			parameters.add(OPTIONAL_COMMAND_SYNTAX_NODE, concatenated, false);
			returnCode = getSyntax(parameters, syntax, handler, locale, syntaxVehicle, OPTIONAL_COMMAND_SYNTAX_NODE);
			// On failure getSyntax has already set the status text, so only the success path
			// prints.
			if (returnCode == 0 && syntaxVehicle.size() != 0) {
				Syntax matchedSyntax = (Syntax) syntaxVehicle.firstElement();
				// getUsageHelp(true) here, against getUsageHelp(false) in getUsage, is the only
				// difference between help and usage output.
				String usage = matchedSyntax.getUsageHelp(true);
				output.println("\n" + usage + '\n');
				returnCode = 0;
			}
		} else {
			handler.setStatusCommand();
			ResourceBundle res = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME, locale);			
			handler.getStatus().setText(res.getString("no_topic_specified"));
		}
		return returnCode;
	}

	/**
	 * Prints the command listing (purpose and usage) given in the command line argument of the command.
	 * See: getSyntax() these have the same restrictions and functionality
	 * @param parameters, Parameters with flags and values that control the
	 * 		 getting of the command purpose.
	 * 			parameters.get("common.command") takes on the values:
	 *          - the topic to get usage and purpose on
	 * @param syntax, the Syntax that matches the command being 'command'
	 * @param handler, the working CLISyntaxParserHandler 
	 * @param locale, the locale being used to process help
	 * @return int, status code
	 * 			0: successful processing of the command
	 * 			1: unsuccessful processing of the command
	 * @throws RemoteException, catch-all for unexpected CS internal error
	 */
	public static int getCommandListing(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale) throws RemoteException {
		RemoteOutputStreamIF output = handler.getClient().getOutputStream();
		Vector syntaxVehicle = new Vector();
		int returnCode = getSyntax(parameters, syntax, handler, locale, syntaxVehicle, COMMAND_SYNTAX_NODE);
		if (returnCode == 0 && syntaxVehicle.size() != 0) {
			Syntax matchedSyntax = (Syntax) syntaxVehicle.firstElement();
			// Prints the purpose, then the usage. With no match, getSyntax has set the status and
			// 1 is returned.
			output.println(matchedSyntax.getPurpose(true, 0, 2));
			output.println(matchedSyntax.getUsageString(true, 4));
			returnCode = 0;
		}
		return returnCode;
	}	
	
	/**
	 * Prints the purpose of a command
	 * See: getSyntax() these have the same restrictions and functionality
	 * @param parameters, Parameters with flags and values that control the 
	 * 		  getting of the purpose of the command topic.
	 * 	    	parameters.get("common.command") takes on the values:
	 *          - the command to output the purpose for
	 * @param syntax, the Syntax that matches the command being 'purpose'
	 * @param handler, the working CLISyntaxParserHandler 
	 * @param locale, the locale being used to process help
	 * @return int, status code
	 * 			0: successful processing of the command
	 * 			1: unsuccessful processing of the command
	 * @throws RemoteException, catch-all for unexpected CS internal error
	 */
	public static int getPurpose(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale) throws RemoteException {
		RemoteOutputStreamIF output = handler.getClient().getOutputStream();
		Vector syntaxVehicle = new Vector();
		int returnCode = getSyntax(parameters, syntax, handler, locale, syntaxVehicle, COMMAND_SYNTAX_NODE);
		if (returnCode == 0 && syntaxVehicle.size() != 0) {
			Syntax matchedSyntax = (Syntax) syntaxVehicle.firstElement();
			output.println("\n" + matchedSyntax.getPurpose(true, 0, 2)+ '\n');
			returnCode = 0;
		}
		return returnCode;
	}

	/**
	 * Uses a given topic (command) to get the Syntax matching the command.
	 * This help topic is retrieved from the Parameters structure for parameter 
	 * given in nodeToParse.
	 * This method uses the given nodeToParse parameter node to lookup the first (leading) 
	 * help topic word in the command Parameters.
	 * E.g., "man help" and "man xyz" are both processed by:
	 * 	SyntaxHelpHandlers.manPage(Parameters parameters, Syntax syntax, 
	 * 		CLISyntaxParserHandler handler, Locale locale)
	 * - the parameters use the same "common.optionalCommand" node in both cases.
	 * In order to prevent using multiple methods that process help we again 
	 * use the same parameter node for multiple purposes:
	 *  parmameters.get("common.optionalCommand") ==
	 * 				command on which help is retrieved
	 *  parmameters.get("common.command") ==
	 * 				command on which a help purpose is retrieved
	 * 
	 * @param parameters, Parameters with flags and values that control the 
	 * 	 		  getting of the purpose of the command topic.
	 * 	    	parameters.get(nodeToParse) takes on String values.
	 * @param syntax, the Syntax that matched the command
	 * @param handler, the working CLISyntaxParserHandler 
	 * @param locale, the locale being used to process help
	 * @param returnSyntax, a vector of syntaxes into which the a found syntax
	 * 			is placed.
	 * @param nodeToParse, the Parameter tree node used to find the tested value
	 * @return int, status code
	 * 			0: successful
	 * 			1: unsuccessful
	 * @throws RemoteException, catch-all for unexpected CS internal error
	 */
	private static int getSyntax(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale, Vector returnSyntax, String nodeToParse) throws RemoteException {
		int returnCode = 1;
		ResourceBundle res = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME, locale);			
		String command = (String)parameters.get(nodeToParse);
		SyntaxParser parser = handler.getSyntaxParser();
		// With no parser for the handler, the status names the locale and 1 is returned.
		if (parser != null) {
			// Precondition: nodeToParse must hold a String value, because a missing value makes
			// trim() throw NullPointerException. The topic is split on whitespace only.
			StringTokenizer commandTokens = new StringTokenizer(command.trim());
			Vector commandParts = new Vector();
			while (commandTokens.hasMoreTokens()) {
				commandParts.addElement(commandTokens.nextToken());
			}
			String [] commandArgs = new String [0];
			commandArgs = (String [])commandParts.toArray(commandArgs);
			Syntax commandSyntax = null;
			Vector possibleMatches = new Vector();
			try {
				// A fresh Parameters is passed so that matching the topic words adds nothing to
				// the caller's parameters.
				commandSyntax = parser.getMatchingSyntax(commandArgs, new Parameters(), locale);
				if (commandSyntax == null) {
					handler.setStatusCommand();
					handler.getStatus().setText(
							MessageFormat.format(res.getString("no_syntax_match"), command.trim()));							
				}
			} catch (BadUsageException bue) {
			    	// If usage matching is special to this bucket, then the matching syntax
				// will be in the exception
				int matchingKeywords = 0;
				// A mismatch at one position does not end the count; later positions are still
				// compared, so the matches need not form a leading run.
				int totalKeywords = 0;
				// When the exception carries no syntax, commandSyntax stays null and no status
				// text is set here, so the caller gets 1 without a new message.
				Syntax mightMatch = bue.getSyntax();
				if (mightMatch != null) {
					StringBuffer keywords = new StringBuffer(80);
					mightMatch.getUsageLeadingKeywords(keywords);
					commandTokens = new StringTokenizer(keywords.toString().trim());
					Enumeration arguments = commandParts.elements();
					while (commandTokens.hasMoreTokens() && arguments.hasMoreElements()) {
						StringSet set = new StringSet(commandTokens.nextToken(), "|");
						if (set.containsIgnoreCase((String)arguments.nextElement())) {
							matchingKeywords++;
						}
						totalKeywords++;
					}

					// This comparison determines if the syntax actually matches the syntax.
					// It does this by determining the command keywords that the musage
					// matches and compares it to the total number of keywords.	Since
					// syntaxes are compiled out of tree-node derived from sets of usages,
					// a balance of positive keyword matching must be made to ensure
					// a match. Right now it seems most satisfactory to require a more
					// than one keyword match than a number of keywords than half of the
					// total number of keywords with the exception of when there's a one
					// to one match. There may be a fuzzier case where an acceptance
					// of a syntax might be made.
					if (((totalKeywords > 1) && (matchingKeywords > 1)
							&& ((float)matchingKeywords	> totalKeywords / 2.0))
							|| ((totalKeywords == 1) && (matchingKeywords == 1))) {
						// The pairing above compares keywords and typed words position by position
						// and stops at the shorter list, so totalKeywords counts compared pairs,
						// not all keywords. To be accepted, more than one pair must match and the
						// matches must cover more than half of the pairs, or the only pair must
						// match. So 3 of 4 passes (3 > 2.0), 2 of 4 fails (2 > 2.0 is false), 2 of
						// 3 passes (2 > 1.5), 1 of 2 fails and 1 of 1 passes.
						commandSyntax = mightMatch;
					} else {
						handler.setStatusCommand();
						keywords = new StringBuffer(80);								
						bue.getSyntax().getUsageLeadingKeywords(keywords);
						String mostLikelyMatch = keywords.toString().trim();
						// The message shows the tail after the help command's own leading
						// keywords, taken from the handler's argument list, beside the keywords of
						// the closest syntax.
						String badCommandArgument = SyntaxHelpHandlers.buildCommandArgument(syntax, handler);
						handler.getStatus().setText(
									MessageFormat.format(res.getString("bad_command_usage"), badCommandArgument.trim(), mostLikelyMatch));							
					}
				}
			} // end of catch BadUsageException bue
			
			// Add a matched syntax to the vehicle vector
			if (commandSyntax != null && returnSyntax != null) {
				// The vehicle receives at most one syntax, and callers read it with
				// firstElement().
				returnSyntax.addElement(commandSyntax);
				returnCode = 0;
			}
		} else {
			handler.setStatusCommand();
			handler.getStatus().setText(
					MessageFormat.format(res.getString("unknown_locale"), locale.toString()));							
		}
		return returnCode;
	}

	/**
	 * Prints the usage of a command
	 * See: getSyntax() these have the same restrictions and functionality
	 * @param parameters, Parameters with flags and values that control the 
	 * 		  getting of the usage of the command topic.
	 * 	    	parameters.get("common.command") takes on the values:
	 *          - the command to output the usage for
	 * @param syntax, the Syntax that matches the command being 'usage'
	 * @param handler, the working CLISyntaxParserHandler 
	 * @param locale, the locale being used to process help
	 * @return int, status code
	 * 			0: successful processing of the command
	 * 			1: unsuccessful processing of the command
	 * @throws RemoteException, catch-all for unexpected CS internal error
	 */
	public static int getUsage(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale) throws RemoteException {
		RemoteOutputStreamIF output = handler.getClient().getOutputStream();
		Vector syntaxVehicle = new Vector();
		int returnCode = getSyntax(parameters, syntax, handler, locale, syntaxVehicle, COMMAND_SYNTAX_NODE);
		if (returnCode == 0 && syntaxVehicle.size() != 0) {
			Syntax matchedSyntax = (Syntax) syntaxVehicle.firstElement();
			String usage = matchedSyntax.getUsageHelp(false);
			output.println("\n" + usage + '\n');
			returnCode = 0;
		}
		return returnCode;
	}
	

	/**
	 * Lists commands the handler understands.
	 * The form of the command listing is determined by the parameters.
	 * @param parameters, Parameters with flags and values that control the 
	 * 		  form of the command listing. The "csHelp.keyword" value selects
	 * 		  the commands to be listed; when it is absent or blank all
	 * 		  commands are listed.
	 * @param syntax, the Syntax that matched the command
	 * @param handler, the working CLISyntaxParserHandler 
	 * @param locale, the locale being used to process help
	 * @return int, status code
	 * 			0: successful
	 * 			1: unsuccessful
	 * @throws RemoteException, catch-all for unexpected CS internal error
	 */
	public static int listCommands(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale) throws RemoteException {
		String keyword = (String)parameters.get(OPTIONAL_KEYWORD_SYNTAX_NODE);
		return listCommands(parameters, syntax, handler, locale, keyword);
	}

	 
	 /**
		 * Lists the commands for a keyword taken from a resource bundle,
		 * first printing a banner from a resource bundle when the handler
		 * is verbose.
		 * @see listCommands.
		 * @param parameters, Parameters with flags and values that control the 
		 * 		  form of the command listing.
		 * @param syntax, the Syntax that matches the command being
		 * @param handler, the working CLISyntaxParserHandler
		 * @param locale, the locale being used to process help
		 * @param keywordBundle, resource bundle containing the keyword for 
		 * 		  the bucket that is to be listed.
		 * @param keywordName, the name of the keyword in the keyword bundle
		 * @param bannerBundle, resource bundle containing the banner text
		 * @param bannerName, the name of the banner text in the banner bundle
		 * @return int, status code
		 * 			0: successful processing of the command
		 * 			1: unsuccessful processing of the command
		 * @throws RemoteException, catch-all for unexpected CS internal error
		 */
	public static int listCommands(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale,
																	String keywordBundle, String keywordName,
																	String bannerBundle, String bannerName)
																	throws RemoteException {
		String keyword = null;
		// The banner is printed only for a verbose handler when both the bundle and the name are
		// given.
		if ((handler != null) && (handler.isVerbose()) && 
					(bannerName != null) && (bannerBundle != null)){
			ResourceBundle res = ResourceBundle.getBundle(bannerBundle, locale);
			if (res != null) {
				handler.getClient().getOutputStream().println(res.getString(bannerName));					
			}
		}
		if ((keywordName != null) && (keywordBundle != null) && (locale != null)){
			ResourceBundle res = ResourceBundle.getBundle(keywordBundle, locale);
			if (res != null) {
				// getString throws MissingResourceException when the name is absent. If the lookup
				// is skipped, the keyword stays null and every command is listed.
				keyword = res.getString(keywordName);					
			}
		}
		return listCommands(parameters, syntax, handler, locale, keyword);
	}
	 
	 
	/**
	 * Lists commands the handler understands.
	 * The form of the command listing is determined by the parameters.
	 * @param parameters, Parameters with flags and values that control the 
	 * 		  form of the command listing.
	 * @param syntax, the Syntax that matched the command
	 * @param handler, the working CLISyntaxParserHandler 
	 * @param locale, the locale being used to process help
	 * @param keyword, selects the commands to be listed; when null or blank
	 * 		  all commands are listed
	 * @return int, status code
	 * 			0: successful
	 * 			1: unsuccessful
	 * @throws RemoteException, catch-all for unexpected CS internal error
	 */
	public static int listCommands(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale, 
									String keyword) throws RemoteException {
		int returnCode = 1;
		RemoteOutputStreamIF output = handler.getClient().getOutputStream();
		ResourceBundle res = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME, locale);			
		SyntaxParser parser = handler.getSyntaxParser();
		if (parser != null) {
			Vector commandList;
			// A null or blank keyword lists every syntax. Otherwise the parser's list for that
			// keyword is used.
			if ( keyword == null || keyword.trim().length() == 0 ) {
				commandList = parser.getSyntaxes();
			} else {
				commandList = parser.getCommandList(keyword);
			}
			if (commandList != null) {
				Enumeration commands = commandList.elements();
				Vector commandNames = new Vector();
				Vector commandPurposes = new Vector();
				while (commands.hasMoreElements()) {
					Syntax nextSyntax = (Syntax)commands.nextElement();
					// Auxiliary syntaxes, and those without leading keywords, are skipped. Names
					// and purposes are added together so their indexes stay paired for
					// orderedSort.
					if (!nextSyntax.isAuxiliary()) {					
						StringBuffer commandName = new StringBuffer(80);
						nextSyntax.getUsageLeadingKeywords(commandName);
						if (commandName.length() != 0) {
							commandNames.addElement(commandName.toString().trim());
							commandPurposes.addElement(nextSyntax.getPurpose());
						} 
					} 
				}
	
				// Lastly, sort the list for output as best possible
				boolean descending = parameters.isPresent(OPTIONAL_DESCENDING_SORT_SYNTAX_NODE);
				// The order is ascending unless the descending switch is present, and purposes
				// move with their names.
				orderedSort(!descending, commandNames, commandPurposes);						
	
				// Print the sorted list to the output stream
				Enumeration purposes = commandPurposes.elements();
				commands = commandNames.elements();
				while (commands.hasMoreElements() && purposes.hasMoreElements()){
					// Names print at indent 2 and purposes at indent 6, both within 79 columns. A
					// null or empty purpose prints nothing.
					output.println('\n'+ColumnarTextFormat.alignBlock((String)commands.nextElement(), 2, 79));
					String purpose = (String)purposes.nextElement();
					if (purpose != null && purpose.length() != 0){
							output.println(ColumnarTextFormat.alignBlock(purpose, 6, 79));
					}
				}
				returnCode = 0;
			} else {	
				handler.setStatusCommand();
				// A null list with a null keyword still reports "no_such_keyword", with an empty
				// name.
				if (keyword == null) keyword = "";
				handler.getStatus().setText(MessageFormat.format(res.getString("no_such_keyword"), keyword));
			}
		} else {
			handler.setStatusCommand();
			handler.getStatus().setText(
					MessageFormat.format(res.getString("unknown_locale"), locale.toString()));							
		}
		return returnCode;
	}
	
	
	/**
	 * Lists help keywords
	 * @param parameters, Parameters with flags and values that control the 
	 * 		  form of the help keyword listing. 
	 * @param syntax, the Syntax that matched the command
	 * @param handler, the working CLISyntaxParserHandler 
	 * @param locale, the locale being used to process help
	 * @return int, status code
	 * 			0: successful
	 * 			1: unsuccessful
	 * @throws RemoteException, catch-all for unexpected CS internal error
	 */
	public static int listHelpKeywords(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale) throws RemoteException {
		int returnCode = 1;
		RemoteOutputStreamIF output = handler.getClient().getOutputStream();
		ResourceBundle res = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME, locale);			
		// The parser is looked up by locale through the static accessor rather than taken from the
		// handler.
		SyntaxParser parser = CLISyntaxParserHandler.getSyntaxParser(locale);
		if (parser != null) {
			Enumeration en = parser.getBucketList();
			// A null bucket list returns 1 without setting any status text.
			if (en != null) {
				Vector keywords = new Vector();
				while (en.hasMoreElements()) {
					keywords.addElement(en.nextElement());
				}
				boolean descending = parameters.isPresent(OPTIONAL_DESCENDING_SORT_SYNTAX_NODE);
				orderedSort(!descending, keywords, null);				
				en = keywords.elements();
				output.println("");
				while (en.hasMoreElements()) {
					output.println("  " + (String)en.nextElement());
				}
				output.println("");
				returnCode = 0;
			}
		} else {
			handler.setStatusCommand();
			handler.getStatus().setText(
					MessageFormat.format(res.getString("unknown_locale"), locale.toString()));							
		}
		return returnCode;
	}
	
	
	/**
	 * Output the man page found for the command.
	 * This is implemented with the man page being stored as a properties file.
	 * Each Syntax can have one of these that is associated with it.
	 * @param parameters, the parameters parsed and passed to the handler
	 * 		  The common.optionalCommand attribute contains the command to processed 
	 * 		  for 'man'.  This attribute is added by this method and is derived
	 *        from a possible multi-word (agrv) text.
	 * @param Syntax, the parent syntax to the Parameters
	 * @param handler, the initiating handler
	 * @param locale, the current locale
	 * @exception, RemoteException
	 */
	public static int manPage(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale) throws RemoteException {
		int returnCode = 1;
		CluiOutput out = new CluiOutput(handler);
		ResourceBundle res = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME, locale);
		String topic = buildCommandArgument(syntax, handler);
		Vector syntaxVehicle = new Vector();

		// As in getHelp, both a non-empty tail and a present optional node are required. Otherwise
		// no lookup happens and the status reports that no topic was given.
		if (topic.length() > 0 && parameters.isPresent(OPTIONAL_COMMAND_SYNTAX_NODE)) {
			parameters.add(OPTIONAL_COMMAND_SYNTAX_NODE, topic, false);
			returnCode = getSyntax(parameters, syntax, handler, locale, syntaxVehicle, OPTIONAL_COMMAND_SYNTAX_NODE);
			if (returnCode == 0 && syntaxVehicle.size() != 0) {
				Syntax matchedSyntax = (Syntax)syntaxVehicle.firstElement();
				// A syntax without a man page PropertyDB sets the "no_man_page" status, names its
				// leading keywords and returns 1.
				PropertyDB properties = matchedSyntax.getManPage();
				if(properties != null){
					// The block order is fixed: name, authorization, synopsis, description,
					// examples, warnings, see also, keywords. The examples, warnings and see-also
					// blocks end with their own newline, so a single '\n' follows each of them
					// where the other blocks get "\n\n".
					StringBuffer manPage = new StringBuffer(8192);
					SyntaxHelpHandlers.manPageNameBlock(matchedSyntax, manPage, res);
					manPage.append("\n\n");
					SyntaxHelpHandlers.manPageAuthorizationBlock(matchedSyntax, handler, manPage, res);
					manPage.append("\n\n");
					SyntaxHelpHandlers.manPageSynopsisBlock(matchedSyntax, manPage, res);
					manPage.append("\n\n");
					SyntaxHelpHandlers.manPageDescriptionBlock(matchedSyntax, manPage, res);
					manPage.append("\n\n");
					SyntaxHelpHandlers.manPageExamplesBlock(matchedSyntax, manPage, res);
					manPage.append('\n');
					SyntaxHelpHandlers.manPageWarningsBlock(matchedSyntax, manPage, res);
					manPage.append('\n');
					SyntaxHelpHandlers.manPageSeeAlsoBlock(matchedSyntax, manPage, res);
					manPage.append('\n');
					SyntaxHelpHandlers.manPageKeywordsBlock(matchedSyntax, manPage, res);
					manPage.append("\n\n");
					RemoteOutputStreamIF output = handler.getClient().getOutputStream();
					output.println("");	
					output.println(manPage.toString());
					output.println("");	
				} else {
					returnCode = 1;
					handler.setStatusCommand();
					StringBuffer commandName = new StringBuffer(80);
					matchedSyntax.getUsageLeadingKeywords(commandName);
					handler.getStatus().setText(MessageFormat.format(res.getString("no_man_page"), commandName.toString().trim()));
				}		
			}
		} else {
			handler.setStatusCommand();
			handler.getStatus().setText(res.getString("no_topic_specified"));
		}
		return returnCode;
	}
	
	
	/**
	 * Create the authorization block string 
	 * @param syntax, the Syntax containing the command
	 * @handler, the CLISyntaxParserHandler of the initiating request
	 * @formattedPage, the text buffer containing the current text elements of the man page
	 * @param res, the ResourceBundle for the current session
	 */
	private static void manPageAuthorizationBlock(Syntax syntax, CLISyntaxParserHandler handler, StringBuffer formattedPage, ResourceBundle res) {
		formattedPage.append(res.getString("man_page_authorization_block_title"));
		formattedPage.append('\n');
		formattedPage.append(ColumnarTextFormat.alignBlock(
											res.getString("man_page_privelege_title"), 
											SyntaxHelpHandlers.MAN_PAGE_FIRST_INDENT_SPACES, 
											SyntaxHelpHandlers.MAN_PAGE_MAX_LINE_LENGTH));
		formattedPage.append('\n');
		PropertyDB context = syntax.getContext();
		String licenses = null;
		String permissions = null;
		boolean restrictionsExist = false;
		if(context != null){
			permissions = context.getString(null, "permissions");
			restrictionsExist = (permissions != null && permissions.length() > 0);
		}
		if(restrictionsExist){
			Hashtable permissionSets = new Hashtable();
			long bitmask = 0;
			String category = "GENERAL_PERMISSION_MAP";
			handler.translatePermissions(permissions, permissionSets);
			// If translation yields no sets, the category stays "GENERAL_PERMISSION_MAP" with mask
			// 0, so all three privilege lines are printed.
			if (!permissionSets.isEmpty()){
				// Only the first enumerated key is used. Hashtable enumeration order is
				// unspecified, so with several permission sets the category shown is not fixed.
				Enumeration permissionKeys = permissionSets.keys();
				category = (String)permissionKeys.nextElement();
				bitmask = ((Long)permissionSets.get(category)).longValue();
			}
			if (category.equalsIgnoreCase("GENERAL_PERMISSION_MAP")){
				formattedPage.append(ColumnarTextFormat.alignBlock(res.getString("man_page_privelege_multiple"), SyntaxHelpHandlers.MAN_PAGE_SECOND_INDENT_SPACES, SyntaxHelpHandlers.MAN_PAGE_MAX_LINE_LENGTH));				
				formattedPage.append('\n');
				// The user line is printed only while the bit with value 2 is clear in the mask.
				// The operator and administrator lines are always printed for this category.
				if((bitmask & 2L) == 0){
					formattedPage.append(ColumnarTextFormat.alignBlock(res.getString("^man_page_privelege_user"), SyntaxHelpHandlers.MAN_PAGE_SECOND_INDENT_SPACES, SyntaxHelpHandlers.MAN_PAGE_MAX_LINE_LENGTH));
					formattedPage.append('\n');
				}
				formattedPage.append(ColumnarTextFormat.alignBlock(res.getString("^man_page_privelege_operator"), SyntaxHelpHandlers.MAN_PAGE_SECOND_INDENT_SPACES, SyntaxHelpHandlers.MAN_PAGE_MAX_LINE_LENGTH));
				formattedPage.append('\n');
				formattedPage.append(ColumnarTextFormat.alignBlock(res.getString("^man_page_privelege_administrator"), SyntaxHelpHandlers.MAN_PAGE_SECOND_INDENT_SPACES, SyntaxHelpHandlers.MAN_PAGE_MAX_LINE_LENGTH));
			} else {
				// Any other category prints only the "unknown" line.
				formattedPage.append(ColumnarTextFormat.alignBlock(res.getString("man_page_privelege_unknown"), SyntaxHelpHandlers.MAN_PAGE_SECOND_INDENT_SPACES, SyntaxHelpHandlers.MAN_PAGE_MAX_LINE_LENGTH));
			}
		} else {
			formattedPage.append(ColumnarTextFormat.alignBlock(res.getString("man_page_privelege_none"), SyntaxHelpHandlers.MAN_PAGE_SECOND_INDENT_SPACES, SyntaxHelpHandlers.MAN_PAGE_MAX_LINE_LENGTH));
		}
		formattedPage.append("\n\n");
		formattedPage.append(ColumnarTextFormat.alignBlock(
											res.getString("man_page_license_title"), 
											SyntaxHelpHandlers.MAN_PAGE_FIRST_INDENT_SPACES, 
											SyntaxHelpHandlers.MAN_PAGE_MAX_LINE_LENGTH)); 
		formattedPage.append('\n');
		// The flag is reused for the license section, so it must be reset here.
		restrictionsExist = false;
		if(context != null){
			licenses = context.getString(null, "licenses");
			restrictionsExist = (licenses != null && licenses.length() > 0);
		}
		if(restrictionsExist){
			Hashtable licenseTypes = CLISyntaxParserHandler.getLicenseTypes();
			ResourceBundle handlerRes = handler.getResourceBundle();
			// Licenses are a comma-separated list. StringTokenizer skips empty entries, and the
			// singular or plural wording is chosen from this raw token count.
			StringTokenizer licenseTokens = new StringTokenizer(licenses, ",");
			String offset = res.getString("^man_page_license_offset");
			String oneOrMultipleMessage = "man_page_license_multiple";
			if (licenseTokens.countTokens() == 1) {
				oneOrMultipleMessage = "man_page_license_one";
			}
			formattedPage.append(ColumnarTextFormat.alignBlock(res.getString("man_page_license_terms") + res.getString(oneOrMultipleMessage), 
										SyntaxHelpHandlers.MAN_PAGE_SECOND_INDENT_SPACES, SyntaxHelpHandlers.MAN_PAGE_MAX_LINE_LENGTH));
			while(licenseTokens.hasMoreTokens()) {
				String nextToken = licenseTokens.nextToken().trim();
				// A license missing from the license-type table is left out, though it still
				// counted toward the singular or plural choice. The printed name is looked up in
				// the handler's bundle by the token, and componentId only decides inclusion.
				// getString throws MissingResourceException when that bundle has no such entry.
				String componentId = (String)licenseTypes.get(nextToken);
				if (componentId != null){
					formattedPage.append('\n');					
					formattedPage.append(ColumnarTextFormat.alignBlock((offset + handlerRes.getString(nextToken)),
												SyntaxHelpHandlers.MAN_PAGE_SECOND_INDENT_SPACES, SyntaxHelpHandlers.MAN_PAGE_MAX_LINE_LENGTH));											 
				}
			}
		} else {
			formattedPage.append(ColumnarTextFormat.alignBlock(res.getString("man_page_license_none"), SyntaxHelpHandlers.MAN_PAGE_SECOND_INDENT_SPACES, SyntaxHelpHandlers.MAN_PAGE_MAX_LINE_LENGTH));
		}
	}

	/**
	 * Create the description block string 
	 * @param syntax, the Syntax containing the command
	 * @formattedPage, the text buffer containing the current text elements of the man page
	 * @param res, the ResourceBundle for the current session
	 */
	private static void manPageDescriptionBlock(Syntax syntax, StringBuffer formattedPage, ResourceBundle res) {
		formattedPage.append(res.getString("man_page_description_block_title"));
		formattedPage.append('\n');
		// Each line of the "detail" entry becomes its own block followed by a blank line. A
		// missing entry adds nothing here.
		Vector sections = manPageLoadLocalizedText(syntax, "detail");								
		if (!sections.isEmpty()) {
			Enumeration pieces = sections.elements();
			while (pieces.hasMoreElements()) {
				formattedPage.append(ColumnarTextFormat.alignBlock(
											(String)pieces.nextElement(), 
											SyntaxHelpHandlers.MAN_PAGE_FIRST_INDENT_SPACES, 
											SyntaxHelpHandlers.MAN_PAGE_MAX_LINE_LENGTH));
				formattedPage.append("\n\n");
			}
		}
		String helpText = syntax.getHelpText();
		// ColumnarAlignment formatting
		if(syntax.isHelpFormatted()) {
			// Formatted help text is realigned into two columns. Otherwise it is appended exactly
			// as stored.
			helpText = ColumnarTextFormat.alignTwoColumns(
							helpText, 
							SyntaxHelpHandlers.MAN_PAGE_FIRST_INDENT_SPACES, 2, 
							32, 
							SyntaxHelpHandlers.MAN_PAGE_MAX_LINE_LENGTH);
		}
		formattedPage.append(helpText);
	}

	/**
	 * Create the examples block string 
	 * @param syntax, the Syntax containing the command
	 * @formattedPage, the text buffer containing the current text elements of the man page
	 * @param res, the ResourceBundle for the current session
	 */
	private static void manPageExamplesBlock(Syntax syntax, StringBuffer formattedPage, ResourceBundle res) {
		formattedPage.append(res.getString("man_page_examples_block_title"));
		formattedPage.append('\n');
		Vector sections = manPageLoadLocalizedText(syntax, "examples");
		if (!sections.isEmpty()) {
			Enumeration pieces = sections.elements();
			int count = 0;
			while (pieces.hasMoreElements()){
				// Lines alternate by position between the first indent for even positions (5
				// spaces) and the second indent for odd positions (10 spaces). A blank line
				// follows each odd line except the last. For four lines the layout is 5, 10,
				// blank, 5, 10.
				int indent = SyntaxHelpHandlers.MAN_PAGE_FIRST_INDENT_SPACES;
				if (count % 2 == 1) {
					indent = SyntaxHelpHandlers.MAN_PAGE_SECOND_INDENT_SPACES;
				}
				formattedPage.append(ColumnarTextFormat.alignBlock((String)pieces.nextElement(), indent, SyntaxHelpHandlers.MAN_PAGE_MAX_LINE_LENGTH));
				formattedPage.append('\n');
				if (count % 2 == 1 && pieces.hasMoreElements()) {
					formattedPage.append('\n');
				}
				count++;
			}
		} else {
			// An empty or missing "examples" entry prints the "none" text instead.
			formattedPage.append(ColumnarTextFormat.alignBlock(res.getString("man_page_none"), SyntaxHelpHandlers.MAN_PAGE_FIRST_INDENT_SPACES, SyntaxHelpHandlers.MAN_PAGE_MAX_LINE_LENGTH)); 
			formattedPage.append('\n');
		}
	}	
		
	
	/**
	 * Create the keywords block string 
	 * @param syntax, the Syntax containing the command
	 * @formattedPage, the text buffer containing the current text elements of the man page
	 * @param res, the ResourceBundle for the current session
	 */	
	private static void manPageKeywordsBlock(Syntax syntax, StringBuffer formattedPage, ResourceBundle res) {
		formattedPage.append(res.getString("man_page_keywords_block_title"));
		formattedPage.append('\n');
		String keywordString = syntax.getDB().getString(null, "helpKeywords");
		if (keywordString == null) {
			// When the syntax has no "helpKeywords" entry, the nearest ancestor that has one is
			// used. The search stops at the first parent that is not a Syntax.
			SyntaxNodeExtension parent = syntax.getParent();
			while(keywordString == null && parent != null && parent instanceof Syntax) {
				keywordString = parent.getDB().getString(null, "helpKeywords");
				parent = parent.getParent();
			}
		}
		if (keywordString != null) {
			StringTokenizer keywords = new StringTokenizer(keywordString, ",");
			Vector keywordList = new Vector();
			while (keywords.hasMoreElements()) { 
				// Each comma-separated entry may be a "%" reference. It is translated before being
				// split on "|", so every alias is listed separately.
				String nextKeyword = manPageTranslateText(syntax, keywords.nextToken().trim());
				StringSet nextSet = new StringSet(nextKeyword, "|");
				Enumeration nextAliases = nextSet.getSetEnumeration();
				while(nextAliases.hasMoreElements()) {
					nextKeyword = ((String)nextAliases.nextElement()).trim();
					keywordList.addElement(nextKeyword);				
				}
			}
			// Aliases are always sorted ascending here, whatever the sort switch says, and are
			// joined with ", ". Example: "show|list, port" gives "list, port, show".
			orderedSort(true, keywordList, null);
			Enumeration nextAliases = keywordList.elements();
			StringBuffer finalKeywords = new StringBuffer(80);
			while(nextAliases.hasMoreElements()) {
				finalKeywords.append(nextAliases.nextElement());
				if (nextAliases.hasMoreElements()) {
					finalKeywords.append(", ");
				}
			}
			// When no aliases result, the block holds only its title.
			if (finalKeywords.length() != 0) {
				formattedPage.append(ColumnarTextFormat.alignBlock(finalKeywords.toString(), SyntaxHelpHandlers.MAN_PAGE_FIRST_INDENT_SPACES, SyntaxHelpHandlers.MAN_PAGE_MAX_LINE_LENGTH));
			}
		} else {
			formattedPage.append(ColumnarTextFormat.alignBlock(res.getString("man_page_none"), SyntaxHelpHandlers.MAN_PAGE_FIRST_INDENT_SPACES, SyntaxHelpHandlers.MAN_PAGE_MAX_LINE_LENGTH)); 
		}		
	}	
	
	
	/**
	 * Create a vector with the lines of the specified property found in the given syntax
	 * @param syntax, the Syntax containing the command
	 * @textKeyword, the keyword for the text block to be returned
	 */	
	private static Vector manPageLoadLocalizedText(Syntax syntax, String textKeyword) {
		Vector sections = new Vector();
		PropertyDB manPage = syntax.getManPage();
		if(manPage != null) {
			// A missing man page or a missing or empty entry yields an empty vector.
			String text = manPage.getString(null, textKeyword);
			if(text != null && text.length() > 0){
				String separator = "\n";
				int newlineIndex = 0;
				int startIndex = 0;
				// Translate text from the resource bundle if appropriate
				text = manPageTranslateText(syntax, text);
				int length = text.length();
				// The text is split on "\n" only, so "a\n\nb\n" gives {"a", "", "b"}. Consecutive
				// newlines give empty sections, a trailing newline adds none, and "\r" stays in
				// the text.
				while (startIndex < length && newlineIndex != -1) {
					newlineIndex = text.indexOf(separator, startIndex);
					if (newlineIndex != -1) {
						sections.addElement(text.substring(startIndex, newlineIndex));
						startIndex = newlineIndex + separator.length();
					} else {
						sections.addElement(text.substring(startIndex));
					}
				} 
			}
		}
		return sections;
	}
	
	
	/**
	 * Create the name block string 
	 * @param syntax, the Syntax containing the command
	 * @formattedPage, the text buffer containing the current text elements of the man page
	 * @param res, the ResourceBundle for the current session
	 */
	private static void manPageNameBlock(Syntax syntax, StringBuffer formattedPage, ResourceBundle res) {
		formattedPage.append(res.getString("man_page_name_block_title"));
		formattedPage.append('\n');
		StringBuffer fullCommand = new StringBuffer(80);
		StringBuffer keywords = new StringBuffer(80);
		syntax.getUsageLeadingKeywords(keywords);
		StringTokenizer commandTokens = new StringTokenizer(keywords.toString().trim());
		while (commandTokens.hasMoreTokens()) {
			// Only the first alternative of each keyword is shown, so "show|list port" becomes
			// "show port".
			StringTokenizer tokenOptions = new StringTokenizer(commandTokens.nextToken(), "|");
			if (tokenOptions.hasMoreTokens()) {	
				fullCommand.append(tokenOptions.nextToken() + " ");
			}
		}
		StringBuffer nameBlock = new StringBuffer(512);
		nameBlock.append(fullCommand.toString().trim());
		nameBlock.append(" - ");
		int toLowerPosition = nameBlock.length();
		nameBlock.append(syntax.getPurpose());
		// The first character of the purpose is lowercased so it reads on after " - ".
		// Precondition: getPurpose() must return at least one character, otherwise setCharAt is
		// out of range. A null purpose is appended as "null".
		nameBlock.setCharAt(toLowerPosition, Character.toLowerCase(nameBlock.charAt(toLowerPosition)));
		formattedPage.append(ColumnarTextFormat.alignBlock(nameBlock.toString().trim(), SyntaxHelpHandlers.MAN_PAGE_FIRST_INDENT_SPACES, SyntaxHelpHandlers.MAN_PAGE_MAX_LINE_LENGTH));
	}
	
	
	/**
	 * Create the see_also block string 
	 * @param syntax, the Syntax containing the command
	 * @formattedPage, the text buffer containing the current text elements of the man page
	 * @param res, the ResourceBundle for the current session
	 */
	private static void manPageSeeAlsoBlock(Syntax syntax, StringBuffer formattedPage, ResourceBundle res) {
		formattedPage.append(res.getString("man_page_see_also_block_title"));
		formattedPage.append('\n');
		// Load text references
		Vector sections = manPageLoadLocalizedText(syntax, "seeAlso");								
		if (!sections.isEmpty()) {
			Enumeration pieces = sections.elements();
			while (pieces.hasMoreElements()){
				formattedPage.append(ColumnarTextFormat.alignBlock((String)pieces.nextElement(), SyntaxHelpHandlers.MAN_PAGE_FIRST_INDENT_SPACES, SyntaxHelpHandlers.MAN_PAGE_MAX_LINE_LENGTH));
				formattedPage.append('\n');
				if (pieces.hasMoreElements()) {
					formattedPage.append('\n');
				}
			}
		} else {
			formattedPage.append(ColumnarTextFormat.alignBlock(res.getString("man_page_none"), SyntaxHelpHandlers.MAN_PAGE_FIRST_INDENT_SPACES, SyntaxHelpHandlers.MAN_PAGE_MAX_LINE_LENGTH)); 
			formattedPage.append('\n');
		}
	}
	
	/**
	 * Create the synopsis block string 
	 * @param syntax, the Syntax containing the command
	 * @formattedPage, the text buffer containing the current text elements of the man page
	 * @param res, the ResourceBundle for the current session
	 */
	private static void manPageSynopsisBlock(Syntax syntax, StringBuffer formattedPage, ResourceBundle res) {
		formattedPage.append(res.getString("man_page_synopsis_block_title"));
		formattedPage.append('\n');
		formattedPage.append(syntax.getUsageString(true, false, SyntaxHelpHandlers.MAN_PAGE_FIRST_INDENT_SPACES, SyntaxHelpHandlers.MAN_PAGE_MAX_LINE_LENGTH));
	}
	
	/**
	 * Translate a line of text from the man page found in the given syntax
	 * @param syntax, the Syntax containing the command
	 * @param toTranslate, the String containing the text that should be translated
	 * @return the translated String or the input String, if translation was
	 * 		   not needed/possible.
	 */	
	private static String manPageTranslateText(Syntax syntax, String toTranslate) {
		String result = toTranslate;
		// Only text starting with "%" is a reference. The rest, trimmed, is the resource key, so
		// "% seeAlsoText" looks up "seeAlsoText".
		if (toTranslate.startsWith("%")) {
			String resource = toTranslate.substring("%".length()).trim();
			ResourceBundle syntaxRes = syntax.getResourceBundle();
			String translatedText = null;
			if (syntaxRes != null) {
				try {
					translatedText = syntaxRes.getString(resource);
				} catch (MissingResourceException mre) {
					// Let the following code handle this
				}
			}
			// The syntax's own bundle is tried first, then the default bundle. When neither has
			// the key, the input comes back unchanged, "%" included.
			if (translatedText == null && syntax.getDefaultResourceBundle() != null) {
				 try {
					translatedText = syntax.getDefaultResourceBundle().getString(resource);
				 } catch (MissingResourceException mre) {
					// The original text is kept
				 }
			}
			if (translatedText != null) {
				result = translatedText;
			}
		}

		return result;
	}
	
	/**
	 * Create the warnings block string 
	 * @param syntax, the Syntax containing the command
	 * @formattedPage, the text buffer containing the current text elements of the man page
	 * @param res, the ResourceBundle for the current session
	 */
	private static void manPageWarningsBlock(Syntax syntax, StringBuffer formattedPage, ResourceBundle res) {
		formattedPage.append(res.getString("man_page_warnings_block_title"));
		formattedPage.append('\n');
		Vector sections = manPageLoadLocalizedText(syntax, "warnings");								
		if (!sections.isEmpty()) {
			Enumeration pieces = sections.elements();
			while (pieces.hasMoreElements()){
				formattedPage.append(ColumnarTextFormat.alignBlock((String)pieces.nextElement(), SyntaxHelpHandlers.MAN_PAGE_FIRST_INDENT_SPACES, SyntaxHelpHandlers.MAN_PAGE_MAX_LINE_LENGTH));
				formattedPage.append('\n');
				if (pieces.hasMoreElements()) {
					formattedPage.append('\n');
				}
			}
		} else {
			formattedPage.append(ColumnarTextFormat.alignBlock(res.getString("man_page_none"), SyntaxHelpHandlers.MAN_PAGE_FIRST_INDENT_SPACES, SyntaxHelpHandlers.MAN_PAGE_MAX_LINE_LENGTH)); 
			formattedPage.append('\n');
		}
	}
	
	
	/**
	 * Reads the contents of a file and outputs it to the client
	 * @param file, the file to read and print
	 * @param output, the I/O interface to the client 
	 * @exception FileNotFoundException, IOException
	 */
	private static void printTheFile(File file, CluiOutput output) throws FileNotFoundException, IOException {
		if (file != null) {
			InputStream input = new FileInputStream(file);
			byte[] buffer = new byte[SyntaxHelpHandlers.MAN_PAGE_BUFFER_BYTES];
			int length = 0;
			output.printMessage("");
			// read returns -1 only at end of stream, so the loop copies the file in chunks of up
			// to MAN_PAGE_BUFFER_BYTES.
			while ((length = input.read(buffer)) >= 0) {
				output.write(buffer, 0, length);		
			}
			input.close();
			output.printMessage("");
		}
	}
	
		
	/**
	 * Sorts the elements of a vector (String values taken to be keys).
	 * @param ascending, true for an ascending sort, false for descending
	 * @param keys, the vector of keys to have their elements ordered.
	 * @param optionalValues, an optional vector for which values Objects corresponding 
	 * 		  to the key Objects must be sorted in a similar order. Note that
	 * 		  if the values vector is given, it must contain precisely the 
	 * 		  same number of elements as the key vector.
	 * 		  Note: that no attempt is made to ensure the value vector is the
	 * 		  value set corresponding to the key vector.
	 */
	public static void orderedSort(boolean ascending, Vector keys, Vector optionalValues) {
		if (keys != null) {
			int elements = keys.size();
			// Both vectors are rebuilt in place from clones, so callers keep their references and
			// see the new order.
			Vector unsortedKeys = (Vector)keys.clone();
			Vector unsortedValues = null;
			keys.clear();
			if (optionalValues == null || 
				(optionalValues != null && elements == optionalValues.size())) {
				if (optionalValues != null) {
					unsortedValues = (Vector)optionalValues.clone(); 
					optionalValues.clear();
				}
				// This is an insertion sort and is quadratic in the number of keys. Each key goes
				// before the first sorted key it is not strictly past, so an equal key lands ahead
				// of its earlier equals. Example, ascending {"b", "a", "c"}: [b], then [a, b],
				// then [a, b, c].
				for (int i=0; i < elements; i++) {
					int index = 0; 
					String nextKey = (String)unsortedKeys.elementAt(i);
					// A null key is dropped together with its value, which keeps both vectors
					// index-aligned.
					if (nextKey != null ) {
						Enumeration sorted = keys.elements();
						while (sorted.hasMoreElements()) {
							if ((ascending && 
								(nextKey.compareTo((String)sorted.nextElement()) > 0)) ||
								(!ascending && 
								(nextKey.compareTo((String)sorted.nextElement()) < 0))) {
								index++;
							} else {
								break;
							}
						}
						// The value is inserted at the same index as its key so that each pair
						// stays together.
						keys.insertElementAt(unsortedKeys.elementAt(i), index);
						if (unsortedValues != null) {
							optionalValues.insertElementAt(unsortedValues.elementAt(i), index);
						}
					}
				}
			}
		}
	}
	

	/**
	 * Clears the cached syntax parsers.
	 * @param Parameters, the Parameters parsed and passed to the handler
	 * @param Syntax, the Syntax matching the command
	 * @param handler, the CLISyntaxParserHandler with the CluiCOFProxy
	 * @param locale, the current locale
	 * @return int, status code
	 * 			0: always successful
	 */
    public static int reconfigure(Parameters parameters, Syntax syntax, CLISyntaxParserHandler handler, Locale locale) {
        // Drops the cached syntax parsers. The arguments are not used and the result is always 0.
        CLISyntaxParserHandler.clearParsers();
		return 0;
    }	  
	
	protected static final int MAN_PAGE_BUFFER_BYTES = 4096;	
	protected static final int MAN_PAGE_FIRST_INDENT_SPACES = 5;
	protected static final int MAN_PAGE_SECOND_INDENT_SPACES = 10;
	protected static final int MAN_PAGE_THIRD_INDENT_SPACES = 15;
	/**
	 * Man page text wraps at 78 columns, while command listings wrap at 79.
	 */
	protected static final int MAN_PAGE_MAX_LINE_LENGTH = 78;

	// Syntax node tag that denotes a keyword search by the help and command
	// commands -- From the syntax file
	protected static final String OPTIONAL_KEYWORD_SYNTAX_NODE = "csHelp.keyword";
	
	/**
	 * The name of the ResourceBundle containing the strings handled with these handlers
	 */
	private static final String RESOURCE_BUNDLE_NAME = "com.hp.sanmgr.cs.clui.handlers.resource.SyntaxHelpHandlers";
	
    
}
