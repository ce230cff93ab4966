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
		
		try {
			
			URL url = new URL(urlstr);
			HttpURLConnection urlConn = (HttpURLConnection) url
					.openConnection();
			BufferedReader buffer = new BufferedReader(new InputStreamReader(
					urlConn.getInputStream()));
			
			while (true) {
				String line = buffer.readLine();
				if (line == null) {
					break;
				}
				sb.append(line);
			}
			
			if (buffer != null)
				buffer.close();
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} 
		catch (IOException e) {
			e.printStackTrace();
		}
		
		return sb.toString();
	}
	
}
