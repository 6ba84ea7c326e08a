/*
 * Downloads a URL into a file on a background worker, starting at a given byte offset, and reports
 * to a ResultReceiver sent with the intent. The "options" extra holds the URL, the target file
 * path and the start offset, in that order. onHandleIntent streams the body in 1024-byte chunks
 * and sends UPDATE_PROGRESS with the bytes read so far and the reported length. onDestroy then
 * disconnects and sends FINISH with the success flag. The receiver, connection and success fields
 * carry state from onHandleIntent to onDestroy, so FINISH reflects the last intent handled.
 */
package anywheresoftware.b4a.downloadmanager;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import anywheresoftware.b4a.BA;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends IntentService {
	ResultReceiver receiver;
	HttpURLConnection connection;
	boolean success;
	public static final int UPDATE_PROGRESS = 8344;
	public static final int FINISH = 8345;
	
  public DownloadService() {
    super("DownloadService");
  }

  @Override
  protected void onHandleIntent(Intent intent) {
	  // Reset first so a failure in this intent is not masked by an earlier success.
	  success = false;
	  String[] options = intent.getStringArrayExtra("options");
      receiver = intent.getParcelableExtra("receiver");
    try {
      URL url = new URL(options[0]);
      connection = (HttpURLConnection) url.openConnection();
      // Resume the download from the given byte offset
      connection.setRequestProperty("Range", "bytes=" + options[2] + "-");
      connection.connect();
      // For a ranged response this is the length of the remaining range, not of the whole file,
      // and it is -1 when the server does not report it.
      long lengthOfFile = connection.getContentLength();
      InputStream input = new BufferedInputStream(connection.getInputStream());
      // A ranged (206) response is appended after the part already at options[1], so the offset in
      // options[2] should equal the file's current length. A server that ignores the range sends
      // the whole file, which replaces the part.
      OutputStream output = new FileOutputStream(options[1], connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL);

      byte data[] = new byte[1024];
      long total = 0;
      int count;
      while ((count = input.read(data)) != -1) {
          // Counts only bytes received in this call, so with an offset of 1000 and 500 new bytes
          // the progress is 500, not 1500.
          total += count;
          Bundle resultData = new Bundle();
          resultData.putLongArray("progress", new long[] {total, lengthOfFile});
          receiver.send(UPDATE_PROGRESS, resultData);
          output.write(data, 0, count);
      }

      output.flush();
      output.close();
      input.close();
      success = true;
  } catch (IOException e) {
	  // The FINISH message sent from onDestroy then reports false.
	  BA.Log(e.getMessage());
	  success = false;
  }
  }
  
  @Override
  public void onDestroy() {
	  // Null when no intent reached openConnection.
	  if (connection != null)
		  connection.disconnect();
	  Bundle resultData = new Bundle();
	  resultData.putBoolean("finish", success);
	  receiver.send(FINISH, resultData);
  }

}
