// Stand-in for the xUtils 2 library (not served by any registry): only the members this app calls.
package com.lidroid.xutils.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The body of a POST: form fields, sent url-encoded, or multipart once a file is added.
 * Plain fields only (files kept as paths), since NetControl logs it with Gson.
 */
public class RequestParams {
	private String charset = "UTF-8";
	private Map<String, String> bodyParams = new LinkedHashMap<String, String>();
	private Map<String, String> fileParams = new LinkedHashMap<String, String>();

	public String getCharset() {
		return charset;
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.put(name, value);
	}

	public void addBodyParameter(String name, File file) {
		fileParams.put(name, file.getPath());
	}

	void writeTo(HttpURLConnection conn) throws IOException {
		conn.setDoOutput(true);
		if (fileParams.isEmpty()) {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> e : bodyParams.entrySet()) {
				if (body.length() > 0)
					body.append('&');
				body.append(URLEncoder.encode(e.getKey(), charset));
				if (e.getValue() != null)
					body.append('=').append(URLEncoder.encode(e.getValue(), charset));
			}
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body.toString().getBytes(charset));
			}
			return;
		}
		String boundary = "----xutils" + System.currentTimeMillis();
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		try (OutputStream out = conn.getOutputStream()) {
			for (Map.Entry<String, String> e : bodyParams.entrySet()) {
				write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
						+ "\"\r\n\r\n" + (e.getValue() == null ? "" : e.getValue()) + "\r\n");
			}
			for (Map.Entry<String, String> e : fileParams.entrySet()) {
				File file = new File(e.getValue());
				String type = URLConnection.guessContentTypeFromName(file.getName());
				write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
						+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: "
						+ (type == null ? "application/octet-stream" : type) + "\r\n\r\n");
				try (InputStream in = new FileInputStream(file)) {
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) != -1;)
						out.write(buf, 0, n);
				}
				write(out, "\r\n");
			}
			write(out, "--" + boundary + "--\r\n");
		}
	}

	private void write(OutputStream out, String s) throws IOException {
		out.write(s.getBytes(charset));
	}
}
