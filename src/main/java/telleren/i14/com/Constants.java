/*
 * Shared compile-time string constants: ad network account identifiers and a store search link for
 * the publisher's apps.
 */
package telleren.i14.com;

public class Constants {

	public static final String STARTAPP_DEV_ID = "YOUR_STARTAPP_DEV_ID";
	public static final String STARTAPP_APP_ID = "YOUR_STARTAPP_APP_ID";
	
	public static final String MOBILECORE_ID = "YOUR_MOBILECORE_ID";
	
	public static final String APPNEXT_APP_ID = "YOUR_APPNEXT_APP_ID";
	
	/**
	 * The market scheme is handled by the Play Store app, not a web browser.
	 */
	public static final String MORE_APPS_URL = "market://search?q=pub:Sample+Studio";
}
