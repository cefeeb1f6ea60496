package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrovan.scity.ui.card.HomeUI;

public final class CardViewHolder2 {
    public View rootView;
    public ImageView iconView;
    public TextView subtitleView;
    public TextView titleView;
    public TextView extraView;
    final HomeUI homeUI;

    public CardViewHolder2(HomeUI homeUI) {
        this.homeUI = homeUI;
    }
}
