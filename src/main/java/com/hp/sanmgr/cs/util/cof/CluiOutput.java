/*
 * Wraps the remote client's output and error streams for a command-line session, together with an
 * optional resource bundle, so commands can print plain text, bundle entries or MessageFormat
 * patterns filled with arguments. The constructors fetch both streams from the handler's client
 * and, when given a bundle name, load the bundle for the locale. Failures are printed as stack
 * traces and leave the field null. The print methods do nothing when their stream is null, and a
 * shared failure counter stops printing once enough output writes have failed. It can also set the
 * command status text from a bundle key.
 */
package com.hp.sanmgr.cs.util.cof;

import com.hp.jcore.clif.server.CLIHandler;
import com.hp.jcore.logger.Tracer;
import com.hp.jcore.util.RemoteOutputStreamIF;
import com.hp.sanmgr.cs.clui.CLISyntaxParserHandler;

import java.io.IOException;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class CluiOutput {
	private ResourceBundle rb = null;

	private RemoteOutputStreamIF outStream = null;

	private RemoteOutputStreamIF errorStream = null;

	private Tracer tracer = null;
	/**
	 * Counts RemoteExceptions from printMessage; printError reads it but never adds to it.
	 */
	private int msgExceptionCount;
	private int failedMessageMax = 10;

	public CluiOutput(CLIHandler clih) {
		msgExceptionCount = 0;
		try {
			outStream = clih.getClient().getOutputStream();
			errorStream = clih.getClient().getErrorStream();
		} catch (RemoteException re) {
			re.printStackTrace();
		}
	}

	public CluiOutput(CLIHandler clih, String bundleName, Locale locale) {
		msgExceptionCount = 0;
		try {
			outStream = clih.getClient().getOutputStream();
			errorStream = clih.getClient().getErrorStream();		
		} catch (RemoteException re) {
			re.printStackTrace();
		}
		try {
			// A missing bundle leaves rb null, which makes bundle lookups return null and makes
			// setErrorReturnMsg skip setting the text.
			rb = ResourceBundle.getBundle(bundleName, locale);
		} catch (MissingResourceException mre) {
			mre.printStackTrace();
		}
	}
	
	/**
	 * Prints text to remote client through the RemoteOutputStream buffer
	 * 
	 * @param text
	 *            String to be printed
	 */
	public void printMessage(String text) {
		if (outStream == null) 
			return;
		// The check is count > 10, so printing goes on through the 11th failed write and stops
		// from the next call on.
		if (msgExceptionCount > failedMessageMax)
			return;
		try {
			outStream.println(text);
		} catch (RemoteException re) {
			re.printStackTrace();
			msgExceptionCount++;
		}
	}

	/**
	 * Prints text to remote client through the remote error stream
	 * 
	 * @param text
	 *            String to be printed
	 */
	public void printError(String text) {
		if (errorStream == null) 
			return;
		if (msgExceptionCount > failedMessageMax)
			return;
		try {
			errorStream.println(text);
		} catch (RemoteException re) {
			re.printStackTrace();
		}
	}

	public void setResourceBundle(ResourceBundle rb) {
		this.rb = rb;
	}

	public ResourceBundle getResourceBundle() {
		return rb;
	}

	/**
	 * Returns null when no bundle is loaded or the key is missing, and callers pass that null on
	 * to printing.
	 */
	public String getBundleString(String key) {
		if (rb == null)
			return null;
		try {
			return rb.getString(key);
		} catch (MissingResourceException mre) {
			mre.printStackTrace();
		}
		return null;
	}

	public void printFromBundle(String key) {
		printMessage(getBundleString(key));
	}

	/**
	 * Writes raw bytes to the output stream, ignoring any RemoteException or IOException and
	 * leaving the failure counter unchanged.
	 */
	public void write(byte[] bytes, int offset, int length){
		try{
			outStream.write(bytes, offset, length);
		} catch (RemoteException re) {
		} catch (IOException ioe) {
		}
	}
	
	
	public RemoteOutputStreamIF getOutStream() {
		return outStream;
	}
	
	public RemoteOutputStreamIF getErrorStream() {
			return errorStream;
		}



	/**
	 * 
	 * @param errKey
	 *            The error key
	 *  
	 */
	public void setErrorReturnMsg(CLISyntaxParserHandler clish, String errKey) {
		// Status text is set only when key, bundle and handler are all present; any lookup error
		// is printed and the status text is left unchanged.
		if ((errKey != null) && (rb != null) && (clish != null)) {
			try {
				clish.getStatus().setText(rb.getString(errKey));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Called whether or not the text was set above.
		clish.setStatusCommand();
	}

	/**
	 * 
	 * @param errKey
	 *            The error key
	 * @param errParms
	 *            The array of arguments
	 *  
	 */
	public void setErrorReturnMsg(CLISyntaxParserHandler clish, String errKey,
			Object[] errParms) {
		if ((errKey != null) && (rb != null) && (clish != null)) {
			try {
				// Fills placeholders such as {0} from errParms; errors here are dropped without
				// any output.
				clish.getStatus().setText(
						MessageFormat.format(rb.getString(errKey), errParms));
			} catch (Exception e) {
			}
		}
		clish.setStatusCommand();
	}

	public void printFormattedMessage(final String formatKey, final Object[] args) {
		final String format = getBundleString(formatKey);
		// Without a pattern, the null message goes straight to printMessage.
		final String message = (format != null) ? MessageFormat.format(format, args) : null;
		printMessage(message);
	}
	
	/**
	 * Wraps a single argument in a one-element array; for example, arg 5 becomes {5} and fills
	 * placeholder {0}.
	 */
	public void printFormattedMessage(final String formatKey, final Object arg) {
		printFormattedMessage(formatKey, new Object[]{arg});
	}
}
