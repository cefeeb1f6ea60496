/*
 * Opens OrderActivity when any order row is tapped, unless the current user's name is "guest", in
 * which case it shows a toast instead. It uses the fragment's hostContext, which OrderListFragment
 * sets in onCreateView.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.ui.order.OrderActivity;

final class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final OrderListFragment fragment;

    OrderItemClickListener(OrderListFragment owner) {
        super();
        fragment = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String userName = ICityApplication.getOrLoadUser().getName();
        // Position and id are ignored, so every row leads to the same screen.
        if ("guest".equals(userName)) {
            ToastUtil.makeToast(fragment.hostContext, "请登录智慧社区", Toast.LENGTH_SHORT).show();
        } else {
            fragment.hostContext.startActivity(new Intent(
                            fragment.hostContext,
                    OrderActivity.class
            ));
        }
    }
}
