/*
 * Decodes a stream as GBK text line by line and returns the characters of the last line read, one
 * per string, in the shared static array ss.
 */
package com.wk.guess;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class TxtReader {
	static char[] chars;
    /**
     * Shared across calls and returned directly. The last line must not exceed 498 characters, and
     * slots past its length keep values from earlier calls.
     */
    static String[] ss= new String[498];

    public static String[] getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "gbk");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
                // Replaced on every line, so only the last line's characters reach ss.
                chars=line.toCharArray();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        for(int i=0;i<chars.length;i++){
        	ss[i]=String.valueOf(chars[i]);
        }
        return ss;
    }
}
