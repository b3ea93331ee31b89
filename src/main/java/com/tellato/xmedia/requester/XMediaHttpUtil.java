/*
 * Wraps HttpURLConnection for plain GET, JSON GET, raw POST, JSON POST and single-file multipart
 * upload. Each of these returns the whole response body as a byte array, or null when the status
 * is not 200 or an exception is caught; exceptions are printed, never rethrown. The JSON calls and
 * the upload add token and device headers built from XMediaApiUtil. Timeouts live in static
 * fields, so the timeout constructor changes them for every instance. getHttpContent,
 * getHttpJsonContent, getNetFileSize and postContentToServer keep their connection in the instance
 * field mHttpURLConnection, while the upload and the JSON POST use a local one.
 */
package com.tellato.xmedia.requester;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

public class XMediaHttpUtil {
	
	private static final  String TAG = "XMediaHttpUtil";
	
	/**
	 * 10 * 1000 ms = 10 s; these constants only seed the static timeout fields below, except in
	 * postFileToServer, which uses CONNECT_TIMEOUT directly.
	 */
	private static final int CONNECT_TIMEOUT = 10 * 1000;
	
	private static final int READ_TIMEOUT = 10 * 1000;
	
	/**
	 * Overwritten by each of the four methods that use it and disconnected in their finally
	 * blocks, so it only refers to the most recent such call.
	 */
	private HttpURLConnection mHttpURLConnection = null;
	
	/**
	 * Static, so a value set through one instance's constructor applies to every instance,
	 * including ones built with the String constructor.
	 */
	private static int sConnectTimeout = CONNECT_TIMEOUT;
	
	private static int sReadTimeout = READ_TIMEOUT;
	
	public static final String PREFIX = "--";

	public static final String LINE_END = "\r\n";

	public static final String CONTENT_TYPE = "multipart/form-data";

	/**
	 * Generated once per class load and shared by every upload; the Content-Type header and the
	 * part delimiters in the body must carry this same value for the server to split the parts.
	 */
	public static final String BOUNDARY = UUID.randomUUID().toString();

	public static final int HTTP_SUCCESS = 0;

	public static final int HTTP_FAIL = -1;
	
	/**
	 * Replaces the shared static timeouts.
	 */
	public XMediaHttpUtil(int connectTimeout, int readTimeout){
		sConnectTimeout = connectTimeout;
		sReadTimeout = readTimeout;
	}
	
	/**
	 * The argument is not stored; timeouts stay at whatever static values are current.
	 */
	public XMediaHttpUtil(String user){
	}
	
	
	private void addRequestRequestProperty(HttpURLConnection conn){
		// The token value is masked in the log as "***", or "null" when absent; the other header
		// values are logged as is.
		APILogUtil.d(TAG, "X-token:"+(XMediaApiUtil.getUserToken() != null ? "***" : "null"));
		APILogUtil.d(TAG, "X-version:"+XMediaApiUtil.getAppVersion());
		APILogUtil.d(TAG, "X-deviceType:"+XMediaApiUtil.getDeviceType());
		APILogUtil.d(TAG, "X-mac:"+XMediaApiUtil.getDeviceMac());
		APILogUtil.d(TAG, "X-areaCode:"+XMediaApiUtil.getAreaCode());
		
		conn.setRequestProperty("X-token", XMediaApiUtil.getUserToken());
		conn.setRequestProperty("X-version", XMediaApiUtil.getAppVersion());
		conn.setRequestProperty("X-deviceType", XMediaApiUtil.getDeviceType());
		conn.setRequestProperty("X-mac", XMediaApiUtil.getDeviceMac());
		conn.setRequestProperty("X-areaCode", XMediaApiUtil.getAreaCode());
	}
	
	
	
	/**
	 * Reads the whole file into memory in 1 KB chunks and returns null if the file is missing or
	 * any read fails; the finally block closes the stream on both paths.
	 */
	private byte[] getFileContent(String file) {
		try {
			FileInputStream fin = new FileInputStream(file);
			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				int d;
				byte[] buffer = new byte[1024];
				while ((d = fin.read(buffer)) != -1) {
					bos.write(buffer, 0, d);
				}
				return bos.toByteArray();
			} finally {
				fin.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Writes the part header "--BOUNDARY\r\n", a Content-Disposition naming the form field "file"
	 * with the given path as filename, a Content-Type line and a blank line; the raw file bytes
	 * must follow directly. An IOException here is only printed, so the caller goes on writing.
	 */
	private void setUploadParam(OutputStream os, String file) {

		try {
			String fileName = file ;
			StringBuffer sb = new StringBuffer();
			sb.append(PREFIX).append(BOUNDARY).append(LINE_END);
			sb.append("Content-Disposition:form-data; name=\"file\"; filename=\"" + fileName + "\"" + LINE_END);
			sb.append("Content-Type:" + CONTENT_TYPE + LINE_END + LINE_END);
			os.write(sb.toString().getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 向服务器提交get请求,返回Web端响应的内容
	 * 
	 * @param url
	 * @return 服务器响应的内容，若服务器响应码不为200，返回null.
	 */
	public byte[] getHttpContent(String url){
		APILogUtil.d(TAG, "get:"+url);
		 byte[] data = null;
		try {
			URL mURL = new URL(url);
			// Sends only User-Agent and Charset headers, without the token and device headers used
			// by the JSON calls.
			mHttpURLConnection = (HttpURLConnection) mURL.openConnection();
			mHttpURLConnection.setConnectTimeout(sConnectTimeout);
			mHttpURLConnection.setReadTimeout(sReadTimeout);
			mHttpURLConnection.setRequestProperty("User-Agent", "NetFox");
			mHttpURLConnection.setRequestMethod("GET");
			mHttpURLConnection.setRequestProperty("Charset", "UTF-8");
			mHttpURLConnection.connect();

			// Only an exact 200 fills data; any other code, including other 2xx codes, leaves
			// null.
			if (mHttpURLConnection.getResponseCode() == 200) {
				// 将输入流存放至内存输出流
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				InputStream is = mHttpURLConnection.getInputStream();
				byte[] buff = new byte[1024];
				int len;
				while (true) {
					// Reads until read returns -1 (end of stream); each chunk of up to 1024 bytes
					// is appended in order.
					len = is.read(buff, 0, buff.length);
					if (len == -1) {
						break;
					}
					bos.write(buff, 0, len);
				}
				data = bos.toByteArray();
				bos.close();
				is.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (mHttpURLConnection != null) {
				// Runs after both success and caught exceptions, releasing the connection in
				// either case.
				mHttpURLConnection.disconnect();
			}
		}

		return data;
	}
	
	/**
	 * 向服务器提交Json get请求,返回Web端响应的内容
	 * 
	 * @param url
	 * @return 服务器响应的内容，若服务器响应码不为200，返回null.
	 */
	public byte[] getHttpJsonContent(String url){
		APILogUtil.d(TAG, "getJson:"+url);
		 byte[] data = null;
		try {
			URL mURL = new URL(url);
			mHttpURLConnection = (HttpURLConnection) mURL.openConnection();
			mHttpURLConnection.setConnectTimeout(sConnectTimeout);
			mHttpURLConnection.setReadTimeout(sReadTimeout);
			mHttpURLConnection.setRequestProperty("User-Agent", "NetFox");
			mHttpURLConnection.setRequestMethod("GET");
			mHttpURLConnection.setRequestProperty("Charset", "UTF-8");
			mHttpURLConnection.setRequestProperty("Accept", "application/json");
			mHttpURLConnection.setRequestProperty("Content-Type", "application/json");
			// The token and device headers are the main difference from getHttpContent, besides
			// the JSON Accept and Content-Type.
			addRequestRequestProperty(mHttpURLConnection);
			mHttpURLConnection.connect();

			if (mHttpURLConnection.getResponseCode() == 200) {
				// 将输入流存放至内存输出流
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				InputStream is = mHttpURLConnection.getInputStream();
				byte[] buff = new byte[1024];
				int len;
				while (true) {
					len = is.read(buff, 0, buff.length);
					if (len == -1) {
						break;
					}
					bos.write(buff, 0, len);
				}
				data = bos.toByteArray();
				bos.close();
				is.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (mHttpURLConnection != null) {
				mHttpURLConnection.disconnect();
			}
		}

		return data;
	}
	
	public long getNetFileSize(String posturl) {
		long size = 0;
		try {
			URL url = new URL(posturl);
			mHttpURLConnection = (HttpURLConnection) url.openConnection();
			// getContentLength connects implicitly using the default GET method and the
			// connection's default timeouts; it yields -1 when the length is unknown, while a
			// caught exception leaves 0.
			size = mHttpURLConnection.getContentLength();

		} catch (MalformedURLException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (mHttpURLConnection != null) {
				mHttpURLConnection.disconnect();
			}
		}
		return size;
	}
	
	/**
	 * 向服务器提交自定义格式，返回Web端响应的内容
	 * 
	 * @param remoteurl
	 * @param postContent
	 * @return 服务器响应的内容，若服务器响应码不为200，返回null
	 */
	public byte[] postContentToServer(String remoteurl, byte[] postContent) {
		APILogUtil.d(TAG, "post:"+remoteurl);
		// A null postContent throws NullPointerException here, before the try block.
		APILogUtil.d(TAG, "content:"+new String(postContent));
		byte[] data = null;
		try {
			URL url = new URL(remoteurl);
			mHttpURLConnection = (HttpURLConnection) url.openConnection();
			mHttpURLConnection.setRequestMethod("POST");
			// Only the connect timeout is set; the read timeout is the connection default.
			mHttpURLConnection.setConnectTimeout(sConnectTimeout);
			mHttpURLConnection.setDoOutput(true);
			mHttpURLConnection.setDoInput(true);
			mHttpURLConnection.setUseCaches(false);
			// setDoOutput must be called before connect; the body is written after it and the
			// stream closed before the response code is read.
			mHttpURLConnection.connect();
			OutputStream out = mHttpURLConnection.getOutputStream();
			out.write(postContent);
			out.flush();
			out.close();
			if (mHttpURLConnection.getResponseCode() == 200) {
				// 将输入流存放至内存输出流
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				InputStream is = mHttpURLConnection.getInputStream();

				byte[] buff = new byte[1024];
				int len;
				while (true) {
					len = is.read(buff, 0, buff.length);
					if (len == -1) {
						break;
					}
					bos.write(buff, 0, len);
				}
				data = bos.toByteArray();
				bos.close();
				is.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();

		} finally {
			if (mHttpURLConnection != null) {
				mHttpURLConnection.disconnect();
			}
		}

		return data;
	}
	
	/**
	 * 向服务器上传文件，返回Web端响应的内容
	 * 
	 * @param posturl
	 * @param localfilepath
	 * @return 服务器响应的内容，若服务器响应码不为200，返回null.
	 */
	public byte[] postFileToServer(String posturl, String localfilepath) {
		APILogUtil.d(TAG, "postFile:"+posturl);
		APILogUtil.d(TAG, "content:"+localfilepath);
		 byte[] data = null;
		HttpURLConnection connection = null;
		try {
			URL url = new URL(posturl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			// Uses the constant, so timeouts passed to the constructor do not apply to uploads; no
			// read timeout is set.
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestProperty("connection", "keep-alive");
			// The boundary declared here is the one setUploadParam and the closing line write into
			// the body.
			connection.setRequestProperty("Content-Type", CONTENT_TYPE +";charset=UTF-8" 
			+ ";boundary=" + BOUNDARY);
			addRequestRequestProperty(connection);
			connection.connect();
			OutputStream dos = connection.getOutputStream();
			// The part header is already sent before the file is read, so an unreadable file ends
			// the request with a partial body and a null result.
			setUploadParam(dos, localfilepath);
			byte[] file = getFileContent(localfilepath);
			if (file == null) {
				dos.close();
				connection.disconnect();
				return null;
			}

			dos.write(file);
			StringBuffer endline = new StringBuffer();
			// Builds "\r\n--BOUNDARY--\r\n": the leading CRLF ends the file data and the trailing
			// "--" marks the last part.
			endline.append(LINE_END).append(PREFIX).append(BOUNDARY).append(PREFIX);
			endline.append(LINE_END);
			dos.write(endline.toString().getBytes());
			dos.flush();
			dos.close();

			if (connection.getResponseCode() == 200) {
				// 将输入流存放至内存输出流
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				InputStream is = connection.getInputStream();

				byte[] buff = new byte[1024];
				int len;
				while (true) {
					len = is.read(buff, 0, buff.length);
					if (len == -1) {
						break;
					}
					bos.write(buff, 0, len);
				}
				data = bos.toByteArray();
				bos.close();
				is.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();

		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}

		return data;
	}
	
	
	/**
	 * 向服务器提交json数据，返回Web端响应的内容
	 * 
	 * @param remoteurl
	 * @param postContent
	 * @return 服务器响应的内容，若服务器响应码不为200，返回null
	 */
	public byte[] postJsonToServer(String remoteurl, byte[] postContent) {
		APILogUtil.d(TAG, "postJson:"+remoteurl);
		APILogUtil.d(TAG, "content:"+new String(postContent));
		byte[] data = null;
		HttpURLConnection connection = null;
		try {
			URL url = new URL(remoteurl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setConnectTimeout(sConnectTimeout);
			connection.setReadTimeout(sReadTimeout);
			connection.setDoOutput(true);
			connection.setDoInput(true);
			// Sets the token and device headers first; the later setRequestProperty calls add the
			// JSON and keep-alive headers.
			addRequestRequestProperty(connection);
			connection.setRequestProperty("connection", "keep-alive");
			connection.setRequestProperty("Charsert", "UTF-8");
			connection.setUseCaches(false);
			connection.setRequestProperty("Accept", "application/json");
			connection.setRequestProperty("Content-Type", "application/json");
			connection.connect();
			OutputStream out = connection.getOutputStream();
			out.write(postContent);
			out.flush();
			out.close();
			if (connection.getResponseCode() == 200) {
				// 将输入流存放至内存输出流
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				InputStream is = connection.getInputStream();

				byte[] buff = new byte[1024];
				int len;
				while (true) {
					len = is.read(buff, 0, buff.length);
					if (len == -1) {
						break;
					}
					bos.write(buff, 0, len);
				}
				data = bos.toByteArray();
				bos.close();
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}

		return data;
	}

}
