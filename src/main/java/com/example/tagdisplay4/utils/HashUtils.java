/*
 * Builds MD5 hex digests of strings wrapped in fixed prefix and suffix text; hashPair also appends
 * a domain after the suffix, so the same id gives a different hash for each domain.
 */
package com.example.tagdisplay4.utils;

import java.security.MessageDigest;

public class HashUtils {
	
	private static String prefix = "";
	private static String suffix = "SALT_PLACEHOLDER";
	
	public static String hash(String orignal){
		String str = prefix + orignal + suffix;
		MessageDigest messageDigest = null;  
		try {  
			messageDigest = MessageDigest.getInstance("MD5");  
		} catch (Exception e) {  
			e.printStackTrace();  
			return null;
		}  
		// getBytes uses the platform default charset, so non-ASCII input gives the same hash only
		// where that charset is the same.
		messageDigest.update(str.getBytes());  
		str = bytesToHex(messageDigest.digest());
		return str;
	}
	
	public static String hashPair(String uid, String domain){
		String str = prefix + uid + suffix + domain;
		MessageDigest messageDigest = null;  
		try {  
			messageDigest = MessageDigest.getInstance("MD5");  
		} catch (Exception e) {  
			e.printStackTrace();  
			return null;
		}  
		messageDigest.update(str.getBytes());  
		str = bytesToHex(messageDigest.digest());
		return str;
	}

    /**
     * Writes two lowercase hex digits for each byte, which makes 32 characters for a 16-byte MD5
     * digest.
     */
    private static String bytesToHex(byte[] bytes){
        	StringBuffer md5str = new StringBuffer();
        	//把数组每一字节换成16进制连成字符串
        	int digital;
		for (int i = 0; i < bytes.length; i++)  
        {  
            digital = bytes[i];  
            // Java bytes are signed: -1 becomes 255 so toHexString gives ff, and 10 gets a leading
            // zero to become 0a.
            if (digital < 0)  
                digital += 256;  
            if (digital < 16)  
                md5str.append("0");  
            md5str.append(Integer.toHexString(digital));  
        }
        return md5str.toString();
}

}
