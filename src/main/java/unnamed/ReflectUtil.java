package unnamed;

public final class ReflectUtil {

	/**
	 * Throws NullPointerException for null, else returns the argument.
	 */
	public static <T> T checkNotNull(T reference) {
		if (reference == null) {
			throw new NullPointerException();
		}
		return reference;
	}
}
