/*
 * Result handler tied to a splash screen: it hands the given class to the base handler and takes
 * no action on success or failure.
 */
package unnamed;

import com.dalrovan.scity.SplashScreen;

public final class SplashCallback extends AbstractResultHandler {

	final SplashScreen screen;
	
	public SplashCallback(SplashScreen screen, Class asClass) {
		super(asClass);
		this.screen = screen;
	}
	
	@Override
	public final void onHandlerSuccess(Object json) {
		
	}
	
	@Override
	public final void onHandlerFailure(int code) {
		
	}
}
