/*
 * Reply to a binding request that uses only the fields inherited from SuperJson.
 */
package com.dalrovan.icity.mobile.json.binding;

import com.dalrovan.icity.mobile.json.SuperJson;

public class ResponseAcctBinding extends SuperJson{
	
	
	
	private static final long serialVersionUID = 5623348932980777009L;
	
}
