/*
 * Holds a serializable reply with an error object, an integer total, a list of CardIndex entries
 * and a refresh time. The fields are declared after the accessors but are plain storage.
 * refreshtime is a boxed Long, so it stays null when it is absent.
 */
package com.dalrovan.icity.mobile.json.data;

import com.dalrovan.icity.mobile.json.CardIndex;

import java.io.Serializable;
import java.util.List;

public class SaveSubscriberResult
    implements Serializable
{

    public SaveSubscriberResult()
    {
    }

    public Errorresponse getError_response()
    {
        return error_response;
    }

    public void setError_response(Errorresponse erroresponse)
    {
        error_response = erroresponse;
    }

    public int getTotal()
    {
        return total;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

    public List<CardIndex> getResult()
    {
        return result;
    }

    public void setResult(List<CardIndex> result)
    {
        this.result = result;
    }

    public Long getRefreshtime()
    {
        return refreshtime;
    }

    public void setRefreshtime(Long refreshtime)
    {
        this.refreshtime = refreshtime;
    }

	/**
	 * Fixed value: changing it makes instances serialized before the change fail to deserialize
	 * with an InvalidClassException.
	 */
	private static final long serialVersionUID = 6786800389522171492L;
    private Errorresponse error_response;
    private int total;
    private List<CardIndex> result;
    private Long refreshtime;
}
