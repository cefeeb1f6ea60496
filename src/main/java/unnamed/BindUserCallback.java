/*
 * Handles the reply to binding a user account from PersonalBindUI. The reply is logged as JSON and
 * its result code is matched by its last character: a code ending in "3" means the account is
 * already bound, one ending in "1" shows the server message, and any other code shows a success
 * toast and makes the bind fragment query the accounts again. A failed request shows a toast with
 * the status code appended.
 */
package unnamed;

import android.widget.Toast;

import com.dalrovan.icity.mobile.json.binding.ResultUserBind;
import com.dalrovan.scity.ui.personal.bind.PersonalBindUI;

public final class BindUserCallback extends AbstractResultHandler
{
    final PersonalBindUI ui;

    public BindUserCallback(PersonalBindUI personalbindui, Class class1)
    {
        super(class1);
        ui = personalbindui;
    }

    public final void onHandlerSuccess(Object obj)
    {
        ResultUserBind result = (ResultUserBind)obj;
        LoggerFactory.getLogger(getClass()).log((new StringBuilder("--->")).append((new JsonMapper()).toJson(result)).toString());
        // Matching uses endsWith and checks "3" first: "3" or "13" is taken as already bound,
        // while "1" or "31" shows the server message.
        if(result.getResult_code().endsWith("3"))
        {
            ToastUtil.makeText(ui.getApplicationContext(), "\u8be5\u8d26\u6237\u5df2\u88ab\u7ed1\u5b9a", Toast.LENGTH_SHORT).show();
        } else
        {
            if(result.getResult_code().endsWith("1"))
            {
                ToastUtil.makeText(ui.getApplicationContext(), result.getResult_msg(), Toast.LENGTH_SHORT).show();
                return;
            } else
            {
                ToastUtil.makeText(ui.getApplicationContext(), "\u7ed1\u5b9a\u6210\u529f!", Toast.LENGTH_SHORT).show();
                PersonalBindUI.getBindFragment(ui).queryAccounts();
                return;
            }
        }
    }

    public final void onHandlerFailure(int statuscode)
    {
        // The status code is appended to the message text, e.g. 500 gives the text followed by
        // "500".
        ToastUtil.makeText(ui.getApplicationContext(), (new StringBuilder("\u7ed1\u5b9a\u5f02\u5e38 ")).append(statuscode).toString(), Toast.LENGTH_SHORT).show();
    }
}
