// Stand-in for the IronSource SDK; no ad server behind it.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {

	private String errorMessage;

	/**
	 * Always null here, unlike IronSource's.
	 */
	public String getErrorMessage() {
		return errorMessage;
	}
}
