/*
 * Handles the reply to an award query made from PersonalUI. On a reply with code "0" it picks a
 * fragment class by winner type and starts PrizeAcquireActivity with that class name under
 * "fragment" and the award bean under "awardinfo". A null reply, any other code, or a failed
 * request shows a toast instead. The result class given to the constructor is handed to
 * AbstractResultHandler.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.dalrovan.icity.mobile.bean.AwardDetailBean;
import com.dalrovan.icity.mobile.json.data.ActivityWinnersJson;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.collect.word.acceptaward.ui.PrizeAcquireActivity;
import com.dalrovan.scity.ui.personal.PersonalUI;

public final  class AwardQueryCallback extends AbstractResultHandler
{

	final PersonalUI ui;
    
	public AwardQueryCallback(PersonalUI ui, Class cls)
    {
        super(cls);
        this.ui = ui;
    }

    @Override
    public void onHandlerSuccess(Object obj)
    {
        ActivityWinnersJson json = (ActivityWinnersJson)obj;
        Intent intent = null;
        // A null reply and a non-"0" code both take the else branch, so both show the same
        // no-award toast.
        if(json != null && "0".equals(json.getCode()))
        {
            AwardDetailBean bean = json.getResult();
            int awardType = bean.getWinnerType();
            // Type 0 opens SendCouponFragment, 2 to 4 open SendPrizeFragment and 1 opens
            // TelephoneChargeFragment. Any other type starts nothing.
            if(awardType == 0)
                intent = (new Intent(ui.getApplicationContext(), PrizeAcquireActivity.class)).putExtra("fragment", SendCouponFragment.class.getName()).putExtra("awardinfo", bean);
            else
            if(awardType == 4 || awardType == 3 || awardType == 2)
                intent = (new Intent(ui.getApplicationContext(), PrizeAcquireActivity.class)).putExtra("fragment", SendPrizeFragment.class.getName()).putExtra("awardinfo", bean);
            else
            if(awardType == 1)
                intent = (new Intent(ui.getApplicationContext(), PrizeAcquireActivity.class)).putExtra("fragment", TelephoneChargeFragment.class.getName()).putExtra("awardinfo", bean);
            // For a winner type outside 0 to 4 this stays null, and no toast is shown either.
            if(intent != null)
                ui.startActivity(intent);
        } else
        {
            ToastUtil.makeText(ICityApplication.getInstance(), "\u60a8\u6ca1\u6709\u4e2d\u5956\uff0c\u8c22\u8c22!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onHandlerFailure(int errorCode)
    {
        // The error code is not used; every failure shows the same toast.
        ToastUtil.makeText(ICityApplication.getInstance(), "\u83b7\u53d6\u5956\u54c1\u4fe1\u606f\u5931\u8d25!", Toast.LENGTH_SHORT).show();
    }
}
