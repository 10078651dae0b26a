package com.beltavan.util;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** 
 * 基于Java外转换类型的辅助类 
 * 各种数据类型相互转换的方法，如：String转换为基本类型
 */  
  
public class DataConvertor { 
	
	/**
	 * Target charset for the one-argument stringToUnicode.
	 */
	private static final String SITE_ENCODING = "utf-8";
	
	
	/**
	 * date must not be null, unlike the other date converters here, which pass null through.
	 */
	public static long dateToLong(Date date) {
		return date.getTime();
	}

	

    /**
     * java.util.Date to java.sql.Date
     * 
     * @return java.sql.Date
     */
	public static java.sql.Date dateToSqlDate(Date date) {
		return date != null ? new java.sql.Date(date.getTime()) : null;
	}

    /**
     * java.util.Date to String
     * 
     * @return String
     */
	public static String dateToString(Date date, String format) {
		// A null date or an invalid pattern gives an empty string. A new SimpleDateFormat is made
		// per call because the class is not thread-safe.
		String result = "";
		if (date == null)
			return result;
		try {
			DateFormat df = new SimpleDateFormat(format);
			result = df.format(date);
		} catch (Exception e) {
		}
		return result;
	}

    /**
     * java.util.Date to String
     * 
     * @return String - return format is yyyy-MM-dd
     */
    public static String dateToStringDate(Date date)
    {
        return dateToString(date, "yyyy-MM-dd");
    }

    /**
     * java.util.Date to String
     * 
     * @return String - return format is yyyy-MM-dd HH:mm:ss
     */
    public static String dateToStringDateTime(Date date)
    {
        return dateToString(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * java.util.Date to String
     * 
     * @return String - return format is HH:mm:ss
     */
    public static String dateToStringTime(Date date)
    {
        return dateToString(date, "HH:mm:ss");
    }

    /**
     * java.util.Date to java.sql.Timestamp
     * 
     * @return Timestamp
     */
    public static Timestamp dateToTimestamp(Date date)
    {
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    /**
     * to Float
     * 
     * @return float
     */
    public static float doubleToFloat(double value)
    {
        return Double.valueOf(String.valueOf(value)).floatValue();
    }

    /**
     * to integer
     * 
     * @return int
     */
    public static int doubleToInt(double value)
    {
        // intValue truncates toward zero: 2.9 gives 2 and -2.9 gives -2. Values outside int range
        // clamp to the int limits, and NaN gives 0.
        return Double.valueOf(String.valueOf(value)).intValue();
    }

    /**
     * to integer round
     * 
     * @return int
     */
    public static int doubleToIntRound(double value)
    {
        // Math.round rounds half up, so 2.5 gives 3 and -2.5 gives -2. The long is then narrowed
        // to its low 32 bits.
        return Long.valueOf(String.valueOf(Math.round(value))).intValue();
    }

    /**
     * to long
     * 
     * @return long
     */
    public static long doubleToLong(double value)
    {
        return Double.valueOf(String.valueOf(value)).longValue();
    }

    /**
     * to long round
     * 
     * @return long
     */
    public static long doubleToLongRound(double value)
    {
        return Long.valueOf(String.valueOf(Math.round(value)));
    }

    /**
     * to String
     * 
     * @return String
     */
    public static String doubleToString(double number)
    {
        // Two decimals with grouping, e.g. 1234.5 gives "1,234.50" in an English locale.
        return doubleToString(number, "#,##0.00");
    }

    /**
     * to string with format
     * 
     * @return String
     */
    public static String doubleToString(double number, String format)
    {
    	// Uses the default locale, so separators vary by device, e.g. 1234.5 gives "1.234,50" in a
    	// German locale.
    	DecimalFormat nf = (DecimalFormat)NumberFormat.getInstance(Locale.getDefault());
    	nf.applyPattern(format);
        String sReturn = "";
        try
        {
            sReturn = nf.format(number);
        }
        catch (Exception e)
        {
            // If formatting fails, zero is formatted with the same pattern instead.
            sReturn = nf.format((long) 0);
        }

        return sReturn;
    }

    /**
     * to Double
     * 
     * @return double
     */
    public static double floatToDouble(float value)
    {
        return Float.valueOf(String.valueOf(value)).doubleValue();
    }

    /**
     * to Integer
     * 
     * @return int
     */
    public static int floatToInt(float value)
    {
        return Float.valueOf(String.valueOf(value)).intValue();
    }

    /**
     * to Integer Round
     * 
     * @return int
     */
    public static int floatToIntRound(float value)
    {
        return Math.round(value);
    }

    /**
     * to Long
     * 
     * @return long
     */
    public static long floatToLong(float value)
    {
        return Float.valueOf(String.valueOf(value)).longValue();
    }

    /**
     * to Long Round
     * 
     * @return long
     */
    public static long floatToLongRound(float value)
    {
        return Integer.valueOf(String.valueOf(Math.round(value))).longValue();
    }

    /**
     * to string
     * 
     * @return String
     */
    public static String floatToString(float number)
    {
        return doubleToString(number, "#,##0.00");
    }

    /**
     * to string with format
     * 
     * @return String
     */
    public static String floatToString(float number, String format)
    {
        return doubleToString(number, format);
    }

    /**
     * to Double
     * 
     * @return double
     */
    public static double intToDouble(int value)
    {
        return Integer.valueOf(String.valueOf(value)).doubleValue();
    }

    /**
     * to float
     * 
     * @return float
     */
    public static float intToFloat(int value)
    {
        return Integer.valueOf(String.valueOf(value)).floatValue();
    }

    /**
     * to long from int
     * 
     * @return long
     */
    public static long intToLong(int value)
    {
        return Integer.valueOf(String.valueOf(value)).longValue();
    }

    /**
     * to string
     * 
     * @return String - return "#,##0"
     */
    public static String intToString(int number)
    {
    	// Whole number with grouping, e.g. 1234567 gives "1,234,567" in an English locale.
    	return doubleToString(number, "#,##0");
    }

    /**
     * to string with format
     * 
     * @return String
     */
    public static String intToString(int number, String format)
    {
        return doubleToString(number, format);
    }

    /**
     * long to double
     * 
     * @return double
     */
    public static double longToDouble(long value)
    {
        return Long.valueOf(String.valueOf(value)).doubleValue();
    }

    /**
     * long to float
     * 
     * @return float
     */
    public static float longToFloat(long value)
    {
        return Long.valueOf(String.valueOf(value)).floatValue();
    }

    /**
     * long to integer
     * 
     * @return int
     */
    public static int longToInt(long value)
    {
        // Keeps only the low 32 bits: 4294967297L gives 1.
        return Long.valueOf(String.valueOf(value)).intValue();
    }

    /**
     * to string
     * 
     * @return String
     */
    public static String longToString(long number)
    {
        return doubleToString(number, "#,##0");
    }

    /**
     * to string with format
     * 
     * @return String
     */
    public static String longToString(long number, String format)
    {
        return doubleToString(number, format);
    }
    
    public static void main(String[] args) {
		System.out.println(doubleToString((Double.parseDouble("0.0120") * 100),"#.##"));
	}

	/**
	 * null to a other string
	 * 
	 * @return String
	 */
	public static String nullToString(String s) {
		String sReturn = "";

		// Null becomes an empty string; any other value is returned unchanged.
		sReturn = (s != null) ? s : new String("");

		return sReturn;
	}

	/**
	 * null to a other string
	 * 
	 * @return String
	 */
	public static String nullToString(String source, String toString) {
		String sReturn = "";

		sReturn = (source != null) ? source : toString;

		return sReturn;
	}

	/**
	 * java.sql.Date to java.util.Date
	 * 
	 * @return java.util.Date
	 */
	public static Date sqlDateToDate(java.sql.Date date) {
		return date != null ? new Date(date.getTime()) : null;
	}

	/**
	 * to boolean
	 * 
	 * @return boolean
	 */
	public static boolean stringToBoolean(String source, boolean defaultValue) {
		boolean bReturn = defaultValue;
		if (source != null) {
			// After trimming, only "true" in any letter case gives true. Every other non-null
			// string gives false, so defaultValue applies only to null.
			bReturn = (source.trim().toLowerCase().equals("true")) ? true
					: false;
		}

		return bReturn;
	}

    /**
     * String to java.util.Date
     * 
     * @return java.util.Date
     */
	public static Date stringToDate(String source) {
		return stringToDateTime(source, "yyyy-MM-dd");
	}

    /**
     * String to java.util.Date
     * 
     * @return java.util.Date
     */
    public static Date stringToDateTime(String source)
    {
        return stringToDateTime(source, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * String to java.util.Date
     * 
     * @return java.util.Date
     */
    public static Date stringToDateTime(String source, String Format)
    {
        Date dtReturn = null;

        try
        {
            DateFormat df = new SimpleDateFormat(Format);
            ParsePosition pp = new ParsePosition(0);
            // The ParsePosition form returns null on unparsable text instead of throwing, and
            // ignores text after the match. The format is lenient, so out-of-range fields roll
            // over. A null source also ends as null through the catch.
            dtReturn = df.parse(source, pp);
        }
        catch (Exception e)
        {
        }

        return dtReturn;
    }

    /**
     * to double
     * 
     * @return double
     */
    public static double stringToDouble(String source, double defaultValue)
    {
        // Null, blank and unparsable input return defaultValue. Commas are removed first, so
        // "1,234.5" gives 1234.5 and "1,5" gives 15.
        if (source != null)
        {
            if (source.trim().length() >= 1)
            {
                try
                {
                	String src = source.trim().replaceAll(",", "");
                    defaultValue = Double.valueOf(src);
                }
                catch (NumberFormatException e)
                {

                }
            }
        }

        return defaultValue;
    }

    /**
     * to float
     * 
     * @return float
     */
    public static float stringToFloat(String source, float defaultValue)
    {
        if (source != null)
        {
            if (source.trim().length() >= 1)
            {
                try
                {
                	String src = source.trim().replaceAll(",", "");
                    // Parsed as a double, then narrowed to float.
                    defaultValue = Double.valueOf(src).floatValue();
                }
                catch (NumberFormatException e)
                {
                   
                }
            }
        }

        return defaultValue;
    }

    /**
     * to integer
     * 
     * @return int
     */
    public static int stringToInt(String source, int defaultValue)
    {
        if (source != null)
        {
            if (source.trim().length() >= 1)
            {
                try
                {
                	String src = source.trim().replaceAll(",", "");
                    // Parsed as a double, then truncated: "3.9" gives 3 and "1e3" gives 1000.
                    defaultValue = Double.valueOf(src).intValue();
                }
                catch (NumberFormatException e)
                {
                   
                }
            }
        }

        return defaultValue;
    }

    /**
     * to integer round
     * 
     * @return int
     */
    public static int stringToIntRound(String source, int defaultValue)
    {
        if (source != null)
        {
            if (source.trim().length() >= 1)
            {
                try
                {
                	String src = source.trim().replaceAll(",", "");
                	// Rounds through a float, which holds about 7 significant digits, e.g.
                	// "16777217" gives 16777216.
                	float fv = Double.valueOf(src).floatValue();
                    defaultValue = Math.round(fv);
                }
                catch (NumberFormatException e)
                {
                    
                }
            }
        }

        return defaultValue;
    }

    /**
     * to long
     * 
     * @return long
     */
    public static long stringToLong(String source, long defaultValue)
    {
        if (source != null)
        {
            if (source.trim().length() >= 1)
            {
                try
                {
                	String src = source.trim().replaceAll(",", "");
                    // Truncates like stringToInt: "9.99" gives 9.
                    defaultValue = Double.valueOf(src).longValue();
                }
                catch (NumberFormatException e)
                {
                    
                }
            }
        }

        return defaultValue;
    }

    /**
     * to long round
     * 
     * @return long
     */
    public static long stringToLongRound(String source, long defaultValue)
    {
        if (source != null)
        {
            if (source.trim().length() >= 1)
            {
                try
                {
                	String src = source.trim().replaceAll(",", "");
                	double dv = Double.valueOf(src);
                    // Truncates, then moves 1 away from zero when the dropped fraction is at
                    // least 0.5: "2.5" gives 3, "2.4" gives 2 and "-2.7" gives -3.
                    defaultValue = Double.valueOf(String.valueOf(dv)).longValue();
                    if(dv-defaultValue>=0.5)
                        defaultValue+=1;
                    else if(defaultValue-dv>=0.5)
                        defaultValue-=1;
                }
                catch (NumberFormatException e)
                {
                    
                }
            }
        }

        return defaultValue;
    }

    /**
     * to string
     * 
     * @return String
     */
    public static String stringToUnicode(String source)
    {
        // Encodes the string as ISO-8859-1 bytes and decodes those bytes as SITE_ENCODING.
        return stringToUnicode(source, "ISO-8859-1",SITE_ENCODING );
    }

    /**
     * to string with charset
     * 
     * @return String
     */
    public static String stringToUnicode(String source, String toCharset)
    {
        return stringToUnicode(source, "ISO-8859-1", toCharset);
    }

    /**
     * to string with charset
     * 
     * @return String
     */
    public static String stringToUnicode(String source, String fromCharset, String toCharset)
    {
        String s = null;
        if (source != null)
        {
            try
            {
                // A null source or an unknown charset name returns null.
                s = new String(source.getBytes(fromCharset), toCharset);
            }
            catch (Exception e)
            {
            }
        }

        return s;
    }

    /**
     * java.sql.Timestamp to java.util.Date
     * 
     * @return java.util.Date
     */
    public static Date timestampToDate(Timestamp date)
    {
        return date != null ? new Date(date.getTime()) : null;
    }
    
	/**
	 * 将HTML中的转移字符进行转换 转换字符有：&amp;,&lt;,&gt;,&quot;
	 */
	public static String inHTMLConvert(String str) {
		// Null or empty input returns null, not an empty string. Only these four entities are
		// replaced; any other entity stays as it is.
		return str == null || str == "" || str.equalsIgnoreCase("") ? null
				: str.replaceAll("&amp;", "&").replaceAll("&lt;", "<")
						.replaceAll("&gt;", ">").replaceAll("&quot;", "\"");
	}
	
	/**
	 * Static helpers only; the class is never instantiated.
	 */
	private DataConvertor() {}
}
