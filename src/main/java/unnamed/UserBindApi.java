/*
 * Three static calls that post a request object as JSON to an endpoint under the session base URL:
 * apply, bindupdate and bindquery. Each builds the POST, attaches the current user session token,
 * and gives the handler the token's unit key so it can decrypt the reply. It then passes request,
 * body and handler to HttpRequestManager, which reports back through the handler's callbacks.
 */
package unnamed;

import com.dalrovan.icity.mobile.json.binding.RequestBindQuery;
import com.dalrovan.icity.mobile.json.binding.RequestBindUpdate;
import com.dalrovan.icity.mobile.json.binding.RequestUserBind;
import com.dalrovan.icity.mobile.json.binding.ResultBindAccounts;
import com.dalrovan.icity.mobile.json.binding.ResultUserBind;
import com.dalrovan.scity.ICityApplication;

import org.apache.http.client.methods.HttpPost;

public final class UserBindApi {

	
	private  static JsonMapper mapper = new JsonMapper();
	
	public static void bindUser(RequestUserBind query, AbstractResultHandler<ResultUserBind> handler) {
		
		 try {
			 StringBuffer action = new StringBuffer();
			 action.append(HttpSession.getInstance().url.getBaseUrl()).append("/api/userbind/apply");
			 String content = mapper.toJson(query);
			 System.out.println("-------->"+ content);
			 HttpPost request = new HttpPost(action.toString());
			 System.out.println("------>"+action.toString());
			 AuthToken token = ICityApplication.getInstance().getUserSession();
			 request = AuthToken.applyTo(request,token);
			 // The unit key must be set before postText, since the handler decrypts with it in
			 // onSuccess.
			 handler.onUnitKey(token.getUnitKey());
			 HttpRequestManager.getInstance().postText(request, content, handler);
		} catch (Exception e) {
			 handler.onFailure(3020,"");
		}
	}
		 
	
    
    public static void updateBind(RequestBindUpdate query, AbstractResultHandler<ResultUserBind> handler) {
		
		 try {
			 StringBuffer action = new StringBuffer();
			 action.append(HttpSession.getInstance().url.getBaseUrl()).append("/api/userbind/bindupdate");
			 String content = mapper.toJson(query);
			 System.out.println("-------->"+ content);
			 HttpPost request = new HttpPost(action.toString());
			 AuthToken token = ICityApplication.getInstance().getUserSession();
			 request = AuthToken.applyTo(request,token);
			 handler.onUnitKey(token.getUnitKey());
			 HttpRequestManager.getInstance().postText(request, content, handler);
		} catch (Exception e) {
			 handler.onFailure(3020,"");
		}
	}
		 
	
/**
 * Same flow as bindUser, but the handler parses the reply into ResultBindAccounts.
 */
public static void queryBind(RequestBindQuery query, AbstractResultHandler<ResultBindAccounts> handler) {
		
		 try {
			 StringBuffer action = new StringBuffer();
			 action.append(HttpSession.getInstance().url.getBaseUrl()).append("/api/userbind/bindquery");
			 String content = mapper.toJson(query);
			 System.out.println("-------->"+ content);
			 HttpPost request = new HttpPost(action.toString());
			 AuthToken token = ICityApplication.getInstance().getUserSession();
			 request = AuthToken.applyTo(request,token);
			 handler.onUnitKey(token.getUnitKey());
			 HttpRequestManager.getInstance().postText(request, content, handler);
		} catch (Exception e) {
			 handler.onFailure(3020,"");
		}
	}
	
	
    
	
}
