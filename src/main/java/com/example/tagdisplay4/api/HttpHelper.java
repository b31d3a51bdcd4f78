/*
 * Sends form-encoded POST requests and downloads artwork images. post encodes the name-value pairs
 * as UTF-8, executes the request against the URL given to the constructor, and reads the body
 * through readStream. loadArtImage ignores that URL. It builds an image address from a hash of the
 * key and hands it to downloadBitmap, which buffers the whole response before decoding it.
 */
package com.example.tagdisplay4.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.StrictMode;
import android.util.Log;

import com.example.tagdisplay4.utils.HashUtils;
import com.example.tagdisplay4.utils.LogChunker;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpHelper {
	String url;
	int timeout = 10000;
	
	public HttpHelper(String url) {
		this.url = url;
	}
	
	/**
	 * Each line is followed by "\n", so the result always ends with a newline when there is at
	 * least one line. The reader uses the platform default charset. The stream is closed in the
	 * finally block even when reading fails.
	 */
	public static String readStream(InputStream in) { // 读回服务器端存放的数据
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return sb.toString();
	}
	
    // Reads the whole response body into memory and decodes it as a bitmap
    public static Bitmap downloadBitmap(String url) {
        ByteArrayOutputStream out = null;
        BufferedInputStream in = null;
        try {
            InputStream content = (InputStream) new URL(url).getContent();
            in = new BufferedInputStream(content, 8192);
            out = new ByteArrayOutputStream();
            // Content is copied in 1024-byte chunks through an 8192-byte buffered stream until
            // read returns -1.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        byte[] datas = out.toByteArray();
        // BitmapFactory returns null when the bytes do not form a decodable image.
        return BitmapFactory.decodeByteArray(datas, 0, datas.length);
    }
	
	public Bitmap loadArtImage(String key){
		Bitmap result = null;
		try {
			String k = HashUtils.hash(key);
			// The first character of the hash picks a subdirectory. For example, a hash starting
			// with "a" maps to art/a/<hash>.jpg.
			String url = "http://bcs.duapp.com/media-bucket/art/"+k.charAt(0)+"/"+k+".jpg"; 
			Log.i("TEST", url);
			result = downloadBitmap(url);
		} catch (Throwable e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	public String post (List<NameValuePair> p) {
		String content = null;
		// Relaxes StrictMode for the calling thread so that the blocking network call below is not
		// flagged if it runs on the main thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		HttpPost request = new HttpPost(this.url);
		HttpClient httpclient = new DefaultHttpClient();
		
		try {
			request.setEntity(new UrlEncodedFormEntity(p, "UTF-8"));
			HttpResponse response = httpclient.execute(request); 
			HttpEntity entity = response.getEntity();
			InputStream in = entity.getContent();
			content = readStream(in);
			// The full body is handed to LogChunker before it is returned.
			new LogChunker("HTTP", content).logInChunks();
			return content;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} finally {
			// The finally block shuts the connection manager down on every path, including the
			// early return of content. If one of the caught exceptions occurs, the method falls
			// through and returns null.
			httpclient.getConnectionManager().shutdown();
		}
		return null;
	}
}
