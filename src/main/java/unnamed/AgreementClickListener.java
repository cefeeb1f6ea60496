/*
 * Click listener for the about screen's agreement text; it starts FreetermsActivity using the
 * owning fragment's activity, so it expects the fragment to be attached when clicked.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dalrovan.scity.ui.freeterms.FreetermsActivity;

final class AgreementClickListener implements View.OnClickListener {
    final AboutFragment fragment;

    AgreementClickListener(AboutFragment owner) {
        super();
        fragment = owner;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), FreetermsActivity.class);
        fragment.startActivity(intent);
    }
}
