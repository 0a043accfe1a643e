/*
 * Downloads the resource at a URL to a fixed file on external storage in the background, then
 * reports the outcome to a Handler. exec starts a DownloadTask, whose doInBackground streams the
 * URL into the file through saveStream and returns an empty string on success or the exception
 * text on failure. On the UI thread, onPostExecute removes the dialog with the stored id and sends
 * a Message whose what is that id and whose obj is null for success or the error text.
 */
package com.alsadex.callmanerA.activity.menu;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

public class FileDownloader {
    Handler handler =null;
    Context context=null;
    boolean dialogEnabled = true;
    int dialogId = -1;
    public FileDownloader(Context context, Handler handler, int dialogId , boolean nUseDialog) {
        this.handler = handler;
        this.context = context;
        this.dialogId = dialogId;
        this.dialogEnabled = nUseDialog;
    }

    /**
     * Each call starts a new task. Any exception thrown while starting it is printed, not
     * rethrown.
     */
    public void exec(URL url){
        try {

            new DownloadTask().execute(url);
        }catch (Exception err){
            err.printStackTrace();
        }
    }
    private class DownloadTask extends AsyncTask<URL, Integer, String> {

        private String readStream(InputStream is) throws IOException {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        }

        /**
         * Copies in chunks of up to 1024 bytes until read returns -1. Any failure is rethrown
         * wrapped in an IOException, and the streams are closed in finally.
         */
        public void saveStream(URL url, String name) throws IOException {
            FileOutputStream fos = null;
            InputStream is =null;
            try {
                is = url.openConnection().getInputStream();
                fos  =  new FileOutputStream(name);
                int len;
                byte[] buf = new byte[1024];
                while( ( len = is.read( buf ))!=-1 ) {
                    fos.write( buf,  0, len);
                }
            } catch(Exception err){
                err.printStackTrace();
                throw new IOException(err);
            } finally {
                if (null != is) is.close();
                if (null != fos) fos.close();
            }
        }

        @Override
        protected String doInBackground(URL... urls) {
            try {
                // Only the first URL is used. Every call writes to the same path, so a later
                // download overwrites an earlier one.
                saveStream(urls[0], "/sdcard/drive.jpg");

            } catch (Exception e) {
                e.printStackTrace();
                return e.toString();
            }
            return "";
        }
        @Override
        protected void onProgressUpdate(Integer... progress) {

            try{
                if(context!= null)((Activity)context).showDialog(dialogId);
            }catch(Exception err){
                err.printStackTrace();
            }


        }
        @Override
        protected void onPostExecute(String response) {
            try{
                // The context must be an Activity. Otherwise the cast throws inside this try, and
                // no message is sent.
                if(context != null)((Activity)context).removeDialog(dialogId);
                if(handler !=null){
                    Message msg = Message.obtain();
                    msg.what = dialogId;
                    // Example: success returns "", so obj is null; a failure sends text such as
                    // "java.io.IOException: …".
                    if(response != null && response.equals("")){
                        msg.obj = null;
                    }else msg.obj = response;
                    handler.sendMessage(msg);
                }
            }catch(Exception err){
                err.printStackTrace();
            }
        }
    }
    public FileDownloader(){}
}
