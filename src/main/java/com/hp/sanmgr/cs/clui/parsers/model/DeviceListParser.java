/*
 * Resolves each item of a device list according to the deviceType named in the parameter's
 * properties. parse(PropertyDB, Translator) builds DeviceConstraints, and parseItem uses its parse
 * type to hand the token to a DeviceParser or a HostParser. Both parsers are created once in the
 * constructor and reused for every item. An item yields null when its constraints are of another
 * type, have no recognised device type, or name a type with no parser branch.
 */
package com.hp.sanmgr.cs.clui.parsers.model;

import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.util.syntax.Parameters;
import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;
import com.hp.sanmgr.cs.util.syntax.parsers.ConstraintsParser;
import com.hp.sanmgr.cs.util.syntax.parsers.ListParameterParser;
import com.hp.sanmgr.cs.util.syntax.parsers.Translator;

import java.util.Locale;

public class DeviceListParser
	extends ListParameterParser
	implements ConstraintsParser, Constraints {
	DeviceParser deviceParser;
	HostParser   hostParser;

	public DeviceListParser(Locale locale) {
		super(locale);
		deviceParser = new DeviceParser(locale);
		hostParser = new HostParser(locale);
	}
	public String getTypeToken() {
		return "deviceListParser";
	}

	public Constraints parse(PropertyDB db, Translator tr) 
	{
		return new DeviceConstraints(db);
	}

	public Object parseItem(
		String token,
		Constraints constraints,
		Parameters soFar) 
	{
		// which Device is it?		
		Object device=null;
		
		// Constraints of any other type, including null, skip the lookup and leave device null.
		if ( constraints instanceof DeviceConstraints )
		{
			DeviceConstraints dfc = (DeviceConstraints)constraints;
			if ( dfc.isValid() )
			{
				int parseType = dfc.getParseType();
				switch ( parseType )
				{
					// Interconnect, storage and NAS devices all go to the same DeviceParser, which
					// receives these DeviceConstraints unchanged.
					case DeviceConstraints.INTERCONNECT_DEVICE :
						device = deviceParser.parse(token,dfc,soFar);
						break;
					case DeviceConstraints.HOST :
						// The host parser is passed itself as its constraints, not dfc.
						device = hostParser.parse(token,hostParser,soFar);
						break;
					case DeviceConstraints.STORAGE_DEVICE :
						device = deviceParser.parse(token,dfc,soFar);
						break;
					case DeviceConstraints.NAS_DEVICE :
						device = deviceParser.parse(token,dfc,soFar);
						break;
					// The remaining device kinds have no lookup here, so their items resolve to
					// null.
					case DeviceConstraints.NODE:
						break;
					case DeviceConstraints.ATTACHED_DEVICE:
						break;
					case DeviceConstraints.BRIDGE:
						break;
					case DeviceConstraints.UNKNOWN_DEVICE:
						break;
					case DeviceConstraints.INFRASTRUCTURE_DEVICE:
						break;
					case DeviceConstraints.LOGICAL_UNIT_PROVIDER:
						break;
					case DeviceConstraints.PLATFORM_DEVICE:
						break;
					case DeviceConstraints.SYSTEM_DEVICE:
						break;
				}
				
			}
		}
			
		// Otherwise return null to indicate invalidity
		return device;
	}
	/*Items are already validated in parseItem, so every
	object is accepted here.*/
	public boolean isValid(Object o) 
	{
		return true;
	}
}
