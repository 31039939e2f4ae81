/*
 * Builds POST bodies and returns the server's reply as UTF-8 text. The first post URL-encodes the
 * fields as key=value pairs joined by '&'. The second writes a multipart body with the text parts
 * first and then one part per file. Both hand the bytes and content type to send and turn any
 * IOException into "0"; send also returns "0" for any status other than 200.
 */
package com.dramevik.zijiahuzhao.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * 向服务器提交表单，返回服务器的应答；连接失败或服务器出错时返回"0"
 */
public class HttpUtil {

	/**
	 * 普通表单提交
	 */
	public String post(HashMap<String, String> fields, String url) {
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> field : fields.entrySet()) {
				// '&' goes only between pairs; for example {a=1, b="x y"} becomes a=1&b=x+y, in
				// the map's iteration order, and a null value becomes an empty string.
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(field.getValue() == null ? "" : field.getValue(), "UTF-8"));
			}
			return send(url, "application/x-www-form-urlencoded", body.toString().getBytes("UTF-8"));
		} catch (IOException e) {
			return "0";
		}
	}

	/**
	 * 带文件的表单提交(multipart/form-data)
	 * @param files :字段名 → 本地文件路径
	 */
	public String post(String url, HashMap<String, String> files, HashMap<String, String> fields) {
		// The boundary contains the current time in milliseconds, so each call gets its own marker
		// line.
		String boundary = "----zijiahuzhao" + System.currentTimeMillis();
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (Map.Entry<String, String> field : fields.entrySet()) {
				body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
						+ "\"\r\n\r\n" + (field.getValue() == null ? "" : field.getValue()) + "\r\n").getBytes("UTF-8"));
			}
			for (Map.Entry<String, String> file : files.entrySet()) {
				// A null path skips that file field entirely, so no part is written for it.
				if (file.getValue() == null) {
					continue;
				}
				File f = new File(file.getValue());
				body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
						+ "\"; filename=\"" + f.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
						.getBytes("UTF-8"));
				// The whole file is read into memory; a missing or unreadable file throws
				// IOException, and the call returns "0".
				body.write(Files.readAllBytes(f.toPath()));
				body.write("\r\n".getBytes("UTF-8"));
			}
			// The closing boundary ends with "--", which marks the end of the multipart body for
			// the server.
			body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			return send(url, "multipart/form-data; boundary=" + boundary, body.toByteArray());
		} catch (IOException e) {
			return "0";
		}
	}

	private String send(String url, String type, byte[] body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", type);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			// Any status other than 200, including other 2xx codes, gives "0" without reading the
			// body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "0";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
				reply.write(buffer, 0, n);
			}
			in.close();
			return reply.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
