/*
 * Callback that closes the login fragment's activity whether the request succeeds or fails,
 * ignoring the reply content and the error code.
 */
package unnamed;

final class SessionRefreshHandler extends AbstractResultHandler
{
  final LoginFragment fragment;
  
  SessionRefreshHandler(LoginFragment paramLoginFragment, Class paramClass)
  {
    super(paramClass);
    this.fragment = paramLoginFragment;
  }
  
  @Override
  public final void onHandlerSuccess(Object paramObject)
  {
    this.fragment.closeActivity();
  }
  
  @Override
  public final void onHandlerFailure(int paramInt)
  {
    this.fragment.closeActivity();
  }
}
