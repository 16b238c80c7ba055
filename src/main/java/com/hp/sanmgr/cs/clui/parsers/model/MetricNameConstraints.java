package com.hp.sanmgr.cs.clui.parsers.model;

import com.hp.clay.StorableList;
import com.hp.sanmgr.cs.util.syntax.parsers.Constraints;
import com.hp.sanmgr.model.Metric;
import com.hp.sanmgr.model.RepeatableName;

import java.util.Iterator;

/**
 * Allows clients to provide arbitrary constraints on whether or not a name
 * matches a <code>Metric</code> profile.
 *
 */
public class MetricNameConstraints
	implements Constraints {

	/**
	 * The RepeatableName dbid is appended to form the query passed to Metric.getMetrics.
	 */
	public static final String QUERY_FRAGMENT = "where REPEATABLENAMEID = ";

	protected boolean matchSource = false;
	protected boolean mustBeBaselineable = false;
	protected boolean mustBeCommon = false;
	protected boolean mustBeError = false;

	/**
	 * Builds the constraints from their textual boolean forms.
	 */
	public MetricNameConstraints(
		String onlySource,
		String onlyCommon,
		String onlyError,
		String onlyBaselineable)	{

		debug("Entering MetricNameConstraints constructor with:" +
			"\n  onlySource = " + onlySource +
			"\n  onlyCommon = " + onlyCommon +
			"\n  onlyError = " + onlyError +
			"\n  onlyBaselineable = " + onlyBaselineable);

		if (onlySource!=null)	{
			// Only "true" in any case sets a flag; any other text leaves it false.
			this.matchSource=(Boolean.valueOf(onlySource.trim())).booleanValue();
		}

		debug("Boolean indicating whether metric must match data source: " +
			" " + this.matchSource);

		if (onlyCommon!=null)	{
			this.mustBeCommon=(Boolean.valueOf(onlyCommon.trim())).booleanValue();
		}

		debug("Boolean indicating whether metric must be common: " +
			" " + this.mustBeCommon);

		if (onlyError!=null)	{
			this.mustBeError=(Boolean.valueOf(onlyError.trim())).booleanValue();
		}

		debug("Boolean indicating whether metric must be error: " +
			" " + this.mustBeError);

		if (onlyBaselineable!=null)	{
			this.mustBeBaselineable=(Boolean.valueOf(onlyBaselineable.trim())).booleanValue();
		}

		debug("Boolean indicating whether metric must be baselineable: " +
			" " + this.mustBeBaselineable);

		debug("Exiting MetricNameConstraints constructor");
	}

	/**
	 * Returns <code>true</code> if valid name must be associated with the data
	 * source.
	 */
	public boolean mustMatchSource()	{
		return this.matchSource;
	}

	/**
	 * Tests whether name provided as input can in fact be used to look up matching
	 * metric elements.
	 *
	 * @param maybeName Name to be tested.
	 * @return <code>true</code> if the provided name has corresponding metrics.
	 */
	public boolean isValid(Object maybeName)	{

		boolean result;
		RepeatableName repeat;

		// Only String input is examined; null and other types fail.
		result = ((maybeName != null) && (maybeName instanceof String));

		if (result)	{
			/*
			 * Single metric name, identified as the RepeatableName label
			 */

			repeat = RepeatableName.getRepeatableNameByName((String)maybeName);
			// A name with no RepeatableName fails.
			result = (repeat!=null);

			/*
			 * Constraints on the metrics to be obtained are based on the fields
			 *
			 * 	isBaselineable
			 * 	isCommon
			 * 	isError
			 *
			 * At least one metric with the name must satisfy all of them.
			 */

			if (result)	{
				StorableList metrics = Metric.getMetrics(
					MetricNameConstraints.QUERY_FRAGMENT + repeat.getDbid(),
					null);
				int metricCount = metrics.size();
				// A name with no metrics fails even when no flag is set.
				result = (metricCount>0);
				if (result)	{
					Iterator metricList = metrics.iterator();
					result = false;
					while (!result && metricList.hasNext())	{
						Metric nextMetric = (Metric)metricList.next();
						// Each set flag requires its getter to be true on the same metric; unset
						// flags impose nothing. The loop stops at the first metric meeting all of
						// them.
						result = (
							((this.mustBeCommon && nextMetric.getIsCommon()) ||
								!this.mustBeCommon) &&
							((this.mustBeBaselineable && nextMetric.getIsBaselineable()) ||
								!this.mustBeBaselineable) &&
							((this.mustBeError && nextMetric.getIsError()) ||
								!this.mustBeError));
					}
				}
			}
		}
		return result;
	}

	/**
	 * Debug message sink; messages are discarded.
	 *
	 * @param message <code>String</code> containing debug diagnostics.
	 */
	private void debug(String message)	{
	}
}
