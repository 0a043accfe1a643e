/*
 * Encrypts and decrypts strings with Blowfish in ECB mode through the JCE, after the class's
 * static block registers the Bouncy Castle provider. encrypt and decryptcard use encrykey, while
 * decrypt uses decrykey; each passes UTF-8 to the matching three-argument method. Encryption pads
 * with PKCS5 and returns uppercase hex. Decryption uses no padding and works on the raw bytes of
 * its input string, zero-filling them to a multiple of 8. The Base64 helpers reach Apache Commons
 * Codec by reflection, so they print the exception and return null when that class can't be loaded
 * or called.
 */
package com.alsadex.callmanerA.util;

import java.lang.reflect.Method;
import java.security.Security;
import java.util.Formatter;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 블로우 피쉬 암호화 모듈
 */

public class BlowfishCrypto {

	/**
	 * Blowfish block length in bytes; decryptBlowfishBase64 pads to this length with a literal 8.
	 */
	public final static int BlockSize = 8;
	public final static int MAX_NOF_ROUNDS = 20;
	public final static int MIN_NOF_ROUNDS = 16;

	/**
	 * Public mutable statics shared by every caller; reassigning one changes the key for all later
	 * encrypt, decrypt or decryptcard calls.
	 */
	public static String encrykey = "YOUR_BLOWFISH_KEY";
	public static String decrykey = "YOUR_BLOWFISH_KEY";

	static {
		Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());
	}

    /**
     * Returns lowercase hex, or null for null or empty input; the "0" prefix and last-two-chars
     * cut give e.g. byte -1 → 255 → "0ff" → "ff", and 5 → "05".
     */
    public static String byteArrayToHex(byte[] a) {
       if(a == null || a.length == 0)
       	return null;
       	
       StringBuffer sb = new StringBuffer(a.length * 2);
       for(int i = 0; i < a.length; i++){
           String hexNumber = "0" + Integer.toHexString(a[i] & 0xff);
           sb.append(hexNumber.substring(hexNumber.length() - 2));
       }
       return sb.toString();
    	}	
    
    public static byte[] hexToByteArray(String hex) {
        if(hex == null || hex.length() == 0) {
            return null;
        }
        
        // An odd trailing character is dropped, since length / 2 rounds down: "0A1" gives one
        // byte, 10; a non-hex pair throws NumberFormatException.
        byte[] ba = new byte[hex.length() / 2];
        for(int i = 0; i < ba.length; i++) {
            ba[i] = (byte)Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);  
        }
        return ba;
    }
    
    
	public static String encrypt(String value) {
		return  encryptBlowfishBase64(value, encrykey , "UTF-8");
		}
	
	public static String decrypt(String value) {
		
		return decryptBlowfishBase64(value, decrykey, "UTF-8");
		}

	public static String decryptcard(String value) {

		return decryptBlowfishBase64(value, encrykey, "UTF-8");
	}

	/**
	 * Returns "" if anything throws, because sEncryptedText starts empty and the catch only prints
	 * the stack trace.
	 */
	public static String encryptBlowfishBase64(String strToEncrypt, String encrykey, String encode) 
	{ 
		byte[] encodeData = null; 
		String key = encrykey;
		String sEncryptedText = ""; 

		// The key bytes come from the platform default charset, not the encode argument.
		SecretKeySpec skeyBlowFish = new SecretKeySpec(key.getBytes(), "Blowfish"); 

		try { 
			Cipher c = Cipher.getInstance("Blowfish/ECB/PKCS5Padding"); 
			c.init(Cipher.ENCRYPT_MODE, skeyBlowFish); //"암호화" 모드로 설정  
			
			encodeData = c.doFinal(strToEncrypt.getBytes(encode)); 
			sEncryptedText = bytesToHexString(encodeData);
			} catch (Exception e) { 
				e.printStackTrace(); 
			} 
		return sEncryptedText; 
	} 

	public static byte[] encodeBase64(byte[] binaryData){
		byte[] resultData = null;
		try {
			Class clazz = Class.forName("org.apache.commons.codec.binary.Base64");
			Method method = clazz.getMethod("encodeBase64", new Class[]{byte[].class});
            resultData =  (byte[]) method.invoke(clazz, new Object[]{binaryData});
		} catch(Exception e) {
            e.printStackTrace();
		}
		return resultData;
	}
	  
	/**
	 * Any exception is swallowed and null returned, so callers can't tell a bad key from bad
	 * input.
	 */
	public static String decryptBlowfishBase64(String strToDecrypt, String encrykey, String encode){
		String key = encrykey;

		String result =null;  
		try{  
			SecretKeySpec skeyBlowFish = new SecretKeySpec(key.getBytes(), "Blowfish");  

			decodeBase64(strToDecrypt.getBytes());   
			Cipher c = Cipher.getInstance("Blowfish/ECB/NoPadding"); 

			c.init(Cipher.DECRYPT_MODE, skeyBlowFish);  
			byte[] toDecrypt = strToDecrypt.getBytes(encode);
			if(toDecrypt.length % 8 != 0)
			{
			    // Rounds up to the next multiple of 8 with zero bytes, e.g. 13 bytes → 8 + 13 − 5
			    // = 16.
			    byte[] paddingData = new byte[8 + toDecrypt.length - (toDecrypt.length%8) ];
			    System.arraycopy(toDecrypt, 0, paddingData, 0, toDecrypt.length);
			    toDecrypt = paddingData;
			}
			 
			result = new String(c.doFinal(toDecrypt), encode);

		}catch(Exception e){  
		}  
		return result;  
	} 


	public static byte[] decodeBase64(byte[] binaryData){
		byte[] resultData = null;
		try {
			Class clazz = Class.forName("org.apache.commons.codec.binary.Base64");
			Method method = clazz.getMethod("decodeBase64", new Class[]{byte[].class});
            resultData =  (byte[]) method.invoke(clazz, new Object[]{binaryData});
		} catch(Exception e) {
            e.printStackTrace();
		}
		return resultData;
	} 


	/**
	 * Uppercase counterpart of byteArrayToHex with no null check: null input throws, empty input
	 * returns "".
	 */
	public static String bytesToHexString(byte[] bytes){
		StringBuilder sb = new StringBuilder(bytes.length * 2);   
		Formatter formatter = new Formatter(sb); for (byte b : bytes){
			formatter.format(
					"%02X",
					b);
				}
			return sb.toString(); 
		}
	
	
}
