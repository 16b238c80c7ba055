package com.hp.sanmgr.cs.clui.parsers.model;

import com.hp.clay.Dbid;
import com.hp.clay.StorableIterator;
import com.hp.clay.StorableList;
import com.hp.clay.StorableObject;
import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.parsers.AbstractParameterParser;
import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;
import com.hp.sanmgr.cs.util.syntax.parsers.Translator;
import com.hp.sanmgr.model.LogicalUnit;
import com.hp.sanmgr.model.LogicalUnitProvider;
import com.hp.sanmgr.model.Ruid;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;

/**
 * Parameter parser for <code>LogicalUnit</code> objects.  Class
 * is meant to be used in conjunction with a <code>Parameters</code> object
 * with type key <code>LogicalUnitProvider</code>.
 *
 */
public class LunIdParameterParser
	extends AbstractParameterParser {

	private static final String TYPE_TOKEN = "logicalUnit";

	public LunIdParameterParser(Locale locale){
		super(locale);
	}

	/**
	 * Accessor for the type token, denoting the parser's parsing expertise.
	 *
	 * @return Type token <code>String</code> associated with <code>Parser</code>.
	 */
	public String getTypeToken()	{
		return LunIdParameterParser.TYPE_TOKEN;
	}

	/**
	 * Attempts to convert the provided set of locale-independent (<code>PropertyDB</code>) entries
	 * to a <code>Constraints</code> object instance.  If no LUN constraints are applied, a
	 * <code>null</code> object reference is returned.  If one or more constraints are applied,
	 * a <code>LunIdConstraints</code> object is returned.
	 *
	 * @return <code>Object</code> returned is <code>null</code> if no constraints are supplied.
	 *	Otherwise, <code>Constraints</code>-derived appropriate class is returned.
	 */
	public Constraints parse(PropertyDB db, Translator translator)	{
		// Each option is read with a null first argument and passed through the translator. A null
		// result counts as the option being absent.
		String 		onlyStorage = translator.translate(
			db.getString(null, "mustBeStorage"));
		String 		mustBeAssigned = translator.translate(
			db.getString(null, "mustBeAssigned"));
		String 		minSize = translator.translate(
			db.getString(null, "minSize"));
		String 		maxSize = translator.translate(
			db.getString(null, "maxSize"));
		String 		onlyRaidLevels = translator.translate(
			db.getString(null, "onlyRaidLevels"));
		String 		onlyLunTypes = translator.translate(
			db.getString(null, "onlyLunTypes"));
		Constraints lunConstraints = null;

		/*
		 * Check to see if all tokens have null values.  If so, don't even
		 * bother instantiating the <code>LunIdConstraints</code> object.
		 * Instead, return null to the calling code, so the notion of any
		 * constraints potentially existing on the LUNs is cast aside and
		 * further inspection of the LUN is not necessary.
		 */

		if ((onlyStorage!=null) ||
			(mustBeAssigned!=null) ||
			(minSize!=null) ||
			(maxSize!=null) ||
			(onlyRaidLevels!=null) ||
			(onlyLunTypes!=null))	{
			// Built only when at least one option is present. With none, parse returns null and
			// callers skip validation.
			lunConstraints = new LunIdConstraints(
				onlyLunTypes,
				onlyStorage,
				mustBeAssigned,
				minSize,
				maxSize,
				onlyRaidLevels);
		}
		return lunConstraints;
	}

	/**
	 * Implementation of <code>Parser</code> interface.  Method attempts
	 * to synthesize a single <code>LogicalUnit</code> from the input string,
	 * using the <code>LogicalUnitProvider</code> found in the <code>Parameters</code>
	 * object if any.
	 *
	 * The input token is matched against, in order:
	 *
	 * <ul>
	 * 	<li>LUN label of the provider's LUNs.</li>
	 * 	<li>Ruid checksum of the provider's LUNs.</li>
	 * 	<li>Unique ID of the provider's LUNs.</li>
	 * 	<li>Dbid.</li>
	 * 	<li>Ruid checksum.</li>
	 * 	<li>Ruid string.</li>
	 * 	<li>Unique ID.</li>
	 * </ul>
	 *
	 * If multiple of the provider's LUNs match the same label, checksum or unique ID,
	 * that step yields no LUN.
	 */

	public Object parse(String token, Constraints constraints, Parameters soFar)	{

		Enumeration 	parameters = null;
		int			matches = 0;
		LogicalUnit	lun = null;
		Object		provider = null;
		String		key = null;

		// Uses the first parameter whose value, or first indexed value, is a LogicalUnitProvider.
		// If none is, provider keeps the last value seen, which the instanceof test below rejects.
		parameters = soFar.names();
		while (parameters.hasMoreElements())	{
			key = ((String) parameters.nextElement());
			if (!soFar.isIndexed(key))	{
				provider = soFar.get(key);
			} else	{
				provider = soFar.get(key, 0);
			}
			if (provider instanceof LogicalUnitProvider)	{
				break;
			}
		}

		if ((provider != null) && (provider instanceof LogicalUnitProvider))	{

			/*
			 * Check LUN labels first.
			 */

			lun = this.matchLunStringTokenByMethod(
				token,
				(LogicalUnitProvider)provider,
				"getLabel",
				constraints);

			if (lun==null)	{

				/*
				 * Check Ruid checksums next.
				 */

				try	{
					// A non-numeric token skips this step through the caught exception. Unlike the
					// label and unique ID steps, candidates are not filtered by constraints here.
					int tokenChecksum = Integer.parseInt(token);
					StorableIterator 	lunIterator = null;
					lunIterator = ((LogicalUnitProvider)provider).getLogicalUnitsIterator();
					while (lunIterator.hasNext())	{
						LogicalUnit nextLun = (LogicalUnit)lunIterator.next();
						Ruid nextRuid = nextLun.getRuid();
						if (nextRuid!=null)	{
							if (tokenChecksum == nextRuid.getRuidChecksum())	{
								matches++;
								// A second match clears the result and stops the scan, so an
								// ambiguous checksum falls through to later steps.
								if (matches==1)	{
									lun = nextLun;
								} else	{
									lun = null;
									break;
								}
							}
						}
					}
					lunIterator.close();
					lunIterator = null;
				} catch (NumberFormatException nfe)	{}

				if (lun==null)	{

					/*
					 * Check unique IDs next.
					 */

					lun = this.matchLunStringTokenByMethod(
						token,
						(LogicalUnitProvider)provider,
						"getUniqueId",
						constraints);
				}
			}
		}

		// These global lookups ignore the provider and also run when no provider was found.
		if (lun==null)	{

			/*
			 * Try loading by Dbid.
			 */

			try	{
				StorableObject dbidMatch = StorableObject.load(Dbid.getDbid(token));
				// A loaded object that is not a LogicalUnit is ignored.
				if ((dbidMatch!=null) &&
					(dbidMatch instanceof LogicalUnit))	{
					lun = (LogicalUnit)dbidMatch;
				}
			} catch (NumberFormatException nfe)	{}

			if (lun==null)	{

				/*
				 * Try Ruid checksum next.
				 */

				try	{
					// Takes the first Ruid in the list that has a LogicalUnit.
					final StorableList ruidList = Ruid.getRuidListByRuidChecksum(Integer.parseInt(token));
					if (ruidList!=null)	{
						final Iterator ruidIterator = ruidList.iterator();
						if (ruidIterator!=null)	{
							while (ruidIterator.hasNext() && lun==null)	{
								Ruid nextRuid = (Ruid)ruidIterator.next();
								lun = LogicalUnit.getLogicalUnitByRuid(nextRuid);
							}
						}
					}
				} catch (NumberFormatException nfe)	{}
			}

			if (lun==null)	{

				if (Ruid.isValid(token))	{
					Ruid nextRuid = Ruid.getRuidByRuidString(token);
					if (nextRuid!=null)	{
						lun = LogicalUnit.getLogicalUnitByRuid(nextRuid);
					}
				}
			}

			if (lun==null)	{
				lun = LogicalUnit.getLogicalUnitByUniqueId(token);
			}
		}

		// Constraints apply to whichever step found the LUN. A rejected LUN gives null rather than
		// trying later steps.
		if ((constraints != null) && !constraints.isValid(lun))	{
			lun = null;
		}
		return lun;
	}

	/**
	 * Attempts to match a LUN of the given <code>LogicalUnitProvider</code> to a string
	 * token by invoking a named zero-argument accessor method of <code>LogicalUnit</code>.
	 *
	 * @param token <code>String</code> to be matched to the result of the accessor
	 *	method.
	 * @param provider <code>LogicalUnitProvider</code> instance whose LUNs are searched.
	 * @param methodName <code>String</code> containing the full accessor method name,
	 *	e.g. <i>getLabel</i> or <i>getUniqueId</i>.
	 * @param constraints <code>Constraints</code> object which contains additional
	 *	traits associated with the lun's admissibility.
	 */
	protected LogicalUnit matchLunStringTokenByMethod(
		final String token,
		LogicalUnitProvider provider,
		final String methodName,
		Constraints constraints)	{

		int 			matches = 0;
		Class		logicalUnitClass = null;
		Method		instanceMethod = null;
		LogicalUnit	lun = null;
		final StorableIterator lunIterator = provider.getLogicalUnitsIterator();

		if (lunIterator!=null && methodName!=null)	{
			try	{
				// The accessor is looked up by name. It must be a public no-argument method of
				// LogicalUnit returning a String; otherwise the result is null or the LUN is
				// skipped.
				logicalUnitClass = Class.forName("com.hp.sanmgr.model.LogicalUnit");
				if (logicalUnitClass!=null)	{
					try	{
						instanceMethod=logicalUnitClass.getMethod(methodName, null);
						if (instanceMethod!=null)	{
							while (lunIterator.hasNext())	{
							
								LogicalUnit nextLun=(LogicalUnit)lunIterator.next();

								/*
								 * Perform validation of candidate only if no constraints
								 * are provided OR the constraints are applicable to
								 * this search for a matching LUN.
								 */

								boolean checkIt =
									(
										(constraints == null) ||
										(constraints != null) &&
										(constraints instanceof LunIdConstraints) &&
										(
											!((LunIdConstraints)constraints).mustBeStorage() ||
											((LunIdConstraints)constraints).mustBeStorage() &&
											nextLun.getIsStorageUnit()
										)
									);

								if (!checkIt)	{
									continue;
								}

								try	{
									// The accessor value is trimmed but the token is not, and case
									// is ignored. A null value throws and that LUN is skipped.
									String labelValue=((String)instanceMethod.invoke(nextLun, null)).trim();
									if (token.equalsIgnoreCase(labelValue))	{
										++matches;
										// Two matches clear the result and stop the scan.
										if (matches==1)	{
											lun = nextLun;
										} else	{
											lun = null;
											break;
										}
									}
								} catch (Exception e)	{
									/*
									 * Ignore exceptions and move on to the next LUN.
									 */
								}
							}
							lunIterator.close();
						}
					} catch (NoSuchMethodException nsme)	{}
				}
			} catch (ClassNotFoundException cnfe)	{}
		}
		return lun;
	}
}
