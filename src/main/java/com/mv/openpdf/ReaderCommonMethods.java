/*
 * Helpers shared by reader screens. One joins the lines of a response string and trims a stray
 * character before a JSON object. Another checks whether the active network is connected, and a
 * third saves a font size into given preferences. The constructor keeps the context that the
 * network check needs and loads a typeface from the app's assets.
 */
package com.mv.openpdf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ProgressBar;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ReaderCommonMethods {
	Context mContext;
	Dialog loading_Dialog;
	Typeface tface;
	ProgressBar mProgressBar;
	public  ReaderCommonMethods(Context mContext) {
		this.mContext=mContext;
		tface = Typeface.createFromAsset(mContext.getAssets(), "fonts/MVF.ttf");
		
	}	
	
	// Converting Filestream to String
    public String FilestreamToString(final String response)
    	{
    		InputStream iStream = new ByteArrayInputStream(response.getBytes());
    		BufferedReader reader = new BufferedReader (new InputStreamReader(iStream));
    		StringBuilder builder = new StringBuilder();
    			try
    			{
    				String aux = "";

    				// readLine strips line terminators and the lines are appended with no
    				// separator, so "a\nb" becomes "ab".
    				while ((aux = reader.readLine()) != null) 
    				{
    					builder.append(aux);
    				}
    				String jsonResponse = builder.toString();

    				// drop a leading character that does not start the JSON object
    				if (!jsonResponse.isEmpty() && jsonResponse.charAt(0) != '{')
    					jsonResponse = jsonResponse.substring(1);

    				// At most one leading character is removed, and only from non-empty text:
    				// "x{}" gives "{}", "xy{}" gives "y{}", and "" is returned as is.
    				return jsonResponse;
    			}
    			catch (IOException e)
    			{
    				e.printStackTrace();
    			}
    			finally
    			{
    				try
    				{
    					iStream.close();
    				}
    				catch(IOException e)
    				{
    					
    				}
    			}
    	// Null is returned only when reading throws; an error while closing the stream is ignored.
    	return null;
     }
    
    
    	//Checking Internet connection status
       public boolean checkInternetConnectionStatus()
  		{
  			ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
  			// No active network gives null, which counts as offline just like a network that is
  			// known but not connected.
  			NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();

  			if (activeNetInfo != null)
  			{
  				if (activeNetInfo.isConnected())
  					return true;
  				else
  				{
  					return false;
  				}
  			}
  			else
  			{
  				return false;
  			}
  		}


	       public void FontManagedInSharedPre(float fontsize,SharedPreferences fontsizesettings)
	       {
	   		SharedPreferences.Editor edit = fontsizesettings.edit();
	   		edit.putFloat("fontsize", fontsize);
	   		// commit writes synchronously and its success flag is ignored; readers of these
	   		// preferences must use the key "fontsize".
	   		edit.commit();
	   	}

}
