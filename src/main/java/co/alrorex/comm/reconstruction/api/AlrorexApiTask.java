/*
 * Runs one or more AlrorexRequests on a background thread with HttpURLConnection and reports the
 * outcome of the first one to an IApiViewProcessor on the UI thread. The processor sees
 * beginToReceive before the work starts, then one result callback, then endToReceive.
 * exectureRequest turns malformed URLs and I/O failures into the negative state codes -3 and -1,
 * and onPostExecute maps each state to a callback.
 */
package co.alrorex.comm.reconstruction.api;

import android.os.AsyncTask;

import co.alrorex.comm.reconstruction.api.processor.IApiViewProcessor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AlrorexApiTask extends AsyncTask<AlrorexRequest, Void, AlrorexResponseBean>{

	private IApiViewProcessor processor;

	public AlrorexApiTask(IApiViewProcessor processor) {
		this.processor = processor;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// A null processor is allowed; the requests still run, but nothing is called back.
		if(processor != null){
			processor.beginToReceive();
		}
	}
	// Follow-up requests run only after the first succeeds; the first response is returned
	@Override
	protected AlrorexResponseBean doInBackground(AlrorexRequest... alrorexRequests) {
		// The array must hold at least one request, or indexing it throws. Responses of the later
		// requests are dropped, so their only visible effect is a cache update through
		// setCacheByResponse.
		AlrorexResponseBean alrorexResponseBean = exectureRequest(alrorexRequests[0]);
		if(alrorexResponseBean.isSuccess()){
			for(int i=1; i<alrorexRequests.length; i++){
				exectureRequest(alrorexRequests[i]);
			}
			return alrorexResponseBean;
		}else{
			return alrorexResponseBean;
		}
	}

	public static AlrorexResponseBean exectureRequest(AlrorexRequest alrorexRequest) {
		OutputStreamWriter out = null;
		BufferedReader in = null;
		AlrorexResponseBean alrorexResponseBean = new AlrorexResponseBean();
		HttpURLConnection conn = null;
		try {
			final URL url = new URL(alrorexRequest.getUrl());
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod(alrorexRequest.getMethod());
			for (String key : alrorexRequest.getHeader().keySet()) {
				conn.addRequestProperty(key, alrorexRequest.getHeader().get(key));
			}
			// Only POST, PUT or PATCH with non-null data open the output stream; GET and DELETE
			// never send a body.
			conn.setDoOutput(alrorexRequest.hasData());
			conn.setDoInput(true);
			// A timeout is thrown as an IOException and so ends as state -1.
			conn.setConnectTimeout(3 * 1000);
			conn.setReadTimeout(10 * 1000);
			
			if (alrorexRequest.getData() != null && conn.getDoOutput() == true) {
				out = new OutputStreamWriter(conn.getOutputStream()); 
				out.write(alrorexRequest.getData());
				out.flush(); 
				
				out.close(); 
			}
			
			
			// getResponseCode sends the request if it has not been sent yet, so a failure here
			// also lands in the IOException branch.
			alrorexResponseBean.state = conn.getResponseCode();
			if(alrorexResponseBean.isSuccess()){
				in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			}else if(alrorexResponseBean.isServerError()){
				in = null;
			}else if(conn.getErrorStream() != null){
				in = new BufferedReader(new InputStreamReader(conn.getErrorStream()));
			}
			// Server errors carry no body to read
			if(in != null){
				alrorexResponseBean.value = getResponseValue(in);
			}
			// Reached only when nothing threw, so a failed call never touches the cache.
			setCacheByResponse(alrorexRequest, alrorexResponseBean);
		} catch (MalformedURLException e) {
			// onPostExecute turns -3 into localError and -1 into connectError.
			alrorexResponseBean.state = -3;
		} catch (IOException e) {
			alrorexResponseBean.state = -1;
		}
		finally{
			if(out != null){
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(in != null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(conn != null){
				conn.disconnect();
			}
		}
		return alrorexResponseBean;
	}
	/**
	 * Line terminators are dropped: a body sent as "a" and "b" on two lines comes back as "ab".
	 * This is harmless for JSON but changes multi-line text.
	 */
	public static String getResponseValue(BufferedReader in) throws IOException{
		StringBuilder sb = new StringBuilder();
		String line = in.readLine();
		while(line != null){
			sb.append(line);
			line = in.readLine();
		}
		return sb.toString();
	}
	public static void setCacheByResponse(AlrorexRequest alrorexRequest, AlrorexResponseBean alrorexResponseBean){
		// Only successful GETs that carry a cache write back, and they store the raw body string.
		if(alrorexResponseBean.isSuccess()){
			if(alrorexRequest.hasCache()){
				alrorexRequest.getCache().updateCache(alrorexResponseBean.value);
			}
		}
	}
	@Override
	protected void onPostExecute(AlrorexResponseBean alrorexResponseBean) {
		if(processor != null){
			try{
				// Success and server error are tested before the negative codes. Any other state,
				// such as a client error, goes to doError along with the error body, if one was
				// read.
				if(alrorexResponseBean.isSuccess()){
					processor.doSuccess(alrorexResponseBean.value);
				}else if(alrorexResponseBean.isServerError()){
					processor.serverError();
				}else if(alrorexResponseBean.state == -1){
					processor.connectError(alrorexResponseBean.state, alrorexResponseBean.value);
				}else if(alrorexResponseBean.state == -3){
					processor.localError();
				}else{
					processor.doError(alrorexResponseBean.state, alrorexResponseBean.value);
				}
			}catch (Exception e) {
				e.printStackTrace();
				processor.localError();
			}finally{
				processor.endToReceive();
			}
		}
	}
	
	
}
