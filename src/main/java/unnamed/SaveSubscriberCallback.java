/*
 * Result handler that replaces one subscriber's stored apps with the card indexes returned by the
 * save-subscriber request.
 */
package unnamed;

import com.dalrovan.icity.mobile.json.CardIndex;
import com.dalrovan.icity.mobile.json.data.SaveSubscriberResult;

import java.util.List;

final class SaveSubscriberCallback extends AbstractResultHandler
{
    final String subscriberId;

    SaveSubscriberCallback(Class jsonClass, String sid)
    {
        super(jsonClass);
        subscriberId = sid;
    }

    @Override
    public final void onHandlerSuccess(Object json)
    {
        SaveSubscriberResult res = (SaveSubscriberResult) json;
        // The deletion runs before the null checks, so a success with no result list leaves the
        // subscriber with no stored apps.
        AppStore.deleteAppsByUser(subscriberId);
        if(res != null && res.getResult() != null)
        {
            List cardIndexList = res.getResult();
            for(int i = 0; i < cardIndexList.size(); i++)
                AppStore.saveCardIndex((CardIndex)cardIndexList.get(i));

        }
    }

    /**
     * A failure leaves the stored apps untouched.
     */
    @Override
    public final void onHandlerFailure(int errcode)
    {
    }
}
