/*
 * Result handler bound to a result class; its success and failure callbacks both do nothing.
 */
package unnamed;

final class EmptyResultCallback extends AbstractResultHandler {

	EmptyResultCallback(Class resultClass) {
		super(resultClass);
	}

	@Override
	public final void onHandlerSuccess(Object entity) {
		
	}

	@Override
	public final void onHandlerFailure(int statusCode) {
		
	}
	
}
