/*
 * Drives Panel animation on the handler's thread. Message 1000 calls animateStep, message 2000
 * calls beginAnimation and then animateStep, and other codes do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dalrovan.sicity.ui.weidget.Panel;

public final class PanelHandler extends Handler
{

  final Panel panel;

  @Override
  public final void handleMessage(Message m)
  {
    switch (m.what)
    {
    default:
      break;

    case 1000:
      Panel.animateStep(panel);
      break;

    case 2000:
      Panel.beginAnimation(panel);
      Panel.animateStep(panel);
      break;
    }
  }

  private PanelHandler(Panel panel)
  {
    super();
    this.panel = panel;
  }

  public PanelHandler(Panel panel, byte unused)
  {
    this(panel);
  }

}
