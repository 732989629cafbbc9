package oblelin.fbrowser;

import java.awt.Dimension;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class Consts {
	//program name
	public final static String PROGRAM = "CastorBrowser";

	//debug mode on or off
	//!!! SHOULD BE TURNED OFF IN PRODUCTION VERSION !!!
	public final static boolean DEBUG_MODE = false;
	
	//functions that return paths for castor home directory, and for regular home directory
	private static final String HOME_PATH = "/castor/cern.ch/user";
	
	public final static String getCastorHomePath() {
		String userName = System.getProperty("user.name");
		// Buckets the path by the first letter of the user name, e.g. user "abc" gives
		// /castor/cern.ch/user/a/abc. An empty user name throws StringIndexOutOfBoundsException.
		return HOME_PATH + File.separator + userName.charAt(0) + File.separator + userName;	
	}

	public final static String getRegularHomePath() {
		return System.getProperty("user.home");
	}
	
	//a threshold after which a big directory warning pops up.
	public static int	FOLDER_SIZE_WARNING_TRESHOLD = 100;
	
	public final static String ABOUT_PATH = "/resources/about.html";
	public final static Dimension ABOUT_DIMENSION = new Dimension(400, 250);
	
	public final static String HELP_PATH = "/resources/help/help.html";
    public final static Dimension HELP_DIMENSION = new Dimension(500, 400);
	
	/**
	 * These SimpleDateFormat instances are shared and not thread-safe, so calls must stay on one
	 * thread at a time.
	 */
	private static SimpleDateFormat outDateFormat= new SimpleDateFormat("yyyy-MM-dd");
	
	private static SimpleDateFormat inDateFormat_Year = new SimpleDateFormat("MMMddyyyy");
	private static SimpleDateFormat inDateFormat_Hour = new SimpleDateFormat("MMMddkk:mm");
	
	public final static char READ_OK = 'r';
	public final static char WRITE_OK = 'w';
	public final static char EXEC_OK= 'x';
	public final static char NO = '-';
	
	public static String formatDate(long date) {
		return outDateFormat.format(new Date(date));
	}
	
	public static String formatDate(Date date) {
		return outDateFormat.format(date);
	}
	
	/**
	 * Strings with a colon use the time form, which carries no year, so the current year is
	 * substituted. Unparseable input yields 0, the epoch. Null input throws NullPointerException.
	 */
	public static long parseDate(String date) {
		Date d = null;
		
		try {
			if (date.indexOf(':') < 0) {
				d = inDateFormat_Year.parse(date);
			}
			else {
				d = inDateFormat_Hour.parse(date);
				
				//set correct year
				Calendar c = Calendar.getInstance();
				int currentYear = c.get(Calendar.YEAR);
				c.setTime(d);
				c.set(Calendar.YEAR, currentYear);
				d = c.getTime();
			}
		}
		catch (ParseException pe) {
			//for some reason we couldn't parse the date correcly so 
			//set the date to Jan. 1 1970
			d = new Date(0);
		}
		
		return d.getTime();
	}

	public static final void debug(String msg) {
		if (DEBUG_MODE)
			System.out.println("DBG: " + msg);
	}
	
	/**
	 * Needs at least nine rwx characters from index 0, e.g. "rwxr-x---" gives "750". Any character
	 * other than '-' counts as set.
	 */
	public final static String convertPermissions(String unixPermString) {
		int []permNr = new int[3];
		for (int i = 0; i < 3; i++) {
			permNr[i] = ((unixPermString.charAt(3 * i) == '-') ? 0 : 4) + ((unixPermString.charAt(3 * i + 1) == '-') ? 0 : 2) + ((unixPermString.charAt(3 * i + 2) == '-') ? 0 : 1);
		}
		
		return "" + permNr[0] + permNr[1] + permNr[2];
	}
	
}
