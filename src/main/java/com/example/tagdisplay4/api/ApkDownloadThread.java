/*
 * Background thread that downloads an update package from a URL with HttpClient, writes it to a
 * file in external storage, then hands the result to AppUpdater.postDownload. saved becomes true
 * only after the bytes have been streamed out and the file flushed and closed. An HTTP status
 * other than 200, a ClientProtocolException or IOException, or missing content leaves it false.
 * The finally block closes a stream still left open and shuts down the client's connection
 * manager.
 */
package com.example.tagdisplay4.api;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ApkDownloadThread extends Thread {

    private final String url;
	  final AppUpdater updater;
	  
    ApkDownloadThread( AppUpdater updater, String url)
    {
	    	super();
	    	this.updater = updater;
	    	this.url = url;
    }

    @Override
    public void run()
    {
    	  FileOutputStream fos = null;
        HttpClient client = new DefaultHttpClient();
        HttpGet get = new HttpGet(url);
        boolean saved = false;
        
        HttpResponse response;
        try
        {
          response = client.execute(get);
          // Only a 200 answer carries the package; an error page is not saved as one.
          if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
            throw new IOException("update download: " + response.getStatusLine());
          HttpEntity entity = response.getEntity();
          entity.getContentLength();
          InputStream is = entity.getContent();  
          if (is != null) {
          	File apkFile = new File(Environment.getExternalStorageDirectory(),"Mintag.apk");
          	
          	fos = new FileOutputStream(apkFile);
            
          	// read may fill only part of the buffer, so only ch bytes are written each time; a
          	// 2500-byte body is written as 1024, 1024 and 452.
          	byte[] buf = new byte[1024];
            int ch = -1;
            while ((ch = is.read(buf)) != -1) {
              fos.write(buf, 0, ch);
            }
         }
         // fos is set to null after closing so the finally block does not close it a second time.
         if (fos != null) {
          	fos.flush();
          	fos.close();
          	fos = null;
          	saved = true;
         }  
         
       }catch (ClientProtocolException e) {
					e.printStackTrace();
       }catch (IOException e) {
					e.printStackTrace();
       } finally {
         try {
           if (fos != null)
             fos.close();
         } catch (IOException e) {
           e.printStackTrace();
         }
         // The connection manager is shut down whether the download worked or not, before
         // postDownload is called.
         client.getConnectionManager().shutdown();
       }
       // A failed download (or one with no content) closes the wait too, with a notice.
       this.updater.postDownload(saved);
    	
    }	
    
}
