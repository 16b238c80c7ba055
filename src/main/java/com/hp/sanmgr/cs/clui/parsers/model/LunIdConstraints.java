package com.hp.sanmgr.cs.clui.parsers.model;

import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;
import com.hp.sanmgr.model.LogicalUnit;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Allows clients to provide arbitrary constraints on whether or not a <code>LogicalUnit</code>
 * matches the desired profile.
 *
 */
public class LunIdConstraints
	implements Constraints {

	/**
	 * These names are the tokens accepted in onlyLunTypes. validLunType matches them ignoring
	 * case, and initializePermittedLunTypes maps each to a SCSI device type number.
	 */
	public static final String	TYPE_ARRAY_CONTROLLER = "arrayController";
	public static final String	TYPE_CDROM_DEVICE = "cdRom";
	public static final String	TYPE_COMMUNICATION_DEVICE = "communications";
	public static final String	TYPE_DIRECT_ACCESS_DEVICE = "directAccess";
	public static final String	TYPE_ENCLOSURE_SERVICES = "enclosureServices";
	public static final String	TYPE_FC_SCSI_MULTIPLEXOR = "fcScsiMux";
	public static final String	TYPE_FC_SWITCH = "fcSwitch";
	public static final String	TYPE_MEDIUM_CHANGER_DEVICE = "mediumChanger";
	public static final String	TYPE_OPTICAL_MEMORY_DEVICE = "opticalMemory";
	public static final String	TYPE_PRINTER_DEVICE = "printer";
	public static final String	TYPE_PROCESSOR_DEVICE = "processor";
	public static final String	TYPE_SCANNER_DEVICE = "scanner";
	public static final String	TYPE_SEQUENTIAL_ACCESS_DEVICE = "sequentialAccess";
	public static final String	TYPE_UNKNOWN_DEVICE = "unknown";
	public static final String	TYPE_WRITE_ONCE_DEVICE = "writeOnce";

	/**
	 * StringTokenizer treats each character of the delimiter as a separator. So
	 * "directAccess|cdRom" yields two tokens, and adjacent bars yield no empty token.
	 */
	public static final String	LUN_TYPES_DELIMITER = "|";
	public static final String	RAID_LEVELS_DELIMITER = "|";

	/**
	 * Together with DEFAULT_MINIMUM_SIZE this makes the size range unbounded. A minimum of -1
	 * still admits a size of zero.
	 */
	protected static final long	DEFAULT_MAXIMUM_SIZE = Long.MAX_VALUE;
	protected static final long	DEFAULT_MINIMUM_SIZE = -1L;

	protected boolean mustBeAssigned = false;
	protected boolean mustBeStorage = false;
	/**
	 * Filled lazily on first use. Keys are type names and values are Integer SCSI types.
	 */
	protected Hashtable	permittedLunTypes = new Hashtable();
	protected long	maximumSize;
	protected long	minimumSize;
	/**
	 * Holds only recognised types. Empty means every type in permittedLunTypes is admitted.
	 */
	protected Vector	lunTypes = new Vector();
	/**
	 * Empty means no RAID level restriction.
	 */
	protected Vector	raidLevels = new Vector();

	/**
	 * Builds the constraints from their textual forms.  Unparsable values fall back to defaults.
	 */
	public LunIdConstraints(
		String onlyLunTypes,
		String onlyStorage,
		String onlyAssigned,
		String minSize,
		String maxSize,
		String onlyRaidLevels) {

		StringTokenizer 	tokenizer = null;
		String			token = null;
		Integer			type = null;

		debug("Entering LunIdConstraints constructor with:" +
			"\n  lunType = " + onlyLunTypes +
			"\n  onlyStorage = " + onlyStorage +
			"\n  onlyAssigned = " + onlyAssigned +
			"\n  minSize = " + minSize +
			"\n  maxSize = " + maxSize +
			"\n  onlyRaidLevels = " + onlyRaidLevels);

		if (onlyAssigned!=null)	{
			// Boolean.valueOf yields true only for "true" in any case. Other text, such as "yes",
			// leaves the flag false.
			this.mustBeAssigned=(Boolean.valueOf(onlyAssigned.trim())).booleanValue();
		}

		debug("Boolean indicating whether LUN must be assigned to a host: " +
			" " + this.mustBeAssigned);

		if (onlyStorage!=null)	{
			this.mustBeStorage=(Boolean.valueOf(onlyStorage.trim())).booleanValue();
		}

		debug("Boolean indicating whether LUN must be actual storage: " +
			" " + this.mustBeStorage());

		// Unrecognised names are dropped. A string made only of unknown names leaves lunTypes
		// empty, which admits every known type.
		if (onlyLunTypes!=null)	{
		
			tokenizer = new StringTokenizer(
				onlyLunTypes,
				LunIdConstraints.LUN_TYPES_DELIMITER);
			while (tokenizer.hasMoreTokens())	{
				token=tokenizer.nextToken().trim();
				type=this.validLunType(token);
				if (type!=null)	{
					this.lunTypes.add(type);
				} else	{
					debug(
						"Unable to reconcile specified LUN type '" + token +
						"' with known type ... ignoring it!");
				}
			}
		}

		debug("Storage LUNs will be restricted to these types:");
		for (int i = 0; i < this.lunTypes.size(); i++)	{
			debug("  " + this.lunTypes.elementAt(i));
		}

		try	{
			// Trimmed before parsing, so " 100 " gives 100. Values below -1 reset to the default,
			// while -1 itself is kept.
			this.minimumSize=(minSize!=null)?(Long.parseLong(minSize.trim())):LunIdConstraints.DEFAULT_MINIMUM_SIZE;
			if (this.minimumSize<-1L)	{
				debug("Specified minimum LUN size constraint of " + this.minimumSize +
					" bytes is less than -1 ..." );
				this.minimumSize=LunIdConstraints.DEFAULT_MINIMUM_SIZE;
				debug("  assuming a default minimum LUN size of " + this.minimumSize +
					" bytes");
			}
		} catch (NumberFormatException nfe)	{
			this.minimumSize=LunIdConstraints.DEFAULT_MINIMUM_SIZE;
			debug("Unable to parse minimum LUN size constraint from token '" + minSize +
				"' ..." +
				"\n  assuming a default minimum size of " + this.minimumSize + " bytes");
		}

		try	{
			// There is no lower check here; a maximum below the minimum is raised by the
			// comparison below.
			this.maximumSize=(maxSize!=null)?(Long.parseLong(maxSize.trim())):LunIdConstraints.DEFAULT_MAXIMUM_SIZE;
		} catch (NumberFormatException nfe)	{
			this.maximumSize=LunIdConstraints.DEFAULT_MAXIMUM_SIZE;
			debug("Unable to parse maximum LUN size constraint from token '" + maxSize +
				"' ..." +
				"\n  assuming a default maximum size of " + this.maximumSize + " bytes");
		}

		// An inverted range collapses to one size. With a minimum of 500 and a maximum of 100,
		// only 500 is admitted.
		if (this.maximumSize<this.minimumSize)	{
			debug("Maximum LUN size constraint of " + this.maximumSize + " bytes is" +
				" smaller than minimum LUN\n" +
				"   size constraint of " + this.minimumSize + " bytes ... assuming they are equal");
			this.maximumSize=this.minimumSize;
		}

		if (onlyRaidLevels!=null)	{
			tokenizer = new StringTokenizer(
				onlyRaidLevels,
				LunIdConstraints.RAID_LEVELS_DELIMITER);
			while (tokenizer.hasMoreTokens())	{
				token=tokenizer.nextToken().trim();
				try	{
					// Signed values such as "-1" are accepted. If every token fails to parse, no
					// RAID restriction applies.
					this.raidLevels.add(Integer.valueOf(token));
				} catch (NumberFormatException nfe)	{
					debug("Could not convert token '" + token + "' into an" +
						" integer RAID level ..." +
						"\n  ignoring this value!");
				}
			}
		}

		debug("Storage LUNs will be restricted to these RAID levels:");
		for (int i = 0; i < this.raidLevels.size(); i++)	{
			debug("  " + this.raidLevels.elementAt(i));
		}

		debug("Exiting LunIdConstraints constructor");
	}

	/**
	 * Returns <code>true</code> if valid LUN must be providing storage.  This is taken
	 * from the <code>onlyStorage</code> argument given to the constructor.
	 */
	public boolean mustBeStorage()	{
		return this.mustBeStorage;
	}

	/**
	 * Tests whether object provided as input is a <code>LogicalUnit</code> satisfying
	 * these constraints.
	 *
	 * @param maybeLun Object to be tested.
	 * @return <code>true</code> if object provided as input is a <code>LogicalUnit</code>
	 *	matching all constraints.
	 */
	public boolean isValid(Object maybeLun)	{

		boolean result;
		LogicalUnit lun;

		// Anything that is not a LogicalUnit, including null, fails at once.
		result = ((maybeLun != null) && (maybeLun instanceof LogicalUnit));

		if (result)	{
			lun=(LogicalUnit)maybeLun;

			/*
			 * First, validate as a LUN of any type.  This is checked regardless of whether the
			 * <code>LunIdConstraints</codes> object is handling LUNs that provide storage or
			 * otherwise.
			 */

			Integer lunType = new Integer(lun.getSCSI_type());
			// Must run before the containsValue test, since the table starts out empty.
			this.initializePermittedLunTypes();

			// With no requested types, the LUN's SCSI type must be one of the mapped values;
			// otherwise it must be one requested. An unmapped type such as 15 fails either way.
			result =
				((this.lunTypes.isEmpty()) &&
					this.permittedLunTypes.containsValue(lunType)) ||
					(this.lunTypes.contains(lunType));

			if (result)	{

				/*
				 * Now, validate as storage LUN.
				 *
				 * Storage units must also be of a valid type.  The SCSI type
				 * of the <code>LogicalUnit</code> defines the device type.
				 */

				if (mustBeStorage())	{
					result = lun.getIsStorageUnit();
					if (result)	{
						// Types 11, 14, 3, 4 and 7 (arrayController, fcSwitch, printer, processor,
						// scanner) are rejected here even if listed in lunTypes.
						result=this.isValidStorageLunType(lunType.intValue());
						if (result)	{

							/*
							 * RAID levels are restricted only in the storage-centric case.
							 */

							int levels = this.raidLevels.size();
							// Passes when the LUN's RAID level equals any listed level. The RAID
							// test is skipped entirely when mustBeStorage is false.
							if (levels>0)	{
								result = false;
								int lunLevel = lun.getRaidLevel();
								for (int i = 0; i < levels; i++)	{
									result=(lunLevel == ((Integer)this.raidLevels.elementAt(i)).intValue());
									if (result)	{
										break;
									}
								}
								if (!result)	{
									debug("LUN has disallowed RAID level " +
										lunLevel + "!");
								}
							}
						} else	{
							debug("LUN provides storage but has type " +
								lunType + ", inconsistent with the task of\n" +
								"  providing storage!");
						}
					} else	{
						debug("LUN must provide storage and does not!");
					}
				}

				// Each later check runs only if every earlier one passed.
				if (result && this.mustBeAssigned)	{
					result = lun.getIsAssigned();
					if (!result)	{
						debug("LUN must be assigned and is not!");
					}
				}

				if (result)	{
					long lunSize = lun.getSize();
					// Both bounds are inclusive: with a minimum of 100 and a maximum of 200, sizes
					// 100 and 200 both pass.
					result = (lunSize >= this.minimumSize);
					if (result)	{
						result=(lunSize <= this.maximumSize);
						if (!result)	{
							debug("LUN size of " + lun.getSize() + " bytes is too large!");
						}
					} else	{
						debug("LUN size of " + lun.getSize() + " bytes is too small!");
					}
				}
			} else	{
				debug("LUN has disallowed type " + lunType + "!");
			}
		}
		return result;
	}

	/**
	 * Converts a given <code>String</code> into its corresponding integer value.  If the LUN type
	 * is not identified, null is returned.
	 *
	 * @param typeToCheck <code>String</code> to be validated, perhaps representing a LUN type.
	 * @return Integer corresponding to the specified LUN type.
	 */
	protected Integer validLunType(final String typeToCheck)	{

		Integer		type = null;
		String		nextType = null;

		this.initializePermittedLunTypes();

		// A linear scan lets the name comparison ignore case, so "CDROM" matches "cdRom". A null
		// or unknown name returns null.
		Enumeration allowedTypes = this.permittedLunTypes.keys();
		while (allowedTypes.hasMoreElements())	{
			nextType = (String)allowedTypes.nextElement();
			if (nextType.equalsIgnoreCase(typeToCheck))	{
				type = (Integer)this.permittedLunTypes.get(nextType);
				break;
			}
		}
		return type;
	}

	/**
	 * Returns <code>true</code> if provided SCSI inquiry data field <code>DeviceType</code> is a
	 * valid type for storage.
	 *
	 * @param typeToCheck SCSI inquiry data field <code>DeviceType</code> field value for
	 *	corresponding <code>LogicalUnit</code>.
	 */
	protected boolean isValidStorageLunType(int typeToCheck)	{
		// direct access, sequential access, optical memory, CD-ROM, medium changer,
		// write once, enclosure services, FC/SCSI multiplexor, communications, unknown
		return ((typeToCheck==1) ||
			(typeToCheck==2) ||
			(typeToCheck==8) ||
			(typeToCheck==6) ||
			(typeToCheck==9) ||
			(typeToCheck==5) ||
			(typeToCheck==12) ||
			(typeToCheck==13) ||
			(typeToCheck==10) ||
			(typeToCheck==0));
	}

	/**
	 * Initialize the hashtable which maps all known LUN type names to their SCSI types.
	 */
	protected void initializePermittedLunTypes()	{
		// Fills the table once; later calls find it non-empty and return at once.
		if (this.permittedLunTypes.isEmpty())	{
			this.permittedLunTypes.put(
				LunIdConstraints.TYPE_ARRAY_CONTROLLER,
				new Integer(11));
			this.permittedLunTypes.put(
				LunIdConstraints.TYPE_CDROM_DEVICE,
				new Integer(6));
			this.permittedLunTypes.put(
				LunIdConstraints.TYPE_COMMUNICATION_DEVICE,
				new Integer(10));
			this.permittedLunTypes.put(
				LunIdConstraints.TYPE_DIRECT_ACCESS_DEVICE,
				new Integer(1));
			this.permittedLunTypes.put(
				LunIdConstraints.TYPE_ENCLOSURE_SERVICES,
				new Integer(12));
			this.permittedLunTypes.put(
				LunIdConstraints.TYPE_FC_SCSI_MULTIPLEXOR,
				new Integer(13));
			this.permittedLunTypes.put(
				LunIdConstraints.TYPE_FC_SWITCH,
				new Integer(14));
			this.permittedLunTypes.put(
				LunIdConstraints.TYPE_MEDIUM_CHANGER_DEVICE,
				new Integer(9));
			this.permittedLunTypes.put(
				LunIdConstraints.TYPE_OPTICAL_MEMORY_DEVICE,
				new Integer(8));
			this.permittedLunTypes.put(
				LunIdConstraints.TYPE_PRINTER_DEVICE,
				new Integer(3));
			this.permittedLunTypes.put(
				LunIdConstraints.TYPE_PROCESSOR_DEVICE,
				new Integer(4));
			this.permittedLunTypes.put(
				LunIdConstraints.TYPE_SCANNER_DEVICE,
				new Integer(7));
			this.permittedLunTypes.put(
				LunIdConstraints.TYPE_SEQUENTIAL_ACCESS_DEVICE,
				new Integer(2));
			this.permittedLunTypes.put(
				LunIdConstraints.TYPE_UNKNOWN_DEVICE,
				new Integer(0));
			this.permittedLunTypes.put(
				LunIdConstraints.TYPE_WRITE_ONCE_DEVICE,
				new Integer(5));
		}
	}

	/**
	 * Debug message sink; messages are discarded.
	 *
	 * @param message <code>String</code> containing debug diagnostics.
	 */
	private void debug(String message)	{
	}
}
