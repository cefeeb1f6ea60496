/*
 * Handles the reply to a bind update sent from PersonalBindUI. Result code "1" shows a failure
 * toast that includes the server message; any other code makes the bind fragment query the
 * accounts again. The success path and the failure path both hide the fragment's progress.
 */
package unnamed;

import android.widget.Toast;

import com.dalrovan.icity.mobile.json.binding.ResultUserBind;
import com.dalrovan.scity.ui.personal.bind.PersonalBindUI;

public final class BindUpdateCallback extends AbstractResultHandler
{
	final PersonalBindUI ui;
	
    public BindUpdateCallback(PersonalBindUI personalbindui, Class class1)
    {
        super(class1);
        ui = personalbindui;
    }

    public final void onHandlerSuccess(Object obj)
    {
        ResultUserBind result = (ResultUserBind)obj;
        // Prints the reply as JSON to standard output before any check.
        System.out.println((new StringBuilder("result--->")).append((new JsonMapper()).toJson(result)).toString());
        // Only an exact "1" counts as failure; for example "0" or "2" both lead to a new account
        // query.
        if(result.getResult_code().equals("1"))
            ToastUtil.makeText(ui.getApplicationContext(), (new StringBuilder("\u7ed1\u5b9a\u66f4\u65b0\u5931\u8d25\uff0c")).append(result.getResult_msg()).toString(), Toast.LENGTH_SHORT).show();
        else
            PersonalBindUI.getBindFragment(ui).queryAccounts();
        // Runs after either branch, so progress is hidden whether or not the update was accepted.
        PersonalBindUI.getBindFragment(ui).hideProgress();
    }

    public final void onHandlerFailure(int statuscode)
    {
        // Logs the status code to standard output and hides progress before showing the toast.
        System.out.println((new StringBuilder("errorCode--->")).append(statuscode).toString());
        PersonalBindUI.getBindFragment(ui).hideProgress();
        ToastUtil.makeText(ui.getApplicationContext(), "\u7ed1\u5b9a\u66f4\u65b0\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", Toast.LENGTH_SHORT).show();
    }
}
