/*
 * Downloads a URL's body on a background thread and parses it as a JSON object on the UI thread.
 * The result reaches a Handler as a Message whose what is the messageWhat given to the
 * constructor. An empty body, a failed request, or text that does not parse arrives as a message
 * with a null obj.
 */
package com.alsadex.callmanerA.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

public class TextLoader {
	Handler handler = null;
	Context context = null;
	/**
	 * Serves both as the Message what and as the dialog id removed from the Activity.
	 */
	int messageWhat =-1;
	private ProgressDialog progressDialog;
	public TextLoader(Context context,Handler handler,int messageWhat)
	{
		this.handler = handler;
		this.context = context;
		this.messageWhat = messageWhat;
		progressDialog = new ProgressDialog(context);
	}
	/**
	 * Each call starts a new task because an AsyncTask instance can run only once, so several
	 * loads can overlap.
	 */
	public void exec(String url)
	{
		try		
		{
			new TextLoadTask().execute(url);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public TextLoader(){
		
	}

	private class TextLoadTask extends AsyncTask<String, Integer, String> {
		private String readStream(InputStream is) throws IOException {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			StringBuilder sb = new StringBuilder();

			String line = null;
			while ((line = reader.readLine()) != null){
				sb.append(line);
			}
			return sb.toString();
		}
		@Override
		protected String doInBackground(String... url) {

			StringBuilder sb = new StringBuilder();

			HttpURLConnection conn = null;
			
			try
			{
				// Only the first url argument is used.
				conn = (HttpURLConnection) new URL(url[0]).openConnection();
				
				InputStreamReader isr = new InputStreamReader(conn.getInputStream());
				char[] buf = new char[1024];
		        int nBytesRead;
		        // Reads in 1024-char chunks, which keeps the body's line breaks.
		        while (true) {
		            nBytesRead = isr.read(buf);
		            if (nBytesRead == -1) {
		                break;
		            }
		            sb.append(buf, 0, nBytesRead);
		        }
			}
			catch(MalformedURLException e)
			{
				return "";
			}
			catch(IOException e)
			{
				// Connection and read failures return an empty string, which onPostExecute turns
				// into a null obj.
				return "";
			}
			finally {
				// Runs on every path, including the early empty returns.
				if(conn!=null)
					conn.disconnect();
			}
			return sb.toString();

		}
		@Override
		protected void onProgressUpdate(Integer... progress) {
			try
			{
				progressDialog.setMessage("진행 중...");
				progressDialog.setCancelable(false);
				progressDialog.show();
				if(context!=null)
				{
					((Activity)context).showDialog(messageWhat);
				}

			}
			catch(Exception e)
			{
				e.printStackTrace();	
			}
		}
		@Override
		protected void onPostExecute(String result) {
			try
			{
				// Runs on the UI thread after the download, so the dialog and Activity can be
				// touched here.
				progressDialog.setCancelable(true);
				if(progressDialog.isShowing())
					progressDialog.dismiss();
				if(context!=null)
				{
					((Activity)context).removeDialog(messageWhat);
				}

				if(handler!=null)
				{
					Message msg = Message.obtain();
					msg.what = messageWhat;
					// An empty result means a failed or empty download, so no parse is attempted.
					if(result!=null && result.equals(""))
						msg.obj = null;
					else
					{
						try
						{
							// Text that is not a JSON object, such as a JSON array, throws here
							// and also gives a null obj.
							msg.obj = new JSONObject(result);
						}
						catch(Exception e)
						{
							e.printStackTrace();
							msg.obj = null;
						}
					}

					handler.sendMessage(msg);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
