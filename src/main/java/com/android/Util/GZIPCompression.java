/*
 * Converts strings to and from GZIP-compressed UTF-8 bytes. decompress checks for the GZIP header
 * first, so it also accepts bytes that were never compressed.
 */
package com.android.Util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZIPCompression {
	  public static byte[] compress(final String str) throws IOException {
	    // Null or empty input gives null rather than an empty array, and decompress turns that
	    // null back into "".
	    if ((str == null) || (str.length() == 0)) {
	      return null;
	    }
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    GZIPOutputStream gzip = new GZIPOutputStream(baos);
	    gzip.write(str.getBytes("UTF-8"));
	    // Closing the GZIP stream writes its trailer, so reading baos before this point would give
	    // incomplete data.
	    gzip.close();
	    return baos.toByteArray();
	  }

	  public static String decompress(final byte[] bytes) throws IOException {
	    String string="";
	    if ((bytes == null) || (bytes.length == 0)) {
	      return "";
	    }
	    
	    if(isCompressed(bytes)){
	    	 GZIPInputStream gis = new GZIPInputStream(
			        new ByteArrayInputStream(bytes));
		    BufferedReader bf = new BufferedReader(new InputStreamReader(
		        gis, "UTF-8"));
		    String outStr = "";
		    char[] buf = new char[4096];
		    int n;
		    // Read raw characters so line breaks come back exactly as they were compressed.
		    while ((n=bf.read(buf))!=-1) {
		      outStr += new String(buf, 0, n);
		    }
		    string=outStr;
	    	
	    }
	    else{
	    	// Bytes without the header are decoded with the platform default charset, not with
	    	// UTF-8.
	    	string=new String(bytes);
	    }

	    return string;
	  }

	  // Checks for the two-byte GZIP magic header
	  public static boolean isCompressed(final byte[] compressed) {
	    // GZIP_MAGIC holds the header in little-endian order, so its low byte must come first and
	    // its high byte second.
	    return (compressed.length >= 2) && (compressed[0] == (byte) (GZIPInputStream.GZIP_MAGIC)) && (compressed[1] == (byte) (GZIPInputStream.GZIP_MAGIC >> 8));
	}
	}
