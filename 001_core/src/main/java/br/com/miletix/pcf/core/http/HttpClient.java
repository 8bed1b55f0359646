/*
 * Sends POST requests through a per-thread Apache HttpClient and returns the response body as a
 * stream, a string, a Model or a ListModel. load and list call json, which calls post, reads the
 * whole body and then shuts down the thread's client. post turns any reply other than 200 into a
 * PCFException, chosen from the error codes in the server's JSON body. It turns other failures
 * into REQUEST_FAILD.
 */
package br.com.miletix.pcf.core.http;

import br.com.miletix.pcf.basic.exception.PCFException;
import br.com.miletix.pcf.basic.models.ListModel;
import br.com.miletix.pcf.basic.models.Model;
import br.com.miletix.pcf.basic.models.ModelError;
import br.com.miletix.pcf.basic.utils.ValidatorUtils;
import br.com.miletix.pcf.core.json.JsonUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.stream.Collectors;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each thread has its own client. Each post replaces it, and closeClient shuts it down and
 * removes it.
 */
public class HttpClient{
		
	private static final Logger LOGGER = LoggerFactory.getLogger(HttpClient.class);
	private static final ThreadLocal<DefaultHttpClient> httpClient = new ThreadLocal<DefaultHttpClient>();
    /**
     * Only exactly 200 counts as success; 201 or 204 take the error path.
     */
    private static final int STATUS_CODE_SUCCESS = 200;
	
    /**
     * The closeClient call after json does nothing when json has already shut down and removed the
     * client. It matters when json returned null before reaching its own closeClient.
     */
    public static Model load(ContentType contentType, String url, Model params) throws PCFException{
		String json = json(contentType, url, params);		
		closeClient();
		return JsonUtils.toModel(json);
	}
	
	private static void closeClient(){
		if(ValidatorUtils.notNull(httpClient.get())){
			httpClient.get().getConnectionManager().shutdown();
			httpClient.remove();
			LOGGER.debug("shutdown connection httpclient");
		}
	}
	
	public static ListModel list(ContentType contentType, String url, Model params) throws PCFException{
		String json = json(contentType, url, params);
		closeClient();
		return JsonUtils.toListModel(json);
	}
	
	/**
	 * Returns null when post gives no stream. A PCFException from post passes through unchanged,
	 * since post is called outside the try. A failure while reading is wrapped in a
	 * RuntimeException whose message is the url.
	 */
	public static  String json(ContentType contentType, String url, Model params)throws PCFException{
		
		InputStream in = post(contentType, url, params);
		try {
			if(ValidatorUtils.isNull(in))
				return null;
			InputStreamReader isr = new InputStreamReader(in, "UTF-8");
			BufferedReader br = new BufferedReader(isr);
			// The whole response body is returned, its lines joined by line feeds.
			String result = br.lines().collect(Collectors.joining("\n"));
			br.close();		    
			isr.close();		    
		    closeClient();
			return result;
		} catch (Exception e) {
			throw new RuntimeException(url,e);
		}finally{

			try {
				in.close();
			} catch (Throwable e) {
			}
		}
	}
	
	/**
	 * A null or empty url fails with IllegalArgumentException before any client is made, and a
	 * null content type defaults to TEXT. On 200 the entity stream is returned still open, and
	 * json reads it fully before shutting the client down.
	 */
	public static InputStream post(ContentType contentType, String url, Model params)throws PCFException{
		LOGGER.debug("execute method post");
		if(ValidatorUtils.isNull(url) || url.isEmpty())
			throw new IllegalArgumentException("Failed: url undefined");
		HttpResponse response;
		InputStream in = null;
	    try {
	    	if(ValidatorUtils.isNull(contentType)){
	    		contentType = ContentType.TEXT;
	    	}
	        httpClient.set(new DefaultHttpClient());
	        HttpPost httpMethod = new HttpPost(url);	        
	        // With params the body is their JSON, in UTF-8, with the given content type. Without
	        // params only the header is set.
	        if(ValidatorUtils.notEmpty(params)){		            
		        StringEntity input = new StringEntity(JsonUtils.toJson(params), "UTF-8");
		        input.setContentType(contentType.getValue());
		        httpMethod.setEntity(input);
		       
	        }else{	    
	        	httpMethod.setHeader("Content-Type", contentType.getValue());
	        }
	        
	        response = httpClient.get().execute(httpMethod);
	        
	        int statusCode = response.getStatusLine().getStatusCode();
	        if (statusCode != STATUS_CODE_SUCCESS) {
	            // map the first error code returned by the server to a known ModelError
	            InputStreamReader isr = new InputStreamReader(response.getEntity().getContent(), "UTF-8");
	    		BufferedReader br = new BufferedReader(isr);
	    		String result = br.lines().collect(Collectors.joining("\n"));
	    		Model model = JsonUtils.toModel(result);
	    		ListModel erros = model.getErros();	    		
	    		if(ValidatorUtils.notEmpty(erros)){	    			
	    			// Only the first error is examined, because both branches throw. Example:
	    			// errors with codes X then Y, where only Y matches a ModelError, give GENERAL.
	    			for (Model error : erros) {
	    				for(ModelError me : ModelError.values()){
	    					if(me.getCode().equals(error.getErrorCode())){
	    						throw new PCFException(me,error.getErrorDetails());	    						
	    					}
	    				}
	    				throw new PCFException(ModelError.GENERAL);
	    			}
	    		}else{
    				// Reached when the error body has no errors list or only an empty one.
    				throw new PCFException(ModelError.ERROR_NOT_EXPECTED);
    			}
	    		
	        }

	        in = response.getEntity().getContent();
		} catch (PCFException e) {
			// The error mapped from the server's reply leaves as it is, once the client is shut down.
			closeClient();
			throw e;
		} catch (Exception e) {
			// Any other failure becomes REQUEST_FAILD, keeping only its message.
			closeClient();
			PCFException pcfException = new PCFException(ModelError.REQUEST_FAILD,e.getMessage());
			LOGGER.error(pcfException.getDetails());
			throw pcfException;
		}
		return in;
	}

}
