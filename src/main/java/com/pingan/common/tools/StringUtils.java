/*
 * Static helpers used across the app: checks on text formats (numbers, email, ID card, phone
 * number, password rules), digit grouping and masking for display, a sorted parameter string for
 * request signing, and Android queries for network and process state. Each method works alone on
 * its arguments. The masking helpers run the matching validator first and return input that fails
 * it unchanged. The grouping helpers share one pattern: split at the dot, take the integer part,
 * and add separators to it.
 */
package com.pingan.common.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.pingan.wanlitong.common.MyApplication;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtils {

	public static int dpToPx(float dp) {
		// Converts with the application's display metrics; the cast truncates, so 1.5 px becomes
		// 1.
		return (int) android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, dp, MyApplication
				.getInstance().getResources().getDisplayMetrics());
	}


    /**
     * 生成签名字符串
     * @Title: buildSignString
     */
    public static String buildSignString(Context context, Map<String, String> paramMap) {
        // 生成sign
        // 1，对map进行ACSII码升序排序 TreeMap自带，key自动排序
        TreeMap<String, String> tempPramMap = new TreeMap<String, String>();
        // Drops keys named sign or any of the password fields, compared case-insensitively; kept
        // keys keep their original case.
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            // A null key or value becomes an empty string.
            String mapKey = NullSafe.toStringOrDefault(entry.getKey(), "");
            // 过滤sign
            if (NullSafe.equalsNullSafe(mapKey.toLowerCase() ,"sign")||NullSafe.equalsNullSafe(mapKey.toLowerCase() ,"oldpassword")
            ||NullSafe.equalsNullSafe(mapKey.toLowerCase() ,"newpassword")||NullSafe.equalsNullSafe(mapKey.toLowerCase() ,"paypassword")
            ||NullSafe.equalsNullSafe(mapKey.toLowerCase() ,"password")) {
                continue;
            }
            // The TreeMap orders keys by String natural order (UTF-16 code units), so uppercase
            // letters sort before lowercase ones.
            tempPramMap.put(mapKey, NullSafe.toStringOrDefault(entry.getValue(), ""));
        }
        // 2，按照顺序把键值对拼接成字符串
        String pramString = "";
        for (Map.Entry<String, String> entry : tempPramMap.entrySet()) {
            // Keys and values are joined with no separator; e.g. {b=2, a=1, Sign=x} gives a1b2.
            pramString += entry.getKey() + entry.getValue();
        }
        return pramString;
    }

    public static class NullSafe {

        public static String toStringOrDefault(Object obj, String defaultStr) {
            return (obj != null) ? obj.toString() : defaultStr;
        }

        /**
         * Two nulls count as equal; a null and a non-null never do.
         */
        public static boolean equalsNullSafe(String str1, String str2) {
            if (str1 == null) {
                return str2 == null;
            }
            return str1.equals(str2);
        }
    }

    public static boolean isNumeric(String str) {
		// True only for a non-empty run of ASCII digits; a sign, dot or space fails.
		return !(null == str || "".equals(str)) && str.matches("[0-9]*");
    }

	/**
	 * 获取设备唯一识别码
	 * 
	 * @Title: getDeviceIdentifier
	 * @return: String
	 */
	public static String getDeviceIdentifier(Context ctx) {
		return TCAgent.getDeviceId(ctx);

	}

	public static boolean isBlank(String str) {
		int strLen;
		// Null, empty and whitespace-only strings all count as blank.
		if (str == null || (strLen = str.length()) == 0) {
			return true;
		}
		for (int i = 0; i < strLen; i++) {
			if (!Character.isWhitespace(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 验证邮箱
	 * 
	 * @param email
	 * @return boolean
	 */
	public static boolean isEmail(String email) {
		String regExp = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";

		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(email);
		return m.matches();
	}

	/**
	 * 验证身份证
	 * 
	 * @return boolean
	 */
	public static boolean isIdCard(String idcard) {
		// matches() tests the whole string: either 15 digits, or 17 digits followed by a digit, x
		// or X.
		String regExp = "^(\\d{15})|(\\d{17}[xX\\d])$";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(idcard);
		return m.matches();
	}

	/**
	 * 是否是手机号
	 * 
	 * @param phone
	 * @return boolean
	 */
	public static boolean isPhoneNumber(String phone) {
		// Exactly 11 digits, the first being 1.
		String regExp = "^[1][\\d]{10}";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(phone);
		return m.matches();
	}

	/**
	 * 密码中不能含有连续4个递增或递减数字
	 * 
	 * @param pwd
	 * @return boolean 含有时返回false
	 */
	public static boolean hasAscendingRun(String pwd) {
		// Counts runs of characters whose codes rise by one, e.g. 1234 or abcd; the fourth
		// character in such a run returns false.
		int count = 1;
		for (int i = 0; i < pwd.length() - 1; i++) {
			if (pwd.charAt(i) + 1 == pwd.charAt(i + 1)) {
				count++;
			} else {
				count = 1;
			}
			if (count == 4) {
				return false;
			}
		}
		count = 1;
		// The second pass does the same for falling codes, e.g. 4321.
		for (int i = 0; i < pwd.length() - 1; i++) {
			if (pwd.charAt(i) - 1 == pwd.charAt(i + 1)) {
				count++;
			} else {
				count = 1;
			}
			if (count == 4) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 密码中不能含有连续3个相同字符
	 * 
	 * @param pwd
	 * @return boolean 含有时返回false
	 */
	public static boolean hasTripleRepeat(String pwd) {
		int count = 1;
		// E.g. aa1 passes, while aaa returns false at its third character.
		for (int i = 0; i < pwd.length() - 1; i++) {
			if (pwd.charAt(i) == pwd.charAt(i + 1)) {
				count++;
			} else {
				count = 1;
			}
			if (count == 3) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 密码进行正则校验，不能含有过多的重复的乱序字符
	 * 
	 * @Title: isNotRepetitive
	 * @param pwd
	 * @param len
	 *            被校验的字符串的长度
	 * @param times
	 *            字符串出现的次数
	 * @return: boolean
	 */
	public static boolean isNotRepetitive(String pwd, int len, int times) {
		int l = pwd.length();
		// Slides a window of len characters along pwd, starting from index 0.
		for (int i = 0; i < l - len; i++) {
			String toBeChecked = pwd.substring(i, i + len);
			// Split with limit 4 gives at most 4 parts, so count tops out at 3. E.g. abab12 with
			// the window ab splits into "", "" and "12", so count is 2.
			int count = pwd.split(Pattern.quote(toBeChecked), 4).length - 1;
			if (count >= times) {
				// A hit needs the window repeated times in a row, with only word characters around
				// it; e.g. abab12 with len 2 and times 2 matches, so the method returns false.
				String regExp = "^[\\w]*(" + Pattern.quote(toBeChecked) + "){" + times + "}[\\w]*$";
				Pattern p = Pattern.compile(regExp);
				Matcher m = p.matcher(pwd);
				if (m.matches()) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * 取当前的时间，以秒为单位
	 */
	public static long currentTimeSeconds() {
		// Integer division drops the leftover milliseconds.
		return System.currentTimeMillis() / 1000L;
	}

	/**
     * 把数字字符串中的小数点前面的部分从右向左 每隔四位用validater分隔，小数部分丢弃
	 */
    public static String groupDigits4(String source , char validater) {

		String result = "";

		if (source == null) {
			return result;
		}
		String[] amountStr = source.split("\\.");
		String source_prefix = amountStr[0];// 取小数点前面部分

		if (amountStr.length == 0) {
			return result;
		}

		if (source_prefix == null || TextUtils.isEmpty(source_prefix)) {
			return result;
		}

		StringBuilder sb = new StringBuilder(source_prefix);
        int exchange = 4;
        // Walks from the right and inserts a separator before every fourth digit. An insert at i
        // does not move the positions still to be visited. E.g. 1234567890 with '-' gives
        // 12-3456-7890.
        for (int i = sb.length() - 1; i > 0; i--) {
			exchange--;
			if (exchange == 0) {
                exchange = 4;
				sb.insert(i, validater);
			}
		}
		result = sb.toString();

		return result;
	}
    
    /**
     * 把数字字符串中的小数点前面的部分从右向左 每隔exchangeCount位*validater* 分隔
     * 
     * @param source  eg 1234567890.13
     * @return 1234567890->12-3456-7890.13
     */
    public static String groupDigits(String source , char validater , int exchangeCount) {
        
    	String result = "";
    	
    	if (source == null) {
    		return result;
    	}
    	String[] amountStr = source.split("\\.");
    	String source_prefix = amountStr[0];// 取小数点前面部分
    	
    	if (amountStr.length == 0) {
    		return result;
    	}
    	
    	if (source_prefix == null || TextUtils.isEmpty(source_prefix)) {
    		return result;
    	}
    	
    	StringBuilder sb = new StringBuilder(source_prefix);
        int count = exchangeCount;
        // Uses the same walk with a period of exchangeCount; e.g. 3 turns 1234567 into 1-234-567.
        // A period of 0 or less never counts down to zero, so no separator is added.
        for (int i = sb.length() - 1; i > 0; i--) {
			count--;
			if (count == 0) {
                count = exchangeCount;
				sb.insert(i, validater);
			}
		}
		// Puts the fraction back only when the split gave exactly two parts.
		if (amountStr.length == 2) {
        	sb.append("."+amountStr[1]);
        }
    	result = sb.toString();
    	
    	return result;
    }

    /**
     * 把数字字符串中的小数点前面的部分从左向右 每隔4位*validater* 分隔，exchangeCount不起作用
     *
     * @param source  eg 1234567890.13
     * @return 1234567890->1234-5678-90.13
     */
    public static String groupDigitsFixed(String source , char validater , int exchangeCount) {

        String result = "";

        if (source == null) {
            return result;
        }
        String[] amountStr = source.split("\\.");
        String source_prefix = amountStr[0];// 取小数点前面部分

        if (amountStr.length == 0) {
            return result;
        }

        if (source_prefix == null || TextUtils.isEmpty(source_prefix)) {
            return result;
        }

        StringBuilder sb = new StringBuilder();
        // The strict > keeps a final group of exactly four from getting a trailing separator:
        // 12345678 gives 1234-5678.
        while (source_prefix.length()>4){
            sb.append(source_prefix.subSequence(0,4));
            sb.append(validater);
            source_prefix = source_prefix.substring(4);
        }
        sb.append(source_prefix);
        if (amountStr.length == 2) {
            sb.append("."+amountStr[1]);
        }
        result = sb.toString();

        return result;
    }
    
    
    /**
     * 将金额字符串中的小数点前面的部分从右向左 每隔3位逗号分隔，小数部分丢弃
     * 
     * @param source  1234567890.13
     * @return 1,234,567,890
     */
    public static String formatThousands(String source) {
        
    	String result = "";
    	
    	if (source == null) {
    		return result;
    	}
    	String[] amountStr = source.split("\\.");
    	String source_prefix = amountStr[0];// 取小数点前面部分
    	
    	if (amountStr.length == 0) {
    		return result;
    	}
    	
    	if (source_prefix == null || TextUtils.isEmpty(source_prefix)) {
    		return result;
    	}
    	
    	StringBuilder sb = new StringBuilder(source_prefix);
        int count = 3;
        // When there is a minus sign, the loop stops before index 1, so -123 never becomes -,123;
        // e.g. -123456 gives -123,456.
        for (int i = sb.length() - 1; i > (sb.charAt(0) == '-' ? 1 : 0); i--) {
			count--;
			if (count == 0) {
                count = 3;
				sb.insert(i, ",");
			}
		}
    	result = sb.toString();
    	
    	return result;
    }
    
    public static String formatThousandsInt(int source) {
        
        // Goes through the string form, so a negative int keeps its sign and is grouped after it.
        return formatThousands(source+"");
    }
    
    
    /**
	 * 小数点前面的部分从右向左每隔4位用空格分隔，小数部分丢弃 eg. 1234567890 -> 12 3456 7890
	 * */
    public static String groupWithSpaces(String source) {

		String result = "";

		if (source == null) {
			return result;
		}
            String[] amountStr = source.split("\\.");
            String source_prefix = amountStr[0];// 取小数点前面部分

		if (amountStr.length == 0) {
			return result;
		}

            if (source_prefix == null || TextUtils.isEmpty(source_prefix)) {
			return result;
		}

            StringBuilder sb = new StringBuilder(source_prefix);
			int exchange = 4;
            // Uses the same right-to-left walk as groupDigits4, with a space as the separator.
            for (int i = sb.length() - 1; i > 0; i--) {
				exchange--;
				if (exchange == 0) {
                    exchange = 4;
					sb.insert(i, ' ');
				}
			}
		result = sb.toString();

		return result;
	}
    
    /**
	 * 小数点前面的部分从右向左每隔4位用-分隔，小数部分丢弃 eg. 1234567890 -> 12-3456-7890
	 * */
	public static String groupWithDashes(String source) {
        
		String result = "";
        
		if (source == null) {
			return result;
		}

            String[] amountStr = source.split("\\.");
            String source_prefix = amountStr[0];// 取小数点前面部分
        
		if (amountStr.length == 0) {
			return result;
		}
        
            if (source_prefix == null || TextUtils.isEmpty(source_prefix)) {
			return result;
		}

            StringBuilder sb = new StringBuilder(source_prefix);
			int exchange = 4;
            // Uses the same walk with '-' as the separator.
            for (int i = sb.length() - 1; i > 0; i--) {
				exchange--;
				if (exchange == 0) {
                    exchange = 4;
					sb.insert(i, '-');
				}
			}
		result = sb.toString();

		return result;
    }

    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            // A null context is reported as connected.
            return true;
        } else {
            ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                // Any connected network of any type counts.
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                if (info != null) {
                    for (int i = 0; i < info.length; i++) {
                        if (info[i].isConnected()) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * 如果必要 给号码剥去国家COde 86 否则什么也不做
     * 
     * @param phone
     */
    public static String stripCountryCode(String phone) {
        // Null or empty input gives an empty string.
        if (TextUtils.isEmpty(phone)) {
            return "";
        }

        phone = phone.trim();
        // Only strings that are not already 11 characters are candidates, and a prefix is stripped
        // only when exactly 11 characters remain. So +86 followed by 11 digits loses the +86,
        // while any other length is returned trimmed but otherwise unchanged.
        if (phone.length() != 11) {
            // 把国家代码剥掉
            String[] toBeStripped = new String[] { "86", "+86", "17951" };
            for (String prefix : toBeStripped) {
                if (phone.startsWith(prefix) && phone.length() == 11 + prefix.length()) {
                    return phone.substring(prefix.length());
                }
            }
        }

        return phone;
    }

	public static String toHalfWidth(String str) {
		char[] chars = str.toCharArray();
		// The ideographic space U+3000 becomes a plain space, and full-width forms U+FF01 to
		// U+FF5E move down by 0xFEE0 to ASCII, e.g. U+FF21 becomes A.
		for (int i = 0; i < chars.length; i++)
			if (chars[i] == '　')
				chars[i] = ' ';
			else if (chars[i] > '＀' && chars[i] < '｟')
				chars[i] -= 0xFEE0;

		return new String(chars);
    }

    public static String maskPhone(String phone) {
        if (isPhoneNumber(phone)) {
            // Keeps the first 3 and the last 4 of the 11 digits.
            phone = phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return phone;
    }

    public static String maskIdCard(String idNo) {
        if (isIdCard(idNo)) {
            // An 18-character ID keeps 10 leading and 4 trailing characters; a 15-character one
            // keeps 8 leading and 3 trailing.
            if (18 == idNo.length()) {
                idNo = idNo.substring(0, 10) + "****" + idNo.substring(14);
            } else if (15 == idNo.length()) {
                idNo = idNo.substring(0, 8) + "****" + idNo.substring(12);
            }
        }
        return idNo;
    }

    public static String maskEmail(String email) {
        if (isEmail(email)) {
            int atIndex = email.indexOf("@");
            if (atIndex > 2) {
                email = email.substring(0, atIndex - 2) + repeatString("*", 2) + email.substring(atIndex);
            } else {
                email = repeatString("*", atIndex) + email.substring(atIndex);
            }
        }
        return email;
    }

    /**
     * 遮罩最后三位
     */
    public static String maskTail(String tail) {
        // Strings of 3 characters or fewer come back unchanged; e.g. 12345 gives 12***.
        if (!TextUtils.isEmpty(tail) && tail.length() > 3) {
            tail = tail.substring(0, tail.length() - 3) + repeatString("*", 3);
        }
        return tail;
    }

    /**
     * 字符串重复多次
     * 
     * @param str
     *            待重复的字符串
     * @param times
     *            重复次数
     */
    public static String repeatString(String str, int times) {

        StringBuilder result = new StringBuilder();
        // Zero or negative times give an empty string.
        if (times > 0) {
            for (int i = 0; i < times; i++) {
                result.append(str);
            }
        }
        return result.toString();
    }

    /**
     * activity是否在前台，跟activity的可见性有区别
     * 
     * @param context
     */
    public static boolean isAppInForeground(Context context) {
        boolean _IsAppOnBackgroundOrServiceOrEmpty = false;
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(
                Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list is treated as not in the foreground.
        if ((appProcesses == null)) {
            return _IsAppOnBackgroundOrServiceOrEmpty = false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Looks only at the process named after the package, and counts it only when its
            // importance is IMPORTANCE_FOREGROUND.
            if (appProcess.processName.equals(packageName)) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    _IsAppOnBackgroundOrServiceOrEmpty = true;
                    break;
                } else {
                    Logger2.errorWithTag("mpush", "appProcess.importance: " + appProcess.importance);
                }
            }
        }
        return _IsAppOnBackgroundOrServiceOrEmpty;
    }

    /**
     * 层级高于IMPORTANCE_SERVICE_CLIENT位置
     * 
     * @param context
     */
    public static boolean isAppInBackground(Context context) {
        boolean _IsAppOnBackgroundOrServiceOrEmpty = false;
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(
                Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list gives false, and so does a package with no matching process.
        if ((appProcesses == null)) {
            Logger2.errorWithTag("mpush", "isAppOnBackgroundOrServiceOrEmpty: " + _IsAppOnBackgroundOrServiceOrEmpty);
            return _IsAppOnBackgroundOrServiceOrEmpty;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)) {
                Logger2.errorWithTag("mpush", "appProcess.importance: " + appProcess.importance);
                // Background, service, perceptible and empty count here; a visible process makes
                // both this method and isAppInForeground return false.
                if ((appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND)
                        || (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE)
                        || (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE)
                        || (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY)) {
                    _IsAppOnBackgroundOrServiceOrEmpty = true;
                    Logger2.errorWithTag("mpush", "isAppOnBackgroundOrServiceOrEmpty: " + _IsAppOnBackgroundOrServiceOrEmpty);
                    return _IsAppOnBackgroundOrServiceOrEmpty;
                }
            }
        }
        Logger2.errorWithTag("mpush", "isAppOnBackgroundOrServiceOrEmpty: " + _IsAppOnBackgroundOrServiceOrEmpty);
        return _IsAppOnBackgroundOrServiceOrEmpty;
    }
}
