/*
 * Fetches a URL over HttpURLConnection and returns the response body as one string, decoded with
 * the platform default charset.
 */
package com.elbevia.t_base.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpDownFile {

	public static String downFile(String urlstr) {
		
		StringBuffer sb = new StringBuffer();
		HttpURLConnection urlConn = null;
		BufferedReader buffer = null;
		
		try {
			
			URL url = new URL(urlstr);
			urlConn = (HttpURLConnection) url
					.openConnection();
			buffer = new BufferedReader(new InputStreamReader(
					urlConn.getInputStream()));
			
			while (true) {
				String line = buffer.readLine();
				if (line == null) {
					break;
				}
				// readLine drops line terminators and none are added back, so a body of "a\nb"
				// comes back as "ab".
				sb.append(line);
			}
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
			// A malformed URL or any I/O failure returns null rather than a partial body; an HTTP
			// error status makes getInputStream throw, so it lands here too.
			return null;
		} 
		catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on both the success and the null-return paths, closing the reader before the
			// connection is disconnected.
			try {
				if (buffer != null)
					buffer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (urlConn != null)
				urlConn.disconnect();
		}
		
		return sb.toString();
	}
	
}
