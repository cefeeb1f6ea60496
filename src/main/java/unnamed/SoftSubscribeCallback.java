package unnamed;

import android.view.View;

import com.dalrovan.icity.mobile.json.SoftSubscribe;
import com.dalrovan.scity.ui.SmsTrafficUI;

/**
 * Handles the reply to the traffic-campaign subscription started from SmsTrafficUI. It turns the
 * triggering view back on, shows a one-button dialog chosen by the result code, and each button's
 * listener finishes the activity. Codes "1" and "5" also turn traffic on in AppPreferences.
 */
public final class SoftSubscribeCallback extends AbstractResultHandler {

    /**
     * The exit listeners read this field to finish the activity.
     */
    final SmsTrafficUI activity;
    /**
     * The caller is expected to disable this view while the request is in flight. Both handlers
     * turn it back on before any other step.
     */
    final View view;
    
    public SoftSubscribeCallback(SmsTrafficUI activity, Class<?> type, View view) {
        super(type);
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onHandlerSuccess(Object object) {
        SoftSubscribe result = (SoftSubscribe)object;
        view.setEnabled(true);
        // The checks go in this order: "1", then "6", then "5" on a non-null result, then null,
        // and anything else falls to the last branch.
        if(result != null && "1".equals(result.getResult_code())){//参与活动成功
        	AppPreferences.getInstance().enableTraffic();
            // Every dialog is shown only while the activity is not finishing, because showing a
            // dialog on a finishing activity can fail to attach its window.
            if (!activity.isFinishing()) {
                new IcityDialogBuilder(activity).setMessage("感谢您参与智慧社区“智慧社区年终奖，300M流量来就送！”活动，请至“个人中心”获取流量卡密码。")
                        .setLeftButton("我知道了", new ConfirmExitListener(SoftSubscribeCallback.this))
                        .getDialog().show();
            }
        }else if(result != null && "6".equals(result.getResult_code())){//已领完
            if (!activity.isFinishing()) {
                new IcityDialogBuilder(activity).setMessage("感谢您参与智慧社区“智慧社区年终奖，300M流量来就送！”活动，流量卡已领完！")
                        .setLeftButton("我知道了", new ReceivedExitListener(SoftSubscribeCallback.this))
                        .getDialog().show();
            }
        }else if(result != null && "5".equals(result.getResult_code())){//已参与
        	// Code "5" turns traffic on just as "1" does, so a user who already took part still
        	// gets the feature. Code "6" does not.
        	AppPreferences.getInstance().enableTraffic();
            if (!activity.isFinishing()) {
                new IcityDialogBuilder(activity).setMessage("您已参与智慧社区“智慧社区年终奖，300M流量来就送！”活动，请至“个人中心”获取流量卡密码。")
                        .setLeftButton("我知道了", new ParticipatedExitListener(SoftSubscribeCallback.this))
                        .getDialog().show();
            }
        }else if(result == null){//网络异常
            if (!activity.isFinishing()) {
                new IcityDialogBuilder(activity).setMessage("网络异常，请稍后参与活动！")
                        .setLeftButton("我知道了", new NetworkErrorExitListener(SoftSubscribeCallback.this))
                        .getDialog().show();
            }
        }else{//其他
            if (!activity.isFinishing()) {
                new IcityDialogBuilder(activity).setMessage("参与智慧社区“智慧社区年终奖，300M流量来就送！”活动失败，请稍后参与活动!")
                        .setLeftButton("我知道了", new FailedExitListener(SoftSubscribeCallback.this))
                        .getDialog().show();
            }
        }

    }

    /**
     * A transport failure shows the same message as a null result, but through its own listener,
     * and the status is not used.
     */
    @Override
    public final void onHandlerFailure(int status) {
    	view.setEnabled(true);
        if (!activity.isFinishing()) {
            new IcityDialogBuilder(activity).setMessage("网络异常，请稍后参与活动！")
                    .setLeftButton("我知道了", new NetworkFailExitListener(SoftSubscribeCallback.this))
                    .getDialog().show();
        }
    }

}
