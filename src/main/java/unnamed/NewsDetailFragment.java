/*
 * Detail screen for a system message that shows either a web page or a plain title, date and body
 * text. The url field decides the mode: an http or https value is loaded into the WebView, and any
 * other non-null value is used as the title and shown with the content and date. setWebMode keeps
 * exactly one of the two layouts visible, and the back button hands control back to the host.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;

public final class NewsDetailFragment extends BaseTrackedFragment
  implements View.OnClickListener
{
  private WebView webView;
  private View backButton;
  private TextView textView;
  private TextView titleView;
  private TextView dateView;
  private TextView detailView;
  private String url;
  private String content;
  private String date;
  
  /**
   * Parameter order is url, content, date, passed straight to the private constructor.
   */
  public static NewsDetailFragment newInstance(FragmentHost paramFragmentHost, String paramString1, String paramString2, String paramString3)
  {
    NewsDetailFragment localNewsDetailFragment = new NewsDetailFragment(paramString1, paramString2, paramString3);
    localNewsDetailFragment.setHost(paramFragmentHost);
    return localNewsDetailFragment;
  }
  
  /**
   * With the no-argument constructor all three fields stay null, so onCreateView fills none of the
   * views.
   */
  public NewsDetailFragment() {}
  
  private NewsDetailFragment(String paramString1, String paramString2, String paramString3)
  {
    this.url = paramString1;
    this.date = paramString3;
    this.content = paramString2;
  }
  
  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = paramLayoutInflater.inflate(R.layout.news_textview_ui, null);
    this.textView = ((TextView)paramLayoutInflater.inflate(R.layout.common_head, null).findViewById(R.id.head_title));
    this.textView.setText("系统消息详情");
    this.backButton = localView.findViewById(R.id.back);
    this.titleView = ((TextView)localView.findViewById(R.id.certus_textview));
    this.webView = ((WebView)localView.findViewById(R.id.certus_webview));
    this.dateView = ((TextView)localView.findViewById(R.id.certus_dateview));
    this.detailView = ((TextView)localView.findViewById(R.id.certus_detailview));
    // A null url leaves both layouts with the visibility they were inflated with.
    if (this.url != null) {
      if (this.url.startsWith("http://") || this.url.startsWith("https://"))
      {
        setWebMode(true);
        this.webView.loadUrl(this.url);
      }
      else
      {
        setWebMode(false);
        this.detailView.setText(this.content);
        this.titleView.setText(this.url);
        this.dateView.setText(this.date);
      }
    }
    return localView;
  }
  
  @Override
  public final void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    // The back button is optional in the layout, so it is shown and wired only when found.
    if (this.backButton != null)
    {
      this.backButton.setVisibility(View.VISIBLE);
      this.backButton.setOnClickListener(this);
    }
  }
  
  private void setWebMode(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      this.titleView.setVisibility(View.GONE);
      this.webView.setVisibility(View.VISIBLE);
      this.detailView.setVisibility(View.GONE);
      this.dateView.setVisibility(View.GONE);
    }
    else
    {
      this.webView.setVisibility(View.GONE);
      this.titleView.setVisibility(View.VISIBLE);
      this.detailView.setVisibility(View.VISIBLE);
      this.dateView.setVisibility(View.VISIBLE);
    }
  }
  
  @Override
  public final void onClick(View paramView)
  {
    if (this.host != null) {
      this.host.onBack();
    }
  }
}
