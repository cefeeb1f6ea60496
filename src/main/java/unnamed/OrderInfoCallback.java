/*
 * Fills a PersonalOrderInfoFragment with an order list. A reply with count 0 shows a no-data toast
 * and an empty ResultOrderList; any other count shows the reply as received. Both paths hide the
 * progress view, while a failure only logs the code and hides progress.
 */
package unnamed;

import android.widget.Toast;

import com.dalrovan.icity.mobile.json.order.ResultOrderList;
import com.dalrovan.scity.fragment.personal.bind.PersonalOrderInfoFragment;

public final class OrderInfoCallback extends AbstractResultHandler {
    final PersonalOrderInfoFragment fragment;

    public OrderInfoCallback(PersonalOrderInfoFragment fgt, Class cls) {
        super(cls);
        this.fragment = fgt;
    }

    @Override
    public final void onHandlerSuccess(Object json) {
        ResultOrderList orderList = (ResultOrderList) json;
        System.out.println("result--->" + new JsonMapper().toJson(orderList));
        // The decision uses the reply's count field rather than the list size. For a zero count, a
        // fresh ResultOrderList is passed in place of the reply.
        if (orderList.getCount() == 0) {
            ToastUtil.makeText(OrderInfoCallback.this.fragment.getActivity(), "没有数据...", Toast.LENGTH_SHORT).show();
            OrderInfoCallback.this.fragment.showOrders(new ResultOrderList());
        } else {
            OrderInfoCallback.this.fragment.showOrders(orderList);
        }
        OrderInfoCallback.this.fragment.hideProgress();
    }

    @Override
    public final void onHandlerFailure(int code) {
        System.out.println("errorCode--->" + code);
        OrderInfoCallback.this.fragment.hideProgress();
    }
}
