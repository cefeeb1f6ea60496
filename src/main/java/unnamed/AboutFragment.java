/*
 * Builds the about screen. The constructor sets a fixed title argument, and newInstance also
 * attaches the FragmentHost used by BaseTrackedFragment. onCreateView binds the views, makes the
 * agreement text open FreetermsActivity through AgreementClickListener, and replaces the detail
 * text only when NetworkUtil returns a non-empty client ID. The version label is filled later, in
 * onActivityCreated.
 */
package unnamed;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;

public class AboutFragment extends BaseTrackedFragment {
    /**
     * Goes through the public constructor so the title bundle is set, then stores the host; a
     * fragment made with plain new keeps a null host.
     */
    public static AboutFragment newInstance(FragmentHost host) {
        AboutFragment fragment = new AboutFragment();
        fragment.setHost(host);
        return fragment;
    }

    private TextView versionView;//版本信息显示
    private TextView detailView;
    private TextView agreementView;

    public AboutFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "关于");
        this.setArguments(bundle);
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_about, null);
        versionView = (TextView) view.findViewById(R.id.about_version);
        detailView = (TextView) view.findViewById(R.id.app_detail);
        agreementView = (TextView) view.findViewById(R.id.txt_agree_service);
        // The text is rendered from HTML for the link look, but clicks are handled by
        // AgreementClickListener on the next line, not by the anchor.
        agreementView.setText(Html.fromHtml("<a href=\" \">智慧社区服务协议</a>"));
        agreementView.setOnClickListener(new AgreementClickListener(this));

        // With an empty client ID, the detail text from the layout is kept; otherwise the ID is
        // read again and appended to the fixed text.
        if (!TextUtils.isEmpty(NetworkUtil.getClientId(getActivity()))) {
            String details = "智慧社区是示例运营商全新推出的一款致力于服务上海本地居民、提升社区生活品质的应用。" +
                    "\n" +
                    " 依托强大的统一云平台资源、汇聚上海本地各级政府及公共服务内容，和社会各类优质民生应用，通过iptv电视，智能手机及pc电脑等多种便捷终端的多屏门户互动，为您带来公信、精彩、高效、便捷的智慧社区美好生活。" +
                    "\n" +
                    "您的ID:" + NetworkUtil.getClientId(getActivity());
            detailView.setText(details);
        }
        // Lets a long detail text scroll inside its own TextView.
        detailView.setMovementMethod(ScrollingMovementMethod.getInstance());
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // versionView is already bound here because onCreateView runs before onActivityCreated.
        versionView.setText("版本：" + PackageInfoUtil.getVersionName(getActivity()));
    }
}
