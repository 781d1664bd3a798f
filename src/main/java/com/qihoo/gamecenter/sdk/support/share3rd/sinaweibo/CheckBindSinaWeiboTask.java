/*
 * Fetches a bind status from a remote endpoint off the UI thread and reports one result string to
 * a callback on the UI thread. requestToken stores a fresh key in owner.desKey and uses that same
 * key for the request and for its reply, so both steps share state on owner. onPostExecute then
 * returns the reply as is, or, for a status other than 1, hands the data object to
 * owner.requestBindSinaWeibo and relays what it returns.
 */
package com.qihoo.gamecenter.sdk.support.share3rd.sinaweibo;

import android.content.Intent;
import android.os.AsyncTask;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.common.j.t;
import com.qihoo.gamecenter.sdk.login.plugin.i.d;
import com.qihoo.gamecenter.sdk.login.plugin.i.f;
import com.qihoo.gamecenter.sdk.support.utils.c;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

class CheckBindSinaWeiboTask extends AsyncTask<Void, Void, String> {
	final b owner;
	final Intent intent;
	final IDispatcherCallback callback;
	
	CheckBindSinaWeiboTask(b owner, Intent intent, IDispatcherCallback callback){
		this.owner=owner;
		this.intent=intent;
		this.callback=callback;
	}
	
	private String requestToken(Intent intent) {
		List<f.a> signParams = new ArrayList<f.a>();
		String appid = t.q(owner.mContext);
		String nonce = f.c();
		String access_token = d.h();
		signParams.add(new f.a("appid", appid));
		signParams.add(new f.a("nonce", nonce));
		
		List<f.a> httpParams = new ArrayList<f.a>();
		httpParams.add(new f.a("access_token", access_token));
		String sdkver = f.e();
		httpParams.add(new f.a("sdkver", sdkver));
		// Stored on owner before use, because the url, the request and the reply handling below
		// all take this one value.
		owner.desKey = f.a();
		String url = f.a("http://relation.gamebox.360.cn/11/sinaweibo/gettoken?",
		        signParams, httpParams, httpParams, owner.desKey);
		c.a("Plugin.CheckBindSinaWeiboTask", "appid=" + appid);
		c.a("Plugin.CheckBindSinaWeiboTask", "nonce=" + nonce);
		c.a("Plugin.CheckBindSinaWeiboTask", "sdkver = ", sdkver);
		c.a("Plugin.CheckBindSinaWeiboTask", "url=" + url);
		String token = com.qihoo.gamecenter.sdk.login.plugin.d.b.a(owner.mContext, url, owner.desKey);
		token = f.a(token, owner.desKey);
		c.a("Plugin.CheckBindSinaWeiboTask", "result=" + token);
		return token;
	}
	
	@Override
	protected String doInBackground(Void... params)
	{
		  Callable<String> creator = new Callable<String>() {
			  @Override
			  public String call() {
				  return requestToken(intent);
			  }
		  };
		  // Whatever a.a.a returns, null included, is what onPostExecute receives.
		  return com.qihoo.gamecenter.sdk.support.share3rd.a.a.a(owner.mContext, creator);
	}

	@Override
	protected void onPostExecute(String response)
	{
		c.a("Plugin.CheckBindSinaWeiboTask", "CheckBindSinaWeiboTask  result is " + response);
		// Without a callback the reply is only logged.
		if (callback == null){
			return;
	    }
	    // A null reply becomes an error result with code 400 instead of being passed through.
	    if (response == null)
	    {
			c.a("Plugin.CheckBindSinaWeiboTask", "CheckBindSinaWeiboTask check result is " + f.a(400, "http request exception"));
			callback.onFinished(f.a(400, "http request exception"));
	    }else{
			c.a("Plugin.CheckBindSinaWeiboTask", "CheckBindSinaWeiboTask  Json is "+ response);
			try
			{
				JSONObject json = new JSONObject(response);
				int errno = json.getInt("errno");
						
			    // A nonzero errno skips the status check, and the raw reply is passed on
			    // unchanged.
			    if (0 == errno)
			    {
					JSONObject data = json.getJSONObject("data");
					int status = data.getInt("status");
				    if (1 == status)
				    {
				        // Status 1 is final: bindurl is dropped if present, and the whole reply,
				        // errno included, is returned.
				        if (data.has("bindurl")) {
								data.remove("bindurl");
						}			    	
					    c.a("Plugin.CheckBindSinaWeiboTask", "CheckBindSinaWeiboTask  result is " + json.toString());
					    callback.onFinished(json.toString());
				     }
			    else if (-11 == status){
			    	owner.requestBindSinaWeibo(intent, data, new IDispatcherCallback() {
			    		@Override
			    		public void onFinished(String result) {
			    			callback.onFinished(result);
			    		}
			    	});
			     }
				else{
				    owner.requestBindSinaWeibo(intent, data, new IDispatcherCallback() {
				    	@Override
				    	public void onFinished(String result) {
				    		callback.onFinished(result);
				    	}
				    });
				} 
			   }else{
					c.a("Plugin.CheckBindSinaWeiboTask", "CheckBindSinaWeiboTask  result is " + response);
			     callback.onFinished(response);
			  }
			 }catch (Exception e){
				 c.a("Plugin.CheckBindSinaWeiboTask", "CheckBindSinaWeiboTask  result is " + response);
				 callback.onFinished(response);
			 }
           }
	}
}
